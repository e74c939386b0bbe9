/*
 * Maps rows of the bf_mxs_action_to_dc_rel table, which pairs a delivery channel obid with an
 * action obid, to and from ActionToDcRelVO objects. Public methods without a Connection parameter
 * open their own DBAgent, run one statement, commit, and on failure roll back and rethrow as
 * MxsDAOException, closing the agent in finally. The overloads that take a Connection run on the
 * caller's connection and leave commit and rollback to the caller. Lookups build their WHERE
 * clause from a QueryCondition. Deleting by CPA is reached through executeUpdate with statement
 * number 1.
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
import kr.co.zalsatix.mxs.ebms.dto.ActionToDcRelVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

public class ActionToDcRelMysqlDAO extends MxsDAO {
	/**
	 * Used by every statement below and passed to the inherited single-field update.
	 */
	private final String _tableName = "bf_mxs_action_to_dc_rel";

	/**
	 * Only four columns are written; created_on and the modified columns are not set by this
	 * statement.
	 */
	private final String _INSERT_ACTIONTODCREL_STATEMENT =
			"INSERT INTO " + _tableName + " (obid, created_by, delivery_channel_obid, action_obid) " + 
					"VALUES (?, ?, ?, ?)";

	private final String _FIND_ACTIONTODCREL_STATEMENT =
			"SELECT obid, created_by, created_on, modified_by, modified_on, delivery_channel_obid, action_obid" +
					" FROM " + _tableName;

	/**
	 * modified_on comes from the database clock, not from the VO, and the created columns are left
	 * untouched.
	 */
	private final String _UPDATE_ACTIONTODCREL_STATEMENT =
			"UPDATE " + _tableName + 
			" SET modified_by=?, modified_on = CURRENT_TIMESTAMP, delivery_channel_obid=?, " +
			"    action_obid=?" +
			" WHERE obid=?";

	private final String _DELETE_ACTIONTODCREL_STATEMENT =
			"DELETE FROM " + _tableName +
			" WHERE obid=?";
	
	// Deletes all relations whose delivery channel belongs to the given CPA
	private final String _DELETE_ACTIONTODCREL_BY_DELIVERYCHANNEL_OBID_STATEMENT =
			"\tDELETE FROM " + _tableName +
			"    WHERE EXISTS (" +
			"             SELECT obid" +
			"               FROM bf_mxs_delivery_channel channel" +
			"              WHERE " + _tableName + ".delivery_channel_obid = channel.obid" +
			"                AND cpa_obid = ?)";

	public String getTableName() {
		return _tableName;
	}
	
	public int executeUpdate(int sqlNo, QueryCondition qc) 
			throws MxsDAOException {
		int ret = -1;
		// Each call gets its own DBAgent, so the delete is committed on its own and is not part of
		// any wider transaction.
		DBAgent tx = new DBAgent();
		
		try{
			Connection conn = tx.open();
			ret = executeUpdate(sqlNo, qc, conn);
			tx.commit();
		} catch(BfPersistenceException e){
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		} catch(MxsDAOException e){
			tx.rollback(e);
			throw e;
		}finally{
			tx.close();
		}
		return ret;
	}

	/**
	 * Only sqlNo 1 is handled, and it reads the CPA obid from the first condition value, which
	 * must be a String for the cast to succeed; any other number throws MxsDAOException.
	 */
	public int executeUpdate(int sqlNo, QueryCondition qc, Connection conn) 
			throws MxsDAOException {
		if(sqlNo == 1){
			return deleteByCpaObid((String)qc.getValue(0), conn);
		}else{
			throw new MxsDAOException(1016);
		}
	}


	/**
	 * Returns the number of rows deleted, which is 0 when the CPA has no channels or none of its
	 * channels has a relation.
	 */
	private int deleteByCpaObid(String cpaObid, Connection conn) throws MxsDAOException{
		int ret = -1;
		try {
			PreparedStatement ps = conn.prepareStatement(_DELETE_ACTIONTODCREL_BY_DELIVERYCHANNEL_OBID_STATEMENT);
			ps.setString(1, cpaObid);		
			ret = ps.executeUpdate();
			ps.close();
		} catch (Exception e) {
			throw new MxsDAOException(1010, e);
		}
		return ret;
	}
	
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		// The type is checked before a connection is opened, so a wrong object never starts a
		// transaction.
		if (!(obj instanceof ActionToDcRelVO)) {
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
		} catch (Exception e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}finally{
			tx.close();
		}
		return true;
	}

	/**
	 * No type check here: a non-VO object fails the cast inside the try and surfaces as
	 * MxsDAOException.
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
	
	/**
	 * Returns the first row the query yields, or null when nothing matches; the query has no ORDER
	 * BY, so with several matches the chosen row depends on the database.
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		ActionToDcRelVO actionToDcRel = null;
		try{
			Connection conn = tx.open();

			PreparedStatement ps = null;
			String sql = _FIND_ACTIONTODCREL_STATEMENT;
			// The first condition gets WHERE and each later one AND, so the conditions
			// ("action_obid", "A1") and ("delivery_channel_obid", "D1") produce "... WHERE
			// action_obid = ? AND delivery_channel_obid = ?".
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if(nCond > 0){
				for(int n=0;n<nCond;n++){
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}
			ps = conn.prepareStatement(sql);
			// JDBC parameters are 1-based, so condition n binds to placeholder n+1, in the same
			// order the clauses were appended.
			if(nCond > 0){
				for(int n=0;n<nCond;n++){
					Object value = qc.getValue(n);
					// String values are bound with setString and Integer values with setInt; a
					// value of any other type gets no binding from this loop.
					if(value instanceof String){
						ps.setString(n+1, (String)value);
					}else if(value instanceof Integer){
						ps.setInt(n+1, ((Integer)value).intValue());
					}
				}
			} 

			ResultSet rs = ps.executeQuery();
			if(rs.next()) {
				actionToDcRel = new ActionToDcRelVO(rs.getString("obid"));
				actionToDcRel.setCreatedBy(rs.getString("created_by"));
				actionToDcRel.setCreatedOn(rs.getTimestamp("created_on"));
				actionToDcRel.setModifiedBy(rs.getString("modified_by"));
				actionToDcRel.setModifiedOn(rs.getTimestamp("modified_on"));
				actionToDcRel.setDeliveryChannelObid(rs.getString("delivery_channel_obid"));
				actionToDcRel.setActionObid(rs.getString("action_obid"));
			}
			// The read is committed so the agent ends its transaction before close in finally.
			tx.commit();
		} catch(BfPersistenceException e){
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		}catch(SQLException e){
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}finally{
			tx.close();
		}
		return actionToDcRel;
	}

	/**
	 * Builds and binds the query exactly as findObject does, but collects every row; an empty
	 * QueryCondition returns the whole table, and no match gives an empty list.
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();
		try{
			Connection conn = tx.open();

			PreparedStatement ps = null;
			String sql = _FIND_ACTIONTODCREL_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if(nCond > 0){
				for(int n=0;n<nCond;n++){
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}
			ps = conn.prepareStatement(sql);
			if(nCond > 0){
				for(int n=0;n<nCond;n++){
					Object value = qc.getValue(n);
					if(value instanceof String){
						ps.setString(n+1, (String)value);
					}else if(value instanceof Integer){
						ps.setInt(n+1, ((Integer)value).intValue());
					}
				}
			} 

			ResultSet rs = ps.executeQuery();
			while(rs.next()) {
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
		} catch(BfPersistenceException e){
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		}catch(SQLException e){
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}finally{
			tx.close();
		}
		return list;
	}

	/**
	 * Delegates to the MxsDAO single-column update, supplying this DAO's table name.
	 */
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
		return super.updateObject(_tableName, obid, field, value);
	}

	/**
	 * Rewrites modified_by, the channel and the action for the row with the VO's obid; true is
	 * returned even when no row has that obid.
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		if(!(obj instanceof ActionToDcRelVO)){
			throw new MxsDAOException(1005);
		}
		ActionToDcRelVO actionToDcRel = (ActionToDcRelVO)obj;

		DBAgent tx = new DBAgent();
		try{
			Connection conn = tx.open();

			PreparedStatement ps = null;
			ps = conn.prepareStatement(_UPDATE_ACTIONTODCREL_STATEMENT);
			ps.setString(1, actionToDcRel.getModifiedBy());
			ps.setString(2, actionToDcRel.getDeliveryChannelObid());
			ps.setString(3, actionToDcRel.getActionObid());
			ps.setString(4, actionToDcRel.getObid());
			ps.executeUpdate();
			tx.commit();
		} catch(BfPersistenceException e){
			tx.rollback(e);
			throw new MxsDAOException(1008, e);
		}catch(SQLException e){
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}finally{
			tx.close();
		}
		return true;		
	}

	/**
	 * Deletes by the VO's obid only; like updateObject it returns true whether or not a row was
	 * removed.
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		if(!(obj instanceof ActionToDcRelVO)){
			throw new MxsDAOException(1005);
		}
		ActionToDcRelVO actionToDcRel = (ActionToDcRelVO)obj;
		DBAgent tx = new DBAgent();
		try{
			Connection conn = tx.open();

			PreparedStatement ps = null;
			ps = conn.prepareStatement(_DELETE_ACTIONTODCREL_STATEMENT);
			ps.setString(1, actionToDcRel.getObid());
			ps.executeUpdate();
			tx.commit();
		} catch(BfPersistenceException e){
			tx.rollback(e);
			throw new MxsDAOException(1009, e);
		}catch(SQLException e){
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}finally{
			tx.close();
		}
		return true;		
	}
}
