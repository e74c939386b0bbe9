/*
 * Maintains rows of bf_mxs_sec_to_cert_rel, each linking a security-details obid to a certificate
 * obid. It supports insert, update and delete by obid, filtered lookups, and a bulk delete of all
 * links whose security details carry a given cpa_obid. Insert and the bulk delete come in two
 * forms: one opens a DBAgent, runs the work and commits or rolls back; the other takes a caller's
 * Connection and neither commits nor closes it, so several calls can share one transaction that
 * the caller ends. The remaining methods each open and close their own DBAgent, and failures
 * surface as MxsDAOException with operation-specific codes.
 */
package kr.co.zalsatix.mxs.ebms.dao.oracle;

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

public class SecToCertRelOracleDAO extends MxsDAO {

	/**
	 * Returned by getTableName and passed to the base class's single-field update.
	 */
	private final String _tableName = "bf_mxs_sec_to_cert_rel";

	/**
	 * Writes only the creator and the two link columns; created_on and the modified columns are
	 * not set by this insert.
	 */
	private final String _INSERT_SECTOCERTREL_STATEMENT = "INSERT INTO bf_mxs_sec_to_cert_rel (obid, created_by, security_details_obid, certificate_obid)"
			+ " VALUES (?, ?, ?, ?)";

	/**
	 * Columns are listed explicitly, and findObject and findObjects read each of them by name.
	 */
	private final String _FIND_SECTOCERTREL_STATEMENT = "SELECT obid, created_by, created_on, modified_by, modified_on,"
			+ "  security_details_obid, certificate_obid "
			+ " FROM bf_mxs_sec_to_cert_rel";

	private final String _UPDATE_SECTOCERTREL_STATEMENT = "UPDATE bf_mxs_sec_to_cert_rel SET modified_by=?,"
			+ " modified_on = SYSTIMESTAMP, security_details_obid=?, certificate_obid=?"
			+ "  WHERE obid=?";

	private final String _DELETE_SECTOCERTREL_STATEMENT = "DELETE FROM bf_mxs_sec_to_cert_rel WHERE obid=?";

	/**
	 * Reaches bf_mxs_security_details through security_details_obid; the single placeholder is the
	 * cpa_obid to match.
	 */
	private final String _DELETE_SECTOCERTREL_BY_CPAOBID_STATEMENT = "\tDELETE FROM bf_mxs_sec_to_cert_rel relation "
			+ "   WHERE EXISTS ( "
			+ "            SELECT obid "
			+ "              FROM bf_mxs_security_details detail "
			+ "             WHERE relation.security_details_obid = detail.obid "
			+ "               AND cpa_obid = ?)";
	
	public String getTableName() {
		return _tableName;
	}

	/**
	 * Transactional wrapper: opens a DBAgent, runs the connection overload, commits, and returns
	 * its row count. An MxsDAOException from the inner call, such as 1016 for an unknown sqlNo,
	 * causes a rollback and is rethrown unchanged; a BfPersistenceException becomes 1007. The
	 * initial -1 is never returned, because every failure throws.
	 */
	public int executeUpdate(int sqlNo, QueryCondition qc) throws MxsDAOException {
		
		int ret = -1; 

		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();

			ret = executeUpdate(sqlNo, qc, conn);
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		} catch (MxsDAOException e) {
			tx.rollback(e);
			throw e;
		} finally {
			tx.close();
		}
		
		return ret;
	}
	
	/**
	 * Dispatches by statement number. 1 is the only number handled; it deletes by the cpa obid,
	 * taken as a String from condition value 0. Any other number throws 1016. The caller owns conn
	 * and must commit it.
	 */
	public int executeUpdate(int sqlNo, QueryCondition qc, Connection conn) throws MxsDAOException {

		switch (sqlNo) {
		case 1:
			return deleteByCpaObid((String) qc.getValue(0), conn);
		}
		throw new MxsDAOException(1016);
	}
		
	/**
	 * Deletes every relation whose security details belong to the given CPA.
	 */
	private int deleteByCpaObid(String cpaObid, Connection conn) throws MxsDAOException {
		
		// Runs on the caller's connection and closes only its own statement, so the delete stays
		// inside the caller's transaction. Returns the number of relations removed, 0 when the CPA
		// has none; any failure becomes 1010.
		int ret = -1;
		PreparedStatement ps = null;
			
		try {
			ps = conn.prepareStatement(_DELETE_SECTOCERTREL_BY_CPAOBID_STATEMENT);
			ps.setString(1, cpaObid);
			ret = ps.executeUpdate();
		} catch (Exception e) {
			throw new MxsDAOException(1010, e);
		} finally {
			if (ps != null)
				try { ps.close(); } catch(SQLException ignore) {}
		} 
			
		return ret;
	}
	
	/**
	 * Checks the type here, then delegates to the connection overload and commits. An
	 * MxsDAOException from that overload is caught by the generic catch, rolled back and rethrown
	 * wrapped as 1010; 1006 is kept for BfPersistenceException.
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		
		if (!(obj instanceof SecToCertRelVO))
			throw new MxsDAOException(1005);
		
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			insertObject(obj, conn);
			tx.commit();
		} catch (BfPersistenceException e) {			
			tx.rollback(e);
			throw new MxsDAOException(1006, e);
		} catch (Exception e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}
		
		return true;
	}
	
	/**
	 * Does no type check of its own: a non-SecToCertRelVO fails the cast inside the try and is
	 * reported as 1010. Runs on the caller's connection and leaves commit to the caller.
	 */
	public boolean insertObject(MxsObject obj, Connection conn) throws MxsDAOException {

		PreparedStatement ps = null;
		
		try {
			ps = conn.prepareStatement(_INSERT_SECTOCERTREL_STATEMENT);

			SecToCertRelVO vo = (SecToCertRelVO)obj;
			// ID
			ps.setString(1, vo.getObid());
			// CREATED_BY
			ps.setString(2, vo.getCreatedBy());
			// SECURITY_DETAILS_OBID
			ps.setString(3, vo.getSecurityDetailsObid());
			// CERTIFICATE_OBID
			ps.setString(4, vo.getCertificateObid());
			
			ps.executeUpdate();
		} catch (Exception e) {
			throw new MxsDAOException(1010, e);
		} finally {
			if (ps != null) try { ps.close(); } catch(SQLException ignore) {}
		}

		return true;
	}
	
	/**
	 * Builds the same AND-joined equality filter from qc as findObjects. For example, fields
	 * security_details_obid and certificate_obid give ... WHERE security_details_obid = ? AND
	 * certificate_obid = ?. Only the first row is mapped, and null is returned when no row
	 * matches.
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {

		DBAgent tx = new DBAgent();
		SecToCertRelVO subscriber = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		try {			
			Connection conn = tx.open();

			String sql = _FIND_SECTOCERTREL_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			
			
			int nCond = qc.getSize();
			if (nCond > 0) {
				for(int n=0; n<nCond; n++) {
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND)
					.append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}
			
			ps = conn.prepareStatement(sql);

			// Placeholder n+1 receives condition value n, bound as a String or an Integer.
			if (nCond > 0) {
				for(int n=0; n<nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String) {
						ps.setString(n + 1, (String)value);
					}
					else if (value instanceof Integer) {
						ps.setInt(n + 1, (Integer)value);
					}
				}
			}
			
			rs = ps.executeQuery(); 
	
			if (rs.next()) {
				subscriber = new SecToCertRelVO(rs.getString("obid"));
				subscriber.setCreatedBy(rs.getString("created_by"));
				subscriber.setCreatedOn(rs.getTimestamp("created_on"));
				subscriber.setModifiedBy(rs.getString("modified_by"));
				subscriber.setModifiedOn(rs.getTimestamp("modified_on"));
				subscriber.setSecurityDetailsObid(rs.getString("security_details_obid"));
				subscriber.setCertificateObid(rs.getString("certificate_obid"));
			}
		}
		catch (BfPersistenceException e) {			
			throw new MxsDAOException(1007, e);
		} catch (SQLException e) {
			throw new MxsDAOException(1010, e);
		}
		finally {
			// Closes the result set, then the statement, then the agent, swallowing each close
			// error so the next close still runs.
			if (rs != null) {try {rs.close();} catch (SQLException ignore) {}}
			if (ps != null) {try {ps.close();} catch (SQLException ignore) {}}
			tx.close();
		}		
		
		return subscriber;
	}
	
	/**
	 * Every matching row becomes a SecToCertRelVO. An empty condition returns the whole table, and
	 * no match yields an empty list.
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {

		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		try {			
			Connection conn = tx.open();

			String sql = _FIND_SECTOCERTREL_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			
			int nCond = qc.getSize();
			if (nCond > 0) {
				for(int n=0; n<nCond; n++) {
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND)
					.append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}
			
			ps = conn.prepareStatement(sql);

			if (nCond > 0) {
				for(int n=0; n<nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String) {
						ps.setString(n + 1, (String)value);
					}
					else if (value instanceof Integer) {
						ps.setInt(n + 1, (Integer)value);
					}
				}
			}
			
			rs = ps.executeQuery(); 
	
			while (rs.next()) {
				SecToCertRelVO subscriber = new SecToCertRelVO(rs.getString("obid"));
				subscriber.setCreatedBy(rs.getString("created_by"));
				subscriber.setCreatedOn(rs.getTimestamp("created_on"));
				subscriber.setModifiedBy(rs.getString("modified_by"));
				subscriber.setModifiedOn(rs.getTimestamp("modified_on"));
				subscriber.setSecurityDetailsObid(rs.getString("security_details_obid"));
				subscriber.setCertificateObid(rs.getString("certificate_obid"));
				list.add(subscriber);
			}
		}
		catch (BfPersistenceException e) {			
			throw new MxsDAOException(1007, e);
		} catch (SQLException e) {
			throw new MxsDAOException(1010, e);
		}
		finally {
			if (rs != null) {try {rs.close();} catch (SQLException ignore) {}}
			if (ps != null) {try {ps.close();} catch (SQLException ignore) {}}
			tx.close();
		}		
		
		return list;
	}
	
	/**
	 * Sets one column of the row with that obid through the base class, using this DAO's table.
	 */
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
		return super.updateObject(_tableName, obid, field, value);
	}
	
	/**
	 * Rewrites both link columns and modified_by for the row with the VO's obid, stamping
	 * modified_on from the database clock. Throws 1005 for a wrong type, and 1008 or 1010 after
	 * rollback on failure. Returns true whether or not a row matched.
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {

		if (!(obj instanceof SecToCertRelVO))
			throw new MxsDAOException(1005);
		
		SecToCertRelVO subscriber = (SecToCertRelVO)obj;
		
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		try {
			Connection conn = tx.open();
			ps = conn.prepareStatement(_UPDATE_SECTOCERTREL_STATEMENT);
			// MODIFIED_BY
			ps.setString(1, subscriber.getModifiedBy());
			// SECURITY_DETAILS_OBID
			ps.setString(2, subscriber.getSecurityDetailsObid());
			// CERTIFICATE_OBID
			ps.setString(3, subscriber.getCertificateObid());
			// WHERE OBID
			ps.setString(4, subscriber.getObid());
			
			ps.executeUpdate();
			
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1008, e);
		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		finally {
			if (ps != null) try { ps.close(); } catch(SQLException ignore) {}
			tx.close();
		}
		
		return true;
	}
	
	/**
	 * Only the VO's obid is used. Unlike the bulk delete, each call opens, commits and closes its
	 * own transaction.
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {

		if (!(obj instanceof SecToCertRelVO))
			throw new MxsDAOException(1005);
			
		SecToCertRelVO subscriber = (SecToCertRelVO)obj;
		
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		try {
			Connection conn = tx.open();
			ps = conn.prepareStatement(_DELETE_SECTOCERTREL_STATEMENT);
			// WHERE OBID
			ps.setString(1, subscriber.getObid());
			
			ps.executeUpdate();
			
			tx.commit();
		} catch (BfPersistenceException e) {			
			tx.rollback(e);
			throw new MxsDAOException(1009, e);
		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		finally {
			if (ps != null) try { ps.close(); } catch(SQLException ignore) {}
			tx.close();
		}
		
		return true;
	}

	
}
