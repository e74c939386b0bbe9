/*
 * Stores and reads rows of the bf_mxs_app_subscriber table as AppSubscriberVO objects. Each public
 * method creates its own DBAgent and works on the connection its open call returns. It calls
 * commit on success, calls rollback with the caught exception on failure, and closes the agent in
 * finally, so every call is one unit of work. The find methods build a SELECT from a
 * QueryCondition by appending one "field = ?" per condition, then bind the values in the same
 * order. deleteObject also drives AppChToSubRelMysqlDAO and AppChannelMysqlDAO on the same
 * connection, so the cleanup of related rows and the subscriber delete commit together.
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
import kr.co.zalsatix.mxs.ebms.dto.AppSubscriberVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

public class AppSubscriberMysqlDAO extends MxsDAO
{

    private final String _tableName = "bf_mxs_app_subscriber";
    private final String _INSERT_APPSUBSCRIBER_STATEMENT = "INSERT INTO bf_mxs_app_subscriber (obid, created_by, name, description) VALUES (?, ?, ?, ?)";
    private final String _FIND_APPSUBSCRIBER_STATEMENT = "SELECT obid, created_by, created_on, modified_by, modified_on,  name, description  FROM bf_mxs_app_subscriber";
    /**
     * Joins the channel-to-subscriber relation table with the subscriber table and already ends in
     * a WHERE clause, so any extra condition must be joined to it with AND. It returns only obid,
     * NAME and description.
     */
    private final String _FIND_APPCHTOSUBREL_SUBSCRIBER_STATEMENT = "SELECT subscriber.obid, subscriber.NAME, subscriber.description  FROM bf_mxs_app_ch_to_sub_rel relation, bf_mxs_app_subscriber subscriber WHERE relation.subscriber_obid = subscriber.obid";
    private final String _UPDATE_APPSUBSCRIBER_STATEMENT = "UPDATE bf_mxs_app_subscriber SET modified_by=?, modified_on = CURRENT_TIMESTAMP, name=?, description=?  WHERE obid=?";
    private final String _DELETE_APPSUBSCRIBER_STATEMENT = "DELETE FROM bf_mxs_app_subscriber WHERE obid=?";

    /**
     * Statements chosen by number in executeQuery: index 0 is the plain subscriber select and
     * index 1 is the relation join.
     */
    private String _sqlSet[] =
            {
                    _FIND_APPSUBSCRIBER_STATEMENT,
                    _FIND_APPCHTOSUBREL_SUBSCRIBER_STATEMENT
            };

    /**
     * Inserts one subscriber row from an AppSubscriberVO; this statement does not supply
     * created_on or the modified columns. Any other MxsObject type is refused with code 1005
     * before a connection is opened. Returns true once commit returns. Failures are thrown as
     * MxsDAOException, with code 1006 for a BfPersistenceException and 1010 for an SQLException.
     */
    public boolean insertObject( MxsObject obj )
            throws MxsDAOException
    {
        if( ! ( obj instanceof AppSubscriberVO ) )
            throw new MxsDAOException( 1005 );
        DBAgent tx = new DBAgent();
        try
        {
            Connection conn = tx.open();
            PreparedStatement ps = null;
            ps = conn.prepareStatement(_INSERT_APPSUBSCRIBER_STATEMENT);
            AppSubscriberVO subscriber = (AppSubscriberVO)obj;
            ps.setString(1, subscriber.getObid());
            ps.setString(2, subscriber.getCreatedBy());
            ps.setString(3, subscriber.getName());
            ps.setString(4, subscriber.getDescription());
            ps.executeUpdate();
            tx.commit();
        } catch(BfPersistenceException e)
        {
            tx.rollback(e);
            throw new MxsDAOException( 1006, e );
        } catch(SQLException e)
        {
            tx.rollback(e);
            throw new MxsDAOException( 1010, e );
        } finally
        {
            tx.close();
        }

        return true;
    }

    /**
     * Returns the first subscriber matching all conditions, or null when no row matches; any
     * further matching rows are ignored. With an empty QueryCondition no WHERE clause is added, so
     * the result is whichever row the database returns first.
     */
    public MxsObject findObject( QueryCondition qc )
            throws MxsDAOException
    {
        DBAgent tx = new DBAgent();
        AppSubscriberVO subscriber = null;
        try
        {
            Connection conn = tx.open();
            PreparedStatement ps = null;
            String sql = _FIND_APPSUBSCRIBER_STATEMENT;
            String WHERE_OR_AND = " WHERE ";
            int nCond;
            if( ( nCond = qc.getSize() ) > 0 )
            {
                for( int n = 0; n < nCond; n++ )
                {
                    // Example: conditions name and description give "... FROM
                    // bf_mxs_app_subscriber WHERE name = ? AND description = ?". Field names go
                    // into the SQL text exactly as given, so they must be real column names.
                    sql = ( new StringBuffer( String.valueOf( sql ) ) ).append( String.valueOf( WHERE_OR_AND ) ).append( qc.getField( n ) ).append( " = ?" ).toString();
                    WHERE_OR_AND = " AND ";
                }

            }
            ps = conn.prepareStatement(sql);
            // Placeholders are numbered from 1 in condition order, the same order in which the
            // loop above appended them. Only String and Integer values are bound.
            if( nCond > 0 )
            {
                for( int n = 0; n < nCond; n++ )
                {
                    Object value = qc.getValue( n );
                    if( value instanceof String )
                        ps.setString( n + 1, (String)value );
                    else
                    if( value instanceof Integer )
                        ps.setInt( n + 1, ( (Integer)value ).intValue() );
                }

            }
            ResultSet rs = ps.executeQuery();
            if(rs.next()) {
                subscriber = new AppSubscriberVO(rs.getString("obid"));
                subscriber.setCreatedBy(rs.getString("created_by"));
                subscriber.setCreatedOn(rs.getTimestamp("created_on"));
                subscriber.setModifiedBy(rs.getString("modified_by"));
                subscriber.setModifiedOn(rs.getTimestamp("modified_on"));
                subscriber.setName(rs.getString("name"));
                subscriber.setDescription(rs.getString("description"));
            }
            tx.commit();
        } catch(BfPersistenceException e)
        {
            tx.rollback(e);
            throw new MxsDAOException( 1007, e );
        } catch(SQLException e){
            tx.rollback(e);
            throw new MxsDAOException( 1010, e );
        } finally
        {
            tx.close();
        }

        return subscriber;
    }

    /**
     * Runs the statement chosen by sqlNo from _sqlSet with the given conditions and returns every
     * matching row as an AppSubscriberVO in a list, which is empty when nothing matches. Only 0
     * and 1 are accepted; any other number throws code 1016 before a connection is opened.
     */
    public ArrayList executeQuery(int sqlNo, QueryCondition qc)
            throws MxsDAOException
    {
        if( sqlNo >= _sqlSet.length || sqlNo < 0 || sqlNo > 1 )
            throw new MxsDAOException( 1016 );
        ArrayList list = new ArrayList();
        DBAgent tx = new DBAgent();
        String WHERE_OR_AND = " WHERE ";
        try
        {
            Connection conn = tx.open();
            PreparedStatement ps = null;
            String sql = _sqlSet[sqlNo];
            // Statement 1 already contains a WHERE, so its first condition must start with AND.
            // Example: one condition subscriber.name on statement 1 gives "... WHERE
            // relation.subscriber_obid = subscriber.obid AND subscriber.name = ?".
            if( sqlNo == 1 ) WHERE_OR_AND = " AND ";

            int nCond;
            if( ( nCond = qc.getSize() ) > 0 )
            {
                for( int n = 0; n < nCond; n++ )
                {
                    sql = ( new StringBuffer( String.valueOf( sql ) ) ).append( String.valueOf( WHERE_OR_AND ) ).append( qc.getField( n ) ).append( " = ?" ).toString();
                    WHERE_OR_AND = " AND ";
                }

            }
            ps = conn.prepareStatement(sql);
            if( nCond > 0 )
            {
                for( int n = 0; n < nCond; n++ )
                {
                    Object value = qc.getValue( n );
                    if( value instanceof String )
                        ps.setString( n + 1, (String)value );
                    else
                    if( value instanceof Integer )
                        ps.setInt( n + 1, ( (Integer)value ).intValue() );
                }

            }
            ResultSet rs = ps.executeQuery();
            while(rs.next()) {
                AppSubscriberVO subscriber = new AppSubscriberVO(rs.getString("obid"));
                // Statement 1 selects only obid, NAME and description, so reading created_by or
                // the timestamps would fail. For that statement those fields stay unset on the VO.
                if( sqlNo == 1 )
                {
                    subscriber.setName(rs.getString("name"));
                    subscriber.setDescription(rs.getString("description"));
                } else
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
            tx.commit();
        } catch(BfPersistenceException e)
        {
            tx.rollback(e);
            throw new MxsDAOException( 1007, e );
        } catch(SQLException e){
            tx.rollback(e);
            throw new MxsDAOException( 1010, e );
        } finally
        {
            tx.close();
        }
        return list;
    }

    /**
     * Builds the query the same way as findObject but collects every matching row instead of only
     * the first. An empty QueryCondition returns all subscribers.
     */
    public ArrayList findObjects( QueryCondition qc )
            throws MxsDAOException
    {
        ArrayList list = new ArrayList();
        DBAgent tx = new DBAgent();
        try
        {
            Connection conn = tx.open();
            PreparedStatement ps = null;
            String sql = _FIND_APPSUBSCRIBER_STATEMENT;
            String WHERE_OR_AND = " WHERE ";
            int nCond;
            if( ( nCond = qc.getSize() ) > 0 )
            {
                for( int n = 0; n < nCond; n++ )
                {
                    sql = ( new StringBuffer( String.valueOf( sql ) ) ).append( String.valueOf( WHERE_OR_AND ) ).append( qc.getField( n ) ).append( " = ?" ).toString();
                    WHERE_OR_AND = " AND ";
                }

            }
            ps = conn.prepareStatement(sql);
            if( nCond > 0 )
            {
                for( int n = 0; n < nCond; n++ )
                {
                    Object value = qc.getValue( n );
                    if( value instanceof String )
                        ps.setString( n + 1, (String)value );
                    else
                    if( value instanceof Integer )
                        ps.setInt( n + 1, ( (Integer)value ).intValue() );
                }

            }
            ResultSet rs = ps.executeQuery();
            while(rs.next()) {
                AppSubscriberVO subscriber = new AppSubscriberVO(rs.getString("obid"));
                subscriber.setCreatedBy(rs.getString("created_by"));
                subscriber.setCreatedOn(rs.getTimestamp("created_on"));
                subscriber.setModifiedBy(rs.getString("modified_by"));
                subscriber.setModifiedOn(rs.getTimestamp("modified_on"));
                subscriber.setName(rs.getString("name"));
                subscriber.setDescription(rs.getString("description"));
                list.add(subscriber);
            }
            tx.commit();
        } catch(BfPersistenceException e)
        {
            tx.rollback(e);
            throw new MxsDAOException( 1007, e );
        } catch(SQLException e){
            tx.rollback(e);
            throw new MxsDAOException( 1010, e );
        } finally
        {
            tx.close();
        }

        return list;
    }

    /**
     * Changes a single column of the subscriber row with this obid by handing the work to MxsDAO
     * together with this DAO's table name.
     */
    public boolean updateObject( String obid, String field, Object value )
            throws MxsDAOException
    {
        return super.updateObject("bf_mxs_app_subscriber", obid, field, value);
    }

    /**
     * Writes modified_by, name and description from the VO to the row with its obid; modified_on
     * comes from the database clock, not from the VO. The executeUpdate row count is not checked,
     * so true is returned even when no row has that obid.
     */
    public boolean updateObject( MxsObject obj )
            throws MxsDAOException
    {
        if( ! ( obj instanceof AppSubscriberVO ) )
            throw new MxsDAOException( 1005 );
        AppSubscriberVO subscriber = (AppSubscriberVO)obj;
        DBAgent tx = new DBAgent();
        try
        {
            Connection conn = tx.open();
            PreparedStatement ps = null;
            ps = conn.prepareStatement(_UPDATE_APPSUBSCRIBER_STATEMENT);
            ps.setString(1, subscriber.getModifiedBy());
            ps.setString(2, subscriber.getName());
            ps.setString(3, subscriber.getDescription());
            ps.setString(4, subscriber.getObid());
            ps.executeUpdate();
            tx.commit();
        } catch(BfPersistenceException e)
        {
            tx.rollback(e);
            throw new MxsDAOException( 1008, e );
        } catch(SQLException e){
            tx.rollback(e);
            throw new MxsDAOException( 1010, e );
        } finally
        {
            tx.close();
        }

        return true;
    }

    /**
     * Removes a subscriber together with the data that refers to it. The three steps run on one
     * connection, so a single commit or rollback covers all of them.
     */
    public boolean deleteObject( MxsObject obj )
            throws MxsDAOException
    {
        if( ! ( obj instanceof AppSubscriberVO ) )
            throw new MxsDAOException( 1005 );
        AppSubscriberVO vo = (AppSubscriberVO)obj;
        DBAgent tx = new DBAgent();
        try {
        Connection conn = tx.open();
        PreparedStatement ps = null;

        //1. 이 subscriber에 연결된 채널-subscriber 관계 정보를 모두 삭제한다.
        QueryCondition qc = new QueryCondition();
        qc.add( "subscriber_obid",vo.getObid());
        AppChToSubRelMysqlDAO relDAO = new AppChToSubRelMysqlDAO();
        // Relation rows that point at this subscriber are deleted before the subscriber row, so no
        // row is left referring to an obid that no longer exists.
        relDAO.deleteObjects(relDAO.getTableName(),qc,conn);

        //2. 채널 쪽의 subscriber 연결 정보를 정리하고 변경자 정보를 넘긴다.
        qc = new QueryCondition();
        qc.add( "modifiedBy",vo.getModifiedBy());
        qc.add( "subscriber_obid",vo.getObid());
        AppChannelMysqlDAO chDAO = new AppChannelMysqlDAO();
        // The shared connection is passed in so that this update belongs to the same transaction
        // as the other two steps.
        chDAO.executeUpdate( 3, qc,conn );

        //3. Subscriber 정보를 삭제한다.
        ps = conn.prepareStatement(_DELETE_APPSUBSCRIBER_STATEMENT);
        ps.setString(1, vo.getObid());
        ps.executeUpdate();
        tx.commit();
    } catch(BfPersistenceException e)
        {
            tx.rollback(e);
            throw new MxsDAOException( 1009, e );
        } catch(SQLException e) {
            tx.rollback(e);
            throw new MxsDAOException( 1010, e );
        } catch(MxsDAOException e) {
            tx.rollback(e);
            throw e;
        } finally
        {
            tx.close();
        }
        return true;
    }
}
