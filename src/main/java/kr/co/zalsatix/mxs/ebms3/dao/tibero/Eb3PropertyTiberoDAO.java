/*
 * Stores Property records in one table. Each row's audit columns map onto an MxsObject, and the
 * other columns map onto a Property kept under that object's "Property" extension key. Each public
 * method without a Connection opens its own DBAgent transaction and delegates to the matching
 * overload that takes a Connection. It then commits, or rolls back on failure. Callers that
 * already hold a connection can call the Connection overloads directly to group several operations
 * into one transaction.
 */
package kr.co.zalsatix.mxs.ebms3.dao.tibero;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.dao.MxsDAOException;
import kr.co.zalsatix.mxs.ebms3.model.Property;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

import org.apache.log4j.Logger;

/**
 * EB30_PROPERTY
 */
 
@SuppressWarnings("unchecked")
public class Eb3PropertyTiberoDAO extends MxsDAO {
	/**
	 * Used only to log failures when closing statements and result sets.
	 */
	private static final Logger _logger = Logger.getLogger(Eb3PropertyTiberoDAO.class);

	/**
	 * Must stay above the SQL strings: static fields initialise in textual order, so moving it
	 * below would build them with "null" as the table name.
	 */
	private static String _tableName = "bf_mxs_eb30_property";
	
	/**
	 * The seven placeholders follow this column order, and insertObject(obj, conn) binds them by
	 * position; created_on, modified_by and modified_on are not written here.
	 */
	public static String _INSERT_PROPERTY_STATEMENT = 
		new StringBuffer()
		.append("INSERT INTO ")
		.append(_tableName)
		.append(" (obid, created_by, parent_type, parent_obid, name, type, value) ")
		.append(" VALUES (?, ?, ?, ?, ?, ?, ?)")
		.toString();

	/**
	 * Has no WHERE clause of its own; the find methods append one equality condition per
	 * QueryCondition entry.
	 */
	public static String _FIND_PROPERTY_STATEMENT =
		new StringBuffer()
		.append("SELECT obid, created_by, created_on, modified_by, modified_on, ")
		.append(" parent_type, parent_obid, name, type, value ")
		.append(" FROM ")
		.append(_tableName)
		.toString();

	/**
	 * modified_on comes from the database clock, not a bound parameter; the seventh parameter is
	 * the obid key.
	 */
	public static String _UPDATE_PROPERTY_STATEMENT = 
		new StringBuffer()
		.append("UPDATE ")
		.append(_tableName)
		.append(" SET modified_by=?, modified_on = SYSTIMESTAMP,")
		.append("  parent_type=?, parent_obid=?, name=?, type=?, value=? ")
		.append(" WHERE obid=?")
		.toString();

	public static String _DELETE_PROPERTY_STATEMENT = 
		new StringBuffer()
		.append("DELETE FROM ")
		.append(_tableName)
		.append(" WHERE obid=?")
		.toString();
		
	/* (non-Javadoc)
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#deleteObject(kr.co.zalsatix.mxs.common.MxsObject)
	 */
	public boolean deleteObject(MxsObject obj)
							throws MxsDAOException {
		// Rejects an object without a Property extension with code 1005 before any connection is
		// opened.
		if( !(obj.getExtension("Property") instanceof Property) )
			throw new MxsDAOException(1005);

		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			deleteObject(obj, conn);
			tx.commit();
		} catch (BfPersistenceException e) {
			// Persistence failures are rolled back and wrapped as code 1009, while an
			// MxsDAOException from the inner call is rolled back and rethrown unchanged.
			tx.rollback(e);
			throw new MxsDAOException(1009, e);
		} catch (MxsDAOException e) {
			tx.rollback(e);
			throw e;
		} finally {
			// Runs after either commit or rollback, so the connection is released on every path.
			tx.close();
		}
		
		// The affected row count is not checked, so deleting an obid that has no row still returns
		// true.
		return true;
	}

	/* (non-Javadoc)
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#findObject(kr.co.zalsatix.mxs.common.QueryCondition)
	 */
	public MxsObject findObject(QueryCondition qc)
							throws MxsDAOException {
		DBAgent tx = new DBAgent();
		MxsObject vo = null;
		try {
			Connection conn = tx.open();
			vo = findObject(qc, conn);
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			// Persistence failures during a find are reported as code 1007.
			throw new MxsDAOException(1007, e);
		} catch (MxsDAOException e) {
			tx.rollback(e);
			throw e;
		} finally {
			tx.close();
		}
		
		
		// Null when no row matched the condition.
		return vo;
	}

	/* (non-Javadoc)
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#findObjects(kr.co.zalsatix.mxs.common.QueryCondition)
	 */
	public ArrayList findObjects(QueryCondition qc)
							throws MxsDAOException {
		DBAgent tx = new DBAgent();
		// Replaced by the inner call's list, which is empty when no rows match.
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

	/* (non-Javadoc)
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#insertObject(kr.co.zalsatix.mxs.common.MxsObject)
	 */
	public boolean insertObject(MxsObject obj)
							throws MxsDAOException {
		if( !(obj.getExtension("Property") instanceof Property) )
			throw new MxsDAOException(1005);

		DBAgent tx = new DBAgent();		
		try {
			Connection conn = tx.open();
			insertObject(obj, conn);
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			// Persistence failures during an insert are reported as code 1006.
			throw new MxsDAOException(1006, e);
		} catch (MxsDAOException e) {
			tx.rollback(e);
			throw e;
		} finally {
			tx.close();
		}
		
		return true;
	}

	/* (non-Javadoc)
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#updateObject(kr.co.zalsatix.mxs.common.MxsObject)
	 */
	public boolean updateObject(MxsObject obj)
							throws MxsDAOException{
		if( !(obj.getExtension("Property") instanceof Property) )
			throw new MxsDAOException(1005);
			
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			updateObject(obj, conn);
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			// Persistence failures during an update are reported as code 1008.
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
	 * Updates a single field of the row with the given obid.
	 */
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
		// Delegates to the superclass, passing this DAO's table name.
		return super.updateObject(_tableName, obid, field, value);
	}

	public boolean insertObject(MxsObject obj, Connection conn)
							throws MxsDAOException {
		// Repeats the extension check so direct callers of the Connection overload are guarded
		// too.
		if( !(obj.getExtension("Property") instanceof Property) )
			throw new MxsDAOException(1005);

		PreparedStatement ps = null;
		
		try {
			ps = conn.prepareStatement(_INSERT_PROPERTY_STATEMENT);
			Property vo = (Property)obj.getExtension("Property");
			ps.setString(1, obj.getObid());
			ps.setString(2, obj.getCreatedBy());
			// Parent type is bound as an int; the other six values are bound as strings.
			ps.setInt(3, vo.getParentType());
			ps.setString(4, vo.getParentObid());			
			ps.setString(5, vo.getPropertyName());
			ps.setString(6, vo.getType());
			ps.setString(7, vo.getContent());
			ps.executeUpdate();
		} catch (SQLException e) {
			// Prepare, bind or execute failures become code 1010, which the public wrappers pass
			// through unchanged.
			throw new MxsDAOException(1010, e);
		} finally {
			try {
				// A close failure is only logged, so it cannot replace the result or the exception
				// already thrown.
				if (ps != null) ps.close();
			} catch (SQLException ignor) {
				_logger.debug("insertObject Close Error=" + ignor.getMessage());
			}
		}
		
		return true;
	}
	
	public boolean updateObject(MxsObject obj, Connection conn)
							throws MxsDAOException{
		if( !(obj.getExtension("Property") instanceof Property) )
			throw new MxsDAOException(1005);

		Property vo = (Property)obj.getExtension("Property");
		PreparedStatement ps = null;
		
		try {
			ps = conn.prepareStatement(_UPDATE_PROPERTY_STATEMENT);
			// Only modified_by is taken from the object's audit fields; created_by is never
			// changed by an update.
			ps.setString(1, obj.getModifiedBy());
			ps.setInt(2, vo.getParentType());
			ps.setString(3, vo.getParentObid());			
			ps.setString(4, vo.getPropertyName());
			ps.setString(5, vo.getType());
			ps.setString(6, vo.getContent());
			// The obid is the key; if no row matches, nothing changes and true is still returned.
			ps.setString(7, obj.getObid());
			ps.executeUpdate();
		} catch (SQLException e) {
			throw new MxsDAOException(1010, e);
		} finally {
			try {
				if (ps != null) ps.close();
			} catch (SQLException ignor) {
				_logger.debug("updateObject Close Error=" + ignor.getMessage());
			}
		}
		
		return true;
	}
	
	public boolean deleteObject(MxsObject obj, Connection conn)
							throws MxsDAOException {
		if( !(obj.getExtension("Property") instanceof Property) )
			throw new MxsDAOException(1005);
		
		PreparedStatement ps = null;
		
		try {
			ps = conn.prepareStatement(_DELETE_PROPERTY_STATEMENT);
			ps.setString(1, obj.getObid());
			ps.executeUpdate(); 
		} catch (SQLException e) {
			throw new MxsDAOException(1010, e);
		} finally {
			try {
				if (ps != null) ps.close();
			} catch (SQLException ignor) {
				_logger.debug("deleteObject Close Error=" + ignor.getMessage());
			}
		}
		return true;
	}

	public MxsObject findObject(QueryCondition qc, Connection conn) throws MxsDAOException {
		MxsObject vo = null;
		
		ResultSet rs = null;
		PreparedStatement ps = null;
		
		try {
			String sql = _FIND_PROPERTY_STATEMENT;
			// Example: conditions name="a" and parent_type=3 produce "... FROM table WHERE name =
			// ? AND parent_type = ?" with the values bound to parameters 1 and 2.
			String WHERE_OR_AND = " WHERE ";			
			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
					WHERE_OR_AND = " AND ";
				}
			}
			
			ps = conn.prepareStatement(sql);
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String) {
						// JDBC parameters count from 1, hence n + 1; String and Integer values use
						// their matching setters.
						ps.setString(n + 1, (String) value);
					} else if (value instanceof Integer) {
						ps.setInt(n + 1, ((Integer) value).intValue());
					}
				}
			}
			rs = ps.executeQuery();
						
			// Only the first row is used. With no ORDER BY, which row comes first among several
			// matches is left to the database.
			if (rs.next() ) {
				vo = new MxsObject(rs.getString("obid"));
				vo.setCreatedBy(rs.getString("created_by"));
				vo.setCreatedOn(rs.getTimestamp("created_on"));
				vo.setModifiedBy(rs.getString("modified_by"));
				vo.setModifiedOn(rs.getTimestamp("modified_on"));
				Property prop = new Property();
				// The Property shares its wrapper's obid.
				prop.setObid(vo.getObid());
				// getInt returns 0 for a SQL NULL.
				prop.setParentType(rs.getInt("parent_type"));
				prop.setParentObid(rs.getString("parent_obid"));
				prop.setPropertyName(rs.getString("name"));
				prop.setType(rs.getString("type"));
				prop.setContent(rs.getString("value"));
				vo.putExtension("Property", prop);
			}
		} catch (SQLException e) {
			throw new MxsDAOException(1010, e);
		} finally {
			try {
				// The result set is closed before its statement.
				if (rs != null) rs.close();	
				if (ps != null) ps.close();
			} catch (SQLException ignor) {
				_logger.debug("findObject Close Error=" + ignor.getMessage());
			}	
		}

		return vo;
	}

	public ArrayList findObjects(QueryCondition qc, Connection conn) throws MxsDAOException {
		ArrayList list = new ArrayList();
		
		ResultSet rs = null;
		PreparedStatement ps = null;
		
		try {
			String sql = _FIND_PROPERTY_STATEMENT;
			String WHERE_OR_AND = " WHERE ";			
			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					// Builds the WHERE clause the same way as findObject, with conditions joined
					// by AND.
					sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
					WHERE_OR_AND = " AND ";
				}
			}
			ps = conn.prepareStatement(sql);
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String) {
						ps.setString(n + 1, (String) value);
					} else if (value instanceof Integer) {
						ps.setInt(n + 1, ((Integer) value).intValue());
					}
				}
			}
			rs = ps.executeQuery();
						
			// Each row yields a new MxsObject with its own Property, added in result-set order.
			while (rs.next() ) {
				MxsObject vo = new MxsObject(rs.getString("obid"));
				vo.setCreatedBy(rs.getString("created_by"));
				vo.setCreatedOn(rs.getTimestamp("created_on"));
				vo.setModifiedBy(rs.getString("modified_by"));
				vo.setModifiedOn(rs.getTimestamp("modified_on"));
				Property prop = new Property();
				prop.setObid(vo.getObid());
				prop.setParentType(rs.getInt("parent_type"));
				prop.setParentObid(rs.getString("parent_obid"));
				prop.setPropertyName(rs.getString("name"));
				prop.setType(rs.getString("type"));
				prop.setContent(rs.getString("value"));
				vo.putExtension("Property", prop);
				list.add(vo);
			}
		} catch (SQLException e) {
			throw new MxsDAOException(1010, e);
		} finally {
			try {
				if (rs != null) rs.close();
				if (ps != null) ps.close();
			} catch (SQLException ignor) {
				// As in the other methods, a close failure is logged and does not affect the
				// returned list.
				_logger.debug("findObjects Close Error=" + ignor.getMessage());
			}	
		}
		
		return list;
	}
}
