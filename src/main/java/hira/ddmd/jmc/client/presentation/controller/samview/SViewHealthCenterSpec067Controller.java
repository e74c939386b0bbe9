/*
 * Drives a viewer for one fixed-width record set kept as five files, H020.1 to H020.5, in the
 * directory given to init. init scans all five files to build the claim number list and one
 * position map per file. It then gathers the statement serial numbers of the first claim number,
 * fills the form's two combo lists and loads the rows matching the first pair into the five form
 * sections. The maps, the shared fpos field and the form exist only after init, so init has to run
 * before getSpecSeqNoList or loadForm. saveExcelFile separately lays five data lists out as one
 * styled .xls sheet.
 */
package hira.ddmd.jmc.client.presentation.controller.samview;

import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.form.samview.SViewHealthCenterSpec067Frm;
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

public class SViewHealthCenterSpec067Controller {

	private static final Logger logger = Logger.getLogger(SViewHealthCenterSpec067Controller.class);

	/**
	 * Created eagerly when the class loads; with the private constructor, every getController call
	 * returns this one instance, so all fields below are shared by every caller.
	 */
	private static SViewHealthCenterSpec067Controller controller = new SViewHealthCenterSpec067Controller();


	private SViewHealthCenterSpec067Frm form;

	private SviewDAO dao;

	/**
	 * Claim numbers for the viewer; init replaces it with an empty Vector, and the same Vector is
	 * passed to every getSamPosKey call.
	 */
	public Vector<String> dmdnoList;

    /**
     * Statement serial numbers for the currently selected claim number, rebuilt from empty by
     * getSpecSeqNoList.
     */
    private Vector<String> specnoList ;
    /**
     * tempList and ite are scratch state reused by each search and hold only the rows of the file
     * being read.
     */
    private Vector<String> tempList ;
    private Iterator<String> ite;
    /**
     * One map per file, chosen by the file's trailing digit; each is looked up by claim number to
     * get the fpos value passed to getPosEndData. They stay null until getDmdNoList runs.
     */
    private HashMap<String,String> dmdnoKeyMap1 ;
    private HashMap<String,String> dmdnoKeyMap2 ;
    private HashMap<String,String> dmdnoKeyMap3 ;
    private HashMap<String,String> dmdnoKeyMap4 ;
    private HashMap<String,String> dmdnoKeyMap5 ;

	/**
	 * private 생성자 호출
	 */
	private SViewHealthCenterSpec067Controller(){}

	/**
	 * controller 반환
	 */
	public static SViewHealthCenterSpec067Controller getController(){
		return controller;
	}

	/**
	 * The character at index 5 of each name picks the map slot and form section, e.g.
	 * "H020.3".substring(5, 6) is "3", so that file uses dmdnoKeyMap3 and setForm3.
	 */
	String spFileName1 = "H020.1";
    String spFileName2 = "H020.2";
    String spFileName3 = "H020.3";
    String spFileName4 = "H020.4";
    String spFileName5 = "H020.5";

    /**
     * Overwritten by every searchSpecSeqNoList and getChoiceData call, so its value belongs only
     * to the file currently being read.
     */
    private String fpos ;

    //청구번호 시작칼럼,길이
    int dmdnoStrtPos 		=  0;
	/**
	 * The claim number is the first 10 characters of each record line in every file.
	 */
	int dmdnoLen			=  10;
	//명세서 일련번호 칼럼, 길이
	int specnoStrtPos 		=  22;
    /**
     * The 5-character statement serial sits at characters 22 to 26 in H020.1 records and at
     * characters 10 to 14 in the other four files.
     */
    int specnoStrtPos2 		=  10;
	int specnoLen 			=  5;

	/**
	 * Absolute path of the workbook most recently written by saveExcelFile.
	 */
	private String excel;
	/**
	 * Static, so the last directory given to init is what getDir returns and what every DAO read
	 * uses.
	 */
	static String dir;

	/**
	 * 초기화
	 * @param filePath 067자료 파일 경로
	 * @category 건보질평 067자료 조회화면
	 */
	public void init(String filePath){

		form = new SViewHealthCenterSpec067Frm();
		dao = new SviewDAO();
		dir = filePath;

		// Starts empty on each init, before the five files are scanned.
		dmdnoList = new Vector<String>();

		//청구번호 리스트 가져오기
		getDmdNoList();

		// 명세서일련번호 리스트 가져오기
        if(dmdnoList.size()>0) {
        	getSpecSeqNoList(dmdnoList.firstElement());
    	} else {
    		// With no claim numbers there is nothing to look up, but the combo box still gets a
    		// non-null list.
    		specnoList = new Vector<String>();
    	}

		// 청구번호리스트 셋팅
		setComboListDmdForm();

		//명세서 일련번호 리스트 셋팅
		setComboListSpecForm();

		try {
			// If either list is empty, firstElement throws NoSuchElementException, which is caught
			// and logged here, so the form is still shown.
			loadForm(dmdnoList.firstElement(), specnoList.firstElement());
		} catch (Exception e1) {
			logger.error("청구번호에 해당되는 자료 불러오기  설정 오류 err msg : " + e1.getMessage());
		}

		form.viewForm();
	}

	/**
	 * Scans the files in fixed order 1 to 5 and assigns all five position maps; getSpecSeqNoList
	 * and getChoiceData rely on every map being set.
	 */
	public  void getDmdNoList(){

			searchDmdNoList(spFileName1);
	        searchDmdNoList(spFileName2);
	        searchDmdNoList(spFileName3);
	        searchDmdNoList(spFileName4);
	        searchDmdNoList(spFileName5);


	}

	public void searchDmdNoList(String filename){
		int standard = Integer.parseInt(filename.substring(5, 6));
		switch(standard){
			// Each branch stores the map returned for its file; a digit outside 1 to 5 leaves
			// every map unchanged.
			case 1 : dmdnoKeyMap1 = dao.getSamPosKey(dir,filename,dmdnoStrtPos,dmdnoLen,dmdnoList);
					break;
			case 2 : dmdnoKeyMap2 = dao.getSamPosKey(dir,filename,dmdnoStrtPos,dmdnoLen,dmdnoList);
					break;
			case 3 : dmdnoKeyMap3 = dao.getSamPosKey(dir,filename,dmdnoStrtPos,dmdnoLen,dmdnoList);
					break;
			case 4 : dmdnoKeyMap4 = dao.getSamPosKey(dir,filename,dmdnoStrtPos,dmdnoLen,dmdnoList);
					break;
			case 5 : dmdnoKeyMap5 = dao.getSamPosKey(dir,filename,dmdnoStrtPos,dmdnoLen,dmdnoList);
					break;
		}

	}

	public  void getSpecSeqNoList(String dmdNo){


		// Cleared before the five files are read, so serials from a previously selected claim
		// number do not remain.
		specnoList = new Vector<String>();

		searchSpecSeqNoList(spFileName1,dmdNo);
        searchSpecSeqNoList(spFileName2,dmdNo);
        searchSpecSeqNoList(spFileName3,dmdNo);
        searchSpecSeqNoList(spFileName4,dmdNo);
        searchSpecSeqNoList(spFileName5,dmdNo);

	}
	public void searchSpecSeqNoList(String filename,String dmdNo){

		int standard = Integer.parseInt(filename.substring(5, 6));
		switch(standard){
			case 1 : fpos = dmdnoKeyMap1.get(dmdNo);
					break;
			case 2 : fpos = dmdnoKeyMap2.get(dmdNo);
					break;
			case 3 : fpos = dmdnoKeyMap3.get(dmdNo);
					break;
			case 4 : fpos = dmdnoKeyMap4.get(dmdNo);
					break;
			case 5 : fpos = dmdnoKeyMap5.get(dmdNo);
					break;
		}
		// A claim number absent from this file's map gives null, and the file adds no serial
		// numbers.
		if(fpos != null){
			String specnodata = null;
			String str = null;
			tempList = dao.getPosEndData(dir, filename, dmdnoStrtPos, dmdnoLen,fpos,dmdNo);
        	ite = tempList.iterator();
        	while(ite.hasNext()){

        		str = ite.next();
        		if(filename.substring(5, 6).equals("1")){
            		specnodata = str.substring(specnoStrtPos,specnoStrtPos+specnoLen);
            	} else {
            		specnodata = str.substring(specnoStrtPos2,specnoStrtPos2+specnoLen);
            	}
        		// A serial found on several lines or in several files is listed once, in the order
        		// first seen.
        		if(!specnoList.contains(specnodata)){
                	specnoList.add(specnodata);
                }
        	}


		}

	}

	/**
	 * 구역별 폼에 청구번호 리스트 셋팅
	 * @category 건보질평 067자료 조회화면
	 */
	public void setComboListDmdForm(){
		form.setComboListDmd(this.dmdnoList);
	}
	/**
	 * 구역별 폼에 명세서 일련번호 리스트 셋팅
	 * @category 건보질평 067자료 조회화면
	 */
	public void setComboListSpecForm(){
		form.setComboListSpec(this.specnoList);
	}
	/**
	 * 구역별 자료 로딩
	 * @category 건보질평 067자료 조회화면
	 */
	public void loadForm(String dmdNo,String dtlNo) throws Exception{
		// Fills the form sections in file order, handing each section only the rows that match
		// both numbers.
		getChoiceData(spFileName1,dmdNo,dtlNo);
        getChoiceData(spFileName2,dmdNo,dtlNo);
        getChoiceData(spFileName3,dmdNo,dtlNo);
        getChoiceData(spFileName4,dmdNo,dtlNo);
        getChoiceData(spFileName5,dmdNo,dtlNo);
	}

	/**
	 * 조건 데이터 불러오기
	 * @param         String dtlNo 명세서 일련번호
	 * @category 건보질평 067자료 조회화면
	 */
	public void getChoiceData(String filename,String dmdNo,String dtlNo) throws Exception{
    	int standard = Integer.parseInt(filename.substring(5, 6));
		switch(standard){
			case 1 : fpos = dmdnoKeyMap1.get(dmdNo);
					break;
			case 2 : fpos = dmdnoKeyMap2.get(dmdNo);
					break;
			case 3 : fpos = dmdnoKeyMap3.get(dmdNo);
					break;
			case 4 : fpos = dmdnoKeyMap4.get(dmdNo);
					break;
			case 5 : fpos = dmdnoKeyMap5.get(dmdNo);
					break;
		}

    	String specno = null;
        Vector<String> listRowData = new Vector<String>();
        tempList = dao.getPosEndData(dir, filename, dmdnoStrtPos, dmdnoLen,fpos,dmdNo);
        ite = tempList.iterator();
        while(ite.hasNext()){

            String str = ite.next();
        	// Uses the same offsets as searchSpecSeqNoList; a line is kept only when its serial
        	// field equals dtlNo exactly, e.g. dtlNo "00001" with file 1 keeps lines whose
        	// characters 22 to 26 are "00001".
        	if(filename.substring(5, 6).equals("1")){
            	specno = str.substring(specnoStrtPos,specnoStrtPos+specnoLen);
            	if(dtlNo.equals(specno)){
            		listRowData.add(str);
            	}
            } else {
            	specno = str.substring(specnoStrtPos2,specnoStrtPos2+specnoLen);
            	if(dtlNo.equals(specno)){
            		listRowData.add(str);
            	}
            }

        }
        // Only the form update is guarded here; exceptions from the DAO read or substring above
        // propagate to the caller.
        try {
        	standard = Integer.parseInt(filename.substring(5, 6));
    		switch(standard){
    			case 1 : form.setForm1(listRowData);
    					 break;
    			case 2 : form.setForm2(listRowData);
    					 break;
    			case 3 : form.setForm3(listRowData);
    					 break;
    			case 4 : form.setForm4(listRowData);
    					 break;
    			case 5 : form.setForm5(listRowData);
    					 break;
    		}

		} catch (Exception e) {
			logger.error("getChoiceData() Error Message : " + e.getMessage());
		}
	}


	/**
	 * 067자료 파일에 대한 경로명을 반환한다.
	 * return String dir 067자료파일경로명
	 */
	public String getDir() {
		return dir;
	}


	/**
	 * 자료를 엑셀로 저장한다.
	 *
	 * @param dir  	        엑셀 파일을 저장할 경로
	 * @param fname			파일 이름
	 * @param data1-5		데이터 리스트
	 */
	public void saveExcelFile(String  dir, String fname,ArrayList<String> data1,ArrayList<String> data2,
        ArrayList<String> data3,ArrayList<String> data4,ArrayList<String> data5
        ,String dmdNo,String specSeqNo) {

		// The dir parameter shadows the static dir field, so the workbook goes where the caller
		// chooses, named fname plus ".xls".
		excel = new File(dir,fname+".xls").getAbsolutePath();
		// 엑셀 워크북을 만든다.
		HSSFWorkbook wb = new HSSFWorkbook();
		ExcelCom ex = ExcelCom.getCom();
		// Styles used below: "title" for the heading, "common" for header cells and "cell" for
		// data cells.
		Map<String, HSSFCellStyle> styles = ex.createStyles(wb);

		// 워크 시트를 만든다.
		HSSFSheet sheet = wb.createSheet("보건 요양급여(의료급여)비용 명세서(ver.067)");

		// 31 headers for the general section; the index checks in the layout loop below refer to
		// positions in this array.
		String[] title1 = {"서식번호", "요양기관기호", "가입자(세대주)성명",
						   "증번호(보장시설기호)", "수진자성명", "수진자주민등록번호",
						   "진료과목", "보장기관기호", "의료급여종별구분",
							"공상등구분", "코드", "접수번호","명세서일련번호",
							"사유코드","최초입원개시일", "당월요양개시일(내원일자)",
							"당월요양급여일수(투약일수포함)","입원일수/내원(방문)횟수",
							"진찰횟수","투약일수","물리치료일수", "야간/공휴구분","다태아 구분","재료및약제(실구입가)",
							"재료및약제(품목구분)","요양급여비용총액", "본인일부부담금",
							"청구액","지원금","진료비총액","보훈청구액"};

		String[] title2 = {"상병분류구분", "상병분류기호", "치식구분:우상", "좌상", "우하", "좌하"};

		String[] title3 = {"항","목", "줄", "코드구분", "코드", "단가", "일투(1일투여량,투여횟수),인정횟수",
				  "총투(총투여량,투여횟수),인정횟수", "금액"};

		String[] title4 = {"처방전발급번호", "처방일수", "반복조제횟수","줄번호","코드구분",
						   "코드", "1회투약량", "1일투여횟수", "총투약일수","급여구분"};

		String[] title5 = {"발생단위구분", "처방전발급번호", "줄번호", "특정내역구분", "특정내역"};


		// 제목 부분
		HSSFRow titleRow = sheet.createRow(0);  // 0부터 시작

		// 열 셀을 만든다.
		titleRow.setHeightInPoints(35);  // 제목 셀의 높이
		HSSFCell titleCell = titleRow.createCell(0);
		ex.setText(ex.getCell(sheet,0,0), fname);  // 제목 셀에 넣기
		titleCell.setCellStyle(styles.get("title"));   // 서식 지정
		// Merges columns 0 to 11, the same width that every section below fills.
		sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, 11));  // 제목 셀로부터 병합


		// 청구번호
		ex.setText(ex.getCell(sheet,1,0), "청구번호");
		ex.setText(ex.getCell(sheet,1,1), dmdNo);
		ex.setText(ex.getCell(sheet,1,2), "명일련번호");
		ex.setText(ex.getCell(sheet,1,3), specSeqNo);
		ex.getCell(sheet,1,0).setCellStyle(styles.get("common"));
		ex.getCell(sheet,1,2).setCellStyle(styles.get("common"));
		ex.getCell(sheet,1,1).setCellStyle(styles.get("cell"));
		ex.getCell(sheet,1,3).setCellStyle(styles.get("cell"));

		// row and p track the header row and column of the next general field; each field uses two
		// rows, header at row and value at row+1, as the style calls in the loop show.
		int row = 2;  // 시작 행
		int p = 0;    // 시작 열

		// 일반내역 - 테이블 1개
		ex.setText(ex.getCell(sheet,4,0), " * 일반내역");

		// 필드명
		row++;
		// Traced from row 3: index 0 moves to row 5, column 0; indexes 1 to 4 run along row 5 and
		// 5 to 9 along row 7; index 10 steps back to row 5 at column 7 with the 청구구분 label in row
		// 4; index 15 returns to row 7; index 18 starts row 9 and index 25 starts row 11, where
		// the loop ends.
		for(int i=0; i<title1.length; i++) {
			if(i == 10) {     // 코드
				// Rewinding two rows lets indexes 10 to 14 continue to the right of the first
				// band, at columns 7 to 11 of row 5.
				row -= 2;
				ex.setText(ex.getCell(sheet,row-1,p), " * 청구구분");
				ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				++p;
			} else if(i == 0 || i == 18) { // 서식번호,진찰횟수
				row += 2;
				p = 0;
				ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				++p;
			} else if(i == 5 || i == 25) {
				row += 2;
				p = 0;
				ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				ex.getCell(sheet,row,p+1).setCellStyle(styles.get("common"));
				ex.getCell(sheet,row+1,p+1).setCellStyle(styles.get("cell"));

				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p+1));    // 필드명 병합
				sheet.addMergedRegion(new CellRangeAddress(row+1, row+1, p, p+1));    // 데이터 병합

				p += 2;
			}
			else if(i == 15) {
				row += 2;

				// p is 12 after index 14, so subtracting 5 puts index 15 at column 7, under index
				// 10.
				p = p-5;
				ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				ex.getCell(sheet,row,p+1).setCellStyle(styles.get("common"));
				ex.getCell(sheet,row+1,p+1).setCellStyle(styles.get("cell"));

				sheet.addMergedRegion(new CellRangeAddress(row, row, p, p+1));    // 필드명 병합
				sheet.addMergedRegion(new CellRangeAddress(row+1, row+1, p, p+1));    // 데이터 병합

				p += 2;
			}
			else {
				ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles.get("common"), styles.get("cell"));
				// These indexes take two columns: header and value are each merged across p and
				// p+1, and p advances by two instead of one.
				if(i == 1 ||
				   i == 3 ||
				   i == 7 ||
				   i == 16 ||
				   i == 20 ||
				   i == 21 ||
				   i == 22 ||
				   i == 23 ||
				   i == 24 ||
				   i == 26 ||
				   i == 27 ||
				   i == 28 ||
				   i == 29 ||
				   i == 30 ){

					for(int j=0; j<2; j++) {
						ex.getCell(sheet,row,p+j).setCellStyle(styles.get("common"));
						ex.getCell(sheet,row+1,p+j).setCellStyle(styles.get("cell"));
					}

					sheet.addMergedRegion(new CellRangeAddress(row, row, p, p+1));    // 필드명 병합
					sheet.addMergedRegion(new CellRangeAddress(row+1, row+1, p, p+1));    // 데이터 병합

					p += 1;
				}
				p += 1;
			}
		}

		// 상병 내역
		row += 3;
		ex.setText(ex.getCell(sheet,row,0), " * 상병내역");

		row++;
		for(int i=0; i<title2.length; i++) {
			// Each of the six headers spans columns i*2 and i*2+1, together covering columns 0 to
			// 11.
			ex.setText(ex.getCell(sheet,row,i*2), title2[i]);
			for(int j=0; j<2; j++) {
				ex.getCell(sheet,row,i*2+j).setCellStyle(styles.get("common"));   // 필드명 서식
			}

			sheet.addMergedRegion(new CellRangeAddress(row, row, i*2, i*2+1));    // 필드명 병합
		}

		row++;
		// The returned row becomes the start of the next section, so every later section's
		// position depends on it.
		row = ex.makeMergeCell(data2, 6, 2, row, sheet, styles.get("cell"));
		row++;

		// 진료내역
		ex.setText(ex.getCell(sheet,row,0)," * 진료내역");
		row++;

		for(int i=0; i<title3.length; i++) {
			// The last header, at column 8, spans columns 8 to 11 so the section matches the title
			// width.
			if(i == title3.length-1) {  // 금액은 4칸 병합.
				ex.setText(ex.getCell(sheet,row,i),title3[i]);

				for(int j=0; j<4; j++) {
					ex.getCell(sheet,row,i+j).setCellStyle(styles.get("common"));
				}

				sheet.addMergedRegion(new CellRangeAddress(row, row, i, i+3));    // 필드명 병합
			} else {
				ex.setText(ex.getCell(sheet,row,i) ,title3[i]);
				ex.getCell(sheet,row,i).setCellStyle(styles.get("common"));
			}
		}

		row++;
		// The 8 and 3 passed here equal the start column and added width of the 금액 header merge
		// above.
		row = ex.mergeSelectCell(data3, 9, row, 8, 3, 1, sheet, styles.get("cell"));
		row++;

		// 처방전발급내역
		ex.setText(ex.getCell(sheet,row,0), " * 처방전발급내역");
		row++;

		for(int i=0; i<title4.length; i++) {
			if(i == 0) {  // 처방전발급번호는 3칸 병합.
				ex.setText(ex.getCell(sheet,row,i), title4[i]);

				for(int j=0; j<3; j++) {
					ex.getCell(sheet,row,i+j).setCellStyle(styles.get("common"));
				}

				sheet.addMergedRegion(new CellRangeAddress(row, row, i, i+2));    // 필드명 병합
			} else {
				// The first header fills columns 0 to 2, so each later header is shifted two
				// columns right and the ten headers end at column 11.
				ex.setText(ex.getCell(sheet,row,i+2), title4[i]);
				ex.getCell(sheet,row,i+2).setCellStyle(styles.get("common"));
			}
		}

		row++;

		row = ex.mergeSelectCell(data4, 10, row, 0, 3, 1, sheet, styles.get("cell"));
		row++;




		// 특정내역
		ex.setText(ex.getCell(sheet,row,0), " * 특정내역 기재란");
		row++;
		// Headers take two columns each at i*2, except the last, which starts at column 8 and
		// spans four columns to reach column 11.
		for(int i=0; i<title5.length; i++) {
			if(i == title5.length-1) {   // 특정내역은 4칸 병합.
				ex.setText(ex.getCell(sheet,row,i*2), title5[i]);

				for(int j=0; j<4; j++) {
					ex.getCell(sheet,row,i*2+j).setCellStyle(styles.get("common"));
				}

				sheet.addMergedRegion(new CellRangeAddress(row, row, i*2, i*2+3));    // 필드명 병합
			} else {
				ex.setText(ex.getCell(sheet,row,i*2), title5[i]);

				for(int j=0; j<2; j++) {
					ex.getCell(sheet,row,i*2+j).setCellStyle(styles.get("common"));
				}

				sheet.addMergedRegion(new CellRangeAddress(row, row, i*2, i*2+1));    // 필드명 병합
			}
		}
		row++;
		row = ex.mergeSelectCell(data5, 5, row, 4, 3, 2, sheet, styles.get("cell"));
		row++;

		// Bounded by title4.length, so only columns 0 to 9 are auto-sized and widened; column 0
		// gains 800 and the others 2000 width units, each 1/256 of a character in POI.
		for(int i=0; i<title4.length; i++) {
			sheet.autoSizeColumn((short) i);
			if(i == 0)
				sheet.setColumnWidth(i, sheet.getColumnWidth(i)+800);
			else
				sheet.setColumnWidth(i, sheet.getColumnWidth(i)+2000);
		}

		FileOutputStream fileOut = null;
		try {

			// Success is reported only after wb.write returns; an IOException from opening or
			// writing shows the failure message instead.
			fileOut = new FileOutputStream(excel);
			wb.write(fileOut);
			SgMessageHnd.msgCommonView(null, "엑셀저장 성공");
		} catch (IOException e) {
			SgMessageHnd.msgErrorView(null, "엑셀저장 실패");
			logger.error("excel 파일 저장 도중 오류가 발생하였습니다.", e);
		} finally {
			try {
				// fileOut stays null when the stream could not be opened, so there is nothing to
				// close.
				if( fileOut != null) {
					fileOut.close();
				}
			} catch(IOException e) {
				logger.error("excel 파일 FileOutputStream close 도중 오류가 발생하였습니다.");
			}
		}
	}

}
