/*
 * Reads three fixed-width record files (N110.1, N110.2, N110.3) from a folder, offers their notice
 * numbers as combo-box choices, and narrows those choices to application numbers and report types.
 * It then passes the matching rows to the three sections of a form and can write them to an Excel
 * sheet. A single shared instance is used, and the working fields fpos, tempList and ite are
 * reused by every scan. init must run first, because it creates the DAO, sets the static folder
 * and builds the three key maps that every lookup reads.
 */
package hira.ddmd.jmc.client.presentation.controller.samview;

import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.form.samview.RViewCarSuppleReq010Frm;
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

public class RViewCarSuppleReq010Controller{

	private static final Logger logger = Logger.getLogger(RViewCarSuppleReq010Controller.class);
	/**
	 * Created eagerly at class load; the private constructor leaves getController as the only way
	 * to get it.
	 */
	private static RViewCarSuppleReq010Controller conInstance =  new RViewCarSuppleReq010Controller();
	
	private RViewCarSuppleReq010Frm form;
	private SviewDAO dao;
	/**
	 * Filled from all three files in turn, so it grows across the three searchNtcNoList calls;
	 * aplnoList and reportList are replaced with new vectors on each refresh instead.
	 */
	public  Vector<String>		 ntcnoList;
	public  Vector<String>       aplnoList;
	public  Vector<String>       reportList;
	private Vector<String>       tempList;
	/**
	 * Shared by every scanning method and reassigned at the start of each scan, so only one scan
	 * may be in progress at a time.
	 */
	private Iterator<String>	 ite;
	
	/**
	 * One map per file, returned by dao.getSamPosKey; looking up a notice number gives the fpos
	 * value that is later passed to getPosEndData.
	 */
	private 	HashMap<String, String> ntcnoKeyMap1;
	private 	HashMap<String, String> ntcnoKeyMap2;
	private 	HashMap<String, String> ntcnoKeyMap3;
	
	private RViewCarSuppleReq010Controller() {
	}
    public static RViewCarSuppleReq010Controller getController() {
        return conInstance;
    }    
	
	
	
	
	
	/**
	 * The character at index 5 picks the file number: "N110.2".substring(5,6) is "2", which
	 * selects case 2 in every switch below.
	 */
	String spFileName1 = "N110.1";
	String spFileName2 = "N110.2";
	String spFileName3 = "N110.3";
	
	private String fpos;
	/**
	 * Static, so each init call changes the folder used by all later reads.
	 */
	static String dir;

	/**
	 * In file 1 the notice number is at characters 3 to 14. In files 2 and 3 it is at 0 to 11, the
	 * application number at 12 to 23 and the report type at 24, for example substring(12,24) and
	 * substring(24,25).
	 */
	int ntcnoStrtPos  = 3; //1번탭의 통보번호 스타트 위치
	int ntcnoLen      = 12;
	int ntcnoStrtPos2 = 0; //2,3번탭의 통보번호 스타트 위치
	int ntcnoLen2     = 12;
	
	int aplnoStrtPos2    = 12; //응답서신청번호
	int aplnoLen2        = 12;
	
	int reportStrtPos2    = 24; //통보서구분
	int reportLen2        = 1;
	private String excel;

	/**
	 * controller 초기화
	 * 1. 폼 생성
	 * 2. 폴더 설정
	 * 3. 콤보박스 세팅
	 * 4. 폼 로드 _ 첫화면
	 * 
	 */
	public void init(String folderName){
		form = new RViewCarSuppleReq010Frm();
		dao = new SviewDAO();
		dir = folderName;
		
		ntcnoList = new Vector<String>();
		getNtcNoList();				//콤보박스에 들어갈 통보번호
		
		// With no notice numbers, both dependent lists become empty. firstElement then throws
		// NoSuchElementException in the load below; the catch logs it and the form still opens.
		if(ntcnoList.size() > 0){
			getAplNoList(ntcnoList.firstElement());
		}else{
			aplnoList = new Vector<String>();
			reportList = new Vector<String>();
		}
		
		setComboListForm();			//Form에 콤보박스 전달
		// Must follow the list building above, because it passes the current aplnoList and
		// reportList to the form.
		setComboListSpecForm("0"); //초기 콤보박스 항목 설정
		
		
		try {
			loadForm(ntcnoList.firstElement(), aplnoList.firstElement(), reportList.firstElement()); //초기 데이터 로드
		} catch (Exception e) {
			logger.error("통보번호에 해당되는 자료 불러오기  설정 오류 err msg : " + e.getMessage());
		}
		form.viewForm();
	}
	
	public void getNtcNoList(){
		//통보 번호 가져오기
		searchNtcNoList(spFileName1); 
		searchNtcNoList(spFileName2);  
		searchNtcNoList(spFileName3);  
	}
	
	/**
	 * Dispatches on the file number so that each file gets its own key map; file 1 uses its own
	 * notice-number offset.
	 */
	private void searchNtcNoList(String filename){
		switch (Integer.parseInt(filename.substring(5,6))) {
		case 1:
			ntcnoKeyMap1 = dao.getSamPosKey(dir, filename, ntcnoStrtPos, ntcnoLen, ntcnoList);
			break;
		case 2:
			ntcnoKeyMap2 = dao.getSamPosKey(dir, filename, ntcnoStrtPos2, ntcnoLen2, ntcnoList);
			break;
		case 3:
			ntcnoKeyMap3 = dao.getSamPosKey(dir, filename, ntcnoStrtPos2, ntcnoLen2, ntcnoList);
			break;
		}
	}
	
	public void setComboListForm(){
		form.setComboList(ntcnoList);
	}
	
	public void setComboListSpecForm(String comkey){
		form.setComboList(comkey, aplnoList, reportList);
	}
		
	
	/**
	 * Collects the distinct application numbers for ntcNo from files 2 and 3, keeping the order of
	 * first appearance. It then refreshes reportList for the first of them, so the two dependent
	 * combos stay consistent.
	 */
	public void getAplNoList(String ntcNo){
		aplnoList = new Vector<String>();
		
		//응답서번호 가져오기
		searchComboListSub(spFileName2, ntcNo);
		searchComboListSub(spFileName3, ntcNo);
		
		if(aplnoList.size() > 0){
			String aplNo = aplnoList.firstElement();
			getReportList(ntcNo, aplNo);
		}else{
			reportList = new Vector<String>();
		}
		
		
	}
	
	/**
	 * Rebuilds reportList only, from the rows in files 2 and 3 that match both numbers.
	 */
	public void getReportList(String ntcNo, String aplNo){
		reportList = new Vector<String>();
		
		searchComboListSub(spFileName2, ntcNo,aplNo);
		searchComboListSub(spFileName3, ntcNo,aplNo);
	}
	
	
	
	/**
	 * Resolves fpos from the file's key map and reads that file's rows for ntcNo with the file's
	 * own notice-number offset. The returned vector is also left in tempList.
	 */
	private Vector<String> getListData(String filename, String ntcNo){
		switch (Integer.parseInt(filename.substring(5,6))) {
		case 1:
			fpos = ntcnoKeyMap1.get(ntcNo); break;
		case 2:
			fpos = ntcnoKeyMap2.get(ntcNo); break;
		case 3:	
			fpos = ntcnoKeyMap3.get(ntcNo); break;
		}

		if(filename.substring(5,6).equals("1")){
			tempList = dao.getPosEndData(dir,filename,ntcnoStrtPos,ntcnoLen,fpos,ntcNo);
		}else{
			tempList = dao.getPosEndData(dir,filename,ntcnoStrtPos2,ntcnoLen2,fpos,ntcNo);
		}

		return tempList;
	}
	
	
	/**
	 * Keeps only rows whose characters 0 to 11 equal ntcNo and adds their characters 12 to 23 once
	 * each. Every row must be at least 24 characters long, or substring throws.
	 */
	private void searchComboListSub(String  filename, String ntcNo){
		Vector<String> listRowData = getListData(filename, ntcNo);
		ite = listRowData.iterator();
		String firstExmNo = "";   //콤보박스 해당 문자열
		String tempStr;				//1행전체 문자열
		String tempStr1;				//응답서신청번호
		
		while(ite.hasNext()){
			tempStr = ite.next();
			firstExmNo = tempStr.substring(ntcnoStrtPos2, ntcnoStrtPos2+ntcnoLen2);
			tempStr1 = tempStr.substring(aplnoStrtPos2, aplnoStrtPos2+aplnoLen2);
			
			if(ntcNo.equals(firstExmNo)){
				if(!aplnoList.contains(tempStr1)){
					aplnoList.add(tempStr1);
				}
			}
		}
		
	}
	
	/**
	 * Like the two-argument version, but the application number must match too, and it collects
	 * the one-character report type; rows need at least 25 characters.
	 */
	private void searchComboListSub(String  filename, String ntcNo, String aplNo){
		Vector<String> listRowData = getListData(filename, ntcNo);
		ite = listRowData.iterator();
		String firstExmNo = "";   //콤보박스 해당 문자열
		String tempStr;				//1행전체 문자열
		String tempStr1;				//응답서신청번호
		String tempStr2;				//통보서구분
		
		while(ite.hasNext()){
			tempStr = ite.next();
			firstExmNo = tempStr.substring(ntcnoStrtPos2, ntcnoStrtPos2+ntcnoLen2);
			tempStr1 = tempStr.substring(aplnoStrtPos2, aplnoStrtPos2+aplnoLen2);
			tempStr2 = tempStr.substring(reportStrtPos2, reportStrtPos2+reportLen2);
			if(ntcNo.equals(firstExmNo)){
				if(aplNo.equals(tempStr1)){
					if(!reportList.contains(tempStr2)){
					reportList.add(tempStr2);
					}
				}
			}
		}
		
	}
	
		

	/**
	 * Fills form sections 1, 2 and 3 in that order. An exception from the DAO in any step stops
	 * the remaining steps and reaches the caller.
	 */
	public void loadForm(String ntcNo, String aplNo, String reportNo) throws Exception{
		getChoiceData(spFileName1, ntcNo, aplNo, reportNo);
		getChoiceData(spFileName2, ntcNo, aplNo, reportNo);
		getChoiceData(spFileName3, ntcNo, aplNo, reportNo);
	}
	
	/**
	 * Rows from file 1 are passed to the form unfiltered. Rows from files 2 and 3 are kept only
	 * when both the application number and the report type match. Errors thrown by the form
	 * setters are logged and not rethrown.
	 */
	private void getChoiceData(String filename, String ntcNo, String aplNo, String reportNo) throws Exception{
		switch (Integer.parseInt(filename.substring(5,6))) {
		case 1:
			fpos = ntcnoKeyMap1.get(ntcNo); break;
		case 2:
			fpos = ntcnoKeyMap2.get(ntcNo); break;
		case 3:	
			fpos = ntcnoKeyMap3.get(ntcNo); break;
		}
		
		Vector<String> listRowData = new Vector<String>();

		if(filename.substring(5,6).equals("1")){
			tempList = dao.getPosEndData(dir,filename,ntcnoStrtPos,ntcnoLen,fpos,ntcNo);
		}else{
			tempList = dao.getPosEndData(dir,filename,ntcnoStrtPos2,ntcnoLen2,fpos,ntcNo);
		}


		ite = tempList.iterator();
		
		while(ite.hasNext()){
			String str = ite.next();
			
			
			if(filename.substring(5,6).equals("1")){
				listRowData.add(str);
			}else{
				if(aplNo.equals(str.substring(aplnoStrtPos2, aplnoStrtPos2+aplnoLen2))
						&& reportNo.equals(str.substring(reportStrtPos2, reportStrtPos2+reportLen2))){
					listRowData.add(str);
				}
			}
		}
		try{
	        switch (Integer.parseInt(filename.substring(5,6))){
	            case 1 :
	                form.setForm1(listRowData);
	                break;
	            case 2 :
	                form.setForm2(listRowData);
	                break;
	            case 3 : 
	                form.setForm3(listRowData);
	                break;
	        }
		}catch(Exception e){
			logger.error("getChoiceData() Error Message : "+ e.getMessage());
		}		
	}
	


    /**
     * The dir parameter hides the static folder field, so the file goes wherever the caller
     * points. The sheet is laid out eight columns wide.
     */
    public void saveExcelFile(String dir, String fname,ArrayList<String> data1,ArrayList<String>data2,ArrayList<String>data3,String ntcNo,String aplNo, String reportTp) {
        excel = new File(dir,fname+".xls").getAbsolutePath();
        HSSFWorkbook wb = new HSSFWorkbook();
        
        //styles methodcall
        ExcelCom ex = ExcelCom.getCom();
        Map<String, HSSFCellStyle> styles = ex.createStyles(wb);
        //  sheet 메소드
        HSSFSheet sheet = wb.createSheet("보완자료 요청내역서(ver.010)");
        
        
    //////title 셀
        
        HSSFRow titleRow = sheet.createRow(0);
        titleRow.setHeightInPoints(35);
        HSSFCell titleCell = titleRow.createCell(0);
        ex.setText(ex.getCell(sheet, 0, 0),fname);
        titleCell.setCellStyle(styles.get("title"));
        // Merges the title across columns 0 to 7, the same eight columns that are resized at the
        // end.
        sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, 7));
    ///cell setting//////////////////////////////////////    
        int row = 1;
        
        //  Title  Row
        String[] common = {"통보번호","통보서신청번호","통보서구분"};
        String[] common_data = {ntcNo,aplNo,reportTp};
        int[] commonSize = {1,1,1};
        // Each helper returns the next free row index, which is fed to the following call; the
        // extra increment moves one more row down before the next section.
        row = ex.setExcelRowData(common, common_data, 0, commonSize, row,1, sheet, styles);
        row++;
        
        //  종별 기본내역
        String[] cData1 = new String[data1.size()];
        data1.toArray(cData1);
        String[] title1 = {"서식번호","의료기관기호","담당부"};
        // The widths 2+2+4 fill the eight columns, as do the eight 1s of cellSize2 and the 4+4 of
        // cellSize3.
        int[]cellSize1 = {2,2,4};
        row = ex.setExcelData(title1,0,cellSize1,row,false,sheet,styles.get("common"));
        row = ex.setExcelData(cData1,0,cellSize1,row,false,sheet,styles.get("cell"));
        
        String[] title1_1 = {"참조란"};
        int[] cellSize1_1 = {7};
        // The same cData1 array is passed again, with 3 as its start argument.
        row = ex.setExcelRowData(title1_1, cData1, 3, cellSize1_1, row, 3, sheet, styles);
        row++;
        
       //  서술진술내역
        String[] cData2 = new String[data2.size()];
        data2.toArray(cData2);
        String[] title2 = {"줄번호","조제,제제구분","안내사항구분","통보서코드","통보서품명","안내사항내역","자료요청내역","통보서구입량"};
        int[]cellSize2 = {1,1,1,1,1,1,1,1};
        
        row = ex.setExcelData(title2,0,cellSize2,row,false,sheet,styles.get("common"));
        row = ex.setExcelData(cData2,0,cellSize2,row,false,sheet,styles.get("cell"));
        row++;
        
       //  자료요청구분
        String[] cData3 = new String[data3.size()];
        data3.toArray(cData3);
        String[] title3 = {"줄번호","자료요청구분"};
        int[]cellSize3 = {4,4};
        row = ex.setExcelData(title3,0,cellSize3,row,false,sheet,styles.get("common"));
        row = ex.setExcelData(cData3,0,cellSize3,row,false,sheet,styles.get("cell"));

        
        // autoSizeColumn fits each column to its content. POI measures widths in 1/256 of a
        // character, so adding 1000 widens each column by about four characters.
        for (int i = 0; i < 8; i++)
        {
            sheet.autoSizeColumn((short)i);
            sheet.setColumnWidth(i, sheet.getColumnWidth(i) + 1000);
        }
        

        FileOutputStream fileOut = null;
        try {
            fileOut = new FileOutputStream(excel);
            wb.write(fileOut);
            // The success message is shown once write returns and before the stream is closed, so
            // a later close failure is only logged.
            SgMessageHnd.msgCommonView(null, "엑셀저장 성공");
            
        } catch (IOException e) {
        	SgMessageHnd.msgErrorView(null, "엑셀저장 실패");
        	
            logger.error("excel 파일 저장 도중 오류가 발생하였습니다.",e);
        } finally {
        	
        	
            // The stream is null if the FileOutputStream constructor failed, so close is attempted
            // only when it was opened.
            if (fileOut != null) 
            {
	            try {
	            	fileOut.close();
	            } catch (IOException e) {
	            	logger.error("excel 파일 FileOutputStream close 도중 오류가 발생하였습니다.");
	            }	            
            }
        }
     
    }
	

	
}
