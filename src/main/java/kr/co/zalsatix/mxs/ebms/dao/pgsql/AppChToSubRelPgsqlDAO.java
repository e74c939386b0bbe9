/*
 * Stores and reads rows linking an application channel to a subscriber in one PostgreSQL table
 * through JDBC. Each public method opens its own DBAgent connection, runs prepared statements, and
 * commits, or rolls back and rethrows as an MxsDAOException with a numeric code. Query methods
 * build their WHERE clause from a QueryCondition, appending one "field = ?" per entry and binding
 * values by position. Insert and delete also call AppChannelPgsqlDAO on the same connection, so
 * the relation change and the channel update commit together.
 */
package kr.co.zalsatix.mxs.ebms.dao.pgsql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.dao.MxsDAOException;
import kr.co.zalsatix.mxs.ebms.dto.AppChToSubRelVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

//app_channel_to_subs_rel_table

public class AppChToSubRelPgsqlDAO extends MxsDAO {
	/**
	 * Returned by getTableName and passed to the base class for single-field updates.
	 */
	private final String _tableName="bf_mxs_app_ch_to_sub_rel";
	
	/**
	 * Placeholders are bound in order: obid, creator, channel id, subscriber id; created_on and
	 * the modified columns are not given values here.
	 */
	private final String _INSERT_APPCHTOSUBREL_STATEMENT=
		"INSERT INTO bf_mxs_app_ch_to_sub_rel "+
			"(obid, created_by, channel_obid, subscriber_obid) "+
			"VALUES "+
			"(?, ?, ?, ?)";
			
	/**
	 * Has no WHERE clause, so each caller appends its own " WHERE ... AND ..." conditions; the
	 * seven columns are read back by these exact names.
	 */
	private final String _FIND_APPCHTOSUBREL_STATEMENT=
		"SELECT obid, created_by, created_on, modified_by, modified_on, "+
			      " channel_obid, subscriber_obid "+
			 " FROM bf_mxs_app_ch_to_sub_rel";

	/**
	 * Already ends in a WHERE clause, so extra conditions must begin with AND. In this join,
	 * condition fields need a table alias such as relation.channel_obid, because obid exists in
	 * all three tables. The column aliases, including chnnelname, must match the names
	 * executeQuery reads.
	 */
	private final String _FIND_BY_CHANNELID_SUBSCRIBERID_STATEMENT=
		"SELECT relation.obid AS obid, channel.obid AS channelobid,"+
			  "\t\t  subscriber.obid AS subscriberobid, channel.NAME AS chnnelname,"+
			  "\t\t  subscriber.NAME AS subscribername, channel.description AS channeldesc,"+
			  "\t\t  channel.num_subscriber AS channelnsubs,"+
		      "\t\t  subscriber.description AS subscriberdesc "+
		  "  FROM bf_mxs_app_channel channel, "+
		       "       bf_mxs_app_subscriber subscriber, "+
		       "      bf_mxs_app_ch_to_sub_rel relation "+
		"WHERE channel.obid = relation.channel_obid "+
		"   AND subscriber.obid = relation.subscriber_obid ";


	/**
	 * modified_on comes from the database clock; created_by and created_on are left unchanged.
	 */
	private final String _UPDATE_APPCHTOSUBREL_STATEMENT=
		"UPDATE bf_mxs_app_ch_to_sub_rel SET modified_by=?, modified_on = CURRENT_TIMESTAMP, channel_obid=?, subscriber_obid=? "+
			" WHERE obid=?";

	private final String _DELETE_BY_OBID_APPCHTOSUBREL_STATEMENT=
		"DELETE FROM bf_mxs_app_ch_to_sub_rel WHERE obid=?";

	private final String _DELETE_APPCHTOSUBREL_STATEMENT=
		"DELETE FROM bf_mxs_app_ch_to_sub_rel";



	public String getTableName() {
		return _tableName;
	}


	/**
	 * Returns true both when a row is inserted and when an existing channel/subscriber pair causes
	 * the insert to be skipped. A non-AppChToSubRelVO argument throws code 1005 before any
	 * connection opens.
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		if(!(obj instanceof AppChToSubRelVO))
			throw new MxsDAOException(1005);
		
		DBAgent tx=new DBAgent();
		try {
			Connection conn=tx.open();
			PreparedStatement ps=null;
			AppChToSubRelVO subscriber=(AppChToSubRelVO)obj;
			boolean isExit=false;

			//중복 Row 가 존재하는 지 조회
			String sql=_FIND_APPCHTOSUBREL_STATEMENT;
			// Checks for a duplicate by pair, not by obid: if channel A and subscriber B are
			// already linked, neither the insert nor the channel update runs, but the method still
			// commits and returns true.
			sql=new StringBuffer().append(sql).append(" where channel_obid = ? and subscriber_obid = ?").toString();
			ps=conn.prepareStatement(sql);
			// getQueueObid supplies the channel id throughout this class.
			ps.setString(1, subscriber.getQueueObid());
			ps.setString(2, subscriber.getSubscriberObid());
			ResultSet rs=ps.executeQuery();
			if(rs.next()) {
				isExit=true;
			}
			rs.close();
			ps.close();
			
			if(!isExit) {
				ps=conn.prepareStatement(_INSERT_APPCHTOSUBREL_STATEMENT);
				ps.setString(1, subscriber.getObid());
				ps.setString(2, subscriber.getCreatedBy());
				ps.setString(3, subscriber.getQueueObid());
				ps.setString(4, subscriber.getSubscriberObid());
				ps.executeUpdate();
				ps.close();
				
				//channel update.				
				AppChannelPgsqlDAO chDAO=new AppChannelPgsqlDAO();
				// The channel update runs on this connection, so it joins the insert's
				// transaction; the relation's creator is passed as the modifier.
				QueryCondition qc=new QueryCondition();
				
				qc.add("modifyBy", subscriber.getCreatedBy());
				qc.add("obid", subscriber.getQueueObid());
				chDAO.executeUpdate(1, qc, conn);
				
			}
			// Commits only after both statements succeed. A failure in either one reaches a catch
			// that rolls both back.
			tx.commit();
		} catch(BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1006, e);
		}catch(SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} catch(MxsDAOException e) {
			tx.rollback(e);
			throw e;
		} finally {
			tx.close();
		}
		return true;
	}


	/**
	 * Maps only the first matching row and returns null when nothing matches. With an empty
	 * condition, no WHERE is added and the first row the database returns is used.
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		DBAgent tx=new DBAgent();
		AppChToSubRelVO subscriber=null;
		try {
			Connection conn=tx.open();
			PreparedStatement ps=null;

			String sql=_FIND_APPCHTOSUBREL_STATEMENT;
			String WHERE_OR_AND=" WHERE ";
			int nCond=qc.getSize();
			if(nCond>0) {
				for(int n=0;n<nCond;n++) {
					// Example: fields channel_obid and subscriber_obid give " WHERE channel_obid =
					// ? AND subscriber_obid = ?". Field names go into the SQL text as given; only
					// the values are bound.
					sql=new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND=" AND ";
				}
			}
			ps=conn.prepareStatement(sql);
			
			if(nCond>0) {
				for(int n=0;n<nCond;n++) {
					Object value=qc.getValue(n);
					// Only String and Integer values are bound. A value of any other type leaves
					// its placeholder without a value.
					if(value instanceof String)	ps.setString(n+1, (String)value);
					else if(value instanceof Integer) ps.setInt(n+1, ((Integer)value).intValue());
				}
			}
			ResultSet rs=ps.executeQuery();

			if(rs.next()) {
				subscriber=new AppChToSubRelVO(rs.getString("obid"));
				subscriber.setCreatedBy(rs.getString("created_by"));
				subscriber.setCreatedOn(rs.getTimestamp("created_on"));
				subscriber.setModifiedBy(rs.getString("modified_by"));
				subscriber.setModifiedOn(rs.getTimestamp("modified_on"));
				
				subscriber.setQueueObid(rs.getString("channel_obid"));
				subscriber.setSubscriberObid(rs.getString("subscriber_obid"));
			}


			tx.commit();
		} catch(BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		}catch(SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}
		return subscriber;
	}
	
	/**
	 * sqlNo 1 selects the channel/subscriber join; any other number queries the relation table
	 * alone. Join rows carry names, descriptions and the channel subscriber count but no audit
	 * fields. Plain rows carry the audit fields but no names.
	 */
	public ArrayList executeQuery(int sqlNo, QueryCondition qc) throws MxsDAOException {
		ArrayList list=new ArrayList();
		DBAgent tx=new DBAgent();
		try {
			Connection conn=tx.open();
			PreparedStatement ps=null;

			String sql=_FIND_APPCHTOSUBREL_STATEMENT;
			String WHERE_OR_AND=" WHERE ";
			
			// query 1: join with channel and subscriber, which already has a WHERE clause
			if(sqlNo==1) {
				sql=_FIND_BY_CHANNELID_SUBSCRIBERID_STATEMENT;
				// Switches to AND because the join statement already has its WHERE.
				WHERE_OR_AND=" AND ";
			}

			int nCond=qc.getSize();
			if(nCond>0) {
				for(int n=0;n<nCond;n++) {
					sql=new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND=" AND ";
				}
			}
			ps=conn.prepareStatement(sql);
			
			
			if(nCond>0) {
				for(int n=0;n<nCond;n++) {
					Object value=qc.getValue(n);
					if(value instanceof String)	ps.setString(n+1, (String)value);
					else if(value instanceof Integer) ps.setInt(n+1, ((Integer)value).intValue());
				}
			}
			ResultSet rs=ps.executeQuery();

			AppChToSubRelVO subscriber=null;
			// Builds a new VO for each row, so an empty result returns an empty list, never null.
			while(rs.next()) {
				subscriber=new AppChToSubRelVO(rs.getString("obid"));
				
				if(sqlNo==1) {
					subscriber.setQueueObid(rs.getString("channelobid"));
					subscriber.setSubscriberObid(rs.getString("subscriberobid"));
					subscriber.setQueueName(rs.getString("chnnelname"));
					subscriber.setSubscriberName(rs.getString("subscribername"));
					subscriber.setQueueDescription(rs.getString("channeldesc"));
					subscriber.setQueueNumSubscriber(rs.getInt("channelnsubs"));
					subscriber.setSubscriberDescription(rs.getString("subscriberdesc"));
				}else {
					subscriber.setCreatedBy(rs.getString("created_by"));
					subscriber.setCreatedOn(rs.getTimestamp("created_on"));
					subscriber.setModifiedBy(rs.getString("modified_by"));
					subscriber.setModifiedOn(rs.getTimestamp("modified_on"));
					
					subscriber.setQueueObid(rs.getString("channel_obid"));
					subscriber.setSubscriberObid(rs.getString("subscriber_obid"));
				}

				list.add(subscriber);
				
			}


			tx.commit();
		} catch(BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		}catch(SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}
		return list;
	}



	/**
	 * Same clause building as findObject, but maps every matching row into the list instead of
	 * only the first.
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		ArrayList list=new ArrayList();
		DBAgent tx=new DBAgent();
		try {
			Connection conn=tx.open();
			PreparedStatement ps=null;

			String sql=_FIND_APPCHTOSUBREL_STATEMENT;
			String WHERE_OR_AND=" WHERE ";
			int nCond=qc.getSize();
			if(nCond>0) {
				for(int n=0;n<nCond;n++) {
					sql=new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND=" AND ";
				}
			}
			ps=conn.prepareStatement(sql);
			
			if(nCond>0) {
				for(int n=0;n<nCond;n++) {
					Object value=qc.getValue(n);
					if(value instanceof String)	ps.setString(n+1, (String)value);
					else if(value instanceof Integer) ps.setInt(n+1, ((Integer)value).intValue());
				}
			}
			ResultSet rs=ps.executeQuery();

			AppChToSubRelVO subscriber=null;
			while(rs.next()) {
				subscriber=new AppChToSubRelVO(rs.getString("obid"));
				
				subscriber.setCreatedBy(rs.getString("created_by"));
				subscriber.setCreatedOn(rs.getTimestamp("created_on"));
				subscriber.setModifiedBy(rs.getString("modified_by"));
				subscriber.setModifiedOn(rs.getTimestamp("modified_on"));
				
				subscriber.setQueueObid(rs.getString("channel_obid"));
				subscriber.setSubscriberObid(rs.getString("subscriber_obid"));

				list.add(subscriber);
				
			}


			tx.commit();
		} catch(BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		}catch(SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}
		return list;
	}



	/**
	 * Delegates to the base class with this DAO's table name; how the field and value are applied
	 * is decided there.
	 */
	public boolean updateObject(String obid, String field, Object value)
	throws MxsDAOException {
		return super.updateObject(_tableName, obid, field, value);
	}
	

	/**
	 * Returns true even when no row has the given obid, because the update count is not checked.
	 * Unlike insert and delete, it does not update the channel.
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		if(!(obj instanceof AppChToSubRelVO))
			throw new MxsDAOException(1005);

		AppChToSubRelVO subscriber=(AppChToSubRelVO)obj;
		DBAgent tx=new DBAgent();
		try {
			Connection conn=tx.open();
			PreparedStatement ps=null;
			
			// Binding order must match the statement: modifier, channel id, subscriber id, then
			// the obid in the WHERE clause.
			ps=conn.prepareStatement(_UPDATE_APPCHTOSUBREL_STATEMENT);
			
			ps.setString(1, subscriber.getModifiedBy());
			ps.setString(2, subscriber.getQueueObid());
			ps.setString(3, subscriber.getSubscriberObid());
			ps.setString(4, subscriber.getObid());
			
			ps.executeUpdate();
			tx.commit();
		} catch(BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1008, e);
		}catch(SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}
		return true;
	}
	
	
	/**
	 * The delete uses only the obid. The channel update instead uses the VO's queue obid and
	 * creator, which are not read from the deleted row, so the caller must fill them in.
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		if(!(obj instanceof AppChToSubRelVO))
			throw new MxsDAOException(1005);

		AppChToSubRelVO vo=(AppChToSubRelVO)obj;
		DBAgent tx=new DBAgent();
		try {
			Connection conn=tx.open();
			PreparedStatement ps=null;
			
			ps=conn.prepareStatement(_DELETE_BY_OBID_APPCHTOSUBREL_STATEMENT);
			ps.setString(1, vo.getObid());
			// deleted is 0 when the obid matches nothing, for example when the same relation is
			// deleted a second time; the channel then stays unchanged.
			int deleted=ps.executeUpdate();
			ps.close();
			
			//channel update.				
			AppChannelPgsqlDAO chDAO=new AppChannelPgsqlDAO();
			QueryCondition qc=new QueryCondition();
			
			qc.add("modifyBy", vo.getCreatedBy());
			qc.add("obid", vo.getQueueObid());
			// This runs on the delete's connection, so the row removal and the channel update
			// commit or roll back together. The modifier passed is the relation's creator. It runs
			// only when the delete removed a row.
			if(deleted > 0)
				chDAO.executeUpdate(2, qc, conn);
			
			
			// Commits the delete and any channel update together; if the channel DAO throws, the
			// MxsDAOException catch below rolls back both.
			tx.commit();
		} catch(BfPersistenceException e) {
			tx.rollback(e);
			throw new  MxsDAOException(1009, e);
		}catch(SQLException e) {
			tx.rollback(e);
			throw new  MxsDAOException(1010, e);
		} catch(MxsDAOException e) {
			tx.rollback(e);
			throw e;
		} finally {
			tx.close();
		}
		return true;
	}


}
