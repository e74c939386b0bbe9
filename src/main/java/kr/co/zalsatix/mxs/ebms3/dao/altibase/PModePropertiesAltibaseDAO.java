/*
 * Reads and writes rows of bf_mxs_p_mode_properties, mapping each row to an MxsObject whose
 * "MessageProperty" extension holds the property columns. Each operation comes in two forms: one
 * opens a DBAgent transaction, calls the Connection-taking form, commits, rolls back on failure
 * and closes in every case; the other works on a caller's connection and never commits, so several
 * calls can share one transaction. Searches append one "field = ?" test per query condition,
 * joined by AND. Failures surface as MxsDAOException carrying a numeric code and, where present,
 * the cause.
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
import kr.co.zalsatix.mxs.ebms3.model.pmode.MessageProperty;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

import org.apache.log4j.Logger;

public  class PModePropertiesAltibaseDAO extends MxsDAO
{
	/**
	 * The class is resolved by name through classForName on first use and stored in classCache,
	 * which then supplies the logger's class.
	 */
	private static final Logger _logger = Logger.getLogger(
		(PModePropertiesAltibaseDAO.classCache == null ?
			(PModePropertiesAltibaseDAO.classCache = PModePropertiesAltibaseDAO.classForName("kr.co.zalsatix.mxs.ebms3.dao.altibase.PModePropertiesAltibaseDAO")) :
			 PModePropertiesAltibaseDAO.classCache));

	/**
	 * Shared by all four statements and by the single-field updateObject, so the table is named in
	 * one place.
	 */
	private static String _tableName = "bf_mxs_p_mode_properties";

	/**
	 * Placeholders 1 to 7 follow the column list from obid to required, and insertObject binds
	 * them in that order; created_on and the modified columns are not written here.
	 */
	public static String _INSERT_PMODE_PROPERTIES_STATEMENT = 
		  new StringBuffer()
			.append("INSERT INTO ").append( _tableName )
			.append(" (")
			.append("obid, ")               /*1*/
			.append("created_by, ")         /*2*/
			.append(" parent_obid, ")       /*3*/
			.append("name, ")                 /*4*/
			.append("type, ")                 /*5*/
			.append("description, ")                 /*6*/
			.append("required")                 /*7*/
			.append(")")
			.append(" VALUES (")
			.append("?, ")                /*1*/
			.append("?, ")                /*2*/
			.append("       ?, ")                /*3*/
			.append("       ?, ") 			 /*4*/
			.append("       ?, ") 			 /*5*/
			.append("       ?, ") 			 /*6*/
			.append("       ?") 			 /*7*/
			.append(")")
			.toString();

	/**
	 * Base query with no WHERE clause; findObject and findObjects append one test per query
	 * condition.
	 */
	public static String _FIND_PMODE_PROPERTIES_STATEMENT =
		  new StringBuffer()
			.append("SELECT * FROM ").append( _tableName )
			.toString();

	/**
	 * modified_on comes from the database clock via SYSTIMESTAMP, so only six values plus the obid
	 * in the seventh placeholder are bound.
	 */
	public static String _UPDATE_PMODE_PROPERTIES_STATEMENT =
		  new StringBuffer().append("UPDATE ").append( _tableName )
			.append("   SET modified_by=?, modified_on = SYSTIMESTAMP,")
			.append(" parent_obid=?, name=?, type=?, description=?, required=?")
			.append(" WHERE obid=?")
			.toString();

	public static String _DELETE_PMODE_PROPERTIES_STATEMENT =
			new StringBuffer()
			.append("DELETE FROM ").append( _tableName )
			.append(" WHERE obid=?")
			.toString();

	/**
	 * The type check runs before a transaction opens, so a bad object fails with code 1005 without
	 * taking a connection.
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException{
		if ( !(obj.getExtension("MessageProperty") instanceof MessageProperty) ) {
			throw new MxsDAOException(1005);
		}


		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			this.deleteObject(obj, conn);
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			// Persistence failures are wrapped as 1009, while MxsDAOException from the inner call
			// is rethrown unchanged after the rollback.
			throw new MxsDAOException(1009, e) ;
		} catch (MxsDAOException e) {
			tx.rollback(e);
			throw e;
		} finally {
			tx.close();
		}

		return true;
	}

	/**
	 * Runs on the caller's connection and never commits, leaving the transaction to the caller.
	 */
	public boolean deleteObject(MxsObject obj, Connection conn) throws MxsDAOException {
		if ( !(obj.getExtension("MessageProperty") instanceof MessageProperty) ) {
				throw new MxsDAOException(1005);
		}

		try {
			PreparedStatement ps = null;

			ps = conn.prepareStatement(this._DELETE_PMODE_PROPERTIES_STATEMENT);
			ps.setString(1,obj.getObid());
			// The affected-row count is ignored, so true is returned even when no row has this
			// obid.
			ps.executeUpdate();

		} catch (SQLException e) {
			throw new MxsDAOException(1010, e) ;
		}

		return true;
	}

	/**
	 * Returns null when no row matches; codes from the inner call pass through unchanged.
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException{
		DBAgent tx = new DBAgent();
		MxsObject vo = null;
		try {
			Connection conn = tx.open();

			vo  = this.findObject(qc, conn);
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e) ;
		} catch (MxsDAOException e) {
			tx.rollback(e);
			throw e;
		} finally {
			tx.close();
		}

		return vo;

	}

	/**
	 * With conditions parent_obid="P1" and name="N", the SQL becomes "SELECT * FROM
	 * bf_mxs_p_mode_properties WHERE parent_obid = ? AND name = ?", and only the first row
	 * returned is mapped.
	 */
	public MxsObject findObject(QueryCondition qc,Connection conn) throws MxsDAOException {
		MxsObject vo = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			String sql = this._FIND_PMODE_PROPERTIES_STATEMENT;
			// Starts as WHERE and switches to AND after the first condition, so conditions chain
			// correctly.
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();

			if ( nCond > 0 ) {
				for (int n = 0; n < nCond; n++) {
					// Field names become part of the SQL text, while values go through
					// placeholders bound below in the same order.
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}

			}

			ps = conn.prepareStatement(sql);

			if ( nCond > 0 ) {
				for (int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);

					// Only String and Integer values are bound; a value of any other type leaves
					// its placeholder unset.
					if ( value instanceof String )
						ps.setString(n+1, (String)value);
					else if ( value instanceof Integer )
						ps.setInt(n+1, (Integer)value);
				}
			}

			rs = ps.executeQuery();

			// No ORDER BY is given, so which row comes first when several match depends on the
			// database.
			if(rs.next()) {
				vo = new MxsObject(rs.getString("obid"));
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

				// Only 1 maps to true; 0, any other number and SQL NULL, which getInt reads as 0,
				// all give false.
				property.setRequired(rs.getInt("required")==1 ? true : false);


				// The same key is checked by the write methods, so a found object can be passed
				// straight back to update or delete.
				vo.putExtension("MessageProperty", property);
			}
		} catch (SQLException e) {
			throw new MxsDAOException(1010, e) ;
		} finally {
			// Close failures are only logged at debug, so they neither replace the result nor hide
			// an SQLException already thrown.
			try {
				if (rs != null) {
					rs.close();
				}
				if (ps != null) {
					ps.close();
				}
			}
			catch (SQLException ignor) {
				this._logger.debug( new StringBuffer()
									.append( "findObjects Close Error=" )
									.append( ignor.getMessage() )
									.toString() );
			}
		}

		return vo;
	}

	/**
	 * Returns an empty list, not null, when nothing matches.
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		ArrayList list = new ArrayList();
		try {
			Connection conn = tx.open();
			list = this.findObjects(qc, conn);
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e) ;
		} catch (MxsDAOException e) {
			tx.rollback(e);
			throw e;
		} finally {
			tx.close();
		}

		return list;
	}

	public ArrayList findObjects(QueryCondition qc,Connection conn) throws MxsDAOException {
		ArrayList list = new ArrayList();
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			String sql = this._FIND_PMODE_PROPERTIES_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();

			if ( nCond > 0 ) {
				for (int n = 0; n < nCond; n++) {
					// Builds the same WHERE clause as findObject, so both methods filter the same
					// way for a given condition set.
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}

			}

			ps =  conn.prepareStatement(sql);

			if ( nCond > 0 ) {
				for (int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);

					if ( value instanceof String )
						ps.setString(n+1, (String)value);
					else if ( value instanceof Integer )
						ps.setInt(n+1, (Integer)value);
				}

			}
			rs = ps.executeQuery();

			MxsObject vo;
			// Each row gets a fresh MxsObject and MessageProperty, added in the order the result
			// set returns them.
			while(rs.next()) {
				vo = new MxsObject(rs.getString("obid"));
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
				property.setRequired(rs.getInt("required")==1 ? true : false);

				vo.putExtension("MessageProperty", property);
				
				list.add(vo);
			}
		} catch (SQLException e) {
			throw new MxsDAOException(1010, e) ;
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
				if (ps != null) {
					ps.close();
				}
			}
			catch (SQLException ignor) {
				this._logger.debug( new StringBuffer()
										.append( "findObjects Close Error=" )
										.append( ignor.getMessage() )
										.toString() );
			}
		}

		return list;
	}
	
	/**
	 * Persistence failures here are wrapped as 1006, which separates insert failures from find,
	 * update and delete.
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException{
			if ( !(obj.getExtension("MessageProperty") instanceof MessageProperty) ) {
				throw new MxsDAOException(1005);
			}

			DBAgent tx = new DBAgent();
			try {
				Connection conn =  tx.open();
				this.insertObject(obj, conn);
				tx.commit();
			} catch (BfPersistenceException e) {
				tx.rollback(e);
				throw new MxsDAOException(1006, e) ;
			} catch (MxsDAOException e) {
				tx.rollback(e);
				throw e;
			} finally {
				tx.close();
			}

			return true;
	}

		public boolean insertObject(MxsObject obj, Connection conn) throws MxsDAOException
		{
			if ( !(obj.getExtension( "MessageProperty" ) instanceof MessageProperty) ) {
				throw new MxsDAOException(1005);
			}

			try {
				PreparedStatement ps = null;

				ps = conn.prepareStatement( this._INSERT_PMODE_PROPERTIES_STATEMENT );

				MessageProperty msg = (MessageProperty)obj.getExtension("MessageProperty");
				// The container's obid is copied into the property so both carry the same key
				// before the row is written.
				msg.setObid( obj.getObid() );

				ps.setString(1, obj.getObid() );                /*1*/
				ps.setString(2, obj.getCreatedBy() );           /*2*/
				
				ps.setString(3, msg.getParentObid());
				ps.setString(4, msg.getPropName());
				ps.setString(5, msg.getType());
				ps.setString(6, msg.getDescription());
				// required is stored as 1 or 0, matching the read side, which treats only 1 as
				// true.
				ps.setInt(7, msg.getRequired() ? 1:0);
				
				ps.executeUpdate();
				// The statement is closed only after a successful update; an SQLException skips
				// this line.
				ps.close();

			} catch (SQLException e) {
				throw new MxsDAOException(1010, e) ;
			}

			return true;
		}

		/**
		 * Persistence failures are wrapped as 1008; the inner form repeats the type check.
		 */
		public boolean updateObject(MxsObject obj) throws MxsDAOException{
			if ( !(obj.getExtension("MessageProperty") instanceof MessageProperty) ) {
				throw new MxsDAOException(1005);
			}

			DBAgent tx = new DBAgent();
			try {
				Connection conn = tx.open();
				this.updateObject(obj, conn);
				tx.commit();
			} catch (BfPersistenceException e) {
				tx.rollback(e);
				throw new MxsDAOException(1008, e) ;
			} catch (MxsDAOException e) {
				tx.rollback(e);
				throw e;
			} finally {
				tx.close();
			}

			return true;
		}

		/**
		 * Updates one column of one row through MxsDAO, passing this class's table name.
		 */
		public boolean updateObject(String obid,String field,Object value) throws MxsDAOException {
			return super.updateObject(_tableName, obid, field, value);
		}

		public boolean updateObject(MxsObject obj, Connection conn) throws MxsDAOException {
			if ( !(obj.getExtension("MessageProperty") instanceof MessageProperty) ) {
				throw new MxsDAOException(1005);
			}

			MessageProperty vo = (MessageProperty)obj.getExtension("MessageProperty");
			// Realigns the property's obid with the container before binding, as insertObject
			// does.
			vo.setObid( obj.getObid() );

			try {
				PreparedStatement ps = null;

				ps = conn.prepareStatement( this._UPDATE_PMODE_PROPERTIES_STATEMENT );
				// modified_by is taken from the container object, while the remaining values come
				// from the property.
				ps.setString(1, obj.getModifiedBy() );           /*1*/
				ps.setString(2, vo.getParentObid() );
				ps.setString(3, vo.getPropName());
				ps.setString(4, vo.getType());
				ps.setString(5, vo.getDescription());
				ps.setInt(6, vo.getRequired() ? 1:0);
				
				// obid is bound last because the WHERE placeholder is the seventh in the
				// statement.
				ps.setString(7, obj.getObid() );                /*7*/	    

				ps.executeUpdate();
				ps.close();

			} catch (SQLException e) {
				throw new MxsDAOException(1010, e) ;
			}

			return true;
		}

	// Cached class literal used to create the logger
	static Class classCache;

	/**
	 * Turns ClassNotFoundException into NoClassDefFoundError, an unchecked error, so the lookup
	 * can run inside the static logger initializer.
	 */
	static Class classForName (String className) {
		try {
			return Class.forName (className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError (e.getMessage());
		}
	}

}
