/*
 * Checks one claim SAM file: the first line is a claim header handled by CExamDemand069, and every
 * later line is a statement record whose byte at index 15 (A to E) selects a fixed-width parser
 * and a chain of field and cross checks. exam() drives the run, calling readFiles, then examDmd
 * for the header, then examSpecFrmChoice once per record until end of input, a stop request or a
 * fatal error. Records of one statement share state: the A fields held in field, the flags
 * gnlProc/sickProc/sickDivTpProc, and the running counts and amounts inherited from CExamBase.
 * When the statement serial number changes, and once more at the end, statement-level checks run
 * on that state; then the file-wide totals are compared with the header's. Every error is written
 * through the single DocErrBean at errBean[0], whose line and identity fields are rewritten as
 * records are read.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.dao.SamDAO;
import hira.ddmd.jmc.client.model.dto.exam.CExamFileInfo;
import hira.ddmd.jmc.client.model.dto.exam.CExamResult;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;
import hira.ddmd.jmc.client.model.dto.exam.MedicalDentalSpec069Field;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * Most counters, totals and derived codes used here (nFormCd, minRecuFrDt, totDmdAmt, errChk,
 * workSize and others) are inherited, and several CEcom helpers receive this so they can read or
 * update them.
 */
public class CExamMedicalDentalSpec069 extends CExamBase
{
    private static final Logger LOGGER = Logger.getLogger(CExamMedicalDentalSpec069.class);

    /**
     * All per-file arrays are sized by this constant, but every access uses index 0, so this
     * examiner handles exactly one input file.
     */
    private static final int FILE_CNT = 1; // 처리하고자하는 파일개수

    /**
     * Filled by examDmd from the header line; its dField values and insurerCd feed almost every
     * statement check, so it must be initialised before any record is examined.
     */
    private CExamDemand069 dmd; // 청구서 데이터 객체

    /**
     * Holds the latest record of each type side by side: the A fields (suffix 1) stay in place
     * while that statement's B to E records are parsed, which is what lets examSpec2 to examSpec5
     * compare their claim and serial numbers against the A record.
     */
    private MedicalDentalSpec069Field field;

    /**
     * 읽고자하는 파일명
     */
    private String readFileName;

    /** 의과(1), 치과(2) 구분 */
    private int mdOrDtFlag;

    /** "A"레코드를 Check 했는지 */
    private boolean gnlProc;

    /** "B"레코드를 Check 했는지 */
    private boolean sickProc;

    /** "B"레코드 처리 후 상병 관련 점검이 남아있는지 */
    private boolean sickDivTpProc;
    /**
     * Record line number of the current statement's A record; statement-level checks temporarily
     * point errBean[0] at it so their errors are reported against the A line rather than the line
     * being read.
     */
    private int gnlLineNo; // "A"(일반내역) 레코드의 라인번호

    /**
     * These five letters are compared with the byte at index 15 of each statement line; any other
     * value is rejected in examSpecFrmChoice.
     */
    private static final char SPEC1 = 'A';
    private static final char SPEC2 = 'B';
    private static final char SPEC3 = 'C';
    private static final char SPEC4 = 'D';
    private static final char SPEC5 = 'E';

    /**
     * Returned by exam(); gathers the input file, the per-type document counts and the accepted
     * claim numbers.
     */
    private CExamResult rt;

    /**
     * Type letter of the previous record in the current statement; blank means no record has been
     * seen since the serial number changed, which makes a B record at that point an error.
     */
    private String lastdescTp = null; // 내역구분(Last)
    /**
     * Sick-division digit of the previous record when it was a B record, otherwise 0; passed with
     * lastdescTp to CEcom.checkDescTpSeq to validate record order.
     */
    private int lastSickDiv;

    public CExamMedicalDentalSpec069()
    {
        // Building the object also prepares all state, so a new instance is needed for each run.
        init();
    }

    public void init()
    {
        rt = new CExamResult();
        // The file name is copied from ctl at construction, so changing ctl.dmdFileName later does
        // not affect this instance.
        readFileName = ctl.dmdFileName; // 읽고자하는 파일명
        dmd = new CExamDemand069(); // 청구서 객체
        field = new MedicalDentalSpec069Field();
        dmdNoList = new ArrayList<String>();

        fInfos = new CExamFileInfo[FILE_CNT];
        samDao = new SamDAO();
        //CODE 정보설정
        codeList = CExamCodeList.getCodeList();
        codeList.setCodeMap(169);
        codeList.setMappingCodeMap(104);

        errBean = new DocErrBean[FILE_CNT];
        // Each slot gets its own fresh bean and file info; the rest of the class assumes index 0
        // is non-null.
        for (int i = 0; i < FILE_CNT; i++)
        {
            errBean[i] = new DocErrBean();
            fInfos[i] = new CExamFileInfo();
        }
    }

    /**
     * Must run before any samDao.getLine call: it resolves the file inside the SAM directory,
     * records it in both result lists and opens the reader that getLine(0) consumes.
     */
    public void readFiles()
    {
        // Sam관련 디렉토리 얻기
        String dir = samDao.getSAMDir();

        // 현재 Reading하고 있는 파일정보 set
        fInfos[0].fileName = readFileName; // 청구서 파일명
        fInfos[0].f = samDao.getFile(dir, readFileName);

        File f[] = new File[FILE_CNT];
        for (int i = 0; i < FILE_CNT; i++)
        {
            f[i] = fInfos[i].f;
            rt.compressFileList.add(f[i]);
        }

        // The OS type value is added to workSize for every statement line read in exam(),
        // alongside the line's byte length.
        osType = samDao.getOSType(readFileName); // 파일에 대한 OS Type 을 리턴
        LOGGER.debug("파일의 OS Type =" + osType);

        File fileList[] = new File[FILE_CNT];
        for (int i = 0; i < FILE_CNT; i++)
        {
            fileList[i] = fInfos[i].f;
            rt.examFileList.add(fileList[i]);
        }
        // Reader index 0 corresponds to fileList[0]; every later getLine(0) reads from it.
        samDao.createBufferedReader(fileList);
    }

    public void setDocErrBean(int key)
    {
        // Key 0 fills every identifying field from the header and the current A record; key 1 only
        // refreshes the record line number, which is what exam() needs for each new line.
        switch (key) {
            case 0:
                errBean[0].setDmdNo(dmd.dField.DMD_NO); // 요양급여비용청구번호
                errBean[0].setNmSno(field.SPEC_NO1);
                errBean[0].setSamFileNm(fInfos[0].fileName);
                errBean[0].setRecLnNo("" + fInfos[0].rowCnt);
                errBean[0].setPatNm(field.PAT_NM1);
                errBean[0].setPatJno(field.PAT_JNO1);
                // The measure text is fixed for every error written through this bean.
                errBean[0].setMeasItm("청구소프트웨어 업체에 문의하세요.");
                break;
            case 1:
                errBean[0].setRecLnNo("" + fInfos[0].rowCnt);
                break;
        }
    }

    /**
     * Slices the A record by fixed offsets, each field starting where the previous one ends: claim
     * number bytes 0 to 9, serial 10 to 14, type byte 15, and so on up to the last amount at 258
     * to 267, so a full record spans 268 bytes.
     */
    public int setRowData1(byte[] byteStr) // A레코드 셋팅
    {
        field.DMD_NO1 = CEcom.arrCp(byteStr, 0, 10); // 청구번호 1

        field.SPEC_NO1 = CEcom.arrCp(byteStr, 10, 5); // 명세서일련번호 1

        field.DESC_TP1 = CEcom.arrCp(byteStr, 15, 1); // 내역구분 1

        field.FOM_NO1 = CEcom.arrCp(byteStr, 16, 4); // 서식번호 1

        field.YOYANG_KIHO1 = CEcom.arrCp(byteStr, 20, 8); // 요양/보호기관기호 1

        field.OFC_KIHO1 = CEcom.arrCp(byteStr, 28, 11); // 약국기호 1

        field.MAID_CL1 = CEcom.arrCp(byteStr, 39, 1); // 의료급여종별구분 1

        field.OFNJ_ETC_TP1 = CEcom.arrCp(byteStr, 40, 1); // 보훈/산재구분 1

        field.FXRT_TP1 = CEcom.arrCp(byteStr, 41, 1); // 정액/정률구분 1

        field.DMD_TP_CD1 = CEcom.arrCp(byteStr, 42, 1);
        field.DMD_TP_RCV_NO1 = CEcom.arrCp(byteStr, 43, 7);
        field.DMD_TP_SPEC_NO1 = CEcom.arrCp(byteStr, 50, 5);
        field.DMD_TP_RS_CD1 = CEcom.arrCp(byteStr, 55, 2);
        field.DMD_TP_FST_IPAT_FR_DT1 = CEcom.arrCp(byteStr, 57, 8);

        field.ISUD_NM1 = CEcom.arrCp(byteStr, 65, 20); // 발행기관명칭 1

        field.DC_NO1 = CEcom.arrCp(byteStr, 85, 20); // 임사명의의료기관번호 1

        field.PAT_NM1 = CEcom.arrCp(byteStr, 105, 20); // 환자성명 1

        field.PAT_JNO1 = CEcom.arrCp(byteStr, 125, 13); // 환자주민등록번호 1

        field.YPAY_DD_CNT1 = CEcom.arrCp(byteStr, 138, 3); // 요양급여일수 1

        field.IPAT_DD_CNT1 = CEcom.arrCp(byteStr, 141, 3); // 입원(총내원)일수 1

        field.VST_DT1 = CEcom.arrCp(byteStr, 144, 31); // 방문일자 1

        field.ARIV_OR_IPAT_PTH1 = CEcom.arrCp(byteStr, 175, 2);
        field.DIAG_RSLT1 = CEcom.arrCp(byteStr, 177, 1);
        field.RPE_TAMT1 = CEcom.arrCp(byteStr, 178, 10); // 요양급여비용총액 1

        field.SPART_BR_AMT1 = CEcom.arrCp(byteStr, 188, 10); // 본인일부부담금 1

        field.SBRDN_MX_AMT_EC_AMT1 = CEcom.arrCp(byteStr, 198, 10); // 본인부담상한초과금 1

        field.DMD_AMT1 = CEcom.arrCp(byteStr, 208, 10); // 청구액 1

        field.SPT_AMT1 = CEcom.arrCp(byteStr, 218, 10);

        field.HNDPME_AMT1 = CEcom.arrCp(byteStr, 228, 10); // 장애인의료비 1

        field.SB_AMT1 = CEcom.arrCp(byteStr, 238, 10);

        field.DAMT_TAMT1 = CEcom.arrCp(byteStr, 248, 10);

        field.PVA_DMD_AMT1 = CEcom.arrCp(byteStr, 258, 10);

        // Run after parsing so later errors carry this statement's serial number, patient name and
        // ID.
        setDocErrBean(0);
        // Each A record advances the status line count and refreshes the progress form, so the
        // display moves once per statement.
        ctl.statusBean.setNmSno(field.SPEC_NO1);
        ctl.statusBean.setLineCnt(ctl.statusBean.getLineCnt() + 1);
        ctl.setExamForm();

        //필드길이를 체크한다.
        errChk = CEcom.checkRecodeLenErr(byteStr, field.minSize[0], field.maxSize[0], errBean[0]);

        return errChk;
    }

    /**
     * B record layout: the shared 16-byte key (claim, serial, type) is followed by sick division
     * at 16, sick code at 17 to 21 and four 8-byte tooth-position fields ending at byte 65.
     */
    public int setRowData2(byte[] byteStr) // B레코드 셋팅
    {
        field.DMD_NO2 = CEcom.arrCp(byteStr, 0, 10); // 청구번호 2

        field.SPEC_NO2 = CEcom.arrCp(byteStr, 10, 5); // 명세서일련번호 2

        field.DESC_TP2 = CEcom.arrCp(byteStr, 15, 1); // 내역구분 2

        // 기본
        field.SICK_DIV_TP2 = CEcom.arrCp(byteStr, 16, 1); // 상병분류구분 2

        field.SICK_DIV_KIHO2 = CEcom.arrCp(byteStr, 17, 5); // 상병분류기호 2

        field.DIAG_SBJT2 = CEcom.arrCp(byteStr, 22, 2); // 진료과목 2

        field.IFLD_DTL_SBJT2 = CEcom.arrCp(byteStr, 24, 2); // 내과세부전문과목 2

        field.THIS_MM_RECU_FR_DT2 = CEcom.arrCp(byteStr, 26, 8); // 당월요양개시일(내원일자) 2

        field.DT_FOR_TP_RUP2 = CEcom.arrCp(byteStr, 34, 8); // 치식구분 우상 2

        field.DT_FOR_TP_LUP2 = CEcom.arrCp(byteStr, 42, 8); // 치식구분 좌상 2

        field.DT_FOR_TP_RLW2 = CEcom.arrCp(byteStr, 50, 8); // 치식구분 우하 2

        field.DT_FOR_TP_LLW2 = CEcom.arrCp(byteStr, 58, 8); // 치식구분 좌하 2

        //필드길이를 체크한다.
        errChk = CEcom.checkRecodeLenErr(byteStr, field.minSize[1], field.maxSize[1], errBean[0]);

        return errChk;
    }

    /**
     * C record layout after the 16-byte key, ending with four tooth-position fields at 79 to 110;
     * line number LINE_NO3 at 20 to 23 is later checked against chkRowNoCnt3.
     */
    public int setRowData3(byte[] byteStr) // C레코드 셋팅
    {
        field.DMD_NO3 = CEcom.arrCp(byteStr, 0, 10); // 청구번호 3

        field.SPEC_NO3 = CEcom.arrCp(byteStr, 10, 5); // 명세서일련번호 3

        field.DESC_TP3 = CEcom.arrCp(byteStr, 15, 1); // 내역구분 3

        // 기본
        field.HANG_NO3 = CEcom.arrCp(byteStr, 16, 2); // 항번호 3

        field.MOK_NO3 = CEcom.arrCp(byteStr, 18, 2); // 목번호 3

        field.LINE_NO3 = CEcom.arrCp(byteStr, 20, 4); // 줄번호 3

        field.CD_TP3 = CEcom.arrCp(byteStr, 24, 1); // 코드구분 3

        field.CODE3 = CEcom.arrCp(byteStr, 25, 9); // 코드 3

        field.UN_PRC3 = CEcom.arrCp(byteStr, 34, 10); // 단가 3

        field.DD_MDQTY_MDC_CNT3 = CEcom.arrCp(byteStr, 44, 7); // 1일투약량,투약(실시)횟수 3

        field.TOT_MDC_DT_CNT3 = CEcom.arrCp(byteStr, 51, 3); // 총투여일수,실시횟수 3

        field.ONCE_MDQTY3 = CEcom.arrCp(byteStr, 54, 7); // 1회투약량 3

        field.AMT3 = CEcom.arrCp(byteStr, 61, 10); // 금액 3

        field.CHG_DAY3 = CEcom.arrCp(byteStr, 71, 8); // 변경일 3

        field.DT_FOR_TP_RUP3 = CEcom.arrCp(byteStr, 79, 8); // 치식구분 우상 3

        field.DT_FOR_TP_LUP3 = CEcom.arrCp(byteStr, 87, 8); // 치식구분 좌상 3

        field.DT_FOR_TP_RLW3 = CEcom.arrCp(byteStr, 95, 8); // 치식구분 우하 3

        field.DT_FOR_TP_LLW3 = CEcom.arrCp(byteStr, 103, 8); // 치식구분 좌하 3

        // 필드길이를 체크한다.
        errChk = CEcom.checkRecodeLenErr(byteStr, field.minSize[2], field.maxSize[2], errBean[0]);

        return errChk;
    }

    /**
     * D record layout after the key; the prescription grant number at 16 to 28 is also read
     * directly from the raw line in examSpec4 to decide whether the row counter restarts.
     */
    public int setRowData4(byte[] byteStr) // D레코드 셋팅
    {
        field.DMD_NO4 = CEcom.arrCp(byteStr, 0, 10); // 청구번호 4

        field.SPEC_NO4 = CEcom.arrCp(byteStr, 10, 5); // 명세서일련번호 4

        field.DESC_TP4 = CEcom.arrCp(byteStr, 15, 1); // 내역구분 4

        field.PRSCP_GRANT_NO4 = CEcom.arrCp(byteStr, 16, 13); // 처방전교부번호 4

        field.PRSC_DT_CNT4 = CEcom.arrCp(byteStr, 29, 3); // 처방일수 4

        field.REP_CPMD_CNT4 = CEcom.arrCp(byteStr, 32, 2); // 반복조제횟수 4

        field.LINE_NO4 = CEcom.arrCp(byteStr, 34, 4); // 줄번호 4

        field.CD_TP4 = CEcom.arrCp(byteStr, 38, 1); // 코드구분 4

        field.CODE4 = CEcom.arrCp(byteStr, 39, 9); // 코드 4

        field.ONE_MDQTY4 = CEcom.arrCp(byteStr, 48, 7); // 1회투여량 4

        field.DD_MDC_CNT4 = CEcom.arrCp(byteStr, 55, 2); // 1일 투여횟수 4

        field.TOT_MDC_DT_CNT4 = CEcom.arrCp(byteStr, 57, 3); // 총투약일수 4

        // 필드길이를 체크한다.
        errChk = CEcom.checkRecodeLenErr(byteStr, field.minSize[3], field.maxSize[3], errBean[0]);

        return errChk;
    }

    /**
     * E record: fixed fields end at byte 38, and the free-text description runs from
     * field.lastPos[4] to the end of the line, so its length varies per record.
     */
    public int setRowData5(byte[] byteStr) // E레코드 셋팅
    {
        field.DMD_NO5 = CEcom.arrCp(byteStr, 0, 10); // 청구번호 5

        field.SPEC_NO5 = CEcom.arrCp(byteStr, 10, 5); // 명세서일련번호 5

        field.DESC_TP5 = CEcom.arrCp(byteStr, 15, 1); // 내역구분 5

        // 기본
        field.OCUR_UN_TP5 = CEcom.arrCp(byteStr, 16, 1); // 발생단위구분 5

        field.PRSCP_GRANT_NO5 = CEcom.arrCp(byteStr, 17, 13); // 특정내역 처방전교부번호 5

        field.LINE_NO5 = CEcom.arrCp(byteStr, 30, 4); // 특정내역 줄번호 5

        field.SPC_DESC_TP5 = CEcom.arrCp(byteStr, 34, 5); // 특정내역구분 5

        // With lastPos[4] = p and a line of L bytes, L − p bytes are copied when L > p; a line of
        // p bytes or fewer yields an empty description instead of an out-of-range slice.
        if (byteStr.length > field.lastPos[4])
            field.SPC_DESC5 = CEcom.arrCp(byteStr, field.lastPos[4], byteStr.length - field.lastPos[4]);
        else
            field.SPC_DESC5 = "";

        //필드길이를 체크한다.
        errChk = CEcom.checkRecodeLenErr(byteStr, field.minSize[4], field.maxSize[4], errBean[0]);

        return errChk;
    }

    public CExamResult exam()
    {
        //파일정보를 얻어온다.
        readFiles();

        // Primes the error bean before the header is read, so header errors carry the file name
        // and current line count.
        setDocErrBean(0);
        // The first line is always treated as the claim header; statement records are read only
        // after examDmd accepts it.
        fInfos[0].strLine = samDao.getLine(0);
        try {
            errChk = examDmd();

            // A rejected header (nonzero errChk) skips the statement loop entirely and leaves
            // errChk set, so the final checks below are also skipped.
            if (!checkingErr(errChk))
            {
                //명세서 처리

                while ((fInfos[0].strLine = samDao.getLine(0)) != null)
                {
                    // The stop flag is polled before each line, so a stop request ends reading at
                    // the next line and triggers the error-list deletion below.
                    if (getExamBreak())
                        break;

                    //strLine문자열을 byteLine을 계산한다.
                    fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");
                    workSize += osType;
                    // The row count is advanced before setDocErrBean(1), so any error raised while
                    // examining this record reports this record's line.
                    fInfos[0].rowCnt++;

                    setDocErrBean(1);

                    //명세서의 레코드형태 선택
                    errChk = examSpecFrmChoice();
                    // Any -1 from record dispatch is fatal for the file: the loop stops and the
                    // blank-line and end-of-file checks are skipped because errChk stays -1.
                    if (errChk == -1)
                    {
                        break;
                    }
                }

                // Only reached after the loop ends normally, where strLine is the null that ended
                // reading; a false answer from samDao is recorded as a blank-line error and marks
                // the run failed.
                if(errChk != -1) {
                    //파일 중간의 빈 라인 점검
                    if (!samDao.isMiddleBlankLine(0, fInfos[0].strLine))
                    {
                        CEcom.checkMiddleBlankLine(errBean[0]);
                        errChk = -1;
                    }
                }
            }

            // On a stop request the errors stored for this claim document are deleted, and no
            // counts are put in the result.
            if (getExamBreak())
            {
                CExamErrorListController.getController().deleteDocErrList(CExamController.dmdDocId);
            }
            else
            {
                // The loop checks a statement's A/B presence only when the serial number changes,
                // so the last statement is checked here.
                if (errChk != -1 && !checkMandatoryContentExamMethod())
                    errChk = -1;
                if (!checkingErr(errChk)) {
                    // Statement-level checks for the final statement, which the loop never runs
                    // because no later serial change follows it.
                    examRelatedOneSpecSeqNo();
                    // Cleared so the file-level errors below are not tied to a record line or
                    // statement.
                    errBean[0].setRecLnNo("");
                    errBean[0].setNmSno("");

                    CEcom.checkCode09_01Error(CEcom.parseInt(dmd.dField.CNT), totRpeTAmt, totDmdAmt, dmd.dField.YOYANG_KIHO,
                            dmd.dField.DIAG_TP, dmd.insurerCd, CEcom.getDtgtType(dmd.dField.DIAG_FOM, dmd.dField.INSR_CL_TP),
                            iPatOrOpatFlag, dmd.dField.DMD_TP, "", errBean[0]);

                    CEcom.checkCode33_01$05$06$07Error(dmd.insurerCd, dmd.dField.DMD_TP, dmd.dField.DIAG_YEAR_MONTH,
                            dmd.dField.YOYANG_KIHO, iPatOrOpatFlag, dmd.dField.DF_GRD_DIAG_DT_CNT, CEcom.parseLong(dmd.dField.DF_GRD_DMD_AMT),
                            dmd.totDmdAmt, CEcom.parseLong(dmd.dField.DF_GRD_IDX), errBean[0]);

                    // Key 511 compares the header's statement count with specTotCnt, which
                    // examSpecFrmChoice increments on each serial change; a mismatch is fatal for
                    // the next check but the totals comparison still runs.
                    errChk = checkTwoItemsCompare(511, dmd.dField.CNT, "" + specTotCnt, "청구서,명세서 건수 불일치", errBean[0]);
                    if (!checkingErr(errChk))
                        errChk = CEcom.checkDmdCntAndSpecLastNoError(dmd.dField.CNT, field.SPEC_NO1, errBean[0]);
                    // Compares the header totals with the amounts summed from every A record; the
                    // totals are zeroed after the comparison.
                    checkPayExam();
                    totSptAmt = 0L;
                    totRpeTAmt = 0L;
                    totSpartBrAmt = 0L;
                    totSbrdnMxamtEcAmt = 0L;
                    totDmdAmt = 0L;
                    totHndpMeAmt = 0L;
                }
                // The counts are recorded even when errors were found; only a stop request skips
                // them.
                rt.docCnt.put("H010", totDmdCnt);
                rt.docCnt.put("BCG", totSpecCnt);
                rt.dmdNoList.addAll(dmdNoList);
            }
        }
        catch (UnsupportedEncodingException e) {
            LOGGER.error("인코딩실패 or IO Excpeiton" + e);
        } catch (SQLException e) {
            LOGGER.error("점검 중지건에 대한 삭제도중 오류가 발생하였습니다.", e);
        } finally{
            // Runs on every path, including stop, fatal error and exception, so the reader is
            // always released.
            samDao.dispose();
        }
        return rt;
    }

    /** 
     * 명세서의 레코드형태 선택
     */
    public int examSpecFrmChoice() throws UnsupportedEncodingException
    {
        //내역구분정보(16번째 바이트에서 알파벳정보추출)
        if (fInfos[0].strLine.length() < 16 || (fInfos[0].strLine.length() == 16 && fInfos[0].strLine.charAt(15) == SPEC2)) {
            // A line shorter than 16 chars has no type byte at index 15, and a 16-char line ending
            // in 'B' has no sick-division byte at index 16, which the B branch below reads; both
            // are rejected before any indexing.
            errBean[0].setErrCmmt("내역구분 오류");
            errBean[0].setErrTxt(fInfos[0].strLine);
            CEcom.insertDocErr(errBean[0], -1);
            return -1;
        }

        //인코딩처리 (SAM에서 주로 사용하는 캐릭터셋 값은 8859-1을 사용.)
        fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");

        // SPEC_NO1 still holds the previous A record's serial, so a different value at bytes 10 to
        // 14 of the new line means a new statement; before the first A record it is null and no
        // change is detected.
        if (field.SPEC_NO1 != null && !field.SPEC_NO1.equals(CEcom.arrCp(fInfos[0].byteLine, 10, 5))) {
            // Reports a missing B record for the statement that is closing, but only when it had
            // an A record; order tracking then restarts for the new statement.
            if (gnlProc)
                checkMandatoryContentExamMethod();
            lastdescTp = "";
            lastSickDiv = 0;
            gnlProc = false;
        }
        String descTpStr = "" + (char)fInfos[0].byteLine[15];
        // A B record arriving first in a statement (blank lastdescTp) means there is no A record;
        // the mandatory check reports that and the file stops.
        if (fInfos[0].byteLine[15] == 'B')
        {
            if (CEcom.isBlank(lastdescTp)) {
                checkMandatoryContentExamMethod();
                return -1;
            }

            String sickDivTpStr = "" + (char)fInfos[0].byteLine[16];
            // Order is judged from the previous type and sick division together with the current
            // ones; a violation is fatal for the file.
            if (!CEcom.checkDescTpSeq(lastdescTp, descTpStr, lastSickDiv, sickDivTpStr)) {
                errBean[0].setErrCmmt("명세서 내역구분 순서 오류");
                errBean[0].setErrTxt(CExamMsgList.getErrText(801, field.SPEC_NO1));
                CEcom.insertDocErr(errBean[0], -1);
                return -1;
            }

            lastdescTp = descTpStr;
            lastSickDiv = CEcom.parseInt(sickDivTpStr);
        }
        else
        {
            // Non-B records reset the remembered sick division to 0.
            lastdescTp = descTpStr;
            lastSickDiv = 0;
        }

        //상병내역(B) 다음에 다른 내역구분이 오면 상병 관련 점검을 수행한다.
        if (sickDivTpProc && fInfos[0].byteLine[15] != 'B')
        {
            // Runs once on the first non-B record after one or more B records: each B sets
            // sickDivTpProc and this block clears it. For A,B,B,C it fires at C; for A,B followed
            // by the next statement's A it fires at that A, before the old statement's closing
            // checks below.
            String lnNo = errBean[0].getRecLnNo();
            errBean[0].setRecLnNo("" + gnlLineNo);
            // sSickDivTpCnt counts this statement's B records with division "1" and is reset here
            // after use, so the next group of B records starts from 0.
            CEcom.checkCode04_12Error(nFormCd, sSickDivTpCnt, gnlLineNo, errBean[0]);
            sSickDivTpCnt = 0;
            sickDivTpProc = false;

            // These checks depend on minRecuFrDt, built from the B records just processed, which
            // is why they wait until the B group has ended.
            CEcom.checkCode10_02$07Error(freeMaclCd, dmd.insurerCd, field.PAT_JNO1,
                    CEcom.parseLong(minRecuFrDt), field.MAID_CL1, errBean[0]);

            CEcom.checkCode10_01Error(dmd.insurerCd, field.PAT_JNO1, field.DMD_TP_CD1, minRecuFrDt, errBean[0]);

            CEcom.checkCode11_11$12$13Error(field.YOYANG_KIHO1, field.OFNJ_ETC_TP1, dmd.insurerCd, nFormCd, minRecuFrDt, errBean[0]);
            
            // 상병이 없으면 실행되지 않는 점검항목
            CEcom.checkCode15_01$02$03Error(nFormCd, field.IPAT_DD_CNT1, field.OFNJ_ETC_TP1, minRecuFrDt, dmd.insurerCd, errBean[0]);

            CEcom.checkCode16_09$10Error(nFormCd, field.VST_DT1, minRecuFrDt, dmd.dField.DIAG_YEAR_MONTH, field.DMD_TP_CD1, errBean[0]);
            //입원일수
            CEcom.checkCode26_07$08Error(nFormCd, field.VST_DT1, iPatOrOpatFlag, field.IPAT_DD_CNT1, minRecuFrDt, field.OFNJ_ETC_TP1, errBean[0]);
            CEcom.checkCode28_04Error(dmd.dField.DMD_TP, dmd.insurerCd, field.OFNJ_ETC_TP1, field.YOYANG_KIHO1, minRecuFrDt, field.DMD_TP_RCV_NO1, field.DMD_TP_SPEC_NO1, errBean[0]);
            CEcom.checkCode60_19Error(CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.RPE_TAMT1),
                    field.OFNJ_ETC_TP1, field.MAID_CL1, dmd.insurerCd, field.YOYANG_KIHO1, minRecuFrDt, this, errBean[0]);
            CEcom.checkCode78_07Error(dmd.insurerCd, field.MAID_CL1, nForm, dmd.nYoyangKihoType, CEcom.parseLong(minRecuFrDt),
                    field.OFNJ_ETC_TP1, errBean[0]);
            CEcom.checkCode78_09Error(dmd.insurerCd, field.MAID_CL1, dmd.nYoyangKihoType, CEcom.parseLong(minRecuFrDt), errBean[0]);
            CEcom.checkCode92_02Error(dmd.insurerCd, field.MAID_CL1, CEcom.parseLong(field.SPART_BR_AMT1),
                    CEcom.parseLong(minRecuFrDt), errBean[0]);

            // Restores the record line saved above so errors from the current record still point
            // at its own line.
            errBean[0].setRecLnNo(lnNo);
        }

        // Still compares against the old SPEC_NO1, because the new A record has not been parsed
        // yet; the closing checks therefore run on the previous statement's data.
        if (field.SPEC_NO1 != null && !field.SPEC_NO1.equals(CEcom.arrCp(fInfos[0].byteLine, 10, 5)))
        {
            //명세서일련번호가 바뀌면 이전 명세서에 대한 점검을 처리한다.
            examRelatedOneSpecSeqNo();

            // Resets shared per-statement state through CEcom before the new statement's records
            // are processed.
            CEcom.initComField(this);

            //기능별 명세서건수, 총명세서건수 Count
            specTotCnt++;
            totSpecCnt++;

            gnlProc = false;
            sickProc = false;
        }
        //RecordType 별 Data Field Set & Filed Rule Check
        switch (fInfos[0].byteLine[15]) {
            case SPEC1:
                //일반내역(Spec1)를 체크했다.
                gnlProc = true;
                // A new A record clears the B flag, so the statement must contain its own B record
                // to pass the mandatory check.
                sickProc = false;
                errChk = examSpec1();
                if (checkingErr(errChk))
                    return -1;
                break;

            case SPEC2:
                //상병내역(Spec2)를 체크했다.
                sickProc = true;
                // Marks that a B group is in progress so the sick-related checks run when the next
                // non-B record arrives.
                sickDivTpProc = true;
                errChk = examSpec2();
                if (checkingErr(errChk))
                    return -1;
                break;

            case SPEC3:
                errChk = examSpec3();
                if (checkingErr(errChk))
                    return -1;
                break;

            case SPEC4:
                errChk = examSpec4();
                if (checkingErr(errChk))
                    return -1;
                break;

            case SPEC5:
                errChk = examSpec5();
                if (checkingErr(errChk))
                    return -1;
                break;

            default:
                // Any type byte outside A to E is recorded with the offending character and stops
                // the file.
                errBean[0].setErrCmmt("내역구분 오류");
                errBean[0].setErrTxt("" + (char)fInfos[0].byteLine[15]);
                errBean[0].setRecLnNo("" + fInfos[0].rowCnt);
                CEcom.insertDocErr(errBean[0], -1);
                return -1;
        }//end switch
        return 0;
    }

    //점검 중지 처리
    public void stopRiskType()
    {
        // Releases the reader, forces the status to 100 and asks ctl to produce the result.
        samDao.dispose();

        ctl.statusBean.setRate(100);
        ctl.setExamForm();
        ctl.examResult();
    }

    //필수 내용 아닐 경우 검사 메소드
    public boolean checkMandatoryContentExamMethod()
    {
        // Without an A record there is no valid identity to report, so the patient and serial
        // fields are blanked before the error is stored.
        if (!gnlProc)
        {
            errBean[0].setErrCmmt("명세서(일반내역) 부재오류");
            errBean[0].setErrTxt("");
            errBean[0].setNmSno("");
            errBean[0].setPatNm("");
            errBean[0].setPatJno("");

            CEcom.insertDocErr(errBean[0], -1);
            return false;
        }
        // Setting sickProc true after reporting means a statement lacking B is reported once: for
        // A,C,C the first C reports it and the second passes.
        if (!sickProc)
        {
            errBean[0].setErrCmmt("명세서(상병내역) 부재오류");
            errBean[0].setErrTxt("");
            CEcom.insertDocErr(errBean[0], -1);
            sickProc = true;
            return false;
        }

        return true;
    }

    /**
     * 청구서 1줄 정보를 점검한다.
     */
    public int examDmd() throws UnsupportedEncodingException
    {
        // Header bytes use the same one-byte-per-char encoding as the statement records.
        fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");

        ctl.statusBean.setLineCnt(ctl.statusBean.getLineCnt() + 1);
        setProgress(fInfos[0].byteLine.length);

        //한줄을 읽고 난 후 청구서의 기본점검팩터를 exam 한다.
        errChk = dmd.init(fInfos[0].byteLine, readFileName, errBean[0]);
        if (checkingErr(errChk))
            return -1;

        //청구서의 길이정보가 맞고, 코드정보가 맞는지 위의 함수를 호출함으로써 확인
        errChk = dmd.exam();
        if (checkingErr(errChk))
            return -1;

        // A claim number is added only after the header passes both stages, so rt.dmdNoList lists
        // accepted headers only.
        dmdNoList.add(dmd.dField.DMD_NO);
        return 0;
    }

    /**
     * A레코드. 일반 내역(명세서 일련번호별 1건)
     */
    public int examSpec1()
    {
        // A레코드 송신용 FW에 맞게 셋팅
        errChk = setRowData1(fInfos[0].byteLine);
        // A length error in the A record is fatal; setFlag runs only after the fields are filled
        // because it reads FOM_NO1, MAID_CL1 and PAT_JNO1.
        if (checkingErr(errChk))
            return -1;

        //서식번호별 구분 플래그 설정
        setFlag();

        //청구번호 & 명세서일련번호교차
        errChk = examCross1();
        // examCross1 must follow setFlag because it reads mdOrDtFlag and yPayOrMaidFlag, and the
        // code checks use nFormCd and freeMaclCd derived there.
        if (checkingErr(errChk))
            return -1;

        //청구번호&명세서일련번호 점검
        errChk = examInner1();
        // examInner1 compares the serial with chkSpecNoCnt, which is incremented only at the end
        // of this method, so during the check it still reflects the previous A records.
        if (checkingErr(errChk))
            return -1;

        //A레코드의 세부항목 점검
        examDetail();

        // Saved after all checks so statement-level errors can be pointed back at this A record
        // later.
        gnlLineNo = fInfos[0].rowCnt;

        // Each A record adds its amounts to the file-wide totals that checkPayExam compares with
        // the header, so a statement whose A record fails earlier contributes nothing.
        totSptAmt += CEcom.parseLong(field.SPT_AMT1);
        totRpeTAmt += CEcom.parseLong(field.RPE_TAMT1);
        totSpartBrAmt += CEcom.parseLong(field.SPART_BR_AMT1);
        totSbrdnMxamtEcAmt += CEcom.parseLong(field.SBRDN_MX_AMT_EC_AMT1);
        totDmdAmt += CEcom.parseLong(field.DMD_AMT1);
        totHndpMeAmt += CEcom.parseLong(field.HNDPME_AMT1);
        totDiagTAmt += CEcom.parseLong(field.DAMT_TAMT1);
        totPvaDmdAmt += CEcom.parseLong(field.PVA_DMD_AMT1);

        setProgress(fInfos[0].byteLine.length); // 점검상태 변경
        chkSpecNoCnt++; //  명세서일련번호 순서 오류를 위해 카운트

        return 0;
    }

    /**
     * B레코드. 상병내역(명세서일련번호별 N건)
     */
    public int examSpec2()
    {
        // sickProc was set just before this call, so the check fails here only when the statement
        // has no A record.
        if (!checkMandatoryContentExamMethod())
            return -1;

        // B레코드 송신용 FW에 맞게 셋팅
        errChk = setRowData2(fInfos[0].byteLine);
        if (checkingErr(errChk))
            return -1;

        //청구번호 & 명세서일련번호교차
        if (!field.DMD_NO1.equals(field.DMD_NO2) || !field.SPEC_NO1.equals(field.SPEC_NO2)) {
            // The B record must carry the same claim and serial numbers as the current A record;
            // otherwise it is treated as orphaned and the file stops.
            errBean[0].setErrCmmt("상병내역 부재오류");
            errBean[0].setErrTxt(CExamMsgList.getErrText(554));
            CEcom.insertDocErr(errBean[0], -1);
            return -1;
        }

        // Folds this record's start date into minRecuFrDt through CEcom; the sick-related and
        // statement-level checks read the result later.
        minRecuFrDt = CEcom.getMinYoyangFrDate(minRecuFrDt, field.THIS_MM_RECU_FR_DT2);

        //청구번호&명세서일련번호 점검
        errChk = examInner2();

      // examInner2 always returns 0, so this branch does not stop the file.
      if (checkingErr(errChk))
            return -1;

        //B레코드의 세부항목 점검
        examDetail2();
        // Passes this record's start date with the A record's day counts and visit dates so the
        // result can track the date range for the file.
        setMinOrMaxYoyangDt(169, rt, field.THIS_MM_RECU_FR_DT2, field.IPAT_DD_CNT1, field.VST_DT1);

        setProgress(fInfos[0].byteLine.length); // 점검상태 변경

        return 0;
    }

    /**
     * C레코드. 진료내역(명세서일련번호별 N건)
     */
    public int examSpec3()
    {
        // Returns -1 only when the mandatory check fails and no A record exists; a missing B with
        // an A present is reported but examination continues.
        if (!checkMandatoryContentExamMethod() && !gnlProc)
            return -1;

        //C레코드 송신용 FW에 맞게 셋팅
        if (!(field.DMD_NO3 + field.SPEC_NO3).equals(CEcom.arrCp(fInfos[0].byteLine, 0, 15))) {
            // The key of the last C record (fields 3, before they are overwritten below) is
            // compared with bytes 0 to 14 of the new line: a new statement restarts the expected
            // line number at 1, otherwise it advances. Before any C record the fields are null and
            // the concatenation is "nullnull", so the counter normally starts at 1.
            chkRowNoCnt3 = 1; // 초기화
        }
        else
            chkRowNoCnt3++;
        errChk = setRowData3(fInfos[0].byteLine);
        if (checkingErr(errChk))
            return -1;

        //청구번호&명세서일련번호교차
        if (!field.DMD_NO1.equals(field.DMD_NO3) || !field.SPEC_NO1.equals(field.SPEC_NO3)) {
            // The C record must belong to the current A record's claim and statement.
            errBean[0].setErrCmmt("진료내역 부재오류");
            errBean[0].setErrTxt(CExamMsgList.getErrText(555));
            CEcom.insertDocErr(errBean[0], -1);
            return -1;
        }
        //청구번호 & 명세서일련번호교차 점검
        errChk = examInner3();
        // A line-number order error from examInner3 is fatal; for C lines numbered 1,2,4 the third
        // fails because the counter is 3.
        if (checkingErr(errChk))
            return -1;

        //C레코드의 세부항목 점검
        examDetail3();

        setProgress(fInfos[0].byteLine.length); // 점검상태 변경

        return 0;
    }

    /**
     * D레코드. 처방내역 (명세서일련번호별 N건)
     */
    public int examSpec4()
    {
        // Same gate as examSpec3: only a missing A record stops here.
        if (!checkMandatoryContentExamMethod() && !gnlProc)
            return -1;

        // D 레코드 송신용 FW에 맞게 셋팅
        if (!(field.DMD_NO4 + field.SPEC_NO4).equals(CEcom.arrCp(fInfos[0].byteLine, 0, 15))) {
            chkRowNoCnt4 = 1; // 초기화
        } else {
            // Reads the stored grant number of the previous D record before setRowData4 overwrites
            // it.
            if (field.PRSCP_GRANT_NO4.equals(CEcom.arrCp(fInfos[0].byteLine, 16, 13)))
                chkRowNoCnt4++;
            else
                chkRowNoCnt4 = 1;
        }
        errChk = setRowData4(fInfos[0].byteLine);
        if (checkingErr(errChk))
            return -1;

        //청구번호&명세서일련번호교차
        if (!field.DMD_NO1.equals(field.DMD_NO4) || !field.SPEC_NO1.equals(field.SPEC_NO4)) {
            // The D record must belong to the current A record's claim and statement.
            errBean[0].setErrCmmt("처방내역 부재오류");
            errBean[0].setErrTxt(CExamMsgList.getErrText(557));
            CEcom.insertDocErr(errBean[0], -1);
            return -1;
        }

        //청구번호&명세서일련번호교차
        errChk = examCross4();
        if (checkingErr(errChk))
            return -1;

        //청구번호&명세서일련번호점검
        errChk = examInner4();
        // examInner4 always returns 0.
        if (checkingErr(errChk))
            return -1;

        //D레코드 세부항목 점검
        examDetail4();

        setProgress(fInfos[0].byteLine.length); // 점검상태변경

        // Runs only after the D record passes every check, so prescriptions from rejected lines
        // are not counted.
        CEcom.setMprscCnt(nFormCd, dmd.insurerCd, minRecuFrDt, field.YOYANG_KIHO1, field.PRSCP_GRANT_NO4, this);

        return 0;
    }

    /** 
     * E레코드. 특정내역 (명세서일련번호별 N건)
     */
    public int examSpec5()
    {
        if (!checkMandatoryContentExamMethod() && !gnlProc)
            return -1;

        // E레코드 송신용 FW에 맞게 셋팅
        errChk = setRowData5(fInfos[0].byteLine);

        if (checkingErr(errChk))
            return -1;

        //청구번호&명세서일련번호교차
        if (!field.DMD_NO1.equals(field.DMD_NO5) || !field.SPEC_NO1.equals(field.SPEC_NO5)) {
            // The E record must belong to the current A record's claim and statement.
            errBean[0].setErrCmmt("특정내역 부재오류");
            errBean[0].setErrTxt(CExamMsgList.getErrText(558));
            CEcom.insertDocErr(errBean[0], -1);
            return -1;
        }
        //청구번호&명세서일련번호교차
        errChk = examCross5();
        if (checkingErr(errChk))
            return -1;

        //E레코드 세부항목 점검
        examDetail5();

        setProgress(fInfos[0].byteLine.length); // 점검상태 변경

        return 0;
    }

    /**
     * A레코드 상세 점검팩터
     */
    public void examDetail()
    {
        //청구번호
        CEcom.checkBlankDate(field.DMD_NO1, "청구번호", 0, 6, errBean[0]);

        //명세서일련번호
        CEcom.checkSpecNo(field.SPEC_NO1, "명세서일련번호", errBean[0]);

        //서식번호
        checkItemFromList(field.FOM_NO1, 1, "formNo", "서식번호", errBean[0]);

        //요양기관기호
        CEcom.checkBlankLength(field.YOYANG_KIHO1, CEcom.getYoyangOrMaidMsg(yPayOrMaidFlag, "요양기관기호", "의료급여기관기호"), 8, errBean[0]);

        //약국기호
        CEcom.checkCode02_01$02$03Error(dtgtType, dmd.insurerCd, field.OFC_KIHO1, field.MAID_CL1, errBean[0]);

        //임사명의의료기관기호
        CEcom.checkCode02_08Error(dmd.insurerCd, field.PAT_JNO1, field.ISUD_NM1, field.DC_NO1, errBean[0]);

        //의료급여종별구분
        if (yPayOrMaidFlag == 2)
             checkItemFromList(field.MAID_CL1, 1, "mAidClTp", "의료급여종별구분", errBean[0]);

        //정액/정률 구분
        if (yPayOrMaidFlag == 1 && iPatOrOpatFlag == 2) {
            // The fixed/proportional code is checked only for health-insurance outpatient forms
            // and only when present; a blank value is accepted.
            if(!CEcom.isBlank(field.FXRT_TP1)) {
                 checkItemFromList(field.FXRT_TP1, 1, "fxrtTp", "정액,정률구분", errBean[0]);
            }
        }

        //정액/정률 구분(H120, H130 서식)
        if (("H120".equals(field.FOM_NO1)) || ("H130".equals(field.FOM_NO1))) {
            // Forms H120 and H130 check the same code against a different list, so a record can
            // pass through both checks.
            if(!CEcom.isBlank(field.FXRT_TP1)) {
                 checkItemFromList(field.FXRT_TP1, 1, "fxrtTpLrecu", "정액,정률구분", errBean[0]);
            }
        }

        //청구구분코드,접수번호,명세서일련번호
        if (!CEcom.isBlank(field.DMD_TP_CD1)) {
            // Receipt number and serial are validated for claim types "1", "2" and "3" alike; only
            // type "1" also requires a reason code.
            CEcom.checkItemFromList(field.DMD_TP_CD1, 1, "dmdTpCd", "청구구분 코드", errBean[0]);
            if (field.DMD_TP_CD1.equals("2")) {
                CEcom.checkBlankNumber(field.DMD_TP_RCV_NO1, "청구구분 접수번호", errBean[0]);
                CEcom.checkSpecNo(field.DMD_TP_SPEC_NO1, "청구구분 명세서일련번호", errBean[0]);
            } else if (field.DMD_TP_CD1.equals("1")) {
                CEcom.checkBlankNumber(field.DMD_TP_RCV_NO1, "청구구분 접수번호", errBean[0]);
                CEcom.checkSpecNo(field.DMD_TP_SPEC_NO1, "청구구분 명세서일련번호", errBean[0]);
            } else if (field.DMD_TP_CD1.equals("3")) {
                CEcom.checkBlankNumber(field.DMD_TP_RCV_NO1, "청구구분 접수번호", errBean[0]);
                CEcom.checkSpecNo(field.DMD_TP_SPEC_NO1, "청구구분 명세서일련번호", errBean[0]);
            }

            if (field.DMD_TP_CD1.equals("1")) {
                //청구구분 사유코드
                CEcom.checkCode28_03Error(field.DMD_TP_RS_CD1, errBean[0]);
            }
        }

        //요양일수
        CEcom.checkBlankNumber(field.YPAY_DD_CNT1, "요양급여일수", errBean[0]);

        //입원(총내원)일수
        CEcom.checkBlankNumber(field.IPAT_DD_CNT1, "입원(총내원)일수", errBean[0]);

        //진료결과
        CEcom.checkCode42_04Error(field.DIAG_RSLT1, 1, "dgRslt", errBean[0]);

        // 요양급여비용
        CEcom.checkBlankNumber(field.RPE_TAMT1, "요양급여비용총액", errBean[0]);

        //본인일부부담금
        CEcom.checkBlankNumber(field.SPART_BR_AMT1, "본인일부부담금", errBean[0]);

        //본인부담금상한초과금 (0은 skip)
        if (!CEcom.isBlankZero(field.SBRDN_MX_AMT_EC_AMT1)) {
            // A blank or zero excess amount is skipped; only a nonzero value has to be numeric.
            CEcom.checkBlankNumber(field.SBRDN_MX_AMT_EC_AMT1, "본인부담상한액초과금", errBean[0]);
        }

        //청구액,실청구액
        CEcom.checkBlankNumber(field.DMD_AMT1, "청구액", errBean[0]);

        //장애인의료비(의료급여 종별 6, 8)
        if (yPayOrMaidFlag == 2 && ("6".equals(field.MAID_CL1) || "8".equals(field.MAID_CL1)))
            CEcom.checkBlankNumber(field.HNDPME_AMT1, "장애인의료비", errBean[0]);

        //보훈구분코드(F)
        if(yPayOrMaidFlag == 1 && (field.OFNJ_ETC_TP1.equals("F"))) {
            // Besides medical-aid classes 6 and 8, health-insurance records with code "F" also
            // require the disability medical-cost amount.
            CEcom.checkBlankNumber(field.HNDPME_AMT1, "장애인의료비", errBean[0]);
        }
    }

    /**
     * B레코드 상세 점검 항목
     */
    public void examDetail2()
    {
        //청구번호
        CEcom.checkBlankDate(field.DMD_NO2, "청구번호", 0, 6, errBean[0]);

        //명세서일련번호
        CEcom.checkSpecNo(field.SPEC_NO2, "명세서일련번호", errBean[0]);

        //상병분류구분
        checkItemFromList(field.SICK_DIV_TP2, 2, "sickDivTp", "상병분류구분", errBean[0]);

        //상병분류기호
        CEcom.checkCode04_04Error(nFormCd, field.YOYANG_KIHO1, "", field.SICK_DIV_KIHO2, field.THIS_MM_RECU_FR_DT2, minRecuFrDt, field.IPAT_DD_CNT1, errBean[0]);

        //주상병분류기호
        if (field.SICK_DIV_TP2.equals("1"))
        {
            // Each B record with division "1" overwrites the main sick code, so with several such
            // records the last one is used from here on.
            mainSickKiho = field.SICK_DIV_KIHO2;
        }

        //주상병분류기호 점검
        if (field.SICK_DIV_TP2.equals("1"))
        {
            // Checked right after assignment, so it always tests the current record's main sick
            // code.
            CEcom.checkCode04_05Error(field.YOYANG_KIHO1, field.DIAG_SBJT2, CEcom.parseLong(field.THIS_MM_RECU_FR_DT2), mainSickKiho, errBean[0]);
        }

        // A blank subject skips the subject checks; the list used depends on mdOrDtFlag, and forms
        // that are neither medical nor dental (flag 0) get no list check.
        if (!CEcom.isBlank(field.DIAG_SBJT2))
        {
            //진료과목
            if (mdOrDtFlag == 1)
                CEcom.checkItemFromList(field.DIAG_SBJT2, 2, "dgSbjtMd", "진료과목", errBean[0]);
            if (mdOrDtFlag == 2)
                CEcom.checkItemFromList(field.DIAG_SBJT2, 2, "dgSbjtDt", "진료과목", errBean[0]);

            //내과세부전문과목
            if (field.DIAG_SBJT2.equals("01") && !CEcom.isBlank(field.IFLD_DTL_SBJT2))
                CEcom.checkItemFromList(field.IFLD_DTL_SBJT2, 2, "iFldDtlSbjc", "내과세부전문과목", errBean[0]);
        }

        //당월요양개시일(내원일자)
        if (!CEcom.isBlank(field.THIS_MM_RECU_FR_DT2))
        {
            // The start date is validated only when present.
            CEcom.checkBlankDate(field.THIS_MM_RECU_FR_DT2, "당월요양개시일(내원일자)", errBean[0]);
        }

        //치식구분
        if (mdOrDtFlag == 2) {
            // Tooth positions are checked only for dental forms.
            CEcom.checkDentalType(field.DT_FOR_TP_RUP2, "치식구분 우상", errBean[0]);
            CEcom.checkDentalType(field.DT_FOR_TP_LUP2, "치식구분 좌상", errBean[0]);
            CEcom.checkDentalType(field.DT_FOR_TP_RLW2, "치식구분 우하", errBean[0]);
            CEcom.checkDentalType(field.DT_FOR_TP_LLW2, "치식구분 좌하", errBean[0]);
        }

        //주상병에 대한 카운트를 셋팅
        if (field.SICK_DIV_TP2.equals("1")) {
            // Counts main-sickness records for the 04_12 check run when the B group ends.
            sSickDivTpCnt++;
        }

        CEcom.checkCode08_02Error(field.THIS_MM_RECU_FR_DT2, errBean[0]);
        // Hands the sick code, subject and date to CEcom with this, so related-sickness state is
        // kept on the examiner for the statement.
        CEcom.setRelatedSickSym(field.SICK_DIV_KIHO2, field.DIAG_SBJT2, field.THIS_MM_RECU_FR_DT2, this);

        if (CEcom.isSickSym10_10(field.SICK_DIV_TP2, field.SICK_DIV_KIHO2)) {
            // Counts matching B records; the total reaches checkCode10_10Error when the statement
            // closes.
            nCnrBrnRateIntrtCdCnt++;
        }
    }

    /**
     * C레코드적용
     */
    public void examDetail3()
    {
        // Runs before the field checks, so visit frequency is recorded even for C records whose
        // fields fail the checks below.
        CEcom.setVistFreq(nFormCd, field.CD_TP3, field.DD_MDQTY_MDC_CNT3, field.TOT_MDC_DT_CNT3, this);

        //청구번호
        CEcom.checkBlankDate(field.DMD_NO3, "청구번호", 0, 6, errBean[0]);

        //명세서일련번호
        CEcom.checkSpecNo(field.SPEC_NO3, "명세서일련번호", errBean[0]);

        //항번호
        checkItemFromList(field.HANG_NO3, 3, "hangNo", "항번호", errBean[0]);

        //목번호
        CEcom.checkBlank(field.MOK_NO3, "목번호", errBean[0], -1);

        //줄번호
        CEcom.checkLineNo(field.LINE_NO3, "줄번호", errBean[0]);

        //코드구분
        checkItemFromList(field.CD_TP3, 3, "cdTp", "진료내역 코드구분", errBean[0]);

        //코드
        CEcom.checkBlank(field.CODE3, "진료내역 코드", errBean[0], -1);

        //단가
        CEcom.checkBlankNumber(field.UN_PRC3, "단가", errBean[0]);

        //1일 투약량,투약(실시)횟수
        CEcom.checkBlankNumber(field.DD_MDQTY_MDC_CNT3, "1일 투약량, 투약(실시)횟수", errBean[0]);

        //총 투여일수,실시횟수
        CEcom.checkBlankNumber(field.TOT_MDC_DT_CNT3, "총투여일수,실시횟수", errBean[0]);

        //1회 투약량
        CEcom.checkBlankNumber(field.ONCE_MDQTY3, "1회 투약량", errBean[0]);

        //금액
        CEcom.checkBlankNumber(field.AMT3, "금액", errBean[0]);

        // Item "S " (with trailing space) splits amounts by sub-item 01, 02 and 03 into three
        // totals; two "S "/"02" lines with amounts 50000 and 30000 add 80000 to totSpcMriAmt.
        // These totals are passed to checkCode60_04Error when the statement closes.
        if (field.HANG_NO3.equals("S ")) {
           if ("01".equals(field.MOK_NO3)) {
               totSpcCtAmt += CEcom.parseLong(field.AMT3);
           } else if ("02".equals(field.MOK_NO3)) {
               totSpcMriAmt += CEcom.parseLong(field.AMT3);
           } else if ("03".equals(field.MOK_NO3)) {
               totSpcPetAmt += CEcom.parseLong(field.AMT3);
           }
       }
       // Amounts of lines that CEcom classifies as special material are summed separately for the
       // same closing check.
       if (CEcom.isSpcMatSpec(nFormCd, dmd.insurerCd, field.HANG_NO3, field.CD_TP3, field.CODE3)) {
           totSpcMatAmt += CEcom.parseLong(field.AMT3);
       }

        //변경일
        CEcom.checkExceptBlankDate(field.CHG_DAY3, "변경일", errBean[0]);

        // 치식구분
        if (mdOrDtFlag == 2 && "08".equals(field.HANG_NO3)) {
            // Dental tooth positions are checked only on item "08" of dental forms.
            CEcom.checkDentalType(field.DT_FOR_TP_RUP3, "치식구분 우상", errBean[0]);
            CEcom.checkDentalType(field.DT_FOR_TP_LUP3, "치식구분 좌상", errBean[0]);
            CEcom.checkDentalType(field.DT_FOR_TP_RLW3, "치식구분 우하", errBean[0]);
            CEcom.checkDentalType(field.DT_FOR_TP_LLW3, "치식구분 좌하", errBean[0]);
        }
        // Both calls pass this so CEcom can keep codes for later statement checks;
        // checkCode13_04Error in examRelatedOneSpecSeqNo also receives this.
        CEcom.setCheckCode13_04(field.CODE3, this);

        CEcom.savetDivCDListForPrfcDentrStepCd(field.HANG_NO3, field.CD_TP3, field.CODE3, this);
    }

    /**
     * D레코드적용
     */
    public void examDetail4()
    {
        //청구번호
        CEcom.checkBlankDate(field.DMD_NO4, "청구번호", 0, 6, errBean[0]);

        //명세서일련번호
        CEcom.checkSpecNo(field.SPEC_NO4, "명세서일련번호", errBean[0]);

        //처방전교부번호
        CEcom.checkPrscpGrantNo(field.PRSCP_GRANT_NO4, "처방전발급번호", errBean[0]);

        //처방일수
        CEcom.checkBlankNumber(field.PRSC_DT_CNT4, "처방일수", errBean[0]);

        //줄번호
        CEcom.checkLineNo(field.LINE_NO4, "줄번호", errBean[0]);

        //코드구분
        checkItemFromList(field.CD_TP4, 4, "cdTp", "처방내역 코드구분", errBean[0]);

        //처방내역 코드
        CEcom.checkBlank(field.CODE4, "처방내역 코드", errBean[0], -1);

        //1회 투약량
        CEcom.checkBlankNumber(field.ONE_MDQTY4, "1회 투약량", errBean[0]);

        //1일 투여횟수
        CEcom.checkBlankNumber(field.DD_MDC_CNT4, "1일 투여횟수", errBean[0]);

        //총투약일수
        CEcom.checkBlankNumber(field.TOT_MDC_DT_CNT4, "총투약일수", errBean[0]);
    }

    /**
     * E레코드 적용
     */
    public void examDetail5()
    {
        //청구번호
        CEcom.checkBlankDate(field.DMD_NO5, "청구번호", 0, 6, errBean[0]);

        //명세서일련번호
        CEcom.checkSpecNo(field.SPEC_NO5, "명세서일련번호", errBean[0]);

        //발생단위구분
        checkItemFromList(field.OCUR_UN_TP5, 5, "ocurUnitTp", "발생단위구분", errBean[0]);

        //특정내용 처방전교부번호. 발생단위 : (3). (4) 에 대해서 Error 체크한다.
        if (field.OCUR_UN_TP5.equals("3") || field.OCUR_UN_TP5.equals("4"))
            CEcom.checkPrscpGrantNo(field.PRSCP_GRANT_NO5, "특정내역 처방전발급번호", errBean[0]);

        //특정내용 줄번호
        CEcom.checkExceptBlankNumber(field.LINE_NO5, "특정내역 줄번호", errBean[0]);

        //특정내역 구분
        CEcom.checkBlank(field.SPC_DESC_TP5, "특정내역구분", errBean[0], -1);

        // The description is stored on this before it is validated, so invalid descriptions still
        // reach the later statement checks.
        CEcom.setSpecDescList(field.OCUR_UN_TP5, field.SPC_DESC_TP5, field.SPC_DESC5, this);

        CEcom.checkSpecDesc(field.SPC_DESC5, "특정내역", field.SPC_DESC_TP5, errBean[0]);

        CEcom.setSpcDescCode(field.OCUR_UN_TP5, field.LINE_NO5, field.SPC_DESC_TP5, field.SPC_DESC5, this);

        // Each E record is evaluated with the A record's amounts; the resulting nFluCount is read
        // by checkCode60_01Error and checkCode60_05Error when the statement closes.
        CEcom.setFluCount(CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.RPE_TAMT1),
                CEcom.parseLong(field.DMD_AMT1), CEcom.parseLong(field.SPART_BR_AMT1), field.OFNJ_ETC_TP1, dmd.insurerCd, 
                field.SPC_DESC_TP5, field.SPC_DESC5, this);
    }

    /**
     * 청구번호 1줄단위 1:N처리
     */
    public int examInner1()
    {
        //명세서일련번호순서
        errChk = checkTwoItemsCompare(508, field.SPEC_NO1, "" + chkSpecNoCnt, "명세서일련번호 순서 오류", errBean[0]);
        // Key 508: when the expected count is "1" the serial must be 1; otherwise the parsed
        // serial must equal the expected count. Either failure stops the file.
        if (checkingErr(errChk))
            return -1;

        //한청구서 내용중 입원, 외래 진료분이 섞여있는지 첵크
        if (iPatOrOpat == 0)
            iPatOrOpat = getIpatOrOpat(field.FOM_NO1);
        else if (getIpatOrOpat(field.FOM_NO1) != iPatOrOpat) {
            // The first A record fixes iPatOrOpat; a later A record of a different class is
            // reported but not fatal. A form in neither list yields -1, so an unknown first form
            // makes every later known form mismatch.
            errBean[0].setErrCmmt("입원, 외래 진료분 미분리 청구");
            errBean[0].setErrTxt(field.FOM_NO1);
            CEcom.insertDocErr(errBean[0], -1);
        }

        // These amount and class checks record errors without affecting the return value.
        CEcom.checkCode60_02Error(dmd.insurerCd, field.MAID_CL1, CEcom.parseLong(field.SB_AMT1), CEcom.parseLong(field.HNDPME_AMT1), errBean[0]);

        CEcom.checkCode60_15Error(dmd.insurerCd, field.MAID_CL1, CEcom.parseLong(field.RPE_TAMT1), CEcom.parseLong(field.SBRDN_MX_AMT_EC_AMT1), "", errBean[0]);

        CEcom.checkCode60_24Error(field.OFNJ_ETC_TP1, CEcom.parseLong(field.SPART_BR_AMT1), CEcom.parseLong(field.SBRDN_MX_AMT_EC_AMT1), CEcom.parseLong(field.SPT_AMT1), errBean[0]);

        CEcom.checkCode60_30Error(dmd.insurerCd, CEcom.parseLong(field.SPART_BR_AMT1), CEcom.parseLong(field.SBRDN_MX_AMT_EC_AMT1), errBean[0]);

        CEcom.checkCode78_08Error(dmd.insurerCd, field.MAID_CL1, nForm, errBean[0]);
        CEcom.checkCode78_10Error(dmd.insurerCd, yPayOrMaidFlag, freeMaclCd, field.MAID_CL1, CEcom.parseLong(field.HNDPME_AMT1), errBean[0]);

        CEcom.checkCode92_03$04Error(freeMaclCd, nForm, field.MAID_CL1, dmd.iMaidType, CEcom.parseLong(field.SB_AMT1), errBean[0]);

        // Only the serial-order check can make this method fail.
        return 0;
    }

    public int examInner2()
    {
        return 0;
    }

    public int examInner3()
    {
        //항번호, 목번호 연결 점검
        CEcom.checkClauseCdMokCdLinkError(nFormCd, field.HANG_NO3, field.MOK_NO3, codeList, errBean[0]);

        //줄번호순서
        errChk = checkTwoItemsCompare(524, field.LINE_NO3, "" + chkRowNoCnt3, "줄번호 순서 오류", errBean[0]);
        // A hang/mok link error is only recorded, while a line-number order error stops the file.
        if (checkingErr(errChk))
            return -1;

        //총투여일수 오류
        CEcom.checkCode98_17Error(field.FXRT_TP1, field.HANG_NO3, CEcom.parseInt(field.MOK_NO3), CEcom.parseInt(field.TOT_MDC_DT_CNT3), errBean[0]);

        return 0;
    }

    public int examInner4()
    {
        return 0;
    }

    public int examInner5()
    {
        return 0;
    }

    /**
     * 청구번호교차점검. 청구번호 1줄단위 1:N처리
     */
    public int examCross1()
    {
        //청구번호연결
        errChk = checkTwoItemsCompare(507, dmd.dField.DMD_NO, field.DMD_NO1, "청구번호 연결오류", errBean[0]);
        // A statement whose claim number differs from the header's stops the file.
        if (checkingErr(errChk))
            return -1;

        //청구서 진료구분, 명세서 서식
        if (mdOrDtFlag == 1) {
            // Medical forms require header treatment type "1" and dental forms "2"; forms that are
            // neither skip the comparison.
            errChk = checkTwoItemsCompare(525, dmd.dField.DIAG_TP, "1", "청구서 진료구분 명세서 서식불일치", errBean[0]);
            if (checkingErr(errChk))
                return -1;
        } else if (mdOrDtFlag == 2) {
            errChk = checkTwoItemsCompare(525, dmd.dField.DIAG_TP, "2", "청구서 진료구분 명세서 서식불일치", errBean[0]);
            if (checkingErr(errChk))
                return -1;
        }

        //청구서, 명세서의 요양급여/의료급여 구분 비교
        checkTwoItemsCompare(529, "" + dmd.yPayOrMaidFlag, "" + yPayOrMaidFlag, "청구서,명세서 요양급여, 의료급여 불일치", errBean[0]);

        //명세서서식번호
        CEcom.checkCode01_14Error(field.FOM_NO1, dmd.dField.DIAG_FOM, codeList, errBean[0]);

        // The 529 comparison above does not feed errChk, so an insurance/medical-aid mismatch is
        // reported without stopping.
        CEcom.checkCode21_07Error(dmd.insurerCd, field.DMD_TP_CD1, errBean[0]);

        //OFNJ_ETC_TP1(구분점검)
        CEcom.checkCode26_06Error(dmd.insurerCd, field.OFNJ_ETC_TP1, errBean[0]);

        CEcom.checkCode30_02Error(field.DMD_TP_CD1, dmd.dField.DMD_TP, codeList, errBean[0]);

        // Only the claim-number and form-class comparisons can make this method return -1.
        return 0;
    }

    public int examCross2()
    {
        return 0;
    }

    public int examCross4()
    {
        //처방내역 점검
        CEcom.checkCode23_09Error(nFormCd, minRecuFrDt, field.PRSCP_GRANT_NO4, errBean[0]);

        return 0;
    }

    public int examCross5()
    {
        //특정내역
        CEcom.checkCode15_08Error(field.SPC_DESC_TP5, field.SPC_DESC5, dmd.insurerCd, CEcom.parseLong(minRecuFrDt), field.OFNJ_ETC_TP1, errBean[0]);

        return 0;
    }

    /**
     * 명세서 1건 단위의 연관 점검을 처리한다.
     */
    public int examRelatedOneSpecSeqNo()
    {
        // Runs when a statement closes (on a serial change and at end of file); errors point at
        // the A record's line and the current line is restored at the end.
        String lnNo = errBean[0].getRecLnNo();
        errBean[0].setRecLnNo("" + gnlLineNo);

        //특정내역 구분적용
        CEcom.setSpecDesc(dmd.insurerCd, minRecuFrDt, this);
        CEcom.checkCode10_06$08Error(freeMaclCd, dmd.insurerCd, specDesc, field.PAT_NM1, field.ISUD_NM1, errBean[0]);
        CEcom.checkCode10_09Error(dmd.insurerCd, field.OFNJ_ETC_TP1, "", field.FXRT_TP1, field.YPAY_DD_CNT1, this, errBean[0]);
        CEcom.checkCode10_10Error(freeMaclCd, nFormCd, dmd.insurerCd, minRecuFrDt, sbrdnAdptType, nCnrBrnRateIntrtCdCnt, rareIntrtDiseSpcDesc_occurUnitType1, errBean[0]);
        CEcom.checkCode10_11$12$13Error(dmd.insurerCd, field.PAT_JNO1, field.DMD_TP_CD1, this, errBean[0]);

        //요양급여일수
        CEcom.checkCode11_05$06$09Error(dmd.nYoyangKihoType, dmd.dField.YOYANG_KIHO, minRecuFrDt, field.OFNJ_ETC_TP1,
            field.DMD_TP_CD1, field.DMD_TP_FST_IPAT_FR_DT1, dmd.insurerCd, freeMaclCd, nFormCd, field.IPAT_DD_CNT1,
            "", "", errBean[0]);

        // These checks read state built up over the whole statement (injOutPryFactor, nFluCount,
        // mprscCnt, the special amount totals and others), which is why they run only once the
        // statement is complete.
        CEcom.checkCode13_01Error(injOutPryFactor, minRecuFrDt, nFormCd, errBean[0]);
        CEcom.checkCode13_04Error(nFormCd,dmd.insurerCd,this,errBean[0]);

        CEcom.checkCode15_07Error(field.OFNJ_ETC_TP1, dmd.insurerCd, CEcom.parseLong(minRecuFrDt), nFormCd,
            mainSickKiho, specDesc, errBean[0]);

        CEcom.checkCode16_01$03Error(field.DMD_TP_CD1, field.IPAT_DD_CNT1, field.YPAY_DD_CNT1, dmd.insurerCd,
            field.OFNJ_ETC_TP1, field.PAT_JNO1, this, errBean[0]);

        CEcom.checkCode16_02Error(field.DMD_TP_CD1, field.YPAY_DD_CNT1, dmd.insurerCd, field.OFNJ_ETC_TP1,
            field.PAT_JNO1, this, errBean[0]);

        CEcom.checkCode24_01$02$03Error(freeMaclCd, nFormCd, field.YOYANG_KIHO1, field.IPAT_DD_CNT1, field.PAT_JNO1, field.DMD_TP_CD1, this, errBean[0]);
        CEcom.checkCode26_03$09Error(nFormCd, dmd.insurerCd, minRecuFrDt, field.IPAT_DD_CNT1, field.OFNJ_ETC_TP1, specDesc, field.PAT_JNO1, field.MAID_CL1, field.DMD_TP_CD1, errBean[0]); 

        CEcom.checkCode26_10Error(dmd.insurerCd, specDesc, minRecuFrDt, field.IPAT_DD_CNT1, field.OFNJ_ETC_TP1, field.MAID_CL1, nFormCd, liMt014, errBean[0]);
        CEcom.checkCode28_02Error(field.DMD_TP_CD1, field.DMD_TP_FST_IPAT_FR_DT1, minRecuFrDt, injOutPryFactor, errBean[0]);
        CEcom.checkCode34_02$04Error(dmd.dField.DIAG_FOM, field.MAID_CL1, nFormCd, minRecuFrDt,
            dmd.dField.DIAG_YEAR_MONTH, dmd.dField.DMD_UNIT_TP, field.VST_DT1, errBean[0]);

        CEcom.checkCode90_06Error(freeMaclCd, minRecuFrDt, dmd.insurerCd, this, errBean[0]);
        CEcom.checkCode38_01$02Error(freeMaclCd, nFormCd, minRecuFrDt, field.IPAT_DD_CNT1, dmd.insurerCd, field.MAID_CL1, field.PAT_JNO1,
            dmd.dField.YOYANG_KIHO, field.DMD_TP_FST_IPAT_FR_DT1, field.OFNJ_ETC_TP1, "", "", field.DMD_TP_CD1, errBean[0], this);

        CEcom.checkCode60_01Error(freeMaclCd, field.YOYANG_KIHO1, nFluCount, dtgtType, field.DMD_TP_CD1,
            CEcom.parseLong(field.DMD_AMT1), CEcom.parseInt(field.YPAY_DD_CNT1), dmd.insurerCd, nFormCd, minRecuFrDt, injOutPryFactor,
            CEcom.parseLong(field.DAMT_TAMT1), mprscCnt, CEcom.parseLong(field.RPE_TAMT1), field.OFNJ_ETC_TP1, field.MAID_CL1, dmd.dField.DMD_FOM_VER,
            this, errBean[0]);

        CEcom.checkCode60_03Error(freeMaclCd, dmd.insurerCd, nFormCd,
            CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.RPE_TAMT1), CEcom.parseLong(field.PVA_DMD_AMT1), minRecuFrDt, injOutPryFactor,
            CEcom.parseLong(field.SPART_BR_AMT1), CEcom.parseLong(field.DMD_AMT1), field.OFNJ_ETC_TP1, field.YOYANG_KIHO1, "", errBean[0]);

        CEcom.checkCode60_04Error(freeMaclCd, nFormCd, CEcom.parseLong(field.RPE_TAMT1), 
            totSpcCtAmt, totSpcMriAmt, totSpcPetAmt, totSpcMatAmt, 
            CEcom.parseLong(field.THIS_MM_RECU_FR_DT2), "", errBean[0]);

        CEcom.checkCode60_05Error(freeMaclCd, nFluCount, CEcom.parseLong(field.DMD_AMT1),
                CEcom.parseLong(field.SPART_BR_AMT1), dtgtType, field.DMD_TP_CD1, CEcom.parseInt(field.IPAT_DD_CNT1),
                 field.OFNJ_ETC_TP1, mprscCnt, nFormCd, dmd.insurerCd, CEcom.parseLong(minRecuFrDt), injOutPryFactor,
                 field.DMD_TP_RCV_NO1, field.DMD_TP_SPEC_NO1, liMt038, errBean[0]);

        // The second amount is always 0 in this form's call.
        CEcom.checkCode60_18Error(CEcom.parseLong(field.SPART_BR_AMT1), 0L, field.OFNJ_ETC_TP1, field.MAID_CL1, this, errBean[0]);
        CEcom.checkCode60_23Error(CEcom.parseLong(field.PVA_DMD_AMT1), CEcom.parseLong(field.DAMT_TAMT1),
                CEcom.parseLong(field.DMD_AMT1), dmd.insurerCd, field.YOYANG_KIHO1, minRecuFrDt, field.OFNJ_ETC_TP1, 
                field.DMD_TP_RCV_NO1, field.DMD_TP_SPEC_NO1, CEcom.parseLong(field.SPART_BR_AMT1), this, errBean[0]);

        CEcom.checkCode16_11Error(dmd.dField.DMD_UNIT_TP, nFormCd, CEcom.parseLong(minRecuFrDt), field.DMD_TP_CD1,
            field.VST_DT1, CEcom.parseInt(field.IPAT_DD_CNT1), injOutPryFactor, dmd.insurerCd, field.OFNJ_ETC_TP1, errBean[0]);

        CEcom.checkCode92_06Error(freeMaclCd, nFormCd, sbrdnAdptType, field.MAID_CL1, injOutPryFactor, CEcom.parseLong(minRecuFrDt), errBean[0]);
        CEcom.checkCode90_07Error(freeMaclCd, nFormCd, field.MAID_CL1, homeless_sbrdnAdptType, errBean[0]);

        // Restores the saved line so the record being read keeps its own line number.
        errBean[0].setRecLnNo(lnNo);

        // Always 0; errors are only recorded, never propagated.
        return 0;
    }

    /**
     * 점검상태 변경
     */
    public void setProgress(int workSize)
    {
        // Adds the byte count to whatever was queued (such as osType added per line in exam),
        // reports the sum and resets it; for example 2 queued plus a 268-byte line reports 270.
        this.workSize += workSize;

        ctl.statusBean.setPercent(this.workSize);
        ctl.setExamForm();
        this.workSize = 0;
    }

    /**
     * 건단위 에러여부 체크
     *
     * @param errIndex 에러리턴값
     * @return true or false
     */
    public boolean checkingErr(int errIndex)
    {
        // Any nonzero code counts as an error and sets fatalErr, which nothing in this class
        // clears.
        boolean retnValue = false;
        if (errIndex != 0) {
            fatalErr = true;
            retnValue = true;
        }

        return retnValue;
    }

    //미처리데이터 Inserting
    public void restData() throws IOException
    {
        // Logs every line still unread in the file.
        insertRestData(fInfos[0], errBean[0]);
    }

    //미처리데이터 Inserting
    public void insertRestData(CExamFileInfo fInfo, DocErrBean errBean) throws UnsupportedEncodingException
    {
        // Each remaining line is recorded as unprocessed data with its full content, then the next
        // line is read until the input ends.
        if (fInfo.strLine != null) {
            while (fInfo.strLine != null) {
                errBean.setErrCmmt("SAM파일 미처리 데이터 존재");
                //인코딩처리 (SAM에서 주로 사용하는 캐릭터셋 값은 8859-1을 사용.)
                fInfo.byteLine = fInfo.strLine.getBytes("8859_1");
                errBean.setErrTxt("미처리 데이터가 존재합니다.[" + CEcom.arrCp(fInfo.byteLine, 0, fInfo.byteLine.length) + "]");

                //Error Detail에 대한 각 라인번호 셋팅
                errBean.setRecLnNo("" + fInfo.rowCnt);
                CEcom.insertDocErr(errBean, -1);

                // Keeps progress moving for lines that are only logged.
                setProgress(fInfo.byteLine.length); // 점검상태를 변경

                //다음라인을 읽는다.
                fInfo.strLine = samDao.getLine(0);
                // The line number is advanced only when another line exists, so the last error
                // keeps the line it was reported for.
                if (fInfo.strLine != null) {
                    errBean.setRecLnNo("" + ++fInfo.rowCnt);
                    this.workSize += osType;
                }
            }
        }
    }

    /**
     * Passes straight to CEcom with the same arguments.
     */
    public void checkItemFromList(String itemStr, int mapSeparator, String subSeparator, String errMsgCode, DocErrBean errBean)
    {
        CEcom.checkItemFromList(itemStr, mapSeparator, subSeparator, errMsgCode, errBean);
    }

    /**
     * The key selects the rule. Keys 507, 508, 511, 524 and 525 return -1 on failure; 509, 519 and
     * 529 record an error but return 0; an unknown key is only logged.
     */
    public int checkTwoItemsCompare(int itemKey, String itemStr, String itemStr2, String errMsgCode, DocErrBean errBean)
    {
        int errChk = 0;
        switch (itemKey) {
            case 507:
                if (!itemStr.equals(itemStr2)) {
                    errBean.setErrCmmt(errMsgCode);
                    errBean.setErrTxt(CExamMsgList.getErrText(507, itemStr));
                    CEcom.insertDocErr(errBean, -1);
                    errChk = -1;
                }
                break;

            // Example: with expected "1" a serial of 2 fails; with expected "3" a serial of 3
            // passes and 4 fails. A serial that CEcom.parseIntSpecNo reads as 0 or less is not
            // reported here.
            case 508:
                if (itemStr2.equals("1")) //명세서일련번호는 1부터 차례대로 사용
                {
                    if ((CEcom.parseInt(itemStr) != 1) && (CEcom.parseIntSpecNo(itemStr) > 0)) {
                        errBean.setErrCmmt(errMsgCode);
                        errBean.setErrTxt(itemStr);
                        CEcom.insertDocErr(errBean, -1);
                        errChk = -1;
                    }
                } else {
                    if ((CEcom.parseInt(itemStr2) != CEcom.parseIntSpecNo(itemStr)) && CEcom.parseIntSpecNo(itemStr) > 0) {
                        errBean.setErrCmmt(errMsgCode);
                        errBean.setErrTxt(itemStr);
                        CEcom.insertDocErr(errBean, -1);
                        errChk = -1;
                    }
                }
                break;

            case 509:
                if (CEcom.parseInt(itemStr) != -1 && CEcom.parseInt(itemStr2) == -1) {
                    if (CEcom.parseInt(itemStr) > CEcom.parseInt(itemStr2)) {
                        errBean.setErrCmmt(errMsgCode);
                        errBean.setErrTxt(CExamMsgList.getErrText(509, nFormCd, itemStr, itemStr2));
                        CEcom.insertDocErr(errBean, -1);
                    }
                }
                break;

            // The count mismatch is written through a fresh bean holding only the claim number, so
            // it is not tied to any record line or statement.
            case 511:
                if (CEcom.parseInt(itemStr) != CEcom.parseInt(itemStr2)) {
                    DocErrBean tmpSpecNoErr = new DocErrBean();
                    tmpSpecNoErr.setDmdNo(errBean.getDmdNo());
                    tmpSpecNoErr.setErrCmmt(errMsgCode);
                    tmpSpecNoErr.setErrTxt(CExamMsgList.getErrText(511, itemStr, itemStr2));
                    CEcom.insertDocErr(tmpSpecNoErr, -1);
                    errChk = -1;
                }
                break;

            // Only for medical-aid forms: a positive disability amount with a class other than 6
            // or 8 is reported.
            case 519:
                if (yPayOrMaidFlag == 2) { // 의료급여서식일때만
                    if (!"6".equals(itemStr2) && !"8".equals(itemStr2) && CEcom.parseInt(itemStr) > 0) {
                        errBean.setErrCmmt(errMsgCode);
                        errBean.setErrTxt("의료급여종별구분(" + itemStr2 + "), 장애인의료비(" + itemStr + ")");
                        CEcom.insertDocErr(errBean, -1);
                    }
                }
                break;

            // Same pattern as 508 but for C line numbers, with the message built from the current
            // item and sub-item.
            case 524:
                if (itemStr2.equals("1")) //줄번호가 1이면 줄번호가 1부터 차례대로 사용
                {
                    if ((CEcom.parseInt(itemStr) != 1) && (CEcom.parseInt(itemStr) > 0)) {
                        errBean.setErrCmmt(errMsgCode);
                        errBean.setErrTxt(CExamMsgList.getErrText(524, field.HANG_NO3, field.MOK_NO3, itemStr2, itemStr));
                        CEcom.insertDocErr(errBean, -1);
                        errChk = -1;
                    }
                } else {
                    if ((CEcom.parseInt(itemStr2) != CEcom.parseInt(itemStr)) && CEcom.parseInt(itemStr) > 0) {
                        errBean.setErrCmmt(errMsgCode);
                        errBean.setErrTxt(CExamMsgList.getErrText(524, field.HANG_NO3, field.MOK_NO3, itemStr2, itemStr));
                        CEcom.insertDocErr(errBean, -1);
                        errChk = -1;
                    }
                }
                break;

            case 525:
                if (!itemStr.equals(itemStr2)) {
                    errBean.setErrCmmt(errMsgCode);
                    errBean.setErrTxt("청구서 진료구분(" + itemStr + "), 명세서 (" + itemStr2 + ")");
                    CEcom.insertDocErr(errBean, -1);
                    errChk = -1;
                }
                break;

            // Both values come from integer flags converted to strings, so Integer.parseInt always
            // succeeds; header 1 against statement 2 gives the first message.
            case 529: // 청구서,명세서 요양급여/의료급여 구분
                if (!itemStr.equals(itemStr2)) {
                    errBean.setErrCmmt(errMsgCode);
                    if (Integer.parseInt(itemStr) == 1)
                        errBean.setErrTxt("청구서(요양급여), 명세서(의료급여)");
                    else
                        errBean.setErrTxt("청구서(의료급여), 명세서(요양급여)");
                    CEcom.insertDocErr(errBean, -1);
                }
                break;

            default:
                LOGGER.debug("두항목의잘못된 key 값:" + itemKey);
        }
        return errChk;
    }

    /**
     * 청구서 총액과 명세서 합계 금액 비교
     */
    public int checkPayExam()
    {
        // Passes each header total followed by the total summed from the A records, pair by pair,
        // to CEcom.checkTotalPay.
        CEcom.checkTotalPay("069", this, dmd.totSptAmt, totSptAmt, dmd.totRpeTAmt, totRpeTAmt, dmd.totSpartBrAmt, totSpartBrAmt, dmd.totSbrdnMxamtEcAmt, totSbrdnMxamtEcAmt, dmd.totDmdAmt, totDmdAmt, dmd.totHndpMeAmt, totHndpMeAmt, dmd.totDiagAmt, totDiagTAmt, dmd.totPvaDmdAmt, totPvaDmdAmt, errBean[0]);

        return 0;
    }

    /**
     * 서식번호로 입원(1)/외래(2) 구분을 구한다.
     */
    public int getIpatOrOpat(String itemStr)
    {
        // Returns -1 when the form is in neither list, so an unknown form never equals a known
        // class.
        int retnValue = -1;

        if (CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_CMINP_ARR, itemStr))
            retnValue = 1;
        else if (CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_CMOP_ARR, itemStr))
            retnValue = 2;

        return retnValue;
    }

    public void setFlag()
    {
        // Each flag takes 0 when the form is in none of its lists, and a form listed in both
        // arrays takes the first branch.
        if (CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_YPAY_ARR, field.FOM_NO1))
            yPayOrMaidFlag = 1;
        else if (CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_MAID_ARR, field.FOM_NO1))
            yPayOrMaidFlag = 2;
        else
            yPayOrMaidFlag = 0;

        if (CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_CMINP_ARR, field.FOM_NO1))
            iPatOrOpatFlag = 1;
        else if (CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_CMOP_ARR, field.FOM_NO1))
            iPatOrOpatFlag = 2;
        else
            iPatOrOpatFlag = 0;

        if (CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_MD_ARR, field.FOM_NO1))  //의과일때
            mdOrDtFlag = 1;
        else if (CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_DT_ARR, field.FOM_NO1))
            mdOrDtFlag = 2;
        else
            mdOrDtFlag = 0;

        // The derived codes also read header values (DIAG_FOM, insurerCd), so examDmd must have
        // run before any A record is examined.
        nFormCd = CEcom.getFormCd(field.FOM_NO1, dmd.dField.DIAG_FOM); // 서식코드
        nForm = CEcom.getCnvFormCd(nFormCd); // NUM형CONVERT
        freeMaclCd = CEcom.getFreeMaclCd(dmd.insurerCd, field.MAID_CL1); // 무료코드
        dtgtType = CEcom.getDtgtType(dmd.dField.DIAG_FOM, field.MAID_CL1);
        sexType = CEcom.getSexType(field.PAT_JNO1); // 환자 성별코드
    }

    /**
     * Reads a static flag on CExamController, so a stop requested anywhere in the program is seen
     * by the next poll in exam().
     */
    public boolean getExamBreak() {
        return CExamController.examBreak;
    }
}
