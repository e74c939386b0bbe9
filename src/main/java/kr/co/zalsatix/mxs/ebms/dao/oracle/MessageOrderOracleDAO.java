/*
 * Persists MessageOrderVO rows in the bf_mxs_message_order table through JDBC, with insert,
 * lookup, update and delete, plus two indexed custom queries and one indexed bulk delete. Each
 * method that touches the database itself opens its own DBAgent, takes a Connection from it,
 * prepares a statement, and closes the statement and then the agent in a finally block, so no
 * connection or transaction is shared between calls. Writing methods commit on success and roll
 * back before wrapping the failure in an MxsDAOException whose code identifies the operation, with
 * 1010 used for any SQLException. Lookups build their WHERE clause from QueryCondition field names
 * and bind the matching values as parameters.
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
import kr.co.zalsatix.mxs.ebms.dto.MessageOrderVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

/**
 * MxsDAO의 추상메소드를 구현한다. 
 * @see kr.co.zalsatix.mxs.dao.MxsDAO
 * @see kr.co.zalsatix.mxs.ebms.dto.MessageOrderVO
 **/
public class
MessageOrderOracleDAO extends MxsDAO {
	
	/** BF_MXS_MESSAGE_ORDER Table */
	private	final	String	_tableName = "bf_mxs_message_order";
	
	/** INSERT Statement */
	private	final	String	_INSERT_MESSAGEORDER_STATEMENT =
	"INSERT INTO " + _tableName + " (obid, created_by, message_obid, sequence_number, is_processed,   status) "
	+ "VALUES (?, ?, ?, ?, ?, ?)";
	
	/** SELECT Statement */
	private final String _FIND_MESSAGEORDER_STATEMENT =
		"SELECT obid, created_by, created_on, modified_by, modified_on,  message_obid, " +
		"sequence_number, is_processed, status " +
		" FROM " + _tableName;
	
	/** SELECT Statement */
	private final String _FIND_MESSAGEORDER_MESSAGE_STATEMENT =
		"SELECT msgorder.obid, message_obid, message_id, conversation_id, sequence_number, " +
			"     is_processed, msgorder.status " +
			" FROM " + _tableName + " msgorder, bf_mxs_message msg" +
			" WHERE message_obid = msg.obid";
	
	/** SELECT Statement */
	private final String _FIND_SEQNUM_STATEMENT =
		"SELECT NVL (MAX (sequence_number), -1) num " +
		" FROM " + _tableName + ", bf_mxs_message msg" +
		" WHERE message_obid = msg.obid";
	
	/** UPDATE Statement */
	private	final	String _UPDATE_MESSAGEORDER_STATEMENT =
		"UPDATE " + _tableName + " SET modified_by=?, modified_on = SYSTIMESTAMP, message_obid=?, sequence_number=?, " +
		"     is_processed=?, status=? " +
		" WHERE obid=?";
	
	/** DELETE Statement */
	private	final	String	_DELETE_MESSAGEORDER_STATEMENT =
		"DELETE FROM " + _tableName + " WHERE obid=?";
	
	/** DELETE Statement : BY MSG_OBID */
	private	final	String	_DELETE_MESSAGEORDER_BY_MSGOBID_STATEMENT =
		"DELETE FROM " + _tableName + " WHERE message_obid =?";	
	
	/** BF_MXS_MESSAGE_ORDER Table DELETE Statement */
	private	String _deleteSqlSet[] = {
		/* 0 */ _DELETE_MESSAGEORDER_STATEMENT,
	};
	
	/** BF_MXS_MESSAGE_ORDER Table SELECT Statement */
	private	String _sqlSet[] = {
		/* 0 */ _FIND_MESSAGEORDER_STATEMENT,
		/* 1 */ _FIND_MESSAGEORDER_MESSAGE_STATEMENT,
		/* 2 */ _FIND_SEQNUM_STATEMENT
	};
	
	/**
	 * BF_MXS_MESSAGE_ORDER 테이블에 MessageOrderVO를 저장한다.
	 * @param obj mxsobject
	 * @return 성공여부
	 * @exception MxsDAOException
	 **/
	public boolean
	insertObject(final MxsObject obj) throws MxsDAOException {
		// The cast below depends on this check; any other MxsObject, and null, is rejected with
		// code 1005 before a connection is opened.
		if( !(obj instanceof MessageOrderVO) )
			throw new MxsDAOException(1005);
		
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		Connection conn;
		try {
			// A BfPersistenceException from opening the agent leads to rollback and code 1006.
			conn = tx.open();
			ps = conn.prepareStatement(_INSERT_MESSAGEORDER_STATEMENT);
			MessageOrderVO order = (MessageOrderVO)obj;
			
			// Parameter order follows the INSERT column list: obid, created_by, message_obid,
			// sequence_number, is_processed, status; created_on and the modified columns are not
			// written here.
			ps.setString(1, order.getObid());
			ps.setString(2, order.getCreatedBy());
			ps.setString(3, order.getMessageObid());
			ps.setInt(4, order.getSequenceNumber());
			ps.setInt(5, order.isProcessed());
			ps.setInt(6, order.getStatus());
			
			ps.executeUpdate();
			// Commit happens only after executeUpdate returns; a failure in either step goes to a
			// catch that rolls back through the same agent.
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1006,e);
		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010,e);
		} finally {
			// The statement is closed before the agent while its connection is still open; close
			// errors are swallowed so they cannot replace an exception already being thrown.
			if( ps != null )
				try{ ps.close(); }catch(SQLException ignore){}			
			tx.close();
		}
		// Returns true on every normal path; failures surface only as MxsDAOException.
		return true;
	}

	/**
	 * QueryCondition을 만족하는 MessageOrderVO 객체를 find한다.
	 * @param qc
	 * @return MessageOrderVO mxsobject
	 **/
	public MxsObject
	findObject(final QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		MessageOrderVO order = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn;
		
		try {
			conn = tx.open();
			String sql = _FIND_MESSAGEORDER_STATEMENT;
			// The first condition is joined with WHERE and each later one with AND, e.g. fields
			// message_obid and status give "... FROM bf_mxs_message_order WHERE message_obid = ?
			// AND status = ?". Field names go straight into the SQL text, while values are bound
			// as parameters.
			String WHERE_OR_AND = " WHERE ";

			// With an empty QueryCondition the base SELECT runs unfiltered.
			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n=0; n < nCond; n++) {
					sql = new StringBuffer(sql)
						.append(WHERE_OR_AND)
						.append(qc.getField(n))
						.append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}

			ps = conn.prepareStatement(sql);
			if (nCond > 0) {
				for (int n=0; n < nCond; n++) {
					// Parameter n+1 pairs with the nth placeholder appended above; only String and
					// Integer values are bound.
					Object value = qc.getValue(n);
					if (value instanceof String) {
						ps.setString(n+1, (String)value);
					} else if (value instanceof Integer) {
						ps.setInt(n+1, ((Integer)value).intValue());
					}
				}
			}

			rs = ps.executeQuery();
			// Only the first row is mapped, in whatever order the database returns rows; with no
			// row the method returns null.
			if(rs.next()) {
				order = new MessageOrderVO(rs.getString("obid"));
				order.setCreatedBy(rs.getString("created_by"));
				order.setCreatedOn(rs.getTimestamp("created_on"));
				order.setModifiedBy(rs.getString("modified_by"));
				order.setModifiedOn(rs.getTimestamp("modified_on"));
				order.setMessageObid(rs.getString("message_obid"));
				order.setSequenceNumber(rs.getInt("sequence_number"));
				order.setProcessed(rs.getInt("is_processed"));
				order.setStatus(rs.getInt("status"));
			}
		}  catch( BfPersistenceException e ) {
			// Read failures are not rolled back here; open failures map to 1007 and SQL failures
			// to 1010.
			throw new MxsDAOException(1007,e);
		} catch (SQLException e) {
			throw new MxsDAOException(1010,e);
		} finally {
				if( rs != null )
					try{ rs.close(); }catch(SQLException ignore){}
				if( ps != null )
							try{ ps.close(); }catch(SQLException ignore){}	
				tx.close();
		}
		return order;
	}
	
	/**
	 * executeQuery
	 * @param sqlNo
	 * @param qc
	 * @return Arraylist
	 * **/
	public ArrayList
	executeQuery(final int sqlNo, final QueryCondition qc) throws MxsDAOException{
		/** SQL 번호 유효성 검사 **/
		if (sqlNo < 1 || sqlNo > 2 ) {
			// Only indexes 1 and 2 are accepted; anything else fails with code 1016 before a
			// connection is opened.
			throw new MxsDAOException(1016);
		}
		
		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn;
		try {
			conn = tx.open();
			// Both accepted statements already end in the join condition after WHERE, so every
			// appended condition starts with AND, e.g. sqlNo 1 with conversation_id gives "...
			// WHERE message_obid = msg.obid AND conversation_id = ?".
			String WHERE_OR_AND = " AND ";
			String sql = _sqlSet[sqlNo];
	
			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n=0; n < nCond; n++) {
					sql = new StringBuffer(sql)
						.append(WHERE_OR_AND)
						.append(qc.getField(n))
						.append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}

			ps = conn.prepareStatement(sql);
			if (nCond > 0) {
				for (int n=0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String) {
						ps.setString(n+1, (String)value);
					} else if (value instanceof Integer) {
						ps.setInt(n+1, ((Integer)value).intValue());
					}
				}
			}

			rs = ps.executeQuery();
			while(rs.next()) {
				MessageOrderVO order = null;	
				// Row mapping depends on sqlNo: 1 fills the joined message fields, including
				// message_id and conversation_id, while 2 reads only the num alias.
				if (sqlNo == 1 ) {

					order = new MessageOrderVO(rs.getString("obid"));
					order.setMessageObid(rs.getString("message_obid"));
					order.setMessageId(rs.getString("message_id"));
					order.setConversationId(rs.getString("conversation_id"));
					order.setSequenceNumber(rs.getInt("sequence_number"));
					order.setProcessed(rs.getInt("is_processed"));
					order.setStatus(rs.getInt("status"));
				}else if( sqlNo == 2 ) {
					// The aggregate in statement 2 always yields one row, and NVL turns an empty
					// match into -1, so the list holds a single VO whose sequence number is -1
					// when no order rows match, or the highest sequence number otherwise.
					order = new MessageOrderVO();
					order.setSequenceNumber(rs.getInt("num"));
				}
				list.add(order);
			}
			// This read path still commits, and its catches roll back before mapping to 1007 or
			// 1010.
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007,e);
		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010,e);
		} finally {
			if( rs != null )
				try{ rs.close(); }catch(SQLException ignore){}
			if( ps != null )
				try{ ps.close(); }catch(SQLException ignore){}	
			tx.close();
		}
		return list;
	}	
	
	/**
	 * QueryCondition을 만족하는 MessageOrderVO 객체들을 find하여 
	 * ArrayList에 담아 반환한다
	 * @param qc
	 * @return ArrayList
	 * @exception MxsDAOException
	 **/
	public ArrayList
	findObjects(final QueryCondition qc) throws MxsDAOException {
		// Same WHERE building and binding as findObject, but every returned row becomes a VO, so
		// no match yields an empty list rather than null.
		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn;
		
		try {
			conn = tx.open();
			String sql = _FIND_MESSAGEORDER_STATEMENT;
			String WHERE_OR_AND = " WHERE ";

			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n=0; n < nCond; n++) {
					sql = new StringBuffer(sql)
						.append(WHERE_OR_AND)
						.append(qc.getField(n))
						.append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}

			ps = conn.prepareStatement(sql);
			if (nCond > 0) {
				for (int n=0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String) {
						ps.setString(n+1, (String)value);
					} else if (value instanceof Integer) {
						ps.setInt(n+1, ((Integer)value).intValue());
					}
				}
			}

			rs = ps.executeQuery();
			while(rs.next()) {
				MessageOrderVO order = new MessageOrderVO(rs.getString("obid"));
				order.setCreatedBy(rs.getString("created_by"));
				order.setCreatedOn(rs.getTimestamp("created_on"));
				order.setModifiedBy(rs.getString("modified_by"));
				order.setModifiedOn(rs.getTimestamp("modified_on"));
				order.setMessageObid(rs.getString("message_obid"));
				order.setSequenceNumber(rs.getInt("sequence_number"));
				order.setProcessed(rs.getInt("is_processed"));
				order.setStatus(rs.getInt("status"));
				list.add(order);
			}
		} catch( BfPersistenceException e ) {
			throw new MxsDAOException(1007,e);
		} catch (SQLException e) {
			throw new MxsDAOException(1010,e);
		} finally {
			if( rs != null )
				try{ rs.close(); }catch(SQLException ignore){}
			if( ps != null )
				try{ ps.close(); }catch(SQLException ignore){}	
			tx.close();
		}
		return list;
		
	}
	
	/**
	 * <pre>
	 * BF_MXS_MESSAGE_ORDER 테이블을 update한다.
	 * obid 조건에 부합하는 row에서 fieldName값을 fieldValue로 바꾼다.
	 * </pre>
	 * @param obid
	 * @param fieldName
	 * @param fieldValue
	 * @return 성공 여부
	 * @exception MxsDAOException
	 **/
	public boolean
	updateObject(final String obid, final String fieldName, final Object fieldValue)
	throws MxsDAOException {
		// Only supplies the table name; building and running the statement are left to
		// MxsDAO.updateObject.
		return super.updateObject(_tableName, obid, fieldName, fieldValue);
	}
	
	/**
	 * update MessageOrderVO mxsobject
	 * @param obj mxsobject
	 * @return success
	 * @exception MxsDAOException
	 **/
	public boolean
	updateObject(final MxsObject obj) throws MxsDAOException {
		// Rejects anything that is not a MessageOrderVO, including null, with 1005 before opening
		// a connection.
		if( !(obj instanceof MessageOrderVO))
			throw new MxsDAOException(1005);
		
		MessageOrderVO order = (MessageOrderVO) obj; 
		
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		Connection conn;
		
		try {
			conn = tx.open();
			ps = conn.prepareStatement(_UPDATE_MESSAGEORDER_STATEMENT);
			// Parameters 1 to 5 fill the SET list, with modified_on taken from the database clock
			// through SYSTIMESTAMP; obid is bound last as the WHERE key, and created_by is never
			// changed.
			ps.setString(1, order.getModifiedBy());
			ps.setString(2, order.getMessageObid());
			ps.setInt(3, order.getSequenceNumber());
			ps.setInt(4, order.isProcessed());
			ps.setInt(5, order.getStatus());
			ps.setString(6, order.getObid());
			// An obid with no row updates nothing and still returns true, since the update count
			// is not checked.
			ps.executeUpdate();
			tx.commit();
		} catch (BfPersistenceException e){
			tx.rollback(e);
			throw new MxsDAOException(1008,e);
		} catch (SQLException e){
			tx.rollback(e);
			throw new MxsDAOException(1010,e);
		} finally {	
			if( ps != null )
				try{ ps.close(); }catch(SQLException ignore){}	
			tx.close();
		}
		return true;
	}
	
	/**
	 * <pre>
	 * BF_MXS_MESSAGE_ORDER테이블로부터 obid가 
	 * 일치하는 data를 delete한다.
	 * </pre>
	 * @param obj MessageOrderVO
	 * @return 성공여부
	 * @exception MxsDAOException
	 **/
	public boolean
	deleteObject(final MxsObject obj) throws MxsDAOException {
		// Rejects anything that is not a MessageOrderVO, including null, with 1005.
		if( !(obj instanceof MessageOrderVO) )
			throw new MxsDAOException(1005);

		MessageOrderVO order = (MessageOrderVO)obj;
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		Connection conn;
		try {
			conn = tx.open();
			ps = conn.prepareStatement(_DELETE_MESSAGEORDER_STATEMENT);
			ps.setString(1, order.getObid());
			// As with update, the affected row count is ignored, so deleting an absent obid still
			// returns true.
			ps.executeUpdate();
			tx.commit();
		}  catch (BfPersistenceException e){
			tx.rollback(e);
			throw new MxsDAOException(1009,e);
		} catch (SQLException e){
			tx.rollback(e);
			throw new MxsDAOException(1010,e);
		} finally {
			if( ps != null )
				try{ ps.close(); }catch(SQLException ignore){}	
			tx.close();
		}
		return true;
	}

	/**
	 * BF_MXS_MESSAGE_ORDER 테이블 delete 처리를 한다.
	 * conversation_id가 일치하고 처리되지 않은 메시지 순서 정보를 삭제한다.
	 * @param sqlNo query statement
	 * @param qc query property
	 * @return update count
	 * @exception MxsDAOException
	 **/
	public int
	executeUpdate(final int sqlNo, final QueryCondition qc) throws MxsDAOException{
		
		// Only sqlNo 0 passes the check below; any other value throws 1016. result holds the count
		// from the most recent single-row delete, replaced rather than summed on each pass, and
		// stays 0 when nothing matches.
		int result = 0;
		/** SQL 번호 유효성 검사 **/
		if (sqlNo < _deleteSqlSet.length && sqlNo == 0) {
			DBAgent tx = new DBAgent();
			PreparedStatement ps = null;
			PreparedStatement ps1 = null;
			ResultSet rs = null;
			Connection conn;
			try {
				conn = tx.open();
				// ps1 is prepared once and reused for every row found below, with clearParameters
				// before each bind.
				ps1 = conn.prepareStatement(_deleteSqlSet[0]);
				
				String sql = _FIND_MESSAGEORDER_MESSAGE_STATEMENT;
				// Extends the join query so it selects only unprocessed order rows (is_processed =
				// 0) of one conversation.
				sql = new StringBuffer(sql).append(" AND conversation_id = ? AND is_processed = 0 ").toString();
				
				ps = conn.prepareStatement(sql);
				// Only the first condition value is read and taken as the conversation id; other
				// conditions are ignored.
				String conversationId = qc.getStringValue(0);
				ps.setString(1, conversationId);
				rs = ps.executeQuery();
				while(rs.next()) {
					String obid = rs.getString("obid");
					ps1.clearParameters();
					ps1.setString(1, obid);
					// Each matched obid is deleted on the same connection while the result set is
					// still open, and all deletes commit together after the loop or roll back
					// together on failure.
					result = ps1.executeUpdate();
				}
				tx.commit();
			} catch (BfPersistenceException e) {
				tx.rollback(e);
				throw new MxsDAOException(1009,e);
			} catch (SQLException e) {
				tx.rollback(e);
				throw new MxsDAOException(1010,e);
			} finally {
				if( rs != null )
					try{ rs.close(); }catch(SQLException ignore){}
				if( ps != null )
					try{ ps.close(); }catch(SQLException ignore){}	
				if( ps1 != null )
					try{ ps1.close(); }catch(SQLException ignore){}	
				tx.close();
			}
		return result;
		} else
		throw new MxsDAOException(1016);
	}
	
}
