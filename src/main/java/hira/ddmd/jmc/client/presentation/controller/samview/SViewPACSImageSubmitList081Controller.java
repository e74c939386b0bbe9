/*
 * Browses submission records from three fixed-width files, H090.1 to H090.3, in the directory
 * given to init, and exports a chosen record set to an .xls sheet. init scans all three files for
 * submission numbers and keeps one map per file from each number to a position value that the DAO
 * uses later to read that number's lines. It then collects the item sequence numbers of the first
 * submission from files 2 and 3 and loads that submission and its first item into the form. The
 * maps, the item list and fpos are shared instance state, so getSmitNoList must run before
 * getItemList or loadForm.
 */
package hira.ddmd.jmc.client.presentation.controller.samview;

import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.form.samview.SViewPACSImageSubmitList081Frm;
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

public class SViewPACSImageSubmitList081Controller {
	private static final Logger logger = Logger.getLogger(SViewPACSImageSubmitList081Controller.class);
	
	/**
	 * Created eagerly and returned by getController; with the private constructor every caller
	 * shares this one instance and its state.
	 */
	private static SViewPACSImageSubmitList081Controller conInstanse = new SViewPACSImageSubmitList081Controller();
	
	private SViewPACSImageSubmitList081Frm  form;
	private SviewDAO dao;
	/**
	 * Submission numbers from all three files; the same vector is passed to getSamPosKey for each
	 * file, then shown in the submission combo.
	 */
	public Vector<String> smitNoList;
	/**
	 * Item sequence numbers for the selected submission; getItemList rebuilds it.
	 */
	private Vector<String> itemList;
	private Vector<String> tempList;
	private Iterator<String> ite;
	/**
	 * One map per file, from submission number to the position value later handed to
	 * getPosEndData.
	 */
	private HashMap<String,String>  smitNoKeyMap1;
	private HashMap<String,String>  smitNoKeyMap2;
	private HashMap<String,String>  smitNoKeyMap3;
	
	public static  SViewPACSImageSubmitList081Controller getController() {
		return conInstanse;
	}
	private SViewPACSImageSubmitList081Controller() {
	}
	
	/**
	 * The character at index 5 of each name is the digit the switch statements use to pick a map
	 * and offsets.
	 */
	String spFileName1 = "H090.1";
	String spFileName2= "H090.2";
	String spFileName3= "H090.3";
	
	/**
	 * Position for the file searched last; each searchItemList and getChoiceData call overwrites
	 * it.
	 */
	private String fpos;
	
	/**
	 * In H090.1 the submission number is the 12 characters starting at index 3.
	 */
	int smitNoStrtPos = 3;
	int smitNoLen = 12;
	
	/**
	 * In H090.2 and H090.3 the submission number is characters 0 to 11, and the item sequence
	 * number is characters 12 to 15.
	 */
	int smitNoStrtPos2 = 0;
	int smitNoLen2 = 12;
	int smitSeqNoPos2 = 12;
	int smitSeqNo2 = 4;
	
	int smitNoStrtPos3 = 0;
	int smitNoLen3 = 12;
	int smitSeqNoPos3 = 12;
	int smitSeqNo3 = 4;
	
	private String excel;
	static String dir;
	
	public void init(String filePath){ 
		        
		form = new SViewPACSImageSubmitList081Frm();   
		dao = new SviewDAO();
		// Static, so every DAO call reads from this directory; saveExcelFile's own dir parameter
		// shadows it.
		dir = filePath;
		
		smitNoList = new Vector<String>();		
		getSmitNoList();
		
		// With no submissions the item list is empty rather than null, so the combo setter still
		// gets a list.
		if(smitNoList.size()>0){
			getItemList(smitNoList.firstElement());			
		}else{
			itemList = new Vector<String>();			
		}
		setComboListAplForm();
		setComboListItemForm();
		try {
			// On an empty submission or item list, firstElement throws NoSuchElementException; it
			// is caught and logged, and the form still opens without data.
			loadForm(smitNoList.firstElement(), itemList.firstElement());
		} catch (Exception e1) {
			logger.error("제출번호에 해당되는 자료 불러오기  설정 오류 err msg : " + e1.getMessage());
		}		
		
		form.viewForm();
	}
	
	public void getSmitNoList(){		
		searchSmitNoList(spFileName1);		
		searchSmitNoList(spFileName2);
		searchSmitNoList(spFileName3); 
		
	}
	
	public void searchSmitNoList(String filename){		
		// substring(5,6) takes the digit after "H090.": for example, "H090.2" gives 2 and selects
		// file 2's offsets and map.
		switch(Integer.parseInt(filename.substring(5,6))){
			case 1 : smitNoKeyMap1 = dao.getSamPosKey(dir,filename,smitNoStrtPos,smitNoLen,smitNoList);break;
			case 2 : smitNoKeyMap2 = dao.getSamPosKey(dir,filename,smitNoStrtPos2,smitNoLen2,smitNoList);break;
			case 3 : smitNoKeyMap3 = dao.getSamPosKey(dir,filename,smitNoStrtPos3,smitNoLen3,smitNoList);break;
		}
	}
	
	
	
	public void getItemList(String smitNo){
		
		// Reset once so that items from files 2 and 3 merge into one list.
		itemList = new Vector<String>();
		searchItemList(spFileName2,smitNo);
		searchItemList(spFileName3,smitNo);
		
	}
	
	public void searchItemList(String filename,String smitNo){		
		
		switch(Integer.parseInt(filename.substring(5,6))){
			case 2 : fpos = smitNoKeyMap2.get(smitNo);break;
			case 3 : fpos = smitNoKeyMap3.get(smitNo);break;
		}
		// A submission number absent from this file's map leaves fpos null, and the file is
		// skipped.
		if(fpos != null){
			if(filename.substring(5,6).equals("2")){
				tempList = dao.getPosEndData(dir, filename, smitNoStrtPos2, smitNoLen2, fpos, smitNo);
			}else if(filename.substring(5,6).equals("3")){
				tempList = dao.getPosEndData(dir, filename, smitNoStrtPos3, smitNoLen3, fpos, smitNo);
			}
			String itemdata = null;
			ite = tempList.iterator();
			while(ite.hasNext()){	
				String str = ite.next();					
				if(filename.substring(5,6).equals("2")){
					itemdata = str.substring(smitSeqNoPos2, smitSeqNoPos2+smitSeqNo2);
				}else if(filename.substring(5,6).equals("3")){
					itemdata = str.substring(smitSeqNoPos3, smitSeqNoPos3+smitSeqNo3);					
				}
				// Keeps first occurrences in file order, so records with 0001, 0002, 0001 yield
				// [0001, 0002].
				if(!itemList.contains(itemdata)){
					itemList.add(itemdata);
				}
			}	
		}
	}

	public void setComboListAplForm(){		
		form.setComboListApl(smitNoList);
	}
	
	public void setComboListItemForm(){
		form.setComboListItem(itemList);
	}
	
	public void loadForm(String smitNo,String itemNo) throws Exception{
		getChoiceData(spFileName1,smitNo,itemNo);
		getChoiceData(spFileName2, smitNo, itemNo);
		getChoiceData(spFileName3, smitNo, itemNo);
	}
	
	/**
	 * File 1 lines pass unfiltered to its form section; lines from files 2 and 3 pass only when
	 * characters 12 to 15 equal itemNo.
	 */
	public void getChoiceData(String filename,String smitNo,String itemNo)throws Exception {
		switch(Integer.parseInt(filename.substring(5,6))){
			case 1 : fpos = smitNoKeyMap1.get(smitNo);break;
			case 2 : fpos = smitNoKeyMap2.get(smitNo);break;
			case 3 : fpos = smitNoKeyMap3.get(smitNo);break;
		}
		
		Vector<String> listRowData = new Vector<String>();
		
		if(filename.substring(5,6).equals("1"))
			tempList = dao.getPosEndData(dir, filename, smitNoStrtPos, smitNoLen, fpos, smitNo);
		else if(filename.substring(5,6).equals("2"))
			tempList = dao.getPosEndData(dir, filename, smitNoStrtPos2, smitNoLen2, fpos, smitNo);
		else if(filename.substring(5,6).equals("3"))
			tempList = dao.getPosEndData(dir, filename, smitNoStrtPos3, smitNoLen3, fpos, smitNo);
		
		ite = tempList.iterator();
		
		while(ite.hasNext()){	
			String str = ite.next();
			
			if(filename.substring(5,6).equals("1")){			
				listRowData.add(str);
			}else if(filename.substring(5,6).equals("2")){
				if(itemNo.equals(str.substring(smitSeqNoPos2, smitSeqNoPos2+smitSeqNo2)))
					listRowData.add(str);
			}else if(filename.substring(5,6).equals("3")){
				if(itemNo.equals(str.substring(smitSeqNoPos3, smitSeqNoPos3+smitSeqNo3)))
					listRowData.add(str);
			}
		}			
		
		// Only form-setter errors are logged here; DAO errors propagate, and init logs them.
		try {
			switch(Integer.parseInt(filename.substring(5,6))){
				case 1 : form.setForm1(listRowData);break;
				case 2 : form.setForm2(listRowData);break;
				case 3 : form.setForm3(listRowData);break;
			}
		}catch(Exception e){
			logger.error("getChoiceData() Error Message : " + e.getMessage());
		}
	}
	
	//excel 저장
	public void saveExcelFile(String dir,String fname,ArrayList<String> data1,ArrayList<String> data2,ArrayList<String> data3,String aplNo,String itmTpNo){
		
		// The path is fname plus ".xls" in the given directory; FileOutputStream overwrites an
		// existing file.
		excel = (new File(dir, fname + ".xls")).getAbsolutePath();		

		HSSFWorkbook wb = new HSSFWorkbook();
    	ExcelCom ex = ExcelCom.getCom();
		
		Map <String,HSSFCellStyle> styles = ex.createStyles(wb);
		
		HSSFSheet sheet = wb.createSheet("Pacs등 영상자료제출내역서(ver.081)");
		
		String[] title1 = {"서식번호","자료구분","요양기관기호","담당자","총건수"};
		String[] title2 = {"접수번호","청구번호","명세서일련번호","수진자성명","수진자주민번호",
				"당월요양개시일","보험자종별구분","진료분야구분","심사구분","참조란"};		
		String[] title3 = {"파 일명"};
		
		HSSFRow titleRow;
		HSSFCell titleCell;
		
		titleRow = sheet.createRow(0);
		titleRow.setHeightInPoints(35);
		titleCell = titleRow.createCell(0);
		ex.setText(ex.getCell(sheet,0,0),fname);
		
		titleCell.setCellStyle(styles.get("title"));
		
		// The title spans columns 0 to 9, the width that every later block fills.
		sheet.addMergedRegion(new CellRangeAddress(0,0,0,9));
		
		//======Parameter Cell
		sheet.autoSizeColumn((short)(("제출번호").length()));
		ex.setText(ex.getCell(sheet,1,0),"제출번호");
		ex.setText(ex.getCell(sheet,1,1),aplNo);
		sheet.autoSizeColumn((short)(("제출일련번호").length()));
		ex.setText(ex.getCell(sheet,1,2),"제출일련번호");
		ex.setText(ex.getCell(sheet,1,3),itmTpNo);
		
		ex.getCell(sheet,1,0).setCellStyle(styles.get("common"));
		ex.getCell(sheet,1,2).setCellStyle(styles.get("common"));
		
		ex.getCell(sheet,1,1).setCellStyle(styles.get("cell"));		
		ex.getCell(sheet,1,3).setCellStyle(styles.get("cell"));
		
		// Row 3 holds the five title1 header/value pairs taken from data1.
		int row =3;
		for(int i=0; i<title1.length; i++){
			ex.drawHorizontalCell(title1, data1, i, i, row, sheet, styles.get("common"), styles.get("cell"));			
		}	 
		
		// p is the next free column in the current two-row block; the widths 2, 2, 3, 3 and 2, 2,
		// 2, 2, 2 each sum to 10.
		int p = 0;		
		for(int i=0; i< title2.length; i++){
			// Indexes 0 and 4 each start a block two rows lower, so title2[0..3] use rows 5 and 6
			// and title2[4..8] use rows 7 and 8, with header style above and value style below.
			if(i==0 || i==4){
				//=========================0,4번 
				row = row+2;
				p = 0;
				ex.drawVerticalCell(title2, data2, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				for(int j=0;j<2;j++){
					ex.getCell(sheet,row,p+j).setCellStyle(styles.get("common"));
					ex.getCell(sheet,row+1,p+j).setCellStyle(styles.get("cell"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row,row,p,p+1));
				sheet.addMergedRegion(new CellRangeAddress(row+1,row+1,p,p+1));
				p = p+2;				
			}else if(i==2 || i==3){
				//=========================2,3번
				ex.drawVerticalCell(title2, data2, i, p, row, sheet, styles.get("common"), styles.get("cell"));	
				for(int j=0;j<3;j++){
					ex.getCell(sheet,row,p+j).setCellStyle(styles.get("common"));
					ex.getCell(sheet,row+1,p+j).setCellStyle(styles.get("cell"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row,row,p,p+2));
				sheet.addMergedRegion(new CellRangeAddress(row+1,row+1,p,p+2));
				p = p+3;
			}else{
				// The last title gets rows 9 and 10: its label in column 0 spans both rows, and
				// data2.get(9) spans columns 1 to 9, so data2 needs at least ten entries.
				if(i==title2.length-1){	
					//=========================마지막(참조란)
					row = row+2;
					// Leaving p at 0 also makes the file-name rows below begin at column 0.
					p = 0;
					ex.setText(ex.getCell(sheet, row, p), title2[i]);
					ex.getCell(sheet, row, p).setCellStyle(styles.get("common"));
					ex.getCell(sheet, row+1, p).setCellStyle(styles.get("common"));
					sheet.addMergedRegion(new CellRangeAddress(row, row+1, p, p));
					ex.setText(ex.getCell(sheet, row, p+1), data2.get(i));
					for(int j=1;j<10;j++){
						ex.getCell(sheet,row,p+j).setCellStyle(styles.get("cell3"));
						ex.getCell(sheet, row+1, p+j).setCellStyle(styles.get("cell3"));
					}
					sheet.addMergedRegion(new CellRangeAddress(row, row+1, p+1, p+9));									                
				}else{
					//=========================그외
					ex.drawVerticalCell(title2, data2, i, p, row, sheet, styles.get("common"), styles.get("cell"));	
					for(int j=0;j<2;j++){
						ex.getCell(sheet,row,p+j).setCellStyle(styles.get("common"));
						ex.getCell(sheet, row+1, p+j).setCellStyle(styles.get("cell"));				
					}	
					sheet.addMergedRegion(new CellRangeAddress(row, row, p, p+1));
					sheet.addMergedRegion(new CellRangeAddress(row+1, row+1, p, p+1));			                
					p = p+2;
				}
			}		
		}
		
		// After the block at rows 9 and 10 this gives row 12, leaving row 11 blank.
		row = row+3;
		
		ex.setText(ex.getCell(sheet,row,0),title3[0]);
		for(int j=0;j<10;j++)
			ex.getCell(sheet,row,p+j).setCellStyle(styles.get("common"));
		sheet.addMergedRegion(new CellRangeAddress(row,row,0,9));
		row++;
		// Each data3 entry gets its own merged row from 13 on; an empty data3 leaves only the
		// header.
		for(int i=0;i<data3.size();i++){
			ex.setText(ex.getCell(sheet,row+i,0),data3.get(i));
			for(int j=0;j<10;j++)
				ex.getCell(sheet,row+i,p+j).setCellStyle(styles.get("cell"));
			sheet.addMergedRegion(new CellRangeAddress(row+i,row+i,0,9));
		}	
		row++;
		
		// Only columns 0 to 4 are auto-sized, then widened by 1000 units of 1/256 character width.
		for(int i=0;i<title1.length;i++){			
			sheet.autoSizeColumn((short)i);
			sheet.setColumnWidth(i, sheet.getColumnWidth(i)+1000);						
			 
		}		
		
		FileOutputStream fileOut = null;
		
		try {
			fileOut = new FileOutputStream(excel);
			wb.write(fileOut);
			// Both dialogs use a null parent, and finally closes the stream whether or not the
			// write failed.
			SgMessageHnd.msgCommonView(null,"엑셀저장 성공");
		} catch (IOException e) {
			SgMessageHnd.msgErrorView(null,"엑셀저장 실패");
			logger.error("excel 파일 저장 도중 오류가 발생하였습니다.", e);
		} finally{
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
