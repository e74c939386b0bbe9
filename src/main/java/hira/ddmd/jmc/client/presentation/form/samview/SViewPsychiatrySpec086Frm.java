/*
 * Shows a version-086 psychiatric statement through SViewPsychiatrySpec086Controller. The
 * controller fills the key boxes and loads the sections, and it receives the cut values back for
 * excel export. Only the header, disease and detail sections have byte layouts and setters here.
 */
package hira.ddmd.jmc.client.presentation.form.samview;

import hira.ddmd.jmc.client.presentation.controller.samview.SViewPsychiatrySpec086Controller;
import hira.ddmd.jmc.client.presentation.controller.samview.SViewDemand086Controller;

import java.util.Vector;

/**
 * 정신건강의학과 의료비용명세서(Ver.086): the view SViewPsychiatrySpec086Controller fills and exports.
 */
public class SViewPsychiatrySpec086Frm extends SamViewFrm {

	public SViewPsychiatrySpec086Frm() {
		// Sections 3 and 4 have one title and no layout, so each record shows whole in that column
		// and the export gets its first 150 characters. The header title ending in 1 does not
		// match the amount rule, so its digits show without separators.
		super("정신건강의학과 의료비용명세서(Ver.086)", new String[] {"청구번호", "명세서일련번호"}, new String[][] {
			{"서식번호", "의료급여기관기호", "보장기관기호", "의료급여종별구분", "공상 등 구분", "코드", "접수번호", "명세서일련번호", "사유코드", "최초 입원개시일", "당월진료개시일", "세대주성명", "보장시설기호 및 노숙인시설기호", "수진자성명", "수진자주민등록번호", "당월의료급여일수", "입원,총내원 일수", "공란", "입원경로", "진료결과", "적용수가구분", "보호자", "원내조제 투약일수", "원내처방 총처방일수", "의료급여비용총액1", "본인일부부담금", "청구액", "장애인의료비", "대불금", "비급여총액", "진료비총액", "보훈청구액", "정신건강의학과행위별총액", "약제상한차액총액", "보훈 본인일부부담금"},
			{"상병분류구분", "상병분류기호", "진료과목", "면허종류", "면허번호"},
			{"항번호", "목번호", "줄번호", "코드구분", "코드", "단가", "1일 투여량,투여(실시)횟수", "총투여일수,실시횟수", "1회 투약량", "금액", "상한가", "약제상한차액", "변경일", "면허종류", "면허번호"},
			{"내용"},
			{"내용"} }, true);
		// Byte positions as the claim-file check reads this version.
		setLayout(0, new int[][] {{15, 4}, {19, 8}, {27, 8}, {35, 1}, {36, 1}, {37, 1}, {38, 7}, {45, 5}, {50, 2}, {52, 8}, {60, 8}, {68, 20}, {88, 20}, {108, 20}, {128, 13}, {141, 3}, {144, 3}, {147, 31}, {178, 2}, {180, 1}, {181, 1}, {182, 1}, {183, 3}, {186, 3}, {189, 10}, {199, 10}, {209, 10}, {219, 10}, {229, 10}, {239, 10}, {249, 10}, {259, 10}, {269, 10}, {279, 10}, {289, 10}});
		// Two fields are added at the end: 1 byte at 24 and 10 bytes at 25, so the section ends at
		// byte 34.
		setLayout(1, new int[][] {{15, 1}, {16, 6}, {22, 2}, {24, 1}, {25, 10}});
		// The last two pairs add a 1-byte field at 100 and a 100-byte field spanning bytes 101 to
		// 200.
		setLayout(2, new int[][] {{15, 2}, {17, 2}, {19, 4}, {23, 1}, {24, 9}, {33, 10}, {43, 7}, {50, 3}, {53, 9}, {62, 10}, {72, 10}, {82, 10}, {92, 8}, {100, 1}, {101, 100}});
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
			SViewPsychiatrySpec086Controller controller = SViewPsychiatrySpec086Controller.getController();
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

	@Override
	protected void search() throws Exception {
		SViewPsychiatrySpec086Controller.getController().loadForm(key(0), key(1));
	}

	@Override
	protected void demand() throws Exception {
		SViewDemand086Controller.getController().init(SViewPsychiatrySpec086Controller.getController().getDir());
	}

	@Override
	public void save(String dir, String fileName) throws Exception {
		// Sections 3 and 4 are passed too; when empty, each gives a single blank for its lone
		// title.
		SViewPsychiatrySpec086Controller.getController().saveExcelFile(dir, fileName, list(0), list(1), list(2), list(3), list(4), key(0), key(1));
	}
}
