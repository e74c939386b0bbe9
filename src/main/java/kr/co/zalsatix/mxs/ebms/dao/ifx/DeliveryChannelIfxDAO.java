/*
 * Stores and reads delivery-channel rows in an Informix table through JDBC and maps them to and
 * from DeliveryChannelVO by column name. Most public operations open their own DBAgent, commit on
 * success, roll back and rethrow as MxsDAOException with a numeric code on failure, and close the
 * agent in finally. The two-argument insert is the exception: it runs on a connection the caller
 * passes in and neither commits nor closes it, so the caller owns that transaction. Lookups build
 * their WHERE clause from a QueryCondition's field/value pairs, and executeQuery runs one of three
 * fixed statements chosen by index.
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
import kr.co.zalsatix.mxs.ebms.dto.DeliveryChannelVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

/**
  * <p>Delivery Channel Informix DAO class</p>
  */
public class DeliveryChannelIfxDAO extends MxsDAO {

	/**
	 * Used by every statement built below except the insert, which spells the same name out
	 * literally, so a rename has to touch both.
	 */
	private final String _tableName = "bf_mxs_delivery_channel";

	/**
	 * The eleven placeholders are bound by position in insertObject(MxsObject, Connection) in
	 * exactly this column order; created_on, modified_by and modified_on are not set by this
	 * statement.
	 */
	private final String _INSERT_DELIVERYCHANNEL_STATEMENT =
		"INSERT INTO bf_mxs_delivery_channel (obid, created_by, channel_id, transport_obid, doc_exchange_obid,   mc_sync_reply_mode, mc_ack_requested, mc_ack_sign_requested,   mc_dup_elimination, mc_actor, cpa_obid) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

	/**
	 * Has no WHERE clause of its own, so findObject, findObjects and executeQuery with sqlNo 0
	 * start their conditions with " WHERE ".
	 */
	private final String _FIND_DELIVERYCHANNEL_STATEMENT =
		"SELECT obid, created_by, created_on, modified_by, modified_on,       channel_id, transport_obid, doc_exchange_obid, mc_sync_reply_mode, \t  mc_ack_requested, mc_ack_sign_requested, mc_dup_elimination, \t  mc_actor, cpa_obid   FROM " + _tableName;


    /**
     * Correlated subquery that refers to the alias dc, so it only works when embedded in a
     * statement that defines dc, as the by-action statement does.
     */
    private final String _subSql =
        "SELECT doc_exchange_id FROM bf_mxs_doc_exchange WHERE obid = dc.doc_exchange_obid";

    /**
     * Already ends in a WHERE clause joining the action relation to the channel table, so
     * executeQuery appends its conditions with " AND "; condition fields can use the aliases adrel
     * and dc.
     */
    private final String _FIND_DELIVERYCHANNEL_BY_ACTION_STATEMENT =
		"SELECT dc.obid, dc.created_by, dc.created_on, dc.modified_by, dc.modified_on,       channel_id, transport_obid, dc.doc_exchange_obid, mc_sync_reply_mode,       mc_ack_requested, mc_ack_sign_requested, mc_dup_elimination, mc_actor,       cpa_obid, (" + _subSql + ") doc_exchange_id  FROM bf_mxs_action_to_dc_rel adrel, "
		+ _tableName + " dc WHERE adrel.delivery_channel_obid = dc.obid";

	/**
	 * Inner-joins the transport and doc exchange tables, so a channel whose transport_obid or
	 * doc_exchange_obid has no matching row is not returned; adds transport_id and doc_exchange_id
	 * to the usual columns.
	 */
	private final String _FIND_DELIVERYCHANNEL_BY_CPA_STATEMENT =
		"SELECT dc.obid, dc.created_by, dc.created_on, dc.modified_by, dc.modified_on,\t\t  dc.channel_id, transport_obid, doc_exchange_obid, mc_sync_reply_mode,\t\t  mc_ack_requested, mc_ack_sign_requested, mc_dup_elimination, mc_actor,\t\t  dc.cpa_obid, transport_id, doc_exchange_id  FROM " + _tableName + " dc,        bf_mxs_transport transport,        bf_mxs_doc_exchange dx WHERE dc.transport_obid = transport.obid AND dc.doc_exchange_obid = dx.obid";

	private final String _FIND_DELIVERYCHANNEL_OBID_STATEMENT =
		"SELECT obid FROM " + _tableName + " WHERE cpa_obid=?";

	/**
	 * modified_on is taken from the database clock, not from the VO; created_by and created_on are
	 * not touched, and the obid in the last placeholder picks the row.
	 */
	private final String _UPDATE_DELIVERYCHANNEL_STATEMENT =
			"UPDATE " + _tableName + " SET modified_by=?, modified_on = CURRENT YEAR TO FRACTION(5), channel_id=?,   transport_obid=?, doc_exchange_obid=?, mc_sync_reply_mode=?,   mc_ack_requested=?, mc_ack_sign_requested=?, mc_dup_elimination=?,   mc_actor=?, cpa_obid=?  WHERE obid=?";

	private final String _DELETE_DELIVERYCHANNEL_STATEMENT =
		"DELETE FROM " + _tableName + " WHERE obid=?";

	/**
	 * Removes every channel row belonging to one CPA obid in a single statement.
	 */
	private final String _DELETE_DELIVERYCHANNEL_BY_CPAOBID_STATEMENT =
		"DELETE FROM " + _tableName + " WHERE cpa_obid=?";


    /**
     * The array index is the sqlNo accepted by executeQuery, which relies on this order: index 0
     * has no WHERE, indexes 1 and 2 do, and only index 1 selects transport_id.
     */
    private String[] _sqlSet = { _FIND_DELIVERYCHANNEL_STATEMENT,
			_FIND_DELIVERYCHANNEL_BY_CPA_STATEMENT,
			_FIND_DELIVERYCHANNEL_BY_ACTION_STATEMENT };
	
	public String getTableName() {
		return _tableName;
	}

	/**
	 * The type check runs before a connection is opened; the row is written through the
	 * two-argument overload and committed here. A BfPersistenceException maps to code 1006 and any
	 * other exception to 1010, each after a rollback.
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException {

		if (!(obj instanceof DeliveryChannelVO)) {
			throw new MxsDAOException(1005);
		}

        DBAgent tx= new DBAgent();
        try {
            Connection conn=  tx.open();                

            insertObject(obj,conn);
            tx.commit();

        }catch (BfPersistenceException e){
            tx.rollback(e);
            throw new MxsDAOException(1006,e);
        }catch (Exception e){
            tx.rollback(e);
            throw new MxsDAOException(1010,e);
        }finally{
            tx.close();
        }   

		return true;
	}

	/**
	 * Works on the caller's connection and transaction; nothing is committed here. No type check
	 * is made, so a non-DeliveryChannelVO fails the cast and is rethrown as code 1010.
	 */
	public boolean insertObject(MxsObject obj,Connection conn) throws MxsDAOException
	{
		try{
			PreparedStatement ps =
				conn.prepareStatement(_INSERT_DELIVERYCHANNEL_STATEMENT);

			DeliveryChannelVO deliveryChannel = (DeliveryChannelVO)obj;
			ps.setString(1, deliveryChannel.getObid());
			ps.setString(2, deliveryChannel.getCreatedBy());

		
			ps.setString(3, deliveryChannel.getChannelId());
			ps.setString(4, deliveryChannel.getTransportObid());
			ps.setString(5, deliveryChannel.getDocExchangeObid());
			ps.setInt(6, deliveryChannel.getMcSyncReplyMode());
			ps.setInt(7, deliveryChannel.getMcAckRequested());
			ps.setInt(8, deliveryChannel.getMcAckSignRequested());
			ps.setInt(9, deliveryChannel.getMcDupElimination());
			ps.setInt(10, deliveryChannel.getMcActor());
			ps.setString(11, deliveryChannel.getCpaObid());

			ps.executeUpdate();

			ps.close();
			return true;
		} catch (Exception e) {
			throw new MxsDAOException(1010, e);
		}
	}

	/**
	 * Returns the first matching row as a DeliveryChannelVO, or null when nothing matches; qc must
	 * not be null because its size is read directly.
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		DeliveryChannelVO deliveryChannel = null;
		try {
			Connection conn = tx.open();
			PreparedStatement ps;
			String sql,WHERE_OR_AND;

			sql = _FIND_DELIVERYCHANNEL_STATEMENT;

			//make condition
			WHERE_OR_AND = " WHERE ";
			// For conditions (channel_id, "A") and (cpa_obid, "C") the loop yields "... FROM
			// bf_mxs_delivery_channel WHERE channel_id = ? AND cpa_obid = ?". Field names go into
			// the SQL text as given, so they must be valid column names.
			int n, nCond = qc.getSize();

			if (nCond > 0) {
				for (n = 0; n < nCond; n++) {
					sql += WHERE_OR_AND + qc.getField(n) + " = ?";
					WHERE_OR_AND = " AND ";
				}
			}

			ps = conn.prepareStatement(sql);
			Object value;
			//set condition value
			if (nCond > 0) {
				for (n = 0; n < nCond; n++) {
					// Only String and Integer values are bound; any other type leaves its
					// placeholder without a value, so executing the query fails and surfaces as
					// code 1010.
					value = qc.getValue(n);
					if (value instanceof String)
						ps.setString(n + 1, (String)value);
					else if (value instanceof Integer)
						ps.setInt(n + 1,(Integer)value);
				}
			}

			ResultSet rs = ps.executeQuery();

			// Only one row is read; when several match, which one comes back depends on the
			// database's row order, since the statement has no ORDER BY.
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
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}
		return deliveryChannel;
	}

    /**
     * This method used for complex query.
     * sqlNo selects one of the statements in _sqlSet.
     */

    public ArrayList executeQuery(int sqlNo, QueryCondition qc)throws MxsDAOException {

        // Any index outside 0 to 2 is rejected with code 1016 before a connection is opened.
        if (sqlNo >=  _sqlSet.length || sqlNo < 0 || sqlNo > 2)
            throw new MxsDAOException(1016);

        ArrayList list = new ArrayList();
        DBAgent tx = new DBAgent();

        try {
            Connection conn = tx.open();
            PreparedStatement ps;
            String sql,WHERE_OR_AND;

            sql = _sqlSet[sqlNo];

            //make condition
            WHERE_OR_AND = (sqlNo == 0) ? " WHERE " : " AND ";
            int n, nCond = qc.getSize();

            if (nCond > 0) {
                for (n = 0; n < nCond; n++) {
                    // Filter for temp field
                    if(qc.getField(n).equalsIgnoreCase("clientDummy")) continue;
                    // With sqlNo 1 the transport and doc exchange tables also have an obid column,
                    // so a condition on obid there needs a prefix such as dc.obid to avoid an
                    // ambiguous-column error.
                    sql += WHERE_OR_AND + qc.getField(n) + " = ?";
                    WHERE_OR_AND = " AND ";
                }
            }

            ps = conn.prepareStatement(sql);
            Object value;
            // parameter positions count only the conditions that were added
            int paramIndex = 1;
            //set condition value
            if (nCond > 0) {
                for (n = 0; n < nCond; n++) {
                    // Filter for temp field
                    if(qc.getField(n).equalsIgnoreCase("clientDummy")) continue;
                    value = qc.getValue(n);
                    if (value instanceof String)
                        ps.setString(paramIndex, (String)value);
                    else if (value instanceof Integer)
                        ps.setInt(paramIndex,(Integer)value);
                    // Advances only for conditions actually written into the SQL: for fields
                    // cpa_obid, clientDummy and channel_id, channel_id's value is bound at
                    // position 2, not 3.
                    paramIndex++;
                }
            }

            ResultSet rs = ps.executeQuery();

            // Every matching row is collected; when nothing matches, the method returns an empty
            // list rather than null.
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
                // Only the statements at index 1 and 2 return a doc_exchange_id column.
                // _FIND_DELIVERYCHANNEL_STATEMENT, at index 0, does not select one, so it is
                // not read for sqlNo 0.
                if (sqlNo != 0)
                    deliveryChannel.setDocExchangeId(rs.getString("doc_exchange_id"));
                
                // transport_id is read only here because only the by-CPA statement selects it;
                // reading it for sqlNo 2 would throw an SQLException.
                if (sqlNo == 1)     // Find DeliveryChannel by CPA
                    deliveryChannel.setTransportId(rs.getString("transport_id"));
                

                list.add(deliveryChannel);
            }

            tx.commit();

        } catch (BfPersistenceException e){
            tx.rollback(e);
            throw new MxsDAOException(1007, e);
        } catch (SQLException e) {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        } finally {
            tx.close();
        }
        return list;
    }

	/**
	 * Same condition building and binding as findObject, but it collects every row. There is no
	 * clientDummy filter here, so such a field would be written into the SQL as a column name.
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {


        ArrayList list = new ArrayList();
        DBAgent tx = new DBAgent();

        try {
            Connection conn = tx.open();
            PreparedStatement ps;
            String sql,WHERE_OR_AND;

            sql = _FIND_DELIVERYCHANNEL_STATEMENT;

            //make condition
            WHERE_OR_AND = " WHERE ";
            int n, nCond = qc.getSize();

            if (nCond > 0) {
                for (n = 0; n < nCond; n++) {
                    sql += WHERE_OR_AND + qc.getField(n) + " = ?";
                    WHERE_OR_AND = " AND ";
                }
            }
      
            ps = conn.prepareStatement(sql);
            Object value;
            //set condition value
            if (nCond > 0) {
                for (n = 0; n < nCond; n++) {
                    value = qc.getValue(n);
                    if (value instanceof String)
                        ps.setString(n + 1, (String)value);
                    else if (value instanceof Integer)
                        ps.setInt(n + 1,(Integer)value);
                }
            }

            ResultSet rs = ps.executeQuery();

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

            tx.commit();

        } catch (BfPersistenceException e){
            tx.rollback(e);
            throw new MxsDAOException(1007, e);
        } catch (SQLException e) {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        } finally {
            tx.close();
        }
        return list;
	}

	/**
	 * Single-column update handled by the MxsDAO base class, which is given this DAO's table name.
	 */
	public boolean updateObject(String obid, String field, Object value)
		throws MxsDAOException {
		return super.updateObject(_tableName, obid, field, value);
	}

	/**
	 * Overwrites every updatable column with the VO's current values, null fields included. The
	 * update count is not checked, so true is returned even when no row has the given obid.
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof DeliveryChannelVO)) {
			throw new MxsDAOException(1005);
		}

		DeliveryChannelVO deliveryChannel = (DeliveryChannelVO)obj;

        DBAgent tx = new DBAgent();
        try {
            Connection conn = tx.open();
            PreparedStatement ps = null;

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
       
            tx.commit();
        } catch (BfPersistenceException e){
            tx.rollback(e);
            throw new MxsDAOException(1008, e);
        } catch (SQLException e) {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        } finally {
            tx.close();
        }
		return true;
	}

	/**
	 * Only the VO's obid is used to pick the row. True is returned whether or not a row was
	 * actually deleted; a BfPersistenceException maps to code 1009.
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof DeliveryChannelVO)) {
			throw new MxsDAOException(1005);
		}

		DeliveryChannelVO deliveryChannel = (DeliveryChannelVO)obj;

        DBAgent tx = new DBAgent();
        try {
            Connection conn = tx.open();
            PreparedStatement ps = null;

            ps = conn.prepareStatement(_DELETE_DELIVERYCHANNEL_STATEMENT);
			ps.setString(1,deliveryChannel.getObid());

			ps.executeUpdate();

            tx.commit();
        } catch (BfPersistenceException e){
            tx.rollback(e);
            throw new MxsDAOException(1009, e);
        } catch (SQLException e) {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        } finally {
            tx.close();
        }
		return true;
	}
}
