/*
 * Stores P-Mode legs as rows of bf_mxs_p_mode_leg and maps each row to a PModeLeg carried in an
 * MxsObject under the extension key "PModeLeg". Every operation comes in two forms. One takes no
 * connection: it opens a DBAgent transaction, calls the Connection form, commits, and on error
 * rolls back and closes. The Connection form leaves committing to the caller, so several DAOs can
 * share one transaction. Insert, update and delete also reach the leg's child rows through
 * PModePropertiesIfxDAO, PModeProfileIfxDAO and the inherited deleteObjects. Reads fill in MPC
 * details through MpcIfxDAO, and only findObject(qc, conn) also loads message properties and
 * payload parts.
 */
package kr.co.zalsatix.mxs.ebms3.dao.ifx;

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
 * Inherits deleteObjects and the generic single-column updateObject from MxsDAO. Every public
 * method expects or returns a leg wrapped in an MxsObject under the "PModeLeg" extension.
 */
public class PModeLegIfxDAO extends MxsDAO {
	/**
	 * Used only to log, at debug level, failures while closing result sets and statements.
	 */
	private static final Logger _logger = Logger.getLogger(PModeLegIfxDAO.class);
	
	/**
	 * The table name shared by every statement below and by the single-column update passed to the
	 * superclass.
	 */
	private static String _tableName = "bf_mxs_p_mode_leg";
	
	/**
	 * Has 17 placeholders in column order, from obid through err_df_notify_producer. insertObject
	 * binds them by position, so adding a column means renumbering every setter after it.
	 */
	public static String _INSERT_PMODE_LEG_STATEMENT = new StringBuffer()						   
					.append("INSERT INTO ").append(_tableName).append(" (obid, created_by, ")
					.append("   parent_obid, leg_no, part_type, protocol_address, protocol_soapversion, ")
					.append("   bizinfo_service, bizinfo_action, payload_max_size, mpc_obid, err_snd_err_to, ")
					.append("   err_rcv_err_to, err_as_response, err_pe_notify_consumer,")
					.append("   err_pe_notify_producer, err_df_notify_producer)")
					.append(" VALUES (?, ?, ")
					.append("         ?, ?, ?, ?, ?, ")
					.append("         ?, ?, ?, ?, ?, ")
					.append("         ?, ?, ?, ?, ?)")
					.toString();
	
	/**
	 * Has no WHERE clause. findObject and findObjects append one condition per QueryCondition
	 * entry to this text.
	 */
	public static String _FIND_PMODE_LEG_STATEMENT = new StringBuffer()
								.append("SELECT * FROM ").append(_tableName)
								.toString();

	/**
	 * Picks the legs whose mpc_obid equals the obid of the active bf_mxs_mpc row with the given
	 * URI. Because the subquery is compared with "=", it must return at most one row, or the
	 * database rejects the query.
	 */
	private static String _FIND_PMODE_LEG_WITH_MPCURI_STATEMENT = new StringBuffer()
												.append("SELECT * FROM ").append(_tableName).append(" WHERE mpc_obid = ")
												.append("(SELECT obid")
												.append("                     FROM bf_mxs_mpc")
												.append("                    WHERE is_active = 1 AND mpc_uri = ?)")
												.toString();

	/**
	 * The database sets modified_on itself through Informix's CURRENT YEAR TO FRACTION(5), so it
	 * is not bound. The 17 placeholders end with obid in the WHERE clause, which is a different
	 * order from the insert.
	 */
	public static String _UPDATE_PMODE_LEG_STATEMENT = new StringBuffer()
								.append("UPDATE ").append(_tableName)							
								.append("   SET modified_by=?, modified_on = CURRENT YEAR TO FRACTION(5),")
								.append("       parent_obid=?, leg_no=?, part_type=?, protocol_address=?, ")
								.append("       protocol_soapversion=?, bizinfo_service=?, bizinfo_action=?, ")
								.append("       payload_max_size=?, mpc_obid=?, err_snd_err_to=?, err_rcv_err_to=?,")
								.append("       err_as_response=?, err_pe_notify_consumer=?,")
								.append("       err_pe_notify_producer=?, err_df_notify_producer=? ")
								.append(" WHERE obid=?")
								.toString();

	/**
	 * Deletes only the leg row. The Connection form of deleteObject clears the child tables before
	 * running this.
	 */
	public static String _DELETE_PMODE_LEG_STATEMENT = new StringBuffer()
								.append("DELETE FROM ").append(_tableName)
								.append(" WHERE obid=?")
								.toString();
	
	/**
	 * The array index is the sqlNo accepted by executeQuery. With a single entry, 0 is the only
	 * valid number.
	 */
	private static String[] _sqlSet = { 
									_FIND_PMODE_LEG_WITH_MPCURI_STATEMENT
								};


	@Override
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		// The check runs before a DBAgent is created, so an object without a PModeLeg extension
		// never opens a connection.
		if(!(obj.getExtension("PModeLeg") instanceof PModeLeg))
			throw new MxsDAOException(1005);

		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			
			// The child rows and the leg row are deleted in this one transaction, so a failure at
			// any step rolls back all of them.
			this.deleteObject(obj, conn);
			
			tx.commit();
			
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1009, e);
		} catch(MxsDAOException e) {
			tx.rollback(e);
			throw e;
		} finally {
			tx.close();
		}
		
		return true;
	}


	@Override
	public boolean deleteObject(MxsObject obj, Connection conn) throws MxsDAOException {
		if(!(obj.getExtension("PModeLeg") instanceof PModeLeg))
			throw new MxsDAOException(1005);
		
		try {
			QueryCondition qc = null;
			
			// Child rows whose PARENT_OBID equals the leg's obid go first, so no property or
			// profile row is left pointing at a leg that no longer exists.
			qc = new QueryCondition();
			qc.add("PARENT_OBID", obj.getObid());
			this.deleteObjects("bf_mxs_p_mode_properties", qc, conn);

			qc = new QueryCondition();
			qc.add("PARENT_OBID", obj.getObid());
			this.deleteObjects("bf_mxs_p_mode_profile", qc, conn);

			PreparedStatement ps = null;
			ps = conn.prepareStatement(_DELETE_PMODE_LEG_STATEMENT);
			ps.setString(1, obj.getObid());
			ps.executeUpdate();
			ps.close();
			// Returns true even when no leg row matched the obid, because the update count is not
			// checked.
			return true;
		}catch (SQLException e) {
			// SQL failures are wrapped, while an MxsDAOException raised by deleteObjects passes
			// through unchanged.
			throw new MxsDAOException(1010, e);
		} catch(MxsDAOException e) {
			throw e;
		} 
	}	

	
	@Override
	public ArrayList executeQuery(int sqlNo, QueryCondition qc) throws MxsDAOException {
	
		// _sqlSet has length 1, so for example sqlNo 1 fails the check 1 >= 1 and is rejected
		// before any connection is opened.
		if(sqlNo >= _sqlSet.length || sqlNo < 0)
			throw new MxsDAOException(1016);

		ArrayList list = new ArrayList();

		if(sqlNo == 0) {	//findPModeLegWithMpcURI
			DBAgent tx = new DBAgent();
			PreparedStatement ps = null;
			ResultSet rs = null;
			try {
				Connection conn = tx.open();
			
				String	sql = _sqlSet[sqlNo];
				int nCond = qc.getSize();
				String mpcUri = "";
				// The URI is taken only when the condition set has exactly one entry and that
				// entry's field equals "mpcuri" in any letter case. Two conditions, or a field
				// named "uri", leave the initial value bound instead.
				if(nCond == 1 && "mpcuri".equalsIgnoreCase(qc.getField(0))) {
					mpcUri = (String)qc.getValue(0);
				}
				
				ps = conn.prepareStatement(sql);
				ps.setString(1, mpcUri);
							
				rs = ps.executeQuery();
							
				while(rs.next()) {
					MxsObject vo = new MxsObject(rs.getString("obid"));
		
					vo.setCreatedBy(rs.getString("created_by"));
					vo.setCreatedOn(rs.getTimestamp("created_on"));
					vo.setModifiedBy(rs.getString("modified_by"));
					vo.setModifiedOn(rs.getTimestamp("modified_on"));
							
					PModeLeg leg = new PModeLeg();
					leg.setObid(vo.getObid());
					leg.setParentObid(rs.getString("parent_obid"));
					leg.setLegNo(rs.getInt("leg_no"));
					leg.setPartType(rs.getString("part_type"));
					leg.setProtocolAddress(rs.getString("protocol_address"));
					
					// The soap version is stored as an int: 0 reads as "1.1" and any other value
					// as "1.2". Insert and update write 1 only for exactly "1.2".
					String soapVersion = rs.getInt("protocol_soapversion")==0?"1.1":"1.2";
					leg.setSOAPVersion(soapVersion);
					leg.setService(rs.getString("bizinfo_service"));
					leg.setAction(rs.getString("bizinfo_action"));
					leg.setPayloadMaxSize(rs.getInt("payload_max_size"));
					leg.setMpcObid(rs.getString("mpc_obid"));
	
					leg.setErrSndErrTo(rs.getString("err_snd_err_to"));
					leg.setErrRcvErrTo(rs.getString("err_rcv_err_to"));
	
					// The error flags are stored as ints, and only 1 reads as true, so a stored 0
					// or 2 both give false.
					leg.setErrAsResponse(rs.getInt("err_as_response")==1);
					leg.setErrPeNotifyConsumer(rs.getInt("err_pe_notify_consumer")==1);
					leg.setErrPeNotifyProducer(rs.getInt("err_pe_notify_producer")==1);
					leg.setErrDfNotifyProducer(rs.getInt("err_df_notify_producer")==1);
					
					vo.putExtension("PModeLeg", leg);
					
					list.add(vo);
				}				
				// The transaction covers only this read. Committing releases it before the
				// connection is closed.
				tx.commit();
			} catch (BfPersistenceException e) {
				tx.rollback(e);
				throw new MxsDAOException(1007, e);
			} catch (SQLException e) {
				e.printStackTrace();
				tx.rollback(e);
				throw new MxsDAOException(1010, e);
			} finally {
				// The result set is closed before its statement. A close failure is logged and
				// swallowed so that it does not replace an exception already thrown from the try
				// block.
				try{ if(rs != null) rs.close();
					if(ps != null) ps.close(); }
				catch (SQLException ignor) {_logger.debug("executeQuery Close Error="+ignor.getMessage());}
				tx.close();
			}
		}

		// Empty unless sqlNo is 0 and at least one leg matched.
		return list;
	}


	@Override
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		MxsObject vo = null;
		try {
			Connection conn = tx.open();

			// Reads through the Connection form inside a transaction opened here, so the leg and
			// its MPC, property and part rows are all read on one connection.
			vo = this.findObject(qc, conn);
			
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		} catch(MxsDAOException e) {
			tx.rollback(e);
			throw e;
		} finally {
			tx.close();
		}
		return vo;
	}
	
	
	@Override
	public MxsObject findObject(QueryCondition qc, Connection conn) throws MxsDAOException {
		MxsObject vo = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			String sql = _FIND_PMODE_LEG_STATEMENT;
			String WHERE_OR_AND = " WHERE ";

			// Each condition appends "field = ?", with WHERE before the first and AND before the
			// rest. For example, the fields parent_obid and leg_no give "SELECT * FROM
			// bf_mxs_p_mode_leg WHERE parent_obid = ? AND leg_no = ?". An empty condition set
			// queries the whole table.
			int nCond = qc.getSize();
			if(nCond > 0) {
				for(int n=0; n<nCond; n++) {				
					sql = new StringBuffer()
								.append(sql).append(WHERE_OR_AND)
								.append(qc.getField(n)).append(" = ?")
								.toString();
					WHERE_OR_AND = " AND ";
				}
			}
			ps = conn.prepareStatement(sql);

			// JDBC parameter indices start at 1, so condition n binds to placeholder n+1, in the
			// order the fields were appended above.
			if(nCond > 0) {
				for(int n=0; n<nCond; n++) {				
					Object value = qc.getValue(n);
					if(value instanceof String) {
						ps.setString(n+1, (String)value);
					} else if(value instanceof Integer) {
						ps.setInt(n+1, ((Integer)value).intValue());
					}
				}
			}
			
			rs = ps.executeQuery();
			
			// Only the first row is used. The SQL has no ORDER BY, so when several rows match, the
			// database decides which one comes first.
			if(rs.next()) {
				vo = new MxsObject(rs.getString("obid"));
	
				vo.setCreatedBy(rs.getString("created_by"));
				vo.setCreatedOn(rs.getTimestamp("created_on"));
				vo.setModifiedBy(rs.getString("modified_by"));
				vo.setModifiedOn(rs.getTimestamp("modified_on"));
				
				PModeLeg leg = new PModeLeg();
				leg.setObid(vo.getObid());
				leg.setParentObid(rs.getString("parent_obid"));
				leg.setLegNo(rs.getInt("leg_no"));
				leg.setPartType(rs.getString("part_type"));
				leg.setProtocolAddress(rs.getString("protocol_address"));
				
				String soapVersion = rs.getInt("protocol_soapversion")==0?"1.1":"1.2";
				leg.setSOAPVersion(soapVersion);
				leg.setService(rs.getString("bizinfo_service"));
				leg.setAction(rs.getString("bizinfo_action"));
				leg.setPayloadMaxSize(rs.getInt("payload_max_size"));
				
				leg.setMpcObid(rs.getString("mpc_obid"));

				// The MPC is looked up only when mpc_obid is not null. If no MPC row is found, the
				// leg's MPC name, URI and local flag stay unset.
				if(leg.getMpcObid() != null) {
					MpcIfxDAO mpcDAO = new MpcIfxDAO();
					QueryCondition mpcQc = new QueryCondition();
					mpcQc.add("obid", leg.getMpcObid());
					MpcVO mpcVO = (MpcVO)mpcDAO.findObject(mpcQc, conn);
					if(mpcVO != null) {
						leg.setMpcName(mpcVO.getDisplayName());
						leg.setMpcUri(mpcVO.getMpcUri());
						leg.setMpcIsLocal(mpcVO.getIsLocal());
					}
				}

				leg.setErrSndErrTo(rs.getString("err_snd_err_to"));
				leg.setErrRcvErrTo(rs.getString("err_rcv_err_to"));
				
				leg.setErrAsResponse(rs.getInt("err_as_response")==1);
				leg.setErrPeNotifyConsumer(rs.getInt("err_pe_notify_consumer")==1);
				leg.setErrPeNotifyProducer(rs.getInt("err_pe_notify_producer")==1);
				leg.setErrDfNotifyProducer(rs.getInt("err_df_notify_producer")==1);

				// Child rows are read by parent_obid equal to the leg's obid, on the same
				// connection. Each MxsObject returned holds its child under the "MessageProperty"
				// or "PayloadPart" key.
				PModePropertiesIfxDAO propertyDAO = new PModePropertiesIfxDAO();
				PModeProfileIfxDAO profileDAO = new PModeProfileIfxDAO();

				QueryCondition propQc = new QueryCondition();
				propQc.add("parent_obid", leg.getObid());
				ArrayList properties = propertyDAO.findObjects(propQc, conn);
				Iterator propIter = properties.iterator();
				while(propIter.hasNext()) {
					MessageProperty prop = (MessageProperty)((MxsObject)propIter.next()).getExtension("MessageProperty");
					leg.addMsgProperty(prop);
				}

				QueryCondition partQc = new QueryCondition();
				partQc.add("parent_obid", leg.getObid());
				ArrayList parts = profileDAO.findObjects(partQc, conn);
				Iterator partIter = parts.iterator();
				while(partIter.hasNext()) {
					PayloadPart part = (PayloadPart)((MxsObject)partIter.next()).getExtension("PayloadPart");
					leg.addPayloadPart(part);
				}

				vo.putExtension("PModeLeg", leg);
			}
		} catch (SQLException e) {
			throw new MxsDAOException(1010, e);
		} catch (MxsDAOException e) {
			// Passed through unchanged, so error codes raised by the MPC, property or profile DAOs
			// reach the caller intact.
			throw e;
		} finally {
			try{ if(rs != null) rs.close();
				if(ps != null) ps.close(); }
			catch (SQLException ignor) {_logger.debug("findObject Close Error="+ignor.getMessage());}
		}
		return vo; 
	}	

	
	@Override
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		
		ArrayList list = new ArrayList();
		try {
			Connection conn = tx.open();

			list = this.findObjects(qc, conn);
			
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		} catch (MxsDAOException e) {
			tx.rollback(e);
			throw e;
		} finally {
			tx.close();
		}
		return list;
	}


	@Override
	public ArrayList findObjects(QueryCondition qc, Connection conn) throws MxsDAOException {
		ArrayList list = new ArrayList();
		
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			String sql = _FIND_PMODE_LEG_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
	
			int nCond = qc.getSize();
			if(nCond > 0) {
				for(int n=0; n<nCond; n++) {				
					sql = new StringBuffer()
								.append(sql).append(WHERE_OR_AND)
								.append(qc.getField(n)).append(" = ?")
								.toString();
					WHERE_OR_AND = " AND ";
				}
			}
			ps = conn.prepareStatement(sql);
	
			if(nCond > 0) {
				for(int n=0; n<nCond; n++) {				
					Object value = qc.getValue(n);
					if(value instanceof String) {
						ps.setString(n+1, (String)value);
					} else if(value instanceof Integer) {
						ps.setInt(n+1, ((Integer)value).intValue());
					}
				}
			}
	
			rs = ps.executeQuery();
		
			// A leg with a non-null mpc_obid costs one extra MpcIfxDAO query per row, run on the
			// same connection while this result set is still open.
			while(rs.next()) {
				MxsObject vo = new MxsObject(rs.getString("obid"));
	
				vo.setCreatedBy(rs.getString("created_by"));
				vo.setCreatedOn(rs.getTimestamp("created_on"));
				vo.setModifiedBy(rs.getString("modified_by"));
				vo.setModifiedOn(rs.getTimestamp("modified_on"));
				
				PModeLeg leg = new PModeLeg();
				leg.setObid(vo.getObid());
				leg.setParentObid(rs.getString("parent_obid"));
				leg.setLegNo(rs.getInt("leg_no"));
				leg.setPartType(rs.getString("part_type"));
				leg.setProtocolAddress(rs.getString("protocol_address"));
				
				String soapVersion = rs.getInt("protocol_soapversion")==0?"1.1":"1.2";
				leg.setSOAPVersion(soapVersion);
				leg.setService(rs.getString("bizinfo_service"));
				leg.setAction(rs.getString("bizinfo_action"));
				leg.setPayloadMaxSize(rs.getInt("payload_max_size"));
				
				leg.setMpcObid(rs.getString("mpc_obid"));
				if(leg.getMpcObid() != null) {
					MpcIfxDAO mpcDAO = new MpcIfxDAO();
					QueryCondition mpcQc = new QueryCondition();
					mpcQc.add("obid", leg.getMpcObid());
					MpcVO mpcVO = (MpcVO)mpcDAO.findObject(mpcQc, conn);
					if(mpcVO != null) {
						leg.setMpcName(mpcVO.getDisplayName());
						leg.setMpcUri(mpcVO.getMpcUri());
						leg.setMpcIsLocal(mpcVO.getIsLocal());
					}
				}

				leg.setErrSndErrTo(rs.getString("err_snd_err_to"));
				leg.setErrRcvErrTo(rs.getString("err_rcv_err_to"));
				
				leg.setErrAsResponse(rs.getInt("err_as_response")==1);
				leg.setErrPeNotifyConsumer(rs.getInt("err_pe_notify_consumer")==1);
				leg.setErrPeNotifyProducer(rs.getInt("err_pe_notify_producer")==1);
				leg.setErrDfNotifyProducer(rs.getInt("err_df_notify_producer")==1);

				vo.putExtension("PModeLeg", leg);
				
				list.add(vo);
			}		
		} catch (SQLException e) {
			// Only SQL failures are caught here. An MxsDAOException from MpcIfxDAO propagates
			// unchanged after the finally block closes the result set and statement.
			throw new MxsDAOException(1010, e);
		} finally {
			try{ if(rs != null) rs.close();
				if(ps != null) ps.close(); }
			catch (SQLException ignor) {_logger.debug("findObjects Close Error="+ignor.getMessage());}
		}
		
		return list;
	}

	
	@Override
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		if(!(obj.getExtension("PModeLeg") instanceof PModeLeg))
			throw new MxsDAOException(1005);

		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			
			this.insertObject(obj, conn);
			
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1006, e);
		} catch(MxsDAOException e) {
			tx.rollback(e);
			throw e;
		} finally {
			tx.close();
		}
		
		return true;		
	}


	@Override
	public boolean insertObject(MxsObject obj, Connection conn) throws MxsDAOException {
		if(!(obj.getExtension("PModeLeg") instanceof PModeLeg))
			throw new MxsDAOException(1005);
		
		try {			
			PreparedStatement ps = null;
			
			ps = conn.prepareStatement(_INSERT_PMODE_LEG_STATEMENT);
			
			PModeLeg leg = (PModeLeg)obj.getExtension("PModeLeg");
			// Copies the wrapper's obid into the PModeLeg, so the leg object, its children's
			// parent_obid and later reads all agree.
			leg.setObid(obj.getObid());
			
			ps.setString(1, obj.getObid());
			ps.setString(2, obj.getCreatedBy());
	
			ps.setString(3, leg.getParentObid());
			ps.setInt(4, leg.getLegNo());
			ps.setString(5, leg.getPartType());
			ps.setString(6, leg.getProtocolAddress());
			
			// "1.2" is stored as 1, and any other string, including "1.1", as 0. A null version
			// raises NullPointerException, which the catch-all below wraps.
			int version = 0;
			if(leg.getSOAPVersion().equals("1.2")) version = 1;
			ps.setInt(7, version);
			ps.setString(8, leg.getService());
			ps.setString(9, leg.getAction());
			ps.setInt(10, leg.getPayloadMaxSize());
			ps.setString(11, leg.getMpcObid());
	
			ps.setString(12, leg.getErrSndErrTo());
			ps.setString(13, leg.getErrRcvErrTo());
			
			// Booleans are written as 1 or 0, matching the readers, which treat only 1 as true.
			ps.setInt(14, (leg.getErrAsResponse()?1:0));
			ps.setInt(15, (leg.getErrPeNotifyConsumer()?1:0));
			ps.setInt(16, (leg.getErrPeNotifyProducer()?1:0));
			ps.setInt(17, (leg.getErrDfNotifyProducer()?1:0));
			
			ps.executeUpdate();
			ps.close();

			// A null list is skipped. Children are inserted after the leg row, so their
			// parent_obid refers to a row that already exists in this transaction.
			if(leg.getMsgProperties() != null) {
				PModePropertiesIfxDAO propDAO = new PModePropertiesIfxDAO();
				Iterator propIter = leg.getMsgProperties().iterator();
				while(propIter.hasNext()) {
					MessageProperty prop = (MessageProperty)propIter.next();
					prop.setParentObid(obj.getObid());
					
					// Each child gets a fresh wrapper with the leg's creator copied over, so every
					// child row records the same created_by as the leg.
					MxsObject propObj = new MxsObject();
					propObj.setCreatedBy(obj.getCreatedBy());
					propObj.putExtension("MessageProperty", prop);
					
					propDAO.insertObject(propObj, conn);
				}
			}			

			if(leg.getPayloadParts() != null) {
				PModeProfileIfxDAO profDAO = new PModeProfileIfxDAO();
				Iterator partIter = leg.getPayloadParts().iterator();
				while(partIter.hasNext()) {
					PayloadPart prof = (PayloadPart)partIter.next();
					prof.setParentObid(obj.getObid());
					
					MxsObject profObj = new MxsObject();
					profObj.setCreatedBy(obj.getCreatedBy());
					profObj.putExtension("PayloadPart", prof);

					profDAO.insertObject(profObj, conn);
				}
			}			
			
			return true;
		}catch (Exception e) {
			throw new MxsDAOException(1010, e);
		} 
	}	

	
	@Override
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		if(!(obj.getExtension("PModeLeg") instanceof PModeLeg))
			throw new MxsDAOException(1005);

		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			
			this.updateObject(obj, conn);
			
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1008, e);
		} catch(MxsDAOException e) {
			tx.rollback(e);
			throw e;
		} finally {
			tx.close();
		}
		
		return true;		
	}

	/**
	 * Changes one column of the leg row with this obid through the inherited helper, passing this
	 * DAO's table name. Child rows are not touched.
	 */
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
		return super.updateObject(_tableName, obid, field, value);
	}
	
	@Override
	public boolean updateObject(MxsObject obj, Connection conn) throws MxsDAOException {
		if(!(obj.getExtension("PModeLeg") instanceof PModeLeg))
			throw new MxsDAOException(1005);
		
		PModeLeg leg = (PModeLeg)obj.getExtension("PModeLeg");

		try {
			PreparedStatement ps = null;
			
			ps = conn.prepareStatement(_UPDATE_PMODE_LEG_STATEMENT);
			// modified_by comes from the wrapper, not the leg, and is bound first. In this
			// statement obid is bound last, at position 17.
			ps.setString(1, obj.getModifiedBy());
	
			ps.setString(2, leg.getParentObid());
			ps.setInt(3, leg.getLegNo());
			ps.setString(4, leg.getPartType());
			ps.setString(5, leg.getProtocolAddress());
			
			int version = 0;
			if(leg.getSOAPVersion().equals("1.2")) version = 1;
			ps.setInt(6, version);
			ps.setString(7, leg.getService());
			ps.setString(8, leg.getAction());
			ps.setInt(9, leg.getPayloadMaxSize());
			ps.setString(10, leg.getMpcObid());
			
			ps.setString(11, leg.getErrSndErrTo());
			ps.setString(12, leg.getErrRcvErrTo());
	
			ps.setInt(13, (leg.getErrAsResponse()?1:0));
			ps.setInt(14, (leg.getErrPeNotifyConsumer()?1:0));
			ps.setInt(15, (leg.getErrPeNotifyProducer()?1:0));
			ps.setInt(16, (leg.getErrDfNotifyProducer()?1:0));

			ps.setString(17, obj.getObid());
			
			ps.executeUpdate();
			ps.close();

			// Each property is wrapped with the leg's modifier and its own obid before being
			// handed to its DAO on the same connection.
			PModePropertiesIfxDAO propDAO = new PModePropertiesIfxDAO();
			Iterator propIter = leg.getMsgProperties().iterator();
			while(propIter.hasNext()) {
				
				MessageProperty property = (MessageProperty)propIter.next();
				MxsObject propObj = new MxsObject(property.getObid());
				propObj.setModifiedBy(obj.getModifiedBy());
				propObj.putExtension("MessageProperty", property);
				propDAO.updateObject(propObj, conn);				
				
			}

			PModeProfileIfxDAO partDAO = new PModeProfileIfxDAO();
			// A null payload-part list is skipped, leaving the existing part rows as they are.
			if(leg.getPayloadParts() != null) {
				Iterator partIter = leg.getPayloadParts().iterator();
				while(partIter.hasNext()) {
					
					PayloadPart part = (PayloadPart)partIter.next();
					MxsObject partObj = new MxsObject(part.getObid());
					partObj.setModifiedBy(obj.getModifiedBy());
					partObj.putExtension("PayloadPart", part);
					partDAO.updateObject(partObj, conn);				
					
				}
			}
			
			return true;
		} catch (SQLException e) {
			// SQL failures are wrapped, while an MxsDAOException from the property or profile DAO
			// is rethrown with its original code.
			throw new MxsDAOException(1010, e);
		} catch (MxsDAOException e) {
			throw e;
		} 
	}	

}
