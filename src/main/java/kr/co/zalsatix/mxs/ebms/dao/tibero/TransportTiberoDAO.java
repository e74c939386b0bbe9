/*
 * Stores and reads TransportVO records in the bf_mxs_transport table, turning each VO field into a
 * column and back. Each public operation that touches the database opens its own DBAgent, commits
 * only after the SQL step succeeds, and otherwise rolls back and rethrows the error wrapped in an
 * MxsDAOException with a numeric code. The agent is closed in a finally block on every path. The
 * single-argument insert hands off to the overload that takes a Connection, which does the real
 * binding and leaves the transaction to its caller. The find methods build their WHERE clause at
 * run time from a QueryCondition, and single-column updates are passed on to the MxsDAO
 * superclass.
 */
package kr.co.zalsatix.mxs.ebms.dao.tibero;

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

public class TransportTiberoDAO extends MxsDAO{
	/**
	 * Table name returned by getTableName and passed to the superclass for single-field updates.
	 */
	private final String _tableName = "bf_mxs_transport";
	/**
	 * The twenty placeholders are bound by position in insertObject(obj, conn), so any column
	 * added or reordered here must be matched there. created_on, modified_by and modified_on are
	 * not listed, so an insert never sets them.
	 */
	private final String _INSERT_TRANSPORT_STATEMENT	= 
			"INSERT INTO bf_mxs_transport (obid, created_by, transport_id, ts_protocol_type, ts_protocol_version, " +
			" ts_access_auth, ts_sec_protocol_type, ts_sec_protocol_version, ts_encryption_algorithm, " +
			" ts_certificate_obid, ts_sec_details_obid, tr_protocol_type, tr_protocol_version, " +
			" tr_access_auth, tr_sec_protocol_type, tr_sec_protocol_version,tr_encryption_algorithm, " +
			" tr_certificate_obid, tr_sec_details_obid, cpa_obid) " +
			"VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	
	/**
	 * Base query that findObject and findObjects extend with one "field = ?" clause per condition.
	 */
	private final String _FIND_TRANSPORT_STATEMENT		= 
			"SELECT * FROM bf_mxs_transport";
	private final String _FIND_TRANSPORT_OBID_STATEMENT		= 
			"SELECT obid FROM bf_mxs_transport WHERE cpa_obid=?";
	
	private final String _UPDATE_TRANSPORT_STATEMENT = 
			"UPDATE bf_mxs_transport SET modified_by=?, modified_on = SYSTIMESTAMP, transport_id=?, " +
			"    ts_protocol_type=?, ts_protocol_version=?,ts_access_auth=?, ts_sec_protocol_type=?, " +
			"    ts_sec_protocol_version=?, ts_encryption_algorithm=?,ts_certificate_obid=?, " +
			"     ts_sec_details_obid=?, tr_protocol_type=?, tr_protocol_version=?,tr_access_auth=?, " +
			"     tr_sec_protocol_type=?, tr_sec_protocol_version=?,tr_encryption_algorithm=?, " +
			"    tr_certificate_obid=?, tr_sec_details_obid=?, cpa_obid=? " +
			"WHERE obid=?";
	private final String _DELETE_TRANSPORT_STATEMENT = "DELETE FROM bf_mxs_transport WHERE obid=?";

	public String getTableName() {
		return _tableName;
	}
	
	/**
	 * The type check runs before any connection is opened, so a wrong type fails with code 1005
	 * and no database work. A BfPersistenceException maps to 1006 and any other exception to 1010,
	 * both after a rollback.
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		if(!(obj instanceof TransportVO))
			throw new MxsDAOException(1005);
		
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			insertObject(obj,conn);
			tx.commit(); 
		} catch (BfPersistenceException e){
			tx.rollback(e);
			throw new MxsDAOException(1006,e);
		} catch (Exception e){
			tx.rollback(e);
			throw new MxsDAOException(1010,e);
		} finally {
			tx.close();
		}
		return true;
	}
	
	/**
	 * Neither commits nor closes conn, so the caller owns the transaction. The cast is unchecked
	 * here, so a non-TransportVO raises a ClassCastException, which the catch wraps as code 1010.
	 */
	public boolean insertObject(MxsObject obj, Connection conn) 
			throws MxsDAOException {
		try{
			PreparedStatement ps =conn.prepareStatement(_INSERT_TRANSPORT_STATEMENT);
			TransportVO vo	 = (TransportVO) obj;
			ps.setString(1, vo.getObid());
			ps.setString(2, vo.getCreatedBy());
			ps.setString(3, vo.getTransportId());
			ps.setString(4, vo.getTsProtocolType());
			ps.setString(5, vo.getTsProtocolVersion());
			// Both access-auth values are ints and bound with setInt. Every other column is bound
			// as a string.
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
			throw new MxsDAOException(1010,e);
		}
		return true;
	}
	
	/**
	 * Returns a VO built from the first matching row only, or null when no row matches. With no
	 * conditions it reads the first row of the whole table.
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		TransportVO vo = null;
		try{
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = _FIND_TRANSPORT_STATEMENT;
			// Example: conditions transport_id="T1" and cpa_obid="C1" yield "SELECT * FROM
			// bf_mxs_transport WHERE transport_id = ? AND cpa_obid = ?".
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if(nCond>0){
				for(int n=0;n<nCond;n++){
					// Field names go into the SQL text as given. Only the values are bound as
					// parameters, in the same index order.
					sql = sql + WHERE_OR_AND+qc.getField(n)+" = ?";
					WHERE_OR_AND = " AND ";
				}
			}
			ps = conn.prepareStatement(sql);
			if(nCond>0){
				for(int n=0;n<nCond;n++){
					// Only String and Integer values are bound. A value of any other type leaves
					// its placeholder unbound.
					Object value = qc.getValue(n);
					if(value instanceof String){
						ps.setString(n+1, (String)value);
					} else if(value instanceof Integer){
						ps.setInt(n+1,((Integer)value).intValue());
					}
				}
			}
			
			ResultSet rs = ps.executeQuery();
			// There is no ORDER BY, so when several rows match, which one becomes the result
			// depends on the database.
			if(rs.next()){
				vo = new TransportVO(rs.getString("obid"));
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
			}
			// The commit closes out the agent's transaction even though nothing was written.
			// Persistence errors map to 1007 and SQL errors to 1010. Other runtime exceptions pass
			// through unwrapped, but the agent is still closed.
			tx.commit();
		} catch (BfPersistenceException e){
			tx.rollback(e);
			throw new MxsDAOException(1007,e);
		} catch (SQLException e){
			tx.rollback(e);
			throw new MxsDAOException(1010,e);
		} finally {
			tx.close();
		}
		return vo;
	}

	/**
	 * Same query building and binding as findObject, but it collects every matching row. Returns
	 * an empty list, never null, when nothing matches.
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();
		TransportVO vo = null;
		try{
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = _FIND_TRANSPORT_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if(nCond>0){
				for(int n=0;n<nCond;n++){
					sql = sql + WHERE_OR_AND+qc.getField(n)+" = ?";
					WHERE_OR_AND = " AND ";
				}
			}
			ps = conn.prepareStatement(sql);
			if(nCond>0){
				for(int n=0;n<nCond;n++){
					Object value = qc.getValue(n);
					if(value instanceof String){
						ps.setString(n+1, (String)value);
					} else if(value instanceof Integer){
						ps.setInt(n+1,((Integer)value).intValue());
					}
				}
			}
			
			ResultSet rs = ps.executeQuery();
			while(rs.next()){
				// A new VO is created for each row, so list entries are distinct objects.
				vo = new TransportVO(rs.getString("obid"));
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
		} catch (BfPersistenceException e){
			tx.rollback(e);
			throw new MxsDAOException(1007,e);
		} catch (SQLException e){
			tx.rollback(e);
			throw new MxsDAOException(1010,e);
		} finally {
			tx.close();
		}
		return list;
	}
	
	/**
	 * Passes the change to the MxsDAO single-column update together with this table's name.
	 */
	public boolean updateObject(String obid, String field, Object value ) 
			throws MxsDAOException {
		return super.updateObject(_tableName,obid,field,value);
	}
	
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		return true;
	}
	
	/**
	 * Rejects non-TransportVO input with code 1005 before opening a connection. Only the VO's obid
	 * is used to pick the row.
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		if(!(obj instanceof TransportVO))
			throw new MxsDAOException(1005);
		TransportVO vo = (TransportVO) obj;
		
		DBAgent tx = new DBAgent();
		try{
			Connection conn = tx.open();
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_DELETE_TRANSPORT_STATEMENT);
			ps.setString(1,vo.getObid());
			// The affected-row count is ignored, so the method returns true even when no row had
			// that obid.
			ps.executeUpdate();
			tx.commit();
			
		} catch (BfPersistenceException e){
			tx.rollback(e);
			// Persistence errors on delete map to 1009 and SQL errors to 1010, each after a
			// rollback.
			throw new MxsDAOException(1009,e);
		} catch (SQLException e){
			tx.rollback(e);
			throw new MxsDAOException(1010,e);
		} finally {
			tx.close();
		}
		return true;
	}
}
