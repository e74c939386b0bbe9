/*
 * Builds a three-section screen chosen by three chained key selections and sends each user action
 * to RViewCarReceiveReturn010Controller. Changing a key asks the controller for the following
 * key's choices, search loads the sections for all three keys, and save passes the sections and
 * keys on to saveExcelFile.
 */
package hira.ddmd.jmc.client.presentation.form.samview;

import hira.ddmd.jmc.client.presentation.controller.samview.RViewCarReceiveReturn010Controller;

import java.util.Vector;

/**
 * 진료수가 청구,명세서 등 접수(반송)증(Ver.010): the view RViewCarReceiveReturn010Controller fills and exports.
 */
public class RViewCarReceiveReturn010Frm extends SamViewFrm {

	public RViewCarReceiveReturn010Frm() {
		// The three key labels line up with key(0) to key(2), and the three label rows line up
		// with show(0) to show(2), which setForm1 to setForm3 use.
		super("진료수가 청구,명세서 등 접수(반송)증(Ver.010)", new String[] {"신청구분", "접수일자", "청구번호"}, new String[][] {
			{"보험회사등(코드)", "서식번호", "의료기관기호", "참조란"},
			{"구분", "접수번호", "보험자종별구분", "위탁기관기호", "접수구분", "건수", "청구액", "진료년월", "청구구분"},
			{"명세서일련번호", "사유코드", "비고"} }, false);
	}

	public void setComboList(Vector list) {
		fillCombo(0, list);
	}

	/**
	 * Two lists, one fewer than the three keys; combo 0's list comes through the single-list
	 * overload above.
	 */
	public void setComboList(String comkey, Vector list1, Vector list2) {
		fillCombos(comkey, list1, list2);
	}

	/**
	 * For combo n the controller is queried with keys 0 to n, then given n as a string through
	 * setComboListSpecForm. Combo 2 (청구번호) has no branch, so changing the last key asks the
	 * controller for nothing.
	 */
	@Override
	protected void keyChanged(int combo) throws Exception {
		RViewCarReceiveReturn010Controller controller = RViewCarReceiveReturn010Controller.getController();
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
		RViewCarReceiveReturn010Controller.getController().loadForm(key(0), key(1), key(2));
	}

	@Override
	public void save(String dir, String fileName) throws Exception {
		RViewCarReceiveReturn010Controller.getController().saveExcelFile(dir, fileName, list(0), list(1), list(2), key(0), key(1), key(2));
	}
}
