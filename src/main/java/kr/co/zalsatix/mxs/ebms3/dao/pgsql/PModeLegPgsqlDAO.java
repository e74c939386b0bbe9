/*
 * Stores P-Mode legs in the PostgreSQL table bf_mxs_p_mode_leg, together with their message
 * properties and payload parts, and reads them back. A PModeLeg travels as the "PModeLeg"
 * extension of an MxsObject that carries the row key and audit fields. Most operations come in two
 * forms. One opens a DBAgent transaction, calls the Connection-taking form, commits, and on
 * failure rolls back and throws an MxsDAOException. The other works on a caller's connection, so
 * child DAOs and other callers can share one transaction. The SOAP version and the error flags are
 * stored as 0/1 integers and decoded again on every read.
 */
package kr.co.zalsatix.mxs.ebms3.dao.pgsql;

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

public class PModeLegPgsqlDAO extends MxsDAO {

	/**
	 * Table named by every statement below and by the single-field updateObject.
	 */
	private static String _tableName = "bf_mxs_p_mode_leg"	;
	
    /**
     * Seventeen placeholders in column order; insertObject binds them by position 1 to 17, so a
     * new column needs both this list and those indexes changed.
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
     * Base query with no filter; findObject and findObjects append a WHERE clause built from a
     * QueryCondition.
     */
    public static String _FIND_PMODE_LEG_STATEMENT = new StringBuffer()
		.append("SELECT * FROM ").append(_tableName)
		.toString();

    /**
     * Selects legs whose mpc_obid equals the obid of the active MPC with the given URI. If no
     * active MPC has that URI the subquery yields null and no leg matches; because of "=",
     * PostgreSQL raises an error when more than one active MPC shares the URI.
     */
    private static String 
    	_FIND_PMODE_LEG_WITH_MPCURI_STATEMENT = new StringBuffer()
        	.append("SELECT * FROM ").append(_tableName)
        	.append(" WHERE mpc_obid = (SELECT obid")
    		.append("                     FROM bf_mxs_mpc")
    		.append("                    WHERE is_active = 1 AND mpc_uri = ?)")
        	.toString();


    /**
     * modified_by is bound first and obid last (17); modified_on is taken from the database clock
     * rather than bound.
     */
    public static String _UPDATE_PMODE_LEG_STATEMENT = new StringBuffer()
        .append("UPDATE ").append(_tableName)
        .append("   SET modified_by=?, modified_on = CURRENT_TIMESTAMP,")
        .append("       parent_obid=?, leg_no=?, part_type=?, protocol_address=?, ")
        .append("       protocol_soapversion=?, bizinfo_service=?, bizinfo_action=?, ")
        .append("       payload_max_size=?, mpc_obid=?, err_snd_err_to=?, err_rcv_err_to=?,")
        .append("       err_as_response=?, err_pe_notify_consumer=?,")
        .append("       err_pe_notify_producer=?, err_df_notify_producer=? ")
        .append(" WHERE obid=?")
        .toString();

    public static String _DELETE_PMODE_LEG_STATEMENT = new StringBuffer()
        .append("DELETE FROM ").append(_tableName)
        .append(" WHERE obid=?")
        .toString();

    /**
     * The index into this array is the sqlNo accepted by executeQuery; index 0 is the MPC-URI
     * query.
     */
    private static String[] _sqlSet = { _FIND_PMODE_LEG_WITH_MPCURI_STATEMENT };

	/**
     * 주어진 키값을 가진  P-Mode Leg를 삭제한다. <br>
     */	
	public boolean deleteObject(MxsObject obj)
	    throws MxsDAOException {
	
		// 주어진 인자 체크
		if (! (obj.getExtension("PModeLeg") instanceof PModeLeg) ) {
			// Error 1005 when the extension is missing or is not a PModeLeg.
			throw new MxsDAOException(1005);
		}

	    // Runs the delete in its own transaction so that child rows and the leg row are removed
	    // together or not at all.
	    DBAgent tx = new DBAgent();
	    try {
	    	// 트랜잭션을 시작한다
	    	Connection conn = tx.open();	
	
	    	// 삭제 실작업을 수행한다
			deleteObject(obj, conn);

			// commit한다
	    	tx.commit();
		
	    } catch ( BfPersistenceException e ) {
	    	// Failures from opening or committing are rolled back and wrapped as 1009.
	    	tx.rollback(e);
	    	throw new MxsDAOException(1009, e);
	    } catch ( MxsDAOException e ) {
	    	// Errors raised by the inner delete are rolled back and rethrown unchanged.
	    	tx.rollback(e);
	    	throw e;
	    } finally {
	    	tx.close();
	    }

		return true;

	}

	/**
     * 주어진 키값을 가진  P-Mode Leg를 삭제한다. <br>
     */	
	public boolean deleteObject(MxsObject obj, Connection conn)
	    throws MxsDAOException {
	
    	// 주어진 인자 체크
    	if (! (obj.getExtension("PModeLeg") instanceof PModeLeg) ) {
    		// The check is repeated because callers that share a connection call this form
    		// directly.
    		throw new MxsDAOException(1005);
    	}

    	try {
    		// MessageProperty들을 삭제한다.
    		QueryCondition qc = null;
    		qc = new QueryCondition();
    		qc.add("PARENT_OBID", obj.getObid());
    		// Child rows are removed first, matched on PARENT_OBID equal to the leg's obid, so no
    		// property or profile row is left referring to a removed leg.
    		deleteObjects("bf_mxs_p_mode_properties", qc, conn);

    		// PayloadPart들을 삭제한다.
    		qc = new QueryCondition();
    		qc.add("PARENT_OBID", obj.getObid());
    		deleteObjects("bf_mxs_p_mode_profile", qc, conn);

			PreparedStatement ps = null;
			ps = conn.prepareStatement(_DELETE_PMODE_LEG_STATEMENT);
			ps.setString(1, obj.getObid());
			// The row count is not checked, so a missing obid still returns true.
			ps.executeUpdate();
			ps.close();

        } catch (SQLException e) {
        	// SQL failures are wrapped as 1010 and left for the caller's transaction to roll back.
        	throw new MxsDAOException(1010, e);
        }

        return true;
        
	}

/**
 * 새로운 P-Mode Leg 객체를 INSERT 한다. 
 */
	public boolean insertObject(MxsObject obj)
	    throws MxsDAOException {

		// 주어진 인자 체크
		if (! (obj.getExtension("PModeLeg") instanceof PModeLeg) ) {
			throw new MxsDAOException(1005);
		}

	    DBAgent tx = new DBAgent();
	    try {
			// 트랜잭션을 시작한다
	    	Connection conn = tx.open();	
	
			// 이하는 등록 실작업을 수행한다
			insertObject(obj, conn);

			// commit한다
	    	tx.commit();
		
	    } catch ( BfPersistenceException e ) {
	    	tx.rollback(e);
	    	// Persistence failures on insert are wrapped as 1006; inner MxsDAOExceptions pass
	    	// through below.
	    	throw new MxsDAOException(1006, e);
	    } catch ( MxsDAOException e ) {
	    	tx.rollback(e);
	    	throw e;
	    } finally {
	    	tx.close();
	    }

		return true;
	}

	public boolean insertObject(MxsObject obj, Connection conn)
	    throws MxsDAOException {

		// 주어진 인자 체크
		if (! (obj.getExtension("PModeLeg") instanceof PModeLeg) ) {
			throw new MxsDAOException(1005);
		}

		try {
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_INSERT_PMODE_LEG_STATEMENT);
			// Copies the wrapper's obid into the leg so that the in-memory leg and the stored row
			// share one key.
			PModeLeg leg = ((PModeLeg)obj.getExtension("PModeLeg"));
			leg.setObid(obj.getObid());
			
			ps.setString(1, obj.getObid());
			ps.setString(2, obj.getCreatedBy());
			ps.setString(3, leg.getParentObid());
			ps.setInt(4, leg.getLegNo());
			ps.setString(5, leg.getPartType());
			ps.setString(6, leg.getProtocolAddress());
			// Only the exact string "1.2" is stored as 1; anything else, such as "1.1", is stored
			// as 0. A null version throws here and ends up wrapped as 1010 by the catch below.
			int version = 0;
			if (leg.getSOAPVersion().equals("1.2")) {
				version = 1;
			}
			ps.setInt(7, version);
			ps.setString(8, leg.getService());
			ps.setString(9, leg.getAction());
			ps.setInt(10, leg.getPayloadMaxSize());
			ps.setString(11, leg.getMpcObid());
			ps.setString(12, leg.getErrSndErrTo());
			ps.setString(13, leg.getErrRcvErrTo());
			// Booleans become 1 or 0; every read decodes only 1 as true.
			ps.setInt(14, leg.getErrAsResponse() ? 1 : 0);
			ps.setInt(15, leg.getErrPeNotifyConsumer() ? 1 : 0);
			ps.setInt(16, leg.getErrPeNotifyProducer() ? 1 : 0);
			ps.setInt(17, leg.getErrDfNotifyProducer() ? 1 : 0);
			
			ps.executeUpdate();
			ps.close();
			
			// Message Properties를 insert한다.
			if (leg.getMsgProperties() != null) {
				PModePropertiesPgsqlDAO propDAO = new PModePropertiesPgsqlDAO();
				Iterator i = leg.getMsgProperties().iterator();
				while (i.hasNext()) {
					MessageProperty prop = (MessageProperty)i.next();
					// LegObid와 연결 링크를 설정
					prop.setParentObid(obj.getObid());
					// A fresh wrapper carries only the creator and the child, under the extension
					// key the child DAO reads.
					MxsObject propObj = new MxsObject();
					propObj.setCreatedBy(obj.getCreatedBy());
					propObj.putExtension("MessageProperty", prop);
					propDAO.insertObject(propObj, conn);
				}
			}
			
			// Payload Parts를 insert한다.
			if (leg.getPayloadParts() != null) {
				// Payload parts follow the same pattern, keyed as "PayloadPart" for the profile
				// DAO.
				PModeProfilePgsqlDAO profDAO = new PModeProfilePgsqlDAO();
				Iterator i = leg.getPayloadParts().iterator();
				while (i.hasNext()) {
					PayloadPart prof = (PayloadPart)i.next();
					// LegObid와 연결 링크를 설정
					prof.setParentObid(obj.getObid());
					MxsObject profObj = new MxsObject();
					profObj.setCreatedBy(obj.getCreatedBy());
					profObj.putExtension("PayloadPart", prof);
					profDAO.insertObject(profObj, conn);
				}
			}
				
	    } catch ( Exception e ) {
	    	// Catches every exception, including failures from the child DAOs and runtime errors,
	    	// and rethrows it as 1010.
	    	throw new MxsDAOException(1010, e);
	    }

		return true;
	}

	/**
	 *  업데이트할 P-Mode Leg 객체를 입력받아 갱신한다.
	 */	
	public boolean updateObject(MxsObject obj) throws MxsDAOException {

		// 주어진 인자 체크
		if (! (obj.getExtension("PModeLeg") instanceof PModeLeg) ) {
			throw new MxsDAOException(1005);
		}

	    DBAgent tx = new DBAgent();
	    try {
			// 커넥션을 획득한다
	    	Connection conn = tx.open();	
	
			// 실제 업데이트 작업을 수행한다
			updateObject(obj, conn);

			// commit한다
	    	tx.commit();
		
	    } catch ( BfPersistenceException e ) {
	    	tx.rollback(e);
	    	// Persistence failures on update are wrapped as 1008.
	    	throw new MxsDAOException(1008, e);
	    } catch ( MxsDAOException e ) {
	    	tx.rollback(e);
	    	throw e;
	    } finally {
	    	tx.close();
	    }

	    return true;
	}
	
	/**
	 * Sets one column of one row through the inherited generic update on this table, without
	 * touching the child rows.
	 */
	public boolean updateObject(String obid, String field, Object value)
    throws MxsDAOException { return super.updateObject(_tableName, obid, field, value); }

	public boolean updateObject(MxsObject obj, Connection conn) throws MxsDAOException {
		// 주어진 인자 체크
		if (! (obj.getExtension("PModeLeg") instanceof PModeLeg) ) {
			throw new MxsDAOException(1005);
		}

		// The cast is safe only because of the instanceof check just above.
		PModeLeg vo = (PModeLeg)obj.getExtension("PModeLeg");

		try {
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_UPDATE_PMODE_LEG_STATEMENT);
			ps.setString(1, obj.getModifiedBy());
			ps.setString(2, vo.getParentObid());
			ps.setInt(3, vo.getLegNo());
			ps.setString(4, vo.getPartType());
			ps.setString(5, vo.getProtocolAddress());
			// Same version encoding as insertObject: "1.2" becomes 1, anything else 0.
			int version = 0;
			if (vo.getSOAPVersion().equals("1.2")) {
				version = 1;
			}
			ps.setInt(6, version);
			ps.setString(7, vo.getService());
			ps.setString(8, vo.getAction());
			ps.setInt(9, vo.getPayloadMaxSize());
			ps.setString(10, vo.getMpcObid());
			ps.setString(11, vo.getErrSndErrTo());
			ps.setString(12, vo.getErrRcvErrTo());
			ps.setInt(13, vo.getErrAsResponse() ? 1 : 0);
			ps.setInt(14, vo.getErrPeNotifyConsumer() ? 1 : 0);
			ps.setInt(15, vo.getErrPeNotifyProducer() ? 1 : 0);
			ps.setInt(16, vo.getErrDfNotifyProducer() ? 1 : 0);
			ps.setString(17, obj.getObid());
			
			// As with delete, the row count is not checked, so an unknown obid still returns true.
			ps.executeUpdate();			
			ps.close();
			
			// Message Property들을 갱신한다
			PModePropertiesPgsqlDAO propDAO = new PModePropertiesPgsqlDAO();
			// Unlike insertObject, the lists are used without a null check, so callers must supply
			// non-null property and payload-part lists.
			Iterator propIter = vo.getMsgProperties().iterator();
			while (propIter.hasNext()) {
				MessageProperty property = (MessageProperty)propIter.next();

				// Each child is updated by its own obid, which must already be set on the property
				// or part.
				MxsObject propObj = new MxsObject(property.getObid());
				propObj.setModifiedBy(obj.getModifiedBy());
				propObj.putExtension("MessageProperty",	property);
				propDAO.updateObject(propObj, conn);
			}
		
			// Payload Part들을 갱신한다
			PModeProfilePgsqlDAO partDAO = new PModeProfilePgsqlDAO();
			Iterator partIter = vo.getPayloadParts().iterator();
			while (partIter.hasNext()) {
				PayloadPart part = (PayloadPart)partIter.next();

				MxsObject partObj = new MxsObject(part.getObid());
				partObj.setModifiedBy(obj.getModifiedBy());
				partObj.putExtension("PayloadPart",	part);
				partDAO.updateObject(partObj, conn);
			}
		} catch (SQLException e) {
			// Only SQLException is wrapped here; MxsDAOExceptions from the child DAOs propagate
			// unchanged.
			throw new MxsDAOException(1010, e);
	    }

		return true;
	}

	public ArrayList executeQuery(int sqlNo, QueryCondition qc) throws MxsDAOException {
		// Any sqlNo outside _sqlSet is rejected with 1016; with one entry, only 0 passes.
		if ( sqlNo >= _sqlSet.length || sqlNo < 0) {
			throw new MxsDAOException(1016);
		}

		ArrayList list = new ArrayList();
		
		if (sqlNo == 0) {
			DBAgent tx = new DBAgent();
			PreparedStatement ps = null;
			ResultSet rs = null;
			try {
				Connection conn = tx.open();
				String sql = _sqlSet[sqlNo];
				// The URI is taken only when the condition holds exactly one entry whose field is
				// "mpcuri" (in any case). Otherwise the empty string is bound. For example, a
				// condition with two entries binds "", so only legs of an active MPC with an empty
				// URI match. A null qc throws NullPointerException.
				int nCond = qc.getSize();
				String mpcUri = "";
				if (nCond == 1) {
					if ("mpcuri".equalsIgnoreCase(qc.getField(0))) {
						mpcUri = (String)qc.getValue(0);
					}
				}
				ps = conn.prepareStatement(sql);
				ps.setString(1, mpcUri);
				rs = ps.executeQuery();
				// Rows are mapped as in findObjects, but the MPC name, URI and local flag are not
				// looked up and no child rows are loaded.
				while (rs.next()) {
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
					
					// A stored 0 reads back as "1.1" and any other value as "1.2", so the
					// insert/update encoding round-trips for "1.1" and "1.2".
					String soapVersion = "1.1";
					if (rs.getInt("protocol_soapversion") != 0) {
						soapVersion = "1.2" ;				
					}
					leg.setSOAPVersion(soapVersion);
					
					leg.setService(rs.getString("bizinfo_service"));
					leg.setAction(rs.getString("bizinfo_action"));
					leg.setPayloadMaxSize(rs.getInt("payload_max_size"));
					leg.setMpcObid(rs.getString("mpc_obid"));
					
					leg.setErrSndErrTo(rs.getString("err_snd_err_to"));
					leg.setErrRcvErrTo(rs.getString("err_rcv_err_to"));
					leg.setErrAsResponse((rs.getInt("err_as_response") == 1));
					leg.setErrPeNotifyConsumer((rs.getInt("err_pe_notify_consumer") == 1));
					leg.setErrPeNotifyProducer((rs.getInt("err_pe_notify_producer") == 1));
					leg.setErrDfNotifyProducer((rs.getInt("err_df_notify_producer") == 1));
					
					vo.putExtension("PModeLeg", leg);
					list.add(vo);
				}
				// Commits even though the query only reads, so that DBAgent ends the transaction
				// it opened.
				tx.commit();
			} catch ( BfPersistenceException e ) {
				tx.rollback(e);
				throw new MxsDAOException(1007, e);
			} catch (SQLException e) {
				e.printStackTrace();
				tx.rollback(e);
				throw new MxsDAOException(1010, e);
			} finally {
		    	// Closes the result set and statement on every path, and ignores close errors so
		    	// they cannot hide the original exception.
		    	if (rs != null) try { rs.close(); } catch (SQLException e) {}
		    	if (ps != null) try { ps.close(); } catch (SQLException e) {}
		    	tx.close();
	    	}
		}
		return list;
	}

	/**
	 * 주어진 QueryCondition을 만족하는 첫 번째 객체를 리턴한다. 
	 */
	public MxsObject findObject(QueryCondition qc)
	  throws MxsDAOException {
		DBAgent tx = new DBAgent();
		MxsObject vo = null;
		try {
			Connection conn = tx.open();
			// Reads on a transaction opened here; persistence failures are wrapped as 1007.
			vo = findObject(qc, conn);
			tx.commit();
		} catch ( BfPersistenceException e ) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		} catch ( MxsDAOException e ) {
			tx.rollback(e);
			throw e;
		} finally {
			tx.close();
		}
		return vo;
	}

	public MxsObject findObject(QueryCondition qc, Connection conn)
	  throws MxsDAOException {
		MxsObject vo = null;
		try {
			PreparedStatement ps = null;
			// Builds the WHERE clause from the conditions. For example, (parent_obid, "A") and
			// (leg_no, 2) give "SELECT * FROM bf_mxs_p_mode_leg WHERE parent_obid = ? AND leg_no =
			// ?". Field names go into the SQL text as given, and only the values are bound. An
			// empty condition selects every row.
			String sql = _FIND_PMODE_LEG_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			
			// Query Condition을 추가한다.
			int nCond = qc.getSize();
			
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					sql = new StringBuffer()
					.append(sql).append(WHERE_OR_AND)
					.append(qc.getField(n))
					.append(" = ?")
					.toString();
					WHERE_OR_AND = " AND "; 
				}
			}
			ps = conn.prepareStatement(sql);
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					// Only String and Integer values are bound, by their position n + 1; values of
					// other types are not bound.
					if (value instanceof String) {
						ps.setString(n + 1, (String)value);
					} else if (value instanceof Integer) {
						ps.setInt(n + 1, ((Integer)value).intValue());
					}
				}
			}

			ResultSet rs = ps.executeQuery();
			// Only the first row is used. There is no ORDER BY, so when several rows match, which
			// one is returned is up to the database. No match returns null.
			if (rs.next()) {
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

				String soapVersion = "1.1";
				if (rs.getInt("protocol_soapversion") != 0) {
					soapVersion = "1.2" ;				
				}
				leg.setSOAPVersion(soapVersion);
				
				leg.setService(rs.getString("bizinfo_service"));
				leg.setAction(rs.getString("bizinfo_action"));
				leg.setPayloadMaxSize(rs.getInt("payload_max_size"));
				// MPC의 이름, URI, 로컬 여부를 설정한다.
				leg.setMpcObid(rs.getString("mpc_obid"));
				// MPC details come from a second query on the same connection. If no MPC row has
				// that obid, the name, URI and local flag stay unset.
				if (leg.getMpcObid() != null) {
					MpcPgsqlDAO mpcDAO = new MpcPgsqlDAO();
					QueryCondition qc5 = new QueryCondition();
					qc5.add("obid", leg.getMpcObid());
					MpcVO mpcVO = (MpcVO)mpcDAO.findObject(qc5, conn);
					if (mpcVO != null) {
						leg.setMpcName(mpcVO.getDisplayName());
						leg.setMpcUri(mpcVO.getMpcUri());
						leg.setMpcIsLocal(mpcVO.getIsLocal());
					}
				} 
				leg.setErrSndErrTo(rs.getString("err_snd_err_to"));
				leg.setErrRcvErrTo(rs.getString("err_rcv_err_to"));
				leg.setErrAsResponse((rs.getInt("err_as_response") == 1));
				leg.setErrPeNotifyConsumer((rs.getInt("err_pe_notify_consumer") == 1));
				leg.setErrPeNotifyProducer((rs.getInt("err_pe_notify_producer") == 1));
				leg.setErrDfNotifyProducer((rs.getInt("err_df_notify_producer") == 1));
				
				// Only findObject loads the leg's message properties and payload parts;
				// findObjects and executeQuery return legs without them.
				PModePropertiesPgsqlDAO propertyDAO = new PModePropertiesPgsqlDAO();
				PModeProfilePgsqlDAO profileDAO = new PModeProfilePgsqlDAO();
				
				// Message Property들을 가져온다.
				QueryCondition qc2 = new QueryCondition();
				// Children are matched by parent_obid equal to the leg's obid, the same link that
				// insertObject sets and deleteObject uses.
				qc2.add("parent_obid", leg.getObid());
				ArrayList properties = propertyDAO.findObjects(qc2, conn);
				Iterator propIter = properties.iterator();
				while (propIter.hasNext()) {
					MessageProperty prop = (MessageProperty)((MxsObject)propIter.next()).getExtension("MessageProperty");
					leg.addMsgProperty(prop);
				}
				
				// Payload Part들을 가져온다.
				QueryCondition qc3 = new QueryCondition();
				qc3.add("parent_obid", leg.getObid());
				ArrayList parts = profileDAO.findObjects(qc3, conn);
				Iterator partIter = parts.iterator();
				while (partIter.hasNext()) {
					PayloadPart part = (PayloadPart)((MxsObject)partIter.next()).getExtension("PayloadPart");
					leg.addPayloadPart(part);
				}				
				vo.putExtension("PModeLeg", leg);
			}
			rs.close();
			ps.close();
		} catch ( SQLException e ) {
			throw new MxsDAOException(1010, e);
		}
		return vo;
	}

	/**
	 * 주어진 QueryCondition을 만족하는 객체를 리턴한다. 
	 */
	public ArrayList findObjects(QueryCondition qc)
	  throws MxsDAOException {
		// Opens a transaction just for the read and delegates to the connection form; persistence
		// failures become 1007.
		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			list = findObjects(qc, conn);
			tx.commit();
		} catch ( BfPersistenceException e ) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		} catch ( MxsDAOException e ) {
			tx.rollback(e);
			throw e;
		} finally {
			tx.close();
		}
		return list;
	}

	public ArrayList findObjects(QueryCondition qc, Connection conn)
		  throws MxsDAOException {
			ArrayList list = new ArrayList();
			try {
				PreparedStatement ps = null;
				// Uses the same WHERE construction and value binding as findObject.
				String sql = _FIND_PMODE_LEG_STATEMENT;
				String WHERE_OR_AND = " WHERE ";
				
				// Query Condition을 추가한다.
				int nCond = qc.getSize();
				
				if (nCond > 0) {
					for (int n = 0; n < nCond; n++) {
						sql = new StringBuffer()
						.append(sql).append(WHERE_OR_AND)
						.append(qc.getField(n))
						.append(" = ?")
						.toString();
						WHERE_OR_AND = " AND "; 
					}
				}
				ps = conn.prepareStatement(sql);
				if (nCond > 0) {
					for (int n = 0; n < nCond; n++) {
						Object value = qc.getValue(n);
						if (value instanceof String) {
							ps.setString(n + 1, (String)value);
						} else if (value instanceof Integer) {
							ps.setInt(n + 1, ((Integer)value).intValue());
						}
					}
				}

				ResultSet rs = ps.executeQuery();
				// Every matching row becomes one MxsObject carrying a PModeLeg, in database order;
				// no match returns an empty list.
				while (rs.next()) {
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
					
					String soapVersion = "1.1";
					if (rs.getInt("protocol_soapversion") != 0) {
						soapVersion = "1.2" ;				
					}
					leg.setSOAPVersion(soapVersion);
					
					leg.setService(rs.getString("bizinfo_service"));
					leg.setAction(rs.getString("bizinfo_action"));
					leg.setPayloadMaxSize(rs.getInt("payload_max_size"));
					leg.setMpcObid(rs.getString("mpc_obid"));
					
					// Issues one extra MPC query per leg that has an mpc_obid, on the shared
					// connection.
					if (leg.getMpcObid() != null) {
						MpcPgsqlDAO mpcDAO = new MpcPgsqlDAO();
						QueryCondition qc5 = new QueryCondition();
						qc5.add("obid", leg.getMpcObid());
						MpcVO mpcVO = (MpcVO)mpcDAO.findObject(qc5, conn);
						if (mpcVO != null) {
							leg.setMpcName(mpcVO.getDisplayName());
							leg.setMpcUri(mpcVO.getMpcUri());
							leg.setMpcIsLocal(mpcVO.getIsLocal());
						}
					}
					leg.setErrSndErrTo(rs.getString("err_snd_err_to"));
					leg.setErrRcvErrTo(rs.getString("err_rcv_err_to"));
					leg.setErrAsResponse((rs.getInt("err_as_response") == 1));
					leg.setErrPeNotifyConsumer((rs.getInt("err_pe_notify_consumer") == 1));
					leg.setErrPeNotifyProducer((rs.getInt("err_pe_notify_producer") == 1));
					leg.setErrDfNotifyProducer((rs.getInt("err_df_notify_producer") == 1));
					
					vo.putExtension("PModeLeg", leg);

					list.add(vo);
				}
				rs.close();
				ps.close();
			} catch ( SQLException e ) {
				// SQL failures become 1010; the connection and its transaction stay the caller's
				// to end.
				throw new MxsDAOException(1010, e);
			}
			return list;
		}

}
