/*
 * Loads a treatment-material and drug purchase notice from three fixed-width data files into a
 * form, and writes such a notice to an .xls workbook. init must run first: it sets the data
 * directory, fills the claim-number list from all three files while storing a per-file map from
 * claim number to a start position, then gathers report types for the first claim and loads that
 * selection into the form. getReportList and loadForm reuse those maps, so they depend on init
 * having built them. Every lookup goes through SviewDAO and overwrites the shared fields fpos,
 * tempList and ite, so calls must not overlap. saveExcelFile builds its sheet only from the lists
 * passed to it.
 */
package hira.ddmd.jmc.client.presentation.controller.samview;

import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.form.samview.SViewTreatmentDrugBuyNotice030Frm;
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

public class SViewTreatmentDrugBuyNotice030Controller {
	private static final Logger logger = Logger.getLogger(SViewTreatmentDrugBuyNotice030Controller.class);
	
	// Singleton 객체 선언
	private static SViewTreatmentDrugBuyNotice030Controller controller = new SViewTreatmentDrugBuyNotice030Controller();
	private SViewTreatmentDrugBuyNotice030Frm form;
	private SviewDAO dao;
	
	// Vector형 선언
	public Vector<String> aplnoList;
	private Vector<String> reportList;
	private Vector<String> tempList;
	
	// iterator 변수 선언 
	private Iterator<String> ite;
	
	// HashMap 선언
	private HashMap<String, String> aplnoKeyMap1;
	/**
	 * One map per data file, keyed by claim number, holding the start position that getPosEndData
	 * later reads from; only searchAplNoList fills them.
	 */
	private HashMap<String, String> aplnoKeyMap2;
	private HashMap<String, String> aplnoKeyMap3;
	
	// 사용 파일명 변수 선언
	String spFileName1 = "H060.1";
	String spFileName2 = "H060.2";
	String spFileName3 = "H060.3";
	
	// 사용 변수 선언
	private String fpos; // 시작 위치정보
	/**
	 * Each record holds the 12-character claim number at offsets 0 to 11 and a one-character
	 * report type at offset 12.
	 */
	int aplnoStrtPos = 0;
	int aplnoLen = 12;
	int reportStrtPos = 12;
	int reportLen = 1;
	
	// 사용 String 변수 선언
	private String excel; // 엑셀파일 저장 풀경로
	
	/**
	 * Static, yet init writes it through this, so every caller of the singleton shares the last
	 * directory set.
	 */
	static String dir; // 데이터 디렉토리 경로
	
	// 싱글톤
	private SViewTreatmentDrugBuyNotice030Controller() {
		
	}
	
	public static SViewTreatmentDrugBuyNotice030Controller getController() {
		return controller;
	}
	
	/**
	 * 샘뷰 전환후 처음시작할때.
	 * @param filePath : 데이터 디렉토리 경로
	 */
	public void init(String filePath) {
		form = new SViewTreatmentDrugBuyNotice030Frm();
		dao = new SviewDAO();
		this.dir = filePath;
		
		aplnoList = new Vector<String>();
		getAplNoList();
		
		// Report types are gathered only for the first claim number, which is the one loadForm
		// shows first.
		if(aplnoList.size() > 0){
			getReportList(aplnoList.firstElement());
		}else{
			reportList = new Vector<String>();
		}
		
		setComboListAplForm();
		setComboListReportForm();
		
		// If either list is empty, firstElement throws NoSuchElementException; it is caught and
		// logged here, so the form still opens.
		try {
			loadForm(aplnoList.firstElement(), reportList.firstElement());
		} catch (Exception e1) {
			logger.error("청구번호에 해당되는 자료 불러오기  설정 오류 err msg : "+e1.getMessage());
		}
		
		form.viewForm();
	}

	/**
	 * 청구번호리스트를 가져옴
	 */
	public void getAplNoList() {
		searchAplNoList(spFileName1);
		searchAplNoList(spFileName2);
		searchAplNoList(spFileName3);
	}
	
	/**
	 * 청구번호리스트를 검색함
	 */
	public void searchAplNoList(String filename) {
		// Character 5 of a name like "H060.2" is the digit after the dot, so "H060.2" selects the
		// second map; any digit other than 1 to 3 leaves every map unchanged.
		switch(Integer.parseInt(filename.substring(5, 6))) {
			case 1:
				aplnoKeyMap1 = dao.getSamPosKey(dir, filename, aplnoStrtPos, aplnoLen, aplnoList);
				break;
			case 2:
				aplnoKeyMap2 = dao.getSamPosKey(dir, filename, aplnoStrtPos, aplnoLen, aplnoList);
				break;
			case 3:
				aplnoKeyMap3 = dao.getSamPosKey(dir, filename, aplnoStrtPos, aplnoLen, aplnoList);
				break;
		}
	}
	
	/**
	 * 신고구분 리스트를 가져옴
	 * @param aplNo
	 */
	public void getReportList(String aplNo) {
		// The list is rebuilt on each call, and file 1 is not searched because the report type is
		// read only from files 2 and 3.
		reportList = new Vector<String>();
		searchReportList(spFileName2, aplNo);
		searchReportList(spFileName3, aplNo);
	}

	/**
	 * 신고구분 리스트 검색함
	 * @param filename
	 */
	public void searchReportList(String filename, String aplNo) {
		String reportdata;
		
		switch(Integer.parseInt(filename.substring(5, 6))) {
		case 1:
			fpos = aplnoKeyMap1.get(aplNo);
			break;
		case 2:
			fpos = aplnoKeyMap2.get(aplNo);
			break;
		case 3:
			fpos = aplnoKeyMap3.get(aplNo);
			break;
		}
		
		// 데이터의 신고구분값을 중복 없이 리스트에 추가
		if(fpos != null) {
			tempList = dao.getPosEndData(dir, filename, aplnoStrtPos, aplnoLen, fpos, aplNo);
			
			ite = tempList.iterator();
			String str;
			while(ite.hasNext()) {
				str = ite.next();
				reportdata = str.substring(reportStrtPos, reportStrtPos + reportLen);
				// Duplicates are skipped, so the list keeps each report type once, in the order
				// first met across file 2 and then file 3.
				if(reportList.contains(reportdata) == false) {
					reportList.add(reportdata);
				}
			}
		}
	}
	
	/**
	 * Form의 청구번호 콤보박스 내용을 변경
	 */
	public void setComboListAplForm() {
		form.setComboListApl(aplnoList);
	}
	
	/**
	 * Form의 신고구분 콤보박스 내용을 변경
	 */
	public void setComboListReportForm() {
		form.setComboListReport(reportList);
	}
	
	/**
	 * 선택한 청구번호와 신고구분에 해당되는 자료를 불러옴
	 * @param aplNo
	 * @param reportNo
	 * @throws Exception
	 */
	public void loadForm(String aplNo, String reportNo) throws Exception {
		getChoiceData(spFileName1, aplNo, reportNo);
		getChoiceData(spFileName2, aplNo, reportNo);
		getChoiceData(spFileName3, aplNo, reportNo);
	}
	
	/**
	 * 선택한 청구번호와 신고구분에 해당되는 자료를 불러오기 설정함
	 * @param filename
	 * @param aplNo
	 * @param reportNo
	 */
	public void getChoiceData(String filename, String aplNo, String reportNo) throws Exception {
		Vector<String> listRowData;
		
		switch(Integer.parseInt(filename.substring(5, 6))) {
			case 1:
				fpos = aplnoKeyMap1.get(aplNo);
				break;
			case 2:
				fpos = aplnoKeyMap2.get(aplNo);
				break;
			case 3:
				fpos = aplnoKeyMap3.get(aplNo);
				break;
		}
				
		listRowData = new Vector<String>();
		tempList = dao.getPosEndData(dir, filename, aplnoStrtPos, aplnoLen, fpos, aplNo);
		
		ite = tempList.iterator();
		String str;
		while(ite.hasNext()) {
			str = ite.next();

			// File 1 records are all kept as common data; records of files 2 and 3 are kept only
			// when their offset-12 character equals the chosen report type.
			if(filename.substring(5, 6).equals("1")){
				listRowData.add(str);
			}else{
				if(reportNo.equals(str.substring(reportStrtPos, reportStrtPos + reportLen))) {
					listRowData.add(str);
				}
			}
		}
		
		// Only errors from filling the form are caught; an exception from the DAO call propagates
		// and stops loadForm before it reaches the later files.
		try {
			switch(Integer.parseInt(filename.substring(5, 6))) {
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
	 * 엑셀변환
	 * @param dir 저장 디렉토리 경로
	 * @param fname 생성할 파일명
	 * @param data1 서식 공통 자료
	 * @param data2 구입내역 자료
	 * @param data3 수진자 사용내역 자료
	 * @param aplNo 신청번호
	 * @param reportTp 신고서구분
	 */
	public void saveExcelFile(String dir, String fname, ArrayList<String> data1, ArrayList<String> data2, ArrayList<String> data3, String aplNo, String reportTp){
		// The full path gets the .xls suffix and is kept in the excel field for the write below.
		excel = new File(dir, fname + ".xls").getAbsolutePath();
		
		FileOutputStream fileOut = null;
		HSSFWorkbook wb = new HSSFWorkbook();
		ExcelCom ex = ExcelCom.getCom();
		Map<String, HSSFCellStyle> styles = ex.createStyles(wb);
		
		// TitleRow - 저장 파일명 내용
		HSSFSheet sheet = wb.createSheet("치료재료 및 약제구입내역 통보서(Ver.030)");
		// Row 형태의 배열(Cell)
		String[] title1 = { "서식번호", "요양기관기호", "담당자성명", "구입신고 총건수", "참조란" };
		String[] title2 = { "줄번호", "신고품목코드", "품명/제조회사명/수입업소명", "규격", "단위", "구입기관사업장등록번호", "구입기관상호", "선납품구분", "구입일자", "구입량", "구입가", "개당단가" };
		String[] title3 = { "줄번호", "수진자주민번호", "수진자성명", "사용일자" };

		HSSFRow titleRow = sheet.createRow(0);
		titleRow.setHeightInPoints(35);
		HSSFCell titleCell = titleRow.createCell(0);
		
		ex.setText(ex.getCell(sheet, 0, 0), fname); // 저장 파일명 내용
		titleCell.setCellStyle(styles.get("title"));
		// The title spans columns 0 to 11, the same twelve columns used by the purchase table
		// below.
		sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, 11));
		
		// 신청번호, 신고서구분의 타이틀 생성
		ex.setText(ex.getCell(sheet, 1, 0), "신청번호");
		ex.setText(ex.getCell(sheet, 1, 2), "신고서구분");
		ex.setText(ex.getCell(sheet, 1, 1), aplNo);
		ex.setText(ex.getCell(sheet, 1, 3), reportTp);
		ex.getCell(sheet, 1, 0).setCellStyle(styles.get("common"));
		ex.getCell(sheet, 1, 2).setCellStyle(styles.get("common"));
		ex.getCell(sheet, 1, 1).setCellStyle(styles.get("cell"));
		ex.getCell(sheet, 1, 3).setCellStyle(styles.get("cell"));
		
		// data 1 영역 작성
		int row = 2; // 2부터 시작하기 위함
		int p = 0;
		int pos = 0;
		int pos2 = 0;
		// Every title except the last goes through drawVerticalCell at its own column; the last
		// title takes a two-row label cell plus a wide value cell.
		for (int i = 0; i < title1.length; i++) {
			if (i == title1.length - 1) {
				ex.setText(ex.getCell(sheet, row, p), title1[i]);
				ex.getCell(sheet, row, p).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row + 1, p).setCellStyle(styles.get("common"));
				sheet.addMergedRegion(new CellRangeAddress(row, row + 1, p, p));
				
				p++;
				// 병합 영역의 첫 셀에 값을 기록해야 표시됨
				ex.setText(ex.getCell(sheet, row, p), data1.get(i));
				// Styles go on both rows of all seven columns so the merged block has a uniform
				// look; with five titles the label lands in column 4 and the value spans columns 5
				// to 11.
				for(int j = 0; j < 7; j++) {
					ex.getCell(sheet, row, p + j).setCellStyle(styles.get("cell"));
					ex.getCell(sheet, row + 1, p + j).setCellStyle(styles.get("cell"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row, row + 1, p, p + 6));
			} else {
				ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				p++;
			}
		}
		// Skips the two rows used by the block above and leaves one empty row, so the purchase
		// header goes to row 5.
		row += 3;		
		
		// data 2 영역 작성
		for (int i = 0; i < title2.length; i++) {
			ex.setText(ex.getCell(sheet, row, i), title2[i]);
			ex.getCell(sheet, row, i).setCellStyle(styles.get("common"));
		}
		row++;
		
		// Each data2 row is laid out across 12 columns, one per title2 entry, and the returned row
		// index becomes the current row.
		row = ex.makeCell(data2, 12, row, sheet, styles.get("cell2"));
		row++;
		
		// data 3 영역 작성 (항목당 3칸 병합)
		for (int i = 0; i < title3.length; i++) {
			ex.setText(ex.getCell(sheet, row, i * 3), title3[i]);
			for(int j = 0; j < 3; j++) {
				ex.getCell(sheet, row, i * 3 + j).setCellStyle(styles.get("common"));
			}
			sheet.addMergedRegion(new CellRangeAddress(row, row, i * 3, i * 3 + 2));
		}
		row++;
		
		row = ex.makeMergeCell(data3, 4, 3, row, sheet, styles.get("cell"));
		row++;
		
		for (int i = 0; i < title2.length; i++) {
			// Column widths are in units of 1/256 of a character, so adding 1000 widens each
			// column by about four characters beyond the auto size.
			sheet.autoSizeColumn((short) i);
			sheet.setColumnWidth(i, sheet.getColumnWidth(i) + 1000);
        }
		
		try {
		    fileOut = new FileOutputStream(excel);
		    wb.write(fileOut);
		 
		    // The success or failure dialog has no parent window because null is passed.
		    SgMessageHnd.msgCommonView(null, "엑셀저장 성공");
		} catch (IOException e) {
			SgMessageHnd.msgErrorView(null, "엑셀저장 실패");
		    logger.error("excel 파일 저장 도중 오류가 발생하였습니다.", e);
		} finally {
		    // The stream is closed in finally so the file handle is released on a write failure
		    // too; a close failure is only logged.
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
