/*
 * Drives a viewer for one dental statement file and can export the current statement to an Excel
 * sheet. loadForm stores the folder and file name, resets the section lists, starts a progress
 * controller and sets the DAO break flag, then runs samProcess through ClientContext.execute.
 * samProcess has the DAO map each statement serial number to a file position and fill dmdnoList,
 * then loads the first statement. reloadForm reads that statement's rows, routes each by its
 * one-character section code into five lists, and hands them to the form's five setters.
 * saveExcelFile lays out five titled sections on an HSSF sheet and writes it to disk.
 */
package hira.ddmd.jmc.client.presentation.controller.samview;

import hira.ddmd.jmc.client.ClientContext;
import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.form.samview.SViewMedicalDentalSpec082Frm;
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

public class SViewMedicalDentalSpec082Controller {

    private static final Logger logger = Logger.getLogger(SViewMedicalDentalSpec082Controller.class);
    /**
     * Created eagerly when the class loads and returned by the static getter; the private
     * constructor blocks other instances.
     */
    private static SViewMedicalDentalSpec082Controller conInstance = new SViewMedicalDentalSpec082Controller();
    /**
     * Filled by the DAO inside samProcess and used as the form's combo list; replaced with a new
     * empty Vector on every loadForm.
     */
    public Vector<String> dmdnoList;
    /**
     * One list per section code A to E; reloadForm rebuilds all five for each statement.
     */
    private Vector<String> vecListA, vecListB, vecListC, vecListD, vecListE;
    /**
     * Maps a statement serial number to its file position; built by samProcess and read by
     * reloadForm, so reloadForm needs samProcess to have run first or the lookup fails on null.
     */
    private HashMap<String, String> dtlNoKeyMap;
    private Iterator<String> ite;
    private SViewMedicalDentalSpec082Frm form;
    private SviewDAO dao;

    private SViewMedicalDentalSpec082Controller () {
    }

    public static SViewMedicalDentalSpec082Controller getDdmdsViewMedicalDentalSpec082Controller () {
        return conInstance;
    }

    /* 보건기관번호 값 위치 설정 */
    int dmdnoStrtPos = 0;
    int dmdnoLen = 10;

    /* 명세서 일련번호 값 위치 설정 */
    int specnoStrtPos = 10;
    /**
     * The statement serial number spans characters 10 to 14 of each record; the same offsets go to
     * both DAO calls.
     */
    int specnoLen = 5;

    /* 구분 값 위치 설정 */
    int gubunStrtPos = 15;
    /**
     * The section code is the single character at index 15, right after the serial number.
     */
    int gubunLen = 1;

    /**
     * Static and set by loadForm, so dmdCall passes on whatever folder and file were loaded last,
     * or null if loadForm never ran.
     */
    static String dir;
    static String mediFileName;
    private String fpos;
    private String excel;

    /*
	 * 의치과 처리후 보건기관번호에 해당하는 자료 가져오기(MAIN)
	 */

    public void dmdCall () {
        // Hands the currently loaded folder and file on to the demand controller's initMedi.
        SViewDemand082Controller conDemand = SViewDemand082Controller.getController();
        conDemand.initMedi(dir, mediFileName);
    }

    /**
     * New form and DAO objects are created on every call, so state from a previously loaded file
     * is not reused.
     */
    public void loadForm (String folderName, String fileName) {
        form = new SViewMedicalDentalSpec082Frm();
        dao = new SviewDAO();

        dir = folderName;
        mediFileName = fileName;
        dmdnoList = new Vector<String>();

        vecListA = new Vector<String>();
        vecListB = new Vector<String>();
        vecListC = new Vector<String>();
        vecListD = new Vector<String>();
        vecListE = new Vector<String>();

        // The progress controller is started and the DAO break flag set before the background work
        // is queued.
        CProgressController ctl = new CProgressController();
        dao.setBreakFlagTrue();
        ctl.process();

        // 전처리
        ClientContext.execute(new Runnable() {
            // samProcess runs inside this Runnable, so loadForm can return before the combo and
            // sections are filled.
            public void run () {
                samProcess();
            }
        });
    }

    /*
     *   명세서키
     */
    private void samProcess () {
        // Builds the statement-number to file-position map and fills dmdnoList as a side effect.
        // When the file yields no numbers the form is shown with an empty list.
        dtlNoKeyMap = dao.getSamPosKeyMedi(dir, mediFileName, specnoStrtPos, specnoLen, 1, dmdnoList);

        // The combo is filled even when empty; only a non-empty list loads a statement, while
        // viewForm runs in both cases.
        form.insertComboList(dmdnoList);
        if (!dmdnoList.isEmpty()) {
            reloadForm(dmdnoList.firstElement());
        }

        form.viewForm();
    }

    /*
     * 의치과 명세서 section별로 자료 가져오기
     */
    public void reloadForm (String dtlNo) {
        // This initial Vector is replaced by the DAO result below.
        Vector<String> listRowData = new Vector<String>();
        // Fresh lists keep rows of the previously shown statement from mixing into this one.
        vecListA = new Vector<String>();
        vecListB = new Vector<String>();
        vecListC = new Vector<String>();
        vecListD = new Vector<String>();
        vecListE = new Vector<String>();

        // 명세서 일련번호에 해당하는 파일포지션 찾기
        fpos = dtlNoKeyMap.get(dtlNo);
        // Reads the rows of statement dtlNo starting at the mapped position fpos; fpos is null
        // when dtlNo is not a key of the map.
        listRowData = dao.getPosEndData(dir, mediFileName, specnoStrtPos, specnoLen, fpos, dtlNo);

        ite = listRowData.iterator();
        while (ite.hasNext()) {
            String rowData = ite.next();
            // Example: a row of 10 characters, then "00001", then "C" gives gubun "C" and goes to
            // vecListC. A code other than A to E drops the row, and a row shorter than 16
            // characters makes substring throw outside the try below.
            String gubun = rowData.substring(gubunStrtPos, gubunStrtPos + gubunLen);
            if (gubun.equals("A")) {
                vecListA.add(rowData);
            } else if (gubun.equals("B")) {
                vecListB.add(rowData);
            } else if (gubun.equals("C")) {
                vecListC.add(rowData);
            } else if (gubun.equals("D")) {
                vecListD.add(rowData);
            } else if (gubun.equals("E")) {
                vecListE.add(rowData);
            }
        }
        // Each setter has its own try, so a failure in one section is logged with its message only
        // and the remaining sections are still set.
        try {
            try {
                form.setForm1(vecListA);
            } catch (Exception e) {
                logger.error("의치과 일반내역에 해당되는 자료 불러오기  설정 오류 err msg : " + e.getMessage());
            }
            try {
                form.setForm2(vecListB);
            } catch (Exception e) {
                logger.error("의치과 상병내역에 해당되는 자료 불러오기  설정 오류 err msg : " + e.getMessage());
            }
            try {
                form.setForm3(vecListC);
            } catch (Exception e) {
                logger.error("의치과 진료내역에 해당되는 자료 불러오기  설정 오류 err msg : " + e.getMessage());
            }
            try {
                form.setForm4(vecListD);
            } catch (Exception e) {
                logger.error("의치과 처방내역에 해당되는 자료 불러오기  설정 오류 err msg : " + e.getMessage());
            }
            try {
                form.setForm5(vecListE);
            } catch (Exception e) {
                logger.error("의치과 특정내역에 해당되는 자료 불러오기  설정 오류 err msg : " + e.getMessage());
            }
        } catch (Exception e) {
            logger.error("reloadForm() Error Message : " + e.getMessage());
        }
    }

    /*
     * Descripiton : SAM Excel파일 만들기
     */
    public void saveExcelFile (String dir, String fname, ArrayList<String> data1, ArrayList<String> data2, ArrayList<String> data3, ArrayList<String> data4, ArrayList<String> data5, String specSeqNo) {
        // The target is dir/fname.xls; the path is kept in the excel field and overwritten on each
        // save.
        excel = new File(dir, fname + ".xls").getAbsolutePath();
        HSSFWorkbook wb = new HSSFWorkbook();
        ExcelCom ex = ExcelCom.getCom();

        // The styles used below are looked up by the keys "title", "common" and "cell".
        Map<String, HSSFCellStyle> styles = ex.createStyles(wb);

        HSSFSheet sheet = wb.createSheet("의치과 요양급여 비용명세서(Ver.082)");

        // Parallel to data1: entry i of title1 labels data1.get(i), so data1 must reach index 31
        // for the layout loop.
        String[] title1 = {"청구번호", "서식번호", "요양기관기호", "사업장(보장기관)기호", "의료급여종별구분", "공상등구분", "정액.정율구분"
                , "코드", "접수번호", "명세서일련번호", "사유코드", "최초 입원개시일", "가입자(세대주)성명", "증번호(보장시설기호)", "수진자성명", "수진자주민등록번호"
                , "요양급여일수", "입원(총내원)일수", "내원일", "도착,입원경로",
                "진료결과", "요양급여비용총액", "본인일부부담금", "본인부담상한액초과금", "청구액", "지원금", "장애인의료비", "대불금",
                "진료비총액", "보훈청구액", "약제상한차액총액", "수진자요양급여비용총액"};
        String[] title2 = {"상병분류구분", "상병분류기호", "진료과목", "내과세부 전문과목", "당월요양개시일",
                "치식구분 우상", "치식구분좌상", "치식구분우하", "치식구분좌하"};
        String[] title3 = {"항", "목", "줄", "코드구분", "코드", "단가", "일투", "총투", "1회투약량", "금액", "상한가", "약제상한차액", "변경일", "치식우상", "치식좌상", "치식우하", "치식좌하"};
        String[] title4 = {"처방전발급번호", "처방일수", "반복조제횟수", "줄번호", "코드구분", "코드", "1회투약량", "1일투여횟수", "총투약일수"};
        String[] title5 = {"발생단위구분", "처방전발급번호", "줄번호", "특정내역구분", "특정내역"};

        // Row 0 holds fname as a 35-point title merged across columns 0 to 17.
        HSSFRow row = sheet.createRow(0);
        row.setHeightInPoints(35);
        HSSFCell cell = row.createCell(0);
        ex.setText(ex.getCell(sheet, 0, 0), fname);
        cell.setCellStyle(styles.get("title"));
        sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, 17));

        // Row 1 is the header strip: label in merged columns 0 and 1, value in merged 2 and 3
        // (both filled when i is 0 below), then the serial label at column 4 and specSeqNo at
        // column 5.
        ex.getCell(sheet, 1, 0).setCellStyle(styles.get("common"));
        ex.getCell(sheet, 1, 1).setCellStyle(styles.get("common"));
        ex.getCell(sheet, 1, 2).setCellStyle(styles.get("cell"));
        ex.getCell(sheet, 1, 3).setCellStyle(styles.get("cell"));
        ex.getCell(sheet, 1, 4).setCellStyle(styles.get("common"));
        ex.getCell(sheet, 1, 5).setCellStyle(styles.get("cell"));
        ex.setText(ex.getCell(sheet, 1, 4), "명일련번호");
        ex.setText(ex.getCell(sheet, 1, 5), specSeqNo);

        sheet.addMergedRegion(new CellRangeAddress(1, 1, 0, 1));
        sheet.addMergedRegion(new CellRangeAddress(1, 1, 2, 3));

        // The general section heading goes on row 3 and its label/value pairs start on row 4.
        int row_n = 3;
        ex.setText(ex.getCell(sheet, row_n, 0), " * 일반내역");
        row_n = row_n + 1;
        int p = 0;
        String vdt = "";
        String vdt_str = "";

        /* 데이터를 입력하는 중에 행을 더할 경우
         *  p = 열을 증가시킬 경우 값을 누적되도록 함
         *  row_n+1 = 열이 증가할 경우 행을 증가 시킴
         */

        for (int i = 0; i < title1.length; i++) {
            // Index 0 is not drawn in the grid; its label and value go into the row 1 header
            // strip.
            if (i == 0) {
                ex.setText(ex.getCell(sheet, 1, 0), title1[i]);
                ex.setText(ex.getCell(sheet, 1, 2), data1.get(i));
            } else if (i == 7) {
                // Index 7 starts a sub-block whose heading sits one row above; its cell is two
                // columns wide, so p advances by 2.
                ex.setText(ex.getCell(sheet, row_n - 1, p), " * 청구구분");
                ex.drawVerticalCell(title1, data1, i, p, row_n, sheet, styles.get("common"), styles.get("cell"));
                ex.getCell(sheet, row_n, p + 1).setCellStyle(styles.get("common"));
                ex.getCell(sheet, row_n + 1, p + 1).setCellStyle(styles.get("cell"));
                sheet.addMergedRegion(new CellRangeAddress(row_n, row_n, p, p + 1));
                sheet.addMergedRegion(new CellRangeAddress(row_n + 1, row_n + 1, p, p + 1));
                p = p + 2;
            } else if (i == 18) {
                // Index 18 draws a 31-day grid: the label spans two rows by two columns, and the
                // day header and the aligned value span columns p+2 to p+9.
                vdt = "1 2 3 4 5 6 7 8 9 10 11 12 13 14 "
                        + "15 16 17 18 19 20 21 22 23 24 25 26 27 28 29 30 31";

                ex.setText(ex.getCell(sheet, row_n, p), title1[i]);
                ex.getCell(sheet, row_n, p).setCellStyle(styles.get("common"));
                ex.getCell(sheet, row_n, p + 1).setCellStyle(styles.get("common"));
                sheet.addMergedRegion(new CellRangeAddress(row_n, row_n + 1, p, p + 1));

                ex.setText(ex.getCell(sheet, row_n, p + 2), vdt);
                vdt_str = ex.alingData(data1.get(i));
                ex.setText(ex.getCell(sheet, row_n + 1, p + 2), vdt_str);
                for (int j = 2; j < 10; j++) {
                    ex.getCell(sheet, row_n, p + j).setCellStyle(styles.get("common"));
                    ex.getCell(sheet, row_n + 1, p + j).setCellStyle(styles.get("cell"));
                }
                sheet.addMergedRegion(new CellRangeAddress(row_n, row_n, p + 2, p + 9));
                sheet.addMergedRegion(new CellRangeAddress(row_n + 1, row_n + 1, p + 2, p + 9));
                // p moves by only 1 here, but index 19 resets p to 0 on a new band, so the wide
                // cells are not overwritten.
                p = p + 1;
            } else if (i == 12 || i == 19) {
                row_n = row_n + 2;
                p = 0;
                ex.drawVerticalCell(title1, data1, i, p, row_n, sheet, styles.get("common"), styles.get("cell"));

                p = p + 1;
            } else {
                ex.drawVerticalCell(title1, data1, i, p, row_n, sheet, styles.get("common"), styles.get("cell"));

                // These fields are two columns wide; with the increment after the if, p moves by
                // 2. Example: i = 3 at p = 4 merges columns 4 and 5 in both rows and leaves p at
                // 6.
                if (i == 3 | i == 4 | i == 8 | i == 9 | i == 10 | i == 11 | i == 14 | i == 15 | i == 21 | i == 22 | i == 25 | i == 30 | i == 31) {
                    for (int j = 0; j < 2; j++) {
                        ex.getCell(sheet, row_n, p + j).setCellStyle(styles.get("common"));
                        ex.getCell(sheet, row_n + 1, p + j).setCellStyle(styles.get("cell"));
                    }
                    sheet.addMergedRegion(new CellRangeAddress(row_n, row_n, p, p + 1));
                    sheet.addMergedRegion(new CellRangeAddress(row_n + 1, row_n + 1, p, p + 1));
                    p = p + 1;
                }
                p = p + 1;
            }
        }

        // Skips the last band's label and value rows plus one blank row before the next heading.
        row_n = row_n + 3;
        ex.setText(ex.getCell(sheet, row_n, 0), " * 상병내역");
        row_n = row_n + 1;
        // Nine headings, each merged over two columns: heading i covers columns 2i and 2i+1, so
        // the row spans columns 0 to 17.
        for (int i = 0; i < title2.length; i++) {
            ex.setText(ex.getCell(sheet, row_n, i * 2), title2[i]);
            for (int j = 0; j < 2; j++) {
                ex.getCell(sheet, row_n, (i * 2) + j).setCellStyle(styles.get("common"));
            }
            sheet.addMergedRegion(new CellRangeAddress(row_n, row_n, i * 2, (i * 2) + 1));
        }
        row_n = row_n + 1;

        // makeMergeCell returns the row index after the rows it wrote, which becomes the base for
        // the next section.
        row_n = ex.makeMergeCell(data2, 9, 2, row_n, sheet, styles.get("cell"));
        row_n = row_n + 1;

        ex.setText(ex.getCell(sheet, row_n, 0), " * 진료내역");
        row_n = row_n + 1;
        for (int i = 0; i < title3.length; i++) {
            // Heading 9 is merged over columns 9 and 10, so headings after it shift right by one;
            // for example, title3[10] lands in column 11. The j loop styles columns 9 to 17.
            if (i == 9) {
                ex.setText(ex.getCell(sheet, row_n, i), title3[i]);
                for (int j = 0; j < 9; j++) {
                    ex.getCell(sheet, row_n, i + j).setCellStyle(styles.get("common"));
                }
                sheet.addMergedRegion(new CellRangeAddress(row_n, row_n, i, i + 1));
            } else if (i > 9) {
                ex.setText(ex.getCell(sheet, row_n, i + 1), title3[i]);
                ex.getCell(sheet, row_n, i + 1).setCellStyle(styles.get("common"));
            } else {
                ex.setText(ex.getCell(sheet, row_n, i), title3[i]);
                ex.getCell(sheet, row_n, i).setCellStyle(styles.get("common"));
            }
        }
        row_n = row_n + 1;

        // As above, the returned row index carries the layout on to the prescription section.
        row_n = ex.mergeSelectCell(data3, 17, row_n, 9, 1, 1, sheet, styles.get("cell"));
        row_n = row_n + 1;

        ex.setText(ex.getCell(sheet, row_n, 0), " * 처방전발급내역");
        row_n = row_n + 1;
        // Same two-column heading layout as the diagnosis section, over nine headings.
        for (int i = 0; i < title4.length; i++) {
            ex.setText(ex.getCell(sheet, row_n, i * 2), title4[i]);
            for (int j = 0; j < 2; j++) {
                ex.getCell(sheet, row_n, (i * 2) + j).setCellStyle(styles.get("common"));
            }
            sheet.addMergedRegion(new CellRangeAddress(row_n, row_n, i * 2, (i * 2) + 1));
        }
        row_n = row_n + 1;
        row_n = ex.makeMergeCell(data4, 9, 2, row_n, sheet, styles.get("cell"));
        row_n = row_n + 1;

        ex.setText(ex.getCell(sheet, row_n, 0), " * 특정내역기재란");
        row_n = row_n + 1;
        for (int i = 0; i < title5.length; i++) {
            // The last heading is ten columns wide: at i = 4 it covers columns 8 to 17; the other
            // headings cover two columns each.
            if (i == title5.length - 1) {
                ex.setText(ex.getCell(sheet, row_n, i * 2), title5[i]);
                for (int j = 0; j < 10; j++) {
                    ex.getCell(sheet, row_n, (i * 2) + j).setCellStyle(styles.get("common"));
                }
                sheet.addMergedRegion(new CellRangeAddress(row_n, row_n, i * 2, (i * 2) + 9));
            } else {
                ex.setText(ex.getCell(sheet, row_n, i * 2), title5[i]);
                for (int j = 0; j < 2; j++) {
                    ex.getCell(sheet, row_n, (i * 2) + j).setCellStyle(styles.get("common"));
                }
                sheet.addMergedRegion(new CellRangeAddress(row_n, row_n, i * 2, (i * 2) + 1));
            }
        }
        row_n = row_n + 1;

        // Its returned row index is the final position; nothing is written after this section.
        row_n = ex.mergeSelectCell(data5, 5, row_n, 4, 9, 2, sheet, styles.get("cell"));
        row_n = row_n + 1;

        // Only the first 17 columns (the title3 count) are auto-sized, then widened by 1000 units,
        // POI's 1/256-character width units.
        for (int i = 0; i < title3.length; i++) {
            sheet.autoSizeColumn((short) i);
            sheet.setColumnWidth(i, sheet.getColumnWidth(i) + 1000);
        }

        // The user sees a success or failure dialog, and the stream is closed in finally whichever
        // path the write took.
        FileOutputStream fileOut = null;
        try {
            fileOut = new FileOutputStream(excel);
            wb.write(fileOut);
            SgMessageHnd.msgCommonView(null, "엑셀저장 성공");
        } catch (IOException e) {
            SgMessageHnd.msgErrorView(null, "엑셀저장 실패");
            logger.error("excel 파일 저장 도중 오류가 발생하였습니다.", e);
        } finally {
            try {
                if (fileOut != null) {
                    fileOut.close();
                }
            } catch (IOException e1) {
                logger.error("excel 파일 FileOutputStream close 도중 오류가 발생하였습니다.", e1);
            }
        }
    }
}
