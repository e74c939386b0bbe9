/*
 * Stores P-Mode legs in bf_mxs_p_mode_leg, and moves each row in and out as an MxsObject that
 * carries a PModeLeg under the "PModeLeg" extension key. Most operations come in two forms. One
 * opens a DBAgent, hands off to the Connection form, then commits, or rolls back and rethrows. The
 * Connection form runs its SQL on a connection the caller owns, so several DAOs can share one
 * transaction. A leg owns child rows in bf_mxs_p_mode_properties and bf_mxs_p_mode_profile, which
 * PModePropertiesAltibaseDAO and PModeProfileAltibaseDAO handle on the same connection. Reads also
 * pull the linked MPC through MpcAltibaseDAO.
 */
package kr.co.zalsatix.mxs.ebms3.dao.altibase;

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
 * The superclass MxsDAO supplies deleteObjects and the single-field updateObject, which this class
 * calls with its own table names.
 */
public class PModeLegAltibaseDAO extends MxsDAO {
	private static final Logger _logger = Logger.getLogger(PModeLegAltibaseDAO.class);
	
	/**
	 * One table name builds every statement below and is passed to the superclass single-field
	 * update, so renaming it here moves all of them together.
	 */
	private static String _tableName = "bf_mxs_p_mode_leg";
	/**
	 * The 17 placeholders follow the setter order in insertObject: 1 is obid, 2 is created_by, 17
	 * is err_df_notify_producer. created_on and the modified columns are not listed, so they take
	 * whatever value the table gives them.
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
	 * The base query has no WHERE clause; findObject and findObjects append "field = ?" terms to
	 * it at run time.
	 */
	public static String _FIND_PMODE_LEG_STATEMENT = new StringBuffer()
		.append("SELECT * FROM ").append(_tableName)
	.toString();
	
	/**
	 * The scalar subquery has to find at most one active MPC row for the URI. If it finds none,
	 * mpc_obid is compared with NULL and no legs come back.
	 */
	private static String _FIND_PMODE_LEG_WITH_MPCURI_STATEMENT = new StringBuffer()
		.append("SELECT * FROM ").append(_tableName)
		.append(" WHERE mpc_obid = (SELECT obid")
		.append("                     FROM bf_mxs_mpc")
		.append("                    WHERE is_active = 1 AND mpc_uri = ?)")
	.toString();
	
	/**
	 * modified_on is set to SYSTIMESTAMP by the database, not bound. Placeholders 1 to 16 are the
	 * data columns and 17 is the obid in the WHERE clause.
	 */
	public static String _UPDATE_PMODE_LEG_STATEMENT = new StringBuffer()
		.append("UPDATE ").append(_tableName)
		.append("   SET modified_by=?, modified_on = SYSTIMESTAMP,")
		.append("       parent_obid=?, leg_no=?, part_type=?, protocol_address=?, ")
		.append("       protocol_soapversion=?, bizinfo_service=?, bizinfo_action=?, ")
		.append("       payload_max_size=?, mpc_obid=?, err_snd_err_to=?, err_rcv_err_to=?,")
		.append("       err_as_response=?, err_pe_notify_consumer=?,")
		.append("       err_pe_notify_producer=?, err_df_notify_producer=? ")
		.append(" WHERE obid=?")
	.toString();

	/**
	 * Removes only the leg row; deleteObject removes its child rows first.
	 */
	public static String _DELETE_PMODE_LEG_STATEMENT = new StringBuffer()
		.append("DELETE FROM ").append(_tableName)
		.append(" WHERE obid=?")
	.toString();

	/**
	 * executeQuery indexes this array by sqlNo, so position 0 must stay the MPC-URI query.
	 */
	private static String[] _sqlSet = new String[] {
		_FIND_PMODE_LEG_WITH_MPCURI_STATEMENT
	};
	
	public PModeLegAltibaseDAO() {}
	
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		// The type check runs before a DBAgent is opened, so a wrong object fails with 1005
		// without touching the database.
		if(!(obj.getExtension("PModeLeg") instanceof PModeLeg)) {
			throw new MxsDAOException(1005);
		}
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			deleteObject(obj, conn);
			tx.commit();
		} catch(BfPersistenceException e) {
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
	
	/**
	 * Properties and profile rows whose PARENT_OBID is this leg's obid are deleted before the leg
	 * row, all on conn, so they commit or roll back together with it.
	 */
	public boolean deleteObject(MxsObject obj, Connection conn) throws MxsDAOException {
		if(!(obj.getExtension("PModeLeg") instanceof PModeLeg)) {
			throw new MxsDAOException(1005);
		}
		try {
			QueryCondition qc = null;
			qc = new QueryCondition();
			qc.add("PARENT_OBID", obj.getObid());
			deleteObjects("bf_mxs_p_mode_properties", qc, conn);

			qc = new QueryCondition();
			qc.add("PARENT_OBID", obj.getObid());
			deleteObjects("bf_mxs_p_mode_profile", qc, conn);
			
			PreparedStatement ps = null;		
			ps = conn.prepareStatement(_DELETE_PMODE_LEG_STATEMENT);
			ps.setString(1, obj.getObid());
			ps.executeUpdate();
			ps.close();
			
			return true;
		} catch(SQLException e) {
			throw new MxsDAOException(1010, e);
		}
	}
	
	/**
	 * Only sqlNo 0 is served. It returns legs with their columns mapped, but unlike findObject it
	 * loads no MPC details, properties or payload parts.
	 */
	public ArrayList executeQuery(int sqlNo, QueryCondition qc) throws MxsDAOException {
		// sqlNo의 범위 검사
		if (sqlNo >= _sqlSet.length || sqlNo < 0) throw new MxsDAOException(1016);
		ArrayList list = new ArrayList();
		if (sqlNo == 0) {
			DBAgent tx = new DBAgent();
			PreparedStatement ps = null;
			ResultSet rs = null;
			try {
				Connection conn = tx.open();
				String sql = _sqlSet[sqlNo];
				int nCond = qc.getSize();
				// The URI is taken from qc only when there is exactly one condition and its field
				// is "mpcuri", in any case. Any other shape binds an empty string rather than
				// failing.
				String mpcUri = "";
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
					// Stored 0 maps to "1.1" and any other number maps to "1.2". getInt returns 0
					// for SQL NULL, so a null column also reads as "1.1".
					String soapVersion = (rs.getInt("protocol_soapversion")==0?"1.1":"1.2");
					leg.setSOAPVersion(soapVersion);
					leg.setService(rs.getString("bizinfo_service"));
					leg.setAction(rs.getString("bizinfo_action"));
					leg.setPayloadMaxSize(rs.getInt("payload_max_size"));
					leg.setMpcObid(rs.getString("mpc_obid"));
					leg.setErrSndErrTo(rs.getString("err_snd_err_to"));
					leg.setErrRcvErrTo(rs.getString("err_rcv_err_to"));
					// Each flag is true only for exactly 1; a stored 2 reads as false.
					leg.setErrAsResponse(rs.getInt("err_as_response")==1);
					leg.setErrPeNotifyConsumer(rs.getInt("err_pe_notify_consumer")==1);
					leg.setErrPeNotifyProducer(rs.getInt("err_pe_notify_producer")==1);
					leg.setErrDfNotifyProducer(rs.getInt("err_df_notify_producer")==1);
					// put Extension
					vo.putExtension("PModeLeg", leg);
					list.add(vo);
				}
				tx.commit();
			} catch (BfPersistenceException e) {
				tx.rollback(e);
				throw new MxsDAOException(1007, e);
			} catch (SQLException e) {
				e.printStackTrace();
				tx.rollback(e);
				throw new MxsDAOException(1010, e);
			} finally {
				// Close failures are only logged at debug level, so they neither replace the
				// thrown exception nor drop the list already built.
				try {
					if (rs != null) rs.close();
					if (ps != null) ps.close();
				} catch (SQLException ignor) {
					_logger.debug("executeQuery Close Error=" + ignor.getMessage());
				}
				tx.close();
			}			
		}
		return list;
	}
	
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		MxsObject vo = null;
		try {
			Connection conn = tx.open();
			vo = findObject(qc, conn);
			tx.commit();
		} catch(BfPersistenceException e) {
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
	
	/**
	 * Each condition is appended unquoted as "field = ?" and joined with AND. For example, qc
	 * {obid:"A", leg_no:2} gives "SELECT * FROM bf_mxs_p_mode_leg WHERE obid = ? AND leg_no = ?"
	 * with "A" bound to 1 and 2 bound to 2.
	 */
	public MxsObject findObject(QueryCondition qc, Connection conn) throws MxsDAOException {
		MxsObject vo = null;
		PreparedStatement  ps = null;
		ResultSet rs = null;
		try {
			
			String sql = _FIND_PMODE_LEG_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if(nCond > 0) {
				for(int n=0;n<nCond;n++) {
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}
			ps = conn.prepareStatement(sql);
			if(nCond > 0) {
				for(int n=0;n<nCond;n++) {
					// Only String and Integer values are bound; a value of any other type leaves
					// its placeholder unbound.
					Object value = qc.getValue(n);
					if(value instanceof String) {
						ps.setString(n+1, (String)value);
					} else if(value instanceof Integer) {
						ps.setInt(n+1, ((Integer)value).intValue());
					}
				}
			}
			rs = ps.executeQuery();
			// Only the first row is mapped. With no match the method returns null, not an empty
			// object.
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
				String soapVersion = (rs.getInt("protocol_soapversion")==0?"1.1":"1.2");
				leg.setSOAPVersion(soapVersion);
				leg.setService(rs.getString("bizinfo_service"));
				leg.setAction(rs.getString("bizinfo_action"));
				leg.setPayloadMaxSize(rs.getInt("payload_max_size"));
				leg.setMpcObid(rs.getString("mpc_obid"));
				// MPC details come from the same connection. If no MPC row has this obid, the
				// name, URI and local flag stay unset.
				if(leg.getMpcObid() != null) {
					MpcAltibaseDAO mpcDAO = new MpcAltibaseDAO();
					QueryCondition qc5 = new QueryCondition();
					qc5.add("obid", leg.getMpcObid());
					MpcVO mpcVO = (MpcVO)mpcDAO.findObject(qc5, conn);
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
				
				// Only this single-row read attaches message properties and payload parts;
				// findObjects and executeQuery leave them out.
				PModePropertiesAltibaseDAO propertyDAO = new PModePropertiesAltibaseDAO();
				PModeProfileAltibaseDAO profileDAO = new PModeProfileAltibaseDAO();
				QueryCondition qc2 = new QueryCondition();
				qc2.add("parent_obid", leg.getObid());
				ArrayList properties = propertyDAO.findObjects(qc2, conn);
				for(Iterator propIter = properties.iterator(); propIter.hasNext();) {
					// The child DAOs have to return their objects under the "MessageProperty" and
					// "PayloadPart" extension keys, otherwise null entries are added to the leg.
					MessageProperty prop = (MessageProperty)((MxsObject)propIter.next()).getExtension("MessageProperty");
					leg.addMsgProperty(prop);
				}
				QueryCondition qc3 = new QueryCondition();
				qc3.add("parent_obid", leg.getObid());
				ArrayList parts = profileDAO.findObjects(qc3, conn);
				for(Iterator partIter = parts.iterator(); partIter.hasNext();) {
					PayloadPart part = (PayloadPart)((MxsObject)partIter.next()).getExtension("PayloadPart");
					leg.addPayloadPart(part);
				}
				// put Extension
				vo.putExtension("PModeLeg", leg);
			}
		} catch(SQLException e) {
			throw new MxsDAOException(1010, e);
		} finally {
			try {
				if (rs != null) rs.close();
				if (ps != null) ps.close();
			} catch (SQLException ignor) {
				_logger.debug("findObject Close Error=" + ignor.getMessage());
			}
		}
		return vo;	
	}
	
	/**
	 * With no matching rows this returns an empty list, not null.
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		ArrayList list = new ArrayList();
		try {
			Connection conn = tx.open();
			list = findObjects(qc, conn);
			tx.commit();
		} catch(BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		} catch(MxsDAOException e) {
			tx.rollback(e);
			throw e;
		} finally {
			tx.close();
		}
		return list;		
	}
	
	/**
	 * Builds and binds its query the same way as findObject and fills MPC details for each row. It
	 * does not load child properties or payload parts.
	 */
	public ArrayList findObjects(QueryCondition qc, Connection conn) throws MxsDAOException {
		ArrayList list = new ArrayList();
		PreparedStatement  ps = null;
		ResultSet rs = null;
		try {
			String sql = _FIND_PMODE_LEG_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if(nCond > 0) {
				for(int n=0;n<nCond;n++) {
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}
			ps = conn.prepareStatement(sql);
			if(nCond > 0) {
				for(int n=0;n<nCond;n++) {
					Object value = qc.getValue(n);
					if(value instanceof String) {
						ps.setString(n+1, (String)value);
					} else if(value instanceof Integer) {
						ps.setInt(n+1, ((Integer)value).intValue());
					}
				}
			}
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
				String soapVersion = (rs.getInt("protocol_soapversion")==0?"1.1":"1.2");
				leg.setSOAPVersion(soapVersion);
				leg.setService(rs.getString("bizinfo_service"));
				leg.setAction(rs.getString("bizinfo_action"));
				leg.setPayloadMaxSize(rs.getInt("payload_max_size"));
				leg.setMpcObid(rs.getString("mpc_obid"));
				if(leg.getMpcObid() != null) {
					MpcAltibaseDAO mpcDAO = new MpcAltibaseDAO();
					QueryCondition qc5 = new QueryCondition();
					qc5.add("obid", leg.getMpcObid());
					MpcVO mpcVO = (MpcVO)mpcDAO.findObject(qc5, conn);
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
				// put Extension
				vo.putExtension("PModeLeg", leg);
				list.add(vo);
			}
		} catch(SQLException e) {
			throw new MxsDAOException(1010, e);
		} finally {
			try {
				if (rs != null) rs.close();
				if (ps != null) ps.close();
			} catch (SQLException ignor) {
				_logger.debug("findObjects Close Error=" + ignor.getMessage());
			}
		}
		return list;		
	}

	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		if(!(obj.getExtension("PModeLeg") instanceof PModeLeg)) {
			throw new MxsDAOException(1005);
		}
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			insertObject(obj, conn);
			tx.commit();
		} catch(BfPersistenceException e) {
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
	
	public boolean insertObject(MxsObject obj, Connection conn) throws MxsDAOException {
		if(!(obj.getExtension("PModeLeg") instanceof PModeLeg)) {
			throw new MxsDAOException(1005);
		}
		try {
			PreparedStatement ps = null;		
			ps = conn.prepareStatement(_INSERT_PMODE_LEG_STATEMENT);
			PModeLeg leg = (PModeLeg)obj.getExtension("PModeLeg");
			// The wrapper's obid is copied into the leg so the leg row and its children share one
			// key.
			leg.setObid(obj.getObid());
			ps.setString(1, obj.getObid());
			ps.setString(2, obj.getCreatedBy());
			ps.setString(3, leg.getParentObid());
			ps.setInt(4, leg.getLegNo());
			ps.setString(5, leg.getPartType());
			ps.setString(6, leg.getProtocolAddress());
			// Only the exact string "1.2" is stored as 1; every other value is stored as 0. A null
			// version throws, and the catch below reports it as 1010.
			int version = 0;
			if(leg.getSOAPVersion().equals("1.2")) { 
				version = 1;
			}
			ps.setInt(7, version);
			ps.setString(8, leg.getService());
			ps.setString(9, leg.getAction());
			ps.setInt(10, leg.getPayloadMaxSize());
			ps.setString(11, leg.getMpcObid());
			ps.setString(12, leg.getErrSndErrTo());
			ps.setString(13, leg.getErrRcvErrTo());
			ps.setInt(14, leg.getErrAsResponse()?1:0);
			ps.setInt(15, leg.getErrPeNotifyConsumer()?1:0);
			ps.setInt(16, leg.getErrPeNotifyProducer()?1:0);
			ps.setInt(17, leg.getErrDfNotifyProducer()?1:0);
			ps.executeUpdate();
			ps.close();

			// Each child gets this leg's obid as its parent and is inserted on conn, so a failed
			// child insert rolls back with the leg when the caller rolls back.
			if(leg.getMsgProperties() != null) {
				PModePropertiesAltibaseDAO propDAO = new PModePropertiesAltibaseDAO();
				for(Iterator propIter = leg.getMsgProperties().iterator(); propIter.hasNext();) {
					MessageProperty prop = (MessageProperty)propIter.next();
					prop.setParentObid(obj.getObid());
					MxsObject propObj = new MxsObject();
					propObj.setCreatedBy(obj.getCreatedBy());
					propObj.putExtension("MessageProperty", prop);
					propDAO.insertObject(propObj, conn);
				}
			}
			
			if(leg.getPayloadParts() != null) {
				PModeProfileAltibaseDAO profDAO = new PModeProfileAltibaseDAO();
				for(Iterator partIter = leg.getPayloadParts().iterator(); partIter.hasNext();) {
					PayloadPart prof = (PayloadPart)partIter.next();
					prof.setParentObid(obj.getObid());
					MxsObject profObj = new MxsObject();
					profObj.setCreatedBy(obj.getCreatedBy());
					profObj.putExtension("PayloadPart", prof);
					profDAO.insertObject(profObj, conn);
				}
			}
			
			return true;
		} catch (Exception e) {
			throw new MxsDAOException(1010, e);
		}
	}
	
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		if(!(obj.getExtension("PModeLeg") instanceof PModeLeg)) {
			throw new MxsDAOException(1005);
		}
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			updateObject(obj, conn);
			tx.commit();
		} catch(BfPersistenceException e) {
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
	 * Sets one column of the leg row identified by obid, through the generic superclass update on
	 * this table.
	 */
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
		
		return super.updateObject(_tableName ,obid, field, value);
	}
	
	/**
	 * Rewrites every leg column except obid and created_by, then passes each child to its DAO's
	 * updateObject under the child's own obid. No child rows are inserted or deleted here.
	 */
	public boolean updateObject(MxsObject obj, Connection conn) throws MxsDAOException {
		if(!(obj.getExtension("PModeLeg") instanceof PModeLeg)) {
			throw new MxsDAOException(1005);
		}
		PModeLeg vo = (PModeLeg)obj.getExtension("PModeLeg");
		try {
			PreparedStatement ps = null;		
			ps = conn.prepareStatement(_UPDATE_PMODE_LEG_STATEMENT);
			ps.setString(1, obj.getModifiedBy());
			ps.setString(2, vo.getParentObid());
			ps.setInt(3, vo.getLegNo());
			ps.setString(4, vo.getPartType());
			ps.setString(5, vo.getProtocolAddress());
			int version = 0;
			// Uses the same rule as insertObject: only "1.2" is stored as 1.
			if(vo.getSOAPVersion().equals("1.2")) { 
				version = 1;
			}
			ps.setInt(6, version);
			ps.setString(7, vo.getService());
			ps.setString(8, vo.getAction());
			ps.setInt(9, vo.getPayloadMaxSize());
			ps.setString(10, vo.getMpcObid());
			ps.setString(11, vo.getErrSndErrTo());
			ps.setString(12, vo.getErrRcvErrTo());
			ps.setInt(13, vo.getErrAsResponse()?1:0);
			ps.setInt(14, vo.getErrPeNotifyConsumer()?1:0);
			ps.setInt(15, vo.getErrPeNotifyProducer()?1:0);
			ps.setInt(16, vo.getErrDfNotifyProducer()?1:0);
			ps.setString(17, obj.getObid());
			ps.executeUpdate();
			ps.close();
			
			PModePropertiesAltibaseDAO propDAO = new PModePropertiesAltibaseDAO();
			for(Iterator propIter = vo.getMsgProperties().iterator(); propIter.hasNext();) {
				MessageProperty property = (MessageProperty)propIter.next();
				MxsObject propObj = new MxsObject(property.getObid());
				propObj.setModifiedBy(obj.getModifiedBy());
				propObj.putExtension("MessageProperty", property);
				propDAO.updateObject(propObj, conn);
			}
			
			PModeProfileAltibaseDAO partDAO = new PModeProfileAltibaseDAO();
			// Payload parts are skipped when the list is null.
			if(vo.getPayloadParts() != null) {
				for(Iterator partIter = vo.getPayloadParts().iterator(); partIter.hasNext();) {
					PayloadPart part = (PayloadPart)partIter.next();
					MxsObject partObj = new MxsObject(part.getObid());
					partObj.setModifiedBy(obj.getModifiedBy());
					partObj.putExtension("PayloadPart", part);
					partDAO.updateObject(partObj, conn);
				}
			}

			return true;
		} catch(SQLException e) {
			throw new MxsDAOException(1010, e);
		}
	}
}
