/*
 * Lets a user browse claim records held in five fixed-width files, H024.1 through H024.5, and
 * export one statement to an Excel workbook. init asks SviewDAO for one map per file, keyed by
 * claim number, and collects the claim numbers into dmdnoList. A chosen claim number then yields
 * its statement serial numbers. A chosen pair yields the matching rows of each file, which go to
 * that file's setForm1..setForm5 method on the form. The maps, lists and folder are shared fields,
 * so getDmdNoList must run before any lookup by claim number, and saveExcelFile lays the five data
 * lists out on one sheet in fixed sections.
 */
package hira.ddmd.jmc.client.presentation.controller.samview;

import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.form.samview.SViewDrugSpec085Frm;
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

public class SViewDrugSpec085Controller {

	private static final Logger logger = Logger.getLogger(SViewDrugSpec085Controller.class);

	/**
	 * Single eager instance returned by getController; its state lasts for the whole application
	 * and each init call replaces it.
	 */
	private static SViewDrugSpec085Controller	controller = new SViewDrugSpec085Controller();

	private SViewDrugSpec085Frm form;
	private SviewDAO dao;                  // MODEL

	/**
	 * Claim numbers gathered from all five files; the first entry is the one loaded when the
	 * screen opens.
	 */
	public Vector<String> dmdnoList;
	private Vector<String> specnoList;
	/**
	 * tempList, ite and fpos are scratch state that each lookup overwrites, so a lookup result
	 * must be used before the next call.
	 */
	private Vector<String> tempList;
	private Iterator<String> ite;

	/**
	 * One map per file, chosen by the digit after the dot in the file name; searchDmdNoList fills
	 * each one and the lookups read it with a claim number as key.
	 */
	private HashMap<String, String> dmdnoKeyMap1;
	private HashMap<String, String> dmdnoKeyMap2;
	private HashMap<String, String> dmdnoKeyMap3;
	private HashMap<String, String> dmdnoKeyMap4;
	private HashMap<String, String> dmdnoKeyMap5;

	private SViewDrugSpec085Controller() {}

    public static SViewDrugSpec085Controller getController(){
        return controller;
    }
    /**
     * The sixth character of each name (index 5) selects the map and the form section, so these
     * names must keep a digit in that place.
     */
    String spFileName1 = "H024.1";
	String spFileName2 = "H024.2";
	String spFileName3 = "H024.3";
	String spFileName4 = "H024.4";
	String spFileName5 = "H024.5";

	private String fpos;

	//청구번호정보(Key)의 시작위치, 길이
	int dmdnoStrtPos = 0, dmdnoLen = 10;
	//명세서일련번호정보(Key)의 시작위치, 길이
	int specnoStrtPos = 10, specnoLen = 5;

	private String excel;
	/**
	 * Static and set by init, so every caller shares the folder that the lookups and loaders read
	 * from.
	 */
	static String dir; //default Folder

	/**
	 * Order matters: the maps must exist before serial numbers or rows are looked up, and the
	 * combos are filled before the first claim's data is loaded.
	 */
	public void init(String filePath) {
		form = new SViewDrugSpec085Frm();
		dao = new SviewDAO();
		dir = filePath;
		dmdnoList = new Vector();
		// 청구번호 리스트 가져오기
		getDmdNoList();
		// With no claim numbers, specnoList is left empty and firstElement below throws; the catch
		// turns that into a log entry and the form is still shown.
		if (dmdnoList.size() > 0) {
			// 청구번호에 해당하는 명세서일련번호 리스트 가져오기
			getSpecSeqNoList(dmdnoList.firstElement());
		} else {
			specnoList = new Vector();
		}
		// 청구번호 콤보리스트 세팅
		setComboListDmdForm();
		// 명세서일련번호 콤보리스트 세팅
		setComboListSpecForm();
		// 청구번호에 해당되는 자료 조회
        try {
            loadForm(dmdnoList.firstElement(), specnoList.firstElement());
        } catch (Exception e1) {
            logger.error("청구번호에 해당되는 자료 불러오기  설정 오류 err msg : "+e1.getMessage());
        }
		form.viewForm();
	}

	//청구번호 가져오기(양식별)
	public void getDmdNoList() {
		// 서식1에 해당되는 자료 걸러내기(pos, 청구번호)
		searchDmdNoList(spFileName1);
		// 서식2에 해당되는 자료 걸러내기(pos, 청구번호)
		searchDmdNoList(spFileName2);
		// 서식3에 해당되는 자료 걸러내기(pos, 청구번호)
		searchDmdNoList(spFileName3);
		// 서식4에 해당되는 자료 걸러내기(pos, 청구번호)
		searchDmdNoList(spFileName4);
        // 서식5에 해당되는 자료 걸러내기(pos, 청구번호)
        searchDmdNoList(spFileName5);
	}

	//양식별 청구번호정보 리스트 만들기
	public void searchDmdNoList(String filename) {
		// For "H024.3", substring(5, 6) is "3", so case 3 stores into dmdnoKeyMap3; a name without
		// a digit there would throw NumberFormatException.
		switch (Integer.parseInt(filename.substring(5, 6))) {
		case 1: dmdnoKeyMap1 = dao.getSamPosKey(dir, filename, dmdnoStrtPos, dmdnoLen, dmdnoList); break;
		case 2: dmdnoKeyMap2 = dao.getSamPosKey(dir, filename, dmdnoStrtPos, dmdnoLen, dmdnoList); break;
		case 3: dmdnoKeyMap3 = dao.getSamPosKey(dir, filename, dmdnoStrtPos, dmdnoLen, dmdnoList); break;
		case 4: dmdnoKeyMap4 = dao.getSamPosKey(dir, filename, dmdnoStrtPos, dmdnoLen, dmdnoList); break;
        case 5: dmdnoKeyMap5 = dao.getSamPosKey(dir, filename, dmdnoStrtPos, dmdnoLen, dmdnoList); break;
		}
	}

	//선택된 청구번호에 해당하는 명세서일련번호 정보 가져오기
	public void getSpecSeqNoList(String dmdNo) {
		// Reset so that serial numbers of a previously selected claim don't remain.
		specnoList = new Vector();
		// 서식1에 해당되는 자료 걸러내기(pos, 청구번호)
		searchSpecSeqNoList(spFileName1, dmdNo);
		// 서식2에 해당되는 자료 걸러내기(pos, 청구번호)
		searchSpecSeqNoList(spFileName2, dmdNo);
		// 서식3에 해당되는 자료 걸러내기(pos, 청구번호)
		searchSpecSeqNoList(spFileName3, dmdNo);
		// 서식4에 해당되는 자료 걸러내기(pos, 청구번호)
		searchSpecSeqNoList(spFileName4, dmdNo);
		// 서식5에 해당되는 자료 걸러내기(pos, 청구번호)
		searchSpecSeqNoList(spFileName5, dmdNo);
	}

	//양식별 청구번호에 해당하는 명세서일련번호 파일 위치 조회
	public void searchSpecSeqNoList(String filename, String dmdNo) {
		// Needs getDmdNoList to have filled all five maps first; a null map here throws
		// NullPointerException.
		switch (Integer.parseInt(filename.substring(5, 6))) {
		case 1: fpos = dmdnoKeyMap1.get(dmdNo); break;
		case 2: fpos = dmdnoKeyMap2.get(dmdNo); break;
		case 3: fpos = dmdnoKeyMap3.get(dmdNo); break;
		case 4: fpos = dmdnoKeyMap4.get(dmdNo); break;
		case 5: fpos = dmdnoKeyMap5.get(dmdNo); break;
		}
		// A null position means this file has no rows for the claim, so it adds nothing.
		if (fpos != null) {
			//선택된 청구번호의 명세서일련번호 정보 가져오기
			tempList = dao.getPosEndData(dir, filename, dmdnoStrtPos, dmdnoLen, fpos, dmdNo);
			ite = tempList.iterator();
			while (ite.hasNext()) {
				String str = ite.next();
				// Rows must be at least 15 characters long; for a row starting "123456789000042",
				// the serial is "00042". Duplicates across files are dropped, so the list keeps
				// the order in which serials are first seen.
				String specnodata = str.substring(specnoStrtPos, specnoStrtPos + specnoLen);
				if (!specnoList.contains(specnodata)) {
					specnoList.add(specnodata);
				}
			}
		}
	}

	public void setComboListDmdForm() {
		form.setComboListDmd(dmdnoList);
	}

	public void setComboListSpecForm() {
		form.setComboListSpec(specnoList);
	}

	// dmdNo : 청구번호
	// dtlNo : 명세서일련번호
	public void loadForm(String dmdNo, String dtlNo) throws Exception {
		getChoiceData(spFileName1, dmdNo, dtlNo);
		getChoiceData(spFileName2, dmdNo, dtlNo);
		getChoiceData(spFileName3, dmdNo, dtlNo);
		getChoiceData(spFileName4, dmdNo, dtlNo);
        getChoiceData(spFileName5, dmdNo, dtlNo);
	}

	/**
	 * Runs once per file from loadForm, looking up the claim's position the same way as
	 * searchSpecSeqNoList.
	 */
	public void getChoiceData(String filename, String dmdNo, String dtlNo) throws Exception {
		switch (Integer.parseInt(filename.substring(5, 6))) {
		case 1: fpos = dmdnoKeyMap1.get(dmdNo); break;
		case 2: fpos = dmdnoKeyMap2.get(dmdNo); break;
		case 3: fpos = dmdnoKeyMap3.get(dmdNo); break;
		case 4: fpos = dmdnoKeyMap4.get(dmdNo); break;
        case 5: fpos = dmdnoKeyMap5.get(dmdNo); break;
		}
		// Collects the rows of this file whose serial field equals dtlNo; an empty vector is still
		// passed to the form.
		Vector listRowData = new Vector();
		// 선택된 청구번호의 명세서일련번호 정보 가져오기
		tempList = dao.getPosEndData(dir, filename, dmdnoStrtPos, dmdnoLen, fpos, dmdNo);
		ite = tempList.iterator();
		while (ite.hasNext()) {
			String str = ite.next();
			if (dtlNo.equals(str.substring(specnoStrtPos, specnoStrtPos + specnoLen))) {
				listRowData.add(str);
			}
		}
		// A failure inside a setForm method is logged and doesn't stop loadForm from handling the
		// remaining files; failures before this point propagate to the caller.
		try {
			switch (Integer.parseInt(filename.substring(5, 6))) {
			case 1: form.setForm1(listRowData); break;
			case 2: form.setForm2(listRowData); break;
			case 3: form.setForm3(listRowData); break;
			case 4: form.setForm4(listRowData); break;
            case 5: form.setForm5(listRowData); break;
			}
		} catch (Exception e) {
            logger.error("getChoiceData() Error Message : "+e.getMessage());
		}
	}

	public String getDir() {
		return dir;
	}

    public void saveExcelFile (String dir, String fname, ArrayList<String> data1, ArrayList<String> data2
    		, ArrayList<String> data3, ArrayList<String> data4, ArrayList<String> data5, String dmdNo, String specSeqNo){
    	// The dir parameter shadows the static folder, so the workbook goes wherever the caller
    	// says, named fname plus ".xls".
    	excel = new File(dir, fname+".xls").getAbsolutePath();

        HSSFWorkbook wb = new HSSFWorkbook();
        ExcelCom ex = ExcelCom.getCom();

        Map<String, HSSFCellStyle> styles = ex.createStyles(wb);

        HSSFSheet sheet = wb.createSheet("약국 요양급여 비용명세서(Ver.085)");

        String[] title1 = {"서식번호", "요양기관(의료급여기관)기호", "사업장(보장기관)기호", "의료급여종별구분", "공상 등 구분", "코드", "접수번호",
        		"명세서일련번호", "사유코드", "가입자(세대주)성명", "증번호", "수진자성명", "수진자주민등록번호", "처방전발급기관기호", "조제투약일자",
        	    "요양급여일수(투약일수)", "요양급여비용총액1", "본인일부부담금", "청구액", "지원금", "요양급여비용총액2,진료비총액", "보훈 청구액", "약제상한차액총액",
        	    "수진자요양급여비용총액", "건강보험100/100본인부담금총액", "보훈 본인일부부담금"
        };
        String[] title2 = { "항", "목", "줄", "코드구분", "코드", "단가", "1일투약량,투약(실시)횟수", "총투약일수(실시횟수)", "1회투약량",
                "금액", "상한가", "약제상한차액", "조제구분" };
        String[] title3 = { "처방전발급번호", "사용기간", "반복조제횟수", "줄번호", "코드구분", "코드", "1회투약량", "1일투여횟수", "총투약일수" };
        String[] title4 = {"발생단위구분", "처방전발급번호", "줄번호", "특정내역구분", "특정내역" };

        // Row 0 carries fname as a title merged across columns 0 to 12, the width that every
        // section below uses.
        HSSFRow r = sheet.createRow(0);
        r.setHeightInPoints(35);
        HSSFCell c = r.createCell(0);
        ex.setText(ex.getCell(sheet, 0, 0), fname);
        c.setCellStyle(styles.get("title"));
        sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, 12));

        // 청구번호, 명세서일련번호
        ex.setText(ex.getCell(sheet, 1, 0), "청구번호"); ex.setText(ex.getCell(sheet, 1, 1), dmdNo);
        ex.setText(ex.getCell(sheet, 1, 2), "명일련번호"); ex.setText(ex.getCell(sheet, 1, 3), specSeqNo);
        ex.getCell(sheet, 1, 0).setCellStyle(styles.get("common"));
        ex.getCell(sheet, 1, 2).setCellStyle(styles.get("common"));
        ex.getCell(sheet, 1, 1).setCellStyle(styles.get("cell"));
        ex.getCell(sheet, 1, 3).setCellStyle(styles.get("cell"));

        // 서식1 - 일반내역
        int row = 2, p;
        // The general section is drawn in three bands of header and value rows. At i == 0, 9 and
        // 17 the code moves two rows down and restarts at column 0, giving bands at rows 5, 7 and
        // 9. Field 5 also gets a sub-label on the row above its header.
        ex.setText(ex.getCell(sheet, 4, 0), " * 일반내역"); row += 1; p = 0;
        for (int i = 0; i < title1.length; i++) {
                       if (i == 5) {
                        ex.setText(ex.getCell(sheet, row-1, p), " * 청구구분");
                               ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles.get("common"), styles.get("cell"));
                               p = p + 1;
                       } else if (i == 0 || i == 9 || i == 17){
            row += 2; p = 0;
            ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles.get("common"), styles.get("cell"));
            p = p + 1;
        } else {
            ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles.get("common"), styles.get("cell"));
            // These wider fields take two columns, with the header row and value row merged in
            // pairs, so p advances by two. Traced through, each band ends by column 10, which
            // leaves 11 and 12 free for the diagnosis list.
            if (i == 1 || i == 2 || i == 12 || i == 15 || i == 16 || i == 20 || i == 23){
                for (int j = 0; j < 2; j++) {
                       ex.getCell(sheet, row, p+j).setCellStyle(styles.get("common"));
                       ex.getCell(sheet, row+1, p+j).setCellStyle(styles.get("cell"));
                }
	            sheet.addMergedRegion(new CellRangeAddress(row, row, p, p+1));
	            sheet.addMergedRegion(new CellRangeAddress(row+1, row+1, p, p+1));
            p += 1;
            }
            p += 1;
        }
    }

        // 서식1 - 상병정보
        int row2 = 5;
        ex.setText(ex.getCell(sheet, row2, 11), "상병분류기호");
        ex.getCell(sheet, row2, 11).setCellStyle(styles.get("header"));
        ex.getCell(sheet, row2, 12).setCellStyle(styles.get("header"));
        sheet.addMergedRegion(new CellRangeAddress(row2, row2, 11, 12));
        row2 += 1; int k = 0;
        if (data2 != null){
        for (; k < data2.size(); k++) {
        	ex.setText(ex.getCell(sheet, row2, 11), data2.get(k));
        	ex.getCell(sheet, row2, 11).setCellStyle(styles.get("cell"));
        	ex.getCell(sheet, row2, 12).setCellStyle(styles.get("cell"));
            sheet.addMergedRegion(new CellRangeAddress(row2, row2, 11, 12));
        	row2 += 1;
        }
        }

        // 서식2 - 조제투약내역
        row++; row += 2;
        ex.setText(ex.getCell(sheet, row, 0), " * 조제투약내역"); row += 1;
        for (int i = 0; i < title2.length; i++) {
        	ex.setText(ex.getCell(sheet, row, i), title2[i]);
        	ex.getCell(sheet, row, i).setCellStyle(styles.get("common"));
        }
        row += 1;
        // makeCell returns the row the next section starts from, as mergeSelectCell does below.
        row = ex.makeCell(data3, 13, row, sheet, styles.get("cell"));

        // 서식3 - 처방내역
        row++;
        ex.setText(ex.getCell(sheet, row, 0), " * 처방내역");
        row += 1;
        for (int i = 0; i < title3.length; i++) {
            if (i == 0) {
            	ex.setText(ex.getCell(sheet, row, i), title3[i]);
            	for (int j = 0; j < 5; j++){
                    ex.getCell(sheet, row, i+j).setCellStyle(styles.get("common"));
            	}
	            // The first prescription header spans columns 0 to 4, so the remaining eight
	            // headers start at column 5 and end at 12.
	            sheet.addMergedRegion(new CellRangeAddress(row, row, i, i+4));
            } else {
            	ex.setText(ex.getCell(sheet, row, i+4), title3[i]);
            	ex.getCell(sheet, row, i+4).setCellStyle(styles.get("common"));
            }
        }
        row += 1;
        row = ex.mergeSelectCell(data4, 9, row, 0, 4, 1, sheet, styles.get("cell"));

        // 서식4 - 특정내역 기재란
        row++;
        ex.setText(ex.getCell(sheet, row, 0), " * 특정내역 기재란");
        row += 1;
        // The first four headers of the specific-details section take two columns each (0-1, 2-3,
        // 4-5, 6-7) and the last spans 8 to 12.
        for (int i = 0; i < title4.length; i++) {
        	if (i == title4.length-1){
        		ex.setText(ex.getCell(sheet, row, i*2), title4[i]);
            	for (int j = 0; j < 5; j++){
            		ex.getCell(sheet, row, i*2+j).setCellStyle(styles.get("common"));
            	}
            	sheet.addMergedRegion(new CellRangeAddress(row, row, i*2, i*2+4));
        	} else {
        		ex.setText(ex.getCell(sheet, row, i*2), title4[i]);
            	for (int j = 0; j < 2; j++){
            		ex.getCell(sheet, row, i*2+j).setCellStyle(styles.get("common"));
            	}
            	sheet.addMergedRegion(new CellRangeAddress(row, row, i*2, i*2+1));
        	}
        }
        row += 1;
        row = ex.mergeSelectCell(data5, 5, row, 4, 4, 2, sheet, styles.get("cell"));
        row += 1;

        // Only the 13 columns of the dispensing table are sized. Widths are in 1/256 of a
        // character, so columns 0, 2, 4, 5 and 10 get about eight extra characters and the rest
        // about four.
        for (int i = 0; i < title2.length; i++) {
        	if (i == 0 || i == 2 || i == 4 || i == 5 || i == 16 || i == 10){
    		    sheet.autoSizeColumn((short) i);
                sheet.setColumnWidth(i, sheet.getColumnWidth(i) + 2000);
            } else {
            	sheet.autoSizeColumn((short) i);
                sheet.setColumnWidth(i, sheet.getColumnWidth(i) + 1000);
            }
        }

        // The success message appears only after write returns. Any IOException shows an error
        // dialog and is logged, and the stream is closed in finally either way.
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
