/*
 * Drives a screen that browses fixed-width records from three data files, N010.1, N010.2 and
 * N010.3, in one folder, and can export the chosen records to an .xls sheet. init builds three
 * cascading combo lists: the application types (apltp), then receive dates (rcvdte) for one type,
 * then claim numbers (dmdno) for one type and date. loadForm then filters each file's rows down to
 * that choice and hands them to the form. All state lives in fields of one shared instance.
 * getApltpList must run before any lookup, because it fills the three key maps that getListData
 * and getChoiceData read.
 */
package hira.ddmd.jmc.client.presentation.controller.samview;

import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.form.samview.RViewCarReceiveReturn010Frm;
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

public class RViewCarReceiveReturn010Controller {
	private static final Logger logger = Logger.getLogger(RViewCarReceiveReturn010Controller.class);
	/**
	 * Created eagerly and returned by getController; the constructor is private, so every caller
	 * shares these fields.
	 */
	private static RViewCarReceiveReturn010Controller conInstanse = new RViewCarReceiveReturn010Controller();
	private RViewCarReceiveReturn010Frm form;
	private SviewDAO dao;

	public Vector<String> apltpList; // 첫번째 콤보리스트 값
	public Vector<String> rcvdteList; // 두번째 콤보리스트 값
	public Vector<String> dmdnoList; // 세번째 콤보리스트 값
	/**
	 * Scratch fields reused by several methods, so each call overwrites what the previous call
	 * left here.
	 */
	private Vector<String> tempList;
	private Iterator<String> ite;
	/**
	 * Maps returned by the DAO for N010.1, N010.2 and N010.3, keyed by apltp; the value fetched
	 * from them is passed on to getPosEndDataReader as a position.
	 */
	private HashMap<String, String> apltpKeyMap1;
	private HashMap<String, String> apltpKeyMap2;
	private HashMap<String, String> apltpKeyMap3;

	private RViewCarReceiveReturn010Controller() {
	}

	public static RViewCarReceiveReturn010Controller getController() {
		return conInstanse;
	}

	/**
	 * The sixth character of each name (substring(5, 6)) picks the file's field layout: "N010.2"
	 * gives "2", so the switches use apltpStrtPos2 and the other *2 offsets.
	 */
	String spFileName1 = "N010.1";
	String spFileName2 = "N010.2";
	String spFileName3 = "N010.3";
	private String fpos;
	/**
	 * Static and set by init, so it holds the folder of the last init call for every method that
	 * reads files.
	 */
	static String dir;
	/*
	 * 각 파일의 레코드에서 신청구분, 접수일자, 청구번호를 파싱하기 위한 위치와 길이
	 */
	// N010.1
	int apltpStrtPos = 5; // 신청구분 strt 위치
	int apltpLen = 1; // 신청구분 길이
	int rcvdteStrtPos = 6; // 접수일자 strt 위치
	int rcvdteLen = 8; // 접수일자 길이

	// N010.2
	int apltpStrtPos2 = 0; // 신청구분 strt 위치
	int apltpLen2 = 1; // 신청구분 길이
	int rcvdteStrtPos2 = 1; // 접수일자 strt 위치
	int rcvdteLen2 = 8; // 접수일자 길이
	int dmdnoStrtPos2 = 20; // 청구번호 strt 위치
	int dmdnoLen2 = 12; // 청구번호 길이

	// N010.3
	int apltpStrtPos3 = 0; // 신청구분 strt 위치
	int apltpLen3 = 1; // 신청구분 길이
	int rcvdteStrtPos3 = 1; // 접수일자 strt 위치
	int rcvdteLen3 = 8; // 접수일자 길이
	int dmdnoStrtPos3 = 9; // 청구번호 strt 위치
	int dmdnoLen3 = 12; // 청구번호 길이
	private String excel;

	/**
	 * Resets the form, DAO and apltp list, then fills the cascade from the first element of each
	 * list, so a fresh screen shows the first type, date and number.
	 */
	public void init(String folderName) {
		form = new RViewCarReceiveReturn010Frm();
		dao = new SviewDAO();
		dir = folderName;
		apltpList = new Vector<String>();

		// 신청구분 콤보리스트 세팅
		getApltpList();

		// With no types found, both lower lists are created empty, so the calls below still have
		// lists to pass.
		if (apltpList.size() > 0) {
			getRcvdteList(apltpList.firstElement());
		} else {
			rcvdteList = new Vector<String>();
			dmdnoList = new Vector<String>();
		}

		setComboListForm();
		setComboListSpecForm("0");
		try {
			// firstElement throws on an empty Vector; that exception is caught below and only
			// logged, and the form is still shown.
			loadForm(apltpList.firstElement(), rcvdteList.firstElement(), dmdnoList.firstElement());
		} catch (Exception e) {
			logger.error("청구,신청번호에 해당되는 자료 불러오기  설정 오류 err msg : " + e.getMessage());
		}
		form.viewForm();
	}

	/**
	 * Runs once per file, in file order, with the same apltpList passed to each read, and stores
	 * one key map per file.
	 */
	public void getApltpList() {
		searchApltpList(spFileName1);
		searchApltpList(spFileName2);
		searchApltpList(spFileName3);
	}

	/**
	 * @param filename 검색 파일이름
	 */
	private void searchApltpList(String filename) {
		// Example: "N010.3".substring(5, 6) is "3", so case 3 uses offset 0 and length 1 and sets
		// apltpKeyMap3; a name whose sixth character is not a digit makes parseInt throw.
		switch (Integer.parseInt(filename.substring(5, 6))) {
		case 1:
			apltpKeyMap1 = dao.getSamPosKeyReader(dir, filename, apltpStrtPos, apltpLen, apltpList);
			break;
		case 2:
			apltpKeyMap2 = dao.getSamPosKeyReader(dir, filename, apltpStrtPos2, apltpLen2, apltpList);
			break;
		case 3:
			apltpKeyMap3 = dao.getSamPosKeyReader(dir, filename, apltpStrtPos3, apltpLen3, apltpList);
			break;
		}
	}

	public void setComboListForm() {
		form.setComboList(apltpList);
	}

	public void setComboListSpecForm(String comkey) {
		form.setComboList(comkey, rcvdteList, dmdnoList);
	}

	/**
	 * Rebuilds the date list from all three files, then cascades to the claim numbers for the
	 * first date found; with no dates, the claim list is simply emptied.
	 */
	public void getRcvdteList(String aplTp) {
		rcvdteList = new Vector<String>();

		// 접수일자(rcvdteList) 콤보리스트값
		searchComboListSub(spFileName1, aplTp);
		searchComboListSub(spFileName2, aplTp);
		searchComboListSub(spFileName3, aplTp);

		if (rcvdteList.size() > 0) {
			String rcvDte = rcvdteList.firstElement();
			getDmdNoList(aplTp, rcvDte);
		} else {
			dmdnoList = new Vector<String>();
		}
	}

	/**
	 * Only N010.2 and N010.3 are searched, because N010.1 has no claim-number offsets defined.
	 */
	public void getDmdNoList(String aplTp, String rcvDte) {
		dmdnoList = new Vector<String>();
		searchComboListSub(spFileName2, aplTp, rcvDte);
		searchComboListSub(spFileName3, aplTp, rcvDte);
	}

	/**
	 * @param filename : 파일명
	 * @param aplTp    : 신청구분
	 * @return         : aplTp에 해당하는 필드들
	 */
	private Vector<String> getListData(String filename, String aplTp) {
		// Looks up the apltp key in the map for this file, then reads that file's rows through the
		// DAO using the file's apltp offset and length.
		switch (Integer.parseInt(filename.substring(5, 6))) {
		case 1:
			fpos = apltpKeyMap1.get(aplTp);
			break;
		case 2:
			fpos = apltpKeyMap2.get(aplTp);
			break;
		case 3:
			fpos = apltpKeyMap3.get(aplTp);
			break;
		}

		if (filename.substring(5, 6).equals("1")) {
			tempList = dao.getPosEndDataReader(dir, filename, apltpStrtPos, apltpLen, fpos, aplTp);
		} else if (filename.substring(5, 6).equals("2")) {
			tempList = dao.getPosEndDataReader(dir, filename, apltpStrtPos2, apltpLen2, fpos, aplTp);
		} else {
			tempList = dao.getPosEndDataReader(dir, filename, apltpStrtPos3, apltpLen3, fpos, aplTp);
		}

		return tempList;
	}

	/**
	 * 
	   데이터 파일(N010.1~3)에서 콤보리스트 값 "신청구분", "접수일자"만 검색
	   함수 searchComboListSub 호출 전    rcvdteList = new Vector<String>(); 가 선언되어 있어야 함.
	   
	 * @param filename : N010.1, N010.2, N010.3
	 * @param aplTp    : 신청구분
	 */
	private void searchComboListSub(String filename, String aplTp) {
		// Keeps the first appearance of each date, so the combo order follows the order of the
		// files and of the rows within them.
		Vector<String> listRowData = getListData(filename, aplTp);

		String firstExmNo = "";
		String tempStr1 = "";
		String tempStr = "";

		ite = listRowData.iterator();
		while (ite.hasNext()) {
			tempStr = ite.next();
			if (filename.substring(5, 6).equals("1")) {
				// In N010.1 the type is character 5 and the date is characters 6 to 13; a row
				// shorter than 14 characters makes substring throw.
				firstExmNo = tempStr.substring(apltpStrtPos, apltpStrtPos + apltpLen);
				tempStr1 = tempStr.substring(rcvdteStrtPos, rcvdteStrtPos + rcvdteLen);
			} else if (filename.substring(5, 6).equals("2")) {
				firstExmNo = tempStr.substring(apltpStrtPos2, apltpStrtPos2 + apltpLen2);
				tempStr1 = tempStr.substring(rcvdteStrtPos2, rcvdteStrtPos2 + rcvdteLen2);
			} else {
				firstExmNo = tempStr.substring(apltpStrtPos3, apltpStrtPos3 + apltpLen3);
				tempStr1 = tempStr.substring(rcvdteStrtPos3, rcvdteStrtPos3 + rcvdteLen3);
			}

			// Rows are checked again against aplTp, so a row from the reader with another type
			// never adds a date.
			if (aplTp.equals(firstExmNo)) {
				if (!rcvdteList.contains(tempStr1)) {
					rcvdteList.add(tempStr1);
				}
			}
		}
	}

	/**
	 * 		데이터 파일(N010.2~3)에서 콤보리스트 값
		"신청구분(aplTp)", "접수일자(rcvDte)", " 청구번호(dmdno)" 검색
		
		 함수 searchComboListSub 호출 전        dmdnoList = new Vector<String>();
									가 선언되어 있어야 함.
	 * @param filename
	 * @param aplTp
	 * @param rcvDte
	 */
	private void searchComboListSub(String filename, String aplTp, String rcvDte) {
		// Same pattern as the two-argument form, but the date must match as well, and the claim
		// number is taken from offset 20 in N010.2 or offset 9 in N010.3, twelve characters long.
		Vector<String> listRowData = getListData(filename, aplTp);
		String firstExmNo = "";
		String tempStr1 = "";
		String tempStr2 = "";
		String tempStr = "";

		ite = listRowData.iterator();
		while (ite.hasNext()) {
			tempStr = ite.next();
			if (filename.substring(5, 6).equals("2")) {
				firstExmNo = tempStr.substring(apltpStrtPos2, apltpStrtPos2 + apltpLen2);
				tempStr1 = tempStr.substring(rcvdteStrtPos2, rcvdteStrtPos2 + rcvdteLen2);
				tempStr2 = tempStr.substring(dmdnoStrtPos2, dmdnoStrtPos2 + dmdnoLen2);
			} else {
				firstExmNo = tempStr.substring(apltpStrtPos3, apltpStrtPos3 + apltpLen3);
				tempStr1 = tempStr.substring(rcvdteStrtPos3, rcvdteStrtPos3 + rcvdteLen3);
				tempStr2 = tempStr.substring(dmdnoStrtPos3, dmdnoStrtPos3 + dmdnoLen3);
			}

			if (aplTp.equals(firstExmNo) && rcvDte.equals(tempStr1)) {
				if (!dmdnoList.contains(tempStr2)) {
					dmdnoList.add(tempStr2);
				}
			}
		}
	}

	/**
	 * 신청구분, 접수일자, 청구번호에 해당하는 자료를 각 파일에서 읽어 화면에 설정
	 * @param aplTp  : 신청구분
	 * @param rcvDte : 접수일자
	 * @param dmdNo  : 청구번호
	 * @throws Exception
	 */
	public void loadForm(String aplTp, String rcvDte, String dmdNo) throws Exception {
		// Each file fills its own section of the form, through setForm1, setForm2 and setForm3 in
		// turn.
		getChoiceData(spFileName1, aplTp, rcvDte, dmdNo);
		getChoiceData(spFileName2, aplTp, rcvDte, dmdNo);
		getChoiceData(spFileName3, aplTp, rcvDte, dmdNo);
	}

	/**
	 * Repeats the key-map lookup and read from getListData, then keeps only rows whose date, and
	 * for files 2 and 3 also claim number, equal the chosen values.
	 */
	private void getChoiceData(String filename, String aplTp, String rcvDte, String dmdNo) throws Exception {
		switch (Integer.parseInt(filename.substring(5, 6))) {
		case 1:
			fpos = apltpKeyMap1.get(aplTp);
			break;
		case 2:
			fpos = apltpKeyMap2.get(aplTp);
			break;
		case 3:
			fpos = apltpKeyMap3.get(aplTp);
			break;
		}

		Vector<String> listRowData = new Vector<String>();

		if (filename.substring(5, 6).equals("1")) {
			tempList = dao.getPosEndDataReader(dir, filename, apltpStrtPos, apltpLen, fpos, aplTp);
		} else if (filename.substring(5, 6).equals("2")) {
			tempList = dao.getPosEndDataReader(dir, filename, apltpStrtPos2, apltpLen2, fpos, aplTp);
		} else {
			tempList = dao.getPosEndDataReader(dir, filename, apltpStrtPos3, apltpLen3, fpos, aplTp);
		}

		String str;
		ite = tempList.iterator();
		while (ite.hasNext()) {
			str = ite.next();
			// N010.1 rows are matched on date alone; with no claim-number field there, dmdNo is
			// ignored for this file.
			if (filename.substring(5, 6).equals("1")) {
				if (rcvDte.equals(str.substring(rcvdteStrtPos, rcvdteStrtPos + rcvdteLen))) {
					listRowData.add(str);
				}
			} else if (filename.substring(5, 6).equals("2")) {
				if (rcvDte.equals(str.substring(rcvdteStrtPos2, rcvdteStrtPos2 + rcvdteLen2)) && dmdNo.equals(str.substring(dmdnoStrtPos2, dmdnoStrtPos2 + dmdnoLen2))) {
					listRowData.add(str);
				}
			} else {
				if (rcvDte.equals(str.substring(rcvdteStrtPos3, rcvdteStrtPos3 + rcvdteLen3)) && dmdNo.equals(str.substring(dmdnoStrtPos3, dmdnoStrtPos3 + dmdnoLen3))) {
					listRowData.add(str);
				}
			}
		}
		// A failure while setting one section is printed and not rethrown, so loadForm still goes
		// on to the remaining files.
		try {
			switch (Integer.parseInt(filename.substring(5, 6))) {
			case 1:
				form.setForm1(listRowData);
				break;
			case 2:
				form.setForm2(listRowData);
				break;
			case 3:
				form.setForm3(listRowData);
				break;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Excel 파일 저장 함수
	 * @param dir
	 * @param fname
	 * @param data1
	 * @param data2
	 * @param data3
	 * @param aplTp
	 * @param rcvDte
	 * @param dmdNo
	 */
	public void saveExcelFile(String dir, String fname, ArrayList data1, ArrayList data2, ArrayList data3, String aplTp, String rcvDte, String dmdNo) {
		// The stream below writes to this path under the dir argument, not the static dir field,
		// and replaces an existing file of the same name.
		this.excel = new File(dir, fname + ".xls").getAbsolutePath();

		HSSFWorkbook wb = new HSSFWorkbook();
		ExcelCom ex = ExcelCom.getCom();
		Map<String, HSSFCellStyle> styles = ex.createStyles(wb);

		HSSFSheet sheet = wb.createSheet("진료수가 청구,명세서 등 접수(반송)증(Ver.010)");
		HSSFRow titleRow = sheet.createRow(0);
		titleRow.setHeightInPoints(35);

		HSSFCell titleCell = titleRow.createCell(0);
		ex.setText(ex.getCell(sheet, 0, 0), fname);
		titleCell.setCellStyle(styles.get("title"));

		// The title row spans columns 0 to 8, the same nine columns that are sized at the end.
		sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, 8));

		// 신청구분 / 접수일자
		ex.setText(ex.getCell(sheet, 1, 0), "신청구분");
		ex.getCell(sheet, 1, 0).setCellStyle(styles.get("common"));
		ex.getCell(sheet, 1, 1).setCellStyle(styles.get("cell"));
		ex.setText(ex.getCell(sheet, 1, 1), aplTp);
		ex.setText(ex.getCell(sheet, 1, 2), "접수일자");
		ex.getCell(sheet, 1, 2).setCellStyle(styles.get("common"));
		ex.getCell(sheet, 1, 3).setCellStyle(styles.get("cell"));
		ex.setText(ex.getCell(sheet, 1, 3), rcvDte);

		// 청구/신청(통보)번호
		ex.setText(ex.getCell(sheet, 1, 4), "청구/신청(통보)번호");
		ex.getCell(sheet, 1, 4).setCellStyle(styles.get("common"));
		ex.getCell(sheet, 1, 5).setCellStyle(styles.get("cell"));
		ex.setText(ex.getCell(sheet, 1, 5), dmdNo);

		// Rows 0 and 1 hold the title and the key fields; the first block starts at row 3, leaving
		// row 2 blank.
		int row = 3;

		// 보험회사등, 서식번호, 의료기관기호
		String[] cData1 = new String[data1.size()];
		data1.toArray(cData1);
		String[] title1 = { "보험회사등(코드)", "서식번호", "의료기관기호" };
		int[] cellSize1 = { 3, 3, 3 };
		// Each setExcelData call returns the row index to use next, and row is threaded through
		// every block so the blocks stack down the sheet.
		row = ex.setExcelData(title1, 0, cellSize1, row, false, sheet, styles.get("common"));
		row = ex.setExcelData(cData1, 0, cellSize1, row, false, sheet, styles.get("cell"));

		// 참조란
		String[] title1_1 = { "참조란" };
		int[] cellSize1_1 = { 8 };
		// Takes cData1 and the value 3 together with the reference-field title; how these are
		// placed is decided inside ExcelCom.
		row = ex.setExcelRowData(title1_1, cData1, 3, cellSize1_1, row, 3, sheet, styles);

		// Leaves one blank row between blocks, and again before the reason block.
		row++;
		// 접수증 내용
		String[] cData2 = new String[data2.size()];
		data2.toArray(cData2);
		String[] title2 = { "구분", "접수번호", "보험자종별구분", "위탁기관기호", "접수구분", "건수", "청구액", "진료년월", "청구구분" };
		// Nine columns of width 1 match the nine receipt titles; in the reason block, widths 1, 4
		// and 4 also add up to nine.
		int[] cellSize2 = { 1, 1, 1, 1, 1, 1, 1, 1, 1 };
		row = ex.setExcelData(title2, 0, cellSize2, row, false, sheet, styles.get("common"));
		row = ex.setExcelData(cData2, 0, cellSize2, row, false, sheet, styles.get("cell"));

		row++;
		// 명세서별 사유
		String[] cData3 = new String[data3.size()];
		data3.toArray(cData3);
		String[] title3 = { "명세서일련번호", "사유코드", "비고" };
		int[] cellSize3 = { 1, 4, 4 };
		row = ex.setExcelData(title3, 0, cellSize3, row, false, sheet, styles.get("common"));
		row = ex.setExcelData(cData3, 0, cellSize3, row, false, sheet, styles.get("cell"));

		for (int i = 0; i < 9; i++) {
			sheet.autoSizeColumn((short) i);
			// POI column widths are in 1/256 of a character, so adding 1500 widens each auto-sized
			// column by about six characters.
			sheet.setColumnWidth(i, sheet.getColumnWidth(i) + 1500);
		}

		FileOutputStream fileOut = null;

		try {
			// The whole workbook stays in memory until this write, so nothing reaches disk if
			// building the sheet fails first.
			fileOut = new FileOutputStream(excel);
			wb.write(fileOut);
			SgMessageHnd.msgCommonView(null, "엑셀저장 성공");
		} catch (IOException ex1) {
			// Only an IOException gives the failure message; any other exception passes up to the
			// caller without a dialog.
			SgMessageHnd.msgErrorView(null, "엑셀저장 실패");
			logger.error("excel 파일 저장 도중 오류가 발생하였습니다.", ex1);
		} finally {
			// The stream stays null when opening the file failed, so it is closed only if it was
			// opened.
			if (fileOut != null) {
				try {
					fileOut.close();
				} catch (IOException ex1) {
					logger.error("excel 파일 FileOutputStream close 도중 오류가 발생하였습니다.");
				}
			}
		}
	}
}
