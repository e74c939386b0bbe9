/*
 * Singleton controller behind a viewer for the three C061 data files in one folder, whose rows are
 * keyed by a 12-character application number. init stores the folder in a static field and asks
 * SviewDAO for each file's number-to-position map. The same call collects the application numbers.
 * It then fills the form's combo box, loads the first number's rows into the form's three tables
 * and shows the form. loadForm reads the maps, so getAplNoList must run before it. saveExcelFile
 * is separate: it writes three row lists it is given to one .xls sheet through POI and ExcelCom.
 */
package hira.ddmd.jmc.client.presentation.controller.samview;

import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.form.samview.SViewCarSuppleDataSubmitList010Frm;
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
 * 보완자료 제출내역서(Ver.010) 전용 뷰어
 *
 */
public class SViewCarSuppleDataSubmitList010Controller {
	private static final Logger logger = Logger.getLogger(SViewCarSuppleDataSubmitList010Controller.class);
	/**
	 * Built eagerly, with a private constructor, so every caller of getController shares the same
	 * form, maps and list.
	 */
	private static SViewCarSuppleDataSubmitList010Controller controller = new SViewCarSuppleDataSubmitList010Controller();
	private SViewCarSuppleDataSubmitList010Frm form;
	private SviewDAO dao;

	// 폴더내 보완자료제출내역서 파일에 있는 신청번호 리스트
	public Vector<String> aplnoList;
	private Vector<String> tempList;
	private Iterator<String> ite;

    // 신청번호 위치 지정
    private HashMap<String,String> aplnoKeyMap1;
    /**
     * One map per file, each replaced by searchAplNoList, keyed by application number;
     * getChoiceData passes the looked-up value to getPosEndData as the position.
     */
    private HashMap<String,String> aplnoKeyMap2;
    private HashMap<String,String> aplnoKeyMap3;

	private SViewCarSuppleDataSubmitList010Controller() {
	}

	public static SViewCarSuppleDataSubmitList010Controller getController() {
		return controller;
	}

	// 보완자료제출내역서 파일명
	String spFileName1 = "C061.1";
	String spFileName2 = "C061.2";
	String spFileName3 = "C061.3";
    
    private String fpos;
    
    // 신청번호가 있는 파일내 위치지정
	int aplnoStrtPos = 0;
	/**
	 * The application number is read from each row starting at offset 0, 12 characters long.
	 */
	int aplnoLen = 12;

	private String excel;
	/**
	 * Static, so it is shared across calls; init sets it and the DAO calls read it, while
	 * saveExcelFile's own dir parameter hides it.
	 */
	static String dir;


	/**
	 * 전자문서파일 내부 데이터 뷰
	 */
	public void init(String filePath) {
		form = new SViewCarSuppleDataSubmitList010Frm();
		dao = new SviewDAO();

		dir = filePath;

		// Must come first: the combo box and loadForm both use the list and maps built here.
		getAplNoList();
		// 신청번호 콤보박스에 넣기
		setComboListAplForm();
		// On an empty list firstElement throws; that is caught and logged and the form is still
		// shown.
		try {
			// 첫번째 신청번호 데이터를 기준으로 default 보기
			loadForm(aplnoList.firstElement());
		} catch (Exception e1) {
			logger.error("신청번호에 해당되는 자료 불러오기  설정 오류 err msg : " + e1.getMessage());
		}

		// 뷰어 보기
		form.viewForm();
	}
	
	/**
	 * 폴더내 보완자료제출내역서 파일에 있는 신청번호 리스트
	 *
	 */
	public void getAplNoList() {
		// 보완자료제출내역서 리스트순서대로 담을 벡터
		aplnoList = new Vector<String>();

		// 신청번호 파일에서 파일 확장자 제외한 폴더내 신청번호 리스트 뽑기
    	searchAplNoList(spFileName1);
    	// The same aplnoList vector is handed to each of the three DAO calls.
    	searchAplNoList(spFileName2);
    	searchAplNoList(spFileName3);
	}
	
	/**
	 * 파일별 신청번호 위치 찾기
	 *
	 */
	public void searchAplNoList(String filename) {
		// The character at index 5 of the name picks the file: "C061.2" gives 2 and fills
		// aplnoKeyMap2. A name without a digit there throws NumberFormatException, and any other
		// digit leaves every map unchanged.
		switch(Integer.parseInt(filename.substring(5, 6))){
    		case 1:
    			aplnoKeyMap1 = dao.getSamPosKey(dir, filename, aplnoStrtPos, aplnoLen, aplnoList);
    			break;
    		case 2:
    			aplnoKeyMap2 = dao.getSamPosKey(dir, filename, aplnoStrtPos, aplnoLen, aplnoList);
    			break;
    		case 3:
    			aplnoKeyMap3 = dao.getSamPosKey(dir, filename, aplnoStrtPos, aplnoLen, aplnoList);
    			break;
    	}
	}
		
	/**
	 * 폴더내 보완자료제출내역서 파일에 있는 신청번호 콤보박스에 넣기
	 */
	public void setComboListAplForm() {
		// 신청번호 콤보박스에 넣기
		form.setComboListApl(aplnoList);
	}
	
	/**
	 * 신청번호에 해당되는 자료 불러오기
	 *
	 */
	public void loadForm(String aplNo) throws Exception{
		/**
		 * 보완자료제출내역서
		 */
		getChoiceData(spFileName1, aplNo);
		getChoiceData(spFileName2, aplNo);
		getChoiceData(spFileName3, aplNo);
		
	}

	public void getChoiceData(String filename, String aplNo) throws Exception {
		switch (Integer.parseInt(filename.substring(5, 6))) {
		case 1:
			// A number missing from this file's map leaves fpos null, and it is passed on
			// unchanged.
			fpos = aplnoKeyMap1.get(aplNo);
			break;
		case 2:
			fpos = aplnoKeyMap2.get(aplNo);
			break;
		case 3:
			fpos = aplnoKeyMap3.get(aplNo);
			break;
		}
	
		Vector<String> listRowData = new Vector<String>(); // form에 전달할 벡터
		tempList = dao.getPosEndData(dir, filename, aplnoStrtPos, aplnoLen, fpos, aplNo); // 특정위치에 해당 하는 값이 있는 row 골라내기
		// Rows are copied into a new vector, so the form gets its own vector rather than the
		// DAO's.
		ite = tempList.iterator();
	
		while (ite.hasNext()) {
			String str = ite.next();
			listRowData.add(str);
		}
	
		// Form errors are only logged, so loadForm still goes on to the remaining files.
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
		} catch (Exception ee) {
			logger.error("getChoiceData() Error Message : " + ee.getMessage());
		}
	}
	
	
	/**
	 * excel파일 저장하기
	 */
	public void saveExcelFile(String dir, String fname, ArrayList<String> data1, ArrayList<String> data2, ArrayList<String> data3, String aplNo) {
		// The output is dir/fname.xls, built from the dir parameter.
		excel = new File(dir, fname + ".xls").getAbsolutePath();
		
		HSSFWorkbook wb = new HSSFWorkbook();
		ExcelCom ex = ExcelCom.getCom();
		Map<String, HSSFCellStyle> styles = ex.createStyles(wb);
		// 워크시트 생성
		HSSFSheet sheet = wb.createSheet("보완자료 제출내역서(Ver.010)");

		// 타이틀 표시하기
		HSSFRow titleRow = sheet.createRow(0);
		titleRow.setHeightInPoints(35);
		HSSFCell titleCell = titleRow.createCell(0);
		// The title goes in cell (0,0) and is merged over columns 0-7, the width every table below
		// fills.
		ex.setText(ex.getCell(sheet, 0, 0), fname);
		titleCell.setCellStyle(styles.get("title"));
		sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, 7));

		// 신청번호
		ex.setText(ex.getCell(sheet, 1, 0), "신청번호");
		ex.setText(ex.getCell(sheet, 1, 1), aplNo);
		ex.getCell(sheet, 1, 0).setCellStyle(styles.get("common"));
		ex.getCell(sheet, 1, 1).setCellStyle(styles.get("cell"));
		
		// Row 2 stays blank; each setExcelData call returns the next free row.
		int row = 3;
		
		// 첫번째 테이블
		// 뷰어의 data를 배열로 형변환 시키기
		String[] cData1 = new String[data1.size()];
		data1.toArray(cData1);
		// 첫번째 테이블 셋업하기
		String[] title1 = { "서식번호", "의료기관기호", "담당자", "총건수", "화상자료총매수" };
		// Spans sum to 8 (1+1+2+2+2), as do those of tables two (eight ones) and three
		// (1+1+1+1+1+3), matching the merged title.
		int[]  cellSize1 = { 1, 1, 2, 2, 2 };
		row = ex.setExcelData(title1, 0, cellSize1, row, false, sheet, styles.get("common"));		
		row = ex.setExcelData(cData1, 0, cellSize1, row, false, sheet, styles.get("cell"));

		String[] title1_1 = { "참조란" };
		int[]  cellSize1_1 = { 7 };
		row = ex.setExcelRowData(title1_1, cData1, 5, cellSize1_1, row, 3, sheet, styles);

		// Leaves one empty row between tables.
		row++;
				
		// 두번째 테이블
		String[] cData2 = new String[data2.size()];
		data2.toArray(cData2);		
		// 두번째 테이블 셋업하기
		String[] title2 = { "보완자료요청내역서 통보번호", "통보서구분", "통보서신청번호", "줄번호", "통보품목코드", "통보품목", "화상자료매수", "보완자료내역" };
		int[]  cellSize2 = { 1, 1, 1, 1, 1, 1, 1, 1  };
		row = ex.setExcelData(title2, 0, cellSize2, row, false, sheet, styles.get("common"));
		row = ex.setExcelData(cData2, 0, cellSize2, row, true, sheet, styles.get("cell"));
		
		row++;
		
		// 세번째 테이블
		String[] cData3 = new String[data3.size()];
		data3.toArray(cData3);		
		// 세번째 테이블 셋업하기
		String[] title3 = { "보완자료요청내역서 통보번호", "통보서구분", "통보서신청번호", "줄번호", "보완자료구분", "보완자료화일명" };
		int[]  cellSize3 = { 1, 1, 1, 1, 1, 3 };
		row = ex.setExcelData(title3, 0, cellSize3, row, false, sheet, styles.get("common"));
		row = ex.setExcelData(cData3, 0, cellSize3, row, true, sheet, styles.get("cell"));
		
		// Each of the 8 columns is autosized, then widened by 800 POI width units (1/256 of a
		// character each, about 3 characters).
		for (int i = 0; i < 8; i++) {
			sheet.autoSizeColumn((short) i);
			sheet.setColumnWidth(i, sheet.getColumnWidth(i) + 800);
		}
		
		FileOutputStream fileOut = null;
		try {
			fileOut = new FileOutputStream(excel);
			wb.write(fileOut);

			// Success is reported only after write returns without an IOException.
			SgMessageHnd.msgCommonView(null, "엑셀저장 성공");
		} catch (IOException e) {
			SgMessageHnd.msgErrorView(null, "엑셀저장 실패");
			logger.error("excel 파일 저장 도중 오류가 발생하였습니다.", e);
		} finally {
			// Closing in finally runs on success and failure alike; a close failure is only
			// logged.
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
