/*
 * Checks a submission made of one demand file (fInfos[0]) and five statement record files
 * (fInfos[1] to fInfos[5]), read line by line as fixed-width byte records, and reports each
 * problem through CEcom.insertDocErr with the matching DocErrBean. exam runs a merge that relies
 * on every file being ordered by demand and statement number. Each demand line is checked by
 * CExamDemand082. examSpec1 then walks the H024.1 statements carrying that demand number, and for
 * each statement examSpec2 to examSpec5 consume the lines of the other four files whose first 15
 * bytes equal that statement's demand and serial numbers. Every file keeps one look-ahead line in
 * fInfos[i].strLine, and per-statement state (form flags, counters, sliced fields) lives in
 * instance fields, so the call order matters.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.dao.SamDAO;
import hira.ddmd.jmc.client.model.dto.exam.CExamFileInfo;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;
import hira.ddmd.jmc.client.model.dto.exam.DrugSpec082Field;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * Holds the state of one check run. init must run before readFiles, and the same instance carries
 * state from statement to statement, so several fields are reset at statement or demand boundaries
 * rather than at the start of each call.
 */
class CExamDrugSpec082 extends CExamBase {
  private static final Logger LOGGER = Logger.getLogger(CExamDrugSpec082.class);

  /**
   * Six SAM files (H010 and H024.1 to H024.5) plus the medlog file in slot 6; this sizes every
   * per-file array created in init.
   */
  private final int FILE_CNT = 7;

  /**
   * Parser and checker for the current demand line. exam re-initialises it with each new line
   * through dmd.init, and the statement checks read its dField values and demand totals.
   */
  private CExamDemand082 dmd;

  /**
   * Receives the sliced fields of the latest line read from each statement file, with names
   * suffixed 1 to 5 by file. It also supplies the minSize, maxSize and lastPos tables used by the
   * setRowData methods.
   */
  private DrugSpec082Field field;

  /**
   * Set in examSpec4 when the next prescription line of the same statement has a different grant
   * number. examInner4 reports it while processing that next line through checkItem key 82, and it
   * is cleared when the statement changes.
   */
  private boolean duplicateFlag;

  /**
   * Form kind, as returned by getPrscOrDir, of the first statement of the current demand. A value
   * of 0 means it has not been taken yet, and examSpec1 puts it back to 0 when a demand is
   * finished.
   */
  private int prscOrDir;

  /**
   * Kind of the current statement's form, set by setFlag: 1 when the prescription form list
   * contains the form number, 2 for the direct list, 0 otherwise. examDetail3 and checkItem key 79
   * read it.
   */
  private int prscOrDirFlag;

  /**
   * Number of consecutive H024.2 lines for the current statement, starting at 1. examSpec2 reports
   * a count above 30 and then sets it back to 1.
   */
  public int sickDivKihoMaxCntChk;

  /**
   * Running counts returned by checkCode79_05Error and checkCode79_06Error over the rows of one
   * statement. examSpec3 passes both to checkCode79Error and then zeroes them for the next
   * statement.
   */
  private int freeDgmMxDfamtCnt;
  private int vWclauseDgmMxDfamtCnt;

  /**
   * Code passed to checkCode25_01Error. It is set to 65 when two consecutive prescription rows of
   * one statement share a non-blank line number, and reset to 0 on a statement change.
   */
  private int dmdErrCd;

  /**
   * Builds all per-run state through init, so a new instance is ready for readFiles and exam.
   */
  public CExamDrugSpec082() {
    init();
  }

  /**
   * Creates a fresh demand parser, field holder, demand number list, DAO, and one error bean and
   * one file info per slot. It then selects the maps on the code list. readFiles depends on the
   * fInfos slots created here.
   */
  public void init() {
    sickDivKihoMaxCntChk = 1;
    prscOrDir = 0;
    duplicateFlag = false;
    dmd = new CExamDemand082();
    field = new DrugSpec082Field();
    dmdNoList = new ArrayList<>();
    fInfos = new CExamFileInfo[FILE_CNT];
    samDao = new SamDAO();
    // The code list is told which code map (282) and mapping map (206) to use before any check in
    // this class reads it.
    codeList = CExamCodeList.getCodeList();
    codeList.setCodeMap(282);
    codeList.setMappingCodeMap(206);
    errBean = new DocErrBean[FILE_CNT];

    // Every slot gets its own bean and file info, so setDocErrBean and the walkers can fill them
    // by index.
    for (int i = 0; i < FILE_CNT; i++) {
      errBean[i] = new DocErrBean();
      fInfos[i] = new CExamFileInfo();
    }
  }

  /**
   * Resolves the six SAM files in the DAO's directory and sums their sizes for progress. It hands
   * them to the controller for compression, then adds the medlog file and opens buffered readers
   * over all seven, so that getLine(i) reads the file in fInfos[i].
   */
  public void readFiles() {
    String dir = this.samDao.getSAMDir();

    fInfos[0].fileName = "H010";
    fInfos[0].f = this.samDao.getFile(dir, "H010");

    fInfos[1].fileName = "H024.1";
    fInfos[1].f = this.samDao.getFile(dir, "H024.1");
    fInfos[2].fileName = "H024.2";
    fInfos[2].f = this.samDao.getFile(dir, "H024.2");
    fInfos[3].fileName = "H024.3";
    fInfos[3].f = this.samDao.getFile(dir, "H024.3");
    fInfos[4].fileName = "H024.4";
    fInfos[4].f = this.samDao.getFile(dir, "H024.4");
    fInfos[5].fileName = "H024.5";
    fInfos[5].f = this.samDao.getFile(dir, "H024.5");

    // The compression list leaves out slot 6, the medlog file, so it holds six files while
    // examFileList holds seven.
    File[] files = new File[this.FILE_CNT - 1];
    for (int i = 0; i < FILE_CNT - 1; i++) {
      // totSize is the divisor in setProgress; only the six SAM files add to it, not the medlog
      // file.
      this.totSize += fInfos[i].f.length();
      files[i] = fInfos[i].f;
    }
    ctl.compressFileList = files;

    ctl.totFileSz = this.totSize;

    // The OS type is read from H024.1. It is later added to workSize once for each line consumed,
    // next to that line's byte length.
    osType = samDao.getOSType("H024.1");
    LOGGER.debug("파일의 OS Type =" + osType);

    fInfos[6].fileName = ctl.medlogFileName;
    fInfos[6].f = this.samDao.getFile(dir, ctl.medlogFileName);

    // The reader order follows this array, which is why getLine and fInfos use the same index for
    // a file.
    File[] files1 = new File[this.fInfos.length];

    for (int i = 0; i < FILE_CNT; i++) {
      files1[i] = fInfos[i].f;
    }
    ctl.examFileList = files1;

    this.samDao.createBufferedReader(ctl.examFileList);
  }

  /**
   * Copies identifying data into the error beans, so later errors carry the right file, demand,
   * statement and line number. Key 0 fills the demand bean and the file names of all statement
   * beans. Key 1 copies the current H024.1 statement's keys and patient fields into beans 1 to 5.
   * Keys 2 to 5 refresh only the line number of that file's bean.
   */
  public void setDocErrBean(int key) {
    switch (key) {
      case 0:
        this.errBean[0].setDmdNo(dmd.dField.DMD_NO);
        this.errBean[0].setSamFileNm(fInfos[0].fileName);
        this.errBean[0].setRecLnNo("" + fInfos[0].rowCnt);

        this.errBean[0].setMeasItm("청구소프트웨어 업체에 문의하세요.");

        this.errBean[1].setSamFileNm(fInfos[1].fileName);
        this.errBean[1].setMeasItm("청구소프트웨어 업체에 문의하세요.");
        this.errBean[2].setSamFileNm(fInfos[2].fileName);
        this.errBean[2].setMeasItm("청구소프트웨어 업체에 문의하세요.");
        this.errBean[3].setSamFileNm(fInfos[3].fileName);
        this.errBean[3].setMeasItm("청구소프트웨어 업체에 문의하세요.");
        this.errBean[4].setSamFileNm(fInfos[4].fileName);
        this.errBean[4].setMeasItm("청구소프트웨어 업체에 문의하세요.");
        this.errBean[5].setSamFileNm(fInfos[5].fileName);
        this.errBean[5].setMeasItm("청구소프트웨어 업체에 문의하세요.");
        break;
      case 1:
        // Beans 2 to 5 take the statement keys from the H024.1 line rather than from their own
        // lines, so errors on detail lines name the statement they were matched to.
        this.errBean[1].setDmdNo(this.field.DMD_NO1);
        this.errBean[1].setNmSno(this.field.SPEC_NO1);
        this.errBean[1].setRecLnNo("" + this.fInfos[1].rowCnt);
        this.errBean[1].setPatNm(this.field.PAT_NM1);
        this.errBean[1].setPatJno(this.field.PAT_JNO1);

        this.errBean[2].setDmdNo(this.field.DMD_NO1);
        this.errBean[2].setNmSno(this.field.SPEC_NO1);
        this.errBean[2].setPatNm(this.field.PAT_NM1);
        this.errBean[2].setPatJno(this.field.PAT_JNO1);

        this.errBean[3].setDmdNo(this.field.DMD_NO1);
        this.errBean[3].setNmSno(this.field.SPEC_NO1);
        this.errBean[3].setPatNm(this.field.PAT_NM1);
        this.errBean[3].setPatJno(this.field.PAT_JNO1);

        this.errBean[4].setDmdNo(this.field.DMD_NO1);
        this.errBean[4].setNmSno(this.field.SPEC_NO1);
        this.errBean[4].setPatNm(this.field.PAT_NM1);
        this.errBean[4].setPatJno(this.field.PAT_JNO1);

        this.errBean[5].setDmdNo(this.field.DMD_NO1);
        this.errBean[5].setNmSno(this.field.SPEC_NO1);
        this.errBean[5].setPatNm(this.field.PAT_NM1);
        this.errBean[5].setPatJno(this.field.PAT_JNO1);
        break;
      case 2:
        this.errBean[2].setRecLnNo("" + this.fInfos[2].rowCnt);
        break;
      case 3:
        this.errBean[3].setRecLnNo("" + this.fInfos[3].rowCnt);
        break;
      case 4:
        this.errBean[4].setRecLnNo("" + this.fInfos[4].rowCnt);
        break;
      case 5:
        this.errBean[5].setRecLnNo("" + this.fInfos[5].rowCnt);
    }
  }

  /**
   * Slices an H024.1 line at fixed byte offsets, ending with the 10-byte PAT_YPAY_TAMT at 217 to
   * 226, so a full record is 227 bytes. It then updates the status display and returns the length
   * check result, which callers test with checkingErr.
   */
  public int setRowData1(byte[] oneLine) {
    this.field.DMD_NO1 = CEcom.arrCp(oneLine, 0, 10);
    this.field.SPEC_NO1 = CEcom.arrCp(oneLine, 10, 5);
    this.field.FOM_NO1 = CEcom.arrCp(oneLine, 15, 4);
    this.field.YOYANG_KIHO1 = CEcom.arrCp(oneLine, 19, 8);
    this.field.OFC_KIHO1 = CEcom.arrCp(oneLine, 27, 11);
    this.field.MAID_CL1 = CEcom.arrCp(oneLine, 38, 1);
    this.field.OFNJ_ETC_TP1 = CEcom.arrCp(oneLine, 39, 1);
    this.field.DMD_TP_CD1 = CEcom.arrCp(oneLine, 40, 1);
    this.field.DMD_TP_RCV_NO1 = CEcom.arrCp(oneLine, 41, 7);
    this.field.DMD_TP_SPEC_NO1 = CEcom.arrCp(oneLine, 48, 5);
    this.field.DMD_TP_RS_CD1 = CEcom.arrCp(oneLine, 53, 2);
    this.field.ISUD_NM1 = CEcom.arrCp(oneLine, 55, 20);
    this.field.DC_NO1 = CEcom.arrCp(oneLine, 75, 20);
    this.field.PAT_NM1 = CEcom.arrCp(oneLine, 95, 20);
    this.field.PAT_JNO1 = CEcom.arrCp(oneLine, 115, 13);
    this.field.PRSCP_GADM_KIHO1 = CEcom.arrCp(oneLine, 128, 8);
    this.field.CPMD_MDC_DT1 = CEcom.arrCp(oneLine, 136, 8);
    this.field.YPAY_DD_CNT1 = CEcom.arrCp(oneLine, 144, 3);
    this.field.RPE_TAMT1 = CEcom.arrCp(oneLine, 147, 10);
    this.field.SPART_BR_AMT1 = CEcom.arrCp(oneLine, 157, 10);
    this.field.DMD_AMT1 = CEcom.arrCp(oneLine, 167, 10);
    this.field.SPT_AMT1 = CEcom.arrCp(oneLine, 177, 10);
    this.field.DAMT_TAMT1 = CEcom.arrCp(oneLine, 187, 10);
    this.field.PVA_DMD_AMT1 = CEcom.arrCp(oneLine, 197, 10);
    this.field.DGM_MX_DF_AMT_TAMT1 = CEcom.arrCp(oneLine, 207, 10);
    this.field.PAT_YPAY_TAMT = CEcom.arrCp(oneLine, 217, 10);

    // Runs after slicing, so beans 1 to 5 receive this statement's demand number, serial and
    // patient data before any check on it can report.
    setDocErrBean(1);

    ctl.statusBean.setNmSno(field.SPEC_NO1);
    // docLineCnt is also advanced by the demand loop in exam, so the status line count covers both
    // demand and statement lines.
    this.ctl.statusBean.setLineCnt(++docLineCnt);

    this.ctl.setExamForm();

    // The length check runs after the fields are sliced. Its result, not the slicing, decides
    // whether the walk stops: a non-zero value makes checkingErr set fatalErr.
    this.errChk = CEcom.checkRecodeLenErr(oneLine, this.field.minSize[0], this.field.maxSize[0],
        this.errBean[1]);

    return this.errChk;
  }

  /**
   * Slices an H024.2 line into its demand number, statement serial and the 6-byte SICK_DIV_KIHO2,
   * then checks the line length against table slot 1.
   */
  public int setRowData2(byte[] oneLine) {
    this.field.DMD_NO2 = CEcom.arrCp(oneLine, 0, 10);
    this.field.SPEC_NO2 = CEcom.arrCp(oneLine, 10, 5);
    this.field.SICK_DIV_KIHO2 = CEcom.arrCp(oneLine, 15, 6);

    setDocErrBean(2);

    this.errChk = CEcom.checkRecodeLenErr(oneLine, this.field.minSize[1], this.field.maxSize[1],
        this.errBean[2]);

    return this.errChk;
  }

  /**
   * Slices an H024.3 line into 15 fixed fields, ending with the 1-byte CPMD_TP3 at offset 92, and
   * checks the length against table slot 2.
   */
  public int setRowData3(byte[] oneLine) {
    this.field.DMD_NO3 = CEcom.arrCp(oneLine, 0, 10);
    this.field.SPEC_NO3 = CEcom.arrCp(oneLine, 10, 5);
    this.field.HANG_NO3 = CEcom.arrCp(oneLine, 15, 2);
    this.field.MOK_NO3 = CEcom.arrCp(oneLine, 17, 2);
    this.field.LINE_NO3 = CEcom.arrCp(oneLine, 19, 4);
    this.field.CD_TP3 = CEcom.arrCp(oneLine, 23, 1);
    this.field.CODE3 = CEcom.arrCp(oneLine, 24, 9);
    this.field.UN_PRC3 = CEcom.arrCp(oneLine, 33, 10);
    this.field.DD_MDQTY_MDC_CNT3 = CEcom.arrCp(oneLine, 43, 7);
    this.field.TOT_MDC_DT_CNT3 = CEcom.arrCp(oneLine, 50, 3);
    this.field.ONCE_MDQTY3 = CEcom.arrCp(oneLine, 53, 9);
    this.field.AMT3 = CEcom.arrCp(oneLine, 62, 10);
    this.field.HL_PRC3 = CEcom.arrCp(oneLine, 72, 10);
    this.field.DGM_MX_DF_AMT3 = CEcom.arrCp(oneLine, 82, 10);
    this.field.CPMD_TP3 = CEcom.arrCp(oneLine, 92, 1);

    setDocErrBean(3);

    this.errChk = CEcom.checkRecodeLenErr(oneLine, this.field.minSize[2], this.field.maxSize[2],
        this.errBean[3]);

    return this.errChk;
  }

  /**
   * Slices an H024.4 line, the prescription rows, into 11 fixed fields ending at byte 62 and
   * checks the length against table slot 3.
   */
  public int setRowData4(byte[] oneLine) {
    this.field.DMD_NO4 = CEcom.arrCp(oneLine, 0, 10);
    this.field.SPEC_NO4 = CEcom.arrCp(oneLine, 10, 5);
    this.field.PRSCP_GRANT_NO4 = CEcom.arrCp(oneLine, 15, 13);
    this.field.USE_DT_CNT4 = CEcom.arrCp(oneLine, 28, 3);
    this.field.REP_CPMD_CNT4 = CEcom.arrCp(oneLine, 31, 4);
    this.field.LINE_NO4 = CEcom.arrCp(oneLine, 35, 4);
    this.field.CD_TP4 = CEcom.arrCp(oneLine, 39, 1);
    this.field.CODE4 = CEcom.arrCp(oneLine, 40, 9);
    this.field.ONE_MDQTY4 = CEcom.arrCp(oneLine, 49, 9);
    this.field.DD_MDC_CNT4 = CEcom.arrCp(oneLine, 58, 2);
    this.field.TOT_MDC_DT_CNT4 = CEcom.arrCp(oneLine, 60, 3);

    setDocErrBean(4);

    this.errChk = CEcom.checkRecodeLenErr(oneLine, this.field.minSize[3], this.field.maxSize[3],
        this.errBean[4]);

    return this.errChk;
  }

  /**
   * Slices an H024.5 line into five fixed fields plus a variable-length description tail, and
   * checks the length against table slot 4.
   */
  public int setRowData5(byte[] oneLine) {
    this.field.DMD_NO5 = CEcom.arrCp(oneLine, 0, 10);
    this.field.SPEC_NO5 = CEcom.arrCp(oneLine, 10, 5);
    this.field.OCUR_UN_TP5 = CEcom.arrCp(oneLine, 15, 1);
    this.field.PRSCP_GRANT_NO5 = CEcom.arrCp(oneLine, 16, 13);
    this.field.LINE_NO5 = CEcom.arrCp(oneLine, 29, 4);
    this.field.SPC_DESC_TP5 = CEcom.arrCp(oneLine, 33, 5);
    // The description is everything after lastPos[4]; for a 50-byte line and a lastPos[4] of 38,
    // it is the last 12 bytes. A line no longer than lastPos[4] gets an empty description instead
    // of a slice.
    if (oneLine.length > this.field.lastPos[4]) {
      this.field.SPC_DESC5 = CEcom.arrCp(oneLine, this.field.lastPos[4],
          oneLine.length - this.field.lastPos[4]);
    } else {
      this.field.SPC_DESC5 = "";
    }

    setDocErrBean(5);

    this.errChk = CEcom.checkRecodeLenErr(oneLine, this.field.minSize[4], this.field.maxSize[4],
        this.errBean[5]);

    return this.errChk;
  }

  /**
   * Reports a required file of zero length using the given message and send flag, and sets
   * fatalErr, which makes exam skip all reading. A file with any content passes without further
   * checks here.
   */
  public void checkMandatoryContentExamMethod(String errMsgCode, int sendYn,
      DocErrBean errBean, File examFile) {
    if (examFile.length() == 0) {
      errBean.setSamFileNm(examFile.getName());
      errBean.setErrCmmt(errMsgCode);

      CEcom.insertDocErr(errBean, sendYn);
      fatalErr = true;
    }
  }

  public void exam() {
    // readFiles must come first because setDocErrBean reads the file names it stores. The six
    // calls then prime every bean before any check can report.
    readFiles();

    setDocErrBean(0);
    setDocErrBean(1);
    setDocErrBean(2);
    setDocErrBean(3);
    setDocErrBean(4);
    setDocErrBean(5);

    // Both mandatory checks run even when the first fails, so a missing demand file and a missing
    // statement file are both reported in one pass.
    checkMandatoryContentExamMethod("청구서파일 부재오류", -1, this.errBean[0], fInfos[0].f);

    checkMandatoryContentExamMethod("명세서(일반내역) 부재오류", -1,
        this.errBean[1], fInfos[1].f);
    try {
      if (!fatalErr) {
        // Primes one look-ahead line per file. The spec walkers compare each of these lines with
        // the current statement before consuming it.
        fInfos[0].strLine = this.samDao.getLine(0);
        fInfos[1].strLine = this.samDao.getLine(1);
        fInfos[2].strLine = this.samDao.getLine(2);
        fInfos[3].strLine = this.samDao.getLine(3);
        fInfos[4].strLine = this.samDao.getLine(4);
        fInfos[5].strLine = this.samDao.getLine(5);

        while ((fInfos[0].strLine != null) && (!getExamBreak())) {
          // ISO-8859-1 maps each character from 0 to 255 to exactly one byte, so the byte array
          // has one byte per character and the fixed offsets used by arrCp line up with the
          // characters.
          fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");

          this.workSize += osType;

          this.ctl.statusBean.setLineCnt(++docLineCnt);
          setProgress(fInfos[0].byteLine.length);

          // A non-zero result from the demand parser or its checks stops the whole walk, because
          // statements cannot be linked without a valid demand.
          this.errChk = this.dmd.init(fInfos[0].byteLine, "H024", this.errBean[0]);
          if (checkingErr(this.errChk)) {
            break;
          }
          this.errChk = this.dmd.exam();
          if (checkingErr(this.errChk)) {
            break;
          }
          // Refreshed after dmd.exam so that bean 0 carries the demand number of the line just
          // parsed.
          setDocErrBean(0);

          this.dmdNoList.add(this.dmd.dField.DMD_NO);

          this.errChk = examSpec1();
          if (checkingErr(this.errChk)) {
            break;
          }
          // Runs after examSpec1 has summed every statement of this demand, so the demand totals
          // are compared with complete sums.
          checkPayExam();

          // Resets the statement count for the next demand. examSpec1 adds one for each further
          // H024.1 line of that demand, so three statements end at 3 and match a demand count of 3
          // under key 511.
          this.specTotCnt = 1;
          fInfos[0].strLine = this.samDao.getLine(0);
          // When the demand file ends, strLine stays null and the while test ends the loop without
          // the duplicate check.
          if (fInfos[0].strLine != null) {
            this.totDmdCnt += 1;
            fInfos[0].rowCnt += 1;
            fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");

            // the next demand record must not repeat the current demand number
            this.errChk = checkTwoItemsCompare(513, this.dmd.dField.DMD_NO,
                CEcom.arrCp(fInfos[0].byteLine, 6, 10), "청구번호 중복오류",
                this.errBean[0]);
            if (checkingErr(this.errChk)) {
              break;
            }
          }
        }
      }
      if (!getExamBreak()) {
        // A fatal error ends the walk before the files are consumed, so progress is forced to 100
        // and the form is refreshed to show completion.
        if (fatalErr) {
          this.ctl.statusBean.setRate(100);
          this.ctl.setExamForm();
        }
        // Leftover statement lines are reported only when the run ended without a fatal error and
        // progress has not already reached 100.
        if ((this.ctl.statusBean.getRate() != 100) && (!fatalErr)) {
          restData();
        }

        // Publishes the demand and statement counts and the demand numbers to the controller for
        // the result step.
        this.ctl.docCnt.put("H010", this.totDmdCnt);
        this.ctl.docCnt.put("H024", this.totSpecCnt);

        this.ctl.dmdNoList = this.dmdNoList;
      } else {
        // When the run was stopped, the error rows recorded for the document id are deleted
        // through the error list controller. A database failure there is only logged.
        try {
          CExamErrorListController controller = CExamErrorListController.getController();
          controller.deleteDocErrList(CExamController.dmdDocId);
        } catch (SQLException e) {
          LOGGER.error("점검 중지건에 대한 삭제도중 오류가 발생하였습니다.", e);
        }
      }
    } catch (UnsupportedEncodingException e) {
      LOGGER.error("인코딩 변환중 오류가 발생하였습니다.", e);
    } catch (IOException ioe) {
      LOGGER.error("점검 중 입출력  오류가 발생하였습니다.", ioe);
    } finally {
      // The readers are released however the walk ended: normally, by check error, or by an I/O or
      // encoding exception.
      this.samDao.dispose();
    }
    // The result step is skipped when the run was stopped, matching the deletion done above.
    if (!getExamBreak())
      this.ctl.examResult();
  }

  /**
   * Walks the H024.1 lines that belong to the current demand. For each line it slices, sets the
   * form flags, runs the cross, inner and detail checks, adds the amounts to the running totals
   * and calls examSpec2 to examSpec5. Once the demand number changes, it runs the demand-level
   * checks. It returns -1 when any step reports a stopping error.
   */
  public int examSpec1() throws UnsupportedEncodingException {
    while (true) {
      // An exhausted statement file while a demand is still open is reported as a link error
      // against an empty number. The result is ignored, so the demand-level count checks below
      // still run.
      if (fInfos[1].strLine == null) {
        checkTwoItemsCompare(507, this.dmd.dField.DMD_NO, "", "청구번호 연결오류",
            this.errBean[1]);

        break;
      }

      fInfos[1].byteLine = fInfos[1].strLine.getBytes("8859_1");

      this.errChk = setRowData1(fInfos[1].byteLine);
      if (checkingErr(this.errChk)) {
        return -1;
      }
      // setFlag must follow setRowData1 because it reads FOM_NO1 and MAID_CL1. The cross, inner
      // and detail checks that come after it read the flags it sets.
      setFlag();

      this.errChk = examCross1();
      if (checkingErr(this.errChk)) {
        return -1;
      }
      this.errChk = examInner1();
      if (checkingErr(this.errChk)) {
        return -1;
      }

      // Keeps the earliest dispensing date across the demand's statements. The checks in examSpec3
      // and examSpec5 read minRecuFrDt.
      this.minRecuFrDt = CEcom.getMinYoyangFrDate(this.minRecuFrDt, this.field.CPMD_MDC_DT1);
      examDetail();

      // The statement amounts are summed here for checkPayExam, which compares the sums with the
      // totals on the demand line.
      this.totSptAmt += CEcom.parseLong(this.field.SPT_AMT1);
      this.totRpeTAmt += CEcom.parseLong(this.field.RPE_TAMT1);
      this.totSpartBrAmt += CEcom.parseLong(this.field.SPART_BR_AMT1);
      this.totDmdAmt += CEcom.parseLong(this.field.DMD_AMT1);
      this.totDiagTAmt += CEcom.parseLong(this.field.DAMT_TAMT1);
      this.totPvaDmdAmt += CEcom.parseLong(this.field.PVA_DMD_AMT1);

      // The detail walkers run in file order. examSpec5 comes last because its statement-level
      // checks use state gathered by the earlier ones.
      this.errChk = examSpec2();
      if (checkingErr(this.errChk)) {
        return -1;
      }
      this.errChk = examSpec3();
      if (checkingErr(this.errChk)) {
        return -1;
      }
      this.errChk = examSpec4();
      if (checkingErr(this.errChk)) {
        return -1;
      }
      this.errChk = examSpec5();
      if (checkingErr(this.errChk)) {
        return -1;
      }

      setMinOrMaxYoyangDt(282, this.field.CPMD_MDC_DT1, "", "");

      // Progress for a statement line is counted only after all of its detail lines have been
      // consumed.
      setProgress(fInfos[1].byteLine.length);

      fInfos[1].strLine = this.samDao.getLine(1);
      if (fInfos[1].strLine == null) {
        break;
      }
      // These counters grow only when another line exists, so reaching the end of the file does
      // not count the last statement twice.
      this.totSpecCnt += 1;
      fInfos[1].rowCnt += 1;
      this.chkSpecNoCnt += 1;

      this.workSize += osType;
      fInfos[1].byteLine = fInfos[1].strLine.getBytes("8859_1");

      // A line for another demand stays as the look-ahead for the next exam iteration.
      // chkSpecNoCnt goes back to 1, so that demand's first statement must carry serial 1.
      if ((!this.field.DMD_NO1.equals(CEcom.arrCp(fInfos[1].byteLine, 0, 10))) &&
          (fInfos[1].byteLine.length >= 10)) {
        this.chkSpecNoCnt = 1;
        this.iPatOrOpat = 0;
        break;
      }
      this.specTotCnt += 1;
    }

    // The demand-level checks run once per demand, after every statement of it has been walked,
    // using the demand fields and the summed amounts.
    CEcom.checkCode09_01Error(CEcom.parseInt(this.dmd.dField.CNT), this.totRpeTAmt,
        this.totDmdAmt,
        this.dmd.dField.YOYANG_KIHO, this.dmd.dField.DIAG_TP, this.dmd.insurerCd,
        CEcom.getDtgtType(this.dmd.dField.DIAG_FOM, this.dmd.dField.INSR_CL_TP),
        this.iPatOrOpatFlag,
        this.dmd.dField.DMD_TP, "", this.errBean[0]);

    CEcom.checkCode33_01$05$06$07Error(this.dmd.insurerCd, this.dmd.dField.DMD_TP,
        this.dmd.dField.DIAG_YEAR_MONTH, this.dmd.dField.YOYANG_KIHO, this.iPatOrOpatFlag,
        this.dmd.dField.DF_GRD_DIAG_DT_CNT, CEcom.parseLong(this.dmd.dField.DF_GRD_DMD_AMT),
        this.dmd.totDmdAmt, CEcom.parseLong(this.dmd.dField.DF_GRD_IDX),
        this.errBean[0]);

    // Compares the count on the demand line with the number of statements actually walked; a
    // mismatch stops the run.
    this.errChk = checkTwoItemsCompare(511, this.dmd.dField.CNT,
        this.specTotCnt + "",
        "청구서,명세서 건수 불일치", this.errBean[0]);
    if (checkingErr(this.errChk)) {
      return -1;
    }
    this.errChk = CEcom.checkDmdCntAndSpecLastNoError(this.dmd.dField.CNT, this.field.SPEC_NO1,
        this.errBean[0]);
    if (checkingErr(this.errChk)) {
      return -1;
    }
    // Clears the form kind, so the next demand takes its kind from its own first statement in
    // examInner1.
    this.prscOrDir = 0;

    return 0;
  }

  /**
   * Consumes the H024.2 lines of the current statement. It runs the serial check and detail checks
   * for each line and counts consecutive lines to enforce the 30-line limit.
   */
  public int examSpec2() throws UnsupportedEncodingException {
    while (fInfos[2].strLine != null) {
      fInfos[2].byteLine = fInfos[2].strLine.getBytes("8859_1");

      this.errChk = setRowData2(fInfos[2].byteLine);
      if (checkingErr(this.errChk)) {
        return -1;
      }
      // A line for another statement is not consumed. It was sliced into field and bean 2 has its
      // line number, and it will be sliced again when its own statement is walked.
      if ((!this.field.DMD_NO1.equals(this.field.DMD_NO2)) ||
          (!this.field.SPEC_NO1.equals(this.field.SPEC_NO2))) {
        break;
      }
      this.errChk = examInner2();
      if (checkingErr(this.errChk)) {
        return -1;
      }
      examDetail2();

      setProgress(fInfos[2].byteLine.length);

      fInfos[2].strLine = this.samDao.getLine(2);
      if (fInfos[2].strLine == null) {
        break;
      }
      fInfos[2].rowCnt += 1;
      fInfos[2].byteLine = fInfos[2].strLine.getBytes("8859_1");

      this.workSize += osType;
      // The next line is for the same statement: the count grows and the loop slices it. With 31
      // such lines the count reaches 31, and the test below reports it once the statement changes.
      if ((this.field.DMD_NO1 + this.field.SPEC_NO1).equals(CEcom.arrCp(
          fInfos[2].byteLine,
          0, 15))) {
        this.sickDivKihoMaxCntChk += 1;
        continue;
      }
      // The limit is checked only when the next line belongs to a different statement; the end of
      // the file leaves through the break above this check.
      if (this.sickDivKihoMaxCntChk > 30) {
        this.errBean[2].setErrCmmt("상병내역 30개 초과");
        this.errBean[2].setErrTxt("상병내역 30개 초과");
        CEcom.insertDocErr(this.errBean[2], -1);
      }

      this.sickDivKihoMaxCntChk = 1;

      break;
    }

    return 0;
  }

  /**
   * Consumes the H024.3 lines of the current statement. It runs the code-link check and the two
   * counter checks for each line, then the statement-level check 79 on the totals.
   */
  public int examSpec3() throws UnsupportedEncodingException {
    while (fInfos[3].strLine != null) {
      fInfos[3].byteLine = fInfos[3].strLine.getBytes("8859_1");

      this.errChk = setRowData3(fInfos[3].byteLine);
      if (checkingErr(this.errChk)) {
        return -1;
      }
      if ((!this.field.DMD_NO1.equals(this.field.DMD_NO3)) ||
          (!this.field.SPEC_NO1.equals(this.field.SPEC_NO3))) {
        break;
      }
      this.errChk = examInner3();
      if (checkingErr(this.errChk)) {
        return -1;
      }
      examDetail3();

      setProgress(fInfos[3].byteLine.length);

      fInfos[3].strLine = this.samDao.getLine(3);
      if (fInfos[3].strLine == null)
      {
        // A null line goes back to the loop test, which then ends the loop.
        continue;
      }
      fInfos[3].rowCnt += 1;
      fInfos[3].byteLine = fInfos[3].strLine.getBytes("8859_1");

      this.workSize += osType;
      if (!(this.field.DMD_NO1 + this.field.SPEC_NO1).equals(CEcom.arrCp(
          fInfos[3].byteLine,
          0, 15))) {
        // A different statement resets the row counter, so the next statement starts counting at
        // 1.
        this.chkRowNoCnt3 = 1;

        break;
      }
      // The counter grows only when the line number changes: lines numbered 0001, 0001, 0002 raise
      // it from 1 to 2.
      if (!this.field.LINE_NO3.equals(CEcom.arrCp(fInfos[3].byteLine, 19, 4))) {
        this.chkRowNoCnt3 += 1;
      }
    }

    // Runs once per statement, after all its rows, using the two counters accumulated by
    // examInner3 together with the statement totals.
    CEcom.checkCode79Error(this.dmd.dField.SPEC_FOM_VER, this.nFormCd,
        CEcom.parseLong(this.field.DGM_MX_DF_AMT_TAMT1),
        CEcom.parseLong(this.field.PAT_YPAY_TAMT),
        CEcom.parseLong(this.field.RPE_TAMT1), this.field.DMD_TP_CD1, this.dmd.insurerCd,
        this.field.MAID_CL1, this.field.OFNJ_ETC_TP1, this.field.YOYANG_KIHO1,
        this.dmd.dField.DIAG_FOM,
        this.freeDgmMxDfamtCnt, this.vWclauseDgmMxDfamtCnt, CEcom.parseLong(this.minRecuFrDt), "",
        this.errBean[3]);

    // The counters are zeroed here, after use, so the next statement's rows start from 0.
    this.freeDgmMxDfamtCnt = 0;
    this.vWclauseDgmMxDfamtCnt = 0;

    return 0;
  }

  /**
   * Consumes the H024.4 prescription rows of the current statement. It runs the cross, inner and
   * detail checks for each row and tracks repeated line numbers and changing grant numbers, then
   * runs the statement-level prescription checks.
   */
  public int examSpec4() throws UnsupportedEncodingException {
    while (fInfos[4].strLine != null) {
      fInfos[4].byteLine = fInfos[4].strLine.getBytes("8859_1");

      this.errChk = setRowData4(fInfos[4].byteLine);
      if (checkingErr(this.errChk)) {
        return -1;
      }
      if ((!this.field.DMD_NO1.equals(this.field.DMD_NO4)) ||
          (!this.field.SPEC_NO1.equals(this.field.SPEC_NO4))) {
        break;
      }
      this.errChk = examCross4();
      if (checkingErr(this.errChk)) {
        return -1;
      }
      this.errChk = examInner4();
      if (checkingErr(this.errChk)) {
        return -1;
      }

      // Receives this object for every matched row. mprscCnt, which is read after the loop and
      // again in examSpec5, is a field of this object.
      CEcom.setMprscCnt(this.nFormCd, this.dmd.insurerCd, this.field.CPMD_MDC_DT1,
          this.field.YOYANG_KIHO1, this.field.PRSCP_GRANT_NO4, this);
      examDetail4();

      setProgress(fInfos[4].byteLine.length);

      fInfos[4].strLine = this.samDao.getLine(4);
      if (fInfos[4].strLine == null)
      {
        continue;
      }
      fInfos[4].rowCnt += 1;
      fInfos[4].byteLine = fInfos[4].strLine.getBytes("8859_1");

      this.workSize += osType;
      if (!(this.field.DMD_NO1 + this.field.SPEC_NO1).equals(CEcom.arrCp(
          fInfos[4].byteLine,
          0, 15))) {
        // Moving to another statement clears the grant-number flag and the line-number error code,
        // so they do not carry over.
        this.duplicateFlag = false;
        this.dmdErrCd = 0;
        break;
      }

      // Two consecutive rows with the same non-blank line number, for example 0003 and 0003, set
      // code 65 and report it against the current row's grant number.
      if ((!CEcom.isBlank(this.field.LINE_NO4)) &&
          (this.field.LINE_NO4.equals(CEcom.arrCp(fInfos[4].byteLine, 35, 4)))) {
        this.dmdErrCd = 65;
        CEcom.checkCode25_01Error(this.dmdErrCd, this.field.PRSCP_GRANT_NO4,
            this.field.LINE_NO4,
            this.errBean[4]);
      }

      // A different grant number within one statement marks the flag, which examInner4 reports
      // when the next row is processed.
      if (!this.field.PRSCP_GRANT_NO4.equals(CEcom.arrCp(fInfos[4].byteLine, 15, 13))) {
        this.duplicateFlag = true;
      }

    }

    // Runs once per statement with the prescription count gathered during the row loop.
    CEcom.checkCode08_04Error(this.nFormCd, CEcom.parseLong(this.field.CPMD_MDC_DT1),
        this.mprscCnt,
        this.field.DMD_NO1, this.field.SPEC_NO1, this.errBean[1]);

    // Runs only when the last prescription row sliced carries this statement's demand and serial
    // numbers, that is, when at least one row matched this statement.
    if ((this.field.DMD_NO1.equals(this.field.DMD_NO4)) &&
        (this.field.SPEC_NO1.equals(this.field.SPEC_NO4))) {
      CEcom.checkCode78_01$02$11Error(this.dmd.insurerCd, this.field.MAID_CL1,
          CEcom.parseLong(this.field.CPMD_MDC_DT1), this.field.PRSCP_GADM_KIHO1,
          this.nFormCd,
          this.field.OFNJ_ETC_TP1, this.field.PRSCP_GRANT_NO4, this.errBean[1]);
    }

    CEcom.checkCode11_01Error(this.dmd.nYoyangKihoType, this.dmd.insurerCd,
        CEcom.parseLong(this.field.CPMD_MDC_DT1), this.nFormCd, this.field.OFNJ_ETC_TP1,
        this.field.PRSCP_GRANT_NO4, this.field.PRSCP_GADM_KIHO1, this.errBean[1]);

    return 0;
  }

  /**
   * Consumes the H024.5 lines of the current statement and gathers description state from them. It
   * then runs the statement-level checks that combine data from all five files, since this is the
   * last walker for the statement.
   */
  public int examSpec5() throws UnsupportedEncodingException {
    while (fInfos[5].strLine != null) {
      fInfos[5].byteLine = fInfos[5].strLine.getBytes("8859_1");

      this.errChk = setRowData5(fInfos[5].byteLine);
      if (checkingErr(this.errChk)) {
        return -1;
      }
      if ((!this.field.DMD_NO1.equals(this.field.DMD_NO5)) ||
          (!this.field.SPEC_NO1.equals(this.field.SPEC_NO5))) {
        break;
      }
      this.errChk = examCross5();
      if (checkingErr(this.errChk)) {
        return -1;
      }
      this.errChk = examInner5();
      if (checkingErr(this.errChk)) {
        return -1;
      }
      examDetail5();

      setProgress(fInfos[5].byteLine.length);

      fInfos[5].strLine = this.samDao.getLine(5);
      if (fInfos[5].strLine == null)
      {
        continue;
      }
      fInfos[5].rowCnt += 1;
      fInfos[5].byteLine = fInfos[5].strLine.getBytes("8859_1");

      this.workSize += osType;
      if (!(this.field.DMD_NO1 + this.field.SPEC_NO1).equals(CEcom.arrCp(
          fInfos[5].byteLine,
          0, 15))) {
        break;
      }
    }

    // From here on, the checks read state gathered across the statement: specDesc, nFluCount,
    // mprscCnt, injOutPryFactor and the flags from setFlag.
    CEcom.setSpecDesc(this.dmd.insurerCd, this.minRecuFrDt, this);
    CEcom.checkCode10_06$08Error(this.freeMaclCd, this.dmd.insurerCd, this.specDesc,
        this.field.PAT_NM1,
        this.field.ISUD_NM1, this.errBean[1]);
    CEcom.checkCode10_09Error(this.dmd.insurerCd, this.field.OFNJ_ETC_TP1, "", "", "1",
        this, this.errBean[1]);
    CEcom.checkCode11_05$06$09Error(this.dmd.nYoyangKihoType, this.dmd.dField.YOYANG_KIHO,
        this.minRecuFrDt, this.field.OFNJ_ETC_TP1, this.field.DMD_TP_CD1, "", this.dmd.insurerCd,
        this.freeMaclCd, this.nFormCd, "1", this.field.PRSCP_GADM_KIHO1, this.field.PRSCP_GRANT_NO4,
        this.errBean[1]);
    CEcom.checkCode11_18Error(this.nFormCd, this.dmd.insurerCd, this.field.OFNJ_ETC_TP1,
        this.errBean[1]);
    CEcom.checkCode13_01Error(this.injOutPryFactor, this.minRecuFrDt, this.nFormCd,
        this.errBean[1]);
    CEcom.checkCode16_01$03Error(this.field.DMD_TP_CD1, "1", this.field.YPAY_DD_CNT1,
        this.dmd.insurerCd, this.field.OFNJ_ETC_TP1, this.field.PAT_JNO1, this,
        this.errBean[1]);
    CEcom.checkCode16_02Error(this.field.DMD_TP_CD1, this.field.YPAY_DD_CNT1,
        this.dmd.insurerCd,
        this.field.OFNJ_ETC_TP1, this.field.PAT_JNO1, this, this.errBean[1]);
    CEcom.checkCode24_01$02$03Error(this.freeMaclCd, this.nFormCd, this.field.YOYANG_KIHO1,
        "1",
        this.field.PAT_JNO1, this.field.DMD_TP_CD1, this, this.errBean[1]);
    CEcom.checkCode26_03$09Error(this.nFormCd, this.dmd.insurerCd, this.minRecuFrDt, "1",
        this.field.OFNJ_ETC_TP1, this.specDesc, this.field.PAT_JNO1,
        this.field.MAID_CL1,
        this.field.DMD_TP_CD1, this.errBean[1]);
    CEcom.checkCode26_10Error(this.dmd.insurerCd, this.specDesc, this.minRecuFrDt, "1",
        this.field.OFNJ_ETC_TP1, this.field.MAID_CL1, this.nFormCd,
        this.liMt014,
        this.errBean[1]);
    CEcom.checkCode90_06Error(this.freeMaclCd, this.minRecuFrDt, this.dmd.insurerCd, this,
        this.errBean[1]);
    CEcom.checkCode90_07Error(this.freeMaclCd, this.nFormCd, this.field.MAID_CL1,
        this.homeless_sbrdnAdptType, this.errBean[0]);
    CEcom.checkCode38_01$02Error(this.freeMaclCd, this.nFormCd, this.minRecuFrDt, "1",
        this.dmd.insurerCd, this.field.MAID_CL1, this.field.PAT_JNO1,
        this.dmd.dField.YOYANG_KIHO, "", this.field.OFNJ_ETC_TP1, "", "", this.field.DMD_TP_CD1,
        this.errBean[1], this);
    CEcom.checkCode60_01Error(this.freeMaclCd, this.field.YOYANG_KIHO1, this.nFluCount,
        this.dtgtType, this.field.DMD_TP_CD1, CEcom.parseLong(this.field.DMD_AMT1),
        1, this.dmd.insurerCd, this.nFormCd, this.minRecuFrDt, this.injOutPryFactor,
        CEcom.parseLong(this.field.DAMT_TAMT1), this.mprscCnt,
        CEcom.parseLong(this.field.RPE_TAMT1), this.field.OFNJ_ETC_TP1,
        this.field.MAID_CL1,
        this.dmd.dField.DMD_FOM_VER, this, this.errBean[1]);
    CEcom.checkCode60_03Error(this.freeMaclCd, this.dmd.insurerCd, this.nFormCd,
        CEcom.parseLong(this.field.DAMT_TAMT1),
        CEcom.parseLong(this.field.RPE_TAMT1),
        CEcom.parseLong(this.field.PVA_DMD_AMT1),
        this.minRecuFrDt, this.injOutPryFactor,
        CEcom.parseLong(this.field.SPART_BR_AMT1),
        CEcom.parseLong(this.field.DMD_AMT1),
        this.field.OFNJ_ETC_TP1, this.field.YOYANG_KIHO1, "",
        this.errBean[1]);
    CEcom.checkCode60_05Error(this.freeMaclCd, this.nFluCount,
        CEcom.parseLong(this.field.DMD_AMT1),
        CEcom.parseLong(this.field.SPART_BR_AMT1),
        this.dtgtType,
        this.field.DMD_TP_CD1, 1, this.field.OFNJ_ETC_TP1, this.mprscCnt, this.nFormCd,
        this.dmd.insurerCd, CEcom.parseLong(this.field.CPMD_MDC_DT1), this.injOutPryFactor,
        this.field.DMD_TP_RCV_NO1, this.field.DMD_TP_SPEC_NO1, this.liMt038, this.errBean[1]);
    CEcom.checkCode60_18Error(CEcom.parseLong(this.field.SPART_BR_AMT1), 0L,
        this.field.OFNJ_ETC_TP1,
        this.field.MAID_CL1, this, this.errBean[1]);
    CEcom.checkCode60_23Error(CEcom.parseLong(this.field.PVA_DMD_AMT1),
        CEcom.parseLong(this.field.DAMT_TAMT1), CEcom.parseLong(this.field.DMD_AMT1),
        this.dmd.insurerCd, this.field.YOYANG_KIHO1, this.minRecuFrDt,
        this.field.OFNJ_ETC_TP1, this.field.DMD_TP_RCV_NO1,
        this.field.DMD_TP_SPEC_NO1, CEcom.parseLong(this.field.SPART_BR_AMT1), this,
        this.errBean[1]);
    CEcom.checkCode92_06Error(this.freeMaclCd, this.nFormCd, this.sbrdnAdptType,
        this.field.MAID_CL1,
        this.injOutPryFactor, CEcom.parseLong(this.field.CPMD_MDC_DT1), this.errBean[1]);

    // Runs last, after every check that reads this object's gathered statement state.
    CEcom.initComField(this);

    return 0;
  }

  /**
   * Field-level checks for the current H024.1 line: presence, format and code-list membership,
   * with some items checked only for certain form kinds.
   */
  public void examDetail() {
    CEcom.checkBlankDate(this.field.DMD_NO1, "청구번호", 0, 6, this.errBean[1]);
    CEcom.checkSpecNo(this.field.SPEC_NO1, "명세서일련번호", this.errBean[1]);
    checkItemFromList(this.field.FOM_NO1, 1, "formNo", "서식번호", this.errBean[1]);
    checkItem(3, this.field.YOYANG_KIHO1, "요양기관기호", this.errBean[1]);
    CEcom.checkCode02_01$02$03Error(this.dtgtType, this.dmd.insurerCd, this.field.OFC_KIHO1,
        this.field.MAID_CL1, this.errBean[1]);
    CEcom.checkCode02_08Error(this.dmd.insurerCd, this.field.PAT_JNO1, this.field.ISUD_NM1,
        this.field.DC_NO1, this.errBean[1]);

    // The MAID_CL1 list check applies when the form is in the second list. OFNJ_ETC_TP1 is checked
    // only for first-list forms and only when present.
    if (this.yPayOrMaidFlag == 2) {
      checkItemFromList(this.field.MAID_CL1, 1, "mAidClTp", "의료급여종별구분", this.errBean[1]);
    }

    if ((this.yPayOrMaidFlag == 1) && (!CEcom.isBlank(this.field.OFNJ_ETC_TP1))) {
      checkItemFromList(this.field.OFNJ_ETC_TP1, 1, "ofnjEtcTp", "공상등구분", this.errBean[1]);
    }

    if (!CEcom.isBlank(this.field.DMD_TP_CD1)) {
      CEcom.checkItemFromList(this.field.DMD_TP_CD1, 1, "dmdTpCd", "청구구분 코드",
          this.errBean[1]);

      // Demand types 1, 2 and 8 refer to an earlier claim, so they require a receipt number and a
      // statement serial. Type 1 also needs a valid reason code.
      if ((this.field.DMD_TP_CD1.equals("2")) ||
          (this.field.DMD_TP_CD1.equals("1")) ||
          (this.field.DMD_TP_CD1.equals("8"))) {
        checkItem(23, this.field.DMD_TP_RCV_NO1, "청구구분 접수번호", this.errBean[1]);
        CEcom.checkSpecNo(this.field.DMD_TP_SPEC_NO1, "청구구분 명세서일련번호", this.errBean[1]);
      }
      if (this.field.DMD_TP_CD1.equals("1")) {
        CEcom.checkCode28_03Error(this.field.DMD_TP_RS_CD1, this.errBean[1]);
      }
    }

    CEcom.checkCode10_02$07Error(this.freeMaclCd, this.dmd.insurerCd, this.field.PAT_JNO1,
        CEcom.parseLong(this.field.CPMD_MDC_DT1),
        this.field.MAID_CL1, this.errBean[1]);

    checkItem(80, this.field.CPMD_MDC_DT1, "조제투약일자", this.errBean[1]);
    checkItem(31, this.field.YPAY_DD_CNT1, "요양급여일수(투약일수)", this.errBean[1]);
    checkItem(7, this.field.RPE_TAMT1, "요양급여비용총액", this.errBean[1]);

    checkItem(8, this.field.SPART_BR_AMT1, "본인일부부담금", this.errBean[1]);
    checkItem(10, this.field.DMD_AMT1, "청구액", this.errBean[1]);
    checkItem(146, this.field.DGM_MX_DF_AMT_TAMT1, "약제상한차액총액", this.errBean[1]);
    CEcom.checkCode08_02Error(this.field.CPMD_MDC_DT1, this.errBean[1]);
  }

  /**
   * Field checks for an H024.2 line, judged against the parent statement's form and dispensing
   * date. It also records the code as related state for later checks.
   */
  public void examDetail2() {
    CEcom.checkBlankDate(this.field.DMD_NO2, "청구번호", 0, 6, this.errBean[2]);
    CEcom.checkSpecNo(this.field.SPEC_NO2, "명세서일련번호", this.errBean[2]);
    CEcom.checkCode04_07$08$09Error(this.nFormCd, this.dmd.insurerCd,
        CEcom.parseLong(this.field.CPMD_MDC_DT1), this.field.SICK_DIV_KIHO2,
        this.errBean[2]);
    CEcom.checkCode04_04Error(this.nFormCd, this.field.YOYANG_KIHO1, "",
        this.field.SICK_DIV_KIHO2, this.field.CPMD_MDC_DT1, this.minRecuFrDt, "1",
        this.errBean[2]);

    // Gathers the code into this object's state, which the statement-level checks in examSpec5
    // use.
    CEcom.setRelatedSickSym(this.field.SICK_DIV_KIHO2, "", this.field.CPMD_MDC_DT1, this);
  }

  /**
   * Field checks for an H024.3 line. The visit frequency is gathered first, then each fixed field
   * is checked by its checkItem key.
   */
  public void examDetail3() {
    CEcom.setVistFreq(this.nFormCd, this.field.CD_TP3, this.field.DD_MDQTY_MDC_CNT3,
        this.field.TOT_MDC_DT_CNT3,
        this);
    CEcom.checkBlankDate(this.field.DMD_NO3, "청구번호", 0, 6, this.errBean[3]);
    CEcom.checkSpecNo(this.field.SPEC_NO3, "명세서일련번호", this.errBean[3]);
    checkItemFromList(this.field.HANG_NO3, 3, "hangNo", "항번호", this.errBean[3]);
    checkItem(46, this.field.MOK_NO3, "목번호", this.errBean[3]);
    checkItem(37, this.field.LINE_NO3, "줄번호", this.errBean[3]);
    checkItemFromList(this.field.CD_TP3, 3, "cdTp", "조제투약내역 코드구분", this.errBean[3]);
    checkItem(38, this.field.CODE3, "코드", this.errBean[3]);
    checkItem(39, this.field.UN_PRC3, "단가", this.errBean[3]);
    checkItem(57, this.field.DD_MDQTY_MDC_CNT3, "1일 투약량, 투약(실시)횟수", this.errBean[3]);
    checkItem(58, this.field.TOT_MDC_DT_CNT3, "총투약일수(실시횟수)", this.errBean[3]);
    checkItem(59, this.field.ONCE_MDQTY3, "1회 투약량", this.errBean[3]);
    checkItem(42, this.field.AMT3, "금액", this.errBean[3]);
    checkItem(145, this.field.DGM_MX_DF_AMT3, "약제상한차액", this.errBean[3]);

    // For prescription forms, a present CPMD_TP3 must be in the code list. For any other form, a
    // non-blank value is itself an error, tagged as direct dispensing.
    if (this.prscOrDirFlag == 1)
    {
      if (!CEcom.isBlank(this.field.CPMD_TP3)) {
        checkItemFromList(this.field.CPMD_TP3, 3, "cpmdTp", "조제구분", this.errBean[3]);
      }
    } else if (!CEcom.isBlank(this.field.CPMD_TP3)) {
      this.errBean[3].setErrCmmt("조제구분 오류");
      this.errBean[3].setErrTxt("직접조제 ->조제구분[" + this.field.CPMD_TP3 + "]");
      CEcom.insertDocErr(this.errBean[3], -1);
    }
  }

  /**
   * Field checks for an H024.4 row.
   */
  public void examDetail4() {
    CEcom.checkBlankDate(this.field.DMD_NO4, "청구번호", 0, 6, this.errBean[4]);
    CEcom.checkSpecNo(this.field.SPEC_NO4, "명세서일련번호", this.errBean[4]);
    checkItem(64, this.field.PRSCP_GRANT_NO4, "처방전발급번호", this.errBean[4]);
    CEcom.checkCode66_01Error(this.field.USE_DT_CNT4, this.errBean[4]);
    // The drug fields are checked only when the row has a line number. A row without one is
    // checked only for its grant number and day count.
    if (!CEcom.isBlank(this.field.LINE_NO4)) {
      checkItem(37, this.field.LINE_NO4, "줄번호", this.errBean[4]);
      checkItemFromList(this.field.CD_TP4, 4, "cdTp", "처방내역 코드구분", this.errBean[4]);
      checkItem(38, this.field.CODE4, "코드", this.errBean[4]);
      checkItem(59, this.field.ONE_MDQTY4, "1회 투약량", this.errBean[4]);
      checkItem(60, this.field.DD_MDC_CNT4, "1일 투여횟수", this.errBean[4]);
      checkItem(61, this.field.TOT_MDC_DT_CNT4, "총투약일수", this.errBean[4]);
    }
  }

  /**
   * Field checks for an H024.5 line. It also collects the description data that the
   * statement-level checks in examSpec5 read.
   */
  public void examDetail5() {
    CEcom.checkBlankDate(this.field.DMD_NO5, "청구번호", 0, 6, this.errBean[5]);
    CEcom.checkSpecNo(this.field.SPEC_NO5, "명세서일련번호", this.errBean[5]);
    checkItemFromList(this.field.OCUR_UN_TP5, 5, "ocurUnitTp", "발생단위구분", this.errBean[5]);
    // Unit type 3 requires a prescription grant number.
    if (this.field.OCUR_UN_TP5.equals("3"))
    {
      checkItem(64, this.field.PRSCP_GRANT_NO5, "특정내역 처방전발급번호", this.errBean[5]);
    }
    CEcom.checkExceptBlankNumber(this.field.LINE_NO5, "특정내역 줄번호", this.errBean[5]);
    checkItem(44, this.field.SPC_DESC_TP5, "특정내역구분", this.errBean[5]);

    // These setters must run for every matched line, because checkCode10_06$08 and the other
    // checks after the examSpec5 loop read the state they gather.
    CEcom.setSpecDescList(this.field.OCUR_UN_TP5, this.field.SPC_DESC_TP5,
        this.field.SPC_DESC5, this);
    CEcom.checkSpecDesc(this.field.SPC_DESC5, "특정내역", this.field.SPC_DESC_TP5, this.errBean[5]);

    CEcom.setSpcDescCode(this.field.OCUR_UN_TP5, this.field.LINE_NO5, this.field.SPC_DESC_TP5,
        this.field.SPC_DESC5, this);

    CEcom.setFluCount(CEcom.parseLong(this.field.DAMT_TAMT1),
        CEcom.parseLong(this.field.RPE_TAMT1),
        CEcom.parseLong(this.field.DMD_AMT1),
        CEcom.parseLong(this.field.SPART_BR_AMT1),
        this.field.OFNJ_ETC_TP1, this.dmd.insurerCd, this.field.SPC_DESC_TP5,
        this.field.SPC_DESC5, this);

    CEcom.checkCode23_11Error(this.nFormCd, this.field.SPC_DESC_TP5, this.errBean[5]);
  }

  /**
   * Checks the statement serial order and that every statement of a demand uses the same form
   * kind, then runs several amount and code checks. Only the serial check can stop the walk.
   */
  public int examInner1() {
    this.errChk = checkTwoItemsCompare(508, this.field.SPEC_NO1,
        this.chkSpecNoCnt + "",
        "명세서일련번호 순서 오류", this.errBean[1]);
    if (checkingErr(this.errChk)) {
      return -1;
    }
    // The first statement fixes the kind. If it is H024 (kind 1), a later H025 statement (kind 2)
    // is reported as not split, with the form number as text; the walk continues either way.
    if (this.prscOrDir == 0) {
      this.prscOrDir = getPrscOrDir(this.field.FOM_NO1);
    } else if (getPrscOrDir(this.field.FOM_NO1) != this.prscOrDir)
    {
      this.errBean[1].setErrCmmt("약제비(직접조제, 처방조제) 미분리 청구");
      this.errBean[1].setErrTxt(this.field.FOM_NO1);
      CEcom.insertDocErr(this.errBean[1], -1);
    }

    CEcom.checkCode60_30Error(this.dmd.insurerCd, CEcom.parseLong(this.field.SPART_BR_AMT1), 0L,
        this.errBean[1]);
    CEcom.checkCode78_07Error(this.dmd.insurerCd, this.field.MAID_CL1, this.nForm,
        this.dmd.nYoyangKihoType, CEcom.parseLong(this.field.CPMD_MDC_DT1),
        this.field.OFNJ_ETC_TP1,
        this.errBean[1]);
    CEcom.checkCode78_08Error(this.dmd.insurerCd, this.field.MAID_CL1, this.nForm,
        this.errBean[1]);
    CEcom.checkCode78_09Error(this.dmd.insurerCd, this.field.MAID_CL1,
        this.dmd.nYoyangKihoType,
        CEcom.parseLong(this.field.CPMD_MDC_DT1), this.errBean[1]);

    return 0;
  }

  /**
   * H024.2 lines must carry the serial expected for the statement being walked, using the same
   * counter as examInner1.
   */
  public int examInner2() {
    this.errChk = checkTwoItemsCompare(508, this.field.SPEC_NO2,
        this.chkSpecNoCnt + "",
        "명세서일련번호 순서 오류", this.errBean[2]);
    if (checkingErr(this.errChk)) {
      return -1;
    }
    return 0;
  }

  /**
   * Threads the two counters through the 79_05 and 79_06 checks. Each call receives the previous
   * count and returns the new one, which examSpec3 reads after the loop.
   */
  public int examInner3() {
    CEcom.checkClauseCdMokCdLinkError(this.nFormCd, this.field.HANG_NO3, this.field.MOK_NO3,
        this.codeList, this.errBean[3]);

    this.freeDgmMxDfamtCnt = CEcom.checkCode79_05Error(this.dmd.insurerCd, this.field.MAID_CL1,
        this.nFormCd,
        this.field.LINE_NO3, CEcom.parseLong(this.field.DGM_MX_DF_AMT_TAMT1),
        CEcom.parseLong(this.field.DGM_MX_DF_AMT3),
        this.freeDgmMxDfamtCnt);

    this.vWclauseDgmMxDfamtCnt = CEcom.checkCode79_06Error(this.dmd.insurerCd,
        this.field.OFNJ_ETC_TP1,
        this.nFormCd,
        this.field.HANG_NO3, this.field.LINE_NO3, CEcom.parseLong(this.field.DGM_MX_DF_AMT3),
        this.vWclauseDgmMxDfamtCnt);

    return 0;
  }

  /**
   * Reports a second grant number within one statement through checkItem key 82; it returns 0
   * either way, so the walk goes on.
   */
  public int examInner4()
  {
    checkItem(82, this.field.PRSCP_GRANT_NO4, "처방전발급번호 2건 이상 발생", this.errBean[4]);
    return 0;
  }

  /**
   * Returns 0, so the inner step of examSpec5 does not stop the walk.
   */
  public int examInner5()
  {
    return 0;
  }

  /**
   * Links the statement to its demand. A demand number mismatch or a demand DIAG_TP other than "8"
   * stops the walk, while the key 529 mismatch is only reported. The remaining code checks report
   * without stopping.
   */
  public int examCross1() {
    this.errChk = checkTwoItemsCompare(507, this.dmd.dField.DMD_NO,
        this.field.DMD_NO1,
        "청구번호 연결오류", this.errBean[1]);
    if (checkingErr(this.errChk)) {
      return -1;
    }
    this.errChk = checkTwoItemsCompare(525, this.dmd.dField.DIAG_TP, "8",
        "청구서 진료구분 명세서 서식불일치", this.errBean[1]);
    if (checkingErr(this.errChk)) {
      return -1;
    }
    checkTwoItemsCompare(529, this.dmd.yPayOrMaidFlag + "",
        this.yPayOrMaidFlag + "",
        "청구서,명세서 요양급여, 의료급여 불일치", this.errBean[1]);

    CEcom.checkCode01_14Error(this.field.FOM_NO1, this.dmd.dField.DIAG_FOM, this.codeList,
        this.errBean[1]);
    CEcom.checkCode10_01Error(this.dmd.insurerCd, this.field.PAT_JNO1, this.field.DMD_TP_CD1,
        this.field.CPMD_MDC_DT1,
        this.errBean[1]);
    CEcom.checkCode11_11$12$13Error(this.field.YOYANG_KIHO1, this.field.OFNJ_ETC_TP1,
        this.dmd.insurerCd, this.nFormCd, this.field.CPMD_MDC_DT1, this.errBean[1]);
    CEcom.checkCode15_01$02$03Error(this.nFormCd, "1", this.field.OFNJ_ETC_TP1,
        this.field.CPMD_MDC_DT1,
        this.dmd.insurerCd, this.errBean[1]);
    CEcom.checkCode16_09$10Error(this.nFormCd, "", this.field.CPMD_MDC_DT1,
        this.dmd.dField.DIAG_YEAR_MONTH,
        this.field.DMD_TP_CD1, this.errBean[1]);
    CEcom.checkCode26_06Error(this.dmd.insurerCd, this.field.OFNJ_ETC_TP1, this.errBean[1]);
    CEcom.checkCode21_07Error(this.dmd.insurerCd, this.field.DMD_TP_CD1, this.errBean[1]);
    CEcom.checkCode26_07$08Error(this.nFormCd, "", this.iPatOrOpatFlag, "1",
        this.field.CPMD_MDC_DT1,
        this.field.OFNJ_ETC_TP1, this.errBean[1]);
    CEcom.checkCode28_04Error(this.dmd.dField.DMD_TP, this.dmd.insurerCd, this.field.OFNJ_ETC_TP1,
        this.field.YOYANG_KIHO1, this.field.CPMD_MDC_DT1, this.field.DMD_TP_RCV_NO1,
        this.field.DMD_TP_SPEC_NO1, this.errBean[1]);
    CEcom.checkCode30_02Error(this.field.DMD_TP_CD1, this.dmd.dField.DMD_TP, this.codeList,
        this.errBean[1]);
    CEcom.checkCode34_03Error(this.nFormCd, this.field.CPMD_MDC_DT1,
        this.dmd.dField.DIAG_YEAR_MONTH, this.dtgtType, this.errBean[1]);

    // The 34_02$04 check is skipped when the dispensing date is blank.
    if (this.field.CPMD_MDC_DT1.trim().length() > 0) {
      CEcom.checkCode34_02$04Error(this.dmd.dField.DIAG_FOM, this.field.MAID_CL1,
          this.nFormCd,
          this.field.CPMD_MDC_DT1, this.dmd.dField.DIAG_YEAR_MONTH,
          this.dmd.dField.DMD_UNIT_TP, "", this.errBean[1]);
    }
    CEcom.checkCode60_19Error(CEcom.parseLong(this.field.DAMT_TAMT1),
        CEcom.parseLong(this.field.RPE_TAMT1),
        this.field.OFNJ_ETC_TP1, this.field.MAID_CL1, this.dmd.insurerCd,
        this.field.YOYANG_KIHO1, this.field.CPMD_MDC_DT1, this, this.errBean[1]);
    CEcom.checkCode92_02Error(this.dmd.insurerCd, this.field.MAID_CL1,
        CEcom.parseLong(this.field.SPART_BR_AMT1), CEcom.parseLong(this.field.CPMD_MDC_DT1),
        this.errBean[1]);

    return 0;
  }

  /**
   * Checks the prescription row against the statement's dispensing date and form. It returns 0, so
   * the walk goes on.
   */
  public int examCross4() {
    CEcom.checkCode23_07Error(CEcom.parseLong(this.field.CPMD_MDC_DT1), this.nFormCd,
        this.field.CPMD_MDC_DT1, this.field.PRSCP_GRANT_NO4, this.errBean[4]);
    CEcom.checkCode66_05Error(this.nFormCd, this.field.CPMD_MDC_DT1, this.field.PRSCP_GRANT_NO4,
        this.field.USE_DT_CNT4, this.errBean[4]);

    return 0;
  }

  /**
   * Returns 0, so the cross step of examSpec5 does not stop the walk.
   */
  public int examCross5() {
    return 0;
  }

  /**
   * Adds the consumed bytes to workSize and sets the rate as a percentage of totSize: with totSize
   * 2000 and workSize 500, the rate is 25.
   */
  public void setProgress(int offset) {
    this.workSize += offset;
    this.ctl.statusBean.setRate((int) ((double) this.workSize / this.totSize * 100.0D));
    this.ctl.setExamForm();
  }

  /**
   * A non-zero code sets fatalErr and asks the caller to stop. A stop request also returns true
   * with a zero code, but leaves fatalErr unchanged, so exam takes its stop branch instead.
   */
  public boolean checkingErr(int errNo) {
    boolean retnValue = false;

    if (errNo != 0) {
      fatalErr = true;
      retnValue = true;
    }
    return (retnValue) || (getExamBreak());
  }

  /**
   * Drains files 1 to 5 in order, reporting every line the walk did not consume.
   */
  public void restData() throws IOException {
    insertRestData(1);
    insertRestData(2);
    insertRestData(3);
    insertRestData(4);
    insertRestData(5);
  }

  public void insertRestData(int arrNo) throws UnsupportedEncodingException {
    if (fInfos[arrNo].strLine != null)
      while (fInfos[arrNo].strLine != null) {
        this.errBean[arrNo].setErrCmmt("SAM파일 미처리 데이터 존재");
        fInfos[arrNo].byteLine = fInfos[arrNo].strLine.getBytes("8859_1");
        this.errBean[arrNo].setErrTxt("미처리 데이터가 존재합니다.[" +
            CEcom.arrCp(fInfos[arrNo].byteLine, 0, fInfos[arrNo].byteLine.length) + "]");
        this.errBean[arrNo].setRecLnNo("" + fInfos[arrNo].rowCnt);

        CEcom.insertDocErr(this.errBean[arrNo], -1);

        setProgress(fInfos[arrNo].byteLine.length);

        fInfos[arrNo].strLine = this.samDao.getLine(arrNo);

        if (fInfos[arrNo].strLine != null) {
          this.errBean[arrNo].setRecLnNo("" + ++fInfos[arrNo].rowCnt);
          this.workSize += osType;
        }
      }
  }

  /**
   * Checks one item according to a key. Most keys require a value and then a numeric, date or
   * length format. Some require only presence (27, 29, 38, 44, 46), some accept blank (59, 145,
   * 146), and 79 and 82 depend on the form kind and the grant-number flag. Unknown keys are only
   * logged.
   */
  public void checkItem(int idx, String val, String errMsgCode, DocErrBean errBean) {
    String errMsg = errMsgCode;
    switch (idx)
    {
      case 22:
        // For second-list forms, keys 22, 3, 27 and 28 report under a different item label.
        if (this.yPayOrMaidFlag == 2) {
          errMsg = "보장기관기호";
        }
        if (CEcom.isBlank(val)) {
          errBean.setErrCmmt(errMsg + " 부재오류");
          errBean.setErrTxt(val);
          CEcom.insertDocErr(errBean, -1);
        } else if (!CEcom.checkNumberType(val)) {
          errBean.setErrCmmt(errMsg + " 오류");
          errBean.setErrTxt(val);
          CEcom.insertDocErr(errBean, -1);
        }
        break;
      case 3:
        if (this.yPayOrMaidFlag == 2) {
          errMsg = "의료급여기관기호";
        }
        if (CEcom.isBlank(val)) {
          errBean.setErrCmmt(errMsg + " 부재오류");
          errBean.setErrTxt(val);
          CEcom.insertDocErr(errBean, -1);
        } else if (val.trim().length() != 8) {
          errBean.setErrCmmt(errMsg + " 오류");
          errBean.setErrTxt(val);
          CEcom.insertDocErr(errBean, -1);
        }
        break;
      case 31:
        if (CEcom.isBlank(val)) {
          errBean.setErrCmmt(errMsg + " 부재오류");
          errBean.setErrTxt(val);
          CEcom.insertDocErr(errBean, -1);
        } else if (!CEcom.checkNumberType(val)) {
          errBean.setErrCmmt(errMsg + " 오류");
          errBean.setErrTxt(val);
          CEcom.insertDocErr(errBean, -1);
        }
        break;
      case 7:
        if (CEcom.isBlank(val)) {
          errBean.setErrCmmt(errMsg + " 부재오류");
          errBean.setErrTxt(val);
          CEcom.insertDocErr(errBean, -1);
        } else if (!CEcom.checkNumberType(val)) {
          errBean.setErrCmmt(errMsg + " 오류");
          errBean.setErrTxt(val);
          CEcom.insertDocErr(errBean, -1);
        }
        break;
      case 8:
        if (CEcom.isBlank(val)) {
          errBean.setErrCmmt(errMsg + " 부재오류");
          errBean.setErrTxt(val);
          CEcom.insertDocErr(errBean, -1);
        } else if (!CEcom.checkNumberType(val)) {
          errBean.setErrCmmt(errMsg + " 오류");
          errBean.setErrTxt(val);
          CEcom.insertDocErr(errBean, -1);
        }
        break;
      case 10:
        if (CEcom.isBlank(val)) {
          errBean.setErrCmmt(errMsg + " 부재오류");
          errBean.setErrTxt(val);
          CEcom.insertDocErr(errBean, -1);
        } else if (!CEcom.checkNumberType(val)) {
          errBean.setErrCmmt(errMsg + " 오류");
          errBean.setErrTxt(val);
          CEcom.insertDocErr(errBean, -1);
        }
        break;
      case 27:
        if (CEcom.isBlank(val)) {
          if (this.yPayOrMaidFlag == 2) {
            errMsg = "세대주성명";
          }
          errBean.setErrCmmt(errMsg + " 부재오류");
          errBean.setErrTxt(val);
          CEcom.insertDocErr(errBean, -1);
        }
        break;
      case 28:
        if (CEcom.isBlank(val)) {
          if (this.yPayOrMaidFlag == 2) {
            errMsg = "보장시설기호";
          }
          errBean.setErrCmmt(errMsg + " 부재오류");
          errBean.setErrTxt(val);
          // Key 28 reports with send flag 0, unlike the other keys, which use -1.
          CEcom.insertDocErr(errBean, 0);
        }
        break;
      case 29:
        if (CEcom.isBlank(val)) {
          errBean.setErrCmmt(errMsg + " 부재오류");
          errBean.setErrTxt(val);
          CEcom.insertDocErr(errBean, -1);
        }
        break;
      case 30:
        if (CEcom.isBlank(val)) {
          errBean.setErrCmmt(errMsg + " 부재오류");
          errBean.setErrTxt(val);
          CEcom.insertDocErr(errBean, -1);
        } else if (!CEcom.checkNumberType(val)) {
          errBean.setErrCmmt(errMsg + " 오류");
          errBean.setErrTxt(val);
          CEcom.insertDocErr(errBean, -1);
        }
        break;
      case 23:
        if (CEcom.isBlank(val)) {
          errBean.setErrCmmt(errMsg + " 부재오류");
          errBean.setErrTxt(val);
          CEcom.insertDocErr(errBean, -1);
        } else if (!CEcom.checkNumberType(val)) {
          errBean.setErrCmmt(errMsg + " 오류");
          errBean.setErrTxt(val);
          CEcom.insertDocErr(errBean, -1);
        }
        break;
      case 80:
        if (CEcom.isBlank(val)) {
          errBean.setErrCmmt(errMsg + " 부재오류");
          errBean.setErrTxt(val);
          CEcom.insertDocErr(errBean, -1);
        } else if (!CEcom.checkDateType(val)) {
          errBean.setErrCmmt(errMsg + " 오류");
          errBean.setErrTxt(val);
          CEcom.insertDocErr(errBean, -1);
        }
        break;
      case 37:
        if (CEcom.isBlank(val)) {
          errBean.setErrCmmt(errMsg + " 부재오류");
          errBean.setErrTxt(val);
          CEcom.insertDocErr(errBean, -1);
        } else if (CEcom.parseInt(val) <= 0) {
          errBean.setErrCmmt(errMsg + " 오류");
          errBean.setErrTxt(val);
          CEcom.insertDocErr(errBean, -1);
        }
        break;
      case 38:
        if (CEcom.isBlank(val)) {
          errBean.setErrCmmt(errMsg + " 부재오류");
          errBean.setErrTxt(val);
          CEcom.insertDocErr(errBean, -1);
        }
        break;
      case 39:
        if (CEcom.isBlank(val)) {
          errBean.setErrCmmt(errMsg + " 부재오류");
          errBean.setErrTxt(val);
          CEcom.insertDocErr(errBean, -1);
        } else if (!CEcom.checkNumberType(val)) {
          errBean.setErrCmmt(errMsg + " 오류");
          errBean.setErrTxt(val);
          CEcom.insertDocErr(errBean, -1);
        }
        break;
      case 42:
        if (CEcom.isBlank(val)) {
          errBean.setErrCmmt(errMsg + " 부재오류");
          errBean.setErrTxt(val);
          CEcom.insertDocErr(errBean, -1);
        } else if (!CEcom.checkNumberType(val)) {
          errBean.setErrCmmt(errMsg + " 오류");
          errBean.setErrTxt(val);
          CEcom.insertDocErr(errBean, -1);
        }
        break;
      case 44:
        if (CEcom.isBlank(val)) {
          errBean.setErrCmmt(errMsg + " 부재오류");
          errBean.setErrTxt(val);
          CEcom.insertDocErr(errBean, -1);
        }
        break;
      case 46:
        if (CEcom.isBlank(val)) {
          errBean.setErrCmmt(errMsg + " 부재오류");
          errBean.setErrTxt(val);
          CEcom.insertDocErr(errBean, -1);
        }
        break;
      case 60:
        if (CEcom.isBlank(val)) {
          errBean.setErrCmmt(errMsg + " 부재오류");
          errBean.setErrTxt(val);
          CEcom.insertDocErr(errBean, -1);
        } else if (!CEcom.checkNumberType(val)) {
          errBean.setErrCmmt(errMsg + " 오류");
          errBean.setErrTxt(val);
          CEcom.insertDocErr(errBean, -1);
        }
        break;
      case 57:
        if (CEcom.isBlank(val)) {
          errBean.setErrCmmt(errMsg + " 부재오류");
          errBean.setErrTxt(val);
          CEcom.insertDocErr(errBean, -1);
        } else if (!CEcom.checkNumberType(val)) {
          errBean.setErrCmmt(errMsg + " 오류");
          errBean.setErrTxt(val);
          CEcom.insertDocErr(errBean, -1);
        }
        break;
      case 61:
        if (CEcom.isBlank(val)) {
          errBean.setErrCmmt(errMsg + " 부재오류");
          errBean.setErrTxt(val);
          CEcom.insertDocErr(errBean, -1);
        } else if (!CEcom.checkNumberType(val)) {
          errBean.setErrCmmt(errMsg + " 오류");
          errBean.setErrTxt(val);
          CEcom.insertDocErr(errBean, -1);
        }
        break;
      case 58:
        if (CEcom.isBlank(val)) {
          errBean.setErrCmmt(errMsg + " 부재오류");
          errBean.setErrTxt(val);
          CEcom.insertDocErr(errBean, -1);
        } else if (!CEcom.checkNumberType(val)) {
          errBean.setErrCmmt(errMsg + " 오류");
          errBean.setErrTxt(val);
          CEcom.insertDocErr(errBean, -1);
        }
        break;
      case 59:
      case 145:
      case 146:
        // optional numeric items: only a present non-numeric value is an error
        if ((!CEcom.isBlank(val)) && (!CEcom.checkNumberType(val))) {
          errBean.setErrCmmt(errMsg + " 오류");
          errBean.setErrTxt(val);
          CEcom.insertDocErr(errBean, -1);
        }
        break;
      case 64:
        // prescription number: 8-digit date followed by a numeric serial
        if (CEcom.isBlank(val)) {
          errBean.setErrCmmt(errMsg + " 부재오류");
          errBean.setErrTxt(val);
          CEcom.insertDocErr(errBean, -1);
        } else if ((!CEcom.checkDateType(val.substring(0, 8))) ||
            (!CEcom.checkNumberType(val.substring(8))))
        {
          errBean.setErrCmmt(errMsg + " 오류");
          errBean.setErrTxt(val);
          CEcom.insertDocErr(errBean, -1);
        }
        break;
      case 79:
        // Presence is required only for prescription forms; other forms pass with any value.
        if (this.prscOrDirFlag == 1) {
          if (CEcom.isBlank(val)) {
            errBean.setErrCmmt(errMsg + " 부재오류");
            errBean.setErrTxt(val);
            CEcom.insertDocErr(errBean, -1);
          }
        }
        break;
      case 82:
        if (this.duplicateFlag) {
          errBean.setErrCmmt(errMsg);
          errBean.setErrTxt(val);
          CEcom.insertDocErr(errBean, -1);
        }
        break;
      default:
        LOGGER.debug("한항목 점검의 잘못된 key 값:" + idx);
    }
  }

  /**
   * Compares two values according to a key and reports a mismatch. Keys 513, 507, 525, 508, 524
   * and 511 return -1 on error so the caller stops; key 529 reports but returns 0.
   */
  public int checkTwoItemsCompare(int key, String val1, String val2, String errMsgCode, DocErrBean errBean)
  {
    int errChk = 0;
    switch (key)
    {
      case 513:
        // Equality is the error here: the next demand number must differ from the current one.
        if (val1.equals(val2))
        {
          errBean.setErrCmmt(errMsgCode);
          errBean.setErrTxt("현재 청구번호[" + val1 + "], 다음 청구번호[" + val2 + "]");
          CEcom.insertDocErr(errBean, -1);

          errChk = -1;
        }
        break;
      case 507:
        if (!val1.equals(val2))
        {
          errBean.setErrCmmt(errMsgCode);
          errBean.setErrTxt(CExamMsgList.getErrText(507, val1));
          CEcom.insertDocErr(errBean, -1);

          errChk = -1;
        }
        break;
      case 525:
        if (!val1.equals(val2))
        {
          errBean.setErrCmmt(errMsgCode);
          errBean.setErrTxt("청구서 진료구분[" + val1 + "], 명세서 [" + val2 + "]");
          CEcom.insertDocErr(errBean, -1);

          errChk = -1;
        }
        break;
      case 508:
        // Expected serial 1: a serial that parses to 2 is reported. Otherwise the serial must
        // equal the expected count, as with expected 3 against a serial parsed as 3. Serials that
        // parseIntSpecNo turns into 0 or less are not reported by this key.
        if (val2.equals("1")) {
          if ((CEcom.parseInt(val1) != 1) && (CEcom.parseIntSpecNo(val1) > 0))
          {
            errBean.setErrCmmt(errMsgCode);
            errBean.setErrTxt(val1);
            CEcom.insertDocErr(errBean, -1);

            errChk = -1;
          }
        }
        else if ((CEcom.parseInt(val2) != CEcom.parseIntSpecNo(val1)) && (CEcom.parseIntSpecNo(val1) > 0))
        {
          errBean.setErrCmmt(errMsgCode);
          errBean.setErrTxt(val1);
          CEcom.insertDocErr(errBean, -1);

          errChk = -1;
        }

        break;
      case 524:
        if (val2.equals("1")) {
          if ((CEcom.parseInt(val1) != 1) && (CEcom.parseInt(val1) > 0))
          {
            errBean.setErrCmmt(errMsgCode);
            // The message uses the current H024.3 HANG_NO3 and MOK_NO3 fields, so this key depends
            // on setRowData3 having run.
            errBean.setErrTxt(CExamMsgList.getErrText(524, this.field.HANG_NO3, this.field.MOK_NO3, val2, val1));

            CEcom.insertDocErr(errBean, -1);

            errChk = -1;
          }
        }
        else if ((CEcom.parseInt(val2) != CEcom.parseInt(val1)) && (CEcom.parseInt(val1) > 0))
        {
          errBean.setErrCmmt(errMsgCode);
          errBean.setErrTxt(CExamMsgList.getErrText(524, this.field.HANG_NO3, this.field.MOK_NO3, val2, val1));

          CEcom.insertDocErr(errBean, -1);

          errChk = -1;
        }

        break;
      case 529:
        if (!val1.equals(val2)) {
          errBean.setErrCmmt(errMsgCode);
          // A demand flag of 1 means the demand is on the first form list and the statement is
          // not; any other mismatch gets the reverse message.
          if (Integer.parseInt(val1) == 1)
          {
            errBean.setErrTxt("청구서[요양급여], 명세서[의료급여]");
          }
          else {
            errBean.setErrTxt("청구서[의료급여], 명세서[요양급여]");
          }
          CEcom.insertDocErr(errBean, -1);
        }
        break;
      case 511:
        if (CEcom.parseInt(val1) != CEcom.parseInt(val2)) {
          // A new bean carrying only the demand number is used, so this error is not tied to a
          // file or a line number.
          DocErrBean tErrBean = new DocErrBean();
          tErrBean.setDmdNo(errBean.getDmdNo());
          tErrBean.setErrCmmt(errMsgCode);
          tErrBean.setErrTxt(CExamMsgList.getErrText(511, val1, val2));
          CEcom.insertDocErr(tErrBean, -1);

          errChk = -1;
        }
        break;
      default:
        LOGGER.debug("두항목의잘못된 key 값:" + key);
    }

    return errChk;
  }

  /**
   * Delegates to CEcom with the same arguments, so list checks from this class and from CEcom
   * follow one rule.
   */
  public void checkItemFromList(String val, int flag, String engNm, String korNm, DocErrBean errBean)
  {
    CEcom.checkItemFromList(val, flag, engNm, korNm, errBean);
  }

  /**
   * Compares each demand-level total held by dmd with the matching sum built over this demand's
   * statements, reporting differences against the demand bean; it returns 0.
   */
  public int checkPayExam()
  {
    CEcom.checkTotalPay("081", this, this.dmd.totSptAmt, this.totSptAmt, this.dmd.totRpeTAmt, this.totRpeTAmt,
        this.dmd.totSpartBrAmt, this.totSpartBrAmt, this.dmd.totSbrdnMxamtEcAmt, this.totSbrdnMxamtEcAmt,
        this.dmd.totDmdAmt, this.totDmdAmt, this.dmd.totHndpMeAmt, this.totHndpMeAmt, this.dmd.totDiagAmt,
        this.totDiagTAmt, this.dmd.totPvaDmdAmt, this.totPvaDmdAmt, this.errBean[0]);

    return 0;
  }

  /**
   * Groups form numbers into kinds: H024 and H124 give 1, H025 and H125 give 2, and anything else
   * gives -1.
   */
  public int getPrscOrDir(String val) {
    int retnValue = -1;

    if ((val.equals("H024")) || (val.equals("H124"))) {
      retnValue = 1;
    }
    if ((val.equals("H025")) || (val.equals("H125"))) {
      retnValue = 2;
    }
    return retnValue;
  }

  /**
   * Derives the per-statement flags and codes from the current form number, the demand's diagnosis
   * form, the insurer and MAID_CL1. It must run after setRowData1 and before any check of that
   * statement.
   */
  public void setFlag() {
    if (CEcom.isContains(CExamCodeList.DRUG_SPEC_FORM_NO_YPAY_ARR, this.field.FOM_NO1)) {
      this.yPayOrMaidFlag = 1;
    } else if (CEcom.isContains(CExamCodeList.DRUG_SPEC_FORM_NO_MAID_ARR, this.field.FOM_NO1)) {
      this.yPayOrMaidFlag = 2;
    } else {
      this.yPayOrMaidFlag = 0;
    }

    if (CEcom.isContains(CExamCodeList.DRUG_SPEC_FORM_NO_PRSC_ARR, this.field.FOM_NO1)) {
      this.prscOrDirFlag = 1;
    } else if (CEcom.isContains(CExamCodeList.DRUG_SPEC_FORM_NO_DIR_ARR, this.field.FOM_NO1)) {
      this.prscOrDirFlag = 2;
    } else {
      this.prscOrDirFlag = 0;
    }
    this.nFormCd = CEcom.getFormCd(this.field.FOM_NO1, this.dmd.dField.DIAG_FOM);
    this.nForm = CEcom.getCnvFormCd(this.nFormCd);
    this.freeMaclCd = CEcom.getFreeMaclCd(this.dmd.insurerCd, this.field.MAID_CL1);

    this.dtgtType = CEcom.getDtgtType(this.dmd.dField.DIAG_FOM, this.field.MAID_CL1);

    this.sexType = CEcom.getSexType(this.field.PAT_JNO1);
  }

  /**
   * Reads the stop flag held as a static field on CExamController, so a stop request reaches every
   * check loop through checkingErr.
   */
  public boolean getExamBreak()
  {
    return CExamController.examBreak;
  }
}
