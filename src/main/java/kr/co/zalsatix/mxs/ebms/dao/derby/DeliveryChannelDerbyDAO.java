/*
 * Stores delivery channel records in the bf_mxs_delivery_channel table and maps each row to and
 * from DeliveryChannelVO through JDBC prepared statements. Each public operation that creates its
 * own DBAgent runs the same sequence: open a connection, run one statement, commit, and on failure
 * roll back and rethrow as MxsDAOException, with close always run in finally. The two-argument
 * insertObject instead runs on a connection the caller supplies and leaves commit to the caller.
 * Lookups build their WHERE clause at run time from the field/value pairs in a QueryCondition.
 * executeQuery picks one of three fixed SELECTs from _sqlSet by index.
 */
package kr.co.zalsatix.mxs.ebms.dao.derby;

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
 * Extends MxsDAO, which supplies the generic table/obid/field/value update that the three-argument
 * updateObject below delegates to.
 */
public class DeliveryChannelDerbyDAO extends MxsDAO
{
	/**
	 * Returned by getTableName and passed to the inherited single-field update, so it must name
	 * the same table the SQL constants below use.
	 */
	private final String _tableName						= "bf_mxs_delivery_channel";

	/**
	 * created_on, modified_by and modified_on are not in the column list, so on insert they get
	 * whatever the table definition gives them, not values from the VO.
	 */
	private final String _INSERT_DELIVERYCHANNEL_STATEMENT
			="INSERT INTO bf_mxs_delivery_channel "
			+ "(obid, created_by, channel_id, transport_obid, doc_exchange_obid, "
			+ "  mc_sync_reply_mode, mc_ack_requested, mc_ack_sign_requested, "
			+ "  mc_dup_elimination, mc_actor, cpa_obid) "
			+ "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

	/**
	 * Has no WHERE clause of its own; findObject, findObjects and executeQuery(0) append " WHERE
	 * field = ?" terms to it.
	 */
	private final String _FIND_DELIVERYCHANNEL_STATEMENT
			="SELECT obid, created_by, created_on, modified_by, modified_on, "
			+"      channel_id, transport_obid, doc_exchange_obid, mc_sync_reply_mode, "
			+"\t  mc_ack_requested, mc_ack_sign_requested, mc_dup_elimination, "
			+"\t  mc_actor, cpa_obid "
			+"  FROM bf_mxs_delivery_channel";

	private final String _subSql ="SELECT doc_exchange_id FROM bf_mxs_doc_exchange WHERE obid = dc.doc_exchange_obid";

	/**
	 * Query 2 in _sqlSet joins the action-to-channel relation table, so a channel linked by
	 * several relation rows appears once per link. doc_exchange_id comes from a scalar subquery,
	 * which yields null when no doc exchange row matches. The WHERE clause already holds the join,
	 * so conditions are appended with AND.
	 */
	private final String _FIND_DELIVERYCHANNEL_BY_ACTION_STATEMENT
			="SELECT dc.obid, dc.created_by, dc.created_on, dc.modified_by, dc.modified_on, "
			+"      channel_id, transport_obid, dc.doc_exchange_obid, mc_sync_reply_mode, "
			+"      mc_ack_requested, mc_ack_sign_requested, mc_dup_elimination, mc_actor, "
			+"      cpa_obid, (SELECT doc_exchange_id FROM bf_mxs_doc_exchange WHERE obid = dc.doc_exchange_obid) doc_exchange_id "
			+" FROM bf_mxs_action_to_dc_rel adrel, bf_mxs_delivery_channel dc WHERE adrel.delivery_channel_obid = dc.obid";

	/**
	 * Query 1 in _sqlSet inner joins transport and doc exchange, so a channel whose transport_obid
	 * or doc_exchange_obid matches no row is not returned. The transport table also has an obid
	 * column, so a condition on obid needs the dc. prefix to avoid an ambiguous column.
	 */
	private final String _FIND_DELIVERYCHANNEL_BY_CPA_STATEMENT
			="SELECT dc.obid, dc.created_by, dc.created_on, dc.modified_by, dc.modified_on,"
			+"\t\t  dc.channel_id, transport_obid, doc_exchange_obid, mc_sync_reply_mode,"
			+"\t\t  mc_ack_requested, mc_ack_sign_requested, mc_dup_elimination, mc_actor,"
			+"\t\t  dc.cpa_obid, transport_id, doc_exchange_id "
			+" FROM bf_mxs_delivery_channel dc, "
			+"       bf_mxs_transport transport, "
			+"       bf_mxs_doc_exchange dx "
			+"WHERE dc.transport_obid = transport.obid AND dc.doc_exchange_obid = dx.obid";

	private final String _FIND_DELIVERYCHANNEL_OBID_STATEMENT
			="SELECT obid FROM bf_mxs_delivery_channel WHERE cpa_obid=?";

	/**
	 * The database stamps modified_on with CURRENT_TIMESTAMP, and created_by/created_on are not
	 * touched; the eleventh placeholder is the obid in the WHERE clause.
	 */
	private final String _UPDATE_DELIVERYCHANNEL_STATEMENT
			="UPDATE bf_mxs_delivery_channel SET modified_by=?, modified_on = CURRENT_TIMESTAMP, channel_id=?, "
			+"  transport_obid=?, doc_exchange_obid=?, mc_sync_reply_mode=?, "
			+"  mc_ack_requested=?, mc_ack_sign_requested=?, mc_dup_elimination=?, "
			+"  mc_actor=?, cpa_obid=? "
			+" WHERE obid=?";

	private final String _DELETE_DELIVERYCHANNEL_STATEMENT
			="DELETE FROM bf_mxs_delivery_channel WHERE obid=?";

	private final String _DELETE_DELIVERYCHANNEL_BY_CPAOBID_STATEMENT
			="DELETE FROM bf_mxs_delivery_channel WHERE cpa_obid=?";

	/**
	 * The index order is the meaning of executeQuery's sqlNo: 0 is the plain select, 1 the CPA
	 * join, 2 the action join. executeQuery reads doc_exchange_id for 1 and 2 and transport_id
	 * only for 1, so reordering this array breaks those reads.
	 */
	private String[] _sqlSet = { _FIND_DELIVERYCHANNEL_STATEMENT
			,_FIND_DELIVERYCHANNEL_BY_CPA_STATEMENT
			,_FIND_DELIVERYCHANNEL_BY_ACTION_STATEMENT
	};


	public DeliveryChannelDerbyDAO() {
		super();
	}

	public String getTableName() {
		return _tableName;
	}
	/**
	 * Wraps the two-argument insertObject in its own transaction and commits it.
	 */
	public boolean insertObject(MxsObject obj)throws MxsDAOException
{
	if( !(obj instanceof DeliveryChannelVO) )      // 형이 다르면 처리하지 않음
	throw new MxsDAOException(1005);

	boolean retboo = false;
	DBAgent tx = new DBAgent();
	try
	{
		Connection conn = tx.open();
		// An MxsDAOException thrown by the overload is caught by the generic catch below, rolled
		// back and wrapped again with code 1010.
		retboo = insertObject(obj,conn);
		tx.commit();

	}
	catch( BfPersistenceException e )
	{
		tx.rollback(e);
		throw new MxsDAOException(1006,e);
	}
	catch( Exception e )
	{
		tx.rollback(e);
		throw new MxsDAOException(1010,e);
	}
	finally
	{
		tx.close();
	}

	return retboo;
}

/**
 * Uses the caller's connection and neither commits nor closes it, so several inserts can share one
 * transaction that the caller must commit. This overload has no type check: a
 * non-DeliveryChannelVO fails the cast and surfaces as code 1010.
 */
public boolean insertObject(MxsObject obj, Connection conn) throws MxsDAOException
{
	try
{
	PreparedStatement ps = conn.prepareStatement(_INSERT_DELIVERYCHANNEL_STATEMENT);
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
}
catch( Exception e )
{
	throw new MxsDAOException(1010,e);
}
}

  //=========================================================================
  // MxsDAO 구현 메서드
  //=========================================================================

  //-------------------------------------------------------------------------
   public MxsObject findObject(QueryCondition qc) throws MxsDAOException
{
	// Returns only the first row the query yields, or null if none. With an empty QueryCondition
	// no WHERE clause is added and the first row of the whole table is returned. There is no ORDER
	// BY, so when several rows match, the database decides which one comes first.
	DBAgent tx = new DBAgent();
	DeliveryChannelVO deliveryChannel = null;
	try
	{
		Connection conn = tx.open();
		PreparedStatement ps = null;
		String sql = _FIND_DELIVERYCHANNEL_STATEMENT;
		String WHERE_OR_AND = " WHERE ";
		int nCond = qc.getSize();

		if( nCond > 0 )
		for( int n=0; n < nCond; n++ )
	{
		// Field names go into the SQL text and only values use placeholders; e.g. fields
		// [cpa_obid, channel_id] give "... WHERE cpa_obid = ? AND channel_id = ?".
		sql += (WHERE_OR_AND + qc.getField(n) + " = ?");
		WHERE_OR_AND = " AND ";
	}

		ps = conn.prepareStatement(sql);
		if( nCond > 0 )
		{
			for( int n=0; n < nCond; n++ )
			{
				Object value = qc.getValue(n);
				// Only String and Integer values are bound. Placeholder n+1 matches the n-th
				// condition because each condition added exactly one ? above.
				if( value instanceof String )
					ps.setString(n+1, (String)value);
				else if( value instanceof Integer )
					ps.setInt(n+1, ((Integer)value).intValue());
			}
		}
		ResultSet rs = ps.executeQuery();
		if( rs.next() )
		{
			deliveryChannel = new DeliveryChannelVO(rs.getString("obid"));

			deliveryChannel.setCreatedBy( rs.getString("created_by") );
			deliveryChannel.setCreatedOn( rs.getTimestamp("created_on") );

			deliveryChannel.setModifiedBy(rs.getString("modified_by") );
			deliveryChannel.setModifiedOn(rs.getTimestamp("modified_on"));

			deliveryChannel.setChannelId(rs.getString("channel_id") );
			deliveryChannel.setTransportObid(rs.getString("transport_obid") );

			deliveryChannel.setDocExchangeObid(rs.getString("doc_exchange_obid") );
			deliveryChannel.setMcSyncReplyMode(rs.getInt("mc_sync_reply_mode") );
			deliveryChannel.setMcAckRequested(rs.getInt("mc_ack_requested") );

			deliveryChannel.setMcAckSignRequested(rs.getInt("mc_ack_sign_requested") );
			deliveryChannel.setMcDupElimination(rs.getInt("mc_dup_elimination") );
			deliveryChannel.setMcActor(rs.getInt("mc_actor") );

			deliveryChannel.setCpaObid(rs.getString("cpa_obid") );
		}
		// The commit runs even though nothing was written, so a read follows the same
		// open/commit/close sequence as the writes.
		tx.commit();
	}
	catch( BfPersistenceException e )
	{
		tx.rollback(e);
		throw new MxsDAOException(1007,e);
	}
	catch( SQLException e )
	{
		tx.rollback(e);
		throw new MxsDAOException(1010,e);
	}
	finally
	{
		tx.close();
	}
	return deliveryChannel;
}

   /*   조회번호(0~2)에 따라 _sqlSet 의 SQL Query를 선택해서 사용함.
    조회 조건값은 QueryCondition 객체에 set하여 param으로 전달한다.
    clientDummy 필드는 조건에서 제외된다.
   */

  public ArrayList executeQuery(int sqlNo, QueryCondition qc) throws MxsDAOException
{
	// sqlNo must index _sqlSet (0 to 2); any other value throws 1016 before a connection is
	// opened.
	if( sqlNo >= _sqlSet.length || sqlNo < 0 || sqlNo > 2)
		throw new MxsDAOException(1016);

	ArrayList list = new ArrayList();
	DBAgent tx = new DBAgent();
	try
	{
		Connection conn = tx.open();
		PreparedStatement ps = null;
		String sql = _sqlSet[sqlNo];
		// 0번 Query에는 WHERE 절이 없음
		String WHERE_OR_AND = (sqlNo == 0) ? " WHERE " : " AND ";
		int nCond = qc.getSize();

		if( nCond > 0 )
		for( int n=0; n < nCond; n++ )
	{
		// This skip must match the one in the binding loop below, or the number of ? marks and of
		// bound parameters would no longer agree.
		if(qc.getField(n).equalsIgnoreCase("clientDummy"))
			continue;

		sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
		WHERE_OR_AND = " AND ";
	}

		ps = conn.prepareStatement(sql);
		if( nCond > 0 )
		{
			int paramIndex = 0;
			for( int n=0; n < nCond; n++ )
			{
				if(qc.getField(n).equalsIgnoreCase("clientDummy"))
					continue;

				// paramIndex advances only for fields that are not skipped, so bindings stay
				// aligned with the ? marks. For example, fields [dc.cpa_obid, clientDummy,
				// dc.channel_id] on sqlNo 1 give "... AND dc.cpa_obid = ? AND dc.channel_id = ?",
				// and dc.channel_id is bound at index 2, not 3.
				paramIndex++;
				Object value = qc.getValue(n);
				if( value instanceof String )
					ps.setString(paramIndex, (String)value);
				else if( value instanceof Integer )
					ps.setInt(paramIndex, ((Integer)value).intValue());
			}
		}

		ResultSet rs = ps.executeQuery();
		while( rs.next() )
		{
			DeliveryChannelVO deliveryChannel = new DeliveryChannelVO(rs.getString("obid"));

			deliveryChannel.setCreatedBy( rs.getString("created_by") );
			deliveryChannel.setCreatedOn( rs.getTimestamp("created_on") );

			deliveryChannel.setModifiedBy(rs.getString("modified_by") );
			deliveryChannel.setModifiedOn(rs.getTimestamp("modified_on"));

			deliveryChannel.setChannelId(rs.getString("channel_id") );
			deliveryChannel.setTransportObid(rs.getString("transport_obid") );

			deliveryChannel.setDocExchangeObid(rs.getString("doc_exchange_obid") );
			deliveryChannel.setMcSyncReplyMode(rs.getInt("mc_sync_reply_mode") );
			deliveryChannel.setMcAckRequested(rs.getInt("mc_ack_requested") );

			deliveryChannel.setMcAckSignRequested(rs.getInt("mc_ack_sign_requested") );
			deliveryChannel.setMcDupElimination(rs.getInt("mc_dup_elimination") );
			deliveryChannel.setMcActor(rs.getInt("mc_actor") );

			deliveryChannel.setCpaObid(rs.getString("cpa_obid") );
			// doc_exchange_id is selected only by queries 1 and 2; _FIND_DELIVERYCHANNEL_STATEMENT
			// selects no such column, so it is not read for sqlNo 0.
			if( sqlNo != 0 )
				deliveryChannel.setDocExchangeId(rs.getString("doc_exchange_id") );

			// transport_id is in query 1's select list only, so it is read only for sqlNo 1.
			if( sqlNo == 1 )
				deliveryChannel.setTransportId(rs.getString("transport_id") );

			list.add( deliveryChannel );
		}

		tx.commit();
	}
	catch( BfPersistenceException e )
	{
		tx.rollback(e);
		throw new MxsDAOException(1007,e);
	}
	catch( SQLException e )
	{
		tx.rollback(e);
		throw new MxsDAOException(1010,e);
	}
	finally
	{
		tx.close();
	}
	return list;
}

/**
 * Builds the WHERE clause and maps rows the same way findObject does, but collects every row, and
 * returns an empty list when nothing matches. Unlike executeQuery it does not skip clientDummy, so
 * that name would go into the SQL as a column. It never fills docExchangeId or transportId.
 */
@Override
public ArrayList findObjects(QueryCondition qc) throws MxsDAOException
{
	ArrayList list = new ArrayList();
	DBAgent tx = new DBAgent();
	try
	{
		Connection conn = tx.open();
		PreparedStatement ps = null;
		String sql = _FIND_DELIVERYCHANNEL_STATEMENT;
		String WHERE_OR_AND = " WHERE ";
		int nCond = qc.getSize();

		if( nCond > 0 )
		for( int n=0; n < nCond; n++ )
	{
		sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
		WHERE_OR_AND = " AND ";
	}
		ps = conn.prepareStatement(sql);
		if( nCond > 0 )
		{
			for( int n=0; n < nCond; n++ )
			{
				Object value = qc.getValue(n);
				if( value instanceof String )
					ps.setString(n+1, (String)value);
				else if( value instanceof Integer )
					ps.setInt(n+1, ((Integer)value).intValue());
			}
		}

		ResultSet rs = ps.executeQuery();
		while( rs.next() )
		{
			DeliveryChannelVO deliveryChannel = new DeliveryChannelVO(rs.getString("obid"));

			deliveryChannel.setCreatedBy( rs.getString("created_by") );
			deliveryChannel.setCreatedOn( rs.getTimestamp("created_on") );

			deliveryChannel.setModifiedBy(rs.getString("modified_by") );
			deliveryChannel.setModifiedOn(rs.getTimestamp("modified_on"));

			deliveryChannel.setChannelId(rs.getString("channel_id") );
			deliveryChannel.setTransportObid(rs.getString("transport_obid") );

			deliveryChannel.setDocExchangeObid(rs.getString("doc_exchange_obid") );
			deliveryChannel.setMcSyncReplyMode(rs.getInt("mc_sync_reply_mode") );
			deliveryChannel.setMcAckRequested(rs.getInt("mc_ack_requested") );

			deliveryChannel.setMcAckSignRequested(rs.getInt("mc_ack_sign_requested") );
			deliveryChannel.setMcDupElimination(rs.getInt("mc_dup_elimination") );
			deliveryChannel.setMcActor(rs.getInt("mc_actor") );

			deliveryChannel.setCpaObid(rs.getString("cpa_obid") );

			list.add(deliveryChannel);
		}
		tx.commit();
	}
	catch( BfPersistenceException e )
	{
		tx.rollback(e);
		throw new MxsDAOException(1007,e);
	}
	catch( SQLException e )
	{
		tx.rollback(e);
		throw new MxsDAOException(1010,e);
	}
	finally
	{
		tx.close();
	}
	return list;
}

//-------------------------------------------------------------------------
  public boolean updateObject(String obid, String field, Object value) throws MxsDAOException
{
	// Delegates to MxsDAO's single-column update, scoped to this DAO's table.
	return super.updateObject(_tableName, obid, field, value);
}
  //-------------------------------------------------------------------------
   public boolean updateObject(MxsObject obj) throws MxsDAOException
{
// The type is checked before any connection is opened.
if( !(obj instanceof DeliveryChannelVO) )      // 형이 다르면 처리하지 않음
throw new MxsDAOException(1005);

DeliveryChannelVO deliveryChannel = (DeliveryChannelVO)obj;
DBAgent tx = new DBAgent();
try
{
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
	// Only obid is used to find the row. Every other listed column is replaced by the VO's current
	// value, so to change one field either load the row first or use the single-field overload.
	ps.setString(11, deliveryChannel.getObid());

	ps.executeUpdate();

	tx.commit();

}
catch( BfPersistenceException e )
{
	tx.rollback(e);
	throw new MxsDAOException(1008,e);
}
catch( SQLException e )
{
	tx.rollback(e);
	throw new MxsDAOException(1010,e);
}
finally
{
	tx.close();
}
// The update count is not checked, so true is returned even when no row has that obid.
return true;
}

   //-------------------------------------------------------------------------
   public boolean deleteObject(MxsObject obj) throws MxsDAOException
{
	// The type is checked before any connection is opened.
	if( !(obj instanceof DeliveryChannelVO) )      // 형이 다르면 처리하지 않음
		throw new MxsDAOException(1005);

	DeliveryChannelVO deliveryChannel = (DeliveryChannelVO)obj;
	DBAgent tx = new DBAgent();
	try
	{
		Connection conn = tx.open();
		PreparedStatement ps = null;
		ps = conn.prepareStatement(_DELETE_DELIVERYCHANNEL_STATEMENT);
		// Only the VO's obid is used; no other field affects which row is deleted.
		ps.setString(1, deliveryChannel.getObid());
		ps.executeUpdate();
		tx.commit();
	}
	catch( BfPersistenceException e )
	{
		tx.rollback(e);
		throw new MxsDAOException(1009,e);
	}
	catch( SQLException e )
	{
		tx.rollback(e);
		throw new MxsDAOException(1010,e);
	}
	finally
	{
		tx.close();
	}
	// As with update, true is returned whether or not a row was deleted.
	return true;
}


}
