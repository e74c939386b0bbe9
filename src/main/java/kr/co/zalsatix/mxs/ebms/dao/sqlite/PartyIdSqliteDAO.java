/*
 * Stores and reads party id rows in a SQLite table, mapping each row to and from a PartyIdVO.
 * Methods that write one object open their own DBAgent transaction, commit on success, roll back
 * on failure and close in finally. The two-argument insertObject instead works on a caller's
 * connection, so it can join a wider transaction. Lookups build a SELECT from a QueryCondition's
 * field/value pairs, while executeQuery dispatches numbered predefined queries, of which only
 * number 0 (party ids joined with their CPA name) exists.
 */
package kr.co.zalsatix.mxs.ebms.dao.sqlite;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.dao.MxsDAOException;
import kr.co.zalsatix.mxs.dao.sqlite.SqliteUtil;
import kr.co.zalsatix.mxs.ebms.dto.PartyIdVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

/**
 * The Party ID Table data Access Component
 *
 */

public class PartyIdSqliteDAO extends MxsDAO {
	
	/**
	 * Passed to the inherited single-column update, so it must match the table named in the SQL
	 * strings below.
	 */
	private final String _tableName					= "bf_mxs_party_id";
	/**
	 * Only obid and created_by are bound among the audit columns; created_on and the modified
	 * columns are not set by this statement.
	 */
	private final String _INSERT_PARTYID_STATEMENT	= "INSERT INTO bf_mxs_party_id (obid, created_by, party_id, type, mine, cpa_obid) " +
													  "VALUES (?, ?, ?, ?, ?, ?)";
	/**
	 * Base query with no WHERE clause; findObject and findObjects append their conditions to it.
	 */
	private final String _FIND_PARTYID_STATEMENT	= "SELECT obid, created_by, created_on, modified_by, modified_on, party_id, type, mine, " +
													  "cpa_obid FROM bf_mxs_party_id";
	/**
	 * Implicit join that already ends in a WHERE clause, so findPartyByCpa extends it with AND
	 * rather than WHERE.
	 */
	private final String _FIND_PARTYID_BY_CPA_STATEMENT	= "SELECT a.*, b.cpa_name FROM bf_mxs_party_id a, bf_mxs_cpa b WHERE a.cpa_obid = b.obid";
	/**
	 * modified_on is computed by SQLite as local time with fractional seconds; created_by and
	 * created_on are left untouched.
	 */
	private final String _UPDATE_PARTYID_STATEMENT	= "UPDATE bf_mxs_party_id SET modified_by=?, modified_on = strftime('%Y-%m-%d %H:%M:%f', 'now', 'localtime'), party_id=?, " +
													  "type= ?,  mine=?, cpa_obid=?  WHERE obid=?";
	private final String _DELETE_PARTYID_STATEMENT	= "DELETE FROM bf_mxs_party_id WHERE obid=?";
	private final String _DELETE_PARTYID_BY_CPAOBID_STATEMENT = "DELETE FROM bf_mxs_party_id WHERE cpa_obid=?";
	
	/**
	 * The index into this array is the sqlNo accepted by executeQuery; index 0 is the CPA join
	 * query.
	 */
	private String[]	_sqlSet								= {_FIND_PARTYID_BY_CPA_STATEMENT}; 
	
	public PartyIdSqliteDAO() {
	}

	/**
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#getTableName()
	 */
	public String getTableName() {
		return _tableName;
	}

	/**
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#insertObject(kr.co.zalsatix.mxs.common.MxsObject)
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException {

		// Rejects other MxsObject types with code 1005 before any connection is opened.
		if (!(obj instanceof PartyIdVO)) {
			throw new MxsDAOException(1005);
		}
		
		DBAgent tx = new DBAgent();
		
		try {
			Connection conn = tx.open();
			
			// Shares the statement logic with the connection-taking overload; the commit happens
			// only here, after the insert succeeds.
			insertObject(obj, conn);
			
			tx.commit();
		}
		catch (BfPersistenceException e) {
			// Rolls back before rethrowing: persistence errors map to 1006, anything else to 1010.
			tx.rollback(e);
			throw new MxsDAOException(1006,e);
		}
		catch (Exception e) {
			tx.rollback(e);
			throw new MxsDAOException(1010,e);			
		}
		finally {
			tx.close();
		}
		return true;
	}

	/**
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#insertObject(kr.co.zalsatix.mxs.common.MxsObject, java.sql.Connection)
	 */
	public boolean insertObject(MxsObject obj, Connection conn) throws MxsDAOException {
		
		PreparedStatement ps = null;
		
		try {
			// No type check happens here, so a non-PartyIdVO fails at the cast below and is
			// reported as 1010. The caller owns the connection's commit, rollback and close; only
			// the statement is closed here.
			ps = conn.prepareStatement(_INSERT_PARTYID_STATEMENT);
			
			PartyIdVO partyId = (PartyIdVO) obj;
			// Pre-increment binds parameters 1 to 6 in the column order of the INSERT.
			int idx = 0;
			ps.setString(++idx, partyId.getObid());
			ps.setString(++idx, partyId.getCreatedBy());
			ps.setString(++idx, partyId.getPartyId());
			ps.setString(++idx, partyId.getType());
			ps.setInt(++idx, partyId.getMine());
			ps.setString(++idx, partyId.getCpaObid());
			
			ps.executeUpdate();
		}
		catch (Exception e) {
			throw new MxsDAOException(1010,e);
		}
		finally {
			// Errors from closing the statement are swallowed so they cannot replace the method's
			// result or the exception already thrown.
			try {
				if (ps != null)
					ps.close();
			}
			catch (Exception e) {}
		}
		
		return true;
	}

	/**
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#findObject(kr.co.zalsatix.mxs.common.QueryCondition)
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
	
		DBAgent tx = new DBAgent();
		PartyIdVO partyId = null;

		try {
			Connection conn = tx.open();
			
			PreparedStatement ps = null;
			
			String sql = _FIND_PARTYID_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			
			if (nCond > 0) {
				for (int n = 0; n < nCond; n ++) {
					// Each condition field is written into the SQL text followed by " = ?", with
					// WHERE before the first and AND before the rest. For example, fields obid and
					// mine give "... FROM bf_mxs_party_id WHERE obid = ? AND mine = ?".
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
			
			if (nCond > 0) {
				// Values are bound by position n + 1, matching the order in which the placeholders
				// were appended; only String and Integer values are bound.
				for (int n = 0; n < nCond; n ++) {
					Object value = qc.getValue(n);
					if (value instanceof String)
						ps.setString(n + 1, (String) value);
					else if (value instanceof Integer) {
						ps.setInt(n + 1, ((Integer) value).intValue());
					}
				}
			}
			
			ResultSet rs = ps.executeQuery();
			// Only the first row is read; when nothing matches, the method returns null.
			if (rs.next()) {
				partyId = new PartyIdVO(rs.getString("obid"));
				
				partyId.setCreatedBy(rs.getString("created_by"));
				// Timestamps come back as text and are converted by SqliteUtil.str2time.
				partyId.setCreatedOn(SqliteUtil.str2time(rs.getString("created_on")));
				partyId.setModifiedBy(rs.getString("modified_by"));
				partyId.setModifiedOn(SqliteUtil.str2time(rs.getString("modified_on")));				
																				   
				partyId.setPartyId(rs.getString("party_id"));
				partyId.setType(rs.getString("type"));
				partyId.setMine(rs.getInt("mine"));
				partyId.setCpaObid(rs.getString("cpa_obid"));
			}
		}
		catch (BfPersistenceException e) {
			throw new MxsDAOException(1007,e);
		}
		catch (SQLException e) {
			throw new MxsDAOException(1010,e);
		}
		finally {
			tx.close();
		}

		return partyId;
	}

	/**
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#findObjects(kr.co.zalsatix.mxs.common.QueryCondition)
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		
		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();

		try {
			Connection conn = tx.open();
			
			PreparedStatement ps = null;
			
			String sql = _FIND_PARTYID_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			// Builds the query the same way as findObject, but collects every matching row; the
			// result is an empty list when none match.
			int nCond = qc.getSize();
			
			if (nCond > 0) {
				for (int n = 0; n < nCond; n ++) {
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
			
			if (nCond > 0) {
				for (int n = 0; n < nCond; n ++) {
					Object value = qc.getValue(n);
					if (value instanceof String)
						ps.setString(n + 1, (String) value);
					else if (value instanceof Integer) {
						ps.setInt(n + 1, ((Integer) value).intValue());
					}
				}
			}
			
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				PartyIdVO partyId = new PartyIdVO(rs.getString("obid"));
				
				partyId.setCreatedBy(rs.getString("created_by"));
				partyId.setCreatedOn(SqliteUtil.str2time(rs.getString("created_on")));
				partyId.setModifiedBy(rs.getString("modified_by"));
				partyId.setModifiedOn(SqliteUtil.str2time(rs.getString("modified_on")));
				
				partyId.setPartyId(rs.getString("party_id"));
				partyId.setType(rs.getString("type"));
				partyId.setMine(rs.getInt("mine"));
				partyId.setCpaObid(rs.getString("cpa_obid"));
				
				list.add(partyId);
			}
		}
		catch (BfPersistenceException e) {
			throw new MxsDAOException(1007,e);
		}
		catch (SQLException e) {
			throw new MxsDAOException(1010,e);
		}
		finally {
			tx.close();
		}

		return list;
	}

	/**
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#updateObject(java.lang.String, java.lang.String, java.lang.Object)
	 */
	public boolean updateObject(String obid, String field, Object value)
		throws MxsDAOException {
		// Delegates to the generic single-column update in MxsDAO, supplying this table's name.
		return super.updateObject(_tableName, obid, field, value);
	}

	/**
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#updateObject(kr.co.zalsatix.mxs.common.MxsObject)
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		// The same type guard as insertObject, with code 1005.
		if (!(obj instanceof PartyIdVO))
			throw new MxsDAOException(1005);
				
		PartyIdVO partyId = (PartyIdVO) obj;
		
		DBAgent tx = new DBAgent();
		
		try {
			Connection conn = tx.open();
		
			PreparedStatement ps = null;
				ps = conn.prepareStatement(_UPDATE_PARTYID_STATEMENT);
			
			// Bind order follows the placeholders in the UPDATE: the updated columns first, then
			// obid for the WHERE clause.
			ps.setString(1, partyId.getModifiedBy());
			ps.setString(2, partyId.getPartyId());
			ps.setString(3, partyId.getType());
			ps.setInt(4, partyId.getMine());
			ps.setString(5, partyId.getCpaObid());
			ps.setString(6, partyId.getObid());
			
			// An obid that matches no row updates nothing, yet the transaction still commits and
			// the method returns true.
			ps.executeUpdate();
			
			tx.commit();
		}
		catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1008,e);
		}
		catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010,e);
		}
		finally {
			tx.close();
		}

		return true;
	}

	/**
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#deleteObject(kr.co.zalsatix.mxs.common.MxsObject)
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		
		if (!(obj instanceof PartyIdVO))
			throw new MxsDAOException(1005);
				
		PartyIdVO partyId = (PartyIdVO) obj;
		
		DBAgent tx = new DBAgent();
		
		try {
			Connection conn = tx.open();
		
			PreparedStatement ps = null;
				ps = conn.prepareStatement(_DELETE_PARTYID_STATEMENT);
			
			// Only the obid of the passed object is used to pick the row to delete.
			ps.setString(1, partyId.getObid());
			
			ps.executeUpdate();
			
			tx.commit();
		}
		catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1009,e);
		}
		catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010,e);
		}
		finally {
			tx.close();
		}

		return true;
	}	
	/**
	 * Runs the predefined query with the given number.
	 * Query 0 accepts the conditions "cpa_name" and "mine".
	 */
	public ArrayList executeQuery(int sqlNo, QueryCondition qc)  throws MxsDAOException{
		
		// Range check against _sqlSet; with a single entry, only 0 passes, and the else branch
		// below repeats the same error code.
		if (sqlNo >= _sqlSet.length || sqlNo < 0)
			throw new MxsDAOException(1016);
		
		ArrayList list = new ArrayList();
		
		if(sqlNo == 0) {
			String cpaName = null;
			String mine = null;
			// Field names are matched case-insensitively, and any other field aborts with 1018. If
			// a field is repeated, the last value wins. Values are read as strings.
			for(int n=0; n<qc.getSize(); n++) {
				if(qc.getField(n).equalsIgnoreCase("cpa_name"))
					cpaName = qc.getStringValue(n);
				else if(qc.getField(n).equalsIgnoreCase("mine"))
					mine = qc.getStringValue(n);
				else
					throw new MxsDAOException(1018);
			}
			// A field absent from the conditions stays null, which findPartyByCpa treats as no
			// filter.
			list = findPartyByCpa(cpaName, mine);
		}
		else 
			throw new MxsDAOException(1016);
		
		return list;
	}
	/**
	 * CPA Name을 기준으로하는 PartId 정보를 반환한다.
	 * 
	 * @param cpa_name CPA Name
	 * @param mine mine flag
	 * @return ArrayList
	 * @throws MxsDAOException
	 */
	public ArrayList findPartyByCpa(String cpa_name, String mine) throws MxsDAOException {
		
		DBAgent tx = new DBAgent();
		ArrayList list = new ArrayList();
		
		try {
			Connection conn = tx.open();
			
			PreparedStatement ps = null;			
			
			ArrayList bindValList = new ArrayList();
			
			String sql =	_sqlSet[0];
			
			// A null or empty CPA name adds no filter, so every joined row is a candidate.
			if (cpa_name != null && !cpa_name.equals("")) {
				sql	= new StringBuffer()
						.append(sql)
						.append(" AND b.cpa_name LIKE '%'|| ? || '%'")
						.toString();
				bindValList.add(cpa_name);
			}
			
			if (mine != null && !mine.equals("")) {
				sql	= new StringBuffer()
						.append(sql)
						.append(" AND a.mine = ?")
						.toString();
				// mine is bound as a string and compared with a.mine by SQLite.
				bindValList.add(mine);
			}
			
			ps = conn.prepareStatement(sql);
			
			Object value = null;
			// Values are bound in the order they were added, which matches the order of the
			// appended placeholders.
			for (int i = 0; i < bindValList.size(); i++) {
				value = bindValList.get(i);
				if (value instanceof String)
					ps.setString(i+1, (String) value);
				else if (value instanceof Integer)
					ps.setInt(i+1, ((Integer) value).intValue());
			}
			
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				PartyIdVO partyId = new PartyIdVO(rs.getString("obid"));
				
				partyId.setCreatedBy(rs.getString("created_by"));
				partyId.setCreatedOn(SqliteUtil.str2time(rs.getString("created_on")));
				partyId.setModifiedBy(rs.getString("modified_by"));
				partyId.setModifiedOn(SqliteUtil.str2time(rs.getString("modified_on")));
																				   
				partyId.setPartyId(rs.getString("party_id"));
				partyId.setType(rs.getString("type"));
				partyId.setMine(rs.getInt("mine"));
				partyId.setCpaObid(rs.getString("cpa_obid"));
				// cpa_name comes from the joined CPA table; findObject and findObjects do not fill
				// this field.
				partyId.setCpaName(rs.getString("cpa_name"));
				list.add(partyId);
			}
		}
		catch (BfPersistenceException e) {
			throw new MxsDAOException(1007,e);
		}
		catch (SQLException e) {
			throw new MxsDAOException(1010,e);
		}
		finally {
			tx.close();
		}
		
		return list;
	}
}
