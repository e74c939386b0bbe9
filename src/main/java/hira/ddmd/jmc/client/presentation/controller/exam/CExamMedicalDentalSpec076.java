/*
 * Checks one claim SAM file of fixed-width lines: the first line is a claim header, and every
 * later line is a statement detail record whose byte at offset 15 selects general (A), sick (B),
 * care (C), prescription (D) or specific (E) handling. exam() opens the file, checks the header
 * through CExamDemand076, then sends each line through examSpecFrmChoice to one of examSpec1 to
 * examSpec5. Each of these parses fields into the shared MedicalDentalSpec076Field, runs cross,
 * inner and detail checks, and logs errors through errBean[0] and CEcom.insertDocErr. The general
 * record's values, flags and counters are kept across the lines of one statement; when the
 * statement serial changes, statement-level checks run and that state is reset. After the last
 * line, the summed amounts and counts are compared with the header, and the counts and claim
 * numbers are stored in the returned CExamResult.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.dao.SamDAO;
import hira.ddmd.jmc.client.model.dto.exam.CExamFileInfo;
import hira.ddmd.jmc.client.model.dto.exam.CExamResult;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;
import hira.ddmd.jmc.client.model.dto.exam.MedicalDentalSpec076Field;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * Takes its shared exam state from CExamBase: the controller ctl, fInfos, errBean, samDao,
 * codeList, running totals, counters and the derived form codes.
 */
public class CExamMedicalDentalSpec076 extends CExamBase {
  private static final Logger LOGGER = Logger
      .getLogger(CExamMedicalDentalSpec076.class);

  /**
   * Every array is sized by this constant, but the code reads and writes slot 0 directly, so one
   * file and one error bean serve the whole exam.
   */
  private static final int FILE_CNT = 1;
  /**
   * Parses and checks the header line; its dField values and totals are read again by the cross
   * checks and by the final comparison.
   */
  private CExamDemand076 dmd;
  /**
   * Holds parsed values grouped by suffix 1 to 5, one group per record type. Each setRowDataN
   * overwrites only its own group, so the general values (suffix 1) stay available while the later
   * lines of the same statement are checked.
   */
  private MedicalDentalSpec076Field field;

  /**
   * Copied from ctl.dmdFileName in init; it names both the file to open and the file recorded in
   * error beans.
   */
  private String readFileName;

  /**
   * Set by setFlag from the form number: 1 for a form in the medical list, 2 for the dental list,
   * 0 otherwise. It selects the subject code list and turns the tooth-type checks and the header
   * diagnosis-type match on or off.
   */
  private int mdOrDtFlag;

  /**
   * gnlProc becomes true once a general record of the current statement is processed. sickProc
   * becomes true once a sick record is processed. sickDivTpProc stays true from the first sick
   * record until a non-B line runs the after-sick checks.
   */
  private boolean gnlProc,
      sickProc,
      sickDivTpProc;

  /**
   * Row number of the most recent general record; statement-level checks move the error line
   * number here temporarily, so their errors point at the general record.
   */
  private int gnlLineNo;

  /**
   * Compared with the raw byte at offset 15 of each detail line to pick the handler.
   */
  private final static char SPEC1 = 'A',
      SPEC2 = 'B',
      SPEC3 = 'C',
      SPEC4 = 'D',
      SPEC5 = 'E';

  /**
   * Threaded through checkCode79_05Error and checkCode79_06Error, which return the updated counts.
   * The final values feed checkCode79Error for the statement, and both are zeroed when the serial
   * changes.
   */
  private int freeDgmMxDfamtCnt, vWclauseDgmMxDfamtCnt;

  /**
   * Filled during the exam with the opened file, the document counts and the claim numbers, then
   * returned by exam.
   */
  private CExamResult rt;

  /**
   * Type character of the previous line within the current statement. It is null before the first
   * line and "" after a serial change; a blank value means a B line has no predecessor in its
   * statement.
   */
  private String lastdescTp = null;
  /**
   * Type character of the previous line, not cleared on a serial change. It lets the code see when
   * a run of B lines ends and the licence list must be checked.
   */
  private String prevDescTp = "";
  /**
   * Sick division digit of the previous B line, or 0 after any other type. It is passed to
   * checkDescTpSeq to check the order of sick records.
   */
  private int lastSickDiv;

  /**
   * All working objects are built at construction time, so each instance checks one file.
   */
  public CExamMedicalDentalSpec076() {
    init();
  }

  /**
   * Creates a fresh result, claim parser, field holder, file info and error bean, then loads code
   * maps 176 and 116 into the code list used by the item and relation checks.
   */
  public void init() {
    rt = new CExamResult();
    readFileName = ctl.dmdFileName;
    dmd = new CExamDemand076();
    field = new MedicalDentalSpec076Field();
    dmdNoList = new ArrayList<>();
    fInfos = new CExamFileInfo[FILE_CNT];
    samDao = new SamDAO();
    codeList = CExamCodeList.getCodeList();
    codeList.setCodeMap(176);
    codeList.setMappingCodeMap(116);
    errBean = new DocErrBean[FILE_CNT];
    // Gives each file slot its own error bean and file info, because later code writes into
    // errBean[0] and fInfos[0] without null checks.
    for (int i = 0; i < FILE_CNT; i++) {
      errBean[i] = new DocErrBean();
      fInfos[i] = new CExamFileInfo();
    }
  }

  /**
   * Resolves the file inside the SAM directory, records it in both the compress and exam file
   * lists of the result, stores osType, and opens the reader. It must run before any getLine(0)
   * call.
   */
  public void readFiles() {
    String dir = samDao.getSAMDir();

    fInfos[0].fileName = readFileName;
    fInfos[0].f = samDao.getFile(dir, readFileName);

    File[] compressFiles = new File[FILE_CNT];
    for (int i = 0; i < FILE_CNT; i++) {
      compressFiles[i] = fInfos[i].f;
      rt.compressFileList.add(compressFiles[i]);
    }

    // osType is later added to workSize once for every data line read, both in exam and in
    // insertRestData.
    osType = samDao.getOSType(readFileName);
    LOGGER.debug("파일의 OS Type =" + osType);

    File files[] = new File[FILE_CNT];
    for (int i = 0; i < FILE_CNT; i++) {
      files[i] = fInfos[i].f;
      rt.examFileList.add(files[i]);
    }

    // Opens the buffered reader that getLine(0) reads from; samDao.dispose in exam's finally block
    // releases it.
    samDao.createBufferedReader(files);
  }

  /**
   * Key 0 refreshes every identifying value in the error bean from the header and the latest
   * general record. Key 1 updates only the row number, for each new line. Any other key changes
   * nothing.
   */
  public void setDocErrBean(int key) {
    switch (key) {
      case 0:
        errBean[0].setDmdNo(dmd.dField.DMD_NO);
        errBean[0].setNmSno(field.SPEC_NO1);
        errBean[0].setSamFileNm(fInfos[0].fileName);
        errBean[0].setRecLnNo(fInfos[0].rowCnt + "");
        errBean[0].setPatNm(field.PAT_NM1);
        errBean[0].setPatJno(field.PAT_JNO1);
        // Fixed guidance text that every logged error carries.
        errBean[0]
            .setMeasItm("청구소프트웨어 업체에 문의하세요.");
        break;
      case 1:
        errBean[0].setRecLnNo(fInfos[0].rowCnt + "");
        break;
    }
  }

  /**
   * Cuts the general record at fixed offsets given as start and length. For example, the claim
   * number covers bytes 0 to 9, the serial 10 to 14 and the type byte 15, the same offsets the
   * dispatcher reads. The error bean, status line count and form are then updated, and the length
   * check against minSize[0] and maxSize[0] is returned; callers treat any nonzero result as
   * failure.
   */
  public int setRowData1(byte[] data) {
    field.DMD_NO1 = CEcom.arrCp(data, 0, 10);
    field.SPEC_NO1 = CEcom.arrCp(data, 10, 5);
    field.DESC_TP1 = CEcom.arrCp(data, 15, 1);
    field.FOM_NO1 = CEcom.arrCp(data, 16, 4);
    field.YOYANG_KIHO1 = CEcom.arrCp(data, 20, 8);
    field.OFC_KIHO1 = CEcom.arrCp(data, 28, 11);
    field.MAID_CL1 = CEcom.arrCp(data, 39, 1);
    field.OFNJ_ETC_TP1 = CEcom.arrCp(data, 40, 1);
    field.FXRT_TP1 = CEcom.arrCp(data, 41, 1);
    field.PAT_DIV_CD1 = CEcom.arrCp(data, 42, 2);
    field.DRG_NO1 = CEcom.arrCp(data, 44, 6);
    field.DMD_TP_CD1 = CEcom.arrCp(data, 50, 1);
    field.DMD_TP_RCV_NO1 = CEcom.arrCp(data, 51, 7);
    field.DMD_TP_SPEC_NO1 = CEcom.arrCp(data, 58, 5);
    field.DMD_TP_RS_CD1 = CEcom.arrCp(data, 63, 2);
    field.DMD_TP_FST_IPAT_FR_DT1 = CEcom.arrCp(data, 65, 8);
    field.ISUD_NM1 = CEcom.arrCp(data, 73, 20);
    field.DC_NO1 = CEcom.arrCp(data, 93, 20);
    field.PAT_NM1 = CEcom.arrCp(data, 113, 20);
    field.PAT_JNO1 = CEcom.arrCp(data, 133, 13);
    field.YPAY_DD_CNT1 = CEcom.arrCp(data, 146, 3);
    field.IPAT_DD_CNT1 = CEcom.arrCp(data, 149, 3);

    field.VST_DT1 = CEcom.arrCp(data, 152, 31);
    field.ARIV_OR_IPAT_PTH1 = CEcom.arrCp(data, 183, 2);
    field.DIAG_RSLT1 = CEcom.arrCp(data, 185, 1);

    field.RPE_TAMT1 = CEcom.arrCp(data, 186, 10);
    field.SPART_BR_AMT1 = CEcom.arrCp(data, 196, 10);
    field.SBRDN_MX_AMT_EC_AMT1 = CEcom.arrCp(data, 206, 10);
    field.DMD_AMT1 = CEcom.arrCp(data, 216, 10);

    field.SPT_AMT1 = CEcom.arrCp(data, 226, 10);
    field.HNDPME_AMT1 = CEcom.arrCp(data, 236, 10);
    field.SB_AMT1 = CEcom.arrCp(data, 246, 10);
    field.DAMT_TAMT1 = CEcom.arrCp(data, 256, 10);

    field.PVA_DMD_AMT1 = CEcom.arrCp(data, 266, 10);
    field.DGM_MX_DF_AMT_TAMT1 = CEcom.arrCp(data, 276, 10);
    field.PAT_YPAY_TAMT = CEcom.arrCp(data, 286, 10);
    field.HINSU_HNDRD_HNDRD_SPART_TAMT1 = CEcom.arrCp(data, 296, 10);

    field.DRG_MDFEE1 = CEcom.arrCp(data, 306, 10);
    field.ACT_TAMT1 = CEcom.arrCp(data, 316, 10);
    field.NDRG_YPAY_TAMT1 = CEcom.arrCp(data, 326, 10);

    // Must follow the parsing above so the error bean carries this statement's serial, patient
    // name and patient number for every later error in the statement.
    setDocErrBean(0);
    ctl.statusBean.setNmSno(field.SPEC_NO1);
    // Only general records and the header line advance the status line counter; the other record
    // types do not touch it.
    ctl.statusBean.setLineCnt(ctl.statusBean.getLineCnt() + 1);
    ctl.setExamForm();

    // The length check runs after the fields are cut, so the fields are populated even when the
    // record is then rejected.
    errChk = CEcom.checkRecodeLenErr(data, field.minSize[0], field.maxSize[0],
                                     errBean[0]);

    return errChk;
  }

  /**
   * Parses a sick record: its key (claim, serial, type), the division type at byte 16, the sick
   * code, subject, start date and licence data, then four 8-byte tooth-type fields at bytes 47 to
   * 78, followed by the length check for record type 2.
   */
  public int setRowData2(byte[] data) {
    field.DMD_NO2 = CEcom.arrCp(data, 0, 10);
    field.SPEC_NO2 = CEcom.arrCp(data, 10, 5);
    field.DESC_TP2 = CEcom.arrCp(data, 15, 1);

    field.SICK_DIV_TP2 = CEcom.arrCp(data, 16, 1);
    field.SICK_DIV_KIHO2 = CEcom.arrCp(data, 17, 6);
    field.IPAT_SICK_YN2 = CEcom.arrCp(data, 23, 1);
    field.DIAG_SBJT2 = CEcom.arrCp(data, 24, 2);

    field.IFLD_DTL_SBJT2 = CEcom.arrCp(data, 26, 2);
    field.THIS_MM_RECU_FR_DT2 = CEcom.arrCp(data, 28, 8);
    field.LCS_NO2 = CEcom.arrCp(data, 36, 1);
    field.LCS_CL2 = CEcom.arrCp(data, 37, 10);

    field.DT_FOR_TP_RUP2 = CEcom.arrCp(data, 47, 8);
    field.DT_FOR_TP_LUP2 = CEcom.arrCp(data, 55, 8);
    field.DT_FOR_TP_RLW2 = CEcom.arrCp(data, 63, 8);
    field.DT_FOR_TP_LLW2 = CEcom.arrCp(data, 71, 8);

    errChk = CEcom.checkRecodeLenErr(data, field.minSize[1], field.maxSize[1],
                                     errBean[0]);

    return errChk;
  }

  /**
   * Parses a care record, whose fixed fields reach byte 239: item, sub-item and line numbers,
   * code, price, quantities, amounts, change date, a 100-byte licence class and four tooth-type
   * fields. It then checks the length for record type 3.
   */
  public int setRowData3(byte[] data) {
    field.DMD_NO3 = CEcom.arrCp(data, 0, 10);
    field.SPEC_NO3 = CEcom.arrCp(data, 10, 5);
    field.DESC_TP3 = CEcom.arrCp(data, 15, 1);
    field.HANG_NO3 = CEcom.arrCp(data, 16, 2);

    field.MOK_NO3 = CEcom.arrCp(data, 18, 2);
    field.LINE_NO3 = CEcom.arrCp(data, 20, 4);
    field.CD_TP3 = CEcom.arrCp(data, 24, 1);
    field.CODE3 = CEcom.arrCp(data, 25, 9);

    field.UN_PRC3 = CEcom.arrCp(data, 34, 10);
    field.DD_MDQTY_MDC_CNT3 = CEcom.arrCp(data, 44, 7);
    field.TOT_MDC_DT_CNT3 = CEcom.arrCp(data, 51, 3);
    field.ONCE_MDQTY3 = CEcom.arrCp(data, 54, 9);

    field.AMT3 = CEcom.arrCp(data, 63, 10);
    field.HL_PRC3 = CEcom.arrCp(data, 73, 10);
    field.DGM_MX_DF_AMT3 = CEcom.arrCp(data, 83, 10);
    field.INDEM3 = CEcom.arrCp(data, 93, 6);

    field.CHG_DAY3 = CEcom.arrCp(data, 99, 8);
    field.LCS_NO3 = CEcom.arrCp(data, 107, 1);
    field.LCS_CL3 = CEcom.arrCp(data, 108, 100);

    field.DT_FOR_TP_RUP3 = CEcom.arrCp(data, 208, 8);
    field.DT_FOR_TP_LUP3 = CEcom.arrCp(data, 216, 8);
    field.DT_FOR_TP_RLW3 = CEcom.arrCp(data, 224, 8);
    field.DT_FOR_TP_LLW3 = CEcom.arrCp(data, 232, 8);

    errChk = CEcom.checkRecodeLenErr(data, field.minSize[2], field.maxSize[2],
                                     errBean[0]);

    return errChk;
  }

  /**
   * Parses a prescription record: grant number, days, line, code type, code and dosage counts
   * ending at byte 61, then checks the length for record type 4.
   */
  public int setRowData4(byte[] data) {
    field.DMD_NO4 = CEcom.arrCp(data, 0, 10);
    field.SPEC_NO4 = CEcom.arrCp(data, 10, 5);
    field.DESC_TP4 = CEcom.arrCp(data, 15, 1);
    field.PRSCP_GRANT_NO4 = CEcom.arrCp(data, 16, 13);

    field.PRSC_DT_CNT4 = CEcom.arrCp(data, 29, 3);
    field.REP_CPMD_CNT4 = CEcom.arrCp(data, 32, 2);
    field.LINE_NO4 = CEcom.arrCp(data, 34, 4);
    field.CD_TP4 = CEcom.arrCp(data, 38, 1);

    field.CODE4 = CEcom.arrCp(data, 39, 9);
    field.ONE_MDQTY4 = CEcom.arrCp(data, 48, 9);
    field.DD_MDC_CNT4 = CEcom.arrCp(data, 57, 2);
    field.TOT_MDC_DT_CNT4 = CEcom.arrCp(data, 59, 3);

    errChk = CEcom.checkRecodeLenErr(data, field.minSize[3], field.maxSize[3],
                                     errBean[0]);

    return errChk;
  }

  /**
   * Parses a specific record, whose description runs from lastPos[4] to the end of the line and so
   * has variable length. For example, if lastPos[4] were 39 and the line were 50 bytes, the copy
   * would take 11 bytes from offset 39; a line no longer than lastPos[4] gives an empty
   * description rather than a failed copy.
   */
  public int setRowData5(byte[] data) {
    field.DMD_NO5 = CEcom.arrCp(data, 0, 10);
    field.SPEC_NO5 = CEcom.arrCp(data, 10, 5);
    field.DESC_TP5 = CEcom.arrCp(data, 15, 1);
    field.OCUR_UN_TP5 = CEcom.arrCp(data, 16, 1);

    field.PRSCP_GRANT_NO5 = CEcom.arrCp(data, 17, 13);
    field.LINE_NO5 = CEcom.arrCp(data, 30, 4);
    field.SPC_DESC_TP5 = CEcom.arrCp(data, 34, 5);
    if (data.length > field.lastPos[4]) {
      field.SPC_DESC5 = CEcom.arrCp(data, field.lastPos[4],
                                    (data.length - field.lastPos[4]));
    }
    else {
      field.SPC_DESC5 = "";
    }

    errChk = CEcom.checkRecodeLenErr(data, field.minSize[4], field.maxSize[4],
                                     errBean[0]);

    return errChk;
  }

  /**
   * Drives the whole exam. It opens the file, checks the header, then loops over the detail lines
   * until end of file, a stop request or a fatal line. End-of-statement, end-of-file and total
   * checks follow, unless a stop request arrived, in which case this document's error list is
   * deleted instead.
   */
  public CExamResult exam() {
    readFiles();
    // Seeds the error bean before the header is parsed, so header errors carry the file name and
    // the starting row count.
    setDocErrBean(0);
    // The first line is always taken as the claim header.
    fInfos[0].strLine = samDao.getLine(0);

    try {
      errChk = examDmd();
      if (!checkingErr(errChk)) { //청구서 에러 없으면
        // getExamBreak is read before each line, so a stop request takes effect between lines,
        // never in the middle of one.
        while ( (fInfos[0].strLine = samDao.getLine(0)) != null &&
               !getExamBreak()) {
          // ISO-8859-1 maps each character to exactly one byte, so the fixed offsets used by arrCp
          // index the byte array consistently.
          fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");
          workSize += osType;
          fInfos[0].rowCnt++;

          // Only the row number changes here; the rest of the bean keeps the values from the
          // latest general record.
          setDocErrBean(1);
          errChk = examSpecFrmChoice();
          // A -1 ends the loop with strLine still holding the failing line, which insertRestData
          // can later report together with the unread lines.
          if (errChk == -1) {
              break;
          }
        }
        if (errChk != -1) { //명세서 점검 오류 없을 때만
            // The in-loop licence check runs only when a non-B line follows a run of sick records,
            // so a file whose last line is B needs this extra check.
            if (prevDescTp.equals("B") && CEcom.isLcsExamMonth(this, minRecuFrDt))  {
                CEcom.checkBlankNumberLcsCl$LcsNo(lcsInfoList, "면허종류", "면허번호", this, errBean[0]);
            }
            // Gets strLine as the loop left it, which is null when the loop reached end of file. A
            // false result logs a blank-line error and marks the exam as failed.
            if (!samDao.isMiddleBlankLine(0, fInfos[0].strLine)) {
              CEcom.checkMiddleBlankLine(errBean[0]);
              errChk = -1;
            }
        }
      }

      // When a stop request arrived, none of the final checks run and the document's logged errors
      // are deleted below.
      if (!getExamBreak()) {
        if (errChk != -1) {
          // Checks the last statement for missing general or sick records, because no following
          // serial change will trigger that check for it.
          if (!checkMandatoryContentExamMethod()) {
            errChk = -1;
          }
        }
        if (!checkingErr(errChk)) {
          //마지막 명세서에 대한 점검
          examRelatedOneSpecSeqNo();
          // Clears the row number and serial so that file-level errors are not tied to one record.
          errBean[0].setRecLnNo("");
          errBean[0].setNmSno("");
          //청구서와 명세서 점검 종료후 처리
          CEcom.checkCode09_01Error(CEcom.parseInt(dmd.dField.CNT), totRpeTAmt,
              totDmdAmt,
              dmd.dField.YOYANG_KIHO, dmd.dField.DIAG_TP,
              dmd.insurerCd, CEcom.getDtgtType(dmd.dField.DIAG_FOM, dmd.dField.INSR_CL_TP),
              iPatOrOpatFlag,
              dmd.dField.DMD_TP, "", errBean[0]);

          CEcom.checkCode33_01$05$06$07Error(dmd.insurerCd, dmd.dField.DMD_TP,
              dmd.dField.DIAG_YEAR_MONTH, dmd.dField.YOYANG_KIHO, iPatOrOpatFlag,
              dmd.dField.DF_GRD_DIAG_DT_CNT,
              CEcom.parseLong(dmd.dField.DF_GRD_DMD_AMT),
              dmd.totDmdAmt, //전체청구액
              CEcom.parseLong(dmd.dField.DF_GRD_IDX),
              errBean[0]);

          //청구서 건수와 명세서 건수가 다를때
          errChk = checkTwoItemsCompare(511,
                                        dmd.dField.CNT, "" + specTotCnt,
                                        "청구서,명세서 건수 불일치",
                                        errBean[0]);
          // The last-serial check runs only when the header count matched the counted statements;
          // it compares the header count with SPEC_NO1 of the final general record.
          if (!checkingErr(errChk)) {
            errChk = CEcom.checkDmdCntAndSpecLastNoError(dmd.dField.CNT,
                field.SPEC_NO1,
                errBean[0]);
          }

          // Compares each header total with the matching sum built up in examSpec1.
          checkPayExam();

          //금액 누계 초기화
          totSptAmt = 0;
          // These running totals are zeroed after the comparison, together with totSptAmt just
          // above.
          totRpeTAmt = 0;
          totSpartBrAmt = 0;
          totSbrdnMxamtEcAmt = 0;
          totDmdAmt = 0;
          totHndpMeAmt = 0;
          totHinsuHndrdHndrdSpartTamt = 0;
        }

        // The counts are stored only when no stop request arrived.
        rt.docCnt.put("H010", totDmdCnt);
        rt.docCnt.put("BCG", totSpecCnt);
        rt.dmdNoList.addAll(dmdNoList);
      }
      else {
        // A stopped exam discards this document's errors; a failure there raises SQLException,
        // which is logged below.
        CExamErrorListController.getController().deleteDocErrList(
            CExamController.dmdDocId);
      }
    }
    catch (UnsupportedEncodingException encoding) {
      // ISO-8859-1 is a charset every Java platform must support, so this handler only logs.
      LOGGER.error("인코딩실패 or IO Excpeiton" + encoding);
    }
    catch (SQLException e) {
      LOGGER.error(
          "점검 중지건에 대한 삭제도중 오류가 발생하였습니다.", e);
    }
    finally {
      // Releases the reader on every path, including the stop path and the logged exceptions.
      samDao.dispose();
    }
    return rt;
  }

  //내역구분을 판별하여 점검할 로직을 결정
  public int examSpecFrmChoice() throws UnsupportedEncodingException {
    // A line shorter than 16 characters has no type byte at offset 15. It is logged with its raw
    // text and stops the file, with -1 returned.
    if (fInfos[0].strLine.length() < 16) {
      errBean[0].setErrCmmt("내역구분 오류");
      errBean[0].setErrTxt(fInfos[0].strLine);
      CEcom.insertDocErr(errBean[0], -1);

      return -1;
    }
    // Converted again here so the serial and type reads below see this line's bytes; the
    // conversion in exam was made before the length check.
    fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");

    // Detects the start of a new statement by comparing the previous general serial with bytes 10
    // to 14 of this line; SPEC_NO1 is null before the first general record. On a change, a
    // statement that had a general record is checked for a sick record, and the order tracking
    // starts again. The result of that check only logs an error here.
    if (field.SPEC_NO1 != null &&
        !field.SPEC_NO1.equals(CEcom.arrCp(fInfos[0].byteLine, 10, 5))) { //명세서 일련번호가 변할때
      if (gnlProc)
        checkMandatoryContentExamMethod();
      lastdescTp = "";
      lastSickDiv = 0;
      gnlProc = false;
    }
    String descTpStr = "" + (char)fInfos[0].byteLine[15];
    // Sick records have their own order rule, checked against both the previous type and the
    // previous sick division digit.
    if (fInfos[0].byteLine[15] == SPEC2) //상병내역
    {
      // A B line with no earlier line in its statement means the general record is missing. The
      // mandatory check logs that, and the file stops.
      if (CEcom.isBlank(lastdescTp)) { //상병내역이 맨처음일때
        checkMandatoryContentExamMethod();
        return -1;
      }
      // The division type is read from byte 16, so a 16-byte B line is reported through the type-2
      // length check and stops the file.
      if (fInfos[0].byteLine.length < 17) {
        CEcom.checkRecodeLenErr(fInfos[0].byteLine, field.minSize[1], field.maxSize[1],
                                errBean[0]);
        return -1;
      }
      String sickDivTpStr = "" + (char)fInfos[0].byteLine[16];
      // For example, with lastdescTp "B" and lastSickDiv 1, a new B line is judged by
      // checkDescTpSeq using its own division digit. A rejected order is logged as error 801 with
      // the current serial and stops the file.
      if (!CEcom.checkDescTpSeq(lastdescTp, descTpStr, lastSickDiv,
                                sickDivTpStr)) {
        errBean[0].setErrCmmt( "명세서 내역구분 순서 오류");
        errBean[0].setErrTxt(CExamMsgList.getErrText(801,
                                                     field.SPEC_NO1));
        CEcom.insertDocErr(errBean[0], -1);
        return -1;
      }

      lastdescTp = descTpStr;
      prevDescTp = descTpStr;
      // The division digit is kept for the next B line's order check.
      lastSickDiv = CEcom.parseInt(sickDivTpStr);
    }
    else {
      // Fires when sick records end. If the previous line was B and the new type ranks after B
      // (for example, C), or the new line is A (the next statement's general record), the licence
      // numbers gathered from main sick records are checked, but only for months where
      // isLcsExamMonth holds.
      if (prevDescTp.equals("B") && (CEcom.compare(prevDescTp, descTpStr, 1) < 0
          || descTpStr.equals("A"))  && CEcom.isLcsExamMonth(this, minRecuFrDt))  {
          CEcom.checkBlankNumberLcsCl$LcsNo(lcsInfoList, "면허종류", "면허번호", this, errBean[0]);
      }

      lastdescTp = descTpStr;
      prevDescTp = descTpStr;
      lastSickDiv = 0;
    }

    // Runs once, at the first non-B line after sick records. It sits before the serial-change
    // block and before this line is parsed, so a new statement's A line still finds the previous
    // statement's general values in field.
    if (sickDivTpProc == true &&
        fInfos[0].byteLine[15] != SPEC2) { //상병내역이 끝난 뒤의 처리

      // The current row number is saved so these errors can point at the general record, and then
      // restored at the end of the block.
      String lnNo = errBean[0].getRecLnNo();
      errBean[0].setRecLnNo("" + gnlLineNo);
      // sSickDivTpCnt counts main sick records (division 1) from examDetail2. It is checked here
      // and zeroed for the next statement.
      CEcom.checkCode04_12Error(nFormCd, sSickDivTpCnt, gnlLineNo, errBean[0]);
      sSickDivTpCnt = 0;
      sickDivTpProc = false;

      // Patient, payer, date, amount and facility checks that need both the general values and
      // minRecuFrDt, the earliest start date folded in from the sick records.
      CEcom.checkCode10_02$07Error(freeMaclCd, dmd.insurerCd, field.PAT_JNO1,
                                   CEcom.parseLong(minRecuFrDt),
                                   field.MAID_CL1, errBean[0]);

      CEcom.checkCode10_01Error(dmd.insurerCd, field.PAT_JNO1, field.DMD_TP_CD1, minRecuFrDt, errBean[0]);

      CEcom.checkCode11_11$12$13Error(field.YOYANG_KIHO1,  field.OFNJ_ETC_TP1
                                      , dmd.insurerCd, nFormCd, minRecuFrDt, errBean[0]);
      CEcom.checkCode15_01$02$03Error(nFormCd, field.IPAT_DD_CNT1, field.OFNJ_ETC_TP1, minRecuFrDt, dmd.insurerCd, errBean[0]);
      CEcom.checkCode16_09$10Error(nFormCd, field.VST_DT1, minRecuFrDt, dmd.dField.DIAG_YEAR_MONTH, field.DMD_TP_CD1, errBean[0]);
      CEcom.checkCode26_07$08Error(nFormCd, field.VST_DT1, iPatOrOpatFlag, field.IPAT_DD_CNT1, minRecuFrDt, field.OFNJ_ETC_TP1, errBean[0]);
      CEcom.checkCode28_04Error( dmd.dField.DMD_TP, dmd.insurerCd, field.OFNJ_ETC_TP1, field.YOYANG_KIHO1,
                                 minRecuFrDt, field.DMD_TP_RCV_NO1, field.DMD_TP_SPEC_NO1, errBean[0]);
      CEcom.checkCode60_19Error(CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.RPE_TAMT1), field.OFNJ_ETC_TP1, field.MAID_CL1, dmd.insurerCd, field.YOYANG_KIHO1, minRecuFrDt, this, errBean[0]);
      CEcom.checkCode78_07Error(dmd.insurerCd, field.MAID_CL1, nForm, dmd.nYoyangKihoType, CEcom.parseLong(minRecuFrDt),
              field.OFNJ_ETC_TP1, errBean[0]);
      CEcom.checkCode78_09Error( dmd.insurerCd, field.MAID_CL1, dmd.nYoyangKihoType
                                 , CEcom.parseLong(minRecuFrDt), errBean[0]);
      CEcom.checkCode92_02Error(dmd.insurerCd, field.MAID_CL1, CEcom.parseLong(field.SPART_BR_AMT1), CEcom.parseLong(minRecuFrDt), errBean[0]);
      errBean[0].setRecLnNo(lnNo);
    }

    //상병내역을 처리한 뒤에 명세서일련번호 바뀔때 처리
    if (field.SPEC_NO1 != null &&
        !field.SPEC_NO1.equals(CEcom.arrCp(fInfos[0].byteLine, 10, 5))) { //명세서 일련번호가 변할때
      // The same serial comparison as above still sees the old serial, because setRowData1 for a
      // new A line only runs in the switch below. This is why the previous statement's checks run
      // before its fields are reset by initComField.
      examRelatedOneSpecSeqNo();
      freeDgmMxDfamtCnt = 0;
      vWclauseDgmMxDfamtCnt = 0;
      CEcom.initComField(this);
      // Both statement counters advance on each serial change.
      specTotCnt++;
      totSpecCnt++;
      gnlProc = false;
      sickProc = false;
    }

    // Flags are set before each handler runs, because the handlers' mandatory checks read them.
    switch (fInfos[0].byteLine[15]) {
      case SPEC1: //일반내역
        // A general record starts a statement, so sickProc is cleared and must be set again by a
        // later B line.
        gnlProc = true;
        sickProc = false;
        errChk = examSpec1();
        if (checkingErr(errChk)) {
          return -1;
        }
        break;
      case SPEC2: //상병내역
        // Setting sickProc before examSpec2 means its mandatory check can fail only when the
        // general record is missing.
        sickProc = true;
        sickDivTpProc = true;
        errChk = examSpec2();
        if (checkingErr(errChk)) {
          return -1;
        }
        break;
      case SPEC3: //진료내역
        errChk = examSpec3();
        if (checkingErr(errChk)) {
          return -1;
        }
        break;
      case SPEC4: //처방내역
        errChk = examSpec4();
        if (checkingErr(errChk)) {
          return -1;
        }
        break;
      case SPEC5: //특정내역
        errChk = examSpec5();
        if (checkingErr(errChk)) {
          return -1;
        }
        break;
      // Any type byte other than A to E is logged with its character and row number, and stops the
      // file.
      default:
        errBean[0].setErrCmmt("내역구분 오류");
        errBean[0].setErrTxt("" + (char) fInfos[0].byteLine[15]);
        errBean[0].setRecLnNo(fInfos[0].rowCnt + "");
        CEcom.insertDocErr(errBean[0], -1);
        return -1;
    }

    // 0 lets the loop in exam continue to the next line.
    return 0;
  }

  /**
   * Used when the exam is cut short: it releases the reader, forces progress to 100, refreshes the
   * form and asks the controller to show the result.
   */
  public void stopRiskType() {
    samDao.dispose();
    ctl.statusBean.setRate(100);
    ctl.setExamForm();
    ctl.examResult();
  }

  /**
   * 일반내역(A)과 상병내역(B)의 존재 여부를 점검한다.
   */
  public boolean checkMandatoryContentExamMethod() {
    // With no general record, the bean still holds the previous statement's patient and serial, so
    // those are blanked before the error is logged.
    if (!gnlProc) {
      errBean[0].setErrCmmt(
          "명세서(일반내역) 부재오류");
      errBean[0].setErrTxt("");
      errBean[0].setNmSno("");
      errBean[0].setPatNm("");
      errBean[0].setPatJno("");
      CEcom.insertDocErr(errBean[0], -1);
      return false;
    }
    else if (!sickProc) {
      errBean[0].setErrCmmt("명세서(상병내역) 부재오류");
      errBean[0].setErrTxt("");
      CEcom.insertDocErr(errBean[0], -1);
      // Marks the sick record as present after reporting it missing, so later calls within the
      // same statement do not log the same error again; gnlProc has no such reset.
      sickProc = true;
      return false;
    }
    return true;
  }

  //청구서 점검
  public int examDmd() throws UnsupportedEncodingException {

    // The header line is converted to single bytes just as the detail lines are, and counted as
    // one status line before parsing.
    fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");

    ctl.statusBean.setLineCnt(ctl.statusBean.getLineCnt() + 1);
    setProgress(fInfos[0].byteLine.length);

    // Parsing and checking are separate steps; a failure in either marks fatalErr through
    // checkingErr and stops the exam before any detail line.
    errChk = dmd.init(fInfos[0].byteLine, readFileName, errBean[0]);
    if (checkingErr(errChk)) {
      return -1;
    }
    errChk = dmd.exam();
    if (checkingErr(errChk)) {
      return -1;
    }
    // The header claim number is recorded only after the header passes both steps.
    dmdNoList.add(dmd.dField.DMD_NO);
    return 0;
  }

  //일반내역점검
  public int examSpec1() {
    // Order matters: parsing fills field, setFlag derives the form flags that the cross, inner and
    // detail checks read, and only then are the amounts added to the running totals.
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

    // Item checks only log errors; they cannot stop the file.
    examDetail();
    // Remembered so that after-sick and statement-level errors point at this general record.
    gnlLineNo = fInfos[0].rowCnt;

    // Each amount field of the general record is added to its running total; for example, two
    // statements with claim amounts 1000 and 2500 leave totDmdAmt at 3500 for checkPayExam.
    totSptAmt += CEcom.parseLong(field.SPT_AMT1);
    totRpeTAmt += CEcom.parseLong(field.RPE_TAMT1);
    totSpartBrAmt += CEcom.parseLong(field.SPART_BR_AMT1);
    totSbrdnMxamtEcAmt += CEcom.parseLong(field.SBRDN_MX_AMT_EC_AMT1);
    totDmdAmt += CEcom.parseLong(field.DMD_AMT1);
    totHndpMeAmt += CEcom.parseLong(field.HNDPME_AMT1);
    totDiagTAmt += CEcom.parseLong(field.DAMT_TAMT1);
    totPvaDmdAmt += CEcom.parseLong(field.PVA_DMD_AMT1);
    totHinsuHndrdHndrdSpartTamt +=
        CEcom.parseLong(field.HINSU_HNDRD_HNDRD_SPART_TAMT1);

    setProgress(fInfos[0].byteLine.length);
    // Advanced after examInner1 compares the serial with it, so each general record must carry the
    // next serial in sequence.
    chkSpecNoCnt++;

    return 0;
  }

  //상병내역점검
  public int examSpec2() {
    // Fails only when the statement has no general record, because the dispatcher has already set
    // sickProc.
    if (!checkMandatoryContentExamMethod()) {
      return -1;
    }

    errChk = setRowData2(fInfos[0].byteLine);
    if (checkingErr(errChk)) {
      return -1;
    }

    // The sick record must carry the same claim number and serial as the last general record;
    // otherwise error 554 is logged and the file stops.
    if (field.DMD_NO1.equals(field.DMD_NO2) && //일반내역과의 관계
        field.SPEC_NO1.equals(field.SPEC_NO2)) {
    }
    else {
      errBean[0].setErrCmmt("상병내역 부재오류");
      errBean[0].setErrTxt(CExamMsgList.getErrText(554));
      CEcom.insertDocErr(errBean[0], -1);
      return -1;
    }

    // Folds this record's start date into minRecuFrDt, which the after-sick and statement-level
    // checks read.
    minRecuFrDt = CEcom.getMinYoyangFrDate(minRecuFrDt, field.THIS_MM_RECU_FR_DT2);
    errChk = examInner2();
    if (checkingErr(errChk)) {
      return -1;
    }
    examDetail2();
    // Passes the start date, days and visit dates of the statement to the result under key 176.
    setMinOrMaxYoyangDt(176, rt, field.THIS_MM_RECU_FR_DT2,
                        field.IPAT_DD_CNT1, field.VST_DT1);
    setProgress(fInfos[0].byteLine.length);

    return 0;

  }

  //진료내역점검
  public int examSpec3() {
    // Missing general or sick records are logged by this call, but care records are still parsed
    // and checked afterwards.
    if (!checkMandatoryContentExamMethod()) {
    }

    // Compares the previous care record's claim and serial, read before setRowData3 overwrites
    // them, with bytes 0 to 14 of this line. For example, three C lines in one statement expect
    // line numbers 1, 2 and 3; the first C of the next statement resets the count to 1. Before any
    // care record, the two null fields join into "nullnull", which never matches.
    if ( ( (field.DMD_NO3 + field.SPEC_NO3)
          .equals(CEcom.arrCp(fInfos[0].byteLine, 0, 15)))) {
      chkRowNoCnt3++;
    }
    else {
      chkRowNoCnt3 = 1;
    }

    errChk = setRowData3(fInfos[0].byteLine);
    if (checkingErr(errChk)) {
      return -1;
    }

    // Error 555 is logged and the file stops when the care record does not carry the same claim
    // and serial as the general record.
    if (field.DMD_NO3.equals(field.DMD_NO1) && //일반내역과의 관계
        field.SPEC_NO3.equals(field.SPEC_NO1)) {}
    else {
      errBean[0].setErrCmmt("진료내역 부재오류");
      errBean[0].setErrTxt(CExamMsgList.getErrText(555));
      CEcom.insertDocErr(errBean[0], -1);
      return -1;
    }

    errChk = examInner3();
    if (checkingErr(errChk)) {
      return -1;
    }
    examDetail3();
    setProgress(fInfos[0].byteLine.length);

    return 0;
  }

  //처방내역점검
  public int examSpec4() {
    if (!checkMandatoryContentExamMethod()) {
    }

    // The expected line number restarts at 1 whenever the statement or the prescription grant
    // number changes; consecutive lines with the same grant number count 1, 2, 3.
    if ( ( (field.DMD_NO4 + field.SPEC_NO4)
          .equals(CEcom.arrCp(fInfos[0].byteLine, 0, 15)))) {
      if (field.PRSCP_GRANT_NO4.equals(CEcom.arrCp(fInfos[0].byteLine, 16,
          13))) {
        chkRowNoCnt4++;
      }
      else {
        chkRowNoCnt4 = 1;
      }
    }
    else {
      chkRowNoCnt4 = 1;
    }

    errChk = setRowData4(fInfos[0].byteLine);
    if (checkingErr(errChk)) {
      return -1;
    }

    // Error 557 is logged and the file stops when the prescription record does not match the
    // general record's claim and serial.
    if (field.DMD_NO4.equals(field.DMD_NO1) && //일반내역과의 관계
        field.SPEC_NO4.equals(field.SPEC_NO1)) {}
    else {
      errBean[0].setErrCmmt("처방내역 부재오류");
      errBean[0].setErrTxt(CExamMsgList.getErrText(557));
      CEcom.insertDocErr(errBean[0], -1);
      return -1;
    }

    errChk = examCross4();
    if (checkingErr(errChk)) {
      return -1;
    }
    errChk = examInner4();
    if (checkingErr(errChk)) {
      return -1;
    }

    examDetail4();
    setProgress(fInfos[0].byteLine.length);

    // Records this prescription's grant number in the shared count that checkCode60_01Error and
    // checkCode60_05Error read at statement end.
    CEcom.setMprscCnt(nFormCd, dmd.insurerCd,
                      minRecuFrDt,
                      field.YOYANG_KIHO1,
                      field.PRSCP_GRANT_NO4,
                      this);

    return 0;
  }

  //특정내역점검
  public int examSpec5() {
    if (!checkMandatoryContentExamMethod()) {
    }

    // As with care records, a missing general or sick record is only logged here.
    errChk = setRowData5(fInfos[0].byteLine);
    if (checkingErr(errChk)) {
      return -1;
    }

    // Error 558 is logged and the file stops when the specific record does not match the general
    // record's claim and serial.
    if (field.DMD_NO5.equals(field.DMD_NO1) && //일반내역과의 관계
        field.SPEC_NO5.equals(field.SPEC_NO1)) {}
    else {
      errBean[0].setErrCmmt("특정내역 부재오류");
      errBean[0].setErrTxt(CExamMsgList.getErrText(558));
      CEcom.insertDocErr(errBean[0], -1);
      return -1;
    }

    errChk = examCross5();
    if (checkingErr(errChk)) {
      return -1;
    }
    examDetail5();
    setProgress(fInfos[0].byteLine.length);

    return 0;
  }

  //일반내역 항목점검
  public void examDetail() {
    // Item-level checks of a general record. Each logs its own error and nothing here returns a
    // result, so later checks always run.
    CEcom.checkBlankDate(field.DMD_NO1, "청구번호", 0, 6, errBean[0]);
    CEcom.checkSpecNo(field.SPEC_NO1, "명세서일련번호", errBean[0]);
    checkItemFromList(field.FOM_NO1, 1, "formNo", "서식번호", errBean[0]);
    //요양기관기호 또는 의료급여기관기호
    CEcom.checkBlankLength(field.YOYANG_KIHO1,
        CEcom.getYoyangOrMaidMsg(yPayOrMaidFlag, "요양기관기호", "의료급여기관기호"),
        8, errBean[0]);
    CEcom.checkCode02_01$02$03Error(dtgtType, dmd.insurerCd, field.OFC_KIHO1,
                                    field.MAID_CL1, errBean[0]);
    CEcom.checkCode02_08Error(dmd.insurerCd, field.PAT_JNO1, field.ISUD_NM1,
                              field.DC_NO1, errBean[0]);

    // The payer flag and the form number decide which code list the fixed-rate and aid-class
    // values are checked against; a blank fixed-rate value is never checked.
    if (yPayOrMaidFlag == 2) {
      checkItemFromList(field.MAID_CL1, 1, "mAidClTp", "의료급여종별구분",
                        errBean[0]);
    }
    if (yPayOrMaidFlag == 1 && iPatOrOpatFlag == 2 && !CEcom.isBlank(field.FXRT_TP1)) {
        checkItemFromList(field.FXRT_TP1, 1, "fxrtTp", "정액,정율구분", errBean[0]);
    }
    if (("H120".equals(field.FOM_NO1) || "H130".equals(field.FOM_NO1)) && !CEcom.isBlank(field.FXRT_TP1)) {
        checkItemFromList(field.FXRT_TP1, 1, "fxrtTpLrecu", "정액,정율구분", errBean[0]);
    }
    if (("P020".equals(field.FOM_NO1) || "P030".equals(field.FOM_NO1)) && !CEcom.isBlank(field.FXRT_TP1)) {
        checkItemFromList(field.FXRT_TP1, 1, "fxrtTp", "정액,정율구분", errBean[0]);
    }
    checkItemFromList(field.PAT_DIV_CD1, 1, "patDivCd", "환자분류코드",
                      errBean[0]);
    CEcom.checkExceptBlankLength(field.DRG_NO1, "질병군번호", 6, errBean[0]);
    // A claim type code, when present, must be in the list. Codes 1, 2 and 3 also require a
    // receipt number and a serial, and code 1 requires a reason code.
    if (!CEcom.isBlank(field.DMD_TP_CD1)) {
      CEcom.checkItemFromList(field.DMD_TP_CD1, 1, "dmdTpCd", "청구구분 코드",
                              errBean[0]);
      if (field.DMD_TP_CD1.equals("2") || field.DMD_TP_CD1.equals("1") ||
          field.DMD_TP_CD1.equals("3")) {
        CEcom.checkBlankNumber(field.DMD_TP_RCV_NO1, "청구구분 접수번호",
                               errBean[0]);
        CEcom.checkSpecNo(field.DMD_TP_SPEC_NO1, "청구구분 명세서일련번호",
                          errBean[0]);
      }
      if (field.DMD_TP_CD1.equals("1")) {
        CEcom.checkCode28_03Error(field.DMD_TP_RS_CD1, errBean[0]);
      }
    }
    CEcom.checkBlankNumber(field.YPAY_DD_CNT1, "요양급여일수", errBean[0]);
    CEcom.checkBlankNumber(field.IPAT_DD_CNT1, "입원(총내원)일수",
                           errBean[0]);
    CEcom.checkBlankNumber(field.RPE_TAMT1, "요양급여비용총액", errBean[0]);
    CEcom.checkBlankNumber(field.SPART_BR_AMT1, "본인일부부담금", errBean[0]);
    // The cap excess amount is optional; a blank or zero value skips the numeric check.
    if (!CEcom.isBlankZero(field.SBRDN_MX_AMT_EC_AMT1)) {
      CEcom.checkBlankNumber(field.SBRDN_MX_AMT_EC_AMT1, "본인부담상한액초과금",
                            errBean[0]);
    }
    CEcom.checkBlankNumber(field.DMD_AMT1, "청구액", errBean[0]);

    // The disability medical cost must be numeric for aid classes 6 and 8 under medical aid, and
    // when the other-type code is F under insurance.
    if(yPayOrMaidFlag == 2) {
      if ("6".equals(field.MAID_CL1) || "8".equals(field.MAID_CL1)) {
          CEcom.checkBlankNumber(field.HNDPME_AMT1, "장애인의료비", errBean[0]);
      }
    }

    if(yPayOrMaidFlag == 1) {
      if ( field.OFNJ_ETC_TP1.equals("F")) {
          CEcom.checkBlankNumber(field.HNDPME_AMT1, "장애인의료비", errBean[0]);
      }
    }

    // The advance amount is required only for inpatient forms whose aid class is in the listed
    // classes.
    if (iPatOrOpatFlag == 1 &&
        CEcom.isContains(CExamCodeList.S_MAIDCL_TP_SEC_CL_ARR, field.MAID_CL1)) {
      CEcom.checkBlankNumber(field.SB_AMT1, "대불금", errBean[0]);
    }
    // These totals are optional; they are checked as numbers only when present.
    CEcom.checkExceptBlankNumber(field.DAMT_TAMT1, "진료비총액", errBean[0]);
    CEcom.checkExceptBlankNumber(field.HINSU_HNDRD_HNDRD_SPART_TAMT1,
                                 "건강보험(의료급여)100/100본인부담금총액", errBean[0]);
    CEcom.checkExceptBlankNumber(field.DRG_MDFEE1, "신포괄수가", errBean[0]);
    CEcom.checkExceptBlankNumber(field.ACT_TAMT1, "행위별총진료비", errBean[0]);
    CEcom.checkExceptBlankNumber(field.NDRG_YPAY_TAMT1, "신포괄요양급여비용총액",
                                 errBean[0]);
  }

  //상병내역 항목점검
  public void examDetail2() {
    // Item-level checks of a sick record. Some of them also collect values for later
    // statement-level checks.
    CEcom.checkBlankDate(field.DMD_NO2, "청구번호", 0, 6, errBean[0]);
    CEcom.checkSpecNo(field.SPEC_NO2, "명세서일련번호", errBean[0]);

    checkItemFromList(field.SICK_DIV_TP2, 2, "sickDivTp", "상병분류구분", errBean[0]);

    CEcom.checkCode04_04Error(nFormCd, field.YOYANG_KIHO1,  "", field.SICK_DIV_KIHO2,
        field.THIS_MM_RECU_FR_DT2, minRecuFrDt, field.IPAT_DD_CNT1, errBean[0]);
    // The main sick code (division 1) is kept in mainSickKiho for checkCode15_07Error at statement
    // end.
    if (field.SICK_DIV_TP2.equals("1")) { //주상병
      this.mainSickKiho = field.SICK_DIV_KIHO2;
      CEcom.checkCode04_05Error(field.YOYANG_KIHO1, field.DIAG_SBJT2, CEcom.parseLong(field.THIS_MM_RECU_FR_DT2),
           mainSickKiho, errBean[0]);
    }
    if (!CEcom.isBlank(field.DIAG_SBJT2)) {
      // The subject code list depends on mdOrDtFlag. When mdOrDtFlag is 0, no list is checked, and
      // the internal medicine detail subject is checked only for subject 01.
      if(mdOrDtFlag == 1)
        CEcom.checkItemFromList(field.DIAG_SBJT2, 2, "dgSbjtMd", "진료과목", errBean[0]);
      if(mdOrDtFlag == 2)
        CEcom.checkItemFromList(field.DIAG_SBJT2, 2, "dgSbjtDt", "진료과목", errBean[0]);
      if ("01".equals(field.DIAG_SBJT2) && !CEcom.isBlank(field.IFLD_DTL_SBJT2)) {
        CEcom.checkItemFromList(field.IFLD_DTL_SBJT2, 2, "iFldDtlSbjc", "내과세부전문과목", errBean[0]);
      }
    }
    if(!CEcom.isBlank(field.THIS_MM_RECU_FR_DT2)) {
        CEcom.checkBlankDate(field.THIS_MM_RECU_FR_DT2, "당월요양개시일(내원일자)", errBean[0]);
    }
    // Each main sick record adds a row of licence class, licence number and row number; the list
    // is checked when the run of sick records ends.
    if (field.SICK_DIV_TP2.equals("1")) {
        //면허종류, 면허번호, 줄번호 순서
        lcsInfoList.add(new String[] {field.LCS_CL2, field.LCS_NO2, errBean[0].getRecLnNo()});
    }
    // All four tooth-type fields are checked on dental forms only.
    if (mdOrDtFlag == 2) { //치과
        CEcom.checkDentalType(field.DT_FOR_TP_RUP2, "치식구분 우상", errBean[0]);
        CEcom.checkDentalType(field.DT_FOR_TP_LUP2, "치식구분 좌상", errBean[0]);
        CEcom.checkDentalType(field.DT_FOR_TP_RLW2, "치식구분 우하", errBean[0]);
        CEcom.checkDentalType(field.DT_FOR_TP_LLW2, "치식구분 좌하", errBean[0]);
    }
    // Feeds the main-sick count checked by checkCode04_12Error when the sick records end.
    if (field.SICK_DIV_TP2.equals("1")) {
      sSickDivTpCnt++;
    }
    CEcom.checkCode08_02Error(field.THIS_MM_RECU_FR_DT2, errBean[0]);

    CEcom.setRelatedSickSym(field.SICK_DIV_KIHO2, field.DIAG_SBJT2, field.THIS_MM_RECU_FR_DT2, this);

    // Counts sick records that isSickSym10_10 accepts; checkCode10_10Error reads this count at
    // statement end.
    if(CEcom.isSickSym10_10(field.SICK_DIV_TP2, field.SICK_DIV_KIHO2)) {
        nCnrBrnRateIntrtCdCnt++;
    }

  }

  //진료내역 항목점검
  public void examDetail3() {

    // Records visit frequency from the quantity fields before the item checks run.
    CEcom.setVistFreq(nFormCd, field.CD_TP3, field.DD_MDQTY_MDC_CNT3, field.TOT_MDC_DT_CNT3, this);
    CEcom.checkBlankDate(field.DMD_NO3, "청구번호", 0, 6, errBean[0]);
    CEcom.checkSpecNo(field.SPEC_NO3, "명세서일련번호", errBean[0]);
    checkItemFromList(field.HANG_NO3, 3, "hangNo", "항번호", errBean[0]);
    CEcom.checkBlank(field.MOK_NO3, "목번호", errBean[0],-1);
    CEcom.checkLineNo(field.LINE_NO3, "줄번호", errBean[0]);
    checkItemFromList(field.CD_TP3, 3, "cdTp", "진료내역 코드구분", errBean[0]);
    CEcom.checkBlank(field.CODE3, "진료내역 코드", errBean[0],-1);
    CEcom.checkBlankNumber(field.UN_PRC3, "단가", errBean[0]);
    CEcom.checkBlankNumber(field.DD_MDQTY_MDC_CNT3, "1일 투약량, 투약(실시)횟수", errBean[0]);
    CEcom.checkBlankNumber(field.TOT_MDC_DT_CNT3, "총투여일수,실시횟수", errBean[0]);
    CEcom.checkBlankNumber(field.ONCE_MDQTY3, "1회 투약량", errBean[0]);
    CEcom.checkBlankNumber(field.AMT3, "금액", errBean[0]);
    //항번호 "S "의 목번호별 금액 누계
    if (field.HANG_NO3.equals("S ")) {
      if ("01".equals(field.MOK_NO3)) {
        totSpcCtAmt += CEcom.parseLong(field.AMT3);
      }
      else if ("02".equals(field.MOK_NO3)) {
          totSpcMriAmt += CEcom.parseLong(field.AMT3);
      }
      else if ("03".equals(field.MOK_NO3)) {
          totSpcPetAmt += CEcom.parseLong(field.AMT3);
      }
    }
    // The amounts and counts for material and type codes are collected across all care records of
    // the statement.
    if (CEcom.isSpcMatSpec(nFormCd, dmd.insurerCd, field.HANG_NO3,
                           field.CD_TP3, field.CODE3)) {
      totSpcMatAmt += CEcom.parseLong(field.AMT3);
    }
    if (CEcom.isSpcTypeCd(field.HANG_NO3, field.CD_TP3, field.CODE3)) {
      spcTypeCdCnt++;
    }
    if (CEcom.isDivTypeCd(field.HANG_NO3, field.CD_TP3, field.CODE3)) {
      divTypeCdCnt++;
    }
    CEcom.checkBlankNumber(field.INDEM3, "보상률", errBean[0]);

    CEcom.checkExceptBlankDate(field.CHG_DAY3, "변경일", errBean[0]);
    // Tooth-type fields of care records are checked only on dental forms and only for item 08.
    if(mdOrDtFlag == 2) {
        if ("08".equals(field.HANG_NO3)) {
          CEcom.checkDentalType(field.DT_FOR_TP_RUP3, "치식구분 우상", errBean[0]);
          CEcom.checkDentalType(field.DT_FOR_TP_LUP3, "치식구분 좌상", errBean[0]);
          CEcom.checkDentalType(field.DT_FOR_TP_RLW3, "치식구분 우하", errBean[0]);
          CEcom.checkDentalType(field.DT_FOR_TP_LLW3, "치식구분 좌하", errBean[0]);
        }
    }
    // Records the code for checkCode13_04Error and the division codes for the dentist-step check,
    // both of which run later in the statement.
    CEcom.setCheckCode13_04(field.CODE3, this);
    CEcom.savetDivCDListForPrfcDentrStepCd(field.HANG_NO3, field.CD_TP3, field.CODE3, this);
  }

  //처방내역 항목점검
  public void examDetail4() {
    // Item-level checks of a prescription record; each only logs its own error.
    CEcom.checkBlankDate(field.DMD_NO4, "청구번호", 0, 6, errBean[0]);
    CEcom.checkSpecNo(field.SPEC_NO4, "명세서일련번호", errBean[0]);
    CEcom.checkPrscpGrantNo(field.PRSCP_GRANT_NO4, "처방전발급번호", errBean[0]);
    CEcom.checkBlankNumber(field.PRSC_DT_CNT4, "처방일수", errBean[0]);
    CEcom.checkLineNo(field.LINE_NO4, "줄번호", errBean[0]);
    checkItemFromList(field.CD_TP4, 4, "cdTp", "처방내역 코드구분", errBean[0]);
    CEcom.checkBlank(field.CODE4, "처방내역 코드", errBean[0],-1);
    CEcom.checkBlankNumber(field.ONE_MDQTY4, "1회 투약량", errBean[0]);
    CEcom.checkBlankNumber(field.DD_MDC_CNT4, "1일 투여횟수", errBean[0]);
    CEcom.checkBlankNumber(field.TOT_MDC_DT_CNT4, "총투약일수", errBean[0]);
  }

  //특정내역 항목점검
  public void examDetail5() {
    // Item-level checks of a specific record. It also records the description data used by the
    // statement-level checks.
    CEcom.checkBlankDate(field.DMD_NO5, "청구번호", 0, 6, errBean[0]);
    CEcom.checkSpecNo(field.SPEC_NO5, "명세서일련번호", errBean[0]);

    checkItemFromList(field.OCUR_UN_TP5, 5, "ocurUnitTp", "발생단위구분", errBean[0]);

    // A prescription grant number is required only for occurrence units 3 and 4.
    if (field.OCUR_UN_TP5.equals("3") || field.OCUR_UN_TP5.equals("4")) {
      CEcom.checkPrscpGrantNo(field.PRSCP_GRANT_NO5, "특정내역 처방전발급번호",
                              errBean[0]);
    }
    CEcom.checkExceptBlankNumber(field.LINE_NO5
                                 , "특정내역 줄번호", errBean[0]);
    CEcom.checkBlank(field.SPC_DESC_TP5, "특정내역구분"
                             , errBean[0],-1);
    // Stores the description, its code and the amount-based count on this object for the later
    // statement-level checks.
    CEcom.setSpecDescList(field.OCUR_UN_TP5,
         field.SPC_DESC_TP5, field.SPC_DESC5, this);
    CEcom.checkSpecDesc(field.SPC_DESC5, "특정내역",field.SPC_DESC_TP5, errBean[0]);
    CEcom.setSpcDescCode(field.OCUR_UN_TP5,
         field.LINE_NO5, field.SPC_DESC_TP5, field.SPC_DESC5
         , this);
    CEcom.setFluCount(CEcom.parseLong(field.DAMT_TAMT1 )
        , CEcom.parseLong(field.RPE_TAMT1)
        , CEcom.parseLong(field.DMD_AMT1)
        , CEcom.parseLong(field.SPART_BR_AMT1)
        , field.OFNJ_ETC_TP1, dmd.insurerCd
        , field.SPC_DESC_TP5, field.SPC_DESC5, this);
  }

  public int examInner1() {
    // The serial must equal chkSpecNoCnt. For example, if the count is 1 at the first general
    // record, serial 00001 passes and the next general record must be 00002; a mismatch stops the
    // file.
    errChk = checkTwoItemsCompare(508, field.SPEC_NO1,
                                  "" + chkSpecNoCnt,
                                  "명세서일련번호 순서 오류", errBean[0]);
    if (checkingErr(errChk)) {
      return -1;
    }

    // The first general record of the file fixes the inpatient or outpatient kind (0 means unset).
    // A later form of the other kind is logged but does not stop the file, and an unlisted first
    // form stores -1.
    if (iPatOrOpat == 0) {
      iPatOrOpat = getIpatOrOpat(field.FOM_NO1);
    }
    else if (getIpatOrOpat(field.FOM_NO1) != iPatOrOpat) {
      errBean[0].setErrCmmt("입원, 외래 진료분 미분리 청구");
      errBean[0].setErrTxt(field.FOM_NO1);
      CEcom.insertDocErr(errBean[0], -1);
    }

    // Amount and aid-class rules applied to each general record; they log errors but always return
    // 0.
    CEcom.checkCode60_02Error(dmd.insurerCd, field.MAID_CL1, CEcom.parseLong(field.SB_AMT1),
                              CEcom.parseLong(field.HNDPME_AMT1), errBean[0]);
    CEcom.checkCode60_15Error(dmd.insurerCd, field.MAID_CL1, CEcom.parseLong(field.RPE_TAMT1),
                              CEcom.parseLong(field.SBRDN_MX_AMT_EC_AMT1),
                              "", errBean[0]);
    CEcom.checkCode60_24Error(field.OFNJ_ETC_TP1, CEcom.parseLong(field.SPART_BR_AMT1),
            CEcom.parseLong(field.SBRDN_MX_AMT_EC_AMT1),
            CEcom.parseLong(field.SPT_AMT1), errBean[0]);
    CEcom.checkCode60_30Error(dmd.insurerCd, CEcom.parseLong(field.SPART_BR_AMT1),
              CEcom.parseLong(field.SBRDN_MX_AMT_EC_AMT1), errBean[0]);
    CEcom.checkCode78_08Error(dmd.insurerCd, field.MAID_CL1, nForm, errBean[0]);
    CEcom.checkCode78_10Error(dmd.insurerCd, yPayOrMaidFlag, freeMaclCd,
            field.MAID_CL1, CEcom.parseLong(field.HNDPME_AMT1), errBean[0]);
    CEcom.checkCode92_03$04Error(freeMaclCd, nForm, field.MAID_CL1, dmd.iMaidType,
            CEcom.parseLong(field.SB_AMT1), errBean[0]);
    return 0;
  }

  /**
   * Sick records have no inner checks, so this always returns 0.
   */
  public int examInner2() {

    return 0;
  }

  public int examInner3() {
    // Checks that the item and sub-item pair belongs to the form, then checks the line order
    // against chkRowNoCnt3 from examSpec3; only the order check can stop the file.
    CEcom.checkClauseCdMokCdLinkError(nFormCd,
        field.HANG_NO3, field.MOK_NO3, codeList, errBean[0]);
    errChk = checkTwoItemsCompare(524, field.LINE_NO3,
                                  "" + chkRowNoCnt3,
                                  "줄번호 순서 오류", errBean[0]);
    if (checkingErr(errChk)) {
      return -1;
    }
    // Each call returns the updated count, so the two counters build up over the statement's care
    // records.
    freeDgmMxDfamtCnt = CEcom.checkCode79_05Error(dmd.insurerCd, field.MAID_CL1, nFormCd,
        field.LINE_NO3, CEcom.parseLong(field.DGM_MX_DF_AMT_TAMT1),
        CEcom.parseLong(field.DGM_MX_DF_AMT3), freeDgmMxDfamtCnt);
    vWclauseDgmMxDfamtCnt = CEcom.checkCode79_06Error(dmd.insurerCd, field.OFNJ_ETC_TP1, nFormCd,
        field.HANG_NO3, field.LINE_NO3, CEcom.parseLong(field.DGM_MX_DF_AMT3),
        vWclauseDgmMxDfamtCnt);
    CEcom.checkCode98_17Error(field.FXRT_TP1, field.HANG_NO3, CEcom.parseInt(field.MOK_NO3),
        CEcom.parseInt(field.TOT_MDC_DT_CNT3), errBean[0]);
    return 0;
  }

  /**
   * Returns 0 with no checks.
   */
  public int examInner4() {
    return 0;
  }

  /**
   * Returns 0 with no checks.
   */
  public int examInner5() {
    return 0;
  }

  //크로스점검
  public int examCross1() {
    // The claim number of each general record must equal the header claim number; otherwise the
    // file stops.
    errChk = checkTwoItemsCompare(507, dmd.dField.DMD_NO,
                                  field.DMD_NO1, "청구번호 연결오류", errBean[0]);
    if (checkingErr(errChk)) {
      return -1;
    }

    //청구서 진료구분과 명세서 서식과의 관계
    if (mdOrDtFlag == 1){
      // Medical forms require header diagnosis type 1 and dental forms require type 2; a form in
      // neither list skips this check.
      errChk = checkTwoItemsCompare(525,
                                      dmd.dField.DIAG_TP, "1",
                                      "청구서 진료구분 명세서 서식불일치", errBean[0]);
      if (checkingErr(errChk)) {
          return -1;
      }
    }
    else if (mdOrDtFlag == 2) {
      errChk = checkTwoItemsCompare(525,
                                      dmd.dField.DIAG_TP, "2",
                                      "청구서 진료구분 명세서 서식불일치", errBean[0]);
      if (checkingErr(errChk)) {
          return -1;
      }
    }

    //청구서, 명세서 요양급여, 의료급여 불일치
    checkTwoItemsCompare(529, dmd.yPayOrMaidFlag + "",
                         yPayOrMaidFlag + "", "청구서,명세서 요양급여, 의료급여 불일치", errBean[0]);

    // The payer comparison just above only logs a mismatch. These code checks also only log, so
    // this method returns 0 after the earlier checks pass.
    CEcom.checkCode01_14Error(field.FOM_NO1,  dmd.dField.DIAG_FOM, codeList, errBean[0]);
    CEcom.checkCode21_07Error(dmd.insurerCd, field.DMD_TP_CD1, errBean[0]);
    CEcom.checkCode26_06Error(dmd.insurerCd,  field.OFNJ_ETC_TP1, errBean[0]);
    CEcom.checkCode30_02Error(field.DMD_TP_CD1, dmd.dField.DMD_TP, codeList, errBean[0]);
    return 0;
  }

  /**
   * Returns 0 with no checks.
   */
  public int examCross2() {
    return 0;
  }

  public int examCross4() {
    // Checks the prescription grant number against the form code and the earliest start date.
    CEcom.checkCode23_09Error(nFormCd, minRecuFrDt, field.PRSCP_GRANT_NO4, errBean[0]);
    return 0;
  }

  public int examCross5() {
    // Checks the specific description against the payer, start date and other-type code.
    CEcom.checkCode15_08Error(field.SPC_DESC_TP5, field.SPC_DESC5, dmd.insurerCd, CEcom.parseLong(minRecuFrDt)
        , field.OFNJ_ETC_TP1, errBean[0]);
    return 0;
  }

  //명세서 한 건 단위의 점검
  public int examRelatedOneSpecSeqNo() {
    //오류 줄번호는 일반내역 줄번호로 표시
    String lnNo = errBean[0].getRecLnNo();
    // Called on each serial change and once after the last line, always while field still holds
    // that statement's general values. The current row number is saved, errors point at the
    // general record, and the saved number is restored at the end.
    errBean[0].setRecLnNo("" + gnlLineNo);
    // setSpecDesc must run first, because several checks below read specDesc.
    CEcom.setSpecDesc(dmd.insurerCd, minRecuFrDt, this);
    CEcom.checkCode10_06$08Error(freeMaclCd, dmd.insurerCd, specDesc, field.PAT_NM1,
        field.ISUD_NM1, errBean[0]);
    CEcom.checkCode10_09Error(dmd.insurerCd, field.OFNJ_ETC_TP1, field.PAT_DIV_CD1, field.FXRT_TP1,
        field.YPAY_DD_CNT1, this, errBean[0]);
    CEcom.checkCode10_10Error(freeMaclCd, nFormCd, dmd.insurerCd, minRecuFrDt, sbrdnAdptType,
        nCnrBrnRateIntrtCdCnt, rareIntrtDiseSpcDesc_occurUnitType1, errBean[0]);
    CEcom.checkCode10_11$12$13Error(dmd.insurerCd, field.PAT_JNO1, field.DMD_TP_CD1, this, errBean[0]);
    CEcom.checkCode11_05$06$09Error(dmd.nYoyangKihoType, dmd.dField.YOYANG_KIHO, minRecuFrDt, field.OFNJ_ETC_TP1, field.DMD_TP_CD1
        , field.DMD_TP_FST_IPAT_FR_DT1, dmd.insurerCd, freeMaclCd, nFormCd, field.IPAT_DD_CNT1
        , "", "", errBean[0]);
    CEcom.checkCode13_01Error(injOutPryFactor, minRecuFrDt, nFormCd, errBean[0]);
    CEcom.checkCode13_04Error(nFormCd, dmd.insurerCd, this, errBean[0]);
    CEcom.checkCode15_07Error(field.OFNJ_ETC_TP1,  dmd.insurerCd, CEcom.parseLong(minRecuFrDt), nFormCd, mainSickKiho
        , specDesc, errBean[0]);
    CEcom.checkCode16_01$03Error(field.DMD_TP_CD1, field.IPAT_DD_CNT1, field.YPAY_DD_CNT1, dmd.insurerCd, field.OFNJ_ETC_TP1
        , field.PAT_JNO1, this, errBean[0]);
    CEcom.checkCode16_02Error(field.DMD_TP_CD1, field.YPAY_DD_CNT1, dmd.insurerCd, field.OFNJ_ETC_TP1
        , field.PAT_JNO1, this, errBean[0]);
    CEcom.checkCode24_01$02$03Error(freeMaclCd, nFormCd, field.YOYANG_KIHO1, field.IPAT_DD_CNT1, field.PAT_JNO1
        , field.DMD_TP_CD1, this, errBean[0]);
    CEcom.checkCode26_03$09Error(nFormCd, dmd.insurerCd, minRecuFrDt, field.IPAT_DD_CNT1, field.OFNJ_ETC_TP1,
        specDesc, field.PAT_JNO1, field.MAID_CL1, field.DMD_TP_CD1, errBean[0]);
    CEcom.checkCode26_10Error(dmd.insurerCd, specDesc, minRecuFrDt
        , field.IPAT_DD_CNT1, field.OFNJ_ETC_TP1, field.MAID_CL1, nFormCd, liMt014, errBean[0]);
    CEcom.checkCode26_15Error(nFormCd, field.YOYANG_KIHO1, dmd.insurerCd, field.OFNJ_ETC_TP1, field.PAT_YPAY_TAMT
        , field.RPE_TAMT1, this, errBean[0]);
    CEcom.checkCode28_02Error(field.DMD_TP_CD1, field.DMD_TP_FST_IPAT_FR_DT1, minRecuFrDt, injOutPryFactor, errBean[0]);
    CEcom.checkCode34_02$04Error(dmd.dField.DIAG_FOM, field.MAID_CL1, nFormCd, minRecuFrDt, dmd.dField.DIAG_YEAR_MONTH
        , dmd.dField.DMD_UNIT_TP, field.VST_DT1, errBean[0]);
    CEcom.checkCode90_06Error(freeMaclCd, minRecuFrDt, dmd.insurerCd, this, errBean[0]);
    CEcom.checkCode38_01$02Error(freeMaclCd, nFormCd, minRecuFrDt, field.IPAT_DD_CNT1, dmd.insurerCd, field.MAID_CL1, field.PAT_JNO1
        , dmd.dField.YOYANG_KIHO, field.DMD_TP_FST_IPAT_FR_DT1, field.OFNJ_ETC_TP1
        , field.FXRT_TP1, field.PAT_DIV_CD1, field.DMD_TP_CD1, errBean[0], this);
    // These amount checks combine the general amounts with values collected from sick,
    // prescription and specific records, such as nFluCount and mprscCnt.
    CEcom.checkCode60_01Error(freeMaclCd, field.YOYANG_KIHO1, nFluCount, dtgtType, field.DMD_TP_CD1
        , CEcom.parseLong(field.DMD_AMT1), CEcom.parseInt(field.YPAY_DD_CNT1), dmd.insurerCd, nFormCd
        , minRecuFrDt, injOutPryFactor, CEcom.parseLong(field.DAMT_TAMT1), mprscCnt, CEcom.parseLong(field.RPE_TAMT1)
        , field.OFNJ_ETC_TP1, field.MAID_CL1, dmd.dField.DMD_FOM_VER, this, errBean[0]);
    CEcom.checkCode60_03Error(freeMaclCd, dmd.insurerCd, nFormCd, CEcom.parseLong(field.DAMT_TAMT1)
        , CEcom.parseLong(field.RPE_TAMT1), CEcom.parseLong(field.PVA_DMD_AMT1), minRecuFrDt, injOutPryFactor
        , CEcom.parseLong(field.SPART_BR_AMT1), CEcom.parseLong(field.DMD_AMT1), field.OFNJ_ETC_TP1
        , field.YOYANG_KIHO1, "", errBean[0]);
    CEcom.checkCode60_05Error(freeMaclCd, nFluCount, CEcom.parseLong(field.DMD_AMT1)
        , CEcom.parseLong(field.SPART_BR_AMT1), dtgtType, field.DMD_TP_CD1, CEcom.parseInt(field.IPAT_DD_CNT1)
        , field.OFNJ_ETC_TP1, mprscCnt, nFormCd, dmd.insurerCd, CEcom.parseLong(minRecuFrDt)
        , injOutPryFactor, field.DMD_TP_RCV_NO1, field.DMD_TP_SPEC_NO1, liMt038, errBean[0]);
    CEcom.checkCode60_18Error(CEcom.parseLong(field.SPART_BR_AMT1), 0L, field.OFNJ_ETC_TP1, field.MAID_CL1
        , this, errBean[0]);
    CEcom.checkCode60_04Error(freeMaclCd, nFormCd, CEcom.parseLong(field.RPE_TAMT1), totSpcCtAmt, totSpcMriAmt
        , totSpcPetAmt, totSpcMatAmt, CEcom.parseLong(field.THIS_MM_RECU_FR_DT2), "", errBean[0]);
    CEcom.checkCode60_23Error(CEcom.parseLong(field.PVA_DMD_AMT1), CEcom.parseLong(field.DAMT_TAMT1)
        , CEcom.parseLong(field.DMD_AMT1), dmd.insurerCd, field.YOYANG_KIHO1, minRecuFrDt, field.OFNJ_ETC_TP1
        , field.DMD_TP_RCV_NO1, field.DMD_TP_SPEC_NO1, CEcom.parseLong(field.SPART_BR_AMT1), this, errBean[0]);
    CEcom.checkCode79Error(dmd.dField.SPEC_FOM_VER, nFormCd, CEcom.parseLong(field.DGM_MX_DF_AMT_TAMT1)
        , CEcom.parseLong(field.PAT_YPAY_TAMT), CEcom.parseLong(field.RPE_TAMT1), field.DMD_TP_CD1, dmd.insurerCd
        , field.MAID_CL1, field.OFNJ_ETC_TP1, field.YOYANG_KIHO1, dmd.dField.DIAG_FOM, freeDgmMxDfamtCnt
        , vWclauseDgmMxDfamtCnt, CEcom.parseLong(minRecuFrDt), "", errBean[0]);
    CEcom.checkCode16_11Error(dmd.dField.DMD_UNIT_TP, nFormCd, CEcom.parseLong(minRecuFrDt), field.DMD_TP_CD1
        , field.VST_DT1, CEcom.parseInt(field.IPAT_DD_CNT1), injOutPryFactor, dmd.insurerCd, field.OFNJ_ETC_TP1
        , errBean[0]);
    CEcom.checkCode92_06Error(freeMaclCd, nFormCd, sbrdnAdptType, field.MAID_CL1, injOutPryFactor
        , CEcom.parseLong(minRecuFrDt), errBean[0]);
    CEcom.checkCode90_07Error(freeMaclCd, nFormCd, field.MAID_CL1, homeless_sbrdnAdptType, errBean[0]);
    errBean[0].setRecLnNo(lnNo);
    return 0;
  }

  /**
   * Adds this line's byte length to workSize, which may already hold osType, reports the sum and
   * zeroes it. For example, with an osType of 1 and a 300-byte line, setPercent receives 301.
   */
  public void setProgress(int size) {
    workSize += size;
    ctl.statusBean.setPercent(workSize);
    ctl.setExamForm();
    workSize = 0;
  }

  /**
   * Any nonzero code counts as an error and also sets fatalErr, which later calls do not clear.
   */
  public boolean checkingErr(int errIndex) {
    boolean retnValue = false;
    if (errIndex != 0) {
      this.fatalErr = true;
      retnValue = true;
    }
    return retnValue;
  }

  /**
   * Reports every line left unread, starting with the line on which the exam stopped.
   */
  public void restData() throws IOException {
    insertRestData(fInfos[0], errBean[0]);
  }

  public void insertRestData(CExamFileInfo fInfo, DocErrBean errBean) throws
      UnsupportedEncodingException {
    // Each remaining line is logged with its full text and row number. The row number advances
    // only when another line exists, and each line's length is added to progress.
    if (fInfo.strLine != null) {
      while (fInfo.strLine != null) {
        errBean.setErrCmmt("SAM파일 미처리 데이터 존재");
        fInfo.byteLine = fInfo.strLine.getBytes("8859_1");
        errBean.setErrTxt("미처리 데이터가 존재합니다.[" +
                          CEcom.arrCp(fInfo.byteLine, 0, fInfo.byteLine.length) + "]");
        errBean.setRecLnNo(fInfo.rowCnt + "");
        CEcom.insertDocErr(errBean, -1);
        setProgress(fInfo.byteLine.length);
        fInfo.strLine = samDao.getLine(0);
        if (fInfo.strLine != null) {
          errBean.setRecLnNo(++fInfo.rowCnt + "");
          workSize += osType;
        }
      }
    }
  }

  /**
   * Delegates directly to CEcom with the same arguments.
   */
  public void checkItemFromList(String itemStr, int mapSeparator, String subSeparator,
                                String errMsgCode, DocErrBean errBean) {
    CEcom.checkItemFromList(itemStr, mapSeparator, subSeparator, errMsgCode, errBean);
  }

  /**
   * Applies the comparison rule chosen by itemKey. It logs through the given bean and returns -1
   * only for the rules that stop processing; keys 509, 519 and 529 only log.
   */
  public int checkTwoItemsCompare(int itemKey, String itemStr, String itemStr2,
                                  String errMsgCode, DocErrBean errBean) {
    int errChk = 0;
    switch (itemKey) {
      case 507: //청구번호
        if (!itemStr.equals(itemStr2)) {
          errBean.setErrCmmt(errMsgCode);
          errBean.setErrTxt(CExamMsgList.getErrText(507,
              itemStr));
          CEcom.insertDocErr(errBean, -1);
          errChk = -1;
        }
        break;
      case 508: //명세서일련번호 순서
        // A count of "1" means the first statement: any positive serial other than 1 is an error.
        // Otherwise the serial must equal the count.
        if (itemStr2.equals("1")) {
          if (CEcom.parseInt(itemStr) != 1 && CEcom.parseIntSpecNo(itemStr) > 0) {
            errBean.setErrCmmt(errMsgCode);
            errBean.setErrTxt(itemStr);
            CEcom.insertDocErr(errBean, -1);
            errChk = -1;
          }
        }
        else {
          if (CEcom.parseInt(itemStr2) != CEcom.parseIntSpecNo(itemStr) &&
              CEcom.parseIntSpecNo(itemStr) > 0) {
            errBean.setErrCmmt(errMsgCode);
            errBean.setErrTxt(itemStr);
            CEcom.insertDocErr(errBean, -1);
            errChk = -1;
          }
        }
        break;
      case 509:
        if (CEcom.parseInt(itemStr) != -1 && CEcom.parseInt(itemStr2) == -1 &&
            CEcom.parseInt(itemStr) > CEcom.parseInt(itemStr2)) {
          errBean.setErrCmmt(errMsgCode);
          errBean.setErrTxt(CExamMsgList.getErrText(509, nFormCd, itemStr, itemStr2));
          CEcom.insertDocErr(errBean, -1);
        }
        break;
      case 511: //청구서,명세서 건수 불일치
        if (CEcom.parseInt(itemStr) != CEcom.parseInt(itemStr2)) {
          // A fresh bean carrying only the claim number is used, so the count mismatch is not tied
          // to any record line or patient.
          DocErrBean bean = new DocErrBean();
          bean.setDmdNo(errBean.getDmdNo());
          bean.setErrCmmt(errMsgCode);
          bean.setErrTxt(CExamMsgList.getErrText(511,
                                                 itemStr, itemStr2));
          CEcom.insertDocErr(bean, -1);
          errChk = -1;
        }
        break;
      case 519:
        if (yPayOrMaidFlag == 2 && !"6".equals(itemStr2) && !"8".equals(itemStr2) &&
            CEcom.parseInt(itemStr) > 0) {
          errBean.setErrCmmt(errMsgCode);
          errBean.setErrTxt("의료급여종별구분(" + itemStr2
                            + "), 장애인의료비(" + itemStr + ")");
          CEcom.insertDocErr(errBean, -1);
        }
        break;
      case 524: //줄번호 순서
        // Same rule as 508 but for care line numbers; the message includes the current item and
        // sub-item.
        if (itemStr2.equals("1")) {
          if (CEcom.parseInt(itemStr) != 1 && CEcom.parseInt(itemStr) > 0) {
            errBean.setErrCmmt(errMsgCode);
            errBean.setErrTxt(CExamMsgList.getErrText(524,
                field.HANG_NO3, field.MOK_NO3, itemStr2, itemStr));

            CEcom.insertDocErr(errBean, -1);
            errChk = -1;
          }
        }
        else {
          if (CEcom.parseInt(itemStr2) != CEcom.parseInt(itemStr) &&
              CEcom.parseInt(itemStr) > 0) {
            errBean.setErrCmmt(errMsgCode);
            errBean.setErrTxt(CExamMsgList.getErrText(524,
                field.HANG_NO3, field.MOK_NO3, itemStr2, itemStr));

            CEcom.insertDocErr(errBean, -1);
            errChk = -1;
          }
        }
        break;
      case 525: //청구서 진료구분과 명세서 서식
        if (!itemStr.equals(itemStr2)) {
          errBean.setErrCmmt(errMsgCode);
          errBean.setErrTxt("청구서 진료구분(" + itemStr
                            + "), 명세서 (" + itemStr2 + ")");
          CEcom.insertDocErr(errBean, -1);
          errChk = -1;
        }
        break;
      case 529: //요양급여, 의료급여 구분
        if (!itemStr.equals(itemStr2)) {
          errBean.setErrCmmt(errMsgCode);
          // Both values come from int flags, so Integer.parseInt is given digits; 1 on the header
          // side means the header is insurance and the statement is aid.
          if (Integer.parseInt(itemStr) == 1) {
            errBean.setErrTxt("청구서(요양급여), 명세서(의료급여)");
          }
          else {
            errBean.setErrTxt("청구서(의료급여), 명세서(요양급여)");
          }
          CEcom.insertDocErr(errBean, -1);
        }
        break;
      // An unknown key is only logged at debug level and returns 0.
      default:
        LOGGER.debug("두항목의잘못된 key 값:" + itemKey);
        break;
    }

    return errChk;
  }

  /**
   * Pairs each header total with the total summed from general records, using form key 076, and
   * always returns 0.
   */
  public int checkPayExam() {
    CEcom.checkTotalPay("076", this,
                        dmd.totSptAmt, totSptAmt,
                        dmd.totRpeTAmt, totRpeTAmt,
                        dmd.totSpartBrAmt, totSpartBrAmt,
                        dmd.totSbrdnMxamtEcAmt, totSbrdnMxamtEcAmt,
                        dmd.totDmdAmt, totDmdAmt,
                        dmd.totHndpMeAmt, totHndpMeAmt,
                        dmd.totDiagAmt, totDiagTAmt,
                        dmd.totPvaDmdAmt, totPvaDmdAmt,
                        dmd.totHinsuHndrdHndrdSpartTamt,
                        totHinsuHndrdHndrdSpartTamt, errBean[0]);
    return 0;
  }

  /**
   * Returns 1 for forms in the inpatient list, 2 for the outpatient list and -1 for any other
   * form.
   */
  public int getIpatOrOpat(String itemStr) {
    int retnValue = -1;
    //1:입원, 2:외래
    if (CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_CMINP_ARR, itemStr)) {
      retnValue = 1;
    }
    else if (CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_CMOP_ARR, itemStr)) {
      retnValue = 2;
    }
    return retnValue;
  }

  /**
   * Derives the payer, inpatient or outpatient, and medical or dental flags from the form number,
   * each 0 when unlisted, then the form code, converted code, free aid code, target type and sex
   * type. It must run after setRowData1 and before the checks of the general record.
   */
  public void setFlag() {
    if (CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_YPAY_ARR_071,
                         field.FOM_NO1)) {
      yPayOrMaidFlag = 1;
    }
    else if (CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_MAID_ARR_071,
                              field.FOM_NO1)) {
      yPayOrMaidFlag = 2;
    }
    else {
      yPayOrMaidFlag = 0;
    }

    if (CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_CMINP_ARR_071,
                         field.FOM_NO1)) {
      iPatOrOpatFlag = 1;
    }
    else if (CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_CMOP_ARR,
                              field.FOM_NO1)) {
      iPatOrOpatFlag = 2;
    }
    else {
      iPatOrOpatFlag = 0;
    }

    if (CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_MD_ARR_071,
                         field.FOM_NO1)) {
      mdOrDtFlag = 1;
    }
    else if (CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_DT_ARR,
                              field.FOM_NO1)) {
      mdOrDtFlag = 2;
    }
    else {
      mdOrDtFlag = 0;
    }

    nFormCd = CEcom.getFormCd(field.FOM_NO1, dmd.dField.DIAG_FOM);
    nForm = CEcom.getCnvFormCd(nFormCd);
    freeMaclCd = CEcom.getFreeMaclCd(dmd.insurerCd, field.MAID_CL1);
    dtgtType = CEcom.getDtgtType(dmd.dField.DIAG_FOM, field.MAID_CL1);
    sexType = CEcom.getSexType(field.PAT_JNO1);
  }

  /**
   * Reads the shared static stop flag on CExamController on every call.
   */
  public boolean getExamBreak() {
    return CExamController.examBreak;
  }
}
