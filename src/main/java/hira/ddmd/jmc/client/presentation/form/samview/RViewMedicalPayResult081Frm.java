/*
 * Shows a medical-aid review result notice as six tables chosen through a chain of six key combos,
 * and passes searches and exports to the version-081 controller singleton. Changing combo i asks
 * the controller for the choices of the next level using keys 0 through i, so the combos narrow
 * from left to right. A search sends all six current keys to loadForm, and the tables fill through
 * setForm1 to setForm6, each bound to one table index. Saving hands all six tables and the six
 * keys to the controller's Excel export.
 */
package hira.ddmd.jmc.client.presentation.form.samview;

import hira.ddmd.jmc.client.presentation.controller.samview.RViewMedicalPayResult081Controller;

import java.util.Vector;

/**
 * 의료급여비용 심사결과통보서 조회(Ver.081): the view RViewMedicalPayResult081Controller fills and exports.
 */
public class RViewMedicalPayResult081Frm extends SamViewFrm {

	/**
	 * Passes the title, the six key labels in cascade order, and one header array per table. An
	 * array's position is the table index that show and list use, so reordering these rows breaks
	 * setForm1 to setForm6 and the export order. The summary table repeats its 내역구분 group four
	 * times, so its columns form four blocks in one row.
	 */
	public RViewMedicalPayResult081Frm() {
		super("의료급여비용 심사결과통보서 조회(Ver.081)", new String[] {"심사차수", "접수번호", "묶음번호", "청구서일련번호", "청구번호", "명세서일련번호"}, new String[][] {
			{"서식번호", "통보일자", "의료급여기관기호", "지원코드", "진료기간", "통보자", "담당부", "담당자", "전화번호", "참조란"},
			{"수진자성명", "보장기관기호", "의료급여종별구분", "공상등구분", "세대주성명", "수진자주민등록번호", "진료형태", "유형(자격확인)", "내역(자격확인)", "본인부담구분코드", "의료급여비용총액", "본인부담금", "특수장비총액", "비급여총액", "장애인의료비", "보장기관부담금", "본인부담상한액초과금", "보훈청구액", "진료비총액", "100/100본인부담총액", "수진자요양급여비용총액", "약제상한차액총액", "구분", "의료급여비용총액", "본인부담금", "보장기관부담금", "위탁검사직접지급금", "심사결정액", "심사결정대불신청금", "심사결정장애인의료비", "환불금", "추가징수금", "조정합계I", "조정합계II", "본인부담상한액초과금", "진료비총액", "보훈부담금", "보훈심사결정액", "약제상한차액총액", "수진자요양급여비용총액", "입원(내원)일수", "의료급여일수", "처방횟수", "직접조제횟수", "진료개시일", "심사담당조명", "특정기호", "주상병(주증상)코드", "명일련비고사항"},
			{"줄", "I,II구분", "코드", "단가", "일투,인정횟수", "총투,인정횟수", "1회투약인정량", "상한가", "약제상한차액조정금액", "조정사유", "조정상세사유", "심사불능세부사유코드", "조정금액", "관련근거", "비고(조정사유)"},
			{"내역구분", "건수합계", "총진료비합계", "본인부담금합계", "본인부담상한액초과금합계", "대불신청금합계", "장애인의료비합계", "보장기관부담금합계", "자격확인대상건수합계", "본인부담환급금합계", "본인추가부담금합계", "위탁검사직접지급금합계", "심사결정액합계", "진료비총액합계", "보훈부담금합계", "보훈심사결정액합계", "약제상한차액합계", "수진자요양급여비용총액합계", "약제상한차액조정금액합계", "내역구분", "건수합계", "총진료비합계", "본인부담금합계", "본인부담상한액초과금합계", "대불신청금합계", "장애인의료비합계", "보장기관부담금합계", "자격확인대상건수합계", "본인부담환급금합계", "본인추가부담금합계", "위탁검사직접지급금합계", "심사결정액합계", "진료비총액합계", "보훈부담금합계", "보훈심사결정액합계", "약제상한차액합계", "수진자요양급여비용총액합계", "약제상한차액조정금액합계", "내역구분", "건수합계", "요양급여비용총액합계", "조정금액합계", "내역구분", "건수합계", "요양급여비용총액합계", "조정금액합계"},
			{"줄", "수탁기관기호", "위탁검사직접 지급금", "처리코드", "비고"},
			{"처방전발급번호", "줄", "조정횟수", "조정사유", "비고(내역서)"} }, false);
	}

	/**
	 * Fills only combo 0, the first level of the cascade; the deeper combos go through the
	 * overload below.
	 */
	public void setComboList(Vector list) {
		fillCombo(0, list);
	}

	/**
	 * Forwards comkey and the five lists unchanged, in the same order, to fillCombos in one call.
	 */
	public void setComboList(String comkey, Vector list1, Vector list2, Vector list3, Vector list4, Vector list5) {
		fillCombos(comkey, list1, list2, list3, list4, list5);
	}

	/**
	 * Queries the level after the changed combo, passing keys 0 up to that combo, then sends the
	 * changed index as a string to setComboListSpecForm. A change in combo 2, for example, calls
	 * getDmdSeqNoList(key(0), key(1), key(2)) and then setComboListSpecForm("2"). Combo 5 is the
	 * last level, so no branch matches it and changing it does nothing here.
	 */
	@Override
	protected void keyChanged(int combo) throws Exception {
		RViewMedicalPayResult081Controller controller = RViewMedicalPayResult081Controller.getController();
		if (combo == 0) {
			controller.getRcvNoList(key(0));
			controller.setComboListSpecForm("0");
		}
		if (combo == 1) {
			controller.getBndlNoList(key(0), key(1));
			controller.setComboListSpecForm("1");
		}
		if (combo == 2) {
			controller.getDmdSeqNoList(key(0), key(1), key(2));
			controller.setComboListSpecForm("2");
		}
		if (combo == 3) {
			controller.getDmdNoList(key(0), key(1), key(2), key(3));
			controller.setComboListSpecForm("3");
		}
		if (combo == 4) {
			controller.getSpecSeqNoList(key(0), key(1), key(2), key(3), key(4));
			controller.setComboListSpecForm("4");
		}
	}

	/**
	 * Each setFormN shows its records in table N-1, so setForm1 fills table 0 and setForm6 fills
	 * table 5.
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

	public void setForm4(Vector records) {
		show(3, records);
	}

	public void setForm5(Vector records) {
		show(4, records);
	}

	public void setForm6(Vector records) {
		show(5, records);
	}

	/**
	 * Loads the notice for the six keys as they are currently selected; the tables change only
	 * when the setForm methods are called.
	 */
	@Override
	protected void search() throws Exception {
		RViewMedicalPayResult081Controller.getController().loadForm(key(0), key(1), key(2), key(3), key(4), key(5));
	}

	/**
	 * Exports list(0) to list(5), the six tables in header order, and then the six keys, to the
	 * file given by dir and fileName.
	 */
	@Override
	public void save(String dir, String fileName) throws Exception {
		RViewMedicalPayResult081Controller.getController().saveExcelFile(dir, fileName, list(0), list(1), list(2), list(3), list(4), list(5), key(0), key(1), key(2), key(3), key(4), key(5));
	}
}
