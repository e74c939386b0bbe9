/*
 * Drives a pre-inspection review screen over three fixed-layout files, F000.1 to F000.3, in a
 * chosen folder. Receipt numbers are scanned from those files, and picking a receipt number, year
 * and claim number narrows the records handed to the form, one form section per file. init must
 * run first: it creates the form and DAO, sets the shared folder and builds the per-file position
 * maps that every later lookup reads. The combo lists cascade, so getRecvYearList rebuilds the
 * years and then the claim numbers, while getDmdList rebuilds only the claim numbers.
 * saveExcelFile separately writes three record sections to an .xls sheet with Apache POI.
 */
package hira.ddmd.jmc.client.presentation.controller.samview;

import hira.ddmd.jmc.client.dao.SqlManager;
import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.form.samview.RViewBeforeInspectionFrm;
import hira.ddmd.jmc.client.presentation.util.SgMessageHnd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.SQLException;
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

@SuppressWarnings({"serial","unused"})
public class RViewBeforeInspectionController {
	private static final Logger logger = Logger.getLogger(RViewBeforeInspectionController.class);
	// Created eagerly; the private constructor makes getController the only way to reach it, so
	// all callers share the lists, maps and scratch fields below.
	private static RViewBeforeInspectionController conInstance = new RViewBeforeInspectionController();
	
	private RViewBeforeInspectionFrm form;
	private SviewDAO dao;	
	// getRecvYearList and getDmdList assign new Vector objects rather than clearing these, so a
	// reference taken earlier keeps the old contents.
	public Vector<String> recvnoList, recvyearList, dmdnoList, specseqList;
	// Scratch state reused by each search and load call; each call overwrites it, so it holds only
	// the most recent read.
	private Vector<String> tempList;
	
	private Iterator<String> ite ; 
	
	// One map per file, filled by getSamPosKey with receipt numbers as keys; the value found for a
	// receipt number is passed back to getPosEndData as the read position.
	private HashMap<String,String> recvnoKeyMap1, recvnoKeyMap2, recvnoKeyMap3;
	
	private RViewBeforeInspectionController(){};
	
	public static  RViewBeforeInspectionController getController(){
		return conInstance;
	}
	
	// The digit at index 5 of each name selects the key map and the form section a call works on.
	String spFileName1 = "F000.1", spFileName2 = "F000.2", spFileName3 = "F000.3";
	private String fpos;
	// Static, so the folder set by init applies to every caller; saveExcelFile takes its own dir
	// parameter instead.
	static String dir;

	// 파일 데이터별 포지셔닝 값 설정.
	int  recvnoStrtPos = 0, recvnoLen = 7;
	// A record holds a 7-character receipt number at 0, a 4-character year at 7 and a 12-character
	// claim number at 11, so a record too short for a field makes substring throw when that field
	// is read.
	int	 recvyearStrtPos = 7, recvyearoLen = 4;
	int	 dmdnoStrtPos = 11, dmdnoLen = 12;
	
	public void init(String folderName){
		form = new RViewBeforeInspectionFrm();
		dao = new SviewDAO();
		dir = folderName;
		
		recvnoList = new Vector<String>();
			// Must run before any year or claim lookup, because it fills the key maps that
			// getListData and getChoiceData read.
			getRecvNoList();
			
			if(recvnoList.size() > 0 ){
				getRecvYearList(recvnoList.firstElement());
			}else{
				recvyearList = new Vector<String>();
				dmdnoList = new Vector<String>();
				specseqList = new Vector<String>();
			}
		setComboListForm();					//제1형식값 값을 전달(공통)
		setComboListSpecForm("0");
		
		// When any list is empty, firstElement throws NoSuchElementException; the catch logs it
		// and the form is still shown.
		try {
			loadForm(recvnoList.firstElement(), recvyearList.firstElement(), dmdnoList.firstElement() );
		} catch (Exception e) {
			logger.error("청구번호에 해당되는 자료 불러오기  설정 오류 err msg : " + e.getMessage());
		}
		
		form.viewForm();
	}
	
	/**
	 *  청구번호 조회 리스트 
	 */
	public void getRecvNoList(){		
		// Scans the three files in order, and each call stores its key map in the field that
		// matches the file.
		searchRcvNoList(spFileName1);
		searchRcvNoList(spFileName2);
		searchRcvNoList(spFileName3);
	}
	
	private void searchRcvNoList(String filename){
		// For F000.3, substring(5, 6) is "3", so the third map is filled; a name with no digit at
		// that index would throw NumberFormatException.
		switch (Integer.parseInt(filename.substring(5, 6)))
		{
			case 1 : recvnoKeyMap1 =  dao.getSamPosKey(dir, filename, recvnoStrtPos, recvnoLen, recvnoList); break;
			case 2 : recvnoKeyMap2 =  dao.getSamPosKey(dir, filename, recvnoStrtPos, recvnoLen, recvnoList); break;		
			case 3 : recvnoKeyMap3 =  dao.getSamPosKey(dir, filename, recvnoStrtPos, recvnoLen, recvnoList); break;
		}
	}
	
	
	public void setComboListForm(){
		form.setComboList(recvnoList);
	}
	
	public void setComboListSpecForm(String comkey){
		form.setComboList(comkey ,recvyearList, dmdnoList);
	}
	
	public void getRecvYearList(String rcvNo){
		// Years are gathered from all three files without duplicates; claim numbers are then
		// loaded only for the first year found, and the claim list is emptied when no year
		// matches.
		recvyearList = new Vector<String>();
		
		searchComboListSub(spFileName1, rcvNo);
		searchComboListSub(spFileName2, rcvNo);
		searchComboListSub(spFileName3, rcvNo);
		
		if(recvyearList.size() > 0){
			String yearNo = recvyearList.firstElement();
			getDmdList(rcvNo, yearNo);	
		}else{ dmdnoList = new Vector<String>();}
		
	}
	
	public void getDmdList(String rcvNo, String yearNo){
		dmdnoList = new Vector<String>();
		
		searchComboListSub(spFileName1,  rcvNo, yearNo);
		searchComboListSub(spFileName2,  rcvNo, yearNo);
		searchComboListSub(spFileName3,  rcvNo, yearNo);
	}

	private Vector<String> getListData(String filename,String rcvNo){
		
		// A receipt number missing from a file's map leaves fpos null, and that null is passed to
		// the DAO unchanged.
		switch (Integer.parseInt(filename.substring(5, 6)))
		{
			case 1 : fpos = recvnoKeyMap1.get(rcvNo); break;			
			case 2 : fpos = recvnoKeyMap2.get(rcvNo); break;
			case 3 : fpos = recvnoKeyMap3.get(rcvNo); break;
			
		}
		
		tempList = dao.getPosEndData(dir, filename, recvnoStrtPos, recvnoLen, fpos, rcvNo);
		return  tempList ;
	}
	
	private void searchComboListSub(String filename, String recvNo) {
		Vector<String> listRowData = getListData(filename ,recvNo);		
		ite = listRowData.iterator();
		
		while(ite.hasNext()){
			String tempStr =  ite.next();
			String firstExmNo = tempStr.substring(recvnoStrtPos, recvnoStrtPos +recvnoLen);
			String tempStr1 =  tempStr.substring(recvyearStrtPos , recvyearStrtPos + recvyearoLen);
			
			// Rows from the read are rechecked against the receipt number, and a year is added
			// only once even when several rows share it.
			if (recvNo.equals(firstExmNo)) {
				if (!recvyearList.contains(tempStr1)) {
					recvyearList.add(tempStr1);
				}
			}
		}
	}

	private void searchComboListSub(String filename, String recvNo, String yearNo) {
		Vector<String> listRowData = getListData(filename ,recvNo);
		
		ite = listRowData.iterator();
				
		while(ite.hasNext()){
			String tempStr =  ite.next();
			String firstExmNo = tempStr.substring(recvnoStrtPos, recvnoStrtPos+recvnoLen );
			String tempStr1 =  tempStr.substring(recvyearStrtPos , recvyearStrtPos + recvyearoLen);
			String tempStr2 =  tempStr.substring(dmdnoStrtPos, dmdnoStrtPos + dmdnoLen);
			
			if(recvNo.equals(firstExmNo)  ){
				// A claim number is kept only when both the receipt number and the year match, and
				// only on its first occurrence.
				if(  yearNo.equals(tempStr1) &&  !dmdnoList.contains(tempStr2)){
					dmdnoList.add(tempStr2);
				}
			}
		}
	}	
	
	public void loadForm(String recvNo, String yearNo, String dmdNo) throws Exception{		
		// Each file fills its own form section, so all three are refreshed even when a file has no
		// matching rows and passes an empty Vector.
		getChoiceData(spFileName1, recvNo, yearNo, dmdNo);
		getChoiceData(spFileName2, recvNo, yearNo, dmdNo);
		getChoiceData(spFileName3, recvNo, yearNo, dmdNo);
	}
	
	private void getChoiceData(String filename, String recvNo, String yearNo, String dmdNo) throws Exception {

		switch (Integer.parseInt(filename.substring(5, 6)))
		{
			case 1 : fpos = recvnoKeyMap1.get(recvNo); break;
			case 2 : fpos = recvnoKeyMap2.get(recvNo); break;
			case 3 : fpos = recvnoKeyMap3.get(recvNo); break;
		}
		
		Vector<String> listRowData = new Vector<String>();
		tempList = dao.getPosEndData(dir, filename, recvnoStrtPos, recvnoLen, fpos, recvNo  );
		
		ite = tempList.iterator();		
		while(ite.hasNext()){
			String rowData = ite.next();
			// Unlike the combo searches, rows here are filtered only by year and claim number; the
			// receipt number goes to the DAO read and is not rechecked.
			if(yearNo.equals(rowData.substring(recvyearStrtPos , recvyearStrtPos + recvyearoLen))
					&& dmdNo.equals(rowData.substring(dmdnoStrtPos, dmdnoStrtPos + dmdnoLen) )
				){
				listRowData.add(rowData);
			}
		}

		// Errors from the form are logged and swallowed, so the next file still loads; errors from
		// the DAO read above propagate to loadForm and stop the remaining files.
		try{
			switch (Integer.parseInt(filename.substring(5, 6))){
				case 1 : form.setForm1(listRowData); break;
				case 2 : form.setForm2(listRowData); break;
				case 3 : form.setForm3(listRowData); break;
			}
		}catch(Exception e){
			logger.error("getChoiceData() Error Message : " +  e.getMessage());
		}
	
	}
	
	/////////////// 엑셀쓰기 /////////////////
	private String excel;
	// Builds a title row, a row of receipt, year and claim labels with their values, then three
	// sections from the flat lists data, data2 and data3. These hold 7, 14 and 10 values per
	// record in column order, so a list whose size is not a multiple of its width runs past its
	// end and throws. A null list leaves its section with headers only.
	@SuppressWarnings("resource")
	public void saveExcelFile(String dir, String fname, ArrayList<String> data, ArrayList<String> data2, ArrayList<String> data3, String recvNo, String yearNo, String dmdNo) {
		excel = new File(dir, fname + ".xls").getAbsolutePath();
		
		HSSFWorkbook wb = new HSSFWorkbook();
		ExcelCom ex = ExcelCom.getCom();
		
		Map<String, HSSFCellStyle> styles = ex.createStyles(wb);
		
		HSSFSheet sheet = wb.createSheet("(접수전)청구오류점검");
		
		String[] common = {"접수번호", "접수년도", "청구번호"};
		
		String[] title1 = {"명일련번호", "생년월일", "성별", "수진자성명", "지급불능사유코드", "지급불능사유세부코드", "지급불능사유"};
		String[] title2 = {"명일련번호", "생년월일", "성별", "수진자성명", "줄번호", "분류유형코드", "분류코드", "분류코드명", "심사조정사유코드", "심사불능사유", "금액", "인정금액", "삭감조정금액", "증가조정금액"};
		String[] title3 = {"명일련번호", "생년월일", "성별", "수진자성명", "처방전발급번호", "줄번호", "분류유형코드", "분류코드", "심사조정사유코드", "심사조정사유"};
		
		HSSFRow titleRow = sheet.createRow(0); 
		titleRow.setHeightInPoints(35);
		
		HSSFCell titleCell = titleRow.createCell(0);
		ex.setText(ex.getCell(sheet, 0, 0), fname); 
			titleCell.setCellStyle(styles.get("title"));
			sheet.addMergedRegion(new CellRangeAddress(0, 0,	0, 13));
			
		// Labels take even columns 0, 2 and 4 and their values the odd columns 1, 3 and 5; the
		// style loop below tells them apart by parity.
		for(int i = 0; i < common.length; i++){
			ex.setText(ex.getCell(sheet, 1, i * 2), common[i]);
		}
		ex.setText(ex.getCell(sheet, 1, 1), recvNo);
			ex.setText(ex.getCell(sheet, 1, 3), yearNo);
			ex.setText(ex.getCell(sheet, 1, 5), dmdNo);
		
		for(int i = 0; i < 6; i++){
			if(i % 2 == 0){
				ex.getCell(sheet, 1, i).setCellStyle(styles.get("common"));
			}else{
				ex.getCell(sheet, 1, i).setCellStyle(styles.get("cell"));
			}
		}
		
		int row = 3;
		HSSFRow dataRow = null;
		ex.setText(ex.getCell(sheet, row, 0), " * 지급불능");
			sheet.addMergedRegion(new CellRangeAddress(	row, row, 0, 2));
			row++;
			
		// The last header, at column 6, is merged over columns 6 to 13, so the reason column ends
		// at column 13 like the title.
		for(int i = 0; i < title1.length; i++){
			if(i == 6){
				ex.setText(ex.getCell(sheet, row, i), title1[i]);
				
				for(int j = 0; j < 8; j++){
					ex.getCell(sheet, row, i + j).setCellStyle(styles.get("common"));
				}
				sheet.addMergedRegion(new CellRangeAddress(	row, row, i, i + 7));
			}else{
				ex.setText(ex.getCell(sheet, row, i), title1[i]);
				ex.getCell(sheet, row, i).setCellStyle(styles.get("common"));
			}
		}
			row++;

		if(data != null) {
			for(int i = 0; i < data.size(); ){
				// Each record's reason, its seventh value at i + 6, is measured before its cells
				// are written. Over 87 units, the row is created with height 512 twips, which is
				// 25.6 points. The inner loop advances i, so each outer pass consumes exactly 7
				// values.
				boolean bb = reasonStrOneLineOverChk(data.get(i + 6), 87);
				if(bb == true){
					dataRow = sheet.createRow(row);
					dataRow.setHeight(	(short)512);
				}
				
				for(int j = 0; j < 7; j++) {
					if(j == 6) {
						ex.setText(ex.getCell(sheet, row, j), data.get(i));

						for(int k = 0; k < 8; k++){
							ex.getCell(sheet, row, j + k).setCellStyle(styles.get("cell5"));
						}
						sheet.addMergedRegion(new CellRangeAddress(	row, row, j, j + 7));
					}else{
						ex.setText(ex.getCell(sheet, row, j), data.get(i));
						ex.getCell(sheet, row, j).setCellStyle(styles.get("cell4"));
					}
					
					i++;
				}
				row++;
			}
		}
		
		row++;
		
		ex.setText(ex.getCell(sheet, row, 0), " * AFKLUB");
			sheet.addMergedRegion(new CellRangeAddress(	row, row, 0, 2));
			row++;
				
		// Columns are auto-sized before this section is written, so widths follow only the cells
		// already present. Then column 7 gains 5000 units of 1/256 character, column 8 gains 2000
		// and column 9 gains 10000, while columns 6 and 10 to 13 gain 1000 and columns 0 to 5 stay
		// as sized.
		for(int i = 0; i < title2.length; i++){
				sheet.autoSizeColumn(	(short)i);
			if(i != 6 && i < 10){
				if(i == 7 ){
					sheet.setColumnWidth(i, sheet.getColumnWidth(i) + 5000);
				}else if( i == 8){
					sheet.setColumnWidth(i, sheet.getColumnWidth(i) + 2000);
				}else if( i == 9){
					sheet.setColumnWidth(i, sheet.getColumnWidth(i) + 10000);
				}
			}else{
				sheet.setColumnWidth(i, sheet.getColumnWidth(i) + 1000);
			}
			
		}
			
		for(int i = 0; i < title2.length; i++){
			ex.setText(ex.getCell(sheet, row, i), title2[i]);
			ex.getCell(sheet, row, i).setCellStyle(styles.get("common"));
		}
		row++;
		if(data2 != null){
			for(int i = 0; i < data2.size(); ){
				for(int j = 0; j < 14; j++){
					// Columns 7 and 9 use the cell5 style of the other sections' reason cells;
					// rows here get no height check.
					if(j == 7 || j == 9){
						ex.setText(ex.getCell(sheet, row, j), data2.get(i));
						ex.getCell(sheet, row, j).setCellStyle(styles.get("cell5"));
					}else{
						ex.setText(ex.getCell(sheet, row, j), data2.get(i));
						ex.getCell(sheet, row, j).setCellStyle(styles.get("cell4"));
					}
					i++;
				}
				
				row++;
			}
		}
		row++;
		
		ex.setText(ex.getCell(sheet, row, 0),	" * 처방내역BK");
			sheet.addMergedRegion(new CellRangeAddress(	row, row, 0, 2));
			row++;
		for(int i = 0; i < title3.length; i++){
			// The header at column 9 is merged over columns 9 to 13, so this section also ends at
			// column 13.
			if(i == 9){
				ex.setText(ex.getCell(sheet, row, i), title3[i]);
				
				for(int j = 0; j < 5; j++){
					ex.getCell(sheet, row, i + j).setCellStyle(styles.get("common"));
				}
				sheet.addMergedRegion(new CellRangeAddress(	row, row, i, i + 4));
			}else{
				ex.setText(ex.getCell(sheet, row, i), title3[i]);
				ex.getCell(sheet, row, i).setCellStyle(styles.get("common"));
			}
		}
		row++;
		
		if(data3 != null){
			for(int i = 0; i < data3.size(); ){
				// Same height rule as the first section, but it reads the tenth value at i + 9
				// against a limit of 54 units and consumes 10 values per record.
				boolean bb = reasonStrOneLineOverChk(data3.get(i + 9), 54);
				if(bb == true){
					dataRow = sheet.createRow(row);
					dataRow.setHeight(	(short)512);
				}
				
				for(int j = 0; j < 10; j++){
					if(j == 9){
						ex.setText(ex.getCell(sheet, row, j), data3.get(i));
						for(int k = 0; k < 5; k++){
							ex.getCell(sheet, row, j + k).setCellStyle(styles.get("cell5"));
						}
						sheet.addMergedRegion(new CellRangeAddress(	row, row, j, j + 4));
					}else{
						ex.setText(ex.getCell(sheet, row, j), data3.get(i));
						ex.getCell(sheet, row, j).setCellStyle(styles.get("cell4"));
					}
					
					i++;
				}
				row++;
			}
		}
		row++;
		
		FileOutputStream fileOut = null;
		
		try{
			// Writes to dir/fname.xls, replacing any existing file; the stream is closed in
			// finally whether or not the write succeeded.
			fileOut = new FileOutputStream(excel);
			wb.write(fileOut);
			SgMessageHnd.msgCommonView(null, "엑셀저장 성공");
		}catch(IOException e){
			SgMessageHnd.msgErrorView(null, "엑셀저장 실패");
			logger.error("excel 파일 저장 도중 오류가 발생하였습니다.", e);
		}finally{
			if( fileOut != null){
				try{
					fileOut.close();
				}catch(IOException e){
					logger.error("excel 파일 FileOutputStream close 도중 오류가 발생하였습니다.");
				}
			}
		}
	}
	//////////////////// 한 라인당 문장의 크기 체크  //////////////////////
	public boolean reasonStrOneLineOverChk(String reasonStr, int oneLineMaxLen) {
		// Estimates display width. A character whose default-charset encoding is 3 bytes counts
		// one unit, and each pair of other characters adds one, while an unpaired last character
		// adds nothing. Under UTF-8, two Hangul syllables plus three ASCII letters give 2 + 1 = 3.
		// Since getBytes uses the platform charset, the count depends on it. Only a count above
		// oneLineMaxLen returns true.
		boolean ret = false;
		int reasonLen = reasonStr.length();
		int totalCnt = 0;
		int oneByteCnt = 0;
		for (int i = 0; i < reasonLen; i++) {
			String oneStr = reasonStr.substring(i, i + 1);
			if (oneStr.getBytes().length == 3) {
				totalCnt += 1;
			} else {
				oneByteCnt++;
				if (oneByteCnt == 2) {
					totalCnt += 1;
					oneByteCnt = 0;
				}
			}
		}
		if(totalCnt > oneLineMaxLen){
			ret = true;
		}
		return ret;
	}
	///////////////////////////////////////////////////////////////////////////
	
	// 지급불능사유 재검색
	public String selectInsolvencyReason(String commCd) throws SQLException {
		// Passes SqlManager.getInstanceTbjcc010() and the code to the DAO and returns its text;
		// SQLException propagates to the caller.
		return dao.selectInsolvencyReason(SqlManager.getInstanceTbjcc010(), commCd);
	}

	// Same pattern, calling the DAO's selectScreeningOutReason with the same SqlManager instance;
	// SQLException propagates.
	public String selectScreeningOutReason(String commCd) throws SQLException {
		return dao.selectScreeningOutReason(SqlManager.getInstanceTbjcc010(), commCd);
	}
}
