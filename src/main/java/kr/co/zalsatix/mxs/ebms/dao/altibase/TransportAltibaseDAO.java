/*
 * Stores and reads transport settings rows in the bf_mxs_transport table over JDBC, mapping each
 * row to and from a TransportVO. Each public operation opens its own DBAgent, takes a Connection
 * from it and closes it in a finally block; the insert and delete methods commit on success and
 * roll back on failure. The insert that takes a Connection does the column binding and leaves
 * committing to its caller. Both find methods build the same dynamic WHERE clause from a
 * QueryCondition. Single-field updates go through MxsDAO, using this class's table name.
 */
package kr.co.zalsatix.mxs.ebms.dao.altibase;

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

public class TransportAltibaseDAO extends MxsDAO {
	/**
	 * Passed to MxsDAO by the single-field updateObject so the shared update code targets this
	 * table.
	 */
	private final String _tableName = "bf_mxs_transport";
	/**
	 * The twenty placeholders are bound in this order: obid, created_by, transport_id, then the
	 * ts_ group, the matching tr_ group, and cpa_obid last. created_on, modified_by and
	 * modified_on are not set by this insert.
	 */
	private final String _INSERT_TRANSPORT_STATEMENT = 
		"INSERT INTO bf_mxs_transport (obid, created_by, transport_id, "+
		"ts_protocol_type, ts_protocol_version,  ts_access_auth, "+
		"ts_sec_protocol_type, ts_sec_protocol_version, ts_encryption_algorithm,  "+
		"ts_certificate_obid, ts_sec_details_obid, tr_protocol_type, tr_protocol_version,  tr_access_auth, "+
		"tr_sec_protocol_type, tr_sec_protocol_version,tr_encryption_algorithm,  "+
		"tr_certificate_obid, tr_sec_details_obid, cpa_obid) VALUES "+
		"(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	/**
	 * Base query for both find methods. With an empty QueryCondition nothing is appended, so every
	 * row in the table is returned.
	 */
	private final String _FIND_TRANSPORT_STATEMENT   = 
		"SELECT * FROM bf_mxs_transport";
	private final String _FIND_TRANSPORT_OBID_STATEMENT   = 
		"SELECT obid FROM bf_mxs_transport WHERE cpa_obid=?";
	private final String _UPDATE_TRANSPORT_STATEMENT = 
		"UPDATE bf_mxs_transport SET modified_by=?, modified_on = SYSTIMESTAMP, transport_id=?,     "+
		"ts_protocol_type=?, ts_protocol_version=?,"+
		"ts_access_auth=?, ts_sec_protocol_type=?,     ts_sec_protocol_version=?, ts_encryption_algorithm=?,"+
		"ts_certificate_obid=?,      ts_sec_details_obid=?, tr_protocol_type=?, tr_protocol_version=?,"+
		"tr_access_auth=?,      tr_sec_protocol_type=?, tr_sec_protocol_version=?,"+
		"tr_encryption_algorithm=?,     tr_certificate_obid=?, tr_sec_details_obid=?, cpa_obid=? "+
		"WHERE obid=?";
	
	/**
	 * Removes the rows whose obid equals the bound value.
	 */
	private final String _DELETE_TRANSPORT_STATEMENT = 
		"DELETE FROM bf_mxs_transport WHERE obid=?";
	
	public String getTableName() {
		return _tableName;
	}

	/**
	 * Rejects anything but a TransportVO with code 1005 before any connection is opened. A
	 * BfPersistenceException is reported as 1006 and any other exception as 1010, both after
	 * rollback. The method returns true only after the commit succeeds.
	 */
	public boolean insertObject(MxsObject obj) 
			throws MxsDAOException {
		if( obj instanceof TransportVO == false) {
			throw new MxsDAOException(1005);
		}
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			
			// Runs on this transaction's connection, so a failure here reaches the catch blocks
			// below and the insert is rolled back rather than committed.
			this.insertObject(obj, conn);
			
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
	 * Binds the VO on the caller's connection without committing, so the caller decides whether
	 * the row is kept. There is no type check here, so a non-TransportVO fails at the cast and is
	 * reported as 1010.
	 */
	public boolean insertObject(MxsObject obj, Connection conn) 
	throws MxsDAOException {
		try {
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_INSERT_TRANSPORT_STATEMENT);
			TransportVO vo = (TransportVO)obj;
			ps.setString(1, vo.getObid());
			ps.setString(2, vo.getCreatedBy());
			ps.setString(3, vo.getTransportId());
			
			ps.setString(4, vo.getTsProtocolType());
			ps.setString(5, vo.getTsProtocolVersion());
			// The access-auth columns are bound as ints; every other column in this statement is
			// bound as a string.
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
			// The CPA reference is the last column in the insert list, so it takes index 20.
			ps.setString(20, vo.getCpaObid());
			
			ps.executeUpdate();
			ps.close();
			
		} catch(Exception e) {
			throw new MxsDAOException(1010, e);
		}
		return true;
	}

	
	/**
	 * Returns the first matching row as a TransportVO, or null when no row matches. The query only
	 * reads, so no commit is made. A BfPersistenceException becomes 1007 and an SQLException
	 * becomes 1010.
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		TransportVO vo = null;
		try {
			Connection conn = tx.open();
			
			PreparedStatement ps = null;
			String sql = _FIND_TRANSPORT_STATEMENT;
			// each condition field becomes "field = ?", joined with AND
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if (nCond > 0) {
				for(int n=0; n<nCond; n++) {
					// Example: the conditions transport_id="T1" and cpa_obid="C9" give "SELECT *
					// FROM bf_mxs_transport WHERE transport_id = ? AND cpa_obid = ?".
					sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
					WHERE_OR_AND = " AND ";
				}
			}
			ps = conn.prepareStatement(sql);
			if (nCond > 0) {
				for(int n=0; n<nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String) {
						// JDBC parameter positions start at 1, hence n+1. This keeps each value
						// aligned with the field appended for the same n in the loop above.
						ps.setString(n+1, (String)value);
					} else if (value instanceof Integer) {
						ps.setInt(n+1, ((Integer)value).intValue());
					}
				}
			}
			ResultSet rs = ps.executeQuery();
			
			// Only the first row is read, so when several rows match, which one is returned
			// depends on the database's row order.
			if(rs.next()) {
				vo = new TransportVO(rs.getString("obid"));
				vo.setCreatedBy(rs.getString("created_by"));
				vo.setCreatedOn(rs.getTimestamp("created_on"));
				vo.setModifiedBy(rs.getString("modified_by"));
				vo.setModifiedOn(rs.getTimestamp("modified_on"));
				
				vo.setTransportId(rs.getString("transport_id"));
				vo.setTsProtocolType(rs.getString("ts_protocol_type"));
				vo.setTsProtocolVersion(rs.getString("ts_protocol_version"));
				
				// ResultSet.getInt yields 0 for an SQL NULL, so a missing access-auth value reads
				// back as 0.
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
		} catch(BfPersistenceException e) {
			throw new MxsDAOException(1007, e);
		} catch(SQLException e) {
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}
		return vo;
	}
	
	
	/**
	 * Uses the same WHERE building and binding as findObject but maps every row. The list is
	 * created before the query, so an empty list is returned when nothing matches. Error codes
	 * match findObject: 1007 for persistence failures and 1010 for SQL failures.
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			
			PreparedStatement ps = null;
			String sql = _FIND_TRANSPORT_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if (nCond > 0) {
				for(int n=0; n<nCond; n++) {
					sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
					WHERE_OR_AND = " AND ";
				}
			}
			ps = conn.prepareStatement(sql);
			if (nCond > 0) {
				for(int n=0; n<nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String) {
						ps.setString(n+1, (String)value);
					} else if (value instanceof Integer) {
						ps.setInt(n+1, ((Integer)value).intValue());
					}
				}
			}
			
			ResultSet rs = ps.executeQuery();
			
			while(rs.next()) {
				// A new VO is created for each row, so list entries never share state.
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

				// Rows are appended in the order the ResultSet returns them.
				list.add(vo);
			}
			
		} catch(BfPersistenceException e) {
			throw new MxsDAOException(1007, e);
		} catch(SQLException e) {
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}
		return list;
	}
	
	
	/**
	 * Updates one column of the row with this obid through the shared MxsDAO logic, with this
	 * DAO's table name filled in.
	 */
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
		return super.updateObject(this.getTableName(), obid, field, value);
	}
	
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		return true;
	}

	/**
	 * Deletes by obid only, so no other field of the VO affects which row is removed. A
	 * non-TransportVO is rejected with 1005. A BfPersistenceException becomes 1009 and an
	 * SQLException becomes 1010, each after rollback.
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		if( obj instanceof TransportVO == false) {
			throw new MxsDAOException(1005);
		}
		TransportVO vo = (TransportVO)obj;
		
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_DELETE_TRANSPORT_STATEMENT);
			
			ps.setString(1, vo.getObid());
			
			// The affected-row count is not checked, so true is returned even when no row had this
			// obid.
			ps.executeUpdate();
			
			// Commits only after the delete has executed; any failure before this point is rolled
			// back in the catch blocks.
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
