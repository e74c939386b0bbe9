/*
 * Shows a version 086 claim statement in four sections of named fields, chosen with a claim-number
 * combo and a statement-sequence combo. Choosing a claim number makes the controller fetch its
 * sequence numbers and refill combo 1. search loads records for both keys, setForm1 to setForm4
 * put vectors into sections 0 to 3, and save passes the four lists and both keys to the Excel
 * export. demand starts the version 086 claim controller on the statement controller's directory.
 */
package hira.ddmd.jmc.client.presentation.form.samview;

import hira.ddmd.jmc.client.presentation.controller.samview.SViewChineseSpec086Controller;
import hira.ddmd.jmc.client.presentation.controller.samview.SViewDemand086Controller;

import java.util.Vector;

/**
 * 한방 요양급여비용명세서(Ver.086): the view SViewChineseSpec086Controller fills and exports.
 */
public class SViewChineseSpec086Frm extends SamViewFrm {

	public SViewChineseSpec086Frm() {
		super("한방 요양급여비용명세서(Ver.086)", new String[] {"청구번호", "명세서일련번호"}, new String[][] {
			{"서식번호", "요양(의료급여)기관기호", "보장기관기호", "의료급여종별구분", "공상등구분", "정액.정율구분", "코드", "접수번호", "명세서일련번호", "사유코드", "최초 입원개시일", "가입자(세대주)성명", "증번호(보장시설 및 노숙인시설기호)", "수진자성명", "수진자주민등록번호", "요양급여일수", "입원(총내원)일수", "", "진료결과", "요양급여비용총액1", "본인일부부담금", "본인부담상한액초과금", "청구액", "지원금", "장애인의료비", "대불금", "요양급여비용총액2,진료비총액", "보훈청구액", "건강보험 100/100본인부담금총액", "보훈 본인일부부담금"},
			{"상병분류구분", "상병분류기호", "진료과목", "당월요양개시일(내원일자)", "면허종류", "면허번호"},
			{"항", "목", "줄", "코드구분", "코드", "단가", "1일투여량,투여(실시)횟수", "총투여일수,실시횟수", "금액", "가감등구분", "변경일", "면허종류", "면허번호"},
			{"발생단위구분", "줄번호", "특정내역구분", "특정내역"} }, true);
		// Byte positions as the claim-file check reads this version.
		setLayout(0, new int[][] {{15, 4}, {19, 8}, {27, 11}, {38, 1}, {39, 1}, {40, 1}, {41, 1}, {42, 7}, {49, 5}, {54, 2}, {56, 8}, {64, 20}, {84, 20}, {104, 20}, {124, 13}, {137, 3}, {140, 3}, {143, 31}, {174, 1}, {175, 10}, {185, 10}, {195, 10}, {205, 10}, {215, 10}, {225, 10}, {235, 10}, {245, 10}, {255, 10}, {265, 10}, {275, 10}});
		// This layout matches version 085 up to 22+2=24 and 24+8=32. It then adds two fields,
		// {32,1} and {33,10}, to go with the two extra header names at the end of the section.
		setLayout(1, new int[][] {{15, 1}, {16, 6}, {22, 2}, {24, 8}, {32, 1}, {33, 10}});
		// Ten pairs are shared with version 085, ending at 73+8=81. The two added pairs, {81,1}
		// and {82,100}, line up with the last two header names, giving thirteen pairs for thirteen
		// headers.
		setLayout(2, new int[][] {{15, 2}, {17, 2}, {19, 4}, {23, 1}, {24, 9}, {33, 10}, {43, 7}, {50, 3}, {53, 10}, {63, 10}, {73, 8}, {81, 1}, {82, 100}});
		// The section 3 pairs run 15+1=16, 16+4=20 and 20+5=25.
		setLayout(3, new int[][] {{15, 1}, {16, 4}, {20, 5}, {25, -1}});
	}

	public void setComboListDmd(Vector<String> dmdnoList) {
		fillCombo(0, dmdnoList);
	}

	public void setComboListSpec(Vector<String> specseqnoList) {
		fillCombo(1, specseqnoList);
	}

	@Override
	protected void keyChanged(int combo) throws Exception {
		// Only combo 0 reacts. The sequence list is fetched for the chosen claim number before
		// setComboListSpecForm refreshes combo 1, so the new list is the one shown.
		if (combo == 0) {
			SViewChineseSpec086Controller controller = SViewChineseSpec086Controller.getController();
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

	@Override
	protected void search() throws Exception {
		// The load uses both selected keys.
		SViewChineseSpec086Controller.getController().loadForm(key(0), key(1));
	}

	@Override
	protected void demand() throws Exception {
		// getDir comes from this version's statement controller and is passed to init of the
		// version 086 claim controller.
		SViewDemand086Controller.getController().init(SViewChineseSpec086Controller.getController().getDir());
	}

	@Override
	public void save(String dir, String fileName) throws Exception {
		// The four lists are passed in section order, followed by the two keys.
		SViewChineseSpec086Controller.getController().saveExcelFile(dir, fileName, list(0), list(1), list(2), list(3), key(0), key(1));
	}
}
