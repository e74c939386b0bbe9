/*
 * Backs a viewer for psychiatry spec 082 records that are spread over five fixed-width files,
 * H040.1 to H040.5, and can export one chosen record to an .xls sheet. init indexes every file by
 * claim number through the DAO and keeps one key-to-position map per file. It then collects the
 * statement serial numbers for the first claim, fills the two combo lists and loads that record
 * into the form. Later lookups reuse those maps, the static dir and the shared fpos, tempList and
 * ite fields, so getDmdNoList must run before getSpecSeqNoList or loadForm. saveExcelFile does not
 * touch that state; it uses Apache POI to lay out five sections across columns 0 to 12.
 */
package hira.ddmd.jmc.client.presentation.controller.samview;

import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.form.samview.SViewPsychiatrySpec082Frm;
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
 * 정신건강의학과 spec.082 Controller Class
 */
public class SViewPsychiatrySpec082Controller {
    private static final Logger logger = 
        Logger.getLogger(SViewPsychiatrySpec082Controller.class);
    /**
     * Single eager instance; the private constructor leaves getController as the only way to reach
     * it, and each init replaces its form, DAO and lists.
     */
    private static SViewPsychiatrySpec082Controller controller 
        = new SViewPsychiatrySpec082Controller();
    /**
     * Built anew by each init; the combo setters and getChoiceData write into whichever form the
     * latest init created.
     */
    private SViewPsychiatrySpec082Frm form;
    /** SviewDAO 객체 */
    private SviewDAO dao;
    /**
     * Claim numbers from all five files; the same list is passed to getSamPosKey for each file,
     * and nothing in this class adds entries, so those DAO calls are what fill it.
     */
    public Vector<String> dmdnoList;
    /**
     * Statement serial numbers for the currently chosen claim, rebuilt by getSpecSeqNoList without
     * duplicates and in first-seen order.
     */
    private Vector<String> specnoList;
    /**
     * Scratch record list and iterator, overwritten by every searchSpecSeqNoList and getChoiceData
     * call.
     */
    private Vector<String> tempList;
    private Iterator<String> ite;
    /** The dmdnoKey Map 1 */
    private HashMap<String, String> dmdnoKeyMap1;
    /** The dmdnoKey Map 2 */
    private HashMap<String, String> dmdnoKeyMap2;
    /** The dmdnoKey Map 3 */    
    private HashMap<String, String> dmdnoKeyMap3;
    /** The dmdnoKey Map 4 */
    private HashMap<String, String> dmdnoKeyMap4;
    /** The dmdnoKey Map 5 */
    private HashMap<String, String> dmdnoKeyMap5;

    /**
     * Default Constructor
     */
    private SViewPsychiatrySpec082Controller() {

    }

    /**
     * SViewPsychiatrySpec082Controller 단일 Instance를 반환한다.
     * 
     * @return SViewPsychiatrySpec082Controller SViewPsychiatrySpec082Controller Instance
     */
    public static SViewPsychiatrySpec082Controller getController() {
        return controller;
    }
    
    //spec file name
    String spFileName1 = "H040.1";
    String spFileName2 = "H040.2";
    String spFileName3 = "H040.3";
    String spFileName4 = "H040.4";
    String spFileName5 = "H040.5";
    /** The file pointer position */
    private String fpos;
    /** The dmdno data start position */
    int dmdnoStrtPos = 0;
    /** The dmdno data length */
    int dmdnoLen = 10;
    /** The specno data start position */
    int specnoStrtPos = 10;
    /** The specno data length */
    int specnoLen = 5;

    /** 파일 저장 excel */
    private String excel;
    /** 디렉토리 */
    static String dir;

    /**
     * 뷰파일 보기
     * 
     * @param filePath String
     * @return void
     */
    public void init(String filePath) {
        // form 생성
        form = new SViewPsychiatrySpec082Frm();
        // 데이터 처리 객체 생성
        dao = new SviewDAO();
        // Static, so getDir reports the directory of the latest init, and every per-file DAO read
        // below resolves its file name against it.
        dir = filePath;
        // dmdno Vector
        dmdnoList = new Vector<String>();
        // Must come first: it replaces all five key maps, and both the serial search and loadForm
        // read from those maps.
        getDmdNoList();
        // With no claims found, an empty serial list is still created, so setComboListSpecForm
        // receives a list rather than null.
        if (dmdnoList.size() > 0) {
            getSpecSeqNoList(dmdnoList.firstElement());
        } else {
            specnoList = new Vector<String>();
        }
        setComboListDmdForm();
        setComboListSpecForm();

        try {
            // If dmdnoList or specnoList is empty, firstElement throws NoSuchElementException; the
            // catch logs it and the form still opens with nothing loaded.
            loadForm(dmdnoList.firstElement(), specnoList.firstElement());
        } catch (Exception e1) {
            logger.error("청구번호에 해당되는 자료 불러오기  설정 오류 "
                + "err msg : " + e1.getMessage());
        }

        // Form view
        form.viewForm();
    }

    /**
     * 청구번호 불러오기 
     * 
     * @param 없음 
     * @return void
     */
    public void getDmdNoList() {
        // Each call stores its own file's map (H040.1 into dmdnoKeyMap1, and so on), while all
        // five share the one dmdnoList.
        searchDmdNoList(spFileName1);
        searchDmdNoList(spFileName2);
        searchDmdNoList(spFileName3);
        searchDmdNoList(spFileName4);
        searchDmdNoList(spFileName5);
    }

    /**
     * getDmdNoList Search
     * @param filename
     */
    public void searchDmdNoList(String filename) {
        // The digit after the dot picks the map: for "H040.3", substring(5, 6) is "3", so the
        // result goes into dmdnoKeyMap3. A non-digit there throws NumberFormatException, and a
        // digit outside 1 to 5 falls to default and stores nothing.
        switch (Integer.parseInt(filename.substring(5, 6))) {
            case 1: 
                // The key is read with start dmdnoStrtPos 0 and length dmdnoLen 10; the map's
                // values come back later as fpos to re-read that claim's lines from this file.
                dmdnoKeyMap1 = dao.getSamPosKey(
                    dir, filename, dmdnoStrtPos, dmdnoLen, dmdnoList);
                break;
            case 2: 
                dmdnoKeyMap2 = dao.getSamPosKey(
                    dir, filename, dmdnoStrtPos, dmdnoLen, dmdnoList);
                break;
            case 3: 
                dmdnoKeyMap3 = dao.getSamPosKey(
                    dir, filename, dmdnoStrtPos, dmdnoLen, dmdnoList);
                break;
            case 4: 
                dmdnoKeyMap4 = dao.getSamPosKey(
                    dir, filename, dmdnoStrtPos, dmdnoLen, dmdnoList);
                break;
            case 5: 
                dmdnoKeyMap5 = dao.getSamPosKey(
                    dir, filename, dmdnoStrtPos, dmdnoLen, dmdnoList);
                break;
            default : break;
        }
    }
    
    /**
     * 청구번호별 명세서일련번호 불러오기
     * 
     * @param dmdNo String
     * @return void
     */
    public void getSpecSeqNoList(String dmdNo) {
        // specno Vector 생성
        specnoList = new Vector<String>();
        // A fresh list for each call means a newly chosen claim never keeps serials from the
        // previous one; the five searches then append in file order.
        searchSpecSeqNoList(spFileName1, dmdNo);
        searchSpecSeqNoList(spFileName2, dmdNo);
        searchSpecSeqNoList(spFileName3, dmdNo);
        searchSpecSeqNoList(spFileName4, dmdNo);
        searchSpecSeqNoList(spFileName5, dmdNo);
    }

    /**
     * getSpecSeqNoList Search
     * @param filename
     * @param dmdNo
     */
    public void searchSpecSeqNoList(String filename, String dmdNo) {
        // Same digit-to-map choice as searchDmdNoList; the maps must already exist, because get on
        // a map that was never assigned throws NullPointerException.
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
            default : break;
        }
        
        // Null means the claim is not in this file's map, so this file adds no serials.
        if (fpos != null) {
            tempList = dao.getPosEndData(
                dir, filename, dmdnoStrtPos, dmdnoLen, fpos, dmdNo);
            ite = tempList.iterator();
            while (ite.hasNext()) {
                String str = ite.next();
                // The serial is the five characters from offset 10: for a line "1234567890" +
                // "00012" + ..., specnodata is "00012".
                String specnodata = str.substring(
                    specnoStrtPos, specnoStrtPos + specnoLen);
                // The contains check keeps serials unique across files, so a serial found in both
                // H040.1 and H040.3 appears once, at its first position.
                if (!specnoList.contains(specnodata)) {
                    specnoList.add(specnodata);
                }
            }
        }
    }

    /**
     * set com box -> Main Form
     * 
     * @param 없음 
     * @return void
     */
    public void setComboListDmdForm() {
        form.setComboListDmd(dmdnoList);
    }
    
    /**
     * set com box -> Sub Form
     *
     * @param 없음 
     * @return void
     */
    public void setComboListSpecForm() {
        form.setComboListSpec(specnoList);
    }

    /**
     * 선택한 자료 보기
     * 
     * @param dmdNo String
     * @param dtlNo String
     * @return void
     * @throws Exception
     */
    public void loadForm(String dmdNo, String dtlNo) throws Exception {
        // Each file feeds its own form section, so a record whose lines lie in several files is
        // shown in full. A file with no matching lines still has its setForm called, with an empty
        // list.
        getChoiceData(spFileName1, dmdNo, dtlNo);
        getChoiceData(spFileName2, dmdNo, dtlNo);
        getChoiceData(spFileName3, dmdNo, dtlNo);
        getChoiceData(spFileName4, dmdNo, dtlNo);
        getChoiceData(spFileName5, dmdNo, dtlNo);
    }
    
    /**
     * getChoiceData Search
     * @param filename
     * @param dmdNo
     * @param dtlNo
     */
    public void getChoiceData(
        String filename, String dmdNo, String dtlNo) throws Exception {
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
            default : break;
        }

        // Holds only this file's lines whose serial field equals dtlNo; it stays empty when none
        // match.
        Vector<String> listRowData = new Vector<String>();
        tempList = dao.getPosEndData(
            dir, filename, dmdnoStrtPos, dmdnoLen, fpos, dmdNo);
        ite = tempList.iterator();
        while (ite.hasNext()) {
            String str = ite.next();
            // The comparison is exact on the five characters at offset 10, so dtlNo must be
            // exactly the string shown in the serial combo, padding included.
            if (dtlNo.equals(str.substring(
                specnoStrtPos, specnoStrtPos + specnoLen))) {
                listRowData.add(str);
            }
        }

        // Only errors from the form are caught and logged here; exceptions from the DAO read above
        // leave the method and reach loadForm's caller.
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
                default : break;
            }
        } catch (Exception e) {
            logger.error("getChoiceData() Error Message : " + e.getMessage());
        }
    }
    
    /**
     * 현재 디렉토리 값
     * 
     * @param 없음 
     * @return String
     */
    public String getDir() {
        // Returns the directory set by the latest init, or null before any init.
        return dir;
    } 
    
    /**
     * excel 파일 저장
     * 
     * @param fname
     *            파일이름
     * @param data1
     * 	          spec1 데이터
     * @param data2
     *            spec2 데이터
     * @param data3
     *            spec3 데이터
     * @param data4
     *            spec4 데이터
     * @param data5
     *            spec5 데이터
     * @param String dmdNo
     * @param String specSeqNo
     * @return void
     */
    public void saveExcelFile(String dir, String fname, ArrayList<String> data1
        , ArrayList<String> data2, ArrayList<String> data3
        , ArrayList<String> data4, ArrayList<String> data5, String dmdNo
        , String specSeqNo) {
        // Uses the dir parameter, which shadows the static field, so the file is written where the
        // caller says, with ".xls" appended to fname.
        excel = new File(dir, fname + ".xls").getAbsolutePath();
        // HSSF writes the binary Excel format that matches the .xls extension.
        HSSFWorkbook wb = new HSSFWorkbook();
        ExcelCom ex = ExcelCom.getCom();
        // The keys "title", "common" and "cell" are looked up below: "common" styles header cells
        // and "cell" styles value cells.
        Map<String, HSSFCellStyle> styles = ex.createStyles(wb);
        HSSFSheet sheet = wb.createSheet(
            "정신건강의학과 의료비용명세서(Ver.082)");
        
        // 34 general-item headers; the index i of each entry drives the layout branches below, so
        // inserting or reordering an entry shifts every band.
        String title1[] = {"서식번호", "요양기관기호"
            , "사업장(보장기관)기호", "의료급여종별구분", "공상등구분"
            , "코드", "접수번호", "명세서일련번호", "사유코드"
            , "최초 입원개시일", "당월진료개시일", "가입자(세대주)성명"
            , "증번호(보장시설기호)", "수진자성명", "수진자주민등록번호"
            , "당월의료급여일수(투약일수포함)", "내원일수(입원/낮병동)", "내원일"
            , "도착,입원경로", "진료결과", "적용수가구분", "보호자"
            , "원내조제 투약일수", "원내처방 총처방일수"
            , "요양급여비용총액", "본인일부부담금", "청구액", "장애인의료비"
            , "대불금", "비급여총액", "진료비총액", "보훈청구액"
            , "정신과행위별총액", "약제상한차액총액"};
        
        String title2[] = {"상병분류구분", "상병분류기호", "진료과목"};
        
        String title3[] = {"항번호", "목번호", "줄번호", "코드구분", "코드"
            , "단가", "1일투여량", "총투여일수", "1회투약량", "금액", "상한가"
            , "약제상한차액", "변경일"};
        
        String title4[] = {"처방전발급번호", "처방일수", "반복조제횟수"
            , "줄번호", "코드구분", "코드", "1회투약량", "1일투여횟수"
            , "총투약일수"};
        
        String title5[] = {"발생단위구분", "처방전발급번호", "줄번호"
            , "특정내역구분", "특정내역"};
        
        // 제목 설정
        HSSFRow titleRow = sheet.createRow(0);
        titleRow.setHeightInPoints(35);
        HSSFCell titleCell = titleRow.createCell(0);
        ex.setText(ex.getCell(
            sheet, 0, 0), fname);
        titleCell.setCellStyle(styles.get("title"));
        // The title spans columns 0 to 12, the same width that every section below fills.
        sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, 12));

        // 청구번호　,명일련번호
        ex.setText(ex.getCell(sheet, 1, 0), "청구번호");
        // Row 1 pairs the labels in columns 0 and 2 with the claim and serial values in columns 1
        // and 3.
        ex.setText(ex.getCell(sheet, 1, 1), dmdNo);
        ex.setText(ex.getCell(sheet, 1, 2), "명일련번호");
        ex.setText(ex.getCell(sheet, 1, 3), specSeqNo);
        
        ex.getCell(sheet, 1, 0).setCellStyle(styles.get("common"));
        ex.getCell(sheet, 1, 2).setCellStyle(styles.get("common"));
        
        ex.getCell(sheet, 1, 1).setCellStyle(styles.get("cell"));
        ex.getCell(sheet, 1, 3).setCellStyle(styles.get("cell"));

        // 일반 내역
        int row = 2;
        // The label sits on row 3. row starts at 2 and the i == 0 branch adds 2, so the first
        // header/value pair uses rows 4 and 5.
        ex.setText(ex.getCell(sheet, 3, 0), " * 일반내역");
        // p is the next free column inside the current two-row band; it goes back to 0 whenever a
        // new band starts.
        int p = 0;
        String vdt_str = "";
        
        // Items fill bands of a header row and a value row: 0 to 9 on rows 4 and 5, 10 to 14 on
        // rows 6 and 7, 15 to 26 on rows 8 and 9, and 27 to 33 on rows 10 and 11, each ending by
        // column 12. In the first band, item 0 takes column 0, items 1 to 3 take pairs 1-2, 3-4
        // and 5-6, and item 4 takes column 7.
        for (int i = 0; i < title1.length; i++) {
            if (i == 5) {
                // For i == 5 the section label goes one row above the band, at row 3 column 8,
                // over the fields that start at that column.
                ex.setText(ex.getCell(sheet, row - 1, p), " * 청구구분");
                ex.drawVerticalCell(
                    title1, data1, i, p, row, sheet, styles.get("common")
                    , styles.get("cell"));
                p++;
            } else if (i == 17) {
                // Visit days are drawn into the previous band, rows 6 and 7 columns 7 to 12, to
                // the right of item 14, which ends at column 6. p is left unchanged, so item 18
                // continues at column 2 of rows 8 and 9.
                String vdt = 
                    "1 2 3 4 5 6 7 8 9 10 11 12 13 14 15 16 17 " 
                    + "18 19 20 21 22 23 24 25 26 27 28 29 30 31";
                // The field title fills column 7 and is merged down over both rows 6 and 7.
                ex.setText(ex.getCell(sheet, row - 2, 7), title1[i]);
                ex.getCell(sheet, row - 2, 7).setCellStyle(styles.get("common"));
                sheet.addMergedRegion(
                    new CellRangeAddress(row - 2, row - 1, 7, 7));

                // The header row shows day numbers 1 to 31 across merged columns 8 to 12; the row
                // beneath holds data1's value for this field, passed through alingData.
                ex.setText(ex.getCell(sheet, row - 2, 8), vdt);
                vdt_str = ex.alingData(data1.get(i));
                ex.setText(ex.getCell(sheet, row - 1, 8), vdt_str);
                // j from 1 to 5 styles columns 8 to 12 on both rows before they are merged.
                for (int j = 1; j < 6; j++) {
                    ex.getCell(sheet, row - 2, 7 + j).setCellStyle(
                        styles.get("common"));
                    ex.getCell(sheet, row - 1, 7 + j).setCellStyle(
                        styles.get("cell"));
                }
                sheet.addMergedRegion(
                    new CellRangeAddress(row - 2, row - 2, 8, 12));
                sheet.addMergedRegion(
                    new CellRangeAddress(row - 1, row - 1, 8, 12));
            } else if (i == 0 || i == 10 || i == 15) {
                // Items 0, 10 and 15 start a new band two rows down, at column 0.
                row += 2;
                p = 0;

                ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles
                    .get("common"), styles.get("cell"));
                p++;
            } else if (i == 27) {
                // Item 27 starts the last band and is also two columns wide (0 and 1), so p moves
                // to 2.
                row += 2;
                p = 0;
                ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles
                    .get("common"), styles.get("cell"));
                for (int j = 0; j < 2; j++) {
                    ex
                        .getCell(sheet, row, p + j)
                        .setCellStyle(styles.get("common"));
                    ex
                        .getCell(sheet, row + 1, p + j)
                        .setCellStyle(styles.get("cell"));
                }
                sheet.addMergedRegion(new CellRangeAddress(
                    row, row, p, p + 1));
                sheet.addMergedRegion(new CellRangeAddress(
                    row + 1, row + 1, p, p + 1));
                p += 2;
            } else {
                ex.drawVerticalCell(title1, data1, i, p, row, sheet, styles
                    .get("common"), styles.get("cell"));
                // These items are two columns wide: both cells of the header and value rows are
                // styled, each row's pair is merged, and p advances by 2 in total.
                if (  i == 1 || i == 2 || i == 3 || i == 12 || i == 14
                    || i == 24 || i == 26 || i == 28 || i == 29 || i == 30
                    || i == 32 || i == 33 || i == 34) {
                    for (int j = 0; j < 2; j++) {
                        ex
                            .getCell(sheet, row, p + j)
                            .setCellStyle(styles.get("common"));
                        ex
                            .getCell(sheet, row + 1, p + j)
                            .setCellStyle(styles.get("cell"));
                    }
                    sheet.addMergedRegion(new CellRangeAddress(
                        row, row, p, p + 1));
                    sheet.addMergedRegion(new CellRangeAddress(
                        row + 1, row + 1, p, p + 1));
                    p++;
                }
                p++;
            }
        }

        // After the loop row is 10, the header row of the last band; adding 3 puts the next label
        // on row 13, below value row 11 and one blank row.
        row += 3;
        ex.setText(ex.getCell(sheet, row, 0), " * 상병내역");
        row++;
        // The three diagnosis headers span columns 0-3, 4-7 and 8-12; the last one gets five
        // columns so it reaches column 12.
        for (int i = 0; i < title2.length; i++) {
            if (i == (title2.length - 1)) {
                ex.setText(ex.getCell(sheet, row, (i * 4)), title2[i]);
                for (int j = 0; j < 5; j++) {
                    ex
                        .getCell(sheet, row, (i * 4) + j)
                        .setCellStyle(styles.get("common"));
                }
                sheet.addMergedRegion(new CellRangeAddress(
                    row, row, (i * 4), (i * 4) + 4));
            } else {
                ex.setText(ex.getCell(sheet, row, (i * 4)), title2[i]);
                for (int j = 0; j < 4; j++) {
                    ex
                        .getCell(sheet, row, (i * 4) + j)
                        .setCellStyle(styles.get("common"));
                }
                sheet.addMergedRegion(new CellRangeAddress(
                    row, row, (i * 4), (i * 4) + 3));
            }
        }

        row++;
        // row is reassigned from the return value, so the next section starts after whatever rows
        // mergeSelectCell wrote.
        row = ex.mergeSelectCell(
            data2, 3, row, 2, 4, 4, sheet, styles.get("cell"));

        row++;
        ex.setText(ex.getCell(sheet, row, 0), " * 진료내역");
        row++;

        // The thirteen treatment headers take one column each, 0 to 12, and makeCell is told 13
        // columns to match.
        for (int i = 0; i < title3.length; i++) {
            ex.setText(ex.getCell(sheet, row, i), title3[i]);
            ex.getCell(sheet, row, i).setCellStyle(styles.get("common"));
        }
        row++;
        row = ex.makeCell(data3, 13, row, sheet, styles.get("cell"));

        row++;
        ex.setText(ex.getCell(sheet, row, 0), " * 처방전 발급내역");
        row++;

        // The first prescription header spans columns 0 to 4; the other eight go to columns 5 to
        // 12 through the i + 4 offset, nine fields in all.
        for (int i = 0; i < title4.length; i++) {
            if (i == 0) {
                ex.setText(ex.getCell(sheet, row, i), title4[i]);
                for (int j = 0; j < 5; j++) {
                    ex
                        .getCell(sheet, row, i + j)
                        .setCellStyle(styles.get("common"));
                }
                sheet.addMergedRegion(
                    new CellRangeAddress(row, row, i, i + 4));
            } else {
                ex.setText(ex.getCell(sheet, row, i + 4), title4[i]);
                ex.getCell(sheet, row, i + 4).setCellStyle(
                    styles.get("common"));
            }
        }
        row++;
        row = ex.mergeSelectCell(
            data4, 9, row, 0, 4, 1, sheet, styles.get("cell"));

        row++;
        ex.setText(ex.getCell(sheet, row, 0), " * 특정내역 기재란");
        row++;

        // Specific-detail headers 0 to 3 take one column each, and the last one (i = 4) spans
        // columns 4 to 12 through i + 8.
        for (int i = 0; i < title5.length; i++) {
            if (i == (title5.length - 1)) {
                ex.setText(ex.getCell(sheet, row, i), title5[i]);
                for (int j = 0; j < 9; j++) {
                    ex
                        .getCell(sheet, row, i + j)
                        .setCellStyle(styles.get("common"));
                }
                sheet.addMergedRegion(
                    new CellRangeAddress(row, row, i, i + 8));
            } else {
                ex.setText(ex.getCell(sheet, row, i), title5[i]);
                ex.getCell(sheet, row, i).setCellStyle(styles.get("common"));
            }
        }
        row++;
        row = ex.mergeSelectCell(
            data5, 5, row, 4, 8, 1, sheet, styles.get("cell"));

        row++;
        // auto COLUMN SIZE
        for (int i = 0; i < title3.length; i++) {
            // Sizes columns 0 to 12, the full width used above, then widens each by 1000 units;
            // POI counts width in 1/256 of a character, so this adds about four characters.
            sheet.autoSizeColumn((short) i);
            sheet.setColumnWidth(i, (sheet.getColumnWidth(i)) + 1000);
        }
        
        // Success and failure are both shown in a dialog. An IOException during the write is
        // logged with its stack trace, and the finally block closes the stream whenever it was
        // opened.
        FileOutputStream fileOut = null;
        try {
            fileOut = new FileOutputStream(excel);
            wb.write(fileOut);
            SgMessageHnd.msgCommonView(null, "엑셀저장 성공");
        } catch (IOException e) {
            SgMessageHnd.msgErrorView(null, "엑셀저장 실패");
            logger.error(
                "excel 파일 저장 도중 오류가 발생하였습니다.", e);
        } finally {
            if (fileOut != null) {
                try {
                    fileOut.close();
                } catch (IOException e) {
                    logger.error(
                         "excel 파일 FileOutputStream close 도중 오류가 발생하였습니다.");
                }    
            }
        }
    }
}
