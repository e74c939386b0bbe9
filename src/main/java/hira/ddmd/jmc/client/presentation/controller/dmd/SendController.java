/*
 * Sends claim documents to the server and records each outcome locally and in the database.
 * sendDmdDoc and sendDmdDocs queue the work on ClientContext.execute, and for each document
 * makeReqMessage builds a CLT_DMD_REQ message. It first obtains an encryption certificate, either
 * the center certificate or one from a CLT_CERT_REQ recipient list that the user may choose from.
 * It then encrypts the zipped body and attachments, unless the document's .dat properties show the
 * same certificate was used before, and signs the request. The message goes out through the shared
 * Agent, whose listener is replaced per send, and the response's DmdRef decides between
 * onSucceeded and onFailed. Per-id results go to SendResult.txt, and the remaining methods query
 * lists, counts, duplicates and server status.
 */
package hira.ddmd.jmc.client.presentation.controller.dmd;

import hira.ddmd.jmc.agent.Agent;
import hira.ddmd.jmc.agent.AgentListener;
import hira.ddmd.jmc.agent.auth.AuthToken;
import hira.ddmd.jmc.client.ClientContext;
import hira.ddmd.jmc.client.dao.ClientDAOHolder;
import hira.ddmd.jmc.client.dao.ErrorInfoDAO;
import hira.ddmd.jmc.client.dao.RequestDocumentDAO;
import hira.ddmd.jmc.client.model.dto.RequestDocument;
import hira.ddmd.jmc.client.model.dto.RequestDocumentInfo;
import hira.ddmd.jmc.client.model.dto.TransferMessage;
import hira.ddmd.jmc.client.presentation.AbstractPanel;
import hira.ddmd.jmc.client.presentation.WebCommandProcessor;
import hira.ddmd.jmc.client.presentation.controller.ClientController;
import hira.ddmd.jmc.client.presentation.controller.mng.SystemInfoController;
import hira.ddmd.jmc.client.presentation.form.component.MessageTransferDialog;
import hira.ddmd.jmc.client.presentation.form.component.SimpleTransferDialog;
import hira.ddmd.jmc.client.presentation.form.dmd.DmdFrm;
import hira.ddmd.jmc.client.presentation.form.dmd.PreExamSendFrm;
import hira.ddmd.jmc.client.presentation.form.dmd.RecipientSelectDialog;
import hira.ddmd.jmc.client.presentation.util.SgMessageHnd;
import hira.ddmd.jmc.client.util.ClientProperties;
import hira.ddmd.jmc.common.DdmdException;
import hira.ddmd.jmc.common.DdmdMessage;
import hira.ddmd.jmc.common.ProgressListenerAware;
import hira.ddmd.jmc.common.crypto.DdmdMessageSignature;
import hira.ddmd.jmc.common.crypto.EnvelopedDataCipher;
import hira.ddmd.jmc.common.crypto.SecurityProvider;
import hira.ddmd.jmc.common.crypto.spec.KeyInfo;
import hira.ddmd.jmc.common.dao.DataAccessException;
import hira.ddmd.jmc.common.dto.DmdDoc;
import hira.ddmd.jmc.common.dto.DmdRef;
import hira.ddmd.jmc.common.dto.RecpHbrReq;
import hira.ddmd.jmc.common.dto.RecpHbrRes;
import hira.ddmd.jmc.common.util.DocumentUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.security.cert.X509Certificate;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JOptionPane;

import kr.co.zalsatix.util.TimeUtil;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.util.ASN1Dump;

/**
 * 청구서를 송신하고 송신 결과를 DB 에 저장하는 비지니스 로직을 실행하는 서비스 컨트롤러.
 */
public class SendController extends ClientController {
    
    /**
     * Written under the home directory's "work" folder by writeSendResult as two lines per
     * document: the id, then -1 (never reached), 1 (success) or 0 (failure).
     */
    static public final String SEND_RESULT_FILE_NAME = "SendResult.txt";
    
    /**
     * One named "DMD" logger serves every path here, so its debug level decides whether the
     * signature ASN.1 dump is produced.
     */
    private final Logger logger = Logger.getLogger("DMD");
    /**
     * Singleton source of the security provider, the signature key info and the auth token used by
     * the send paths.
     */
    private final ClientContext context = ClientContext.getInstance();
    /**
     * DAOs are fetched once per controller, and every query and insert below goes through these
     * two instances.
     */
    private final RequestDocumentDAO rdDao = ClientDAOHolder.getRequestDocumentDAO();
    private final ErrorInfoDAO errDao = ClientDAOHolder.getErrorInfoDAO();
    /**
     * May be null: every dialog created below checks it and passes a null parent instead, and
     * selectList filters by its runtime type.
     */
    private final DmdFrm sendPnl;

    /**
     * 생성자.
     * @param sendPnl 화면 패널
     */
    public SendController(DmdFrm sendPnl) {
        // No work happens here; each send or query method reads the directories, DAOs and context
        // when it runs.
        this.sendPnl = sendPnl;
    }
    
    /**
     * 청구서번호별 송신 성공/실패 결과 목록. 결과 파일에 기록된다.
     */
    private class SendDmdDocResultList {
        /**
         * Every read and write of the two parallel lists below is done while holding this lock, so
         * an update and a file dump never interleave.
         */
        private Object lock = new Object();
        /**
         * The constructor replaces this with the caller's list reference, and index i here always
         * pairs with index i of results.
         */
        private List<String> dmdDocIds = new ArrayList<String>();
        private List<Integer> results = new ArrayList<Integer>();
        
        /**
         * Seeds one -1 per id in the same order, so a document that is never reported stays -1 in
         * the written file. The call to getSendResultFile is made only for its side effect of
         * deleting the previous result file.
         */
        public SendDmdDocResultList(List<String> dmdDocIds) {
            int size = dmdDocIds.size();
            this.dmdDocIds = dmdDocIds; 
            this.results = new ArrayList<Integer>(size);
            
            for (int i = 0; i < size; i++) {
                this.results.add(-1);   // pending state
            }

            // 이전 청구결과 파일 삭제
            getSendResultFile();
        }
        
        /**
         * Linear search for the first id equal to dmdDocId: an unknown id changes nothing, and
         * with duplicate ids only the first slot is set. Example: ids [A, B] with results [-1,
         * -1], then addResult(B, false), gives [-1, 0].
         */
        public void addResult(String dmdDocId, boolean isSucceed) {
            synchronized (lock) {
                int len = dmdDocIds.size();
                for (int i = 0; i < len; i++) {
                    String key = dmdDocIds.get(i);
                    if (dmdDocId.equals(key)) {
                        results.set(i, (isSucceed)? 1: 0);
                        break;
                    }
                }
            }
        }
        
        /**
         * Creates or truncates the file, and the stream is closed quietly even when writing
         * throws.
         */
        public void writeToFile(File file) throws IOException {
            OutputStream out = new FileOutputStream(file);
            try {
                writeTo(out);
            } finally {
                IOUtils.closeQuietly(out);
            }
        }
        
        /**
         * Example output for ids [A, B] with results [1, -1]: lines "A", "1", "B", "-1". The
         * stream is flushed but not closed, so closing stays with the caller.
         */
        public void writeTo(OutputStream out) throws IOException {
            if (out == null) throw new NullPointerException();
            
            synchronized (lock) {
                // The PrintWriter is not closed because that would close the caller's stream; the
                // flush after the loop is what pushes the text out.
                PrintWriter pw = new PrintWriter(out);
                int len = dmdDocIds.size();
                for (int i = 0; i < len; i++) {
                    String dmdDocId = dmdDocIds.get(i);
                    int result = results.get(i);
                    pw.println(dmdDocId);
                    pw.println(result + "");
                }
                pw.flush();
            }
        }
        
    }
    
    /**
     * Each call deletes any existing result file and returns a path to a not-yet-written file, so
     * the constructor and writeSendResult both start from an empty file. A failure to create the
     * work directory becomes an IllegalStateException, and the boolean returned by delete is
     * ignored.
     */
    private File getSendResultFile() {
        File workOut = new File(SystemInfoController.getHomeDirectory(), "work");
        if (!workOut.exists()) {
            try {
                FileUtils.forceMkdir(workOut);
            } catch (IOException e) {
                throw new IllegalStateException("청구서 송신 결과 디렉토리를 가져오지 못했습니다.", e);
            }
        }
        
        File sendResultFile = new File(workOut, SEND_RESULT_FILE_NAME);
        if (sendResultFile.exists()) {
            sendResultFile.delete();
        }
        
        return sendResultFile;
    }
    
    /**
     * Catches Throwable, so a failure to write the result file is only logged and never changes
     * the outcome shown to the user.
     */
    private void writeSendResult(SendDmdDocResultList sendDmdDocResultList) {
        try {
            // 송신 결과를 약속된 파일 위치에 기록한다.
            File sendResultFile = getSendResultFile();
            sendDmdDocResultList.writeToFile(sendResultFile);
        } catch (Throwable ex) {
            logger.error("(접수전)청구오류점검/청구 결과를 " + SEND_RESULT_FILE_NAME + " 파일에 저장하지 못했습니다.", ex);
        }
    }
    
    /**
     * 청구문서 디렉토리의 (DMD_DOC_ID).dat 속성 파일을 읽는다.
     * @param dmdDocId DMD_DOC_ID
     * @return Properties
     */
    private Properties loadDmdDataProperties(String dmdDocId) {
        // Reads dmdDir/<id>/<id>.dat. A missing file or a read error yields an empty Properties,
        // with the error only traced, which makes makeReqMessage treat the document as never
        // encrypted.
        String dmdDir = SystemInfoController.getDmdDirectoryPath();    
        File docDir = new File(dmdDir, dmdDocId);
        File docDatFile = new File(docDir, (dmdDocId + ".dat"));
        
        Properties docDatProperties = new Properties();
        if (docDatFile.exists()) {
            InputStream in = null;
            try {
                in = new FileInputStream(docDatFile);
                docDatProperties.load(in);
            } catch (IOException e) {
                logger.trace(e.getMessage());
            } finally {
                IOUtils.closeQuietly(in);
            }
        }
        
        return docDatProperties;
    }

    /**
     * Overwrites the whole .dat file with the given properties. An IOException, for example when
     * the document directory is missing, is traced and swallowed, so callers cannot tell that
     * nothing was saved.
     */
    private void saveDmdDataProperties(String dmdDocId, Properties docDatProperties) {
        String dmdDir = SystemInfoController.getDmdDirectoryPath();
        File docDir = new File(dmdDir, dmdDocId);
        File docDatFile = new File(docDir, (dmdDocId + ".dat"));
        OutputStream out = null;
            try {
            out = new FileOutputStream(docDatFile);
            docDatProperties.store(out, (dmdDocId + " info"));
        } catch (IOException e) {logger.trace(e.getMessage());}
            finally {
                IOUtils.closeQuietly(out);
            }
    }
    
    /**
     * server side 에 요청할 REQ 메시지를 생성하고, 첨부문서를 먼저 암호화한 후, 본문을 서명한다.
     * @param dialog 전송 진행 알림
     * @param request 요청 전문
     * @param authToken 인증토큰
     * @param signatureKeyInfo 서명키 정보
     * @param rd 청구문서
     * @return 전문 생성 여부 (항상 true)
     * @throws DdmdException
     */
    private boolean makeReqMessage(MessageTransferDialog dialog, DdmdMessage request, 
    		AuthToken authToken, KeyInfo signatureKeyInfo
            , RequestDocument rd) throws DdmdException {
    	// The request is handed to the progress dialog before any work, so every state update
    	// below applies to this message. Failures surface only as exceptions, including
    	// CancellationException on user cancel, never as a false return.
    	dialog.next(request);

    	
        // The same ykiho goes into the body here and into rd at the end of this block, where
        // insertDmdSndInfo and onSucceeded later read it.
        String ykiho = SystemInfoController.getYkiho();

        // STEP 1. COMMAND 설정
    	DmdDoc dmdDoc = new DmdDoc();
        // The body DmdDoc is filled from rd. Its type code may be changed below for the S/W vendor
        // group, and rd only receives that change at the very end.
        dmdDoc.setDmdDocId(rd.getDmdDocId());
        dmdDoc.setDmdTpCd(rd.getDmdTpCd());
        dmdDoc.setDmdTtl(rd.getDmdTtl());
        dmdDoc.setDmdDocCnt(rd.getDmdDocCnt());
        dmdDoc.setApndFileCnt(rd.getApndFileCnt());
        dmdDoc.setYkiho(ykiho);
        dmdDoc.setTotFileSz(rd.getTotFileSz());
        dmdDoc.setDiagFrDd(rd.getDiagFrDd());
        dmdDoc.setDiagEndDd(rd.getDiagEndDd());
        dmdDoc.setInsuTpCd(rd.getInsuTpCd());
        rd.setYkiho(ykiho);
    	logger.debug(dmdDoc);

        String dmdDocId = dmdDoc.getDmdDocId();
        // The zip and encrypted body files use the asFileName form of the id, while the directory
        // and the .dat file use the raw id.
        String dmdDocIdFileName = DocumentUtils.asFileName(dmdDocId);
        String dmdDir = SystemInfoController.getDmdDirectoryPath();
        File docDir = new File(dmdDir, dmdDocId);
        // Holds the certificate identity from the last successful encryption of this document, if
        // any.
        Properties docDatProperties = loadDmdDataProperties(dmdDocId);

        // STEP 2. 보안서비스 제공자로부터 필요한 보안 Provider 를 가져옴
        SecurityProvider provider = context.getSecurityProvider();
        
        // STEP 3. REQ 메시지의 action 및 본문 설정
        request.setAction("CLT_DMD_REQ");
        // Attributes are keyed by the simple class name, so the token is stored under "AuthToken".
        request.setAttribute(AuthToken.class.getSimpleName(), authToken);
        request.setBody(dmdDoc);

        // STEP 4. 청구문서 압축 파일 읽은 후 REQ 메시지에 첨부 (청구유형 결정)
        
        // STEP 4.1 청구문서 압축파일 읽기
        File docZipDir = new File(docDir, "zip");
        File docZipFile = new File(docZipDir, dmdDocIdFileName);
        logger.info("압축 청구문서: " + docZipFile);
        
        if (!docZipFile.exists()) throw new DdmdException(
                1101
                , ("청구문서[" + rd.getDmdTtl() + "]를 찾지 못했습니다. " + docZipFile));
        
        // STEP 4.2 암호화용 인증서 요청 메시지
        DdmdMessage certReqMsg = new DdmdMessage();
        // A separate message asking the server for recipient certificates; it carries the same
        // token, the id as ReferenceId and rd's type code.
        certReqMsg.setAction("CLT_CERT_REQ");
        certReqMsg.setAttribute(AuthToken.class.getSimpleName(), authToken);
        certReqMsg.setAttribute("ReferenceId", dmdDocId);
        certReqMsg.setAttribute("dmdTpCd", rd.getDmdTpCd());

        /*
         * 청구SW 업체 확인
         **/
        String eamUgrpCode = (String) authToken.getAttribute("eamUgrpCode");
        logger.debug("eamUgrpCode = " + eamUgrpCode);
        // For group UGRP000004 only type "0" is accepted, otherwise 1109. The body's type becomes
        // "2" while rd keeps "0", so the "3" test and the recipient dialog below still see rd's
        // original code. yadmNm is set here, which later stops the recipient's name from
        // overwriting it.
        if ("UGRP000004".equalsIgnoreCase(eamUgrpCode)) {
            // 실청구만 가능
            if (!"0".equalsIgnoreCase(rd.getDmdTpCd()))
                throw new DdmdException(1109
                        , "청구 S/W 업체는 실청구만 가능합니다.");

            // 청구 S/W 업체 청구 유형으로 설정
            dmdDoc.setDmdTpCd("2");
            
            // 업체명 설정
            String eamName = (String) authToken.getAttribute("eamName");
            // Falls back to a fixed vendor label when the token has no eamName attribute.
            if (eamName == null) eamName = "청구 S/W 업체";
            dmdDoc.setYadmNm(eamName);
        }
        
        // STEP 4.3 암호화 인증서 정보 획득
        X509Certificate kmCert;
        String hbrCd;

        // Type "3" skips the server request entirely: the context's center key-encipherment
        // certificate is used and the recipient code is fixed at "00".
        if ("3".equals(rd.getDmdTpCd())) {
            // 심평원 인증서 사용
            kmCert = context.getCenterKeyEnciphermentCertificate();
            hbrCd = "00";
        } else {
            // 암호화할 기관정보를 얻기 위해 접수처 리스트 요청.
            RecpHbrReq recpHbrReq = new RecpHbrReq();
            // The recipient query is scoped by vendor group, ykiho, treatment period and insurer
            // type.
            recpHbrReq.setEamUgrpCode(eamUgrpCode);
            recpHbrReq.setYkiho(ykiho);
            recpHbrReq.setAdtFrDd(rd.getDiagFrDd());
            recpHbrReq.setAdtEndDd(rd.getDiagEndDd());
            recpHbrReq.setInsuTpCd(rd.getInsuTpCd());
            
            // 진료기간이 없으면 청구 S/W 에서 지정한 수신처 코드로 요청
            if (rd.getDiagFrDd() == null || rd.getDiagEndDd() == null) {
                // When either treatment date is missing, the S/W-supplied recipient code is sent
                // instead. Only in that case does the request carry a code that the selection
                // dialog below can pre-mark.
                recpHbrReq.setHbrCd(rd.getSwHbrCd());
            }
            
            // 수신처 정보만 요청
            certReqMsg.setBody(recpHbrReq);

            // 요청 전송            
            logger.info("암호화용 인증서 요청: " + recpHbrReq);

            dialog.setState("암호화용 인증서 요청", -2);
            dialog.setMessage(certReqMsg);
            // Asynchronous send: the future is given to the dialog, and getResponseMessage then
            // blocks this worker thread until the reply arrives.
            Future<DdmdMessage> future = ClientContext.asyncSend(certReqMsg);
            dialog.setFuture(future);
            
            // 회신
            DdmdMessage certResMsg = ClientContext.getResponseMessage(future);
            // Progress display returns to the main request after the certificate exchange.
            dialog.setMessage(request);    // 진행 표시를 본 요청 메시지로 되돌림
            
            // 인증서 리스트
            @SuppressWarnings("unchecked")
            Collection<RecpHbrRes> recpHbrResList = (Collection<RecpHbrRes>) certResMsg.getBody();
            logger.debug("응답 받은 수신처 리스트: " + recpHbrResList);
            
            // An empty recipient list ends the send with 1108, before any encryption.
            int recpHbrResListSize = recpHbrResList.size();
            if (recpHbrResListSize == 0) {
                throw new DdmdException(1108
                        , "검색된 수신처가 없습니다.");
            }
            
            // 첫번째 조회된 인증서를 쓸지, 아니면 사용자에게 선택하게 할지 결정
            RecpHbrRes selectedRecpHbrRes;
            // With exactly one recipient it is taken without asking. With several, the entry whose
            // code equals the requested one is tagged "MedLogTag" and the user picks in
            // RecipientSelectDialog, where confirm returns the choice or null.
            if (recpHbrResListSize == 1) {
                selectedRecpHbrRes = recpHbrResList.iterator().next();
            } else {
                // 요청한 수신처 코드가 조회 목록에 있으면 선택표시.
                String swHbrCd = recpHbrReq.getHbrCd();
                
                if (swHbrCd != null) {
                    for (RecpHbrRes recpHbrRes : recpHbrResList) {
                        if (swHbrCd.equals(recpHbrRes.getHbrCd()))  {
                            recpHbrRes.setAttribute("MedLogTag", true);
                            break;
                        }
                    }
                }
                
                // 곧 바로 수신처 선택창 표시
                RecipientSelectDialog dlg;
                if (sendPnl != null) dlg = new RecipientSelectDialog((AbstractPanel) sendPnl, dmdDoc.getDmdTtl(), recpHbrResList, rd.getDmdTpCd());
                else dlg = new RecipientSelectDialog(null, dmdDoc.getDmdTtl(), recpHbrResList, rd.getDmdTpCd());
                
                selectedRecpHbrRes = dlg.confirm();
            }
            
            logger.info("수신처 정보: " + selectedRecpHbrRes);
            
            // A null choice is turned into CancellationException, which the callers treat as a
            // user cancel rather than an error.
            if (selectedRecpHbrRes == null) {
                throw new CancellationException();
            } else {
                // Only fills the institution name when the vendor branch above has not already set
                // it.
                if (dmdDoc.getYadmNm() == null) {   // 청구 S/W 업체인 경우 세팅되어있음. 일반 요양기관에서는 세팅되어있지 않음.
                    dmdDoc.setYadmNm(selectedRecpHbrRes.getYadmNm());
                }
                
                // The chosen recipient's certificate and code replace the center defaults for the
                // rest of the method.
                kmCert = selectedRecpHbrRes.getCertificate();
                logger.info("수신한 암호화용 인증서: Subject DN = " + kmCert.getSubjectX500Principal().getName());
                
                dialog.setState("암호화용 인증서 수신 완료", 100);
                hbrCd = selectedRecpHbrRes.getHbrCd();
            }
        }
        
        String dmdHbrCd = hbrCd;
        // The recipient code travels in the body, and the callers copy it into rd after this
        // method returns.
        dmdDoc.setHbrCd(dmdHbrCd);
        
        // Becomes true only when the stored code, serial number and both validity days all match
        // the current certificate. In that case encryption is skipped and the files in enc are
        // reused.
        boolean alreadyEncrypted = false;
        
        // STEP 4.4 기존에 암호화한 수신처 인증서와 서버로 신규요청한 인증서 정보 비교
        String 
        prevHbrCd = docDatProperties.getProperty("encrypt.hbr.cd")
               , serialNumber = docDatProperties.getProperty("encrypt.certficate.serial.number")
               , notBefore = docDatProperties.getProperty("encrypt.certficate.not.before")
               , notAfter = docDatProperties.getProperty("encrypt.certficate.not.after");

        // Dates are compared at day precision in yyyy-MM-dd. Example: stored code "00", serial
        // "12345" and the same two days as the current certificate means a match, while any one
        // difference forces re-encryption. The property keys must stay spelled as they are written
        // after encryption.
        if (prevHbrCd != null && serialNumber != null && notBefore != null && notAfter != null) {
            String 
            kmSerialNumber = kmCert.getSerialNumber().toString()
            , kmNotBefore = TimeUtil.getDateTimeS(kmCert.getNotBefore(), "yyyy-MM-dd")
            , kmNotAfter = TimeUtil.getDateTimeS(kmCert.getNotAfter(), "yyyy-MM-dd");
            
            /*
             * 인증서 정보가 동일하면 이전에 container 파일을 암호화한 적이 있다고 판단
             */
            if (prevHbrCd.equals(hbrCd) && kmSerialNumber.equals(serialNumber) 
                    && kmNotBefore.equals(notBefore) && kmNotAfter.equals(notAfter))
                alreadyEncrypted = true;
        }

        // STEP 4.5 전송 문서 이름을 DmdDoc 에 설정
        List<String> attachDocNms = new ArrayList<String>();    // 첨부문서명들

        Map<String, String> params = new HashMap<String, String>();
        params.put("dmdDocId" , dmdDocId);
        // Loads the per-document file list. Entries with dmdDocTp 0 become main document info
        // (name and count), and every other entry's name becomes a prefix used to pick attachment
        // files.
        List<RequestDocumentInfo> infoList = selectInfoList(params);        
        
        if (infoList != null) {
            Iterator<RequestDocumentInfo> infoIterator = infoList.iterator();
            
            while (infoIterator.hasNext()) {
                RequestDocumentInfo info = infoIterator.next();
                String docNm = info.getDocNm();
                
                // document 정보 입력
                if (info.getDmdDocTp() == 0) {
                    // The body must end up with at least one main entry; the check right after
                    // this loop fails with 1112 in both the fresh and the reuse path.
                    dmdDoc.addDmdDocsInfo(docNm, info.getDocCnt());
                } else {
                    attachDocNms.add(docNm);
                }
            }
        }

        // STEP 5. 암호화되지 않은 경우 암호화 처리 (같은 수신처 인증서면 이전 암호화분을 재사용)
        if (dmdDoc.getDmdDocsInfo().size() == 0) throw new DdmdException(1112
                , "등록된 청구문서 상세정보가 없습니다.");

        File docEncDir = new File(docDir, "enc");
        
        // STEP 5.1 암호화 처리
        if (!alreadyEncrypted) {
            // One cipher instance, initialised once with the recipient certificate's DER encoding,
            // encrypts the body and every attachment below.
            EnvelopedDataCipher edc = provider.openEnvelopedDataCipher();
            dialog.setState("청구문서 암호화", 0);
            
            // 본문 처리
            File docEncFile = new File(docEncDir, dmdDocIdFileName);
            try {
                // 청구 문서 암호화
                if (docEncDir.exists()) {
                    // Clearing enc first removes old encrypted attachments and signature files, so
                    // nothing from a previous recipient is sent along.
                    FileUtils.cleanDirectory(docEncDir);
                } else {
                    FileUtils.forceMkdir(docEncDir);
                }
                
                edc.initEncrypt(kmCert.getEncoded());
                // Progress is reported to the dialog only when the cipher implements
                // ProgressListenerAware.
                if (edc instanceof ProgressListenerAware) {
                    ((ProgressListenerAware) edc).setProgressListener(dialog);
                }
                // Encryption runs on a ClientContext task while this thread blocks in future.get.
                // A cancellation is rethrown as it is, and any other failure becomes 1102 wrapping
                // the laundered cause.
                Future<Void> future = ClientContext.submit(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        // zip 파일 암호화
                        edc.process(docZipFile, docEncFile);
                        return null;
                    }
                });
                
                dialog.setFuture(future);
                future.get();
            } catch (Throwable cause) {
                if (cause instanceof CancellationException) {
                    throw (CancellationException) cause;
                }
                
                DdmdException de = DdmdException.laundryThrowable(cause);
                throw new DdmdException(1102
                        , ("청구문서[" + rd.getDmdTtl() + "]를 암호화하는 도중 오류가 발생하였습니다."), de);
            }
            
            logger.info("청구문서 암호화 완료: " + docEncFile);
            dialog.setState("청구문서 암호화 완료", 100);
            // The encrypted body is both referenced by the DmdDoc and attached to the request.
            dmdDoc.setDmdFile(docEncFile);
            request.addFile(docEncFile);
            
            // 첨부문서 처리
            File docEncAttachDir = new File(docEncDir, "attach");
            // Uncompressed attachments are regular files directly in docDir whose names start with
            // any attachment name from the info list. listFiles may return null, which the size
            // check below handles.
            File[] notCompressedAttachFiles = docDir.listFiles(new FileFilter() {
                // 압축하지 않은 첨부문서 필터링
                @Override
                public boolean accept(File pathname) {
                    if (!pathname.isFile()) return false;
                    String attachNm = pathname.getName();
                    for (String attachDocNm : attachDocNms) {
                        if (attachNm.startsWith(attachDocNm)) {
                            return true;
                        }
                    }
                    return false;
                }
            });
            
            // Tracks the file being encrypted so that a 1103 message can name it; it is still null
            // if the failure happens before the first file.
            String attachFileName = null;
            try {
                if (notCompressedAttachFiles != null && notCompressedAttachFiles.length > 0) {
                    FileUtils.forceMkdir(docEncAttachDir);
                    for (final File attachFile : notCompressedAttachFiles) {
                        attachFileName = attachFile.getName();
                        dialog.setState((attachFileName + " 암호화"), 0);
                        
                        /*
                         * 첨부문서 암호화 파일명 : (원본 파일명).(압축여부).enc
                         * 압축여부   : true/false
                         */
                        final File attachEncFile = new File(docEncAttachDir, (attachFileName + ".false" + ".enc"));
                        
                        Future<Void> future = ClientContext.submit(new Callable<Void>() {
                            @Override
                            public Void call() throws Exception {
                                edc.process(attachFile, attachEncFile);
                                return null;
                            }
                        });
                        
                        dialog.setFuture(future);
                        future.get();
                        
                        logger.info("첨부문서 암호화 완료: " + attachEncFile);
                        dialog.setState((attachFileName + " 암호화 완료"), 100);
                        // The size recorded in the body is that of the source file, read before
                        // the request attachment is added.
                        dmdDoc.addAttachFile(attachFileName + ".false", attachFile.length());
                        
                        request.addFile((attachFileName + ".false"), attachEncFile);
                    }
                }
            } catch (Throwable cause) {
                if (cause instanceof CancellationException) {
                    throw (CancellationException) cause;
                }
                
                DdmdException de = DdmdException.laundryThrowable(cause);
                throw new DdmdException(1103
                        , ("첨부문서[" + attachFileName + "]를 암호화하는 도중 오류가 발생하였습니다."), de);
            }
            
            // 압축한 첨부문서 가져오기
            File compressedAttachDir = new File(docDir, "zip/attach");
            File[] compressedAttachFiles = null;
            
            if (compressedAttachDir.exists()) {
                compressedAttachFiles = compressedAttachDir.listFiles(new FileFilter() {
                    // 압축된 첨부문서 필터링
                    @Override
                    public boolean accept(File pathname) {
                        if (!pathname.isFile()) return false;
                        
                        String attachNm = pathname.getName();
                        for (String attachDocNm : attachDocNms) {
                            if (attachNm.startsWith(attachDocNm)) {
                                return true;
                            }
                        }
                        return false;
                    }
                });
            }
            
            try {
                if (compressedAttachFiles != null && compressedAttachFiles.length > 0) {
                    // forceMkdir does nothing if the uncompressed pass already created the folder.
                    FileUtils.forceMkdir(docEncAttachDir);
                    for (final File attachFile : compressedAttachFiles) {
                        attachFileName = attachFile.getName();
                        dialog.setState((attachFileName + " 암호화"), 0);
                        
                        /*
                         * 첨부문서 암호화 파일명 : (원본 파일명).(압축여부).enc
                         * 압축여부 : true/false
                         */
                        final File attachEncFile = new File(docEncAttachDir, (attachFileName + ".true" + ".enc"));
                        
                        Future<Void> future = ClientContext.submit(new Callable<Void>() {
                            @Override
                            public Void call() throws Exception {
                                edc.process(attachFile, attachEncFile);
                                return null;
                            }
                        });
                        
                        dialog.setFuture(future);
                        future.get();
                        
                        logger.info("첨부문서 암호화 완료: " + attachEncFile);
                        dialog.setState((attachFileName + " 암호화 완료"), 100);
                        dmdDoc.addAttachFile((attachFileName + ".true"), attachFile.length());
                        
                        request.addFile((attachFileName + ".true"), attachEncFile);
                    }
                }
            } catch (Throwable cause) {
                if (cause instanceof CancellationException) {
                    throw (CancellationException) cause;
                }
                
                DdmdException de = DdmdException.laundryThrowable(cause);
                throw new DdmdException(1103
                        , ("첨부문서[" + attachFileName + "]를 암호화하는 도중 오류가 발생하였습니다."), de);
            }
            
            // 인증서 정보 갱신
            
            docDatProperties.setProperty("encrypt.hbr.cd", hbrCd);
            // The certificate identity is stored only after the body and every attachment were
            // encrypted, so an earlier failure leaves the previous properties untouched.
            docDatProperties.setProperty("encrypt.certficate.serial.number", kmCert.getSerialNumber().toString());
            docDatProperties.setProperty("encrypt.certficate.not.before", TimeUtil.getDateTimeS(kmCert.getNotBefore(), "yyyy-MM-dd"));
            docDatProperties.setProperty("encrypt.certficate.not.after", TimeUtil.getDateTimeS(kmCert.getNotAfter(), "yyyy-MM-dd"));
            // Persisting these four values is what lets the next send to the same recipient
            // certificate take the reuse branch.
            saveDmdDataProperties(dmdDocId, docDatProperties);
        } else {
            // 본문 처리
            File docEncFile = new File(docEncDir, dmdDocIdFileName);
            dmdDoc.setDmdFile(docEncFile);
            request.addFile(docEncFile);            
            
            // 첨부문서 처리
            File docEncAttachDir = new File(docEncDir, "attach");
            // Only regular files ending in ".enc" are taken. A missing folder makes listFiles
            // return null, which the check below guards against.
            File[] attachEncFiles = docEncAttachDir.listFiles(new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    return pathname.isFile() && pathname.getName().endsWith(".enc");
                }
            });
            
            if ((attachEncFiles != null) && (attachEncFiles.length > 0)) {
                for (File attachEncFile : attachEncFiles) {
                    String name = attachEncFile.getName();
                    // Stripping ".enc" restores the name used by the fresh path, e.g.
                    // "a.pdf.false.enc" gives "a.pdf.false".
                    String attachFileName = name.substring(0, name.length() - ".enc".length());
                    dmdDoc.addAttachFile(attachFileName, attachEncFile.length());
                    request.addFile(attachFileName, attachEncFile);
                }
            }           
        }
        
        // STEP 6. REQ 메시지에 대한 전자서명 생성
        try {
            logger.info("메시지 전자서명 시작: SHA256WithRSA");
            dialog.setState("메시지 전자서명 시작", 0);
            
            // 이전 서명 파일이 있다면 삭제한다.
            Collection<File> oldSigFiles = FileUtils.listFiles(docEncDir, new String[] {"sig"}, false);
            for (File oldSigFile : oldSigFiles) oldSigFile.delete();
            
            // A SHA256 signature over the whole request, made with the caller's signature key,
            // runs on a background task while this thread waits.
            final DdmdMessageSignature dms = provider.openDdmdMessageSignature("SHA256");
            if (dms instanceof ProgressListenerAware) {
                ((ProgressListenerAware) dms).setProgressListener(dialog);
            }
            
            Future<byte[]> future = ClientContext.submit(new Callable<byte[]>() {
                @Override
                public byte[] call() throws Exception {
                    return dms.sign(request, signatureKeyInfo);
                }
            });
            
            dialog.setFuture(future);
            byte[] signedData = future.get();
            
            // Saved as <dmdDocId>_<ykiho>.sig and attached only after signing, so the signature
            // covers the request as it stood before this file was added.
            File signedDataFile = new File(docEncDir, dmdDocId + "_" + ykiho + ".sig");
            FileUtils.writeByteArrayToFile(signedDataFile, signedData);
            request.addFile(signedDataFile);
            
            // The ASN.1 dump is built only at debug level, and a parse error there is traced
            // without affecting the send.
            if (logger.isDebugEnabled()) {
                try {
                    logger.debug("메시지 전자서명 완료: "
                            + ASN1Dump.dumpAsString(new ASN1InputStream(
                                    new ByteArrayInputStream(signedData)).readObject()));
                } catch (IOException e) {
                    logger.trace(e.getMessage());
                }
            }
            
            dialog.setState("메시지 전자서명 완료", 100);
        } catch (Throwable cause) {
            // Cancellation passes through unchanged, while any other signing failure becomes 1104.
            if (cause instanceof CancellationException) {
                throw (CancellationException) cause;
            }
            
            DdmdException de = DdmdException.laundryThrowable(cause);
            throw new DdmdException(1104
                    , "전자서명 도중 오류가 발생하였습니다.", de);
        }
        
        // STEP 7. 최종 청구유형을 청구문서에 반영
        rd.setDmdTpCd(dmdDoc.getDmdTpCd());
        
        // Just before this return, rd takes the body's final type code, so for the vendor group
        // the later DB rows record "2" instead of "0".
        return true;
    }

    /**
     * 청구문서 송신.
     * @param authToken 인증토큰
     * @param signatureKeyInfo 전자서명키 정보
     * @param dmdTpCd 청구유형코드
     * @param rd 선택한 청구문서
     * @throws DdmdException
     */
    public void sendDmdDoc(AuthToken authToken
            , KeyInfo signatureKeyInfo, String dmdTpCd, RequestDocument rd
            ) throws DdmdException {
        // 공지사항
    	if (!(getNoticeMessage().equals(""))) {
    		// A non-empty notice is shown modally before the connection check, and a false
    		// connection check ends the call without sending.
    		JOptionPane.showMessageDialog(null, getNoticeMessage(), "알림", JOptionPane.INFORMATION_MESSAGE);		
    	};
        // 연결상태(체계)
    	if (!getConnectYN()) return;
    	
        // The requested type is set on rd before the background work reads it into the request
        // attributes.
        rd.setDmdTpCd(dmdTpCd);
        
        // 1. 청구문서 송신
        final MessageTransferDialog dialog;
        // A transfer dialog for one document; it is filled from the worker and shown at the end of
        // this method.
        if (sendPnl != null) dialog = new MessageTransferDialog((AbstractPanel) sendPnl, 1);
        else dialog = new MessageTransferDialog(null, 1);
        
        final String dmdDocId = rd.getDmdDocId();
        
        // The send runs on a ClientContext task, and this method then shows the dialog.
        ClientContext.execute(new Runnable() {
            // Holds the error to report after the finally block. It stays null on success and on
            // cancellation.
            private DdmdException ex;
            
            @Override
            public void run() {
                List<String> dmdDocIds = new ArrayList<String>();
                dmdDocIds.add(dmdDocId);

                // Creating the list also deletes the previous SendResult.txt before this send
                // starts.
                SendDmdDocResultList sendDmdDocResultList = new SendDmdDocResultList(dmdDocIds);
                DdmdMessage request = new DdmdMessage();
                DdmdMessage resMsg;
                DmdDoc dmdDoc = null;
                
	            try {
	                // ReferenceId and the type code are set before makeReqMessage, which adds the
	                // action, body, files and signature.
	                request.setAttribute("ReferenceId", dmdDocId);
	                request.setAttribute("dmdTpCd", rd.getDmdTpCd());

	                // 1. REQ 문자 암호화 및 전자서명 처리
	                try {
	                    // Any failure while building, cancellation included, is recorded through
	                    // errDao under this id with code 1 and then rethrown to the outer handler.
	                    makeReqMessage(dialog, request, authToken, signatureKeyInfo, rd);
	                } catch (Throwable t) {
	                    errDao.insertErrorInfo(dmdDocId, 1
	                            , t);
	                    throw t;
	                }

	                // The body is the DmdDoc that makeReqMessage built. Its recipient code is
	                // copied to rd so that the status row can record it.
	                dmdDoc = (DmdDoc) request.getBody();
	                rd.setHbrCd(dmdDoc.getHbrCd());
	                
	                logger.info("청구문서 송신 시작: DMD_DOC_ID = " + dmdDocId + ", YKIHO = " + dmdDoc.getYkiho());

	                // 2. 청구문서 송신.
	                Agent agent = ClientContext.getAgent();
	                // Replaces the shared Agent's listener. The sent flag stops upload progress
	                // updates once onSent fires, and from then on only the waiting state is shown.
	                agent.setAgentListener(new AgentListener() {
	                	boolean sent = false;
	
	                    @Override
	                    public void onProgress(String target, long pos, long max) {
	                        if (!sent) {
	                            // Example: pos 512,000 of max 2,048,000 gives 25, which is then
	                            // shown as "25 % (512,000 / 2,048,000 bytes)".
	                            int value = (int) (pos / (double) max * 100);
	                            
	                            // 실질적인 파일명을 확인하기 위함 (원본 파일명).(압축여부)
	                            // 압축여부 : true/false
	                            if (target.endsWith(".true"))
	                                target = target.substring(0, target.length() - ".true".length());
	                            else if (target.endsWith(".false"))
	                                target = target.substring(0, target.length() - ".false".length());
	                            
	                            // The ".true"/".false" compression suffix is cut first, so
	                            // "a.pdf.true" is shown as "a.pdf".
	                            dialog.setState(target + " 송신", value);
	                            
	                            DecimalFormat df = new DecimalFormat("#,###");
	    		            	 dialog.setProgressBarText( value + " % (" + df.format(pos) + " / "+ df.format(max) + " bytes)");	
	                        }
	                    }

	                    @Override
	                    public void onSent(DdmdMessage request) {
	                        sent = true;
	                        dialog.setState("송신 완료 처리 중입니다. 잠시만 기다려 주세요...", -2);
	                    }

	                    @Override
	                    public void onStarted(DdmdMessage request) {
	                        dialog.setState("청구문서 송신 준비 중...", 0);
	                    }
	
	                    @Override
	                    public void onCompleted(DdmdMessage request, DdmdMessage response) throws DdmdException {
	                        dialog.setState("청구문서 송신 완료", 100);
	                    }
	
	                    @Override
	                    public void onFailed(DdmdMessage request, Throwable cause) {
	                        dialog.setState("청구문서 송신 실패", -1);
	                    }
	
	                });
	                
	                // Blocks this worker thread until the server's reply, with the future handed
	                // to the dialog first.
	                Future<DdmdMessage> future = agent.asyncSend(request);
	                dialog.setFuture(future);
	                
	                resMsg = ClientContext.getResponseMessage(future);
	
	                logger.info("청구문서 송신 완료: DMD_DOC_ID = " + dmdDocId);

	                String dmdDir = SystemInfoController.getDmdDirectoryPath();
	                File docDir = new File(dmdDir, dmdDocId);
	                File docEncDir = new File(docDir, "enc");
	                File signedDataFile = new File(docEncDir, (request.getMessageId() + ".sig"));
	                // deleteQuietly does nothing when the file is absent.
	                FileUtils.deleteQuietly(signedDataFile);
	                
	                // 송신 결과에 따라 성공/실패를 기록한다.
	                DmdRef dmdRef = (DmdRef) resMsg.getBody();
        			// The transfer timing attribute may be null, in which case insertDmdSndInfo
        			// stamps the current time for both start and end.
        			TransferMessage msg = (TransferMessage)request.getAttribute(TransferMessage.class.getSimpleName());
        			
        			// The server's transmit flag decides the outcome. True records 1 and runs
        			// onSucceeded, and false records 0 and inserts a status 2 row. If onSucceeded
        			// throws, the catch below then also marks this document as failed.
        			if(dmdRef.isTrsmtResult()) {
        				sendDmdDocResultList.addResult(rd.getDmdDocId(), true);
        				// 3. 송신 이력 및 요청 전송 정보 갱신
        				onSucceeded(rd, msg);
        			} else {
        				sendDmdDocResultList.addResult(rd.getDmdDocId(), false);
        				onFailed(rd, msg);
        			}
	            } catch (Throwable e) {
	                // Cancellation writes no DB row and leaves ex null, so no error dialog is
	                // shown afterwards.
	                if (e instanceof CancellationException) {
	                    logger.debug("취소되었습니다.");
	                } else {
	                	//전송 실패한 경우 확인할 수 있도록 실패한 경우도 전송결과에 기입처리.
	                	sendDmdDocResultList.addResult(rd.getDmdDocId(), false);
	                	
	                    // Server-side codes 2000 to 2999 are wrapped as 1111 with a generic
	                    // message, except 2210. Example: 2105 becomes 1111, while 2210 or a client
	                    // code like 1102 is shown as is.
	                    ex = DdmdException.laundryThrowable(e);
	                    logger.error("청구문서 처리 도중 오류가 발생하였습니다.", ex);
	                    int errorCode = ex.getErrorCode();
	
	                    // 서버 측 오류 코드 중 2210 을 제외한 경우 심사평가원 일반 오류로 변환
	                    if (errorCode >= 2000 && errorCode < 3000 && errorCode != 2210)
	                        ex = new DdmdException(1111
	                                , "심사평가원에서 청구문서 처리 도중 오류가 발생하였습니다.", ex);
	                    
	                    // A failure while inserting the failure row is only logged, so the
	                    // original error is the one shown.
	                    try {   // 요청 전송 정보 갱신
	                        TransferMessage msg = (TransferMessage) request.getAttribute(TransferMessage.class.getSimpleName());
	                        onFailed(rd, msg);
	                    } catch (Exception e1) {
	                        logger.error(e1.getMessage(), e1);
	                    }
	                }
	            } finally {
	                // If the dialog was cancelled, the return skips both the result file and any
	                // message box.
	                dialog.done();
	                
	                if (dialog.isCancelled()) {
	                    return;
	                };
	
	                // The result file is written before the final message, whether the send
	                // succeeded or failed.
	                writeSendResult(sendDmdDocResultList);
	                
	                if (ex != null) {
	                    JOptionPane.showMessageDialog(null, ex.getMessage(), "오류", JOptionPane.ERROR_MESSAGE);
	                } else {
	                	JOptionPane.showMessageDialog(null,  "청구문서 송신이 완료되었습니다.", "알림", JOptionPane.INFORMATION_MESSAGE);
	                }
	            }
            }
        });
        
        dialog.setVisible(true);
    }

    /**
     * 여러건 청구문서 송신.
     * @param rds 선택한 청구문서들
     * @throws DdmdException
     */
    public void sendDmdDocs(List<RequestDocument> rds) throws DdmdException {        
    	// Notice and connection checks match the single-document path, and a null or empty list
    	// then ends the call.
    	if (!(getNoticeMessage().equals(""))) {
    		JOptionPane.showMessageDialog(null, getNoticeMessage(), "알림", JOptionPane.INFORMATION_MESSAGE);		
    	};
    	
        if (!getConnectYN()) return;
        if ((rds == null) || (rds.size() == 0)) return;

        final List<RequestDocument> rds0 = rds;
        // Carries the one token obtained below into the worker for every document.
        final AtomicReference<AuthToken> authTokenRef = new AtomicReference<AuthToken>();
        
        
        // 1.1 사용자 인증 먼저 처리
        final SimpleTransferDialog std;
        
        if (sendPnl != null) std = new SimpleTransferDialog((AbstractPanel) sendPnl, "사용자 인증 요청");
        else std = new SimpleTransferDialog(null, "사용자 인증 요청");
        
        AuthToken authToken = null;
        // Authentication is done once, with the first document, and the token is reused for all of
        // them.
        RequestDocument rd = rds.get(0);
        
        try {
            // A failure here is recorded against the first document's id with code 1, shown to the
            // user, and stops the call before any document is sent.
            authToken = context.getAuthToken(std, rd, true);   // one time auth
        } catch (Throwable t) {
            // 사용자 인증시 오류가 나는 경우 DB 기록
            logger.error("사용자 인증에 실패하였습니다.", t);
            
            DdmdException de = DdmdException.laundryThrowable(t);
            
            errDao.insertErrorInfo(rd.getDmdDocId(), 1
                    , de);
            
            SgMessageHnd.msgErrorView(ClientContext.currentComponent(), de);
            return;
        }
        
        // A null token means the user cancelled, which is reported through WebCommandProcessor's
        // cancel flag.
        if (authToken == null) {    // 사용자 취소
        	WebCommandProcessor.setCancel(true);
            return;
        }        
        
        authTokenRef.set(authToken);

        // 1.2 청구문서 송신
        final MessageTransferDialog dialog;
        // The dialog is sized to the number of selected documents.
        if (sendPnl != null) dialog = new MessageTransferDialog((AbstractPanel) sendPnl, rds.size());
        else dialog = new MessageTransferDialog(null, rds.size());
        
        ClientContext.execute(new Runnable() {
            // Success and failure counts plus the laundered errors, all read by the finally block
            // to build the summary.
            int sCnt, fCnt = 0;
            List<DdmdException> fList = new ArrayList<DdmdException>();
            
            @Override
            public void run() {
                boolean close = false;
                List<String> dmdDocIds = new ArrayList<String>();
                for (RequestDocument rd : rds0) {
                    dmdDocIds.add(rd.getDmdDocId());
                }
                // One result slot per selected id, so documents not reached because of a cancel
                // stay -1 in the file.
                SendDmdDocResultList sendDmdDocResultList = new SendDmdDocResultList(dmdDocIds);
                
                try {
                    Iterator<RequestDocument> docIterator = rds0.iterator();

                    while (docIterator.hasNext()) {
                        RequestDocument rd = docIterator.next();
                        
                        if (close) break;
                        
                        String dmdDocId = rd.getDmdDocId();
                        DdmdMessage request = new DdmdMessage();
                        DdmdMessage resMsg;
                        DmdDoc dmdDoc = null;
                        
                        try {
                            // 1. 서명용 인증서 획득
                            KeyInfo signatureKeyInfo = context.getSignatureKeyInfo();
                            request.setAttribute("ReferenceId", dmdDocId);
                            request.setAttribute("dmdTpCd", rd.getDmdTpCd());
                            
                            try {
                                // Same build step as the single path, using the shared token; a
                                // failure is recorded for this document and rethrown.
                                makeReqMessage(dialog, request, authTokenRef.get()
                                        , signatureKeyInfo, rd);
                            } catch (Throwable t) {
                                errDao.insertErrorInfo(dmdDocId
                                        , 1 , t);
                                throw t;
                            }
                            
                            dmdDoc = (DmdDoc) request.getBody();
                            rd.setHbrCd(dmdDoc.getHbrCd());

                            logger.info("청구문서 송신 시작: DMD_DOC_ID = " + dmdDocId + ", YKIHO = " + dmdDoc.getYkiho());

                            // 3. 청구문서 송신.
                            Agent agent = ClientContext.getAgent();
                            // A fresh listener is installed on the shared Agent for each document,
                            // so progress always refers to the current one.
                            agent.setAgentListener(new AgentListener() {
                            	boolean sent = false;

                                @Override
                                public void onProgress(String target, long pos, long max) {
                                    if (!sent) {
                                        int value = (int) (pos / (double)max * 100);

                                        // 실질적인 파일명을 확인하기 위함 (원본 파일명).(압축여부)
                                        // 압축여부 : true/false
                                        if (target.endsWith(".true"))
                                            target = target.substring(0, target.length() - ".true".length());
                                        else if (target.endsWith(".false"))
                                            target = target.substring(0, target.length() - ".false".length());

                                        dialog.setState((target + " 송신 중..."), value);
                                        
                                        DecimalFormat df = new DecimalFormat("#,###");
                    		            dialog.setProgressBarText( value + " % (" + df.format(pos) + " / "+ df.format(max) + " bytes)");
                                    }
                                }

                                @Override
                                public void onSent(DdmdMessage request) {
                                    sent = true;
                                    dialog.setState("송신 완료 처리 중입니다. 잠시만 기다려 주세요...", -2);
                                }

                                @Override
                                public void onStarted(DdmdMessage request) {
                                    dialog.setState("청구문서 송신 대기 중...", 0);
                                }

                                @Override
                                public void onCompleted(DdmdMessage request, DdmdMessage response) throws DdmdException {
                                    dialog.setState("청구문서 송신 완료", 100);
                                }

                                @Override
                                public void onFailed(DdmdMessage request, Throwable cause) {
                                    dialog.setState("청구문서 송신 실패", -1);
                                }
                            });
                            
                            // Each document waits for its reply before the loop moves on, so sends
                            // are strictly one at a time.
                            Future<DdmdMessage> future = agent.asyncSend(request);
                            
                            dialog.setFuture(future);
                            resMsg = ClientContext.getResponseMessage(future);

                            logger.info("청구문서 송신 완료: DMD_DOC_ID = " + dmdDocId);

                            String dmdDir = SystemInfoController.getDmdDirectoryPath();
                            File docDir = new File(dmdDir, dmdDocId);
                            File docEncDir = new File(docDir, "enc");
                            File signedDataFile = new File(docEncDir, (request.getMessageId() + ".sig"));
                            FileUtils.deleteQuietly(signedDataFile);
                            
                            // 송신 결과에 따라 성공/실패를 기록한다.
                            DmdRef dmdRef = (DmdRef) resMsg.getBody();
                			TransferMessage msg = (TransferMessage)request.getAttribute(TransferMessage.class.getSimpleName());
                			
                			// Besides the result slot and the status row, the outcome also updates
                			// sCnt or fCnt for the summary.
                			if(dmdRef.isTrsmtResult()) {
                				sendDmdDocResultList.addResult(rd.getDmdDocId(), true);
                				// 3. 송신 이력 및 요청 전송 정보 갱신
                				onSucceeded(rd, msg);
                				sCnt++;
                			} else {
                				sendDmdDocResultList.addResult(rd.getDmdDocId(), false);
                				onFailed(rd, msg);
                				fCnt++;
                			}
                        } catch (Throwable e) {
                            // Cancel sets the command cancel flag and leaves run, so the remaining
                            // documents are skipped while the finally block still runs.
                            if (e instanceof CancellationException) {
                            	WebCommandProcessor.setCancel(true);
                                logger.debug("취소되었습니다.");
                                return;
                            } else {
                            	//전송 실패한 경우 확인할 수 있도록 실패한 경우도 전송결과에 기입처리.
                            	sendDmdDocResultList.addResult(rd.getDmdDocId(), false);
                            	
                                // Any other error counts as a failure, is kept for display, and
                                // the loop continues with the next document.
                                fCnt++;
                                DdmdException ex = DdmdException.laundryThrowable(e);
                                logger.error("청구문서 처리 도중 오류가 발생하였습니다.", ex);
                                fList.add(ex);
                                
                                try {   // 요청 전송 정보 갱신
                                	TransferMessage msg = (TransferMessage) request.getAttribute(TransferMessage.class.getSimpleName());
                                    onFailed(rd, msg);
                                } catch (Exception e1) {
                                    logger.error(e1.getMessage(), e1);
                                }
                            }
                        } 
                    }
                } finally {
                    dialog.done();
                    
                    if (dialog.isCancelled()) return;
                    
                    String msg = null;
                    
                    // No failures gives the completion text. One failure with a stored error shows
                    // that error and leaves msg null. One failure without an error, which means
                    // the server said false, shows a generic text. Example for several: sCnt 3 and
                    // fCnt 2 give "청구문서 송신 결과 [성공 3 건, 실패 2 건] 입니다.", and the success part is
                    // dropped when sCnt is 0.
                    if (fCnt > 0) {
                        if (fCnt == 1) {
                            if (fList.size() > 0) {
                                DdmdException ex = fList.get(0);
                                SgMessageHnd.msgErrorView(ClientContext.currentComponent(), ex);
                            } else {
                                msg = "청구문서 처리가 실패하였습니다.";
                            }
                        } else {
                            msg = "청구문서 송신 결과 [";
                            if (sCnt > 0) msg += ("성공 " + sCnt + " 건, ");
                            msg += ("실패 " + fCnt + " 건] 입니다.");
                        }
                    } else {
                        msg = "청구문서 송신이 완료되었습니다.";
                    }
                    
                    // 송신 결과 표시
                    writeSendResult(sendDmdDocResultList);
                    
                    // The result file was written just above, so it is on disk before this dialog
                    // appears.
                    if (msg != null) {
                        logger.info(msg);
                        JOptionPane.showMessageDialog(ClientContext.currentComponent(), msg, "알림", JOptionPane.INFORMATION_MESSAGE);
                    }
                    
                    if (sendPnl != null) sendPnl.selectList(1);
                }
            }
        });
        
        dialog.setVisible(true);
    }

    /**
     * 송신 상태 확인.
     * @param dmdRefs 조회할 청구문서 참조 목록
     */
    public void sendDmdStatus(List<DmdRef> dmdRefs) throws DdmdException {
        /*
         ** 송신 상태 확인 요청
         **/
        DdmdMessage request = new DdmdMessage();
        // A status query sent without an auth token attribute; the body is the given list of
        // references.
        request.setAction("CLT_RECP_PRSNT_REQ");
        request.setBody(dmdRefs);
        
        final SimpleTransferDialog dlg;
        if (sendPnl != null) dlg = new SimpleTransferDialog((AbstractPanel) sendPnl, "청구문서 정보조회");
        else dlg = new SimpleTransferDialog(null, "청구문서 정보조회");
        
        Agent agent = ClientContext.getAgent();
        // Both progress states show 50; only the wording changes after onSent. A failure message
        // likewise depends on whether the request got out.
        agent.setAgentListener(new AgentListener() {
            boolean sent;
            
            @Override
            public void onProgress(String target, long pos, long max) {
                if (!sent) {
                    dlg.setState("접수현황 정보 요청 중...", 50);
                } else {
                    dlg.setState("접수현황 정보 수신 중...", 50);
                }
            }
            
            @Override
            public void onSent(DdmdMessage request) {
                sent = true;
            }
            
            @Override
            public void onStarted(DdmdMessage request) {
                dlg.setState("접수현황 정보 요청 중...", 0);
            }
            
            @Override
            public void onCompleted(DdmdMessage request, DdmdMessage response) throws DdmdException {
                dlg.setState("접수현황 정보 수신 완료", 100);
            }
            
            @Override
            public void onFailed(DdmdMessage request, Throwable cause) {
                if (!sent) {
                    dlg.setState("접수현황 정보 요청 실패", -1);
                } else {
                    dlg.setState("접수현황 정보 수신 실패", -1);
                }
            }
        });
        
        // Unlike the send paths, the result is read on the calling thread right after the dialog
        // is shown.
        Future<DdmdMessage> future = agent.asyncSend(request);
        dlg.setFuture(future);
        dlg.setVisible(true);
        
        @SuppressWarnings("unchecked")
        List<DmdRef> res = (List<DmdRef>) ClientContext.getResult(future);
        
        // A null result leaves the local status untouched; otherwise the returned references
        // update the stored status.
        if (res == null) return;
        
        rdDao.updateDmdStatus(res);
    }

    /**
     * 청구문서의 송신상태를 설정한다.
     * @param rd 청구문서
     * @param msg 전송메시지
     * @param stat 상태
     * @throws DdmdException 
     */
    private void insertDmdSndInfo(RequestDocument rd, TransferMessage msg, int stat) throws DdmdException {
        // Each call inserts a new send row, so repeated sends of one document accumulate rows that
        // searchSndCnt later counts. Callers pass 1 for success and 2 for failure.
        String dmdDocId = rd.getDmdDocId();
        logger.debug(rd.toString());
            
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("dmdDocId", dmdDocId);
        params.put("dmdTpCd", rd.getDmdTpCd());
        params.put("dmdHbrCd", rd.getHbrCd());
        params.put("ykiho", rd.getYkiho());
        // The status is stored as text, so 1 becomes "1", which matches the strings searchSndCnt
        // filters on.
        params.put("dmdStatCd", String.valueOf(stat));
        
        // Start and end come from the transfer message when present; otherwise both are the
        // current time in the same format.
        if (msg != null) {
        	params.put("sndStaDt", msg.getStaDt());
        	params.put("sndEndDt", msg.getEndDt());
        } else {
        	params.put("sndStaDt", TimeUtil.getCurrentDateTime("yyyy-MM-dd HH:mm:ss"));
        	params.put("sndEndDt", TimeUtil.getCurrentDateTime("yyyy-MM-dd HH:mm:ss"));
        }
        
        rdDao.insertDmdDocSnd(params);
    }
    
    /**
     * 상태 처리 : 성공.
     * @param rd 청구문서
     * @param msg 전송메시지
     */
    private void onSucceeded(RequestDocument rd, TransferMessage msg) throws DdmdException {
        // Saves ykiho to the .dat properties, inserts a status 1 row, and then, only when the
        // backup period is 0, deletes SAM backups. Only the current month's SAMbackup/<yyyyMM>
        // folder is searched, for file names containing "<dmdTtl>_<dmdDocId>_"; for example title
        // "T" and id "D1" match "T_D1_01.sam". A deletion failure becomes 1106 after the row
        // already exists.
        String dmdDocId = rd.getDmdDocId();
        
        Properties docDatProperties = loadDmdDataProperties(dmdDocId);
        docDatProperties.setProperty("ykiho", rd.getYkiho());
        saveDmdDataProperties(dmdDocId, docDatProperties);

        // dmd doc snd 에 상태를 '성공'으로 기록
        insertDmdSndInfo(rd, msg, 1);

        ClientProperties.getInstance();
        
        try {   // 송신 성공한 청구문서의 SAM 백업 파일 삭제
            if (SystemInfoController.getBackupMonth() == 0) { // 백업 보관 기간이 0 이면 송신 성공시 SAM 백업 파일을 삭제
                File dmdIfDir = new File(SystemInfoController.getDmdIfDirectoryPath());
                String sndDate = TimeUtil.getCurrentDateTime("yyyyMM");
                File dmdSamBDir = new File(dmdIfDir, "SAMbackup/"+sndDate);
                final String fPrefix = rd.getDmdTtl() + "_" + dmdDocId + "_";
                // A missing month folder makes listFiles return null, which the check below
                // handles.
                File[] delFiles = dmdSamBDir.listFiles(new FileFilter() {
                    @Override
                    public boolean accept(File pathname) {
                        if (pathname.isFile()) {
                            String fileName = pathname.getName();
                            if (fileName.indexOf(fPrefix) > -1) {
                                return true;
                            }
                        }
                        return false;
                    }
                });
                
                if (delFiles != null) {
                    for (File f : delFiles) {
                        FileUtils.deleteQuietly(f);
                        logger.info("청구문서 송신 sam 백업 파일 삭제 : " + f);
                    }
                }
            }
        } catch (Exception e) {
            throw new DdmdException(1106
                    , "청구문서 SAM 백업 파일을 삭제하지 못했습니다.", e);
        }
    }

    /**
     * 상태 처리 : 실패.
     * @param rd 청구문서
     * @param msg 전송메시지
     */
    private void onFailed(RequestDocument rd, TransferMessage msg) throws DdmdException {
        // Failure only inserts a status 2 row; no files are touched.
        insertDmdSndInfo(rd, msg, 2);
    }
    
    /** 
     * 기간으로 요청문서 리스트 조회.
     * @return 선택한 요청문서
     * @param fromDt 요청문서 생성 시작일자.
     * @param toDt 요청문서 생성종료일자.
     * @param hbrCd 수신처코드
     * @param dmdStatCd 전송상태코드 
     * @param ykiho 요양기관번호
     * @param insuTpCd 보험자 구분코드
     * @throws DdmdException 만일 조회 중 오류가 발생한 경우
     */
    public List<RequestDocument> selectList(Date fromDt, Date toDt
            , String hbrCd, int dmdStatCd, String ykiho, String insuTpCd
            ) throws DdmdException {
        // Dates are formatted as yyyy-MM-dd and the status code as text. Only the pre-exam panel
        // adds a filter limiting results to type "1".
        Map<String, String> params = new HashMap<String, String>();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA);
        params.put("fromSDate", sdf.format(fromDt));
        params.put("toSDate", sdf.format(toDt));
        params.put("ykiho", ykiho );
        params.put("hbrCd", hbrCd);
        params.put("dmdStatCd", "" + dmdStatCd);
        params.put("insuTpCd", insuTpCd);
        
        // 사전점검 탭일 경우, 청구유형 "1" 만 조회
        if(sendPnl instanceof PreExamSendFrm){
            params.put("dmdTpCd", "1");
        }
        
        return rdDao.getRequestDocuments(params);
    }
    
    /** 
     * 송신 성공 요청문서 리스트 조회.
     * @return 선택한 요청문서
     * @throws DataAccessException 만일 조회 중 오류가 발생한 경우
     */
    public List<RequestDocument> searchSendSuccList() throws DataAccessException {
        // Pass-through query for documents already sent successfully.
        return rdDao.getSendSuccList();
    }
    
    /**
     * 송신 이력 조회
     * @param dmdDocId
     * @param dmdTpCd
     * @param ykiho
     * @param isSndSucc 송신 성공 상태만 조회할지 여부
     * @return 송신 건수
     * @throws DataAccessException
     */
    public int searchSndCnt(final String dmdDocId, String dmdTpCd, String ykiho, boolean isSndSucc
            ) throws DataAccessException {
    	// When isSndSucc is true, only rows with status "1" or "3" are counted; otherwise the
    	// statList key is absent from the parameters. checkReSndList relies on the first form.
    	Map<String, Object> params = new HashMap<String, Object>();
    	params.put("dmdDocId" , dmdDocId);
    	params.put("dmdTpCd" , dmdTpCd);
    	params.put("ykiho" , ykiho);
    	
    	if (isSndSucc) {
    		List<String> statList = new ArrayList<String>();
    		statList.add("1");
    		statList.add("3");
    		
    		params.put("statList", statList);
    	}
    	
        return rdDao.getSndCnt(params);
    }

    /**
     * 선택한 문서들 사이 또는 기존 청구완료 문서와 청구번호가 중복되는지 확인한다.
     * @param rds
     * @return 확인 메시지. 중복이 없으면 빈 문자열
     * @throws DataAccessException
     */
    public String checkDpSndList(List<RequestDocument> rds) throws DataAccessException {
        // Two checks over comma-separated claim numbers, returning at most one combined message.
        // The first check compares selected documents with each other and stops at the first
        // document that shares a number. Example: A "100,200" and B "200" give a message for A
        // listing B's title. The second check runs only when the first found nothing.
        List<String> msgList = new ArrayList<String>();
        String ret = "";
        String dmdTpCd = null;

        for (RequestDocument rd : rds) {
        	dmdTpCd = rd.getDmdTpCd();
        	
            String dmdNo = rd.getDmdNos(); 
            String dmdDocId = rd.getDmdDocId();
            String str = "";

            // msgList 에 담기 전에 동일한 청구문서 리스트에 청구번호 중복이 있는지 확인
            for (RequestDocument rd1 : rds) {
                // A document is not compared with itself, and a document with no claim numbers is
                // skipped.
                if (dmdDocId.equals(rd1.getDmdDocId()) || dmdNo.equals("")) continue;
                
                String[] dmdNos = dmdNo.split(",");
                String[] dmdNo2s = rd1.getDmdNos().split(",");
                
                for (int i = 0; i < dmdNos.length; i++) {
                    for (int j = 0; j < dmdNo2s.length; j++) {
                        if (dmdNos[i].equals(dmdNo2s[j])) {
                            if (str.length() > 0) str += ", ";
                            str += rd1.getDmdTtl();
                        }
                    }
                }
            }
            
            if (str.length() > 0) {
                msgList.add("선택한 문서의 청구번호[" + rd.getDmdNos() + "]가 청구대상문서[" + str + "]에 존재합니다.");
            	break;
            }
        }

        /*
         * 기존 전송문서들과의 청구번호 중복 여부 확인
         */
        if (msgList.size() == 0) {
            // Each number is queried alone by setting it as rd's dmdNos before the DAO call. rd is
            // left holding the last number, and a separate message is added per document with
            // matches.
            for (RequestDocument rd : rds) {
                String dmdNo = rd.getDmdNos();
                if (dmdNo.equals("")) continue;
                
                String[] dmdNos = dmdNo.split(",");
                String str = "";
                for (int i = 0; i < dmdNos.length; i++) {
                    rd.setDmdNos(dmdNos[i]);
                    List<RequestDocument> rds1 = rdDao.getDpSndList(rd);
                    
                    if (rds1 != null && rds1.size() > 0) {
                        for (RequestDocument rd1 : rds1) {
                            if (str.length() > 0) str += ", ";
                            str += rd1.getDmdTtl();
                        }
                    }
                }
                if (str.length() > 0) {
                    msgList.add("선택한 문서의 청구번호[" + dmdNo + "]가 청구완료문서[" + str + "]에 존재합니다.");
                }
            }
        }
        
        // Example: three messages give the first one plus "(그 외 2건)". The closing question uses
        // the type code of the last document the first loop visited, so "1" asks to send while any
        // other code asks to claim again.
        if (msgList.size() > 0) {
            ret = msgList.get(0);
        	if (msgList.size() > 1) ret += ("(그 외 " + (msgList.size()-1) + "건)");
        	if ("1".equals(dmdTpCd)) ret += (" \n송신 하시겠습니까?");
        	else ret += (" \n중복 청구 하시겠습니까?");
        }
        
        return ret;
    }

    /**
     * 요양기관 구분 판단
     * @return 서비스를 이용할 수 없는 경우의 안내 메시지. 이용 가능하면 빈 문자열
     */
    public String checkYkihoType(String ykiho
            ) {
        // Type 0 is always refused. Types 2 and 3, and separately type 4, are refused only while
        // today is before the start month parsed from the literal in that case. Any other type
        // returns an empty string, which means allowed.
        int type = SystemInfoController.getYkihoType(ykiho);
        logger.debug("요양기관구분: " + type);
        
        Date today = Calendar.getInstance().getTime();
        String message = "";
        
        switch(type){
            case 0:
            {
                message = "(접수전)청구오류점검서비스를 이용할 수 없습니다.";
                break;
            }
            case 2:
            case 3:
            {
                try {
                    Date curDate = (new SimpleDateFormat("yyyyMM")).parse("201107");
                    if(today.before(curDate)){
                        message = "약국, 보건급 요양기관은 (접수전)청구오류점검서비스를 사용할 수 없습니다. (서비스 개시일: 2011년 7월)";
                    }
                } catch (ParseException e) {
                    throw new IllegalStateException(e);
                }
                break;
            }
            case 4:
            {
                try {
                    Date curDate = (new SimpleDateFormat("yyyyMM")).parse("201208");
                    if(today.before(curDate)){
                        message = "의원급 요양기관은 (접수전)청구오류점검서비스를 사용할 수 없습니다.(서비스 개시일: 2012년 8월)";
                    }
                } catch (ParseException e) {
                    throw new IllegalStateException(e);
                }
                break;
            }
            default:
                break;
        }
        return message;
    }

    /**
     * 재송신 확인
     * @return 확인 메시지. 재송신 대상이 없으면 빈 문자열
     */
    public String checkReSndList(List<RequestDocument> rds) throws DataAccessException {
        // Documents with at least one status 1 or 3 send row count as already sent. Example: three
        // selected, two sent with titles X and Y, gives "X 외 1건" in the prompt. The wording
        // follows the last document's type code.
        List<String> reSndTtls = new ArrayList<String>();
        String message = "";
        String dmdTpCd = null;
        
        for (RequestDocument rd : rds) {
        	dmdTpCd = rd.getDmdTpCd();
        	
            int reSndCnt = searchSndCnt(rd.getDmdDocId(), rd.getDmdTpCd(), rd.getYkiho(), true);
            if (reSndCnt > 0) reSndTtls.add(rd.getDmdTtl());
        }
        
        if (reSndTtls.size() > 0) {
            message = reSndTtls.get(0);
            if (reSndTtls.size() > 1) message += (" 외 " + (reSndTtls.size()-1) + "건");
            if ("1".equals(dmdTpCd))
            	message = "선택한 문서["+message+"]는 송신완료 건입니다. \n재송신 하시겠습니까?";
            else
            	message = "선택한 문서["+message+"]는 청구완료 건입니다. \n재청구시 반송처리 됩니다. 재청구 하시겠습니까?";
        }
        
        return message;
    }

    /**
     * 요청문서 전송정보를 조회한다.
     * @param params 조회 조건 (dmdDocId)
     * @return 요청문서 전송정보
     * @throws DataAccessException
     */
    public List<RequestDocumentInfo> selectInfoList(Map<String, String> params
            ) throws DataAccessException {
        // Used by makeReqMessage with only a dmdDocId key; a null result is tolerated there and
        // treated as no entries.
        return rdDao.getRequestDocumentInfos(params);
    }
   
}
