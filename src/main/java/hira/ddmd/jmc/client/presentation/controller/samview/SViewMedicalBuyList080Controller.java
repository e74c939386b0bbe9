/*
 * Reads fixed-width records from the three import files H080.1, H080.2 and H080.3 in one folder,
 * shows them on the form by application number and item code, and exports one selection to an .xls
 * workbook. init must run first. It builds one position map per file, keyed on application number,
 * fills the application list, derives item codes for the first application and loads that pair
 * into the form. getItemList and loadForm look up those maps and reuse the fields fpos, tempList
 * and ite as scratch state, so overlapping calls would overwrite each other. The export writes
 * three blocks with Apache POI: header fields from data1, item fields from data2 and a row table
 * from data3.
 */
package hira.ddmd.jmc.client.presentation.controller.samview;

import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.form.samview.SViewMedicalBuyList080Frm;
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
 * 의약품 구입내역 목록표(Ver.080) 업무 컨트롤
 */

public class SViewMedicalBuyList080Controller {

	private static final Logger logger = Logger.getLogger(SViewMedicalBuyList080Controller.class);

	/**
	 * Created eagerly and returned by getController, so every caller shares the same maps, lists
	 * and form.
	 */
	private static SViewMedicalBuyList080Controller conInstanse = new SViewMedicalBuyList080Controller();
	private SViewMedicalBuyList080Frm form;
	private SviewDAO dao;

	/**
	 * Holds application numbers from all three files; init uses its first element as the initial
	 * selection.
	 */
	public Vector<String> aplnoList;
	private Vector<String> itemList;
	/**
	 * tempList and ite are scratch values reused by searchItemList and getChoiceData and replaced
	 * on each call.
	 */
	private Vector<String> tempList;

	private Iterator<String> ite;

	// 신청번호별 파일 position 값을 가진 map
	private HashMap<String, String> aplnoKeyMap1;
	private HashMap<String, String> aplnoKeyMap2;
	private HashMap<String, String> aplnoKeyMap3;


	private SViewMedicalBuyList080Controller() {
	}

	public static SViewMedicalBuyList080Controller getController() {
		return conInstanse;
	}

	// import File Attribute
	String spFileName1 = "H080.1";
	/**
	 * The digit at index 5 of each name selects the map, key layout and form section, e.g.
	 * "H080.2".substring(5, 6) gives "2".
	 */
	String spFileName2 = "H080.2";
	String spFileName3 = "H080.3";

	/**
	 * Holds the last value looked up from a key map; it is passed to the DAO as the read position
	 * and overwritten by every search.
	 */
	private String fpos;

	/**
	 * In file 1 the application number is characters 3 to 14. In files 2 and 3 it is characters 0
	 * to 11.
	 */
	int aplnoStrtPos = 3;
	int aplnoLen = 12;

	int aplnoStrtPos2 = 0;
	int aplnoLen2 = 12;

	/**
	 * The file 2 item code is the 5 characters right after the 12-character key. The file 3 item
	 * code starts at 256, so a shorter line makes substring throw StringIndexOutOfBoundsException.
	 */
	int itemStrtPos2 = 12;
	int itemLen2 = 5;

	int aplnoStrtPos3 = 0;
	int aplnoLen3 = 12;

	int itemStrtPos3 = 256;
	int itemLen3 = 5;


	private String excel;

	/**
	 * Static and set by init, so all later reads use the folder passed to the most recent init.
	 */
	static String dir;

	public void init(String filePath) {
		form = new SViewMedicalBuyList080Frm();
		dao = new SviewDAO();

		dir = filePath;
		aplnoList = new Vector<String>();
		getAplNoList();

		// With no applications, itemList is still set to an empty vector so the item combo box
		// gets a list.
		if (aplnoList.size() > 0) {
			getItemList(aplnoList.firstElement());
		} else {
			itemList = new Vector<String>();
		}

		setComboListAplForm(); // 신청번호 ComboBox 내용 설정
		setComboListItemForm(); // 품목구분번호 ComboBox 내용 설정

		// If either list is empty, firstElement throws NoSuchElementException, which is logged
		// here, and the form still opens without data.
		try {
			loadForm(aplnoList.firstElement(), itemList.firstElement());
		} catch (Exception e1) {
			logger.error("청구번호에 해당되는 자료 불러오기  설정 오류 err msg : " + e1.getMessage());
		}
		form.viewForm(); // 화면설정

	}

	public void getAplNoList() {
		searchAplNoList(spFileName1);
		searchAplNoList(spFileName2);
		searchAplNoList(spFileName3);
	}

	/**
	 * The same aplnoList is passed to all three calls, and the map returned for file N is kept in
	 * aplnoKeyMapN.
	 */
	public void searchAplNoList(String filename) {
		switch (Integer.parseInt(filename.substring(5, 6))) {
		case 1:
			aplnoKeyMap1 = dao.getSamPosKey(dir, filename, aplnoStrtPos, aplnoLen, aplnoList);
			break;
		case 2:
			aplnoKeyMap2 = dao.getSamPosKey(dir, filename, aplnoStrtPos2, aplnoLen2, aplnoList);
			break;
		case 3:
			aplnoKeyMap3 = dao.getSamPosKey(dir, filename, aplnoStrtPos3, aplnoLen3, aplnoList);
			break;
		default:
			break;
		}
	}

	public void getItemList(String aplNo) {
		itemList = new Vector<String>();
		searchItemList(spFileName2, aplNo);
		searchItemList(spFileName3, aplNo);
	}

	public void searchItemList(String filename, String aplNo) {

		// Only files 2 and 3 carry item codes. This method must run after getAplNoList, or the map
		// is null.
		switch (Integer.parseInt(filename.substring(5, 6))) {
		case 2:
			fpos = aplnoKeyMap2.get(aplNo);
			break;
		case 3:
			fpos = aplnoKeyMap3.get(aplNo);
			break;
		default:
			break;
		}

		// If the application number is absent from this file's map, get returns null and the file
		// adds no items.
		if (fpos != null) {
			if (filename.substring(5, 6).equals("2")) {
				tempList = dao.getPosEndData(dir, filename, aplnoStrtPos2, aplnoLen2, fpos, aplNo);
			} else if (filename.substring(5, 6).equals("3")) {
				tempList = dao.getPosEndData(dir, filename, aplnoStrtPos3, aplnoLen3, fpos, aplNo);
			}

			String itemdata = null;
			ite = tempList.iterator();

			while (ite.hasNext()) {
				String str = ite.next();
				if (filename.substring(5, 6).equals("2")) {
					itemdata = str.substring(itemStrtPos2, itemStrtPos2 + itemLen2);
				} else if (filename.substring(5, 6).equals("3")) {
					itemdata = str.substring(itemStrtPos3, itemStrtPos3 + itemLen3);
				}

				// Duplicates are dropped and first-seen order is kept, e.g. codes 00001, 00002,
				// 00001 give [00001, 00002].
				if (!itemList.contains(itemdata)) {
					itemList.add(itemdata);
				}
			}
		}
	}

	public void setComboListAplForm() {
		form.setComboListApl(aplnoList);
	}

	public void setComboListItemForm() {
		form.setComboListItem(itemList);
	}

	public void loadForm(String aplNo, String itemNo) throws Exception {
		getChoiceData(spFileName1, aplNo, itemNo);
		getChoiceData(spFileName2, aplNo, itemNo);
		getChoiceData(spFileName3, aplNo, itemNo);
	}

	public void getChoiceData(String filename, String aplNo, String itemNo) throws Exception {
		switch (Integer.parseInt(filename.substring(5, 6))) {
		case 1:
			fpos = aplnoKeyMap1.get(aplNo);
			break;
		case 2:
			fpos = aplnoKeyMap2.get(aplNo);
			break;
		case 3:
			fpos = aplnoKeyMap3.get(aplNo);
			break;
		default:
			break;
		}

		Vector<String> listRowData = new Vector<String>();

		if (filename.substring(5, 6).equals("1")) {
			tempList = dao.getPosEndData(dir, filename, aplnoStrtPos, aplnoLen, fpos, aplNo);

		} else if (filename.substring(5, 6).equals("2")) {
			tempList = dao.getPosEndData(dir, filename, aplnoStrtPos2, aplnoLen2, fpos, aplNo);
		} else if (filename.substring(5, 6).equals("3")) {
			tempList = dao.getPosEndData(dir, filename, aplnoStrtPos3, aplnoLen3, fpos, aplNo);
		}

		ite = tempList.iterator();

		while (ite.hasNext()) {
			String str = ite.next();
			// All file 1 rows for the application are kept, while rows from files 2 and 3 are kept
			// only when their item code equals itemNo.
			if (filename.substring(5, 6).equals("1")) {
				listRowData.add(str);
			} else if (filename.substring(5, 6).equals("2")) {
				if (itemNo.equals(str.substring(itemStrtPos2, itemStrtPos2 + itemLen2))) {
					listRowData.add(str);
				}
			} else if (filename.substring(5, 6).equals("3")) {
				if (itemNo.equals(str.substring(itemStrtPos3, itemStrtPos3 + itemLen3))) {
					listRowData.add(str);
				}
			}

		}

		// Only errors from filling the form are caught here; errors from reading propagate to
		// loadForm's caller.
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
			default:
				break;
			}

		} catch (Exception e) {
			logger.error("getChoiceData() Error Message : " + e.getMessage());
		}
	}

	/**
	 * Lays out the sheet top-down with a running row index and writes it to dir/fname.xls,
	 * reporting the outcome in a message box. data1 needs at least 8 entries because indexes 6 and
	 * 7 are read directly.
	 */
	public void saveExcelFile(String dir, String fname, ArrayList<String> data1, ArrayList<String> data2, ArrayList<String> data3, String aplNo, String itmTpNo) {

		// The dir parameter shadows the static field, so the output folder can differ from the
		// import folder.
		excel = new File(dir, fname + ".xls").getAbsolutePath();

		HSSFWorkbook wb = new HSSFWorkbook();
		ExcelCom ex = ExcelCom.getCom();
		Map<String, HSSFCellStyle> styles = ex.createStyles(wb);
		HSSFSheet sheet = wb.createSheet("의약품 구입내역 목록표(Ver.080) ");

		String title1[] = { "서식번호", "요양기관기호", "작성자성명", "확인자성명", "신청년월(분기)", "구입신고총건수", "검사승인번호", "참조란" };
		String title2[] = { "제약(수입업소)회사명", "신고품목코드", "품명", "규격", "단위", "줄번호별비고사항", "가중평균가", "최초구입구분" };
		String title3[] = { "줄번호", "구입기관사업자등록번호", "구입기관상호(명칭)", "구입일자", "계약일자", "구입량", "구입단가", "구입총액", "입찰구입구분", "구입기관별비고사항", "품목구분연계번호" };

		HSSFRow titleRow = sheet.createRow(0);
		titleRow.setHeightInPoints(35);
		HSSFCell titleCell = titleRow.createCell(0);

		ex.setText(ex.getCell(sheet, 0, 0), fname);
		titleCell.setCellStyle(styles.get("title"));
		// The title spans columns 0 to 10, the width of the 11-column table below.
		sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, 10));

		ex.setText(ex.getCell(sheet, 1, 0), "신청번호");
		ex.setText(ex.getCell(sheet, 1, 1), aplNo);
		ex.setText(ex.getCell(sheet, 1, 2), "품목구분번호");
		ex.setText(ex.getCell(sheet, 1, 3), itmTpNo);

		ex.getCell(sheet, 1, 0).setCellStyle(styles.get("common"));
		ex.getCell(sheet, 1, 2).setCellStyle(styles.get("common"));

		ex.getCell(sheet, 1, 1).setCellStyle(styles.get("cell"));
		ex.getCell(sheet, 1, 3).setCellStyle(styles.get("cell"));

		// title1 trace: entries 0 to 5 go to columns 0 to 5 of row 3, and entry 6 spans columns 6
		// to 10 over rows 3 and 4.
		int row = 3;
		int p = 0;
		int p2 = 0;

		for (int i = 0; i < title1.length; i++) {
			if (i == 6) {
				ex.setText(ex.getCell(sheet, row, p), title1[i]);
				ex.setText(ex.getCell(sheet, row + 1, p), data1.get(i));

				for (int j = 0; j < 5; j++) {
					ex.getCell(sheet, row, p + j).setCellStyle(styles.get("common"));
					ex.getCell(sheet, row + 1, p + j).setCellStyle(styles.get("cell"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p + 4));
				sheet.addMergedRegion(new CellRangeAddress(row + 1, row + 1, p, p + 4));

			} else if (i == title1.length - 1) {
				row += 2;
				p = 0;

				ex.setText(ex.getCell(sheet, row, p), title1[i]);

				ex.getCell(sheet, row, p).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row + 1, p).setCellStyle(styles.get("common"));

				sheet.addMergedRegion(new CellRangeAddress(row, row + 1, p, p));

				p++;

				ex.setText(ex.getCell(sheet, row, p), data1.get(i));

				for (int j = 0; j < 10; j++) {
					ex.getCell(sheet, row, p + j).setCellStyle(styles.get("cell"));
					ex.getCell(sheet, row + 1, p + j).setCellStyle(styles.get("cell"));
				}

				sheet.addMergedRegion(new CellRangeAddress(row, row + 1, p, p + 9));
			} else {
				ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				p++;
			}

		}

		// Row 5 plus 3 gives row 8 for the item block.
		row += 3;

		for (int i = 0; i < title2.length; i++) {
			// Entries 0, 1 and 7 take two columns each, so p2 places them at columns 0-1, 2-3, 4,
			// 5, 6, 7, 8 and 9-10, again 11 columns.
			if (i == 0 || i == 1 || i == 7) {
				ex.drawVerticalCell(title2, data2, i, p2, row, sheet, styles.get("common"), styles.get("cell"));

				ex.getCell(sheet, row, p2).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row, p2 + 1).setCellStyle(styles.get("common"));

				ex.getCell(sheet, row + 1, p2).setCellStyle(styles.get("cell2"));
				ex.getCell(sheet, row + 1, p2 + 1).setCellStyle(styles.get("cell2"));

				sheet.addMergedRegion(new CellRangeAddress(row, row, p2, p2 + 1));
				sheet.addMergedRegion(new CellRangeAddress(row + 1, row + 1, p2, p2 + 1));

				p2 += 2;
			} else {
				ex.drawVerticalCell(title2, data2, i, p2, row, sheet, styles.get("common"), styles.get("cell"));
				p2++;
			}

		}

		// Row 11 gets the 11 table headers, and the data rows start at row 12.
		row += 3;

		for (int i = 0; i < title3.length; i++) {
			ex.setText(ex.getCell(sheet, row, i), title3[i]);
			ex.getCell(sheet, row, i).setCellStyle(styles.get("common"));
		}
		row++;

		// makeCell lays data3 out 11 values per row and returns the row index it reached.
		row = ex.makeCell(data3, 11, row, sheet, styles.get("cell"));

		row++;

		for (int i = 0; i < title3.length; i++) {
			sheet.autoSizeColumn((short) i);
			// POI column widths are in 1/256 of a character, so adding 1000 widens each column by
			// about 4 characters.
			sheet.setColumnWidth(i, (sheet.getColumnWidth(i) + 1000));// 어느정도 큰 여백공간 생성
		}

		FileOutputStream fileOut = null;
		try {
			fileOut = new FileOutputStream(excel);
			wb.write(fileOut);
			SgMessageHnd.msgCommonView(null, "엑셀저장 성공");
		} catch (IOException e) {
			SgMessageHnd.msgErrorView(null, "엑셀저장 실패");
			logger.error("excel 파일 저장 도중 오류가 발생하였습니다.", e);
		} finally {
			// The stream is closed in finally whether or not the write succeeded; a failed close
			// is only logged.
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
