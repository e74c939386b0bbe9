/*
 * Maps SecurityDetailsVO objects onto rows of bf_mxs_security_details, each holding a security_id
 * and a cpa_obid, using fixed JDBC statements kept in final fields. Write methods that open their
 * own DBAgent commit on success and roll back on failure, while the insertObject overload taking a
 * Connection leaves the transaction to its caller. Every DBAgent opened here is closed in a
 * finally block. findObject and findObjects add one equality test per QueryCondition entry to a
 * shared SELECT. The relation DAO's delete-by-CPA subquery joins on cpa_obid, so these rows must
 * still exist when that delete runs.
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
import kr.co.zalsatix.mxs.ebms.dto.SecurityDetailsVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

public class SecurityDetailsAltibaseDAO extends MxsDAO{

	/**
	 * Table name passed to MxsDAO by the field-level updateObject and returned by getTableName.
	 */
	private final String _tableName = "bf_mxs_security_details";

	/**
	 * The parameter order obid, created_by, security_id, cpa_obid must match the setString calls
	 * in insertObject; created_on and the modified columns are not set by the insert.
	 */
	private final String _INSERT_SECURITYDETAILS_STATEMENT =
		"INSERT INTO bf_mxs_security_details (obid, created_by, "	+
		"security_id, cpa_obid) VALUES (?, ?, ?, ?)";

	/**
	 * Base SELECT without a WHERE clause; both find methods append conditions to it and read back
	 * exactly these columns.
	 */
	private final String _FIND_SECURITYDETAILS_STATEMENT =
		"SELECT obid, created_by, created_on, modified_by, modified_on, "	+
		"security_id, cpa_obid FROM bf_mxs_security_details";

	/**
	 * modified_on comes from the database clock through SYSTIMESTAMP, and the created columns are
	 * left as they are; obid is bound last.
	 */
	private final String _UPDATE_SECURITYDETAILS_STATEMENT = "UPDATE bf_mxs_security_details" +
	" SET modified_by=?, modified_on = SYSTIMESTAMP, security_id=?, cpa_obid = ? "	+
	" WHERE obid=?";

	private final String _DELETE_SECURITYDETAILS_STATEMENT =
		"DELETE FROM bf_mxs_security_details WHERE obid=?";

	/**
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#getTableName()
	 */
	public String getTableName() {
		return _tableName;
	}
	
	/**
	 * 객체 삽입
	 * @param obj	삽입할 Object
	 * @return boolean	생성완료한경우 true
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException
	{
		// The type is checked before any connection is opened, so a wrong object fails with code
		// 1005 and no database work.
		if( ! (obj instanceof SecurityDetailsVO) )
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
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_INSERT_SECURITYDETAILS_STATEMENT);
			// No type check is done here, so a wrong object fails at this cast and is reported as
			// code 1010. The caller must commit.
			SecurityDetailsVO securitydetails = (SecurityDetailsVO)obj;
	
			ps.setString(1, securitydetails.getObid());
			ps.setString(2, securitydetails.getCreatedBy());
			ps.setString(3, securitydetails.getSecurityId());
			ps.setString(4, securitydetails.getCpaObid());
	
	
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
		SecurityDetailsVO securitydetails = null;
		try
		{
			Connection conn = tx.open();
			PreparedStatement ps = null;

			String sql = _FIND_SECURITYDETAILS_STATEMENT;

			// Each condition adds " WHERE field = ?" for the first entry and " AND field = ?" for
			// later ones. For example, a single cpa_obid condition selects all detail rows of one
			// CPA, and no conditions select the whole table.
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
					// Placeholder n+1 receives value n; String values use setString and Integer
					// values use setInt.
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

			// Only the first row is mapped, and null is returned when no row matches.
			if (rs.next())
			{
				securitydetails = new SecurityDetailsVO(rs.getString("obid"));
				securitydetails.setCreatedBy(rs.getString("created_by"));
				securitydetails.setCreatedOn(rs.getTimestamp("created_on"));
				securitydetails.setModifiedBy(rs.getString("modified_by"));
				securitydetails.setModifiedOn(rs.getTimestamp("modified_on"));
				securitydetails.setSecurityId(rs.getString("security_id"));
				securitydetails.setCpaObid(rs.getString("cpa_obid"));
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
		catch(Exception e)
		{
		  // Any other Exception, such as a runtime error while mapping the row, is also reported
		  // as code 1010.
		  throw new MxsDAOException(1010, e);
		}
		finally
		{
			tx.close();
		}
		return (MxsObject)securitydetails;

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

			String sql = _FIND_SECURITYDETAILS_STATEMENT;

			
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

			// Each row becomes a separate VO; with no match, the result is an empty list rather
			// than null.
			while (rs.next())
			{
				SecurityDetailsVO securitydetails = new SecurityDetailsVO(rs.getString("obid"));
				securitydetails.setCreatedBy(rs.getString("created_by"));
				securitydetails.setCreatedOn(rs.getTimestamp("created_on"));
				securitydetails.setModifiedBy(rs.getString("modified_by"));
				securitydetails.setModifiedOn(rs.getTimestamp("modified_on"));
				securitydetails.setSecurityId(rs.getString("security_id"));
				securitydetails.setCpaObid(rs.getString("cpa_obid"));

				list.add((MxsObject)securitydetails);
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
		catch(Exception e)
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
	public boolean updateObject(String obid, String fieldname, Object fieldvalue)
		throws MxsDAOException
	{
		// Delegates to MxsDAO with bf_mxs_security_details as the target table.
		return super.updateObject(_tableName, obid, fieldname, fieldvalue);
	}


	/**
	 * 객체 업데이트
	 * @param obj	변경할 Object
	 * @return boolean 변경완료한경우 true
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException
	{
		if( ! (obj instanceof SecurityDetailsVO) )
		{
			throw new MxsDAOException(1005);
		}
		SecurityDetailsVO securitydetails = (SecurityDetailsVO)obj;
		DBAgent tx = new DBAgent();

		try
		{
			Connection conn = tx.open();
			PreparedStatement ps = null;

			ps = conn.prepareStatement(_UPDATE_SECURITYDETAILS_STATEMENT);

			// modified_by, security_id and cpa_obid come from the VO; the VO's timestamps are
			// ignored.
			ps.setString(1, securitydetails.getModifiedBy());
			ps.setString(2, securitydetails.getSecurityId());
			ps.setString(3, securitydetails.getCpaObid());
			ps.setString(4, securitydetails.getObid());

			// The method returns true after commit, whether or not any row had this obid.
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
		if( ! (obj instanceof SecurityDetailsVO) )
		{
			throw new MxsDAOException(1005);
		}
		SecurityDetailsVO securitydetails = (SecurityDetailsVO)obj;
		DBAgent tx = new DBAgent();
		try
		{
			Connection conn = tx.open();
			PreparedStatement ps = null;

			// Only the obid is used. Relation rows are not removed here; executeUpdate in the
			// relation DAO deletes them by CPA, and must run before these detail rows are deleted.
			ps = conn.prepareStatement(_DELETE_SECURITYDETAILS_STATEMENT);
			ps.setString(1, securitydetails.getObid());

			ps.executeUpdate();
			tx.commit();
		}
		catch(BfPersistenceException e)
		{
			tx.rollback(e);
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

} // End of public class SecurityDetailsAltibaseDAO
