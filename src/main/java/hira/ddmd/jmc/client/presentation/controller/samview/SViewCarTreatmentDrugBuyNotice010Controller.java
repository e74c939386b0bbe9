package hira.ddmd.jmc.client.presentation.controller.samview;

import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.form.samview.SViewCarTreatmentDrugBuyNotice010Frm;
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
 * <PRE>
 * 설    명            : C060.1,C060.2 (Ver. 010) 데이터 조회
 * </PRE>
 */

public class SViewCarTreatmentDrugBuyNotice010Controller {
	// 로그 설정
	private static final Logger logger = Logger.getLogger(SViewCarTreatmentDrugBuyNotice010Controller.class);

	// 사용할 클래스 변수, 인스턴스 생성
	private static SViewCarTreatmentDrugBuyNotice010Controller controller = new SViewCarTreatmentDrugBuyNotice010Controller();
	private SViewCarTreatmentDrugBuyNotice010Frm form;
	private SviewDAO dao;
	public Vector<String> aplnoList;// 신청번호리스트변수
	private Vector<String> reportList;// 통보서구분리스트변수
	private Vector<String> tempList;
	private Iterator<String> ite;
	private HashMap<String, String> aplnoKeyMap1;
	private HashMap<String, String> aplnoKeyMap2;

	private SViewCarTreatmentDrugBuyNotice010Controller() {
	}

	/**
	 * Controller를 생성하는 Creator
	 */
	public static SViewCarTreatmentDrugBuyNotice010Controller getController() {
		return controller;
	}

	// 필요 변수 선언 및 초기화

	// 각 파일명 (확장자 "Cxxx.Y")
	String spFileName1 = "C060.1";
	String spFileName2 = "C060.2";

	// 각 파일의 신청번호 시작위치
	private String fpos;
	int aplnoStrtPos = 0;
	int aplnoLen = 12;
	int reportStrtPos = 12;
	int reportLen = 1;

	private String excel;

	static String dir;

	/**
	 * <PRE>
	 * 설  명	: controller 초기화
	 * param filePath 데이터 구성하는 파일이 존재하는 경로
	 * </PRE>
	 */
	public void init(String filePath) {
		// Form, DAO 인스턴스 생성
		form = new SViewCarTreatmentDrugBuyNotice010Frm();
		dao = new SviewDAO();

		// 초기화
		dir = filePath;// 디렉토리 초기화
		aplnoList = new Vector<String>();
		getAplNoList();

		if (aplnoList.size() > 0) {
			getReportList(aplnoList.firstElement());// 통보서구분리스트
		} else {
			reportList = new Vector<String>();
		}
		// 신청번호리스트와 통보서구분리스트를 각각의폼에세팅
		setComboListAplForm();
		setComboListReportForm();

		// Combobox에 초기값 설정하기위해 loadForm()함수 호출
		try {
			// With an empty application or report list, firstElement() throws
			// NoSuchElementException; the catch only logs it, so the form still opens with no data
			// loaded.
			loadForm(aplnoList.firstElement(), reportList.firstElement());
		} catch (Exception e1) {
			logger.error("청구번호에 해당되는 자료 불러오기 " + " 설정 오류 err msg : " + e1.getMessage()); // 상세오류메세지
		}
		form.viewForm();
	}

	/**
	 * <PRE>
	 * 설  명	: 신청번호 리스트 생성
	 * </PRE>
	 */
	public void getAplNoList() {
		// Both files append into the same aplnoList, so file 1's application numbers come first
		// and file 2's follow.
		searchAplNoList(spFileName1);
		searchAplNoList(spFileName2);
	}

	/**
	 * <PRE>
	 * 설  명	: 신청번호 리스트 검색
	 * </PRE>
	 */
	public void searchAplNoList(String filename) {

		// The digit after "C060." (index 5) selects which key map is filled; any name whose sixth
		// character is not 1 or 2 is silently ignored, and a non-digit there throws
		// NumberFormatException.
		switch (Integer.parseInt(filename.substring(5, 6))) {
		case 1:
			aplnoKeyMap1 = dao.getSamPosKey(dir, filename, aplnoStrtPos, aplnoLen, aplnoList);
			break;
		case 2:
			aplnoKeyMap2 = dao.getSamPosKey(dir, filename, aplnoStrtPos, aplnoLen, aplnoList);
			break;
		default:
			break;
		}
	}

	/**
	 * <PRE>
	 * 설  명	: 통보서구분 리스트 생성
	 * </PRE>
	 */
	public void getReportList(String aplNo) {
		reportList = new Vector<String>();
		// Report types are read only from C060.2, because only that file's rows carry the type at
		// offset 12.
		searchReportList(this.spFileName2, aplNo);
	}

	/**
	 * <PRE>
	 * 설  명	: 통보서구분 리스트 검색
	 * </PRE>
	 */
	public void searchReportList(String filename, String aplNo) {
		String reportdata = ""; // 처방,청구파일의 통보서구분

		switch (Integer.parseInt(filename.substring(5, 6))) {
		case 1:
			fpos = aplnoKeyMap1.get(aplNo);
			break;
		case 2:
			fpos = aplnoKeyMap2.get(aplNo);
			break;
		default:
			break;
		}
		// An application number present only in C060.1 has no entry in aplnoKeyMap2, so the report
		// list stays empty.
		if (fpos != null) {
			// 폼에 넣기위해 데이터 분석...
			// 통보서구분 구분 데이터 필드 String 추출
			// 통보서구분 필드 ADD
			tempList = dao.getPosEndData(dir, filename, aplnoStrtPos, aplnoLen, fpos, aplNo);
			ite = tempList.iterator();
			while (ite.hasNext()) {
				String str = ite.next();
				// Each row is cut at offsets 12 to 13, so row "123456789012A..." yields "A"; a row
				// shorter than 13 characters throws StringIndexOutOfBoundsException.
				reportdata = str.substring(reportStrtPos, reportStrtPos + reportLen);

				// 중복처리
				if (!reportList.contains(reportdata)) {
					reportList.add(reportdata);
				}
			}
		}
	}

	/**
	 * <PRE>
	 * 설  명	: 신청번호 리스트 컴포넌트에 세팅
	 * </PRE>
	 */
	public void setComboListAplForm() {
		form.setComboListApl(aplnoList);
	}

	/**
	 * <PRE>
	 * 설  명	: 통보서구분 리스트 컴포넌트에 세팅
	 * </PRE>
	 */
	public void setComboListReportForm() {
		form.setComboListReport(reportList);
	}

	/**
	 * <PRE>
	 * 설  명	: 신청번호, 통보서구분 선택에 따른 각 메뉴 데이터 parsing, 각 Form에 세팅
	 * 
	 * param1 신청번호
	 * param2 통보서구분
	 * </PRE>
	 */
	public void loadForm(String aplNo, String reportNo) throws Exception {

		// File 1 fills setForm1 and file 2 fills setForm2; the two calls are independent of each
		// other.
		getChoiceData(spFileName1, aplNo, reportNo);
		getChoiceData(spFileName2, aplNo, reportNo);
	}

	/**
	 * <PRE>
	 * 설  명	: 요양기관 파일 읽어와 parsing, 특정아이디선택에 따른 각 메뉴데이터 세팅
	 * 
	 * param1 sap파일명
	 * param2 신청번호
	 * param3 통보서구분
	 * </PRE>
	 */
	public void getChoiceData(String filename, String aplNo, String reportNo) throws Exception {

		// 파일 신청번호 시작위치
		switch (Integer.parseInt(filename.substring(5, 6))) {
		case 1:
			// fpos keeps its previous value when the name matches neither case, and is null when
			// the number is absent from the chosen file.
			fpos = aplnoKeyMap1.get(aplNo);
			break;
		case 2:
			fpos = aplnoKeyMap2.get(aplNo);
			break;
		default:
			break;
		}
		Vector<String> listRowData = new Vector<String>();
		tempList = dao.getPosEndData(dir, filename, aplnoStrtPos, aplnoLen, fpos, aplNo);

		ite = tempList.iterator();
		while (ite.hasNext()) {
			String str = ite.next();
			// Rows from C060.1 are all taken for the application number; rows from C060.2 are kept
			// only when their report type equals reportNo.
			if (filename.substring(5, 6).equals("1")) {
				listRowData.add(str);
			} else {
				if (reportNo.equals(str.substring(reportStrtPos, reportStrtPos + reportLen))) {
					listRowData.add(str);
				}
			}
		}

		// Form에 각 메뉴별 데이터 세팅
		try {
			// A failure while filling a form is logged and not rethrown, so loading the second
			// file still runs.
			switch (Integer.parseInt(filename.substring(5, 6))) {
			case 1:
				form.setForm1(listRowData);
				break;
			case 2:
				form.setForm2(listRowData);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			logger.error("getChoiceData() Error Message : " + e.getMessage());
		}
	}

	/**
	 * <PRE>
	 * 설  명	: 엑셀저장하는 메소드
	 * param1 저장 경로
	 * param2 sap파일명(확장자.을 제외한 이름)
	 * param3 첫번째 영역 RowData
	 * param4 구입내역 RowData 리스트
	 * param5 신청번호
	 * param6 통보서구분
	 * </PRE>
	 */
	public void saveExcelFile(String dir, String fname, ArrayList<String> data1, ArrayList<String> data2, String aplNo,
			String reportTp) {
		// 저장할 파일 path 생성
		excel = new File(dir, fname + ".xls").getAbsolutePath();

		// 엑셀용 workbook, styles, sheet1 생성
		HSSFWorkbook wb = new HSSFWorkbook();
		ExcelCom ex = ExcelCom.getCom();
		Map<String, HSSFCellStyle> styles = ex.createStyles(wb);
		// 1번째 시트
		HSSFSheet sheet = wb.createSheet("치료재료 및 비급여약제 구입내역통보서(Ver.010)");

		// 1번째시트 위쪽 타이틀:
		HSSFRow titleRow = sheet.createRow(0);// 0번째Row
		titleRow.setHeightInPoints(35); // height 설정
		HSSFCell titleCell = titleRow.createCell(0); // -> 초기화
		// The text is written through ex.getCell on cell (0,0), which is the cell just created, so
		// the title style applied next lands on that same cell.
		ex.setText(ex.getCell(sheet, 0, 0), fname);
		titleCell.setCellStyle(styles.get("title"));
		// sheet1 cell 병합
		sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, 11));

		// 신청번호...
		ex.setText(ex.getCell(sheet, 1, 0), "신청번호");
		ex.setText(ex.getCell(sheet, 1, 2), "통보서구분");
		ex.setText(ex.getCell(sheet, 1, 1), aplNo);
		ex.setText(ex.getCell(sheet, 1, 3), reportTp);
		ex.getCell(sheet, 1, 0).setCellStyle(styles.get("common"));
		ex.getCell(sheet, 1, 2).setCellStyle(styles.get("common"));
		ex.getCell(sheet, 1, 1).setCellStyle(styles.get("cell"));
		ex.getCell(sheet, 1, 3).setCellStyle(styles.get("cell"));

		// sap전송구분 data size size 측정
		String[] cData1 = new String[data1.size()];
		data1.toArray(cData1);
		// Row 2 is left blank as a spacer between the application line and the header block.
		int row = 3;
		String[] title1 = { "서식번호", "의료기관기호", "담당자", "총건수" };
		// Each value takes 2, 2, 4 and 4 cells, giving the same 12-column width as the detail
		// table.
		int[] cellSize1 = { 2, 2, 4, 4 };
		row = ex.setExcelData(title1, 0, cellSize1, row, false, sheet, styles.get("common"));
		row = ex.setExcelData(cData1, 0, cellSize1, row, false, sheet, styles.get("cell"));

		// 참조란
		String[] title1_1 = { "참조란" };
		int[] cellSize1_1 = { 11 };
		// The reference field is read from cData1 at index 4, after the four header values, so
		// data1 needs at least five entries.
		row = ex.setExcelRowData(title1_1, cData1, 4, cellSize1_1, row, 3, sheet, styles);

		// 구입내역 영역
		row++;
		// sap각각의 시트에서 data를 구한다.
		String[] cData2 = new String[data2.size()];
		data2.toArray(cData2);
		String[] title2 = { "줄번호", "코드", "품명/제조회사명/수입업소명", "규격", "단위", "구입기관 사업장등록번호",
			"구입기관 상호명", "선납품/2년 경과 계속 사용구분", "구입일자", "구입량", "구입가", "개당 단가" };

		int[] cellSize2 = { 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1 };

		row = ex.setExcelData(title2, 0, cellSize2, row, false, sheet, styles.get("common"));
		// Only the detail rows pass true, unlike the single-row blocks above.
		row = ex.setExcelData(cData2, 0, cellSize2, row, true, sheet, styles.get("cell"));

		// sheet1 에서 열크기조절
		for (int i = 0; i < 12; i++) {
			sheet.autoSizeColumn((short) i);
			// 1000 units (about four characters at 1/256 of a character each) are added after
			// auto-sizing to give some padding.
			sheet.setColumnWidth(i, sheet.getColumnWidth(i) + 1000);
		}

		// 실제 파일 생성,write
		FileOutputStream fileOut = null;
		try {
			// An existing file with the same name is overwritten without asking.
			fileOut = new FileOutputStream(excel);
			wb.write(fileOut);

			// 파일 저장의 성공 메세지
			SgMessageHnd.msgCommonView(null, "엑셀저장 성공");
		} catch (IOException e) {
			// 파일 저장의 실패 메세지
			SgMessageHnd.msgErrorView(null, "엑셀저장 실패");
			logger.error("excel 파일 저장 도중 오류가 발생하였습니다.", e);
		} finally {
			try {
				// Close is kept in finally so the file handle is released even when the write
				// fails.
				if (fileOut != null)
					fileOut.close();
			} catch (IOException e) {
				logger.error("excel 파일 FileOutputStream close 도중 오류가 발생하였습니다.");
			}
		}
	}
}
