/*
 * Singleton controller that reads claim records from five fixed-width files (D020.1 to D020.5)
 * through SviewDAO, fills the form's claim-number and statement-serial-number combo boxes, and
 * pushes each file's rows for the chosen pair into the form. init must run first: it creates the
 * form and DAO, stores the folder in the static dir, indexes claim numbers per file, then loads
 * the first claim and serial number. Each file's claim-number map lives in its own field, chosen
 * by the digit after the dot in the file name. Lookups share the fpos, tempList and ite fields, so
 * each call overwrites what the last one left. saveExcelFile writes given section data to an .xls
 * sheet with Apache POI.
 */
package hira.ddmd.jmc.client.presentation.controller.samview;

import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.form.samview.SViewDRGSpec086Frm;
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

public class SViewDRGSpec086Controller {

	private static final Logger logger = Logger.getLogger(SViewDRGSpec086Controller.class);

	/**
	 * The constructor is private, so the static instance below is the only one and callers reach
	 * it through getController.
	 */
	private SViewDRGSpec086Controller() {
	}

	private static SViewDRGSpec086Controller controller = new SViewDRGSpec086Controller();

	private SViewDRGSpec086Frm form;
	private SviewDAO dao;
	
	/**
	 * Claim numbers from all five files, filled only by the getSamPosKey calls in searchDmdNoList;
	 * init reads its first element as the default selection.
	 */
	public Vector<String> dmdnoList;
	/**
	 * Statement serial numbers for one claim number, rebuilt on each getSpecSeqNoList call and
	 * kept in first-seen order without duplicates.
	 */
	private Vector<String> specnoList;
	private Vector<String> tempList;
	/**
	 * Shared scratch state: tempList holds the last rows read from a file and ite walks them; both
	 * are replaced on every lookup.
	 */
	private Iterator<String> ite;

	/**
	 * One map per file, keyed by claim number, holding the position string that is handed back to
	 * getPosEndData to read that claim's rows from the same file.
	 */
	private HashMap<String, String> dmdnoKeyMap1;
	private HashMap<String, String> dmdnoKeyMap2;
	private HashMap<String, String> dmdnoKeyMap3;
	private HashMap<String, String> dmdnoKeyMap4;
	private HashMap<String, String> dmdnoKeyMap5;
	
	public static SViewDRGSpec086Controller getController() {
		return controller;
	}
	
	/**
	 * The character at index 5 of each name (the digit after "D020.") picks the matching key map
	 * and form section in every switch below.
	 */
	String spFileName1 = "D020.1";
	String spFileName2 = "D020.2";
	String spFileName3 = "D020.3";
	String spFileName4 = "D020.4";
	String spFileName5 = "D020.5";
	
	/**
	 * Position of the current claim number in the current file, set by the switches and null when
	 * that file has no such claim.
	 */
	private String fpos;
	/**
	 * Record layout: the claim number is characters 0 to 9 and the statement serial number is
	 * characters 10 to 14 of each row.
	 */
	int dmdnoStrtPos = 0;
	int dmdnoLen = 10;
	int specnoStrtPos = 10;
	int specnoLen = 5;
	
	/**
	 * Absolute path of the last workbook written by saveExcelFile.
	 */
	private String excel;
	
	/**
	 * Must be the first call, since every other method uses the form, dao, dir and key maps it
	 * sets up.
	 */
	@SuppressWarnings("unchecked")
	public void init(String filePath) {
		
		form = new SViewDRGSpec086Frm();
		dao = new SviewDAO();
		dir = filePath;
		
		dmdnoList = new Vector<String>();
		// Fills all five key maps before any serial-number lookup, because searchSpecSeqNoList
		// reads them.
		getDmdNoList();
		if (dmdnoList.size() > 0) {
			getSpecSeqNoList(dmdnoList.firstElement());			
		} else {
			// An empty serial list still has to exist, or setComboListSpecForm would hand the form
			// a null.
			specnoList = new Vector<String>();
		}
		
		setComboListDmdForm();
		setComboListSpecForm();
		
		try {
			// On an empty list firstElement throws NoSuchElementException; the catch logs it and
			// the form is still shown, just without loaded data.
			loadForm(dmdnoList.firstElement(), specnoList.firstElement());
		} catch (Exception e1) {
			logger.error("청구번호에 해당되는 자료 불러오기  설정 오류 err msg : " + e1.getMessage());
		}
		
		form.viewForm();
	}
	
	public void getDmdNoList() {

		searchDmdNoList(spFileName1);
		searchDmdNoList(spFileName2);
		searchDmdNoList(spFileName3);
		searchDmdNoList(spFileName4);
		searchDmdNoList(spFileName5);
	}
	
	public void searchDmdNoList(String filename) {

		// For "D020.3", substring(5, 6) is "3", so case 3 stores the result in dmdnoKeyMap3; a
		// name with a digit outside 1 to 5 stores nothing.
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
		case 4:
			dmdnoKeyMap4 = dao.getSamPosKey(dir, filename, dmdnoStrtPos, dmdnoLen, dmdnoList);
			break;
		case 5:
			dmdnoKeyMap5 = dao.getSamPosKey(dir, filename, dmdnoStrtPos, dmdnoLen, dmdnoList);
			break;			
		}
	}

	@SuppressWarnings("unchecked")
	public void getSpecSeqNoList(String dmdNo) {

		specnoList = new Vector<String>();
		
		searchSpecSeqNoList(spFileName1, dmdNo);
		searchSpecSeqNoList(spFileName2, dmdNo);
		searchSpecSeqNoList(spFileName3, dmdNo);
		searchSpecSeqNoList(spFileName4, dmdNo);
		searchSpecSeqNoList(spFileName5, dmdNo);
	}
	
	@SuppressWarnings("unchecked")
	public void searchSpecSeqNoList(String filename, String dmdNo) {
		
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
		case 4:
			fpos = dmdnoKeyMap4.get(dmdNo);
			break;
		case 5:
			fpos = dmdnoKeyMap5.get(dmdNo);
			break;			
		}
		
		// Files that lack the claim add nothing to the list.
		if (fpos != null) {
			
			tempList = dao.getPosEndData(dir, filename, dmdnoStrtPos, dmdnoLen, fpos, dmdNo);

			String specnodata;
			ite = tempList.iterator();
			while (ite.hasNext()) {
				String str = ite.next();
				// A row such as "0000012345" + "00007" + ... yields "00007" here; rows must be at
				// least 15 characters long.
				specnodata = str.substring(specnoStrtPos, specnoStrtPos+specnoLen);
				
				// The same serial number usually appears on several rows and in several files, so
				// only its first occurrence is kept.
				if (!specnoList.contains(specnodata)) {
					specnoList.add(specnodata);						
				}						
			}
		}
	}

	public void setComboListDmdForm() {
		form.setComboListDmd(dmdnoList);
	}

	public void setComboListSpecForm() {
		form.setComboListSpec(specnoList);
	}
	
	/**
	 * Every file is read for the pair and each result goes to its own form section, so a section
	 * with no matching rows receives an empty list.
	 */
	public void loadForm(String dmdNo, String dtlNo) throws Exception {
		
		getChoiceData(spFileName1, dmdNo, dtlNo);
		getChoiceData(spFileName2, dmdNo, dtlNo);
		getChoiceData(spFileName3, dmdNo, dtlNo);
		getChoiceData(spFileName4, dmdNo, dtlNo);
		getChoiceData(spFileName5, dmdNo, dtlNo);
	}
	
	@SuppressWarnings("unchecked")
	public void getChoiceData(String filename, String dmdNo, String dtlNo) throws Exception {
		
		// Same file-to-map choice as in searchSpecSeqNoList; the resulting fpos is used for the
		// read below.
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
		case 4:
			fpos = dmdnoKeyMap4.get(dmdNo);
			break;
		case 5:
			fpos = dmdnoKeyMap5.get(dmdNo);
			break;			
		}
		
		Vector<String> listRowData = new Vector<String>();

		tempList = dao.getPosEndData(dir, filename, dmdnoStrtPos, dmdnoLen, fpos, dmdNo);
		ite = tempList.iterator();

		while (ite.hasNext()) {
			String str = ite.next();
			// Keeps only rows whose characters 10 to 14 equal the chosen serial number.
			if(dtlNo.equals(str.substring(specnoStrtPos, specnoStrtPos+specnoLen))) {
				listRowData.add(str);
			}
		}
			
		// A failure while filling one section is logged and swallowed, so loadForm still goes on
		// to the remaining files.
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
			case 4:
				form.setForm4(listRowData);
				break;
			case 5:
				form.setForm5(listRowData);	
				break;
			}
			
		} catch (Exception e) {
			logger.error("getChoiceData() Error Message : " + e.getMessage());
		}
	}
	
	/**
	 * Set by init and static, so every caller of getDir sees the folder of the last init.
	 */
	static String dir;
	
	public String getDir() {
		return dir;
	}
	
	/**
	 * The dir parameter shadows the static field, so the workbook goes to the folder passed in,
	 * not necessarily the one the data came from.
	 */
	public void saveExcelFile(String dir
                            , String fname
                            , ArrayList<String> data1
                            , ArrayList<String> data2
                            , ArrayList<String> data3
                            , ArrayList<String> data4
                            , ArrayList<String> data5
                            , String dmdNo
                            , String specSeqNo) {
		
		// The name gets ".xls" because HSSFWorkbook writes the legacy binary Excel format.
		this.excel = new File(dir, fname + ".xls").getAbsolutePath();
		HSSFWorkbook wb = new HSSFWorkbook();
		FileOutputStream fileOut = null;
		
	    ExcelCom ex = ExcelCom.getCom();
	    
	    Map<String,HSSFCellStyle> styles = ex.createStyles(wb);
		
	    // Create a new sheet
		HSSFSheet sheet = wb.createSheet("질병군 요양급여 비용명세서(Ver.086)");
		
		/**######################################################
		 * BigTitle Create 
		 ##################################################### */
	    HSSFRow titleRow = sheet.createRow(0); 
	    titleRow.setHeightInPoints(35);		//title row높이를 설정
	    HSSFCell titleCell = titleRow.createCell(0); 
	    // Writes fname as the title text into cell (0, 0), the same cell as titleCell, which then
	    // takes the title style.
	    ex.setText(ex.getCell(sheet, 0, 0), fname);
	    
	    titleCell.setCellStyle(styles.get("title"));
	    // The merge spans columns 0 to 15; every block below also adds up to 16 columns, matching
	    // this title and the width loop at the end.
	    sheet.addMergedRegion(new CellRangeAddress(0,0, 0, 15));	//title셀 합치기.
	    
	    /**######################################################
		 * 청구번호     | 출력될 value / 명일련번호     | 출력될 value
		 ##################################################### */
	    ex.setText(ex.getCell(sheet, 1, 0), "청구번호");
	    ex.setText(ex.getCell(sheet, 1, 1), dmdNo);
	    ex.setText(ex.getCell(sheet, 1, 2), "명일련번호");
	    ex.setText(ex.getCell(sheet, 1, 3), specSeqNo);
	    ex.getCell(sheet, 1, 0).setCellStyle(styles.get("common"));	//bold처리
	    ex.getCell(sheet, 1, 2).setCellStyle(styles.get("common"));	//bold처리
	    ex.getCell(sheet, 1, 1).setCellStyle(styles.get("cell"));	//border처리
	    ex.getCell(sheet, 1, 3).setCellStyle(styles.get("cell"));	//border처리
	    
	    // Row 2 stays blank; setExcelData returns the row after what it wrote, so row always
	    // points at the next free line.
	    int row = 3;
	    /**######################################################
	     * 일반내역 + 청구구분 타이틀
	     ##################################################### */
	    ex.setText(ex.getCell(sheet, row, 0), "* 일반내역");
	    ex.setText(ex.getCell(sheet, row, 7), "* 청구구분");
	    
	    /**######################################################
	     * 일반내역1
	     ##################################################### */
	    String[] cData1 = new String[data1.size()];
	    data1.toArray(cData1);
	    String[] title1_sub1 = {"서식번호", "요양기관기호", "공란", "공란", "공상등구분"
                                , "코드", "접수번호", "명세서일련번호", "사유코드"};
	    // Widths sum to 2+2+1+1+1+2+2+3+2 = 16 columns for the nine fields taken from cData1
	    // starting at index 0.
	    int[] cellSize1_sub1 = {2, 2, 1, 1, 1, 2, 2, 3, 2};
	    
	    //sub title row
	    row++;
	    row = ex.setExcelData(title1_sub1, 0, cellSize1_sub1, row, false, sheet, styles.get("common"));
	    
	    //data
	    row = ex.setExcelData(cData1, 0, cellSize1_sub1, row, false, sheet, styles.get("cell"));
	    
	    /**######################################################
	     * 일반내역2
	     ##################################################### */
	    String[] title1_sub2 = {"가입자성명", "증번호", "수진자성명", "수진자주민등록번호"
	                           , "진료결과", "요양일수", "입원일수", "도착경로", "입원경로"
	                           , "질병군번호", "질병군부가코드"};
	    int[] cellSize1_sub2 = {1, 1, 1, 1, 1, 1, 1, 1, 1, 2, 5};
	    // The data row has 15 fields against 11 headers: the last header spans 5 columns over five
	    // one-column values, so both sum to 16, and this block reads cData1 from index 9, right
	    // after the first nine fields.
	    int[] cellSize1_sub2_data = {1, 1, 1, 1, 1, 1, 1, 1, 1, 2, 1, 1, 1, 1, 1};
	    
	    //sub title row
	    row = ex.setExcelData(title1_sub2, 0, cellSize1_sub2, row, false, sheet, styles.get("common"));
	    //data
	    row = ex.setExcelData(cData1, 9, cellSize1_sub2_data, row, false, sheet, styles.get("cell"));
	    
	    /**######################################################
	     * 일반내역3
	     ##################################################### */
	    String[] title1_sub3 = {"요양급여비용총액1", "본인일부부담금", "본인부담상한액초과금", "청구액", "지원금"
	                           , "행위별진료비총액", "장애인의료비", "공란", "보훈 100/100 본인부담총액"
	                           , "비급여총액", "요양급여비용총액2,진료비총액"
	                           , "보훈청구액", "건강보험 100/100 본인부담금총액", "보훈 본인일부부담금"};
	    // Fourteen fields summing to 16 columns; the next block reads cData1 from index 24, which
	    // is 9 plus the 15 fields of the block above.
	    int[] cellSize1_sub3 = {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 3, 1};
	    
	    //sub title row
	    row = ex.setExcelData(title1_sub3, 0, cellSize1_sub3, row, false, sheet, styles.get("common"));
	    //data
	    row = ex.setExcelData(cData1, 24, cellSize1_sub3, row, false, sheet, styles.get("cell"));
	    
	    /**######################################################
	     * 진단내역
	     ##################################################### */
	    //blank row
	    row++;
	    // Unlike the three blocks above, which share cData1, each following section has its own
	    // list and passes true instead of false to setExcelData.
	    String[] cData2 = new String[data2.size()];
	    data2.toArray(cData2);
	    
	    ex.setText(ex.getCell(sheet, row++, 0), " * 진단내역");
	    String[] title2 = {"주진단분류기호", "요양개시일", "진료과목", "면허종류", "면허번호"
	                      , "기타진단분류기호1", "기호2", "기호3", "기호4", "기호5", "기호6", "기호7", "기호8", "기호9"};
	    // Fourteen headers that also add up to 16 columns, with the license number and the seventh
	    // extra code two columns wide.
	    int[] cellSize2 = {1, 1, 1, 1, 2, 1, 1, 1, 1, 1, 1, 2, 1, 1};
	    
	    //sub title row
	    row = ex.setExcelData(title2, 0, cellSize2, row, false, sheet, styles.get("common"));
	    //data
	    row = ex.setExcelData(cData2, 0, cellSize2, row, true, sheet, styles.get("cell"));
	    
	    /**######################################################
	     * 진료내역
	     ##################################################### */
	    //blank row
	    row++;
	    String[] cData3 = new String[data3.size()];
	    data3.toArray(cData3);
	    
	    ex.setText(ex.getCell(sheet, row++, 0), " * 진료내역");
	    String[] title3 = {"항번호", "줄번호", "코드"};
	    // Three fields spread over 2 + 2 + 12 = 16 columns, the code taking most of the width.
	    int[] cellSize3 = {2, 2, 12};
	    
	    //sub title row
	    row = ex.setExcelData(title3, 0, cellSize3, row, false, sheet, styles.get("common"));
	    //data
	    row = ex.setExcelData(cData3, 0, cellSize3, row, true, sheet, styles.get("cell"));
	    
	    /**######################################################
	     * 특정내역
	     ##################################################### */
	    //blank row
	    row++;
	    String[] cData4 = new String[data4.size()];
	    data4.toArray(cData4);
	    
	    ex.setText(ex.getCell(sheet, row++, 0), " * 특정내역");
	    String[] title4 = {"발생단위구분", "줄번호", "특정내역구분", "특정내역"};
	    int[] cellSize4 = {2, 2, 2, 10};
	    
	    //sub title row
	    row = ex.setExcelData(title4, 0, cellSize4, row, false, sheet, styles.get("common"));
	    //data
	    row = ex.setExcelData(cData4, 0, cellSize4, row, true, sheet, styles.get("cell"));
	    
	    /**######################################################
	     * 행위별 진료내역
	     ##################################################### */
	    //blank row
	    row++;
	    String[] cData5 = new String[data5.size()];
	    data5.toArray(cData5);
	    
	    ex.setText(ex.getCell(sheet, row++, 0), " * 행위별 진료내역");
	    String[] title5 = {"항번호", "목번호", "줄번호", "코드구분", "코드", "단가"
	                      , "1일투여량,투여(실시)횟수", "총투여일수,실시횟수", "1회투약량", "금액"
	                      , "변경일", "면허종류", "면허번호"};
	    // Twelve one-column fields and a four-column license number, again 16 columns.
	    int[] cellSize5 = {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 4};
	    
	    //sub title row
	    row = ex.setExcelData(title5, 0, cellSize5, row, false, sheet, styles.get("common"));
	    //data
	    row = ex.setExcelData(cData5, 0, cellSize5, row, true, sheet, styles.get("cell"));
	    
	    /**######################################################
	     * 너비 자동 조절
	     ##################################################### */
	    for (int i=0; i<16; i++) {
	      // autoSizeColumn sizes each of the 16 used columns to its content first, and the next
	      // line then adds 1000 units (POI counts 1/256 of a character), about four characters of
	      // padding.
	      sheet.autoSizeColumn((short)i);
	      sheet.setColumnWidth(i, sheet.getColumnWidth(i) + 1000);
	    }
	    
	    /**######################################################
	     * 파일 저장
	     ##################################################### */
	    try {
	    	// An existing file with this name is overwritten.
	    	fileOut = new FileOutputStream(this.excel);
	    	wb.write(fileOut);
	    	// The user sees success or failure in a dialog, and only failures are logged.
	    	SgMessageHnd.msgCommonView(null, "엑셀저장 성공");
	    } catch (IOException e) {
	    	SgMessageHnd.msgErrorView(null, "엑셀저장 실패");
	    	logger.error("excel 파일 저장 도중 오류가 발생하였습니다.", e);
	    } finally {
		    // The stream is null when opening it failed, so it is closed only if it was opened; a
		    // close error is logged and otherwise ignored.
		    if (fileOut!=null) {
		    	try {
		    		fileOut.close();
		    	} catch (IOException e) {
		    		logger.error("excel 파일 FileOutputStream close 도중 오류가 발생하였습니다.");
		    	}
		    }
	    }
      
	}
}
