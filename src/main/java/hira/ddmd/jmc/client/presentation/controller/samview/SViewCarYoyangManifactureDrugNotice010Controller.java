/*
 * Singleton controller that reads three sample files (C070.1, C070.2, C070.3) through the DAO and
 * shows their records for an application number on a form. init must run first. It sets the shared
 * static dir, collects application numbers into aplnoList and builds one position map per file,
 * then loads the first number and shows the form. getChoiceData looks up each file's map to find
 * where the chosen number's records start and hands them to the matching form section.
 * saveExcelFile writes three lists into a single .xls sheet, below a title row and an
 * application-number row.
 */
package hira.ddmd.jmc.client.presentation.controller.samview;

import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.form.samview.SViewCarYoyangManifactureDrugNotice010Frm;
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
 * 의료기관 자체조제,제제약 내역 통보서 조회 컨트롤러 클래스
 */

public class SViewCarYoyangManifactureDrugNotice010Controller {
	private static final Logger logger = Logger.getLogger(SViewCarYoyangManifactureDrugNotice010Controller.class);

	/**
	 * Created eagerly and the constructor is private, so every getController caller shares this
	 * instance and its fields.
	 */
	private static SViewCarYoyangManifactureDrugNotice010Controller controller = new SViewCarYoyangManifactureDrugNotice010Controller();

	private SViewCarYoyangManifactureDrugNotice010Frm form;
	private SviewDAO dao;

	/**
	 * The same Vector is passed to the DAO for all three files, so it gathers numbers from each of
	 * them.
	 */
	public Vector<String> aplnoList; //신청번호 리스트
	private Vector<String> tempList;
	private Iterator<String> ite;

	/**
	 * Keyed by application number; each value is passed as fpos to getPosEndData when that file is
	 * read.
	 */
	private HashMap<String,String> aplnoKeyMap1; //신청번호별 filepos맵
	private HashMap<String,String> aplnoKeyMap2; //신청번호별 filepos맵
	private HashMap<String,String> aplnoKeyMap3; //신청번호별 filepos맵

	/**
	 * default 생성자
	 */
	private SViewCarYoyangManifactureDrugNotice010Controller() {
	}

	public static SViewCarYoyangManifactureDrugNotice010Controller getController() {
		return controller;
	}

	/**
	 * sample 파일명
	 */
	String spFileName1 = "C070.1";
	/**
	 * The sixth character of each name (substring 5 to 6) selects the map and form section, e.g.
	 * "C070.2" gives 2.
	 */
	String spFileName2 = "C070.2";
	String spFileName3 = "C070.3";
	/**
	 * Holds the position from the most recent getChoiceData lookup, shared across calls.
	 */
	private String fpos;

	/**
	 * 신청번호 시작위치
	 */
	int aplnoStrtPos = 0;

	/**
	 * 신청번호 길이
	 */
	int aplnoLen = 12;
	private String excel;
	/**
	 * Static and set by init; saveExcelFile takes its own dir parameter, which hides this field
	 * inside that method.
	 */
	static String dir;

	/**
	 * 초기설정
	 * @param filePath 파일 경로
	 */
	public void init(String filePath) {
		this.form = new SViewCarYoyangManifactureDrugNotice010Frm();
		this.dao = new SviewDAO();
		// Must be set before getAplNoList because each DAO call reads dir.
		dir = filePath;
		getAplNoList();
		setComboListAplForm();
		try {
			// firstElement throws when no numbers were found; the catch only logs it, so the form
			// is still shown.
			loadForm(aplnoList.firstElement());
		} catch (Exception e1) {
			logger.error("신청번호에 해당되는 자료 불러오기  설정 오류 err msg : " + e1.getMessage());
		}
		form.viewForm();
	}

	/**
	 * 신청번호 가져오기
	 */
	public void getAplNoList() {
		// A fresh Vector on each call keeps repeated calls from adding to an old list.
		aplnoList = new Vector<String>();
		searchAplNoList(spFileName1);
		searchAplNoList(spFileName2);
		searchAplNoList(spFileName3);
	}

	/**
	 * 파일명으로 신청번호 찾기
	 * @param filename 파일명
	 */
	public void searchAplNoList(String filename) {
		// A non-digit sixth character throws NumberFormatException; a digit other than 1 to 3
		// matches no case and changes no map.
		int key = Integer.parseInt(filename.substring(5,6));
		switch (key) {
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

	public void setComboListAplForm() {
		form.setComboListApl(aplnoList);
	}

	public void loadForm(String aplNo) throws Exception {
		getChoiceData(spFileName1, aplNo);
		getChoiceData(spFileName2, aplNo);
		getChoiceData(spFileName3, aplNo);
	}

	/**
	 * 파일명과 신청번호로 자료읽어오기
	 * @param filename 파일명
	 * @param aplNo 신청번호
	 * @throws Exception 
	 */
	public void getChoiceData(String filename, String aplNo) throws Exception {
		int key = Integer.parseInt(filename.substring(5,6));
		switch (key) {
		case 1:
			// An aplNo missing from the map yields null, which is passed on to getPosEndData
			// unchanged.
			fpos = aplnoKeyMap1.get(aplNo);
			break;
		case 2:
			fpos = aplnoKeyMap2.get(aplNo);
			break;
		case 3:
			fpos = aplnoKeyMap3.get(aplNo);
			break;
		}
		Vector<String> listRowData = new Vector<String>();
		tempList = dao.getPosEndData(dir, filename, aplnoStrtPos, aplnoLen, fpos, aplNo);
		// Copies the DAO result into a new vector, so the form gets its own list rather than
		// tempList.
		ite = tempList.iterator();
		while (ite.hasNext()) {
			String str = ite.next();
			listRowData.add(str);
		}
		// Only form-setting errors are caught and logged here; DAO exceptions propagate to the
		// caller.
		try {
			switch (key) {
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
			logger.error("getChoiceData() Error Message : " + e.getMessage());
		}
	}
	
	public void saveExcelFile(String dir, String fname, ArrayList<String> data1, ArrayList<String> data2, ArrayList<String> data3, String aplNo) {
		
		// The output file is fname plus ".xls" inside the dir parameter.
		excel = new File(dir, fname + ".xls").getAbsolutePath();
		HSSFWorkbook wb = new HSSFWorkbook();
		ExcelCom ex = ExcelCom.getCom();
		Map<String, HSSFCellStyle> styles = ex.createStyles(wb);
		HSSFSheet sheet = wb.createSheet("의료기관 자체조제,제제약 내역 통보서(ver.010)");
		//제목셀
		HSSFRow titleRow = sheet.createRow(0);
		titleRow.setHeightInPoints(35f);
		HSSFCell titleCell = titleRow.createCell(0);
		ex.setText(ex.getCell(sheet,0,0), fname);
		titleCell.setCellStyle(styles.get("title"));
		// The title spans columns 0 to 12, the same 13 columns used by the later sections.
		sheet.addMergedRegion(new CellRangeAddress(0,0,0,12));
		//신청번호
		ex.setText(ex.getCell(sheet,1,0), "신청번호");
		ex.setText(ex.getCell(sheet,1,1), aplNo);
		ex.getCell(sheet,1,0).setCellStyle(styles.get("common"));
		ex.getCell(sheet,1,1).setCellStyle(styles.get("cell"));
		//1번 자료(C070.1)
		int row = 3;
		int cellNum = 0;
		String[] cData1 = new String[data1.size()];
		data1.toArray(cData1);
		String[] title1 = {"서식번호", "의료기관기호", "담당자", "총건수"};
		// These sizes add up to 13 (3+3+4+3), matching the width of the title merge.
		int[] cellSize1 = {3,3,4,3};
		row = ex.setExcelData(title1, cellNum, cellSize1, row, false, sheet, styles.get("common"));
		row = ex.setExcelData(cData1, cellNum, cellSize1, row, false, sheet, styles.get("cell"));
		String[] title1_1 = {"참조란"};
		int[] cellSize1_1 = {12};

		row = ex.setExcelRowData(title1_1, cData1, 4, cellSize1_1, row, 3, sheet, styles);
		
		// Leaves one empty row between sections.
		row++;
		
		//2번 자료(C070.2)
		String[] cData2 = new String[data2.size()];
		data2.toArray(cData2);
		String[] title2 = {"줄번호", "조제,제제구분", "투여형태", "주요효능군", "코드", "품명", "시,도,군,구청 신고일", "청구가", "규격", "단위", "가격적용일", "조제,제제약 효능 및 효과", "조제,제제약 용법 및 용량"};
		int[] cellSize2 = {1,1,1,1,1,1,1,1,1,1,1,1,1};
		row = ex.setExcelData(title2, cellNum, cellSize2, row, false, sheet, styles.get("common"));
		row = ex.setExcelData(cData2, cellNum, cellSize2, row, true, sheet, styles.get("cell"));
		
		row++;
		
		//3번 자료(C070.3)
		String[] cData3 = new String[data3.size()];
		data3.toArray(cData3);
		String[] title3 = {"줄번호", "구입기관 사업자등록번호", "구입기관 상호명", "사용약품 코드구분", "사용약품 코드", "사용약품명", "사용약품 규격", "사용약품 단위", "사용약품 구입일자", "사용약품 단위당가격", "사용약품 분량", "사용약품 분량단위", "사용약품 분량당가격"};
		int[] cellSize3 = {1,1,1,1,1,1,1,1,1,1,1,1,1};
		row = ex.setExcelData(title3, cellNum, cellSize3, row, false, sheet, styles.get("common"));
		row = ex.setExcelData(cData3, cellNum, cellSize3, row, true, sheet, styles.get("cell"));
		
		row++;
		//column resize
		for (int i = 0; i < 13; i++) {
			sheet.autoSizeColumn((short)i);
			sheet.setColumnWidth(i, sheet.getColumnWidth(i)+1000);
		}
		FileOutputStream fileOut = null;
		try {
			// FileOutputStream replaces any existing file of the same name.
			fileOut = new FileOutputStream(excel);
			wb.write(fileOut);
			SgMessageHnd.msgCommonView(null, "엑셀저장 성공");
		} catch (IOException e) {
			SgMessageHnd.msgErrorView(null, "엑셀저장 실패");
			logger.error("excel 파일 저장 도중 오류가 발생하였습니다.", e);
		} finally {
			// The stream is closed in finally so it is released even when write fails; a close
			// failure is only logged.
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
