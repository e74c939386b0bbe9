/*
 * Lets a user narrow down one settlement decision document of this layout by six keys and view its
 * three sections, with RViewYoyangDecision081Controller.getController() doing all loading and
 * saving. Picking a value in combo n, for n from 0 to 4, sends keys 0 to n to the matching
 * get…List call and then calls setComboListSpecForm with n as a string. The controller answers
 * through the two setComboList overloads and through setForm1 to setForm3.
 */
package hira.ddmd.jmc.client.presentation.form.samview;

import hira.ddmd.jmc.client.presentation.controller.samview.RViewYoyangDecision081Controller;

import java.util.Vector;

/**
 * 요양(의료)급여비용결정서(ver.081): the view RViewYoyangDecision081Controller fills and exports.
 */
public class RViewYoyangDecision081Frm extends SamViewFrm {

	public RViewYoyangDecision081Frm() {
		super("요양(의료)급여비용결정서(ver.081)", new String[] {"심사차수", "통보일자", "서식구분", "접수번호", "청구서일련번호", "정산차수"}, new String[][] {
			{"요양기관기호", "요양기관명칭", "지원코드", "심사차수", "청구번호", "보험자구분", "통보자", "안내사항"},
			{"문서번호", "문서완료일자", "정산담당부명", "정산담당자성명", "정산담당전화번호", "정산심사결정차액합계", "관련근거", "참조란"},
			{"명세서일련번호", "수진자성명", "정산심사결정차액", "정선심사결정금액1항", "정산심사결정금액2항", "결정내용"} }, false);
	}

	public void setComboList(Vector list) {
		fillCombo(0, list);
	}

	/**
	 * Forwards comkey and all five lists to fillCombos as given; the single-list overload above
	 * only fills combo 0.
	 */
	public void setComboList(String comkey, Vector list1, Vector list2, Vector list3, Vector list4, Vector list5) {
		fillCombos(comkey, list1, list2, list3, list4, list5);
	}

	@Override
	protected void keyChanged(int combo) throws Exception {
		RViewYoyangDecision081Controller controller = RViewYoyangDecision081Controller.getController();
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
		RViewYoyangDecision081Controller.getController().loadForm(key(0), key(1), key(2), key(3), key(4), key(5));
	}

	/**
	 * The lists go in section order 0, 1, 2 and the six keys in the order of the constructor's key
	 * labels.
	 */
	@Override
	public void save(String dir, String fileName) throws Exception {
		RViewYoyangDecision081Controller.getController().saveExcelFile(dir, fileName, list(0), list(1), list(2), key(0), key(1), key(2), key(3), key(4), key(5));
	}
}
