package hira.ddmd.jmc.client.presentation.controller.samview;

import hira.ddmd.jmc.client.ClientContext;
import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.form.samview.SViewCarMedicalDentalSpec010Frm;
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
 * 의치과 진료수가명세서(Ver.010) 조회
 */
public class SViewCarMedicalDentalSpec010Controller {

	private static final Logger logger = Logger.getLogger(SViewCarMedicalDentalSpec010Controller.class);

	private static SViewCarMedicalDentalSpec010Controller conInstance = new SViewCarMedicalDentalSpec010Controller();

	public Vector<String> dmdnoList;
	// 구간 명세서에서 읽은 행단위로 분류저장(구분에 따라)
	private Vector<String> vecListA;
	private Vector<String> vecListB;
	private Vector<String> vecListC;
	private Vector<String> vecListD;
	private Vector<String> vecListE;

	private HashMap<String, String> dtlNoKeyMap;
	private Iterator<String> ite;
	
	private SViewCarMedicalDentalSpec010Frm form;
	private SviewDAO dao;

	private SViewCarMedicalDentalSpec010Controller() {
	}

	/**
	 * A single shared instance. Its state is reset on each loadForm call, not per caller.
	 */
	public static SViewCarMedicalDentalSpec010Controller getDdmdsViewCarMedicalDentalSpec010Controller() {
		return conInstance;
	}

	// 청구번호10자리, 명세서일련번호5자리, 구분자1자리
	int dmdnoStrtPos = 0;
	int dmdnoLen = 10;
	int specnoStrtPos = 10;
	int specnoLen = 5;
	int gubunStrtPos = 15;
	int gubunLen = 1;

	// 파일경로
	static String dir;

	// 파일명
	static String mediFileName;

	// 선택된 명세서의 파일 내 위치
	private String fpos;

	// excel 파일 위치
	private String excel;
	


	/**
	 * 청구서 화면 호출 메소드
	 */
	public void dmdCall() {
	
		SViewCarDemand010Controller conDemand = SViewCarDemand010Controller.getController();
		conDemand.initMedi(dir, mediFileName);
	}

	/*
	 * 파라미터로 전달 받은 파일명을 이용하여 해당 위치의 원시데이터를 파싱하여 화면에 출력할 Form 생성
	 */
	public void loadForm(String folderName, String fileName) {

		/** form 생성 및 초기 설정한다. */
		form = new SViewCarMedicalDentalSpec010Frm();
		dao = new SviewDAO();

		// dir and mediFileName are static, so loading another file replaces the location that
		// dmdCall later passes to the claim screen.
		dir = folderName;
		mediFileName = fileName;

		dmdnoList = new Vector<String>();

		vecListA = new Vector<String>();
		vecListB = new Vector<String>();
		vecListC = new Vector<String>();
		vecListD = new Vector<String>();
		vecListE = new Vector<String>();

		CProgressController ctl = new CProgressController();

		// The break flag is set before the progress controller starts, and the parsing below is
		// handed off to ClientContext instead of running inline.
		dao.setBreakFlagTrue();
		ctl.process();

		ClientContext.execute(new Runnable() {
			@Override
			public void run() {
				samProcess();
				
			}
		});

	}

	private void samProcess() {
		// This runs on the ClientContext executor, not the calling thread. dtlNoKeyMap and
		// dmdnoList are filled here, so reloadForm must not run before this assignment completes.
		dtlNoKeyMap = dao.getSamPosKeyMedi(dir, mediFileName, specnoStrtPos, specnoLen, 1, dmdnoList);

		// When the lookup above adds nothing to dmdnoList, an empty or unmatched file opens the
		// form with an empty list and no statement loaded.
		form.insertComboList(dmdnoList);
		if (!dmdnoList.isEmpty()) {
			reloadForm(dmdnoList.firstElement());
		}
		form.viewForm();
	}

	/**
	 * 선택한 명세서의 행을 구분별로 나누어 화면에 설정한다.
	 * 
	 * @param dtlNo 명세서 일련번호
	 */
	public void reloadForm(String dtlNo) {

		Vector<String> listRowData = new Vector<String>();
		// The lists are rebuilt on every selection so rows from the previously shown statement do
		// not carry over.
		vecListA = new Vector<String>();
		vecListB = new Vector<String>();
		vecListC = new Vector<String>();
		vecListD = new Vector<String>();
		vecListE = new Vector<String>();

		// The map is keyed by statement serial number. An unknown dtlNo gives a null fpos, which
		// is passed on to the DAO unchanged.
		fpos = dtlNoKeyMap.get(dtlNo);

		listRowData = dao.getPosEndData(dir, mediFileName, specnoStrtPos, specnoLen, fpos, dtlNo);

		ite = listRowData.iterator();

		while (ite.hasNext()) {

			String rowData = ite.next();

			// Each row's record-type letter sits at offset 15, right after the 10-character claim
			// number and the 5-digit statement serial number. A row shorter than 16 characters
			// makes substring throw, and since that happens before the try block, the whole reload
			// stops.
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
		// Each section setter has its own try, so one failing section only logs an error and the
		// remaining sections are still filled.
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
	 * 명세서 내용을 excel 파일로 저장한다.
	 * 
	 * @param dir 저장 폴더
	 * @param fname 파일명(확장자 제외)
	 * @param data1 일반내역
	 * @param data2 상병내역
	 * @param data3 진료내역
	 * @param data4 처방내역
	 * @param data5 특정내역
	 * @param specSeqNo 명세서 일련번호
	 */
	public void saveExcelFile(String dir, String fname, ArrayList<String> data1, ArrayList<String> data2,
			ArrayList<String> data3, ArrayList<String> data4, ArrayList<String> data5, String specSeqNo) {

		excel = new File(dir, fname + ".xls").getAbsolutePath();

		// excel 파일 생성
		HSSFWorkbook wb = new HSSFWorkbook();
		// 공통 excel 저장  객체
		ExcelCom ex = ExcelCom.getCom();
		// 스타일 저장
		Map<String, HSSFCellStyle> styles = ex.createStyles(wb);

		// sheet 생성
		HSSFSheet sheet = wb.createSheet("의치과  진료수가명세서(Ver.010)");

		// 1. Title
		int row = 0;
		HSSFRow titleRow = sheet.createRow(row);
		// excel 제목 row height 설정
		titleRow.setHeightInPoints(35);
		HSSFCell titleCell = titleRow.createCell(0);
		// 제목 설정
		ex.setText(ex.getCell(sheet, row, 0), fname);

		// 제목 스타일 설정
		titleCell.setCellStyle(styles.get("title"));
		// The title spans columns 0 to 16, the same 17 columns that are auto-sized below.
		sheet.addMergedRegion(new CellRangeAddress(row, row, 0, 16));

		// 2. 청구번호/명일련번호, data1

		String[] cData1 = new String[data1.size()];
		data1.toArray(cData1);

		// 스타일 설정
		ex.getCell(sheet, 1, 0).setCellStyle(styles.get("common"));
		ex.getCell(sheet, 1, 1).setCellStyle(styles.get("cell"));
		ex.getCell(sheet, 1, 2).setCellStyle(styles.get("common"));
		ex.getCell(sheet, 1, 3).setCellStyle(styles.get("cell"));

		// cell 값 설정
		ex.setText(ex.getCell(sheet, 1, 0), "청구번호");
		// cData1[0] is taken as the claim number, so data1 must not be empty or this throws
		// ArrayIndexOutOfBoundsException.
		ex.setText(ex.getCell(sheet, 1, 1), cData1[0]);
		ex.setText(ex.getCell(sheet, 1, 2), "명일련번호");
		ex.setText(ex.getCell(sheet, 1, 3), specSeqNo);

		// 3. 일반내역
		row = 3;
		ex.setText(ex.getCell(sheet, row, 0), " * 일반내역");
		ex.setText(ex.getCell(sheet, row++, 6), " * 청구구분");

		String[] title1 = { "서식번호", "의료기관기호", "정액수가,행위별수가 구분", "청구구분 코드", "청구구분 접수번호", "청구구분 명세서 일련번호",
				"청구구분 사유코드", "최초 입원개시일" };
		// 셀 너비
		int[] cellSize1 = { 2, 2, 2, 2, 2, 3, 2, 2 };
		// 데이터 셀에 세팅
		row = ex.setExcelData(title1, 0, cellSize1, row, false, sheet, styles.get("common"));
		// The general section is split over two table rows. This row reads cData1 from index 1,
		// and the second row reads from index 9, after the 8 fields of title1. The first row
		// therefore covers data1 indexes 1 to 8, one per title.
		row = ex.setExcelData(cData1, 1, cellSize1, row, false, sheet, styles.get("cell"));

		String[] title1_1 = { "사고접수번호", "지급보증번호", "환자성명", "환자 주민등록번호", "진료일수", "입원(총내원)일수", "입원경로", "진료결과", "약제상한차액총액",
				"진료비총액", "환자납부총액", "청구액" };
		// 셀 너비
		int[] cellSize1_1 = { 1, 1, 1, 1, 1, 1, 1, 1, 2, 3, 2, 2 };
		// 데이터 셀에 세팅
		row = ex.setExcelData(title1_1, 0, cellSize1_1, row, false, sheet, styles.get("common"));
		// This row covers the 12 titles of title1_1, starting at data1 index 9.
		row = ex.setExcelData(cData1, 9, cellSize1_1, row, false, sheet, styles.get("cell"));

		// 4. 상병내역
		String[] cData2 = new String[data2.size()];
		data2.toArray(cData2);

		// A blank row separates each section from the one before it.
		row++;
		ex.setText(ex.getCell(sheet, row++, 0), " * 상병내역");

		String[] title2 = { "상병분류구분", "상병분류기호", "진료과목", "내과세부 전문과목", "내원일자, 당월진료개시일", "치식구분우상", "치식구분좌상",
				"치식구분우하", "치식구분좌하" };
		// 셀 너비
		int[] cellSize2 = { 1, 2, 2, 2, 2, 2, 2, 2, 2 };
		// 데이터 셀에 세팅
		row = ex.setExcelData(title2, 0, cellSize2, row, false, sheet, styles.get("common"));
		// Section lists are written with the last flag true, while the fixed general section uses
		// false.
		row = ex.setExcelData(cData2, 0, cellSize2, row, true, sheet, styles.get("cell"));

		// 5. 진료내역
		row++;

		String[] cData3 = new String[data3.size()];
		data3.toArray(cData3);

		ex.setText(ex.getCell(sheet, row++, 0), " * 진료내역");

		String[] title3 = { "항", "목", "줄", "코드구분", "코드", "단가", "1일투여량,투여(실시)횟수", "총투여일수,실시횟수", "1회투약량", "금액", "상한가",
				"약제상한차액", "변경일", "치식구분우상", "치식구분좌상", "치식구분우하", "치식구분좌하" };
		// 셀 너비
		int[] cellSize3 = { 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1 };
		// 데이터 셀에 세팅
		row = ex.setExcelData(title3, 0, cellSize3, row, false, sheet, styles.get("common"));
		row = ex.setExcelData(cData3, 0, cellSize3, row, true, sheet, styles.get("cell"));

		// 6. 처방내역
		row++;

		String[] cData4 = new String[data4.size()];
		data4.toArray(cData4);

		ex.setText(ex.getCell(sheet, row++, 0), " * 처방내역");

		String[] title4 = { "처방전발급번호", "처방일수", "줄번호", "코드구분", "코드", "1회투약량", "1일투여횟수", "총투약일수" };
		// 셀 너비
		int[] cellSize4 = { 1, 3, 2, 2, 3, 2, 2, 2 };
		// 데이터 셀에 세팅
		row = ex.setExcelData(title4, 0, cellSize4, row, false, sheet, styles.get("common"));
		row = ex.setExcelData(cData4, 0, cellSize4, row, true, sheet, styles.get("cell"));

		// 7. 특정내역
		row++;

		String[] cData5 = new String[data5.size()];
		data5.toArray(cData5);

		ex.setText(ex.getCell(sheet, row++, 0), " * 특정내역기재란");

		String[] title5 = { "발생단위구분", "처방전발급번호", "줄번호", "특정내역구분", "특정내역" };
		// 셀 너비
		int[] cellSize5 = { 1, 3, 2, 2, 9 };
		// 데이터 셀에 세팅
		row = ex.setExcelData(title5, 0, cellSize5, row, false, sheet, styles.get("common"));
		row = ex.setExcelData(cData5, 0, cellSize5, row, true, sheet, styles.get("cell"));

		// excel 열 너비 자동으로 조절
		for (int i = 0; i < 17; i++) {
			// excel 열 너비 자동으로 조절
			sheet.autoSizeColumn((short) i);
			// 너비 설정
			sheet.setColumnWidth(i, sheet.getColumnWidth(i) + 1500);
		}

		// excel 파일 저장
		FileOutputStream fileOut = null;
		try {
			// An existing file with the same name is overwritten without a prompt.
			fileOut = new FileOutputStream(excel);
			wb.write(fileOut);

			SgMessageHnd.msgCommonView(null, "엑셀저장 성공");
		} catch (IOException e) {
			SgMessageHnd.msgErrorView(null, "엑셀저장 실패");
			logger.error("excel 파일 저장 도중 오류가 발생하였습니다.", e);
		} finally {
			// The stream is closed in finally so the file handle is released even after a failed
			// write. A close error is only logged, and the success or failure message has already
			// been shown by then.
			if (fileOut != null)
				try {
					fileOut.close();

				} catch (IOException e) {
					logger.error("excel 파일 FileOutputStream close 도중 오류가 발생하였습니다.", e);
				}
		}

	}
}
