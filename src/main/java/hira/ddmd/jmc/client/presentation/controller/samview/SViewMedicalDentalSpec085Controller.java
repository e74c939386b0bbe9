/*
 * Singleton controller that lets a form browse one statement at a time from a fixed-width
 * medical/dental statement file, and exports a statement to an .xls sheet. loadForm creates the
 * form and DAO, clears the lists and hands samProcess to ClientContext.execute. samProcess gets
 * from the DAO a map from detail number to file position, fills the combo box and shows the first
 * entry. reloadForm reads one entry's rows, sorts them into five lists by the type character and
 * passes each list to its form section. saveExcelFile uses only its arguments plus the ExcelCom
 * helpers, and records the output path in the excel field.
 */
package hira.ddmd.jmc.client.presentation.controller.samview;

import hira.ddmd.jmc.client.ClientContext;
import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.form.samview.SViewMedicalDentalSpec085Frm;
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

public class SViewMedicalDentalSpec085Controller {
	private static final Logger logger = Logger.getLogger(SViewMedicalDentalSpec085Controller.class);
	
	/**
	 * Created eagerly. The private constructor leaves getDdmdsViewMedicalDentalSpec085Controller
	 * as the only way to reach it.
	 */
	private static SViewMedicalDentalSpec085Controller conInstance = new SViewMedicalDentalSpec085Controller();
	
	/**
	 * Filled by the DAO inside samProcess and then handed to the form's combo list.
	 */
	public Vector<String> dmdnoList; // dmdno list
	/**
	 * One list per row type A to E. reloadForm replaces them on each call, so rows from an earlier
	 * selection never mix into the current one.
	 */
	private Vector<String> vecListA, vecListB, vecListC, vecListD, vecListE;
	
	/**
	 * Built in samProcess. reloadForm needs it to exist before it is called.
	 */
	private HashMap<String, String> dtlNoKeyMap; // dtlno -> file position key

	private Iterator<String> ite;

	private SViewMedicalDentalSpec085Frm form;
	private SviewDAO dao;
	
	private SViewMedicalDentalSpec085Controller(){
		
	}
	
	public static SViewMedicalDentalSpec085Controller getDdmdsViewMedicalDentalSpec085Controller(){
		return conInstance;
	}
	
	/**
	 * Column layout of each record: detail number at offsets 0 to 9, spec number at 10 to 14, type
	 * letter at 15. For a record whose 16th character is "C", substring(15, 16) yields "C".
	 */
	int dmdnoStrtPos = 0; // dmdno 시작위치
	int dmdnoLen = 10;    // dmdno 길이
	int specnoStrtPos = 10; // 전문번호 시작위치
	int specnoLen = 5;    //  전문번호 길이
	int gubunStrtPos = 15; // A~E 구분
	int gubunLen = 1;
	
	/**
	 * Static, so they keep the last file given to loadForm and dmdCall reuses it.
	 */
	static String dir;// directory
	static String mediFileName; // filename
	
	private String fpos;// keypos
	private String excel; // excel file name
	
	/**
	 * Passes the file remembered by the most recent loadForm to the demand controller.
	 */
	public void dmdCall(){
		SViewDemand085Controller conDemand = SViewDemand085Controller.getController();
		conDemand.initMedi(dir, mediFileName);
	}

	public void loadForm(String folderName, String fileName) {
		form = new SViewMedicalDentalSpec085Frm();
		dao = new SviewDAO();
		
		dir = folderName;		
		mediFileName = fileName;
		
		dmdnoList = new Vector<String>(); 	// dmdno list  
		vecListA   = new Vector<String>(); 	// A list  
		vecListB   = new Vector<String>(); 	// B list
		vecListC   = new Vector<String>(); 	// C list 
		vecListD  = new Vector<String>(); 	// D list
		vecListE   = new Vector<String>(); 	// E list
		
		CProgressController ctl = new CProgressController();
		// The DAO break flag is set and the progress controller started before the background job
		// is queued.
		dao.setBreakFlagTrue();
		ctl.process();
		
		ClientContext.execute(new Runnable(){
			public void run(){
				samProcess();
			}
		});
	}
	
	private void samProcess() {
		// Fills dmdnoList as a side effect while building the dtlno-to-position map; the list must
		// be filled before firstElement below, which is only read when the file held entries.
		dtlNoKeyMap = dao.getSamPosKeyMedi(dir, mediFileName, specnoStrtPos, specnoLen, 1, dmdnoList);
		// The combo list is filled and the form is shown even when the file yielded no entries;
		// only the first-entry load is skipped then.
		form.insertComboList(dmdnoList); 
		if (!dmdnoList.isEmpty()) {
			reloadForm(dmdnoList.firstElement());
		}
		form.viewForm();
	}
	
	/**
	 * Looks up dtlNo's stored file position, reads that entry's rows through the DAO and splits
	 * them by type letter.
	 */
	public void reloadForm(String dtlNo) {	
		Vector<String> listRowData = new Vector<String>();	  // 특정 dmdno, specno의 모든 데이터
		
		vecListA = new Vector<String>();
		vecListB = new Vector<String>();
		vecListC = new Vector<String>();
		vecListD = new Vector<String>();
		vecListE = new Vector<String>();
		
		fpos = dtlNoKeyMap.get(dtlNo); 
		
		listRowData = dao.getPosEndData(dir, mediFileName, specnoStrtPos, specnoLen, fpos, dtlNo); // keypos
		ite = listRowData.iterator();
		
		while(ite.hasNext()){
			String rowData = ite.next();
			// Each row must be at least 16 characters long. Rows whose letter is not A to E are
			// dropped.
			String gubun = rowData.substring(gubunStrtPos, gubunStrtPos + gubunLen);
	
			if(gubun.equals("A")){
				vecListA.add(rowData);
			}else if(gubun.equals("B")){
				vecListB.add(rowData);
			}else if(gubun.equals("C")){
				vecListC.add(rowData);
			}else if(gubun.equals("D")){
				vecListD.add(rowData);
			}else if(gubun.equals("E")){
				vecListE.add(rowData);
			}
		}
		
		// Each form section has its own try, so a failure filling one section is logged and the
		// remaining sections still load.
		try {
			try {
				form.setForm1(vecListA);
			} catch (Exception e) {
				logger.error("의치과 일반내역에 해당되는 자료 불러오기  설정 오류 err msg : " + e.getMessage());
			}
			try {
				form.setForm2(vecListB);
			} catch (Exception e) {
				logger.error("의치과 상병내역에 해당되는 자료 불러오기  설정 오류 err msg : " + e.getMessage());
			}
			try {
				form.setForm3(vecListC);
			} catch (Exception e) {
				logger.error("의치과 진료내역에 해당되는 자료 불러오기  설정 오류 err msg : " + e.getMessage());
			}
			try {
				form.setForm4(vecListD);
			} catch (Exception e) {
				logger.error("의치과 처방내역에 해당되는 자료 불러오기  설정 오류 err msg : " + e.getMessage());
			}
			try {
				form.setForm5(vecListE);
			} catch (Exception e) {
				logger.error("의치과 특정내역에 해당되는 자료 불러오기  설정 오류 err msg : " + e.getMessage());
			}
		} catch (Exception e) {
			logger.error("reloadForm() Error Message : " + e.getMessage());
		}
	}

	/**
	 * create excel file with data wrote in data file
	 * @param dir Directory
	 * @param fname excel file name without extension, also used as sheet title
	 */
	@SuppressWarnings("deprecation")
	public void saveExcelFile(String dir, String fname, ArrayList<String> data1, ArrayList<String> data2,
			ArrayList<String> data3, ArrayList<String> data4, ArrayList<String> data5, String specSeqNo) {

		// For example, dir "out" and fname "abc" give the absolute path of out/abc.xls.
		excel = new File(dir, fname + ".xls").getAbsolutePath();

		HSSFWorkbook wb = new HSSFWorkbook();
		ExcelCom ex = ExcelCom.getCom();
		Map<String, HSSFCellStyle> styles = ex.createStyles(wb);
		HSSFSheet sheet = wb.createSheet("의치과 요양급여 비용명세서(Ver.085)");

		// Section headers. data1 is read by the same index as title1.
		String[] title1 = { "청구번호", "서식번호", "요양(의료급여)기관기호", "사업장(보장기관)기호", "의료급여종별구분", "공상등구분", "정액.정율구분", "코드",
				"접수번호", "명세서일련번호", "사유코드", "최초 입원개시일", "가입자(세대주)성명", "증번호", "수진자성명", "수진자주민등록번호", "요양급여일수",
				"입원(총내원)일수", "공란", "도착,입원경로", "진료결과", "요양급여비용총액1", "본인일부부담금", "본인부담상한액초과금", "청구액", "지원금",
				"장애인의료비", "대불금", "요양급여비용총액2,진료비총액", "보훈청구액", "약제상한차액총액", "수진자요양급여비용총액", "건강보험 100/100본인부담금총액",
				"보훈 본인일부부담금" };

		String[] title2 = { "상병분류구분", "상병분류기호", "진료과목", "내과세부 전문과목", "당월요양개시일", "치식구분 우상", "치식구분좌상", "치식구분우하",
				"치식구분좌하" }; // 9

		String[] title3 = { "항", "목", "줄", "코드구분", "코드", "단가", "일투", "총투", "1회투약량", "금액", "상한가",
				"약제상한차액", "변경일", "치식우상", "치식좌상", "치식우하", "치식좌하" }; // 17
		
		String[] title4 = { "처방전발급번호", "처방일수", "반복조제횟수", "줄번호", "코드구분", "코드", "1회투약량", "1일투여횟수", "총투약일수" }; // 9

		String[] title5 = { "발생단위구분", "처방전발급번호", "줄번호", "특정내역구분", "특정내역" }; // 5

		// title 1
		int row = 0;
		// Row 0 is a 35-point title showing fname, merged across columns 0 to 17, the width every
		// section below fills.
		HSSFRow titleRow = sheet.createRow(row);
		titleRow.setHeightInPoints(35);
		HSSFCell titleCell = titleRow.createCell(0);
		ex.setText(ex.getCell(sheet, 0, 0), fname);
		titleCell.setCellStyle(styles.get("title"));
		sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, 17));
		row++;
		// Row 1 holds the claim number in columns 0 and 1 (written by the i == 0 case below), plus
		// a label and specSeqNo, each merged over two columns.
		ex.getCell(sheet, row, 0).setCellStyle(styles.get("common"));
		ex.getCell(sheet, row, 1).setCellStyle(styles.get("cell"));
		ex.getCell(sheet, row, 2).setCellStyle(styles.get("common"));
		ex.getCell(sheet, row, 3).setCellStyle(styles.get("common"));
		ex.getCell(sheet, row, 4).setCellStyle(styles.get("cell"));
		ex.getCell(sheet, row, 5).setCellStyle(styles.get("cell"));
		ex.setText(ex.getCell(sheet, row, 2), "명일련번호");
		ex.setText(ex.getCell(sheet, row, 4), specSeqNo);
		sheet.addMergedRegion(new CellRangeAddress(1, 1, 2, 3));
		sheet.addMergedRegion(new CellRangeAddress(1, 1, 4, 5));

		// Row 3 holds the section label; the fields begin in row 4.
		row += 2; // row=3
		ex.setText(ex.getCell(sheet, row, 0), " * 일반내역");
		row++;
		int p = 0;
		String vdt_str = "";
		// p is the next free column. Fields listed in the condition below take two merged columns;
		// the others take one. Tracing i = 1 to 11 gives p = 0, 1, 2, 4, 6, 7, 8, 10, 12, 14, 16
		// and ends at 18, so the first band fills columns 0 to 17.
		for (int i = 0; i < title1.length; i++) {
			if (i == 0) {
				// The first field goes in row 1, beside the sequence number, rather than into the
				// band.
				ex.setText(ex.getCell(sheet, 1, 0), title1[i]);
				ex.setText(ex.getCell(sheet, 1, 1), data1.get(i));
			} else if (i == 7) {
				// Field 7 gets a subheading in the row above and takes two merged columns.
				ex.setText(ex.getCell(sheet, row - 1, p), " * 청구구분");
				ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				ex.getCell(sheet, row, p + 1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row + 1, p + 1).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p + 1));
				sheet.addMergedRegion(new CellRangeAddress(row + 1, row + 1, p, p + 1));
				p += 2;
			} else if (i == 18) {
				// Field 18 takes two columns merged over both rows, then a 1 to 31 header and its
				// aligned value across the next eight merged columns. Field 19 restarts at column
				// 0 right after, so the p++ here positions nothing.
				String vdt = "1 2 3 4 5 6 7 8 9 10 11 12 13 14 15 16 17 18 19 20 21 22 23 24 25 26 27 28 29 30 31";
				ex.setText(ex.getCell(sheet, row, p), title1[i]);
				ex.getCell(sheet, row, p).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row, p + 1).setCellStyle(styles.get("common"));
				sheet.addMergedRegion(new CellRangeAddress(row, row + 1, p, p + 1));
				ex.setText(ex.getCell(sheet, row, p + 2), vdt);
				vdt_str = ex.alingData(data1.get(i)); // vdate alignment process
				ex.setText(ex.getCell(sheet, row + 1, p + 2), vdt_str);
				for (int j = 2; j < 10; j++) {
					ex.getCell(sheet, row, p + j).setCellStyle(styles.get("common"));
					ex.getCell(sheet, row + 1, p + j).setCellStyle(styles.get("cell"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row, row, p + 2, p + 9));
				sheet.addMergedRegion(new CellRangeAddress(row + 1, row + 1, p + 2, p + 9));
				p++;
			} else if (i == 12 || i == 19) {
				// Fields 12 and 19 each start a new band two rows down at column 0.
				row += 2;
				p = 0;
				ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				p++;
			} else {
				ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				if (i == 3 || i == 4 || i == 8 || i == 9 || i == 10 || i == 11 || i == 14 || i == 15 || i == 21
						|| i == 22) {
					for (int j = 0; j < 2; j++) {
						ex.getCell(sheet, row, p + j).setCellStyle(styles.get("common"));
						ex.getCell(sheet, row + 1, p + j).setCellStyle(styles.get("cell"));
					}
					sheet.addMergedRegion(new CellRangeAddress(row, row, p, p + 1));
					sheet.addMergedRegion(new CellRangeAddress(row + 1, row + 1, p, p + 1));
					p++;
				} else if (i == 33) {
					for (int j = 0; j < 2; j++) {
						ex.getCell(sheet, row, p + j).setCellStyle(styles.get("common"));
						ex.getCell(sheet, row + 1, p + j).setCellStyle(styles.get("cell"));
					}
					sheet.addMergedRegion(new CellRangeAddress(row, row, p, p + 1));
					sheet.addMergedRegion(new CellRangeAddress(row + 1, row + 1, p, p + 1));
					p++;
				}
				p++;
			}
		}

		// title 2
		row += 3;
		ex.setText(ex.getCell(sheet, row, 0), " * 상병내역");
		row++;
		// Nine headers, each two columns wide, fill columns 0 to 17.
		for (int i = 0; i < title2.length; i++) {
			ex.setText(ex.getCell(sheet, row, i * 2), title2[i]);
			for (int j = 0; j < 2; j++) {
				ex.getCell(sheet, row, i * 2 + j).setCellStyle(styles.get("common"));
			}
			sheet.addMergedRegion(new CellRangeAddress(row, row, i * 2, i * 2 + 1));
		}

		row++;
		// makeMergeCell receives the same count (9) and width (2) as the headers, and returns the
		// next free row.
		row = ex.makeMergeCell(data2, 9, 2, row, sheet, styles.get("cell"));

		// title 3
		row++;
		ex.setText(ex.getCell(sheet, row, 0), " * 진료내역");
		row++;
		// Headers 0 to 8 take one column each, header 9 is merged over columns 9 and 10, and later
		// headers shift right by one, so all 17 fill columns 0 to 17.
		for (int i = 0; i < title3.length; i++) {
			if (i == 9) {
				ex.setText(ex.getCell(sheet, row, i), title3[i]);
				for (int j = 0; j < 9; j++) {
					ex.getCell(sheet, row, i + j).setCellStyle(styles.get("common"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row, row, i, i + 1));
			} else if (i > 9) {
				ex.setText(ex.getCell(sheet, row, i + 1), title3[i]);
				ex.getCell(sheet, row, i + 1).setCellStyle(styles.get("common"));
			} else {
				ex.setText(ex.getCell(sheet, row, i), title3[i]);
				ex.getCell(sheet, row, i).setCellStyle(styles.get("common"));
			}
		}
		row++;
		// 17 matches the header count and 9 the merged column's index.
		row = ex.mergeSelectCell(data3, 17, row, 9, 1, 1, sheet, styles.get("cell"));

		// title 4
		row++;
		ex.setText(ex.getCell(sheet, row, 0), " * 처방내역");
		row++;
		// Same nine-by-two layout as the second section.
		for (int i = 0; i < title4.length; i++) {
			ex.setText(ex.getCell(sheet, row, i * 2), title4[i]);
			for (int j = 0; j < 2; j++) {
				ex.getCell(sheet, row, i * 2 + j).setCellStyle(styles.get("common"));
			}
			sheet.addMergedRegion(new CellRangeAddress(row, row, i * 2, i * 2 + 1));
		}

		row++;
		row = ex.makeMergeCell(data4, 9, 2, row, sheet, styles.get("cell"));

		// title 5
		row++;
		ex.setText(ex.getCell(sheet, row, 0), " * 특정내역기재란");
		row++;
		for (int i = 0; i < title5.length; i++) {
			// The first four headers take two columns each (0 to 7), and the last one takes
			// columns 8 to 17.
			if (i == title5.length-1) { // the last title spans ten columns
				ex.setText(ex.getCell(sheet, row, i * 2), title5[i]);
				for (int j = 0; j < 10; j++) {
					ex.getCell(sheet, row, i * 2 + j).setCellStyle(styles.get("common"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row, row, i * 2, i * 2 + 9));
			} else {
				ex.setText(ex.getCell(sheet, row, i * 2), title5[i]);
				for (int j = 0; j < 2; j++) {
					ex.getCell(sheet, row, i * 2 + j).setCellStyle(styles.get("common"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row, row, i * 2, i * 2 + 1));
			}
		}

		row++;
		// 5 matches title5.length and 4 is the index of the wide last column.
		row = ex.mergeSelectCell(data5, 5, row, 4, 9, 2, sheet, styles.get("cell"));

		row++;
		// Loops over title3.length (17), so columns 0 to 16 are auto-sized and then padded: 2000
		// extra units for column 5, 1000 for the rest. Widths are in 1/256ths of a character.
		for (int i = 0; i < title3.length; i++) {
			sheet.autoSizeColumn((short) i);
			if (i == 5) {
				sheet.setColumnWidth(i, sheet.getColumnWidth(i) + 2000);
			} else {
				sheet.setColumnWidth(i, sheet.getColumnWidth(i) + 1000);
			}
		}

		FileOutputStream fileOut = null;
		try {
			// The success message appears only after the whole workbook is written. On failure, an
			// error message is shown and the exception is logged.
			fileOut = new FileOutputStream(excel);
			wb.write(fileOut);
			SgMessageHnd.msgCommonView(null, "엑셀저장 성공");
		} catch (IOException e) {
			SgMessageHnd.msgErrorView(null, "엑셀저장 실패");
			logger.error("excel 파일 저장 도중 오류가 발생하였습니다.", e);
		} finally {
			// Closed in finally whether or not the write succeeded. A failed close is only logged.
			if (fileOut != null) {
				try {
					fileOut.close();
				} catch (IOException e) {
					logger.error("excel 파일 FileOutputStream close 도중 오류가 발생하였습니다.", e);
				}
			}
		}

	}
}
