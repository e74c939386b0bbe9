/*
 * Maps AgreementRef values, carried as the "AgreementRef" extension of an MxsObject, to and from
 * rows of one MySQL table through JDBC prepared statements. Each public method except the
 * connection-taking delete opens its own DBAgent, commits after its statement, rolls back on a
 * persistence or SQL error and closes the agent in finally. Failures are wrapped in
 * MxsDAOException with a numeric code. The finds build SQL from a QueryCondition in a fixed order:
 * equality fields, then LIKE fields, then an optional IN clause and ORDER BY, binding values in
 * that same order. Reads rebuild an MxsObject holding the audit columns plus an AgreementRef
 * extension; executeQuery runs canned queries picked by index.
 */
package kr.co.zalsatix.mxs.ebms3.dao.mysql;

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

public class Eb3AgreementRefMysqlDAO extends MxsDAO {
	/**
	 * Table name shared by every statement here and passed to the superclass for the single-field
	 * update.
	 */
	private static String _tableName = "bf_mxs_eb30_agreement_ref";

	// SQL statement to insert
	public static String _INSERT_AGREEMENT_REF_STATEMENT = new StringBuffer()
			.append("INSERT INTO ")
			.append(_tableName)
			.append(" (obid, created_by, agreement_ref, agreement_ref_type, ")
			.append("  agreement_ref_pmode, ref_type, ref_obid, description )")
			.append(" VALUES (?, ?, ?, ?, ")
			.append("         ?, ?, ?, ?"+")")
			.toString(); 

	// SQL statement to find
	public static String _FIND_AGREEMENT_REF_STATEMENT = new StringBuffer()
			.append("SELECT obid, created_by, created_on, modified_by, modified_on, ")
			.append(" agreement_ref, agreement_ref_type, agreement_ref_pmode,  ")
			.append(" ref_type, ref_obid, description ")
			.append(" FROM ")
			.append(_tableName)
			.toString();

	// SQL statement to update
	public static String _UPDATE_AGREEMENT_REF_STATEMENT = new StringBuffer()
			.append("UPDATE ")
			.append(_tableName)
			.append(" SET modified_by=?, modified_on = CURRENT_TIMESTAMP,")
			.append("  agreement_ref=?, agreement_ref_type=?, agreement_ref_pmode=?, ")
			.append("  ref_type=?, ref_obid=?, description = ? ")
			.append(" WHERE obid=?")
			.toString();

	// SQL statement to delete
	public static String _DELETE_AGREEMENT_REF_STATEMENT = new StringBuffer()
			.append("DELETE FROM ")
			.append(_tableName)
			.append(" WHERE obid=?")
			.toString();

	/**
	 * Index 0 of _sqlSet. It selects agreement rows whose ref_obid is the cpa_obid of a service
	 * binding that owns an action bound to the given MPC, or the parent_obid of a P-Mode leg using
	 * that MPC. Both ? placeholders take the same MPC obid. The outer WHERE group is closed at the
	 * end, so executeQuery can append further AND filters after it.
	 */
	public static String _FIND_AGREEMENT_REF_BY_MPC_STATEMENT = 
		"SELECT DISTINCT agreement.*" 
	  +"           FROM bf_mxs_eb30_agreement_ref agreement"
	  +"           WHERE (agreement.ref_obid IN ("
	  +"                    SELECT DISTINCT cpa_obid"
	  +"                               FROM bf_mxs_action action," 
	  +"                                    bf_mxs_service_binding sb"
	  +"                              WHERE action.service_binding_obid = sb.obid"
	  +"                                AND action.obid IN ("
	  +"                                       SELECT BINDING.action_obid"
	  +"                                         FROM bf_mxs_mpc mpc,"
	  +"                                              bf_mxs_mpc_binding BINDING"
	  +"                                        WHERE mpc.obid = BINDING.mpc_obid"
	  +"                                          AND mpc.obid =?))"
	  +"             OR agreement.ref_obid IN ("
	  +"                       SELECT parent_obid"
	  +"                         FROM bf_mxs_p_mode_leg"
	  +"                        WHERE mpc_obid =?))";

	/**
	 * A query's position in this array is the sqlNo that executeQuery accepts, and the array
	 * length bounds its range check.
	 */
	static private String[] _sqlSet = {_FIND_AGREEMENT_REF_BY_MPC_STATEMENT};

	@Override
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		// The object must carry an AgreementRef under the "AgreementRef" key; otherwise code 1005
		// is thrown before any connection opens.
		if(!(obj.getExtension("AgreementRef") instanceof AgreementRef))
			throw new MxsDAOException(1005);

		// DML statements
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			// Delegates to the connection variant so the delete runs inside this method's
			// transaction. An MxsDAOException from it is rolled back and rethrown unchanged, while
			// a persistence error becomes code 1009.
			deleteObject(obj, conn);
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1009, e);
		} catch (MxsDAOException e) {
			tx.rollback(e);
			throw e;
		} finally {
			tx.close();
		}
		
		// Returns true whenever no exception occurs, even if no row had the given obid.
		return true;
	}
	
	/**
	 * Uses the caller's connection and neither commits nor closes it, so the caller owns the
	 * transaction and any rollback.
	 */
	@Override
	public boolean deleteObject(MxsObject obj, Connection conn) throws MxsDAOException {
		if(!(obj.getExtension("AgreementRef") instanceof AgreementRef))
			throw new MxsDAOException(1005);

		PreparedStatement ps = null;// DBMS 서버로 전송되는 SQL 문장을 만들어주는 클래스
		try {// 1-1. 기본 오퍼레이션 시작
			// 1-2. DBMS 서버로 전송될 SQL 문장 생성
			ps = conn.prepareStatement(_DELETE_AGREEMENT_REF_STATEMENT);

			// 1-3. SQL 문장의 바인드 변수(?)에 대한 값 할당
			ps.setString(1, obj.getObid());

			// 1-4. SQL 문장 전송
			ps.executeUpdate();
		} catch (SQLException e) {
			// SQL failures surface as code 1010; in deleteObject(obj) this reaches the
			// MxsDAOException catch, which rolls back.
			throw new MxsDAOException(1010, e);
		}

		return true;
	}

	@Override
	public ArrayList executeQuery(int sqlNo, QueryCondition qc) throws MxsDAOException {
		// The accepted range is 0 through _sqlSet.length - 1, which with one entry means only 0;
		// anything else throws 1016.
		if((sqlNo >= _sqlSet.length) || (sqlNo < 0))
			throw new MxsDAOException(1016);

		ArrayList list = new ArrayList();
		
		switch(sqlNo) {
		case 0:
		{
			// content of where clause
			String mpcObid = "";
			String agreementRef = "";
			String refType = "";
			int nCond = qc.getSize();

			// Only the fields agreement_ref, mpcObid and ref_type are read, matched
			// case-insensitively; other fields are ignored. A repeated field keeps its last value.
			// mpcObid keeps its empty initial value when no condition supplies it, and that value
			// is still bound.
			if (nCond > 0) {
				for (int n = 0; n < qc.getSize(); n++) {
					if (qc.getField(n).equalsIgnoreCase("agreement_ref")) {
						agreementRef = qc.getStringValue(n);
					} else if (qc.getField(n).equalsIgnoreCase("mpcObid")) {
						mpcObid = qc.getStringValue(n);
					} else if (qc.getField(n).equalsIgnoreCase("ref_type")) {
						refType = qc.getStringValue(n);
					} //if
				} //for
			} //if

			DBAgent tx = new DBAgent();
			try {
				Connection conn = tx.open();
				PreparedStatement ps = null;
				String sql = _sqlSet[sqlNo];
				ArrayList bindValList = new ArrayList();
				// Optional filters are appended after the fixed query: agreement_ref as a
				// substring match and ref_type as equality. Each value is queued in bindValList in
				// the same order as its placeholder.
				if (agreementRef != null && !agreementRef.equals("")) {
					sql = new StringBuffer().append(sql).append("  AND agreement_ref LIKE concat('%', ?, '%') ").toString();
					bindValList.add(agreementRef);
				} //if
					
				if (refType != null && !refType.equals("")) {
					sql = new StringBuffer().append(sql).append("  AND ref_type = ?").toString();
					bindValList.add(refType);
				} //if
				
				ps = conn.prepareStatement(sql);
				
				// Fill the bind variable
				// mpc_obid
				ps.setString(1, mpcObid);
				// Parameters 1 and 2 are the two MPC placeholders of the fixed query, so queued
				// values start at index 3. Example: with both filters set, agreementRef binds to 3
				// and refType to 4; with only ref_type set, it binds to 3.
				ps.setString(2, mpcObid);

				Object value = null;
				for (int i = 0; i < bindValList.size(); i++) {
					value = bindValList.get(i);
					if (value instanceof String) {
						ps.setString((i + 3), (String) value);
					} else if (value instanceof Integer) {
						ps.setInt((i + 3), (int) value);
					} //if
				} //for

				
				ResultSet rs = ps.executeQuery();

				while (rs.next()) {
					// Each row becomes an MxsObject with the audit columns and an AgreementRef
					// that shares its obid. ref_type is read as an int.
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
	
					vo.putExtension("AgreementRef",  agreement);
					list.add(vo);
				} //while
				// Commit ends the transaction DBAgent opened, even though only a read was done.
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
			} //finally
		} //case 0

		// Case 0 has no break and falls through to here, which adds nothing further.
		default:
			break;
	
		} //switch
		
		// The list is empty when no row matches or the sqlNo branch added nothing.
		return list;
	}

	/**
	 * Returns only the first matching row, or null when none match.
	 */
	@Override
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		MxsObject vo = null;

		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = _FIND_AGREEMENT_REF_STATEMENT;
			String WHERE_OR_AND = " WHERE ";

			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					// Each equality condition appends "field = ?"; the first uses WHERE and later
					// ones AND. Example: equality fields ref_type and ref_obid plus a LIKE field
					// description give "... WHERE ref_type = ? AND ref_obid = ? AND description
					// LIKE concat('%', ?, '%')".
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}
			int likeNCond = qc.getLikeSize();
			if (likeNCond > 0) {
				for (int n = 0; n < likeNCond; n++) {
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getLikeField(n)).append(" LIKE concat('%', ?, '%') ").toString();
					WHERE_OR_AND = " AND ";
				}
			}
			if (qc.hasInClause()) {
				// The IN clause text is appended as is and takes no bind values, so it must be
				// complete SQL. ORDER BY follows it after a space.
				sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getInClause()).toString();
			}
			
			if (qc.hasOrderByClause()) {
				sql = new StringBuffer().append(sql).append(" ").append(qc.getOrderByClause()).toString();
			}
			
			// find the object
			ps = conn.prepareStatement(sql);

			// Fill the bind variable
			int bound = 0;
			// Binding follows the append order: equality values first, then LIKE values. bound
			// advances for every condition, even one whose value is neither String nor Integer, so
			// positions stay aligned with the placeholders.
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String) {
						ps.setString((bound + 1), (String) value);
					} else if (value instanceof Integer) {
						ps.setInt((bound + 1), (int) value);
					}
					bound++;
				}
			}
			if (likeNCond > 0) {
				for (int n = 0; n < likeNCond; n++) {
					String value = qc.getLikeValue(n);
					if (value instanceof String) {
						ps.setString((bound + 1), value);
					}
					bound++;
				}
			}

			ResultSet rs = ps.executeQuery();

			// When an ORDER BY is given, it decides which row counts as first; later rows are not
			// read.
			if (rs.next()) {
				vo = new MxsObject(rs.getString("obid"));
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
		} // finally

		return vo;
	}

	/**
	 * Builds and binds SQL the same way findObject does, but maps every row. Returns an empty list
	 * when nothing matches.
	 */
	@Override
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		ArrayList list = new ArrayList();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = _FIND_AGREEMENT_REF_STATEMENT;
			String WHERE_OR_AND = " WHERE ";

			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}
			int likeNCond = qc.getLikeSize();
			if (likeNCond > 0) {
				for (int n = 0; n < likeNCond; n++) {
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getLikeField(n)).append(" LIKE concat('%', ?, '%') ").toString();
					WHERE_OR_AND = " AND ";
				}
			}
			if (qc.hasInClause()) {
				sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getInClause()).toString();
			}

			if (qc.hasOrderByClause()) {
				sql = new StringBuffer().append(sql).append(" ").append(qc.getOrderByClause()).toString();
			}

			// find the object
			ps = conn.prepareStatement(sql);

			// Fill the bind variable
			int bound = 0;
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String) {
						ps.setString((bound + 1), (String) value);
					} else if (value instanceof Integer) {
						ps.setInt((bound + 1), (int) value);
					}
					bound++;
				}
			}
			if (likeNCond > 0) {
				for (int n = 0; n < likeNCond; n++) {
					String value = qc.getLikeValue(n);
					if (value instanceof String) {
						ps.setString((bound + 1), value);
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
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		} // finally

		return list;
	}

	/**
	 * Copies obj's obid into the AgreementRef before binding, so the extension and its wrapper
	 * agree. The statement sets neither created_on nor the modified columns.
	 */
	@Override
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		// 1. Check input
		if(!(obj.getExtension("AgreementRef") instanceof AgreementRef))
			throw new MxsDAOException(1005);

		// 2. DML statements
		DBAgent tx = new DBAgent();
		try {// 1-1. 기본 오퍼레이션 시작
			Connection conn = tx.open();

			// 1-2. DBMS 서버로 전송될 SQL 문장 생성
			PreparedStatement ps = null;// DBMS 서버로 전송되는 SQL 문장을 만들어주는 클래스
			ps = conn.prepareStatement(_INSERT_AGREEMENT_REF_STATEMENT);

			AgreementRef vo = (AgreementRef) obj.getExtension("AgreementRef");
			vo.setObid(obj.getObid());

			// 1-3. SQL 문장의 바인드 변수(?)에 대한 값 할당
			ps.setString(1, obj.getObid());
			ps.setString(2, obj.getCreatedBy());
			ps.setString(3, vo.getContent());
			ps.setString(4, vo.getType());
			
			ps.setString(5, vo.getPMode()); 
			ps.setInt(6, vo.getRefType()); 
			ps.setString(7, vo.getRefObid()); 
			ps.setString(8, vo.getDescription()); 

			// 1-4. SQL 문장 전송
			ps.executeUpdate();// insert를 수행하려면 executeUpdate() 함수를 사용한다.
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			// Persistence errors map to code 1006 and SQL errors to 1010; both roll back first.
			throw new MxsDAOException(1006, e);
		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {// 2. 기본 오퍼레이션 종료
			tx.close();
		}// end of 2

		return true;
	}

	/**
	 * modified_on is set by the database's CURRENT_TIMESTAMP and not bound. The obid is copied
	 * into the extension before the transaction opens. Returns true even if no row matched.
	 */
	@Override
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		// 1. Check input
		if(!(obj.getExtension("AgreementRef") instanceof AgreementRef))
			throw new MxsDAOException(1005);

		AgreementRef vo = (AgreementRef) obj.getExtension("AgreementRef");
		vo.setObid(obj.getObid());

		DBAgent tx = new DBAgent();
		try {// 1-1. 기본 오퍼레이션 시작
			Connection conn = tx.open();

			// 1-2. DBMS 서버로 전송될 SQL 문장 생성
			PreparedStatement ps = null;// DBMS 서버로 전송되는 SQL 문장을 만들어주는 클래스
			ps = conn.prepareStatement(_UPDATE_AGREEMENT_REF_STATEMENT);

			// 1-3. SQL 문장의 바인드 변수(?)에 대한 값 할당
			ps.setString(1, obj.getModifiedBy());
			ps.setString(2, vo.getContent()); 
			ps.setString(3, vo.getType());
			ps.setString(4, vo.getPMode());
			
			ps.setInt(5, vo.getRefType()); 
			ps.setString(6, vo.getRefObid()); 
			ps.setString(7, vo.getDescription()); 

			// Parameter 8 is the WHERE obid, so the update touches only the row with the wrapper's
			// obid.
			ps.setString(8, obj.getObid()); // where

			// 1-4. SQL 문장 전송
			ps.executeUpdate();
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1008, e);
		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {// 2. 기본 오퍼레이션 종료
			tx.close();
		} // end of 2

		return true;
	}

	/**
	 * Delegates a single-column change to the superclass, scoped to this table.
	 */
	@Override
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
		return super.updateObject(_tableName, obid, field, value);
	}

}
