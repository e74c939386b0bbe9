/*
 * Stores and reads transport settings rows in one table, each row holding a sending group (ts_
 * columns) and a receiving group (tr_ columns) of protocol and security settings, linked to a CPA
 * through cpa_obid. Inserts can run in their own transaction or on a caller's connection. Lookups
 * build an equality-only WHERE clause from a QueryCondition and map rows back into TransportVO
 * objects. Deletes work by obid, and single-field updates are passed to the superclass. Every
 * method that creates a DBAgent closes it in a finally block and rethrows failures as
 * MxsDAOException with a numeric code.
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
import kr.co.zalsatix.mxs.ebms.dto.TransportVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

public class TransportDB2DAO extends MxsDAO
{
	/**
	 * Every statement below is built from this name, and the single-field update passes it to the
	 * superclass, so renaming the table means changing only this value.
	 */
	private final String _tableName = "bf_mxs_transport";
	/**
	 * The column order here fixes the parameter indexes 1 to 20 used in insertObject(obj, conn):
	 * obid, created_by and transport_id, then eight ts_ columns, then eight tr_ columns, then
	 * cpa_obid.
	 */
	private final String _INSERT_TRANSPORT_STATEMENT =
		"INSERT INTO " + _tableName + " (obid, created_by, " +
		"transport_id, ts_protocol_type, ts_protocol_version, " + 
		" ts_access_auth, ts_sec_protocol_type, ts_sec_protocol_version, " +
		"ts_encryption_algorithm, " +
		" ts_certificate_obid, ts_sec_details_obid, " +
		"tr_protocol_type, tr_protocol_version, " +	
		" tr_access_auth, tr_sec_protocol_type, tr_sec_protocol_version," +
		"tr_encryption_algorithm, " +	
		" tr_certificate_obid, tr_sec_details_obid, " +
		"cpa_obid) " +	
		"VALUES (?,?,?,?,?," + "?,?,?,?,?," + "?,?,?,?,?,?,?,?,?,?)";
	
	/**
	 * Has no WHERE clause of its own; findObject and findObjects append one condition per
	 * QueryCondition entry.
	 */
	private final String _FIND_TRANSPORT_STATEMENT =
		"SELECT * FROM " + _tableName;
		
	private final String _FIND_TRANSPORT_OBID_STATEMENT =
		"SELECT obid FROM " + _tableName + " WHERE cpa_obid=?";
	
	private final String _UPDATE_TRANSPORT_STATEMENT =
		"UPDATE " + _tableName + 
			" SET modified_by=?, modified_on = CURRENT_TIMESTAMP, transport_id=?," +
			"     ts_protocol_type=?, ts_protocol_version=?," +
			"ts_access_auth=?, ts_sec_protocol_type=?," + 
			"     ts_sec_protocol_version=?, ts_encryption_algorithm=?," +
			"ts_certificate_obid=?, " +
			"     ts_sec_details_obid=?, tr_protocol_type=?, tr_protocol_version=?," +
			"tr_access_auth=?, " +
			"     tr_sec_protocol_type=?, tr_sec_protocol_version=?," +
			"tr_encryption_algorithm=?," +
			"     tr_certificate_obid=?, tr_sec_details_obid=?, cpa_obid=? " +
		"WHERE obid=?";
		
	private final String _DELETE_TRANSPORT_STATEMENT =
		"DELETE FROM " + _tableName + " WHERE obid=?";

	public final String getTableName(){
		return _tableName;		
	}
	
	/**
	 * Wraps the connection overload in a transaction of its own, committing on success and rolling
	 * back on any exception. Code 1005 means the object is not a TransportVO, 1006 a persistence
	 * failure, and 1010 any other failure.
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException
	{
		if(! (obj instanceof TransportVO)) 
			throw new MxsDAOException(1005);
		
		// A new DBAgent is made per call, and the finally block closes it whether the commit
		// succeeded or not.
		DBAgent tx = new DBAgent();
		
		try {			
			Connection conn = tx.open();			
			insertObject(obj, conn);
			tx.commit();			
		}
		catch(BfPersistenceException e) {			
			tx.rollback(e);
			throw new MxsDAOException(1006, e);
		}
		catch(Exception e) {			
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		finally { tx.close(); }				
		
		return true;
	}	
	
	/**
	 * Never commits, rolls back or closes the connection, so the caller owns the transaction and
	 * can group several inserts in it. This overload skips the type check, so a non-TransportVO
	 * fails at the cast and comes out as code 1010.
	 */
	public boolean insertObject(MxsObject obj, Connection conn)
		throws MxsDAOException 
	{						
		try
		{				
			PreparedStatement ps = conn.prepareStatement(_INSERT_TRANSPORT_STATEMENT);
			
			TransportVO vo = (TransportVO)obj;
			
			ps.setString(1, vo.getObid());
			ps.setString(2, vo.getCreatedBy());		
			ps.setString(3, vo.getTransportId());
			ps.setString(4, vo.getTsProtocolType());
			ps.setString(5, vo.getTsProtocolVersion());
			// Both access-auth values are bound as ints (indexes 6 and 14); every other parameter
			// is a string.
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
		}
		catch (Exception e)
		{
			throw new MxsDAOException(1010, e);
		}
		
		return true;
	}
		
	/**
	 * Returns the first matching row as a TransportVO, or null when nothing matches. For
	 * conditions (cpa_obid, "A") and (ts_access_auth, 1), the SQL becomes "SELECT * FROM
	 * bf_mxs_transport WHERE cpa_obid = ? AND ts_access_auth = ?". An empty QueryCondition reads
	 * the whole table and keeps only its first row.
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException
	{				
		DBAgent tx = new DBAgent();
		TransportVO vo = null;
		
		try {							
			Connection conn = tx.open();			
			PreparedStatement ps = null;			
			
			String sql = _FIND_TRANSPORT_STATEMENT;
			// Starts as WHERE and becomes AND after the first condition, so the conditions are
			// joined with AND.
			String WHERE_OR_AND = " WHERE ";			
					
			int nCond = qc.getSize();			
					
			if (nCond > 0)
			{
				for (int n = 0; n < nCond; n++)
				{				
					// Field names go into the SQL text as they are, so each one must be a column
					// of this table; only the values are bound as parameters.
					sql = new StringBuffer()
					.append(sql)
					.append(WHERE_OR_AND)
					.append(qc.getField(n))
					.append(" = ?")
					.toString();					
											
					WHERE_OR_AND = " AND "; 																
				}
			}
							
			ps = conn.prepareStatement(sql);
					
			if (nCond > 0)
			{	
				for (int n = 0; n < nCond; n++)
				{				
					// Parameter n+1 matches the placeholder for condition n. Only String and
					// Integer values are bound here.
					Object value = qc.getValue(n);
										
					if (value instanceof String) {
						ps.setString(n + 1, (String)value); }					
					else if (value instanceof Integer) {
						ps.setInt(n + 1, ((Integer)value).intValue()); }													
				}
			}
						
			ResultSet rs = ps.executeQuery();
						
			// With no ORDER BY, the database decides which row comes first when several match.
			if(rs.next())
			{
				// Reads the audit columns created_on, modified_by and modified_on, which the
				// insert never writes.
				vo = new TransportVO(rs.getString("obid"));			
										
				vo.setCreatedBy(rs.getString("created_by"));
				vo.setCreatedOn(rs.getTimestamp("created_on"));	
				vo.setModifiedBy(rs.getString("modified_by"));
				vo.setModifiedOn(rs.getTimestamp("modified_on"));	   
				
				vo.setTransportId(rs.getString("transport_id"));
				vo.setTsProtocolType(rs.getString("ts_protocol_type"));
				vo.setTsProtocolVersion(rs.getString("ts_protocol_version"));	
				// JDBC getInt gives 0 for an SQL NULL, so a missing access-auth value reads back
				// as 0.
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
		}
		catch (BfPersistenceException e) {
			// Nothing is committed or rolled back on this read-only path. Code 1007 marks a
			// persistence failure and 1010 an SQL failure.
			throw new MxsDAOException(1007, e);
		}
		catch (SQLException e) {		
			throw new MxsDAOException(1010, e);
		}
		finally { tx.close(); }			
			
		return vo;
	}
		
	/**
	 * Builds its query the same way as findObject but keeps every row. It returns an empty list,
	 * never null, when nothing matches.
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException
	{		
		ArrayList list = new ArrayList();		
		DBAgent tx = new DBAgent();
		
		try {							
			Connection conn = tx.open();				
			PreparedStatement ps = null;			
				
			String sql = _FIND_TRANSPORT_STATEMENT;
			String WHERE_OR_AND = " WHERE ";			
						
			int nCond = qc.getSize();			
						
			if (nCond > 0)
			{
				for (int n = 0; n < nCond; n++)
				{				
					sql = new StringBuffer()
					.append(sql)
					.append(WHERE_OR_AND)
					.append(qc.getField(n))
					.append(" = ?")
					.toString();					
												
					WHERE_OR_AND = " AND "; 						
				}
			}
								
			ps = conn.prepareStatement(sql);
						
			if (nCond > 0)
			{	
				for (int n = 0; n < nCond; n++)
				{				
					Object value = qc.getValue(n);
											
					if (value instanceof String) {
						ps.setString(n + 1, (String)value); }					
					else if (value instanceof Integer){
						ps.setInt(n + 1, ((Integer)value).intValue()); }							
				}
			}
	
			ResultSet rs = ps.executeQuery();
			
			TransportVO vo = null;
			
			while (rs.next())
			{
				// A new TransportVO is made for each row, so the list entries do not share state.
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
		}		
		catch (BfPersistenceException e) {
			throw new MxsDAOException(1007, e);
		}			
		catch (SQLException e) {		
			throw new MxsDAOException(1010, e);
		}					
		finally { tx.close(); }
			
		return list;
	}
		
	/**
	 * Passes this DAO's table name so that the superclass update targets bf_mxs_transport.
	 */
	public boolean updateObject(String obid, 
								String field, Object value) throws MxsDAOException
	{			
		return super.updateObject(_tableName, obid, field, value);		
	}	
	
	public boolean updateObject(MxsObject obj) throws MxsDAOException 
	{
		// No update is performed; success is always reported.
		return true;
	}
	
	/**
	 * Only the obid of the given object is used. The affected-row count is ignored, so true is
	 * returned even when no row matched.
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException
	{
		if(! (obj instanceof TransportVO)) 
			throw new MxsDAOException(1005);
		
		TransportVO vo = (TransportVO)obj;
		
		DBAgent tx = new DBAgent();		
			
		try {		
			Connection conn = tx.open();				
			PreparedStatement ps = null;					
		
			ps = conn.prepareStatement(_DELETE_TRANSPORT_STATEMENT);
			ps.setString(1, vo.getObid());
			ps.executeUpdate();			
			
			// Commits before the finally close. Failures are rolled back and reported as 1009 for
			// persistence errors or 1010 for SQL errors.
			tx.commit();			
		}
		catch(BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1009, e);	
		}
		catch (SQLException e) {		
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		finally { tx.close(); }
						
		return true;	
	}
}
