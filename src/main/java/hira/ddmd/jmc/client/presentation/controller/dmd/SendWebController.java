/*
 * Serves web commands for request documents: listing, sending, detail and error text, send counts
 * and deletion. Queries go to the request-document DAO with parameter maps scoped to getYkiho(),
 * and results come back as org.json JSONArray rows of display values. Sending validates its input,
 * asks the user through SgMessageHnd before resending or save-sending, and hands the loaded
 * documents to SendController. Declining sets WebCommandProcessor's cancel flag.
 */
package hira.ddmd.jmc.client.presentation.controller.dmd;

import hira.ddmd.jmc.client.ClientConstants;
import hira.ddmd.jmc.client.ClientContext;
import hira.ddmd.jmc.client.DmdSWInfoContainer;
import hira.ddmd.jmc.client.dao.ClientDAOHolder;
import hira.ddmd.jmc.client.dao.RequestDocumentDAO;
import hira.ddmd.jmc.client.model.dto.ErrorInfo;
import hira.ddmd.jmc.client.model.dto.RequestDocument;
import hira.ddmd.jmc.client.model.dto.RequestDocumentInfo;
import hira.ddmd.jmc.client.presentation.WebCommandProcessor;
import hira.ddmd.jmc.client.presentation.controller.ClientController;
import hira.ddmd.jmc.client.presentation.controller.WebController;
import hira.ddmd.jmc.client.presentation.util.SgMessageHnd;
import hira.ddmd.jmc.common.DdmdException;
import hira.ddmd.jmc.common.dao.DataAccessException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;

import javax.swing.JApplet;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONObject;

public class SendWebController extends WebController {
	private Logger logger = Logger.getLogger("DMD");

	public SendWebController(JApplet parent, String ykiho) {
		super(parent, ykiho);
	}

	/**
	 * Same listing as searchList, but the query is also filtered by dmdTpCd "1".
	 */
	public Object searchPreExamList(String fromDate, String toDate, int dmdStat, String hbrCd)
			throws DdmdException {
		return searchList(fromDate, toDate, dmdStat, hbrCd, true);
	}
	
	public Object searchList(String fromDate, String toDate, int dmdStat, String hbrCd)
			throws DdmdException {
		return searchList(fromDate, toDate, dmdStat, hbrCd, false);
	}

	/**
	 * Both dates must parse as yyyy-MM-dd or IllegalArgumentException is thrown; the parsed values
	 * are discarded and the original strings go into the query.
	 */
	public Object searchList(String fromDate, String toDate, int dmdStat, String hbrCd, boolean isPreExam)
			throws DdmdException {
		
		logger.debug("생성일자: " + fromDate + " ~ " + toDate);
		logger.debug("(접수전)청구오류점검여부: " + isPreExam);
		
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		try {
			formatter.parse(fromDate);
		} catch (ParseException e) {
			throw new IllegalArgumentException("생성일자 형식이 잘못되었습니다. " + fromDate);
		}
		try {
			formatter.parse(toDate);
		} catch (ParseException e) {
			throw new IllegalArgumentException("생성일자 형식이 잘못되었습니다. " + toDate);
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("fromSDate", fromDate);
		params.put("toSDate", toDate);
		params.put("ykiho", getYkiho());
		params.put("hbrCd", hbrCd);
		// dmdStat goes in as its decimal string, so 2 becomes "2".
		params.put("dmdStatCd", "" + dmdStat);
		if(isPreExam) {
			params.put("dmdTpCd", "1");
		}
		
		RequestDocumentDAO requestDocumentDAO = ClientDAOHolder
				.getRequestDocumentDAO();

		List<RequestDocument> requestDocuments = requestDocumentDAO
				.getRequestDocuments(params);
		
		JSONArray rows = new JSONArray();
		JSONObject rowData = null;
		
		String statTxt = null;
		String hbrCdName = null;
		String insuTpNm = null;
		
		// With no DmdSWInfoContainer, the hbrCd and dmdTpCd columns get null, and org.json's put
		// drops a key given null.
		DmdSWInfoContainer swInfos = ClientContext.getInstance().getDmdSWInfoContainer();
		for (RequestDocument requestDocument : requestDocuments) {
			rowData = new JSONObject();
			
			hbrCd = requestDocument.getHbrCd();
			// Each row's own hbrCd is mapped to its display name; the hbrCd argument served only
			// the query.
			hbrCdName = swInfos == null ? null : swInfos.getHbrInfos().get(hbrCd);
			
			statTxt = ClientConstants.DMD_STATUS_STRINGS.get(requestDocument.getDmdStatCd());
			insuTpNm = ClientConstants.getInsuTpNm(requestDocument.getInsuTpCd());
			
			
			rowData.put("dmdTtl", requestDocument.getDmdTtl());
			// Display names go under hbrCd, dmdTpCd, stat and insuTpCd, while the raw values are
			// kept under dmdTpCdVal, statCd and swHbrCd.
			rowData.put("hbrCd", hbrCdName);
			rowData.put("dmdTpCd", swInfos == null ? null : swInfos.getDmdTps().get(requestDocument.getDmdTpCd()));
			rowData.put("regDt", requestDocument.getRegDt());
			rowData.put("sndDt", requestDocument.getSndEndDt());
			rowData.put("stat", statTxt);
			rowData.put("dmdDocCnt", requestDocument.getDmdDocCnt());
			rowData.put("totFileSz", requestDocument.getTotFileSz());
			rowData.put("dmdDocId", requestDocument.getDmdDocId());
			rowData.put("apndFileCnt", requestDocument.getApndFileCnt());
			rowData.put("sndStaDt", requestDocument.getSndStaDt());
			rowData.put("statCd", requestDocument.getDmdStatCd());
			rowData.put("dmdNos", requestDocument.getDmdNos());
			rowData.put("diagFrDd", requestDocument.getDiagFrDd());
			rowData.put("diagEndDd", requestDocument.getDiagEndDd());
			rowData.put("dmdTpCdVal", requestDocument.getDmdTpCd());
			rowData.put("swHbrCd", requestDocument.getSwHbrCd());
			rowData.put("insuTpCd", insuTpNm);
			
			
			rows.put(rowData);
		}

		return rows;
	}

	public String send(String dmdTpCd, String[] dmdDocIds) throws DdmdException, CancellationException {
		String ykiho = getYkiho();
		String message="";
		
		// Only "0" or "1", ignoring surrounding spaces, is accepted; anything else fails with code
		// 1113.
		if(!(dmdTpCd.trim().equals("0")||dmdTpCd.trim().equals("1"))) {
			throw new DdmdException(1113, "올바르지 않은 청구구분코드( " + dmdTpCd + " )입니다."); //$NON-NLS-1$
		}
		
		for (String dmdDocId : dmdDocIds) {
			// Each id, trimmed, must start with DMD and be 11 characters long, for example DMD
			// plus eight more characters. A single bad id rejects the whole call with 1114 before
			// any lookup.
			if(!(dmdDocId.trim().startsWith("DMD") && dmdDocId.trim().length() == 11 )) {
				throw new DdmdException(1114, "올바르지 않은 청구문서 ID( " + dmdDocId + " )입니다."); //$NON-NLS-1$
			}
		}
		
		SendController sendController = new SendController(null);

		RequestDocumentDAO requestDocumentDAO = ClientDAOHolder.getRequestDocumentDAO();

		List<RequestDocument> requestDocuments = requestDocumentDAO
				.getRequestDocumentsByDmdDocIds(ykiho, Arrays.asList(dmdDocIds));
		
		// The requested dmdTpCd replaces the stored one on every loaded document before the checks
		// and the send read it.
		for (RequestDocument requestDocument : requestDocuments) {
			requestDocument.setDmdTpCd(dmdTpCd);
		}

		// An empty id array skips both confirmations.
		if (dmdDocIds.length > 0) {
			boolean isExistInfoMsg = false;
			
			// 3. HP001에 있는 청구문서인지 확인 후
			// 3.1 HP001에 있을 경우 재전송 리스트를 만들고 메시지 반환
			message = sendController.checkReSndList(requestDocuments);
			// The resend confirmation takes precedence: once it is shown, the save-send check is
			// skipped even if the user agrees.
			if (message.length() > 0) {
				isExistInfoMsg = true;
				// A false answer from msgCommonQue aborts the call: nothing is sent and null is
				// returned.
				if (!SgMessageHnd.msgCommonQue(null, message)){
					WebCommandProcessor.setCancel(true);
					return null;
				}
			}
			
			// 4. 저장전송 여부 확인
			if (!isExistInfoMsg) {
				message = sendController.checkDpSndList(requestDocuments);
				if ( (message.length() > 0) && !SgMessageHnd.msgCommonQue(null, message)) {
					WebCommandProcessor.setCancel(true);
					return null;
				}
			}
		}

		// Returns null after sending too, so results are not reported through the return value.
		sendController.sendDmdDocs(requestDocuments);

		return null;
	}

	/**
	 * Returns a one-row array whose errStr is the most recent error text recorded for dmdDocId, or
	 * an empty string when none exists.
	 */
	public Object setDetailErr(String dmdDocId)
			throws DdmdException {
		Map<String, String> params = new HashMap<String, String>();
		ErrorInfo errInfo = ClientDAOHolder.getErrorInfoDAO().selectRecentErrByRefId(dmdDocId);
		String errStr = "";
		
		if(errInfo != null) {
			 errStr = errInfo.getErrRs();
		} 
		
		JSONArray rows = new JSONArray();
		JSONObject rowData = new JSONObject();
		
		rowData.put("errStr", errStr);
	
		rows.put(rowData);
		return rows;
	}
	
	public Object setInfoListTp(String dmdDocId) throws DdmdException {
		logger.debug(dmdDocId+" setInfoListTp.");
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("dmdDocId", dmdDocId);
		
		RequestDocumentDAO requestDocumentDAO = ClientDAOHolder
				.getRequestDocumentDAO();

		List<RequestDocumentInfo> requestDocuments = requestDocumentDAO
				.getRequestDocumentInfos(params);
		
		JSONArray rows = new JSONArray();
		JSONObject rowData = null;
		DmdSWInfoContainer swInfos = ClientContext.getInstance().getDmdSWInfoContainer();
		
		int len = requestDocuments.size();
		for (int i=0;i<len;i++) {
			rowData = new JSONObject();
			
			RequestDocumentInfo rd = requestDocuments.get(i);
			// Type 0 rows describe documents by name and count, and type 1 rows describe
			// attachments by name and file size. Any other type still adds an empty row.
			switch (rd.getDmdDocTp()) {
			
			case 0:
				rowData.put("docName", ClientConstants.getDmdDocNm(rd.getDocNm()));
				rowData.put("docCnt", rd.getDocCnt());
				break;
			case 1:
				rowData.put("attDocName", ClientConstants.getDmdDocNm(rd.getDocNm()));
				rowData.put("docSize", rd.getFileSz());
				break;
			}
			rows.put(rowData);
		}
		
		return rows;
	}
	
	public Object searchSndCnt(String dmdDocId, String dmdTpCd, boolean isSndSucc) throws DataAccessException {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("dmdDocId", dmdDocId);
		params.put("dmdTpCd", dmdTpCd);
		params.put("ykiho", getYkiho());
		
		
		// When isSndSucc is true, only statuses "1" and "3" are counted.
		if(isSndSucc) {
			List<String> statList = new ArrayList<String>();
			statList.add("1");
			statList.add("3");
			
			params.put("statList", statList);
		}
		
		JSONArray rows = new JSONArray();
		
		RequestDocumentDAO requestDocumentDAO = ClientDAOHolder
				.getRequestDocumentDAO();
		
		try {
			int sndCnt = requestDocumentDAO.getSndCnt(params);
			// Counts above one drop by one, so 3 gives 2, while 1 and 0 stay as they are.
			if(sndCnt > 1) --sndCnt;
			JSONObject rowData = new JSONObject();
			rowData.put("reSndCnt", sndCnt);
			rows.put(rowData);
		} catch (DataAccessException e) {
			// A query failure is logged, and an empty array is returned instead of throwing.
			logger.error("[청구문서아이디=" + dmdDocId + ", 청구구분=" + dmdTpCd +  "] 재전송 횟수 조회 실패", e);
		}
		
		return rows;
	}
	
	/**
	 * Deletes request documents, type 0, through ClientController, which also removes their files;
	 * the count it returns is discarded.
	 */
	public void deletes(String[] dmdDocIds) throws DdmdException {
		new ClientController().deleteList(Arrays.asList(dmdDocIds), 0);
	}
}
