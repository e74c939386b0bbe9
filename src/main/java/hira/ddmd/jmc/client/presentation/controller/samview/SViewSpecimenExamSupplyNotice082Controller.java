/*
 * Singleton controller that reads one notice set from three files and shows it in a form, and can
 * also write a notice to an Excel sheet. init builds the file names "LA" + branch type + ".1",
 * ".2" and ".3". For each file it asks the DAO for a map from notice number to position, and the
 * same calls collect the numbers into ntcnoList. It then fills the combo box and loads the first
 * number's data into the form's three sections. The key maps and dir must be set by init before
 * loadForm or getChoiceData run. saveExcelFile lays the three data lists out on one sheet in three
 * bordered sections.
 */
package hira.ddmd.jmc.client.presentation.controller.samview;

import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.form.samview.SViewSpecimenExamSupplyNotice082Frm;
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

public class SViewSpecimenExamSupplyNotice082Controller {

    private static final Logger logger =
        Logger.getLogger(SViewSpecimenExamSupplyNotice082Controller.class);
    /**
     * Created eagerly; with the private constructor, getController always hands back this one
     * instance.
     */
    private static SViewSpecimenExamSupplyNotice082Controller controller =
        new SViewSpecimenExamSupplyNotice082Controller();
    private SViewSpecimenExamSupplyNotice082Frm form;
    private SviewDAO dao;

    /**
     * Filled by the DAO while the three key maps are built, so it holds the notice numbers found
     * across all three files.
     */
    public Vector<String> ntcnoList;

    private Vector<String> tempList;
    private Iterator<String> ite;
    private HashMap<String, String> ntcnoKeyMap1, ntcnoKeyMap2, ntcnoKeyMap3;
    private String spFileName1, spFileName2, spFileName3;
    private String fpos;

    private SViewSpecimenExamSupplyNotice082Controller() {
    }

    public static SViewSpecimenExamSupplyNotice082Controller getController() {
        return controller;
    }

    /**
     * Offset and length of the notice-number key handed to the DAO for the ".1" file; the ".2" and
     * ".3" files use the second pair, which starts at offset 0.
     */
    int ntcnoStrtPos = 3, ntcnoLen = 12;
    int ntcnoStrtPos2 = 0, ntcnoLen2 = 12;
    private String excel;

    /**
     * Static and set by init, then read by searchNtcNoList and getChoiceData; saveExcelFile takes
     * its own dir parameter, which hides this one.
     */
    static String dir;

    /**
     * <pre>
     * Summary: 검체검사 공급 내역 통보서
     * Return: void
     * Exception: none
     * </pre>
     */
    public void init(String folderName, String brchtp) {
        form = new SViewSpecimenExamSupplyNotice082Frm();
        dao = new SviewDAO();

        dir = folderName;
            // A new list on each init, so numbers from an earlier folder are not carried over.
            ntcnoList = new Vector<String>();
   
            String subname = "LA";
            // Index 5 of these names is the file digit only when brchtp is two characters long,
            // e.g. "XY" gives "LAXY.1" with '1' at index 5; the switches below depend on this.
            spFileName1 = subname.concat(brchtp).concat(".1");
            spFileName2 = subname.concat(brchtp).concat(".2");

        spFileName3 = subname.concat(brchtp).concat(".3");


        
            getNtcNoList(); // 신고번호 리스트 가져오기
            setComboListNtcForm(); // 리스트 콤보박스에 연결
     

        try {
          // On an empty list firstElement throws; the catch only logs it, so the form still opens
          // with no section filled.
          loadForm(ntcnoList.firstElement());
        } catch(Exception e1) {
            logger.error("청구번호에 해당되는 자료 불러오기  설정 오류 err msg : "
                + e1.getMessage());
        }
        form.viewForm();
    }

    public void getNtcNoList() {
        // 신고번호 리스트 가져오기
        searchNtcNoList(spFileName1);
        searchNtcNoList(spFileName2);
        searchNtcNoList(spFileName3);
    }

    /**
     * Picks the key map from the file digit. File 1 uses offset 3 and files 2 and 3 use offset 0,
     * and each call adds its notice numbers to ntcnoList.
     */
    public void searchNtcNoList(String filename) {
        // the digit after "LA" + branch type selects the key map
        switch(Integer.parseInt(filename.substring(5, 6))) {
            case 1: {
                ntcnoKeyMap1 =
                    dao.getSamPosKey(dir, filename, ntcnoStrtPos, ntcnoLen,
                        ntcnoList);
                break;
            }
            case 2: {
                ntcnoKeyMap2 = dao.getSamPosKey(dir, filename, ntcnoStrtPos2,
                    ntcnoLen2, ntcnoList);
                break;
            }

            case 3: {
                ntcnoKeyMap3 = dao.getSamPosKey(dir, filename, ntcnoStrtPos2,
                    ntcnoLen2, ntcnoList);
                break;
            }

        }

    }

    public void setComboListNtcForm() {
        form.setComboListNtc(ntcnoList);
    }

    /**
     * The three files are read in turn, so one notice number can fill any mix of the three form
     * sections.
     */
    public void loadForm(String ntcNo) throws Exception {
        getChoiceData(spFileName1, ntcNo);
        getChoiceData(spFileName2, ntcNo);
        getChoiceData(spFileName3, ntcNo);
    }

    /**
     * Looks up the stored position of ntcNo in the map for this file. If the number is absent,
     * fpos is null and that form section is left as it was.
     */
    public void getChoiceData(String filename, String ntcNo)
        throws Exception {
        switch(Integer.parseInt(filename.substring(5, 6))) {
            case 1: {
                fpos = ntcnoKeyMap1.get(ntcNo);
                break;
            }
            case 2: {
                fpos = ntcnoKeyMap2.get(ntcNo);
                break;
            }
            case 3: {
                fpos = ntcnoKeyMap3.get(ntcNo);
                break;
            }

        }
        if (fpos != null) {
            Vector<String> listRowData = new Vector<String>();
            // Uses the same offset and length that built the map in searchNtcNoList, so the
            // positions and keys agree.
            if (filename.substring(5, 6).equals("1")) {
                tempList =
                    dao.getPosEndData(dir, filename, ntcnoStrtPos, ntcnoLen,
                        fpos, ntcNo);
            } else {
                tempList =
                    dao.getPosEndData(dir, filename, ntcnoStrtPos2,
                        ntcnoLen2, fpos, ntcNo);
            }
            // Copies the DAO result into a fresh Vector so each form setter gets its own list.
            ite = tempList.iterator();

            while (ite.hasNext()) {
                String str = ite.next();
                listRowData.add(str);
            }

            // A failure in a form setter is only logged, so the other files are still loaded.
            try {
                switch(Integer.parseInt(filename.substring(5, 6))) {
                    case 1: {
                        form.setForm1(listRowData);
                        break;
                    }
                    case 2: {
                        form.setForm2(listRowData);
                        break;
                    }
                    case 3: {
                        form.setForm3(listRowData);
                        break;
                    }

                }
            } catch(Exception e) {
                logger.error("getChoiceData() Error Message : "
                    + e.getMessage());
            }
        }

    }

    public void saveExcelFile(String dir, String fname,
        ArrayList<String> data1, ArrayList<String> data2,
        ArrayList<String> data3, String aplNo) {
        // Keeps the absolute path in the field excel, which the save step at the end opens.
        excel = new File(dir, fname + ".xls").getAbsolutePath();
        HSSFWorkbook wb = new HSSFWorkbook();
        ExcelCom ex = ExcelCom.getCom();

        Map<String, HSSFCellStyle> styles = ex.createStyles(wb);

        HSSFSheet sheet = wb.createSheet("검체검사공급내역통보서(Ver.082)");
        String[] title1 = {"서식번호", "수탁기관기호", "위탁기관기호", "통보인성명", "작성자성명",
            "지원코드", "작성자주민등록번호", "총통보건수", "참조란"};
        String[] title2 = {"일련번호", "수진자성명", "수진자주민등록번호", "상병분류기호", "진료과목"};
        String[] title3 = {"수진자성명", "수진자주민등록번호", "줄번호", "코드구분", "코드", "준용명", "검체",
            "검사의뢰일", "결과통보일", "1일실시횟수", "총실시횟수", "비고"};

        // title row
        HSSFRow titleRow = sheet.createRow(0);
        titleRow.setHeightInPoints(35); // set row height
        HSSFCell titleCell = titleRow.createCell(0);

        // filename
        ex.setText(ex.getCell(sheet, 0, 0), fname);

        titleCell.setCellStyle(styles.get("title"));
        // The title is merged across columns 0 to 14, the full width used by sections 1 and 2.
        sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, 14));

        // notice number
        ex.setText(ex.getCell(sheet, 1, 0), "통보번호");
        ex.setText(ex.getCell(sheet, 1, 1), aplNo);

        ex.getCell(sheet, 1, 0).setCellStyle(styles.get("common"));
        ex.getCell(sheet, 1, 1).setCellStyle(styles.get("cell"));

        // section 1
        int row = 2, p = 0, pos = 0;
        // title1 has 9 entries. Entries 0 to 7 fill columns 0 to 7 and move p on. Entry 8 lands at
        // column 8 with its label merged over rows 2 and 3, and data1.get(8) is merged over
        // columns 9 to 14, so data1 needs at least 9 items.
        for (int i = 0; i < title1.length; i++) {
            if (i == title1.length - 1) {
                // 참조란
                ex.setText(ex.getCell(sheet, row, p), title1[i]);
                ex.getCell(sheet, row, p).setCellStyle(styles.get("common"));
                ex.getCell(sheet, row + 1, p).setCellStyle(styles.get("common"));
                sheet.addMergedRegion(new CellRangeAddress(row, row + 1, p, p));

                // value spread over the following columns
                ex.setText(ex.getCell(sheet, row, p + 1), data1.get(i));
                for (int j = 1; j < 7; j++) {
                    ex.getCell(sheet, row, p + j).setCellStyle(styles.get("cell"));
                    ex.getCell(sheet, row + 1, p + j).setCellStyle(styles.get("cell"));
                }
                sheet.addMergedRegion(new CellRangeAddress(row, row, p + 1, p + 6));
            } else {
                // title above its value
                ex.drawVerticalCell(title1, data1, i, p, row, sheet,
                    styles.get("common"), styles.get("cell"));
                p++;
            }
        }

        // section 2
        row += 3;
        // Each of the 5 headers takes 3 merged columns, at columns 0, 3, 6, 9 and 12, which
        // together span columns 0 to 14 like the title.
        for (int i = 0; i < title2.length; i++) {
            ex.setText(ex.getCell(sheet, row, i * 3), title2[i]);
            for (int j = 0; j < 3; j++) {
                ex.getCell(sheet, row, i * 3 + j).setCellStyle(styles.get("common"));
            }
            sheet.addMergedRegion(new CellRangeAddress(row, row, i * 3, i * 3 + 2));
        }
        row++;
        // makeMergeCell lays out data2 under the headers, and its return value becomes the row
        // that section 3 starts after.
        row =
            ex.makeMergeCell(data2, 5, 3, row, sheet, styles.get("cell"));

        // section 3
        row++;
        // title3 has 12 entries. Entries 0 to 10 fill columns 0 to 10. Entry 11 sits at column 11,
        // and data3.get(11) is merged over columns 12 to 15, so data3 needs at least 12 items.
        for (int i = 0; i < title3.length; i++) {
            if (i == title3.length - 1) {
                ex.setText(ex.getCell(sheet, row, pos), title3[i]);
                ex.getCell(sheet, row, pos).setCellStyle(styles.get("common"));
                ex.getCell(sheet, row + 1, pos).setCellStyle(styles.get("common"));
                sheet.addMergedRegion(new CellRangeAddress(row, row + 1, pos, pos));

                // value spread over the following columns
                ex.setText(ex.getCell(sheet, row, pos + 1), data3.get(i));
                for (int j = 1; j < 5; j++) {
                    ex.getCell(sheet, row, pos + j).setCellStyle(styles.get("cell"));
                    ex.getCell(sheet, row + 1, pos + j).setCellStyle(styles.get("cell"));
                }
                sheet.addMergedRegion(new CellRangeAddress(row, row, pos + 1, pos + 4));
            } else {
                // title above its value
                ex.drawVerticalCell(title3, data3, i, pos, row, sheet,
                    styles.get("common"), styles.get("cell"));
                pos++;
            }
        }

        // save excel
        FileOutputStream fileOut = null;
        // The user sees a success or failure dialog; a failed write is also logged with its stack
        // trace.
        try {
            fileOut = new FileOutputStream(excel);
            wb.write(fileOut);
            SgMessageHnd.msgCommonView(null, "엑셀저장 성공");
        } catch(IOException e) {
            SgMessageHnd.msgErrorView(null, "엑셀저장 실패");
            logger.error("excel 파일 저장 도중 오류가 발생하였습니다.", e);
        } finally {
            // The finally block closes the stream when it was opened, even after a write error; a
            // failure to close is only logged.
            if (fileOut != null) {
                try {
                    fileOut.close();
                } catch(IOException e) {
                    logger.error("excel 파일 FileOutputStream close 도중 오류가 발생하였습니다.");
                }
            }
        }

    }
}
