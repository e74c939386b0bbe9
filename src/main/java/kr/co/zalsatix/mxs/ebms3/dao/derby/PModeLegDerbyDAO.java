package kr.co.zalsatix.mxs.ebms3.dao.derby;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;

import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.dao.MxsDAOException;
import kr.co.zalsatix.mxs.ebms3.model.MpcVO;
import kr.co.zalsatix.mxs.ebms3.model.pmode.MessageProperty;
import kr.co.zalsatix.mxs.ebms3.model.pmode.PModeLeg;
import kr.co.zalsatix.mxs.ebms3.model.pmode.PayloadPart;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

import org.apache.log4j.Logger;

/**
 * Derby DAO for P-Mode leg rows in bf_mxs_p_mode_leg. Each leg travels inside an MxsObject under
 * the extension key "PModeLeg". Its message properties live in bf_mxs_p_mode_properties and its
 * payload parts in bf_mxs_p_mode_profile, both linked by parent_obid. Methods without a Connection
 * open, commit and close their own DBAgent. Methods taking a Connection leave transaction control
 * to the caller.
 */
public class PModeLegDerbyDAO extends MxsDAO {
	private static final Logger _logger = Logger.getLogger( kr.co.zalsatix.mxs.ebms3.dao.derby.PModeLegDerbyDAO.class );
	private static String _tableName = "bf_mxs_p_mode_leg"; //$NON-NLS-1$
	/**
	 * The column list and the 17 placeholders must stay in the same order as the ps.set* indexes
	 * in insertObject(obj, conn).
	 */
	public static String _INSERT_PMODE_LEG_STATEMENT = 
			new StringBuffer().append( "INSERT INTO " ).append( _tableName ).append( " (obid, created_by, " ) //$NON-NLS-1$ //$NON-NLS-2$ 
														  .append( "   parent_obid, leg_no, part_type, protocol_address, protocol_soapversion, " ) //$NON-NLS-1$ 
														  .append( "   bizinfo_service, bizinfo_action, payload_max_size, mpc_obid, err_snd_err_to, " ) //$NON-NLS-1$ 
														  .append( "   err_rcv_err_to, err_as_response, err_pe_notify_consumer," ) //$NON-NLS-1$ 
														  .append( "   err_pe_notify_producer, err_df_notify_producer)" ) //$NON-NLS-1$ 
														  .append( " VALUES (?, ?, " ) //$NON-NLS-1$ 
														  .append( "         ?, ?, ?, ?, ?, " ) //$NON-NLS-1$ 
														  .append( "         ?, ?, ?, ?, ?, " ) //$NON-NLS-1$ 
														  .append( "         ?, ?, ?, ?, ?)" ) //$NON-NLS-1$ 
														  .toString();
	public static String _FIND_PMODE_LEG_STATEMENT = 
			new StringBuffer().append( "SELECT * FROM " ).append( _tableName ).toString(); //$NON-NLS-1$
	private static String _FIND_PMODE_LEG_WITH_MPCURI_STATEMENT = 
			new StringBuffer().append( "SELECT * FROM " ).append( _tableName ) //$NON-NLS-1$
														  .append( " WHERE mpc_obid = (SELECT obid" ) //$NON-NLS-1$ 
														  .append( "                     FROM bf_mxs_mpc" ) //$NON-NLS-1$ 
														  .append( "                    WHERE is_active = 1 AND mpc_uri = ?)" ) //$NON-NLS-1$
														  .toString(); 
	
	/**
	 * modified_on is set by the database. Parameters 1 to 16 follow the SET order and parameter 17
	 * is the obid in WHERE, matching updateObject(obj, conn).
	 */
	public static String _UPDATE_PMODE_LEG_STATEMENT = 
			new StringBuffer().append( "UPDATE " ).append( _tableName ) //$NON-NLS-1$
														  .append( "   SET modified_by=?, modified_on = CURRENT_TIMESTAMP," ) //$NON-NLS-1$ 
														  .append( "       parent_obid=?, leg_no=?, part_type=?, protocol_address=?, " ) //$NON-NLS-1$ 
														  .append( "       protocol_soapversion=?, bizinfo_service=?, bizinfo_action=?, " ) //$NON-NLS-1$ 
														  .append( "       payload_max_size=?, mpc_obid=?, err_snd_err_to=?, err_rcv_err_to=?," ) //$NON-NLS-1$ 
														  .append( "       err_as_response=?, err_pe_notify_consumer=?," ) //$NON-NLS-1$ 
														  .append( "       err_pe_notify_producer=?, err_df_notify_producer=? " ) //$NON-NLS-1$ 
														  .append( " WHERE obid=?" ) //$NON-NLS-1$
														  .toString(); 
	public static String _DELETE_PMODE_LEG_STATEMENT = 
			new StringBuffer().append( "DELETE FROM " ).append( _tableName ).append( " WHERE obid=?" ).toString(); //$NON-NLS-1$ //$NON-NLS-2$
	
	/**
	 * Position in this array is the sqlNo that executeQuery accepts. Reordering it changes which
	 * query a caller runs.
	 */
	private static String[] _sqlSet = {
		_FIND_PMODE_LEG_WITH_MPCURI_STATEMENT
	};
	
	/**
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#deleteObject(kr.co.zalsatix.mxs.common.MxsObject)
	 */
	public boolean deleteObject( MxsObject obj ) throws MxsDAOException {
		// The check runs before a connection is opened, so a wrong extension never starts a
		// transaction.
		if( !(obj.getExtension( "PModeLeg" ) instanceof PModeLeg) ) { //$NON-NLS-1$
			throw new MxsDAOException( 1005 );
		}	

		// Create a new instance of the ORM agent.
		DBAgent tx = new DBAgent();
		try {
			// Get a connection.
			Connection conn = tx.open();

			// Delete an object.
			deleteObject( obj, conn );

			// Commit.
			tx.commit();
		}
		catch ( BfPersistenceException e ) {
			// Rollback comes before the rethrow, so a failed child delete does not leave the leg
			// half-removed once the agent is closed.
			tx.rollback( e );
			throw new MxsDAOException( 1009, e );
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
	
	public boolean deleteObject( MxsObject obj, Connection conn ) throws MxsDAOException {
		// Object validation check.
		if( !(obj.getExtension( "PModeLeg" ) instanceof PModeLeg) ) { //$NON-NLS-1$
			throw new MxsDAOException( 1005 );
		}	
		
		try {
			// MessageProperty 삭제 
			QueryCondition qc = null;
			qc = new QueryCondition();
			qc.add( "PARENT_OBID" , obj.getObid() ); //$NON-NLS-1$
			// Child rows are deleted before the leg row, on the same connection. The caller's
			// rollback therefore undoes all three deletes together.
			deleteObjects( "bf_mxs_p_mode_properties", qc, conn ); //$NON-NLS-1$
			
			// PayloadPart 삭제 
			qc = new QueryCondition();
			qc.add( "PARENT_OBID" , obj.getObid() ); //$NON-NLS-1$
			deleteObjects( "bf_mxs_p_mode_profile", qc, conn ); //$NON-NLS-1$
			
			// Get a PreparedStatement object.
			PreparedStatement ps = null;
			// Returns true even when no row has this obid, since the update count is not checked.
			ps = conn.prepareStatement( _DELETE_PMODE_LEG_STATEMENT );
			// Set parameters.
			ps.setString( 1, obj.getObid() );
			ps.executeUpdate();
			ps.close();
			return true;
		} catch ( SQLException e ) {
			throw new MxsDAOException( 1010, e );
		} finally {
		}
	}
	
	public ArrayList executeQuery( int sqlNo, QueryCondition qc ) throws MxsDAOException {
		// Only index 0 exists in _sqlSet, so any other sqlNo is rejected with 1016.
		if( sqlNo >= _sqlSet.length || sqlNo < 0 ) {
			throw new MxsDAOException( 1016 );
		}
		ArrayList list = new ArrayList();

		// Rows built here get no MPC name, URI or local flag, and no message properties or payload
		// parts. Only the leg columns and audit fields are filled.
		if( sqlNo == 0 ) {
			DBAgent tx = new DBAgent();
			PreparedStatement ps = null;
			ResultSet rs = null;
			try {
				Connection conn = tx.open();
				// Get a PreparedStatement object.
				String sql = _sqlSet[sqlNo];
		
		 		int nCond = qc.getSize();
				// mpcUri stays "" unless the condition holds exactly one field named mpcuri
				// (case-insensitive). In that case the subquery looks for an active MPC whose
				// mpc_uri is the empty string.
				String mpcUri = ""; //$NON-NLS-1$
				if( nCond == 1 && "mpcuri".equalsIgnoreCase( qc.getField( 0 ) ) ) { //$NON-NLS-1$
					mpcUri = (String)qc.getValue( 0 );
				}
				
				// Setup the statement.
				ps = conn.prepareStatement( sql );
				ps.setString( 1, mpcUri );
				// Extract the query result.
				rs = ps.executeQuery();
				
				// Fill objects
				while( rs.next() )
				{
					MxsObject vo = new MxsObject( rs.getString( "obid" ) ); //$NON-NLS-1$
					vo.setCreatedBy( rs.getString( "created_by" ) ); //$NON-NLS-1$
					vo.setCreatedOn( rs.getTimestamp( "created_on" ) ); //$NON-NLS-1$
					vo.setModifiedBy( rs.getString( "modified_by" ) ); //$NON-NLS-1$
					vo.setModifiedOn( rs.getTimestamp( "modified_on" ) ); //$NON-NLS-1$
					
					PModeLeg leg = new PModeLeg();
					leg.setObid( vo.getObid() );
					leg.setParentObid( rs.getString( "parent_obid" ) ); //$NON-NLS-1$
					leg.setLegNo( rs.getInt( "leg_no" ) ); //$NON-NLS-1$
					leg.setPartType( rs.getString( "part_type" ) ); //$NON-NLS-1$
					leg.setProtocolAddress( rs.getString( "protocol_address" ) ); //$NON-NLS-1$
					// Only 0 is read as SOAP "1.1". Any other stored value is read as "1.2", which
					// matches the writer that stores 1 for "1.2" and 0 for everything else.
					String soapVersion = rs.getInt( "protocol_soapversion" ) == 0 ? "1.1" : "1.2"; //$NON-NLS-1$ //$NON-NLS-2$
					leg.setSOAPVersion( soapVersion );
					leg.setService( rs.getString( "bizinfo_service" ) ); //$NON-NLS-1$
					leg.setAction( rs.getString( "bizinfo_action" ) ); //$NON-NLS-1$
					leg.setPayloadMaxSize( rs.getInt( "payload_max_size" ) ); //$NON-NLS-1$
					leg.setMpcObid( rs.getString( "mpc_obid" ) ); //$NON-NLS-1$
					leg.setErrSndErrTo( rs.getString( "err_snd_err_to" ) ); //$NON-NLS-1$
					leg.setErrRcvErrTo( rs.getString( "err_rcv_err_to" ) ); //$NON-NLS-1$
					// Flag columns are true only when exactly 1. Zero, NULL (read as 0 by getInt)
					// or any other number all read as false.
					leg.setErrAsResponse( rs.getInt( "err_as_response" ) == 1 ); //$NON-NLS-1$
					leg.setErrPeNotifyConsumer( rs.getInt( "err_pe_notify_consumer" ) == 1 ); //$NON-NLS-1$
					leg.setErrPeNotifyProducer( rs.getInt( "err_pe_notify_producer" ) == 1 ); //$NON-NLS-1$
					leg.setErrDfNotifyProducer( rs.getInt( "err_df_notify_producer" ) == 1 ); //$NON-NLS-1$

					// Put the vo converted to PModeLeg into the list.
					vo.putExtension( "PModeLeg", leg ); //$NON-NLS-1$
					list.add( vo );
				}
				
				// Commit.
				tx.commit();
			}
			catch ( BfPersistenceException e ) {
				tx.rollback( e );
				throw new MxsDAOException( 1007, e );
			}
			catch ( SQLException e ) {
				e.printStackTrace();
				tx.rollback( e );
				throw new MxsDAOException( 1010, e );
			}
			finally {
				try {
					if( rs != null ) rs.close();
					if( ps != null ) ps.close();
				} catch ( SQLException ignor ) {
					_logger.debug( new StringBuffer().append( "executeQuery Close Error=" ).append( ignor.getMessage() ).toString() ); //$NON-NLS-1$
				}
				tx.close();
			}
		}
		return list;
	}
	
	public MxsObject findObject( QueryCondition qc ) throws MxsDAOException {
		// Create a new instance of the ORM agent.
		DBAgent tx = new DBAgent();
		MxsObject vo = null;
		try
		{
			// Get a connection.
			Connection conn = tx.open();

			// Find Objects.
			vo = findObject( qc, conn );
			
			// Commit.
			tx.commit();
		}
		catch ( BfPersistenceException e ) {
			tx.rollback( e );
			throw new MxsDAOException( 1007, e );
		}
		catch ( MxsDAOException e ) {
			tx.rollback( e );
			throw e;
		}
		finally {
			tx.close();
		}
		
		return vo;
	}
	
	public MxsObject findObject( QueryCondition qc, Connection conn ) throws MxsDAOException{
		MxsObject vo = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			String sql = _FIND_PMODE_LEG_STATEMENT;
			
			String WHERE_OR_AND = " WHERE "; //$NON-NLS-1$

	 		int nCond = qc.getSize();
			if( nCond > 0 ) {
				// Field names are appended to the SQL text and values are bound as parameters in
				// the same order. For example, two conditions give "... WHERE parent_obid = ? AND
				// leg_no = ?" with values bound at indexes 1 and 2.
				for( int n = 0; n < nCond; n++ ) {
					// 예 ) SELECT * FROM bf_mxs_xxx WHERE field = ? AND field_a = ?
					sql = new StringBuffer().append( sql ).append( WHERE_OR_AND ).append( qc.getField( n ) ).append( " = ?" ).toString(); //$NON-NLS-1$
					WHERE_OR_AND = " AND "; //$NON-NLS-1$
				}
			}
			
			// Create a new statement.
			ps = conn.prepareStatement( sql );			
			if( nCond > 0 ) {
				for( int n = 0; n < nCond; n++ ) {
					Object value = qc.getValue( n );
					// Only String and Integer values are bound. Other value types leave their
					// placeholder unset.
					if( value instanceof String ) {
						ps.setString( n + 1, (String)value );
					}
					else if( value instanceof Integer ) {
						ps.setInt( n + 1, ((Integer)value).intValue() );
					}
				}
			}
			// Extract the query result.
			rs = ps.executeQuery();
			// Fill objects
			if( rs.next() )
			{
				vo = new MxsObject( rs.getString( "obid" ) ); //$NON-NLS-1$
				vo.setCreatedBy( rs.getString( "created_by" ) ); //$NON-NLS-1$
				vo.setCreatedOn( rs.getTimestamp( "created_on" ) ); //$NON-NLS-1$
				vo.setModifiedBy( rs.getString( "modified_by" ) ); //$NON-NLS-1$
				vo.setModifiedOn( rs.getTimestamp( "modified_on" ) ); //$NON-NLS-1$
				
				PModeLeg leg = new PModeLeg();
				leg.setObid( vo.getObid() );
				leg.setParentObid( rs.getString( "parent_obid" ) ); //$NON-NLS-1$
				leg.setLegNo( rs.getInt( "leg_no" ) ); //$NON-NLS-1$
				leg.setPartType( rs.getString( "part_type" ) ); //$NON-NLS-1$
				leg.setProtocolAddress( rs.getString( "protocol_address" ) ); //$NON-NLS-1$
				String soapVersion = rs.getInt( "protocol_soapversion" ) == 0 ? "1.1" : "1.2"; //$NON-NLS-1$ //$NON-NLS-2$
				leg.setSOAPVersion( soapVersion );
				leg.setService( rs.getString( "bizinfo_service" ) ); //$NON-NLS-1$
				leg.setAction( rs.getString( "bizinfo_action" ) ); //$NON-NLS-1$
				leg.setPayloadMaxSize( rs.getInt( "payload_max_size" ) ); //$NON-NLS-1$
				leg.setMpcObid( rs.getString( "mpc_obid" ) ); //$NON-NLS-1$
				// The MPC is looked up on the same connection, so it sees uncommitted work of the
				// caller. If the MPC row is not found, the MPC name, URI and local flag stay
				// unset.
				if( leg.getMpcObid() != null ) {
					MpcDerbyDAO mpcDAO = new MpcDerbyDAO();
					QueryCondition mpcCondition = new QueryCondition();
					mpcCondition.add( "obid", leg.getMpcObid() ); //$NON-NLS-1$
					MpcVO mpcVO = (MpcVO)mpcDAO.findObject( mpcCondition, conn );
					if( mpcVO != null ) {
						leg.setMpcName( mpcVO.getDisplayName() );
						leg.setMpcUri( mpcVO.getMpcUri() );
						leg.setMpcIsLocal( mpcVO.getIsLocal() );
					}
				}
				leg.setErrSndErrTo( rs.getString( "err_snd_err_to" ) ); //$NON-NLS-1$
				leg.setErrRcvErrTo( rs.getString( "err_rcv_err_to" ) ); //$NON-NLS-1$
				leg.setErrAsResponse( rs.getInt( "err_as_response" ) == 1 ); //$NON-NLS-1$
				leg.setErrPeNotifyConsumer( rs.getInt( "err_pe_notify_consumer" ) == 1 ); //$NON-NLS-1$
				leg.setErrPeNotifyProducer( rs.getInt( "err_pe_notify_producer" ) == 1 ); //$NON-NLS-1$
				leg.setErrDfNotifyProducer( rs.getInt( "err_df_notify_producer" ) == 1 ); //$NON-NLS-1$
				
				// Get MessageProperty.
				PModePropertiesDerbyDAO propertyDAO = new PModePropertiesDerbyDAO();
				// Get PayloadPart.
				PModeProfileDerbyDAO profileDAO = new PModeProfileDerbyDAO();
				
				// Get Properties
				QueryCondition propCondition = new QueryCondition();
				propCondition.add( "parent_obid", leg.getObid() ); //$NON-NLS-1$
				// Properties and payload parts are loaded only by findObject. findObjects fills
				// the MPC details but leaves both child lists empty.
				ArrayList properties = propertyDAO.findObjects( propCondition, conn );
				Iterator propIterator = properties.iterator();
				while( propIterator.hasNext() ) {
					// Each child MxsObject is expected to carry its model under "MessageProperty".
					// A missing extension adds null to the leg.
					MessageProperty prop = (MessageProperty)(((MxsObject)propIterator.next()).getExtension( "MessageProperty" )); //$NON-NLS-1$
					leg.addMsgProperty( prop );
				}
				
				// Get PayloadParts
				QueryCondition partCondition = new QueryCondition();
				partCondition.add( "parent_obid", leg.getObid() ); //$NON-NLS-1$
				ArrayList parts = profileDAO.findObjects( partCondition, conn );
				Iterator partIterator = parts.iterator();
				while( partIterator.hasNext() ) {
					PayloadPart part = (PayloadPart)(((MxsObject)partIterator.next()).getExtension( "PayloadPart" )); //$NON-NLS-1$
					leg.addPayloadPart( part );
				}
				
				// Attach the PModeLeg to the vo.
				vo.putExtension( "PModeLeg", leg ); //$NON-NLS-1$
			}
		} catch ( SQLException e ) {
			throw new MxsDAOException( 1010, e );
		} finally {
			try {
				if( rs != null ) rs.close();
				if( ps != null ) ps.close();
			} catch ( SQLException ignor ) {
				_logger.debug( new StringBuffer().append( "findObject Close Error=" ).append( ignor.getMessage() ).toString() ); //$NON-NLS-1$
			}
		}
		
		return vo;
	}
	
	public ArrayList findObjects( QueryCondition qc ) throws MxsDAOException {
		// Create a new instance of the ORM agent.
		DBAgent tx = new DBAgent();
		ArrayList list = new ArrayList();
		try {
			// Get a connection.
			Connection conn = tx.open();

			// Find Objects.
			list = findObjects( qc, conn );
			
			// Commit.
			tx.commit();
		}
		catch ( BfPersistenceException e ) {
			tx.rollback( e );
			throw new MxsDAOException( 1007, e );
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
	
	public ArrayList findObjects( QueryCondition qc, Connection conn ) throws MxsDAOException {
		// Create objects.
		ArrayList list = new ArrayList();
		
		// Declare database objects.
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		try {
			// Set up a certain SQL statement.
			String sql = _FIND_PMODE_LEG_STATEMENT;
			String WHERE_OR_AND = " WHERE "; //$NON-NLS-1$
	 		int nCond = qc.getSize();
			if( nCond > 0 ) {
				for( int n = 0; n < nCond; n++ ) {
					// 예 ) SELECT * FROM bf_mxs_xxx WHERE field = ? AND field_a = ?
					sql = new StringBuffer().append( sql ).append( WHERE_OR_AND ).append( qc.getField( n ) ).append( " = ?" ).toString(); //$NON-NLS-1$
					WHERE_OR_AND = " AND "; //$NON-NLS-1$
				}
			}
			
			// Setup the statement.
			ps = conn.prepareStatement( sql );
			if( nCond > 0 ) {
				for( int n = 0; n < nCond; n++ ) {
					Object value = qc.getValue( n );
					if( value instanceof String ) {
						ps.setString( n + 1, (String)value );
					}
					else if( value instanceof Integer ) {
						ps.setInt( n + 1, ((Integer)value).intValue() );
					}
				}
			}
			
			// Extract the query result.
			rs = ps.executeQuery();
			// Fill objects
			while( rs.next() )
			{
				MxsObject vo = new MxsObject( rs.getString( "obid" ) ); //$NON-NLS-1$
				vo.setCreatedBy( rs.getString( "created_by" ) ); //$NON-NLS-1$
				vo.setCreatedOn( rs.getTimestamp( "created_on" ) ); //$NON-NLS-1$
				vo.setModifiedBy( rs.getString( "modified_by" ) ); //$NON-NLS-1$
				vo.setModifiedOn( rs.getTimestamp( "modified_on" ) ); //$NON-NLS-1$
				
				PModeLeg leg = new PModeLeg();
				leg.setObid( vo.getObid() );
				leg.setParentObid( rs.getString( "parent_obid" ) ); //$NON-NLS-1$
				leg.setLegNo( rs.getInt( "leg_no" ) ); //$NON-NLS-1$
				leg.setPartType( rs.getString( "part_type" ) ); //$NON-NLS-1$
				leg.setProtocolAddress( rs.getString( "protocol_address" ) ); //$NON-NLS-1$
				String soapVersion = rs.getInt( "protocol_soapversion" ) == 0 ? "1.1" : "1.2"; //$NON-NLS-1$ //$NON-NLS-2$
				leg.setSOAPVersion( soapVersion );
				leg.setService( rs.getString( "bizinfo_service" ) ); //$NON-NLS-1$
				leg.setAction( rs.getString( "bizinfo_action" ) ); //$NON-NLS-1$
				leg.setPayloadMaxSize( rs.getInt( "payload_max_size" ) ); //$NON-NLS-1$
				leg.setMpcObid( rs.getString( "mpc_obid" ) ); //$NON-NLS-1$
				if( leg.getMpcObid() != null ) {
					MpcDerbyDAO mpcDAO = new MpcDerbyDAO();
					QueryCondition mpcCondition = new QueryCondition();
					mpcCondition.add( "obid", leg.getMpcObid() ); //$NON-NLS-1$
					MpcVO mpcVO = (MpcVO)mpcDAO.findObject( mpcCondition, conn );
					if( mpcVO != null ) {
						leg.setMpcName( mpcVO.getDisplayName() );
						leg.setMpcUri( mpcVO.getMpcUri() );
						leg.setMpcIsLocal( mpcVO.getIsLocal() );
					}
				}
				leg.setErrSndErrTo( rs.getString( "err_snd_err_to" ) ); //$NON-NLS-1$
				leg.setErrRcvErrTo( rs.getString( "err_rcv_err_to" ) ); //$NON-NLS-1$
				leg.setErrAsResponse( rs.getInt( "err_as_response" ) == 1 ); //$NON-NLS-1$
				leg.setErrPeNotifyConsumer( rs.getInt( "err_pe_notify_consumer" ) == 1 ); //$NON-NLS-1$
				leg.setErrPeNotifyProducer( rs.getInt( "err_pe_notify_producer" ) == 1 ); //$NON-NLS-1$
				leg.setErrDfNotifyProducer( rs.getInt( "err_df_notify_producer" ) == 1 ); //$NON-NLS-1$
				// Put the vo converted to PModeLeg into the list.
				vo.putExtension( "PModeLeg", leg ); //$NON-NLS-1$
				list.add( vo );
			}
		} catch ( SQLException e ) {
			throw new MxsDAOException( 1010, e );
		} finally {
			try {
				// Closing errors are only logged at debug level, so a failed close never hides the
				// query result.
				if( rs != null ) rs.close();
				if( ps != null ) ps.close();
			} catch ( SQLException ignor ) {
				_logger.debug( new StringBuffer().append( "findObjects Close Error=" ).append( ignor.getMessage() ).toString() ); //$NON-NLS-1$
			}
		}
		
		return list;
	}
	
	public boolean insertObject( MxsObject obj ) throws MxsDAOException {
		// Object validation check.
		if( !(obj.getExtension( "PModeLeg" ) instanceof PModeLeg) ) { //$NON-NLS-1$
			throw new MxsDAOException( 1005 );
		}	

		// Create a new instance of the ORM agent.
		DBAgent tx = new DBAgent();
		try {
			// Get a connection.
			Connection conn = tx.open();

			// Insert an object.
			insertObject( obj, conn );
						
			// Commit.
			tx.commit();
		}
		catch ( BfPersistenceException e ) {
			tx.rollback( e );
			throw new MxsDAOException( 1006, e );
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
	
	public boolean insertObject( MxsObject obj, Connection conn ) throws MxsDAOException {
		// Object validation check.
		if( !(obj.getExtension( "PModeLeg" ) instanceof PModeLeg) ) { //$NON-NLS-1$
			throw new MxsDAOException( 1005 );
		}	
		
		try {
			PreparedStatement ps = null;
			ps = conn.prepareStatement( _INSERT_PMODE_LEG_STATEMENT );
			PModeLeg leg = (PModeLeg)obj.getExtension( "PModeLeg" ); //$NON-NLS-1$
			// The leg takes the wrapper's obid so that its children can be linked to it through
			// parent_obid.
			leg.setObid( obj.getObid() );
			ps.setString( 1, obj.getObid() );
			ps.setString( 2, obj.getCreatedBy() );
			ps.setString( 3, leg.getParentObid() );
			ps.setInt( 4, leg.getLegNo() );
			ps.setString( 5, leg.getPartType() );
			ps.setString( 6, leg.getProtocolAddress() );
			int version = 0;
			// getSOAPVersion() must not be null here. Any value other than "1.2", such as "1.1" or
			// "", is stored as 0 and later read back as "1.1".
			if( leg.getSOAPVersion().equals( "1.2" ) ) { //$NON-NLS-1$
				version = 1;
			}
			ps.setInt( 7, version );
			ps.setString( 8, leg.getService() );
			ps.setString( 9, leg.getAction() );
			ps.setInt( 10, leg.getPayloadMaxSize() );
			ps.setString( 11, leg.getMpcObid() );
			ps.setString( 12, leg.getErrSndErrTo() );
			ps.setString( 13, leg.getErrRcvErrTo() );
			ps.setInt( 14, leg.getErrAsResponse() ? 1 : 0 );
			ps.setInt( 15, leg.getErrPeNotifyConsumer() ? 1 : 0 );
			ps.setInt( 16, leg.getErrPeNotifyProducer() ? 1 : 0 );
			ps.setInt( 17, leg.getErrDfNotifyProducer() ? 1 : 0 );
			ps.executeUpdate();
			ps.close();
			
			// Children are inserted only after the leg row exists, using the leg obid as
			// parent_obid. A null list is skipped and an empty list inserts nothing.
			if( leg.getMsgProperties() != null ) {
				// Insert MessageProperty.
				PModePropertiesDerbyDAO propDAO = new PModePropertiesDerbyDAO();
				Iterator i = leg.getMsgProperties().iterator();
				while( i.hasNext() ) {
					MessageProperty prop = (MessageProperty)i.next();
					prop.setParentObid( obj.getObid() );
					MxsObject propObj = new MxsObject();
					propObj.setCreatedBy( obj.getCreatedBy() );
					propObj.putExtension( "MessageProperty", prop ); //$NON-NLS-1$
					// insertObject 메소드가 아닌 이메소드를 호출하고 있으므로 별도의 transrion관리를 하지 않는다. 
					// 내부적으로 transaction수행을 하는 insertObject호출후, 에러에 대한 롤백시 이전 단계 작업들이 모
					// 두 롤백되므로 별도의 transtion관리가 필요하다면, public boolean insertObject( MxsObject obj ) 
					// 이메소드를 호출하기 바란다.
					propDAO.insertObject( propObj, conn );
				}
			}
			if( leg.getPayloadParts() != null) {
				// Insert PayloadPart.
				PModeProfileDerbyDAO profDAO = new PModeProfileDerbyDAO();
				Iterator i = leg.getPayloadParts().iterator();
				while( i.hasNext() ) {
					PayloadPart prof = (PayloadPart)i.next();
					prof.setParentObid( obj.getObid() );
					MxsObject profObj = new MxsObject();
					profObj.setCreatedBy( obj.getCreatedBy() );
					profObj.putExtension( "PayloadPart", prof ); //$NON-NLS-1$
					// insertObject 메소드가 아닌 이메소드를 호출하고 있으므로 별도의 transrion관리를 하지 않는다. 
					// 내부적으로 transaction수행을 하는 insertObject호출후, 에러에 대한 롤백시 이전 단계 작업들이 모
					// 두 롤백되므로 별도의 transtion관리가 필요하다면, public boolean insertObject( MxsObject obj ) 
					// 이메소드를 호출하기 바란다.
					profDAO.insertObject( profObj, conn );
				}
			}
			return true;
		} catch ( Exception e ) {
			// Every failure here, including runtime errors from child inserts, is reported as
			// 1010. The outer insertObject then rolls back the whole set of inserts.
			throw new MxsDAOException( 1010, e );
		} finally {
		}
	}
	
	public boolean updateObject( MxsObject obj ) throws MxsDAOException {
		// Object validation check.
		if( !(obj.getExtension( "PModeLeg" ) instanceof PModeLeg) ) { //$NON-NLS-1$
			throw new MxsDAOException( 1005 );
		}	

		// Create a new instance of the ORM agent.
		DBAgent tx = new DBAgent();
		try {
			// Get a connection.
			Connection conn = tx.open();

			// Update an object.
			updateObject( obj, conn );
			
			// Commit.
			tx.commit();
		}
		catch ( BfPersistenceException e ) {
			tx.rollback( e );
			throw new MxsDAOException( 1008, e );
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
	 * P-Mode Leg 테이블의 단일 필드를 수정할때 사용된다.
	 * @param obid
	 * @param field
	 * @param value
	 * @return boolean
	 */
	public boolean updateObject( String obid, String field, Object value ) throws MxsDAOException {
		// Updates one column of the row with this obid through the base class, without touching
		// child tables.
		return super.updateObject( _tableName, obid, field, value );
	}
	
	public boolean updateObject( MxsObject obj, Connection conn ) throws MxsDAOException {
		// Object validation check.
		if( !(obj.getExtension( "PModeLeg" ) instanceof PModeLeg) ) { //$NON-NLS-1$
			throw new MxsDAOException( 1005 );
		}	
		PModeLeg leg = (PModeLeg)obj.getExtension( "PModeLeg" ); //$NON-NLS-1$

		try {
			PreparedStatement ps = null;
			ps = conn.prepareStatement( _UPDATE_PMODE_LEG_STATEMENT );
			ps.setString( 1, obj.getModifiedBy() );
			
			ps.setString( 2, leg.getParentObid() );
			ps.setInt( 3, leg.getLegNo() );
			ps.setString( 4, leg.getPartType() );
			ps.setString( 5, leg.getProtocolAddress() );
			int version = 0;
			// Same mapping as insert: "1.2" is stored as 1 and anything else as 0. A null version
			// is not wrapped here, because only SQLException is caught in this method.
			if( leg.getSOAPVersion().equals( "1.2" ) ) { //$NON-NLS-1$
				version = 1;
			}
			ps.setInt( 6, version );
			ps.setString( 7, leg.getService() );
			ps.setString( 8, leg.getAction() );
			ps.setInt( 9, leg.getPayloadMaxSize() );
			ps.setString( 10, leg.getMpcObid() );
			
			ps.setString( 11, leg.getErrSndErrTo() );
			ps.setString( 12, leg.getErrRcvErrTo() );
			ps.setInt( 13, leg.getErrAsResponse() ? 1 : 0 );
			ps.setInt( 14, leg.getErrPeNotifyConsumer() ? 1 : 0  );
			ps.setInt( 15, leg.getErrPeNotifyProducer() ? 1 : 0  );
			ps.setInt( 16, leg.getErrDfNotifyProducer() ? 1 : 0  );
			ps.setString( 17, obj.getObid() );
			ps.executeUpdate();
			ps.close();
			
			PModePropertiesDerbyDAO propDAO = new PModePropertiesDerbyDAO();
			// getMsgProperties() must not be null here, unlike the payload part list below.
			Iterator i = leg.getMsgProperties().iterator();
			while( i.hasNext() ) {
				MessageProperty property = (MessageProperty) i.next();
				// Existing children are updated by their own obid. Children are neither added nor
				// removed, so list entries without a stored row change nothing.
				MxsObject propObj = new MxsObject( property.getObid() );
				propObj.setModifiedBy( obj.getModifiedBy() );
				propObj.putExtension( "MessageProperty", property ); //$NON-NLS-1$
				// updateObject 메소드가 아닌 이메소드를 호출하고 있으므로 별도의 transrion관리를 하지 않는다. 
				// 내부적으로 transaction수행을 하는 updateObject호출후, 에러에 대한 롤백시 이전 단계 작업들이 모
				// 두 롤백되므로 별도의 transtion관리가 필요하다면, public boolean updateObject( MxsObject obj ) 
				// 이메소드를 호출하기 바란다.
	   			propDAO.updateObject( propObj, conn );
			}
			
			PModeProfileDerbyDAO partDAO = new PModeProfileDerbyDAO();
			if( leg.getPayloadParts() != null ) {
				Iterator partIt = leg.getPayloadParts().iterator();
				while( partIt.hasNext() ){
					PayloadPart part = (PayloadPart) partIt.next();
					MxsObject partObj = new MxsObject( part.getObid() );
					partObj.setModifiedBy( obj.getModifiedBy() );
					partObj.putExtension( "PayloadPart", part ); //$NON-NLS-1$
					// updateObject 메소드가 아닌 이메소드를 호출하고 있으므로 별도의 transrion관리를 하지 않는다. 
					// 내부적으로 transaction수행을 하는 updateObject호출후, 에러에 대한 롤백시 이전 단계 작업들이 모
					// 두 롤백되므로 별도의 transtion관리가 필요하다면, public boolean updateObject( MxsObject obj ) 
					// 이메소드를 호출하기 바란다.
		   			partDAO.updateObject( partObj, conn );
				}
			}
			return true;
		} catch ( SQLException e ) {
			throw new MxsDAOException( 1010, e );
		} finally {
		}
	}

}
