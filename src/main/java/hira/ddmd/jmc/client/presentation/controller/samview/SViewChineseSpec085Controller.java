/*
 * Reads claim records from four fixed-width files, K020.1 to K020.4, in a chosen directory. It
 * fills a form's claim-number and statement-serial-number combo boxes, shows the matching records
 * in four form sections, and exports one statement to an .xls sheet with Apache POI. The one
 * eagerly built instance is reached through getController, and init must run first: it creates the
 * form and DAO, sets the shared static directory and fills the four per-file key maps that the
 * lookups read. Lookups hand results along through shared fields (fpos, tempList, ite) rather than
 * return values.
 */
package hira.ddmd.jmc.client.presentation.controller.samview;

import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.form.samview.SViewChineseSpec085Frm;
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

public class SViewChineseSpec085Controller {
	private static final Logger logger = Logger.getLogger(SViewChineseSpec085Controller.class);
	
	private SViewChineseSpec085Controller() {}
	
	/**
	 * Created once when the class loads; the private constructor keeps getController the only way
	 * in.
	 */
	private static SViewChineseSpec085Controller controller = new SViewChineseSpec085Controller();
	private SViewChineseSpec085Frm form;
	private SviewDAO dao;

	/**
	 * Passed unchanged to the DAO for each of the four files; init then reads its size and first
	 * element.
	 */
	public Vector<String> dmdnoList;
	private Vector<String> specnoList;
	private Vector<String> tempList;
	private Iterator<String> ite;
	/**
	 * One map per file, keyed by claim number; the value is handed back to the DAO as fpos to find
	 * that claim's records in the same file.
	 */
	private HashMap<String, String> dmdnoKeyMap1;
	private HashMap<String, String> dmdnoKeyMap2;
	private HashMap<String, String> dmdnoKeyMap3;
	private HashMap<String, String> dmdnoKeyMap4;
	
	public static SViewChineseSpec085Controller getController() {
		return controller;
	}
	
	/**
	 * The file number is the character at index 5 ("K020.3" gives 3); every switch below parses it
	 * to pick the map and form section.
	 */
	String spFileName1 = "K020.1";
	String spFileName2 = "K020.2";
	String spFileName3 = "K020.3";
	String spFileName4 = "K020.4";
	private String fpos;
	/**
	 * Fixed-width record layout: characters 0-9 hold the claim number and 10-14 the statement
	 * serial number, so a record beginning "0123456789" then "00001" is claim "0123456789",
	 * statement "00001".
	 */
	int dmdnoStrtPos    =  0;
	int dmdnoLen        = 10;
	int specnoStrtPos   = 10;
	int specnoLen       =  5;
	
	private String excel;
	
	/**
	 * Static, so it outlives any one init; getDir returns it.
	 */
	static String dir;

	/**
	 * The form and DAO are rebuilt on each call, and the key maps must be filled before any spec
	 * or form lookup, since only searchDmdNoList assigns them.
	 */
	public void init(String filePath) {
		form = new SViewChineseSpec085Frm();
		dao = new SviewDAO();
		
		dir = filePath;

		dmdnoList = new Vector<String>();
		// 청구번호 리스트를 파일에서 조회
		getDmdNoList();
		// Set Combo List
		if(dmdnoList.size()>0) {
			// 명세서일련번호 리스트를 파일에서 조회
			getSpecSeqNoList(dmdnoList.firstElement());
		}else{
			// No claims found: an empty list keeps the spec combo empty instead of null.
			specnoList = new Vector<String>();
		}
		setComboListDmdForm();
		setComboListSpecForm();

		// load Form
		try{
			// Vector.firstElement throws NoSuchElementException on an empty list, so with no
			// claims or no specs this lands in the catch, only logs, and the form is still shown.
			loadForm(dmdnoList.firstElement(), specnoList.firstElement());
		}catch(Exception e1){
			logger.error("청구번호에 해당되는 자료 불러오기  설정 오류 err msg : " +e1.getMessage());			
		}

		form.viewForm();
	}

	public void getDmdNoList(){
		// spFile 읽기
		searchDmdNoList(spFileName1);
		searchDmdNoList(spFileName2);
		searchDmdNoList(spFileName3);
		searchDmdNoList(spFileName4);
	}
	
	/**
	 * Integer.parseInt throws NumberFormatException if index 5 is not a digit; digits other than
	 * 1-4 match no case and assign no map.
	 */
	public void searchDmdNoList(String filename){
		// spFile 읽기
		switch(Integer.parseInt(filename.substring(5, 6))){
			case  1 : dmdnoKeyMap1 = dao.getSamPosKey (dir, filename, dmdnoStrtPos, dmdnoLen, dmdnoList); break;
			case  2 : dmdnoKeyMap2 = dao.getSamPosKey (dir, filename, dmdnoStrtPos, dmdnoLen, dmdnoList); break;
			case  3 : dmdnoKeyMap3 = dao.getSamPosKey (dir, filename, dmdnoStrtPos, dmdnoLen, dmdnoList); break;
			case  4 : dmdnoKeyMap4 = dao.getSamPosKey (dir, filename, dmdnoStrtPos, dmdnoLen, dmdnoList); break;
		}
	}

	/**
	 * Starts a fresh list each call, then gathers serial numbers from all four files, so a number
	 * found in several files appears once.
	 */
	public void getSpecSeqNoList(String dmdNo){
		specnoList = new Vector<String>();
		searchSpecSeqNoList(spFileName1, dmdNo);
		searchSpecSeqNoList(spFileName2, dmdNo);
		searchSpecSeqNoList(spFileName3, dmdNo);
		searchSpecSeqNoList(spFileName4, dmdNo);
	}

	public void searchSpecSeqNoList(String filename, String dmdNo){
		// 해당청구번호가 몇번째 레코드에 있는지 조회 method
		switch(Integer.parseInt(filename.substring(5, 6))){
			case  1 : 
				fpos = dmdnoKeyMap1.get(dmdNo);
				break;
			case  2 : fpos = dmdnoKeyMap2.get(dmdNo); break;
			case  3 : fpos = dmdnoKeyMap3.get(dmdNo); break;
			case  4 : fpos = dmdnoKeyMap4.get(dmdNo); break;
		}
		// 해당청구번호의 레코드를 읽고 레코드에서 명세서일련번호를 획득
		if (fpos != null) {
			// A null fpos means the claim is not in this file, and the file is skipped.
			tempList = dao.getPosEndData(dir, filename, dmdnoStrtPos, dmdnoLen, fpos, dmdNo);
			ite = tempList.iterator();
			while(ite.hasNext()){
				String str = ite.next();
				// A record shorter than 15 characters throws StringIndexOutOfBoundsException,
				// which this method does not catch.
				String specnodata = str.substring(specnoStrtPos,specnoStrtPos+specnoLen);
				if(!specnoList.contains(specnodata)){
					specnoList.add(specnodata);
				}
			}
		}
	}

	public void setComboListDmdForm(){
		// 조회결과 청구번호 작성
		form.setComboListDmd(dmdnoList);
	}

	public void setComboListSpecForm(){
		// 명세서일련번호 작성 (선택된 청구번호를 이용하여 다시 검색하도록 해야함)
		form.setComboListSpec(specnoList);
	}
	
	public void loadForm(String dmdNo, String dtlNo) throws Exception{
		getChoiceData(spFileName1,dmdNo,dtlNo);
		getChoiceData(spFileName2,dmdNo,dtlNo);
		getChoiceData(spFileName3,dmdNo,dtlNo);
		getChoiceData(spFileName4,dmdNo,dtlNo);
	}

	/**
	 * Keeps only the records whose serial number equals dtlNo, in file order, and gives them to
	 * the form section for that file.
	 */
	public void getChoiceData(String filename,String dmdNo, String dtlNo) throws Exception{
		switch(Integer.parseInt(filename.substring(5, 6))){
			case  1 : fpos = dmdnoKeyMap1.get(dmdNo); break;
	        case  2 : fpos = dmdnoKeyMap2.get(dmdNo); break;
	        case  3 : fpos = dmdnoKeyMap3.get(dmdNo); break;
	        case  4 : fpos = dmdnoKeyMap4.get(dmdNo); break;
		}
	    Vector<String> listRowData = new Vector<String>();
        tempList = dao.getPosEndData(dir, filename, dmdnoStrtPos, dmdnoLen, fpos, dmdNo);
		ite = tempList.iterator();
        while(ite.hasNext()){
        	String str = ite.next();
        	if(dtlNo.equals(str.substring(specnoStrtPos,specnoStrtPos+specnoLen))){
        		listRowData.add(str);
        	}
        }
	    // Only errors from the form setters are caught here; DAO or substring errors propagate, so
	    // loadForm stops at the first failing file.
	    try{
			switch(Integer.parseInt(filename.substring(5, 6))){
				case  1 : form.setForm1(listRowData); break;
				case  2 : form.setForm2(listRowData); break;
				case  3 : form.setForm3(listRowData); break;
				case  4 : form.setForm4(listRowData); break;
			}
		}catch(Exception e){
			logger.error("getChoiceData() Error Message : " +e.getMessage());			
		}
	}

	public String getDir(){
		return dir;
	}
	
	/*
	 * Excel 파일 생성
	 */
	
	public void saveExcelFile(String dir, String fname, ArrayList<String> data1,ArrayList<String> data2,ArrayList<String> data3, ArrayList<String> data4,String dmdNo,String specSeqNo ){

		// The dir parameter shadows the static field, so the caller's folder, not the one from
		// init, decides where the file goes.
		excel = new File(dir, fname+".xls").getAbsolutePath();

		HSSFWorkbook wb = new HSSFWorkbook();
		ExcelCom ex = ExcelCom.getCom();
		Map<String, HSSFCellStyle> styles = ex.createStyles(wb);

		HSSFSheet sheet = wb.createSheet("한방 요양급여비용명세서(Ver.085)");

		String[] title1 = {"서식번호", "요양기관(의료급여기관)기호", "사업장(보장기관)기호", "의료급여종별구분", "공상등구분", "정액.정율구분", "코드", "접수번호", "명세서일련번호", "사유코드", "최초 입원개시일", "가입자(세대주)성명", "증번호", "수진자성명", "수진자주민등록번호",
		                    "요양급여일수", "입원(내원)일수", "공란", "진료결과", "요양급여비용총액1", "본인일부부담금", "본인부담상한액초과금", "청구액", "지원금", "장애인의료비", "대불금", "요양급여비용총액2,진료비총액",
							"보훈청구액", "건강보험 100/100본인부담금총액", "보훈 본인일부부담금"};
		String[] title2 = {"상병분류구분", "상병분류기호", "진료과목", "당월요양개시일(내원일자)"};
		String[] title3 = {"항", "목", "줄", "코드구분", "코드", "단가", "1일투여량 또는 실시횟수", "총투여량 또는 실시횟수", "금액", "가감등구분","변경일자"};
		String[] title4 = {"발생단위구분", "줄번호", "특정내역구분", "특정내역"};
		
		HSSFRow titleRow = sheet.createRow(0);
		titleRow.setHeightInPoints(35);
		HSSFCell titleCell = titleRow.createCell(0);
		ex.setText(ex.getCell(sheet, 0, 0), fname);
		titleCell.setCellStyle(styles.get("title"));
		// The title spans columns 0-11, the same 12-column width every section below is laid out
		// to.
		sheet.addMergedRegion(new CellRangeAddress(0,0,0,11));
		
		ex.setText(ex.getCell(sheet, 1, 0), "청구번호");
		ex.setText(ex.getCell(sheet, 1, 1), dmdNo);
		ex.setText(ex.getCell(sheet, 1, 2), "명일련번호");
		ex.setText(ex.getCell(sheet, 1, 3), specSeqNo);
		
		ex.getCell(sheet, 1, 0).setCellStyle(styles.get("common"));
		ex.getCell(sheet, 1, 2).setCellStyle(styles.get("common"));
		ex.getCell(sheet, 1, 1).setCellStyle(styles.get("cell"));
		ex.getCell(sheet, 1, 3).setCellStyle(styles.get("cell"));
		
		// row is the label row of the current line (values go one row below); p is the next free
		// column.
		int row = 2;
		int p = 0;			//cell
		
		ex.setText(ex.getCell(sheet, 3, 0), " * 일반내역"); //row 3: 일반내역
		sheet.addMergedRegion(new CellRangeAddress(3,3,0,1));
		String vdt_str = ""; 
		// Trace: i=0 starts at row 4, i=2 takes columns 2-3, i=6 lands at column 7, i=11 opens row
		// 6, i=17 sits at column 6, and i=18 opens row 8, leaving row at 8 after the loop.
		for(int i = 0; i < title1.length; i++){
			// The "청구구분" caption goes one row above the label row, over the claim-type fields that
			// start here.
			if(i == 6){
				//청구구분
				ex.setText(ex.getCell(sheet, row-1, p), " * 청구구분");
				
				ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				p++;
			}else if(i == 17){
				//공란 항목: 1~31일 표시
				String vdt = "1 2 3 4 5 6 7 8 9 10 11 12 13 14 15 16 17 18 19 20 21 22 23 24 25 26 27 28 29 30 31";
				// The label is merged down over both rows; the days 1-31 and the aligned value
				// each fill a merged span of columns p+1 to p+5.
				ex.setText(ex.getCell(sheet, row, p), title1[i]);
				ex.getCell(sheet, row, p).setCellStyle(styles.get("common"));
				sheet.addMergedRegion(new CellRangeAddress(row, row+1, p, p));

				ex.setText(ex.getCell(sheet, row, p+1), vdt);
				vdt_str = ex.alingData(data1.get(i));
				ex.setText(ex.getCell(sheet, row+1, p+1), vdt_str);
				for(int j = 1; j < 6; j++){
					ex.getCell(sheet, row, p+j).setCellStyle(styles.get("common"));
					ex.getCell(sheet, row+1, p+j).setCellStyle(styles.get("cell"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row, row, p+1, p+5));
				sheet.addMergedRegion(new CellRangeAddress(row+1, row+1, p+1, p+5));
				// Only one step is needed, as the next item (i=18) begins a new line.
				p++;
			}else 	if(i != 0 && i != 11 && i != 18){
				//같은 줄에 이어서 그리는 항목
				
				ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				// This item's label and value are merged across two columns, so p moves on by two
				// in all.
				if(i == 2){
					for(int j = 0; j < 2; j++){
						ex.getCell(sheet, row, p+j).setCellStyle(styles.get("common"));
						ex.getCell(sheet, row+1, p+j).setCellStyle(styles.get("cell"));
					}
					sheet.addMergedRegion(new CellRangeAddress(row, row, p, p+1));
					sheet.addMergedRegion(new CellRangeAddress(row+1, row+1, p, p+1));
					p++;
				}
				p++;
			}else{
				//서식번호, 가입자성명, 진료결과 항목은 새 줄에서 시작
				row += 2;
				p = 0;	
				ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				p++;
			}
		}
		
		// From 8 the row becomes 11, leaving blank rows between the general and diagnosis
		// sections.
		row += 3;
		

		ex.setText(ex.getCell(sheet, row, 0), " * 상병내역");
		row++;//상병내역 항목명
		for(int i = 0; i < title2.length; i++){
			// Each of the four headers takes three merged columns, covering columns 0-11.
			ex.setText(ex.getCell(sheet, row, i*3), title2[i]);
			for(int j = 0; j < 3; j++){
				ex.getCell(sheet, row, i*3+j).setCellStyle(styles.get("common"));
			}
			sheet.addMergedRegion(new CellRangeAddress(row, row, i*3, i*3+2));
		}
		
		row++;//상병내역 내용
		// The returned row index becomes the current row, so the next section follows however many
		// rows were written.
		row = ex.makeMergeCell(data2, 4, 3, row, sheet, styles.get("cell"));
	
		row++;
		
		ex.setText(ex.getCell(sheet, row, 0), " * 진료내역");
		row++;//진료내역 항목명
		for(int i = 0; i < title3.length; i++ ){
			// "금액" spans columns 8-9, so the two titles after it move right by one, to columns 10
			// and 11.
			if(i == 8){
				ex.setText(ex.getCell(sheet, row, i), title3[i]);
				for(int j = 0; j < 2; j++){
					ex.getCell(sheet, row, i+j).setCellStyle(styles.get("common"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row, row, i, i+1));
			}else if(i > 8){
				ex.setText(ex.getCell(sheet, row, i+1), title3[i]);
				ex.getCell(sheet, row, i+1).setCellStyle(styles.get("common"));
			}
			else{
				ex.setText(ex.getCell(sheet, row, i), title3[i]);
				ex.getCell(sheet, row, i).setCellStyle(styles.get("common"));
			}
		}
		row++;//진료내역 내용 
		row = ex.mergeSelectCell(data3, 11, row, 8, 1, 1, sheet, styles.get("cell"));
		row++;
		
		ex.setText(ex.getCell(sheet, row, 0), " * 특정내역기재란");
		row++;//특정내역기재란 항목명
		for(int i = 0; i < title4.length; i++ ){
			// The last title, "특정내역", sits at column 3 and is merged across columns 3-11.
			if(i == title4.length-1){
				ex.setText(ex.getCell(sheet, row, i), title4[i]);
				for(int j = 0; j < 9; j++){
					ex.getCell(sheet, row, i+j).setCellStyle(styles.get("common"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row, row, i, i + 8));
			}else{
				ex.setText(ex.getCell(sheet, row, i), title4[i]);
				ex.getCell(sheet, row, i).setCellStyle(styles.get("common"));
			}
		}
		row++;//특정내역기재란 내용
		row = ex.mergeSelectCell(data4, 4, row, 3, 8, 1, sheet, styles.get("cell"));
		row++;
		
		// Sizes the first 30 columns, one per general title, then adds 1000 units (POI counts
		// 1/256 of a character width), about four characters more.
		for(int i = 0; i < title1.length; i++){
			sheet.autoSizeColumn((short) i);
			sheet.setColumnWidth(i, (sheet.getColumnWidth(i)+1000));
		}
		
		FileOutputStream fileOut = null;
	    try {
	        // Only IOException is caught; either way a dialog reports the outcome.
	        fileOut = new FileOutputStream(excel);
	        wb.write(fileOut);
	        SgMessageHnd.msgCommonView(null, "엑셀저장 성공");
	    } catch (IOException e) {
	        SgMessageHnd.msgErrorView(null, "엑셀저장 실패");
	        logger.error("excel 파일 저장 도중 오류가 발생하였습니다.", e);
	    } finally {
	        if (fileOut != null)
				try {
					// The stream is closed even when writing failed; a close error is only logged.
					fileOut.close();
				} catch (IOException e) {
					logger.error("excel 파일 FileOutputStream close 도중 오류가 발생하였습니다.", e);
				}
	    }
	}
}
