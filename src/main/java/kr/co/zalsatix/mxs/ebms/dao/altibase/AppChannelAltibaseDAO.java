/*
 * Stores, reads, updates and deletes application channel rows in bf_mxs_app_channel through JDBC
 * prepared statements. Each public method that takes no connection opens its own DBAgent, commits
 * on success, and on failure rolls back, rethrows as an MxsDAOException with a numeric code, and
 * always closes the agent in finally. The three-argument executeUpdate instead runs on a
 * connection the caller supplies, so subscriber-count changes can join a wider transaction.
 * deleteObject removes dependent relation and performer rows on the same connection before the
 * channel row, so all three are committed or rolled back together.
 */
package kr.co.zalsatix.mxs.ebms.dao.altibase;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.dao.MxsDAOException;
import kr.co.zalsatix.mxs.ebms.dto.AppChannelVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

public class AppChannelAltibaseDAO extends MxsDAO {

    /**
     * Reused by the statements below and handed to the superclass by the single-field
     * updateObject.
     */
    private final String _tableName = "bf_mxs_app_channel";

	private final String _INSERT_APPCHANNEL_STATEMENT = "INSERT INTO bf_mxs_app_channel (obid, created_by, name, description, num_subscriber) VALUES (?, ?, ?, ?, ?)";
	private final String _FIND_APPCHANNEL_STATEMENT = "SELECT obid, created_by, created_on, modified_by, modified_on,  name, description, num_subscriber FROM " + _tableName;
	private final String _UPDATE_APPCHANNEL_STATEMENT = "UPDATE " + _tableName + " SET modified_by=?, modified_on = SYSTIMESTAMP, name=?, description=?, num_subscriber=?  WHERE obid=?";
	/**
	 * The counter is changed inside the UPDATE itself, so no prior read of the current value is
	 * needed; parameter 1 is the modifier, parameter 2 the channel obid.
	 */
	private final String _UPDATE_APPCHANNEL_NUMSUBSCRIBER_INC_STATEMENT = "UPDATE " + _tableName + " SET modified_by=?, modified_on = SYSTIMESTAMP, num_subscriber=num_subscriber+1  WHERE obid=?";
	private final String _UPDATE_APPCHANNEL_NUMSUBSCRIBER_DEC_STATEMENT = "UPDATE " + _tableName + " SET modified_by=?, modified_on = SYSTIMESTAMP, num_subscriber=num_subscriber-1  WHERE obid=?";
	private final String _DELETE_APPCHANNEL_STATEMENT = "DELETE FROM " + _tableName + " WHERE obid=?";
    /**
     * Decrements every channel that has a relation row for the given subscriber. EXISTS touches
     * each channel once even if several relation rows match; for a subscriber linked to channels A
     * and B, both drop by one and the row count returned is 2.
     */
    private final String _UPDATE__NUMSUBSCRIBER_DEC_BY_SUBOBID_SSTATEMENT = "UPDATE bf_mxs_app_channel ch" 
		+ "\t   SET modified_by = ?,"
		+ "\t       modified_on = SYSTIMESTAMP,"
		+ "\t       num_subscriber = num_subscriber - 1"
		+ "\t WHERE EXISTS (SELECT obid"
		+ "\t                 FROM bf_mxs_app_ch_to_sub_rel rel"
		+ "\t                WHERE ch.obid = rel.channel_obid AND subscriber_obid = ?)";

	/**
	 * Runs the connection overload inside its own transaction and returns its row count. Catching
	 * MxsDAOException too means an unknown sqlNo (code 1016) still rolls back before being
	 * rethrown.
	 */
	public int executeUpdate(int sqlNo, QueryCondition qc) throws MxsDAOException { 
		int ret = -1;
		DBAgent tx = new DBAgent();
		try{
	    	Connection conn=tx.open();
	    	ret=executeUpdate(sqlNo, qc, conn);
	    	tx.commit();
		} catch(BfPersistenceException e){
	    	tx.rollback(e);
	    	throw new MxsDAOException(1007, e);
		} catch(MxsDAOException e) {
			tx.rollback(e);
			throw e;
		}finally{
		   	tx.close();
		}
		return ret;
	}
	
	// sqlNo 1: increment, 2: decrement, 3: decrement every channel related to the subscriber
	// qc value 0 is the modifier, value 1 the target obid
	public int executeUpdate(int sqlNo, QueryCondition qc, Connection conn) throws MxsDAOException {
		// Both values are cast to String, so a QueryCondition holding other types fails with
		// ClassCastException rather than an MxsDAOException.
		if (sqlNo==1) {
			return updateIncNum((String)qc.getValue(0), (String)qc.getValue(1), conn);
		}else if (sqlNo==2) {
			return updateDecNum((String)qc.getValue(0), (String)qc.getValue(1), conn);
		}else if (sqlNo == 3) {
			return updateDecNumBySubObid((String)qc.getValue(0), (String)qc.getValue(1), conn);
		}else{
			throw  new MxsDAOException(1016);
		}		
	}

	/**
	 * Returns the JDBC row count: 1 when the obid exists, 0 when it does not, with no exception
	 * for a missing row. Any exception, including one from prepareStatement, becomes code 1010.
	 */
	private int updateIncNum(String mobifyby, String appChannelObid, Connection conn) throws MxsDAOException {
			int ret = -1;
			try{
		    	PreparedStatement ps=conn.prepareStatement(_UPDATE_APPCHANNEL_NUMSUBSCRIBER_INC_STATEMENT);
		    	ps.setString(1, mobifyby);
		    	ps.setString(2, appChannelObid);
		    	ret = ps.executeUpdate();
		    	ps.close();
			}catch(Exception e){
				throw new MxsDAOException(1010, e);
			}
			return ret;
	}

	private int updateDecNum(String mobifyby, String appChannelObid, Connection conn) throws MxsDAOException {
		int ret = -1;
		try{
	    	PreparedStatement ps=conn.prepareStatement(_UPDATE_APPCHANNEL_NUMSUBSCRIBER_DEC_STATEMENT);
	    	ps.setString(1, mobifyby);
	    	ps.setString(2, appChannelObid);
	    	ret = ps.executeUpdate();
	    	ps.close();
		}catch(Exception e){
			throw new MxsDAOException(1010, e);
		}
		return ret;
	}
	/**
	 * For this case the second QueryCondition value is a subscriber obid, not a channel obid.
	 */
	private int updateDecNumBySubObid(String mobifyby, String subscriberObid, Connection conn) throws MxsDAOException {
		int ret = -1;
		try{
	    	PreparedStatement ps=conn.prepareStatement(_UPDATE__NUMSUBSCRIBER_DEC_BY_SUBOBID_SSTATEMENT);
	    	ps.setString(1, mobifyby);
	    	ps.setString(2, subscriberObid);
	    	ret = ps.executeUpdate();
	    	ps.close();
		}catch(Exception e){
			throw new MxsDAOException(1010, e);
		}
		return ret;
	}
	
	/**
	 * Only five columns are written; created_on, modified_by and modified_on are not set by this
	 * statement. Returns true whenever no exception is thrown.
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException{
    	// The type check runs before a DBAgent is created, so a wrong type never opens a
    	// connection.
    	if (!(obj instanceof AppChannelVO))
    		throw new MxsDAOException(1005);
		DBAgent tx = new DBAgent();
		try{
			Connection conn=tx.open();
		    PreparedStatement ps = null; 
		    ps = conn.prepareStatement(_INSERT_APPCHANNEL_STATEMENT);
		    AppChannelVO channel = (AppChannelVO)obj;
	    	ps.setString(1, channel.getObid());
	    	ps.setString(2, channel.getCreatedBy());
    		ps.setString(3, channel.getName());
    		ps.setString(4, channel.getDescription());
    		ps.setInt(5, channel.getNumSubscriber());
	    	ps.executeUpdate();
	    	tx.commit();
		} catch(BfPersistenceException e){
	    	tx.rollback(e);
	    	throw new MxsDAOException(1006, e);
		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		finally{
		   	tx.close();
		}
	    return true;
	}

	/**
	 * Builds an equality-only WHERE clause from the condition's fields, joined by AND, then binds
	 * the values in the same order. With fields name and created_by the SQL ends "WHERE name = ?
	 * AND created_by = ?". An empty condition adds no WHERE, so the first row of the whole table
	 * is read. Returns null when nothing matches, and only the first row when several do.
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException{
		DBAgent tx = new DBAgent();
		AppChannelVO channel = null;
		try{
	    	Connection conn=tx.open();
	    	PreparedStatement ps = null;
	    	String sql = _FIND_APPCHANNEL_STATEMENT;
	    	
			String WHERE_OR_AND = " WHERE ";
			
			int nCond = qc.getSize();
			if (nCond>0){
				for (int n=0;n<nCond;n++){
					// Field names go into the SQL text as they are while values are bound, so each
					// field must be an actual column name.
					sql=sql+WHERE_OR_AND + qc.getField(n) + " = ?";
					WHERE_OR_AND = " AND ";
				}
			}
	    	ps = conn.prepareStatement(sql);
			if (nCond>0){
				for (int n=0;n<nCond;n++){
					Object value = qc.getValue(n);
					// Only String and Integer values are bound; a value of any other type leaves
					// that placeholder unset.
					if (value instanceof String){
				    	ps.setString(n+1, (String)value);
					} else if (value instanceof Integer){
				    	ps.setInt(n+1, ((Integer)value).intValue());
					}
				}
			}
	    	ResultSet rs = ps.executeQuery();
	    	if (rs.next()) {
		    	channel = new AppChannelVO(rs.getString("obid"));
		    	channel.setCreatedBy(rs.getString("created_by"));
		    	channel.setCreatedOn(rs.getTimestamp("created_on"));
		    	channel.setModifiedBy(rs.getString("modified_by"));
		    	channel.setModifiedOn(rs.getTimestamp("modified_on"));
		    	channel.setName(rs.getString("name"));
		    	channel.setDescription(rs.getString("description"));
			    channel.setNumSubscriber(rs.getInt("num_subscriber"));
	    	}
	    	// Committing after a read ends the transaction before the agent is closed.
	    	tx.commit();
		} catch(BfPersistenceException e){
	    	tx.rollback(e);
	    	throw new MxsDAOException(1007, e);
		} catch ( java.sql.SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);

		}
		finally{
		   	tx.close();
		}
	    return channel;
	}

	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException{
		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();
		try{
	    	Connection conn=tx.open();
	    	PreparedStatement ps = null;
	    	String sql = _FIND_APPCHANNEL_STATEMENT;
	    	
			String WHERE_OR_AND = " WHERE ";
			
			int nCond = qc.getSize();
			if (nCond>0){
				for (int n=0;n<nCond;n++){
					sql=sql+WHERE_OR_AND + qc.getField(n) + " = ?";
					WHERE_OR_AND = " AND ";
				}
			}
	    	ps = conn.prepareStatement(sql);
			if (nCond>0){
				for (int n=0;n<nCond;n++){
					Object value = qc.getValue(n);
					if (value instanceof String){
				    	ps.setString(n+1, (String)value);
					} else if (value instanceof Integer){
				    	ps.setInt(n+1, ((Integer)value).intValue());
					}
				}
			}
	    	ResultSet rs = ps.executeQuery();
	    	while (rs.next()) {
		    	AppChannelVO channel = new AppChannelVO(rs.getString("obid"));
		    	channel.setCreatedBy(rs.getString("created_by"));
		    	channel.setCreatedOn(rs.getTimestamp("created_on"));
		    	channel.setModifiedBy(rs.getString("modified_by"));
		    	channel.setModifiedOn(rs.getTimestamp("modified_on"));
		    	channel.setName(rs.getString("name"));
		    	channel.setDescription(rs.getString("description"));
			    channel.setNumSubscriber(rs.getInt("num_subscriber"));
	    		list.add(channel);
	    	}
	    	tx.commit();
		} catch(BfPersistenceException e){
	    	tx.rollback(e);
	    	throw new MxsDAOException(1007, e);
		} catch ( java.sql.SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		finally{
		   	tx.close();
		}
	    return list;
	}

	/**
	 * Delegates a single-column update to the superclass, scoped to this DAO's table.
	 */
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
		return super.updateObject(this._tableName, obid, field, value);
	}
	
	/**
	 * Overwrites name, description and num_subscriber from the value object and stamps modified_on
	 * with database time; created_by and created_on are untouched. The row count is ignored, so
	 * true is returned even when no row has that obid.
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException{
    	if (!(obj instanceof AppChannelVO))
    		throw new MxsDAOException(1005);
    	AppChannelVO channel = (AppChannelVO)obj;
		DBAgent tx = new DBAgent();
		try{
	    	Connection conn=tx.open();
		    PreparedStatement ps = null; 
		    ps = conn.prepareStatement(_UPDATE_APPCHANNEL_STATEMENT);
	    	ps.setString(1, channel.getModifiedBy());
    		ps.setString(2, channel.getName());
    		ps.setString(3, channel.getDescription());
    		ps.setInt(4, channel.getNumSubscriber());
	    	ps.setString(5, channel.getObid());
	    	ps.executeUpdate();
	    	tx.commit();
		} catch(BfPersistenceException e){
	    	tx.rollback(e);
	    	throw new MxsDAOException(1008, e);
		} catch(SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		finally{
		   	tx.close();
		}
	    return true;
	}

	public boolean deleteObject(MxsObject obj) throws MxsDAOException{
    	if (!(obj instanceof AppChannelVO))
    		throw new MxsDAOException(1005);
    	AppChannelVO channel = (AppChannelVO)obj;
		DBAgent tx = new DBAgent();
		try{
			PreparedStatement ps = null;
	    	Connection conn=tx.open();
			// One condition keyed by channel_obid serves both child-table deletes.
			QueryCondition qc = new QueryCondition();
			
			qc.add("channel_obid", channel.getObid());
			
			AppChToSubRelAltibaseDAO relDAO = new AppChToSubRelAltibaseDAO();
			
			// Child rows are deleted before the channel row, all on the same connection, so a
			// failure in any step rolls back every deletion.
			relDAO.deleteObjects(relDAO.getTableName(), qc, conn);

			AppPerformerAltibaseDAO perfDAO = new AppPerformerAltibaseDAO();
		    perfDAO.deleteObjects(perfDAO.getTableName(), qc, conn);
		    
			ps=conn.prepareStatement(_DELETE_APPCHANNEL_STATEMENT);
			ps.setString(1, channel.getObid());
			ps.executeUpdate();
	    	tx.commit();
		} catch(BfPersistenceException e){
	    	tx.rollback(e);
	    	throw new MxsDAOException(1009, e);
		} catch(SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		finally{
		   	tx.close();
		}
	    return true;
	}
}
