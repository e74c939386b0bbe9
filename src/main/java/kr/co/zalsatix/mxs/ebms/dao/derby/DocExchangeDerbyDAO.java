/*
 * Persists DocExchangeVO objects in the bf_mxs_doc_exchange table and reads them back, copying
 * each column to or from a VO property one by one. Each public operation except the
 * connection-taking insert opens its own DBAgent, runs one statement, commits, and on failure
 * rolls back and rethrows as MxsDAOException with a numeric code, closing the agent in finally.
 * Both find methods build the same SELECT from QueryCondition field/value pairs joined with AND.
 * Single-column updates go to the parent class's updateObject together with this table's name.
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
import kr.co.zalsatix.mxs.ebms.dto.DocExchangeVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

public class DocExchangeDerbyDAO extends MxsDAO{
	private final  String _tableName 	= "bf_mxs_doc_exchange";
	/**
	 * The 24 placeholders follow the column list order, and insertObject binds its parameters in
	 * exactly that order. created_on and the modified_* columns are not written here.
	 */
	private final String _INSERT_DOCEXCHANGE_STATEMENT =
		"INSERT INTO bf_mxs_doc_exchange (obid, created_by, doc_exchange_id, sender_binding_version, " +
		" sb_rm_retries, sb_rm_retry_interval, sb_rm_msg_ord_semantics, " +
		" sb_persist_duration, receiver_binding_version, rb_rm_retries, " +
		" rb_rm_retry_interval, rb_rm_msg_ord_semantics, rb_persist_duration, " +
		" cpa_obid, \t sb_nr_protocol_type, sb_nr_protocol_version, " +
		" sb_hash_function , sb_signature_algorithm, sb_certificate_obid, " +
		" rb_nr_protocol_type, rb_nr_protocol_version, " +
		" rb_hash_function, rb_signature_algorithm, rb_security_details_obid)" +
		" VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,?, ?, ?, ?, ?,?, ?, ?, ?, ?)";	
	
	/**
	 * Base query that both find methods extend with one "field = ?" clause per query condition.
	 */
	private final String _FIND_DOCEXCHANGE_STATEMENT = 
		"SELECT * FROM bf_mxs_doc_exchange";
	
	/**
	 * modified_on is set from the database clock, not from the VO. obid is the 24th and last
	 * placeholder, used only in the WHERE clause, and obid and created_* are never changed.
	 */
	private final String _UPDATE_DOCEXCHANGE_STATEMENT = 
		"UPDATE bf_mxs_doc_exchange SET modified_by=?, modified_on = CURRENT_TIMESTAMP, doc_exchange_id=?, sender_binding_version=?, " +
		" sb_rm_retries=?, sb_rm_retry_interval=?, sb_rm_msg_ord_semantics=?, " +
		" sb_persist_duration=?, receiver_binding_version=?, rb_rm_retries=?, " +
		" rb_rm_retry_interval=?, rb_rm_msg_ord_semantics=?, rb_persist_duration=?,  " +
		" cpa_obid=?, \t sb_nr_protocol_type=?, sb_nr_protocol_version=?, " +
		" sb_hash_function=? , sb_signature_algorithm=?, sb_certificate_obid=?, " +
		" rb_nr_protocol_type=?, rb_nr_protocol_version=?, " +
		" rb_hash_function=?, rb_signature_algorithm=?, rb_security_details_obid=? WHERE obid=?";
	
	private final String _DELETE_DOCEXCHANGE_STATEMENT =
		"DELETE FROM bf_mxs_doc_exchange WHERE obid=?";
		
	/**
	 * Gives the parent class the table to target for single-column updates.
	 */
	public String getTableName(){
		return _tableName;
	}

	public boolean insertObject(MxsObject obj) throws MxsDAOException{
		// The type is checked before any connection is opened, so a wrong object fails with code
		// 1005 without touching the database.
		if(!(obj instanceof DocExchangeVO))
		    throw new MxsDAOException(1005);
		
		DBAgent tx = new DBAgent();
		
		try{
			Connection conn = tx.open();
			// Delegates to the connection-taking overload. The commit runs only after that call
			// returns normally.
			insertObject(obj,conn);
			tx.commit();
		}catch(BfPersistenceException e){
			tx.rollback(e);
			throw new MxsDAOException(1006,e);
		}catch(Exception e){
			tx.rollback(e);
			throw new MxsDAOException(1010,e);
		}finally{
			tx.close();
		}
		return true;
	}
	
	/**
	 * Inserts the object using the given connection, so that it can take
	 * part in a DB transaction started by the caller.
	 */
	public boolean insertObject(MxsObject obj, Connection conn) throws MxsDAOException{
		try {
			// This overload neither commits nor closes the connection. Transaction control stays
			// with the caller.
			PreparedStatement ps = conn.prepareStatement(_INSERT_DOCEXCHANGE_STATEMENT);
			
			// Unlike the one-argument version, the type is not checked first. A non-DocExchangeVO
			// raises ClassCastException, which is reported as code 1010.
			DocExchangeVO vo = (DocExchangeVO)obj;
	
			ps.setString(1,vo.getObid());
			ps.setString(2,vo.getCreatedBy());
			ps.setString(3,vo.getDocExchangeId());
			ps.setString(4,vo.getSenderBindingVersion());
			ps.setInt(5,vo.getSbRMRetries());
			ps.setString(6,vo.getSbRMRetryInterval());
			ps.setInt(7,vo.getSbRMMsgOrdSemantics());
			ps.setString(8,vo.getSbPersistDuration());
			ps.setString(9,vo.getReceiverBindingVersion());
			ps.setInt(10,vo.getRbRMRetries());
			ps.setString(11,vo.getRbRMRetryInterval());
			ps.setInt(12,vo.getRbRMMsgOrdSemantics());
			ps.setString(13,vo.getRbPersistDuration());
			ps.setString(14,vo.getCpaObid());
			ps.setString(15,vo.getSbNrProtocolType());
			ps.setString(16,vo.getSbNrProtocolVersion());
			ps.setString(17,vo.getSbHashFunction());
			ps.setString(18,vo.getSbSignatureAlgorithm());
			ps.setString(19,vo.getSbCertificateObid());
			ps.setString(20,vo.getRbNrProtocolType());
			ps.setString(21,vo.getRbNrProtocolVersion());
			ps.setString(22,vo.getRbHashFunction());
			ps.setString(23,vo.getRbSignatureAlgorithm());
			ps.setString(24,vo.getRbSecurityDetailsObid());
			
			ps.executeUpdate();
			ps.close();
		}catch(Exception e){
			throw new MxsDAOException(1010,e);			
		}
		return true;
	}
	
	/**
	 * Returns a VO for the first matching row, or null when nothing matches. With zero conditions
	 * the query runs against the whole table.
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		DocExchangeVO vo = null;
		
		try{
			Connection conn = tx.open();
			PreparedStatement ps=null;
			
			// build SQL statement
			String sql = _FIND_DOCEXCHANGE_STATEMENT;
			// For conditions (doc_exchange_id, "X") and (cpa_obid, "Y") the loop yields "SELECT *
			// FROM bf_mxs_doc_exchange WHERE doc_exchange_id = ? AND cpa_obid = ?". After the
			// first pass the prefix switches to AND.
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if(nCond>0){
				for(int n=0;n<nCond;n++){
					// Field names are placed into the SQL text as given. Only the values go
					// through placeholders.
					sql = new StringBuffer(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}
			ps = conn.prepareStatement(sql);
			
			// bind query parameters
			if(nCond>0){
				for(int n=0;n<nCond;n++){
					Object value = qc.getValue(n);
					// JDBC parameters are 1-based, so condition n binds to index n+1. Only String
					// and Integer values are bound.
					if(value instanceof String){
						ps.setString(n+1,(String)value);
					}else if(value instanceof Integer){
						ps.setInt(n+1,((Integer)value).intValue());
					}
				}
			}
			
			ResultSet rs = ps.executeQuery();
			
			// Only the first row is read, and no ORDER BY is added. Which row comes first when
			// several match depends on the database.
			if(rs.next()){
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
			// The commit after a read-only query ends the DBAgent transaction before the agent is
			// closed.
			tx.commit();
		}catch(BfPersistenceException e){
			tx.rollback(e);
			// Code 1007 marks lookup failures from the persistence layer. SQL errors use the
			// general code 1010 instead.
			throw new MxsDAOException(1007,e);
		}catch(SQLException e){
			tx.rollback(e);
			throw new MxsDAOException(1010,e);
		}finally{
			tx.close();
		}
		return vo;

	}

	/**
	 * Same query building and binding as findObject, but every matching row becomes a VO. When
	 * nothing matches, the result is an empty list rather than null.
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();
		
		try{
			Connection conn = tx.open();
			PreparedStatement ps=null;
			
			// build SQL statement
			String sql = _FIND_DOCEXCHANGE_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if(nCond>0){
				for(int n=0;n<nCond;n++){
					sql = new StringBuffer(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}
			ps = conn.prepareStatement(sql);
			
			// bind query parameters
			if(nCond>0){
				for(int n=0;n<nCond;n++){
					Object value = qc.getValue(n);
					if(value instanceof String){
						ps.setString(n+1,(String)value);
					}else if(value instanceof Integer){
						ps.setInt(n+1,((Integer)value).intValue());
					}
				}
			}
			
			ResultSet rs = ps.executeQuery();
			
			// Each row gets a fresh VO built from its obid, and the remaining columns are copied
			// with the same mapping findObject uses.
			while(rs.next()){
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
			tx.commit();
		}catch(BfPersistenceException e){
			tx.rollback(e);
			// Failures use the same codes as findObject: 1007 for persistence errors and 1010 for
			// SQL errors.
			throw new MxsDAOException(1007,e);
		}catch(SQLException e){
			tx.rollback(e);
			throw new MxsDAOException(1010,e);
		}finally{
			tx.close();
		}
		return list;

		
	}

	public boolean updateObject(String obid, String field, 
			Object value) throws MxsDAOException {
		// Passes this DAO's table name so the parent can address the row by obid.
		return super.updateObject(_tableName, obid, field, value);
	}

	/**
	 * Rewrites every mapped column of the row whose obid matches the VO. It returns true after the
	 * statement runs, without checking how many rows changed.
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		if(!(obj instanceof DocExchangeVO))
		    throw new MxsDAOException(1005);
		
		DocExchangeVO vo = (DocExchangeVO)obj;
		
		DBAgent tx = new DBAgent();
		
		try{
			Connection conn = tx.open();
			PreparedStatement ps=null;		
			ps = conn.prepareStatement(_UPDATE_DOCEXCHANGE_STATEMENT);
			
			// Parameter order must match _UPDATE_DOCEXCHANGE_STATEMENT. modified_by comes first
			// because modified_on is filled by CURRENT_TIMESTAMP.
			ps.setString(1,vo.getModifiedBy());
			ps.setString(2,vo.getDocExchangeId());
			ps.setString(3,vo.getSenderBindingVersion());
			ps.setInt(4,vo.getSbRMRetries());
			ps.setString(5,vo.getSbRMRetryInterval());
			ps.setInt(6,vo.getSbRMMsgOrdSemantics());
			ps.setString(7,vo.getSbPersistDuration());
			ps.setString(8,vo.getReceiverBindingVersion());
			ps.setInt(9,vo.getRbRMRetries());
			ps.setString(10,vo.getRbRMRetryInterval());
			ps.setInt(11,vo.getRbRMMsgOrdSemantics());
			ps.setString(12,vo.getRbPersistDuration());
			ps.setString(13,vo.getCpaObid());
			ps.setString(14,vo.getSbNrProtocolType());
			ps.setString(15,vo.getSbNrProtocolVersion());
			ps.setString(16,vo.getSbHashFunction());
			ps.setString(17,vo.getSbSignatureAlgorithm());
			ps.setString(18,vo.getSbCertificateObid());
			ps.setString(19,vo.getRbNrProtocolType());
			ps.setString(20,vo.getRbNrProtocolVersion());
			ps.setString(21,vo.getRbHashFunction());
			ps.setString(22,vo.getRbSignatureAlgorithm());
			ps.setString(23,vo.getRbSecurityDetailsObid());
			
			// Index 24 is the WHERE obid placeholder, so the VO's obid selects the row and is not
			// changed.
			ps.setString(24,vo.getObid());
			
			ps.executeUpdate();
			
			tx.commit();
		}catch(BfPersistenceException e){
			tx.rollback(e);
			// Code 1008 marks update failures from the persistence layer.
			throw new MxsDAOException(1008,e);
		}catch(SQLException e){
			tx.rollback(e);
			throw new MxsDAOException(1010,e);
		}finally{
			tx.close();
		}
		return true;
	}
	

	/**
	 * Deletes only by the VO's obid, and all other properties are ignored. It returns true even
	 * when no row had that obid.
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		if(!(obj instanceof DocExchangeVO))
		    throw new MxsDAOException(1005);
		
		DocExchangeVO vo = (DocExchangeVO)obj;
		
		DBAgent tx = new DBAgent();
		
		try{
			Connection conn = tx.open();
			PreparedStatement ps=null;		
			ps = conn.prepareStatement(_DELETE_DOCEXCHANGE_STATEMENT);
			
			ps.setString(1,vo.getObid());
			
			ps.executeUpdate();
			
			tx.commit();
		}catch(BfPersistenceException e){
			tx.rollback(e);
			// Code 1009 marks delete failures from the persistence layer. SQL errors fall through
			// to 1010.
			throw new MxsDAOException(1009,e);
		}catch(SQLException e){
			tx.rollback(e);
			throw new MxsDAOException(1010,e);
		}finally{
			tx.close();
		}
		return true;


	}

}
