/*
 * Singleton controller for one on-screen view that reads five fixed-name data files (H024.1 to
 * H024.5) from a directory, lists their claim numbers, lists the statement serial numbers found
 * under a chosen claim number, and hands the matching records of each file to one of five sections
 * of the form; it can also write the shown data to an .xls workbook. init must run first, because
 * it sets dir and dao and fills the five per-file key maps that every later lookup reads. The
 * fields fpos, tempList and ite are scratch state overwritten by each lookup call, so calls should
 * not overlap.
 */
package hira.ddmd.jmc.client.presentation.controller.samview;

import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.form.samview.SViewDrugSpec081Frm;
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

public class SViewDrugSpec081Controller {
	private static final Logger logger = Logger.getLogger(SViewDrugSpec081Controller.class);

	/**
	 * Created eagerly and reached only through getController; each call to init replaces the form,
	 * DAO, lists and maps on this single instance.
	 */
	private static SViewDrugSpec081Controller controller = new SViewDrugSpec081Controller();

	private SViewDrugSpec081Controller() {
	}

	public static SViewDrugSpec081Controller getController() {
		return controller;
	}

	private SViewDrugSpec081Frm form;
	private SviewDAO dao;
	public Vector<String> dmdnoList;		//청구번호
	private Vector<String> specnoList;		//명세서일련번호
	private Vector<String> tempList;
	private Iterator<String> ite;

	/**
	 * One map per data file, filled in searchDmdNoList and keyed by claim number; the value is the
	 * file position string that getPosEndData takes.
	 */
	private HashMap<String, String> dmdnoKeyMap1;		//skey VALUE 청구번호들 (Primary key)
	private HashMap<String, String> dmdnoKeyMap2;		//skey VALUE 청구번호들 (Primary key)
	private HashMap<String, String> dmdnoKeyMap3;		//skey VALUE 청구번호들 (Primary key)
	private HashMap<String, String> dmdnoKeyMap4;		//skey VALUE 청구번호들 (Primary key)
	private HashMap<String, String> dmdnoKeyMap5;		//skey VALUE 청구번호들 (Primary key)

	/**
	 * The digit at index 5 of each name picks the map and form section, e.g. "H024.3".substring(5,
	 * 6) is "3".
	 */
	String spFileName1 = "H024.1";
	String spFileName2 = "H024.2";
	String spFileName3 = "H024.3";
	String spFileName4 = "H024.4";
	String spFileName5 = "H024.5";

	private String fpos;
	/**
	 * Fixed record layout: the claim number is characters 0 to 9 and the statement serial is
	 * characters 10 to 14, so a record "AAAAAAAAAA00012..." yields serial "00012".
	 */
	int dmdnoStrtPos = 0;
	int dmdnoLen = 10;
	int specnoStrtPos = 10;
	int specnoLen = 5;

	private String excel;
	static String dir;
	
	public void init(String filePath) {
		this.form = new SViewDrugSpec081Frm();	//form 생성
		dao = new SviewDAO();	//dao 객체 생성
		dir = filePath;	//파일 path 저장

		dmdnoList = new Vector<String>();	//청구번호 List 생성
		getDmdNoList();	//청구번호 List 획득해오기(인덱스 읽어오기)

		// With no claim numbers, specnoList stays empty, so firstElement below throws
		// NoSuchElementException; the catch logs it and the form still opens with empty combos.
		if (dmdnoList.size() > 0) { // 청구번호 인덱스 개수가 0보다 크면
			getSpecSeqNoList(dmdnoList.firstElement());	// 명세서일련번호 List 생성
		} else { // 청구번호 인덱스가 없으면
			specnoList = new Vector<String>();
		}

		setComboListDmdForm(); // Combo list (청구번호 항목)
		setComboListSpecForm(); // Combo list (명세서일련번호 항목)

		try {
			loadForm(dmdnoList.firstElement(), specnoList.firstElement());	//최초에 Form 등록되는 값 설정
		} catch (Exception e1) {
			logger.error("청구번호에 해당되는 자료 불러오기  설정 오류 err msg : " + e1.getMessage());

		}

		form.viewForm(); // Form visible init

	}

	//*************************************************************************************************************************************************
	// 청구번호 인덱스 읽어오기
	//*************************************************************************************************************************************************
	public void getDmdNoList() {
		// All five files are scanned in order, and each call hands the same dmdnoList to the DAO.
		searchDmdNoList(spFileName1);
		searchDmdNoList(spFileName2);
		searchDmdNoList(spFileName3);
		searchDmdNoList(spFileName4);
		searchDmdNoList(spFileName5);
	}

	//디렉토리(dir) 에 있는 H024(.N 여기서 N은 파일번호) 파일에서 청구번호만 찾아내어 dmdnoList 에 넣기
	public void searchDmdNoList(String filename) {

		//switch문 : 파일이름의 뒷부분 숫자만 따와서 그에 따라 실행
		switch (Integer.parseInt(filename.substring(5, 6))) {		//파일이름 중 index 5 글자(숫자) 읽어옴(.1)
		case 1:
			dmdnoKeyMap1 = dao.getSamPosKey(dir, filename, dmdnoStrtPos, dmdnoLen, dmdnoList);
			//(dmdno 청구번호).skey파일의 key(청구번호) value(청구번호 레코드 파일포지션) 넣기
			break;
		case 2:
			dmdnoKeyMap2 = dao.getSamPosKey(dir, filename, dmdnoStrtPos, dmdnoLen, dmdnoList);
			break;
		case 3:
			dmdnoKeyMap3 = dao.getSamPosKey(dir, filename, dmdnoStrtPos, dmdnoLen, dmdnoList);
			break;
		case 4:
			dmdnoKeyMap4 = dao.getSamPosKey(dir, filename, dmdnoStrtPos, dmdnoLen, dmdnoList);
			break;
		case 5:
			dmdnoKeyMap5 = dao.getSamPosKey(dir, filename, dmdnoStrtPos, dmdnoLen, dmdnoList);
			break;
		default:
			break;

		}
	}

	//*************************************************************************************************************************************************
	// 명세서일련번호 인덱스 읽어오기
	//*************************************************************************************************************************************************
	public void getSpecSeqNoList(String dmdNo) {
		// A new list on each call, so serials of the previously selected claim number do not carry
		// over.
		specnoList = new Vector<String>();

		searchSpecSeqNoList(spFileName1, dmdNo);
		searchSpecSeqNoList(spFileName2, dmdNo);
		searchSpecSeqNoList(spFileName3, dmdNo);
		searchSpecSeqNoList(spFileName4, dmdNo);
		searchSpecSeqNoList(spFileName5, dmdNo);
	}

	public void searchSpecSeqNoList(String filename, String dmdNo) {
		switch (Integer.parseInt(filename.substring(5, 6))) {
		case 1:
			// Needs getDmdNoList to have run; a map that was never filled is null here and the
			// lookup throws.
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

		// A null position means this file has no records for the claim number, so it adds no
		// serials.
		if (fpos != null) {
			tempList = dao.getPosEndData(dir, filename, dmdnoStrtPos, dmdnoLen, fpos, dmdNo);
			ite = tempList.iterator();
			while (ite.hasNext()) {
				String str = ite.next();
				String specnodata = str.substring(specnoStrtPos, specnoStrtPos + specnoLen);
				// Keeps the first-seen order across all five files and drops duplicates, so a
				// serial found in both file 1 and file 3 appears once.
				if (!specnoList.contains(specnodata)) {
					specnoList.add(specnodata);
				}
			}
		}
	}

	//Form Combo box List(청구번호) 과 Setting
	public void setComboListDmdForm() {
		form.setComboListDmd(dmdnoList);
	}

	//Form Combo box List(명세서일련번호) 과 Setting
	public void setComboListSpecForm() {
		form.setComboListSpec(specnoList);
	}

	//*************************************************************************************************************************************************
	// Form으로 데이터 전송(최초)
	//*************************************************************************************************************************************************
	//Form 설정된 값에 맞는 값 setting
	public void loadForm(String dmdNo, String dtlNo) throws Exception {
		getChoiceData(spFileName1, dmdNo, dtlNo);
		getChoiceData(spFileName2, dmdNo, dtlNo);
		getChoiceData(spFileName3, dmdNo, dtlNo);
		getChoiceData(spFileName4, dmdNo, dtlNo);
		getChoiceData(spFileName5, dmdNo, dtlNo);
	}

	/**
	 * Called once per file by loadForm; exceptions from the DAO propagate to loadForm's caller,
	 * while errors from the form are only logged below.
	 */
	public void getChoiceData(String filename, String dmdNo, String dtlNo) throws Exception {
		//청구번호에 해당하는 파일포지션 조회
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

		Vector<String> listRowData = new Vector<String>();

		tempList = dao.getPosEndData(dir, filename, dmdnoStrtPos, dmdnoLen, fpos, dmdNo); // p_key에 해당되는
		// 데이터 시작 지점 과
		// 끝나는 지점 알아냄
		// 항목별로 data List를 update

		ite = tempList.iterator();
		while (ite.hasNext()) {
			String str = ite.next();
			// Keeps only rows whose serial field equals dtlNo, e.g. dtlNo "00003" keeps records
			// with "00003" at characters 10 to 14.
			if (dtlNo.equals(str.substring(specnoStrtPos, specnoStrtPos + specnoLen))) {
				listRowData.add(str);
			}
		}

		// Each file's rows go to the form section of the same number, and an empty list is still
		// passed when nothing matched.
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

	// dir file path return.
	public String getDir() {
		return dir;
	}

	//excel 파일로 저장
	public void saveExcelFile(String dir, String fname, ArrayList<String> data1, ArrayList<String> data2,
			ArrayList<String> data3, ArrayList<String> data4, ArrayList<String> data5, String dmdNo, String specSeqNo) {

		// The dir parameter shadows the static field, so the file is written to the directory
		// passed in as fname plus ".xls".
		excel = new File(dir, fname + ".xls").getAbsolutePath();
		HSSFWorkbook wb = new HSSFWorkbook();
		ExcelCom ex = ExcelCom.getCom();
		Map<String, HSSFCellStyle> styles = ex.createStyles(wb);
		HSSFSheet sheet = wb.createSheet("약국 요양급여 비용명세서(Ver.081)");
		String title1[] = { "서식번호", "요양기관기호", "사업장(보장기관)기호", "의료급여종별구분", "공상등구분", "코드", "접수번호", "사유코드", "명세서일련번호",
				"가입자(세대주)성명", "증번호(보장시설기호)", "수진자성명", "수진자주민등록번호", "처방전발급기관기호", "조제투약일자", "요양급여일수(투약일수)",
				"요양급여비용총액", "본인일부부담금", "청구액", "지원금", "진료비총액", "보훈청구액", "약제상한차액총액", "수진자요양급여비용총액" };
		String title2[] = { "항", "목", "줄", "코드구분", "코드", "단가", "1일투약량,투약(실시)횟수", "총투약일수(실시횟수)",
				"1회투약량", "금액", "상한가", "약제상한차액", "조제구분" };
		String title3[] = { "처방전발급번호", "사용기간", "반복조제횟수", "줄번호", "코드구분", "코드", "1회투약량", "1일투여횟수", "총투약일수" };
		String title4[] = { "발생단위구분", "처방전발급번호", "줄번호", "특정내역구분", "특정내역" };

		HSSFRow titleRow = sheet.createRow(0);
		titleRow.setHeightInPoints(35);
		HSSFCell titleCell = titleRow.createCell(0);
		ex.setText(ex.getCell(sheet, 0, 0), fname);
		titleCell.setCellStyle(styles.get("title"));
		// The title spans columns 0 to 12, the same width as the rest of the grid.
		sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, 12));

		ex.setText(ex.getCell(sheet, 1, 0), "청구번호");
		ex.setText(ex.getCell(sheet, 1, 1), dmdNo);
		ex.setText(ex.getCell(sheet, 1, 2), "명일련번호");
		ex.setText(ex.getCell(sheet, 1, 3), specSeqNo);

		ex.getCell(sheet, 1, 0).setCellStyle(styles.get("common"));
		ex.getCell(sheet, 1, 2).setCellStyle(styles.get("common"));
		ex.getCell(sheet, 1, 1).setCellStyle(styles.get("cell"));
		ex.getCell(sheet, 1, 3).setCellStyle(styles.get("cell"));

		// The label goes two rows below row 2, at row 4, while row moves to 3 so that the first
		// block at i == 0 lands on row 5.
		int row = 2;
		ex.setText(ex.getCell(sheet, row + 2, 0), " * 일반내역");
		row++;
		int p = 0;

		// Indexes 0, 9 and 17 each start a new header block two rows down at column 0; index 5
		// also writes a group label on the row above; the listed indexes take two merged columns.
		// Traced: i = 0 uses column 0, i = 1 and 2 use columns 1-2 and 3-4, i = 3 to 8 use columns
		// 5 to 10, so row 5 ends at column 10.
		for (int i = 0; i < title1.length; i++) {
			if (i == 5) {
				ex.setText(ex.getCell(sheet, row - 1, p), " * 청구구분");
				ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				p++;
			} else if (i == 0 || i == 9 || i == 17) {
				row = row + 2;
				p = 0;
				ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				p++;
			} else {
				ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				if (i == 1 || i == 2 || i == 11 || i == 13 || i == 14 || i == 19 || i == 21 || i == 22 || i == 23
						|| i == 24) {

					for (int j = 0; j < 2; j++) {
						ex.getCell(sheet, row, p + j).setCellStyle(styles.get("common"));
						ex.getCell(sheet, row + 1, p + j).setCellStyle(styles.get("cell"));
					}

					sheet.addMergedRegion(new CellRangeAddress(row, row, p, p + 1));
					sheet.addMergedRegion(new CellRangeAddress(row + 1, row + 1, p, p + 1));
					p++;
				}
				p++;
			}
		}
		// Row 5 columns 11 and 12 are free after the first block, so the diagnosis header sits
		// there and one merged cell per code follows below it.
		int row2 = 5;
		ex.setText(ex.getCell(sheet, row2, 11), "상병분류기호");
		ex.getCell(sheet, row2, 11).setCellStyle(styles.get("header"));
		ex.getCell(sheet, row2, 12).setCellStyle(styles.get("header"));
		sheet.addMergedRegion(new CellRangeAddress(row2, row2, 11, 12));
		row2++;
		int idx = 0;
		// Null or empty data2 leaves only the header.
		if (data2 != null) {
			while (true) {
				if (idx >= data2.size())
					break;
				ex.setText(ex.getCell(sheet, row2, 11), data2.get(idx));
				ex.getCell(sheet, row2, 11).setCellStyle(styles.get("cell"));
				ex.getCell(sheet, row2, 12).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(row2, row2, 11, 12));
				idx++;
				row2++;
			}
		}
		// The last block starts at row 9 and row 10 sits below it, so adding 3 puts this label on
		// row 12 with one blank row between.
		row = row + 1;
		row = row + 2;
		ex.setText(ex.getCell(sheet, row, 0), " * 조제투약내역");
		row++;
		for (int i = 0; i < title2.length; i++) {
			ex.setText(ex.getCell(sheet, row, i), title2[i]);
			ex.getCell(sheet, row, i).setCellStyle(styles.get("common"));
		}
		row++;
		// makeCell returns the row after its output, and the next section continues from there.
		row = ex.makeCell(data3, 13, row, sheet, styles.get("cell"));
		row++;

		ex.setText(ex.getCell(sheet, row, 0), " * 처방내역사항");
		row++;
		for (int i = 0; i < title3.length; i++) {
			// The first header spans columns 0 to 4, so the others move right by 4, putting the
			// ninth header at column 12.
			if (i == 0) {
				ex.setText(ex.getCell(sheet, row, i), title3[i]);
				for (int j = 0; j < 5; j++) {
					ex.getCell(sheet, row, i + j).setCellStyle(styles.get("common"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row, row, i, i + 4));
			} else {
				ex.setText(ex.getCell(sheet, row, i + 4), title3[i]);
				ex.getCell(sheet, row, i + 4).setCellStyle(styles.get("common"));
			}
		}
		row++;
		// The 9 matches the nine title3 headers.
		row = ex.mergeSelectCell(data4, 9, row, 0, 4, 1, sheet, styles.get("cell"));

		row++;
		ex.setText(ex.getCell(sheet, row, 0), " * 특정내역 기재란");
		row++;
		// Each header takes two columns starting at i * 2 (0-1, 2-3, 4-5, 6-7), and the last spans
		// five, columns 8 to 12.
		for (int i = 0; i < title4.length; i++) {
			if (i == title4.length - 1) {
				ex.setText(ex.getCell(sheet, row, i * 2), title4[i]);
				for (int j = 0; j < 5; j++) {
					ex.getCell(sheet, row, i * 2 + j).setCellStyle(styles.get("common"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row, row, i * 2, i * 2 + 4));
			} else {
				ex.setText(ex.getCell(sheet, row, i * 2), title4[i]);

				for (int j = 0; j < 2; j++) {
					ex.getCell(sheet, row, i * 2 + j).setCellStyle(styles.get("common"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row, row, i * 2, i * 2 + 1));
			}
		}

		row++;
		// The 5 matches the five title4 headers.
		row = ex.mergeSelectCell(data5, 5, row, 4, 4, 2, sheet, styles.get("cell"));
		row = row + 1;

		// Only columns 0 to 12 are sized, one per title2 header; after auto-sizing, columns 0, 1,
		// 4, 5 and 10 gain 2000 units and the rest 1000, where POI width units are 1/256 of a
		// character.
		for (int i = 0; i < title2.length; i++) {
			sheet.autoSizeColumn((short) (i));
			if (i == 0 || i == 1 || i == 4 || i == 5 || i == 16 || i == 10) {
				sheet.setColumnWidth(i, sheet.getColumnWidth(i) + 2000);
			} else {
				sheet.setColumnWidth(i, sheet.getColumnWidth(i) + 1000);
			}
		}

		// The success message shows only after the whole workbook is written; an IOException shows
		// an error message and is logged, and the stream is closed in finally either way.
		FileOutputStream fileOut = null;
		try {
			fileOut = new FileOutputStream(excel);
			wb.write(fileOut);
			SgMessageHnd.msgCommonView(null, "엑셀저장 성공");

		} catch (IOException e) {
			SgMessageHnd.msgErrorView(null, "엑셀저장 실패");
			logger.error("excel 파일 저장 도중 오류가 발생하였습니다.", e);
		} finally {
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
