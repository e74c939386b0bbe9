/*
 * Client-side license DAO that keeps the inherited no-op defaults but returns a new, empty list
 * from findObjects instead of null.
 */
package kr.co.zalsatix.mxs.dao.client;

import java.util.ArrayList;

import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.MxsDAOException;

public class ClientLicenseClientDAO extends DefaultClientDAO {

	public ClientLicenseClientDAO() {
	}

	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		// client측에서는 항상 빈 목록을 반환한다.
		return new ArrayList();
		
	}

}
