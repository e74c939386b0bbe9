package hira.ddmd.jmc.client.presentation.controller.samview;

import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.form.samview.SViewChineseSpec080Frm;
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
 * SVIEW 한방 요양급여비용명세서(Ver.080) 관리
 */
public class SViewChineseSpec080Controller {

	/** logger */
	private static final Logger logger = Logger.getLogger(SViewChineseSpec080Controller.class);

	/**
	 * The constructor is private so that the only instance is the one built eagerly below and
	 * returned by getController().
	 */
	private SViewChineseSpec080Controller() {
	}

	private static SViewChineseSpec080Controller controller = new SViewChineseSpec080Controller();

	private SViewChineseSpec080Frm form; // 한방 명세서 form

	private SviewDAO dao; // 자료 불러오기 dao

	/** 청구번호 리스트 */
	public Vector<String> dmdnoList;

	private Vector<String> specnoList;

	// 임시 데이터 저장용
	private Vector<String> tempList;

	/**
	 * fpos, tempList and ite are instance fields that every per-file lookup overwrites, so each
	 * value is only meaningful inside the call that just set it.
	 */
	private Iterator<String> ite;

	private HashMap<String, String> dmdnoKeyMap1;
	private HashMap<String, String> dmdnoKeyMap2;
	private HashMap<String, String> dmdnoKeyMap3;
	private HashMap<String, String> dmdnoKeyMap4;

	/**
	 * Controller 반환
	 * 
	 * @return 싱글톤 Controller
	 */
	public static SViewChineseSpec080Controller getController() {
		return controller;
	}

	String spFileName1 = "K020.1";
	String spFileName2 = "K020.2";
	String spFileName3 = "K020.3";
	String spFileName4 = "K020.4";
	
	/**
	 * This holds the value looked up in dmdnoKeyMap1..4 for the current claim number. It is null
	 * when that file has no entry for the number.
	 */
	private String fpos;
	
	/** 청구번호 시작위치 */
	int dmdnoStrtPos = 0;
	/** 청구번호 길이  */
	int dmdnoLen = 10;
	/** 명세서 일련번호 시작위치 */
	int specnoStrtPos = 10;
	/** 명세서 일련번호 길이  */
	int specnoLen = 5;
	
	private String excel;
	
	static String dir;

	/**
	 * 초기화 함수
	 */
	public void init(String filePath) {
		form = new SViewChineseSpec080Frm();

		dao = new SviewDAO();
		dir = filePath;

		dmdnoList = new Vector<String>();

		// dmdnoList, dmdnoKeyMap 설정
		getDmdNoList();

		// specnoList is always replaced here, even when no claim number was found, so the combo
		// setter below never receives null.
		if (dmdnoList.size() > 0) {
			// 청구번호별 명세서 일련번호 검색
			getSpecSeqNoList(dmdnoList.firstElement());
		} else {
			specnoList = new Vector<String>();
		}

		// 청구번호 콤보 리스트 설정
		setComboListDmdForm();

		// 명세서 일련번호 콤보 리스트 설정
		setComboListSpecForm();

		// With an empty dmdnoList, firstElement() throws NoSuchElementException. This catch logs
		// it, and the form is still shown.
		try {
			// 청구번호에 해당되는 자료 불러오기
			loadForm(dmdnoList.firstElement(), specnoList.firstElement());
		} catch (Exception e1) {
			logger.error("청구번호에 해당되는 자료 불러오기  설정 오류 err msg : " + e1.getMessage());
		}		

		// viewForm runs last so the combos and the four sub-forms are already filled when the form
		// appears.
		this.form.viewForm();
	}

	/**
	 * 청구번호 추출로직
	 */
	public void getDmdNoList() {

		// 파일 이름 별 검색
		searchDmdNoList(spFileName1);
		// Files 1..4 are searched in order, and the same dmdnoList is passed to every search.
		searchDmdNoList(spFileName2);
		searchDmdNoList(spFileName3);
		searchDmdNoList(spFileName4);
	}

	/**
	 * 입력된 파일에서 청구번호 검색
	 * 
	 * @param filename
	 */
	public void searchDmdNoList(String filename) {
		// 파일이름 명칭으로 구분하기
		switch (Integer.parseInt(filename.substring(5, 6))) {
			// The case is taken from the sixth character of the file name. For "K020.3",
			// substring(5, 6) is "3", so the result goes into dmdnoKeyMap3. A name shorter than
			// six characters or without a digit there throws.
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
		}
	}

	/**
	 * 선택된 청구번호에 대한 명세서 일련번호 추출로직
	 */
	public void getSpecSeqNoList(String dmdNo) {

		specnoList = new Vector<String>();

		// 파일 이름 별 검색
		searchSpecSeqNoList(spFileName1, dmdNo);
		searchSpecSeqNoList(spFileName2, dmdNo);
		searchSpecSeqNoList(spFileName3, dmdNo);
		searchSpecSeqNoList(spFileName4, dmdNo);

	}

	/**
	 * 입력된 파일에서 선택된 청구번호에 대한 명세서 일련번호 검색
	 * 
	 * @param filename
	 * @param dmdNo
	 */
	public void searchSpecSeqNoList(String filename, String dmdNo) {

		// 파일이름 명칭으로 구분하기
		switch (Integer.parseInt(filename.substring(5, 6))) {
			case 1:
				// searchDmdNoList must have filled these maps first. An unfilled map is null and
				// get() on it throws.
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
		}

		// A file with no entry for this claim number adds no serial numbers.
		if (fpos != null) {
			tempList = dao.getPosEndData(dir, filename, dmdnoStrtPos, dmdnoLen, fpos, dmdNo);

			ite = tempList.iterator();

			while (ite.hasNext()) {
				String str = ite.next();
				// Each record keeps the claim number in characters 0–9 and the serial number in
				// characters 10–14. For "1234567890" followed by "00001", the extracted serial is
				// "00001". A record shorter than 15 characters throws.
				String specnodata = str.substring(specnoStrtPos, specnoStrtPos + specnoLen);

				// 중복되지 않은 것만 추가
				if (!specnoList.contains(specnodata)) {
					specnoList.add(specnodata);
				}
			}
		}
	}

	/**
	 * 청구번호 콤보 리스트 설정
	 */
	public void setComboListDmdForm() {
		form.setComboListDmd(dmdnoList);
	}

	/**
	 * 명세서 일련번호 콤보 리스트 설정
	 */
	public void setComboListSpecForm() {
		form.setComboListSpec(specnoList);
	}

	/**
	 * 선택된 정보에 대한 데이터 가지고 오기
	 * 
	 * @param String
	 *            dmdNo : 청구번호
	 * @param String
	 *            dtlNo : 명세서 일련번호
	 * @throws Exception
	 */
	public void loadForm(String dmdNo, String dtlNo) throws Exception {

		getChoiceData(spFileName1, dmdNo, dtlNo);
		getChoiceData(spFileName2, dmdNo, dtlNo);
		getChoiceData(spFileName3, dmdNo, dtlNo);
		getChoiceData(spFileName4, dmdNo, dtlNo);

	}

	/**
	 * fpos is used here even when it is null, because unlike searchSpecSeqNoList this method does
	 * not skip files that have no entry for dmdNo.
	 */
	public void getChoiceData(String filename, String dmdNo, String dtlNo) throws Exception {

		// 선택된 정보에 대한 데이터 가지고 오기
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
		}
		
		Vector<String> listRowData = new Vector<String>();
		
		tempList = dao.getPosEndData(dir, filename, dmdnoStrtPos, dmdnoLen, fpos, dmdNo);

		ite = tempList.iterator();

		while (ite.hasNext()) {
			String str = ite.next();
			
			// 명세서 일련번호가 일치하는 것 가져오기
			if (dtlNo.equals(str.substring(specnoStrtPos, specnoStrtPos + specnoLen))) {
				listRowData.add(str);
			}
		}

		// A failure while filling one sub-form is only logged, so loadForm continues with the
		// remaining files.
		try {
			switch (Integer.parseInt(filename.substring(5, 6))) {
				case 1:
					this.form.setForm1(listRowData);
					break;
				case 2:
					this.form.setForm2(listRowData);
					break;
				case 3:
					this.form.setForm3(listRowData);
					break;
				case 4:
					this.form.setForm4(listRowData);
					break;
			}
		} catch (Exception e) {
			logger.error("getChoiceData() Error Message : " + e.getMessage());
		}
		
	}
	
	// 파일 경로 반환 
    public String getDir() {
		return dir;
	}

    // 엑셀 파일 저장 
    public void saveExcelFile(String dir, String fname, ArrayList<String> data1, ArrayList<String> data2, ArrayList<String> data3,
			ArrayList<String> data4, String dmdNo, String specSeqNo) {
		
		// 파일 생성 
		excel = new File(dir, fname + ".xls").getAbsolutePath();

		// 엑셀 기본 설정
		HSSFWorkbook wb = new HSSFWorkbook();
		
		// 엑셀 행 , 열 , 영역 결합 , 스타일  등 기능 모음 
		ExcelCom ex = ExcelCom.getCom();
				
		// 스타일
		Map<String, HSSFCellStyle> styles = ex.createStyles(wb);
		
		// 시트생성
		HSSFSheet sheet = wb.createSheet("한방 요양급여비용명세서(Ver.080)");
		
		// 일반내역 Header 
		String[] title1 = {"서식번호", "요양기관기호", "사업장(보장기관)기호", "의료급여종별구분", "공상등구분", "정액.정율구분","코드",
				"접수번호", "명세서일련번호","사유코드","최초 입원개시일", "가입자(세대주)성명", "증번호(보장시설기호)", "수진자성명","수진자주민등록번호","요양급여일수",
				 "입원(내원)일수", "내원일", "진료결과", "요양급여비용총액", "본인일부부담금", "본인부담상한액초과금", "청구액", "지원금", "장애인의료비", "대불금", "진료비총액","보훈청구액"};

		// 상병내역 Header 
		String[] title2 = {"상병분류구분", "상병분류기호", "진료과목", "당월요양개시일(내원일자)"};

		// 진료 내역 Header 
		String[] title3 = {"항", "목", "줄", "코드구분", "코드", "단가", "1일투여량 또는 실시횟수",
				"총투여량 또는 실시횟수", "금액", "가감등구분","변경일자"};

		// 특정내역 Header 
		String[] title4 = {"발생단위구분","줄번호","특정내역구분", "특정내역"};

		// 타이틀 부분 시작 row 및 col
		HSSFRow titleRow = sheet.createRow(0);
		// 행 높이 
		titleRow.setHeightInPoints(35);
		// 열설정
		HSSFCell titleCell = titleRow.createCell(0);
		// 파일이름저장
		ex.setText(ex.getCell(sheet, 0, 0), fname);
		// 스타일 적용
		titleCell.setCellStyle(styles.get("title"));
		// 타이틀 부분 11개 결합
		sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, 10));

		// 청구번호, 명일련번호 출력
		ex.setText(ex.getCell(sheet, 1, 0), "청구번호");
		// Row 1 holds the label/value pairs in columns 0–3. Row 0 is the title, merged over
		// columns 0–10.
		ex.setText(ex.getCell(sheet, 1, 1), dmdNo);
		ex.setText(ex.getCell(sheet, 1, 2), "명일련번호");
		ex.setText(ex.getCell(sheet, 1, 3), specSeqNo);
		
		ex.getCell(sheet, 1, 0).setCellStyle(styles.get("common"));
		ex.getCell(sheet, 1, 2).setCellStyle(styles.get("common"));
		ex.getCell(sheet, 1, 1).setCellStyle(styles.get("cell"));
		ex.getCell(sheet, 1, 3).setCellStyle(styles.get("cell"));

		// Row 
		int row = 2;
		// 열
		int p = 0;
		// 날짜 저장용
		String vdt_str="";

		// 일반내역 부분 시작
		ex.setText(ex.getCell(sheet, 3, p), " * 일반내역");
		// row is 2 here and becomes 3. Index 0 below adds 2 more, so the general data block starts
		// at row 5.
		sheet.addMergedRegion(new CellRangeAddress(3, 3, 0, 1));
		row++;

		// 일반내역 저장
		for (int i = 0; i < title1.length; i++) {
			if (i == 6) {
				// The "청구구분" sub-heading goes one row above the current header row, at column p.
				ex.setText(ex.getCell(sheet, row - 1, p), " * 청구구분");
				ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				p++;
			} 
			// 내원일 
			else if (i == 17) {
			 	// This header is written into a single cell that is merged across columns
			 	// p+1..p+5.
			 	String vdt = "1 2 3 4 5 6 7 8 9 10 11 12 13 14 15 16 17 18 19 20 21 22 23 24 25 26 27 28 29 30 31" ;
				
			 	ex.setText(ex.getCell(sheet, row, p), title1[i]);

			 	ex.getCell(sheet, row, p).setCellStyle(styles.get("common"));  
				// The visit-day title spans both the header row and the value row in column p.
				sheet.addMergedRegion(new CellRangeAddress(row, row + 1, p, p));
				
				ex.setText(ex.getCell(sheet, row, p+1), vdt);
				vdt_str = ex.alingData(data1.get(i));
				ex.setText(ex.getCell(sheet, row + 1, p+1), vdt_str);
				
				for(int j = 1; j < 6; j++){
					ex.getCell(sheet, row, p + j).setCellStyle(styles.get("common"));
					ex.getCell(sheet, row + 1, p + j).setCellStyle(styles.get("cell"));
				}

				// 일자 부분 결합
				sheet.addMergedRegion(new CellRangeAddress(row, row, p+1, p+5));
				sheet.addMergedRegion(new CellRangeAddress(row+1, row+1, p+1, p+5));

				// p advances by only one even though six columns are used. That works because the
				// next index, 18, resets p to 0 on new rows.
				p++;
			} 
			// 구분영역 저장 부분
			else if (i == 0 ||  i == 11 ||  i == 18) {
				// Indexes 0, 11 and 18 begin a new two-row band at column 0. Each band is a header
				// row followed by a value row.
				row += 2;
				p = 0;
				ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles.get("common"), styles.get("cell"));					
				p++;
			} else {
				ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles.get("common"), styles.get("cell"));				
				// The items at indexes 2, 19 and 22 take two columns, so p advances twice for
				// them.
				if(i ==2 ||  i ==19 ||  i ==22){
					
					for(int j = 0; j < 2; j++){
						ex.getCell(sheet, row, p + j).setCellStyle(styles.get("common"));  
						ex.getCell(sheet, row + 1, p + j).setCellStyle(styles.get("cell")); 
					} 
					// 결합 
					sheet.addMergedRegion(new CellRangeAddress(row, row, p, p+1));
					sheet.addMergedRegion(new CellRangeAddress(row+1, row+1, p, p+1));
					p++;
				}
				p++;
			}
		}

		// 일반내역 부분 끝, 상병내역 부분 시작
		row += 3;
		ex.setText(ex.getCell(sheet, row, 0), " * 상병내역");
		row++;

		// 상병부분 저장
		for (int i = 0; i < title2.length; i++) {
			ex.setText(ex.getCell(sheet, row, i*3), title2[i]);
			
			for(int j = 0; j < 3; j++){
				ex.getCell(sheet, row, (i*3) + j). setCellStyle(styles.get("common"));
			}
			// 상병부분 결합
			sheet.addMergedRegion(new CellRangeAddress(row, row, i * 3, (i * 3) + 2));
		}

		// Each of the 4 sickness headers spans 3 columns (i*3 .. i*3+2). For example, header 3
		// covers columns 9–11.
		row++;
		
		// 상병저장
		row = ex.makeMergeCell(data2, 4, 3, row, sheet, styles.get("cell"));
		
		// 상병부분 끝, 진료내역 부분 시작
		row++; 
		// makeMergeCell returns the next free row, and this increment leaves one blank row before
		// the next section.
		ex.setText(ex.getCell(sheet, row, 0), " * 진료내역");
		row++;

		// 진료내역 부분 저장
		for (int i = 0; i < title3.length; i++) {
			
			ex.setText(ex.getCell(sheet, row, i > 8 ? i + 1 : i), title3[i]);
			
			// 금액 결합및 저장
			if(i == 8){
				// "금액" takes columns 8–9, so later headers are shifted by one column.
				ex.setText(ex.getCell(sheet, row, i), title3[i]);
				
				for(int j = 0; j < 2; j++){
					ex.getCell(sheet, row, i + j).setCellStyle(styles.get("common"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row, row, i, i + 1));  // Title 병합 결합
			}
			// 가감등구분, 변경일자 저장
			else if(i > 8){
				// Index 9 goes to column 10 and index 10 to column 11, past the merged amount
				// columns.
				ex.setText(ex.getCell(sheet, row, i + 1), title3[i]);  // Title 출력
				ex.getCell(sheet, row, i + 1).setCellStyle(styles.get("common"));
			}
			else {
				ex.setText(ex.getCell(sheet, row, i), title3[i]);  // Title 출력
				ex.getCell(sheet, row, i ).setCellStyle(styles.get("common"));				
			}
		}

		row++;
		
		// 진료내역 detail 부분 저장
		row = ex.mergeSelectCell(data3, 11, row, 8, 1, 1, sheet, styles.get("cell"));

		// 진료내역 종료, 특정내역 시작
		row++; 
		ex.setText(ex.getCell(sheet, row, 0), " * 특정내역기재란");
		row++;
		
		// 특정내역기재란 타이틀 출력
		for (int i = 0; i < title4.length; i++) {
			// The last title4 item spans 9 columns. Starting at column 3, it covers columns 3–11.
			if(i == title4.length-1){
				ex.setText(ex.getCell(sheet, row, i), title4[i]);  // Title 출력
				
				for(int j = 0; j < 9; j++){
					ex.getCell(sheet, row, i + j). setCellStyle(styles.get("common"));
				}
				
				sheet.addMergedRegion(new CellRangeAddress(row, row, i, i + 8));  // Title 병합 결합
			}
			else{
				ex.setText(ex.getCell(sheet, row, i), title4[i]);  // Title 출력
				ex.getCell(sheet, row, i ).setCellStyle(styles.get("common"));
			}
		}					

		row++;

		// 내용부분저장
		row = ex.mergeSelectCell(data4, 4, row, 3, 8 , 1, sheet, styles.get("cell"));

		row++; 

		// 파일 저장시 사이즈 정리 
		for (int i = 0; i < title3.length; i++)
		{	
			// Only columns 0–10 are resized, so column 11 keeps its default width. Column 10 gets
			// 3000 extra width units and the others get 1000.
			sheet.autoSizeColumn((short)i); //adjust width of the column
			// 특정부분 특정길이 저장
			if(i ==10)
				sheet.setColumnWidth(i, sheet.getColumnWidth(i) + 3000);  //adding some extra space with old width
			else
				sheet.setColumnWidth(i, sheet.getColumnWidth(i) + 1000);  //adding some extra space with old width
		}

		// 파일 생성
		FileOutputStream fileOut = null;
		try {
			// The file is written to the path built from the dir parameter, not from the static
			// dir field.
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
					logger.error("excel 파일 FileOutputStream close 도중 오류가 발생하였습니다.", e);
				}
			}
		}
	}
	
}
