/*
 * Loads fixed-width records for a chosen claim number (dmdNo) and specification serial number
 * (specNo) from four files, C110.1 to C110.4, into a form, and writes a chosen record out as an
 * .xls sheet. init must run first: it creates the form and DAO, stores the directory, fills the
 * claim list and one key map per file, then fills the spec list for the first claim and loads that
 * pair. getSpecSeqNoList and getChoiceData read the key maps, so they need getDmdNoList to have
 * run. All per-file lookups go through the shared scratch fields fpos, tempList and ite.
 * saveExcelFile uses none of that state and builds its sheet through ExcelCom helpers.
 */
package hira.ddmd.jmc.client.presentation.controller.samview;

import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.form.samview.SViewCarChineseSpec010Frm;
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

public class SViewCarChineseSpec010Controller {
    	private static final Logger logger = Logger.getLogger(SViewCarChineseSpec010Controller.class);
    	private SViewCarChineseSpec010Controller() {
    	}
    	/**
    	 * Created eagerly and returned by getController; with the private constructor, every
    	 * caller shares this one form, DAO and list state.
    	 */
    	private static SViewCarChineseSpec010Controller controller = new SViewCarChineseSpec010Controller();
    	private SViewCarChineseSpec010Frm  form;
    	private SviewDAO dao;
    	/**
    	 * Passed to the DAO for each of the four files in turn; its first element is the claim
    	 * loaded by init.
    	 */
    	public Vector<String> dmdnoList;
    	/**
    	 * Distinct spec numbers for the current claim only, in first-seen order; replaced by each
    	 * getSpecSeqNoList call.
    	 */
    	private Vector<String> specnoList;
    	private Vector<String> tempList;
    	private Iterator<String> ite;
    	/**
    	 * One map per file, chosen by the digit after the dot; get(dmdNo) gives the position
    	 * string that getPosEndData takes, or null when the file has no such claim.
    	 */
    	private HashMap<String, String> dmdnoKeyMap1;
    	private HashMap<String, String> dmdnoKeyMap2;
    	private HashMap<String, String> dmdnoKeyMap3;
    	private HashMap<String, String> dmdnoKeyMap4;
    	
    	public static SViewCarChineseSpec010Controller getController() {
    		return controller;
    	}
    	
    	/**
    	 * The sixth character picks the key map and the form section, e.g. "C110.3".substring(5,6)
    	 * is "3". A non-digit there makes parseInt throw NumberFormatException.
    	 */
    	String spFileName1 = "C110.1";
    	String spFileName2 = "C110.2";
    	String spFileName3 = "C110.3";
    	String spFileName4 = "C110.4";


    	
    	
    	/**
    	 * Written by every switch below and read right after; a digit outside 1–4 matches no case
    	 * and leaves the previous call's value.
    	 */
    	private String fpos;
    	/**
    	 * Record layout: the claim number fills characters 0–9 and the spec number 10–14, so
    	 * substring throws on records shorter than 15 characters.
    	 */
    	int dmdnoStrtPos = 0;
    	int dmdnoLen = 10;
    	int specnoStrtPos = 10;		
    	int specnoLen = 5;
    	
    	private String excel;
    	/**
    	 * Static, so the last init call sets it for every use of the controller; getDir returns
    	 * it.
    	 */
    	static String dir;

    	/**
    	 * Order matters: the key maps must exist before the spec list is built, and both lists
    	 * must be set before the combo boxes are filled.
    	 */
    	public void init(String filePath){     		
			form = new SViewCarChineseSpec010Frm();
			dao = new SviewDAO();
			dir = filePath;
			
			dmdnoList = new Vector<String>();
			getDmdNoList();
			if (dmdnoList.size() > 0) {
				getSpecSeqNoList(dmdnoList.firstElement());
			}else{
				specnoList = new Vector<String>();
			}
			setComboListDmdForm();	
			setComboListSpecForm();		
			
			try {
				// On an empty list firstElement throws NoSuchElementException; the catch logs it
				// and the form is still shown, just without data.
				loadForm(dmdnoList.firstElement(),specnoList.firstElement());
			} catch (Exception e1) {
			      logger.error("청구번호에 해당되는 자료 불러오기  설정 오류 err msg : "+e1.getMessage());
			}
			form.viewForm();
				
   	}
    	
    	/*
    	 * 청구번호 List
    	 * 
    	 */
    	public void getDmdNoList(){
    		searchDmdNoList(spFileName1);
    		searchDmdNoList(spFileName2);
    		searchDmdNoList(spFileName3);
    		searchDmdNoList(spFileName4);
    	}
    	
    	/**
    	 * Stores the map that getSamPosKey returns for this file and hands it the shared
    	 * dmdnoList.
    	 */
    	public void searchDmdNoList(String filename){

    		switch (Integer.parseInt(filename.substring(5,6))) {
			case 1 : dmdnoKeyMap1 = dao.getSamPosKey(dir,filename, dmdnoStrtPos,dmdnoLen,dmdnoList);
				break;
			case 2 : dmdnoKeyMap2 = dao.getSamPosKey(dir,filename, dmdnoStrtPos,dmdnoLen,dmdnoList);
				break;
			case 3 : dmdnoKeyMap3 = dao.getSamPosKey(dir,filename, dmdnoStrtPos,dmdnoLen,dmdnoList);
				break;
			case 4 : dmdnoKeyMap4 = dao.getSamPosKey(dir,filename, dmdnoStrtPos,dmdnoLen,dmdnoList);
				break;
			}
    	}    	
    	
    	
    	/*
    	 * 명일련번호 List
    	 * 
    	 */
    	public void getSpecSeqNoList(String dmdNo){
    		// A new Vector, so spec numbers of a previously chosen claim do not remain in the
    		// list.
    		specnoList = new Vector<String>();

    		searchSpecSeqNoList(spFileName1,dmdNo);
    		searchSpecSeqNoList(spFileName2,dmdNo);
    		searchSpecSeqNoList(spFileName3,dmdNo);
    		searchSpecSeqNoList(spFileName4,dmdNo);
    	}
    
    	public void searchSpecSeqNoList(String filename, String dmdNo) {

    		switch (Integer.parseInt(filename.substring(5,6))) {
			case 1 : fpos = dmdnoKeyMap1.get(dmdNo);
				break;
			case 2 : fpos = dmdnoKeyMap2.get(dmdNo);
				break;
			case 3 : fpos = dmdnoKeyMap3.get(dmdNo);
				break;
			case 4 : fpos = dmdnoKeyMap4.get(dmdNo);
				break;
			}
    		// Files with no entry for this claim add nothing.
    		if(fpos != null) {
				tempList = dao.getPosEndData(dir,filename, dmdnoStrtPos,dmdnoLen,fpos,dmdNo);  				

    			ite = tempList.iterator();

    			while (ite.hasNext()) {
					String str = ite.next();
					String specnodata = str.substring(specnoStrtPos,specnoStrtPos + specnoLen);
					
					// Keeps each spec number once, e.g. rows with specs 00001, 00001, 00002 give
					// [00001, 00002].
					if(!specnoList.contains(specnodata))
						specnoList.add(specnodata);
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
    	 * Fills the four form sections in file order; an exception from the DAO propagates and
    	 * stops the files that remain.
    	 */
    	public void loadForm(String dmdNo,String dtlNo) throws Exception {

    		getChoiceData(spFileName1,dmdNo,dtlNo);
    		getChoiceData(spFileName2,dmdNo,dtlNo);
    		getChoiceData(spFileName3,dmdNo,dtlNo);
    		getChoiceData(spFileName4,dmdNo,dtlNo);
    	}    	
    	
    	/**
    	 * Unlike searchSpecSeqNoList, this passes fpos to the DAO without a null check.
    	 */
    	public void getChoiceData(String filename,String dmdNo,String dtlNo) throws Exception {
    		
    		switch (Integer.parseInt(filename.substring(5,6))) {
			case 1 : fpos = dmdnoKeyMap1.get(dmdNo);
				break;
			case 2 : fpos = dmdnoKeyMap2.get(dmdNo);
				break;
			case 3 : fpos = dmdnoKeyMap3.get(dmdNo);
				break;
			case 4 : fpos = dmdnoKeyMap4.get(dmdNo);
				break;
			}
    		Vector<String> listRowData = new Vector<String>();
    		tempList = dao.getPosEndData(dir,filename, dmdnoStrtPos,dmdnoLen,fpos,dmdNo);  				

				ite = tempList.iterator();
				
				while (ite.hasNext()) {
					String str = ite.next();
					// Keeps only the rows whose characters 10–14 equal dtlNo, so the section gets
					// every row of that claim and spec pair.
					if(dtlNo.equals(str.substring(specnoStrtPos,specnoStrtPos + specnoLen)))
						listRowData.add(str); 
				}
				
				// A failing form setter is only logged, so loadForm goes on to the next file.
				try {
					switch (Integer.parseInt(filename.substring(5,6))) {
					case 1 : form.setForm1(listRowData);
						break;
					case 2 : form.setForm2(listRowData);
						break;
					case 3 : form.setForm3(listRowData);
						break;
					case 4 : form.setForm4(listRowData);
						break;
					}
				} catch (Exception e) {
					logger.error("getChoiceData() Error Message : " + e.getMessage());
				}
    	}
    	
    	public String getDir() {
    		return dir;
    	}

    	
        /**
         * Writes one record as eleven-column sections: general, diagnosis, treatment, and specific
         * details. Each data list is turned into an array and laid out under its title row.
         * setExcelData returns the next free row, which the following call uses.
         */
        public void saveExcelFile(String dir,String fname,  ArrayList<String> data1,ArrayList<String> data2,ArrayList<String> data3,ArrayList<String> data4, String dmdNo,String specSeqNo) {
       	 
            // Uses the dir parameter, which shadows the static field of the same name.
            excel = new File(dir, fname+".xls").getAbsolutePath();
            
            HSSFWorkbook wb = new HSSFWorkbook();
            
            ExcelCom ex = ExcelCom.getCom();
        
            Map<String, HSSFCellStyle> styles = ex.createStyles(wb);
    	
            //create a new sheet
            HSSFSheet sheet = wb.createSheet("한방 진료수가 명세서(Ver.010)");
            

                //Title
	        HSSFRow titleRow = sheet.createRow(0);
	        //Set the title height to 35 points.
	        titleRow.setHeightInPoints(35f);
	        
	        HSSFCell titleCell = titleRow.createCell(0);
	        HSSFCell c1 = ex.getCell(sheet,0,0);
	        ex.setText(c1,fname);
	        titleCell.setCellStyle(styles.get("title"));
	       
	        // Merges columns 0–10 of row 0 so the title spans the same eleven columns as the
	        // sections below.
	        sheet.addMergedRegion(new CellRangeAddress(0,0,0,10));
	        
	        //header
	        HSSFCell c2 = ex.getCell(sheet,1,0);
	        ex.setText(c2,"청구번호");
	        
	        HSSFCell c3 = ex.getCell(sheet,1,1);
	        ex.setText(c3,dmdNo);

	        HSSFCell c4 = ex.getCell(sheet,1,2);
	        ex.setText(c4,"명일련번호");

	        HSSFCell c5 = ex.getCell(sheet,1,3);
	        ex.setText(c5,specSeqNo);
	        
	        ex.getCell(sheet,1,0).setCellStyle(styles.get("common"));
	        ex.getCell(sheet,1,2).setCellStyle(styles.get("common"));
	        ex.getCell(sheet,1,1).setCellStyle(styles.get("cell"));
	        ex.getCell(sheet,1,3).setCellStyle(styles.get("cell"));
	       
	        int row = 3;
	        
	        // rownum == 3
	        HSSFCell c6 = ex.getCell(sheet,row,0);
	        ex.setText(c6," * 일반내역");
	        
	        // row++ writes this label in row 3 and moves on, so the general section's titles start
	        // at row 4.
	        HSSFCell c7 = ex.getCell(sheet,row++,2);
	        ex.setText(c7," * 청구구분");

	        
	        String [] cData1 = new String[data1.size()];
	        data1.toArray(cData1);
	        
	        // rownum == 4
	        //제목
	        /*
	        항목명	항목개수
				서식번호 	1
				의료기관기호 	1
				청구구분 코드 	1
				청구구분 접수번호 	2
				청구구분 명세서 일련번호 	2
				청구구분 사유코드  	2
				최초 입원개시일 	2
	         */
	        String [] title1 = {"서식번호","의료기관기호","청구구분 코드","청구구분 접수번호","청구구분 명세서 일련번호","청구구분 사유코드","최초 입원개시일" };
	        // Each cellSize array in this method sums to 11 (here 1+1+1+2+2+2+2), matching the
	        // eleven columns merged for the title and resized at the end.
	        int [] cellSize1 = {1, 1, 1, 2, 2, 2, 2};
	        row = ex.setExcelData(title1, 0, cellSize1, row, false, sheet, styles.get("common"));	
	        
	        //자료 
	        row = ex.setExcelData(cData1, 0, cellSize1, row, false, sheet, styles.get("cell"));	

	        String [] title1_1 = {"사고접수번호","지급보증번호","환자성명","환자주민등록번호","진료일수","입원(총내원)일수","진료결과","진료비총액","환자납부총액","청구액" };
	        int [] cellSize1_1 = {1, 1, 1, 2, 1, 1, 1, 1, 1, 1};
	        row = ex.setExcelData(title1_1, 0, cellSize1_1, row, false, sheet, styles.get("common"));	
	        // Starts at index 7 because the first title row above took cData1[0] to [6]; this
	        // row's ten fields are cData1[7] to [16].
	        row = ex.setExcelData(cData1, 7, cellSize1_1, row, false, sheet, styles.get("cell"));	
	        
	        // Leaves a blank row between sections; each section label then takes its own row via
	        // row++.
	        row++;
	        String [] cData2 = new String[data2.size()];
	        data2.toArray(cData2);
	        
	        HSSFCell c8 = ex.getCell(sheet,row++,0);
	        
	        ex.setText(c8," * 상병내역");
	        
	        /*
	        항목명	항목개수
				상병분류구분	2
				상병분류기호	4
				진료과목	2
				내원일자,당월진료개시일	3

	         */
	        
	        String [] title2 = {"상병분류구분","상병분류기호","진료과목","내원일자,당월진료개시일"};
	        int [] cellSize2 = {2, 4, 2, 3};
	        row = ex.setExcelData(title2, 0, cellSize2, row, false, sheet, styles.get("common"));	
	        // This data row and the other two repeating sections pass true, while the general
	        // section's data and all the title rows pass false.
	        row = ex.setExcelData(cData2, 0, cellSize2, row, true, sheet, styles.get("cell"));	
	        row++;
	        String [] cData3 = new String[data3.size()];
	        data3.toArray(cData3);
	        
	        HSSFCell c9 = ex.getCell(sheet,row++,0);
	        
	        ex.setText(c9," * 진료내역");
	        
	        /*
	        항목명	항목개수
				항번호	1
				목번호	1
				줄번호	1
				코드구분	1
				코드	1
				단가	1
				1일투여량,투여(실시)횟수	1
				총투여일수 ,실시횟수	1
				금액	1
				가감등구분	1
				변경일	1
	         */
	        String [] title3 = {"항번호","목번호","줄번호","코드구분","코드","단가","1일투여량,투여(실시)횟수","총투여일수 ,실시횟수","금액","가감등구분","변경일"};
	        int [] cellSize3 = {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1};
	        row = ex.setExcelData(title3, 0, cellSize3, row, false, sheet, styles.get("common"));	
	        row = ex.setExcelData(cData3, 0, cellSize3, row, true, sheet, styles.get("cell"));	

	        row++;
	        String [] cData4 = new String[data4.size()];
	        data4.toArray(cData4);

	        HSSFCell c10 = ex.getCell(sheet,row++,0);
	        
	        ex.setText(c10," * 특정내역");

	        /*
	        항목명	항목개수
				발생단위구분	1
				줄번호	1
				특정내역구분	1
				특정내역	8

	         */
	        
	        String [] title4 = {"발생단위구분","줄번호","특정내역구분","특정내역"};
	        int [] cellSize4 = {1, 1, 1, 8};
	        row = ex.setExcelData(title4, 0, cellSize4, row, false, sheet, styles.get("common"));	
	        row = ex.setExcelData(cData4, 0, cellSize4, row, true, sheet, styles.get("cell"));
	        row++;
	        //column width
	       
	        //auto size all the columns
	        for (int i = 0; i < 11; i ++) {
	            // Sizes the columns to their content first, then adds 1000 units (1/256 of a
	            // character each, about four characters) as padding.
	            sheet.autoSizeColumn((short) i);
	            sheet.setColumnWidth(i, sheet.getColumnWidth(i) + 1000);

	        }
	        
            FileOutputStream fileOut = null;
			try {

				// An unwritable path throws FileNotFoundException, an IOException, so it reaches
				// the failure dialog as well.
				fileOut = new FileOutputStream(excel);
	            wb.write(fileOut);
	            SgMessageHnd.msgCommonView(null, "엑셀저장 성공");
				
			} catch (IOException e) {
				 SgMessageHnd.msgErrorView(null, "엑셀저장 실패");
				 logger.error("excel 파일 저장 도중 오류가 발생하였습니다.", e);
			} finally {
				// Closes the stream whether or not the write succeeded; an error on close is only
				// logged, after the dialog has already been shown.
				if (fileOut != null) {
					try {
						fileOut.close();
					} catch (IOException e) {
						logger.error(
								"excel 파일 FileOutputStream close 도중 오류가 발생하였습니다.", e);
					}
				}
			}
			

		}

}
