/*
 * Loads sample records from the five files H040.1 to H040.5 in a chosen directory through
 * SviewDAO, lets the form pick a dmdNo and a spec number, and exports the selected rows to an .xls
 * workbook with Apache POI. init must run first: it creates the form and the DAO, builds one
 * dmdNo-to-position map per file through searchDmdNoList, collects the spec numbers of the first
 * dmdNo, fills both combo lists and loads that first selection into the form. The five maps, fpos,
 * tempList and ite are instance fields that every lookup overwrites, and callers reach the single
 * instance through getController.
 */
package hira.ddmd.jmc.client.presentation.controller.samview;

import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.form.samview.SViewPsychiatrySpec085Frm;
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
 * <pre>
 * JAVA CLASS : hira.ddmd.jmc.client.presentation.controller.samview.SViewPsychiatrySpec085Controller
 *
 * 1. 샘플뷰 클래스
 *
 * </pre>
 */
public class SViewPsychiatrySpec085Controller {
	private final static Logger logger = Logger.getLogger(SViewPsychiatrySpec085Controller.class);
	/**
	 * Eagerly created single instance; the private constructor below means getController is the
	 * only way to reach it, so every caller shares its fields.
	 */
	private static SViewPsychiatrySpec085Controller controller = new SViewPsychiatrySpec085Controller();
	private SViewPsychiatrySpec085Frm form;
	private SviewDAO dao;
    /**
     * Every searchDmdNoList call receives this same vector, and init reads it afterwards, so
     * whatever the DAO puts here becomes the dmdNo combo and decides the first selection.
     */
    public Vector<String> dmdnoList;
    /**
     * Rebuilt from scratch by each getSpecSeqNoList call and passed to the form by
     * setComboListSpecForm.
     */
    private Vector<String> specnoList;
	/**
	 * Scratch results of the latest getPosEndData call, shared by searchSpecSeqNoList and
	 * getChoiceData and overwritten on each call.
	 */
	private Vector<String> tempList;
	private Iterator<String> ite;
	
	//Psychiatry파일에서 청구번호 추출하기 위한 map
    private HashMap<String, String> dmdnoKeyMap1;
    /**
     * Maps 1 to 5 pair with files H040.1 to H040.5 by the digit after the dot; each stays null
     * until searchDmdNoList has run for its file, and the lookups below call get on them directly.
     */
    private HashMap<String, String> dmdnoKeyMap2;
    private HashMap<String, String> dmdnoKeyMap3;
    private HashMap<String, String> dmdnoKeyMap4;
    private HashMap<String, String> dmdnoKeyMap5;

	
	private SViewPsychiatrySpec085Controller() {}

	public static SViewPsychiatrySpec085Controller getController() {
		return controller;
	}
	
	/** Sample fileName */
	String spFileName1 = "H040.1";
	/**
	 * The lookups read the sixth character of each name with substring(5,6) as the file number, so
	 * any rename must keep a digit from 1 to 5 at index 5.
	 */
	String spFileName2 = "H040.2";
	String spFileName3 = "H040.3";
	String spFileName4 = "H040.4";
	String spFileName5 = "H040.5";
	
	/**
	 * Holds the result of the latest map lookup and is overwritten for each of the five files in
	 * turn.
	 */
	private String fpos; // file position
	int dmdnoStrtPos = 0; //청구번호 어디서부터 시작?
    int dmdnoLen =10; // 청구번호 길이는 몇자리 ?
    /**
     * With these values a record line carries the dmdNo in characters 0 to 9 and the spec number
     * in characters 10 to 14, so the code cuts the spec number with substring(10, 15).
     */
    int specnoStrtPos = 10; // 명세서 일련번호 어디서부터 시작?
    int specnoLen = 5;     // 명세서 일련번호 길이는 몇자리?

    private String excel;
    
    
    /**
     * Static, so every instance shares it; init sets it, and saveExcelFile takes its own dir
     * parameter, which hides this field inside that method.
     */
    static String dir;
    /**
	 * <pre>
	 * 초기화 한다.
	 * </pre> 
	 * @return void
	 */
	public void init(String filePath) {
		
		// Form and DAO are recreated on every init call, so any state left on an earlier form is
		// dropped.
		form = new SViewPsychiatrySpec085Frm();
		dao = new SviewDAO();
		dir = filePath;
		
		// 청구번호 조회 
		dmdnoList = new Vector<String>();
		
		// The position maps must be built before any spec number or row lookup, because those
		// methods read the maps and assume they are set.
		getDmdNoList();
		
		if(dmdnoList.size()>0) {
			// 명세서일련번호 조회 
			getSpecSeqNoList(dmdnoList.firstElement());
		}else {
			// With no dmdNo found, specnoList still becomes an empty vector so that
			// setComboListSpecForm gets a list rather than a null field.
			specnoList = new Vector<String>();
		}
		// 청구번호 리스트 폼 set
		setComboListDmdForm();
		// 명세서일련번호 리스트 폼 set
		setComboListSpecForm();
		// 폼 내용 set
		
		try {
			// If either list is empty, firstElement throws NoSuchElementException; the catch below
			// only logs it, so the form still opens with nothing loaded.
			loadForm(dmdnoList.firstElement(), specnoList.firstElement());
		} catch (Exception e) {
			logger.error("\uccad\uad6c\ubc88\ud638\uc5d0 \ud574\ub2f9\ub418\ub294 \uc790\ub8cc \ubd88\ub7ec\uc624\uae30  \uc124\uc815 \uc624\ub958 err msg : " +e.getMessage());
		}
		
		form.viewForm();
	}
 
	
	/**
	 * <pre>
	 * 청구번호 조회 
	 * </pre>
	 * @return void
	 */
	public void getDmdNoList(){
		// Order matters only for dmdnoList, which the DAO receives in the order H040.1 to H040.5.
		searchDmdNoList(spFileName1);
		searchDmdNoList(spFileName2);
		searchDmdNoList(spFileName3);
		searchDmdNoList(spFileName4);
		searchDmdNoList(spFileName5);
	}
	
	/**
	 * <pre>
	 * 샘플 조회 
	 * </pre>
	 * @param String filename 샘플명
	 * @return void
	 */
	public void searchDmdNoList(String filename){
		//POSKEY 해쉬맵 - key : 	청구번호
    	//                value :	fpos 
		switch (Integer.parseInt(filename.substring(5,6))) {
			case 1:
				// Example: "H040.1".substring(5,6) is "1", so this branch stores the map for the
				// first file; a digit outside 1 to 5 matches no case and no map is stored.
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
		}
	}
	/**
	 * <pre>
	 * 명세서일련번호 조회 
	 * </pre>
	 * @param String dmdNo
	 * @return void
	 */
	public void getSpecSeqNoList(String dmdNo){
		
		// Cleared here so that spec numbers from a previously chosen dmdNo do not remain in the
		// combo.
		specnoList = new Vector<String>();
		searchSpecSeqNoList(spFileName1, dmdNo);
		searchSpecSeqNoList(spFileName2, dmdNo);
		searchSpecSeqNoList(spFileName3, dmdNo);
		searchSpecSeqNoList(spFileName4, dmdNo);
		searchSpecSeqNoList(spFileName5, dmdNo);
	}
	
	/**
	 * <pre>
	 * 명세서일련번호 조회 
	 * </pre>
	 * @param String filename - 샘플명, 
	 * @param String dmdNo
	 * @return void
	 */
	public void searchSpecSeqNoList(String filename, String dmdNo){
		
		// Picks the map of the file named by its sixth character, e.g. "H040.4" gives 4 and
		// selects dmdnoKeyMap4.
		switch (Integer.parseInt(filename.substring(5,6))) {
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
		}
		
		// A dmdNo missing from this file's map gives null, and the file is skipped, so a dmdNo may
		// show spec numbers from only some files.
		if(fpos != null) {
			tempList = dao.getPosEndData(dir, filename, dmdnoStrtPos, dmdnoLen, fpos, dmdNo);
			ite = tempList.iterator();
			while(ite.hasNext()) {
				String str = ite.next();
				// Example: in a line "0123456789000011...", characters 10 to 14 give the spec
				// number "00001".
				String specnodata = str.substring(specnoStrtPos,specnoStrtPos+specnoLen); 
				// 중복값 있으면 추가 안함
				if(!specnoList.contains(specnodata)) {
					// The contains check keeps the first-seen order across all five files, so a
					// spec number that appears in several files is listed once.
					specnoList.add(specnodata);
				}			
			}
		}
	}
	/**
	 * <pre>
	 * 청구번호 리스트 폼 set
	 * </pre>
	 * @return void
	 */
	public void setComboListDmdForm(){
		form.setComboListDmd(dmdnoList);
	}
	/**
	 * <pre>
	 * 명세서일련번호 리스트 폼 set
	 * </pre>
	 * @return void
	 */
	public void setComboListSpecForm(){
		form.setComboListSpec(specnoList);
	}
	/**
	 * <pre>
	 * 폼 내용 set
	 * </pre>
	 * @return void
	 */
	public void loadForm(String dmdNo, String dtlNo) throws Exception{
		// Each call fills its own sub-form, so all five files are read for each selection even
		// when a file holds no rows for it.
		getChoiceData(spFileName1, dmdNo,dtlNo);
		getChoiceData(spFileName2, dmdNo,dtlNo);
		getChoiceData(spFileName3, dmdNo,dtlNo);
		getChoiceData(spFileName4, dmdNo,dtlNo);
		getChoiceData(spFileName5, dmdNo,dtlNo);
	}
	
	/**
	 * <pre>
	 * 해당 청구번호, 명세서코드 자료 가져오기
	 * </pre>
	 * @param String filename - 샘플명
	 * @param String dmdNo
	 * @param String dtlNo
	 * @return void
	 */
	public void getChoiceData(String filename, String dmdNo, String dtlNo) throws Exception{
		
		switch (Integer.parseInt(filename.substring(5,6))) {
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
		}
		/** 화면에 넘겨줄 list */
		Vector<String> listRowData = new Vector<String>();     
		// Unlike searchSpecSeqNoList, no null check on fpos is made here, so the DAO call happens
		// even for a dmdNo absent from this file.
		tempList = dao.getPosEndData(dir, filename, dmdnoStrtPos, dmdnoLen, fpos, dmdNo);
		
		ite = tempList.iterator();
		while(ite.hasNext()) {
			String str = ite.next();
			// Keeps only lines whose characters 10 to 14 equal dtlNo; when none match, the setForm
			// call below gets an empty vector.
			if(dtlNo.equals(str.substring(specnoStrtPos,specnoStrtPos+specnoLen))) {
				listRowData.add(str);
			}
		}
		// Exceptions from setting one sub-form are logged and not rethrown, so loadForm still goes
		// on to the remaining files.
		try {
			switch (Integer.parseInt(filename.substring(5,6))) {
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
			}
		} catch ( Exception e) {
			logger.error("getChoiceData() Error Message : " +e.getMessage());
		}
		
	}
	public String getDir() {
		return dir;
	}

	
	/**
	 * <pre>
	 * 선택 row데이터 엑셀 파일로 저장하기
	 * </pre>
	 * 
	 * @param dir
	 * @param fname
	 * @return void
	 */
	public void saveExcelFile(String dir, String fname, ArrayList<String> data1 //건강의학과
							 ,ArrayList<String> data2, ArrayList<String> data3 //상병내역, 진료내역
							 ,ArrayList<String> data4, ArrayList<String> data5, String dmdNo, String specSeqNo) { //처방전 데이터, 특정내역
		// Header labels for the general block; the loop below treats indexes 0, 5, 10, 15, 17 and
		// 27 and a set of wide fields specially, so reordering this array changes the layout.
		String[] title1 = new String[]{"\uc11c\uc2dd\ubc88\ud638","\uc758\ub8cc\uae09\uc5ec\uae30\uad00\uae30\ud638","\ubcf4\uc7a5\uae30\uad00\uae30\ud638","\uc758\ub8cc\uae09\uc5ec\uc885\ubcc4\uad6c\ubd84","\uacf5\uc0c1 \ub4f1 \uad6c\ubd84"	// 건강의학과
									  ,"\ucf54\ub4dc","\uc811\uc218\ubc88\ud638","\uba85\uc138\uc11c\uc77c\ub828\ubc88\ud638","\uc0ac\uc720\ucf54\ub4dc","\ucd5c\ucd08 \uc785\uc6d0\uac1c\uc2dc\uc77c","\ub2f9\uc6d4\uc9c4\ub8cc\uac1c\uc2dc\uc77c","\uc138\ub300\uc8fc\uc131\uba85","\ubcf4\uc7a5\uc2dc\uc124\uae30\ud638 \ubc0f \ub178\uc219\uc778\uc2dc\uc124\uae30\ud638"	
									  ,"\uc218\uc9c4\uc790\uc131\uba85","\uc218\uc9c4\uc790\uc8fc\ubbfc\ub4f1\ub85d\ubc88\ud638","\ub2f9\uc6d4\uc758\ub8cc\uae09\uc5ec\uc77c\uc218(\ud22c\uc57d\uc77c\uc218\ud3ec\ud568)","\ub0b4\uc6d0\uc77c\uc218(\uc785\uc6d0/\ub0ae\ubcd1\ub3d9)","\uacf5\ub780","\uc785\uc6d0\uacbd\ub85c"	
									  ,"\uc9c4\ub8cc\uacb0\uacfc","\uc801\uc6a9\uc218\uac00\uad6c\ubd84","\ubcf4\ud638\uc790","\uc6d0\ub0b4\uc870\uc81c \ud22c\uc57d\uc77c\uc218","\uc6d0\ub0b4\ucc98\ubc29 \ucd1d\ucc98\ubc29\uc77c\uc218","\uc758\ub8cc\uae09\uc5ec\ube44\uc6a9\ucd1d\uc5611","\ubcf8\uc778\uc77c\ubd80\ubd80\ub2f4\uae08","\uccad\uad6c\uc561"	
									  ,"\uc7a5\uc560\uc778\uc758\ub8cc\ube44","\ub300\ubd88\uae08","\ube44\uae09\uc5ec\ucd1d\uc561","\uc9c4\ub8cc\ube44\ucd1d\uc561","\ubcf4\ud6c8\uccad\uad6c\uc561","\uc815\uc2e0\uacfc\ud589\uc704\ubcc4\ucd1d\uc561","\uc57d\uc81c\uc0c1\ud55c\ucc28\uc561\ucd1d\uc561","\ubcf4\ud6c8 \ubcf8\uc778\uc77c\ubd80\ubd80\ub2f4\uae08"};
		
		String[] title2 = new String[]{"\uc0c1\ubcd1\ubd84\ub958\uad6c\ubd84","\uc0c1\ubcd1\ubd84\ub958\uae30\ud638","\uc9c4\ub8cc\uacfc\ubaa9"};
		
	    String[] title3 = new String[]{"\ud56d\ubc88\ud638","\ubaa9\ubc88\ud638","\uc904\ubc88\ud638","\ucf54\ub4dc\uad6c\ubd84","\ucf54\ub4dc","\ub2e8\uac00","1\uc77c\ud22c\uc5ec\ub7c9","\ucd1d\ud22c\uc5ec\uc77c\uc218","1\ud68c\ud22c\uc57d\ub7c9","\uae08\uc561","\uc0c1\ud55c\uac00","\uc57d\uc81c\uc0c1\ud55c\ucc28\uc561","\ubcc0\uacbd\uc77c"};
	
		String[] title4 = new String[]{"\ucc98\ubc29\uc804\ubc1c\uae09\ubc88\ud638","\ucc98\ubc29\uc77c\uc218","\ubc18\ubcf5\uc870\uc81c\ud69f\uc218","\uc904\ubc88\ud638","\ucf54\ub4dc\uad6c\ubd84","\ucf54\ub4dc","1\ud68c\ud22c\uc57d\ub7c9","1\uc77c\ud22c\uc5ec\ud69f\uc218","\ucd1d\ud22c\uc57d\uc77c\uc218"};
		
	    String[] title5 = new String[]{"\ubc1c\uc0dd\ub2e8\uc704\uad6c\ubd84","\ucc98\ubc29\uc804\ubc1c\uae09\ubc88\ud638","\uc904\ubc88\ud638","\ud2b9\uc815\ub0b4\uc5ed\uad6c\ubd84","\ud2b9\uc815\ub0b4\uc5ed"};

		// Output path is dir joined with fname plus ".xls", made absolute; any existing file there
		// is replaced when the stream is opened.
		excel = new File(dir, fname + ".xls").getAbsolutePath();
		
	    HSSFWorkbook wb = new HSSFWorkbook();
	    
		ExcelCom ex = ExcelCom.getCom();
		// Styles are looked up by the keys "title", "common" and "cell" throughout the rest of the
		// method.
		Map<String, HSSFCellStyle> styles = ex.createStyles(wb);
		HSSFSheet sheet = wb.createSheet("\uc815\uc2e0\uac74\uac15\uc758\ud559\uacfc \uc758\ub8cc\ube44\uc6a9\uba85\uc138\uc11c(Ver.085)");
		// 타이틀 row 생성
        HSSFRow titleRow = sheet.createRow(0);
        //set row height
        titleRow.setHeightInPoints(35);
        // A cell is created on row 0 for the title style, while the text itself is written through
        // ex.getCell on the same row and column.
        HSSFCell titleCell = titleRow.createCell(0);
        ex.setText(ex.getCell(sheet,0,0), fname);        
        //set style for this cell (apply the title style)
        titleCell.setCellStyle(styles.get("title"));
        
        // The title spans columns 0 to 12, the same 13 columns that the widths are adjusted for at
        // the end.
        sheet.addMergedRegion(new CellRangeAddress( 0, 0, 0, 12)); // 시작, 끝 row, 시작끝col
        
        //청구번호, 명일련번호
        ex.setText(ex.getCell(sheet,1,0), "\uccad\uad6c\ubc88\ud638");
        // Row 1 pairs two labels at columns 0 and 2 with the dmdNo and spec number at columns 1
        // and 3.
        ex.setText(ex.getCell(sheet,1,1), dmdNo);
        ex.setText(ex.getCell(sheet,1,2), "\uba85\uc77c\ub828\ubc88\ud638");
        ex.setText(ex.getCell(sheet,1,3), specSeqNo);

        // style set	
        ex.getCell(sheet,1,0).setCellStyle(styles.get("common"));
        ex.getCell(sheet,1,2).setCellStyle(styles.get("common"));
        ex.getCell(sheet,1,1).setCellStyle(styles.get("cell"));
        ex.getCell(sheet,1,3).setCellStyle(styles.get("cell"));
        
        // Starts at 2 because the first block begins with row += 2, which puts the first header
        // row at 4 under the section label on row 3.
        int row = 2;
        
        //*일반내역
        ex.setText(ex.getCell(sheet, 3, 0), " * \uc77c\ubc18\ub0b4\uc5ed");
        //일반내역 데이터 쓰기
        int p = 0;
        String vdt_str = "";
        // Each block uses a header row at row and a data row at row + 1, as the style loop for
        // wide fields shows; p is the next free column in the block.
        for(int i=0; i < title1.length; i++) {
        	if(i == 5){
        		// Example: when i is 5, p is 8 (i 0 takes column 0, i 1 to 3 take two columns
        		// each, i 4 takes column 7), so the sub-label lands on row 3, column 8, above the
        		// block.
        		ex.setText(ex.getCell(sheet, row-1, p), " * \uccad\uad6c\uad6c\ubd84");
        		ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles.get("common"), styles.get("cell"));
        		p += 1;
        	}else if(i == 17){//내원일수
				// Day numbers 1 to 31 form a header line above the data formatted by alingData.
				String vdt = "1 2 3 4 5 6 7 8 9 10 11 12 13 14 15 16 17 18 19 20 21 22 23 24 25 26 27 28 29 30 31";
				// row - 2 and row - 1 refer to the block started at i 10, whose fields end at
				// column 6 (10 at 0, 11 at 1, 12 wide at 2-3, 13 at 4, 14 wide at 5-6), so this
				// field fills its free columns 7 to 12.
				ex.setText(ex.getCell(sheet,row-2,7), title1[i]);
        		ex.getCell(sheet,row-2,7).setCellStyle(styles.get("common"));
        		sheet.addMergedRegion(new CellRangeAddress( row-2, row-1, 7, 7)); 
        		ex.setText(ex.getCell(sheet,row-2,8), vdt);
        		vdt_str = ex.alingData(data1.get(i));
        		ex.setText(ex.getCell(sheet,row-1,8), vdt_str);

        		for(int j=1; j<6; j++) {
        			ex.getCell(sheet,row-2,7+j).setCellStyle(styles.get("common"));
        			ex.getCell(sheet,row-1,7+j).setCellStyle(styles.get("cell"));
        		} 
        		sheet.addMergedRegion(new CellRangeAddress( row-2, row-2, 8, 12));   
        		sheet.addMergedRegion(new CellRangeAddress( row-1, row-1, 8, 12)); 
        	}else if(i == 0 || i == 10 || i == 15 || i == 27){
        		row += 2;
        		p = 0;
        		ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles.get("common"), styles.get("cell"));
        		p += 1;
        	}else{
        		ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles.get("common"), styles.get("cell"));
        		// Fields at these indexes take two columns, merged on both the header and the data
        		// row, so p moves forward by 2 instead of 1.
        		if(i == 1 || i == 2 || i == 3 || i == 12 || i == 14 || i == 24 || i == 26 || i == 29 || i == 30 || i == 32 || i == 33 || i == 34){
        			for(int j=0; j<2; j++) {
            			ex.getCell(sheet,row,p+j).setCellStyle(styles.get("common"));
            			ex.getCell(sheet,row+1,p+j).setCellStyle(styles.get("cell"));
            		} 
            		sheet.addMergedRegion(new CellRangeAddress( row, row, p, p+1));    
            		sheet.addMergedRegion(new CellRangeAddress( row+1, row+1, p, p+1)); 
            		p += 1;
        		}
        		p += 1;
        	} 
        }
        // The last block's data row is row + 1, so adding 3 leaves one blank row before the next
        // section label.
        row+=3;
        
        //*상병내역
        ex.setText(ex.getCell(sheet, row, 0), " * \uc0c1\ubcd1\ub0b4\uc5ed");
        row+=1;
        // Three headers of 4 columns each (0-3, 4-7, 8-11), the last widened to 8-12 so it ends at
        // column 12 like the title.
        for(int i=0; i < title2.length; i++) {
        	if(i == title2.length-1){
        		ex.setText(ex.getCell(sheet, row, i*4), title2[i]);
        		for(int j=0; j<5; j++) {
        			ex.getCell(sheet,row,(i*4)+j).setCellStyle(styles.get("common"));
        		}
        		sheet.addMergedRegion(new CellRangeAddress( row, row, i*4, (i*4)+4)); 
        	}else{
        		ex.setText(ex.getCell(sheet, row, i*4), title2[i]);
        		for(int j=0; j < 4; j++) {
        			ex.getCell(sheet,row,(i*4)+j).setCellStyle(styles.get("common"));
        		}
        		sheet.addMergedRegion(new CellRangeAddress( row, row, i*4, (i*4)+3));
        	}
        }
        row+=1;
        
        //상병일반내역(중첩된 ARRAY 데이터 쓰기)
        row = ex.mergeSelectCell(data2, 3, row, 2, 4, 4, sheet, styles.get("cell"));
        row+=1;
        
        //*진료내역
        ex.setText(ex.getCell(sheet, row, 0), " * \uc9c4\ub8cc\ub0b4\uc5ed");
        row+=1;
        
        for(int i=0; i < title3.length; i++) {        	
        	ex.setText(ex.getCell(sheet, row, i), title3[i]);
        	ex.getCell(sheet,row,i).setCellStyle(styles.get("common"));
        }
        row+=1;
        //진료내역
        row = ex.makeCell(data3, 13, row, sheet, styles.get("cell"));
        row+=1;
        
        //* 처방전 발급내역
        ex.setText(ex.getCell(sheet, row, 0), " * \ucc98\ubc29\uc804 \ubc1c\uae09\ub0b4\uc5ed");
        row+=1;
        
        for(int i=0; i < title4.length; i++) { 
        	// The first header spans columns 0 to 4, so every later header is shifted by 4 and
        	// lands in columns 5 to 12.
        	if(i == 0){
            	ex.setText(ex.getCell(sheet, row, i), title4[i]);
            	for(int j=0; j<5; j++) {
            		ex.getCell(sheet,row,i+j).setCellStyle(styles.get("common"));
            	}
            	sheet.addMergedRegion(new CellRangeAddress( row, row, i, i+4)); 
            }else{
            	ex.setText(ex.getCell(sheet, row, i+4), title4[i]);
            	ex.getCell(sheet,row,i+4).setCellStyle(styles.get("common"));
            }
        }
        row+=1;
        
        //처방전 데이터 쓰기
        row = ex.mergeSelectCell(data4, 9, row, 0, 4, 1, sheet, styles.get("cell"));
        row+=1;
        
        //* 특정내역 기재란
        ex.setText(ex.getCell(sheet, row, 0), " * \ud2b9\uc815\ub0b4\uc5ed \uae30\uc7ac\ub780");
        row+=1;
        
        for(int i=0; i < title5.length; i++) { 
        	// The first four headers take columns 0 to 3 and the last spans 4 to 12.
        	if(i == title5.length-1){
        		ex.setText(ex.getCell(sheet, row, i), title5[i]);
        		for(int j=0; j<9; j++) {
        			ex.getCell(sheet,row,i+j).setCellStyle(styles.get("common"));
        		}
        		sheet.addMergedRegion(new CellRangeAddress( row, row, i, i+8)); 
        	}else{
        		ex.setText(ex.getCell(sheet, row, i), title5[i]);
        		ex.getCell(sheet,row,i).setCellStyle(styles.get("common"));
        	}
        }
        row+=1;
        
        //특정내역
        row = ex.mergeSelectCell(data5, 5, row, 4, 8, 1, sheet, styles.get("cell"));
        row+=1;
        
        //autosize columns
        for(int i=0; i < title3.length; i++) { 
        	sheet.autoSizeColumn((short)i);
        	//set column width to pixel
        	sheet.setColumnWidth(i, sheet.getColumnWidth(i) + 1000);
        }
    	
    	// Write the output to a file        
        FileOutputStream fileOut = null;
        // The success message shows only after write returns; an IOException shows the error
        // message and logs instead.
        try {
        	fileOut = new FileOutputStream(excel);
            wb.write(fileOut);
            // 메시지 창
    		SgMessageHnd.msgCommonView(null, "\uc5d1\uc140\uc800\uc7a5 \uc131\uacf5");
        }catch (IOException e) {
        	// 메시지 창
    		SgMessageHnd.msgErrorView(null, "\uc5d1\uc140\uc800\uc7a5 \uc2e4\ud328");
        	logger.error("excel \ud30c\uc77c \uc800\uc7a5 \ub3c4\uc911 \uc624\ub958\uac00 \ubc1c\uc0dd\ud558\uc600\uc2b5\ub2c8\ub2e4.", e);
		} finally {
			// The stream is closed whether or not writing succeeded; a close failure is only
			// logged.
			try {
				if (fileOut != null)
					fileOut.close();
			} catch (IOException e) {
				logger.error("excel \ud30c\uc77c FileOutputStream close \ub3c4\uc911 \uc624\ub958\uac00 \ubc1c\uc0dd\ud558\uc600\uc2b5\ub2c8\ub2e4.");
			}
		}
	}	

	

	
}
