/*
 * Builds an on-screen and Excel view of the outpatient prescription correction review (ver085)
 * from four fixed-width text files, F070.1 to F070.4, in a chosen folder. init must run first: it
 * creates the DAO, stores the folder in the static dir and fills exmnoList and four per-file
 * position maps through getExmOrdNoList. A cascade (getNtcDteList → getRcvNoList → … →
 * getPrscpNoList) then fills one distinct-value list per key field, each level choosing the first
 * value found to seed the next. loadForm filters each file's records by the chosen keys and passes
 * them to the form section of the same number. saveExcelFile lays the same data out as an
 * 18-column HSSF sheet; fpos, tempList and ite are scratch fields that every search overwrites.
 */
package hira.ddmd.jmc.client.presentation.controller.samview;

import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.form.samview.RViewOutPrescriptCorrectReview085Frm;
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
 * Single shared controller: the constructor is private and the only instance is created eagerly in
 * conInstance, so all screens that call getController() share the same lists, maps and form.
 */
public class RViewOutPrescriptCorrectReview085Controller {

    private static final Logger logger = Logger
            .getLogger(RViewOutPrescriptCorrectReview085Controller.class);
    /**
     * Created when the class is loaded; getController() hands out this same object every time.
     */
    private static RViewOutPrescriptCorrectReview085Controller conInstance = new RViewOutPrescriptCorrectReview085Controller();

    private RViewOutPrescriptCorrectReview085Controller() {
    }

    public static RViewOutPrescriptCorrectReview085Controller getController() {
        return RViewOutPrescriptCorrectReview085Controller.conInstance;
    }

    /**
     * Replaced by a fresh form on every init, so values from an earlier folder are not carried
     * over.
     */
    private RViewOutPrescriptCorrectReview085Frm form = new RViewOutPrescriptCorrectReview085Frm();
    /**
     * Stays null until init runs; every search and load goes through it, so no other method may be
     * called before init.
     */
    private SviewDAO dao;

    /**
     * One list per key level, from exam order number down to prescription number; each getXxxList
     * method replaces its own list and, directly or through the cascade, every deeper list.
     */
    public Vector<String> exmnoList;
    public Vector<String> ntcdteList;
    public Vector<String> rcvnoList;
    public Vector<String> dmdseqnoList;
    public Vector<String> corrnoList;
    public Vector<String> corrseqnoList;
    public Vector<String> specseqnoList;
    public Vector<String> prscpnoList;

    /**
     * Scratch result of the last getPosEndData call; getListData returns this same field, so the
     * next search replaces it.
     */
    private Vector<String> tempList;
    /**
     * Shared iterator reused by every search loop; each loop reassigns it before iterating.
     */
    private Iterator<String> ite;

    /**
     * Position maps keyed by exam order number, one per file with the matching digit; the value
     * looked up is handed back to getPosEndData as fpos. Each stays null until getExmOrdNoList has
     * run, and a lookup on a null map throws NullPointerException.
     */
    private HashMap<String, String> exmnoKeyMap1;
    private HashMap<String, String> exmnoKeyMap2;
    private HashMap<String, String> exmnoKeyMap3;
    private HashMap<String, String> exmnoKeyMap4;

    // 원외처방약제비 심사내역서(ver085) spFileName
    String spFileName1 = "F070.1";
    /**
     * The character at index 5 of each name is what every switch parses to choose the map, the
     * field offsets and the form section; for example "F070.3".substring(5, 6) is "3".
     */
    String spFileName2 = "F070.2";
    String spFileName3 = "F070.3";
    String spFileName4 = "F070.4";

    /**
     * Position string for the exam number being read; it is null when that number is absent from
     * the file's map.
     */
    private String fpos;
    /**
     * Static, so it is shared by the class rather than the instance; init overwrites it with the
     * folder passed in.
     */
    static String dir;

    // SPEC RECORD 1
    int exmordnoStrtPos = 3;
    /**
     * Layout of file 1 records: each field starts where the one before ends (3 + 8 = 11, 11 + 8 =
     * 19, 19 + 7 = 26), so the exam number is chars 3 to 10 and the demand sequence chars 26 to
     * 28; substring ends are exclusive.
     */
    int exmordnoLen = 8;
    int ntcdteStrtPos = 11;
    int ntcdteLen = 8;
    int rcvnoStrtPos = 19;
    int rcvnoLen = 7;
    int dmdseqnoStrtPos = 26;
    int dmdseqnoLen = 3;

    // SPEC RECORD 2,3,4
    int exmordnoStrtPos2 = 0;
    /**
     * Layout shared by files 2, 3 and 4, starting at 0: exam 0–7, notice date 8–15, receipt 16–22,
     * demand sequence 23–25, corr number 26–35, corr sequence 36–41, spec sequence 42–46,
     * prescription 47–59. A record shorter than the last offset read makes substring throw
     * StringIndexOutOfBoundsException.
     */
    int exmordnoLen2 = 8;
    int ntcdteStrtPos2 = 8;
    int ntcdteLen2 = 8;
    int rcvnoStrtPos2 = 16;
    int rcvnoLen2 = 7;
    int dmdseqnoStrtPos2 = 23;
    int dmdseqnoLen2 = 3;
    int corrnoStrtPos2 = 26;
    int corrnoLen2 = 10;
    int corrseqnoStrtPos2 = 36;
    int corrseqnoLen2 = 6;
    int specseqnoStrtPos2 = 42;
    int specseqnoLen2 = 5;
    int prscpgrntnoStrtPos2 = 47;
    int prscpgrntnoLen2 = 13;

    /**
     * Absolute path of the .xls file written by the last saveExcelFile call.
     */
    private String excel;

    /**
     * Opens a folder: resets form and DAO, scans the four files, seeds all combo lists from the
     * first values found, loads the matching records and shows the form.
     */
    public void init(String folderName) {
        form = new RViewOutPrescriptCorrectReview085Frm();
        dao = new SviewDAO();
        dir = folderName; // 폴더경로
        // Must be a new empty list before the scan, because all four getSamPosKey calls are handed
        // this list; nothing else in this class adds to it.
        exmnoList = new Vector<String>();
        this.getExmOrdNoList();
        // With no exam numbers the cascade cannot start, so every deeper list is set to an empty
        // vector; the combo setters then get empty lists rather than null or values from an
        // earlier folder.
        if (this.exmnoList.size() > 0) {
            this.getNtcDteList(exmnoList.firstElement());
        } else {
            this.ntcdteList = new Vector<String>();
            this.rcvnoList = new Vector<String>();
            this.dmdseqnoList = new Vector<String>();
            this.corrnoList = new Vector<String>();
            this.corrseqnoList = new Vector<String>();
            this.specseqnoList = new Vector<String>();
            this.prscpnoList = new Vector<String>();
        }
        this.setComboListExmForm();
        this.setComboListSpecForm("0");

        // firstElement throws NoSuchElementException on an empty list, so an empty folder ends up
        // in this catch; the error is logged and the form is still shown below.
        try {
            this.loadForm(exmnoList.firstElement(),
                    ntcdteList.firstElement(), rcvnoList.firstElement(),
                    dmdseqnoList.firstElement(), corrnoList.firstElement(),
                    corrseqnoList.firstElement(),
                    specseqnoList.firstElement(), prscpnoList.firstElement());
        } catch (Exception e) {
            logger.error("심사차수번호에 해당되는 자료 불러오기  설정 오류 err msg : "
                    + e.getMessage());
        }
        form.viewForm();
    }

    /**
     * 원외처방정정 심사내역서 ( 085 )
     */
    public void getExmOrdNoList() {
        // Runs in file order 1 to 4, each call filling its own position map while all four share
        // exmnoList.
        searchExmNoList(spFileName1);
        searchExmNoList(spFileName2);
        searchExmNoList(spFileName3);
        searchExmNoList(spFileName4);
    }

    /**
     * Parses the file digit to choose the map and offsets: file 1 uses the record 1 exam offset of
     * 3, files 2 to 4 use offset 0. A digit outside 1–4 matches no case and leaves every map
     * unchanged, while a non-digit makes parseInt throw NumberFormatException.
     */
    private void searchExmNoList(String filename) {
        switch (Integer.parseInt(filename.substring(5, 6))) {
            case 1:
                exmnoKeyMap1 = dao.getSamPosKey(dir, filename, exmordnoStrtPos,
                        exmordnoLen, exmnoList);
                break;
            case 2:
                exmnoKeyMap2 = dao.getSamPosKey(dir, filename, exmordnoStrtPos2,
                        exmordnoLen2, exmnoList);
                break;
            case 3:
                exmnoKeyMap3 = dao.getSamPosKey(dir, filename, exmordnoStrtPos2,
                        exmordnoLen2, exmnoList);
                break;
            case 4:
                exmnoKeyMap4 = dao.getSamPosKey(dir, filename, exmordnoStrtPos2,
                        exmordnoLen2, exmnoList);
                break;
        }

    }

    /**
     * Pushes exmnoList to the form's exam combo; it does not touch the deeper lists.
     */
    public void setComboListExmForm() {
        form.setComboList(exmnoList);
    }

    /**
     * Pushes all seven deeper lists to the form in key order together with comkey, which is handed
     * on unchanged.
     */
    public void setComboListSpecForm(String comkey) {
        form.setComboList(comkey, ntcdteList, rcvnoList, dmdseqnoList,
                corrnoList, corrseqnoList, specseqnoList, prscpnoList);
    }

    /**
     * Top level of the cascade under one exam number. Each level clears its own list, collects
     * distinct values from every file that holds its field, then descends with the first value
     * found. For example, if F070.1 gives notice dates A and B and F070.2 gives B and C, the list
     * becomes [A, B, C] and A seeds getRcvNoList.
     */
    public void getNtcDteList(String exmNo) {
        this.ntcdteList = new Vector<String>();
        this.searchComboListSub(spFileName1, exmNo);
        this.searchComboListSub(spFileName2, exmNo);
        this.searchComboListSub(spFileName3, exmNo);
        this.searchComboListSub(spFileName4, exmNo);

        // An empty level resets every deeper list, so none of them keeps values left from an
        // earlier selection.
        if (this.ntcdteList.size() > 0) {
            String ntcDte = ntcdteList.firstElement();
            this.getRcvNoList(exmNo, ntcDte);
        } else {
            this.rcvnoList = new Vector<String>();
            this.dmdseqnoList = new Vector<String>();
            this.corrnoList = new Vector<String>();
            this.corrseqnoList = new Vector<String>();
            this.specseqnoList = new Vector<String>();
            this.prscpnoList = new Vector<String>();
        }

    }

    /**
     * Collects distinct receipt numbers for the exam and notice date from all four files, which
     * all carry the field.
     */
    public void getRcvNoList(String exmNo, String ntcDte) {
        this.rcvnoList = new Vector<String>();
        this.searchComboListSub(spFileName1, exmNo, ntcDte);
        this.searchComboListSub(spFileName2, exmNo, ntcDte);
        this.searchComboListSub(spFileName3, exmNo, ntcDte);
        this.searchComboListSub(spFileName4, exmNo, ntcDte);

        if (this.rcvnoList.size() > 0) {
            String rcvNo = rcvnoList.firstElement();
            this.getDmdSeqNoList(exmNo, ntcDte, rcvNo);
        } else {
            this.dmdseqnoList = new Vector<String>();
            this.corrnoList = new Vector<String>();
            this.corrseqnoList = new Vector<String>();
            this.specseqnoList = new Vector<String>();
            this.prscpnoList = new Vector<String>();
        }
    }

    /**
     * Collects distinct demand sequence numbers for the chosen exam, notice date and receipt from
     * all four files, then descends with the first one.
     */
    public void getDmdSeqNoList(String exmNo, String ntcDte, String rcvNo) {
        this.dmdseqnoList = new Vector<String>();
        this.searchComboListSub(spFileName1, exmNo, ntcDte, rcvNo);
        this.searchComboListSub(spFileName2, exmNo, ntcDte, rcvNo);
        this.searchComboListSub(spFileName3, exmNo, ntcDte, rcvNo);
        this.searchComboListSub(spFileName4, exmNo, ntcDte, rcvNo);

        if (this.dmdseqnoList.size() > 0) {
            String dmdseq = dmdseqnoList.firstElement();
            this.getCorrNoList(exmNo, ntcDte, rcvNo, dmdseq);
        } else {
            this.corrnoList = new Vector<String>();
            this.corrseqnoList = new Vector<String>();
            this.specseqnoList = new Vector<String>();
            this.prscpnoList = new Vector<String>();
        }
    }

    /**
     * Reads only files 2 to 4, because the record 1 layout has no corr number field.
     */
    public void getCorrNoList(String exmNo, String ntcDte, String rcvNo,
                              String dmdSeq) {
        this.corrnoList = new Vector<String>();
        this.searchComboListSub(spFileName2, exmNo, ntcDte, rcvNo, dmdSeq);
        this.searchComboListSub(spFileName3, exmNo, ntcDte, rcvNo, dmdSeq);
        this.searchComboListSub(spFileName4, exmNo, ntcDte, rcvNo, dmdSeq);

        if (this.corrnoList.size() > 0) {
            String corrNo = corrnoList.firstElement();
            this.getCorrSeqNoList(exmNo, ntcDte, rcvNo, dmdSeq, corrNo);
        } else {
            this.corrseqnoList = new Vector<String>();
            this.specseqnoList = new Vector<String>();
            this.prscpnoList = new Vector<String>();
        }

    }

    /**
     * Reads only files 3 and 4, which are the files matched on corr sequence here and in
     * getChoiceData.
     */
    public void getCorrSeqNoList(String exmNo, String ntcDte, String rcvNo,
                                 String dmdSeq, String corrNo) {
        this.corrseqnoList = new Vector<String>();
        this.searchComboListSub(spFileName3, exmNo, ntcDte, rcvNo, dmdSeq,
                corrNo);
        this.searchComboListSub(spFileName4, exmNo, ntcDte, rcvNo, dmdSeq,
                corrNo);

        if (this.corrseqnoList.size() > 0) {
            String corrSeqNo = corrseqnoList.firstElement();
            this.getSpecSeqNoList(exmNo, ntcDte, rcvNo, dmdSeq, corrNo,
                    corrSeqNo);
        } else {
            this.specseqnoList = new Vector<String>();
            this.prscpnoList = new Vector<String>();
        }
    }

    /**
     * Reads only files 3 and 4; the first spec sequence found seeds the prescription list.
     */
    public void getSpecSeqNoList(String exmNo, String ntcDte, String rcvNo,
                                 String dmdSeq, String corrNo, String corrSeqNo) {
        this.specseqnoList = new Vector<String>();
        this.searchComboListSub(spFileName3, exmNo, ntcDte, rcvNo, dmdSeq,
                corrNo, corrSeqNo);
        this.searchComboListSub(spFileName4, exmNo, ntcDte, rcvNo, dmdSeq,
                corrNo, corrSeqNo);

        if (this.specseqnoList.size() > 0) {
            String specseqNo = specseqnoList.firstElement();
            this.getPrscpNoList(exmNo, ntcDte, rcvNo, dmdSeq, corrNo,
                    corrSeqNo, specseqNo);
        } else {
            this.prscpnoList = new Vector<String>();
        }
    }

    /**
     * Last level of the cascade: only file 4 is read, and nothing deeper is reset because nothing
     * lies below it.
     */
    public void getPrscpNoList(String exmNo, String ntcDte, String rcvNo,
                               String dmdSeq, String corrNo, String corrSeqNo, String specseqNo) {
        this.prscpnoList = new Vector<String>();
        this.searchComboListSub(spFileName4, exmNo, ntcDte, rcvNo, dmdSeq,
                corrNo, corrSeqNo, specseqNo);
    }

    /**
     * Looks up the position for exmNo in the file's own map, then reads that file's records
     * through getPosEndData with the exam offset that fits the file (3 for file 1, 0 for the
     * others). Requires getExmOrdNoList to have filled the maps, or the lookup throws
     * NullPointerException.
     */
    private Vector<String> getListData(String filename, String exmNo) {

        switch (Integer.parseInt(filename.substring(5, 6))) {
            case 1:
                fpos = exmnoKeyMap1.get(exmNo);;
                break;
            case 2:
                fpos = exmnoKeyMap2.get(exmNo);;
                break;
            case 3:
                fpos = exmnoKeyMap3.get(exmNo);;
                break;
            case 4:
                fpos = exmnoKeyMap4.get(exmNo);;
                break;
        }

        if (filename.substring(5, 6).equals("1")) {
            tempList = dao.getPosEndData(dir, filename, exmordnoStrtPos,
                    exmordnoLen, fpos, exmNo);
        } else {
            tempList = dao.getPosEndData(dir, filename, exmordnoStrtPos2,
                    exmordnoLen2, fpos, exmNo);
        }
        return tempList;
    }

    /**
     * Every returned row is checked again on its own exam field; the notice date of a matching row
     * is added only if not present yet, so the list keeps first-seen order with no duplicates
     * across all four files.
     */
    private void searchComboListSub(String filename, String exmNo) {
        Vector<String> listRowData = getListData(filename, exmNo);
        ite = listRowData.iterator();
        while (ite.hasNext()) {
            String tempStr = ite.next();

            // ntcdte를 맨 첫번째에 담기위해서 exmNo, ntcDte
            String firstExmNo;
            String tempStr1;
            // File 1 rows are cut with the record 1 offsets, all other files with the shared
            // record 2 offsets, so the same field is read at a different place in each layout.
            if (filename.substring(5, 6).equals("1")) {
                firstExmNo = tempStr.substring(exmordnoStrtPos, exmordnoStrtPos
                        + exmordnoLen);
                tempStr1 = tempStr.substring(ntcdteStrtPos, ntcdteStrtPos
                        + ntcdteLen);

            } else {
                firstExmNo = tempStr.substring(exmordnoStrtPos2,
                        exmordnoStrtPos2 + exmordnoLen2);
                tempStr1 = tempStr.substring(ntcdteStrtPos2, ntcdteStrtPos2
                        + ntcdteLen2);

            }

            if (exmNo.equals(firstExmNo)) {
                if (!this.ntcdteList.contains(tempStr1)) {
                    this.ntcdteList.add(tempStr1);
                }
            }
        }

    }

    /**
     * Keeps a row only when both its exam number and notice date equal the chosen values, then
     * adds its receipt number if it is not present yet.
     */
    private void searchComboListSub(String filename, String exmNo, String ntcDte) {
        Vector<String> listRowData = getListData(filename, exmNo);
        ite = listRowData.iterator();
        while (ite.hasNext()) {
            String tempStr = ite.next();

            // rcvl배열에 담기 위해서 exmNo, ntcDte
            String firstExmNo;
            String tempStr1;
            String tempStr2;
            if (filename.substring(5, 6).equals("1")) {
                firstExmNo = tempStr.substring(exmordnoStrtPos, exmordnoStrtPos
                        + exmordnoLen);
                tempStr1 = tempStr.substring(ntcdteStrtPos, ntcdteStrtPos
                        + ntcdteLen);
                tempStr2 = tempStr
                        .substring(rcvnoStrtPos, rcvnoStrtPos + rcvnoLen);
            } else {
                firstExmNo = tempStr.substring(exmordnoStrtPos2,
                        exmordnoStrtPos2 + exmordnoLen2);
                tempStr1 = tempStr.substring(ntcdteStrtPos2, ntcdteStrtPos2
                        + ntcdteLen2);
                tempStr2 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2
                        + rcvnoLen2);

            }

            if (exmNo.equals(firstExmNo) && ntcDte.equals(tempStr1)) {
                if (!this.rcvnoList.contains(tempStr2)) {
                    this.rcvnoList.add(tempStr2);
                }
            }
        }
    }

    /**
     * Same pattern one level deeper: exam, notice date and receipt must all match, and the demand
     * sequence of each matching row is added once.
     */
    private void searchComboListSub(String filename, String exmNo, String ntcDte, String rcvNo) {
        Vector<String> listRowData = getListData(filename, exmNo);
        ite = listRowData.iterator();
        while (ite.hasNext()) {
            String tempStr = ite.next();

            // dmdseq배열에 담기 위해서 exmNo, ntcDte, rcvNo
            String firstExmNo;
            String tempStr1;
            String tempStr2;
            String tempStr3;
            if (filename.substring(5, 6).equals("1")) {
                firstExmNo = tempStr.substring(exmordnoStrtPos, exmordnoStrtPos
                        + exmordnoLen);
                tempStr1 = tempStr.substring(ntcdteStrtPos, ntcdteStrtPos
                        + ntcdteLen);
                tempStr2 = tempStr
                        .substring(rcvnoStrtPos, rcvnoStrtPos + rcvnoLen);
                tempStr3 = tempStr.substring(dmdseqnoStrtPos, dmdseqnoStrtPos
                        + dmdseqnoLen);
            } else {
                firstExmNo = tempStr.substring(exmordnoStrtPos2,
                        exmordnoStrtPos2 + exmordnoLen2);
                tempStr1 = tempStr.substring(ntcdteStrtPos2, ntcdteStrtPos2
                        + ntcdteLen2);
                tempStr2 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2
                        + rcvnoLen2);
                tempStr3 = tempStr.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2
                        + dmdseqnoLen2);

            }

            if (exmNo.equals(firstExmNo) && ntcDte.equals(tempStr1)
                    && rcvNo.equals(tempStr2)) {
                if (!this.dmdseqnoList.contains(tempStr3)) {
                    this.dmdseqnoList.add(tempStr3);
                }
            }
        }
    }

    /**
     * Has no file 1 branch and always uses the record 2 offsets, which fits because only files 2
     * to 4 are passed in; a file 1 record would be cut at the wrong places.
     */
    private void searchComboListSub(String filename, String exmNo, String ntcDte, String rcvNo, String dmdSeq) {
        Vector<String> listRowData = getListData(filename, exmNo);
        ite = listRowData.iterator();
        while (ite.hasNext()) {
            String tempStr = ite.next();

            // corr배열에담기 위해서
            String firstExmNo;
            String tempStr1;
            String tempStr2;
            String tempStr3;
            String tempStr4;

            firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2
                    + exmordnoLen2);

            tempStr1 = tempStr.substring(ntcdteStrtPos2, ntcdteStrtPos2
                    + ntcdteLen2);

            tempStr2 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2
                    + rcvnoLen2);
            tempStr3 = tempStr.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2
                    + dmdseqnoLen2);
            tempStr4 = tempStr.substring(corrnoStrtPos2, corrnoStrtPos2
                    + corrnoLen2);

            // All four higher keys must match before the corr number is taken, so a corr number
            // seen under another demand sequence is not offered.
            if (exmNo.equals(firstExmNo) && ntcDte.equals(tempStr1)
                    && rcvNo.equals(tempStr2) && dmdSeq.equals(tempStr3)) {
                if (!this.corrnoList.contains(tempStr4)) {
                    this.corrnoList.add(tempStr4);
                }
            }
        }
    }

    /**
     * Adds corr sequence numbers for rows that match all five higher keys; called only for files 3
     * and 4.
     */
    private void searchComboListSub(String filename, String exmNo, String ntcDte, String rcvNo, String dmdSeq, String corrNo) {
        Vector<String> listRowData = getListData(filename, exmNo);
        ite = listRowData.iterator();
        while (ite.hasNext()) {
            String tempStr = ite.next();

            // corrseq배열에담기 위해서
            String firstExmNo;
            String tempStr1;
            String tempStr2;
            String tempStr3;
            String tempStr4;
            String tempStr5;

            firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2
                    + exmordnoLen2);

            tempStr1 = tempStr.substring(ntcdteStrtPos2, ntcdteStrtPos2
                    + ntcdteLen2);

            tempStr2 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2
                    + rcvnoLen2);
            tempStr3 = tempStr.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2
                    + dmdseqnoLen2);
            tempStr4 = tempStr.substring(corrnoStrtPos2, corrnoStrtPos2
                    + corrnoLen2);
            tempStr5 = tempStr.substring(corrseqnoStrtPos2, corrseqnoStrtPos2
                    + corrseqnoLen2);

            if (exmNo.equals(firstExmNo) && ntcDte.equals(tempStr1)
                    && rcvNo.equals(tempStr2) && dmdSeq.equals(tempStr3)
                    && corrNo.equals(tempStr4)) {
                if (!this.corrseqnoList.contains(tempStr5)) {
                    this.corrseqnoList.add(tempStr5);
                }
            }
        }
    }

    /**
     * Adds spec sequence numbers for rows that match all six higher keys, including the corr
     * sequence.
     */
    private void searchComboListSub(String filename, String exmNo, String ntcDte, String rcvNo, String dmdSeq, String corrNo, String corrSeqNo) {
        Vector<String> listRowData = getListData(filename, exmNo);
        ite = listRowData.iterator();
        while (ite.hasNext()) {
            String tempStr = ite.next();

            // specseq배열에담기 위해서
            String firstExmNo;
            String tempStr1;
            String tempStr2;
            String tempStr3;
            String tempStr4;
            String tempStr5;
            String tempStr6;

            firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2
                    + exmordnoLen2);

            tempStr1 = tempStr.substring(ntcdteStrtPos2, ntcdteStrtPos2
                    + ntcdteLen2);

            tempStr2 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2
                    + rcvnoLen2);
            tempStr3 = tempStr.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2
                    + dmdseqnoLen2);
            tempStr4 = tempStr.substring(corrnoStrtPos2, corrnoStrtPos2
                    + corrnoLen2);
            tempStr5 = tempStr.substring(corrseqnoStrtPos2, corrseqnoStrtPos2
                    + corrseqnoLen2);
            tempStr6 = tempStr.substring(specseqnoStrtPos2, specseqnoStrtPos2
                    + specseqnoLen2);
            if (exmNo.equals(firstExmNo) && ntcDte.equals(tempStr1)
                    && rcvNo.equals(tempStr2) && dmdSeq.equals(tempStr3)
                    && corrNo.equals(tempStr4) && corrSeqNo.equals(tempStr5)) {
                if (!this.specseqnoList.contains(tempStr6)) {
                    this.specseqnoList.add(tempStr6);
                }
            }
        }
    }

    /**
     * Adds the 13-character prescription number (chars 47 to 59) for rows that match all seven
     * higher keys; called only for file 4.
     */
    private void searchComboListSub(String filename, String exmNo, String ntcDte, String rcvNo, String dmdSeq, String corrNo, String corrSeqNo, String specSeqNo) {
        Vector<String> listRowData = getListData(filename, exmNo);
        ite = listRowData.iterator();
        while (ite.hasNext()) {
            String tempStr = ite.next();

            // prscp배열에담기 위해서
            String firstExmNo;
            String tempStr1;
            String tempStr2;
            String tempStr3;
            String tempStr4;
            String tempStr5;
            String tempStr6;
            String tempStr7;

            firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2
                    + exmordnoLen2);

            tempStr1 = tempStr.substring(ntcdteStrtPos2, ntcdteStrtPos2
                    + ntcdteLen2);

            tempStr2 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2
                    + rcvnoLen2);
            tempStr3 = tempStr.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2
                    + dmdseqnoLen2);
            tempStr4 = tempStr.substring(corrnoStrtPos2, corrnoStrtPos2
                    + corrnoLen2);
            tempStr5 = tempStr.substring(corrseqnoStrtPos2, corrseqnoStrtPos2
                    + corrseqnoLen2);
            tempStr6 = tempStr.substring(specseqnoStrtPos2, specseqnoStrtPos2
                    + specseqnoLen2);
            tempStr7 = tempStr.substring(prscpgrntnoStrtPos2,
                    prscpgrntnoStrtPos2 + prscpgrntnoLen2);

            if (exmNo.equals(firstExmNo) && ntcDte.equals(tempStr1)
                    && rcvNo.equals(tempStr2) && dmdSeq.equals(tempStr3)
                    && corrNo.equals(tempStr4) && corrSeqNo.equals(tempStr5)
                    && specSeqNo.equals(tempStr6)) {
                if (!this.prscpnoList.contains(tempStr7)) {
                    this.prscpnoList.add(tempStr7);
                }
            }
        }
    }

    /**
     * Fills the four form sections in file order; an exception from one file, such as a short
     * record, stops the rest, because getChoiceData only catches errors from the form setters.
     */
    public void loadForm(String exmOrdno, String ntcNo, String rcvlNo,
                         String dmdSeqNo, String corrNo, String corrSeqNo,
                         String specSeqNo, String prscpNo) throws Exception {

        getChoiceData(spFileName1, exmOrdno, ntcNo, rcvlNo, dmdSeqNo, corrNo,
                corrSeqNo, specSeqNo, prscpNo);
        getChoiceData(spFileName2, exmOrdno, ntcNo, rcvlNo, dmdSeqNo, corrNo,
                corrSeqNo, specSeqNo, prscpNo);
        getChoiceData(spFileName3, exmOrdno, ntcNo, rcvlNo, dmdSeqNo, corrNo,
                corrSeqNo, specSeqNo, prscpNo);
        getChoiceData(spFileName4, exmOrdno, ntcNo, rcvlNo, dmdSeqNo, corrNo,
                corrSeqNo, specSeqNo, prscpNo);

    }

    /**
     * Reads the chosen exam's records from one file and keeps those that match the keys that file
     * carries. File 1 checks notice date, receipt and demand sequence; file 2 adds the corr
     * number; file 3 adds corr sequence and spec sequence; file 4 adds the prescription number.
     * Keys a file does not carry are ignored, and the exam number itself is not checked again
     * here.
     */
    private void getChoiceData(String filename, String exmOrdno, String ntcNo,
                               String rcvlNo, String dmdSeqNo, String corrNo, String corrSeqNo,
                               String specSeqNo, String prscpNo) throws Exception {

        switch (Integer.parseInt(filename.substring(5, 6))) {
            case 1:
                fpos = exmnoKeyMap1.get(exmOrdno);
                break;
            case 2:
                fpos = exmnoKeyMap2.get(exmOrdno);
                break;
            case 3:
                fpos = exmnoKeyMap3.get(exmOrdno);
                break;
            case 4:
                fpos = exmnoKeyMap4.get(exmOrdno);
                break;
        }

        // A new vector per call, so each form section gets only its own file's matches; an empty
        // vector is still passed when nothing matches.
        Vector<String> listRowData = new Vector<String>();

        if (filename.substring(5, 6).equals("1")) {
            tempList = dao.getPosEndData(dir, filename, exmordnoStrtPos,
                    exmordnoLen, fpos, exmOrdno);
        } else {
            tempList = dao.getPosEndData(dir, filename, exmordnoStrtPos2,
                    exmordnoLen2, fpos, exmOrdno);
        }

        ite = tempList.iterator();
        while (ite.hasNext()) {
            String str = ite.next();

            if (filename.substring(5, 6).equals("1")) {
                if (ntcNo.equals(str.substring(ntcdteStrtPos, ntcdteStrtPos
                        + ntcdteLen))
                        && rcvlNo.equals(str.substring(rcvnoStrtPos,
                        rcvnoStrtPos + rcvnoLen))
                        && dmdSeqNo.equals(str.substring(dmdseqnoStrtPos,
                        dmdseqnoStrtPos + dmdseqnoLen))) {
                    listRowData.add(str);
                }
            } else if (filename.substring(5, 6).equals("2")) {
                if (ntcNo.equals(str.substring(ntcdteStrtPos2, ntcdteStrtPos2
                        + ntcdteLen2))
                        && rcvlNo.equals(str.substring(rcvnoStrtPos2,
                        rcvnoStrtPos2 + rcvnoLen2))
                        && dmdSeqNo.equals(str.substring(dmdseqnoStrtPos2,
                        dmdseqnoStrtPos2 + dmdseqnoLen2))
                        && corrNo.equals(str.substring(corrnoStrtPos2,
                        corrnoStrtPos2 + corrnoLen2))) {
                    listRowData.add(str);
                }
            } else if (filename.substring(5, 6).equals("3")) {
                if (ntcNo.equals(str.substring(ntcdteStrtPos2, ntcdteStrtPos2
                        + ntcdteLen2))
                        && rcvlNo.equals(str.substring(rcvnoStrtPos2,
                        rcvnoStrtPos2 + rcvnoLen2))
                        && dmdSeqNo.equals(str.substring(dmdseqnoStrtPos2,
                        dmdseqnoStrtPos2 + dmdseqnoLen2))
                        && corrNo.equals(str.substring(corrnoStrtPos2,
                        corrnoStrtPos2 + corrnoLen2))
                        && corrSeqNo.equals(str.substring(corrseqnoStrtPos2,
                        corrseqnoStrtPos2 + corrseqnoLen2))
                        && specSeqNo.equals(str.substring(specseqnoStrtPos2,
                        specseqnoStrtPos2 + specseqnoLen2))) {
                    listRowData.add(str);
                }
            } else {
                if (ntcNo.equals(str.substring(ntcdteStrtPos2, ntcdteStrtPos2
                        + ntcdteLen2))
                        && rcvlNo.equals(str.substring(rcvnoStrtPos2,
                        rcvnoStrtPos2 + rcvnoLen2))
                        && dmdSeqNo.equals(str.substring(dmdseqnoStrtPos2,
                        dmdseqnoStrtPos2 + dmdseqnoLen2))
                        && corrNo.equals(str.substring(corrnoStrtPos2,
                        corrnoStrtPos2 + corrnoLen2))
                        && corrSeqNo.equals(str.substring(corrseqnoStrtPos2,
                        corrseqnoStrtPos2 + corrseqnoLen2))
                        && specSeqNo.equals(str.substring(specseqnoStrtPos2,
                        specseqnoStrtPos2 + specseqnoLen2))
                        && prscpNo.equals(str.substring(prscpgrntnoStrtPos2,
                        prscpgrntnoStrtPos2 + prscpgrntnoLen2))) {
                    listRowData.add(str);
                }
            }

        }

        // Errors raised while filling the form are logged and swallowed, so loadForm goes on to
        // the next file.
        try {
            switch (Integer.parseInt(filename.substring(5, 6))) {
                case 1:
                    this.form.setForm1(listRowData);
                    break;
                case 2:
                    this.form.setForm2(listRowData);
                    break;
                case 3:
                    this.form.setForm3(listRowData);
                    break;
                case 4:
                    this.form.setForm4(listRowData);
                    break;
            }

        } catch (Exception e) {
            RViewOutPrescriptCorrectReview085Controller.logger.error("getChoiceData() Error Message : " + e.getMessage());
        }

    }

    /**
     * Writes the review shown on screen to dir/fname.xls: a title row, the key fields, then the
     * sections from data1 to data6 in order, and reports the result in a message box. The dir
     * parameter hides the static folder field, so the file goes to the folder the caller passes.
     */
    public void saveExcelFile(String dir, String fname, ArrayList<String> data1,
                              ArrayList<String> data2, ArrayList<String> data3,
                              ArrayList<String> data4, ArrayList<String> data5,
                              ArrayList<String> data6, String exmOrdno, String ntcDte,
                              String rcvNo, String dmdSeqNo, String corrNo,
                              String corrSeqNo, String specSeqNo, String prscpGrntNo) {

        // 선택된 폴더로 변경
        excel = new File(dir, fname + ".xls").getAbsolutePath();
        HSSFWorkbook wb = new HSSFWorkbook();
        // ExcelCom supplies the shared styles and the row writers; each writer returns the next
        // free row, and row is reassigned after every call to keep the sections stacked.
        ExcelCom ex = ExcelCom.getCom();

        // Styles are looked up below by the keys "title", "common" and "cell".
        Map<String, HSSFCellStyle> styles = ex.createStyles(wb);

        // Create a new sheet in the workbook.
        HSSFSheet sheet = wb.createSheet("원외처방약제비 정산심사내역서(ver085)");
        // write document name
        HSSFRow titleRow = sheet.createRow(0);
        titleRow.setHeightInPoints(35);
        HSSFCell titleCell = titleRow.createCell(0);
        ex.setText(ex.getCell(sheet, 0, 0), fname);
        titleCell.setCellStyle(styles.get("title"));
        // Merges columns 0 to 17 of the title row, the same 18 columns that every section's widths
        // add up to and that the sizing loop below covers.
        sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, 17));

        int row = 1;

        // title
        String[] common = {"정산심사차수", "정산통보일자", "접수번호", "청구서일련번호", "정산연번", "정산일련번호", "명세서일련번호",
                "처방전발급번호"};
        // data
        String[] common_data = {exmOrdno, ntcDte, rcvNo, dmdSeqNo, corrNo, corrSeqNo, specSeqNo, prscpGrntNo};
        // cell size
        int[] commonSize = {1, 1, 1, 1, 1, 1, 1, 1};

        // Writes the eight key headers with the chosen values beside them, starting at row 1
        // because row 0 holds the title.
        row = ex.setExcelRowData(common, common_data, 0, commonSize, row, 1,
                sheet, styles);

        ///////////////////////////////////////////////////////////////////////////////////////////////////
        // row skip
        row++;

        String[] cData1 = new String[data1.size()];
        data1.toArray(cData1);
        String[] title1 = {"서식번호", "요양(의료급여)기관기호", "지원코드", "심사차수",
                "청구번호", "묶음번호", "접수년도", "청구단위구분", "보험자(의료급여)종별구분"};
        // Nine cells two columns wide fill the 18 columns; every width array below also sums to
        // 18, for example 2+3+2+2+2+2+3+2 for title2.
        int cellSize1[] = {2, 2, 2, 2, 2, 2, 2, 2, 2};
        row = ex.setExcelData(title1, 0, cellSize1, row, false, sheet, styles
                .get("common"));
        row = ex.setExcelData(cData1, 0, cellSize1, row, false, sheet, styles
                .get("cell"));

        String[] cData2 = new String[data2.size()];
        data2.toArray(cData2);
        String[] title2 = {"심사구분", "통보자", "정산담당부", "정산담당자", "정산담당 번호",
                "정산업무(사유)코드", "정산업무명(정산사유)", "정산담당 전화번호"};
        int cellSize2[] = {2, 3, 2, 2, 2, 2, 3, 2};
        row = ex.setExcelData(title2, 0, cellSize2, row, false, sheet, styles
                .get("common"));
        row = ex.setExcelData(cData2, 0, cellSize2, row, false, sheet, styles
                .get("cell"));

        // * 이전심사결정 합계
        ex.setText(ex.getCell(sheet, row++, 0), " * 이전심사결정 합계");

        String[] title2_sub1 = {"본인부담환급금합계", "보훈 본인부담환급금합계", "조정금액합계",
                "요양기관환수금합계", "보험자부담금합계", "보훈부담금합계", "이전심사결정액합계", "건수합계"};
        int cellSize2_sub1[] = {2, 3, 2, 2, 2, 2, 3, 2};
        row = ex.setExcelData(title2_sub1, 0, cellSize2_sub1, row, false,
                sheet, styles.get("common"));
        // cData2 is one flat array cut into consecutive groups: the first eight values go to the
        // header (0–7), this group starts at 8, the next at 16 (8 + 8) and the reference field at
        // 25 (16 + 9). Changing a group size means shifting every later offset.
        row = ex.setExcelData(cData2, 8, cellSize2_sub1, row, false, sheet,
                styles.get("cell"));

        // * 정산심사결정 합계
        ex.setText(ex.getCell(sheet, row++, 0), " * 정산심사결정 합계");

        String[] title2_sub2 = {"본인부담환급금합계", "보훈 본인부담환급금합계", "인정금액합계",
                "요양기관환급금합계", "보험자(보장기관)부담금합계", "보훈부담금합계",
                "정산심사결정액합계", "정산심사결정차액합계", "건수합계"};
        int cellSize2_sub2[] = {2, 2, 2, 2, 2, 2, 2, 2, 2};
        row = ex.setExcelData(title2_sub2, 0, cellSize2_sub2, row, false,
                sheet, styles.get("common"));
        row = ex.setExcelData(cData2, 16, cellSize2_sub2, row, false, sheet,
                styles.get("cell"));

        // 참조란
        String[] title2_sub3 = {"참조란"};
        int cellSize2_sub3[] = {17};
        row = ex.setExcelRowData(title2_sub3, cData2, 25, cellSize2_sub3, row,
                2, sheet, styles);

        ///////////////////////////////////////////////////////////////////////////////////////////////////
        // row skip
        row++;

        String[] cData3 = new String[data3.size()];
        data3.toArray(cData3);
        String[] title3 = {"구분", "수진자성명", "가입자성명", "보장기관기호", "증번호(보장시설 및 노숙인시설기호)",
                "의료급여종별구분"};
        int cellSize3[] = {3, 3, 3, 3, 3, 3};
        row = ex.setExcelData(title3, 0, cellSize3, row, false, sheet, styles
                .get("common"));
        // cData3 is cut the same way: six values from 0, seven from 6 (0 + 6), eight from 13 (6 +
        // 7) and the remark at 21 (13 + 8).
        row = ex.setExcelData(cData3, 0, cellSize3, row, false, sheet, styles
                .get("cell"));

        // 이전심사결정사항
        ex.setText(ex.getCell(sheet, row++, 0), " * 이전심사결정사항");
        String[] title3_sub1 = {"공상등구분", "본인부담환급금", "보훈 본인부담환급금",
                "요양기관환수금(계)", "보험자(보장기관)부담금", "보훈부담금", "이전심사결정금액"};
        int cellSize3_sub1[] = {2, 2, 2, 3, 3, 3, 3};
        row = ex.setExcelData(title3_sub1, 0, cellSize3_sub1, row, false,
                sheet, styles.get("common"));
        row = ex.setExcelData(cData3, 6, cellSize3_sub1, row, false, sheet,
                styles.get("cell"));

        // 정산심사결정사항
        ex.setText(ex.getCell(sheet, row++, 0), " * 정산심사결정사항");
        String[] title3_sub2 = {"공상등구분", "본인부담환급(추가부담)금", "보훈 본인부담환급(추가부담)금",
                "요양기관환급(환수)금(계)", "보험자부담금", "보훈부담금", "정산심사결정금액",
                "정산심사결정차액"};
        int cellSize3_sub2[] = {2, 3, 3, 2, 2, 2, 2, 2};
        row = ex.setExcelData(title3_sub2, 0, cellSize3_sub2, row, false,
                sheet, styles.get("common"));
        row = ex.setExcelData(cData3, 13, cellSize3_sub2, row, false, sheet,
                styles.get("cell"));

        // 비고(조정내역)
        String[] title3_sub3 = {"비고(조정내역)"};
        int cellSize3_sub3[] = {17};
        row = ex.setExcelRowData(title3_sub3, cData3, 21, cellSize3_sub3, row,
                2, sheet, styles);

        ///////////////////////////////////////////////////////////////////////////////////////////////////

        // row skip
        row++;

        String[] cData4 = new String[data4.size()];
        data4.toArray(cData4);
        String[] cData5 = new String[data5.size()];
        data5.toArray(cData5);
        String[] cData6 = new String[data6.size()];
        data6.toArray(cData6);

        // 조제기관정보
        ex.setText(ex.getCell(sheet, row++, 0), " * 조제기관정보");
        String[] title4 = {"조제기관기호", "조제기관명칭", "조제기관접수번호", "조제기관접수년도",
                "조제기관명일련"};
        int cellSize4[] = {3, 3, 4, 4, 4};
        row = ex.setExcelData(title4, 0, cellSize4, row, false, sheet, styles
                .get("common"));
        row = ex.setExcelData(cData4, 0, cellSize4, row, false, sheet, styles
                .get("cell"));

        // 이전심사결정사항
        ex.setText(ex.getCell(sheet, row++, 0), " * 이전심사결정사항");
        String[] title4_sub1 = {"줄", "조정사유", "조정상세사유", "의약품코드",
                "1회투약량인정횟수", "일투 인정횟수", "총투 인정횟수", "조정(인정)금액", "이전심사결정액"};
        int cellSize4_sub1[] = {2, 2, 2, 2, 2, 2, 2, 2, 2};
        row = ex.setExcelData(title4_sub1, 0, cellSize4_sub1, row, false,
                sheet, styles.get("common"));
        // data5 goes in as a list rather than an array; the 9 and 2 match the nine headers above,
        // each two columns wide.
        row = ex.makeMergeCell(data5, 9, 2, row, sheet, styles.get("cell"));

        // 정산심사결정사항
        ex.setText(ex.getCell(sheet, row++, 0), " * 정산심사결정사항");
        String[] title4_sub2 = {"줄", "조정사유", "조정상세사유", "의약품코드", "1회투약량인정횟수",
                "일투 인정횟수", "총투 인정횟수", "인정(조정)금액", "정산심사결정액", "비고(조정내역)"};
        int cellSize4_sub2[] = {1, 1, 1, 1, 1, 1, 1, 1, 1, 9};
        row = ex.setExcelData(title4_sub2, 0, cellSize4_sub2, row, false,
                sheet, styles.get("common"));
        // data6 is laid out under ten headers, nine one column wide and a remark nine columns
        // wide; the 10 matches that header count.
        row = ex.mergeSelectCell(data6, 10, row, 9, 8, 1, sheet, styles
                .get("cell"));

        // resize column ( print 할 경우 글자가 한칸에 담길 수 있도록)
        for (int i = 0; i < 18; i++) {
            sheet.autoSizeColumn((short) i);
            sheet.setColumnWidth(i, sheet.getColumnWidth(i) + 1500);
        }

        // Write the output to a file
        FileOutputStream fileOut = null;
        // The success message appears only after the workbook has been written; an IOException
        // from opening or writing shows the failure message and is logged with its stack trace.
        try {
            fileOut = new FileOutputStream(excel);
            wb.write(fileOut);
            SgMessageHnd.msgCommonView(null, "엑셀저장 성공");
        } catch (IOException e) {
            SgMessageHnd.msgErrorView(null, "엑셀저장 실패");
            logger.error("excel 파일 저장 도중 오류가 발생하였습니다.", e);
        } finally {
            // The stream is closed on every path; a failure while closing is only logged and does
            // not change the message already shown.
            if (fileOut != null) {
                try {
                    fileOut.close();
                } catch (IOException e) {
                    logger
                            .error("excel 파일 FileOutputStream close 도중 오류가 발생하였습니다.");
                }
            }
        }
    }
}
