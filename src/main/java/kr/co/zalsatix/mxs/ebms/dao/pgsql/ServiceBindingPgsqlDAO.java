/*
 * Stores, loads, updates and deletes service-binding rows of the bf_mxs_service_binding table,
 * some queries also joining the action, delivery-channel and CPA tables. Each public method except
 * insertObject(obj, conn) runs in its own DBAgent transaction: open a connection, run the
 * statement, commit, roll back and wrap the error in an MxsDAOException on failure, and close in a
 * finally block. The lookup methods build SQL by appending one "field = ?" per QueryCondition
 * entry to a fixed statement, then bind the condition values in the same order. executeQuery picks
 * a fixed statement from _sqlSet by index, and index 4 goes to getServiceActions, which groups
 * actions under their binding.
 */
package kr.co.zalsatix.mxs.ebms.dao.pgsql;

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
import kr.co.zalsatix.mxs.ebms.dto.ActionVO;
import kr.co.zalsatix.mxs.ebms.dto.ServiceBindingVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

public class ServiceBindingPgsqlDAO extends MxsDAO
{
    /**
     * Static, so it is already set when the instance statement fields below are built; it is also
     * the table passed to the single-field update in the superclass.
     */
    private static String _tableName = "bf_mxs_service_binding";
    /**
     * The eight placeholders map, in order, to parameters 1 to 8 set in insertObject(obj, conn).
     * created_on and the modified columns are not listed, so the insert gives no value for them.
     */
    private final String _INSERT_SERVICEBINDING_STATEMENT =
        new StringBuffer().append("INSERT INTO ").append(_tableName)
        .append(" (obid, created_by, service, service_type, role_name, role_href, ")
        .append("  cpa_obid, party_name)")
        .append(" VALUES (?, ?, ?, ?, ?, ?, ?, ?)")
        .toString();
    /**
     * Has no WHERE clause, so findObject and findObjects start their first appended condition with
     * " WHERE ".
     */
    private final String _FIND_SERVICEBINDING_STATEMENT =
        new StringBuffer().append("SELECT obid, created_by, created_on, ")
        .append("modified_by, modified_on,  service, service_type, role_name, role_href, cpa_obid, party_name ")
        .append(" FROM ").append(_tableName)
        .toString();
    /**
     * Selects the obids of every binding that belongs to one CPA, given as the single cpa_obid
     * parameter.
     */
    private final String _FIND_SERVICEBINDING_OBID_STATEMENT =
        new StringBuffer().append("SELECT obid FROM ").append(_tableName)
        .append(" WHERE cpa_obid=?")
        .toString();
    /**
     * Joins binding, action, action-to-channel relation, delivery channel and CPA, giving one row
     * per action and delivery-channel pair. It ends in a WHERE condition, so executeQuery joins
     * extra conditions with " AND ".
     */
    private final String _FIND_SERVICEBINDING_DELIVERYCHANNEL_STATEMENT =
        new StringBuffer().append("SELECT sb.obid AS service_binding_obid, sb.party_name, sb.role_name, ")
        .append("      sb.role_href, sb.service, sb.service_type, dc.channel_id, ")
        .append("       ac.obid AS action_obid, ac.ab_action, ac.TYPE, ac.ab_btc_nr_required, ")
        .append("       ac.ab_btc_authenticated, ab_btc_tamper_proof, ab_btc_confidential, ")
        .append("       ab_btc_nr_rcpt_required, ab_btc_time2ack_rcpt, ab_btc_time2ack_acpt, parent_obid ")
        .append(" FROM bf_mxs_service_binding sb,")
        .append("\t\t  bf_mxs_action ac, ")
        .append("      bf_mxs_action_to_dc_rel adrel, ")
        .append("      bf_mxs_delivery_channel dc, ")
        .append("      bf_mxs_cpa cpa")
        .append(" WHERE sb.obid = ac.service_binding_obid ")
        .append("  AND ac.obid = adrel.action_obid ")
        .append("  AND adrel.delivery_channel_obid = dc.obid ")
        .append("  AND cpa.obid = sb.cpa_obid")
        .toString();
    /**
     * Keeps only actions whose type is 0. service_binding_obid comes from the action table, so it
     * always matches the joined binding's obid.
     */
    private final String _FIND_SERVICEBINDING_RECEIVE_STATEMENT =
        new StringBuffer().append("SELECT service_binding_obid, service, cpa_obid, ")
        .append("      ac.obid AS can_receive_obid, ab_action, parent_obid ")
        .append("  FROM bf_mxs_service_binding sb, bf_mxs_action ac ")
        .append(" WHERE sb.obid = ac.service_binding_obid and ac.type=0")
        .toString();
    /**
     * Adds the CPA's cpa_id to each binding row through the cpa_obid join; party_name is not
     * selected.
     */
    private final String _FIND_SERVICEBINDING_CPAID_STATEMENT =
        new StringBuffer().append("SELECT sb.obid, sb.created_by, sb.created_on, ")
        .append("sb.modified_by, sb.modified_on, ")
        .append("      service, service_type, role_name, role_href, cpa.cpa_id, cpa_obid ")
        .append(" FROM bf_mxs_service_binding sb, bf_mxs_cpa cpa ")
        .append("WHERE sb.cpa_obid = cpa.obid")
        .toString();
    
    /**
     * Both placeholders take the same CPA obid: one limits bindings to that CPA, the other looks
     * up that CPA's party_name so only bindings of that party match. Only type '1' actions with no
     * parent are returned.
     */
    private final String _FIND_SERVICE_ACTION_STATEMENT = "SELECT sb.obid AS sbObid, sb.service, ac.obid AS acObid, ac.ab_action " +
    						" FROM bf_mxs_service_binding sb, bf_mxs_action ac " +
    						"WHERE ac.TYPE = '1' AND ac.parent_obid IS NULL " +
    						"      AND sb.obid = ac.service_binding_obid " +
    						"      AND sb.cpa_obid = ?  " +
							"      AND sb.party_name = (SELECT party_name FROM bf_mxs_cpa " +
							"                             WHERE obid = ?) ";
    
    /**
     * Parameters 1 to 7 follow the order set in updateObject(MxsObject). modified_on comes from
     * the database clock, and created_by, created_on and party_name are not touched.
     */
    private final String _UPDATE_SERVICEBINDING_STATEMENT =
        new StringBuffer().append("UPDATE ").append(_tableName)
        .append(" SET modified_by=?, modified_on = CURRENT_TIMESTAMP, service=?, service_type=?, ")
        .append(" role_name=?, role_href=?, cpa_obid=? ")
        .append(" WHERE obid=?")
        .toString();
    /**
     * Removes exactly the row whose obid is given.
     */
    private final String _DELETE_SERVICEBINDING_STATEMENT =
        new StringBuffer().append("DELETE FROM ").append(_tableName)
        .append(" WHERE obid=?")
        .toString();
    /**
     * Removes every binding row of one CPA at once, matched by cpa_obid.
     */
    private final String _DELETE_SERVICEBINDING_BY_CPAOBID_STATEMENT =
        new StringBuffer().append("DELETE FROM ").append(_tableName)
        .append(" WHERE cpa_obid=?")
        .toString();
    
    /**
     * The array position is the sqlNo accepted by executeQuery. It must be declared after the
     * statement fields, because instance initializers run in source order and any string still
     * unset at that point would be stored as null.
     */
    private String[] _sqlSet = {
            _FIND_SERVICEBINDING_STATEMENT,                 // 0
            _FIND_SERVICEBINDING_DELIVERYCHANNEL_STATEMENT, // 1: 딜리버리 채널 포함
            _FIND_SERVICEBINDING_RECEIVE_STATEMENT,         // 2: 수신 액션
            _FIND_SERVICEBINDING_CPAID_STATEMENT,           // 3: CPA ID 포함
            _FIND_SERVICE_ACTION_STATEMENT		    // 4: 서비스별 액션
        };
    
    public ServiceBindingPgsqlDAO() { super(); }
    public String getTableName() {
    	return _tableName;
    }
    
    /**
     *
     *   ServiceBindingVO 의 인스턴스를 받음
     */
    public boolean insertObject(MxsObject obj)
                         throws MxsDAOException
    {
        // Rejects any other MxsObject type with code 1005 before a connection is opened.
        if (! (obj instanceof ServiceBindingVO))
            throw new MxsDAOException(1005);
        
        // Owns the whole transaction, so the row is committed only when the connection-taking
        // overload returns without an exception.
        DBAgent tx = new DBAgent();
        
        try {
            Connection conn = tx.open();
            insertObject(obj, conn);
            tx.commit();
        } catch (BfPersistenceException e) {
            // Rolls back before wrapping, so a failed insert leaves no partial row. Persistence
            // errors become code 1006, and every other exception, including the 1010 wrapper from
            // the inner overload, becomes 1010.
            tx.rollback(e);
            throw new MxsDAOException(1006, e);
        } catch (Exception e) {
            tx.rollback(e);            
            throw new MxsDAOException(1010, e);
        } finally {
            // Runs on success and failure alike, so the connection is released either way.
            tx.close();
        }
        
        return true;
    }
    
    /**
     *
     *   ServiceBindingVO 의 인스턴스를 받음  <br>
     *   주어진 Connection 으로 삽입함
     */
    public boolean insertObject(MxsObject obj, Connection conn)
                         throws MxsDAOException
    {
        try {
            // DB 에 연결된 후에는
            // Connection 객체도 넘겨 받음
            PreparedStatement ps = conn.prepareStatement(_INSERT_SERVICEBINDING_STATEMENT);
            // This overload does not check the type itself, so a wrong object fails here with a
            // ClassCastException, which the catch turns into code 1010. It neither commits nor
            // closes conn; the caller owns that transaction.
            ServiceBindingVO vo = (ServiceBindingVO)obj;
            ps.setString(1, vo.getObid());
            ps.setString(2, vo.getCreatedBy());
            ps.setString(3, vo.getService());
            ps.setString(4, vo.getServiceType());
            ps.setString(5, vo.getRoleName());
            ps.setString(6, vo.getRoleHref());
            ps.setString(7, vo.getCpaObid());
            ps.setString(8, vo.getPartyName());
            
            // The statement is closed only when the insert succeeds. Callers learn of failure only
            // through the thrown exception, since the return value is always true.
            ps.executeUpdate();
            ps.close();
        } catch (Exception e) {
            // 일단은 SQL Exception 으로 넘김
            // 추가적으로 좀더 구체적인 Exception 해줘야 함
            throw new MxsDAOException(1010, e);
        }
        return true;
    }
    
    /**
     * 조건에 맞는
     * 하나의 ServiceBindingVO 를 조회함
     */
    public MxsObject findObject(QueryCondition qc)
                          throws MxsDAOException
    {
        // Works like findObjects but keeps only the first row, or returns null when nothing
        // matches.
        DBAgent tx = new DBAgent();
        
        ServiceBindingVO serviceBinding = null;
        
        try {
            Connection conn = tx.open();
            
            PreparedStatement ps = null;
            String sql = _FIND_SERVICEBINDING_STATEMENT;
            String WHERE_OR_AND = " WHERE ";
            int nCond = qc.getSize();
            
            if ( nCond > 0 ) {
                // Example: conditions (service, "S1") and (cpa_obid, "C1") produce "... FROM
                // bf_mxs_service_binding WHERE service = ? AND cpa_obid = ?". The field names go
                // into the SQL text as given, while values are bound later.
                for (int n=0; n<nCond; n++) {
                    sql = new StringBuffer().append(sql)
                    .append(WHERE_OR_AND).append(qc.getField(n))
                    .append(" = ?").toString();
                    WHERE_OR_AND = " AND ";
                }
            }
            ps = conn.prepareStatement(sql);
            if ( nCond > 0 ) {
                for (int n=0; n<nCond; n++) {
                    // Value n is bound to placeholder n+1, matching the order of the appended
                    // fields. Only String and Integer values are bound; values of other types are
                    // left unset.
                    Object value = qc.getValue(n);
                    if ( value instanceof String )
                        ps.setString(n+1, (String)value);
                    else if ( value instanceof Integer )
                        ps.setInt(n+1, ((Integer)value).intValue());
                }
            }
            
            ResultSet rs = ps.executeQuery();
            
            // Only the first row is read, and with no ORDER BY the database picks which one when
            // several match.
            if ( rs.next() ) {
                serviceBinding = new ServiceBindingVO(rs.getString("obid"));
                serviceBinding.setCreatedBy(rs.getString("created_by"));
                serviceBinding.setCreatedOn(rs.getTimestamp("created_on"));
                serviceBinding.setModifiedBy(rs.getString("modified_by"));
                serviceBinding.setModifiedOn(rs.getTimestamp("modified_on"));
                serviceBinding.setService(rs.getString("service"));
                serviceBinding.setServiceType(rs.getString("service_type"));
                serviceBinding.setRoleName(rs.getString("role_name"));
                serviceBinding.setRoleHref(rs.getString("role_href"));
                serviceBinding.setCpaObid(rs.getString("cpa_obid"));
                serviceBinding.setPartyName(rs.getString("party_name"));
            }
            
            // Commits even though nothing was written, which ends the read transaction before the
            // connection is closed.
            tx.commit();
        } catch (BfPersistenceException e) { // DB 엔진을 얻을 수 없을 때
            tx.rollback(e);
            throw new MxsDAOException(1007, e);
        } catch (SQLException e) { // SQL 문장이 잘못되었을 때
            // 추가적으로 좀더 구체적인 Exception 해줘야 함
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        } finally {
            tx.close();
        }
        return serviceBinding;
    }

    /**
     * 특정 Query Index 번호에 대해
     * ServiceBindingVO List 조회
     */
    public ArrayList executeQuery(int sqlNo, QueryCondition qc)
                                           throws MxsDAOException
    {
        // Accepts sqlNo 1 to 4 only. For example, 0 or 5 throws code 1016 before any connection is
        // opened.
        if (sqlNo >= _sqlSet.length || sqlNo < 1 || sqlNo > 4)
            throw new MxsDAOException(1016);
        
        if (sqlNo == 4) {
        	// Uses only the first condition value, cast to String, as the CPA obid, and ignores
        	// the other conditions. No transaction is opened here, since getServiceActions opens
        	// its own.
        	return getServiceActions((String)qc.getValue(0));
        }
        
        ArrayList list = new ArrayList();
        DBAgent tx = new DBAgent();
        
        ServiceBindingVO serviceBinding = null;
        
        try {
            Connection conn = tx.open();
            
            PreparedStatement ps = null;
            String sql = _sqlSet[sqlNo];
            // 기본 문장에 이미 WHERE 절이 있으므로 AND 로 이어 붙임
            String WHERE_OR_AND = " AND ";
            // Conditions are appended and bound the same way as in findObject, but each one is
            // joined with AND.
            int nCond = qc.getSize();
            
            if ( nCond > 0 ) {
                for (int n=0; n<nCond; n++) {
                    sql = new StringBuffer().append(sql)
                    .append(WHERE_OR_AND).append(qc.getField(n))
                    .append(" = ?").toString();
                    WHERE_OR_AND = " AND ";
                }
            }
            ps = conn.prepareStatement(sql);
            if ( nCond > 0 ) {
                for (int n=0; n<nCond; n++) {
                    Object value = qc.getValue(n);
                    if ( value instanceof String )
                        ps.setString(n+1, (String)value);
                    else if ( value instanceof Integer )
                        ps.setInt(n+1, ((Integer)value).intValue());
                }
            }
            
            ResultSet rs = ps.executeQuery();
            
            // Each row becomes a new ServiceBindingVO, so no rows are merged.
            while ( rs.next() ) {
                // Statement 1 gives one row per action and channel pair, so a binding with two
                // actions shows up as two list entries, each with one action and that row's
                // channel_id.
                if (sqlNo == 1) {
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
                } else if (sqlNo == 2) {
                    serviceBinding = new ServiceBindingVO(rs.getString("service_binding_obid"));
                    serviceBinding.setService(rs.getString("service"));
                    serviceBinding.setCpaObid(rs.getString("cpa_obid"));
                    
                    ActionVO action = new ActionVO(rs.getString("can_receive_obid"));
                    action.setAbAction(rs.getString("ab_action"));
                    action.setParentObid(rs.getString("parent_obid"));
                    serviceBinding.addActionVO(action);
                } else if (sqlNo == 3) {
                    serviceBinding = new ServiceBindingVO(rs.getString("obid"));
                    serviceBinding.setCreatedBy(rs.getString("created_by"));
                    serviceBinding.setCreatedOn(rs.getTimestamp("created_on"));
                    serviceBinding.setModifiedBy(rs.getString("modified_by"));
                    serviceBinding.setModifiedOn(rs.getTimestamp("modified_on"));
                    serviceBinding.setService(rs.getString("service"));
                    serviceBinding.setServiceType(rs.getString("service_type"));
                    serviceBinding.setRoleName(rs.getString("role_name"));
                    serviceBinding.setRoleHref(rs.getString("role_href"));
                    serviceBinding.setCpaId(rs.getString("cpa_id"));
                    serviceBinding.setCpaObid(rs.getString("cpa_obid"));                    
                }
                // Runs for every row, so the list keeps the database's row order and size.
                list.add(serviceBinding);
            }
            
            // As in findObject, the read transaction is committed before the finally block closes
            // it.
            tx.commit();
        } catch (BfPersistenceException e) { // DB 엔진을 얻을 수 없을 때
            tx.rollback(e);
            throw new MxsDAOException(1007, e);
        } catch (SQLException e) { // SQL 문장이 잘못되었을 때
            // 추가적으로 좀더 구체적인 Exception 해줘야 함
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        } finally {
            tx.close();
        }
        return list;
    }
    
    /**
     * Returns the bindings of one CPA's own party, each holding all of its top-level type '1'
     * actions. An empty result gives an empty list.
     */
    public ArrayList getServiceActions(String cpaObid) throws MxsDAOException {
    	HashMap map = new HashMap();
    	DBAgent tx = new DBAgent();
    	
    	try {
    		Connection conn = tx.open();
    		PreparedStatement ps = null;
    		String sql = _FIND_SERVICE_ACTION_STATEMENT;
    		ps = conn.prepareStatement(sql);
    		// The same CPA obid fills both placeholders: the cpa_obid filter and the party_name
    		// subquery.
    		ps.setString(1, cpaObid);
    		ps.setString(2, cpaObid);
    		ResultSet rs = ps.executeQuery();
    		
    		ServiceBindingVO sb = null;
    		
    		while(rs.next()) {
    			String obid = rs.getString("sbObid");
    			// Groups rows by binding obid. For example, rows (sb1, a1), (sb1, a2) and (sb2,
    			// a3) give two bindings, sb1 with two actions and sb2 with one.
    			sb = (ServiceBindingVO) map.get(obid);
    			if (sb == null) {
    				sb = new ServiceBindingVO(obid);
    				// service is read only from the first row of each binding; later rows add only
    				// their action.
    				sb.setService(rs.getString("service"));
    				map.put(obid, sb);
    			}
    			ActionVO action = new ActionVO(rs.getString("acObid"));
    			action.setAbAction(rs.getString("ab_action"));
    			sb.addActionVO(action);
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
    	
    	// The list order follows HashMap iteration, not the row order of the query.
    	return new ArrayList(map.values());
    }
    
     /**
     * 조건에 맞는
     * ServiceBindingVO 목록을 조회함
     */
    public ArrayList findObjects(QueryCondition qc)
                          throws MxsDAOException
    {
        // Same SQL building and binding as findObject, but every matching row is returned. No
        // conditions returns the whole table, and no matches returns an empty list.
        ArrayList  list = new ArrayList();
        DBAgent tx = new DBAgent();
        
        try {
            Connection conn = tx.open();
            
            PreparedStatement ps = null;
            String sql = _FIND_SERVICEBINDING_STATEMENT;
            String WHERE_OR_AND = " WHERE ";
            int nCond = qc.getSize();
            
            if ( nCond > 0 ) {
                for (int n=0; n<nCond; n++) {
                    sql = new StringBuffer().append(sql)
                    .append(WHERE_OR_AND).append(qc.getField(n))
                    .append(" = ?").toString();
                    WHERE_OR_AND = " AND ";
                }
            }
            ps = conn.prepareStatement(sql);
            if ( nCond > 0 ) {
                for (int n=0; n<nCond; n++) {
                    Object value = qc.getValue(n);
                    if ( value instanceof String )
                        ps.setString(n+1, (String)value);
                    else if ( value instanceof Integer )
                        ps.setInt(n+1, ((Integer)value).intValue());
                }
            }
            
            ResultSet rs = ps.executeQuery();
            
            while ( rs.next() ) {
                ServiceBindingVO serviceBinding = new ServiceBindingVO(rs.getString("obid"));
                serviceBinding.setCreatedBy(rs.getString("created_by"));
                serviceBinding.setCreatedOn(rs.getTimestamp("created_on"));
                serviceBinding.setModifiedBy(rs.getString("modified_by"));
                serviceBinding.setModifiedOn(rs.getTimestamp("modified_on"));
                serviceBinding.setService(rs.getString("service"));
                serviceBinding.setServiceType(rs.getString("service_type"));
                serviceBinding.setRoleName(rs.getString("role_name"));
                serviceBinding.setRoleHref(rs.getString("role_href"));
                serviceBinding.setCpaObid(rs.getString("cpa_obid"));
                serviceBinding.setPartyName(rs.getString("party_name"));
                
                list.add(serviceBinding);
            }
            
            tx.commit();
        } catch (BfPersistenceException e) { // DB 엔진을 얻을 수 없을 때
            tx.rollback(e);
            throw new MxsDAOException(1007, e);
        } catch (SQLException e) { // SQL 문장이 잘못되었을 때
            // 추가적으로 좀더 구체적인 Exception 해줘야 함
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        } finally {
            tx.close();
        }
        return list;
    }
    
    /**
     * 한 번에 한 필드만 수정함
     */
    public boolean updateObject(String obid, String field, Object value)
                         throws MxsDAOException
    {
        // Delegates to the superclass with this table's name, which changes one column of the row
        // with the given obid.
        return super.updateObject(_tableName, obid, field, value);
    }
    
    /**
     *
     * ServiceBindingVO 의 인스턴스를 받음  <br>
     *   유일성을 확인하지 않음
     */
    public boolean updateObject(MxsObject obj)
                         throws MxsDAOException
    {
        // Same type check and code 1005 as insertObject.
        if (! (obj instanceof ServiceBindingVO))
            throw new MxsDAOException(1005);
        
        ServiceBindingVO serviceBinding = (ServiceBindingVO)obj;
        DBAgent tx = new DBAgent();
        
        try {
            Connection conn = tx.open();
            
            PreparedStatement ps = null;
            
            // All six values are overwritten from the object, so a null getter result writes NULL
            // into that column.
            ps = conn.prepareStatement(_UPDATE_SERVICEBINDING_STATEMENT);
            ps.setString(1, serviceBinding.getModifiedBy());
            ps.setString(2, serviceBinding.getService());
            ps.setString(3, serviceBinding.getServiceType());
            ps.setString(4, serviceBinding.getRoleName());
            ps.setString(5, serviceBinding.getRoleHref());
            ps.setString(6, serviceBinding.getCpaObid());
            ps.setString(7, serviceBinding.getObid());
            
            // The updated row count is not checked, so the method returns true whether or not a
            // row has this obid.
            ps.executeUpdate();
            
            tx.commit();
        } catch (BfPersistenceException e) { // DB 엔진을 얻을 수 없을 때
            tx.rollback(e);
            // Update failures use code 1008 for persistence errors and 1010 for SQL errors.
            throw new MxsDAOException(1008, e);
        } catch (SQLException e) { // SQL 문장이 잘못되었을 때
            // 추가적으로 좀더 구체적인 Exception 해줘야 함
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        } finally {
            tx.close();
        }
        return true;
    }
    
    /**
     * Deletes by the object's obid only; its other fields are ignored. Persistence errors give
     * code 1009, and true is returned even when no row matched.
     */
    public boolean deleteObject(MxsObject obj)
            throws MxsDAOException
    {
        if ( !(obj instanceof ServiceBindingVO) )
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
        } catch (BfPersistenceException e) { // DB 엔진을 얻을 수 없을 때
            tx.rollback(e);
            throw new MxsDAOException(1009, e);
        } catch (SQLException e) { // SQL 문장이 잘못되었을 때
            // 추가적으로 좀더 구체적인 Exception 해줘야 함
            tx.rollback(e);
            throw new MxsDAOException(1010, e); 
        } finally {
            tx.close();
        }
        
        return true;
    }
    
}
