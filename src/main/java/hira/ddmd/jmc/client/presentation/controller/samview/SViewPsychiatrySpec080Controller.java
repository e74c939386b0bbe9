/*
 * Loads claim records from five fixed-name files in a directory (H040.1 to H040.5), shows them in
 * a psychiatry statement form, and exports one statement to an .xls sheet. init builds one map per
 * file from claim number to position through SviewDAO, gathers the claim numbers, then the
 * statement serial numbers of the first claim, fills both combo lists and loads that claim/serial
 * pair before showing the form. The serial lookup and the form loading both read those per-file
 * maps, so getDmdNoList must run before getSpecSeqNoList, loadForm or getChoiceData. saveExcelFile
 * does not use the maps: it lays out five sections from caller-given lists with Apache POI and
 * writes the workbook to dir/fname.xls.
 */
package hira.ddmd.jmc.client.presentation.controller.samview;

import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.form.samview.SViewPsychiatrySpec080Frm;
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

public class SViewPsychiatrySpec080Controller {
	private static final Logger logger = Logger.getLogger(SViewPsychiatrySpec080Controller.class);
	
	/**
	 * Single eager instance handed out by getController; the private constructor keeps other code
	 * from creating more.
	 */
	private static SViewPsychiatrySpec080Controller controller = new SViewPsychiatrySpec080Controller();

	private SViewPsychiatrySpec080Frm form;
	private SviewDAO dao;
	
	/**
	 * Collects claim numbers from all five files; in this class its only writer is the DAO call it
	 * is passed to in searchDmdNoList.
	 */
	public  Vector<String> dmdnoList;
	private Vector<String> specnoList;
	private Vector<String> tempList;
	
	/**
	 * Scratch state, like fpos and tempList, overwritten by every lookup, so its value only means
	 * something inside the call that set it.
	 */
	private Iterator<String> ite;
	
	/**
	 * One map per source file, chosen by the file name's last digit; each stays null until
	 * searchDmdNoList has run for its file.
	 */
	private HashMap<String, String> dmdnoKeyMap1;
	private HashMap<String, String> dmdnoKeyMap2;
	private HashMap<String, String> dmdnoKeyMap3;
	private HashMap<String, String> dmdnoKeyMap4;
	private HashMap<String, String> dmdnoKeyMap5;

	private SViewPsychiatrySpec080Controller(){}
	
	public static SViewPsychiatrySpec080Controller getController(){
		return controller;
	}
	
	/**
	 * The character at index 5 of each name is parsed as the switch selector in the lookup
	 * methods, so "H040.3" routes to case 3 and dmdnoKeyMap3.
	 */
	String spFileName1 = "H040.1";
	String spFileName2 = "H040.2";
	String spFileName3 = "H040.3";
	String spFileName4 = "H040.4";
	String spFileName5 = "H040.5";
	
	private String fpos;            
	
	/**
	 * Fixed-width record layout: claim number in characters 0-9, statement serial number in
	 * characters 10-14, read as substring(10, 15).
	 */
	int dmdnoStrtPos = 0;           
	int dmdnoLen = 10;      

	int specnoStrtPos = 10;
	int specnoLen= 5;       
	                     
	private String excel;
	/**
	 * Static, so the directory set by the latest init is what getDir and every DAO call see.
	 */
	static String dir;
	
	public void init(String filePath){
		form = new SViewPsychiatrySpec080Frm();
		dao = new SviewDAO();
		
		dir = filePath;
		
		dmdnoList = new Vector<String>();
		getDmdNoList();
		// With no claim numbers an empty serial list is created so the combo setter still gets a
		// list; firstElement in the loadForm call then throws NoSuchElementException, the catch
		// below logs it, and viewForm still runs.
		if(dmdnoList.size() > 0 ){
			getSpecSeqNoList(dmdnoList.firstElement());
		}else{
			specnoList = new Vector<String>();
		}
		
		setComboListDmdForm();
		setComboListSpecForm();
		
		try {
			// Only the first claim and its first serial are loaded at start-up.
			loadForm(dmdnoList.firstElement(), specnoList.firstElement());
		} catch (Exception e1) {
			logger.error("청구번호에 해당되는 자료 불러오기  설정 오류 err msg : " + e1.getMessage());
		}
		
		form.viewForm();
	}
	/**
	 * 요양기관기호와 청구번호로 필터링된 자료중 청구번호 List추출
	 */
	public void getDmdNoList(){
		searchDmdNoList(spFileName1);
		searchDmdNoList(spFileName2);
		searchDmdNoList(spFileName3);
		searchDmdNoList(spFileName4);
		searchDmdNoList(spFileName5);
	}
	
	public void searchDmdNoList(String filename){
		switch(Integer.parseInt(filename.substring(5,6))){
		// The DAO gets the claim-number window (start 0, length 10) and the shared dmdnoList, and
		// returns this file's claim-to-position map.
		case 1: dmdnoKeyMap1 = dao.getSamPosKey(dir, filename, dmdnoStrtPos, dmdnoLen, dmdnoList); break;
		case 2: dmdnoKeyMap2 = dao.getSamPosKey(dir, filename, dmdnoStrtPos, dmdnoLen, dmdnoList); break;
		case 3: dmdnoKeyMap3 = dao.getSamPosKey(dir, filename, dmdnoStrtPos, dmdnoLen, dmdnoList); break;
		case 4: dmdnoKeyMap4 = dao.getSamPosKey(dir, filename, dmdnoStrtPos, dmdnoLen, dmdnoList); break;
		case 5: dmdnoKeyMap5 = dao.getSamPosKey(dir, filename, dmdnoStrtPos, dmdnoLen, dmdnoList); break;
		}
	}
	/**
	 * 청구번호에 해당되는 명세서 일련번호 필터링 
	 * @param dmdNo
	 */
	public void getSpecSeqNoList(String dmdNo){
		// A fresh list per claim, so serials of a previously chosen claim do not carry over.
		specnoList = new Vector<String>();
		
		searchSpecSeqNoList(spFileName1, dmdNo);
		searchSpecSeqNoList(spFileName2, dmdNo);
		searchSpecSeqNoList(spFileName3, dmdNo);
		searchSpecSeqNoList(spFileName4, dmdNo);
		searchSpecSeqNoList(spFileName5, dmdNo);
		
	}
	public void searchSpecSeqNoList(String filename, String dmdNo){
		switch(Integer.parseInt(filename.substring(5,6))){
		// A claim absent from this file yields null, and the file is skipped below.
		case 1: fpos = dmdnoKeyMap1.get(dmdNo); break;
		case 2: fpos = dmdnoKeyMap2.get(dmdNo); break;
		case 3: fpos = dmdnoKeyMap3.get(dmdNo); break;
		case 4: fpos = dmdnoKeyMap4.get(dmdNo); break;
		case 5: fpos = dmdnoKeyMap5.get(dmdNo); break;
		}
		if(fpos != null) {
			// Each returned record adds its serial once, in first-seen order; two records with
			// serial "00003" in H040.1 and one in H040.2 give a single "00003" entry.
			tempList = dao.getPosEndData(dir, filename, dmdnoStrtPos, dmdnoLen, fpos, dmdNo);
			
			for(ite =  tempList.iterator() ; ite.hasNext() ;){
				String str = ite.next();
				String specnodata = str.substring(specnoStrtPos,specnoStrtPos + specnoLen);
				
				if(!(specnoList.contains(specnodata))){
					specnoList.add(specnodata);
				}
			}
		}
	}
	
	
	/**
	 * Both combo setters pass the current lists, so they must follow getDmdNoList and
	 * getSpecSeqNoList to show fresh values.
	 */
	public void setComboListDmdForm(){
		form.setComboListDmd(dmdnoList);
	}
	
	public void setComboListSpecForm(){
		form.setComboListSpec(specnoList);
	}
	/**
	 * 넘어온 dmdNo 갖고 해당 자료 찾아서 
	 * form에 뿌려줌
	 * @param dmdNo
	 */
	public void loadForm(String dmdNo, String dtlNo)
	throws Exception{	
		// Each file fills its own form section in turn; an exception from the DAO stops the
		// remaining files and reaches the caller, since getChoiceData catches only form setter
		// errors.
		getChoiceData(spFileName1, dmdNo, dtlNo);
		getChoiceData(spFileName2, dmdNo, dtlNo);
		getChoiceData(spFileName3, dmdNo, dtlNo);
		getChoiceData(spFileName4, dmdNo, dtlNo);
		getChoiceData(spFileName5, dmdNo, dtlNo);
	}
	
	public void getChoiceData(String filename, String dmdNo, String dtlNo) throws Exception{
		switch(Integer.parseInt(filename.substring(5,6))){
		case 1: fpos = dmdnoKeyMap1.get(dmdNo); break;
		case 2: fpos = dmdnoKeyMap2.get(dmdNo); break;
		case 3: fpos = dmdnoKeyMap3.get(dmdNo); break;
		case 4: fpos = dmdnoKeyMap4.get(dmdNo); break;
		case 5: fpos = dmdnoKeyMap5.get(dmdNo); break;
		}
		
		Vector<String> listRowData = new Vector<String>();
		// Records of the claim are kept only when characters 10-14 equal dtlNo exactly; no match
		// hands an empty list to the setter.
		tempList = dao.getPosEndData(dir, filename, dmdnoStrtPos, dmdnoLen, fpos, dmdNo);
		String str ="";
		for(ite =  tempList.iterator() ; ite.hasNext() ;){
			str = ite.next();
			if(dtlNo.equals(str.substring(specnoStrtPos,specnoStrtPos + specnoLen))){
				listRowData.add(str);
			}
		}
		// Setter exceptions are logged and swallowed so the later files still load.
		try{
			switch(Integer.parseInt(filename.substring(5,6))){
			case 1: form.setForm1(listRowData);	break;
			case 2: form.setForm2(listRowData);	break;
			case 3: form.setForm3(listRowData);	break;
			case 4: form.setForm4(listRowData);	break;
			case 5: form.setForm5(listRowData);	break;
			}
		}catch(Exception e){
			logger.error("getChoiceData() Error Message : " + e.getMessage());
		}
	}
	
	public String getDir(){
		return this.dir;
	}
	
	/**
	 * 엑셀 파일 저장 함수 
	 * @param dir
	 * @param fname
	 * @param data1
	 * @param data2
	 * @param data3
	 * @param data4
	 * @param data5
	 * @param dmdNo
	 * @param specSeqNo
	 */
	public void saveExcelFile(String dir, String fname, ArrayList<String> data1, ArrayList<String> data2, ArrayList<String> data3, ArrayList<String> data4, ArrayList<String> data5, String dmdNo, String specSeqNo){
		// The absolute path is kept in the excel field for the write at the end; FileOutputStream
		// replaces any existing file of that name.
		File fnew = new File(dir, fname + ".xls");
		excel = fnew.getAbsolutePath();
		
		HSSFWorkbook wb = new HSSFWorkbook();
		ExcelCom ex = ExcelCom.getCom();
		// Styles are looked up by key: "title" for row 0, "common" for labels, "cell" for values.
		Map<String, HSSFCellStyle> styles = ex.createStyles(wb);
			
		HSSFSheet sheet = wb.createSheet("정신건강의학과 의료비용명세서(Ver.080)");
		
		// The index into these 34 labels drives the layout decisions in the loop below, and data1
		// is read with the same index.
		String[] title1 = { "서식번호",
					  	  "요양기관기호",
					  	  "사업장(보장기관)기호",
					  	  "의료급여종별구분",
					  	  "공상등구분",
					  	  "코드",
					  	  "접수번호",
					  	  "명세서일련번호",
					  	  "사유코드",
					  	  "최초 입원개시일",
					  	  "당월진료개시일",
					  	  "가입자(세대주)성명",
					  	  "증번호(보장시설기호)",
					  	  "수진자성명",
					  	  "수진자주민등록번호",
					  	  "당월의료급여일수(투약일수포함)",
					  	  "내원일수(입원/낮병동)",
					  	  "내원일",
					  	  "도착,입원경로",
					  	  "진료결과",
					  	  "적용수가구분",
					  	  "보호자",
					  	  "원내조제 투약일수",
					  	  "원내처방 총처방일수",
					  	  "요양급여비용총액",
					  	  "본인일부부담금",
					  	  "청구액",
					  	  "장애인의료비",
					  	  "대불금",
					  	  "비급여총액",
					  	  "진료비총액",
					  	  "보훈청구액",
					  	  "정신과행위별총액",
					  	  "약제상한차액총액"};
		
		String[] title2 = {"상병분류구분",
						   "상병분류기호",
						   "진료과목"};
		
		String[] title3 = {"항번호", 
						   "목번호", 
						   "줄번호", 
					       "코드구분", 
					       "코드",
					       "단가",
					       "1일투여량",
					       "총투여일수",
					       "1회투약량",
					       "금액",
					       "상한가",
					       "약제상한차액",
					       "변경일"};
		
		String[] title4 = {"처방전발급번호",
						   "처방일수",
						   "반복조제횟수",
						   "줄번호",
						   "코드구분",
						   "코드",
						   "1회투약량",
						   "1일투여횟수",
						   "총투약일수"};
		
		String[] title5 = {"발생단위구분", 
						   "처방전발급번호",
						   "줄번호", 
						   "특정내역구분",
						   "특정내역"};
		int row = 0;
		int p = 0;
		
		// Row 0 holds the file name merged across columns 0-12, the same width every section below
		// spans.
		HSSFRow titleRow = sheet.createRow(0); 
		titleRow.setHeightInPoints(35); //첫번째 단은 파일 이름이 들어가는 곳이기 때문에 크기를 크게 해준다.
		HSSFCell titleCell = titleRow.createCell(0);
		ex.setText(ex.getCell(sheet, 0, 0), fname);
		titleCell.setCellStyle(styles.get("title"));
		sheet.addMergedRegion(new CellRangeAddress(0, 0, 0 , 12)); //단의 크기를 조절해 준다.
		
		// Row 1: labels in columns 0 and 2 with their values in columns 1 and 3.
		ex.setText(ex.getCell(sheet, 1, 0), "청구번호");
		ex.setText(ex.getCell(sheet, 1, 1), dmdNo);
		ex.setText(ex.getCell(sheet, 1, 2), "명일련번호");
		ex.setText(ex.getCell(sheet, 1, 3), specSeqNo);
		ex.getCell(sheet, 1, 0).setCellStyle(styles.get("common")); 
		ex.getCell(sheet, 1, 2).setCellStyle(styles.get("common"));
		ex.getCell(sheet, 1, 1).setCellStyle(styles.get("cell"));
		ex.getCell(sheet, 1, 3).setCellStyle(styles.get("cell"));
		
		
		
		row = 2;
		ex.setText(ex.getCell(sheet, 3, 0), " * 일반내역");
		row = 2;
		p = 0;
		String vdt_str = "";
		// Each field takes a label row at row and a value row at row+1, with p as the column
		// cursor; i = 0, 10, 15 and 27 start a new pair two rows down, giving lines at rows 4, 6,
		// 8 and 10.
		for(int i = 0 ; i < title1.length ; i++){
			if(i==5){
				// Trace: fields 0-4 leave p at 8 because 1, 2 and 3 are two columns wide, so " *
				// 청구구분" lands in row 3, column 8, above field 5.
				ex.setText(ex.getCell(sheet, row-1, p), " * 청구구분");
				ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				p++;
			}
			else if(i == 17){
				String vdt = "1 2 3 4 5 6 7 8 9 10 11 12 13 14 15 16 17 18 19 20 21 22 23 24 25 26 27 28 29 30 31";
				// At i = 17 row is 8, so the block goes into rows 6-7, the line of fields 10-14,
				// which fills columns 0-6 (12 and 14 are double width); the label takes column 7,
				// merged down two rows, and the day ruler and aligned data fill columns 8-12. p is
				// not advanced here.
				ex.setText(ex.getCell(sheet, row-2, 7), title1[i]);
				ex.getCell(sheet, row-2, 7).setCellStyle(styles.get("common"));
				sheet.addMergedRegion(new CellRangeAddress(row-2, row-1, 7, 7));	
				
				ex.setText(ex.getCell(sheet, row-2, 8), vdt);
				vdt_str = ex.alingData(data1.get(i));
				ex.setText(ex.getCell(sheet, row-1, 8), vdt_str);
				
				// Columns 8-12 are styled one by one so the merged ruler and data areas carry the
				// label and value styles across their full width.
				for(int j = 1; j < 6 ; j++ ){
					ex.getCell(sheet, row-2, 7 + j).setCellStyle(styles.get("common"));
					ex.getCell(sheet, row-1, 7 + j).setCellStyle(styles.get("cell"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row-2, row-2, 8, 12));
				sheet.addMergedRegion(new CellRangeAddress(row-1, row-1, 8, 12));
				
			}
			else if(i==0||i==10 || i==15){//결과 한줄로  나오는 곳(개행 a)
				row+=2;
				p=0;
				ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				p++;
			}
			else if(i==27){//달라지는 곳
				// Field 27 opens the last line at row 10 and is two columns wide, like the listed
				// fields below.
				row+=2;
				p=0;
				ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				for(int j=0; j < 2; j++){
					ex.getCell(sheet, row, p+j).setCellStyle(styles.get("common"));
					ex.getCell(sheet, row+1, p+j).setCellStyle(styles.get("cell"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p+1)); //단의 크기를 조절해 준다.
				sheet.addMergedRegion(new CellRangeAddress(row+1, row+1, p, p+1));
				p+=2;
			}
			else{//개행 x
				ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				// Listed indices span two columns: both rows are merged over p and p+1, and the
				// extra p++ plus the p++ below move the cursor two columns.
				if(i==1 ||i==2 ||i==3 ||i==12||i==14||i==24||i==26||i==28||i==29||i==30 ||i==32||i==33||i==34){
					for(int j=0; j < 2; j++){
						ex.getCell(sheet, row, p+j).setCellStyle(styles.get("common"));
						ex.getCell(sheet, row+1, p+j).setCellStyle(styles.get("cell"));
					}
					sheet.addMergedRegion(new CellRangeAddress(row, row, p, p+1)); //단의 크기를 조절해 준다.
					sheet.addMergedRegion(new CellRangeAddress(row+1, row+1, p, p+1));
					p++;
				}
				p++;
			}
		}
		
		//상병내역
		row++;
		// After the loop row is 10; the three increments put the heading at row 13, past the last
		// value row 11 and a blank row 12.
		row++;
		row++;
		ex.setText(ex.getCell(sheet, row, 0), " * 상병내역");
		row++;
		// Headers sit at columns 0-3 and 4-7, and the last is merged over 8-12 so the section ends
		// at column 12.
		for(int i =0 ; i < title2.length; i++){
			if(i == title2.length-1){
				ex.setText(ex.getCell(sheet, row, i*4), title2[i]);
				for(int j = 0; j < 5 ; j ++){
					ex.getCell(sheet, row, i*4 +j).setCellStyle(styles.get("common"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row, row, i*4 , i*4 + 4)); //단의 크기를 조절해 준다.
			}else{
				ex.setText(ex.getCell(sheet, row, i*4), title2[i]);
				for(int j = 0; j < 4 ; j ++){
					ex.getCell(sheet, row, i*4 +j).setCellStyle(styles.get("common"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row, row, i*4 , i*4 + 3)); //단의 크기를 조절해 준다.
			}
		}
		row++;
		// The helper's return value becomes the row cursor where the next section starts.
		row = ex.mergeSelectCell(data2, 3, row, 2, 4, 4, sheet, styles.get("cell"));
		
		//진료내역
		row++;
		
		ex.setText(ex.getCell(sheet, row, 0), " * 진료내역");
		row++;
		// Thirteen headers, one per column from 0 to 12.
		for(int i = 0; i < title3.length ; i++){
			ex.setText(ex.getCell(sheet, row, i), title3[i]);
			ex.getCell(sheet, row, i).setCellStyle(styles.get("common"));
		}
		row++;
		row = ex.makeCell(data3, 13, row, sheet, styles.get("cell"));
		
		
		
		//처방전 발급내역
		row++;
		ex.setText(ex.getCell(sheet, row, 0), " * 처방전 발급내역");
		row++;
		// The first header is merged over columns 0-4; the rest shift by four into columns 5-12.
		for(int i =0 ; i < title4.length ; i++){
			if(i == 0){
				ex.setText(ex.getCell(sheet, row, i), title4[i]);
				for(int j = 0; j < 5; j ++){
					ex.getCell(sheet, row, i+j).setCellStyle(styles.get("common"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row, row, i , i + 4)); //단의 크기를 조절해 준다.
			}else{
				ex.setText(ex.getCell(sheet, row, i+4), title4[i]);
				ex.getCell(sheet, row, i+4).setCellStyle(styles.get("common"));
			}
		}
		row++;
		row = ex.mergeSelectCell(data4, 9, row, 0, 4, 1, sheet, styles.get("cell"));
		
		//특정내역 기재란
		row++;
		ex.setText(ex.getCell(sheet, row, 0), " * 특정내역 기재란");
		row++;
		// The first four headers take columns 0-3; the last is merged over columns 4-12.
		for(int i =0; i<title5.length ;i++){
			if(i == title5.length-1){
				ex.setText(ex.getCell(sheet, row, i), title5[i]);
				for(int j = 0 ; j < 9; j++){
					ex.getCell(sheet, row, i+j).setCellStyle(styles.get("common"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row, row, i , i + 8)); //단의 크기를 조절해 준다.
			}
			else{
				ex.setText(ex.getCell(sheet, row, i), title5[i]);
				ex.getCell(sheet, row, i).setCellStyle(styles.get("common"));
			}
		}
		row++;
		row = ex.mergeSelectCell(data5, 5, row, 4, 8, 1, sheet, styles.get("cell"));

		
		//Auto sized all of the columns
		row++;
		// Thirteen columns (0-12) cover every section; POI widths are in 1/256 of a character, so
		// adding 1000 widens each by about four characters.
		for(int i = 0; i < title3.length; i++){
			sheet.autoSizeColumn((short)i);
			//add a little bit to the width for a bit of padding
			sheet.setColumnWidth(i, sheet.getColumnWidth(i) + 1000);
		}
		
		FileOutputStream fileOut = null;
		// The user sees a success or failure message; the stream is closed in finally even when
		// the write fails.
		try {
			fileOut = new FileOutputStream(excel);
			wb.write(fileOut);
			SgMessageHnd.msgCommonView(null, "엑셀저장 성공");
		} catch (IOException e) {
			SgMessageHnd.msgErrorView(null, "엑셀저장 실패");
			logger.error("excel 파일 저장 도중 오류가 발생하였습니다.", e);
		} finally {
			if(fileOut != null) {
				try {
					fileOut.close();
				} catch (IOException e) {
					logger.error("excel 파일 FileOutputStream close 도중 오류가 발생하였습니다.");
				}
			}
		}
	}
}
