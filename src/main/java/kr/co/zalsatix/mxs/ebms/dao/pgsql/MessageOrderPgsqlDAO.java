package kr.co.zalsatix.mxs.ebms.dao.pgsql;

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
 * MessageOrderVO 객체의 CRUD 처리와 템플릿을 이용한 SQL Query 실행기능을 제공한다.
 */
public class MessageOrderPgsqlDAO extends MxsDAO {
	/**
	 * 테이블 명 설정 문자열 
	 */
	private final String _tableName = "bf_mxs_message_order";
	
	/**
	 * MessageOrderVO 객체를 등록하기 위한 insert 처리용 SQL 문자열
	 */
	private final String _INSERT_MESSAGEORDER_STATEMENT =
		"INSERT INTO bf_mxs_message_order ("+
		"obid, created_by, message_obid, sequence_number, is_processed,   "+
		"status) VALUES (?, ?, ?, ?, ?, ?)";

	/**
	 * MessageOrderVO 객체를 조회하기 위한 select 처리용 SQL 문자열
	 */
	private final String _FIND_MESSAGEORDER_STATEMENT =
		"SELECT obid, created_by, created_on, modified_by, modified_on, "+
		" message_obid, sequence_number, is_processed, status "+
		" FROM bf_mxs_message_order";

	/**
	 * 메시지 정보와 조인하여 MessageOrderVO 객체를 조회하기 위한 select 처리용 SQL 문자열
	 */
	private final String _FIND_MESSAGEORDER_MESSAGE_STATEMENT =
			"SELECT msgorder.obid, message_obid, message_id, conversation_id, sequence_number, "+
			"     is_processed, msgorder.status "+
			" FROM bf_mxs_message_order msgorder, bf_mxs_message msg WHERE message_obid = msg.obid";
	
	/**
	 * 최대 시퀀스 번호(없으면 -1)를 조회하기 위한 select 처리용 SQL 문자열
	 */
	private final String _FIND_SEQNUM_STATEMENT =
			"SELECT COALESCE(MAX (sequence_number), -1) AS num "+
			" FROM bf_mxs_message_order, bf_mxs_message msg WHERE message_obid = msg.obid";		
	
	/**
	 * MessageOrderVO 객체를 수정하기 위한 update 처리용 SQL 문자열
	 */
	private final String _UPDATE_MESSAGEORDER_STATEMENT =
		"UPDATE bf_mxs_message_order SET "+
		"modified_by=?, modified_on = CURRENT_TIMESTAMP, "+
		"message_obid=?, sequence_number=?, "+
		"     is_processed=?, status=? "+
		" WHERE obid=?";

	/**
	 * MessageOrderVO 객체를 삭제하기 위한 delete 처리용 SQL 문자열
	 */
	private final String _DELETE_MESSAGEORDER_STATEMENT =
		"DELETE FROM bf_mxs_message_order "+
		"WHERE obid=?";

	/**
	 * message_obid 로 MessageOrderVO 객체를 삭제하기 위한 delete 처리용 SQL 문자열
	 */
	private final String _DELETE_MESSAGEORDER_BY_MSGOBID_STATEMENT =
		"DELETE FROM bf_mxs_message_order "+
		"WHERE message_obid =?";

	/**
	 * MessageOrderVO 객체를 삭제하기 위한 delete 템플릿 문자열 저장 배열 
	 */
	private String[] _deleteSqlSet = {
		"DELETE FROM bf_mxs_message_order "+
		"WHERE obid=?"
	};

	/**
	 * Templates used by executeQuery, indexed by sqlNo; they repeat the find statements above, so
	 * a change to one should be made in both places.
	 */
	private String[] _sqlSet = {
		"SELECT obid, created_by, created_on, modified_by, modified_on, "+
		" message_obid, sequence_number, is_processed, status "+
		" FROM bf_mxs_message_order",

		"SELECT msgorder.obid, message_obid, message_id, conversation_id, sequence_number, "+
		"     is_processed, msgorder.status "+
		" FROM bf_mxs_message_order msgorder, bf_mxs_message msg WHERE message_obid = msg.obid",
		
		"SELECT COALESCE(MAX (sequence_number), -1) AS num "+
		" FROM bf_mxs_message_order, bf_mxs_message msg WHERE message_obid = msg.obid",	
	};
	
	/**
	 * MessageOrderVO 객체를 데이터베이스에 삽입처리
	 * 
	 * @param obj 메시지순서 데이터 객체  
	 * @return 처리 결과 (true 성공, false 실패)
	 * @exception MxsDAOException 처리 예외 발생시 
	 */
	@Override
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		// Any object that is not a MessageOrderVO is rejected before a connection is opened.
		if (obj instanceof MessageOrderVO == false) 
			throw new MxsDAOException(1005);

		// Each call runs in its own DBAgent transaction: commit on success, rollback and wrap on
		// failure, and close in every case.
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_INSERT_MESSAGEORDER_STATEMENT);
			MessageOrderVO order = (MessageOrderVO)obj;
			ps.setString(1, order.getObid());
			ps.setString(2, order.getCreatedBy());
			ps.setString(3, order.getMessageObid());
			ps.setInt(4, order.getSequenceNumber());
			// is_processed is stored as an int; the delete template treats 0 as unprocessed.
			ps.setInt(5, order.isProcessed());
			ps.setInt(6, order.getStatus());
			ps.executeUpdate();
			
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			// Persistence-layer failures map to 1006 for insert, while SQL errors map to 1010 in
			// every method.
			throw new MxsDAOException(1006, e);
		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}		
		return true;
	}

	/**
	 * 지정된 검색 조건에 일치하는 데이터 중 첫번째 객체 반환
	 * 
	 * @param qc 검색 조건 인터페이스 
	 * @return MessageOrderVO 객체 (찾은 경우), null (못찾은 경우)
	 * @exception MxsDAOException 처리 예외 발생시 
	 */
	@Override
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		MessageOrderVO order = null;
		try{
			Connection conn = tx.open();
			PreparedStatement ps = null;
			
			String sql = _FIND_MESSAGEORDER_STATEMENT;
			// The first condition opens the WHERE clause and the rest are joined with AND, e.g.
			// two fields give "... WHERE a = ? AND b = ?".
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if(nCond > 0) {
				for(int n=0; n<nCond; n++) {
					// Field names are concatenated into the SQL text as given, while values are
					// bound as parameters.
					sql = new StringBuffer().append(sql)
							.append(WHERE_OR_AND)
							.append(qc.getField(n))
							.append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}
			
			ps = conn.prepareStatement(sql);
			// Parameters are bound in the same order the fields were appended, so position n+1
			// matches the n-th condition.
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
			
			ResultSet rs = ps.executeQuery();
			// Only the first row is mapped; if nothing matches, null is returned.
			while(rs.next()) {
				order = new MessageOrderVO(rs.getString("obid"));
				order.setCreatedBy(rs.getString("created_by"));
				order.setCreatedOn(rs.getTimestamp("created_on"));
				order.setModifiedBy(rs.getString("modified_by"));
				order.setModifiedOn(rs.getTimestamp("modified_on"));
				order.setMessageObid(rs.getString("message_obid"));
				order.setSequenceNumber(rs.getInt("sequence_number"));
				order.setProcessed(rs.getInt("is_processed"));
				order.setStatus(rs.getInt("status"));
				break;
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
		return (MxsObject)order;
	}

	/**
	 * 사전 정의된 템플릿 쿼리중 주어진 검색조건에 해당되는 검색 실행 리스트 반환
	 * 
	 * @param qc 검색 조건 인터페이스 
	 * @return ArrayList 객체 (검색된 객체가 저장되어 있는 리스트)
	 * @exception MxsDAOException 처리 예외 발생시 
	 */
	@Override
	public ArrayList executeQuery(int sqlNo, QueryCondition qc) throws MxsDAOException {
		// Only templates 1 and 2 can be run; entry 0 of _sqlSet is never reached through this
		// method.
		if (sqlNo < 1 || sqlNo > 2)
			throw new MxsDAOException(1016);

		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();
		try{
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql;
			
			// Both templates in range already contain a WHERE clause, so every extra condition is
			// joined with AND from the first one on.
			String WHERE_OR_AND = " AND ";
			sql = _sqlSet[sqlNo];
			int nCond = qc.getSize();
			if(nCond > 0) {
				for(int n=0; n<nCond; n++) {
					sql = new StringBuffer().append(sql)
							.append(WHERE_OR_AND)
							.append(qc.getField(n))
							.append(" = ?").toString();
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
			
			ResultSet rs = ps.executeQuery();
			while(rs.next()) {
				MessageOrderVO order = null;
				// Template 1 is the join with the message table, so the order carries message_id
				// and conversation_id but no created or modified audit fields.
				if (sqlNo == 1) {
					order = new MessageOrderVO(rs.getString("obid"));
					order.setMessageObid(rs.getString("message_obid"));
					order.setMessageId(rs.getString("message_id"));
					order.setConversationId(rs.getString("conversation_id"));
					order.setSequenceNumber(rs.getInt("sequence_number"));
					order.setProcessed(rs.getInt("is_processed"));
					order.setStatus(rs.getInt("status"));
				}				
				else if (sqlNo == 2) {
					order = new MessageOrderVO();
					order.setSequenceNumber(rs.getInt("num"));
				}
				
				list.add(order);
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
		return list;
	}

	/**
	 * 지정된 검색 조건에 일치하는 데이터 리스트 반환
	 * 
	 * @param qc 검색 조건 인터페이스 
	 * @return ArrayList 객체 (검색된 객체가 저장되어 있는 리스트)
	 * @exception MxsDAOException 처리 예외 발생시 
	 */
	@Override
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();
		try{
			Connection conn = tx.open();
			PreparedStatement ps = null;
			// Unlike findObject, every matching row is mapped, and an empty list is returned when
			// nothing matches.
			String sql = _FIND_MESSAGEORDER_STATEMENT;
			
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if(nCond > 0) {
				for(int n=0; n<nCond; n++) {
					sql = new StringBuffer().append(sql)
							.append(WHERE_OR_AND)
							.append(qc.getField(n))
							.append(" = ?").toString();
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
			
			ResultSet rs = ps.executeQuery();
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
		return list;
	}

	/**
	 * 객체의 지정 필드 업데이트 처리
	 * 
	 * @param obid 메시지순서 객체 obid
	 * @param field 업데이트할 필드명 저장 객체
	 * @param value 업데이트할 필드값을 가지는 객체
	 * @return 처리 결과 (true 성공, false 실패)
	 * @exception MxsDAOException 처리 예외 발생시 
	 */
	@Override
	public boolean updateObject(String obid, String field, Object value) 
		throws MxsDAOException {
		// Updates a single column by obid through the shared helper in MxsDAO, using this DAO's
		// table name.
		return super.updateObject(_tableName, obid, field, value);
	}

	/**
	 * 데이터베이스에 저장된 MessageOrderVO 객체를 갱신
	 * 
	 * @param obj 메시지순서 데이터 객체 
	 * @return 처리 결과 (true 성공, false 실패)
	 * @exception MxsDAOException 처리 예외 발생시 
	 */
	@Override
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		if (obj instanceof MessageOrderVO == false) 
			throw new MxsDAOException(1005);

		MessageOrderVO order = (MessageOrderVO)obj;

		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			
			// created_by and created_on are left unchanged; modified_on is set by the database
			// clock rather than by the object.
			ps = conn.prepareStatement(_UPDATE_MESSAGEORDER_STATEMENT);
			ps.setString(1, order.getModifiedBy());
			ps.setString(2, order.getMessageObid());
			ps.setInt(3, order.getSequenceNumber());
			ps.setInt(4, order.isProcessed());
			ps.setInt(5, order.getStatus());
			// The row to update is chosen by obid, which is bound last to match the WHERE clause.
			ps.setString(6, order.getObid());
			ps.executeUpdate();
			
			tx.commit();
		} catch (BfPersistenceException e) {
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
	 * 데이터베이스에 저장된 MessageOrderVO 객체를 삭제
	 * 
	 * @param obj 메시지순서 데이터 객체  
	 * @return 처리 결과 (true 성공, false 실패)
	 * @exception MxsDAOException 처리 예외 발생시 
	 */
	@Override
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		if (obj instanceof MessageOrderVO == false) 
			throw new MxsDAOException(1005);

		MessageOrderVO order = (MessageOrderVO)obj;

		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			
			// Deletes only the row with this obid; the other fields of the object are not used.
			ps = conn.prepareStatement(_DELETE_MESSAGEORDER_STATEMENT);
			ps.setString(1, order.getObid());
			ps.executeUpdate();
			
			tx.commit();
		} catch (BfPersistenceException e) {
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

	/**
	 * 사전 정의된 삭제용 SQL 템플릿을 사용해서 삭제 SQL 처리(Update 처리)
	 * 
	 * @param sqlNo 삭제용 SQL 템플릿 번호
	 * @param qc 삭제할 대상의 검색 조건 인터페이스 (첫번째 값: conversation_id)
	 * @return 마지막으로 실행된 삭제 처리의 행 수
	 * @exception MxsDAOException 처리 예외 발생시
	 */
	@Override
	public int executeUpdate(int sqlNo, QueryCondition qc) throws MxsDAOException {
		// Holds the row count of the last delete run, not a total; it stays 0 when no unprocessed
		// order matches the conversation.
		int result = 0;
		// Only template 0 is accepted, so any other sqlNo is rejected before a connection is
		// opened.
		if (sqlNo >= _deleteSqlSet.length || sqlNo != 0)
			throw new MxsDAOException(1016);
		
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			
			// 미처리 메시지순서 조회 후 하나씩 삭제
			PreparedStatement deletePs = conn.prepareStatement(_deleteSqlSet[0]);
			String obid;

			// The base join already ends in a WHERE clause, so the conversation and is_processed
			// filters are appended with AND.
			String sql = _FIND_MESSAGEORDER_MESSAGE_STATEMENT;
			sql = new StringBuffer().append(sql)
					.append(" AND conversation_id = ? AND is_processed = 0 ")
					.toString();
			ps = conn.prepareStatement(sql);
			
			// The first condition value is read as the conversation_id; any further conditions in
			// qc are ignored here.
			String conversationId = qc.getStringValue(0);
			ps.setString(1, conversationId);
			
			ResultSet rs = ps.executeQuery();
			// Each matching order is deleted by its own obid through the same prepared statement,
			// all inside one transaction that commits only after the loop ends.
			while(rs.next()) {
				obid = rs.getString("obid");

				// Clears the previous obid so each delete binds only the current row's key.
				deletePs.clearParameters();
				deletePs.setString(1, obid);
				result = deletePs.executeUpdate();
			}

			ps.close();
			deletePs.close();
			rs.close();
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1009, e);
		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}		
		return result;
	}

}
