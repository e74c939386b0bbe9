/*
 * Stores P-Mode legs as rows of bf_mxs_p_mode_leg and maps each row to a PModeLeg carried under
 * the "PModeLeg" extension of an MxsObject. Insert, update, delete, findObject and findObjects
 * each have two forms. One opens a DBAgent transaction, delegates to the Connection form, commits,
 * rolls back on failure and always closes. The other runs inside the caller's transaction and
 * neither commits nor closes. Child rows, meaning message properties and payload parts, go through
 * PModePropertiesMysqlDAO and PModeProfileMysqlDAO on the same connection, and MPC details come
 * from MpcMysqlDAO. The SOAP version and the error flags are stored as 0/1 integers.
 */
package kr.co.zalsatix.mxs.ebms3.dao.mysql;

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
 * MySQL DAO for P-Mode legs.
 */
public class PModeLegMysqlDAO extends MxsDAO { 
	/**
	 * Used only at debug level, to log failures while closing result sets and statements.
	 */
	private static final Logger _logger = Logger.getLogger(PModeLegMysqlDAO.class);
	/**
	 * Shared by every statement below and by the single-field updateObject, so a table rename is
	 * needed only here.
	 */
	private static String _tableName = "bf_mxs_p_mode_leg";
	/**
	 * Seventeen placeholders in column order; insertObject binds them by the same positions 1 to
	 * 17, so a column added here needs a matching setter and renumbering there.
	 */
	public static String _INSERT_PMODE_LEG_STATEMENT = new StringBuffer()
		.append("INSERT INTO ").append(_tableName).append(" (obid, created_by, ")
		.append("   parent_obid, leg_no, part_type, protocol_address, protocol_soapversion, ")
		.append("   bizinfo_service, bizinfo_action, payload_max_size, mpc_obid, err_snd_err_to, ")
		.append("   err_rcv_err_to, err_as_response, err_pe_notify_consumer,")
		.append("   err_pe_notify_producer, err_df_notify_producer)")
		.append( " VALUES (?, ?, ").append("         ?, ?, ?, ?, ?, ")
		.append("         ?, ?, ?, ?, ?, ").append("         ?, ?, ?, ?, ?)").toString();
	/**
	 * Has no WHERE clause; findObject and findObjects append one " field = ?" clause per query
	 * condition.
	 */
	public static String _FIND_PMODE_LEG_STATEMENT = 
		new StringBuffer()
			.append("SELECT * FROM ").append(_tableName).toString();
	/**
	 * The subquery turns an MPC URI into an obid among active MPCs only. When no active MPC
	 * matches, it yields NULL, "= NULL" is never true, and the result is an empty list.
	 */
	private static String _FIND_PMODE_LEG_WITH_MPCURI_STATEMENT =
		new StringBuffer()
			.append("SELECT * FROM ").append(_tableName)
			.append(" WHERE mpc_obid = (SELECT obid")
			.append("                     FROM bf_mxs_mpc")
			.append("                    WHERE is_active = 1 AND mpc_uri = ?)").toString();
	/**
	 * modified_on is set by the database. The last placeholder, 17, is the obid in the WHERE
	 * clause, while positions 1 to 16 follow the SET list.
	 */
	public static String _UPDATE_PMODE_LEG_STATEMENT = 
		new StringBuffer()
			.append("UPDATE ").append(_tableName)
			.append("   SET modified_by=?, modified_on = CURRENT_TIMESTAMP,")
			.append("       parent_obid=?, leg_no=?, part_type=?, protocol_address=?, ")
			.append("       protocol_soapversion=?, bizinfo_service=?, bizinfo_action=?, ")
			.append("       payload_max_size=?, mpc_obid=?, err_snd_err_to=?, err_rcv_err_to=?,")
			.append("       err_as_response=?, err_pe_notify_consumer=?,")
			.append("       err_pe_notify_producer=?, err_df_notify_producer=? ")
			.append(" WHERE obid=?").toString();
	/**
	 * Removes only the leg row; deleteObject(obj, conn) clears the child tables first.
	 */
	public static String _DELETE_PMODE_LEG_STATEMENT =
		new StringBuffer()
			.append("DELETE FROM ").append(_tableName).append(" WHERE obid=?").toString();
	/**
	 * The position in this array is the sqlNo accepted by executeQuery, so only 0 is valid now.
	 */
	private static String[] _sqlSet = { _FIND_PMODE_LEG_WITH_MPCURI_STATEMENT };
	
	
	public PModeLegMysqlDAO() {
	}
	
	/**
	 * Deletes the leg held by the given object, together with its properties and payload parts.
	 * @param obj
	 * @return
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		// A missing extension also fails instanceof, so both a null and a wrong type end in error
		// 1005.
		if( obj.getExtension("PModeLeg") instanceof PModeLeg == false )
			throw new MxsDAOException(1005);
		
		// The commit comes only after the whole cascade succeeds, so a failure part way through
		// rolls back the child deletes as well.
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			deleteObject(obj, conn);
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1009,e);
		} catch (MxsDAOException e2) {
			tx.rollback(e2);
			throw e2;
		} finally {
			tx.close();
		}		
		return true;
	}
	
	/**
	 * Does not commit or close; the caller owns the connection and decides whether the cascade is
	 * kept.
	 */
	public boolean deleteObject(MxsObject obj, Connection conn) throws MxsDAOException {
		if( obj.getExtension("PModeLeg") instanceof PModeLeg == false )
			throw new MxsDAOException(1005);
			
		try {
			// delete message properties
	    	QueryCondition qc = null;
	    	qc = new QueryCondition();
	    	qc.add("PARENT_OBID", obj.getObid());
			// Child rows are matched by PARENT_OBID equal to the leg's obid and are removed before
			// the leg row, so no child is left pointing at a deleted leg.
			deleteObjects( "bf_mxs_p_mode_properties", qc, conn);
			
			// delete payload parts
			qc = new QueryCondition();
			qc.add("PARENT_OBID", obj.getObid());
			// Payload parts are kept in bf_mxs_p_mode_profile.
			deleteObjects("bf_mxs_p_mode_profile", qc, conn);
			
			PreparedStatement ps = null;
	    	ps = conn.prepareStatement(_DELETE_PMODE_LEG_STATEMENT);
	    	ps.setString(1, obj.getObid());
	    	ps.executeUpdate();
	    	ps.close();
	    	
	    	// Returns true even when no leg row matched the obid, because the update count is not
	    	// checked.
	    	return true;
		} catch (SQLException e) {
			throw new MxsDAOException(1010,e);
		}
	}	
	
	/**
	 * Runs one of the predefined queries. sqlNo 0 finds the legs bound to the
	 * active MPC whose URI is given as the "mpcuri" condition.
	 * @param sqlNo
	 * @param qc
	 * @return
	 * @throws MxsDAOException
	 */
	public ArrayList executeQuery(int sqlNo, QueryCondition qc) throws MxsDAOException {
		 // Rejects any index outside 0 to _sqlSet.length - 1 with error 1016; with one entry, only
		 // 0 passes.
		 if( sqlNo >= _sqlSet.length || sqlNo < 0 )
			 throw new MxsDAOException(1016);

		 ArrayList list = new  ArrayList();
		 
		 // Any other index that passed the range check would return an empty list.
		 if( sqlNo == 0) {
			 DBAgent tx = new DBAgent();
			 PreparedStatement ps = null;
			 ResultSet rs = null;
			 
			 try {
				Connection conn = tx.open();
				
				String sql = _sqlSet[sqlNo];
				int nCond = qc.getSize();
				String mpcUri = "";
				// The URI is taken only when the condition list holds exactly one field and that
				// field is named mpcuri in any case. Any other shape, such as two conditions,
				// keeps the default instead of failing.
				if( nCond == 1 && "mpcuri".equalsIgnoreCase(qc.getField(0)) )
					mpcUri = (String)qc.getValue(0);
				
				ps = conn.prepareStatement(sql);
				ps.setString(1, mpcUri);
				rs = ps.executeQuery();
				
				// Unlike findObject, rows here get no MPC name or URI and no properties or payload
				// parts, only the leg columns.
				while( rs.next() ) {
					MxsObject vo = new MxsObject(rs.getString("obid"));
					vo.setCreatedBy( rs.getString("created_by"));
					vo.setCreatedOn( rs.getTimestamp("created_on") );
					vo.setModifiedBy( rs.getString("modified_by"));
					vo.setModifiedOn( rs.getTimestamp("modified_on") );
					
					PModeLeg leg = new PModeLeg();
					leg.setObid(vo.getObid());
					leg.setParentObid( rs.getString("parent_obid"));
					leg.setLegNo( rs.getInt("leg_no"));
					leg.setPartType( rs.getString("part_type"));
					leg.setProtocolAddress( rs.getString("protocol_address"));
					// Stored 0 reads as "1.1" and every other value reads as "1.2". For example, 1
					// gives "1.2", and so would 2.
					String soapVersion = ( rs.getInt("protocol_soapversion")==0 )? "1.1" : "1.2";
					leg.setSOAPVersion( soapVersion );
					leg.setService( rs.getString("bizinfo_service"));
					leg.setAction( rs.getString("bizinfo_action"));
					leg.setPayloadMaxSize( rs.getInt("payload_max_size"));
					leg.setMpcObid( rs.getString("mpc_obid"));
					leg.setErrSndErrTo( rs.getString("err_snd_err_to"));
					leg.setErrRcvErrTo( rs.getString("err_rcv_err_to"));
					// Each flag is true only for exactly 1, so a stored 2 reads as false.
					leg.setErrAsResponse( rs.getInt("err_as_response") == 1 );
					leg.setErrPeNotifyConsumer( rs.getInt("err_pe_notify_consumer") == 1 );
					leg.setErrPeNotifyProducer( rs.getInt("err_pe_notify_producer") == 1 );
					leg.setErrDfNotifyProducer( rs.getInt("err_df_notify_producer") == 1 );
					vo.putExtension("PModeLeg", leg);
					
					list.add(vo);
				}
				
				// Commits even though nothing was written, to end the transaction before DBAgent
				// closes it.
				tx.commit();
			 } catch (BfPersistenceException bf) {
				tx.rollback(bf);
				throw new MxsDAOException(1007,bf);
			 } catch (SQLException se) {
				se.printStackTrace();
				tx.rollback(se);
				throw new MxsDAOException(1010, se);
			 } finally {
				// The result set is closed before its statement. Close errors are only logged, so
				// they neither hide the list nor replace an exception thrown earlier.
				try{
					if(rs != null) rs.close();
					if(ps != null) ps.close();
				}catch(SQLException ignor){
					_logger.debug("executeQuery Close Error="+ignor.getMessage());
				}
				tx.close();
			 }
		 }
		
		 return list;
	}
	
	/**
	 * Returns null when nothing matches, and maps a persistence failure to error 1007.
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		MxsObject vo = null;
		 
		try {
			Connection conn = tx.open();
			vo = findObject(qc, conn);
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007,e);
		} catch (MxsDAOException e2) {
			tx.rollback(e2);
			throw e2;
		} finally {
			tx.close();
		}
		return vo;
	}
	
	/*
	 * Finds the first matching leg, including its MPC, message properties and payload parts.
	 */
	public MxsObject findObject(QueryCondition qc, Connection conn) throws MxsDAOException {
		// Stays null when no row matches, so callers must check for null instead of catching an
		// exception.
		MxsObject vo = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		try {
			String sql = _FIND_PMODE_LEG_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			
			if( nCond > 0 ) {
				// Field names go into the SQL text verbatim and only the values are bound. For
				// example, (parent_obid, "P1") and (leg_no, 2) give "SELECT * FROM
				// bf_mxs_p_mode_leg WHERE parent_obid = ? AND leg_no = ?".
				for (int n=0; n<nCond; n++) {
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND)
							.append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}
			
			ps = conn.prepareStatement(sql);
			
			if( nCond > 0 ) {
				for(int n=0; n<nCond; n++) {
					Object value = qc.getValue(n);
					// Only String and Integer values are bound here, at position n+1, which
					// matches the order of the fields appended above.
					if( value instanceof String )
						ps.setString(n+1, (String)value);
					else if( value instanceof Integer )
						ps.setInt(n+1, (Integer)value);
				}
			}
			
			rs = ps.executeQuery();
			
			// Only the first row is read. With no ORDER BY, the database picks which row that is
			// when several match.
			if( rs.next() ) {
				vo = new MxsObject(rs.getString("obid"));
				vo.setCreatedBy( rs.getString("created_by"));
				vo.setCreatedOn( rs.getTimestamp("created_on") );
				vo.setModifiedBy( rs.getString("modified_by"));
				vo.setModifiedOn( rs.getTimestamp("modified_on") );
				
				PModeLeg leg = new PModeLeg();
				leg.setObid(vo.getObid());
				leg.setParentObid( rs.getString("parent_obid"));
				leg.setLegNo( rs.getInt("leg_no"));
				leg.setPartType( rs.getString("part_type"));
				leg.setProtocolAddress( rs.getString("protocol_address"));
				String soapVersion = ( rs.getInt("protocol_soapversion")==0 )? "1.1" : "1.2";
				leg.setSOAPVersion( soapVersion );
				leg.setService( rs.getString("bizinfo_service"));
				leg.setAction( rs.getString("bizinfo_action"));
				leg.setPayloadMaxSize( rs.getInt("payload_max_size"));
				
				// MPC
				leg.setMpcObid( rs.getString("mpc_obid"));
				// A null mpc_obid, or an MPC that is not found, leaves the MPC name, URI and local
				// flag unset. The lookup uses the same connection, so it sees the caller's
				// uncommitted work.
				if( leg.getMpcObid() != null ) {
					MpcMysqlDAO mpcDAO = new MpcMysqlDAO();
					QueryCondition mpcQc = new QueryCondition();
					mpcQc.add("obid", leg.getMpcObid());
					MpcVO mpcVO = (MpcVO)mpcDAO.findObject(mpcQc, conn);
					if( mpcVO != null ) {
						leg.setMpcName(mpcVO.getDisplayName());
						leg.setMpcUri(mpcVO.getMpcUri());
						leg.setMpcIsLocal(mpcVO.getIsLocal());
					}
				}

				// Errors
				leg.setErrSndErrTo( rs.getString("err_snd_err_to"));
				leg.setErrRcvErrTo( rs.getString("err_rcv_err_to"));
				leg.setErrAsResponse( rs.getInt("err_as_response") == 1 );
				leg.setErrPeNotifyConsumer( rs.getInt("err_pe_notify_consumer") == 1 );
				leg.setErrPeNotifyProducer( rs.getInt("err_pe_notify_producer") == 1 );
				leg.setErrDfNotifyProducer( rs.getInt("err_df_notify_producer") == 1 );
				
				// Properties, Profile
				PModePropertiesMysqlDAO propertyDAO = new PModePropertiesMysqlDAO();
				PModeProfileMysqlDAO profileDAO = new PModeProfileMysqlDAO();
				
        		// message properties
        		QueryCondition propertyQc = new QueryCondition();
        		propertyQc.add("parent_obid", leg.getObid());
        		ArrayList properties = propertyDAO.findObjects(propertyQc, conn);
        		Iterator propertyIt = properties.iterator();
        		while( propertyIt.hasNext() ) {
        			MessageProperty prop = (MessageProperty) ((MxsObject)propertyIt.next()).getExtension("MessageProperty");
        			leg.addMsgProperty(prop);
        		}
        		
        		// payload parts
        		QueryCondition partQc = new QueryCondition();
        		partQc.add("parent_obid", leg.getObid());
        		ArrayList parts = profileDAO.findObjects(partQc, conn);
        		Iterator partIt = parts.iterator();
        		while( partIt.hasNext() ) {
        			PayloadPart part = (PayloadPart) ((MxsObject)partIt.next()).getExtension("PayloadPart");
        			leg.addPayloadPart(part);
        		}
				
				// The extension is attached only when a row was found, so a non-null result always
				// carries a PModeLeg.
				vo.putExtension("PModeLeg", leg);
			}
		} catch (SQLException se) {
			throw new MxsDAOException(1010,se);
		} finally {
			try{
		       if(rs != null) rs.close();
			   if(ps != null) ps.close();
			}catch(SQLException ignor){
				_logger.debug("findObject Close Error="+ignor.getMessage());
			}
		}
		return vo;
	}
	
	/**
	 * Returns an empty list when nothing matches. On failure it rolls back and rethrows, with a
	 * persistence failure mapped to error 1007.
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		ArrayList list = new ArrayList();
		 
		try {
			Connection conn = tx.open();
			list = findObjects(qc, conn);
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007,e);
		} catch (MxsDAOException e2) {
			tx.rollback(e2);
			throw e2;
		} finally {
			tx.close();
		}
		return list;
	}
	
	/**
	 * Unlike findObject, every matching row is returned and each row gets an MPC lookup, but
	 * message properties and payload parts are not loaded.
	 */
	public ArrayList findObjects(QueryCondition qc, Connection conn) throws MxsDAOException {
		 ArrayList list = new  ArrayList();
		 PreparedStatement ps = null;
		 ResultSet rs = null;
		 
		 try {
			String sql = _FIND_PMODE_LEG_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			
			if( nCond > 0 ) {
				for (int n=0; n<nCond; n++) {
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND)
							.append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}
			
			ps = conn.prepareStatement(sql);
			
			if( nCond > 0 ) {
				for(int n=0; n<nCond; n++) {
					Object value = qc.getValue(n);
					if( value instanceof String )
						ps.setString(n+1, (String)value);
					else if( value instanceof Integer )
						ps.setInt(n+1, (Integer)value);
				}
			}
			
			rs = ps.executeQuery();
			
			while( rs.next() ) {
				MxsObject vo = new MxsObject(rs.getString("obid"));
				vo.setCreatedBy( rs.getString("created_by"));
				vo.setCreatedOn( rs.getTimestamp("created_on") );
				vo.setModifiedBy( rs.getString("modified_by"));
				vo.setModifiedOn( rs.getTimestamp("modified_on") );
				
				PModeLeg leg = new PModeLeg();
				leg.setObid(vo.getObid());
				leg.setParentObid( rs.getString("parent_obid"));
				leg.setLegNo( rs.getInt("leg_no"));
				leg.setPartType( rs.getString("part_type"));
				leg.setProtocolAddress( rs.getString("protocol_address"));
				String soapVersion = ( rs.getInt("protocol_soapversion")==0 )? "1.1" : "1.2";
				leg.setSOAPVersion( soapVersion );
				leg.setService( rs.getString("bizinfo_service"));
				leg.setAction( rs.getString("bizinfo_action"));
				leg.setPayloadMaxSize( rs.getInt("payload_max_size"));
				
				// MPC
				leg.setMpcObid( rs.getString("mpc_obid"));
				// One extra MPC query runs per row, on the same connection, while this result set
				// is still open.
				if( leg.getMpcObid() != null ) {
					MpcMysqlDAO mpcDAO = new MpcMysqlDAO();
					QueryCondition mpcQc = new QueryCondition();
					mpcQc.add("obid", leg.getMpcObid());
					MpcVO mpcVO = (MpcVO)mpcDAO.findObject(mpcQc, conn);
					if( mpcVO != null ) {
						leg.setMpcName(mpcVO.getDisplayName());
						leg.setMpcUri(mpcVO.getMpcUri());
						leg.setMpcIsLocal(mpcVO.getIsLocal());
					}
				}
	
				// Errors
				leg.setErrSndErrTo( rs.getString("err_snd_err_to"));
				leg.setErrRcvErrTo( rs.getString("err_rcv_err_to"));
				leg.setErrAsResponse( rs.getInt("err_as_response") == 1 );
				leg.setErrPeNotifyConsumer( rs.getInt("err_pe_notify_consumer") == 1 );
				leg.setErrPeNotifyProducer( rs.getInt("err_pe_notify_producer") == 1 );
				leg.setErrDfNotifyProducer( rs.getInt("err_df_notify_producer") == 1 );
				
				vo.putExtension("PModeLeg", leg);
				
				list.add(vo);
			}
		 } catch (SQLException e) {
			throw new MxsDAOException(1010,e);
		 } finally {
			try{
		       if(rs != null) rs.close();
			   if(ps != null) ps.close();
			}catch(SQLException ignor){
				_logger.debug("findObjects Close Error="+ignor.getMessage());
			}
		 }
		return list;
	}

	
	/**
	 * Maps a persistence failure to error 1006. Any MxsDAOException from the Connection form is
	 * rolled back and rethrown unchanged.
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		if( obj.getExtension("PModeLeg") instanceof PModeLeg == false )
			throw new MxsDAOException(1005);
		
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			insertObject(obj, conn);
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1006,e);
		} catch (MxsDAOException e2) {
			tx.rollback(e2);
			throw e2;
		} finally {
			tx.close();
		}		
		return true;
	}
	
	/**
	 * The obid must already be set on obj, because this method takes it from obj and generates
	 * none.
	 */
	public boolean insertObject(MxsObject obj, Connection conn) throws MxsDAOException {
		if( obj.getExtension("PModeLeg") instanceof PModeLeg == false )
			throw new MxsDAOException(1005);
	
		try {
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_INSERT_PMODE_LEG_STATEMENT);
			PModeLeg leg = (PModeLeg) obj.getExtension("PModeLeg");
			// The leg is given the row's obid, which changes the caller's PModeLeg so it matches
			// the stored row.
			leg.setObid(obj.getObid());
			ps.setString(1, obj.getObid() );
			ps.setString(2, obj.getCreatedBy() );
			ps.setString(3, leg.getParentObid() );
			ps.setInt(4, leg.getLegNo() );
			ps.setString(5, leg.getPartType() );
			ps.setString(6, leg.getProtocolAddress() );
			int version = 0;
			// Only "1.2" is stored as 1 and any other string as 0. A null version throws here, and
			// the catch below wraps that as error 1010.
			if( leg.getSOAPVersion().equals("1.2") ) version = 1;
			ps.setInt(7, version );
			ps.setString(8, leg.getService() );
			ps.setString(9, leg.getAction() );
			ps.setInt(10, leg.getPayloadMaxSize() );
			ps.setString(11, leg.getMpcObid() );
			ps.setString(12, leg.getErrSndErrTo() );
			ps.setString(13, leg.getErrRcvErrTo() );
			// Each boolean is stored as 1 or 0, which the readers turn back into true only for
			// exactly 1.
			ps.setInt(14, (leg.getErrAsResponse())?1:0 );
			ps.setInt(15, (leg.getErrPeNotifyConsumer())?1:0 );
			ps.setInt(16, (leg.getErrPeNotifyProducer())?1:0 );
			ps.setInt(17, (leg.getErrDfNotifyProducer())?1:0 );
			
			
			ps.executeUpdate();
			ps.close();
			
			// insert message properties
			if( leg.getMsgProperties() != null ) {
				PModePropertiesMysqlDAO propDAO = new PModePropertiesMysqlDAO();
				Iterator propIt = leg.getMsgProperties().iterator();
				while( propIt.hasNext() ) {
					MessageProperty prop = (MessageProperty)propIt.next();
					prop.setParentObid(obj.getObid());
					MxsObject propObj = new MxsObject();
					propObj.setCreatedBy(obj.getCreatedBy());
					propObj.putExtension("MessageProperty", prop);
					propDAO.insertObject(propObj, conn);
				}
			}

			// insert payload parts
			if( leg.getPayloadParts() != null ) {
				PModeProfileMysqlDAO profDAO = new PModeProfileMysqlDAO();
				Iterator partIt = leg.getPayloadParts().iterator();
				while( partIt.hasNext() ) {
					PayloadPart payloadPart = (PayloadPart)partIt.next();
					payloadPart.setParentObid(obj.getObid());
					MxsObject profObj = new MxsObject();
					profObj.setCreatedBy(obj.getCreatedBy());
					profObj.putExtension("PayloadPart", payloadPart);
					profDAO.insertObject(profObj, conn);
				}
			}
			
			return true;
		} catch (Exception se) {
			throw new MxsDAOException(1010,se);
		}
	}
	
	/**
	 * Maps a persistence failure to error 1008.
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		if( obj.getExtension("PModeLeg") instanceof PModeLeg == false )
			throw new MxsDAOException(1005);
		
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			updateObject(obj, conn);
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1008,e);
		} catch (MxsDAOException e2) {
			tx.rollback(e2);
			throw e2;
		} finally {
			tx.close();
		}		
		return true;
	}
	
	/**
	 * Writes a single column of the leg row through MxsDAO, with the table fixed to
	 * bf_mxs_p_mode_leg.
	 */
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
		return super.updateObject(_tableName, obid, field, value);
	}
	
	public boolean updateObject(MxsObject obj, Connection conn) throws MxsDAOException {
		if( obj.getExtension("PModeLeg") instanceof PModeLeg == false )
			throw new MxsDAOException(1005);
			
		PModeLeg leg = (PModeLeg)obj.getExtension("PModeLeg");
		
    	try {
    		PreparedStatement ps = null;
    		// Sets only modified_by from obj; the created_by and created_on columns are not
    		// touched.
    		ps = conn.prepareStatement(_UPDATE_PMODE_LEG_STATEMENT);
    		ps.setString(1, obj.getModifiedBy() );
    		ps.setString(2, leg.getParentObid() );
    		ps.setInt(3, leg.getLegNo() );
    		ps.setString(4, leg.getPartType() );
    		ps.setString(5, leg.getProtocolAddress() );
			int version = 0;
			if( leg.getSOAPVersion().equals("1.2") ) version = 1;
			ps.setInt(6, version );
			ps.setString(7, leg.getService() );
			ps.setString(8, leg.getAction() );
			ps.setInt(9, leg.getPayloadMaxSize() );
			ps.setString(10, leg.getMpcObid() );
			ps.setString(11, leg.getErrSndErrTo() );
			ps.setString(12, leg.getErrRcvErrTo() );
			ps.setInt(13, (leg.getErrAsResponse())?1:0 );
			ps.setInt(14, (leg.getErrPeNotifyConsumer())?1:0 );
			ps.setInt(15, (leg.getErrPeNotifyProducer())?1:0 );
			ps.setInt(16, (leg.getErrDfNotifyProducer())?1:0 );
    		// Binds the WHERE obid, so the leg row is chosen by the MxsObject's obid, not by the
    		// leg's own obid field.
    		ps.setString(17, obj.getObid() );
    		
    		ps.executeUpdate();
    		ps.close();
    		
    		// update message properties
    		PModePropertiesMysqlDAO propDAO = new PModePropertiesMysqlDAO();
    		// Each property is updated by its own obid through the child DAO. Unlike insertObject,
    		// its parent obid is not reassigned here.
    		Iterator propIt = leg.getMsgProperties().iterator();
    		while( propIt.hasNext() ) {
    			MessageProperty property = (MessageProperty)propIt.next();
    			MxsObject propObj = new MxsObject(property.getObid());
    			propObj.setModifiedBy(obj.getModifiedBy());
    			propObj.putExtension("MessageProperty", property);
    			propDAO.updateObject(propObj, conn);
    		}
    		
    		// update payload parts
    		PModeProfileMysqlDAO partDAO = new PModeProfileMysqlDAO();
    		// A null payload-part list skips this step and leaves the stored parts unchanged.
    		if( leg.getPayloadParts() != null ) {
    			Iterator partIt = leg.getPayloadParts().iterator();
    			while( partIt.hasNext() ) {
    				PayloadPart part = (PayloadPart)partIt.next();
    				MxsObject partObj = new MxsObject(part.getObid());
    				partObj.setModifiedBy(obj.getModifiedBy());
    				partObj.putExtension("PayloadPart", part);
    				partDAO.updateObject(partObj, conn);
    			}
    		}
    		
    		return true;
		} catch (SQLException se) {
			throw new MxsDAOException(1010,se);
		}
	}
}
