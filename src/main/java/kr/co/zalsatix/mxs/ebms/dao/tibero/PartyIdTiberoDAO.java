/*
 * Reads and writes rows of the bf_mxs_party_id table as PartyIdVO objects through JDBC, on
 * connections that come from DBAgent. The methods that reach the database themselves each open a
 * DBAgent per call, run one statement, commit, and close it in a finally block. On failure they
 * roll back and rethrow the cause inside an MxsDAOException carrying a numeric code. findObject
 * and findObjects build a WHERE clause from a QueryCondition's field/value pairs. executeQuery
 * maps query number 0 onto findPartyByCpa, which joins bf_mxs_cpa to add the CPA name.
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
import kr.co.zalsatix.mxs.ebms.dto.PartyIdVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

public class PartyIdTiberoDAO extends MxsDAO {
	/**
	 * Table name passed to the inherited single-field update in updateObject(String, String,
	 * Object).
	 */
	private final String _tableName                       = "bf_mxs_party_id";
	/**
	 * Column order fixes the parameter indexes 1 to 6 set in insertObject(obj, conn). created_on,
	 * modified_by and modified_on are not supplied by this statement.
	 */
	private final String _INSERT_PARTYID_STATEMENT        = "INSERT INTO bf_mxs_party_id (obid, created_by, party_id, type, mine, cpa_obid) VALUES (?, ?, ?, ?, ?, ?)";
	/**
	 * Base query with no WHERE clause; findObject and findObjects append " WHERE f = ?" for the
	 * first condition and " AND f = ?" for each later one.
	 */
	private final String _FIND_PARTYID_STATEMENT          = "SELECT obid, created_by, created_on, modified_by, modified_on, party_id, type, mine, cpa_obid FROM bf_mxs_party_id";
	/**
	 * Already ends in a join condition, so findPartyByCpa can append its optional filters with "
	 * AND ..." whether or not any are present.
	 */
	private final String _FIND_PARTYID_BY_CPA_STATEMENT   = "SELECT a.*, b.cpa_name FROM bf_mxs_party_id a, bf_mxs_cpa b WHERE a.cpa_obid = b.obid";
	/**
	 * modified_on takes the database clock (SYSTIMESTAMP) instead of a bound value, and the obid
	 * in the WHERE is bound last as parameter 6.
	 */
	private final String _UPDATE_PARTYID_STATEMENT        = "UPDATE bf_mxs_party_id SET modified_by=?, modified_on = SYSTIMESTAMP, party_id=?, type= ?, "
			                                            + " mine=?, cpa_obid=? "
		                                                + " WHERE obid=?";
	private final String _DELETE_PARTYID_STATEMENT        = "DELETE FROM bf_mxs_party_id WHERE obid=?";
	private final String _DELETE_PARTYID_BY_CPAOBID_STATEMENT
	                                                      = "DELETE FROM bf_mxs_party_id WHERE cpa_obid=?";
	/**
	 * Indexed by the sqlNo argument of executeQuery; its length bounds the accepted numbers, so
	 * only 0 passes the range check.
	 */
	private String _sqlSet[]
	= {"SELECT a.*, b.cpa_name FROM bf_mxs_party_id a, bf_mxs_cpa b WHERE a.cpa_obid = b.obid"
			
	};
	
	public PartyIdTiberoDAO() {
		
	}
	
	public String getTableName() {
		return _tableName;
	}
	
	
	/**
	 * Runs the connection-taking overload inside its own transaction. A BfPersistenceException
	 * from DBAgent becomes code 1006. Any other exception, including the 1010 MxsDAOException
	 * thrown by the overload, is rolled back and rewrapped as 1010.
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		// Input that is not a PartyIdVO is rejected with code 1005 before any connection is
		// opened.
		if( !(obj instanceof PartyIdVO) ) throw new MxsDAOException(1005);
		
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			insertObject(obj, conn);
			tx.commit() ;
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1006, e);
		} catch (Exception e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
				tx.close();
		}
		
		return true;
	}
	
	/**
	 * Does not commit, roll back or close the connection, so the caller owns the transaction. Any
	 * failure surfaces as code 1010, including the ClassCastException when obj is not a PartyIdVO.
	 */
	public boolean insertObject (MxsObject obj, Connection conn) throws MxsDAOException {
		try {
		PreparedStatement ps = conn.prepareStatement(_INSERT_PARTYID_STATEMENT);
		PartyIdVO partyId = (PartyIdVO) obj;
		ps.setString(1, partyId.getObid());
		ps.setString(2, partyId.getCreatedBy());
		ps.setString(3, partyId.getPartyId());
		ps.setString(4, partyId.getType());
		ps.setInt(5, partyId.getMine());
		ps.setString(6, partyId.getCpaObid());
		
		ps.executeUpdate();
		ps.close() ;
		
		return true;
		} catch (Exception e) {
			throw new MxsDAOException(1010, e);
		}

	}
	
	/**
	 * Returns the first row matching all conditions, or null when none match. With an empty
	 * QueryCondition it returns whichever row the database yields first.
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
			if( nCond > 0 ) {
				for(int n=0;n<nCond;n++) {
					// Example: conditions party_id and mine give "... FROM bf_mxs_party_id WHERE
					// party_id = ? AND mine = ?". Field names go into the SQL text as given; only
					// values are bound.
					sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?" ;
					WHERE_OR_AND = " AND ";
				}
			}
			ps = conn.prepareStatement(sql) ;
			if( nCond > 0 ) {
				for(int n=0;n<nCond;n++) {
					// Values are bound at index n+1 to line up with their placeholders. A value
					// that is neither String nor Integer is left unbound.
					Object value = qc.getValue(n);
					if( value instanceof String )
						ps.setString(n+1, (String) value);
					else if( value instanceof Integer )
						ps.setInt(n+1, ((Integer) value).intValue());
				}
			}
			ResultSet rs = ps.executeQuery();
			if( rs.next() ) {
				partyId = new PartyIdVO(rs.getString("obid")) ;
				 
				partyId.setCreatedBy(rs.getString("created_by"));
				partyId.setCreatedOn(rs.getTimestamp("created_on"));
				partyId.setModifiedBy(rs.getString("modified_by"));
				partyId.setModifiedOn(rs.getTimestamp("modified_on"));
				partyId.setPartyId(rs.getString("party_id")) ;
				partyId.setType(rs.getString("type")) ;
				partyId.setMine(rs.getInt("mine")) ;
				partyId.setCpaObid(rs.getString("cpa_obid")) ;
			}
			tx.commit() ;
		}
		catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		}
		catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		finally {
			tx.close();
		}
		
		return partyId ;
	}
	
	/**
	 * Same WHERE building and binding as findObject, but every matching row is added to a new
	 * list. An empty list, not null, comes back when nothing matches.
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		ArrayList list = new ArrayList() ;
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = _FIND_PARTYID_STATEMENT;
			
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if( nCond > 0 ) {
				for(int n=0;n<nCond;n++) {
					sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
					WHERE_OR_AND = " AND ";
				}
			}
			ps = conn.prepareStatement(sql) ;
			if( nCond > 0 ) {
				for(int n=0;n<nCond;n++) {
					Object value = qc.getValue(n);
					if( value instanceof String )
						ps.setString(n+1, (String) value);
					else if( value instanceof Integer )
						ps.setInt(n+1, ((Integer) value).intValue());
				}
			}
			ResultSet rs = ps.executeQuery();
			while( rs.next() ) {
				PartyIdVO partyId = new PartyIdVO(rs.getString("obid")) ;
				 
				partyId.setCreatedBy(rs.getString("created_by"));
				partyId.setCreatedOn(rs.getTimestamp("created_on"));
				partyId.setModifiedBy(rs.getString("modified_by"));
				partyId.setModifiedOn(rs.getTimestamp("modified_on"));
				partyId.setPartyId(rs.getString("party_id")) ;
				partyId.setType(rs.getString("type")) ;
				partyId.setMine(rs.getInt("mine")) ;
				partyId.setCpaObid(rs.getString("cpa_obid")) ;
				list.add(partyId) ;
			}
			tx.commit() ;
		}
		catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
			}
			catch (SQLException e) {
				tx.rollback(e);
				throw new MxsDAOException(1010, e);
			}
		finally {
			tx.close() ;
		}
		
		return list ;
	}
	
	/**
	 * Delegates a change to one column of one obid to the inherited MxsDAO update, passing this
	 * DAO's table name.
	 */
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
		return super.updateObject(_tableName, obid, field, value);
	}
	
	/**
	 * Overwrites party_id, type, mine and cpa_obid of the row with the VO's obid and stamps
	 * modified_by. The update count is not checked, so an obid with no row still returns true.
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		if( !(obj instanceof PartyIdVO) ) throw new MxsDAOException(1005);
		
		PartyIdVO partyId = (PartyIdVO) obj;
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_UPDATE_PARTYID_STATEMENT);
			ps.setString(1, partyId.getModifiedBy());
			ps.setString(2, partyId.getPartyId());
			ps.setString(3, partyId.getType());
			ps.setInt(4, partyId.getMine());
			ps.setString(5, partyId.getCpaObid());
			ps.setString(6, partyId.getObid());
			ps.executeUpdate();
			tx.commit();
		} catch(BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1008, e);
		}
		catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		finally {
			tx.close();
		}
		
		return true;
	}

	/**
	 * Deletes by obid only and ignores the other VO fields; true is returned even when no row
	 * matched.
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		if( !(obj instanceof PartyIdVO) ) throw new MxsDAOException(1005);
		
		PartyIdVO partyId = (PartyIdVO) obj;
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_DELETE_PARTYID_STATEMENT);
			ps.setString(1, partyId.getObid());
			ps.executeUpdate();
			tx.commit();
		} catch(BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1009, e);
		}
		catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		finally {
			tx.close();
		}
		
		return true;
	}
	
	/**
	 * Number 0 accepts only the fields cpa_name and mine, compared case-insensitively, and throws
	 * 1018 on any other field. A condition that is absent stays null, so findPartyByCpa skips that
	 * filter. Numbers outside _sqlSet throw 1016.
	 */
	public ArrayList executeQuery(int sqlNo, QueryCondition qc) throws MxsDAOException {
		if( sqlNo >= _sqlSet.length || sqlNo < 0 )
		 throw new MxsDAOException(1016);
		ArrayList list = new ArrayList();
		// 0 : find parties by cpa.
		if( sqlNo == 0 ) {
			String cpaName = null;
			String mine = null;
			// A repeated field overwrites its earlier value, so the last one wins.
			for(int n=0;n<qc.getSize();n++) {
				if( qc.getField(n).equalsIgnoreCase("cpa_name") )
					cpaName = qc.getStringValue(n);
				else if( qc.getField(n).equalsIgnoreCase("mine") )
					mine = qc.getStringValue(n);
				else
					throw new MxsDAOException(1018);
			}
			list = findPartyByCpa(cpaName, mine);
		}
		else
			throw new MxsDAOException(1016);
		
		return list;
	}
	
	/**
	 * Each non-empty argument appends one filter and one bind value in the same order, so
	 * placeholder i+1 always matches bindValList entry i. Example: cpa_name "ABC" and mine "1"
	 * append " AND b.cpa_name LIKE '%'|| ? || '%' AND a.mine = ?", bound to "ABC" then "1". Null
	 * or empty arguments add nothing and return every joined row.
	 */
	public ArrayList findPartyByCpa(String cpa_name, String mine) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		ArrayList list = new ArrayList() ;
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			ArrayList bindValList = new ArrayList();
			String sql = _FIND_PARTYID_BY_CPA_STATEMENT;
		
			if(cpa_name != null && !cpa_name.equals("")) { 					
				// The bound value is wrapped in % on both sides, giving a substring match on the
				// CPA name.
				sql = sql + " AND b.cpa_name LIKE '%'|| ? || '%'";
				bindValList.add(cpa_name);
			}
			if(mine != null && !mine.equals("")) {
				// mine arrives as a String and is bound with setString, although the same column
				// is read back with getInt.
				sql = sql + " AND a.mine = ?";
				bindValList.add(mine);
			}
			ps = conn.prepareStatement(sql) ;
			
			Object value = null;
			for(int i=0;i<bindValList.size();i++) {
				value = bindValList.get(i);
				if( value instanceof String )
					ps.setString(i+1, (String) value);
				else if( value instanceof Integer )
					ps.setInt(i+1, ((Integer) value).intValue());
			}
			ResultSet rs = ps.executeQuery();
			while( rs.next() ) {
				PartyIdVO partyId = new PartyIdVO(rs.getString("obid")) ;
				 
				partyId.setCreatedBy(rs.getString("created_by"));
				partyId.setCreatedOn(rs.getTimestamp("created_on"));
				partyId.setModifiedBy(rs.getString("modified_by"));
				partyId.setModifiedOn(rs.getTimestamp("modified_on"));
				partyId.setPartyId(rs.getString("party_id")) ;
				partyId.setType(rs.getString("type")) ;
				partyId.setMine(rs.getInt("mine")) ;
				partyId.setCpaObid(rs.getString("cpa_obid")) ;
				// cpa_name comes from the joined bf_mxs_cpa row; the plain find methods never fill
				// it.
				partyId.setCpaName(rs.getString("cpa_name"));
				list.add(partyId) ;
			}
			tx.commit() ;
		}
		catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
			}
			catch (SQLException e) {
				tx.rollback(e);
				throw new MxsDAOException(1010, e);
			}
		finally {
			tx.close() ;
		}
		
		return list ;
	}

}
