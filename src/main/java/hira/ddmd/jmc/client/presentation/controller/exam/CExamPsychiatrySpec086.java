/*
 * Checks a batch of 086-form claim SAM text files line by line: one claim file, five statement
 * files (general, sick, treatment, prescription, special detail) and a log file. Each rule breach
 * is reported through CEcom.insertDocErr. exam drives the run. readFiles opens the readers; then,
 * for each claim line, examSpec1 consumes that claim's general-statement lines, and for each
 * statement examSpec2 to examSpec5 consume the lines in the other four files whose first 15 bytes
 * match it. Each file keeps one look-ahead line in fInfos[i].strLine, so a line that belongs to a
 * later statement or claim is left for the next pass instead of being skipped. A nonzero result
 * passed to checkingErr, or a user stop, unwinds every loop; leftover lines are then reported by
 * restData and the counts are handed to the controller.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.dao.SamDAO;
import hira.ddmd.jmc.client.model.dto.exam.CExamFileInfo;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;
import hira.ddmd.jmc.client.model.dto.exam.PsychiatrySpec086Field;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * <p>
 * 정신과 명세서(086) SAM 파일 점검 클래스
 * </p>
 */
public class CExamPsychiatrySpec086 extends CExamBase {
  private static final Logger LOGGER = Logger.getLogger(CExamPsychiatrySpec086.class);
 
  /**
   * Seven slots: indexes 0–5 hold the claim file and the five statement files read by getLine, and
   * index 6 holds the log file named by ctl.medlogFileName; every array sized by this constant is
   * indexed by these same positions.
   */
  private static final int FILE_CNT =7;
  /**
   * Parses and checks the current claim line; its dField values and totals are read by every
   * statement check, so it must hold the claim that the statement lines being read belong to.
   */
  private CExamDemand086 dmd;
  /**
   * Holds the fields cut from the current line of each statement file, suffixed 1 to 5 by file;
   * the suffix-1 values stay in place while the other four files are read, and that is how their
   * lines are matched to the current statement.
   */
  private PsychiatrySpec086Field field;
  /**
   * <p>
   * 점검클래스의 기본 생성자이다.
   * </p>
   */
  public CExamPsychiatrySpec086() {
    // All state is built in init, so a new instance is ready for exam without any further setup
    // call.
    init();
  }

  /**
   *<p>
   *점검클래스의 초기 변수 등을 셋팅한다.
   *</p>
   */
  public void init() {
    dmd = new CExamDemand086();
    field = new PsychiatrySpec086Field();
    dmdNoList = new ArrayList<String>();
    fInfos = new CExamFileInfo[FILE_CNT];

    samDao = new SamDAO();
    // The shared code list is fetched and switched to this form's code maps before any check runs,
    // because checkItemFromList and the code checks look their values up in it.
    codeList = CExamCodeList.getCodeList();
    codeList.setCodeMap(686);
    codeList.setMappingCodeMap(607);

    // One error bean and one file-info object per slot; the loop fills every index, so no later
    // errBean[i] or fInfos[i] access meets null.
    errBean = new DocErrBean[FILE_CNT];
    for (int i = 0; i < FILE_CNT; i++) {
      errBean[i] = new DocErrBean();
      fInfos[i] = new CExamFileInfo();
    }
    // Position of the current row among one statement's sick rows; it starts at 1, examSpec2
    // raises it for each following row and puts it back to 1 when the statement changes.
    sSickDivTpCnt = 1;
  }

  /**
   * <p>
   * 점검 대상 파일들을 읽어 BufferedReader 인스턴스를 생성한다.
   * </p>
   */
  public void readFiles() {
    // Files are looked up by fixed name in the SAM directory; the slot order here is the index
    // later passed to getLine, so slot 1 must be the general file, slot 2 the sick file, and so
    // on.
    String dir = samDao.getSAMDir();
    fInfos[0].fileName = "H010";
    fInfos[0].f = samDao.getFile(dir, "H010");

    fInfos[1].fileName = "H040.1";
    fInfos[1].f = samDao.getFile(dir, "H040.1");
    fInfos[2].fileName = "H040.2";
    fInfos[2].f = samDao.getFile(dir, "H040.2");
    fInfos[3].fileName = "H040.3";
    fInfos[3].f = samDao.getFile(dir, "H040.3");
    fInfos[4].fileName = "H040.4";
    fInfos[4].f = samDao.getFile(dir, "H040.4");
    fInfos[5].fileName = "H040.5";
    fInfos[5].f = samDao.getFile(dir, "H040.5");

    // Only the six SAM files go into compressFiles and totSize; the log file is left out, so the
    // progress rate is measured against SAM bytes only. Example: sizes 1000, 4000, 800, 2500, 300
    // and 400 add 9000 to totSize.
    File[] compressFiles = new File[6];
    for (int i = 0; i < 6; i++) {
      totSize += fInfos[i].f.length();
      compressFiles[i] = fInfos[i].f;
    }
    ctl.compressFileList = compressFiles;
    ctl.totFileSz = totSize;

    //os가 윈도우인가 유닉스인가 체크한다.
    osType = samDao.getOSType("H040.2");
    LOGGER.debug("파일의 OS Type =" + osType);

    fInfos[6].fileName = ctl.medlogFileName;
    fInfos[6].f = samDao.getFile(dir, ctl.medlogFileName);

    // examFileList holds all seven files in slot order and the readers are built from it, so
    // getLine(i) reads the file in fInfos[i]; this must happen after the log slot is filled.
    File[] files = new File[fInfos.length];
    for (int i = 0; i < 7; i++) {
      files[i] = fInfos[i].f;
    }
    ctl.examFileList = files;
    samDao.createBufferedReader(ctl.examFileList);
  }

  /**
   * <p>
   * 요양기관 SAM 일반내역 파일의 한문장을 구분자로 나눈다.
   * </p>
   * @param data 한 문장의 바이트 배열
   * @return 레코드 길이 점검 결과
   */
  public int setRowData1(byte[] data) {
    // Fields are cut at fixed byte offsets. The claim number at bytes 0–9 and the statement number
    // at bytes 10–14 sit in the same place in all five statement files, which lets later code
    // compare the first 15 bytes of any statement line with DMD_NO1 + SPEC_NO1.
    field.DMD_NO1 = CEcom.arrCp(data, 0, 10);
    field.SPEC_NO1 = CEcom.arrCp(data, 10, 5); //명세서일련번호
    field.FOM_NO1 = CEcom.arrCp(data, 15, 4); //서식번호
    field.MAID_ADM_KIHO1 = CEcom.arrCp(data, 19, 8); //의료급여기관기호
    field.MIADM_KIHO1 = CEcom.arrCp(data, 27, 8); //보건기관기호
    field.MAID_CL1 = CEcom.arrCp(data, 35, 1); //의료급여종별구분
    field.OFNJ_ETC_TP1 = CEcom.arrCp(data, 36, 1); //공상등구분
    field.DMD_TP_CD1 = CEcom.arrCp(data, 37, 1); //청구구분코드
    field.DMD_TP_RCV_NO1 = CEcom.arrCp(data, 38, 7); //청구구분접수번호
    field.DMD_TP_SPEC_NO1 = CEcom.arrCp(data, 45, 5); //청구구분명세서일련번호
    field.DMD_TP_RS_CD1 = CEcom.arrCp(data, 50, 2); //청구구분재산정사유코드
    field.DMD_TP_FST_IPAT_FR_DT1 = CEcom.arrCp(data, 52, 8); //청구구분최초입원개시일자
    field.THIS_MM_DIAG_FR_DT1 = CEcom.arrCp(data, 60, 8); //당월진료개시일
    field.ISUD_NM1 = CEcom.arrCp(data, 68, 20);
    field.SUPP_EQP_KIHO1 = CEcom.arrCp(data, 88, 20); //보장구기호
    field.PAT_NM1 = CEcom.arrCp(data, 108, 20); //환자성명
    field.PAT_JNO1 = CEcom.arrCp(data, 128, 13); //환자식별번호
    field.MAID_DD_CNT1 = CEcom.arrCp(data, 141, 3); //당월의료급여일수
    field.VST_DD_CNT1 = CEcom.arrCp(data, 144, 3); //내원(입원/낮병동)일수
    field.VST_DT1 = CEcom.arrCp(data, 147, 31); //내원일자
    field.ARIV_OR_IPAT_PTH1 = CEcom.arrCp(data, 178, 2); //내원또는입원경로코드
    field.DIAG_RSLT1 = CEcom.arrCp(data, 180, 1); //진료결과구분
    field.ADT_MDFEE_TP1 = CEcom.arrCp(data, 181, 1); //적용수가구분
    field.PRCTP1 = CEcom.arrCp(data, 182, 1); //보호자
    field.IHSP_CPMD_MDC_DT_CNT1 = CEcom.arrCp(data, 183, 3); //원내조제투약일수
    field.OHSP_PRSC_TOT_DT_CNT1 = CEcom.arrCp(data, 186, 3); //원외처방총일수
    field.MAID_TAMT1 = CEcom.arrCp(data, 189, 10); //의료급여총액
    field.SPART_BR_AMT1 = CEcom.arrCp(data, 199, 10); //본인일부부담금
    field.DMD_AMT1 = CEcom.arrCp(data, 209, 10); //청구액
    field.HNDPME_AMT1 = CEcom.arrCp(data, 219, 10); //장애인의료비
    field.SB_AMT1 = CEcom.arrCp(data, 229, 10); //보훈부담액
    field.NPAY_TAMT1 = CEcom.arrCp(data, 239, 10); //비급여총액
    field.DAMT_TAMT1 = CEcom.arrCp(data, 249, 10); //공단부담금총액
    field.PVA_DMD_AMT1 = CEcom.arrCp(data, 259, 10); //보훈청구액
    field.PSYDEPT_ACT_TAMT1 = CEcom.arrCp(data, 269, 10);
    field.DGM_MX_DF_AMT_TAMT1 = CEcom.arrCp(data, 279, 10); //약제상한차액총액
    field.PVA_SPART_BR_AMT1 = CEcom.arrCp(data, 289, 10); //보훈본인일부부담금

    // Stamps this statement's identity on all five error beans before any of its checks run, and
    // counts the line for the status display, so every error raised afterwards carries the right
    // claim, statement and patient.
    setDocErrBean(1);
    ctl.statusBean.setNmSno(field.SPEC_NO1);
    ctl.statusBean.setLineCnt(++docLineCnt);
    ctl.setExamForm();

    // The record length check runs last; a nonzero result makes callers stop the whole run through
    // checkingErr.
    errChk = CEcom.checkRecodeLenErr(data, field.minSize[0], field.maxSize[0], errBean[1]);
    return errChk;
  }

  /**
   * <p>
   * 요양기관 SAM 상병내역 파일의 한문장을 구분자로 나눈다.
   * </p>
   * @param data 한 문장의 바이트 배열
   * @return 레코드 길이 점검 결과
   */
  public int setRowData2(byte[] data) {
    // Sick rows: byte 15 is the sick class type, where "1" marks the main sick row in examDetail2;
    // bytes 16–21 hold the sick code, followed by the subject and licence fields.
    field.DMD_NO2 = CEcom.arrCp(data, 0, 10);
    field.SPEC_NO2 = CEcom.arrCp(data, 10, 5);
    field.SICK_DIV_TP2 = CEcom.arrCp(data, 15, 1);
    field.SICK_DIV_KIHO2 = CEcom.arrCp(data, 16, 6);
    field.DIAG_SBJT2 = CEcom.arrCp(data, 22, 2);
    field.LCS_CL2 = CEcom.arrCp(data, 24, 1);
    field.LCS_NO2 = CEcom.arrCp(data, 25, 10);

    // Only the file name and line number change per sick row; the claim and patient values were
    // stamped when the general line was parsed.
    setDocErrBean(2);
    errChk = CEcom.checkRecodeLenErr(data, field.minSize[1], field.maxSize[1], errBean[2]);
    return errChk;
  }

  /**
   * <p>
   * 요양기관 SAM 진료내역 파일의 한문장을 구분자로 나눈다.
   * </p>
   * @param data 한 문장의 바이트 배열
   * @return 레코드 길이 점검 결과
   */
  public int setRowData3(byte[] data) {
    // Bytes 15–18 hold the hang and mok numbers that examDetail3 sums on and examInner3 checks
    // against the code list; LINE_NO3 at bytes 19–22 is checked against chkRowNoCnt3.
    field.DMD_NO3 = CEcom.arrCp(data, 0, 10);
    field.SPEC_NO3 = CEcom.arrCp(data, 10, 5);
    field.HANG_NO3 = CEcom.arrCp(data, 15, 2);
    field.MOK_NO3 = CEcom.arrCp(data, 17, 2);
    field.LINE_NO3 = CEcom.arrCp(data, 19, 4);
    field.CD_TP3 = CEcom.arrCp(data, 23, 1);
    field.CODE3 = CEcom.arrCp(data, 24, 9);
    field.UN_PRC3 = CEcom.arrCp(data, 33, 10);
    field.DD_MDQTY_MDC_CNT3 = CEcom.arrCp(data, 43, 7);
    field.TOT_MDQTY_EXEC_CNT3 = CEcom.arrCp(data, 50, 3);
    field.ONCE_MDQTY3 = CEcom.arrCp(data, 53, 9);
    field.AMT3 = CEcom.arrCp(data, 62, 10);
    field.HL_PRC3 = CEcom.arrCp(data, 72, 10);
    field.DGM_MX_DF_AMT3 = CEcom.arrCp(data, 82, 10);
    field.CHG_DAY3 = CEcom.arrCp(data, 92, 8);
    field.LCS_CL3 = CEcom.arrCp(data, 100, 1);
    field.LCS_NO3 = CEcom.arrCp(data, 101, 100);

    setDocErrBean(3);
    errChk = CEcom.checkRecodeLenErr(data, field.minSize[2], field.maxSize[2], errBean[3]);
    return errChk;
  }

  /**
   * <p>
   * 요양기관 SAM 처방내역 파일의 한문장을 구분자로 나눈다.
   * </p>
   */
  public int setRowData4(byte[] data) {
    // Unlike the other child files, the prescription number sits at bytes 15–27 ahead of the line
    // number; examCross4 and setMprscCnt read it.
    field.DMD_NO4 = CEcom.arrCp(data, 0, 10); //청구번호
    field.SPEC_NO4 = CEcom.arrCp(data, 10, 5); //명세서일련번호
    field.PRSCP_GRANT_NO4 = CEcom.arrCp(data, 15, 13); //처방전발급번호
    field.PRSC_DT_CNT4 = CEcom.arrCp(data, 28, 3); //처방일수
    field.REP_CPMD_CNT4 = CEcom.arrCp(data, 31, 2);
    field.LINE_NO4 = CEcom.arrCp(data, 33, 4); //줄번호
    field.CD_TP4 = CEcom.arrCp(data, 37, 1); //처방내역코드구분
    field.CODE4 = CEcom.arrCp(data, 38, 9); //처방내역코드
    field.ONE_MDQTY4 = CEcom.arrCp(data, 47, 9); //1회 투약량
    field.DD_MDC_CNT4 = CEcom.arrCp(data, 56, 2); //1일 투여횟수
    field.TOT_MDC_DT_CNT4 = CEcom.arrCp(data, 58, 3); //총투약일수

    setDocErrBean(4);
    errChk = CEcom.checkRecodeLenErr(data, field.minSize[3], field.maxSize[3], errBean[4]);
    return errChk;
  }

  /**
   * <p>
   * 요양기관 SAM 특정내역 파일의 한문장을 구분자로 나눈다.
   * </p>
   * @param data 한 문장의 바이트 배열
   * @return 레코드 길이 점검 결과
   */
  public int setRowData5(byte[] data) {
    field.DMD_NO5 = CEcom.arrCp(data, 0, 10); //청구번호
    field.SPEC_NO5 = CEcom.arrCp(data, 10, 5); //명세서일련번호
    field.OCUR_UN_TP5 = CEcom.arrCp(data, 15, 1); //발생단위구분
    field.PRSCP_GRANT_NO5 = CEcom.arrCp(data, 16, 13); //처방전발급번호
    field.LINE_NO5 = CEcom.arrCp(data, 29, 4); //줄번호
    field.SPC_DESC_TP5 = CEcom.arrCp(data, 33, 5); //특정내역구분
    // SPC_DESC5 takes everything from lastPos[4] to the end of the line, so its length varies; a
    // line that ends at or before that position gets an empty description.
    if (data.length > field.lastPos[4]) {
      field.SPC_DESC5 = CEcom.arrCp(data, field.lastPos[4], data.length - field.lastPos[4]); //특정내역
    } else {
      field.SPC_DESC5 = "";
    }

    setDocErrBean(5);
    errChk = CEcom.checkRecodeLenErr(data, field.minSize[4], field.maxSize[4], errBean[5]);

    return errChk;
  }

  /**
   * <p>
   * 오류 라인 정보에 청구번호, 명세서일련번호, 파일명, 줄번호 등을 셋한다.
   * </p>
   */
  public void setDocErrBean(int key) {
    // Key 0 stamps the claim bean. Key 1 stamps the general bean and copies the statement's claim
    // number, statement number and patient into beans 2–5. Keys 2–5 only refresh the file name and
    // line number. Because key 1 writes beans 2–5, it must run before keys 2–5 for the same
    // statement; setRowData1 does this by running first.
    switch (key) {
    case 0:
      errBean[0].setDmdNo(dmd.dField.DMD_NO);
      errBean[0].setSamFileNm(fInfos[0].fileName);
      // Line numbers come from rowCnt at the moment of the call, so each bean points at the line
      // currently held in strLine.
      errBean[0].setRecLnNo("" + fInfos[0].rowCnt);
      errBean[0].setMeasItm("청구소프트웨어 업체에 문의하세요.");
      break;
    case 1:
      errBean[1].setDmdNo(field.DMD_NO1);
      errBean[1].setNmSno(field.SPEC_NO1);
      errBean[1].setSamFileNm(fInfos[1].fileName);
      errBean[1].setRecLnNo("" + fInfos[1].rowCnt);
      errBean[1].setPatNm(field.PAT_NM1);
      errBean[1].setPatJno(field.PAT_JNO1);
      errBean[1].setMeasItm("청구소프트웨어 업체에 문의하세요.");

      errBean[2].setDmdNo(field.DMD_NO1);
      errBean[2].setNmSno(field.SPEC_NO1);
      errBean[2].setPatNm(field.PAT_NM1);
      errBean[2].setPatJno(field.PAT_JNO1);
      errBean[2].setMeasItm("청구소프트웨어 업체에 문의하세요.");
      errBean[3].setDmdNo(field.DMD_NO1);
      errBean[3].setNmSno(field.SPEC_NO1);
      errBean[3].setPatNm(field.PAT_NM1);
      errBean[3].setPatJno(field.PAT_JNO1);
      errBean[3].setMeasItm("청구소프트웨어 업체에 문의하세요.");
      errBean[4].setDmdNo(field.DMD_NO1);
      errBean[4].setNmSno(field.SPEC_NO1);
      errBean[4].setPatNm(field.PAT_NM1);
      errBean[4].setPatJno(field.PAT_JNO1);
      errBean[4].setMeasItm("청구소프트웨어 업체에 문의하세요.");
      errBean[5].setDmdNo(field.DMD_NO1);
      errBean[5].setNmSno(field.SPEC_NO1);
      errBean[5].setPatNm(field.PAT_NM1);
      errBean[5].setPatJno(field.PAT_JNO1);
      errBean[5].setMeasItm("청구소프트웨어 업체에 문의하세요.");

      break;
    case 2:
      errBean[2].setSamFileNm(fInfos[2].fileName);
      errBean[2].setRecLnNo("" + fInfos[2].rowCnt);
      break;
    case 3:
      errBean[3].setSamFileNm(fInfos[3].fileName);
      errBean[3].setRecLnNo("" + fInfos[3].rowCnt);
      break;
    case 4:
      errBean[4].setSamFileNm(fInfos[4].fileName);
      errBean[4].setRecLnNo("" + fInfos[4].rowCnt);
      break;
    case 5:
      errBean[5].setSamFileNm(fInfos[5].fileName);
      errBean[5].setRecLnNo("" + fInfos[5].rowCnt);
      break;
    default:
      break;
    }
  }

  /**
   * <p>
   * 필수 SAM 파일의 Size가 0 이면 오류를 발생시키고 fatalErr을 셋한다.
   * </p>
   * @param errMsgCode String 오류코드
   * @param sendYn int 전송구분
   * @param errBean DocErrBean 라인정보
   * @param examFile File 점검해야할 파일
   */
  public void checkMandatoryContentExamMethod(String errMsgCode, int sendYn, DocErrBean errBean, File examFile) {
    // Only an empty file counts as missing. The error names the file on disk and sets fatalErr,
    // which makes exam skip reading lines and jump progress to 100.
    if (examFile.length() == 0) {
      errBean.setSamFileNm(examFile.getName());
      errBean.setErrCmmt(errMsgCode);
      CEcom.insertDocErr(errBean, sendYn);
      fatalErr = true;
    }
  }
  
  /**
   * <p>
   * 요양기관 청구서, 명세서 SAM 파일 점검을 수행한다.
   * </p>
   */
  public void exam() {
    //최초 관련 파일을 읽어와서 오류를 처리한다.
    readFiles();
    // All six beans are stamped once up front, so the missing-file errors below already carry file
    // names and line numbers.
    setDocErrBean(0);
    setDocErrBean(1);
    setDocErrBean(2);
    setDocErrBean(3);
    setDocErrBean(4);
    setDocErrBean(5);

    //가장 먼저 필수 SAM파일의 Size가 0인지 아닌지를 검증한다.
    checkMandatoryContentExamMethod("청구서파일 부재오류", -1, errBean[0], fInfos[0].f);
    // Only the claim, general and sick files are required; the treatment, prescription and special
    // files may be empty, because examSpec3 to examSpec5 end at once on a null line.
    checkMandatoryContentExamMethod("명세서(일반내역) 부재오류", -1, errBean[1], fInfos[1].f);
    checkMandatoryContentExamMethod("명세서(상병내역) 부재오류", -1, errBean[2], fInfos[2].f);

    //최초 오류가 발생한 경우는 점검을 수행하지 않는다.
    try {
      if (!fatalErr) {
        // Primes the look-ahead line of each of the six files; from here on each strLine holds the
        // next unprocessed line of its file.
        fInfos[0].strLine = samDao.getLine(0); //한 문장을 읽는다.
        fInfos[1].strLine = samDao.getLine(1); //한 문장을 읽는다.
        fInfos[2].strLine = samDao.getLine(2); //한 문장을 읽는다.
        fInfos[3].strLine = samDao.getLine(3);
        fInfos[4].strLine = samDao.getLine(4);
        fInfos[5].strLine = samDao.getLine(5);

        // One pass per claim line. The loop ends at the end of the claim file, on a user stop, or
        // through a break when checkingErr reports a halt.
        while (fInfos[0].strLine != null && !getExamBreak()) {
          // ISO-8859-1 maps each char up to 255 to exactly one byte, so the byte offsets used by
          // the parsers match positions in the line.
          fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");
          //상태바를 한문장을 읽은 이후에 셋팅한다.

          ctl.statusBean.setLineCnt(++docLineCnt);

          //진행율 셋팅
          setProgress(fInfos[0].byteLine.length);

          //청구서
          errChk = dmd.init(fInfos[0].byteLine, "H040", errBean[0]);
          if (checkingErr(errChk)) {
            break;
          }
          // Claim parsing and the claim's own checks must pass before any statement is read, since
          // every statement check reads dmd fields.
          errChk = dmd.exam();
          if (checkingErr(errChk)) {
            break;
          }
          // Re-stamps the claim bean now that dmd holds this line's claim number.
          setDocErrBean(0);
          dmdNoList.add(dmd.dField.DMD_NO);
          //명세서 체크
          errChk = examSpec1();
          if (checkingErr(errChk)) {
            break;
          }
          //청구서와 명세서에서 항목들의 합을 비교한다.
          checkPayExam();
          // specTotCnt is reset to 1 for the next claim, because examSpec1 only raises it for a
          // claim's second and later statements.
          specTotCnt = 1;

          //다음 줄 읽기
          fInfos[0].strLine = samDao.getLine(0);
          if (fInfos[0].strLine != null) {
            // totDmdCnt and rowCnt rise only when another claim line follows, so each counts the
            // claim lines after the first.
            totDmdCnt++;
            fInfos[0].rowCnt++;
            // 작업 사이즈 추가
            workSize += osType;

            fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");
            // The next claim's number is taken from bytes 6–15 of its line and must differ from
            // the current one. Code 513 halts on equal numbers, so only back-to-back duplicates
            // are caught here.
            errChk = checkTwoItemsCompare(
                513, dmd.dField.DMD_NO,
                CEcom.arrCp(fInfos[0].byteLine, 6, 10)
                , "청구번호 중복오류", errBean[0]);
            if (checkingErr(errChk)) {
              break;
            }
          }
        } //while(청구서)
      } //if(!fatalErr)
      /* 점검 중지 여부 */
      if (!getExamBreak()) {
        // After a fatal error progress is forced to 100, and that also keeps restData from running
        // below.
        if (fatalErr) {
          ctl.statusBean.setRate(100); //진행률 설정
          ctl.setExamForm();
        }
        // Skipped after a fatal error, so only lines that a complete pass over the claims never
        // matched to a statement are reported as unprocessed.
        if (ctl.statusBean.getRate() != 100 && !fatalErr) {
          //남은 데이터(처리되지 않은 데이터 오류 처리)
          restData();
        }
        //전체 청구건수의 정보를 컨트롤러에 전달한다.
        ctl.docCnt.put("H010", totDmdCnt);
        ctl.docCnt.put("H040", totSpecCnt);
        ctl.dmdNoList = dmdNoList;
      } else {
        //점검중지 건에 대한 삭제 오류를 처리한다.
        try {
          // A stopped run discards the errors already stored for this document, so no partial
          // result is left in the error list.
          CExamErrorListController cel =
              CExamErrorListController.getController();
          cel.deleteDocErrList(ctl.dmdDocId);
        } catch (SQLException e) {
          LOGGER.error("점검 중지건에 대한 삭제도중 오류가 발생하였습니다.", e);
        }
      }
    } catch (UnsupportedEncodingException e) {
      // UnsupportedEncodingException is a subclass of IOException, so Java requires it to be
      // caught first.
      LOGGER.error("인코딩 변환중 오류가 발생하였습니다.", e);
    } catch (IOException ioe) {
      LOGGER.error("점검 중 입출력  오류가 발생하였습니다.", ioe);
    } finally {
      // Readers are released on every path, including stops and I/O errors.
      samDao.dispose();
    }
    // The result window opens after any run that was not stopped, including one that ended in a
    // fatal error.
    if (!getExamBreak()) {
      ctl.examResult(); //점검이 종료되고 결과창을 표시한다.
    }
  }

  /********명세서 점검**********/
  /**
   * <p>
   * 명세서(일반내역)를 점검한다.
   * </p>
   * @return 0:최종 정상종료, -1:중단(최종오류)
   * @throws UnsupportedEncodingException 인코딩 변환 오류
   */
  public int examSpec1() throws UnsupportedEncodingException {
    while (true) {
      // A claim with no general line left reports a link error through code 507 against an empty
      // number. The loop then ends, and the claim-level count checks below still run.
      if (fInfos[1].strLine == null) {
        checkTwoItemsCompare(507,
            dmd.dField.DMD_NO, "", "청구번호 연결오류", errBean[1]);
        break;
      }
      fInfos[1].byteLine = fInfos[1].strLine.getBytes("8859_1");

      /* 내부 점검 *************************************************************************/
      errChk = setRowData1(fInfos[1].byteLine);
      if (checkingErr(errChk)) {
        return -1;
      }
      // setFlag must run right after parsing and before the cross and inner checks, which read the
      // form codes and flags it derives from this line.
      setFlag();
      /* 교차 점검 *************************************************************************/
      errChk = examCross1();
      if (checkingErr(errChk)) {
        return -1;
      }
      /* 내부 점검 *************************************************************************/
      errChk = examInner1();
      if (checkingErr(errChk)) {
        return -1;
      }

      /* 상세 내용 요건 점검 *****************************************************************/
      examDetail();
      // Statement amounts are added to running totals that checkPayExam compares with the claim's
      // totals once all of the claim's statements are done.
      totRpeTAmt += CEcom.parseLong(field.MAID_TAMT1);
      totSpartBrAmt +=  CEcom.parseLong(field.SPART_BR_AMT1);
      totDmdAmt +=  CEcom.parseLong(field.DMD_AMT1);
      totHndpMeAmt +=  CEcom.parseLong(field.HNDPME_AMT1);
      totDiagTAmt += CEcom.parseLong(field.DAMT_TAMT1);
      totPvaDmdAmt +=  CEcom.parseLong(field.PVA_DMD_AMT1);
      totPvaSpartBrAmt +=  CEcom.parseLong(field.PVA_SPART_BR_AMT1);
      

      // The four child files are read in order for this statement; each call leaves its file's
      // look-ahead at the first line of a later statement.
      errChk = examSpec2();
      if (checkingErr(errChk)) {
        return -1;
      }
      errChk = examSpec3();
      if (checkingErr(errChk)) {
        return -1;
      }
      errChk = examSpec4();
      if (checkingErr(errChk)) {
        return -1;
      }
      errChk = examSpec5();
      if (checkingErr(errChk)) {
        return -1;
      }

      //minYoyangDt Setting
      setMinOrMaxYoyangDt(686, field.THIS_MM_DIAG_FR_DT1, field.VST_DD_CNT1, field.VST_DT1);
      setProgress(fInfos[1].byteLine.length);
      fInfos[1].strLine = samDao.getLine(1);

      // At the end of the general file the loop ends without raising totSpecCnt, so totSpecCnt
      // counts the statement lines after the first.
      if (fInfos[1].strLine == null) {
        break;
      }
      totSpecCnt++;
      fInfos[1].rowCnt++;
      // chkSpecNoCnt becomes the expected number of the next statement; for example, after the
      // second statement it is 3, and examInner1 compares the next SPEC_NO1 with it.
      chkSpecNoCnt++;
      //작업사이즈 추가
      workSize += osType;
      fInfos[1].byteLine = fInfos[1].strLine.getBytes("8859_1");

      // A line whose first 10 bytes differ from this claim belongs to the next claim. The order
      // counter and the in/out marker restart, and the line stays in strLine for the next exam
      // pass. A line shorter than 10 bytes is kept in this claim.
      if (!field.DMD_NO1.equals(CEcom.arrCp(fInfos[1].byteLine, 0,
          10)) && fInfos[1].byteLine.length >= 10) {
        chkSpecNoCnt = 1;
        iPatOrOpat = 0;
        break;
      }
      // specTotCnt counts this claim's statements. Example: a claim with three statements enters
      // with 1 and reaches 3, because the fourth line, from the next claim, breaks out before the
      // increment.
      specTotCnt++;
    } //while

    // The claim-level checks run once per claim, after all of its statements, using the claim's
    // declared count and the summed amounts.
    CEcom.checkCode09_01Error(CEcom.parseInt(dmd.dField.CNT),
        totRpeTAmt,
        totDmdAmt,
        dmd.dField.YOYANG_KIHO, dmd.dField.DIAG_TP,
        dmd.insurerCd,
        CEcom.getDtgtType(dmd.dField.DIAG_FOM, dmd.dField.INSR_CL_TP),
        iPatOrOpatFlag, dmd.dField.DMD_TP, version, errBean[0]);

    // Code 511 compares the claim's declared count with specTotCnt. For example, CNT "3" against 3
    // passes, while CNT "3" against 2 halts the run.
    errChk = checkTwoItemsCompare(
        511, dmd.dField.CNT,
        specTotCnt + "", "청구서,명세서 건수 불일치", errBean[0]);
    if (checkingErr(errChk)) {
      return -1;
    }

    //청구서,명세서 일련번호 건수 점검
    errChk = CEcom.checkDmdCntAndSpecLastNoError(dmd.dField.CNT,
        field.SPEC_NO1,
        errBean[0]);
    if (checkingErr(errChk)) {
      return -1;
    }

    return 0;
  }

  /**
   * <p>
   * 명세서(상병내역)를 점검한다.
   * </p>
   * @return 0:최종 정상종료, -1:중단(최종오류)
   * @throws UnsupportedEncodingException 인코딩 변환 오류
   */
  public int examSpec2() throws UnsupportedEncodingException {
    while (true) {
      // The sick file is required for each statement. Running out of lines records a missing-sick
      // error and halts the whole run with -1.
      if (fInfos[2].strLine == null) {
        errBean[2].setErrCmmt("상병내역 부재오류");
        errBean[2].setErrTxt(CExamMsgList.getErrText(554));
        CEcom.insertDocErr(errBean[2], -1);
        return -1;
      }
      fInfos[2].byteLine = fInfos[2].strLine.getBytes("8859_1");

      /* 내부 점검 *************************************************************************/
      errChk = setRowData2(fInfos[2].byteLine);
      if (checkingErr(errChk)) {
        return -1;
      }
      /**************명세서 라인과 상병내역 라인의 청구번호와 명세서일련 번호 비교*********************/
      if (field.DMD_NO1.equals(field.DMD_NO2) &&
          field.SPEC_NO1.equals(field.SPEC_NO2)) {
        ;
      } else {
        // Unlike examSpec3 to examSpec5, a first sick line that belongs to another statement is an
        // error here, not the normal end of this statement's rows.
        errBean[2].setErrCmmt("상병내역 부재오류");
        errBean[2].setErrTxt(CExamMsgList.getErrText(554));
        CEcom.insertDocErr(errBean[2], -1);
        return -1;
      }

      // Code 523 wants the main sick on the row whose per-spec counter is 1, the first sick row of
      // a spec, and only there.
      errChk = examInner2();
      if (checkingErr(errChk)) {
        return -1;
      }

      /* 상세 점검 */
      examDetail2();

      // Progress and the next line are taken before deciding whether that line still belongs to
      // this statement.
      setProgress(fInfos[2].byteLine.length);
      fInfos[2].strLine = samDao.getLine(2);

      if (fInfos[2].strLine == null) {
        break;
      }

      if (fInfos[2].strLine != null) {
        fInfos[2].rowCnt++;
        sSickDivTpCnt++;
        fInfos[2].byteLine = fInfos[2].strLine.getBytes("8859_1");
        // 작업사이즈 추가
        workSize += osType;
        // A line whose first 15 bytes differ from this statement ends its rows; the counter goes
        // back to 1 so the next statement's first sick row is numbered 1.
        if ( (field.DMD_NO1 + field.SPEC_NO1).equals(CEcom.arrCp(fInfos[2].
            byteLine, 0, 15)) == false) {
          sSickDivTpCnt = 1;
          break;
        }
        if ((field.DMD_NO2 + field.SPEC_NO2).equals(CEcom.arrCp(fInfos[2].byteLine, 0, 15)) == true) {
          ;
        } else {
          if(fInfos[2].byteLine.length >= 15) {
            sSickDivTpCnt = 1;
          }
        }
      }
    } //while(상병내역)

    // The licence list filled from main-sick rows in examDetail2 is checked once, after all of the
    // statement's sick rows.
    if (CEcom.isLcsExamMonth(this, minRecuFrDt)) {
      CEcom.checkBlankNumberLcsCl$LcsNo(lcsInfoList, "면허종류", "면허번호", this, errBean[2]);
    }
    return 0;
  }

  /**
   * <p>
   * 명세서(진료내역)를 점검한다.
   * </p>
   * @return 0:최종 정상종료, -1:중단(최종오류)
   */
  public int examSpec3() throws UnsupportedEncodingException {
    while (true) {
      // Treatment rows are optional: no line left, or a first line for another statement, simply
      // means this statement has none.
      if (fInfos[3].strLine == null) {
        break;
      }
      fInfos[3].byteLine = fInfos[3].strLine.getBytes("8859_1");

      /* 내부 점검 *************************************************************************/
      errChk = setRowData3(fInfos[3].byteLine);
      if (checkingErr(errChk)) {
        return -1;
      }
      /**************명세서 라인과 진료내역 라인의 청구번호와 명세서일련 번호 비교*********************/
      if (field.DMD_NO1.equals(field.DMD_NO3) &&
          field.SPEC_NO1.equals(field.SPEC_NO3)) {
        ;
      } else {
        break;
      }

      errChk = examInner3();
      if (checkingErr(errChk)) {
        return -1;
      }

      /* 상세 점검 */
      examDetail3();

      setProgress(fInfos[3].byteLine.length);
      fInfos[3].strLine = samDao.getLine(3);

      // continue goes back to the null check at the top, which ends the loop; the row counter is
      // not reset in that case.
      if (fInfos[3].strLine == null) {
        continue;
      }
      fInfos[3].rowCnt++;
      fInfos[3].byteLine = fInfos[3].strLine.getBytes("8859_1");
      // 작업사이즈 추가
      workSize += osType;
      // A new statement restarts the line counter at 1; otherwise it is raised, so row n of a
      // statement is expected to carry line number n. For example, the third row must carry 3.
      if ( (field.DMD_NO1 + field.SPEC_NO1).equals(CEcom.arrCp(fInfos[3].
          byteLine, 0, 15)) == true) {
        ;
      } else {
        chkRowNoCnt3 = 1;
        break;
      }
      chkRowNoCnt3++;
    } //while(진료내역)

    //명세서와 진료내역의 항목 비교
    CEcom.checkCode60_04Error(freeMaclCd, nFormCd,
        CEcom.parseLong(field.MAID_TAMT1),
        totSpcCtAmt,
        totSpcMriAmt,
        totSpcPetAmt,
        0L,
        CEcom.parseLong(field.THIS_MM_DIAG_FR_DT1),
        version,
        errBean[3]);

    return 0;
  }

  /**
   * <p>
   * 명세서(처방내역)를 점검한다.
   * </p>
   * @return 0:최종 정상종료, -1:중단(최종오류)
   */
  public int examSpec4() throws UnsupportedEncodingException {
    while (true) {
      // Prescription rows are optional and follow the same look-ahead pattern as examSpec3,
      // without a line-number counter.
      if (fInfos[4].strLine == null) {
        break;
      }
      fInfos[4].byteLine = fInfos[4].strLine.getBytes("8859_1");

      /* 내부 점검 *************************************************************************/
      errChk = setRowData4(fInfos[4].byteLine);
      if (checkingErr(errChk)) {
        return -1;
      }
      /**************명세서 라인과 처방내역 라인의 청구번호와 명세서일련 번호 비교*********************/
      if (field.DMD_NO1.equals(field.DMD_NO4) &&
          field.SPEC_NO1.equals(field.SPEC_NO4)) {
        ;
      } else {
        break;
      }
      errChk = examCross4();
      if (checkingErr(errChk)) {
        return -1;
      }

      errChk = examInner4();
      if (checkingErr(errChk)) {
        return -1;
      }

      /* 상세 점검 */
      examDetail4();

      setProgress(fInfos[4].byteLine.length);

      // setMprscCnt gets this object and the row's prescription number; mprscCnt is then passed to
      // checkCode16_06 below and to checkCode60_01 and checkCode60_05 in examSpec5.
      CEcom.setMprscCnt(nFormCd, dmd.insurerCd,
          field.THIS_MM_DIAG_FR_DT1, field.MAID_ADM_KIHO1,
          field.PRSCP_GRANT_NO4, this);
      fInfos[4].strLine = samDao.getLine(4);

      if (fInfos[4].strLine == null) {
        continue;
      }
      fInfos[4].rowCnt++;
      fInfos[4].byteLine = fInfos[4].strLine.getBytes("8859_1");
      // 작업사이즈 추가
      workSize += osType;
      if ( (field.DMD_NO1 + field.SPEC_NO1).equals(CEcom.arrCp(fInfos[4].
          byteLine, 0, 15)) == true) {
        ;
      } else {
        break;
      }
    } //while(처방)

    CEcom.checkCode16_06Error(field.DMD_TP_CD1,
        CEcom.parseLong(field.THIS_MM_DIAG_FR_DT1),
        field.MAID_ADM_KIHO1, nFormCd, mprscCnt, totPresDdCnt, errBean[1]);

    return 0;
  }

  /**
   * <p>
   * 명세서(특정내역)를 점검한다.
   * </p>
   * @return 0:최종 정상종료, -1:중단(최종오류)
   */
  public int examSpec5() throws UnsupportedEncodingException {
    while (true) {
      // Special-detail rows are optional and end either at the end of the file or at the first
      // line of another statement.
      if (fInfos[5].strLine == null) {
        break;
      }
      fInfos[5].byteLine = fInfos[5].strLine.getBytes("8859_1");

      /* 내부 점검 *************************************************************************/
      errChk = setRowData5(fInfos[5].byteLine);
      if (checkingErr(errChk)) {
        return -1;
      }
      /**************명세서 라인과 특정내역 라인의 청구번호와 명세서일련 번호 비교*********************/
      if (field.DMD_NO1.equals(field.DMD_NO5) &&
          field.SPEC_NO1.equals(field.SPEC_NO5)) {
        ;
      } else {
        break;
      }
      errChk = examCross5();
      if (checkingErr(errChk)) {
        return -1;
      }

      /* 상세 점검 */
      examDetail5();

      setProgress(fInfos[5].byteLine.length);
      fInfos[5].strLine = samDao.getLine(5);

      if (fInfos[5].strLine == null) {
        continue;
      }
      fInfos[5].rowCnt++;
      fInfos[5].byteLine = fInfos[5].strLine.getBytes("8859_1");

      //작업사이즈 추가
      workSize += osType;
      // A new statement restarts chkRowNoCnt5 at 1 and leaves the line for the next statement.
      if ( (field.DMD_NO1 + field.SPEC_NO1).equals(CEcom.arrCp(fInfos[5].
          byteLine, 0, 15)) == true) {
        ;
      } else {
        chkRowNoCnt5 = 1;
        break;
      }
      // For the next row of occurrence type "2" or "3", the counter advances only when its line
      // number at bytes 29–32 differs from the current row's. Rows that share a line number
      // therefore count once.
      if( CEcom.arrCp(fInfos[5].byteLine, 15, 1).equals("2")
              || CEcom.arrCp(fInfos[5].byteLine, 15, 1).equals("3")) {
        if( field.LINE_NO5.equals(CEcom.arrCp(fInfos[5].byteLine, 29, 4))) {
          ;
        } else {
          chkRowNoCnt5++;
        }
      }
    } //while(특정내역)

    // The statement-level checks below need values that all five files contributed, such as
    // specDesc, mainSickKiho, mprscCnt, nFluCount and nCnrBrnRateIntrtCdCnt. For that reason they
    // run here, at the end of the last child file read for the statement.
    CEcom.setSpecDesc(dmd.insurerCd, minRecuFrDt, this);

    CEcom.checkCode10_06$08Error(freeMaclCd, dmd.insurerCd, specDesc,
        field.PAT_NM1, field.ISUD_NM1, errBean[1]);

    //내원(입원/낮병동)일수
    CEcom.checkCode10_09Error(dmd.insurerCd, field.OFNJ_ETC_TP1, "",
        "",
        field.VST_DD_CNT1, this, errBean[1]);
    CEcom.checkCode10_10Error(freeMaclCd, nFormCd, dmd.insurerCd, minRecuFrDt,
        sbrdnAdptType,
        nCnrBrnRateIntrtCdCnt, rareIntrtDiseSpcDesc_occurUnitType1, errBean[1]);
    CEcom.checkCode11_05$06$09Error(dmd.nYoyangKihoType,
        dmd.dField.YOYANG_KIHO,
        minRecuFrDt, field.OFNJ_ETC_TP1,
        field.DMD_TP_CD1,
        field.DMD_TP_FST_IPAT_FR_DT1,
        dmd.insurerCd,
        freeMaclCd, nFormCd, field.VST_DD_CNT1,
        "",
        "", errBean[1]);
    CEcom.checkCode13_01Error(injOutPryFactor, minRecuFrDt,
        nFormCd, errBean[1]);
    //공상등 구분
    CEcom.checkCode15_07Error(field.OFNJ_ETC_TP1,
        dmd.insurerCd,
        CEcom.parseLong(field.THIS_MM_DIAG_FR_DT1),
        nFormCd,
        mainSickKiho, specDesc, errBean[1]);
    //내원(입원/낮병동)일수
    CEcom.checkCode16_01$03Error(field.DMD_TP_CD1,
        field.VST_DD_CNT1,
        field.MAID_DD_CNT1,
        dmd.insurerCd,
        field.OFNJ_ETC_TP1,
        field.PAT_JNO1,
        this,
        errBean[1]);
    // 당월의료급여일수
    CEcom.checkCode16_02Error(field.DMD_TP_CD1,
        field.MAID_DD_CNT1,
        dmd.insurerCd,
        field.OFNJ_ETC_TP1,
        field.PAT_JNO1,
        this,
        errBean[1]);
    CEcom.checkCode16_11Error(dmd.dField.DMD_UNIT_TP,
        nFormCd,
        CEcom.parseLong(field.THIS_MM_DIAG_FR_DT1),
        field.DMD_TP_CD1,
        field.VST_DT1,
        CEcom.parseInt(field.VST_DD_CNT1),
        injOutPryFactor,
        dmd.insurerCd,
        field.OFNJ_ETC_TP1,
        errBean[1]);
    CEcom.checkCode24_01$02$03Error(freeMaclCd,
        nFormCd,
        field.MAID_ADM_KIHO1,
        field.VST_DD_CNT1,
        field.PAT_JNO1,
        field.DMD_TP_CD1,
        this,
        errBean[1]);
    CEcom.checkCode26_03$09Error(nFormCd, dmd.insurerCd,
        minRecuFrDt,
        field.VST_DD_CNT1,
        field.OFNJ_ETC_TP1,
        specDesc,
        field.PAT_JNO1,
        field.MAID_CL1,
        field.DMD_TP_CD1, errBean[1]);
    CEcom.checkCode26_10Error(dmd.insurerCd,
        specDesc,
        minRecuFrDt,
        field.VST_DD_CNT1,
        field.OFNJ_ETC_TP1,
        field.MAID_CL1,
        nFormCd,
        liMt014, errBean[1]);
    // 청구구분
    CEcom.checkCode28_02Error(field.DMD_TP_CD1,
        field.DMD_TP_FST_IPAT_FR_DT1,
        field.THIS_MM_DIAG_FR_DT1, injOutPryFactor, errBean[1]);

    CEcom.checkCode90_06Error(freeMaclCd, minRecuFrDt, dmd.insurerCd, this,
        errBean[1]);
    // This one reports against the claim bean, not the general bean.
    CEcom.checkCode90_07Error(freeMaclCd, nFormCd, field.MAID_CL1,
        homeless_sbrdnAdptType, errBean[0]);

    //명세서와 청구서
    CEcom.checkCode38_01$02Error(
        freeMaclCd,
        nFormCd,
        minRecuFrDt /*명세서요양개시일자*/,
        field.VST_DD_CNT1 /*명세서 내원일수*/,
        dmd.insurerCd /*청구서 보험자구분*/,
        field.MAID_CL1 /*명세서 의료급여종별구분*/,
        field.PAT_JNO1 /*명세서 환자식별번호*/,
        dmd.dField.YOYANG_KIHO /*청구서 요양기호*/,
        field.DMD_TP_FST_IPAT_FR_DT1 /*명세서 청구구분최초입원개시일*/,
        field.OFNJ_ETC_TP1 /*명세서 공상등구분*/,
        "",
        "",
        field.DMD_TP_CD1 /*명세서 청구구분코드*/,
        errBean[1],
        this);

    CEcom.checkCode60_01Error(
        freeMaclCd,
        field.MAID_ADM_KIHO1,
        nFluCount,
        dtgtType,
        field.DMD_TP_CD1,
        CEcom.parseLong(field.DMD_AMT1),
        CEcom.parseInt(field.VST_DD_CNT1),
        dmd.insurerCd,
        nFormCd,
        minRecuFrDt,
        injOutPryFactor,
        CEcom.parseLong(field.DAMT_TAMT1),
        mprscCnt,
        CEcom.parseLong(field.MAID_TAMT1),
        field.OFNJ_ETC_TP1,
        field.MAID_CL1,
        dmd.dField.DMD_FOM_VER,
        this,
        errBean[1]);
    CEcom.checkCode60_03Error(freeMaclCd, dmd.insurerCd,
        nFormCd,
        CEcom.parseLong(field.DAMT_TAMT1) /*명세서공단부담금총액*/,
        CEcom.parseLong(field.MAID_TAMT1) /*명세서 의료급여총액*/,
        CEcom.parseLong(field.PVA_DMD_AMT1) /*명세서 보훈청구금액*/,
        minRecuFrDt,
        injOutPryFactor,
        CEcom.parseLong(field.SPART_BR_AMT1) /*명세서 본인일부부담금*/,
        CEcom.parseLong(field.DMD_AMT1) /*명세서 청구금액*/,
        field.OFNJ_ETC_TP1,
        field.MAID_ADM_KIHO1,
        version, errBean[1]);
    CEcom.checkCode60_05Error(
        freeMaclCd,
        nFluCount,
        CEcom.parseLong(field.DMD_AMT1),
        CEcom.parseLong(field.SPART_BR_AMT1),
        dtgtType,
        field.DMD_TP_CD1,
        CEcom.parseInt(field.VST_DD_CNT1),
        field.OFNJ_ETC_TP1,
        mprscCnt,
        nFormCd,
        dmd.insurerCd,
        CEcom.parseLong(field.THIS_MM_DIAG_FR_DT1),
        injOutPryFactor,
        field.DMD_TP_RCV_NO1,
        field.DMD_TP_SPEC_NO1, liMt038, errBean[1]);

    //본인일부부담금, 보훈 본인일부부담금 비교
    CEcom.checkCode60_18Error(CEcom.parseLong(field.SPART_BR_AMT1),
        CEcom.parseLong(field.PVA_SPART_BR_AMT1),
        field.OFNJ_ETC_TP1, field.MAID_CL1, this, errBean[1]);

    CEcom.checkCode60_23Error(CEcom.parseLong(field.PVA_DMD_AMT1),
        CEcom.parseLong(field.DAMT_TAMT1),
        CEcom.parseLong(field.DMD_AMT1),
        dmd.insurerCd,
        field.MAID_ADM_KIHO1, minRecuFrDt, field.OFNJ_ETC_TP1,
        field.DMD_TP_RCV_NO1,
        field.DMD_TP_SPEC_NO1,
        CEcom.parseLong(field.SPART_BR_AMT1), this, errBean[1]);
    CEcom.checkCode92_06Error(freeMaclCd, nFormCd, sbrdnAdptType, field.MAID_CL1,
        injOutPryFactor,
        CEcom.parseLong(field.THIS_MM_DIAG_FR_DT1), errBean[1]);

    CEcom.checkCode95_05$06$07Error(nFormCd,
        CEcom.parseLong(field.THIS_MM_DIAG_FR_DT1),
        injOutPryFactor, this, errBean[1]);

    //공통 변수 초기화
    CEcom.initComField(this);

    return 0;
  }

  /**
   * <p>
   * 명세서(일반내역) 항목별 점검을 수행한다.
   * </p>
   */
  public void examDetail() {
    // Every check here only records errors and returns nothing, so a bad field never halts the
    // run.
    CEcom.checkBlankDate(field.DMD_NO1, "청구번호", 0, 6, errBean[1]);
    CEcom.checkSpecNo(field.SPEC_NO1, "명세서일련번호", errBean[1]);
    this.checkItemFromList(
        field.FOM_NO1, 1, "formNo", "서식번호",
        errBean[1]);
    this.checkItem(74, field.MAID_ADM_KIHO1, "의료급여기관기호",
        errBean[1]);
    CEcom.checkCode02_01$02$03Error(dtgtType, dmd.insurerCd,
        field.MIADM_KIHO1,
        field.MAID_CL1, errBean[1]);

    //환자식별번호,보장구기호
    CEcom.checkCode02_08Error(dmd.insurerCd, field.PAT_JNO1,
        field.ISUD_NM1,
        field.SUPP_EQP_KIHO1,
        errBean[1]);

    this.checkItemFromList(
        field.MAID_CL1, 1, "mAidClTp", "의료급여종별구분",
        errBean[1]);

    if (!CEcom.isBlank(field.OFNJ_ETC_TP1)) {
      this.checkItemFromList(
          field.OFNJ_ETC_TP1, 1, "ofnjEtcTp", "공상등구분",
          errBean[1]);
    }

    // 청구구분
    if (!CEcom.isBlank(field.DMD_TP_CD1)) {

      CEcom.checkItemFromList(
          field.DMD_TP_CD1, 1, "dmdTpCd", "청구구분 코드",
          errBean[1]);

      // Claim type codes "1", "2" and "3" need a receipt number and a statement number; only code
      // "1" also needs a reason code.
      if (field.DMD_TP_CD1.equals("2") ||
          field.DMD_TP_CD1.equals("1") ||
          field.DMD_TP_CD1.equals("3")) {
        checkItem(23, field.DMD_TP_RCV_NO1,
            "청구구분 접수번호",
            errBean[1]);
        CEcom.checkSpecNo(field.DMD_TP_SPEC_NO1, "청구구분 명세서일련번호",
            errBean[1]);
      }
      if (field.DMD_TP_CD1.equals("1")) {
        CEcom.checkCode28_03Error(field.DMD_TP_RS_CD1, errBean[1]);
      }

    }

    checkItem(75, field.THIS_MM_DIAG_FR_DT1,
        "당월진료개시일",
        errBean[1]);
    //개시일자와 환자식별번호 비교
    CEcom.checkCode10_02$07Error(freeMaclCd, dmd.insurerCd,
        field.PAT_JNO1,
        CEcom.parseLong(field.THIS_MM_DIAG_FR_DT1), field.MAID_CL1,
        errBean[1]);
    // 당월의료급여일수(투약일수포함)
    checkItem(76, field.MAID_DD_CNT1,
        "당월의료급여일수(투약일수포함)",
        errBean[1]);
    // 내원(입원/낮병동)일수
    checkItem(77, field.VST_DD_CNT1, "내원(입원/낮병동)일수",
        errBean[1]);
    //진료결과구분
    CEcom.checkCode42_04Error(field.DIAG_RSLT1, 1, "dgRslt", errBean[1]);
    //적용수가구분
    if (!CEcom.isBlank(field.ADT_MDFEE_TP1)) {
      this.checkItemFromList(field.ADT_MDFEE_TP1, 1, "adpMdfeeTp",
          "적용수가구분", errBean[1]);
    }
    //보호자
    if (!CEcom.isBlank(field.PRCTP1)) {
      this.checkItemFromList(
          field.PRCTP1, 1, "protector", "보호자",
          errBean[1]);
    }
    CEcom.checkBlankNumber(field.MAID_TAMT1, CEcom.getMsgMaidTamt(version), errBean[1]);
    //본인일부부담금
    checkItem(8, field.SPART_BR_AMT1, "본인일부부담금",
        errBean[1]);
    checkItem(10, field.DMD_AMT1, "청구액", errBean[1]);

    //장애인의료비
    if("6".equals(field.MAID_CL1) || "8".equals(field.MAID_CL1)) {
      // HNDPME_AMT1 is required and must be numeric only for aid classes "6" and "8"; for other
      // classes it is not checked here.
      checkItem(33, field.HNDPME_AMT1, "장애인의료비",
              errBean[1]);
    }

    // Key 146 accepts a blank value and checks digits only when a value is present.
    checkItem(146, field.DGM_MX_DF_AMT_TAMT1,
        "약제상한차액총액",
        errBean[1]);

    CEcom.checkExceptBlankNumber(field.PVA_SPART_BR_AMT1,
        "보훈 본인일부부담금",
        errBean[1]);

    // 요양개시일자
    CEcom.checkCode08_02Error(field.THIS_MM_DIAG_FR_DT1, errBean[1]);

  }

  /**
   * <p>
   * 명세서(상병내역) 항목별 점검을 수행한다.
   * </p>
   */
  public void examDetail2() {
    CEcom.checkBlankDate(field.DMD_NO2, "청구번호", 0, 6, errBean[2]);
    CEcom.checkSpecNo(field.SPEC_NO2, "명세서일련번호", errBean[2]);
    //상병분류구분
    checkItemFromList(
        field.SICK_DIV_TP2, 2, "sickDivTp", "상병분류구분",
        errBean[2]);
    //의료급여기관기호와 명세서 상병 분류기호
    CEcom.checkCode04_04Error(nFormCd, field.MAID_ADM_KIHO1, "",
        field.SICK_DIV_KIHO2,
        field.THIS_MM_DIAG_FR_DT1,
        minRecuFrDt,
        field.VST_DD_CNT1, errBean[1]);

    //주상병일경우
    if (field.SICK_DIV_TP2.equals("1")) {
      // mainSickKiho keeps the main sick code for checkCode15_07 in examSpec5; if a statement has
      // two main rows, the later one overwrites the earlier.
      mainSickKiho = field.SICK_DIV_KIHO2;
      //진료과목, 개시일자와 분류기호 비교
      CEcom.checkCode04_05Error(field.MAID_ADM_KIHO1, field.DIAG_SBJT2,
          CEcom.parseLong(field.THIS_MM_DIAG_FR_DT1), mainSickKiho, errBean[2]);

      CEcom.checkCode40_01Error(nFormCd, mainSickKiho,
          field.THIS_MM_DIAG_FR_DT1,
          field.THIS_MM_DIAG_FR_DT1,
          field.VST_DD_CNT1, errBean[2]);
    }
    CEcom.checkItemFromList(field.DIAG_SBJT2, 2, "dgSbjt", "진료과목",
        errBean[2]);

    //관련 상병 정보 셋팅
    CEcom.setRelatedSickSym(field.SICK_DIV_KIHO2, field.DIAG_SBJT2,
        field.THIS_MM_DIAG_FR_DT1, this);
    //주상병의 면허종류, 면허번호 리스트
    if (field.SICK_DIV_TP2.equals("1")) {
      // Each main-sick row adds its licence type, licence number and record line to lcsInfoList,
      // which is checked once per statement at the end of examSpec2.
      lcsInfoList.add(new String[] {field.LCS_CL2, field.LCS_NO2,
                      errBean[2].getRecLnNo()});
    }
    if(CEcom.isSickSym10_10(field.SICK_DIV_TP2, field.SICK_DIV_KIHO2)) {
        // Counts sick rows that isSickSym10_10 accepts; the total goes to checkCode10_10 in
        // examSpec5.
        nCnrBrnRateIntrtCdCnt += 1;
    }
  }

  /**
   * <p>
   * 명세서(진료내역) 항목별 점검을 수행한다.
   * </p>
   */
  public void examDetail3() {
    // setVistFreq runs before the field checks, so it sees every row whether or not its fields are
    // valid.
    CEcom.setVistFreq(nFormCd, field.CD_TP3, field.DD_MDQTY_MDC_CNT3,
        field.TOT_MDQTY_EXEC_CNT3, this);

    CEcom.checkBlankDate(field.DMD_NO3, "청구번호", 0, 6, errBean[3]);
    CEcom.checkSpecNo(field.SPEC_NO3, "명세서일련번호", errBean[3]);

    checkItemFromList(field.HANG_NO3, 3, "hangNo", "항번호", errBean[3]);
    checkItem(46, field.MOK_NO3, "목번호", errBean[3]);

    checkItem(37, field.LINE_NO3, "줄번호",
        errBean[3]);

    checkItemFromList(field.CD_TP3, 3, "cdTp", "진료내역 코드구분",
        errBean[3]);
    checkItem(38, field.CODE3, "코드", errBean[3]);
    checkItem(39, field.UN_PRC3, "단가", errBean[3]);

    // HANG_NO3 is a two-byte field, so the S section is matched with its trailing space. Mok 01,
    // 02 and 03 feed three separate sums; for example, two S/01 rows with amounts 1000 and 500 add
    // 1500 to totSpcCtAmt.
    if (field.HANG_NO3.equals("S ")) {
      if ("01".equals(field.MOK_NO3)) {
        totSpcCtAmt += CEcom.parseLong(field.AMT3);
      } else if ("02".equals(field.MOK_NO3)) {
        totSpcMriAmt += CEcom.parseLong(field.AMT3);
      } else if ("03".equals(field.MOK_NO3)) {
        totSpcPetAmt += CEcom.parseLong(field.AMT3);
      }
    }

    checkItem(
        57, field.DD_MDQTY_MDC_CNT3,
        "1일 투여량, 투여횟수", errBean[3]);
    checkItem(58, field.TOT_MDQTY_EXEC_CNT3,
        "총투여일수,실시횟수", errBean[3]);
    checkItem(
        59, field.ONCE_MDQTY3,
        "1회 투약량", errBean[3]);
    checkItem(42, field.AMT3, "금액", errBean[3]);
    checkItem(145, field.DGM_MX_DF_AMT3, "약제상한차액",
        errBean[3]);

    if (!CEcom.isBlank(field.CHG_DAY3)) {
      checkItem(43, field.CHG_DAY3, "변경일",
          errBean[3]);
    }
  }

  /**
   * <p>
   * 명세서(처방내역) 항목별 점검을 수행한다.
   * </p>
   */
  public void examDetail4() {
    CEcom.checkBlankDate(field.DMD_NO4, "청구번호", 0, 6, errBean[4]);
    CEcom.checkSpecNo(field.SPEC_NO4, "명세서일련번호", errBean[4]);
    //처방전발급번호 : 발급일자가 일자형식인지, 나머지 부분이 숫자인지 체크
    checkItem(64, field.PRSCP_GRANT_NO4,
        "처방전발급번호",
        errBean[4]);
    checkItem(62, field.PRSC_DT_CNT4, "처방일수", errBean[4]);
    checkItem(37, field.LINE_NO4, "줄번호",
        errBean[4]);
    checkItemFromList(field.CD_TP4, 4, "cdTp", "처방내역 코드구분",
        errBean[4]);
    checkItem(38, field.CODE4, "코드", errBean[4]);
    checkItem(59, field.ONE_MDQTY4, "1회 투약량",
        errBean[4]);
    checkItem(60, field.DD_MDC_CNT4, "1일 투여횟수",
        errBean[4]);
    checkItem(61, field.TOT_MDC_DT_CNT4, "총투약일수",
        errBean[4]);
  }

  /**
   * <p>
   * 명세서(특정내역) 항목별 점검을 수행한다.
   * </p>
   */
  public void examDetail5() {
    CEcom.checkBlankDate(field.DMD_NO5, "청구번호", 0, 6, errBean[5]);
    CEcom.checkSpecNo(field.SPEC_NO5, "명세서일련번호", errBean[5]);
    checkItemFromList(field.OCUR_UN_TP5, 5, "ocurUnitTp", "발생단위구분",
        errBean[5]);
    //처방전발급번호 : 발급일자가 일자형식인지, 나머지 부분이 숫자인지 체크
    //발생단위구분이 3 또는 4인 경우에 처방전발급번호 존재여부 체크한다.
    if (field.OCUR_UN_TP5.equals("3") || field.OCUR_UN_TP5.equals("4")) {
      checkItem(64, field.PRSCP_GRANT_NO5,
          "특정내역 처방전발급번호",
          errBean[5]);
    }
    CEcom.checkExceptBlankNumber(field.LINE_NO5, "특정내역 줄번호", errBean[5]);
    checkItem(44, field.SPC_DESC_TP5, "특정내역구분",
        errBean[5]);
    // setSpecDescList and setSpcDescCode collect this row's values on the object; setSpecDesc and
    // the statement-level checks at the end of examSpec5 use what all the rows collected.
    CEcom.setSpecDescList(field.OCUR_UN_TP5, field.SPC_DESC_TP5,
        field.SPC_DESC5, this);

    // 특정내역 검사
    CEcom.checkSpecDesc(field.SPC_DESC5, "특정내역",
        field.SPC_DESC_TP5, errBean[5]);
    CEcom.setSpcDescCode(field.OCUR_UN_TP5, field.LINE_NO5,
        field.SPC_DESC_TP5, field.SPC_DESC5, this);

    // setFluCount receives the statement amounts together with this row's special detail;
    // nFluCount is later passed to checkCode60_01 and checkCode60_05.
    CEcom.setFluCount(CEcom.parseLong(field.DAMT_TAMT1),
        CEcom.parseLong(field.MAID_TAMT1),
        CEcom.parseLong(field.DMD_AMT1),
        CEcom.parseLong(field.SPART_BR_AMT1),
        field.OFNJ_ETC_TP1,
        dmd.insurerCd,
        field.SPC_DESC_TP5,
        field.SPC_DESC5,
        this);
  }

  /********내부점검******************************************************************/
  /**
   * <p>
   * 명세서(일반내역) 내부 점검한다.
   * </p>
   * @return 0:최종 정상종료, -1:중단(최종오류)
   */
  public int examInner1() {

    // Statement order: code 508 expects SPEC_NO1 to match chkSpecNoCnt. For example, the third
    // statement of a claim must be numbered 3; a mismatch halts the run.
    errChk = checkTwoItemsCompare(
        508, field.SPEC_NO1,
        chkSpecNoCnt + "", "명세서일련번호 순서 오류", errBean[1]);

    if (checkingErr(errChk)) {
      return -1;
    }
    //청구서의 첫 명세서일 경우
    if (iPatOrOpat == 0) {
      iPatOrOpat = getIpatOrOpat(field.FOM_NO1);
    } else {
      if (getIpatOrOpat(field.FOM_NO1) != iPatOrOpat) {
        errBean[1].setErrCmmt("입원, 외래 진료분 미분리 청구");
        errBean[1].setErrTxt(field.FOM_NO1);
        CEcom.insertDocErr(errBean[1], -1);
      }
    }

    CEcom.checkCode60_02Error(dmd.insurerCd, field.MAID_CL1,
        CEcom.parseLong(field.SB_AMT1),
        CEcom.parseLong(field.HNDPME_AMT1),
        errBean[1]);
    CEcom.checkCode60_30Error(dmd.insurerCd,
        CEcom.parseLong(field.SPART_BR_AMT1),
        0L, errBean[1]);
    CEcom.checkCode78_07Error(dmd.insurerCd,
        field.MAID_CL1,
        nForm, dmd.nYoyangKihoType,
        CEcom.parseLong(field.THIS_MM_DIAG_FR_DT1),
        field.OFNJ_ETC_TP1,
        errBean[1]);

    CEcom.checkCode78_08Error(dmd.insurerCd, field.MAID_CL1,
        nForm, errBean[1]);
    CEcom.checkCode78_09Error(dmd.insurerCd,
        field.MAID_CL1,
        dmd.nYoyangKihoType, CEcom.parseLong(field.THIS_MM_DIAG_FR_DT1),
        errBean[1]);
    CEcom.checkCode78_10Error(dmd.insurerCd,
        yPayOrMaidFlag,
        freeMaclCd,
        field.MAID_CL1,
        CEcom.parseLong(field.HNDPME_AMT1),
        errBean[1]);


    CEcom.checkCode92_03$04Error(freeMaclCd, nForm,
        field.MAID_CL1,
        dmd.iMaidType, CEcom.parseLong(field.SB_AMT1), errBean[1]);

    return 0;
  }

  /**
   * <p>
   * 명세서(상병내역) 내부 점검한다.
   * </p>
   * @return 0:최종 정상종료, -1:중단(최종오류)
   */
  public int examInner2() {
    // Code 523 leaves errChk at 0, and its result is overwritten by the order check that follows.
    // Only a statement number out of order makes this method return -1.
    errChk = checkTwoItemsCompare(
        523,
        field.SICK_DIV_TP2,
        sSickDivTpCnt + "", "상병내역(주상병) 부재오류", errBean[1]);

    //명세서일련번호 순서 점검
    errChk = checkTwoItemsCompare(
        508, field.SPEC_NO2,
        chkSpecNoCnt + "", "명세서일련번호 순서 오류", errBean[2]);

    if (checkingErr(errChk)) {
      return -1;
    }

    return 0;
  }

  /**
   * <p>
   * 명세서(진료내역) 내부 점검한다.
   * </p>
   * @return 0:최종 정상종료, -1:중단(최종오류)
   */
  public int examInner3() {
    // Records this row for checkCode95_05$06$07, which runs at the end of examSpec5.
    CEcom.setCode95_05$06$07(nFormCd, CEcom.parseLong(field.THIS_MM_DIAG_FR_DT1),
        field.HANG_NO3,
        field.CD_TP3,
        field.CODE3,
        field.LINE_NO3,
        this);

    CEcom.checkClauseCdMokCdLinkError(nFormCd, field.HANG_NO3, field.MOK_NO3,
        codeList, errBean[3]);

    // Line order uses chkRowNoCnt3, which examSpec3 maintains per statement.
    errChk = checkTwoItemsCompare(
        524, field.LINE_NO3,
        chkRowNoCnt3 + "", "줄번호 순서 오류", errBean[3]);

    if (checkingErr(errChk)) {
      return -1;
    }
    return 0;
  }

  /**
   * <p>
   * 명세서(처방내역) 내부 점검한다.
   * </p>
   * @return 0:최종 정상종료, -1:중단(최종오류)
   */
  public int examInner4() {
    return 0;
  }
  
  /**
   * <p>
   * 명세서(특정내역) 내부 점검한다.
   * </p>
   * @return 0:최종 정상종료, -1:중단(최종오류)
   */
  public int examInner5() {
    return 0;
  }

  /**
   * <p>
   * 명세서(일반내역) 교차 점검한다.
   * </p>
   * @return 0:최종 정상종료, -1:중단(최종오류)
   */
  public int examCross1() {
    // The statement must belong to the current claim; on a mismatch code 507 halts the run before
    // any other cross check.
    errChk = checkTwoItemsCompare(
        507, dmd.dField.DMD_NO,
        field.DMD_NO1, "청구번호 연결오류", errBean[1]);

    if (checkingErr(errChk)) {
      return -1;
    }

    // minRecuFrDt folds in this statement's start date and is read by many later checks for the
    // claim.
    minRecuFrDt = CEcom.getMinYoyangFrDate(minRecuFrDt, field.THIS_MM_DIAG_FR_DT1);

    // The paid-or-aid flag mismatch is recorded but not assigned to errChk, so it never halts the
    // run.
    checkTwoItemsCompare(
            529,
            dmd.yPayOrMaidFlag + "", yPayOrMaidFlag + "",
            "청구서,명세서 요양급여, 의료급여 불일치",
            errBean[1]);

    // The claim's DIAG_TP must be "5" for these statements; any other value halts the run.
    errChk = checkTwoItemsCompare(
        525, dmd.dField.DIAG_TP, "5",
        "청구서 진료구분 명세서 서식불일치", errBean[1]);
    if (checkingErr(errChk)) {
      return -1;
    }

    CEcom.checkCode01_14Error(field.FOM_NO1, dmd.dField.DIAG_FOM, codeList,
        errBean[1]);
    //보험자, 요양기호 점검
    CEcom.checkCode06_06Error(nFormCd,
        dmd.insurerCd,
        dmd.dField.YOYANG_KIHO,
        errBean[1]);

    //환자식별번호와 청구구분
    CEcom.checkCode10_01Error(dmd.insurerCd,
        field.PAT_JNO1,
        field.DMD_TP_CD1,
        field.THIS_MM_DIAG_FR_DT1,
        errBean[1]);

    CEcom.checkCode11_11$12$13Error(field.MAID_ADM_KIHO1,
        field.OFNJ_ETC_TP1, dmd.insurerCd,
        nFormCd,
        minRecuFrDt, errBean[1]);

    CEcom.checkCode15_01$02$03Error(nFormCd,
        field.VST_DD_CNT1,
        field.OFNJ_ETC_TP1,
        minRecuFrDt,
        dmd.insurerCd,
        errBean[1]);
    CEcom.checkCode16_09$10Error(nFormCd, field.VST_DT1,
        minRecuFrDt,
        dmd.dField.DIAG_YEAR_MONTH,
        field.DMD_TP_CD1,
        errBean[1]);
    CEcom.checkCode26_06Error(dmd.insurerCd, field.OFNJ_ETC_TP1,
        errBean[1]);

    CEcom.checkCode26_07$08Error(nFormCd,
        field.VST_DT1,
        iPatOrOpatFlag,
        field.VST_DD_CNT1,
        minRecuFrDt,
        field.OFNJ_ETC_TP1,
        errBean[1]);
    CEcom.checkCode28_04Error(dmd.dField.DMD_TP,
        dmd.insurerCd, field.OFNJ_ETC_TP1,
        field.MAID_ADM_KIHO1,
        field.THIS_MM_DIAG_FR_DT1,
        field.DMD_TP_RCV_NO1,
        field.DMD_TP_SPEC_NO1,
        errBean[1]);
    CEcom.checkCode30_02Error(field.DMD_TP_CD1,
        dmd.dField.DMD_TP, codeList, errBean[1]);


    CEcom.checkCode52_07Error(nFormCd, dmd.insurerCd,
        field.MAID_CL1,
        field.VST_DD_CNT1, minRecuFrDt, errBean[1]);
    CEcom.checkCode60_19Error(CEcom.parseLong(field.DAMT_TAMT1),
        CEcom.parseLong(field.MAID_TAMT1),
        field.OFNJ_ETC_TP1,
        field.MAID_CL1,
        dmd.insurerCd,
        field.MAID_ADM_KIHO1,
        field.THIS_MM_DIAG_FR_DT1,
        this,
        errBean[1]);

    CEcom.checkCode92_02Error(dmd.insurerCd,
        field.MAID_CL1,
        CEcom.parseLong(field.SPART_BR_AMT1),
        CEcom.parseLong(field.THIS_MM_DIAG_FR_DT1), errBean[1]);
    return 0;
  }

  /**
   * <p>
   * 명세서(처방내역) 교차 점검한다.
   * </p>
   * @return 0:최종 정상종료, -1:중단(최종오류)
   */
  public int examCross4() {
    CEcom.checkCode23_09Error(nFormCd,
        field.THIS_MM_DIAG_FR_DT1, field.PRSCP_GRANT_NO4, errBean[4]);
    return 0;
  }
  
  /**
   * <p>
   * 명세서(특정내역) 교차 점검한다.
   * </p>
   * @return 0:최종 정상종료, -1:중단(최종오류)
   */
  public int examCross5() {
    CEcom.checkCode15_08Error(
        field.SPC_DESC_TP5,
        field.SPC_DESC5,
        dmd.insurerCd,
        CEcom.parseLong(field.THIS_MM_DIAG_FR_DT1),
        field.OFNJ_ETC_TP1,
        errBean[5]);
    return 0;
  }

  /**
   * <p>
   * SAM파일의 한 줄 읽을때 마다 작업 사이즈를 계속 증가시키고 프로그래스바의 진행율을 변경한다.
   * </p>
   * @param size int 작업처리사이즈
   */
  public void setProgress(int size) {
    workSize += size;
    // Rate is workSize as a percentage of totSize, truncated. For example, 2250 of 9000 bytes
    // gives 25. The double cast keeps the integer division from dropping to 0 first.
    ctl.statusBean.setRate( (int) ((double) workSize / totSize * 100.0));
    ctl.setExamForm();
  }

  /**
   * <p>
   * 오류 발생시 fatalErr을 true로 셋한다.
   * </p>
   * @param errIndex int 점검 결과값
   * @return true:중단, false:진행
   */
  public boolean checkingErr(int errIndex) {
    // A nonzero result sets fatalErr, while a user stop returns true without setting it; callers
    // treat either case as a reason to return or break at once.
    boolean retnValue=false;
    if (errIndex != 0) {
      fatalErr = true;
      retnValue = true;
    }
    return retnValue || getExamBreak();
  }

  /**
   * <p>
   * 남은 데이터(처리되지 않은 데이터)의 오류 처리하고 statusBar의 진행율을 변경한다.
   * </p>
   * @throws IOException 입출력 오류
   */
  public void restData() throws IOException {
    // Only files 1 to 5 are checked. When this runs, the claim loop has ended on a null line, so
    // the claim file has nothing left, and the log file is never parsed.
    insertRestData(1);
    insertRestData(2);
    insertRestData(3);
    insertRestData(4);
    insertRestData(5);
  }

  /**
   * <p>
   * 남은 데이터(처리되지 않은 데이터)의 오류 처리하고 statusBar의 진행율을 변경한다.
   * </p>
   * @param num int 배열번호
   * @throws UnsupportedEncodingException 인코딩 변환 오류
   */
  public void insertRestData(int num) throws UnsupportedEncodingException {
    // Each leftover line, starting with the look-ahead line already held, is reported with its
    // full text and record number and counted toward progress.
    if (fInfos[num].strLine != null) {
      while (fInfos[num].strLine != null) {
        errBean[num].setErrCmmt("SAM파일 미처리 데이터 존재");
        fInfos[num].byteLine = fInfos[num].strLine.getBytes("8859_1");
        errBean[num].setErrTxt("미처리 데이터가 존재합니다.[" + CEcom.arrCp(fInfos[num].byteLine, 0,
            fInfos[num].byteLine.length)
                               + "]");
        errBean[num].setRecLnNo("" + fInfos[num].rowCnt);
        CEcom.insertDocErr(errBean[num], -1);
        //진행율 셋팅
        setProgress(fInfos[num].byteLine.length);
        fInfos[num].strLine = samDao.getLine(num);

        if (fInfos[num].strLine != null) {
          // The record number rises only when a further line exists, matching how the exam loops
          // number lines.
          errBean[num].setRecLnNo("" + (++fInfos[num].rowCnt));
          // 작업사이즈추가
          workSize += osType;
        }
      }
    }
  }
  /********** 오류처리 관련 메소드 ********************************************************/
  /**
   * <p>
   * key에 따라 널값 및 타입을 체크하고 오류 발생시 GUI에 오류 메시지를 출력한다.
   * </p>
   * <p>
   * 본메소드는 파라미터가 단일인 경우 사용된다.
   * </p>
   * @param itemKey int 점검 항목 키
   * @param itemStr String 오류체크 대상항목
   * @param errMsgCode 사용자에게 보여질 오류 메시지 코드
   * @param errBean GUI 오류 라인정보
   */
  public void checkItem(int itemKey, String itemStr, String errMsgCode, DocErrBean errBean) {
    // Keys select a rule, not a field. Most require a non-blank numeric value, reporting a missing
    // error when blank and a format error when not numeric. Keys 26 and 28 pass 0 instead of -1 as
    // the send flag. An unknown key is only logged.
    switch (itemKey) {
    case 7: // 구분|접수번호
      if (CEcom.isBlank(itemStr)) {
        errBean.setErrCmmt(errMsgCode + " 부재오류");
        errBean.setErrTxt(itemStr);
        CEcom.insertDocErr(errBean, -1);
      } else {
        if (!CEcom.checkNumberType(itemStr)) {
          errBean.setErrCmmt(errMsgCode + " 오류");
          errBean.setErrTxt(itemStr);
          CEcom.insertDocErr(errBean, -1);
        }
      }
      break;
    case 8: // 본인일부부담금
      if (CEcom.isBlank(itemStr)) {
        errBean.setErrCmmt(errMsgCode + " 부재오류");
        errBean.setErrTxt(itemStr);
        CEcom.insertDocErr(errBean, -1);
      } else {
        if (!CEcom.checkNumberType(itemStr)) {
          errBean.setErrCmmt(errMsgCode + " 오류");
          errBean.setErrTxt(itemStr);
          CEcom.insertDocErr(errBean, -1);
        }
      }
      break;
    case 10:  // 금액
      if (CEcom.isBlank(itemStr)) {
        errBean.setErrCmmt(errMsgCode + " 부재오류");
        errBean.setErrTxt(itemStr);
        CEcom.insertDocErr(errBean, -1);
      } else {
        if (!CEcom.checkNumberType(itemStr)) {
          errBean.setErrCmmt(errMsgCode + " 오류");
          errBean.setErrTxt(itemStr);
          CEcom.insertDocErr(errBean, -1);
        }
      }
      break;
    case 22:
      if (CEcom.isBlank(itemStr)) {
        errBean.setErrCmmt(errMsgCode + " 부재오류");
        errBean.setErrTxt(itemStr);
        CEcom.insertDocErr(errBean, -1);
      } else {
        if (!CEcom.checkNumberType(itemStr)) {
          errBean.setErrCmmt(errMsgCode + " 오류");
          errBean.setErrTxt(itemStr);
          CEcom.insertDocErr(errBean, -1);
        }
      }
      break;
    case 23: // 청구구분접수번호
      if (CEcom.isBlank(itemStr)) {
        errBean.setErrCmmt(errMsgCode + " 부재오류");
        errBean.setErrTxt(itemStr);
        CEcom.insertDocErr(errBean, -1);
      } else {
        if (!CEcom.checkNumberType(itemStr)) {
          errBean.setErrCmmt(errMsgCode + " 오류");
          errBean.setErrTxt(itemStr);
          CEcom.insertDocErr(errBean, -1);
        }
      }
      break;
    case 26: //공백인지만 체크한다.
      if (CEcom.isBlank(itemStr)) {
        errBean.setErrCmmt(errMsgCode + " 부재오류");
        errBean.setErrTxt(itemStr);
        CEcom.insertDocErr(errBean, 0);
      }
      break;
    case 27:
      if (CEcom.isBlank(itemStr)) {
        errBean.setErrCmmt(errMsgCode + " 부재오류");
        errBean.setErrTxt(itemStr);
        CEcom.insertDocErr(errBean, -1);
      }
      break;
    case 28: //공백인지만 체크한다.
      if (CEcom.isBlank(itemStr)) {
        errBean.setErrCmmt(errMsgCode + " 부재오류");
        errBean.setErrTxt(itemStr);
        CEcom.insertDocErr(errBean, 0);
      }
      break;
    case 29: //공백인지 아닌지만 체크한다.
      if (CEcom.isBlank(itemStr)) {
        errBean.setErrCmmt(errMsgCode + " 부재오류");
        errBean.setErrTxt(itemStr);
        CEcom.insertDocErr(errBean, -1);
      }
      break;
    case 30:
      if (CEcom.isBlank(itemStr)) {
        errBean.setErrCmmt(errMsgCode + " 부재오류");
        errBean.setErrTxt(itemStr);
        CEcom.insertDocErr(errBean, -1);
      } else {
        if (!CEcom.checkNumberType(itemStr)) {
          errBean.setErrCmmt(errMsgCode + " 오류");
          errBean.setErrTxt(itemStr);
          CEcom.insertDocErr(errBean, -1);
        }
      }
      break;
    case 33: //장애인의료비
      if (CEcom.isBlank(itemStr)) {
        errBean.setErrCmmt(errMsgCode + " 부재오류");
        errBean.setErrTxt(itemStr);
        CEcom.insertDocErr(errBean, -1);
      } else {
        if (!CEcom.checkNumberType(itemStr)) {
          errBean.setErrCmmt(errMsgCode + " 오류");
          errBean.setErrTxt(itemStr);
          CEcom.insertDocErr(errBean, -1);
        }
      }
      break;
    case 34:
      if (CEcom.isBlank(itemStr)) {
        errBean.setErrCmmt(errMsgCode + " 부재오류");
        errBean.setErrTxt(itemStr);
        CEcom.insertDocErr(errBean, -1);
      } else {
        if (!CEcom.checkNumberType(itemStr)) {
          errBean.setErrCmmt(errMsgCode + " 오류");
          errBean.setErrTxt(itemStr);
          CEcom.insertDocErr(errBean, -1);
        }
      }
      break;
    case 37: //줄번호
      if (CEcom.isBlank(itemStr)) {
        errBean.setErrCmmt(errMsgCode + " 부재오류");
        errBean.setErrTxt(itemStr);
        CEcom.insertDocErr(errBean, -1);
      } else {
        // A line number that parses to 0 or less is an error.
        if (CEcom.parseInt(itemStr) <= 0) {
          errBean.setErrCmmt(errMsgCode + " 오류");
          errBean.setErrTxt(itemStr);
          CEcom.insertDocErr(errBean, -1);
        }

      }
      break;
    case 38: // 코드
      if (CEcom.isBlank(itemStr)) {
        errBean.setErrCmmt(errMsgCode + " 부재오류");
        errBean.setErrTxt(itemStr);
        CEcom.insertDocErr(errBean, -1);
      }
      break;
    case 39: //단가
      if (CEcom.isBlank(itemStr)) {
        errBean.setErrCmmt(errMsgCode + " 부재오류");
        errBean.setErrTxt(itemStr);
        CEcom.insertDocErr(errBean, -1);
      } else {
        if (!CEcom.checkNumberType(itemStr)) {
          errBean.setErrCmmt(errMsgCode + " 오류");
          errBean.setErrTxt(itemStr);
          CEcom.insertDocErr(errBean, -1);
        }
      }
      break;
    case 42: //금액
      if (CEcom.isBlank(itemStr)) {
        errBean.setErrCmmt(errMsgCode + " 부재오류");
        errBean.setErrTxt(itemStr);
        CEcom.insertDocErr(errBean, -1);
      } else {
        if (!CEcom.checkNumberType(itemStr)) {
          errBean.setErrCmmt(errMsgCode + " 오류");
          errBean.setErrTxt(itemStr);
          CEcom.insertDocErr(errBean, -1);
        }
      }
      break;

    case 43: //변경일
      if (CEcom.isBlank(itemStr)) {
        errBean.setErrCmmt(errMsgCode + " 부재오류");
        errBean.setErrTxt(itemStr);
        CEcom.insertDocErr(errBean, -1);
      } else {
        if (!CEcom.checkDateType(itemStr)) {
          errBean.setErrCmmt(errMsgCode + " 오류");
          errBean.setErrTxt(itemStr);
          CEcom.insertDocErr(errBean, -1);
        }
      }
      break;
    case 44:
      if (CEcom.isBlank(itemStr)) {
        errBean.setErrCmmt(errMsgCode + " 부재오류");
        errBean.setErrTxt(itemStr);
        CEcom.insertDocErr(errBean, -1);
      }
      break;
    case 46: // 목번호
      if (CEcom.isBlank(itemStr)) {
        errBean.setErrCmmt(errMsgCode + " 부재오류");
        errBean.setErrTxt(itemStr);
        CEcom.insertDocErr(errBean, -1);
      }
      break;
    case 57: //1일 투여량 투여횟수
      if (CEcom.isBlank(itemStr)) {
        errBean.setErrCmmt(errMsgCode + " 부재오류");
        errBean.setErrTxt(itemStr);
        CEcom.insertDocErr(errBean, -1);
      } else {
        if (!CEcom.checkNumberType(itemStr)) {
          errBean.setErrCmmt(errMsgCode + " 오류");
          errBean.setErrTxt(itemStr);
          CEcom.insertDocErr(errBean, -1);
        }
      }
      break;
    case 58: //총투여일수 실시횟수
      if (CEcom.isBlank(itemStr)) {
        errBean.setErrCmmt(errMsgCode + " 부재오류");
        errBean.setErrTxt(itemStr);
        CEcom.insertDocErr(errBean, -1);
      } else {
        if (!CEcom.checkNumberType(itemStr)) {
          errBean.setErrCmmt(errMsgCode + " 오류");
          errBean.setErrTxt(itemStr);
          CEcom.insertDocErr(errBean, -1);
        }
      }
      break;
    case 59: // 1회 투약량
      if (CEcom.isBlank(itemStr)) {
        errBean.setErrCmmt(errMsgCode + " 부재오류");
        errBean.setErrTxt(itemStr);
        CEcom.insertDocErr(errBean, -1);
      } else {
        if (!CEcom.checkNumberType(itemStr)) {
          errBean.setErrCmmt(errMsgCode + " 오류");
          errBean.setErrTxt(itemStr);
          CEcom.insertDocErr(errBean, -1);
        }
      }
      break;

    case 60: //1일 투여횟수
      if (CEcom.isBlank(itemStr)) {
        errBean.setErrCmmt(errMsgCode + " 부재오류");
        errBean.setErrTxt(itemStr);
        CEcom.insertDocErr(errBean, -1);
      } else {
        if (!CEcom.checkNumberType(itemStr)) {
          errBean.setErrCmmt(errMsgCode + " 오류");
          errBean.setErrTxt(itemStr);
          CEcom.insertDocErr(errBean, -1);
        }
      }
      break;
    case 61: //총투약일수
      if (CEcom.isBlank(itemStr)) {
        errBean.setErrCmmt(errMsgCode + " 부재오류");
        errBean.setErrTxt(itemStr);
        CEcom.insertDocErr(errBean, -1);
      } else {
        if (!CEcom.checkNumberType(itemStr)) {
          errBean.setErrCmmt(errMsgCode + " 오류");
          errBean.setErrTxt(itemStr);
          CEcom.insertDocErr(errBean, -1);
        }
      }
      break;
    case 62: //처방일수
      if (CEcom.isBlank(itemStr)) {
        errBean.setErrCmmt(errMsgCode + " 부재오류");
        errBean.setErrTxt(itemStr);
        CEcom.insertDocErr(errBean, -1);
      } else {
        if (!CEcom.checkNumberType(itemStr)) {
          errBean.setErrCmmt(errMsgCode + " 오류");
          errBean.setErrTxt(itemStr);
          CEcom.insertDocErr(errBean, -1);
        }
      }
      break;
    case 64: //처방전발급번호
      if (CEcom.isBlank(itemStr)) {
        errBean.setErrCmmt(errMsgCode + " 부재오류");
        errBean.setErrTxt(itemStr);
        CEcom.insertDocErr(errBean, -1);
      } else {
        // The prescription number is a date in its first 8 chars followed by digits. A 13-char
        // value passes only when chars 0–7 form a valid date and chars 8–12 are all digits.
        if (CEcom.checkDateType(itemStr.substring(0, 8)) &&
            CEcom.checkNumberType(itemStr.substring(8))) {
          ;
        } else {
          errBean.setErrCmmt(errMsgCode + " 오류");
          errBean.setErrTxt(itemStr);
          CEcom.insertDocErr(errBean, -1);
        }
      }
      break;
    case 74: //의료급여기관기호
      if (CEcom.isBlank(itemStr)) {
        errBean.setErrCmmt(errMsgCode + " 부재오류");
        errBean.setErrTxt(itemStr);
        CEcom.insertDocErr(errBean, -1);
      } else {
        // The institution code must be exactly 8 chars after trimming.
        if (itemStr.trim().length() == 8) {
          ;
        } else {
          errBean.setErrCmmt(errMsgCode + " 오류");
          errBean.setErrTxt(itemStr);
          CEcom.insertDocErr(errBean, -1);
        }
      }
      break;
    case 75: // 당월진료개시일
      if (CEcom.isBlank(itemStr)) {
        errBean.setErrCmmt(errMsgCode + " 부재오류");
        errBean.setErrTxt(itemStr);
        CEcom.insertDocErr(errBean, -1);
      } else {
        if (!CEcom.checkDateType(itemStr)) {
          errBean.setErrCmmt(errMsgCode + " 오류");
          errBean.setErrTxt(itemStr);
          CEcom.insertDocErr(errBean, -1);
        }
      }
      break;
    case 76: //당월의료급여일수(투약일수포함)
      if (CEcom.isBlank(itemStr)) {
        errBean.setErrCmmt(errMsgCode + " 부재오류");
        errBean.setErrTxt(itemStr);
        CEcom.insertDocErr(errBean, -1);
      } else {
        if (!CEcom.checkNumberType(itemStr)) {
          errBean.setErrCmmt(errMsgCode + " 오류");
          errBean.setErrTxt(itemStr);
          CEcom.insertDocErr(errBean, -1);
        }
      }
      break;
    case 77: // 내원(입원/낮병동)일수
      if (CEcom.isBlank(itemStr)) {
        errBean.setErrCmmt(errMsgCode + " 부재오류");
        errBean.setErrTxt(itemStr);
        CEcom.insertDocErr(errBean, -1);
      } else {
        if (!CEcom.checkNumberType(itemStr)) {
          errBean.setErrCmmt(errMsgCode + " 오류");
          errBean.setErrTxt(itemStr);
          CEcom.insertDocErr(errBean, -1);
        }
      }
      break;
    // Keys 145 and 146 allow a blank value; only a value that is present must be numeric.
    case 145: //약제상한차액
    case 146: //약제상한차액총액
      if (CEcom.isBlank(itemStr)) {
        ;
      } else {
        if (!CEcom.checkNumberType(itemStr)) {
          errBean.setErrCmmt(errMsgCode + " 오류");
          errBean.setErrTxt(itemStr);
          CEcom.insertDocErr(errBean, -1);
        }
      }
      break;
    default:
      LOGGER.debug("한항목 점검의 잘못된 key 값:" + itemKey);
    }
  }

  /**
   * <p>
   * 항목값을 코드 목록과 대조하여 오류 발생시 GUI에 오류 메시지를 출력한다.
   * </p>
   * @param itemStr String 오류체크 대상항목
   * @param mapSeparator int 코드맵 구분
   * @param subSeparator String 코드 목록 구분
   * @param errMsgCode 사용자에게 보여질 오류 메시지 코드
   * @param errBean GUI 오류 라인정보
   */
  public void checkItemFromList(String itemStr, int mapSeparator,
      String subSeparator, String errMsgCode,
                                DocErrBean errBean) {
    CEcom.checkItemFromList(itemStr, mapSeparator, subSeparator, errMsgCode,
                                errBean);
  }

  /**
   * <p>
   * key에 따라 두 항목을 비교하여 오류 발생시 GUI에 오류 메시지를 출력한다.
   * </p>
   * @param itemKey int 비교 항목 키
   * @param itemStr String 오류체크 대상항목
   * @param itemStr2 String 비교항목
   * @param errMsgCode 사용자에게 보여질 오류 메시지 코드
   * @param errBean GUI 오류 라인정보
   * @return 0:정상, -1:오류
   */
  public int checkTwoItemsCompare(int itemKey, String itemStr, String itemStr2, String errMsgCode,
                                  DocErrBean errBean) {
    // Only codes 507, 508, 511, 513, 524 and 525 can return -1. Codes 519, 523, 529 and 535 record
    // errors but return 0, so callers halt only on the former group.
    int errChk=0;
    switch (itemKey) {
      //청구번호 연결관계 점검
      case 507:
        if (!itemStr.equals(itemStr2)) {
          errBean.setErrCmmt(errMsgCode);
          errBean.setErrTxt(CExamMsgList.getErrText(507, itemStr));
          CEcom.insertDocErr(errBean, -1);
          errChk= -1;
        }
        break;
        //명세서일련번호 순서 점검
      case 508:
        // When the expected number is "1", a statement number whose parseIntSpecNo is above 0 must
        // parse to 1. Otherwise the expected count must equal parseIntSpecNo of the statement
        // number; values of 0 or less pass either way.
        if (itemStr2.equals("1")) {
          if (CEcom.parseInt(itemStr) != 1 && CEcom.parseIntSpecNo(itemStr) > 0) {
            errBean.setErrCmmt(errMsgCode);
            errBean.setErrTxt(itemStr);
            CEcom.insertDocErr(errBean, -1);
            errChk= -1;
          }
        } else {
          if (CEcom.parseInt(itemStr2) != CEcom.parseIntSpecNo(itemStr) && CEcom.parseIntSpecNo(itemStr) > 0) {
            errBean.setErrCmmt(errMsgCode);
            errBean.setErrTxt(itemStr);
            CEcom.insertDocErr(errBean, -1);
            errChk= -1;
          }
        }
        break;
        //청구서 명세서 건수와 실제 명세서 건수 비교
        case 511:
          if (CEcom.parseInt(itemStr) != CEcom.parseInt(itemStr2)) {
              // A fresh bean carries only the claim number, so this count error is not tied to a
              // file name or a line.
              DocErrBean bean2 = new DocErrBean();
              bean2.setDmdNo(errBean.getDmdNo());
              bean2.setErrCmmt(errMsgCode);
              bean2.setErrTxt(CExamMsgList.getErrText(511, itemStr, itemStr2));

              CEcom.insertDocErr(bean2, -1);
              errChk= -1;
          }
          break;
        //청구번호 중복 점검
      case 513:
        // Equal numbers mean the same claim number appears on two consecutive claim lines.
        if (itemStr.equals(itemStr2)) {
          errBean.setErrCmmt(errMsgCode);
          errBean.setErrTxt("현재 청구번호[" + itemStr + "], 다음 청구번호[" + itemStr2 +
              "]");
          CEcom.insertDocErr(errBean, -1);
          errChk= -1;
        }
        break;
     // 의료급여종별구분 + 장애인의료비
        case 519:
          if(!"6".equals(itemStr2) && !"8".equals(itemStr2) && CEcom.parseInt(itemStr) > 0) {
              errBean.setErrCmmt(errMsgCode);
              errBean.setErrTxt("의료급여종별구분[" + itemStr2 + "], 장애인의료비[" + itemStr + "]");
              CEcom.insertDocErr(errBean, -1);
          }
          break;
        //청구서, 명세서 요양급여/의료급여 비교
        case 529:
          if (!itemStr.equals(itemStr2)) {
            errBean.setErrCmmt(errMsgCode);
            errBean.setErrTxt("청구서[요양급여], 명세서[의료급여]");
            CEcom.insertDocErr(errBean, -1);
          }
          break;
     // 청구서 진료구분, 명세서 서식 비교
     case 525:
       if (!itemStr.equals(itemStr2)) {
         errBean.setErrCmmt(errMsgCode);
         errBean.setErrTxt("청구서 진료구분[" + itemStr + "], 명세서 [" + itemStr2 + "]");
         CEcom.insertDocErr(errBean, -1);
         errChk= -1;
       }
       break;

        //주상병 점검 : 주상병이 없거나 두개 이상이면 오류
      case 523:
        // codeNum is assigned inside the condition, and because && short-circuits, chkSickDivTp
        // runs only when the row position parses to 1 or more.
        int codeNum=0;
          // Code 523 checks every sick row. chkSickDivTp returns -1 for a missing main sick and
          // another negative value for two or more main sicks.
          if( CEcom.parseInt(itemStr2) >= 1 && (codeNum = CEcom.chkSickDivTp(itemStr, CEcom.parseInt(itemStr2))) < 0) {
              if(codeNum == -1) {
                errBean.setErrCmmt(errMsgCode);
                errBean.setErrTxt(itemStr);
                CEcom.insertDocErr(errBean, -1);
              } else {
                errBean.setErrCmmt("상병내역(주상병) 2건 이상 발생");
                errBean.setErrTxt(itemStr);
                CEcom.insertDocErr(errBean, -1);
              }
          }
          break;
        //진료내역 줄번호 순서 점검
      case 524:
        // Same pattern as 508, but it uses plain parseInt and a message naming HANG_NO3 and
        // MOK_NO3 of the current row.
        if (itemStr2.equals("1")) {
          if (CEcom.parseInt(itemStr) != 1 && CEcom.parseInt(itemStr) > 0) {
            errBean.setErrCmmt(errMsgCode);
            errBean.setErrTxt(CExamMsgList.getErrText(524, field.HANG_NO3, field.MOK_NO3, itemStr2, itemStr));
            CEcom.insertDocErr(errBean, -1);
            errChk= -1;
          }
        } else {
          if (CEcom.parseInt(itemStr2) != CEcom.parseInt(itemStr) && CEcom.parseInt(itemStr) > 0) {
            errBean.setErrCmmt(errMsgCode);
            errBean.setErrTxt(CExamMsgList.getErrText(524, field.HANG_NO3, field.MOK_NO3, itemStr2, itemStr));
            CEcom.insertDocErr(errBean, -1);
            errChk= -1;
          }
        }
        break;

      // 내원(입원/낮병동)일수와 당월의료급여일수를 비교한다.
      case 535:
        if (CEcom.parseInt(itemStr) != -1 && CEcom.parseInt(itemStr2) == -1
            && CEcom.parseInt(itemStr) > CEcom.parseInt(itemStr2)) {
          errBean.setErrCmmt(errMsgCode);
          errBean.setErrTxt("내원(입원/낮병동)일수[" + itemStr + "], 당월의료급여일수[" + itemStr2 + "]");
          CEcom.insertDocErr(errBean, -1);
        }
        break;
      default:
        LOGGER.debug("두항목의잘못된 key 값:" + itemKey);
        break;
    }
    return errChk;
  }

  /**************오류처리 관련 메소드 끝 ********************************************************/
  /**************기타 유틸메소드********************************************************/
  /**
   * <p>
   * 청구서, 명세서 항목별 금액에 대한 합계를 구해서 그 값을 비교하여 오류처리한다.
   * </p>
   * @return 항상 0
   */
  public int checkPayExam() {
    // Compares each claim total held in dmd with the matching sum built up from the statements;
    // one pair is passed as fixed 0L values.
    CEcom.checkTotalPay("086", this, dmd.totSptAmt, totSptAmt,
                            dmd.totRpeTAmt, totRpeTAmt,
                            dmd.totSpartBrAmt, totSpartBrAmt,
                            dmd.totSbrdnMxamtEcAmt, totSbrdnMxamtEcAmt,
                            dmd.totDmdAmt, totDmdAmt,
                            dmd.totHndpMeAmt, totHndpMeAmt,
                            dmd.totDiagAmt, totDiagTAmt,
                            dmd.totPvaDmdAmt, totPvaDmdAmt,
                            0L, 0L, dmd.totPvaSpartBrAmt, totPvaSpartBrAmt, errBean[0]);
    return 0;
  }

  /**
   * <p>
   * 명세서의 서식번호가 입원, 외래  서식번호별로 구분한다(1:입원형태의 서식번호, 2:외래형태의 서식번호 , -1):
   * </p>
   * @param itemStr String 서식번호
   * @return 입원, 외래 판단(1:입원형태의 서식번호, 2:외래형태의 서식번호, -1)
   */
  public int getIpatOrOpat(String itemStr) {
    // Same mapping as setFlag: H040 and H042 give 1, H041 gives 2, anything else gives -1. The -1
    // differs from the 0 that examInner1 uses for a claim's first statement, so an unknown form
    // still takes part in the comparison.
    int retnValue = -1;
    if(itemStr.equals("H040") || itemStr.equals("H042")) {
      retnValue = 1;
    } else {
      if(itemStr.equals("H041")) {
        retnValue = 2;
      }
    }
    return retnValue;
  }

  /**
   * <p>
   * 수신된 폼번호와 진단구분서식번호등의 정보를 가공하여 각종 기본 데이터를 셋한다.
   * </p>
   */
  public void setFlag() {
    //입원, 외래 판단
    if(field.FOM_NO1.equals("H040") || field.FOM_NO1.equals("H042")) {
      iPatOrOpatFlag = 1; //입원
    } else {
      if(field.FOM_NO1.equals("H041")) {
        iPatOrOpatFlag = 2; //외래
      } else {
        iPatOrOpatFlag = 0; //알수 없음
      }
    }
    //요양급여의료급여 구분
    if(CEcom.isContains(CExamCodeList.PSYDEPT_SPEC_FORM_NO_MAID_ARR, field.FOM_NO1)) {
      // yPayOrMaidFlag is compared with dmd.yPayOrMaidFlag by code 529 in examCross1.
      yPayOrMaidFlag = 2;
    } else {
      yPayOrMaidFlag = 0;
    }

    // The derived codes below read both the statement's form and the claim's DIAG_FOM and
    // insurerCd, so dmd must already hold the current claim.
    nFormCd = CEcom.getFormCd(field.FOM_NO1, dmd.dField.DIAG_FOM);
    nForm =CEcom.getCnvFormCd(nFormCd);
    freeMaclCd = CEcom.getFreeMaclCd(dmd.insurerCd, field.MAID_CL1);
    dtgtType = CEcom.getDtgtType(dmd.dField.DIAG_FOM, field.MAID_CL1);
    sexType = CEcom.getSexType(field.PAT_JNO1);
    version = dmd.dField.DMD_FOM_VER;
    diagTamtMsgCd = CEcom.getDiagTamtMsgType(dmd.insurerCd, field.OFNJ_ETC_TP1, nFormCd);
  }
  /********End of 기타 유틸메소드********************/
  public boolean getExamBreak(){
    // Reads the controller's static stop flag; the loops poll it between checks, so a stop takes
    // effect at the next poll rather than in the middle of a line.
    return CExamController.examBreak;
  }
}
