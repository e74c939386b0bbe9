/*
 * Records and reads error rows for the client's transfer work through the iBATIS statements of
 * IbatisDAO. One insert path first updates the related transfer message through
 * TransferMessageDAO, then takes the error type and reference id from that message. The other
 * insert path takes the type and id from its caller. Both reduce the cause to an error code and
 * message with DdmdException.laundryThrowable before inserting.
 */
package hira.ddmd.jmc.client.dao;

import hira.ddmd.jmc.client.model.dto.ErrorInfo;
import hira.ddmd.jmc.client.model.dto.TransferMessage;
import hira.ddmd.jmc.common.DdmdException;
import hira.ddmd.jmc.common.dao.DataAccessException;

import java.util.List;

import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Repository
public class ErrorInfoDAO extends IbatisDAO{
	
	/**
	 * rollbackFor Throwable makes the checked DataAccessException roll the transaction back too,
	 * which Spring would not do by default.
	 */
	@Transactional(propagation=Propagation.REQUIRED , rollbackFor = Throwable.class)
	public void insertErrorInfo(TransferMessage transferMessage, Throwable cause) throws DataAccessException {
		
		TransferMessageDAO transferMessageDao = ClientDAOHolder.getTransferMessageDAO();
		transferMessageDao.updateTrnsResMessage(transferMessage);

		ErrorInfo errorInfo = new ErrorInfo();
		String refId = transferMessage.getRefId();
		// error type: 1 = DMD document, 2 = NTC document, 3 = message without a reference id
		int errTpCd = -1;
		// A refId that is present but starts with neither prefix leaves the type at -1. For
		// example, "NTC01" gives 2, while a null refId is replaced by the message id and gives 3.
		if(refId != null) {
			if(refId.startsWith("DMD")) {
				errTpCd = 1;
			} else if(refId.startsWith("NTC")) {
				errTpCd = 2;
			}
		} else {
			refId = transferMessage.getMsgId();
			errTpCd = 3;			
		}		
		errorInfo.setRefId(refId);
		errorInfo.setErrTpCd(errTpCd);
		
		DdmdException de = DdmdException.laundryThrowable(cause);
		// Concatenation with an empty string turns the error code into text, so 1711 becomes
		// "1711".
		String errCd = ""+de.getErrorCode();
		String errRs = de.getMessageOnly();

		errorInfo.setErrCd(errCd);
		errorInfo.setErrRs(errRs);
		
		insert("insertErrorInfo", errorInfo);
	}
	
	@Transactional(propagation=Propagation.REQUIRED , rollbackFor = Throwable.class)
	public void insertErrorInfo(String docId, int tpCd,  Throwable cause) throws DataAccessException {
		ErrorInfo errorInfo = new ErrorInfo();
		
		errorInfo.setErrTpCd(tpCd);
		errorInfo.setRefId(docId);

		DdmdException de = DdmdException.laundryThrowable(cause);
		String errCd = ""+de.getErrorCode();
		String errRs = de.getMessageOnly();

		errorInfo.setErrCd(errCd);
		errorInfo.setErrRs(errRs);
		
		insert("insertErrorInfo", errorInfo);		
	}
	
	@Transactional(propagation=Propagation.SUPPORTS)
	public List<ErrorInfo> selectErrByRefId(String refId) throws DataAccessException {		
		@SuppressWarnings("unchecked")
		List<ErrorInfo> errList = (List<ErrorInfo>)queryForList("selectErrByRefId", refId);
		return errList;
	}

	@Transactional(propagation=Propagation.SUPPORTS)
	public ErrorInfo selectRecentErrByRefId(String refId) throws DataAccessException {		
		@SuppressWarnings("unchecked")
		List<ErrorInfo> errList = (List<ErrorInfo>)queryForList("selectRecentErrByRefId", refId);
		ErrorInfo ret = null;
		// A null or empty result yields null; otherwise only the first row is returned.
		if(errList != null && errList.size() > 0) {
			ret = errList.get(0);
		}
		return ret;
	}
	
	public int deleteErrorInfosByRefIdList(String refIdList) throws DataAccessException {
		return delete("deleteErrorInfosByRefIdList", refIdList);
	}
	
    public String selectErrorCount(String dmdDocId) throws DataAccessException {
        return (String)queryForObject("selectErrCount",dmdDocId);
    }	
}
