/*
 * Singleton controller that opens a claim form, fills its combo box with claim numbers read from a
 * file, and shows the rows of one claim; it also exports claim data to an .xls workbook. init or
 * initMedi stores the folder and file name in static fields and asks the DAO for a map from claim
 * number to position while filling dmdnoList. It then fills the combo and loads the first claim.
 * loadForm relies on that map and those static fields, so it must follow one of the init methods.
 * saveExcelFile does not use that state and writes its workbook from its own arguments.
 */
package hira.ddmd.jmc.client.presentation.controller.samview;

import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.form.samview.SViewDemand080Frm;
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

public class SViewDemand080Controller {
	
	/**
	 * log4j Logger
	 */
	private final static Logger logger = Logger
			.getLogger(SViewDemand080Controller.class);

	/**
	 * Created eagerly; the constructor is private, so callers share this one instance through
	 * getController.
	 */
	private static SViewDemand080Controller controller = new SViewDemand080Controller();

	private SViewDemand080Frm form;

	private SviewDAO dao;

	public Vector<String> dmdnoList;
	
	private HashMap<String, String> dmdnoKeyMap;	
	
	private Iterator<String> ite;

	/**
	 * Static, so each init call replaces the folder that loadForm reads for every caller.
	 */
	static String dir;

	static String dmmandFileName;

	private SViewDemand080Controller() {

	}

	public static SViewDemand080Controller getController() {
		return controller;
	}

	/**
	 * The same start and length pair is passed to every DAO call, so the key map and the row
	 * lookup use the same settings.
	 */
	int demandStrtPos = 6, demandLen = 10;
	
	private String excel;

	public void init(String folderName) {
		form = new SViewDemand080Frm();
		dao = new SviewDAO();
		// The form is built only when the DAO reports its open flag unset, and the flag is set
		// before any loading.
		if(!dao.getDmdOpenFlag()) {
			dao.setDmdOpenFlag(true);
			
			dir = folderName;
			// init always reads the fixed name "H010"; initMedi takes the name from its caller
			// instead.
			dmmandFileName = "H010";
			
			dmdnoList = new Vector<String>();
			
			dmdnoKeyMap = dao.getSamPosKeyReader(dir, dmmandFileName, demandStrtPos, demandLen, dmdnoList);
			
			// A failure while filling the combo is only logged, and loading the first claim still
			// goes ahead.
			try {
				setComboListDmdForm();
			} catch(Exception e) {
				logger.error("초기화 setComboListDmdForm() Error Message : " + e.getMessage());
			}
			
			// When the reader put no entries in dmdnoList nothing is loaded and the form is shown
			// empty.
			if(!dmdnoList.isEmpty()) {
				loadForm(dmdnoList.firstElement());
			}
			
			form.viewForm();
		}
	}
	
	public void initMedi(String folderName, String filename) {
		form = new SViewDemand080Frm();
		dao = new SviewDAO();
		if(!dao.getDmdOpenFlag()) {
			dao.setDmdOpenFlag(true);
			
			dir = folderName;
			dmmandFileName = filename;
			
			dmdnoList = new Vector<String>();
			
			dmdnoKeyMap = dao.getSamPosKeyMediReader(dir, dmmandFileName, demandStrtPos, demandLen, 0, dmdnoList);
			
			try {
				setComboListDmdForm();
			} catch(Exception e) {
				logger.error("setComboListDmdForm() Error Message : " + e.getMessage());
			}
			
			if(!dmdnoList.isEmpty()) {
				loadForm(dmdnoList.firstElement());
			}
			
			form.viewForm();
		}
	}

	public void setComboListDmdForm() {
		form.setComboListDmd(dmdnoList);
	}
	
	/**
	 * Looks up the stored position for dmdNo and asks the DAO for that claim's rows, then passes
	 * each row to the form in order; an exception is logged, and rows already passed stay on the
	 * form.
	 */
	public void loadForm(String dmdNo) {
		Vector<String> listRowData = new Vector<String>();
		String str = null, fpos = null;		
		try {			
			fpos = dmdnoKeyMap.get(dmdNo);
			listRowData = dao.getPosEndData(dir, dmmandFileName, demandStrtPos, demandLen, fpos, dmdNo);
			
			ite = listRowData.iterator();
			while(ite.hasNext()) {
				str = ite.next();
				form.setForm(str);
			}
		} catch(Exception e) {
			logger.error("loadForm() Error Message : " + e.getMessage());
		}
	}
	
	/**
     * 청구서 내용을 excel 파일로 저장
     * @param dir 저장 경로
     * @param fname 파일명(제목)
     * @param data1 청구서 항목 데이터
     * @param data2 차등수가 적용구분 데이터
     * @param dmdno 청구번호
     */
	public void saveExcelFile(String dir, String fname, ArrayList<String> data1, ArrayList<String> data2, String dmdno) {
		String[] title1 = {"청구서서식버전", "명세서서식버전", "서식번호", "요양기호", "수신기관", "보험자종별", "청구구분", "청구단위구분", 
				"진료구분", "진료분야구분", "진료형태", "진료년월", "건수", "요양급여비용총액", "본인일부부담금", "본인부담금상한액초과금", "청구액", 
				"지원금", "장애인의료비", "진료비총액", "보훈청구액", "청구일자", "청구인성명", "작성자성명", "작성자생년월일", "검사승인번호", "대행청구단체", "참조란"};
		String[] title2 = {"진료(조제)일수", "의(약)사수", "차등지수", "차등수가청구액"};
		// The dir parameter hides the static field, so the output goes to the caller's folder as
		// fname + ".xls".
		excel = new File(dir, fname + ".xls").getAbsolutePath();
		HSSFWorkbook wb = new HSSFWorkbook();
		ExcelCom ex = ExcelCom.getCom();
		Map<String, HSSFCellStyle> styles = ex.createStyles(wb);
		
		HSSFSheet sheet = wb.createSheet("요양급여(의료급여)비용심사청구서(공통)ver.080");
		
		HSSFRow titleRow = sheet.createRow(0);
		titleRow.setHeightInPoints(35);
		HSSFCell titleCell = titleRow.createCell(0);
		ex.setText(ex.getCell(sheet, 0, 0), fname);
		titleCell.setCellStyle(styles.get("title"));
		// The title spans row 0, columns 0 to 7.
		sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, 7));
		ex.setText(ex.getCell(sheet, 2, 0), "청구번호");
		ex.setText(ex.getCell(sheet, 2, 1), dmdno);
		ex.getCell(sheet, 2, 0).setCellStyle(styles.get("common"));
		ex.getCell(sheet, 2, 1).setCellStyle(styles.get("cell"));
		
		// Indexes 0, 8, 16 and 24 each start a new row pair, so titles begin at row 4. Indexes 0–7
		// fill rows 4/5, 8–15 rows 6/7 and 16–23 rows 8/9. Row 10/11 holds index 24 at column 0,
		// index 25 over columns 1–5 and index 26 over columns 6–7. data1 needs at least 28 entries
		// with the same indexes as title1.
		int row = 2, p = 0;
		for(int i = 0; i < title1.length; i++) {			
			if(i != 0 && i != 8 && i != 16 && i != 24) {
				if(i == 26) { /* 대행청구단체 셀 */
					ex.setText(ex.getCell(sheet, row, p), title1[i]);
					ex.getCell(sheet, row, p).setCellStyle(styles.get("common"));										
					ex.getCell(sheet, row, p + 1).setCellStyle(styles.get("common"));
					sheet.addMergedRegion(new CellRangeAddress(row, row, p, p + 1));
					/* 명세서 데이터 테이블 생성 */
					ex.setText(ex.getCell(sheet, row + 1, p), data1.get(i));
					for(int j = 0; j < 2; j++) {
						ex.getCell(sheet, row + 1, p + j).setCellStyle(styles.get("cell"));
					}
					sheet.addMergedRegion(new CellRangeAddress(row + 1, row + 1, p, p + 1));
					p = p + 2;
				} else {
					// Index 25 spans five merged columns; index 26 follows on the same row pair.
					if(i == 25) {
						ex.setText(ex.getCell(sheet, row, p), title1[i]);
						ex.getCell(sheet, row, p).setCellStyle(styles.get("common"));										
						sheet.addMergedRegion(new CellRangeAddress(row, row, p, p + 4));
						/* 명세서 데이터 테이블 생성 */
						ex.setText(ex.getCell(sheet, row + 1, p), data1.get(i));
						for(int j = 0; j < 5; j++) {
							ex.getCell(sheet, row + 1, p + j).setCellStyle(styles.get("cell"));
						}
						sheet.addMergedRegion(new CellRangeAddress(row + 1, row + 1, p, p + 4));
						p = p + 5;
					} else {
						// The last title (index 27) gets rows 12/13 to itself: its title is merged
						// down two rows in column 0, and its value is merged over columns 1–8 on
						// both rows.
						if(i == title1.length - 1) {
							row = row + 2;
							p = 0;
							ex.setText(ex.getCell(sheet, row, p), title1[i]);
							ex.getCell(sheet, row, p).setCellStyle(styles.get("common"));
							ex.getCell(sheet, row + 1, p).setCellStyle(styles.get("common"));
							sheet.addMergedRegion(new CellRangeAddress(row, row + 1, p, p));
							p++;
							ex.setText(ex.getCell(sheet, row, p), data1.get(i));
							for(int j = 0; j < 8; j++) {
								ex.getCell(sheet, row, p + j).setCellStyle(styles.get("cell"));
								ex.getCell(sheet, row + 1, p + j).setCellStyle(styles.get("cell"));
							}
							sheet.addMergedRegion(new CellRangeAddress(row, row + 1, p, p + 7));
						} else {
							ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles.get("common"), styles.get("cell"));
							p++;
						}
					}
				}
			} else {
				row = row + 2;
				p = 0;
				ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				p++;
			}
		}

		// After the loop row is 12, so the note goes on row 15 and the four headers on row 16.
		// Each header covers two merged columns, for columns 0–7 in all.
		row = row + 3;
		ex.setText(ex.getCell(sheet, row, 0), " * 차등수가 적용구분");
		row = row + 1;
		/* head table(title2) */
		for(int i = 0; i < title2.length; i++) {
			ex.setText(ex.getCell(sheet, row, i*2), title2[i]);
			for(int j = 0; j < 2; j++) {
				ex.getCell(sheet, row, i*2 + j).setCellStyle(styles.get("common"));
			}
			sheet.addMergedRegion(new CellRangeAddress(row, row, i*2, i*2 + 1));
		}
		row = row + 1;
		// makeMergeCell returns the row to use next, and the data2 values start on row 17.
		row = ex.makeMergeCell(data2, 4, 2, row, sheet, styles.get("cell"));
		
		row = row + 1;
		
		for(int i = 0; i < title1.length; i++) {
			sheet.autoSizeColumn((short)i);
			// Column widths in POI are in 1/256 of a character, so 2000 adds about eight
			// characters after autosizing columns 0–27.
			sheet.setColumnWidth(i, sheet.getColumnWidth(i) + 2000);
		}

		FileOutputStream fileOut = null;
		try {
            // Writes over any existing file of that name. The success popup appears only after the
            // write returns; an IOException shows an error popup and is logged instead.
            fileOut = new FileOutputStream(excel);			
			wb.write(fileOut);
			/* 메시지 팝업 설정 */
			SgMessageHnd.msgCommonView(null, "엑셀저장 성공");
		} catch (IOException e) {
			SgMessageHnd.msgErrorView(null, "엑셀저장 실패");
			logger.error("excel 파일 저장 도중 오류가 발생하였습니다.", e);
        } finally {
            // Runs whether or not the write succeeded; a failed close is only logged.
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
