/*
 * Stores and loads payload-part rows of the bf_mxs_p_mode_profile table for MxsObject values that
 * carry a PayloadPart under the extension key "PayloadPart". Each operation has two forms. The
 * form without a Connection opens a DBAgent, calls the matching Connection form, and commits, or
 * rolls back on failure, always closing the agent. The Connection form runs one prepared statement
 * on the caller's connection and never commits. Reads rebuild an MxsObject with its audit fields
 * and attach a newly filled PayloadPart; inserts and updates copy the object's obid into that
 * extension before binding its fields.
 */
package kr.co.zalsatix.mxs.ebms3.dao.altibase;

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

/**
 * Extends MxsDAO, whose updateObject(table, obid, field, value) is reused for single-column
 * updates of this table.
 */
public class PModeProfileAltibaseDAO extends MxsDAO {
	private static final Logger _logger = Logger.getLogger(PModeProfileAltibaseDAO.class);
	
	/**
	 * Declared before the statement strings because static initialisers run top to bottom and
	 * those strings read it.
	 */
	private static String _tableName = "bf_mxs_p_mode_profile";
	/**
	 * Binds eight placeholders in column order: obid, created_by, parent_obid, name, type,
	 * schema_file, max_size, required; created_on and the modified columns are not set by this
	 * statement.
	 */
	public static String _INSERT_PMODE_PROFILE_STATEMENT = new StringBuffer().append("INSERT INTO ").append(_tableName)
																			 .append(" (obid, created_by, ")
																			 .append("  parent_obid, name, type, schema_file, max_size, required)")
																			 .append(" VALUES (?, ?, ")
																			 .append("         ?, ?, ?, ?, ?, ?)") .toString();
	/**
	 * Unfiltered select; findObject and findObjects append one equality test per query condition.
	 */
	public static String _FIND_PMODE_PROFILE_STATEMENT   = new StringBuffer().append("SELECT * FROM ").append(_tableName).toString();
	/**
	 * modified_on takes the database clock through SYSTIMESTAMP rather than a bound value;
	 * placeholder 8 is the obid in the WHERE clause.
	 */
	public static String _UPDATE_PMODE_PROFILE_STATEMENT = new StringBuffer().append("UPDATE ").append(_tableName)
					                                                        .append(" SET modified_by=?, modified_on = SYSTIMESTAMP, parent_obid=?, ")
					                                                        .append("     name=?, type=?, schema_file=?, max_size=?, required=?")
					                                                        .append(" WHERE obid=?") .toString();
	public static String _DELETE_PMODE_PROFILE_STATEMENT = new StringBuffer().append("DELETE FROM ").append(_tableName)
			                           						                .append(" WHERE obid=?") .toString();
	
	/**
	 * Checks for the PayloadPart extension before opening a transaction. A persistence failure is
	 * wrapped with code 1009, while a DAO error from the inner call is rethrown unchanged after
	 * rollback.
	 */
	@Override
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		
		if(!(obj.getExtension("PayloadPart") instanceof PayloadPart)) {
			throw new MxsDAOException(1005);
		}
		
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			deleteObject(obj, conn);
			tx.commit();
		}
		catch(BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1009, e);
		}
		catch(MxsDAOException e) {
			tx.rollback(e);
			throw e;
		}
		finally {
			tx.close();
		}
		return true;
	}
	
	/**
	 * Deletes by obid alone on the caller's connection; the PayloadPart check guards only the
	 * type, and its contents are not read. The update count is ignored, so an obid with no row
	 * still returns true.
	 */
	@Override
	public boolean deleteObject(MxsObject obj, Connection conn) throws MxsDAOException {

		if(!(obj.getExtension("PayloadPart") instanceof PayloadPart))	{
			throw new MxsDAOException(1005);
		}
		
		PreparedStatement ps = null;
		try
		{
			ps = conn.prepareStatement(_DELETE_PMODE_PROFILE_STATEMENT);
			ps.setString(1, obj.getObid());			
			ps.executeUpdate();
		}
		catch(SQLException e) {
			throw new MxsDAOException(1010, e);
		}
		finally {
			try {
				if(ps != null) ps.close();
			}
			catch(SQLException ignor) {
				// A close failure is only logged at debug level, so it cannot replace the method's
				// result or an exception already being thrown.
				_logger.debug(new StringBuffer().append("deleteObject Close Error=").append(ignor.getMessage()).toString());
			}
		}
		return true;
	}

	/**
	 * Uses the same transaction pattern as deleteObject, with code 1007 for persistence failures;
	 * returns null when no row matches.
	 */
	@Override
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {

		DBAgent tx = new DBAgent();
		MxsObject vo = null;
		try {
			Connection conn = tx.open();
			vo = findObject(qc, conn);
			tx.commit();
		}
		catch(BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		}
		catch(MxsDAOException e) {
			tx.rollback(e);
			throw e;
		}
		finally {
			tx.close();
		}
		return vo;
	}

	@Override
	public MxsObject findObject(QueryCondition qc, Connection conn) throws MxsDAOException {

		MxsObject vo = null;
		ResultSet rs = null;
		PreparedStatement ps = null;
		
		try
		{
			String sql = _FIND_PMODE_PROFILE_STATEMENT;

			// WHERE_OR_AND switches to AND after the first condition. For example, conditions on
			// name and type give "SELECT * FROM bf_mxs_p_mode_profile WHERE name = ? AND type =
			// ?".
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if(nCond > 0) {
				for(int n=0; n<nCond; n++) {
					// Only the values are bound later; the field text itself becomes part of the
					// SQL.
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}
			
			ps = conn.prepareStatement(sql);
			// The placeholder index is n+1 because JDBC parameters start at 1. Values that are
			// neither String nor Integer are not bound here.
			if(nCond > 0) {
				for(int n=0; n<nCond; n++) {
					Object value = qc.getValue(n);
					if(value instanceof String) {
						ps.setString(n+1, (String)value);
					}
					else if(value instanceof Integer) {
						ps.setInt(n+1, (Integer)value);
					}
				}
			}
			
			rs = ps.executeQuery();
			
			// Only the first row is mapped, because the break leaves further matches unread. With
			// no conditions, this returns whichever row the database sends first.
			while(rs.next())
			{
				vo = new MxsObject(rs.getString("obid"));
				PayloadPart part = new PayloadPart();
				part.setObid(vo.getObid());
				vo.setCreatedBy(rs.getString("created_by"));
				vo.setCreatedOn(rs.getTimestamp("created_on"));				
				vo.setModifiedBy(rs.getString("modified_by"));
				vo.setModifiedOn(rs.getTimestamp("modified_on"));
				
				part.setParentObid(rs.getString("parent_obid"));
				part.setPropName(rs.getString("name"));
				part.setType(rs.getString("type"));
				part.setSchemaFile(rs.getString("schema_file"));
				// A NULL max_size reads as 0, since getInt returns 0 for SQL NULL.
				part.setMaxSize(rs.getInt("max_size"));
				// required is stored as an integer: 1 maps to true, and any other value, including
				// 0 or NULL, maps to false.
				part.setRequired(rs.getInt("required") == 1);
				
				// The key must match the "PayloadPart" key that insert, update and delete check
				// for, or those calls reject the returned object.
				vo.putExtension("PayloadPart", part);
				break;
			}
		}
		catch(SQLException e) {
			throw new MxsDAOException(1010, e);
		}
		finally {
			try {
				if(rs != null) rs.close();
				if(ps != null) ps.close();
			}
			catch(SQLException ignor) {
				_logger.debug(new StringBuffer().append("findObject Close Error=").append(ignor.getMessage()).toString());
			}
		}
		return vo;
	}

	/**
	 * Returns an empty list when nothing matches; persistence failures map to code 1007, as in
	 * findObject.
	 */
	@Override
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {

		DBAgent tx = new DBAgent();
		ArrayList list = new ArrayList();
		
		try {
			Connection conn = tx.open();
			list = findObjects(qc, conn);
			tx.commit();
		}
		catch(BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		}
		catch(MxsDAOException e) {
			tx.rollback(e);
			throw e;
		}
		finally {
			tx.close();
		}
		return list;
	}
	
	/**
	 * Builds and binds the SQL the same way as findObject, but maps every row into its own
	 * MxsObject, in the order the result set returns them.
	 */
	@Override
	public ArrayList findObjects(QueryCondition qc, Connection conn) throws MxsDAOException {

		ArrayList list = new ArrayList();
		ResultSet rs = null;
		PreparedStatement ps = null;
		
		try
		{
			String sql = _FIND_PMODE_PROFILE_STATEMENT;

			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if(nCond > 0) {
				for(int n=0; n<nCond; n++) {
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}
			
			ps = conn.prepareStatement(sql);
			if(nCond > 0) {
				for(int n=0; n<nCond; n++) {
					Object value = qc.getValue(n);
					if(value instanceof String) {
						ps.setString(n+1, (String)value);
					}
					else if(value instanceof Integer) {
						ps.setInt(n+1, (Integer)value);
					}
				}
			}

			rs = ps.executeQuery();

			while(rs.next())
			{
				MxsObject vo = new MxsObject(rs.getString("obid"));
				PayloadPart part = new PayloadPart();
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
				part.setRequired(rs.getInt("required") == 1);
				
				vo.putExtension("PayloadPart", part);

				list.add(vo);
			}
		}
		catch(SQLException e) {
			throw new MxsDAOException(1010, e);
		}
		finally {		
			try {
				if(rs != null) rs.close();
				if(ps != null) ps.close();
			}
			catch(SQLException ignor) {
				_logger.debug(new StringBuffer().append("findObjects Close Error=").append(ignor.getMessage()).toString());
			}
		}
		return list;
	}

	
	/**
	 * The type is checked before the transaction starts, so a rejected object never opens a
	 * connection; persistence failures map to code 1006.
	 */
	@Override
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		if(!(obj.getExtension("PayloadPart") instanceof PayloadPart))	{
			throw new MxsDAOException(1005);
		}
		DBAgent tx = new DBAgent();
		
		try {
			Connection conn = tx.open();
			insertObject(obj, conn);
			tx.commit();
		}
		catch(BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1006, e);
		}
		catch(MxsDAOException e) {
			tx.rollback(e);
			throw e;
		}
		finally {
			tx.close();
		}
		return true;
	}
	
	@Override
	public boolean insertObject(MxsObject obj, Connection conn) throws MxsDAOException {

		if(!(obj.getExtension("PayloadPart") instanceof PayloadPart))	{
			throw new MxsDAOException(1005);
		}
		
		try
		{
			PreparedStatement ps = null;

			ps = conn.prepareStatement(_INSERT_PMODE_PROFILE_STATEMENT);
			
			// Set Payload					
			PayloadPart payload = (PayloadPart) obj.getExtension("PayloadPart");
			payload.setObid(obj.getObid());		//	obid must be set
			
			// Parameters 1 and 2 come from the MxsObject's audit data and 3 to 8 from the
			// PayloadPart. required is written as 1 or 0, the same encoding findObject reads back.
			ps.setString(1, obj.getObid());		
			ps.setString(2, obj.getCreatedBy());
			
			ps.setString(3, payload.getParentObid());
			ps.setString(4, payload.getPropName());
			ps.setString(5, payload.getType());
			ps.setString(6, payload.getSchemaFile());
			ps.setInt(7, payload.getMaxSize());
			ps.setInt(8, payload.getRequired() ? 1 : 0);
			
			ps.executeUpdate();
			ps.close();
		}
		catch(SQLException e) {
			throw new MxsDAOException(1010, e);
		}
		finally {
		}
		return true;
	}
	
	/**
	 * Uses the same transaction pattern as insertObject, with code 1008 for persistence failures.
	 */
	@Override
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		
		if(!(obj.getExtension("PayloadPart") instanceof PayloadPart))	{
			throw new MxsDAOException(1005);
		}
		
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			updateObject(obj, conn);
			tx.commit();
		}
		catch(BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1008, e);
		}
		catch(MxsDAOException e) {
			tx.rollback(e);
			throw e;
		}
		finally {
			tx.close();
		}
		return true;
	}

	/**
	 * Delegates a single-column update to MxsDAO with this table's name; no PayloadPart check
	 * applies on this path.
	 */
	@Override
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
		return super.updateObject(_tableName, obid, field, value);
	}
	
	@Override
	public boolean updateObject(MxsObject obj, Connection conn) throws MxsDAOException {

		if(!(obj.getExtension("PayloadPart") instanceof PayloadPart))	{
			throw new MxsDAOException(1005);
		}

		// Overwriting the PayloadPart's obid with the MxsObject's makes parameter 8 target the
		// object's row, even if the extension held another obid.
		PayloadPart vo = (PayloadPart)obj.getExtension("PayloadPart");
		vo.setObid(obj.getObid());		//	obid must be set
		
		PreparedStatement ps = null;
		try
		{
			ps = conn.prepareStatement(_UPDATE_PMODE_PROFILE_STATEMENT);
			
			// Only modified_by comes from the MxsObject; created_by and created_on are left
			// untouched by an update.
			ps.setString(1, obj.getModifiedBy());
			
			ps.setString(2, vo.getParentObid());
			ps.setString(3, vo.getPropName());
			ps.setString(4, vo.getType());
			ps.setString(5, vo.getSchemaFile());
			ps.setInt(6, vo.getMaxSize());
			ps.setInt(7, vo.getRequired() ? 1 : 0);
			
			ps.setString(8, vo.getObid());
			// The affected row count is ignored, so an obid with no matching row still returns
			// true.
			ps.executeUpdate();
		}
		catch(SQLException e) {
			throw new MxsDAOException(1010, e);
		}
		finally {
			try {
				if(ps != null) ps.close();
			}
			catch(SQLException ignor) {
				_logger.debug(new StringBuffer().append("updateObject Close Error=").append(ignor.getMessage()).toString());
			}
		}	
		return true;
	}
}
