/*
 * Displays one purchase-list filing in three sections, selected by application number and then by
 * item. Choosing an application number in combo 0 makes the controller fetch its items and refill
 * combo 1 through setComboListItem. search loads the chosen pair, and the records come back
 * through setForm1 to setForm3 into sections 0 to 2. save hands all three sections and both keys
 * to the Excel export.
 */
package hira.ddmd.jmc.client.presentation.form.samview;

import hira.ddmd.jmc.client.presentation.controller.samview.SViewMedicalBuyList080Controller;

import java.util.Vector;

/**
 * 의약품 구입내역 목록표(Ver.080): the view SViewMedicalBuyList080Controller fills and exports.
 */
public class SViewMedicalBuyList080Frm extends SamViewFrm {

	public SViewMedicalBuyList080Frm() {
		super("의약품 구입내역 목록표(Ver.080)", new String[] {"신청번호", "항목"}, new String[][] {
			{"서식번호", "요양기관기호", "작성자성명", "확인자성명", "신청년월(분기)", "구입신고총건수", "검사승인번호", "참조란"},
			{"제약(수입업소)회사명", "신고품목코드", "품명", "규격", "단위", "줄번호별비고사항", "가중평균가", "최초구입구분"},
			{"줄번호", "구입기관사업자등록번호", "구입기관상호(명칭)", "구입일자", "계약일자", "구입량", "구입단가", "구입총액", "입찰구입구분", "구입기관별비고사항", "품목구분연계번호"} }, false);
		// Byte positions as the claim-file check reads this version.
		setLayout(0, new int[][] {{15, 4}, {19, 8}, {27, 20}, {47, 20}, {67, 6}, {73, 5}, {78, 35}, {113, -1}});
		// Section 1 starts at byte 17 and has four 140-byte text fields end to end from 61:
		// 61+140=201, 201+140=341, 341+140=481, 481+140=621.
		setLayout(1, new int[][] {{17, 35}, {52, 9}, {61, 140}, {201, 140}, {341, 140}, {481, 140}, {621, 10}, {631, 1}});
		// Section 2 starts at byte 12, and its last field {256, 5} ends at byte 261.
		setLayout(2, new int[][] {{12, 5}, {17, 17}, {34, 35}, {69, 8}, {77, 8}, {85, 10}, {95, 10}, {105, 10}, {115, 1}, {116, 140}, {256, 5}});
	}

	public void setComboListApl(Vector<String> aplnoList) {
		fillCombo(0, aplnoList);
	}

	public void setComboListItem(Vector<String> itemList) {
		fillCombo(1, itemList);
	}

	@Override
	protected void keyChanged(int combo) throws Exception {
		// Only the application-number combo triggers a refresh, so a new item choice waits for
		// search.
		if (combo == 0) {
			SViewMedicalBuyList080Controller controller = SViewMedicalBuyList080Controller.getController();
			controller.getItemList(key(0));
			// Takes no argument, so it follows getItemList, which was just given the new key(0).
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
		SViewMedicalBuyList080Controller.getController().loadForm(key(0), key(1));
	}

	@Override
	public void save(String dir, String fileName) throws Exception {
		SViewMedicalBuyList080Controller.getController().saveExcelFile(dir, fileName, list(0), list(1), list(2), key(0), key(1));
	}
}
