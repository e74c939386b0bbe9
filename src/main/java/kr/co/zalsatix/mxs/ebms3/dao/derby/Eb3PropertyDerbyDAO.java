/*
 * Stores property rows (parent type, parent obid, name, type and value) in one database table for
 * objects that carry a "Property" extension. Each public method with no connection argument opens
 * its own DBAgent transaction, hands the work to the overload of the same name that takes a
 * Connection, then commits, or rolls back on failure, and closes the agent in every case. The
 * Connection overloads prepare one statement, bind values from the MxsObject and its Property, and
 * turn any SQLException into an MxsDAOException. The two find methods add equality conditions from
 * a QueryCondition to the base SELECT and rebuild an MxsObject with a Property extension from each
 * row.
 */
package kr.co.zalsatix.mxs.ebms3.dao.derby;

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

public class Eb3PropertyDerbyDAO extends MxsDAO {
	
	private static final Logger   _logger    = Logger.getLogger( Eb3PropertyDerbyDAO.class );
	/**
	 * Must stay declared before the statement strings, because static fields are set in textual
	 * order and the builders below would otherwise append null.
	 */
	private static String         _tableName = "bf_mxs_eb30_property";

	/**
	 * Binds seven values in column order; created_on, modified_by and modified_on are not set by
	 * this insert.
	 */
	public static String _INSERT_PROPERTY_STATEMENT = new StringBuffer()
	.append("INSERT INTO ").append( _tableName )
	.append(" (obid, created_by, parent_type, parent_obid, name, type, value) ")
	.append(" VALUES (?, ?, ?, ?, ?, ?, ?)")
	.toString();

	/**
	 * Carries no WHERE clause; both find methods append their own conditions to it.
	 */
	public static String _FIND_PROPERTY_STATEMENT = new StringBuffer()
	.append("SELECT obid, created_by, created_on, modified_by, modified_on, ")
	.append(" parent_type, parent_obid, name, type, value ")
	.append(" FROM ").append( _tableName )
	.toString();

	/**
	 * The database clock sets modified_on, and the obid in the WHERE clause is the seventh and
	 * last parameter.
	 */
	public static String _UPDATE_PROPERTY_STATEMENT = new StringBuffer()
	.append("UPDATE ").append( _tableName )
	.append(" SET modified_by=?, modified_on = CURRENT_TIMESTAMP,")
	.append("  parent_type=?, parent_obid=?, name=?, type=?, value=? ")
	.append(" WHERE obid=?")
	.toString();

	public static String _DELETE_PROPERTY_STATEMENT = new StringBuffer()
	.append("DELETE FROM ").append( _tableName )
	.append(" WHERE obid=?")
	.toString();


	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		// The type check runs before a DBAgent is created, so an object without a Property
		// extension never opens a connection.
		if( !(obj.getExtension("Property") instanceof Property) ) {
			throw new MxsDAOException(1005);
		}

		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open(); 
			deleteObject(obj,conn);
			tx.commit();
		}
		catch(BfPersistenceException e){
			tx.rollback(e);
			throw new MxsDAOException(1009, e);
		}
		catch(MxsDAOException e){
			tx.rollback(e); throw e;
		}
		finally{
			tx.close();
		}

		// Returns true whenever no exception was thrown.
		return true;
	}

	/**
	 * Returns null when no row matches the conditions.
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		DBAgent   tx = new DBAgent(); 
		MxsObject vo = null;

		try {
			Connection conn = tx.open(); 
			vo = findObject(qc,conn);
			tx.commit();
		}
		catch(BfPersistenceException e){
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		}
		catch(MxsDAOException e){
			tx.rollback(e); throw e;
		}
		finally{
			tx.close();
		}

		return vo;
	}

	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		DBAgent  tx   = new DBAgent(); 
		// The empty list is replaced by the inner call's result, which is itself empty when
		// nothing matches.
		ArrayList list= new ArrayList();
		try {
			Connection conn = tx.open(); 
			list = findObjects(qc,conn);
			tx.commit();
		}
		catch(BfPersistenceException e){
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		}
		catch(MxsDAOException e){
			tx.rollback(e); throw e;
		}
		finally{
			tx.close();
		}

		return list;
	}

	public boolean insertObject(MxsObject obj) throws MxsDAOException  {
		if( !(obj.getExtension("Property") instanceof Property) ) {
			throw new MxsDAOException(1005);
		}

		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open(); 
			insertObject(obj,conn);
			tx.commit();
		}
		catch(BfPersistenceException e){
			tx.rollback(e);
			throw new MxsDAOException(1006, e);
		}
		catch(MxsDAOException e){
			tx.rollback(e); throw e;
		}
		finally{
			tx.close();
		}

		return true;
	}

	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		if( !(obj.getExtension("Property") instanceof Property) ) {
			throw new MxsDAOException(1005);
		}

		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open(); 
			updateObject(obj,conn);
			tx.commit();
		}
		catch(BfPersistenceException e){
			tx.rollback(e);
			throw new MxsDAOException(1008, e);
		}
		catch(MxsDAOException e){
			tx.rollback(e); throw e;
		}
		finally{
			tx.close();
		}

		return true;
	}

	/**
	 * Changes a single column of one row through the base class, passing this DAO's table name.
	 */
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
		return super.updateObject( _tableName, obid, field, value );
	}


	/**
	 * The caller owns the connection: nothing here commits or closes it, so the insert joins
	 * whatever transaction the caller has open.
	 */
	public boolean insertObject(MxsObject obj, Connection conn) throws MxsDAOException {
		if( !(obj.getExtension("Property") instanceof Property) ) {
			throw new MxsDAOException(1005);
		}

		PreparedStatement ps = null;
		try {			
			ps = conn.prepareStatement(_INSERT_PROPERTY_STATEMENT);

			// Parameter positions 1 to 7 follow the column list of the insert statement.
			Property vo = (Property)obj.getExtension("Property");
			ps.setString(1, obj.getObid() );
			ps.setString(2, obj.getCreatedBy() );
			ps.setInt   (3, vo.getParentType() );
			ps.setString(4, vo.getParentObid() );
			ps.setString(5, vo.getPropertyName() );
			ps.setString(6, vo.getType() );
			ps.setString(7, vo.getContent() );
			ps.executeUpdate();
		}
		catch(SQLException e) {
			throw new MxsDAOException(1010, e);
		}
		finally {
			try { if( ps != null ) ps.close(); } catch(SQLException ignor){_logger.debug("insertObject Close Error=" + ignor.getMessage());}
		}

		return true;
	}

	public boolean updateObject(MxsObject obj, Connection conn) throws MxsDAOException {
		if( !(obj.getExtension("Property") instanceof Property) ) {
			throw new MxsDAOException(1005);
		}

		// The Property is read before the try block, so the cast happens after the type check
		// above.
		Property          vo = (Property)obj.getExtension("Property");
		PreparedStatement ps = null;
		try {
			ps = conn.prepareStatement(_UPDATE_PROPERTY_STATEMENT);

			ps.setString(1, obj.getModifiedBy() );
			ps.setInt   (2, vo.getParentType() );
			ps.setString(3, vo.getParentObid() );
			ps.setString(4, vo.getPropertyName() );
			ps.setString(5, vo.getType() );
			ps.setString(6, vo.getContent() );
			
			// The row count returned by executeUpdate is not checked, so an obid that matches no
			// row still yields true.
			ps.setString(7, obj.getObid() );
			ps.executeUpdate();
		}
		catch(SQLException e) {
			throw new MxsDAOException(1010, e);
		}
		finally {
			try { if( ps != null ) ps.close(); } catch(SQLException ignor){_logger.debug("updateObject Close Error=" + ignor.getMessage());}
		}

		return true;
	}

	public boolean deleteObject(MxsObject obj, Connection conn) throws MxsDAOException  {
		if( !(obj.getExtension("Property") instanceof Property) ) {
			throw new MxsDAOException(1005);
		}
		
		PreparedStatement ps = null;
		try{
			ps = conn.prepareStatement( _DELETE_PROPERTY_STATEMENT );
			// Only the obid is bound; the rest of the Property plays no part in the delete.
			ps.setString(1, obj.getObid() );
			ps.executeUpdate();			
		} catch(SQLException e){
			throw new MxsDAOException(1010, e);
		} finally {
			try { if( ps != null ) ps.close(); } catch(SQLException ignor){_logger.debug("deleteObject Close Error=" + ignor.getMessage());}
		}

		return true;
	}

	public MxsObject findObject(QueryCondition qc, Connection conn) throws MxsDAOException {
		MxsObject     vo = null;
		
		ResultSet         rs = null;
		PreparedStatement ps = null;

		try {
			// With conditions on name and type, the text becomes the base SELECT followed by "
			// WHERE name = ? AND type = ?", and the first condition gets WHERE while every later
			// one gets AND.
			String sql = _FIND_PROPERTY_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			
			if(nCond > 0) {
				for(int n=0; n<nCond; n++) {
					// Field names go into the SQL text as given, while their values are bound as
					// parameters below.
					sql += WHERE_OR_AND + qc.getField(n) + " = ?";
					WHERE_OR_AND = " AND ";
				}
			}

			ps = conn.prepareStatement(sql);
			if( nCond > 0 ) {
				for( int n = 0; n < nCond; n++ ) {
					// Only String and Integer values are bound; a value of any other type leaves
					// its placeholder without a value.
					Object value = qc.getValue(n);
					if(value instanceof String) {
						ps.setString(n+1, (String)value);
					} else if(value instanceof Integer) {
						ps.setInt(n+1, (Integer)value);
					}
				}
			}

			rs = ps.executeQuery();
			// Only the first row is read; the SELECT has no ORDER BY, so when several rows match,
			// the database decides which one comes first.
			if(rs.next()) {
				vo = new MxsObject( rs.getString("obid") );
				vo.setCreatedBy( rs.getString("created_by") );
				vo.setCreatedOn( rs.getTimestamp("created_on") );
				vo.setModifiedBy( rs.getString("modified_by") );
				vo.setModifiedOn( rs.getTimestamp("modified_on") );

				Property prop = new Property();
				// The Property gets the same obid as its wrapping MxsObject.
				prop.setObid( vo.getObid() );
				prop.setParentType( rs.getInt("parent_type") );
				prop.setParentObid( rs.getString("parent_obid") );
				prop.setPropertyName( rs.getString("name") );
				prop.setType( rs.getString("type") );
				prop.setContent( rs.getString("value") );
				
				vo.putExtension("Property", prop);
			}

		}
		catch(SQLException e) {
			throw new MxsDAOException(1010, e);
		}
		finally {
			try { 
				// The result set is closed before the statement that produced it.
				if( rs != null ) rs.close(); 
				if( ps != null ) ps.close();
			} catch(SQLException ignor){_logger.debug("findObject Close Error=" + ignor.getMessage());}
		}

		return vo;
	}

	public ArrayList findObjects(QueryCondition qc, Connection conn) throws MxsDAOException {
		ArrayList list = new ArrayList();
		
		ResultSet         rs = null;
		PreparedStatement ps = null;

		try {
			String sql = _FIND_PROPERTY_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			
			if(nCond > 0) {
				for(int n=0; n<nCond; n++) {
					sql += WHERE_OR_AND + qc.getField(n) + " = ?";
					WHERE_OR_AND = " AND ";
				}
			}

			// The statement is built and bound exactly as in findObject; only the row handling
			// below differs.
			ps = conn.prepareStatement(sql);
			if( nCond > 0 ) {
				for( int n = 0; n < nCond; n++ ) {
					Object value = qc.getValue(n);
					if(value instanceof String) {
						ps.setString(n+1, (String)value);
					} else if(value instanceof Integer) {
						ps.setInt(n+1, (Integer)value);
					}
				}
			}

			rs = ps.executeQuery();
			// Each row becomes its own MxsObject with a Property extension, added in the order the
			// database returns them.
			while(rs.next()) {
				MxsObject vo = new MxsObject( rs.getString("obid") );
				vo.setCreatedBy( rs.getString("created_by") );
				vo.setCreatedOn( rs.getTimestamp("created_on") );
				vo.setModifiedBy( rs.getString("modified_by") );
				vo.setModifiedOn( rs.getTimestamp("modified_on") );

				Property prop = new Property();
				prop.setObid( vo.getObid() );
				prop.setParentType( rs.getInt("parent_type") );
				prop.setParentObid( rs.getString("parent_obid") );
				prop.setPropertyName( rs.getString("name") );
				prop.setType( rs.getString("type") );
				prop.setContent( rs.getString("value") );
				
				vo.putExtension("Property", prop);

				list.add(vo);
			}
		}
		catch(SQLException e) {
			throw new MxsDAOException(1010, e);
		}
		finally {
			try { 
				if( rs != null ) rs.close(); 
				if( ps != null ) ps.close();
			} catch(SQLException ignor){_logger.debug("findObjects Close Error=" + ignor.getMessage());}
		}

		return list;
	}

}
