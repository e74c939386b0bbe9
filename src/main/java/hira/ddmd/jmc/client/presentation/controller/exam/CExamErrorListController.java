/*
 * Drives the exam error-list screen: it loads request documents from the local database through
 * the DAOs, hands them to the form, then loads the error rows of one document and the detail of
 * one error, each step calling the next. The singleton keeps the loaded lists in static fields
 * that later calls read, so init or queryReqDocList must run before any detail, delete or title
 * lookup. Every delete reloads the whole chain afterwards. A code-to-title map turns SAM file
 * names into document titles for the detail view and for the Excel export, which writes one
 * document's errors to an .xls file with Apache POI.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.ClientContext;
import hira.ddmd.jmc.client.dao.DocErrDAO;
import hira.ddmd.jmc.client.dao.ExamRequestDocumentDAO;
import hira.ddmd.jmc.client.dao.SqlManager;
import hira.ddmd.jmc.client.model.dto.RequestDocument;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;
import hira.ddmd.jmc.client.presentation.form.exam.CExamErrorListFrm;
import hira.ddmd.jmc.client.presentation.util.SgMessageHnd;
import hira.ddmd.jmc.common.DdmdException;
import hira.ddmd.jmc.common.util.StringCipherUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Date;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.CellRangeAddress;
import org.apache.poi.hssf.util.HSSFColor;

public class CExamErrorListController {

    private static final Logger LOGGER = Logger.getLogger(CExamErrorListController.class);

    /**
     * Created eagerly when the class loads; the private constructor makes getController the only
     * way to reach it.
     */
    private static CExamErrorListController controller = new CExamErrorListController();

    /**
     * Set through setForm; queryErrDocList and queryErrDocDtl call it without a null check,
     * relying on the surrounding try blocks to log any failure.
     */
    private CExamErrorListFrm form;

    /**
     * SAM file code to document title, filled by setSamFileNmDesc; getSamFileNmDesc reads it
     * without a null check, so one of the two fill paths (init or saveExcelFile) has to run first.
     */
    static Map<String,String>map ;

    /**
     * Copies of the request documents last read by queryReqDocList; deleteReqDocList looks up the
     * send flag here and queryErrDocList reads its size.
     */
    static List<RequestDocument> reqDocList ;

    /**
     * Error rows of the selected document, rebuilt by queryErrDocList and searched by
     * queryErrDocDtl.
     */
    static List<DocErrBean> docErrList ;

    static DocErrBean docErrDtl ;

    private CExamErrorListController() {}

    public static CExamErrorListController getController() {
        return controller;
    }

    public void setForm(CExamErrorListFrm form) {
        this.form = form;
    }


    /**
     * The title map is filled first because the list load ends in queryErrDocDtl, which resolves
     * titles through it.
     */
    public void init() {
        setSamFileNmDesc();
        queryReqDocList();
    }


    public void queryReqDocList() {

        // Both lists are cleared first, so a failed read leaves no rows from the previous load
        // behind.
        reqDocList = null;
        docErrList = null;

        try {
            // 1-1.청구문서목록자료 DB읽기
            List<RequestDocument> temp_reqDocList = new ArrayList<RequestDocument>();
            temp_reqDocList = getReqDocList();
            if (temp_reqDocList != null) {
                reqDocList = new ArrayList<RequestDocument>();
                for (Iterator<RequestDocument> i = temp_reqDocList.iterator(); i.hasNext();) {
                    // Only five fields are copied into each new bean, so the form's document list
                    // never holds the DAO's own objects or their other fields.
                    RequestDocument temp_reqDoc = new RequestDocument();
                    RequestDocument temp_reqDoc1 = new RequestDocument();
                    temp_reqDoc = i.next();
                    // 1-1.청구문서목록용 자료 옮기기
                    temp_reqDoc1.setDmdDocId(temp_reqDoc.getDmdDocId());    //청구문서ID
                    temp_reqDoc1.setExmDt(temp_reqDoc.getExmDt());          //검진일자
                    temp_reqDoc1.setSwHbrCd(temp_reqDoc.getSwHbrCd());      //사업장기호
                    temp_reqDoc1.setDmdTtl(temp_reqDoc.getDmdTtl());        //문서제목
                    temp_reqDoc1.setSndYn(temp_reqDoc.getSndYn());          //전송여부
                    LOGGER.debug("reqDocList size: " + reqDocList.size());
                    reqDocList.add(temp_reqDoc1);
                }
            }
        } catch (Exception e) {
            // 1-2.청구문서목록자료 미존재
            LOGGER.error("1-2.청구문서목록자료 미존재", e);
        } finally {
            // Runs even when reading fails, so the form always receives the current list and the
            // error view is refreshed for the first document, or cleared when there is none.
            try {
                // 1-3.청구문서목록setting
                if (form != null) {
                    form.setReqDocList(reqDocList);
                }
                if (reqDocList.size() > 0) {
                    queryErrDocList(reqDocList.get(0).getDmdDocId());
                } else {
                    queryErrDocList(null);
                }
            } catch (Exception e1) {
                // 1-3.청구문서목록setting 오류
                LOGGER.error("1-3.청구문서목록setting 오류", e1);
            }
        }

    }

    public void queryErrDocList(String dmdDocId) {

        // A fresh empty list is made on every call, so the form gets an empty error list when
        // there are no documents or the read fails.
        docErrList = new ArrayList<DocErrBean>();

        if(reqDocList.size() > 0){
            try {
                // A null id while documents exist returns at once, skipping the form update and
                // the detail refresh below; queryReqDocList passes null only when the document
                // list is empty, which skips this block entirely.
                if(dmdDocId == null) {
                    return;
                }else{

                    // 2-1.오류내역자료 읽기
                    List<DocErrBean> temp_docErrList = new ArrayList<DocErrBean>();
                    temp_docErrList = getDocErrList(dmdDocId);
                    if (temp_docErrList != null) {
                        for (Iterator<DocErrBean> i = temp_docErrList.iterator(); i.hasNext();) {
                            DocErrBean temp_docErr = new DocErrBean();
                            DocErrBean temp_docErr1 = new DocErrBean();
                            temp_docErr = i.next();
                            // Eleven fields are copied; the resident number stays encrypted here
                            // and is decrypted only for the detail view and the Excel export.
                            temp_docErr1.setDmdDocId(temp_docErr.getDmdDocId());     //청구서ID
                            temp_docErr1.setErrSeq(temp_docErr.getErrSeq());         //오류순번
                            temp_docErr1.setDmdNo(temp_docErr.getDmdNo());           //청구번호
                            temp_docErr1.setNmSno(temp_docErr.getNmSno());           //명세서일련번호
                            temp_docErr1.setSamFileNm(temp_docErr.getSamFileNm());   //Sam파일명
                            temp_docErr1.setRecLnNo(temp_docErr.getRecLnNo());       //줄번호
                            temp_docErr1.setErrCmmt(temp_docErr.getErrCmmt());       //오류설명
                            temp_docErr1.setPatNm(temp_docErr.getPatNm());           //환자성명
                            temp_docErr1.setPatJno(temp_docErr.getPatJno());         //주민번호 암호화
                            temp_docErr1.setErrTxt(temp_docErr.getErrTxt());         //오류내용
                            temp_docErr1.setMeasItm(temp_docErr.getMeasItm());       //항목
                            docErrList.add(temp_docErr1);
                        }
                    }
                }

            } catch (Exception e) {
                // 2-1.오류내역자료 오류
                LOGGER.error("2-1.오류내역자료 오류", e);
            }
        }

        try {
            // 2-2.오류내역setting
            form.setDocErrList(docErrList);
        } catch (Exception e1) {
            // 2-2.오류내역setting 오류
            LOGGER.error("2-2.오류내역setting 오류", e1);
        }
        // Zero selects the first error row, so every reload of the error list also refreshes the
        // detail panel.
        queryErrDocDtl(0); // 0: 첫 번째 오류내역의 상세 표시
    }


    public void queryErrDocDtl(int dmdDocId_errSeq) {

        // This local hides the static docErrDtl field, which this method does not write. It stays
        // null when the list is empty, so the form then receives null and an empty description.
        DocErrBean docErrDtl = null;
        String samFileNmDesc = "";
        if(docErrList.size() >0){
            docErrDtl = new DocErrBean();
            Iterator<DocErrBean> it =  docErrList.iterator();
            while(it.hasNext()){
                DocErrBean errBean = it.next();
                // An argument of 0 matches the first row whatever its sequence; otherwise the
                // first row whose errSeq equals the argument is used. If nothing matches, the form
                // gets an empty bean and an empty description.
                if(errBean.getErrSeq() != dmdDocId_errSeq && dmdDocId_errSeq != 0){
                    continue;
                }
                samFileNmDesc = getSamFileNmDesc(errBean.getSamFileNm(), errBean.getRecLnNo());
                docErrDtl.setPatNm(errBean.getPatNm() == null ? "" : errBean.getPatNm().trim());      //환자성명
                String patJno = errBean.getPatJno();
                // The number is decrypted only unless CEcom.isBlank holds; for a blank value the
                // detail bean's patJno is never set.
                if(!CEcom.isBlank(patJno)){
                    try {
                        String ssn2 = StringCipherUtils.decryptString(patJno); // "-" 제외한 주민번호 복호화
                        // The decrypted value has no hyphen; it is split after six characters, so
                        // "AAAAAABBBBBBB" becomes "AAAAAA-BBBBBBB".
                        String jumin = ssn2.substring(0, 6); //앞6자리
                        jumin += "-" + ssn2.substring(6); //"-" 포함
                        docErrDtl.setPatJno(jumin);		                //주민번호
                    } catch (DdmdException e) {
                        LOGGER.error("상세오류 조회 대칭키 복호화 도중 오류가 발생하였습니다.", e);
                        // On a decryption failure the number is shown empty instead of failing the
                        // whole detail view.
                        docErrDtl.setPatJno("");
                    }
                }
                docErrDtl.setErrTxt(errBean.getErrTxt());		            //오류내용
                break;
            }
        }

        try {
            // 3-1.상세오류내역setting
            form.setDocErrDtl(docErrDtl, samFileNmDesc);
        } catch (Exception e) {
            // 3-1.상세오류내역setting 오류
            LOGGER.error("3-1.상세오류내역setting 오류", e);
        }
    }

    public void deleteReqDocList(String dmdDocId) {
        // Defaults to "N", so an id not found in the loaded list is treated as unsent and both the
        // error rows and the document itself are deleted.
        String SndYn = "N";
        if(reqDocList.size() > 0){
            Iterator<RequestDocument> it = reqDocList.iterator();
            while(it.hasNext()){
                RequestDocument rd = it.next();
                if(rd.getDmdDocId().equals(dmdDocId)){
                    SndYn = rd.getSndYn();
                    break;
                }
            }

            try{
                // Error rows are always removed before the document row; a sent document keeps its
                // request record and loses only its errors.
                if(SndYn.equals("Y")){ // 전송필드가 Y 면 d_docerr 만 지운다.
                    deleteDocErrList(dmdDocId);
                }
                else{
                    deleteDocErrList(dmdDocId);
                    deleteReqDoc(dmdDocId);
                }
            }catch(Exception e){
                // 4-1.삭제오류
                LOGGER.error("4-1.삭제오류", e);
            }
        }
        // Runs even when nothing was deleted or the delete failed, so the screen always shows the
        // database state again.
        queryReqDocList();
    }

    public void deleteSelectedDocList(List<String> delIds) {

        try {
            // Both DAO calls get the ids under the key "delIds" in one raw map.
            Map hmap = new HashMap();
            hmap.put("delIds", delIds);
            // Error rows go first; if that delete throws, the document delete is skipped and only
            // the log records it, but the list is still reloaded.
            deleteSelectedDocErrList(hmap);
            deleteReqDocList(hmap);
        } catch (SQLException e) {
            LOGGER.error("선택한 문서목록 삭제중 예외가 발생하였습니다", e);
        }
            queryReqDocList();
    }

    /**
     * Each data-access helper builds a new DAO per call and passes the
     * SqlManager.getInstanceDdmdData() session; SQLException is passed up to the caller, which
     * decides how to log it.
     */
    public List<RequestDocument> getReqDocList() throws SQLException{
        ExamRequestDocumentDAO reqDocDAO = new ExamRequestDocumentDAO();
        return reqDocDAO.getReqDocs(SqlManager.getInstanceDdmdData());
    }

    public List<DocErrBean> getDocErrList(String dmdDocId) throws SQLException{
        DocErrDAO docErrDAO = new DocErrDAO();
        return docErrDAO.getDocErrs(SqlManager.getInstanceDdmdData(), dmdDocId);
    }

    public void deleteReqDoc(String dmdDocId) throws SQLException{
        ExamRequestDocumentDAO reqDocDAO = new ExamRequestDocumentDAO();
        reqDocDAO.deleteReqDoc(SqlManager.getInstanceDdmdData(), dmdDocId);
    }

    public void deleteDocErrList(String dmdDocId) throws SQLException{
        DocErrDAO docErrDAO = new DocErrDAO();
        docErrDAO.deleteDocErrs(SqlManager.getInstanceDdmdData(), dmdDocId);
    }

    public void deleteSelectedDocErrList(Map delIds) throws SQLException{
        DocErrDAO docErrDAO = new DocErrDAO();
        docErrDAO.deleteDocErrList(SqlManager.getInstanceDdmdData(), delIds);
    }

    public void deleteReqDocList(Map delIds) throws SQLException{
        ExamRequestDocumentDAO reqDocDAO = new ExamRequestDocumentDAO();
        reqDocDAO.deleteReqDocList(SqlManager.getInstanceDdmdData(), delIds);
    }

    public void setSamFileNmDesc(){
        // A new map replaces the old one on each call, so calling it again from saveExcelFile is
        // harmless; each repeated C061 put stores the same title again.
        map = new HashMap<String, String>();
        map.put("H010","요양급여비용 심사 청구서");
        map.put("H024.1","약국 요양급여비용 명세서(일반내역)");
        map.put("H024.2","약국 요양급여비용 명세서(상병내역)");
        map.put("H024.3","약국 요양급여비용 명세서(조제투약내역)");
        map.put("H024.4","약국 요양급여비용 명세서(처방내역)");
        map.put("H024.5","약국 요양급여비용 명세서(특정내역)");
        map.put("H020.1","보건기관용 요양급여비용 명세서(일반내역)");
        map.put("H020.2","보건기관용 요양급여비용 명세서(상병내역)");
        map.put("H020.3","보건기관용 요양급여비용 명세서(진료내역)");
        map.put("H020.4","보건기관용 요양급여비용 명세서(처방내역)");
        map.put("H020.5","보건기관용 요양급여비용 명세서(특정내역)");
        map.put("K020.1","한방용 요양급여비용 명세서(일반내역)");
        map.put("K020.2","한방용 요양급여비용 명세서(상병내역)");
        map.put("K020.3","한방용 요양급여비용 명세서(진료내역)");
        map.put("K020.4","한방용 요양급여비용 명세서(특정내역)");
        map.put("D020.1","질병군 요양급여비용 명세서(일반내역)");
        map.put("D020.2","질병군 요양급여비용 명세서(진단내역)");
        map.put("D020.3","질병군 요양급여비용 명세서(진료내역)");
        map.put("D020.4","질병군 요양급여비용 명세서(특정내역)");
        map.put("D020.5","질병군 요양급여비용 명세서(행위별진료내역)");
        map.put("H040.1","의료급여 정신과 요양급여 명세서(일반내역)");
        map.put("H040.2","의료급여 정신과 요양급여 명세서(상병내역)");
        map.put("H040.3","의료급여 정신과 요양급여 명세서(진료내역)");
        map.put("H040.4","의료급여 정신과 요양급여 명세서(처방내역)");
        map.put("H040.5","의료급여 정신과 요양급여 명세서(특정내역)");
        map.put("H080.1","의약품 구입내역 목록표1");
        map.put("H080.2","의약품 구입내역 목록표2");
        map.put("H080.3","의약품 구입내역 목록표3");
        map.put("H090.1","PACS등 영상자료 제출내역서1");
        map.put("H090.2","PACS등 영상자료 제출내역서2");
        map.put("H090.3","PACS등 영상자료 제출내역서3");
        map.put("H060.1","치료재료 및 약제구입 내역 통보서1");
        map.put("H060.2","치료재료 및 약제구입 내역 통보서2");
        map.put("H060.3","치료재료 및 약제구입 내역 통보서3");
        map.put("H070.1","요양기관 자체조제,제제약 내역 통보서1");
        map.put("H070.2","요양기관 자체조제,제제약 내역 통보서2");
        map.put("H070.3","요양기관 자체조제,제제약 내역 통보서3");
        map.put("H061.1","보완자료제출내역서1");
        map.put("H061.2","보완자료제출내역서2");
        map.put("H061.3","보완자료제출내역서3");
        map.put("C010","자보 의료기관 청구서");
        map.put("C090.1","자보 PACS등 영상자료 제출내역서1");
        map.put("C090.2","자보 PACS등 영상자료 제출내역서2");
        map.put("C090.3","자보 PACS등 영상자료 제출내역서3");
        map.put("C200.1","자보 검체검사 공급내역 통보서1");
        map.put("C200.2","자보 검체검사 공급내역 통보서2");
        map.put("C200.3","자보 검체검사 공급내역 통보서3");
        map.put("C061.1","자보 보완자료제출내역서1");
        map.put("C061.2","자보 보완자료제출내역서2");
        map.put("C061.3","자보 보완자료제출내역서3");
        map.put("C061.1","자보 보완자료제출내역서1");
        map.put("C061.2","자보 보완자료제출내역서2");
        map.put("C061.3","자보 보완자료제출내역서3");
        map.put("C100.1","자보 비용산정 통보서1");
        map.put("C100.2","자보 비용산정 통보서2");
        map.put("C070.1","자보 의료기관 자체조제,제제약 내역 통보서1");
        map.put("C070.2","자보 의료기관 자체조제,제제약 내역 통보서2");
        map.put("C070.3","자보 의료기관 자체조제,제제약 내역 통보서3");
        map.put("C060.1","자보 치료재료 및 비급여약제  구입내역 통보서1");
        map.put("C060.2","자보 치료재료 및 비급여약제  구입내역 통보서2");
        map.put("C110.1","자보 한방용 요양급여비용 명세서(일반내역)");
        map.put("C110.2","자보 한방용 요양급여비용 명세서(상병내역)");
        map.put("C110.3","자보 한방용 요양급여비용 명세서(진료내역)");
        map.put("C110.4","자보 한방용 요양급여비용 명세서(특정내역)");

    }

    /**
     * Exact codes come from the map. Unlisted names are judged by suffix or prefix and, for claim
     * files, by line number; anything unmatched, and any name of four characters or fewer, gives
     * an empty string.
     */
    public String getSamFileNmDesc(String SamFileNm, String lineNo){
        String samFileNmDesc = "";
        if(!map.containsKey(SamFileNm)){

            // The last four characters are the dot and extension, so "ABC.B01" gives ".B01".
            if( SamFileNm.length() > 4){
                int start = SamFileNm.length() - 4;
                String subname = SamFileNm.substring(start);
                if(subname.equals(".B00") || subname.equals(".B01") ||
                        subname.equals(".C00") || subname.equals(".C01") ||
                        subname.equals(".B60") || subname.equals(".B61") ||
                        subname.equals(".C60") || subname.equals(".C61") ||
                        subname.equals(".GHP")){

                    if(CEcom.isBlank(lineNo) || "1".equals(lineNo)){
                        return "의,치과용 요양급여(의료급여)비용 청구서";
                    }else{
                        return "의,치과용 요양급여(의료급여)비용 명세서";
                    }

                }else if(SamFileNm.matches(".+?[.][L,l][0-9][0-9]$") && !SamFileNm.matches(".+[.][L,l][0][0]$")){
                    return "환자평가표";
                }else if(SamFileNm.matches(".+?[.][C][A][R]$")){
                    if(CEcom.isBlank(lineNo) || "1".equals(lineNo)){
                        return "자동차보험 의,치과용 진료수가 청구서";
                    }else{
                        return "자동차보험 의,치과용 진료수가 명세서";
                    }
                }else if(SamFileNm.matches(".+?[.][C,c][X,x][X,x]$")){
                    return "자동차보험 환자평가표";
                }else{
                    // Reached only for names longer than four characters, so taking the first two
                    // is always in range; "LA1234.L00" ends here and gets the specimen-test title.
                    String subname1 = SamFileNm.substring(0,2);
                    if(subname1.equalsIgnoreCase("LA")){
                        return "검체검사 공급내역 통보서";
                    }
                }
            }
        }else{
            samFileNmDesc = map.get(SamFileNm);
        }
        return samFileNmDesc;
    }

    public static void main(String[] args) throws Exception {
        	// Opens the screen registered as "exam.error.list" in the shared client frame.
        	ClientContext.getInstance().getFrame().showPanel("exam.error.list");
    }

    public void saveExcelFile(String saveDir, String saveFileName,RequestDocument rd){
        int cnt = 1;
        // The name always gets ".xls" appended; an existing file at that path is overwritten by
        // the write below.
        String excel = new File(saveDir, saveFileName + ".xls").getAbsolutePath();
        // Filled here because the export may run before init, and the last column needs the
        // titles.
        setSamFileNmDesc();
        HSSFWorkbook wb = new HSSFWorkbook();
        // One thin black border style is shared by every cell styled below.
        HSSFCellStyle cs = wb.createCellStyle();
        cs.setBorderBottom(HSSFCellStyle.BORDER_THIN);
        cs.setBottomBorderColor(HSSFColor.BLACK.index);
        cs.setBorderLeft(HSSFCellStyle.BORDER_THIN);
        cs.setLeftBorderColor(HSSFColor.BLACK.index);
        cs.setBorderRight(HSSFCellStyle.BORDER_THIN);
        cs.setRightBorderColor(HSSFColor.BLACK.index);
        cs.setBorderTop(HSSFCellStyle.BORDER_THIN);
        cs.setTopBorderColor(HSSFColor.BLACK.index);

        try{

            // The sheet is named after the document title, so the title must be a valid POI sheet
            // name.
            HSSFSheet sheet = wb.createSheet(rd.getDmdTtl());


            setText(getCell(sheet, 0, 0), "점검일자 시간"); // 0~1행: 점검일자와 문서제목
            setText(getCell(sheet, 0, 1), "문서제목");

            setText(getCell(sheet, 1, 0), rd.getExmDt());
            setText(getCell(sheet, 1, 1), rd.getDmdTtl());

            // Columns 1 and 2 are merged in rows 0 and 1 so the title spans two columns; row 2
            // stays empty and the header goes in row 3.
            sheet.addMergedRegion(new CellRangeAddress(0, 0, 1, 2));
            sheet.addMergedRegion(new CellRangeAddress(1, 1, 1, 2));

            getCell(sheet, 0, 0).setCellStyle(cs);
            getCell(sheet, 0, 1).setCellStyle(cs);
            getCell(sheet, 0, 2).setCellStyle(cs);
            getCell(sheet, 1, 0).setCellStyle(cs);
            getCell(sheet, 1, 1).setCellStyle(cs);
            getCell(sheet, 1, 2).setCellStyle(cs);

            // (d_docerr)header
            String[] header = { "청구번호", "명세서일련번호", "수진자성명", "수진자 주민번호", "오류설명", "오류내용", "SAM파일명", "줄번호", "상세문서명" };

            for (int i = 0; i < header.length; i++) {
                sheet.autoSizeColumn((short) i);

                setText(getCell(sheet, 3, i), header[i]);

                getCell(sheet, 3, i).setCellStyle(cs);
            }

            // Errors are read again from the database for this document, independent of the list
            // on screen.
            List<DocErrBean> docErrList = getDocErrList(rd.getDmdDocId()); // d_docerr List

            int Len = docErrList.size();
            // Data starts at row 4, below the header, so two errors fill rows 4 and 5.
            for(int i = 0; i < Len; i++){
                DocErrBean eBean = docErrList.get(i);
                setText(getCell(sheet, 4+i, 0), eBean.getDmdNo());  //청구번호
                setText(getCell(sheet, 4+i, 1), eBean.getNmSno());  //명세서일련번호
                setText(getCell(sheet, 4+i, 2), eBean.getPatNm());  //수진자명

                String patJno = eBean.getPatJno();
                // For a blank number column 3 gets no value; the style loop below still creates
                // the cell so the border is drawn.
                if(!CEcom.isBlank(patJno)){
                    try {
                        String ssn2 = StringCipherUtils.decryptString(patJno);
                        String jumin = ssn2.substring(0,6);	//앞6자리
                        jumin += "-" + ssn2.substring(6);		//"-" 포함
                        setText(getCell(sheet, 4+i, 3), jumin);
                    } catch (DdmdException e) {
                        LOGGER.error("excel파일 저장 : 상세오류 조회 대칭키 복호화 도중 오류가 발생하였습니다.", e);

                        setText(getCell(sheet, 4+i, 3), "");

                    }
                }

                setText(getCell(sheet, 4+i, 4), eBean.getErrCmmt());  //오류설명
                setText(getCell(sheet, 4+i, 5), eBean.getErrTxt());   //오류내용
                setText(getCell(sheet, 4+i, 6), eBean.getSamFileNm());//Sam파일명
                setText(getCell(sheet, 4+i, 7), eBean.getRecLnNo());  //줄번호
                setText(getCell(sheet, 4+i, 8), getSamFileNmDesc(eBean.getSamFileNm(),eBean.getRecLnNo())); //상세문서명

                // Styling all nine columns after filling them borders the empty cells too, since
                // getCell creates any missing cell.
                for(int j=0; j< 9; j++){
                    getCell(sheet, 4+i, j).setCellStyle(cs);
                }

            }
            // Widths are set after the data is filled, so autosizing measures the real contents;
            // widths are in POI units of 1/256 of a character, so 3000 adds about eleven
            // characters to the three long text columns.
            for (int i = 0; i < header.length; i++) {
                sheet.autoSizeColumn((short) i);
                if(i == 4 || i == 5 || i == 8){
                    sheet.setColumnWidth(i, sheet.getColumnWidth(i) + 3000); // 열 너비 지정.

                }else if(i == 1 || i == 2){
                    sheet.setColumnWidth(i, sheet.getColumnWidth(i) + 2000); // 열 너비 지정.

                }else{
                    sheet.setColumnWidth(i, sheet.getColumnWidth(i) + 800); // 열 너비 지정.
                }
            }

        }catch(SQLException e1){
            // A failed read still falls through to the write below, producing a file with whatever
            // rows were filled before the failure.
            LOGGER.error("excel 파일 저장을 위한 DB Select 도중 오류가 발생하였습니다.", e1);
        }


        FileOutputStream fileOut = null;
        try {
            fileOut = new FileOutputStream(excel); // 해당 경로에 파일 생성(없으면)
            wb.write(fileOut); // Write the output to a file
            // The message boxes have no parent window, so they show on their own.
            SgMessageHnd.msgCommonView(null,"엑셀저장 성공"); // MessageBox
        } catch (IOException e) {
            SgMessageHnd.msgErrorView(null,"엑셀저장 실패");
            LOGGER.error("excel 파일 저장 도중 오류가 발생하였습니다.", e);
        } finally {
            // The stream is closed even when the write fails; a close error is only logged because
            // the outcome message was already shown.
            if (fileOut != null) {
                try {
                    fileOut.close(); //자원 해제
                } catch (IOException e) {
                    LOGGER.error("excel 파일 FileOutputStream close 도중 오류가 발생하였습니다.", e);
                }
            }
        }
    }

    /**
     * Get-or-create, so repeated calls for one position return the same cell, which lets the
     * export write a value first and style the cell later.
     */
    public HSSFCell getCell(HSSFSheet sheet, int rownum, int cellnum){
        HSSFRow r = sheet.getRow(rownum);
        if (r == null) {
            r = sheet.createRow(rownum);
        }
        HSSFCell c = r.getCell(cellnum);
        if (c == null) {
            c = r.createCell(cellnum);
        }
        return c;
    }

    /**
     * Only Double, java.sql.Date, rich text and String are written, a String wrapped as rich text;
     * any other type, or null, leaves the cell as it was.
     */
    public void setText(HSSFCell cell, Object value) {
        if (value instanceof Double) {
            cell.setCellValue(((Double) value).doubleValue());
        } else if (value instanceof Date) {
            cell.setCellValue((Date) value);
        } else if (value instanceof HSSFRichTextString) {
            cell.setCellValue((HSSFRichTextString) value);
        } else if (value instanceof String) {
            HSSFRichTextString v = new HSSFRichTextString((String) value);
            cell.setCellValue(v);
        }

    }

}
