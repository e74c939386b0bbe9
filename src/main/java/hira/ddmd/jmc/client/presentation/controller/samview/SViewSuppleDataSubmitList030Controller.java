/*
 * Singleton controller that reads application numbers from the three files H061.1, H061.2 and
 * H061.3 in a folder through SviewDAO, lists them in the form's combo box, shows one number's
 * record data in three form sections, and saves an .xls workbook. init must run first: it sets the
 * static folder path, builds the three number-to-position maps, fills the combo and loads the
 * first number. getChoiceData depends on those maps and passes each looked-up position through the
 * shared fpos field to the DAO. saveExcelFile lays out a header block, a row list from data2 and a
 * merged list from data3 on one sheet, then writes it to disk.
 */
package hira.ddmd.jmc.client.presentation.controller.samview;

import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.form.samview.SViewSuppleDataSubmitList030Frm;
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

public class SViewSuppleDataSubmitList030Controller{

	private static final Logger logger = Logger.getLogger(SViewSuppleDataSubmitList030Controller.class);
	
	/**
	 * Created eagerly with a private constructor, so every getController caller shares one
	 * instance and its fields.
	 */
	private static SViewSuppleDataSubmitList030Controller controller = new SViewSuppleDataSubmitList030Controller();
	private SViewSuppleDataSubmitList030Controller(){}
	public static SViewSuppleDataSubmitList030Controller getController(){
		return controller;
	}

	/**
	 * Variable Definition
	 */
	private SViewSuppleDataSubmitList030Frm form;
	private SviewDAO dao;
	/**
	 * The same vector is handed to each of the three getSamPosKey calls and then to the combo box.
	 */
	public Vector<String> aplnoList;
	private Vector<String> tempList;
	private Iterator<String> ite;
	/**
	 * One map per file, keyed by application number; the value is the position string later passed
	 * to getPosEndData as fpos.
	 */
	private HashMap<String, String> aplnoKeyMap1, aplnoKeyMap2 , aplnoKeyMap3;
	
	// 파일명 지정
	String spFileName1 = "H061.1";
	String spFileName2 = "H061.2";
	String spFileName3 = "H061.3";
	
	private String fpos;
	// 족보에서 신청번호 시작위치 및 길이
	int aplnoStrtPos = 0;
	/**
	 * Passed to the DAO as the start offset and length of the application number inside each
	 * record.
	 */
	int aplnoLen = 12;

	private String excel;
	
    /**
     * Static, set by init and read by every DAO call and by saveExcelFile.
     */
    static String dir; //폴더위치 지정
	
	/**
	 * 화면 초기화
	 */
	public void init(String filePath){
		form = new SViewSuppleDataSubmitList030Frm();
		dao = new SviewDAO();
		
		// Must be set before getAplNoList, because the DAO calls there receive dir.
		dir = filePath;
		getAplNoList();
		setComboListAplForm();
		
		// 초기 load
		try {
			// firstElement throws when no numbers were found; the exception is logged and the form
			// is still shown.
			loadForm(aplnoList.firstElement());
		} catch (Exception e) {
			logger.error("청구번호에 해당되는 자료 불러오기  설정 오류 err msg : "+e.getMessage());
		}
		form.viewForm();
	}
	
	/**
	 * 족보에서 가져온 신청번호 목록 setting
	 */
	public void getAplNoList(){
		aplnoList = new Vector<String>();
		searchAplNoList(spFileName1);
		searchAplNoList(spFileName2);
		searchAplNoList(spFileName3);
	}
	public void searchAplNoList(String filename){
		// The character at index 5 selects the map, e.g. "H061.2".substring(5, 6) gives "2" and
		// fills aplnoKeyMap2; a name without a digit there throws NumberFormatException.
		switch (Integer.parseInt(filename.substring(5, 6))) {
		case 1:
			aplnoKeyMap1 = dao.getSamPosKey(dir, filename, aplnoStrtPos, aplnoLen, aplnoList);
			break;
		case 2:
			aplnoKeyMap2 = dao.getSamPosKey(dir, filename, aplnoStrtPos, aplnoLen, aplnoList);
			break;
		case 3:
			aplnoKeyMap3 = dao.getSamPosKey(dir, filename, aplnoStrtPos, aplnoLen, aplnoList);
			break;
		}
	}


	/**
	 * 청구번호 콤보 리스트 set
 	 */
	public void setComboListAplForm(){
		form.setComboListApl(aplnoList);
	}
	/**
	 * 초기 화면&콤보 change시 화면 Load
	 * @param aplNo 청구번호
	 * @throws Exception 
	 */
	public void loadForm(String aplNo) throws Exception{
		getChoiceData(spFileName1, aplNo);
		getChoiceData(spFileName2, aplNo);
		getChoiceData(spFileName3, aplNo);
	}
	
	/**
	 * 족보에서 Record Data 가져오기
	 * @param filename 스프레드 파일명
	 * @param aplNo 신청번호
	 * @throws Exception 
	 */
	public void getChoiceData(String filename, String aplNo) throws Exception{
		
		switch (Integer.parseInt(filename.substring(5, 6))) {
		case 1:
			// Map.get returns null for a number not in that file, and the null is passed on to the
			// DAO.
			fpos = aplnoKeyMap1.get(aplNo);
			break;
		case 2:
			fpos = aplnoKeyMap2.get(aplNo);
			break;
		case 3:
			fpos = aplnoKeyMap3.get(aplNo);
			break;
		}
		Vector<String> listRowData = new Vector<String>();

		tempList = dao.getPosEndData(dir, filename, aplnoStrtPos, aplnoLen, fpos, aplNo);
		ite = tempList.iterator();
		
		//각각의 칼럼 값들
		while(ite.hasNext()) {
			String str = ite.next();
			listRowData.add(str);
		}
		// Errors from setting a section are only logged, so loadForm goes on with the next file.
		try{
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
		}catch(Exception e){
			logger.error("getChoiceData() Error Message : "+e.getMessage());
		}
	}
	

	public void saveExcelFile(String dir2, String fname, ArrayList<String> data1, ArrayList<String> data2, ArrayList<String> data3, String aplNo) {
    	ExcelCom ex=null; //엑셀데이터 삽입 변수
    	HSSFSheet sheet ;
    		    	
    	// The workbook is written as fname plus ".xls" inside the static dir.
    	excel = new File(dir, fname+".xls").getAbsolutePath();
	    
    	// 워크북 생성
        HSSFWorkbook wb = new HSSFWorkbook();
        ex = ExcelCom.getCom();
        Map<String, HSSFCellStyle> styles = ex.createStyles(wb);
        // 헤더 Sheet
        sheet = wb.createSheet("보완자료제출내역서(Ver.030)");
        /**
         * 타이틀 생성
         */
        String title1[] = {"서식번호", "요양기관지정기호", "담당자성명", "구입신고보완자료총건수",
        					"화상자료총건수", "참조란"};
        String title2[] = {"통보번호", "통보서구분", "신고서신청번호", "줄번호", "신고품목코드", "품명", "화상자료매수", "보완자료내역"};
        String title3[] = {"통보번호", "통보서구분", "신고서신청번호", "줄번호", "보완자료구분", "보완자료화일명"};
        
        // Form 타이틀
        HSSFRow titleRow = sheet.createRow(0);
        titleRow.setHeightInPoints(35.0F);
        HSSFCell titleCell = titleRow.createCell(0);
        ex.setText(ex.getCell(sheet, 0, 0), fname);
        titleCell.setCellStyle(styles.get("title"));
        // The title spans columns 0 to 7, the eight columns used by the title2 list.
        sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, 7));

        // 신청번호
        ex.setText(ex.getCell(sheet, 1, 0), "신청번호");
        ex.setText(ex.getCell(sheet, 1, 1), aplNo);
        ex.getCell(sheet, 1, 0).setCellStyle(styles.get("common"));
        ex.getCell(sheet, 1, 1).setCellStyle(styles.get("cell"));
        
        // Title1
        int row = 2, p = 0, pos = 0; 
        // Traced: i=0 merges columns 0-1 on rows 2 and 3, p=2; i=1 draws at column 2, p=3; i=2
        // merges 3-4, p=5; i=3 merges 5-6, p=7; i=4 merges 7-8, p=9; i=5 moves to row 4, column 0.
        for (int i = 0; i < title1.length; i++) {	// 6
			if (i == 1) {	// 요양기관지정기호
	            ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles.get("common"), styles.get("cell"));
	            ++p;
			} else if (i == title1.length-1) {
				row += 2;
				p = 0;
				ex.setText(ex.getCell(sheet, row, p), title1[i]);
				ex.getCell(sheet, row, p).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row+1, p).setCellStyle(styles.get("common"));
				// The reference label covers two rows, while its value is merged over columns 1 to
				// 6 of the first row only.
				sheet.addMergedRegion(new CellRangeAddress(row, row+1, p, p));
				// 참조란 값
				ex.setText(ex.getCell(sheet, row, p+1), data1.get(i));
				for (int j = 1; j < 7; j++) {
					ex.getCell(sheet, row, p+j).setCellStyle(styles.get("cell"));
					ex.getCell(sheet, row+1, p+j).setCellStyle(styles.get("cell"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row, row, p+1, p+6));
			} else {
				ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				for (int j = 0; j < 2; j++) {
					ex.getCell(sheet, row, p+j).setCellStyle(styles.get("common"));
					ex.getCell(sheet, row+1, p+j).setCellStyle(styles.get("cell"));
				}
	    		sheet.addMergedRegion(new CellRangeAddress(row, row, p, p+1));
	    		sheet.addMergedRegion(new CellRangeAddress(row+1, row+1, p, p+1));
				p+=2;
			}
		}
        // Skips rows 4 and 5, which the reference block occupies, so the title2 header lands on
        // row 6.
        row += 2;
        
        // Title2
        for (int i = 0; i < title2.length; i++) {
			ex.setText(ex.getCell(sheet, row, i), title2[i]);
			ex.getCell(sheet, row, i).setCellStyle(styles.get("common"));
		}
        ++row;
        // title#2 리스트(data2)
        row = ex.makeCell(data2, title2.length, row, sheet, styles.get("cell"));
        ++row;
        // Title#3
        for (int i = 0; i < title3.length; i++) {
            // The last header spans columns 5 to 7, making the title3 header as wide as the title2
            // one.
            if (i == title3.length-1) {	// 화일명
    			ex.setText(ex.getCell(sheet, row, i), title3[i]);
    			for (int j = 0; j < 3; j++) {
    	            ex.getCell(sheet, row, i+j).setCellStyle(styles.get("common"));
				}
            	sheet.addMergedRegion(new CellRangeAddress(row, row, i, i+2));
			} else {
				ex.setText(ex.getCell(sheet, row, i), title3[i]);
				ex.getCell(sheet, row, i).setCellStyle(styles.get("common"));
			}
		}
        ++row;
        // title #3 리스트
        row = ex.mergeSelectCell(data3, title3.length, row, 5, 2, 1, sheet, styles.get("cell"));
        
        ++row;

        // 너비 자동
        for(int i = 0; i < title2.length; i++){
        	sheet.autoSizeColumn((short)i);
        	// POI widths are in 1/256 of a character, so adding 800 widens each auto-sized column
        	// by about three characters.
        	sheet.setColumnWidth(i, sheet.getColumnWidth(i)+800);
        }
        /**
         * 생성한 포맷 파일 
         */
        FileOutputStream fileOut = null;
        // The user sees a success or failure message; the stream is closed in finally, and a close
        // error is only logged.
        try {
			fileOut = new FileOutputStream(excel);
	        wb.write(fileOut);
	        SgMessageHnd.msgCommonView(null, "엑셀저장 성공");
		} catch (IOException e) {
	        SgMessageHnd.msgErrorView(null, "엑셀저장 실패");
			logger.error("excel 파일 저장 도중 오류가 발생하였습니다.", e);
		} finally{
			if(fileOut != null){
				try {fileOut.close();} 
				catch (IOException e) {logger.error("excel 파일 FileOutputStream close 도중 오류가 발생하였습니다.");}
			}
		}
	}
}
