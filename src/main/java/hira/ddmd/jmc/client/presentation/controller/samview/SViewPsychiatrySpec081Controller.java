/*
 * Reads five fixed-width SAM record files (H040.1 to H040.5) from a chosen directory, fills the
 * claim-number and statement-serial combo boxes, shows each file's rows for the chosen pair in its
 * own form section, and can export one statement to an Excel sheet. init drives the flow: it
 * stores the directory, asks the DAO for a per-file key map for each of the five files while
 * passing every call the same shared dmdnoList, then gathers serials for the first claim number
 * and loads the form. searchSpecSeqNoList and getChoiceData read those key maps, so they need init
 * to have run first. fpos, tempList and ite are instance fields that each lookup overwrites, and
 * dir is static.
 */
package hira.ddmd.jmc.client.presentation.controller.samview;

import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.form.samview.SViewPsychiatrySpec081Frm;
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
*    SpecFile : 정신건강의학과 의료비용명세서(081)
*  Controller. SINGLETON.
*  컨트롤러는 폼을 참조하고, 폼에 데이터를 전달한다.
*
* 정신건강의 명세서인 경우 폼이 5개이므로 파일(H040.1 ~ H040.5)에 따라 폼데이터를 분기한다.
* </pre>
*/
public class SViewPsychiatrySpec081Controller {

	private static final Logger logger = Logger.getLogger(SViewPsychiatrySpec081Controller.class);
	/**
	 * Eager single instance; the constructor is private, so getController is the only way in.
	 */
	private static SViewPsychiatrySpec081Controller controller = new SViewPsychiatrySpec081Controller();
	/**
	 * Replaced by a new form on every init call.
	 */
	private SViewPsychiatrySpec081Frm form;

	 private SviewDAO dao;

	public Vector<String> dmdnoList;
	private Vector<String> specnoList;
	private Vector<String> tempList;
	private Iterator<String> ite;

	/**
	 * Each of the five maps belongs to one file, keyed by claim number with the position string
	 * the DAO returned. It is assigned in searchDmdNoList and stays null until init has run.
	 */
	private HashMap<String, String> dmdnoKeyMap1;
	private HashMap<String, String> dmdnoKeyMap2;
	private HashMap<String, String> dmdnoKeyMap3;
	private HashMap<String, String> dmdnoKeyMap4;
	private HashMap<String, String> dmdnoKeyMap5;

	// 청구번호 파일 구분자 및 Key 데이터 위치값
	// SPEC FIle name ※
	String spFileName1 = "H040.1";
	String spFileName2 = "H040.2";
	String spFileName3 = "H040.3";
	String spFileName4 = "H040.4";
	String spFileName5 = "H040.5";

	/**
	 * Scratch value reused by both lookups. Each switch overwrites it before the DAO call that
	 * reads it.
	 */
	private String fpos;
	/**
	 * The claim number is read as substring(0, 10) of a record, and these two values are also
	 * handed to the DAO.
	 */
	int dmdnoStrtPos = 0; // 청구번호 시작 index
	int dmdnoLen = 10; // 청구번호 길이

	// 명세서 데이터 필터링 Start Index
	int specnoStrtPos = 10; // 명일련번호 시작 index
	/**
	 * The statement serial sits right after the claim number: substring(10, 15) of each record.
	 */
	int specnoLen = 5; // 명일련번호 길이

	/**
	 * Absolute path of the workbook written by the most recent saveExcelFile call.
	 */
	private String excel;
	
    /**
     * Static, so every user of the singleton shares it. saveExcelFile has its own dir parameter,
     * which hides this field.
     */
    static String dir;

	/**
	 * constructor
	 */
	private SViewPsychiatrySpec081Controller() {
	}

	/**
	 * Singleton
	 *
	 * @return controller
	 */
	public static SViewPsychiatrySpec081Controller getController() {
		return controller;
	}

	/**
	 * 파일 경로를 설정하고 청구번호/명일련번호 목록을 불러와 폼을 띄운다.
	 */
	public void init(String filePath) {
		this.form = new SViewPsychiatrySpec081Frm();
		dao = new SviewDAO();
	
		// Must be set before getDmdNoList, because every DAO call below reads dir.
		dir = filePath;
		
		dmdnoList = new Vector<String>();
		getDmdNoList();

		// choice global variable init
		if (dmdnoList.size() > 0) {
			// Serials are collected for the first claim number so the serial combo matches the
			// claim that loadForm shows.
			getSpecSeqNoList(dmdnoList.firstElement());
		} else {
			// With no claim numbers, an empty list still gives setComboListSpecForm a non-null
			// Vector.
			this.specnoList = new Vector<String>();
		}

		setComboListDmdForm();
		setComboListSpecForm();
		try {
			// firstElement throws NoSuchElementException on an empty Vector. The catch logs it,
			// and the form is still shown below without loaded data.
			loadForm(dmdnoList.firstElement(), specnoList.firstElement());
		} catch (Exception e1) {
			logger.error("청구번호에 해당되는 자료 불러오기  설정 오류 err msg : " + e1.getMessage());
		}
		form.viewForm();

	}

	/**
	 * 1단계. 청구번호 셋팅할때 필요한 데이터 셋팅
	 */
	public void getDmdNoList() {
		// 청구번호 filter
		searchDmdNoList(spFileName1);
		searchDmdNoList(spFileName2);
		searchDmdNoList(spFileName3);
		searchDmdNoList(spFileName4);
		searchDmdNoList(spFileName5);

	}

	/**
	 * 1단계. 청구번호 searcher 메쏘드
	 *
	 * @param filename
	 */
	public void searchDmdNoList(String filename) {
		// Character 5 of the file name picks the map. For "H040.3", substring(5, 6) is "3", so
		// case 3 stores dmdnoKeyMap3. A name without a digit there makes parseInt throw
		// NumberFormatException.
		switch (Integer.parseInt(filename.substring(5, 6))) {
			case 1:
				this.dmdnoKeyMap1 = dao.getSamPosKey(dir, filename, dmdnoStrtPos, dmdnoLen, dmdnoList);
				break;
			case 2:
				this.dmdnoKeyMap2 = dao.getSamPosKey(dir, filename, dmdnoStrtPos, dmdnoLen, dmdnoList);
				break;
			case 3:
				this.dmdnoKeyMap3 = dao.getSamPosKey(dir, filename, dmdnoStrtPos, dmdnoLen, dmdnoList);
				break;
			case 4:
				this.dmdnoKeyMap4 = dao.getSamPosKey(dir, filename, dmdnoStrtPos, dmdnoLen, dmdnoList);
				break;
			case 5:
				this.dmdnoKeyMap5 = dao.getSamPosKey(dir, filename, dmdnoStrtPos, dmdnoLen, dmdnoList);
				break;
		}
	}

	/**
	 * 명세서일련번호 목록 생성
	 *
	 * @param dmdNo
	 */
	public void getSpecSeqNoList(String dmdNo) {
		// A fresh list on each call, so serials from an earlier claim number never carry over into
		// the combo.
		specnoList = new Vector<String>();

		// 명일련번호 filter
		searchSpecSeqNoList(spFileName1, dmdNo);
		searchSpecSeqNoList(spFileName2, dmdNo);
		searchSpecSeqNoList(spFileName3, dmdNo);
		searchSpecSeqNoList(spFileName4, dmdNo);
		searchSpecSeqNoList(spFileName5, dmdNo);
	}

	/**
	 * 명세서일련번호 searcher
	 *
	 * @param filename
	 * @param dmdNo
	 */
	public void searchSpecSeqNoList(String filename, String dmdNo) {
		// Same digit rule as searchDmdNoList. A map that is still null, because init has not run,
		// throws NullPointerException here.
		switch (Integer.parseInt(filename.substring(5, 6))) {
			case 1:
				fpos = dmdnoKeyMap1.get(dmdNo);
				break; // 청구번호에 맞는 Bundle Endline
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

		// 해당 청구번호의 Bundle이 없는지 체크
		if (fpos != null) {
			// A null fpos means this file has no bundle for the claim number, so the file adds no
			// serials.
			tempList = dao.getPosEndData(dir, filename, dmdnoStrtPos, dmdnoLen, fpos, dmdNo);
			ite = tempList.iterator();

			while (ite.hasNext()) {
				String str = ite.next();
				// SPEC SEQ No. filtering
				String specnodata = str.substring(specnoStrtPos, specnoStrtPos + specnoLen);
				// Duplicates across records and across files are dropped, and the first-seen order
				// is kept.
				if (!specnoList.contains(specnodata)) {
					specnoList.add(specnodata);
				}
			}
		}
	}

	/**
	 * setComboListDmdForm
	 */
	public void setComboListDmdForm() {
		form.setComboListDmd(dmdnoList);
	}

	/**
	 * setComboListSpecForm
	 */
	public void setComboListSpecForm() {
		form.setComboListSpec(specnoList);
	}

	/**
	 * Form Loader : 청구번호와 명세번호에 따른 SAM 명세서 파일별 데이터를 폼에 설정
	 *
	 * @param dmdNo
	 * @param dtlNo
	 */
	public void loadForm(String dmdNo, String dtlNo) throws Exception {
		getChoiceData(spFileName1, dmdNo, dtlNo);
		getChoiceData(spFileName2, dmdNo, dtlNo);
		getChoiceData(spFileName3, dmdNo, dtlNo);
		getChoiceData(spFileName4, dmdNo, dtlNo);
		getChoiceData(spFileName5, dmdNo, dtlNo);
	}

	/**
	 * 파일별로 명세번호에 맞는 행을 골라 해당 폼에 설정
	 *
	 * @param filename
	 * @param dmdNo
	 * @param dtlNo
	 */
	public void getChoiceData(String filename, String dmdNo, String dtlNo) throws Exception {
		// Same map selection as searchSpecSeqNoList, but fpos is passed on without a null check.
		switch (Integer.parseInt(filename.substring(5, 6))) {
			case 1:
				fpos = dmdnoKeyMap1.get(dmdNo);
				break; // 청구번호에 맞는 Bundle Endline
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

		// Can stay empty if no record has the serial, and the empty Vector is still handed to the
		// form section.
		Vector<String> listRowData = new Vector<String>();
		tempList = dao.getPosEndData(dir, filename, dmdnoStrtPos, dmdnoLen, fpos, dmdNo);
		ite = tempList.iterator();
		while (ite.hasNext()) {
			String str = ite.next();
			// Only records whose characters 10 to 14 equal dtlNo are kept. For example, dtlNo
			// "00003" keeps only rows carrying that serial.
			if (dtlNo.equals(str.substring(specnoStrtPos, specnoStrtPos + specnoLen))) {
				listRowData.add(str);
			}
		}

		// Errors from the form setters are only logged, so the remaining files still load.
		// Exceptions from the DAO call above are not caught here and go to loadForm's caller.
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
			}
		} catch (Exception e) {
			logger.error("getChoiceData() Error Message : " + e.getMessage());
		}

	}

	public String getDir() {
		return dir;
	}
	
    /**
     * Builds one sheet: a title, the claim and serial line, then five sections fed by data1
     * through data5 in the order of title1 through title5, and writes it to dir/fname.xls. row is
     * the running sheet row, and each section moves it forward.
     */
    public void saveExcelFile(String dir, String fname, ArrayList<String> data1, ArrayList<String> data2,
            ArrayList<String> data3, ArrayList<String> data4, ArrayList<String> data5, String dmdNo, String specSeqNo) {//엑셀저장
        this.excel = new File(dir, fname + ".xls").getAbsolutePath();
        HSSFWorkbook wb = new HSSFWorkbook();
        ExcelCom ex = ExcelCom.getCom();
        Map<String, HSSFCellStyle> styles = ex.createStyles(wb);
        HSSFSheet sheet = wb.createSheet("정신건강의학과 의료비용명세서(Ver.081)");

        // 항목별 칼럼이름
        String[] title1 = {"서식번호", "요양기관기호", "사업장(보장기관)기호", "의료급여종별구분", "공상등구분","코드",
                "접수번호", "명세서일련번호", "사유코드", "최초 입원개시일", "당월진료개시일", "가입자(세대주)성명"
                         ,"증번호(보장시설기호)", "수진자성명", "수진자주민등록번호", "당월의료급여일수(투약일수포함)", "내원일수(입원/낮병동)", "내원일"
                         ,"도착,입원경로", "진료결과", "적용수가구분", "보호자", "원내조제 투약일수", "원내처방 총처방일수"
                         ,"요양급여비용총액","본인일부부담금", "청구액", "장애인의료비", "대불금", "비급여총액"
                         ,"진료비총액","보훈청구액", "정신과행위별총액", "약제상한차액총액"};
        String[] title2 = {"상병분류구분","상병분류기호","진료과목"};
        String[] title3 = {"항번호","목번호","줄번호","코드구분","코드","단가","1일투여량","총투여일수","1회투약량"
                         ,"금액","상한가","약제상한차액","변경일"};
        String[] title4 = {"처방전발급번호","처방일수","반복조제횟수","줄번호","코드구분","코드","1회투약량"
                         ,"1일투여횟수","총투약일수"};
        String[] title5 = {"발생단위구분","처방전발급번호","줄번호","특정내역구분","특정내역"};
        
        //메인타이틀//MAIN TITLE
        HSSFRow titleRow = sheet.createRow(0);
        titleRow.setHeightInPoints(35);
        HSSFCell titleCell = titleRow.createCell(0);
        ex.setText(ex.getCell(sheet, 0, 0), fname);
        titleCell.setCellStyle(styles.get("title"));
        // The title spans columns 0 to 12, the same 13 columns as the treatment section (title3)
        // below.
        sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, 12));
        
        //청구번호// 청구번호 sub info 출력
        ex.setText(ex.getCell(sheet, 1, 0), "청구번호");
        ex.setText(ex.getCell(sheet, 1, 1), dmdNo);
        ex.setText(ex.getCell(sheet, 1, 2), "명일련번호");
        ex.setText(ex.getCell(sheet, 1, 3), specSeqNo);
        ex.getCell(sheet, 1, 0).setCellStyle(styles.get("common"));
        ex.getCell(sheet, 1, 2).setCellStyle(styles.get("common"));
        ex.getCell(sheet, 1, 1).setCellStyle(styles.get("cell"));
        ex.getCell(sheet, 1, 3).setCellStyle(styles.get("cell"));
        
        // row starts at 2 because the i == 0 branch adds 2 before drawing. The first title row is
        // therefore 4, under the section heading on row 3.
        int row = 2;
        int p = 0;
        String vdt_str = "";
        ex.setText(ex.getCell(sheet, 3, 0), " * 일반내역");
        // p is the next free column. Column-pair fields with these indexes take two merged
        // columns: 1 to 3, 12, 14, 24, 26, 28 to 30, 32 and 33. Trace: on row 4, fields 0 to 4 end
        // at p = 8, so the heading for field 5 goes at row 3, column 8.
        for (int i = 0; i < title1.length; i++) {
            if (i == 5) {
                ex.setText(ex.getCell(sheet, row - 1, p), " * 청구구분");
                ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles.get("common"), styles.get("cell"));
                p++;
            } else if (i == 17) {
                // Field 17 is drawn differently, as a day strip. Its label and the 1 to 31 header
                // go on the row pair above the current row, in columns 7 to 12.
                String vdt = "1 2 3 4 5 6 7 8 9 10 11 12 13 14 15 16 17 18 19 20 21 22 23 24 25 26 27 28 29 30 31";
                // Trace: field 15 moved row to 8, so row - 2 = 6. On row 6, fields 10 to 14 fill
                // columns 0 to 6, which leaves columns 7 to 12 free for this block.
                ex.setText(ex.getCell(sheet, row - 2, 7), title1[i]);
                ex.getCell(sheet, row - 2, 7).setCellStyle(styles.get("common"));
                sheet.addMergedRegion(new CellRangeAddress(row - 2, row - 1, 7, 7));
                
                ex.setText(ex.getCell(sheet, row - 2, 8), vdt);
                // The raw data1 value goes through alingData before it is written under the day
                // header.
                vdt_str = ex.alingData(data1.get(i));
                ex.setText(ex.getCell(sheet, row - 1, 8), vdt_str);
                
                // Columns 8 to 12 get the header and value styles before the merges below, so the
                // merged areas keep their borders.
                for (int j=1; j < 6; j++){
                    ex.getCell(sheet, row - 2, 7+j).setCellStyle(styles.get("common"));
                    ex.getCell(sheet, row - 1, 7+j).setCellStyle(styles.get("cell"));
                }
                sheet.addMergedRegion(new CellRangeAddress(row - 2, row - 2, 8, 12));
                sheet.addMergedRegion(new CellRangeAddress(row - 1, row - 1, 8, 12));
            } else if (i == 0 || i == 10 || i == 15) {
                // 새 줄에서 시작
                row += 2;//한줄에 한줄 공백을 둔다.
                p = 0;
                ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles.get("common"), styles.get("cell"));
                p++;
            } else if (i == 27) {
                // Field 27 starts a fresh row pair and is laid out two columns wide, which is why
                // p moves on by 2.
                row += 2; // 한 줄 엔터를 형성하고
                p = 0;
                ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles.get("common"), styles.get("cell"));
                for(int j=0 ; j < 2; j++){
                    ex.getCell(sheet, row, p+j).setCellStyle(styles.get("common"));
                    ex.getCell(sheet, row+1, p+j).setCellStyle(styles.get("cell"));
                }
                sheet.addMergedRegion(new CellRangeAddress(row, row, p, p+1));
                sheet.addMergedRegion(new CellRangeAddress(row+1, row+1, p, p+1));
                p += 2; // 다음 Cell ++2칸
            } else {
                // drawVerticalCell writes a field, and the common style goes on row with the cell
                // style on row+1, matching the two-column loop below.
                ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles.get("common"), styles.get("cell"));
                
                if( i == 1 || i == 2 || i == 3 
                        || i == 12 || i == 14  
                        || i == 24 || i == 26 || i == 28 || i == 29 || i == 30 
                        || i == 32 || i == 33 || i == 34 ){//두칸을 설정
                    for(int j=0 ; j < 2; j++){
                        ex.getCell(sheet, row, p+j).setCellStyle(styles.get("common"));
                        ex.getCell(sheet, row+1, p+j).setCellStyle(styles.get("cell"));
                    }
                    sheet.addMergedRegion(new CellRangeAddress(row, row, p, p+1));
                    sheet.addMergedRegion(new CellRangeAddress(row+1, row+1, p, p+1));
                    // Together with the p++ that follows, a two-column field moves p on by 2.
                    p++;//하나 더
                }
                p++;
            }
        }
        
        //상병 내역
        row += 3;
        ex.setText(ex.getCell(sheet, row, 0), " * 상병내역");
        row++;
        for (int i = 0; i < title2.length; i++) {
            // The last diagnosis title spans 5 columns and the others span 4, giving columns 0 to
            // 3, 4 to 7 and 8 to 12.
            if(i == title2.length-1){
                ex.setText(ex.getCell(sheet, row, i*4), title2[i]);
                for(int j=0; j < 5; j++){
                    ex.getCell(sheet, row, i*4 + j).setCellStyle(styles.get("common"));
                }
                sheet.addMergedRegion(new CellRangeAddress(row, row, i*4, i*4+4));
            }else{
                ex.setText(ex.getCell(sheet, row, i*4), title2[i]);
                for(int j=0; j < 4; j++){
                    ex.getCell(sheet, row, i*4 + j).setCellStyle(styles.get("common"));
                }
                sheet.addMergedRegion(new CellRangeAddress(row, row, i*4, i*4+3));
            }
        }
        
        row++;//데이터 Row추가
        // mergeSelectCell returns the row to go on from, which is why row is reassigned.
        row = ex.mergeSelectCell(data2, 3, row, 2, 4, 4, sheet, styles.get("cell"));
        row++;//한탭 추가
        
        //진료내역 
        ex.setText(ex.getCell(sheet, row, 0), " * 진료내역");
        row++;
        for (int i = 0; i < title3.length; i++) {
            ex.setText(ex.getCell(sheet, row, i), title3[i]);
            ex.getCell(sheet, row, i).setCellStyle(styles.get("common"));
        }
        row++;//데이터 Row추가
        
        // makeCell writes data3 thirteen columns wide, one column per title3 entry, and returns
        // the next row.
        row = ex.makeCell(data3, 13, row, sheet, styles.get("cell"));
        
        row++;//한탭 추가
        
        //처방전 발급내역
        ex.setText(ex.getCell(sheet, row, 0), " * 처방전 발급내역");
        row++;
        for (int i = 0; i < title4.length; i++) {
            // The first prescription title spans columns 0 to 4. The other titles are moved 4
            // columns right, so they fill columns 5 to 12.
            if(i == 0){
                ex.setText(ex.getCell(sheet, row, i), title4[i]);
                for(int j=0;j < 5; j++){
                    ex.getCell(sheet, row, i + j ).setCellStyle(styles.get("common"));
                } 
                sheet.addMergedRegion(new CellRangeAddress(row, row, i, i + 4));
            } else {
                ex.setText(ex.getCell(sheet, row, i+4), title4[i]);
                ex.getCell(sheet, row, i + 4).setCellStyle(styles.get("common"));
            }
        }
        row++;//데이터 Row추가
        //row 합치기 + Type과 DrawBox
        row = ex.mergeSelectCell(data4,9, row, 0, 4, 1, sheet, styles.get("cell"));
        
        row++;//한탭 추가
        
        //특정내역 기재란
        ex.setText(ex.getCell(sheet, row, 0), " * 특정내역 기재란");
        row++;
        for (int i = 0; i < title5.length; i++) {
            // The last special-detail title starts at column 4 and spans columns 4 to 12, so this
            // section also ends at column 12.
            if( i == title5.length-1 ){
                ex.setText(ex.getCell(sheet, row, i), title5[i]);
                for (int j=0 ; j < 9 ; j++){
                   ex.getCell(sheet, row, i+j).setCellStyle(styles.get("common"));
                }
                sheet.addMergedRegion(new CellRangeAddress(row, row, i, i + 8));
            } else {
                ex.setText(ex.getCell(sheet, row, i), title5[i]);
                ex.getCell(sheet, row, i).setCellStyle(styles.get("common"));
            }
        }
        
        row++;//데이터 Row추가
        row = ex.mergeSelectCell(data5,5, row, 4, 8, 1, sheet, styles.get("cell"));
        row++;//한탭 추가
        
        // 셀 자동 크기 조절
		for (int i = 0; i < title3.length; i++) {
			sheet.autoSizeColumn((short) i);
			sheet.setColumnWidth(i, (sheet.getColumnWidth(i)) + 1000);
		}
		
		// The success message is shown only after write returns. The stream is closed in finally
		// even when writing fails.
		FileOutputStream fileOut = null;
		try {
			fileOut = new FileOutputStream(excel);
			wb.write(fileOut);
			SgMessageHnd.msgCommonView(null, "엑셀저장 성공");
		} catch (IOException e) {
			SgMessageHnd.msgErrorView(null, "엑셀저장 실패");
			logger.error("excel 파일 저장 도중 오류가 발생하였습니다.", e);
		} finally {
			if (fileOut != null) {
				try {
					fileOut.close();
				} catch (IOException e) {
					logger.error("excel 파일 FileOutputStream close 도중 오류가 발생하였습니다.");
				}
			}
		}
    }

}
