/*
 * Shows a version-082 psychiatric statement and passes its actions to
 * SViewPsychiatrySpec082Controller, which fills the claim and serial-number boxes, loads the five
 * sections and exports them to excel. Records handed back through the setForm setters are cut by
 * the byte layouts below, and the cut values are what save exports.
 */
package hira.ddmd.jmc.client.presentation.form.samview;

import hira.ddmd.jmc.client.presentation.controller.samview.SViewPsychiatrySpec082Controller;
import hira.ddmd.jmc.client.presentation.controller.samview.SViewDemand082Controller;

import java.util.Vector;

/**
 * SViewPsychiatrySpec082: the view SViewPsychiatrySpec082Controller fills and exports.
 */
public class SViewPsychiatrySpec082Frm extends SamViewFrm {

	public SViewPsychiatrySpec082Frm() {
		// The class name serves as window title and as the default export file name; the excel
		// dialog replaces characters such as / or : with _, and none occur here.
		super("SViewPsychiatrySpec082", new String[] {"청구번호", "명세서일련번호"}, new String[][] {
			{"서식번호", "요양기관기호", "사업장(보장기관)기호", "의료급여종별구분", "공상등구분", "코드", "접수번호", "명세서일련번호", "사유코드", "최초 입원개시일", "당월진료개시일", "가입자(세대주)성명", "증번호(보장시설기호)", "수진자성명", "수진자주민등록번호", "당월의료급여일수(투약일수포함)", "내원일수(입원/낮병동)", "내원일", "도착,입원경로", "진료결과", "적용수가구분", "보호자", "원내조제 투약일수", "원내처방 총처방일수", "요양급여비용총액", "본인일부부담금", "청구액", "장애인의료비", "대불금", "비급여총액", "진료비총액", "보훈청구액", "정신과행위별총액", "약제상한차액총액"},
			{"상병분류구분", "상병분류기호", "진료과목"},
			{"항번호", "목번호", "줄번호", "코드구분", "코드", "단가", "1일투여량", "총투여일수", "1회투약량", "금액", "상한가", "약제상한차액", "변경일"},
			{"처방전발급번호", "처방일수", "반복조제횟수", "줄번호", "코드구분", "코드", "1회투약량", "1일투여횟수", "총투약일수"},
			{"발생단위구분", "처방전발급번호", "줄번호", "특정내역구분", "특정내역"} }, true);
		// Byte positions as the claim-file check reads this version.
		setLayout(0, new int[][] {{15, 4}, {19, 8}, {27, 8}, {35, 1}, {36, 1}, {37, 1}, {38, 7}, {45, 5}, {50, 2}, {52, 8}, {60, 8}, {68, 20}, {88, 20}, {108, 20}, {128, 13}, {141, 3}, {144, 3}, {147, 31}, {178, 2}, {180, 1}, {181, 1}, {182, 1}, {183, 3}, {186, 3}, {189, 10}, {199, 10}, {209, 10}, {219, 10}, {229, 10}, {239, 10}, {249, 10}, {259, 10}, {269, 10}, {279, 10}});
		setLayout(1, new int[][] {{15, 1}, {16, 6}, {22, 2}});
		// The ninth field takes 9 bytes from 53, so 금액 starts at 62 and the later fields follow at
		// 72, 82 and 92, ending at byte 99.
		setLayout(2, new int[][] {{15, 2}, {17, 2}, {19, 4}, {23, 1}, {24, 9}, {33, 10}, {43, 7}, {50, 3}, {53, 9}, {62, 10}, {72, 10}, {82, 10}, {92, 8}});
		// The seventh field takes 9 bytes from 47, which moves the last two fields to 56 and 58.
		setLayout(3, new int[][] {{15, 13}, {28, 3}, {31, 2}, {33, 4}, {37, 1}, {38, 9}, {47, 9}, {56, 2}, {58, 3}});
		setLayout(4, new int[][] {{15, 1}, {16, 13}, {29, 4}, {33, 5}, {38, -1}});
	}

	public void setComboListDmd(Vector<String> dmdnoList) {
		fillCombo(0, dmdnoList);
	}

	public void setComboListSpec(Vector<String> specseqnoList) {
		fillCombo(1, specseqnoList);
	}

	@Override
	protected void keyChanged(int combo) throws Exception {
		if (combo == 0) {
			SViewPsychiatrySpec082Controller controller = SViewPsychiatrySpec082Controller.getController();
			// The serial numbers are loaded for the new claim number before setComboListSpecForm
			// runs.
			controller.getSpecSeqNoList(key(0));
			controller.setComboListSpecForm();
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

	public void setForm4(Vector records) {
		show(3, records);
	}

	public void setForm5(Vector records) {
		show(4, records);
	}

	@Override
	protected void search() throws Exception {
		SViewPsychiatrySpec082Controller.getController().loadForm(key(0), key(1));
	}

	@Override
	protected void demand() throws Exception {
		SViewDemand082Controller.getController().init(SViewPsychiatrySpec082Controller.getController().getDir());
	}

	@Override
	public void save(String dir, String fileName) throws Exception {
		// An empty section yields one blank per title, so the export receives a value for every
		// column even for sections never filled.
		SViewPsychiatrySpec082Controller.getController().saveExcelFile(dir, fileName, list(0), list(1), list(2), list(3), list(4), key(0), key(1));
	}
}
