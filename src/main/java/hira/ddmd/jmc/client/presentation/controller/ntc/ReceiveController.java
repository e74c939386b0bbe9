/*
 * Drives the client side of the notice-document mailbox. It asks the relay for a list of notice
 * documents, downloads the chosen ones, checks their signature, decrypts them and unpacks them
 * into the interface directory. Each network step builds a DdmdMessage and installs an
 * AgentListener on the shared agent to drive a progress dialog. It then sends the message
 * asynchronously and reads the result through ClientContext.getResponseMessage once the dialog's
 * setVisible call returns. Downloads run on a background task: success goes through onSucceeded,
 * doOnSucceeded and zipReleaseCont, and failure goes through onFailed, with outcomes collected per
 * batch and written to RcvResult.txt and GenResult.txt under the home "work" directory. Result
 * rows go to the opened "receive" panel or, while the static webflag is set, into the static
 * rdData list.
 */
package hira.ddmd.jmc.client.presentation.controller.ntc;

import hira.ddmd.jmc.agent.Agent;
import hira.ddmd.jmc.agent.AgentListener;
import hira.ddmd.jmc.agent.auth.AuthToken;
import hira.ddmd.jmc.client.ClientContext;
import hira.ddmd.jmc.client.dao.ClientDAOHolder;
import hira.ddmd.jmc.client.dao.ErrorInfoDAO;
import hira.ddmd.jmc.client.dao.ResultDocumentDAO;
import hira.ddmd.jmc.client.model.dto.ResultDocument;
import hira.ddmd.jmc.client.model.dto.TransferMessage;
import hira.ddmd.jmc.client.presentation.Frame;
import hira.ddmd.jmc.client.presentation.ProgressInterface;
import hira.ddmd.jmc.client.presentation.WebCommandProcessor;
import hira.ddmd.jmc.client.presentation.controller.ClientController;
import hira.ddmd.jmc.client.presentation.controller.mng.SystemInfoController;
import hira.ddmd.jmc.client.presentation.form.component.MessageTransferDialog;
import hira.ddmd.jmc.client.presentation.form.component.SimpleTransferDialog;
import hira.ddmd.jmc.client.presentation.form.ntc.NtcDocGenDialog;
import hira.ddmd.jmc.client.presentation.form.ntc.NtcFrm;
import hira.ddmd.jmc.client.presentation.form.ntc.ReceiveFrm;
import hira.ddmd.jmc.client.presentation.util.SgMessageHnd;
import hira.ddmd.jmc.client.util.ClientProperties;
import hira.ddmd.jmc.client.util.StringHelper;
import hira.ddmd.jmc.common.DdmdException;
import hira.ddmd.jmc.common.DdmdMessage;
import hira.ddmd.jmc.common.crypto.DdmdMessageSignature;
import hira.ddmd.jmc.common.crypto.EnvelopedDataCipher;
import hira.ddmd.jmc.common.crypto.SecurityProvider;
import hira.ddmd.jmc.common.crypto.spec.KeyInfo;
import hira.ddmd.jmc.common.crypto.spec.SignedDataInfo;
import hira.ddmd.jmc.common.dao.DataAccessException;
import hira.ddmd.jmc.common.dto.NtcDoc;
import hira.ddmd.jmc.common.dto.NtcRef;
import hira.ddmd.jmc.common.util.Commons;
import hira.ddmd.jmc.common.util.DocumentUtils;

import java.awt.Component;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JOptionPane;

import kr.co.zalsatix.util.Base64;
import kr.co.zalsatix.util.TimeUtil;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;

public class ReceiveController extends ClientController
{
	/**
	 * Names of the files kept under <home>/work: the list from the last query, the per-document
	 * receive outcomes and the per-document generation outcomes. Each file is deleted and
	 * rewritten on every run.
	 */
	public static final String RCV_LIST_FILE_NAME = "RcvList.txt";
	public static final String RCV_RESULT_FILE_NAME = "RcvResult.txt";
	public static final String GEN_RESULT_FILE_NAME = "GenResult.txt";

	private final Logger logger = Logger.getLogger("NTC");
	private final ClientContext context = ClientContext.getInstance();
	private final ResultDocumentDAO resultDocumentDAO = ClientDAOHolder.getResultDocumentDAO();
	private final ErrorInfoDAO errDao = ClientDAOHolder.getErrorInfoDAO();
	/**
	 * Static, so every controller instance shares it. Rows collected for a web caller land here
	 * instead of on a form. getRdData returns this same list object, not a copy.
	 */
	public static List<ResultDocument> rdData = new ArrayList<ResultDocument>();
	/**
	 * While true, zipReleaseCont and onFailed add their rows to rdData instead of setting them on
	 * a form.
	 */
	public static boolean webflag = false;

	public ReceiveController()
	{
	}

	/**
	 * Stays null when the no-argument constructor is used; getReceiveFrm then returns null and
	 * dialogs get no owner.
	 */
	private Frame parentFrame;

	public ReceiveController(Frame parentFrame)
	{
		this.parentFrame = parentFrame;
	}

	/**
	 * Looks up the panel opened under the key "receive" and returns null when there is no parent
	 * frame.
	 */
	private ReceiveFrm getReceiveFrm()
	{
		return (ReceiveFrm) (parentFrame != null ? parentFrame.getOpenedPanel("receive") : null);
	}

	/**
	 * A null argument is a reset signal: it turns webflag on and empties the list. Any other value
	 * is appended, even if an equal row is already there.
	 */
	public static void setRdData(ResultDocument rds)
	{
		if (rds == null) {
			webflag = true;
			rdData.clear();
		} else {
			rdData.add(rds);
		}
	}

	/**
	 * Reading the rows also turns webflag off, so later results go back to the form.
	 */
	public static List<ResultDocument> getRdData()
	{
		webflag = false;
		return rdData;
	}

	/**
	 * Returns one ResultDocument per NtcDoc the relay lists for the filters and also saves that
	 * list as RcvList.txt. Returns null when not connected, when authToken is null or when the
	 * transfer is cancelled. An invalid ykiho throws error 1911 before anything is sent.
	 */
	public List<ResultDocument> searchReceiveList(String ykiho, AuthToken authToken, Date fromDt, Date toDt, int dmdTpCd, String hbrCd, int statCd, String insuTpCd)
			throws DdmdException
	{
		// The pending notice text is shown before the connection check, so the user sees it even
		// when the method then returns null.
		if (!getNoticeMessage().equals("")) {
			JOptionPane.showMessageDialog(getReceiveFrm(), getNoticeMessage(), "알림", JOptionPane.INFORMATION_MESSAGE);
		}
		if (!getConnectYN()) { return null; }
		if (authToken == null) { return null; }
		// Deletes the previous RcvList.txt up front (creating the work directory if needed), so a
		// query that fails or is cancelled leaves no stale list behind.
		getRcvListFile();
		SimpleTransferDialog dlg = new SimpleTransferDialog(getReceiveFrm(), "사서함 목록 조회");
		DdmdMessage request = new DdmdMessage();
		request.setAction("CLT_NTC_LIST_REQ");
		request.setAttribute(AuthToken.class.getSimpleName(), authToken);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		NtcRef ntcRef = new NtcRef();
		request.setBody(ntcRef);
		if (!SystemInfoController.validateYkiho(ykiho)) { throw new DdmdException(1911, "올바르지 않은 요양기관기호[" + ykiho + "] 입니다."); }
		ntcRef.setYkiho(ykiho);
		// Only the day part of each date is sent; any time of day in fromDt or toDt is dropped.
		ntcRef.setBrokerRcvFromDT(sdf.format(fromDt));
		ntcRef.setBrokerRcvToDT(sdf.format(toDt));
		ntcRef.setDmdTpCd("" + dmdTpCd);
		ntcRef.setHbrCd(hbrCd);
		ntcRef.setInsuTpCd(insuTpCd);
		// Passing -1 leaves the broker status unset on the request, so no status filter is
		// applied.
		if (statCd != -1) {
			ntcRef.setBrokerStat(statCd);
		}
		logger.info("통보서 목록 조회 시작");
		logger.debug("통보서 목록 조회 조건: " + ntcRef);
		Agent agent = ClientContext.getAgent();
		// Replaces whatever listener the shared agent had. The sent flag switches the dialog
		// wording from requesting to receiving once onSent fires.
		agent.setAgentListener(new AgentListener() {
			boolean sent;

			public void onProgress(String target, long pos, long max)
			{
				// Percent of the transfer done; for example, pos 512 of max 2048 gives 25.
				int value = (int) (((double) pos / max) * 100.0);
				if (!sent) {
					dlg.setState("통보서 목록 요청 중...", value);
				} else {
					dlg.setState("통보서 목록 수신 중...", value);
				}
			}

			public void onSent(DdmdMessage request)
			{
				sent = true;
			}

			public void onStarted(DdmdMessage request)
			{
				dlg.setState("통보서 목록 요청 중...", 0);
			}

			public void onCompleted(DdmdMessage request, DdmdMessage response) throws DdmdException
			{
				dlg.setState("통보서 목록 요청 완료", 100);
			}

			public void onFailed(DdmdMessage request, Throwable cause)
			{
				dlg.setState("통보서 목록 요청 실패", -1);
			}
		});
		// The send starts before the dialog is shown so the listener can update it; the response
		// is read only after setVisible returns.
		Future<DdmdMessage> future = agent.asyncSend(request);
		dlg.setVisible(true);
		DdmdMessage resMsg = null;
		try {
			// A CancellationException from the future ends the method with null, and RcvList.txt
			// is not written.
			resMsg = ClientContext.getResponseMessage(future);
		} catch (CancellationException e) {
			return null;
		}
		List<NtcDoc> ntcDocs = (List<NtcDoc>) resMsg.getBody();
		if (ntcDocs != null) {
			logger.info(ntcDocs.size() + " 건의 통보서 목록 수신");
		}

		// The returned rows use times to the second, unlike the day-only dates in the request.
		sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		List<ResultDocument> totalRet = new ArrayList<ResultDocument>();
		for (NtcDoc ntcDoc : ntcDocs) {
			// The queried ykiho is written onto each NtcDoc so that writeRcvList can fill the
			// YKIHO column from it.
			ntcDoc.setYkiho(ykiho);
			ResultDocument rd = new ResultDocument();
			String ntcDocId = ntcDoc.getNtcDocId();
			rd.setNtcDocId(ntcDocId);
			rd.setHbrCd(ntcDoc.getHbrCd());
			rd.setNtcTtl(ntcDoc.getNtcTtl());
			rd.setNtcDocCnt(ntcDoc.getNtcDocCnt());
			rd.setNtcFileLen(ntcDoc.getNtcFileLen());
			rd.setArivDt(sdf.format(ntcDoc.getBrokerRcvDT()));
			rd.setNtcStatCd("" + ntcDoc.getBrokerStat());
			Date yadmSndDt = ntcDoc.getYadmSndDt();
			// A missing send date becomes an empty string rather than a formatted date.
			rd.setRecpEndDt(yadmSndDt != null ? sdf.format(yadmSndDt) : "");
			rd.setDmdTpCd(ntcDoc.getDmdTpCd());
			rd.setTrfDt("");
			rd.setInsuTpCd(ntcDoc.getInsuTpCd());
			rd.setNtcDocCd(ntcDoc.getNtcDocCd());
			rd.setNtcDocNo(ntcDoc.getNtcDocNo());
			totalRet.add(rd);
		}
		// Written after the rows are built, from the same NtcDoc objects.
		writeRcvList(ntcDocs);
		return totalRet;
	}

	/**
	 * The column order here must match the order in which writeRcvList appends fields to each row.
	 */
	private static final String RCV_LIST_HEADER = "NTC_DOC_ID" + "," // 통보문서ID
			+ "DMD_TP_CD" + "," // 청구유형코드
			+ "HBR_CD" + "," // 이행관리코드
			+ "NTC_TTL" + "," // 통보서제목
			+ "NTC_STAT_CD" + "," // 통보서상태코드
			+ "TOT_FILE_SZ" + "," // 총 화일크기
			+ "NTC_DOC_CNT" + "," // 통보서 총개수
			+ "ARIV_DT" + "," // 수신일자
			+ "YKIHO" + "," // 요양기관기호
			+ "INSU_TP_CD" + "," // 보험구분코드
			+ "NTC_DOC_CD" + "," // 통보서양식코드
			+ "NTC_DOC_NO";

	/**
	 * Creates <home>/work if it is missing, throwing IllegalStateException if that fails. It then
	 * deletes any existing RcvList.txt and returns its File, so every call removes the old list.
	 */
	private File getRcvListFile()
	{
		File workOut = new File(SystemInfoController.getHomeDirectory(), "work");
		if (!workOut.exists())
		{
			try
			{
				FileUtils.forceMkdir(workOut);
			}
			catch (IOException e)
			{
				throw new IllegalStateException("통보서 수신 결과 디렉토리를 가져오지 못했습니다.", e);
			}
		}
		File rcvResultFile = new File(workOut, RCV_LIST_FILE_NAME);
		if (rcvResultFile.exists())
		{
			// The result of delete() is ignored; if deletion fails, the FileOutputStream opened
			// later truncates the file anyway.
			rcvResultFile.delete();
		}
		return rcvResultFile;
	}

	/**
	 * Writes the header and then one line per NtcDoc, with each field in double quotes and fields
	 * joined by commas. Any failure is only logged, so the list query still returns its rows.
	 */
	private void writeRcvList(List<NtcDoc> ntcDocs)
	{
		PrintWriter pw = null;
		try
		{
			File rcvListFile = getRcvListFile();
			OutputStream out = new FileOutputStream(rcvListFile);
			pw = new PrintWriter(out);
			pw.println(RCV_LIST_HEADER);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			for (NtcDoc ntcDoc : ntcDocs)
			{
				StringBuilder sb = new StringBuilder();
				sb.append("\"").append(ntcDoc.getNtcDocId()).append("\"").append(","); // 통보문서ID
				sb.append("\"").append(ntcDoc.getDmdTpCd()).append("\"").append(","); // 청구유형코드
				sb.append("\"").append(ntcDoc.getHbrCd()).append("\"").append(","); // 이행관리코드
				String ntcTtl = ntcDoc.getNtcTtl();
				// Removes the characters / : * ? " < > |, so a title like A/B:C becomes ABC; this
				// also keeps double quotes out of the quoted field.
				ntcTtl = ntcTtl.replaceAll("[/:*?\"<>|]", "");
				sb.append("\"").append(ntcTtl).append("\"").append(","); // 통보서제목
				sb.append("\"").append(ntcDoc.getBrokerStat()).append("\"").append(","); // 통보서상태코드
				sb.append("\"").append(ntcDoc.getNtcFileLen()).append("\"").append(","); // 총화일크기
				sb.append("\"").append(ntcDoc.getNtcDocCnt()).append("\"").append(","); // 통보서 총개수
				sb.append("\"").append(sdf.format(ntcDoc.getBrokerRcvDT())).append("\"").append(","); // 수신일자
				sb.append("\"").append(ntcDoc.getYkiho()).append("\"").append(","); // 요양기관기호
				sb.append("\"").append(ntcDoc.getInsuTpCd()).append("\"").append(","); // 보험구분코드
				sb.append("\"").append(ntcDoc.getNtcDocCd()).append("\"").append(","); // 통보서양식코드
				// The last column goes through StringHelper.nullCheck and, unlike the others, has
				// no trailing comma.
				sb.append("\"").append(StringHelper.nullCheck(ntcDoc.getNtcDocNo())).append("\"");
				pw.println(sb.toString());
			}
		}
		catch (Throwable ex)
		{
			logger.error("통보서 수신 결과를 RcvResult.txt 파일에 저장하지 못했습니다.", ex);
		}
		finally
		{
			// Closing here runs even after a write failure, and it also closes the underlying
			// FileOutputStream.
			if (pw != null)
			{
				pw.close();
			}
		}
	}

	/**
	 * 통보문서 목록 조회 (DB)
	 * 
	 * @param fromDt
	 * @param toDt
	 * @param hbrCd
	 * @param ntcStatCd
	 * @param insuTpCd
	 */
	public List<ResultDocument> selectCLList(Date fromDt, Date toDt, String hbrCd, int ntcStatCd, String insuTpCd) throws DdmdException
	{
		// Reads from the local DAO, not the relay. ykiho comes from the system settings, and the
		// ntcStatCd key is left out of the map when -1 is passed.
		Map<String, String> params = new HashMap<String, String>();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA);
		params.put("fromDt", sdf.format(fromDt));
		params.put("toDt", sdf.format(toDt));
		params.put("ykiho", SystemInfoController.getYkiho());
		params.put("hbrCd", hbrCd);
		params.put("insuTpCd", insuTpCd);
		if (ntcStatCd != -1)
			params.put("ntcStatCd", "" + ntcStatCd);
		return resultDocumentDAO.getResultDocuments(params);
	}

	/**
	 * Downloads each referenced document on a background task while the calling thread shows
	 * MessageTransferDialog. With no token it asks ClientContext for one. A login error is
	 * recorded against the first document and the method returns; a null token from that request
	 * sets the web cancel flag and returns.
	 */
	public void receiveNtcDoc(final List<NtcRef> ntcRefs, AuthToken authToken) throws DdmdException
	{
		if (!getNoticeMessage().equals("")) {
			JOptionPane.showMessageDialog(getReceiveFrm(), getNoticeMessage(), "알림", JOptionPane.INFORMATION_MESSAGE);
		}
		if (!getConnectYN()) { return; }
		// A null or empty list returns before any dialog or login prompt appears.
		if (ntcRefs == null || ntcRefs.size() == 0) { return; }
		if (authToken == null) {
			// Only the first reference is used to file a login error, because no document has been
			// requested yet.
			final NtcRef ntcRef = ntcRefs.get(0);
			try {
				authToken = context.getAuthToken(getReceiveFrm());
			} catch (Throwable t) {
				logger.error("사용자 인증에 실패하였습니다.", t);
				DdmdException de = DdmdException.laundryThrowable(t);
				errDao.insertErrorInfo(ntcRef.getNtcDocId(), 2, de);
				SgMessageHnd.msgErrorView(getReceiveFrm(), de);
				return;
			}
		}
		if (authToken == null) {
			WebCommandProcessor.setCancel(true);
			return;
		}
		// Wrapped so the anonymous Runnable can read the token: the parameter authToken is
		// reassigned above and therefore cannot be captured directly.
		final AtomicReference<AuthToken> authTokenRef = new AtomicReference<AuthToken>(authToken);
		final MessageTransferDialog dialog = new MessageTransferDialog(getReceiveFrm(), ntcRefs.size());
		ClientContext.execute(new Runnable() {
			public void run()
			{
				int sCnt = 0;
				int fCnt = 0;
				List<DdmdException> fList = new ArrayList<DdmdException>();
				// This id list fixes the row order in RcvResult.txt and GenResult.txt. Both result
				// lists start every id at -1, meaning not processed.
				List<String> ntcDocIds = new ArrayList<String>();
				for (NtcRef ntcRef : ntcRefs) {
					ntcDocIds.add(ntcRef.getNtcDocId());
				}
				// Building these lists deletes the previous RcvResult.txt and GenResult.txt right
				// away.
				NtcRcvResultList ntcRcvResultList = new NtcRcvResultList(ntcDocIds);
				NtcGenResultList ntcGenResultList = new NtcGenResultList(ntcDocIds);
				try {
					for (NtcRef ntcRef : ntcRefs) {
						String ntcDocId = ntcRef.getNtcDocId();
						DdmdMessage request = new DdmdMessage();
						request.setBody(ntcRef);
						request.setAttribute("ReferenceId", ntcDocId);
						DdmdMessage response = null;
						// Moves the dialog on to this document before its request is sent.
						dialog.next(request);
						try {
							SecurityProvider provider = context.getSecurityProvider();
							// The encryption certificate goes to the relay Base64-encoded in the
							// km_cert header. The private key of the same KeyInfo later decrypts
							// the download in doOnSucceeded.
							final KeyInfo encipherKeyInfo = context.getEncipherKeyInfo();
							request.setAction("CLT_NTC_REQ");
							request.setAttribute(AuthToken.class.getSimpleName(), authTokenRef.get());
							String base64EncodedEncipherKeyInfo = Base64.encode(encipherKeyInfo.getX509Certificate().getEncoded());
							request.setHeader("km_cert", base64EncodedEncipherKeyInfo);
							logger.info("통보서 요청 시작: NTC_DOC_ID = " + ntcDocId);
							Agent agent = ClientContext.getAgent();
							// A fresh listener per document. Progress is shown only after onSent,
							// that is, for the download. onSent passes -2 and failures pass -1
							// instead of a percent.
							agent.setAgentListener(new AgentListener() {
								boolean sent = false;

								public void onProgress(String target, long pos, long max)
								{
									if (sent) {
										int value = (int) (((double) pos / max) * 100.0);
										dialog.setState(target + " 수신", value);
										// Formats byte counts with thousands separators; pos
										// 1500000 of max 3000000 shows "50 % (1,500,000 /
										// 3,000,000 bytes)".
										DecimalFormat df = new DecimalFormat("#,###");
										dialog.setProgressBarText(value + " % (" + df.format(pos) + " / " + df.format(max) + " bytes)");
									}
								}

								public void onSent(DdmdMessage request)
								{
									sent = true;
									dialog.setState("통보서 요청 완료, 수신 준비 중...", -2);
								}

								public void onStarted(DdmdMessage request)
								{
									dialog.setState("통보서 요청 준비 중...", 0);
								}

								public void onCompleted(DdmdMessage request, DdmdMessage response) throws DdmdException
								{
									dialog.setState("통보서 수신 완료", 100);
								}

								public void onFailed(DdmdMessage request, Throwable cause)
								{
									if (!sent) {
										dialog.setState("통보서 요청 실패", -1);
									} else {
										dialog.setState("통보서 수신 실패", -1);
									}
								}
							});
							Future<DdmdMessage> future = agent.asyncSend(request);
							// Handing the future to the dialog lets it cancel the transfer that is
							// in progress.
							dialog.setFuture(future);
							response = ClientContext.getResponseMessage(future);
							logger.info("통보서 요청 완료: NTC_DOC_ID = " + ntcDocId);
							Object body = response.getBody();
							logger.debug("중계시스템으로부터 리턴된 객체 :::::" + body.getClass());
							try {
								// The signature file is keyed as <ntcDocId>_<ykiho>.sig. Any
								// throwable while reading or verifying becomes DdmdException 1204,
								// which the outer catch records as a failure for this document.
								File signedDataFile = response.getFiles().remove(ntcDocId + "_" + ntcRef.getYkiho() + ".sig");
								byte[] signedData = FileUtils.readFileToByteArray(signedDataFile);
								FileUtils.deleteQuietly(signedDataFile);
								DdmdMessageSignature signature = provider.openDdmdMessageSignature("SHA256");
								// The signature covers the files of the response we received; the
								// .sig file is taken out of them and deleted before verifying, so
								// a failed check leaves no copy to re-verify.
								SignedDataInfo signedDataInfo = signature.verify(response, signedData);
								logger.info("전자서명 검증 완료: " + response);
								// The verification result is stored on the response under the
								// SignedDataInfo class name.
								response.setAttribute(SignedDataInfo.class.getSimpleName(), signedDataInfo);
							} catch (Throwable cause) {
								throw new DdmdException(1204, "전자서명 검증에 실패하였습니다.", cause);
							}
							NtcDoc ntcDoc = null;
							// Only an NtcDoc body counts as success. A DdmdException body is
							// rethrown into the failure path. Any other body type is neither
							// counted nor recorded, so its outcome stays -1.
							if (body instanceof NtcDoc) {
								ntcDoc = (NtcDoc) body;
								logger.debug(ntcDoc);
								logger.debug("ntcDoc.getNtcFile()" + ntcDoc.getNtcFile());
								// onSucceeded stores the row and then moves, decrypts and unpacks
								// the file. Any exception it throws reaches the catch below, after
								// the row has been inserted.
								onSucceeded(request, response, encipherKeyInfo, dialog, ntcGenResultList);
								ntcRcvResultList.addResult(ntcDocId, true);
								sCnt++;
							} else if (body instanceof DdmdException) { throw (DdmdException) body; }
						} catch (Throwable e) {
							// Cancellation returns from run() and skips the remaining documents;
							// the finally block still writes the result files.
							if (e instanceof CancellationException) {
								logger.debug("취소되었습니다.");
								return;
							}
							ntcRcvResultList.addResult(ntcDocId, false);
							// client.ntc.autotrans defaults to true. When it is on, a receive
							// failure is also recorded as a generation failure with no file name.
							if (ClientProperties.getInstance().getBoolean("client.ntc.autotrans", true)) {
								ntcGenResultList.addResult(ntcDocId, null, false);
							}
							try {
								// laundryThrowable turns the throwable into a DdmdException.
								// Errors raised while handling the failure are only logged, so the
								// loop goes on to the next document.
								DdmdException ex = DdmdException.laundryThrowable(e);
								fList.add(ex);
								onFailed(ntcRef, ex);
							} catch (Exception e1) {
								logger.error("통보서 수신 도중 오류가 발생하여 오류 처리를 진행하던 도중에 다시 오류가 발생하였습니다.", e1);
							}
							fCnt++;
						}
					}
				} finally {
					// Runs after the last document, after a cancellation or after an unexpected
					// error. It closes the dialog, writes RcvResult.txt, and writes GenResult.txt
					// only when autotrans is on.
					dialog.done();
					writeRcvResult(ntcRcvResultList);
					if (ClientProperties.getInstance().getBoolean("client.ntc.autotrans", true)) {
						writeGenResult(ntcGenResultList);
					}
					// After cancellation no summary message is shown.
					if (dialog.isCancelled()) return;
					String msg = null;
					// One failure shows that exception through SgMessageHnd. Several failures show
					// counts: 3 successes and 2 failures give "통보문서 수신 결과 [성공 3 건, 실패 2 건] 입니다.",
					// and the success part is left out when there are none.
					if (fCnt > 0) {
						if (fCnt == 1) {
							if (fList.size() > 0) {
								DdmdException ex = fList.get(0);
								SgMessageHnd.msgErrorView(ClientContext.currentComponent(), ex);
							} else {
								msg = "통보문서 수신에 실패하였습니다.";
							}
						} else {
							msg = "통보문서 수신 결과 [";
							if (sCnt > 0) {
								msg += "성공 " + sCnt + " 건, ";
							}
							msg += "실패 " + fCnt + " 건] 입니다.";
						}
					} else {
						msg = "통보문서 " + ntcRefs.size() + "건 수신이 완료되었습니다.";
					}
					if (msg != null) {
						logger.info(msg);
						JOptionPane.showMessageDialog(getReceiveFrm(), msg, "알림", JOptionPane.INFORMATION_MESSAGE);
					}
				}
			}
		});
		// Shown after the task is queued; the task itself updates the dialog and closes it through
		// done().
		dialog.setVisible(true);
	}

	/**
	 * Receive outcome per id, kept in the order given: -1 not processed, 0 failed, 1 received.
	 * Every read and write of the lists goes through lock.
	 */
	private class NtcRcvResultList
	{
		private Object lock = new Object();
		private List<String> ntcDocIds;
		private List<Integer> results;

		public NtcRcvResultList(List<String> ntcDocIds)
		{
			int size = ntcDocIds.size();
			this.ntcDocIds = ntcDocIds;
			results = new ArrayList<Integer>(size);
			for (int i = 0; i < size; i++)
			{
				results.add(-1);
			}
			// Deletes the previous RcvResult.txt when the list is built; the returned File is not
			// kept.
			getRcvResultFile();
		}

		/**
		 * Sets the code at the first position whose id equals ntcDocId. An unknown id changes
		 * nothing, and with duplicate ids only the first is updated.
		 */
		public void addResult(String ntcDocId, boolean isSucceed)
		{
			synchronized (lock)
			{
				for (int i = 0, len = ntcDocIds.size(); i < len; i++)
				{
					if (ntcDocId.equals(ntcDocIds.get(i)))
					{
						results.set(i, isSucceed ? 1 : 0);
						break;
					}
				}
			}
		}

		/**
		 * The stream is closed even when writing fails; closeQuietly swallows errors on close.
		 */
		public void writeToFile(File file) throws IOException
		{
			OutputStream out = new FileOutputStream(file);
			try
			{
				writeTo(out);
			}
			finally
			{
				IOUtils.closeQuietly(out);
			}
		}

		/**
		 * Writes two lines per id: the id, then its code. Ids A and B with B failed give the lines
		 * A, 1, B, 0. It flushes but does not close out.
		 */
		public void writeTo(OutputStream out) throws IOException
		{
			if (out == null) { throw new NullPointerException(); }
			synchronized (lock)
			{
				PrintWriter pw = new PrintWriter(out);
				for (int i = 0, len = ntcDocIds.size(); i < len; i++)
				{
					String ntcDocId = ntcDocIds.get(i);
					int result = results.get(i);
					pw.println(ntcDocId);
					pw.println("" + result);
				}
				pw.flush();
			}
		}
	}

	/**
	 * Same steps as getRcvListFile, but for RcvResult.txt: it ensures <home>/work exists, deletes
	 * the old file and returns its File.
	 */
	private File getRcvResultFile()
	{
		File workOut = new File(SystemInfoController.getHomeDirectory(), "work");
		if (!workOut.exists())
		{
			try
			{
				FileUtils.forceMkdir(workOut);
			}
			catch (IOException e)
			{
				throw new IllegalStateException("통보서 수신 결과 디렉토리를 가져오지 못했습니다.", e);
			}
		}
		File rcvResultFile = new File(workOut, RCV_RESULT_FILE_NAME);
		if (rcvResultFile.exists())
		{
			rcvResultFile.delete();
		}
		return rcvResultFile;
	}

	/**
	 * Write errors are logged and never reach the caller, so the receive summary still appears.
	 */
	private void writeRcvResult(NtcRcvResultList ntcRcvResultList)
	{
		try
		{
			File rcvResultFile = getRcvResultFile();
			ntcRcvResultList.writeToFile(rcvResultFile);
		}
		catch (Throwable ex)
		{
			logger.error("통보서 수신 결과를 RcvResult.txt 파일에 저장하지 못했습니다.", ex);
		}
	}

	/** 수신 결과를 DB에 기록하고, 파일 이동, 복호화, 압축 해제 작업을 한다. */
	private void onSucceeded(DdmdMessage request, DdmdMessage response, KeyInfo encipherKeyInfo, ProgressInterface progressInterface, NtcGenResultList ntcGenResultList)
			throws DdmdException
	{
		logger.trace("enter ReceiveController onSucceeded");
		NtcDoc ntcDoc = (NtcDoc) response.getBody();
		ResultDocument rd = makeNtc(ntcDoc);
		// The transfer start and end times come from the TransferMessage attribute on the request
		// and become the receipt dates of the stored row.
		TransferMessage msg = (TransferMessage) request.getAttribute(TransferMessage.class.getSimpleName());
		rd.setRecpStaDt(msg.getStaDt());
		rd.setRecpEndDt(msg.getEndDt());

		try {
			// The row is inserted before any file work. If a later move, decrypt or unpack step
			// fails, this row is not removed here.
			resultDocumentDAO.insertNtc(rd);
		} catch (DataAccessException e) {
			throw new DdmdException(1207, "통보서 수신 처리 도중 DB 오류가 발생하였습니다.", e);
		}

		doOnSucceeded(request, response, encipherKeyInfo, progressInterface, ntcGenResultList);
	}

	/**
	 * Builds the DB row from the downloaded NtcDoc with status "0". The arrival time uses
	 * yyyy-MM-dd HH:mm:ss, matching the rows from the list query.
	 */
	private ResultDocument makeNtc(NtcDoc ntcDoc) throws DdmdException
	{
		ResultDocument rd = new ResultDocument();

		rd.setNtcDocId(ntcDoc.getNtcDocId());
		rd.setDmdTpCd(ntcDoc.getDmdTpCd());
		rd.setNtcTtl(ntcDoc.getNtcTtl());
		rd.setHbrCd(ntcDoc.getHbrCd());
		rd.setNtcStatCd(Integer.toString(0));
		rd.setNtcFileLen(ntcDoc.getNtcFileLen());
		rd.setNtcDocCnt(ntcDoc.getNtcDocCnt());
		rd.setArivDt(TimeUtil.getDateTimeS(ntcDoc.getBrokerRcvDT(), "yyyy-MM-dd HH:mm:ss"));
		rd.setYkiho(ntcDoc.getYkiho());
		rd.setInsuTpCd(ntcDoc.getInsuTpCd());
		rd.setNtcDocCd(ntcDoc.getNtcDocCd());
		rd.setNtcDocNo(ntcDoc.getNtcDocNo());
		return rd;
	}

	/** 파일 이동, 복호화, 압축 해제 작업을 한다. */
	private void doOnSucceeded(DdmdMessage request, DdmdMessage response, KeyInfo encipherKeyInfo, ProgressInterface progressInterface, NtcGenResultList ntcGenResultList)
			throws DdmdException
	{
		// Works inside <ntc dir>/<ntcDocId>: the encrypted file goes to enc/ and the decrypted
		// archive to zip/, both named by DocumentUtils.asFileName. Each phase maps its failures to
		// its own code: 1201 for move, 1202 for decrypt and 1203 for generation.
		NtcDoc ntcDoc = (NtcDoc) response.getBody();
		String ntcDocId = ntcDoc.getNtcDocId();
		File docDir = new File(SystemInfoController.getNtcDirectoryPath(), ntcDocId);
		String ntcDocIdFileName = DocumentUtils.asFileName(ntcDocId);
		File movedNtcFile;

		try
		{
			FileUtils.forceMkdir(docDir);

			File ntcEncDir = new File(docDir, "enc");
			FileUtils.forceMkdir(ntcEncDir);

			logger.trace("ntcDoc.getNtcFile() = " + ntcDoc.getNtcFile());
			logger.trace("response.getFiles()=" + response.getFiles().size());

			for (Map.Entry<String, File> entry : response.getFiles().entrySet()) {
				logger.trace("==========entry.getKey()= " + entry.getKey());
				logger.trace("==========entry.getValue()=" + entry.getValue());
			}

			// The file name in the body is the key into the response files. The path is made
			// canonical before the move.
			File ntcFile = response.getFile(ntcDoc.getNtcFile()).getCanonicalFile();
			logger.info("암호화된 통보서: " + ntcFile);
			progressInterface.setState("통보서 이동", 50);
			movedNtcFile = new File(ntcEncDir, ntcDocIdFileName);
			// Commons IO moveFile refuses to overwrite an existing destination, so a copy left
			// from an earlier receive is deleted first.
			if (movedNtcFile.exists())
			{
				FileUtils.forceDelete(movedNtcFile);
			}
			moveFile(ntcFile, movedNtcFile);
			logger.info("통보서 이동 완료: " + movedNtcFile);
			progressInterface.setState("통보서 이동 완료", 100);
		}
		catch (Throwable cause)
		{
			progressInterface.setState("통보서 이동 실패", -1);
			throw new DdmdException(1201, "통보서 수신 처리 도중 오류가 발생하였습니다.", cause);
		}

		progressInterface.setState("통보서 복호화", 50);

		try
		{
			SecurityProvider provider = context.getSecurityProvider();
			EnvelopedDataCipher envelopedDataCipher = provider.openEnvelopedDataCipher();
			// Uses the encoded certificate and private key of the same KeyInfo whose certificate
			// was sent as km_cert.
			envelopedDataCipher.initDecrypt(encipherKeyInfo.getX509Certificate().getEncoded(), encipherKeyInfo.getPrivateKey().getEncoded());

			File zipNtcDir = new File(docDir, "zip");
			FileUtils.forceMkdir(zipNtcDir);
			File zipNtcFile = new File(zipNtcDir, ntcDocIdFileName);
			if (zipNtcFile.exists())
			{
				FileUtils.forceDelete(zipNtcFile);
			}
			envelopedDataCipher.process(movedNtcFile, zipNtcFile);
			logger.info("복호화된 통보서: " + zipNtcFile);
			progressInterface.setState("통보서 복호화 완료", 100);
		}
		catch (Throwable cause)
		{
			progressInterface.setState("통보서 복호화 실패", -1);
			throw new DdmdException(1202, "통보서를 복호화하는 도중 오류가 발생하였습니다.", cause);
		}

		try
		{
			ResultDocument rd = new ResultDocument();
			rd.setNtcDocId(ntcDoc.getNtcDocId());
			rd.setDmdTpCd(ntcDoc.getDmdTpCd());
			rd.setYkiho(ntcDoc.getYkiho());
			rd.setNtcTtl(ntcDoc.getNtcTtl());
			ReceiveFrm receiveFrm = getReceiveFrm();
			// With autotrans on, the archive is unpacked now. Otherwise the document is recorded
			// as not generated and shown with status "3" and the transfer end time, on the form or
			// in rdData.
			if (ClientProperties.getInstance().getBoolean("client.ntc.autotrans", true)) {
				zipReleaseCont(receiveFrm, rd, false, progressInterface, ntcGenResultList);
			} else {
				ntcGenResultList.addResult(ntcDocId, null, false);
				rd.setNtcDocId(ntcDocId);
				rd.setNtcStatCd("3");
				TransferMessage msg = (TransferMessage) request.getAttribute(TransferMessage.class.getSimpleName());
				rd.setRecpEndDt(msg.getEndDt());
				if (receiveFrm != null) {
					receiveFrm.setValue(rd);
				} else {
					setRdData(rd);
				}
			}
		}
		catch (Throwable cause)
		{
			throw new DdmdException(1203, "통보서 생성 도중 오류가 발생하였습니다.", cause);
		}
	}

	/**
	 * Deletes an existing dest unless it is the source itself, moves the file, and then removes
	 * leftovers next to the old source path.
	 */
	private void moveFile(File source, File dest) throws IOException
	{
		if (!source.equals(dest) && dest.exists())
		{
			FileUtils.forceDelete(dest);
		}
		FileUtils.moveFile(source, dest);
		deleteRelatedFiles(source);
	}

	private void deleteRelatedFiles(File file) throws IOException
	{
		// Deletes every file in the same directory whose name starts with the given file's name;
		// for abc.enc that includes abc.enc.part. listFiles returns null on an I/O error, which is
		// treated as nothing to delete.
		if (file == null) { return; }
		File parentFile = file.getParentFile();
		if (parentFile == null || !parentFile.isDirectory())
		{
			return;
		}
		final String filename = file.getName();
		File[] deleteFiles = parentFile.listFiles(new FilenameFilter() {
			@Override
			public boolean accept(File dir, String name)
			{
				return name.startsWith(filename);
			}
		});
		if (deleteFiles != null)
		{
			for (File deleteFile : deleteFiles)
			{
				FileUtils.forceDelete(deleteFile);
			}
		}
	}

	/** 일괄 생성 */
	public void zipReleaseConts(final NtcFrm ntcFrm, final List<ResultDocument> zipReleaseList) throws DdmdException
	{
		if (zipReleaseList == null || zipReleaseList.size() == 0) { return; }
		Component parentComponent = (ntcFrm != null ? ntcFrm.getParentComponent() : null);
		final NtcDocGenDialog ntcDocGenDialog = new NtcDocGenDialog(parentComponent, zipReleaseList.size());
		Future<Void> future = ClientContext.submit(new Callable<Void>() {
			public Void call() throws Exception
			{
				int nSucceed = 0;
				int nFailure = 0;
				List<DdmdException> fList = new ArrayList<DdmdException>();
				List<String> ntcDocIds = new ArrayList<String>();
				for (ResultDocument rd : zipReleaseList) {
					ntcDocIds.add(rd.getNtcDocId());
				}
				NtcGenResultList ntcGenResultList = new NtcGenResultList(ntcDocIds);
				try {
					for (ResultDocument rd : zipReleaseList) {
						if (Thread.currentThread().isInterrupted()) { return null; }
						String ntcDocId = rd.getNtcDocId();
						try {
							File docDir = new File(SystemInfoController.getNtcDirectoryPath(), ntcDocId);
							File zipDocFile = new File(docDir, "zip/" + DocumentUtils.asFileName(ntcDocId));
							String zipDate = TimeUtil.getCurrentDateTime("yyyyMMdd");

							ClientProperties props = ClientProperties.getInstance();
							File intpOut = null; // 통보문서 생성 경로
							String baseDir = SystemInfoController.getNtcIfDirectoryPath();
							// Here client.ntc.gen.bydoc alone selects a folder per document named
							// <title>_<yyyyMMdd>_<id>; zipReleaseCont also requires
							// client.ntc.gen.bydoc.enable.
							boolean isNtcGenByDoc = props.getBoolean("client.ntc.gen.bydoc");
							if (isNtcGenByDoc) {
								String ntcTtl = rd.getNtcTtl();
								ntcTtl = ntcTtl.replaceAll("[/:*?\"<>|]", "");
								intpOut = new File(baseDir, ntcTtl + "_" + zipDate + "_" + ntcDocId);
							} else {
								intpOut = new File(baseDir);
							}

							File[] samFiles = Commons.decompress(zipDocFile, intpOut);

							if (Thread.currentThread().isInterrupted()) { return null; }
							// Every extracted file is copied into <if dir>/backup; the true
							// argument keeps the file's modification time.
							File ntcBackupDir = new File(baseDir, "backup");
							FileUtils.forceMkdir(ntcBackupDir);
							if (samFiles != null) {
								for (File samFile : samFiles) {
									if (Thread.currentThread().isInterrupted()) { return null; }
									FileUtils.copyFileToDirectory(samFile, ntcBackupDir, true);
									logger.debug(samFile + " 파일을 " + ntcBackupDir + " 디렉토리에 복사하였습니다.");

								}
							}

							// zipDate.substring(0, 6) is the yyyyMM part, so backups go to
							// SAMbackup/<yyyyMM> named <yyyyMMdd>_<name>. This happens only when
							// the backup month setting is above 0.
							File ntcSamBDir = new File(baseDir, "SAMbackup/" + zipDate.substring(0, 6));
							boolean isSamBackup = false;
							if (SystemInfoController.getBackupMonth() > 0) {
								FileUtils.forceMkdir(ntcSamBDir);
								isSamBackup = true;
							}
							for (File samFile : samFiles) {
								logger.info("생성 완료된 통보서 파일: " + samFile);
								if (isSamBackup) {
									if (Thread.currentThread().isInterrupted()) { return null; }
									File bFile = new File(ntcSamBDir + "/" + zipDate + "_" + samFile.getName());
									FileUtils.copyFile(samFile, bFile);
									logger.info("통보서 백업 파일: " + bFile);
								}
							}

							String fileName = getFirstFileName(samFiles);
							ntcGenResultList.addResult(ntcDocId, fileName, true);

							// The DB transfer state is set to true here on success and to false in
							// the catch on failure.
							resultDocumentDAO.updateResultDocumentTransState(rd, true);

							nSucceed++;
						} catch (Throwable t) {
							ntcGenResultList.addResult(ntcDocId, null, false);
							nFailure++;
							DdmdException ex = DdmdException.laundryThrowable(t);
							logger.error("통보문서 생성 도중 오류가 발생하였습니다.", ex);

							fList.add(ex);
							resultDocumentDAO.updateResultDocumentTransState(rd, false);
							errDao.insertErrorInfo(rd.getNtcDocId(), 2, ex);
						} finally {
							// Whatever the outcome, the row is read again from the DB and pushed
							// to the form. A ReceiveFrm is shown status "3".
							rd = resultDocumentDAO.getResultDocument(rd);
							if (ntcFrm instanceof ReceiveFrm) {
								rd.setNtcStatCd("3");
							}
							if (ntcFrm != null) {
								ntcFrm.setValue(rd);
							}
							// Passes the running totals, not increments, to the dialog.
							ntcDocGenDialog.countUp(nSucceed, nFailure);
						}
					}
					return null;
				} finally {
					writeGenResult(ntcGenResultList);
					// The dialog is disposed here so it does not stay open after the task ends,
					// including on early return.
					if (ntcDocGenDialog.isVisible()) {
						ntcDocGenDialog.dispose();
					}
					String msg = null;
					if (nFailure > 0) {
						if (nFailure == 1) {
							if (fList.size() > 0) {
								DdmdException ex = fList.get(0);
								SgMessageHnd.msgErrorView(ClientContext.currentComponent(), ex);
							} else {
								msg = "통보문서 생성에 실패하였습니다.";
							}
						} else {
							msg = "통보문서 생성 결과 [";
							if (nSucceed > 0) {
								msg += "성공 " + nSucceed + " 건, ";
							}
							msg += "실패 " + nFailure + " 건] 입니다.";
						}
					} else {
						msg = "통보문서 " + zipReleaseList.size() + "건 생성이 완료되었습니다.";
					}
					if (msg != null) {
						logger.info(msg);
						JOptionPane.showMessageDialog(getReceiveFrm(), msg, "알림", JOptionPane.INFORMATION_MESSAGE);
					}
				}
			}
		});
		ntcDocGenDialog.setFuture(future);
		ntcDocGenDialog.setVisible(true);
	}

	/**
	 * 1건만 생성 처리
	 * 
	 * @param ntcFrm
	 * @param rd
	 * @throws DdmdException
	 */
	private boolean zipReleaseCont(NtcFrm ntcFrm, ResultDocument rd, boolean showAlert, ProgressInterface progressInterface, NtcGenResultList ntcGenResultList)
			throws DdmdException
	{

		String ntcDocId = rd.getNtcDocId();

		logger.trace("enter ReceiveController zipReleaseCont");
		logger.trace("ntcDocId = " + rd.getNtcDocId());
		if (progressInterface != null)
		{
			progressInterface.setState("통보서 생성", 50);
		}
		boolean tf = false;

		File docDir = new File(SystemInfoController.getNtcDirectoryPath(), ntcDocId);
		File zipDocFile = new File(docDir, "zip/" + DocumentUtils.asFileName(ntcDocId));

		File[] samFiles;

		try
		{
			String zipDate = TimeUtil.getCurrentDateTime("yyyyMMdd");

			ClientProperties props = ClientProperties.getInstance();
			File intpOut = null;
			String baseDir = SystemInfoController.getNtcIfDirectoryPath();
			boolean isNtcGenByDocPath = props.getBoolean("client.ntc.gen.bydoc.enable");
			boolean isNtcGenByDoc = props.getBoolean("client.ntc.gen.bydoc");
			// A per-document output folder requires both flags; otherwise files go straight into
			// the interface directory.
			if (isNtcGenByDocPath && isNtcGenByDoc)
			{
				String ntcTtl = rd.getNtcTtl();
				ntcTtl = ntcTtl.replaceAll("[/:*?\"<>|]", "");
				intpOut = new File(baseDir, ntcTtl + "_" + zipDate + "_" + ntcDocId);
			}
			else
			{
				intpOut = new File(baseDir);
			}
			samFiles = Commons.decompress(zipDocFile, intpOut);
			if (progressInterface != null)
			{
				progressInterface.setState("통보서 생성 완료", 100);
			}

			File ntcBackupDir = new File(baseDir, "backup");
			FileUtils.forceMkdir(ntcBackupDir);

			if (samFiles != null)
			{
				for (File samFile : samFiles)
				{
					FileUtils.copyFileToDirectory(samFile, ntcBackupDir, true);
					logger.debug(samFile + " 파일을 " + ntcBackupDir + " 디렉토리에 복사하였습니다.");
				}
			}

			// 통보문서 백업
			File ntcSamBDir = new File(baseDir, "SAMbackup/" + zipDate.substring(0, 6));
			boolean isSamBackup = false;

			if (SystemInfoController.getBackupMonth() > 0)
			{
				FileUtils.forceMkdir(ntcSamBDir);
				isSamBackup = true;
			}

			// 백업본
			for (File samFile : samFiles)
			{
				logger.info("생성 완료된 통보서 파일: " + samFile);
				if (isSamBackup)
				{
					File bFile = new File(ntcSamBDir + "/" + zipDate + "_" + samFile.getName());
					FileUtils.copyFile(samFile, bFile);
					logger.info("통보서 백업 파일: " + bFile);
				}
			}

			resultDocumentDAO.updateResultDocumentTransState(rd, true);
			if (showAlert)
			{
				logger.info("생성이 완료되었습니다: " + ntcDocId);
			}

		}
		catch (Throwable cause)
		{
			logger.info("통보서 생성 도중 오류가 발생하였습니다.", cause);
			resultDocumentDAO.updateResultDocumentTransState(rd, false);
			throw new DdmdException(1204, "통보서 생성 도중 오류가 발생하였습니다.", cause);
		}
		tf = true;
		rd = resultDocumentDAO.getResultDocument(rd);
		// webflag wins over the form: the row goes to rdData with status "3".
		if (webflag) {
			rd.setNtcStatCd("3");
			setRdData(rd);
		} else if (ntcFrm != null) {
			if (ntcFrm instanceof ReceiveFrm) {
				rd.setNtcStatCd("3");
			}
			ntcFrm.setValue(rd);
		}
		String fileName = getFirstFileName(samFiles);
		// Success is recorded only after the form update; a failure before this line leaves the
		// outcome to the caller's catch.
		ntcGenResultList.addResult(ntcDocId, fileName, true);
		return tf;
	}

	/**
	 * Returns the first name in alphabetical order; from b.sam and a.sam it returns a.sam.
	 * Arrays.asList writes through to the array, so this also sorts the caller's array in place.
	 */
	private String getFirstFileName(File[] samFiles)
	{
		if (samFiles == null || samFiles.length == 0) { return null; }
		List<File> l = Arrays.asList(samFiles);
		Collections.sort(l, new Comparator<File>() {
			public int compare(File o1, File o2)
			{
				// String.compareTo is case-sensitive, so "Z.sam" sorts before "a.sam".
				return o1.getName().compareTo(o2.getName());
			}
		});
		return l.get(0).getName();
	}

	/**
	 * Same layout as NtcRcvResultList plus one file name per id; names start as "" and codes as
	 * -1.
	 */
	private class NtcGenResultList
	{
		private Object lock = new Object();
		private List<String> ntcDocIds;
		private List<String> ntcFileNames;
		private List<Integer> results;

		public NtcGenResultList(List<String> ntcDocIds)
		{
			int size = ntcDocIds.size();
			this.ntcDocIds = ntcDocIds;
			ntcFileNames = new ArrayList<String>(size);
			results = new ArrayList<Integer>(size);
			for (int i = 0; i < size; i++)
			{
				ntcFileNames.add("");
				results.add(-1);
			}
			// Deletes the previous GenResult.txt when the list is built.
			getGenResultFile();
		}

		public void addResult(String ntcDocId, String fileName, boolean isSucceed)
		{
			synchronized (lock)
			{
				for (int i = 0, len = ntcDocIds.size(); i < len; i++)
				{
					if (ntcDocId.equals(ntcDocIds.get(i)))
					{
						// A null name is stored as "", so the file never contains the text null.
						ntcFileNames.set(i, (fileName != null ? fileName : ""));
						results.set(i, isSucceed ? 1 : 0);
						break;
					}
				}
			}
		}

		public void writeToFile(File file) throws IOException
		{
			OutputStream out = new FileOutputStream(file);
			try
			{
				writeTo(out);
			}
			finally
			{
				IOUtils.closeQuietly(out);
			}
		}

		/**
		 * Writes three lines per id: id, file name, code. A failure gives the id, an empty line,
		 * then 0.
		 */
		public void writeTo(OutputStream out) throws IOException
		{
			if (out == null) { throw new NullPointerException(); }
			synchronized (lock)
			{
				PrintWriter pw = new PrintWriter(out);
				for (int i = 0, len = ntcDocIds.size(); i < len; i++)
				{
					String ntcDocId = ntcDocIds.get(i);
					String fileName = ntcFileNames.get(i);
					int result = results.get(i);
					pw.println(ntcDocId);
					pw.println(fileName);
					pw.println("" + result);
				}
				pw.flush();
			}
		}
	}

	/**
	 * Same steps as the other two file getters, but for GenResult.txt, with its own error message.
	 */
	private File getGenResultFile()
	{
		File workOut = new File(SystemInfoController.getHomeDirectory(), "work");
		if (!workOut.exists())
		{
			try
			{
				FileUtils.forceMkdir(workOut);
			}
			catch (IOException e)
			{
				throw new IllegalStateException("통보서 생성 결과 디렉토리를 가져오지 못했습니다.", e);
			}
		}
		File ntcGenResultFile = new File(workOut, GEN_RESULT_FILE_NAME);
		if (ntcGenResultFile.exists())
		{
			ntcGenResultFile.delete();
		}
		return ntcGenResultFile;
	}

	/**
	 * Errors are only logged, so a failed write never hides the summary dialog.
	 */
	private void writeGenResult(NtcGenResultList ntcGenResultList)
	{
		try
		{
			File ntcGenResultFile = getGenResultFile();
			ntcGenResultList.writeToFile(ntcGenResultFile);
		}
		catch (Throwable ex)
		{
			logger.error("통보서 생성 결과를 GenResult.txt 파일에 저장하지 못했습니다.", ex);
		}
	}

	/**
	 * 수신 실패 시 오류 내용 db입력 및 폼 setValue
	 * 
	 * @param ntcRef
	 * @param cause
	 * @throws DdmdException
	 */
	private void onFailed(NtcRef ntcRef, Throwable cause) throws DdmdException
	{
		logger.error("통보문서 수신 도중 오류가 발생하였습니다.", cause);
		// Unless the reference already has broker status 3, the relay is asked to change it with
		// before 3 and after 2. That call also sets the reference's own broker status to 3, and a
		// failure there is only logged.
		if (ntcRef.getBrokerStat() != 3)
		{
			List<NtcRef> backNtcRefs = new ArrayList<NtcRef>();
			backNtcRefs.add(ntcRef);
			try
			{
				requestNtcStatusUpdate(backNtcRefs, "통보서 상태갱신", 3, 2);
			}
			catch (DdmdException ex)
			{
				logger.error("통보서 상태갱신에 실패하였습니다.", ex);
			}
		}
		String ntcDocId = ntcRef.getNtcDocId();
		try
		{
			// Error kind 2 is the same value used by the other error records in this controller.
			ClientDAOHolder.getErrorInfoDAO().insertErrorInfo(ntcDocId, 2, cause);
		}
		catch (DataAccessException ee)
		{
			logger.error("오류 내역 DB처리 오류", ee);
			SgMessageHnd.msgErrorView(getReceiveFrm(), "오류 내역  DB처리 오류");
		}
		// 통보서 상태 표시 부분
		ResultDocument rd = new ResultDocument();
		rd.setNtcDocId(ntcDocId);
		rd.setRecpEndDt("");
		rd.setNtcStatCd("4");
		if (webflag) {
			setRdData(rd);
		} else if (getReceiveFrm() != null)
		{
			getReceiveFrm().setValue(rd);
		}
	}

	/**
	 * 통보서 삭제 처리
	 * 
	 * @param delNtcRefs
	 * @throws DdmdException
	 */
	public List<NtcRef> sendNtcDelInfos(List<NtcRef> delNtcRefs) throws DdmdException
	{
		// Asks the relay to move the given references from status 3 to 4 and returns the relay's
		// list; returns null when not connected or when cancelled.
		logger.trace("enter ReceiveController deleteNtcDocs");
		if (!getNoticeMessage().equals("")) {
			JOptionPane.showMessageDialog(getReceiveFrm(), getNoticeMessage(), "알림", JOptionPane.INFORMATION_MESSAGE);
		}
		if (!getConnectYN()) { return null; }
		return requestNtcStatusUpdate(delNtcRefs, "통보서 삭제", 3, 4);
	}

	/**
	 * 통보서 상태 변경 요청
	 * 
	 * @param ntcRefs
	 * @param title
	 * @param beforeStat
	 * @param afterStat
	 * @throws DdmdException
	 */
	private List<NtcRef> requestNtcStatusUpdate(List<NtcRef> ntcRefs, final String title, int beforeStat, int afterStat) throws DdmdException
	{
		// Every reference is changed before sending: brokerStat becomes beforeStat and the
		// ntcStatCd attribute becomes afterStat. The whole list goes in a single CLT_NTC_UPT_REQ.
		// Returns the response body as NtcRef list, or null on cancellation.
		logger.trace("enter ReceiveController deleteNtcDocs");
		final SimpleTransferDialog dlg = new SimpleTransferDialog(getReceiveFrm(), title);
		DdmdMessage request = new DdmdMessage();
		request.setAction("CLT_NTC_UPT_REQ");
		for (NtcRef ntcRef : ntcRefs)
		{
			ntcRef.setBrokerStat(beforeStat);
			ntcRef.setAttribute("ntcStatCd", afterStat);
		}
		request.setBody(ntcRefs);
		Agent agent = ClientContext.getAgent();
		agent.setAgentListener(new AgentListener() {
			boolean sent;

			public void onProgress(String target, long pos, long max)
			{
				// Percent of the transfer; pos 300 of max 1200 gives 25.
				int value = (int) (((double) pos / max) * 100.0);
				if (!sent)
				{
					dlg.setState(title + " 요청 중...", value);
				}
				else
				{
					dlg.setState(title + " 수신 중...", value);
				}
			}

			public void onSent(DdmdMessage request)
			{
				sent = true;
				// Once sent, the dialog jumps to 50 until progress or completion updates it.
				dlg.setState(title + " 요청 중...", 50);
			}

			public void onStarted(DdmdMessage request)
			{
				dlg.setState(title + " 요청 중...", 0);
			}

			public void onCompleted(DdmdMessage request, DdmdMessage response) throws DdmdException
			{
				dlg.setState(title + " 요청 완료", 100);
			}

			public void onFailed(DdmdMessage request, Throwable cause)
			{
				dlg.setState(title + " 요청 실패", -1);
			}
		});
		Future<DdmdMessage> future = agent.asyncSend(request);
		dlg.setVisible(true);
		try
		{
			DdmdMessage resMsg = ClientContext.getResponseMessage(future);
			// The body is cast unchecked; it is taken to be a list of NtcRef.
			return (List<NtcRef>) resMsg.getBody();
		}
		catch (CancellationException e)
		{
			return null;
		}
	}
}
