/*
 * Backs the claim (demand) statement screen for one file format: it reads claim numbers out of a
 * fixed-position text file, fills a combo box, shows a claim's records on the form, and can export
 * that claim to an .xls workbook. init or initMedi must run first, because they create the form
 * and DAO and fill dir, dmmandFileName, dmdnoList and dmdnoKeyMap, which loadForm then reads. The
 * combo list and the first claim are loaded before the form is shown. saveExcelFile does not use
 * this state; it works only on its own arguments.
 */
package hira.ddmd.jmc.client.presentation.controller.samview;

import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.form.samview.SViewDemand084Frm;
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
 * 청구서 ver.084 조회 화면 컨트롤러
 * 
 */
public class SViewDemand084Controller {

	private static final Logger logger = Logger.getLogger(SViewDemand084Controller.class);

	private SViewDemand084Controller() {

	}

	/**
	 * Eagerly created single instance, so every caller of getController shares the same form, DAO
	 * and key map.
	 */
	private static SViewDemand084Controller controller = new SViewDemand084Controller();

	public static SViewDemand084Controller getController() {
		return controller;
	}

	private SViewDemand084Frm form; // 084 화면 폼
	private SviewDAO dao; // SamView DAO
	/**
	 * Claim numbers in the order the DAO's key reader adds them; the first one is loaded when the
	 * screen opens.
	 */
	public Vector<String> dmdnoList;
	/**
	 * Maps a claim number to the position string that getPosEndData uses to start reading that
	 * claim's records.
	 */
	private HashMap<String, String> dmdnoKeyMap;
	private Iterator<String> ite;

	static String dir;

	static String dmmandFileName;

	// 출력될 파일 위치 , 파일명 지정
	private String excel;

	// 청구번호 시작 위치, 길이
	int demandStrtPos = 6;
	/**
	 * Together with demandStrtPos, this picks the claim number out of each record: the 10
	 * characters from offset 6.
	 */
	int demandLen = 10;

	// 처음 ddmdInfo를 열었을 경우 : 청구번호 콤보, 테이블 초기 세팅을 할 메소드
	public void init(String folderName) {
		form = new SViewDemand084Frm();
		dao = new SviewDAO();
		// A fresh form and DAO are built before this check, but the work below runs only while the
		// DAO reports the screen as not yet open; the flag is then set so a second call does
		// nothing.
		if (!dao.getDmdOpenFlag()) { // 중복실행 방지를 위한 조건문
			dao.setDmdOpenFlag(true); // 현재 세션에서 실행시 플래그를 true로 변경
			dir = folderName;
			dmmandFileName = "H010"; // Demand 파일

			dmdnoList = new Vector<String>();

			// 청구번호 Key
			dmdnoKeyMap = dao.getSamPosKeyReader(dir, dmmandFileName,
					demandStrtPos, demandLen, dmdnoList);
			// If filling the combo fails, the error is only logged and the first claim is still
			// loaded and the form is still shown.
			try {
				setComboListDmdForm();
			} catch (Exception e) {
				logger.error("setComboListDmdForm() Error Message : "
						+ e.getMessage());
			}

			// 청구번호 첫번째 목록 불러오기
			if (!dmdnoList.isEmpty()) {
				// With an empty list, no claim is loaded and the form opens blank.
				loadForm(dmdnoList.firstElement());
			}

			form.viewForm();// 화면 전환

		}

	}

	// 처음 mediInfo를 열었을 경우 : 청구번호 콤보, 테이블 초기 세팅을 할 메소드
	public void initMedi(String folderName, String filename) {
		form = new SViewDemand084Frm();
		dao = new SviewDAO();
		if (!dao.getDmdOpenFlag()) { // 중복실행 방지를 위한 조건문
			dao.setDmdOpenFlag(true);
			dir = folderName;
			dmmandFileName = filename; // Demand 파일

			dmdnoList = new Vector<String>();

			// 청구번호 Key
			dmdnoKeyMap = dao.getSamPosKeyMediReader(dir, dmmandFileName,
					demandStrtPos, demandLen, 0, dmdnoList);
			try {
				setComboListDmdForm();
			} catch (Exception e) {
				logger.error("초기화 setComboListDmdForm() Error Message : "
						+ e.getMessage());
			}

			// 청구번호 첫번째 목록 불러오기
			if (!dmdnoList.isEmpty()) {
				loadForm(dmdnoList.firstElement());
			}

			form.viewForm();// 화면 전환

		}
	}

	// 청구번호 콤보초기화
	public void setComboListDmdForm() {
		form.setComboListDmd(dmdnoList);
	}

	// 청구번호 changed 시
	public void loadForm(String dmdNo) {

		Vector<String> listRowData = new Vector<String>();

		String str = null;
		String fpos = null;

		try {

			// If dmdNo is not in the map, fpos is null and goes to the DAO as it is; any exception
			// is logged and the form keeps whatever it held.
			fpos = dmdnoKeyMap.get(dmdNo);
			listRowData = dao.getPosEndData(dir, dmmandFileName, demandStrtPos,
					demandLen, fpos, dmdNo); // 파일 끝행까지 데이터 수집

			ite = listRowData.iterator();

			while (ite.hasNext()) {

				str = ite.next();

				// Each record line goes to the form in file order, so the form receives them one
				// after another.
				form.setForm(str);// 폼 세팅
			}

		} catch (Exception e) {
			logger.error("loadForm() Error Message : " + e.getMessage());
		}

	}

	@SuppressWarnings("deprecation")
	public void saveExcelFile(String dir, String fname,
			ArrayList<String> data1, ArrayList<String> data2, String dmdno) {

		String[] title1 = { "청구서서식버전", "명세서서식버전", "서식번호", "요양기호", "수신기관", "보험자종별",
				"청구구분", "청구단위구분", "진료구분", "진료분야구분", "진료형태", "진료년월", "건수", "요양급여비용총액",
				"본인일부부담금", "본인부담금상한액초과금", "청구액", "지원금", "장애인의료비", "진료비총액", "보훈청구액",
				"건강보험(의료급여) 100/100본인부담금총액", "청구일자", "청구인성명", "작성자성명", "작성자생년월일", "검사승인번호", "대행청구단체",
				"참조란" };

		String[] title2 = { "진료(조제)일수", "의(약)사수", "차등지수", "차등수가청구액" };

		// The dir parameter hides the static dir field, so the file is written to the caller's
		// folder as fname plus .xls.
		excel = new File(dir, fname + ".xls").getAbsolutePath();

		// 실제 엑셀 시트 생성
		HSSFWorkbook wb = new HSSFWorkbook();

		// style set하는 변수 가져옴
		ExcelCom ex = ExcelCom.getCom();

		// create a new map of styles
		Map<String, HSSFCellStyle> styles = ex.createStyles(wb);

		// SHEET명
		HSSFSheet sheet = wb.createSheet("요양급여(의료급여)비용심사청구서(공통)ver.084");

		// 타이틀 생성
		HSSFRow titleRow = sheet.createRow(0);
		titleRow.setHeightInPoints(35); // row높이
		HSSFCell titleCell = titleRow.createCell(0);

		ex.setText(ex.getCell(sheet, 0, 0), fname);
		titleCell.setCellStyle(styles.get("title"));

		// 타이틀 Cell MERGE
		sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, 7));

		// 청구번호
		ex.setText(ex.getCell(sheet, 2, 0), "청구번호");
		ex.setText(ex.getCell(sheet, 2, 1), dmdno);

		ex.getCell(sheet, 2, 0).setCellStyle(styles.get("common"));
		ex.getCell(sheet, 2, 1).setCellStyle(styles.get("cell"));

		// row is the label row of the current block, and p is the next free column; data goes in
		// row + 1.
		int row = 2, p = 0;

		for (int i = 0; i < title1.length; i++) {

			// 새 줄 시작 (2행 아래로)
			if (i == 0 || i == 8 || i == 16 || i == 23) {
				row += 2;
				p = 0;
				ex.drawVerticalCell(title1, data1, i, p, row, sheet,
						styles.get("common"), styles.get("cell"));
				p++;

			}

			// 2칸 병합
			else if (i == 21) {
				ex.setText(ex.getCell(sheet, row, p), title1[i]);
				ex.getCell(sheet, row, p).setCellStyle(styles.get("common"));
				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p + 1));

				ex.setText(ex.getCell(sheet, row + 1, p), data1.get(i));
				for (int j = 0; j < 2; j++) {
					ex.getCell(sheet, row + 1, p + j).setCellStyle(
							styles.get("cell"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row + 1, row + 1, p,
						p + 1));
				p += 2;
			}

			// 4칸 병합
			else if (i == 26) {
				ex.setText(ex.getCell(sheet, row, p), title1[i]);
				ex.getCell(sheet, row, p).setCellStyle(styles.get("common"));
				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p + 3));

				ex.setText(ex.getCell(sheet, row + 1, p), data1.get(i));
				for (int j = 0; j < 4; j++) {
					ex.getCell(sheet, row + 1, p + j).setCellStyle(
							styles.get("cell"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row + 1, row + 1, p,
						p + 3));
				p += 4;
			}

			// 참조란인 경우
			else if (i == title1.length - 1) {
				row += 2;
				p = 0;

				// 칸 합치기, 및 그리기
				ex.setText(ex.getCell(sheet, row, p), title1[i]);
				ex.getCell(sheet, row, p).setCellStyle(styles.get("common"));

				ex.getCell(sheet, row + 1, p).setCellStyle(styles.get("common"));
				sheet.addMergedRegion(new CellRangeAddress(row, row + 1, p, p));
				p++;

				ex.setText(ex.getCell(sheet, row, p), data1.get(i));

				for (int j = 0; j < 7; j++) {
					ex.getCell(sheet, row, p + j).setCellStyle(
							styles.get("cell"));
					ex.getCell(sheet, row + 1, p + j).setCellStyle(
							styles.get("cell"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row, row + 1, p,
						p + 6));

			} else {

				ex.drawVerticalCell(title1, data1, i, p, row, sheet,
						styles.get("common"), styles.get("cell"));
				p++;
			}

		}

		// The loop leaves row at 12, so the note goes in row 15, the four paired headers go in row
		// 16, and the data2 values start at row 17.
		row += 3;
		ex.setText(ex.getCell(sheet, row, 0), " * 차등수가 적용구분");
		row += 1;

		// 진료일수, 의(약)사수, 차등지수, 청구액
		for (int i = 0; i < title2.length; i++) {
			ex.setText(ex.getCell(sheet, row, i * 2), title2[i]);

			for (int j = 0; j < 2; j++) {
				ex.getCell(sheet, row, i * 2 + j).setCellStyle(
						styles.get("common"));
			}
			sheet.addMergedRegion(new CellRangeAddress(row, row, i * 2,
					i * 2 + 1));

		}

		row += 1;

		// 진료일수 부터 청구액칸까지 데이터수 4개, 2개씩 짝지어서, 4개 셀 merge
		row = ex.makeMergeCell(data2, 4, 2, row, sheet, styles.get("cell"));

		row += 1;
		// The widths are set for 29 columns (one per title1 entry), not just the 8 in use; 2000
		// units of 1/256 character add about 7.8 characters to each.
		for (int i = 0; i < title1.length; i++) {
			// 자동 너비 지정
			sheet.autoSizeColumn((short) i);
			// 원하는 공백길이 +(입력) 크기만큼 너비 조정
			sheet.setColumnWidth(i, (sheet.getColumnWidth(i) + 2000));

		}
		// 파일 저장
		FileOutputStream fileOut = null;
		try {
			fileOut = new FileOutputStream(excel);
			wb.write(fileOut);

			// The success or failure message is shown with a null parent. On an IOException the
			// cause is also logged.
			SgMessageHnd.msgCommonView(null, "엑셀저장 성공");

		} catch (IOException e) {
			SgMessageHnd.msgErrorView(null, "엑셀저장 실패");
			logger.error("excel 파일 저장 도중 오류가 발생하였습니다.", e);

		} finally {
			// The stream is closed whether or not the write worked; a failure to close is only
			// logged.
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
