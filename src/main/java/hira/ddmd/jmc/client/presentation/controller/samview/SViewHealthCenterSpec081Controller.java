/*
 * Lists claim numbers and statement serial numbers found in five fixed-width sample files (H020.1
 * to H020.5) in one directory, fills a form with the rows for a chosen claim and serial, and
 * exports one statement to a twelve-column .xls workbook. init must run first: it sets the
 * directory, and through SviewDAO.getSamPosKey builds one map per file from claim number to a
 * position key, which every later lookup reads. The digit after "H020." picks which map, which
 * serial-number offset and which form section a file uses. The fpos, tempList and ite fields are
 * scratch state that each lookup overwrites, so lookups share them.
 */
package hira.ddmd.jmc.client.presentation.controller.samview;

import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.form.samview.SViewHealthCenterSpec081Frm;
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
 * 보건의료기관용 명세서(ver.081) 조회
 */

public class SViewHealthCenterSpec081Controller {
	private static final Logger logger = Logger.getLogger(SViewHealthCenterSpec081Controller.class);
	/**
	 * Eagerly built single instance; the private constructor leaves getController as the only way
	 * to obtain it.
	 */
	private static SViewHealthCenterSpec081Controller controller = new SViewHealthCenterSpec081Controller();
	private SViewHealthCenterSpec081Frm form;
	private SviewDAO dao;
	/**
	 * Filled as a side effect of getSamPosKey, which receives this vector for each of the five
	 * files.
	 */
	public Vector<String> dmdnoList;
	private Vector<String> specnoList;
	private Vector<String> tempList;
	private Iterator<String> ite;
	/**
	 * Each map is replaced whenever searchDmdNoList runs for its file and read by
	 * searchSpecSeqNoList and getChoiceData.
	 */
	private HashMap<String, String> dmdnoKeyMap1; //명세서파일별 청구번호 Pos key
	private HashMap<String, String> dmdnoKeyMap2;
	private HashMap<String, String> dmdnoKeyMap3;
	private HashMap<String, String> dmdnoKeyMap4;
	private HashMap<String, String> dmdnoKeyMap5;

	private SViewHealthCenterSpec081Controller() {
	}
	
	public static SViewHealthCenterSpec081Controller getController() {
		return controller;
	}

	String spFileName1 = "H020.1";
	String spFileName2 = "H020.2";
	String spFileName3 = "H020.3";
	String spFileName4 = "H020.4";
	String spFileName5 = "H020.5";
	/**
	 * Position key of the current claim in the file being read; each lookup overwrites it.
	 */
	private String fpos;

	/**
	 * A claim number is the first 10 characters of a record line.
	 */
	int dmdnoStrtPos = 0;
	int dmdnoLen = 10;
	int specnoStrtPos = 22; //H020.1 파일의 명세서일련번호 시작위치 - 그 외 파일은 10
	int specnoStrtPos2 = 10;	
	/**
	 * A serial number is 5 characters long: characters 22–26 in H020.1 and 10–14 in the other
	 * files.
	 */
	int specnoLen = 5;
	private String excel;
	/**
	 * Static, so the directory set by the latest init is the one getDir returns.
	 */
	static String dir;

	/**
	 * 청구번호 및 명세서일련번호 번호 가져오기
	 * 
	 */

	public void init(String filePath) {
		form = new SViewHealthCenterSpec081Frm();
		dao = new SviewDAO();
		dir = filePath;
		dmdnoList = new Vector<String>();// 청구번호 리스트

		// This must run before the serial lookup, because it builds the per-file maps that
		// getSpecSeqNoList reads.
		getDmdNoList();

		// Serials are listed only for the first claim, which the combo shows first; with no claims
		// the serial list is left empty.
		if (dmdnoList.size() > 0)// 첫건에서 나온 청구번호로 설정
			getSpecSeqNoList(dmdnoList.firstElement());
		else
			specnoList = new Vector<String>();

		setComboListDmdForm(); // 콤보에 설정
		setComboListSpecForm();

		try {
			// With an empty list, firstElement throws NoSuchElementException; the catch logs it
			// and the form is still shown.
			loadForm(dmdnoList.firstElement(), specnoList.firstElement());
		} catch (Exception e1) {
			logger.error("청구번호에 해당되는 자료 불러오기  설정 오류 err msg : " + e1.getMessage());
		}

		form.viewForm();
	}

	/**
	 * 
	 * 로드파일에서 청구번호를 추출해내는 메쏘드
	 * 
	 * 
	 */

	public void getDmdNoList() {
		searchDmdNoList(spFileName1);
		searchDmdNoList(spFileName2);
		searchDmdNoList(spFileName3);
		searchDmdNoList(spFileName4);
		searchDmdNoList(spFileName5);
	}

	/**
	 * 
	 * 로드파일에서 청구번호를 추출해내는 메쏘드
	 * 명세서파일별로 청구번호 Pos 저장함. 
	 * 
	 */
	public void searchDmdNoList(String filename) {
		// The sixth character is the file digit, e.g. "H020.3".substring(5, 6) is "3", which
		// selects map 3.
		switch (Integer.parseInt(filename.substring(5, 6))) {
		case 1:
			dmdnoKeyMap1 = dao.getSamPosKey(dir, filename, dmdnoStrtPos, dmdnoLen, dmdnoList);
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
		}
	}

	/**
	 * 
	 * 로드파일에서 명세서일련번호를 추출해내는 메쏘드
	 * 
	 * 
	 */
	
	public void getSpecSeqNoList(String dmdNo) {
		// Starts a fresh list, so serials from an earlier claim are dropped before the five files
		// are scanned.
		specnoList = new Vector<String>();

		searchSpecSeqNoList(spFileName1, dmdNo);
		searchSpecSeqNoList(spFileName2, dmdNo);
		searchSpecSeqNoList(spFileName3, dmdNo);
		searchSpecSeqNoList(spFileName4, dmdNo);
		searchSpecSeqNoList(spFileName5, dmdNo);
	}

	/**
	 * 
	 * 로드파일에서 명세서일련번호를 추출해내는 메쏘드
	 * 
	 * 
	 */
	
	public void searchSpecSeqNoList(String filename, String dmdNo) {
		// 명세서일련번호의 시작위치는 파일에 따라 다릅니다.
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
		}

		// A file with no entry for this claim adds no serial numbers.
		if (fpos != null) {
			String specnodata = null;
			String str = null;
			// Reads the lines of this file that belong to the claim, starting from its stored
			// position key.
			tempList = dao.getPosEndData(dir, filename, dmdnoStrtPos, dmdnoLen, fpos, dmdNo);
			ite = tempList.iterator();

			while (ite.hasNext()) {
				str = ite.next();
				// For H020.1 the serial is str.substring(22, 27); for the other files it is
				// str.substring(10, 15).
				if (filename.substring(5, 6).equals("1"))  //H020.1
					specnodata = str.substring(specnoStrtPos, specnoStrtPos + specnoLen);
				else                                       //그 외 파일
					specnodata = str.substring(specnoStrtPos2, specnoStrtPos2 + specnoLen);

				// The same serial can appear in several lines and files; contains keeps each one
				// once, in first-seen order.
				if (!specnoList.contains(specnodata)) {
					specnoList.add(specnodata);
				}
			}

		}
	}

	/**
	 * 콤보박스 청구번호를 셋팅한다.
	 */

	public void setComboListDmdForm() {
		form.setComboListDmd(dmdnoList);
	}

	/**
	 * 콤보박스 명세서일련번호를 셋팅한다.
	 */
	public void setComboListSpecForm() {
		form.setComboListSpec(specnoList);
	}

	/**
	 * 청구번호에 해당되는 자료 불러오기
	 * 
	 * @throws Exception
	 * 
	 */

	public void loadForm(String dmdNo, String dtlNo) throws Exception {

		getChoiceData(spFileName1, dmdNo, dtlNo);
		getChoiceData(spFileName2, dmdNo, dtlNo);
		getChoiceData(spFileName3, dmdNo, dtlNo);
		getChoiceData(spFileName4, dmdNo, dtlNo);
		getChoiceData(spFileName5, dmdNo, dtlNo);
	}

	public void getChoiceData(String filename, String dmdNo, String dtlNo) throws Exception {
		// 명세서일련번호의 시작위치는 파일에 따라 다릅니다.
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
		}

		// Collects only the lines whose serial equals dtlNo, so each form section gets rows for
		// one statement.
		Vector<String> listRowData = new Vector<String>();// 한건의 일자료 tempList

		tempList = dao.getPosEndData(dir, filename, dmdnoStrtPos, dmdnoLen, fpos, dmdNo);
		ite = tempList.iterator();
		while (ite.hasNext()) {
			String str = ite.next();
			if (filename.substring(5, 6).equals("1"))  //H020.1
			{
				// Uses the same per-file serial offsets as searchSpecSeqNoList, so the serials
				// listed in the combo match here.
				if (dtlNo.equals(str.substring(specnoStrtPos, specnoStrtPos + specnoLen)))
					listRowData.add(str);
			}
			else
			{                                          //그 외 파일
				if (dtlNo.equals(str.substring(specnoStrtPos2, specnoStrtPos2 + specnoLen)))
					listRowData.add(str);
			}
		}

		// A failure in one form section is logged, and loadForm still goes on with the remaining
		// files.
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
			}

		} catch (Exception e) {
			logger.error("getChoiceData() Error Message : " + e.getMessage());
		}
	}
	
	
	public String getDir(){
		return dir;
	}
	public void saveExcelFile(String dir, String fname, ArrayList<String> data1, ArrayList<String> data2, 
			ArrayList<String> data3, ArrayList<String> data4, ArrayList<String> data5, String dmdNo, String specSeqNo) {

		// Builds the path from the dir parameter, which shadows the static field of the same name.
		excel = new File(dir, fname + ".xls").getAbsolutePath();
		HSSFWorkbook wb = new HSSFWorkbook();
		ExcelCom ex = ExcelCom.getCom();
		
		Map<String, HSSFCellStyle> styles = ex.createStyles(wb);

		HSSFSheet sheet = wb.createSheet("보건 요양급여(의료급여)비용 명세서(ver.081)");
		
		String title1[] = { "서식번호", "요양기관기호", "가입자(세대주)성명", "증번호(보장시설기호)", "수진자성명",
				"수진자주민등록번호", "진료과목", "보장기관기호", "의료급여종별구분", "공상등구분", "코드", "접수번호",
				"명세서일련번호", "사유코드", "최초입원개시일", "당월요양개시일(내원일자)",
				"당월요양급여일수(투약일수포함)", "입원일수/내원(방문)횟수", "진찰횟수", "투약일수", "물리치료일수",
				"야간/공휴구분", "다태아 구분", "재료및약제(실구입가)", "재료및약제(품목구분)", 
				"요양급여비용총액", "본인일부부담금", "청구액", "지원금", "진료비총액", "보훈청구액" };
		
		String title2[] = { "상병분류구분","상병분류기호","치식구분:우상", "좌상", "우하", "좌하" };
		
		String title3[] = { "항","목","줄","코드구분", "코드", "단가", "일투(1일투여량,투여횟수),인정횟수", "총투(총투여량,투여횟수),인정횟수","금액"};
		
		String title4[] = { "처방전발급번호", "처방일수", "반복조제횟수", "줄번호", "코드구분", 
				"코드", "1회투약량", "1일투여횟수", "총투약일수", "급여구분" };
		
		String title5[] = { "발생단위구분", "처방전발급번호", "줄번호", "특정내역구분", "특정내역" };

		// title
		HSSFRow titleRow = sheet.createRow(0); // row0
		titleRow.setHeightInPoints(35); 
		HSSFCell titleCell = titleRow.createCell(0);  
		ex.setText(ex.getCell(sheet, 0, 0), fname); 
		titleCell.setCellStyle(styles.get("title"));
		// The title spans columns 0–11, the full width used by every section below.
		sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, 11)); //셀병합 (시작행,종료행,시작열,종료열)

		// row1
		ex.setText(ex.getCell(sheet, 1, 0), "청구번호");
		ex.setText(ex.getCell(sheet, 1, 1), dmdNo); 
		ex.setText(ex.getCell(sheet, 1, 2), "명일련번호");
		ex.setText(ex.getCell(sheet, 1, 3), specSeqNo); 
		ex.getCell(sheet, 1, 0).setCellStyle(styles.get("common"));
		ex.getCell(sheet, 1, 2).setCellStyle(styles.get("common"));
		ex.getCell(sheet, 1, 1).setCellStyle(styles.get("cell")); 
		ex.getCell(sheet, 1, 3).setCellStyle(styles.get("cell")); 

		// row and p are the current header row and column; drawVerticalCell writes a heading at
		// row and its value at row+1.
		int row = 2;
		int p = 0;

		ex.setText(ex.getCell(sheet, 4, 0), " * 일반내역");

		row++;

		// Trace of the layout: headings 0–4 go on row 5, 5–9 on row 7, 10–14 back on row 5 at
		// columns 7–11, 15–17 on row 7 from column 7, 18–24 on row 9 and 25–30 on row 11.
		for (int i = 0; i < title1.length; i++) {
			
			// Going back two rows puts headings 10–14 beside the first block, and their section
			// label goes one row above, at column 7.
			if (i == 10){ // 청구구분: 위 행으로 올라가서 이어 그린다
				row -= 2;
				ex.setText(ex.getCell(sheet, row - 1, p), " * 청구구분");
				ex.drawVerticalCell(title1,data1,i,p,row,sheet,styles.get("common"),styles.get("cell"));
				p++;
				continue;
			}
			else if( i == 0 || i == 18){ // 새 행 시작
				row += 2;
				p = 0;
				ex.drawVerticalCell(title1,data1,i,p,row,sheet,styles.get("common"),styles.get("cell"));
				p++;			
				continue;
			}			
			else if (i == 5 || i == 25 ) {	// 새 행 시작, 두 칸 병합
				row += 2;
				p = 0;
				ex.drawVerticalCell(title1,data1,i,p,row,sheet,styles.get("common"),styles.get("cell"));
				ex.getCell(sheet, row, p+1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row+1, p+1).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p+1));
				sheet.addMergedRegion(new CellRangeAddress(row+1, row+1, p, p+1));
				p+=2;
				continue;
			}
			else if (i == 15){ // 다섯 칸 되돌아가 새 행, 두 칸 병합
				row += 2;
				p -= 5;
				ex.drawVerticalCell(title1,data1,i,p,row,sheet,styles.get("common"),styles.get("cell"));		
				ex.getCell(sheet, row, p+1).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row+1, p+1).setCellStyle(styles.get("cell")); 
				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p+1)); //셀병합 (시작행,종료행,시작열,종료열)
				sheet.addMergedRegion(new CellRangeAddress(row+1, row+1, p, p+1)); 
				p+=2;
				continue;
			}
			else {

				ex.drawVerticalCell(title1,data1,i,p,row,sheet,styles.get("common"),styles.get("cell"));
				
				// These headings and their values each take two merged columns, so p moves one
				// extra step.
				if( i == 1 || i == 3 || i == 7 || i == 16 || i == 20 ||i == 21 || i==22 || i==23 || i==24 || i==26 || i==27
						|| i==28 || i==29 || i==30){
							for (int j = 0; j < 2 ; j++) {
								ex.getCell(sheet, row, p+j).setCellStyle(styles.get("common"));
								ex.getCell(sheet, row+1, p+j).setCellStyle(styles.get("cell")); 
							}
							sheet.addMergedRegion(new CellRangeAddress(row, row, p, p+1)); 
							sheet.addMergedRegion(new CellRangeAddress(row+1, row+1, p, p+1)); 
							p++;						
				}
				p++;
			
			}
		}
		
		// 3) 상병내역
		row += 3;
		ex.setText(ex.getCell(sheet, row, 0), " * 상병내역");
		
		// title2 
		row++;
		// Each of the six headings takes two merged columns, covering columns 0–11.
		for (int i = 0; i < title2.length; i++) {
			ex.setText(ex.getCell(sheet, row, i * 2), title2[i]);
			for (int j = 0; j < 2; j++) {
				ex.getCell(sheet, row, (i * 2) + j).setCellStyle(styles.get("common"));
			}
			sheet.addMergedRegion(new CellRangeAddress(row, row, i * 2, i * 2 + 1)); 
		}

		// row++
		row++;
		// The helper returns the row that the next section continues from.
		row = ex.makeMergeCell(data2, 6, 2, row, sheet, styles.get("cell"));

		// 4) 진료내역

		row++;
		ex.setText(ex.getCell(sheet, row, 0), " * 진료내역");

		// title3
		row++;
		// The first eight headings take one column each; the last ("금액") is merged over columns
		// 8–11.
		for (int i = 0; i < title3.length; i++) {
			if (i == title3.length - 1) {
				ex.setText(ex.getCell(sheet, row, i), title3[i]);
				for (int j = 0; j < 4; j++) {
					ex.getCell(sheet, row, i + j).setCellStyle(styles.get("common"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row, row, i, i + 3)); 
			} else {
				ex.setText(ex.getCell(sheet, row, i), title3[i]);
				ex.getCell(sheet, row, i).setCellStyle(styles.get("common"));
			}
		}

		// row++
		row++;
		row = ex.mergeSelectCell(data3, 9, row, 8, 3, 1, sheet, styles.get("cell"));

		// 5) 처방전발급내역
		row++;
		ex.setText(ex.getCell(sheet, row, 0), " * 처방전발급내역");

		// title4
		row++;
		// The first heading spans columns 0–2, so the rest are shifted by two, to columns 3–11.
		for (int i = 0; i < title4.length; i++) {
			if (i == 0) {
				ex.setText(ex.getCell(sheet, row, i), title4[i]);
				for (int j = 0; j < 3; j++) {
					ex.getCell(sheet, row, i + j).setCellStyle(styles.get("common"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row, row, i, i + 2)); 
			} else {
				ex.setText(ex.getCell(sheet, row, i + 2), title4[i]);
				ex.getCell(sheet, row, i + 2).setCellStyle(styles.get("common"));
			}
		}

		// row++
		row++;
		row = ex.mergeSelectCell(data4, 10, row, 0, 3, 1, sheet, styles.get("cell"));
		
		// 6) 특정내역
		row++;
		ex.setText(ex.getCell(sheet, row, 0), " * 특정내역 기재란");

		// title5
		row++;
		// Headings take two columns each at 0, 2, 4 and 6; the last spans columns 8–11.
		for (int i = 0; i < title5.length; i++) {
			if (i == title5.length - 1) {
				ex.setText(ex.getCell(sheet, row, (i * 2)), title5[i]);
				for (int j = 0; j < 4; j++) {
					ex.getCell(sheet, row, (i * 2) + j).setCellStyle(styles.get("common"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row, row, i * 2, i * 2 + 3)); 
			} else {
				ex.setText(ex.getCell(sheet, row, (i * 2)), title5[i]);
				for (int j = 0; j < 2; j++) {
					ex.getCell(sheet, row, (i * 2) + j).setCellStyle(styles.get("common"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row, row, i * 2, i * 2 + 1)); 
			}
		}

		// row++
		row++;
		row = ex.mergeSelectCell(data5, 5, row, 4, 3, 2, sheet, styles.get("cell"));
		row++;

		// Autosizes columns 0–9 and then widens them, by 800 units for column 0 and 2000 for the
		// others.
		for (int i = 0; i < title4.length; i++) {
			sheet.autoSizeColumn((short) i);
			if( i ==0){
				sheet.setColumnWidth(i, sheet.getColumnWidth(i) + 800); //width
			}
			else{
				sheet.setColumnWidth(i, sheet.getColumnWidth(i) + 2000);
			}
		}

		// The stream is opened only once the whole workbook is built; a write failure shows an
		// error message and logs it, and finally closes the stream.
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
