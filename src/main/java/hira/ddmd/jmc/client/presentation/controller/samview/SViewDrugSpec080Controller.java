/*
 * Reads five fixed-name record files from a directory chosen at init, indexes each by claim number
 * (dmdno) through SviewDAO, and fills a form with the records for one claim and statement serial
 * number; it also writes one statement to an .xls sheet with Apache POI. In init, getDmdNoList
 * builds the five key maps and dmdnoList. getSpecSeqNoList then collects serials for the first
 * claim, the combo boxes are filled, and loadForm sends the matching rows of each file to
 * setForm1..setForm5. Lookups read the key maps, so getDmdNoList must run first. saveExcelFile
 * uses only the lists its caller passes in, not the loaded state.
 */
package hira.ddmd.jmc.client.presentation.controller.samview;

import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.form.samview.SViewDrugSpec080Frm;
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

public class SViewDrugSpec080Controller {
	private final static Logger logger = Logger.getLogger(SViewDrugSpec080Controller.class);
	
	/**
	 * Eager single instance; the constructor is private, so getController is the only way to reach
	 * it.
	 */
	private static SViewDrugSpec080Controller controller = new SViewDrugSpec080Controller();
	
	private SViewDrugSpec080Frm form;
	private SviewDAO dao;
	
	public Vector<String> dmdnoList;
	private Vector<String> specnoList;
	private Vector<String> tempList;
	/**
	 * Scratch state reused by the search and load methods: fpos, tempList and ite are overwritten
	 * on every call and hold only the last file's values.
	 */
	private Iterator<String> ite;
	
	/**
	 * One key map per file, indexed by the file's last digit; each is read by the lookups and
	 * stays null until getDmdNoList has run.
	 */
	private HashMap<String, String> dmdnoKeyMap1;
	private HashMap<String, String> dmdnoKeyMap2;
	private HashMap<String, String> dmdnoKeyMap3;
	private HashMap<String, String> dmdnoKeyMap4;
	private HashMap<String, String> dmdnoKeyMap5;

	private SViewDrugSpec080Controller()
	{
	}
	public static SViewDrugSpec080Controller  getController()
	{		
		return controller;	
	}
	
	
	//파일 설정하기
	String spFileName1 	= "H024.1";
	/**
	 * The character at index 5 of each name (the digit after the dot) selects the key map and form
	 * section, e.g. "H024.3" maps to case 3.
	 */
	String spFileName2 	= "H024.2";
	String spFileName3 	= "H024.3";
	String spFileName4 	= "H024.4";
	String spFileName5 	= "H024.5";
	
	private String fpos;
	
	/**
	 * Each record starts with the 10-character claim number at offset 0, followed by the
	 * 5-character serial at offsets 10 to 14.
	 */
	int dmdnoStrtPos 	= 0;		// dmdno 시작위치
	int dmdnoLen 		= 10; 		// dmdno 길이

	int specnoStrtPos 	= 10; 		// spec_indv_srno 시작위치
	int specnoLen 		= 5;		// spec_indv_srno 길이
	
	private String excel;
	
	/**
	 * Static, so the directory set by init is shared by every caller of getDir.
	 */
	static String dir ;
	
	/**
	 * 파일 설정, 폼생성, 
	 */
	public void init(String filePath) {
		form = new SViewDrugSpec080Frm();
		dao = new SviewDAO();
		dir = filePath;
		// 청구번호 리스트. initSetting
		this.dmdnoList = new Vector<String>();
		// dmdnoList is handed to the DAO for each of the five files before its size is checked
		// below.
		this.getDmdNoList();
		if(dmdnoList.size() > 0) {
			this.getSpecSeqNoList(dmdnoList.firstElement());
		}else{
			// With no claims, the serial list is left empty so the combo setters still get a list.
			this.specnoList = new Vector<String>();
		}
		// 콤보박스 생성
		this.setComboListDmdForm();
		this.setComboListSpecForm();
		try {
			// If either list is empty, firstElement throws NoSuchElementException; this catch logs
			// it and the form is still shown.
			loadForm(dmdnoList.firstElement(), this.specnoList.firstElement());
		} catch (Exception e1) {
			logger.error("청구번호에 해당되는 자료 불러오기  설정 오류 err msg : " + e1.getMessage());
		}
		
		form.viewForm();
	}
	
	
	/**
	 * initsetting
	 * dmdnoList 담는 함수 
	 */
	public void getDmdNoList()
	{
		// 청구번호 리스트 파일1~5에서 불러오기
		this.searchDmdNoList(spFileName1);
		this.searchDmdNoList(spFileName2);
		this.searchDmdNoList(spFileName3);
		this.searchDmdNoList(spFileName4);
		this.searchDmdNoList(spFileName5);	
	}
	
	/**
	 * getDmdNoList() 에서 필요한 함수
	 * @param filename
	 */
	public void searchDmdNoList(String filename)
	{
		// Parses the file's last digit to choose which key map receives the DAO result; names
		// whose digit is outside 1 to 5 store nothing.
		switch (Integer.parseInt(filename.substring(5, 6))) {
		case 1: {
			dmdnoKeyMap1 = dao.getSamPosKey(dir, filename, dmdnoStrtPos, dmdnoLen, dmdnoList);
			break;
		}			
		case 2:{
			dmdnoKeyMap2 = dao.getSamPosKey(dir, filename, dmdnoStrtPos, dmdnoLen, dmdnoList);
			break;
		}	
		case 3:{
			dmdnoKeyMap3 = dao.getSamPosKey(dir, filename, dmdnoStrtPos, dmdnoLen, dmdnoList);
			break;
		}	
		case 4:{
			dmdnoKeyMap4 = dao.getSamPosKey(dir, filename, dmdnoStrtPos, dmdnoLen, dmdnoList);
			break;
		}	
		case 5:{
			dmdnoKeyMap5 = dao.getSamPosKey(dir, filename, dmdnoStrtPos, dmdnoLen, dmdnoList);
			break;
		}	
		}
	}
	
	/**
	 * initsetting
	 * specnoList 담는 함수
	 * @param dmdNo
	 */
	public void getSpecSeqNoList(String dmdNo)
	{
		// Reset first, so serials from a previously selected claim don't carry over.
		specnoList = new Vector<String>();
		//  해당 청구번호에 해당하는 명세서일련번호 만 모으기. 
		this.searchSpecSeqNoList(spFileName1, dmdNo);
		this.searchSpecSeqNoList(spFileName2, dmdNo);
		this.searchSpecSeqNoList(spFileName3, dmdNo);
		this.searchSpecSeqNoList(spFileName4, dmdNo);
		this.searchSpecSeqNoList(spFileName5, dmdNo);
		
	}
	/**
	 * getSpecSeqNoList 에서 필요한 함수
	 * @param dmdNo
	 */
	public void searchSpecSeqNoList(String filename, String dmdNo)
	{
		// Reads the key map for this file, so getDmdNoList must have filled it; a claim missing
		// from the file leaves fpos null and the file is skipped.
		switch (Integer.parseInt(filename.substring(5, 6))) {
			case 1: {fpos = dmdnoKeyMap1.get(dmdNo);break;	}			
			case 2:{fpos = dmdnoKeyMap2.get(dmdNo);	break;}	
			case 3:{fpos = dmdnoKeyMap3.get(dmdNo);	break;}	
			case 4:{fpos = dmdnoKeyMap4.get(dmdNo);	break;}	
			case 5:{fpos = dmdnoKeyMap5.get(dmdNo);	break;}	
		}
		
		if (fpos != null)
			{
			tempList = dao.getPosEndData(dir, filename,dmdnoStrtPos, dmdnoLen, fpos, dmdNo);
			ite = tempList.iterator();
			while (ite.hasNext()) {
				String str = ite.next();
				// Serial is characters 10 to 14 of the record; a serial already collected from an
				// earlier file is not added again, so first-appearance order is kept.
				String specnodata = str.substring(specnoStrtPos, specnoStrtPos + specnoLen);
				if (!specnoList.contains(specnodata)) {
						specnoList.add(specnodata);
				}
			}
		}
	}
	
	/**
	 * initsetting
	 * dmdno 콤보박스 만드는 함수
	 */
	public void setComboListDmdForm()	{
		form.setComboListDmd(dmdnoList);
	}
	
	/**
	 * initsetting
	 * specno 콤보박스 만드는 함수
	 */
	public void setComboListSpecForm()	{
		form.setComboListSpec(specnoList);
	}
	
	
	/**
	 * 각 필드에 정보 입력하기.
	 * */
	public void loadForm(String dmdNo, String dtlNo) throws Exception {
		// Each file is filtered and pushed to its own form section, one after another.
		this.getChoiceData(spFileName1, dmdNo, dtlNo);		
		this.getChoiceData(spFileName2, dmdNo, dtlNo);		
		this.getChoiceData(spFileName3, dmdNo, dtlNo);
		this.getChoiceData(spFileName4, dmdNo, dtlNo);	
		this.getChoiceData(spFileName5, dmdNo, dtlNo);	
	}
	/**
	 * 콤보 박스에서 선택 될 때 마다 로딩해주는 함수 
	 * 
	 * @param filename
	 * @param dmdNo
	 * @param dtlNo
	 * @throws Exception 
	 */
	public void getChoiceData(String filename, String dmdNo, String dtlNo) throws Exception{
		
		switch (Integer.parseInt(filename.substring(5, 6))) {
			case 1: {fpos = dmdnoKeyMap1.get(dmdNo);	break;}			
			case 2:{fpos = dmdnoKeyMap2.get(dmdNo);	break;}	
			case 3:{fpos = dmdnoKeyMap3.get(dmdNo);	break;}	
			case 4:{fpos = dmdnoKeyMap4.get(dmdNo);	break;}	
			case 5:{fpos = dmdnoKeyMap5.get(dmdNo);	break;}	
		}
				
		Vector<String> listRowData = new Vector<String>();
		tempList = dao.getPosEndData(dir, filename, dmdnoStrtPos, dmdnoLen, fpos, dmdNo);
		ite = tempList.iterator();
		
		while (ite.hasNext()) {
			String str = ite.next();
			// Keeps only records whose serial field equals dtlNo; e.g. dtlNo "00001" matches a
			// record whose characters 10 to 14 are "00001".
			if (dtlNo.equals(str.substring(specnoStrtPos,specnoStrtPos + specnoLen))) {
				listRowData.add(str);
			}
		}		
		
		try{
			switch (Integer.parseInt(filename.substring(5, 6))) {
				case 1: {form.setForm1(listRowData);break;}			
				case 2:{form.setForm2(listRowData);	break;}	
				case 3:{form.setForm3(listRowData);	break;}	
				case 4:{form.setForm4(listRowData);	break;}	
				case 5:{form.setForm5(listRowData);	break;}	
			}
		}
		catch(Exception e){
			// A failure in one form setter is printed and swallowed, so loadForm still goes on to
			// the remaining files.
			e.printStackTrace();
		}
	}
	
	/**
	 * 파일 경로 반환
	 */
	public String getDir()
	{
		return dir;
	}
	
	
	
	/**
	 * Excel 파일 생상 메쏘드
	 */
	public void saveExcelFile(String dir, String fname, ArrayList<String> data1
			, ArrayList<String> data2, ArrayList<String> data3, ArrayList<String> data4, ArrayList<String> data5
			, String dmdNo, String specSeqNo) {
		// The dir parameter shadows the static dir field; the path is built from the caller's
		// directory plus fname and ".xls".
		excel = new java.io.File(dir, fname+".xls").getAbsolutePath();
		
		// HSSFWorkbook 객체를 생성한다.
		HSSFWorkbook wb = new HSSFWorkbook();
		// HSSFSheet 객체를 생성한다.
		ExcelCom ex = ExcelCom.getCom();
		Map<String, HSSFCellStyle> styles = ex.createStyles(wb);
		HSSFSheet sheet = wb.createSheet("약국 요양급여 비용명세서(Ver.080)");
		String title1[] = {"서식번호", "요양기관기호", "사업장(보장기관)기호", "의료급여종별구분", "공상등구분", "코드"
				, "접수번호", "사유코드", "명세서일련번호", "가입자(세대주)성명", "증번호(보장시설기호)", "수진자성명"
				, "수진자주민등록번호", "처방전발급기관기호", "조제투약일자", "요양급여일수(투약일수)", "요양급여비용총액"
				, "본인일부부담금", "청구액", "지원금", "진료비총액", "보훈청구액", "약제상한차액총액", "수진자요양급여비용총액"};
		String title2[] = {"항", "목", "줄", "코드구분", "코드","단가","1일투약량,투약(실시)횟수"
				, "총투약일수(실시횟수)", "1회투약량", "금액", "상한가", "약제상한차액","조제구분"};
		String title3[] = {"처방전발급번호", "사용기간", "반복조제횟수", "줄번호", "코드구분","코드","1회투약량","1일투여횟수","총투약일수"};
		String title4[] = {"발생단위구분", "처방전발급번호", "줄번호", "특정내역구분","특정내역"};
		
		HSSFRow titleRow = sheet.createRow(0);
		titleRow.setHeightInPoints(35f);
			HSSFCell titleCell = titleRow.createCell(0);
			ex.setText(ex.getCell(sheet,0,0), fname);
			titleCell.setCellStyle(styles.get("title"));
			// Title spans columns 0 to 12, matching the 13 columns used by the detail tables
			// below.
			sheet.addMergedRegion(new CellRangeAddress(0,0, 0,12));
			
			ex.setText(ex.getCell(sheet,1,0), "청구번호");
			ex.setText(ex.getCell(sheet,1,1), dmdNo);
			ex.setText(ex.getCell(sheet,1,2), "명일련번호");
			ex.setText(ex.getCell(sheet,1,3), specSeqNo);
		
			ex.getCell(sheet, 1,0).setCellStyle(styles.get("common"));
			ex.getCell(sheet, 1,2).setCellStyle(styles.get("common"));
			ex.getCell(sheet, 1,1).setCellStyle(styles.get("cell"));
			ex.getCell(sheet, 1,3).setCellStyle(styles.get("cell"));
				
			
			int row = 2;

			// Section label lands on row 4; row is then advanced to 3 so the loop's first jump of
			// 2 puts the first header row at 5.
			ex.setText(ex.getCell(sheet,row+2,0), " * 일반내역");

			row++;
			
			int p = 0;
			for(int i=0; i<title1.length; i++){
				// Traced from p = 0: after i = 4, p is 7, so the label for the group starting at i
				// = 5 goes at row 4, column 7, just above it.
				if(i == 5){
					ex.setText(ex.getCell(sheet,row-1,p), " * 청구구분");
					// 세로 고정형의 첫번째,마지막 인자로 세로로 세칸 block을 만들 때 사용됨.
					ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles.get("common"), styles.get("cell"));
					p++;
				}else if(i == 0 || i == 9 || i == 17){
						row = row + 2;
						p = 0;
						ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles.get("common"), styles.get("cell"));
						p++;
				}
				else{
					// 세로 고정형의 첫번째,마지막 인자로 세로로 세칸 block을 만들 때 사용됨.
					ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles.get("common"), styles.get("cell"));
					// These fields take two columns: both the header row and the value row are
					// merged across p and p+1, and p moves an extra step.
					if(i == 1 || i == 2 || i == 11 || i == 13 || i == 14 || i == 19 || i == 21 || i == 22 || i == 23 || i == 24){
						for(int j=0; j<2; j++){
							ex.getCell(sheet,row,p+j).setCellStyle(styles.get("common"));
							ex.getCell(sheet,row+1,p+j).setCellStyle(styles.get("cell"));
						}
						sheet.addMergedRegion(new CellRangeAddress(row,row, p,p+1));
						sheet.addMergedRegion(new CellRangeAddress(row+1,row+1, p,p+1));
						p++;
					}
					p++;
				}
			}
						
			// 상병분류기호는 별도 행 카운터로 11~12열에 기재
			int row2 = 5;
			ex.setText(ex.getCell(sheet,row2,11), "상병분류기호");
			ex.getCell(sheet, row2, 11).setCellStyle(styles.get("header"));
			ex.getCell(sheet, row2, 12).setCellStyle(styles.get("header"));
			sheet.addMergedRegion(new CellRangeAddress(row2 ,row2, 11, 12));
			row2++;
			int idx = 0;
			if(data2 != null){
				while(idx < data2.size()){
					ex.setText(ex.getCell(sheet, row2, 11), data2.get(idx));
					ex.getCell(sheet, row2, 11).setCellStyle(styles.get("cell"));
					ex.getCell(sheet, row2, 12).setCellStyle(styles.get("cell"));
					sheet.addMergedRegion(new CellRangeAddress(row2, row2, 11, 12));
					idx++;
					row2++;
				}
			}
			row++;
			
			// After the loop row is 9; these steps place the dispensing section label at row 12
			// and its 13 headers at row 13.
			row = row+2;
			ex.setText(ex.getCell(sheet,row,0), " * 조제투약내역");

			row++;
			for(int i=0; i<title2.length; i++){
				ex.setText(ex.getCell(sheet, row, i), title2[i]);
				ex.getCell(sheet, row, i).setCellStyle(styles.get("common"));
			}
			
			row++;
			// makeCell writes data3 across 13 columns, and the row it returns becomes the cursor
			// for the sections below.
			row = ex.makeCell(data3, 13, row, sheet, styles.get("cell"));
			
			row++;
			
			ex.setText(ex.getCell(sheet,row,0), " * 처방내역사항");			
			row++;
			
			for(int i=0; i<title3.length; i++){
				// The first prescription header spans columns 0 to 4; the remaining eight shift
				// right by 4 to columns 5 to 12, keeping the 13-column width.
				if(i == 0){
					ex.setText(ex.getCell(sheet,row,i), title3[i]);
					for(int j=0; j<5; j++){
						ex.getCell(sheet, row, i+j).setCellStyle(styles.get("common"));
					}
					sheet.addMergedRegion(new CellRangeAddress(row,row,i,i+4));
				}else{
					ex.setText(ex.getCell(sheet,row,i+4), title3[i]);
					ex.getCell(sheet, row, i+4).setCellStyle(styles.get("common"));
				}
			}
			row++;
			// data4 is laid out to match the 9 headers above, with the first value merged across
			// columns 0 to 4 as its header is.
			row = ex.mergeSelectCell(data4, 9, row, 0, 4, 1, sheet, styles.get("cell"));
			
			row++;
			ex.setText(ex.getCell(sheet,row,0), " * 특정내역 기재란");
			row++;
			for(int i=0; i<title4.length; i++){
				// The first four headers take two columns each (0-1, 2-3, 4-5, 6-7); the last
				// spans columns 8 to 12.
				if(i == title4.length-1){
					ex.setText(ex.getCell(sheet, row, i*2), title4[i]);
					for(int j=0; j<5; j++){
						ex.getCell(sheet, row, (i*2)+j).setCellStyle(styles.get("common"));
					}
					sheet.addMergedRegion(new CellRangeAddress(row,row,i*2,(i*2)+4));
				}
				else{
					ex.setText(ex.getCell(sheet, row, i*2), title4[i]);
					for(int j=0; j<2; j++){
						ex.getCell(sheet, row, (i*2)+j).setCellStyle(styles.get("common"));
					}
					sheet.addMergedRegion(new CellRangeAddress(row,row,i*2,(i*2)+1));					
				}
			}
			row++;
			row = ex.mergeSelectCell(data5, 5, row, 4, 4, 2, sheet, styles.get("cell"));
			row++;
			
			for(int i=0;i<title2.length;i++){
				// Autosize first, then pad: the listed indices get 2000 extra width units (1/256
				// of a character each), the rest 1000.
				sheet.autoSizeColumn((short)i);
				if(!(i==0||i==1||i==4||i==5||i==16||i==10)) {
					sheet.setColumnWidth(i, sheet.getColumnWidth(i)+1000);
				} else {
					sheet.setColumnWidth(i, sheet.getColumnWidth(i)+2000);
				}
			}
			FileOutputStream fileOut = null;
			try {
			    fileOut = new FileOutputStream(excel);
			    wb.write(fileOut);
			    // The success message appears only after the workbook is fully written; an
			    // IOException shows the failure message and is logged instead.
			    SgMessageHnd.msgCommonView(null, "엑셀저장 성공");
			} catch (IOException e) {
				SgMessageHnd.msgErrorView(null, "엑셀저장 실패");
			    logger.error("excel 파일 저장 도중 오류가 발생하였습니다.", e);
			} finally {
				// The stream is closed in finally whether or not the write succeeded; a failure on
				// close is only logged.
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
