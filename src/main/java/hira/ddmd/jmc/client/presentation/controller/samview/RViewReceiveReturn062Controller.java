/*
 * Reads three fixed-width record files named F010.1, F010.2 and F010.3 from a chosen folder, fills
 * cascading key, date and number combo lists on a form, shows the rows that match the selection,
 * and can export the shown values to an .xls sheet. init loads the per-file key maps and key list,
 * then the date list for the first key and the number list for the first date, and loads the form
 * with the first of each. Each file-specific step picks its field offsets and key map by the
 * character at index 5 of the file name, so "F010.2" selects layout 2. getApltpList must run
 * before any lookup, because getListData and getChoiceData read the key maps it stores. The lists,
 * fpos, tempList and ite are instance fields that every call overwrites.
 */
package hira.ddmd.jmc.client.presentation.controller.samview;

import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.form.samview.RViewReceiveReturn062Frm;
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
import org.apache.poi.hssf.util.HSSFColor;

public class RViewReceiveReturn062Controller {
    private static final Logger logger = Logger.getLogger(RViewReceiveReturn062Controller.class);

    /*
     * =========================================== 
     * singleton
     * ===========================================
     */

    private static RViewReceiveReturn062Controller conInstanse = new RViewReceiveReturn062Controller();

    /**
     * Private, so the instance created eagerly in conInstanse is the only one, and callers obtain
     * it through getController.
     */
    private RViewReceiveReturn062Controller() {

    }

    public static RViewReceiveReturn062Controller getController() {

        return conInstanse;
    }

    /*
     * =========================================== 변수 선언
     * ===========================================
     */
    /**
     * 폼변수
     */
    private RViewReceiveReturn062Frm form;
    /**
     * sview dao변수
     */

    private SviewDAO dao;

    /**
     * Filled by getApltpList from all three files; its first element drives the initial date and
     * number lists in init.
     */
    public Vector<String> apltpList;
    /**
     * Distinct dates for the current key, gathered from all three files in file order; rebuilt by
     * each getRcvdteList call.
     */
    public Vector<String> rcvdteList;
    /**
     * Distinct numbers for the current key and date, gathered only from F010.2 and F010.3; rebuilt
     * by each getDmdNoList call.
     */
    public Vector<String> dmdnoList;
    private Vector<String> tempList;
    private Iterator<String> ite; // 반복문

    /**
     * Per-file maps returned by the DAO, one each for F010.1, .2 and .3; a key looks up the
     * position value that is handed back to getPosEndDataReader.
     */
    private HashMap<String, String> apltpKeyMap1;
    private HashMap<String, String> apltpKeyMap2;
    private HashMap<String, String> apltpKeyMap3;

    String spFileName1 = "F010.1"; // filename setting
    String spFileName2 = "F010.2"; // filename setting
    String spFileName3 = "F010.3"; // filename setting
    /**
     * Holds the value last looked up from a key map; overwritten on each getListData or
     * getChoiceData call.
     */
    private String fpos; // sam 마지막페이지 pos
    /**
     * Static, so it is shared by every instance and replaced by each init call; saveExcelFile uses
     * its own dir parameter instead.
     */
    static String dir; // 열려진 폴더 경로

    /**
     * F010.1 row layout: key at index 3 (1 char) and date at index 4 (8 chars), so a row needs at
     * least 12 characters or substring throws.
     */
    int apltpStrtPos = 3; // 신청구분 시작포스
    int apltpLen = 1; // 신청구분 길이
    int rcvdteStrtPos = 4; // 접수일자구분 시작포스
    int rcvdteLen = 8; // 접수일자구분 길이
    /**
     * F010.2 row layout: key at 0, date at 1 to 8 and number at 20 to 31, so a row needs at least
     * 32 characters.
     */
    int apltpStrtPos2 = 0; // 신청구분 시작포스
    int apltpLen2 = 1; // 신청구분 길이
    int rcvdteStrtPos2 = 1; // 접수일자구분 시작포스
    int rcvdteLen2 = 8; // 접수일자구분 길이
    int dmdnoStrtPos2 = 20; // 신청번호 시작포스
    int dmdnoLen2 = 12; // 신청번호 길이
    /**
     * F010.3 row layout: key at 0, date at 1 to 8 and the number right after at 9 to 20, so a row
     * needs at least 21 characters.
     */
    int apltpStrtPos3 = 0; // 신청구분 시작포스
    int apltpLen3 = 1; // 신청구분 길이
    int rcvdteStrtPos3 = 1; // 접수일자구분 시작포스
    int rcvdteLen3 = 8; // 접수일자구분 길이
    int dmdnoStrtPos3 = 9; // 신청번호 시작포스
    int dmdnoLen3 = 12; // 신청번호 길이

    /**
     * Absolute path of the last workbook written by saveExcelFile.
     */
    private String excel; // 저장할 excel 파일 경로

    /**
     * 프로그램명 : F010 sam 파일 열람<BR>
     * 입력 인자 : String sam파일의 경로<BR>
     * 출력 결과 : void<BR>
     */
    public void init(String folderName) {

        // A new form and DAO are created on every init, so earlier combo and table state is
        // dropped.
        form = new RViewReceiveReturn062Frm();
        dao = new SviewDAO();
        dir = folderName;
        // The list must exist before getApltpList, which hands it to the DAO for each of the three
        // files.
        apltpList = new Vector<String>();
        getApltpList();
        if (apltpList.size() > 0) {
            getRcvdteList(apltpList.firstElement());
        } else {
            rcvdteList = new Vector<String>();
            dmdnoList = new Vector<String>();
        }
        setComboListForm();
        setComboListSpecForm("0");
        // If any list is empty, firstElement throws NoSuchElementException; this catch logs it so
        // the form is still shown, with no rows loaded.
        try {
            loadForm(apltpList.firstElement(), rcvdteList.firstElement(), dmdnoList.firstElement());
        } catch (Exception e) {
            logger.error("심사차수번호에 해당되는 자료 불러오기  설정 오류 err msg : " + e.getMessage());
        }
        form.viewForm();
    }

    /**
     * 프로그램명 : 공통의 신청구분키 조회<BR>
     * 출력 결과 : void<BR>
     */
    public void getApltpList() {

        // Each call stores that file's key map, and the call order sets the order in which files
        // are offered apltpList.
        searchApltpList(spFileName1);
        searchApltpList(spFileName2);
        searchApltpList(spFileName3);
    }

    /**
     * 프로그램명 : 신청구분키 콜렉션 저장<BR>
     * 입력 인자 : String filename파일명<BR>
     * 출력 결과 : void<BR>
     */
    private void searchApltpList(String filename) {

        // substring(5, 6) is the character after "F010.", e.g. "F010.3" gives 3; a non-digit there
        // throws NumberFormatException, and a digit other than 1 to 3 leaves every map unchanged.
        switch (Integer.parseInt(filename.substring(5, 6))) {
        case 1:
            apltpKeyMap1 = dao.getSamPosKeyReader(dir, filename, apltpStrtPos, apltpLen, apltpList);
            break;
        case 2:
            apltpKeyMap2 = dao.getSamPosKeyReader(dir, filename, apltpStrtPos2, apltpLen2, apltpList);
            break;
        case 3:
            apltpKeyMap3 = dao.getSamPosKeyReader(dir, filename, apltpStrtPos3, apltpLen3, apltpList);
            break;
        }
    }

    /**
     * 프로그램명 : 콤보 셋팅<BR>
     * 출력 결과 : void<BR>
     */
    public void setComboListForm() {

        form.setComboList(apltpList);
    }

    public void setComboListSpecForm(String comkey) {

        form.setComboList(comkey, rcvdteList, dmdnoList);
    }

    public void getRcvdteList(String aplTp) {

        // Rebuilt on every call and then filled from all three files, so a date found in several
        // files appears once, at its first position.
        rcvdteList = new Vector<String>();
        searchComboListSub(spFileName1, aplTp);
        searchComboListSub(spFileName2, aplTp);
        searchComboListSub(spFileName3, aplTp);
        // The number list follows the first date, the same cascade init uses; with no dates it is
        // just emptied.
        if (rcvdteList.size() > 0) {
            String rcvDte = rcvdteList.firstElement();
            getDmdNoList(aplTp, rcvDte);
        } else {
            dmdnoList = new Vector<String>();
        }
    }

    public void getDmdNoList(String aplTp, String rcvDte) {

        // Only the F010.2 and F010.3 layouts carry a number field, so F010.1 is not searched here.
        dmdnoList = new Vector<String>();
        searchComboListSub(spFileName2, aplTp, rcvDte);
        searchComboListSub(spFileName3, aplTp, rcvDte);
    }

    private Vector<String> getListData(String filename, String aplTp) {

        // The position for aplTp comes from the file's own key map, so getApltpList must have
        // filled the maps first; a key absent from the map gives a null fpos, which is passed on
        // to the DAO.
        switch (Integer.parseInt(filename.substring(5, 6))) {
        case 1:
            fpos = apltpKeyMap1.get(aplTp);
            break;
        case 2:
            fpos = apltpKeyMap2.get(aplTp);
            break;
        case 3:
            fpos = apltpKeyMap3.get(aplTp);
            break;
        }
        // Uses the same index-5 character as the switch, and any name other than ones ending in 1
        // or 2 is read with the F010.3 offsets.
        if (filename.substring(5, 6).equals("1")) {
            tempList = dao.getPosEndDataReader(dir, filename, apltpStrtPos, apltpLen, fpos, aplTp);
        } else if (filename.substring(5, 6).equals("2")) {
            tempList = dao.getPosEndDataReader(dir, filename, apltpStrtPos2, apltpLen2, fpos, aplTp);
        } else {
            tempList = dao.getPosEndDataReader(dir, filename, apltpStrtPos3, apltpLen3, fpos, aplTp);
        }

        return tempList;
    }

    /**
     * 프로그램명 : 콤보 아이템에 표시할 리스트 셋팅<BR>
     * 입력 인자 : String filename<BR>
     * 입력 인자 : String 신청구분<BR>
     * 출력 결과 : void<BR>
     */
    private void searchComboListSub(String filename, String aplTp) {

        // Rows come from getListData, which also leaves them in tempList.
        Vector<String> listRowData = getListData(filename, aplTp);
        ite = listRowData.iterator(); // 반복자 생성

        while (ite.hasNext()) { // 저장한 콜렉션의 크기만큼
            String tempStr = ite.next(); // 콜렉션의 데이터 한줄씩 겟

            String firstExmNo;
            String tempStr1;

            // Each file keeps key and date at its own offsets: for F010.1 they are substring(3, 4)
            // and substring(4, 12), for F010.2 and F010.3 substring(0, 1) and substring(1, 9).
            if (filename.substring(5, 6).equals("1")) {
                firstExmNo = tempStr.substring(apltpStrtPos, apltpStrtPos + apltpLen); // 신청구분 추출
                tempStr1 = tempStr.substring(rcvdteStrtPos, rcvdteStrtPos + rcvdteLen); // 접수일자 추출
            } else if (filename.substring(5, 6).equals("2")) {
                firstExmNo = tempStr.substring(apltpStrtPos2, apltpStrtPos2 + apltpLen2); // 신청구분 추출
                tempStr1 = tempStr.substring(rcvdteStrtPos2, rcvdteStrtPos2 + rcvdteLen2); // 접수일자 추출
            } else {
                firstExmNo = tempStr.substring(apltpStrtPos3, apltpStrtPos3 + apltpLen3); // 신청구분 추출
                tempStr1 = tempStr.substring(rcvdteStrtPos3, rcvdteStrtPos3 + rcvdteLen3); // 접수일자 추출
            }
            // Rows with another key are skipped, and contains keeps each date once; contains is a
            // linear scan, so the loop grows with rows times distinct dates.
            if (aplTp.equals(firstExmNo)) { // 신청구분만 검색
                if (!rcvdteList.contains(tempStr1)) {
                    rcvdteList.add(tempStr1);
                }
            }

        }
    }

    /**
     * Handles only the F010.2 and F010.3 layouts; any name other than one ending in 2 is read with
     * the F010.3 offsets.
     */
    private void searchComboListSub(String filename, String aplTp, String rcvDte) {

        Vector<String> listRowData = getListData(filename, aplTp);
        ite = listRowData.iterator(); // 반복자 생성

        while (ite.hasNext()) { // 저장한 콜렉션의 크기만큼
            String tempStr = ite.next(); // 콜렉션의 데이터 한줄씩 겟

            String firstExmNo;
            String tempStr1;
            String tempStr2;

            if (filename.substring(5, 6).equals("2")) {
                firstExmNo = tempStr.substring(apltpStrtPos2, apltpStrtPos2 + apltpLen2); // 신청구분 추출
                tempStr1 = tempStr.substring(rcvdteStrtPos2, rcvdteStrtPos2 + rcvdteLen2); // 접수일자 추출
                // The number sits at index 20 in F010.2 but at index 9 in F010.3, so the offsets
                // must stay matched to the file.
                tempStr2 = tempStr.substring(dmdnoStrtPos2, dmdnoStrtPos2 + dmdnoLen2); // 신청번호 추출
            } else {
                firstExmNo = tempStr.substring(apltpStrtPos3, apltpStrtPos3 + apltpLen3); // 신청구분 추출
                tempStr1 = tempStr.substring(rcvdteStrtPos3, rcvdteStrtPos3 + rcvdteLen3); // 접수일자 추출
                tempStr2 = tempStr.substring(dmdnoStrtPos3, dmdnoStrtPos3 + dmdnoLen3); // 신청번호 추출
            }

            // Both key and date must match before the number is collected, and each number is
            // added only once.
            if (aplTp.equals(firstExmNo) && rcvDte.equals(tempStr1)) { // 신청구분과 접수일자만 검색
                if (!dmdnoList.contains(tempStr2)) {
                    dmdnoList.add(tempStr2);
                }
            }
        }
    }

    /**
     * 프로그램명 : 콤보에서 항목 선택하면 해당 테이블에 value 세팅<BR>
     * 입력 인자 : String 신청구분<BR>
     * 입력 인자 : String 접수일<BR>
     * 입력 인자 : String 신청번호<BR>
     * 출력 결과 : void<BR>
     */
    public void loadForm(String aplTp, String rcvDte, String dmdNo) throws Exception {

        // Each file's matching rows go to its own form section; the calls are independent and run
        // in file order.
        getChoiceData(spFileName1, aplTp, rcvDte, dmdNo);
        getChoiceData(spFileName2, aplTp, rcvDte, dmdNo);
        getChoiceData(spFileName3, aplTp, rcvDte, dmdNo);
    }

    private void getChoiceData(String filename, String aplTp, String rcvDte, String dmdNo) throws Exception {

        switch (Integer.parseInt(filename.substring(5, 6))) {
        case 1:
            // Without a break on the last case nothing changes, since the switch ends there; an
            // absent key leaves fpos null for the DAO call.
            fpos = apltpKeyMap1.get(aplTp);
            break;
        case 2:
            fpos = apltpKeyMap2.get(aplTp);
            break;
        case 3:
            fpos = apltpKeyMap3.get(aplTp);
        }
        // A fresh vector per call, so each form section receives only its own file's matching
        // rows.
        Vector<String> listRowData = new Vector<String>();
        if (filename.substring(5, 6).equals("1")) {
            tempList = dao.getPosEndDataReader(dir, filename, apltpStrtPos, apltpLen, fpos, aplTp);
        } else if (filename.substring(5, 6).equals("2")) {
            tempList = dao.getPosEndDataReader(dir, filename, apltpStrtPos2, apltpLen2, fpos, aplTp);
        } else {
            tempList = dao.getPosEndDataReader(dir, filename, apltpStrtPos3, apltpLen3, fpos, aplTp);
        }

        ite = tempList.iterator(); // 반복자 생성

        while (ite.hasNext()) { // 저장한 콜렉션의 크기만큼
            String str = ite.next(); // 콜렉션의 데이터 한줄씩 겟
            // F010.1 rows are matched on date alone, as that layout has no number field; F010.2
            // and F010.3 rows must match both date and number at their own offsets.
            if (filename.substring(5, 6).equals("1")) {
                if (rcvDte.equals(str.substring(rcvdteStrtPos, rcvdteStrtPos + rcvdteLen))) {
                    listRowData.add(str);
                }
            } else if (filename.substring(5, 6).equals("2")) {
                if (rcvDte.equals(str.substring(rcvdteStrtPos2, rcvdteStrtPos2 + rcvdteLen2)) && dmdNo.equals(str.substring(dmdnoStrtPos2, dmdnoStrtPos2 + dmdnoLen2))) {
                    listRowData.add(str);
                }
            } else {
                if (rcvDte.equals(str.substring(rcvdteStrtPos3, rcvdteStrtPos3 + rcvdteLen3)) && dmdNo.equals(str.substring(dmdnoStrtPos3, dmdnoStrtPos3 + dmdnoLen3))) {
                    listRowData.add(str);
                }
            }
        }
        try {
            // Exceptions from the form setters are printed, not rethrown, so a failing section
            // does not stop loadForm from filling the remaining files.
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
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Excel 파일 저장
     */
    public void saveExcelFile(String dir, String fname, ArrayList data, ArrayList data2, ArrayList data3, String aplTp, String rcvDte, String dmdNo) {

        // Output goes to dir/fname.xls, where the dir parameter hides the static dir field.
        excel = new File(dir, fname + ".xls").getAbsolutePath();
        HSSFWorkbook wb = new HSSFWorkbook();

        HSSFCellStyle cs = wb.createCellStyle();
        cs.setBorderBottom(HSSFCellStyle.BORDER_THIN);
        cs.setBottomBorderColor(HSSFColor.BLACK.index);
        cs.setBorderLeft(HSSFCellStyle.BORDER_THIN);
        cs.setLeftBorderColor(HSSFColor.BLACK.index);
        cs.setBorderRight(HSSFCellStyle.BORDER_THIN);
        cs.setRightBorderColor(HSSFColor.BLACK.index);
        cs.setBorderTop(HSSFCellStyle.BORDER_THIN);
        cs.setTopBorderColor(HSSFColor.BLACK.index);

        HSSFSheet sheet = wb.createSheet("요양급여비용 청구,명세서 등 접수(반송)증");

        String[] titles = { "서식번호", "요양기관기호", "지원코드", "참조란" };
        String[] title2 = { "구분", "접수번호", "보험자종별구분", "의뢰기관기호", "접수구분", "청구건수", "청구금액", "진료년월", "청구구분" };
        String[] title3 = { "명세서일련번호", "반송사유코드", "비고" };

        ExcelCom ex = ExcelCom.getCom();

        Map<String, HSSFCellStyle> styles = ex.createStyles(wb);
        // Row 0 holds fname as a 35-point title merged over columns 0 to 8, the nine columns used
        // by the table sections below.
        HSSFRow titleRow = sheet.createRow(0);
        titleRow.setHeightInPoints(35);
        HSSFCell titleCell = titleRow.createCell(0);

        ex.setText(ex.getCell(sheet, 0, 0), fname);
        titleCell.setCellStyle(styles.get("title"));
        sheet.addMergedRegion(new CellRangeAddress(0, 0, (short) 0, (short) 8));

        // Row 2 shows the selected key, date and number; the number label spans columns 4 to 5 and
        // its value columns 6 to 8.
        ex.setText(ex.getCell(sheet, 2, 0), "신청구분");
        ex.setText(ex.getCell(sheet, 2, 1), aplTp);
        ex.setText(ex.getCell(sheet, 2, 2), "접수일자");
        ex.setText(ex.getCell(sheet, 2, 3), rcvDte);
        ex.setText(ex.getCell(sheet, 2, 4), "청구(통보/신청)번호");
        ex.setText(ex.getCell(sheet, 2, 6), dmdNo);

        ex.getCell(sheet, 2, (short) 0).setCellStyle(styles.get("common"));
        ex.getCell(sheet, 2, (short) 2).setCellStyle(styles.get("common"));
        ex.getCell(sheet, 2, (short) 4).setCellStyle(styles.get("common"));
        ex.getCell(sheet, 2, (short) 5).setCellStyle(styles.get("common"));

        ex.getCell(sheet, 2, (short) 1).setCellStyle(styles.get("cell"));
        ex.getCell(sheet, 2, (short) 3).setCellStyle(styles.get("cell"));

        ex.getCell(sheet, 2, (short) 6).setCellStyle(styles.get("cell"));
        ex.getCell(sheet, 2, (short) 7).setCellStyle(styles.get("cell"));
        ex.getCell(sheet, 2, (short) 8).setCellStyle(styles.get("cell"));

        sheet.addMergedRegion(new CellRangeAddress(2, 2, (short) 4, (short) 5));
        sheet.addMergedRegion(new CellRangeAddress(2, 2, (short) 6, (short) 8));

        int row = 4;
        int p = 0;
        // The first three titles are drawn by drawVerticalCell at columns 0, 1 and 2 with p
        // advancing each time, so p is 3 when the last title is reached.
        for (int i = 0; i < titles.length; ++i) {
            if (i == titles.length - 1) {
                // The last title sits in column 3 merged over rows 4 and 5, and its value
                // data.get(3) is merged over columns 4 to 8 (p + 1 to p + 5) on both rows.
                ex.setText(ex.getCell(sheet, row, p), titles[i]);
                ex.getCell(sheet, row, p).setCellStyle(styles.get("common"));
                ex.getCell(sheet, row + 1, p).setCellStyle(styles.get("common"));
                sheet.addMergedRegion(new CellRangeAddress(row, row + 1, (short) p, (short) p));
                ex.setText(ex.getCell(sheet, row, p + 1), data.get(i));
                for (int j = 1; j < 6; ++j) {
                    ex.getCell(sheet, row, p + j).setCellStyle(styles.get("cell3"));
                    ex.getCell(sheet, row + 1, p + j).setCellStyle(styles.get("cell3"));
                }
                sheet.addMergedRegion(new CellRangeAddress(row, row + 1, (short) (p + 1), (short) (p + 5)));
            } else {
                ex.drawVerticalCell(titles, data, i, p, row, sheet, styles.get("common"), styles.get("cell"));
                p++;
            }
        }
        // Row 7 starts the nine title2 columns, each drawn at column i with its data2 entry.
        row += 3;
        for (int i = 0; i < title2.length; ++i) {
            ex.drawVerticalCell(title2, data2, i, i, row, sheet, styles.get("common"), styles.get("cell"));
        }
        // Row 10 holds the title3 headers: the first two take two columns each (0 to 1, 2 to 3)
        // and the last takes five (4 to 8), filling the nine-column width.
        row += 3;
        for (int i = 0; i < title3.length; ++i) {
            if (i == title3.length - 1) {
                ex.setText(ex.getCell(sheet, row, i * 2), title3[i]);
                for (int j = 0; j < 5; ++j) {
                    ex.getCell(sheet, row, i * 2 + j).setCellStyle(styles.get("common"));
                }
                sheet.addMergedRegion(new CellRangeAddress(row, row, (short) (i * 2), (short) (i * 2 + 4)));
            } else {
                ex.setText(ex.getCell(sheet, row, i * 2), title3[i]);
                ex.getCell(sheet, row, i * 2).setCellStyle(styles.get("common"));
                ex.getCell(sheet, row, (short) (i * 2 + 1)).setCellStyle(styles.get("common"));
                sheet.addMergedRegion(new CellRangeAddress(row, row, (short) (i * 2), (short) (i * 2 + 1)));
            }
        }
        // data3 rows start at row 11, directly below the title3 headers.
        row++;
        row = ex.mergeSelectCell(data3, 3, row, 2, 4, 2, sheet, styles.get("cell"));
        row++;

        // The nine columns are autosized and then padded; widths are in 1/256 of a character, so
        // adding 2000 widens columns 1 to 3 by about 8 characters and adding 800 widens the rest
        // by about 3.
        for (int i = 0; i < title2.length; ++i) {
            sheet.autoSizeColumn((short) i);
            if (i == 1 || i == 2 || i == 3) {
                sheet.setColumnWidth(i, sheet.getColumnWidth(i) + 2000);
            } else {
                sheet.setColumnWidth(i, sheet.getColumnWidth(i) + 800);
            }
        }
        // The stream is closed in finally whether or not the write succeeded; the success message
        // shows only after write returns, the failure message on IOException.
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
