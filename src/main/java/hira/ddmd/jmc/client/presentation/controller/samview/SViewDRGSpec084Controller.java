/*
 * Looks up fixed-width records by dmdNo and sequence number across the five files D020.1 to D020.5
 * in one directory, shows the matching rows in a form, and can write chosen rows to an .xls sheet.
 * init builds one position map per file through the DAO, then the dmdNo list, then the sequence
 * list for the first dmdNo, then fills both combo boxes and loads that first pair. In each record,
 * characters 0 to 9 hold the dmdNo and characters 10 to 14 the sequence number. The maps, fpos,
 * tempList and ite are shared fields, so getDmdNoList must run before any lookup.
 */
package hira.ddmd.jmc.client.presentation.controller.samview;

import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.form.samview.SViewDRGSpec084Frm;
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
 * 진료비 세부내역서 (ver.084) 정보 컨트롤러
 */

public class SViewDRGSpec084Controller {
    private static final Logger logger = Logger.getLogger(SViewDRGSpec084Controller.class);
	/**
	 * Private constructor: the only instance is the eager static one below, and every caller
	 * reuses it through getController.
	 */
	private SViewDRGSpec084Controller(){}    
    private static SViewDRGSpec084Controller controller = new SViewDRGSpec084Controller();
    private SViewDRGSpec084Frm form;
    private SviewDAO dao;
    public Vector<String> dmdnoList; 
    private Vector<String> specnoList;
    private Vector<String> tempList;
    private Iterator<String> ite;
    private HashMap<String, String> dmdnoKeyMap1;
    private HashMap<String, String> dmdnoKeyMap2;
    private HashMap<String, String> dmdnoKeyMap3;
    private HashMap<String, String> dmdnoKeyMap4;
    private HashMap<String, String> dmdnoKeyMap5;
    
    public static SViewDRGSpec084Controller getController(){
        return controller;
    }
    /**
     * Each suffix digit picks a key map and a form section: "D020.3".substring(5, 6) gives "3",
     * which the switches send to dmdnoKeyMap3 and setForm3.
     */
    String spFileName1 = "D020.1";
    String spFileName2 = "D020.2";
    String spFileName3 = "D020.3";
    String spFileName4 = "D020.4";
    String spFileName5 = "D020.5";
    /**
     * Holds the position string from the last map lookup; each lookup overwrites it before it is
     * read.
     */
    private String fpos;
    int dmdnoStrtPos = 0;
    int dmdnoLen = 10;
    int specnoStrtPos = 10;
    int specnoLen = 5;
    private String excel;
    /**
     * Static, so all callers share the directory set by the last init call; getDir returns this
     * value.
     */
    static String dir;
    /**
     * Rebuilds the form, DAO and lists on every call, so calling init again discards the previous
     * state.
     */
    public void init(String filePath){
    	form = new SViewDRGSpec084Frm();
    	dao = new SviewDAO();
    	dir = filePath;
    	dmdnoList = new Vector<String>(); 
    	// Must run before getSpecSeqNoList, because the key maps it reads stay null until this
    	// call fills them.
    	getDmdNoList();
    	if(dmdnoList.size() > 0) getSpecSeqNoList(dmdnoList.firstElement());
    	else specnoList = new Vector<String>();
    	setComboListDmdForm();
    	setComboListSpecForm();
    	try {
    		// If either list is empty, firstElement throws. The catch below logs that, and the
    		// form is still shown.
    		loadForm(dmdnoList.firstElement(), specnoList.firstElement());
    	} catch (Exception e1) {
    		logger.error("청구번호에 해당되는 자료 불러오기  설정 오류 err msg : " +e1.getMessage());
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

	/**
	 * Every file is scanned with the same offset 0 and length 10, and the shared dmdnoList goes to
	 * all five calls.
	 */
	public void searchDmdNoList(String filename) {
		// the digit after "D020." selects which of the five files is meant
		switch(Integer.parseInt(filename.substring(5, 6))){
		case 1 :
			dmdnoKeyMap1 = dao.getSamPosKey(dir, filename, dmdnoStrtPos, dmdnoLen, dmdnoList);
			break;
		case 2 :
			dmdnoKeyMap2 = dao.getSamPosKey(dir, filename, dmdnoStrtPos, dmdnoLen, dmdnoList);
			break;
		case 3 :
			dmdnoKeyMap3 = dao.getSamPosKey(dir, filename, dmdnoStrtPos, dmdnoLen, dmdnoList);
			break;
		case 4 :
			dmdnoKeyMap4 = dao.getSamPosKey(dir, filename, dmdnoStrtPos, dmdnoLen, dmdnoList);
			break;
		case 5 :
			dmdnoKeyMap5 = dao.getSamPosKey(dir, filename, dmdnoStrtPos, dmdnoLen, dmdnoList);
			break;
		}
	}

	/**
	 * Starts a fresh list, so sequence numbers from a previously chosen dmdNo do not carry over.
	 */
	public void getSpecSeqNoList(String dmdNo) {
		specnoList = new Vector<String>();
		searchSpecSeqNoList(spFileName1, dmdNo);
		searchSpecSeqNoList(spFileName2, dmdNo);
		searchSpecSeqNoList(spFileName3, dmdNo);
		searchSpecSeqNoList(spFileName4, dmdNo);
		searchSpecSeqNoList(spFileName5, dmdNo);
	}

	public void searchSpecSeqNoList(String filename, String dmdNo) {
		switch(Integer.parseInt(filename.substring(5, 6))){
		case 1 :
			fpos = dmdnoKeyMap1.get(dmdNo);				
			break;					
		case 2 :
			fpos = dmdnoKeyMap2.get(dmdNo);				
			break;					
		case 3 :
			fpos = dmdnoKeyMap3.get(dmdNo);				
			break;						
		case 4 :
			fpos = dmdnoKeyMap4.get(dmdNo);				
			break;						
		case 5 :
			fpos = dmdnoKeyMap5.get(dmdNo);				
			break;						
		}
		// A null position means that file has no entry for this dmdNo, so the file is skipped.
		if(fpos != null){
			tempList = dao.getPosEndData(dir, filename, dmdnoStrtPos, dmdnoLen, fpos, dmdNo);
			ite = tempList.iterator();
			while(ite.hasNext()){
				String str = ite.next();
				// Takes characters 10 to 14: for the record "AB12345678" followed by "00001", this
				// gives "00001".
				String specnodata = str.substring(specnoStrtPos, specnoStrtPos+specnoLen);
				// The contains check drops duplicates across all five files and keeps first-seen
				// order.
				if(!specnoList.contains(specnodata)) specnoList.add(specnodata);
			}
		}		
	}
	public void setComboListDmdForm(){
		form.setComboListDmd(dmdnoList);
	}
	public void setComboListSpecForm(){
		form.setComboListSpec(specnoList);
	}
	/**
	 * Fills the five form sections in file order. An exception from the DAO stops the remaining
	 * files.
	 */
	public void loadForm(String dmdNo,String dtlNo) throws Exception {
		getChoiceData(spFileName1, dmdNo, dtlNo);
		getChoiceData(spFileName2, dmdNo, dtlNo);
		getChoiceData(spFileName3, dmdNo, dtlNo);
		getChoiceData(spFileName4, dmdNo, dtlNo);
		getChoiceData(spFileName5, dmdNo, dtlNo);
	}
	public void getChoiceData(String filename, String dmdNo, String dtlNo) throws Exception {	
				switch(Integer.parseInt(filename.substring(5, 6))){
				case 1 :
					fpos = dmdnoKeyMap1.get(dmdNo);				
					break;					
				case 2 :
					fpos = dmdnoKeyMap2.get(dmdNo);				
					break;					
				case 3 :
					fpos = dmdnoKeyMap3.get(dmdNo);				
					break;						
				case 4 :
					fpos = dmdnoKeyMap4.get(dmdNo);				
					break;						
				case 5 :
					fpos = dmdnoKeyMap5.get(dmdNo);				
					break;						
				}
				// Starts empty for each file, so a file with no matching sequence number gives its
				// section an empty row list.
				Vector<String> listRowData = new Vector<String>();
				tempList = dao.getPosEndData(dir, filename, dmdnoStrtPos, dmdnoLen, fpos, dmdNo);
				ite = tempList.iterator();
				while(ite.hasNext()){
					String str = ite.next();
					// Keeps only rows whose characters 10 to 14 equal the chosen sequence number.
					if(dtlNo.equals(str.substring(specnoStrtPos, specnoStrtPos+specnoLen))){
						listRowData.add(str);
					}
				}
				// Form-setter failures are only logged, so one bad section does not stop the
				// others from loading.
				try{
					switch(Integer.parseInt(filename.substring(5, 6))){
					case 1 :
						form.setForm1(listRowData);
						break;					
					case 2 :
						form.setForm2(listRowData);
						break;					
					case 3 :
						form.setForm3(listRowData);
						break;						
					case 4 :
						form.setForm4(listRowData);
						break;						
					case 5 :
						form.setForm5(listRowData);
						break;						
					}
				} catch(Exception e){
                    logger.error("getChoiceData() Error Message : " + e.getMessage());
				}
			
	}
	public String getDir(){
		return dir;
	}

	/**
	 * The dir parameter hides the static field, so the sheet is written to the caller's directory,
	 * not the loaded one.
	 */
	public void saveExcelFile(String dir, String fname, ArrayList<String> data1, ArrayList<String> data2, ArrayList<String> data3, ArrayList<String> data4, ArrayList<String> data5, String dmdNo, String specSeqNo){
		excel = new File(dir, fname+".xls").getAbsolutePath();
		HSSFWorkbook wb = new HSSFWorkbook();
		ExcelCom ex = ExcelCom.getCom();
	        Map<String, HSSFCellStyle> styles = ex.createStyles(wb);

		HSSFSheet sheet = wb.createSheet("질병군 요양급여 비용명세서(Ver.084)");

	        HSSFRow titleRow = sheet.createRow(0);
		titleRow.setHeightInPoints(35);
		HSSFCell titleCell = titleRow.createCell(0);
		ex.setText(ex.getCell(sheet, 0, 0), fname);
		titleCell.setCellStyle(styles.get("title"));
		// The merge spans columns 0 to 14, the same 15 columns that the width loop below adjusts.
		sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, 14));
		
		ex.setText(ex.getCell(sheet, 1, 0), "청구번호");
		ex.setText(ex.getCell(sheet, 1, 1), dmdNo);
		ex.setText(ex.getCell(sheet, 1, 2), "명일련번호");
		ex.setText(ex.getCell(sheet, 1, 3), specSeqNo);

		ex.getCell(sheet, 1, 0).setCellStyle(styles.get("common"));
		ex.getCell(sheet, 1, 2).setCellStyle(styles.get("common"));
		ex.getCell(sheet, 1, 1).setCellStyle(styles.get("cell"));
		ex.getCell(sheet, 1, 3).setCellStyle(styles.get("cell"));

		int row = 2;
		ex.setText(ex.getCell(sheet, row, 0), "* 일반내역");
		ex.setText(ex.getCell(sheet, row, 10), "* 청구구분");
		
		String[] cData1 = new String[data1.size()];
		String[] title1_sub1 = {"서식번호","요양기관기호","공란","공란","공상등구분","코드","접수번호","명세서일련번호","사유코드"};
		int[] cellSize1_sub1 = {2,2,2,2,2,1,1,2,1};
		row+=1;
		// Each setExcelData call returns the row to continue from, so the sections stack without
		// gaps being counted by hand.
		row = ex.setExcelData(title1_sub1,0,cellSize1_sub1,row,false,sheet,styles.get("common"));
		// Nine widths take data1 elements 0 to 8, and the widths add up to 15 columns.
		row = ex.setExcelData(data1.toArray(cData1),0,cellSize1_sub1,row,false,sheet,styles.get("cell"));

		String[] title1_sub2 = {"가입자(세대주)성명","증번호(보장시설기호)","수진자성명","수진자주민등록번호","진료결과","요양일수","입원일수/내원(방문)횟수","도착경로","입원경로","질병군번호","질병군부가코드"};
		int[] cellSize1_sub2 = {1,1,1,1,1,1,1,1,1,1,5};
		int[] cellSize1_sub2_data = {1,1,1,1,1,1,1,1,1,1,1,1,1,1,1};
		row = ex.setExcelData(title1_sub2,0,cellSize1_sub2,row,false,sheet,styles.get("common"));
		// Starts at element 9 with 15 single-width cells, covering elements 9 to 23. The 11 titles
		// also span 15 columns, 10 plus 5.
		row = ex.setExcelData(data1.toArray(cData1),9,cellSize1_sub2_data,row,false,sheet,styles.get("cell"));

		String[] title1_sub3 = {"요양급여비용총액","본인일부부담금","본인부담상한액초과금","청구액","지원금","행위별총진료비","장애인의료비","공란","100/100 본인부담총액","비급여총액","진료비총액","보훈청구액","건강보험 100/100 본인부담금총액"};
		int[] cellSize1_sub3 = {1,1,1,1,1,1,1,1,1,1,1,1,3};
		row = ex.setExcelData(title1_sub3,0,cellSize1_sub3,row,false,sheet,styles.get("common"));
		// Continues at element 24 (9 + 15), right after the previous block.
		row = ex.setExcelData(data1.toArray(cData1),24,cellSize1_sub3,row,false,sheet,styles.get("cell"));

		row+=1;
		ex.setText(ex.getCell(sheet, row, 0), " * 진단내역");
		
		String[] title2 = {"주진단분류기호","요양개시일","진료과목","기타진단분류기호1","기호2","기호3","기호4","기호5","기호6","기호7","기호8","기호9"};
		int[] cellSize2 = {1,3,1,1,1,1,1,1,1,1,1,1,};
		row+=1;
		row = ex.setExcelData(title2,0,cellSize2,row,false,sheet,styles.get("common"));
		String[] cData2 = new String[data2.size()];
		// The header rows above pass false, and the repeating sections pass true.
		row = ex.setExcelData(data2.toArray(cData2),0,cellSize2,row,true,sheet,styles.get("cell"));

		row+=1;
		ex.setText(ex.getCell(sheet, row, 0), " * 진료내역");
		
		String[] title3 = {"항","줄","코드"};
		int[] cellSize3 = {3,3,9};
		row+=1;
		row = ex.setExcelData(title3,0,cellSize3,row,false,sheet,styles.get("common"));
		String[] cData3 = new String[data3.size()];
		row = ex.setExcelData(data3.toArray(cData3),0,cellSize3,row,true,sheet,styles.get("cell"));

		row+=1;
		ex.setText(ex.getCell(sheet, row, 0), " * 특정내역");
		
		String[] title4 = {"발생단위구분","줄","특정내역구분","특정내역"};
		int[] cellSize4 = {2, 2, 2, 9};
		row+=1;
		row = ex.setExcelData(title4,0,cellSize4,row,false,sheet,styles.get("common"));
		String[] cData4 = new String[data4.size()];
		row = ex.setExcelData(data4.toArray(cData4),0,cellSize4,row,true,sheet,styles.get("cell"));

		row+=1;
		ex.setText(ex.getCell(sheet, row, 0), " * 행위별 진료내역");
		
		String[] title5 = {"항번호","목번호","줄번호","코드구분","코드","단가","1일투여량,투여(실시)횟수","총투여일수,실시횟수","1회투약량","금액","변경일"};
		int[] cellSize5 = {1,1,1,1,1,1,2,2,1,1,3};
		row+=1;
		row = ex.setExcelData(title5,0,cellSize5,row,false,sheet,styles.get("common"));
		String[] cData5 = new String[data5.size()];
		row = ex.setExcelData(data5.toArray(cData5),0,cellSize5,row,true,sheet,styles.get("cell"));
		
		// Auto-sizes each of the 15 columns, then pads them. POI widths are in 1/256 of a
		// character, so +1000 adds about 3.9 characters and +2000 about 7.8. Columns 11 and 14 get
		// the larger pad.
		for(int i=0;i<15;i++){
			sheet.autoSizeColumn((short)i);
			if(i==11||i==14)
				sheet.setColumnWidth(i, sheet.getColumnWidth(i)+2000);
			else	
				sheet.setColumnWidth(i, sheet.getColumnWidth(i)+1000);
		}
		
		// Null until the stream opens, so the finally block closes the stream only if it was
		// opened.
		FileOutputStream fileOut = null;
		
		try {
			fileOut = new FileOutputStream(excel);
			wb.write(fileOut);
    	    	// Passing a null parent to SgMessageHnd shows the message without an owning
    	    	// window.
    	    	SgMessageHnd.msgCommonView(null, "엑셀저장 성공");
		} catch (IOException e) {
    	    	SgMessageHnd.msgErrorView(null, "엑셀저장 실패");
		    logger.error("excel 파일 저장 도중 오류가 발생하였습니다.",e);
		} finally {
		    if(fileOut != null)
			try {
			    fileOut.close();
			} catch (IOException e) {
			    // A failure to close is only logged; the user has already seen the save result.
			    logger.error("excel 파일 FileOutputStream close 도중 오류가 발생하였습니다.");
			}
		}

	}
}
