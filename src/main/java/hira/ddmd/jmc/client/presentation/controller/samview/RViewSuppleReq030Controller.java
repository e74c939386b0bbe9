/*
 * Reads three fixed-width snapshot files from a folder through SviewDAO, fills the form's combo
 * lists with notice numbers, application numbers and report types, shows the matching records in
 * three form sections, and exports a chosen set to an Excel sheet with Apache POI. The single
 * shared instance must be set up with init first, because it builds the per-file key maps that
 * every later lookup reads. Intermediate results (key maps, fpos, tempList, ite and the three
 * lists) live in fields, so each call overwrites what the previous one left. saveExcelFile needs
 * no file state and only lays out the data it is given.
 */
package hira.ddmd.jmc.client.presentation.controller.samview;

import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.form.samview.RViewSuppleReq030Frm;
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

public class RViewSuppleReq030Controller {
	
	private static final Logger logger = Logger.getLogger(RViewSuppleReq030Controller.class);
	/**
	 * Eager singleton; with the private constructor, getController always hands out this one
	 * instance, so all callers share its lists and maps.
	 */
	private static RViewSuppleReq030Controller conInstance =new RViewSuppleReq030Controller();
	private RViewSuppleReq030Frm form;
	private SviewDAO dao;
	
	public Vector<String> ntcnoList;	
	public Vector<String> aplnoList;
	public Vector<String> reportList;
	private Vector<String> tempList;
	
	private Iterator<String> ite; 
	private HashMap<String,String> ntcnoKeyMap1;
	private HashMap<String,String> ntcnoKeyMap2;
	private HashMap<String,String> ntcnoKeyMap3;

	private RViewSuppleReq030Controller(){}
	
	public static RViewSuppleReq030Controller getController(){
		return conInstance;
	} 
	
	/**
	 * The character at index 5 of each name ("F110.2" gives "2") selects the key map and field
	 * offsets in every switch below, so a renamed file must keep its digit there.
	 */
	String spFileName1 = "F110.1";
	String spFileName2 = "F110.2";
	String spFileName3 = "F110.3";
	private String fpos;
	static String dir;
	/**
	 * In file 1 the notice number is substring(1, 13).
	 */
	int ntcnoStrtPos = 1; int ntcnoLen = 12; //통보번호 위치값
	
	/**
	 * Files 2 and 3 share one layout: notice number at 0-11, application number at 12-23, report
	 * type at 24; a record shorter than 25 characters makes the substring calls throw.
	 */
	int ntcnoStrtPos2 = 0; int ntcnoLen2 = 12; //통보번호 위치값
	int aplnoStrtPos2 = 12; int aplnoLen2 = 12; //심사청구번호 위치값	
	int reportStrtPos2 = 24; int reportLen2 = 1; //신고서구분 위치값
	
	private String excel;
	
	/**
	 * Order matters: the key maps must be built before any list or form lookup, or the map get
	 * calls fail on null.
	 */
	public void init(String folderName){

		this.form = new RViewSuppleReq030Frm();
		this.dao = new SviewDAO();
		
		this.dir = folderName;
		this.ntcnoList = new Vector<String>();
		getNtcNoList();
		// With no notice numbers both lists stay empty, so firstElement at the loadForm call
		// throws NoSuchElementException; it is caught and logged, and the form is still shown.
		if(this.ntcnoList.size()> 0){
			getAplNoList(this.ntcnoList.firstElement());
		} else {
			this.aplnoList = new Vector<String>();
			this.reportList = new Vector<String>();
		}
		setComboListForm();		
		setComboListSpecForm("0");
		
		try {
			loadForm(ntcnoList.firstElement(), aplnoList.firstElement(), reportList.firstElement());
		} catch (Exception e) {
			logger.error("심사차수번호에 해당되는 자료 불러오기  설정 오류 err msg : "+e.getMessage());
		}
		
		this.form.viewForm();
	}
	
	
	/**
	 * 대표로 통보번호 리스트만 뽑아낸다. 
	 */
	public void getNtcNoList(){	
		// Each file gets its own key map; file 1 is scanned with offset 1, files 2 and 3 with
		// offset 0.
		searchNtcNoList(spFileName1);
		searchNtcNoList(spFileName2);
		searchNtcNoList(spFileName3);
	}

	/**
	 * 1개의 파일단위안에서 결과 파일을 검색해 냄 
	 * @param filename
	 */
	private void searchNtcNoList(String filename){
		// A non-digit at index 5 would throw NumberFormatException; digits other than 1-3 leave
		// the maps unchanged.
		switch (Integer.parseInt(filename.substring(5,6))) {
		case 1 :
			this.ntcnoKeyMap1 = dao.getSamPosKey(this.dir,filename,ntcnoStrtPos,ntcnoLen,this.ntcnoList);
			break;
		case 2 :
			this.ntcnoKeyMap2 = dao.getSamPosKey(this.dir,filename,ntcnoStrtPos2,ntcnoLen2,this.ntcnoList);
			break;
		case 3 :	
			this.ntcnoKeyMap3 = dao.getSamPosKey(this.dir,filename,ntcnoStrtPos2,ntcnoLen2,this.ntcnoList);
			break;
		default:	
			break;
		}
	}
	
	/**
	 * 콤보리스트에 통보번호 경로값을 세팅해 준다. 
	 */
	public void setComboListForm(){
		this.form.setComboList(this.ntcnoList);
	}
	
	/**
	 * 콤보리스트에 심사차수번호 경로값을 세팅해 준다. 
	 */
	public void setComboListSpecForm(String comkey){
		this.form.setComboList(comkey,this.aplnoList,this.reportList);
	}
	
	/**
	 * 통보번호를 기준으로 심사청구번호 유니크하게 뽑기
	 */
	public void getAplNoList(String ntcNo){

		// Only files 2 and 3 are scanned, as only their layout carries an application number; the
		// report list then defaults to the first application number found.
		this.aplnoList = new Vector<String>();
		searchComboListSub(this.spFileName2, ntcNo);
		searchComboListSub(this.spFileName3, ntcNo);
		if(this.aplnoList.size()>0){
			String aplNo = this.aplnoList.firstElement();
			getReportList(ntcNo,aplNo);
		}else{
			this.reportList = new Vector<String>();
		}
	}
	
	/**
	 * 통보번호 + 심사청구번호 기준으로 신고서구분 리스트 설정..
	 * @param ntcNo
	 * @param aplNo
	 */
	public void getReportList(String ntcNo,String aplNo){
		// Reset before both files are scanned, so the list holds the union of report types from
		// files 2 and 3.
		this.reportList = new Vector<String>();
		searchComboListSub(this.spFileName2,ntcNo,aplNo);
		searchComboListSub(this.spFileName3,ntcNo,aplNo);
	}
	
	/**
	 * 한개의 파일안에서 통보번호 해당하는 레코드만 뽑아오기 
	 * @param filename
	 * @param ntcNo
	 * @return
	 */
	private Vector<String> getListData(String filename,String ntcNo){
		// fpos is looked up in the map of the file named and passed to the DAO together with that
		// file's notice-number offsets.
		switch (Integer.parseInt(filename.substring(5,6))) {
		case 1 :
			fpos = this.ntcnoKeyMap1.get(ntcNo);
			break;
		case 2 :
			fpos = this.ntcnoKeyMap2.get(ntcNo);
			break;
		case 3 :	
			fpos = this.ntcnoKeyMap3.get(ntcNo);
			break;
		default:	
			break;
		}
				
		if(filename.substring(5,6).equals("1")){
			this.tempList = this.dao.getPosEndData(dir, filename, ntcnoStrtPos, ntcnoLen, this.fpos, ntcNo);
		}else{
			this.tempList = this.dao.getPosEndData(dir, filename, ntcnoStrtPos2, ntcnoLen2, this.fpos, ntcNo);
		}			

		return this.tempList;
	}

	
	/**
	 * 공통 서브 쿼리 (콤보 리스트에서 사용)
	 * @param filename
	 */
	private void searchComboListSub(String filename, String ntcNo) {
		String tempStr;
		String firstExmNo;
		String tempStr1;
							
		Vector<String> listRowData = getListData(filename,ntcNo);
		this.ite = listRowData.iterator();
			
		while(ite.hasNext()){
			
			tempStr = this.ite.next();
			// Records are filtered again by notice number; contains keeps each application number
			// once, in first-seen order, e.g. records with numbers A, B, A give [A, B].
			firstExmNo = tempStr.substring(ntcnoStrtPos2, (ntcnoStrtPos2 + ntcnoLen2));
			tempStr1 = tempStr.substring(aplnoStrtPos2, (aplnoStrtPos2 + aplnoLen2));

			if (ntcNo.equals(firstExmNo)&& !aplnoList.contains(tempStr1)) { aplnoList.add(tempStr1);}

		}
	}

	/**
	 * 공통 서브 쿼리 (신고서구분 콤보 리스트에서 사용)
	 * @param filename
	 * @param ntcNo
	 * @param aplNo
	 */
	private void searchComboListSub(String filename, String ntcNo, String aplNo) {
		String tempStr;
		String firstExmNo;
		String tempStr1;
		String tempStr2;
							
		Vector<String> listRowData = getListData(filename,ntcNo);
		this.ite = listRowData.iterator();
			
		while(ite.hasNext()){
			
			tempStr = this.ite.next();
			firstExmNo = tempStr.substring(ntcnoStrtPos2, (ntcnoStrtPos2 + ntcnoLen2));
			tempStr1 = tempStr.substring(aplnoStrtPos2, (aplnoStrtPos2 + aplnoLen2));
			// The report type is the single character at position 24.
			tempStr2 = tempStr.substring(reportStrtPos2,(reportStrtPos2 + reportLen2));

			// A report type is added only when both the notice and application numbers match,
			// again without duplicates.
			if (ntcNo.equals(firstExmNo)&& aplNo.equals(tempStr1)&& !reportList.contains(tempStr2)) { reportList.add(tempStr2);}

		}
	}
	
	/**
	 * 스냅샵 파일과 통보번호 + 심사청구번호 기준으로 조건에 해당하는 결과물 추출.
	 * @param ntcNo
	 * @param aplNo
	 * @param reportNo
	 */	
	public void loadForm(String ntcNo, String aplNo,String reportNo) throws Exception {
		
			// Fills form sections 1, 2 and 3 in turn; an exception from the DAO stops the
			// remaining sections.
			getChoiceData(this.spFileName1, ntcNo, aplNo, reportNo);
			getChoiceData(this.spFileName2, ntcNo, aplNo, reportNo);
			getChoiceData(this.spFileName3, ntcNo, aplNo, reportNo);	
		
	}
	/**
	 * 파일안에서 통보번호,심사청구번호에 해당하는 결과값을 추출해 낸다.
	 * @param filename
	 * @param ntcNo
	 * @param aplNo
	 */
	private void getChoiceData(String filename,String ntcNo,String aplNo,String reportNo) throws Exception {		
		switch (Integer.parseInt(filename.substring(5,6))) {
		case 1 :
			fpos = this.ntcnoKeyMap1.get(ntcNo);
			break;
		case 2 :
			fpos = this.ntcnoKeyMap2.get(ntcNo);
			break;
		case 3 :	
			fpos = this.ntcnoKeyMap3.get(ntcNo);
			break;
		default:	
			break;
		}
		String str;
				
		Vector<String> listRowData = new Vector<String>();
		if(filename.substring(5,6).equals("1")){
			this.tempList = this.dao.getPosEndData(dir, filename, ntcnoStrtPos, ntcnoLen, this.fpos, ntcNo);
		}else{
			this.tempList = this.dao.getPosEndData(dir, filename, ntcnoStrtPos2, ntcnoLen2, this.fpos, ntcNo);
		}
		
		ite = tempList.iterator();
		while(ite.hasNext()){
			str = ite.next();
			// File 1 records are kept whole for the notice number; files 2 and 3 keep only records
			// whose application number and report type both match.
			if(filename.substring(5,6).equals("1")){
				listRowData.add(str);
			}else{
				if (aplNo.equals(str.substring(aplnoStrtPos2,aplnoStrtPos2+aplnoLen2))&&
					reportNo.equals(str.substring(reportStrtPos2,reportStrtPos2+reportLen2))){
					listRowData.add(str);
				}
			}
		}
		
		// Errors from the form setters are only logged, so a failing section does not stop the
		// next file.
		try{
			switch (Integer.parseInt(filename.substring(5,6))) {
			case 1 :
				this.form.setForm1(listRowData);
				break;
			case 2 :
				this.form.setForm2(listRowData);
				break;
			case 3 :	
				this.form.setForm3(listRowData);
				break;
			default:	
				break;
			}
		}catch(Exception e){
			logger.error("getChoiceData() Error Message : "+e.getMessage());
		}
	}
	
	public void saveExcelFile(String dir,String fname,ArrayList<String> data1,ArrayList<String> data2,ArrayList<String> data3,String ntcNo,String aplNo,String reportTp) {
		
		// The dir parameter hides the static folder field; the file is written as dir/fname.xls.
		excel = new File(dir, fname + ".xls").getAbsolutePath();
		
		 HSSFWorkbook wb = new HSSFWorkbook();
		
       ExcelCom ex = ExcelCom.getCom();
		Map<String, HSSFCellStyle> styles = ex.createStyles(wb);
		
		HSSFSheet sheet = wb.createSheet("보완자료 요청내역서(ver.030)");
		
		String common[] = {"통보번호","신청번호","신고서구분"};
		String title1[] = {"서식번호","요양기관기호","담당과","참조란"};
		String title2[] = {"줄번호","조제,제제구분","안내사항구분","신고품목코드","품명","안내사항내역","자료요청내역","구입량"};
		String title3[] = {"줄번호","자료요청구분"};
		
		HSSFRow titleRow = sheet.createRow(0);
		
		titleRow.setHeightInPoints(35);
		
		HSSFCell titleCell = titleRow.createCell(0);
	
		ex.setText(ex.getCell(sheet, 0, 0), fname);
		
		titleCell.setCellStyle(styles.get("title"));
	
		// The title spans columns 0-7, the same eight columns as the title2 header row.
		sheet.addMergedRegion(new CellRangeAddress(0,0,0,7));
		
		// Labels go in columns 0, 2 and 4 of row 1, and their values in 1, 3 and 5 below.
		for(int i = 0; i < common.length; i++){
			
			ex.setText(ex.getCell(sheet, 1, i*2), common[i]);
			ex.getCell(sheet, 1, i*2).setCellStyle(styles.get("common"));
			ex.getCell(sheet, 1, (i*2) + 1).setCellStyle(styles.get("cell"));
			/*
	    	 * Excel 공통 스타일 
	    	 */
		}
		
		ex.setText(ex.getCell(sheet, 1, 1), ntcNo);
		ex.setText(ex.getCell(sheet, 1, 3), aplNo);
		ex.setText(ex.getCell(sheet, 1, 5), reportTp);
		
		// Tracing title1: i=0 merges columns 0-1 on rows 3 and 4 (p becomes 2), i=1 merges 2-4 (p
		// 5), i=2 merges 5-7 (p 8), and the last label moves to row 5 as a three-row block; data1
		// therefore needs at least four entries.
		int row = 3;
		int p = 0;
		for(int i = 0; i < title1.length; i++){
			 if(i == title1.length - 1){
				 row += 2;
				 p = 0;
				 ex.setText(ex.getCell(sheet, row, p), title1[i]);
				 
				 for(int idx = 0; idx < 3; idx++){
					 ex.getCell(sheet, row + idx, p).setCellStyle(styles.get("common"));
					 for(int j = 1; j < 8; j++){
 				    	 ex.getCell(sheet, row + idx, p + j).setCellStyle(styles.get("cell3"));
					 }
				 }
				 
				 ex.setText(ex.getCell(sheet, row, p + 1), data1.get(i));
				 // Label cell merged over rows 5-7 in column 0, its value over rows 5-7 in columns
				 // 1-7.
				 sheet.addMergedRegion(new CellRangeAddress(row,row+2,p,p));
				 sheet.addMergedRegion(new CellRangeAddress(row,row+2,p + 1,p + 7));
				 
			 }else if(i==1 || i==2){
				 ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				 ex.getCell(sheet, row, p + 1).setCellStyle(styles.get("common"));
				 ex.getCell(sheet, row + 1, p + 1).setCellStyle(styles.get("cell"));
				 ex.getCell(sheet, row, p + 2).setCellStyle(styles.get("common"));
				 ex.getCell(sheet, row + 1, p + 2).setCellStyle(styles.get("cell"));
				 sheet.addMergedRegion(new CellRangeAddress(row,row,p,p+2));
				 sheet.addMergedRegion(new CellRangeAddress(row + 1,row + 1,p,p + 2));
				 
				 p += 3;
				 
			 }else{
				 ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				 ex.getCell(sheet, row, p + 1).setCellStyle(styles.get("common"));
				 ex.getCell(sheet, row + 1, p + 1).setCellStyle(styles.get("cell"));
				 sheet.addMergedRegion(new CellRangeAddress(row,row,p,p + 1));
				 sheet.addMergedRegion(new CellRangeAddress(row + 1,row + 1,p,p + 1));
				 
				 p += 2;
			 }
		}

		// row goes from 5 to 9, leaving row 8 blank under the three-row block before the title2
		// header.
		row += 4;
		
		for(int i = 0; i < title2.length; i++){
			ex.setText(ex.getCell(sheet, row, i), title2[i]);
			ex.getCell(sheet, row, i).setCellStyle(styles.get("common"));
		}
	
		row += 1;
	
		// makeCell lays data2 out under the eight headers and returns the row that writing
		// continues from.
		row = ex.makeCell(data2, 8, row, sheet, styles.get("cell3"));
		
		row += 1;
		
		// The first title3 label sits in column 0; the last one is styled and merged across
		// columns 1-7.
		for(int i = 0; i < title3.length; i++){
			 if(i == title3.length - 1){
				 ex.setText(ex.getCell(sheet, row, i), title3[i]);
				 for(int j = 0; j < 7; j++){
					 ex.getCell(sheet, row, i + j).setCellStyle(styles.get("common"));
				 }
				 sheet.addMergedRegion(new CellRangeAddress(row,row,i,i + 6));
			 }else{
				 ex.setText(ex.getCell(sheet, row, i), title3[i]);
				 ex.getCell(sheet, row, i).setCellStyle(styles.get("common"));
			 }
		 }
		
		row += 1;
		
		// The returned row index again carries the layout forward.
		row =  ex.mergeSelectCell(data3, 2, row, 1, 6, 1, sheet, styles.get("cell"));
		
		row += 1;
		
		for(int i = 0; i < title2.length; i++){
			// Columns are auto-sized, then widened by 800 POI width units (1/256 of a character
			// each, about three characters).
			sheet.autoSizeColumn((short)i);
			sheet.setColumnWidth(i, sheet.getColumnWidth(i) + 800);
	    }
		
        // Opened inside try so that a failure shows the error dialog, and closed in finally so the
        // stream is released either way; a close failure is only logged.
        FileOutputStream fileOut = null;
        
		try{
            fileOut = new FileOutputStream(excel);
            	
            wb.write(fileOut);
            SgMessageHnd.msgCommonView(null, "엑셀저장 성공");
            
        } catch (IOException e) {
        	SgMessageHnd.msgErrorView(null, "엑셀저장 실패");
            logger.error("excel 파일 저장 도중 오류가 발생하였습니다."  , e);
        }finally{
            if (fileOut != null){
                try{
                    fileOut.close();
                } catch(IOException e) {
                    logger.error("excel 파일 FileOutputStream close 도중 오류가 발생하였습니다.");
                }
            }
        }
	}
}
