/*
 * Stores, reads, updates and deletes DocExchangeVO records in the bf_mxs_doc_exchange SQLite table
 * through JDBC prepared statements. Each public method that writes opens its own DBAgent, runs one
 * statement, commits on success, rolls back on failure and closes the agent in finally. Both find
 * methods turn the QueryCondition into an AND-joined WHERE clause, bind values by position, and
 * copy each row's columns into a DocExchangeVO, parsing the timestamp text with
 * SqliteUtil.str2time. Failures become MxsDAOException with a numeric code: 1005 for a wrong
 * object type, 1006 to 1009 for DBAgent failures in insert, find, update and delete, and 1010 for
 * other errors. The insertObject overload that takes a Connection runs on the caller's connection
 * and never commits, so it can join a larger transaction.
 */
package kr.co.zalsatix.mxs.ebms.dao.sqlite;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.dao.MxsDAOException;
import kr.co.zalsatix.mxs.dao.sqlite.SqliteUtil;
import kr.co.zalsatix.mxs.ebms.dto.DocExchangeVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

public class DocExchangeSqliteDAO extends MxsDAO {
	/**
	 * Returned by getTableName and passed to the inherited single-field update, so all three refer
	 * to the same table.
	 */
	private final String _tableName = "bf_mxs_doc_exchange";
	
	/**
	 * Lists 24 columns against 24 placeholders; the insert binds them in exactly this order with a
	 * running index, so adding or moving a column means changing both places together.
	 */
	private final String _INSERT_DOCEXCHANGE_STATEMENT = 
		"INSERT INTO bf_mxs_doc_exchange (obid, created_by, doc_exchange_id, sender_binding_version, " + 
		" sb_rm_retries, sb_rm_retry_interval, sb_rm_msg_ord_semantics, " + 
		" sb_persist_duration, receiver_binding_version, rb_rm_retries, " +
		" rb_rm_retry_interval, rb_rm_msg_ord_semantics, rb_persist_duration, " +
		" cpa_obid, \t sb_nr_protocol_type, sb_nr_protocol_version, " +
		" sb_hash_function , sb_signature_algorithm, sb_certificate_obid, " +
		" rb_nr_protocol_type, rb_nr_protocol_version, " +
		" rb_hash_function, rb_signature_algorithm, rb_security_details_obid" +
		") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?," + 
		"?, ?, ?, ?, ?," + 
		"?, ?, ?, ?, ?)";
	
	/**
	 * Base query for both find methods; they append " WHERE field = ?" and then " AND field = ?"
	 * for each condition.
	 */
	private final String _FIND_DOCEXCHANGE_STATEMENT = 
		"SELECT * FROM bf_mxs_doc_exchange";

	/**
	 * modified_on is filled by SQLite itself as local time with fractional seconds, so the
	 * caller's modified-on value is not used. There are 23 SET placeholders, and obid is the 24th,
	 * in the WHERE clause.
	 */
	private final String _UPDATE_DOCEXCHANGE_STATEMENT = 
		"UPDATE bf_mxs_doc_exchange SET modified_by=?, modified_on = strftime('%Y-%m-%d %H:%M:%f', 'now', 'localtime')," +
		" doc_exchange_id=?, sender_binding_version=?, " + 
		" sb_rm_retries=?, sb_rm_retry_interval=?, sb_rm_msg_ord_semantics=?, " + 
		" sb_persist_duration=?, receiver_binding_version=?, rb_rm_retries=?, " +
		" rb_rm_retry_interval=?, rb_rm_msg_ord_semantics=?, rb_persist_duration=?, " +
		"  cpa_obid=?, \t sb_nr_protocol_type=?, sb_nr_protocol_version=?, " +
		" sb_hash_function=? , sb_signature_algorithm=?, sb_certificate_obid=?, " +
		" rb_nr_protocol_type=?, rb_nr_protocol_version=?, " +
		" rb_hash_function=?, rb_signature_algorithm=?, rb_security_details_obid=? " +
		"WHERE obid=?";
		
	private final String _DELETE_DOCEXCHANGE_STATEMENT = 
		"DELETE FROM bf_mxs_doc_exchange WHERE obid=?";

	@Override
	public String getTableName() {
		return _tableName;
	}

	@Override
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		// The type check comes before any connection is opened, so a wrong type fails with 1005
		// and nothing to roll back.
		if ((obj instanceof DocExchangeVO) == false) {
			throw new MxsDAOException(1005);
		}
		

		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			// A failure in the overload surfaces here as an exception, is rolled back in the catch
			// blocks below and is wrapped again.
			insertObject(obj, conn);

			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1006, e);
		} catch (Exception e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}
		
		return true;
	}

	
	/**
	 * Works on the caller's Connection and never commits, rolls back or closes it; only its own
	 * statement is closed. There is no type check, so a non-DocExchangeVO fails at the cast and is
	 * reported as 1010.
	 */
	public boolean insertObject(MxsObject obj, Connection conn) throws MxsDAOException {

		PreparedStatement ps = null;

		try {
			ps = conn.prepareStatement(_INSERT_DOCEXCHANGE_STATEMENT);
		
			DocExchangeVO vo = (DocExchangeVO)obj;
			// Pre-increment makes the first bind index 1, matching JDBC's 1-based parameters; the
			// last bind ends at 24.
			int idx = 0;
		
			ps.setString(++idx, vo.getObid());
	
			ps.setString(++idx, vo.getCreatedBy());
			ps.setString(++idx, vo.getDocExchangeId());
			ps.setString(++idx, vo.getSenderBindingVersion());
	
			// Retry counts and message-order semantics are bound as ints; every other column is
			// bound as a string.
			ps.setInt(++idx, vo.getSbRMRetries());
			ps.setString(++idx, vo.getSbRMRetryInterval());
			ps.setInt(++idx, vo.getSbRMMsgOrdSemantics());
	
			ps.setString(++idx, vo.getSbPersistDuration());
			ps.setString(++idx, vo.getReceiverBindingVersion());
			ps.setInt(++idx, vo.getRbRMRetries());
	
			ps.setString(++idx, vo.getRbRMRetryInterval());
			ps.setInt(++idx, vo.getRbRMMsgOrdSemantics());
			ps.setString(++idx, vo.getRbPersistDuration());
	
			ps.setString(++idx, vo.getCpaObid());
			ps.setString(++idx, vo.getSbNrProtocolType());
			ps.setString(++idx, vo.getSbNrProtocolVersion());
	
			ps.setString(++idx, vo.getSbHashFunction());
			ps.setString(++idx, vo.getSbSignatureAlgorithm());
			ps.setString(++idx, vo.getSbCertificateObid());
	
			ps.setString(++idx, vo.getRbNrProtocolType());
			ps.setString(++idx, vo.getRbNrProtocolVersion());
	
			ps.setString(++idx, vo.getRbHashFunction());
			ps.setString(++idx, vo.getRbSignatureAlgorithm());
			ps.setString(++idx, vo.getRbSecurityDetailsObid());

			ps.executeUpdate();
		} catch (Exception e) {
			throw new MxsDAOException(1010, e);
		} finally {
			try {
				// Errors from closing are swallowed, so they cannot replace the exception already
				// on its way out or turn success into failure.
				if (ps != null) ps.close();
			} catch (Exception bypass) {}
		}
		
		return true;
	}
	
	@Override
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {

		DBAgent tx = new DBAgent();
		DocExchangeVO vo = null;

		try {
			Connection conn = tx.open();

			PreparedStatement ps = null;
			String sql = _FIND_DOCEXCHANGE_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			// one equality condition per query field, joined with AND
			if (nCond > 0) {
				// Field names go straight into the SQL text and only values are bound. For
				// example, fields obid and cpa_obid give "SELECT * FROM bf_mxs_doc_exchange WHERE
				// obid = ? AND cpa_obid = ?".
				for(int n=0;n<nCond;n++) { 
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}
			ps = conn.prepareStatement(sql);
			if (nCond > 0) {
				for(int n=0;n<nCond;n++) {
					// Value n goes to placeholder n+1, in the same order the fields were appended.
					// Only String and Integer values are bound.
					Object value = qc.getValue(n);
					if (value instanceof String) {
						ps.setString(n+1, (String)value);
					} else if (value instanceof Integer) {
						ps.setInt(n+1, (Integer)value);
					}
				}
			}

			ResultSet rs = ps.executeQuery();
			// Only the first row is read. With no ORDER BY, SQLite decides which matching row
			// comes first. With no match, vo stays null and null is returned.
			if (rs.next()) {
				vo = new DocExchangeVO(rs.getString("obid"));
				vo.setCreatedBy(rs.getString("created_by"));
				// Timestamps are stored as text and parsed here; created_on is read even though
				// the insert never sets it explicitly.
				vo.setCreatedOn(SqliteUtil.str2time(rs.getString("created_on")));
				vo.setModifiedBy(rs.getString("modified_by"));
				vo.setModifiedOn(SqliteUtil.str2time(rs.getString("modified_on")));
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
			// Nothing is written here, so the agent is only closed, with no commit or rollback.
			tx.close();
		}

		return vo;
	}

	@Override
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		// Raw list of DocExchangeVO; it stays empty when no row matches, so callers get an empty
		// list rather than null.
		ArrayList list = new ArrayList();
		
		DBAgent tx = new DBAgent();
		
		try {
			Connection conn = tx.open();
		
			PreparedStatement ps = null;
			String sql = _FIND_DOCEXCHANGE_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if (nCond > 0) {
				for(int n=0;n<nCond;n++) { 
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}
			
			ps = conn.prepareStatement(sql);
			
			if (nCond > 0) {
				for(int n=0;n<nCond;n++) {
					Object value = qc.getValue(n);
					if (value instanceof String) {
						ps.setString(n+1, (String)value);
					} else if (value instanceof Integer) {
						ps.setInt(n+1, ((Integer)value).intValue());
					}
				}
			}
	
			ResultSet rs = ps.executeQuery();
			// Every row becomes a separate DocExchangeVO, added in result-set order, with the same
			// column mapping as findObject.
			while (rs.next()) {
				DocExchangeVO vo = new DocExchangeVO(rs.getString("obid"));
				vo.setCreatedBy(rs.getString("created_by"));
				vo.setCreatedOn(SqliteUtil.str2time(rs.getString("created_on")));
				vo.setModifiedBy(rs.getString("modified_by"));
				vo.setModifiedOn(SqliteUtil.str2time(rs.getString("modified_on")));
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
		// A single-column change is passed to MxsDAO along with this DAO's table name.
		return super.updateObject(_tableName, obid, field, value);
	}

	@Override
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		if ((obj instanceof DocExchangeVO) == false) {
			throw new MxsDAOException(1005);
		}
		
		// The guard above makes this cast succeed.
		DocExchangeVO vo = (DocExchangeVO)obj;
		DBAgent tx = new DBAgent();
		
		try {
			Connection conn = tx.open();
		
			PreparedStatement ps = null;
			
			ps = conn.prepareStatement(_UPDATE_DOCEXCHANGE_STATEMENT);
			
			// The fixed indices 1 to 24 must match the placeholder order in the update statement.
			// created_by is not in the SET list, so it keeps its inserted value.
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
			// The affected-row count is not checked, so an obid that matches no row still leads to
			// commit and a true result.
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

	@Override
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		if ((obj instanceof DocExchangeVO) == false) {
			throw new MxsDAOException(1005);
		}

		DocExchangeVO vo = (DocExchangeVO)obj;

		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_DELETE_DOCEXCHANGE_STATEMENT);
			// Only the obid is used to pick the row; no other field of the object matters. If no
			// row is deleted, the method still returns true.
			ps.setString(1, vo.getObid());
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

}
