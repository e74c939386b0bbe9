/*
 * Singleton controller that shows a claim document in a viewer form and can export one claim to an
 * .xls sheet using Apache POI. init or initMedi must run first: each builds a map from claim
 * numbers to file positions through the DAO, fills the form's combo box with the numbers and loads
 * the first claim. loadForm then reads that claim's records from the stored position and pushes
 * each one into the form. The static dir and dmmandFileName and the instance fields dmdnoKeyMap
 * and dmdnoList are shared by these methods, so loadForm depends on the last init call.
 */
package hira.ddmd.jmc.client.presentation.controller.samview;

import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.form.samview.SViewDemand085Frm;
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

public class SViewDemand085Controller {
	private static final Logger logger = Logger.getLogger(SViewDemand085Controller.class);
	
	/**
	 * The constructor is private and the single instance is created eagerly, so callers reach the
	 * controller only through getController.
	 */
	private SViewDemand085Controller() {}
	private static SViewDemand085Controller controller = new SViewDemand085Controller();
	
	public static SViewDemand085Controller getController() {
		return controller;
	}
	
	/**
	 * A new form is built on every init call, even when the open-flag guard then skips everything
	 * else.
	 */
	private SViewDemand085Frm form;				//요양급여(의료급여)비용심사청구서(공통) ver.085 form
	private SviewDAO dao;
	
	/**
	 * Holds claim numbers in the order the key reader adds them; the first element is loaded on
	 * open.
	 */
	public Vector<String> dmdnoList;			//청구번호 List
	
	/**
	 * Maps each claim number to the position string that getPosEndData needs to find that claim's
	 * records.
	 */
	private HashMap<String, String> dmdnoKeyMap;
	private Iterator<String> ite;

	static String dir;	//디렉토리명
	static String dmmandFileName;			//심사문건명

	/**
	 * These are passed to the DAO as the offset and length of the claim number.
	 */
	int demandStrtPos = 6;	//청구번호 시작위치
	int demandLen = 10;		//청구번호 길이
	
	private String excel;
	
	/**
	 * 초기값 설정
	 * @param folderName		디렉토리명
	 */	
	public void init(String folderName) {
		form = new SViewDemand085Frm();
		dao = new SviewDAO();
		// The viewer opens only when the DAO's open flag is unset, and the flag is set at once so
		// that a repeated call does nothing.
		if(!dao.getDmdOpenFlag()) {
			dao.setDmdOpenFlag(true);
			dir = folderName;
			// init always reads the document named H010, while initMedi takes the name from its
			// caller.
			dmmandFileName = "H010";
			dmdnoList = new Vector<String>();
			
			/**
			 * 청구번호의 키 생성 (파일의 시작 위치)
			 */
			dmdnoKeyMap = dao.getSamPosKeyReader(dir, dmmandFileName, demandStrtPos, demandLen, dmdnoList);
			
			try {
				// If filling the combo box fails, the error is only logged and the first claim is
				// still loaded.
				setComboListDmdForm();
			} catch (Exception e) {
				logger.error("setComboListDmdForm() Error Message : " + e.getMessage());
			}
	    	// Loads the first claim number only when the key reader found one.
	    	if(!dmdnoList.isEmpty()) {
	    		loadForm(dmdnoList.firstElement());
	    	}
	    	
			form.viewForm();
		}
	}

	/**
	 * 초기값
	 * @param folderName		디렉토리명
	 * @param filename 			요양문건명
	 */	
	public void initMedi(String folderName, String filename) {
		form = new SViewDemand085Frm();
		dao = new SviewDAO();
		if(!dao.getDmdOpenFlag()) {
			dao.setDmdOpenFlag(true);
			dir = folderName;
			dmmandFileName = filename;
			dmdnoList = new Vector<String>();
			
			/**
			 * 청구번호의 키 생성 (파일의 시작 위치)
			 */
			dmdnoKeyMap = dao.getSamPosKeyMediReader(dir, dmmandFileName, demandStrtPos, demandLen, 0, dmdnoList);
			
			try {
				setComboListDmdForm();
			} catch (Exception e) {
				logger.error("초기화 setComboListDmdForm() Error Message : " + e.getMessage());
			}
			
	    	if(!dmdnoList.isEmpty()) {
	    		loadForm(dmdnoList.firstElement());
	    	}
			
			form.viewForm();
		}
	}


	/**
	 * 청구번호 set
	 */
	public void setComboListDmdForm() {
		form.setComboListDmd(dmdnoList);
	}
	
	/**
	 * 청구번호 선택 시 콤보안의 내용을 화면에 set
	 * @param dmdNo				청구번호
	 */
	public void loadForm(String dmdNo) {
		Vector<String> listRowData = new Vector<String>();
		String str = null;
		String fpos = null;
		
		try {
    		
    		// Uses the position that the key reader stored for this claim number.
    		fpos = dmdnoKeyMap.get(dmdNo);
			listRowData = dao.getPosEndData(dir, dmmandFileName, demandStrtPos, demandLen, fpos, dmdNo);
	
			ite = listRowData.iterator();
			while(ite.hasNext()) {
				str = ite.next();
				// Records go to the form in read order; any exception stops the loop and is only
				// logged.
				form.setForm(str);
			}	
		} catch (Exception e) {
			logger.error("loadForm() Error Message : " + e.getMessage());
		}
	}
	
	
	/**
	 * 파일저장 .xls형식
	 * 
	 * @param fname (.xls)파일의 이름
	 */
	public void saveExcelFile(String dir, String fname, ArrayList<String> data1, ArrayList<String> data2, String dmdno) {
		
		int p, row;
		
		String[] title1 = new String[] {"청구서서식버전", "명세서서식버전", "서식번호", "요양기관(의료급여기관)기호"
									   ,"수신기관", "보험자종별구분(의료급여진료구분)", "청구구분", "청구단위구분"
									   ,"진료구분", "진료분야구분", "진료형태", "진료년월", "건수", "요양급여비용총액1"
									   ,"본인일부부담금", "본인부담상한액초과금 총액", "청구액", "지원금", "장애인의료비"
									   ,"요양급여비용총액2,진료비총액", "보훈청구액", "건강보험(의료급여)100/100본인부담금총액"
									   ,"보훈 본인일부부담금", "청구일자", "청구인", "작성자성명", "작성자생년월일"
									   ,"검사승인번호", "대행청구단체기호", "참조란"};
		String[] title2 = new String[] {"진료(조제)일수", "의(약)사수", "차등지수", "차등수가청구액"};
		
		// The dir parameter hides the static field, so the file goes to the caller's directory,
		// not the one opened by init.
		excel = new File(dir, fname + ".xls").getAbsolutePath();
		
		HSSFWorkbook wb = new HSSFWorkbook(); 
		ExcelCom ex = ExcelCom.getCom();
		Map<String, HSSFCellStyle> styles = ex.createStyles(wb); 
		
		HSSFSheet sheet = wb.createSheet("요양급여(의료급여)비용심사청구서(공통)ver.085"); 
		HSSFRow titleRow = sheet.createRow(0); 
		titleRow.setHeightInPoints(35);
		HSSFCell titleCell = titleRow.createCell(0);
		
		ex.setText(ex.getCell(sheet, 0, 0), fname);
		titleCell.setCellStyle(styles.get("title")); 
		// The title in cell (0,0) is merged across columns 0 to 7.
		sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, 7));

		ex.setText(ex.getCell(sheet, 2, 0), "청구번호");
		ex.setText(ex.getCell(sheet, 2, 1), dmdno);
		
		ex.getCell(sheet, 2, 0).setCellStyle(styles.get("common"));
		ex.getCell(sheet, 2, 1).setCellStyle(styles.get("cell"));
		
		// Indexes 0, 8, 16 and 24 each start a new pair of header and value rows (rows 4, 6, 8 and
		// 10). Index 27 sits at column 3 and spans columns 3 to 6, index 28 lands at column 7, and
		// index 29 moves to row 12. data1.get(i) here needs at least 30 entries.
		row = 2;
		p = 0;
		for(int i = 0; i < title1.length; i++) {
			if(i == 0 || i == 8 || i == 16 || i == 24) {
				row += 2;
				p = 0;
				ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				p++;
			} else if(i == 27) {
				ex.setText(ex.getCell(sheet, row, p), title1[i]);
				ex.getCell(sheet, row, p).setCellStyle(styles.get("common"));
				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p + 3));
				
				ex.setText(ex.getCell(sheet, row + 1, p), data1.get(i));
				for(int j = 0; j < 4; j++) {
					ex.getCell(sheet, row + 1, p + j).setCellStyle(styles.get("cell"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row + 1, row + 1, p, p + 3));
				p += 4;
			} else if (i == title1.length - 1) {
				row += 2;
				p = 0;
				
				ex.setText(ex.getCell(sheet, row, p), title1[i]);
				ex.getCell(sheet, row, p).setCellStyle(styles.get("common"));
				
				ex.getCell(sheet, row + 1, p).setCellStyle(styles.get("common"));
				sheet.addMergedRegion(new CellRangeAddress(row, row + 1, p, p));
				
				p++;
				ex.setText(ex.getCell(sheet, row, p), data1.get(i));
				for(int j = 0; j < 7; j++) {
					ex.getCell(sheet, row, p  + j).setCellStyle(styles.get("cell"));
					ex.getCell(sheet, row + 1, p  + j).setCellStyle(styles.get("cell"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row, row +1, p, p + 6));
			} else {
				ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				p++;
			}
		}
		
		// Starting from row 12, the subtitle goes on row 15 and the four headers on row 16, each
		// merged over two columns (0–1, 2–3, 4–5, 6–7).
		row += 3;
		ex.setText(ex.getCell(sheet, row, 0), " * 차등수가 적용구분");
		row++;
		
		for(int i = 0; i < title2.length; i++) {
			ex.setText(ex.getCell(sheet, row, i * 2), title2[i]);
			
			for(int j = 0; j < 2; j++) {
				ex.getCell(sheet, row, (i * 2) + j).setCellStyle(styles.get("common"));
			}
			sheet.addMergedRegion(new CellRangeAddress(row, row, i * 2, i * 2 + 1));
		}
		
		row++;
		// makeMergeCell writes data2 from row 17 and returns the row that row takes next.
		row = ex.makeMergeCell(data2, 4, 2, row, sheet, styles.get("cell"));
		row++;
		
		for(int i = 0; i < title1.length; i++) {
			sheet.autoSizeColumn((short)i);
			// Each of the first 30 columns gets 2000 units (1/256 of a character each) added to
			// its auto-sized width.
			sheet.setColumnWidth(i, sheet.getColumnWidth(i) + 2000);
		}
		
		FileOutputStream fileOut = null;
		try {
			fileOut = new FileOutputStream(excel);
			
			wb.write(fileOut);
			
			// A dialog reports success or failure, and the stream is closed in finally on both
			// paths.
			SgMessageHnd.msgCommonView(null, "엑셀저장 성공");
		} catch(IOException e) {
			SgMessageHnd.msgErrorView(null, "엑셀저장 실패");
			logger.error("excel 파일 저장 도중 오류가 발생하였습니다.", e);
		} finally {
			if(fileOut != null) {
				try {
					fileOut.close();
				} catch(IOException ioErr) {
					logger.error("excel 파일 FileOutputStream close 도중 오류가 발생하였습니다.");
				}
			}
		}
		
	}
}
