/*
 * Stores and reads party-id rows of bf_mxs_party_id as PartyIdVO objects through JDBC. Each public
 * method opens its own DBAgent connection and runs one prepared statement. On success it commits;
 * on failure it rolls back and rethrows the error wrapped in an MxsDAOException, and a finally
 * block closes the agent. The finders build their WHERE clause from the field/value pairs of a
 * QueryCondition, bind the values by position and copy each row into a new PartyIdVO. executeQuery
 * is a numbered entry point: number 0, the only one, turns cpa_name and mine conditions into a
 * join against bf_mxs_cpa through findPartyByCpa.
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
import kr.co.zalsatix.mxs.ebms.dto.PartyIdVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

public class PartyIdMysqlDAO extends MxsDAO {
	/**
	 * Returned by getTableName and passed to the superclass for single-field updates, but the SQL
	 * strings below spell the table name out themselves, so both must change together.
	 */
	private final String _tableName = "bf_mxs_party_id";
	
	/**
	 * The column order here fixes bind positions 1 to 6 in insertObject(MxsObject, Connection):
	 * obid, created_by, party_id, type, mine, cpa_obid.
	 */
	private final String _INSERT_PARTYID_STATEMENT
		= "INSERT INTO bf_mxs_party_id (obid, created_by, party_id, type, mine, cpa_obid)"
		 + " VALUES (?, ?, ?, ?, ?, ?)";
	
	/**
	 * Base query with no WHERE clause; findObject and findObjects append one "field = ?" term per
	 * condition.
	 */
	private final String _FIND_PARTYID_STATEMENT
	 	= "SELECT obid, created_by, created_on, modified_by, modified_on,"
    	+ " party_id, type, mine, cpa_obid"
    	+ " FROM bf_mxs_party_id";
	
	/**
	 * Joins each party id to its CPA through cpa_obid, and this join already sits in WHERE, which
	 * is why findPartyByCpa adds its filters with AND rather than WHERE.
	 */
	private final String _FIND_PARTYID_BY_CPA_STATEMENT
	 	= "SELECT a.*, b.cpa_name"
		+ " FROM bf_mxs_party_id a, bf_mxs_cpa b WHERE a.cpa_obid = b.obid"
    	;
	
	/**
	 * The database sets modified_on; the bind positions are modified_by, party_id, type, mine,
	 * cpa_obid, and last obid to select the row.
	 */
	private final String _UPDATE_PARTYID_STATEMENT
	= "UPDATE bf_mxs_party_id SET modified_by=?,"
		+ " modified_on = CURRENT_TIMESTAMP,"
		+ " party_id=?, type= ?,"
		+ "  mine=?, cpa_obid=? "
		+ " WHERE obid=?";
	
	private final String _DELETE_PARTYID_STATEMENT
		= "DELETE FROM bf_mxs_party_id WHERE obid=?";

	private final String _DELETE_PARTYID_BY_CPAOBID_STATEMENT
	= "DELETE FROM bf_mxs_party_id WHERE cpa_obid=?";
	
	/**
	 * Numbered queries for executeQuery: index 0 is the CPA join and is the only valid number.
	 */
	private String[] _sqlSet = {
	   		 _FIND_PARTYID_BY_CPA_STATEMENT
			}; 
	
	@Override
	public String getTableName() {
		return _tableName;
	}

	/**
	 * Runs the insert in its own transaction by handing a fresh connection to
	 * insertObject(MxsObject, Connection) and committing afterwards; input that is not a PartyIdVO
	 * is rejected before any connection is opened.
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException {

		if (!(obj instanceof PartyIdVO)) {
			throw new MxsDAOException(1005);
		}
		DBAgent tx = new DBAgent();
		
		try {
						
			Connection con = tx.open();
			insertObject(obj, con);			 
			tx.commit();
			
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1006, e);
		} catch (Exception se){
			tx.rollback(se);
			throw new MxsDAOException(1010, se);
		} finally {
			tx.close();
		}
		return true;
	}
	
	/**
	 * Inserts on a connection the caller owns and neither commits nor closes it, so several
	 * inserts can share one transaction; an object of another type fails at the cast and comes
	 * back as MxsDAOException 1010.
	 */
	public boolean insertObject(MxsObject obj, Connection con) throws MxsDAOException {
		try {
			PreparedStatement ps = null;
			ps = con.prepareStatement(
					this._INSERT_PARTYID_STATEMENT);
			
			PartyIdVO partyId = (PartyIdVO)obj;

			ps.setString(1, partyId.getObid());
			ps.setString(2, partyId.getCreatedBy());
			ps.setString(3, partyId.getPartyId());
			ps.setString(4, partyId.getType());
			ps.setInt(5, partyId.getMine());
			ps.setString(6, partyId.getCpaObid());
			ps.executeUpdate();
			ps.close();
			
		} catch (Exception se){
			throw new MxsDAOException(1010, se);
		}
		return true;
	}

	/**
	 * Returns only the first matching row, or null when nothing matches; with an empty
	 * QueryCondition it reads the first row of the whole table.
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {

		DBAgent tx = new DBAgent();
		PartyIdVO partyId = null;
		try {
			Connection con = tx.open();
			PreparedStatement ps = null;
	
			String sql = this._FIND_PARTYID_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			
			int nCond = qc.getSize();
			if (nCond > 0 ) {
				for (int n = 0; n < nCond; n++) {
					// Each condition adds "field = ?", joined first by WHERE and then by AND; for
					// fields party_id and mine the SQL ends "FROM bf_mxs_party_id WHERE party_id =
					// ? AND mine = ?".
					sql = new StringBuffer().append(sql)
					.append(WHERE_OR_AND).append(qc.getField(n))
					.append(" = ?").toString();
					
					WHERE_OR_AND = " AND ";	
				}
			} 
			ps = con.prepareStatement(sql);
			
			// Values are bound in the order their fields were appended, at position n+1, String
			// values with setString and Integer values with setInt.
			if (nCond > 0 ) {
				for (int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String ) {
						ps.setString(n+1, (String)value); 
					}
					else if (value instanceof Integer) 
						ps.setInt(n+1, (Integer)value);
				}
			}
		
			ResultSet rs = null;
			rs = ps.executeQuery();
			
			if (rs.next()) {
				partyId = new PartyIdVO(rs.getString("obid"));
				partyId.setCreatedBy(rs.getString("created_by"));
				partyId.setCreatedOn(rs.getTimestamp("created_on"));
				partyId.setModifiedBy(rs.getString("modified_by"));
				partyId.setModifiedOn(rs.getTimestamp("modified_on"));
	
				partyId.setPartyId(rs.getString("party_id"));
				partyId.setType(rs.getString("type"));		
				partyId.setMine(rs.getInt("mine"));	
				partyId.setCpaObid(rs.getString("cpa_obid"));	
			} 

			tx.commit();
			
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		} catch (SQLException se){
			tx.rollback(se);
			throw new MxsDAOException(1010, se);
		} finally {
			tx.close();
		}
		return partyId;
	}
	
	/**
	 * Builds its filter the same way as findObject but collects every matching row, returning an
	 * empty list rather than null when none match.
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();
		try {
			
			Connection con = tx.open();
			PreparedStatement ps = null;

			String sql = this._FIND_PARTYID_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(
							qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}
			ps = con.prepareStatement(sql);

			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String)
						ps.setString(n + 1, (String) value);
					else if (value instanceof Integer)
						ps.setInt(n + 1, (Integer) value);
				}
			}
			ResultSet rs = null;
			rs = ps.executeQuery();
			while (rs.next()) {
				PartyIdVO partyId = new PartyIdVO(rs.getString("obid"));
				partyId.setCreatedBy(rs.getString("created_by"));
				partyId.setCreatedOn(rs.getTimestamp("created_on"));
				partyId.setModifiedBy(rs.getString("modified_by"));
				partyId.setModifiedOn(rs.getTimestamp("modified_on"));

				partyId.setPartyId(rs.getString("party_id"));
				partyId.setType(rs.getString("type"));		
				partyId.setMine(rs.getInt("mine"));
				partyId.setCpaObid(rs.getString("cpa_obid"));	
				
				list.add(partyId);
			}

			tx.commit();

		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		} catch (SQLException se) {
			tx.rollback(se);
			throw new MxsDAOException(1010, se);
		} finally {
			tx.close();
		}
		return list;
	}
	
	/**
	 * Changes one column of the row with the given obid through the superclass, using this DAO's
	 * table name.
	 */
	public boolean updateObject(String obid, String field, Object value)
	throws MxsDAOException {
		return super.updateObject(_tableName, obid, field, value);
	}
	
	/**
	 * Overwrites every mutable column of the row whose obid matches the VO, leaving created_by and
	 * created_on untouched; it returns true whether or not a row matched.
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {

		if (!(obj instanceof PartyIdVO))
			throw new MxsDAOException(1005);
		PartyIdVO partyId = (PartyIdVO)obj;
		DBAgent tx = new DBAgent();
		
		try {
			Connection con = tx.open();
			PreparedStatement ps = null;
			ps = con.prepareStatement(
					this._UPDATE_PARTYID_STATEMENT);
			ps.setString(1, partyId.getModifiedBy());
	

			ps.setString(2, partyId.getPartyId());
			ps.setString(3, partyId.getType());		
			ps.setInt(4, partyId.getMine());		
			ps.setString(5, partyId.getCpaObid());

			ps.setString(6, partyId.getObid());		

			ps.executeUpdate();
			
			tx.commit();
			
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1008, e);
		} catch (SQLException se){
			tx.rollback(se);
			throw new MxsDAOException(1010, se);
		} finally {
			tx.close();
		}
		return true;
	}
	
	/**
	 * Deletes by the VO's obid alone; the VO's other fields are ignored.
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof PartyIdVO)) {
			throw new MxsDAOException(1005);
		}
		PartyIdVO partyId = (PartyIdVO)obj;
		DBAgent tx = new DBAgent();
		try {
			Connection con = tx.open();
			PreparedStatement ps = null;
			ps = con.prepareStatement(this._DELETE_PARTYID_STATEMENT);
			ps.setString(1, partyId.getObid());
			ps.executeUpdate();

			tx.commit();

		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1009, e);
		} catch (SQLException se){
			tx.rollback(se);
			throw new MxsDAOException(1010, se);
		} finally {
			tx.close();
		}
		return true;
	}
	
	/**
	 * Any number other than 0 fails with 1016 before the conditions are read.
	 */
	public ArrayList executeQuery(int sqlNo, QueryCondition qc) throws MxsDAOException {
		if((sqlNo >= this._sqlSet.length) || (sqlNo < 0)) 
    		throw new MxsDAOException(1016);
    	
    	ArrayList list = new ArrayList();
    	
    	if(sqlNo== 0) {
    		String cpaName = null;
    		String mine = null;
    		
    		// Accepts only cpa_name and mine, matched case-insensitively; any other field throws
    		// 1018, a repeated field keeps its last value, and a missing one stays null, which
    		// findPartyByCpa treats as no filter.
    		for (int n = 0; n < qc.getSize(); n++) {
    			
    			if (qc.getField(n).equalsIgnoreCase("cpa_name"))
    				cpaName = qc.getStringValue(n);
    			else if (qc.getField(n).equalsIgnoreCase("mine"))
    				mine = qc.getStringValue(n);
				else 
					throw new MxsDAOException(1018);
			}
    		list = findPartyByCpa(cpaName, mine);
    		
    	} else 
    		throw new MxsDAOException(1016);
    	       	
    	return list; 
	}
	
	/**
	 * Both filters are optional, and a null or empty string skips its filter, so with neither set
	 * the whole join is returned.
	 */
	public ArrayList findPartyByCpa(String cpa_name, String mine) throws MxsDAOException {
		
		DBAgent tx = new DBAgent();
		
		ArrayList list = new ArrayList();
		
		try {
			Connection con = tx.open();
			PreparedStatement ps = null;
	
			// Collects bind values in the same order as their placeholders are appended, so
			// position i+1 lines up with each "?".
			ArrayList bindValList = new ArrayList();
					
			String sql = this._FIND_PARTYID_BY_CPA_STATEMENT;
			
			// Matches the name anywhere inside cpa_name: for cpa_name "ABC" and mine "1" the SQL
			// gains " AND b.cpa_name LIKE CONCAT('%', ?, '%') AND a.mine = ?" and binds "ABC",
			// then "1".
			if (cpa_name != null && !cpa_name.equals("")) {
				// MySQL treats || as logical OR, so CONCAT builds the pattern
				sql = new StringBuffer().append(sql)
				.append(" AND")
				.append(" b.cpa_name LIKE CONCAT('%', ?, '%')")
				.toString();
				
				bindValList.add(cpa_name);
			} 
			
			if (mine != null && !mine.equals("")) {
				sql = new StringBuffer().append(sql)
				.append(" AND")
				.append(" a.mine = ?")
				.toString();	
				
				bindValList.add(mine);
			} 
			
			ps = con.prepareStatement(sql);
			Object value = null;
			for (int i = 0; i < bindValList.size(); i++) {
				value = bindValList.get(i);
				if (value instanceof String)
					ps.setString(i+1, (String)value);
				else if (value instanceof Integer)
					ps.setInt(i+1, (Integer)value);
			}
			
			ResultSet rs = null;
			rs = ps.executeQuery();
			
			while (rs.next()) {
				PartyIdVO partyId = new PartyIdVO(rs.getString("obid"));
				partyId.setCreatedBy(rs.getString("created_by"));
				partyId.setCreatedOn(rs.getTimestamp("created_on"));
				partyId.setModifiedBy(rs.getString("modified_by"));
				partyId.setModifiedOn(rs.getTimestamp("modified_on"));

				partyId.setPartyId(rs.getString("party_id"));
				partyId.setType(rs.getString("type"));		
				partyId.setMine(rs.getInt("mine"));
				partyId.setCpaObid(rs.getString("cpa_obid"));	

				// cpa_name comes from the joined bf_mxs_cpa row, so only this finder fills it on
				// the VO.
				partyId.setCpaName(rs.getString("cpa_name"));
				list.add(partyId);
			}

			tx.commit();

		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		} catch (SQLException se) {
			tx.rollback(se);
			throw new MxsDAOException(1010, se);
		} finally {
			tx.close();
		}
		return list;
	}
	
}
