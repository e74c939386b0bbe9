/*
 * Maps PartyIdVO objects to rows of bf_mxs_party_id and back. Each public method except
 * insertObject(obj, conn) opens its own DBAgent, does its work on that connection, commits writes,
 * rolls back and wraps the cause in an MxsDAOException on failure, and closes the agent in a
 * finally block. findObject and findObjects build their WHERE clause from the field/value pairs of
 * a QueryCondition. executeQuery routes numbered query 0 to findPartyByCpa, which joins bf_mxs_cpa
 * so each result also carries its cpa_name. insertObject(obj, conn) runs on a connection the
 * caller supplies and leaves commit and close to that caller.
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
import kr.co.zalsatix.mxs.ebms.dto.PartyIdVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

/**
 * This class represents DAO for MXS PARTY_ID
 */
public class PartyIdDB2DAO extends MxsDAO {
	
	/**
	 * Returned by getTableName and passed to MxsDAO.updateObject for single-column updates.
	 */
	private final String _tableName = "bf_mxs_party_id";
	/**
	 * Column order fixes the parameter indexes used in insertObject(obj, conn); created_on and the
	 * modified columns are not set here.
	 */
	private final String _INSERT_PARTYID_STATEMENT = 
		"INSERT INTO bf_mxs_party_id (obid, created_by, party_id, type, mine, cpa_obid) VALUES (?, ?, ?, ?, ?, ?)";
	private final String _FIND_PARTYID_STATEMENT = 
		"SELECT obid, created_by, created_on, modified_by, modified_on, party_id, type, mine, cpa_obid FROM bf_mxs_party_id";
	private final String _FIND_PARTYID_BY_CPA_STATEMENT = 
		"SELECT a.*, b.cpa_name FROM bf_mxs_party_id a, bf_mxs_cpa b WHERE a.cpa_obid = b.obid";
	/**
	 * modified_on takes the database clock, and obid is the last parameter, so it is bound at
	 * index 6.
	 */
	private final String _UPDATE_PARTYID_STATEMENT = 
		"UPDATE bf_mxs_party_id SET modified_by=?, modified_on = CURRENT_TIMESTAMP, party_id=?, type= ?,  mine=?, cpa_obid=?  WHERE obid=?";
	private final String _DELETE_PARTYID_STATEMENT = 
		"DELETE FROM bf_mxs_party_id WHERE obid=?";
	private final String _DELETE_PARTYID_BY_CPAOBID_STATEMENT =
		"DELETE FROM bf_mxs_party_id WHERE cpa_obid=?";
	
	/**
	 * Its length bounds the sqlNo values that executeQuery accepts; with one entry only 0 passes,
	 * and entry 0 has the same text as _FIND_PARTYID_BY_CPA_STATEMENT.
	 */
	private String[] _sqlSet = {
		"SELECT a.*, b.cpa_name FROM bf_mxs_party_id a, bf_mxs_cpa b WHERE a.cpa_obid = b.obid"
	};
	/**
	 * Gets table name
	 * @return the table name
	 */
	public String getTableName() {
		return _tableName;
	}
	/**
	 * Inserts object
	 * @param obj KR.CO.ZALSATIX.mxs.common.MxsObject
	 * @return true if object is inserted
	 * @throws KR.CO.ZALSATIX.mxs.dao.MxsDAOException
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		// The type is checked before a connection is opened, so a wrong type costs no database
		// work.
		if( !(obj instanceof PartyIdVO)) throw new MxsDAOException( 1005);
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			// The two-argument overload does not commit, so the commit on the next line is what
			// makes the insert permanent.
			insertObject( obj, conn);
			tx.commit();
		} catch( BfPersistenceException e) {
			tx.rollback( e);
			// Persistence-layer failures get code 1006; any other exception, including SQL errors,
			// is wrapped with 1010 after rollback.
			throw new MxsDAOException( 1006, e);
		} catch( Exception e) {
			tx.rollback( e);
			throw new MxsDAOException( 1010, e);
		} finally {
			tx.close();
		}
		return true;
	}
	/**
	 * Inserts object
	 * @param 	obj KR.CO.ZALSATIX.mxs.common.MxsObject
	 * @param 	conn connection to use
	 * @return 	true if object is inserted
	 * @throws KR.CO.ZALSATIX.mxs.dao.MxsDAOException
	 */
	public boolean insertObject(MxsObject obj, Connection conn) throws MxsDAOException {
		// Works inside the caller's transaction: it neither commits nor closes conn. There is no
		// instanceof check here, so a non-PartyIdVO fails at the cast and comes back as code 1010.
		try {
			PreparedStatement ps = conn.prepareStatement(_INSERT_PARTYID_STATEMENT);
			PartyIdVO partyId = (PartyIdVO)obj;
			ps.setString( 1, partyId.getObid());
			ps.setString( 2, partyId.getCreatedBy());
			ps.setString( 3, partyId.getPartyId());
			ps.setString( 4, partyId.getType());
			ps.setInt   ( 5, partyId.getMine());
			ps.setString( 6, partyId.getCpaObid());
			ps.executeUpdate();
			ps.close();
			return true;
		} catch( Exception e) {
			throw new MxsDAOException( 1010, e);
		}
	}
	/**
	 * Finds the object
	 * @param qc KR.CO.ZALSATIX.mxs.common.QueryCondition
	 * @return KR.CO.ZALSATIX.mxs.common.MxsObject
	 * @throws KR.CO.ZALSATIX.mxs.dao.MxsDAOException
	 */
	public MxsObject findObject( QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		PartyIdVO partyId = null;
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = _FIND_PARTYID_STATEMENT;
			// The first condition is prefixed with WHERE and each later one with AND; for fields
			// party_id and type the SQL becomes "... WHERE party_id = ? AND type = ?".
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if( nCond > 0) {
				for( int n=0 ; n < nCond ; n++) {
					// Field names go into the SQL text as given, while their values are bound as
					// parameters in the second loop.
					sql = new StringBuffer( sql)
						.append( WHERE_OR_AND)
						.append( qc.getField(n))
						.append( " = ?")
						.toString();
					WHERE_OR_AND = " AND ";
				}
			}
			ps = conn.prepareStatement( sql);
			// Parameter n+1 pairs with the nth field appended above. Only String and Integer
			// values are bound; any other value type leaves its placeholder unset.
			if( nCond > 0) {
				for( int n=0 ; n < nCond ; n++) {
					Object value = qc.getValue(n);
					if( value instanceof String) {
						ps.setString( n+1, (String)value);
					} else if( value instanceof Integer) {
						ps.setInt( n+1, ((Integer)value).intValue());
					}
				}
			}
			ResultSet rs = ps.executeQuery();
			// Only the first returned row is mapped. There is no ORDER BY, so with several matches
			// the database decides which row that is.
			if( rs.next()) {
				partyId = new PartyIdVO( rs.getString( "obid"));
				partyId.setCreatedBy( rs.getString( "created_by"));
				partyId.setCreatedOn( rs.getTimestamp( "created_on"));
				partyId.setModifiedBy( rs.getString( "modified_by"));
				partyId.setModifiedOn( rs.getTimestamp( "modified_on"));
				partyId.setPartyId( rs.getString( "party_id"));
				partyId.setType( rs.getString( "type"));
				partyId.setMine( rs.getInt( "mine"));
				partyId.setCpaObid( rs.getString( "cpa_obid"));
			}
		} catch( BfPersistenceException e) {
			throw new MxsDAOException( 1007, e);
		} catch( SQLException e) {
			throw new MxsDAOException( 1010, e);
		} finally {
			tx.close();
		}
		// Null when no row matched the conditions.
		return partyId;
	}
	/**
	 * Finds the list of PartyIdVOs
	 * @param qc KR.CO.ZALSATIX.mxs.common.QueryCondition
	 * @return java.util.ArrayList (kr.co.zalsatix.mxs.ebms.dto.PartyIdVO)
	 * @throws KR.CO.ZALSATIX.mxs.dao.MxsDAOException
	 */
	public ArrayList findObjects( QueryCondition qc) throws MxsDAOException {
		// Uses the same clause-building and binding as findObject but maps every row; an empty
		// list means no match.
		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = _FIND_PARTYID_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if( nCond > 0) {
				for( int n=0 ; n < nCond ; n++) {
					sql = new StringBuffer( sql)
						.append( WHERE_OR_AND)
						.append( qc.getField(n))
						.append( " = ?")
						.toString();
					WHERE_OR_AND = " AND ";
				}
			}
			ps = conn.prepareStatement( sql);
			if( nCond > 0) {
				for( int n=0 ; n < nCond ; n++) {
					Object value = qc.getValue(n);
					if( value instanceof String) {
						ps.setString( n+1, (String)value);
					} else if( value instanceof Integer) {
						ps.setInt( n+1, ((Integer)value).intValue());
					}
				}
			}
			ResultSet rs = ps.executeQuery();
			while( rs.next()) {
				PartyIdVO partyId = new PartyIdVO( rs.getString( "obid"));
				partyId.setCreatedBy( rs.getString( "created_by"));
				partyId.setCreatedOn( rs.getTimestamp( "created_on"));
				partyId.setModifiedBy( rs.getString( "modified_by"));
				partyId.setModifiedOn( rs.getTimestamp( "modified_on"));
				partyId.setPartyId( rs.getString( "party_id"));
				partyId.setType( rs.getString( "type"));
				partyId.setMine( rs.getInt( "mine"));
				partyId.setCpaObid( rs.getString( "cpa_obid"));
				list.add( partyId);
			}
		} catch( BfPersistenceException e) {
			throw new MxsDAOException( 1007, e);
		} catch( SQLException e) {
			throw new MxsDAOException( 1010, e);
		} finally {
			tx.close();
		}
		return list;
	}
	/**
	 * Updates a single field of the object
	 * @param obid String
	 * @param field column name
	 * @param value new value
	 * @return true if the object is updated
	 * @throws KR.CO.ZALSATIX.mxs.dao.MxsDAOException
	 */
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
		// Delegates to MxsDAO with this DAO's table name; the column is named by field.
		return super.updateObject(_tableName, obid, field, value);
	} 
	/**
	 * Updates the object
	 * @param obj KR.CO.ZALSATIX.mxs.common.MxsObject
	 * @return true if the object is updated
	 * @throws KR.CO.ZALSATIX.mxs.dao.MxsDAOException
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		// Rewrites every mutable column from the VO and locates the row by obid. The updated-row
		// count is not read, so true is returned even when no row has that obid.
		if( !(obj instanceof PartyIdVO)) throw new MxsDAOException( 1005);
		PartyIdVO partyId = (PartyIdVO)obj;
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			ps = conn.prepareStatement( _UPDATE_PARTYID_STATEMENT);
			ps.setString( 1, partyId.getModifiedBy());
			ps.setString( 2, partyId.getPartyId());
			ps.setString( 3, partyId.getType());
			ps.setInt   ( 4, partyId.getMine());
			ps.setString( 5, partyId.getCpaObid());
			ps.setString( 6, partyId.getObid());
			ps.executeUpdate();
			tx.commit();
		} catch( BfPersistenceException e) {
			tx.rollback( e);
			throw new MxsDAOException( 1008, e);
		} catch( SQLException e) {
			tx.rollback( e);
			throw new MxsDAOException( 1010, e);
		} finally {
			tx.close();
		}
		return true;
	}	
	/**
	 * Deletes the object
	 * @param obj KR.CO.ZALSATIX.mxs.common.MxsObject
	 * @return true if the object is deleted
	 * @throws KR.CO.ZALSATIX.mxs.dao.MxsDAOException
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		// Deletes by obid alone. Like updateObject, it returns true whether or not a row was
		// removed.
		if( !(obj instanceof PartyIdVO)) throw new MxsDAOException( 1005);
		PartyIdVO partyId = (PartyIdVO)obj;
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			ps = conn.prepareStatement( _DELETE_PARTYID_STATEMENT);
			ps.setString(1, partyId.getObid());
			ps.executeUpdate();
			tx.commit();
		} catch( BfPersistenceException e) {
			tx.rollback( e);
			throw new MxsDAOException( 1009, e);
		} catch( SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException( 1010, e);
		} finally {
			tx.close();
		}
		return true;
	}

	/**
	 * Execute query of a query number
	 * @param sqlNo query number
	 * @param qc KR.CO.ZALSATIX.mxs.common.QueryCondition
	 * @return java.util.ArrayList (kr.co.zalsatix.mxs.ebms.dto.PartyIdVO)
	 * @throws KR.CO.ZALSATIX.mxs.dao.MxsDAOException
	 */
	public ArrayList executeQuery(int sqlNo, QueryCondition qc) throws MxsDAOException {
		// Rejects out-of-range numbers with code 1016 before any condition is read.
		if( sqlNo >= _sqlSet.length || sqlNo < 0) {
			throw new MxsDAOException( 1016);
		}
		ArrayList list = new ArrayList();
		switch( sqlNo) {
		case 0: 
			String cpaName = null;
			String mine = null;
			// Field names match case-insensitively against cpa_name and mine, and any other field
			// raises 1018. If a field repeats, its last value wins.
			for( int n=0; n < qc.getSize(); n++) {
				if( qc.getField(n).equalsIgnoreCase("cpa_name")) {
					cpaName = qc.getStringValue(n);
				} else if( qc.getField(n).equalsIgnoreCase("mine")) {
					mine = qc.getStringValue(n);
				} else {
					throw new MxsDAOException( 1018);
				}
			}
			// A field that was not supplied stays null, and findPartyByCpa then applies no filter
			// for it.
			list = findPartyByCpa( cpaName, mine);
			break;
		default: 
			throw new MxsDAOException( 1016);
		}
		return list;
	}
	
	
	/**
	 * Finds PartyIds by CPA name and mine flag
	 * @param cpa_name String, matched partially
	 * @param mine String
	 * @return java.util.ArrayList (kr.co.zalsatix.mxs.ebms.dto.PartyIdVO)
	 * @throws KR.CO.ZALSATIX.mxs.dao.MxsDAOException
	 */
	public ArrayList findPartyByCpa(String cpa_name, String mine) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		ArrayList list = new ArrayList();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			ArrayList bindValList = new ArrayList();
			String sql = _FIND_PARTYID_BY_CPA_STATEMENT;
			// A null or empty name adds no filter. Otherwise the '%' || ? || '%' concatenation
			// turns LIKE into a substring match, so "AB" matches "XABY".
			if( cpa_name != null && !cpa_name.equals("")) {
				sql = new StringBuffer( sql)
						.append(" AND b.cpa_name LIKE '%'|| ? || '%'")
						.toString();
				bindValList.add(cpa_name);
			}
			// mine is bound as a string and compared with a.mine; a null or empty value leaves the
			// mine filter off.
			if( mine != null && !mine.equals("")) {
				sql = new StringBuffer( sql)
						.append(" AND a.mine = ?")
						.toString();
				bindValList.add(mine);
			}
			ps = conn.prepareStatement( sql);
			Object value = null;
			// Values were added in the same order their placeholders were appended. With both
			// filters set, cpa_name binds to 1 and mine to 2; with only mine set, mine binds to 1.
			for (int i=0; i < bindValList.size(); i++) {
				value = bindValList.get(i);
				if (value instanceof String) {
					ps.setString(i+1 ,(String)value);
				} else if (value instanceof Integer){
					ps.setInt(i+1, ((Integer)value).intValue());
				}
			}
			ResultSet rs = ps.executeQuery();
			while( rs.next()) {				
				PartyIdVO partyId = new PartyIdVO( rs.getString( "obid"));
				partyId.setCreatedBy( rs.getString( "created_by"));
				partyId.setCreatedOn( rs.getTimestamp( "created_on"));
				partyId.setModifiedBy( rs.getString( "modified_by"));
				partyId.setModifiedOn( rs.getTimestamp( "modified_on"));
				partyId.setPartyId( rs.getString( "party_id"));
				partyId.setType( rs.getString( "type"));
				partyId.setMine( rs.getInt( "mine"));
				partyId.setCpaObid( rs.getString( "cpa_obid"));
				// The only column here that comes from the joined bf_mxs_cpa row.
				partyId.setCpaName( rs.getString("cpa_name"));
				list.add( partyId);
			}
		} catch( BfPersistenceException e) {
			throw new MxsDAOException( 1007, e);
		} catch( SQLException e) {
			throw new MxsDAOException( 1010, e);
		} finally {
			tx.close();
		}
		return list;
	}
	
	public PartyIdDB2DAO() {
		super();
	}
}
