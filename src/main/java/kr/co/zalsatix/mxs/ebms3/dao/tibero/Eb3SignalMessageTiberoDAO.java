/*
 * Stores and loads ebMS 3.0 signal messages in the bf_mxs_eb30_signal_message table, one row per
 * SignalMessage. The message body is kept as a file through MxsFileManager, and each signal's
 * referenced-message entries go through Eb3RefToMessageTiberoDAO. Most public methods without a
 * Connection open a DBAgent transaction, delegate to the matching overload that takes a
 * Connection, then commit, or roll back and rethrow as MxsDAOException, closing the agent in
 * finally. Reads rebuild an Eb3Message per row, mapping the numeric type column to a PullRequest,
 * Error or Receipt. Rows whose bundle_obid points at a shared message obid are regrouped under
 * that obid.
 */
package kr.co.zalsatix.mxs.ebms3.dao.tibero;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;

import kr.co.zalsatix.mxs.MxsConstants;
import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.dao.MxsDAOException;
import kr.co.zalsatix.mxs.ebms.model.Timestamp;
import kr.co.zalsatix.mxs.ebms3.model.Eb3Message;
import kr.co.zalsatix.mxs.ebms3.model.Error;
import kr.co.zalsatix.mxs.ebms3.model.MessageInfo;
import kr.co.zalsatix.mxs.ebms3.model.Messaging;
import kr.co.zalsatix.mxs.ebms3.model.PullRequest;
import kr.co.zalsatix.mxs.ebms3.model.Receipt;
import kr.co.zalsatix.mxs.ebms3.model.RefToMessageVO;
import kr.co.zalsatix.mxs.ebms3.model.SignalMessage;
import kr.co.zalsatix.mxs.storage.EbmsFileSaveStrategy;
import kr.co.zalsatix.mxs.storage.MxsFileManager;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;
import kr.co.zalsatix.persistence.file.BfFile;
import kr.co.zalsatix.persistence.file.BfFileException;

import org.apache.log4j.Logger;

public class Eb3SignalMessageTiberoDAO extends MxsDAO
{
    private final static Logger _logger = Logger.getLogger( Eb3SignalMessageTiberoDAO.class );
    
    
    /**
     * Table every statement below targets. Static fields are initialised in declaration order, so
     * this must stay declared above the SQL strings that concatenate it.
     */
    private static String _tableName = "bf_mxs_eb30_signal_message";
        
    /**
     * Sixteen positional parameters in the listed column order. insertObject(obj, conn) binds them
     * by index 1 to 16, so any column change must be mirrored there.
     */
    public static String _INSERT_SIGNAL_MESSAGE_STATEMENT =
    new StringBuffer().append( "INSERT INTO ").append( _tableName )
        .append( " (obid, created_by, message_id, ref_to_message_id, msg_timestamp, " )
        .append( " bound_for, type, mpc_uri, status, bundle_obid, ref_to_message_yn, " )
        .append( " message_file_path, user_comment, error_code, severity, error_category) " )
        .append( " VALUES (?, ?, ?, ?, ?," )
        .append( " \t\t?, ?, ?, ?, ?, ?," )
        .append( "\t\t\t?, ?, ?, ?, ?)" )
    	.toString();
    
    public static String _FIND_SIGNAL_MESSAGE_COUNT_BY_WHERE_STRING_STATEMENT =
        new StringBuffer().append( "SELECT COUNT(*) CNT from " ).append( _tableName )
         .toString();
    
    /**
     * Base query for findObject(qc, conn) and findObjects(qc, conn), which append one "field = ?"
     * test per condition. It is also entry 0 of _sqlSet.
     */
    public static String _FIND_SIGNAL_MESSAGE_STATEMENT =
        new StringBuffer().append( "SELECT * FROM " ).append( _tableName )
        .toString();
    
    /**
     * Paging query for findMessages. The inner SELECT numbers rows as LINE with ROWNUM, in the
     * order set by the descending index hint, and its parenthesis is left open. findMessages
     * appends the filters, then "AND ROWNUM <= ?)" and "WHERE LINE >= ?". Adding 0.99999 of a day
     * to the end date stretches the range to about 23:59:59 of that day.
     */
    public static String _FIND_SIGNAL_MESSAGE_BY_WHERE_STRING_STATEMENT =
        new StringBuffer().append( "SELECT LINE, obid, message_id, ref_to_message_id, msg_timestamp, " )
         .append( " bound_for, type, mpc_uri, status, bundle_obid, ref_to_message_yn, " )
	     .append( " message_file_path, user_comment, error_code, severity, error_category " )
	     .append( " FROM (" )
	     .append( "    SELECT /*+ INDEX_DESC(A BF_MXS_EB30_SIGNAL_MSG_IDX1)*/ ROWNUM LINE, A.* " )
	     .append( "     FROM " ).append( _tableName ).append( " A  " )
         .append( "    WHERE msg_timestamp between TO_DATE (?) " )
	     .append( "          AND TO_DATE (?) + 0.99999")
         .toString();
    
    /**
     * Indexed by the sqlNo argument of executeQuery. 0 selects the single-message lookup and 1 the
     * paged date-range query; other numbers are rejected there.
     */
    private static String[] _sqlSet = 
    { _FIND_SIGNAL_MESSAGE_STATEMENT
    , _FIND_SIGNAL_MESSAGE_BY_WHERE_STRING_STATEMENT
    };
    
    /**
     * Parameters 1 to 15 set columns and 16 is the obid in the WHERE clause. modified_on takes the
     * database clock rather than a parameter.
     */
    public static String _UPDATE_SIGNAL_MESSAGE_STATEMENT =
        new StringBuffer().append( "UPDATE " ).append( _tableName )
        .append( " SET modified_by=?, modified_on = SYSTIMESTAMP," )
        .append( " message_id=?, ref_to_message_id=?, msg_timestamp=?, " )
        .append( " bound_for=?, type=?, mpc_uri=?, status = ?, bundle_obid=?, ref_to_message_yn=?, " )
        .append( " message_file_path=?, user_comment=?, error_code=?, severity=?, error_category=? " )
        .append( " WHERE obid=?" )
        .toString();                

    /**
     * One parameter: the obid of a single signal row.
     */
    public static String _DELETE_SIGNAL_MESSAGE_STATEMENT =
        new StringBuffer().append( "DELETE FROM " ).append( _tableName ).append( " WHERE obid=?" ).toString();

    /**
     * Saves the message body to a file first, so its path can go into each row, then inserts the
     * rows in one transaction. If the insert fails, the transaction is rolled back and the saved
     * file is deleted again.
     */
    public boolean insertObject( MxsObject obj ) throws MxsDAOException
    {
        // Only Eb3Message is accepted; anything else fails with code 1005 before any file or
        // database work.
        if ( !(obj instanceof Eb3Message) )
            throw new MxsDAOException(1005);

        Eb3Message msg = (Eb3Message)obj;        

        BfFile msgFile = msg.getContent();

        // A message without content has nothing to store, so it is rejected before the file
        // manager is used.
        if ( msgFile == null )
            throw new MxsDAOException(1014);

        // The same file manager instance saves the file here and deletes it below if the database
        // step fails.
        MxsFileManager fm = MxsFileManager.getInstance();
        String msgFilePath = "";
        
        try {
            // The save strategy is built from the manager's root directory and file count on each
            // call. The path it returns is what message_file_path will hold.
            EbmsFileSaveStrategy ebmsFss = new EbmsFileSaveStrategy( fm.getRootDir(), fm.getNumFiles() );
            msgFilePath = fm.save( msgFile, ebmsFss );
        }
        catch ( BfFileException e ) { 
            throw new MxsDAOException(1012, e);
        }

        // Must be set before the insert, because insertObject(obj, conn) copies this path into
        // column 12 of every signal row.
        msg.setMessageFilePath( msgFilePath );
        
        DBAgent tx = new DBAgent();
        
        try {
            Connection conn = tx.open();
            // Inserts all signal rows and their reference rows on one connection, so a single
            // rollback undoes them together.
            insertObject( msg, conn );
            tx.commit();
        }
        catch ( BfPersistenceException e ) {
            // Persistence failures are wrapped in code 1006, and the file saved above is removed
            // after the rollback.
            tx.rollback( e );

            // Rollback file
            fm.delete ( msgFilePath );

            throw new MxsDAOException(1006, e);
        }
        catch ( MxsDAOException e ) {
            // Errors already raised as MxsDAOException get the same rollback and file cleanup,
            // then are rethrown unchanged.
            tx.rollback( e );
            
            // Rollback file
            fm.delete ( msgFilePath );

            throw e;
        }
        finally {
            tx.close();
        }
        
        return true;
    }

    /**
     * Looks up the first row matching qc and completes it. When the message obid differs from its
     * signal obid, the row is part of a bundle. In that case all rows with that bundle_obid, plus
     * the row whose obid equals it, become the signal messages, and the user message is fetched
     * with the same bundle_obid condition. Otherwise the body is read from the stored file path.
     * All reads share one connection and transaction, and the result is null when no row matched.
     */
    public MxsObject findObject( QueryCondition qc ) throws MxsDAOException
    {
        _logger.debug( "==> Eb3SignalMessageTiberoDAO, findObject(QueryCondition qc)" );
        
        DBAgent tx = new DBAgent();
        Eb3Message msg = null;
        
        try {
            Connection conn = tx.open();
            msg = (Eb3Message)findObject( qc, conn );
            
            // The obids can differ only when bundle_obid was non-null, because the row mapping
            // falls back to the signal obid otherwise.
            if ( msg != null && !msg.getObid().equals( msg.getSignalMessage().getObid() ) )
            {
                QueryCondition qc1 = new QueryCondition();
                qc1.add( "bundle_obid", msg.getObid() );
                // Every signal row stored under the shared obid, including the one just found,
                // since its bundle_obid equals that obid.
                ArrayList list = findObjects( qc1, conn );
                QueryCondition qc2 = new QueryCondition();
                qc2.add( "obid", msg.getObid() );
                // The row owning the shared obid itself, if any, is appended after the bundled
                // rows.
                list.addAll( findObjects( qc2, conn ) );
                // The signal from the first lookup is dropped so it is not added twice; it is
                // among the rows just loaded.
                msg.getSignalMessages().clear();
                
                for ( int i=0; i<list.size(); i++ )
                { 
                    Eb3Message ebMsg = (Eb3Message)list.get( i );
                    SignalMessage sigMsg = ebMsg.getSignalMessage();
                    // Each signal is registered under its numeric type code, as in the row
                    // mapping.
                    msg.getMessaging().addSignalMessage ( sigMsg.getType(), sigMsg );
                }
                
                Eb3UserMessageTiberoDAO userDAO = new Eb3UserMessageTiberoDAO();
                // The user message is found by the same bundle_obid condition on the same
                // connection, so it runs inside this transaction.
                Eb3Message ebMsg = (Eb3Message)userDAO.findObject( qc1, conn );
                if ( ebMsg != null )
                {
                	// When a user message exists, its content, content type and payload containers
                	// are taken over, and this row's file path is not read.
                	msg.getMessaging().setUserMessage( ebMsg.getUserMessage() );
                	msg.setContent( ebMsg.getContent() );
                    msg.setContentType( ebMsg.getContentType() );
                    msg.setPayloadContainers( ebMsg.getPayloadContainers() );
                }
                else
                {
                	// UserMessage가 없을 경우에도 메시지 파일을 읽어야 함.
                	MxsFileManager fm = MxsFileManager.getInstance();
                	msg.setContent( fm.get ( msg.getMessageFilePath() ) );
                }
            }
            else if ( msg != null )
            {
                MxsFileManager fm = MxsFileManager.getInstance();
                // A plain signal row carries its body only as a path, so the file is loaded here.
                msg.setContent( fm.get ( msg.getMessageFilePath() ) );
            }
            
            tx.commit();
        }
        catch ( BfPersistenceException e ) {
            tx.rollback( e );
            // Persistence failures on read are wrapped in code 1007.
            throw new MxsDAOException(1007, e);
        }
        catch ( MxsDAOException e ) {
        	e.printStackTrace();
            tx.rollback( e );
            throw e;
        }
        finally {
            tx.close();
        }
        
        _logger.debug( "<== Eb3SignalMessageTiberoDAO, findObject(QueryCondition qc)" );
        return msg;
    }
    
    /**
     * Dispatches by index into _sqlSet. Index 0 returns a list with at most the one message
     * findObject(qc, conn) finds. Index 1 expects the first four condition values to be the from
     * date, the to date, and Integer start and end row numbers, in that order; later conditions
     * become filters. Fewer than four conditions give an empty list.
     */
    public ArrayList executeQuery( int sqlNo, QueryCondition qc ) throws MxsDAOException
    {
        // With two entries in _sqlSet, only 0 and 1 get past this check.
        if ( sqlNo >= _sqlSet.length || sqlNo < 0 )
            throw new MxsDAOException(1016);
        
        ArrayList list = new ArrayList();
        
        if( sqlNo == 0)
        {       	
            return findMessage( qc );
        }
        else if ( sqlNo == 1 )
        {
            QueryCondition qc1 = new QueryCondition();
            
            int nCond = qc.getSize();        
            String fromDate = "";
        	String toDate = "";
            int start = 0;
        	int end = 0;        	
        	
            if ( nCond >= 4 )
            {
            	fromDate = (String)qc.getValue( 0 );
            	toDate = (String)qc.getValue( 1 );
            	// start and end must be Integer values or the cast fails. For example, start 11
            	// and end 20 ask for rows 11 to 20 of the date range.
            	start = ((Integer)qc.getValue( 2 )).intValue();
            	end = ((Integer)qc.getValue( 3 )).intValue();

            	// Conditions after the first four keep their fields and order, so qc entries 4, 5,
            	// … become qc1 entries 0, 1, ….
            	for ( int n=0; n<nCond-4; n++ )
                {
                    qc1.add( qc.getField(n+4), qc.getValue(n+4) );
                }
            	
            	return findMessages(fromDate, toDate, start, end, qc1);
            }
            else
                return list;            
        }
        else
        {
            _logger.debug( "<== Eb3SignalMessageTiberoDAO, findObjects(int sqlNo, QueryCondition qc)" );
            return list;            
        }
    }
    
    /**
     * Runs findObjects(qc, conn) in its own transaction. Unlike findObject(qc), it neither loads
     * file content nor regroups bundles.
     */
    public ArrayList findObjects( QueryCondition qc ) throws MxsDAOException
    {
        _logger.debug( "==> Eb3SignalMessageTiberoDAO, findObject(QueryCondition qc)" );
        
        DBAgent tx = new DBAgent();
        ArrayList list = new ArrayList();
        
        try {
            Connection conn = tx.open();
            
            list = findObjects( qc, conn );
            
            tx.commit();
            
        }
        catch ( BfPersistenceException e ) {
            tx.rollback( e );
            throw new MxsDAOException(1007, e);
        }
        catch ( MxsDAOException e ) {
            tx.rollback( e );
            throw e;
        }
        finally {
            tx.close();
        }
                
        return list;
    }

    /**
     * Counts rows whose msg_timestamp falls in a date range. The first two condition values are
     * the from and to dates, passed as strings to TO_DATE, and each later condition adds an AND
     * filter. With fewer than two conditions, no filters are added and the dates keep their
     * initial values.
     */
    public int countObject( QueryCondition qc ) throws MxsDAOException
    {
        int result = 0;        
        
        DBAgent tx = new DBAgent();
        
        try {
            QueryCondition qc1 = new QueryCondition();
        
            int nCond = qc.getSize();        
            String fromDate = "";
            String toDate = "";
            
            if ( nCond >= 2 )
            {
                fromDate = (String)qc.getValue( 0 );
                toDate = (String)qc.getValue( 1 );
                
                for ( int n=0; n<nCond-2; n++ )
                {
                    qc1.add( qc.getField(n+2), qc.getValue(n+2) );
                }
            }
            
            Connection conn = tx.open();

            PreparedStatement ps = null;        
            // Same text as _FIND_SIGNAL_MESSAGE_COUNT_BY_WHERE_STRING_STATEMENT. The date range
            // appended next occupies placeholders 1 and 2.
            String sql = new StringBuffer().append( "SELECT COUNT(*) CNT from " ).append( _tableName )
                            .toString();

            sql = new StringBuffer().append( sql ).append( " WHERE msg_timestamp between TO_DATE (?) and TO_DATE (?) + 0.99999 " )
                    .toString();
            // nCond now counts only the extra filters, and both the SQL-building and binding loops
            // use it, so the two stay aligned.
            nCond = qc1.getSize();
            
            if ( nCond > 0 )
            {
                for ( int n=0; n<nCond; n++ )
                {
                	// When the field is status, its value must be an Integer or the cast fails. An
                	// Integer -1 turns the test into "status < ?", still binding -1; any other
                	// field or value gives an equality test.
                	if(qc1.getField(n).equalsIgnoreCase("status") && ((Integer) qc1.getValue(n)).intValue() == -1)
                	{
                		sql = new StringBuffer().append( sql ).append( " AND " )
                        .append( qc1.getField(n) ).append( " < ?" )
                        .toString();	
                	}
                	else
                	{
                    sql = new StringBuffer().append( sql ).append( " AND " )
                            .append( qc1.getField(n) ).append( " = ?" )
                            .toString();
                	}
                }
            }
            
            ps = conn.prepareStatement(sql);
            
            ps.setString(1, fromDate);
            ps.setString(2, toDate);   

            // Filters bind from placeholder 3, after the two dates; one status filter lands at 3.
            // Only String and Integer values are bound.
            if ( nCond > 0 )
            {
                for ( int n=0; n<nCond; n++ )
                {
                    Object value = qc1.getValue(n);   
                    if ( value instanceof String ) 
                        ps.setString( n+3, (String)value );
                    else if ( value instanceof Integer )
                        ps.setInt( n+3, ((Integer)value).intValue() );
                }
            }

            ResultSet rs = ps.executeQuery();
            
            // COUNT(*) yields one row, whose first column becomes the result; result stays 0 if
            // nothing comes back.
            if ( rs.next() )
            {
                result = rs.getInt( 1 );
            }
            
            tx.commit();
            
        }
        catch ( BfPersistenceException e ) {
            tx.rollback( e );
            throw new MxsDAOException(1007, e);
        }
        catch ( SQLException e ) {
            tx.rollback( e );
            throw new MxsDAOException(1010, e);
        }
        finally {
            tx.close();
        }
        
        return result;
    }
    
    /**
     * Wraps findObject(qc, conn) in its own transaction and returns a list of zero or one message.
     * Unlike the public findObject, it neither regroups bundles nor loads file content.
     */
    private ArrayList findMessage( QueryCondition qc ) throws MxsDAOException
    {
    	ArrayList list = new ArrayList();
    	
    	DBAgent tx = new DBAgent();
        
        try {
        	Connection conn = tx.open();
            
            Eb3Message msg = (Eb3Message)findObject( qc, conn );
            
            if ( msg != null )
            	list.add(msg);
            
            tx.commit();
        }
        catch ( BfPersistenceException e ) {
            tx.rollback( e );
            throw new MxsDAOException(1007, e);
        }
        catch ( MxsDAOException e ) {
        	e.printStackTrace();
            tx.rollback( e );
            throw e;
        }
        finally {
            tx.close();
        }
        
        return list;
    }
    
    private ArrayList findMessages(String fromDate, String toDate, int start, int end, QueryCondition qc) throws MxsDAOException
    {
    	ArrayList list = new ArrayList();
    	
    	DBAgent tx = new DBAgent();
        
        try
        {
        	Connection conn = tx.open();
        	PreparedStatement ps = null;        
            String sql = _sqlSet[1];

            int nCond = qc.getSize();
            
            if ( nCond > 0 )
            {
                for ( int n=0; n<nCond; n++ )
                {
                	// Same status rule as countObject: an Integer -1 gives "status < ?" with -1
                	// bound.
                	if(qc.getField(n).equalsIgnoreCase("status") && ((Integer) qc.getValue(n)).intValue() == -1)
                	{
                		sql = new StringBuffer().append( sql ).append( " AND " )
                        .append( qc.getField(n) ).append( " < ?" )
                        .toString();	
                	}
                	else
                	{
                    sql = new StringBuffer().append( sql ).append( " AND " )
                            .append( qc.getField(n) ).append( " = ?" )
                            .toString();
                	}
                }
            }
            
            // Closes the parenthesis the base statement leaves open. ROWNUM is limited inside the
            // subquery, where it is assigned.
            sql = new StringBuffer().append( sql ).append(" AND ROWNUM <= ?) ")
            		.toString();            
            
            sql = new StringBuffer().append( sql ).append(" WHERE LINE >= ?")
            		.toString();

            ps = conn.prepareStatement( sql );
            
            ps.setString(1, fromDate);
            ps.setString(2, toDate);   
            
            // Declared outside the loop because it ends equal to nCond, which places the paging
            // values right after the filters.
            int n = 0;
            
            if ( nCond > 0 )
            {
                for ( n=0; n<nCond; n++ )
                {
                    Object value = qc.getValue(n);   
                    if ( value instanceof String ) 
                        ps.setString( n+3, (String)value );
                    else if ( value instanceof Integer )
                        ps.setInt( n+3, ((Integer)value).intValue() );
                }
            }

            // With two filters, the dates take 1 and 2, the filters 3 and 4, end 5 and start 6.
            // With no filters, n stays 0, so end is 3 and start 4.
            ps.setInt( n+3, end );    
            ps.setInt( n+4, start );
            
            ResultSet rs = ps.executeQuery();
            
            // One reference DAO serves every row. Its findObjects is called with only a condition,
            // not with conn.
            Eb3RefToMessageTiberoDAO refDAO = new Eb3RefToMessageTiberoDAO();
            
            while ( rs.next() )
            {
            	String obid = rs.getString( "obid" );
                Eb3Message msg = new Eb3Message( 1.1 );
                
                Messaging messaging = new Messaging( MxsConstants.NS_EB3, msg.getSOAPNamespace() );
                msg.setSOAPHeaderEntry( messaging );
                
                SignalMessage signalMessage = new SignalMessage( MxsConstants.NS_EB3 );
                MessageInfo messageInfo = new MessageInfo( MxsConstants.NS_EB3 );
                
                signalMessage.setMessageInfo( messageInfo );
                signalMessage.setUserComment( rs.getString( "user_comment" ) );
                signalMessage.setObid( obid );                
                messageInfo.setMessageId( rs.getString( "message_id" ) );
                messageInfo.setRefToMessageId( rs.getString( "ref_to_message_id" ) );
                // msg_timestamp becomes epoch milliseconds for the model Timestamp.
                messageInfo.setTimestamp( new Timestamp( MxsConstants.NS_EB3,
                        rs.getTimestamp( "msg_timestamp" ).getTime() ) );
                
                msg.setBoundFor( rs.getInt( "bound_for" ) );
                
                int type = rs.getInt("type");
                
                // type: 0 = PullRequest, 1 = Error, 2 = Receipt
                if ( type == 0 )
                {
                	// Only pull requests keep the mpc_uri column on read; other types ignore it.
                	PullRequest pullRequest = new PullRequest( MxsConstants.NS_EB3 );
                	pullRequest.setMpc( rs.getString( "mpc_uri" ) );
                	signalMessage.setPullRequest( pullRequest );
                }
                else if ( type == 2 )
                {
                	Receipt receipt = new Receipt( MxsConstants.NS_EB3 );
                	signalMessage.setReceipt( receipt );
                }
                else if ( type == 1 )
                {
                	ArrayList errors = new ArrayList();
                	// A row stores at most one error, so the list holds one entry, or none when
                	// error_code is null. Severity and category come back as the integer codes
                	// insertObject wrote.
                	if ( rs.getString( "error_code" ) != null )
                	{
                		  Error err = new Error( rs.getString( "error_code" ), rs.getInt( "severity" ), rs.getInt( "error_category" ) );
                		  errors.add( err );
                	}                	
                	signalMessage.setErrors( errors );
                }
                                
                msg.setStatus( rs.getInt( "status" ) );
                
                // A non-null bundle_obid marks a row stored under another message. That shared
                // obid becomes the message obid, which findObject(qc) uses to regroup rows.
                String bundleObid = rs.getString( "bundle_obid" );
                
                if ( bundleObid != null )
                    msg.setObid( bundleObid );
                else
                    msg.setObid( signalMessage.getObid() );
                
                int refYN = rs.getInt( "ref_to_message_yn" );
                
                // ref_to_message_yn is 1 only when the signal had references at insert or update
                // time. Other rows skip the lookup by referrer_obid.
                if ( refYN == 1 )
                {
                    QueryCondition qc1 = new QueryCondition();
                    qc1.add( "referrer_obid", obid );
                    ArrayList refs = refDAO.findObjects( qc1 );
                    signalMessage.setRefToMessageVOs( refs );
                }
                    
                String msgFilePath = rs.getString( "message_file_path" );
                msg.setMessageFilePath( msgFilePath );            

                // A type outside 0 to 2 is still registered, just with no PullRequest, Receipt or
                // Error attached.
                messaging.addSignalMessage ( rs.getInt( "type" ), signalMessage );
                
                list.add(msg);
            }
            
            tx.commit();
        }
        catch ( BfPersistenceException e ) {
            tx.rollback( e );
            throw new MxsDAOException(1007, e);
        }
        catch ( SQLException e ) {
        	e.printStackTrace();
            tx.rollback( e );
            throw new MxsDAOException(1010, e);
        }
        finally {
            tx.close();
        }
        
        return list;
    }
    
    /**
     * Single-column update by obid, delegated to MxsDAO with this class's table name.
     */
    public boolean updateObject( String obid, String field, Object value ) throws MxsDAOException
    {
        return super.updateObject( _tableName, obid, field, value );
    }

    /**
     * Same single-column update, on the caller's connection.
     */
    public boolean updateObject( String obid, String field, Object value, Connection conn ) throws MxsDAOException
    {
        return super.updateObject( _tableName, obid, field, value, conn );
    }
    
    /**
     * Rewrites each signal row, then overwrites the file at the message's current path with the
     * new content, inside one transaction. File and persistence errors both roll back the rows and
     * are wrapped in code 1008. The stored file path itself is not changed.
     */
    public boolean updateObject( MxsObject obj ) throws MxsDAOException
    {
        if ( !(obj instanceof Eb3Message) ) 
            throw new MxsDAOException(1005);

        Eb3Message msg = (Eb3Message)obj;
        
        BfFile msgFile = msg.getContent();

        if ( msgFile == null )
            throw new MxsDAOException(1014);
        
        DBAgent tx = new DBAgent();
        
        try {
            Connection conn = tx.open();
            // Rows are updated before the file, so a failed row update leaves the file untouched.
            updateObject( msg, conn );
            
            String orgPath = msg.getMessageFilePath();
            
            MxsFileManager fm = MxsFileManager.getInstance();
            fm.update ( orgPath, msgFile );
            
            tx.commit();
        }
        catch ( BfFileException e ) {
            tx.rollback( e );
            throw new MxsDAOException(1008, e);
        }
        catch ( BfPersistenceException e ) {
            tx.rollback( e );
            throw new MxsDAOException(1008, e);
        }
        catch ( MxsDAOException e ) {
            tx.rollback( e );
            throw e;
        }
        finally {
            tx.close();
        }
        
        return true;
    }
    
    /**
     * Deletes every signal row and its reference rows in one transaction. The message file is
     * removed only when the signal obid equals the message obid, meaning the message is not stored
     * under another row's bundle_obid. A bundled signal leaves the shared file in place.
     * Persistence failures are wrapped in code 1009.
     */
    public boolean deleteObject( MxsObject obj ) throws MxsDAOException
    {
        if ( !(obj instanceof Eb3Message) )
            throw new MxsDAOException(1005);

        Eb3Message msg = (Eb3Message)obj;
        
        DBAgent tx = new DBAgent();
        
        try {
            Connection conn = tx.open();
            deleteObject( msg, conn );
            
            if ( msg.getSignalMessage().getObid().equals( msg.getObid() ) )
            {    
                MxsFileManager fm = MxsFileManager.getInstance();
                fm.delete ( msg.getMessageFilePath() );
            }
            
            tx.commit();
        }
        catch ( BfPersistenceException e ) {
            tx.rollback( e );
            throw new MxsDAOException(1009, e);
        }
        catch ( MxsDAOException e ) {
            tx.rollback( e );
            throw e;
        }
        finally {
            tx.close();
        }
        
        return true;        
    }
    
    /**
     * Writes one row per signal message on the caller's connection without committing, so the
     * caller owns the transaction. Each signal's reference entries are inserted before its row,
     * and the reference flag records whether there were any. Only the first error of a signal is
     * stored.
     */
    public boolean insertObject( MxsObject obj, Connection conn ) throws MxsDAOException
    {
        if ( !(obj instanceof Eb3Message) ) {
            throw new MxsDAOException(1005);
        }            

        Eb3Message msg = (Eb3Message)obj;
        
        try
        {
            PreparedStatement ps = null;        

            ps = conn.prepareStatement( _INSERT_SIGNAL_MESSAGE_STATEMENT );
                        
            Enumeration e = msg.getSignalMessages().elements();
            
            Eb3RefToMessageTiberoDAO refDAO = new Eb3RefToMessageTiberoDAO();
            
            while ( e.hasMoreElements() )
            {
                SignalMessage sigMsg = (SignalMessage)e.nextElement();
                
                ps.clearParameters();
                
                ArrayList refs = sigMsg.getRefToMessageVOs();
                
                if ( refs == null )
                    refs = new ArrayList();
                    
                for ( int i=0; i<refs.size(); i++ )
                {
                    RefToMessageVO refVO = (RefToMessageVO)refs.get( i );
                    refDAO.insertObject ( refVO, conn );   
                }
                
                ps.setString( 1, sigMsg.getObid() );
                ps.setString( 2, msg.getCreatedBy() );
                ps.setString( 3, sigMsg.getMessageId() );
                ps.setString( 4, sigMsg.getMessageRefId() );
                // The model timestamp is converted through Date milliseconds into a SQL timestamp.
                ps.setTimestamp( 5, new java.sql.Timestamp ( sigMsg.getMessageTimestamp().toDate().getTime() ) );
                ps.setInt( 6, msg.getBoundFor() );
                ps.setInt( 7, sigMsg.getType() );
                ps.setString( 8, sigMsg.getMpcId() );
                ps.setInt( 9, msg.getStatus() );
                
                // A signal whose obid equals the message obid gets a null bundle_obid. Any other
                // signal points at the message obid, which is how reads regroup them.
                if ( msg.getObid().equals ( sigMsg.getObid() ) )
                    ps.setString( 10, null );
                else
                    ps.setString( 10, msg.getObid() );
                
                // The finder methods read this flag to decide whether to query reference rows by
                // referrer_obid.
                ps.setInt( 11, (refs.size() > 0 ) ? 1 : 0 );            
                ps.setString( 12, msg.getMessageFilePath() );
                ps.setString( 13, sigMsg.getUserComment() );
                
                // Severity and category strings are stored as integers, compared without case.
                // Severity: failure 2, warning 1, anything else 0. Category: Content 1,
                // Communication 2, Unpackaging 3, Processing 4, anything else 0. A Communication
                // warning, for example, is stored as severity 1, category 2.
                if ( sigMsg.getErrors() != null && sigMsg.getErrors().size() > 0  )
                {
                	  Error err = (Error)sigMsg.getErrors().get( 0 );
                	  
                	  ps.setString( 14, err.getErrorCode() );
                	  
                	  if( err.getSeverity().equalsIgnoreCase( "failure" ) )
                		  ps.setInt( 15, 2 );
                	  else if ( err.getSeverity().equalsIgnoreCase( "warning" ) )
                		  ps.setInt( 15, 1 );
                	  else
                		  ps.setInt( 15, 0 );
                	  
                	  if( err.getCategory().equalsIgnoreCase( "Content" ) )
                		  ps.setInt( 16, 1 );
                	  else if ( err.getCategory().equalsIgnoreCase( "Communication" ) )
                		  ps.setInt( 16, 2 );
                	  else if ( err.getCategory().equalsIgnoreCase( "Unpackaging" ) )
                		  ps.setInt( 16, 3 );
                	  else if ( err.getCategory().equalsIgnoreCase( "Processing" ) )
                		  ps.setInt( 16, 4 );
                	  else
                		  ps.setInt( 16, 0 );                	    
                }
                else
                {
                	  // Without errors, error_code is null and both codes are 0, the same values
                	  // an unrecognised severity or category gets.
                	  ps.setString( 14, null );
            		  ps.setInt( 15, 0 );
            		  ps.setInt( 16, 0 );
                }
                
                ps.executeUpdate();            
            }
            
            ps.close();
        }
        catch ( SQLException e ) {
        	e.printStackTrace();
            throw new MxsDAOException(1010, e);
        }
        
        return true;
    }
    
    /**
     * Updates each signal's row by its obid on the caller's connection without committing. Columns
     * follow the same mapping as insertObject, including bundle_obid and the error codes.
     * Reference rows are not inserted or changed; only the flag reflects whether the signal
     * currently has references.
     */
    public boolean updateObject( MxsObject obj, Connection conn ) throws MxsDAOException
    {
        if ( !(obj instanceof Eb3Message) ) {
            throw new MxsDAOException(1005);
        }            

        Eb3Message msg = (Eb3Message)obj;
        
        try
        {
            PreparedStatement ps = null;        

            ps = conn.prepareStatement( _UPDATE_SIGNAL_MESSAGE_STATEMENT );
            
            Enumeration e = msg.getSignalMessages().elements();
            
            new Eb3RefToMessageTiberoDAO();
            
            while ( e.hasMoreElements() )
            {
                SignalMessage sigMsg = (SignalMessage)e.nextElement();
                
                ps.clearParameters();
                
                ArrayList refs = sigMsg.getRefToMessageVOs();
                
                if ( refs == null )
                    refs = new ArrayList();
                    
                ps.setString( 1, msg.getModifiedBy() );
                ps.setString( 2, sigMsg.getMessageId() );
                ps.setString( 3, sigMsg.getMessageRefId() );
                ps.setTimestamp( 4, new java.sql.Timestamp ( sigMsg.getMessageTimestamp().toDate().getTime() ) );
                ps.setInt( 5, msg.getBoundFor() );
                ps.setInt( 6, sigMsg.getType() );
                ps.setString( 7, sigMsg.getMpcId() );
                ps.setInt( 8, msg.getStatus() );
                
                if ( msg.getObid().equals ( sigMsg.getObid() ) )
                    ps.setString( 9, null );
                else
                    ps.setString( 9, msg.getObid() );
                
                ps.setInt( 10, (refs.size() > 0 ) ? 1 : 0 );            
                ps.setString( 11, msg.getMessageFilePath() );
                ps.setString( 12, sigMsg.getUserComment() );
                
                if ( sigMsg.getErrors() != null && sigMsg.getErrors().size() > 0  )
                {
                	  Error err = (Error)sigMsg.getErrors().get( 0 );
                	  
                	  ps.setString( 13, err.getErrorCode() );
                	  
                	  if( err.getSeverity().equalsIgnoreCase( "failure" ) )
                		  ps.setInt( 14, 2 );
                	  else if ( err.getSeverity().equalsIgnoreCase( "warning" ) )
                		  ps.setInt( 14, 1 );
                	  else
                		  ps.setInt( 14, 0 );
                	  
                	  if( err.getCategory().equalsIgnoreCase( "Content" ) )
                		  ps.setInt( 15, 1 );
                	  else if ( err.getCategory().equalsIgnoreCase( "Communication" ) )
                		  ps.setInt( 15, 2 );
                	  else if ( err.getCategory().equalsIgnoreCase( "Unpackaging" ) )
                		  ps.setInt( 15, 3 );
                	  else if ( err.getCategory().equalsIgnoreCase( "Processing" ) )
                		  ps.setInt( 15, 4 );
                	  else
                		  ps.setInt( 15, 0 );
                	    
                }
                else
                {
                	  ps.setString( 13, null );
            		  ps.setInt( 14, 0 );
            		  ps.setInt( 15, 0 );
                }
                
                // Parameter 16 is the WHERE obid. A signal with no existing row updates nothing
                // and raises no error.
                ps.setString( 16, sigMsg.getObid() );
                
                ps.executeUpdate();            
            }
            
            ps.close();
        }
        catch ( SQLException e ) {
            throw new MxsDAOException(1010, e);
        }
        
        return true;
    }

    /**
     * Deletes each signal's row by obid, then that signal's reference rows through the reference
     * DAO, on the caller's connection and without committing. The message file is not touched
     * here; deleteObject(obj) decides that.
     */
    public boolean deleteObject( MxsObject obj, Connection conn ) throws MxsDAOException
    {
        _logger.debug( "==> deleteObject(MxsObject obj, Connection conn)" );
    	
        if ( !(obj instanceof Eb3Message) ) {
            throw new MxsDAOException(1005);
        }            

        Eb3Message msg = (Eb3Message)obj;
        
        try
        {
            PreparedStatement ps = conn.prepareStatement( _DELETE_SIGNAL_MESSAGE_STATEMENT );
            
            Enumeration e = msg.getSignalMessages().elements();
            
            Eb3RefToMessageTiberoDAO refDAO = new Eb3RefToMessageTiberoDAO();
            
            while ( e.hasMoreElements() )
            {
                SignalMessage sigMsg = (SignalMessage)e.nextElement();
                
                ps.clearParameters();
                // The row goes before its references. Both use conn, so a caller's rollback
                // restores them together.
                ps.setString( 1, sigMsg.getObid() );
                ps.executeUpdate();            
                
                ArrayList refs = sigMsg.getRefToMessageVOs();
                
                if ( refs == null )
                    refs = new ArrayList();
                    
                for ( int i=0; i<refs.size(); i++ )
                {
                    RefToMessageVO refVO = (RefToMessageVO)refs.get( i );
                    refDAO.deleteObject( refVO, conn );
                    _logger.debug("delete Refs Obid =" + refVO.getObid());
                }                
            }
        }
        catch ( SQLException e ) {
        	e.printStackTrace();
            throw new MxsDAOException(1010, e);
        }

        _logger.debug( "<== deleteObject(MxsObject obj, Connection conn)" );
        
        return true;
    }

    /**
     * Builds SELECT * with one equality test per condition, joined by AND, and maps only the first
     * row returned into a new Eb3Message with a single signal message. Conditions obid and status
     * give "WHERE obid = ? AND status = ?". Field names go into the SQL as given, values are
     * bound, and null is returned when nothing matches.
     */
    public MxsObject findObject( QueryCondition qc, Connection conn ) throws MxsDAOException
    {
        Eb3Message msg = null;        
        try
        {
            PreparedStatement ps = null;        
            String sql = _FIND_SIGNAL_MESSAGE_STATEMENT;
            // Becomes AND after the first condition is appended.
            String WHERE_OR_AND = " WHERE ";
            
            int nCond = qc.getSize();
            
            if ( nCond > 0 )
            {
                for ( int n=0; n<nCond; n++ )
                {
                    sql = new StringBuffer().append( sql ).append( WHERE_OR_AND )
                            .append( qc.getField(n) ).append( " = ?" )
                            .toString();
                    
                    WHERE_OR_AND = " AND ";   
                }
            }
            
            ps = conn.prepareStatement( sql );

            if ( nCond > 0 )
            {
                for ( int n=0; n<nCond; n++ )
                {
                    Object value = qc.getValue( n );   
                    // Only String and Integer values are bound; placeholders start at 1 because no
                    // dates precede them.
                    if ( value instanceof String ) 
                        ps.setString( n+1, (String)value );
                    else if ( value instanceof Integer )
                        ps.setInt( n+1, ((Integer)value).intValue() );
                }
            }   
            
            ResultSet rs = ps.executeQuery();
            
            Eb3RefToMessageTiberoDAO refDAO = new Eb3RefToMessageTiberoDAO();
            
            // With several matches, which one comes first is left to the database, since no ORDER
            // BY is set.
            if ( rs.next() )
            {
                String obid = rs.getString( "obid" );
                String bundleObid = rs.getString( "bundle_obid" );
                
                msg = new Eb3Message( 1.1 );
                
                Messaging messaging = new Messaging( MxsConstants.NS_EB3, msg.getSOAPNamespace() );
                msg.setSOAPHeaderEntry( messaging );
                
                SignalMessage signalMessage = new SignalMessage( MxsConstants.NS_EB3 );
                MessageInfo messageInfo = new MessageInfo( MxsConstants.NS_EB3 );
                
                signalMessage.setMessageInfo( messageInfo );
                signalMessage.setUserComment( rs.getString( "user_comment" ) );
                signalMessage.setObid( obid );
                messageInfo.setMessageId( rs.getString( "message_id" ) );
                messageInfo.setRefToMessageId( rs.getString( "ref_to_message_id" ) );
                messageInfo.setTimestamp( new Timestamp( MxsConstants.NS_EB3,
                        rs.getTimestamp( "msg_timestamp" ).getTime() ) );
                
                msg.setBoundFor( rs.getInt( "bound_for" ) );
                
                int type = rs.getInt("type");
                
                if ( type == 0 )
                {
                	PullRequest pullRequest = new PullRequest( MxsConstants.NS_EB3 );
                	pullRequest.setMpc( rs.getString( "mpc_uri" ) );
                	signalMessage.setPullRequest( pullRequest );
                }
                else if ( type == 2 )
                {
                	Receipt receipt = new Receipt( MxsConstants.NS_EB3 );
                	signalMessage.setReceipt( receipt );
                }
                else if ( type == 1 )
                {
                	ArrayList errors = new ArrayList();
                	if ( rs.getString( "error_code" ) != null )
                	{
                		  Error err = new Error( rs.getString( "error_code" ), rs.getInt( "severity" ), rs.getInt( "error_category" ) );
                		  errors.add( err );
                	}                	
                	signalMessage.setErrors( errors );
                }
                
                msg.setStatus( rs.getInt( "status" ) );
                
                if ( bundleObid != null )
                    msg.setObid( bundleObid );
                else
                    msg.setObid( signalMessage.getObid() );
                
                int refYN = rs.getInt( "ref_to_message_yn" );
                
                if ( refYN == 1 )
                {
                    QueryCondition qc1 = new QueryCondition();
                    qc1.add( "referrer_obid", obid );
                    // Reference rows are loaded through the single-argument call, not on conn.
                    ArrayList list = refDAO.findObjects( qc1 );
                    signalMessage.setRefToMessageVOs( list );
                }
                    
                String msgFilePath = rs.getString( "message_file_path" );
                msg.setMessageFilePath( msgFilePath );            

                messaging.addSignalMessage ( rs.getInt( "type" ), signalMessage );
                
            }
        }
        catch ( SQLException e ) {
        	e.printStackTrace();
            throw new MxsDAOException(1010, e);
        }
        
        return msg;
    }

    /**
     * Same query building and row mapping as findObject(qc, conn), but every matching row becomes
     * its own Eb3Message in result order. An empty condition list selects the whole table. Nothing
     * is committed and no file content is loaded.
     */
    public ArrayList findObjects( QueryCondition qc, Connection conn ) throws MxsDAOException        
    {        
        _logger.debug( "==> Eb3SignalMessageTiberoDAO, findObjects(QueryCondition qc, Connection conn)" );    	
        ArrayList list = new ArrayList();
        
        try
        {
            PreparedStatement ps = null;        
            String sql = _FIND_SIGNAL_MESSAGE_STATEMENT;
            String WHERE_OR_AND = " WHERE ";
            
            int nCond = qc.getSize();
            
            if ( nCond > 0 )
            {
                for ( int n=0; n<nCond; n++ )
                {
                    sql = new StringBuffer().append( sql ).append( WHERE_OR_AND )
                            .append( qc.getField(n) ).append( " = ?" )
                            .toString();
                    
                    WHERE_OR_AND = " AND ";   
                }
            }

            ps = conn.prepareStatement( sql );

            if ( nCond > 0 )
            {
                for ( int n=0; n<nCond; n++ )
                {
                    Object value = qc.getValue( n );   
                    if ( value instanceof String ) 
                        ps.setString( n+1, (String)value );
                    else if ( value instanceof Integer )
                        ps.setInt( n+1, ((Integer)value).intValue() );
                }
            }  
            
            ResultSet rs = ps.executeQuery();
            
            Eb3RefToMessageTiberoDAO refDAO = new Eb3RefToMessageTiberoDAO();
            
            while ( rs.next() )
            {
                // obid is read up front because it also serves as the referrer key for the
                // reference lookup below.
                String obid = rs.getString( "obid" );
                String bundleObid = rs.getString( "bundle_obid" );
                
                Eb3Message msg = new Eb3Message( 1.1 );
                
                Messaging messaging = new Messaging( MxsConstants.NS_EB3, msg.getSOAPNamespace() );
                msg.setSOAPHeaderEntry( messaging );
                
                SignalMessage signalMessage = new SignalMessage( MxsConstants.NS_EB3 );
                MessageInfo messageInfo = new MessageInfo( MxsConstants.NS_EB3 );
                
                signalMessage.setMessageInfo( messageInfo );
                signalMessage.setUserComment( rs.getString( "user_comment" ) );
                signalMessage.setObid( obid );
                messageInfo.setMessageId( rs.getString( "message_id" ) );
                messageInfo.setRefToMessageId( rs.getString( "ref_to_message_id" ) );
                messageInfo.setTimestamp( new Timestamp( MxsConstants.NS_EB3,
                        rs.getTimestamp( "msg_timestamp" ).getTime() ) );
                
                msg.setBoundFor( rs.getInt( "bound_for" ) );
                
                int type = rs.getInt("type");
                
                if ( type == 0 )
                {
                	PullRequest pullRequest = new PullRequest( MxsConstants.NS_EB3 );
                	pullRequest.setMpc( rs.getString( "mpc_uri" ) );
                	signalMessage.setPullRequest( pullRequest );
                }
                else if ( type == 2 )
                {
                	Receipt receipt = new Receipt( MxsConstants.NS_EB3 );
                	signalMessage.setReceipt( receipt );
                }
                else if ( type == 1 )
                {
                	ArrayList errors = new ArrayList();
                	if ( rs.getString( "error_code" ) != null )
                	{
                		  Error err = new Error( rs.getString( "error_code" ), rs.getInt( "severity" ), rs.getInt( "error_category" ) );
                		  errors.add( err );
                	}                	
                	signalMessage.setErrors( errors );
                }
                
                msg.setStatus( rs.getInt( "status" ) );
                
                if ( bundleObid != null )
                    msg.setObid( bundleObid );
                else
                    msg.setObid( signalMessage.getObid() );
                
                int refYN = rs.getInt( "ref_to_message_yn" );
                
                if ( refYN == 1 )
                {
                    QueryCondition qc1 = new QueryCondition();
                    qc1.add( "referrer_obid", obid );
                    ArrayList reflist = refDAO.findObjects( qc1 );
                    signalMessage.setRefToMessageVOs( reflist );
                }
                    
                String msgFilePath = rs.getString( "message_file_path" );
                msg.setMessageFilePath( msgFilePath );                                

                messaging.addSignalMessage ( rs.getInt( "type" ), signalMessage );
                
                list.add( msg );
            }
        }
        catch ( SQLException e ) {
            throw new MxsDAOException(1010, e);
        }
        
        _logger.debug( "<== Eb3SignalMessageTiberoDAO, findObjects(QueryCondition qc, Connection conn)" );
        
        return list;
    }

    
}
