/*
 * Shows a PACS image submission record set in three sections of named fields, chosen with two
 * combos. Changing combo 0 has the controller fetch the item list for that key and refill combo 1.
 * search then loads records for both keys, and setForm1 to setForm3 put record vectors into
 * sections 0 to 2. save passes the three section lists and both keys to the controller's Excel
 * export.
 */
package hira.ddmd.jmc.client.presentation.form.samview;

import hira.ddmd.jmc.client.presentation.controller.samview.SViewCarPACSImageSubmitList010Controller;

import java.util.Vector;

/**
 * PACS등 영상자료 제출내역서(ver.010): the view SViewCarPACSImageSubmitList010Controller fills and exports.
 */
public class SViewCarPACSImageSubmitList010Frm extends SamViewFrm {

	public SViewCarPACSImageSubmitList010Frm() {
		super("PACS등 영상자료 제출내역서(ver.010)", new String[] {"제출번호", "항목"}, new String[][] {
			{"서식번호", "자료구분", "의료기관기호", "담당자", "총건수"},
			{"접수번호", "청구번호", "명세서일련번호", "환자성명", "환자주민등록번호", "당월진료개시일", "보험자종별구분", "진료분야구분", "심사구분", "참조란"},
			{"파일명"} }, false);
		// Byte positions as the claim-file check reads this version.
		setLayout(0, new int[][] {{15, 4}, {19, 2}, {21, 8}, {29, 20}, {49, 4}});
		// Each pair's start plus width gives the next start: 16+7=23, 23+10=33, and so on up to
		// 82+1=83. There is one pair per header name, in header order. Section 0 starts at 15,
		// sections 1 and 2 at 16.
		setLayout(1, new int[][] {{16, 7}, {23, 10}, {33, 5}, {38, 20}, {58, 13}, {71, 8}, {79, 1}, {80, 2}, {82, 1}, {83, -1}});
		setLayout(2, new int[][] {{16, -1}});
	}

	public void setComboListApl(Vector<String> aplnoList) {
		fillCombo(0, aplnoList);
	}

	public void setComboListItem(Vector<String> itemList) {
		fillCombo(1, itemList);
	}

	@Override
	protected void keyChanged(int combo) throws Exception {
		// Only combo 0 triggers work. The item list is fetched for its key before
		// setComboListItemForm runs, so combo 1 is filled from that fetch. A change in combo 1
		// does nothing here.
		if (combo == 0) {
			SViewCarPACSImageSubmitList010Controller controller = SViewCarPACSImageSubmitList010Controller.getController();
			controller.getItemList(key(0));
			controller.setComboListItemForm();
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
		// Both combo keys are read at the moment of the search.
		SViewCarPACSImageSubmitList010Controller.getController().loadForm(key(0), key(1));
	}

	@Override
	public void save(String dir, String fileName) throws Exception {
		// The lists are passed in section order (0, 1, 2), followed by the two combo keys.
		SViewCarPACSImageSubmitList010Controller.getController().saveExcelFile(dir, fileName, list(0), list(1), list(2), key(0), key(1));
	}
}
