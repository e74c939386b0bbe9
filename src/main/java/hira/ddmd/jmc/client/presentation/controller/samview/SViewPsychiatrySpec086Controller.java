/*
 * Shows one psychiatry claim statement split over three fixed-width text files in one directory,
 * and exports a shown statement to an .xls workbook. init indexes every file's claim numbers
 * through SviewDAO, builds the receipt-number list for the first claim, fills the form's two combo
 * boxes and loads the first claim/receipt pair into the form before showing it. Later selections
 * reuse the three position maps filled by getDmdNoList, so that call must come before
 * getSpecSeqNoList, searchSpecSeqNoList or getChoiceData. saveExcelFile is independent of that
 * state and lays out the caller's five lists as sections of a single sheet with Apache POI.
 */
package hira.ddmd.jmc.client.presentation.controller.samview;

import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.form.samview.SViewPsychiatrySpec086Frm;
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

public class SViewPsychiatrySpec086Controller {

	private static final Logger logger = Logger.getLogger(SViewPsychiatrySpec086Controller.class);

	/**
	 * Eagerly created single instance; the constructor is private, so all callers share this
	 * object and the list, map and fpos fields below.
	 */
	private static SViewPsychiatrySpec086Controller controller = new SViewPsychiatrySpec086Controller();

	private SViewPsychiatrySpec086Frm form;

	private SviewDAO dao;

	/**
	 * One list for all three files: the same vector is handed to each getSamPosKey call, in file
	 * order 1, 2, 3.
	 */
	public Vector<String> dmdnoList;  	//전체 파일들의 청구번호를 담은 list 

	private Vector<String> specnoList;	//청구번호의 접수번호를 담은 list

	private Vector<String> tempList;	//청구번호의 자료들을 임시로 담은 list

	private Iterator<String> ite;

	/**
	 * Maps a claim number to a start position kept as a String, which is later passed back
	 * unchanged to getPosEndData to read that claim's records.
	 */
	private HashMap<String, String> dmdnoKeyMap1;	//1 파일에 대한 청구번호, 시작위치 저장

	private HashMap<String, String> dmdnoKeyMap2;	//2 파일에 대한 청구번호, 시작위치 저장

	private HashMap<String, String> dmdnoKeyMap3;	//3 파일에 대한 청구번호, 시작위치 저장


	public static SViewPsychiatrySpec086Controller getController() {

		return controller;
	}

	/**
	 * The file number is taken from character index 5 of these names, so they must keep the form
	 * "H040.n" with n from 1 to 3.
	 */
	String spFileName1 = "H040.1";	//정신건강의학과 읽어올 전문1

	String spFileName2 = "H040.2";  //정신건강의학과 읽어올 전문2

	String spFileName3 = "H040.3";  //정신건강의학과 읽어올 전문3



	/**
	 * Scratch value shared by the lookup methods; a file digit outside 1 to 3 skips every switch
	 * case and leaves the previous lookup in place.
	 */
	private String fpos;

	/**
	 * A claim number occupies record characters 0 to 9, and the receipt number characters 10 to
	 * 14.
	 */
	int dmdnoStrtPos = 0;

	int dmdnoLen = 10;

	int specnoStrtPos = 10; //접수번호 시작위치

	int specnoLen = 5;      //접수번호 길이


	private String excel;   //엑셀 파일명

	/**
	 * Static, so it is shared by every caller; set by init and read by each DAO call and by
	 * getDir.
	 */
	static String dir;

	private SViewPsychiatrySpec086Controller() {

	}

	public void init(String filePath) {

		form = new SViewPsychiatrySpec086Frm();
		
		dao = new SviewDAO();

		dir = filePath;

		dmdnoList = new Vector<String>();

		getDmdNoList();

		//첫 번째 청구번호로 접수번호 list를 구성

		if (dmdnoList.size() > 0) {
			// Receipt numbers are gathered only for the first claim number, matching the default
			// selection of the claim combo.
			getSpecSeqNoList(dmdnoList.firstElement());

		} else {

			// An empty list keeps setComboListSpecForm from receiving null when no claim numbers
			// were found.
			specnoList = new Vector<String>();

		}
     
		setComboListDmdForm();

		setComboListSpecForm();

		try {

			// With an empty claim or receipt list, firstElement throws NoSuchElementException,
			// which the catch below logs; the form is still shown, just without loaded data.
			loadForm(dmdnoList.firstElement(), specnoList.firstElement());

		}

		catch (Exception e1) {

			logger.error("청구번호에 해당되는 자료 불러오기  설정 오류 err msg : " + e1.getMessage()); 

		}

		form.viewForm();

	}

	/**
	 * <pre>
	 * 청구번호 list값을 가져옴.
	 * </pre>
	 * 
	 */
	public void getDmdNoList() {

		searchDmdNoList(spFileName1);

		searchDmdNoList(spFileName2);

		searchDmdNoList(spFileName3);

	}

	/**
	 * <pre>
	 * 파일에서 청구번호 list값을 가져옴.
	 * </pre>
	 * 
	 * @param filename
	 * 
	 */
	public void searchDmdNoList(String filename) {

		// The digit after the dot chooses the map: for "H040.2", substring(5, 6) is "2", so the
		// result is stored in dmdnoKeyMap2.
		switch (Integer.parseInt(filename.substring(5, 6))) {

		case 1:

			dmdnoKeyMap1 = dao.getSamPosKey(dir, filename, dmdnoStrtPos, dmdnoLen, dmdnoList);

			break;

		case 2:

			dmdnoKeyMap2 = dao.getSamPosKey(dir, filename, dmdnoStrtPos, dmdnoLen, dmdnoList);

			break;

		case 3:

			dmdnoKeyMap3 = dao.getSamPosKey(dir, filename, dmdnoStrtPos, dmdnoLen, dmdnoList);

			break;

		}

	}

	/**
	 * <pre>
	 * 접수번호 list 값을 가져옴.
	 * </pre>
	 * 
	 * @param dmdNo
	 * 
	 */
	public void getSpecSeqNoList(String dmdNo) {

		// Replaced rather than cleared, so the list holds only the receipt numbers of the given
		// claim number.
		specnoList = new Vector<String>();

		searchSpecSeqNoList(spFileName1, dmdNo);

		searchSpecSeqNoList(spFileName2, dmdNo);

		searchSpecSeqNoList(spFileName3, dmdNo);

	}

	/**
	 * <pre>
	 * 파일에서 접수번호 list 값을 가져옴.
	 * </pre>
	 * 
	 * @param filename
	 * @param dmdNo
	 * 
	 */
	public void searchSpecSeqNoList(String filename, String dmdNo) {

		// Needs the maps from getDmdNoList; before that call they are null and get throws
		// NullPointerException.
		switch (Integer.parseInt(filename.substring(5, 6))) {

		case 1:

			fpos = dmdnoKeyMap1.get(dmdNo);

			break;

		case 2:

			fpos = dmdnoKeyMap2.get(dmdNo);

			break;

		case 3:

			fpos = dmdnoKeyMap3.get(dmdNo);

			break;

		}

		// A file that does not contain the claim number has no start position and adds nothing.
		if (fpos != null) {

			tempList = dao.getPosEndData(dir, filename, dmdnoStrtPos, dmdnoLen, fpos, dmdNo);

			ite = tempList.iterator();

			while (ite.hasNext()) {

				String data = ite.next();

				// Takes the five receipt characters: for a record beginning "12345678900042",
				// substring(10, 15) gives "00042".
				String specnodata = data.substring(specnoStrtPos, specnoStrtPos + specnoLen);

				// Duplicates across records and files are dropped, keeping first-seen order, which
				// is the order shown in the combo box.
				if (!specnoList.contains(specnodata)) {

					specnoList.add(specnodata);

				}

			}

		}

	}

	/**
	 * <pre>
	 * 청구번호 list 값을 이용하여 form의  콤보박스 값에 셋팅.
	 * </pre>
	 * 
	 */
	public void setComboListDmdForm() {

		form.setComboListDmd(dmdnoList);

	}

	/**
	 * <pre>
	 * 접수번호 list 값을 이용하여 form의 콤보박스 값에 셋팅.
	 * </pre>
	 * 
	 */
	public void setComboListSpecForm() {

		form.setComboListSpec(specnoList);

	}

	/**
	 * <pre>
	 * 콤보박스에서 사용자가 선택한 청구번호와 접수번호를 통해 해당되는  form작업.
	 * </pre>
	 * 
	 * @param dmdNo
	 *            청구번호
	 * 
	 * @param dtlNo
	 *            접수번호
	 * 
	 * @throws Exception
	 * 
	 */
	public void loadForm(String dmdNo, String dtlNo) throws Exception {

		// Each file's matching records go to its own form section, file 1 to setForm1 and so on.
		getChoiceData(spFileName1, dmdNo, dtlNo);

		getChoiceData(spFileName2, dmdNo, dtlNo);

		getChoiceData(spFileName3, dmdNo, dtlNo);

	}

	/**
	 * <pre>
	 * 사용자가 청구번호와 접수번호를 선택했을때 사용할 자료리스트를 생성하여 form에 set해줌.
	 * </pre>
	 * 
	 * @param filename
	 *            각 파일명
	 * 
	 * @param dmdNo
	 *            청구번호
	 * 
	 * @param dtlNo
	 *            접수번호
	 * 
	 * @throws Exception
	 */
	public void getChoiceData(String filename, String dmdNo, String dtlNo) throws Exception {

		switch (Integer.parseInt(filename.substring(5, 6))) {

		case 1:

			fpos = dmdnoKeyMap1.get(dmdNo);

			break;

		case 2:

			fpos = dmdnoKeyMap2.get(dmdNo);

			break;

		case 3:

			fpos = dmdnoKeyMap3.get(dmdNo);

			break;

		}

		Vector<String> listRowData = new Vector<String>();

		// Exceptions from the DAO here propagate to the caller; only failures in the form setters
		// below are caught and logged.
		tempList = dao.getPosEndData(dir, filename, dmdnoStrtPos, dmdnoLen, fpos, dmdNo);

		ite = tempList.iterator();

		while (ite.hasNext()) {

			String data = ite.next();

			// Keeps only records whose characters 10 to 14 equal the chosen receipt number
			// exactly.
			if (dtlNo.equals(data.substring(specnoStrtPos, specnoStrtPos + specnoLen))) {

				listRowData.add(data);

			}

		}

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

			logger.error("getChoiceData() Error Message : " + e.getMessage());

		}

	}

	public String getDir() {
		return dir;
	}

	public void saveExcelFile(String dir, String fname, ArrayList<String> data1, ArrayList<String> data2,
			ArrayList<String> data3, ArrayList<String> data4, ArrayList<String> data5, String dmdNo, String specSeqNo) {

		// The dir parameter shadows the static field here; the absolute path is kept in the excel
		// field for the write below.
		this.excel = new File(dir, fname + ".xls").getAbsolutePath();

		HSSFWorkbook wb = new HSSFWorkbook();

		ExcelCom ex = ExcelCom.getCom();

		Map<String, HSSFCellStyle> styles = ex.createStyles(wb);

		HSSFSheet sheet = wb.createSheet("정신건강의학과 의료비용명세서(Ver.086)");

		HSSFRow titleRow = sheet.createRow(0);

		titleRow.setHeightInPoints(35);

		HSSFCell titleCell = titleRow.createCell(0);

		ex.setText(ex.getCell(sheet, 0, 0), fname);

		titleCell.setCellStyle(styles.get("title"));

		// The title spans columns 0 to 14, the 15 columns used by the treatment-detail table.
		sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, 14));

		// 청구번호
		ex.setText(ex.getCell(sheet, 1, 0), "청구번호");
		ex.setText(ex.getCell(sheet, 1, 1), dmdNo);
		ex.setText(ex.getCell(sheet, 1, 2), "명일련번호");
		ex.setText(ex.getCell(sheet, 1, 3), specSeqNo);
		ex.getCell(sheet, 1, 0).setCellStyle(styles.get("common"));
		ex.getCell(sheet, 1, 2).setCellStyle(styles.get("common"));
		ex.getCell(sheet, 1, 1).setCellStyle(styles.get("cell"));
		ex.getCell(sheet, 1, 3).setCellStyle(styles.get("cell"));

		// data1
		int row = 3;

		// The general section reads cData1 by position up to index 34 (offset 27 plus 8 fields),
		// so data1 needs at least 35 entries.
		String[] cData1 = new String[data1.size()];

		data1.toArray(cData1);

		ex.setText(ex.getCell(sheet, row, 0), " * 일반내역");
		ex.setText(ex.getCell(sheet, row++, 8), " * 청구구분");

		String[] title1 = new String[] { "서식번호", "의료급여기관기호", "보장기관기호", "의료급여종별구분",
				"공상 등 구분", "코드", "접수번호", "명세서일련번호", "사유코드", "최초 입원개시일" };

		int[] cellSize1 = new int[] { 1, 2, 2, 2, 1, 2, 1, 1, 2, 1 };

		// setExcelData returns the row at which the next block continues, so row is always
		// reassigned from it.
		row = ex.setExcelData(title1, 0, cellSize1, row, false, sheet, styles.get("common"));

		row = ex.setExcelData(cData1, 0, cellSize1, row, false, sheet, styles.get("cell"));

		// data1-sub

		String[] title1_1 = new String[] { "당월진료개시일", "세대주성명", "보장시설기호 및 노숙인시설기호",
				"수진자성명", "수진자주민등록번호", "당월의료급여일수", "입원,총내원 일수" };

		int[] cellSize1_1 = new int[] { 1, 2, 2, 2, 1, 2, 1 };

		row = ex.setExcelData(title1_1, 0, cellSize1_1, row, false, sheet, styles.get("common"));

		// The second general block starts at data1 index 10, right after the 10 fields of the
		// first block.
		row = ex.setExcelData(cData1, 10, cellSize1_1, row, false, sheet, styles.get("cell"));

		// 공란 및 일자(1~31) 표시
		int startCol = 11;

		// Steps back over the two rows just written so the blank/day block sits beside them; the
		// widths in cellSize1_1 add up to 11, hence column 11.
		row -= 2;

		ex.setText(ex.getCell(sheet, row, startCol), "공란");
		ex.getCell(sheet, row, startCol).setCellStyle(styles.get("common"));
		sheet.addMergedRegion(new CellRangeAddress(row, row + 1, startCol, startCol));

		String vdt = "1 2 3 4 5 6 7 8 9 10 11 12 13 14 15 16 17 18 19 20 21 22 23 24 25 26 27 28 29 30 31";

		ex.setText(ex.getCell(sheet, row, startCol + 1), vdt);

		// Index 17 is the field after the seven read from offset 10, formatted by alingData under
		// the day header.
		ex.setText(ex.getCell(sheet, row + 1, startCol + 1), ex.alingData(cData1[17]));

		// Styles columns 12 to 14 in both rows so the merged day cells below show the header and
		// cell styles across their whole width.
		for (int j = 1; j < 4; j++) {

			ex.getCell(sheet, row, startCol + j).setCellStyle(styles.get("common"));

			ex.getCell(sheet, row + 1, startCol + j).setCellStyle(styles.get("cell"));

		}

		sheet.addMergedRegion(new CellRangeAddress(row, row, startCol + 1, startCol + 3));

		sheet.addMergedRegion(new CellRangeAddress(row + 1, row + 1, startCol + 1, startCol + 3));

		// data1-3
		row += 2;

		String[] title1_2 = new String[] { "입원경로", "진료결과", "적용수가구분", "보호자", "원내조제 투약일수",
				"원내처방 총처방일수", "의료급여비용총액1", "본인일부부담금", "청구액" };

		int[] cellSize1_2 = new int[] { 1, 2, 2, 2, 1, 2, 2, 2, 1 };

		row = ex.setExcelData(title1_2, 0, cellSize1_2, row, false, sheet, styles.get("common"));

		// Offsets 18 and 27 continue directly after the day field at index 17.
		row = ex.setExcelData(cData1, 18, cellSize1_2, row, false, sheet, styles.get("cell"));

		// data1-4

		String[] title1_3 = new String[] { "장애인의료비", "대불금", "비급여총액", "진료비총액", "보훈청구액",
				"정신건강의학과행위별총액", "약제상한차액총액", "보훈 본인일부부담금" };

		int[] cellSize1_3 = new int[] { 1, 2, 2, 2, 3, 2, 2, 1 };

		row = ex.setExcelData(title1_3, 0, cellSize1_3, row, false, sheet, styles.get("common"));

		row = ex.setExcelData(cData1, 27, cellSize1_3, row, false, sheet, styles.get("cell"));

		row++;

		// data2

		String[] cData2 = new String[data2.size()];

		data2.toArray(cData2);

		ex.setText(ex.getCell(sheet, row++, 0), " * 상병내역");

		String[] title2 = new String[] { "상병분류구분", "상병분류기호", "진료과목", "면허종류", "면허번호" };

		int[] cellSize2 = new int[] { 2, 3, 3, 3, 4 };

		row = ex.setExcelData(title2, 0, cellSize2, row, false, sheet, styles.get("common"));

		row = ex.setExcelData(cData2, 0, cellSize2, row, true, sheet, styles.get("cell"));

		row++;

		// data3
		String[] cData3 = new String[data3.size()];

		data3.toArray(cData3);

		ex.setText(ex.getCell(sheet, row++, 0), " * 진료내역");

		String[] title3 = new String[] { "항번호", "목번호", "줄번호", "코드구분", "코드", "단가", "1일 투여량,투여(실시)횟수",
				"총투여일수,실시횟수", "1회 투약량", "금액", "상한가", "약제상한차액", "변경일", "면허종류", "면허번호" };

		int[] cellSize3 = new int[] { 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1 };

		row = ex.setExcelData(title3, 0, cellSize3, row, false, sheet, styles.get("common"));

		row = ex.setExcelData(cData3, 0, cellSize3, row, true, sheet, styles.get("cell"));

		row++;

		// Only the first 15 columns are sized; POI widths are in 1/256 of a character, so 1000
		// adds about four characters and columns 3 and 4 get 1200.
		for (int i = 0; i < title3.length; i++) {

			sheet.autoSizeColumn((short) i);

			if (i != 3 && i != 4) {

				sheet.setColumnWidth(i, sheet.getColumnWidth(i) + 1000);

			} else {

				sheet.setColumnWidth(i, sheet.getColumnWidth(i) + 1200);

			}

		}

		FileOutputStream fileOut = null;

		try {

			fileOut = new FileOutputStream(excel);

			wb.write(fileOut);

			// The success message appears only after the workbook is fully written; an IOException
			// instead shows a failure message and is logged.
			SgMessageHnd.msgCommonView(null, "엑셀저장 성공");

		} catch (IOException e) {

			SgMessageHnd.msgErrorView(null, "엑셀저장 실패");

			logger.error("excel 파일 저장 도중 오류가 발생하였습니다.", e);

		} finally {

			// fileOut stays null if the stream could not be opened, so close is attempted only for
			// an opened stream.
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
