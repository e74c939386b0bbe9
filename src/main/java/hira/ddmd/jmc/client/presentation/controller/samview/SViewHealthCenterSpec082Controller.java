/*
 * A single shared controller that reads statement records for one claim number and one statement
 * serial number from the five fixed-width files H020.1 to H020.5 in a directory, shows them in a
 * form, and can export them to an .xls sheet. init stores the directory and calls getDmdNoList to
 * fill one key map per file and the claim-number list. It then collects serial numbers for the
 * first claim number and loads that pair into the form. searchSpecSeqNoList and getChoiceData look
 * up the claim number in those maps, so getDmdNoList must run before them. Lookups share the
 * fields fpos, tempList and ite, so calls are not independent of one another.
 */
package hira.ddmd.jmc.client.presentation.controller.samview;

import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.form.samview.SViewHealthCenterSpec082Frm;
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

public class SViewHealthCenterSpec082Controller {
	
	private static final Logger logger = Logger.getLogger(SViewHealthCenterSpec082Controller.class);	
	
	/**
	 * Created once when the class loads; with the private constructor, getController hands out
	 * this same instance every time.
	 */
	private static SViewHealthCenterSpec082Controller controller = new SViewHealthCenterSpec082Controller();
	private SViewHealthCenterSpec082Frm form;
	private SviewDAO dao;
	
	/**
	 * Passed to every getSamPosKey call, and init reads its size afterwards, so it holds the claim
	 * numbers gathered from all five files.
	 */
	public Vector<String> dmdnoList;
	private Vector<String> specnoList;
	private Vector<String> tempList;
	
	private Iterator<String> ite;
	/**
	 * One map per file, numbered by the file suffix; each is keyed by claim number, and the value
	 * it returns becomes fpos for getPosEndData.
	 */
	private HashMap<String, String> dmdnoKeyMap1, dmdnoKeyMap2, dmdnoKeyMap3, dmdnoKeyMap4, dmdnoKeyMap5;
	
	private SViewHealthCenterSpec082Controller() {
		
	}
	
	public static SViewHealthCenterSpec082Controller getController() {
		return controller;
	}
	
	/**
	 * The character at index 5 of each name selects the map, the serial offset and the form
	 * section, e.g. "H020.3".substring(5, 6) is "3".
	 */
	String spFileName1 = "H020.1";
	String spFileName2 = "H020.2";
	String spFileName3 = "H020.3";
	String spFileName4 = "H020.4";
	String spFileName5 = "H020.5";
	
	/**
	 * Holds the value from the most recent key-map lookup; it is overwritten on every
	 * searchSpecSeqNoList and getChoiceData call.
	 */
	private String fpos;
	int dmdnoStrtPos = 0;
	/**
	 * Each row starts with the claim number in characters 0 to 9.
	 */
	int dmdnoLen = 10;

	// 명세서 일련번호 위치 (H020.1 파일은 specnoStrtPos, 나머지는 specnoStrtPos2)
	int specnoStrtPos = 22;
	/**
	 * For H020.1 the serial is substring(22, 27); for the other files it is substring(10, 15).
	 */
	int specnoStrtPos2 = 10;
	int specnoLen = 5;	
	
	private String excel;	
	/**
	 * Static, so a later init call replaces the directory for every caller; getDir reads it back.
	 */
	static String dir;
	
	public void init(String filePath) {
		
	    this.form = new SViewHealthCenterSpec082Frm();
	    this.dao = new SviewDAO();
		dir = filePath;
		
		// 청구번호 정보 가져오기
		dmdnoList = new Vector<String>();
		getDmdNoList();
		
		// 명세서 일련번호 정보 가져오기
		if (dmdnoList.size() > 0) {
			// Serial numbers are collected only for the first claim number; the combo starts on
			// that claim.
			getSpecSeqNoList(dmdnoList.firstElement());
		} else {
			specnoList = new Vector<String>();	
		}
		// form set 청구번호 
		setComboListDmdForm();
		// form set 명세서 일련번호 
		setComboListSpecForm();
		
		// If either list is empty, firstElement throws; the catch only logs it, so viewForm still
		// runs and shows the form without data.
		try {
			loadForm(dmdnoList.firstElement(),specnoList.firstElement());
		} catch (Exception e1) {
			logger.error("청구번호에 해당되는 자료 불러오기  설정 오류 err msg : " + e1.getMessage());
		}

		// form display
		form.viewForm();			
				
	}

	/**
	 * Files are read in order 1 to 5, which sets the order in which claim numbers can enter
	 * dmdnoList.
	 */
	public void getDmdNoList() {
		searchDmdNoList(spFileName1);
		searchDmdNoList(spFileName2);
		searchDmdNoList(spFileName3);
		searchDmdNoList(spFileName4);
		searchDmdNoList(spFileName5);
	}
	
	public void searchDmdNoList(String filename) {
		// The suffix digit picks which key map receives the result; a name without a digit at
		// index 5 would throw NumberFormatException.
		switch (Integer.parseInt(filename.substring(5, 6))) {
		case 1:
			this.dmdnoKeyMap1 = dao.getSamPosKey(dir, filename, dmdnoStrtPos, dmdnoLen,
					dmdnoList);
			break;
		case 2:
			this.dmdnoKeyMap2 = dao.getSamPosKey(dir, filename, dmdnoStrtPos, dmdnoLen,
					dmdnoList);
			break;
		case 3:
			this.dmdnoKeyMap3 = dao.getSamPosKey(dir, filename, dmdnoStrtPos, dmdnoLen,
					dmdnoList);
			break;
		case 4:
			this.dmdnoKeyMap4 = dao.getSamPosKey(dir, filename, dmdnoStrtPos, dmdnoLen,
					dmdnoList);
			break;
		case 5:
			this.dmdnoKeyMap5 = dao.getSamPosKey(dir, filename, dmdnoStrtPos, dmdnoLen,
					dmdnoList);
			break;
		}
	}
	
	/**
	 * A fresh list is made on each call, so serials from a previously chosen claim number do not
	 * remain.
	 */
	public void getSpecSeqNoList(String dmdNo) {
		specnoList = new Vector<String>();
		
		searchSpecSeqNoList(spFileName1, dmdNo);	
		searchSpecSeqNoList(spFileName2, dmdNo);	
		searchSpecSeqNoList(spFileName3, dmdNo);	
		searchSpecSeqNoList(spFileName4, dmdNo);	
		searchSpecSeqNoList(spFileName5, dmdNo);
	}
	
	public void searchSpecSeqNoList(String filename, String dmdNo) {
		switch (Integer.parseInt(filename.substring(5, 6))) {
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
		
		// A null value means the claim number is absent from that file, and the file adds no
		// serials.
		if (fpos != null) {
			String specnodata = null;
			String tempData = null;
			tempList = dao.getPosEndData(dir, filename, dmdnoStrtPos, dmdnoLen, fpos, dmdNo);
			ite = tempList.iterator();
			while (ite.hasNext()) {
				tempData = ite.next();
				// Rows shorter than 27 characters in H020.1, or shorter than 15 in the other
				// files, would make substring throw.
				if (filename.substring(5, 6).equals("1")) {
					specnodata = tempData.substring(specnoStrtPos, specnoStrtPos + specnoLen);
				} else {
					specnodata = tempData.substring(specnoStrtPos2, specnoStrtPos2 + specnoLen);
				}
				
				// Duplicates are skipped, so each serial appears once, in the order first seen
				// across files 1 to 5.
				if (!specnoList.contains(specnodata)) {
					specnoList.add(specnodata);
				}
			}
		}
	}
	
	public void setComboListDmdForm() {
		form.setComboListDmd(dmdnoList);
	}
	
	public void setComboListSpecForm() {
		form.setComboListSpec(specnoList);
	}
	
	/**
	 * Fills all five form sections in file order for the same claim number and serial pair.
	 */
	public void loadForm(String dmdNo, String dtlNo) throws Exception {
		getChoiceData(spFileName1, dmdNo, dtlNo);
		getChoiceData(spFileName2, dmdNo, dtlNo);
		getChoiceData(spFileName3, dmdNo, dtlNo);
		getChoiceData(spFileName4, dmdNo, dtlNo);
		getChoiceData(spFileName5, dmdNo, dtlNo);		
	}
	
	public void getChoiceData(String filename, String dmdNo, String dtlNo) throws Exception {
		
		String rowData;
		switch (Integer.parseInt(filename.substring(5, 6))) {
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

		// Only rows whose serial equals dtlNo are kept; if none match, an empty vector is still
		// passed to the form section.
		Vector<String> listRowData = new Vector<String>();
		tempList = dao.getPosEndData(dir, filename, dmdnoStrtPos, dmdnoLen, fpos, dmdNo);
		ite = tempList.iterator();
	
		while (ite.hasNext()) {
			String rowData1 = null;

			rowData = ite.next();
			
			if (filename.substring(5, 6).equals("1")) {
				rowData1 = rowData.substring(specnoStrtPos, specnoStrtPos + specnoLen);
				if (dtlNo.equals(rowData1)) {
					listRowData.add(rowData);						
				}	
			} else {
				rowData1 = rowData.substring(specnoStrtPos2, specnoStrtPos2 + specnoLen);
				if (dtlNo.equals(rowData1)) {
					listRowData.add(rowData);						
				}
			}
		}
		
		// A failure in one form setter is logged, and loadForm goes on to the next file.
		try {
			switch (Integer.parseInt(filename.substring(5, 6))) {
				case 1:
					form.setForm1(listRowData);
					break;
				case 2:
					form.setForm2(listRowData);
					break;
				case 3:
					form.setForm3(listRowData);
					break;
				case 4:
					form.setForm4(listRowData);
					break;
				case 5:
					form.setForm5(listRowData);
					break;
			}
		} catch (Exception e) {
			logger.error("getChoiceData() Error Message : " + e.getMessage());
		}
	}
	
	public String getDir() {
		return this.dir;
	}
	
	/**
	 * Lays out one sheet with five sections, each fed by one data list. The row cursor is carried
	 * from section to section, and helper calls return the next free row.
	 */
	public void saveExcelFile(String dir, String fname, ArrayList<String> data1, 
			ArrayList<String> data2, ArrayList<String> data3, ArrayList<String> data4, ArrayList<String> data5, String dmdNo, String specSeqNo) {
		FileOutputStream fileOut = null;
		
		// The output path is dir plus fname with ".xls" appended, e.g. fname "spec" becomes
		// "spec.xls" in that directory.
		this.excel = new File(dir, fname + ".xls").getAbsolutePath();
		
		// 워크북 생성
		HSSFWorkbook wb = new HSSFWorkbook();
		// 스타일 생성
		ExcelCom ex = ExcelCom.getCom();
		Map<String, HSSFCellStyle> styles = ex.createStyles(wb);
		
		// sheet 생성
		HSSFSheet sheet = wb.createSheet("보건 요양급여(의료급여)비용 명세서(ver.082)");
		
		String title1[] = { "서식번호","요양기관기호","가입자(세대주)성명","증번호(보장시설기호)","수진자성명","수진자주민등록번호",
								"진료과목","보장기관기호","의료급여종별구분","공상등구분","코드","접수번호","명세서일련번호",
								"사유코드","최초입원개시일","당월요양개시일(내원일자)","당월요양급여일수(투약일수포함)","입원일수/내원(방문)횟수",
								"진찰횟수","투약일수","물리치료일수","야간/공휴구분","다태아 구분","재료및약제(실구입가)","재료및약제(품목구분)",
								"요양급여비용총액","본인일부부담금","청구액","지원금","진료비총액","보훈청구액" };
		
		String title2[] = {"상병분류구분","상병분류기호","치식구분:우상","좌상","우하","좌하"};
		
		String title3[] = {"항","목","줄","코드구분","코드","단가","일투(1일투여량,투여횟수),인정횟수",
						 "총투(총투여량,투여횟수),인정횟수","금액"};
		
		String title4[] = {"처방전발급번호","처방일수","반복조제횟수","줄번호","코드구분","코드","1회투약량",
						 "1일투여횟수","총투약일수","급여구분"};
		
		String title5[] = {"발생단위구분","처방전발급번호","줄번호","특정내역구분","특정내역"};
		
		//1. TITLE 1 - 일반내역
		//Title
		
		
		HSSFRow titleRow = sheet.createRow(0); //Title
		titleRow.setHeightInPoints(35);
		HSSFCell titleCell = titleRow.createCell(0);
		ex.setText(ex.getCell(sheet, 0, 0), fname);
		titleCell.setCellStyle(styles.get("title"));
		// The title cell spans columns 0 to 11 of row 0.
		sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, 11));
		
		//청구번호,명일련번호
		ex.setText(ex.getCell(sheet, 1, 0), "청구번호");
		ex.setText(ex.getCell(sheet, 1, 1), dmdNo);
		ex.setText(ex.getCell(sheet, 1, 2), "명일련번호");
		ex.setText(ex.getCell(sheet, 1, 3), specSeqNo);
		
		//style 적용
		ex.getCell(sheet, 1, 0).setCellStyle(styles.get("common"));
		ex.getCell(sheet, 1, 2).setCellStyle(styles.get("common"));
		ex.getCell(sheet, 1, 1).setCellStyle(styles.get("cell"));
		ex.getCell(sheet, 1, 3).setCellStyle(styles.get("cell"));
		
		// row and p are the layout cursor: row is the current label row (the value sits one row
		// below), and p is the next free column.
		int row = 2;
		int p = 0; //세로위치
		
		ex.setText(ex.getCell(sheet, 4, 0), " * 일반내역");
		row += 1;
		
		// Tracing the loop: i=0 puts a label band at row 5, i=5 starts row 7, i=18 starts row 9
		// and i=25 starts row 11. At i=10, p is 7, and row drops back to 5, so items 10 to 14 fill
		// columns 7 to 11 beside the first band. At i=15, p goes from 12 to 7, placing that item
		// under them at row 7.
		for(int i=0; i<title1.length; i++) {

			if(i==10) {
				row -= 2;
				ex.setText(ex.getCell(sheet, row-1, p), " * 청구구분");
				ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				p++;
			} else if(i==0 || i==18) {
				row += 2;
				p = 0;
				ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				p++;
			} else if(i==5 || i==25) {
				row += 2;
				p = 0;
				ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				ex.getCell(sheet, row, p+1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row+1, p+1).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p+1));
				sheet.addMergedRegion(new CellRangeAddress(row+1, row+1, p, p+1));				
				p += 2;
			} else if(i==15) {
				row += 2;
				p -= 5;
				ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				ex.getCell(sheet, row, p+1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row+1, p+1).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p+1));
				sheet.addMergedRegion(new CellRangeAddress(row+1, row+1, p, p+1));				
				p += 2;
			} else {
				ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				// These items take two columns: both rows are merged across p and p+1, and p
				// advances by 2 in total.
				if(i==1 || i==3 || i==7 || i==16 || i==20 || i==21 || i==22 
						|| i==23 || i==24 || i==26 || i==27 || i==28 || i==29 || i==30 ) {
					for(int j=0; j<2; j++) {
						ex.getCell(sheet, row, p+j).setCellStyle(styles.get("common"));
						ex.getCell(sheet, row + 1, p+j).setCellStyle(styles.get("cell"));										
					}
					sheet.addMergedRegion(new CellRangeAddress(row, row, p, p+1));
					sheet.addMergedRegion(new CellRangeAddress(row + 1, row + 1, p, p+1));
					p+=1;
				}
				p+=1;
			}
		}
		
		// The last band's value row is 12, so the disease section label lands on row 14 and its
		// headers on row 15.
		row += 3;
		ex.setText(ex.getCell(sheet, row, 0), " * 상병내역");
		row += 1;

		//2. TITLE 2 - 상병내역
		for(int i=0; i<title2.length; i++) {
			// Each header spans two columns starting at i*2, e.g. the sixth header (i=5) covers
			// columns 10 and 11.
			ex.setText(ex.getCell(sheet, row, i*2), title2[i]);
			for(int j=0; j<2; j++) {
				ex.getCell(sheet, row, (i*2)+j).setCellStyle(styles.get("common"));
			}
			sheet.addMergedRegion(new CellRangeAddress(row, row, i*2, (i*2)+1));
		}
		row += 1;
		
		// The row returned by the helper becomes the cursor for the next section.
		row = ex.makeMergeCell(data2, 6, 2, row, sheet, styles.get("cell"));
		
		//3. TITLE 3 - 진료내역
		row += 1;
		ex.setText(ex.getCell(sheet, row, 0), " * 진료내역");
		row += 1;
		
		//행번호/항목구분/항목번호(코드구분/항목코드/횟수(일투/총투)/인정횟수/금액)/항목소계	
		for(int i=0; i<title3.length; i++) {
			// The final header, the amount, sits in column 8 and is merged over columns 8 to 11.
			if (i==title3.length-1) {
				ex.setText(ex.getCell(sheet, row, i), title3[i]);
				for(int j=0; j<4; j++) {
					ex.getCell(sheet, row, i+j).setCellStyle(styles.get("common"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row, row, i, i+3));
			} else {
				ex.setText(ex.getCell(sheet, row, i), title3[i]);
				ex.getCell(sheet, row, i).setCellStyle(styles.get("common"));
			}
		}
		row += 1;
		
		row = ex.mergeSelectCell(data3, 9, row, 8, 3, 1, sheet, styles.get("cell"));
		
		//4. TITLE 4 - 처방전발급내역
		row += 1;
		ex.setText(ex.getCell(sheet, row, 0), " * 처방전발급내역");
		row += 1;
		
		for(int i=0; i<title4.length; i++) {

			// The first header spans columns 0 to 2, and the rest are shifted right by two, so the
			// last (i=9) lands in column 11.
			if(i == 0) {
				ex.setText(ex.getCell(sheet, row, i), title4[i]);
				for(int j=0; j<3; j++) {
					ex.getCell(sheet, row, i+j).setCellStyle(styles.get("common"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row, row, i, i+2));
			} else {
				ex.setText(ex.getCell(sheet, row, i+2), title4[i]);
				ex.getCell(sheet, row, i+2).setCellStyle(styles.get("common"));
			}
		}
		
		row += 1;
		row = ex.mergeSelectCell(data4, 10, row, 0, 3, 1, sheet, styles.get("cell"));

		row += 1;		
		//5. TITLE 5 - 특정내역
		ex.setText(ex.getCell(sheet, row, 0), " * 특정내역 기재란");
		row += 1;		
		for(int i=0; i<title5.length; i++) {
			
			// Headers take two columns each at i*2; the last one, at column 8, is widened to four
			// columns (8 to 11).
			if(i == title5.length-1) {
				ex.setText(ex.getCell(sheet, row, i*2), title5[i]);
				for(int j=0; j<4; j++) {
					ex.getCell(sheet, row, (i*2)+j).setCellStyle(styles.get("common"));
				} 
				sheet.addMergedRegion(new CellRangeAddress(row, row, i*2, (i*2)+3));
			} else {
				ex.setText(ex.getCell(sheet, row, i*2), title5[i]);
				for(int j=0; j<2; j++) {
					ex.getCell(sheet, row, (i*2)+j).setCellStyle(styles.get("common"));
				} 
				sheet.addMergedRegion(new CellRangeAddress(row, row, i*2, (i*2)+1));
			}
		}
		
		// data
		row += 1;
		row = ex.mergeSelectCell(data5, 5, row, 4, 3, 2, sheet, styles.get("cell"));
		
		//Column Setter
		row += 1;
		int col = 0;
		// Auto-sizes columns 0 to 9, because title4 has 10 entries, then adds width in POI units
		// of 1/256 character: 800 for column 0 and 2000 for the others.
		for(int i=0; i<title4.length; i++) {
			col = i;
			sheet.autoSizeColumn((short)col);
			
			if(i == 0) {
				sheet.setColumnWidth(col, sheet.getColumnWidth(col) + + 800);
			} else {
				sheet.setColumnWidth(col, sheet.getColumnWidth(col) + + 2000);
			}
		}

		// A dialog reports success or failure. The stream is closed in finally whether or not the
		// write succeeded.
		try {
			fileOut = new FileOutputStream(this.excel);
			wb.write(fileOut);
			SgMessageHnd.msgCommonView(null, "엑셀저장 성공");
		} catch (IOException e) {
			SgMessageHnd.msgErrorView(null, "엑셀저장 실패");
			logger.error("excel 파일 저장 도중 오류가 발생하였습니다.", e);			
		} finally {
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
