/*
 * Reads a fixed-width medical/dental statement file, splits the rows of one statement number by a
 * one-character section code into five lists, and fills a form with them. It also writes a
 * statement to an .xls workbook through Apache POI. loadForm must run first. It sets the static
 * folder and file name, creates the form and DAO, and queues samProcess on a worker thread through
 * ClientContext. samProcess builds the statement-number-to-position map that reloadForm reads. One
 * shared instance holds all of this state, so each loadForm replaces what the last one built.
 * saveExcelFile works only from its arguments and does not read the loaded lists.
 */
package hira.ddmd.jmc.client.presentation.controller.samview;

import hira.ddmd.jmc.client.ClientContext;
import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.form.samview.SViewMedicalDentalSpec083Frm;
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

public class SViewMedicalDentalSpec083Controller {

	private static final Logger logger = Logger
			.getLogger(SViewMedicalDentalSpec083Controller.class);

	/**
	 * Created eagerly when the class loads; the constructor is private, so the static getter is
	 * the only way to reach it.
	 */
	private static SViewMedicalDentalSpec083Controller conInstance = new SViewMedicalDentalSpec083Controller();

	/**
	 * Filled by the DAO as a side effect in samProcess, then handed to the form's combo box; reset
	 * to an empty vector on each loadForm.
	 */
	public Vector<String> dmdnoList; //의치과 청구번호 리스트
	/**
	 * Rows of the current statement whose section code is A; B through E below follow the same
	 * rule, and all five are rebuilt on every reloadForm.
	 */
	private Vector<String> vecListA;
	private Vector<String> vecListB;
	private Vector<String> vecListC;
	private Vector<String> vecListD;
	private Vector<String> vecListE;
	/**
	 * Statement number to position string, built by getSamPosKeyMedi in samProcess; it stays null
	 * until the worker thread has run, so reloadForm depends on samProcess finishing first.
	 */
	private HashMap<String, String> dtlNoKeyMap;
	private Iterator<String> ite;
	private SViewMedicalDentalSpec083Frm form;
	private SviewDAO dao;

	/**
	 * DdMdsViewMedicalDentalSpec083Controller 의 싱글톤 인스턴스를 반환한다.
	 */
	public static SViewMedicalDentalSpec083Controller getDdmdsViewMedicalDentalSpec083Controller() {
		return conInstance;
	}

	/**
	 * 생성자
	 */
	private SViewMedicalDentalSpec083Controller() {
	}

	// 입력포맷 헤더길이
	int dmdnoStrtPos = 0;
	/**
	 * Input row layout: characters 0-9 hold the claim number, 10-14 the statement number, and
	 * index 15 the section code.
	 */
	int dmdnoLen = 10;
	// 입력포맷 명세서번호 관련
	int specnoStrtPos = 10;
	int specnoLen = 5;
	// 입력포맷 구분자 관련
	int gubunStrtPos = 15;
	int gubunLen = 1;

	/**
	 * Static so dmdCall can pass them on; loadForm sets both, and they are null before the first
	 * load.
	 */
	static String dir;
	static String mediFileName;
	private String fpos;
	/**
	 * Absolute path of the workbook written by the last saveExcelFile call.
	 */
	private String excel;


	/**
	 * 청구서 컨트롤러의 의과 초기화를 부른다.
	 */
	public void dmdCall() {
		// Passes the folder and file name from the last loadForm to the demand controller's
		// initMedi.
		SViewDemand083Controller conDemand = SViewDemand083Controller
				.getController();
		conDemand.initMedi(dir, mediFileName);
	}

	/**
	 *의치과 폼을 로드한다.<br>
	 *folderName 과 fileName 을 가지고 해당 자료를 로드하여 Form 에 셋팅한다.<br>
	 *@param folderName 의치과 파일 패스
	 *@param fileName 의치과 파일 이름
	 */
	public void loadForm(String folderName, String fileName) {

		form = new SViewMedicalDentalSpec083Frm();
		dao = new SviewDAO();

		dir = folderName;
		mediFileName = fileName;

		// Fresh vectors, so nothing from a previously loaded file mixes into the new one.
		dmdnoList = new Vector<String>();
		vecListA = new Vector<String>();
		vecListB = new Vector<String>();
		vecListC = new Vector<String>();
		vecListD = new Vector<String>();
		vecListE = new Vector<String>();

		CProgressController ctl = new CProgressController();
		// The DAO flag is set and the progress controller started before the worker is queued, so
		// both are in place when samProcess begins.
		dao.setBreakFlagTrue();
		ctl.process();

		// 작업쓰레드를 생성하고 실행.
		ClientContext.execute(new Runnable() {
			public void run() {
				// Runs off the calling thread, so loadForm returns before any data has been read.
				samProcess();
			}
		});
	}

	/**
	 * 실질 작업수행스레드함수. loadForm 에서 호출됨.
	 */
	private void samProcess() {
		// Passes the statement-number offset 10 and length 5; the DAO appends the claim numbers it
		// finds to dmdnoList while building the map.
		dtlNoKeyMap = dao.getSamPosKeyMedi(dir, mediFileName, specnoStrtPos,
				specnoLen, 1, dmdnoList); // KEY:명세서번호와 VALUE:명세서번호위치 정보
		// When the DAO added no claim numbers to dmdnoList, the form is shown with an empty
		// combo box and no statement loaded.
		form.insertComboList(dmdnoList);
		if (!dmdnoList.isEmpty()) {
			// The first combo entry is preselected, so the form opens showing a statement.
			reloadForm(dmdnoList.firstElement());
		}
		form.viewForm();
	}

	/**
	 * 지정된 명세서번호의 자료로 Form 을 리로드 한다.
	 * @param dtlNo 리로드할 명세서번호
	 */
	public void reloadForm(String dtlNo) {

		Vector<String> listRowData = new Vector<String>();// 명세서번호별로 구분된 행들을 저장
		vecListA = new Vector<String>();
		vecListB = new Vector<String>();
		vecListC = new Vector<String>();
		vecListD = new Vector<String>();
		vecListE = new Vector<String>();

		// If dtlNo is not a key in the map, fpos is null and is passed to the DAO unchanged.
		fpos = dtlNoKeyMap.get(dtlNo);
		listRowData = dao.getPosEndData(dir, mediFileName, specnoStrtPos,
				specnoLen, fpos, dtlNo);

		ite = listRowData.iterator();
		while (ite.hasNext()) {
			String rowData = ite.next();
			// Takes substring(15, 16), the single section character; a row shorter than 16
			// characters throws here, before the try blocks below. Codes other than A to E are
			// dropped without notice.
			String gubun = rowData.substring(gubunStrtPos, gubunStrtPos
					+ gubunLen);
			// 구분이 A인경우
			if (gubun.equals("A"))
				vecListA.add(rowData);
			// 구분이 B인경우
			else if (gubun.equals("B"))
				vecListB.add(rowData);
			// 구분이 C인경우
			else if (gubun.equals("C"))
				vecListC.add(rowData);
			// 구분이 D인경우
			else if (gubun.equals("D"))
				vecListD.add(rowData);
			// 구분이 E인경우
			else if (gubun.equals("E"))
				vecListE.add(rowData);

		}

		// 폼 셋팅.
		try {
			// Each section has its own try, so a failure in one only gets logged and the remaining
			// sections are still set.
			try {
				form.setForm1(vecListA);
			} catch (Exception e) {
				logger.error("의치과 일반내역에 해당되는 자료 불러오기  설정 오류 err msg : "
						+ e.getMessage());
			}
			try {
				form.setForm2(vecListB);
			} catch (Exception e) {
				logger.error("의치과 상병내역에 해당되는 자료 불러오기  설정 오류 err msg : "
						+ e.getMessage());
			}
			try {
				form.setForm3(vecListC);
			} catch (Exception e) {
				logger.error("의치과 진료내역에 해당되는 자료 불러오기  설정 오류 err msg : "
						+ e.getMessage());
			}
			try {
				form.setForm4(vecListD);
			} catch (Exception e) {
				logger.error("의치과 처방내역에 해당되는 자료 불러오기  설정 오류 err msg : "
						+ e.getMessage());
			}
			try {
				form.setForm5(vecListE);
			} catch (Exception e) {
				logger.error("의치과 특정내역에 해당되는 자료 불러오기  설정 오류 err msg : "
						+ e.getMessage());
			}

		}

		catch (Exception e) {
			logger.error("reloadForm() Error Message : " + e.getMessage());
		}

	}
	
	
	/**
	 * 의치과 Excel File 저장
	 * @param sav_path 저장 폴더
	 * @param fname 파일 이름(확장자 제외), 제목으로도 사용
	 * @param flistA 일반내역
	 * @param flistB 상병내역
	 * @param flistC 진료내역
	 * @param flistD 처방전발급내역
	 * @param flistE 특정내역
	 * @param specSeqNo 명세서일련번호
	 */
	public void saveExcelFile(String sav_path, String fname, ArrayList<String> flistA,  ArrayList<String> flistB,
             ArrayList<String> flistC,  ArrayList<String> flistD,  ArrayList<String> flistE, String specSeqNo){
		
		//엑셀파일 확장자명 추가 
		excel = new File(sav_path, fname + ".xls").getAbsolutePath(); 

		// The whole workbook is built in memory and written only at the end; HSSF produces the
		// binary .xls format.
		HSSFWorkbook wb = new HSSFWorkbook();
		ExcelCom ex = ExcelCom.getCom();
		// Only the keys "title", "common" (header cells) and "cell" (value cells) are read from
		// this map.
		Map<String, HSSFCellStyle> styles = ex.createStyles(wb);
		
		// Sheet생성
		HSSFSheet sheet = wb.createSheet("의치과 요양급여 비용명세서(Ver.083)");
		
		/***************제목 내용***************/
		//제목1
		String[] title1 = new String[] { "청구번호", "서식번호", "요양기관기호", "사업장(보장기관)기호",
				"의료급여종별구분", "공상등구분", "정액.정율구분", "코드", "접수번호","명세서일련번호","사유코드","최초 입원개시일","가입자(세대주)성명",
				"증번호(보장시설기호)", "수진자성명", "수진자주민등록번호", "요양급여일수",
				"입원(총내원)일수", "공란", "도착,입원경로", "진료결과", "요양급여비용총액", "본인일부부담금", 
				"본인부담상한액초과금", "청구액", "지원금", "장애인의료비", "대불금", 
				"진료비총액", "보훈청구액", "약제상한차액총액", "수진자요양급여비용총액","건강보험 100/100본인부담금총액"};
		//제목2
		String[] title2 = new String[] { "상병분류구분", "상병분류기호", "진료과목",
				"내과세부 전문과목", "당월요양개시일", "치식구분 우상", "치식구분좌상",
				"치식구분우하", "치식구분좌하" };
		//제목3
		String[] title3 = new String[] { "항", "목", "줄", "코드구분", "코드",
				"단가", "일투", "총투", "1회투약량", "금액", "상한가",
				"약제상한차액", "변경일", "치식우상", "치식좌상", "치식우하",
				"치식좌하" };
		//제목4
		String[] title4 = new String[] { "처방전발급번호", "처방일수", "반복조제횟수",
				"줄번호", "코드구분", "코드", "1회투약량", "1일투여횟수", "총투약일수" };
		//제목5
		String[] title5 = new String[] { "발생단위구분", "처방전발급번호", "줄번호",
				"특정내역구분", "특정내역" };

		/************* 엑셀특성 부분 **************/
		int row = 0; // row
		int p = 0; // cell
		
		/************* Main 제목 **************/
		HSSFRow titleRow = sheet.createRow(row);
		titleRow.setHeightInPoints(35);
		HSSFCell titleCell = titleRow.createCell(0);
		// cell 번호
		ex.setText(ex.getCell(sheet, 0, 0), fname);
		titleCell.setCellStyle(styles.get("title"));
		// The main title in row 0 spans columns 0 to 17, the full width of the layout below.
		sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, 17));
		
		/**************** 첫번째 부분 *****************/
		ex.getCell(sheet, 1, 0).setCellStyle(styles.get("common"));
		ex.getCell(sheet, 1, 1).setCellStyle(styles.get("common"));
		ex.getCell(sheet, 1, 2).setCellStyle(styles.get("cell"));
		ex.getCell(sheet, 1, 3).setCellStyle(styles.get("cell"));
		ex.getCell(sheet, 1, 4).setCellStyle(styles.get("common"));
		ex.getCell(sheet, 1, 5).setCellStyle(styles.get("cell"));		
		//명일련번호
		ex.setText(ex.getCell(sheet, 1, 4), "명일련번호");
		ex.setText(ex.getCell(sheet, 1, 5), specSeqNo);
		
		sheet.addMergedRegion(new CellRangeAddress(1, 1, 0, 1));
		sheet.addMergedRegion(new CellRangeAddress(1, 1, 2, 3));

		/**************** 일반내역 *****************/
		// excel 데이터 저장
		row = 3;
		// The general section label goes in row 3, and its field bands start at row 4.
		ex.setText(ex.getCell(sheet, row, 0), " * 일반내역");
		row++;

		p = 0;
		String vdt_str = ""; // 날짜관련 데이터
		// p is the running column and advances by the width each field takes. Worked trace: fields
		// 1-11 fill columns 1-17 in rows 4-5. Field 12 moves to rows 6-7, field 19 to rows 8-9,
		// and field 32 ends at column 16. In each band, titles use the "common" style on the upper
		// row and values the "cell" style on the row below.
		for (int i = 0; i < title1.length; i++) {
			// 첫번째 제목
			if (i == 0) {
				// Field 0, the claim number, is not placed in the grid; it goes into the row 1
				// header cells.
				ex.setText(ex.getCell(sheet, 1, 0), title1[i]);
				ex.setText(ex.getCell(sheet, 1, 2), flistA.get(i));
			} else if (i == 7) { // 청구구분
				// Field 7 (p = 8) also gets a group label in the row above its band and takes
				// columns 8-9.
				ex.setText(ex.getCell(sheet, row - 1, p), " * 청구구분");
				ex.drawVerticalCell(title1, flistA, i, p, row, sheet,
						styles.get("common"), styles.get("cell"));

				ex.getCell(sheet, row, p + 1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row + 1, p + 1).setCellStyle(styles.get("cell"));

				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p + 1));
				sheet.addMergedRegion(new CellRangeAddress(row + 1, row + 1, p, p + 1));

				p = p + 2;
			} else if (i == 18) { // 공란: 일자별 표시(예외적 처리)
				// Day numbers 1 to 31 are written as one header string across the merged columns
				// p+2 to p+9; the field's value, passed through alingData, goes on the row below.
				String vdt = "1 2 3 4 5 6 7 8 9 10 11 12 13 14 15 16 17 18 19 20 21 22 23 24 25 26 27 28 29 30 31";

				ex.setText(ex.getCell(sheet, row, p), title1[i]);
				ex.getCell(sheet, row, p).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row, p + 1).setCellStyle(styles.get("common"));
				sheet.addMergedRegion(new CellRangeAddress(row, row + 1, p, p + 1));
				// 일자 표시
				ex.setText(ex.getCell(sheet, row, p + 2), vdt);

				vdt_str = ex.alingData(flistA.get(i));

				ex.setText(ex.getCell(sheet, row + 1, p + 2), vdt_str);
				for (int j = 2; j < 10; j++) {
					ex.getCell(sheet, row, p + j).setCellStyle(styles.get("common"));
					ex.getCell(sheet, row + 1, p + j).setCellStyle(styles.get("cell"));
				}

				sheet.addMergedRegion(new CellRangeAddress(row, row, p + 2, p + 9));
				sheet.addMergedRegion(new CellRangeAddress(row + 1, row + 1, p + 2, p + 9));

				p = p + 1;
			} else if (i == 12 || i == 19) {
				// Fields 12 and 19 each start a new two-row band at column 0.
				row = row + 2;
				p = 0;
				ex.drawVerticalCell(title1, flistA, i, p, row, sheet,
						styles.get("common"), styles.get("cell"));
				
				p = p + 1;
			} else { // 나머지 자료
				ex.drawVerticalCell(title1, flistA, i, p, row, sheet,
						styles.get("common"), styles.get("cell"));

				// 두개 셀 합치기
				if (i == 3 || i == 4 || i == 8 || i == 9 || i == 10 || i == 11
						|| i == 14 || i == 15 || i == 21 || i == 22) {
					for (int j = 0; j < 2; j++) {
						ex.getCell(sheet, row, p + j).setCellStyle(styles.get("common"));
						ex.getCell(sheet, row + 1, p + j).setCellStyle(styles.get("cell"));
					}
					sheet.addMergedRegion(new CellRangeAddress(row, row, p, p + 1));
					sheet.addMergedRegion(new CellRangeAddress(row + 1, row + 1, p, p + 1));
					p = p + 1;
				}
				// 세개 셀 합치기
				else if (i == 32) {
					for (int j = 0; j < 3; j++) {
						ex.getCell(sheet, row, p + j).setCellStyle(styles.get("common"));
						ex.getCell(sheet, row + 1, p + j).setCellStyle(styles.get("cell"));
					}
					sheet.addMergedRegion(new CellRangeAddress(row, row, p, p + 2));
					sheet.addMergedRegion(new CellRangeAddress(row + 1, row + 1, p, p + 2));
					p = p + 1;
				}

				p = p + 1;
			}
		}
		
		/**************** 상병내역 *****************/
		// excel 데이터 저장
		row = row + 3;
		ex.setText(ex.getCell(sheet, row, 0), " * 상병내역");
		row++;

		// Nine titles, each merged over two columns, cover columns 0-17.
		for (int i = 0; i < title2.length; i++) {
			ex.setText(ex.getCell(sheet, row, i * 2), title2[i]);
			for (int j = 0; j < 2; j++) {
				ex.getCell(sheet, row, (i * 2) + j).setCellStyle(styles.get("common"));
			}
			sheet.addMergedRegion(new CellRangeAddress(row, row, (i * 2), (i * 2) + 1));
		}
		row++;

		// makeMergeCell returns the row where writing continues, and every later section builds on
		// that returned value.
		row = ex.makeMergeCell(flistB, 9, 2, row, sheet, styles.get("cell"));

		/**************진료내역*******************/
		row++;
		ex.setText(ex.getCell(sheet, row, 0), " * 진료내역");
		row++;

		for (int i = 0; i < title3.length; i++) {
			// The amount title (index 9) is merged over columns 9-10, and this loop styles columns
			// 9-17. Each later title shifts right by one: index 10 goes to column 11 and index 16
			// to column 17.
			if (i == 9) {
				ex.setText(ex.getCell(sheet, row, i), title3[i]);
				for (int j = 0; j < 9; j++) {
					ex.getCell(sheet, row, i + j).setCellStyle(styles.get("common"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row, row, i, i + 1));
			} else if (i > 9) {
				ex.setText(ex.getCell(sheet, row, i + 1), title3[i]);
				ex.getCell(sheet, row, i + 1).setCellStyle(styles.get("common"));
			} else {
				ex.setText(ex.getCell(sheet, row, i), title3[i]);
				ex.getCell(sheet, row, i).setCellStyle(styles.get("common"));
			}

		}
		row++;
		row = ex.mergeSelectCell(flistC, 17, row, 9, 1, 1, sheet, styles.get("cell"));

		/*************처방전발급내역****************/
		row++;
		ex.setText(ex.getCell(sheet, row, 0), " * 처방전발급내역");
		row++;

		// Same two-column header layout as the diagnosis section: nine titles over columns 0-17.
		for (int i = 0; i < title4.length; i++) {
			ex.setText(ex.getCell(sheet, row, i * 2), title4[i]);
			for (int j = 0; j < 2; j++) {
				ex.getCell(sheet, row, (i * 2) + j).setCellStyle(styles.get("common"));
			}
			sheet.addMergedRegion(new CellRangeAddress(row, row, (i * 2), (i * 2) + 1));
		}
		row++;

		row = ex.makeMergeCell(flistD, 9, 2, row, sheet, styles.get("cell"));

		/****************특정내역*******************/
		row++;
		ex.setText(ex.getCell(sheet, row, 0), " * 특정내역기재란");
		row++;

		for (int i = 0; i < title5.length; i++) {
			// The last title takes columns 8-17; the first four take two columns each, 0-7.
			if (i == (title5.length) - 1) {
				ex.setText(ex.getCell(sheet, (row), i * 2), title5[i]);
				for (int j = 0; j < 10; j++) {
					ex.getCell(sheet, (row), (i * 2) + j).setCellStyle(
							styles.get("common"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row, row, (i * 2),(i * 2) + 9));

			} else {
				ex.setText(ex.getCell(sheet, row, i * 2), title5[i]);
				for (int j = 0; j < 2; j++) {
					ex.getCell(sheet, row, (i * 2) + j).setCellStyle(styles.get("common"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row, row, (i * 2), (i * 2) + 1));

			}
		}
		row++;
		row = ex.mergeSelectCell(flistE, 5, row, 4, 9, 2, sheet, styles.get("cell"));
		// 열단위 알아서 셀 크기 지정
		row++;
		// Sizes columns 0-16 (one per title3 entry), then adds 1000 width units; POI counts widths
		// in 1/256 of a character, so this adds about four characters.
		for (int i = 0; i < title3.length; i++) {
			sheet.autoSizeColumn((short) i);
			sheet.setColumnWidth(i, sheet.getColumnWidth(i) + 1000);
		}

		/**************************엑셀 파일 저장 *************************/
		FileOutputStream fileOut = null;
		try {
			// Overwrites any existing file at that path; the success dialog appears only after
			// write returns without an IOException.
			fileOut = new FileOutputStream(excel);
			wb.write(fileOut);

			SgMessageHnd.msgCommonView(null, "엑셀저장 성공");
		} catch (IOException e) {
			SgMessageHnd.msgErrorView(null, "엑셀저장 실패");
			logger.error("excel 파일 저장 도중 오류가 발생하였습니다.", e);
		}finally{
		
			// Runs even when opening or writing failed; the stream is null only if the file could
			// not be opened.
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
