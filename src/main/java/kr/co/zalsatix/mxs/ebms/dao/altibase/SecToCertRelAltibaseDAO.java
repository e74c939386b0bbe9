/*
 * Maps SecToCertRelVO objects onto rows of bf_mxs_sec_to_cert_rel, each pairing a
 * security_details_obid with a certificate_obid, using fixed JDBC statements held in final fields.
 * Write methods that open their own DBAgent commit on success and roll back on failure. The
 * insertObject and executeUpdate overloads that take a Connection leave commit and close to the
 * caller, so several writes can share one transaction. Every DBAgent opened here is closed in a
 * finally block. findObject and findObjects add one equality test per QueryCondition entry to a
 * shared SELECT, and executeUpdate dispatches numbered operations, of which only the delete-by-CPA
 * one exists.
 */
package kr.co.zalsatix.mxs.ebms.dao.altibase;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.dao.MxsDAOException;
import kr.co.zalsatix.mxs.ebms.dto.SecToCertRelVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

public class SecToCertRelAltibaseDAO extends MxsDAO{

	/**
	 * Table name passed to MxsDAO by the field-level updateObject and returned by getTableName.
	 */
	private final String _tableName = "bf_mxs_sec_to_cert_rel";

	/**
	 * created_on and the modified columns are not listed, so the insert does not set them. The
	 * parameter order obid, created_by, security_details_obid, certificate_obid must match the
	 * setString calls in insertObject.
	 */
	private final String _INSERT_SECTOCERTREL_STATEMENT =
		"INSERT INTO bf_mxs_sec_to_cert_rel (obid, created_by, "	+
		"security_details_obid, certificate_obid) VALUES (?, ?, ?, ?)";

	/**
	 * Base SELECT with no WHERE clause; findObject and findObjects append their conditions to it,
	 * and read back these same column names from the ResultSet.
	 */
	private final String _FIND_SECTOCERTREL_STATEMENT =
		"SELECT obid, created_by, created_on, modified_by, modified_on, "	+
		" security_details_obid, certificate_obid "	+
		" FROM bf_mxs_sec_to_cert_rel";

	/**
	 * The database stamps modified_on with SYSTIMESTAMP instead of taking it from the VO, and
	 * created_by and created_on are never changed; obid, the last parameter, picks the row.
	 */
	private final String _UPDATE_SECTOCERTREL_STATEMENT = "UPDATE bf_mxs_sec_to_cert_rel" +
	" SET modified_by=?, modified_on = SYSTIMESTAMP, " + 
	"security_details_obid=?, certificate_obid=? "	+
	" WHERE obid=?";

	private final String _DELETE_SECTOCERTREL_STATEMENT =
		"DELETE FROM bf_mxs_sec_to_cert_rel WHERE obid=?";
	// CPA와 관련된 모든 Relation 레코드 삭제
	private final String _DELETE_SECTOCERTREL_BY_CPAOBID_STATEMENT =
		"\tDELETE FROM bf_mxs_sec_to_cert_rel relation "
	+   "   WHERE EXISTS ( "
	+   "            SELECT obid "
	+   "              FROM bf_mxs_security_details detail "
	+   "             WHERE relation.security_details_obid = detail.obid "
	+   "               AND cpa_obid = ?)";
	/**
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#getTableName()
	 */
	public String getTableName() {
		return _tableName;
	}
	
	/**
	 * Update 실행
	 * @param sqlNo	실행할 SQL의 번호
	 * @param qc	실행할 SQL에 사용될 Condition 데이터
	 * @return	int 영향받은 Record 수
	 * @throws kr.co.zalsatix.mxs.dao.MxsDAOException	실행 실패 시
	 */
	public int executeUpdate(int sqlNo, QueryCondition qc)
		throws MxsDAOException{
		
		int ret = -1;
		
		// One DBAgent spans the delegated call, so the connection-taking overload runs inside a
		// transaction that is committed here.
		DBAgent tx = new DBAgent();		
		try
		{
			Connection conn = tx.open();
			ret = this.executeUpdate(sqlNo, qc, conn);
			tx.commit();
		}
		catch(kr.co.zalsatix.persistence.db.BfPersistenceException e)
		{
			tx.rollback(e);
			// A BfPersistenceException from open or commit is reported as code 1007.
			throw new MxsDAOException(1007, e);
		}
		catch(MxsDAOException e)
		{
			tx.rollback(e);
			// An MxsDAOException from the delegate is rethrown unchanged, after rollback.
			throw e;
		}
		finally
		{
			tx.close();
		}
		
		return ret;
	}
	
	/**
	 * Update 실행
	 * @param sqlNo	실행할 SQL의 번호
	 * @param qc	실행할 SQL에 사용될 Condition 데이터
	 * @param conn	Connection 객체
	 * @return int 영향받은 Record 수
	 * @throws kr.co.zalsatix.mxs.dao.MxsDAOException	실행 실패 시
	 */
	public int executeUpdate(int sqlNo, QueryCondition qc, Connection conn)
		throws MxsDAOException {

		// sqlNo 1 is the only operation. The CPA obid is read from the first QueryCondition value
		// and must be a String, or the cast throws ClassCastException; any other sqlNo raises code
		// 1016.
		if(sqlNo == 1) { // _DELETE_SECTOCERTREL_BY_CPAOBID_STATEMENT 
			return deleteByCpaObid((String)qc.getValue(0), conn);
		}
		else {
			throw new MxsDAOException(1016);	
		}	
	}

	// CPA와 관련된 모든 Relation 레코드 삭제
	private int deleteByCpaObid(String cpaObid, Connection conn)
	throws MxsDAOException{
	
		int ret = -1;
		
		try
		{
			// The EXISTS subquery removes each relation row whose security_details_obid names a
			// bf_mxs_security_details row with the given cpa_obid. This must therefore run while
			// those detail rows still exist; if the details were deleted first, the relations
			// would no longer match and would stay.
			PreparedStatement ps = conn.prepareStatement(_DELETE_SECTOCERTREL_BY_CPAOBID_STATEMENT);
			ps.setString(1, cpaObid);
			// ret becomes the number of relation rows removed, which is 0 when the CPA has none.
			// Any exception is wrapped as code 1010, so the initial -1 is never returned.
			ret = ps.executeUpdate();
			ps.close();
		}
		catch(java.lang.Exception e)
		{
		  throw new MxsDAOException(1010, e);
		}
		
		return ret;
	}

	/**
	 * 객체 삽입
	 * @param obj	삽입할 Object
	 * @return boolean	생성완료한경우 true
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException
	{
		// The type is checked before a DBAgent is opened, so a wrong object fails with code 1005
		// without touching the database.
		if( ! (obj instanceof SecToCertRelVO) )
		{
			throw new MxsDAOException(1005);
		}
		DBAgent tx = new DBAgent();
		try
		{
			Connection conn = tx.open();
			insertObject(obj, conn);
			tx.commit();
		}
		catch(BfPersistenceException e)
		{
			tx.rollback(e);
			throw new MxsDAOException(1006, e);
		}
		catch(Exception e)
		{
			tx.rollback(e);
			// Failures other than BfPersistenceException are rolled back and reported as code
			// 1010.
			throw new MxsDAOException(1010, e);
		}
		finally
		{
			tx.close();
		}
		return true;

	}
	
	/**
	 * 객체 삽입
	 * @param obj	삽입할 Object
	 * @param conn	Connection 객체
	 * @return boolean	생성완료한경우 true
	 */
	public boolean insertObject(MxsObject obj, Connection conn)
		throws MxsDAOException
	{
		try
		{
			// Does no type check of its own, so a non-SecToCertRelVO fails at the cast and, like
			// any JDBC error, is reported as code 1010. Nothing is committed here.
			PreparedStatement ps = conn.prepareStatement(_INSERT_SECTOCERTREL_STATEMENT);
			SecToCertRelVO vo = (SecToCertRelVO)obj;

			ps.setString(1, vo.getObid());
			ps.setString(2, vo.getCreatedBy());
			ps.setString(3, vo.getSecurityDetailsObid());
			ps.setString(4, vo.getCertificateObid());

			ps.executeUpdate();
			ps.close();
		}
		catch(java.lang.Exception e)
		{
		  throw new MxsDAOException(1010, e);
		}
		return true;
	}
	
	/**
	 * Object 한개 가져오기
	 * @param qc	조건
	 * @return MxsObject	구한 Object
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException
	{
		DBAgent tx = new DBAgent();
		SecToCertRelVO subscriber = null;
		try
		{
			Connection conn = tx.open();
			PreparedStatement ps = null;

			String sql = _FIND_SECTOCERTREL_STATEMENT;

			// Conditions are joined in order. For example, fields security_details_obid and
			// certificate_obid give "... WHERE security_details_obid = ? AND certificate_obid =
			// ?". With no conditions, the whole table is selected.
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();

			if (nCond>0)
			{
				for(int n=0; n<nCond; n++)
				{
					sql = new StringBuffer()
						.append(sql)
						.append(WHERE_OR_AND)
						.append(qc.getField(n))
						.append(" = ?")
						.toString();
					WHERE_OR_AND = " AND ";
				}
			}

			ps = conn.prepareStatement(sql);

			if (nCond>0)
			{
				for(int n=0; n<nCond; n++)
				{
					// Values are bound at position n+1, in the same order as their fields; String
					// values use setString and Integer values use setInt.
					Object value = qc.getValue(n);
					if (value instanceof String)
					{
						ps.setString(n+1, (String)value);
					}
					else if (value instanceof Integer)
					{
						ps.setInt(n+1, ((Integer)value).intValue());
					}
				}
			}

			ResultSet rs = ps.executeQuery();

			// Only the first matching row is mapped; when nothing matches, the method returns
			// null.
			if (rs.next())
			{
				subscriber = new SecToCertRelVO(rs.getString("obid"));
				subscriber.setCreatedBy(rs.getString("created_by"));
				subscriber.setCreatedOn(rs.getTimestamp("created_on"));
				subscriber.setModifiedBy(rs.getString("modified_by"));
				subscriber.setModifiedOn(rs.getTimestamp("modified_on"));
				subscriber.setSecurityDetailsObid(rs.getString("security_details_obid"));
				subscriber.setCertificateObid(rs.getString("certificate_obid"));
		 	}
		}
		catch(BfPersistenceException e)
		{
			// No rollback is done because this method only reads; the DBAgent is still closed in
			// finally.
			throw new MxsDAOException(1007, e);
		}
		catch(SQLException e)
		{
		  throw new MxsDAOException(1010, e);
		}
		finally
		{
			tx.close();
		}
		return (MxsObject)subscriber;

	}

	/**
	 * 조건에 만족하는 객체구하기(List이용)
	 * @param qc	조건
	 * @return ArrayList	구한 Object (List)
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException
	{
		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();
		try
		{
			Connection conn = tx.open();
			PreparedStatement ps = null;

			String sql = _FIND_SECTOCERTREL_STATEMENT;
			
			// Builds the WHERE clause exactly as findObject does.
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();

			if (nCond>0)
			{
				for(int n=0; n<nCond; n++)
				{
					sql = new StringBuffer()
						.append(sql)
						.append(WHERE_OR_AND)
						.append(qc.getField(n))
						.append(" = ?")
						.toString();
					WHERE_OR_AND = " AND ";
				}
			}

			ps = conn.prepareStatement(sql);

			if (nCond>0)
			{
				for(int n=0; n<nCond; n++)
				{
					Object value = qc.getValue(n);
					if (value instanceof String)
					{
						ps.setString(n+1, (String)value);
					}
					else if (value instanceof Integer)
					{
						ps.setInt(n+1, ((Integer)value).intValue());
					}
				}
			}

			ResultSet rs = ps.executeQuery();

			// Each matching row becomes its own VO. When no row matches, an empty list is
			// returned, never null.
			while (rs.next())
			{
				SecToCertRelVO subscriber = new SecToCertRelVO(rs.getString("obid"));
				subscriber.setCreatedBy(rs.getString("created_by"));
				subscriber.setCreatedOn(rs.getTimestamp("created_on"));
				subscriber.setModifiedBy(rs.getString("modified_by"));
				subscriber.setModifiedOn(rs.getTimestamp("modified_on"));
				subscriber.setSecurityDetailsObid(rs.getString("security_details_obid"));
				subscriber.setCertificateObid(rs.getString("certificate_obid"));

				list.add((MxsObject)subscriber);
			}
		}
		catch(BfPersistenceException e)
		{
		  throw new MxsDAOException(1007, e);
		}
		catch(SQLException e)
		{
		  throw new MxsDAOException(1010, e);
		}
		finally
		{
			tx.close();
		}
		return list;
	}

	/**
	 * Object 상태 정보 변경
	 * @param obid	변경할 Object의 ID값
	 * @param fieldname 대상 필드명
	 * @param fieldvalue 변경할 값
	 * @return boolean	완료한경우 true
	 */
	public boolean updateObject(String obid, String fieldname,
		Object fieldvalue) throws MxsDAOException
	{
		// Delegates to MxsDAO with this DAO's table name, so fieldname is applied to
		// bf_mxs_sec_to_cert_rel.
		return super.updateObject(_tableName, obid, fieldname, fieldvalue);
	}

	/**
	 * 객체 업데이트
	 * @param obj	변경할 Object
	 * @return boolean 변경완료한경우 true
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException
	{
		if( ! (obj instanceof SecToCertRelVO) )
		{
			throw new MxsDAOException(1005);
		}
		SecToCertRelVO subscriber = (SecToCertRelVO)obj;
		DBAgent tx = new DBAgent();

		try
		{
			Connection conn = tx.open();
			PreparedStatement ps = null;

			ps = conn.prepareStatement(_UPDATE_SECTOCERTREL_STATEMENT);

			// Only modified_by and the two obid columns come from the VO; its created and modified
			// timestamps are ignored.
			ps.setString(1, subscriber.getModifiedBy());
			ps.setString(2, subscriber.getSecurityDetailsObid());
			ps.setString(3, subscriber.getCertificateObid());

			ps.setString(4, subscriber.getObid());

			// The method returns true once this runs and commits, whether it changed one row or
			// none.
			ps.executeUpdate();
			tx.commit();
		}
		catch(BfPersistenceException e)
		{
			tx.rollback(e);
			throw new MxsDAOException(1008, e);
		}
		catch(SQLException e)
		{
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		finally
		{
			tx.close();
		}

		return true;
	}
	
	/**
	 * 객체 삭제
	 * @param obj	삭제할 Object
	 * @return boolean	삭제완료한경우 true
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException
	{
		if( ! (obj instanceof SecToCertRelVO) )
		{
			throw new MxsDAOException(1005);
		}
		SecToCertRelVO subscriber = (SecToCertRelVO)obj;
		DBAgent tx = new DBAgent();
		try
		{
			Connection conn = tx.open();
			PreparedStatement ps = null;

			ps = conn.prepareStatement(_DELETE_SECTOCERTREL_STATEMENT);
			// Only the VO's obid is used to pick the rows to delete.
			ps.setString(1, subscriber.getObid());

			ps.executeUpdate();
			tx.commit();
		}
		catch(BfPersistenceException e)
		{
			tx.rollback(e);
			// A BfPersistenceException is reported as 1009 and an SQLException as 1010, both after
			// rollback.
			throw new MxsDAOException(1009, e);
		}
		catch(SQLException e)
		{
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		finally
		{
			tx.close();
		}

		return true;
	}

} // End of public class SecToCertRelAltibaseDAO
