/*
 * Data access for result (notice) documents on the inherited iBATIS helpers, keyed by mapped
 * statement names. Lookups filter by ykiho plus notice ids, or by the ntcDocId, dmdTpCd and ykiho
 * triple. Writes are REQUIRED and roll back on any Throwable. Deletion clears related error infos
 * and transfer messages through ClientDAOHolder before each notice row, and insertNtc chooses
 * between insert and update from a prior count.
 */
package hira.ddmd.jmc.client.dao;

import hira.ddmd.jmc.client.model.dto.RequestDocumentInfo;
import hira.ddmd.jmc.client.model.dto.ResultDocument;
import hira.ddmd.jmc.common.dao.DataAccessException;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.zalsatix.util.TimeUtil;

import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Repository
public class ResultDocumentDAO extends IbatisDAO {

	@SuppressWarnings("unchecked")
	@Transactional(propagation = Propagation.SUPPORTS)
	public List<ResultDocument> getResultDocuments(Map<String, String> params) throws DataAccessException {
		return (List<ResultDocument>) queryForList("selectAllResultDocuments", params);
	}

	@SuppressWarnings("unchecked")
	@Transactional(propagation = Propagation.SUPPORTS)
	public List<ResultDocument> getResultDocumentsByNtcDocIds(String ykiho, Collection<String> ntcDocIds) throws DataAccessException {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("ykiho", ykiho);
		params.put("ntcDocIds", ntcDocIds);

		return (List<ResultDocument>) queryForList("selectAllResultDocumentsByNtcDocIds", params);
	}

	@SuppressWarnings("unchecked")
	@Transactional(propagation = Propagation.SUPPORTS)
	public List<RequestDocumentInfo> getResultDocumentInfos(Map<String, String> params) throws DataAccessException {
		if (params == null) {
			throw new IllegalArgumentException();
		}

		return (List<RequestDocumentInfo>) queryForList("selectResultDocumentInfos", params);
	}

	@Transactional(propagation = Propagation.SUPPORTS)
	public ResultDocument getResultDocument(ResultDocument rd) throws DataAccessException {
		String ntcDocId = rd.getNtcDocId();
		String dmdTpCd = rd.getDmdTpCd();
		String ykiho = rd.getYkiho();
		
		// All three key fields must be set; a null rd fails even earlier, with a
		// NullPointerException on the first getter.
		if (ntcDocId == null || dmdTpCd == null || ykiho == null) {
			throw new IllegalArgumentException();
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("ntcDocId", ntcDocId);
		params.put("dmdTpCd", dmdTpCd);
		params.put("ykiho", ykiho);

		return (ResultDocument) queryForObject("selectResultDocumentById", params);
	}

	@Transactional(propagation = Propagation.REQUIRED, rollbackFor = Throwable.class)
	public void insertResultDocument(ResultDocument resultDocument) throws DataAccessException {
		if (resultDocument == null)
			throw new IllegalArgumentException();

		insert("insertResultDocument", resultDocument);
	}

	@Transactional(propagation = Propagation.REQUIRED, rollbackFor = Throwable.class)
	public void deleteResultDocuments(List<String> delIds) throws DataAccessException{
		// Unlike the request-document delete, a null or empty id list is rejected before anything
		// is removed.
		if(delIds==null||delIds.size()==0){
			throw new IllegalArgumentException();
		}
		
		// Each id clears its error infos and transfer messages and then its notice row; one
		// transaction spans every id.
		for (String id : delIds) {
			// remove related error infos and transfer messages first
			ClientDAOHolder.getErrorInfoDAO().deleteErrorInfosByRefIdList(id);
			ClientDAOHolder.getTransferMessageDAO().deleteTransferMessagesByRefIdList(id);
			
			delete("deleteNtc", id);
			
			logger.info("Delete DB NtcInfo (" + id + ") ");
		}
	}
	
	// insert or update Result(Document)
	@Transactional(propagation = Propagation.REQUIRED, rollbackFor = Throwable.class)
	public void insertNtc(ResultDocument rd) throws DataAccessException {
		if(rd == null){
			throw new IllegalArgumentException();
		}
		
		// A count of 0 leads to insert and any other count to update; the count and the write
		// share one transaction.
		int cnt = (int)queryForObject("selectResultDocumentCnt", rd);
		if(cnt == 0){
			insert("insertResultDocument", rd);
		}else{
			update("updateResultDocument", rd);
		}
	}
	
	/**
	 * update transfer state for result document
	 * @param transState
	 * @throws DataAccessException
	 */
	@Transactional(propagation = Propagation.REQUIRED, rollbackFor = Throwable.class)
	public boolean updateResultDocumentTransState(ResultDocument rd, boolean transState) throws DataAccessException {
		Map<String, String> map = new HashMap<String, String> ();
		
		map.put("ntcDocId"	, rd.getNtcDocId());
		map.put("dmdTpCd"	, rd.getDmdTpCd());
		map.put("ykiho"		, rd.getYkiho());
		// A true transState maps to status "1" and also stamps trfDt with the current time as
		// yyyy-MM-dd HH:mm:ss; false maps to "2" and leaves trfDt out of the map.
		map.put("ntcStatCd"	, Integer.toString((transState ? 1 : 2)));
		
		if (transState) {
			map.put("trfDt", TimeUtil.getCurrentDateTime("yyyy-MM-dd HH:mm:ss"));
		}
		
		// Returns true only when update returns exactly 1; both 0 and any larger count give false.
		if(update("updateResultDocumentTransState", map) == 1) return true;
		
		return false;
	}

}
