/*
 * Singleton controller that reads claim records from a data file into a form and can export one
 * claim to an Excel workbook. Either init method runs only while the DAO's open flag is unset, and
 * sets that flag first. It then stores the folder and file name in static fields and has the DAO
 * build a claim-number-to-position map, filling the combo list as it goes. It loads the first
 * claim found. loadForm uses that map to fetch a claim's lines and pass each one to the form.
 * saveExcelFile lays out one sheet through ExcelCom helpers, writes it to dir/fname.xls and
 * reports the outcome in a message box.
 */
package hira.ddmd.jmc.client.presentation.controller.samview;

import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.form.samview.SViewCarDemand010Frm;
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

public class SViewCarDemand010Controller {

	private static final Logger logger = Logger.getLogger(SViewCarDemand010Controller.class);
	
	/**
	 * The private constructor and the eager static instance make getController return one shared
	 * controller.
	 */
	private SViewCarDemand010Controller() {}
	private static SViewCarDemand010Controller controller = new SViewCarDemand010Controller();
	
	private SViewCarDemand010Frm form;
	private SviewDAO dao;
	
	//콤보박스에 넣을 데이터
	public Vector<String> dmdnoList;
	
	/**
	 * Filled by the reader in init or initMedi, and read by loadForm to turn a claim number into
	 * the file position passed to the DAO.
	 */
	private HashMap<String, String> dmdnoKeyMap;
	/**
	 * Held as a field and replaced on every loadForm call.
	 */
	private Iterator<String> ite;
		
	/**
	 * These are static, so each init call overwrites the folder and file used by every later
	 * loadForm.
	 */
	static String dir;
	static String dmmandFileName;
	
	public static SViewCarDemand010Controller getController(){
		return controller;
	}	
	
	//데이터 위치		
	int demandStrtPos = 8;		

	//데이터 사이즈 	
	int demandLen = 10;
	
	/**
	 * Absolute path of the last workbook written by saveExcelFile.
	 */
	private String excel;
	
	public void init(String folderName){
		form = new SViewCarDemand010Frm();
		dao = new SviewDAO();
		// When the flag is already set, nothing is reset and no form data is loaded or shown.
		if(! dao.getDmdOpenFlag()){
			dao.setDmdOpenFlag(true);
			
			dir = folderName;
			dmmandFileName = "C010";
			dmdnoList = new Vector<String>();
			// The reader adds each claim number to dmdnoList as a side effect and returns the
			// position map.
			dmdnoKeyMap = dao.getSamPosKeyReader(dir,dmmandFileName,demandStrtPos,demandLen,dmdnoList);
			
			// A failure to fill the combo box is only logged, so the first claim is still loaded
			// and the form still shown.
			try{
				setComboListDmdForm();
			}catch(Exception e){
				logger.error("setComboListDmdForm() Error Message : " +  e.getMessage());
			}
			// When the reader found no claim numbers nothing is loaded and the form is shown empty.
			if(! dmdnoList.isEmpty()){
				loadForm(dmdnoList.firstElement());
			}
			form.viewForm();
		}
	}
	
	public void initMedi(String folderName,String filename){
		form = new SViewCarDemand010Frm();
		dao = new SviewDAO();
		if(! dao.getDmdOpenFlag()){
			dao.setDmdOpenFlag(true);
			
			dir = folderName;
			dmmandFileName = filename;
			dmdnoList = new Vector<String>();
			// Same flow as init, but the file name comes from the caller instead of the fixed
			// "C010".
			dmdnoKeyMap = dao.getSamPosKeyMediReader(dir,dmmandFileName,demandStrtPos,demandLen,0,dmdnoList);
			
			try{
				setComboListDmdForm();
			}catch(Exception e){
				logger.error("초기화 setComboListDmdForm() Error Message : " +  e.getMessage());
			}
			if(! dmdnoList.isEmpty()){
				loadForm(dmdnoList.firstElement());
			}
			form.viewForm();
		}
	}
	
	public void setComboListDmdForm(){
		form.setComboListDmd(dmdnoList);
	}
	
	//데이터 파일에서 불러오기
	public void loadForm(String dmdNo){
		Vector<String> listRowData = new Vector<String>();
		String str = null;
				
		String fpos = null;
		
		try{			
			fpos = dmdnoKeyMap.get(dmdNo);
			// Any exception from the lookup or the read is logged, and lines already passed to the
			// form stay set.
			listRowData = dao.getPosEndData(dir,dmmandFileName,demandStrtPos,demandLen,fpos,dmdNo);
			
			ite = listRowData.iterator();
			while(ite.hasNext()){
				str = ite.next();
				//form에 등록 
				form.setForm(str);
			}
			
		}catch(Exception e){
			logger.error("loadForm() Error Message : " +  e.getMessage());
		}
	}
	
	//Excel로 저장
	public void saveExcelFile(String dir,String fname,ArrayList<String> data1,ArrayList<String> data2,String dmdno){
		String[] common;
		String[] common_data;
		String[] cData1;
		String[] title1;
		String[] title1_1;
		String[] title1_2;
		String[] title1_3;
		
		int[] cellSize1 = {1,1,1,1,1,1,1,1};
		int[] cellSize1_1 = {1,1,1,1,1,1,1,1};
		// The last value spans three columns, so the six values cover 1*5+3 = 8 columns, matching
		// the merged title width.
		int[] cellSize1_2 = {1,1,1,1,1,3};
		int[] cellSize3 = {7}; 
		
		this.excel = new File(dir, fname+".xls").getAbsolutePath();
		HSSFWorkbook wb = new HSSFWorkbook();
		
		//create the style
		ExcelCom ex = ExcelCom.getCom();
		Map<String,HSSFCellStyle> styles = ex.createStyles(wb);
		
		// create a sheet
		HSSFSheet sheet = wb.createSheet("자동차보험 진료수가청구서(공통)ver.010");
		
		//title 
		HSSFRow titleRow = sheet.createRow(0);
		titleRow.setHeightInPoints(35);
		HSSFCell titleCell = titleRow.createCell(0);		
		ex.setText(ex.getCell(sheet, 0, 0),fname);
		titleCell.setCellStyle(styles.get("title"));
        // The title merges columns 0 to 7, the same eight columns sized at the end.
        sheet.addMergedRegion(new CellRangeAddress(0,0,0,7));
        
        int row = 1;
        
    //청구번호
        common = new String[]{"청구번호"};
        common_data = new String[]{dmdno};
        int cellSize2[] = {1};
        row = ex.setExcelRowData(common, common_data, 0, cellSize2, row, 1, sheet, styles);        
        
    //청구서 서식 버전
        row = row +1;
        // cData1 is read as one flat array: offsets 0, 8 and 16 take blocks of eight, eight and
        // six fields, and the reference field starts at 22.
        cData1 = new String[data1.size()];
        data1.toArray(cData1);
        
        title1 = new String[]{"청구서서식버전","명세서서식버전","보험회사등(코드)","서식번호","의료기관기호","수신기관","보험자종별구분","청구구분"};
        		
        row = ex.setExcelData(title1, 0, cellSize1, row, false,sheet, styles.get("common"));
        row = ex.setExcelData(cData1, 0, cellSize1, row, false,sheet, styles.get("cell"));
        
    //청구서 서식 버전 상세         
        title1_1 = new String[]{"청구단위구분","진료구분","진료분야구분","진료형태","진료년월","건수","진료비총액","환자납부총액"};
        row = ex.setExcelData(title1_1, 0, cellSize1_1, row, false,sheet, styles.get("common"));
        row = ex.setExcelData(cData1, 8, cellSize1_1, row, false,sheet, styles.get("cell"));
        
    //청구서 서식 버전 상세 2    
        title1_2 = new String[]{"청구액","청구일자","청구인","작성자성명","작성자생년월일","대행청구단체기호"};
        row = ex.setExcelData(title1_2, 0, cellSize1_2, row, false,sheet, styles.get("common"));
        row = ex.setExcelData(cData1, 16, cellSize1_2, row, false,sheet, styles.get("cell"));
                
    //참조란
        title1_3 = new String[]{"참조란"};
        row = ex.setExcelRowData(title1_3, cData1, 22, cellSize3, row, 2, sheet, styles);
                   
         
        //밑에입력된크기에 맞게 셀의 길이 조절
        for(int i=0;i<8;i++){        	
        	// POI widths are in 1/256 of a character, so adding 1500 gives about six characters of
        	// padding after autosizing.
        	sheet.autoSizeColumn((short)i);
        	sheet.setColumnWidth(i, sheet.getColumnWidth(i)+1500);        	
        }
        
		// Write the output to a file
		FileOutputStream fileOut = null;
		try {
			fileOut = new FileOutputStream(excel);
			wb.write(fileOut);
			SgMessageHnd.msgCommonView(null, "엑셀저장 성공");
			
		} catch (IOException e) {
			SgMessageHnd.msgErrorView(null, "엑셀저장 실패");
			logger.error("excel 파일 저장 도중 오류가 발생하였습니다.",e);
		} finally {
			// The stream is closed even when writing fails, and a close error is only logged.
			if(fileOut!=null){
				try{
					fileOut.close();
				}catch(IOException e){
					logger.error("excel 파일 FileOutputStream close 도중 오류가 발생하였습니다.");
				}
			}
		}		
	}
}
