/*
 * Maps rows of bf_mxs_security_details, each tying a security id to a CPA through cpa_obid, to and
 * from SecurityDetailsVO objects. Methods that create a DBAgent open it, run one statement,
 * commit, and on failure roll back and wrap the cause in MxsDAOException before closing.
 * insertObject(obj, conn) joins the caller's transaction instead of starting one. Relation rows in
 * bf_mxs_sec_to_cert_rel are removed per CPA by SecToCertRelMysqlDAO, which finds them through
 * this table, so that removal has to happen while these rows still exist.
 */
package kr.co.zalsatix.mxs.ebms.dao.mysql;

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

public class SecurityDetailsMysqlDAO extends MxsDAO {
	private final String _tableName = "bf_mxs_security_details";
	private final String _INSERT_SECURITYDETAILS_STATEMENT;
	private final String _FIND_SECURITYDETAILS_STATEMENT;
	private final String _UPDATE_SECURITYDETAILS_STATEMENT;
	private final String _DELETE_SECURITYDETAILS_STATEMENT;

	public SecurityDetailsMysqlDAO() {
		// Only obid, creator, security id and CPA are written; created_on and the modified columns
		// are left to the table definition.
		_INSERT_SECURITYDETAILS_STATEMENT = "INSERT INTO bf_mxs_security_details (obid, created_by, security_id, cpa_obid) VALUES (?, ?, ?, ?)";
		_FIND_SECURITYDETAILS_STATEMENT = "SELECT obid, created_by, created_on, modified_by, modified_on, security_id, cpa_obid FROM bf_mxs_security_details";
		// cpa_obid is rewritten as well, so an update can move a record to another CPA;
		// modified_on comes from the database clock.
		_UPDATE_SECURITYDETAILS_STATEMENT = "UPDATE bf_mxs_security_details SET modified_by=?, modified_on = CURRENT_TIMESTAMP, security_id=?, cpa_obid = ?  WHERE obid=?";
		_DELETE_SECURITYDETAILS_STATEMENT = "DELETE FROM bf_mxs_security_details WHERE obid=?";
	}

	public String getTableName() {
		return "bf_mxs_security_details";
	}

	/**
	 * The type is checked before any connection is opened. A failure inside the Connection
	 * overload arrives as MxsDAOException and is wrapped again as 1010 after rollback.
	 */
	public boolean insertObject(MxsObject obj)
	throws MxsDAOException {
		if (!(obj instanceof SecurityDetailsVO)) {
			throw new MxsDAOException(1005);
		}
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();

			insertObject(obj, conn);

			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1006, e);
		}
		catch (Exception e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}

		return true;
	}

	/**
	 * Does not commit, so the caller's transaction decides the outcome. A wrong object type fails
	 * at the cast and surfaces as 1010.
	 */
	public boolean insertObject(MxsObject obj, Connection conn)
	throws MxsDAOException
	{
		try {
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_INSERT_SECURITYDETAILS_STATEMENT);

			SecurityDetailsVO securitydetails = (SecurityDetailsVO)obj;

			ps.setString(1, securitydetails.getObid());
			ps.setString(2, securitydetails.getCreatedBy());
			ps.setString(3, securitydetails.getSecurityId());
			ps.setString(4, securitydetails.getCpaObid());
			
			ps.executeUpdate();
			ps.close();
		}
		catch (Exception e) {
			throw new MxsDAOException(1010, e);
		}

		return true;
	}

	public MxsObject findObject(QueryCondition qc)
	throws MxsDAOException {
		DBAgent tx = new DBAgent();
		SecurityDetailsVO securitydetails = null;
		try 
		{
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = _FIND_SECURITYDETAILS_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			// Works as an equality filter joined by AND. For example, a single cpa_obid condition
			// gives "... FROM bf_mxs_security_details WHERE cpa_obid = ?", and no conditions
			// selects every row.
			for (int n = 0; n < nCond; n++) {
				sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
				WHERE_OR_AND = " AND ";
			}
			ps = conn.prepareStatement(sql);

			if (nCond > 0) {
				// Condition n binds to placeholder n + 1; values that are neither String nor
				// Integer are not bound.
				for (int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if ((value instanceof String))
						ps.setString(n + 1, (String)value);
					else if ((value instanceof Integer))
						ps.setInt(n + 1, ((Integer)value).intValue());
				}
			}

			ResultSet rs = ps.executeQuery();

			// At most one row is mapped, and no match returns null.
			if (rs.next()) {
				securitydetails = new SecurityDetailsVO(rs
						.getString("obid"));
				securitydetails.setCreatedBy(rs.getString("created_by"));
				securitydetails.setCreatedOn(rs.getTimestamp("created_on"));
				securitydetails.setModifiedBy(rs.getString("modified_by"));
				securitydetails.setModifiedOn(rs.getTimestamp("modified_on"));
				securitydetails.setSecurityId(rs.getString("security_id"));
				securitydetails.setCpaObid(rs.getString("cpa_obid"));
			}
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);

			throw new MxsDAOException(1007, e);
		} catch (SQLException e) {
			tx.rollback(e);

			throw new MxsDAOException(1010, e);
		} catch (Exception e) {
			tx.rollback(e);

			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}

		return securitydetails;
	}

	/**
	 * Returns every matching row in result order, or an empty list when none match. An empty
	 * QueryCondition lists the whole table.
	 */
	public ArrayList findObjects(QueryCondition qc)
	throws MxsDAOException {
		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = _FIND_SECURITYDETAILS_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			for (int n = 0; n < nCond; n++) {
				sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
				WHERE_OR_AND = " AND ";
			}
			ps = conn.prepareStatement(sql);

			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);

					if ((value instanceof String))
						ps.setString(n + 1, (String)value);
					else if ((value instanceof Integer))
						ps.setInt(n + 1, ((Integer)value).intValue());
				}
			}
			ResultSet rs = ps.executeQuery();

			while (rs.next()) {
				SecurityDetailsVO securitydetails = new SecurityDetailsVO(rs
						.getString("obid"));
				securitydetails.setCreatedBy(rs.getString("created_by"));
				securitydetails.setCreatedOn(rs.getTimestamp("created_on"));
				securitydetails.setModifiedBy(rs.getString("modified_by"));
				securitydetails.setModifiedOn(rs.getTimestamp("modified_on"));
				securitydetails.setSecurityId(rs.getString("security_id"));
				securitydetails.setCpaObid(rs.getString("cpa_obid"));

				list.add(securitydetails);
			}
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);

			throw new MxsDAOException(1007, e);
		} catch (SQLException e) {
			tx.rollback(e);

			throw new MxsDAOException(1010, e);
		} catch (Exception e) {
			tx.rollback(e);

			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}
		return list;
	}

	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException
	{
		return super.updateObject("bf_mxs_security_details", obid, field, value);
	}

	/**
	 * Returns true whatever the update count, including when no row has the obid. Persistence
	 * failures are 1008 and SQL failures are 1010.
	 */
	public boolean updateObject(MxsObject obj)
	throws MxsDAOException
	{
		if (!(obj instanceof SecurityDetailsVO)) {
			throw new MxsDAOException(1005);
		}
		SecurityDetailsVO securitydetails = (SecurityDetailsVO)obj;
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_UPDATE_SECURITYDETAILS_STATEMENT);
			ps.setString(1, securitydetails.getModifiedBy());
			ps.setString(2, securitydetails.getSecurityId());
			ps.setString(3, securitydetails.getCpaObid());
			ps.setString(4, securitydetails.getObid());
			
			ps.executeUpdate();

			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);

			throw new MxsDAOException(1008, e);
		} catch (SQLException e) {
			tx.rollback(e);

			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}

		return true;
	}

	/**
	 * Removes only this row by obid; rows in bf_mxs_sec_to_cert_rel that reference it are not
	 * touched here. Persistence failures map to 1009.
	 */
	public boolean deleteObject(MxsObject obj)
	throws MxsDAOException {
		if (!(obj instanceof SecurityDetailsVO)) {
			throw new MxsDAOException(1005);
		}
		SecurityDetailsVO securitydetails = (SecurityDetailsVO)obj;
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_DELETE_SECURITYDETAILS_STATEMENT);
			ps.setString(1, securitydetails.getObid());
			ps.executeUpdate();

			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);

			throw new MxsDAOException(1009, e);
		} catch (SQLException e) {
			tx.rollback(e);

			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}

		return true;
	}
}
