/*
 * Reads three fixed-width text files named N120.1, N120.2 and N120.3 from a folder, fills four
 * cascading selection lists (notice number, insurer code, notice serial number and line number),
 * and shows the matching rows on a form. One shared instance holds the lists, a position-key map
 * per file, the DAO and the form. init must run first because it creates the DAO, the form and the
 * key maps that every later lookup uses. When a higher-level value is chosen, the lists below it
 * are rebuilt from the first entry at each level, and loadForm then filters each file's rows for
 * the chosen key. saveExcelFile writes the shown data to an .xls sheet with Apache POI.
 */
package hira.ddmd.jmc.client.presentation.controller.samview;

import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.form.samview.RViewCarTrustConfrm010Frm;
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

public class RViewCarTrustConfrm010Controller {
	
	private static final Logger logger = Logger.getLogger(RViewCarTrustConfrm010Controller.class);
	/**
	 * Eagerly created single instance: the constructor is private, so getController is the only
	 * way in, and all callers share the lists and maps below.
	 */
	private static RViewCarTrustConfrm010Controller conInstance = new RViewCarTrustConfrm010Controller();
	private RViewCarTrustConfrm010Frm form;
	private SviewDAO dao;
	
	/**
	 * The get*List methods replace these lists with new Vector objects instead of clearing them,
	 * so setComboListForm or setComboListSpecForm has to be called again to hand the new lists to
	 * the form.
	 */
	public Vector <String> ntcnoList;			// 통보서 번호
	public Vector <String> insupList;			// 보험별 구분기호
	public Vector <String> exmSeqNoList;		// 통보서 일련번호
	public Vector <String> exmLnList;			// 줄번호
	private Vector <String> tempList;
	private Iterator<String> ite;
	/**
	 * Per-file maps from notice number to the position string (fpos) that getPosEndData uses to
	 * reach that notice's rows; they are filled by searchNtcNoList and read by getListData and
	 * getChoiceData.
	 */
	private HashMap<String, String> ntcnoKeyMap1;
	private HashMap<String, String> ntcnoKeyMap2;
	private HashMap<String, String> ntcnoKeyMap3;
	
	public static RViewCarTrustConfrm010Controller getController(){
		return conInstance;
	}
	
	private RViewCarTrustConfrm010Controller() {}
	
	/**
	 * The character at index 5 of each name ("1", "2" or "3") is parsed in every switch to pick
	 * the key map and key offsets for that file.
	 */
	String spFileName1 = "N120.1";		// 심사심결사후관리 통보서 엑셀저장 특정정렬파일(N120.1)
	String spFileName2 = "N120.2";		// 심사심결사후관리 통보서 엑셀저장 특정정렬파일(N120.2)
	String spFileName3 = "N120.3";		// 심사심결사후관리 통보서 엑셀저장 특정정렬파일(N120.3)
	private String fpos;
	/**
	 * Static but assigned by init, so a later init with another folder redirects every lookup of
	 * the shared instance.
	 */
	static String dir;
	// N120.1 Key Pos 값
	int ntcnoStrtPos = 3;
	int ntcnoLen = 8;
	
	// N120.2 & 3 Key Pos 값
	int ntcnoStrtPos2 = 0;
	int ntcnoLen2 = 8;

	int insupStrtPos2 = 8;
	int insupLen2 = 1;
	
	int exmSeqNoStrtPos2 = 9;
	int exmSeqNoLen2 = 5;
	
	int exmLnStrtPos2 = 14;
	int exmLnLen2 = 3;
	
	
	public void init(String folderName){
		form	= new RViewCarTrustConfrm010Frm();
		dao 	= new SviewDAO();
		dir = folderName;
		ntcnoList = new Vector <>();
		// ntcnoList is passed to each getSamPosKey call, and the size check below depends on it
		// being filled there.
		getNtcNoList();
		
		if(ntcnoList.size() > 0){
			getInsupList(ntcnoList.firstElement());								// 보험별구분기호 반환(초기화시 첫번째 통보서 파일데이터 기준)
		}else{
			insupList = new Vector <>();
			exmSeqNoList = new Vector <>();
			exmLnList = new Vector <>();
		}
		setComboListForm();									// 통보서번호 검색값
		setComboListSpecForm("0");							// 보험별구분기호, 통보서 일련번호, 줄번호 검색값
		// With an empty list, firstElement throws NoSuchElementException; it is caught and logged
		// here, so viewForm still runs and shows an empty form.
		try{
			loadForm(ntcnoList.firstElement()
				, insupList.firstElement()
				, exmSeqNoList.firstElement()
				, exmLnList.firstElement());		// 맨 처음 화면에 뿌려지는 데이터 설정
		}catch(Exception e){
			logger.error("심사차수번호에 해당되는 자료 불러오기  설정 오류 err msg : " + e.getMessage());
		}
		form.viewForm();
	}
	
	/**
	 *	3개 파일에서 통보서번호 가져오기
	 */
	public void getNtcNoList(){
		searchNtcNoList(spFileName1);

		searchNtcNoList(spFileName2);
		
		searchNtcNoList(spFileName3);
	}
	
	/**
	 * 파일별 통보서번호 위치 키 조회
	 * @param filename
	 */
	private void searchNtcNoList(String filename){
		// If the parsed digit is not 1 to 3, no map is assigned and that file contributes no keys.
		switch(Integer.parseInt(filename.substring(5,  6))){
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
	
	/**
	 * 통보서번호 검색값 설정
	 */
	public void setComboListForm(){
		form.setComboList(ntcnoList);
	}
	
	
	/**
	 * 보험별구분기호, 통보서 일련번호, 줄번호 검색값 설정 
	 * 
	 * comkey=0 일 경우 : 검색 리스트값 초기화
	 * comkey=1 일 경우 : 다음 검색 리스트값 초기화
	 * 
	 * comkey=2 일 경우 : 다다음 검색 리스트값 초기화
	 * 
	 * comkey=3 일 경우 : 다다다음 검색 리스트값 초기화
	 * 
	 * @param comkey
	 */
	public void setComboListSpecForm(String comkey){
		form.setComboList(comkey, insupList, exmSeqNoList, exmLnList);
	}
	
	/**
	 * 보험별구분기호 List 설정
	 * 
	 * @param ntcNo 기준이 되는 통보서번호
	 */
	public void getInsupList(String ntcNo){
		// Insurer codes are merged from files 2 and 3 in first-seen order with no duplicates; file
		// 1 is not consulted, so a notice found only there yields empty lower lists.
		insupList = new Vector<>();
		searchComboListSub(spFileName2, ntcNo);
		searchComboListSub(spFileName3, ntcNo);
					
		if(insupList.size() > 0){
			String insup = insupList.firstElement();
			// Cascades down using the first insurer code, which in turn picks the first serial
			// number for the line list.
			getSeqNoList(ntcNo, insup);
		}else{
			exmSeqNoList = new Vector <>();
			exmLnList = new Vector <>();
		}	
	}
	/**
	 * 통보서 일련번호 List 설정
	 * 
	 * @param ntcNo	기준 통보서번호
	 * @param insup	기준 보험별구분기호
	 */
	public void getSeqNoList(String ntcNo, String insup){
		exmSeqNoList = new Vector <>();
		
		// Serial numbers come only from file 3.
		searchComboListSub(spFileName3, ntcNo, insup);	
		
		if(exmSeqNoList.size() > 0){
			String exmSeqNo = exmSeqNoList.firstElement();;
			getExmLnList(ntcNo, insup, exmSeqNo);
		}else{
			exmLnList = new Vector <>();
		}
				
	}
	
	/**
	 * 줄번호 List 설정
	 * 
	 * @param ntcNo	기준 통보서번호
	 * @param insup	기준 보험별구분기호
	 * @param exmSeqNo	기준 통보서일련번호
	 */
	public void getExmLnList(String ntcNo, String insup, String exmSeqNo){
		exmLnList = new Vector <>();						
		searchComboListSub(spFileName3, ntcNo, insup, exmSeqNo);		
	}
	
	/**
	 * String 파일 별 파일 데이터 읽어들이기
	 * 
	 * @param filename
	 * @param ntcNo
	 * @return 통보서번호에 해당하는 행 데이터
	 */
	private Vector<String> getListData(String filename, String ntcNo){
		// The position for ntcNo is looked up in the key map of the chosen file; it is stored in
		// the shared fpos field and passed to getPosEndData, which uses offset 3 for file 1 and
		// offset 0 for the other two files.
		switch(Integer.parseInt(filename.substring(5,  6))){ 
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
		
		if(filename.substring(5,  6).equals("1")){
			tempList = dao.getPosEndData(dir, filename, ntcnoStrtPos, ntcnoLen, fpos, ntcNo);
		}else{
			tempList = dao.getPosEndData(dir, filename, ntcnoStrtPos2, ntcnoLen2, fpos, ntcNo);
		}
		
		return tempList;
		
	}
	
	// 통보서번호 기준 보험별구분기호 수집
	private void searchComboListSub(String filename, String ntcNo){
		
		Vector<String> listRowData = getListData(filename, ntcNo);
		ite = listRowData.iterator();
		while(ite.hasNext()){
			String tempStr = ite.next();
			// The notice number of each returned row is checked again, so only rows whose
			// characters 0-7 equal ntcNo add codes; a row shorter than 9 characters makes
			// substring throw.
			String firstExmNo =  tempStr.substring(ntcnoStrtPos2, ntcnoStrtPos2 + ntcnoLen2);
			String tempStr1 =  tempStr.substring(insupStrtPos2, insupStrtPos2 + insupLen2);
			if(ntcNo.equals(firstExmNo)){
				if(!insupList.contains(tempStr1)){
					insupList.add(tempStr1);
				}
			}	
		}					
	}
	
	// 통보서번호, 보험별구분기호 기준 통보서 일련번호 수집
	private void searchComboListSub(String filename, String ntcNo, String insup){
		Vector<String> listRowData = getListData(filename, ntcNo);

		ite = listRowData.iterator();
		while(ite.hasNext()){
			String tempStr = ite.next();
			String firstExmNo =  tempStr.substring(ntcnoStrtPos2, ntcnoStrtPos2 + ntcnoLen2);
			String tempStr1 =  tempStr.substring(insupStrtPos2, insupStrtPos2 + insupLen2);
			String tempStr2 =  tempStr.substring(exmSeqNoStrtPos2, exmSeqNoStrtPos2 + exmSeqNoLen2);
			// Example: for ntcNo "12345678" and insup "A", the row "12345678A00001002" adds
			// "00001" once, even if several rows share it.
			if(ntcNo.equals(firstExmNo) && insup.equals(tempStr1)){
				if(!exmSeqNoList.contains(tempStr2)){
					exmSeqNoList.add(tempStr2);
				}								
			}									
		}	
	}
	
	// 통보서번호, 보험별구분기호, 통보서 일련번호 기준 줄번호 수집
	private void searchComboListSub(String filename, String ntcNo, String insup, String exmSeqNo){
		Vector<String> listRowData = getListData(filename, ntcNo);

		ite = listRowData.iterator();
		while(ite.hasNext()){
			String tempStr = ite.next();
			String firstExmNo =  tempStr.substring(ntcnoStrtPos2, ntcnoStrtPos2 + ntcnoLen2);
			String tempStr1 =  tempStr.substring(insupStrtPos2, insupStrtPos2 + insupLen2);
			String tempStr2 =  tempStr.substring(exmSeqNoStrtPos2, exmSeqNoStrtPos2 + exmSeqNoLen2);
			String tempStr3 =  tempStr.substring(exmLnStrtPos2, exmLnStrtPos2 + exmLnLen2);
			// All three upper keys must match before the 3-character line number at 14-16 is
			// collected.
			if(ntcNo.equals(firstExmNo) && insup.equals(tempStr1) && exmSeqNo.equals(tempStr2)){
				if(!exmLnList.contains(tempStr3)){
					exmLnList.add(tempStr3);
				}							
			}										
		}	
	}
	
	/**
	 * 화면에 최초 출력되는 데이터 설정
	 * @param ntcNo 통보서번호
	 * @param insup 보험별구분기호
	 * @param exmSeqNo 통보서 일련번호
	 * @param exmln 줄번호
	 * @throws Exception 
	 */
	public void loadForm(String ntcNo, String insup, String exmSeqNo, String exmln) throws Exception {
		// Exceptions from getPosEndData propagate out of loadForm, and a failure in file 1 skips
		// files 2 and 3; only errors from the form setters are caught inside getChoiceData.
		getChoiceData(spFileName1, ntcNo, insup, exmSeqNo, exmln);		
		getChoiceData(spFileName2, ntcNo, insup, exmSeqNo, exmln);
		getChoiceData(spFileName3, ntcNo, insup, exmSeqNo, exmln);
	}
	
	private void getChoiceData(String filename, String ntcNo, String insup, String exmSeqNo, String exmln) throws Exception {
		switch(Integer.parseInt(filename.substring(5,  6))){ 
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
		Vector <String> listRowData = new Vector<>();
		if(filename.substring(5,  6).equals("1")){
			tempList = dao.getPosEndData(dir, filename, ntcnoStrtPos, ntcnoLen, fpos, ntcNo);
		}else{
			tempList = dao.getPosEndData(dir, filename, ntcnoStrtPos2, ntcnoLen2, fpos, ntcNo);
		}
		
		ite = tempList.iterator();
		while(ite.hasNext()){
			String str = ite.next();
			// File 1 rows are kept unfiltered, file 2 rows must match insurer code and serial
			// number, and file 3 rows must also match the line number.
			if(filename.substring(5,  6).equals("1")){
				listRowData.add(str);
			}else if(filename.substring(5,  6).equals("2")){
				if(insup.equals(str.substring(insupStrtPos2, insupStrtPos2 + insupLen2)) 
						&& exmSeqNo.equals(str.substring(exmSeqNoStrtPos2, exmSeqNoStrtPos2 + exmSeqNoLen2))){
					listRowData.add(str);	
				}
			}else{
				if(insup.equals(str.substring(insupStrtPos2, insupStrtPos2 + insupLen2)) 
						&& exmSeqNo.equals(str.substring(exmSeqNoStrtPos2, exmSeqNoStrtPos2 + exmSeqNoLen2))
						&& exmln.equals(str.substring(exmLnStrtPos2, exmLnStrtPos2 + exmLnLen2)) ){
						listRowData.add(str);	
				}
			}			
		}
		try{
			switch(Integer.parseInt(filename.substring(5,  6))){ 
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
		}catch(Exception e){
			logger.error("getChoiceData() Error Message : " + e.getMessage());
		}
	}
	
	private String excel;
	/**
	 * 현재까지 조회된 데이터를 엑셀로 추출
	 * 
	 */
	public void saveExcelFile(String dir, String fname, ArrayList<String> data1, 
											ArrayList<String> data2, 
											ArrayList<String> data3,
											String ntcOrdno, String insupTp, String exmNtcSeqNo, String exmNtcLn){
		// The dir parameter shadows the static folder field, so the workbook goes to the caller's
		// directory as fname plus ".xls".
		excel = new File(dir, fname+".xls").getAbsolutePath();
		HSSFWorkbook wb = new HSSFWorkbook();
		ExcelCom ex = ExcelCom.getCom();
		
		Map<String, HSSFCellStyle> styles = ex.createStyles(wb);
		HSSFSheet sheet = wb.createSheet("수탁기관 통보확인 결과 통보서(ver.010)");
		
		HSSFRow titleRow = sheet.createRow(0);
        titleRow.setHeightInPoints(35);
        HSSFCell titleCell = titleRow.createCell(0);
        ex.setText(ex.getCell(sheet, 0, 0), fname);
        titleCell.setCellStyle(styles.get("title"));
        // The title is merged across columns 0-9, the ten columns used by the widest table below.
        sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, 9));
        
        
        int row = 1;
        String [] common = {"통보차수", "보험자종별구분", "통보서일련번호", "줄번호"};
        String [] common_data = {ntcOrdno, insupTp, exmNtcSeqNo, exmNtcLn};
    	int [] commonSize = {1, 1, 1, 1};
    	
        // Each ExcelCom call returns the next free row index, and the row++ that follows leaves a
        // blank row between sections.
        row = ex.setExcelRowData(common, common_data, 0, commonSize, row, 1, sheet, styles);
        row ++;
        
        String[] cData1 = new String[data1.size()];
        data1.toArray(cData1);
        
        String [] title1 = {"서식번호", "수탁기관기호", "통보일자"};
        int [] cellSize1 = {3,3,4};

        // A header row and a data row share the same widths, which sum to 10 columns; the data row
        // takes the first three values of data1.
        row = ex.setExcelData(title1, 0, cellSize1, row, false, sheet, styles.get("common"));
        row = ex.setExcelData(cData1, 0, cellSize1, row, false, sheet, styles.get("cell"));
        
        String[] title1_1 = {"참조란"};
        int[] cellSize1_1 = {9};
        
        // The reference field is taken from data1 starting at index 3, right after the three
        // values written above.
        row = ex.setExcelRowData(title1_1, cData1, 3, cellSize1_1, row, 3, sheet, styles);
        row ++;
        
        String[] cData2 = new String[data2.size()];
        data2.toArray(cData2);
        
        String [] title2 = {"지급금액소계", "확인건수소계", "지급건수소계"};
        int [] cellSize2 = {3,3,4};

        row = ex.setExcelData(title2, 0, cellSize2, row, false, sheet, styles.get("common"));
        row = ex.setExcelData(cData2, 0, cellSize2, row, false, sheet, styles.get("cell"));
        row ++;
        
        String[] cData3 = new String[data3.size()];
        data3.toArray(cData3);
        
        String [] title3 = {"통보자", "담당부", "담당자", "줄번호", "위탁기관 기호", "환자성명", "접수번호", "위탁기관 접수번호", "명일련", "묶음번호"};
        int [] cellSize3 = {1,1,1,1,1,1,1,1,1,1};
        row = ex.setExcelData(title3, 0, cellSize3, row, false, sheet, styles.get("common"));
        // data3 is laid out in blocks of ten values: indexes 0-9 go under this header, 10-19 under
        // the next one, and index 20 onward goes to the remarks row.
        row = ex.setExcelData(cData3, 0, cellSize3, row, false, sheet, styles.get("cell"));
        
        String [] title3_1 = {"전화번호", "환자주민등록번호", "심사차수", "통보 1일횟수", "통보 총횟수", "결과 1일횟수", "결과 총횟수", "코드", "처리코드", "지급금액"};
        int [] cellSize3_1 = {1,1,1,1,1,1,1,1,1,1};
        row = ex.setExcelData(title3_1, 0, cellSize3_1, row, false, sheet, styles.get("common"));
        row = ex.setExcelData(cData3, 10, cellSize3_1, row, false, sheet, styles.get("cell"));
        
        String [] title3_2 = {"비고"};
        int [] cellSize3_2 = {9};
        row = ex.setExcelRowData(title3_2, cData3, 20, cellSize3_2, row, 3, sheet, styles);
        row ++;
        
		// 열 너비 자동 조정 후 여유 폭 추가
		for(int i = 0; i < 10; i++){
			// Each column is auto-sized and then widened by 1000 POI width units (1/256 of a
			// character each, so about four characters).
			sheet.autoSizeColumn((short)i);
			sheet.setColumnWidth(i, sheet.getColumnWidth(i) + 1000);	}
		
		FileOutputStream fileOut = null;

		try{
			// If the path cannot be opened, FileNotFoundException is an IOException, so it gets
			// the same failure dialog and log entry; the success message appears only after write
			// returns.
			fileOut = new FileOutputStream(excel);
			wb.write(fileOut);
			SgMessageHnd.msgCommonView(null, "엑셀저장 성공");
		}catch(IOException e){
			SgMessageHnd.msgErrorView(null, "엑셀저장 실패");
			logger.error("excel 파일 저장 도중 오류가 발생하였습니다.", e);
		}finally{
			// The null check covers the case where the stream constructor threw; a failure on
			// close is only logged, and the user has already been told the result.
			if(fileOut != null){
				try {	fileOut.close();
				} catch (IOException e) {
					logger.error("excel 파일 FileOutputStream close 도중 오류가 발생하였습니다.");
				}
			}
		}
	}
}
