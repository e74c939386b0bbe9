package hira.ddmd.jmc.client.presentation.form.samview;

import hira.ddmd.jmc.client.presentation.controller.samview.SViewCarDemand010Controller;

import java.util.Vector;

/**
 * 자동차보험 진료수가청구서(공통)ver.010: the view SViewCarDemand010Controller fills and exports.
 */
public class SViewCarDemand010Frm extends SamViewFrm {

	/**
	 * The layout set here starts at byte 0 and skips bytes 8 to 17: {6, 2} ends at 8 and 서식번호
	 * starts at 18. Its 23 pairs match the 23 columns of section 0.
	 */
	public SViewCarDemand010Frm() {
		super("자동차보험 진료수가청구서(공통)ver.010", new String[] {"청구번호"}, new String[][] {
			{"청구서서식버전", "명세서서식버전", "보험회사등(코드)", "서식번호", "의료기관기호", "수신기관", "보험자종별구분", "청구구분", "청구단위구분", "진료구분", "진료분야구분", "진료형태", "진료년월", "건수", "진료비총액", "환자납부총액", "청구액", "청구일자", "청구인", "작성자성명", "작성자생년월일", "대행청구단체기호", "참조란"},
			{"내용"} }, false);
		// Byte positions as the claim-file check reads this version.
		setLayout(0, new int[][] {{0, 3}, {3, 3}, {6, 2}, {18, 4}, {22, 8}, {30, 1}, {31, 1}, {32, 1}, {33, 1}, {34, 1}, {35, 1}, {36, 1}, {37, 6}, {43, 6}, {49, 12}, {61, 12}, {73, 12}, {85, 8}, {93, 20}, {113, 20}, {133, 13}, {146, 5}, {151, -1}});
	}

	public void setComboListDmd(Vector<String> dmdnoList) {
		fillCombo(0, dmdnoList);
	}

	/** One record of the claim, shown in both sections. */
	public void setForm(String record) {
		// The same record string goes to both sections, which is why section 1 has the single
		// column 내용.
		add(0, record);
		add(1, record);
	}

	@Override
	public void close() {
		// Resets the flag through dao before the superclass close runs.
		dao.setDmdOpenFlag(false);
		super.close();
	}

	@Override
	protected void search() throws Exception {
		// setForm uses add instead of show, so both sections are cleared first to keep a new
		// search from stacking on the old records.
		clear(0);
		clear(1);
		SViewCarDemand010Controller.getController().loadForm(key(0));
	}

	@Override
	public void save(String dir, String fileName) throws Exception {
		SViewCarDemand010Controller.getController().saveExcelFile(dir, fileName, list(0), list(1), key(0));
	}
}
