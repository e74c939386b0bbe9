/*
 * Shows one claim statement at a time from a claim file, and exports a claim to an Excel sheet.
 * The one shared instance is reached through getController. init or initMedi stores the folder and
 * file name in static fields, has the DAO read claim numbers and their file positions, fills the
 * form's combo box and loads the first claim. loadForm depends on that stored state, so one of the
 * init methods must run first; saveExcelFile uses only its arguments.
 */
package hira.ddmd.jmc.client.presentation.controller.samview;

import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.form.samview.SViewDemand081Frm;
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

public class SViewDemand081Controller 
{
	private static final Logger logger = Logger.getLogger(SViewDemand081Controller.class);
	private SViewDemand081Controller() 
	{
	}
	
	/**
	 * Built when the class loads; the private constructor leaves this as the only instance.
	 */
	private static SViewDemand081Controller controller = new SViewDemand081Controller();
	
	public static SViewDemand081Controller getController() 
	{
		return controller;
	}
	private SViewDemand081Frm  form;
	private SviewDAO dao;
	
	public Vector<String> dmdnoList;	
	/**
	 * Maps each claim number to its position in the claim file; loadForm looks positions up here.
	 */
	private HashMap<String, String>  dmdnoKeyMap;
	private Iterator<String> ite;
	/**
	 * Set by init or initMedi and read by loadForm on every combo change.
	 */
	static String dir;
	static String dmmandFileName;
	
	/**
	 * 초기화
	 */
	public void init(String folderName)
	{
		form 				= new SViewDemand081Frm(); 
		dao 				= new SviewDAO();
		/**
		 *  열기를 눌렀을 경우
		 *  DmdOpenFlag로 이미 열려 있는지 확인하고
		 *  열려 있지 않을 때만 화면을 보여준다.
		 */
		if(dao.getDmdOpenFlag()==false){
			// The screen is built only while the DAO's open flag reads false, and the flag is set
			// to true before anything is read.
			dao.setDmdOpenFlag(true);
			dir = folderName;
			dmmandFileName = "H010";
			
			dmdnoList = new Vector<String>();
			// The reader fills dmdnoList as a side effect. If it adds nothing, the form is shown
			// empty.
			dmdnoKeyMap = dao.getSamPosKeyReader(dir ,dmmandFileName, demandStrtPos, demandLen, dmdnoList);
			
			// A failure filling the combo is only logged; the first claim is still loaded and the
			// form still shown.
			try{
				setComboListDmdForm();
			 }catch(Exception e){
				 logger.error("setComboListDmdForm() Error Message : "+e.getMessage());
			 }
			
			 	// 콤보의 첫 번째 청구번호로 화면을 채운다
				if(!dmdnoList.isEmpty()){
					loadForm(dmdnoList.firstElement());
				}

				// Shown even when no claim number was found, and then nothing has been loaded into
				// it.
				form.viewForm();
		}
	}
	
	/**
	 * 메디파스를 위한 시작부분.
	 */
	public void initMedi(String folderName, String filename){
		form 				= new SViewDemand081Frm(); 
		dao 				= new SviewDAO();
		
		
		/**
		 *  열기를 눌렀을 경우
		 *  DmdOpenFlag로 이미 열려 있는지 확인하고
		 *  열려 있지 않을 때만 화면을 보여준다.
		 */
		if(dao.getDmdOpenFlag()==false){
			dao.setDmdOpenFlag(true);
			dir = folderName;
			dmmandFileName = filename;
			
			dmdnoList = new Vector<String>();
			// Unlike init, the file name comes from the caller and the Medi reader is used.
			dmdnoKeyMap = dao.getSamPosKeyMediReader(dir ,dmmandFileName, demandStrtPos, demandLen, 0, dmdnoList);
			
			try{
				setComboListDmdForm();
			 }catch(Exception e){
				 logger.error("초기화 setComboListDmdForm() Error Message : "+e.getMessage());
			 }
			 
			 	// 콤보의 첫 번째 청구번호로 화면을 채운다
				if(!dmdnoList.isEmpty()){
					loadForm(dmdnoList.firstElement());
				}
				
				form.viewForm();
		}
	}

	/**
	* 청구번호 콤보 리스트를 Form 에 load 하기 
	*/
	public void setComboListDmdForm() {
		form.setComboListDmd(dmdnoList);	 
		
	}

	/**
	* 콤보 리스트안에 들어가는 청구번호에 따라서 Data 들을 Form에 Load한다.
	*/
	public void loadForm(String dmdNo) {
		Vector<String> listRowData = new Vector<String>();
	 	 String str=null;
	 	 String fpos=null;
		 	try{ 
		 		// 콤보박스 키값으로 파일 내 위치를 구한다.
		 		fpos = dmdnoKeyMap.get(dmdNo);
		 		// fpos is null when dmdNo is not a key of the map, and it is passed on unchanged.
		 		// Each returned string goes to setForm in list order.
		 		listRowData = dao.getPosEndData(dir ,dmmandFileName,demandStrtPos, demandLen, fpos, dmdNo);
			 	 ite = listRowData.iterator();
			 	 while(ite.hasNext()){
			 		 str = ite.next();
			 		 // 실제 Form에 데이터 세팅
			 		 form.setForm(str); 
			 	 }
		 	}catch(Exception e){
		 		// Rows already set on the form before a failure stay there.
		 		logger.error("loadForm() Error Message : "+e.getMessage());
		 	}
		 }	
	
	/**
	 * Field initializers run at construction, so these hold 6 and 10 before init passes them to
	 * the reader.
	 */
	int demandStrtPos = 6;
	int demandLen = 10;
	
	private static String excel;
	/**
	 * Saves fname.xls in the dir parameter, not the static field, replacing any file of that name.
	 * data1 needs at least 28 values because items 26 and 27 are read with get.
	 */
	public void saveExcelFile(String dir, String fname,ArrayList<String> data1,ArrayList<String> data2, String dmdno) {
		String[] title1 = {"청구서서식버전","명세서서식버전","서식번호","요양기호","수신기관","보험자종별","청구구분","청구단위구분"
				,"진료구분","진료분야구분","진료형태","진료년월","건수","요양급여비용총액","본인일부부담금","본인부담금상한액초과금"
				,"청구액","지원금","장애인의료비","진료비총액","보훈청구액","청구일자","청구인성명","작성자생년월일","작성자성명","대행청구단체","검사승인번호","참조란"};
		String[] title2 = {"진료(조제)일수","의(약)사수","차등지수","차등수가청구액"};
		
		excel = new File(dir, fname + ".xls").getAbsolutePath();
		// Row 0 holds the title merged over columns 0 to 7, and row 2 holds the claim number.
		int row = 2;
		int col = 0;
		HSSFWorkbook wb = new HSSFWorkbook();
		ExcelCom ex = ExcelCom.getCom();
		Map<String, HSSFCellStyle> styles = ex.createStyles(wb);
        HSSFSheet sheet     = wb.createSheet("요양급여(의료급여)비용심사청구서(공통)ver.081");
	    
        HSSFRow titleRow = sheet.createRow(0);
        titleRow.setHeightInPoints(35);
        HSSFCell titleCell = titleRow.createCell(0);
        ex.setText(ex.getCell(sheet, 0, 0), fname);
        titleCell.setCellStyle(styles.get("title"));
        sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, 7));
        
        ex.setText(ex.getCell(sheet, 2, 0), "청구번호");
        ex.setText(ex.getCell(sheet, 2, 1), dmdno);
        ex.getCell(sheet, 2, 0).setCellStyle(styles.get("common")); 
        ex.getCell(sheet, 2, 1).setCellStyle(styles.get("cell")); 
        
        row = 2;
        col = 0;
		// A new header line starts two rows lower at items 0, 8, 16 and 24, which gives rows 4, 6,
		// 8 and 10. Item 26 sits at column 2 of row 10, with its title and its value each merged
		// over columns 2 to 7. Item 27 then goes on rows 13 and 14.
		for(int i=0; i<title1.length; i++){
			if(i ==0 || i == 8 || i == 16 || i == 24){
				row += 2;
				col = 0;
				ex.drawVerticalCell(title1, data1, i, col, row, sheet, styles.get("common"), styles.get("cell"));
	    		col++;
			} else if(i==26){
				ex.setText(ex.getCell(sheet, row, col), title1[i]);
				ex.getCell(sheet, row, col).setCellStyle(styles.get("common")); 
				sheet.addMergedRegion(new CellRangeAddress(row, row, col, col+5));
				row +=1;
				ex.setText(ex.getCell(sheet, row, col), data1.get(i));
				for(int j=0; j<6; j++){
    	    		ex.getCell(sheet, row, col+j).setCellStyle(styles.get("cell"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row, row, col, col+5));
			} else if(i==title1.length-1){
				row +=2;
				col = 0;
				ex.setText(ex.getCell(sheet, row, col), title1[i]);
				ex.getCell(sheet, row, col).setCellStyle(styles.get("common"));
				ex.getCell(sheet, row+1, col).setCellStyle(styles.get("common")); 
				sheet.addMergedRegion(new CellRangeAddress(row, row+1, col, col));
				col++;
				ex.setText(ex.getCell(sheet, row, col), data1.get(i));
				
				for(int j=0; j<7; j++){
    	    		ex.getCell(sheet, row, col+j).setCellStyle(styles.get("cell"));
    	    		ex.getCell(sheet, row+1, col+j).setCellStyle(styles.get("cell"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row, row+1, col, col+6));
				
			} else {
				ex.drawVerticalCell(title1, data1, i, col, row, sheet, styles.get("common"), styles.get("cell"));
	    		col++;
			}
		}
		// Starting from row 13, the note goes on row 16, the title2 headers on row 17 (each two
		// columns wide), and data2 from row 18.
		row +=3;
		ex.setText(ex.getCell(sheet, row, 0), " * 차등수가 적용구분");
		row++;
		for(int i=0; i<title2.length; i++){
			ex.setText(ex.getCell(sheet, row, i*2), title2[i]);
			for(int j=0; j<2; j++){
				ex.getCell(sheet, row, i*2+j).setCellStyle(styles.get("common")); 
			}
			sheet.addMergedRegion(new CellRangeAddress(row, row, i*2, i*2+1));
		}
		row++;
		int span = 2;
		row = ex.makeMergeCell( data2,  4,  span,  row, sheet, styles.get("cell"));
		row++;
		// Each column is fitted to its content and then widened by 2000, in POI units of 1/256 of
		// a character.
		for(int i=0; i<title1.length; i++){
			sheet.autoSizeColumn((short) i );
			sheet.setColumnWidth(i, sheet.getColumnWidth(i)+2000);
		}
        
      //close FileOutputStream
        FileOutputStream fileOut = null;
        // Only IOException is caught; finally closes the stream whether or not the write
        // succeeded.
        try {
        	fileOut = new FileOutputStream(excel);
			wb.write(fileOut);
			SgMessageHnd.msgCommonView(null,"엑셀저장 성공");
		} catch (IOException e) {
			SgMessageHnd.msgErrorView(null,"엑셀저장 실패");
			logger.error("excel 파일 저장 도중 오류가 발생하였습니다.", e);
		} finally {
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
