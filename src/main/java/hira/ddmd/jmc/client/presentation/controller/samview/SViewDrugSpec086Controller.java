/*
 * Drives a viewer for a five-part fixed-width sample data set. init scans the files H024.1 to
 * H024.5 in a chosen directory for claim numbers, keeps one map per file from claim number to a
 * position string, and fills the form's two combo lists. For a chosen claim number, the spec
 * serial numbers found in that claim's records make up the second list, and loadForm passes the
 * matching records of each file to the form's five sections. The maps, fpos, tempList and ite are
 * shared fields that each lookup overwrites. saveExcelFile lays out five data lists on one .xls
 * sheet.
 */
package hira.ddmd.jmc.client.presentation.controller.samview;

import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.form.samview.SViewDrugSpec086Frm;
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

public class SViewDrugSpec086Controller {
	
private static final Logger logger = Logger.getLogger(SViewDrugSpec086Controller.class);
	
	/**
	 * Created eagerly; with the private constructor, getController is the only way to get an
	 * instance.
	 */
	private static SViewDrugSpec086Controller controller = new SViewDrugSpec086Controller();
	private SViewDrugSpec086Frm form ;
	private SviewDAO dao ;
	
	/**
	 * Claim numbers passed to the form's first combo; the same Vector is handed to every
	 * getSamPosKey call.
	 */
	public Vector<String> dmdnoList ;
	private Vector<String> specnoList ; 
	
	private Vector<String> tempList ;  
	private Iterator<String> ite ; 
	/**
	 * One map per file, indexed by the file name's last digit and filled by searchDmdNoList; a
	 * lookup before init leaves these null.
	 */
	private HashMap<String,String> dmdnoKeyMap1 ;
	private HashMap<String,String> dmdnoKeyMap2 ;
	private HashMap<String,String> dmdnoKeyMap3 ;
	private HashMap<String,String> dmdnoKeyMap4 ;
	private HashMap<String,String> dmdnoKeyMap5 ;
	
	private SViewDrugSpec086Controller() {
	}
	/**
	 *  샘플뷰 - 자료관리
	 */
	public static SViewDrugSpec086Controller getController() {
		return controller ;		
	}	
		
	///////// 상세명세서	
	String spFileName1 = "H024.1"; 
	/**
	 * The character at index 5 of each name, the digit after the dot, picks the map, the form
	 * section and the switch branch used throughout.
	 */
	String spFileName2 = "H024.2"; 
	String spFileName3 = "H024.3"; 
	String spFileName4 = "H024.4"; 
	String spFileName5 = "H024.5"; 
	
	private String fpos ; 
	/**
	 * Fixed-width record layout: the claim number is chars 0 to 9 and the spec serial number is
	 * chars 10 to 14.
	 */
	int dmdnoStrtPos = 0; 
	int dmdnoLen = 10;
	int specnoStrtPos = 10 ; 
	int specnoLen = 5 ;	
	
	private String excel ; 
	/**
	 * Static, so it is shared by every instance and returned by getDir; saveExcelFile takes its
	 * own dir parameter, which hides this field.
	 */
	static String dir ; 
	
	/**
	 * Steps run in a set order: the key maps must exist before the spec list and the form data can
	 * be read from them.
	 */
	public void init(String filePath) {
		form = new SViewDrugSpec086Frm();
		dao = new SviewDAO() ;
		
		dir = filePath ;
		dmdnoList = new Vector<String>() ;				
		getDmdNoList();					

		// With no claim numbers, an empty spec list is still made so the combo setter gets a list
		// rather than null.
		if(dmdnoList.size()>0){			
			getSpecSeqNoList(dmdnoList.firstElement()); 
		}else{					
					specnoList = new Vector<String>();	
				  }

		// 콤보리스트 설정
		setComboListDmdForm() ;
		setComboListSpecForm() ;

		try {
			// On empty lists firstElement throws NoSuchElementException, which is caught and
			// logged, so the form is still shown without data.
			loadForm(dmdnoList.firstElement(),specnoList.firstElement()) ;
		} catch (Exception e1) {
			logger.error("청구번호에 해당되는 자료 불러오기  설정 오류 err msg : "+e1.getMessage());
		}	
		
		form.viewForm() ;	
	}
	
	public void getDmdNoList(){
		// 청구번호리스트 setting1
		this.searchDmdNoList(spFileName1);

		// 청구번호리스트 setting2
		this.searchDmdNoList(spFileName2);

		// 청구번호리스트 setting3
		this.searchDmdNoList(spFileName3);

		// 청구번호리스트 setting4
		this.searchDmdNoList(spFileName4);

		// 청구번호리스트 setting5
		this.searchDmdNoList(spFileName5);
	}

	public void searchDmdNoList(String filename){
		// For "H024.3", substring(5,6) is "3", so the result lands in dmdnoKeyMap3; any other
		// digit matches no case and nothing is stored.
		switch(Integer.parseInt(filename.substring(5,6))){
			case (1): this.dmdnoKeyMap1 = dao.getSamPosKey(dir,filename,dmdnoStrtPos,dmdnoLen,dmdnoList); break ; 
			case (2): this.dmdnoKeyMap2 = dao.getSamPosKey(dir,filename,dmdnoStrtPos,dmdnoLen,dmdnoList); break ;
			case (3): this.dmdnoKeyMap3 = dao.getSamPosKey(dir,filename,dmdnoStrtPos,dmdnoLen,dmdnoList); break ;
			case (4): this.dmdnoKeyMap4 = dao.getSamPosKey(dir,filename,dmdnoStrtPos,dmdnoLen,dmdnoList); break ;
			case (5): this.dmdnoKeyMap5 = dao.getSamPosKey(dir,filename,dmdnoStrtPos,dmdnoLen,dmdnoList); break ;
			default: break;
		}		
	}
	
	/**
	 * The list is replaced first, then filled from all five files in file order, so it holds only
	 * the given claim's serial numbers.
	 */
	public void getSpecSeqNoList(String dmdNo){
		// 명세일련번호리스트 setting
		specnoList = new Vector<String>();

		// 명세일련번호리스트 setting1
		this.searchSpecSeqNoList(spFileName1, dmdNo);

		// 명세일련번호리스트 setting2
		this.searchSpecSeqNoList(spFileName2, dmdNo);

		// 명세일련번호리스트 setting3
		this.searchSpecSeqNoList(spFileName3, dmdNo);

		// 명세일련번호리스트 setting4
		this.searchSpecSeqNoList(spFileName4, dmdNo);

		// 명세일련번호리스트 setting5
		this.searchSpecSeqNoList(spFileName5, dmdNo);
	}

	public void searchSpecSeqNoList(String filename, String dmdNo){
		switch(Integer.parseInt(filename.substring(5,6))){
			case (1):  fpos = this.dmdnoKeyMap1.get(dmdNo) ; break ; 
			case (2):  fpos = this.dmdnoKeyMap2.get(dmdNo) ; break ;
			case (3):  fpos = this.dmdnoKeyMap3.get(dmdNo) ; break ;
			case (4):  fpos = this.dmdnoKeyMap4.get(dmdNo) ; break ;
			case (5):  fpos = this.dmdnoKeyMap5.get(dmdNo) ; break ;
			default: break;
		}

		// A claim number missing from this file's map gives null, and the file is skipped.
		if(fpos != null) {
			tempList = dao.getPosEndData(dir,filename,dmdnoStrtPos,dmdnoLen,fpos,dmdNo) ;
			ite = tempList.iterator() ;		
			while(ite.hasNext()){
				String str= ite.next();
				// A record whose chars 10 to 14 read "00007" gives the serial "00007"; a record
				// shorter than 15 chars makes substring throw.
				String specnodata = str.substring(specnoStrtPos,specnoStrtPos+specnoLen);
				// The same serial may occur in several records and files; contains keeps only its
				// first appearance.
				if(!specnoList.contains(specnodata)){
					specnoList.add(specnodata) ;
				}
			}
		}
	}
	
	public void setComboListDmdForm(){		
		form.setComboListDmd(dmdnoList) ; 	
	}
	
	public void setComboListSpecForm(){
		form.setComboListSpec(specnoList) ;
	}
	/**
	 * Requires getDmdNoList to have filled the maps; each of the five calls fills one form section
	 * in turn.
	 */
	public void loadForm(String dmdNo,String dtlNo) throws Exception{
		// 청구번호에 해당되는 자료불러오기 setting1
		this.getChoiceData(spFileName1, dmdNo, dtlNo);

		// 청구번호에 해당되는 자료불러오기 setting2
		this.getChoiceData(spFileName2, dmdNo, dtlNo);

		// 청구번호에 해당되는 자료불러오기 setting3
		this.getChoiceData(spFileName3, dmdNo, dtlNo);

		// 청구번호에 해당되는 자료불러오기 setting4
		this.getChoiceData(spFileName4, dmdNo, dtlNo);

		// 청구번호에 해당되는 자료불러오기 setting5
		this.getChoiceData(spFileName5, dmdNo, dtlNo);
	}

	public void getChoiceData(String filename,String dmdNo,String dtlNo) throws Exception{
		// 임시 저장 리스트  - 폼에 세팅할 자료가 저장되어있다.
		switch(Integer.parseInt(filename.substring(5,6))){
			case (1): fpos = this.dmdnoKeyMap1.get(dmdNo) ; break ; 
			case (2): fpos = this.dmdnoKeyMap2.get(dmdNo) ; break ;
			case (3): fpos = this.dmdnoKeyMap3.get(dmdNo) ; break ;
			case (4): fpos = this.dmdnoKeyMap4.get(dmdNo) ; break ;
			case (5): fpos = this.dmdnoKeyMap5.get(dmdNo) ; break ;
			default: break;
		}

		Vector<String> listRowData = new Vector<String>() ;
		// The call runs even when fpos is null; any exception from the DAO is not caught here and
		// goes to loadForm's caller.
		tempList = dao.getPosEndData(dir,filename,dmdnoStrtPos,dmdnoLen,fpos,dmdNo) ;	

		// 선택된 번호와 dtlNo string:specnoStrtPos,5 (서식명세일련번호) 비교하여 같은 레코드 자료 가져옴
		ite = tempList.iterator() ;
		while(ite.hasNext()){
			String str = ite.next();
			// 비교
			if(dtlNo.equals(str.substring(specnoStrtPos,specnoStrtPos+specnoLen))){
				listRowData.add(str);				
			}
		}
		// Only errors raised while setting the form are caught and logged; the remaining sections
		// still load.
		try{
			// 폼 setting
			switch(Integer.parseInt(filename.substring(5,6))){
				case (1): form.setForm1(listRowData);  break ; 
				case (2): form.setForm2(listRowData); break ;
				case (3): form.setForm3(listRowData); break ;
				case (4): form.setForm4(listRowData); break ;
				case (5): form.setForm5(listRowData); break ;
				default: break;
			}							
		}catch(Exception e){			
			logger.error("getChoiceData() Error Message : "+e.getMessage()) ;
		}
	}
	public String getDir() {
		return dir ;
	}
	
	/** 폼에 셋팅된 추가데이터 엑셀에 저장 
	 * @param dmdNo
	 * @param specSeqNo
	 */
	public void saveExcelFile(String dir,String fname,ArrayList<String> data1,ArrayList<String> data2,ArrayList<String>data3,ArrayList<String> data4,ArrayList<String> data5,String dmdNo,String specSeqNo){

		// The output name is fname with ".xls" added, placed in the dir argument.
		excel = new File(dir,fname+".xls").getAbsolutePath()  ;
		
		HSSFWorkbook wb = new HSSFWorkbook();		
		ExcelCom ex = ExcelCom.getCom() ;
		Map<String, HSSFCellStyle> styles = ex.createStyles(wb);
				
		// 비용명세서
		HSSFSheet sheet = wb.createSheet("약국 요양급여 비용명세서(Ver.086)");
		HSSFRow titleRow = sheet.createRow(0);
		titleRow.setHeightInPoints(35);
		HSSFCell titleCell = titleRow.createCell(0);
		ex.setText(ex.getCell(sheet, 0, 0), fname) ;
		titleCell.setCellStyle(styles.get("title"));
		// The title merge covers columns 0 to 14, the 15 columns that the cellSize arrays below
		// add up to.
		sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, 14));
			
		// 청구번호 , 명일번호
		ex.setText(ex.getCell(sheet, 1, 0), "청구번호") ;
		ex.setText(ex.getCell(sheet, 1, 1), dmdNo) ;
		ex.setText(ex.getCell(sheet, 1, 2), "명일련번호") ;
		ex.setText(ex.getCell(sheet, 1, 3), specSeqNo) ;
		// style setting 
		ex.getCell(sheet, 1, 0).setCellStyle(styles.get("common"));
		ex.getCell(sheet, 1, 2).setCellStyle(styles.get("common"));
		
		ex.getCell(sheet, 1, 1).setCellStyle(styles.get("cell"));
		ex.getCell(sheet, 1, 3).setCellStyle(styles.get("cell"));
				
		// 일반내역
		String cData1[] = new String[data1.size()];
		data1.toArray(cData1);		
		int row = 3 ;
		ex.setText(ex.getCell(sheet, row, 0), " * 일반내역") ;
		// The post-increment puts both labels on row 3 and moves the next write to row 4.
		ex.setText(ex.getCell(sheet, row++, 8), " * 청구구분") ;
		
		String title1[] = {"서식번호","요양(의료급여)기관기호","보장기관기호","의료급여종별구분","공상 등 구분","코드","접수번호","명세서일련번호","사유코드"};
		// Each cellSize array adds up to 15 (here 2+2+2+1+1+2+2+2+1), the width of the title
		// merge.
		int cellSize1[] = {2, 2, 2 ,1, 1, 2, 2, 2, 1};
		// setExcelData returns the next row to write, so each call continues where the last one
		// stopped.
		row = ex.setExcelData(title1, 0, cellSize1, row, false ,sheet, styles.get("common")) ;
		
		row = ex.setExcelData(cData1, 0, cellSize1, row, false, sheet, styles.get("cell")) ;
		
		String title1_1[] ={"가입자(세대주)성명","증번호(보장시설 및 노숙인시설기호)","수진자성명","수진자주민등록번호","처방전발급기관기호","조제투약일자","요양급여일수(투약일수)","요양급여비용총액1"};
		int cellSize1_1[] ={2, 2, 2 ,2, 2, 2, 2, 1};
		row = ex.setExcelData(title1_1, 0, cellSize1_1, row, false ,sheet, styles.get("common")) ;
		
		// The start index skips the values already written: title1 has 9 headers, so this block
		// begins at index 9 and the next at 9 + 8 = 17.
		row = ex.setExcelData(cData1, 9, cellSize1_1, row, false, sheet, styles.get("cell")) ;
		
		String title1_2[] ={"본인일부부담금","청구액","지원금","요양급여비용총액2,진료비총액","보훈 청구액","약제상한차액총액","수진자요양급여비용총액","건강보험100/100본인부담금총액","보훈 본인일부부담금"};
		int cellSize1_2[] ={2, 2, 2 ,1, 1, 2, 2, 2, 1};
		row = ex.setExcelData(title1_2, 0, cellSize1_2, row, false ,sheet, styles.get("common")) ;
		
		row = ex.setExcelData(cData1, 17, cellSize1_2, row, false, sheet, styles.get("cell")) ;
		
		row++ ;
		
		// 상병내역
		String cData2[] = new String[data2.size()];
		data2.toArray(cData2);
		ex.setText(ex.getCell(sheet, row++, 0), " * 상병내역") ;
		
		String title2[] = {"상병(증상)분류기호","면허종류","면허번호"};
		int cellSize2[] = {2, 2, 11};
		row = ex.setExcelData(title2, 0, cellSize2, row, false , sheet, styles.get("common")) ;
		
		// The detail sections pass true, unlike the single general record above, and each reads
		// its own array from index 0.
		row = ex.setExcelData(cData2, 0, cellSize2, row, true , sheet, styles.get("cell")) ;
		
		row++ ;
			
		// 조제투약내역
		String cData3[] = new String[data3.size()];
		data3.toArray(cData3);
		ex.setText(ex.getCell(sheet, row++, 0), " * 조제투약내역") ;
		
		String title3[] ={"항","목","줄","코드구분","코드","단가","1일투약량,투약(실시)횟수","총투약일수(실시횟수)","1회투약량","금액","상한가","약제상한차액","조제구분","면허종류","면허번호"};
		int cellSize3[] ={1, 1, 1 ,1, 1, 1, 1, 1, 1, 1, 1, 1, 1 , 1, 1};
		row = ex.setExcelData(title3, 0, cellSize3, row, false ,sheet, styles.get("common")) ;
		
		row = ex.setExcelData(cData3, 0, cellSize3, row, true, sheet, styles.get("cell")) ;
		
		row++ ;
		
		// 처방내역
		String cData4[] = new String[data4.size()];
		data4.toArray(cData4);
		ex.setText(ex.getCell(sheet, row++, 0), " * 처방내역") ;
		
		String title4[] ={"처방전발급번호","사용기간","반복조제횟수","줄번호","코드구분","코드","1회투약량","1일투여횟수","총투약일수"};
		int cellSize4[] ={2, 2, 2 ,1, 1, 2, 1, 2, 2};
		row = ex.setExcelData(title4, 0, cellSize4, row, false ,sheet, styles.get("common")) ;
		
		row = ex.setExcelData(cData4, 0, cellSize4, row, true, sheet, styles.get("cell")) ;
		
		row++ ;
		
		// 특정내역기재란
		String cData5[] = new String[data5.size()];
		data5.toArray(cData5);

		ex.setText(ex.getCell(sheet, row++, 0), " * 특정내역기재란") ;
		
		String title5[] ={"발생단위구분","처방전발급번호","줄번호","특정내역구분","특정내역"};
		int cellSize5[] ={2, 2, 2 ,2, 7};
		row = ex.setExcelData(title5, 0, cellSize5, row, false ,sheet, styles.get("common")) ;
		
		row = ex.setExcelData(cData5, 0, cellSize5, row, true , sheet, styles.get("cell")) ;
		
		// column autosize
		for(int i =0;i<title3.length;i++){
			// Sizes columns 0 to 14, the count of title3, the widest header row.
			sheet.autoSizeColumn((short) i);
			// POI measures width in 1/256 of a character, so 1500 adds about six characters of
			// padding on each column.
			sheet.setColumnWidth(i, sheet.getColumnWidth(i)+1500);
		}
		
		// Write the output to a file
		FileOutputStream fileOut = null;
				
		try {
		    // Overwrites any file already at that path.
		    fileOut = new FileOutputStream(this.excel);
		    wb.write(fileOut);
		    SgMessageHnd.msgCommonView(null, "엑셀저장 성공");
		} catch (IOException e) {
			SgMessageHnd.msgErrorView(null, "엑셀저장 실패");
		    logger.error("excel 파일 저장 도중 오류가 발생하였습니다.", e);
		} finally {
			// The stream is null only when opening it failed, so close runs just for an opened
			// stream, and its error is only logged.
			if (fileOut != null) {
				try {
					fileOut.close(); 
				} catch(IOException e){
					logger.error("excel 파일 FileOutputStream close 도중 오류가 발생하였습니다.");
				}				
			}
		}
	}
}
