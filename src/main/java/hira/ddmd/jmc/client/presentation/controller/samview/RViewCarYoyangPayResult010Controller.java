/*
 * Reads six fixed-width record files, N020.1 to N020.6, from one folder and drives a screen that
 * shows one selected claim statement from them, plus an export of that statement to an .xls
 * workbook. init first indexes exam-round numbers per file into six key maps, then fills a chain
 * of dependent combo lists: exam round, receipt, bundle, claim sequence, claim number, statement
 * sequence. Each level is filtered by the choices above it and seeded with its own first element.
 * loadForm then filters each file's rows down to the chosen keys and passes them to the matching
 * form section. The instance fields fpos, tempList and ite are shared scratch state that every
 * lookup overwrites.
 */
package hira.ddmd.jmc.client.presentation.controller.samview;

import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.form.samview.RViewCarYoyangPayResult010Frm;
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
 * 급여비용 심사결과 통보서 (ver.010)를 제어 및 이벤트처리하는 Controller.
 * 
 * 
 */
public class RViewCarYoyangPayResult010Controller {

    /**
     * Class-wide log4j logger; lookup and form errors are logged here rather than rethrown.
     */
    static private final Logger logger = Logger
            .getLogger(RViewCarYoyangPayResult010Controller.class);

    // singleton pattern
    private static RViewCarYoyangPayResult010Controller conInstance = new RViewCarYoyangPayResult010Controller();

    /**
     * Private so that conInstance, built eagerly when the class loads, is the only instance;
     * callers reach it through getController.
     */
    private RViewCarYoyangPayResult010Controller() {
    };

    /**
     * Returns the one shared controller, so all screens work on the same combo lists and key maps.
     */
    public static RViewCarYoyangPayResult010Controller getController() {
        return conInstance;
    }

    /**
     * Replaced by a new form on every init, so any earlier form object stops getting updates.
     */
    private RViewCarYoyangPayResult010Frm form = new RViewCarYoyangPayResult010Frm();
    /**
     * Created in init; every file read goes through it, so no lookup may run before init.
     */
    private SviewDAO dao;

    /**
     * Public combo-list contents. Each get...List method replaces its own list and every list
     * below it, so their contents always match the current chain of choices.
     */
    public Vector<String> exmnoList;
    public Vector<String> rcvnoList;
    public Vector<String> bndlnoList;
    public Vector<String> dmdseqnoList;
    public Vector<String> dmdnoList;
    public Vector<String> specseqnoList;

    /**
     * Rows returned by the last file read, overwritten by getListData and getChoiceData.
     */
    private Vector<String> tempList; // 선택된 자료
    /**
     * Shared iterator, reassigned at the start of each scan loop.
     */
    private Iterator<String> ite;

    // 심사차수번호들의 시작위치값들을 담고있을 Map
    private HashMap<String, String> exmnoKeyMap1;
    /**
     * Map 1 belongs to N020.1 and maps 2 to 6 belong to N020.2 to N020.6. Each is filled by
     * searchExmNoList, and its value is passed as fpos to the positioned reader.
     */
    private HashMap<String, String> exmnoKeyMap2;
    private HashMap<String, String> exmnoKeyMap3;
    private HashMap<String, String> exmnoKeyMap4;
    private HashMap<String, String> exmnoKeyMap5;
    private HashMap<String, String> exmnoKeyMap6;

    /**
     * The digit after the dot picks the layout and key map, because substring(5, 6) of "N020.1" is
     * "1".
     */
    String spFileName1 = "N020.1";
    String spFileName2 = "N020.2";
    String spFileName3 = "N020.3";
    String spFileName4 = "N020.4";
    String spFileName5 = "N020.5";
    String spFileName6 = "N020.6";
    /**
     * Position value looked up by exam number from a file's key map, kept only until the following
     * read.
     */
    private String fpos;

    // dir
    static String dir;

    // 호출시 자주 사용되는 N020.1의 변수값들 - 콤보박스에서 사용됨.
    int exmordnoStrtPos = 5;
    /**
     * In N020.1 rows, the exam round sits at characters 5 to 12, so substring(5, 13) extracts it.
     */
    int exmordnoLen = 8;

    /**
     * N020.1 layout: receipt is 33 to 39 (7 chars), and the bundle starts right after it at 40 (5
     * chars, ending at 44).
     */
    int rcvnoStrtPos = 33;
    int rcvnoLen = 7;
    int bndlnoStrtPos = 40;
    int bndlnoLen = 5;

    /**
     * Claim sequence is 45 to 47, and the claim number is 48 to 57, so an N020.1 row needs at
     * least 58 characters for every field to be cut.
     */
    int dmdseqnoStrtPos = 45;
    int dmdseqnoLen = 3;
    int dmdnoStrtPos = 48;
    int dmdnoLen = 10;

    // 호출시 자주 사용되는 N020.2 ~ N020.6의 변수값들 - 콤보박스에서 사용됨.
    int exmordnoStrtPos2 = 0;
    /**
     * N020.2 to N020.6 rows start with the 8-character exam round at 0 to 7.
     */
    int exmordnoLen2 = 8;

    /**
     * Receipt is 8 to 14, and the bundle is 15 to 19.
     */
    int rcvnoStrtPos2 = 8;
    int rcvnoLen2 = 7;
    int bndlnoStrtPos2 = 15;
    int bndlnoLen2 = 5;

    /**
     * Claim sequence is 20 to 22, and the claim number is 23 to 32.
     */
    int dmdseqnoStrtPos2 = 20;
    int dmdseqnoLen2 = 3;
    int dmdnoStrtPos2 = 23;
    int dmdnoLen2 = 10;
    /**
     * Statement sequence is 33 to 37, so rows need at least 38 characters. N020.1 defines no such
     * field.
     */
    int specseqnoStrtPos2 = 33;
    int specseqnoLen2 = 5;

    /**
     * Absolute path of the last workbook written, built from the dir and fname given to
     * saveExcelFile.
     */
    private String excel;

    /**
     * Sets the shared folder, builds all six key maps and the full combo chain, then loads the
     * first combination and shows the form. It must run before any other public method, because
     * the dao and the maps exist only after it.
     */
    public void init(String folderName) {
        // A new form each time, so values from an earlier folder do not remain on screen.
        form = new RViewCarYoyangPayResult010Frm();
        dao = new SviewDAO();

        // Static field, so the folder chosen here is shared by every later file read.
        dir = folderName;
        // Builds exmnoList and exmnoKeyMap1 to exmnoKeyMap6. Every later lookup depends on these
        // maps.
        getExmOrdNoList();

        // 심사차수번호 콤보박스를 위한 작업 및 접수번호 콤보박스 초기 세팅.
        if (exmnoList.size() > 0) { // 심사차수번호가 존재할경우에만
            // Seeding with the first round cascades down getBndlNoList and the rest, so each lower
            // list is filled for that round's first values.
            getRcvNoList(exmnoList.firstElement());
        } else { // 비어있다면
            // With no exam rounds, the lower lists are still created empty, so the combo setters
            // and isEmpty checks get empty vectors rather than null.
            rcvnoList = new Vector<>();
            bndlnoList = new Vector<>();
            dmdseqnoList = new Vector<>();
            dmdnoList = new Vector<>();
            specseqnoList = new Vector<>();
        }

        // Loads the exam-round combo first. The "0" key passed below goes to the form, which
        // decides which dependent combos it refreshes.
        setComboListExmForm();
        setComboListSpecForm("0");

        // When any list is empty, firstElement throws NoSuchElementException. The catch logs it,
        // and the form is still shown with no rows loaded. Only the statement sequence is guarded,
        // with "", because files 1 and 4 never supply it.
        try {
            // 심사차수번호 콤보박스에 있는 값들로 초기 화면에 부여준다.
            loadForm(exmnoList.firstElement(), rcvnoList.firstElement(),
                    bndlnoList.firstElement(), dmdseqnoList.firstElement(),
                    dmdnoList.firstElement(), specseqnoList.isEmpty() ? "" : specseqnoList.firstElement());
        } catch (Exception e) {
            logger.error("심사차수번호에 해당되는 자료 불러오기  설정 오류 err msg : "
                    + e.getMessage());
        }
        // Runs whether or not the load succeeded.
        form.viewForm();
    }

    /**
     * Rebuilds the exam-round list from scratch and reads every file once, in order 1 to 6. The
     * same exmnoList is handed to each of the six reads.
     */
    public void getExmOrdNoList() {
        exmnoList = new Vector<>();

        // 콤보박스에 넣을 값들을 구해야하므로... 먼저
        // 심사차수번호를 구함.
        searchExmNoList(spFileName1);
        searchExmNoList(spFileName2);
        searchExmNoList(spFileName3);
        searchExmNoList(spFileName4);
        searchExmNoList(spFileName5);
        searchExmNoList(spFileName6);
    }

    /**
     * Picks the layout by the file's digit. File 1 uses start 5, length 8, and files 2 to 6 use
     * start 0, length 8. The returned position map is stored in the key map for that digit. A
     * digit outside 1 to 6 matches no case, so nothing is read.
     */
    private void searchExmNoList(String filename) {
        switch (Integer.parseInt(filename.substring(5, 6))) {
        case 1:
            exmnoKeyMap1 = dao.getSamPosKeyReader(dir, filename,
                    exmordnoStrtPos, exmordnoLen, exmnoList);
            break;
        case 2:
            exmnoKeyMap2 = dao.getSamPosKeyReader(dir, filename,
                    exmordnoStrtPos2, exmordnoLen2, exmnoList);
            break;
        case 3:
            exmnoKeyMap3 = dao.getSamPosKeyReader(dir, filename,
                    exmordnoStrtPos2, exmordnoLen2, exmnoList);
            break;
        case 4:
            exmnoKeyMap4 = dao.getSamPosKeyReader(dir, filename,
                    exmordnoStrtPos2, exmordnoLen2, exmnoList);
            break;
        case 5:
            exmnoKeyMap5 = dao.getSamPosKeyReader(dir, filename,
                    exmordnoStrtPos2, exmordnoLen2, exmnoList);
            break;
        case 6:
            exmnoKeyMap6 = dao.getSamPosKeyReader(dir, filename,
                    exmordnoStrtPos2, exmordnoLen2, exmnoList);
            break;
        }
    }

    /**
     * Pushes the exam-round list alone to the form through the one-argument setComboList overload.
     */
    public void setComboListExmForm() {
        form.setComboList(exmnoList);
    }

    /**
     * Hands the five dependent lists to the form together with comkey. What comkey selects is
     * decided inside the form.
     */
    public void setComboListSpecForm(String comkey) {
        form.setComboList(comkey, rcvnoList, bndlnoList, dmdseqnoList,
                dmdnoList, specseqnoList);
    }

    /**
     * Collects the distinct receipt numbers for exmNo across all six files, then cascades down
     * with the first receipt. When none is found, every lower list is emptied, so stale choices
     * from an earlier round cannot remain.
     */
    public void getRcvNoList(String exmNo) {
        rcvnoList = new Vector<>();

        // 콤보박스에 넣을 값들을 구해야하므로... 먼저
        // 접수번호를 구함.
        searchComboListSub(spFileName1, exmNo);
        searchComboListSub(spFileName2, exmNo);
        searchComboListSub(spFileName3, exmNo);
        searchComboListSub(spFileName4, exmNo);
        searchComboListSub(spFileName5, exmNo);
        searchComboListSub(spFileName6, exmNo);

        if (rcvnoList.size() > 0) { // 접수번호가 존재할경우에만
            String rcvno = rcvnoList.firstElement();
            getBndlNoList(exmNo, rcvno);
        } else {
            bndlnoList = new Vector<>();
            dmdseqnoList = new Vector<>();
            dmdnoList = new Vector<>();
            specseqnoList = new Vector<>();
        }
    }

    /**
     * Same pattern one level down: distinct bundles for the round and receipt, then a cascade with
     * the first bundle, or the lower lists cleared.
     */
    public void getBndlNoList(String exmNo, String rcvNo) {
        bndlnoList = new Vector<>();

        // 콤보박스에 넣을 값들을 구해야하므로... 먼저
        // 묶음번호(명세서그룹번호)를 구함.
        searchComboListSub(spFileName1, exmNo, rcvNo);
        searchComboListSub(spFileName2, exmNo, rcvNo);
        searchComboListSub(spFileName3, exmNo, rcvNo);
        searchComboListSub(spFileName4, exmNo, rcvNo);
        searchComboListSub(spFileName5, exmNo, rcvNo);
        searchComboListSub(spFileName6, exmNo, rcvNo);

        if (bndlnoList.size() > 0) { // 묶음번호가 존재할경우에만
            String bndlno = bndlnoList.firstElement();
            getDmdSeqNoList(exmNo, rcvNo, bndlno);
        } else {
            dmdseqnoList = new Vector<>();
            dmdnoList = new Vector<>();
            specseqnoList = new Vector<>();
        }
    }

    /**
     * Distinct claim sequences for round, receipt and bundle, then a cascade with the first one,
     * or the claim and statement lists cleared.
     */
    public void getDmdSeqNoList(String exmNo, String rcvNo, String bndlno) {
        dmdseqnoList = new Vector<>();

        // 콤보박스에 넣을 값들을 구해야하므로... 먼저
        // 청구서일련번호를 구함.
        searchComboListSub(spFileName1, exmNo, rcvNo, bndlno);
        searchComboListSub(spFileName2, exmNo, rcvNo, bndlno);
        searchComboListSub(spFileName3, exmNo, rcvNo, bndlno);
        searchComboListSub(spFileName4, exmNo, rcvNo, bndlno);
        searchComboListSub(spFileName5, exmNo, rcvNo, bndlno);
        searchComboListSub(spFileName6, exmNo, rcvNo, bndlno);

        if (dmdseqnoList.size() > 0) { // 청구서일련번호가 존재할경우에만
            String dmdseq = dmdseqnoList.firstElement();
            getDmdNoList(exmNo, rcvNo, bndlno, dmdseq);
        } else {
            dmdnoList = new Vector<>();
            specseqnoList = new Vector<>();
        }
    }

    /**
     * Distinct claim numbers for the four keys above, then the statement list for the first claim,
     * or an empty statement list.
     */
    public void getDmdNoList(String exmNo, String rcvNo, String bndlno,
            String dmdSeq) {
        dmdnoList = new Vector<>();

        // 콤보박스에 넣을 값들을 구해야하므로... 먼저
        // 청구번호를 구함.
        searchComboListSub(spFileName1, exmNo, rcvNo, bndlno, dmdSeq);
        searchComboListSub(spFileName2, exmNo, rcvNo, bndlno, dmdSeq);
        searchComboListSub(spFileName3, exmNo, rcvNo, bndlno, dmdSeq);
        searchComboListSub(spFileName4, exmNo, rcvNo, bndlno, dmdSeq);
        searchComboListSub(spFileName5, exmNo, rcvNo, bndlno, dmdSeq);
        searchComboListSub(spFileName6, exmNo, rcvNo, bndlno, dmdSeq);

        if (dmdnoList.size() > 0) { // 청구번호가 존재할경우에만
            String dmdNo = dmdnoList.firstElement();
            getSpecSeqNoList(exmNo, rcvNo, bndlno, dmdSeq, dmdNo);
        } else {
            specseqnoList = new Vector<>();
        }
    }

    /**
     * Last level, with no further cascade. Files 1 and 4 are skipped: the five-key scan always
     * cuts fields with the N020.2 layout, and file 1 uses a different layout.
     */
    public void getSpecSeqNoList(String exmNo, String rcvNo, String bndlno,
            String dmdSeq, String dmdNo) {
        // New list, so sequences from the previous claim do not remain when nothing matches.
        specseqnoList = new Vector<>();

        // 콤보박스에 넣을 값들을 구해야하므로... 먼저
        // 명세서일련번호를 구함. (N020.1, N020.4 파일은 제외)
        searchComboListSub(spFileName2, exmNo, rcvNo, bndlno, dmdSeq, dmdNo);
        searchComboListSub(spFileName3, exmNo, rcvNo, bndlno, dmdSeq, dmdNo);
        searchComboListSub(spFileName5, exmNo, rcvNo, bndlno, dmdSeq, dmdNo);
        searchComboListSub(spFileName6, exmNo, rcvNo, bndlno, dmdSeq, dmdNo);
    }

    /**
     * 심사차수번호에 해당하는 N020.N 파일의 자료를 읽어온다.
     */
    private Vector<String> getListData(String filename, String exmNo) {
        // Digit of the file name, for example 3 for "N020.3", selects which key map gives the
        // position for exmNo. If exmNo is absent from that map, fpos is null and is passed on as
        // null.
        switch (Integer.parseInt(filename.substring(5, 6))) {
        case 1:
            fpos = exmnoKeyMap1.get(exmNo);
            break;
        case 2:
            fpos = exmnoKeyMap2.get(exmNo);
            break;
        case 3:
            fpos = exmnoKeyMap3.get(exmNo);
            break;
        case 4:
            fpos = exmnoKeyMap4.get(exmNo);
            break;
        case 5:
            fpos = exmnoKeyMap5.get(exmNo);
            break;
        case 6:
            fpos = exmnoKeyMap6.get(exmNo);
            break;
        }

        // The reader needs the exam-round field's start and length for this layout: 5 and 8 for
        // file 1, 0 and 8 for the others.
        if (filename.substring(5, 6).equals("1")) { // N020.1파일일 경우
            tempList = dao.getPosEndDataReader(dir, filename, exmordnoStrtPos,
                    exmordnoLen, fpos, exmNo);
        } else { // N020.2 , N020.3 , N020.4 , N020.5 , N020.6
                 // 파일일 경우
            tempList = dao.getPosEndDataReader(dir, filename, exmordnoStrtPos2,
                    exmordnoLen2, fpos, exmNo);
        }
        // Returns the shared tempList itself, which the next read overwrites. Callers take its
        // iterator straight away.
        return tempList;
    }

    /**
     * Scans one file's rows for the round and adds each new receipt number to rcvnoList, keeping
     * first-seen order. The field offsets depend on whether the file is N020.1.
     */
    private void searchComboListSub(String filename, // N020.N
            String exmNo) { // 심사차수번호

        // The exam round is compared again below, so only rows whose own round field equals exmNo
        // count, whatever else the reader returns.
        Vector<String> listRowData = getListData(filename, exmNo);
        // Uses the shared iterator field, which each of these scans reassigns.
        ite = listRowData.iterator();

        String tempStr;
        String tempStr1;
        String firstExmNo;

        while (ite.hasNext()) {

            tempStr = ite.next();

            // Example for file 1: from a row, substring(5, 13) gives the round and substring(33,
            // 40) gives the receipt. For other files the cuts are (0, 8) and (8, 15).
            if (filename.substring(5, 6).equals("1")) { // N020.1파일일 경우
                firstExmNo = tempStr.substring(exmordnoStrtPos, exmordnoStrtPos
                        + exmordnoLen);
                tempStr1 = tempStr.substring(rcvnoStrtPos, rcvnoStrtPos
                        + rcvnoLen);
            } else { // N020.2 , N020.3 , N020.4 , N020.5 , N020.6
                     // 파일일 경우
                firstExmNo = tempStr.substring(exmordnoStrtPos2,
                        exmordnoStrtPos2 + exmordnoLen2);
                tempStr1 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2
                        + rcvnoLen2);
            }

            // A receipt seen in an earlier file or an earlier row is added only once. contains is
            // a linear search of the Vector.
            if (exmNo.equals(firstExmNo)) { // 뽑은 값들 중
                // Duplicates are dropped, so the combo shows each receipt once, in the order of
                // the first file that holds it.
                if (!rcvnoList.contains(tempStr1)) {
                    rcvnoList.add(tempStr1);
                }
            }
        }
    }

    /**
     * Adds distinct bundle numbers, cut at 40 to 44 in file 1 or 15 to 19 in the others, from rows
     * matching both round and receipt.
     */
    private void searchComboListSub(String filename, // N020.N
            String exmNo, // 심사차수번호
            String rcvNo) { // 접수번호

        Vector<String> listRowData = getListData(filename, exmNo);
        ite = listRowData.iterator();

        String tempStr;
        String tempStr1;
        String firstExmNo;
        String tempStr2;

        while (ite.hasNext()) {

            tempStr = ite.next();

            if (filename.substring(5, 6).equals("1")) { // N020.1파일일 경우
                firstExmNo = tempStr.substring(exmordnoStrtPos, exmordnoStrtPos
                        + exmordnoLen);
                tempStr1 = tempStr.substring(rcvnoStrtPos, rcvnoStrtPos
                        + rcvnoLen);
                tempStr2 = tempStr.substring(bndlnoStrtPos, bndlnoStrtPos
                        + bndlnoLen);
            } else { // N020.2 , N020.3 , N020.4 , N020.5 , N020.6
                     // 파일일 경우
                firstExmNo = tempStr.substring(exmordnoStrtPos2,
                        exmordnoStrtPos2 + exmordnoLen2);
                tempStr1 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2
                        + rcvnoLen2);
                tempStr2 = tempStr.substring(bndlnoStrtPos2, bndlnoStrtPos2
                        + bndlnoLen2);
            }

            // Both keys must match. A bundle under another receipt in the same round is ignored.
            if (exmNo.equals(firstExmNo) && rcvNo.equals(tempStr1)) { // 뽑은
                                                                      // 값들
                                                                      // 중
                if (!bndlnoList.contains(tempStr2))
                    bndlnoList.add(tempStr2);
            }
        }

    }

    /**
     * Adds distinct claim sequences, cut at 45 to 47 in file 1 or 20 to 22 in the others, from
     * rows matching round, receipt and bundle.
     */
    private void searchComboListSub(String filename, // N020.N
            String exmNo, // 심사차수번호
            String rcvNo, // 접수번호
            String bndlNo) { // 묶음번호

        Vector<String> listRowData = getListData(filename, exmNo);
        ite = listRowData.iterator();

        String tempStr;
        String tempStr1;
        String firstExmNo;
        String tempStr2;
        String tempStr3;

        while (ite.hasNext()) {

            tempStr = ite.next();

            if (filename.substring(5, 6).equals("1")) { // N020.1파일일 경우
                firstExmNo = tempStr.substring(exmordnoStrtPos, exmordnoStrtPos
                        + exmordnoLen);
                tempStr1 = tempStr.substring(rcvnoStrtPos, rcvnoStrtPos
                        + rcvnoLen);
                tempStr2 = tempStr.substring(bndlnoStrtPos, bndlnoStrtPos
                        + bndlnoLen);
                tempStr3 = tempStr.substring(dmdseqnoStrtPos, dmdseqnoStrtPos
                        + dmdseqnoLen);
            } else { // N020.2 , N020.3 , N020.4 , N020.5 , N020.6
                     // 파일일 경우
                firstExmNo = tempStr.substring(exmordnoStrtPos2,
                        exmordnoStrtPos2 + exmordnoLen2);
                tempStr1 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2
                        + rcvnoLen2);
                tempStr2 = tempStr.substring(bndlnoStrtPos2, bndlnoStrtPos2
                        + bndlnoLen2);
                tempStr3 = tempStr.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2
                        + dmdseqnoLen2);
            }

            // All three parent keys are checked, so identical bundle numbers under different
            // receipts stay apart.
            if (exmNo.equals(firstExmNo) && rcvNo.equals(tempStr1)
                    && bndlNo.equals(tempStr2)) { // 뽑은 값들
                // 중
                if (!dmdseqnoList.contains(tempStr3)) {
                    dmdseqnoList.add(tempStr3);
                }
            }
        }

    }

    /**
     * Adds distinct claim numbers, cut at 48 to 57 in file 1 or 23 to 32 in the others, from rows
     * matching all four parent keys.
     */
    private void searchComboListSub(String filename, // N020.N
            String exmNo, // 심사차수번호
            String rcvNo, // 접수번호
            String bndlNo, // 묶음번호
            String dmdSeq) { // 청구서일련번호
        Vector<String> listRowData = getListData(filename, exmNo);
        ite = listRowData.iterator();

        String tempStr;
        String tempStr1;
        String firstExmNo;
        String tempStr2;
        String tempStr3;
        String tempStr4;

        while (ite.hasNext()) {

            tempStr = ite.next();

            if (filename.substring(5, 6).equals("1")) { // N020.1파일일 경우
                firstExmNo = tempStr.substring(exmordnoStrtPos, exmordnoStrtPos
                        + exmordnoLen);
                tempStr1 = tempStr.substring(rcvnoStrtPos, rcvnoStrtPos
                        + rcvnoLen);
                tempStr2 = tempStr.substring(bndlnoStrtPos, bndlnoStrtPos
                        + bndlnoLen);
                tempStr3 = tempStr.substring(dmdseqnoStrtPos, dmdseqnoStrtPos
                        + dmdseqnoLen);
                tempStr4 = tempStr
                        .substring(dmdnoStrtPos, dmdnoStrtPos + dmdnoLen);
            } else { // N020.2 , N020.3 , N020.4 , N020.5 , N020.6
                     // 파일일 경우
                firstExmNo = tempStr.substring(exmordnoStrtPos2,
                        exmordnoStrtPos2 + exmordnoLen2);
                tempStr1 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2
                        + rcvnoLen2);
                tempStr2 = tempStr.substring(bndlnoStrtPos2, bndlnoStrtPos2
                        + bndlnoLen2);
                tempStr3 = tempStr.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2
                        + dmdseqnoLen2);
                tempStr4 = tempStr.substring(dmdnoStrtPos2, dmdnoStrtPos2
                        + dmdnoLen2);
            }

            // Example: with round "A", receipt "R", bundle "B" and sequence "001" selected, only
            // rows carrying exactly those four fields contribute their claim number.
            if (exmNo.equals(firstExmNo) && rcvNo.equals(tempStr1)
                    && bndlNo.equals(tempStr2) && dmdSeq.equals(tempStr3)) { // 뽑은
                                                                             // 값들
                                                                             // 중
                if (!dmdnoList.contains(tempStr4)) {
                    dmdnoList.add(tempStr4);
                }
            }
        }
    }

    /**
     * Adds distinct statement sequences from rows matching all five parent keys. Fields are always
     * cut with the N020.2 layout, so this is only called for files 2, 3, 5 and 6.
     */
    private void searchComboListSub(String filename, // N020.N
            String exmNo, // 심사차수번호
            String rcvNo, // 접수번호
            String bndlNo, // 묶음번호
            String dmdSeq, // 청구서일련번호
            String dmdNo) { // 청구번호
        Vector<String> listRowData = getListData(filename, exmNo);
        ite = listRowData.iterator();

        String tempStr;
        String tempStr1;
        String firstExmNo;
        String tempStr2;
        String tempStr3;
        String tempStr4;
        String tempStr5;

        while (ite.hasNext()) {

            tempStr = ite.next();

            // No file-type branch here: every field, including the statement sequence at 33 to 37,
            // comes from the second layout.
            firstExmNo = tempStr.substring(exmordnoStrtPos2, exmordnoStrtPos2
                    + exmordnoLen2);
            tempStr1 = tempStr.substring(rcvnoStrtPos2, rcvnoStrtPos2
                    + rcvnoLen2);
            tempStr2 = tempStr.substring(bndlnoStrtPos2, bndlnoStrtPos2
                    + bndlnoLen2);
            tempStr3 = tempStr.substring(dmdseqnoStrtPos2, dmdseqnoStrtPos2
                    + dmdseqnoLen2);
            tempStr4 = tempStr
                    .substring(dmdnoStrtPos2, dmdnoStrtPos2 + dmdnoLen2);
            tempStr5 = tempStr.substring(specseqnoStrtPos2, specseqnoStrtPos2
                    + specseqnoLen2);

            // Five-key match. Because the statement sequence is the leaf, it is compared nowhere
            // else in this scan.
            if (exmNo.equals(firstExmNo) && rcvNo.equals(tempStr1)
                    && bndlNo.equals(tempStr2) && dmdSeq.equals(tempStr3)
                    && dmdNo.equals(tempStr4)) { // 뽑은 값들
                // 중
                if (!specseqnoList.contains(tempStr5)) {
                    specseqnoList.add(tempStr5);
                }
            }
        }
    }

    /**
     * Loads all six form sections for one full key combination, in file order 1 to 6. Exceptions
     * from the form setters are caught per file inside getChoiceData, but an exception before that
     * point, such as a null key map or a short row, propagates to the caller.
     */
    public void loadForm(String exmOrdno, String rcvNo, String bndlNo,
            String dmdSeqNo, String dmdNo, String specSeqNo) throws Exception {
        // specSeqNo is passed to every file but only used for files 2, 3, 5 and 6. Files 1 and 4
        // are matched on the first five keys.
        getChoiceData(spFileName1, exmOrdno, rcvNo, bndlNo, dmdSeqNo, dmdNo,
                specSeqNo);
        getChoiceData(spFileName2, exmOrdno, rcvNo, bndlNo, dmdSeqNo, dmdNo,
                specSeqNo);
        getChoiceData(spFileName3, exmOrdno, rcvNo, bndlNo, dmdSeqNo, dmdNo,
                specSeqNo);
        getChoiceData(spFileName4, exmOrdno, rcvNo, bndlNo, dmdSeqNo, dmdNo,
                specSeqNo);
        getChoiceData(spFileName5, exmOrdno, rcvNo, bndlNo, dmdSeqNo, dmdNo,
                specSeqNo);
        getChoiceData(spFileName6, exmOrdno, rcvNo, bndlNo, dmdSeqNo, dmdNo,
                specSeqNo);
    }

    /**
     * 급여비용 심사 결과 통보서를 엑셀로 저장
     */
    public void saveExcelFile(String dir, String fname,// 엑셀저장
            ArrayList<String> listData1, // 전용탭1
            ArrayList<String> listData2,// 전용탭2
            ArrayList<String> listData3,// 전용탭3
            ArrayList<String> listData4,// 전용탭4
            ArrayList<String> listData5_1, // 전용탭5 - 수탁기관 지급액
            ArrayList<String> listData5_2, // 전용탭5 - 처방전발급번호
            ArrayList<String> listData6, String exmOrdctn, String rcvNo,
            String bndlNo, String dmdSeqNo, String dmdNo, String specSeqNo) {
        // Builds one sheet with a 13-column grid: every cellSize array below sums to 13, which
        // matches the title merge over columns 0 to 12 and the autosize loop. row is the next free
        // row and is advanced by each helper's return value. The dir parameter shadows the static
        // folder field, so the file goes where the caller says, not to the folder read at init.
        int row = 1;

        /**
         * excel 파일 경로 생성
         */
        excel = new File(dir, fname + ".xls").getAbsolutePath();

        // HSSF, so the output is the binary .xls format, which matches the extension added to
        // fname above.
        HSSFWorkbook wb = new HSSFWorkbook();

        // 타이틀 생성
        ExcelCom ex = ExcelCom.getCom();
        // Style map keyed by name. "title", "common" for header cells and "cell" for values are
        // used below.
        Map<String, HSSFCellStyle> styles = ex.createStyles(wb);

        // Sheet name is fixed. Only the file name varies with fname.
        HSSFSheet sheet = wb.createSheet("진료수가 심사결과통보서(ver.010)");
        // Row 0 is reserved for the title, which is why row starts at 1.
        HSSFRow titleRow = sheet.createRow(0);

        // top 타이틀 세팅
        titleRow.setHeightInPoints(35);
        // The title text goes into cell (0, 0) through the helper, because row - 1 is 0 here. The
        // style is set on the same cell.
        HSSFCell titleCell = titleRow.createCell(0);
        ex.setText(ex.getCell(sheet, row - 1, 0), fname);
        titleCell.setCellStyle(styles.get("title"));
        // Merges the title across all 13 grid columns so it spans the full table width.
        sheet.addMergedRegion(new CellRangeAddress(0, // first row (0-based)
                0, // last row (0-based)
                0, // first column (0-based)
                12 // last column (0-based)
        ));

        // 타이틀 정보 세팅 (심사차수, 접수번호, 묶음번호, 청구서일련번호, 청구번호, 명세서일련번호)
        String[] common = { "심사차수", "접수번호", "묶음번호", "청구서일련번호", "청구번호", "명세서일련번호" };

        // Must stay in the same order as the six labels in common, because each label is paired
        // with the value at its index.
        String[] common_data = { exmOrdctn, rcvNo, bndlNo, dmdSeqNo, dmdNo,
                specSeqNo };

        // Each of the six key fields takes one column.
        int[] commonSize = { 1, 1, 1, 1, 1, 1 };
        // The helper returns the next free row, which is kept in row.
        row = ex.setExcelRowData(common, common_data, 0, commonSize, row, 1,
                sheet, styles);

        // Leaves a blank row between sections. The other row++ lines do the same.
        row++;

        // 명세서일련번호별 기본정보 매칭 세팅
        String[] cData1 = new String[listData1.size()];
        // Copies into an exact-size array. Indices 0 to 9 fill the ten headers below, and index 10
        // is the reference note.
        listData1.toArray(cData1);

        // Ten headers whose widths 1,1,1,1,1,1,2,2,2,1 add up to 13 columns.
        String[] title1 = { "보험회사등(코드)", "서식번호", "통보일자", "의료기관기호", "진료기관",
                "보험자종별구분", "통보자", "담당부", "담당자", "전화번호" };
        int[] cellSize1 = { 1, 1, 1, 1, 1, 1, 2, 2, 2, 1 };
        // Headers and values share the same start index and width array, so each value lands under
        // its header.
        row = ex.setExcelData(title1, 0, cellSize1, row, false, sheet,
                styles.get("common")); // 타이틀
        row = ex.setExcelData(cData1, 0, cellSize1, row, false, sheet,
                styles.get("cell")); // 값

        String[] title1_2 = { "참조란" };
        int[] cellSize1_2 = { 12 };
        // Start index 10 picks the value just after the ten basic-info fields, shown in one
        // 12-column block.
        row = ex.setExcelRowData(title1_2, cData1, 10, cellSize1_2, row, 4,
                sheet, styles);
        row++;

        // 명세서일련번호별 심사결과 세팅
        String[] cData2 = new String[listData2.size()];
        // cData2 is cut into consecutive runs: 0 to 4 (5 fields), 5 to 8 (4), 9 to 14 (6), 15 to
        // 24 (10), then the remark at 25. Each start is the previous start plus its title count.
        listData2.toArray(cData2);

        String[] title2 = { "사고접수번호", "환자성명", "진료형태", "초진료", "재진료" };
        // 3+1+2+4+3 = 13 columns, the same as every other row.
        int[] cellSize2 = { 3, 1, 2, 4, 3 };
        row = ex.setExcelData(title2, 0, cellSize2, row, false, sheet,
                styles.get("common")); // 타이틀
        row = ex.setExcelData(cData2, 0, cellSize2, row, false, sheet,
                styles.get("cell")); // 값
        // row++ in the call puts the label on its own row and moves past it.
        ex.setText(ex.getCell(sheet, row++, 0), " * 청구사항"); // 라벨

        String[] title2_sub1 = { "약제상한차액총액", "진료비총액", "환자납부총액", "청구액" };
        int[] cellSize2_sub1 = { 3, 3, 4, 3 };
        row = ex.setExcelData(title2_sub1, 0, cellSize2_sub1, row, false, sheet,
                styles.get("common"));
        // Start 5 follows the five fields written above, pairing the four claim-side amounts with
        // their headers.
        row = ex.setExcelData(cData2, 5, cellSize2_sub1, row, false, sheet,
                styles.get("cell"));
        ex.setText(ex.getCell(sheet, row++, 0), " * 심사결정사항"); // 라벨

        String[] title2_sub2 = { "정액,행위별 수가구분", "수탁기관지급액", "약제상한차액총액",
                "진료비총액", "환자납부총액", "심사결정액" };
        int[] cellSize2_sub2 = { 3, 1, 2, 2, 2, 3 };
        row = ex.setExcelData(title2_sub2, 0, cellSize2_sub2, row, false, sheet,
                styles.get("common"));
        // Start 9 equals 5 + 4, the decision-side amounts.
        row = ex.setExcelData(cData2, 9, cellSize2_sub2, row, false, sheet,
                styles.get("cell"));

        String[] title2_sub2_2 = { "초진횟수", "초진가산횟수", "재진횟수", "재진가산횟수",
                "입원(내원)일수", "진료일수", "처방횟수", "진료개시일", "심사담당조", "상병분류기호" };
        int[] cellSize2_sub2_2 = { 1, 1, 1, 1, 1, 1, 1, 1, 2, 3 };
        row = ex.setExcelData(title2_sub2_2, 0, cellSize2_sub2_2, row, false,
                sheet, styles.get("common"));
        // Start 15 equals 9 + 6. The ten fields run to index 24, so the remark below is at 25.
        row = ex.setExcelData(cData2, 15, cellSize2_sub2_2, row, false, sheet,
                styles.get("cell"));

        String[] title2_3 = { "명일련 비고사항" };
        int[] cellSize2_3 = { 12 };
        // One-field block at index 25, 12 columns wide.
        row = ex.setExcelRowData(title2_3, cData2, 25, cellSize2_3, row, 2,
                sheet, styles);
        row++;

        ex.setText(ex.getCell(sheet, row++, 0), " * 감 + 내역사항"); // 라벨

        String[] cData3 = new String[listData3.size()];
        listData3.toArray(cData3);

        String[] title3 = { "줄번호", "코드", "단가", "일투(1일투여량,투여(실시)횟수),인정횟수",
                "총투(총투여량,투여(실시)횟수),인정횟수", "1회투약인정량", "상한가", "약제상한차액 조정금액",
                "조정사유", "조정상세사유", "심사불능  세부사유코드", "조정금액", "비고(조정내역)" };
        int[] cellSize3 = { 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1 };
        // Thirteen one-column headers, one per grid column.
        row = ex.setExcelData(title3, 0, cellSize3, row, false, sheet,
                styles.get("common")); // 타이틀
        // true is passed for the cData3, cData5 and cData6 value tables here, and false for the
        // fixed-field blocks.
        row = ex.setExcelData(cData3, 0, cellSize3, row, true, sheet,
                styles.get("cell")); // 값

        row++;
        // 명세서일련번호별 심사결과 요약정보 세팅
        String[] cData4 = new String[listData4.size()];
        // cData4 runs: 0 to 5 (6 fields), 6 to 13 (8), 14 to 18 (5), 19 to 23 (5). Each start is
        // the previous start plus its title count.
        listData4.toArray(cData4);

        ex.setText(ex.getCell(sheet, row++, 0), " * 청구사항"); // 라벨

        String[] title4_sub1 = { "내역구분", "건수 합계", "약제상한차액총액 합계",
                "진료비총액 합계", "환자납부총액 합계", "청구액 합계" };

        // 2+2+2+2+2+3 = 13 columns.
        int[] cellSize4_sub1 = { 2, 2, 2, 2, 2, 3 };
        row = ex.setExcelData(title4_sub1, 0, cellSize4_sub1, row, false, sheet,
                styles.get("common")); // 타이틀
        // Start 0, covering the six claim-side summary fields.
        row = ex.setExcelData(cData4, 0, cellSize4_sub1, row, false, sheet,
                styles.get("cell")); // 값

        ex.setText(ex.getCell(sheet, row++, 0), " * 심사결정사항"); // 라벨

        String[] title4_sub2 = { "내역구분", "건수합계", "수탁기관지급액 합계",
                "약제상한차액총액 합계", "진료비총액 합계", "환자납부총액 합계", "심사결정액 합계",
                "약제상한차액조정금액 합계" };
        int[] cellSize4_sub2 = { 2, 1, 1, 2, 2, 2, 1, 2 };
        row = ex.setExcelData(title4_sub2, 0, cellSize4_sub2, row, false, sheet,
                styles.get("common")); // 타이틀
        // Start 6 equals 0 + 6. Widths 2+1+1+2+2+2+1+2 add up to 13.
        row = ex.setExcelData(cData4, 6, cellSize4_sub2, row, false, sheet,
                styles.get("cell")); // 값
        ex.setText(ex.getCell(sheet, row++, 0), " * 심사불능사항"); // 라벨

        String[] title4_sub3 = { "내역구분", "심사불능 건수합계", "심사불능 진료비총액 합계",
                "심사불능 환자납부총액 합계", "심사불능 청구액 합계" };
        int[] cellSize4_sub3 = { 2, 2, 3, 3, 3 };
        row = ex.setExcelData(title4_sub3, 0, cellSize4_sub3, row, false, sheet,
                styles.get("common")); // 타이틀
        // Start 14 equals 6 + 8.
        row = ex.setExcelData(cData4, 14, cellSize4_sub3, row, false, sheet,
                styles.get("cell")); // 값
        ex.setText(ex.getCell(sheet, row++, 0), " * 심사조정사항"); // 라벨

        String[] title4_sub4 = { "내역구분", "조정건수 합계", "심사조정 진료비총액 합계",
                "심사조정 환자납부총액 합계", "심사조정액 합계" };
        int[] cellSize4_sub4 = { 2, 2, 3, 3, 3 };
        row = ex.setExcelData(title4_sub4, 0, cellSize4_sub4, row, false, sheet,
                styles.get("common")); // 타이틀
        // Start 19 equals 14 + 5.
        row = ex.setExcelData(cData4, 19, cellSize4_sub4, row, false, sheet,
                styles.get("cell")); // 값

        row++;
        // (조정결과) 수탁기관지급액 상세내역
        String[] cData5 = new String[listData5_1.size()];
        // Rows for the payment-to-trustee detail table, which comes from listData5_1.
        listData5_1.toArray(cData5);

        String[] title5 = { "줄번호", "수탁기관기호", "수탁기관지급액", "비고" };
        int[] cellSize5 = { 2, 2, 3, 6 };
        // Widths 2+2+3+6 = 13.
        row = ex.setExcelData(title5, 0, cellSize5, row, false, sheet,
                styles.get("common")); // 타이틀
        // Written as a table, like the adjustment details above.
        row = ex.setExcelData(cData5, 0, cellSize5, row, true, sheet,
                styles.get("cell")); // 값

        row++;

        // (조정결과) 처방전발급번호 상세내역
        String[] cData6 = new String[listData5_2.size()];
        listData5_2.toArray(cData6);

        String[] title6 = { "처방전발급번호", "줄번호", "조정횟수", "사유", "비고(조정내역)" };
        int[] cellSize6 = { 2, 2, 1, 2, 6 };
        row = ex.setExcelData(title6, 0, cellSize6, row, false, sheet,
                styles.get("common")); // 타이틀
        // Prescription detail rows from listData5_2, with widths 2+2+1+2+6 = 13.
        row = ex.setExcelData(cData6, 0, cellSize6, row, true, sheet,
                styles.get("cell")); // 값

        row++;

        // Thirteen columns, 0 to 12, the full grid width used by every section.
        for (int i = 0; i < 13; i++) {
            // autoSizeColumn measures the cell contents already written, so it must run after all
            // data is placed.
            sheet.autoSizeColumn((short) i);
            // Adds 1000 width units, which are 1/256 of a character, so about four characters of
            // padding on top of the fitted width.
            sheet.setColumnWidth(i, sheet.getColumnWidth(i) + 1000);
        }
        // Declared outside try so the finally block can close it.
        FileOutputStream fileOut = null;
        try {
            // Creates the file or truncates an existing one at the absolute path built above.
            fileOut = new FileOutputStream(excel);
            wb.write(fileOut);
            // Shown only after write returns without an IOException.
            SgMessageHnd.msgCommonView(null, "엑셀저장 성공");
        } catch (IOException e) {
            // Write failures are reported in a dialog and logged with the stack trace. They are
            // not rethrown.
            SgMessageHnd.msgErrorView(null, "엑셀저장 실패");
            logger.error("excel 파일 저장 도중 오류가 발생하였습니다.", e);
        } finally {
        	// Null when the FileOutputStream constructor itself failed, so there is nothing to
        	// close.
        	if (fileOut != null) {
        		try {
        			fileOut.close();
        		} catch (IOException e) {
        			logger.error("excel 파일 FileOutputStream close 도중 오류가 발생하였습니다.");
        		}
        	}
        }
    }

    /**
     * Reads the rows of one file for exmOrdno at its stored position, keeps those whose key fields
     * equal the selection, and passes them to the form section numbered by the file's digit. Files
     * 1 and 4 are matched on receipt, bundle, claim sequence and claim number. Files 2, 3, 5 and 6
     * also need the statement sequence.
     */
    private void getChoiceData(String filename, // N020.N
            String exmOrdno, // 심사차수번호
            String rcvNo, // 접수번호
            String bndlNo, // 묶음번호
            String dmdSeqNo, // 청구서일련번호
            String dmdNo, // 청구번호
            String specSeqNo) throws Exception { // 명세서일련번호

        // Same position lookup as getListData. It uses the shared fpos, which the following read
        // consumes.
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
        case 5:
            fpos = exmnoKeyMap5.get(exmOrdno);
            break;
        case 6:
            fpos = exmnoKeyMap6.get(exmOrdno);
            break;
        }

        // Always a fresh list, so a file with no matching rows still sends an empty list to its
        // form section.
        Vector<String> listRowData = new Vector<>();

        // The exam round is given to the reader with its field start and length, and it is not
        // compared again in the filter below.
        if (filename.substring(5, 6).equals("1")) { // N020.1파일일 경우
            tempList = dao.getPosEndDataReader(dir, filename, exmordnoStrtPos,
                    exmordnoLen, fpos, exmOrdno);
        } else { // N020.2 , N020.3 , N020.4 , N020.5 , N020.6
            tempList = dao.getPosEndDataReader(dir, filename, exmordnoStrtPos2,
                    exmordnoLen2, fpos, exmOrdno);
        }

        // Loop filter order: receipt, bundle, claim sequence, claim number, then, for files 2, 3,
        // 5 and 6 only, statement sequence.
        ite = tempList.iterator();

        while (ite.hasNext()) {
            String str = ite.next();

            // N020.1 cuts fields at 33, 40, 45 and 48. File 4 uses 8, 15, 20 and 23, and matching
            // on the first four keys returns all of its rows for a claim.
            if (filename.substring(5, 6).equals("1")) { // N020.1파일일 경우
                if (rcvNo.equals(str.substring(rcvnoStrtPos, rcvnoStrtPos
                        + rcvnoLen))) {
                    if (bndlNo.equals(str.substring(bndlnoStrtPos, bndlnoStrtPos
                            + bndlnoLen))) { // 뽑은 값들 중
                        if (dmdSeqNo.equals(str.substring(dmdseqnoStrtPos,
                                dmdseqnoStrtPos + dmdseqnoLen))) {
                            if (dmdNo.equals(str.substring(dmdnoStrtPos,
                                    dmdnoStrtPos + dmdnoLen))) {
                                listRowData.add(str);
                            }
                        }
                    }
                }
            } else if (filename.substring(5, 6).equals("4")) { // N020.4파일일
                                                               // 경우
                if (rcvNo.equals(str.substring(rcvnoStrtPos2, rcvnoStrtPos2
                        + rcvnoLen2))) {
                    if (bndlNo.equals(str.substring(bndlnoStrtPos2,
                            bndlnoStrtPos2 + bndlnoLen2))) {
                        if (dmdSeqNo.equals(str.substring(dmdseqnoStrtPos2,
                                dmdseqnoStrtPos2 + dmdseqnoLen2))) {
                            if (dmdNo.equals(str.substring(dmdnoStrtPos2,
                                    dmdnoStrtPos2 + dmdnoLen2))) {
                                listRowData.add(str);
                            }
                        }
                    }
                }
            } else { // N020.2 , N020.3 , N020.5 , N020.6 파일일 경우
                // Example for file 2: with statement sequence "00001" selected, a row is kept only
                // if substring(33, 38) is "00001" and the four fields before it also match.
                if (rcvNo.equals(str.substring(rcvnoStrtPos2, rcvnoStrtPos2
                        + rcvnoLen2))) {
                    if (bndlNo.equals(str.substring(bndlnoStrtPos2,
                            bndlnoStrtPos2 + bndlnoLen2))) {
                        if (dmdSeqNo.equals(str.substring(dmdseqnoStrtPos2,
                                dmdseqnoStrtPos2 + dmdseqnoLen2))) {
                            if (dmdNo.equals(str.substring(dmdnoStrtPos2,
                                    dmdnoStrtPos2 + dmdnoLen2))) {
                                if (specSeqNo.equals(str.substring(
                                        specseqnoStrtPos2, specseqnoStrtPos2
                                                + specseqnoLen2))) {
                                    listRowData.add(str);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Setter failures are logged and not rethrown, so the remaining files in loadForm still
        // load.
        try {
            // Digit of the file name to form section: 1 to setForm1 and so on up to 6. Any other
            // digit skips the form.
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
            case 6:
                form.setForm6(listRowData);
                break;
            }
        } catch (Exception e) {
            // Logs only the message, without the stack trace.
            logger.error("getChoiceData() Error Message : " + e.getMessage());
        }
    }
}
