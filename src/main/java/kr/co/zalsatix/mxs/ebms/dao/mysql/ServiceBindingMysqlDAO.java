/*
 * Reads and writes rows of the bf_mxs_service_binding table, which link a CPA (cpa_obid) to a
 * service, role and party, and also reads joined views of those rows with their actions and
 * delivery channels. Each public method opens its own DBAgent transaction, prepares one statement
 * and maps result rows into ServiceBindingVO objects, some with ActionVO children attached. It
 * commits on success, rolls back and wraps failures in MxsDAOException on error, and always closes
 * the agent. The one exception is the two-argument insertObject, which writes on a connection the
 * caller supplies.
 */
package kr.co.zalsatix.mxs.ebms.dao.mysql;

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

public class ServiceBindingMysqlDAO extends MxsDAO {
	/**
	 * Static, so it is already set when the instance fields below concatenate it into their SQL
	 * text.
	 */
	private static String _tableName = "bf_mxs_service_binding";

	/**
	 * Eight placeholders, bound in column order by insertObject(obj, conn). created_on and the
	 * modified columns are left to the table's defaults.
	 */
	private final String _INSERT_SERVICEBINDING_STATEMENT = new StringBuffer()
		.append("INSERT INTO ")
		.append(_tableName)
		.append(" (obid, created_by, service, service_type, role_name, role_href, ")
		.append("  cpa_obid, party_name)")
		.append(" VALUES (?, ?, ?, ?, ?, ?, ?, ?)")
		.toString();
	
	/**
	 * Has no WHERE clause. findObject and findObjects append " WHERE field = ?" and then " AND
	 * field = ?" for each condition.
	 */
	private final String _FIND_SERVICEBINDING_STATEMENT = new StringBuffer()
		.append("SELECT obid, created_by, created_on, modified_by, modified_on, ")
		.append(" service, service_type, role_name, role_href, cpa_obid, party_name ")
		.append(" FROM ")
		.append(_tableName)
		.toString();

	private final String _FIND_SERVICEBINDING_OBID_STATEMENT = new StringBuffer()
	.append("SELECT obid FROM ")
	.append(_tableName)
	.append(" WHERE cpa_obid=?")
	.toString();

	/**
	 * Index 1 of _sqlSet. It yields one row per action and delivery channel pair, so one binding
	 * can come back on many rows. Each row ends in its own ServiceBindingVO holding a single
	 * action.
	 */
	private final String _FIND_SERVICEBINDING_DELIVERYCHANNEL_STATEMENT = 
 		  "SELECT sb.obid service_binding_obid, sb.party_name, sb.role_name," +
 		  "       sb.role_href, sb.service, sb.service_type, dc.channel_id, " +
 		  "       ac.obid action_obid, ac.ab_action, ac.TYPE, ac.ab_btc_nr_required, " +
 		  "       ac.ab_btc_authenticated, ab_btc_tamper_proof, ab_btc_confidential, " +
 		  "       ab_btc_nr_rcpt_required, ab_btc_time2ack_rcpt, ab_btc_time2ack_acpt, parent_obid " +
 		  " FROM bf_mxs_service_binding sb," +
 		  "\t\t  bf_mxs_action ac," + 
 		  "       bf_mxs_action_to_dc_rel adrel," +
 		  "       bf_mxs_delivery_channel dc," +
 		  "       bf_mxs_cpa cpa" +
 		  " WHERE sb.obid = ac.service_binding_obid" +
 		  "   AND ac.obid = adrel.action_obid" +
 		  "   AND adrel.delivery_channel_obid = dc.obid" + 
 		  "   AND cpa.obid = sb.cpa_obid";

	/**
	 * Index 2 of _sqlSet. It keeps only actions whose type column is 0, giving one row per such
	 * action.
	 */
	private final String _FIND_SERVICEBINDING_RECEIVE_STATEMENT = 
 		  "SELECT service_binding_obid, service, cpa_obid," +
 		  "       ac.obid can_receive_obid, ab_action, parent_obid " +
 		  "  FROM bf_mxs_service_binding sb, bf_mxs_action ac" + 
 		  "  WHERE sb.obid = ac.service_binding_obid and ac.type=0";
	
	/**
	 * Index 3 of _sqlSet. It adds the cpa_id of the owning CPA row to the binding columns.
	 */
	private final String _FIND_SERVICEBINDING_CPAID_STATEMENT =
		  "SELECT sb.obid, sb.created_by, sb.created_on, sb.modified_by, sb.modified_on,"+
		  "       service, service_type, role_name, role_href, cpa.cpa_id, cpa_obid" +
		  "  FROM bf_mxs_service_binding sb, bf_mxs_cpa cpa" +
		  " WHERE sb.cpa_obid = cpa.obid";

	/**
	 * Run only through getServiceActions, which binds the same cpa obid to both placeholders. The
	 * second one picks the CPA's party_name in the subquery. The statement keeps top-level actions
	 * (parent_obid IS NULL) of type 1 whose binding belongs to that CPA and party.
	 */
	private final String _FIND_SERVICE_ACTION_STATEMENT =
		  "SELECT sb.obid sbObid, sb.service, ac.obid acObid, ac.ab_action " +
		  " FROM bf_mxs_service_binding sb, bf_mxs_action ac" +
		  " WHERE ac.TYPE = '" + 1 + "'" +
		  " AND ac.parent_obid IS NULL" +
		  "       AND sb.obid = ac.service_binding_obid" +
		  "       AND sb.cpa_obid = ? " +
		  "       AND sb.party_name = (SELECT party_name FROM bf_mxs_cpa " +
		  						   "                             WHERE obid = ?) ";
	
	/**
	 * modified_on is set by the database clock, not by the VO. party_name and the created columns
	 * are not changed by an update.
	 */
	private final String _UPDATE_SERVICEBINDING_STATEMENT = new StringBuffer()
		.append("UPDATE ")
		.append(_tableName)
		.append(" SET modified_by=?, modified_on = CURRENT_TIMESTAMP, service=?, service_type=?, ")
		.append(" role_name=?, role_href=?, cpa_obid=? ")
		.append(" WHERE obid=?")
		.toString();
	
	/**
	 * Deletes at most the one row whose obid matches. Nothing else in this class deletes rows.
	 */
	private final String _DELETE_SERVICEBINDING_STATEMENT = new StringBuffer()
		.append("DELETE FROM ")
		.append(_tableName)
		.append(" WHERE obid=?")
		.toString();
	
	private final String _DELETE_SERVICEBINDING_BY_CPAOBID_STATEMENT = new StringBuffer()
	.append("DELETE FROM ")
	.append(_tableName)
	.append(" WHERE cpa_obid=?")
	.toString();
	
	/**
	 * The position in this array is the sqlNo passed to executeQuery. Index 0, the plain find, is
	 * rejected there, and index 4 is routed to getServiceActions instead of the generic loop.
	 */
	private String[] _sqlSet =
		new String[] {
			_FIND_SERVICEBINDING_STATEMENT,
			_FIND_SERVICEBINDING_DELIVERYCHANNEL_STATEMENT,
			_FIND_SERVICEBINDING_RECEIVE_STATEMENT,
			_FIND_SERVICEBINDING_CPAID_STATEMENT,
			_FIND_SERVICE_ACTION_STATEMENT
		};

	public ServiceBindingMysqlDAO() {}
	
	/**
	 * Returns the shared table name that the superclass single-field update also receives.
	 */
	public String getTableName() {
		return _tableName;
	}
	
	/**
	 * Inserts serviceBinding into bf_mxs_service_binding table
	 */
	
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		// Rejects any other MxsObject type before a connection is opened.
		if(!(obj instanceof ServiceBindingVO)) throw new MxsDAOException(1005);

		Connection conn = null;
		// Owns the connection for this call. The delegate below only uses it, so commit, rollback
		// and close all happen here.
		DBAgent tx = new DBAgent();
		try {
			conn = tx.open();
			insertObject(obj, conn);
			
			tx.commit();
		}
		catch(BfPersistenceException e) { 
			tx.rollback(e);
			throw new MxsDAOException(1006,e); 
		} 
		catch(Exception e) { 
			tx.rollback(e);
			throw new MxsDAOException(1010,e); 
		} finally {
			tx.close();
		}
		return true;
	}

	/**
	 * Does not commit or close the connection, which lets callers batch this insert into a larger
	 * transaction. Every failure, including a cast failure on a wrong type, is reported as a 1010
	 * MxsDAOException.
	 */
	public boolean insertObject(MxsObject obj, Connection conn) throws MxsDAOException {
		try {
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_INSERT_SERVICEBINDING_STATEMENT);
			ServiceBindingVO vo = (ServiceBindingVO)obj;
			ps.setString(1, vo.getObid());
			ps.setString(2, vo.getCreatedBy());
			ps.setString(3, vo.getService());
			ps.setString(4, vo.getServiceType());
			ps.setString(5, vo.getRoleName());
			ps.setString(6, vo.getRoleHref());
			ps.setString(7, vo.getCpaObid());
			ps.setString(8, vo.getPartyName());
			// Exactly one row is written. A duplicate obid or other constraint failure surfaces as
			// the SQLException wrapped below.
			ps.executeUpdate();
			ps.close();
		}
		catch(Exception e) {
			throw new MxsDAOException(1010,e);
		}

		return true;
	}
	
	/**
	 * Find ServiceBinding by query condition
	 * @param qc query condition
	 * @return ServiceBindingVO
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		// Returns null when no row matches. When several rows match, only the first one read is
		// mapped.
		DBAgent tx = new DBAgent();
		ServiceBindingVO serviceBinding = null;

		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;

			String sql = _FIND_SERVICEBINDING_STATEMENT;
			// For example, conditions cpa_obid="A" and service="S" produce "... FROM
			// bf_mxs_service_binding WHERE cpa_obid = ? AND service = ?". The values "A" and "S"
			// are then bound at indexes 1 and 2.
			String WHERE_OR_AND = " WHERE ";
			
			int nCond = qc.getSize();
			if(nCond > 0) {
				for(int n = 0; n < nCond; n++) {
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND)
							.append(qc.getField(n)).append(" = ?").toString();
							
					WHERE_OR_AND = " AND ";
				}
			}

			ps = conn.prepareStatement(sql);
			// Parameters are bound in the same order the fields were appended, so field n always
			// pairs with placeholder n+1.
			if(nCond > 0) {
				for(int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if(value instanceof String)
						ps.setString(n+1, (String)value);
					else if(value instanceof Integer)
						ps.setInt(n+1, ((Integer)value).intValue());
				}						
			}
			
			ResultSet rs = ps.executeQuery();
			// A single next() reads only the first row, and the result set is not scanned further.
			if(rs.next()) {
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
			// Commit follows a read-only query, keeping the agent's open/commit/close pattern the
			// same in every method.
			tx.commit();
		}
		catch(BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007,e);
		}
		catch(SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010,e);
		}
		finally {
			tx.close();
		}
		return serviceBinding;
	}

	public ArrayList executeQuery(int sqlNo, QueryCondition qc)
	throws MxsDAOException {
		// Accepts sqlNo 1 to 4. Index 0 of _sqlSet, the plain find, is reached through findObject
		// or findObjects instead.
		if(sqlNo >= _sqlSet.length || sqlNo < 1 || sqlNo > 4)
			throw new MxsDAOException(1016);

		// the service action query takes the cpa obid as its only parameter
		if(sqlNo == 4)
			return getServiceActions((String)qc.getValue(0));

		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();
		ServiceBindingVO serviceBinding = null;

		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;

			String sql = _sqlSet[sqlNo];
			// Starts with AND rather than WHERE because statements 1, 2 and 3 already end in a
			// WHERE clause. For example, sqlNo 2 with the field cpa_obid becomes "... AND
			// ac.type=0 AND cpa_obid = ?".
			String WHERE_OR_AND = " AND ";
			
			int nCond = qc.getSize();
			if(nCond > 0) {
				for(int n = 0; n < nCond; n++) {
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND)
							.append(qc.getField(n)).append(" = ?").toString();
							
					WHERE_OR_AND = " AND ";
				}
			}

			ps = conn.prepareStatement(sql);
			if(nCond > 0) {
				for(int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if(value instanceof String)
						ps.setString(n+1, (String)value);
					else if(value instanceof Integer)
						ps.setInt(n+1, ((Integer)value).intValue());
				}						
			}
			
			ResultSet rs = ps.executeQuery();
			while(rs.next()) {
				// Each branch builds a fresh ServiceBindingVO per row and reads the column aliases
				// of its own statement. So for statements 1 and 2 the list holds one entry per
				// joined row, not one per binding.
				if(sqlNo == 1) {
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
				}
				else if(sqlNo == 2) {
					serviceBinding = new ServiceBindingVO(rs.getString("service_binding_obid"));
					serviceBinding.setService(rs.getString("service"));
					serviceBinding.setCpaObid(rs.getString("cpa_obid"));

					ActionVO action = new ActionVO(rs.getString("can_receive_obid"));
					action.setAbAction(rs.getString("ab_action"));
					action.setParentObid(rs.getString("parent_obid"));
					serviceBinding.addActionVO(action);
				}
				else if(sqlNo == 3) {
					// Statement 3 has no action join, so each row maps to one binding with the
					// CPA's cpa_id copied in from the joined CPA table.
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
				
				// Adds the VO built for this row, one list entry per result row.
				list.add(serviceBinding);
			}
			tx.commit();
		}
		catch(BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007,e);
		}
		catch(SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010,e);
		}
		finally {
			tx.close();
		}
		return list;
	}

	/**
	 * Unlike executeQuery, merges rows that share a binding obid into one ServiceBindingVO that
	 * collects all of its actions. Only the service and action name columns are filled.
	 */
	public ArrayList getServiceActions(String cpaObid)
	throws MxsDAOException {
		HashMap map = new HashMap();
		DBAgent tx = new DBAgent();
		
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;

			String sql = _FIND_SERVICE_ACTION_STATEMENT;
			ps = conn.prepareStatement(sql);
			ps.setString(1, cpaObid);
			// The same value serves as the binding's cpa_obid filter and as the key of the CPA row
			// whose party_name must match.
			ps.setString(2, cpaObid);
			
			ResultSet rs = ps.executeQuery();
			ServiceBindingVO sb = null;
			while(rs.next()) {
				String obid = rs.getString("sbObid");
				// The first row for a binding creates and registers its VO. Later rows only append
				// an ActionVO to that same VO.
				sb = (ServiceBindingVO)map.get(obid);
				if(sb == null) {
					sb = new ServiceBindingVO(obid);
					sb.setService(rs.getString("service"));
					
					map.put(obid, sb);
				}

				ActionVO action = new ActionVO(rs.getString("acObid"));
				action.setAbAction(rs.getString("ab_action"));
				
				sb.addActionVO(action);
			}
			tx.commit();
		}
		catch(BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007,e);
		}
		catch(SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010,e);					
		}
		finally {
			tx.close();
		}
		
		// The list follows HashMap iteration order, not the order of the query rows. It is empty
		// when no action matched.
		return new ArrayList(map.values());
	}
	
	/**
	 * Find ServiceBinding by query condition
	 * @param qc query condition
	 * @return ArrayList of ServiceBindingVO
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {

		// Same SQL building and binding as findObject, but every matching row becomes its own VO.
		// No match returns an empty list, not null.
		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();

		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;

			String sql = _FIND_SERVICEBINDING_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			
			int nCond = qc.getSize();
			if(nCond > 0) {
				for(int n = 0; n < nCond; n++) {
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND)
							.append(qc.getField(n)).append(" = ?").toString();
							
					WHERE_OR_AND = " AND ";
				}
			}

			ps = conn.prepareStatement(sql);
			if(nCond > 0) {
				for(int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if(value instanceof String)
						ps.setString(n+1, (String)value);
					else if(value instanceof Integer)
						ps.setInt(n+1, ((Integer)value).intValue());
				}						
			}
			
			ResultSet rs = ps.executeQuery();
			// Each iteration builds a new VO, so the list order is the order the database returned
			// the rows.
			while(rs.next()) {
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
		}
		catch(BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007,e);
		}
		catch(SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010,e);
		}
		finally {
			tx.close();
		}
		return list;
	}
	
	/**
	 * Updates one field of ServiceBinding designated by obid.
	 * @param obid obid of ServiceBinding you want to update.
	 * @param field field name you want to update.
	 * @param value field value you want to update.
	 * @return boolean
	 */

	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
		// Delegates to the superclass with this class's table name.
		return super.updateObject(_tableName, obid, field, value);
	}

	/**
	 * Update ServiceBinding info 
	 * @param obj ServiceBindingVO
	 * @return boolean
	 */
	
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		// Checked before any connection work, as in insertObject and deleteObject.
		if(!(obj instanceof ServiceBindingVO)) throw new MxsDAOException(1005);

		ServiceBindingVO serviceBinding = (ServiceBindingVO)obj;
		
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			
			// Placeholders 1 to 6 take the new values and 7 the obid in the WHERE clause. The bind
			// order must match the column order in _UPDATE_SERVICEBINDING_STATEMENT.
			ps = conn.prepareStatement(_UPDATE_SERVICEBINDING_STATEMENT);	
			ps.setString(1, serviceBinding.getModifiedBy());
			ps.setString(2, serviceBinding.getService());
			ps.setString(3, serviceBinding.getServiceType());
			ps.setString(4, serviceBinding.getRoleName());
			ps.setString(5, serviceBinding.getRoleHref());
			ps.setString(6, serviceBinding.getCpaObid());		
			ps.setString(7, serviceBinding.getObid());		
			// The row count is not checked. An obid with no row still commits and returns true.
			ps.executeUpdate();

			tx.commit();		
		}
		catch(BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1008,e);
		}
		catch(SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010,e);
		}
		finally {
			tx.close();
		}
		return true;
	}

	/**
	 * Delete ServiceBinding by obid
	 * @param obj ServiceBindingVO
	 * @return boolean
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		// Only the obid of the passed VO is used. Its other fields are ignored.
		if(!(obj instanceof ServiceBindingVO)) throw new MxsDAOException(1005);

		ServiceBindingVO serviceBinding = (ServiceBindingVO)obj;
		
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_DELETE_SERVICEBINDING_STATEMENT);
			ps.setString(1, serviceBinding.getObid());
			// As with update, a missing row deletes nothing and the method still returns true.
			ps.executeUpdate();
			tx.commit();		
		}
		catch(BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1009,e);
		}
		catch(SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010,e);
		}
		finally {
			tx.close();
		}
		return true;

	}
}
