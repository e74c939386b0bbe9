/*
 * Reads the records of five sam data files, shows one chosen dmdno and statement serial in a form,
 * and exports a statement to an Excel sheet. init scans the files H024.1 to H024.5 through the
 * DAO, which is given dmdnoList and returns one map per file from dmdno to a file position string.
 * Those five maps must exist before any serial lookup or form load. For a chosen dmdno, each
 * file's position goes through the shared fpos field, and the DAO returns that file's records.
 * Characters 10 to 14 of each record give the serial, used either to build specnoList or to pick
 * rows for setForm1 to setForm5. saveExcelFile does not touch this state; it lays out five
 * sections on one sheet with ExcelCom helpers.
 */
package hira.ddmd.jmc.client.presentation.controller.samview;

import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.form.samview.SViewDrugSpec082Frm;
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
 * Single shared instance returned by getController. dir is static, so every caller sees the path
 * from the last init.
 */
public class SViewDrugSpec082Controller {
	/**
	 * Log
	 */
	private final static Logger logger = Logger.getLogger(SViewDrugSpec082Controller.class);
	/**
	 * Controller
	 */
	private static SViewDrugSpec082Controller controller = new SViewDrugSpec082Controller();
	/**
	 * Form
	 */
	private SViewDrugSpec082Frm form;
	/**
	 * DAO
	 */
	private SviewDAO dao;
	/**
	 * 처방전 리스트
	 */
	public Vector<String> dmdnoList;
	/**
	 * 명세서 리스트
	 */
	private Vector<String> specnoList;
	/**
	 * 해당 처방전에 해당 하는 명세서 리스트
	 */
	private Vector<String> tempList;
	/**
	 * tempList ITERATION
	 */
	private Iterator<String> ite;

	/**
	 * <p>
	 * 생성자는 싱글톤으로 선언한다.
	 * </p>
	 * 
	 */
	private SViewDrugSpec082Controller() {
	};

	/** controller를 반환 */
	public static SViewDrugSpec082Controller getController() {
		return controller;
	}
	/**
	 * 자료 파일별 처방전번호 키 맵
	 */
	private HashMap<String, String> dmdnoKeyMap1;
	private HashMap<String, String> dmdnoKeyMap2;
	private HashMap<String, String> dmdnoKeyMap3;
	private HashMap<String, String> dmdnoKeyMap4;
	private HashMap<String, String> dmdnoKeyMap5;
	/**
	 * 자료 파일명
	 */
	String spFileName1 = "H024.1";
	/**
	 * The character at index 5 of each name is the digit that every switch below parses to choose
	 * a key map and a setForm method, e.g. "H024.3" gives 3.
	 */
	String spFileName2 = "H024.2";
	String spFileName3 = "H024.3";
	String spFileName4 = "H024.4";
	String spFileName5 = "H024.5";
	/**
	 * 파일 포인터 및 파일 변경을 위한
	 */
	private String fpos;
	/**
	 * keyname start pos<br>
	 * 처방전번호(0~9)
	 */
	int dmdnoStrtPos = 0;
	/**
	 * keyname 의 길이
	 */
	int dmdnoLen = 10;
	/**
	 * keyname start pos <br>
	 * 명세서일련번호(10~14)
	 */
	int specnoStrtPos = 10;
	/**
	 * keyname 의 길이
	 */
	int specnoLen = 5;
	/**
	 * Excel 파일
	 */
	private String excel;
	/**
	 * Directory path 를 읽는다.<br>
	 */
	static String dir;
	
	/**
	 * init
	 */
	public void init(String filePath) {
		
		// A new form and DAO on each init, so calling init again replaces the earlier form and
		// drops the earlier key maps when they are rebuilt.
		form = new SViewDrugSpec082Frm();
		dao = new SviewDAO();
		
		dir = filePath;
		
		dmdnoList = new Vector<String>();
		// Must run before getSpecSeqNoList, which reads the five key maps that this call fills.
		getDmdNoList();
		
		if (dmdnoList.size() > 0) {
			getSpecSeqNoList(dmdnoList.firstElement());
		} else {
			// With no dmdno, dmdnoList.firstElement() below throws NoSuchElementException. The
			// catch logs it and the form still opens with empty combo boxes; the same happens when
			// the first dmdno yields no serials.
			specnoList = new Vector<String>();
		}
		//ComboBox 처방전 설정
		setComboListDmdForm();
		// ComboBox 명세서
		setComboListSpecForm();
		try {
			//Load Data
			loadForm(dmdnoList.firstElement(),
					specnoList.firstElement());
		} catch (Exception e1) {
			logger.error("청구번호에 해당되는 자료 불러오기  설정 오류 err msg : "
					+ e1.getMessage());
		}

		 // Shown whether or not the load above succeeded.
		 form.viewForm();
	}

	/** 처방전 번호 리스트 */
	public void getDmdNoList() {
		//자료파일
		searchDmdNoList(spFileName1);
		searchDmdNoList(spFileName2);
		searchDmdNoList(spFileName3);
		searchDmdNoList(spFileName4);
		searchDmdNoList(spFileName5);
	}

	/** 처방전 현황 리스트 */
	public void searchDmdNoList(String filename) {
		//파일명에서 구분 숫자 검출
		switch (Integer.parseInt(filename.substring(5, 6))) {
		case 1:
			dmdnoKeyMap1 = dao.getSamPosKey(dir, filename,
					dmdnoStrtPos, dmdnoLen, dmdnoList);
			break;
		case 2:
			dmdnoKeyMap2 = dao.getSamPosKey(dir, filename,
					dmdnoStrtPos, dmdnoLen, dmdnoList);
			break;
		case 3:
			dmdnoKeyMap3 = dao.getSamPosKey(dir, filename,
					dmdnoStrtPos, dmdnoLen, dmdnoList);
			break;
		case 4:
			dmdnoKeyMap4 = dao.getSamPosKey(dir, filename,
					dmdnoStrtPos, dmdnoLen, dmdnoList);
			break;
		case 5:
			dmdnoKeyMap5 = dao.getSamPosKey(dir, filename,
					dmdnoStrtPos, dmdnoLen, dmdnoList);
			break;
		// A digit outside 1 to 5 leaves every map unchanged and never reads the file.
		default:
			break;
		}
	}

	/** 해당 명세서 번호 리스트 */
	public void getSpecSeqNoList(String dmdNo) {
		// Rebuilt from scratch so that choosing another dmdno does not mix in the serials of the
		// previous one.
		specnoList = new Vector<String>();
		//파일검색
		searchSpecSeqNoList(spFileName1, dmdNo);
		searchSpecSeqNoList(spFileName2, dmdNo);
		searchSpecSeqNoList(spFileName3, dmdNo);
		searchSpecSeqNoList(spFileName4, dmdNo);
		searchSpecSeqNoList(spFileName5, dmdNo);
	}

	/** 해당 명세서 현황 리스트 */
	public void searchSpecSeqNoList(String filename, String dmdNo) {
		String specnodata;
		//파일명에서 구분 숫자 검출
		switch (Integer.parseInt(filename.substring(5, 6))) {
		case 1:
			//파일포인터 값 설정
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
		default:
			break;
		}
		// Files with no entry for this dmdno add nothing.
		if (fpos != null) {
			//해당 KEY에 관련 된 데이타
			tempList = dao.getPosEndData(dir, filename,
					dmdnoStrtPos, dmdnoLen, fpos, dmdNo);
			ite = tempList.iterator();
			while (ite.hasNext()) {
				String str = ite.next();
				//숫자 Start pos 값으로 서브 스트링
				 specnodata = str.substring(specnoStrtPos, specnoStrtPos + specnoLen);
				 //해당 자료가 명세서 리스트에 없을 경우 명세서 리스트에 셋팅
				if(!specnoList.contains(specnodata)){
					specnoList.add(specnodata);
				}
			}
		}
	}

	/** set comboList */
	public void setComboListDmdForm() {
		form.setComboListDmd(dmdnoList);
	}

	/** set comboList */
	public void setComboListSpecForm() {
		form.setComboListSpec(specnoList);
	}

	/** set form */
	public void loadForm(String dmdNo, String dtlNo) throws Exception {

		// Files are loaded in order 1 to 5. An exception from the DAO or from parsing stops the
		// remaining files and reaches the caller.
		getChoiceData(spFileName1, dmdNo, dtlNo);
		getChoiceData(spFileName2, dmdNo, dtlNo);
		getChoiceData(spFileName3, dmdNo, dtlNo);
		getChoiceData(spFileName4, dmdNo, dtlNo);
		getChoiceData(spFileName5, dmdNo, dtlNo);

	}

	/** 해당 파일에서 선택한 명세서 자료를 폼에 설정 */
	public void getChoiceData(String filename, String dmdNo, String dtlNo) throws Exception {
		//파일명에서 구분 숫자 검출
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
		default:
			break;
		}
		//빈 값 String Vector
		Vector<String> listRowData = new Vector<String>();
		//해당 파일명에 fpos 데이타
		tempList = dao.getPosEndData(dir, filename,
				dmdnoStrtPos, dmdnoLen, fpos, dmdNo);
		ite = tempList.iterator();
		while (ite.hasNext()) {
			String str = ite.next();
			// Only rows whose five-character serial field equals dtlNo exactly are kept, so dtlNo
			// must have the form of the entries in specnoList.
			if (dtlNo.equals(str.substring(specnoStrtPos, specnoStrtPos + specnoLen))){
				listRowData.add(str);
			}
		}
		// Only failures from the form setters are caught and logged here; DAO failures above
		// propagate to the caller.
		try {
			//해당 자료 값을 대입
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
			default:
				break;
			}
		} catch (Exception e) {
			logger.error("getChoiceData() Error Message : " + e.getMessage());
		}
	}

	/**
	 * @return dir 리턴 값은 Directory 경로.<br>
	 */
	public String getDir() {
		// Returns the static path set by init, not the dir parameter of saveExcelFile.
		return dir;
	}
	/**
	 * 선택한 경로(dir)와 파일명(fname)을 합쳐 excel 파일로 저장한다.
	 */
	public void saveExcelFile(String dir, String fname, ArrayList<String> data1, ArrayList<String> data2,
			ArrayList<String> data3, ArrayList<String> data4, ArrayList<String> data5, String dmdNo, String specSeqNo) {
		
		// The dir parameter hides the static field. The output path is dir plus fname + ".xls",
		// stored in excel.
		excel = new File(dir, fname + ".xls").getAbsolutePath();

		HSSFWorkbook wb = new HSSFWorkbook();
		ExcelCom ex = ExcelCom.getCom();
		Map<String, HSSFCellStyle> styles = ex.createStyles(wb);
		HSSFSheet sheet = wb.createSheet("약국 요양급여 비용명세서(Ver.082)");
		// 명세서 파일
		String title1[]={"서식번호", "요양기관기호", "사업장(보장기관)기호","의료급여종별구분","공상등구분",
				"코드","접수번호","명세서일련번호","사유코드","가입자(세대주)성명","증번호(보장시설기호)",
				"수진자성명","수진자주민등록번호","처방전발급기관기호","조제투약일자","요양급여일수(투약일수)",
				"요양급여비용총액","본인일부부담금","청구액","지원금","진료비총액","보훈청구액","약제상한차액총액","수진자요양급여비용총액"};
		// 조제투약
		String title2[] = { "항", "목", "줄", "코드구분", "코드", "단가",
				"1일투약량,투약(실시)횟수", "총투약일수(실시횟수)",
				"1회투약량", "금액", "상한가",
				"약제상한차액", "조제구분" };
		// 처방
		String title3[] = { "처방전발급번호", "사용기간", "반복조제횟수", "줄번호",
				"코드구분", "코드", "1회투약량", "1일투여횟수", "총투약일수" };
		// 특정내역
		String title4[] = { "발생단위구분", "처방전발급번호", "줄번호", "특정내역구분",
				"특정내역" };

		//Excel Title 표시
		HSSFRow titleRow = sheet.createRow(0);
		titleRow.setHeightInPoints(35);
		HSSFCell titleCell = titleRow.createCell(0);
		ex.setText(ex.getCell(sheet, 0, 0), fname);
		titleCell.setCellStyle(styles.get("title"));
		//제목셀 합병
		sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, 12));
		//청구번호,명세서일련번호 항목만들기(색설정)
		ex.setText(ex.getCell(sheet, 1, 0), "청구번호");
		ex.setText(ex.getCell(sheet, 1, 1), dmdNo);
		ex.setText(ex.getCell(sheet, 1, 2), "명일련번호");
		ex.setText(ex.getCell(sheet, 1, 3), specSeqNo);
		ex.getCell(sheet, 1, 0).setCellStyle(styles.get("common"));
		ex.getCell(sheet, 1, 2).setCellStyle(styles.get("common"));
		ex.getCell(sheet, 1, 1).setCellStyle(styles.get("cell"));
		ex.getCell(sheet, 1, 3).setCellStyle(styles.get("cell"));
		
		// row is the header row of the current band and p is the next free column.
		int row = 2;
		int p = 0;

		ex.setText(ex.getCell(sheet, 4, 0), " * 일반내역");
		row = row + 1;
		p = 0;
		// i = 0, 9 and 17 each start a new band two rows down (rows 5, 7, 9) at column 0. Each
		// field takes one column, or two for the indices listed below. Worked trace: in the first
		// band, i = 1 takes columns 1-2, i = 2 takes 3-4, i = 3 takes 5 and i = 4 takes 6.
		for (int i = 0; i < title1.length; i++) {
			// When i is 5, p is 7, so the extra label goes on row 4, column 7, above the header
			// for i = 5.
			if (i == 5) {
				ex.setText(ex.getCell(sheet, row - 1, p), " * 청구구분");
				ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles
						.get("common"), styles.get("cell"));
				p++;
			} else {
				if (i == 0 || i == 9 || i == 17) {
					row += 2;
					p = 0;
					ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles
							.get("common"), styles.get("cell"));
					p++;
				} else {
					ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles
							.get("common"), styles.get("cell"));

					// These indices get a two-column merge on both the header row (common style)
					// and the value row (cell style), and p moves on by two.
					if (i == 1 || i == 2 || i == 11 || i == 13 || i == 14
							|| i == 19 || i == 21 || i == 22 || i == 23 || i == 24) {

						for (int j = 0; j < 2; j++) {
							ex.getCell(sheet, row, p + j).setCellStyle(
									styles.get("common"));
							ex.getCell(sheet, row + 1, p + j).setCellStyle(
									styles.get("cell"));
						}
						sheet.addMergedRegion(new CellRangeAddress(row, row, p,
								p + 1));
						sheet.addMergedRegion(new CellRangeAddress(row + 1,
								row + 1, p, p + 1));
						p++;
					}
					p++;
				}

			}
		}
		// Fills columns 11 and 12 from row 5 down, no matter where row stands; these columns lie
		// to the right of the general bands, which end at column 10.
		int row2 = 5;
		ex.setText(ex.getCell(sheet, row2, 11), "상병분류기호");
		ex.getCell(sheet, row2, 11).setCellStyle(styles.get("header"));
		ex.getCell(sheet, row2, 12).setCellStyle(styles.get("header"));
		sheet.addMergedRegion(new CellRangeAddress(row2, row2, 11, 12));
		row2++;
		if (data2 != null)
			for (int i = 0; i < data2.size(); i++, row2++) {
				ex.setText(ex.getCell(sheet, row2, 11), data2.get(i));
				ex.getCell(sheet, row2, 11).setCellStyle(styles.get("cell"));
				ex.getCell(sheet, row2, 12).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(row2, row2, 11, 12));
			}

		// After the loop row is 9, the last band's header row. Adding 3 skips its value row and
		// one blank row, so the next label lands on row 12.
		row += 1;
		row += 2;

		ex.setText(ex.getCell(sheet, row, 0), " * 조제투약내역");
		row = row + 1;

		for (int i = 0; i < title2.length; i++) {
			ex.setText(ex.getCell(sheet, row, i), title2[i]);
			ex.getCell(sheet, row, i).setCellStyle(styles.get("common"));
		}
		row = row + 1;
		// makeCell gets 13 columns, matching title2, and its return value becomes the current row.
		row = ex.makeCell(data3, 13, row, sheet, styles.get("cell"));

		row = row + 1;
		ex.setText(ex.getCell(sheet, row, 0), " * 처방내역사항");
		row = row + 1;
		for (int i = 0; i < title3.length; i++) {
			// The first title3 header is merged across columns 0 to 4, and the remaining eight
			// shift right by 4 into columns 5 to 12.
			if (i == 0) {
				ex.setText(ex.getCell(sheet, row, i), title3[i]);
				for (int j = 0; j < 5; j++) {
					ex.getCell(sheet, row, i + j).setCellStyle(
							styles.get("common"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row, row, i, i + 4));
			} else {
				ex.setText(ex.getCell(sheet, row, i + 4), title3[i]);
				ex.getCell(sheet, row, i + 4).setCellStyle(styles.get("common"));
			}
		}
		row = row + 1;
		// 9 is the number of title3 headers; the return value becomes the current row.
		row = ex.mergeSelectCell(data4, 9, row, 0, 4, 1, sheet, styles
				.get("cell"));

		row = row + 1;
		ex.setText(ex.getCell(sheet, row, 0), " * 특정내역 기재란");
		row = row + 1;

		// The first four headers take two columns each (0-1, 2-3, 4-5, 6-7); the last starts at
		// column 8 and is merged through column 12.
		for (int i = 0; i < title4.length; i++) {
			if (i == title4.length - 1) {
				ex.setText(ex.getCell(sheet, row, i * 2), title4[i]);
				for (int j = 0; j < 5; j++) {
					ex.getCell(sheet, row, i * 2 + j).setCellStyle(
							styles.get("common"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row, row, i * 2, i
						* 2 + 4));
			} else {
				ex.setText(ex.getCell(sheet, row, i * 2), title4[i]);

				for (int j = 0; j < 2; j++) {
					ex.getCell(sheet, row, i * 2 + j).setCellStyle(
							styles.get("common"));
				}

				sheet.addMergedRegion(new CellRangeAddress(row, row, i * 2, i
						* 2 + 1));
			}

		}

		row = row + 1;
		row = ex.mergeSelectCell(data5, 5, row, 4, 4, 2, sheet, styles
				.get("cell"));
		row = row + 1;

		// title2 has 13 entries, so columns 0 to 12 are auto-sized and then widened. POI widths
		// are in 1/256 of a character, so 2000 adds about 7.8 characters and 1000 about 3.9.
		for (int i = 0; i < title2.length; i++) {
			sheet.autoSizeColumn((short) i);
			if (i == 0 || i == 1 || i == 4 || i == 5 || i == 16 || i == 10)
				sheet.setColumnWidth(i, sheet.getColumnWidth(i) + (short) 2000);
			else
				sheet.setColumnWidth(i, sheet.getColumnWidth(i) + (short) 1000);
		}

		FileOutputStream fileOut = null;
		// Both outcomes show a dialog with a null parent; an IOException is also logged with its
		// stack trace.
		try {
			fileOut = new FileOutputStream(excel);
			wb.write(fileOut);
			SgMessageHnd.msgCommonView(null, "엑셀저장 성공");
		} catch (IOException e) {
			SgMessageHnd.msgErrorView(null, "엑셀저장 실패");
			logger.error("excel 파일 저장 도중 오류가 발생하였습니다.", e);
		} finally {
			// The stream is closed only if it was opened. A failure while closing is logged and
			// not rethrown.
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
