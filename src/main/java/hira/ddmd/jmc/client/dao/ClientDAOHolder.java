/*
 * Hands out the client DAOs through static getters that all delegate to one generic lookup in
 * ResourceContainer.
 */
package hira.ddmd.jmc.client.dao;

import hira.ddmd.jmc.common.DdmdRuntimeException;
import hira.ddmd.jmc.common.ResourceContainer;

public final class ClientDAOHolder {
	
	private ClientDAOHolder() {
		
	}
	
	public static RequestDocumentDAO getRequestDocumentDAO() {
		return getDAO(RequestDocumentDAO.class);
	}
	public static ResultDocumentDAO getResultDocumentDAO() {
		return getDAO(ResultDocumentDAO.class);
	}
	public static TransferMessageDAO getTransferMessageDAO() {
		return getDAO(TransferMessageDAO.class);
	}

	public static ErrorInfoDAO getErrorInfoDAO() {
		return getDAO(ErrorInfoDAO.class);
	}
	
	/**
	 * Catching Throwable wraps every lookup failure, Errors included, in an unchecked
	 * DdmdRuntimeException with code 1710; whatever getObject returns, null included, goes back to
	 * the caller unchanged.
	 */
	private static final <T> T getDAO(Class<T> klass) {
		T dao = null;
		try {
			dao = ResourceContainer.getInstance().getObject(klass);
		}catch(Throwable cause) {
			throw new DdmdRuntimeException(1710, "데이터베이스에 접근할 수 없습니다.", cause);
		}
		return dao;
	}
}
