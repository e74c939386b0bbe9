/*
 * Backs a screen that shows common demand-form records and exports them to an .xls workbook. One
 * shared instance comes from getController, and init or initMedi must run before loadForm. Those
 * methods create the form and DAO, get a demand-number list and key map from the DAO, fill the
 * combo box and load the first entry. loadForm turns a demand number into a stored position and
 * sends each row the DAO returns to the form. saveExcelFile builds a grid of title and value rows
 * through ExcelCom helpers and writes it to disk, showing a dialog for success or failure.
 */
package hira.ddmd.jmc.client.presentation.controller.samview;

import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.form.samview.SViewDemand086Frm;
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
 * 요양급여비용 심사청구서 공통 서류를 화면에 출력하는 Class.
 */
public class SViewDemand086Controller {
	
	private static final Logger logger = Logger.getLogger(SViewDemand086Controller.class);
	
	private SViewDemand086Controller() {}
	
	/**
	 * Created eagerly; with the private constructor, getController always hands back this same
	 * object.
	 */
	private static SViewDemand086Controller controller = new SViewDemand086Controller();
	
	private SViewDemand086Frm form;
	private SviewDAO dao;
	/**
	 * Passed empty to the DAO reader, which is expected to fill it; it then feeds the combo box
	 * and gives the first entry to load.
	 */
	public Vector<String> dmdnoList;
	/**
	 * Maps a demand number to the position string that loadForm passes to getPosEndData.
	 */
	private HashMap<String, String> dmdnoKeyMap;
	private Iterator<String> ite;
	/**
	 * Static and set by init or initMedi; loadForm reads it later, so it depends on one of those
	 * having run.
	 */
	static String dir;
	static String dmmandFileName;

	public static SViewDemand086Controller getController(){
		return controller;
	}
	
	/**
	 * 처방전: 처방전청구번호 자릿수 세팅.
	 */
	int demandStrtPos = 6;
	
	/**
	 * 처방전: 처방전청구번호 마지막 자릿수 세팅.
	 */
	int demandLen = 10;
	
	/**
	 * Absolute path of the workbook last written by saveExcelFile.
	 */
	private String excel;
	
	/**
	 * 공통 파일 보기를 실행하면 본 함수를 실행한다.
	 * 	1. 청구번호 콤보 목록 세팅
	 *  2. 화면 세팅
	 */
	public void init(String folderName){
		
		//화면을 생성한다.
		form = new SViewDemand086Frm();
		// The open flag is read from this new DAO; if it reports true, the method does nothing
		// more and the new form is never shown.
		dao = new SviewDAO();
		
		if(!dao.getDmdOpenFlag()){
			
			//화면이 열려있는 상태임.
			dao.setDmdOpenFlag(true);
			dir = folderName;
	
			//dummy
			dmmandFileName = "H010";
			
			dmdnoList = new Vector<String>();
			// The start offset 6 and length 10 tell the DAO where the demand number sits in each
			// record.
			dmdnoKeyMap = dao.getSamPosKeyReader(dir, dmmandFileName,demandStrtPos,demandLen,dmdnoList);
			
			//청구번호 ComboBox
			try {
				setComboListDmdForm();
			} catch (Exception e) {
				logger.error("setComboListDmdForm() Error Message : " + e.getMessage());
			}
	
			//내용 변경
			if(!dmdnoList.isEmpty()){
				// Loads the first number so the screen opens with data; if the list is empty, the
				// form opens blank.
				loadForm(dmdnoList.firstElement());
			}
			
			//화면 열기
			form.viewForm();
		}	
	}
	
	//Medi청구
	/**
	 * 공통 파일 보기를 실행하면 본 함수를 실행한다.
	 * 	1. 청구번호 콤보 목록 세팅
	 *  2. 화면 세팅
	 */
	public void initMedi(String folderName,String filename){
		
		//화면을 생성한다.
		form = new SViewDemand086Frm();
		dao = new SviewDAO();
		
		if(!dao.getDmdOpenFlag()){
			
			//화면이 열려있는 상태임.
			dao.setDmdOpenFlag(true);
			dir = folderName;
	
			dmmandFileName = filename;
			
			dmdnoList = new Vector<String>();
			// Differs from init only in using the caller's file name and the Medi reader with an
			// extra argument of 0.
			dmdnoKeyMap = dao.getSamPosKeyMediReader(dir, dmmandFileName,demandStrtPos,demandLen,0,dmdnoList);
			
			//청구번호 ComboBox
			try {
				setComboListDmdForm();
			} catch (Exception e) {
				logger.error("초기화 setComboListDmdForm() Error Message : " + e.getMessage());
			}
	
			//내용 변경
			if(!dmdnoList.isEmpty()){
				loadForm(dmdnoList.firstElement());
			}
			
			//화면 열기
			form.viewForm();
		}	
	}
	
	/**
	 * 콤보목록 생성: 청구번호
	 */
	public void setComboListDmdForm(){
		form.setComboListDmd(dmdnoList);
	}
	
	public void loadForm(String dmdNo){

		Vector<String> listRowData = new Vector<String>();
		String str = null;
		String fpos = null;
		
		try {
			
			// An unknown number yields a null position that is still passed on; any exception is
			// only logged, so the form keeps its earlier content.
			fpos = dmdnoKeyMap.get(dmdNo);
			listRowData = dao.getPosEndData(dir, dmmandFileName, demandStrtPos,demandLen,fpos,dmdNo);
			ite = listRowData.iterator();
			
			while(ite.hasNext()){
				str = ite.next();
				// Each returned row goes to the form in list order.
				form.setForm(str);
			}
		} catch (Exception e) {
			logger.error("loadForm() Error Message : " + e.getMessage());
		}
	}
	
	
    public void saveExcelFile(String dir,String fname,ArrayList<String> data1,ArrayList<String> data2,String dmdno) {
        // Uses the dir parameter, which hides the static field, and appends ".xls" to fname.
        this.excel = new File(dir, fname + ".xls").getAbsolutePath();
        HSSFWorkbook wb = new HSSFWorkbook();
        HSSFRow row;
        HSSFCell cell;
        ExcelCom ex = ExcelCom.getCom();
        Map<String, HSSFCellStyle> styles = ex.createStyles(wb);
        HSSFSheet sheet = wb.createSheet("요양급여(의료급여)비용심사청구서(공통)ver.086");
        
        row = sheet.createRow(0);
        row.setHeightInPoints(35);
        cell = row.createCell(0);
        ex.setText(ex.getCell(sheet, 0, 0), fname);
        cell.setCellStyle(styles.get("title"));
        // The title is merged across columns 0–7, matching the eight-column grid below.
        sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, 7));
        // Data starts at row 2, leaving row 1 empty.
        int rowNum = 2;
        
        //청구번호
        String[] common = {"청구번호"};
        String[] common_data = {dmdno};        
        int[] commonSize = {1};
        rowNum = ex.setExcelRowData(common, common_data, 0, commonSize, rowNum, 1, sheet, styles);
        rowNum++;
        //Data1
        String[] cData1 = new String[data1.size()];
        data1.toArray(cData1);
        
        String[] title1 = {"청구서서식버전", "명세서서식버전", "서식번호", "요양기관(의료급여기관)기호", "수신기관", "보험자종별구분(의료급여진료구분)","청구구분", "청구단위구분"};
        int[] cellSize1 = {1,1,1,1,1,1,1,1};
        
        rowNum = ex.setExcelData(title1, 0, cellSize1, rowNum, false, sheet, styles.get("common"));
        // The data blocks read cData1 from offsets 0, 8, 16, 24 and 29. The first three blocks use
        // 8 values each, and the fourth uses 5 (indexes 24–28), so the reference field is index
        // 29.
        rowNum = ex.setExcelData(cData1, 0, cellSize1, rowNum, false, sheet, styles.get("cell"));
        
        //Data1-1
        String[] title1_1 = {"진료구분", "진료분야구분", "진료형태", "진료년월", "건수", "요양급여비용총액1", "본인일부부담금", "본인부담상한액초과금 총액"};
        int[] cellSize1_1 = {1,1,1,1,1,1,1,1};
        
        rowNum = ex.setExcelData(title1_1, 0, cellSize1_1, rowNum, false, sheet, styles.get("common"));
        rowNum = ex.setExcelData(cData1, 8, cellSize1_1, rowNum, false, sheet, styles.get("cell"));
        
        //Data1-2
        String[] title1_2 = {"청구액", "지원금", "장애인의료비", "요양급여비용총액2,진료비총액", "보훈청구액", "건강보험(의료급여)100/100본인부담금총액", "보훈 본인일부부담금", "청구일자"};
        int[] cellSize1_2 = {1,1,1,1,1,1,1,1};
        
        rowNum = ex.setExcelData(title1_2, 0, cellSize1_2, rowNum, false, sheet, styles.get("common"));
        rowNum = ex.setExcelData(cData1, 16, cellSize1_2, rowNum, false, sheet, styles.get("cell"));
        
        //Data1-3
        String[] title1_3 = {"청구인", "작성자성명", "작성자생년월일", "검사승인번호", "대행청구단체기호"};
        // The approval number spans 4 columns, so the five fields still fill 8 columns.
        int[] cellSize1_3 = {1,1,1,4,1};
        
        rowNum = ex.setExcelData(title1_3, 0, cellSize1_3, rowNum, false, sheet, styles.get("common"));
        rowNum = ex.setExcelData(cData1, 24, cellSize1_3, rowNum, false, sheet, styles.get("cell"));
        
        //Data1-4
        String[] title1_4 = {"참조란"};
        int[] cellSize1_4 = {7};
        
        rowNum = ex.setExcelRowData(title1_4, cData1, 29, cellSize1_4, rowNum, 2, sheet, styles);
        rowNum++;
        
        //Data2
        String[] cData2 = new String[data2.size()];
        data2.toArray(cData2);
        
        // Writes the section label, then moves past its row.
        ex.setText(ex.getCell(sheet, rowNum++, 0), " * 차등수가 적용구분");
        String[] title1_5 = {"진료(조제)일수", "의(약)사수", "차등지수", "차등수가청구액"};
        // Four fields of 2 columns each fill the same 8-column width.
        int[] cellSize1_5 = {2,2,2,2};
        
        rowNum = ex.setExcelData(title1_5, 0, cellSize1_5, rowNum, false, sheet, styles.get("common"));
        rowNum = ex.setExcelData(cData2, 0, cellSize1_5, rowNum, false, sheet, styles.get("cell"));
        
        //컬럼 길이를 모회줄의 길이에 따라 조절한다.
        for (int i = 0; i < title1.length; i++) {
            sheet.autoSizeColumn((short) i);
            // POI measures width in 1/256 of a character, so adding 2000 pads about 7.8
            // characters. Only the first 8 columns are resized.
            sheet.setColumnWidth(i, sheet.getColumnWidth(i) + 2000);
        }
        
        FileOutputStream fileOut = null;
        try {
            fileOut = new FileOutputStream(this.excel);
            wb.write(fileOut);
            // Reached only after write returns without an IOException.
            SgMessageHnd.msgCommonView(null, "엑셀저장 성공");
        } catch (IOException ex1) {
	    	SgMessageHnd.msgErrorView(null, "엑셀저장 실패");
            logger.error("excel 파일 저장 도중 오류가 발생하였습니다.", ex1);
        } finally {
            // Closes the stream in every case; a failed close is logged but no dialog is shown.
            if (fileOut != null) {
                try {
                    fileOut.close();
                } catch (IOException ex2) {
                    logger.error("excel 파일 FileOutputStream close 도중 오류가 발생하였습니다.");
                }
            }   
        }
    }
	

}
