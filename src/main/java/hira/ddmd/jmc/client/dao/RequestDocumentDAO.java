/*
 * Data access for request documents and their attached document infos, built on the inherited
 * iBATIS helpers, where each call names a mapped statement. Most reads use SUPPORTS, so they join
 * a caller's transaction when one exists. Each write is REQUIRED and rolls back on any Throwable,
 * so multi-step methods such as the cascading delete or the document-plus-infos insert commit or
 * fail as a unit. Several steps go through ClientDAOHolder rather than this, including calls into
 * the error-info and transfer-message DAOs.
 */
package hira.ddmd.jmc.client.dao;

import com.ibatis.sqlmap.client.SqlMapExecutor;

import hira.ddmd.jmc.client.model.dto.RequestDocument;
import hira.ddmd.jmc.client.model.dto.RequestDocumentInfo;
import hira.ddmd.jmc.common.dao.DataAccessException;
import hira.ddmd.jmc.common.dto.DmdRef;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.orm.ibatis.SqlMapClientCallback;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Repository
public class RequestDocumentDAO extends IbatisDAO {

	private final Logger logger = Logger.getLogger(getClass());
	/**
	 * Holds the instance made on the first getInstance call; the method is synchronized, so
	 * concurrent first calls still create only one.
	 */
	private static RequestDocumentDAO instance;

	public static synchronized RequestDocumentDAO getInstance() {
		if (instance == null) {
			instance = new RequestDocumentDAO();
		}

		return instance;
	}

	@Transactional(propagation = Propagation.SUPPORTS)
	public List<RequestDocument> getRequestDocuments(Map<String, String> params) throws DataAccessException {
		@SuppressWarnings("unchecked")
		List<RequestDocument> requestDocList = (List<RequestDocument>) queryForList("selectAllRequestDocuments", params);
		return requestDocList;
	}

	@SuppressWarnings("unchecked")
	@Transactional(propagation = Propagation.SUPPORTS)
	public List<RequestDocument> getRequestDocumentsByDmdDocIds(String ykiho, Collection<String> dmdDocIds) throws DataAccessException {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("ykiho", ykiho);
		params.put("dmdDocIds", dmdDocIds);

		return (List<RequestDocument>) queryForList("selectAllRequestDocumentsByDmdDocIds", params);
	}

	@Transactional(propagation = Propagation.SUPPORTS)
	public List<RequestDocument> getSendSuccList() throws DataAccessException {
		return (List<RequestDocument>) queryForList("sendSuccList");
	}

	/**
	 * The query result is cast to int, so the statement must yield a single integer value.
	 */
	public int getSndCnt(Map<String, Object> params) throws DataAccessException {
		return (int) queryForObject("selectSndCnt", params);
	}
	
	@Transactional(propagation = Propagation.SUPPORTS)
	public List<RequestDocument> getDpSndList(RequestDocument rd) throws DataAccessException {
		return (List<RequestDocument>) queryForList("selectDpSndCnt", rd);
	}

	@Transactional(propagation = Propagation.SUPPORTS)
	public List<RequestDocumentInfo> getRequestDocumentInfos(Map<String, String> params) throws DataAccessException {
		if (params == null)
			throw new IllegalArgumentException();
		
		@SuppressWarnings("unchecked")
		List<RequestDocumentInfo> requestDocInfoList = (List<RequestDocumentInfo>) queryForList("selectRequestDocumentInfos", params);
		return requestDocInfoList;
	}

	@Transactional(propagation = Propagation.REQUIRED, rollbackFor = Throwable.class)
	public void insertDmdDocSnd(Map<String, Object> params) throws DataAccessException {
		if (params == null)
			throw new IllegalArgumentException();

		// The old send record is updated before the new one is inserted; both share one
		// transaction, so a failing insert also undoes the update.
		update("updateDmdDocSndOld",params);
		insert("insertDmdDocSnd", params);
	}
	
	@Transactional(propagation = Propagation.REQUIRED, rollbackFor = Throwable.class)
	public void updateDmdStatus(final List<DmdRef> res) throws DataAccessException {
		// Only refs whose broker status is 3 are kept, each tagged with dmdStatCd 3 for the update
		// statement; for refs with broker status 1, 3, 3, just the last two are updated. The
		// caller's DmdRef objects are changed in place.
		final List<DmdRef> dmdRefs = new ArrayList<DmdRef>();
		for (DmdRef dmdRef : res) {
			if (dmdRef.getBrokerStat() == 3) {
				dmdRef.setAttribute("dmdStatCd", 3);
				dmdRefs.add(dmdRef);
			}
		}
				
		this.execute(new SqlMapClientCallback() {
			public Object doInSqlMapClient(SqlMapExecutor sqlMapExecutor) throws SQLException {
				// All updates are queued and sent together by executeBatch; an empty list sends an
				// empty batch, and the batch result is not passed back to the caller.
				sqlMapExecutor.startBatch();

				for (DmdRef dmdRef : dmdRefs) {
					sqlMapExecutor.update("updateBrkStatByDmdRef", dmdRef);
				}
				
				return sqlMapExecutor.executeBatch();
			}
		});
	}

	@Transactional(propagation = Propagation.REQUIRED, rollbackFor = Throwable.class)
	public void deleteRequestDocument(List<String> delIds) throws DataAccessException{
		// The whole loop is one transaction, so a failure on any id also rolls back the deletes
		// already done for earlier ids.
		for (String id : delIds){
			// remove related error infos and transfer messages first
			ClientDAOHolder.getErrorInfoDAO().deleteErrorInfosByRefIdList(id);
			ClientDAOHolder.getTransferMessageDAO().deleteTransferMessagesByRefIdList(id);	

			// The three statements take the same id and run in this fixed order once the related
			// error and message rows are gone.
			delete("deleteDmdSndInfo",id);

			delete("deleteDmdInf",id);

			delete("deleteDmd",id);

			logger.info("Delete DB DmdDocId (" + id + ") ");
		}
	}

	@Transactional(propagation = Propagation.SUPPORTS)
	public List<RequestDocument> getReqDocs() throws DataAccessException{
		return (List<RequestDocument>) queryForList("selectReqDocs");
	}

	@Transactional(propagation = Propagation.REQUIRED, rollbackFor = Throwable.class)
	public void deleteReqDoc(String dmdDocId) throws DataAccessException {
		delete("deleteReqDoc",dmdDocId) ;
	}

	@Transactional(propagation = Propagation.REQUIRED, rollbackFor = Throwable.class)
	public void deleteAllReqDoc() throws DataAccessException {
		delete("deleteAllReqDoc");
	}

	@Transactional(propagation = Propagation.REQUIRED, rollbackFor = Throwable.class)
	public void insertRequestDocument(RequestDocument requestDocument) throws DataAccessException {
		if (requestDocument == null)
			throw new IllegalArgumentException();

		insert("insertRequestDocument", requestDocument);
	}

	@Transactional(propagation = Propagation.REQUIRED, rollbackFor = Throwable.class)
	public void insertRequestDocumentInfo(RequestDocumentInfo requestDocumentInfo) throws DataAccessException {
		if (requestDocumentInfo == null)
			throw new IllegalArgumentException();

		insert("insertRequestDocumentInfo", requestDocumentInfo);
	}

	@Transactional(propagation = Propagation.REQUIRED, rollbackFor = Throwable.class)
	public void insertRequestDocuments(Map<String, Object> params) throws DataAccessException {
		if (params == null)
			throw new IllegalArgumentException();

		List<RequestDocumentInfo> rdInfos = (List<RequestDocumentInfo>) params.get("rdInfos");
		RequestDocument rd = (RequestDocument) params.get("rd");
		// The total starts from the size rd already carries and adds each info's file size; 0 plus
		// infos of 100 and 250 gives 350, which is stored on rd before rd is inserted.
		long totFileSz = rd.getTotFileSz();
		
		RequestDocumentDAO requestDocumentDAO = ClientDAOHolder.getRequestDocumentDAO();

		// Infos are inserted before the parent document, all in this method's transaction, so a
		// failure on any of them leaves none of the rows behind.
		for (RequestDocumentInfo rdi : rdInfos) {
			requestDocumentDAO.insertRequestDocumentInfo(rdi);
			totFileSz += rdi.getFileSz();
		}

		rd.setTotFileSz(totFileSz);
		requestDocumentDAO.insertRequestDocument(rd);
	}

	@Transactional(propagation = Propagation.SUPPORTS)
	public List<RequestDocument> getDocInfo(Map<String, String> params) throws DataAccessException{
		
		if (params == null)
			throw new IllegalArgumentException();
		
		return (List<RequestDocument>) queryForList("selectDocumnetInfo", params);
	}
	
	/**
	 * TBJFA100 컬럼 카운트 구함.
	 */
	@Transactional(propagation = Propagation.REQUIRED, rollbackFor = Throwable.class)
	public int selectColCntTbjfa100() {
		// -1 is returned when the count query throws DataAccessException, which lets callers tell
		// a failed lookup from a real count.
		int selCnt = -1;
		
		try {
			selCnt = (int)ClientDAOHolder.getRequestDocumentDAO().queryForObject("selectColCntTbjfa100");
		} catch (DataAccessException dae) {
			selCnt = -1;
		}
		
		return selCnt;
	}
	
	/**
	 * 테이블 컬럼 수정
	 * @throws SQLException
	 */
	@Transactional(propagation = Propagation.REQUIRED, rollbackFor = Throwable.class)
	public void alterColTbjfa100() throws SQLException {
		try {
			ClientDAOHolder.getRequestDocumentDAO().update("alterColTbjfa100");
		} catch (DataAccessException dae) {
			// Only the message is carried into the SQLException; the original exception is not
			// attached as its cause.
			throw new SQLException(dae.getMessage());
		}
	}
	
	/**
	 * TBJFA103 컬럼 카운트 구함.
	 */
	public int selectColCntTbjfa103(){
		// Uses the same -1 convention as the TBJFA100 count, but carries no transactional
		// annotation.
		int selCnt = -1;
		
		try {
			selCnt = (int)ClientDAOHolder.getRequestDocumentDAO().queryForObject("selectColCntTbjfa103");
		} catch (DataAccessException dae) {
			selCnt = -1;
		}
		
		return selCnt;
	}
	
	@Transactional(propagation = Propagation.REQUIRED, rollbackFor = Throwable.class)
	public void alterColTbjfa103() throws SQLException {
		try {
			// The three column changes run in order; the first one to throw stops the rest and is
			// rethrown as an SQLException with its message.
			ClientDAOHolder.getRequestDocumentDAO().update("alterColTbjfa103InInsuTpCd");
			ClientDAOHolder.getRequestDocumentDAO().update("alterColTbjfa103InNtcDocCd");
			ClientDAOHolder.getRequestDocumentDAO().update("alterColTbjfa103InNtcDocNo");
		} catch (DataAccessException dae) {
			throw new SQLException(dae.getMessage());
		}
	}
}
