/*
 * Shows and exports one application's self-prepared and compounded drug notice, read from the
 * three fixed files H070.1, H070.2 and H070.3 under a shared directory. One shared instance is
 * used: init sets the directory, gathers the application numbers from all three files into one
 * list, fills the form's combo, then loads the first number. For each file, a per-file key map
 * gives a position for an application number; the DAO reads the records at that position, and the
 * matching form section is filled. saveExcelFile writes a header block and two tables to a
 * single-sheet .xls file.
 */
package hira.ddmd.jmc.client.presentation.controller.samview;

import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.form.samview.SViewYoyangManifactureDrugNotice030Frm;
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
 * 요양기관 자체조제, 제제약 내역 통보서 (Ver.030)
 * 
 * @ClassName     : SViewYoyangManifactureDrugNotice030Controller.java
 * @Description   : 요양기관 자체조제, 제제약 내역 통보서 (Ver.030) Controller
 */
public class SViewYoyangManifactureDrugNotice030Controller {
	
	/** logger 선언*/
	private static final Logger logger = Logger.getLogger(SViewYoyangManifactureDrugNotice030Controller.class);
	
	/** 현재 Class를 생성한다.(SingleTon방식 사용) */
	private static SViewYoyangManifactureDrugNotice030Controller controller 
			= new SViewYoyangManifactureDrugNotice030Controller();

	/** View */
	private SViewYoyangManifactureDrugNotice030Frm form;
	
	/** DAO */
	private SviewDAO dao;
	
	/** aplno 리스트 **/
	public Vector<String> aplnoList;
	
	/** List */
	private Vector<String> tempList;
	
	/** Iterator */
	private Iterator<String> ite;
	
	/** aplno value key 매핑 */
	private HashMap<String, String> aplnoKeyMap1; // H070.1
	private HashMap<String, String> aplnoKeyMap2; // H070.2
	private HashMap<String, String> aplnoKeyMap3; // H070.3
	
	/**
	 * Private so that getController's single static instance is the only one.
	 */
	private SViewYoyangManifactureDrugNotice030Controller(){
		
	}
	
	/**
	 * SingleTon 방식으로 현재 객체(Controller)를 호출한다.
	 * @return SViewYoyangManifactureDrugNotice030Controller
	 */
	public static SViewYoyangManifactureDrugNotice030Controller getController(){
		return controller;
	}
	
	/** 파일명이 들어갈 변수 */
	String spFileName1 = "H070.1";
	/**
	 * The sixth character (index 5) is the digit that searchAplNoList and getChoiceData switch on;
	 * for example, "H070.2".substring(5,6) gives "2", which selects aplnoKeyMap2 and setForm2.
	 */
	String spFileName2 = "H070.2";
	String spFileName3 = "H070.3";
	
	/** 신청번호 offset */
	int aplnoStrtPos = 0;
	/**
	 * The application number is the first 12 characters of a record; both DAO calls receive this
	 * offset and length.
	 */
	int aplnoLen = 12;
	
	/** 파일의 파일포지션 값 */
	private String fpos;
	
	/** excel 파일명 */
	private String excel;
	
	/** 파일 경로 **/
	static String dir;
	
	/**
	 * 화면에 대한 초기화 작업
	 * 파일 읽어옴
	 */
	public void init(String filePath){
		
		form = new SViewYoyangManifactureDrugNotice030Frm();
		dao = new SviewDAO();
		
		// Writes the static dir, which every later DAO call reads, so it must be set before
		// getAplNoList runs.
		this.dir = filePath;
		// The list must be filled before the combo is set and before firstElement is taken below.
		getAplNoList();		// 파일의 신청번호 읽어옴
		setComboListAplForm();
		
		try {
			// If no number was found, firstElement throws; the handler only logs it, and the form
			// is still shown.
			loadForm(aplnoList.firstElement());
		} catch (Exception e1) {
			logger.error("청구번호에 해당되는 자료 불러오기  설정 오류 err msg : " + e1.getMessage());
		}
		
		form.viewForm();
	}
	
	/**
	 *  Key Mapping 값을 이용해 지정된 파일에 포지션 정보를 얻어온다.
	 */
	public void getAplNoList(){
		
		// Each call starts a new list, and that same list is passed to all three DAO searches.
		aplnoList = new Vector<String>();
		
		searchAplNoList(spFileName1);
		searchAplNoList(spFileName2);
		searchAplNoList(spFileName3);
		
	}
	
	/**
	 * - 파일의 길이에 대한 포지션을 집어넣는다. 
	 * - 해당 관리번호에 대한 파일의 시작포지션을 계산한다.
	 * @param filename 파일명
	 */
	public void searchAplNoList(String filename){
		
		// A name shorter than six characters, or one without a digit there, throws; any digit
		// other than 1 to 3 reaches the default case and stores no map.
		int cnt = Integer.parseInt(filename.substring(5,6));
		
		switch(cnt){
		case 1 : 
				// aplno offset
				aplnoKeyMap1 = dao.getSamPosKey(dir, filename, aplnoStrtPos, aplnoLen, aplnoList);
			break;
			
		case 2 : 
				// aplno offset
				aplnoKeyMap2 = dao.getSamPosKey(dir, filename, aplnoStrtPos, aplnoLen, aplnoList);
			break;
			
		case 3 :
				// aplno offset
				aplnoKeyMap3 = dao.getSamPosKey(dir, filename, aplnoStrtPos, aplnoLen, aplnoList);
			break;
		default:
			break;
		}
	}
	
	/**
	 *  Combo 항목을 집어넣는다.
	 */
	public void setComboListAplForm(){
		form.setComboListApl(aplnoList);
	}
	
	/**
	 * 신청번호에 대한 자료 불러오기
	 * @param aplNo
	 * @throws Exception 
	 */
	public void loadForm(String aplNo) throws Exception{
		
		getChoiceData(spFileName1, aplNo);
		getChoiceData(spFileName2, aplNo);
		getChoiceData(spFileName3, aplNo);

	}
	
	
	/**
	 * 선택된 파일에서 읽어와서 화면에 날려주는 작업
	 * @param filename
	 * @param aplNo
	 * @throws Exception 
	 */
	public void getChoiceData(String filename, String aplNo) throws Exception {
		
		int cnt = Integer.parseInt(filename.substring(5,6));
		
		switch(cnt){
		case 1 :
				// The maps are only filled by getAplNoList, so that must run first; an unknown
				// aplNo gives a null position.
				fpos = aplnoKeyMap1.get(aplNo);
			break;
		case 2 :
				fpos = aplnoKeyMap2.get(aplNo);
			break;
		case 3 :
				fpos = aplnoKeyMap3.get(aplNo);
			break;
		default:
			break;
		}
		
		Vector<String> listRowData = new Vector<String>();
		// The position found above is passed together with the number, so the DAO can read that
		// application's records.
		tempList = dao.getPosEndData(dir, filename, aplnoStrtPos, aplnoLen, fpos, aplNo);
		
		// The rows are copied into a new vector, so the form does not get the tempList field
		// itself.
		ite = tempList.iterator();
		while(ite.hasNext()){	
			String item = ite.next();
			
			listRowData.add(item);
		}
		
		// Only errors from filling the form are caught and logged here; errors from the DAO read
		// above reach the caller.
		try {
			switch(cnt){
			case 1 :
					form.setForm1(listRowData);
				break;
			case 2 :
					form.setForm2(listRowData);
				break;
			case 3 :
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
	 * excel 파일 저장
	 */
	
	public void saveExcelFile(String dir, String fname, ArrayList<String> data1, ArrayList<String> data2,
			ArrayList<String> data3, String aplNo) {
		
		/** 파일경로 + 파일이름 */
		excel = new File(dir, fname + ".xls").getAbsolutePath();
		
		HSSFWorkbook wb = new HSSFWorkbook();
		
		ExcelCom ex = ExcelCom.getCom();
		Map<String, HSSFCellStyle> styles = ex.createStyles(wb);
		
		// A single sheet holds all three sections.
		HSSFSheet sheet = wb.createSheet("요양기관자체조제,제제약내역통보서(Ver.030)");
		
		String[] title1 = {"서식번호" , "요양기관기호", "담당자성명" , "조제,제제약신고총건수", "참조란"};
		String[] title2 = {"줄번호" , "조제,제제구분" , "투여형태", "주요효능군" , "신고품목코드", "품명" , "시,도,군,구청 신고증상의기재일" , "청구가", "규격", 
				"단위", "가격적용일", "효능및효과", "용법및용량"};
		String[] title3 = {"줄" , "구입기관사업자등록번호", "구입기관상호명", "코드구분", "사용약품코드", "사용약품명", "사용약품규격", "사용약품단위", "구입일자", "단위당가격",
				"사용약품분량", "사용약품분량단위", "분량당가격"};
		
		/**********************************************[ 제제약신고내역통보서 : 제목 ]********************************************/
		
		//------------------------------[ H070.1 모듈 Excel 출력 Start ]--------------------------------
		HSSFRow titleRow = sheet.createRow(0);
		titleRow.setHeightInPoints(35);	// 높이
		HSSFCell titleCell = titleRow.createCell(0);
		ex.setText(ex.getCell(sheet, 0, 0), fname);
		// The title row is merged over columns 0 to 12, which is 13 columns, the width of title2
		// and title3.
		titleCell.setCellStyle(styles.get("title"));
		
		sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, 12));
		
		/**********************************************[ 신청번호 ]********************************************/
		ex.setText(ex.getCell(sheet, 1, 0), "신청번호");
		// The number is placed next to its label in row 1.
		ex.setText(ex.getCell(sheet, 1, 1), aplNo);
		
		ex.getCell(sheet, 1, 0).setCellStyle(styles.get("common"));
		ex.getCell(sheet, 1, 1).setCellStyle(styles.get("cell"));
		
		/**********************************************[ H070.1 ]********************************************/
		
		int row = 2;
		int p = 0;

		// The first four header titles go through drawVerticalCell in columns 0 to 3. The last
		// title, at column 4, is merged over rows 2 and 3, and its value fills columns 5 to 12,
		// merged over both rows, so the block is also 13 columns wide.
		for(int i = 0 ; i < title1.length ; i++){
			
			if(i == title1.length-1){
				ex.setText(ex.getCell(sheet, row, p), title1[i]);
				ex.getCell(sheet, row, p).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row+1, p).setCellStyle(styles.get("common"));
				sheet.addMergedRegion(new CellRangeAddress(row, row+1, p, p));
				p++;
				
				// 병합 영역의 첫 셀에 값을 넣어야 화면에 표시된다
				ex.setText(ex.getCell(sheet, row, p), data1.get(i));
				
				for(int j = 0 ; j < 8 ; j++){
					ex.getCell(sheet, row, p+j).setCellStyle(styles.get("cell"));
					ex.getCell(sheet, row+1, p+j).setCellStyle(styles.get("cell"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row, row+1, p, p+7));
				
				
			}else{
				
				ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles.get("common"), styles.get("cell"));				
				p++;
			}
			
		}
		
		// row goes from 2 to 5, past the two-row header block and one spare row.
		row = row + 3;
		
		/**********************************************[ H070.2 ]********************************************/
		for(int i = 0 ; i < title2.length ; i++){
			ex.setText(ex.getCell(sheet, row, i), title2[i]);
			ex.getCell(sheet, row, i).setCellStyle(styles.get("common"));
		}
		
		row = row+ 1;

		// data2 is laid out 13 values per row, and makeCell returns the row after its last one;
		// one row is then skipped before the H070.3 headings.
		row = ex.makeCell(data2, 13, row, sheet, styles.get("cell2"));
		
		row = row + 1;
		/**********************************************[ H070.3 ]********************************************/
		for(int i = 0 ; i < title3.length ; i++){
			ex.setText(ex.getCell(sheet, row, i), title3[i]);
			ex.getCell(sheet, row, i).setCellStyle(styles.get("common"));
		}
		
		row = row + 1;
		
		row = ex.makeCell(data3, 13, row, sheet, styles.get("cell2"));
		
		row = row + 1;
		
		// autoSizeColumn 실행
		for(int i  = 0 ; i < title3.length ; i++) {
			
			sheet.autoSizeColumn((short)i);
			sheet.setColumnWidth(i, (sheet.getColumnWidth(i)) + 1000 );
		}
		
		
		FileOutputStream fileOut = null;

		// Success and failure are both shown in a dialog; the failure is also logged with its
		// stack trace.
		try {
			fileOut = new FileOutputStream(excel);
			wb.write(fileOut);
			
			SgMessageHnd.msgCommonView(null, "엑셀저장 성공");
			
		} catch (IOException e) {
			SgMessageHnd.msgErrorView(null, "엑셀저장 실패");
			logger.error("excel 파일 저장 도중 오류가 발생하였습니다.", e);
		}finally{
			// The stream is closed in finally, so it is also closed when write fails; an error on
			// close is only logged.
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
