/*
 * Serves a trustee notice confirmation viewer through RViewTrustConfrm030Controller, using four
 * keys and three column groups. A change in box n, for n from 0 to 2, gives keys 0 through n to a
 * lookup, then calls setComboListSpecForm with n as text. search uses all four keys. save exports
 * list(0) to list(2) with the same four keys.
 */
package hira.ddmd.jmc.client.presentation.form.samview;

import hira.ddmd.jmc.client.presentation.controller.samview.RViewTrustConfrm030Controller;

import java.util.Vector;

/**
 * 수탁기관 통보확인 결과 통보서(ver.030): the view RViewTrustConfrm030Controller fills and exports.
 */
public class RViewTrustConfrm030Frm extends SamViewFrm {

	public RViewTrustConfrm030Frm() {
		// Group 2 holds twenty-three labels. "지급금액" appears in it twice as separate entries, so
		// deleting one moves every later label down an index.
		super("수탁기관 통보확인 결과 통보서(ver.030)", new String[] {"통보일자", "보험자구분", "심사일련번호", "심사줄번호"}, new String[][] {
			{"서식번호", "수탁기관기호", "통보일자", "지원코드", "참조란"},
			{"지급금액소계", "확인건수소계", "지급건수소계"},
			{"위탁기관내역담당팀명", "위탁기관내역담당조명", "지급금액", "위탁기관내역담당자성명", "위탁기관내역줄번호", "위탁기관기호", "수진자성명", "검사기관통보내역접수번호", "위탁기관내역접수번호", "위탁기관내역명일련번호", "위탁기관내역묶음번호", "위탁기관내역담당자전화번호", "수진자주민등록번호", "사업장기호(의료보호기관기호)", "위탁기관내역심사차수", "통보1일 실시횟수", "통보총실시횟수", "결과1일실시횟수", "결과 총 실시횟수", "코드", "처리코드", "지급금액", "비고사항"} }, false);
	}

	public void setComboList(Vector list) {
		fillCombo(0, list);
	}

	/**
	 * Forwards comkey with three lists, one per stage in keyChanged.
	 */
	public void setComboList(String comkey, Vector list1, Vector list2, Vector list3) {
		fillCombos(comkey, list1, list2, list3);
	}

	@Override
	protected void keyChanged(int combo) throws Exception {
		RViewTrustConfrm030Controller controller = RViewTrustConfrm030Controller.getController();
		// For combo 1 the call is getSeqNoList(key(0), key(1)) and then setComboListSpecForm("1").
		// Indexes other than 0 to 2 do nothing, and key(3) is read only by search and save.
		if (combo == 0) {
			controller.getInsupList(key(0));
			controller.setComboListSpecForm("0");
		}
		if (combo == 1) {
			controller.getSeqNoList(key(0), key(1));
			controller.setComboListSpecForm("1");
		}
		if (combo == 2) {
			controller.getExmLnList(key(0), key(1), key(2));
			controller.setComboListSpecForm("2");
		}
	}

	/**
	 * setForm1 to setForm3 each pass the whole Vector to show for the group one below their
	 * number.
	 */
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
		RViewTrustConfrm030Controller.getController().loadForm(key(0), key(1), key(2), key(3));
	}

	@Override
	public void save(String dir, String fileName) throws Exception {
		// Lists first, then keys. Exceptions from the controller are not caught here.
		RViewTrustConfrm030Controller.getController().saveExcelFile(dir, fileName, list(0), list(1), list(2), key(0), key(1), key(2), key(3));
	}
}
