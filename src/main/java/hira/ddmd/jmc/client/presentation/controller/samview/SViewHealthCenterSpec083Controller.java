/*
 * Singleton controller behind a viewer for the five fixed-width text files H020.1 to H020.5 in one
 * directory, plus an Excel export. init asks the DAO for each file's claim numbers (characters 0
 * to 9 of a line) and keeps one map per file from claim number to a position string. It then
 * collects the spec serial numbers for the first claim and fills the form's two combos and five
 * panels. Spec-number lookups and panel loading reuse those maps, so getDmdNoList must run before
 * getSpecSeqNoList, searchSpecSeqNoList, loadForm or getChoiceData. saveExcelFile lays the five
 * data lists passed to it onto one sheet and writes it as an .xls file.
 */
package hira.ddmd.jmc.client.presentation.controller.samview;

import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.form.samview.SViewHealthCenterSpec083Frm;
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

public class SViewHealthCenterSpec083Controller {

	private static final Logger logger = Logger.getLogger(SViewHealthCenterSpec083Controller.class);

	/**
	 * Created eagerly and reached only through getController, since the constructor is private;
	 * each init call replaces this instance's form and DAO.
	 */
	private static SViewHealthCenterSpec083Controller controller = new SViewHealthCenterSpec083Controller();

	private SViewHealthCenterSpec083Frm form;
	private SviewDAO dao;

	/**
	 * Passed to every getSamPosKey call in searchDmdNoList; the claim combo shows whatever it
	 * holds after getDmdNoList.
	 */
	public Vector<String> dmdnoList;
	private Vector<String> specnoList;
	/**
	 * tempList and ite are scratch fields overwritten by each search, so their values mean
	 * something only inside the running call.
	 */
	private Vector<String> tempList;
	private Iterator<String> ite;

	/**
	 * One map per file number; the value found for a claim number becomes fpos and is handed to
	 * getPosEndData.
	 */
	private HashMap<String, String> dmdnoKeyMap1;
	private HashMap<String, String> dmdnoKeyMap2;
	private HashMap<String, String> dmdnoKeyMap3;
	private HashMap<String, String> dmdnoKeyMap4;
	private HashMap<String, String> dmdnoKeyMap5;

	private SViewHealthCenterSpec083Controller() {
	}

	public static SViewHealthCenterSpec083Controller getController() {
		return controller;
	}

	/**
	 * Every switch below branches on the sixth character of these names, e.g.
	 * "H020.3".substring(5, 6) is "3".
	 */
	String spFileName1 = "H020.1";
	String spFileName2 = "H020.2";
	String spFileName3 = "H020.3";
	String spFileName4 = "H020.4";
	String spFileName5 = "H020.5";

	/**
	 * Position string from the last map lookup; null when that file's map has no entry for the
	 * claim number.
	 */
	private String fpos;

	int dmdnoStrtPos = 0; // 청구번호 시작위치
	int dmdnoLen = 10; // 청구번호 길이
	/**
	 * Offsets are zero-based substring indices: in file 1 the spec number covers characters 22 to
	 * 26, in files 2 to 5 characters 10 to 14.
	 */
	int specnoStrtPos = 22; // 명세서일련번호 시작위치(일반내역)
	int specnoStrtPos2 = 10;// 명세서일련번호 시작위치(그 외 내역)
	int specnoLen = 5; // 명세서일련번호 길이

	private String excel;
	/**
	 * Set by init and read by every DAO call; the dir parameter of saveExcelFile shadows it.
	 */
	static String dir;

	public void init(String filePath) {
		this.form = new SViewHealthCenterSpec083Frm();
		this.dao = new SviewDAO();

		dir = filePath;
		dmdnoList = new Vector<String>();

		// Claim numbers must be loaded first, because the spec lookup below reads the maps this
		// call fills.
		getDmdNoList();
		if (dmdnoList.size() > 0) {
			getSpecSeqNoList(dmdnoList.firstElement());
		} else {
			specnoList = new Vector<String>();
		}
		setComboListDmdForm();
		setComboListSpecForm();
		// Vector.firstElement throws NoSuchElementException on an empty list; it is caught and
		// logged here, so viewForm still opens the form.
		try {
			loadForm(this.dmdnoList.firstElement(), this.specnoList.firstElement());
		} catch (Exception e1) {
			logger.error("청구번호에 해당되는 자료 불러오기  설정 오류 err msg : " + e1.getMessage());
		}
		this.form.viewForm();
	}

	/**
	 * <pre>
	 *청구번호 검색
	 * </pre>
	 */
	public void getDmdNoList() {

		this.searchDmdNoList(spFileName1);
		this.searchDmdNoList(spFileName2);
		this.searchDmdNoList(spFileName3);
		this.searchDmdNoList(spFileName4);
		this.searchDmdNoList(spFileName5);
	}

	/**
	 * <pre>
	 *청구번호 키값 검색
	 * </pre>
	 * 
	 * @param filename
	 */
	public void searchDmdNoList(String filename) {
		// A digit outside 1 to 5 matches no case and leaves every map unchanged; a non-digit makes
		// parseInt throw NumberFormatException.
		switch (Integer.parseInt(filename.substring(5, 6))) {
		case 1:
			this.dmdnoKeyMap1 = this.dao.getSamPosKey(dir, filename, this.dmdnoStrtPos, this.dmdnoLen, this.dmdnoList);
			break;
		case 2:
			this.dmdnoKeyMap2 = this.dao.getSamPosKey(dir, filename, this.dmdnoStrtPos, this.dmdnoLen, this.dmdnoList);
			break;
		case 3:
			this.dmdnoKeyMap3 = this.dao.getSamPosKey(dir, filename, this.dmdnoStrtPos, this.dmdnoLen, this.dmdnoList);
			break;
		case 4:
			this.dmdnoKeyMap4 = this.dao.getSamPosKey(dir, filename, this.dmdnoStrtPos, this.dmdnoLen, this.dmdnoList);
			break;
		case 5:
			this.dmdnoKeyMap5 = this.dao.getSamPosKey(dir, filename, this.dmdnoStrtPos, this.dmdnoLen, this.dmdnoList);
			break;
		}
	}

	/**
	 * <pre>
	 *명세서일련번호 받기
	 * </pre>
	 */
	public void getSpecSeqNoList(String dmdNo) {
		// A fresh list, so the combo holds only numbers found for this dmdNo across the five
		// files.
		specnoList = new Vector<String>();
		this.searchSpecSeqNoList(spFileName1, dmdNo);
		this.searchSpecSeqNoList(spFileName2, dmdNo);
		this.searchSpecSeqNoList(spFileName3, dmdNo);
		this.searchSpecSeqNoList(spFileName4, dmdNo);
		this.searchSpecSeqNoList(spFileName5, dmdNo);
	}

	/**
	 * <pre>
	 *명세서일련번호 검색
	 * </pre>
	 * 
	 * @param filename
	 * @param dmdNo
	 */
	public void searchSpecSeqNoList(String filename, String dmdNo) {
		// Any map not yet filled by getDmdNoList is null here, so that call must come first.
		switch (Integer.parseInt(filename.substring(5, 6))) {
		case 1:
			this.fpos = this.dmdnoKeyMap1.get(dmdNo);
			break;
		case 2:
			this.fpos = this.dmdnoKeyMap2.get(dmdNo);
			break;
		case 3:
			this.fpos = this.dmdnoKeyMap3.get(dmdNo);
			break;
		case 4:
			this.fpos = this.dmdnoKeyMap4.get(dmdNo);
			break;
		case 5:
			this.fpos = this.dmdnoKeyMap5.get(dmdNo);
			break;
		}

		// A null position means the claim is absent from this file, which is then skipped.
		if (this.fpos != null) {
			String specnodata = null;
			String str = null;
			tempList = this.dao.getPosEndData(dir, filename, this.dmdnoStrtPos, this.dmdnoLen, this.fpos, dmdNo);
			for (this.ite = tempList.iterator(); ite.hasNext();) {
				str = ite.next();
				// File 1 keeps the spec number at a different offset than files 2 to 5.
				if (filename.substring(5, 6).equals("1")) {
					specnodata = str.substring(this.specnoStrtPos, this.specnoStrtPos + this.specnoLen);
				} else {
					specnodata = str.substring(this.specnoStrtPos2, this.specnoStrtPos2 + this.specnoLen);
				}
				// Duplicates are dropped and first-seen order is kept, e.g. lines carrying 00001,
				// 00002, 00001 give [00001, 00002].
				if (!this.specnoList.contains(specnodata)) {
					this.specnoList.add(specnodata);
				}
			}
		}
	}

	/**
	 * <pre>
	 *청구번호 리스트 화면에 set
	 * </pre>
	 */
	public void setComboListDmdForm() {
		form.setComboListDmd(dmdnoList);
	}

	/**
	 * <pre>
	 *명세서 일련번호 리스트 화면에 set
	 * </pre>
	 */
	public void setComboListSpecForm() {
		form.setComboListSpec(specnoList);
	}

	/**
	 * <pre>
	 *청구번호별 자료 설정
	 * </pre>
	 */
	public void loadForm(String dmdNo, String dtlNo) throws Exception {
		this.getChoiceData(spFileName1, dmdNo, dtlNo);
		this.getChoiceData(spFileName2, dmdNo, dtlNo);
		this.getChoiceData(spFileName3, dmdNo, dtlNo);
		this.getChoiceData(spFileName4, dmdNo, dtlNo);
		this.getChoiceData(spFileName5, dmdNo, dtlNo);

	}

	/**
	 * 청구번호와 명세서일련번호에 해당하는 자료를 화면에 설정
	 * 
	 * @param filename
	 * @param dmdNo
	 * @param dtlNo
	 * @throws Exception
	 */
	public void getChoiceData(String filename, String dmdNo, String dtlNo) throws Exception {
		String str;

		switch (Integer.parseInt(filename.substring(5, 6))) {
		case 1:
			this.fpos = this.dmdnoKeyMap1.get(dmdNo);
			break;
		case 2:
			this.fpos = this.dmdnoKeyMap2.get(dmdNo);
			break;
		case 3:
			this.fpos = this.dmdnoKeyMap3.get(dmdNo);
			break;
		case 4:
			this.fpos = this.dmdnoKeyMap4.get(dmdNo);
			break;
		case 5:
			this.fpos = this.dmdnoKeyMap5.get(dmdNo);
			break;

		}

		// 명세서 일련번호가 동일한 데이터를 비교한다.
		Vector<String> listRowData = new Vector<String>();
		// Reads every line the DAO returns for this claim; only those whose spec number matches
		// dtlNo are kept.
		tempList = this.dao.getPosEndData(dir, filename, this.dmdnoStrtPos, this.dmdnoLen, this.fpos, dmdNo);
		for (ite = tempList.iterator(); ite.hasNext();) {
			str = ite.next();
			if (filename.substring(5, 6).equals("1")) {
				// An exact string comparison, so dtlNo must be the same five characters the
				// substring extracts, leading zeros included.
				if (dtlNo.equals(str.substring(this.specnoStrtPos, this.specnoStrtPos + this.specnoLen))) {
					listRowData.add(str);
				}
			} else {
				if (dtlNo.equals(str.substring(this.specnoStrtPos2, this.specnoStrtPos2 + this.specnoLen))) {
					listRowData.add(str);
				}
			}
		}

		// 추출한 자료를 화면에 설정
		try {
			// The list goes to the panel even when no line matched, in which case it is empty.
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
			case 4:
				form.setForm4(listRowData);
				break;
			case 5:
				form.setForm5(listRowData);
				break;
			}

		} catch (Exception e) {
			// Errors from the panel setters are logged, not rethrown, so loadForm goes on to the
			// next file; errors raised before this try reach the caller.
			logger.error("getChoiceData() Error Message : " + e.getMessage());
		}
	}

	public String getDir() {
		return dir;
	}

	/**
	 * <pre>
	 *083 파일 엑셀 저장 
	 * </pre>
	 * 
	 * @param dir
	 * @param fname
	 * @param data1
	 * @param data2
	 * @param data3
	 * @param data4
	 * @param data5
	 * @param dmdNo
	 * @param specSeqNo
	 */
	public void saveExcelFile(String dir, String fname, ArrayList<String> data1, ArrayList<String> data2,
			ArrayList<String> data3, ArrayList<String> data4, ArrayList<String> data5, String dmdNo, String specSeqNo) {
		// Absolute path of dir/fname.xls; FileOutputStream replaces any existing file of that
		// name.
		this.excel = new File(dir, fname + ".xls").getAbsolutePath();

		// 새로운 workbook 불러옴, create sheet
		HSSFWorkbook wb = new HSSFWorkbook();
		ExcelCom ex = ExcelCom.getCom();

		// 글꼴설정
		Map<String, HSSFCellStyle> styles = ex.createStyles(wb);

		HSSFSheet sheet = wb.createSheet("보건 요양급여(의료급여)비용 명세서(ver.083)");

		// Title & 레코드명 설정
		String[] title1 = { "서식번호", "요양기관기호", "가입자(세대주)성명", "증번호(보장시설기호)", "수진자성명", "수진자주민등록번호", "진료과목", "보장기관기호",
				"의료급여종별구분", "공상등구분", "코드", "접수번호", "명세서일련번호", "사유코드", "최초입원개시일", "당월요양개시일(내원일자)", "당월요양급여일수(투약일수포함)",
				"입원일수/내원(방문)횟수", "진찰횟수", "투약일수", "물리치료일수", "야간/공휴구분", "다태아 구분", "재료및약제(실구입가)", "재료및약제(품목구분)",
				"요양급여비용총액", "본인일부부담금", "청구액", "지원금", "진료비총액", "보훈청구액", "건강보험 100/100 본인부담금총액" };

		String[] title2 = { "상병분류구분", "상병분류기호", "치식구분:우상", "좌상", "우하", "좌하" };

		String[] title3 = { "항", "목", "줄", "코드구분", "코드", "단가", "일투(1일투여량,투여횟수),인정횟수", "총투(총투여량,투여횟수),인정횟수", "금액" };

		String[] title4 = { "처방전발급번호", "처방일수", "반복조제횟수", "줄번호", "코드구분", "코드", "1회투약량", "1일투여횟수", "총투약일수", "급여구분" };

		String[] title5 = { "발생단위구분", "처방전발급번호", "줄번호", "특정내역구분", "특정내역" };

		int row;
		int p;
		int i;
		int j;
		// Row
		HSSFRow titleRow = sheet.createRow(0);
		// Row 0 holds the title fname, merged across columns 0 to 11, the full width the sections
		// below use.
		titleRow.setHeightInPoints(35);

		// Cell 생성
		HSSFCell titleCell = titleRow.createCell(0);

		// Cell 표값 삽입
		ex.setText(ex.getCell(sheet, 0, 0), fname);
		titleCell.setCellStyle(styles.get("title"));

		// merge
		sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, 11));

		// 청구번호, 명일련번호
		ex.setText(ex.getCell(sheet, 1, 0), "청구번호");
		// Row 1 pairs each label with its value: claim number in columns 0 and 1, spec serial
		// number in columns 2 and 3.
		ex.setText(ex.getCell(sheet, 1, 1), dmdNo);
		ex.setText(ex.getCell(sheet, 1, 2), "명일련번호");
		ex.setText(ex.getCell(sheet, 1, 3), specSeqNo);

		// 설정된 스타일대로.
		ex.getCell(sheet, 1, 0).setCellStyle(styles.get("common"));
		ex.getCell(sheet, 1, 2).setCellStyle(styles.get("common"));
		ex.getCell(sheet, 1, 1).setCellStyle(styles.get("cell"));
		ex.getCell(sheet, 1, 3).setCellStyle(styles.get("cell"));

		// row reaches 3 before the loop, so the first +2 puts the first header row at 5, just
		// under the section label written on row 4.
		row = 2;
		p = 0;
		// 일반내역
		ex.setText(ex.getCell(sheet, 4, 0), " * 일반내역");
		row++;
		p = 0;

		// Each field is a header cell with its value on the row below. Tracing p gives header rows
		// 5, 7, 9 and 11, twelve columns wide (0 to 11).
		for (i = 0; i < title1.length; i++) {
			if (i == 10) {

				// Field 10 steps back to row 5 and keeps the current column, so fields 10 to 17
				// sit at columns 7 to 11 beside fields 0 to 9. Their label goes on row 4, the same
				// row as the first section label.
				row = row - 2;
				ex.setText(ex.getCell(sheet, row - 1, p), " * 청구구분");
				ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles.get("common"),
						styles.get("cell"));
				p++;
			} else if (i == 0 || i == 18) { // 1 row
				row = row + 2;
				p = 0;
				ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles.get("common"),
						styles.get("cell"));
				p++;
			} else if (i == 5 || i == 25) {
				row = row + 2;
				p = 0;

				ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles.get("common"),
						styles.get("cell"));
				ex.getCell(sheet, row, p + 1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row + 1, p + 1).setCellStyle(styles.get("cell"));
				// merge
				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p + 1));
				sheet.addMergedRegion(new CellRangeAddress(row + 1, row + 1, p, p + 1));

				p = p + 2;

			} else if (i == 15) {
				// Here p drops from 12 to 7, so field 15 starts row 7 of the claim group under
				// field 10's column.
				row = row + 2;
				p = p - 5;
				ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles.get("common"),
						styles.get("cell"));
				ex.getCell(sheet, row, p + 1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row + 1, p + 1).setCellStyle(styles.get("cell"));
				// merge
				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p + 1));
				sheet.addMergedRegion(new CellRangeAddress(row + 1, row + 1, p, p + 1));
				p = p + 2;
			} else {
				ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles.get("common"),
						styles.get("cell"));

				// These fields take two columns: both header cells and both value cells are styled
				// and merged, and p advances by 2.
				if (i == 1 || i == 3 || i == 7 || i == 16 || i == 20 || i == 21 || i == 22 || i == 23 || i == 24
						|| i == 26 || i == 27 || i == 30 || i == 31) {
					for (j = 0; j < 2; j++) {
						ex.getCell(sheet, row, p + j).setCellStyle(styles.get("common"));
						ex.getCell(sheet, row + 1, p + j).setCellStyle(styles.get("cell"));
					}
					sheet.addMergedRegion(new CellRangeAddress(row, row, p, p + 1));
					sheet.addMergedRegion(new CellRangeAddress(row + 1, row + 1, p, p + 1));
					p++;
				}

				p++;
			}
		}

		// 상병내역
		row = row + 3;
		ex.setText(ex.getCell(sheet, row, 0), " * 상병내역");
		row++;

		// Six headers of two merged columns each fill columns 0 to 11.
		for (i = 0; i < title2.length; i++) {
			ex.setText(ex.getCell(sheet, row, i * 2), title2[i]);

			for (j = 0; j < 2; j++) {
				ex.getCell(sheet, row, i * 2 + j).setCellStyle(styles.get("common"));
			}

			// merge
			sheet.addMergedRegion(new CellRangeAddress(row, row, i * 2, i * 2 + 1));
		}
		row++;
		// Returns the row it ended on, which the next section continues from.
		row = ex.makeMergeCell(data2, 6, 2, row, sheet, styles.get("cell"));
		row++;

		// 진료내역
		ex.setText(ex.getCell(sheet, row, 0), " * 진료내역");
		row++;
		for (i = 0; i < title3.length; i++) {
			// The last header, 금액, starts at column 8 and is merged through column 11 to keep the
			// twelve-column width.
			if (i == title3.length - 1) {
				ex.setText(ex.getCell(sheet, row, i), title3[i]);
				for (j = 0; j < 4; j++) {
					ex.getCell(sheet, row, i + j).setCellStyle(styles.get("common"));
				}
				// merge
				sheet.addMergedRegion(new CellRangeAddress(row, row, i, i + 3));

			} else {
				ex.setText(ex.getCell(sheet, row, i), title3[i]);
				ex.getCell(sheet, row, i).setCellStyle(styles.get("common"));

			}
		}
		row++;
		// 9 and 8 match title3's length and the column where its merged last header starts.
		row = ex.mergeSelectCell(data3, 9, row, 8, 3, 1, sheet, styles.get("cell"));

		row++;

		// 처방전발급내역
		ex.setText(ex.getCell(sheet, row, 0), " * 처방전발급내역");
		row++;

		for (i = 0; i < title4.length; i++) {
			// The first header spans columns 0 to 2, so the other nine shift right by two and end
			// at column 11.
			if (i == 0) {
				ex.setText(ex.getCell(sheet, row, i), title4[i]);

				for (j = 0; j < 3; j++) {
					ex.getCell(sheet, row, i + j).setCellStyle(styles.get("common"));
				}
				// merge
				sheet.addMergedRegion(new CellRangeAddress(row, row, i, i + 2));

			} else {
				ex.setText(ex.getCell(sheet, row, i + 2), title4[i]);
				ex.getCell(sheet, row, i + 2).setCellStyle(styles.get("common"));
			}
		}
		row++;
		// 10 matches title4's length.
		row = ex.mergeSelectCell(data4, 10, row, 0, 2, 1, sheet, styles.get("cell"));
		row++;

		ex.setText(ex.getCell(sheet, row, 0), " * 특정내역 기재란");
		row++;

		for (i = 0; i < title5.length; i++) {
			// The first four headers take two columns each (0 to 7); the last, 특정내역, spans columns
			// 8 to 11.
			if (i == title5.length - 1) {
				ex.setText(ex.getCell(sheet, row, i * 2), title5[i]);

				for (j = 0; j < 4; j++) {
					ex.getCell(sheet, row, i * 2 + j).setCellStyle(styles.get("common"));
				}
				// merge
				sheet.addMergedRegion(new CellRangeAddress(row, row, i * 2, i * 2 + 3));

			} else {
				ex.setText(ex.getCell(sheet, row, i * 2), title5[i]);

				for (j = 0; j < 2; j++) {
					ex.getCell(sheet, row, i * 2 + j).setCellStyle(styles.get("common"));
				}
				// merge
				sheet.addMergedRegion(new CellRangeAddress(row, row, i * 2, i * 2 + 1));
			}
		}
		row++;
		row = ex.mergeSelectCell(data5, 5, row, 4, 3, 2, sheet, styles.get("cell"));

		row++;

		// sheet 열크기 자동으로 조절
		for (i = 0; i < title4.length; i++) {
			sheet.autoSizeColumn((short) i);
			if (i == 0) {
				sheet.setColumnWidth(i, (sheet.getColumnWidth(i) + 800));
			} else {
				sheet.setColumnWidth(i, (sheet.getColumnWidth(i) + 2000));
			}
		}

		// 파일 쓰기
		FileOutputStream fileOut = null;

		// The workbook exists only in memory until this write; a message box reports success or
		// failure.
		try {
			// File로 부터 FileOutputStream 얻음.
			fileOut = new FileOutputStream(this.excel);

			// Workbook > fileout
			wb.write(fileOut);

			// 성공시 성공 메시지 출력
			SgMessageHnd.msgCommonView(null, "엑셀저장 성공");

		} catch (IOException e) {
			// 실패시 실패 메시지 출력
			SgMessageHnd.msgErrorView(null, "엑셀저장 실패");
			logger.error("excel 파일 저장 도중 오류가 발생하였습니다.", e);

		} finally {
			// Closed in finally so the stream is released whether or not the write succeeded.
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
