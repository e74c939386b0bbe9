/*
 * A singleton controller for a medical and dental claim statement view, with a spreadsheet export.
 * loadForm records the folder and file name in static fields and hands samProcess to
 * ClientContext.execute. samProcess asks the DAO for a map from each serial to a file position and
 * fills dmdnoList for the form's combo box. reloadForm uses that map to read one serial's rows and
 * sorts them by a one-letter type into five lists, one per form section. saveExcelFile writes five
 * caller-supplied lists to an .xls workbook with Apache POI. reloadForm depends on dtlNoKeyMap, so
 * it works only after samProcess has run.
 */
package hira.ddmd.jmc.client.presentation.controller.samview;

import hira.ddmd.jmc.client.ClientContext;
import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.form.samview.SViewMedicalDentalSpec086Frm;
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

public class SViewMedicalDentalSpec086Controller {
	private static final Logger logger = org.apache.log4j.Logger.getLogger(SViewMedicalDentalSpec086Controller.class);
	/**
	 * Eagerly created single instance; the private constructor leaves
	 * getDdmdsViewMedicalDentalSpec086Controller as the only way other classes can reach it.
	 */
	private static SViewMedicalDentalSpec086Controller conInstance = new SViewMedicalDentalSpec086Controller();
	/**
	 * 명일련번호 List<String>
	 */
	public Vector<String> dmdnoList;
	/**
	 * vecListA through vecListE hold the current serial's rows grouped by the type letter A to E;
	 * reloadForm replaces all five on each call.
	 */
	private Vector<String> vecListA;
	private Vector<String> vecListB;
	private Vector<String> vecListC;
	private Vector<String> vecListD;
	private Vector<String> vecListE;

	/**
	 * dtlNoKeyMap -> RAF 파일 주소
	 */
	private HashMap<String, String> dtlNoKeyMap;

	/**
	 * Iterator over the rows from the latest reloadForm call; it is kept as a field but used only
	 * within that method.
	 */
	private Iterator<String> ite;

	private SViewMedicalDentalSpec086Frm form;

	private SviewDAO dao;

	private SViewMedicalDentalSpec086Controller() {
	}

	/**
	 * 컨트롤러 인스턴스 반환
	 */
	public static SViewMedicalDentalSpec086Controller getDdmdsViewMedicalDentalSpec086Controller() {
		return conInstance;
	}

	/**
	 * 명일련번호 시작위치 (인덱스는 0부터)
	 */
	int dmdnoStrtPos = 0;
	/**
	 * 명일련번호 길이
	 */
	int dmdnoLen = 10;
	/**
	 * 명세일련번호 시작위치
	 */
	int specnoStrtPos = 10;
	/**
	 * 명세일련번호 길이
	 */
	int specnoLen = 5;
	/**
	 * 구분 시작위치
	 */
	int gubunStrtPos = 15;
	/**
	 * 구분 길이
	 */
	int gubunLen = 1;

	// 파일이름 디렉토리정보
	static String dir;
	/**
	 * Set by loadForm together with dir; samProcess, reloadForm and dmdCall all read these static
	 * values, so they always refer to the most recent load.
	 */
	static String mediFileName;

	/**
	 * Position string looked up in dtlNoKeyMap for the serial being shown and passed on to
	 * getPosEndData.
	 */
	private String fpos;

	/**
	 * Absolute path of the workbook most recently written by saveExcelFile.
	 */
	private String excel;

	/**
	 * 청구 자료 열람 컨트롤러에 현재 파일 정보 전달
	 */
	public void dmdCall() {
		// Forwards the static folder and file name, so the demand view gets whatever the last
		// loadForm set; before any load both values are null.
		SViewDemand086Controller conDemand = SViewDemand086Controller.getController();

		conDemand.initMedi(dir, mediFileName);

	}

	/**
	 * 의치과 요양급여비용 명세서 view 로드
	 */
	public void loadForm(String folderName, String fileName) {
		// A fresh form and DAO are created on every load, so state from an earlier load is not
		// reused.
		this.form = new SViewMedicalDentalSpec086Frm();
		this.dao = new SviewDAO();

		// These statics must be set before the Runnable below starts, because samProcess reads
		// them.
		dir = folderName;
		mediFileName = fileName;

		dmdnoList = new Vector<String>();
		vecListA = new Vector<String>();
		vecListB = new Vector<String>();
		vecListC = new Vector<String>();
		vecListD = new Vector<String>();
		vecListE = new Vector<String>();

		CProgressController ctl = new CProgressController();

		// 이전 작업 Break
		dao.setBreakFlagTrue();

		ctl.process();

		// The file scan runs through ClientContext.execute; dtlNoKeyMap exists only once
		// samProcess has assigned it.
		ClientContext.execute(new Runnable() {
			public void run() {
				samProcess();
			}
		});

	}

	/**
	 * 초기 처리 이행
	 */
	private void samProcess() {
		// Two results come back from one call: the returned map from serial to position, and
		// dmdnoList, which the DAO fills in place. The spec serial is read at offset 10 with
		// length 5.
		this.dtlNoKeyMap = this.dao.getSamPosKeyMedi(dir, mediFileName, this.specnoStrtPos, this.specnoLen, 1,
				this.dmdnoList);

		// 초기값 생성
		this.form.insertComboList(this.dmdnoList);
		// 초기값으로 배정; when the file yields no serials the form is shown with nothing loaded.
		if (!this.dmdnoList.isEmpty()) {
			// The first serial in the list is shown by default.
			this.reloadForm(this.dmdnoList.firstElement());
		}
		// 폼 백그라운드 진행 완료 후 뷰화면 설정

		this.form.viewForm();
	}

	/**
	 * 요양급여비용 view 갱신
	 */
	public void reloadForm(String dtlNo) {
		// This empty vector is replaced by the DAO result a few lines later.
		Vector<String> listRowData = new Vector<String>();

		vecListA = new Vector<String>();
		vecListB = new Vector<String>();
		vecListC = new Vector<String>();
		vecListD = new Vector<String>();
		vecListE = new Vector<String>();

		// A serial missing from the map gives a null fpos, which is still passed to the DAO.
		this.fpos = this.dtlNoKeyMap.get(dtlNo);

		listRowData = this.dao.getPosEndData(dir, mediFileName, this.specnoStrtPos, this.specnoLen, this.fpos, dtlNo);
		ite = listRowData.iterator();

		String rowData;
		String gubun;
		while (ite.hasNext()) {
			rowData = ite.next();
			// The type is the single character at index 15, so a row whose 16th character is 'C'
			// goes to vecListC. Letters other than A to E are dropped without notice, and a row
			// shorter than 16 characters throws here, outside any try block.
			gubun = rowData.substring(this.gubunStrtPos, this.gubunStrtPos + this.gubunLen);

			if (gubun.equals("A")) {
				vecListA.add(rowData);
			} else if (gubun.equals("B")) {
				vecListB.add(rowData);
			} else if (gubun.equals("C")) {
				vecListC.add(rowData);
			} else if (gubun.equals("D")) {
				vecListD.add(rowData);
			} else if (gubun.equals("E")) {
				vecListE.add(rowData);
			}
		}
		// Each section is set inside its own try block, so a failure in one is logged and the
		// remaining sections are still filled.
		try {
			try {
				this.form.setForm1(vecListA);
			} catch (Exception e) {
				logger.error("의치과 일반내역에 해당되는 자료 불러오기  설정 오류 err msg : " + e.getMessage());
			}

			try {
				this.form.setForm2(vecListB);
			} catch (Exception e) {
				logger.error("의치과 상병내역에 해당되는 자료 불러오기  설정 오류 err msg : " + e.getMessage());
			}
			try {
				this.form.setForm3(vecListC);
			} catch (Exception e) {
				logger.error("의치과 진료내역에 해당되는 자료 불러오기  설정 오류 err msg : " + e.getMessage());
			}
			try {
				this.form.setForm4(vecListD);
			} catch (Exception e) {
				logger.error("의치과 처방내역에 해당되는 자료 불러오기  설정 오류 err msg : " + e.getMessage());
			}
			try {
				this.form.setForm5(vecListE);
			} catch (Exception e) {
				logger.error("의치과 특정내역에 해당되는 자료 불러오기  설정 오류 err msg : " + e.getMessage());
			}
		} catch (Exception e) {
			logger.error("reloadForm() Error Message : " + e.getMessage());
		}

		return;
	}

	/**
	 * Writes one sheet to dir/fname.xls. cData1[0] and cData1[18] are read directly, so data1
	 * needs at least 19 entries. The general section draws from fixed index ranges: 1 to 11, 12 to
	 * 17, and 19 to 33.
	 */
	public void saveExcelFile(String dir, String fname, ArrayList<String> data1, ArrayList<String> data2,
			ArrayList<String> data3, ArrayList<String> data4, ArrayList<String> data5, String specSeqNo) {
		// This parameter shadows the static dir field, so the export location is independent of
		// the loaded file.
		this.excel = new File(dir, fname + ".xls").getAbsolutePath();

		HSSFWorkbook wb = new HSSFWorkbook();
		ExcelCom ex = ExcelCom.getCom();
		Map<String, HSSFCellStyle> styles = ex.createStyles(wb);

		HSSFSheet sheet = wb.createSheet("의치과 요양급여 비용명세서(Ver.086)");

		// title row
		HSSFRow titleRow = sheet.createRow(0);
		titleRow.setHeightInPoints(35);
		HSSFCell titleCell = titleRow.createCell(0);
		ex.setText(ex.getCell(sheet, 0, 0), fname);
		titleCell.setCellStyle(styles.get("title"));
		// The title is merged across columns 0 to 18, the same 19 columns that the treatment table
		// (title3) uses.
		sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, 18));

		String[] cData1 = new String[data1.size()];
		data1.toArray(cData1);
		ex.getCell(sheet, 1, 0).setCellStyle(styles.get("common"));
		ex.getCell(sheet, 1, 1).setCellStyle(styles.get("cell"));
		ex.setText(ex.getCell(sheet, 1, 0), "청구번호");
		ex.setText(ex.getCell(sheet, 1, 1), cData1[0]);

		ex.getCell(sheet, 1, 2).setCellStyle(styles.get("common"));
		ex.getCell(sheet, 1, 3).setCellStyle(styles.get("common"));
		sheet.addMergedRegion(new CellRangeAddress(1, 1, 2, 3));
		ex.setText(ex.getCell(sheet, 1, 2), "명일련번호");

		ex.getCell(sheet, 1, 4).setCellStyle(styles.get("cell"));
		ex.getCell(sheet, 1, 5).setCellStyle(styles.get("cell"));
		sheet.addMergedRegion(new CellRangeAddress(1, 1, 4, 5));
		ex.setText(ex.getCell(sheet, 1, 4), specSeqNo);

		// Starting at row 3 leaves row 2 blank. Both section labels land on row 3 because only the
		// second call post-increments row.
		int row = 3;
		ex.setText(ex.getCell(sheet, row, 0), " * 일반내역");
		ex.setText(ex.getCell(sheet, row++, 9), " * 청구구분");

		String[] title1 = { "서식번호", "요양(의료급여)기관기호", "보장기관기호", "의료급여종별구분", "공상등구분",
				"정액.정율구분", "코드", "접수번호", "명세서일련번호", "사유코드", "최초 입원개시일", };

		int[] cellSize1 = { 1, 1, 2, 2, 1, 2, 2, 2, 2, 2, 2 };

		// setExcelData returns the next free row, and each title call is followed by a value call
		// on that row.
		row = ex.setExcelData(title1, 0, cellSize1, row, false, sheet, styles.get("common"));
		row = ex.setExcelData(cData1, 1, cellSize1, row, false, sheet, styles.get("cell"));

		String[] title1_1 = { "가입자(세대주)성명", "증번호(보장시설 및 노숙인시설기호)", "수진자성명", "수진자주민등록번호", "요양급여일수", "입원(총내원)일수", };
		int[] cellSize1_1 = { 1, 1, 2, 2, 1, 2 };
		row = ex.setExcelData(title1_1, 0, cellSize1_1, row, false, sheet, styles.get("common"));
		row = ex.setExcelData(cData1, 12, cellSize1_1, row, false, sheet, styles.get("cell"));

		// The cellSize1_1 entries sum to 9, matching column 9 here; the block built next therefore
		// sits to the right of the two rows just written.
		int p = 9;
		// Steps back over the header row and value row of title1_1 so the blank block and day grid
		// share those rows.
		row = row - 2;
		ex.setText(ex.getCell(sheet, row, p), "공란");
		ex.getCell(sheet, row, p).setCellStyle(styles.get("common"));
		ex.getCell(sheet, row, p + 1).setCellStyle(styles.get("common"));
		sheet.addMergedRegion(new CellRangeAddress(row, row + 1, p, p + 1));

		// Day numbers 1 to 31 sit above the row that holds cData1[18] after alingData, both merged
		// across columns 11 to 18.
		String vdt = "1 2 3 4 5 6 7 8 9 10 11 12 13 14 15 16 17 18 19 20 21 22 23 24 25 26 27 28 29 30 31";
		ex.setText(ex.getCell(sheet, row, p + 2), vdt);
		ex.setText(ex.getCell(sheet, row + 1, p + 2), ex.alingData(cData1[18]));
		// j from 2 to 9 styles columns 11 to 18 on both rows before they are merged.
		for (int j = 2; j < 10; j++) {
			ex.getCell(sheet, row, p + j).setCellStyle(styles.get("common"));
			ex.getCell(sheet, row + 1, p + j).setCellStyle(styles.get("cell"));
		}
		sheet.addMergedRegion(new CellRangeAddress(row, row, p + 2, p + 9));
		sheet.addMergedRegion(new CellRangeAddress(row + 1, row + 1, p + 2, p + 9));

		// Moves past the two shared rows before the next block of the general section.
		row += 2;
		String[] title1_2 = { "도착,입원경로", "진료결과", "요양급여비용총액1", "본인일부부담금", "본인부담상한액초과금", "청구액", "지원금", "장애인의료비", "대불금", "요양급여비용총액2,진료비총액",
				"보훈청구액", "약제상한차액총액", "수진자요양급여비용총액", "건강보험 100/100본인부담금총액", "보훈 본인일부부담금" };
		int[] cellSize1_2 = { 1, 1, 2, 2, 1, 2, 1, 1, 1, 1, 1, 1, 1, 1, 2 };
		row = ex.setExcelData(title1_2, 0, cellSize1_2, row, false, sheet, styles.get("common"));
		row = ex.setExcelData(cData1, 19, cellSize1_2, row, false, sheet, styles.get("cell"));

		row++;
		String[] cData2 = new String[data2.size()];
		data2.toArray(cData2);
		ex.setText(ex.getCell(sheet, row++, 0), " * 상병내역");
		String[] title2 = { "상병분류구분", "상병분류기호", "진료과목", "내과세부 전문과목", "내원일자, 당월요양개시일", "면허종류", "면허번호", "치식구분우상", "치식구분좌상", "치식구분우하",
				"치식구분좌하", };
		int[] cellSize2 = { 2, 4, 2, 3, 2, 1, 1, 1, 1, 1, 1, };
		row = ex.setExcelData(title2, 0, cellSize2, row, false, sheet, styles.get("common"));
		row = ex.setExcelData(cData2, 0, cellSize2, row, true, sheet, styles.get("cell"));

		row++;
		String[] cData3 = new String[data3.size()];
		data3.toArray(cData3);
		ex.setText(ex.getCell(sheet, row++, 0), " * 진료내역");
		String[] title3 = { "항", "목", "줄", "코드구분", "코드", "단가", "1일투여량,투여(실시)횟수", "총투여일수,실시횟수", "1회투약량", "금액", "상한가", "약제상한차액", "변경일", "면허종류",
				"면허번호", "치식구분우상", "치식구분좌상", "치식구분우하", "치식구분좌하", };

		int[] cellSize3 = { 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1 };
		row = ex.setExcelData(title3, 0, cellSize3, row, false, sheet, styles.get("common"));
		row = ex.setExcelData(cData3, 0, cellSize3, row, true, sheet, styles.get("cell"));

		row++;
		String[] cData4 = new String[data4.size()];
		data4.toArray(cData4);
		ex.setText(ex.getCell(sheet, row++, 0), " * 처방내역");
		String[] title4 = { "처방전발급번호", "처방일수", "반복조제횟수", "줄번호", "코드구분", "코드", "1회투약량", "1일투여횟수", "총투약일수", };

		int[] cellSize4 = { 2, 3, 2, 2, 2, 2, 2, 2, 2, };
		row = ex.setExcelData(title4, 0, cellSize4, row, false, sheet, styles.get("common"));
		row = ex.setExcelData(cData4, 0, cellSize4, row, true, sheet, styles.get("cell"));

		row++;
		String[] cData5 = new String[data5.size()];
		data5.toArray(cData5);
		ex.setText(ex.getCell(sheet, row++, 0), " * 특정내역기재란");
		String[] title5 = { "발생단위구분", "처방전발급번호", "줄번호", "특정내역구분", "특정내역", };
		int[] cellSize5 = { 2, 3, 2, 2, 10, };
		row = ex.setExcelData(title5, 0, cellSize5, row, false, sheet, styles.get("common"));
		row = ex.setExcelData(cData5, 0, cellSize5, row, true, sheet, styles.get("cell"));

		// Auto-sizes columns 0 to 18, then widens each by 1500 in POI's 1/256-character units,
		// about 5.9 characters.
		for (int i = 0; i < title3.length; i++) {
			sheet.autoSizeColumn((short) i);
			sheet.setColumnWidth(i, (sheet.getColumnWidth(i)) + 1500);
		}

		// Only IOException is caught here, and the stream is closed in finally whether or not the
		// write succeeded; the success or failure message is shown with a null parent.
		FileOutputStream fileOut = null;
		try {
			fileOut = new FileOutputStream(this.excel);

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
					logger.error("excel 파일 FileOutputStream close 도중 오류가 발생하였습니다.", e);
				}
			}
		}
	}

}
