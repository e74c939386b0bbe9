package hira.ddmd.jmc.client.presentation.controller.samview;

import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.form.samview.SViewSpecimenExamSupplyNotice030Frm;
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
 * Singleton controller for the specimen exam supply notice 030 screen. One form draws on three
 * files, LA<brchtp>.1 to .3, and each file keeps its own map from notice number to position.
 */
public class SViewSpecimenExamSupplyNotice030Controller {

	private static final Logger logger = Logger
			.getLogger(SViewSpecimenExamSupplyNotice030Controller.class);

	private static SViewSpecimenExamSupplyNotice030Controller controller = new SViewSpecimenExamSupplyNotice030Controller();

	private SViewSpecimenExamSupplyNotice030Frm form;

	private SviewDAO dao;

	public Vector<String> ntcnoList;

	private Vector<String> tempList;
	private Iterator<String> ite;

	private HashMap<String, String> ntcnoKeyMap1; // 통보번호 , position값
	private HashMap<String, String> ntcnoKeyMap2; // 통보번호 , position값
	private HashMap<String, String> ntcnoKeyMap3; // 통보번호 , position값

	/*
	 * 검체검사 청구내역 통보서 030 1개의 폼에 3개의 파일을 사용
	 */
	private String spFileName1; // LAKH.1
	private String spFileName2; // LAKH.2
	private String spFileName3; // LAKH.3
	private String fpos; // 통보번호의 position Key값

	private SViewSpecimenExamSupplyNotice030Controller() {
	}

	/**
	 * init must run before any other method, because it creates the form and DAO and fills the
	 * file names and maps.
	 */
	public static SViewSpecimenExamSupplyNotice030Controller getController() {
		return controller;
	}

	int ntcnoStrtPos = 0; // 통보번호 시작 위치
	int ntcnoLen = 12; // 통보번호 길이

	private String excel;
	/**
	 * This is static, so every init call replaces the folder for all later reads.
	 */
	static String dir;

	public void init(String folderName, String brchtp) {
		// Panel Object Create
		form = new SViewSpecimenExamSupplyNotice030Frm();
		dao = new SviewDAO();
		dir = folderName;
		ntcnoList = new Vector<String>();
		String subname = "LA";

		// The file number sits at index 5 only when brchtp is two characters long. For example,
		// "LAKH.1" gives '1' at index 5. searchNtcNoList and getChoiceData depend on this.
		spFileName1 = subname.concat(brchtp).concat(".1");
		spFileName2 = subname.concat(brchtp).concat(".2");
		spFileName3 = subname.concat(brchtp).concat(".3");

		// All three files add their notice numbers to the same ntcnoList, so the combo box shows
		// the numbers from every file.
		getNtcNoList();

		setComboListNtcForm();
		// If no notice numbers were found, firstElement throws. The error is only logged here, and
		// the form is still shown empty.
		try {
			// 콤보박스의 처음 항목을 선택해줌.
			loadForm(ntcnoList.firstElement());
		} catch (Exception e1) {
			logger.error("청구번호에 해당되는 자료 불러오기  설정 오류 err msg : "
					+ e1.getMessage());
		}

		form.viewForm();

	}

	// file1 ~ file3을 다 Vector에 넣는 함수 : 초기세팅
	public void getNtcNoList() {
		searchNtcNoList(spFileName1);
		searchNtcNoList(spFileName2);
		searchNtcNoList(spFileName3);
	}

	public void searchNtcNoList(String filename) {

		// A digit other than 1 to 3 matches no case, so no map is set. getChoiceData would then
		// throw a NullPointerException for that file.
		switch (Integer.parseInt(filename.substring(5, 6))) {
		case 1:
			ntcnoKeyMap1 = dao.getSamPosKey(dir, filename, ntcnoStrtPos,
					ntcnoLen, ntcnoList);
			break;
		case 2:
			ntcnoKeyMap2 = dao.getSamPosKey(dir, filename, ntcnoStrtPos,
					ntcnoLen, ntcnoList);
			break;
		case 3:
			ntcnoKeyMap3 = dao.getSamPosKey(dir, filename, ntcnoStrtPos,
					ntcnoLen, ntcnoList);
			break;
		}

	}

	/**
	 * 
	 * 콤보 박스에 통보번호 리스트를 표시하는 작업
	 * 
	 */
	public void setComboListNtcForm() {
		form.setComboListNtc(ntcnoList);
	}

	public void loadForm(String ntcNo) throws Exception {

		getChoiceData(spFileName1, ntcNo);
		getChoiceData(spFileName2, ntcNo);
		getChoiceData(spFileName3, ntcNo);
	}

	/**
	 * 
	 * 통보번호에 해당하는 데이터를 찾아서 폼에 넣어주는 작업
	 * 
	 * @param filename
	 * @param ntcNo
	 */
	public void getChoiceData(String filename, String ntcNo) throws Exception {

		switch (Integer.parseInt(filename.substring(5, 6))) {
		case 1:
			// A notice number that is missing from this file leaves fpos null, and the file is
			// skipped. fpos is a shared field, so it is reassigned for each file.
			fpos = ntcnoKeyMap1.get(ntcNo);
			break;
		case 2:
			fpos = ntcnoKeyMap2.get(ntcNo);
			break;
		case 3:
			fpos = ntcnoKeyMap3.get(ntcNo);
			break;
		}

		if (fpos != null) {
			Vector<String> listRowData = new Vector<String>();
			tempList = dao.getPosEndData(dir, filename, ntcnoStrtPos, ntcnoLen,
					fpos, ntcNo);

			ite = tempList.iterator();

			while (ite.hasNext()) {
				String str = ite.next();
				listRowData.add(str);
			}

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
				}
			} catch (Exception e) {
				logger.error("getChoiceData() Error Message : " + e.getMessage());
			}

		}

	}

	/**
	 * data1 needs at least 9 entries and data3 at least 12, one for each title. Otherwise the get
	 * calls throw IndexOutOfBoundsException. The dir parameter hides the static field.
	 */
	public void saveExcelFile(String dir, String fname, ArrayList<String> data1,
			ArrayList<String> data2, ArrayList<String> data3, String aplNo) {
		
		excel = new File(dir, fname + ".xls").getAbsolutePath();
		
		// 새로운 엑셀 문서를 만든다.
		HSSFWorkbook wb = new HSSFWorkbook();
		ExcelCom ex = ExcelCom.getCom();
		Map<String, HSSFCellStyle> styles = ex.createStyles(wb);

		// 워크시트를 만든다.
		HSSFSheet sheet = wb.createSheet("검체검사공급내역통보서(Ver.030)");

		String[] title1 = { "서식번호", "수탁기관기호", "위탁기관기호", "통보인성명",
				"작성자성명", "지원코드", "작성자주민등록번호", "총통보건수", "참조란" };
		String[] title2 = { "일련번호", "수진자성명", "수진자주민등록번호", "상병분류기호", "진료과목" };
		String[] title3 = { "수진자성명", "수진자주민등록번호", "줄번호", "코드구분", "코드", "준용명", "검체",
				"검사의뢰일", "결과통보일", "1일실시횟수", "총실시횟수", "비고" };

		// 1행의 데이터 append
		HSSFRow titleRow = sheet.createRow(0);
		titleRow.setHeightInPoints(35); // title row height를 설정한다.
		HSSFCell titleCell = titleRow.createCell(0);

		// title table console
		ex.setText(ex.getCell(sheet, 0, 0), fname);
		titleCell.setCellStyle(styles.get("title")); //타이틀 셀 스타일 적용
		// Columns 0 to 14 give 15 columns, the same width as the five patient titles at 3 columns
		// each.
		sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, 14)); // 셀 병합

		// 통보번호 데이터 청구서번호 값 표시
		ex.setText(ex.getCell(sheet, 1, 0), "통보번호");
		ex.setText(ex.getCell(sheet, 1, 1), aplNo);
		ex.getCell(sheet, 1, 0).setCellStyle(styles.get("common"));
		ex.getCell(sheet, 1, 1).setCellStyle(styles.get("cell"));

		int row = 2;
		int p = 0;
		int pos = 0;

		// 기관정보
		for (int i = 0; i < title1.length; i++) {
			// The last title, the reference field, spans two rows in column p. Its value is merged
			// across columns p+1 to p+6.
			if (i == title1.length - 1) { // 기관정보(title) : 참고란 부분
				ex.setText(ex.getCell(sheet, row, p), title1[i]); // 1행 데이터
				ex.getCell(sheet, row, p).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row + 1, p).setCellStyle(styles.get("common"));
				sheet.addMergedRegion(new CellRangeAddress(row, row + 1, p, p)); 
				// 1행,2행 병합
				ex.setText(ex.getCell(sheet, row, p + 1), data1.get(i)); // 참조란 데이터
				for (int j = 1; j < 7; j++) {
					ex.getCell(sheet, row, p + j).setCellStyle(styles.get("cell"));
					ex.getCell(sheet, row + 1, p + j).setCellStyle(styles.get("cell"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row, row, p + 1, p + 6)); 
				// 같은 행의 셀을 병합
			} else {
				ex.drawVerticalCell(title1, data1, i, p, row, sheet,styles.get("common"), styles.get("cell"));
				p++;
			}
		}

		// The next block starts three rows below, after the two-row reference cell.
		row += 3;

		// 수진자정보 (제목)
		for (int i = 0; i < title2.length; i++) {
			// Each title takes 3 columns, so title i covers columns i*3 to i*3+2.
			ex.setText(ex.getCell(sheet, row, i * 3), title2[i]);
			for (int j = 0; j < 3; j++)
				ex.getCell(sheet, row, i * 3 + j).setCellStyle(styles.get("common"));
			sheet.addMergedRegion(new CellRangeAddress(row, row, i * 3, i
					* 3 + 2));
		}

		row++;
		// makeMergeCell returns the row index to continue from.
		row = ex.makeMergeCell(data2, 5, 3, row, sheet, styles
				.get("cell"));

		row++;

		// 진료정보 (제목)
		for (int i = 0; i < title3.length; i++) {
			// The remarks title spans two rows, and its value is merged across columns pos+1 to
			// pos+4.
			if (i == title3.length - 1) { // 진료정보 참고란
				ex.setText(ex.getCell(sheet, row, pos), title3[i]); // 1행 데이터
				ex.getCell(sheet, row, pos).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row + 1, pos).setCellStyle(styles.get("common"));
				sheet.addMergedRegion(new CellRangeAddress(row, row + 1, pos,
						pos));
				ex.setText(ex.getCell(sheet, row, pos + 1), data3.get(i)); // 비고 데이터
				for (int j = 1; j < 5; j++) {
					ex.getCell(sheet, row, pos + j).setCellStyle(styles.get("cell"));
					ex.getCell(sheet, row + 1, pos + j).setCellStyle(
							styles.get("cell"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row, row, pos + 1,
						pos + 4)); // 같은 행의 시작셀에 따라 merge
			} else {
				ex.drawVerticalCell(title3, data3, i, pos, row, sheet,styles.get("common"), styles.get("cell"));
				pos++;
			}
		}

		// 셀의 컬럼 사이즈를 컬럼의 길이에 맞도록 자동 조절 후 길이를 1000 증가
		for (int i = 0; i < title3.length; i++) {
			sheet.autoSizeColumn((short) i);
			sheet.setColumnWidth(i, sheet.getColumnWidth(i) + 1000);

		}

		// 만들어진 엑셀 파일을 저장한다.
		FileOutputStream fileOut = null;
		// Only IOException is handled. The success message is shown only after the write finishes.
		try {
			fileOut = new FileOutputStream(excel);
			wb.write(fileOut);
			SgMessageHnd.msgCommonView(null, "엑셀저장 성공");
		} catch (IOException e) {
			SgMessageHnd.msgErrorView(null, "엑셀저장 실패");
			logger.error(
							"excel 파일 저장 도중 오류가 발생하였습니다.", e);
		} finally {
			try {
				if (fileOut != null)
					fileOut.close();
			} catch (IOException e) {
				logger.error(
						"excel 파일 FileOutputStream close 도중 오류가 발생하였습니다.");
			}
		}
	}
}
