/*
 * Loads a fixed-width claim detail file for the dental form 081, shows one detail number at a time
 * on a form, and writes a detail to an .xls workbook. A single shared instance keeps all state.
 * loadForm resets that state, starts a progress controller and runs samProcess in the background.
 * samProcess maps each detail key to its start position in the file and fills the combo box.
 * reloadForm reads the rows from that position and sorts them by section code into five lists, one
 * per form section. saveExcelFile builds the workbook with POI HSSF and the ExcelCom helpers and
 * does not use the read state.
 */
package hira.ddmd.jmc.client.presentation.controller.samview;

import hira.ddmd.jmc.client.ClientContext;
import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.form.samview.SViewMedicalDentalSpec081Frm;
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
 * 의치과(081서식) 요양급여 비용명세서의 조회 및 엑셀 저장을 담당하는 controller
 */
public class SViewMedicalDentalSpec081Controller {
	private static final Logger logger = Logger.getLogger(SViewMedicalDentalSpec081Controller.class);

	/**
	 * Created once when the class loads; with the private constructor below, every caller shares
	 * this object and therefore the fields that follow.
	 */
	private static SViewMedicalDentalSpec081Controller conInstance = new SViewMedicalDentalSpec081Controller();

	/**
	 * Filled by the DAO as an output argument in samProcess and then handed to the combo box.
	 */
	public Vector<String> dmdnoList;
	/**
	 * Rows of the current detail number whose section code is A; B to E follow the same pattern,
	 * and reloadForm replaces all five lists on each call.
	 */
	private Vector<String> vecListA;
	private Vector<String> vecListB;
	private Vector<String> vecListC;
	private Vector<String> vecListD;
	private Vector<String> vecListE;

	/**
	 * Maps a detail key to its start position in the file as a string; it stays null until
	 * samProcess has run.
	 */
	private HashMap<String, String> dtlNoKeyMap;
	private Iterator<String> ite;

	private SViewMedicalDentalSpec081Frm form;

	private SviewDAO dao;

	/**
	 * SViewMedicalDentalSpec081Controller 펙토리함수
	 * 
	 * @return SViewMedicalDentalSpec081Controller 클래스 객체를 반환한다
	 */
	public static SViewMedicalDentalSpec081Controller getDdmdsViewMedicalDentalSpec081Controller() {
		return conInstance;
	}

	/**
	 * Row layout as the code reads it: specnoStrtPos and specnoLen (10 and 5) are passed to the
	 * DAO, and the section code is the single character at index 15.
	 */
	int dmdnoStrtPos = 0;
	int dmdnoLen = 10;
	int specnoStrtPos = 10;
	int specnoLen = 5;
	int gubunStrtPos = 15;
	int gubunLen = 1;

	/**
	 * Static and set only by loadForm, so dmdCall, samProcess and reloadForm all read the folder
	 * and file most recently loaded.
	 */
	static String dir;
	static String mediFileName;

	private String fpos; // 선택한 상세번호의 파일 내 시작위치

	private SViewMedicalDentalSpec081Controller() {

	}

	/**
	 * <pre>
	 * 1. 기능 : 현재 폴더와 파일로 청구서 화면의 의료 정보를 초기화한다.
	 * </pre>
	 */
	public void dmdCall() {
		// Hands the current folder and file to the demand controller; before any loadForm both
		// values are still null.
		SViewDemand081Controller conDemand = SViewDemand081Controller.getController();
		conDemand.initMedi(dir, mediFileName);
	}

	/**
	 * 폼과 DAO를 생성하고, 파일 내용을 백그라운드에서 읽어 화면을 띄운다.
	 * 
	 * @param folderName
	 *            현재 접속해있는 폴더명
	 * @param fileName
	 *            현재 선택한 파일명
	 */
	public void loadForm(String folderName, String fileName) {
		// A new form and DAO are made on each call, so a later reloadForm works on the newest
		// form.
		this.form = new SViewMedicalDentalSpec081Frm();
		this.dao = new SviewDAO();

		dir = folderName;
		mediFileName = fileName;

		// The lists are recreated before the background task is queued, so samProcess fills a
		// fresh dmdnoList.
		dmdnoList = new Vector<String>();
		vecListA = new Vector<String>();
		vecListB = new Vector<String>();
		vecListC = new Vector<String>();
		vecListD = new Vector<String>();
		vecListE = new Vector<String>();

		CProgressController ctl = new CProgressController();
		dao.setBreakFlagTrue();
		ctl.process();

		// loadForm returns right away, and dtlNoKeyMap is set only when samProcess runs.
		// reloadForm therefore needs this task to have finished first.
		ClientContext.execute(new Runnable() {
			public void run() {
				samProcess();
			}
		});
	}

	private void samProcess() {
		// dmdnoList is the output of this call and is filled as a side effect.
		dtlNoKeyMap = this.dao.getSamPosKeyMedi(dir, mediFileName, specnoStrtPos, specnoLen, 1, dmdnoList);

		// The combo box needs dmdnoList, which exists only after the read above. An empty list
		// leaves the combo box empty and no detail number is loaded.
		form.insertComboList(dmdnoList);

		// 목록의 첫번째 상세번호키를 첫화면으로 설정한다.
		if (!dmdnoList.isEmpty()) {
			// 상세번호 첫항목에 대한 폼 세팅
			reloadForm(dmdnoList.firstElement());
		}

		// 폼을 화면에 표시한다.
		form.viewForm();
	}

	/**
	 * SViewMedicalDentalSpec081Frm 상에 파일로부터 가져온 데이터 세팅
	 * 
	 * @param dtlNo
	 *            선택한 상세번호키
	 */
	public void reloadForm(String dtlNo) {
		Vector<String> listRowData = new Vector<String>();

		vecListA = new Vector<String>();
		vecListB = new Vector<String>();
		vecListC = new Vector<String>();
		vecListD = new Vector<String>();
		vecListE = new Vector<String>();

		// 해쉬맵으로 만들어논 실제 상세번호 별 조회 시작위치
		fpos = dtlNoKeyMap.get(dtlNo);
		// Reads the rows that start at the stored position for dtlNo.
		listRowData = dao.getPosEndData(dir, mediFileName, specnoStrtPos, specnoLen, fpos, dtlNo);
		ite = listRowData.iterator();

		// 아래 로직에서는 각각의 행 데이터를 해당 폼에 부여할 용도로
		// 구분자 위치(gubunStrtPos)의 글자 기준으로 나누어 담음.
		while (ite.hasNext()) {
			String rowData = ite.next();
			// Takes the single character at index 15, e.g. substring(15, 16). A row shorter than
			// 16 characters throws here, outside the try blocks below, and rows with any code
			// other than A to E are dropped.
			String gubun = rowData.substring(gubunStrtPos, gubunStrtPos + gubunLen);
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

		// Each section setter has its own try, so a failure in one section is logged and the later
		// sections are still filled.
		try {
			try {
				form.setForm1(vecListA);
			} catch (Exception e) {
				logger.error("의치과 일반내역에 해당되는 자료 불러오기  설정 오류 err msg : " + e.getMessage());
			}

			try {
				form.setForm2(vecListB);
			} catch (Exception e) {
				logger.error("의치과 상병내역에 해당되는 자료 불러오기  설정 오류 err msg : " + e.getMessage());
			}

			try {
				form.setForm3(vecListC);
			} catch (Exception e) {
				logger.error("의치과 진료내역에 해당되는 자료 불러오기  설정 오류 err msg : " + e.getMessage());
			}

			try {
				form.setForm4(vecListD);
			} catch (Exception e) {
				logger.error("의치과 처방내역에 해당되는 자료 불러오기  설정 오류 err msg : " + e.getMessage());
			}

			try {
				form.setForm5(vecListE);
			} catch (Exception e) {
				logger.error("의치과 특정내역에 해당되는 자료 불러오기  설정 오류 err msg : " + e.getMessage());
			}

		} catch (Exception e) {
			logger.error("reloadForm() Error Message : " + e.getMessage());
		}

	}

	/**
	 * Overwritten on each save with the absolute path of the workbook.
	 */
	private String excel; // 저장할 excel 파일경로

	/**
	 * 상세항목 의치과(081서식) 내역을 엑셀파일로 저장하는 메소드이다.
	 * 
	 * @param dir
	 *            현재 접속해있는 폴더명
	 * @param fname
	 *            현재 선택한 파일
	 * @param data1
	 *            일반내역 데이터
	 * @param data2
	 *            상병내역 데이터
	 * @param data3
	 *            진료내역 데이터
	 * @param data4
	 *            처방전발급내역 데이터
	 * @param data5
	 *            특정내역 데이터
	 * @param specSeqNo
	 *            명일련번호
	 */
	public void saveExcelFile(String dir, String fname, ArrayList<String> data1, ArrayList<String> data2,
			ArrayList<String> data3, ArrayList<String> data4, ArrayList<String> data5, String specSeqNo) {

		// The file is dir/fname.xls, and writing it below replaces any existing file of that name.
		excel = new File(dir, fname + ".xls").getAbsolutePath();

		HSSFWorkbook wb = new HSSFWorkbook();
		ExcelCom ex = ExcelCom.getCom();
		Map<String, HSSFCellStyle> styles = ex.createStyles(wb);
		HSSFSheet sheet = wb.createSheet("의치과 요양급여 비용명세서(Ver.081)");

		String[] title1 = { "청구번호", "서식번호", "요양기관기호", "사업장(보장기관)기호", "의료급여종별구분", "공상등구분", "정액.정율구분", "코드",
				"접수번호", "명세서일련번호", "사유코드", "최초 입원개시일", "가입자(세대주)성명", "증번호(보장시설기호)", "수진자성명", "수진자주민등록번호",
				"요양급여일수", "입원(총내원)일수", "내원일", "도착,입원경로", "진료결과", "요양급여비용총액", "본인일부부담금", "본인부담상한액초과금",
				"청구액", "지원금", "장애인의료비", "대불금", "진료비총액", "보훈청구액", "약제상한차액총액", "수진자요양급여비용총액" };

		String[] title2 = { "상병분류구분", "상병분류기호", "진료과목", "내과세부 전문과목", "당월요양개시일", "치식구분 우상", "치식구분좌상",
				"치식구분우하", "치식구분좌하" };

		String[] title3 = { "항", "목", "줄", "코드구분", "코드", "단가", "일투", "총투", "1회투약량", "금액", "상한가", "약제상한차액",
				"변경일", "치식우상", "치식좌상", "치식우하", "치식좌하" };

		String[] title4 = { "처방전발급번호", "처방일수", "반복조제횟수", "줄번호", "코드구분", "코드", "1회투약량", "1일투여횟수", "총투약일수" };

		String[] title5 = { "발생단위구분", "처방전발급번호", "줄번호", "특정내역구분", "특정내역" };

		// 엑셀의 가장 큰 틀 작성
		HSSFRow titleRow = sheet.createRow(0);
		titleRow.setHeightInPoints(35);
		HSSFCell titleCell = titleRow.createCell(0);
		// The file name goes in cell A1 as a title that is merged across columns 0 to 17.
		ex.setText(ex.getCell(sheet, 0, 0), fname);
		titleCell.setCellStyle(styles.get("title"));
		sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, 17));

		// Row 1 is the header block: the claim-number label sits in merged columns 0–1, its value
		// in 2–3, the serial-number label in column 4 and the value in column 5.
		ex.getCell(sheet, 1, 0).setCellStyle(styles.get("common"));
		ex.getCell(sheet, 1, 1).setCellStyle(styles.get("common"));
		ex.getCell(sheet, 1, 2).setCellStyle(styles.get("cell"));
		ex.getCell(sheet, 1, 3).setCellStyle(styles.get("cell"));
		ex.getCell(sheet, 1, 4).setCellStyle(styles.get("common"));
		ex.getCell(sheet, 1, 5).setCellStyle(styles.get("cell"));

		// 명일련번호 넣은 부분
		ex.setText(ex.getCell(sheet, 1, 4), "명일련번호");
		ex.setText(ex.getCell(sheet, 1, 5), specSeqNo);
		// 명일련번호 넣은 부분 끝
		sheet.addMergedRegion(new CellRangeAddress(1, 1, 0, 1));
		sheet.addMergedRegion(new CellRangeAddress(1, 1, 2, 3));

		// 일반내역이 시작되는 행
		int row = 3;
		ex.setText(ex.getCell(sheet, row, 0), " * 일반내역");
		row++;

		// 일반내역에서 수직으로 셀을 만들떄 컬럼 자리를 파악하기 위한 부분
		int p = 0;

		String vdt_str = "";
		for (int i = 0; i < title1.length; i++) {

			// The claim number goes to the header row rather than the grid, so p does not advance.
			if (i == 0) {
				ex.setText(ex.getCell(sheet, 1, 0), title1[i]);
				ex.setText(ex.getCell(sheet, 1, 2), data1.get(i));
			} else if (i == 7) {
				// Index 7 opens the claim-type subgroup, whose heading is written one row above.
				// The field spans two columns, so p advances by 2.
				ex.setText(ex.getCell(sheet, row - 1, p), " * 청구구분");
				ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles.get("common"),
						styles.get("cell"));
				ex.getCell(sheet, row, p + 1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row + 1, p + 1).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p + 1));
				sheet.addMergedRegion(new CellRangeAddress(row + 1, row + 1, p, p + 1));
				p += 2;
			} else if (i == 18) { // 내원일(1~31일)을 출력시키는 부분
				String vdt = "1 2 3 4 5 6 7 8 9 10 11 12 13 14 15 16 17 18 19 20 21 22 23 24 25 26 27 28 29 30 31";
				ex.setText(ex.getCell(sheet, row, p), title1[i]);
				ex.getCell(sheet, row, p).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row, p + 1).setCellStyle(styles.get("common"));
				sheet.addMergedRegion(new CellRangeAddress(row, row + 1, p, p + 1));

				ex.setText(ex.getCell(sheet, row, p + 2), vdt);

				vdt_str = ex.alingData(data1.get(i));
				ex.setText(ex.getCell(sheet, row + 1, p + 2), vdt_str); // 값

				for (int j = 2; j < 10; j++) {
					ex.getCell(sheet, row, p + j).setCellStyle(styles.get("common"));
					ex.getCell(sheet, row + 1, p + j).setCellStyle(styles.get("cell"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row, row, p + 2, p + 9));
				sheet.addMergedRegion(new CellRangeAddress(row + 1, row + 1, p + 2, p + 9));
				p += 1;
			} else if (i == 12 || i == 19) {
				row += 2;
				p = 0;
				ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles.get("common"),
						styles.get("cell"));
				p++;
			} else {
				ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles.get("common"),
						styles.get("cell"));

				// These fields span two columns, so p advances by 2 in total. The single |
				// operators give the same result as || for these boolean tests.
				if (i == 3 || i == 4 || i == 8 || i == 9 || i == 10 || i == 11 || i == 14 || i == 15 || i == 21
						|| i == 22 || i == 25 | i == 30 | i == 31) {

					for (int j = 0; j < 2; j++) {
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
		// Adding 3 moves past the last value row and one blank row.
		row += 3;
		ex.setText(ex.getCell(sheet, row, 0), " * 상병내역");
		row++;

		// Nine headers of two columns each cover columns 0 to 17.
		for (int i = 0; i < title2.length; i++) {
			ex.setText(ex.getCell(sheet, row, i * 2), title2[i]);
			for (int j = 0; j < 2; j++) {
				ex.getCell(sheet, row, (i * 2) + j).setCellStyle(styles.get("common"));
			}
			sheet.addMergedRegion(new CellRangeAddress(row, row, i * 2, (i * 2) + 1));
		}

		row++;
		// makeMergeCell gets 9 and 2, matching the header count and width above, and its return
		// value becomes the current row.
		row = ex.makeMergeCell(data2, 9, 2, row, sheet, styles.get("cell"));
		row++;

		ex.setText(ex.getCell(sheet, row, 0), " * 진료내역");
		row++;

		for (int i = 0; i < title3.length; i++) {
			// The amount header (index 9) is merged over columns 9–10, so each later header is
			// shifted right by one, and the 17 labels span columns 0 to 17.
			if (i == 9) {
				ex.setText(ex.getCell(sheet, row, i), title3[i]);
				for (int j = 0; j < 9; j++) {
					ex.getCell(sheet, row, i + j).setCellStyle(styles.get("common"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row, row, i, i + 1));
			} else {
				if (i > 9) {
					ex.setText(ex.getCell(sheet, row, i + 1), title3[i]);
					ex.getCell(sheet, row, i + 1).setCellStyle(styles.get("common"));
				} else {
					ex.setText(ex.getCell(sheet, row, i), title3[i]);
					ex.getCell(sheet, row, i).setCellStyle(styles.get("common"));
				}

			}
		}

		row++;
		row = ex.mergeSelectCell(data3, 17, row, 9, 1, 1, sheet, styles.get("cell"));
		row++;

		ex.setText(ex.getCell(sheet, row, 0), " * 처방전발급내역");
		row++;

		for (int i = 0; i < title4.length; i++) {
			ex.setText(ex.getCell(sheet, row, (i * 2)), title4[i]);
			for (int j = 0; j < 2; j++) {
				ex.getCell(sheet, row, (i * 2) + j).setCellStyle(styles.get("common"));
			}
			sheet.addMergedRegion(new CellRangeAddress(row, row, (i * 2), (i * 2) + 1));
		}

		row++;
		row = ex.makeMergeCell(data4, 9, 2, row, sheet, styles.get("cell"));
		row++;

		ex.setText(ex.getCell(sheet, row, 0), " * 특정내역기재란");
		row++;

		for (int i = 0; i < title5.length; i++) {

			// The last header takes 10 columns (8 to 17), and the earlier four take two columns
			// each.
			if (i == title5.length - 1) {
				ex.setText(ex.getCell(sheet, row, i * 2), title5[i]);
				for (int j = 0; j < 10; j++) {
					ex.getCell(sheet, row, (i * 2) + j).setCellStyle(styles.get("common"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row, row, (i * 2), (i * 2) + 9));

			} else {
				ex.setText(ex.getCell(sheet, row, i * 2), title5[i]);
				for (int j = 0; j < 2; j++) {
					ex.getCell(sheet, row, (i * 2) + j).setCellStyle(styles.get("common"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row, row, (i * 2), (i * 2) + 1));
			}
		}

		row++;
		row = ex.mergeSelectCell(data5, 5, row, 4, 9, 2, sheet, styles.get("cell"));
		row++;

		// Only columns 0 to 16 (the length of title3) are auto-sized, and each is then widened by
		// 1000 units of 1/256 of a character width.
		for (int i = 0; i < title3.length; i++) {
			sheet.autoSizeColumn((short) i);
			sheet.setColumnWidth(i, sheet.getColumnWidth(i) + 1000);
		}

		FileOutputStream fileOut = null;
		try {
			// The success message is shown only after the write returns; an IOException shows the
			// failure message instead, and the stream is closed in finally either way.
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
					// A failure while closing is only logged and is not shown to the user.
					logger.error("excel 파일 FileOutputStream close 도중 오류가 발생하였습니다.");
				}
			}
		}
	}
} // end of class
