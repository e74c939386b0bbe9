/*
 * Drives a three-section decision-notice screen through six chained keys and
 * RViewCarYoyangDecision010Controller. Each key change asks the controller for the list that
 * follows, using every key up to the changed one. Search loads the three sections for the full
 * six-key path. Save hands the three section lists and the six keys to saveExcelFile.
 */
package hira.ddmd.jmc.client.presentation.form.samview;

import hira.ddmd.jmc.client.presentation.controller.samview.RViewCarYoyangDecision010Controller;

import java.util.Vector;

/**
 * 이의제기(정산심사) 결과통보서(ver.010): the view RViewCarYoyangDecision010Controller fills and exports.
 */
public class RViewCarYoyangDecision010Frm extends SamViewFrm {

	public RViewCarYoyangDecision010Frm() {
		// The six key labels map to key(0) to key(5), the same order search and save pass them in.
		super("이의제기(정산심사) 결과통보서(ver.010)", new String[] {"심사차수", "통보일자", "서식구분", "접수번호", "청구서일련번호", "정산차수"}, new String[][] {
			{"보험회사등(코드)", "의료기관기호", "의료기관명칭", "심사차수", "청구번호", "보험자종별구분", "통보자", "안내사항"},
			{"문서번호", "문서완료일자", "담당부", "담당자", "담당자 전화번호", "정산심사 진료비총액 결정차액 합계", "정산심사 환자납부총액 결정차액 합계", "정산심사결정차액 합계", "관련근거", "참조란"},
			{"명세서일련번호", "사고접수번호", "환자성명", "정산심사 진료비총액 결정차액", "정산심사 환자납부총액 결정차액", "정산심사결정차액", "정산심사결정액 Ⅰ항", "정산심사결정액 Ⅱ항", "결정내용"} }, false);
	}

	public void setComboList(Vector list) {
		fillCombo(0, list);
	}

	/**
	 * Five lists, one fewer than the six keys. Combo 0 has its own single-list overload above.
	 */
	public void setComboList(String comkey, Vector list1, Vector list2, Vector list3, Vector list4, Vector list5) {
		fillCombos(comkey, list1, list2, list3, list4, list5);
	}

	/**
	 * Combo n sends keys 0 to n and then calls setComboListSpecForm with n as text. For example, a
	 * change in combo 2 (서식구분) calls getRcvNoList with the first three keys, then
	 * setComboListSpecForm("2"). The branches are separate ifs, but each tests a different value,
	 * so at most one runs. Combo 5 (정산차수) has no branch.
	 */
	@Override
	protected void keyChanged(int combo) throws Exception {
		RViewCarYoyangDecision010Controller controller = RViewCarYoyangDecision010Controller.getController();
		if (combo == 0) {
			controller.getNtcNoList(key(0));
			controller.setComboListSpecForm("0");
		}
		if (combo == 1) {
			controller.getFomNoList(key(0), key(1));
			controller.setComboListSpecForm("1");
		}
		if (combo == 2) {
			controller.getRcvNoList(key(0), key(1), key(2));
			controller.setComboListSpecForm("2");
		}
		if (combo == 3) {
			controller.getDmdNoList(key(0), key(1), key(2), key(3));
			controller.setComboListSpecForm("3");
		}
		if (combo == 4) {
			controller.getCorrNoList(key(0), key(1), key(2), key(3), key(4));
			controller.setComboListSpecForm("4");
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
		// The six keys are passed in label order.
		RViewCarYoyangDecision010Controller.getController().loadForm(key(0), key(1), key(2), key(3), key(4), key(5));
	}

	@Override
	public void save(String dir, String fileName) throws Exception {
		RViewCarYoyangDecision010Controller.getController().saveExcelFile(dir, fileName, list(0), list(1), list(2), key(0), key(1), key(2), key(3), key(4), key(5));
	}
}
