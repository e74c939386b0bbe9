/*
 * Loads the three fixed-width files C090.1, C090.2 and C090.3 from one directory and shows the
 * records for a chosen submission number and submission serial number on a three-table form, with
 * an export of the shown data to an .xls workbook through Apache POI. init must run first: it sets
 * the directory and DAO and builds one key map per file, and the item and choice lookups read
 * those maps. The fields fpos, tempList and ite are shared scratch state that each search
 * overwrites, so the methods are not meant to run concurrently.
 */
package hira.ddmd.jmc.client.presentation.controller.samview;

import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.form.samview.SViewCarPACSImageSubmitList010Frm;
import hira.ddmd.jmc.client.presentation.util.SgMessageHnd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import org.apache.log4j.Logger;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.CellRangeAddress;

/**
 * PACS등 영상자료 제출내역서 프로그램
 * 
 */
public class SViewCarPACSImageSubmitList010Controller {

	private static final Logger logger = Logger.getLogger(SViewCarPACSImageSubmitList010Controller.class);

	/**
	 * Eagerly created single instance; the private constructor forces callers through
	 * getController, so every screen shares the same form, maps and lists.
	 */
	private static SViewCarPACSImageSubmitList010Controller conInstanse = new SViewCarPACSImageSubmitList010Controller();

	private SViewCarPACSImageSubmitList010Frm form;

	private SviewDAO dao;

	public Vector<String> smitNoList;

	private Vector<String> itemList;

	private Vector<String> tempList;

	private Iterator<String> ite;

	private HashMap<String, String> smitNoKeyMap1;
	private HashMap<String, String> smitNoKeyMap2;
	private HashMap<String, String> smitNoKeyMap3;

	private SViewCarPACSImageSubmitList010Controller() {
	}

	public static SViewCarPACSImageSubmitList010Controller getController() {
		return conInstanse;
	}

	/**
	 * The character at index 5 of each name ("1", "2" or "3") picks the branch in every switch
	 * below. Rows in file 1 carry the submission number at offset 3, length 12. Rows in files 2
	 * and 3 carry it at offset 0, length 12, followed by a 4-character serial number at offset 12.
	 */
	String spFileName1 = "C090.1";
	String spFileName2 = "C090.2";
	String spFileName3 = "C090.3";

	private String fpos;

	// 조건값
	// 제출번호 시작위치
	int smitNoStrtPos = 3;
	// 제출번호 길이
	int smitNoLen = 12;
	// 제출번호 시작위치
	int smitNoStrtPos2 = 0;
	// 제출번호 길이
	int smitNoLen2 = 12;
	// 제출일련번호 시작위치
	int smitSeqNoPos2 = 12;
	// 제출일련번호 길이
	int smitSeqNo2 = 4;
	// 제출번호 시작위치
	int smitNoStrtPos3 = 0;
	// 제출번호 길이
	int smitNoLen3 = 12;
	// 제출일련번호 시작위치
	int smitSeqNoPos3 = 12;
	// 제출일련번호 길이
	int smitSeqNo3 = 4;

	private String excel;
	static String dir;

	public void init(String filePath) {
		form = new SViewCarPACSImageSubmitList010Frm();
		dao = new SviewDAO();
		// Stored in the static dir field that every DAO call below reads, so it must be set before
		// any search.
		dir = filePath;
		// 제출번호
		smitNoList = new Vector<String>();
		getSmitNoList();

		// With no submission numbers the item list is left empty. Calling firstElement on either
		// empty vector then throws, and the catch below only logs it, so the form is still shown
		// with empty tables.
		if (smitNoList.size() > 0) {
			getItemList(smitNoList.firstElement());
		} else {
			itemList = new Vector<String>();
		}
		// 콤보박스, 시작화면 세팅
		setComboListAplForm();
		setComboListItemForm();
		try {
			loadForm(smitNoList.firstElement(), itemList.firstElement());
		} catch (Exception e1) {
			logger.error("제출번호에 해당되는 자료 불러오기  설정 오류 err msg : " + e1.getMessage());
		}
		form.viewForm();

	}

	/**
	 * 제출번호 파일 선별
	 */
	public void getSmitNoList() {
		searchSmitNoList(spFileName1);
		searchSmitNoList(spFileName2);
		searchSmitNoList(spFileName3);
	}

	/**
	 * 제출번호 key 셋
	 * 
	 * @param filename
	 */
	public void searchSmitNoList(String filename) {
		// For "C090.2", substring(5, 6) gives "2", so map 2 is built using start 0 and length 12.
		// Each map is later queried by submission number for the file position where that number's
		// rows begin.
		switch (Integer.parseInt(filename.substring(5, 6))) {
		case 1:
			smitNoKeyMap1 = dao.getSamPosKey(dir, filename, smitNoStrtPos, smitNoLen, smitNoList);
			break;
		case 2:
			smitNoKeyMap2 = dao.getSamPosKey(dir, filename, smitNoStrtPos2, smitNoLen2, smitNoList);
			break;
		case 3:
			smitNoKeyMap3 = dao.getSamPosKey(dir, filename, smitNoStrtPos3, smitNoLen3, smitNoList);
			break;
		}
	}

	/**
	 * 제출일련번호: C090.2, C090.3 파일에 있는 번호만 불러옴
	 * 
	 * @param smitNo
	 */
	public void getItemList(String smitNo) {
		itemList = new Vector<String>();
		searchItemList(spFileName2, smitNo);
		searchItemList(spFileName3, smitNo);

	}

	/**
	 * C090.2, C090.3 파일을 대상으로 제출번호에 해당되는 제출일련번호 리스트 뽑기
	 * 
	 * @param filename
	 * @param smitNo
	 *            제출번호
	 */
	public void searchItemList(String filename, String smitNo) {
		switch (Integer.parseInt(filename.substring(5, 6))) {
		case 2:
			// A submission number absent from the file yields null, and that file is then skipped.
			// fpos keeps its old value for other names, but only "C090.2" and "C090.3" reach this
			// method.
			fpos = smitNoKeyMap2.get(smitNo);
			break;
		case 3:
			fpos = smitNoKeyMap3.get(smitNo);
			break;
		}
		// 제출번호에 해당하는 검색 시작되는 파일 포인터 위치
		// 제출번호에 해당되는 자료 리스트 얻기
		if (fpos != null) {
			if (filename.substring(5, 6).equals("2")) {

				tempList = dao.getPosEndData(dir, filename, smitNoStrtPos2, smitNoLen2, fpos, smitNo);
			} else if (filename.substring(5, 6).equals("3")) {
				tempList = dao.getPosEndData(dir, filename, smitNoStrtPos3, smitNoLen3, fpos, smitNo);
			}
			String itemdata = null;
			for (ite = tempList.iterator(); ite.hasNext();) {
				String str = ite.next();
				if (filename.substring(5, 6).equals("2")) {
					// Takes characters 12 to 15 as the serial. For example, a row beginning
					// "ABCDEFGHIJKL0001" gives "0001".
					itemdata = str.substring(smitSeqNoPos2, smitSeqNoPos2 + smitSeqNo2);
				} else if (filename.substring(5, 6).equals("3")) {
					itemdata = str.substring(smitSeqNoPos3, smitSeqNoPos3 + smitSeqNo3);
				}
				// Removes duplicates while keeping first-seen order, so serials from file 2 come
				// before new ones from file 3.
				if (!itemList.contains(itemdata)) {
					itemList.add(itemdata);
				}
			}

		}
	}

	/**
	 * 제출번호 콤보박스 셋팅
	 */
	public void setComboListAplForm() {
		form.setComboListApl(smitNoList);
	}

	/**
	 * 제출일련 번호 콤보박스 셋팅
	 */
	public void setComboListItemForm() {
		form.setComboListItem(itemList);
	}

	/**
	 * 입력된 제출번호, 제출일련번호에 해당되는 정보 가져옴
	 * 
	 * @param smitNo
	 *            제출번호
	 * @param itemNo
	 *            제출일련번호
	 */
	public void loadForm(String smitNo, String itemNo) throws Exception {
		getChoiceData(spFileName1, smitNo, itemNo);
		getChoiceData(spFileName2, smitNo, itemNo);
		getChoiceData(spFileName3, smitNo, itemNo);
	}

	/**
	 * filename 파일에서 제출번호, 제출일련번호에 해당되는 자료를 뽑아 폼에 셋팅
	 * 
	 * @param filename
	 * @param smitNo
	 *            제출번호
	 * @param itemNo
	 *            제출일련번호
	 */
	public void getChoiceData(String filename, String smitNo, String itemNo) throws Exception {
		// 제출번호에 해당되는 자료 리스트 얻기
		switch (Integer.parseInt(filename.substring(5, 6))) {
		case 1:
			fpos = smitNoKeyMap1.get(smitNo);
			break;
		case 2:
			fpos = smitNoKeyMap2.get(smitNo);
			break;
		case 3:
			fpos = smitNoKeyMap3.get(smitNo);
			break;
		}
		// A fresh vector per call, so each table receives only the rows of this file.
		Vector<String> listRowData = new Vector<String>();

		if (filename.substring(5, 6).equals("1")) {
			tempList = dao.getPosEndData(dir, filename, smitNoStrtPos, smitNoLen, fpos, smitNo);
		} else if (filename.substring(5, 6).equals("2")) {
			tempList = dao.getPosEndData(dir, filename, smitNoStrtPos2, smitNoLen2, fpos, smitNo);
		} else if (filename.substring(5, 6).equals("3")) {
			tempList = dao.getPosEndData(dir, filename, smitNoStrtPos3, smitNoLen3, fpos, smitNo);

		}
		// File 1 rows are kept whole for the submission. Rows from files 2 and 3 are kept only
		// when their 4-character serial equals itemNo.
		for (ite = tempList.iterator(); ite.hasNext();) {
			String str = ite.next();
			if (filename.substring(5, 6).equals("1")) {
				listRowData.add(str);
			} else if (filename.substring(5, 6).equals("2")) {
				if (itemNo.equals(str.substring(smitSeqNoPos2, smitSeqNoPos2 + smitSeqNo2))) {
					listRowData.add(str);
				}
			} else if (filename.substring(5, 6).equals("3")) {
				if (itemNo.equals(str.substring(smitSeqNoPos3, smitSeqNoPos3 + smitSeqNo3))) {
					listRowData.add(str);
				}
			}
		}
		// A failure while filling one table is logged, and loadForm still goes on to the remaining
		// files.
		try {
			switch (Integer.parseInt(filename.substring(5, 6))) {
			case 1:
				form.setForm1(listRowData); // 입력된 제출번호에 해당되는 부분 테이블에 셋하기
				break;
			case 2:
				form.setForm2(listRowData); // 입력된 제출번호에 해당되는 부분 테이블에 셋하기
				break;
			case 3:
				form.setForm3(listRowData); // 입력된 제출번호에 해당되는 부분 테이블에 셋하기
				break;
			}
		} catch (Exception e) {
			logger.error("getChoiceData() Error Message : " + e.getMessage());
		}
	}

	/**
	 * 엑셀 저장하기
	 */
	@SuppressWarnings("deprecation")
	public void saveExcelFile(String dir, String fname, ArrayList<String> data1, ArrayList<String> data2, ArrayList<String> data3, String aplNo, String itmTpNo) {
		// The dir parameter shadows the static field, so the workbook is written to the caller's
		// directory as fname + ".xls".
		excel = new File(dir, fname + ".xls").getAbsolutePath();

		HSSFWorkbook wb = new HSSFWorkbook();
		FileOutputStream fileOut = null;
		ExcelCom ex = ExcelCom.getCom();

		Map<String, HSSFCellStyle> styles = ex.createStyles(wb);

		HSSFSheet sheet = wb.createSheet("PACS등 영상자료 제출내역서(ver.010)");

		// CREATE TITLE
		HSSFRow titleRow = sheet.createRow(0);
		titleRow.setHeightInPoints(35);
		HSSFCell titleCell = titleRow.createCell(0);

		ex.setText(ex.getCell(sheet, 0, 0), fname);
		titleCell.setCellStyle(styles.get("title"));
		// The title spans columns 0 to 9. Each data block below also sums to 10 columns: five
		// cells of 2, eight of 1 plus one of 2, 9 for the note block, and 10 for the file name
		// block.
		sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, 9));

		// The argument is the label's character count, so this sizes column 4 ("제출일련번호" below
		// gives column 6). The loop at the end resizes columns 0 to 9 again.
		sheet.autoSizeColumn((short) "제출번호".length());
		ex.setText(ex.getCell(sheet, 1, 0), "제출번호");
		ex.setText(ex.getCell(sheet, 1, 1), aplNo);

		sheet.autoSizeColumn((short) "제출일련번호".length());
		ex.setText(ex.getCell(sheet, 1, 2), "제출일련번호");
		ex.setText(ex.getCell(sheet, 1, 3), itmTpNo);

		ex.getCell(sheet, 1, 0).setCellStyle(styles.get("common"));
		ex.getCell(sheet, 1, 2).setCellStyle(styles.get("common"));
		ex.getCell(sheet, 1, 1).setCellStyle(styles.get("cell"));
		ex.getCell(sheet, 1, 3).setCellStyle(styles.get("cell"));

		// Data starts at row 3, leaving row 2 empty under the header row. row is then advanced to
		// the value each helper returns.
		int row = 3;
		String cData[] = new String[data1.size()];
		data1.toArray(cData);

		String title1[] = { "서식번호", "자료구분", "의료기관기호", "담당자", "총건수" };
		int[] cellSize1 = { 2, 2, 2, 2, 2 };

		row = ex.setExcelData(title1, 0, cellSize1, row, false, sheet, styles.get("common"));
		row = ex.setExcelData(cData, 0, cellSize1, row, false, sheet, styles.get("cell"));

		cData = new String[data2.size()];
		data2.toArray(cData);

		String title2[] = { "접수번호", "청구번호", "명세서일련번호", "환자성명", "환자주민등록번호", "당월진료개시일", "보험자종별구분", "진료분야구분", "심사구분" };
		int[] cellSize2 = { 1, 1, 1, 1, 1, 1, 1, 1, 2 };
		row = ex.setExcelData(title2, 0, cellSize2, row, false, sheet, styles.get("common"));
		row = ex.setExcelData(cData, 0, cellSize2, row, false, sheet, styles.get("cell"));

		String title2_1[] = { "참조란" };
		int[] cellSize2_1 = { 9 };
		// Reuses the data2 array, passing 9 and 3 to the helper for the reference block that sits
		// under the statement rows.
		row = ex.setExcelRowData(title2_1, cData, 9, cellSize2_1, row, 3, sheet, styles);
		row++;

		cData = new String[data3.size()];
		data3.toArray(cData);
		String title3[] = { "파일명" };
		int[] cellSize3 = { 10 };

		row = ex.setExcelData(title3, 0, cellSize3, row, false, sheet, styles.get("common"));
		row = ex.setExcelData(cData, 0, cellSize3, row, true, sheet, styles.get("cell"));

		// 셀너비 조절
		for (int i = 0; i < 10; i++) {
			sheet.autoSizeColumn((short) i);
			sheet.setColumnWidth(i, sheet.getColumnWidth(i) + 1000);
		}

		try {
			// The success or failure dialog uses a null parent window. The finally block closes
			// the stream even after a write error, and only logs a failure to close.
			fileOut = new FileOutputStream(excel);
			wb.write(fileOut);
			SgMessageHnd.msgCommonView(null, "엑셀저장 성공");
		} catch (IOException e) {
			SgMessageHnd.msgErrorView(null, "엑셀저장 실패");
			logger.error("excel 파일 저장 도중 오류가 발생하였습니다.", e);
		} finally {
			if (fileOut != null) {
				try {
					fileOut.close();
				} catch (IOException e) {
					logger.error("excel 파일 FileOutputStream close 도중 오류가 발생하였습니다.");
				}
			}
		}

	}

}
