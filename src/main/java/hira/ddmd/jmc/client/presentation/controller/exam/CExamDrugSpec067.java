/*
 * Validates one batch of fixed-width claim text files: a claim-header file (H010), five detail
 * files (H024.1 to H024.5) and a log file, all opened through SamDAO. exam() walks them as a merge
 * of sorted streams. Each header line drives examSpec1 over the statement lines that carry its
 * claim number. Each statement line then drives examSpec2 to examSpec5 over the detail lines whose
 * first 15 bytes equal its claim number plus statement number. Every file keeps a one-line
 * lookahead in fInfos[i].strLine, and parsed values share one DrugSpec067Field. Findings go to the
 * matching errBean slot through CEcom.insertDocErr, and a nonzero check result sets fatalErr and
 * stops the walk.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.dao.SamDAO;
import hira.ddmd.jmc.client.model.dto.exam.CExamFileInfo;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;
import hira.ddmd.jmc.client.model.dto.exam.DrugSpec067Field;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * Slot i of fInfos and errBean belongs to the same file, and samDao.getLine(i) reads that file, so
 * index 0 is the header file, 1 to 5 are H024.1 to H024.5 and 6 is the log file.
 */
public class CExamDrugSpec067 extends CExamBase {
  private static final Logger LOGGER = Logger.getLogger(CExamDrugSpec067.class);
  /**
   * Seven slots: six SAM files at indices 0 to 5, which also form the compress list and the
   * progress total, plus the log file at index 6.
   */
  private final int FILE_CNT = 7;
  private CExamDemand067 dmd;
  private DrugSpec067Field field;
  /**
   * Set true in examSpec4 when the next prescription line of the same statement carries a
   * different prescription grant number. It is read by checkItem key 82 and cleared when the walk
   * moves to another statement.
   */
  private boolean duplicateFlag;
  /**
   * Prescription-or-direct category of the first statement in the current claim, as returned by
   * getPrscOrDir. 0 means not yet set. It is reset to 0 at the end of examSpec1, so each claim
   * starts fresh.
   */
  private int prscOrDir;
  /**
   * Per-statement category set by setFlag: 1 when the form number is in the prescription list, 2
   * when it is in the direct list, 0 otherwise. It decides how the dispensing-type column and
   * checkItem key 79 are judged.
   */
  private int prscOrDirFlag;
  /**
   * Number of diagnosis lines seen so far for the current statement, starting at 1. It is compared
   * with 30 when examSpec2 meets a line of another statement.
   */
  public int sickDivKihoMaxCntChk;
  /**
   * Error code passed to checkCode25_01Error: 65 when two consecutive prescription lines repeat a
   * non-blank line number, and reset to 0 when the statement changes.
   */
  private int dmdErrCd;

  public CExamDrugSpec067() {
    // init() builds every array and helper, so a new instance is ready for readFiles and exam
    // without further setup.
    init();
  }

  /**
   * Resets per-run state and allocates one DocErrBean and one CExamFileInfo per slot. Later code
   * writes into these objects in place through fixed indices and never replaces them.
   */
  public void init() {
    this.sickDivKihoMaxCntChk = 1;
    this.prscOrDir = 0;
    this.duplicateFlag = false;

    this.dmd = new CExamDemand067();
    this.field = new DrugSpec067Field();
    dmdNoList = new ArrayList<String>();
    fInfos = new CExamFileInfo[FILE_CNT];
    this.samDao = new SamDAO();

    this.codeList = CExamCodeList.getCodeList();
    // The code maps are selected on codeList before any check reads it. examInner3 and examCross1
    // pass codeList to CEcom checks that look up codes.
    this.codeList.setCodeMap(267);
    this.codeList.setMappingCodeMap(203);

    this.errBean = new DocErrBean[FILE_CNT];
    for (int i = 0; i < FILE_CNT; i++) {
      this.errBean[i] = new DocErrBean();
      fInfos[i] = new CExamFileInfo();
    }
  }

  /**
   * SAM 파일 읽기
   */
  public void readFiles() {
    // Binds each slot to its file in the SAM directory. The log file is bound only after the
    // compress list and totSize have been filled, so it takes no part in either.
    String dir = samDao.getSAMDir();

    fInfos[0].fileName = "H010";
    fInfos[0].f = samDao.getFile(dir, "H010");

    fInfos[1].fileName = "H024.1";
    fInfos[1].f = samDao.getFile(dir, "H024.1");

    fInfos[2].fileName = "H024.2";
    fInfos[2].f = samDao.getFile(dir, "H024.2");

    fInfos[3].fileName = "H024.3";
    fInfos[3].f = samDao.getFile(dir, "H024.3");

    fInfos[4].fileName = "H024.4";
    fInfos[4].f = samDao.getFile(dir, "H024.4");

    fInfos[5].fileName = "H024.5";
    fInfos[5].f = samDao.getFile(dir, "H024.5");

    // Only the first six files are compressed and counted. totSize is their summed length and is
    // the denominator setProgress uses for the percentage.
    File[] compressFiles = new File[FILE_CNT - 1];

    for (int i = 0; i < FILE_CNT - 1; i++) {
      totSize += fInfos[i].f.length();
      compressFiles[i] = fInfos[i].f;
    }
    ctl.compressFileList = compressFiles;
    ctl.totFileSz = totSize;

    // osType is taken from the first statement file's name. It is added to workSize once for every
    // line the walk advances, on top of the byte count passed to setProgress.
    osType = samDao.getOSType(fInfos[1].fileName);
    LOGGER.debug("파일의 OS Type =" + osType);

    fInfos[6].fileName = ctl.medlogFileName;
    // The log file name comes from the controller rather than a fixed literal.
    fInfos[6].f = samDao.getFile(dir, ctl.medlogFileName);

    // The reader list holds all seven files in slot order, so createBufferedReader's index matches
    // fInfos and errBean.
    File[] files = new File[fInfos.length];
    for (int i = 0; i < FILE_CNT; i++) {
      files[i] = fInfos[i].f;
    }

    ctl.examFileList = files;
    samDao.createBufferedReader(ctl.examFileList);
  }

  /**
   * 에러처리
   * @param key
   */
  public void setDocErrBean(int key) {
    // key값에 따라서 dmdno,samfilenm,rec등 세팅하고 에러메시지 입력한다.
    switch (key) {
      // Case 0 stamps the current header's claim number and row on bean 0, and sets the same
      // remedy text and each file name on beans 0 to 5. Missing-file errors raised before any line
      // is read therefore still name their file.
      case 0 :
        errBean[0].setDmdNo(dmd.dField.DMD_NO);
        errBean[0].setSamFileNm(fInfos[0].fileName);
        errBean[0].setRecLnNo("" + fInfos[0].rowCnt);
        errBean[0].setMeasItm("청구소프트웨어 업체에 문의하세요.");

        errBean[1].setSamFileNm(fInfos[1].fileName);
        errBean[1].setMeasItm("청구소프트웨어 업체에 문의하세요.");

        errBean[2].setSamFileNm(fInfos[2].fileName);
        errBean[2].setMeasItm("청구소프트웨어 업체에 문의하세요.");

        errBean[3].setSamFileNm(fInfos[3].fileName);
        errBean[3].setMeasItm("청구소프트웨어 업체에 문의하세요.");

        errBean[4].setSamFileNm(fInfos[4].fileName);
        errBean[4].setMeasItm("청구소프트웨어 업체에 문의하세요.");

        errBean[5].setSamFileNm(fInfos[5].fileName);
        errBean[5].setMeasItm("청구소프트웨어 업체에 문의하세요.");
        break;
      // Case 1 copies the current statement's claim number, statement number and patient name and
      // ID onto beans 1 to 5. Errors found in detail lines are then reported under the statement
      // that owns them; only bean 1 also gets a row number here.
      case 1 :
        errBean[1].setDmdNo(field.DMD_NO1);
        errBean[1].setNmSno(field.SPEC_NO1);
        errBean[1].setRecLnNo("" + fInfos[1].rowCnt);
        errBean[1].setPatNm(field.PAT_NM1);
        errBean[1].setPatJno(field.PAT_JNO1);

        errBean[2].setDmdNo(field.DMD_NO1);
        errBean[2].setNmSno(field.SPEC_NO1);
        errBean[2].setPatNm(field.PAT_NM1);
        errBean[2].setPatJno(field.PAT_JNO1);

        errBean[3].setDmdNo(field.DMD_NO1);
        errBean[3].setNmSno(field.SPEC_NO1);
        errBean[3].setPatNm(field.PAT_NM1);
        errBean[3].setPatJno(field.PAT_JNO1);

        errBean[4].setDmdNo(field.DMD_NO1);
        errBean[4].setNmSno(field.SPEC_NO1);
        errBean[4].setPatNm(field.PAT_NM1);
        errBean[4].setPatJno(field.PAT_JNO1);

        errBean[5].setDmdNo(field.DMD_NO1);
        errBean[5].setNmSno(field.SPEC_NO1);
        errBean[5].setPatNm(field.PAT_NM1);
        errBean[5].setPatJno(field.PAT_JNO1);
        break;
      // Cases 2 to 5 only refresh the row number, because identity fields were already copied by
      // case 1 for the current statement.
      case 2 :
        errBean[2].setRecLnNo("" + fInfos[2].rowCnt);
        break;
      case 3 :
        errBean[3].setRecLnNo("" + fInfos[3].rowCnt);
        break;
      case 4 :
        errBean[4].setRecLnNo("" + fInfos[4].rowCnt);
        break;
      case 5 :
        errBean[5].setRecLnNo("" + fInfos[5].rowCnt);
        break;
    }
  }

  /**
   * 일반내역(명세서) 1레코드 세팅
   * @param data
   * @return
   */
  public int setRowData1(byte[] data) {
    // Slices the statement record by fixed byte offsets: claim number at bytes 0 to 9, statement
    // number at 10 to 14, and so on up to the last amount at bytes 197 to 206. All fields are
    // plain strings; numeric parsing happens later in the checks.
    field.DMD_NO1 = CEcom.arrCp(data, 0, 10);
    field.SPEC_NO1 = CEcom.arrCp(data, 10, 5);
    field.FOM_NO1 = CEcom.arrCp(data, 15, 4);
    field.YOYANG_KIHO1 = CEcom.arrCp(data, 19, 8);
    field.OFC_KIHO1 = CEcom.arrCp(data, 27, 11);
    field.MAID_CL1 = CEcom.arrCp(data, 38, 1);
    field.OFNJ_ETC_TP1 = CEcom.arrCp(data, 39, 1);
    field.DMD_TP_CD1 = CEcom.arrCp(data, 40, 1);
    field.DMD_TP_RCV_NO1 = CEcom.arrCp(data, 41, 7);
    field.DMD_TP_SPEC_NO1 = CEcom.arrCp(data, 48, 5);
    field.DMD_TP_RS_CD1 = CEcom.arrCp(data, 53, 2);
    field.ISUD_NM1 = CEcom.arrCp(data, 55, 20);
    field.DC_NO1 = CEcom.arrCp(data, 75, 20);
    field.PAT_NM1 = CEcom.arrCp(data, 95, 20);
    field.PAT_JNO1 = CEcom.arrCp(data, 115, 13);
    field.PRSCP_GADM_KIHO1 = CEcom.arrCp(data, 128, 8);
    field.CPMD_MDC_DT1 = CEcom.arrCp(data, 136, 8);
    field.YPAY_DD_CNT1 = CEcom.arrCp(data, 144, 3);
    field.RPE_TAMT1 = CEcom.arrCp(data, 147, 10);
    field.SPART_BR_AMT1 = CEcom.arrCp(data, 157, 10);
    field.DMD_AMT1 = CEcom.arrCp(data, 167, 10);
    field.SPT_AMT1 = CEcom.arrCp(data, 177, 10);
    field.DAMT_TAMT1 = CEcom.arrCp(data, 187, 10);
    field.PVA_DMD_AMT1 = CEcom.arrCp(data, 197, 10);

    // Runs after the fields are filled, so beans 1 to 5 take this statement's identity before any
    // of its checks report.
    this.setDocErrBean(1);

    ctl.statusBean.setNmSno(field.SPEC_NO1);
    // docLineCnt is shared with the header loop in exam, so the status line counts header and
    // statement lines together.
    ctl.statusBean.setLineCnt(++docLineCnt);
    ctl.setExamForm();

    // A nonzero result from the length check is returned to examSpec1, where checkingErr turns it
    // into a fatal stop.
    errChk = CEcom.checkRecodeLenErr(data, field.minSize[0], field.maxSize[0], errBean[1]);
    return this.errChk;
  }

  /**
   * 일반내역(상병내역) 1레코드 세팅
   * @param data
   * @return
   */
  public int setRowData2(byte[] data) {
    // Diagnosis record: claim number, statement number and one 5-byte diagnosis code, 20 bytes in
    // total.
    field.DMD_NO2 = CEcom.arrCp(data, 0, 10);
    field.SPEC_NO2 = CEcom.arrCp(data, 10, 5);
    field.SICK_DIV_KIHO2 = CEcom.arrCp(data, 15, 5);

    this.setDocErrBean(2);

    errChk = CEcom.checkRecodeLenErr(data, field.minSize[1], field.maxSize[1], errBean[2]);

    return this.errChk;
  }

  /**
   * 조제투약내역 1레코드 세팅
   * @param data
   * @return
   */
  public int setRowData3(byte[] data) {
    // Dispensing record, 71 bytes: the item, sub-item and line numbers locate the entry, and the
    // code, unit price, quantities, days, amount and dispensing type follow.
    field.DMD_NO3 = CEcom.arrCp(data, 0, 10);
    field.SPEC_NO3 = CEcom.arrCp(data, 10, 5);
    field.HANG_NO3 = CEcom.arrCp(data, 15, 2);
    field.MOK_NO3 = CEcom.arrCp(data, 17, 2);
    field.LINE_NO3 = CEcom.arrCp(data, 19, 4);
    field.CD_TP3 = CEcom.arrCp(data, 23, 1);
    field.CODE3 = CEcom.arrCp(data, 24, 9);
    field.UN_PRC3 = CEcom.arrCp(data, 33, 10);
    field.DD_MDQTY_MDC_CNT3 = CEcom.arrCp(data, 43, 7);
    field.TOT_MDC_DT_CNT3 = CEcom.arrCp(data, 50, 3);
    field.ONCE_MDQTY3 = CEcom.arrCp(data, 53, 7);
    field.AMT3 = CEcom.arrCp(data, 60, 10);
    field.CPMD_TP3 = CEcom.arrCp(data, 70, 1);

    this.setDocErrBean(3);

    errChk = CEcom.checkRecodeLenErr(data, field.minSize[2], field.maxSize[2], errBean[3]);

    return this.errChk;
  }

  /**
   * 처방전발급내역 1레코드 세팅
   * @param data
   * @return
   */
  public int setRowData4(byte[] data) {
    // Prescription record: claim and statement numbers, a 13-byte grant number, use days, a 4-byte
    // line number at bytes 35 to 38, then code and dosage columns.
    field.DMD_NO4 = CEcom.arrCp(data, 0, 10);
    field.SPEC_NO4 = CEcom.arrCp(data, 10, 5);
    field.PRSCP_GRANT_NO4 = CEcom.arrCp(data, 15, 13);
    field.USE_DT_CNT4 = CEcom.arrCp(data, 28, 3);
    field.REP_CPMD_CNT4 = CEcom.arrCp(data, 31, 4);
    field.LINE_NO4 = CEcom.arrCp(data, 35, 4);
    field.CD_TP4 = CEcom.arrCp(data, 39, 1);
    field.CODE4 = CEcom.arrCp(data, 40, 9);
    field.ONE_MDQTY4 = CEcom.arrCp(data, 49, 7);
    field.DD_MDC_CNT4 = CEcom.arrCp(data, 56, 2);
    field.TOT_MDC_DT_CNT4 = CEcom.arrCp(data, 58, 3);

    this.setDocErrBean(4);

    errChk = CEcom.checkRecodeLenErr(data, field.minSize[3], field.maxSize[3], errBean[4]);

    return this.errChk;
  }

  /**
   * 특정내역 1레코드 세팅
   * @param data
   * @return
   */
  public int setRowData5(byte[] data) {
    // Special-detail record with fixed columns up to the detail type and a free-text description
    // after them.
    field.DMD_NO5 = CEcom.arrCp(data, 0, 10);
    field.SPEC_NO5 = CEcom.arrCp(data, 10, 5);
    field.OCUR_UN_TP5 = CEcom.arrCp(data, 15, 1);
    field.PRSCP_GRANT_NO5 = CEcom.arrCp(data, 16, 13);
    field.LINE_NO5 = CEcom.arrCp(data, 29, 4);
    field.SPC_DESC_TP5 = CEcom.arrCp(data, 33, 5);
    if (data.length > field.lastPos[4]) {
      field.SPC_DESC5 = CEcom.arrCp(data, field.lastPos[4], data.length - field.lastPos[4]);
    } else {
      field.SPC_DESC5 = "";
    }

    this.setDocErrBean(5);
    errChk = CEcom.checkRecodeLenErr(data, field.minSize[4], field.maxSize[4], errBean[5]);

    return this.errChk;
  }

  /**
   * Raises the given error and sets fatalErr only when the file has zero length. exam calls it for
   * the header file and the first statement file alone, so files 2 to 5 may be empty.
   */
  public void checkMandatoryContentExamMethod(String errMsgCode, int sendYn, DocErrBean errBean, File examFile) {
    if (examFile.length() == 0) {
      errBean.setSamFileNm(examFile.getName());
      errBean.setErrCmmt(errMsgCode);
      CEcom.insertDocErr(errBean, sendYn);
      fatalErr = true;
    }
  }

  /**
   * 점검시작
   */
  public void exam() {

    // readFiles must come first because it creates the readers that every getLine call below
    // depends on.
    this.readFiles();

    // Beans are primed before any line is read so that missing-file errors carry file names. At
    // this point the statement fields still hold their initial values.
    this.setDocErrBean(0);
    this.setDocErrBean(1);
    this.setDocErrBean(2);
    this.setDocErrBean(3);
    this.setDocErrBean(4);
    this.setDocErrBean(5);

    this.checkMandatoryContentExamMethod("청구서파일 부재오류", -1, errBean[0], fInfos[0].f);
    this.checkMandatoryContentExamMethod("명세서(일반내역) 부재오류", -1, this.errBean[1], fInfos[1].f);

    try {
      if (!fatalErr) {
        // Primes the lookahead of each SAM file with its first line. The log file in slot 6 is
        // never read by this walk.
        fInfos[0].strLine = samDao.getLine(0);
        fInfos[1].strLine = samDao.getLine(1);
        fInfos[2].strLine = samDao.getLine(2);
        fInfos[3].strLine = samDao.getLine(3);
        fInfos[4].strLine = samDao.getLine(4);
        fInfos[5].strLine = samDao.getLine(5);
        
        while (fInfos[0].strLine != null) {
          if (getExamBreak()) {
            break;
          }

          // Encoding with ISO-8859-1 turns each char in the range 0 to 255 into exactly one byte,
          // so the fixed byte offsets used by arrCp line up with the record columns.
          fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");

          ctl.statusBean.setLineCnt(++docLineCnt);
          this.setProgress(fInfos[0].byteLine.length);

          // Parses and checks the header line through CExamDemand067. A nonzero result, or a user
          // break seen by checkingErr, ends the walk.
          errChk = dmd.init(fInfos[0].byteLine, "H024", this.errBean[0]);
          if (this.checkingErr(errChk)) {
            break;
          }

          errChk = dmd.exam();
          if (this.checkingErr(errChk)) {
            break;
          }

          this.setDocErrBean(0);

          // Only headers that passed dmd.init and dmd.exam reach this list, which is handed to the
          // controller at the end.
          dmdNoList.add(dmd.dField.DMD_NO);

          // Consumes every statement line of this claim, and with them their detail lines, before
          // the header totals are compared.
          errChk = examSpec1();
          if (this.checkingErr(errChk)) {
            break;
          }

          // Compares the header's declared totals with the sums accumulated while the claim's
          // statements were read.
          checkPayExam();

          // examSpec1 adds one for each further statement line of the same claim, so a claim with
          // three statements ends at 3 when it is compared with the header count.
          specTotCnt = 1;

          // Advances the header lookahead. At end of file the loop ends here, so totDmdCnt and the
          // header row count are raised only when another header exists.
          fInfos[0].strLine = samDao.getLine(0);

          if (fInfos[0].strLine == null) {
            break;
          }
          totDmdCnt++;
          fInfos[0].rowCnt++;
          workSize = workSize + osType;

          fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");

          // Key 513 compares the claim just handled with bytes 6 to 15 of the next header line.
          // Equal numbers are reported as a duplicate claim and stop the walk.
          errChk = checkTwoItemsCompare(513, dmd.dField.DMD_NO, CEcom.arrCp(fInfos[0].byteLine, 6, 10), "청구번호 중복오류", errBean[0]);
          if (this.checkingErr(errChk)) {
            break;
          }
        }

      }

      if (!getExamBreak()) {

        // After a fatal stop the rate is forced to 100, which also makes the next test skip
        // restData.
        if (fatalErr) {
          ctl.statusBean.setRate(100);
          ctl.setExamForm();
        }
        // Only a run that ended without a fatal error and short of 100 percent reports detail
        // lines left unread in files 1 to 5.
        if ((ctl.statusBean.getRate() != 100) && !fatalErr) {
          this.restData();
        }
        // Header and statement counts are published under the header and statement form keys
        // together with the accepted claim numbers.
        ctl.docCnt.put("H010", totDmdCnt);
        ctl.docCnt.put("H024", totSpecCnt);
        ctl.dmdNoList = dmdNoList;
      } else {
        try {
          CExamErrorListController controller = CExamErrorListController.getController();
          // When the user stopped the run, the errors already stored under the current document id
          // are deleted rather than kept as a partial result.
          controller.deleteDocErrList(CExamController.dmdDocId);
        } catch (SQLException e) {
          LOGGER.error("점검 중지건에 대한 삭제도중 오류가 발생하였습니다.", e);
        }
      }

    } catch (UnsupportedEncodingException e) {
      LOGGER.error("인코딩 변환중 오류가 발생하였습니다.", e);
    } catch(IOException ioe) {
      LOGGER.error("점검 중 입출력  오류가 발생하였습니다.", ioe);
    } finally{
    	// dispose runs even after an encoding or I/O failure, so the readers opened in readFiles
    	// are always released.
    	samDao.dispose();
    }

    if (!getExamBreak()) {
      // The result screen is raised only for runs that were not interrupted, including runs that
      // ended on a fatal error.
      ctl.examResult();
    }
  }

  /**
   * Speciffication1
   *
   * @throws UnsupportedEncodingException 
   */
  public int examSpec1() throws UnsupportedEncodingException {
    // Each pass handles one statement line. The loop ends when the statement file runs out or the
    // next line starts with another claim number, leaving that line as the lookahead for the next
    // header.
    while (true) {
      if (fInfos[1].strLine == null) {
        // Statement file exhausted while a header still needs statements: the header's claim
        // number is reported as not linked. This compare's return value is not checked, and the
        // loop just ends.
        checkTwoItemsCompare(507,dmd.dField.DMD_NO,"" ,"청구번호 연결오류",errBean[1]);
        
        break;
      }

      fInfos[1].byteLine = fInfos[1].strLine.getBytes("8859_1");

      errChk = setRowData1(fInfos[1].byteLine);
      if (this.checkingErr(errChk)) {
        return -1;
      }

      // setFlag must run before the cross and inner checks, because they read yPayOrMaidFlag,
      // nFormCd, nForm and the other values it derives from the form number.
      this.setFlag(); // 각종 특성치 설정 flag 입력 

      errChk = examCross1();
      if (this.checkingErr(errChk)) {
        return -1;
      }

      errChk = examInner1();
      if (this.checkingErr(errChk)) {
        return -1;
      }

      // getMinYoyangFrDate receives the running minRecuFrDt and this statement's dispensing date.
      // Its result is kept for the statement-level checks in examSpec5 and examDetail2.
      minRecuFrDt = CEcom.getMinYoyangFrDate(minRecuFrDt, field.CPMD_MDC_DT1);

      examDetail();

      // The amount columns are at most 10 digits wide, so the long sums cannot overflow for any
      // realistic number of statements.
      totSptAmt += CEcom.parseLong(field.SPT_AMT1);
      totRpeTAmt += CEcom.parseLong(field.RPE_TAMT1);
      totSpartBrAmt += CEcom.parseLong(field.SPART_BR_AMT1);
      totDmdAmt += CEcom.parseLong(field.DMD_AMT1);
      totDiagTAmt += CEcom.parseLong(field.DAMT_TAMT1);
      totPvaDmdAmt += CEcom.parseLong(field.PVA_DMD_AMT1);

      // The four detail files are consumed in this fixed order for the current statement. Each
      // pass leaves its lookahead on the first line that belongs to a later statement.
      errChk = examSpec2();
      if (this.checkingErr(errChk)) {
        return -1;
      }

      errChk = examSpec3();
      if (this.checkingErr(errChk)) {
        return -1;
      }

      errChk = examSpec4();
      if (this.checkingErr(errChk)) {
        return -1;
      }

      errChk = examSpec5();
      if (this.checkingErr(errChk)) {
        return -1;
      }

      this.setMinOrMaxYoyangDt(267, field.CPMD_MDC_DT1, "", "");

      this.setProgress(fInfos[1].byteLine.length);

      // Advances the statement lookahead. The counters below move only when another line exists,
      // so the last statement in the file is not counted twice.
      fInfos[1].strLine = samDao.getLine(1);

      if (fInfos[1].strLine == null) {
        break;
      }

      totSpecCnt++;
      fInfos[1].rowCnt++;
      chkSpecNoCnt++;
      workSize = workSize + osType;

      fInfos[1].byteLine = fInfos[1].strLine.getBytes("8859_1");

      // The next line stays in this claim when its first 10 bytes repeat the claim number. A line
      // shorter than 10 bytes also stays, and its length check on the next pass then stops the
      // walk. Any other line resets the sequence counter to 1 for the next claim.
      if (field.DMD_NO1.equals(CEcom.arrCp(fInfos[1].byteLine, 0, 10)) || fInfos[1].byteLine.length < 10) {
        specTotCnt++;
      } else {
        chkSpecNoCnt = 1;
        this.iPatOrOpat = 0;
        break;
      }
    }

    // 비용분석 ->청구서, 명세서 총진료금총액과 명세서진료금총액 비교
    CEcom.checkCode09_01Error(CEcom.parseInt(dmd.dField.CNT),totRpeTAmt,totDmdAmt,dmd.dField.YOYANG_KIHO,dmd.dField.DIAG_TP,dmd.insurerCd,CEcom.getDtgtType(dmd.dField.DIAG_FOM,dmd.dField.INSR_CL_TP),iPatOrOpatFlag,dmd.dField.DMD_TP,"",errBean[0]);
    // 비용분석 ->본인부담상한액설정 에러
    CEcom.checkCode33_01$05$06$07Error(dmd.insurerCd,dmd.dField.DMD_TP,dmd.dField.DIAG_YEAR_MONTH,dmd.dField.YOYANG_KIHO,iPatOrOpatFlag,dmd.dField.DF_GRD_DIAG_DT_CNT,CEcom.parseLong(dmd.dField.DF_GRD_DMD_AMT),dmd.totDmdAmt,CEcom.parseLong(dmd.dField.DF_GRD_IDX),errBean[0]);
    // 청구서 명세서 건수 일치여부 비교
    errChk = checkTwoItemsCompare(511, dmd.dField.CNT, specTotCnt + "", "청구서,명세서 건수 불일치", errBean[0]);
    // Key 511 has just compared the header count with specTotCnt. For example, a header count of 3
    // with 2 statements is reported on a fresh bean carrying only the claim number, and the walk
    // stops.
    if (this.checkingErr(errChk)) {
      return -1;
    }

    // 계 : 청구서의 명세서 총 건수와 명세서 일련번호 마지막 번호를 비교
    errChk = CEcom.checkDmdCntAndSpecLastNoError(dmd.dField.CNT, field.SPEC_NO1, errBean[0]);
    // Compares the header count with the number of the last statement read, which is the one still
    // held in field.SPEC_NO1.
    if (this.checkingErr(errChk)) {
      return -1;
    }

    // Cleared so that the first statement of the next claim sets the prescription-or-direct
    // category afresh.
    prscOrDir = 0;

    return 0;
  }

  /**
   * Speciffication2
   *
   * @throws UnsupportedEncodingException 
   */
  public int examSpec2() throws UnsupportedEncodingException {
    while (true) {
      // A null lookahead means the diagnosis file is exhausted. That is not an error, because
      // statements may have no diagnosis lines.
      if (fInfos[2].strLine == null) {
        break;
      }

      fInfos[2].byteLine = fInfos[2].strLine.getBytes("8859_1");

      // The lookahead is parsed before it is known to belong to this statement. A length error in
      // a line of a later statement therefore still stops the walk here.
      errChk = setRowData2(fInfos[2].byteLine);
      if (this.checkingErr(errChk)) {
        return -1;
      }

      // Only lines whose claim and statement numbers match the current statement are checked and
      // consumed. Any other line is left in place for the statement it belongs to.
      if (field.DMD_NO1.equals(field.DMD_NO2) && field.SPEC_NO1.equals(field.SPEC_NO2)) {

        errChk = examInner2();
        if (this.checkingErr(errChk)) {
          return -1;
        }

        this.examDetail2();

        this.setProgress(fInfos[2].byteLine.length);

        fInfos[2].strLine = samDao.getLine(2);

        if (fInfos[2].strLine == null) {
          break;
        }

        if (fInfos[2].strLine == null) {
          continue;
        }

        fInfos[2].rowCnt++;
        fInfos[2].byteLine = fInfos[2].strLine.getBytes("8859_1");
        workSize = workSize + osType;

        // The counter grows while lines keep the same 15-byte key. When a line of another
        // statement appears, 31 or more lines for this statement raise the over-30 error before
        // the counter returns to 1.
        if ((field.DMD_NO1 + field.SPEC_NO1).equals(CEcom.arrCp(fInfos[2].byteLine, 0, 15))) {
          sickDivKihoMaxCntChk++;
        } else {
          if (sickDivKihoMaxCntChk > 30) {
            errBean[2].setErrCmmt("상병내역 30개 초과");
            errBean[2].setErrTxt("상병내역 30개 초과");
            CEcom.insertDocErr(errBean[2], -1);
          }
          sickDivKihoMaxCntChk = 1;
          break;
        }
      } else {
        break;
      }
    }

    return 0;
  }

  /**
   * Speciffication3
   *
   * @throws UnsupportedEncodingException 
   */
  public int examSpec3() throws UnsupportedEncodingException {
    while (true) {
      if (fInfos[3].strLine == null) {
        break;
      }

      fInfos[3].byteLine = fInfos[3].strLine.getBytes("8859_1");

      errChk = setRowData3(fInfos[3].byteLine);
      if (this.checkingErr(errChk)) {
        return -1;
      }

      // Same matching rule as the diagnosis pass: a line is consumed only while its claim and
      // statement numbers equal the current statement's.
      if (field.DMD_NO1.equals(field.DMD_NO3) && field.SPEC_NO1.equals(field.SPEC_NO3)) {

        errChk = examInner3();
        if (this.checkingErr(errChk)) {
          return -1;
        }

        this.examDetail3();

        this.setProgress(fInfos[3].byteLine.length);

        fInfos[3].strLine = samDao.getLine(3);

        // At end of file the loop returns to its top, where the null lookahead ends it.
        if (fInfos[3].strLine == null) {
          continue;
        }

        fInfos[3].rowCnt++;
        fInfos[3].byteLine = fInfos[3].strLine.getBytes("8859_1");
        workSize = workSize + osType;

        // A line of another statement ends this pass and resets chkRowNoCnt3 to 1 for that
        // statement.
        if (!(field.DMD_NO1 + field.SPEC_NO1).equals(CEcom.arrCp(fInfos[3].byteLine, 0, 15))) {
          chkRowNoCnt3 = 1;
          break;
        }

        // chkRowNoCnt3 goes up once each time the line number changes within the statement. Lines
        // that repeat a line number leave it unchanged.
        if (!field.LINE_NO3.equals(CEcom.arrCp(fInfos[3].byteLine, 19, 4))) {
          chkRowNoCnt3++;
          continue;
        }
      } else {
        break;
      }
    }
    return 0;
  }

  /**
   * Speciffication4
   *
   * @throws UnsupportedEncodingException 
   */
  public int examSpec4() throws UnsupportedEncodingException {

    while (true) {
      if (fInfos[4].strLine == null) {
        break;
      }

      fInfos[4].byteLine = fInfos[4].strLine.getBytes("8859_1");

      errChk = setRowData4(fInfos[4].byteLine);
      if (this.checkingErr(errChk)) {
        return -1;
      }

      if (field.DMD_NO1.equals(field.DMD_NO4) && field.SPEC_NO1.equals(field.SPEC_NO4)) {

        errChk = examCross4();
        if (this.checkingErr(errChk)) {
          return -1;
        }
        errChk = examInner4();
        if (this.checkingErr(errChk)) {
          return -1;
        }

        // Passes this instance to CEcom so that mprscCnt can be set. The statement-level checks
        // after the loop and in examSpec5 read that count.
        CEcom.setMprscCnt(nFormCd, dmd.insurerCd, field.CPMD_MDC_DT1, field.YOYANG_KIHO1, field.PRSCP_GRANT_NO4, this);

        examDetail4();

        this.setProgress(fInfos[4].byteLine.length);

        fInfos[4].strLine = samDao.getLine(4);

        if (fInfos[4].strLine == null) {
          continue;
        }

        fInfos[4].rowCnt++;
        fInfos[4].byteLine = fInfos[4].strLine.getBytes("8859_1");
        workSize = workSize + osType;

        // Leaving the statement clears the grant-number flag and the line-number error code, so
        // they never carry over to another statement.
        if (!(field.DMD_NO1 + field.SPEC_NO1).equals(CEcom.arrCp(fInfos[4].byteLine, 0, 15))) {
          duplicateFlag = false;
          dmdErrCd = 0;
          break;
        }

        // Two consecutive prescription lines with the same non-blank line number raise error code
        // 65 for the current grant number and line number.
        if (!CEcom.isBlank(field.LINE_NO4) && field.LINE_NO4.equals(CEcom.arrCp(fInfos[4].byteLine, 35, 4))) {
          dmdErrCd = 65;
          CEcom.checkCode25_01Error(dmdErrCd,field.PRSCP_GRANT_NO4,field.LINE_NO4,errBean[4]);
        }

        // With grant numbers X, X, Y in one statement, the flag is set when Y is read. examInner4
        // then reports it as more than one grant number while Y is being processed.
        if (!field.PRSCP_GRANT_NO4.equals(CEcom.arrCp(fInfos[4].byteLine, 15, 13))) {
          duplicateFlag = true;
        }
      } else {
        break;
      }
    }

    // These checks run once per statement after the loop, using whatever prescription record was
    // parsed last.
    CEcom.checkCode08_04Error(nFormCd,CEcom.parseLong(field.CPMD_MDC_DT1),mprscCnt,field.DMD_NO1,field.SPEC_NO1,errBean[1]);

    // The last parsed prescription record may belong to a later statement, or be absent for this
    // one. This check runs only when that record belongs to the current statement.
    if (field.DMD_NO1.equals(field.DMD_NO4) && field.SPEC_NO1.equals(field.SPEC_NO4)) {
      CEcom.checkCode78_01$02$11Error(dmd.insurerCd,field.MAID_CL1,CEcom.parseLong(field.CPMD_MDC_DT1),field.PRSCP_GADM_KIHO1,nFormCd,field.OFNJ_ETC_TP1,field.PRSCP_GRANT_NO4,errBean[1]);
    }

    CEcom.checkCode11_01Error(dmd.nYoyangKihoType,dmd.insurerCd,CEcom.parseLong(field.CPMD_MDC_DT1),nFormCd,field.OFNJ_ETC_TP1,field.PRSCP_GRANT_NO4,field.PRSCP_GADM_KIHO1,errBean[1]);
    
    return 0;
  }

  /**
   * Speciffication5
   *
   * @throws UnsupportedEncodingException 
   */
  public int examSpec5() throws UnsupportedEncodingException {
    while (true) {
      if (fInfos[5].strLine == null) {
        break;
      }

      fInfos[5].byteLine = fInfos[5].strLine.getBytes("8859_1");

      errChk = setRowData5(fInfos[5].byteLine);
      if (this.checkingErr(errChk)) {
        return -1;
      }

      // Matching rule as in the other detail passes. The special-detail text gathered here feeds
      // the specDesc value set after the loop.
      if (field.DMD_NO1.equals(field.DMD_NO5) && field.SPEC_NO1.equals(field.SPEC_NO5)) {

        errChk = examCross5();
        if (this.checkingErr(errChk)) {
          return -1;
        }
        errChk = examInner5();
        if (this.checkingErr(errChk)) {
          return -1;
        }

        this.examDetail5();

        this.setProgress(fInfos[5].byteLine.length);

        fInfos[5].strLine = samDao.getLine(5);

        if (fInfos[5].strLine == null) {
          continue;
        }

        fInfos[5].rowCnt++;
        fInfos[5].byteLine = fInfos[5].strLine.getBytes("8859_1");

        workSize = workSize + osType;

        if (!(field.DMD_NO1 + field.SPEC_NO1).equals(CEcom.arrCp(fInfos[5].byteLine, 0, 15))) {
          break;
        }
      } else {
        break;
      }
    }

    // These statement-level checks run once per statement, after all four detail passes. They
    // combine the header, the statement fields and values collected from the detail lines through
    // this instance.
    CEcom.setSpecDesc(dmd.insurerCd,minRecuFrDt,this);

    CEcom.checkCode10_06$08Error(freeMaclCd,dmd.insurerCd,specDesc,field.PAT_NM1,field.ISUD_NM1,errBean[1]);

    CEcom.checkCode10_09Error(dmd.insurerCd,field.OFNJ_ETC_TP1,"","","1",this,errBean[1]);

    CEcom.checkCode11_05$06$09Error(dmd.nYoyangKihoType,dmd.dField.YOYANG_KIHO,minRecuFrDt,field.OFNJ_ETC_TP1,field.DMD_TP_CD1,"",dmd.insurerCd,freeMaclCd,nFormCd,"1",field.PRSCP_GADM_KIHO1,field.PRSCP_GRANT_NO4,errBean[1]);

    CEcom.checkCode11_18Error(nFormCd,dmd.insurerCd,field.OFNJ_ETC_TP1,errBean[1]);

    CEcom.checkCode13_01Error(injOutPryFactor,minRecuFrDt,nFormCd,errBean[1]);

    CEcom.checkCode16_01$03Error(field.DMD_TP_CD1,"1",field.YPAY_DD_CNT1,dmd.insurerCd,field.OFNJ_ETC_TP1,field.PAT_JNO1,this,errBean[1]);

    CEcom.checkCode16_02Error(field.DMD_TP_CD1,field.YPAY_DD_CNT1,dmd.insurerCd,field.OFNJ_ETC_TP1,field.PAT_JNO1,this,errBean[1]);

    CEcom.checkCode24_01$02$03Error(freeMaclCd,nFormCd,field.YOYANG_KIHO1,"1",field.PAT_JNO1,field.DMD_TP_CD1,this,errBean[1]);

    CEcom.checkCode26_03$09Error(nFormCd,dmd.insurerCd,minRecuFrDt,"1",field.OFNJ_ETC_TP1,specDesc,field.PAT_JNO1,field.MAID_CL1,field.DMD_TP_CD1,errBean[1]);

    CEcom.checkCode26_10Error(dmd.insurerCd,specDesc,minRecuFrDt,"1",field.OFNJ_ETC_TP1,field.MAID_CL1,nFormCd,liMt014,errBean[1]);

    CEcom.checkCode90_06Error(freeMaclCd,minRecuFrDt,dmd.insurerCd,this,errBean[1]);

    CEcom.checkCode90_07Error(freeMaclCd,nFormCd,field.MAID_CL1,homeless_sbrdnAdptType,errBean[0]);

    CEcom.checkCode38_01$02Error(freeMaclCd,nFormCd,minRecuFrDt,"1",dmd.insurerCd,field.MAID_CL1,field.PAT_JNO1,dmd.dField.YOYANG_KIHO,"",field.OFNJ_ETC_TP1,"","",field.DMD_TP_CD1,errBean[1],this);

    CEcom.checkCode60_01Error(freeMaclCd,field.YOYANG_KIHO1,nFluCount,dtgtType,field.DMD_TP_CD1,CEcom.parseLong(field.DMD_AMT1),1,dmd.insurerCd,nFormCd,minRecuFrDt,injOutPryFactor,CEcom.parseLong(field.DAMT_TAMT1),mprscCnt,CEcom.parseLong(field.RPE_TAMT1),field.OFNJ_ETC_TP1,field.MAID_CL1,dmd.dField.DMD_FOM_VER,this,errBean[1]);

    CEcom.checkCode60_03Error(freeMaclCd,dmd.insurerCd,nFormCd,CEcom.parseLong(field.DAMT_TAMT1),CEcom.parseLong(field.RPE_TAMT1),CEcom.parseLong(field.PVA_DMD_AMT1),minRecuFrDt,injOutPryFactor,CEcom.parseLong(field.SPART_BR_AMT1),CEcom.parseLong(field.DMD_AMT1),field.OFNJ_ETC_TP1,field.YOYANG_KIHO1,"",errBean[1]);

    CEcom.checkCode60_05Error(freeMaclCd,nFluCount,CEcom.parseLong(field.DMD_AMT1),CEcom.parseLong(field.SPART_BR_AMT1),dtgtType,field.DMD_TP_CD1,1,field.OFNJ_ETC_TP1,mprscCnt,nFormCd,dmd.insurerCd,CEcom.parseLong(field.CPMD_MDC_DT1),injOutPryFactor,field.DMD_TP_RCV_NO1,field.DMD_TP_SPEC_NO1,liMt038,errBean[1]);

    CEcom.checkCode60_18Error(CEcom.parseLong(field.SPART_BR_AMT1),0L,field.OFNJ_ETC_TP1,field.MAID_CL1,this,errBean[1]);

    CEcom.checkCode60_23Error(CEcom.parseLong(field.PVA_DMD_AMT1),CEcom.parseLong(field.DAMT_TAMT1),CEcom.parseLong(field.DMD_AMT1),dmd.insurerCd,field.YOYANG_KIHO1,minRecuFrDt,field.OFNJ_ETC_TP1,field.DMD_TP_RCV_NO1,field.DMD_TP_SPEC_NO1,CEcom.parseLong(field.SPART_BR_AMT1),this,errBean[1]);

    CEcom.checkCode92_06Error(freeMaclCd,nFormCd,sbrdnAdptType,field.MAID_CL1,injOutPryFactor,CEcom.parseLong(field.CPMD_MDC_DT1),errBean[1]);

    // Called last, after every check that reads the per-statement values set by setFlag and
    // collected by the detail passes.
    CEcom.initComField(this);

    return 0;
  }

  /**
   * examDetail
   */
  public void examDetail() {

    //-- 청구번호(일계산번호) (1~6)
    CEcom.checkBlankDate(field.DMD_NO1, "청구번호", 0, 6, errBean[1]);
    //-- 명세서일련번호 (11~15) -- 
    CEcom.checkSpecNo(field.SPEC_NO1, "명세서일련번호", errBean[1]);
    //-- 서식번호 (16~19) -- 
    checkItemFromList(field.FOM_NO1, 1, "formNo", "서식번호", errBean[1]);
    //-- 요양기관기호 (20~27) -- 
    checkItem(3, field.YOYANG_KIHO1, "요양기관기호", errBean[1]);
    //-- 보장기관기호 (28~38) -- 
    CEcom.checkCode02_01$02$03Error(dtgtType,dmd.insurerCd,field.OFC_KIHO1,field.MAID_CL1,errBean[1]);
    CEcom.checkCode02_08Error(dmd.insurerCd,field.PAT_JNO1,field.ISUD_NM1,field.DC_NO1,errBean[1]);
    //-- 의료급여기관종별구분 (39) --
    if(yPayOrMaidFlag==2) checkItemFromList(field.MAID_CL1,1,"mAidClTp","의료급여종별구분",errBean[1]);
    //-- 공상등구분구분코드 (40) -- 
    if(yPayOrMaidFlag==1&&!CEcom.isBlank(field.OFNJ_ETC_TP1)) checkItemFromList(field.OFNJ_ETC_TP1,1,"ofnjEtcTp","공상등구분",errBean[1]);
    //-- 청구구분 코드 (41) -- 
    if(!CEcom.isBlank(field.DMD_TP_CD1)) {
      // A blank claim-type code skips every claim-type check.
      CEcom.checkItemFromList(field.DMD_TP_CD1,1,"dmdTpCd","청구구분 코드",errBean[1]);
    	
      // Codes 1 and 2 both require a receipt number and a statement number to be present. Only
      // code 1 additionally requires a valid reason code.
      if(field.DMD_TP_CD1.equals("2") || field.DMD_TP_CD1.equals("1")){
        //-- 청구구분 접수번호 (42~48) -- 
        checkItem(23,field.DMD_TP_RCV_NO1,"청구구분 접수번호",errBean[1]);
        //-- 청구구분 명세서일련번호 (49~53) -- 
        CEcom.checkSpecNo(field.DMD_TP_SPEC_NO1,"청구구분 명세서일련번호",errBean[1]);	
      }	
      if(field.DMD_TP_CD1.equals("1")){
    	  //-- 청구구분 사유코드 (54~55) --
        CEcom.checkCode28_03Error(field.DMD_TP_RS_CD1, errBean[1]);
      }
    }
    //-- 주민번호 (116~128) --
    CEcom.checkCode10_02$07Error(freeMaclCd,dmd.insurerCd,field.PAT_JNO1,CEcom.parseLong(field.CPMD_MDC_DT1),field.MAID_CL1,errBean[1]);
    //-- 조제투약일자 (137~144) -- 
    checkItem(80,field.CPMD_MDC_DT1,"조제투약일자",errBean[1]);
    //-- 요양급여일수(투약일수) (145~147) -- 
    checkItem(31,field.YPAY_DD_CNT1,"요양급여일수(투약일수)",errBean[1]);
    //-- 요양급여비용총액 (148~157) -- 
    checkItem(7,field.RPE_TAMT1,"요양급여비용총액",errBean[1]);
    //-- 본인일부부담금  (158~167) -- 
    checkItem(8,field.SPART_BR_AMT1,"본인일부부담금",errBean[1]);
    //-- 청구액 (168~177) -- 
    checkItem(10,field.DMD_AMT1,"청구액",errBean[1]);

    //-- 조제투약일자 관련 검사
    CEcom.checkCode08_02Error(field.CPMD_MDC_DT1,errBean[1]);
  }

  /**
   * examDetail2
   */
  public void examDetail2() {
    //-- 청구번호(일계산번호) (1~6) --
    CEcom.checkBlankDate(field.DMD_NO2, "청구번호", 0, 6, errBean[2]);
    //-- 명세서일련번호 (11~15) -- 
    CEcom.checkSpecNo(field.SPEC_NO2, "명세서일련번호", errBean[2]);
    //-- 상병기호  -- 
    CEcom.checkCode04_07$08$09Error(nFormCd,dmd.insurerCd,CEcom.parseLong(field.CPMD_MDC_DT1),field.SICK_DIV_KIHO2,errBean[2]);
    CEcom.checkCode04_04Error(nFormCd,field.YOYANG_KIHO1,"",field.SICK_DIV_KIHO2,field.CPMD_MDC_DT1,minRecuFrDt,"1",errBean[2]);
    //-- 관련기호 목록 셋팅
    CEcom.setRelatedSickSym(field.SICK_DIV_KIHO2,"",field.CPMD_MDC_DT1,this);
  }

  /**
   * examDetail3
   */
  public void examDetail3() {
    // Visit frequency is collected from each dispensing line before its columns are checked, so it
    // is gathered even for lines that also raise column errors.
    CEcom.setVistFreq(nFormCd,field.CD_TP3,field.DD_MDQTY_MDC_CNT3,field.TOT_MDC_DT_CNT3,this);
    //-- 청구번호(일계산번호) (1~6) -- 
    CEcom.checkBlankDate(field.DMD_NO3, "청구번호", 0, 6, errBean[3]);
    //-- 명세서일련번호 (11~15) -- 
    CEcom.checkSpecNo(field.SPEC_NO3, "명세서일련번호", errBean[3]);
    //-- 항번호 (16~17) -- 
    checkItemFromList(field.HANG_NO3, 3, "hangNo", "항번호", errBean[3]);
    //-- 목번호 (18~19) -- 
    checkItem(46, field.MOK_NO3, "목번호", errBean[3]);
    //-- 줄번호 (20~23) -- 
    checkItem(37, field.LINE_NO3, "줄번호", errBean[3]);
    //-- 코드구분 (24) -- 
    checkItemFromList(field.CD_TP3, 3, "cdTp", "조제투약내역 코드구분", errBean[3]);
    //-- 코드 (25~33) -- 
    checkItem(38, field.CODE3, "코드", errBean[3]);
    //-- 단가 (34~43) -- 
    checkItem(39, field.UN_PRC3, "단가", errBean[3]);
    //-- 1일 투약량, 투약(실시)횟수 (44~50) -- 
    checkItem(57, field.DD_MDQTY_MDC_CNT3, "1일 투약량, 투약(실시)횟수", errBean[3]);
    //-- 총투약일수(실시횟수) (51~53) -- 
    checkItem(58, field.TOT_MDC_DT_CNT3, "총투약일수(실시횟수)", errBean[3]);
    //-- 1회 투약량 (54~60) -- 
    checkItem(59, field.ONCE_MDQTY3, "1회 투약량", errBean[3]);
    //-- 금액 (61~70) -- 
    checkItem(42, field.AMT3, "금액", errBean[3]);
    //-- 조제구분 (71) -- 
    if (prscOrDirFlag == 1) {
      // For prescription forms the dispensing type may be blank but must be a listed value when
      // given. For any other form category, a non-blank dispensing type is itself an error.
      if (!CEcom.isBlank(field.CPMD_TP3)) {
        checkItemFromList(field.CPMD_TP3, 3, "cpmdTp", "조제구분", errBean[3]);
      }
    } else {
      if (!CEcom.isBlank(field.CPMD_TP3)) {
        errBean[3].setErrCmmt("조제구분 오류");
        errBean[3].setErrTxt("직접조제 ->조제구분[" + field.CPMD_TP3 + "]");
        CEcom.insertDocErr(errBean[3], -1);
      }
    }

  }

  /**
   * examDetail4
   */
  public void examDetail4() {
    //-- 청구번호(일계산번호) (1~6) -- 
    CEcom.checkBlankDate(field.DMD_NO4, "청구번호", 0, 6, errBean[4]);
    //-- 명세서일련번호 (11~15) -- 
    CEcom.checkSpecNo(field.SPEC_NO4, "명세서일련번호", errBean[4]);
    //-- 처방전발급번호 (16~28) -- 
    checkItem(64, field.PRSCP_GRANT_NO4, "처방전발급번호", errBean[4]);
    //-- 사용일수 (29~31) --
    CEcom.checkCode66_01Error(field.USE_DT_CNT4,errBean[4]);
    //-- 줄번호 (36~39) -- 
    //-- 줄번호가 있을 경우에만 해당라인에대한 정보를 점검한다.
    if (!CEcom.isBlank(field.LINE_NO4)) {
      // Without a line number, only the grant number and use days of a prescription record are
      // checked; the code and dosage columns are ignored.
      checkItem(37, field.LINE_NO4, "줄번호", errBean[4]);
      //-- 코드구분 (40) -- 
      checkItemFromList(field.CD_TP4, 4, "cdTp", "처방내역 코드구분", errBean[4]);
      //-- 코드 (41~49) -- 
      checkItem(38, field.CODE4, "코드", errBean[4]);
      //-- 1회 투약량 (50~56) -- 
      checkItem(59, field.ONE_MDQTY4, "1회 투약량", errBean[4]);
      //-- 1일 투여횟수 (57~58) -- 
      checkItem(60, field.DD_MDC_CNT4, "1일 투여횟수", errBean[4]);
      //-- 총투약일수 (59~61) -- 
      checkItem(61, field.TOT_MDC_DT_CNT4, "총투약일수", errBean[4]);
    }
  }

  /**
   * examDetail5
   */
  public void examDetail5() {
    //-- 청구번호(일계산번호) (1~6) -- 
    CEcom.checkBlankDate(field.DMD_NO5, "청구번호", 0, 6, errBean[5]);
    //-- 명세서일련번호 (11~15) --
    CEcom.checkSpecNo(field.SPEC_NO5, "명세서일련번호", errBean[5]);
    //-- 발생단위구분(16~16) --
    checkItemFromList(field.OCUR_UN_TP5, 5, "ocurUnitTp", "발생단위구분", errBean[5]);
    //-- 특정내역 처방전발급번호 --
    if (field.OCUR_UN_TP5.equals("3")) {
      // The grant number of a special-detail line is checked only when its occurrence unit is 3.
      checkItem(64, field.PRSCP_GRANT_NO5, "특정내역 처방전발급번호", errBean[5]);
    }
    //-- 특정내역 줄번호 --
    CEcom.checkExceptBlankNumber(field.LINE_NO5, "특정내역 줄번호", errBean[5]);
    //-- 특정내역구분 --
    checkItem(44, field.SPC_DESC_TP5, "특정내역구분", errBean[5]);
    //-- 매칭을 위한 특정내역리스트세팅 --
    CEcom.setSpecDescList(field.OCUR_UN_TP5, field.SPC_DESC_TP5, field.SPC_DESC5, this);
    //-- 특정내역발생오류검사 --
    CEcom.checkSpecDesc(field.SPC_DESC5,"특정내역", field.SPC_DESC_TP5,errBean[5]);
    // 특정내역 코드 세팅
    CEcom.setSpcDescCode(field.OCUR_UN_TP5,field.LINE_NO5,field.SPC_DESC_TP5,field.SPC_DESC5,this);
    // FLU 카운트
    CEcom.setFluCount(CEcom.parseLong(field.DAMT_TAMT1),CEcom.parseLong(field.RPE_TAMT1),CEcom.parseLong(field.DMD_AMT1),CEcom.parseLong(field.SPART_BR_AMT1),field.OFNJ_ETC_TP1,dmd.insurerCd,field.SPC_DESC_TP5,field.SPC_DESC5,this);
    CEcom.checkCode23_11Error(nFormCd,field.SPC_DESC_TP5,errBean[5]);
  }

  /**
   * ExamInner Drug
   *
   * @return
   */
  public int examInner1() {
    // Key 508 compares the statement number with chkSpecNoCnt, which is 1 for the first statement
    // of a claim and grows by one per later statement. For example, the second statement numbered
    // 00003 is reported and stops the walk.
    errChk = checkTwoItemsCompare(508, field.SPEC_NO1, chkSpecNoCnt + "", "명세서일련번호 순서 오류", errBean[1]);
    if (this.checkingErr(errChk)) {
      return -1;
    }

    // The first statement fixes the claim's category. A later statement with, say, H025 after H024
    // gives 2 against 1 and is reported as a non-separated claim, without stopping the walk.
    if (prscOrDir == 0) {
      prscOrDir = getPrscOrDir(field.FOM_NO1);
    } else {
      if (getPrscOrDir(field.FOM_NO1) != prscOrDir) {
        errBean[1].setErrCmmt("약제비(직접조제, 처방조제) 미분리 청구");
        errBean[1].setErrTxt(field.FOM_NO1);
        CEcom.insertDocErr(errBean[1], -1);
      }
    }
    
    CEcom.checkCode60_30Error(dmd.insurerCd,CEcom.parseLong(field.SPART_BR_AMT1),0L,errBean[1]);
    
    CEcom.checkCode78_07Error(dmd.insurerCd,field.MAID_CL1,nForm,dmd.nYoyangKihoType,CEcom.parseLong(field.CPMD_MDC_DT1),field.OFNJ_ETC_TP1,errBean[1]);
    
    CEcom.checkCode78_08Error(dmd.insurerCd,field.MAID_CL1,nForm,errBean[1]);
    
    CEcom.checkCode78_09Error(dmd.insurerCd,field.MAID_CL1,dmd.nYoyangKihoType,CEcom.parseLong(field.CPMD_MDC_DT1),errBean[1]);
    
    return 0;
  }

  /**
   * ExamInner Specification
   *
   * @return
   */
  public int examInner2() {
    // The diagnosis line's statement number is checked against the same counter as its statement
    // line.
    errChk = checkTwoItemsCompare(508, field.SPEC_NO2, chkSpecNoCnt + "", "명세서일련번호 순서 오류", errBean[2]);
    if (this.checkingErr(errChk)) return -1;

    return 0;
  }

  /**
   * ExamInner Specification
   *
   * @return
   */
  public int examInner3() {
    // Checks that the item and sub-item numbers form a valid pair under the current form code.
    CEcom.checkClauseCdMokCdLinkError(nFormCd,field.HANG_NO3,field.MOK_NO3,codeList,errBean[3]);
    return 0;
  }

  /**
   * ExamInner Specification
   *
   * @return
   */
  public int examInner4() {
    // Key 82 ignores the value passed and reports only when duplicateFlag was set by examSpec4.
    checkItem(82, field.PRSCP_GRANT_NO4, "처방전발급번호 2건 이상 발생", errBean[4]);
    return 0;
  }

  /**
   * ExamInner Specification
   *
   * @return
   */
  public int examInner5() {
    return 0;
  }

  /**
   * 교차검사
   * @return
   */
  public int examCross1() {
    // The statement's claim number must equal the header's, and the header's care type must be 8.
    // Either mismatch is fatal.
    errChk = checkTwoItemsCompare(507, dmd.dField.DMD_NO, field.DMD_NO1, "청구번호 연결오류", errBean[1]);
    if (this.checkingErr(errChk)) {
      return -1;
    }

    errChk = checkTwoItemsCompare(525, dmd.dField.DIAG_TP, "8", "청구서 진료구분 명세서 서식불일치", errBean[1]);
    if (this.checkingErr(errChk)) {
      return -1;
    }

    // This compare's result is ignored, so a health-insurance versus medical-aid mismatch is
    // recorded but the walk goes on.
    checkTwoItemsCompare(529, dmd.yPayOrMaidFlag + "", yPayOrMaidFlag + "", "청구서,명세서 요양급여, 의료급여 불일치", errBean[1]);

    CEcom.checkCode01_14Error(field.FOM_NO1,dmd.dField.DIAG_FOM,codeList,errBean[1]);
    
    CEcom.checkCode10_01Error(dmd.insurerCd,field.PAT_JNO1,field.DMD_TP_CD1,field.CPMD_MDC_DT1,errBean[1]);
    
    CEcom.checkCode11_11$12$13Error(field.YOYANG_KIHO1,field.OFNJ_ETC_TP1,dmd.insurerCd,nFormCd,field.CPMD_MDC_DT1,errBean[1]);
    
    CEcom.checkCode15_01$02$03Error(nFormCd,"1",field.OFNJ_ETC_TP1,field.CPMD_MDC_DT1,dmd.insurerCd,errBean[1]);
    
    CEcom.checkCode16_09$10Error(nFormCd,"",field.CPMD_MDC_DT1,dmd.dField.DIAG_YEAR_MONTH,field.DMD_TP_CD1,errBean[1]);
    
    CEcom.checkCode26_06Error(dmd.insurerCd,field.OFNJ_ETC_TP1,errBean[1]);
    
    CEcom.checkCode21_07Error(dmd.insurerCd,field.DMD_TP_CD1,errBean[1]);
    
    CEcom.checkCode26_07$08Error(nFormCd,"",iPatOrOpatFlag,"1",field.CPMD_MDC_DT1,field.OFNJ_ETC_TP1,errBean[1]);
    
    CEcom.checkCode28_04Error(dmd.dField.DMD_TP,dmd.insurerCd,field.OFNJ_ETC_TP1,field.YOYANG_KIHO1,field.CPMD_MDC_DT1,field.DMD_TP_RCV_NO1,field.DMD_TP_SPEC_NO1,errBean[1]);
    
    CEcom.checkCode30_02Error(field.DMD_TP_CD1,dmd.dField.DMD_TP,codeList,errBean[1]);
    
    CEcom.checkCode34_03Error(nFormCd,field.CPMD_MDC_DT1,dmd.dField.DIAG_YEAR_MONTH,dtgtType,errBean[1]);
    
    // This check runs only when the dispensing date is present.
    if(!CEcom.isBlank(field.CPMD_MDC_DT1)){
      CEcom.checkCode34_02$04Error(dmd.dField.DIAG_FOM,field.MAID_CL1,nFormCd,field.CPMD_MDC_DT1,dmd.dField.DIAG_YEAR_MONTH,dmd.dField.DMD_UNIT_TP,"",errBean[1]);
    }
    CEcom.checkCode60_19Error(CEcom.parseLong(field.DAMT_TAMT1),CEcom.parseLong(field.RPE_TAMT1),field.OFNJ_ETC_TP1,field.MAID_CL1,dmd.insurerCd,field.YOYANG_KIHO1,field.CPMD_MDC_DT1,this,errBean[1]);
    
    CEcom.checkCode92_02Error(dmd.insurerCd,field.MAID_CL1,CEcom.parseLong(field.SPART_BR_AMT1),CEcom.parseLong(field.CPMD_MDC_DT1),errBean[1]);
    
    return 0;
  }

  /**
   * 교차검사
   * @return
   */
  public int examCross4() {
    // Both checks compare the dispensing date with the prescription grant number; 66_05 also takes
    // the use-day count.
    CEcom.checkCode23_07Error(CEcom.parseLong(field.CPMD_MDC_DT1),nFormCd,field.CPMD_MDC_DT1,field.PRSCP_GRANT_NO4,errBean[4]);
    
    CEcom.checkCode66_05Error(nFormCd,field.CPMD_MDC_DT1,field.PRSCP_GRANT_NO4,field.USE_DT_CNT4,errBean[4]);
    return 0;
  }

  /**
   * 교차검사
   * @return
   */
  public int examCross5() {
    return 0;
  }

  /**
   * The rate is the truncated share of bytes advanced. For example, workSize 512 over totSize 2048
   * gives 25. With totSize 0 the double quotient is NaN or infinite, and the int cast yields 0 or
   * Integer.MAX_VALUE.
   */
  public void setProgress(int size) {
    workSize = workSize + size;
    ctl.statusBean.setRate((int) ((double) workSize / totSize * 100.0));
    ctl.setExamForm();

  }

  /**
   * Any nonzero code sets fatalErr and returns true. A user break also returns true, but without
   * setting fatalErr, so exam can tell a stop from a failure.
   */
  public boolean checkingErr(int errIndex) {
    boolean retnValue = false;
    if (errIndex != 0) {
      fatalErr = true;
      retnValue = true;
    }
    return retnValue || getExamBreak();
  }

  /**
   * Reports whatever is left in the five statement and detail files after the header walk; the
   * header file itself is not drained.
   */
  public void restData() throws IOException {
    insertRestData(1);
    insertRestData(2);
    insertRestData(3);
    insertRestData(4);
    insertRestData(5);
  }

  /**
   * Each leftover line is stored as an unprocessed-data error with its full text and row number,
   * and is counted toward progress until the file ends.
   */
  public void insertRestData(int num) throws UnsupportedEncodingException {
    if (fInfos[num].strLine != null) {

      while (fInfos[num].strLine != null) {
        errBean[num].setErrCmmt("SAM파일 미처리 데이터 존재");
        fInfos[num].byteLine = fInfos[num].strLine.getBytes("8859_1");

        errBean[num].setErrTxt("미처리 데이터가 존재합니다.[" + CEcom.arrCp(fInfos[num].byteLine, 0, fInfos[num].byteLine.length) + "]");
        errBean[num].setRecLnNo(fInfos[num].rowCnt+"");
        CEcom.insertDocErr(errBean[num], -1);

        this.setProgress(fInfos[num].byteLine.length);
        fInfos[num].strLine = samDao.getLine(num);
        if (fInfos[num].strLine == null) continue;
        errBean[num].setRecLnNo((++fInfos[num].rowCnt) + "");
        workSize = workSize + osType;
      }
    }

  }

  /**
   * 한 항목에 대한 점검 (itemKey 값에 따라서 점검 내용을 분류한다.)
   */
  public void checkItem(int itemKey, String itemStr, String errMsg, DocErrBean errBean) {
    // Keys pick the rule for one column. Most report a blank value as an absence error and a
    // non-numeric value as a format error; a few only require presence. Key 3 requires exactly 8
    // characters after trimming.
    String errMsgCode = errMsg;
    switch (itemKey) {
      case 3 :
        if (yPayOrMaidFlag == 2) errMsgCode = "의료급여기관기호";
        if (CEcom.isBlank(itemStr)) {
          errBean.setErrCmmt(errMsgCode + " 부재오류");
          errBean.setErrTxt(itemStr);
          CEcom.insertDocErr(errBean, -1);
        } else if (itemStr.trim().length() != 8) {
          errBean.setErrCmmt(errMsgCode + " 오류");
          errBean.setErrTxt(itemStr);
          CEcom.insertDocErr(errBean, -1);
        }
        break;
      case 7 :
        if (CEcom.isBlank(itemStr)) {
          errBean.setErrCmmt(errMsgCode + " 부재오류");
          errBean.setErrTxt(itemStr);
          CEcom.insertDocErr(errBean, -1);
        } else if (!CEcom.checkNumberType(itemStr)) {
          errBean.setErrCmmt(errMsgCode + " 오류");
          errBean.setErrTxt(itemStr);
          CEcom.insertDocErr(errBean, -1);
        }
        break;
      case 8 :
        if (CEcom.isBlank(itemStr)) {
          errBean.setErrCmmt(errMsgCode + " 부재오류");
          errBean.setErrTxt(itemStr);
          CEcom.insertDocErr(errBean, -1);
        } else if (!CEcom.checkNumberType(itemStr)) {
          errBean.setErrCmmt(errMsgCode + " 오류");
          errBean.setErrTxt(itemStr);
          CEcom.insertDocErr(errBean, -1);
        }
        break;
      case 10 :
        if (CEcom.isBlank(itemStr)) {
          errBean.setErrCmmt(errMsgCode + " 부재오류");
          errBean.setErrTxt(itemStr);
          CEcom.insertDocErr(errBean, -1);
        } else if (!CEcom.checkNumberType(itemStr)) {
          errBean.setErrCmmt(errMsgCode + " 오류");
          errBean.setErrTxt(itemStr);
          CEcom.insertDocErr(errBean, -1);
        }
        break;
      case 22 :
        if (yPayOrMaidFlag == 2) errMsgCode = "보장기관기호";
        if (CEcom.isBlank(itemStr)) {
          errBean.setErrCmmt(errMsgCode + " 부재오류");
          errBean.setErrTxt(itemStr);
          CEcom.insertDocErr(errBean, -1);
        } else if (!CEcom.checkNumberType(itemStr)) {
          errBean.setErrCmmt(errMsgCode + " 오류");
          errBean.setErrTxt(itemStr);
          CEcom.insertDocErr(errBean, -1);
        }

        break;
      case 23 :
        if (CEcom.isBlank(itemStr)) {
          errBean.setErrCmmt(errMsgCode + " 부재오류");
          errBean.setErrTxt(itemStr);
          CEcom.insertDocErr(errBean, -1);
        } else if (!CEcom.checkNumberType(itemStr)) {
          errBean.setErrCmmt(errMsgCode + " 오류");
          errBean.setErrTxt(itemStr);
          CEcom.insertDocErr(errBean, -1);
        }
        break;
      case 27 :
        if (CEcom.isBlank(itemStr)) {
          if (yPayOrMaidFlag == 2) errMsgCode = "세대주성명";
          errBean.setErrCmmt(errMsgCode + " 부재오류");
          errBean.setErrTxt(itemStr);
          CEcom.insertDocErr(errBean, -1);
        }
        break;
      case 28 :
        if (CEcom.isBlank(itemStr)) {
          // Unlike the other keys, key 28 passes 0 instead of -1 as the second argument to
          // insertDocErr.
          if (yPayOrMaidFlag == 2) errMsgCode = "보장시설기호";
          errBean.setErrCmmt(errMsgCode + " 부재오류");
          errBean.setErrTxt(itemStr);
          CEcom.insertDocErr(errBean, 0);
        }
        break;
      case 29 :
        if (CEcom.isBlank(itemStr)) {
          errBean.setErrCmmt(errMsgCode + " 부재오류");
          errBean.setErrTxt(itemStr);
          CEcom.insertDocErr(errBean, -1);
        }
        break;
      case 30 :
        if (CEcom.isBlank(itemStr)) {
          errBean.setErrCmmt(errMsgCode + " 부재오류");
          errBean.setErrTxt(itemStr);
          CEcom.insertDocErr(errBean, -1);
        } else if (!CEcom.checkNumberType(itemStr)) {
          errBean.setErrCmmt(errMsgCode + " 오류");
          errBean.setErrTxt(itemStr);
          CEcom.insertDocErr(errBean, -1);
        }
        break;
      case 31 :
        if (CEcom.isBlank(itemStr)) {
          errBean.setErrCmmt(errMsgCode + " 부재오류");
          errBean.setErrTxt(itemStr);
          CEcom.insertDocErr(errBean, -1);
        } else if (!CEcom.checkNumberType(itemStr)) {
          errBean.setErrCmmt(errMsgCode + " 오류");
          errBean.setErrTxt(itemStr);
          CEcom.insertDocErr(errBean, -1);
        }
        break;
      case 37 :
        if (CEcom.isBlank(itemStr)) {
          errBean.setErrCmmt(errMsgCode + " 부재오류");
          errBean.setErrTxt(itemStr);
          CEcom.insertDocErr(errBean, -1);
        } else if (CEcom.parseInt(itemStr) <= 0) {
          errBean.setErrCmmt(errMsgCode + " 오류");
          errBean.setErrTxt(itemStr);
          CEcom.insertDocErr(errBean, -1);
        }
        break;
      case 38 :
        if (CEcom.isBlank(itemStr)) {
          errBean.setErrCmmt(errMsgCode + " 부재오류");
          errBean.setErrTxt(itemStr);
          CEcom.insertDocErr(errBean, -1);
        }
        break;
      case 39 :
        if (CEcom.isBlank(itemStr)) {
          errBean.setErrCmmt(errMsgCode + " 부재오류");
          errBean.setErrTxt(itemStr);
          CEcom.insertDocErr(errBean, -1);
        } else if (!CEcom.checkNumberType(itemStr)) {
          errBean.setErrCmmt(errMsgCode + " 오류");
          errBean.setErrTxt(itemStr);
          CEcom.insertDocErr(errBean, -1);
        }
        break;
      case 42 :
        if (CEcom.isBlank(itemStr)) {
          errBean.setErrCmmt(errMsgCode + " 부재오류");
          errBean.setErrTxt(itemStr);
          CEcom.insertDocErr(errBean, -1);
        } else if (!CEcom.checkNumberType(itemStr)) {
          errBean.setErrCmmt(errMsgCode + " 오류");
          errBean.setErrTxt(itemStr);
          CEcom.insertDocErr(errBean, -1);
        }
        break;
      case 44 :
        if (CEcom.isBlank(itemStr)) {
          errBean.setErrCmmt(errMsgCode + " 부재오류");
          errBean.setErrTxt(itemStr);
          CEcom.insertDocErr(errBean, -1);
        }
        break;
      case 46 :
        if (CEcom.isBlank(itemStr)) {
          errBean.setErrCmmt(errMsgCode + " 부재오류");
          errBean.setErrTxt(itemStr);
          CEcom.insertDocErr(errBean, -1);
        }
        break;
      case 57 :
        if (CEcom.isBlank(itemStr)) {
          errBean.setErrCmmt(errMsgCode + " 부재오류");
          errBean.setErrTxt(itemStr);
          CEcom.insertDocErr(errBean, -1);
        } else if (!CEcom.checkNumberType(itemStr)) {
          errBean.setErrCmmt(errMsgCode + " 오류");
          errBean.setErrTxt(itemStr);
          CEcom.insertDocErr(errBean, -1);
        }
        break;
      case 58 :
        if (CEcom.isBlank(itemStr)) {
          errBean.setErrCmmt(errMsgCode + " 부재오류");
          errBean.setErrTxt(itemStr);
          CEcom.insertDocErr(errBean, -1);
        } else if (!CEcom.checkNumberType(itemStr)) {
          errBean.setErrCmmt(errMsgCode + " 오류");
          errBean.setErrTxt(itemStr);
          CEcom.insertDocErr(errBean, -1);
        }
        break;
      case 59 :
        // A blank one-dose quantity is allowed; only a present, non-numeric value is reported.
        if (!CEcom.isBlank(itemStr) && !CEcom.checkNumberType(itemStr)) {
          errBean.setErrCmmt(errMsgCode + " 오류");
          errBean.setErrTxt(itemStr);
          CEcom.insertDocErr(errBean, -1);
        }
        break;
      case 60 :
        if (CEcom.isBlank(itemStr)) {
          errBean.setErrCmmt(errMsgCode + " 부재오류");
          errBean.setErrTxt(itemStr);
          CEcom.insertDocErr(errBean, -1);
        } else if (!CEcom.checkNumberType(itemStr)) {
          errBean.setErrCmmt(errMsgCode + " 오류");
          errBean.setErrTxt(itemStr);
          CEcom.insertDocErr(errBean, -1);
        }
        break;
      case 61 :
        if (CEcom.isBlank(itemStr)) {
          errBean.setErrCmmt(errMsgCode + " 부재오류");
          errBean.setErrTxt(itemStr);
          CEcom.insertDocErr(errBean, -1);
        } else if (!CEcom.checkNumberType(itemStr)) {
          errBean.setErrCmmt(errMsgCode + " 오류");
          errBean.setErrTxt(itemStr);
          CEcom.insertDocErr(errBean, -1);
        }
        break;
      case 64 :
        if (CEcom.isBlank(itemStr)) {
          errBean.setErrCmmt(errMsgCode + " 부재오류");
          errBean.setErrTxt(itemStr);
          CEcom.insertDocErr(errBean, -1);
        } else {
           // The grant number must begin with an 8-character date, and the rest must be numeric.
           if (!CEcom.checkDateType(itemStr.substring(0, 8)) || !CEcom.checkNumberType(itemStr.substring(8))) {
             errBean.setErrCmmt(errMsgCode + " 오류");
             errBean.setErrTxt(itemStr);
             CEcom.insertDocErr(errBean, -1);
           }
        }
        break;
      case 79 :
        // Presence is required only on prescription forms; for other forms this key reports
        // nothing.
        if (prscOrDirFlag == 1) {
          if (CEcom.isBlank(itemStr)) {
            errBean.setErrCmmt(errMsgCode + " 부재오류");
            errBean.setErrTxt(itemStr);
            CEcom.insertDocErr(errBean, -1);
          }
        }
        break;
      case 80 :
        if (CEcom.isBlank(itemStr)) {
          errBean.setErrCmmt(errMsgCode + " 부재오류");
          errBean.setErrTxt(itemStr);
          CEcom.insertDocErr(errBean, -1);
        } else if (!CEcom.checkDateType(itemStr)) {
          errBean.setErrCmmt(errMsgCode + " 오류");
          errBean.setErrTxt(itemStr);
          CEcom.insertDocErr(errBean, -1);
        }
        break;
      case 82 :
        if (duplicateFlag) {
          errBean.setErrCmmt(errMsgCode);
          errBean.setErrTxt(itemStr);
          CEcom.insertDocErr(errBean, -1);
        }
        break;
      default :
        LOGGER.debug("한항목 점검의 잘못된 key 값:" + itemKey);
    }
  }

  /**
   * 두항목에 대한 점검(key에 대한 값에 따라서 분류 작업을 한다.)
   * 
   * @param itemKey
   * @return int
   */
  public int checkTwoItemsCompare(int itemKey, String itemStr, String itemStr2, String errMsgCode, DocErrBean errBean) {
    // Returns -1 when a failing key reports an error and 0 otherwise. Key 529 records its error
    // but still returns 0.
    int errChk = 0;
    switch (itemKey) {
      case 507 :
        if (!itemStr.equals(itemStr2)) {
          errBean.setErrCmmt(errMsgCode);
          errBean.setErrTxt(CExamMsgList.getErrText(507,itemStr));
          CEcom.insertDocErr(errBean, -1);
          errChk = -1;
        }
        break;
      case 508 :
        // When the expected count is 1, any positive statement number other than 1 is reported.
        // Otherwise the parsed number must equal the expected one. A number that does not parse
        // above zero is never reported by this key.
        if (itemStr2.equals("1")) {
          if (CEcom.parseInt(itemStr) != 1 && CEcom.parseIntSpecNo(itemStr) > 0) {
          	errBean.setErrCmmt(errMsgCode);
            errBean.setErrTxt(itemStr);
            CEcom.insertDocErr(errBean, -1);
            errChk = -1;
          }
        } else {
          if (CEcom.parseInt(itemStr2) != CEcom.parseIntSpecNo(itemStr) && CEcom.parseIntSpecNo(itemStr) > 0) {
            errBean.setErrCmmt(errMsgCode);
            errBean.setErrTxt(itemStr);
            CEcom.insertDocErr(errBean, -1);
            errChk = -1;
          }
        }
        break;
      case 511 :
        if (CEcom.parseInt(itemStr) != CEcom.parseInt(itemStr2)) {
          // A fresh bean is used so the error carries only the claim number, not the row or file
          // of the shared header bean.
          DocErrBean bean  = new DocErrBean();
          bean.setDmdNo(errBean.getDmdNo());
          bean.setErrCmmt(errMsgCode);
          bean.setErrTxt(CExamMsgList.getErrText(511, itemStr, itemStr2));
          CEcom.insertDocErr(bean, -1);
          errChk = -1;
        }
        break;
      case 513 :
        // Reverse of the other keys: equal values are the error, because two consecutive headers
        // must not repeat a claim number.
        if (itemStr.equals(itemStr2)) {
          errBean.setErrCmmt(errMsgCode);
          errBean.setErrTxt("현재 청구번호[" + itemStr + "], 다음 청구번호[" + itemStr2 + "]");
          CEcom.insertDocErr(errBean, -1);
          errChk = -1;
        }
        break;
      case 524 :
        if (itemStr2.equals("1")) {
          if (CEcom.parseInt(itemStr) != 1 && CEcom.parseInt(itemStr) > 0) {
          	errBean.setErrCmmt(errMsgCode);
            errBean.setErrTxt(CExamMsgList.getErrText(524, field.HANG_NO3, field.MOK_NO3, itemStr2, itemStr));
            CEcom.insertDocErr(errBean, -1);
            errChk = -1;
          }
        } else {
          if (CEcom.parseInt(itemStr2) != CEcom.parseInt(itemStr) && CEcom.parseInt(itemStr) > 0) {
          	errBean.setErrCmmt(errMsgCode);
            errBean.setErrTxt(CExamMsgList.getErrText(524, field.HANG_NO3, field.MOK_NO3, itemStr2, itemStr));
            CEcom.insertDocErr(errBean, -1);
            errChk = -1;
          }
        }

        break;
      case 525 :
        if (!itemStr.equals(itemStr2)) {
          errBean.setErrCmmt(errMsgCode);
          errBean.setErrTxt("청구서 진료구분[" + itemStr + "], 명세서 [" + itemStr2 + "]");
          CEcom.insertDocErr(errBean, -1);
          errChk = -1;
        }
        break;
      case 529 :
        if (!itemStr.equals(itemStr2)) {
          errBean.setErrCmmt(errMsgCode);
          // Both values come from int fields, so Integer.parseInt always gets digits here. A
          // header value of 1 means the header is health insurance and the statement is medical
          // aid.
          if (Integer.parseInt(itemStr) == 1) {
            errBean.setErrTxt("청구서[요양급여], 명세서[의료급여]");
          } else {
            errBean.setErrTxt("청구서[의료급여], 명세서[요양급여]");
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

  /**
   * 리스트 체크
   * 
   * @param itemStr
   * @param mapSeparator
   * @param subSeparator
   * @param errMsgCode
   * @param errBean
   */
  public void checkItemFromList(String itemStr, int mapSeparator, String subSeparator, String errMsgCode, DocErrBean errBean) {
    // Delegates to the CEcom check; the instance method lets the detail methods call it
    // unqualified.
    CEcom.checkItemFromList(itemStr,mapSeparator,subSeparator,errMsgCode,errBean);
  }

  /**
   * 비용분석
   */
  public int checkPayExam() {
    // Passes each header total beside the matching sum built in examSpec1. The sums for exemption
    // and disability amounts come from the instance rather than from examSpec1.
    CEcom.checkTotalPay("067",this,dmd.totSptAmt,totSptAmt,dmd.totRpeTAmt,totRpeTAmt,dmd.totSpartBrAmt,totSpartBrAmt,dmd.totSbrdnMxamtEcAmt,totSbrdnMxamtEcAmt,dmd.totDmdAmt,totDmdAmt,dmd.totHndpMeAmt,totHndpMeAmt,dmd.totDiagAmt,totDiagTAmt,dmd.totPvaDmdAmt,totPvaDmdAmt,errBean[0]);
    return 0;
  }

  /**
   * Returns 1 for H024 or H124, 2 for H025 or H125, and -1 for any other form number. Two
   * statements with unknown forms therefore still agree in examInner1.
   */
  public int getPrscOrDir(String itemStr) {
    int retnValue = -1;
    if (itemStr.equals("H024") || itemStr.equals("H124")) retnValue = 1;
    if (itemStr.equals("H025") || itemStr.equals("H125")) retnValue = 2;
    return retnValue;
  }

  
  /**
   * 명세서 서식번호에 따른 각종 특성 key 값들의 설정 
   */
  public void setFlag() {
    //-- 명세서 요양급여/의료급여 구분 설정--
    if (CEcom.isContains(CExamCodeList.DRUG_SPEC_FORM_NO_YPAY_ARR, field.FOM_NO1)) {
      // Called once per statement, before its checks. yPayOrMaidFlag is 1 for listed
      // health-insurance forms, 2 for listed medical-aid forms and 0 otherwise.
      yPayOrMaidFlag = 1;
    } else if (CEcom.isContains(CExamCodeList.DRUG_SPEC_FORM_NO_MAID_ARR, field.FOM_NO1)) {
      yPayOrMaidFlag = 2;
    } else {
      yPayOrMaidFlag = 0;
    }
    //-- 명세서 처방/직접 구분 설정--
    if (CEcom.isContains(CExamCodeList.DRUG_SPEC_FORM_NO_PRSC_ARR, field.FOM_NO1)) {
      prscOrDirFlag = 1;
    } else if (CEcom.isContains(CExamCodeList.DRUG_SPEC_FORM_NO_DIR_ARR, field.FOM_NO1)) {
      prscOrDirFlag = 2;
    } else {
      prscOrDirFlag = 0;
    }
    // nFormCd is derived first because nForm is converted from it. The header's form and insurer
    // code make these values depend on both records.
    nFormCd = CEcom.getFormCd(field.FOM_NO1, dmd.dField.DIAG_FOM);
    nForm = CEcom.getCnvFormCd(nFormCd);
    freeMaclCd = CEcom.getFreeMaclCd(dmd.insurerCd,field.MAID_CL1);
    dtgtType = CEcom.getDtgtType(dmd.dField.DIAG_FOM,field.MAID_CL1);
    sexType = CEcom.getSexType(field.PAT_JNO1);
  }
  
  /**
   * Reads a static flag on CExamController. It is polled between lines, so a stop request takes
   * effect at the next check rather than instantly.
   */
  public boolean getExamBreak(){
	return CExamController.examBreak;  
  } 
}
