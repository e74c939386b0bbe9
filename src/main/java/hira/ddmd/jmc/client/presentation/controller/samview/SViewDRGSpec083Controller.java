/*
 * Backs a viewer for one claim form whose rows are spread over four fixed-width files, D020.1 to
 * D020.4, and exports a chosen claim and spec to an Excel sheet. init scans each file once through
 * the DAO into a per-file map keyed by claim number. It then collects the spec numbers for the
 * first claim, fills both combo lists and loads the matching rows into the form's four sections.
 * Every per-file step picks its map and form section from the digit after the dot in the file
 * name, and passes the looked-up position to the read through the shared fpos field. saveExcelFile
 * uses only its parameters: it lays the four lists out on one sheet whose headers span columns 0
 * to 14, then writes it.
 */
package hira.ddmd.jmc.client.presentation.controller.samview;

import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.form.samview.SViewDRGSpec083Frm;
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
 * One shared instance is reached through getController. init must run first, because it creates
 * the form and DAO and fills the key maps that every other lookup reads.
 */
public class SViewDRGSpec083Controller {

	private static final Logger logger = Logger
			.getLogger(SViewDRGSpec083Controller.class);

	private SViewDRGSpec083Controller() {

	}

	private static SViewDRGSpec083Controller controller = new SViewDRGSpec083Controller();

	private SViewDRGSpec083Frm form;
	private SviewDAO dao;

	/**
	 * Claim numbers for the claim combo; this same list is handed to the DAO scan of all four
	 * files.
	 */
	public Vector<String> dmdnoList;
	/**
	 * Distinct spec numbers for the currently chosen claim, in first-seen order, rebuilt by
	 * getSpecSeqNoList.
	 */
	private Vector<String> specnoList;

	/**
	 * Scratch state that each lookup overwrites, so calls must not overlap.
	 */
	private Vector<String> tempList;
	private Iterator<String> ite;

	/**
	 * One map per file, keyed by claim number, holding the position string later passed back to
	 * getPosEndData. Each is null until getDmdNoList has run.
	 */
	private HashMap<String, String> dmdnoKeyMap1;
	private HashMap<String, String> dmdnoKeyMap2;
	private HashMap<String, String> dmdnoKeyMap3;
	private HashMap<String, String> dmdnoKeyMap4;

	public static SViewDRGSpec083Controller getController() {
		return controller;
	}

	/**
	 * The character at index 5 selects the map and form section, e.g. "D020.3" gives 3.
	 */
	String spFileName1 = "D020.1";
	String spFileName2 = "D020.2";
	String spFileName3 = "D020.3";
	String spFileName4 = "D020.4";

	/**
	 * Set by a switch and read right after it; a digit that matches no case leaves the previous
	 * value in place.
	 */
	private String fpos;

	/**
	 * Each row starts with a 10-character claim number at index 0, followed by a 5-character spec
	 * number at index 10. For example, a row beginning "ABCDEFGHIJ00012" has claim "ABCDEFGHIJ"
	 * and spec "00012".
	 */
	int dmdnoStrtPos = 0;
	int dmdnoLen = 10;
	int specnoStrtPos = 10;
	int specnoLen = 5;

	private String excel;
	static String dir;

	/**
	 * The order is required: the key maps must exist before specs are looked up, and both lists
	 * must exist before they reach the combos and loadForm.
	 */
	public void init(String filePath) {
		form = new SViewDRGSpec083Frm();
		dao = new SviewDAO();
		dir = filePath;

		dmdnoList = new Vector<String>();
		getDmdNoList();

		if (dmdnoList.size() > 0) {
			getSpecSeqNoList(dmdnoList.firstElement());

		} else {
			// With no claims, an empty list still goes to the spec combo instead of null.
			specnoList = new Vector<String>();
		}
		setComboListDmdForm();
		setComboListSpecForm();

		try {
			// On an empty list, firstElement throws NoSuchElementException; the catch below logs
			// it, so the form still opens.
			loadForm(dmdnoList.firstElement(), specnoList.firstElement());
		} catch (Exception e1) {
			logger.error("청구번호에 해당되는 자료 불러오기  설정 오류 err msg : "
					+ e1.getMessage());
		}

		form.viewForm();
	}

	/**
	 * 1. 기능 : 청구번호 리스트를 가져온다.<br>
	 */

	public void getDmdNoList() {

		searchDmdNoList(spFileName1);
		searchDmdNoList(spFileName2);
		searchDmdNoList(spFileName3);
		searchDmdNoList(spFileName4);

	}

	public void searchDmdNoList(String filename) {



		// parseInt throws NumberFormatException if index 5 is not a digit; digits outside 1 to 4
		// do nothing.
		switch (Integer.parseInt(filename.substring(5, 6))) {
		case 1:

				dmdnoKeyMap1 = dao.getSamPosKey(dir, filename, dmdnoStrtPos, dmdnoLen,
						dmdnoList);

			break;
		case 2:

				dmdnoKeyMap2 = dao.getSamPosKey(dir, filename, dmdnoStrtPos, dmdnoLen,
						dmdnoList);

			break;
		case 3:

				dmdnoKeyMap3 = dao.getSamPosKey(dir, filename, dmdnoStrtPos, dmdnoLen,
						dmdnoList);

			break;
		case 4:

				dmdnoKeyMap4 = dao.getSamPosKey(dir, filename, dmdnoStrtPos, dmdnoLen,
						dmdnoList);

			break;

		default:
			break;
		}

	}

	/**
	 * Starts from a new list so that specs from a previously chosen claim are not kept.
	 */
	public void getSpecSeqNoList(String dmdNo) {

		specnoList = new Vector<String>();


		searchSpecSeqNoList(spFileName1,dmdNo);
		searchSpecSeqNoList(spFileName2,dmdNo);
		searchSpecSeqNoList(spFileName3,dmdNo);
		searchSpecSeqNoList(spFileName4,dmdNo);

	}

	public void searchSpecSeqNoList(String filename,String dmdNo) {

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

		default:
			break;
		}


		// A file with no entry for this claim adds nothing.
		if (fpos != null) {
			tempList = dao.getPosEndData(dir, filename,dmdnoStrtPos, dmdnoLen, fpos,
					dmdNo);

			ite = tempList.iterator();
			while (ite.hasNext()) {
				String str = ite.next();
				// Each row needs at least 15 characters, or substring throws
				// StringIndexOutOfBoundsException.
				String specnodata = str.substring(specnoStrtPos, specnoStrtPos+specnoLen);

				// Removes duplicates across rows and across all four files with a linear contains.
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
	 * Fills the four sections one file at a time. A DAO exception propagates and skips the later
	 * files, while a form setter failure is only logged.
	 */
	public void loadForm(String dmdNo, String dtlNo) throws Exception {

		getChoiceData(spFileName1, dmdNo, dtlNo);
		getChoiceData(spFileName2, dmdNo, dtlNo);
		getChoiceData(spFileName3, dmdNo, dtlNo);
		getChoiceData(spFileName4, dmdNo, dtlNo);



	}

	public void getChoiceData(String filename, String dmdNo, String dtlNo)
			throws Exception {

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

		default:
			break;
		}


		Vector<String> listRowData = new Vector<String>();


		tempList = dao.getPosEndData(dir, filename, dmdnoStrtPos, dmdnoLen, fpos,
				dmdNo);
		ite = tempList.iterator();
		while (ite.hasNext()) {
			String str = ite.next();

			// Keeps only rows whose spec number equals dtlNo; if none match, the section gets an
			// empty list.
			if (dtlNo.equals(str.substring(specnoStrtPos,
					specnoStrtPos + specnoLen))) {
				listRowData.add(str);
			}
		}

		// Logged rather than rethrown, so the remaining files still load.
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

			default:
				break;
			}
		} catch (Exception e) {
			logger.error("getChoiceData() Error Message : " + e.getMessage());
		}

	}

	/**
	 * Returns the static path last set by init.
	 */
	public String getDir() {
		return dir;
	}

	/**
	 * The dir parameter shadows the static field, so the caller chooses the output folder.
	 */
	public void saveExcelFile(String dir, String fname,
			ArrayList<String> data1,ArrayList<String> data2, ArrayList<String> data3,ArrayList<String> data4,
			String dmdNo, String specSeqNo) {

		// Becomes fname plus ".xls" inside dir; FileOutputStream truncates any existing file of
		// that name.
		excel = new File(dir, fname + ".xls").getAbsolutePath();

		// The index of each title drives its column placement in the loop below; title1 has 37
		// entries, indices 0 to 36.
		String[] title1 = { "서식번호", "요양기관기호", "공란", "공란", "공상등구분", "코드", "접수번호",
				"명세서일련번호", "사유코드", "가입자(세대주)성명", "증번호(보장시설기호)", "수진자성명",
				"수진자주민등록번호", "진료결과", "요양일수", "입원일수/내원(방문)횟수", "도착경로", "입원경로",
				"질병군번호", "질병군부가코드", "", "", "", "", "요양급여비용총액",
				"본인일부부담금", "본인부담상한액초과금", "청구액", "지원금", 
				"행위별총진료비", "장애인의료비", "공란", "100/100 본인부담총액","비급여총액",
				"진료비총액","보훈청구액","건강보험 100/100 본인부담금총액" };
		String[] title2 = { "주진단분류기호", "요양개시일", "진료과목", "기타진단분류기호1", "기호2", "기호3",
				"기호4", "기호5", "기호6", "기호7", "기호8", "기호9", "기호10" };
		String[] title3 = { "항", "줄", "코드" };
		String[] title4 = { "발생단위구분", "줄", "특정내역구분", "특정내역" };

		HSSFWorkbook wb = new HSSFWorkbook();
		ExcelCom ex = ExcelCom.getCom();
		Map<String, HSSFCellStyle> styles = ex.createStyles(wb);

		HSSFSheet sheet = wb.createSheet("질병군 요양급여 비용명세서(Ver.083)");

		// 제목
		HSSFRow titleRow = sheet.createRow(0);
		titleRow.setHeightInPoints(35);
		HSSFCell titleCell = titleRow.createCell(0);
		ex.setText(ex.getCell(sheet, 0, 0), fname);
		titleCell.setCellStyle(styles.get("title"));
		// Spans columns 0 to 14, the same width as the blocks below.
		sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, 14));

		// 청구번호
		ex.setText(ex.getCell(sheet, 1, 0), "청구번호");
		ex.setText(ex.getCell(sheet, 1, 1), dmdNo);
		ex.setText(ex.getCell(sheet, 1, 2), "명일련번호");
		ex.setText(ex.getCell(sheet, 1, 3), specSeqNo);

		ex.getCell(sheet, 1, 0).setCellStyle(styles.get("common"));
		ex.getCell(sheet, 1, 2).setCellStyle(styles.get("common"));
		
		ex.getCell(sheet, 1, 1).setCellStyle(styles.get("cell"));
		ex.getCell(sheet, 1, 3).setCellStyle(styles.get("cell"));
	

		// 일반내역
		int row = 2;
		ex.setText(ex.getCell(sheet, row, 0), "* 일반내역");
		row++;
		int p = 0;

		// Titles go at row and values at row+1 in three bands. Indices 0-4 take two merged columns
		// each (0-9); 5, 6, 7 and 8 take 10, 11, 12-13 and 14. Index 9 starts band two at column
		// 0, with 10-18 in columns 1-9 and 19-23 in 10-14. Index 24 starts band three, with 25-35
		// in columns 1-11 and 36 merged over 12-14.
		for (int i = 0; i < title1.length; i++) {

			if (i > 4 && i < 9) {
				if (i == 5) {		//코드
					p = 10;
					// Written at row-1, the "* 일반내역" row, above the block that starts at column
					// 10.
					ex.setText(ex.getCell(sheet, row-1, p), " * 청구구분");
					ex.drawVerticalCell(title1, data1, i, p, row, sheet,
							styles.get("common"), styles.get("cell"));

					p++;
					
				} else if (i == 7) {
					// 명세서일련번호
					ex.drawVerticalCell(title1, data1, i, p, row, sheet,
							styles.get("common"), styles.get("cell"));

					for (int j = 0; j < 2; j++) {
						ex.getCell(sheet, row, p + j).setCellStyle(
								styles.get("common"));
						ex.getCell(sheet, row + 1, p + j).setCellStyle(
								styles.get("cell2"));
					}

					sheet.addMergedRegion(new CellRangeAddress(row, row, p,
							p + 1));
					sheet.addMergedRegion(new CellRangeAddress(row + 1, row + 1,
							p, p + 1));

					p = p + 2;
				} else {

					ex.drawVerticalCell(title1, data1, i, p, row, sheet,
							styles.get("common"), styles.get("cell"));
					p++;
				}
			} else if (i == 9 || i == 24) {	
				row = row + 2;
				p = 0;
				ex.drawVerticalCell(title1, data1, i, p, row, sheet,
						styles.get("common"), styles.get("cell2"));
				p++;
				
			} else if (i > 18 && i < 24) {
				if (i == 23) {
					//공란
					ex.drawVerticalCell(title1, data1, i, p, row, sheet,
							styles.get("common"), styles.get("cell2"));
					// Merges the title cells of indices 19 to 23, which sit in columns 10 to 14.
					sheet.addMergedRegion(new CellRangeAddress(row, row, 10, 14));
					p++;
				} else {

					ex.drawVerticalCell(title1, data1, i, p, row, sheet,
							styles.get("common"), styles.get("cell2"));
					p++;
				}
				

			} else if (i == 0 || i == 1 || i == 2 || i == 3 || i == 4) {
				
				ex.drawVerticalCell(title1, data1, i, p, row, sheet,
						styles.get("common"), styles.get("cell2"));

				for (int j = 0; j < 2; j++) {
					ex.getCell(sheet, row, p + j)
							.setCellStyle(styles.get("common"));
					ex.getCell(sheet, row + 1, p + j).setCellStyle(
							styles.get("cell2"));
				}

				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p + 1));
				sheet.addMergedRegion(new CellRangeAddress(row + 1, row + 1, p,
						p + 1));

				p = p + 2;
				
			} else if (i == 36) {
				// 금액내역
				ex.drawVerticalCell(title1, data1, i, p, row, sheet,
						styles.get("common"), styles.get("cell2"));

				for (int j = 0; j < 3; j++) {
					ex.getCell(sheet, row, p + j)
							.setCellStyle(styles.get("common"));
					ex.getCell(sheet, row + 1, p + j).setCellStyle(
							styles.get("cell2"));
				}

				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p + 2));
				sheet.addMergedRegion(new CellRangeAddress(row + 1, row + 1, p,
						p + 2));

				p = p + 3;
				
			} else {

				ex.drawVerticalCell(title1, data1, i, p, row, sheet,
						styles.get("common"), styles.get("cell2"));
				p++;
			}

		}

		// 진단내역
		row = row + 3;
		// After the loop, row is 7, the third band's title row, so this label lands on row 10 and
		// leaves its value row 8 and row 9 clear.
		ex.setText(ex.getCell(sheet, row, 0), " * 진단내역");
		row++;

		// Places column 0, then columns 1-3 merged, then indices 2-12 at i+2, which covers columns
		// 4 to 14.
		for (int i = 0; i < title2.length; i++) {
			if (i == 1) {
				ex.setText(ex.getCell(sheet, row, i), title2[i]);

				for (int j = 0; j < 3; j++) {
					ex.getCell(sheet, row, i + j).setCellStyle(
							styles.get("common"));
				}
				// i*3 equals 3 only because this branch runs for i == 1.
				sheet.addMergedRegion(new CellRangeAddress(row, row, i, i * 3));
			} else {
				if (i == 0) {
					ex.setText(ex.getCell(sheet, row, i), title2[i]);
					ex.getCell(sheet, row, i).setCellStyle(
							styles.get("common"));
				} else {
					ex.setText(ex.getCell(sheet, row, i + 2), title2[i]);
					ex.getCell(sheet, row, i + 2).setCellStyle(
							styles.get("common"));
				}
			}

		}
		row++;

		// mergeSelectCell returns the row that the next section continues from.
		row = ex.mergeSelectCell(data2,13, row, 1, 2, 1, sheet,
				styles.get("cell"));

		// 진료내역
		row++;
		ex.setText(ex.getCell(sheet, row, 0), " * 진료내역");
		row++;

		// Titles span columns 0-2, 3-5 and 6-14.
		for (int i = 0; i < title3.length; i++) {
			if (i == title3.length - 1) {
				ex.setText(ex.getCell(sheet, row, i * 3), title3[i]);

				for (int j = 0; j < 9; j++) {
					ex.getCell(sheet, row, (i * 3) + j).setCellStyle(
							styles.get("common"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row, row, i * 3,
						(i * 3) + 8));
			} else {
				ex.setText(ex.getCell(sheet, row, i * 3), title3[i]);

				for (int j = 0; j < 3; j++) {
					ex.getCell(sheet, row, (i * 3) + j).setCellStyle(
							styles.get("common"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row, row, i * 3,
						(i * 3) + 2));
			}
		}

		row++;

		row = ex.mergeSelectCell(data3,3, row, 2, 8, 3, sheet,
				styles.get("cell"));

		// 특정내역
		row++;
		ex.setText(ex.getCell(sheet, row, 0), " * 특정내역기재란");
		row++;

		// Titles span columns 0-1, 2-3, 4-5 and 6-14.
		for (int i = 0; i < title4.length; i++) {
			if (i == title4.length - 1) {
				ex.setText(ex.getCell(sheet, row, i * 2), title4[i]);

				for (int j = 0; j < 9; j++) {
					ex.getCell(sheet, row, (i * 2) + j).setCellStyle(
							styles.get("common"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row, row, i * 2,
						(i * 2) + 8));
			} else {
				ex.setText(ex.getCell(sheet, row, i * 2), title4[i]);

				for (int j = 0; j < 2; j++) {
					ex.getCell(sheet, row, (i * 2) + j).setCellStyle(
							styles.get("common"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row, row, i * 2,
						(i * 2) + 1));
			}
		}

		row++;
		row = ex.mergeSelectCell(data4,4, row, 3, 8, 2, sheet,
				styles.get("cell"));

		// 엑셀 헤더 컬럼 넓이 조절
		row++;
		// Sizes all 37 columns. Each is auto-fitted and then padded, by 2000 for the listed
		// columns and by 1000 for the rest, in POI's units of 1/256 of a character width.
		for (int i = 0; i < title1.length; i++) {
			sheet.autoSizeColumn((short) i);

			if (i == 11 || i == 14 || i == 17 || i == 18 || i == 28) {
				sheet.setColumnWidth(i, (sheet.getColumnWidth(i)) + 2000);
			} else {
				sheet.setColumnWidth(i, (sheet.getColumnWidth(i)) + 1000);
			}

		}

		FileOutputStream fileOut = null;
		try {
			fileOut = new FileOutputStream(excel);
			wb.write(fileOut);
			// The success message shows only after the workbook has been fully written.
			SgMessageHnd.msgCommonView(null, "엑셀저장 성공");
		} catch (IOException e1) {
			SgMessageHnd.msgErrorView(null, "엑셀저장 실패");
			logger.error("excel 파일 저장 도중 오류가 발생하였습니다.", e1);
		} finally {
			try {
				// fileOut stays null if the FileOutputStream constructor failed, so there is
				// nothing to close.
				if (fileOut != null)
					fileOut.close();
			} catch (IOException e) {
				logger
						.error("excel 파일 FileOutputStream close 도중 오류가 발생하였습니다.");
			}
		}
	}
}
