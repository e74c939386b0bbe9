/*
 * Client-side DAO that answers only keystore queries by forwarding them to the MxsEngine singleton
 * and returning the engine's list unchanged. All other operations keep the inherited defaults,
 * which return false, null or -1 without doing any work.
 */
package kr.co.zalsatix.mxs.dao.client;

import java.util.ArrayList;

import kr.co.zalsatix.mxs.MxsEngine;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.MxsDAOException;

import org.apache.log4j.Logger;

public class SecurityKeyStoreClientDAO extends DefaultClientDAO {
	
	private static final Logger _logger = Logger.getLogger(SecurityKeyStoreClientDAO.class);
		
	/* (non-Javadoc)
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#executeQuery(int, kr.co.zalsatix.mxs.common.QueryCondition)
	 */
    /*
     * keystore 조회(statement 2)만 지원하며, 엔진을 통해 조회한다.
     */
	public ArrayList executeQuery(int sqlStmt, QueryCondition qc) throws MxsDAOException {
		 // Any statement ID other than 2 gives null, the same as the inherited default, not an
		 // empty list.
		 if(sqlStmt != 2) 
		    	return null;
		       
		 ArrayList obs = null;
          
		 obs = MxsEngine.getInstance().getObjects("SecurityKeyStore",
				 2, qc, 2);
		 _logger.debug("<== SecurityKeyStoreClientDAO.getKeystore");
		 return obs;	
	 }	
}
