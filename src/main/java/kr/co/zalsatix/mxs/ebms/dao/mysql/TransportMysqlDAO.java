/*
 * Stores and reads transport records in the bf_mxs_transport MySQL table through JDBC prepared
 * statements; each record holds ts_ and tr_ protocol, security, encryption and certificate
 * settings plus a cpa_obid link. Methods that create their own DBAgent open a connection, do their
 * work, commit, roll back on any caught error and close in finally. The one-argument insertObject
 * hands the SQL work to the overload that takes a Connection, so a caller holding a connection can
 * run the insert inside its own transaction. The two find methods build the same filtered SELECT
 * and copy each row's columns into a TransportVO. Errors come back as MxsDAOException with numeric
 * codes such as 1005 for a wrong object type and 1010 for SQL or other failures.
 */
package kr.co.zalsatix.mxs.ebms.dao.mysql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.dao.MxsDAOException;
import kr.co.zalsatix.mxs.ebms.dto.TransportVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

public class TransportMysqlDAO extends MxsDAO {
	private final String _tableName = "bf_mxs_transport";
	/**
	 * The column order fixes the parameter indexes 1 to 20 that insertObject(obj, conn) binds;
	 * modified_by and modified_on are not set on insert.
	 */
	private final String _INSERT_TRANSPORT_STATEMENT = 
			"INSERT INTO bf_mxs_transport "				+
			"(obid, created_by, transport_id, "			+
			"ts_protocol_type, ts_protocol_version, "	+
			" ts_access_auth, ts_sec_protocol_type, "	+
			"ts_sec_protocol_version, "					+
			"ts_encryption_algorithm, "					+
			" ts_certificate_obid, ts_sec_details_obid, " +
			"tr_protocol_type, tr_protocol_version, "	+
			" tr_access_auth, tr_sec_protocol_type, "	+
			"tr_sec_protocol_version,"					+
			"tr_encryption_algorithm, "					+
			" tr_certificate_obid, tr_sec_details_obid, cpa_obid) " +
			"VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

	/**
	 * Base query for both find methods, which append WHERE and AND clauses to it.
	 */
	private final String _FIND_TRANSPORT_STATEMENT = "SELECT * FROM bf_mxs_transport";

	private final String _FIND_TRANSPORT_OBID_STATEMENT = 
			"SELECT obid FROM bf_mxs_transport WHERE cpa_obid=?";

	private final String _UPDATE_TRANSPORT_STATEMENT =
			"UPDATE bf_mxs_transport SET modified_by=?, modified_on = CURRENT_TIMESTAMP, "	+
			"transport_id=?,	ts_protocol_type=?, ts_protocol_version=?," 				+
			"ts_access_auth=?, ts_sec_protocol_type=?,"									+
			"	ts_sec_protocol_version=?, ts_encryption_algorithm=?,"						+
			"ts_certificate_obid=?, 	 " 													+
			"ts_sec_details_obid=?, tr_protocol_type=?, tr_protocol_version=?," 		+
			"tr_access_auth=?, 	tr_sec_protocol_type=?, tr_sec_protocol_version=?," 	+
			"tr_encryption_algorithm=?, 	tr_certificate_obid=?, tr_sec_details_obid=?," +
			" cpa_obid=? WHERE obid=?";

	private final String _DELETE_TRANSPORT_STATEMENT = 
			"DELETE FROM bf_mxs_transport WHERE obid=?";	

	@Override
	public String getTableName() {
		return _tableName;
	}

	@Override
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		// The type check runs before any connection is opened, so a wrong object type fails with
		// 1005 without touching the database.
		if( !(obj instanceof TransportVO) ) {
			throw new MxsDAOException(1005);
		}	
		boolean result = true;

		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();

			// The overload does not commit, so the commit here is what makes the insert permanent.
			result = insertObject(obj, conn);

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
		return result;
	}

	@Override
	public boolean insertObject(MxsObject obj, Connection conn)	throws MxsDAOException {
		try {
			PreparedStatement ps = conn.prepareStatement(_INSERT_TRANSPORT_STATEMENT);
	
			// The cast is not checked here, so a non-TransportVO raises ClassCastException, which
			// the catch below wraps as 1010.
			TransportVO vo = (TransportVO)obj;
			ps.setString(1, vo.getObid());
			ps.setString(2, vo.getCreatedBy());
			ps.setString(3, vo.getTransportId());
			ps.setString(4, vo.getTsProtocolType());
			ps.setString(5, vo.getTsProtocolVersion());
			// Both access-auth values are bound as ints; every other column is bound as a string.
			ps.setInt(6, vo.getTsAccessAuth());
			ps.setString(7, vo.getTsSecProtocolType());
			ps.setString(8, vo.getTsSecProtocolVersion());
			ps.setString(9, vo.getTsEncryptionAlgorithm());
			ps.setString(10, vo.getTsCertificateObid());
			ps.setString(11, vo.getTsSecDetailsObid());
			ps.setString(12, vo.getTrProtocolType());
			ps.setString(13, vo.getTrProtocolVersion());
			ps.setInt(14, vo.getTrAccessAuth());
			ps.setString(15, vo.getTrSecProtocolType());
			ps.setString(16, vo.getTrSecProtocolVersion());
			ps.setString(17, vo.getTrEncryptionAlgorithm());
			ps.setString(18, vo.getTrCertificateObid());
			ps.setString(19, vo.getTrSecDetailsObid());
			ps.setString(20, vo.getCpaObid());

			ps.executeUpdate();
			ps.close();
		} catch (Exception e) {
			throw new MxsDAOException(1010, e);
		}
		return true;	
	}

	@Override
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		TransportVO vo = null;
		try {
			Connection conn = tx.open();

			PreparedStatement ps = null;
			// Example: conditions (cpa_obid, "C1") and (transport_id, "T1") yield "SELECT * FROM
			// bf_mxs_transport WHERE cpa_obid = ? AND transport_id = ?"; with no conditions the
			// query reads the whole table.
			String sql = _FIND_TRANSPORT_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if( nCond > 0 ) {
				for (int n = 0; (n < nCond); ++n) {
					// The field name is placed directly into the SQL text, while the value goes
					// through a placeholder whose index is n+1.
					sql = (new StringBuffer()).append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}
			ps = conn.prepareStatement(sql);
			if( nCond > 0 ) {
				for (int n = 0; (n < nCond); ++n) {
					Object value = qc.getValue(n);
					// Only String and Integer values are bound; a value of any other type leaves
					// its placeholder without a binding.
					if( value instanceof String ) {
						ps.setString((n+1), (String)value);
					} else if( value instanceof Integer ) {
						ps.setInt((n+1), (Integer)value);
					}
				}		
			}
			ResultSet rs = ps.executeQuery();
			// Only the first returned row is mapped, and with no ORDER BY which row comes first is
			// up to the database; with no rows the method returns null.
			if( rs.next() ) {
				vo = new TransportVO(rs.getString("obid"));
				vo.setCreatedBy(rs.getString("created_by"));
				vo.setCreatedOn(rs.getTimestamp("created_on"));
				vo.setModifiedBy(rs.getString("modified_by"));
				vo.setModifiedOn(rs.getTimestamp("modified_on"));
				vo.setTransportId(rs.getString("transport_id"));
				vo.setTsProtocolType(rs.getString("ts_protocol_type"));
				vo.setTsProtocolVersion(rs.getString("ts_protocol_version"));
				// ResultSet.getInt returns 0 for SQL NULL, so a missing access-auth value reads as
				// 0.
				vo.setTsAccessAuth(rs.getInt("ts_access_auth"));
				vo.setTsSecProtocolType(rs.getString("ts_sec_protocol_type"));
				vo.setTsSecProtocolVersion(rs.getString("ts_sec_protocol_version"));
				vo.setTsEncryptionAlgorithm(rs.getString("ts_encryption_algorithm"));
				vo.setTsCertificateObid(rs.getString("ts_certificate_obid"));
				vo.setTsSecDetailsObid(rs.getString("ts_sec_details_obid"));
				vo.setTrProtocolType(rs.getString("tr_protocol_type"));
				vo.setTrProtocolVersion(rs.getString("tr_protocol_version"));
				vo.setTrAccessAuth(rs.getInt("tr_access_auth"));
				vo.setTrSecProtocolType(rs.getString("tr_sec_protocol_type"));
				vo.setTrSecProtocolVersion(rs.getString("tr_sec_protocol_version"));
				vo.setTrEncryptionAlgorithm(rs.getString("tr_encryption_algorithm"));
				vo.setTrCertificateObid(rs.getString("tr_certificate_obid"));
				vo.setTrSecDetailsObid(rs.getString("tr_sec_details_obid"));
				vo.setCpaObid(rs.getString("cpa_obid"));
			}
			// Committing after a read-only query closes the DBAgent transaction the same way the
			// write paths do.
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			// Persistence errors in both find methods use code 1007, while SQL errors use 1010.
			throw new MxsDAOException(1007, e);
		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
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

			PreparedStatement ps = null;
			String sql = _FIND_TRANSPORT_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if( nCond > 0 ) {
				for (int n = 0; (n < nCond); ++n) {
					sql = (new StringBuffer()).append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}
			ps = conn.prepareStatement(sql);
			if( nCond > 0 ) {
				for (int n = 0; (n < nCond); ++n) {
					Object value = qc.getValue(n);
					if( value instanceof String ) {
						ps.setString((n+1), (String)value);
					} else if( value instanceof Integer ) {
						ps.setInt((n+1), (Integer)value);
					}
				}		
			}
			ResultSet rs = ps.executeQuery();
			while( rs.next() ) {
				TransportVO vo = new TransportVO(rs.getString("obid"));
				vo.setCreatedBy(rs.getString("created_by"));
				vo.setCreatedOn(rs.getTimestamp("created_on"));
				vo.setModifiedBy(rs.getString("modified_by"));
				vo.setModifiedOn(rs.getTimestamp("modified_on"));
				vo.setTransportId(rs.getString("transport_id"));
				vo.setTsProtocolType(rs.getString("ts_protocol_type"));
				vo.setTsProtocolVersion(rs.getString("ts_protocol_version"));
				vo.setTsAccessAuth(rs.getInt("ts_access_auth"));
				vo.setTsSecProtocolType(rs.getString("ts_sec_protocol_type"));
				vo.setTsSecProtocolVersion(rs.getString("ts_sec_protocol_version"));
				vo.setTsEncryptionAlgorithm(rs.getString("ts_encryption_algorithm"));
				vo.setTsCertificateObid(rs.getString("ts_certificate_obid"));
				vo.setTsSecDetailsObid(rs.getString("ts_sec_details_obid"));
				vo.setTrProtocolType(rs.getString("tr_protocol_type"));
				vo.setTrProtocolVersion(rs.getString("tr_protocol_version"));
				vo.setTrAccessAuth(rs.getInt("tr_access_auth"));
				vo.setTrSecProtocolType(rs.getString("tr_sec_protocol_type"));
				vo.setTrSecProtocolVersion(rs.getString("tr_sec_protocol_version"));
				vo.setTrEncryptionAlgorithm(rs.getString("tr_encryption_algorithm"));
				vo.setTrCertificateObid(rs.getString("tr_certificate_obid"));
				vo.setTrSecDetailsObid(rs.getString("tr_sec_details_obid"));
				vo.setCpaObid(rs.getString("cpa_obid"));
				list.add(vo);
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

	@Override
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
		// Delegates the single-column update to the base class and passes this table's name as a
		// literal.
		return super.updateObject("bf_mxs_transport", obid, field, value);
	}

	// Whole-record update is a no-op that always reports success.
	@Override
	public boolean updateObject(MxsObject obj) throws MxsDAOException {

		return true;
		}

	@Override
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		// The same type check as insertObject, so the database is never touched for a wrong type.
		if( !(obj instanceof TransportVO) ) {
			throw new MxsDAOException(1005);
		}
		TransportVO vo = (TransportVO)obj;
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();

			PreparedStatement ps = null;
			ps = conn.prepareStatement(_DELETE_TRANSPORT_STATEMENT);
			// Only the obid is used to pick the row; the method returns true even when no row
			// matches, because the update count is not checked.
			ps.setString(1, vo.getObid());	
			ps.executeUpdate();

			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			// Persistence errors on delete use code 1009.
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
