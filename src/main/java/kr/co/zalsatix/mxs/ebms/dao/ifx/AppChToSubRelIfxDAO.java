/*
 * Stores the links between channels and subscribers in one table, reading and writing it with JDBC
 * over connections opened by DBAgent. Each public method opens its own DBAgent, runs its
 * statements and commits; on failure it rolls back and throws an MxsDAOException with a numeric
 * code, and it closes the agent in finally. Inserting a link calls AppChannelIfxDAO.executeUpdate
 * with sqlNo 1 on the same connection, and deleting one calls it with sqlNo 2, so the channel row
 * changes inside the same unit of work as the link. The query methods build their WHERE clause
 * from a QueryCondition, one equality test per entry, and map each row into an AppChToSubRelVO
 * whose queue obid holds the channel obid.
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
import kr.co.zalsatix.mxs.ebms.dto.AppChToSubRelVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

/**
 * @description : 채널, 섭스크라이버 관계 테이블  Informix DAO
 */
public class AppChToSubRelIfxDAO  extends MxsDAO {
    
	/**
	 * Table named in every single-table statement below and passed to the base class for
	 * single-field updates.
	 */
	private final String _tableName = "bf_mxs_app_ch_to_sub_rel";
	/**
	 * Fills only the id, the creator and the two foreign keys; created_on and the modified columns
	 * are not set by this statement.
	 */
	private final String _INSERT_APPCHTOSUBREL_STATEMENT = 	"INSERT INTO "+_tableName+" (obid, created_by, channel_obid, subscriber_obid)"
															+" VALUES (?, ?, ?, ?)";

	/**
	 * Base query with no WHERE clause; callers append " WHERE " and their own conditions, so a
	 * clause added here would break every caller.
	 */
	private final String _FIND_APPCHTOSUBREL_STATEMENT = 	"SELECT obid, created_by, created_on, modified_by, modified_on, "
															+" channel_obid, subscriber_obid "
															+" FROM "+_tableName;
	
	/**
	 * Join of channel, subscriber and relation rows that already ends in a WHERE clause, so
	 * executeQuery adds further conditions with AND. Its column aliases, chnnelname included, are
	 * the exact names executeQuery reads back, so renaming one means changing both places.
	 */
	private final String _FIND_BY_CHANNELID_SUBSCRIBERID_STATEMENT =  "SELECT relation.obid obid, channel.obid channelobid,"
	+"\t\t  subscriber.obid subscriberobid, channel.NAME chnnelname,"
	+"\t\t  subscriber.NAME subscribername, channel.description channeldesc,"
	+"\t\t  channel.num_subscriber channelnsubs,"
	+"\t\t  subscriber.description subscriberdesc "
	+"  FROM bf_mxs_app_channel channel,"
   	+"        bf_mxs_app_subscriber subscriber,"
   	+"       bf_mxs_app_ch_to_sub_rel relation"
   	+" WHERE channel.obid = relation.channel_obid"
   	+"    AND subscriber.obid = relation.subscriber_obid ";
	
	/**
	 * modified_on is set by the database with the Informix CURRENT YEAR TO FRACTION(5) expression,
	 * not from the VO; the parameters are modifier, channel, subscriber, then the obid of the row.
	 */
	private final String _UPDATE_APPCHTOSUBREL_STATEMENT = 	"UPDATE "+_tableName+" SET modified_by=?, modified_on = CURRENT YEAR TO FRACTION(5), channel_obid=?, subscriber_obid=? "
															+" WHERE obid=?";

	/**
	 * Removes one link by its obid; used by deleteObject.
	 */
	private final String _DELETE_BY_OBID_APPCHTOSUBREL_STATEMENT = "DELETE FROM "+_tableName+" WHERE obid=?";
	
	private final String _DELETE_APPCHTOSUBREL_STATEMENT = 	"DELETE FROM "+_tableName;
      
    public String getTableName()
    {
        return _tableName;
    }
    
    /**
     * Adds a link unless one already exists for the same channel and subscriber pair; a duplicate
     * is skipped silently, inserts nothing, leaves the channel untouched and still returns true.
     */
    public boolean insertObject(MxsObject obj) throws MxsDAOException
    {
    	// The type check runs before any connection is opened, so a wrong type throws code 1005
    	// with nothing to roll back.
    	if( obj instanceof AppChToSubRelVO  == false )	  throw new MxsDAOException(1005);
    
        DBAgent tx = new DBAgent();
        try
        {            
        	Connection conn = tx.open();
            PreparedStatement ps = null;
            AppChToSubRelVO subscriber = (AppChToSubRelVO)obj;
           
            boolean isExit = false;
            /********************* 기존 관계 존재 유무 *********************/
            String sql = _FIND_APPCHTOSUBREL_STATEMENT;
            // Example: for channel C1 and subscriber S1 the query becomes the base SELECT plus
            // where channel_obid = ? and subscriber_obid = ?, with C1 and S1 bound next.
            sql = new StringBuffer()
            .append(sql).append(" where channel_obid = ?" ).append( " and subscriber_obid = ?").toString();
            ps = conn.prepareStatement(sql);
          	ps.setString(1, subscriber.getQueueObid() ); 						    
          	ps.setString(2, subscriber.getSubscriberObid());
          	ResultSet rs = ps.executeQuery();
            // Only whether a row exists matters; none of its columns are read.
            if( rs.next() ){  isExit = true; }
            rs.close();
            ps.close();
            
            /********************* 기존 관계 미 존재 시 새로 생성  *********************/
            if( isExit == false  )
            {
            	// The parameter order must match the column list: obid, created_by, channel_obid,
            	// subscriber_obid.
            	ps = conn.prepareStatement( _INSERT_APPCHTOSUBREL_STATEMENT );
            	ps.setString(1, subscriber.getObid());
            	ps.setString(2, subscriber.getCreatedBy());
            	ps.setString(3, subscriber.getQueueObid());
            	ps.setString(4, subscriber.getSubscriberObid());
                ps.executeUpdate();
                ps.close();
                
                // increase subscriber count of the channel
                AppChannelIfxDAO chDAO = new AppChannelIfxDAO();
    			// The creator of the link is passed as the modifier of the channel row, keyed by
    			// the channel obid; AppChannelIfxDAO interprets both keys.
    			QueryCondition qc = new QueryCondition();
    			qc.add("modifyBy", subscriber.getCreatedBy());         
    			qc.add("obid", subscriber.getQueueObid());
    			// Passing conn, rather than letting chDAO open its own connection, keeps the
    			// channel update on the same connection as the insert.
    			chDAO.executeUpdate(1, qc, conn);       
                
            }
            // Commit runs only after the check, the insert and the count change have all
            // succeeded; each catch block rolls back all of them.
            tx.commit();                        
        }catch( BfPersistenceException e ){
            tx.rollback(e);            
            throw new MxsDAOException(1006, e);
        }catch( SQLException e ){
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        }catch( MxsDAOException e ){
            // An MxsDAOException here, such as one from the channel update, is rethrown unchanged
            // after the rollback.
            tx.rollback(e);
            throw e;
        }finally{
            tx.close();
        }
        
        return true;        
    }
    
    /**
     * Returns the first matching row as a VO, or null when none matches. With an empty condition
     * no WHERE is added, so the first row of the whole table is returned. The query has no ORDER
     * BY, so when several rows match, the database decides which one comes first.
     */
    public MxsObject findObject(QueryCondition qc) throws MxsDAOException
    {    	
        DBAgent tx = new DBAgent();
    	AppChToSubRelVO subscriber = null;    	
        try
        {            
        	Connection conn = tx.open();
            PreparedStatement ps = null;
            
            String sql = _FIND_APPCHTOSUBREL_STATEMENT;
            String WHERE_OR_AND = " WHERE ";
            int nCond = qc.getSize();
            if (nCond > 0) {
                for (int n = 0; n < nCond; n++) {
                    // Field names are written into the SQL text as given, so they must be column
                    // names of this table; only the values go through placeholders. Example:
                    // fields channel_obid and subscriber_obid give WHERE channel_obid = ? AND
                    // subscriber_obid = ?.
                    sql = new StringBuffer().append(sql).append(WHERE_OR_AND)
                                    .append(qc.getField(n)).append(" = ?").toString();
                    WHERE_OR_AND = " AND ";
                }
            }
            ps = conn.prepareStatement(sql);
            
            if (nCond > 0) {
                for (int n = 0; n < nCond; n++) {
                    // Binding walks the entries in the same order as the clause loop, at index n+1
                    // because JDBC parameters start at 1; String values use setString and Integer
                    // values use setInt.
                    Object value = qc.getValue(n);
                    if (value instanceof String)                                
                        ps.setString(n+1, (String)value);                                
                    else if (value instanceof Integer)                                 
                        ps.setInt(n+1, ((Integer) value).intValue());                                    
                }                
            }
            ResultSet rs = ps.executeQuery();
            if( rs.next() ){
            	subscriber = new AppChToSubRelVO( rs.getString("obid") );
            	subscriber.setCreatedBy( rs.getString("created_by"));
            	subscriber.setCreatedOn(rs.getTimestamp("created_on"));
            	subscriber.setModifiedBy( rs.getString("modified_by"));
            	subscriber.setModifiedOn( rs.getTimestamp("modified_on"));
            	subscriber.setQueueObid( rs.getString("channel_obid"));
            	subscriber.setSubscriberObid( rs.getString("subscriber_obid"));            	
            }
            // The read is committed so that tx ends cleanly before close.
            tx.commit();            
        }catch( BfPersistenceException e ){
            tx.rollback(e);            
            throw new MxsDAOException(1007, e);
        }catch( SQLException e ){
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        }finally{
            tx.close();
        }
        
        return subscriber;        
    }
    
    /**
     * Lists the relations that match the conditions, choosing the query by sqlNo. A value of 1
     * uses the join and fills names, descriptions and the channel subscriber count; any other
     * value uses the plain table query and fills the audit columns. Returns an empty list when
     * nothing matches.
     */
    public ArrayList executeQuery(int sqlNo, QueryCondition qc) throws MxsDAOException
    {
    	 ArrayList list = new ArrayList();    	
         DBAgent tx = new DBAgent();
         try
         {            
         	Connection conn = tx.open();
             PreparedStatement ps = null;
             
             String sql = _FIND_APPCHTOSUBREL_STATEMENT;
             String WHERE_OR_AND = " WHERE ";
             
             // sqlNo 1: relations joined with channel and subscriber details
             if( sqlNo == 1 ){
            	 sql = _FIND_BY_CHANNELID_SUBSCRIBERID_STATEMENT;
            	 // The join already has a WHERE, so the first added condition must start with AND;
            	 // for a field f the text gains AND f = ?.
            	 WHERE_OR_AND = " AND ";
             }
             
             int nCond = qc.getSize();
             if (nCond > 0) {
                 for (int n = 0; n < nCond; n++) {
                     // Each field is appended as written; with sqlNo 1 it must be a column name
                     // that is valid in the joined query.
                     sql = new StringBuffer().append(sql).append(WHERE_OR_AND)
                                     .append(qc.getField(n)).append(" = ?").toString();
                     WHERE_OR_AND = " AND ";
                 }
             }
             ps = conn.prepareStatement(sql);
             
             if (nCond > 0) {
                 for (int n = 0; n < nCond; n++) {
                     Object value = qc.getValue(n);
                     if (value instanceof String)                                
                         ps.setString(n+1, (String)value);                                
                     else if (value instanceof Integer)                                 
                         ps.setInt(n+1, ((Integer) value).intValue());                                    
                 }                
             }
             ResultSet rs = ps.executeQuery();
             while( rs.next() ){
             	AppChToSubRelVO subscriber = new AppChToSubRelVO( rs.getString("obid") );
             	// Each row is read with the aliases of the chosen query. The join carries no audit
             	// columns, so those stay unset for sqlNo 1, and the plain query carries no names
             	// or descriptions.
             	if( sqlNo == 1 ){
             		subscriber.setQueueObid( rs.getString("channelobid"));
                 	subscriber.setSubscriberObid( rs.getString("subscriberobid"));               	
                 	subscriber.setQueueName( rs.getString("chnnelname"));
                 	subscriber.setSubscriberName( rs.getString("subscribername"));	
                 	subscriber.setQueueDescription( rs.getString("channeldesc"));
                 	// getInt returns 0 when the column is SQL NULL, so a channel with no count
                 	// stored reads as 0 subscribers.
                 	subscriber.setQueueNumSubscriber( rs.getInt("channelnsubs"));
                 	subscriber.setSubscriberDescription( rs.getString("subscriberdesc"));
             	}else{
	             	subscriber.setCreatedBy( rs.getString("created_by"));
	             	subscriber.setCreatedOn(rs.getTimestamp("created_on"));
	             	subscriber.setModifiedBy( rs.getString("modified_by"));
	             	subscriber.setModifiedOn( rs.getTimestamp("modified_on"));
	             	subscriber.setQueueObid( rs.getString("channel_obid"));
	             	subscriber.setSubscriberObid( rs.getString("subscriber_obid")); 
             	}	             	
             	list.add(subscriber);
             }
             tx.commit();            
         }catch( BfPersistenceException e ){
             tx.rollback(e);            
             throw new MxsDAOException(1007, e);
         }catch( SQLException e ){
             tx.rollback(e);
             throw new MxsDAOException(1010, e);
         }finally{
             tx.close();
         }
         
         return list;                 
    }
    
    /**
     * Behaves like executeQuery with any sqlNo other than 1: plain table query, every matching row
     * mapped with the audit columns, and an empty list when none match.
     */
    public ArrayList findObjects(QueryCondition qc) throws MxsDAOException
    {
    	 ArrayList list = new ArrayList();    	
         DBAgent tx = new DBAgent();
         try
         {            
         	Connection conn = tx.open();
             PreparedStatement ps = null;
             
             String sql = _FIND_APPCHTOSUBREL_STATEMENT;
             String WHERE_OR_AND = " WHERE ";
             
             int nCond = qc.getSize();
             if (nCond > 0) {
                 for (int n = 0; n < nCond; n++) {
                     sql = new StringBuffer().append(sql).append(WHERE_OR_AND)
                                     .append(qc.getField(n)).append(" = ?").toString();
                     WHERE_OR_AND = " AND ";
                 }
             }
             ps = conn.prepareStatement(sql);
             
             if (nCond > 0) {
                 for (int n = 0; n < nCond; n++) {
                     Object value = qc.getValue(n);
                     if (value instanceof String)                                
                         ps.setString(n+1, (String)value);                                
                     else if (value instanceof Integer)                                 
                         ps.setInt(n+1, ((Integer) value).intValue());                                    
                 }                
             }
             ResultSet rs = ps.executeQuery();
             while( rs.next() ){
            	AppChToSubRelVO subscriber = new AppChToSubRelVO( rs.getString("obid") );
            	subscriber.setCreatedBy( rs.getString("created_by"));
            	subscriber.setCreatedOn(rs.getTimestamp("created_on"));
            	subscriber.setModifiedBy( rs.getString("modified_by"));
            	subscriber.setModifiedOn( rs.getTimestamp("modified_on"));
            	subscriber.setQueueObid( rs.getString("channel_obid"));
            	subscriber.setSubscriberObid( rs.getString("subscriber_obid"));            	
            	list.add(subscriber);
             }
             tx.commit();            
         }catch( BfPersistenceException e ){
             tx.rollback(e);            
             throw new MxsDAOException(1007, e);
         }catch( SQLException e ){
             tx.rollback(e);
             throw new MxsDAOException(1010, e);
         }finally{
             tx.close();
         }
         
         return list;                 
    }

    /**
     * Sets a single column of the row with this obid by delegating to MxsDAO with this class's
     * table name.
     */
    public boolean updateObject(String obid, String field, Object value) throws MxsDAOException
    {
        return super.updateObject(_tableName, obid, field, value);        
    }
    
    /**
     * Overwrites the modifier and both foreign keys of the row whose obid matches the VO. It
     * returns true whether or not a row matched, because the update count is not read. Failures
     * map to 1008 for persistence errors and 1010 for SQL errors.
     */
    public boolean updateObject(MxsObject obj) throws MxsDAOException
    {
    	if( obj instanceof AppChToSubRelVO  == false )	  throw new MxsDAOException(1005);
    	AppChToSubRelVO subscriber = (AppChToSubRelVO)obj;
        DBAgent tx = new DBAgent();
        try
        {            
        	Connection conn = tx.open();
            PreparedStatement ps = null;                                    
            ps = conn.prepareStatement( _UPDATE_APPCHTOSUBREL_STATEMENT );
            ps.setString(1, subscriber.getModifiedBy());
            ps.setString(2, subscriber.getQueueObid());
            ps.setString(3, subscriber.getSubscriberObid());
            ps.setString(4, subscriber.getObid());
            ps.executeUpdate();
            tx.commit();            
        }catch( BfPersistenceException e ){
            tx.rollback(e);            
            throw new MxsDAOException(1008, e);
        }catch( SQLException e ){
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        }finally{
            tx.close();
        }
        
        return true;        
    }

    /**
     * Removes the link by obid and then adjusts the channel through AppChannelIfxDAO with sqlNo 2;
     * only the obid, creator and queue obid of the VO are used.
     */
    public boolean deleteObject(MxsObject obj) throws MxsDAOException
    {
    	 if( obj instanceof AppChToSubRelVO  == false )	  throw new MxsDAOException(1005);
         AppChToSubRelVO vo = (AppChToSubRelVO)obj;
         DBAgent tx = new DBAgent();
         try
         {            
         	Connection conn = tx.open();
             PreparedStatement ps = null;                                    
             ps = conn.prepareStatement( _DELETE_BY_OBID_APPCHTOSUBREL_STATEMENT );
             ps.setString(1, vo.getObid());
             // The count of removed rows decides below whether the channel is touched, so deleting
             // an obid that is already gone leaves the channel as it was.
             int deleted = ps.executeUpdate();
             ps.close();
             
             // decrease subscriber count of the channel
             AppChannelIfxDAO chDAO = new AppChannelIfxDAO();
 			QueryCondition qc = new QueryCondition();
 			// The creator stored in the VO goes in as the channel's modifier, keyed by the channel
 			// obid.
 			qc.add("modifyBy", vo.getCreatedBy());         
 			qc.add("obid", vo.getQueueObid());
 			// The decrement runs only when the delete removed a row, and on the same
 			// connection, so both are committed together.
 			if (deleted > 0)
 				chDAO.executeUpdate(2, qc, conn);

             tx.commit();            
         }catch( BfPersistenceException e ){
             tx.rollback(e);            
             throw new MxsDAOException(1009, e);
         }catch( SQLException e ){
             tx.rollback(e);
             throw new MxsDAOException(1010, e);
         }catch( MxsDAOException e ){
             // An MxsDAOException from the channel update is rethrown unchanged after the
             // rollback, keeping its own code.
             tx.rollback(e);
             throw e;
         }finally{
             tx.close();
         }
         
         return true;        
    }
}
