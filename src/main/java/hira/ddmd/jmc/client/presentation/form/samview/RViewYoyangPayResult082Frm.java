/*
 * Handles the ver.082 review result notice: six keys chosen top-down in combos select it, and
 * seven sections display its records. RViewYoyangPayResult082Controller.getController() supplies
 * each combo's list, the section records and the Excel file. When combo n from 0 to 4 changes, the
 * controller gets keys 0 to n and then setComboListSpecForm(n as a string). search sends all six
 * keys to loadForm, and save sends the seven section lists and the keys to saveExcelFile.
 */
package hira.ddmd.jmc.client.presentation.form.samview;

import hira.ddmd.jmc.client.presentation.controller.samview.RViewYoyangPayResult082Controller;

import java.util.Vector;

/**
 * 요양급여비용심사결과통보서(ver.082): the view RViewYoyangPayResult082Controller fills and exports.
 */
public class RViewYoyangPayResult082Frm extends SamViewFrm {

	/**
	 * Section 1 has 52 columns, with 특수재료총액 at the 13th and 30th places, while section 3 keeps 46
	 * columns in groups of 19, 19, 4 and 4, each led by 내역구분.
	 */
	public RViewYoyangPayResult082Frm() {
		super("요양급여비용심사결과통보서(ver.082)", new String[] {"심사차수", "접수번호", "묶음번호", "청구서일련번호", "청구번호", "명세서일련번호"}, new String[][] {
			{"서식번호", "통보일자", "요양기관기호", "지원코드", "진료기관", "보험자종별구분", "통보자", "담당부", "담당자", "전화번호", "참조란"},
			{"수진자 성명", "사업장기호", "본인부담환급금", "본인추가부담금", "진료형태", "공상등구분", "증번호", "초진료", "재진료", "요양급여비용총액", "본인부담금", "특수장비총액", "특수재료총액", "장애인의료비", "청구액", "지원금", "본인부담상한액초과금", "진료비총액", "100/100 본인부담총액", "비급여총액", "보훈청구액", "약제상한차액총액", "수진자요양급여비용총액", "구분", "요양급여비용총액", "본인부담금", "보험자부담금", "위탁검사직접지급금", "심사결정액", "특수재료총액", "장애인의료비", "조정합계I", "조정합계II", "지원금", "본인부담상한액초과금", "진료비총액", "보훈부담금", "보훈심사결정액", "약제상한차액총액", "수진자요양급여비용총액", "초진횟수", "초진가산횟수", "재진횟수", "재진가산횟수", "입원일수(내원일수)", "요양급여일수", "처방횟수", "요양개시일", "심사담당조", "특정기호", "주상병(주증상)코드", "명일련비고사항"},
			{"줄", "I,II", "코드", "단가", "일투,인정횟수", "총투,인정횟수", "1회투약인정량", "상한가", "약제상한차액조정금액", "조정사유", "조정상세사유", "심사불능세부사유코드", "조정금액", "관련근거", "비고(조정사유)"},
			{"내역구분", "건수합계", "요양급여비용총액합계", "본인부담금합계", "본인부담상한액초과금합계", "청구액합계", "보험자부담금합계", "장애인의료비합계", "지원금합계", "본인부담환급금합계", "본인추가부담금합계", "위탁검사직접지급금합계", "심사결정액합계", "진료비총액합계", "보훈부담금합계", "보훈심사결정액합계", "약제상한차액합계", "수진자요양급여비용총액합계", "약제상한차액조정금액 합계", "내역구분", "건수합계", "요양급여비용총액합계", "본인부담금합계", "본인부담상한액초과금합계", "청구액합계", "보험자부담금합계", "장애인의료비합계", "지원금합계", "본인부담환급금합계", "본인추가부담금합계", "위탁검사직접지급금합계", "심사결정액합계", "진료비총액합계", "보훈부담금합계", "보훈심사결정액합계", "약제상한차액합계", "수진자요양급여비용총액합계", "약제상한차액조정금액합계", "내역구분", "건수합계", "요양급여비용총액 합계", "조정금액합계", "내역구분", "건수합계", "요양급여비용총액 합계", "조정금액합계"},
			{"줄", "수탁기관기호", "위탁검사직접 지급금", "처리코드", "비고"},
			{"처방전발급번호", "줄", "조정횟수", "조정사유", "비고(내역서)"},
			{"차등지수", "총진찰횟수", "진료(조제일수)", "의(약)사수", "총진찰료", "진찰료(조제료)차감액"} }, false);
	}

	public void setComboList(Vector list) {
		fillCombo(0, list);
	}

	public void setComboList(String comkey, Vector list1, Vector list2, Vector list3, Vector list4, Vector list5) {
		fillCombos(comkey, list1, list2, list3, list4, list5);
	}

	@Override
	protected void keyChanged(int combo) throws Exception {
		// Lookups run 접수번호, 묶음번호, 청구서일련번호 (getDmdSeqNoList), 청구번호 (getDmdNoList), then 명세서일련번호,
		// each one taking one more key than the step before.
		RViewYoyangPayResult082Controller controller = RViewYoyangPayResult082Controller.getController();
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

	public void setForm1(Vector records) {
		show(0, records);
	}

	public void setForm2(Vector records) {
		show(1, records);
	}

	public void setForm3(Vector records) {
		show(2, records);
	}

	/**
	 * setForm4 to setForm7 feed sections 3 to 6, which the constructor defines after the three
	 * main sections.
	 */
	public void setForm4(Vector records) {
		show(3, records);
	}

	public void setForm5(Vector records) {
		show(4, records);
	}

	public void setForm6(Vector records) {
		show(5, records);
	}

	public void setForm7(Vector records) {
		show(6, records);
	}

	@Override
	protected void search() throws Exception {
		RViewYoyangPayResult082Controller.getController().loadForm(key(0), key(1), key(2), key(3), key(4), key(5));
	}

	/**
	 * The 15 values after fileName are seven section lists followed by six keys, in the order of
	 * the constructor's sections and key labels.
	 */
	@Override
	public void save(String dir, String fileName) throws Exception {
		RViewYoyangPayResult082Controller.getController().saveExcelFile(dir, fileName, list(0), list(1), list(2), list(3), list(4), list(5), list(6), key(0), key(1), key(2), key(3), key(4), key(5));
	}
}
