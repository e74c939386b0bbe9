/*
 * Checks one notice document spread over three fixed-width SAM files, H070.1 header rows, H070.2
 * item rows and H070.3 drug rows, reporting each problem as a DocErrBean row through
 * CEcom.insertDocErr. exam() drives the run: readFiles opens the files and a reader per file,
 * empty files are reported and stop the run, and each header line is checked and then hands off to
 * examSpec2. examSpec2 consumes the item rows with the same 신청번호, and for each item examSpec3
 * consumes the drug rows with the same 신청번호 and 줄번호. Each level keeps a one-line lookahead in
 * fInfos[n].strLine, so a row that belongs to the next parent stays unread until that parent comes
 * up. The inherited fields errChk, fatalErr and the size counters carry state between these
 * methods, and checkingErr turns any nonzero result or a user stop into an early return.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.dao.SamDAO;
import hira.ddmd.jmc.client.model.dto.exam.CExamComField;
import hira.ddmd.jmc.client.model.dto.exam.CExamFileInfo;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;
import hira.ddmd.jmc.client.model.dto.exam.YoyangManufactureDrugNotice030Field;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * 요양기관자체조제.제제약 내역통보서 점검
 */
public class CExamYoyangManufactureDrugNotice030
    extends CExamComField {
  private static final Logger LOGGER = Logger.getLogger(CExamYoyangManufactureDrugNotice030.class);
  /**
   * Holds the parsed columns of the current row of every level at once, so a child level can
   * compare its keys with the parent's APL_NO1 or APL_NO2 and LINE_NO2.
   */
  YoyangManufactureDrugNotice030Field field;

  /**
   * Expected 줄번호 of the next H070.2 row within the current 신청번호. It starts at 1, goes up by one
   * for each further item row read, and goes back to 1 when the item rows move to another 신청번호.
   * examInner2 compares it with LINE_NO2.
   */
  private int chkRowNoCnt2 = 1;

  /**
   * Three SAM files plus the log file at index 3; this count sizes both fInfos and errBean.
   */
  private final static int FILE_CNT = 4;

  public CExamYoyangManufactureDrugNotice030() {
    super();
    init();
  }

  /**
   * Must run before readFiles, which writes into the fInfos slots created here, and before any
   * check, which writes into errBean.
   */
  public void init() {
    field = new YoyangManufactureDrugNotice030Field();
    dmdNoList = new ArrayList<String>();
    fInfos = new CExamFileInfo[FILE_CNT];

    samDao = new SamDAO();

    codeList = CExamCodeList.getCodeList();
    codeList.setCodeMap(930);

    errBean = new DocErrBean[FILE_CNT];

    // Each file gets its own bean, so an error carries that file's name and line number.
    for (int i = 0; i < FILE_CNT; i++) {
      errBean[i] = new DocErrBean();
      fInfos[i] = new CExamFileInfo();
    }
  }

  /**
   * Fills fInfos[0..3] with file handles, publishes them to the controller and opens the readers.
   * exam calls it before anything else.
   */
  public void readFiles() {
    String dir = samDao.getSAMDir();

    this.fInfos[0].fileName = "H070.1";
    this.fInfos[0].f = samDao.getFile(dir, "H070.1");
    this.fInfos[1].fileName = "H070.2";
    this.fInfos[1].f = samDao.getFile(dir, "H070.2");
    this.fInfos[2].fileName = "H070.3";
    this.fInfos[2].f = samDao.getFile(dir, "H070.3");

    // Only the three SAM files count toward totSize. The log file is left out, so the progress
    // rate is measured against SAM data alone.
    File[] compressFiles = new File[3];
    for (int i = 0; i < 3; i++) {
      this.totSize += fInfos[i].f.length();
      compressFiles[i] = fInfos[i].f;
    }

    ctl.compressFileList = compressFiles;
    ctl.totFileSz = totSize;

    /*
     * SAM 파일의 OS Type 을 구한다.
     */
    this.osType = samDao.getOSType("H070.2");
    LOGGER.debug("파일의 OS Type =" + this.osType);

    // Slot 3 is the log file; its name comes from the controller, not from a fixed constant.
    this.fInfos[3].fileName = ctl.medlogFileName;
    this.fInfos[3].f = samDao.getFile(dir, ctl.medlogFileName);

    File[] files = new File[this.fInfos.length];

    // exam reads file n with samDao.getLine(n), so this array order ties indexes 0 to 2 to H070.1,
    // H070.2 and H070.3.
    for (int i = 0; i < FILE_CNT; i++) {
      files[i] = fInfos[i].f;
    }
    ctl.examFileList = files;

    samDao.createBufferedReader(ctl.examFileList);
  }

  /**
   * Key 0 also writes the current APL_NO1 into the beans of files 1 and 2, because item and drug
   * errors are reported under their header's 신청번호. Keys 1 and 2 only refresh the file name and
   * line number.
   */
  public void setDocErrBean(int key) {

    switch (key) {
      case 0:
        errBean[0].setDmdNo(field.APL_NO1);
        errBean[0].setSamFileNm(this.fInfos[0].fileName);
        errBean[0].setRecLnNo("" + this.fInfos[0].rowCnt);

        errBean[0].setMeasItm("청구소프트웨어 업체에 문의하세요.");

        errBean[1].setDmdNo(field.APL_NO1);

        errBean[1].setMeasItm("청구소프트웨어 업체에 문의하세요.");

        errBean[2].setDmdNo(field.APL_NO1);

        errBean[2].setMeasItm("청구소프트웨어 업체에 문의하세요.");

        break;

      case 1:
        errBean[1].setSamFileNm(this.fInfos[1].fileName);
        errBean[1].setRecLnNo("" + this.fInfos[1].rowCnt);
        break;

      case 2:
        errBean[2].setSamFileNm(this.fInfos[2].fileName);
        errBean[2].setRecLnNo("" + this.fInfos[2].rowCnt);
        break;
    }
  }

  /**
   * 통보서1.
   *
   * @param d
   * @return
   */
  public int setRowData1(byte[] d) {
    // The header layout is 신청번호 at bytes 0-11, 서식번호 at 12-15, 요양기관기호 at 16-23, 담당자성명 at 24-43 and
    // the total count at 44-47. Anything past field.lastPos[0] is kept whole as REF_COL1.
    field.APL_NO1 = CEcom.arrCp(d, 0, 12);
    field.FOM_NO1 = CEcom.arrCp(d, 12, 4);
    field.YOYANG_KIHO1 = CEcom.arrCp(d, 16, 8);
    field.CHRG_PAT_NM1 = CEcom.arrCp(d, 24, 20);
    field.CPMF_RPT_TCNT1 = CEcom.arrCp(d, 44, 4);
    if (d.length > field.lastPos[0]) {
      field.REF_COL1 = CEcom.arrCp(d, field.lastPos[0], d.length - field.lastPos[0]);
    }
    // Runs after the copy so the bean picks up the APL_NO1 just read.
    setDocErrBean(0);
    this.ctl.statusBean.setDmdNo(field.APL_NO1);

    this.ctl.setExamForm();
    // The length check comes after the fields are copied; a nonzero result stops the run through
    // checkingErr in examSpec1.
    errChk = CEcom.checkRecodeLenErr(d, field.MINSIZE[0], field.MAXSIZE[0], errBean[0]);
    return errChk;
  }

  /**
   * 통보서2.
   *
   * @param d
   * @return
   */
  public int setRowData2(byte[] d) {
    // The item fields are contiguous: each offset is the previous offset plus its width, for
    // example 801 + 350 ends the last column at byte 1151.
    field.APL_NO2 = CEcom.arrCp(d, 0, 12);
    field.LINE_NO2 = CEcom.arrCp(d, 12, 3);
    field.CPMF_TP2 = CEcom.arrCp(d, 15, 1);
    field.MDC_FOM2 = CEcom.arrCp(d, 16, 1);
    field.IMPT_EFT2 = CEcom.arrCp(d, 17, 50);
    field.PRT_ITM_CD2 = CEcom.arrCp(d, 67, 8);
    field.ITM_NM2 = CEcom.arrCp(d, 75, 140);
    field.SDGG_OFC_RPT_MNT_DT2 = CEcom.arrCp(d, 215, 8);
    field.DMD_PRC2 = CEcom.arrCp(d, 223, 10);
    field.NORM2 = CEcom.arrCp(d, 233, 140);
    field.UNIT2 = CEcom.arrCp(d, 373, 70);
    field.PAY_ADOP_DT2 = CEcom.arrCp(d, 443, 8);
    field.EFT_AND_EFC2 = CEcom.arrCp(d, 451, 350);
    field.USG_AND_DSG2 = CEcom.arrCp(d, 801, 350);
    setDocErrBean(1);
    errChk = CEcom.checkRecodeLenErr(d, field.MINSIZE[1], field.MAXSIZE[1], errBean[1]);
    return errChk;
  }

  /**
   * 통보서3.
   *
   * @param d
   * @return
   */
  public int setRowData3(byte[] d) {
    // The drug fields are contiguous from 0 to 468; for example 분량당가격 starts at 459 = 456 + 3 and
    // takes 9 bytes.
    field.APL_NO3 = CEcom.arrCp(d, 0, 12);
    field.LINE_NO3 = CEcom.arrCp(d, 12, 3);
    field.BUY_ADM_FIRM_REG_NO3 = CEcom.arrCp(d, 15, 17);
    field.BUY_ADM_TR_NM3 = CEcom.arrCp(d, 32, 35);
    field.CD_TP3 = CEcom.arrCp(d, 67, 3);
    field.USE_MDS_CD3 = CEcom.arrCp(d, 70, 9);
    field.USE_MDS_NM3 = CEcom.arrCp(d, 79, 140);
    field.USE_MDS_NOM3 = CEcom.arrCp(d, 219, 140);
    field.USE_MDS_UN3 = CEcom.arrCp(d, 359, 70);
    field.BUY_DATE3 = CEcom.arrCp(d, 429, 8);
    field.UN_PR_RPC3 = CEcom.arrCp(d, 437, 10);
    field.USE_MDS_QTY3 = CEcom.arrCp(d, 447, 9);
    field.USE_MDS_QTY_PER_UN3 = CEcom.arrCp(d, 456, 3);
    field.QTY_PER_PRC3 = CEcom.arrCp(d, 459, 9);
    setDocErrBean(2);

    // The status line count goes up for each header row in exam and for each drug row here, but
    // not for item rows.
    this.ctl.statusBean.setLineCnt(++this.docLineCnt); //문서라인
    this.ctl.setExamForm();

    errChk = CEcom.checkRecodeLenErr(d, field.MINSIZE[2], field.MAXSIZE[2], errBean[2]);
    return errChk;
  }

  public void exam() {
    // readFiles has to come first because the absence checks below read fInfos[n].f.
    readFiles();
    setDocErrBean(0);
    setDocErrBean(1);
    setDocErrBean(2);

    // Any empty SAM file is reported and sets fatalErr, which skips the whole read loop and the
    // leftover report.
    checkMandatoryContentExamMethod("요양기관자체조제.제제약 내역통보서1 부재오류", -1, errBean[0],
                                    fInfos[0].f);
    checkMandatoryContentExamMethod("요양기관자체조제.제제약 내역통보서2 부재오류", -1, errBean[1],
                                    fInfos[1].f);
    checkMandatoryContentExamMethod("요양기관자체조제.제제약 내역통보서3 부재오류", -1, errBean[2],
                                    fInfos[2].f);

    //통보서, 상세, 약품
    try {
      // One line is primed from each of the three readers. These become the lookaheads that
      // examSpec2 and examSpec3 consume and leave behind.
      if (fatalErr == false) {
        fInfos[0].strLine = samDao.getLine(0);
        fInfos[1].strLine = samDao.getLine(1);
        fInfos[2].strLine = samDao.getLine(2);

        // Runs once per header line and ends at the end of H070.1, at a user stop, or when a check
        // returns a stopping error.
        while (fInfos[0].strLine != null && !getExamBreak()) {
          fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");
          this.ctl.statusBean.setLineCnt(++docLineCnt); //문서라인
          setProgress(fInfos[0].byteLine.length);

          errChk = examSpec1();
          if (checkingErr(errChk)) {
            break;
          }

          // A 신청번호 is listed only after its header fields pass examSpec1.
          this.dmdNoList.add(field.APL_NO1);
          errChk = examSpec2();
          if (checkingErr(errChk)) {
            break;
          }

          // The counters go up only when another header line exists; that line is then compared
          // with the one just finished.
          fInfos[0].strLine = samDao.getLine(0);

          if (fInfos[0].strLine != null) {
            this.totDmdCnt++;
            fInfos[0].rowCnt++;
            this.workSize += this.osType;
            fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");
            // Rule 539 flags the next header when its first 12 bytes equal the 신청번호 just
            // processed, so two consecutive headers with the same number stop the run.
            errChk = checkTwoItemsCompare(539, field.APL_NO1,
                                          CEcom.arrCp(fInfos[0].byteLine, 0, 12),
                                          "신청번호 중복오류", errBean[0]);
            if (checkingErr(errChk)) {
              break;
            }

          }
        }
      }

      // On a normal end the progress is forced to 100 after a fatal error, or else leftover item
      // and drug lines are reported. The per-file counts are then published under the file names.
      if (!getExamBreak()) {
        if (fatalErr) {
          this.ctl.statusBean.setRate(100);
          this.ctl.setExamForm();
        }
        else {
          if (this.ctl.statusBean.getRate() != 100 && fatalErr == false) {
            restData();
          }
        }
        this.ctl.docCnt.put("H070.1", Integer.valueOf(this.totDmdCnt));
        this.ctl.docCnt.put("H070.2", Integer.valueOf(this.totSpecCnt));
        ctl.dmdNoList = this.dmdNoList;

      }
      else {
        // After a user stop, the errors already saved for this document id are deleted, and
        // examResult is skipped below.
        try {
          CExamErrorListController controller = CExamErrorListController.getController();
          controller.deleteDocErrList(CExamController.dmdDocId);
        }
        catch (SQLException e) {
          LOGGER.error("점검 중지건에 대한 삭제도중 오류가 발생하였습니다.", e);
        }
      }
    }
    catch (UnsupportedEncodingException e) {
      LOGGER.error("인코딩 변환중 오류가 발생하였습니다.", e);
    }
    catch (IOException ioe) {
      LOGGER.error("점검 중 입출력  오류가 발생하였습니다.", ioe);
    }
    finally {
      // The readers are released on every path, including the encoding and I/O failures caught
      // above.
      samDao.dispose();
    }
    if (!getExamBreak()) {
      this.ctl.examResult();
    }
  }

  /**
   * Only a zero-length file counts as absent. sendYn is passed straight to insertDocErr, and the
   * flag stops the main loop in exam.
   */
  public void checkMandatoryContentExamMethod(String errMsgCode, int sendYn, DocErrBean errBean,
                                              File examFile) {
    if (examFile.length() == 0) {
      errBean.setSamFileNm(examFile.getName());
      errBean.setErrCmmt(errMsgCode);
      CEcom.insertDocErr(errBean, sendYn);
      fatalErr = true;
    }
  }

  /**
   * 양식1.
   *
   * @throws UnsupportedEncodingException
   */
  public int examSpec1() throws UnsupportedEncodingException {
    // Parses the header first so that examDetail checks fresh values. Either failure, or a user
    // stop, returns -1.
    errChk = setRowData1(this.fInfos[0].byteLine);
    if (checkingErr(errChk)) {
      return -1;
    }

    errChk = examDetail();
    if (checkingErr(errChk)) {
      return -1;
    }

    return 0;
  }

  /**
   * 양식2.
   *
   * @throws UnsupportedEncodingException
   */
  public int examSpec2() throws UnsupportedEncodingException {
    // Consumes item rows while they share APL_NO1. A null lookahead at entry means the header has
    // no item row and is a link error. Each row is parsed, checked for 줄번호 order, field-checked,
    // and then its drug rows are consumed.
    while (true) {

      if (this.fInfos[1].strLine == null) {
        errBean[1].setErrCmmt("신청번호 연결오류");
        errBean[1].setErrTxt("통보서1[" + field.APL_NO1 + "], 통보서2[]");
        CEcom.insertDocErr(errBean[1], -1);
        //비정상종료
        return -1;
      }
      this.fInfos[1].byteLine = fInfos[1].strLine.getBytes("8859_1");
      errChk = setRowData2(this.fInfos[1].byteLine);
      if (checkingErr(errChk)) {
        return -1;
      }
      if (!field.APL_NO1.equals(field.APL_NO2)) {
        errBean[1].setErrCmmt("신청번호 연결오류");
        errBean[1].setErrTxt("통보서1[" + field.APL_NO1 + "], 통보서2[" + field.APL_NO2 + "]");
        CEcom.insertDocErr(errBean[1], -1);
        //비정상종료
        return -1;
      }

      errChk = examInner2();
      if (checkingErr(errChk)) {
        return -1;
      }

      errChk = examDetail2();
      if (checkingErr(errChk)) {
        return -1;
      }

      errChk = examSpec3();
      if (checkingErr(errChk)) {
        return -1;
      }

      setProgress(fInfos[1].byteLine.length);

      // When H070.2 has no more lines, the loop ends and leaves chkRowNoCnt2 unchanged.
      fInfos[1].strLine = samDao.getLine(1);
      if (fInfos[1].strLine == null) {
        break;
      }
      this.totSpecCnt++;
      fInfos[1].rowCnt++;
      this.chkRowNoCnt2++;
      fInfos[1].byteLine = fInfos[1].strLine.getBytes("8859_1");
      this.workSize += this.osType;
      // A row of another 신청번호 ends this header's items. It stays in strLine as the lookahead for
      // the next header, and the 줄번호 counter restarts at 1.
      if ( !field.APL_NO1.equals(CEcom.arrCp(fInfos[1].byteLine, 0, 12))) {
        this.chkRowNoCnt2 = 1;
        break;
      }

      // Goes up only when the next row shares the 신청번호. For example, items A, A, A followed by B
      // take it from 1 to 3, which is then compared with CPMF_RPT_TCNT1.
      this.specTotCnt++;
    }

    // Skipped when checkingErr reports a user stop. A count mismatch is recorded, but examSpec2
    // still returns 0.
    if (!checkingErr(errChk)) {
      errChk = checkTwoItemsCompare(540, field.CPMF_RPT_TCNT1, "" + this.specTotCnt,
                                    "조제.제제약신고총건수 불일치", errBean[0]);

    }
    // Reset for the next header, so each header's count starts at 1.
    this.specTotCnt = 1;
    return 0;
  }

  /**
   * 양식3.
   *
   * @throws UnsupportedEncodingException
   */
  public int examSpec3() throws UnsupportedEncodingException {
    // Consumes drug rows that match the current item. A null lookahead simply ends the loop, so an
    // item without drug rows is not an error here.
    while (true) {

      if (this.fInfos[2].strLine == null) {
        break;
      }
      // ISO-8859-1 maps each char to one byte, so the byte offsets line up with the record layout.
      this.fInfos[2].byteLine = fInfos[2].strLine.getBytes("8859_1");
      // A pending row with a later 줄번호 of the same 신청번호 belongs to a later 통보서2 row.
      if (field.APL_NO2.equals(CEcom.arrCp(fInfos[2].byteLine, 0, 12)) &&
          CEcom.parseInt(CEcom.arrCp(fInfos[2].byteLine, 12, 3)) > CEcom.parseInt(field.LINE_NO2)) {
        break;
      }
      errChk = setRowData3(this.fInfos[2].byteLine);
      if (checkingErr(errChk)) {
        return -1;
      }
      if (!field.APL_NO2.equals(field.APL_NO3)) {
        errBean[2].setErrCmmt("신청번호 연결오류");
        errBean[2].setErrTxt("통보서2[" + field.APL_NO2 + "], 통보서3[" + field.APL_NO3 + "]");
        CEcom.insertDocErr(errBean[2], -1);
        //비정상종료
        return -1;
      }
      // A row that passed the look-ahead test at the top but has a smaller 줄번호, or a different one
      // under the same 신청번호, ends the run here.
      if (!field.LINE_NO2.equals(field.LINE_NO3)) {
        errBean[2].setErrCmmt("줄번호 연결오류");
        errBean[2].setErrTxt("통보서2[" + field.LINE_NO2 + "], 통보서3[" + field.LINE_NO3 + "]");
        CEcom.insertDocErr(errBean[2], -1);
        //비정상종료
        return -1;
      }

      // Field errors from examDetail3 are recorded but do not stop the run, because this method
      // returns 0 and the caller overwrites errChk with that result.
      examDetail3();
      setProgress(fInfos[2].byteLine.length);

      fInfos[2].strLine = samDao.getLine(2);
      if (fInfos[2].strLine == null) {
        // Goes back to the top, where the null lookahead ends the loop.
        continue;
      }
      fInfos[2].rowCnt++;
      fInfos[2].byteLine = fInfos[2].strLine.getBytes("8859_1");
      this.workSize += this.osType;
      // The first 15 bytes are 신청번호 plus 줄번호, so a differing key means the row belongs to a later
      // item and is left for it.
      if ( !( field.APL_NO2 + field.LINE_NO2).equals(CEcom.arrCp(fInfos[2].byteLine, 0, 15))) {

        break;
      }
    }
    return 0;
  }

  /**
   * 양식1.
   */
  public int examDetail() {

    // Every header check here sets errChk on failure, so any bad header field makes examSpec1 stop
    // the run. The return value of checkItemFromList is not used.
    checkItem(141, field.APL_NO1, "신청번호", errBean[0]);

    checkItemFromList(field.FOM_NO1, 1, "formNo", "서식번호", errBean[0]);

    checkItem(3, field.YOYANG_KIHO1, "요양기관기호", errBean[0]);

    checkItem(103, field.CHRG_PAT_NM1, "담당자성명", errBean[0]);

    checkItem(107, field.CPMF_RPT_TCNT1, "조제.제제약신고총건수", errBean[0]);

    return errChk;
  }

  /**
   * 양식2.
   *
   * @return
   */
  public int examDetail2() {

    // Rules 141, 37, 91, 108 and 109 set errChk and stop the run. Rules 92, 93 and 110 only record
    // the error.
    checkItem(141, field.APL_NO2, "신청번호", errBean[1]);

    checkItem(37, field.LINE_NO2, "줄번호", errBean[1]);

    // Both code columns are optional; they are checked against the code list only when filled.
    if ( !CEcom.isBlank(field.CPMF_TP2)) {
      checkItemFromList(field.CPMF_TP2, 2, "cpmfTp", "조제.제제구분", errBean[1]);
    }

    if ( !CEcom.isBlank(field.MDC_FOM2)) {
      checkItemFromList(field.MDC_FOM2, 2, "mdcFom", "투여형태", errBean[1]);
    }

    checkItem(91, field.ITM_NM2, "품명/제조회사명/수입업소명", errBean[1]);

    checkItem(108, field.SDGG_OFC_RPT_MNT_DT2, "시.도.군.구청신고증상의기재일", errBean[1]);

    checkItem(109, field.DMD_PRC2, "청구가", errBean[1]);

    checkItem(92, field.NORM2, "규격", errBean[1]);

    checkItem(93, field.UNIT2, "단위", errBean[1]);

    checkItem(110, field.PAY_ADOP_DT2, "가격적용일", errBean[1]);

    return errChk;
  }

  /**
   * 양식3.
   */
  public void examDetail3() {

    // Most drug-row rules only record; 115, 116 and 118 set errChk only on a bad number.
    checkItem(141, field.APL_NO3, "신청번호", errBean[2]);

    checkItem(37, field.LINE_NO3, "줄번호", errBean[2]);

    checkItem(94, field.BUY_ADM_FIRM_REG_NO3, "구입기관 사업자 등록번호(납세번호)", errBean[2]);

    checkItem(95, field.BUY_ADM_TR_NM3, "구입기관 상호 명", errBean[2]);

    checkItemFromList(field.CD_TP3, 3, "mcdTp", "코드구분", errBean[2]);

    checkItem(111, field.USE_MDS_CD3, "사용약품코드", errBean[2]);

    checkItem(112, field.USE_MDS_NM3, "사용약품명", errBean[2]);

    checkItem(113, field.USE_MDS_NOM3, "사용약품규격", errBean[2]);

    checkItem(114, field.USE_MDS_UN3, "사용약품단위", errBean[2]);

    checkItem(96, field.BUY_DATE3, "구입일자", errBean[2]);

    checkItem(115, field.UN_PR_RPC3, "단위당가격", errBean[2]);

    checkItem(116, field.USE_MDS_QTY3, "사용약품분량", errBean[2]);

    checkItem(117, field.USE_MDS_QTY_PER_UN3, "사용약품분량당단위", errBean[2]);

    checkItem(118, field.QTY_PER_PRC3, "분량당가격", errBean[2]);

  }

  /**
   * 줄번호 증가값 오류체크.
   *
   */
  public int examInner2() {
    // Rule 524 compares LINE_NO2 with the expected sequence value. It runs before examDetail2, so
    // a nonpositive 줄번호 is left for rule 37 to report.
    errChk = checkTwoItemsCompare(524, field.LINE_NO2, "" + this.chkRowNoCnt2, "줄번호 순서 오류",
                                  errBean[1]);
    if (checkingErr(errChk)) {
      return -1;
    }
    return 0;
  }

  /**
   * 진행률을 갱신한다.
   *
   * @param size
   */
  public void setProgress(int size) {
    // The rate is truncated. For example, workSize 500 against totSize 2000 gives 25. exam never
    // calls this with an empty SAM file, so totSize is not zero here.
    this.workSize += size;
    this.ctl.statusBean.setRate( (int) (((double) this.workSize / (double) this.totSize) * 100));
    this.ctl.setExamForm();
  }

  /**
   * A nonzero code sets fatalErr. A zero code still returns true after a user stop, so callers
   * unwind without marking the run fatal.
   */
  public boolean checkingErr(int errIndex) {
    boolean retnValue = false;
    if (errIndex != 0) {
      fatalErr = true;
      retnValue = true;
    }

    return retnValue ? retnValue : getExamBreak();
  }

  /**
   * Only H070.2 and H070.3 can have leftovers; the header loop reads H070.1 to its end unless the
   * run is stopped.
   */
  public void restData() throws IOException {

    insertRestData(1);
    insertRestData(2);

  }

  /**
   * Reports each unread line as one error holding the whole line text. The line number is bumped
   * before the next error is recorded.
   */
  public void insertRestData(int num) throws UnsupportedEncodingException {
    if (this.fInfos[num].strLine != null) {
      while (this.fInfos[num].strLine != null) {
        errBean[num].setErrCmmt("SAM파일 미처리 데이터 존재");
        this.fInfos[num].byteLine = fInfos[num].strLine.getBytes("8859_1");
        errBean[num].setErrTxt("미처리 데이터가 존재합니다.[" +
                               CEcom.arrCp(this.fInfos[num].byteLine, 0, this.fInfos[num].byteLine.length) +
                               "]");
        errBean[num].setRecLnNo("" + this.fInfos[num].rowCnt);
        CEcom.insertDocErr(errBean[num], -1);
        setProgress(this.fInfos[num].byteLine.length);
        this.fInfos[num].strLine = samDao.getLine(num);
        if (this.fInfos[num].strLine != null) {
          errBean[num].setRecLnNo("" + ++this.fInfos[num].rowCnt);
          this.workSize += this.osType;
        }
      }
    }
  }

  public int checkItemFromList(String itemStr, int mapSeparator, String subSeparator,
                               String errMsgCode, DocErrBean errBean) {
    return CEcom.checkItemFromList(itemStr, mapSeparator, subSeparator, errMsgCode, errBean);
  }

  /**
   * The key selects a rule. The message gets "부재오류" for a blank value and " 오류" for a bad format.
   * Only some branches set the shared errChk, and those are the ones that make callers stop. An
   * unknown key is only logged.
   */
  public void checkItem(int itemKey, String itemStr, String errMsgCode, DocErrBean errBean) {
    switch (itemKey) {
      case 3:
        if (CEcom.isBlank(itemStr)) {
          errBean.setErrCmmt(errMsgCode + " 부재오류");
          errBean.setErrTxt(itemStr);
          CEcom.insertDocErr(errBean, -1);
          errChk = -1;
        }
        else if (itemStr.trim().length() != itemStr.length()) {
          errBean.setErrCmmt(errMsgCode + " 오류");
          errBean.setErrTxt(itemStr);
          CEcom.insertDocErr(errBean, -1);
          errChk = -1;
        }
        break;

      case 37:
        if (CEcom.isBlank(itemStr)) {
          errBean.setErrCmmt(errMsgCode + " 부재오류");
          errBean.setErrTxt(itemStr);
          CEcom.insertDocErr(errBean, -1);
          errChk = -1;
        }
        else if (CEcom.parseInt(itemStr) <= 0) {
          errBean.setErrCmmt(errMsgCode + " 오류");
          errBean.setErrTxt(itemStr);
          CEcom.insertDocErr(errBean, -1);
          errChk = -1;
        }
        break;

      case 91:
        if (CEcom.isBlank(itemStr)) {
          errBean.setErrCmmt(errMsgCode + " 부재오류");
          errBean.setErrTxt(itemStr);
          CEcom.insertDocErr(errBean, -1);
          errChk = -1;
        }
        break;

      case 92:
        if (CEcom.isBlank(itemStr)) {
          errBean.setErrCmmt(errMsgCode + " 부재오류");
          errBean.setErrTxt(itemStr);
          CEcom.insertDocErr(errBean, -1);
        }
        break;

      case 93:
        if (CEcom.isBlank(itemStr)) {
          errBean.setErrCmmt(errMsgCode + " 부재오류");
          errBean.setErrTxt(itemStr);
          CEcom.insertDocErr(errBean, -1);
        }
        break;

      case 94:
        if (CEcom.isBlank(itemStr)) {
          errBean.setErrCmmt(errMsgCode + " 부재오류");
          errBean.setErrTxt(itemStr);
          CEcom.insertDocErr(errBean, -1);
        }
        break;

      case 95:
        if (CEcom.isBlank(itemStr)) {
          errBean.setErrCmmt(errMsgCode + " 부재오류");
          errBean.setErrTxt(itemStr);
          CEcom.insertDocErr(errBean, -1);
        }
        break;

      case 96:
        if (CEcom.isBlank(itemStr)) {
          errBean.setErrCmmt(errMsgCode + " 부재오류");
          errBean.setErrTxt(itemStr);
          CEcom.insertDocErr(errBean, -1);
        }
        else if (CEcom.checkDateType(itemStr) == false) {
          errBean.setErrCmmt(errMsgCode + " 오류");
          errBean.setErrTxt(itemStr);
          CEcom.insertDocErr(errBean, -1);
        }
        break;

      case 103:
        if (CEcom.isBlank(itemStr)) {
          errBean.setErrCmmt(errMsgCode + " 부재오류");
          errBean.setErrTxt(itemStr);
          CEcom.insertDocErr(errBean, -1);
          errChk = -1;
        }
        break;

      case 107:
        if (CEcom.isBlank(itemStr)) {
          errBean.setErrCmmt(errMsgCode + " 부재오류");
          errBean.setErrTxt(itemStr);
          CEcom.insertDocErr(errBean, -1);
          errChk = -1;
        }
        else if (CEcom.checkNumberType(itemStr) == false) {
          errBean.setErrCmmt(errMsgCode + " 오류");
          errBean.setErrTxt(itemStr);
          CEcom.insertDocErr(errBean, -1);
          errChk = -1;
        }
        break;

      case 108:
        // The 신고증상의기재일 is optional; it is validated as a date only when present.
        if (CEcom.isBlank(itemStr) == false) {
          if (CEcom.checkDateType(itemStr) == false) {
            errBean.setErrCmmt(errMsgCode + " 오류");
            errBean.setErrTxt(itemStr);
            CEcom.insertDocErr(errBean, -1);
            errChk = -1;
          }
        }
        break;

      case 109:
        if (CEcom.isBlank(itemStr)) {
          errBean.setErrCmmt(errMsgCode + " 부재오류");
          errBean.setErrTxt(itemStr);
          CEcom.insertDocErr(errBean, -1);
          errChk = -1;
        }
        else if (CEcom.checkNumberType(itemStr) == false) {
          errBean.setErrCmmt(errMsgCode + " 오류");
          errBean.setErrTxt(itemStr);
          CEcom.insertDocErr(errBean, -1);
          errChk = -1;
        }
        break;

      case 110:
        if (CEcom.isBlank(itemStr)) {
          errBean.setErrCmmt(errMsgCode + " 부재오류");
          errBean.setErrTxt(itemStr);
          CEcom.insertDocErr(errBean, -1);
        }
        else if (CEcom.checkDateType(itemStr) == false) {
          errBean.setErrCmmt(errMsgCode + " 오류");
          errBean.setErrTxt(itemStr);
          CEcom.insertDocErr(errBean, -1);
        }
        break;

      case 111:
        if (CEcom.isBlank(itemStr)) {
          errBean.setErrCmmt(errMsgCode + " 부재오류");
          errBean.setErrTxt(itemStr);
          CEcom.insertDocErr(errBean, -1);
        }
        break;

      case 112:
        if (CEcom.isBlank(itemStr)) {
          errBean.setErrCmmt(errMsgCode + " 부재오류");
          errBean.setErrTxt(itemStr);
          CEcom.insertDocErr(errBean, -1);
        }
        break;

      case 113:
        if (CEcom.isBlank(itemStr)) {
          errBean.setErrCmmt(errMsgCode + " 부재오류");
          errBean.setErrTxt(itemStr);
          CEcom.insertDocErr(errBean, -1);
        }
        break;

      case 114:
        if (CEcom.isBlank(itemStr)) {
          errBean.setErrCmmt(errMsgCode + " 부재오류");
          errBean.setErrTxt(itemStr);
          CEcom.insertDocErr(errBean, -1);
        }
        break;

      case 115:
        if (CEcom.isBlank(itemStr)) {
          errBean.setErrCmmt(errMsgCode + " 부재오류");
          errBean.setErrTxt(itemStr);
          CEcom.insertDocErr(errBean, -1);
        }
        else if (CEcom.checkNumberType(itemStr) == false) {
          errBean.setErrCmmt(errMsgCode + " 오류");
          errBean.setErrTxt(itemStr);
          CEcom.insertDocErr(errBean, -1);
          errChk = -1;
        }
        break;

      case 116:
        if (CEcom.isBlank(itemStr)) {
          errBean.setErrCmmt(errMsgCode + " 부재오류");
          errBean.setErrTxt(itemStr);
          CEcom.insertDocErr(errBean, -1);
        }
        else if (CEcom.checkNumberType(itemStr) == false) {
          errBean.setErrCmmt(errMsgCode + " 오류");
          errBean.setErrTxt(itemStr);
          CEcom.insertDocErr(errBean, -1);
          errChk = -1;
        }
        break;

      case 117:
        if (CEcom.isBlank(itemStr)) {
          errBean.setErrCmmt(errMsgCode + " 부재오류");
          errBean.setErrTxt(itemStr);
          CEcom.insertDocErr(errBean, -1);
        }
        break;

      case 118:
        if (CEcom.isBlank(itemStr)) {
          errBean.setErrCmmt(errMsgCode + " 부재오류");
          errBean.setErrTxt(itemStr);
          CEcom.insertDocErr(errBean, -1);
        }
        else if (CEcom.checkNumberType(itemStr) == false) {
          errBean.setErrCmmt(errMsgCode + " 오류");
          errBean.setErrTxt(itemStr);
          CEcom.insertDocErr(errBean, -1);
          errChk = -1;
        }
        break;

      case 141:
        // 신청번호 앞 6자리는 날짜 형식이어야 한다
        if (CEcom.isBlank(itemStr)) {
          errBean.setErrCmmt(errMsgCode + " 부재오류");
          errBean.setErrTxt(itemStr);
          CEcom.insertDocErr(errBean, -1);
          errChk = -1;
        }
        else if (CEcom.checkDateType(itemStr.substring(0, 6)) == false) {
          errBean.setErrCmmt(errMsgCode + " 오류");
          errBean.setErrTxt(itemStr);
          CEcom.insertDocErr(errBean, -1);
          errChk = -1;
        }
        break;
      //기타
      default:
        LOGGER.debug("한항목 점검의 잘못된 key 값:" + itemKey);
    }
  }

  public int checkTwoItemsCompare(int itemKey, String itemStr, String itemStr2, String errMsgCode,
                                  DocErrBean errBean) {
    // This local shadows the inherited errChk, so only the caller's assignment of the return value
    // changes the shared result.
    int errChk = 0;

    switch (itemKey) {
      case 539:
        if (itemStr.equals(itemStr2) == true) {
          errBean.setErrCmmt(errMsgCode);
          errBean.setErrTxt(itemStr);
          CEcom.insertDocErr(errBean, -1);
          errChk = -1;
        }
        break;
      case 540:
        // The counts are compared as parsed numbers, so "0003" and "3" match if CEcom.parseInt
        // gives 3 for both.
        if (CEcom.parseInt(itemStr) != CEcom.parseInt(itemStr2)) {
          errBean.setErrCmmt(errMsgCode);
          errBean.setErrTxt("통보서1총건수[" + itemStr + "], 누적 총건수[" + itemStr2 + "]");
          CEcom.insertDocErr(errBean, -1);
          errChk = -1;
        }
        break;
      case 524:
        // With expected "1" any positive value other than 1 is an error. Otherwise the value must
        // equal the expected count; for example, expected 3 and a 줄번호 parsing to 4 fails.
        // Nonpositive values are not flagged here.
        boolean testflag = itemStr2.equals("1");
        if (testflag) {
          if (CEcom.parseInt(itemStr) != 1 && CEcom.parseInt(itemStr) > 0) {
            errBean.setErrCmmt(errMsgCode);
            errBean.setErrTxt(itemStr);
            CEcom.insertDocErr(errBean, -1);

            errChk = -1;
          }
        }
        else {
          if (CEcom.parseInt(itemStr2) == (CEcom.parseInt(itemStr)) ||
              CEcom.parseInt(itemStr) <= 0) {
          }
          else {
            errBean.setErrCmmt(errMsgCode);
            errBean.setErrTxt(itemStr);
            CEcom.insertDocErr(errBean, -1);
            errChk = -1;
          }

        }

        break;
      default:
        LOGGER.debug("두항목의잘못된 key 값:" + itemKey);
    }
    return errChk;
  }

  /**
   * Reads the static stop flag on CExamController, which every checker consults between rows.
   */
  public boolean getExamBreak() {
    return CExamController.examBreak;
  }
}
