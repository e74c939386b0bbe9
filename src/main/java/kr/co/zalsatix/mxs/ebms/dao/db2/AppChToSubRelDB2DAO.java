/*
 * Stores and reads the links between channels and subscribers in the bf_mxs_app_ch_to_sub_rel
 * table over JDBC, using a DBAgent that opens the connection, commits or rolls back, and closes
 * it. Inserts and deletes also call AppChannelDB2DAO.executeUpdate on the same connection, so the
 * link row and the channel row change within one commit. Read methods add one "field = ?" clause
 * per QueryCondition entry to a base SELECT and bind the values in that same order. Each method
 * turns BfPersistenceException and SQLException into MxsDAOException codes, and only the write
 * methods roll back first.
 */
package kr.co.zalsatix.mxs.ebms.dao.db2;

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

public class AppChToSubRelDB2DAO extends MxsDAO {

	/**
	 * Returned by getTableName and passed to the inherited single-field updateObject.
	 */
	private final String _tableName = "bf_mxs_app_ch_to_sub_rel";

	private final String _INSERT_APPCHTOSUBREL_STATEMENT = "INSERT INTO bf_mxs_app_ch_to_sub_rel (obid, created_by, channel_obid, subscriber_obid) VALUES (?, ?, ?, ?)";

    /**
     * Has no WHERE clause, so callers append their own conditions starting with " WHERE " or "
     * where ".
     */
    private final String _FIND_APPCHTOSUBREL_STATEMENT =
    		"SELECT obid, created_by, created_on, modified_by, modified_on, "
    		+" channel_obid, subscriber_obid  FROM bf_mxs_app_ch_to_sub_rel";
    
    
    /**
     * Joins the link table to the channel and subscriber tables and already ends in a WHERE
     * clause, so any further conditions must start with AND. The column aliases, including the
     * spelling chnnelname, must match the names read in executeQuery.
     */
    private final String _FIND_BY_CHANNELID_SUBSCRIBERID_STATEMENT =
    		"SELECT relation.obid obid, channel.obid channelobid,"
    		+ "\t\t  subscriber.obid subscriberobid, channel.NAME chnnelname,"
    		+ "\t\t  subscriber.NAME subscribername, channel.description channeldesc,"
    		+ "\t\t  channel.num_subscriber channelnsubs,"
    		+ "\t\t  subscriber.description subscriberdesc   "
    		+ "FROM bf_mxs_app_channel channel,"
    		+ "        bf_mxs_app_subscriber subscriber,"
    		+ "       bf_mxs_app_ch_to_sub_rel relation WHERE channel.obid = relation.channel_obid"
    		+ "    AND subscriber.obid = relation.subscriber_obid ";

	/**
	 * modified_on is set by the database clock rather than taken from the object, so the timestamp
	 * on the passed VO is ignored.
	 */
	private final String _UPDATE_APPCHTOSUBREL_STATEMENT =
	    "UPDATE bf_mxs_app_ch_to_sub_rel SET modified_by=?, modified_on = CURRENT_TIMESTAMP, channel_obid=?, "+
	    "subscriber_obid=?  WHERE obid=?";

	private final String _DELETE_BY_OBID_APPCHTOSUBREL_STATEMENT =
		"DELETE FROM bf_mxs_app_ch_to_sub_rel WHERE obid=?";

	private final String _DELETE_APPCHTOSUBREL_STATEMENT =
		"DELETE FROM bf_mxs_app_ch_to_sub_rel";

	/**
	 * Constructor for AppChToSubRelDB2DAO.
	 */
	public AppChToSubRelDB2DAO() {
		super();
	}

	public String getTableName() {
		return _tableName;
	}

	/**
	 * Adds the link only if no row already pairs the same channel and subscriber, and returns true
	 * in both cases, so a caller cannot tell a new insert from a duplicate. Throws code 1005 for
	 * any object that is not an AppChToSubRelVO.
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		if(!(obj instanceof AppChToSubRelVO))
			throw new MxsDAOException(1005);
		// All statements below share the connection opened by this one agent, and the channel
		// update depends on this to be committed or rolled back along with the insert.
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			
			PreparedStatement ps = null;
			
			//채널아이디와 구독자 아이디가 맞는 놈이 있는지 찾아본다.
			AppChToSubRelVO subscriber = (AppChToSubRelVO)obj;
			boolean isExit = false;
			
	        String sql = _FIND_APPCHTOSUBREL_STATEMENT;
	        // getQueueObid is compared with channel_obid. The object's queue id is the channel id
	        // throughout this class.
	        sql = new StringBuffer().append(sql).append(" where channel_obid = ? and subscriber_obid = ?").toString();
        	ps = conn.prepareStatement(sql);
        	ps.setString(1, ((AppChToSubRelVO)obj).getQueueObid()); 
        	ps.setString(2,((AppChToSubRelVO)obj).getSubscriberObid()); 

	        ResultSet rs = ps.executeQuery();
	        if (rs.next()) {
	        	isExit = true;
	        }
			rs.close();
			ps.close();
			
			// When a match exists, nothing is written, but commit is still called on the open
			// transaction.
			if(isExit == false)
			{
				ps = conn.prepareStatement(_INSERT_APPCHTOSUBREL_STATEMENT);
				ps.setString(1, subscriber.getObid()); 
				ps.setString(2, subscriber.getCreatedBy());
				ps.setString(3, subscriber.getQueueObid());
				ps.setString(4,subscriber.getSubscriberObid());
				
				ps.executeUpdate();
				ps.close();
				
				//channel에 update를 할줘야 numsubcriber 를 제대로 보여준다
				
				AppChannelDB2DAO chDAO = new AppChannelDB2DAO();
				// Keys "modifyBy" and "obid" are what AppChannelDB2DAO reads for its statement 1.
				// The link's creator is passed as the channel's modifier.
				QueryCondition qc = new QueryCondition();
				qc.add("modifyBy", subscriber.getCreatedBy());
				qc.add("obid", subscriber.getQueueObid());
				
				
				// Passing conn keeps the channel update inside this transaction. If it throws
				// MxsDAOException, the catch below rolls back the inserted link as well.
				chDAO.executeUpdate(1, qc, conn);
			}
			
            tx.commit();
			
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1006, e);
        } catch(SQLException se) {
        	tx.rollback(se);
			throw new MxsDAOException(1010, se);
        } catch(MxsDAOException e) {
        	tx.rollback(e);
			throw e;
        } finally {
			tx.close();
		}
		return true;
	}


	/**
	 * Returns only the first matching row, or null when no row matches. An empty condition means
	 * no WHERE clause, so the first row of the whole table comes back.
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		AppChToSubRelVO subscriber = null;
		try {
			Connection conn = tx.open();

	        PreparedStatement ps = null;
	        String sql = _FIND_APPCHTOSUBREL_STATEMENT;
	        String WHERE_OR_AND = " WHERE ";
        	int nCond = qc.getSize();
        	if(nCond > 0) {
        		for(int n=0; n<nCond; ++n) {
	    			// Field names are pasted into the SQL text and only values are bound. Example:
	    			// fields obid and channel_obid give "... WHERE obid = ? AND channel_obid = ?".
	    			sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
        			WHERE_OR_AND = " AND ";
        		}
    		}
        	ps = conn.prepareStatement(sql);
        	if(nCond > 0) {
        		for(int n=0; n<nCond; ++n) {
					Object value = qc.getValue(n);
					// Only String and Integer values are bound. The index n+1 maps the nth
					// condition to the nth placeholder.
					if (value instanceof String)
						ps.setString(n+1, (String)value);
					else if (value instanceof Integer)
						ps.setInt(n+1, ((Integer) value).intValue());
        		}
        	}
	        ResultSet rs = ps.executeQuery();
			if (rs.next()) {
				subscriber = new AppChToSubRelVO(rs.getString("obid"));
				subscriber.setCreatedBy(rs.getString("created_by"));
				subscriber.setCreatedOn(rs.getTimestamp("created_on"));
				subscriber.setModifiedBy(rs.getString("modified_by"));
				subscriber.setModifiedOn(rs.getTimestamp("modified_on"));
				
				subscriber.setQueueObid(rs.getString("channel_obid"));
				subscriber.setSubscriberObid(rs.getString("subscriber_obid"));
				

			}
        } catch (BfPersistenceException e) {
            throw new MxsDAOException(1007, e);
        } catch(SQLException se) {
        	throw new MxsDAOException(1010, se);
        } finally {
			tx.close();
		}

    	return subscriber;
    }

	/**
	 * sqlNo 1 runs the joined query and fills the channel and subscriber names, descriptions and
	 * subscriber count. Any other number runs the plain table query and fills the audit columns.
	 * Returns an empty list when nothing matches.
	 */
	public ArrayList executeQuery(int sqlNo, QueryCondition qc) throws MxsDAOException  {
		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();
		
		try {
			Connection conn = tx.open();

			PreparedStatement ps = null;
			String sql = _FIND_APPCHTOSUBREL_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			// Because the joined query already has a WHERE clause, the first added condition must
			// be joined with AND.
			if (sqlNo ==1)
			{
				sql = _FIND_BY_CHANNELID_SUBSCRIBERID_STATEMENT;
				WHERE_OR_AND = " AND ";
			}
			
			
			int nCond = qc.getSize();
			
			if(nCond > 0) {
				for(int n=0; n<nCond; ++n) {
					// Field names are used as given. Under sqlNo 1 they must be valid in the
					// joined query: the link, channel and subscriber tables all have an obid
					// column, so an unqualified obid is ambiguous there.
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}
			ps = conn.prepareStatement(sql);
			if(nCond > 0) {
				for(int n=0; n<nCond; ++n) {
					Object value = qc.getValue(n);
					if (value instanceof String)
						ps.setString(n+1, (String)value);
					else if (value instanceof Integer)
						ps.setInt(n+1, ((Integer) value).intValue());
				}
			}
			
			
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				AppChToSubRelVO subscriber = new AppChToSubRelVO(rs.getString("obid"));
				// The joined query returns different column aliases from the plain one, so the
				// branch must follow the same sqlNo test that chose the SQL.
				if (sqlNo ==1)
				{
					subscriber.setQueueObid(rs.getString("channelobid"));
					subscriber.setSubscriberObid(rs.getString("subscriberobid"));
					subscriber.setQueueName(rs.getString("chnnelname"));
					subscriber.setSubscriberName(rs.getString("subscribername"));
					subscriber.setQueueDescription(rs.getString("channeldesc"));
					subscriber.setQueueNumSubscriber(rs.getInt("channelnsubs"));
					subscriber.setSubscriberDescription(rs.getString("subscriberdesc"));
				}				
				else
				{
					subscriber.setCreatedBy(rs.getString("created_by"));
					subscriber.setCreatedOn(rs.getTimestamp("created_on"));
					subscriber.setModifiedBy(rs.getString("modified_by"));
					subscriber.setModifiedOn(rs.getTimestamp("modified_on"));
					
					subscriber.setQueueObid(rs.getString("channel_obid"));
					subscriber.setSubscriberObid(rs.getString("subscriber_obid"));

				}
				list.add(subscriber);
			}
		} catch (BfPersistenceException e) {
			throw new MxsDAOException(1007, e);
		} catch(SQLException se) {
			throw new MxsDAOException(1010, se);
		} finally {
			tx.close();
		}
		
		return list;
	}
	
	/**
	 * Same condition building and binding as findObject, but it collects every matching row in
	 * result order into a list. With no conditions it returns the whole table.
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();

			PreparedStatement ps = null;
	        String sql = _FIND_APPCHTOSUBREL_STATEMENT;
	        String WHERE_OR_AND = " WHERE ";

			int nCond = qc.getSize();
			if(nCond > 0) {
				for(int n=0; n<nCond; ++n) {
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
        			WHERE_OR_AND = " AND ";
        		}
    		}
        	ps = conn.prepareStatement(sql);
        	if(nCond > 0) {
        		for(int n=0; n<nCond; ++n) {
					Object value = qc.getValue(n);
					if (value instanceof String)
						ps.setString(n+1, (String)value);
					else if (value instanceof Integer)
						ps.setInt(n+1, ((Integer) value).intValue());
        		}
        	}
	        ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				AppChToSubRelVO subscriber = new AppChToSubRelVO(rs.getString("obid"));
				subscriber.setCreatedBy(rs.getString("created_by"));
				subscriber.setCreatedOn(rs.getTimestamp("created_on"));
				subscriber.setModifiedBy(rs.getString("modified_by"));
				subscriber.setModifiedOn(rs.getTimestamp("modified_on"));
				
				subscriber.setQueueObid(rs.getString("channel_obid"));
				subscriber.setSubscriberObid(rs.getString("subscriber_obid"));
				
				list.add(subscriber);
			}
        } catch (BfPersistenceException e) {
            throw new MxsDAOException(1007, e);
        } catch(SQLException se) {
        	throw new MxsDAOException(1010, se);
        } finally {
			tx.close();
		}
    	return list;
    }
    
	/**
	 * Delegates to the inherited single-column update on this table, so field must name a real
	 * column.
	 */
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
		return super.updateObject(_tableName, obid, field, value);
	}

	/**
	 * Rewrites modifier, channel and subscriber for the row with the VO's obid and returns true
	 * even if no row had that obid. Code 1005 is thrown for a wrong type and 1008 for persistence
	 * failures.
	 */
	public boolean updateObject(MxsObject obj) throws   MxsDAOException {
		if(!(obj instanceof AppChToSubRelVO))
			throw new MxsDAOException(1005);
		AppChToSubRelVO subscriber = (AppChToSubRelVO)obj;
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_UPDATE_APPCHTOSUBREL_STATEMENT);
			ps.setString(1, subscriber.getModifiedBy()); 
			ps.setString(2, subscriber.getQueueObid()); 
			ps.setString(3, subscriber.getSubscriberObid()); 
			ps.setString(4, subscriber.getObid());
			
			ps.executeUpdate();
            tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1008, e);
        } catch(SQLException se) {
        	tx.rollback(se);
			throw new MxsDAOException(1010, se);
        } finally {
			tx.close();
		}
		return true;
	}

	/**
	 * Returns true whether or not a row was deleted. Persistence failures map to 1009 and SQL
	 * failures to 1010. An MxsDAOException from the channel update rolls back the delete too.
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException{
		if(!(obj instanceof AppChToSubRelVO))
			throw new MxsDAOException(1005);
		
		AppChToSubRelVO vo = (AppChToSubRelVO)obj;
		
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_DELETE_BY_OBID_APPCHTOSUBREL_STATEMENT);
			ps.setString(1, vo.getObid()); 
			// Deletes by obid only; the channel update below runs only if a row was removed.
			int deleted = ps.executeUpdate();
			ps.close();
			
			//channel에 update를 할줘야 numsubcriber 를 제대로 보여준다
			
			AppChannelDB2DAO chDAO = new AppChannelDB2DAO();
			QueryCondition qc = new QueryCondition();
			// The VO's creator and channel id are used, so the caller must fill these in as well
			// as obid for the channel statement 2 to target the right channel.
			qc.add("modifyBy", vo.getCreatedBy());
			qc.add("obid", vo.getQueueObid());
			
			
			if(deleted > 0)
				chDAO.executeUpdate(2, qc, conn);
			
            // Commits the delete and any channel change together, which keeps the channel row in
            // line with the link table.
            tx.commit();

		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1009, e);
        } catch(SQLException se) {
        	tx.rollback(se);
			throw new MxsDAOException(1010, se);
        } catch(MxsDAOException e) {
        	tx.rollback(e);
			throw e;
        } finally {
			tx.close();
		}
		return true;
	}


}
