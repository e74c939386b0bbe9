/*
 * Runs the claim-file check for the billing client. main parses launch options into a context,
 * marks a check as running, resets the singleton's per-run state and starts the environment check.
 * examChoice then picks a version-specific checker from the first line of a SAM file. For grouped
 * claim files (codes 1 and 21), each file's CExamResult is merged into one, copied onto the
 * controller's fields and passed to examResult. examResult stores the error list, then takes
 * processErr or processSuccess, which writes the request-document rows, compresses and backs up
 * files and can hand the document to SendController. Static fields such as dmdDocId,
 * examStartDate, docErrList, examFlag and examBreak hold the state shared by one run; examFlag
 * keeps a second main run from starting until examResult or examFlag() clears it.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.agent.auth.AuthToken;
import hira.ddmd.jmc.client.ApplicationBootstrap;
import hira.ddmd.jmc.client.ClientContext;
import hira.ddmd.jmc.client.dao.ClientDAOHolder;
import hira.ddmd.jmc.client.dao.SamDAO;
import hira.ddmd.jmc.client.model.dto.RequestDocument;
import hira.ddmd.jmc.client.model.dto.RequestDocumentInfo;
import hira.ddmd.jmc.client.model.dto.RequestDocumentNo;
import hira.ddmd.jmc.client.model.dto.exam.CExamResult;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;
import hira.ddmd.jmc.client.model.dto.exam.ExamStatusBean;
import hira.ddmd.jmc.client.presentation.Launcher;
import hira.ddmd.jmc.client.presentation.controller.NoticeController;
import hira.ddmd.jmc.client.presentation.controller.dmd.SendController;
import hira.ddmd.jmc.client.presentation.controller.mng.SystemInfoController;
import hira.ddmd.jmc.client.presentation.form.exam.CExamFrm;
import hira.ddmd.jmc.client.presentation.util.SgMessageHnd;
import hira.ddmd.jmc.client.util.FileUtil;
import hira.ddmd.jmc.common.DdmdException;
import hira.ddmd.jmc.common.crypto.spec.KeyInfo;
import hira.ddmd.jmc.common.dao.DataAccessException;
import hira.ddmd.jmc.common.util.DocumentUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.concurrent.CancellationException;

import javax.swing.JOptionPane;

import kr.co.zalsatix.util.TimeUtil;

import org.apache.log4j.Logger;

/**
 * 점검관련 모듈 Controller class
 * 점검 전송처리 .
 *
 *
 */
public class CExamController extends NoticeController {
  private final static Logger LOGGER = Logger.getLogger(CExamController.class);
  
    private CExamController() {};
    /**
     * A single instance is created when the class loads, and the private constructor leaves
     * getExamController as the way to reach it, so every run reuses the same object and
     * re-initialises it through init.
     */
    private static CExamController examController = new CExamController();
    /**
     * Document id created in main with the "DMD" prefix for each run; processSuccess, processErr,
     * error logging and the result text file all use this same value.
     */
    public static String dmdDocId = null;

    /**
     * Start time of the run in "yyyy-MM-dd HH:mm:ss" form, set in main and stored on the request
     * document as its check date.
     */
    public static String examStartDate;

    /**
     * init replaces this with a new empty list, and examResult writes it to the database whether
     * the check passed or failed.
     */
    public static List<DocErrBean> docErrList;

    public String diagFrDd;  // 진료시작일자
    public String diagEndDd; // 진료종료일자

    public int errSeq; // 오류점검명세서 문서관리번호(개수)
    /**
     * Only setExamForm(int) sets this to -1. Once it is -1 it stays so until init; examResult then
     * reports -1, and processErr records the document as not sent.
     */
    public int sendYN = 0; // 경고점검명세서 전송여부- 비정상종료일때 -1, 그외0
    /**
     * Any value above zero makes examResult take the error path and gives processSuccess an exam
     * status of 1 instead of 2.
     */
    public int errCnt = 0; // 오류점검명세서 호출횟수


    /**
     * Filled in by processErr or processSuccess. When authentication is on, examTransmit passes it
     * to SendController; init replaces it with a fresh object each run.
     */
    public RequestDocument rd; // 심사청구서문서

    /**
     * For codes 1 and 21 this is the merged map set by setExamResult. Its values are summed into
     * the total document count in processErr and processSuccess.
     */
    public Map<String, Integer> docCnt; // SAM파일에 담긴 명세서 종류별 수량
    
    /**
     * SAM파일에 담긴 심사청구명세서번호
     * */
    public List<String> dmdNoList;

    /**
     * init disposes the form before a new run, and so do most early exits. setExamForm calls it
     * without a null check, so it must be set before progress is shown.
     */
    public CExamFrm frm;

    public ExamStatusBean statusBean;

    public String medlogFileName;
    /**
     * The parameter of examChoice has the same name and does not assign this field. The field
     * itself is what examResult, processSuccess and checkFileExist read, so it must be set
     * separately for those methods to see the right code.
     */
    public int fileCodeId;
    /**
     * Grows by the length of each grouped SAM file in cases 1 and 21 and goes back to 0 only in
     * init.
     */
    public long totFileSz = 0; // 점검대상 파일 총 사이즈


    /**
     * Built by setExamResult from the merged exam files plus the medlog file, then handed to
     * FileCopyThread for backup.
     */
    public File[] examFileList; // 점검대상 파일 Array
    public File[] compressFileList;
    /**
     * Names of attachments in the SAM directory. processSuccess needs this list to be non-null
     * when fileCodeId is 9, 12, 25 or 27; elsewhere a null list counts as zero attachments.
     */
    public List<String> addFileList;
    /**
     * Name of the SAM file, inside the SAM directory, that getDmdVer opens. The grouped cases set
     * it for each file before reading that file's version.
     */
    public String dmdFileName;

    /**
     * Returns the one shared instance, so state left by a previous run stays visible until init
     * resets it.
     */
    public static CExamController getExamController() {
        return examController;
    }

    /**
     * Guard checked by main: while it is true, no new run starts. main sets it, and examResult and
     * examFlag() clear it.
     */
    public static boolean examFlag = false; // 점검 수행 여부를 판단하기 위하여 적용
  /**
   * 점검 중단 여부
   */
   public static boolean examBreak = false;
 
    /**
     * Null when init() is called without arguments; every authentication and transmit step is then
     * skipped.
     */
    private CExamControllerContext context;

    public String insuTpCd;
    
    /**
     * Holds the parsed launch options plus the authentication token and signing key that
     * examChoice fills in and examTransmit uses.
     */
    private static class CExamControllerContext {
      /**
       * Joins all arguments with spaces, then splits on whitespace, ';', ':' and ','. count is
       * already 0 here because field initialisers run before the constructor body. A first token
       * of "2" turns on authentication, and a second token of "1" sets DMD_TP_CD to "1". For
       * example, {"2,1"} and {"2", "1"} both give authentication with DMD_TP_CD "1", while {"1"}
       * gives neither. Further tokens are counted but have no effect.
       */
      CExamControllerContext(String[] args) {
        //parse for authentication check(실행시 옵션에서 인증이 필요하다면 인증체크할수 있도록 한다.)
        StringBuilder sb = new StringBuilder();
        if (args != null && args.length > 0) {
            for (String arg : args) {
                sb.append(arg).append(' ');
            }
        }
        StringTokenizer st = new StringTokenizer(sb.toString(), " \t\n\f\r;:,");
        // Set before parsing so that a missing or different second token leaves "0".
        DMD_TP_CD = "0"; // Default : 0
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
            if ("2".equals(token) && count == 0) {
                needAuthentication = true;
            }
            if (count == 1) {
                if ("1".equals(token)) {
                    DMD_TP_CD = "1";
                }
            }

            count++;
        }
      }

        /** 명령 구문 분석시 이용 */
        int count = 0;

        /** 청구작업자 인증 필요여부 */
        boolean needAuthentication;

        /** 청구작업자 인증정보 */
        AuthToken token;

        /** 청구작업자 전자서명용 인증서 */
        KeyInfo signatureKeyInfo;
        
        /** 청구문서 청구종류 */
        String DMD_TP_CD;
    } 
    
    /**
     * Resets state with no context, so the run behaves as unauthenticated and never transmits.
     */
    public void init() {
      init(null);
    }
    
    /**
     * Resets counters, dates and per-run collections for a new check. Fields such as fileCodeId,
     * frm, dmdNoList, compressFileList and examFileList are not touched here and keep their
     * earlier values until something reassigns them.
     */
    public void init(CExamControllerContext context) {
        errSeq = 1;
        sendYN = 0;
        errCnt = 0;
        totFileSz = 0;
        diagFrDd = null;
        diagEndDd = null;

        // The previous run's form is disposed, but the frm reference itself stays set.
        if (frm != null) {
            frm.dispose();
        }
        medlogFileName = null;
        addFileList = null;
        rd = new RequestDocument();
        docCnt = new HashMap<String, Integer>();
        statusBean = new ExamStatusBean();
        docErrList = new ArrayList<DocErrBean>();
        
        // Cleared so that a stop requested in an earlier run does not end this one.
        examBreak = false;
        
        this.context = context;
    }

    /**
     * System.exit(0) 수행안함!
     *
     * @param args
     * @throws Exception
     */
    public static void main(String[] args) throws Exception {
        // The context is parsed before the guard check, so it is simply dropped when a check is
        // already running.
        CExamControllerContext context = new CExamControllerContext(args);
        // While a run is active, a second main call returns without doing anything.
        if (!examFlag) {
            // The time and document id are taken once per run and shared with every later step
            // through static fields.
            examStartDate = TimeUtil.getCurrentDateTime("yyyy-MM-dd HH:mm:ss");
            dmdDocId = DocumentUtils.createDocumentId("DMD");

            CExamController controller = CExamController.getExamController();
            controller.init(context);
        
            examFlag = true;

            // The earlier result text file is deleted before the new check starts; examResult
            // writes a new one at the end of the run.
            new SamDAO().delResultTextFile();
          //환경점검수행
            controller.existFileExam();
        }
    }
    
    public void existFileExam() {
        // Only an UnsupportedEncodingException from the environment check is caught and logged
        // here; unchecked exceptions pass on to the caller.
        try {
          //환경점검수행
            new CExamExistFile().exam();
        } catch (UnsupportedEncodingException e) {
            LOGGER.error("환경점검 문자열 인코딩 과정중 오류가 발생하였습니다.", e);
        }
    }

    /**
     * 점검구분에따른 각 점검수행
     *
     * @param fileCodeId
     * @throws UnsupportedEncodingException
     */
    public void examChoice(int fileCodeId) throws UnsupportedEncodingException {

      // With authentication on, any pending notice is shown first. If getConnectYN reports no
      // connection, the run is ended with result -1. When frm is null at that point, the method
      // does not return and goes on to the authentication step.
      if (context != null && context.needAuthentication) {
          // 위에 환경 점검에서 공지생성됬는지를 체크한다.
          if (!getNoticeMessage().equals("")) {
              // 공지 메시지 생성됬을때 팝업창생성한다
              JOptionPane.showMessageDialog(frm, getNoticeMessage(), "알림", JOptionPane.INFORMATION_MESSAGE);
          }

          if (!getConnectYN()) { // 심평원접속여부
              // 심평원 접속 안됨 그러면 리턴한다
              examFlag();

              if (frm != null) {
                  frm.dispose();
                  return;
              }
          }
          
      }

        if (context != null && context.needAuthentication) {
            try {
            	ClientContext clientContext = ClientContext.getInstance();
            	// getAuthToken(null) supplies the token; if none comes back, the run ends as an
            	// error. The token and signing key are kept in the context for examTransmit.
            	context.token = clientContext.getAuthToken(null);
            	if (context.token == null) {
            		// There is no AuthToken client must exit this application.
            		examFlag();
            		if (frm != null) {
                  frm.dispose();
            		}
            		return;
            	}
            	context.signatureKeyInfo = clientContext.getSignatureKeyInfo();
            }
            catch (DdmdException e) {
              LOGGER.error("사용자 인증에 실패하였습니다.", e);
              // A failed authentication is saved as error info under the current dmdDocId, with 1
              // as the second argument, then shown to the user and reported as result -1. A
              // failure while saving it is only printed.
              try
              {
                ClientDAOHolder.getErrorInfoDAO().insertErrorInfo(dmdDocId, 1, e);
              }
              catch (DataAccessException e1)
              {
                e1.printStackTrace();
              }
              SgMessageHnd.msgErrorView(ClientContext.currentComponent(), e);
              examFlag();
              if (frm != null) {
                  frm.dispose();
              }
              return;
            }
        }
        
        // Each case checks one document kind. Codes 1 to 13 and 21 to 29 are handled, and any
        // other value does nothing. The version-based cases choose the checker class whose name
        // ends with the version read by getDmdVer; an unlisted version shows the file-version
        // message instead.
        switch (fileCodeId) {
            case 1:
              // 심사청구서 , 의치과 요양급여비용 명세서 점검
              List<File> groupFiles = new CExamExistFile().getExamGroupFiles();

              // A null group skips the whole case. An empty list still reaches the result steps
              // below with nothing merged.
              if (groupFiles != null) {
                  // 점검대상 SAM파일 크기 합
                for (File f : groupFiles) {
                   // Sizes are added to totFileSz, which init reset, so the progress total covers
                   // every file in the group.
                   totFileSz += f.length();
                }
                statusBean.setTotSize(totFileSz);

                CExamResult rt = new CExamResult();
                CExamResult subRt = null;

                // Files are checked in list order. dmdFileName must be set before getDmdVer,
                // because getDmdVer opens that name in the SAM directory.
                for (int i = 0, Len = groupFiles.size(); i < Len; i++) {
                    dmdFileName = groupFiles.get(i).getName();

                    // SAM파일안의 청구정보 버전 정보
                    String dmdVer = getDmdVer(fileCodeId);
                    // A null version means getDmdVer showed an empty-file message or could not
                    // read the file, so the whole group stops without reporting a result.
                    if (dmdVer == null) {
                      return;
                    }

                    LOGGER.debug("심사청구서 , 의치과 요양급여비용 명세서 점검 시작" + dmdFileName);
                    // The versions are tested in descending order. For example, a first line
                    // yielding "085" runs CExamMedicalDentalSpec085, and each branch stores the
                    // checker's result in subRt for merging.
                    if (dmdVer.equals("086")) {

                        LOGGER.debug("086");
                        subRt = new CExamMedicalDentalSpec086().exam();//SAM 읽어서 정합성 체크

                    } else if (dmdVer.equals("085")) {

                        LOGGER.debug("085");
                        subRt = new CExamMedicalDentalSpec085().exam();//SAM 읽어서 정합성 체크

                    } else if (dmdVer.equals("083")) {

                        LOGGER.debug("083");
                        subRt = new CExamMedicalDentalSpec083().exam();//SAM 읽어서 정합성 체크

                    } else if (dmdVer.equals("082")) {
                    
                      LOGGER.debug("082");
                      subRt = new CExamMedicalDentalSpec082().exam();//SAM 읽어서 정합성 체크

                    } else if (dmdVer.equals("081")) {
                    
                      LOGGER.debug("081");
                      subRt = new CExamMedicalDentalSpec081().exam();//SAM 읽어서 정합성 체크

                    } else if (dmdVer.equals("080")) {
                    
                      LOGGER.debug("080");
                      subRt = new CExamMedicalDentalSpec080().exam();//SAM 읽어서 정합성 체크
                      
                    } else if (dmdVer.equals("076")) {
                      
                      LOGGER.debug("076");
                      subRt = new CExamMedicalDentalSpec076().exam();//SAM 읽어서 정합성 체크
                      
                    } else if (dmdVer.equals("075")) {
                      
                      LOGGER.debug("075");
                      subRt = new CExamMedicalDentalSpec075().exam();//SAM 읽어서 정합성 체크
                      
                    } else if (dmdVer.equals("074")) {
                      
                      LOGGER.debug("074");
                      subRt = new CExamMedicalDentalSpec074().exam();//SAM 읽어서 정합성 체크

                    } else if (dmdVer.equals("073")) {
                      
                      LOGGER.debug("073");
                      subRt = new CExamMedicalDentalSpec073().exam();//SAM 읽어서 정합성 체크
                      
                    } else if (dmdVer.equals("072")) {
                      
                      LOGGER.debug("072");
                      subRt = new CExamMedicalDentalSpec072().exam();//SAM 읽어서 정합성 체크
                      
                    } else if (dmdVer.equals("071")) {
                      
                      LOGGER.debug("071");
                      subRt = new CExamMedicalDentalSpec071().exam();//SAM 읽어서 정합성 체크

                    } else if (dmdVer.equals("069")) {

                      LOGGER.debug("069");
                      subRt = new CExamMedicalDentalSpec069().exam();//SAM 읽어서 정합성 체크

                    } else if (dmdVer.equals("067")) {

                      LOGGER.debug("067");
                      subRt = new CExamMedicalDentalSpec067().exam();//SAM 읽어서 정합성 체크

                    } else if (dmdVer.equals("066")) {

                      LOGGER.debug("066");
                      subRt = new CExamMedicalDentalSpec066().exam();//SAM 읽어서 정합성 체크

                    } else if (dmdVer.equals("065")) {
                      
                      LOGGER.debug("065");
                      subRt = new CExamMedicalDentalSpec065().exam();//SAM 읽어서 정합성 체크

                    } else {//'청구불가버전'
                      // SAM파일안에 버전이 존재하지 않을 경우 수행된다
                      new CExamExistFile().showFileVersionNotFound(dmdFileName, dmdVer);
                      // An unsupported version in any file stops the group, so no result is
                      // reported for the files already checked.
                      return;
                    }

                    // 점검 중단 시 결과 처리 없이 종료
                    if (examBreak) {
                      // When examBreak is true, the run ends here without merging or reporting
                      // this file's result; examFlag is not cleared on this path.
                      return;
                  }
                  // Merges this file's dates, file lists, claim numbers and counts into rt; a null
                  // subRt is ignored.
                  saveGroupExamResult(rt, subRt);
                }

                // Progress is forced to 100 and shown before the merged result is copied onto the
                // controller, where examResult and processSuccess read it.
                statusBean.setRate(100);
                setExamForm();
                setExamResult(rt);
                // examResult is reached only after every file in the group passed its version
                // check and no stop was requested.
                examResult();
              }
              break;

            case 2:
                // 약국 요양급여비용 명세서 점검
                String dmdVer = getDmdVer(fileCodeId);
                // Unlike the grouped case, a single file is checked here. dmdFileName is read as
                // already set on the controller, and this method does not use the checker's return
                // value.
                if (dmdVer != null) {
                    LOGGER.debug("심사청구서 , 약국 요양급여비용 명세서 점검 시작");
                  if (dmdVer.equals("086")) {

                    new CExamDrugSpec086().exam();//SAM 읽어서 정합성 체크

                  } else if (dmdVer.equals("085")) {

                    new CExamDrugSpec085().exam();//SAM 읽어서 정합성 체크

                  } else if (dmdVer.equals("083")) {

                    new CExamDrugSpec083().exam();//SAM 읽어서 정합성 체크

                  } else if (dmdVer.equals("082")) {
                  
                    new CExamDrugSpec082().exam();//SAM 읽어서 정합성 체크

                  } else if (dmdVer.equals("081")) {
                  
                    new CExamDrugSpec081().exam();//SAM 읽어서 정합성 체크

                  } else if (dmdVer.equals("080")) {

                    new CExamDrugSpec080().exam();//SAM 읽어서 정합성 체크

                  } else if (dmdVer.equals("067")) {

                    new CExamDrugSpec067().exam();//SAM 읽어서 정합성 체크

                  } else if (dmdVer.equals("066")) {

                    new CExamDrugSpec066().exam();//SAM 읽어서 정합성 체크
                    
                  } else if (dmdVer.equals("065")) {

                    new CExamDrugSpec065().exam();

                  } else {
                      // SAM파일안에 버전이 존재하지 않거나 맞지 않을 경우 수행된다.
                      new CExamExistFile().showFileVersionNotFound(dmdFileName, dmdVer);
                  }
                }
                break;

            case 3:
                // 보건소 요양급여비용 명세서 점검
                dmdVer = getDmdVer(fileCodeId);

                if (dmdVer != null) {
                    LOGGER.debug("심사청구서 , 보건용 요양급여비용 명세서 점검 시작");
                  if (dmdVer.equals("086")) {

                    new CExamHealthCenterSpec086().exam();//SAM 읽어서 정합성 체크

                  } else if (dmdVer.equals("085")) {

                    new CExamHealthCenterSpec085().exam();//SAM 읽어서 정합성 체크

                  } else if (dmdVer.equals("083")) {

                    new CExamHealthCenterSpec083().exam();//SAM 읽어서 정합성 체크

                  } else if (dmdVer.equals("082")) {
                  
                    new CExamHealthCenterSpec082().exam();//SAM 읽어서 정합성 체크
                    
                  } else if (dmdVer.equals("081")) {
                  
                    new CExamHealthCenterSpec081().exam();//SAM 읽어서 정합성 체크

                  } else if (dmdVer.equals("067")) {

                    new CExamHealthCenterSpec067().exam();//SAM 읽어서 정합성 체크

                  } else if (dmdVer.equals("066")) {

                    new CExamHealthCenterSpec066().exam();//SAM 읽어서 정합성 체크

                  } else if (dmdVer.equals("065")) {
                    
                    new CExamHealthCenterSpec065().exam();

                  } else {
                      // SAM파일안에 버전이 존재하지 않거나 맞지 않을 경우 수행된다.
                      new CExamExistFile().showFileVersionNotFound(dmdFileName, dmdVer);
                  }
                }
                break;

            case 4:
                // 한방용 요양급여비용 명세서 점검
                dmdVer = getDmdVer(fileCodeId);
                if (dmdVer != null) {
                    LOGGER.debug("심사청구서 , 한방용 요양급여비용 명세서 점검 시작");
                  if (dmdVer.equals("086")) {

                    new CExamChineseSpec086().exam();//SAM 읽어서 정합성 체크

                  } else if (dmdVer.equals("085")) {

                    new CExamChineseSpec085().exam();//SAM 읽어서 정합성 체크

                  } else if (dmdVer.equals("083")) {

                    new CExamChineseSpec083().exam();//SAM 읽어서 정합성 체크

                  } else if (dmdVer.equals("081")) {
                  
                    new CExamChineseSpec081().exam();//SAM 읽어서 정합성 체크
                    
                  } else if (dmdVer.equals("080")) {

                    new CExamChineseSpec080().exam();//SAM 읽어서 정합성 체크

                  } else if (dmdVer.equals("071")) {
                    
                    new CExamChineseSpec071().exam();//SAM 읽어서 정합성 체크

                  } else if (dmdVer.equals("070")) {
                    
                    new CExamChineseSpec070().exam();//SAM 읽어서 정합성 체크

                  } else if (dmdVer.equals("069")) {

                    new CExamChineseSpec069().exam();//SAM 읽어서 정합성 체크

                  } else if (dmdVer.equals("065")) {
                    
                    new CExamChineseSpec065().exam();

                  } else {
                      // SAM파일안에 버전이 존재하지 않거나 맞지 않을 경우 수행된다.
                      new CExamExistFile().showFileVersionNotFound(dmdFileName, dmdVer);
                  }
                }
                break;

            case 5:
                // 질병군 요양급여비용 명세서 점검
                dmdVer = getDmdVer(fileCodeId);
                if (dmdVer != null) {
                    LOGGER.debug("심사청구서 , 질병군 요양급여비용 명세서 점검 시작");

                  if (dmdVer.equals("086")) {

                    new CExamDRGSpec086().exam();//SAM 읽어서 정합성 체크

                  } else if (dmdVer.equals("085")) {

                    new CExamDRGSpec085().exam();//SAM 읽어서 정합성 체크
                    
                  } else if (dmdVer.equals("084")) {
                       
                    new CExamDRGSpec084().exam();//SAM 읽어서 정합성 체크
                    
                  } else if (dmdVer.equals("083")) {

                    new CExamDRGSpec083().exam();//SAM 읽어서 정합성 체크

                  } else if (dmdVer.equals("081")) {

                    new CExamDRGSpec081().exam();//SAM 읽어서 정합성 체크

                  } else if (dmdVer.equals("080")) {

                    new CExamDRGSpec080().exam();//SAM 읽어서 정합성 체크

                  } else if (dmdVer.equals("071")) {

                    new CExamDRGSpec071().exam();//SAM 읽어서 정합성 체크

                  } else if (dmdVer.equals("069")) {

                    new CExamDRGSpec069().exam();//SAM 읽어서 정합성 체크

                  } else if (dmdVer.equals("066")) {
                    
                    new CExamDRGSpec066().exam();//SAM 읽어서 정합성 체크
                    
                  } else if (dmdVer.equals("065")) {
                    
                    new CExamDRGSpec065().exam();

                  } else {
                      // SAM파일안에 버전이 존재하지 않거나 맞지 않을 경우 수행된다.
                      new CExamExistFile().showFileVersionNotFound(dmdFileName, dmdVer);
                  }
                }
                break;

            case 6:
                // 정신과 요양급여비용 명세서 점검
                dmdVer = getDmdVer(fileCodeId);
                if (dmdVer != null) {
                    LOGGER.debug("심사청구서 , 정신과 요양급여비용 명세서 점검 시작");
                  if (dmdVer.equals("086")) {

                    new CExamPsychiatrySpec086().exam();//SAM 읽어서 정합성 체크

                  } else if (dmdVer.equals("085")) {

                    new CExamPsychiatrySpec085().exam();//SAM 읽어서 정합성 체크

                  } else if (dmdVer.equals("082")) {

                    new CExamPsychiatrySpec082().exam();

                  } else if (dmdVer.equals("081")) {
                    
                    new CExamPsychiatrySpec081().exam();
                    
                  } else if (dmdVer.equals("080")) {
                    
                    new CExamPsychiatrySpec080().exam();
                    
                  }  else if (dmdVer.equals("068")) {
                    
                    new CExamPsychiatrySpec068().exam();

                  } else if (dmdVer.equals("065")) {
                    
                    new CExamPsychiatrySpec065().exam();

                  } else {
                      // SAM파일안에 버전이 존재하지 않거나 맞지 않을 경우 수행된다.
                      new CExamExistFile().showFileVersionNotFound(dmdFileName, dmdVer);
                  }
                }
                break;

            // Like cases 8, 9, 13, 23, 24, 25 and 29, this case runs one fixed checker without
            // reading a version.
            case 7:
                // 치료재료 및 약제구입 내역 통보서 점검
                LOGGER.debug("치료재료 및 약제구입 내역 통보서 점검 시작");
                new CExamTreatmentDrugBuyNotice030().exam();
                break;

            case 8:
                // 자체조제/제제약 내역 통보서 점검
                LOGGER.debug("자체조제.제제약 내역 통보서 점검 시작");
                new CExamYoyangManufactureDrugNotice030().exam();
                break;
                
            case 9:
                // 보완자료 제출 내역서 점검
                LOGGER.debug("보완자료 제출 내역서 점검 시작");
                new CExamSuppleDataSubmitList030().exam();
                break;

            case 10:
                // 의약품 구입내역 목록표
                dmdVer = getDmdVer(fileCodeId);
                if (dmdVer != null) {
                    LOGGER.debug("의약품 구입내역 목록표 점검 시작");
                    // Only version "080" gets its own checker; every other readable version,
                    // unknown ones included, falls back to the 030 checker.
                    if (dmdVer.equals("080")) {
                        new CExamMedicalBuyList080().exam();
                    } else {
                        new CExamMedicalBuyList030().exam();
                    }
                }
                break;
                
            case 11:
              // 검체검사 명세서 점검
              dmdVer = getDmdVer(fileCodeId);
              // The start is logged before the null check, so it appears even when the version
              // could not be read. Versions "082" and "081" have their own checkers; any other
              // readable version uses the 030 checker.
              LOGGER.debug("검체검사  점검 시작");
              if (dmdVer != null) {
                if (dmdVer.equals("082")) {
                  new CExamSpecimentExamSupplyNotice082().exam();
                  
                } else if (dmdVer.equals("081")) {
                  new CExamSpecimentExamSupplyNotice081().exam();
                } else {
                  
                  new CExamSpecimentExamSupplyNotice030().exam();
                }
              }
              
                break;
                
            case 12:
              // PACS등 영상자료제출내역서 점검
              dmdVer = getDmdVer(fileCodeId);
              if (dmdVer != null) {
                LOGGER.debug("PACS등 영상자료제출내역서 점검 시작");
                // Only "081" is accepted here; anything else shows the file-version message.
                if (dmdVer.equals("081")) {
                  new CExamPACSImageSubmitList081().exam();
                } else {
                    new CExamExistFile().showFileVersionNotFound(dmdFileName, dmdVer);
                }
              }
              break;
            case 13:
              // 심사평가 제출서류 목록 점검
              new CExamPatEvaluationList().exam();
              break;
              
            case 21:
              //------------------------------------------------------------------------
              // 심사청구서 , 의치과 요양급여비용 명세서 점검(자동차보험)
              List<File> groupCarFiles = new CExamExistFile().getExamCarGroupFiles();

              // Unlike case 1, an empty list is skipped as well as a null one, so no result is
              // reported when there are no files.
              if (groupCarFiles != null && groupCarFiles.size() > 0) {
                  // 점검대상 SAM파일 크기 합
                for (File f : groupCarFiles) {
                   totFileSz += f.length();
                }
                statusBean.setTotSize(totFileSz);

                CExamResult rt = new CExamResult();
                CExamResult subRt = null;

                for (int i = 0, Len = groupCarFiles.size(); i < Len; i++) {
                    dmdFileName = groupCarFiles.get(i).getName();

                    // SAM파일안의 청구정보 버전 정보
                    String dmdVer1 = getDmdVer(21);
                    // getDmdVer treats key 21 exactly as it treats key 1.
                    if (dmdVer1 == null) {
                      return;
                    }

                    LOGGER.debug("자동차 보험 심사청구서 , 의치과 요양급여비용 명세서 점검 시작" + dmdFileName);
                    // Only version "010" is accepted; any other version shows the message and
                    // stops the whole group.
                    if (dmdVer1.equals("010")) {

                        LOGGER.debug("010");
                        subRt = new CExamCarMedicalDentalSpec010().exam();//SAM 읽어서 정합성 체크

                    } else {//'청구불가버전'
                      // SAM파일안에 버전이 존재하지 않을 경우 수행된다
                      new CExamExistFile().showFileVersionNotFound(dmdFileName, dmdVer1);
                      return;
                    }

                    // 점검 중단 시 결과 처리 없이 종료
                    if (examBreak) {
                      return;
                  }
                  saveGroupExamResult(rt, subRt);
                }

                statusBean.setRate(100);
                setExamForm();
                setExamResult(rt);
                examResult();
              }
                break;
            // Cases 22, 26, 27 and 28 accept only version "010" and show the file-version message
            // for any other readable version.
            case 22:
                // 자동차 보험 한방용 요양급여비용 명세서 점검
                String dmdVer1 = getDmdVer(22);
                if (dmdVer1 != null) {
                    LOGGER.debug("자동차 보험 심사청구서 , 한방용 요양급여비용 명세서 점검 시작");
                  if (dmdVer1.equals("010")) {

                    new CExamCarChineseSpec010().exam();//SAM 읽어서 정합성 체크

                  } else {
                      // SAM파일안에 버전이 존재하지 않거나 맞지 않을 경우 수행된다.
                      new CExamExistFile().showFileVersionNotFound(dmdFileName, dmdVer1);
                  }
                }
                break;
            case 23:
                // 자동차보험 치료재료 및 약제구입 내역 통보서 점검
                LOGGER.debug("자동차 보험 치료재료 및 약제구입 내역 통보서 점검 시작");
                new CExamCarTreatmentDrugBuyNotice010().exam();
                break;        
            case 24:
                // 자동차보험 자체조제/제제약 내역 통보서 점검
                LOGGER.debug("자동차 보험 자체조제.제제약 내역 통보서 점검 시작");
                new CExamCarYoyangManufactureDrugNotice010().exam();
                break;
                
            case 25:
                // 자동차보험 보완자료 제출 내역서 점검
                LOGGER.debug("자동차 보험 보완자료 제출 내역서 점검 시작");
                new CExamCarSuppleDataSubmitList010().exam();
                break;

            case 26:
                // 자동차 보험 검체검사
                dmdVer1 = getDmdVer(26);
                LOGGER.debug("자동차 보험 검체검사  점검 시작");
                if (dmdVer1 != null) {
                  if (dmdVer1.equals("010")) {
                    new CExamCarSpecimentExamSupplyNotice010().exam();
                  } else {
                    new CExamExistFile().showFileVersionNotFound(dmdFileName, dmdVer1);
                  }
                }
                break;
                
            case 27:
                // 자동차 보험 PACS등 영상자료제출내역서
                dmdVer1 = getDmdVer(27);
                if (dmdVer1 != null) {
                  LOGGER.debug("자동차 보험 PACS등 영상자료제출내역서 점검 시작");
                  if (dmdVer1.equals("010")) {
                    new CExamCarPACSImageSubmitList010().exam();
                  } else  {
                    new CExamExistFile().showFileVersionNotFound(dmdFileName, dmdVer1);
                  }
                }
                break;
                
            case 28:
                // 자동차 보험 비용산정 통보서
                dmdVer1 = getDmdVer(27);
                if (dmdVer1 != null) {
                  LOGGER.debug("자동차 보험 비용산정 통보서 점검 시작");
                  if (dmdVer1.equals("010")) {
                    new CExamCarActamtXpnsCalcNotice010().exam();
                  } else  {
                    new CExamExistFile().showFileVersionNotFound(dmdFileName, dmdVer1);
                  }
                }
                break;
                
            case 29:
              // 심사평가 제출서류 목록 점검
              new CExamCarPatEvaluationList().exam();
              break;
        }
    }

    /**
     * Closes a run. It chooses the result code, stores the error list and takes the error or
     * success path. Whatever happens, it then clears examFlag, writes the result text file and
     * reports the code to Launcher.
     */
    public void examResult() {
        // Progress is forced to 100 if a checker stopped short, so the form shows completion
        // before the results.
        if (statusBean.getRate() != 100) {
            statusBean.setRate(100);
            setExamForm();
        }

        // Result codes are 0 when there are no errors, 1 when errCnt is above zero, and -1 when
        // sendYN is -1; -1 wins even when errCnt is also positive. For example, errCnt 3 with
        // sendYN 0 gives 1.
        int moduleResult = 0;

        try {
            if (sendYN == -1) {
                moduleResult = -1;
            } else if (errCnt > 0) {
                moduleResult = 1;
            }

            // A database failure while storing docErrList is logged, and the run carries on to the
            // error or success path.
            try {
                new CExamInfo().insertDocErrList(docErrList);
            } catch (SQLException e3) {
                LOGGER.error("점검오류 DB insert 작업중 예외상황이 발생하였습니다", e3);
            }

            // 심사청구서 또는 명세서에 오류가 있는경우
            if (errCnt > 0) {
              // The error path still reaches processSuccess unless sendYN is -1, but it never
              // calls examTransmit, so a document with errors is not sent from here.
              processErr();
            } else {
                LOGGER.debug("점검성공");
                // examTransmit is called after processSuccess returns; it sends nothing unless
                // authentication was requested.
                processSuccess();
                examTransmit();
            }

        } finally {
            // These steps sit in finally, so the guard is cleared and a result is reported even if
            // a step above throws.
            examFlag = false;

            if (LOGGER.isDebugEnabled()) {
                switch (moduleResult) {
                    case 0:
                        LOGGER.debug("점검 성공입니다.");
                        break;
                    case -1:
                        LOGGER.debug("점검 오류입니다.");
                        break;
                    case 1:
                        LOGGER.debug("청구 가능 오류입니다.");
                        break;
                    default:
            }
          }
          // isRed is true only for code 11; it is passed to the result text file together with the
          // code and dmdDocId.
          boolean isRed = (fileCodeId == 11)? true: false;
          new SamDAO().saveResultTextFile(dmdDocId, moduleResult, isRed);
          Launcher.setExamResult(moduleResult);
        }
    }

    /**
     * Handles a run with errors. When sendYN is not -1, the document is still recorded through
     * processSuccess; state is then 0 or 1, never -1, so no error dialog opens here. When sendYN
     * is -1, a row marked not sent with exam status 1 is inserted and the error dialog is shown.
     */
    public void processErr() {
        try {
            CExamErrController ecl = new CExamErrController();
            boolean send = false;
            int state = -1;
            // 비정상 종료가 아니면 점검결과 전송 처리
            if (sendYN != -1) {
                send = true;
                if (context != null && context.needAuthentication) {
                    state = 1;
                } else {
                    state = 0;
                }
            }

            if (send) {
                processSuccess();
            } else {
                LOGGER.debug("점검실패");
                rd.setDmdDocId(dmdDocId);
                rd.setExmDt(examStartDate);
                rd.setRegDt(TimeUtil.getCurrentDateTime("yyyy-MM-dd HH:mm:ss"));
                rd.setExmStatCd(1);
                rd.setSndYn("N");
                rd.setDiagFrDd(diagFrDd); // 진료시작일자
                rd.setDiagEndDd(diagEndDd); // 진료종료일자
                rd.setTotFileSz(totFileSz); // 총파일사이즈
                rd.setApndFileCnt((addFileList == null) ? 0 : addFileList.size()); // 청구 문서 첨부 파일 개수

                // The total is the sum of all per-kind counts; for example, {A=3, B=2} gives 5.
                int totDocCnt = 0;
                Iterator<Map.Entry<String, Integer>> it = docCnt.entrySet().iterator();
                while (it.hasNext()) {
                    totDocCnt += it.next().getValue();
                }
                rd.setDmdDocCnt(totDocCnt); // 총청구문 매수
                rd.setInsuTpCd(insuTpCd); //보험구분코드
                // On this path only the summary row is inserted; no claim numbers, per-kind rows
                // or files are written.
                ecl.insertDmdDocList(rd);
            }

            if (state == -1) {
                new CExamErrController().alertErrFrm();
            }
        } catch (SQLException e) {
            LOGGER.error("점검실패 Insert 수행중 오류가 발생하였습니다.", e);
            new CExamErrController().msgSqlExceptionErr();
        }
    }

    /**
     * Records a checked document as sent. It builds claim-number and per-kind rows, upper-cases
     * and compresses the files, inserts the rows, starts a background backup and then shows the
     * error or success dialog. dmdNoList, docCnt and compressFileList must be non-null when it is
     * called.
     */
    public void processSuccess() {
        SamDAO samDao = new SamDAO();

        try {
            CExamSuccessController ctl = new CExamSuccessController();
            // This local copy shadows the static field but holds the same value.
            String dmdDocId = CExamController.dmdDocId;
            rd.setDmdDocId(dmdDocId);

            List<RequestDocumentNo> rdNos = new ArrayList<RequestDocumentNo>();
            List<RequestDocumentInfo> rdInfos = new ArrayList<RequestDocumentInfo>();
            // One RequestDocumentNo is built per claim number, all tied to the same dmdDocId.
            Iterator<String> it = dmdNoList.iterator();
            RequestDocumentNo rdNo;
            while (it.hasNext()) { // 청구번호를 읽는다.
                rdNo = new RequestDocumentNo();

                rdNo.setDmdNo(it.next());
                rdNo.setDmdDocId(dmdDocId);
                rdNos.add(rdNo);
            }

            // DMD_NO 값 INSERT시 정열
            Collections.sort(rdNos, new Comparator<RequestDocumentNo>() {
                // Claim numbers are ordered by String.compareTo, which compares character by
                // character, so "10" sorts before "9".
                @Override
                public int compare(RequestDocumentNo o1, RequestDocumentNo o2) {
                    return o1.getDmdNo().compareTo(o2.getDmdNo());
                }
            });

            // The numbers are joined with commas and no spaces; for example, ["B2", "A1"] gives
            // "A1,B2".
            String dmdNos = "";
            for (RequestDocumentNo no : rdNos) {
                if (dmdNos.length() > 0) {
                    dmdNos += ",";
                }
                dmdNos += no.getDmdNo();
            }

            Map.Entry<String, Integer> e;
            RequestDocumentInfo rdInfo;
            int totDocCnt = 0;
            // Each kind becomes a row of document type 0 carrying its name and count, and the
            // counts are summed for the document total.
            Iterator<Map.Entry<String, Integer>> it1 = docCnt.entrySet().iterator();

            while (it1.hasNext()) { // 청구 문서 내부 종별 매수
                e = it1.next();

                rdInfo = new RequestDocumentInfo();
                rdInfo.setRefDmdDocId(dmdDocId);
                rdInfo.setDmdDocTp(0); // 청구문서 유형
                rdInfo.setDocNm(e.getKey()); // 문서명
                rdInfo.setDocCnt(e.getValue()); // 매수
                rdInfos.add(rdInfo);
                totDocCnt += (int) e.getValue();
            }

            File[] addFiles = null;
            // Only these four codes carry attachments, and addFileList must then be non-null. Each
            // name becomes a type-1 row with its size in the SAM directory, plus an entry in
            // addFiles for splitting and backup.
            if (fileCodeId == 12  || fileCodeId == 9 || fileCodeId == 27 ||  fileCodeId == 25 ) {
                int index = 0;
                // 첨부파일을 압축 처리에 옮기기
                addFiles = new File[addFileList.size()];
                Iterator<String> it2 = addFileList.iterator();

                while (it2.hasNext()) { // 첨부파일 TP_CD
                    String addFileName = it2.next();
                    rdInfo = new RequestDocumentInfo();
                    rdInfo.setRefDmdDocId(dmdDocId);
                    rdInfo.setDmdDocTp(1); // 청구문서유형
                    rdInfo.setDocNm(addFileName); // 문서명
                    addFiles[index] = new File(samDao.getSAMDir(), addFileName);
                    rdInfo.setFileSz(new File(samDao.getSAMDir(), addFileName).length()); // 파일사이즈
                    rdInfos.add(rdInfo);
                    index++;
                }

            }

            rd.setSndYn("Y");
            rd.setDmdDocId(dmdDocId);
            rd.setExmDt(examStartDate);
            rd.setRegDt(TimeUtil.getCurrentDateTime("yyyy-MM-dd HH:mm:ss"));
            // Exam status is 1 when errors were found and 2 otherwise, so a document recorded from
            // the error path is marked 1.
            rd.setExmStatCd((errCnt > 0) ? 1 : 2); // 청구 문서 점검종류
            rd.setDiagFrDd(diagFrDd); // 진료시작일자
            rd.setDiagEndDd(diagEndDd); // 진료종료일자
            rd.setTotFileSz(totFileSz); // 총파일사이즈
            rd.setDmdDocCnt(totDocCnt); // 총청구문 매수
            rd.setApndFileCnt((addFileList == null) ? 0 : addFileList.size()); // 청구 문서 첨부 파일 개수
            rd.setDmdNos(dmdNos); // 청구 문서 번호
            rd.setInsuTpCd(insuTpCd); //보험구분코드

            // 압축대상 파일명을 대문자로 변경
            for (int i = 0; i < compressFileList.length; i++) {
                // Each compress file gets its upper-case name in the same folder, and the array
                // slot is pointed at that File before compression.
                String newFileName = compressFileList[i].getName();
                File newFile = new File(compressFileList[i].getParent(),
                        newFileName.toUpperCase());
                // When checkFileExist reports a problem, the method returns before compressing,
                // inserting or backing up anything.
                if (!checkFileExist(newFile)) {
                    return;
                }
                compressFileList[i].renameTo(newFile);
                compressFileList[i] = newFile;
            }

            // Attachments are split first when present, and then the compress files are compressed
            // under dmdDocId.
            try {
              // 압축(zip) 호출
              if(addFiles != null) {
                //binarySam Divide
                ctl.divideAddFiles(addFiles, dmdDocId);              
              }
              ctl.compress(compressFileList, dmdDocId);
            } catch (CancellationException ce) {
                SgMessageHnd.msgCommonView(null, "파일 처리 중지");
                // A cancelled compression deletes this document's folder under the claim
                // directory, closes the form and ends without inserting rows.
                FileUtil.deleteAll(SystemInfoController.getDmdDirectoryPath() + "/" + dmdDocId);
                LOGGER.error("파일 처리 중지", ce);
                frm.dispose();
                return;
            }

            // 심사청구서 관련정보 인서트
          Map hmap = new HashMap();
          // The rows and the summary are passed together under the keys "rdInfos" and "rd".
          hmap.put("rdInfos", rdInfos);
          hmap.put("rd", rd);
          //dao
          ctl.insertDmdDocs(hmap);

            // Each of \ / : * ? " < > | in the place name becomes '_'; for example, "A/B:C"
            // becomes "A_B_C". The result names the backup.
            String plcNm = statusBean.getPlcNm().replaceAll("[\\\\/:*?\"<>|]","_");
            
            //SAM 백업, 첨부 파일 백업 처리
            FileCopyThread fileCopyThread = new FileCopyThread(
                                  examFileList, 
                                  addFiles, plcNm, dmdDocId);
            // The backup runs on its own thread and nothing waits for it, so the dialogs below can
            // open while files are still being copied.
            fileCopyThread.start();
            
            if (errCnt > 0) {
                this.frm.dispose();
              
                // With errors, the form is closed and the send question is asked before the error
                // list is offered.
                new CExamErrController().msgSendYesOrNoQue();
            	
          		Properties p = ApplicationBootstrap.getClientProperties();
          		// The error list opens unless client.exam.error.show is set to "false" in any
          		// letter case; a missing key also opens it.
          		if (p.containsKey("client.exam.error.show") && p.getProperty("client.exam.error.show").equalsIgnoreCase("false")) {
          			
              } else {
              	try {
              		CExamErrorListController.main(null);
              	}
              	catch (Exception e1) {
              		e1.printStackTrace();
              	}
              }
            } else {
                // Without errors, a success dialog is shown instead.
                new CExamSuccessController().alertSuccessFrm();
            }
        } catch (SQLException e) {
          LOGGER.error("점검성공 Insert 작업 수행중 오류가 발생하였습니다.", e);
          new CExamErrController().msgSqlExceptionErr();
        } catch (InterruptedException e) {
          LOGGER.error("InterruptedException 발생", e);
        }
    }

    /**
     * SAM파일안의 심사청구서 문서관리번호 읽어와서 버전 반환
     *
     * @return dmdVer
     */
    public String getDmdVer(int key) {
        // Returns the value CEcom.arrCp builds from the first line's bytes with arguments 0 and 3,
        // which callers compare with three-character codes such as "086". It returns null when the
        // file is empty, cannot be read, or key is not one of the listed codes. Reading with
        // ISO-8859-1 maps each byte to one character, so getBytes with the same charset gives back
        // the line's raw bytes.
        SamDAO samDao = new SamDAO();
        BufferedReader br = null;
        String dmdVer = null;
        File dmdFile =null;

        try {
            switch (key) {
                case 1:
                case 21:
                  dmdFile = new File(samDao.getSAMDir(), dmdFileName);         
                  // An empty file shows a message and returns null, so the caller stops without
                  // running a checker.
                  if(dmdFile.length() == 0) {
                    new CExamExistFile().showErrMsgDialog("청구서 SAM파일에 데이터가 존재하지 않습니다.\n\n① 청구 SAM파일에 오류가 존재합니다.\n② 청구프로그램에서 SAM파일 생성(자료집계)후 점검작업을 수행하세요.\n③ 지속적인 오류 발생시 청구프로그램업체로 문의하세요.");
                    return null;
                  }
                  br =  new BufferedReader(new InputStreamReader(new FileInputStream(dmdFile),
                      "8859_1"));

                  String str = br.readLine();
                  dmdVer = CEcom.arrCp(str.getBytes("8859_1"), 0, 3);
                  break;

                // These keys read the file exactly as keys 1 and 21 do. Keys not listed, such as 7
                // or 13, leave dmdVer null.
                case 2://약국
                case 3://보건소
                case 4://한방
                case 5://질병군
                case 6://정신과
                case 10://의약품
                case 11://검사검체
                case 12://PACS등
                case 22://자동차보험 한방
                case 26://자동차보험 검사검체
                case 27://자동차보험 PACS등
                  dmdFile = new File(samDao.getSAMDir(), dmdFileName);
                    
                    if(dmdFile.length() == 0) {
                      new CExamExistFile().showErrMsgDialog("청구서 SAM파일에 데이터가 존재하지 않습니다.\n\n① 청구 SAM파일에 오류가 존재합니다.\n② 청구프로그램에서 SAM파일 생성(자료집계)후 점검작업을 수행하세요.\n③ 지속적인 오류 발생시 청구프로그램업체로 문의하세요.");
                      return null;
                    }                    
                    br =  new BufferedReader(new InputStreamReader(new FileInputStream(dmdFile),
                    		"8859_1")); 

                    String str1 = br.readLine();
                    dmdVer = CEcom.arrCp(str1.getBytes("8859_1"), 0, 3);
                    break;
            }
          } catch (FileNotFoundException e) {
            // Read failures are logged and fall through to return null, because dmdVer is assigned
            // only after a successful read.
            LOGGER.error("dmdDoc file not found");
          } catch (UnsupportedEncodingException e) {
            LOGGER.error("dmdDoc file 'MS949' encoding err");
          } catch (IOException e) {
            LOGGER.error("dmdDoc file IO error");
          } finally {//종료시 반드시 BufferedReader는 닫아주어야 한다.
            if (br != null) {
              try {
                br.close();
              } catch (Exception e) {
                LOGGER.error("getDmdVer BufferedReader close error");
              }
            }
          }
          return dmdVer;
    }

    // 화면 갱신
    public void setExamForm(int sendYn) {
        // Only -1 is stored, so later calls with other values do not clear it.
        if (sendYn == -1) {
            sendYN = -1;
        }
        setExamForm();
    }

    /**
     * statusBean carries the current errCnt to the form; frm must be set.
     */
    public void setExamForm() {
        statusBean.setErrCnt(errCnt);
        frm.setForm(statusBean);
    }

    /**
     * Ends a run as an error. It clears the guard so main can start again and reports -1 to
     * Launcher, without writing the result text file.
     */
    public void examFlag() {
        examFlag = false;
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("점검 오류입니다.");
        }
        Launcher.setExamResult(-1);
    }

    // 점검후 송신모듈을 호출한다
    public void examTransmit() {
      try {
        // Sends only when authentication was requested, using the token, signing key and DMD_TP_CD
        // from the context and the rd filled in by processSuccess.
        if (context != null && context.needAuthentication) {
          LOGGER.info("점검&송신 송신창 호출");
          SendController sc = new SendController (null);
          sc.sendDmdDoc(context.token, context.signatureKeyInfo, context.DMD_TP_CD, rd);
        }
      } catch (Throwable e) {
        // Any Throwable is caught and logged with a message only, so a send failure does not reach
        // examResult.
        LOGGER.error("점검 송신처리중 에러가 발생했습니다.");
      }
    }
    
    /**
     * Sam Backup, 첨부파일 Backup
     *
     */
    private class FileCopyThread extends Thread {
        /**
         * dmdTitle holds the cleaned place name and dmdDocId the document id; both are passed to
         * samBackUp.
         */
        String dmdTitle, dmdDocId; 
        File[] samFiles, addFiles;
        /**
         * fileProc is 1 unless setBackupFiles changes it, and it is passed to every backup call.
         */
        int fileProc = 1;
        
        public FileCopyThread() {}
        
        public FileCopyThread(File[] samFiles, File[] addFiles, 
            String dmdTitle, String dmdDocId) { 
            this.dmdTitle = dmdTitle;
            this.dmdDocId = dmdDocId;
            this.samFiles = samFiles;
            this.addFiles = addFiles;
        }
        public void setBackupFiles(File[] samFiles, File[] addFiles, 
            int fileProc, String dmdTitle, String dmdDocId) { 
          this.samFiles = samFiles;
          this.addFiles = addFiles;
          this.fileProc = fileProc;
          this.dmdTitle = dmdTitle;
          this.dmdDocId = dmdDocId;
      }
        /**
         * SAM files are backed up first, then attachments when present, with samBackUp called
         * after each set.
         */
        public void run() {
          CExamSuccessController ctl = new CExamSuccessController();
          ctl.backup(fileProc, samFiles); // sam 백업
          ctl.samBackUp(dmdDocId, dmdTitle);
          LOGGER.debug("SAM backup완료");
          if(addFiles != null) {
            ctl.backup(fileProc, addFiles); // 첨부파일백업(명세서, 영상자료등)
            ctl.samBackUp(dmdDocId, dmdTitle);
            LOGGER.debug("첨부파일 backup완료");
          }
        }
    }

    /**
     * Folds one file's result into the running total rt. The earliest start and latest end are
     * kept, the file and claim-number lists are appended, and per-kind counts are added.
     */
    private void saveGroupExamResult(CExamResult rt, CExamResult subRt) {
      if (subRt == null) {
        return;
      }
      if (rt.diagFrDd == null) { // initial value
        rt.diagFrDd = subRt.diagFrDd;
      } else if (subRt.diagFrDd != null) {
        // Values compare as strings, so the smaller one is kept; for digit strings of equal length
        // that is the lower number, e.g. "1005" against "1003" keeps "1003".
        rt.diagFrDd = (rt.diagFrDd.compareTo(subRt.diagFrDd)<0) ? rt.diagFrDd : subRt.diagFrDd;
      }
      if (rt.diagEndDd == null) { // initial value
        rt.diagEndDd = subRt.diagEndDd;
      } else if (subRt.diagEndDd != null) {
        // The larger string wins here, so the end value only ever moves forward.
        rt.diagEndDd = (rt.diagEndDd.compareTo(subRt.diagEndDd)<0) ? subRt.diagEndDd : rt.diagEndDd;
      }

      // Lists are appended in file order, so duplicates across files are kept.
      rt.examFileList.addAll(subRt.examFileList);
      rt.compressFileList.addAll(subRt.compressFileList);
      rt.dmdNoList.addAll(subRt.dmdNoList);
      // On the first merge, rt takes subRt's map object itself, so later merges add into that same
      // map.
      if (rt.docCnt.isEmpty()) { // initial value
        rt.docCnt = subRt.docCnt;
      } else {
        String key;
        int cnt;
        
        // Every key of subRt is added into rt; a key not yet in rt starts from 0, and keys found
        // only in rt keep their count.
        Iterator<String> it = subRt.docCnt.keySet().iterator();
        while (it.hasNext()) {
          key = it.next();
          Integer prev = rt.docCnt.get(key);
          // For example, rt {X=2} and subRt {X=3, Y=1} give {X=5, Y=1}.
          cnt = ((prev == null) ? 0 : prev) + subRt.docCnt.get(key);
          rt.docCnt.put(key, cnt);
        }
      }
    }

   /**
    * Copies the merged result onto the controller fields that processSuccess and the backup read.
    */
   private void setExamResult(CExamResult rt) {
      diagFrDd = rt.diagFrDd;
      diagEndDd = rt.diagEndDd;
      
      File[] compressFile = new File[rt.compressFileList.size()];
      compressFile = rt.compressFileList.toArray(compressFile);
      compressFileList = compressFile;
      
      // The medlog file in the SAM directory is added to the exam files so it is backed up with
      // them. medlogFileName must be set by now, because File(File, String) throws
      // NullPointerException for a null child.
      rt.examFileList.add(new File(new SamDAO().getSAMDir(), medlogFileName));
      File[] examFile = new File[rt.examFileList.size()];
      examFile = rt.examFileList.toArray(examFile);
      examFileList = examFile;
      
      // dmdNoList and docCnt share the list and map held by rt rather than copies of them.
      dmdNoList = rt.dmdNoList;
      docCnt = rt.docCnt;
    }
   
   /**
    * Returns false and closes the form when a claim SAM file has gone missing or become empty
    * during the check; files outside the condition below always pass.
    */
   private boolean checkFileExist(File file) {
     String errMsg = "";
      // Because && binds tighter than ||, this holds for code 1, for codes 2 to 6 when the name is
      // "H010", for code 21, and for code 22 when the name is "C010".
      if (fileCodeId == 1 || //심사청구서
          (fileCodeId == 2 || fileCodeId == 3 
          || fileCodeId == 4 || fileCodeId == 5 
          || fileCodeId == 6)  
          && file.getName().equals("H010") ||
          fileCodeId == 21 || 
          (fileCodeId == 22 && file.getName().equals("C010"))) {
          
          // A missing file is reported first; only a file that exists is checked for a size of
          // zero.
          if(!file.exists()) {
              errMsg = "점검 중 청구SAM파일이 삭제되었습니다.\n";
              LOGGER.debug("점검 중 청구 SAM파일(" + file.getAbsolutePath() + ") 삭제된 에러 발생");
          } else if(file.length() <= 0) {
              errMsg = "점검 중 청구SAM파일 크기가 0byte로 변경되었습니다.\n";
              LOGGER.debug("점검 중 청구 SAM파일(" + file.getAbsolutePath() + ") 크기가 0byte로 변경된 에러 발생");
          }
      } 
      
     if (errMsg.length() > 0) {
         SgMessageHnd.msgErrorView(ClientContext.currentComponent(), 
               errMsg + file.getAbsoluteFile() + "\n\n청구SW에서 청구작업을 다시 하시기 바랍니다.");
         // The singleton's form is hidden and disposed, so the run ends once the error has been
         // shown.
         getExamController().frm.setVisible(false);
         getExamController().frm.dispose();
         return false;
     }
     
     return true;
    }
}
