/*
 * Loads a claim-statement viewer from five fixed-width sample files, H020.1 to H020.5, and exports
 * one statement to an .xls workbook. init asks the DAO, once per file, for a map from claim number
 * to a file position, and builds the claim-number list. It then collects the statement serial
 * numbers of the first claim, fills the form's two combo boxes with both lists, and loads the
 * matching rows into the form's five sections. The per-file maps, the static directory and the
 * scratch fields fpos, tempList and ite are shared by the lookup methods, so the maps must be
 * built before any serial or row lookup. saveExcelFile builds its sheet only from the lists and
 * numbers it is given.
 */
package hira.ddmd.jmc.client.presentation.controller.samview;

import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.form.samview.SViewHealthCenterSpec085Frm;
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

public class SViewHealthCenterSpec085Controller{
	private static final Logger		logger = Logger.getLogger(SViewHealthCenterSpec085Controller.class);
	/**
	 * Created eagerly; the constructor is private, so getController is the only way to reach this
	 * instance.
	 */
	private static SViewHealthCenterSpec085Controller 	controller = new SViewHealthCenterSpec085Controller();
	/**
	 * Both stay null until init runs, and each init call replaces them.
	 */
	private SViewHealthCenterSpec085Frm frm; 	
	private SviewDAO dao;	
	/**
	 * Claim numbers shown in the claim combo box; the same list is passed to every getSamPosKey
	 * call.
	 */
	public Vector<String> dmdnoList;
	private Vector<String> specnoList; 
	private Vector<String> tempList;
	/**
	 * Scratch state reused by searchSpecSeqNoList and getChoiceData; each call overwrites it, so
	 * no value carries over between calls.
	 */
	private Iterator<String> ite;
	/**
	 * One claim-number-to-position map per file: H020.n fills map n. searchDmdNoList sets them,
	 * and the serial and row lookups read them.
	 */
	private HashMap<String, String> dmdnoKeyMap1;
	private HashMap<String, String> dmdnoKeyMap2;
	private HashMap<String, String> dmdnoKeyMap3;
	private HashMap<String, String> dmdnoKeyMap4;
	private HashMap<String, String> dmdnoKeyMap5;
	
	private SViewHealthCenterSpec085Controller(){
		
	}
	public static SViewHealthCenterSpec085Controller getController() {
		return controller;
	}
		
	/**
	 * The character at index 5 of each name, 1 to 5, picks the key map, the serial column and the
	 * form section in every switch below.
	 */
	String spFileName1 = "H020.1";
	String spFileName2 = "H020.2";
	String spFileName3 = "H020.3";
	String spFileName4 = "H020.4";
	String spFileName5 = "H020.5";	
	private String fpos;
	/**
	 * Fixed-width layout: the claim number is characters 0 to 9. The 5-character serial starts at
	 * 22 in H020.1 and at 10 in the other files, so a H020.2 row gives substring(10, 15).
	 */
	int dmdnoStrtPos = 0;
	int dmdnoLen = 10;
	int specnoStrtPos = 22;
	int specnoStrtPos2 = 10;
	int specnoLen = 5;
	/**
	 * Absolute path of the workbook most recently written by saveExcelFile.
	 */
	private String excel;
	/**
	 * Static, so getDir returns the directory set by the latest init call.
	 */
	static String dir;
	
	/**
	 * 뷰 최초 구성시 호출
	 * request number, cmd List 설정
	 * loadForm
	 */
	public void init(String filePath)
	{
		frm = new SViewHealthCenterSpec085Frm();
		dao = new SviewDAO();
		// Must be set before getDmdNoList, because every DAO call reads dir.
		dir = filePath;
		// A fresh list on each init, so claim numbers from an earlier directory are dropped.
		dmdnoList = new Vector<String>();
		getDmdNoList();
		// 첫번째 dmd no에 해당하는 spc no를 찾는다.
		if(dmdnoList.size() > 0){
			getSpecSeqNoList(dmdnoList.firstElement());
		}else{
			specnoList = new Vector<String>();
		}
		setComboListDmdForm();	
		setComboListSpecForm();
		
		try {
			// With no claim numbers, firstElement throws NoSuchElementException. That exception,
			// and any DAO error raised inside loadForm, is logged here, and the form is still
			// shown.
			loadForm(dmdnoList.firstElement(), specnoList.firstElement());
		}catch(Exception e1)
		{
			logger.error("청구번호에 해당되는 자료 불러오기  설정 오류 err msg : "+ e1.getMessage());
		}
		frm.viewForm();
	}
	
	/**
	 * 청구번호 리스트를 작성.
	 */
	public void getDmdNoList(){
		// Runs once per file so all five key maps exist before the serial and row lookups read
		// them.
		searchDmdNoList(spFileName1);
		searchDmdNoList(spFileName2);
		searchDmdNoList(spFileName3);
		searchDmdNoList(spFileName4);
		searchDmdNoList(spFileName5);
	}
	
	public void searchDmdNoList(String filename){
		
		// For "H020.3", substring(5,6) is "3", so only the third map is replaced. A digit outside
		// 1 to 5 matches no case and stores nothing.
		switch (Integer.parseInt(filename.substring(5,6))) {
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
	
	/**
	 * 해당 청구번호의 명세서일련번호 리스트를 작성.
	 */
	public void getSpecSeqNoList(String dmdNo){
		// Reset before the five lookups, so the list holds only the serials of dmdNo, in
		// first-seen order across files 1 to 5.
		specnoList = new Vector<String>();
		searchSpecSeqNoList(spFileName1, dmdNo);
		searchSpecSeqNoList(spFileName2, dmdNo);
		searchSpecSeqNoList(spFileName3, dmdNo);
		searchSpecSeqNoList(spFileName4, dmdNo);
		searchSpecSeqNoList(spFileName5, dmdNo);
	}
	
	public void searchSpecSeqNoList(String filename, String dmdNo){
		
		switch (Integer.parseInt(filename.substring(5,6))) {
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
		
		// A claim missing from this file's map gives null, and the file adds no serials.
		if(fpos != null){
			String specnodata = null;
			String str = null;
			// fpos position 의 데이터 중 특정 청구번호를 갖는 데이터를 가져온다.
			tempList = dao.getPosEndData(dir, filename, dmdnoStrtPos, dmdnoLen, fpos, dmdNo);
			ite = tempList.iterator();
			while(ite.hasNext())
			{
				str = ite.next();
				// File 1 keeps the serial at a different offset: a file 1 row yields characters 22
				// to 26, and other files yield characters 10 to 14.
				if(filename.substring(5,6).equals("1"))
					specnodata = str.substring(specnoStrtPos, specnoStrtPos + specnoLen);
				else
					specnodata = str.substring(specnoStrtPos2, specnoStrtPos2 + specnoLen);
				// Keeps each serial once, even when it appears in several rows or files.
				if(!specnoList.contains(specnodata))
					specnoList.add(specnodata);
			}
		}
	}
	
	/**
	 * form에 데이타 set.
	 */
	public void setComboListDmdForm()
	{
		frm.setComboListDmd(dmdnoList);
	}
	
	/**
	 * form에 데이타 set.
	 */
	public void setComboListSpecForm()
	{
		frm.setComboListSpec(specnoList);
	}
	
	
	
	/**
	 * 뷰 로드 
	 */
	public void loadForm(String dmdno, String dtlno) throws Exception
	{
		// Each call fills one form section. An exception from a DAO read stops the later files
		// from loading and goes to the caller.
		getChoiceData(spFileName1, dmdno, dtlno);
		getChoiceData(spFileName2, dmdno, dtlno);
		getChoiceData(spFileName3, dmdno, dtlno);
		getChoiceData(spFileName4, dmdno, dtlno);
		getChoiceData(spFileName5, dmdno, dtlno);
		
	}
	
	/**
	 * Keeps the rows of one file whose claim and serial both match, and hands them to that file's
	 * form section.
	 */
	public void getChoiceData(String filename, String dmdno, String dtlno)throws Exception{
		switch (Integer.parseInt(filename.substring(5,6))) {
		case 1:
			fpos = dmdnoKeyMap1.get(dmdno);
			break;
		case 2:
			fpos = dmdnoKeyMap2.get(dmdno);
			break;
		case 3:
			fpos = dmdnoKeyMap3.get(dmdno);
			break;
		case 4:
			fpos = dmdnoKeyMap4.get(dmdno);
			break;
		case 5:
			fpos = dmdnoKeyMap5.get(dmdno);
			break;
		}
		
		// A new list per call, so a file with no matching rows sends an empty list to its section.
		Vector<String>  listRowData = new Vector<String>();
		
		// The rows returned here are for the claim; the loop below narrows them to a single
		// statement serial.
		tempList = dao.getPosEndData(dir, filename, dmdnoStrtPos, dmdnoLen, fpos, dmdno);
		ite = tempList.iterator();
		while(ite.hasNext())
		{
			String str = ite.next();
			if(filename.substring(5,6).equals("1"))
			{
				if(dtlno.equals(str.substring(specnoStrtPos, specnoStrtPos+specnoLen)))
					listRowData.add(str);
			}
			else
			{
				if(dtlno.equals(str.substring(specnoStrtPos2, specnoStrtPos2+specnoLen)))
					listRowData.add(str);
			}
		}		
		
		// An error in a form setter is logged and not rethrown, so the remaining files still load.
		try
		{
			switch (Integer.parseInt(filename.substring(5,6))) {
			case 1:
				frm.setForm1(listRowData);
				break;
			case 2:
				frm.setForm2(listRowData);
				break;
			case 3:
				frm.setForm3(listRowData);
				break;
			case 4:
				frm.setForm4(listRowData);
				break;
			case 5:
				frm.setForm5(listRowData);
				break;
			}
		}catch(Exception e)
		{
			logger.error("getChoiceData() Error Message : " + e.getMessage());
		}
	}
	
	public String getDir(){
		return dir;
	}
	
	/**
	 * The dir parameter hides the static field, so the workbook is written to the caller's
	 * directory, which may differ from the one given to init.
	 */
	public void saveExcelFile(String dir, String fname
			, ArrayList<String> data1, ArrayList<String> data2, ArrayList<String> data3, 
			  ArrayList<String> data4, ArrayList<String> data5 , String dmdNo, String specSeqNo) {
		
		excel = new File(dir, fname+".xls").getAbsolutePath();
		int row = 0, p = 0;
		
		HSSFWorkbook wb = new HSSFWorkbook();
        ExcelCom ex = ExcelCom.getCom();
        Map<String, HSSFCellStyle> styles = ex.createStyles(wb);
	    HSSFSheet sheet = wb.createSheet("보건 요양급여(의료급여)비용 명세서(ver.085)");
	    
	    // The index comments matter: the layout loop below branches on these positions, so
	    // reordering the array moves cells.
	    String[] title1={"서식번호",				//0
	    			 "요양기관(의료급여기관)기호",	//1	   
	    			 "가입자(세대주)성명",			//2
	    			 "증번호",					 //3		   
	    			 "수진자성명",				//4
	    			 "수진자주민등록번호",			//5
	    			 "진료과목",				//6
	    			 "보장기관기호",				//7
	    			 "의료급여종별구분",			//8	
	    			 "공상 등 구분",			//9
	    			 "코드",					//10
	    			 "접수번호",				//11
	    			 "명세서일련번호",			//12
	    			 "사유코드",				//13
	    			 "최초입원개시일",			//14
	    			 "당월요양개시일(내원일자)",	//15
	    			 "당월요양급여일수(투약일수포함)",//16
	    			 "입원일수/내원(방문)횟수",	//17
	    			 "진찰횟수",				//18
	    			 "투약일수",				//19
	    			 "물리치료일수",				//20
	    			 "야간/공휴구분",			//21
	    			 "다태아 구분",			//22
	    			 "재료및약제(실구입가)",		//23
	    			 "재료및약제(품목구분)",				//24
	    			 "요양급여비용총액1",		//25
	    			 "본인일부부담금",			//26
	    			 "청구액",				//27
	    			 "지원금",				//28
	    			 "요양급여비용총액2,진료비총액",//29
	    			 "보훈청구액",			//30
	    			 "건강보험100/100본인부담금총액",	//31
	    			 "보훈 본인일부부담금"			//32
	    			 };
		
	    String[] title2={"상병분류구분",	//0	   
	    			 "상병분류기호",		//1
	    			 "치식구분:우상", //2
	    			 "좌상",		  // 3
	    			 "우하",			// 4
	    			 "좌하"		   // 5
	    			 };
	    
	    String[] title3={"항",				//0
	    			 "목",				//1	   
	    		     "줄",				//2
	    		     "코드구분",		//3
	    		     "코드",			//4
	    		     "단가",			//5
	    		     "일투(1일투여량,투여횟수),인정횟수", //6
	    		     "총투(총투여량,투여횟수),인정횟수",  //7
	    		     "금액"};				//8
	    
	    String[] title4={"처방전발급번호",			//0
		    	 "처방일수",				//1	   
		    	 "반복조제횟수",				//2
		    	 "줄번호",				//3
		    	 "코드구분",			//4
		    	 "코드",				//5
		    	 "1회투약량",		//6
		    	 "1일투여횟수",			//7
		    	 "총투약일수",					//8
		    	 "급여구분"};				//9
	    
	    String[] title5={"발생단위구분",			//0	           
	    			 "처방전발급번호",		 //1
	    			 "줄번호",				//2
	    			 "특정내역구분",			//3
	    			 "특정내역"};			 //4
		
	    
	    /* 명세서일련번호  정보 삽입 */
	    HSSFRow titleRow = sheet.createRow(0);
	    titleRow.setHeightInPoints(35);	
        HSSFCell titleCell = titleRow.createCell(0);
	    
        // Row 0 holds the file name as a title merged over columns 0 to 11, the width that every
        // section below also fills.
        ex.setText(ex.getCell(sheet, 0, 0),fname);
        titleCell.setCellStyle(styles.get("title"));
        sheet.addMergedRegion(new CellRangeAddress(
	                0, //first row (0-based)
	                0, //last row  (0-based)
	                0, //first column (0-based)
	                11  //last column  (0-based)
	        ));
        
        ex.setText(ex.getCell(sheet, 1, 0),"청구번호");
        ex.setText(ex.getCell(sheet, 1, 1),dmdNo);
        ex.setText(ex.getCell(sheet, 1, 2),"명일련번호");
        ex.setText(ex.getCell(sheet, 1, 3),specSeqNo);
        ex.getCell(sheet, 1, 0).setCellStyle(styles.get("common"));
        ex.getCell(sheet, 1, 2).setCellStyle(styles.get("common"));
        ex.getCell(sheet, 1, 1).setCellStyle(styles.get("cell"));
        ex.getCell(sheet, 1, 3).setCellStyle(styles.get("cell"));
        
        /*일반내역 정보 삽입*/
        row = 2;
        // The heading is written at row 4 directly while row counts from 3. The first loop branch
        // adds two, so titles start at row 5 and values at row 6.
        ex.setText(ex.getCell(sheet, 4, 0)," * 일반내역");
        row++;
    
        // Lays the 33 titles out as title/value pairs on rows 5, 7, 9 and 11 within columns 0 to
        // 11. Traced: titles 0 to 4 fill row 5 columns 0 to 6, and titles 5 to 9 fill row 7. Index
        // 10 returns to row 5 at column 7, index 15 drops to row 7, and indices 18 and 25 start
        // rows 9 and 11 at column 0.
        for(int i=0; i<title1.length; i++){
	    	if(i ==10){
	    		// Stepping back two rows puts the claim-type heading on row 4 next to the general
	    		// heading, with titles 10 to 14 in row 5, columns 7 to 11.
	    		row = row-2;
	    		ex.setText(ex.getCell(sheet, row-1, p)," * 청구구분");
	    		ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles.get("common"), styles.get("cell"));
	    		p++;
	    	}else if( i == 0 || i == 18){
	    		// Indices 0 and 18 each start a new title row at column 0.
	    		row = row+2;
	    		p = 0;
	    		ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles.get("common"), styles.get("cell"));
	    		p++;   		
	    	}else if( i == 5 || i == 25){
	    		// Indices 5 and 25 start a new row with a two-column cell, so the next title
	    		// begins at column 2.
	    		row = row+2;
	    		p = 0;
	    		ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles.get("common"), styles.get("cell"));
	    		ex.getCell(sheet, row, p+1).setCellStyle(styles.get("common"));
                ex.getCell(sheet, row+1, p+1).setCellStyle(styles.get("cell"));
                sheet.addMergedRegion(new CellRangeAddress(row, row, p, p+1));
                sheet.addMergedRegion(new CellRangeAddress(row+1, row+1, p, p+1));
	    		p = p+2;
	    	}else if(i == 15){
	    		row = row+2;
	    		// p is 12 after index 14, so subtracting 5 places index 15 at column 7 of row 7,
	    		// under the claim-type block.
	    		p = p-5;
	    		ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles.get("common"), styles.get("cell"));
	    		ex.getCell(sheet, row, p+1).setCellStyle(styles.get("common"));
                ex.getCell(sheet, row+1, p+1).setCellStyle(styles.get("cell"));
                sheet.addMergedRegion(new CellRangeAddress(row, row, p, p+1));
                sheet.addMergedRegion(new CellRangeAddress(row+1, row+1, p, p+1));
	    		p = p+2;
	    	}else{
	    		ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles.get("common"), styles.get("cell"));
		    	//병합해야 하는 cell 부분이 있다면 merge 처리를 따로함. - start
		    	if( i == 1  || i == 3 || i == 7|| i == 16 || i == 20 
		    			|| i == 21 || i == 22 || i == 23 || i == 24 
		    				|| i == 30 || i == 31 || i == 32){
		    		// Both columns of the title row and the value row are styled before the merge.
		    		// The extra p++ below then skips the second column.
		    		for(int j=0; j<2; j++){
		    			ex.getCell(sheet, row, p+j).setCellStyle(styles.get("common"));
		    			ex.getCell(sheet, row+1, p+j).setCellStyle(styles.get("cell"));
		            }
		    		sheet.addMergedRegion(new CellRangeAddress(row, row, p, p+1));
		            sheet.addMergedRegion(new CellRangeAddress(row+1, row+1, p, p+1));
		            p++;
	    		}// - end
	    		p++;
	    	}	    
	    }
    
        /*상병내역 표 삽입*/ 
        row += 3;
        ex.setText(ex.getCell(sheet, row, 0), " * 상병내역");	        
        row++;
        
        for (int i = 0; i < title2.length; i++) {
	        // Six headers take two merged columns each, i*2 and i*2+1, which covers columns 0 to
	        // 11.
	        ex.setText(ex.getCell(sheet, row, i*2), title2[i]);
	        for (int j = 0; j<2; j++) {
	        	ex.getCell(sheet, row, (i*2)+j).setCellStyle(styles.get("common"));
	        }
	        sheet.addMergedRegion(new CellRangeAddress(row, row, i*2, (i*2)+1));
        }
        
        row++;	            
        // The helper returns the next free row, and every later section starts from it.
        row = ex.makeMergeCell(data2, 6, 2, row, sheet, styles.get("cell"));
        
        /*진료내역 삽입*/ 
        row++;  
        ex.setText(ex.getCell(sheet, row, 0), " * 진료내역");	        
        row++;
        
        for (int i = 0; i < title3.length; i++) {
	        // The last header is merged over columns 8 to 11, so this table spans the same 12
	        // columns.
	        if (i == title3.length -1) {
		        ex.setText(ex.getCell(sheet, row, i), title3[i]);
		        for (int j = 0; j<4; j++) {
		        	ex.getCell(sheet, row, i+j).setCellStyle(styles.get("common"));
		        }
		        sheet.addMergedRegion(new CellRangeAddress(row, row, i, i+3));
	        } else {
		        ex.setText(ex.getCell(sheet, row, i), title3[i]);
		        ex.getCell(sheet, row, i).setCellStyle(styles.get("common"));
	        }
        }
        row++;	            
        row = ex.mergeSelectCell(data3, 9, row, 8, 3, 1, sheet, styles.get("cell"));
        
        /*처방전발급내역 삽입*/
        row++;
        ex.setText(ex.getCell(sheet, row, 0), " * 처방전발급내역");
        row++;
        
        for (int i = 0; i < title4.length; i++) {
        	// The first header spans columns 0 to 2, and the others shift right by two to fill
        	// columns 3 to 11.
        	if(i==0){
        		ex.setText(ex.getCell(sheet, row, i), title4[i]);
    	        for (int j = 0; j<3; j++) {
    	        	ex.getCell(sheet, row, i+j).setCellStyle(styles.get("common"));
    	        }
    	        sheet.addMergedRegion(new CellRangeAddress(row, row, i, i+2));
        	}else{
        		ex.setText(ex.getCell(sheet, row, i+2), title4[i]);
        		ex.getCell(sheet, row, i+2).setCellStyle(styles.get("common"));
        	}
        }
        row++;	            
        row = ex.mergeSelectCell(data4, 10, row, 0, 2, 1, sheet, styles.get("cell"));
      
        
        /*특정내역 기재란 삽입*/
        row++;
        ex.setText(ex.getCell(sheet, row, 0), " * 특정내역 기재란");
        row++;
        
        for (int i = 0; i < title5.length; i++) {
	        // Four headers take two columns each, 0 to 7, and the last takes columns 8 to 11.
	        if (i == title5.length -1) {
		        ex.setText(ex.getCell(sheet, row, i*2), title5[i]);
		        for (int j = 0; j<4; j++) {
		        	ex.getCell(sheet, row, (i*2)+j).setCellStyle(styles.get("common"));
		        }
		        sheet.addMergedRegion(new CellRangeAddress(row, row, i*2, (i*2)+3));
	        } else {
		        ex.setText(ex.getCell(sheet, row, i*2), title5[i]);
		        for (int j = 0; j<2; j++) {
		        	ex.getCell(sheet, row, (i*2)+j).setCellStyle(styles.get("common"));
		        }
		        sheet.addMergedRegion(new CellRangeAddress(row, row, i*2, (i*2)+1));
	        }
        }
        row++;	            
        row = ex.mergeSelectCell(data5, 5, row, 4, 3, 2, sheet, styles.get("cell"));
        row++;
              
	    // Sizes one column per title1 entry, 33 in all. POI widths are in 1/256 of a character, so
	    // adding 800 widens each column by about three characters.
	    for (int i = 0; i < title1.length; i++) {
	        sheet.autoSizeColumn((short)i);
	        sheet.setColumnWidth(i, (sheet.getColumnWidth(i)) + 800);
	    }
	    
        // The stream is closed in finally whether or not the write succeeds. A
        // FileNotFoundException while opening is an IOException, so it is reported as a failed
        // save.
        FileOutputStream fileOut = null;
		try {
			fileOut = new FileOutputStream(excel);
			wb.write(fileOut);
			SgMessageHnd.msgCommonView(null,"엑셀저장 성공");
		} catch (IOException e) {
			SgMessageHnd.msgErrorView(null,"엑셀저장 실패");
			logger.error("excel 파일 저장 도중 오류가 발생하였습니다.", e);
		}finally{
			if( fileOut != null){
				try {
					fileOut.close();
				} catch (IOException e) {
					logger.error("excel 파일 FileOutputStream close 도중 오류가 발생하였습니다.");
				}
			}
		}
		
	}
	
}
