/*
 * Stores, finds, updates and deletes endpoint rows in the bf_mxs_endpoint table of an Informix
 * database, mapping each row to an EndpointVO. Public methods without a Connection parameter open
 * their own DBAgent transaction, commit on success, roll back and wrap the error on failure, and
 * always close the agent. The overloads that take a Connection run on the caller's transaction and
 * leave committing and closing to the caller. Query and update requests selected by number are
 * routed through executeQuery and executeUpdate, and their numbering differs: executeQuery uses 0
 * and 1, executeUpdate accepts only 1.
 */
package kr.co.zalsatix.mxs.ebms.dao.ifx;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.dao.MxsDAOException;
import kr.co.zalsatix.mxs.ebms.dto.EndpointVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

/**
 * MxsDAO
 * EndpointIfxDAO For Ifx(Informix) DBMS
 */
public class EndpointIfxDAO extends MxsDAO {
	/**
	  * Constant definition
	  */
	private final String _tableName = "bf_mxs_endpoint";
	
	/**
	 * SQL definition
	 */
	private final String _INSERT_ENDPOINT_STATEMENT = "INSERT INTO " + _tableName
											 + " (obid, created_by, uri, type, transport_obid) VALUES (?, ?, ?, ?, ?)";	
	/**
	 * Base SELECT with no WHERE clause; findObject and findObjects append one "field = ?"
	 * condition per QueryCondition entry.
	 */
	private final String _FIND_ENDPOINT_STATEMENT = "SELECT obid, created_by, created_on, modified_by, modified_on, uri, type, transport_obid"
		 					        	     + " FROM " + _tableName;
	/**
	 * modified_on is set from the database clock at fractional-second precision, so the VO's own
	 * modified time is not written; created_by and created_on are left untouched.
	 */
	private final String _UPDATE_ENDPOINT_STATEMENT = "UPDATE " + _tableName + " SET modified_by=?, modified_on = " 
										+ "CURRENT YEAR TO FRACTION(5), uri=?, type=?, "
										+ "    transport_obid=? "
										+ " WHERE obid=?";
	private final String _DELETE_ENDPOINT_STATEMENT = "DELETE FROM " + _tableName + " WHERE obid=?";
	/**
	 * Removes every endpoint whose transport row carries the given cpa_obid, matched through the
	 * EXISTS subquery rather than by the endpoint's own columns.
	 */
	private final String _DELETE_ENDPOINT_BY_TRANSPORTOBID_STATEMENT =
												"\tDELETE FROM bf_mxs_endpoint    WHERE EXISTS (             SELECT obid               FROM bf_mxs_transport transport              WHERE bf_mxs_endpoint.transport_obid = transport.obid                AND cpa_obid = ?)";
	/**
	 * Follows action, then its delivery-channel relation, then the delivery channel's
	 * transport_obid to the endpoints; each nested subquery is compared with "=", so it must yield
	 * at most one row.
	 */
	private final String _FIND_ENDPOINT_WITH_ACTION_STATEMENT = "SELECT * FROM bf_mxs_endpoint WHERE transport_obid =       (SELECT transport_obid FROM bf_mxs_delivery_channel         WHERE obid = (SELECT delivery_channel_obid                         FROM bf_mxs_action_to_dc_rel                        WHERE action_obid =?))";
		
	/**
	 * Index 0 is the action-based query that executeQuery runs for sqlNo 1.
	 */
	private String[] _sqlSet = { _FIND_ENDPOINT_WITH_ACTION_STATEMENT };
	
	/**
	 * returns table name
	 * @return tableName
	 */
	public String getTableName() {
		return _tableName;
	}
	
	/**
	 * executes update
	 * @param sqlNo
	 * @param qc
	 * @throws MxsDAOException
	 */
	public int executeUpdate(int sqlNo, QueryCondition qc) throws MxsDAOException {
		// Returned only if the chosen statement succeeds; any failure throws instead.
		int ret = -1;
		
		DBAgent tx = new DBAgent();
				
		try {
			Connection conn = tx.open();
			// The inner overload does the work on this connection; the commit below makes it
			// durable.
			ret = executeUpdate(sqlNo, qc, conn);
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		} catch (MxsDAOException e) {
			// Rolled back and rethrown unchanged, so codes such as 1016 or 1010 from the inner
			// call reach the caller as they are.
			tx.rollback(e);
			throw e;
		} finally {
			tx.close();
		}
		return ret;
	}
	/**
	 * executes update
	 * @param sqlNo
	 * @param qc
	 * @param conn
	 * @return number of deleted records
	 * @throws MxsDAOException
	 */
	public int executeUpdate(int sqlNo, QueryCondition qc, Connection conn) throws MxsDAOException {
		// Only sqlNo 1 is supported; the first QueryCondition value must be a String cpa obid.
		if (sqlNo==1) {
			return deleteByCpaObid((String) qc.getValue(0), conn);
		}
		// Any other sqlNo is rejected with code 1016.
		throw new MxsDAOException(1016);
	}
	/**
	 * deletes endpoint objects that is specified by cpaObid
	 * @param cpaObid
	 * @param conn
	 * @return number of deleted records
	 */
	private int deleteByCpaObid(String cpaObid, Connection conn) throws MxsDAOException {
		int ret = -1;
		
		try {
			try {
				// Runs on the caller's connection; every exception here becomes code 1010 and the
				// caller decides whether to roll back.
				PreparedStatement ps = conn.prepareStatement(_DELETE_ENDPOINT_BY_TRANSPORTOBID_STATEMENT);
				ps.setString(1, cpaObid);
				// The returned count is the number of endpoint rows removed, 0 when the cpa has no
				// matching transports.
				ret = ps.executeUpdate();
				ps.close();
			} catch (Exception e) {
				throw new MxsDAOException(1010, e);
			}
		
		} catch (Throwable e) {
			throw e;
		} finally {
			// 여기서 DS, Con을 close()하지 않는다.
		} 

		return ret;
	}	
	/**
	 * inserts an EndpointVO object 
	 * @param obj
	 * @return boolean indicates success
	 * @throws MxsDAOException
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		
		// Checked before any connection is opened, so a wrong type fails with 1005 without
		// touching the database.
		if ( !(obj instanceof EndpointVO) ) throw new MxsDAOException(1005);
		
		DBAgent tx = new DBAgent();
		
		try {
			Connection conn = tx.open();
			insertObject(obj, conn);
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1006, e);
		} catch (Exception e) {
			// An MxsDAOException from the inner call is also caught here and wrapped again with
			// code 1010.
			tx.rollback(e);
			throw new MxsDAOException(1010, e);			
		} finally {
			tx.close();
		}
		return true;
	}
	/**
	 * inserts an EndpointVO object
	 * @param obj
	 * @param conn
	 * @return boolean indicates success
	 * @throws MxsDAOException
	 */
	public boolean insertObject(MxsObject obj, Connection conn) throws MxsDAOException {
		try {
			try {
				PreparedStatement ps = conn.prepareStatement(_INSERT_ENDPOINT_STATEMENT);
				
				// No type check in this overload; a non-EndpointVO fails the cast and ends up as
				// code 1010.
				EndpointVO endpoint = (EndpointVO)obj;
				
				ps.setString(1, endpoint.getObid());
				ps.setString(2, endpoint.getCreatedBy());
				ps.setString(3, endpoint.getUri());
				ps.setInt(4, endpoint.getType());
				ps.setString(5, endpoint.getTransportObid());
				
				// created_on is not in the column list, so this insert does not set it.
				ps.executeUpdate();
				ps.close();
			} catch (Exception e) {
				throw new MxsDAOException(1010, e);
			}
		
		} catch (Throwable e) {
			throw e;
		} finally {
			// 여기서 DS, Con을 close()하지 않는다.
		} 
	 
		return true;				
	}
	
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException
	{
		// Opens its own transaction; only the first matching row is used and null is returned when
		// none match.
		DBAgent tx = new DBAgent();
		
		EndpointVO endpoint = null;
		
		try {
			Connection conn = tx.open();
		
			PreparedStatement ps = null;
						
			String sql = _FIND_ENDPOINT_STATEMENT;
			
			// Switches to " AND " after the first condition, so fields uri and type yield "...
			// FROM bf_mxs_endpoint WHERE uri = ? AND type = ?".
			String WHERE_OR_AND = " WHERE ";			
			int nCond = qc.getSize();
			
			if ( nCond > 0) {
				for (int n=0; n < nCond; n++) {
					// Field names are appended into the SQL text; only the values are bound as
					// parameters.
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
			
			// Parameters are bound in the same order as the fields were appended, so position n+1
			// matches condition n; String values use setString and Integer values use setInt.
			if ( nCond > 0) {
				for (int n=0; n < nCond ; n++) {
					Object value = qc.getValue(n);
				    if ( value instanceof String ) { 					    	
				    	ps.setString(n+1, (String)value );
				    } else if ( value instanceof Integer) {
						ps.setInt(n+1, ((Integer)value).intValue());
				    }
				}
			}				
			
			ResultSet rs = ps.executeQuery();

			// Reads a single row even if the conditions match several.
			if (rs.next()) {
				endpoint = new EndpointVO(rs.getString("obid"));
				endpoint.setCreatedBy(rs.getString("created_by"));
				endpoint.setCreatedOn(rs.getTimestamp("created_on"));
				endpoint.setModifiedBy(rs.getString("modified_by"));
				endpoint.setModifiedOn(rs.getTimestamp("modified_on"));
				endpoint.setUri(rs.getString("uri"));
				endpoint.setType(rs.getInt("type"));
				endpoint.setTransportObid(rs.getString("transport_obid"));
			}

			// Commit ends the read-only transaction before the agent is closed in finally.
			tx.commit();
	
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);			
		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);	
		}  finally {
			tx.close();
		}		
		return (MxsObject)(endpoint);
	}

	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		// Same WHERE-building and binding as findObject, but every matching row is collected; an
		// empty list is returned when nothing matches.
		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();
	
		try {
			Connection conn = tx.open();
		
			PreparedStatement ps = null;
						
			String sql = _FIND_ENDPOINT_STATEMENT;
			
			String WHERE_OR_AND = " WHERE ";			
			int nCond = qc.getSize();
			
			if ( nCond > 0) {
				for (int n=0; n < nCond; n++) {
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
			
			if ( nCond > 0) {
				for (int n=0; n < nCond ; n++) {
					Object value = qc.getValue(n);
				    if ( value instanceof String ) { 					    	
				    	ps.setString(n+1, (String)value );
				    } else if ( value instanceof Integer) {
						ps.setInt(n+1, ((Integer)value).intValue());
				    }
				}
			}			
			
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				EndpointVO endpoint = new EndpointVO(rs.getString("obid"));
				endpoint.setCreatedBy(rs.getString("created_by"));
				endpoint.setCreatedOn(rs.getTimestamp("created_on"));
				endpoint.setModifiedBy(rs.getString("modified_by"));
				endpoint.setModifiedOn(rs.getTimestamp("modified_on"));
				endpoint.setUri(rs.getString("uri"));
				endpoint.setType(rs.getInt("type"));
				endpoint.setTransportObid(rs.getString("transport_obid"));
				
				list.add(endpoint);
			}

			tx.commit();
	
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);			
		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);	
		}  finally {
			tx.close();
		}
				
		return list;	
		}
		/**
		 * executes a query
		 */
		public ArrayList executeQuery(int sqlNo, QueryCondition qc) throws MxsDAOException {
			// sqlNo 0 takes the first value as a transport obid and reuses findObjects with a
			// single transport_obid condition.
			if ( sqlNo == 0) {
				QueryCondition newQc = new QueryCondition();
				newQc.add("transport_obid", (String)qc.getValue(0));
				return findObjects(newQc);
			} else if (sqlNo == 1) {
				// sqlNo 1 takes the first value as an action obid and runs the action-based query
				// in its own transaction.
				ArrayList list = new ArrayList();
				DBAgent tx = new DBAgent();
		
				try {
					Connection conn = tx.open();
		
					PreparedStatement ps = null;
						
					// Uses _sqlSet[0] directly rather than indexing by sqlNo.
					String sql = _sqlSet[0];
					
					String actionObid = (String)qc.getValue(0);
					
					ps = conn.prepareStatement(sql);
					ps.setString(1, actionObid);
				
					ResultSet rs = ps.executeQuery();
					while (rs.next()) {
						EndpointVO endpoint = new EndpointVO(rs.getString("obid"));
						endpoint.setCreatedBy(rs.getString("created_by"));
						endpoint.setCreatedOn(rs.getTimestamp("created_on"));
						endpoint.setModifiedBy(rs.getString("modified_by"));
						endpoint.setModifiedOn(rs.getTimestamp("modified_on"));
						endpoint.setUri(rs.getString("uri"));
						endpoint.setType(rs.getInt("type"));
						endpoint.setTransportObid(rs.getString("transport_obid"));
				
						list.add(endpoint);
					}

					tx.commit();
	
				} catch (BfPersistenceException e) {
					tx.rollback(e);
					throw new MxsDAOException(1007, e);			
				} catch (SQLException e) {
					tx.rollback(e);
					throw new MxsDAOException(1010, e);	
				}  finally {
					tx.close();
				}
					
				return list;
			}
			// Any sqlNo other than 0 or 1 returns null instead of throwing, unlike executeUpdate.
			return null;
		}

	/**
	 * updates fields
	 */
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException { 
		// Delegates to the superclass's generic single-field update, passing this DAO's table
		// name.
		return super.updateObject(_tableName, obid, field, value);
	}

	/**
	 * updates an endpoint Object
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		// Wrong types fail with 1005 before a transaction is opened.
		if ( !(obj instanceof EndpointVO) ) throw new MxsDAOException(1005);

		EndpointVO endpoint = (EndpointVO)obj;
			
		DBAgent tx = new DBAgent();
		
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;

			// Bind order must follow the SET list and then the WHERE key: modified_by, uri, type,
			// transport_obid, obid.
			ps = conn.prepareStatement(_UPDATE_ENDPOINT_STATEMENT);

			ps.setString(1, endpoint.getModifiedBy());
			ps.setString(2, endpoint.getUri());
			ps.setInt(3, endpoint.getType());
			ps.setString(4, endpoint.getTransportObid());
			ps.setString(5, endpoint.getObid());
				
			// The affected-row count is ignored, so true is returned even when no row has this
			// obid.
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
	 * deletes an endpoint object
	 * @param obj
	 * @return boolean indicates success
	 * @throws MxsDAOException
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		// Only the obid of the VO is used; its other fields do not affect which row is deleted.
		if ( !(obj instanceof EndpointVO) ) throw new MxsDAOException(1005);

	
		EndpointVO endpoint = (EndpointVO)obj;
			
		DBAgent tx = new DBAgent();
		
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;

			ps = conn.prepareStatement(_DELETE_ENDPOINT_STATEMENT);

			// As with update, true is returned even if no row matched.
			ps.setString(1, endpoint.getObid());
				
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
