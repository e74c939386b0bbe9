/*
 * Connects a receipt and return certificate viewer to RViewReceiveReturn062Controller. It uses
 * three key boxes and three column groups. Box 0 or 1 changing sends the keys up to that box to a
 * lookup and then calls setComboListSpecForm with the box index. search and save use all three
 * keys, and save sends list(0) to list(2) first.
 */
package hira.ddmd.jmc.client.presentation.form.samview;

import hira.ddmd.jmc.client.presentation.controller.samview.RViewReceiveReturn062Controller;

import java.util.Vector;

/**
 * 요양급여비용 청구,명세서 등 접수(반송)증: the view RViewReceiveReturn062Controller fills and exports.
 */
public class RViewReceiveReturn062Frm extends SamViewFrm {

	public RViewReceiveReturn062Frm() {
		// Three key labels and three column groups, the groups being the show and list indexes 0
		// to 2 used below.
		super("요양급여비용 청구,명세서 등 접수(반송)증", new String[] {"신청구분", "접수일자", "청구번호"}, new String[][] {
			{"서식번호", "요양기관기호", "지원코드", "참조란"},
			{"구분", "접수번호", "보험자종별구분", "의뢰기관기호", "접수구분", "청구건수", "청구금액", "진료년월", "청구구분"},
			{"명세서일련번호", "반송사유코드", "비고"} }, false);
	}

	public void setComboList(Vector list) {
		fillCombo(0, list);
	}

	/**
	 * Two lists only, matching the two stages keyChanged handles.
	 */
	public void setComboList(String comkey, Vector list1, Vector list2) {
		fillCombos(comkey, list1, list2);
	}

	@Override
	protected void keyChanged(int combo) throws Exception {
		RViewReceiveReturn062Controller controller = RViewReceiveReturn062Controller.getController();
		// Stage 0 passes key(0) to getRcvdteList. Stage 1 passes key(0) and key(1) to
		// getDmdNoList. key(2) is left to search and save.
		if (combo == 0) {
			controller.getRcvdteList(key(0));
			controller.setComboListSpecForm("0");
		}
		if (combo == 1) {
			controller.getDmdNoList(key(0), key(1));
			controller.setComboListSpecForm("1");
		}
	}

	public void setForm1(Vector records) {
		show(0, records);
	}

	public void setForm2(Vector records) {
		show(1, records);
	}

	public void setForm3(Vector records) {
		show(2, records);
	}

	@Override
	protected void search() throws Exception {
		RViewReceiveReturn062Controller.getController().loadForm(key(0), key(1), key(2));
	}

	@Override
	public void save(String dir, String fileName) throws Exception {
		// The three lists precede the three keys. Keep this order in step with saveExcelFile's
		// parameters.
		RViewReceiveReturn062Controller.getController().saveExcelFile(dir, fileName, list(0), list(1), list(2), key(0), key(1), key(2));
	}
}
