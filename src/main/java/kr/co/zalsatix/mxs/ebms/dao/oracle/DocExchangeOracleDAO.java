/*
 * Stores, reads, changes and removes DocExchangeVO objects as rows of bf_mxs_doc_exchange through
 * plain JDBC statements. Each public call except the two-argument insert opens its own DBAgent,
 * runs one statement, commits or rolls back, and closes the agent in finally. The two-argument
 * insert runs on a connection the caller opened and leaves commit and close to that caller. The
 * find methods build a SELECT from a QueryCondition's fields and bind its values by position.
 * Failures are rethrown as MxsDAOException with a numeric code, and 1005 marks an argument that is
 * not a DocExchangeVO.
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
import kr.co.zalsatix.mxs.ebms.dto.DocExchangeVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

public class DocExchangeOracleDAO extends MxsDAO {
	/**
	 * Returned by getTableName and passed to the superclass for single-field updates; the SQL
	 * strings below spell the table name out themselves, so a rename has to touch both.
	 */
	private final String _tableName = "bf_mxs_doc_exchange";
	/**
	 * The 24 placeholders follow the column list in order, from obid at 1 to
	 * rb_security_details_obid at 24; created_on and the modified columns are not written here.
	 */
	private final String _INSERT_DOCEXCHANGE_STATEMENT = 
		"INSERT INTO bf_mxs_doc_exchange (obid, created_by, doc_exchange_id, sender_binding_version,  sb_rm_retries, sb_rm_retry_interval, sb_rm_msg_ord_semantics,  sb_persist_duration, receiver_binding_version, rb_rm_retries,  rb_rm_retry_interval, rb_rm_msg_ord_semantics, rb_persist_duration,  cpa_obid, 	 sb_nr_protocol_type, sb_nr_protocol_version,  sb_hash_function , sb_signature_algorithm, sb_certificate_obid,  rb_nr_protocol_type, rb_nr_protocol_version,  rb_hash_function, rb_signature_algorithm, rb_security_details_obid) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?," +
			 "?, ?, ?, ?, ?," +
			 "?, ?, ?, ?, ?)";
	/**
	 * Base query with no WHERE clause; the find methods append one condition per QueryCondition
	 * entry and then read every column by name.
	 */
	private final String _FIND_DOCEXCHANGE_STATEMENT = 
		"SELECT * FROM bf_mxs_doc_exchange";
	/**
	 * modified_on comes from the database clock, not from the VO; placeholders 1 to 23 are the SET
	 * values and the 24th is the obid in WHERE, while created_by is left untouched.
	 */
	private final String _UPDATE_DOCEXCHANGE_STATEMENT =
		"UPDATE bf_mxs_doc_exchange SET modified_by=?, modified_on = SYSTIMESTAMP, doc_exchange_id=?, sender_binding_version=?,  sb_rm_retries=?, sb_rm_retry_interval=?, sb_rm_msg_ord_semantics=?,  sb_persist_duration=?, receiver_binding_version=?, rb_rm_retries=?,  rb_rm_retry_interval=?, rb_rm_msg_ord_semantics=?, rb_persist_duration=?,   cpa_obid=?, 	 sb_nr_protocol_type=?, sb_nr_protocol_version=?,  sb_hash_function=? , sb_signature_algorithm=?, sb_certificate_obid=?,  rb_nr_protocol_type=?, rb_nr_protocol_version=?,  rb_hash_function=?, rb_signature_algorithm=?, rb_security_details_obid=? WHERE obid=?";
	private final String _DELETE_DOCEXCHANGE_STATEMENT = 
		"DELETE FROM bf_mxs_doc_exchange WHERE obid=?";

	public String getTableName() { return _tableName; }
	
	/**
	 * 객체를 테이블에 추가한다.
	 * 전달된 DocExchangeVO 내용을 토대로 INSERT 쿼리를 실행한다.
	 * @param obj 테이블에 추가할 객체 정보
	 * @return 생성 성공 여부
	 * @throws MxsDAOException
 	 */	
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		
		// The type is checked before a DBAgent is created, so a wrong argument fails with 1005
		// without opening a connection.
		if (!(obj instanceof DocExchangeVO) )
			throw new MxsDAOException(1005);
		
		// Delegates the statement to the two-argument overload and commits only after it returns,
		// so a failed insert never reaches commit.
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			insertObject(obj, conn);
			tx.commit();
		}
		catch (BfPersistenceException e) {
			// The failing exception is handed to rollback; persistence-layer errors map to 1006
			// and anything else to 1010.
			tx.rollback(e);
			throw new MxsDAOException(1006, e);
		}
		catch (Exception e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		finally {
			// Runs after commit or rollback on every path, so the agent is released even when the
			// insert throws.
			tx.close();
		}

		return true;
	}
	
	/**
	 * ebms 객체를 테이블에 추가한다.
	 * 전달된 DocExchangeVO 내용을 토대로 INSERT 쿼리를 실행한다.
	 * 
	 * @param obj 테이블에 추가할 객체 정보
	 * @param conn DBAgent에 의해 open된 Connection 객체
	 * @return 생성 성공 여부
	 * @throws MxsDAOException
	 */	
	public boolean insertObject(MxsObject obj, Connection conn) throws MxsDAOException {
		// Neither commits nor closes conn, which stays owned by the caller; obj is cast without a
		// type check, and a non-DocExchangeVO fails in the cast and surfaces as 1010.
		PreparedStatement ps = null;
		try {
			ps = conn.prepareStatement(_INSERT_DOCEXCHANGE_STATEMENT);
			
			DocExchangeVO vo = (DocExchangeVO)obj;

			// Parameter indexes must stay aligned with the column order of the INSERT string; the
			// int fields go through setInt, so they are always written as numbers and never as SQL
			// NULL.
			ps.setString(1, vo.getObid());
			ps.setString(2, vo.getCreatedBy());
			ps.setString(3, vo.getDocExchangeId());
			ps.setString(4, vo.getSenderBindingVersion());
			ps.setInt(5, vo.getSbRMRetries());
			ps.setString(6, vo.getSbRMRetryInterval());
			ps.setInt(7, vo.getSbRMMsgOrdSemantics());
			ps.setString(8, vo.getSbPersistDuration());
			ps.setString(9, vo.getReceiverBindingVersion());
			ps.setInt(10, vo.getRbRMRetries());
			ps.setString(11, vo.getRbRMRetryInterval());
			ps.setInt(12, vo.getRbRMMsgOrdSemantics());
			ps.setString(13, vo.getRbPersistDuration());
			ps.setString(14, vo.getCpaObid());
			ps.setString(15, vo.getSbNrProtocolType());
			ps.setString(16, vo.getSbNrProtocolVersion());
			ps.setString(17, vo.getSbHashFunction());
			ps.setString(18, vo.getSbSignatureAlgorithm());
			ps.setString(19, vo.getSbCertificateObid());
			ps.setString(20, vo.getRbNrProtocolType());
			ps.setString(21, vo.getRbNrProtocolVersion());
			ps.setString(22, vo.getRbHashFunction());
			ps.setString(23, vo.getRbSignatureAlgorithm());
			ps.setString(24, vo.getRbSecurityDetailsObid());
			
			ps.executeUpdate();
		}
		catch (Exception e) {
			throw new MxsDAOException(1010, e);
		}
		finally {
			// A failure while closing the statement is swallowed so it cannot replace the
			// exception already being thrown from the try block.
			if (ps != null) try {ps.close(); } catch (SQLException ignore) { }
		}

		return true;
	}
	
	/**
	 * 쿼리 조건을 QueryCondition에 정의한다. 
	 * 쿼리 조건 중 필드 값이 String 이면 ps.setString(n, (String)value) 으로 지정하고 
	 * Integer 이면 ps.setInt(n, (Integer)value) 으로 지정한다.
	 * 쿼리 조건에 부합하는 결과를 DB로부터 찾아 DocExchangeVO 객체에 저장한다.
	 * DB 에서 하나레코드를 가져오고 나면 다음 레코드는 가져오지 않는다.
	 * 객체가 없을 경우에는 null을 리턴한다.
	 * 
	 * @param qc QueryCondition 객체
	 * @return 정보가 세팅된 VO object, null 이면 객체 없음
	 * @throws MxsDAOException
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		
		DBAgent tx = new DBAgent();
		DocExchangeVO vo = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		try {
			Connection conn = tx.open();
			String sql = _FIND_DOCEXCHANGE_STATEMENT;
			// The first condition is prefixed with WHERE and every later one with AND, e.g. fields
			// doc_exchange_id and cpa_obid give "SELECT * FROM bf_mxs_doc_exchange WHERE
			// doc_exchange_id = ? AND cpa_obid = ?".
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					// The field name is copied into the SQL text as is, while its value is bound
					// later through a placeholder.
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}
			
			ps = conn.prepareStatement(sql);

			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					// Index n + 1 converts the zero-based condition position to JDBC's one-based
					// placeholder index, matching the order in which the placeholders were
					// appended above.
					Object value = qc.getValue(n);
					if (value instanceof String)
						ps.setString(n + 1, (String) value);
					else if (value instanceof Integer) {
						ps.setInt(n + 1, ((Integer)value).intValue());
					}
				}
			}
						
			rs = ps.executeQuery();
			// Only the first row is read; further matches are ignored, and with no ORDER BY which
			// row comes first is up to the database; no match leaves vo null.
			if (rs.next()) {
				// Integer columns read through getInt come back as 0 when the column is SQL NULL,
				// so a VO cannot tell a stored 0 from a missing value.
				vo = new DocExchangeVO(rs.getString("obid"));
				vo.setCreatedBy(rs.getString("created_by"));
				vo.setCreatedOn(rs.getTimestamp("created_on"));
				vo.setModifiedBy(rs.getString("modified_by"));
				vo.setModifiedOn(rs.getTimestamp("modified_on"));
				vo.setDocExchangeId(rs.getString("doc_exchange_id"));
				vo.setSenderBindingVersion(rs.getString("sender_binding_version"));
				vo.setSbRMRetries(rs.getInt("sb_rm_retries"));
				vo.setSbRMRetryInterval(rs.getString("sb_rm_retry_interval"));
				vo.setSbRMMsgOrdSemantics(rs.getInt("sb_rm_msg_ord_semantics"));
				vo.setSbPersistDuration(rs.getString("sb_persist_duration"));
				vo.setReceiverBindingVersion(rs.getString("receiver_binding_version"));
				vo.setRbRMRetries(rs.getInt("rb_rm_retries"));
				vo.setRbRMRetryInterval(rs.getString("rb_rm_retry_interval"));
				vo.setRbRMMsgOrdSemantics(rs.getInt("rb_rm_msg_ord_semantics"));
				vo.setRbPersistDuration(rs.getString("rb_persist_duration"));
				vo.setCpaObid(rs.getString("cpa_obid"));
				vo.setSbNrProtocolType(rs.getString("sb_nr_protocol_type"));
				vo.setSbNrProtocolVersion(rs.getString("sb_nr_protocol_version"));
				vo.setSbHashFunction(rs.getString("sb_hash_function"));
				vo.setSbSignatureAlgorithm(rs.getString("sb_signature_algorithm"));
				vo.setSbCertificateObid(rs.getString("sb_certificate_obid"));
				vo.setRbNrProtocolType(rs.getString("rb_nr_protocol_type"));
				vo.setRbNrProtocolVersion(rs.getString("rb_nr_protocol_version"));
				vo.setRbHashFunction(rs.getString("rb_hash_function"));
				vo.setRbSignatureAlgorithm(rs.getString("rb_signature_algorithm"));
				vo.setRbSecurityDetailsObid(rs.getString("rb_security_details_obid"));
			}
		}
		catch(BfPersistenceException e) {
			throw new MxsDAOException(1007, e);
		}
		catch (SQLException e) {
			throw new MxsDAOException(1010, e);
		}
		finally {
			// The result set is closed before its statement and the statement before the agent,
			// each close guarded so one failure does not skip the rest.
			if (rs != null) try {rs.close(); } catch (SQLException ignore) { }
			if (ps != null) try {ps.close(); } catch (SQLException ignore) { }
			tx.close();
		}

		return vo;
	}

	/**
	 * 쿼리 조건을 QueryCondition에 정의한다. 
	 * 쿼리 조건 중 필드 값이 String 이면 ps.setString(n, (String)value) 으로 지정하고 
	 * Integer 이면 ps.setInt(n, (Integer)value) 으로 지정한다.
	 * 쿼리 조건에 부합하는 결과를 DB로부터 찾아 ArrayList 객체에 저장한다.
	 * ArrayList 객체 내부에는 DocExchangeVO 객체가 저장된다.
	 * DB 에서 레코드를 모두 가져온 다음 ArrayList 객체를 리턴한다.
	 * 
	 * @param qc QueryCondition 객체
	 * @return ArrayList 객체
	 * @throws MxsDAOException
	 */	
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		
		// Created before the query so that a search with no matches returns an empty list rather
		// than null.
		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		try {
			Connection conn = tx.open();
			String sql = _FIND_DOCEXCHANGE_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}
			
			ps = conn.prepareStatement(sql);

			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String)
						ps.setString(n + 1, (String) value);
					else if (value instanceof Integer) {
						ps.setInt(n + 1, ((Integer)value).intValue());
					}
				}
			}			

			rs = ps.executeQuery();
			// Every matching row becomes its own DocExchangeVO, appended in the order the database
			// returns them.
			while (rs.next()) {
				DocExchangeVO vo = new DocExchangeVO(rs.getString("obid"));
				vo.setCreatedBy(rs.getString("created_by"));
				vo.setCreatedOn(rs.getTimestamp("created_on"));
				vo.setModifiedBy(rs.getString("modified_by"));
				vo.setModifiedOn(rs.getTimestamp("modified_on"));
				vo.setDocExchangeId(rs.getString("doc_exchange_id"));
				vo.setSenderBindingVersion(rs.getString("sender_binding_version"));
				vo.setSbRMRetries(rs.getInt("sb_rm_retries"));
				vo.setSbRMRetryInterval(rs.getString("sb_rm_retry_interval"));
				vo.setSbRMMsgOrdSemantics(rs.getInt("sb_rm_msg_ord_semantics"));
				vo.setSbPersistDuration(rs.getString("sb_persist_duration"));
				vo.setReceiverBindingVersion(rs.getString("receiver_binding_version"));
				vo.setRbRMRetries(rs.getInt("rb_rm_retries"));
				vo.setRbRMRetryInterval(rs.getString("rb_rm_retry_interval"));
				vo.setRbRMMsgOrdSemantics(rs.getInt("rb_rm_msg_ord_semantics"));
				vo.setRbPersistDuration(rs.getString("rb_persist_duration"));
				vo.setCpaObid(rs.getString("cpa_obid"));
				vo.setSbNrProtocolType(rs.getString("sb_nr_protocol_type"));
				vo.setSbNrProtocolVersion(rs.getString("sb_nr_protocol_version"));
				vo.setSbHashFunction(rs.getString("sb_hash_function"));
				vo.setSbSignatureAlgorithm(rs.getString("sb_signature_algorithm"));
				vo.setSbCertificateObid(rs.getString("sb_certificate_obid"));
				vo.setRbNrProtocolType(rs.getString("rb_nr_protocol_type"));
				vo.setRbNrProtocolVersion(rs.getString("rb_nr_protocol_version"));
				vo.setRbHashFunction(rs.getString("rb_hash_function"));
				vo.setRbSignatureAlgorithm(rs.getString("rb_signature_algorithm"));
				vo.setRbSecurityDetailsObid(rs.getString("rb_security_details_obid"));
				
				list.add(vo);
			}
		}
		catch(BfPersistenceException e) {
			// Same code mapping as findObject: 1007 for persistence-layer errors, 1010 for SQL
			// errors.
			throw new MxsDAOException(1007, e);
		}
		catch (SQLException e) {
			throw new MxsDAOException(1010, e);
		}
		finally {
			if (rs != null) try {rs.close(); } catch (SQLException ignore) { }
			if (ps != null) try {ps.close(); } catch (SQLException ignore) { }
			tx.close();
		}
		
		return list;
	}
	
	/**
	 * OBID 에 해당하는 필드를 변경한다.
	 * 
	 * @param obid 객체의 obid
	 * @param field 변경할 field 명
	 * @param value 변경할 값
	 * @return 성공 여부
	 * @throws MxsDAOException
	 */	
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
		// Hands the table name to the shared superclass update, which changes one named column of
		// the row with the given obid.
		return super.updateObject(_tableName, obid, field, value);
	}

	/**
	 * VO객체를 테이블에 업데이트한다.
	 * 전달받은 객체는 DocExchangeVO 객체이어야 한다.
	 * obid 조건에 맞는 레코드를 찾아 VO객체의 내용으로 저장한다.
	 * 
	 * @param obj 테이블에 저장할 객체 정보
	 * @return 성공 여부
	 * @throws MxsDAOException
	 */	
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		// Rejects any argument that is not a DocExchangeVO with 1005 before a connection is
		// opened.
		if (!(obj instanceof DocExchangeVO) )
			throw new MxsDAOException(1005);

		DocExchangeVO vo = (DocExchangeVO)obj;
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		try {
			Connection conn = tx.open();
			ps = conn.prepareStatement(_UPDATE_DOCEXCHANGE_STATEMENT);
			// modified_by is bound first and obid last, matching the SET list and the WHERE clause
			// of the UPDATE string.
			ps.setString(1, vo.getModifiedBy());
			ps.setString(2, vo.getDocExchangeId());
			ps.setString(3, vo.getSenderBindingVersion());
			ps.setInt(4, vo.getSbRMRetries());
			ps.setString(5, vo.getSbRMRetryInterval());
			ps.setInt(6, vo.getSbRMMsgOrdSemantics());
			ps.setString(7, vo.getSbPersistDuration());
			ps.setString(8, vo.getReceiverBindingVersion());
			ps.setInt(9, vo.getRbRMRetries());
			ps.setString(10, vo.getRbRMRetryInterval());
			ps.setInt(11, vo.getRbRMMsgOrdSemantics());
			ps.setString(12, vo.getRbPersistDuration());
			ps.setString(13, vo.getCpaObid());
			ps.setString(14, vo.getSbNrProtocolType());
			ps.setString(15, vo.getSbNrProtocolVersion());
			ps.setString(16, vo.getSbHashFunction());
			ps.setString(17, vo.getSbSignatureAlgorithm());
			ps.setString(18, vo.getSbCertificateObid());
			ps.setString(19, vo.getRbNrProtocolType());
			ps.setString(20, vo.getRbNrProtocolVersion());
			ps.setString(21, vo.getRbHashFunction());
			ps.setString(22, vo.getRbSignatureAlgorithm());
			ps.setString(23, vo.getRbSecurityDetailsObid());
			ps.setString(24, vo.getObid());
			// If no row has this obid, zero rows change and the method still commits and returns
			// true.
			ps.executeUpdate();
			tx.commit();
		}
		catch (BfPersistenceException e) {
			// Update failures from the persistence layer map to 1008, SQL errors to 1010, after
			// rolling back.
			tx.rollback(e);
			throw new MxsDAOException(1008, e);
		}
		catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		finally {
			if (ps != null) try {ps.close(); } catch (SQLException ignore) { }
			tx.close();
		}

		return true;
	}
	
	/**
	 * 객체를 테이블에서 삭제한다.
	 * 
	 * @param obj 테이블에서 삭제할 객체 정보
	 * @return 성공 여부
	 * @throws MxsDAOException
	 */	
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		// Only a DocExchangeVO is accepted; anything else fails with 1005.
		if (!(obj instanceof DocExchangeVO) )
			throw new MxsDAOException(1005);

		DocExchangeVO vo = (DocExchangeVO)obj;
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		try {
			Connection conn = tx.open();
			ps = conn.prepareStatement(_DELETE_DOCEXCHANGE_STATEMENT);
			// Only the obid of the VO is used; the other fields play no part in the delete.
			ps.setString(1, vo.getObid());
			// Deleting an obid that has no row changes nothing and the method still returns true.
			ps.executeUpdate();
			tx.commit();
		}
		catch (BfPersistenceException e) {
			tx.rollback(e);
			// Delete failures from the persistence layer map to 1009, SQL errors to 1010, after
			// rolling back.
			throw new MxsDAOException(1009, e);
		}
		catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		finally {
			if (ps != null) try {ps.close(); } catch (SQLException ignore) { }
			tx.close();
		}
		
		return true;
	}
}
