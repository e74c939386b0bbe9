/*
 * Stores and reads the rows in bf_mxs_action_to_dc_rel, each of which links an action obid to a
 * delivery channel obid. The public methods that take no Connection each open their own DBAgent,
 * run prepared SQL, commit, and on failure roll back and rethrow as an MxsDAOException with a
 * numeric code; the overloads that take a Connection run inside the caller's transaction and leave
 * commit, rollback and close to the caller. findObject and findObjects build their WHERE clause
 * the same way from the QueryCondition's fields and values.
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
import kr.co.zalsatix.mxs.ebms.dto.ActionToDcRelVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

public class ActionToDcRelIfxDAO extends MxsDAO {

	/**
	 * Every statement below and the inherited single-column update use this table name.
	 */
	private final String _tableName = "bf_mxs_action_to_dc_rel";
	
	@Override
	public String getTableName() {
		return _tableName;
	}

	@Override
	public int executeUpdate(int sqlNo, QueryCondition qc)
			throws MxsDAOException {
		int ret = -1;
		// Runs the Connection overload in its own transaction; an MxsDAOException from it, such as
		// 1016 for an unknown sqlNo, is rolled back and rethrown unchanged, while persistence
		// failures become code 1007.
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			ret = executeUpdate(sqlNo, qc, conn);
			tx.commit();
		}catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		}catch (MxsDAOException e) {
			tx.rollback(e);
			throw e;
		} finally {
			tx.close();
		}
	   return ret;
	}	
	
	@Override
	public int executeUpdate(int sqlNo, QueryCondition qc, Connection conn) throws MxsDAOException {

		// sqlNo 1 is the only operation handled; the first condition value is cast to String and
		// used as the CPA obid.
		if(sqlNo == 1) {
			return deleteByCpaObid((String)qc.getValue(0), conn);
		}
		
	    throw new MxsDAOException(1016);
	}
	
	private final String _INSERT_ACTIONTODCREL_STATEMENT
						= "INSERT INTO " +_tableName +" " +
						  "(obid, created_by, delivery_channel_obid, action_obid) " +
						  "VALUES (?, ?, ?, ?)";
	
	private final String _FIND_ACTIONTODCREL_STATEMENT
						= "SELECT obid, created_by, created_on, modified_by, modified_on, "
			              + "delivery_channel_obid, action_obid " 
						  + "FROM " +_tableName ;
	
	private final String _UPDATE_ACTIONTODCREL_STATEMENT
						= "UPDATE " +_tableName +" " +
						  "SET modified_by=?, modified_on = CURRENT YEAR TO FRACTION(5), "
			              + "delivery_channel_obid=?, " +
			              "    action_obid=? " +
			              "WHERE obid=?";

	private final String _DELETE_ACTIONTODCREL_STATEMENT
						= "DELETE FROM "  + _tableName + " " 
						  + "WHERE obid=?";			
							
	/**
	 * Removes every relation row whose delivery channel belongs to the given CPA; the subquery
	 * names the outer table in full because the DELETE gives it no alias.
	 */
	private final String _DELETE_ACTIONTODCREL_BY_DELIVERYCHANNEL_OBID_STATEMENT
			= "\tDELETE FROM "  + _tableName +
            "    WHERE EXISTS ( " +
            "            SELECT obid " + 
            "              FROM bf_mxs_delivery_channel channel " +
            "             WHERE bf_mxs_action_to_dc_rel.delivery_channel_obid = channel.obid " +
            "               AND cpa_obid = ?)";
	
	/**
	 * Uses the caller's connection without committing and returns the number of rows deleted; any
	 * exception, SQL or otherwise, is wrapped with code 1010.
	 */
	private int deleteByCpaObid(String cpaObid, Connection conn) throws MxsDAOException {
		
		int ret = -1;
		
		try {
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_DELETE_ACTIONTODCREL_BY_DELIVERYCHANNEL_OBID_STATEMENT);
			
			ps.setString(1, cpaObid);

			ret = ps.executeUpdate();
			
			ps.close();
		} catch (Exception e) {
			throw new MxsDAOException(1010, e);
		}
		
		return ret;		
	}
		
	@Override
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		// The type check runs before a DBAgent is created, so a wrong object type fails with 1005
		// without opening a connection.
		if(!(obj instanceof ActionToDcRelVO)) {
			throw new MxsDAOException(1005);
		}
		
		DBAgent tx = new DBAgent();
		
		try {
			Connection conn = tx.open();

			// A failure in the overload arrives here already wrapped as MxsDAOException 1010 and
			// is caught by the generic handler, so it is rolled back and wrapped a second time
			// with 1010.
			insertObject(obj, conn);
			
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1006, e);
		} catch(Exception e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}
						
		return true;
	}

	/**
	 * This overload does no type check; a wrong object fails at the cast and surfaces as code
	 * 1010. Only the four listed columns are written.
	 */
	public boolean insertObject(MxsObject obj, Connection conn) throws MxsDAOException {
		try {			
			PreparedStatement ps = conn.prepareStatement(_INSERT_ACTIONTODCREL_STATEMENT);

			ActionToDcRelVO actionToDcRel = (ActionToDcRelVO)obj;

			ps.setString(1, actionToDcRel.getObid());
			ps.setString(2, actionToDcRel.getCreatedBy());
			ps.setString(3, actionToDcRel.getDeliveryChannelObid());
			ps.setString(4, actionToDcRel.getActionObid());

			ps.executeUpdate();
			ps.close();
		} catch (Exception e) {
			throw new MxsDAOException(1010, e);
		}
		return true;		
	}

	
	@Override
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
			DBAgent tx = new DBAgent();
			
			ActionToDcRelVO actionToDcRel = null;
			
			try{
				Connection conn = tx.open();
				
				PreparedStatement ps = null;
				String sql = _FIND_ACTIONTODCREL_STATEMENT;
				// With fields action_obid and delivery_channel_obid the query becomes "... FROM
				// bf_mxs_action_to_dc_rel WHERE action_obid = ? AND delivery_channel_obid = ?";
				// with no conditions it reads the whole table. Field names are appended as raw
				// SQL, so they must be column names.
				String WHERE_OR_AND = " WHERE ";
				int nCond = qc.getSize();
				if(nCond > 0){
					for(int n=0; n<nCond; n++){
						sql = new StringBuffer().append(sql).append(WHERE_OR_AND)
											.append(qc.getField(n))
											.append(" = ?").toString();
						WHERE_OR_AND = " AND ";
					}
				}
                    	                            
				ps = conn.prepareStatement(sql);
				if(nCond > 0){
					for(int n=0; n<nCond; n++){
						// Only String and Integer values are bound; a value of any other type
						// leaves its placeholder without a value.
						Object value = qc.getValue(n);
						
						if(value instanceof String)
							ps.setString(n+1, (String)value);
						else if(value instanceof Integer)
							ps.setInt(n+1, ((Integer)value).intValue());						
					}
				}            

				ResultSet rs = ps.executeQuery();
	                                    
				// Only the first row is mapped, and since the query has no ORDER BY, which row
				// that is among several matches is not fixed; no match returns null.
				if(rs.next()){
					actionToDcRel = new ActionToDcRelVO(rs.getString("obid"));
					actionToDcRel.setCreatedBy(rs.getString("created_by"));
					actionToDcRel.setCreatedOn(rs.getTimestamp("created_on"));
					actionToDcRel.setModifiedBy(rs.getString("modified_by"));
					actionToDcRel.setModifiedOn(rs.getTimestamp("modified_on"));
					actionToDcRel.setDeliveryChannelObid(rs.getString("delivery_channel_obid"));
					actionToDcRel.setActionObid(rs.getString("action_obid"));
				}
				// Committing after a read ends the DBAgent transaction before the finally block
				// closes it.
				tx.commit();
			} catch (BfPersistenceException e) {
				tx.rollback(e);
				throw new MxsDAOException(1007, e);
			} catch(SQLException e) {
				tx.rollback(e);
				throw new MxsDAOException(1010, e);
			} finally {
				tx.close();
			}				
			return actionToDcRel;
	}	

	@Override
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {		
			// The list is created before the query, so a result with no rows returns an empty list
			// rather than null.
			ArrayList list = new ArrayList();
			DBAgent tx = new DBAgent();
			
			try{
				Connection conn = tx.open();
				
				PreparedStatement ps = null;
				String sql = _FIND_ACTIONTODCREL_STATEMENT;
				String WHERE_OR_AND = " WHERE ";
				int nCond = qc.getSize();
				if(nCond > 0){
					for(int n=0; n<nCond; n++){
						sql = new StringBuffer().append(sql).append(WHERE_OR_AND)
											.append(qc.getField(n))
											.append(" = ?").toString();
						WHERE_OR_AND = " AND ";
					}
				}
                    	                            
				ps = conn.prepareStatement(sql);
				if(nCond > 0){
					for(int n=0; n<nCond; n++){
						Object value = qc.getValue(n);
						
						if(value instanceof String)
							ps.setString(n+1, (String)value);
						else if(value instanceof Integer)
							ps.setInt(n+1, ((Integer)value).intValue());						
					}
				}            

				ResultSet rs = ps.executeQuery();
	                                    
				// Each row is mapped with the same columns as findObject and appended in the order
				// the database returns them.
				while(rs.next()){
					ActionToDcRelVO actionToDcRel = new ActionToDcRelVO(rs.getString("obid"));
					actionToDcRel.setCreatedBy(rs.getString("created_by"));
					actionToDcRel.setCreatedOn(rs.getTimestamp("created_on"));
					actionToDcRel.setModifiedBy(rs.getString("modified_by"));
					actionToDcRel.setModifiedOn(rs.getTimestamp("modified_on"));
					actionToDcRel.setDeliveryChannelObid(rs.getString("delivery_channel_obid"));
					actionToDcRel.setActionObid(rs.getString("action_obid"));
		
					list.add(actionToDcRel);
				}
				tx.commit();
			} catch (BfPersistenceException e) {
				tx.rollback(e);
				throw new MxsDAOException(1007, e);
			} catch(SQLException e) {
				tx.rollback(e);
				throw new MxsDAOException(1010, e);
			} finally {
				tx.close();
			}				
			return list;
	}

	@Override
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
		
		// Passes this DAO's table name to the base class for a single-column update by obid.
		return super.updateObject(_tableName, obid, field, value);
	}

	@Override
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		if(!(obj instanceof ActionToDcRelVO)) {
			throw new MxsDAOException(1005);
		}
		
		// The UPDATE is keyed on obid, and its affected-row count is discarded, so the method
		// returns true even when no row matched.
		ActionToDcRelVO actionToDcRel = (ActionToDcRelVO)obj;
		DBAgent tx = new DBAgent();
		
		try {
			Connection conn = tx.open();
			
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_UPDATE_ACTIONTODCREL_STATEMENT);
			
			ps.setString(1, actionToDcRel.getModifiedBy());
			ps.setString(2, actionToDcRel.getDeliveryChannelObid());
			ps.setString(3, actionToDcRel.getActionObid());
			ps.setString(4, actionToDcRel.getObid());
			
			ps.executeUpdate();
			
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			// Persistence failures here map to 1008, while SQL errors share code 1010 with the
			// other methods.
			throw new MxsDAOException(1008, e);
		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}				
	
		return true;
	}

	@Override
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		if(!(obj instanceof ActionToDcRelVO)) {
			throw new MxsDAOException(1005);
		}
		
		ActionToDcRelVO actionToDcRel = (ActionToDcRelVO)obj;
		DBAgent tx = new DBAgent();
		
		try {
			Connection conn = tx.open();
			
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_DELETE_ACTIONTODCREL_STATEMENT);
			// Deletes by the object's obid alone; the row count is ignored, so a missing row still
			// yields true.
			ps.setString(1, actionToDcRel.getObid());
			
			ps.executeUpdate();
			
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			// Delete-specific persistence failures are reported with code 1009.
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
