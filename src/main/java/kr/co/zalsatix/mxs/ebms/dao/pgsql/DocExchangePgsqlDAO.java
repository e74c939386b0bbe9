/*
 * Reads and writes rows of the bf_mxs_doc_exchange table as DocExchangeVO objects over JDBC. Each
 * public operation opens its own DBAgent transaction, runs one prepared statement, commits, and on
 * failure rolls back before rethrowing as MxsDAOException. The code identifies the operation (1006
 * insert, 1007 find, 1008 update, 1009 delete), and 1010 covers other failures. The two-argument
 * insertObject works on a connection the caller supplies, and the one-argument form wraps it in a
 * transaction of its own. The find methods build a WHERE clause from QueryCondition field names
 * joined by AND and bind the matching values by position.
 */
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
import kr.co.zalsatix.mxs.ebms.dto.DocExchangeVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

/**
 * Data access object for document-exchange settings, holding sender-binding (sb_) and
 * receiver-binding (rb_) columns side by side in one row.
 */
public class DocExchangePgsqlDAO extends MxsDAO
{
	/**
	 * Shared by every SQL string below, by getTableName, and by the single-field update passed to
	 * the superclass.
	 */
	private final String _tableName = "bf_mxs_doc_exchange";
	
	/**
	 * Column order here must match parameter indexes 1 to 24 in insertObject. created_on and the
	 * modified_* columns are not written by this statement.
	 */
	private final String _INSERT_DOCEXCHANGE_STATEMENT = 
		"INSERT INTO " + _tableName +
		" (obid, created_by, doc_exchange_id, sender_binding_version, " +
		" sb_rm_retries, sb_rm_retry_interval, sb_rm_msg_ord_semantics, " +
		" sb_persist_duration, receiver_binding_version, rb_rm_retries, " +
		" rb_rm_retry_interval, rb_rm_msg_ord_semantics, rb_persist_duration, " +
		" cpa_obid, " +
		"	 sb_nr_protocol_type, sb_nr_protocol_version, " +
		" sb_hash_function , sb_signature_algorithm, sb_certificate_obid, " +
		" rb_nr_protocol_type, rb_nr_protocol_version, " +
		" rb_hash_function, rb_signature_algorithm, rb_security_details_obid) " +
		"VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?," +
		"?, ?, ?, ?, ?," +
		"?, ?, ?, ?, ?)"
	;
	
	/**
	 * Base query only; findObject and findObjects append their conditions to it.
	 */
	private final String _FIND_DOCEXCHANGE_STATEMENT = "SELECT * FROM " + _tableName;
	
	/**
	 * modified_on comes from the database clock, not from the object, and created_by is left
	 * untouched. The 24th parameter is the obid in the WHERE clause.
	 */
	private final String _UPDATE_DOCEXCHANGE_STATEMENT = 
		"UPDATE " + _tableName + 
		" SET modified_by=?, modified_on = CURRENT_TIMESTAMP," +
		" doc_exchange_id=?, sender_binding_version=?, " +
		" sb_rm_retries=?, sb_rm_retry_interval=?, sb_rm_msg_ord_semantics=?, " +
		" sb_persist_duration=?, receiver_binding_version=?, rb_rm_retries=?, " +
		" rb_rm_retry_interval=?, rb_rm_msg_ord_semantics=?, rb_persist_duration=?, " +
		"  cpa_obid=?, " +
		"	 sb_nr_protocol_type=?, sb_nr_protocol_version=?, " +
		" sb_hash_function=? , sb_signature_algorithm=?, sb_certificate_obid=?, " +
		" rb_nr_protocol_type=?, rb_nr_protocol_version=?, " +
		" rb_hash_function=?, rb_signature_algorithm=?, rb_security_details_obid=?" +
		" WHERE obid=?"
	;	
	
	/**
	 * Rows are identified by obid alone.
	 */
	private final String _DELETE_DOCEXCHANGE_STATEMENT = "DELETE FROM " + _tableName + " WHERE obid=?";

	/**
	 * Returns the table name.
	 * @return Table Name
	 */
	public String getTableName()
	{
		return _tableName;
	}
	
	/**
	 * Checks the type before any connection is opened, so a wrong type fails with 1005 without
	 * touching the database.
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException
	{
		if(obj instanceof DocExchangeVO == false)
		{
			// Throw an exception if the object type is invalid.
			throw new MxsDAOException(1005);
		}
			
		DBAgent tx = new DBAgent();

		try
		{	
			Connection conn = tx.open();
			
			// The delegate neither commits nor closes, so the commit below is what makes the row
			// durable. Any exception from it lands in one of the catches, which roll back first.
			insertObject(obj, conn);
			
			tx.commit();
		} 
		catch(BfPersistenceException e)
		{
			tx.rollback(e);
			
			throw new MxsDAOException(1006, e);
		}
		catch(Exception e)
		{
			tx.rollback(e);
					
			throw new MxsDAOException(1010, e);
		}
		finally
		{
			// Runs on success and on failure, so the connection is released on both paths.
			tx.close();
		}		
		
		return true;   
	}
	
	/**
	 * Uses the caller's connection and leaves commit, rollback and close to the caller, so the
	 * insert can share a larger transaction. There is no type check here. A non-DocExchangeVO
	 * fails at the cast and comes out as 1010.
	 */
	public boolean insertObject(MxsObject obj, Connection conn) throws MxsDAOException
	{
		try
		{
			try
			{								
				PreparedStatement ps = conn.prepareStatement(_INSERT_DOCEXCHANGE_STATEMENT);

				DocExchangeVO vo = (DocExchangeVO)obj;
				// Each index matches the column position in the INSERT list. Moving a column there
				// means renumbering every later setter.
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
				
				ps.close();
			}
			// Throw internal error exception.
			catch(Exception e)
			{    	   		
				// Every failure, including a failed cast or a SQL error, is reported with the same
				// code 1010.
				throw new MxsDAOException(1010, e);
			}
		}
		finally
		{    	
		}
		
		return true;   

	}
	
	/**
	 * Returns the first matching row, or null when nothing matches. For example, conditions (obid,
	 * "A1") and (cpa_obid, "C9") yield "SELECT * FROM bf_mxs_doc_exchange WHERE obid = ? AND
	 * cpa_obid = ?", with "A1" bound to index 1 and "C9" to index 2. Field names go into the SQL
	 * text as given, while values are bound as parameters. With no conditions, the whole table is
	 * queried.
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException
	{
		DBAgent tx = new DBAgent();
		DocExchangeVO vo = null;

		try
		{
			Connection conn = tx.open();	

			PreparedStatement ps = null;
			
			String sql = _FIND_DOCEXCHANGE_STATEMENT;
			// Holds " WHERE " only for the first condition and switches to " AND " afterwards.
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			
			if(nCond > 0)
			{
				for(int n = 0; n < nCond; n++)
				{
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
	       			           			      					
					WHERE_OR_AND = " AND ";
				}		
			}

			// The statement is prepared only after the full SQL string is built, because the
			// number of placeholders depends on the condition count.
			ps = conn.prepareStatement(sql);
	        		
       		if(nCond > 0)
       		{
           		Object value;
           		for(int n = 0; n < nCond; n++)
           		{
           			value = qc.getValue(n);

	        		// Only String and Integer values are bound. A value of any other type leaves
	        		// its placeholder without a value.
	        		if(value instanceof String)
               		{
           				ps.setString(n+1, (String)value);
               		}
	        		else if(value instanceof Integer)
           			{
	        			ps.setInt(n+1, ((Integer)value).intValue());
           			}           		      			      					
           		}		
       		}
			
			ResultSet rs = ps.executeQuery();
			
			// Only the first row is read. With no ORDER BY, which row comes first when several
			// match is up to the database.
			if(rs.next())
			{
				vo = new DocExchangeVO(rs.getString("obid"));
				vo.setCreatedBy(rs.getString("created_by"));	
				vo.setCreatedOn(rs.getTimestamp("created_on"));
				vo.setModifiedBy(rs.getString("modified_by"));					
		        vo.setModifiedOn(rs.getTimestamp("modified_on"));					
				vo.setDocExchangeId(rs.getString("doc_exchange_id"));
				vo.setSenderBindingVersion(rs.getString("sender_binding_version"));
				// For a SQL NULL, getInt returns 0, so a missing retry count reads back as 0.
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

			// Commits even though nothing was written, which ends the transaction that DBAgent
			// opened.
			tx.commit();
		} 
		catch(BfPersistenceException e)
		{
			tx.rollback(e);
			
			throw new MxsDAOException(1007, e);
		}
		catch(SQLException e)
		{
			tx.rollback(e);

			throw new MxsDAOException(1010, e);
		}
		finally
		{
			tx.close();
		}		

		return vo;   
	}
	
	/**
	 * Builds and binds the query exactly as findObject does, but collects every matching row.
	 * Returns an empty list, never null, when nothing matches.
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException
	{
		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();

		try
		{
			Connection conn = tx.open();	

			PreparedStatement ps = null;

			String sql = _FIND_DOCEXCHANGE_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			
			if(nCond > 0)
			{
				for(int n = 0; n < nCond; n++)
				{
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
	       			           			      					
					WHERE_OR_AND = " AND ";
				}		
			}

			ps = conn.prepareStatement(sql);
	        		
       		if(nCond > 0)
       		{
           		Object value;
           		for(int n = 0; n < nCond; n++)
           		{
           			value = qc.getValue(n);

	        		if(value instanceof String)
               		{
           				ps.setString(n+1, (String)value);
               		}
	        		else if(value instanceof Integer)
           			{
	        			ps.setInt(n+1, ((Integer)value).intValue());
           			}           		      			      					
           		}		
       		}

			ResultSet rs = ps.executeQuery();
			
			// Builds a fresh DocExchangeVO for each row, so the list elements never share state.
			while(rs.next())
			{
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

			// Read-only commit, as in findObject; it closes out the DBAgent transaction.
			tx.commit();
		} 
		catch(BfPersistenceException e)
		{
			tx.rollback(e);
			
			throw new MxsDAOException(1007, e);
		}
		catch(SQLException e)
		{
			tx.rollback(e);

			throw new MxsDAOException(1010, e);
		}
		finally
		{
			tx.close();
		}

		return list;   
	}
	
	/**
	 * Sets one column on the row with this obid through the shared MxsDAO helper, passing this
	 * DAO's table name.
	 */
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException
	{
		return super.updateObject(_tableName, obid, field, value);
	}
	
	/**
	 * Overwrites every writable column of the row whose obid matches vo. It returns true even when
	 * no row matches, because the update count is not checked.
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException
	{
		if(obj instanceof DocExchangeVO == false)
		{
			// Throw an exception if the object type is invalid.
			throw new MxsDAOException(1005);
		}
		
		DocExchangeVO vo = (DocExchangeVO)obj;
				
		DBAgent tx = new DBAgent();

		try
		{
			Connection conn = tx.open();
			PreparedStatement ps = null;
			
			ps = conn.prepareStatement(_UPDATE_DOCEXCHANGE_STATEMENT);

			// Indexes follow the SET list order, starting with modified_by. Index 24 must stay the
			// obid for the WHERE clause.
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
			
			// A thrown SQLException maps to 1010, while DBAgent's own failures map to 1008.
			ps.executeUpdate();

			tx.commit();
		}
		catch(BfPersistenceException e)
		{
			tx.rollback(e);
			
			throw new MxsDAOException(1008, e);
		}
		catch(SQLException e)
		{
			tx.rollback(e);
					
			throw new MxsDAOException(1010, e);
		}
		finally
		{
			tx.close();
		}				
		
		return true;
	}
	
	/**
	 * Only the obid of the object is used. It returns true whether or not a row was actually
	 * removed.
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException
	{
		if(obj instanceof DocExchangeVO == false)
		{
			// Throw an exception if the object type is invalid.
			throw new MxsDAOException(1005);
		}
		
		DocExchangeVO vo = (DocExchangeVO)obj;
			
		DBAgent tx = new DBAgent();

		try
		{
			Connection conn = tx.open();
			PreparedStatement ps = null;
			
			ps = conn.prepareStatement(_DELETE_DOCEXCHANGE_STATEMENT);
			ps.setString(1, vo.getObid());	
			
			ps.executeUpdate();
			
			// Commit makes the delete durable. On any caught failure, the rollback above undoes
			// it.
			tx.commit();			
		}
		catch(BfPersistenceException e)
		{
			tx.rollback(e);
			
			throw new MxsDAOException(1009, e);
		}
		catch(SQLException e)
		{
			tx.rollback(e);
					
			throw new MxsDAOException(1010, e);
		}
		finally
		{
			tx.close();
		}		
			
		return true;
	}	
}
