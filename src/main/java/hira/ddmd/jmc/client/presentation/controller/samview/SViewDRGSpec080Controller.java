/*
 * Loads claim and statement records from four fixed-width data files through SviewDAO, shows them
 * in a four-table form, and exports the tables to an .xls sheet through Apache POI. The flow is:
 * init sets the directory and indexes claim numbers in every file; it then derives statement
 * numbers for the first claim, fills both combos and loads the first record's rows. The eager
 * singleton keeps state between calls, so the four key maps built in init must exist before
 * getSpecSeqNoList, loadForm or getChoiceData run. fpos, tempList and ite are scratch fields that
 * each lookup overwrites. In every record line the claim number is characters 0-9 and the
 * statement number is characters 10-14.
 */
package hira.ddmd.jmc.client.presentation.controller.samview;

import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.form.samview.SViewDRGSpec080Frm;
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
 * 내역보기 080(질병군 요양급여 비용명세서) Controller
*/
public class SViewDRGSpec080Controller {
	private static final Logger logger =  Logger.getLogger(SViewDRGSpec080Controller.class);  
//encapsulated controller
	private static SViewDRGSpec080Controller controller = new SViewDRGSpec080Controller();
	
//encapsulated form
	private SViewDRGSpec080Frm form;
	
//dao 	
	private SviewDAO dao;
		
//attributes
	//dmdnoList : 청구번호List, specnoList : 상세번호List
	public Vector<String> dmdnoList;
	/**
	 * Rebuilt by getSpecSeqNoList for the selected claim; holds each 5-character statement number
	 * once, in the order first found across files 1 to 4.
	 */
	private Vector<String> specnoList;
	private Vector<String> tempList;
	/**
	 * Scratch iterator over tempList; each lookup replaces it, so it carries nothing from one call
	 * to the next.
	 */
	private Iterator<String> ite;
	
	//청구번호 키값 해시맵(키D020.1 ~ D020.4)
	private HashMap<String, String> dmdnoKeyMap1;
	/**
	 * Key maps for files 1 to 4, filled in init by dao.getSamPosKey; each maps a claim number to
	 * the position string later passed back to dao.getPosEndData as fpos.
	 */
	private HashMap<String, String> dmdnoKeyMap2;
	private HashMap<String, String> dmdnoKeyMap3;
	private HashMap<String, String> dmdnoKeyMap4;
	
	//singleton
	private SViewDRGSpec080Controller(){}
	/**
	 * controller를 return한다.
	 * @return
	 */
	public static SViewDRGSpec080Controller getController(){
		// Returns the one eager instance; form, dao and the key maps stay null until init has run,
		// so init must come first.
		return controller;
	}
	
	//내역명세서 spec 파일명
	String spFileName1 = "D020.1";
	/**
	 * The character at index 5 of each name selects the key map and form table:
	 * "D020.2".substring(5,6) is "2", which leads to case 2 in every switch below.
	 */
	String spFileName2 = "D020.2";
	String spFileName3 = "D020.3";
	String spFileName4 = "D020.4";
	//청구번호 키맵에서 얻은 위치값
	private String fpos;
	//자료 시작위치, 길이
	int dmdnoStrtPos = 0;
	/**
	 * Record offsets: the claim number is substring(0,10) and the statement number is
	 * substring(10,15).
	 */
	int dmdnoLen = 10;
	int specnoStrtPos = 10;
	int specnoLen=5;
	//excel이름
	private String excel;
	/**
	 * Static, so getDir returns the last path given to init; saveExcelFile takes its own dir
	 * parameter, which hides this field inside that method.
	 */
	static String dir;
/**
 * 화면 초기화
 */
	public void init(String filePath){
		// Each init replaces the form and DAO on the shared singleton, so a second call starts
		// over with fresh lists and maps.
		form = new SViewDRGSpec080Frm();
		//dao생성
		dao = new SviewDAO();		
		dir = filePath;
		//청구번호List생성
		dmdnoList = new Vector<String>();
		// Must run before getSpecSeqNoList, which reads the key maps this call fills.
		getDmdNoList();
		//명세서일련번호List생성
		if(dmdnoList.size()>0){
			//청구번호 첫번째 아이템으로 명세서일련번호 List생성
			getSpecSeqNoList(dmdnoList.firstElement());  
		}else{
			// An empty list, not null, lets the combo setter below run when no claim numbers were
			// found.
			specnoList = new Vector<String>();
		}
		setComboListDmdForm();
		setComboListSpecForm();
		//첫행 데이터 로딩
		try {
			// firstElement throws NoSuchElementException when either list is empty; the catch only
			// logs it, and the form is still shown without rows.
			loadForm(dmdnoList.firstElement(), specnoList.firstElement());	
		} catch (Exception e1) {
			logger.error("청구번호에 해당되는 자료 불러오기  설정 오류 err msg : "+e1.getMessage());
		}
		form.viewForm();
	}
/**
 *  해당경로의  파일의 청구번호를 List에 넣는다.
 */
	public void getDmdNoList(){
		// All four files append their claim numbers to the same dmdnoList, in file order 1 to 4.
		searchDmdNoList(spFileName1);
		searchDmdNoList(spFileName2);
		searchDmdNoList(spFileName3);
		searchDmdNoList(spFileName4);
	}
/**
 * 파일이름(spFileName)의 마지막 자리 숫자를 키값으로, 청구번호를 dmdnoList에 추가하고, 그 키값을 dmdnoKeyMap에 담는다.
 * @param filename - 키값알아낼 자료파일
 */
	public void searchDmdNoList(String filename){
		// Stores the DAO's map in the field whose number matches the file name's last digit.
		switch(Integer.parseInt(filename.substring(5,6))){
		case(1):
			dmdnoKeyMap1 = dao.getSamPosKey(dir, filename, dmdnoStrtPos, dmdnoLen, dmdnoList);
			break;
		case(2):
			dmdnoKeyMap2 = dao.getSamPosKey(dir, filename, dmdnoStrtPos, dmdnoLen, dmdnoList);
			break;
		case(3):
			dmdnoKeyMap3 = dao.getSamPosKey(dir, filename, dmdnoStrtPos, dmdnoLen, dmdnoList);
			break;
		case(4):
			dmdnoKeyMap4 = dao.getSamPosKey(dir, filename, dmdnoStrtPos, dmdnoLen, dmdnoList);
			break;
		}
	}
/**
 * 청구번호에 해당하는 명세서일련번호 Vector List를 얻는다.
 * @param dmdNo - 청구번호
 */
	public void getSpecSeqNoList(String dmdNo){
		// Starting with a new list drops the numbers of a previously selected claim.
		specnoList = new Vector<String>();
		searchSpecSeqNoList(spFileName1, dmdNo);
		searchSpecSeqNoList(spFileName2, dmdNo);
		searchSpecSeqNoList(spFileName3, dmdNo);
		searchSpecSeqNoList(spFileName4, dmdNo);
	}
/**
 * 이름(spFileName)의 마지막 자리 숫자에 해당하는 파일에서 명세서일련번호를 specnoList에 추가한다.
 * @param filename - 자료파일
 * @param dmdNo - 청구번호
 */
	public void searchSpecSeqNoList(String filename, String dmdNo){
		switch(Integer.parseInt(filename.substring(5,6))){
		case(1):
			fpos = dmdnoKeyMap1.get(dmdNo);
			break;
		case(2):
			fpos = dmdnoKeyMap2.get(dmdNo);
			break;
		case(3):
			fpos = dmdnoKeyMap3.get(dmdNo);
			break;
		case(4):
			fpos = dmdnoKeyMap4.get(dmdNo);
			break;
		}
		//null이면 해당 번호에 해당하는 데이터가 없다는 뜻임.
		if(fpos != null){
			// A null fpos means this file has no rows for the claim, so the file is skipped.
			tempList = dao.getPosEndData(dir, filename, dmdnoStrtPos, dmdnoLen, fpos, dmdNo);
			ite = tempList.iterator();
			while(ite.hasNext()){
				String str = ite.next();
				String specnodata = str.substring(specnoStrtPos, specnoStrtPos+specnoLen);
				// Removes duplicates across files: if "00001" occurs in both file 1 and file 2, it
				// is listed once, at the place it was first seen.
				if(!specnoList.contains(specnodata))
						specnoList.add(specnodata);
			}
		}
	}
/**
 * Combo데이터 입력
 */
	public void setComboListDmdForm(){
		form.setComboListDmd(dmdnoList);
	}
	/**
	 * Call this after getSpecSeqNoList so the combo shows the current claim's statement numbers.
	 */
	public void setComboListSpecForm(){
		form.setComboListSpec(specnoList);
	}
/**
 * 콤보리스트에서 선택시 데이터 로딩
 * @param dmdNo - 청구번호
 * @param dtlNo - 상세번호
 */
	public void loadForm(String dmdNo, String dtlNo)throws Exception {
		// Each file fills its own table: file 1 goes to setForm1, up to file 4 going to setForm4.
		getChoiceData(spFileName1, dmdNo, dtlNo);
		getChoiceData(spFileName2, dmdNo, dtlNo);
		getChoiceData(spFileName3, dmdNo, dtlNo);
		getChoiceData(spFileName4, dmdNo, dtlNo);	
	}
/**
 * 이름(spFileName)의 마지막 자리 숫자에 해당하는 파일에서 dmdNo의 데이터 중 dtlNo가 일치하는 
 *    데이터를 list에 담아 각 테이블에 삽입한다.
 * @param filename - 자료파일
 * @param dmdNo - 청구번호
 * @param dtlNo - 상세번호
 */
	public void getChoiceData(String filename, String dmdNo, String dtlNo) throws Exception {	
		switch(Integer.parseInt(filename.substring(5,6))){
		case(1):
			fpos = dmdnoKeyMap1.get(dmdNo);
			break;
		case(2):
			fpos = dmdnoKeyMap2.get(dmdNo);
			break;
		case(3):
			fpos = dmdnoKeyMap3.get(dmdNo);
			break;
		case(4):
			fpos = dmdnoKeyMap4.get(dmdNo);
			break;
		}	
		Vector<String> listRowData = new Vector<String>();//테이블삽입data
		// A claim can carry several statements, so only lines whose characters 10-14 equal dtlNo
		// are kept for the table.
		tempList = dao.getPosEndData(dir, filename, dmdnoStrtPos, dmdnoLen, fpos, dmdNo);
		ite = tempList.iterator();
		while(ite.hasNext()){
			String str = ite.next();
			if(dtlNo.equals((str.substring(specnoStrtPos, specnoStrtPos+specnoLen)))){
				listRowData.add(str);
			}
		}
		// Errors thrown by the form setters are logged, not rethrown, so loadForm still fills the
		// remaining tables; errors from the DAO call or substring above still reach the caller.
		try{
			switch(Integer.parseInt(filename.substring(5,6))){
			case(1):
				form.setForm1(listRowData);
				break;
			case(2):
				form.setForm2(listRowData);
				break;
			case(3):
				form.setForm3(listRowData);
				break;
			case(4):
				form.setForm4(listRowData);
				break;
			}
		}catch(Exception e){
			logger.error("getChoiceData() Error Message : "+e.getMessage());
		}
		
	}
	public String getDir(){
		return dir;
	}
	/**
	 * 엑셀로 테이블 저장 
	 * @param dir - File 저장 경로
	 * @param fname - 상세내역서
	 * @param data1 - 테이블1 열데이터
	 * @param data2 - 테이블2 열데이터
	 * @param data3 - 테이블3 열데이터
	 * @param data4 - 테이블4 열데이터
	 * @param dmdNo - 청구번호
	 * @param specSeqNo - 명세서 일련번호
	 */
	public void saveExcelFile(String dir, String fname, 
			ArrayList<String> data1,
			ArrayList<String> data2,
			ArrayList<String> data3, 
			ArrayList<String> data4, 
			String dmdNo, String specSeqNo){
		//파일명 + 확장자 
		excel = new File(dir, fname+".xls").getAbsolutePath();
		//excel형식 생성...........................................................................
		HSSFWorkbook wb = new HSSFWorkbook();
		ExcelCom ex = ExcelCom.getCom();
		//스타일
		Map<String, HSSFCellStyle> styles = ex.createStyles(wb);
		// The sheet gets a fixed name; the title in row 0 is merged over columns 0-14, the width
		// that every table below is laid out to fill.
		HSSFSheet sheet = wb.createSheet("\uc9c8\ubcd1\uad70 \uc694\uc591\uae09\uc5ec \ube44\uc6a9\uba85\uc138\uc11c(Ver.080)");
		//테이블1타이틀
		String[] title1 = {"\uc11c\uc2dd\ubc88\ud638", "\uc694\uc591\uae30\uad00\uae30\ud638",
								 "\uc0ac\uc5c5\uc7a5(\ubcf4\uc7a5\uae30\uad00)\uae30\ud638",
								 "\uc758\ub8cc\uae09\uc5ec\uc885\ubcc4\uad6c\ubd84", "\uacf5\uc0c1\ub4f1\uad6c\ubd84", "\ucf54\ub4dc",
								 "\uc811\uc218\ubc88\ud638", "\uba85\uc138\uc11c\uc77c\ub828\ubc88\ud638", "\uc0ac\uc720\ucf54\ub4dc",
								 "\uac00\uc785\uc790(\uc138\ub300\uc8fc)\uc131\uba85",
								 "\uc99d\ubc88\ud638(\ubcf4\uc7a5\uc2dc\uc124\uae30\ud638)", "\uc218\uc9c4\uc790\uc131\uba85",
								 "\uc218\uc9c4\uc790\uc8fc\ubbfc\ub4f1\ub85d\ubc88\ud638", "\uc9c4\ub8cc\uacb0\uacfc",
								 "\uc694\uc591\uc77c\uc218", "\uc785\uc6d0\uc77c\uc218/\ub0b4\uc6d0(\ubc29\ubb38)\ud69f\uc218",
								 "\ub3c4\ucc29\uacbd\ub85c", "\uc785\uc6d0\uacbd\ub85c", "\uc9c8\ubcd1\uad70\ubc88\ud638",
								 "\uc9c8\ubcd1\uad70\ubd80\uac00\ucf54\ub4dc", "", "", "", "",
								 "\uc694\uc591\uae09\uc5ec\ube44\uc6a9\ucd1d\uc561",
								 "\ubcf8\uc778\ubd80\ub2f4\uc0c1\ud55c\uc561\ucd08\uacfc\uae08",
								 "\ubcf8\uc778\uc77c\ubd80\ubd80\ub2f4\uae08", "\uccad\uad6c\uc561", "\uc9c0\uc6d0\uae08",
								 "\ud589\uc704\ubcc4\ucd1d\uc9c4\ub8cc\ube44", "\uc7a5\uc560\uc778\uc758\ub8cc\ube44",
								 "\ub300\ubd88\uae08", "100/100 \ubcf8\uc778\ubd80\ub2f4\ucd1d\uc561", "\ube44\uae09\uc5ec\ucd1d\uc561",
								 "\uc9c4\ub8cc\ube44\ucd1d\uc561", "\ubcf4\ud6c8\uccad\uad6c\uc561"};
		//테이블2타이틀
		String[] title2 = {"\uc8fc\uc9c4\ub2e8\ubd84\ub958\uae30\ud638", "\uc694\uc591\uac1c\uc2dc\uc77c",
								 "\uc9c4\ub8cc\uacfc\ubaa9", "\uae30\ud0c0\uc9c4\ub2e8\ubd84\ub958\uae30\ud6381", "\uae30\ud6382",
								 "\uae30\ud6383", "\uae30\ud6384", "\uae30\ud6385", "\uae30\ud6386", "\uae30\ud6387", "\uae30\ud6388",
								 "\uae30\ud6389", "\uae30\ud63810"};
		//테이블3타이틀
		String[] title3 = {"\ud56d", "\uc904", "\ucf54\ub4dc"};
		//테이블4타이틀
		String[] title4 = {"\ubc1c\uc0dd\ub2e8\uc704\uad6c\ubd84", "\uc904", "\ud2b9\uc815\ub0b4\uc5ed\uad6c\ubd84",
						 "\ud2b9\uc815\ub0b4\uc5ed"};
			//타이틀...........................................................
			HSSFRow  titleRow = sheet.createRow(0);
			titleRow.setHeightInPoints(35);
			HSSFCell titleCell = titleRow.createCell(0);
			ex.setText(ex.getCell(sheet, 0, 0), fname);
			titleCell.setCellStyle(styles.get("title"));
			sheet.addMergedRegion(new CellRangeAddress(0,0,0,14));
			//숫자키.......................................................
			//y=1
			ex.setText(ex.getCell(sheet, 1, 0), "청구번호");
			// Row 1 holds the claim label and value in columns 0-1 and the statement label and
			// value in columns 2-3.
			ex.setText(ex.getCell(sheet, 1, 1), dmdNo);
			ex.setText(ex.getCell(sheet, 1, 2), "명일련번호");
			ex.setText(ex.getCell(sheet, 1, 3), specSeqNo);
			ex.getCell(sheet, 1, 0).setCellStyle(styles.get("common"));
			ex.getCell(sheet, 1, 2).setCellStyle(styles.get("common"));
			ex.getCell(sheet, 1, 1).setCellStyle(styles.get("cell"));
			ex.getCell(sheet, 1, 3).setCellStyle(styles.get("cell"));
			//테이블1.....................................................
			int row =2;
			// p is the next free column in the current band of table 1; a new band starts two rows
			// down, because the loop styles row as headers and row+1 as values.
			int p =0;
			ex.setText(ex.getCell(sheet, row, 0), "* 일반내역");
			//y=3
			row++;
			// Trace: indices 0-4 take two merged columns each (p goes 0 to 10). Indices 5-8 fill
			// columns 10-14, with 7 spanning 12-13. Index 9 opens a second band: 9-18 take columns
			// 0-9 and 19-23 take 10-14. Index 24 opens a third band: 24-26 take pairs over columns
			// 0-5 and 27-35 take single columns 6-14. Every band ends at column 14.
			for(int i=0; i<title1.length; i++){
				if(i>4 && i<9){
					if(i==5){
						//i=5 계산용
						p =10;
						// p is fixed at 10 because indices 0-4 used two columns each; a group
						// label goes one row above, at column 10.
						ex.setText(ex.getCell(sheet, row-1, p), " * 청구구분");
						ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles.get("common"), styles.get("cell"));
						p++;
					}else if(i==7){
						//i=7 계산용
						ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles.get("common"), styles.get("cell"));
						for(int j=0; j<2; j++){
							ex.getCell(sheet, row, p+j).setCellStyle(styles.get("common"));
							ex.getCell(sheet, (row+1), p+j).setCellStyle(styles.get("cell2"));
						}
						//셀병합,
						sheet.addMergedRegion(new CellRangeAddress(row,row,p,p+1));
						sheet.addMergedRegion(new CellRangeAddress(row+1,row+1,p,p+1));
						p= p+2;
					}else{
						ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles.get("common"), styles.get("cell"));
						p++;
					}
				}else if(i==9){
					row = row+2;
					p = 0;
					ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles.get("common"), styles.get("cell2"));
					p++;
				}else if(i==24){
					row = row+2;
					p = 0;
					ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles.get("common"), styles.get("cell2"));
					for(int j=0; j<2; j++){
						ex.getCell(sheet, row, p+j).setCellStyle(styles.get("common"));
						ex.getCell(sheet, (row+1), p+j).setCellStyle(styles.get("cell2"));
					}
					//셀병합,
					sheet.addMergedRegion(new CellRangeAddress(row,row,p,p+1));
					sheet.addMergedRegion(new CellRangeAddress(row+1,row+1,p,p+1));
					p= p+2;
				}else if(i>18 && i <24){
					if(i==23){
						ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles.get("common"), styles.get("cell2"));
						//셀병합,
						sheet.addMergedRegion(new CellRangeAddress(row,row,10,14));
						p++;
					}
					else{
						ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles.get("common"), styles.get("cell2"));
						p++;
					}
				}else if(i==0 || i ==1 || i ==2 || i==3 || i==4 || i==25 || i==26){
					ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles.get("common"), styles.get("cell2"));
					for(int j=0; j<2; j++){
						ex.getCell(sheet, row, p+j).setCellStyle(styles.get("common"));
						ex.getCell(sheet, (row+1), p+j).setCellStyle(styles.get("cell2"));
					}
					//셀병합,
					sheet.addMergedRegion(new CellRangeAddress(row,row,p,p+1));
					sheet.addMergedRegion(new CellRangeAddress(row+1,row+1,p,p+1));
					p= p+2;
				}else{
					ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles.get("common"), styles.get("cell2"));
					p++;
				}
			}		
			//테이블2.....................................................
			row = row+3;
			ex.setText(ex.getCell(sheet, row, 0), " * 진단내역");
			row++;
			// Header columns: i=0 goes in column 0; i=1 goes in column 1, merged to col*3 = 3;
			// each later title is shifted by two (col = i+2), so the 13th title lands in column
			// 14.
			for(int i=0, col; i<title2.length; i++){
				if(i ==1){
					col= i;
					ex.setText(ex.getCell(sheet, row, col), title2[col]);
					for(int j=0; j<3; j++)
						ex.getCell(sheet, row, col+j).setCellStyle(styles.get("common"));
					sheet.addMergedRegion(new CellRangeAddress(row, row, col, col*3));
					}
				else if(i ==0){
					col =i;
					ex.setText(ex.getCell(sheet, row, col), title2[col]);
					ex.getCell(sheet, row, col).setCellStyle(styles.get("common"));
				}else{
					col =i+2;
					ex.setText(ex.getCell(sheet, row, col), title2[col-2]);
					ex.getCell(sheet, row, col).setCellStyle(styles.get("common"));
				}
			}
			row++;
			// mergeSelectCell returns the row index after what it wrote, and each later section
			// continues from that row.
			row = ex.mergeSelectCell(data2, 13, row, 1, 2, 1, sheet, styles.get("cell"));
			
			//테이블3.........................................................
			row++;
			ex.setText(ex.getCell(sheet, row, 0), " * 진료내역");
			row++;
			// s = i*3 puts the first two headers in columns 0-2 and 3-5; the last starts at 6 and
			// is merged through 14.
			for(int i=0, s; i<title3.length; i++){
				if(i == title3.length-1){
					s = i*3;
					ex.setText(ex.getCell(sheet, row, s), title3[i]);
					for(int j=0; j<9; j++){
						ex.getCell(sheet, row, s+j).setCellStyle(styles.get("common"));
					}
					sheet.addMergedRegion(new CellRangeAddress(row, row, s, s+8));
				}else{
					s = i*3;
					ex.setText(ex.getCell(sheet, row, s), title3[i]);
					for(int j=0; j<3; j++){
						ex.getCell(sheet, row, s+j).setCellStyle(styles.get("common"));
					}
					sheet.addMergedRegion(new CellRangeAddress(row, row, s, s+2));
				}
			}
			row++;
			// Like table 2, the next section starts from the row index that mergeSelectCell
			// returns.
			row = ex.mergeSelectCell(data3, 3, row, 2, 8, 3, sheet, styles.get("cell"));
			
			//테이블4.........................................................
			row++;
			ex.setText(ex.getCell(sheet, row, 0), " * 특정내역기재란");
			row++;
			// s = i*2 puts the first three headers in pairs 0-1, 2-3 and 4-5; the last starts at 6
			// and is merged through 14.
			for(int i=0, s; i<title4.length; i++){
				if(i == title4.length-1){
					s = i*2;
					ex.setText(ex.getCell(sheet, row, s), title4[i]);
					for(int j=0; j<9; j++){
						ex.getCell(sheet, row, s+j).setCellStyle(styles.get("common"));
					}
					sheet.addMergedRegion(new CellRangeAddress(row, row, s, s+8));
				}else{
					s = i*2;
					ex.setText(ex.getCell(sheet, row, s), title4[i]);
					for(int j=0; j<2; j++){
						ex.getCell(sheet, row, s+j).setCellStyle(styles.get("common"));
					}
					sheet.addMergedRegion(new CellRangeAddress(row, row, s, s+1));
				}
			}
			row++;
			row = ex.mergeSelectCell(data4, 4 ,row, 3, 8, 2, sheet,  styles.get("cell"));
				
//열너비 조절..........................................................
		row++;
		// Covers title1.length (36) column indices. POI widths are in 1/256 of a character, so
		// +1000 adds about 4 characters and +2000, for columns 11, 14, 17, 18 and 28, about 8.
		for(int i=0; i<title1.length; i++){
			sheet.autoSizeColumn((short)i); 
			if(i==11 || i == 14 || i == 17 || i==18|| i==28)
				sheet.setColumnWidth(i, (sheet.getColumnWidth(i) + 2000));
			else
				sheet.setColumnWidth(i, (sheet.getColumnWidth(i) + 1000));
		}
//엑셀 파일 저장////////////////////////////////////////////////////////////////////////
		FileOutputStream fileOut = null;		
		try{		
			// excel holds the absolute path of fname + ".xls" in the given directory;
			// FileOutputStream overwrites an existing file of that name.
			fileOut =new FileOutputStream(excel);
			wb.write(fileOut);
			SgMessageHnd.msgCommonView(null, "엑셀저장 성공");
		}catch(IOException e){
			// A failed write is both shown to the user and logged with its stack trace.
			SgMessageHnd.msgErrorView(null, "엑셀저장 실패");
			logger.error("excel 파일 저장 도중 오류가 발생하였습니다.", e);		
		}finally{
			// fileOut stays null when the constructor throws, so close is called only on a stream
			// that was opened.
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
