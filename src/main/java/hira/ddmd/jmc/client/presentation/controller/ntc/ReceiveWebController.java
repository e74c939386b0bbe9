package hira.ddmd.jmc.client.presentation.controller.ntc;

import com.jidesoft.swing.FolderChooser;

import hira.ddmd.jmc.agent.Agent;
import hira.ddmd.jmc.agent.AgentListener;
import hira.ddmd.jmc.agent.auth.AuthToken;
import hira.ddmd.jmc.agent.auth.Credentials;
import hira.ddmd.jmc.client.ApplicationProcessUtils;
import hira.ddmd.jmc.client.ClientConstants;
import hira.ddmd.jmc.client.ClientContext;
import hira.ddmd.jmc.client.DmdSWInfoContainer;
import hira.ddmd.jmc.client.dao.ClientDAOHolder;
import hira.ddmd.jmc.client.dao.ResultDocumentDAO;
import hira.ddmd.jmc.client.model.dto.ResultDocument;
import hira.ddmd.jmc.client.presentation.Launcher;
import hira.ddmd.jmc.client.presentation.WebCommandProcessor;
import hira.ddmd.jmc.client.presentation.controller.ClientController;
import hira.ddmd.jmc.client.presentation.controller.WebController;
import hira.ddmd.jmc.client.presentation.controller.mng.SystemInfoController;
import hira.ddmd.jmc.client.presentation.form.component.SimpleTransferDialog;
import hira.ddmd.jmc.client.presentation.util.SgMessageHnd;
import hira.ddmd.jmc.client.util.ClientProperties;
import hira.ddmd.jmc.common.DdmdException;
import hira.ddmd.jmc.common.DdmdMessage;
import hira.ddmd.jmc.common.dto.NtcRef;

import java.awt.Dimension;
import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JApplet;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 심평원이 보내온 중계결과문서 조회 및 수신과 관련된 Controller
 * 
 */
public class ReceiveWebController extends WebController {

	private Logger logger = Logger.getLogger(getClass());

	/** 세션 ID 없이 통보서 검색시 사용하는 공유 토큰 */
	private static AtomicReference<AuthToken> searchAuthTokenRef = new AtomicReference<AuthToken>();

	/** 중계결과문서 조회시 사용하는 인증 토큰 */
	private static AuthToken authToken;

	/**
	 * '폴더 경로 설정' 경로 설정 Dialog
	 * 
	 * @see #createFolderChooser(File)
	 * @see #getDmdIfDirectory(String)
	 */
	private FolderChooser dirChooser;

	public ReceiveWebController(JApplet parent, String ykiho) {
		super(parent, ykiho);
	}

	/**
	 * '시작 조회일시~종료 조회일시', '청구구분', '통보서상태', '본/지원코드' 값으로 중계결과문서 조회
	 * 
	 * @see ReceiveController#searchReceiveList
	 */
	public Object searchNtcList(String sessionId, String fromDate, String toDate, String dmdTpCd, int ntcStat, String hbrCd) throws DdmdException {
		logger.debug("세션 ID: " + sessionId);
		logger.warn("데이터센터 도착일시: " + fromDate + " ~ " + toDate);		

		/**
		 * 세션 ID가 지정되지 않은 경우
		 * 
		 * @throws IllegalArgumentException
		 */
		if (sessionId == null) {
			throw new IllegalArgumentException("세션 ID가 지정되지 않았습니다.");
		}
		
		/**
		 * 날짜(문자열) 형식을 확인하기 위해 SimpleDateFormat 선언
		 * 
		 * @param formatter
		 */
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

		/**
		 * 데이터센터 도착일시의 시작일 형식 확인
		 * 
		 * @throws IllegalArgumentException
		 */
		try{
			formatter.parse(fromDate);
		} catch (ParseException e) {
			 throw new IllegalArgumentException("데이터센터 도착일시 형식이 잘못되었습니다. " + fromDate);
		}

		/**
		 * 데이터센터 도착일시의 종료일 형식 확인
		 * 
		 * @throws IllegalArgumentException
		 */
		try{
			formatter.parse(toDate);
		} catch (ParseException e) {
			 throw new IllegalArgumentException("데이터센터 도착일시 형식이 잘못되었습니다. " + toDate);
		}	
		
		/**
		 * 청구구분이 "-1", "0", "1", "2" 가 아닌 경우
		 * 
		 * @throws DdmdException
		 */
		if (!dmdTpCd.trim().equals("-1") &&  !dmdTpCd.trim().equals("0") && !dmdTpCd.trim().equals("1") && !dmdTpCd.trim().equals("2")) {
			throw new DdmdException(1213, "올바르지 않은 청구구분코드( " + dmdTpCd + " )입니다.");
		}
		
		/**
		 * 통보서 상태가 0 ~ 3 범위가 아닌 경우
		 * 
		 * @throws DdmdException
		 */		
        if (!(ntcStat >= 0 &&  ntcStat <= 3)) { 
			throw new DdmdException(1214, "올바르지 않은 통보서상태코드( " + ntcStat + " )입니다.");
		}
		
		ClientContext context = ClientContext.getInstance();

		/**
		 * 세션 ID가 있으면 해당 세션의 토큰을, 없으면 공유 검색 토큰을 사용
		 * 만료되었거나 세션이 다르면 새로 발급받는다
		 */
		AuthToken searchToken;
		if (sessionId.trim().length() != 0) {
			// The check, the discard and the reissue run under one class lock, so two callers
			// cannot both replace the token. getAuthToken runs a server round trip while the lock
			// is held, and other callers wait until it finishes.
			synchronized (ReceiveWebController.class) {
				if (authToken != null) {
					// A token without a sessionId attribute never equals the non-null sessionId,
					// so it is discarded and a new one is issued.
					String tokenSessionId = authToken.getAttribute("sessionId", String.class);
					if (!sessionId.equals(tokenSessionId)) {
						authToken = null;
					} else if (authToken.isExpired()) {
						authToken = null;
					}
				}
				if (authToken == null) {
					authToken = getAuthToken(sessionId);
				}
				searchToken = authToken;
			}
		} else {
			// Locking on the reference itself makes the read, the expiry check and the refill one
			// step. If getAuthToken returns null, null is stored and the next call tries again.
			synchronized (searchAuthTokenRef) {
				searchToken = searchAuthTokenRef.get();
				if (searchToken != null && searchToken.isExpired()) {
					searchAuthTokenRef.set(null);
					searchToken = null;
				}
				if (searchToken == null) {
					searchToken = context.getAuthToken(null, false);
					searchAuthTokenRef.set(searchToken);
				}
			}
		}
				
		List<ResultDocument> receiveList = null;
		
		// With no token the search is skipped, the command is marked cancelled, and an empty array
		// is still returned below.
		if (searchToken != null) {
			// 중계결과문서 조회시 필요한 날짜 형식 선언
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");			
			try {
				
				/**
				 * 중계결과문서 조회 시작
				 * 
				 * @see ReceiveController#searchReceiveList
				 */
				ReceiveController receiveController = new ReceiveController();
				
				// Both dates were already parsed with the same pattern above, so a ParseException
				// is not expected here. ntcStat is used as an index into CNT_NTC_DOC_STATUS, which
				// is why it is limited to 0..3. dmdTpCd may be -1 only on this search path.
				receiveList = receiveController.searchReceiveList(
						getYkiho(), 
						searchToken, 
						sdf.parse(fromDate), 
						sdf.parse(toDate), 
						Integer.parseInt(dmdTpCd),
						hbrCd,  
						ClientConstants.CNT_NTC_DOC_STATUS[ntcStat], 
						"");
				
			} catch (ParseException ex) {}
		} else {
			WebCommandProcessor.setCancel(true);
		}

		// Callers always get a JSONArray, never null, even when no search ran.
		if (receiveList == null) {
			receiveList = new ArrayList<ResultDocument>();
		}

		/**
		 * 'JSONArray' 형태로 중계결과문서 반환
		 * 
		 * @param rows
		 * @param rowData
		 */
		JSONArray rows = new JSONArray();
		for (ResultDocument rd : receiveList) {
			JSONObject rowData = new JSONObject();

			// The hbrCd and dmdTpCd parameters are reused per row. The search filters they held
			// are not used after the query.
			hbrCd = rd.getHbrCd();
			DmdSWInfoContainer swInfos = context.getDmdSWInfoContainer();
			// A code missing from the map gives null, and org.json's put with a null value leaves
			// the key out of the row.
			String hbrCdName = swInfos.getHbrInfos().get(hbrCd);

			dmdTpCd = rd.getDmdTpCd();
			// The code is parsed with parseInt, so a non-numeric code from one document throws and
			// aborts the whole list.
			String dmdTpCdName = ClientConstants.DMD_TP_CD_STATUS_STRINGS.get(Integer.parseInt(dmdTpCd));

			String statTxt = ClientConstants.CNT_NTC_DOC_STATUS_STRINGS.get(Integer.parseInt(rd.getNtcStatCd()));
			
			String insuTpNm = ClientConstants.getInsuTpNm(rd.getInsuTpCd());

			String ntcDocNm = ClientConstants.getNtcDocNm(rd.getNtcDocCd());
			
			// 통보서제목
			rowData.put("ntcTtl", rd.getNtcTtl());		
			// 심평원명
			rowData.put("hbrCdName", hbrCdName);			
			// 청구구분명
			rowData.put("dmdTpCdName", dmdTpCdName);
			// 데이터센터 도착일시
			rowData.put("arivDt", rd.getArivDt());
			// 수신기한 
			rowData.put("recpEndDt", rd.getRecpEndDt());
			// 통보서상태
			rowData.put("statTxt", statTxt);
			// 통보서내문서갯수
			rowData.put("ntcDocCnt", rd.getNtcDocCnt());
			// 심평원이 보낸 압축파일 크기
			rowData.put("ntcFileLen", rd.getNtcFileLen());
			// 통보서ID
			rowData.put("ntcDocId", rd.getNtcDocId());
			// 문서 상태	
			rowData.put("brokerStat", rd.getNtcStatCd());
			// 심평원 코드
			rowData.put("hbrCd", hbrCd);
			// 청구구분
			rowData.put("dmdTpCd", dmdTpCd);
			// 수신 시작일
			rowData.put("recpStaDt", rd.getRecpStaDt());
			// 보험구분	
			rowData.put("insuTpCd", insuTpNm);
			// 통보서종류
			rowData.put("ntcDocCd", ntcDocNm);
			// 통보서번호
			rowData.put("ntcDocNo", rd.getNtcDocNo());					
			
			rows.put(rowData);
		}

		/**
		 * 선언되어진 'JSONArrary' 반환
		 * 
		 * @return rows
		 */
		return rows;
	}

	/**
	 * 세션 ID로 서버에 사용자 인증을 요청하여 토큰을 받는 메소드
	 * 
	 * @param sessionId
	 * @return 인증 토큰
	 */
	private AuthToken getAuthToken(String sessionId) throws DdmdException {

		DdmdMessage request = new DdmdMessage();
		// Authentication relies on the browser session passed as the JSESSIONID cookie. The
		// credentials below carry only the user ID, with null for both other fields.
		request.setAction("CLT_AUTH_REQ");
		request.setHeader("Cookie", "JSESSIONID=" + sessionId);

		String userId = SystemInfoController.getYkiho();

		Credentials credential = new Credentials(userId, null, null);
		request.setBody(credential);

		Agent agent = ClientContext.getAgent();
		final SimpleTransferDialog dlg = new SimpleTransferDialog(Launcher.DEFAULT_FRAME, "사용자 인증 요청");

		// This replaces the listener on the shared agent. Any listener set earlier no longer gets
		// events once this request is sent.
		agent.setAgentListener(new AgentListener() {

			@Override
			public void onProgress(String target, long pos, long max) {
			}

			@Override
			public void onSent(DdmdMessage request) {
				dlg.setState("인증 요청 완료", -1);
			}

			@Override
			public void onStarted(DdmdMessage request) {
				dlg.setState("서버로 연결 중...", 0);
			}

			@Override
			public void onCompleted(DdmdMessage request, DdmdMessage response) throws DdmdException {
				dlg.setState("인증정보 수신 완료", 100);
			}

			@Override
			public void onFailed(DdmdMessage request, Throwable cause) {
				dlg.setState("사용자 인증 실패", -1);
			}
		});

		Future<DdmdMessage> future = agent.asyncSend(request);
		// The future is handed to the dialog before it is shown, so the dialog can follow and end
		// with this request.
		dlg.setFuture(future);
		dlg.setVisible(true);

		DdmdMessage response = ClientContext.getResponseMessage(future);
		// The response body must be an AuthToken; any other body type fails with a
		// ClassCastException.
		return (AuthToken) response.getBody();
	}

	/**
	 * 중계결과문서를 수신하는 메소드
	 * 
	 * @param ntcDocIds, hbrCds, dmdTpCds, ntcStatCds
	 * @throws DdmdException
	 */
	public Object receive(String[] ntcDocIds, String[] hbrCds, String[] dmdTpCds, String[] ntcStatCds) throws DdmdException {
		
		// The four arrays are parallel and indexed by ntcDocIds. A shorter companion array throws
		// ArrayIndexOutOfBoundsException.
		String ykiho = getYkiho();
		
		int ntcRcvedCnt = 0;
		
		List<NtcRef> ntcRefs = new ArrayList<NtcRef>();
		
		// 요청한 수신 문서의 개수
		int len = ntcDocIds.length;
		/**
		 * 수신하려는 중계결과문서의 수만큼 반복
		 * 
		 * @param i
		 */
		for (int i = 0; i < len; i++) {
		
			String ntcDocId = ntcDocIds[i];
			
			// The prefix is checked on the trimmed ID but the length on the raw ID. For example,
			// "NTC12345678" has 11 characters and passes, and the same ID with a trailing space
			// fails.
			if (!ntcDocId.trim().startsWith("NTC") || ntcDocId.length() != 11) {
				throw new DdmdException(1215, "올바르지 않은 통보문서 ID( " + ntcDocId + " )입니다.");
			}
		
			String hbrCd = hbrCds[i];
			
			// Only branch codes "00" through "07" are accepted.
			if ((!hbrCd.trim().equals("00")) && (!hbrCd.trim().equals("01")) && (!hbrCd.trim().equals("02")) && (!hbrCd.trim().equals("03")) && (!hbrCd.trim().equals("04")) && (!hbrCd.trim().equals("05")) && (!hbrCd.trim().equals("06")) && (!hbrCd.trim().equals("07"))) {
				throw new DdmdException(1216, "올바르지 않은 본/지원코드( " + hbrCd + " )입니다.");
			}
			
			String dmdTpCd = dmdTpCds[i];
			// Unlike the search filter, -1 is rejected here. A stored document has only 0, 1 or 2.
			if ((!dmdTpCd.trim().equals("0")) && (!dmdTpCd.trim().equals("1")) && (!dmdTpCd.trim().equals("2"))) {
				throw new DdmdException(1213, "올바르지 않은 청구구분코드( " + dmdTpCd + " )입니다.");
			}
			
			// A non-numeric status throws NumberFormatException. Status 1..4 here is a different
			// range from the 0..3 search index.
			int ntcStatCd = Integer.parseInt(ntcStatCds[i]);
			// 상태코드가 1 ~ 4 범위인지 확인
			if (ntcStatCd < 1 || ntcStatCd > 4) {
				throw new DdmdException(1217, "올바르지 않은 중계결과문서 상태코드 (" + ntcStatCd + ") 입니다.");
			}
			
			// 수신 문서 중 '수신완료' 갯수
			if (ntcStatCd == 3) {
				ntcRcvedCnt++;
			}
			
			NtcRef ntcRef = new NtcRef();		

			ntcRef.setNtcDocId(ntcDocId);
			ntcRef.setHbrCd(hbrCd);
			ntcRef.setDmdTpCd(dmdTpCd);
			ntcRef.setYkiho(ykiho);
			
			ntcRefs.add(ntcRef);
			
		}
		// Every entry is checked before anything is received, so one bad entry rejects the whole
		// batch. A single confirmation then covers all already-received documents.
		if (ntcRcvedCnt != 0) {
			String message;
			// 선택 문서 중 '수신완료' 값을 확인
			if (ntcDocIds.length == 1) {
				message = "선택한 문서는 수신완료 건입니다.\n재 수신 하시겠습니까?";
			} else {
				message = "선택하신 문서 중 수신완료 건이 존재합니다.\n재 수신 하시겠습니까?";
			}

			if (!SgMessageHnd.msgCommonQue(null, message)) {
				WebCommandProcessor.setCancel(true);
				// On a declined re-receive the command is cancelled and null is returned, not an
				// empty array.
				return null;
			}
		}

		ReceiveController receiveController = new ReceiveController();
		
		/**
		 * 이전 수신 결과를 비우고 선택된 중계결과문서를 수신
		 * 
		 * @param ntcRefs: 수신할 문서 참조 목록
		 */
		ReceiveController.setRdData(null);
		// The static result list is cleared first, so getRdData returns only documents handled by
		// this call.
		receiveController.receiveNtcDoc(ntcRefs, null);

		// rd 형식: ResultDocument
		List<ResultDocument> rd = ReceiveController.getRdData();
		JSONArray rows = new JSONArray();
		logger.debug("size: " + rd.size());
		
		/**
		 * 중계결과문서 수신처리 결과 반환
		 * 
		 * @param ntcDocId: 통보서ID
		 * @param recpEndDt: 수신기한
		 * @param statTxt: 상태명
		 * @param brokerStat: 문서 상태
		 */
		for (int i = 0; i < rd.size(); i++) {
			JSONObject rowData = new JSONObject();
			rowData.put("ntcDocId", rd.get(i).getNtcDocId());
			rowData.put("recpEndDt", rd.get(i).getRecpEndDt());
			
			String statTxt = ClientConstants.CNT_NTC_DOC_STATUS_STRINGS.get(Integer.parseInt(rd.get(i).getNtcStatCd()));
			
			rowData.put("statTxt", statTxt);
			rowData.put("brokerStat", rd.get(i).getNtcStatCd());
			rows.put(rowData);
		}
		return rows;
	}

	/**
	 * 중계결과문서로부터 통보서를 생성하는 메소드
	 * 
	 * @param ntcDocIds
	 * @throws DdmdException
	 */
	public void generateNtc(String[] ntcDocIds) throws DdmdException {
		String ykiho = getYkiho();

		for (String ntcDocId : ntcDocIds) {
			// Unlike receive, the length here is checked after trimming.
			if (ntcDocId.trim().length() != 11 || !ntcDocId.trim().startsWith("NTC")) {
				throw new DdmdException(1215, "올바르지 않은 통보문서 ID( " + ntcDocId + " )입니다.");
			}
		}

		ResultDocumentDAO resultDocumentDAO = ClientDAOHolder.getResultDocumentDAO();
		// IDs with no stored document are dropped silently, and only the documents found are
		// counted and processed.
		List<ResultDocument> resultDocuments = resultDocumentDAO.getResultDocumentsByNtcDocIds(ykiho, Arrays.asList(ntcDocIds));
		
		int ntcGenCnt = 0;
		for (ResultDocument resultDocument : resultDocuments) {
			// Status 1 marks a document whose notice was already generated, and that triggers the
			// regenerate prompt.
			if (Integer.parseInt(resultDocument.getNtcStatCd()) == 1) {
				ntcGenCnt++;
			}
		}
		if (ntcGenCnt != 0) {
			String message;
			
			// The message is chosen by the number of requested IDs, not the number of documents
			// found.
			if (ntcDocIds.length == 1) {
				message = "선택한 문서는 통보서 생성 완료 건입니다.\n재 생성 하시겠습니까?";
			} else {
				message = "선택하신 문서 중 통보서 생성 완료 건이 존재합니다.\n재 생성 하시겠습니까?";
			}

			if (!SgMessageHnd.msgCommonQue(null, message)) {
				WebCommandProcessor.setCancel(true);
				return;
			}
		}

		ReceiveController receiveController = new ReceiveController();
		
		/**
		 * 결과문서의 압축을 해제하여 통보서 생성
		 * 
		 * @param resultDocuments
		 */
		receiveController.zipReleaseConts(null, resultDocuments);
	}

	/**
	 * 수신일시로 수신된 파일 리스트 검색 
	 * 
	 * @param fromDate, toDate, stat, hbrCd
	 */
	public Object searchNtcGenList(String fromDate, String toDate, int stat, String hbrCd) throws DdmdException {
		
		logger.debug("수신일시: " + fromDate + " ~ " + toDate);
		
		/**
		 * 날짜(문자열) 형식을 확인하기 위해 SimpleDateFormat 선언
		 * 
		 * @param formatter
		 */
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

		/**
		 * 수신일시의 시작일 형식 확인
		 * 
		 * @throws IllegalArgumentException
		 */
		try{
			formatter.parse(fromDate);
		} catch (ParseException e) {
			 throw new IllegalArgumentException("수신일시 형식이 잘못되었습니다. " + fromDate);
		}

		/**
		 * 수신일시의 종료일 형식 확인
		 * 
		 * @throws IllegalArgumentException
		 */
		try{
			formatter.parse(toDate);
		} catch (ParseException e) {
			 throw new IllegalArgumentException("수신일시 형식이 잘못되었습니다. " + toDate);
		}	
	
		Map<String, String> params = new HashMap<String, String>();
		params.put("fromDt", fromDate);
		params.put("toDt", toDate);
		params.put("ykiho", getYkiho());
		params.put("hbrCd", hbrCd);	
		// An empty insurance type is passed explicitly with every query.
		params.put("insuTpCd", "");	
		
		// -1 leaves out the status filter entirely. Any other value is sent as text.
		if (stat != -1) {
			params.put("ntcStatCd", "" + stat);
		}
		
		ResultDocumentDAO resultDocumentDAO = ClientDAOHolder.getResultDocumentDAO();
		List<ResultDocument> resultDocuments = resultDocumentDAO.getResultDocuments(params);

		JSONArray rows = new JSONArray();
		DmdSWInfoContainer swInfos = ClientContext.getInstance().getDmdSWInfoContainer();

		for (ResultDocument resultDocument : resultDocuments) {
			JSONObject rowData = new JSONObject();

			hbrCd = resultDocument.getHbrCd();
			String hbrCdName = swInfos.getHbrInfos().get(hbrCd);

			String dmdTpCdName = ClientConstants.DMD_TP_CD_STATUS_STRINGS.get(Integer.parseInt(resultDocument.getDmdTpCd()));
			// Local documents use NTC_DOC_STATUS_STRINGS, while the relay search uses
			// CNT_NTC_DOC_STATUS_STRINGS. The two code sets are not interchangeable.
			String statTxt = ClientConstants.NTC_DOC_STATUS_STRINGS.get(Integer.parseInt(resultDocument.getNtcStatCd()));
			String insuTpNm = ClientConstants.getInsuTpNm(resultDocument.getInsuTpCd());
			String ntcDocNm = ClientConstants.getNtcDocNm(resultDocument.getNtcDocCd());

			rowData.put("ntcTtl", resultDocument.getNtcTtl());
			rowData.put("hbrCdName", hbrCdName);
			rowData.put("dmdTpCdName", dmdTpCdName);
			rowData.put("recpEndDt", resultDocument.getRecpEndDt());
			rowData.put("trfDt", resultDocument.getTrfDt());
			rowData.put("statTxt", statTxt);
			rowData.put("ntcDocCnt", resultDocument.getNtcDocCnt());
			rowData.put("ntcFileLen", resultDocument.getNtcFileLen());
			rowData.put("ntcDocId", resultDocument.getNtcDocId());
			rowData.put("ntcStatCd", resultDocument.getNtcStatCd());			
			rowData.put("hbrCd", resultDocument.getHbrCd());
			rowData.put("recpStaDt", resultDocument.getRecpStaDt());
			rowData.put("arivDt", resultDocument.getArivDt());
			rowData.put("dmdTpCd", resultDocument.getDmdTpCd());
			rowData.put("insuTpCd", insuTpNm);
			rowData.put("ntcDocCd", ntcDocNm);
			rowData.put("ntcDocNo", resultDocument.getNtcDocNo());

			rows.put(rowData);
		}

		return rows;
	}

	/**
	 * 수신후 자동으로 통보서 생성 할건지 수동으로 생성할건지 체크 상태 유지 위해 설정에 저장
	 * 
	 * @param flag
	 */
	public void saveAutoTransState(boolean flag) throws DdmdException {	
		/**
		 * 설정에 값 입력 후 저장 시도, 저장 실패는 무시
		 * 
		 * @param props: ClientProperties 인스턴스
		 * @see ClientProperties
		 */
		ClientProperties props = ClientProperties.getInstance();
		// The value is set in memory before saving. If the save fails, the new value still holds
		// for this run but may be gone after a restart.
		props.setBoolean("client.ntc.autotrans", flag);
		try {
			props.saveChanges();
		} catch (IOException ignore) {
		}
	}
	
	/**
	 * 현재 자동인지 수동인지 상태를 설정에서 조회하여 반환
	 * 
	 * @return autoNtcDoc 값을 담은 JSONArray
	 */
	public Object isAutoTransState() throws DdmdException {
		
		Map<String, String> paramInfo = new HashMap<String, String>();	
		/**
		 * 'JSONArrary' 형태로 값 삽입하기 위해 생성
		 * 
		 * @param rows
		 * @param rowData
		 */
		JSONArray rows = new JSONArray();
		/**
		 * 설정에서 수신 후 자동 통보서 생성 여부 조회
		 * 
		 * @param autoNtcDoc: 수신 후 자동통보서 생성 유,무
		 */
		try {
			// When the key is absent, manual generation (false) is reported. On any exception, an
			// empty array is returned instead of a row.
			boolean autoNtcDoc = ClientProperties.getInstance().getBoolean("client.ntc.autotrans", false); 
			JSONObject rowData = new JSONObject();		
			rowData.put("autoNtcDoc", String.valueOf(autoNtcDoc));
			rows.put(rowData);
		} catch (Exception e) {
			logger.error("수신후 자동 통보서생성 조회 실패=", e);
		}
		
		return rows;
	}
	
	public void deletes(String[] ntcDocIds) throws DdmdException {				
		new ClientController().deleteList(Arrays.asList(ntcDocIds), 1);
	}

	public Object deleteNtcList(String[] ntcDocIds, String[] dmdTpCd, String[] hbrCd) throws DdmdException {
		
		ReceiveController receiveController = new ReceiveController();
		List<NtcRef> delNtcRefs = new ArrayList<NtcRef>();			
		
		for(int i =0; i < ntcDocIds.length; i ++) {
			
			logger.debug("수신일시: " + ntcDocIds[i] + " ~ " + dmdTpCd[i] + " ~ " + hbrCd[i]);
						
			String ntcDocId = ntcDocIds[i];
			
			if (!ntcDocId.trim().startsWith("NTC") || ntcDocId.length() != 11) {
				throw new DdmdException(1215, "올바르지 않은 통보문서 ID( " + ntcDocId + " )입니다.");
			}
			
			NtcRef ntcRef = new NtcRef();			
			
			ntcRef.setYkiho(getYkiho());		
			
			ntcRef.setNtcDocId(ntcDocId);
			
			
			String dmd = dmdTpCd[i];
			if ((!dmd.trim().equals("0")) && (!dmd.trim().equals("1")) && (!dmd.trim().equals("2"))) {
				throw new DdmdException(1213, "올바르지 않은 청구구분코드( " + dmd + " )입니다.");
			}		
			// The original, untrimmed code is stored, even though validation used the trimmed
			// value.
			ntcRef.setDmdTpCd(dmdTpCd[i]);
			
		
			String hbr = hbrCd[i];
			if ((!hbr.trim().equals("00")) && (!hbr.trim().equals("01")) && (!hbr.trim().equals("02")) && (!hbr.trim().equals("03")) && (!hbr.trim().equals("04")) && (!hbr.trim().equals("05")) && (!hbr.trim().equals("06")) && (!hbr.trim().equals("07"))) {
				throw new DdmdException(1216, "올바르지 않은 본/지원코드( " + hbr + " )입니다.");
			}		
			ntcRef.setHbrCd(hbrCd[i]);		
			
			delNtcRefs.add(ntcRef);		
		}
		
		JSONArray rows = new JSONArray();		
		
		// Only refs whose transmission succeeded are returned. Failed deletions are left out of
		// the result with no message.
		List<NtcRef> ntcRefs = receiveController.sendNtcDelInfos(delNtcRefs);			
		List<String> messages = new ArrayList<String>();
		
		for (NtcRef ref : ntcRefs) {
			JSONObject rowData = new JSONObject();						
			if (ref.isTrsmtResult()) {
				rowData.put("delNtcDocId", ref.getNtcDocId());
				rows.put(rowData);
			}		
		}
	
		return rows;
	}	
	
	public Object systemData(String id) throws DdmdException {
		Map<String, String> info = new HashMap<String, String>();

		/**
		 * 'JSONArrary' 형태로 값 삽입하기 위해 생성
		 * 
		 * @param rows
		 * @param rowData
		 */
		JSONArray rows = new JSONArray();
		JSONObject rowData = new JSONObject();		
		
		/**
		 * SystemInfoController 에서 시스템 정보 및 설정값 반환
		 * 
		 * @see SystemInfoController
		 */
		rowData.put("userIDTF",SystemInfoController.getYkiho());
		rowData.put("osTF", SystemInfoController.getName() + " (" + SystemInfoController.getVersion() + ")");
		rowData.put("cpuTF", SystemInfoController.getAvailableProcessors() + " CPU");
		rowData.put("memoryTF", SystemInfoController.getTotalPhysicalMemorySizeAsString());
		rowData.put("dmdCompatibilityDirTF", SystemInfoController.getDmdIfDirectoryPath());
		rowData.put("ntcCompatibilityDirTF", SystemInfoController.getNtcIfDirectoryPath());
		rowData.put("backupMonth", String.valueOf(SystemInfoController.getBackupMonth()));
		
		boolean ntcGenByCheckPath = SystemInfoController.getNtcSamCreatePath();
		rowData.put("ntcGenByCheckPath", String.valueOf(ntcGenByCheckPath));	
		
		// By-document generation is reported as on only when the path option is also on.
		if(ntcGenByCheckPath == true) {
			rowData.put("ntcGenByDocCheckBox", String.valueOf(ClientProperties.getInstance().getBoolean("client.ntc.gen.bydoc", false)));	
		} else {
			rowData.put("ntcGenByDocCheckBox", "false");
		}
		
		rowData.put("securityCheckbox", String.valueOf(SystemInfoController.isSecurityEnable()));
		
		String launcher = ApplicationProcessUtils.readRegStr("HKLM\\SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Run", "DDMD Launcher");
		// The raw registry value is returned. If it is null, the key is left out of the row.
		rowData.put("startLauncherCheckBox", launcher);
		
		try {
			// An IOException from the mode check or the directory lookup reports the mode setting
			// as unavailable.
			SystemInfoController.checkCompatibilityDmdMode();
			/**
			 * EDI 프로그램 위치 확인
			 * 
			 * @param ediBaseDir
			 */
			File ediBaseDir = SystemInfoController.getEDIBaseDirectory();
			logger.debug("EDI 프로그램 경로: " + ediBaseDir);
			
			/**
			 * EDI 프로그램 경로가 있으면 청구 모드 설정 가능, 없으면 설정 불가
			 */
			if (ediBaseDir != null && ediBaseDir.exists()) {				
				rowData.put("dmdModeCheckBoxCheck", "true");
				// dmdModeCheckBox is sent only when the EDI directory exists. Otherwise the field
				// is missing from the row.
				rowData.put("dmdModeCheckBox", SystemInfoController.isHiraDmdMode());			
			} else {				
				rowData.put("dmdModeCheckBoxCheck", "false");							
			}
			
		} catch (IOException e) {
			logger.error("청구 모드 설정 도중 오류가 발생하였습니다.", e);		
			rowData.put("dmdModeCheckBoxCheck", "false");	
		}		
		rows.put(rowData);

		return rows;
	}
	
	public void systemDataSave(String userIDTF, String dmdCompatibilityDirTF,
			String ntcCompatibilityDirTF, boolean ntcGenByDocCheckBox, String backupMonth, boolean dmdModeCheckBoxCheck, boolean dmdModeCheckBox, boolean startLauncherCheckBox, boolean securityCheckbox)
			throws IOException {
		
		int month = 0;
		logger.debug("데이터센터 도착일시: " + dmdCompatibilityDirTF + " ~ ");
		
		try {
			// A non-numeric backup month becomes 0, and a negative one is clamped to 0 below.
			month = Integer.parseInt(backupMonth);
		} catch(NumberFormatException e) {
			e.printStackTrace();
		}
		
		if (month < 0) {
			month = 0;
		}
		
		try {
			SystemInfoController.saveProperties(userIDTF, dmdCompatibilityDirTF,
					ntcCompatibilityDirTF, month, ntcGenByDocCheckBox, securityCheckbox);
			/*
			 * windows 시작 시 자동 실행 체크 값에 따라 등록 / 삭제
			 */
			if(startLauncherCheckBox) {
				final File homeDir = SystemInfoController.getHomeDirectory();
				File launcher = new File(homeDir, "bin/launcher.exe");
				// The path is quoted so that a home directory containing spaces still launches,
				// and it is followed by the start argument.
				ApplicationProcessUtils.writeRegStr("HKLM\\SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Run", "DDMD Launcher", "\"" + launcher.getAbsolutePath() + "\" start");
				SystemInfoController.setDmdMode(dmdModeCheckBox);
			
			} else {
				ApplicationProcessUtils.deleteRegStr("HKLM\\SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Run", "DDMD Launcher");
			}
			
			/**
			 * 청구 모드 설정이 가능한 경우 선택한 청구 모드 저장
			 * 
			 * @param dmdModeCheckBoxCheck
			 * @see SystemInfoController#setDmdMode
			 */
			if(dmdModeCheckBoxCheck) {
				SystemInfoController.setDmdMode(dmdModeCheckBox);
			}
		} catch (IOException e) {
		}	
	}
	
	/**
	 * 사용자 ID 값(요양기관번호) 변경
	 * 
	 * @param id 변경하고자 하는 사용자 ID
	 */
	public void idChange(String id) throws IOException {
		// An invalid ID is ignored silently, with no error or exception.
		if (!SystemInfoController.validateYkiho(id)) {
			return;
		}
		
		ClientProperties props = ClientProperties.getInstance();
		String oldUserId = props.getProperty("ykiho");
		// Saving an unchanged ID is skipped.
		if (oldUserId.trim().equals(id.trim())) {
			return;
		}
		
		props.setProperty("ykiho", id);	
		try {
			props.saveChanges();
		} catch (IOException e) {
			// The old value is restored in memory so that the in-memory properties match the file,
			// then the error is rethrown.
			props.setProperty("ykiho", oldUserId);
			throw e;
		}
	}
	
	/**
	 * 입력한 요양기관번호가 올바른지 체크하는 메소드
	 * 
	 * @param userIDTF
	 */
	public Object validateYkiho(String userIDTF) throws DdmdException {
		Map<String, String> info = new HashMap<String, String>();
		JSONArray rows = new JSONArray();
		JSONObject rowData = new JSONObject();
		
		/**
		 * 검증 결과 boolean 값을 문자열로 반환
		 * 
		 * @param userIDTF: id
		 * @see SystemInfoController#validateYkiho
		 */
		rowData.put("validateYkiho", String.valueOf(SystemInfoController.validateYkiho(userIDTF)));
		rows.put(rowData);
		
		return rows;
	}
	
	/**
	 * 디렉토리 지정 창 FolderChooser 생성하는 메소드
	 * 
	 * @param dir
	 * @return chooser
	 */
	private FolderChooser createFolderChooser(File dir) {
		// FolderChooser 이용하여 디렉토리 선택 창 사용
		FolderChooser chooser = new FolderChooser(dir);
		
		// 디렉토리 선택 창의 너비와 높이를 설정하는 메소드
		chooser.setPreferredSize(new Dimension(380, 320));
		// 최근에 연 파일 표시 안 함
		chooser.setRecentListVisible(false);
		
		// display of the navigation field
		chooser.setNavigationFieldVisible(false);

		return chooser;
	}
	
	/**
	 * 지정한 디렉토리를 조회하고 없으면 생성하는 메소드
	 * 
	 * @param baseDirectory
	 */
	public static File getDmdIfDirectory(String baseDirectory) throws IOException {
		File dmdIfDirectory = new File(baseDirectory);
		if (!dmdIfDirectory.exists()) {
			// forceMkdir also creates any missing parent directories.
			FileUtils.forceMkdir(dmdIfDirectory);
		}
		
		// The canonical form resolves relative paths and "..", so callers get one stable path for
		// the directory.
		return dmdIfDirectory.getCanonicalFile();
	}
	
	/**
	 * 디렉토리 지정 창의 폴더 보기 메소드
	 * 
	 * @param dir
	 */
	public Object selectDir(String dir) throws DdmdException {
		String path = "";
		File ifDir = null;
		
		logger.debug("dir: " + dir);
				
		try {
			// Opening the dialog creates the given directory if it is missing. On failure ifDir
			// stays null and the chooser opens without a starting directory.
			ifDir = getDmdIfDirectory(dir);
		} catch (Exception e) {
		}
		
		dirChooser = createFolderChooser(ifDir);
		logger.debug("dirChooser=" + dirChooser);
		int option = dirChooser.showOpenDialog(null);

		logger.debug("option=" + option);
		
		// Cancel or an empty selection returns "" as DirTF.
		if (option == FolderChooser.APPROVE_OPTION) {
			File selectedFile = dirChooser.getSelectedFile();
			if (selectedFile != null) {
				path = selectedFile.getPath();
			}			
		}
		
		Map<String, String> info = new HashMap<String, String>();
		JSONArray rows = new JSONArray();
		JSONObject rowData = new JSONObject();				
		
		rowData.put("DirTF", path);
		rows.put(rowData);
		
		return rows;
	}
}
