/*
 * Stores P-Mode message properties as rows of one Informix table and maps each row to an MxsObject
 * that carries a MessageProperty under the extension key "MessageProperty". Each operation comes
 * in two forms. One form opens its own DBAgent transaction, calls the Connection form, and
 * commits; on failure it rolls back and rethrows. The Connection form runs its SQL on a
 * caller-supplied connection without committing, so several calls can share one transaction. Audit
 * columns (created_by, modified_by) come from the MxsObject, and domain columns come from its
 * MessageProperty.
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
import kr.co.zalsatix.mxs.ebms3.model.pmode.MessageProperty;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

import org.apache.log4j.Logger;

public class PModePropertiesIfxDAO extends MxsDAO {
	private static final Logger _logger = Logger.getLogger(PModePropertiesIfxDAO.class);
	/**
	 * Table shared by all four statements and by the single-field update handed to the superclass.
	 */
	private static String _tableName = "bf_mxs_p_mode_properties";

	/**
	 * Seven placeholders bound by position in insertObject(obj, conn): obid, created_by,
	 * parent_obid, name, type, description, required; created_on and the modified columns are not
	 * part of the insert.
	 */
	public static String _INSERT_PMODE_PROPERTIES_STATEMENT = new StringBuffer().append("INSERT INTO ").append(_tableName)
			.append(" (obid, created_by, ")
			.append("  parent_obid, name, type, description, required)")
			.append(" VALUES (?, ?, ")
			.append("         ?, ?, ?, ?, ?)").toString();

	/**
	 * Unfiltered base query; findObject and findObjects append one "field = ?" clause per query
	 * condition.
	 */
	public static String _FIND_PMODE_PROPERTIES_STATEMENT = new StringBuffer().append("SELECT * FROM ")
			.append(_tableName).toString();

	/**
	 * modified_on is taken from the database clock rather than from the object; obid is the
	 * seventh and last parameter because the WHERE clause follows the SET list.
	 */
	public static String _UPDATE_PMODE_PROPERTIES_STATEMENT = new StringBuffer().append("UPDATE ").append(_tableName)
			.append("   SET modified_by=?, modified_on = CURRENT YEAR TO FRACTION(5),")
			.append("  parent_obid=?, name=?, type=?, description=?, required=?")
			.append(" WHERE obid=?").toString();

	public static String _DELETE_PMODE_PROPERTIES_STATEMENT = new StringBuffer().append("DELETE FROM ").append(_tableName)
			.append(" WHERE obid=?").toString();

	/**
	 * The extension is checked before a transaction is opened, so a wrong object fails with 1005
	 * without touching the database.
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		Object ext = obj.getExtension("MessageProperty");
		if(!(ext instanceof MessageProperty))
			throw new MxsDAOException(1005);
		DBAgent tx = new DBAgent();
		try
		{
			Connection conn = tx.open();
			deleteObject(obj, conn);
			tx.commit();
		}
		catch (BfPersistenceException e)
		{
			// Failures to open or commit are wrapped as 1009, while DAO errors from the inner call
			// pass through unchanged after rollback.
			tx.rollback(e);
			throw new MxsDAOException(1009, e);
		}
		catch (MxsDAOException e)
		{
			tx.rollback(e);
			throw e;
		}
		finally
		{
			tx.close();
		}
		return true;
	}

	/**
	 * Deletes by obid alone; the extension must still be a MessageProperty although none of its
	 * fields are used. The affected row count is ignored, so a missing obid still returns true.
	 */
	public boolean deleteObject(MxsObject obj, Connection conn) throws MxsDAOException {
		Object ext = obj.getExtension("MessageProperty");
		if(!(ext instanceof MessageProperty))
			throw new MxsDAOException(1005);
		try
		{
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_DELETE_PMODE_PROPERTIES_STATEMENT);
			ps.setString(1, obj.getObid());
			ps.executeUpdate();
			ps.close();
		}
		catch (SQLException e)
		{
			throw new MxsDAOException(1010, e);
		}
		finally
		{
		}
		return true;
	}

	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		MxsObject vo = null;
		try
		{
			Connection conn = tx.open();
			vo = findObject(qc, conn);
			// Committing after a read ends the transaction the agent opened before close.
			tx.commit();
		}
		catch (BfPersistenceException e)
		{
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		}
		catch (MxsDAOException e)
		{
			tx.rollback(e);
			throw e;
		}
		finally
		{
			tx.close();
		}
		return vo;
	}

	/**
	 * Builds the filter from the conditions in order; e.g. (parent_obid, "P1") then (name, "x")
	 * gives "... WHERE parent_obid = ? AND name = ?" with "P1" bound at 1 and "x" at 2. With zero
	 * conditions the whole table is queried.
	 */
	public MxsObject findObject(QueryCondition qc, Connection conn) throws MxsDAOException {
		MxsObject vo = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try
		{
			String sql = _FIND_PMODE_PROPERTIES_STATEMENT;
			// The separator becomes " AND " after the first clause so only one WHERE is emitted.
			String WHERE_OR_AND = " WHERE ";
			Object value;
			int nCond = qc.getSize();
			if (nCond > 0)
			{
				for (int n = 0; n < nCond; ++n)
				{
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n))
							.append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}
			ps = conn.prepareStatement(sql);

			if (nCond > 0)
			{
				for (int n = 0; n < nCond; ++n)
				{
					value = qc.getValue(n);
					// Values are bound by runtime type, at the condition index plus one because
					// JDBC parameters start at 1.
					if (value instanceof String)
						ps.setString(n + 1, (String)value);
					else if (value instanceof Integer)
						ps.setInt(n + 1, ((Integer) value).intValue());
				}
			}

			rs = ps.executeQuery();
			// Only the first row is read; further matches are ignored, and with no match the
			// method returns null.
			if (rs.next())
			{
				vo = new MxsObject(rs.getString("obid"));
				MessageProperty property = new MessageProperty();
				// Audit fields go on the MxsObject and domain fields on the MessageProperty, both
				// sharing the row's obid.
				property.setObid(vo.getObid());
				vo.setCreatedBy(rs.getString("created_by"));
				vo.setCreatedOn(rs.getTimestamp("created_on"));

				vo.setModifiedBy(rs.getString("modified_by"));
				vo.setModifiedOn(rs.getTimestamp("modified_on"));

				property.setParentObid(rs.getString("parent_obid"));
				property.setPropName(rs.getString("name"));
				property.setType(rs.getString("type"));
				property.setDescription(rs.getString("description"));
				
				// required is stored as an integer; only 1 reads as true, any other value as
				// false.
				property.setRequired(rs.getInt("required")==1);
				
				vo.putExtension("MessageProperty", property);
			}
		}
		catch (SQLException e)
		{
			throw new MxsDAOException(1010, e);
		}
		finally
		{
			// Close errors are logged at debug level and swallowed, so they neither replace the
			// result nor hide an earlier exception.
			try
			{
				if (rs != null)
					rs.close();
				if (ps != null)
					ps.close();
			}
			catch (SQLException ignor)
			{
				_logger.debug(
						new StringBuffer().append("findObjects Close Error=").append(ignor.getMessage()).toString());
			}
		}
		return vo;
	}

	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();

		// Stays an empty list when no row matches.
		ArrayList list = new ArrayList();
		try
		{
			Connection conn = tx.open();

			// 3. Find Objects
			list = findObjects(qc, conn);

			// 4. Commit
			tx.commit();
		}
		catch (BfPersistenceException e)
		{
			// 5. Rollback
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		}
		catch (MxsDAOException e)
		{
			// 5. Rollback
			tx.rollback(e);
			throw e;
		}
		finally
		{
			// 6. Finally, close connection
			tx.close();
		}

		// 7. Return findObjects result
		return list;
	}

	/**
	 * Same query building as findObject, but every row is collected, in result order, each into
	 * its own MxsObject.
	 */
	public ArrayList findObjects(QueryCondition qc, Connection conn) throws MxsDAOException {
		ArrayList list = new ArrayList();
		PreparedStatement ps = null;
		ResultSet rs = null;
		try
		{
			String sql = _FIND_PMODE_PROPERTIES_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			Object value;
			int nCond = qc.getSize();
			if (nCond > 0)
			{
				for (int n = 0; n < nCond; ++n)
				{
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n))
							.append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}
			ps = conn.prepareStatement(sql);

			if (nCond > 0)
			{
				for (int n = 0; n < nCond; ++n)
				{
					value = qc.getValue(n);
					if (value instanceof String)
						ps.setString(n + 1, (String)value);
					else if (value instanceof Integer)
						ps.setInt(n + 1, ((Integer) value).intValue());
				}
			}

			rs = ps.executeQuery();
			while (rs.next())
			{
				MxsObject vo = new MxsObject(rs.getString("obid"));
				MessageProperty property = new MessageProperty();
				property.setObid(vo.getObid());
				vo.setCreatedBy(rs.getString("created_by"));
				vo.setCreatedOn(rs.getTimestamp("created_on"));

				vo.setModifiedBy(rs.getString("modified_by"));
				vo.setModifiedOn(rs.getTimestamp("modified_on"));

				property.setParentObid(rs.getString("parent_obid"));
				property.setPropName(rs.getString("name"));
				property.setType(rs.getString("type"));
				property.setDescription(rs.getString("description"));
				property.setRequired(rs.getInt("required")==1);

				vo.putExtension("MessageProperty", property);
				list.add(vo);
			}
		}
		catch (SQLException e)
		{
			throw new MxsDAOException(1010, e);
		}
		finally
		{
			try
			{
				if (rs != null)
					rs.close();
				if (ps != null)
					ps.close();
			}
			catch (SQLException ignor)
			{
				_logger.debug(
						new StringBuffer().append("findObjects Close Error=").append(ignor.getMessage()).toString());
			}
		}
		return list;
	}

	/**
	 * insertObject
	 * 
	 * @param obj
	 * @return Result
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		// Rejects objects without a MessageProperty extension before a transaction is opened.
		Object ext = obj.getExtension("MessageProperty");
		if(!(ext instanceof MessageProperty))
			throw new MxsDAOException(1005);
		DBAgent tx = new DBAgent();
		try
		{
			Connection conn = tx.open();
			insertObject(obj, conn);
			tx.commit();
		}
		catch (BfPersistenceException e)
		{
			tx.rollback(e);
			// Open or commit failures during insert are wrapped as 1006.
			throw new MxsDAOException(1006, e);
		}
		catch (MxsDAOException e)
		{
			tx.rollback(e);
			throw e;
		}
		finally
		{
			tx.close();
		}
		return true;
	}

	/**
	 * insertObject
	 * 
	 * @param obj
	 * @return Result
	 */
	public boolean insertObject(MxsObject obj, Connection conn) throws MxsDAOException {
		Object ext = obj.getExtension("MessageProperty");
		if(!(ext instanceof MessageProperty))
			throw new MxsDAOException(1005);
		PreparedStatement ps = null;
		try
		{
			ps = conn.prepareStatement(_INSERT_PMODE_PROPERTIES_STATEMENT);

			MessageProperty msg = (MessageProperty) obj.getExtension("MessageProperty");
			// The extension's obid is overwritten with the object's, so the caller's
			// MessageProperty carries the stored id after the insert.
			msg.setObid(obj.getObid());
			
			ps.setString(1, obj.getObid());
			ps.setString(2, obj.getCreatedBy());
			ps.setString(3, msg.getParentObid());
			ps.setString(4, msg.getPropName());
			ps.setString(5, msg.getType());
			ps.setString(6, msg.getDescription());
			// Written as 1 or 0, matching the ==1 test used when reading back.
			ps.setInt(7, msg.getRequired() ? 1 : 0);
			ps.executeUpdate();
			ps.close();
		}
		catch (SQLException e)
		{
			throw new MxsDAOException(1010, e);
		}
		finally
		{
		}

		return true;
	}

	/**
	 * updateObject
	 * 
	 * @param obj
	 * @return Result
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		// Same up-front extension check as insert and delete.
		Object ext = obj.getExtension("MessageProperty");
		if(!(ext instanceof MessageProperty))
			throw new MxsDAOException(1005);
		DBAgent tx = new DBAgent();
		try
		{
			Connection conn = tx.open();
			updateObject(obj, conn);
			tx.commit();
		}
		catch (BfPersistenceException e)
		{
			tx.rollback(e);
			// Open or commit failures during update are wrapped as 1008.
			throw new MxsDAOException(1008, e);
		}
		catch (MxsDAOException e)
		{
			tx.rollback(e);
			throw e;
		}
		finally
		{
			tx.close();
		}
		return true;
	}

	/**
	 * updateObject
	 * 
	 * @param obid
	 * @param field
	 * @param value
	 * @return Result
	 */
	public boolean updateObject(String obid, String field, Object value)
			throws MxsDAOException {
		// Single-column update delegated to MxsDAO with this table name; the SQL for it is built
		// by the superclass.
		return super.updateObject(_tableName, obid, field, value);
	}
	
	
	/**
	 * updateObject
	 * 
	 * @param obj
	 * @return Result
	 */
	public boolean updateObject(MxsObject obj, Connection conn) throws MxsDAOException {
		Object ext = obj.getExtension("MessageProperty");
		if(!(ext instanceof MessageProperty))
			throw new MxsDAOException(1005);

		MessageProperty vo = (MessageProperty) obj.getExtension("MessageProperty");
		// As in insert, the extension is given the object's obid before its fields are written.
		vo.setObid(obj.getObid());
		
		PreparedStatement ps = null;
		try
		{
			ps = conn.prepareStatement(_UPDATE_PMODE_PROPERTIES_STATEMENT);

			// Only modified_by comes from the MxsObject; created_by and created_on are left
			// untouched by the update.
			ps.setString(1, obj.getModifiedBy());
			ps.setString(2, vo.getParentObid());
			ps.setString(3, vo.getPropName());
			ps.setString(4, vo.getType());
			ps.setString(5, vo.getDescription());
			ps.setInt(6, vo.getRequired() ? 1 : 0);
			
			ps.setString(7, obj.getObid());

			// The affected row count is ignored, so updating an obid with no row still returns
			// true.
			ps.executeUpdate();
			ps.close();
		}
		catch (SQLException e)
		{
			throw new MxsDAOException(1010, e);
		}
		finally
		{
		}

		return true;
	}

}
