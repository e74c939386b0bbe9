/*
 * Stores Property extensions of MxsObject records in one PostgreSQL table and reads them back,
 * using four fixed SQL strings. Each public method that takes no Connection opens a DBAgent, calls
 * the overload of the same name that takes a Connection, and commits. On failure it rolls back and
 * throws. The Connection overloads neither commit nor close anything, so a caller can run several
 * of them inside one transaction of its own. The find methods add equality conditions from a
 * QueryCondition to the select statement and rebuild each row as an MxsObject carrying a
 * "Property" extension.
 */
package kr.co.zalsatix.mxs.ebms3.dao.pgsql;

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

public class Eb3PropertyPgsqlDAO extends MxsDAO {

	/**
	 * All four statements below and the single-field update passed to the superclass use this
	 * table name.
	 */
	private static String _tableName = "bf_mxs_eb30_property";
	
	/**
	 * The column order here sets placeholder indices 1 to 7 as bound in insertObject(obj, conn);
	 * created_on and the modified columns are not written by this statement.
	 */
	public static  String
		_INSERT_PROPERTY_STATEMENT = new StringBuffer()
			.append("INSERT INTO ")
			.append(_tableName)
			.append(" (obid, created_by, parent_type, parent_obid, name, type, value) ")
			.append(" VALUES (?, ?, ?, ?, ?, ?, ?)")
			.toString();

	/**
	 * The statement has no WHERE clause, so it must end with the table name; the find methods
	 * append their conditions directly after it.
	 */
	public static  String
		_FIND_PROPERTY_STATEMENT = new StringBuffer()
			.append("SELECT obid, created_by, created_on, modified_by, modified_on, ")
			.append(" parent_type, parent_obid, name, type, value ")
			.append(" FROM ")
			.append(_tableName)
			.toString();

	/**
	 * The database sets modified_on to CURRENT_TIMESTAMP, so there are only seven placeholders,
	 * with obid last at index 7 for the WHERE clause.
	 */
	public static  String
		_UPDATE_PROPERTY_STATEMENT = new StringBuffer()
			.append("UPDATE ")
			.append(_tableName)
			.append(" SET modified_by=?, modified_on = CURRENT_TIMESTAMP,")
			.append("  parent_type=?, parent_obid=?, name=?, type=?, value=? ")
			.append(" WHERE obid=?")
			.toString();

	public static  String
		_DELETE_PROPERTY_STATEMENT = new StringBuffer()
			.append("DELETE FROM ")
			.append(_tableName)
			.append(" WHERE obid=?")
			.toString();
			


	@Override
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
	
		// An absent "Property" extension also fails this test, because instanceof is false for
		// null, so the check throws code 1005 before any connection is opened.
		if (obj.getExtension("Property") instanceof Property == false) {
			throw new MxsDAOException(1005);
		}
		
		DBAgent tx = new DBAgent();
	
		try {
			Connection conn = tx.open();
			
			// Persistence errors are rolled back and wrapped as code 1009, while an
			// MxsDAOException from the inner call is rolled back and rethrown unchanged; the
			// finally block closes the agent on every path.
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
		
		// The method returns true whenever no exception occurs, even if no row had that obid.
		return true;
	}


	@Override
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		
		DBAgent tx = new DBAgent();
		
		MxsObject vo = null;
		
		try	{
			Connection conn = tx.open();
			
			// The read still commits, and persistence failures here map to code 1007.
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

		// This is null when no row matched the conditions.
		return vo;
	}


	@Override
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		
		DBAgent tx = new DBAgent();
		
		ArrayList list = new ArrayList();
		
		try	{
			Connection conn = tx.open();
			
			// The empty list created above is replaced by the inner call's result, which is itself
			// empty when nothing matches.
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


	@Override
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		
		if (obj.getExtension("Property") instanceof Property == false) {
			throw new MxsDAOException(1005);
		}

		DBAgent tx = new DBAgent();
		
		try {
			Connection conn = tx.open();
			
			insertObject(obj, conn);
			
			tx.commit();
			
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			// Insert failures from the persistence layer use code 1006.
			throw new MxsDAOException(1006, e);
			
		} catch (MxsDAOException e) {
			tx.rollback(e);
			throw e;
			
		} finally {
			tx.close();
		}

		return true;
	}


	@Override
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		
		if (obj.getExtension("Property") instanceof Property == false) {
			throw new MxsDAOException(1005);
		}

		DBAgent tx = new DBAgent();
		
		try {
			Connection conn = tx.open();
			
			updateObject(obj, conn);
			
			tx.commit();
			
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			// Update failures from the persistence layer use code 1008.
			throw new MxsDAOException(1008, e);
			
		} catch (MxsDAOException e) {
			tx.rollback(e);
			throw e;
			
		} finally {
			tx.close();
		}

		return true;
	}

	
	@Override
	public boolean updateObject(String obid, String field, Object value)
			throws MxsDAOException {

		// The update of one named field is handled by the superclass, which receives this table
		// name.
		return super.updateObject(_tableName, obid, field, value);
	}


	public boolean insertObject(MxsObject obj, Connection conn) throws MxsDAOException {
		
		if (obj.getExtension("Property") instanceof Property == false) {
			throw new MxsDAOException(1005);
		}

		PreparedStatement ps = null;
		try	{

			ps = conn.prepareStatement(_INSERT_PROPERTY_STATEMENT);
			
			Property vo = (Property)obj.getExtension("Property");
			
			// obid and creator come from the base object; every remaining column comes from the
			// Property extension.
			ps.setString(1, obj.getObid());
			ps.setString(2, obj.getCreatedBy());
			ps.setInt(3, vo.getParentType());
			ps.setString(4, vo.getParentObid());
			ps.setString(5, vo.getPropertyName());
			ps.setString(6, vo.getType());
			ps.setString(7, vo.getContent());
			
			ps.executeUpdate();

		} catch (SQLException e) {
			// Every SQLException raised by the Connection overloads is wrapped as code 1010.
			throw new MxsDAOException(1010, e);
		} finally {
			closeStatement(ps);
		}

		return true;
	}


	public boolean updateObject(MxsObject obj, Connection conn) throws MxsDAOException {
		
		if (obj.getExtension("Property") instanceof Property == false) {
			throw new MxsDAOException(1005);
		}
		
		Property vo = (Property)obj.getExtension("Property");

		PreparedStatement ps = null;
		try	{

			ps = conn.prepareStatement(_UPDATE_PROPERTY_STATEMENT);

			// Only modified_by is taken from the base object, so created_by and created_on stay as
			// they were inserted.
			ps.setString(1, obj.getModifiedBy());
			
			ps.setInt(2, vo.getParentType());
			ps.setString(3, vo.getParentObid());
			ps.setString(4, vo.getPropertyName());
			ps.setString(5, vo.getType());
			ps.setString(6, vo.getContent());
			

			ps.setString(7, obj.getObid());
			
			ps.executeUpdate();

		} catch (SQLException e) {
			throw new MxsDAOException(1010, e);
		} finally {
			closeStatement(ps);
		}

		return true;
	}


	public boolean deleteObject(MxsObject obj, Connection conn) throws MxsDAOException {
		
		if (obj.getExtension("Property") instanceof Property == false) {
			throw new MxsDAOException(1005);
		}

		PreparedStatement ps = null;
		try	{

			ps = conn.prepareStatement(_DELETE_PROPERTY_STATEMENT);

			ps.setString(1, obj.getObid());
			
			// The affected-row count is not checked, so deleting a missing obid still returns
			// true.
			ps.executeUpdate();

		} catch (SQLException e) {
			throw new MxsDAOException(1010, e);
		} finally {
			closeStatement(ps);
		}

		return true;
	}


	public MxsObject findObject(QueryCondition qc, Connection conn) throws MxsDAOException {
		
		MxsObject vo = null;
		PreparedStatement ps = null;
		
		try	{

			
			String sql = _FIND_PROPERTY_STATEMENT;
			
			String WHERE_OR_AND = " WHERE ";
			
			int nCond = qc.getSize();

			if (nCond > 0) {
				for (int n=0; n<nCond; n++) {
					// Field names are pasted into the SQL text, while values are bound later as
					// parameters. For example, the conditions name and parent_obid give "... FROM
					// bf_mxs_eb30_property WHERE name = ? AND parent_obid = ?". With zero
					// conditions there is no WHERE clause, and the query reads every row.
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}
			
			ps = conn.prepareStatement(sql);

			if (nCond > 0) {
				for (int n=0; n<nCond; n++) {
					Object value = qc.getValue(n);
					// Placeholder n+1 matches condition n, and only String and Integer values are
					// bound here.
					if (value instanceof String) {
						ps.setString(n + 1, (String)value);
					} else if (value instanceof Integer) {
						ps.setInt(n + 1, ((Integer)value).intValue());
					}
				}
			}

			ResultSet rs = ps.executeQuery();
			
			// Only the first row is used. The SQL has no ORDER BY, so the database decides which
			// row comes first when several match.
			if (rs.next()) {
				
				vo = new MxsObject(rs.getString("obid"));
				vo.setCreatedBy(rs.getString("created_by"));
				vo.setCreatedOn(rs.getTimestamp("created_on"));
				vo.setModifiedBy(rs.getString("modified_by"));
				vo.setModifiedOn(rs.getTimestamp("modified_on"));
				
				Property prop = new Property();
				
				// The extension takes the same obid as the base object it is attached to.
				prop.setObid(vo.getObid());
				prop.setParentType(rs.getInt("parent_type"));
				prop.setParentObid(rs.getString("parent_obid"));
				prop.setPropertyName(rs.getString("name"));
				prop.setType(rs.getString("type"));
				prop.setContent(rs.getString("value"));
				
				// The extension is stored under the "Property" key, the same key that the write
				// methods check and cast.
				vo.putExtension("Property", prop);
			}
			
		} catch (SQLException e) {
			throw new MxsDAOException(1010, e);
		} finally {
			closeStatement(ps);
		}

		return vo;
	}


	public ArrayList findObjects(QueryCondition qc, Connection conn) throws MxsDAOException {
		
		ArrayList list = new ArrayList();
		PreparedStatement ps = null;
		
		try	{

			
			String sql = _FIND_PROPERTY_STATEMENT;
			
			String WHERE_OR_AND = " WHERE ";
			
			int nCond = qc.getSize();

			if (nCond > 0) {
				for (int n=0; n<nCond; n++) {
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}
			
			ps = conn.prepareStatement(sql);

			if (nCond > 0) {
				for (int n=0; n<nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String) {
						ps.setString(n + 1, (String)value);
					} else if (value instanceof Integer) {
						ps.setInt(n + 1, ((Integer)value).intValue());
					}
				}
			}

			ResultSet rs = ps.executeQuery();
			
			// Each row becomes its own MxsObject with its own Property extension, in the order the
			// database returns the rows.
			while (rs.next()) {
				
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
			closeStatement(ps);
		}

		return list;
	}


	/**
	 * Closes the statement, which also closes any ResultSet it produced.
	 */
	private static void closeStatement(PreparedStatement ps) {
		// ps is still null when prepareStatement threw before the assignment, so the null check
		// avoids a NullPointerException inside the finally blocks.
		if (ps != null) {
			try {
				ps.close();
			} catch (SQLException e) {
				// nothing more can be done with a statement that fails to close
			}
		}
	}

}
