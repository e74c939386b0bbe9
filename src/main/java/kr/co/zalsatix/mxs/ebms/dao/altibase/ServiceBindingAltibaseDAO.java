/*
 * Stores and reads service-binding rows and the action rows joined to them, through a database
 * transaction helper. Inserts, updates and deletes act on one row at a time, keyed by obid.
 * Lookups build SQL at run time by appending one "field = ?" clause per QueryCondition entry and
 * binding the entry values in the same order. executeQuery picks a prepared join from _sqlSet by
 * index and maps its columns to value objects, except index 4, which goes to getServiceActions and
 * groups action rows per binding. Each public method opens its own DBAgent and closes it in
 * finally; the update, insert and delete paths roll back and wrap failures in MxsDAOException
 * codes.
 */
package kr.co.zalsatix.mxs.ebms.dao.altibase;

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

public class ServiceBindingAltibaseDAO extends MxsDAO {
	
	/**
	 * Shared by every SQL string below and by the generic single-column update in
	 * updateObject(String, String, Object).
	 */
	private static String _tableName = "bf_mxs_service_binding";

	/**
	 * Binds eight values in this column order; created_on and the modified_* columns are not set
	 * by this statement.
	 */
	private final String _INSERT_SERVICEBINDING_STATEMENT =
			new StringBuffer()
					.append("INSERT INTO ").append(_tableName)
					.append(" (obid, created_by, service, service_type, role_name, role_href, ")
					.append("  cpa_obid, party_name)")
					.append(" VALUES (?, ?, ?, ?, ?, ?, ?, ?)")
					.toString();
	
	/**
	 * Has no WHERE clause, so findObject and findObjects start their appended conditions with "
	 * WHERE ".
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
	 * Index 1 of _sqlSet: one row per action and delivery-channel pair of a binding; since it
	 * already ends in a WHERE clause, executeQuery joins extra conditions with " AND ".
	 */
	private final String _FIND_SERVICEBINDING_DELIVERYCHANNEL_STATEMENT = 
			"SELECT sb.obid service_binding_obid, sb.party_name, sb.role_name, "+
			"      sb.role_href, sb.service, sb.service_type, dc.channel_id, "+
			"       ac.obid action_obid, ac.ab_action, ac.TYPE, ac.ab_btc_nr_required, "+
			"       ac.ab_btc_authenticated, ab_btc_tamper_proof, ab_btc_confidential, "+
			"       ab_btc_nr_rcpt_required, ab_btc_time2ack_rcpt, ab_btc_time2ack_acpt, parent_obid "+
			" FROM bf_mxs_service_binding sb,\t\t "+
			" bf_mxs_action ac, "+
			"      bf_mxs_action_to_dc_rel adrel, "+
			"      bf_mxs_delivery_channel dc, "+
			"      bf_mxs_cpa cpa "+
			"WHERE sb.obid = ac.service_binding_obid "+
			"  AND ac.obid = adrel.action_obid "+
			"  AND adrel.delivery_channel_obid = dc.obid "+
			"  AND cpa.obid = sb.cpa_obid";
	
	/**
	 * Index 2 of _sqlSet: only actions whose type is 0, with the action obid returned under the
	 * alias can_receive_obid.
	 */
	private final String _FIND_SERVICEBINDING_RECEIVE_STATEMENT =
			"SELECT service_binding_obid, service, cpa_obid, "+
			"      ac.obid can_receive_obid, ab_action, parent_obid "+  
			"  FROM bf_mxs_service_binding sb, bf_mxs_action ac "+  
			" WHERE sb.obid = ac.service_binding_obid and ac.type=0";

	/**
	 * Index 3 of _sqlSet: binding columns plus the cpa_id taken from the joined CPA row.
	 */
	private final String _FIND_SERVICEBINDING_CPAID_STATEMENT =
			"SELECT sb.obid, sb.created_by, sb.created_on, sb.modified_by, sb.modified_on, "+
			"      service, service_type, role_name, role_href, cpa.cpa_id, cpa_obid "+ 
			" FROM bf_mxs_service_binding sb, bf_mxs_cpa cpa"+
			" WHERE sb.cpa_obid = cpa.obid";

	/**
	 * Index 4 of _sqlSet, run by getServiceActions: both placeholders take the same CPA obid, only
	 * type '1' actions without a parent are returned, and the subquery keeps only bindings whose
	 * party_name equals that CPA's party_name.
	 */
	private final String _FIND_SERVICE_ACTION_STATEMENT =
			"SELECT sb.obid sbObid, sb.service, ac.obid acObid, ac.ab_action "+ 
			" FROM bf_mxs_service_binding sb, bf_mxs_action ac"+
			" WHERE ac.TYPE = '1' AND ac.parent_obid IS NULL "+
			"      AND sb.obid = ac.service_binding_obid "+
			"      AND sb.cpa_obid = ? "+
			"       AND sb.party_name = (SELECT party_name FROM bf_mxs_cpa "+
			"                             WHERE obid = ?) ";

	/**
	 * Seven placeholders, obid last; modified_on comes from the database clock, and created_* and
	 * party_name are left unchanged.
	 */
	private final String _UPDATE_SERVICEBINDING_STATEMENT =
			new StringBuffer()
					.append("UPDATE ").append(_tableName)
					.append(" SET modified_by=?, modified_on = SYSTIMESTAMP, service=?, service_type=?, ")
					.append(" role_name=?, role_href=?, cpa_obid=? ")
					.append(" WHERE obid=?")
					.toString();
	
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
	 * The array index is the sqlNo passed to executeQuery, so this order must stay in step with
	 * the sqlNo branches there.
	 */
	private String[] _sqlSet = {
			_FIND_SERVICEBINDING_STATEMENT,
			_FIND_SERVICEBINDING_DELIVERYCHANNEL_STATEMENT,
			_FIND_SERVICEBINDING_RECEIVE_STATEMENT,
			_FIND_SERVICEBINDING_CPAID_STATEMENT,
			_FIND_SERVICE_ACTION_STATEMENT
	};	

	/**
	 * @return the _tableName
	 */
	public String getTableName() {
		return _tableName;
	}
	
	@Override
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		// A wrong type fails with code 1005 before any connection is opened.
		if (!(obj instanceof ServiceBindingVO)) {
			throw new MxsDAOException(1005);
		}

		// Runs the connection overload inside a new transaction and commits only after it returns;
		// persistence errors become 1006, and anything else, including the MxsDAOException from
		// the overload, is wrapped as 1010 after rollback.
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			insertObject(obj, conn);
			tx.commit();
		} catch(BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1006, e);
		} catch(Exception e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}

		return true;
	}

	@Override
	public boolean insertObject(MxsObject obj, Connection conn) throws MxsDAOException {
		try {
			// Uses the caller's connection and neither commits nor closes it, so the caller owns
			// the transaction; a non-ServiceBindingVO argument fails at the cast and surfaces as
			// code 1010.
			PreparedStatement ps = conn.prepareStatement(_INSERT_SERVICEBINDING_STATEMENT);
			ServiceBindingVO vo = (ServiceBindingVO)obj;
			ps.setString(1, vo.getObid());
			ps.setString(2, vo.getCreatedBy());
			ps.setString(3, vo.getService());
			ps.setString(4, vo.getServiceType());
			ps.setString(5, vo.getRoleName());
			ps.setString(6, vo.getRoleHref());
			ps.setString(7, vo.getCpaObid());
			// Parameter indexes 1 to 8 must match the column list of the insert statement.
			ps.setString(8, vo.getPartyName());
			
			ps.executeUpdate();
			ps.close();
			
			return true;
		} catch(Exception e) {
			throw new MxsDAOException(1010, e);
		}
	}

	@Override
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		ServiceBindingVO serviceBinding = null;
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			// The first condition opens with " WHERE " and later ones with " AND "; for conditions
			// cpa_obid and service the text ends "FROM bf_mxs_service_binding WHERE cpa_obid = ?
			// AND service = ?".
			String sql = _FIND_SERVICEBINDING_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					sql = new StringBuffer()
							.append(sql)
							.append(WHERE_OR_AND)
							.append(qc.getField(n))
							.append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}
			// Placeholder n+1 belongs to the n-th appended condition, and each value is bound as a
			// String or an int according to its runtime type.
			ps = conn.prepareStatement(sql);
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String) {
						ps.setString(n+1, (String)value);
					} else if (value instanceof Integer){
						ps.setInt(n+1, ((Integer)value).intValue());
					}
				}
			}
			ResultSet rs = ps.executeQuery();
			// Only the first matching row is read; with no match the method returns null.
			if (rs.next()) {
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
		} catch(BfPersistenceException e) {
			throw new MxsDAOException(1007, e);
		} catch(SQLException e) {
			throw new MxsDAOException(1010, e);
		} finally {
			// This read path closes the agent without commit or rollback.
			tx.close();
		}
		return serviceBinding;
	}	
	
	public ArrayList executeQuery(int sqlNo, QueryCondition qc) throws MxsDAOException {
		// Only sqlNo 1 to 4 pass this check; 0, negatives and anything above 4 fail with code 1016
		// before a connection is opened.
		if (sqlNo >= _sqlSet.length || sqlNo < 1 || sqlNo > 4) {
			throw new MxsDAOException(1016);
		}
		// query 4 is bound to the cpa obid and grouped per service binding
		if (sqlNo == 4) {
			// Any further conditions in qc are not used on this path; only the first value, cast
			// to String, is passed on as the CPA obid.
			return getServiceActions((String)qc.getValue(0));
		}
		
		ArrayList list = new ArrayList();

		DBAgent tx = new DBAgent();
		ServiceBindingVO serviceBinding = null;
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			//원래 쿼리를 가져온다.
			String sql = _sqlSet[sqlNo];
			//추가되는 쿼리조건을 붙인다.
			String WHERE_OR_AND = " AND ";
			// Statements 1 to 3 already hold a WHERE, so every added clause starts with " AND ";
			// for sqlNo 3 and field cpa.cpa_id the SQL ends "WHERE sb.cpa_obid = cpa.obid AND
			// cpa.cpa_id = ?", and a column found in two joined tables needs its alias.
			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					sql = new StringBuffer()
							.append(sql)
							.append(WHERE_OR_AND)
							.append(qc.getField(n))
							.append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}
			ps = conn.prepareStatement(sql);
			//쿼리 조건을 설정한다.
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String) {
						ps.setString(n+1, (String)value);
					} else if (value instanceof Integer){
						ps.setInt(n+1, ((Integer)value).intValue());
					}
				}
			}
			//조회 쿼리가 실행될 수 있도록하고
			ResultSet rs = ps.executeQuery();
			// Every row gives a new value object, and rows are not merged: a binding with three
			// matching actions appears three times in the list, each copy holding one action.
			while (rs.next()) {
				
				// Join 1 fills the binding, its channel id and one action with all its flags; the
				// flag columns are read as int and the time-to-acknowledge columns as String.
				if (sqlNo==1) {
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
				} else if (sqlNo==2) {
					serviceBinding = new ServiceBindingVO(rs.getString("service_binding_obid"));
					serviceBinding.setService(rs.getString("service"));
					serviceBinding.setCpaObid(rs.getString("cpa_obid"));
					ActionVO action = new ActionVO(rs.getString("can_receive_obid"));
					action.setAbAction(rs.getString("ab_action"));
					action.setParentObid(rs.getString("parent_obid"));
					serviceBinding.addActionVO(action);
				} else if (sqlNo==3){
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
				
				// sqlNo is 1, 2 or 3 here, so one of the branches above has always set
				// serviceBinding for this row.
				list.add(serviceBinding);
			}
			// The read is committed like a write, and both catch blocks roll back before wrapping
			// the error.
			tx.commit();
		} catch(BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		} catch(SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}
		return list;
	}

	/**
	 * Groups rows by binding obid: rows (sb1,a1), (sb1,a2), (sb2,a3) give two bindings, sb1
	 * holding a1 and a2 and sb2 holding a3.
	 */
	public ArrayList getServiceActions(String cpaObid) throws MxsDAOException {
		HashMap map = new HashMap();
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = _FIND_SERVICE_ACTION_STATEMENT;
			ps = conn.prepareStatement(sql);
			// The same CPA obid feeds the cpa_obid filter and the party_name subquery.
			ps.setString(1, cpaObid);
			ps.setString(2, cpaObid);
			ResultSet rs = ps.executeQuery();
			ServiceBindingVO sb = null;
			String obid;
			while (rs.next()) {
				obid = rs.getString("sbObid");
				
				// The service name is set only when a binding obid is first seen; later rows for
				// it only add their action.
				sb = (ServiceBindingVO)map.get(obid);
				if (sb==null) {
					sb = new ServiceBindingVO(obid);
					sb.setService(rs.getString("service"));
					map.put(obid, sb);
				}
				
				ActionVO action = new ActionVO(rs.getString("acObid"));
				action.setAbAction(rs.getString("ab_action"));
				sb.addActionVO(action);
			}
		} catch(BfPersistenceException e) {
			throw new MxsDAOException(1007, e);
		} catch(SQLException e) {
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}
		
		// The list follows HashMap iteration order, not the row order of the query.
		return new ArrayList(map.values());
	}
	
	@Override
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();
		ServiceBindingVO serviceBinding = null;
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = _FIND_SERVICEBINDING_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					sql = new StringBuffer()
							.append(sql)
							.append(WHERE_OR_AND)
							.append(qc.getField(n))
							.append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}
			ps = conn.prepareStatement(sql);
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String) {
						ps.setString(n+1, (String)value);
					} else if (value instanceof Integer){
						ps.setInt(n+1, ((Integer)value).intValue());
					}
				}
			}
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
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
				
				list.add(serviceBinding);
			}
		} catch(BfPersistenceException e) {
			throw new MxsDAOException(1007, e);
		} catch(SQLException e) {
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}
		return list;
	}

	@Override
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
		// Hands the table name to the superclass, which updates the single named column of the row
		// with this obid.
		return super.updateObject(_tableName, obid, field, value);
	}

	@Override
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof ServiceBindingVO)) {
			throw new MxsDAOException(1005);
		}
		
		// Writes every updatable column from the object, so a field left null in it becomes NULL
		// in the row.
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
			// The affected row count is not checked, so true is returned whether or not a row with
			// this obid exists.
			ps.executeUpdate();
			tx.commit();
		} catch(BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1008, e);
		} catch(SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}
		return true;
	}

	@Override
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof ServiceBindingVO)) {
			throw new MxsDAOException(1005);
		}
		
		// Only the obid of the object is used to pick the row; a persistence failure is reported
		// as code 1009 after rollback.
		ServiceBindingVO serviceBinding = (ServiceBindingVO)obj;
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_DELETE_SERVICEBINDING_STATEMENT);
			ps.setString(1, serviceBinding.getObid());
			ps.executeUpdate();
			tx.commit();
		} catch(BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1009, e);
		} catch(SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}
		return true;
	}	

}
