/*
 * Stores and reads agreement-reference rows in one table, each row mapped to an MxsObject that
 * carries an AgreementRef under the extension key "AgreementRef". Insert, update and delete reject
 * an object without that extension with code 1005. Each method that opens its own DBAgent commits
 * on success, rolls back on an exception and closes the agent in finally. The finders build SQL by
 * appending conditions from a QueryCondition and then bind values in the same order the
 * placeholders were appended. executeQuery runs a numbered canned query that finds references by
 * MPC obid, with optional extra filters.
 */
package kr.co.zalsatix.mxs.ebms3.dao.tibero;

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

public class Eb3AgreementRefTiberoDAO extends MxsDAO {

	/**
	 * Shared by every statement below and passed to the generic single-field update, so all of
	 * them act on the same table.
	 */
	private static String _tableName = "bf_mxs_eb30_agreement_ref";
	
	/**
	 * Placeholders 1 to 8 follow this column order, and insertObject binds them in exactly this
	 * sequence.
	 */
	public static String _INSERT_AGREEMENT_REF_STATEMENT =
		new StringBuffer()
			.append("INSERT INTO ")
			.append(_tableName)
			.append(" (obid, created_by, agreement_ref, agreement_ref_type, ")
			.append("  agreement_ref_pmode, ref_type, ref_obid, description )")
			.append(" VALUES (?, ?, ?, ?, ")
			.append("         ?, ?, ?, ?)").toString();

	/**
	 * Has no WHERE clause of its own, so findObject and findObjects start their first appended
	 * condition with " WHERE ".
	 */
	public static String _FIND_AGREEMENT_REF_STATEMENT =
		new StringBuffer()
			.append( "SELECT obid, created_by, created_on, modified_by, modified_on, ")
			.append(" agreement_ref, agreement_ref_type, agreement_ref_pmode,  " )
			.append(" ref_type, ref_obid, description ")
			.append(" FROM ")
			.append(_tableName).toString();

	/**
	 * modified_on comes from the database clock, not from the object; obid is the last
	 * placeholder, number 8.
	 */
	public static String _UPDATE_AGREEMENT_REF_STATEMENT =
		new StringBuffer()
			.append("UPDATE ")
			.append(_tableName)
			.append(" SET modified_by=?, modified_on = SYSTIMESTAMP,")
			.append("  agreement_ref=?, agreement_ref_type=?, agreement_ref_pmode=?, ")
			.append("  ref_type=?, ref_obid=?, description = ? ")
			.append(" WHERE obid=?").toString();


	public static String _DELETE_AGREEMENT_REF_STATEMENT =
		new StringBuffer()
			.append("DELETE FROM ").append(_tableName)
			.append(" WHERE obid=?").toString();

	/**
	 * Matches references whose ref_obid is either the cpa_obid of a service binding with an action
	 * bound to the MPC, or the parent_obid of a P-Mode leg using the MPC. Both placeholders take
	 * the same MPC obid. The query already ends in a WHERE group, so executeQuery can append
	 * filters with AND.
	 */
	public static String _FIND_AGREEMENT_REF_BY_MPC_STATEMENT =
		"SELECT DISTINCT agreement.*           FROM bf_mxs_eb30_agreement_ref agreement           WHERE (agreement.ref_obid IN (                    SELECT DISTINCT cpa_obid                               FROM bf_mxs_action action,                                    bf_mxs_service_binding sb                              WHERE action.service_binding_obid = sb.obid                                AND action.obid IN (                                       SELECT BINDING.action_obid                                         FROM bf_mxs_mpc mpc,                                              bf_mxs_mpc_binding BINDING                                        WHERE mpc.obid = BINDING.mpc_obid                                          AND mpc.obid =?))             OR agreement.ref_obid IN (                       SELECT parent_obid                         FROM bf_mxs_p_mode_leg                        WHERE mpc_obid =?))";
	/**
	 * The position in this array is the sqlNo accepted by executeQuery; with one entry, only 0 is
	 * valid.
	 */
	private static String[] _sqlSet = { _FIND_AGREEMENT_REF_BY_MPC_STATEMENT };

  	/**
  	 * Owns the transaction and delegates the statement to the two-argument overload. A persistence
  	 * failure becomes code 1009, while an MxsDAOException from the delegate (1005 or 1010) is
  	 * rolled back and rethrown unchanged.
  	 */
  	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
  		if (!(obj.getExtension("AgreementRef") instanceof AgreementRef)) {
  			throw new MxsDAOException(1005);
  		}
  		DBAgent tx = new DBAgent();
  		try {
  			Connection conn = tx.open();
  			deleteObject(obj,conn);
  			tx.commit();
  		} catch (BfPersistenceException e) {
  			tx.rollback(e);
  			throw new MxsDAOException( 1009, e );
  		} catch (MxsDAOException e) {
  			tx.rollback(e);
  			throw e;
  		} finally {
  			tx.close();
  		}
  		return true;
  	}

  	/**
  	 * Uses the caller's connection and neither commits nor rolls back, so the caller decides the
  	 * transaction. The row is chosen only by the wrapper's obid. Returns true even when no row
  	 * matched.
  	 */
  	public boolean deleteObject(MxsObject obj, Connection conn )
  	throws MxsDAOException
  	{
  		if (!(obj.getExtension("AgreementRef") instanceof AgreementRef)) {
  			throw new MxsDAOException(1005);
  		}
  		try {

  			PreparedStatement ps = conn.prepareStatement(_DELETE_AGREEMENT_REF_STATEMENT);
  			ps.setString(1,obj.getObid());
  			ps.executeUpdate();
  		} catch (SQLException e) {
  			throw new MxsDAOException( 1010, e );
  		}
  		return true;
  	}

  	public ArrayList executeQuery(int sqlNo, QueryCondition qc) throws MxsDAOException {
  		// Anything outside the range of _sqlSet fails with code 1016 before any connection is
  		// opened.
  		if (sqlNo >= _sqlSet.length || sqlNo < 0) {
  			throw new MxsDAOException( 1016 );
  		}
  		ArrayList list = new ArrayList();
  		if(sqlNo == 0) {
  			// Empty strings stand for "not given": the two optional filters are skipped, and an
  			// absent mpcObid is still bound as an empty string to both base placeholders.
  			String mpcObid = "";
  			String agreementRef = "";
  			String refType = "";
  			int nCond = qc.getSize();
  			if (nCond > 0) {
  				for(int n = 0; n < qc.getSize(); n++) {
  					// Field names match case-insensitively, a repeated field keeps its last value,
  					// and unrecognised fields are ignored.
  					if(qc.getField(n).equalsIgnoreCase("agreement_ref")) {
  						agreementRef = qc.getStringValue(n);
  					}
  					else if(qc.getField(n).equalsIgnoreCase("mpcObid")) {
  						mpcObid = qc.getStringValue(n);
  					}
  					else if(qc.getField(n).equalsIgnoreCase("ref_type")) {
  						refType = qc.getStringValue(n);
  					}
  			}              
  		}
  		DBAgent tx=new DBAgent();
  		try {
  			Connection conn = tx.open();
  			PreparedStatement ps = null;
  			String sql = _sqlSet[sqlNo];
  			ArrayList bindValList=new ArrayList();
  			// Example: agreement_ref "abc" and ref_type "2" append "AND agreement_ref LIKE ... AND
  			// ref_type = ?" and leave ["abc", "2"] in bindValList, which is bound at positions 3
  			// and 4.
  			if (agreementRef != null && !agreementRef.equals("")) {
  				sql = new StringBuffer()
   				.append(sql)
   				.append("  AND agreement_ref LIKE '%'|| ? || '%' ")
   				.toString();
   				bindValList.add(agreementRef);
  			}
  			// ref_type is bound as a string here, although insert and update write it with setInt.
  			if (refType != null && !refType.equals("")) {
  				sql = new StringBuffer()
   				.append(sql)
   				.append("  AND ref_type = ?")
   				.toString();
   				bindValList.add(refType);
  			}
  			ps = conn.prepareStatement(sql);
  			// the MPC obid fills both placeholders of the base query; optional filters follow from index 3
  			ps.setString(1, mpcObid);
  			ps.setString(2, mpcObid);
  			{
  				Object value=null;
  				// Offset i+3 skips the two MPC placeholders, so list order must match the order
  				// the filters were appended.
  				for(int i=0;i<bindValList.size();i++) {
  					value=bindValList.get(i);
  					if (value instanceof String) {
  						ps.setString(i+3, (String)value);
  					} else if (value instanceof Integer) {
  						ps.setInt(i+3, ((Integer)value).intValue());
  					}
  				}
  			}
  			{
  				ResultSet rs = ps.executeQuery();
  				while (rs.next()) {
  					// Maps the row the same way findObject and findObjects do: audit columns go on
  					// the wrapper, content columns go on the AgreementRef, and both share the
  					// obid.
  					MxsObject vo = new MxsObject(rs.getString("obid"));
  					vo.setCreatedBy(rs.getString("created_by"));
  					vo.setCreatedOn(rs.getTimestamp("created_on"));
  					vo.setModifiedBy(rs.getString("modified_by"));
  					vo.setModifiedOn(rs.getTimestamp("modified_on"));
  					AgreementRef agreement = new AgreementRef();
  					agreement.setObid(vo.getObid());
  					agreement.setContent(rs.getString("agreement_ref"));
  					agreement.setType(rs.getString("agreement_ref_type"));
  					agreement.setPMode(rs.getString("agreement_ref_pmode"));
  					agreement.setRefType(rs.getInt("ref_type"));
  					agreement.setRefObid(rs.getString("ref_obid"));
  					agreement.setDescription(rs.getString("description"));
  					vo.putExtension("AgreementRef", agreement);
  					list.add(vo);
  				}
  			}
  			// The read is committed so the DBAgent finishes its transaction before close.
  			tx.commit();
  		} catch(BfPersistenceException e) {
  			tx.rollback(e);
  			throw new MxsDAOException( 1007, e );
  		} catch (SQLException e) {
  			// The SQL error is printed before rollback and is then wrapped as code 1010.
  			e.printStackTrace();
  			tx.rollback(e);
  			throw new MxsDAOException( 1010, e );
  		} finally {
  			tx.close();
  		}
			}
			// Empty when no row matched.
			return list;
  	}

  	/**
  	 * Returns the first row only, or null when none matched.
  	 */
  	public MxsObject findObject(QueryCondition qc) throws MxsDAOException
  	{
  		DBAgent tx=new DBAgent();
  		MxsObject vo=null;
  		try {
  			Connection conn = tx.open();
  			PreparedStatement ps = null;
  			String sql =_FIND_AGREEMENT_REF_STATEMENT;
  			// Switches to " AND " after the first condition, so conditions from all three sources
  			// chain into one WHERE.
  			String WHERE_OR_AND=" WHERE ";
  			int nCond = qc.getSize();
  			if (nCond > 0) {
  				for (int n=0;n < nCond;n++) {
  					// Example: equality fields ref_type and obid plus like field agreement_ref
  					// give "WHERE ref_type = ? AND obid = ? AND agreement_ref LIKE '%'|| ? || '%'
  					// ", with binds at positions 1, 2 and 3. Field names are inserted as text.
  					sql = new StringBuffer()
   					.append(sql)
   					.append(WHERE_OR_AND)
   					.append( qc.getField(n) ).append(" = ?")
   					.toString();
   					WHERE_OR_AND=" AND ";
  				}
  			}
  			int likeNCond = qc.getLikeSize();
  			if (likeNCond>0) {
  				for(int n=0; n < likeNCond;n++ ) {
  					sql = new StringBuffer()
   					.append(sql)
   					.append(WHERE_OR_AND)
   					.append(qc.getLikeField(n))
   					.append(" LIKE '%'|| ? || '%' ")
   					.toString();
   					WHERE_OR_AND=" AND ";
  				}
  			}
  			// The IN clause text is appended after all placeholder conditions, and nothing in this
  			// method binds values for it.
  			if(qc.hasInClause()){
  				sql = new StringBuffer()
   				.append(sql)
   				.append(WHERE_OR_AND)
   				.append(qc.getInClause())
   				.toString();
  			}
  			// ORDER BY goes last, after every condition. It decides which row comes first, and
  			// findObject keeps only that row.
  			if (qc.hasOrderByClause()) {
  				sql = new StringBuffer()
   				.append(sql)
   				.append(" ").append(qc.getOrderByClause())
   				.toString();
  			}
  			ps = conn.prepareStatement(sql);
  			// Counts placeholders in the order they were appended: equality ones first, then LIKE
  			// ones.
  			int bound = 0;
  			if (nCond>0) {
  				for(int n=0;n < nCond;n++) {
  					Object value=qc.getValue(n);
  					if (value instanceof String) {
  						ps.setString( bound+1, (String)value);
  					} else if ( value instanceof Integer) {
  						ps.setInt( bound+1, ((Integer)value).intValue() );
  					}
  					// Advances even when the value is neither String nor Integer, so later
  					// placeholders stay aligned with the SQL text.
  					bound++;
  				}
  			}
  			if (likeNCond>0) {
  				for(int n=0;n < likeNCond; n++) {
  					String value = qc.getLikeValue(n);
  					if (value instanceof String) {
  						ps.setString( bound + 1, value);
  					}
  					// Advances for every like condition, keeping positions aligned with the
  					// appended LIKE clauses.
  					bound++;
  				}
  			}
  			ResultSet rs = ps.executeQuery();
  			// Only the first row is read; any further rows are left unread.
  			if (rs.next()) {
  				vo = new MxsObject(rs.getString("obid"));
  				vo.setCreatedBy(rs.getString("created_by") );
  				vo.setCreatedOn(rs.getTimestamp("created_on"));
  				vo.setModifiedBy(rs.getString("modified_by"));
  				vo.setModifiedOn(rs.getTimestamp("modified_on"));
  				AgreementRef agreement = new AgreementRef();
  				agreement.setObid(vo.getObid());
  				agreement.setContent(rs.getString("agreement_ref"));
  				agreement.setType(rs.getString("agreement_ref_type"));
  				agreement.setPMode(rs.getString("agreement_ref_pmode"));
  				agreement.setRefType(rs.getInt("ref_type"));
  				agreement.setRefObid(rs.getString("ref_obid"));
  				agreement.setDescription(rs.getString("description"));
  				vo.putExtension("AgreementRef", agreement);
  			}
  			tx.commit();
  		} catch(BfPersistenceException e) {
  			tx.rollback(e);
  			throw new MxsDAOException( 1007, e );
  		} catch (SQLException e) {
  			tx.rollback(e);
  			throw new MxsDAOException( 1010, e );
  		} finally {
  			tx.close();
  		}

  		return vo;
	}

	/**
	 * Builds and binds SQL exactly as findObject does, but collects every row; returns an empty
	 * list when none match.
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException
	{
  		DBAgent tx=new DBAgent();
  		ArrayList list = new ArrayList();
  		try {
  			Connection conn = tx.open();
  			PreparedStatement ps = null;
  			String sql =_FIND_AGREEMENT_REF_STATEMENT;
  			String WHERE_OR_AND=" WHERE ";
  			int nCond = qc.getSize();
  			if (nCond > 0) {
  				for (int n=0;n < nCond;n++) {
  					sql = new StringBuffer()
   					.append(sql)
   					.append(WHERE_OR_AND)
   					.append( qc.getField(n) ).append(" = ?")
   					.toString();
   					WHERE_OR_AND=" AND ";
  				}
  			}
  			int likeNCond = qc.getLikeSize();
  			if (likeNCond>0) {
  				for(int n=0; n < likeNCond;n++ ) {
  					sql = new StringBuffer()
   					.append(sql)
   					.append(WHERE_OR_AND)
   					.append(qc.getLikeField(n))
   					.append(" LIKE '%'|| ? || '%' ")
   					.toString();
   					WHERE_OR_AND=" AND ";
  				}
  			}
  			if(qc.hasInClause()){
  				sql = new StringBuffer()
   				.append(sql)
   				.append(WHERE_OR_AND)
   				.append(qc.getInClause())
   				.toString();
  			}
  			if (qc.hasOrderByClause()) {
  				sql = new StringBuffer()
   				.append(sql)
   				.append(" ").append(qc.getOrderByClause())
   				.toString();
  			}
  			ps = conn.prepareStatement(sql);
  			int bound = 0;
  			if (nCond>0) {
  				for(int n=0;n < nCond;n++) {
  					Object value=qc.getValue(n);
  					if (value instanceof String) {
  						ps.setString( bound+1, (String)value);
  					} else if ( value instanceof Integer) {
  						ps.setInt( bound+1, ((Integer)value).intValue() );
  					}
  					bound++;
  				}
  			}
  			if (likeNCond>0) {
  				for(int n=0;n < likeNCond; n++) {
  					String value = qc.getLikeValue(n);
  					if (value instanceof String) {
  						ps.setString( bound + 1, value);
  					}
  					bound++;
  				}
  			}
  			ResultSet rs = ps.executeQuery();
  			while (rs.next()) {
  				MxsObject vo = new MxsObject(rs.getString("obid"));
  				vo.setCreatedBy(rs.getString("created_by"));
  				vo.setCreatedOn(rs.getTimestamp("created_on"));
  				vo.setModifiedBy(rs.getString("modified_by"));
  				vo.setModifiedOn(rs.getTimestamp("modified_on"));
  				AgreementRef agreement = new AgreementRef();
  				agreement.setObid(vo.getObid());
  				agreement.setContent(rs.getString("agreement_ref"));
  				agreement.setType(rs.getString("agreement_ref_type"));
  				agreement.setPMode(rs.getString("agreement_ref_pmode"));
  				agreement.setRefType(rs.getInt("ref_type"));
  				agreement.setRefObid(rs.getString("ref_obid"));
  				agreement.setDescription(rs.getString("description"));
  				vo.putExtension("AgreementRef", agreement);
  				list.add(vo);
  			}
  			tx.commit();
  		} catch(BfPersistenceException e) {
  			tx.rollback(e);
  			throw new MxsDAOException( 1007, e );
  		} catch (SQLException e) {
  			tx.rollback(e);
  			throw new MxsDAOException( 1010, e );
  		} finally {
  			tx.close();
  		}

  		return list;
  	}

  	/**
  	 * Inserts one row in its own transaction. A persistence failure becomes code 1006 and an SQL
  	 * failure becomes code 1010.
  	 */
  	public boolean insertObject(MxsObject obj) throws MxsDAOException
  	{
  		if (!(obj.getExtension("AgreementRef") instanceof AgreementRef)) {
  			throw new MxsDAOException(1005);
  		}
  		DBAgent tx= new DBAgent();
  		try {
  			Connection conn = tx.open();
  			PreparedStatement ps = null;
  			ps=conn.prepareStatement(_INSERT_AGREEMENT_REF_STATEMENT);
  			AgreementRef vo = (AgreementRef)obj.getExtension("AgreementRef");
  			// Copies the wrapper's obid into the AgreementRef, so the extension and the stored row
  			// share one identifier.
  			vo.setObid(obj.getObid());
  			ps.setString(1, obj.getObid());
  			ps.setString(2, obj.getCreatedBy());
  			ps.setString(3, vo.getContent());
  			ps.setString(4, vo.getType());
  			ps.setString(5, vo.getPMode());
  			ps.setInt(6, vo.getRefType());
  			ps.setString(7,vo.getRefObid());
  			ps.setString(8, vo.getDescription());
  			ps.executeUpdate();
  			tx.commit();
  		} catch (BfPersistenceException e) {
  			tx.rollback(e);
  			throw new MxsDAOException( 1006, e);
  		} catch ( SQLException e) {
  			tx.rollback(e);
  			throw new MxsDAOException( 1010, e);
  		} finally {
  			tx.close();
  		}
  		return true;
  	}

  	/**
  	 * Overwrites the content columns and modified_by for the row with the wrapper's obid; the
  	 * created columns stay unchanged. Failures map to code 1008 or 1010.
  	 */
  	public boolean updateObject(MxsObject obj) throws MxsDAOException
  	{
  		if (!(obj.getExtension("AgreementRef") instanceof AgreementRef)) {
  			throw new MxsDAOException(1005);
  		}
  		AgreementRef vo = (AgreementRef)obj.getExtension("AgreementRef");
  		// Keeps the extension's obid equal to the wrapper's, the same as insertObject does.
  		vo.setObid(obj.getObid());
  		DBAgent tx = new DBAgent();
  		try {
  			Connection conn=tx.open();
  			PreparedStatement ps=null;
  			ps=conn.prepareStatement(_UPDATE_AGREEMENT_REF_STATEMENT);
  			ps.setString( 1, obj.getModifiedBy());
  			ps.setString( 2, vo.getContent());
  			ps.setString( 3, vo.getType());
  			ps.setString( 4, vo.getPMode());
  			ps.setInt( 5, vo.getRefType());
  			ps.setString( 6, vo.getRefObid());
  			ps.setString( 7, vo.getDescription());
  			ps.setString( 8, obj.getObid());
  			ps.executeUpdate();
  			tx.commit();
  		} catch (BfPersistenceException e) {
  			tx.rollback(e);
  			throw new MxsDAOException( 1008, e);
  		} catch (SQLException e) {
  			tx.rollback(e);
  			throw new MxsDAOException( 1010, e);
  		} finally {
  			tx.close();
  		}
  		return true;
  	}

  	/**
  	 * Sets one named column through the MxsDAO helper, scoped to this table.
  	 */
  	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException
  	{
  		return super.updateObject( _tableName, obid, field, value );
  	}
}
