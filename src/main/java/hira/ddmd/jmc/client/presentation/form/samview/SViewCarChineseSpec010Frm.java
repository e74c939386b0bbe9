/*
 * Shows one ver.010 traditional-medicine statement, chosen by 청구번호 and 명세서일련번호, in four sections,
 * with SViewCarChineseSpec010Controller.getController() supplying lists, records and the Excel
 * export. Choosing a 청구번호 reloads the 명세서일련번호 choices. search loads the statement by both keys.
 * demand opens the claim view with the directory this controller reports.
 */
package hira.ddmd.jmc.client.presentation.form.samview;

import hira.ddmd.jmc.client.presentation.controller.samview.SViewCarChineseSpec010Controller;
import hira.ddmd.jmc.client.presentation.controller.samview.SViewCarDemand010Controller;

import java.util.Vector;

/**
 * 한방 진료수가 명세서(Ver.010): the view SViewCarChineseSpec010Controller fills and exports.
 */
public class SViewCarChineseSpec010Frm extends SamViewFrm {

	/**
	 * Four sections are declared, with 17, 4, 11 and 4 columns, and each gets a layout with
	 * exactly that many pairs.
	 */
	public SViewCarChineseSpec010Frm() {
		super("한방 진료수가 명세서(Ver.010)", new String[] {"청구번호", "명세서일련번호"}, new String[][] {
			{"서식번호", "의료기관기호", "청구구분 코드", "청구구분 접수번호", "청구구분 명세서 일련번호", "청구구분 사유코드", "최초 입원개시일", "사고접수번호", "지급보증번호", "환자성명", "환자주민등록번호", "진료일수", "입원(총내원)일수", "진료결과", "진료비총액", "환자납부총액", "청구액"},
			{"상병분류구분", "상병분류기호", "진료과목", "내원일자,당월진료개시일"},
			{"항번호", "목번호", "줄번호", "코드구분", "코드", "단가", "1일투여량,투여(실시)횟수", "총투여일수 ,실시횟수", "금액", "가감등구분", "변경일"},
			{"발생단위구분", "줄번호", "특정내역구분", "특정내역"} }, true);
		// Byte positions as the claim-file check reads this version.
		setLayout(0, new int[][] {{15, 4}, {19, 8}, {27, 1}, {28, 7}, {35, 5}, {40, 2}, {42, 8}, {50, 30}, {80, 17}, {97, 20}, {117, 13}, {130, 3}, {133, 3}, {136, 1}, {137, 10}, {147, 10}, {157, 10}});
		// As in section 0, each pair starts where the previous one ends, for example 15+1=16,
		// 16+6=22 and 22+2=24, so a change to one width shifts every later start; every section
		// here begins at 15.
		setLayout(1, new int[][] {{15, 1}, {16, 6}, {22, 2}, {24, 8}});
		setLayout(2, new int[][] {{15, 2}, {17, 2}, {19, 4}, {23, 1}, {24, 9}, {33, 10}, {43, 7}, {50, 3}, {53, 10}, {63, 10}, {73, 8}});
		setLayout(3, new int[][] {{15, 1}, {16, 4}, {20, 5}, {25, -1}});
	}

	/**
	 * Fills combo 0, the 청구번호 key, while setComboListSpec fills combo 1.
	 */
	public void setComboListDmd(Vector<String> dmdnoList) {
		fillCombo(0, dmdnoList);
	}

	public void setComboListSpec(Vector<String> specseqnoList) {
		fillCombo(1, specseqnoList);
	}

	/**
	 * Only combo 0 is handled, and its controller call setComboListSpecForm takes no index; a new
	 * 명세서일련번호 pick waits for search.
	 */
	@Override
	protected void keyChanged(int combo) throws Exception {
		if (combo == 0) {
			SViewCarChineseSpec010Controller controller = SViewCarChineseSpec010Controller.getController();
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
		SViewCarChineseSpec010Controller.getController().loadForm(key(0), key(1));
	}

	/**
	 * Opens the claim view on the same directory as this statement view by passing it getDir from
	 * the statement controller.
	 */
	@Override
	protected void demand() throws Exception {
		SViewCarDemand010Controller.getController().init(SViewCarChineseSpec010Controller.getController().getDir());
	}

	@Override
	public void save(String dir, String fileName) throws Exception {
		SViewCarChineseSpec010Controller.getController().saveExcelFile(dir, fileName, list(0), list(1), list(2), list(3), key(0), key(1));
	}
}
