/*
 * Maps DocExchangeVO objects to rows of bf_mxs_doc_exchange, offering insert, lookup by equality
 * conditions, full-row update, single-field update and delete by obid. Every public method except
 * the connection-taking insert opens its own DBAgent, commits on success, rolls back and rethrows
 * as MxsDAOException with a numeric code on failure, and closes the agent in finally. The two
 * finders share the same WHERE-building steps and the same row-to-VO mapping. insertObject(obj)
 * wraps insertObject(obj, conn), so a caller holding a connection can make the insert part of a
 * larger transaction.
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
import kr.co.zalsatix.mxs.ebms.dto.DocExchangeVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

public class DocExchangeMysqlDAO extends MxsDAO 
{

	/**
	 * Every SQL constant below is built from this name, and getTableName exposes it to callers.
	 */
	private final String _tableName = "bf_mxs_doc_exchange";
	
	/**
	 * Lists 24 columns matched by 24 placeholders, in the same order as the setters in
	 * insertObject(obj, conn). created_on, modified_by and modified_on are not written by this
	 * statement.
	 */
	private final String _INSERT_DOCEXCHANGE_STATEMENT = 
		"INSERT INTO " +_tableName+ " (obid, created_by, doc_exchange_id, sender_binding_version, " +
		" sb_rm_retries, sb_rm_retry_interval, sb_rm_msg_ord_semantics, " +
		" sb_persist_duration, receiver_binding_version, rb_rm_retries, " +
		" rb_rm_retry_interval, rb_rm_msg_ord_semantics, rb_persist_duration, " +
		" cpa_obid, "+
		" sb_nr_protocol_type, sb_nr_protocol_version, " +
		" sb_hash_function , sb_signature_algorithm, sb_certificate_obid, " +
		" rb_nr_protocol_type, rb_nr_protocol_version, " +
		" rb_hash_function, rb_signature_algorithm, rb_security_details_obid)" +
		" VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,"+
		"?, ?, ?, ?, ?,?, ?, ?, ?, ?)";
	
	/**
	 * Base query for both finders; they append " WHERE f = ?" and " AND f = ?" clauses to it, so
	 * it must not end with its own WHERE.
	 */
	private final String _FIND_DOCEXCHANGE_STATEMENT ="SELECT * FROM "+_tableName;
	
	/**
	 * Has 23 SET placeholders plus the obid in WHERE, giving 24 in all. modified_on is filled by
	 * the database clock rather than from the VO, and created_by is never rewritten.
	 */
	private final String _UPDATE_DOCEXCHANGE_STATEMENT = 
		"UPDATE " +_tableName+ " SET modified_by=?, modified_on = CURRENT_TIMESTAMP, " +
		"doc_exchange_id=?, sender_binding_version=?, " +
		" sb_rm_retries=?, sb_rm_retry_interval=?, sb_rm_msg_ord_semantics=?, " +
		" sb_persist_duration=?, receiver_binding_version=?, rb_rm_retries=?, " +
		" rb_rm_retry_interval=?, rb_rm_msg_ord_semantics=?, rb_persist_duration=?, "+
		"  cpa_obid=?, "+
		" sb_nr_protocol_type=?, sb_nr_protocol_version=?, " +
		" sb_hash_function=? , sb_signature_algorithm=?, sb_certificate_obid=?, " +
		" rb_nr_protocol_type=?, rb_nr_protocol_version=?, " +
		" rb_hash_function=?, rb_signature_algorithm=?, rb_security_details_obid=? WHERE obid=?";
	
	/**
	 * Deletes at most the rows whose obid matches.
	 */
	private final String _DELETE_DOCEXCHANGE_STATEMENT = "DELETE FROM "+_tableName+" WHERE obid=?";


	/**
	 * DocExchange가 저장될 테이블 이름을 리턴하는 메소드.
	 */
	public String getTableName()
	{
		return _tableName;
	}


	/**
	 * DocExchangeVO객체를 테이블에 추가한다.
	 * @param obj
	 */
	public boolean insertObject(MxsObject obj)
	throws MxsDAOException
	{
		//입력한 객체가 DocExchangeVO객체가 아니면 예외 처리한다.		
		if( !(obj instanceof DocExchangeVO))
			throw new MxsDAOException(1005);

		//DB 트랜잭션을 연다.
		DBAgent tx = new DBAgent();
		// Any exception from open, the insert or commit leads to a rollback. The agent is closed
		// in finally whether or not the work succeeded.
		try
		{
			Connection conn = tx.open();
			// The connection variant only runs the INSERT; the commit on the next line is what
			// makes the row permanent.
			this.insertObject(obj, conn);
			tx.commit();
		}
		catch(BfPersistenceException e)
		{
			tx.rollback(e);
			// Code 1006 marks a failure raised by DBAgent itself, from opening or committing.
			throw new MxsDAOException(1006,e);
		}
		catch(Exception e)
		{
			// Catches everything else, including the MxsDAOException(1010) thrown by the
			// connection variant, which is wrapped again under 1010.
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		finally
		{
			tx.close();
		}
		return true;
	}//insertObject

	
	/**
	 * 주어진 커넥션으로 DocExchangeVO객체를 테이블에 추가한다.
	 * @param obj
	 * @param conn
	 */
	public boolean insertObject(MxsObject obj, Connection conn) 
	throws MxsDAOException
	{
		// Never opens, commits or closes the connection, so the caller owns the transaction. Any
		// failure, including a ClassCastException when obj is not a DocExchangeVO, comes out as
		// code 1010.
		try
		{
			//INSERT문으로 PreparedStatement를 준비한다.
			PreparedStatement ps = conn.prepareStatement(_INSERT_DOCEXCHANGE_STATEMENT);
			//DocExchangeVO 객체로 형변환한다.			
			DocExchangeVO vo = (DocExchangeVO)obj;
	
			//PreparedSatement 파라미터 셋팅.
			ps.setString(1,vo.getObid());
			ps.setString(2,vo.getCreatedBy());
			ps.setString(3,vo.getDocExchangeId());
			ps.setString(4,vo.getSenderBindingVersion());
			// The four int columns are bound with setInt from primitive getters, so null cannot be
			// stored through this method; all other columns are strings.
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
			// The affected-row count is discarded; the method reports true whenever no exception
			// was thrown.
			ps.executeUpdate();
			ps.close();		
		}
		catch(Exception e)
		{
			throw new MxsDAOException(1010,e);
		}
		return true;
	}//insertObject



	/**
	 * 조건에 해당하는 DocExchange 객체 하나를 리턴한다.
	 * @param qc
	 */
	public MxsObject findObject(QueryCondition qc)
	throws MxsDAOException
	{
		//DB TX를 오픈한다.(접속)                
		DBAgent tx = new DBAgent();
		// Stays null unless a row matches, so a lookup that finds nothing returns null instead of
		// throwing.
		DocExchangeVO vo = null;
		try
		{
			// Failures in opening or committing surface as code 1007, and SQL errors as 1010.
			Connection conn = tx.open();
			PreparedStatement ps = null;
			//스트링 버퍼를 만든다.
			StringBuffer  s = null;
			//기본 SQL문을 선언한다.
			String sql = _FIND_DOCEXCHANGE_STATEMENT;
			//조건문 시작을 선언한다.
			String WHERE_OR_AND = " WHERE ";
			//QueryCondition객체인 qc에 저장된 조건절의 개수를 구한다.
			int nCond = qc.getSize(); 
			
			//조건이 존재하면.
			if (nCond > 0)
			{
				//조건개수만큼 루프를 돌면서.
				for(int n=0; n<nCond; n++)
				{
					//SQL문에 WHERE_OR_AND와 조건 필드를 붙인다.
					s = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?");
					//스트링 버퍼를 스트링오브젝트로 바꾸어서 SQL문을 재설정한다.
					sql = s.toString();
					//두번째 부터는 WHERE과 AND를 구분하기위해 AND를 붙인다.
					WHERE_OR_AND = " AND ";
				}//for
			}//if
			//SQL문을 실행할 PreparedStatement객체로 ps를 만든다.
			ps = conn.prepareStatement(sql);
						
			//조건이 존재하면 다시 한번 조건의 개수만큼 루프를 돌면서.
			if(nCond > 0)
			{
				// Parameter indexes are n+1 because JDBC placeholders start at 1. Example: fields
				// doc_exchange_id and cpa_obid give "SELECT * FROM bf_mxs_doc_exchange WHERE
				// doc_exchange_id = ? AND cpa_obid = ?", with their values bound to indexes 1 and
				// 2. Only String and Integer values are bound by this loop.
				for(int n=0; n<nCond; n++)
				{
					//조건의 값을 얻는다.
					Object value = qc.getValue(n);
					
					//얻은값이 스트링형이면.
					if (value instanceof String)
					{
						//ps의 조건변수의 값을 지정한다.
						ps.setString(n+1, (String)value);
					}
					//얻은값이 인티져형이면.
					else if (value instanceof Integer)
					{
						//ps의 조건변수의 값을 지정한다.
						ps.setInt(n+1, ((Integer)value).intValue());
					}
				}//for
			}//if
			//ps를 실행해서 ResultSet객체를 얻는다.
			ResultSet rs = ps.executeQuery();
			// 결과값이 존재하면 vo객체에 결과값을 저장한다.
			if(rs.next())
			{
				// Only the first matching row is mapped; any further rows are ignored.
				vo = new DocExchangeVO(rs.getString("obid"));
				vo.setCreatedBy(rs.getString("created_by"));
				// The audit columns are read here even though insert never writes them, so their
				// values come from whatever the table itself holds.
				vo.setCreatedOn(rs.getTimestamp("created_on"));
				vo.setModifiedBy(rs.getString("modified_by"));
				vo.setModifiedOn(rs.getTimestamp("modified_on"));
							
				vo.setDocExchangeId(rs.getString("doc_exchange_id"));
				vo.setSenderBindingVersion(rs.getString("sender_binding_version"));
				// getInt returns 0 for an SQL NULL, so a missing retry count reads back as 0.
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
			//커밋한다.
			tx.commit();
		}
		catch(BfPersistenceException e)
		{
			// Mirrors findObject's error mapping: code 1007 for DBAgent failures and 1010 for SQL
			// errors.
			tx.rollback(e);
			throw new MxsDAOException(1007,e);
		}
		catch(SQLException e)
		{
			tx.rollback(e);
			throw new MxsDAOException(1010,e);
		}
		finally
		{
			//트랜잭션을 닫는다.
			tx.close();
		}
		return vo;
	}//findObject

	/**
	 * 조건에 만족하는 DocExchange 객체들을 ArrayList에 모두 저장해서 리턴하는 메소드.
	 * @param qc
	 */
	public ArrayList findObjects(QueryCondition qc)
	throws MxsDAOException
	{
		// Created before the transaction opens, so a query with no matches returns this empty list
		// rather than null.
		ArrayList list = new ArrayList();
		//DB TX를 오픈한다.(접속)                
		DBAgent tx = new DBAgent();
		
		try
		{
			Connection conn = tx.open();
			PreparedStatement ps = null;
			//스트링 버퍼를 만든다.
			StringBuffer  s = null;
			//기본 SQL문을 선언한다.
			String sql = _FIND_DOCEXCHANGE_STATEMENT;
			//조건문 시작을 선언한다.
			String WHERE_OR_AND = " WHERE ";
			//QueryCondition객체인 qc에 저장된 조건절의 개수를 구한다.
			int nCond = qc.getSize(); 
			
			//조건이 존재하면.
			if (nCond > 0)
			{
				//조건개수만큼 루프를 돌면서.
				for(int n=0; n<nCond; n++)
				{
					//SQL문에 WHERE_OR_AND와 조건 필드를 붙인다.
					s = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?");
					//스트링 버퍼를 스트링오브젝트로 바꾸어서 SQL문을 재설정한다.
					sql = s.toString();
					//두번째 부터는 WHERE과 AND를 구분하기위해 AND를 붙인다.
					WHERE_OR_AND = " AND ";
				}//for
			}//if
			//SQL문을 실행할 PreparedStatement객체로 ps를 만든다.
			ps = conn.prepareStatement(sql);
						
			//조건이 존재하면 다시 한번 조건의 개수만큼 루프를 돌면서.
			if(nCond > 0)
			{
				// Binds parameters exactly as findObject does. The conditions must be given in the
				// same order as the fields appended above, since binding is by position.
				for(int n=0; n<nCond; n++)
				{
					//조건의 값을 얻는다.
					Object value = qc.getValue(n);
					
					//얻은값이 스트링형이면.
					if (value instanceof String)
					{
						//ps의 조건변수의 값을 지정한다.
						ps.setString(n+1, (String)value);
					}
					//얻은값이 인티져형이면.
					else if (value instanceof Integer)
					{
						//ps의 조건변수의 값을 지정한다.
						ps.setInt(n+1, ((Integer)value).intValue());
					}
				}//for
			}//if
			//ps를 실행해서 ResultSet객체를 얻는다.
			ResultSet rs = ps.executeQuery();
			
			// 결과마다 vo객체를 만들어 리스트에 저장한다.
			while(rs.next())
			{
				// Each row gets a new VO, so the list holds distinct objects in result-set order.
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
				// The list is returned only after the loop and commit finish. An exception partway
				// through discards it and throws instead.
				list.add(vo);
			}
			//커밋한다.
			tx.commit();
		}
		catch(BfPersistenceException e)
		{
			tx.rollback(e);
			throw new MxsDAOException(1007,e);
		}
		catch(SQLException e)
		{
			tx.rollback(e);
			throw new MxsDAOException(1010,e);
		}
		finally
		{
			//트랜잭션을 닫는다.
			tx.close();
		}
		return list;
	}//findObjects

	/**
	 * 지정된 필드의 값을 업데이트한다.
	 * @param obid
	 * @param fieldName
	 * @param fieldValue
	 */
	public boolean updateObject(String obid, String fieldName, Object fieldValue)
	throws MxsDAOException
	{
		// Delegates to the base class with a literal table name that equals _tableName.
		return super.updateObject("bf_mxs_doc_exchange",obid, fieldName, fieldValue);
	}
	/**
	 * DocExchangeVO객체로 DocExchange 내용을 업데이트한다.
	 * @param obj
	 */
	public boolean updateObject(MxsObject obj)
	throws MxsDAOException
	{
		// The type check runs before any connection is opened, so a wrong type costs no database
		// work and yields code 1005.
		if( !(obj instanceof DocExchangeVO))
			throw new MxsDAOException(1005);
		DocExchangeVO vo = (DocExchangeVO)obj;

		//DB TX를 오픈한다.(접속)                
		DBAgent tx = new DBAgent();
		
		try
		{
			Connection conn = tx.open();
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_UPDATE_DOCEXCHANGE_STATEMENT);
			
			// Index 1 is modified_by because the statement sets it first. Indexes 2 to 23 follow
			// the SET order of the update SQL.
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
			// obid is bound only in the WHERE clause, so this method cannot change a row's
			// identity. If no row has that obid, nothing changes and the method still returns
			// true.
			ps.setString(24,vo.getObid());
			ps.executeUpdate();
			tx.commit();
		}
		catch(BfPersistenceException e)
		{
			tx.rollback(e);
			// Code 1008 is used for DBAgent failures during an update, and 1010 for SQL errors.
			throw new MxsDAOException(1008,e);
		}
		catch(SQLException e)
		{
			tx.rollback(e);
			throw new MxsDAOException(1010,e);
		}
		finally
		{
			tx.close();
		}
		return true;
	}//updateObject


	/**
	 * 테이블에서 DocExchange 객체를 삭제한다.
	 * @param obj
	 */
	public boolean deleteObject(MxsObject obj)
	throws MxsDAOException
	{
		// As in update, the type is checked before the transaction opens. Only the VO's obid is
		// used; every other field is ignored.
		if( !(obj instanceof DocExchangeVO))
			throw new MxsDAOException(1005);
		DocExchangeVO vo = (DocExchangeVO)obj;
		
		//DB TX를 오픈한다.(접속)                
		DBAgent tx = new DBAgent();
		
		try
		{
			Connection conn = tx.open();
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_DELETE_DOCEXCHANGE_STATEMENT);
			
			ps.setString(1,vo.getObid());
			ps.executeUpdate();
			// Commits even when no row matched the obid, so deleting a missing row is not reported
			// as an error.
			tx.commit();
		}
		catch(BfPersistenceException e)
		{
			tx.rollback(e);
			// Code 1009 is used for DBAgent failures during a delete, and 1010 for SQL errors.
			throw new MxsDAOException(1009,e);
		}
		catch(SQLException e)
		{
			tx.rollback(e);
			throw new MxsDAOException(1010,e);
		}
		finally
		{
			tx.close();
		}
		return true;
	}//deleteObject
}
