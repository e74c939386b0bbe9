/*
 * Reads four fixed record files (K020.1 to K020.4) to show one claim's statement rows on a form,
 * and exports such rows to an Excel sheet. The controller is a singleton, and init must run first
 * because it sets the form, the DAO, the data directory and the per-file claim-number index maps
 * that later lookups read. Claim numbers are collected from every file, serial numbers are
 * gathered for the chosen claim, and then each file's matching rows are sent to the matching form
 * section. The fields fpos, tempList and ite are scratch state overwritten by every lookup, so
 * calls must not overlap.
 */
package hira.ddmd.jmc.client.presentation.controller.samview;

import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.form.samview.SViewChineseSpec083Frm;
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
 * Reached only through getController, since the constructor is private.
 */
public class SViewChineseSpec083Controller {
	
	private static final Logger logger = Logger.getLogger(SViewChineseSpec083Controller.class);
	
	private  SViewChineseSpec083Controller(){}
	/**
	 * Created eagerly when the class loads, so every caller shares one instance and its list and
	 * map fields.
	 */
	private static SViewChineseSpec083Controller controller = new SViewChineseSpec083Controller();
	public static SViewChineseSpec083Controller getController(){
		return controller;
	}
	
	private SViewChineseSpec083Frm form;
	private SviewDAO dao;
	/**
	 * Filled by getSamPosKey from all four files in turn, so entries keep file order and then the
	 * order the DAO returns them.
	 */
	public Vector<String> dmdnoList;  //청구번호 콤보 데이터 리스트
	private Vector<String> specnoList; //명세서 일련번호 콤보 데이터 리스트
	
	private Vector<String> tempList;
	private Iterator<String> ite;
	
	/**
	 * There is one map per file because the positions it stores are only meaningful inside that
	 * file; searchDmdNoList fills them and the later lookups read them.
	 */
	private HashMap<String, String> dmdnoKeyMap1;  //청구번호 색인 저장 맵
	private HashMap<String, String> dmdnoKeyMap2;  //청구번호 색인 저장 맵
	private HashMap<String, String> dmdnoKeyMap3;  //청구번호 색인 저장 맵
	private HashMap<String, String> dmdnoKeyMap4;  //청구번호 색인 저장 맵
	
	/**
	 * The switch statements parse the character at index 5 as the file number, so
	 * "K020.3".substring(5,6) gives 3; a renamed file must keep its digit there.
	 */
	String spFileName1 = "K020.1";
	String spFileName2 = "K020.2";
	String spFileName3 = "K020.3";
	String spFileName4 = "K020.4";
	
	/**
	 * This field is shared by searchSpecSeqNoList and getChoiceData and is overwritten on each
	 * call, so it only holds the last file's lookup.
	 */
	private String fpos;
	/**
	 * Record layout: characters 0–9 hold the claim number and 10–14 hold the serial number, read
	 * as substring(10, 15).
	 */
	int dmdnoStrtPos = 0;  //명세서 데이터중 청구번호 시작 위치(기본 0부터)
	int dmdnoLen = 10;  //명세서 데이터중 청구번호 길이
	int specnoStrtPos = 10; //명세서 데이터중 명세서 일련번호 시작위치 (10부터 5자리)
	int specnoLen = 5;  //명세서 데이터중 명세서 일련번호길이(5자리)
	
	private String excel;
	/**
	 * This field is static, so it is shared by all callers; saveExcelFile takes its own dir
	 * parameter, which hides this field inside that method.
	 */
	static String dir;
	
	/**
	 * The steps run in a fixed order: index the claim numbers, list serial numbers for the first
	 * claim, fill both combo boxes, load the rows, then show the form.
	 */
	public void init(String filePath){
		form = new SViewChineseSpec083Frm();
		dao = new SviewDAO();
		dir = filePath;
		//1. 청구번호 리스트 가져온다.(가져오는 순으로 리스트 만든다.)
		dmdnoList =  new Vector<String>();
		// This call must come before getSpecSeqNoList, because it builds the key maps that
		// getSpecSeqNoList reads.
		getDmdNoList();
		//2. 해당 청구번호에 대한 명세서 일련번호 리스트를 가져온다.
		if(dmdnoList.size() > 0)
			getSpecSeqNoList(dmdnoList.firstElement());
		else
			specnoList =  new Vector<String>();
		
		//3. 폼의 콤보 박스 설정한다.
		setComboListDmdForm();
		setComboListSpecForm();
		
		//4. 화면에 받은 데이터를 넣어준다.
		try{
			// If either list is empty, firstElement throws NoSuchElementException; it is caught
			// and logged here, and the form is still shown without rows.
			loadForm(dmdnoList.firstElement(), specnoList.firstElement());
		}catch(Exception e1){
			logger.error("청구번호에 해당되는 자료 불러오기  설정 오류 err msg : " + e1.getMessage());
		}
		
		form.viewForm();
	}
	
	/**
	 *  청구번호 리스트를 데이터파일로부터 읽어온다.
	 */
	public void getDmdNoList(){

		//각각의 파일을 검색한다.
		searchDmdNoList(spFileName1);
		searchDmdNoList(spFileName2);
		searchDmdNoList(spFileName3);
		searchDmdNoList(spFileName4);
	}
	
	/*
	 *  명세서 파일에 있는 청구번호를 검색하는 기능을 수행한다.
	 *  여기에서는 청구번호 리스트와 청구번호 색인리스트를 읽어 들인다.
	 *  param filename : 파일이름
	 */
	public void searchDmdNoList(String filename){
		// The file number picks which key map receives the positions; a number outside 1–4 matches
		// no case and nothing is stored.
		int f = Integer.parseInt(filename.substring(5,6));
		
		switch(f){
			// Every case passes the same dmdnoList, so claim numbers from all four files build up
			// in one list.
			case 1 : dmdnoKeyMap1 = dao.getSamPosKey(dir, filename, dmdnoStrtPos, dmdnoLen, dmdnoList);
							break;
			case 2 : dmdnoKeyMap2 = dao.getSamPosKey(dir, filename, dmdnoStrtPos, dmdnoLen, dmdnoList);
							break;
			case 3 : dmdnoKeyMap3 = dao.getSamPosKey(dir, filename, dmdnoStrtPos, dmdnoLen, dmdnoList);
							break;
			case 4 : dmdnoKeyMap4 = dao.getSamPosKey(dir, filename, dmdnoStrtPos, dmdnoLen, dmdnoList);
			break;
		}
	}
	
	/**
	 *  청구번호에 대한 명세서 일련번호를 데이터파일로부터 읽어온다.
	 */
	public void getSpecSeqNoList(String dmdNo){
		// A fresh list is made on each call so serial numbers from the previous claim do not
		// remain.
		specnoList =  new Vector<String>();
		
		//각각의 파일을 검색한다.
		searchSpecSeqNoList(spFileName1, dmdNo);
		searchSpecSeqNoList(spFileName2, dmdNo);
		searchSpecSeqNoList(spFileName3, dmdNo);
		searchSpecSeqNoList(spFileName4, dmdNo);
	}
	
	/**
	 *   청구번호에 대한 명세서 일련번호 정보를 저장한다.
	 *  param filename : 파일이름
	 *  param dmdno : 청구번호 
	 */
	public void searchSpecSeqNoList(String filename, String dmdNo){
		int f = Integer.parseInt(filename.substring(5,6));
		
		//1. 청구번호 색인 맵에서 해당 청구번호의 위치를 가져온다. - 파일마다!
		//2. 그 위치에서부터 해당 청구번호의 데이터를 읽어들인다. 
		//3. 읽어들이면서 명세서 리스트를 구축한다. ( 중복되지 않게끔. )
		switch(f){
			// get returns null when this file has no records for the claim, and the null check
			// below then skips the file.
			case 1 : fpos = dmdnoKeyMap1.get(dmdNo);
							break;
			case 2 : fpos = dmdnoKeyMap2.get(dmdNo);
							break;
			case 3 : fpos = dmdnoKeyMap3.get(dmdNo);
							break;
			case 4 : fpos = dmdnoKeyMap4.get(dmdNo);
							break;
		}

		if(fpos != null){
			 // The DAO reads from the stored position; its result is treated as the rows for dmdNo
			 // in this file.
			 tempList = dao.getPosEndData(dir, filename, dmdnoStrtPos, dmdnoLen, fpos, dmdNo);

			 ite = tempList.iterator();
			 
			 while(ite.hasNext()){
				 String str = ite.next();
				 // The contains check keeps first-seen order without duplicates; for example, rows
				 // with serials 00001, 00001, 00002 give [00001, 00002].
				 String specnodata = str.substring(specnoStrtPos, specnoStrtPos + specnoLen);
				 if(!specnoList.contains(specnodata)) specnoList.add(specnodata);
			 }
		}
	}
	
	/**
	 *  청구번호 콤보박스에 데이터를 넣는다.
	 */
	public void setComboListDmdForm(){
		form.setComboListDmd(dmdnoList);
	}
	
	/*
	 *  명세서 콤보박스에 데이터를 넣는다.
	 */
	public void setComboListSpecForm(){
		form.setComboListSpec(specnoList);
	}
	
	/**
	 *  폼에 받은 데이터를 넣어준다.
	 */
	public void loadForm(String dmdNo, String dtlNo) throws Exception{
		//1. 각각의 파일에서 데이터를 가져온다.
		getChoiceData(spFileName1, dmdNo, dtlNo);
		getChoiceData(spFileName2, dmdNo, dtlNo);
		getChoiceData(spFileName3, dmdNo, dtlNo);
		getChoiceData(spFileName4, dmdNo, dtlNo);
	}
	
	/**
	 *  폼에 데이터를 넣는다.
	 *  param filename : 파일명
	 *  param dmdno : 청구번호
	 *  param dtlno : 명세서 일련번호
	 */
	public void getChoiceData(String filename, String dmdNo, String dtlNo) throws Exception{
		// This follows the same file-number-to-map choice as searchSpecSeqNoList, but the result
		// is passed to the DAO without a null check.
		int f = Integer.parseInt(filename.substring(5,6));
		
		switch(f){
			case 1 : fpos = dmdnoKeyMap1.get(dmdNo);
							break;
			case 2 : fpos = dmdnoKeyMap2.get(dmdNo);
							break;
			case 3 : fpos = dmdnoKeyMap3.get(dmdNo);
							break;
			case 4 : fpos = dmdnoKeyMap4.get(dmdNo);
							break;
		}
	
		Vector<String> listRowData = new Vector<String>();
		 tempList = dao.getPosEndData(dir, filename, dmdnoStrtPos, dmdnoLen, fpos, dmdNo);
		 ite = tempList.iterator();
		 
		 // Only the serial field is compared, because the DAO has already limited the rows to
		 // dmdNo.
		 while(ite.hasNext()){
			 String str = ite.next();
			 //청구번호와 명세서 번호로 따로 검색되는 기능 임으로 명세서 번호만 체크하면 된다.
			 if(dtlNo.equals(str.substring(specnoStrtPos, specnoStrtPos + specnoLen))){
				 listRowData.add(str);
			 }
		 }
	
		//폼에 적용한다.
		 try{
		// Errors from the form setters are logged and not rethrown, so loadForm goes on to the
		// remaining files; errors from the DAO still reach the caller.
		switch(f){
			case 1 : form.setForm1(listRowData);
							break;
			case 2 : form.setForm2(listRowData);
							break;
			case 3 : form.setForm3(listRowData);
							break;
			case 4 : form.setForm4(listRowData);
							break;
		}
		}catch(Exception e){
			logger.error("getChoiceData() Error Message : " + e.getMessage());
		}
	}

	public String getDir(){
		return dir;
	}
	
	/**
	 * Builds one sheet laid out top to bottom: a title, the claim and serial row, then the
	 * general, diagnosis, treatment and special-note sections, with row tracking the next free
	 * row.
	 */
	public void saveExcelFile(String dir, String fname, ArrayList<String> data1, ArrayList<String> data2, ArrayList<String> data3, ArrayList<String> data4, String dmdNo, String specSeqNo) {
		
		excel = new File(dir, fname + ".xls").getAbsolutePath();
		
		int row = 0;
		HSSFWorkbook wb = new HSSFWorkbook();
		ExcelCom ex = ExcelCom.getCom();
		Map<String, HSSFCellStyle> styles = ex.createStyles(wb);
	    
		HSSFSheet sheet = wb.createSheet("한방 요양급여비용명세서(Ver.083)");
		String[] title1 = {"서식번호",
						   "요양기관기호",
						   "사업장(보장기관)기호",
						   "의료급여종별구분",
						   "공상등구분",
						   "정액.정율구분",
						   "코드",
						   "접수번호",
						   "명세서일련번호",
						   "사유코드",
						   "최초 입원개시일",
						   "가입자(세대주)성명",
						   "증번호(보장시설기호)",
						   "수진자성명",
						   "수진자주민등록번호",
						   "요양급여일수",
						   "입원(내원)일수",
						   "공란",
						   "진료결과",
						   "요양급여비용총액",
						   "본인일부부담금",
						   "본인부담상한액초과금",
						   "청구액",
						   "지원금",
						   "장애인의료비",
						   "대불금",
						   "진료비총액",
						   "보훈청구액",
						   "건강보험 100/100본인부담금총액"};
		String[] title2 = {"상병분류구분", "상병분류기호", "진료과목", "당월요양개시일(내원일자)"};
		String[] title3 = {"항","목","줄","코드구분","코드","단가","1일투여량 또는 실시횟수","총투여량 또는 실시횟수","금액","가감등구분","변경일자"};
		String[] title4 = {"발생단위구분", "줄번호", "특정내역구분", "특정내역"};

		//Title 을 생성한다.
		HSSFRow titleRow = sheet.createRow((short)row);
		titleRow.setHeightInPoints(35F);
		HSSFCell titleCell = titleRow.createCell(0);
		// SetText
		ex.setText(ex.getCell(sheet, 0, 0), fname);
		titleCell.setCellStyle(styles.get("title"));
		// The title cell in row 0 is merged across columns 0–10.
		sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, 10));
		row += 1;
  
		// Row in Text
		ex.setText(ex.getCell(sheet, 1, 0), "청구번호");
		ex.setText(ex.getCell(sheet, 1, 1), dmdNo);
		ex.setText(ex.getCell(sheet, 1, 2), "명일련번호");
		ex.setText(ex.getCell(sheet, 1, 3), specSeqNo);
		
		ex.getCell(sheet, 1, 0).setCellStyle(styles.get("common"));
		ex.getCell(sheet, 1, 2).setCellStyle(styles.get("common"));
		ex.getCell(sheet, 1, 1).setCellStyle(styles.get("cell"));
		ex.getCell(sheet, 1, 3).setCellStyle(styles.get("cell"));
		
		// row is now 2, and the "일반내역" label goes in row 3 just above the first item band.
		row += 1;
		
		// + 일반내역 영역
		ex.setText(ex.getCell(sheet, 3, 0), " * 일반내역");
		
		sheet.addMergedRegion(new CellRangeAddress(3, 3, 0, 1));
		
		int p = 0;
		int n = 0;
		String vdt_str = "";
		
		// Items 0, 11 and 18 each start a new band two rows lower, with p reset to 0; p is the
		// next free column. Items 2 and 28 take two columns. Working through p: item 6 falls at
		// column 7, item 17 at column 6, and its day strip covers columns 7–11.
		for(int i = 0; i <  title1.length; i++){
			if(i == 6){
				// This label goes one row above the item, in the band's spacer row.
				ex.setText(ex.getCell(sheet, row-1, p), " * 청구구분");
				ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles.get("common"), styles.get("cell")); p++;
			}else if(i==17){
				//공란 항목: 1~31일 표시 줄과 해당 데이터를 그려준다.
				String vdt = "1 2 3 4 5 6 7 8 9 10 11 12 13 14 15 16 17 18 19 20 21 22 23 24 25 26 27 28 29 30 31";
				ex.setText(ex.getCell(sheet, row, p), title1[i]);
				ex.getCell(sheet, row, p).setCellStyle(styles.get("common"));
				sheet.addMergedRegion(new CellRangeAddress(row, row+1, p, p));
				
				ex.setText(ex.getCell(sheet, row, p+1), vdt);
				// The day strip shows days 1–31 in the header row, with the item's data lined up
				// by alingData underneath; both rows are merged over five columns.
				vdt_str = ex.alingData(data1.get(i));
				ex.setText(ex.getCell(sheet, row+1, p+1), vdt_str);
				
				for(n = 1; n < 6; n++){
					ex.getCell(sheet, row, p+ n).setCellStyle(styles.get("common"));
					ex.getCell(sheet, row+1, p+ n).setCellStyle(styles.get("cell"));
				}
					
				
				sheet.addMergedRegion(new CellRangeAddress(row, row, p+1, p+5));
				sheet.addMergedRegion(new CellRangeAddress(row+1, row+1, p+1, p+5));
				
				p++;
			}else if( i == 0 || i == 11  || i == 18){
				row++; row++; p = 0;
				ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles.get("common"), styles.get("cell")); p++;
			}else{
				ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				if(i==2 || i== 28){
					for(n=0; n < 2; n++){
						ex.getCell(sheet, row, p + n).setCellStyle(styles.get("common"));
						ex.getCell(sheet, row +1, p + n).setCellStyle(styles.get("cell"));
					}
					
					sheet.addMergedRegion(new CellRangeAddress(row, row, p, p+1));
					sheet.addMergedRegion(new CellRangeAddress(row+1, row+1, p, p+1));
					
					p++;
				}
				p++;
			}
		}
		
		// - 일반내역 영역
		row++; row++; row++; 
		
		// + 상병내역 영역
		ex.setText(ex.getCell(sheet, row, 0), " * 상병내역");
		
		row++;
		
		for(int j = 0; j < title2.length; j++){
			// Each heading spans three columns, so the four headings fill columns 0–11.
			ex.setText(ex.getCell(sheet, row, j*3), title2[j]);
			for(int i = 0; i < 3; i++){
				ex.getCell(sheet, row, j*3+i).setCellStyle(styles.get("common"));
			}
			sheet.addMergedRegion(new CellRangeAddress(row, row, j*3, j*3+2));
		}
		
		row += 1;
		
		// makeMergeCell's return value becomes the current row for the sections that follow.
		row = ex.makeMergeCell(data2, 4, 3, row, sheet, styles.get("cell"));
		// - 상병내역 영역
		row += 1;
				
		// + 진료내역 영역
		ex.setText(ex.getCell(sheet, row, 0), " * 진료내역");
		row += 1;
		for(int i = 0; i < title3.length; i++){
			// The amount heading (index 8) spans columns 8–9, so headings 9 and 10 move one column
			// right, to columns 10 and 11.
			if(i == 8) {
				ex.setText(ex.getCell(sheet, row, i), title3[i]);
				for(n=0;n<2;n++)
					ex.getCell(sheet, row, i + n).setCellStyle(styles.get("common"));
				sheet.addMergedRegion(new CellRangeAddress(row, row, i, i+1));
			}else if(i > 8){
				ex.setText(ex.getCell(sheet, row, i+1), title3[i]);
				ex.getCell(sheet, row, i+1).setCellStyle(styles.get("common"));
			}else{
				ex.setText(ex.getCell(sheet, row, i), title3[i]);	
				ex.getCell(sheet, row, i).setCellStyle(styles.get("common"));				
			}
		}
		
		row += 1;
        row = ex.mergeSelectCell(data3, 11, row, 8, 1, 1, sheet, styles.get("cell"));
        
		row += 1;
		
		ex.setText(ex.getCell(sheet, row, 0), " * 특정내역기재란");
		
		row++;
		
		int m;
		for(int i = 0; i < title4.length; i++){
			// The last heading is merged over columns 3–11 so that it lines up with the earlier
			// sections' width.
			if(i == (title4.length - 1)){
				ex.setText(ex.getCell(sheet, row, i), title4[i]);
				for(m=0;m<9;m++){
					ex.getCell(sheet, row, i + m).setCellStyle(styles.get("common"));
				}
				sheet.addMergedRegion(new CellRangeAddress(row, row, i, i+8));
			}else{
				ex.setText(ex.getCell(sheet, row, i), title4[i]);
				ex.getCell(sheet, row, i).setCellStyle(styles.get("common"));	
			}
		}
		
		row += 1;
	    row = ex.mergeSelectCell(data4, 4, row, 3, 8, 1, sheet, styles.get("cell"));

		// - 특정내역 영역
	    row++; 
	    
	    //각 칼럼의 폭을 자동으로 맞춘 뒤 여백을 추가로 준다.
	    for(int i = 0; i < title3.length; i ++){
	    	 // Columns 0–10 are auto-sized first; then column 10 gets 3000 extra width units and
	    	 // the others get 1000, where POI counts one unit as 1/256 of a character.
	    	 sheet.autoSizeColumn((short)i);
	         if(i == 10){ 
	         	sheet.setColumnWidth(i, sheet.getColumnWidth(i) + (3000));   // 11번째 칼럼
	         }else{
	         	sheet.setColumnWidth(i, sheet.getColumnWidth(i) + (1000));
	         }
	    }
		
		// The stream is closed in finally whether or not the write succeeds; the success message
		// shows only after write returns.
		FileOutputStream fileOut = null;
		
		  try {
		      fileOut = new FileOutputStream(excel);
		      wb.write(fileOut);
		      SgMessageHnd.msgCommonView(null, "엑셀저장 성공");
		  } catch (IOException e) {
			  SgMessageHnd.msgErrorView(null, "엑셀저장 실패");
			  logger.error("excel 파일 저장 도중 오류가 발생하였습니다.", e);
		  } finally {
			  if (fileOut != null){
				  try {
					fileOut.close();
				} catch (IOException e) {
					logger.error("excel 파일 FileOutputStream close 도중 오류가 발생하였습니다.", e);
				}
				  
			  }
		  }
	}	
}
