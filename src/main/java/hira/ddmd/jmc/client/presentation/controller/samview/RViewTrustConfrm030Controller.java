/*
 * Drives a view of fixed-width records read from three input files (F120.1, F120.2, F120.3) in a
 * chosen folder, and exports a selected record to an .xls sheet. init asks the DAO for the
 * notice-order list from all three files, keeping one map per file from notice order to file
 * position. It then fills cascading selection lists (insurer type, sequence number, line number),
 * each seeded from the first entry of the list above it, and loads the form with the first
 * combination. Every lookup goes through those per-file maps, so init or getNtcNoList must run
 * before the list or load methods. The scratch fields fpos, tempList and ite are shared and
 * overwritten by each search, while saveExcelFile works only from its arguments.
 */
package hira.ddmd.jmc.client.presentation.controller.samview;

import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.form.samview.RViewTrustConfrm030Frm;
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
 * 수탁기관 통보확인 결과 통보서(ver.030) 조회 컨트롤러<br>
 * 
 */
public class RViewTrustConfrm030Controller {
	private static final Logger logger = Logger.getLogger(RViewTrustConfrm030Controller.class);
	
	/**
	 * Single eager instance returned by getController; the constructor is private, so every caller
	 * shares the same lists and maps.
	 */
	private static RViewTrustConfrm030Controller conInstance = new RViewTrustConfrm030Controller();
	private RViewTrustConfrm030Frm form;
    private SviewDAO dao;
	
    /**
     * Selection lists handed to the form; the lower three are replaced with new Vectors whenever a
     * higher-level choice is rebuilt.
     */
    public Vector<String> ntcnoList;
    public Vector<String> insupList;
    public Vector<String> exmSeqNoList;
    public Vector<String> exmLnList;
    
    private Vector<String> tempList;
    private Iterator<String> ite;
    
    /**
     * One map per input file, filled by searchNtcNoList and read by getListData and getChoiceData;
     * a notice order absent from a file's map yields null, which is passed to the DAO as the
     * position.
     */
    private HashMap<String, String> ntcnoKeyMap1, ntcnoKeyMap2, ntcnoKeyMap3;

	private RViewTrustConfrm030Controller() {}

	/**
	 * 컨트롤러 인스턴스 반환
	 */
	public static RViewTrustConfrm030Controller getController(){
		return conInstance;
	}

	/* 입력자료 파일명 */
	String spFileName1 = "F120.1";
	/**
	 * The character at index 5 of each name (1, 2 or 3) selects the map, field layout and form
	 * section in every switch below.
	 */
	String spFileName2 = "F120.2";
	String spFileName3 = "F120.3";
	
	private String fpos;                 // 통보차수에 해당하는 파일 내 위치
	/**
	 * Set by init and used by every DAO call; saveExcelFile's own dir parameter shadows it.
	 */
	static String dir;
	
	/* 입력자료 파일의 항목 정보 */
	int ntcnoStrtPos = 3,  ntcnoLen = 8;		// 통보차수 - F120.1
	
	/**
	 * F120.2 and F120.3 share one layout: characters 0-7 notice order, 8 insurer type, 9-13
	 * sequence number, 14-16 line number; F120.1 holds the notice order at characters 3-10.
	 */
	int ntcnoStrtPos2 = 0, ntcnoLen2 = 8;		// 통보차수 - F120.2, F120.3
	int insupStrtPos2 = 8, insupLen2 = 1;		// 보험자종별구분
	int exmSeqNoStrtPos2 = 9, exmSeqNoLen2 = 5;	// 검사기관통보내역일련번호
	int exmLnStrtPos2 = 14, exmLnLen2 = 3;		// 검사기관통보내역줄번호
	
	private String excel;
	
	/**
	 * 화면 초기화
	 * @param folderName 입력자료 폴더
	 */
	public void init(String folderName) {
		form = new RViewTrustConfrm030Frm();
		dao = new SviewDAO();
		dir = folderName;
		
		ntcnoList = new Vector<String>();
		// Must run before getInsupList, which reads the key maps this fills.
		getNtcNoList();
		
		
		if(ntcnoList.size() > 0){
			getInsupList(ntcnoList.firstElement());
		}else {
			insupList = new Vector<String>();
			exmSeqNoList = new Vector<String>();
			exmLnList = new Vector<String>();
			
		}
		
		setComboListForm();
		setComboListSpecForm("0");
		// firstElement on any empty list throws NoSuchElementException, which the catch logs, so
		// the form still opens with no record loaded.
		try {
			loadForm(ntcnoList.firstElement(), insupList.firstElement(), exmSeqNoList.firstElement(), exmLnList.firstElement());
		} catch (Exception e) {
			logger.error("심사차수번호에 해당되는 자료 불러오기  설정 오류 err msg : "+e.getMessage());
			
		}
		form.viewForm();
	}
	
	public void getNtcNoList(){
		searchNtcNoList(spFileName1);
		searchNtcNoList(spFileName2);
		searchNtcNoList(spFileName3);
	}
	
	private void searchNtcNoList(String filename){
		// For "F120.2", substring(5,6) is "2", so the second map is filled; all three calls
		// receive the same ntcnoList.
		switch(Integer.parseInt(filename.substring(5,6))){
		case 1:
			ntcnoKeyMap1 = dao.getSamPosKey(dir, filename, ntcnoStrtPos, ntcnoLen, ntcnoList);
			break;
		case 2:
			ntcnoKeyMap2 = dao.getSamPosKey(dir, filename, ntcnoStrtPos2, ntcnoLen2, ntcnoList);
			break;
		case 3:
			ntcnoKeyMap3 = dao.getSamPosKey(dir, filename, ntcnoStrtPos2, ntcnoLen2, ntcnoList);
			break;
		}
	}
	
	public void setComboListForm(){
		form.setComboList(ntcnoList);
	}
	
	public void setComboListSpecForm(String comkey){
		form.setComboList(comkey,insupList, exmSeqNoList, exmLnList);
	}
	

	/**
	 * Collects insurer types from F120.2 and then F120.3 for ntcNo, then cascades to the first
	 * type's sequence numbers, or empties both lower lists when none is found.
	 */
	public void getInsupList(String ntcNo){
		insupList = new Vector<String>();
		searchComboListSub(spFileName2, ntcNo);
		searchComboListSub(spFileName3, ntcNo);
		if(insupList.size() > 0){
			String insup = insupList.firstElement();
			getSeqNoList(ntcNo, insup);
		}else{
			exmSeqNoList = new Vector<String>();
			exmLnList = new Vector<String>();
		}
	}
	/**
	 * Sequence numbers come only from F120.3; the first one seeds the line-number list.
	 */
	public void getSeqNoList(String ntcNo,String insup){
		exmSeqNoList = new Vector<String>();
		searchComboListSub(spFileName3, ntcNo, insup);
		if(exmSeqNoList.size() > 0){
			String exmSeqNo = exmSeqNoList.firstElement();
			getExmLnList(ntcNo, insup, exmSeqNo);
		}else{
			exmLnList = new Vector<String>();
		}
	}
	public void getExmLnList(String ntcNo,String insup, String exmSeqNo){
		exmLnList = new Vector<String>();
		searchComboListSub(spFileName3, ntcNo, insup, exmSeqNo);
	}
	
	/**
	 * Looks up the position stored for ntcNo in that file's map and asks the DAO for the records
	 * from there; the result is also kept in tempList.
	 */
	private Vector<String> getListData(String filename, String ntcNo){
		
		switch(Integer.parseInt(filename.substring(5,6))){
		case 1:
			fpos = ntcnoKeyMap1.get(ntcNo);
			break;
		case 2:
			fpos = ntcnoKeyMap2.get(ntcNo);
			break;
		case 3:
			fpos = ntcnoKeyMap3.get(ntcNo);
			break;
		}
		
		if(filename.substring(5,6).equals("1")){
			tempList = dao.getPosEndData(dir, filename, ntcnoStrtPos, ntcnoLen, fpos,ntcNo);
		}else{
			tempList = dao.getPosEndData(dir, filename, ntcnoStrtPos2, ntcnoLen2, fpos,ntcNo);
		}
		return tempList;
	}
	
	/**
	 * Collects distinct insurer types in first-seen order from rows whose characters 0-7 equal
	 * ntcNo, e.g. a row starting "12345678A" with ntcNo "12345678" adds "A"; rows shorter than 9
	 * characters throw StringIndexOutOfBoundsException.
	 */
	private void searchComboListSub(String filename, String ntcNo){
		String tempStr = "";
		String tempStr1 = "";
		String firstExmNo = "";
		Vector<String> listRowData = getListData(filename, ntcNo);
		
		ite = listRowData.iterator();
		while (ite.hasNext()) {
			tempStr = ite.next();
			
			firstExmNo =  tempStr.substring(ntcnoStrtPos2, ntcnoStrtPos2+ntcnoLen2);
			tempStr1 =  tempStr.substring(insupStrtPos2, insupStrtPos2+insupLen2);
			if (ntcNo.equals(firstExmNo)) {
				if (!insupList.contains(tempStr1)){
					insupList.add(tempStr1);
				}
			}
		}
	}

	/**
	 * Same filter plus the insurer type, adding distinct 5-character sequence numbers taken from
	 * characters 9-13.
	 */
	private void searchComboListSub(String filename, String ntcNo, String insup){
		String tempStr = "";
		String tempStr1 = "";
		String tempStr2 = "";
		String firstExmNo = "";
		
		Vector<String> listRowData = getListData(filename, ntcNo);
		
		ite = listRowData.iterator();
		while (ite.hasNext()) {
			tempStr = ite.next();
			firstExmNo =  tempStr.substring(ntcnoStrtPos2, ntcnoStrtPos2+ntcnoLen2);
			tempStr1 =  tempStr.substring(insupStrtPos2, insupStrtPos2+insupLen2);
			tempStr2 =  tempStr.substring(exmSeqNoStrtPos2, exmSeqNoStrtPos2+exmSeqNoLen2);
			if (ntcNo.equals(firstExmNo)) {
				if(insup.equals(tempStr1)){
					if (!exmSeqNoList.contains(tempStr2)){
						exmSeqNoList.add(tempStr2);
					}
				}
			}
		}
	}

	/**
	 * Adds distinct 3-character line numbers (characters 14-16) from rows matching all three keys;
	 * each row must be at least 17 characters long.
	 */
	private void searchComboListSub(String filename, String ntcNo, String insup, String exmSeqNo){
		String tempStr = "";
		String tempStr1 = "";
		String tempStr2 = "";
		String tempStr3 = "";
		String firstExmNo = "";
		Vector<String> listRowData = getListData(filename, ntcNo);
		
		ite = listRowData.iterator();
		while (ite.hasNext()) {
			tempStr = ite.next();
			
			firstExmNo =  tempStr.substring(ntcnoStrtPos2, ntcnoStrtPos2+ntcnoLen2);
			tempStr1 =  tempStr.substring(insupStrtPos2, insupStrtPos2+insupLen2);
			tempStr2 =  tempStr.substring(exmSeqNoStrtPos2, exmSeqNoStrtPos2+exmSeqNoLen2);
			tempStr3 =  tempStr.substring(exmLnStrtPos2, exmLnStrtPos2+exmLnLen2);
			if (ntcNo.equals(firstExmNo)) {
				if(insup.equals(tempStr1)){
					if(exmSeqNo.equals(tempStr2)){
						if (!exmLnList.contains(tempStr3)){
							exmLnList.add(tempStr3);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Fills the three form sections in file order; DAO or parsing exceptions propagate to the
	 * caller, while form errors are logged inside getChoiceData.
	 */
	public void loadForm(String ntcNo, String insup, String exmSeqNo, String exmln ) throws Exception{
		getChoiceData(spFileName1, ntcNo, insup, exmSeqNo, exmln);
		getChoiceData(spFileName2, ntcNo, insup, exmSeqNo, exmln);
		getChoiceData(spFileName3, ntcNo, insup, exmSeqNo, exmln);
	}
	
	/**
	 * Repeats getListData's lookup, then keeps every F120.1 row but only those F120.2/F120.3 rows
	 * whose insurer type, sequence number and line number all match; the notice order is not
	 * rechecked here.
	 */
	private void getChoiceData(String filename,  String ntcNo, String insup, String exmSeqNo, String exmln) throws Exception{
		switch(Integer.parseInt(filename.substring(5,6))){
		case 1:
			fpos = ntcnoKeyMap1.get(ntcNo);
			break;
		case 2:
			fpos = ntcnoKeyMap2.get(ntcNo);
			break;
		case 3:
			fpos = ntcnoKeyMap3.get(ntcNo);
			break;
		}
		
		Vector<String> listRowData = new Vector<String>();
		if(filename.substring(5,6).equals("1")){
			tempList = dao.getPosEndData(dir, filename, ntcnoStrtPos, ntcnoLen, fpos,ntcNo);
		}else{
			tempList = dao.getPosEndData(dir, filename, ntcnoStrtPos2, ntcnoLen2, fpos,ntcNo);
		}
		
		ite = tempList.iterator();
		while (ite.hasNext()) {
			String str =  ite.next();
			if(filename.substring(5,6).equals("1")){
				listRowData.add(str);
			}else{
				if(insup.equals(str.substring(insupStrtPos2, insupStrtPos2+insupLen2))){
					if(exmSeqNo.equals(str.substring(exmSeqNoStrtPos2, exmSeqNoStrtPos2+exmSeqNoLen2))){
						if(exmln.equals(str.substring(exmLnStrtPos2, exmLnStrtPos2+exmLnLen2))){
							listRowData.add(str);
						} 
					} 
				} 
			}
		}
		
		// Errors while filling a form section are logged, not rethrown, so loadForm goes on to the
		// next file.
		try {
			switch(Integer.parseInt(filename.substring(5,6))){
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
		} catch (Exception e) {
			logger.error("getChoiceData() Error Message : "+e.getMessage());
		}
	}
	
	
	/**
	 * data1 needs at least five values and data3 at least twenty-three, matched to title1 and
	 * title3 by index.
	 */
	public void saveExcelFile(String dir, String fname, ArrayList<String> data1, 
			ArrayList<String> data2, ArrayList<String> data3, 
			String ntcOrdno, String insupTp, String exmNtcSeqNo, String exmNtcLn){
		// ".xls" is appended to fname, and fname itself becomes the sheet's title text.
		excel = new File(dir,fname+".xls").getAbsolutePath();
		HSSFWorkbook wb = new HSSFWorkbook();
		ExcelCom ex = ExcelCom.getCom();
        Map<String, HSSFCellStyle> styles = ex.createStyles(wb);

        HSSFSheet sheet = wb.createSheet("수탁기관 통보확인 결과 통보서(ver.030)");
        
        String []common = {"통보차수","보험자종별구분", "검사기관통보내역일련번호","검사기관통보내역줄번호"};
        String []title1 = {"서식번호","수탁기관기호", "통보일자", "지원코드", "참조란"};
        String []title2 = {"지급금액소계", "확인건수소계", "지급건수소계"};
		String []title3 = {"위탁기관내역담당팀명","위탁기관내역담당조명", "지급금액", "위탁기관내역담당자성명",
							"위탁기관내역줄번호", "위탁기관기호", "수진자성명",
							"검사기관통보내역접수번호", "위탁기관내역접수번호","위탁기관내역명일련번호",
							"위탁기관내역묶음번호","위탁기관내역담당자전화번호","수진자주민등록번호",
							"사업장기호(의료보호기관기호)","위탁기관내역심사차수","통보1일 실시횟수",
							"통보총실시횟수","결과1일실시횟수","결과 총 실시횟수","코드",
							"처리코드","지급금액","비고사항"};
		
		
		HSSFRow titleRow = sheet.createRow(0);
		titleRow.setHeightInPoints(35);
		HSSFCell titleCell = titleRow.createCell(0);
		// The title goes in cell A1 and is merged across columns 0-8.
		ex.setText(ex.getCell(sheet, 0, 0), fname);
		titleCell.setCellStyle(styles.get("title"));
		sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, 8));
		
		// Row 1 alternates label and value: labels at columns 0, 2, 4 and 6, with the four key
		// values written to columns 1, 3, 5 and 7.
		for(int i = 0; i < common.length; i++){
			ex.setText(ex.getCell(sheet, 1, i*2), common[i]);
			ex.getCell(sheet, 1, i*2).setCellStyle(styles.get("common"));
			ex.getCell(sheet, 1, i*2+1).setCellStyle(styles.get("cell"));
		}
		ex.setText(ex.getCell(sheet, 1, 1), ntcOrdno);
		ex.setText(ex.getCell(sheet, 1, 3), insupTp);
		ex.setText(ex.getCell(sheet, 1, 5), exmNtcSeqNo);
		ex.setText(ex.getCell(sheet, 1, 7), exmNtcLn);
		
		int row = 2;
		int p = 0;
		int pos = 0;
		// The first four title1 items take columns 0-3 through drawVerticalCell; the last, reached
		// with p = 4, gets a two-row label at column 4 and its value merged across columns 5-8.
		for(int i = 0; i < title1.length; i++){
			if(i == title1.length-1){
				ex.setText(ex.getCell(sheet, row, p), title1[i]);
				ex.getCell(sheet, row, p).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row+1, p).setCellStyle(styles.get("common"));
				sheet.addMergedRegion(new CellRangeAddress(row, row+1, p, p));
				
				ex.setText(ex.getCell(sheet, row, p+1), data1.get(i));
				for(int j = 1; j < 5; j++){
					ex.getCell(sheet, row, p+j).setCellStyle(styles.get("cell"));
					ex.getCell(sheet, row+1, p+j).setCellStyle(styles.get("cell"));
				}
				
				sheet.addMergedRegion(new CellRangeAddress(row, row, p+1, p+4));
			}else{
				ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				p++;
			}
				
		}
		
		// Moves to row 5, past the two rows (2 and 3) used by the title1 block.
		row = row + 3;
		// Headers start at columns 0, 3 and 6; each is merged over its first two columns, while
		// all three columns get the header style.
		for(int i = 0 ; i < title2.length; i++){
			ex.setText(ex.getCell(sheet, row, i*3), title2[i]);
			for (int j = 0; j < 3; j++) {
				ex.getCell(sheet, row, i*3+j).setCellStyle(styles.get("common"));
			}
			sheet.addMergedRegion(new CellRangeAddress(row, row, i*3, i*3+1));
		}
		
		row++;
		// makeMergeCell writes data2 beneath the headers and returns the row to continue from.
		row = ex.makeMergeCell(data2, 3, 3, row, sheet, styles.get("cell"));
		
		// title3 항목은 9개씩 한 줄로 배치하고, 마지막 항목은 별도 줄에 병합하여 표시
		for(int i = 0; i < title3.length; i++){
			// A new block two rows further down starts at items 0, 9 and 18 and at the last item,
			// giving blocks of items 0-8, 9-17, 18-21 and item 22 alone.
			if(i == 0 || i == 9 || i == 18 || i == title3.length-1){
				row = row + 2;
				pos = 0;
				
				if(i == title3.length-1){
					ex.setText(ex.getCell(sheet, row, pos), title3[i]);
					ex.getCell(sheet, row, pos).setCellStyle(styles.get("common"));
					ex.getCell(sheet, row+1, pos).setCellStyle(styles.get("common"));
					sheet.addMergedRegion(new CellRangeAddress(row, row+1, pos, pos));
					
					ex.setText(ex.getCell(sheet, row, pos+1), data3.get(i));
					// The last title3 value is styled over six columns to the right of its header;
					// the value is merged across those six columns.
					for(int j = 1; j < 7; j++){
						ex.getCell(sheet, row, pos+j).setCellStyle(styles.get("cell"));
						ex.getCell(sheet, row+1, pos+j).setCellStyle(styles.get("cell"));
					}
					
					sheet.addMergedRegion(new CellRangeAddress(row, row, pos+1, pos+6));
				}else{
					ex.drawVerticalCell(title3, data3, i, pos, row, sheet, styles.get("common"), styles.get("cell"));
					pos++; 
				}
				
			}else{
				ex.drawVerticalCell(title3, data3, i, pos, row, sheet, styles.get("common"), styles.get("cell"));
				pos++;
			}
		}
		
		// Autosizes the first 23 columns, then widens each by 1000 units, about 3.9 characters,
		// since POI measures width in 1/256 of a character.
		for(int i = 0; i < title3.length; i++){
			sheet.autoSizeColumn((short)i);
			sheet.setColumnWidth(i, sheet.getColumnWidth(i)+1000);
		}
		
		// Success and failure are both reported in a dialog with no parent, and the stream is
		// closed in finally whether or not the write succeeded.
		FileOutputStream fileOut = null;
		try{
			fileOut = new FileOutputStream(excel);
			wb.write(fileOut);
			SgMessageHnd.msgCommonView(null, "엑셀저장 성공");
		}catch(IOException e){
			SgMessageHnd.msgErrorView(null, "엑셀저장 실패");
			logger.error("excel 파일 저장 도중 오류가 발생하였습니다.", e);
		}finally{
			try{
				if(fileOut != null) fileOut.close();
			}catch(IOException e){
				logger.error("excel 파일 FileOutputStream close 도중 오류가 발생하였습니다.");
			}
		}
	}
	

}
