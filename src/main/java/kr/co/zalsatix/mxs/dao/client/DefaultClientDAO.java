package kr.co.zalsatix.mxs.dao.client;

import java.util.ArrayList;

import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.dao.MxsDAOException;

/*
 * 해당 클라이언트 DAO를 보유하지 않은 DTO의 경우 실행되는 null DAO
 */
public class DefaultClientDAO extends MxsDAO {

	/* (non-Javadoc)
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#insertObject(kr.co.zalsatix.mxs.common.MxsObject)
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		// False means nothing was written; callers must not treat this DAO as a successful store.
		return false;
	}

	/* (non-Javadoc)
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#findObject(kr.co.zalsatix.mxs.common.QueryCondition)
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		return null;
	}

	/* (non-Javadoc)
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#findObjects(kr.co.zalsatix.mxs.common.QueryCondition)
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		// Returns null, not an empty list, so callers must check for null before iterating.
		return null;
	}

	/* (non-Javadoc)
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#deleteObject(kr.co.zalsatix.mxs.common.MxsObject)
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		return false;
	}

	/* (non-Javadoc)
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#updateObject(kr.co.zalsatix.mxs.common.MxsObject)
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		return false;
	}

	/* (non-Javadoc)
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#updateObject(java.lang.String, java.lang.String, java.lang.Object)
	 */
	public boolean updateObject(String obid, String attr, Object value)
			throws MxsDAOException {
		return false;
	}

	/* (non-Javadoc)
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#updateObject(java.lang.String, java.lang.String, java.lang.String, java.lang.Object)
	 */
	public boolean updateObject(String table_name, String obid, String attr,
			Object value) throws MxsDAOException {
		return false;
	}

	/* (non-Javadoc)
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#insertObjects(java.util.ArrayList)
	 */
	public int insertObjects(ArrayList objs) throws MxsDAOException {
		// -1 cannot be a real row count, which marks the operation as not performed.
		return -1;
	}

	/* (non-Javadoc)
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#countObject(kr.co.zalsatix.mxs.common.QueryCondition)
	 */
	public int countObject(QueryCondition qc) throws MxsDAOException {
		return -1;
	}

	/* (non-Javadoc)
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#executeQuery(int, kr.co.zalsatix.mxs.common.QueryCondition)
	 */
	public ArrayList executeQuery(int SQLstmtID, QueryCondition qc)
			throws MxsDAOException {
		return null;
	}

	/* (non-Javadoc)
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#executeUpdate(int, kr.co.zalsatix.mxs.common.QueryCondition)
	 */
	public int executeUpdate(int SQLstmtID, QueryCondition qc)
			throws MxsDAOException {
		return -1;
	}
	


}
