/*
 * Reads and writes rows of the bf_mxs_eb30_agreement_ref table. Each row is carried as an
 * MxsObject wrapper holding an AgreementRef under the extension key "AgreementRef". Each public
 * method except the Connection-taking delete opens its own DBAgent, runs its SQL, and commits. On
 * failure it rolls back and wraps the error in MxsDAOException, and it always closes in finally.
 * All reads map a row the same way: the audit columns go onto the wrapper and the agreement
 * columns onto the AgreementRef. Queries are built by appending clauses to fixed SQL text, and
 * placeholders are bound in the same order the clauses were appended.
 */
package kr.co.zalsatix.mxs.ebms3.dao.derby;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.dao.MxsDAOException;
import kr.co.zalsatix.mxs.ebms3.model.AgreementRef;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

/**
 * Processing agreement_ref table of Apache Derby DBMS.
 * this table contains parameters information needed to set up an ebMS Service.
 * 
 */
public class Eb3AgreementRefDerbyDAO extends MxsDAO {
	//======================================================================
	// private static variables
	//======================================================================
	private static String _tableName = "bf_mxs_eb30_agreement_ref";
	
	//======================================================================
	// SQLs
	//======================================================================
	
	public static String _INSERT_AGREEMENT_REF_STATEMENT = new StringBuffer()
	.append("INSERT INTO ").append(_tableName).append(" (obid, created_by, agreement_ref, agreement_ref_type, ")
	.append("  agreement_ref_pmode, ref_type, ref_obid, description )")
	.append(" VALUES (?, ?, ?, ?, ") //4
	.append("         ?, ?, ?, ?)")
	.toString();
	
	/**
	 * Base SELECT with no WHERE clause; findObject and findObjects append WHERE/AND conditions
	 * right after the table name, so this text must keep ending with the table name.
	 */
	public static String _FIND_AGREEMENT_REF_STATEMENT = new StringBuffer()
	.append("SELECT obid, created_by, created_on, modified_by, modified_on,  agreement_ref, agreement_ref_type, agreement_ref_pmode,   ref_type, ref_obid, description  FROM ")
	.append(_tableName)
	.toString();
	
	/**
	 * Placeholder order is 1 modified_by, 2 to 7 the agreement columns, 8 the obid key;
	 * updateObject binds in exactly this order, while modified_on is set by the database rather
	 * than bound.
	 */
	public static String _UPDATE_AGREEMENT_REF_STATEMENT = new StringBuffer()
	.append("UPDATE ").append(_tableName)
	.append(" SET modified_by=?, modified_on = CURRENT_TIMESTAMP,").append("  agreement_ref=?, agreement_ref_type=?, agreement_ref_pmode=?, ") //3
	.append("  ref_type=?, ref_obid=?, description = ? ")
	.append(" WHERE obid=?")
	.toString();
	
	/**
	 * Deletes a single row by its obid key; used by the Connection-taking deleteObject.
	 */
	public static String _DELETE_AGREEMENT_REF_STATEMENT = new StringBuffer()
	.append("DELETE FROM ").append(_tableName)
	.append(" WHERE obid=?")
	.toString();
	
	/**
	 * Selects agreements whose ref_obid is either a cpa_obid reached from the MPC through its
	 * bindings, actions and service bindings, or the parent_obid of a p-mode leg using that MPC.
	 * Both branches need the same MPC obid, so there are exactly two placeholders. The OR is
	 * wrapped in parentheses so that AND filters appended by executeQuery narrow both branches.
	 */
	public static String _FIND_AGREEMENT_REF_BY_MPC_STATEMENT = 
		  "SELECT DISTINCT agreement.*           FROM bf_mxs_eb30_agreement_ref agreement           WHERE (agreement.ref_obid IN (                    SELECT DISTINCT cpa_obid                               FROM bf_mxs_action action,                                    bf_mxs_service_binding sb                              WHERE action.service_binding_obid = sb.obid                                AND action.obid IN (                                       SELECT BINDING.action_obid                                         FROM bf_mxs_mpc mpc,                                              bf_mxs_mpc_binding BINDING                                        WHERE mpc.obid = BINDING.mpc_obid                                          AND mpc.obid =?))             OR agreement.ref_obid IN (                       SELECT parent_obid                         FROM bf_mxs_p_mode_leg                        WHERE mpc_obid =?))";
	
	//======================================================================
	// private static variables
	//======================================================================
	// array of sqls
	private static String[] _sqlSet = { 
		_FIND_AGREEMENT_REF_BY_MPC_STATEMENT
	};
		

	//======================================================================
	// DAO functions
	//======================================================================
	
	/**
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#deleteObject(MxsObject)
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		// Rejects a wrapper without an AgreementRef extension before any connection is opened.
		if ( ! (obj.getExtension("AgreementRef") instanceof AgreementRef) ) {
			throw new MxsDAOException( 1005 );
		}
		
		DBAgent tx = new DBAgent();
		
		try {
			// The Connection overload does the SQL work while this method owns the transaction,
			// committing only after it returns normally.
			Connection conn = tx.open();
			
			// delete
			this.deleteObject(obj, conn);
			tx.commit();
			
			//TODO maybe we have to remove dependents like ref_obid related agreement_refs set in the order, too. 
			
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1009, e);
		} catch (MxsDAOException e) {
			// An MxsDAOException from the inner delete is also rolled back, then rethrown
			// unchanged rather than wrapped again.
			tx.rollback(e);
			throw e;
		} finally {
			tx.close();
		}
		
		// Returns true even when no row had this obid, since the update count is not checked.
		return true;
	}

	/**
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#deleteObject(MxsObject, Connection)
	 */
	public boolean deleteObject(MxsObject obj, Connection conn) throws MxsDAOException {
		// The check is repeated so callers passing their own connection are validated too; this
		// overload neither commits nor closes, leaving that to whoever owns conn.
		if ( ! (obj.getExtension("AgreementRef") instanceof AgreementRef) ) {
			throw new MxsDAOException( 1005 );
		}
		
		try {
			// delete
			PreparedStatement ps = conn.prepareStatement(_DELETE_AGREEMENT_REF_STATEMENT);
			// The key comes from the wrapper's obid, not from the AgreementRef.
			ps.setString(1, obj.getObid());
			ps.executeUpdate();
		} catch (SQLException e) {
			throw new MxsDAOException(1010, e);
		}
		
		return true;
	}

	/**
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#executeQuery(int, QueryCondition)
	 */
	public ArrayList executeQuery(int sqlNo, QueryCondition qc) throws MxsDAOException {
		// _sqlSet holds one entry, so only sqlNo 0 passes this check.
		if ( sqlNo >= _sqlSet.length || sqlNo < 0 ) {
			throw new MxsDAOException( 1016 );
		}
		
		ArrayList list = new ArrayList();
		
		if ( sqlNo == 0 )
		{
			// extract query condition
			String mpcObid = "";
			String agreementRef = "";
			String refType = "";

			int nCond = qc.getSize();
			if ( nCond > 0 )
			{
				// Field names match case-insensitively, and a repeated field overwrites the
				// earlier value. Unknown fields are ignored, and fields never given keep their
				// empty default.
				for ( int n=0; n < qc.getSize(); n++ )
				{
					if ( qc.getField(n).equalsIgnoreCase("agreement_ref") )
					{
						agreementRef = qc.getStringValue(n);
					}
					else if ( qc.getField(n).equalsIgnoreCase("mpcObid") )
					{
						mpcObid = qc.getStringValue(n);
					}
					else if ( qc.getField(n).equalsIgnoreCase("ref_type") )
					{
						refType = qc.getStringValue(n);
					}
				}
			}

			// execute query			
			DBAgent tx = new DBAgent();
			
			try {
				Connection conn = tx.open();
				
				PreparedStatement ps = null;
				
				String sql = _sqlSet[sqlNo];
				ArrayList bindValList = new ArrayList();
					
				// Filters go after the closing parenthesis of the MPC query. Example:
				// agreement_ref "abc" and ref_type "2" append "AND agreement_ref LIKE '%'|| ? ||
				// '%'" then "AND ref_type = ?", binding "abc" at 3 and "2" at 4. With only
				// ref_type, "2" is bound at 3.
				if ( agreementRef != null && !agreementRef.equals("") )
				{
					sql = new StringBuffer()
						.append(sql)
						.append("  AND agreement_ref LIKE '%'|| ? || '%' ")
						.toString();

					bindValList.add(agreementRef);
				}
				if ( refType != null && !refType.equals("") )
				{
					sql = new StringBuffer()
						.append(sql)
						.append("  AND ref_type = ?")
						.toString();

					bindValList.add(refType);
				}
					
				ps = conn.prepareStatement(sql);
				
				// the mpc obid is bound to both sub-queries
				ps.setString(1, mpcObid);
				ps.setString(2, mpcObid);
				
				Object value = null;
				// Extra values start at index 3 because indexes 1 and 2 hold the MPC obid;
				// bindValList order matches the order the clauses were appended.
				for ( int i = 0; i < bindValList.size(); i++ )
				{
					value = bindValList.get(i);
					if ( value instanceof String )
					{
						ps.setString(i+3, (String)value);
					}
					else if ( value instanceof Integer )
					{
						ps.setInt(i+3, ((Integer) value).intValue());
					}
				}
	
				ResultSet rs = ps.executeQuery();
				// Every matching row becomes one wrapper; rs.getInt yields 0 for a NULL ref_type,
				// as JDBC defines.
				while ( rs.next() )
				{
					MxsObject vo = new MxsObject(rs.getString("obid"));
					vo.setCreatedBy( rs.getString("created_by") );
					vo.setCreatedOn( rs.getTimestamp("created_on") );
					vo.setModifiedBy( rs.getString("modified_by") );
					vo.setModifiedOn( rs.getTimestamp("modified_on") );
					
					AgreementRef agreement = new AgreementRef();
					agreement.setObid( vo.getObid() );
					agreement.setContent( rs.getString("agreement_ref") );
					agreement.setType( rs.getString("agreement_ref_type") );
					agreement.setPMode( rs.getString("agreement_ref_pmode") );
					agreement.setRefType( rs.getInt("ref_type") );
					agreement.setRefObid( rs.getString("ref_obid") );
					agreement.setDescription( rs.getString("description") );
					vo.putExtension("AgreementRef", agreement);
					
					list.add(vo);
				}
		
				tx.commit();
			} catch (BfPersistenceException e) {
				tx.rollback(e);
				throw new MxsDAOException(1007, e);
			} catch (SQLException e) {
				e.printStackTrace();
				tx.rollback(e);
				throw new MxsDAOException(1010, e);
			} finally {
				tx.close();
			}
		}
		
		// Empty when nothing matched.
		return list;
	}

	/**
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#findObject(QueryCondition)
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		
		MxsObject vo = null;
		
		try {
			Connection conn = tx.open();
			
			PreparedStatement ps = null;
			
			String sql = _FIND_AGREEMENT_REF_STATEMENT;
			// One variable carries the connector across all the clause loops. The first clause of
			// any kind gets WHERE and every later one gets AND. Example: equality on obid plus
			// LIKE on description builds "WHERE obid = ? AND description LIKE '%'|| ? || '%' ".
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if ( nCond > 0 )
			{
				for ( int n=0; n < nCond; n++ )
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
			// like conditions are added by using like key word
			int likeNCond = qc.getLikeSize();
			if ( likeNCond > 0 )
			{
				for ( int n = 0; n < likeNCond; n++ )
				{
					sql = new StringBuffer()
					.append(sql)
					.append(WHERE_OR_AND)
					.append(qc.getLikeField(n))
					.append(" LIKE '%'|| ? || '%' ")
					.toString();
					
					WHERE_OR_AND = " AND ";
				}
			}
			// In Clause
			if ( qc.hasInClause() )
			{
				// The IN clause is appended as ready-made text and adds no placeholders, so the
				// binding below covers only equality and LIKE values.
				sql = new StringBuffer()
				.append(sql)
				.append(WHERE_OR_AND)
				.append(qc.getInClause())
				.toString();
			}
			// Order By Clause
			if ( qc.hasOrderByClause() )
			{
				// ORDER BY text goes last with only a space before it, after every WHERE/AND part.
				sql = new StringBuffer()
				.append(sql)
				.append(" ")
				.append(qc.getOrderByClause())
				.toString();
			}
				
			ps = conn.prepareStatement(sql);
			
			// bound is the running placeholder index across both loops, with equality values first
			// and LIKE values after. It advances even for a value that is neither String nor
			// Integer, so later values stay aligned with their placeholders.
			int bound = 0;
			// bind query condition
			if ( nCond > 0 )
			{
				for ( int n = 0; n < nCond; n++ )
				{
					Object value = qc.getValue(n);
					if ( value instanceof String )
					{
						ps.setString(bound + 1, (String) value);
					}
					else if ( value instanceof Integer )
					{
						ps.setInt(bound + 1, ((Integer) value).intValue());
					}
					bound++;
				}
			}
			// bind like condition
			if ( likeNCond > 0 )
			{
				for ( int n = 0; n < likeNCond; n++ )
				{
					String value = qc.getLikeValue(n);
					if ( value instanceof String )
					{
						ps.setString(bound + 1, value);
					}
					bound++;
				}
			}

			ResultSet rs = ps.executeQuery();
			// Only the first row is mapped, which is the first in ORDER BY order when that clause
			// is given; vo stays null when nothing matches.
			if ( rs.next() )
			{
				vo = new MxsObject(rs.getString("obid"));
				vo.setCreatedBy( rs.getString("created_by") );
				vo.setCreatedOn( rs.getTimestamp("created_on") );
				vo.setModifiedBy( rs.getString("modified_by") );
				vo.setModifiedOn( rs.getTimestamp("modified_on") );
				
				AgreementRef agreement = new AgreementRef();
				agreement.setObid( vo.getObid() );
				agreement.setContent( rs.getString("agreement_ref") );
				agreement.setType( rs.getString("agreement_ref_type") );
				agreement.setPMode( rs.getString("agreement_ref_pmode") );
				agreement.setRefType( rs.getInt("ref_type") );
				agreement.setRefObid( rs.getString("ref_obid") );
				agreement.setDescription( rs.getString("description") );
				vo.putExtension("AgreementRef", agreement);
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
		
		// Null means no row satisfied the conditions.
		return vo;
	}
	
	/**
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#findObjects(QueryCondition)
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		
		ArrayList list = new ArrayList();
			
		try {
			Connection conn = tx.open();
			
			PreparedStatement ps = null;
			
			// Builds and binds the query exactly like findObject, but maps every row instead of
			// only the first.
			String sql = _FIND_AGREEMENT_REF_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if ( nCond > 0 )
			{
				for ( int n=0; n < nCond; n++ )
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
			// like conditions are added by using like key word
			int likeNCond = qc.getLikeSize();
			if ( likeNCond > 0 )
			{
				for ( int n = 0; n < likeNCond; n++ )
				{
					sql = new StringBuffer()
					.append(sql)
					.append(WHERE_OR_AND)
					.append(qc.getLikeField(n))
					.append(" LIKE '%'|| ? || '%' ")
					.toString();
					
					WHERE_OR_AND = " AND ";
				}
			}
			// In Clause
			if ( qc.hasInClause() )
			{
				sql = new StringBuffer()
				.append(sql)
				.append(WHERE_OR_AND)
				.append(qc.getInClause())
				.toString();
			}
			// Order By Clause
			if ( qc.hasOrderByClause() )
			{
				sql = new StringBuffer()
				.append(sql)
				.append(" ")
				.append(qc.getOrderByClause())
				.toString();
			}
							
			ps = conn.prepareStatement(sql);
			
			int bound = 0;
			// bind query condition
			if ( nCond > 0 )
			{
				for ( int n = 0; n < nCond; n++ )
				{
					Object value = qc.getValue(n);
					if ( value instanceof String )
					{
						ps.setString(bound + 1, (String) value);
					}
					else if ( value instanceof Integer )
					{
						ps.setInt(bound + 1, ((Integer) value).intValue());
					}
					bound++;
				}
			}
			// bind like condition
			if ( likeNCond > 0 )
			{
				for ( int n = 0; n < likeNCond; n++ )
				{
					String value = qc.getLikeValue(n);
					if ( value instanceof String )
					{
						ps.setString(bound + 1, value);
					}
					bound++;
				}
			}
	
			ResultSet rs = ps.executeQuery();
			// Each row gets its own wrapper and AgreementRef, mapped the same way as in
			// findObject.
			while ( rs.next() )
			{
				MxsObject vo = new MxsObject(rs.getString("obid"));
				vo.setCreatedBy( rs.getString("created_by") );
				vo.setCreatedOn( rs.getTimestamp("created_on") );
				vo.setModifiedBy( rs.getString("modified_by") );
				vo.setModifiedOn( rs.getTimestamp("modified_on") );
				
				AgreementRef agreement = new AgreementRef();
				agreement.setObid( vo.getObid() );
				agreement.setContent( rs.getString("agreement_ref") );
				agreement.setType( rs.getString("agreement_ref_type") );
				agreement.setPMode( rs.getString("agreement_ref_pmode") );
				agreement.setRefType( rs.getInt("ref_type") );
				agreement.setRefObid( rs.getString("ref_obid") );
				agreement.setDescription( rs.getString("description") );
				vo.putExtension("AgreementRef", agreement);
				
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
		
		// An empty list, never null, when no row matched.
		return list;
	}			

	/**
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#insertObject(MxsObject)
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		if ( ! (obj.getExtension("AgreementRef") instanceof AgreementRef) ) {
			throw new MxsDAOException( 1005 );
		}
		
		DBAgent tx = new DBAgent();
		
		try {
			Connection conn = tx.open();
			
			PreparedStatement ps = null;
			
			ps = conn.prepareStatement(_INSERT_AGREEMENT_REF_STATEMENT);
			
			AgreementRef vo = (AgreementRef) obj.getExtension("AgreementRef");
			// Overwrites the extension's obid with the wrapper's, so the caller's AgreementRef
			// carries the key its row is stored under.
			vo.setObid(obj.getObid());
			
			ps.setString(1, obj.getObid());
			ps.setString(2, obj.getCreatedBy());
			ps.setString(3, vo.getContent());
			// An empty type string is stored as SQL NULL; any other value, including null, is
			// passed through as given.
			ps.setString(4, ("".equals(vo.getType()))?null:vo.getType());
			ps.setString(5, vo.getPMode());
			// ref_type is bound as a primitive int, so it is always written as a number, never
			// NULL.
			ps.setInt(6, vo.getRefType());
			ps.setString(7, vo.getRefObid());
			ps.setString(8, vo.getDescription());

			ps.executeUpdate();
	
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1006, e);
		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}
		
		return true;
	}

	/**
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#updateObject(MxsObject)
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		if ( ! (obj.getExtension("AgreementRef") instanceof AgreementRef) ) {
			throw new MxsDAOException( 1005 );
		}
		
		AgreementRef vo = (AgreementRef) obj.getExtension("AgreementRef");
		// The same obid sync as in insertObject is done before the transaction opens, so it sticks
		// even if the update later fails.
		vo.setObid(obj.getObid());
			
		DBAgent tx = new DBAgent();
		
		try {
			Connection conn = tx.open();
			
			PreparedStatement ps = null;
			
			ps = conn.prepareStatement(_UPDATE_AGREEMENT_REF_STATEMENT);
			
			ps.setString(1, obj.getModifiedBy());
			ps.setString(2, vo.getContent());
			ps.setString(3, ("".equals(vo.getType()))?null:vo.getType());
			ps.setString(4, vo.getPMode());
			ps.setInt(5, vo.getRefType());
			ps.setString(6, vo.getRefObid());
			ps.setString(7, vo.getDescription());
			// The WHERE key is the wrapper's obid; if no row has it, nothing changes and true is
			// still returned.
			ps.setString(8, obj.getObid());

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
	/**
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#updateObject(String, String, Object)
	 */
	public boolean updateObject(
		String obid,
		String field,
		Object value)
		throws MxsDAOException
	{
		// Single-column update delegated to MxsDAO, passing this DAO's table name.
		return super.updateObject(_tableName, obid, field, value);
	}
}
