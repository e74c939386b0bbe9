/*
 * Stores DocExchangeVO records in the bf_mxs_doc_exchange table using JDBC prepared statements,
 * getting connections from DBAgent. The insert, update and delete methods each open their own
 * DBAgent, commit on success, roll back on failure and close it in a finally block. The
 * two-argument insert instead runs on a connection the caller supplies and never commits, so the
 * caller owns that transaction. The find methods build a SELECT with one "field = ?" test per
 * QueryCondition entry, bind the values by position and copy each row's columns onto a new
 * DocExchangeVO. Failures are rethrown as MxsDAOException with a numeric code.
 */
package kr.co.zalsatix.mxs.ebms.dao.db2;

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

public class DocExchangeDB2DAO extends MxsDAO {

	/**
	 * Table name shared by every statement below and passed to the inherited single-field update.
	 */
	private final String  _tableName  = "bf_mxs_doc_exchange";
	@Override
	public String getTableName() {
		return _tableName;
	}
	
	/**
	 * Lists 24 columns whose placeholder order must match the setter indices in insertObject(obj,
	 * conn). Adding a column means changing the column list, the placeholder count and the indices
	 * together. created_on and the modified columns are not listed, so this statement does not set
	 * them.
	 */
	private final String          _INSERT_DOCEXCHANGE_STATEMENT =
	         "INSERT INTO " + _tableName + " (obid, created_by, doc_exchange_id, sender_binding_version,  "+
		     "sb_rm_retries, sb_rm_retry_interval, sb_rm_msg_ord_semantics,  " +
		     "sb_persist_duration, receiver_binding_version, rb_rm_retries,  " +
		     "rb_rm_retry_interval, rb_rm_msg_ord_semantics, rb_persist_duration,  " +
		     "cpa_obid, \t sb_nr_protocol_type, sb_nr_protocol_version,  " +
		     "sb_hash_function , sb_signature_algorithm, sb_certificate_obid,  " +
		     "rb_nr_protocol_type, rb_nr_protocol_version,  " +
		     "rb_hash_function, rb_signature_algorithm, rb_security_details_obid) "  +
		     "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?," +
		     "?, ?, ?, ?, ?,?, ?, ?, ?, ?)";
	
	/**
	 * Base query with no filter; the find methods append WHERE/AND tests to it.
	 */
	private final String             _FIND_DOCEXCHANGE_STATEMENT = 
		"SELECT * FROM " + _tableName;

	/**
	 * modified_on is set by the database's CURRENT_TIMESTAMP rather than bound. The 23 SET
	 * placeholders come first and obid is the 24th, in the WHERE clause. created_by and created_on
	 * are never changed by this update.
	 */
	private final String          _UPDATE_DOCEXCHANGE_STATEMENT =
          "UPDATE " + _tableName + " SET modified_by=?, modified_on = CURRENT_TIMESTAMP, doc_exchange_id=?, sender_binding_version=?,  "+
	      "sb_rm_retries=?, sb_rm_retry_interval=?, sb_rm_msg_ord_semantics=?,  " +
		  "sb_persist_duration=?, receiver_binding_version=?, rb_rm_retries=?,  " +
		  "rb_rm_retry_interval=?, rb_rm_msg_ord_semantics=?, rb_persist_duration=?,  " +
		  " cpa_obid=?, \t sb_nr_protocol_type=?, sb_nr_protocol_version=?,  " +
		  "sb_hash_function=? , sb_signature_algorithm=?, " +
		  "sb_certificate_obid=?,  rb_nr_protocol_type=?, " +
		  "rb_nr_protocol_version=?,  rb_hash_function=?, " +
		  "rb_signature_algorithm=?, rb_security_details_obid=? WHERE obid=?";  
		  
		  
		      
	/**
	 * Removes exactly the row whose obid is bound.
	 */
	private final String          _DELETE_DOCEXCHANGE_STATEMENT =
		           "DELETE FROM " + _tableName + " WHERE obid=?";
	
	/**
	 * Checks the type before any database work and throws code 1005 for anything other than a
	 * DocExchangeVO. It delegates the statement to the two-argument overload and commits only
	 * after that returns. Persistence errors become code 1006 and any other exception becomes
	 * 1010.
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof DocExchangeVO)) {
			throw new MxsDAOException(1005);
		}
		// A fresh DBAgent per call, so no connection or transaction state is shared between calls.
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			insertObject(obj, conn);
			tx.commit();
		} catch(BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1006, e);
		} catch(Exception e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}
		return true;
	}
	
	/**
	 * Does not check the type, so a non-DocExchangeVO fails at the cast with a ClassCastException,
	 * which is wrapped as code 1010. It neither commits nor rolls back; that is left to whoever
	 * owns conn.
	 */
	@Override
	public boolean insertObject(MxsObject obj, Connection conn) throws MxsDAOException {
		try {
			PreparedStatement ps = conn.prepareStatement(_INSERT_DOCEXCHANGE_STATEMENT);
			DocExchangeVO vo = (DocExchangeVO)obj;
			ps.setString(1, vo.getObid());
			ps.setString(2, vo.getCreatedBy());
			ps.setString(3, vo.getDocExchangeId());
			ps.setString(4, vo.getSenderBindingVersion());
			// Retry counts and ordering semantics are bound as ints, while retry intervals and
			// persist durations are bound as strings.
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
			ps.close();
		} catch(Exception e) {
			throw new MxsDAOException(1010, e);
		}
		return true;
	}

	/**
	 * Returns the first row that matches, or null if none does. The query has no ORDER BY, so when
	 * several rows match, it does not fix which one comes first. Reads never roll back. Failure to
	 * get a connection gives code 1007 and SQL errors give 1010.
	 */
	@Override
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		DocExchangeVO vo = null;
		
		try {
			Connection conn = tx.open();
			
			// DBAgent 할당 성공
			PreparedStatement ps = null;
			
			String sql = _FIND_DOCEXCHANGE_STATEMENT;
			// Starts as " WHERE " and switches to " AND " after the first test. For example,
			// fields a and b give "SELECT * FROM bf_mxs_doc_exchange WHERE a = ? AND b = ?".
			String WHERE_OR_AND = " WHERE ";
			// With zero conditions, no WHERE is added, so the whole table is queried and only its
			// first row is used.
			int nCond = qc.getSize();
			// 1. SQL문 전처리
			
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					// The field names go into the SQL text as they are; only the values are passed
					// as bind parameters.
					sql = 
						new StringBuffer().append(sql).
						append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
						WHERE_OR_AND = " AND ";
				  }
				}

			// 2. 작업 결과값 가져오기
			ps = conn.prepareStatement(sql);
			
			// 조건 값을 바인딩한다.
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					// Values are bound in the same order as the fields were appended, at JDBC
					// index n+1. Binding here covers String and Integer values.
					Object value = qc.getValue(n);
					if (value instanceof String) {
						ps.setString(n+1, (String)value);
					} else if (value instanceof Integer) {
						ps.setInt(n+1, ((int)value));
					}
				}
			}
			ResultSet rs = ps.executeQuery();
			if (rs.next()) {
				// The obid goes through the constructor and every other column through a setter,
				// including the audit columns created_on, modified_by and modified_on.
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

		} catch (BfPersistenceException e) {
			throw new MxsDAOException(1007, e);
		} catch (SQLException e) {
			throw new MxsDAOException(1010, e);
		} finally {
			// Runs on success and on both exception paths, so the connection is released even when
			// the query fails.
			tx.close();
		}

		return vo;
	}

	@Override
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();
		
		try {
			Connection conn = tx.open();
			
			// DBAgent 할당 성공
			PreparedStatement ps = null;
			
			// 1. 전달받은 QueryCondition 객체를 이용해 SQL문 -> sql 변수
			String sql = _FIND_DOCEXCHANGE_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			// 1. SQL문 전처리
			
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					sql = 
						new StringBuffer().append(sql).
						append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
						WHERE_OR_AND = " AND ";
				  }
				}

			// 2. 작업 결과값 가져오기
			ps = conn.prepareStatement(sql);
			
			// 조건 값을 바인딩한다.
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String) {
						ps.setString(n+1, (String)value);
					} else if (value instanceof Integer) {
						ps.setInt(n+1, ((int)value));
					}
				}
			}
			ResultSet rs = ps.executeQuery();
			// One new VO per row, added in the order the result set returns them.
			while(rs.next()) {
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
		} catch (BfPersistenceException e) {
			throw new MxsDAOException(1007, e);
		} catch (SQLException e) {
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}

		return list;
	}

	@Override
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
		// Passes this DAO's table name to the base-class update so it can change one column of the
		// row with the given obid.
		return super.updateObject(_tableName, obid, field, value);		
	}

	/**
	 * Rejects non-DocExchangeVO input with code 1005, then overwrites every mutable column of the
	 * row keyed by the VO's obid in its own transaction. It does not inspect the executeUpdate
	 * count, so it returns true whether or not a row matched. Persistence errors give code 1008
	 * and SQL errors give 1010.
	 */
	@Override
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof DocExchangeVO)) {
			throw new MxsDAOException(1005);
		}
		
		DocExchangeVO vo = (DocExchangeVO)obj;
		
		DBAgent tx = new DBAgent();
		
		try {
			Connection conn = tx.open();
			
			// DBAgent로부터 Connection 객체를 할당받았다면,
			// Connection 객체로부터 PrepareStatement 객체를 생성한다.
			PreparedStatement ps = null;
			
			// ps 객체를 이용해서 SQL문을 전처리한다.
			ps = conn.prepareStatement(_UPDATE_DOCEXCHANGE_STATEMENT);
			
			// ps 객체를 이용해서 작업을 수행한다.
			ps.setString(1, vo.getModifiedBy());
			// Indices here are one lower than in the insert because modified_by takes slot 1, and
			// obid moves from slot 1 to slot 24.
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
			// Fills the WHERE obid=? placeholder, which decides which row is changed.
			ps.setString(24, vo.getObid());
			ps.executeUpdate();
			
			// 커밋한다.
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
	 * Uses only the obid of the given VO, so the other fields do not affect which row is deleted.
	 * Wrong types give code 1005, persistence errors give 1009 and SQL errors give 1010. It
	 * returns true even when no row had that obid.
	 */
	@Override
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof DocExchangeVO)) {
			throw new MxsDAOException(1005);
		}

		DocExchangeVO vo = (DocExchangeVO) obj;
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();

			PreparedStatement ps = null;

			ps = conn.prepareStatement(_DELETE_DOCEXCHANGE_STATEMENT);

			ps.setString(1, vo.getObid());
			ps.executeUpdate();
			// Committed only after the delete statement succeeds; on either exception path the
			// transaction is rolled back instead.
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

}
