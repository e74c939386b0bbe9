/*
 * Displays one statement in five sections, selected by claim number and then by statement serial
 * number. When combo 0 changes, the controller loads that claim's serial numbers and refills combo
 * 1 through setComboListSpec. search loads both selected keys, and the records return through
 * setForm1 to setForm5 into sections 0 to 4. demand passes this controller's directory to the
 * matching claim-form controller, and save exports the five sections with both keys.
 */
package hira.ddmd.jmc.client.presentation.form.samview;

import hira.ddmd.jmc.client.presentation.controller.samview.SViewHealthCenterSpec085Controller;
import hira.ddmd.jmc.client.presentation.controller.samview.SViewDemand085Controller;

import java.util.Vector;

/**
 * 보건 요양급여(의료급여)비용 명세서(ver.085): the view SViewHealthCenterSpec085Controller fills and exports.
 */
public class SViewHealthCenterSpec085Frm extends SamViewFrm {

	public SViewHealthCenterSpec085Frm() {
		super("보건 요양급여(의료급여)비용 명세서(ver.085)", new String[] {"청구번호", "명세서일련번호"}, new String[][] {
			{"서식번호", "요양기관(의료급여기관)기호", "가입자(세대주)성명", "증번호", "수진자성명", "수진자주민등록번호", "진료과목", "보장기관기호", "의료급여종별구분", "공상 등 구분", "코드", "접수번호", "명세서일련번호", "사유코드", "최초입원개시일", "당월요양개시일(내원일자)", "당월요양급여일수(투약일수포함)", "입원일수/내원(방문)횟수", "진찰횟수", "투약일수", "물리치료일수", "야간/공휴구분", "다태아 구분", "재료및약제(실구입가)", "재료및약제(품목구분)", "요양급여비용총액1", "본인일부부담금", "청구액", "지원금", "요양급여비용총액2,진료비총액", "보훈청구액", "건강보험100/100본인부담금총액", "보훈 본인일부부담금"},
			{"상병분류구분", "상병분류기호", "치식구분:우상", "좌상", "우하", "좌하"},
			{"항", "목", "줄", "코드구분", "코드", "단가", "일투(1일투여량,투여횟수),인정횟수", "총투(총투여량,투여횟수),인정횟수", "금액"},
			{"처방전발급번호", "처방일수", "반복조제횟수", "줄번호", "코드구분", "코드", "1회투약량", "1일투여횟수", "총투약일수", "급여구분"},
			{"발생단위구분", "처방전발급번호", "줄번호", "특정내역구분", "특정내역"} }, true);
		// Byte positions as the claim-file check reads this version.
		setLayout(1, new int[][] {{15, 1}, {16, 6}, {22, 8}, {30, 8}, {38, 8}, {46, 8}});
		// Each pair reads as start and width, with each start the previous start plus its width,
		// for example {43, 7} followed by {50, 3}.
		setLayout(2, new int[][] {{15, 2}, {17, 2}, {19, 4}, {23, 1}, {24, 9}, {33, 10}, {43, 7}, {50, 3}, {53, 10}});
		// The 9-byte field at 49 places the next fields at 58, 60 and 63 (49+9=58, 58+2=60,
		// 60+3=63).
		setLayout(3, new int[][] {{15, 13}, {28, 3}, {31, 4}, {35, 4}, {39, 1}, {40, 9}, {49, 9}, {58, 2}, {60, 3}, {63, 1}});
		// Section 4's final field at 38 has -1 where the others give a width. Section 0 is left
		// without a layout.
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
		// Only combo 0 is handled, so a new serial number shows only after search.
		if (combo == 0) {
			SViewHealthCenterSpec085Controller controller = SViewHealthCenterSpec085Controller.getController();
			controller.getSpecSeqNoList(key(0));
			// It takes no argument, so it runs after getSpecSeqNoList has been handed the new
			// key(0).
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
		SViewHealthCenterSpec085Controller.getController().loadForm(key(0), key(1));
	}

	@Override
	protected void demand() throws Exception {
		// SViewDemand085Controller.init receives the directory held by the statement controller,
		// so the claim view uses the same directory.
		SViewDemand085Controller.getController().init(SViewHealthCenterSpec085Controller.getController().getDir());
	}

	@Override
	public void save(String dir, String fileName) throws Exception {
		SViewHealthCenterSpec085Controller.getController().saveExcelFile(dir, fileName, list(0), list(1), list(2), list(3), list(4), key(0), key(1));
	}
}
