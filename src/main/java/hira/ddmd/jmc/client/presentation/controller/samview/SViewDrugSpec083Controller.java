/*
 * Builds a two-way view of fixed-width claim records stored in five sibling files, "H024.1" to
 * "H024.5", inside one directory. init must run first because it sets the shared directory, DAO,
 * form and the five key maps that every later lookup reads. It then collects claim numbers from
 * all five files and serial numbers for the first claim, and pushes the rows matching both to the
 * form's five sections. saveExcelFile separately lays out one chosen statement as an .xls sheet.
 * Lists, maps, the position string and the iterator are fields of one shared instance, so each
 * call overwrites what the previous call left there.
 */
package hira.ddmd.jmc.client.presentation.controller.samview;

import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.form.samview.SViewDrugSpec083Frm;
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

public class SViewDrugSpec083Controller{
	private static final Logger logger = Logger.getLogger(SViewDrugSpec083Controller.class);   
	/**
	 * Eagerly created single instance; the constructor is private, so callers reach the controller
	 * only through getController.
	 */
	private static SViewDrugSpec083Controller controller = new SViewDrugSpec083Controller();
	
	private SViewDrugSpec083Frm form;
	private SviewDAO dao;
	
	/**
	 * Passed to every getSamPosKey call and then handed to the claim combo, so it accumulates
	 * claim numbers across all five files in call order.
	 */
	public Vector<String> dmdnoList;
	private Vector<String> specnoList;
	
	private Vector<String> tempList;
	
	private Iterator<String> ite;
	
	/**
	 * One map per file, keyed by claim number; the value is the position string later handed to
	 * getPosEndData to read that claim's rows from the same file.
	 */
	private HashMap<String, String> dmdnoKeyMap1;
	private HashMap<String, String> dmdnoKeyMap2;
	private HashMap<String, String> dmdnoKeyMap3;
	private HashMap<String, String> dmdnoKeyMap4;
	private HashMap<String, String> dmdnoKeyMap5;
	
	private SViewDrugSpec083Controller() {
	}
	
	public static SViewDrugSpec083Controller getController() {
		return controller;
	}
	
	/**
	 * The character at index 5 of each name picks the key map and form section, e.g.
	 * "H024.3".substring(5, 6) is "3"; a name without a digit 1 to 5 there falls to the default
	 * case.
	 */
	String spFileName1 = "H024.1";
	String spFileName2 = "H024.2";
	String spFileName3 = "H024.3";
	String spFileName4 = "H024.4";
	String spFileName5 = "H024.5";
	
	private String fpos;
	
	/**
	 * Record layout: characters 0 to 9 hold the claim number and 10 to 14 the serial number, so a
	 * record starting "123456789000001" yields claim "1234567890" and serial "00001".
	 */
	int dmdnoStrtPos = 0;//청구번호(start position)
	int dmdnoLen = 10;//청구번호(length)
	int specnoStrtPos = 10;//명세서일련번호(start position)
	int specnoLen = 5;//명세서일련번호(length)
	
	private String excel;
	
	static String dir;
	
	/** 화면 초기화, 폼data 가져오기*/
	public void init(String filePath) {
		form = new SViewDrugSpec083Frm();
		dao = new SviewDAO();
		
		// Static, so the directory set here is what getDir returns and what every DAO call in this
		// class reads.
		dir = filePath;
		
		dmdnoList = new Vector<String>();
		
		getDmdNoList();//Form청구번호
		
		// With no claim numbers the serial list is left empty; the firstElement call below then
		// throws inside the try, is logged, and the form is still shown.
		if(dmdnoList.size() > 0) {
			getSpecSeqNoList(dmdnoList.firstElement());//Form명세서일련번호
		}else{
			specnoList = new Vector<String>();
		}
		
		setComboListDmdForm();//SetDMD Form
		setComboListSpecForm();//SetSpec Form
		
		try {
			loadForm(dmdnoList.firstElement(), specnoList.firstElement());//폼 테이블에 데이터 로드
		} catch (Exception e1) {
			logger.error("청구번호에 해당되는 자료 불러오기  설정 오류 err msg : " + e1.getMessage());
		}
				
		form.viewForm();
	}
	
	/**청구번호 가져오기*/
	/**"H024.1"~ "H024.5" 파일에서 차례로 불러오기*/
	public void getDmdNoList() {
		// Must run before getSpecSeqNoList or getChoiceData, since they read the key maps filled
		// here.
		searchDmdNoList(spFileName1);
		searchDmdNoList(spFileName2);
		searchDmdNoList(spFileName3);
		searchDmdNoList(spFileName4);
		searchDmdNoList(spFileName5);
	}
	
	/**파일이름으로 데이터 불러오기*/
	public void searchDmdNoList(String filename) {
		switch (Integer.parseInt(filename.substring(5, 6))) {
			case 1:
				dmdnoKeyMap1 = dao.getSamPosKey(dir, filename, dmdnoStrtPos, dmdnoLen, dmdnoList);
				break;
			case 2:
				dmdnoKeyMap2 = dao.getSamPosKey(dir, filename, dmdnoStrtPos, dmdnoLen, dmdnoList);
				break;
			case 3:
				dmdnoKeyMap3 = dao.getSamPosKey(dir, filename, dmdnoStrtPos, dmdnoLen, dmdnoList);
				break;
			case 4:
				dmdnoKeyMap4 = dao.getSamPosKey(dir, filename, dmdnoStrtPos, dmdnoLen, dmdnoList);
				break;
			case 5:
				dmdnoKeyMap5 = dao.getSamPosKey(dir, filename, dmdnoStrtPos, dmdnoLen, dmdnoList);
				break;
			default:
				break;
		}
	}
	
	/**명세서일련번호 가져오기*/
	/**"H024.1"~ "H024.5" 파일에서 차례로 불러오기*/
	public void getSpecSeqNoList(String dmdNo) {
		// A fresh list on each call drops serials of the previously chosen claim; the combo only
		// sees it after setComboListSpecForm runs again.
		specnoList = new Vector<String>();
		searchSpecSeqNoList(spFileName1, dmdNo);
		searchSpecSeqNoList(spFileName2, dmdNo);
		searchSpecSeqNoList(spFileName3, dmdNo);
		searchSpecSeqNoList(spFileName4, dmdNo);
		searchSpecSeqNoList(spFileName5, dmdNo);
	}
	
	/**파일이름으로 데이터 불러오기*/
	public void searchSpecSeqNoList(String filename, String dmdNo) {
		switch (Integer.parseInt(filename.substring(5, 6))) {
			case 1:
				fpos = dmdnoKeyMap1.get(dmdNo);
				break;
			case 2:
				fpos = dmdnoKeyMap2.get(dmdNo);
				break;
			case 3:
				fpos = dmdnoKeyMap3.get(dmdNo);
				break;
			case 4:
				fpos = dmdnoKeyMap4.get(dmdNo);
				break;
			case 5:
				fpos = dmdnoKeyMap5.get(dmdNo);
				break;
			default:
				break;
		}
		// Files that lack this claim number are skipped, so a claim present in only some files
		// still gets its serials.
		if (fpos != null) {
			tempList = dao.getPosEndData(dir, filename, dmdnoStrtPos, dmdnoLen, fpos, dmdNo);
			ite = tempList.iterator();
			while(ite.hasNext()) {
				String str = ite.next();
				// Throws StringIndexOutOfBoundsException for a record shorter than 15 characters.
				String specnodata = str.substring(specnoStrtPos, specnoStrtPos+specnoLen);
				// Keeps first-seen order across files while dropping repeats, e.g. serial "00001"
				// found in files 1 and 3 appears once.
				if(!specnoList.contains(specnodata)) {
					specnoList.add(specnodata);
				}
			}
		}
	}
	
	/**청구번호*/
	public void setComboListDmdForm() {
		form.setComboListDmd(dmdnoList);
	}
	
	/**명세서 일련번호*/
	public void setComboListSpecForm() {
		form.setComboListSpec(specnoList);
	}
	
	/**폼에 데이터 셋팅*/
	public void loadForm(String dmdNo, String dtlNo) throws Exception {
		getChoiceData(spFileName1, dmdNo, dtlNo);
		getChoiceData(spFileName2, dmdNo, dtlNo);
		getChoiceData(spFileName3, dmdNo, dtlNo);
		getChoiceData(spFileName4, dmdNo, dtlNo);
		getChoiceData(spFileName5, dmdNo, dtlNo);
	}
	
	/**
	 * Keeps only this file's rows whose serial field equals dtlNo and hands them to the form
	 * section numbered like the file suffix; an empty list is still passed, so a section with no
	 * matches receives an empty vector.
	 */
	public void getChoiceData(String filename, String dmdNo, String dtlNo) throws Exception {
		switch (Integer.parseInt(filename.substring(5, 6))) {
			case 1:
				fpos = dmdnoKeyMap1.get(dmdNo);
				break;
			case 2:
				fpos = dmdnoKeyMap2.get(dmdNo);
				break;
			case 3:
				fpos = dmdnoKeyMap3.get(dmdNo);
				break;
			case 4:
				fpos = dmdnoKeyMap4.get(dmdNo);
				break;
			case 5:
				fpos = dmdnoKeyMap5.get(dmdNo);
				break;
			default:
				break;
		}
		Vector<String> listRowData = new Vector<String>();
		tempList = dao.getPosEndData(dir, filename, dmdnoStrtPos, dmdnoLen, fpos, dmdNo);//SEEK해서 나온걸
		ite = tempList.iterator();//iterator로 바꾸고
		while(ite.hasNext()) {
			String str = ite.next();
			if(dtlNo.equals(str.substring(specnoStrtPos, specnoStrtPos+specnoLen))) {
				listRowData.add(str);
			}
		}
		
		// Form errors are logged, not rethrown, so loadForm still fills the later sections; a DAO
		// exception, by contrast, leaves getChoiceData and stops loadForm.
		try {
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
				case 4:
					form.setForm4(listRowData);
					break;
				case 5:
					form.setForm5(listRowData);
					break;
				default:
				break;
			}
		} catch (Exception e) {
			logger.error("getChoiceData() Error Message : " + e.getMessage());
		}
	}
	
	public String getDir() {
		return dir;
	}
	
	/**
	 * Writes dir/fname.xls with five blocks: general fields taken from data1 in title1 order,
	 * diagnoses from data2, then data3, data4 and data5 in tables of 13, 9 and 5 columns. The dir
	 * parameter hides the static field of the same name.
	 */
	public void saveExcelFile(String dir, String fname, ArrayList<String> data1, ArrayList<String> data2, ArrayList<String> data3, ArrayList<String> data4, ArrayList<String> data5, String dmdNo, String specSeqNo) {
		excel = new File(dir, fname + ".xls").getAbsolutePath();
		HSSFWorkbook wb = new HSSFWorkbook();
		ExcelCom ex = ExcelCom.getCom();
		Map<String, HSSFCellStyle> styles = ex.createStyles(wb);
		HSSFSheet sheet = wb.createSheet("약국 요양급여 비용명세서(Ver.083)");
		
		//일반내역
		String[] title1 = {// 항목row = 3을 기준으로 난 컬럼 값
				"서식번호",//1
				"요양기관기호",//2
				"사업장(보장기관)기호",//3
				"의료급여종별구분",//4
				"공상등구분",//5
				"코드",//6
				"접수번호",//7
				"명세서일련번호",//8
				"사유코드",//9
				"가입자(세대주)성명",//10
				"증번호(보장시설기호)",//11
				"수진자성명",//12
				"수진자주민등록번호",//13
				"처방전발급기관기호",//14
				"조제투약일자",//15
				"요양급여일수(투약일수)",//16
				"요양급여비용총액",//17
				"본인일부부담금",//18
				"청구액",//19
				"지원금",//20
				"진료비총액",//21
				"보훈청구액",//22
				"약제상한차액총액",//23
				"수진자요양급여비용총액",//24
				"건강보험100/100본인부담금총액"//25
		};
		//조제투약내역
		String[] title2 = {
				"항",
				"목",
				"줄",
				"코드구분",
				"코드",
				"단가",
				"1일투약량,투약(실시)횟수",
				"총투약일수(실시횟수)",
				"1회투약량",
				"금액",
				"상한가",
				"약제상한차액",
				"조제구분"
		};
		//처방내역사항
		String[] title3 = {
				"처방전발급번호",
				"사용기간",
				"반복조제횟수",
				"줄번호",
				"코드구분",
				"코드",
				"1회투약량",
				"1일투여횟수",
				"총투약일수"
		};
		//특정내역
		String[] title4 = {
				"발생단위구분",
				"처방전발급번호",
				"줄번호",
				"특정내역구분",
				"특정내역"
		};
		
		/**요양급여비용 명세서*/
		HSSFRow titleRow = sheet.createRow(0);//0행 제목
		titleRow.setHeightInPoints(35);
		HSSFCell titleCell = titleRow.createCell(0);
		
		// The title spans columns 0 to 12, the same width as the 13-column dispensing table below.
		ex.setText(ex.getCell(sheet, 0, 0),fname);
		titleCell.setCellStyle(styles.get("title"));
		sheet.addMergedRegion(new CellRangeAddress(
				0, //first row (0-based)
				0, //last row  (0-based)
				0, //first column (0-based)
				12  //last column  (0-based)
		));
		
		/**청구번호, 명일련번호*/
		ex.setText(ex.getCell(sheet, 1, 0), "청구번호");
		ex.setText(ex.getCell(sheet, 1, 1), dmdNo);
		ex.setText(ex.getCell(sheet, 1, 2), "명일련번호");
		ex.setText(ex.getCell(sheet, 1, 3), specSeqNo);
		
		ex.getCell(sheet, 1, 0).setCellStyle(styles.get("common"));
		ex.getCell(sheet, 1, 2).setCellStyle(styles.get("common"));
		ex.getCell(sheet, 1, 1).setCellStyle(styles.get("cell"));
		ex.getCell(sheet, 1, 3).setCellStyle(styles.get("cell"));
		
		//일반내역
		int row = 2;//일반내역 시작
		
		ex.setText(ex.getCell(sheet, 4, 0), " * 일반내역");
		row++;//row 3
		int p = 0;//col
		
		// Items 0, 9 and 17 each start a band two rows below the last (rows 5, 7 and 9), and the
		// styling below treats row as labels and row+1 as values. Most items take one column, and
		// the listed ones take two. Tracing p, each band ends at column 10, leaving columns 11 and
		// 12 free for the diagnosis list.
		for(int i=0; i<title1.length; i++){
			if(i == 5){
				// Reached with p = 7 (items 1 and 2 take two columns each), so this subheading
				// lands at row 4, column 7, above item 5.
				ex.setText(ex.getCell(sheet, row-1, p), " * 청구구분");
				ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				p++;
			}else if(i==0 || i==9 || i==17){
				row += 2;//새 줄 시작
				p = 0;
				ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				p++;
			}else{
				ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				if(i==1 || i==2 || i==12 || i==15 || i==16||i==20||i==23||i==24){
					for (int j = 0; j < 2; j++) {
						ex.getCell(sheet, row, p+j).setCellStyle(styles.get("common"));
						ex.getCell(sheet, row+1, p+j).setCellStyle(styles.get("cell"));
					}
					sheet.addMergedRegion(new CellRangeAddress(
							row, //first row (0-based)
							row, //last row  (0-based)
							p, //first column (0-based)
							p+1  //last column  (0-based)
					));
					sheet.addMergedRegion(new CellRangeAddress(
							row+1, //first row (0-based)
							row+1, //last row  (0-based)
							p, //first column (0-based)
							p+1  //last column  (0-based)
					));
					// Together with the increment below, a two-column item moves p forward by 2.
					p+=1;
				}
				p+=1;
			}
		}
		/**상병*/
		int row2 = 5;//상병
		
		ex.setText(ex.getCell(sheet, row2, 11), "상병분류기호");
		ex.getCell(sheet, row2, 11).setCellStyle(styles.get("header"));
		ex.getCell(sheet, row2, 12).setCellStyle(styles.get("header"));
		sheet.addMergedRegion(new CellRangeAddress(
				row2, //first row (0-based)
				row2, //last row  (0-based)
				11, //first column (0-based)
				12  //last column  (0-based)
		));
		row2+=1;
		int idx = 0;
		if(data2 != null) {
			while(idx < data2.size()) {
				ex.setText(ex.getCell(sheet, row2, 11), data2.get(idx));//상병
				ex.getCell(sheet, row2, 11).setCellStyle(styles.get("cell"));
				ex.getCell(sheet, row2, 12).setCellStyle(styles.get("cell"));
				sheet.addMergedRegion(new CellRangeAddress(
						row2, //first row (0-based)
						row2, //last row  (0-based)
						11, //first column (0-based)
						12  //last column  (0-based)
				));
				idx +=1;
				row2 +=1;
			}
		}
		
		// The general loop leaves row at 9, so the dispensing heading lands at row 12, its header
		// at 13 and its data from row 14.
		row += 1;//일반내역 끝
		/**조제투약사항*/
		
		row += 2;//조제투약
		ex.setText(ex.getCell(sheet, row, 0), " * 조제투약내역");
		row++;
		
		for(int i = 0; i < title2.length; i++){
			ex.setText(ex.getCell(sheet, row, i), title2[i]);
			ex.getCell(sheet, row, i).setCellStyle(styles.get("common"));
		}
		row++;//조제투약
		// row takes makeCell's return value, so the next section starts after however many rows
		// data3 used.
		row = ex.makeCell(data3, 13, row, sheet, styles.get("cell"));
		row++;//조제투약
		
		/**처방내역사항*/
		ex.setText(ex.getCell(sheet, row, 0), " * 처방내역사항");
		row++;
		
		// The first title is merged over columns 0 to 4 and each later title[i] goes to column
		// i+4, e.g. title3[8] at column 12, so nine titles fill all 13 columns.
		for(int i = 0; i < title3.length; i++){
			if(i==0){
				ex.setText(ex.getCell(sheet, row, i), title3[i]);
				for(int j = 0; j < 5; j++){
					ex.getCell(sheet, row, i+j).setCellStyle(styles.get("common"));
				}
				sheet.addMergedRegion(new CellRangeAddress(
						row, //first row (0-based)
						row, //last row  (0-based)
						i, //first column (0-based)
						i+4  //last column  (0-based)
				));
			} else {
				ex.setText(ex.getCell(sheet, row, i+4), title3[i]);
				ex.getCell(sheet, row, i+4).setCellStyle(styles.get("common"));
			}
		}
		row++;
		// As with makeCell, row is reassigned from the helper's return value so the special-entry
		// section follows the last prescription row.
		row = ex.mergeSelectCell(data4, 9, row, 0, 4, 1, sheet, styles.get("cell"));
		row++;
		/**특정내역*/
		ex.setText(ex.getCell(sheet, row, 0), " * 특정내역 기재란");
		row++;
		
		// The first four titles each span two columns (0-1, 2-3, 4-5, 6-7) and the last spans 8 to
		// 12, again filling 13 columns.
		for(int i = 0; i < title4.length; i++){
			if(i==title4.length-1){
				ex.setText(ex.getCell(sheet, row, i*2), title4[i]);
				for(int j = 0; j < 5; j++){
					ex.getCell(sheet, row, i*2+j).setCellStyle(styles.get("common"));
				}
				sheet.addMergedRegion(new CellRangeAddress(
						row, //first row (0-based)
						row, //last row  (0-based)
						i*2, //first column (0-based)
						i*2+4  //last column  (0-based)
				));
			} else {
				ex.setText(ex.getCell(sheet, row, i*2), title4[i]);
				for(int j = 0; j < 2; j++){
					ex.getCell(sheet, row, i*2+j).setCellStyle(styles.get("common"));
				}
				sheet.addMergedRegion(new CellRangeAddress(
						row, //first row (0-based)
						row, //last row  (0-based)
						i*2, //first column (0-based)
						i*2+1  //last column  (0-based)
				));
			}
		}
		row++;
		row = ex.mergeSelectCell(data5, 5, row, 4, 4, 2, sheet, styles.get("cell"));
		row++;
		/**오토사이즈*/
		for(int i=0; i<title2.length; i++) {
			sheet.autoSizeColumn((short)i);
			if(i!=0 && i!=1 &&i!=4 &&i!=5 &&i!=16 &&i!=10){
				sheet.setColumnWidth(i, (sheet.getColumnWidth(i))+1000);
			} else sheet.setColumnWidth(i, (sheet.getColumnWidth(i))+2000);
		}
		FileOutputStream fileOut = null;
		
		try{
			// FileOutputStream replaces any existing file of the same name; the success message
			// appears only after the workbook is fully written.
			fileOut = new FileOutputStream(excel);
			wb.write(fileOut);
			SgMessageHnd.msgCommonView(null, "엑셀저장 성공");
		}catch(IOException e){
			SgMessageHnd.msgErrorView(null, "엑셀저장 실패");
			logger.error("excel 파일 저장 도중 오류가 발생하였습니다.", e);
		}finally{
			// The stream is closed here whether or not the write succeeded; a close failure is
			// only logged, and no second message is shown.
			if ( fileOut != null) { 
	            try { 
	            	fileOut.close(); 
	            }  catch (IOException e) { 
	            	logger.error("excel 파일 FileOutputStream close 도중 오류가 발생하였습니다."); 
	            } 
	        }
		}
	}
}
