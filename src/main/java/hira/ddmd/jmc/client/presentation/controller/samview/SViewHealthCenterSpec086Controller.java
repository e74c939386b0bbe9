/*
 * Loads the four fixed spec files named H020.1 to H020.4 from a directory through SviewDAO and
 * shows the rows that match a chosen claim number and spec serial number on the form; it can also
 * write given row data to an .xls workbook. init must run first: it sets the directory, then
 * collects claim numbers and one position map per file, then serial numbers for the first claim,
 * fills both combo boxes, loads the first pair and shows the form. The four maps, fpos, tempList,
 * ite and the static dir are fields shared by all these calls. saveExcelFile uses only its
 * arguments and ExcelCom, apart from storing the output path in excel.
 */
package hira.ddmd.jmc.client.presentation.controller.samview;

import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.form.samview.SViewHealthCenterSpec086Frm;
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
 * 보건 요양급여(의료급여)비용 명세서(ver.086) 파일을 보여준다. 
 *
 */ 
public class SViewHealthCenterSpec086Controller {
	/** Logger */
	private static final Logger logger = Logger.getLogger(SViewHealthCenterSpec086Controller.class);
	/**
	 * Created once when the class loads; init replaces form, dao and dir on each call but leaves
	 * the rest of the state to the methods that refill it.
	 */
	private static SViewHealthCenterSpec086Controller controller = new SViewHealthCenterSpec086Controller();
	private SViewHealthCenterSpec086Frm form;
	private SviewDAO dao;
	
	//DMD 번호 리스트
	public Vector<String> dmdnoList;
	
	//SPEC 일련번호 리스트
	private Vector<String> specnoList;
	/**
	 * tempList and ite are overwritten by every search or load call, so they hold only the last
	 * file's rows.
	 */
	private Vector<String> tempList;
	
	//iterator
	private Iterator<String> ite;
	
	//해쉬맵
	private HashMap<String, String> dmdnoKeyMap1;
	/**
	 * There is one map per file suffix, filled from getSamPosKey and keyed by claim number; each
	 * value is the fpos string later passed back to getPosEndData for that file.
	 */
	private HashMap<String, String> dmdnoKeyMap2;
	private HashMap<String, String> dmdnoKeyMap3;
	private HashMap<String, String> dmdnoKeyMap4;
	
	
	/**
	 * SViewHealthCenterSpec086Controller의 생성자.
	 */
	private SViewHealthCenterSpec086Controller() {
		
	}
	
	/**
	 * 싱글톤 패턴으로 구현.
	 * @return controller	
	 */
	public static SViewHealthCenterSpec086Controller getController(){
		return controller;
	}
	//////////////////////////////////////////////////////////////////////////////
	 // 파일이름
	String spFileName1 = "H020.1";
	/**
	 * The file number is the single character at index 5 (after "H020."), which every switch reads
	 * with substring(5, 6); for example "H020.3" gives 3, which selects dmdnoKeyMap3 and setForm3,
	 * so renamed files must keep that position.
	 */
	String spFileName2 = "H020.2";
	String spFileName3 = "H020.3";
	String spFileName4 = "H020.4";
	/////////////////////////////////////////////////////////////////////////////
	private String fpos;
	//청구번호 StarPos
	int dmdnoStrtPos = 0;
	//청구번호 length
	int dmdnoLen = 10;
	//명세서거래일련번호
	int specnoStrtPos = 22;
	/**
	 * The serial number is read from offset 22 in rows of file 1 and offset 10 in rows of files 2
	 * to 4, always 5 characters, so file 1 uses characters 22 to 26 and the others 10 to 14.
	 */
	int specnoStrtPos2 = 10;
	int specnoLen = 5;
	
	private String excel;
	/**
	 * Static, so getDir returns the path from the latest init call.
	 */
	static String dir;
	/**
	 * 항목으로부터 폼을 가져와서, 담고있는 내용을 보여준다.
	 */
	public void init(String filePath){
		
		
		form = new SViewHealthCenterSpec086Frm();
		dao = new SviewDAO();
		dir = filePath;
		
		//DMD 번호 정의
		dmdnoList = new Vector<String>();
		// dmdnoList is handed to every getSamPosKey call, and its size afterwards decides whether
		// serial numbers can be looked up.
		getDmdNoList();
		if(dmdnoList.size()>0){			
			//SPEC 일련번호 정의
			getSpecSeqNoList(dmdnoList.firstElement());
		}else{
			// With no claim numbers the serial list is still created empty, so the combo box
			// setter never gets null.
			specnoList = new Vector<String>();
		}
		
		//폼에 dmd 리스트 넣기
		setComboListDmdForm();
		setComboListSpecForm();
		
		try {
			// On an empty list firstElement throws, and the catch below logs it; the form is still
			// shown with empty combos.
			loadForm(dmdnoList.firstElement(), specnoList.firstElement());
		} catch (Exception e) {
			logger.error("청구번호에 해당되는 자료 불러오기 "+" 설정 오류 err msg : "+e.getMessage());
		}
		form.viewForm();
	}
	
	//DMD 번호 리스트를 구한다.
	public void getDmdNoList(){
		searchDmdNoList(spFileName1);
		searchDmdNoList(spFileName2);
		searchDmdNoList(spFileName3);
		searchDmdNoList(spFileName4);
	}
	//명세서 파일로부터 dmdnoList와 dmdnoKeyMap을 구한다.
	public void searchDmdNoList(String filename){
		// For the four fixed names the digit is 1 to 4, so the default branch leaves every map
		// unchanged.
		switch(Integer.parseInt(filename.substring(5, 6))){
		case 1:  dmdnoKeyMap1 = dao.getSamPosKey( dir, filename, dmdnoStrtPos, dmdnoLen,  dmdnoList);
		break;
		case 2:  dmdnoKeyMap2 = dao.getSamPosKey( dir, filename, dmdnoStrtPos, dmdnoLen,  dmdnoList);
		break;
		case 3:  dmdnoKeyMap3 = dao.getSamPosKey( dir, filename, dmdnoStrtPos, dmdnoLen,  dmdnoList);
		break;
		case 4:  dmdnoKeyMap4 = dao.getSamPosKey( dir, filename, dmdnoStrtPos, dmdnoLen,  dmdnoList);
		break;
		default: break;
		}
	}
	
	//명세서 거래일련번호 리스트를 구한다. 
	public void getSpecSeqNoList(String dmdNo){
		// Recreated on each call, so picking another claim number replaces the previous serial
		// numbers instead of adding to them.
		specnoList = new Vector<String>();
		
		searchSpecSeqNoList(spFileName1,dmdNo);
		searchSpecSeqNoList(spFileName2,dmdNo);
		searchSpecSeqNoList(spFileName3,dmdNo);
		searchSpecSeqNoList(spFileName4,dmdNo);
	}
	//명세서 파일로부터 specnoList를 구한다. 
		public void searchSpecSeqNoList(String filename,String dmdNo){
			switch(Integer.parseInt(filename.substring(5, 6))){
			case 1:  fpos = dmdnoKeyMap1.get(dmdNo); break;
			case 2:  fpos = dmdnoKeyMap2.get(dmdNo); break;
			case 3:  fpos = dmdnoKeyMap3.get(dmdNo); break;
			case 4:  fpos = dmdnoKeyMap4.get(dmdNo); break;
			default: break;
			}
			
			
			// A claim number missing from a file's map gives null, and that file adds no serial
			// numbers.
			if(fpos != null){
				String specnodata = null;
				String rowData = null;
				tempList = dao.getPosEndData(dir, filename, dmdnoStrtPos, dmdnoLen, fpos,dmdNo);
				ite = tempList.iterator();
				while(ite.hasNext())
				{
					rowData = ite.next();
					if(filename.substring(5, 6).equals("1")){
						specnodata = rowData.substring(specnoStrtPos, specnoStrtPos + specnoLen);
					}else{
						specnodata = rowData.substring(specnoStrtPos2, specnoStrtPos2 + specnoLen);
					}
					// The contains check drops serial numbers already found, so the list keeps
					// first-seen order across all four files with no duplicates.
					if(!specnoList.contains(specnodata))
						specnoList.add(specnodata);
				}
			}
		}
	
	//청구번호를 ComboBox에 등록
	public void setComboListDmdForm(){
		form.setComboListDmd(this.dmdnoList);
	}
	
	//명세서일련번호를 ComboBox에 등록
	public void setComboListSpecForm(){
		form.setComboListSpec(specnoList);
	}
	
	//청구번호와 명세서일련번호에 해당하는 데이터를 폼에 로딩한다.
	public void loadForm(String dmdNo, String dtlNo) throws Exception{
			getChoiceData(spFileName1,dmdNo, dtlNo);
			getChoiceData(spFileName2,dmdNo, dtlNo);
			getChoiceData(spFileName3,dmdNo, dtlNo); 
			getChoiceData(spFileName4,dmdNo, dtlNo);
	}
	
	
	//명세서 파일에서 청구번호와 명세서일련번호에 해당하는 행을 골라 폼에 설정한다.
	public void getChoiceData(String filename, String dmdNo, String dtlNo)throws Exception{
		
		
		switch(Integer.parseInt(filename.substring(5, 6))){
		// fpos is taken from the map for this file and passed to getPosEndData as it is.
		case 1:  fpos = dmdnoKeyMap1.get(dmdNo); break;
		case 2:  fpos = dmdnoKeyMap2.get(dmdNo); break;
		case 3:  fpos = dmdnoKeyMap3.get(dmdNo); break;
		case 4:  fpos = dmdnoKeyMap4.get(dmdNo); break;
		default: break;
		}
		
		Vector<String> listRowData = new Vector<String>();
		
		tempList = dao.getPosEndData(dir, filename, dmdnoStrtPos, dmdnoLen, fpos,dmdNo);
		ite = tempList.iterator();
		
		while(ite.hasNext())
		{
			String rowData = ite.next();
			if(filename.substring(5, 6).equals("1")){
				// A row is kept only when its 5-character serial field equals dtlNo exactly,
				// including any leading zeros or spaces.
				if(dtlNo.equals(rowData.substring(specnoStrtPos, specnoStrtPos + specnoLen)))
				{
					listRowData.add(rowData);
				}
			}else{
				if(dtlNo.equals(rowData.substring(specnoStrtPos2, specnoStrtPos2 + specnoLen)))
				{
					listRowData.add(rowData);
				}
			}
		}
		// A failing form setter is logged and swallowed, so loadForm still goes on to the
		// remaining files.
		try{
		switch(Integer.parseInt(filename.substring(5, 6))){
		case 1:  form.setForm1(listRowData); break;
		case 2:  form.setForm2(listRowData); break;
		case 3:  form.setForm3(listRowData); break;
		case 4:  form.setForm4(listRowData); break;
		default: break;
		}
		}catch(Exception e){
			logger.error("getChoiceData() Error Message : "+e.getMessage());
		}
	}
	
	public String getDir(){
		
		
		return dir;
	}

	//명세서 내용을 엑셀 파일로 저장한다.
	public void saveExcelFile(String dir, String fname, ArrayList<String> data1, ArrayList<String> data2, ArrayList<String> data3,
			ArrayList<String> data4, ArrayList<String> data5, String dmdNo, String specSeqNo) {
		// The dir parameter shadows the static field; the file is written to dir/fname.xls, and
		// the absolute path is kept in excel.
		excel = new File(dir, fname + ".xls").getAbsolutePath();
		
		HSSFWorkbook wb = new HSSFWorkbook();
		ExcelCom ex = ExcelCom.getCom();
		Map<String, HSSFCellStyle> styles = ex.createStyles(wb);
		HSSFSheet sheet = wb.createSheet("보건 요양급여(의료급여)비용 명세서(ver.086)");
		
		/** 제목 */
		HSSFRow titleRow = sheet.createRow((short) 0);
		titleRow.setHeightInPoints(35);
		
		HSSFCell titleCell =  titleRow.createCell(0);
		ex.setText(ex.getCell(sheet, 0, 0), fname);
		titleCell.setCellStyle(styles.get("title"));
		// The title spans columns 0 to 11, the same 12 columns that are auto-sized at the end.
		sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, 11));

		ex.setText(ex.getCell(sheet, 1, 0), "청구번호");
		ex.setText(ex.getCell(sheet, 1, 1), dmdNo);
		ex.setText(ex.getCell(sheet, 1, 2), "명일련번호");
		ex.setText(ex.getCell(sheet, 1, 3), specSeqNo);

		ex.getCell(sheet, 1, 0).setCellStyle(styles.get("common"));
		ex.getCell(sheet, 1, 2).setCellStyle(styles.get("common"));
		ex.getCell(sheet, 1, 1).setCellStyle(styles.get("cell"));
		ex.getCell(sheet, 1, 3).setCellStyle(styles.get("cell"));
		
		/** 데이터 입력 */
		String[] cData1 = new String[data1.size()];
		data1.toArray(cData1);
		
		// Row 2 stays empty, separating the claim and serial header row from the first section.
		int row = 3;
		
		ex.setText(ex.getCell(sheet, row, 0), " * 일반내역");
		ex.setText(ex.getCell(sheet, row, 7), " * 청구구분");
		row++;
		
		String[] title1 = {"서식번호", "요양(의료급여)기관기호", "가입자(세대주)성명", "증번호(보장시설 및 노숙인시설기호)", "수진자성명"};
		int[]    cellSize1 = {1, 2, 2, 1, 1};
		row = ex.setExcelData(title1, 0, cellSize1, row, false, sheet, styles.get("common"));
		row = ex.setExcelData(cData1, 0, cellSize1, row, false, sheet, styles.get("cell"));
		// Stepping back two rows puts the next title and data pair, which starts at column 7, on
		// the same rows as the pair just written.
		row = row -2;
		
		String[] title1_2 = {"코드", "접수번호", "명세서일련번호", "사유코드", "최초입원개시일"};
		int[]    cellSize1_2 = {1, 1, 1, 1, 1};
		row = ex.setExcelData2(title1_2, 7, 0, cellSize1_2, row, false, sheet, styles.get("common"));
		// The data calls for the general section start reading cData1 at indexes 0, 10, 10, 5, 15,
		// 18 and 25, so each block shows its own slice of the same array.
		row = ex.setExcelData2(cData1,   7, 10, cellSize1_2, row, false, sheet, styles.get("cell"));
		
		String[] title1_3 = {"수진자주민등록번호", "진료과", "보장기관기호", "의료급여종별구분", "공상 등 구분"};
		int[]    cellSize1_3 = {1, 1, 1, 1, 1};
		row = ex.setExcelData(title1_3, 0, cellSize1_3, row, false, sheet, styles.get("common"));
		row = ex.setExcelData(cData1,   10, cellSize1_3, row, false, sheet, styles.get("cell"));
		
		row = row -2;
		String[] title1_4 = {"수진자주민등록번호", "진료과목", "보장기관기호", "의료급여종별구분", "공상 등 구분"};
		int[]    cellSize1_4 = {2, 1, 2, 1, 1};
		row = ex.setExcelData(title1_4, 0, cellSize1_4, row, false, sheet, styles.get("common"));
		row = ex.setExcelData(cData1,   5, cellSize1_4, row, false, sheet, styles.get("cell"));
		
		row = row -2;
		String[] title1_5 = {"당월요양개시일(내원일자)", "요양급여일수(투약일수포함)", "입원일수/내원(방문)횟수"};
		int[]    cellSize1_5 = {1, 2, 2};
		row = ex.setExcelData2(title1_5, 7, 0, cellSize1_5, row, false, sheet, styles.get("common"));
		row = ex.setExcelData2(cData1, 7, 15, cellSize1_5, row, false, sheet, styles.get("cell"));
		
		String[] title1_6 = {"진찰횟수", "투약일수", "물리치료일수", "야간/공휴구분", "다태아 구분", "재료및약제(실구입가)", "재료및약제(품목구분)"};
		int[]    cellSize1_6 = {1, 2, 2, 1, 2, 2, 2};
		row = ex.setExcelData(title1_6, 0, cellSize1_6, row, false, sheet, styles.get("common"));
		row = ex.setExcelData(cData1,   18, cellSize1_6, row, false, sheet, styles.get("cell"));
		
		String[] title1_7 = {"요양급여비용총액1","본인일부부담금","청구액","지원금", "요양급여비용총액2,진료비총액", "보훈청구액", "건강보험100/100본인부담금총액", "보훈 본인일부부담금"};
		int[]	 cellSize1_7 = {2, 1, 1, 1, 1, 2, 2, 2};
		row = ex.setExcelData(title1_7, 0, cellSize1_7, row, false, sheet, styles.get("common"));
		row = ex.setExcelData(cData1,   25, cellSize1_7, row, false, sheet, styles.get("cell"));
		row++;
		
		String[] cData2 = new String[data2.size()];
		data2.toArray(cData2);

		ex.setText(ex.getCell(sheet, row++, 0), " * 상병내역");
		String[] title2 = { "상병분류구분", "상병분류기호", "면허종류", "면허번호", "치식구분:우상", "좌상", "우하", "좌하" };
		int[]    cellSize2 = {1, 2, 1, 2, 1, 1, 2, 2};
		row = ex.setExcelData(title2, 0, cellSize2, row, false, sheet, styles.get("common"));
		// The repeating sections (diseases, treatments, prescriptions) pass true for their data
		// rows, while every title row and the general section pass false.
		row = ex.setExcelData(cData2, 0, cellSize2, row, true, sheet, styles.get("cell"));
		row++;
		
		String[] cData3 = new String[data3.size()];
		data3.toArray(cData3);
		ex.setText(ex.getCell(sheet, row++, 0), " * 진료내역");
		String[] title3 = { "항", "목", "줄", "코드구분", "코드", "단가", "1일투여량,투여횟수", "총투여일수", "금액" };
		int[]    cellSize3 = {1, 1, 1, 1, 2, 1, 1, 2, 2};

		row = ex.setExcelData(title3, 0, cellSize3, row, false, sheet, styles.get("common"));
		row = ex.setExcelData(cData3, 0, cellSize3, row, true, sheet, styles.get("cell"));
		row++;
		
		String[] cData4 = new String[data4.size()];
		data4.toArray(cData4);
		ex.setText(ex.getCell(sheet, row++, 0), " * 처방내역");
		String[] title4 = { "처방전발급번호", "처방일수", "반복조제횟수", "줄번호", "코드구분", "코드", "1회투약량", "1일투여횟수", "총투약일수", "급여구분" };
		int[]    cellSize4 = {3, 1, 1, 1, 1, 1, 1, 1, 1, 1};
		row = ex.setExcelData(title4, 0, cellSize4, row, false, sheet, styles.get("common"));
		row = ex.setExcelData(cData4, 0, cellSize4, row, true, sheet, styles.get("cell"));
		
		row++;
		// Each column is auto-sized and then widened by 1000 units of 1/256 character, which adds
		// about 3.9 characters of padding.
		for(int i=0;i < 12;i++){
			sheet.autoSizeColumn((short)i);
			sheet.setColumnWidth(i, sheet.getColumnWidth(i) + 1000);
		}
		
		/** 엑셀 데이터 파일 생성*/
		FileOutputStream fileOut = null;
		try {
			fileOut = new FileOutputStream(excel);
			wb.write(fileOut);
			// The success message appears after write returns and before the stream is closed in
			// finally.
			SgMessageHnd.msgCommonView( null, "엑셀저장 성공");
		} catch (IOException io) {
			SgMessageHnd.msgErrorView( null, "엑셀저장 실패");
			logger.error("excel 파일 저장 도중 오류가 발생하였습니다.", io);
		} finally{
			// fileOut stays null when the FileOutputStream constructor fails, so close is called
			// only on a stream that was opened.
			if(fileOut != null){
				try {
					fileOut.close();
				} catch (IOException e) {
					logger.error("excel 파일 FileOutputStream close 도중 오류가 발생하였습니다.");
				}
			}
		}
		
	}
}
