/*
 * Stores, reads, updates and deletes application subscriber rows in bf_mxs_app_subscriber. Every
 * public method creates its own DBAgent, opens a connection from it and closes the agent in
 * finally. Write methods commit on success and roll back before rethrowing. The finders turn each
 * QueryCondition entry into an equality test that ANDs with the others, then bind the values in
 * the same order. deleteObject first clears relation rows and runs a channel statement, both
 * through other DAOs on the same connection, and then deletes the subscriber row, so one commit or
 * rollback covers all three steps.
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
import kr.co.zalsatix.mxs.ebms.dto.AppSubscriberVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

public class AppSubscriberDB2DAO extends MxsDAO
{
    /**
     * Used only by the single-field updateObject, which hands it to the MxsDAO helper.
     */
    private final String _tableName = "bf_mxs_app_subscriber";
    private final String _INSERT_APPSUBSCRIBER_STATEMENT =  "INSERT INTO bf_mxs_app_subscriber (obid, created_by, name, " +
    		"description) VALUES (?, ?, ?, ?)";
    /**
     * Has no WHERE clause, so callers append one condition at a time starting with " WHERE ".
     */
    private final String _FIND_APPSUBSCRIBER_STATEMENT   =  "SELECT obid, created_by, created_on, modified_by, modified_on, " +
    		" name, description " +
    		" FROM bf_mxs_app_subscriber";
    /**
     * Already ends in a join condition inside WHERE, so any appended condition must start with "
     * AND ". It selects only obid, name and description.
     */
    private final String _FIND_APPCHTOSUBREL_SUBSCRIBER_STATEMENT =  "SELECT subscriber.obid, subscriber.NAME, subscriber.description " + 
            " FROM bf_mxs_app_ch_to_sub_rel relation, bf_mxs_app_subscriber subscriber" + 
            " WHERE relation.subscriber_obid = subscriber.obid";
    /**
     * modified_on comes from the database clock and is not a parameter, so only four values are
     * bound.
     */
    private final String _UPDATE_APPSUBSCRIBER_STATEMENT =  "UPDATE bf_mxs_app_subscriber SET modified_by=?, " +
    		"modified_on = CURRENT_TIMESTAMP, name=?, description=? " +
    			         " WHERE obid=?";
    private final String _DELETE_APPSUBSCRIBER_STATEMENT =  "DELETE FROM bf_mxs_app_subscriber " +
    																"WHERE obid=?";
       
    /**
     * executeQuery uses sqlNo as the index into this array: 0 is the plain subscriber select and 1
     * is the join with the channel-to-subscriber relation table.
     */
    private String[] _sqlSet = new String[]
    {        _FIND_APPSUBSCRIBER_STATEMENT , _FIND_APPCHTOSUBREL_SUBSCRIBER_STATEMENT
    };
    
    /**
     * 객체를 DB에 삽입하는 메소드
     */
    public boolean insertObject(MxsObject obj) throws MxsDAOException
    {
        // The type check runs before any connection is opened, so a wrong type fails with code
        // 1005 without touching the database.
        if(!(obj instanceof AppSubscriberVO))
            throw new MxsDAOException(1005);
        
        DBAgent tx = new DBAgent();
        try 
        {
            Connection conn = tx.open();
            PreparedStatement ps = null;
            ps = conn.prepareStatement(_INSERT_APPSUBSCRIBER_STATEMENT); 
            
            AppSubscriberVO subscriber = (AppSubscriberVO)obj;
            
            // Bind order follows the INSERT column list. created_on, modified_by and modified_on
            // are not set here.
            ps.setString(1   , subscriber.getObid());
            ps.setString(2   , subscriber.getCreatedBy());
            ps.setString(3   , subscriber.getName());
            ps.setString(4   , subscriber.getDescription());

            ps.executeUpdate();
            // The commit is reached only if executeUpdate did not throw. On either exception type
            // the agent rolls back and the error is rethrown with its own code.
            tx.commit();
        }
        catch(BfPersistenceException e)
        {
            tx.rollback(e);
            throw new MxsDAOException(1006, e);
        }
        catch(SQLException e)
        {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        }
        finally
        {
            tx.close();
        }
        // Reached only on success, because failures throw instead of returning false.
        return true;
    }
    
	/**
     * 복수개의 QeuryCondition을 이용하여 단일 객체를 조회하는 메소드
     */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException 
	{
        DBAgent tx = new DBAgent();
        AppSubscriberVO subscriber = null;
        try
        {
            Connection conn = tx.open();
            PreparedStatement ps = null;
            String sql = _FIND_APPSUBSCRIBER_STATEMENT;
            // The first condition gets " WHERE " and each later one gets " AND ". For example,
            // conditions name and obid give "... FROM bf_mxs_app_subscriber WHERE name = ? AND
            // obid = ?".
            String WHERE_OR_AND = " WHERE ";
            
            int nCond = qc.getSize();
            if(nCond > 0)
            {
                for(int n = 0; n < nCond; n++)
                {
                    // The field name goes into the SQL text itself, and only the value becomes a
                    // bound parameter.
                    sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
                    WHERE_OR_AND = " AND ";
                }
            }
            
            ps = conn.prepareStatement(sql);            
            if(nCond > 0)
            {
                for(int n = 0; n < nCond; n++)
                {
                    // Parameters are bound in the same order the placeholders were appended, so
                    // index n+1 matches condition n. Only String and Integer values are bound.
                    Object value = qc.getValue(n);
                    if(value instanceof String)
                        ps.setString(n + 1, (String) value);
                    else if(value instanceof Integer)
                        ps.setInt(n + 1, ((Integer) value).intValue());
                }
            }

            ResultSet rs = ps.executeQuery();

            // Only the first row is read and any further rows are ignored. If no row matches, null
            // is returned.
            if(rs.next())
            {
            	subscriber = new AppSubscriberVO(rs.getString("obid"));
                subscriber.setCreatedBy(rs.getString("created_by"));
                subscriber.setCreatedOn(rs.getTimestamp("created_on"));
                subscriber.setModifiedBy(rs.getString("modified_by"));
                subscriber.setModifiedOn(rs.getTimestamp("modified_on"));
                subscriber.setName(rs.getString("name"));
                subscriber.setDescription(rs.getString("description"));
            }
        }
        catch (BfPersistenceException e)
        {
            // Nothing was written, so this path converts the error without a rollback.
            throw new MxsDAOException(1007, e);
        }
        catch(SQLException e)
        {
            throw new MxsDAOException(1010, e);
        }
        finally
        {
            tx.close();
        }
		return subscriber;
	}
	
    /**
	 * parameter로 받은 SQL문의 번호(sqlNo)에 해당하는 쿼리를 실행한 결과를 반환하는 메소드
	 * @param sqlNo 실행할 쿼리의 번호
	 * @param qc QueryCondition
	 * @return ArrayList 쿼리수행 결과를 반환함을 리스트
	 * @throws MxsDAOException
	 */
    public ArrayList executeQuery(int sqlNo, QueryCondition qc) throws MxsDAOException 
    {
        // sqlNo must be 0 or 1. Any other number throws 1016 before a connection is opened.
        if(sqlNo < _sqlSet.length && sqlNo >= 0 && sqlNo <= 1)
        {
            ArrayList list = new ArrayList();
            DBAgent tx = new DBAgent();
            String WHERE_OR_AND = " WHERE ";
            
            try
            {
                Connection conn = tx.open();
                PreparedStatement ps = null;
                // With sqlNo 1 and a condition on f, the SQL becomes "... WHERE
                // relation.subscriber_obid = subscriber.obid AND f = ?".
                String sql = _sqlSet[sqlNo];

                // 1번 쿼리는 이미 WHERE 절을 포함함
                if(sqlNo == 1)
                    WHERE_OR_AND = " AND ";
            
                int nCond = qc.getSize();
                if(nCond > 0)
                {
                    for(int n = 0; n < nCond; n++)
                    {
                        sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).
                        append(" = ?").toString();
                        WHERE_OR_AND = " AND ";
                    }
                }
                
                ps = conn.prepareStatement(sql);            
            
                if(nCond > 0)
                {
                    for(int n = 0; n < nCond; n++)
                    {
                        Object value = qc.getValue(n);
                        if(value instanceof String)
                            ps.setString(n + 1, (String) value);
                        else if(value instanceof Integer)
                            ps.setInt(n + 1, ((Integer) value).intValue());
                    }
                }
                ResultSet rs = ps.executeQuery();
                
                while(rs.next())
                {
                    AppSubscriberVO subscriber = new AppSubscriberVO(rs.getString("obid"));
                    // Query 1 does not select the created and modified columns, so reading them
                    // here would raise an SQLException for an unknown column.
                    if(sqlNo == 1)
                    {
                      subscriber.setName(rs.getString("name"));
                      subscriber.setDescription(rs.getString("description")); 
                    }
                    else 
                    {
                      subscriber.setCreatedBy(rs.getString("created_by"));
                      subscriber.setCreatedOn(rs.getTimestamp("created_on"));
                      subscriber.setModifiedBy(rs.getString("modified_by"));
                      subscriber.setModifiedOn(rs.getTimestamp("modified_on"));
                      subscriber.setName(rs.getString("name"));
                      subscriber.setDescription(rs.getString("description"));
                    }
                    list.add(subscriber);
                }
            }
            catch (BfPersistenceException e)
            {
                throw new MxsDAOException(1007, e);
            }
            catch(SQLException e)
            {
                throw new MxsDAOException(1010, e);
            }
            finally
            {
                tx.close();
            }
            // When no rows match, the list is empty rather than null.
            return list;
        }
        else 
            throw new MxsDAOException(1016);
    }
    

    /**
     * 복수개의 QeuryCondition을 이용하여 여러 객체를 조회하는 메소드
     */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException 
	{
        // The WHERE building and binding are the same as in findObject, but every matching row is
        // collected. With no conditions, every subscriber row is returned.
        ArrayList list = new ArrayList();
        DBAgent tx = new DBAgent();
        
        try
        {
            Connection conn = tx.open();
            PreparedStatement ps = null;
            String sql = _FIND_APPSUBSCRIBER_STATEMENT;
            String WHERE_OR_AND = " WHERE ";
            
            int nCond = qc.getSize();
            if(nCond > 0)
            {
                for(int n = 0; n < nCond; n++)
                {
                    sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).
                    append(" = ?").toString();
                    WHERE_OR_AND = " AND ";
                }
            }
            
            ps = conn.prepareStatement(sql);            
            
            if(nCond > 0)
            {
                for(int n = 0; n < nCond; n++)
                {
                    Object value = qc.getValue(n);
                    if(value instanceof String)
                        ps.setString(n + 1, (String) value);
                    else if(value instanceof Integer)
                        ps.setInt(n + 1, ((Integer) value).intValue());
                }
            }
            
            ResultSet rs = ps.executeQuery();

            while(rs.next())
            {
                AppSubscriberVO subscriber = new AppSubscriberVO(rs.getString("obid"));
                subscriber.setCreatedBy(rs.getString("created_by"));
                subscriber.setCreatedOn(rs.getTimestamp("created_on"));
                subscriber.setModifiedBy(rs.getString("modified_by"));
                subscriber.setModifiedOn(rs.getTimestamp("modified_on"));
                subscriber.setName(rs.getString("name"));
                subscriber.setDescription(rs.getString("description"));
                list.add(subscriber);
            }
        }
        catch (BfPersistenceException e)
        {
            throw new MxsDAOException(1007, e);
        }
        catch(SQLException e)
        {
            throw new MxsDAOException(1010, e);
        }
        finally
        {
            tx.close();
        }
        return list;
	}
    
    /**
     * 단일 필드의 값을 업데이트하는 메소드
     */
     public boolean updateObject(String obid, String field, Object value) throws MxsDAOException
     {
    	 // All SQL and error handling for a single-column change happen in the MxsDAO superclass.
    	 return super.updateObject(_tableName, obid, field, value);
     }

    /**
     * 객체를 DB에 업데이트하는 메소드
     */
     public boolean updateObject(MxsObject obj) throws MxsDAOException
     {
         if(!(obj instanceof AppSubscriberVO))
             throw new MxsDAOException(1005);
         
         AppSubscriberVO subscriber = (AppSubscriberVO)obj;
         
         DBAgent tx = new DBAgent();
         try
         {
             Connection conn = tx.open();
             PreparedStatement ps = null;
             
             // Every SET column is rewritten from the object, so the caller must pass it fully
             // populated or the stored name and description are overwritten.
             ps = conn.prepareStatement(_UPDATE_APPSUBSCRIBER_STATEMENT); 
             
             ps.setString(1, subscriber.getModifiedBy());
             ps.setString(2, subscriber.getName());
             ps.setString(3, subscriber.getDescription());
             ps.setString(4, subscriber.getObid());
             
             // The affected row count is not checked, so an obid with no row still returns true.
             ps.executeUpdate();
             tx.commit();
         }
         catch(BfPersistenceException e)
         {
             tx.rollback(e);
             throw new MxsDAOException(1008, e);
         }
         catch(SQLException e)
         {
             tx.rollback(e);
             throw new MxsDAOException(1010, e);
         }
         finally
         {
             tx.close();
         }
         return true;
     }
     
     /**
      * 객체를 삭제하는 메소드
      */
     public boolean deleteObject(MxsObject obj) throws MxsDAOException
     {
         if(!(obj instanceof AppSubscriberVO))
             throw new MxsDAOException(1005);
         
         AppSubscriberVO subscriber = (AppSubscriberVO)obj;
         
         DBAgent tx = new DBAgent();
         try
         {
             Connection conn = tx.open();
             PreparedStatement ps = null;
             /*--------- subscriber에 관련된 관계 정보를 제거 ---------*/
             QueryCondition qc = new QueryCondition();
             // This single condition on subscriber_obid drives both dependent steps below.
             qc.add("subscriber_obid", subscriber.getObid());
             
     		 AppChToSubRelDB2DAO relDAO = new AppChToSubRelDB2DAO();
     		 // Relation rows are removed on the same connection without their own commit, so they
     		 // join this transaction.
     		 relDAO.deleteObjects(relDAO.getTableName(), qc, conn);
     		 
     		 AppChannelDB2DAO chDAO = new AppChannelDB2DAO();
     		 // Runs AppChannelDB2DAO's statement number 3 with the same condition and connection.
     		 // What that statement changes is defined in that class.
     		 chDAO.executeUpdate(3, qc, conn);

     		 // The subscriber row is deleted only after its dependent rows have been handled.
     		 ps = conn.prepareStatement(_DELETE_APPSUBSCRIBER_STATEMENT);
             ps.setString(1, subscriber.getObid());
             ps.executeUpdate();
             tx.commit();
         }
         catch(BfPersistenceException e)
         {
             tx.rollback(e);
             throw new MxsDAOException(1009, e);
         }
         catch(SQLException e)
         {
             tx.rollback(e);
             throw new MxsDAOException(1010, e);
         }
         catch(MxsDAOException e)
         {
             // An exception thrown by the helper DAOs also rolls back the whole delete and is
             // rethrown unchanged.
             tx.rollback(e);
             throw e;
         }
         finally
         {
             tx.close();
         }
         return true;
     }
     
}
