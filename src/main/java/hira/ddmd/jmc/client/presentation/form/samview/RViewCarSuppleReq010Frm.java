/*
 * Shows a supplement-request notice in three sections, reached through three chained keys (통보일자,
 * 신청번호, 보고구분). Each key change, search and save is handed to RViewCarSuppleReq010Controller with
 * the keys chosen so far, or with all of them for search and save.
 */
package hira.ddmd.jmc.client.presentation.form.samview;

import hira.ddmd.jmc.client.presentation.controller.samview.RViewCarSuppleReq010Controller;

import java.util.Vector;

/**
 * 보완자료 요청내역서(ver.010): the view RViewCarSuppleReq010Controller fills and exports.
 */
public class RViewCarSuppleReq010Frm extends SamViewFrm {

	public RViewCarSuppleReq010Frm() {
		// Key labels map in order to key(0), key(1) and key(2). The label rows map to show(0) to
		// show(2).
		super("보완자료 요청내역서(ver.010)", new String[] {"통보일자", "신청번호", "보고구분"}, new String[][] {
			{"서식번호", "의료기관기호", "담당부", "참조란"},
			{"줄번호", "조제,제제구분", "안내사항구분", "통보서코드", "통보서품명", "안내사항내역", "자료요청내역", "통보서구입량"},
			{"줄번호", "자료요청구분"} }, false);
	}

	public void setComboList(Vector list) {
		fillCombo(0, list);
	}

	/**
	 * The overload takes two lists, one fewer than the three keys.
	 */
	public void setComboList(String comkey, Vector list1, Vector list2) {
		fillCombos(comkey, list1, list2);
	}

	/**
	 * Combo 0 lists application numbers for key(0). Combo 1 lists report entries for key(0) and
	 * key(1). After each query, setComboListSpecForm gets the combo index as a string. The last
	 * key, 보고구분, has no branch.
	 */
	@Override
	protected void keyChanged(int combo) throws Exception {
		RViewCarSuppleReq010Controller controller = RViewCarSuppleReq010Controller.getController();
		if (combo == 0) {
			controller.getAplNoList(key(0));
			controller.setComboListSpecForm("0");
		}
		if (combo == 1) {
			controller.getReportList(key(0), key(1));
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
		RViewCarSuppleReq010Controller.getController().loadForm(key(0), key(1), key(2));
	}

	@Override
	public void save(String dir, String fileName) throws Exception {
		RViewCarSuppleReq010Controller.getController().saveExcelFile(dir, fileName, list(0), list(1), list(2), key(0), key(1), key(2));
	}
}
