/*
 * Shows a version 086 statement in five sections of named fields, chosen with a claim-number combo
 * and a statement-sequence combo. Picking a claim number makes the controller fetch its sequence
 * numbers and refill combo 1. search loads records for both keys, and setForm1 to setForm5 put
 * vectors into sections 0 to 4. save exports the five lists with both keys, and demand starts the
 * version 086 claim controller on the statement controller's directory.
 */
package hira.ddmd.jmc.client.presentation.form.samview;

import hira.ddmd.jmc.client.presentation.controller.samview.SViewDRGSpec086Controller;
import hira.ddmd.jmc.client.presentation.controller.samview.SViewDemand086Controller;

import java.util.Vector;

/**
 * 질병군 요양급여 비용명세서(Ver.086): the view SViewDRGSpec086Controller fills and exports.
 */
public class SViewDRGSpec086Frm extends SamViewFrm {

	public SViewDRGSpec086Frm() {
		super("질병군 요양급여 비용명세서(Ver.086)", new String[] {"청구번호", "명세서일련번호"}, new String[][] {
			{"서식번호", "요양기관기호", "공란", "공란", "공상등구분", "코드", "접수번호", "명세서일련번호", "사유코드", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "요양급여비용총액1", "본인일부부담금", "본인부담상한액초과금", "청구액", "지원금", "행위별진료비총액", "장애인의료비", "공란", "보훈 100/100 본인부담총액", "비급여총액", "요양급여비용총액2,진료비총액", "보훈청구액", "건강보험 100/100 본인부담금총액", "보훈 본인일부부담금"},
			{"주진단분류기호", "요양개시일", "진료과목", "면허종류", "면허번호", "기타진단분류기호1", "기호2", "기호3", "기호4", "기호5", "기호6", "기호7", "기호8", "기호9"},
			{"항번호", "줄번호", "코드"},
			{"발생단위구분", "줄번호", "특정내역구분", "특정내역"},
			{"항번호", "목번호", "줄번호", "코드구분", "코드", "단가", "1일투여량,투여(실시)횟수", "총투여일수,실시횟수", "1회투약량", "금액", "변경일", "면허종류", "면허번호"} }, true);
		// Byte positions as the claim-file check reads this version.
		setLayout(2, new int[][] {{15, 2}, {17, 4}, {21, 9}});
		// Section 3 runs 15+1=16, 16+4=20 and 20+5=25. Only sections 2 to 4 get a layout in this
		// constructor.
		setLayout(3, new int[][] {{15, 1}, {16, 4}, {20, 5}, {25, -1}});
		// The first eleven pairs match version 085, ending at 72+8=80. The two added pairs, {80,1}
		// and {81,100}, line up with the two extra header names at the end, giving thirteen pairs
		// for thirteen headers.
		setLayout(4, new int[][] {{15, 2}, {17, 2}, {19, 4}, {23, 1}, {24, 9}, {33, 10}, {43, 7}, {50, 3}, {53, 9}, {62, 10}, {72, 8}, {80, 1}, {81, 100}});
	}

	public void setComboListDmd(Vector<String> dmdnoList) {
		fillCombo(0, dmdnoList);
	}

	public void setComboListSpec(Vector<String> specseqnoList) {
		fillCombo(1, specseqnoList);
	}

	@Override
	protected void keyChanged(int combo) throws Exception {
		// Only combo 0 reacts. The sequence list is fetched before setComboListSpecForm refreshes
		// combo 1, so combo 1 holds the list for the chosen claim number.
		if (combo == 0) {
			SViewDRGSpec086Controller controller = SViewDRGSpec086Controller.getController();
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
		// The load uses both selected keys.
		SViewDRGSpec086Controller.getController().loadForm(key(0), key(1));
	}

	@Override
	protected void demand() throws Exception {
		// The statement controller's getDir value is passed to init of the version 086 claim
		// controller.
		SViewDemand086Controller.getController().init(SViewDRGSpec086Controller.getController().getDir());
	}

	@Override
	public void save(String dir, String fileName) throws Exception {
		// The five lists are passed in order 0 to 4, followed by the two keys.
		SViewDRGSpec086Controller.getController().saveExcelFile(dir, fileName, list(0), list(1), list(2), list(3), list(4), key(0), key(1));
	}
}
