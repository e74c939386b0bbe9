/*
 * Persists P-Mode payload part definitions in bf_mxs_p_mode_profile. Callers pass a generic
 * MxsObject whose extension under the key "PayloadPart" holds a PayloadPart: the MxsObject
 * supplies obid and audit fields, the PayloadPart supplies parent_obid, name, type, schema_file,
 * max_size and the required flag. The deleting, finding, inserting and whole-object updating
 * methods that take no Connection open a DBAgent, call the same-named overload that takes a
 * Connection, then commit, or roll back and rethrow as MxsDAOException. The Connection overloads
 * do not commit, so a caller can group several under one transaction; the delete, find and update
 * ones close their statements in a finally block and only log close failures.
 */
package kr.co.zalsatix.mxs.ebms3.dao.ifx;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.dao.MxsDAOException;
import kr.co.zalsatix.mxs.ebms3.model.pmode.PayloadPart;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

import org.apache.log4j.Logger;

public class PModeProfileIfxDAO extends MxsDAO {

	/**
	 * Used only to log statement and result set close failures at debug level.
	 */
	private static final Logger _logger = Logger.getLogger(PModeProfileIfxDAO.class);

	private static String _tableName = "bf_mxs_p_mode_profile";

	/**
	 * Eight placeholders: obid and created_by come from the MxsObject, the other six from the
	 * PayloadPart; created_on and modified_on get no value here.
	 */
	public static String _INSERT_PMODE_PROFILE_STATEMENT = new StringBuffer()
			.append("INSERT INTO ")
			.append(_tableName)
			.append(" (obid, created_by, ")
			.append("  parent_obid, name, type, schema_file, max_size, required)")
			.append(" VALUES (?, ?, ")
			.append("         ?, ?, ?, ?, ?, ?)")
			.toString();

	public static String _FIND_PMODE_PROFILE_STATEMENT = new StringBuffer()
			.append("SELECT * FROM ")
			.append(_tableName)
			.toString();

	/**
	 * modified_on is taken from the database clock; the last placeholder, obid, selects the row.
	 */
	public static String _UPDATE_PMODE_PROFILE_STATEMENT = new StringBuffer()
			.append("UPDATE ")
			.append(_tableName)
			.append(" SET modified_by=?, modified_on = CURRENT YEAR TO FRACTION(5), parent_obid=?, ")
			.append("     name=?, type=?, schema_file=?, max_size=?, required=?")
			.append(" WHERE obid=?")
			.toString();

	public static String _DELETE_PMODE_PROFILE_STATEMENT = new StringBuffer()
			.append("DELETE FROM ")
			.append(_tableName)
			.append(" WHERE obid=?")
			.toString();
	
	
	/**
	 * The check reads the PayloadPart extension, so an MxsObject without one is rejected with 1005
	 * even though only its obid is used to delete.
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		if (!(obj.getExtension("PayloadPart") instanceof kr.co.zalsatix.mxs.ebms3.model.pmode.PayloadPart)) {
			throw new MxsDAOException(1005);
		}

		DBAgent tx = new DBAgent();

		try {
			Connection conn = tx.open();

			deleteObject(obj, conn);
			
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1009, e);
		} catch (MxsDAOException e) {
			tx.rollback(e);
			throw e;
		} finally {
			tx.close();
		} 
		return true;
	}

	
	/**
	 * Deletes by the MxsObject's obid on the caller's connection without committing, and returns
	 * true even if no row matched.
	 */
	public boolean deleteObject(MxsObject obj, Connection conn) throws MxsDAOException {
		if (!(obj.getExtension("PayloadPart") instanceof kr.co.zalsatix.mxs.ebms3.model.pmode.PayloadPart)) {
			throw new MxsDAOException(1005);
		}

		PreparedStatement ps = null;

		try {
			ps = conn.prepareStatement(_DELETE_PMODE_PROFILE_STATEMENT);
			ps.setString(1, obj.getObid());
			
			ps.executeUpdate();
		} catch (SQLException e) {
			throw new MxsDAOException(1010, e);
		} finally {
			try {
				if (ps != null) {
					ps.close();
				}
			} catch (SQLException ignor) {
				_logger.debug("deleteObject Close Error=" + ignor.getMessage());
			}
		}

		return true;
	}

	
	/**
	 * Opens its own transaction around findObject(qc, conn); an inner MxsDAOException is rolled
	 * back and rethrown unchanged.
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		MxsObject vo = null;

		try {
			Connection conn = tx.open();

			vo = findObject(qc, conn);
			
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

		return vo;
	}
	
	
	/**
	 * Returns the first matching row as an MxsObject carrying a PayloadPart extension, or null if
	 * none matches; later rows are ignored.
	 */
	public MxsObject findObject(QueryCondition qc, Connection conn) throws MxsDAOException {

		MxsObject vo = null;

		ResultSet rs = null;
		PreparedStatement ps = null;

		try {
			String sql = _FIND_PMODE_PROFILE_STATEMENT;

			// Each QueryCondition entry adds one field = ? test joined by AND; fields parent_obid
			// and name give SELECT * FROM bf_mxs_p_mode_profile WHERE parent_obid = ? AND name =
			// ?, and an empty condition reads the whole table.
			String WHERE_OR_AND = " WHERE ";
			for (int n = 0, nCond = qc.getSize(); nCond > 0 && n < nCond; n++) {
				sql = new StringBuffer()
						.append(sql).append(WHERE_OR_AND)
						.append(qc.getField(n)).append(" = ?").toString();

				WHERE_OR_AND = " AND ";
			}

			ps = conn.prepareStatement(sql);
			// Placeholder n + 1 takes value n, so binding order follows field order; only String
			// and Integer values are bound.
			for (int n = 0, nCond = qc.getSize(); nCond > 0 && n < nCond; n++) {
				Object value = qc.getValue(n);
				if (value instanceof String) {
					ps.setString(n + 1, (String) value);
				} else if (value instanceof Integer) {
					ps.setInt(n + 1, ((Integer) value).intValue());
				}
			}

			rs = ps.executeQuery();
			if (rs.next()) {
				vo = new MxsObject(rs.getString("obid"));
				
				kr.co.zalsatix.mxs.ebms3.model.pmode.PayloadPart part = new kr.co.zalsatix.mxs.ebms3.model.pmode.PayloadPart();
				// The part takes the row's obid so both objects carry the same identifier.
				part.setObid(vo.getObid());

				vo.setCreatedBy(rs.getString("created_by"));
				vo.setCreatedOn(rs.getTimestamp("created_on"));

				vo.setModifiedBy(rs.getString("modified_by"));
				vo.setModifiedOn(rs.getTimestamp("modified_on"));
				
				part.setParentObid(rs.getString("parent_obid"));
				part.setPropName(rs.getString("name"));
				part.setType(rs.getString("type"));
				part.setSchemaFile(rs.getString("schema_file"));
				part.setMaxSize(rs.getInt("max_size"));
				// required is stored as an integer: 1 reads as true, any other value such as 0 or
				// 2 reads as false, and a SQL NULL, which getInt returns as 0, also reads as
				// false.
				part.setRequired(rs.getInt("required") == 1 ? true : false);

				vo.putExtension("PayloadPart", part);
			}
		} catch (SQLException e) {
			throw new MxsDAOException(1010, e);
		} finally {
			// Closes the result set before its statement; a close failure is logged instead of
			// thrown, so it does not replace the returned row or an exception already thrown.
			try {
				if (rs != null) {
					rs.close();
				}
				
				if (ps != null) {
					ps.close();
				}
			} catch (SQLException ignor) {
				_logger.debug("findObject Close Error=" + ignor.getMessage());
			}
		}

		return vo;
	}

	
	/**
	 * Wraps findObjects(qc, conn) in its own transaction; the caller gets an empty list, not null,
	 * when nothing matches.
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {

		DBAgent tx = new DBAgent();
		ArrayList list = new ArrayList();

		try {
			Connection conn = tx.open();
			
			list = findObjects(qc, conn);
			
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

		return list;
	}
	
	
	/**
	 * Builds and binds the query as findObject does, but turns every row into its own MxsObject
	 * with a fresh PayloadPart extension, added in result order.
	 */
	public ArrayList findObjects(QueryCondition qc, Connection conn) throws MxsDAOException {

		ArrayList list = new ArrayList();

		ResultSet rs = null;
		PreparedStatement ps = null;

		try {
			String sql = _FIND_PMODE_PROFILE_STATEMENT;

			String WHERE_OR_AND = " WHERE ";
			for (int n = 0, nCond = qc.getSize(); nCond > 0 && n < nCond; n++) {
				sql = new StringBuffer()
						.append(sql).append(WHERE_OR_AND)
						.append(qc.getField(n)).append(" = ?").toString();

				WHERE_OR_AND = " AND ";
			}

			ps = conn.prepareStatement(sql);
			for (int n = 0, nCond = qc.getSize(); nCond > 0 && n < nCond; n++) {
				Object value = qc.getValue(n);
				if (value instanceof String) {
					ps.setString(n + 1, (String) value);
				} else if (value instanceof Integer) {
					ps.setInt(n + 1, ((Integer) value).intValue());
				}
			}

			rs = ps.executeQuery();
			while (rs.next()) {
				MxsObject vo = new MxsObject(rs.getString("obid"));
				
				kr.co.zalsatix.mxs.ebms3.model.pmode.PayloadPart part = new kr.co.zalsatix.mxs.ebms3.model.pmode.PayloadPart();
				part.setObid(vo.getObid());

				vo.setCreatedBy(rs.getString("created_by"));
				vo.setCreatedOn(rs.getTimestamp("created_on"));

				vo.setModifiedBy(rs.getString("modified_by"));
				vo.setModifiedOn(rs.getTimestamp("modified_on"));
				
				part.setParentObid(rs.getString("parent_obid"));
				part.setPropName(rs.getString("name"));
				part.setType(rs.getString("type"));
				part.setSchemaFile(rs.getString("schema_file"));
				part.setMaxSize(rs.getInt("max_size"));
				part.setRequired(rs.getInt("required") == 1 ? true : false);

				vo.putExtension("PayloadPart", part);
				
				list.add(vo);
			}
		} catch (SQLException e) {
			throw new MxsDAOException(1010, e);
		} finally {
			try {
				if (rs  != null) {
					rs.close();
				}
				
				if (ps != null) {
					ps.close();
				}
			} catch (SQLException ignor) {
                _logger.debug("findObjects Close Error=" + ignor.getMessage());
            }
		}

		return list;
	}
	
	/**
	 * Rejects objects without a PayloadPart extension before opening a transaction, then inserts
	 * through insertObject(obj, conn) and commits.
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		if (!(obj.getExtension("PayloadPart") instanceof kr.co.zalsatix.mxs.ebms3.model.pmode.PayloadPart)) {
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
		} catch (MxsDAOException e) {
			tx.rollback(e);
			throw e;
		} finally {
			tx.close();
		} 
		return true;
	}

	/**
	 * Inserts on the caller's connection without committing; a missing or non-PayloadPart
	 * extension fails the check with 1005.
	 */
	public boolean insertObject(MxsObject obj, Connection conn) throws MxsDAOException {
		if (!(obj.getExtension("PayloadPart") instanceof kr.co.zalsatix.mxs.ebms3.model.pmode.PayloadPart)) {
			throw new MxsDAOException(1005);
		}

		try {
			PreparedStatement ps = null;

			ps = conn.prepareStatement(_INSERT_PMODE_PROFILE_STATEMENT);

			kr.co.zalsatix.mxs.ebms3.model.pmode.PayloadPart payload = (kr.co.zalsatix.mxs.ebms3.model.pmode.PayloadPart) obj.getExtension("PayloadPart");
			// Writes the MxsObject's obid into the caller's PayloadPart, so both carry the same
			// identifier after the insert.
			payload.setObid(obj.getObid());
			
			ps.setString(1, obj.getObid());
			ps.setString(2, obj.getCreatedBy());
			
			ps.setString(3, payload.getParentObid());
			ps.setString(4, payload.getPropName());
			ps.setString(5, payload.getType());
			ps.setString(6, payload.getSchemaFile());
			ps.setInt(7, payload.getMaxSize());
			// The boolean is stored as 1 or 0, matching how the find methods read it back.
			ps.setInt(8, payload.getRequired() ? 1 : 0);
			
			ps.executeUpdate();
			ps.close();
		} catch (SQLException e) {
			throw new MxsDAOException(1010, e);
		}

		return true;
	}

	/**
	 * Checks the extension, then updates through updateObject(obj, conn) in its own transaction,
	 * wrapping a BfPersistenceException with 1008.
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		if (!(obj.getExtension("PayloadPart") instanceof kr.co.zalsatix.mxs.ebms3.model.pmode.PayloadPart)) {
			throw new MxsDAOException(1005);
		}

		DBAgent tx = new DBAgent();

		try {
			Connection conn = tx.open();
		
			updateObject(obj, conn);
			
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1008, e);
		} catch (MxsDAOException e) {
			tx.rollback(e);
			throw e;
		} finally {
			tx.close();
		} 

		return true;
	}

	/**
	 * Passes this DAO's table name to the superclass for a single-field update of the row with
	 * this obid.
	 */
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
		return super.updateObject(_tableName, obid, field, value);
	}

	/**
	 * Updates every profile column of the row with the MxsObject's obid on the caller's connection
	 * without committing; created_by is left unchanged.
	 */
	public boolean updateObject(MxsObject obj, Connection conn) throws MxsDAOException {
		if (!(obj.getExtension("PayloadPart") instanceof kr.co.zalsatix.mxs.ebms3.model.pmode.PayloadPart)) {
			throw new MxsDAOException(1005);
		}
		
		kr.co.zalsatix.mxs.ebms3.model.pmode.PayloadPart vo = (kr.co.zalsatix.mxs.ebms3.model.pmode.PayloadPart) obj.getExtension("PayloadPart");
		// Copies the MxsObject's obid into the PayloadPart, whose obid then selects the row in the
		// WHERE clause.
		vo.setObid(obj.getObid());
		
		PreparedStatement ps = null;

		try {
			ps = conn.prepareStatement(_UPDATE_PMODE_PROFILE_STATEMENT);

			ps.setString(1, obj.getModifiedBy());
			ps.setString(2, vo.getParentObid());
			ps.setString(3, vo.getPropName());
			ps.setString(4, vo.getType());
			ps.setString(5, vo.getSchemaFile());
			ps.setInt(6, vo.getMaxSize());
			ps.setInt(7, vo.getRequired() ? 1 : 0);
			ps.setString(8, vo.getObid());
			
			ps.executeUpdate();
		} catch (SQLException e) {
			throw new MxsDAOException(1010, e);
		} finally {
			try {
				if (ps != null) {
					ps.close();
				}
			} catch (SQLException ignor) {
				_logger.debug("updateObject Close Error=" + ignor.getMessage());
			}
		}

		return true;
	}
	
}
