/*
 * Displays one claim form, chosen by claim number, as two field sections taken from one
 * fixed-width record. The controller fills the combo through setComboListDmd. search clears the
 * sections and loads the chosen number, which comes back through setForm. save hands both sections
 * and the key to the Excel export. close clears the dao open flag before the base close runs.
 */
package hira.ddmd.jmc.client.presentation.form.samview;

import hira.ddmd.jmc.client.presentation.controller.samview.SViewDemand084Controller;

import java.util.Vector;

/**
 * 요양급여(의료급여)비용심사청구서(공통)ver.084: the view SViewDemand084Controller fills and exports.
 */
public class SViewDemand084Frm extends SamViewFrm {

	public SViewDemand084Frm() {
		super("요양급여(의료급여)비용심사청구서(공통)ver.084", new String[] {"청구번호"}, new String[][] {
			{"청구서서식버전", "명세서서식버전", "서식번호", "요양기호", "수신기관", "보험자종별", "청구구분", "청구단위구분", "진료구분", "진료분야구분", "진료형태", "진료년월", "건수", "요양급여비용총액", "본인일부부담금", "본인부담금상한액초과금", "청구액", "지원금", "장애인의료비", "진료비총액", "보훈청구액", "건강보험(의료급여) 100/100본인부담금총액", "청구일자", "청구인성명", "작성자성명", "작성자생년월일", "검사승인번호", "대행청구단체", "참조란"},
			{"진료(조제)일수", "의(약)사수", "차등지수", "차등수가청구액"} }, false);
		// Byte positions as the claim-file check reads this version.
		setLayout(0, new int[][] {{0, 3}, {3, 3}, {16, 4}, {20, 8}, {28, 1}, {29, 1}, {30, 1}, {31, 1}, {32, 1}, {33, 1}, {34, 1}, {35, 6}, {41, 6}, {47, 12}, {59, 12}, {71, 12}, {83, 12}, {95, 12}, {107, 12}, {119, 12}, {131, 12}, {143, 12}, {185, 8}, {193, 20}, {213, 20}, {233, 13}, {246, 35}, {281, 5}, {286, -1}});
		// Section 1 fills the gap that section 0 leaves between byte 155 and the 8-byte field at
		// 185: 155+6+4+8+12 = 185.
		setLayout(1, new int[][] {{155, 6}, {161, 4}, {165, 8}, {173, 12}});
	}

	public void setComboListDmd(Vector<String> dmdnoList) {
		fillCombo(0, dmdnoList);
	}

	/** One record of the claim, shown in both sections. */
	public void setForm(String record) {
		// Sections 0 and 1 get the same record, and each layout picks out its own fields.
		add(0, record);
		add(1, record);
	}

	@Override
	public void close() {
		dao.setDmdOpenFlag(false);
		super.close();
	}

	@Override
	protected void search() throws Exception {
		// setForm only adds, so both sections are cleared before the new load.
		clear(0);
		clear(1);
		SViewDemand084Controller.getController().loadForm(key(0));
	}

	@Override
	public void save(String dir, String fileName) throws Exception {
		SViewDemand084Controller.getController().saveExcelFile(dir, fileName, list(0), list(1), key(0));
	}
}
