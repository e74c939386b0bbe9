/*
 * Reads and writes rows of the bf_mxs_delivery_channel table as DeliveryChannelVO objects through
 * JDBC prepared statements. Most operations create their own DBAgent, open a connection from it
 * and close it in finally. insert, update, delete and executeQuery commit on success and roll back
 * on failure. findObject and findObjects only read and close. The connection-taking insertObject
 * leaves the transaction to its caller. Lookups append one "field = ?" per QueryCondition entry to
 * a fixed SELECT and bind the values in the same order. Failures are rethrown as MxsDAOException
 * carrying a numeric code chosen per operation.
 */
package kr.co.zalsatix.mxs.ebms.dao.oracle;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.dao.MxsDAOException;
import kr.co.zalsatix.mxs.ebms.dto.DeliveryChannelVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

/**
 * MxsDAO supplies the generic single-field update that updateObject(String, String, Object)
 * delegates to; every other operation here builds and runs its own statement.
 */
public class DeliveryChannelOracleDAO extends MxsDAO {
	/**
	 * Declared before the SQL fields because their initialisers splice it into the statement text;
	 * getTableName and the single-field update also use it.
	 */
	private final String _tableName = "bf_mxs_delivery_channel";

	/*
	 * prepared SQLs
	 */
	private final String _INSERT_DELIVERYCHANNEL_STATEMENT = 
		"INSERT INTO " + _tableName + " " +
		"(obid, created_by, channel_id, transport_obid, doc_exchange_obid, " +
		 "  mc_sync_reply_mode, mc_ack_requested, mc_ack_sign_requested, " +  
		 "  mc_dup_elimination, mc_actor, cpa_obid) " +
		"VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
	/**
	 * Has no WHERE clause, so findObject, findObjects and executeQuery(0, ...) open one with "
	 * WHERE " when they append conditions.
	 */
	private final String _FIND_DELIVERYCHANNEL_STATEMENT = 
		"SELECT obid, created_by, created_on, modified_by, modified_on, " + 
				  "      channel_id, transport_obid, doc_exchange_obid, mc_sync_reply_mode, " +
				  "\t  mc_ack_requested, mc_ack_sign_requested, mc_dup_elimination, " +
				  "\t  mc_actor, cpa_obid " +
		  "  FROM " + _tableName;
	/**
	 * Correlated subquery that refers to the alias dc, so it is valid only inside a statement that
	 * names the channel table dc, as the action statement does.
	 */
	private final String _subSql = 
		"SELECT doc_exchange_id " +
		  "FROM " + "bf_mxs_doc_exchange" + " " + 
		 "WHERE obid = dc.doc_exchange_obid";
	/**
	 * Adds doc_exchange_id through the subquery and returns a channel once for each relation row
	 * pointing at it. The WHERE clause is already open, so executeQuery starts its appended
	 * conditions with AND.
	 */
	private final String _FIND_DELIVERYCHANNEL_BY_ACTION_STATEMENT = 
		"SELECT dc.obid, dc.created_by, dc.created_on, dc.modified_by, dc.modified_on, " + 
			   "      channel_id, transport_obid, dc.doc_exchange_obid, mc_sync_reply_mode, " +
			   "      mc_ack_requested, mc_ack_sign_requested, mc_dup_elimination, mc_actor, " +
			   "      cpa_obid, (" + _subSql + ") doc_exchange_id " +
		 " FROM " + "bf_mxs_action_to_dc_rel" + " adrel, " + _tableName + " dc" +
		" WHERE adrel.delivery_channel_obid = dc.obid";
		
    /**
     * Inner joins supply transport_id and doc_exchange_id. A channel whose transport_obid or
     * doc_exchange_obid matches no row in those tables is left out of the result.
     */
    private final String _FIND_DELIVERYCHANNEL_BY_CPA_STATEMENT =
        "SELECT dc.obid, dc.created_by, dc.created_on, dc.modified_by, dc.modified_on," +
                "\t\t  dc.channel_id, transport_obid, doc_exchange_obid, mc_sync_reply_mode," +
                "\t\t  mc_ack_requested, mc_ack_sign_requested, mc_dup_elimination, mc_actor," +
                "\t\t  dc.cpa_obid, transport_id, doc_exchange_id " +
          " FROM " + _tableName + " dc, " +
                     "       bf_mxs_transport" + " transport, " +
                     "       bf_mxs_doc_exchange" + " dx" +
         " WHERE dc.transport_obid = transport.obid" + " AND " +
                "dc.doc_exchange_obid = dx.obid";  
	private final String _FIND_DELIVERYCHANNEL_OBID_STATEMENT = 
		"SELECT obid " + 
		 "FROM " + _tableName + " " + 
		"WHERE cpa_obid=?";
	/**
	 * modified_on comes from the database clock rather than from the object. created_by and
	 * created_on are absent from the SET list, so an update keeps their inserted values.
	 */
	private final String _UPDATE_DELIVERYCHANNEL_STATEMENT = 
		"UPDATE " + _tableName + " " + 
		   "SET modified_by=?, modified_on = SYSTIMESTAMP, channel_id=?, " +
		   "  transport_obid=?, doc_exchange_obid=?, mc_sync_reply_mode=?, " + 
		   "  mc_ack_requested=?, mc_ack_sign_requested=?, mc_dup_elimination=?, " +
		   "  mc_actor=?, cpa_obid=? " +
		" WHERE obid=?";
	private final String _DELETE_DELIVERYCHANNEL_STATEMENT = 
		"DELETE FROM " + _tableName + " " + 
		      "WHERE obid=?";
	private final String _DELETE_DELIVERYCHANNEL_BY_CPAOBID_STATEMENT = 
		"DELETE FROM " + _tableName + " " + 
		      "WHERE cpa_obid=?";

	/*
	 * SQLs selected by number in executeQuery
	 */
	private String[] _sqlSet = {
		_FIND_DELIVERYCHANNEL_STATEMENT,          // 0: delivery channel only
		_FIND_DELIVERYCHANNEL_BY_CPA_STATEMENT,   // 1: joined with transport and doc exchange
		_FIND_DELIVERYCHANNEL_BY_ACTION_STATEMENT // 2: joined with action relation
	};
    
	/**
	 * 테이블 이름을 반환한다.
	 */
	public String getTableName() {
		return _tableName;
	}

	/**
	 * 객체를 삽입한다.
	 * @param obj DeliveryChannelVO
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		// The type is checked before any connection is opened, so a wrong object fails with code
		// 1005 without touching the database.
		if (!(obj instanceof DeliveryChannelVO)) 
			throw new MxsDAOException(1005);
		// The row is written through the connection-taking overload and then committed. On failure
		// the transaction is rolled back: persistence-layer errors become 1006 and other
		// exceptions 1010.
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			insertObject(obj, conn);
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1006, e);
		} catch (Exception e2) {
			tx.rollback(e2);
			throw new MxsDAOException(1010, e2);
		} finally {
			// Releases the agent after commit or rollback, whether or not the insert succeeded.
			tx.close();
		}
		return true;
	}
	
	/**
	 * Uses the caller's connection and neither commits nor rolls back, so the caller owns the
	 * transaction. Any failure becomes code 1010, including the cast failure from an argument that
	 * is not a DeliveryChannelVO.
	 */
	public boolean insertObject(MxsObject obj, Connection conn) throws MxsDAOException {
		PreparedStatement ps = null;
		try {
			ps = conn.prepareStatement(_INSERT_DELIVERYCHANNEL_STATEMENT);
			DeliveryChannelVO deliveryChannel = (DeliveryChannelVO) obj;
			ps.setString(1, deliveryChannel.getObid());
			ps.setString(2, deliveryChannel.getCreatedBy());
			ps.setString(3, deliveryChannel.getChannelId());
			ps.setString(4, deliveryChannel.getTransportObid());
			ps.setString(5, deliveryChannel.getDocExchangeObid());
			// The five mc_ settings are stored as plain ints, bound in the same order as the
			// column list of the INSERT.
			ps.setInt(6, deliveryChannel.getMcSyncReplyMode());
			ps.setInt(7, deliveryChannel.getMcAckRequested());
			ps.setInt(8, deliveryChannel.getMcAckSignRequested());
			ps.setInt(9, deliveryChannel.getMcDupElimination());
			ps.setInt(10, deliveryChannel.getMcActor());
			ps.setString(11, deliveryChannel.getCpaObid());
			ps.executeUpdate();
			ps.close();
		} catch (Exception e) {
			throw new MxsDAOException(1010, e);
		} finally {
			if (ps != null)
				try { ps.close(); } catch(SQLException ignore) {}
		}
		return true;
	}
	
	/**
	 * QueryCondition을 이용하여 객체를 검색한다.
	 * @param qc : Query Condition
	 * @return MxsObject(DeliveryChannelVO)
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		// Returns the first row the database yields, or null when nothing matches. With an empty
		// QueryCondition the SQL has no WHERE, so the first row of the whole table comes back,
		// with no ORDER BY deciding which. Nothing is committed or rolled back here.
		DBAgent tx = new DBAgent();
		DeliveryChannelVO deliveryChannel = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			Connection conn = tx.open();
			// select query with one condition per field
			String sql = _FIND_DELIVERYCHANNEL_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n=0; n< nCond; n++) {
					// Example: fields channel_id and cpa_obid turn the base SELECT into "... WHERE
					// channel_id = ? AND cpa_obid = ?". Field names go into the SQL text, so each
					// must name a column of the channel table.
					sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
					WHERE_OR_AND = " AND ";
				}
			}
			ps = conn.prepareStatement(sql);
			if (nCond > 0) {
				Object value;
				for (int n=0; n<nCond; n++) {
					value = qc.getValue(n);
					// Only String and Integer values are bound; a value of any other type leaves
					// placeholder n+1 without a value.
					if (value instanceof java.lang.String) {
						ps.setString(n+1, (String)value);
					}
					else if (value instanceof java.lang.Integer) {
						ps.setInt(n+1, ((Integer)value).intValue());
					}
				}
			}
			rs = ps.executeQuery();
			// Only one row is read; further matching rows are ignored.
			if (rs.next()) {
				deliveryChannel = new DeliveryChannelVO(rs.getString("obid"));
				deliveryChannel.setCreatedBy(rs.getString("created_by"));
				deliveryChannel.setCreatedOn(rs.getTimestamp("created_on"));
				deliveryChannel.setModifiedBy(rs.getString("modified_by"));
				deliveryChannel.setModifiedOn(rs.getTimestamp("modified_on"));
				deliveryChannel.setChannelId(rs.getString("channel_id"));
				deliveryChannel.setTransportObid(rs.getString("transport_obid"));
				deliveryChannel.setDocExchangeObid(rs.getString("doc_exchange_obid"));
				deliveryChannel.setMcSyncReplyMode(rs.getInt("mc_sync_reply_mode"));
				deliveryChannel.setMcAckRequested(rs.getInt("mc_ack_requested"));
				deliveryChannel.setMcAckSignRequested(rs.getInt("mc_ack_sign_requested"));
				deliveryChannel.setMcDupElimination(rs.getInt("mc_dup_elimination"));
				deliveryChannel.setMcActor(rs.getInt("mc_actor"));
				deliveryChannel.setCpaObid(rs.getString("cpa_obid"));			
			}
		} catch (BfPersistenceException e) {
			throw new MxsDAOException(1007, e);
		} catch (SQLException e2) {
			throw new MxsDAOException(1010, e2);
		} finally {
			// The result set is closed before its statement, and both before the agent, each close
			// swallowing its own SQLException so the later ones still run.
			if (rs != null)
				try { rs.close(); } catch(SQLException ignore) {}
			if (ps != null)
				try { ps.close(); } catch(SQLException ignore) {}
			tx.close();
		}
		return deliveryChannel;
	}

	/**
	 * sqlNo로 고른 SQL에 QueryCondition 조건을 덧붙여 실행한다.
	 * "clientDummy" 필드는 조건에서 제외된다.
	 */
	public ArrayList executeQuery(int sqlNo, QueryCondition qc) throws MxsDAOException {
		// Accepts only 0 to 2, the three indexes of _sqlSet; any other number fails with 1016
		// before a connection is opened.
		if (sqlNo >= _sqlSet.length || sqlNo < 0 || sqlNo > 2)
			throw new MxsDAOException(1016);
			
		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			Connection conn = tx.open();
			// select query with one condition per field
			String sql = _sqlSet[sqlNo];
			// Statements 1 and 2 already have a WHERE clause, so their first appended condition
			// starts with AND; statement 0 has none and starts with WHERE. Any statement added to
			// _sqlSet must also end inside a WHERE clause or the built SQL is invalid.
			String WHERE_OR_AND = (sqlNo == 0) ? " WHERE " : " AND ";
			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n=0; n< nCond; n++) {
					// A clientDummy field, in any letter case, adds no condition here and no bound
					// value below. Example: fields clientDummy and cpa_obid with sqlNo 1 append
					// only " AND cpa_obid = ?".
					if (!qc.getField(n).equalsIgnoreCase("clientDummy")) {
						sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
						WHERE_OR_AND = " AND ";
					}
				}
			}
			ps = conn.prepareStatement(sql);
			if (nCond > 0) {
				Object value;
				// placeholders exist only for non-dummy fields
				int paramIndex = 0;
				for (int n=0; n<nCond; n++) {
					if (!qc.getField(n).equalsIgnoreCase("clientDummy")) {
						paramIndex++;
						value = qc.getValue(n);
						if (value instanceof java.lang.String) {
							ps.setString(paramIndex, (String)value);
						}
						else if (value instanceof java.lang.Integer) {
							ps.setInt(paramIndex, ((Integer)value).intValue());
						}
					}
				}
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				DeliveryChannelVO deliveryChannel = new DeliveryChannelVO(rs.getString("obid"));
				deliveryChannel.setCreatedBy(rs.getString("created_by"));
				deliveryChannel.setCreatedOn(rs.getTimestamp("created_on"));
				deliveryChannel.setModifiedBy(rs.getString("modified_by"));
				deliveryChannel.setModifiedOn(rs.getTimestamp("modified_on"));
				deliveryChannel.setChannelId(rs.getString("channel_id"));
				deliveryChannel.setTransportObid(rs.getString("transport_obid"));
				deliveryChannel.setDocExchangeObid(rs.getString("doc_exchange_obid"));
				deliveryChannel.setMcSyncReplyMode(rs.getInt("mc_sync_reply_mode"));
				deliveryChannel.setMcAckRequested(rs.getInt("mc_ack_requested"));
				deliveryChannel.setMcAckSignRequested(rs.getInt("mc_ack_sign_requested"));
				deliveryChannel.setMcDupElimination(rs.getInt("mc_dup_elimination"));
				deliveryChannel.setMcActor(rs.getInt("mc_actor"));
				deliveryChannel.setCpaObid(rs.getString("cpa_obid"));
				// Statement 0 selects no doc_exchange_id column, so it is read only for sqlNo 1
				// and 2, which return it.
				if (sqlNo != 0)
					deliveryChannel.setDocExchangeId(rs.getString("doc_exchange_id"));
				// Only the transport join statement selects transport_id.
				if (sqlNo == 1)
					deliveryChannel.setTransportId(rs.getString("transport_id"));
				list.add(deliveryChannel);
			}
			// The select is committed on success and rolled back on failure; persistence errors
			// become 1007 and SQL errors 1010.
			tx.commit();
		} catch (BfPersistenceException be) {
			tx.rollback(be);
			throw new MxsDAOException(1007, be);
		} catch (SQLException e2) {
			tx.rollback(e2);
			throw new MxsDAOException(1010, e2);
		} finally {
			if (rs != null)
				try { rs.close(); } catch(SQLException ignore) {}
			if (ps != null)
				try { ps.close(); } catch(SQLException ignore) {}
			tx.close();
		}
		return list;
	}

	/**
	 * QueryCondition을 이용하여 객체를 검색한다.
	 * @param qc : Query Condition
	 * @return DeliveryChannelVO 목록
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		// Builds and binds conditions exactly as findObject does, but turns each matching row into
		// a DeliveryChannelVO in result order; an empty list means no match. Unlike executeQuery,
		// a clientDummy field is treated as a column name. No doc_exchange_id or transport_id is
		// filled in, and no commit or rollback is issued.
		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			Connection conn = tx.open();
			// select query with one condition per field
			String sql = _FIND_DELIVERYCHANNEL_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n=0; n< nCond; n++) {
					sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
					WHERE_OR_AND = " AND ";
				}
			}
			ps = conn.prepareStatement(sql);
			if (nCond > 0) {
				Object value;
				for (int n=0; n<nCond; n++) {
					value = qc.getValue(n);
					if (value instanceof java.lang.String) {
						ps.setString(n+1, (String)value);
					}
					else if (value instanceof java.lang.Integer) {
						ps.setInt(n+1, ((Integer)value).intValue());
					}
				}
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				DeliveryChannelVO deliveryChannel = new DeliveryChannelVO(rs.getString("obid"));
				deliveryChannel.setCreatedBy(rs.getString("created_by"));
				deliveryChannel.setCreatedOn(rs.getTimestamp("created_on"));
				deliveryChannel.setModifiedBy(rs.getString("modified_by"));
				deliveryChannel.setModifiedOn(rs.getTimestamp("modified_on"));
				deliveryChannel.setChannelId(rs.getString("channel_id"));
				deliveryChannel.setTransportObid(rs.getString("transport_obid"));
				deliveryChannel.setDocExchangeObid(rs.getString("doc_exchange_obid"));
				deliveryChannel.setMcSyncReplyMode(rs.getInt("mc_sync_reply_mode"));
				deliveryChannel.setMcAckRequested(rs.getInt("mc_ack_requested"));
				deliveryChannel.setMcAckSignRequested(rs.getInt("mc_ack_sign_requested"));
				deliveryChannel.setMcDupElimination(rs.getInt("mc_dup_elimination"));
				deliveryChannel.setMcActor(rs.getInt("mc_actor"));
				deliveryChannel.setCpaObid(rs.getString("cpa_obid"));
				list.add(deliveryChannel);
			}
		} catch (BfPersistenceException e) {
			throw new MxsDAOException(1007, e);
		} catch (SQLException e2) {
			throw new MxsDAOException(1010, e2);
		} finally {
			if (rs != null)
				try { rs.close(); } catch(SQLException ignore) {}
			if (ps != null)
				try { ps.close(); } catch(SQLException ignore) {}
			tx.close();
		}
		return list;
	}

	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
		// Passes this table's name to the MxsDAO single-field update; how field and value are
		// applied is decided there.
		return super.updateObject(_tableName, obid, field, value);	
	}
	
	/**
	 * obid를 이용하여 객체를 변경한다.
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof DeliveryChannelVO)) 
			throw new MxsDAOException(1005);
		DeliveryChannelVO deliveryChannel = (DeliveryChannelVO)obj;
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		try {
			Connection conn = tx.open();
			// Rewrites every mutable column of the row whose obid equals the object's obid, which
			// is bound last for the WHERE clause. The update count is not read, so an obid that
			// matches no row changes nothing and still returns true.
			ps = conn.prepareStatement(_UPDATE_DELIVERYCHANNEL_STATEMENT);
			ps.setString(1, deliveryChannel.getModifiedBy());
			ps.setString(2, deliveryChannel.getChannelId());
			ps.setString(3, deliveryChannel.getTransportObid());
			ps.setString(4, deliveryChannel.getDocExchangeObid());
			ps.setInt(5, deliveryChannel.getMcSyncReplyMode());
			ps.setInt(6, deliveryChannel.getMcAckRequested());
			ps.setInt(7, deliveryChannel.getMcAckSignRequested());
			ps.setInt(8, deliveryChannel.getMcDupElimination());
			ps.setInt(9, deliveryChannel.getMcActor());
			ps.setString(10, deliveryChannel.getCpaObid());
			ps.setString(11, deliveryChannel.getObid()); 
			ps.executeUpdate();
			// Persistence errors roll back and become 1008; SQL errors roll back and become 1010.
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1008, e);
		} catch (SQLException e2) {
			tx.rollback(e2);
			throw new MxsDAOException(1010, e2);
		} finally {
			if (ps != null)
				try { ps.close(); } catch(SQLException ignore) {}
			tx.close();
		}
		return true;
	}

	/**
	 * 객체 ID를 이용하여 객체를 삭제한다.
	 * @param obj 삭제할 객체로 DeliveryChannelVO만 가능하다.
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof DeliveryChannelVO)) 
			throw new MxsDAOException(1005);
		DeliveryChannelVO deliveryChannel = (DeliveryChannelVO)obj;
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		try {
			Connection conn = tx.open();
			// Only the object's obid is used. An obid with no row deletes nothing and still
			// returns true, while persistence errors become 1009 and SQL errors 1010 after
			// rollback.
			ps = conn.prepareStatement(_DELETE_DELIVERYCHANNEL_STATEMENT);
			ps.setString(1, deliveryChannel.getObid());
			ps.executeUpdate();
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1009, e);
		} catch (SQLException e2) {
			tx.rollback(e2);
			throw new MxsDAOException(1010, e2);
		} finally {
			if (ps != null)
				try { ps.close(); } catch(SQLException ignore) {}
			tx.close();
		}
		return true;
	}
}
