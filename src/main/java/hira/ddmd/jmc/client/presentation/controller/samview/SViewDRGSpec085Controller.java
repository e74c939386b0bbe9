/*
 * Drives a viewer for the statement text files D020.1 to D020.5 in dir. One shared instance reads
 * claim numbers from the first ten characters of each record. For a chosen claim it lists the
 * statement serial numbers found in the next five characters, and it feeds the matching records of
 * each file to one of five form sections. init must run first, because it creates the form and
 * DAO, sets dir and fills the per-file key maps that every later lookup reads. saveExcelFile is a
 * separate path that writes five lists of values into one formatted .xls sheet.
 */
package hira.ddmd.jmc.client.presentation.controller.samview;

import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.form.samview.SViewDRGSpec085Frm;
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
 * 요양기관 명세서 조회 Layout 0.85 관련 DAO 및 화면 제어   
 */
public class SViewDRGSpec085Controller {
	private static final Logger logger = Logger.getLogger(SViewDRGSpec085Controller.class);
	
	private SViewDRGSpec085Controller() {}
	/**
	 * Created eagerly and returned by getController, so every caller shares this one instance and
	 * its lookup state.
	 */
	private static SViewDRGSpec085Controller controller = new SViewDRGSpec085Controller();
	public static SViewDRGSpec085Controller getController() {
		return controller;
	}
	
	/**
	 * Both are null until init runs; every lookup and form call depends on them.
	 */
	private SViewDRGSpec085Frm form;
	private SviewDAO dao;
	
	/**
	 * Filled in place by getSamPosKey as each of the five files is scanned, so it holds the claim
	 * numbers from all files together.
	 */
	public Vector<String> dmdnoList;
	private Vector<String> specnoList;
	private Vector<String> tempList;
	private Iterator<String> ite;
	/**
	 * Map N belongs to file D020.N and maps a claim number to the position string that
	 * getPosEndData later takes as fpos.
	 */
	private HashMap<String, String> dmdnoKeyMap1;
	private HashMap<String, String> dmdnoKeyMap2;
	private HashMap<String, String> dmdnoKeyMap3;
	private HashMap<String, String> dmdnoKeyMap4;
	private HashMap<String, String> dmdnoKeyMap5;
	
	/** 명세서 text파일 */
	String spFileName1 = "D020.1", spFileName2 = "D020.2", spFileName3 = "D020.3", spFileName4 = "D020.4", spFileName5 = "D020.5";
	
	/**
	 * Scratch value that each per-file lookup overwrites with that file's position for the current
	 * claim.
	 */
	private String fpos;
	/**
	 * Record layout: the claim number is characters 0–9 and the serial is characters 10–14, so a
	 * record's serial is substring(10, 15).
	 */
	int dmdnoStrtPos = 0, dmdnoLen = 10, specnoStrtPos = 10, specnoLen = 5;
	private String excel;
	
	/**
	 * Static, so the value set by init is shared across all uses and is what getDir returns.
	 */
	static String dir;
	
	/** 프로그램 기동시 처리 로직 */
	public void init(String filePath) {
		form = new SViewDRGSpec085Frm();
		dao = new SviewDAO();
		dir = filePath;
		
		// 명세서 text파일을 스캔하여 수진자 구분
		dmdnoList = new Vector<String>();
		// The list must exist before scanning, because the DAO appends into it rather than
		// returning it.
		getDmdNoList();
		// With no claims, specnoList stays empty and firstElement in the loadForm call throws
		// NoSuchElementException. That exception is caught and logged, and the form is still
		// shown.
		if(dmdnoList.size() > 0) {
			getSpecSeqNoList(dmdnoList.firstElement());	// 첫번째 요소에 해당하는 명레서일련번호 세팅
		} else {
			specnoList = new Vector<String>();
		}

		// Both combo boxes are filled only after both lists are built.
		setComboListDmdForm();
		setComboListSpecForm();

		try {
			loadForm(dmdnoList.firstElement(), specnoList.firstElement());
		} catch (Exception e1) {
			logger.error("청구번호에 해당되는 자료 불러오기  설정 오류 err msg : " + e1.getMessage());
		}
		
		// Runs whether or not the initial load succeeded.
		form.viewForm();
	}
	
	/**
	 * 청구번호 조회
	 */
	public void getDmdNoList() {
		searchDmdNoList(spFileName1);
		searchDmdNoList(spFileName2);
		searchDmdNoList(spFileName3);
		searchDmdNoList(spFileName4);
		searchDmdNoList(spFileName5);
	}	

	public void searchDmdNoList(String filename) {
		// Picks the sixth character of the name: for "D020.3" that is '3', so map 3 is filled. A
		// digit outside 1–5 changes no map, and a non-digit throws NumberFormatException.
		switch(Integer.parseInt(filename.substring(5,6))){
		case 1: dmdnoKeyMap1 = dao.getSamPosKey(dir,filename,dmdnoStrtPos,dmdnoLen,dmdnoList);
			break;
		case 2: dmdnoKeyMap2 = dao.getSamPosKey(dir,filename,dmdnoStrtPos,dmdnoLen,dmdnoList);
			break;			
		case 3: dmdnoKeyMap3 = dao.getSamPosKey(dir,filename,dmdnoStrtPos,dmdnoLen,dmdnoList);
			break;			
		case 4: dmdnoKeyMap4 = dao.getSamPosKey(dir,filename,dmdnoStrtPos,dmdnoLen,dmdnoList);
			break;
		case 5: dmdnoKeyMap5 = dao.getSamPosKey(dir,filename,dmdnoStrtPos,dmdnoLen,dmdnoList);
			break;
		default: 
			break;
		}		
	}
	
	/**
	 * 명세서일련번호 조회
	 * @param dmdNo
	 */

	public void getSpecSeqNoList(String dmdNo) {
		// Starts a fresh list so serials from a previously selected claim do not carry over; each
		// of the five files then appends to it.
		specnoList = new Vector<String>();
		
		searchSpecSeqNoList(spFileName1, dmdNo);
		searchSpecSeqNoList(spFileName2, dmdNo);
		searchSpecSeqNoList(spFileName3, dmdNo);
		searchSpecSeqNoList(spFileName4, dmdNo);
		searchSpecSeqNoList(spFileName5, dmdNo);
	}
	
	public void searchSpecSeqNoList(String filename, String dmdNo){
		switch(Integer.parseInt(filename.substring(5,6))){
		// Requires getDmdNoList to have filled the maps first; a null map here throws
		// NullPointerException.
		case 1: fpos = dmdnoKeyMap1.get(dmdNo);
			break;
		case 2: fpos = dmdnoKeyMap2.get(dmdNo);
			break;
		case 3: fpos = dmdnoKeyMap3.get(dmdNo);
			break;
		case 4: fpos = dmdnoKeyMap4.get(dmdNo);
			break;
		case 5: fpos = dmdnoKeyMap5.get(dmdNo);
			break;
		default: 
			break;
		}
		
		// Files that do not contain the claim are skipped.
		if(fpos!=null){
			tempList = dao.getPosEndData(dir, filename, dmdnoStrtPos, dmdnoLen, fpos,dmdNo);	
			
			//구해진 자료에서 처리한다 
			ite = tempList.iterator();
			
			while(ite.hasNext()){
				String str = ite.next();
				// Each returned record needs at least 15 characters, or substring throws.
				String specnodata =str.substring(specnoStrtPos,specnoStrtPos+specnoLen);
				// Removes duplicates and keeps first-seen order across files. For example, serials
				// 00001, 00001, 00002 from file 1 and 00002 from file 2 give [00001, 00002].
				if(!specnoList.contains(specnodata)) specnoList.add(specnodata);
			}
		}
	}	
	
	/**
	 * 청구번호 콤보박스 세팅
	 */
	public void setComboListDmdForm() {
		form.setComboListDmd(dmdnoList);
	}
	
	/**
	 * 명세서일련번호 콤보박스 세팅
	 */
	public void setComboListSpecForm() {
		form.setComboListSpec(specnoList);
	}
	

	/**
	 * 서브화면 데이터 조회
	 * @param dmdNo
	 * @param dtlNo
	 * @throws Exception 
	 */
	public void loadForm(String dmdNo, String dtlNo) throws Exception {
		// If the DAO throws for one file, the remaining files are not loaded, because
		// getChoiceData passes that exception up.
		getChoiceData(spFileName1, dmdNo, dtlNo);
		getChoiceData(spFileName2, dmdNo, dtlNo);
		getChoiceData(spFileName3, dmdNo, dtlNo);
		getChoiceData(spFileName4, dmdNo, dtlNo);
		getChoiceData(spFileName5, dmdNo, dtlNo);
	}

	/**
	 * 요양기관의 명세서 파일의 데이터를 조회하는 기능을 수행한다.	
	 * @param filename
	 * @param dmdNo
	 * @param dtlNo
	 * @throws Exception 
	 */
	public void getChoiceData(String filename, String dmdNo, String dtlNo) throws Exception {
		switch(Integer.parseInt(filename.substring(5,6))){
		// The position found here is handed straight to getPosEndData below.
		case 1: fpos = dmdnoKeyMap1.get(dmdNo);
			break;
		case 2: fpos = dmdnoKeyMap2.get(dmdNo);
			break;
		case 3: fpos = dmdnoKeyMap3.get(dmdNo);
			break;
		case 4: fpos = dmdnoKeyMap4.get(dmdNo);
			break;
		case 5: fpos = dmdnoKeyMap5.get(dmdNo);
			break;
		default: 
			break;
		}
		
		// A new list for each file, so each form section receives only its own file's rows. It may
		// be empty when no record matches.
		Vector<String> listRowData = new Vector<String>();
	 	
		tempList = dao.getPosEndData(dir, filename, dmdnoStrtPos, dmdnoLen, fpos,dmdNo);	
		//구해진 자료에서 처리한다 
		ite = tempList.iterator();
		
		while(ite.hasNext()){
			String str = ite.next();
			// Exact string comparison of the five-character serial, so dtlNo must be formatted
			// exactly as it appears in the file.
			if(dtlNo.equals(str.substring(specnoStrtPos,specnoStrtPos+specnoLen))){
				listRowData.add(str);
			}
		}
		// Only errors from the form setters are caught and logged here; DAO errors propagate to
		// the caller.
		try {
			switch(Integer.parseInt(filename.substring(5,6))){
			case 1: form.setForm1(listRowData);
				break;
			case 2: form.setForm2(listRowData);
				break;
			case 3: form.setForm3(listRowData);
				break;
			case 4: form.setForm4(listRowData);
				break;
			case 5: form.setForm5(listRowData);
				break;
			default: 
				break;
			}
		} catch (Exception e){
			logger.error("getChoiceData() Error Message : " + e.getMessage());
		}
	}
	
	public String getDir(){
		return dir;
	}
	
	/**
	 * 엑셀 파일로 저장하는 기능을 수행한다.	
	 */
	
	public void saveExcelFile(String dir, String fname, ArrayList<String> data1, ArrayList<String> data2, ArrayList<String> data3, ArrayList<String> data4, ArrayList<String> data5, String dmdNo, String specSeqNo) {
		// This dir is the parameter, which hides the static field of the same name; ".xls" is
		// appended to fname.
		excel = new File(dir, fname + ".xls").getAbsolutePath();
		
        HSSFWorkbook wb = new HSSFWorkbook();
        ExcelCom ex = ExcelCom.getCom();
        Map<String, HSSFCellStyle> styles = ex.createStyles(wb);
        HSSFSheet sheet = wb.createSheet("질병군 요양급여 비용명세서(Ver.085)");
        
		// 타이틀
        HSSFRow titleRow = sheet.createRow(0);
        titleRow.setHeightInPoints(35);
        HSSFCell titleCell = titleRow.createCell(0);
        ex.setText(ex.getCell(sheet, 0, 0), fname);
        titleCell.setCellStyle(styles.get("title"));
        // Merges columns 0–14 of the title row, the same 15 columns that are resized at the end.
        sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, 14));
        
        // 청구번호, 명일련번호
        ex.setText(ex.getCell(sheet, 1, 0), "청구번호");
        ex.setText(ex.getCell(sheet, 1, 1), dmdNo);
        ex.setText(ex.getCell(sheet, 1, 2), "명일련번호");
        ex.setText(ex.getCell(sheet, 1, 3), specSeqNo);
        ex.getCell(sheet, 1, 0).setCellStyle(styles.get("common"));
        ex.getCell(sheet, 1, 2).setCellStyle(styles.get("common"));
        ex.getCell(sheet, 1, 1).setCellStyle(styles.get("cell"));
        ex.getCell(sheet, 1, 3).setCellStyle(styles.get("cell"));
        
        // Tracks the next free row; each setExcelData call returns the row to continue from.
        int row = 2;
        ex.setText(ex.getCell(sheet, row, 0), "* 일반내역");
        ex.setText(ex.getCell(sheet, row, 10), "* 청구구분");
		// Sized to data1 so toArray fills this same array, which is reused for all three general
		// sections.
		String[] cData1 = new String[data1.size()];
        String[] title1_sub1 = {"서식번호", "요양기관기호", "공란", "공란", "공상등구분", "코드", "접수번호", "명세서일련번호", "사유코드"};
        int[] cellSize1_sub1 = {2, 2, 2, 2, 2, 1, 1, 2, 1};
        row++;
        // The start offsets 0, 9 and 24 used below match the entry counts: nine in cellSize1_sub1
        // (0 + 9 = 9) and fifteen in cellSize1_sub2_data (9 + 15 = 24).
        row = ex.setExcelData(title1_sub1, 0, cellSize1_sub1, row, false, sheet, styles.get("common"));
        row = ex.setExcelData(data1.toArray(cData1), 0, cellSize1_sub1, row, false, sheet, styles.get("cell"));
        
        String[] title1_sub2 = {"가입자(세대주)성명", "증번호", "수진자성명", "수진자주민등록번호", "진료결과", "요양일수", "입원일수/내원(방문)횟수", "도착경로", "입원경로", "질병군번호", "질병군부가코드"};
        int[] cellSize1_sub2 = {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 5};
        // Kept apart from cellSize1_sub2 because the header has eleven titles with the last one
        // given 5, while the data uses fifteen entries of 1. Both arrays sum to 15.
        int[] cellSize1_sub2_data = {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1};
        row = ex.setExcelData(title1_sub2, 0, cellSize1_sub2, row, false, sheet, styles.get("common"));
        row = ex.setExcelData(data1.toArray(cData1), 9, cellSize1_sub2_data, row, false, sheet, styles.get("cell"));
        
        String[] title1_sub3 = {"요양급여비용총액1", "본인일부부담금", "본인부담상한액초과금", "청구액", "지원금", "행위별총진료비", "장애인의료비", "공란", "보훈 100/100 본인부담총액", "비급여총액", "요양급여비용총액2,진료비총액", "보훈청구액", "건강보험 100/100 본인부담금총액", "보훈 본인일부부담금"};
        int[] cellSize1_sub3 = {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 2, 1};
        row = ex.setExcelData(title1_sub3, 0, cellSize1_sub3, row, false, sheet, styles.get("common"));
        row = ex.setExcelData(data1.toArray(cData1), 24, cellSize1_sub3, row, false, sheet, styles.get("cell"));
        
        // Leaves one blank row before each section heading.
        row++;
        ex.setText(ex.getCell(sheet, row, 0), " * 진단내역");
        String[] title2 = {"주진단분류기호", "요양개시일", "진료과목", "기타진단분류기호1", "기호2", "기호3", "기호4", "기호5", "기호6", "기호7", "기호8", "기호9"};
        int[] cellSize2 = {1, 3, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1};
        row++;
        row = ex.setExcelData(title2, 0, cellSize2, row, false, sheet, styles.get("common"));
		String[] cData2 = new String[data2.size()];
        row = ex.setExcelData(data2.toArray(cData2), 0, cellSize2, row, true, sheet, styles.get("cell"));
        
        row++;
        ex.setText(ex.getCell(sheet, row, 0), " * 진료내역");
        String[] title3 = {"항", "줄", "코드"};
        int[] cellSize3 = {3, 3, 9};
        row++;
        row = ex.setExcelData(title3, 0, cellSize3, row, false, sheet, styles.get("common"));
		String[] cData3 = new String[data3.size()];
        row = ex.setExcelData(data3.toArray(cData3), 0, cellSize3, row, true, sheet, styles.get("cell"));
        
        row++;
        ex.setText(ex.getCell(sheet, row, 0), " * 특정내역");
        String[] title4 = {"발생단위구분", "줄", "특정내역구분", "특정내역"};
        int[] cellSize4 = {2, 2, 2, 9};
        row++;
        row = ex.setExcelData(title4, 0, cellSize4, row, false, sheet, styles.get("common"));
		String[] cData4 = new String[data4.size()];
        row = ex.setExcelData(data4.toArray(cData4), 0, cellSize4, row, true, sheet, styles.get("cell"));
        
        row++;
        ex.setText(ex.getCell(sheet, row, 0), " * 행위별 진료내역");
        String[] title5 = {"항번호", "목번호", "줄번호", "코드구분", "코드", "단가", "1일투여량,투여(실시)횟수", "총투여일수,실시횟수", "1회투약량", "금액", "변경일"};
        int[] cellSize5 = {1, 1, 1, 1, 1, 1, 2, 2, 1, 1, 3};
        row++;
        row = ex.setExcelData(title5, 0, cellSize5, row, false, sheet, styles.get("common"));
		String[] cData5 = new String[data5.size()];
        row = ex.setExcelData(data5.toArray(cData5), 0, cellSize5, row, true, sheet, styles.get("cell"));
        
		// 컬럼 사이즈 재설정
		for (int i = 0; i < 15; i++) {
			sheet.autoSizeColumn((short) i);
			// Widths are in units of 1/256 of a character, so 1000 adds about 3.9 characters and
			// 2000, used for columns 11–13, adds about 7.8.
			if (i != 11 && i != 12 && i != 13) sheet.setColumnWidth(i, sheet.getColumnWidth(i) + 1000);
			else sheet.setColumnWidth(i, sheet.getColumnWidth(i) + 2000);
		}
        
        FileOutputStream fileOut = null;
        try {
        	fileOut = new FileOutputStream(excel);
            wb.write(fileOut);
            
			// Shown only if the write completes without an IOException.
			SgMessageHnd.msgCommonView(null, "엑셀저장 성공");
		} catch (IOException e) {
			SgMessageHnd.msgErrorView(null, "엑셀저장 실패");
			logger.error("excel 파일 저장 도중 오류가 발생하였습니다.", e);
		} finally {
			// The stream is closed in finally whether or not the write failed; a failure to close
			// is logged without the exception.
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
