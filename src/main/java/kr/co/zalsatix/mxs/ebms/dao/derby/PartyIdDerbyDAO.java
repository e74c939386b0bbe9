/*
 * Maps PartyIdVO objects to rows of the bf_mxs_party_id table and back with plain JDBC. Most
 * operations open their own DBAgent, run one prepared statement and commit. On a persistence or
 * SQL error they roll back and rethrow an MxsDAOException with a numeric code, and they close the
 * agent in every case. The two find methods build their WHERE clause from the field/value pairs of
 * a QueryCondition. executeQuery sends query number 0 to findPartyByCpa, which joins the CPA table
 * and filters by CPA name and the mine flag.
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
import kr.co.zalsatix.mxs.ebms.dto.PartyIdVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

public class PartyIdDerbyDAO extends MxsDAO{
    /**
     * Passed to the superclass by the single-field updateObject overload, so the generic update
     * targets this table.
     */
    private final String   _tableName = "bf_mxs_party_id";
    /**
     * Six columns are supplied; created_on and the modified_* columns are not written here, so
     * they take whatever the table gives them on insert.
     */
    private final String   _INSERT_PARTYID_STATEMENT =
        "INSERT INTO bf_mxs_party_id (obid, created_by, party_id, type, mine, cpa_obid) "
        + "VALUES (?, ?, ?, ?, ?, ?)";    
    /**
     * Base query with no WHERE clause; findObject and findObjects append ' WHERE field = ?' and '
     * AND field = ?' fragments to it, and its columns are the ones the row mapping reads.
     */
    private final String   _FIND_PARTYID_STATEMENT =
        "SELECT obid, created_by, created_on, modified_by, modified_on, party_id, type, mine, cpa_obid"
      + " FROM bf_mxs_party_id";
    
    /**
     * Join of party ids with their CPA rows. It already ends in a WHERE condition, so
     * findPartyByCpa extends it only with ' AND ...' fragments, and b.cpa_name is the extra column
     * read into each result.
     */
    private final String   _FIND_PARTYID_BY_CPA_STATEMENT = 
    	"SELECT a.*, b.cpa_name FROM bf_mxs_party_id a, bf_mxs_cpa b WHERE a.cpa_obid = b.obid";

    /**
     * modified_on is taken from the database clock rather than from the object, and obid is the
     * last placeholder, so updateObject binds it sixth.
     */
    private final String   _UPDATE_PARTYID_STATEMENT =
        "UPDATE bf_mxs_party_id SET modified_by=?, modified_on = CURRENT_TIMESTAMP, party_id=?, type= ?,  mine=?, cpa_obid=?  "
        + "WHERE obid=?";   
    private final String   _DELETE_PARTYID_STATEMENT =
        "DELETE FROM bf_mxs_party_id WHERE obid=?";

    private final String   _DELETE_PARTYID_BY_CPAOBID_STATEMENT =
        "DELETE FROM bf_mxs_party_id WHERE cpa_obid=?";
    
    /**
     * The index into this array is the sqlNo accepted by executeQuery, and its length is the bound
     * checked there, so a new query needs both an entry here and a matching case in that switch.
     */
    private String []    _sqlSet = { 
    	_FIND_PARTYID_BY_CPA_STATEMENT 
    };
    

    /**
      * 테이블 이름을 반환한다.
      */

    public String getTableName() {
        return _tableName;
    }

    /**
      * mxs object를 특정 데이터베이스에 입력한다. (구현을 위한 method)
      * @param obj 입력할 mxs object
      */
    public boolean insertObject(MxsObject obj) throws MxsDAOException {
        // Any other MxsObject type is rejected with code 1005 before a connection is opened.
        if (!(obj instanceof PartyIdVO)) {
            throw new MxsDAOException(1005);
        }

        DBAgent tx = new DBAgent();
        try {
            Connection conn = tx.open();

            // Delegates to the overload with this agent's connection, so the insert and the commit
            // share one transaction.
            insertObject(obj, conn);
            tx.commit();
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
     * Inserts on a connection owned by the caller: no type check, no agent, and no commit or
     * rollback, so the caller decides when the row becomes durable. Any exception, including a
     * ClassCastException from a non-PartyIdVO argument, is wrapped as code 1010.
     */
    public boolean insertObject(MxsObject obj, Connection conn) throws MxsDAOException {
        try {
            PreparedStatement   ps = null;
            ps = conn.prepareStatement(_INSERT_PARTYID_STATEMENT);
            
            PartyIdVO   partyId = (PartyIdVO)obj;
            
            // Parameter positions follow the column order of the INSERT, from obid at 1 to
            // cpa_obid at 6.
            ps.setString(1, partyId.getObid());            
            ps.setString(2, partyId.getCreatedBy());            
            ps.setString(3, partyId.getPartyId());
            ps.setString(4, partyId.getType());
            ps.setInt(5, partyId.getMine());
            ps.setString(6, partyId.getCpaObid());

            ps.executeUpdate();
            ps.close();
        } catch (Exception e) {
        	throw new MxsDAOException(1010, e);
        }
        return true;
    }

    /**
      * 질의 조건에 맞는 mxs object를 가져온다. (구현을 위한 method)
      * @param qc mxs object를 가져올 질의 조건
      */
    public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
        DBAgent         tx = new DBAgent();
        PartyIdVO   partyId = null;
        try {
            Connection      conn = tx.open();
            PreparedStatement   ps = null;
            
            String  sql =  
                _FIND_PARTYID_STATEMENT;
            // Switches to ' AND ' after the first condition; e.g. fields obid and mine give '...
            // FROM bf_mxs_party_id WHERE obid = ? AND mine = ?'. Field names go into the SQL text,
            // only values are bound, and with no conditions the unfiltered base query runs.
            String  WHERE_OR_AND = " WHERE ";
            
            int nCond = qc.getSize();
            if (nCond > 0) {
                for(int n=0; n<nCond; n++) {
                    sql = sql + 
                    WHERE_OR_AND + qc.getField(n) + " = ?";
                    WHERE_OR_AND = " AND ";
                }
            }

            ps = conn.prepareStatement(sql);
             
            if (nCond > 0) {
                for(int n=0; n<nCond; n++) {
                    // Placeholder n+1 pairs with condition n because JDBC indexes start at 1;
                    // String and Integer values are the types bound here.
                    Object  value = qc.getValue(n);
                    if      (value instanceof String ) ps.setString( n + 1,(String) value);
                    else if (value instanceof Integer) ps.setInt(    n + 1,(Integer)value);
                }
            }
            ResultSet rs = ps.executeQuery();
            // Only the first row is mapped; further matches are ignored, and null is returned when
            // nothing matches.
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
            // The read is committed like a write before the agent is closed.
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
        return partyId;
    }
    
    /**
     * Uses the same query building and binding as findObject, but maps every row into a PartyIdVO
     * in result-set order; no match yields an empty list, never null.
     */
    public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
        ArrayList list = new ArrayList();
        DBAgent tx = new DBAgent();
        try {
            Connection      conn = tx.open();
            PreparedStatement   ps = null;
            
            String  sql =  
                _FIND_PARTYID_STATEMENT;
            
            String  WHERE_OR_AND = " WHERE ";
            
            int nCond = qc.getSize();
            if (nCond > 0) {
                for(int n=0; n<nCond; n++) {
                    sql = sql + 
                    WHERE_OR_AND + qc.getField(n) + " = ?";
                    WHERE_OR_AND = " AND ";
                }
            }
            ps = conn.prepareStatement(sql);
          
            if (nCond > 0) {
                for(int n=0; n<nCond; n++) {
                    Object  value = qc.getValue(n);
                    if      (value instanceof String ) ps.setString( n + 1,(String) value);
                    else if (value instanceof Integer) ps.setInt(    n + 1,(Integer)value);
                }
            }
            
            PartyIdVO   partyId;

            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                partyId = new PartyIdVO(rs.getString("obid"));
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
        } catch (SQLException e) {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        } finally {
            tx.close();
        }
        return list;
    }

    /**
     * A single-column update delegated to MxsDAO with this table's name; how the field and value
     * are applied is decided by that superclass method.
     */
    public boolean updateObject(String obid, String field, Object value)
		   throws MxsDAOException {
				return super.updateObject(_tableName, obid, field, value);
	}

    /**
      * 주어진 데이터를 이용하여 확장된 mxs object를 갱신한다. (구현을 위한 method)
      * @param obj 갱신할 mxs object
      */
    public boolean updateObject(MxsObject obj) throws MxsDAOException {
        if (!(obj instanceof PartyIdVO)) {
            throw new MxsDAOException(1005);
        }
        PartyIdVO   partyId = (PartyIdVO)obj;
        DBAgent     tx = new DBAgent();
        try {
            Connection          conn = tx.open();
            PreparedStatement   ps = null;
            ps = conn.prepareStatement(_UPDATE_PARTYID_STATEMENT);
            
            // modified_by is the only audit field taken from the object; created_by and created_on
            // are left as stored.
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
        } catch (SQLException e) {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        } finally {
            tx.close();
        }
        // true is returned whenever the statement ran, including when no row had the given obid.
        return true;
    }

    /**
      * mxs object를 특정 데이터베이스에서 삭제한다. (구현을 위한 method)
      * @param obj 삭제할 mxs object
      */
    public boolean deleteObject(MxsObject obj) throws MxsDAOException {
        if (!(obj instanceof PartyIdVO)) {
            throw new MxsDAOException(1005);
        }
        PartyIdVO   partyId = (PartyIdVO)obj;
        DBAgent     tx = new DBAgent();
        try {
            Connection          conn = tx.open();
            PreparedStatement   ps = null;
            ps = conn.prepareStatement(_DELETE_PARTYID_STATEMENT);
            
            // Only the object's obid is used, and true is returned even when no row matched it.
            ps.setString(1, partyId.getObid());
            
            ps.executeUpdate();
            tx.commit();
        } catch (BfPersistenceException e) {
            tx.rollback(e);
            throw new MxsDAOException(1009, e);
        } catch (SQLException e) {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        } finally {
            tx.close();
        }
        return true;
    }
    
    public ArrayList executeQuery(int            sqlNo, 
                                  QueryCondition qc) throws MxsDAOException {
        // sqlNo must index _sqlSet, so with its single entry only 0 passes; anything else fails
        // with code 1016.
        if ((sqlNo >= _sqlSet.length) || (sqlNo < 0)) {
            throw new MxsDAOException(1016);
        }
        ArrayList list = new ArrayList();
        
        switch(sqlNo) {
            case 0:  // 현재는 _FIND_PARTYID_BY_CPA_STATEMENT만 수행
            	String cpa_name = null;
            	String mine = null;
                // Field names match case-insensitively. A repeated field keeps its last value, an
                // absent one stays null so findPartyByCpa skips that filter, and any other field
                // aborts with code 1018.
                for(int n=0; n<qc.getSize(); n++) {
                	if(qc.getField(n).equalsIgnoreCase("cpa_name")){
	                	cpa_name = qc.getStringValue(n);
                	}else if(qc.getField(n).equalsIgnoreCase("mine")){
                		mine = qc.getStringValue(n);
                	}else{
                		throw new MxsDAOException(1018);
                	}
                }
                list =  this.findPartyByCpa(cpa_name, mine);
                break;

            default:
                throw new MxsDAOException(1016);
        }
   
        return list;
    }
	
	/**
	 * Returns every party id whose CPA matches, each carrying the CPA name from the joined row. A
	 * null or empty argument drops its filter, so with both empty every joined row is returned.
	 */
	public ArrayList findPartyByCpa(String cpa_name, String mine) throws MxsDAOException {
		DBAgent     tx = new DBAgent();
		ArrayList   list = new ArrayList();
		try {
			Connection      conn = tx.open();
			PreparedStatement   ps = null;
			
			// Bind values are collected in the order their placeholders are appended, so position
			// i+1 in the loop below lines up with the i-th added clause.
			ArrayList bindValList = new ArrayList();
			String  sql =  
				_FIND_PARTYID_BY_CPA_STATEMENT;
			if( !(cpa_name==null || cpa_name.equals(""))){
				// A substring match built in SQL by concatenating wildcards around the bound
				// value; e.g. 'ORD' matches a CPA named 'MY_ORDER'.
				sql = sql + " AND b.cpa_name LIKE '%'|| ? || '%'";
				bindValList.add(cpa_name);
			}
			
			if( !(mine==null || mine.equals(""))){
				sql = sql + " AND a.mine = ?";
				// mine is kept as the String it arrived as, so the loop below binds it with
				// setString.
				bindValList.add(mine);
			}
			ps = conn.prepareStatement(sql);
			 
			Object  value = null;
			for(int i=0; i<bindValList.size(); i++) {
				value = bindValList.get(i);
				if      (value instanceof String ) ps.setString( i + 1,(String) value);
				else if (value instanceof Integer) ps.setInt(    i + 1, (Integer)value);
			}
			PartyIdVO   partyId;
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				partyId = new PartyIdVO(rs.getString("obid"));
				partyId.setCreatedBy(rs.getString("created_by"));
				partyId.setCreatedOn(rs.getTimestamp("created_on"));
				partyId.setModifiedBy(rs.getString("modified_by"));
				partyId.setModifiedOn(rs.getTimestamp("modified_on"));
				partyId.setPartyId(rs.getString("party_id"));
				partyId.setType(rs.getString("type"));
				partyId.setMine(rs.getInt("mine"));
				partyId.setCpaObid(rs.getString("cpa_obid"));
				// cpa_name comes from the joined CPA row and is set only on the results of this
				// method.
				partyId.setCpaName(rs.getString("cpa_name"));
				list.add(partyId);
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
		return list;
	}

}
