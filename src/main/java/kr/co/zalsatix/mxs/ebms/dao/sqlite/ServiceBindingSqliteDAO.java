/*
 * Reads and writes service binding rows of a CPA in SQLite through JDBC. Each row becomes a
 * ServiceBindingVO, and the joined queries also attach ActionVO records built from bf_mxs_action
 * rows. Each public method opens its own DBAgent, prepares one statement and closes the agent in
 * finally. Writes commit or roll back, while the two-argument insertObject runs on the caller's
 * connection and leaves the transaction to the caller. Lookups append one "field = ?" clause per
 * QueryCondition entry and bind values by position, and executeQuery picks a prepared join from
 * _sqlSet by index, sending index 4 to getServiceActions.
 */
package kr.co.zalsatix.mxs.ebms.dao.sqlite;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.dao.MxsDAOException;
import kr.co.zalsatix.mxs.dao.sqlite.SqliteUtil;
import kr.co.zalsatix.mxs.ebms.dto.ActionVO;
import kr.co.zalsatix.mxs.ebms.dto.ServiceBindingVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

public class ServiceBindingSqliteDAO extends MxsDAO {
    /**
     * Static, so it is already set when the instance statement fields below are built. It is also
     * passed to the superclass for single-field updates.
     */
    private static String _tableName = "bf_mxs_service_binding";

    /**
     * The eight columns are listed in the same order as the eight ++idx bindings in
     * insertObject(obj, conn). created_on and the modified columns are not written by this
     * statement.
     */
    private final String _INSERT_SERVICEBINDING_STATEMENT =
        new StringBuffer()
            .append("INSERT INTO ").append(_tableName)
            .append(" (obid, created_by, service, service_type, role_name, role_href, ")
            .append("  cpa_obid, party_name)")
            .append(" VALUES (?, ?, ?, ?, ?, ?, ?, ?)")
            .toString();

    /**
     * Has no WHERE clause, so findObject and findObjects open their condition list with " WHERE "
     * and continue with " AND ".
     */
    private final String _FIND_SERVICEBINDING_STATEMENT =
        new StringBuffer()
            .append("SELECT obid, created_by, created_on, modified_by, modified_on, ")
            .append(" service, service_type, role_name, role_href, cpa_obid, party_name ")
            .append(" FROM ").append(_tableName)
            .toString();
    private final String _FIND_SERVICEBINDING_OBID_STATEMENT =
        new StringBuffer()
            .append("SELECT obid FROM ").append(_tableName)
            .append(" WHERE cpa_obid=?")
            .toString();
    /**
     * Entry 1 of _sqlSet. It joins binding, action, action-to-channel relation, delivery channel
     * and CPA, giving one row per action and channel pair. It already ends in a WHERE clause, so
     * executeQuery appends caller conditions with AND.
     */
    private final String _FIND_SERVICEBINDING_DELIVERYCHANNEL_STATEMENT =
        "SELECT sb.obid service_binding_obid, sb.party_name, sb.role_name, " +
        "      sb.role_href, sb.service, sb.service_type, dc.channel_id, " +
        "       ac.obid action_obid, ac.ab_action, ac.TYPE, ac.ab_btc_nr_required, " +
        "       ac.ab_btc_authenticated, ab_btc_tamper_proof, ab_btc_confidential, " +
        "       ab_btc_nr_rcpt_required, ab_btc_time2ack_rcpt, ab_btc_time2ack_acpt, parent_obid " +
        " FROM " +
        "bf_mxs_service_binding sb," +
        "\t\t  " + "bf_mxs_action ac, " +
        "      " + "bf_mxs_action_to_dc_rel adrel, " +
        "      " + "bf_mxs_delivery_channel dc, " +
        "      " + "bf_mxs_cpa cpa " +
        "WHERE sb.obid = ac.service_binding_obid " +
        "  AND ac.obid = adrel.action_obid " +
        "  AND adrel.delivery_channel_obid = dc.obid " +
        "  AND cpa.obid = sb.cpa_obid";
    /**
     * Entry 2 of _sqlSet: bindings joined with their actions whose type is 0. The action obid is
     * returned under the alias can_receive_obid, which is the name the row mapping reads.
     */
    private final String _FIND_SERVICEBINDING_RECEIVE_STATEMENT = "SELECT " +
        "service_binding_obid, service, cpa_obid, " +
        "      ac.obid can_receive_obid, ab_action, parent_obid " +
        "  FROM " + "bf_mxs_service_binding sb, " +
        "bf_mxs_action ac " +
        " WHERE sb.obid = ac.service_binding_obid and ac.type=0";
    /**
     * Entry 3 of _sqlSet adds cpa_id from the joined CPA row. Conditions appended by executeQuery
     * should carry the sb. or cpa. prefix when the column name exists in both tables, such as
     * obid.
     */
    private final String _FIND_SERVICEBINDING_CPAID_STATEMENT = "SELECT " +
        "sb.obid, sb.created_by, sb.created_on, sb.modified_by, sb.modified_on, " +
        "      service, service_type, role_name, role_href, cpa.cpa_id, cpa_obid " +
        " FROM " +
        "bf_mxs_service_binding sb, " +
        "bf_mxs_cpa cpa WHERE sb.cpa_obid = cpa.obid";
    private final String _FIND_SERVICE_ACTION_STATEMENT = "SELECT " +
        "sb.obid sbObid, sb.service, ac.obid acObid, ac.ab_action " +
        " FROM " + "bf_mxs_service_binding sb, " +
        "bf_mxs_action ac" +
        " WHERE ac.TYPE = '1' AND ac.parent_obid IS NULL " +
        "      AND sb.obid = ac.service_binding_obid " +
        "      AND sb.cpa_obid = ? " +
        "       AND sb.party_name = (SELECT party_name FROM bf_mxs_cpa                              WHERE obid = ?) ";

    /**
     * modified_on is filled by SQLite's strftime in local time with fractional seconds, so any
     * modified-on value held by the VO is not used. The seven placeholders are bound 1 to 7 in
     * updateObject, with obid last.
     */
    private final String _UPDATE_SERVICEBINDING_STATEMENT =
        new StringBuffer()
            .append("UPDATE ").append(_tableName)
            .append(" SET modified_by=?, modified_on = strftime('%Y-%m-%d %H:%M:%f', 'now', 'localtime'), service=?, service_type=?, ")
            .append(" role_name=?, role_href=?, cpa_obid=? ")
            .append(" WHERE obid=?")
            .toString();

    /**
     * Used by deleteObject, which removes exactly the row whose obid matches.
     */
    private final String _DELETE_SERVICEBINDING_STATEMENT =
        new StringBuffer()
            .append("DELETE FROM ").append(_tableName)
            .append(" WHERE obid=?")
            .toString();


    private final String _DELETE_SERVICEBINDING_BY_CPAOBID_STATEMENT =
        new StringBuffer()
            .append("DELETE FROM ").append(_tableName)
            .append(" WHERE cpa_obid=?")
            .toString();

    /**
     * The array position is the sqlNo accepted by executeQuery. Instance field initializers run in
     * textual order, so this array must stay below the statements it lists.
     */
    private String [] _sqlSet =  {   
    		_FIND_SERVICEBINDING_STATEMENT,
    		_FIND_SERVICEBINDING_DELIVERYCHANNEL_STATEMENT,
    		_FIND_SERVICEBINDING_RECEIVE_STATEMENT,
    		_FIND_SERVICEBINDING_CPAID_STATEMENT,
    		_FIND_SERVICE_ACTION_STATEMENT
        };
    
	public String getTableName(){
		return _tableName;
	}
    
    /**
     * The type is checked before any connection is opened. The work is delegated to the
     * two-argument overload and then committed here. Any failure rolls the transaction back and is
     * rethrown as an MxsDAOException.
     */
    public boolean insertObject(MxsObject obj) throws MxsDAOException {
        if(!(obj instanceof ServiceBindingVO)) 
            throw new MxsDAOException(1005);
		
		DBAgent tx = new DBAgent();	
		try { 
	        Connection conn = tx.open();        
			insertObject(obj, conn);
			tx.commit();	 
		}
		catch (BfPersistenceException e1) {
			tx.rollback(e1);
			throw new MxsDAOException(1006, e1);
		}
		catch (Exception e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		finally {
	        tx.close();
		}
 
		return true;
    }
	
       /**
        * Runs on a connection the caller owns, so it never commits, rolls back or closes conn;
        * only its own statement is closed. A failed cast or SQL error is wrapped with code 1010.
        * It lets a caller insert several bindings in one transaction together with other rows.
        */
       public boolean insertObject(MxsObject obj, Connection conn) 
           throws MxsDAOException
   {
       PreparedStatement ps = null; 
       try {
           ps = conn.prepareStatement(_INSERT_SERVICEBINDING_STATEMENT);
           ServiceBindingVO vo = (ServiceBindingVO)obj;
           // Pre-increment makes the first bind index 1, as JDBC requires. A new column must be
           // added both here and in the INSERT column list, at the same position.
           int idx = 0;            
           ps.setString(++idx, vo.getObid());
           ps.setString(++idx, vo.getCreatedBy());
           ps.setString(++idx, vo.getService());
           ps.setString(++idx, vo.getServiceType());
           ps.setString(++idx, vo.getRoleName());
           ps.setString(++idx, vo.getRoleHref());
           ps.setString(++idx, vo.getCpaObid());
           ps.setString(++idx, vo.getPartyName());

           ps.executeUpdate();
       }
       catch (Exception e) {
           throw new MxsDAOException(1010, e);
       }
       finally {
           // Errors while closing are ignored, so they neither turn a finished insert into a
           // failure nor replace an exception already thrown.
           try {
               if(ps != null) ps.close();
           }
           catch (Exception e2) {                
           }
       }
      
       return true;
   }
   
    /**
     * Returns only the first matching row, or null when nothing matches. An empty condition reads
     * the first row of the whole table.
     */
    public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
        DBAgent tx = new DBAgent();            
        ServiceBindingVO serviceBinding = null;
        try {
            Connection conn = tx.open();
            PreparedStatement ps = null;
            String sql = _FIND_SERVICEBINDING_STATEMENT;
            String WHERE_OR_AND = " WHERE ";
            int nCond = qc.getSize();
            if(nCond > 0) {
                for(int n=0; n<nCond; n++) {
                    // Example: conditions (service, "S1") and (cpa_obid, "C1") give "... FROM
                    // bf_mxs_service_binding WHERE service = ? AND cpa_obid = ?". Field names go
                    // into the SQL text as given, and only the values go through placeholders.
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
            if(nCond > 0) {
                for(int n=0; n<nCond; n++) {
                    Object value = qc.getValue(n);
                    // Values are bound in the same order the clauses were appended, so condition n
                    // fills placeholder n+1.
                    if(value instanceof String) {
                        ps.setString(n+1, (String)value);
                    }
                    else if(value instanceof Integer) {
                        ps.setInt(n+1, (Integer)value);
                    }
                }
            }
            ResultSet rs = ps.executeQuery();

            // Any further matching rows are not read. The timestamp text is converted with
            // SqliteUtil.str2time.
            if(rs.next()) {
                serviceBinding = new ServiceBindingVO(rs.getString("obid"));
                serviceBinding.setCreatedBy(rs.getString("created_by"));
                serviceBinding.setCreatedOn(SqliteUtil.str2time(rs.getString("created_on")));
                serviceBinding.setModifiedBy(rs.getString("modified_by"));
                serviceBinding.setModifiedOn(SqliteUtil.str2time(rs.getString("modified_on")));
                serviceBinding.setService(rs.getString("service"));
                serviceBinding.setServiceType(rs.getString("service_type"));
                serviceBinding.setRoleName(rs.getString("role_name"));
                serviceBinding.setRoleHref(rs.getString("role_href"));
                serviceBinding.setCpaObid(rs.getString("cpa_obid"));
                serviceBinding.setPartyName(rs.getString("party_name"));
            }            
        }
        catch (BfPersistenceException e1) {
            throw new MxsDAOException(1007, e1);
        }
        catch (SQLException e2) {
            throw new MxsDAOException(1010, e2);
        }
        finally {
            tx.close();
        }
    
        return serviceBinding ;
    }
    
    /**
     * Accepted sqlNo values are 1 to 4; 0, negatives and 5 or more raise code 1016 before a
     * connection is opened. Entry 0 of _sqlSet is therefore never used here, and findObject and
     * findObjects cover that base query.
     */
    public ArrayList executeQuery(int sqlNo, QueryCondition qc) 
        throws MxsDAOException
    {	
    	if(sqlNo >= _sqlSet.length || 
    			sqlNo < 1 || 
    			(sqlNo >4))
    		throw new MxsDAOException(1016);

    	// Only the first condition value is used, as the CPA obid, and it is cast to String. Field
    	// names and any other conditions are ignored for this index.
    	if(sqlNo == 4){
    		return getServiceActions((String)qc.getValue(0));
    	}
    	ArrayList list = new ArrayList(); 
		DBAgent tx = new DBAgent();			
		ServiceBindingVO serviceBinding = null;
		try {
	        Connection conn = tx.open();
	        PreparedStatement ps = null;
	        String sql = _sqlSet[sqlNo];
	        // Starts with AND rather than WHERE because every statement reachable here already
	        // contains its own WHERE clause.
	        String WHERE_OR_AND = " AND ";
            int nCond = qc.getSize();
            if(nCond > 0) {
                for(int n=0; n<nCond; n++) {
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

            if(nCond > 0) {
                for(int n=0; n<nCond; n++) {
                    Object value = qc.getValue(n);
                    if(value instanceof String) {
                        ps.setString(n+1, (String)value);
                    }
                    else if(value instanceof Integer) {
                        ps.setInt(n+1, (Integer)value);
                    }
                }
            }

		    ResultSet rs = ps.executeQuery();
            
            // Each row builds a fresh ServiceBindingVO, and rows are not grouped. Example: a
            // binding whose two actions each map to one channel produces two list entries, each
            // holding one action.
            while (rs.next()) {
            	// Delivery channel join: the binding gets its party, role, service and channel id,
            	// and carries the single action from this row with all of its ab_btc settings.
            	if(sqlNo == 1){
	        		serviceBinding = new ServiceBindingVO(rs.getString("service_binding_obid"));
	        		serviceBinding.setPartyName(rs.getString("party_name"));
	        		serviceBinding.setRoleName(rs.getString("role_name"));
	        		serviceBinding.setRoleHref(rs.getString("role_href"));
	        		serviceBinding.setService(rs.getString("service"));
	        		serviceBinding.setServiceType(rs.getString("service_type"));
	        		serviceBinding.setChannelId(rs.getString("channel_id"));
	        		
	        		ActionVO action = new ActionVO(rs.getString("action_obid"));
			        action.setAbAction(rs.getString("ab_action"));
			        action.setType(rs.getInt("TYPE"));
			        action.setAbBtcNrRequired(rs.getInt("ab_btc_nr_required"));
			        action.setAbBtcAuthenticated(rs.getInt("ab_btc_authenticated"));
			        action.setAbBtcTamperProof(rs.getInt("ab_btc_tamper_proof"));
			        action.setAbBtcConfidential(rs.getInt("ab_btc_confidential"));
			        action.setAbBtcNrRcptRequired(rs.getInt("ab_btc_nr_rcpt_required"));
			        action.setAbBtcTime2ackRcpt(rs.getString("ab_btc_time2ack_rcpt"));
			        action.setAbBtcTime2ackAcpt(rs.getString("ab_btc_time2ack_acpt"));
			        action.setParentObid(rs.getString("parent_obid"));
			        
			        serviceBinding.addActionVO(action);
            	}else if(sqlNo == 2){
            		serviceBinding = new ServiceBindingVO(rs.getString("service_binding_obid"));
            		serviceBinding.setService(rs.getString("service"));
            		serviceBinding.setCpaObid(rs.getString("cpa_obid"));
            					
        			ActionVO action = new ActionVO(rs.getString("can_receive_obid"));
        			action.setAbAction(rs.getString("ab_action"));
			        action.setParentObid(rs.getString("parent_obid"));            		        		
			        
			        serviceBinding.addActionVO(action);
            	}else if(sqlNo == 3){
            		serviceBinding = new ServiceBindingVO(rs.getString("obid"));
	                serviceBinding.setCreatedBy(rs.getString("created_by"));
	                serviceBinding.setCreatedOn(SqliteUtil.str2time(rs.getString("created_on")));
	                serviceBinding.setModifiedBy(rs.getString("modified_by"));
	                serviceBinding.setModifiedOn(SqliteUtil.str2time(rs.getString("modified_on")));
	                serviceBinding.setService(rs.getString("service"));
	                serviceBinding.setServiceType(rs.getString("service_type"));
	                serviceBinding.setRoleName(rs.getString("role_name"));
	                serviceBinding.setRoleHref(rs.getString("role_href"));
	                serviceBinding.setCpaId(rs.getString("cpa_id"));
	                serviceBinding.setCpaObid(rs.getString("cpa_obid"));
            	}            	
		        
		        // Appended once per row. serviceBinding is always set by one of the branches above
		        // because sqlNo was limited to 1 to 3 by this point.
		        list.add(serviceBinding);
            }
        }
        catch (BfPersistenceException e1) {
            throw new MxsDAOException(1007, e1);
        }
        catch (SQLException e2) {
            throw new MxsDAOException(1010, e2);
        }
		finally {
		    tx.close();
		}
		
		return list;
	}
	
    // Groups the top-level send actions of the CPA's own party by service binding
    public ArrayList getServiceActions(String cpaObid) throws MxsDAOException {
    	// Rows are merged by binding obid. Example: rows (sb1,a1), (sb1,a2), (sb2,a3) give two
    	// ServiceBindingVOs, sb1 holding a1 and a2 and sb2 holding a3. A CPA with no matching
    	// actions gives an empty list.
    	HashMap map = new HashMap();	
    	
		DBAgent tx = new DBAgent();		
		try {
	        Connection conn = tx.open();
	        PreparedStatement ps = null;
	        String sql = "SELECT sb.obid sbObid, sb.service, ac.obid acObid, ac.ab_action " +
                " FROM " + "bf_mxs_service_binding sb, " +
                "bf_mxs_action ac" +
                " WHERE ac.TYPE = '1' AND ac.parent_obid IS NULL " +
                "      AND sb.obid = ac.service_binding_obid " +
                "      AND sb.cpa_obid = ? " +
                "       AND sb.party_name = (SELECT party_name FROM bf_mxs_cpa                              WHERE obid = ?) ";
	    
		    ps = conn.prepareStatement(sql);
			// The same CPA obid fills both placeholders. The first limits bindings to that CPA,
			// and the second feeds the subquery that reads that CPA's party_name, so only bindings
			// of that party match.
			ps.setString(1, cpaObid);
			ps.setString(2, cpaObid);
		    ResultSet rs = ps.executeQuery();
		    ServiceBindingVO sb = null;
            
            while (rs.next()) {
            	String obid = rs.getString("sbObid");
            	// The service name is taken from the first row seen for a binding. Later rows for
            	// the same binding only add actions.
            	sb = (ServiceBindingVO)map.get(obid);

            	if(sb == null){
            		sb = new ServiceBindingVO(obid);
            		sb.setService(rs.getString("service"));
            		map.put(obid, sb);
            	}
		        ActionVO action = new ActionVO(rs.getString("acObid"));
		        action.setAbAction(rs.getString("ab_action"));
		        
		        sb.addActionVO(action);
            }            
        }
        catch (BfPersistenceException e1) {
            throw new MxsDAOException(1007, e1);
        }
        catch (SQLException e2) {
            throw new MxsDAOException(1010, e2);
        }
		finally {
		    tx.close();
		}
		
		// The list follows HashMap iteration order, not the order rows came from the query.
		return new ArrayList(map.values());
    }

    /**
     * Builds its WHERE clause the same way as findObject but returns every matching row, or an
     * empty list when none match.
     */
    public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
        ArrayList list = new ArrayList(); 
        DBAgent tx = new DBAgent();            
        try {
            Connection conn = tx.open();
            PreparedStatement ps = null;
            String sql = _FIND_SERVICEBINDING_STATEMENT;
            String WHERE_OR_AND = " WHERE ";
            int nCond = qc.getSize();
            if(nCond > 0) {
                for(int n=0; n<nCond; n++) {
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
            if(nCond > 0) {
                for(int n=0; n<nCond; n++) {
                    Object value = qc.getValue(n);
                    if(value instanceof String) {
                        ps.setString(n+1, (String)value);
                    }
                    else if(value instanceof Integer) {
                        ps.setInt(n+1, (Integer)value);
                    }
                }
            }
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                ServiceBindingVO serviceBinding = new ServiceBindingVO(rs.getString("obid"));
                serviceBinding.setCreatedBy(rs.getString("created_by"));
                serviceBinding.setCreatedOn(SqliteUtil.str2time(rs.getString("created_on")));
                serviceBinding.setModifiedBy(rs.getString("modified_by"));
                serviceBinding.setModifiedOn(SqliteUtil.str2time(rs.getString("modified_on")));
                serviceBinding.setService(rs.getString("service"));
                serviceBinding.setServiceType(rs.getString("service_type"));
                serviceBinding.setRoleName(rs.getString("role_name"));
                serviceBinding.setRoleHref(rs.getString("role_href"));
                serviceBinding.setCpaObid(rs.getString("cpa_obid"));
                serviceBinding.setPartyName(rs.getString("party_name"));            
                list.add(serviceBinding);                
            }            
        }
        catch (BfPersistenceException e1) {
            throw new MxsDAOException(1007, e1);
        }
        catch (SQLException e2) {
            throw new MxsDAOException(1010, e2);
        }
        finally {
            tx.close();
        }
    
        return list ;
    }    
    
    /**
     * Uses the superclass's generic single-field update against this DAO's table.
     */
    public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
        return super.updateObject(_tableName, obid, field, value);
    }

    /**
     * Overwrites service, service_type, role_name, role_href and cpa_obid of the row with the VO's
     * obid. party_name and the created columns are not changed. The row count from executeUpdate
     * is not checked, so an obid with no row still returns true.
     */
    public boolean updateObject(MxsObject obj) throws MxsDAOException {
        if(!(obj instanceof ServiceBindingVO)) 
            throw new MxsDAOException(1005);

        ServiceBindingVO serviceBinding = (ServiceBindingVO)obj;
        DBAgent tx = new DBAgent();
        try { 
            Connection conn = tx.open();        
            PreparedStatement ps = null;

            ps = conn.prepareStatement(_UPDATE_SERVICEBINDING_STATEMENT);
            ps.setString(1, serviceBinding.getModifiedBy());
            ps.setString(2, serviceBinding.getService());
            ps.setString(3, serviceBinding.getServiceType());
            ps.setString(4, serviceBinding.getRoleName());
            ps.setString(5, serviceBinding.getRoleHref());
            ps.setString(6, serviceBinding.getCpaObid());
            ps.setString(7, serviceBinding.getObid());
            ps.executeUpdate();
            tx.commit();
        }
        catch (BfPersistenceException e1) {
            tx.rollback(e1);
            throw new MxsDAOException(1008, e1);
        }
        catch (SQLException e2) {
            tx.rollback(e2);
            throw new MxsDAOException(1010, e2);
        }
        finally {
            tx.close();
        }
     
        return true;
    }
    
    /**
     * Deletes by obid only. It returns true whether or not a row matched, and rolls back and wraps
     * the error on failure.
     */
    public boolean deleteObject(MxsObject obj) throws MxsDAOException {
        if(!(obj instanceof ServiceBindingVO)) 
            throw new MxsDAOException(1005);

        ServiceBindingVO serviceBinding = (ServiceBindingVO)obj;
        DBAgent tx = new DBAgent();
        try { 
            Connection conn = tx.open();        
            PreparedStatement ps = null;
            ps = conn.prepareStatement(_DELETE_SERVICEBINDING_STATEMENT);
            ps.setString(1, serviceBinding.getObid());
            ps.executeUpdate();
            tx.commit();
        }
        catch (BfPersistenceException e1) {
            tx.rollback(e1);
            throw new MxsDAOException(1009, e1);
        }
        catch (SQLException e2) {
            tx.rollback(e2);
            throw new MxsDAOException(1010, e2);
        }
        finally {
            tx.close();
        }
        
        return true;
    }
}
