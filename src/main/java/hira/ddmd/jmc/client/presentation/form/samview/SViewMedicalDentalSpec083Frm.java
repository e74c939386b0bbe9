/*
 * Displays one statement, selected by a single statement number, in five sections. The controller
 * fills the combo through insertComboList and the sections through setForm1 to setForm5, which map
 * to sections 0 to 4. search asks the controller to reload the chosen number, demand calls the
 * controller's dmdCall, and save passes all five sections and the key to the Excel export. The
 * controller comes from getDdmdsViewMedicalDentalSpec083Controller rather than getController.
 */
package hira.ddmd.jmc.client.presentation.form.samview;

import hira.ddmd.jmc.client.presentation.controller.samview.SViewMedicalDentalSpec083Controller;

import java.util.Vector;

/**
 * 의치과 요양급여 비용명세서(Ver.083): the view SViewMedicalDentalSpec083Controller fills and exports.
 */
public class SViewMedicalDentalSpec083Frm extends SamViewFrm {

	public SViewMedicalDentalSpec083Frm() {
		super("의치과 요양급여 비용명세서(Ver.083)", new String[] {"명세서번호"}, new String[][] {
			{"청구번호", "서식번호", "요양기관기호", "사업장(보장기관)기호", "의료급여종별구분", "공상등구분", "정액.정율구분", "코드", "접수번호", "명세서일련번호", "사유코드", "최초 입원개시일", "가입자(세대주)성명", "증번호(보장시설기호)", "수진자성명", "수진자주민등록번호", "요양급여일수", "입원(총내원)일수", "공란", "도착,입원경로", "진료결과", "요양급여비용총액", "본인일부부담금", "본인부담상한액초과금", "청구액", "지원금", "장애인의료비", "대불금", "진료비총액", "보훈청구액", "약제상한차액총액", "수진자요양급여비용총액", "건강보험 100/100본인부담금총액"},
			{"상병분류구분", "상병분류기호", "진료과목", "내과세부 전문과목", "당월요양개시일", "치식구분 우상", "치식구분좌상", "치식구분우하", "치식구분좌하"},
			{"항", "목", "줄", "코드구분", "코드", "단가", "일투", "총투", "1회투약량", "금액", "상한가", "약제상한차액", "변경일", "치식우상", "치식좌상", "치식우하", "치식좌하"},
			{"처방전발급번호", "처방일수", "반복조제횟수", "줄번호", "코드구분", "코드", "1회투약량", "1일투여횟수", "총투약일수"},
			{"발생단위구분", "처방전발급번호", "줄번호", "특정내역구분", "특정내역"} }, true);
		// Byte positions as the claim-file check reads this version.
		setLayout(0, new int[][] {{0, 10}, {16, 4}, {20, 8}, {28, 11}, {39, 1}, {40, 1}, {41, 1}, {42, 1}, {43, 7}, {50, 5}, {55, 2}, {57, 8}, {65, 20}, {85, 20}, {105, 20}, {125, 13}, {138, 3}, {141, 3}, {144, 31}, {175, 2}, {177, 1}, {178, 10}, {188, 10}, {198, 10}, {208, 10}, {218, 10}, {228, 10}, {238, 10}, {248, 10}, {258, 10}, {268, 10}, {278, 10}, {288, 10}});
		// Section 0 starts at byte 0 with a 10-byte field and then skips to 16, and sections 1 to
		// 4 all start at byte 16.
		setLayout(1, new int[][] {{16, 1}, {17, 6}, {23, 2}, {25, 2}, {27, 8}, {35, 8}, {43, 8}, {51, 8}, {59, 8}});
		// All 17 fields run end to end from 16: each start is the previous start plus its width,
		// and the last field, {125, 8}, ends at 133.
		setLayout(2, new int[][] {{16, 2}, {18, 2}, {20, 4}, {24, 1}, {25, 9}, {34, 10}, {44, 7}, {51, 3}, {54, 9}, {63, 10}, {73, 10}, {83, 10}, {93, 8}, {101, 8}, {109, 8}, {117, 8}, {125, 8}});
		// Section 3 has nine fields, from 16 to 61 (59+3=62).
		setLayout(3, new int[][] {{16, 13}, {29, 3}, {32, 2}, {34, 4}, {38, 1}, {39, 9}, {48, 9}, {57, 2}, {59, 3}});
		// Section 4's last field starts at 39 and has -1 where the others give a width.
		setLayout(4, new int[][] {{16, 1}, {17, 13}, {30, 4}, {34, 5}, {39, -1}});
	}

	public void insertComboList(Vector<String> dtlnoList) {
		fillCombo(0, dtlnoList);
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

	public void setForm4(Vector records) {
		show(3, records);
	}

	public void setForm5(Vector records) {
		show(4, records);
	}

	@Override
	protected void search() throws Exception {
		// There is only one key, so there is no combo-change handler. A newly chosen number loads
		// only when search calls reloadForm.
		SViewMedicalDentalSpec083Controller.getDdmdsViewMedicalDentalSpec083Controller().reloadForm(key(0));
	}

	@Override
	protected void demand() throws Exception {
		// Demand handling is left entirely to the controller's dmdCall, and no key is passed.
		SViewMedicalDentalSpec083Controller.getDdmdsViewMedicalDentalSpec083Controller().dmdCall();
	}

	@Override
	public void save(String dir, String fileName) throws Exception {
		SViewMedicalDentalSpec083Controller.getDdmdsViewMedicalDentalSpec083Controller().saveExcelFile(dir, fileName, list(0), list(1), list(2), list(3), list(4), key(0));
	}
}
