/*
 * Loads the claim records of one fixed-width claim file, shows them in a form, and exports one
 * claim's values to an .xls workbook. A single shared instance comes from getController. init or
 * initMedi must run before loadForm: they create the form and DAO, store the folder and file name,
 * and build the claim-number list and the map from claim number to file position. They then fill
 * the combo box and load the first claim. saveExcelFile uses none of that state: it lays out a
 * sheet with POI from two value lists and writes it to dir/fname.xls.
 */
package hira.ddmd.jmc.client.presentation.controller.samview;

import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.form.samview.SViewDemand082Frm;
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

public class SViewDemand082Controller {
	
	// log 기록위한 logger 생성
	private static final Logger logger = Logger.getLogger(SViewDemand082Controller.class);
	
	/**
	 * The private constructor and the eagerly created instance below make getController return the
	 * same controller on every call.
	 */
	private SViewDemand082Controller(){}
	
	private static SViewDemand082Controller controller = new SViewDemand082Controller();
	
	public static SViewDemand082Controller getController(){
		return controller;
	}
	
	private SViewDemand082Frm form;
	private SviewDAO dao ;
	
	public Vector<String> dmdnoList ;
	private HashMap<String ,String> dmdnoKeyMap ;
	private Iterator<String> ite;
	
	/**
	 * These are static, so they are shared by every caller, and each successful init or initMedi
	 * overwrites them for later loadForm calls.
	 */
	static String dir ;//디렉토리
	static String dmmandFileName;//파일이름
	
	
	/**
	 * Runs only when the DAO reports that the view is not open yet, and sets that flag first so a
	 * second call does nothing. It always reads the file named H010 in folderName.
	 */
	public void init(String folderName){
		form = new SViewDemand082Frm();
		dao = new SviewDAO();
		if(!dao.getDmdOpenFlag()){
			dao.setDmdOpenFlag(true);
			dir= folderName;
			dmmandFileName ="H010";
			
			dmdnoList = new Vector<String>();
			// Fills dmdnoList with the claim numbers read at demandStrtPos/demandLen and returns
			// the position lookup that loadForm uses.
			dmdnoKeyMap = dao.getSamPosKeyReader(dir,dmmandFileName,demandStrtPos,demandLen,dmdnoList);
			
			try{
				setComboListDmdForm();
			}catch(Exception e){
				logger.error("setComboListDmdForm() Error Message : " + e.getMessage());
			}
			// firstElement throws on an empty Vector, so a file with no claims opens the form with
			// nothing loaded.
			if(!dmdnoList.isEmpty()){
				loadForm(dmdnoList.firstElement()); 
			}
			
			form.viewForm();
		}
	}	
	
	/** Controller.initMedi() 
	 * @param folderName
	 * @param filename
	 */
	public void initMedi(String folderName,String filename){
		// Same sequence as init, except that the caller names the file and a different DAO reader
		// is used, given an extra argument of 0.
		form = new SViewDemand082Frm();
		dao = new SviewDAO();
		if(!dao.getDmdOpenFlag()){
			dao.setDmdOpenFlag(true);
			dir= folderName;
			dmmandFileName =filename;
			dmdnoList = new Vector<String>();
			dmdnoKeyMap = dao.getSamPosKeyMediReader(dir,dmmandFileName,demandStrtPos,demandLen,0,dmdnoList);
			
			try{
				setComboListDmdForm();
			}catch(Exception e){
				logger.error("초기화 setComboListDmdForm() Error Message : " + e.getMessage());
			}
			if(!dmdnoList.isEmpty()){
				loadForm(dmdnoList.firstElement()); 
			}
			
			form.viewForm();
		}
	}	
	
	/** 청구번호 시작 위치와 길이 **/
	int demandStrtPos=6; 
	int demandLen=10;
	private String excel;
	
	
	public void setComboListDmdForm(){
		form.setComboListDmd(dmdnoList);
	}
	
	/**
	 * Looks up the stored position for dmdNo, reads that claim's lines through the DAO and passes
	 * each line to form.setForm in file order. Any exception, including one from a claim number
	 * missing from the map, is logged and leaves the form partly filled.
	 */
	public void loadForm(String dmdNo){
		//리스트 뿌릴 변수 선언
		Vector<String> listRowData = new Vector<String>();
		String str=null;
		String fpos=null;
		
		try{
			fpos = dmdnoKeyMap.get(dmdNo);	

			listRowData = dao.getPosEndData(dir,dmmandFileName,demandStrtPos,demandLen,fpos,dmdNo);
			 
			ite = listRowData.iterator();
			
			while(ite.hasNext()){
				str = ite.next();
				form.setForm(str);
			}
		}catch(Exception e){
			logger.error("loadForm() Error Message : " + e.getMessage());
		}
	}
	
	/**엑셀저장
	 * @param dir
	 * @param fname
	 * @param data1
	 * @param data2
	 * @param dmdno
	 */
	public void saveExcelFile(String dir,String fname,ArrayList<String> data1,ArrayList<String> data2,String dmdno){
		String title1[]= {"청구서서식버전","명세서서식버전","서식번호","요양기호","수신기관",
						"보험자종별","청구구분","청구단위구분","진료구분","진료분야구분","진료형태",
						"진료년월","건수","요양급여비용총액","본인일부부담금","본인부담금상한액초과금",
						"청구액","지원금","장애인의료비","진료비총액","보훈청구액","청구일자","청구인성명",
						"작성자성명","작성자생년월일","검사승인번호","대행청구단체","참조란"};
		
		String title2[]= {"진료(조제)일수","의(약)사수","차등지수","차등수가청구액"};
		
		// The path is kept in a field, and an existing file with this name is overwritten.
		excel=  new File(dir, fname+".xls").getAbsolutePath();
		HSSFWorkbook wb = new HSSFWorkbook();
		ExcelCom ex = ExcelCom.getCom();
		Map<String, HSSFCellStyle> styles = ex.createStyles(wb);
		HSSFSheet sheet = wb.createSheet("요양급여(의료급여)비용심사청구서(공통)ver.082");
		
		// 타이틀 입력
		HSSFRow titleRow= sheet.createRow(0);
		titleRow.setHeightInPoints(35);
		HSSFCell  titleCell = titleRow.createCell(0); 
		ex.setText(ex.getCell(sheet, 0, 0),fname);
		titleCell.setCellStyle(styles.get("title"));
		// The title written into cell (0,0) is merged across columns 0–7, the width of one data
		// row.
		sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, 7));
		
		ex.setText(ex.getCell(sheet, 2, 0), "청구번호");
		ex.setText(ex.getCell(sheet, 2, 1), dmdno);
		ex.getCell(sheet, 2, 0).setCellStyle(styles.get("common"));
		ex.getCell(sheet, 2, 1).setCellStyle(styles.get("cell"));
		
		// Each item takes a label row with a value row below it, and row starts at 2 so item 0
		// moves to row 4. Trace: items 0–7 fill columns 0–7 of row 4, 8 starts row 6, 16 starts
		// row 8 and 24 starts row 10. Item 25 then spans columns 1–5 and 26 spans 6–7, and item 27
		// goes to row 12. Because data1.get(27) is read, data1 needs at least 28 values.
		int row=2;
		int p = 0;
		for(int i=0; i<title1.length; i++){
			if(i!=0 && i!=8 && i!=16 && i!=24){
				if(i==26){ // 대행청구단체: 두 칸 병합
					ex.setText(ex.getCell(sheet, row, p), title1[i]);
					ex.getCell(sheet,row,p).setCellStyle(styles.get("common")); ex.getCell(sheet,row,p+1).setCellStyle(styles.get("common"));
					sheet.addMergedRegion(new CellRangeAddress(row, row, p, p+1));
					
					ex.setText(ex.getCell(sheet, row+1, p),data1.get(i));
					for(int j=1; j<2; j++){
						ex.getCell(sheet, row+1, p+j).setCellStyle(styles.get("cell")); 
					}
					sheet.addMergedRegion(new CellRangeAddress(row+1, row+1, p, p+1));
					p+=2;
				}else if(i==25){ // 검사승인번호: 다섯 칸 병합
					ex.setText(ex.getCell(sheet, row, p), title1[i]);
					ex.getCell(sheet, row, p).setCellStyle(styles.get("common"));
					sheet.addMergedRegion(new CellRangeAddress(row, row, p, p+4));
					ex.setText(ex.getCell(sheet, row+1, p), data1.get(i));
					
					for(int j=0; j<5; j++){
						ex.getCell(sheet, row+1, p+j).setCellStyle(styles.get("cell"));
					}
					sheet.addMergedRegion(new CellRangeAddress(row+1, row+1, p, p+4));
					p+=5;
				}else if(i==title1.length-1){
					row+=2;
					p=0;
					ex.setText(ex.getCell(sheet, row, p), title1[i]);
					ex.getCell(sheet, row, p).setCellStyle(styles.get("common")); ex.getCell(sheet, row+1, p).setCellStyle(styles.get("common"));
					sheet.addMergedRegion(new CellRangeAddress(row, row+1, p, p));
					p++;
					ex.setText(ex.getCell(sheet, row, p), data1.get(i));
					for(int j=0; j<8; j++){
						ex.getCell(sheet, row, p+j).setCellStyle(styles.get("cell"));
						ex.getCell(sheet, row+1, p+j).setCellStyle(styles.get("cell"));
					}
					sheet.addMergedRegion(new CellRangeAddress(row, row+1, p, p+7));
				}else{
					ex.drawVerticalCell(title1, data1, i, p, row, sheet,styles.get("common"),styles.get("cell"));
					p++;
				}
			}else{
				row+=2;p=0; // 0, 8, 16, 24번째 항목에서 새 줄 시작
				ex.drawVerticalCell(title1, data1, i, p, row, sheet,styles.get("common"),styles.get("cell"));
				p++;
			}
		}
		// With the last block on rows 12–13, the note lands on row 15 and the four two-column
		// headers of title2 on row 16 (columns 0–1, 2–3, 4–5, 6–7).
		row+=3;
		ex.setText(ex.getCell(sheet, row, 0), " * 차등수가 적용구분");row++;
		for(int i=0; i<title2.length; i++){
			ex.setText(ex.getCell(sheet, row, i*2), title2[i]);
			for(int j=0; j<2; j++)
				ex.getCell(sheet, row, i*2+j).setCellStyle(styles.get("common"));
			sheet.addMergedRegion(new CellRangeAddress(row, row, i*2, i*2+1));
		}row++;
		// makeMergeCell writes data2 from row 17 and returns a row index that the caller continues
		// from.
		row = ex.makeMergeCell(data2, 4, 2, row, sheet,styles.get("cell"));
		row++;
		
		// Covers 28 columns (title1.length). Each one is auto-sized and then widened by 2000 units
		// of 1/256 character, about eight characters.
		for(int i=0;i<title1.length;i++){
            sheet.autoSizeColumn((short)i);
            sheet.setColumnWidth(i, sheet.getColumnWidth(i)+2000);
		}

		 // The user sees a success or failure dialog, and the stream is closed in finally whether
		 // or not the write failed.
		 FileOutputStream fileOut = null;
		    try {
		    	fileOut = new FileOutputStream(excel);
		    	wb.write(fileOut);
		    	SgMessageHnd.msgCommonView(null, "엑셀저장 성공");
		    } catch (IOException ioe) {
		    	SgMessageHnd.msgErrorView(null, "엑셀저장 실패");
		        logger.error("excel 파일 저장 도중 오류가 발생하였습니다.", ioe);
		    } finally {
		        if (fileOut != null) {
		            try {
		            	fileOut.close();
		            } catch (IOException ioe) {
		                logger.error("excel 파일 FileOutputStream close 도중 오류가 발생하였습니다.");
		            }
		        }
		    }
	}
	
	
	
	
}
