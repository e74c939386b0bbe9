/*
 * Checks a fixed-width claim file, made of one demand header line followed by statement records,
 * and records each format or consistency problem through CEcom.insertDocErr using the shared
 * errBean[0]. exam() drives the run: readFiles opens the single file through SamDAO, examDmd
 * checks the first line with CExamDemand072, and each later line is routed by its byte at offset
 * 15 ('A' to 'E') in examSpecFrmChoice to an examSpecN method. Each examSpecN slices the line with
 * setRowDataN and runs cross, inner and detail checks. Per-statement state (gnlProc, sickProc,
 * lastdescTp, counters and amount totals) lives in fields and is settled when the statement serial
 * at bytes 10-14 changes, which also triggers the statement-wide checks in
 * examRelatedOneSpecSeqNo. After the scan, counts and totals are compared with the demand header,
 * and a nonzero check code stops the scan through checkingErr.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.dao.SamDAO;
import hira.ddmd.jmc.client.model.dto.exam.CExamFileInfo;
import hira.ddmd.jmc.client.model.dto.exam.CExamResult;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;
import hira.ddmd.jmc.client.model.dto.exam.MedicalDentalSpec072Field;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

public class CExamMedicalDentalSpec072 extends CExamBase {

  private static final Logger LOGGER = Logger.getLogger(CExamMedicalDentalSpec072.class);

  /**
   * Sizes the fInfos, errBean and File arrays; every other method reads only index 0, so the class
   * handles exactly one file.
   */
  private static final int FILE_CNT = 1;

  /**
   * Demand header checker, filled from the first line in examDmd; its dField values and totals are
   * compared against every statement and against the accumulated sums at the end.
   */
  private CExamDemand072 dmd;
  /**
   * Holds the sliced columns of the latest record of each type, with suffix 1 to 5 naming the type
   * that set them, so a 'C' line can be matched against DMD_NO1/SPEC_NO1 left by the last 'A'
   * line.
   */
  private MedicalDentalSpec072Field field;
  /**
   * Copied from ctl.dmdFileName when init runs, so a later change to the controller's name does
   * not affect this instance.
   */
  private String readFileName;

  /**
   * Set by setFlag to 1 or 2 from the form number, or 0 when the form is in neither list; it picks
   * the subject-code list and enables the tooth-position checks.
   */
  private int mdOrDtFlag; //의과, 치과 구분

  /**
   * True once an 'A' line has been handled for the current statement;
   * checkMandatoryContentExamMethod reports a missing general record while it is false.
   */
  private boolean gnlProc;
  /**
   * True once a 'B' line has been handled for the current statement, or after the
   * missing-diagnosis error has been reported once.
   */
  private boolean sickProc;
  /**
   * Set on each 'B' line and cleared by the first following non-'B' line, which runs the checks
   * that need the whole diagnosis block.
   */
  private boolean sickDivTpProc;

  /**
   * Taken from rowCnt at the end of examSpec1 and used as the reported line for checks that run
   * only after later lines have been read.
   */
  private int gnlLineNo; //일반내역 행번호 기억

  /**
   * Record-type letters found at byte offset 15 of each statement line; SPEC1 is the general
   * record and SPEC2 the diagnosis record.
   */
  private static final char SPEC1 = 'A';
  private static final char SPEC2 = 'B';
  private static final char SPEC3 = 'C';
  private static final char SPEC4 = 'D';
  private static final char SPEC5 = 'E';

  /**
   * Running counts returned by checkCode79_05Error and checkCode79_06Error for each 'C' line,
   * reset to 0 at a statement change and passed to checkCode79Error for the finished statement.
   */
  private int freeDgmMxDfamtCnt;
  private int vWclauseDgmMxDfamtCnt;

  /**
   * Accumulates the file lists, document counts and demand numbers for this run and is what exam
   * returns.
   */
  private CExamResult rt;

  /**
   * Record type of the previous line in the current statement; null before the first line and ""
   * right after a statement change.
   */
  private String lastdescTp = null;
  /**
   * Diagnosis classification digit of the previous line when it was a 'B' line, otherwise 0;
   * paired with lastdescTp for the order check.
   */
  private int lastSickDiv;

  public CExamMedicalDentalSpec072() {
    init();
  }

  /**
   * Resets all per-run state and loads code maps 172 and 106 into the shared code list; it must
   * run before readFiles, which relies on samDao and fInfos created here.
   */
  public void init() {
    rt = new CExamResult();
    readFileName = ctl.dmdFileName;
    dmd = new CExamDemand072();
    field = new MedicalDentalSpec072Field();
    dmdNoList = new ArrayList<String>();
    fInfos = new CExamFileInfo[FILE_CNT];
    samDao = new SamDAO();
    codeList = CExamCodeList.getCodeList();
    codeList.setCodeMap(172);
    codeList.setMappingCodeMap(106);

    errBean = new DocErrBean[FILE_CNT];
    for (int i = 0; i < FILE_CNT; i++) {
      errBean[i] = new DocErrBean();
      fInfos[i] = new CExamFileInfo();
    }
  }

  /**
   * Resolves the file in the SAM directory and adds the same File to both compressFileList and
   * examFileList of the result. createBufferedReader must run before any samDao.getLine(0) call.
   * osType read here is added to workSize for every data line in exam.
   */
  public void readFiles() {
    String dir = samDao.getSAMDir();
    fInfos[0].fileName = readFileName;
    fInfos[0].f = samDao.getFile(dir, readFileName);

    File[] compressFiles = new File[FILE_CNT];
    int i;
    for (i = 0; i < FILE_CNT; i++) {
      compressFiles[i] = fInfos[i].f;
      rt.compressFileList.add(compressFiles[i]);
    }

    osType = samDao.getOSType(readFileName);
    LOGGER.debug("파일의 OS Type =" + osType);

    File[] files = new File[FILE_CNT];
    for (i = 0; i < FILE_CNT; i++) {
      files[i] = fInfos[i].f;
      rt.examFileList.add(files[i]);
    }
    // BufferedReader를 생성한다.
    samDao.createBufferedReader(files);
  }

  /**
   * Key 0 fills the whole error identity from the header and the current general record, key 1
   * refreshes only the line number, and any other key does nothing. exam calls key 0 before the
   * header has been read and setRowData1 calls it again for each statement.
   */
  public void setDocErrBean(int key) {

    switch (key) {
      case 0 :
        errBean[0].setDmdNo(dmd.dField.DMD_NO);
        errBean[0].setNmSno(field.SPEC_NO1);
        errBean[0].setSamFileNm(fInfos[0].fileName);
        errBean[0].setRecLnNo("" + fInfos[0].rowCnt);
        errBean[0].setPatNm(field.PAT_NM1);
        errBean[0].setPatJno(field.PAT_JNO1);
        errBean[0].setMeasItm("청구소프트웨어 업체에 문의하세요.");
        break;
      case 1 :
        errBean[0].setRecLnNo("" + fInfos[0].rowCnt);
        break;
      default :
        break;
    }
  }

  /**
   * Slices the general record at fixed offsets, each one the previous offset plus its width:
   * DMD_NO1 takes 0-9, SPEC_NO1 10-14, DESC_TP1 byte 15, up to NDRG_YPAY_TAMT1 at 316-325. It then
   * refreshes the error identity and status counters and returns the code from the length check
   * against minSize[0]/maxSize[0].
   */
  public int setRowData1(byte[] data) {
    field.DMD_NO1 = (CEcom.arrCp(data, 0, 10));
    field.SPEC_NO1 = (CEcom.arrCp(data, 10, 5));
    field.DESC_TP1 = (CEcom.arrCp(data, 15, 1));
    field.FOM_NO1 = (CEcom.arrCp(data, 16, 4));
    field.YOYANG_KIHO1 = (CEcom.arrCp(data, 20, 8));
    field.OFC_KIHO1 = (CEcom.arrCp(data, 28, 11));
    field.MAID_CL1 = (CEcom.arrCp(data, 39, 1));
    field.OFNJ_ETC_TP1 = (CEcom.arrCp(data, 40, 1));
    field.FXRT_TP1 = (CEcom.arrCp(data, 41, 1));
    field.PAT_DIV_CD1 = (CEcom.arrCp(data, 42, 2));
    field.DRG_NO1 = (CEcom.arrCp(data, 44, 6));
    field.DMD_TP_CD1 = (CEcom.arrCp(data, 50, 1));
    field.DMD_TP_RCV_NO1 = (CEcom.arrCp(data, 51, 7));
    field.DMD_TP_SPEC_NO1 = (CEcom.arrCp(data, 58, 5));
    field.DMD_TP_RS_CD1 = (CEcom.arrCp(data, 63, 2));
    field.DMD_TP_FST_IPAT_FR_DT1 = (CEcom.arrCp(data, 65, 8));
    field.ISUD_NM1 = (CEcom.arrCp(data, 73, 20));
    field.DC_NO1 = (CEcom.arrCp(data, 93, 20));
    field.PAT_NM1 = (CEcom.arrCp(data, 113, 20));
    field.PAT_JNO1 = (CEcom.arrCp(data, 133, 13));
    field.YPAY_DD_CNT1 = (CEcom.arrCp(data, 146, 3));
    field.IPAT_DD_CNT1 = (CEcom.arrCp(data, 149, 3));
    field.VST_DT1 = (CEcom.arrCp(data, 152, 31));
    field.ARIV_OR_IPAT_PTH1 = (CEcom.arrCp(data, 183, 2));
    field.DIAG_RSLT1 = (CEcom.arrCp(data, 185, 1));
    field.RPE_TAMT1 = (CEcom.arrCp(data, 186, 10));
    field.SPART_BR_AMT1 = (CEcom.arrCp(data, 196, 10));
    field.SBRDN_MX_AMT_EC_AMT1 = (CEcom.arrCp(data, 206, 10));
    field.DMD_AMT1 = (CEcom.arrCp(data, 216, 10));
    field.SPT_AMT1 = (CEcom.arrCp(data, 226, 10));
    field.HNDPME_AMT1 = (CEcom.arrCp(data, 236, 10));
    field.SB_AMT1 = (CEcom.arrCp(data, 246, 10));
    field.DAMT_TAMT1 = (CEcom.arrCp(data, 256, 10));
    field.PVA_DMD_AMT1 = (CEcom.arrCp(data, 266, 10));
    field.DGM_MX_DF_AMT_TAMT1 = (CEcom.arrCp(data, 276, 10));
    field.PAT_YPAY_TAMT = (CEcom.arrCp(data, 286, 10));
    field.DRG_MDFEE1 = (CEcom.arrCp(data, 296, 10));
    field.ACT_TAMT1 = (CEcom.arrCp(data, 306, 10));
    field.NDRG_YPAY_TAMT1 = (CEcom.arrCp(data, 316, 10));

    // GUI상에 요약정보 출력
    setDocErrBean(0);
    ctl.statusBean.setNmSno(field.SPEC_NO1);
    ctl.statusBean.setLineCnt(ctl.statusBean.getLineCnt() + 1);
    ctl.setExamForm();
    // The length check runs after slicing, so the error record it writes already carries this
    // statement's serial, name and id number.
    errChk = CEcom.checkRecodeLenErr(data, field.minSize[0], field.maxSize[0], errBean[0]);
    return errChk;
  }

  /**
   * Slices a diagnosis record; like every record, the first 16 bytes hold demand number, statement
   * serial and record type, and byte 16 is the classification that examSpecFrmChoice uses in its
   * order check.
   */
  public int setRowData2(byte[] data) {
    field.DMD_NO2 = (CEcom.arrCp(data, 0, 10));
    field.SPEC_NO2 = (CEcom.arrCp(data, 10, 5));
    field.DESC_TP2 = (CEcom.arrCp(data, 15, 1));
    field.SICK_DIV_TP2 = (CEcom.arrCp(data, 16, 1));
    field.SICK_DIV_KIHO2 = (CEcom.arrCp(data, 17, 6));
    field.DIAG_SBJT2 = (CEcom.arrCp(data, 23, 2));
    field.IFLD_DTL_SBJT2 = (CEcom.arrCp(data, 25, 2));
    field.THIS_MM_RECU_FR_DT2 = (CEcom.arrCp(data, 27, 8));
    field.DT_FOR_TP_RUP2 = (CEcom.arrCp(data, 35, 8));
    field.DT_FOR_TP_LUP2 = (CEcom.arrCp(data, 43, 8));
    field.DT_FOR_TP_RLW2 = (CEcom.arrCp(data, 51, 8));
    field.DT_FOR_TP_LLW2 = (CEcom.arrCp(data, 59, 8));

    errChk = CEcom.checkRecodeLenErr(data, field.minSize[1], field.maxSize[1], errBean[0]);

    return errChk;
  }

  /**
   * Slices a treatment-detail record from offset 16 on: item and sub-item numbers, line number,
   * code type, code, quantities, amounts and four tooth-position fields, then checks the length
   * against index 2 of the size tables.
   */
  public int setRowData3(byte[] data) {
    field.DMD_NO3 = (CEcom.arrCp(data, 0, 10));
    field.SPEC_NO3 = (CEcom.arrCp(data, 10, 5));
    field.DESC_TP3 = (CEcom.arrCp(data, 15, 1));
    field.HANG_NO3 = (CEcom.arrCp(data, 16, 2));
    field.MOK_NO3 = (CEcom.arrCp(data, 18, 2));
    field.LINE_NO3 = (CEcom.arrCp(data, 20, 4));
    field.CD_TP3 = (CEcom.arrCp(data, 24, 1));
    field.CODE3 = (CEcom.arrCp(data, 25, 9));
    field.UN_PRC3 = (CEcom.arrCp(data, 34, 10));
    field.DD_MDQTY_MDC_CNT3 = (CEcom.arrCp(data, 44, 7));
    field.TOT_MDC_DT_CNT3 = (CEcom.arrCp(data, 51, 3));
    field.ONCE_MDQTY3 = (CEcom.arrCp(data, 54, 7));
    field.AMT3 = (CEcom.arrCp(data, 61, 10));
    field.HL_PRC3 = (CEcom.arrCp(data, 71, 10));
    field.DGM_MX_DF_AMT3 = (CEcom.arrCp(data, 81, 10));
    field.INDEM3 = (CEcom.arrCp(data, 91, 6));
    field.CHG_DAY3 = (CEcom.arrCp(data, 97, 8));
    field.DT_FOR_TP_RUP3 = (CEcom.arrCp(data, 105, 8));
    field.DT_FOR_TP_LUP3 = (CEcom.arrCp(data, 113, 8));
    field.DT_FOR_TP_RLW3 = (CEcom.arrCp(data, 121, 8));
    field.DT_FOR_TP_LLW3 = (CEcom.arrCp(data, 129, 8));

    errChk = CEcom.checkRecodeLenErr(data, field.minSize[2], field.maxSize[2], errBean[0]);

    return errChk;
  }

  /**
   * Slices a prescription record; the grant number at 16-28 is the same slice examSpec4 compares
   * before this runs to decide whether its row counter restarts.
   */
  public int setRowData4(byte[] data) {
    field.DMD_NO4 = (CEcom.arrCp(data, 0, 10));
    field.SPEC_NO4 = (CEcom.arrCp(data, 10, 5));
    field.DESC_TP4 = (CEcom.arrCp(data, 15, 1));
    field.PRSCP_GRANT_NO4 = (CEcom.arrCp(data, 16, 13));
    field.PRSC_DT_CNT4 = (CEcom.arrCp(data, 29, 3));
    field.REP_CPMD_CNT4 = (CEcom.arrCp(data, 32, 2));
    field.LINE_NO4 = (CEcom.arrCp(data, 34, 4));
    field.CD_TP4 = (CEcom.arrCp(data, 38, 1));
    field.CODE4 = (CEcom.arrCp(data, 39, 9));
    field.ONE_MDQTY4 = (CEcom.arrCp(data, 48, 7));
    field.DD_MDC_CNT4 = (CEcom.arrCp(data, 55, 2));
    field.TOT_MDC_DT_CNT4 = (CEcom.arrCp(data, 57, 3));

    errChk = CEcom.checkRecodeLenErr(data, field.minSize[3], field.maxSize[3], errBean[0]);
    return errChk;
  }

  /**
   * Slices a special-description record; the fixed part ends at offset 39 and the free text runs
   * from lastPos[4] to the end of the line.
   */
  public int setRowData5(byte[] data) {
    field.DMD_NO5 = (CEcom.arrCp(data, 0, 10));
    field.SPEC_NO5 = (CEcom.arrCp(data, 10, 5));
    field.DESC_TP5 = (CEcom.arrCp(data, 15, 1));
    field.OCUR_UN_TP5 = (CEcom.arrCp(data, 16, 1));
    field.PRSCP_GRANT_NO5 = (CEcom.arrCp(data, 17, 13));
    field.LINE_NO5 = (CEcom.arrCp(data, 30, 4));
    field.SPC_DESC_TP5 = (CEcom.arrCp(data, 34, 5));
    // With lastPos[4] = L and a line of L+11 bytes, SPC_DESC5 gets those 11 bytes; a line that
    // ends at or before L yields "".
    if (data.length > field.lastPos[4])
      field.SPC_DESC5 = (CEcom.arrCp(data, field.lastPos[4], data.length - field.lastPos[4]));
    else
      field.SPC_DESC5 = "";

    errChk = CEcom.checkRecodeLenErr(data, field.minSize[4], field.maxSize[4], errBean[0]);

    return errChk;
  }

  /**
   * Runs the whole check: header first, then one statement line per loop pass, then file-level
   * comparisons. The reader is disposed in finally whatever path is taken, and rt is returned even
   * after an encoding or SQL failure.
   */
  public CExamResult exam() {
    readFiles();
    setDocErrBean(0);
    // The first line read is the demand header; examDmd consumes it before the loop reads
    // statement lines.
    fInfos[0].strLine = samDao.getLine(0);

    try {
      // 청구서 점검
      errChk = examDmd();

      // Statement lines are scanned only when the header passed; a failed header skips straight to
      // the end-of-run handling.
      if (!checkingErr(errChk)) {
        while ((fInfos[0].strLine = samDao.getLine(0)) != null) {
          if (getExamBreak())
            break;

          // ISO-8859-1 maps each char to exactly one byte, so the fixed byte offsets used by
          // setRowDataN line up with the string read.
          fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");
          workSize += osType;
          // The row count is advanced before setDocErrBean(1) so errors raised for this line carry
          // its own number.
          fInfos[0].rowCnt += 1;
          setDocErrBean(1);
          errChk = examSpecFrmChoice();
          // A -1 ends the scan; lines not yet read stay in the reader and are not examined here.
          if (errChk == -1)
            break;
        }

        // Only when the scan did not stop on an error does samDao.isMiddleBlankLine get a say; a
        // false result is recorded and marks the run as failed.
        if (errChk != -1) {
          if (!samDao.isMiddleBlankLine(0, fInfos[0].strLine)) {
            CEcom.checkMiddleBlankLine(errBean[0]);
            errChk = -1;
          }
        }
      }

      if (!getExamBreak()) { // 점검 중지가 아닌 경우
        if (errChk != -1) {
          // The statement-change trigger in examSpecFrmChoice never fires for the last statement,
          // so its mandatory-record check is made here.
          if (!checkMandatoryContentExamMethod())
            errChk = -1;
        }

        if (!checkingErr(errChk)) {
          // Runs the statement-wide checks for the last statement, for the same reason as the
          // mandatory check above.
          examRelatedOneSpecSeqNo();

          // Line number and serial are cleared so the file-level errors that follow are not tied
          // to any single statement line.
          errBean[0].setRecLnNo("");
          errBean[0].setNmSno("");
          CEcom.checkCode09_01Error(CEcom.parseInt(dmd.dField.CNT), totRpeTAmt,
              totDmdAmt, dmd.dField.YOYANG_KIHO, dmd.dField.DIAG_TP, dmd.insurerCd,
              CEcom.getDtgtType(dmd.dField.DIAG_FOM, dmd.dField.INSR_CL_TP),
              iPatOrOpatFlag, dmd.dField.DMD_TP, "", errBean[0]);
          CEcom.checkCode33_01$05$06$07Error(dmd.insurerCd, dmd.dField.DMD_TP,
              dmd.dField.DIAG_YEAR_MONTH, dmd.dField.YOYANG_KIHO, iPatOrOpatFlag,
              dmd.dField.DF_GRD_DIAG_DT_CNT, CEcom.parseLong(dmd.dField.DF_GRD_DMD_AMT),
              dmd.totDmdAmt, CEcom.parseLong(dmd.dField.DF_GRD_IDX), errBean[0]);

          // Compares the header's statement count with specTotCnt; for example header "3" against
          // a counted 2 records a 511 error and returns -1, which skips the last-serial check that
          // follows.
          errChk = checkTwoItemsCompare(511, dmd.dField.CNT, "" + specTotCnt,
              "청구서,명세서 건수 불일치", errBean[0]);

          if (!checkingErr(errChk))
            errChk = CEcom.checkDmdCntAndSpecLastNoError(dmd.dField.CNT, field.SPEC_NO1,
                errBean[0]);

          // Compares each header total with the sum accumulated over the 'A' lines before those
          // sums are cleared below.
          checkPayExam();

          totSptAmt = 0l;
          totRpeTAmt = 0l;
          totSpartBrAmt = 0l;
          totSbrdnMxamtEcAmt = 0l;
          totDmdAmt = 0l;
          totHndpMeAmt = 0l;
        }

        // Counts and demand numbers are stored in the result whether or not the checks above found
        // errors.
        rt.docCnt.put("H010", totDmdCnt);
        rt.docCnt.put("BCG", totSpecCnt);
        rt.dmdNoList.addAll(dmdNoList);
      } else {
        // A user stop discards the errors already recorded for this document id.
        CExamErrorListController.getController().deleteDocErrList(CExamController.dmdDocId);
      }
    } catch (UnsupportedEncodingException encoding) {
      LOGGER.error("인코딩실패 or IO Excpeiton" + encoding);
    } catch (SQLException e) {
      LOGGER.error("점검 중지건에 대한 삭제도중 오류가 발생하였습니다.", e);
    } finally {
      samDao.dispose();
    }
    return rt;
  }

  /**
   * Routes one statement line: settles the previous statement when the serial changes, checks
   * record-type order, runs the checks pending after a diagnosis block, then dispatches on the
   * record type. Returns -1 to stop the scan, else 0.
   */
  public int examSpecFrmChoice() throws UnsupportedEncodingException {
    // A line shorter than 16 chars has no record-type byte at offset 15, so it is reported with
    // its whole text and stops the scan.
    if (fInfos[0].strLine.length() < 16) {
      errBean[0].setErrCmmt("내역구분 오류");
      errBean[0].setErrTxt(fInfos[0].strLine);
      CEcom.insertDocErr(errBean[0], -1);
      return -1;
    }

    fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");

    // When the serial at bytes 10-14 differs from the last general record's, the previous
    // statement is finished: its mandatory records are checked if it had a general line, and the
    // order tracking restarts.
    if (field.SPEC_NO1 != null) {

      if (!field.SPEC_NO1.equals(CEcom.arrCp(fInfos[0].byteLine, 10, 5))) {
        if (gnlProc)
          checkMandatoryContentExamMethod();
        lastdescTp = "";
        lastSickDiv = 0;
        gnlProc = false;
      }
    }


    String descTpStr = "" + ((char) fInfos[0].byteLine[15]);
    // A diagnosis line is valid only after some other record in the same statement; with
    // lastdescTp still "" or null the mandatory check is recorded and the scan stops.
    if (fInfos[0].byteLine[15] == SPEC2) {
      if (CEcom.isBlank(lastdescTp)) {
        checkMandatoryContentExamMethod();
        return -1;
      }

      // The classification byte at offset 16 must exist before it can be read for the order check.
      if (fInfos[0].byteLine.length < 17) {
        errBean[0].setErrCmmt("내역구분 오류");
        errBean[0].setErrTxt(fInfos[0].strLine);
        CEcom.insertDocErr(errBean[0], -1);
        return -1;
      }
      String sickDivTpStr = "" + ((char) fInfos[0].byteLine[16]);
      // 청구서 내역구분 이전값, 현재값과 상병구분 이전값, 현재값이 유효한지 검사

      if (!CEcom.checkDescTpSeq(lastdescTp, descTpStr, lastSickDiv, sickDivTpStr)) {
        // For example, after an 'A' line lastdescTp is "A" and lastSickDiv 0, so a 'B' line with
        // classification '1' is tested as ("A", "B", 0, "1"); a rejected pair records error text
        // 801 and stops the scan.
        errBean[0].setErrCmmt("명세서 내역구분 순서 오류");
        errBean[0].setErrTxt(CExamMsgList.getErrText(801, field.SPEC_NO1));
        CEcom.insertDocErr(errBean[0], -1);
        return -1;
      }

      // Both values are remembered so the next 'B' line is tested against this one.
      lastdescTp = descTpStr;
      lastSickDiv = CEcom.parseInt(sickDivTpStr);
    } else {
      // Any non-diagnosis line resets the classification to 0, so a later 'B' line is judged as if
      // it followed a non-diagnosis record.
      lastdescTp = descTpStr;
      lastSickDiv = 0;
    }

    // 상병내역이 끝난 뒤 일반내역 행 기준으로 점검
    if (sickDivTpProc && fInfos[0].byteLine[15] != SPEC2) {
      // This block runs before the statement-change block below and before the new line is sliced,
      // so field still holds the statement whose diagnosis block just ended; errors are reported
      // at that statement's general line and the line number is restored afterwards.
      String lnNo = errBean[0].getRecLnNo();

      errBean[0].setRecLnNo("" + gnlLineNo);
      CEcom.checkCode04_12Error(nFormCd, sSickDivTpCnt, gnlLineNo, errBean[0]);
      // The main-diagnosis count built up by examDetail2 is consumed by checkCode04_12Error and
      // restarted for the next block.
      sSickDivTpCnt = 0;

      sickDivTpProc = false;

      CEcom.checkCode10_02$07Error(freeMaclCd, dmd.insurerCd, field.PAT_JNO1,
          CEcom.parseLong(minRecuFrDt), field.MAID_CL1, errBean[0]);
      CEcom.checkCode10_01Error(dmd.insurerCd, field.PAT_JNO1, field.DMD_TP_CD1, minRecuFrDt,
          errBean[0]);
      CEcom.checkCode11_11$12$13Error(field.YOYANG_KIHO1, field.OFNJ_ETC_TP1, dmd.insurerCd,
          nFormCd, minRecuFrDt, errBean[0]);
      CEcom.checkCode15_01$02$03Error(nFormCd, field.IPAT_DD_CNT1, field.OFNJ_ETC_TP1,
          minRecuFrDt, dmd.insurerCd, errBean[0]);
      CEcom.checkCode16_09$10Error(nFormCd, field.VST_DT1, minRecuFrDt, dmd.dField.DIAG_YEAR_MONTH,
          field.DMD_TP_CD1, errBean[0]);
      CEcom.checkCode26_07$08Error(nFormCd, field.VST_DT1, iPatOrOpatFlag, field.IPAT_DD_CNT1,
          minRecuFrDt, field.OFNJ_ETC_TP1, errBean[0]);
      CEcom.checkCode28_04Error(dmd.dField.DMD_TP, dmd.insurerCd, field.OFNJ_ETC_TP1,
          field.YOYANG_KIHO1, minRecuFrDt, field.DMD_TP_RCV_NO1, field.DMD_TP_SPEC_NO1,
          errBean[0]);
      CEcom.checkCode60_19Error(CEcom.parseLong(field.DAMT_TAMT1),
          CEcom.parseLong(field.RPE_TAMT1), field.OFNJ_ETC_TP1, field.MAID_CL1,
          dmd.insurerCd, field.YOYANG_KIHO1, minRecuFrDt, this, errBean[0]);
      CEcom.checkCode78_07Error(dmd.insurerCd, field.MAID_CL1, nForm, dmd.nYoyangKihoType,
          CEcom.parseLong(minRecuFrDt), field.OFNJ_ETC_TP1, errBean[0]);
      CEcom.checkCode78_09Error(dmd.insurerCd, field.MAID_CL1, dmd.nYoyangKihoType,
          CEcom.parseLong(minRecuFrDt), errBean[0]);
      CEcom.checkCode92_02Error(dmd.insurerCd, field.MAID_CL1,
          CEcom.parseLong(field.SPART_BR_AMT1), CEcom.parseLong(minRecuFrDt),
          errBean[0]);

      errBean[0].setRecLnNo(lnNo);
    }

    // Settles the previous statement: its statement-wide checks run before CEcom.initComField
    // resets the shared check state, and the statement counters advance once per serial change.
    if (field.SPEC_NO1 != null) {

      if (!field.SPEC_NO1.equals(CEcom.arrCp(fInfos[0].byteLine, 10, 5))) {
        examRelatedOneSpecSeqNo();
        freeDgmMxDfamtCnt = 0;
        vWclauseDgmMxDfamtCnt = 0;

        CEcom.initComField(this);

        specTotCnt++;
        totSpecCnt++;

        gnlProc = false;
        sickProc = false;
      }
    }

    // 'A' starts a statement's general record and clears sickProc; 'B' marks both the diagnosis
    // flags; 'C' to 'E' depend on an earlier 'A' line for their match on demand number and serial.
    switch (fInfos[0].byteLine[15]) {
      case SPEC1 :
        // 일반내역 점검
        gnlProc = true;
        sickProc = false;
        errChk = examSpec1();
        if (checkingErr(errChk))
          return -1;
        break;
      case SPEC2 :
        sickProc = true;
        sickDivTpProc = true;
        errChk = examSpec2();
        if (checkingErr(errChk))
          return -1;
        break;
      case SPEC3 :
        errChk = examSpec3();
        if (checkingErr(errChk))
          return -1;
        break;
      case SPEC4 :
        errChk = examSpec4();
        if (checkingErr(errChk))
          return -1;
        break;
      case SPEC5 :
        errChk = examSpec5();
        if (checkingErr(errChk))
          return -1;
        break;
      // An unknown record type is reported with the offending character and its row, and stops the
      // scan.
      default :
        errBean[0].setErrCmmt("내역구분 오류");
        errBean[0].setErrTxt("" + ((char) fInfos[0].byteLine[15]));
        errBean[0].setRecLnNo("" + (fInfos[0].rowCnt));
        CEcom.insertDocErr(errBean[0], -1);
        return -1;
    }
    return 0;
  }

  /**
   * Closes the reader, forces the progress display to 100 and asks the controller to show the
   * result.
   */
  public void stopRiskType() {
    samDao.dispose();
    ctl.statusBean.setRate(100);
    ctl.setExamForm();
    ctl.examResult();
  }

  /**
   * @Method Name : checkMandatoryContentExamMethod
   * @Method Description : 명세서 필수내역(일반내역, 상병내역) 존재 점검
   * @Return Type : boolean
   */
  public boolean checkMandatoryContentExamMethod() {

    // Without a general record, the statement's serial, name and id number are cleared from
    // errBean so the error is not tagged with another statement's values.
    if (!gnlProc) {
      errBean[0].setErrCmmt("명세서(일반내역) 부재오류");
      errBean[0].setErrTxt("");
      errBean[0].setNmSno("");
      errBean[0].setPatNm("");
      errBean[0].setPatJno("");
      CEcom.insertDocErr(errBean[0], -1);
      return false;
    } else if (!sickProc) {
      errBean[0].setErrCmmt("명세서(상병내역) 부재오류");
      errBean[0].setErrTxt("");
      CEcom.insertDocErr(errBean[0], -1);
      sickProc = true;
      return false;
    }
    return true;
  }

  /**
   * Checks the header line through dmd.init and dmd.exam; the demand number is added to dmdNoList
   * only when both pass.
   */
  public int examDmd() throws UnsupportedEncodingException {
    fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");

    ctl.statusBean.setLineCnt(ctl.statusBean.getLineCnt() + 1);
    setProgress(fInfos[0].byteLine.length);

    errChk = dmd.init(fInfos[0].byteLine, readFileName, errBean[0]);
    if (checkingErr(errChk)) {
      return -1;
    }

    errChk = dmd.exam();
    if (checkingErr(errChk)) {
      return -1;
    }

    dmdNoList.add(dmd.dField.DMD_NO);

    return 0;
  }

  /**
   * @Method Name : examSpec1
   * @Method Description : 명세서 내역1점검
   * @Return Type : int
   */
  public int examSpec1() {
    // setFlag must follow setRowData1 because it reads FOM_NO1, and the cross and detail checks
    // that follow read the flags it sets.
    errChk = setRowData1(fInfos[0].byteLine);
    if (checkingErr(errChk)) {
      return -1;
    }

    setFlag();

    errChk = examCross1();
    if (checkingErr(errChk)) {
      return -1;
    }

    errChk = examInner1();
    if (checkingErr(errChk)) {
      return -1;
    }

    examDetail();

    // Recorded after the checks so later statement-wide errors can point back to this general
    // line.
    gnlLineNo = fInfos[0].rowCnt;


    // Statement amounts are added to file totals only when slicing, cross and inner checks passed;
    // checkPayExam compares these sums with the header totals.
    totSptAmt += CEcom.parseLong(field.SPT_AMT1);
    totRpeTAmt += CEcom.parseLong(field.RPE_TAMT1);
    totSpartBrAmt += CEcom.parseLong(field.SPART_BR_AMT1);
    totSbrdnMxamtEcAmt += CEcom.parseLong(field.SBRDN_MX_AMT_EC_AMT1);
    totDmdAmt += CEcom.parseLong(field.DMD_AMT1);
    totHndpMeAmt += CEcom.parseLong(field.HNDPME_AMT1);
    totDiagTAmt += CEcom.parseLong(field.DAMT_TAMT1);
    totPvaDmdAmt += CEcom.parseLong(field.PVA_DMD_AMT1);

    setProgress(fInfos[0].byteLine.length);

    // Advanced after examInner1 has compared SPEC_NO1 with it, so each statement's serial is
    // checked against the count as it stood before that statement.
    chkSpecNoCnt++;

    return 0;
  }

  public int examSpec2() {
    // A diagnosis record without a preceding general record stops the scan here, unlike 'C' to 'E'
    // lines, which only record the missing record.
    if (!checkMandatoryContentExamMethod())
      return -1;

    errChk = setRowData2(fInfos[0].byteLine);
    if (checkingErr(errChk)) {
      return -1;
    }

    // 상병은 테이블 구조가 아니므로 청구번호, 명세서일련번호로만 점검
    if ((field.DMD_NO1).equals(field.DMD_NO2) && (field.SPEC_NO1).equals(field.SPEC_NO2)) {
      // The diagnosis start date is folded into minRecuFrDt, which later checks for this statement
      // use as the start date.
      minRecuFrDt = CEcom.getMinYoyangFrDate(minRecuFrDt, field.THIS_MM_RECU_FR_DT2);
      errChk = examInner2();
      if (checkingErr(errChk)) {
        return -1;
      }

      examDetail2();
      setMinOrMaxYoyangDt(172, rt, field.THIS_MM_RECU_FR_DT2, field.IPAT_DD_CNT1,
          field.VST_DT1);
    } else {
      errBean[0].setErrCmmt("상병내역 부재오류");
      errBean[0].setErrTxt(CExamMsgList.getErrText(554));
      CEcom.insertDocErr(errBean[0], -1);
      return -1;
    }

    setProgress(fInfos[0].byteLine.length);
    return 0;
  }

  public int examSpec3() {
    // Called only for its recorded error; the result does not stop this line from being processed.
    if (!checkMandatoryContentExamMethod()) {
    }

    // 진료내역인 경우 청구번호 + 명세서 일련번호가 연속되지 않으면 행번호를 01로 re-사건별 행번호
    // 때문에
    if (!(field.DMD_NO3 + field.SPEC_NO3).equals(CEcom.arrCp(fInfos[0].byteLine, 0, 15)))
      chkRowNoCnt3 = 1;
    else
      chkRowNoCnt3 += 1;

    // Slicing comes after the row-counter update because that update compared the previous 'C'
    // line's DMD_NO3+SPEC_NO3 with this line's first 15 bytes; three 'C' lines of one statement
    // get counts 1, 2 and 3.
    errChk = setRowData3(fInfos[0].byteLine);
    if (checkingErr(errChk)) {
      return -1;
    }

    // 진료내역인 경우 청구번호, 명세서 일련번호로만 연결한다.
    if ((field.DMD_NO3).equals(field.DMD_NO1) && (field.SPEC_NO3).equals(field.SPEC_NO1)) {
      errChk = examInner3();
      if (checkingErr(errChk)) {
        return -1;
      }

      examDetail3();
    } else {
      errBean[0].setErrCmmt("진료내역 부재오류");
      errBean[0].setErrTxt(CExamMsgList.getErrText(555));
      CEcom.insertDocErr(errBean[0], -1);
      return -1;
    }

    setProgress(fInfos[0].byteLine.length);

    return 0;
  }

  public int examSpec4() {
    // Called only for its recorded error; processing of the prescription line continues regardless
    // of the result.
    if (!checkMandatoryContentExamMethod()) {
    }

    // 청구번호 + 명세서 일련번호가 연속되지 않거나, 처방전교부번호가 연속되지 않으면 각 행번호를 01로
    // re-사건별 행번호 때문에
    if (!(field.DMD_NO4 + field.SPEC_NO4).equals(CEcom.arrCp(fInfos[0].byteLine, 0, 15)))
      chkRowNoCnt4 = 1;
    else {
      // Within one statement the counter continues only while the grant number at 16-28 stays the
      // same; a new grant number restarts it at 1.
      if (field.PRSCP_GRANT_NO4.equals(CEcom.arrCp(fInfos[0].byteLine, 16, 13)))
        chkRowNoCnt4 += 1;
      else
        chkRowNoCnt4 = 1;
    }

    errChk = setRowData4(fInfos[0].byteLine);
    if (checkingErr(errChk)) {
      return -1;
    }

    // 청구번호, 명세서 일련번호가 같아야 연결한다.
    if ((field.DMD_NO4).equals(field.DMD_NO1) && (field.SPEC_NO4).equals(field.SPEC_NO1)) {

      errChk = examCross4();
      if (checkingErr(errChk)) {
        return -1;
      }

      errChk = examInner4();
      if (checkingErr(errChk)) {
        return -1;
      }

      examDetail4();
    } else {
      errBean[0].setErrCmmt("처방내역 부재오류");
      errBean[0].setErrTxt(CExamMsgList.getErrText(557));
      CEcom.insertDocErr(errBean[0], -1);
      return -1;
    }

    setProgress(fInfos[0].byteLine.length);

    // Runs after the line passed its checks, with the grant number just sliced.
    CEcom.setMprscCnt(nFormCd, dmd.insurerCd, minRecuFrDt, field.YOYANG_KIHO1, field.PRSCP_GRANT_NO4,
        this);

    return 0;
  }

  public int examSpec5() {
    // Called only for its recorded error; the special-description line is still sliced and
    // checked.
    if (!checkMandatoryContentExamMethod()) {
    }

    errChk = setRowData5(fInfos[0].byteLine);
    if (checkingErr(errChk)) {
      return -1;
    }

    // A special-description line not linked to the current general record records error text 558
    // and stops the scan.
    if ((field.DMD_NO5).equals(field.DMD_NO1) && (field.SPEC_NO5).equals(field.SPEC_NO1)) {

      errChk = examCross5();
      if (checkingErr(errChk)) {
        return -1;
      }

      examDetail5();
    } else {
      errBean[0].setErrCmmt("특정내역 부재오류");
      errBean[0].setErrTxt(CExamMsgList.getErrText(558));
      CEcom.insertDocErr(errBean[0], -1);
      return -1;
    }

    setProgress(fInfos[0].byteLine.length);

    return 0;
  }

  /**
   * @Method Name : examDetail
   * @Method Description : 상세항목점검
   * @Return Type : void
   */
  public void examDetail() {
    // 청구번호
    CEcom.checkBlankDate(field.DMD_NO1, "청구번호", 0, 6, errBean[0]);
    // 명세서일련번호
    CEcom.checkSpecNo(field.SPEC_NO1, "명세서일련번호", errBean[0]);
    // 서식번호
    checkItemFromList(field.FOM_NO1, 1, "formNo", "서식번호", errBean[0]);

    // 요양(의료급여)기관기호
    CEcom.checkBlankLength(field.YOYANG_KIHO1, CEcom.getYoyangOrMaidMsg(yPayOrMaidFlag, "요양기관기호",
        "의료급여기관기호"), 8, errBean[0]);
    // 청구사무소기호, 의료급여종별구분
    CEcom.checkCode02_01$02$03Error(dtgtType, dmd.insurerCd, field.OFC_KIHO1, field.MAID_CL1,
        errBean[0]);
    // 환자주민번호, 발급자성명, 발급번호
    CEcom.checkCode02_08Error(dmd.insurerCd, field.PAT_JNO1, field.ISUD_NM1, field.DC_NO1, errBean[0]);

    // The medical-aid class is checked against its list only for medical-aid forms (flag 2).
    if (yPayOrMaidFlag == 2) {// 의료급여
      // 의료급여 종별구분코드
      checkItemFromList(field.MAID_CL1, 1, "mAidClTp", "의료급여종별구분", errBean[0]);
    }

    // For a health-insurance outpatient form a blank fixed/rate code is allowed, and a filled one
    // must be in the "fxrtTp" list.
    if (yPayOrMaidFlag == 1 && iPatOrOpatFlag == 2) {
      if (!CEcom.isBlank(field.FXRT_TP1))
        checkItemFromList(field.FXRT_TP1, 1, "fxrtTp", "정액,정율구분", errBean[0]);
    }
    // Forms H120 and H130 check a filled fixed/rate code against the separate "fxrtTpLrecu" list;
    // a form that also meets the condition above is checked against both lists.
    if ("H120".equals(field.FOM_NO1) || "H130".equals(field.FOM_NO1)) {
      if (!CEcom.isBlank(field.FXRT_TP1)) {
        checkItemFromList(field.FXRT_TP1, 1, "fxrtTpLrecu", "정액,정율구분",
            errBean[0]);
      }
    }
    // 정액정율구분
    if ("P020".equals(field.FOM_NO1) || "P030".equals(field.FOM_NO1)) {
      if (!CEcom.isBlank(field.FXRT_TP1)) {
        checkItemFromList(field.FXRT_TP1, 1, "fxrtTp", "정액,정율구분", errBean[0]);
      }
    }

    // 환자분류코드
    checkItemFromList(field.PAT_DIV_CD1, 1, "patDivCd", "환자분류코드", errBean[0]);

    // 질병군번호
    CEcom.checkExceptBlankLength(field.DRG_NO1, "질병군번호", 6, errBean[0]);

    // The claim-type code is optional; only when it is filled are the code and its dependent
    // fields checked.
    if (!CEcom.isBlank(field.DMD_TP_CD1)) {
      // 청구구분코드
      checkItemFromList(field.DMD_TP_CD1, 1, "dmdTpCd", "청구구분 코드", errBean[0]);
      // Codes "1", "2" and "3" each require a numeric receipt number and a valid statement serial.
      if (field.DMD_TP_CD1.equals("2") || field.DMD_TP_CD1.equals("1")) {
        CEcom.checkBlankNumber(field.DMD_TP_RCV_NO1, "청구구분 접수번호", errBean[0]);
        CEcom.checkSpecNo(field.DMD_TP_SPEC_NO1, "청구구분 명세서일련번호", errBean[0]);
      } else if (field.DMD_TP_CD1.equals("3")) {
        CEcom.checkBlankNumber(field.DMD_TP_RCV_NO1, "청구구분 접수번호", errBean[0]);
        CEcom.checkSpecNo(field.DMD_TP_SPEC_NO1, "청구구분 명세서일련번호", errBean[0]);
      }

      // Only code "1" also requires a valid reason code.
      if (field.DMD_TP_CD1.equals("1"))
        CEcom.checkCode28_03Error(field.DMD_TP_RS_CD1, errBean[0]);
    }

    // 요양급여일수
    CEcom.checkBlankNumber(field.YPAY_DD_CNT1, "요양급여일수", errBean[0]);

    // 입원(총내원)일수
    CEcom.checkBlankNumber(field.IPAT_DD_CNT1, "입원(총내원)일수", errBean[0]);

    // 요양급여비용총액
    CEcom.checkBlankNumber(field.RPE_TAMT1, "요양급여비용총액", errBean[0]);

    // 본인일부부담금
    CEcom.checkBlankNumber(field.SPART_BR_AMT1, "본인일부부담금", errBean[0]);

    // 본인부담상한액초과금
    if (!CEcom.isBlankZero(field.SBRDN_MX_AMT_EC_AMT1))
      CEcom.checkBlankNumber(field.SBRDN_MX_AMT_EC_AMT1, "본인부담상한액초과금", errBean[0]);

    // 청구액(총액)
    CEcom.checkBlankNumber(field.DMD_AMT1, "청구액", errBean[0]);

    // 장애인의료비
    if (yPayOrMaidFlag == 2 && ("6".equals(field.MAID_CL1) || "8".equals(field.MAID_CL1)))
      CEcom.checkBlankNumber(field.HNDPME_AMT1, "장애인의료비", errBean[0]);
    // On health-insurance forms the disabled-person medical cost is checked only when the
    // statement type code is "F"; on medical aid it is checked for classes "6" and "8" just above.
    if (yPayOrMaidFlag == 1 && (field.OFNJ_ETC_TP1).equals("F"))
      CEcom.checkBlankNumber(field.HNDPME_AMT1, "장애인의료비", errBean[0]);

    // 신포괄수가
    CEcom.checkExceptBlankNumber(field.DRG_MDFEE1, "신포괄수가", errBean[0]);

    // 행위별총진료비
    CEcom.checkExceptBlankNumber(field.ACT_TAMT1, "행위별총진료비", errBean[0]);

    // 신포괄요양급여비용총액
    CEcom.checkExceptBlankNumber(field.NDRG_YPAY_TAMT1, "신포괄요양급여비용총액", errBean[0]);

  }

  /**
   * Field checks for a diagnosis record, plus the counters and main-diagnosis code that the
   * post-block and statement-wide checks read later.
   */
  public void examDetail2() {
    // 청구번호
    CEcom.checkBlankDate(field.DMD_NO2, "청구번호", 0, 6, errBean[0]);

    // 명세서일련번호
    CEcom.checkSpecNo(field.SPEC_NO2, "명세서일련번호", errBean[0]);

    // 상병분류구분
    checkItemFromList(field.SICK_DIV_TP2, 2, "sickDivTp", "상병분류구분", errBean[0]);

    // 상병기호 점검
    CEcom.checkCode04_04Error(nFormCd, field.YOYANG_KIHO1, "", field.SICK_DIV_KIHO2,
        field.THIS_MM_RECU_FR_DT2, minRecuFrDt, field.IPAT_DD_CNT1, errBean[0]);
    // 주상병 : 진료과목, 당월요양개시일
    if (field.SICK_DIV_TP2.equals("1")) {
      // Only a main diagnosis (classification "1") updates mainSickKiho, which checkCode15_07Error
      // uses when the statement is settled.
      mainSickKiho = field.SICK_DIV_KIHO2;
      CEcom.checkCode04_05Error(field.YOYANG_KIHO1, field.DIAG_SBJT2, CEcom
          .parseLong(field.THIS_MM_RECU_FR_DT2), mainSickKiho, errBean[0]);
    }
    // 진료과목
    if (!CEcom.isBlank(field.DIAG_SBJT2)) {
      // The subject-code list follows the form's medical or dental flag; with flag 0 neither list
      // is checked.
      if (mdOrDtFlag == 1) {
        checkItemFromList(field.DIAG_SBJT2, 2, "dgSbjtMd", "진료과목", errBean[0]);
      }

      if (mdOrDtFlag == 2) {
        checkItemFromList(field.DIAG_SBJT2, 2, "dgSbjtDt", "진료과목", errBean[0]);
      }

      // The internal-medicine subspecialty is checked only for subject "01", and only when it is
      // filled.
      if (field.DIAG_SBJT2.equals("01")) {
        // 진료과목이 내과일때 검사한다.
        if (!CEcom.isBlank(field.IFLD_DTL_SBJT2))
          checkItemFromList(field.IFLD_DTL_SBJT2, 2, "iFldDtlSbjc",
              "내과세부전문과목", errBean[0]);
      }

    }

    if (!CEcom.isBlank(field.THIS_MM_RECU_FR_DT2)) {
      // 당월요양개시일(내원일자)
      CEcom.checkBlankDate(field.THIS_MM_RECU_FR_DT2, "당월요양개시일(내원일자)", errBean[0]);
    }

    if (mdOrDtFlag == 2) { // 치과인경우 치식구분 체크
      CEcom.checkDentalType(field.DT_FOR_TP_RUP2, "치식구분 우상", errBean[0]);
      CEcom.checkDentalType(field.DT_FOR_TP_LUP2, "치식구분 좌상", errBean[0]);
      CEcom.checkDentalType(field.DT_FOR_TP_RLW2, "치식구분 우하", errBean[0]);
      CEcom.checkDentalType(field.DT_FOR_TP_LLW2, "치식구분 좌하", errBean[0]);
    }

    // 주상병 건수
    if ((field.SICK_DIV_TP2).equals("1"))
      sSickDivTpCnt++;

    // setRelatedSickSym receives this so the diagnosis data is kept on the checker for the
    // statement-wide checks.
    CEcom.checkCode08_02Error(field.THIS_MM_RECU_FR_DT2, errBean[0]);
    CEcom.setRelatedSickSym(field.SICK_DIV_KIHO2, field.DIAG_SBJT2, field.THIS_MM_RECU_FR_DT2, this);

    // 10_10 점검 대상 상병 건수
    if (CEcom.isSickSym10_10(field.SICK_DIV_TP2, field.SICK_DIV_KIHO2)) {
      // This count is passed to checkCode10_10Error when the statement is settled.
      nCnrBrnRateIntrtCdCnt++;
    }
  }

  /**
   * Field checks for a treatment-detail record, plus sums and remembered codes used when the
   * statement is settled.
   */
  public void examDetail3() {
    // Visit frequency is recorded before the field checks, from the code type and quantity fields
    // as sliced.
    CEcom.setVistFreq(nFormCd, field.CD_TP3, field.DD_MDQTY_MDC_CNT3, field.TOT_MDC_DT_CNT3, this);

    // 청구번호
    CEcom.checkBlankDate(field.DMD_NO3, "청구번호", 0, 6, errBean[0]);

    // 명세서일련번호
    CEcom.checkSpecNo(field.SPEC_NO3, "명세서일련번호", errBean[0]);

    // 항번호
    checkItemFromList(field.HANG_NO3, 3, "hangNo", "항번호", errBean[0]);

    // 목번호
    CEcom.checkBlank(field.MOK_NO3, "목번호", errBean[0], -1);

    // 줄번호
    CEcom.checkLineNo(field.LINE_NO3, "줄번호", errBean[0]);

    // 코드구분
    checkItemFromList(field.CD_TP3, 3, "cdTp", "진료내역 코드구분", errBean[0]);

    // 코드
    CEcom.checkBlank(field.CODE3, "진료내역 코드", errBean[0], -1);

    // 단가
    CEcom.checkBlankNumber(field.UN_PRC3, "단가", errBean[0]);

    // 1일투약량,투약(실시)횟수
    CEcom.checkBlankNumber(field.DD_MDQTY_MDC_CNT3, "1일 투약량, 투약(실시)횟수", errBean[0]);

    // 총투여일수,실시횟수
    CEcom.checkBlankNumber(field.TOT_MDC_DT_CNT3, "총투여일수,실시횟수", errBean[0]);

    // 1회 투약량
    CEcom.checkBlankNumber(field.ONCE_MDQTY3, "1회 투약량", errBean[0]);

    // 금액
    CEcom.checkBlankNumber(field.AMT3, "금액", errBean[0]);

    // 항번호, 목번호, 금액 : 별도 항/목으로 관리되는 항목에 대한 합계금액을 구한다.
    if ((field.HANG_NO3).equals("S ")) {
      // The item value "S " carries a trailing space because the item field is two bytes wide;
      // these sums and the special-material sum below feed checkCode60_04Error.
      if ("01".equals(field.MOK_NO3)) { // CT
        totSpcCtAmt += CEcom.parseLong(field.AMT3);
      } else if ("02".equals(field.MOK_NO3)) { // MRI
        totSpcMriAmt += CEcom.parseLong(field.AMT3);
      } else if ("03".equals(field.MOK_NO3)) { // PET
        totSpcPetAmt += CEcom.parseLong(field.AMT3);
      }
    }
    // Special-material amounts are summed by a separate test on form, insurer, item, code type and
    // code, so an amount may be counted here and in a sum above.
    if (CEcom.isSpcMatSpec(nFormCd, dmd.insurerCd, field.HANG_NO3, field.CD_TP3, field.CODE3)) {
      totSpcMatAmt += CEcom.parseLong(field.AMT3);
    }

    // 보상률
    CEcom.checkBlankNumber(field.INDEM3, "보상률", errBean[0]);

    // 변경일
    CEcom.checkExceptBlankDate(field.CHG_DAY3, "변경일", errBean[0]);

    // Tooth positions on treatment lines are checked only for dental forms with item "08".
    if (mdOrDtFlag == 2 && "08".equals(field.HANG_NO3)) { // 치과인경우 치식구분 체크
      CEcom.checkDentalType(field.DT_FOR_TP_RUP3, "치식구분 우상", errBean[0]);
      CEcom.checkDentalType(field.DT_FOR_TP_LUP3, "치식구분 좌상", errBean[0]);
      CEcom.checkDentalType(field.DT_FOR_TP_RLW3, "치식구분 우하", errBean[0]);
      CEcom.checkDentalType(field.DT_FOR_TP_LLW3, "치식구분 좌하", errBean[0]);
    }

    // 13_04 점검용 코드 기억
    CEcom.setCheckCode13_04(field.CODE3, this);

    // 치과처치단계 점검용 코드 목록 저장
    CEcom.savetDivCDListForPrfcDentrStepCd(field.HANG_NO3, field.CD_TP3, field.CODE3, this);
  }

  /**
   * Field checks for a prescription record; the grant number is validated here and compared with
   * the start date in examCross4.
   */
  public void examDetail4() {
    // 청구번호
    CEcom.checkBlankDate(field.DMD_NO4, "청구번호", 0, 6, errBean[0]);

    // 명세서 일련번호
    CEcom.checkSpecNo(field.SPEC_NO4, "명세서일련번호", errBean[0]);

    // 처방전교부번호
    CEcom.checkPrscpGrantNo(field.PRSCP_GRANT_NO4, "처방전발급번호", errBean[0]);

    // 처방일수
    CEcom.checkBlankNumber(field.PRSC_DT_CNT4, "처방일수", errBean[0]);

    // 줄번호
    CEcom.checkLineNo(field.LINE_NO4, "줄번호", errBean[0]);

    // 코드구분
    checkItemFromList(field.CD_TP4, 4, "cdTp", "처방내역 코드구분", errBean[0]);

    // 코드
    CEcom.checkBlank(field.CODE4, "처방내역 코드", errBean[0], -1);

    // 1회 투약량
    CEcom.checkBlankNumber(field.ONE_MDQTY4, "1회 투약량", errBean[0]);

    // 1일 투여횟수
    CEcom.checkBlankNumber(field.DD_MDC_CNT4, "1일 투여횟수", errBean[0]);

    // 총투약일수
    CEcom.checkBlankNumber(field.TOT_MDC_DT_CNT4, "총투약일수", errBean[0]);
  }

  /**
   * Field checks for a special-description record, plus the calls that store its content on the
   * checker for the statement-wide checks.
   */
  public void examDetail5() {
    // 청구번호
    CEcom.checkBlankDate(field.DMD_NO5, "청구번호", 0, 6, errBean[0]);

    // 명세서 일련번호
    CEcom.checkSpecNo(field.SPEC_NO5, "명세서일련번호", errBean[0]);

    // 발생단위구분
    checkItemFromList(field.OCUR_UN_TP5, 5, "ocurUnitTp", "발생단위구분", errBean[0]);

    // The grant number is checked only for occurrence units "3" and "4".
    if (field.OCUR_UN_TP5.equals("3") || field.OCUR_UN_TP5.equals("4"))
      // 처방전교부번호
      CEcom.checkPrscpGrantNo(field.PRSCP_GRANT_NO5, "특정내역 처방전발급번호", errBean[0]);

    // 줄번호
    CEcom.checkExceptBlankNumber(field.LINE_NO5, "특정내역 줄번호", errBean[0]);

    // 특정내역구분코드
    CEcom.checkBlank(field.SPC_DESC_TP5, "특정내역구분", errBean[0], -1);

    // The description is stored on the checker before its content is validated, so it is kept even
    // when checkSpecDesc records an error.
    CEcom.setSpecDescList(field.OCUR_UN_TP5, field.SPC_DESC_TP5, field.SPC_DESC5, this);

    // 특정내역
    CEcom.checkSpecDesc(field.SPC_DESC5, "특정내역", field.SPC_DESC_TP5, errBean[0]);

    CEcom.setSpcDescCode(field.OCUR_UN_TP5, field.LINE_NO5, field.SPC_DESC_TP5, field.SPC_DESC5, this);

    // Passes the general record's amounts together with this description, so the general record
    // must already be sliced for this statement.
    CEcom.setFluCount(CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.RPE_TAMT1), CEcom
        .parseLong(field.DMD_AMT1), CEcom.parseLong(field.SPART_BR_AMT1), field.OFNJ_ETC_TP1,
        dmd.insurerCd, field.SPC_DESC_TP5, field.SPC_DESC5, this);
  }

  /**
   * @Method Name : examInner1
   * @Method Description : 일반내역 내부점검
   * @Return Type : int
   */
  public int examInner1() {
    // 명세서일련번호 순서
    errChk =
        checkTwoItemsCompare(508, field.SPEC_NO1, "" + chkSpecNoCnt, "명세서일련번호 순서 오류",
            errBean[0]);
    if (checkingErr(errChk))
      return -1;

    // The side is fixed by the first statement's form; for example, an inpatient first form sets
    // 1, and a later outpatient form gives 2, which records a "not separated" error without
    // stopping the scan.
    if (iPatOrOpat == 0) {
      iPatOrOpat = getIpatOrOpat(field.FOM_NO1);
    } else if (getIpatOrOpat(field.FOM_NO1) != iPatOrOpat) {
      errBean[0].setErrCmmt("입원, 외래 진료분 미분리 청구");
      errBean[0].setErrTxt(field.FOM_NO1);
      CEcom.insertDocErr(errBean[0], -1);
    }

    // 사업장부담금, 장애인의료비
    CEcom.checkCode60_02Error(dmd.insurerCd, field.MAID_CL1, CEcom.parseLong(field.SB_AMT1), CEcom
        .parseLong(field.HNDPME_AMT1), errBean[0]);
    // 요양급여비용총액, 본인부담상한액초과금
    CEcom.checkCode60_15Error(dmd.insurerCd, field.MAID_CL1, CEcom.parseLong(field.RPE_TAMT1), CEcom
        .parseLong(field.SBRDN_MX_AMT_EC_AMT1), "", errBean[0]);
    // 본인일부부담금, 본인부담상한액초과금, 환자본인부담금, 명세서구분기호
    CEcom.checkCode60_24Error(field.OFNJ_ETC_TP1, CEcom.parseLong(field.SPART_BR_AMT1), CEcom
        .parseLong(field.SBRDN_MX_AMT_EC_AMT1), CEcom.parseLong(field.SPT_AMT1), errBean[0]);
    // 본인일부부담금, 본인부담상한액초과금
    CEcom.checkCode60_30Error(dmd.insurerCd, CEcom.parseLong(field.SPART_BR_AMT1), CEcom
        .parseLong(field.SBRDN_MX_AMT_EC_AMT1), errBean[0]);

    CEcom.checkCode78_08Error(dmd.insurerCd, field.MAID_CL1, nForm, errBean[0]);

    // 장애인의료비
    CEcom.checkCode78_10Error(dmd.insurerCd, yPayOrMaidFlag, freeMaclCd, field.MAID_CL1, CEcom
        .parseLong(field.HNDPME_AMT1), errBean[0]);

    // 사업장부담금
    CEcom.checkCode92_03$04Error(freeMaclCd, nForm, field.MAID_CL1, dmd.iMaidType, CEcom
        .parseLong(field.SB_AMT1), errBean[0]);

    return 0;
  }

  /**
   * Diagnosis records have no inner checks, so this always returns 0 and examSpec2 continues.
   */
  public int examInner2() {
    return 0;
  }

  /**
   * Checks the item/sub-item pairing and the line-number order (a failure stops the scan), then
   * advances the upper-limit counters and runs the fixed/rate rule.
   */
  public int examInner3() {
    // 항번호, 목번호 연결
    CEcom.checkClauseCdMokCdLinkError(nFormCd, field.HANG_NO3, field.MOK_NO3, codeList, errBean[0]);

    // 줄번호 순서
    errChk = checkTwoItemsCompare(524, field.LINE_NO3, "" + chkRowNoCnt3, "줄번호 순서 오류",
        errBean[0]);
    if (checkingErr(errChk))
      return -1;

    // 상한대상금액
    freeDgmMxDfamtCnt = CEcom.checkCode79_05Error(dmd.insurerCd, field.MAID_CL1, nFormCd,
        field.LINE_NO3, CEcom.parseLong(field.DGM_MX_DF_AMT_TAMT1), CEcom
            .parseLong(field.DGM_MX_DF_AMT3), freeDgmMxDfamtCnt);

    vWclauseDgmMxDfamtCnt = CEcom.checkCode79_06Error(dmd.insurerCd, field.OFNJ_ETC_TP1, nFormCd,
        field.HANG_NO3, field.LINE_NO3, CEcom.parseLong(field.DGM_MX_DF_AMT3),
        vWclauseDgmMxDfamtCnt);

    // 정액정율구분, 항, 목, 총투여일수
    CEcom.checkCode98_17Error(field.FXRT_TP1, field.HANG_NO3, CEcom.parseInt(field.MOK_NO3), CEcom
        .parseInt(field.TOT_MDC_DT_CNT3), errBean[0]);

    return 0;
  }

  public int examInner4() {
    return 0;
  }

  public int examInner5() {
    return 0;
  }

  /**
   * @Method Name : examCross1
   * @Method Description : 상세항목 연결점검
   * @Return Type : int
   */
  public int examCross1() {
    // 청구번호
    errChk =
        checkTwoItemsCompare(507, dmd.dField.DMD_NO, field.DMD_NO1, "청구번호 연결오류", errBean[0]);
    if (checkingErr(errChk))
      return -1;

    // Medical forms need header treatment type "1" and dental forms "2"; with flag 0 neither
    // comparison runs and errChk keeps the 0 from the demand-number check.
    if (mdOrDtFlag == 1)
      errChk = checkTwoItemsCompare(525, dmd.dField.DIAG_TP, "1",
          "청구서 진료구분 명세서 서식불일치", errBean[0]);
    else if (mdOrDtFlag == 2)
      errChk = checkTwoItemsCompare(525, dmd.dField.DIAG_TP, "2",
          "청구서 진료구분 명세서 서식불일치", errBean[0]);
    if (checkingErr(errChk))
      return -1;

    // 청구서, 명세서 요양급여/의료급여 구분
    checkTwoItemsCompare(529, dmd.yPayOrMaidFlag + "", yPayOrMaidFlag
        + "", "청구서,명세서 요양급여, 의료급여 불일치", errBean[0]);

    // 명세서서식번호, 진료형태
    CEcom.checkCode01_14Error(field.FOM_NO1, dmd.dField.DIAG_FOM, codeList, errBean[0]);

    // 보험기관코드, 청구형태구분코드
    CEcom.checkCode21_07Error(dmd.insurerCd, field.DMD_TP_CD1, errBean[0]);

    // 보험기관코드, 명세서구분기호
    CEcom.checkCode26_06Error(dmd.insurerCd, field.OFNJ_ETC_TP1, errBean[0]);

    // 청구형태구분코드
    CEcom.checkCode30_02Error(field.DMD_TP_CD1, dmd.dField.DMD_TP, codeList, errBean[0]);

    return 0;
  }

  public int examCross2() {
    return 0;
  }

  /**
   * Checks the prescription grant number against the form and the statement's start date; always
   * returns 0.
   */
  public int examCross4() {
    // 처방전교부번호
    CEcom.checkCode23_09Error(nFormCd, minRecuFrDt, field.PRSCP_GRANT_NO4, errBean[0]);
    return 0;
  }

  /**
   * Checks the special description against the insurer, start date and statement type; always
   * returns 0.
   */
  public int examCross5() {
    // 특정내역, 보험기관코드, 최초요양개시일자, 명세서구분기호
    CEcom.checkCode15_08Error(field.SPC_DESC_TP5, field.SPC_DESC5, dmd.insurerCd,
        CEcom.parseLong(minRecuFrDt), field.OFNJ_ETC_TP1, errBean[0]);
    return 0;
  }

  /**
   * @Method Name : examRelatedOneSpecSeqNo
   * @Method Description : 관련된 특정 명세서에 대한 연결점검
   * @Return Type : int
   */
  public int examRelatedOneSpecSeqNo() {
    String lnNo = errBean[0].getRecLnNo();

    errBean[0].setRecLnNo("" + gnlLineNo);
    // specDesc is built first because several of the following checks take it as input.
    CEcom.setSpecDesc(dmd.insurerCd, minRecuFrDt, this);
    CEcom.checkCode10_06$08Error(freeMaclCd, dmd.insurerCd, specDesc, field.PAT_NM1, field.ISUD_NM1,
        errBean[0]);

    CEcom.checkCode10_09Error(dmd.insurerCd, field.OFNJ_ETC_TP1, field.PAT_DIV_CD1, field.FXRT_TP1,
        field.YPAY_DD_CNT1, this, errBean[0]);

    CEcom.checkCode10_10Error(freeMaclCd, nFormCd, dmd.insurerCd, minRecuFrDt, sbrdnAdptType,
        nCnrBrnRateIntrtCdCnt, rareIntrtDiseSpcDesc_occurUnitType1, errBean[0]);
    CEcom.checkCode10_11$12$13Error(dmd.insurerCd, field.PAT_JNO1, field.DMD_TP_CD1, this, errBean[0]);

    CEcom.checkCode11_05$06$09Error(dmd.nYoyangKihoType, dmd.dField.YOYANG_KIHO, minRecuFrDt,
        field.OFNJ_ETC_TP1, field.DMD_TP_CD1, field.DMD_TP_FST_IPAT_FR_DT1, dmd.insurerCd,
        freeMaclCd, nFormCd, field.IPAT_DD_CNT1, "", "", errBean[0]);

    CEcom.checkCode13_01Error(injOutPryFactor, minRecuFrDt, nFormCd, errBean[0]);
    CEcom.checkCode13_04Error(nFormCd, dmd.insurerCd, this, errBean[0]);

    CEcom.checkCode15_07Error(field.OFNJ_ETC_TP1, dmd.insurerCd, CEcom.parseLong(minRecuFrDt), nFormCd,
        mainSickKiho, specDesc, errBean[0]);
    CEcom.checkCode16_01$03Error(field.DMD_TP_CD1, field.IPAT_DD_CNT1, field.YPAY_DD_CNT1,
        dmd.insurerCd, field.OFNJ_ETC_TP1, field.PAT_JNO1, this, errBean[0]);
    CEcom.checkCode16_02Error(field.DMD_TP_CD1, field.YPAY_DD_CNT1, dmd.insurerCd, field.OFNJ_ETC_TP1,
        field.PAT_JNO1, this, errBean[0]);

    CEcom.checkCode24_01$02$03Error(freeMaclCd, nFormCd, field.YOYANG_KIHO1, field.IPAT_DD_CNT1,
        field.PAT_JNO1, field.DMD_TP_CD1, this, errBean[0]);
    CEcom.checkCode26_03$09Error(nFormCd, dmd.insurerCd, minRecuFrDt, field.IPAT_DD_CNT1,
        field.OFNJ_ETC_TP1, specDesc, field.PAT_JNO1, field.MAID_CL1, field.DMD_TP_CD1, errBean[0]);
    CEcom.checkCode26_10Error(dmd.insurerCd, specDesc, minRecuFrDt, field.IPAT_DD_CNT1,
        field.OFNJ_ETC_TP1, field.MAID_CL1, nFormCd, liMt014, errBean[0]);

    CEcom.checkCode28_02Error(field.DMD_TP_CD1, field.DMD_TP_FST_IPAT_FR_DT1, minRecuFrDt,
        injOutPryFactor, errBean[0]);
    CEcom.checkCode34_02$04Error(dmd.dField.DIAG_FOM, field.MAID_CL1, nFormCd, minRecuFrDt,
        dmd.dField.DIAG_YEAR_MONTH, dmd.dField.DMD_UNIT_TP, field.VST_DT1, errBean[0]);

    CEcom.checkCode90_06Error(freeMaclCd, minRecuFrDt, dmd.insurerCd, this, errBean[0]);
    CEcom.checkCode38_01$02Error(freeMaclCd, nFormCd, minRecuFrDt, field.IPAT_DD_CNT1, dmd.insurerCd,
        field.MAID_CL1, field.PAT_JNO1, dmd.dField.YOYANG_KIHO, field.DMD_TP_FST_IPAT_FR_DT1,
        field.OFNJ_ETC_TP1, field.FXRT_TP1, field.PAT_DIV_CD1, field.DMD_TP_CD1, errBean[0], this);

    CEcom.checkCode60_01Error(freeMaclCd, field.YOYANG_KIHO1, nFluCount, dtgtType, field.DMD_TP_CD1,
        CEcom.parseLong(field.DMD_AMT1), CEcom.parseInt(field.YPAY_DD_CNT1), dmd.insurerCd,
        nFormCd, minRecuFrDt, injOutPryFactor, CEcom.parseLong(field.DAMT_TAMT1), mprscCnt,
        CEcom.parseLong(field.RPE_TAMT1), field.OFNJ_ETC_TP1, field.MAID_CL1, dmd.dField.DMD_FOM_VER, this, errBean[0]);

    CEcom.checkCode60_03Error(freeMaclCd, dmd.insurerCd, nFormCd, CEcom.parseLong(field.DAMT_TAMT1),
        CEcom.parseLong(field.RPE_TAMT1), CEcom.parseLong(field.PVA_DMD_AMT1), minRecuFrDt,
        injOutPryFactor, CEcom.parseLong(field.SPART_BR_AMT1), CEcom.parseLong(field.DMD_AMT1),
        field.OFNJ_ETC_TP1, field.YOYANG_KIHO1, "", errBean[0]);
    CEcom.checkCode60_05Error(freeMaclCd, nFluCount, CEcom.parseLong(field.DMD_AMT1), CEcom
        .parseLong(field.SPART_BR_AMT1), dtgtType, field.DMD_TP_CD1, CEcom
        .parseInt(field.IPAT_DD_CNT1), field.OFNJ_ETC_TP1, mprscCnt, nFormCd, dmd.insurerCd,
        CEcom.parseLong(minRecuFrDt), injOutPryFactor, field.DMD_TP_RCV_NO1,
        field.DMD_TP_SPEC_NO1, liMt038, errBean[0]);
    CEcom.checkCode60_18Error(CEcom.parseLong(field.SPART_BR_AMT1), 0l, field.OFNJ_ETC_TP1,
        field.MAID_CL1, this, errBean[0]);

    CEcom.checkCode60_04Error(freeMaclCd, nFormCd, CEcom.parseLong(field.RPE_TAMT1), totSpcCtAmt,
        totSpcMriAmt, totSpcPetAmt, totSpcMatAmt, CEcom.parseLong(field.THIS_MM_RECU_FR_DT2), "",
        errBean[0]);

    CEcom.checkCode60_23Error(CEcom.parseLong(field.PVA_DMD_AMT1), CEcom.parseLong(field.DAMT_TAMT1),
        CEcom.parseLong(field.DMD_AMT1), dmd.insurerCd, field.YOYANG_KIHO1, minRecuFrDt,
        field.OFNJ_ETC_TP1, field.DMD_TP_RCV_NO1, field.DMD_TP_SPEC_NO1, CEcom
            .parseLong(field.SPART_BR_AMT1), this, errBean[0]);

    CEcom.checkCode79Error(dmd.dField.SPEC_FOM_VER, nFormCd, CEcom
        .parseLong(field.DGM_MX_DF_AMT_TAMT1), CEcom.parseLong(field.PAT_YPAY_TAMT), CEcom
        .parseLong(field.RPE_TAMT1), field.DMD_TP_CD1, dmd.insurerCd, field.MAID_CL1,
        field.OFNJ_ETC_TP1, field.YOYANG_KIHO1, dmd.dField.DIAG_FOM, freeDgmMxDfamtCnt,
        vWclauseDgmMxDfamtCnt, CEcom.parseLong(minRecuFrDt), // 최초요양개시일자
        "",
        errBean[0]);

    CEcom.checkCode16_11Error(dmd.dField.DMD_UNIT_TP, nFormCd, CEcom.parseLong(minRecuFrDt),
        field.DMD_TP_CD1, field.VST_DT1, CEcom.parseInt(field.IPAT_DD_CNT1), injOutPryFactor,
        dmd.insurerCd, field.OFNJ_ETC_TP1, errBean[0]);
    CEcom.checkCode92_06Error(freeMaclCd, nFormCd, sbrdnAdptType, field.MAID_CL1, injOutPryFactor,
        CEcom.parseLong(minRecuFrDt), errBean[0]);

    CEcom.checkCode90_07Error(freeMaclCd, nFormCd, field.MAID_CL1, homeless_sbrdnAdptType, errBean[0]);

    errBean[0].setRecLnNo(lnNo);

    return 0;
  }

  /**
   * @Method Name : setProgress
   * @Method Description : Progressor의 % 변경 메소드
   * @Return Type : void
   * @param size
   */
  public void setProgress(int size) {
    // workSize may already hold the osType added by exam for the line; the sum is reported and
    // then cleared, so with osType 1 and a 326-byte line setPercent receives 327.
    workSize += size;
    ctl.statusBean.setPercent(workSize);
    ctl.setExamForm();
    workSize = 0;
  }

  /**
   * @Method Name : checkingErr
   * @Method Description : 점검 진행을 멈춰야 하는 오류인지 체크한다.
   * @Return Type : boolean
   * @param errIndex
   */
  public boolean checkingErr(int errIndex) {
    // Any nonzero code, positive or negative, counts as fatal; fatalErr is set here and never
    // cleared by this class.
    boolean retnValue = false;

    if (errIndex != 0) {
      fatalErr = true;
      retnValue = true;
    }
    return retnValue;
  }

  /**
   * @Method Name : restData
   * @Method Description : 남은 데이터 처리를 위한 메소드
   * @Return Type : void
   * @throws IOException
   */
  public void restData() throws IOException {
    // Passes the single file's state and error bean to insertRestData.
    insertRestData(fInfos[0], errBean[0]);
  }

  /**
   * @Method Name : insertRestData
   * @Method Description : 처리되지 않은 나머지 행을 오류로 기록
   * @Return Type : void
   * @param fInfo
   * @param errBean
   * @throws UnsupportedEncodingException
   */
  public void insertRestData(CExamFileInfo fInfo, DocErrBean errBean)
      throws UnsupportedEncodingException {

    // Records the current line and every remaining one as unprocessed data; the row count advances
    // only when another line exists, so each error carries the number of the line it shows.
    if (fInfo.strLine != null) {
      do {
        errBean.setErrCmmt("SAM파일 미처리 데이터 존재");
        fInfo.byteLine = fInfo.strLine.getBytes("8859_1");
        errBean.setErrTxt("미처리 데이터가 존재합니다."
            + "[" + CEcom.arrCp(fInfo.byteLine, 0, fInfo.byteLine.length) + "]");
        errBean.setRecLnNo("" + fInfo.rowCnt);
        CEcom.insertDocErr(errBean, -1);
        setProgress(fInfo.byteLine.length);
        fInfo.strLine = samDao.getLine(0);

        if (fInfo.strLine != null) {
          fInfo.rowCnt += 1;
          errBean.setRecLnNo("" + fInfo.rowCnt);
          workSize += osType;
        }
      } while (fInfo.strLine != null);
    }
  }

  /**
   * @Method Name : checkItemFromList
   * @Method Description : 코드 Map에 값이 들어있는지를 검사
   * @Return Type : void
   * @param itemStr
   * @param mapSeparator
   * @param subSeparator
   * @param errMsgCode
   * @param errBean
   */
  public void checkItemFromList(String itemStr, int mapSeparator, String subSeparator,
      String errMsgCode, DocErrBean errBean) {
    // Forwards unchanged to CEcom.checkItemFromList, which looks the value up in the code map
    // chosen by mapSeparator and subSeparator.
    CEcom.checkItemFromList(itemStr, mapSeparator, subSeparator, errMsgCode, errBean);
  }

  /**
   * @Method Name : checkTwoItemsCompare
   * @Method Description : 동일한 항목을 가진 두개를 비교하여 검사
   * @Return Type : int
   * @param itemKey
   * @param itemStr
   * @param itemStr2
   * @param errMsgCode
   * @param errBean
   */
  public int checkTwoItemsCompare(int itemKey, String itemStr, String itemStr2, String errMsgCode,
      DocErrBean errBean) {
    // Applies the comparison selected by itemKey and records an error on mismatch; only 507, 508,
    // 511, 524 and 525 return -1, while 509, 519 and 529 only record, and an unknown key is logged
    // and returns 0.
    int errChk = 0;

    switch (itemKey) {
      case 507 :// 서로연결시 값이 틀리다면
        if (!itemStr.equals(itemStr2)) {
          errBean.setErrCmmt(errMsgCode);
          errBean.setErrTxt(CExamMsgList.getErrText(507, itemStr));
          CEcom.insertDocErr(errBean, -1);
          errChk = -1;
        }
        break;
      case 508 :
        // When the expected count is "1" the serial must be 1, unless its parsed number is not
        // positive; otherwise it must equal the count, e.g. a count of "3" against a serial parsed
        // as 4 records the error and returns -1.
        if (itemStr2.equals("1")) {
          if (CEcom.parseInt(itemStr) != 1 && CEcom.parseIntSpecNo(itemStr) > 0) {
            errBean.setErrCmmt(errMsgCode);
            errBean.setErrTxt(itemStr);
            CEcom.insertDocErr(errBean, -1);
            errChk = -1;
          }
        } else {
          if (CEcom.parseInt(itemStr2) != CEcom.parseIntSpecNo(itemStr)
              && CEcom.parseIntSpecNo(itemStr) > 0) {
            errBean.setErrCmmt(errMsgCode);
            errBean.setErrTxt(itemStr);
            CEcom.insertDocErr(errBean, -1);
            errChk = -1;
          }
        }
        break;
      case 509 :
        // 앞의 값이 -1이 아니고 뒤의 값이 -1인 경우 크기를 비교한다.
        if (CEcom.parseInt(itemStr) != -1 && CEcom.parseInt(itemStr2) == -1) {
          if (CEcom.parseInt(itemStr) > CEcom.parseInt(itemStr2)) {
            errBean.setErrCmmt(errMsgCode);
            errBean.setErrTxt(CExamMsgList.getErrText(509, nFormCd, itemStr, itemStr2));
            CEcom.insertDocErr(errBean, -1);
          }
        }
        break;
      case 511 :// 청구서 문서 불일치
        if (CEcom.parseInt(itemStr) != CEcom.parseInt(itemStr2)) {
          // A fresh bean carrying only the demand number is used, so the count mismatch is not
          // tied to any line or statement.
          DocErrBean bean = new DocErrBean();
          bean.setDmdNo(errBean.getDmdNo());
          bean.setErrCmmt(errMsgCode);
          bean.setErrTxt(CExamMsgList.getErrText(511, itemStr, itemStr2));
          CEcom.insertDocErr(bean, -1);
          errChk = -1;
        }
        break;
      case 519 : // 의료급여종별구분, 장애의료비
        if (yPayOrMaidFlag == 2 && !"6".equals(itemStr2) && !"8".equals(itemStr2))
          if (CEcom.parseInt(itemStr) > 0) {
            errBean.setErrCmmt(errMsgCode);
            errBean.setErrTxt("의료급여종별구분(" + itemStr2 + "), 장애인의료비(" + itemStr + ")");
            CEcom.insertDocErr(errBean, -1);
          }
        break;
      case 524 :
        // Same rule as 508 but for line numbers, with the item and sub-item numbers of the current
        // treatment line included in the message.
        if (itemStr2.equals("1")) {
          if (CEcom.parseInt(itemStr) != 1 && CEcom.parseInt(itemStr) > 0) {
            errBean.setErrCmmt(errMsgCode);
            errBean.setErrTxt(CExamMsgList.getErrText(524, field.HANG_NO3, field.MOK_NO3,
                itemStr2, itemStr));
            CEcom.insertDocErr(errBean, -1);
            errChk = -1;
          }
        } else {
          if (CEcom.parseInt(itemStr2) != CEcom.parseInt(itemStr) && CEcom.parseInt(itemStr) > 0) {
            errBean.setErrCmmt(errMsgCode);
            errBean.setErrTxt(CExamMsgList.getErrText(524, field.HANG_NO3, field.MOK_NO3,
                itemStr2, itemStr));
            CEcom.insertDocErr(errBean, -1);
            errChk = -1;
          }
        }
        break;
      case 525 : // 진료구분
        if (!itemStr.equals(itemStr2)) {
          errBean.setErrCmmt(errMsgCode);
          errBean.setErrTxt("청구서 진료구분(" + itemStr + "), 명세서 (" + itemStr2 + ")");
          CEcom.insertDocErr(errBean, -1);
          errChk = -1;
        }
        break;
      case 529 :
        if (!itemStr.equals(itemStr2)) {
          errBean.setErrCmmt(errMsgCode);

          // The header flag decides the message: header "1" against statement "2" reads as health
          // insurance on the header and medical aid on the statement.
          if (Integer.parseInt(itemStr) == 1) {
            errBean.setErrTxt("청구서(요양급여), 명세서(의료급여)");
          } else {
            errBean.setErrTxt("청구서(의료급여), 명세서(요양급여)");
          }

          CEcom.insertDocErr(errBean, -1);
        }
        break;
      default :
        LOGGER.debug("두항목의잘못된 key 값:" + itemKey);
        break;
    }
    return errChk;
  }

  public int checkPayExam() {
    // Each header total is paired with the sum built over the 'A' lines, under form code "072";
    // the result of checkTotalPay is not used, and 0 is always returned.
    CEcom.checkTotalPay("072", this, dmd.totSptAmt, totSptAmt, dmd.totRpeTAmt, totRpeTAmt,
        dmd.totSpartBrAmt, totSpartBrAmt, dmd.totSbrdnMxamtEcAmt, totSbrdnMxamtEcAmt,
        dmd.totDmdAmt, totDmdAmt, dmd.totHndpMeAmt, totHndpMeAmt, dmd.totDiagAmt, totDiagTAmt,
        dmd.totPvaDmdAmt, totPvaDmdAmt, errBean[0]);
    return 0;
  }

  /**
   * @Method Name : getIpatOrOpat
   * @Method Description : 서식번호로 입원(1), 외래(2) 구분을 구한다.
   * @Return Type : int
   * @param itemStr
   */
  public int getIpatOrOpat(String itemStr) {
    // Returns -1 when the form number is in neither list, a value that examInner1 also treats as a
    // side of its own.
    int retnValue = -1;
    if (CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_CMINP_ARR, itemStr)) {
      retnValue = 1;
    } else if (CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_CMOP_ARR, itemStr)) {
      retnValue = 2;
    }
    return retnValue;
  }

  /**
   * @Method Name : setFlag
   * @Method Description : 각종 플래그 값을 설정
   * @Return Type : void
   */
  public void setFlag() {
    // 요양급여, 의료급여 구분플래그
    if (CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_YPAY_ARR_071, field.FOM_NO1)) {
      yPayOrMaidFlag = 1;
    } else if (CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_MAID_ARR_071, field.FOM_NO1)) {
      yPayOrMaidFlag = 2;
    } else {
      yPayOrMaidFlag = 0;
    }

    // 외래,입원플래그
    if (CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_CMINP_ARR_071, field.FOM_NO1)) {
      iPatOrOpatFlag = 1;
    } else if (CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_CMOP_ARR, field.FOM_NO1)) {
      iPatOrOpatFlag = 2;
    } else {
      iPatOrOpatFlag = 0;
    }

    // 의과,치과구분 플래그
    if (CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_MD_ARR_071, field.FOM_NO1)) {
      mdOrDtFlag = 1;

    } else if (CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_DT_ARR, field.FOM_NO1)) {
      mdOrDtFlag = 2;
    } else {
      mdOrDtFlag = 0;
    }

    // 서식코드
    nFormCd = CEcom.getFormCd(field.FOM_NO1, dmd.dField.DIAG_FOM);
    nForm = CEcom.getCnvFormCd(nFormCd);
    // 면세구분
    freeMaclCd = CEcom.getFreeMaclCd(dmd.insurerCd, field.MAID_CL1);
    // 청구구분
    dtgtType = CEcom.getDtgtType(dmd.dField.DIAG_FOM, field.MAID_CL1);
    // 성별구분
    sexType = CEcom.getSexType(field.PAT_JNO1);
  }

  /**
   * Reads the controller's static stop flag, so a stop request is seen at the next line of the
   * scan loop.
   */
  public boolean getExamBreak() {
    return CExamController.examBreak;
  }
}
