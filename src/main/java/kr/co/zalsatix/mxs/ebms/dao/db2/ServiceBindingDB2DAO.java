/*
 * Stores and reads service-binding rows in table bf_mxs_service_binding through the JDBC API,
 * turning each row into a ServiceBindingVO and, for some queries, attaching ActionVO children read
 * from joined action rows. All SQL text is built once in the constructor and kept in final fields.
 * Each public method opens its own DBAgent, runs one statement and closes the agent in a finally
 * block; writes commit on success and roll back on failure. The exception is insertObject(obj,
 * conn), which works on a connection the caller owns. Lookups by condition build a WHERE clause
 * from the QueryCondition's field names, and executeQuery picks a prepared join query by number.
 */
package kr.co.zalsatix.mxs.ebms.dao.db2;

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

public class ServiceBindingDB2DAO extends MxsDAO {

	/**
	 * Shared by every instance; the insert, find, update and delete statements embed it, and the
	 * three-argument updateObject passes it to the superclass.
	 */
	private static String _tableName = "bf_mxs_service_binding";	
	/**
	 * Each statement field is assigned exactly once in the constructor, so all SQL is fixed for
	 * the life of the instance.
	 */
	private final String _INSERT_SERVICEBINDING_STATEMENT;
	private final String _FIND_SERVICEBINDING_STATEMENT;
	private final String _FIND_SERVICEBINDING_OBID_STATEMENT;
	private final String _FIND_SERVICEBINDING_DELIVERYCHANNEL_STATEMENT;
	private final String _FIND_SERVICEBINDING_RECEIVE_STATEMENT;
	private final String _FIND_SERVICEBINDING_CPAID_STATEMENT;
	private final String _FIND_SERVICE_ACTION_STATEMENT;
	private final String _UPDATE_SERVICEBINDING_STATEMENT;
	private final String _DELETE_SERVICEBINDING_STATEMENT;
	private final String _DELETE_SERVICEBINDING_BY_CPAOBID_STATEMENT;
		
	/**
	 * Builds every SQL string and fills _sqlSet, whose positions give the sqlNo values that
	 * executeQuery accepts.
	 */
	public ServiceBindingDB2DAO() {
		_INSERT_SERVICEBINDING_STATEMENT = new StringBuffer()
			.append("INSERT INTO ")
			.append(_tableName)
			.append(" (obid, created_by, service, service_type, role_name, role_href, ")
			.append("  cpa_obid, party_name)")
			.append(" VALUES (?, ?, ?, ?, ?, ?, ?, ?)")
			.toString();

		_FIND_SERVICEBINDING_STATEMENT = new StringBuffer()
			.append("SELECT obid, created_by, created_on, modified_by, modified_on, ")
			.append(" service, service_type, role_name, role_href, cpa_obid, party_name ")
			.append(" FROM ")
			.append(_tableName)
			.toString();
		
		_FIND_SERVICEBINDING_OBID_STATEMENT = new StringBuffer()
			.append("SELECT obid FROM ")
			.append(_tableName)
			.append(" WHERE cpa_obid=?")
			.toString();		
		
		// Joins binding, action, action-to-channel link, delivery channel and CPA tables, so one
		// row comes back per action and delivery channel pair; a binding with two actions on one
		// channel each yields two rows.
		_FIND_SERVICEBINDING_DELIVERYCHANNEL_STATEMENT = "SELECT sb.obid service_binding_obid, sb.party_name, sb.role_name, "
			+ "      sb.role_href, sb.service, sb.service_type, dc.channel_id, "
			+ "       ac.obid action_obid, ac.ab_action, ac.TYPE, ac.ab_btc_nr_required, "
			+ "       ac.ab_btc_authenticated, ab_btc_tamper_proof, ab_btc_confidential, "
			+ "       ab_btc_nr_rcpt_required, ab_btc_time2ack_rcpt, ab_btc_time2ack_acpt, parent_obid "
			+ " FROM bf_mxs_service_binding sb,"
			+ "\t\t  bf_mxs_action ac, "
			+ "      bf_mxs_action_to_dc_rel adrel, "
			+ "      bf_mxs_delivery_channel dc, "
			+ "      bf_mxs_cpa cpa"
			+ " WHERE sb.obid = ac.service_binding_obid"
			+ "   AND ac.obid = adrel.action_obid"
			+ "   AND adrel.delivery_channel_obid = dc.obid"
            +	"   AND cpa.obid = sb.cpa_obid";
		
		// Returns one row per binding and type 0 action pair; no CPA table is joined, so cpa_obid
		// comes from the binding row.
		_FIND_SERVICEBINDING_RECEIVE_STATEMENT = "SELECT service_binding_obid, service, cpa_obid, "
			+ "      ac.obid can_receive_obid, ab_action, parent_obid "
			+ "  FROM bf_mxs_service_binding sb, bf_mxs_action ac "
			+ " WHERE sb.obid = ac.service_binding_obid and ac.type=0";
		
		// Joins each binding with its CPA row so the caller gets the CPA's cpa_id next to the
		// binding's own cpa_obid.
		_FIND_SERVICEBINDING_CPAID_STATEMENT = "SELECT sb.obid, sb.created_by, sb.created_on, sb.modified_by, sb.modified_on, "
			+ "      service, service_type, role_name, role_href, cpa.cpa_id, cpa_obid "
			+ " FROM bf_mxs_service_binding sb, bf_mxs_cpa cpa"
			+ " WHERE sb.cpa_obid = cpa.obid";
		
		// Selects top-level actions of TYPE 1 (parent_obid IS NULL) for bindings of one CPA whose
		// party_name matches that CPA's party_name; both placeholders take the same CPA obid.
		_FIND_SERVICE_ACTION_STATEMENT = "SELECT sb.obid sbObid, sb.service, ac.obid acObid, ac.ab_action "
			+ " FROM bf_mxs_service_binding sb, bf_mxs_action ac"
			+ " WHERE ac.TYPE = '1' AND ac.parent_obid IS NULL "
			+ "      AND sb.obid = ac.service_binding_obid "
			+ "      AND sb.cpa_obid = ? "
			+ "       AND sb.party_name = (SELECT party_name FROM bf_mxs_cpa "
			+ "                             WHERE obid = ?) ";  // cpa_obid 
		
		// modified_on is set by the database clock, not by a bound value, and created_by and
		// party_name are left unchanged.
		_UPDATE_SERVICEBINDING_STATEMENT = new StringBuffer()
			.append("UPDATE ")
			.append(_tableName)
			.append(" SET modified_by=?, modified_on = CURRENT_TIMESTAMP, service=?, service_type=?, ")
			.append(" role_name=?, role_href=?, cpa_obid=? ")
			.append(" WHERE obid=?")
			.toString();
		
		_DELETE_SERVICEBINDING_STATEMENT = new StringBuffer()
			.append("DELETE FROM ")
			.append(_tableName)
			.append(" WHERE obid=?")
			.toString();

		_DELETE_SERVICEBINDING_BY_CPAOBID_STATEMENT = new StringBuffer()
			.append("DELETE FROM ")
			.append(_tableName)
			.append(" WHERE cpa_obid=?")
			.toString();		

		// indexed by the sqlNo argument of executeQuery
		_sqlSet = new String[] {
			_FIND_SERVICEBINDING_STATEMENT, 
			_FIND_SERVICEBINDING_DELIVERYCHANNEL_STATEMENT,
			_FIND_SERVICEBINDING_RECEIVE_STATEMENT,
			_FIND_SERVICEBINDING_CPAID_STATEMENT,
			_FIND_SERVICE_ACTION_STATEMENT
		};
	}
	
	public String getTableName() {
		return _tableName; 
	}
	
	/**
	 * Runs the insert in its own transaction: open, delegate to the two-argument overload, commit,
	 * and roll back then wrap on any failure.
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		if(!( obj instanceof ServiceBindingVO)) {
			throw new MxsDAOException(1005);
		}

		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			insertObject(obj, conn);
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1006, e);
		} catch (Exception e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			// Closes the agent on success and on failure alike.
			tx.close();
		}
		return true;		
	}
	
	/**
	 * Uses the caller's connection and neither commits nor closes it, so the caller decides when
	 * the row becomes durable; a non-ServiceBindingVO argument fails at the cast and is wrapped as
	 * code 1010.
	 */
	public boolean insertObject(MxsObject obj, Connection conn) throws MxsDAOException {
		try {
			PreparedStatement ps;
			ps = conn.prepareStatement(_INSERT_SERVICEBINDING_STATEMENT);
			ServiceBindingVO vo = (ServiceBindingVO)obj;
			// Placeholders 1 to 8 follow the column list of the insert statement, obid first and
			// party_name last.
			ps.setString(1, vo.getObid());
			ps.setString(2, vo.getCreatedBy());
			ps.setString(3, vo.getService());
			ps.setString(4, vo.getServiceType());
			ps.setString(5, vo.getRoleName());
			ps.setString(6, vo.getRoleHref());
			ps.setString(7, vo.getCpaObid());
			ps.setString(8, vo.getPartyName());
			ps.executeUpdate();
			ps.close();
		} catch (Exception e) {
			throw new MxsDAOException(1010, e);
		}
		return true;
	}
	
	
	/**
	 * Returns the first matching binding, or null when no row matches.
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		ServiceBindingVO serviceBinding = null;
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;

			String sql = _FIND_SERVICEBINDING_STATEMENT;
			String WHERE_OR_AND = " WHERE ";

			// Each condition adds "field = ?", the first joined with WHERE and later ones with
			// AND; conditions on service and cpa_obid give "... FROM bf_mxs_service_binding WHERE
			// service = ? AND cpa_obid = ?".
			int nCond = qc.getSize();
			if( nCond > 0 ) {
				for(int n=0; n<nCond; n++) {
					// The field name is pasted into the SQL text as given, and only the value goes
					// through a placeholder.
					sql = new StringBuffer().append(sql)
					.append(WHERE_OR_AND)
					.append(qc.getField(n))
					.append(" = ?")
					.toString();
					WHERE_OR_AND = " AND ";
				}
			}

			ps = conn.prepareStatement(sql);

			// Values are bound in the same order their placeholders were appended, so condition n
			// fills placeholder n+1; String values use setString and Integer values use setInt.
			if( nCond > 0 ) {
				for(int n=0; n<nCond; n++) {
					Object value = qc.getValue(n);
					if( value instanceof String ) {
						ps.setString(n+1, (String)value);
					} else if( value instanceof Integer) {
						ps.setInt(n+1, ((Integer)value).intValue());
					}
				}
			}

			ResultSet rs = ps.executeQuery();
			// Only the first row is read even when several match, so the database's row order
			// decides which binding comes back.
			if( rs.next() ) {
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
		} catch (BfPersistenceException e) {
			// Driver-level SQL errors get code 1010, and connection or agent failures get code
			// 1007.
			throw new MxsDAOException(1007, e);
		} catch (SQLException e) {
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}
		return serviceBinding;
	}
	
	/**
	 * Position 0 is never served by executeQuery, which rejects sqlNo below 1, and position 4 is
	 * run by getServiceActions rather than through the generic condition path.
	 */
	private String[] _sqlSet;
	
	/**
	 * Runs one of the join queries picked by sqlNo, narrowed by the QueryCondition, and returns a
	 * list whose element shape depends on the query number.
	 */
	public ArrayList executeQuery(int sqlNo, QueryCondition qc) throws MxsDAOException {
		// Only 1 to 4 pass; for example, 0 fails the lower bound and 5 fails both the length and
		// upper bound checks, each giving code 1016.
		if (sqlNo >= _sqlSet.length || sqlNo < 1 || sqlNo > 4) {  // 4는 action_type querySql
			throw new MxsDAOException(1016);
		}
		
		if (sqlNo == 4) {
			// The first condition value is taken as the CPA obid and cast to String; any other
			// conditions are ignored for this query.
			return getServiceActions((String )qc.getValue(0));
		}

		ArrayList list = new ArrayList();

		DBAgent tx = new DBAgent();
		ServiceBindingVO serviceBinding = null;
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;

			String sql = _sqlSet[sqlNo];
			// Starts with AND because each query reachable here already has its own WHERE clause;
			// a condition on service gives "... AND ac.type=0 AND service = ?" for query 2.
			String WHERE_OR_AND = " AND ";

			int nCond = qc.getSize();
			if( nCond > 0 ) {
				for(int n=0; n<nCond; n++) {
					sql = new StringBuffer().append(sql)
					.append(WHERE_OR_AND)
					.append(qc.getField(n))
					.append(" = ?")
					.toString();
					WHERE_OR_AND = " AND ";
				}
			}
			ps = conn.prepareStatement(sql);

			if( nCond > 0 ) {
				for(int n=0; n<nCond; n++) {
					Object value = qc.getValue(n);
					if( value instanceof String ) {
						ps.setString(n+1, (String)value);
					} else if( value instanceof Integer) {
						ps.setInt(n+1, ((Integer)value).intValue());
					}
				}
			}

			ResultSet rs = ps.executeQuery();
			
			// Each result row creates a new VO holding a single action, so a binding with three
			// matching actions appears three times in the list and the copies are not merged.
			while( rs.next() ) {
				if (sqlNo == 1) {  // action_delivery_channel query
					serviceBinding = new ServiceBindingVO(rs.getString("service_binding_obid"));
					serviceBinding.setPartyName(rs.getString("party_name"));
					serviceBinding.setRoleName(rs.getString("role_name"));
					serviceBinding.setRoleHref(rs.getString("role_href"));
					serviceBinding.setService(rs.getString("service"));
					serviceBinding.setServiceType(rs.getString("service_type"));
					// Only the query 1 join carries channel_id, so this value is set only on this
					// path.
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
					
				} else if (sqlNo == 2) {  // can receive query
					// Query 2 returns only the obid, service, CPA and action identity columns, so
					// the other VO fields stay unset.
					serviceBinding = new ServiceBindingVO(rs.getString("service_binding_obid"));
					serviceBinding.setService(rs.getString("service"));
					serviceBinding.setCpaObid(rs.getString("cpa_obid"));
					
					ActionVO action = new ActionVO(rs.getString("can_receive_obid"));
					action.setAbAction(rs.getString("ab_action"));
					action.setParentObid(rs.getString("parent_obid"));
					
					serviceBinding.addActionVO(action);
					
				} else if (sqlNo == 3) {  // find_by_cpa_id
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
				
				list.add(serviceBinding);
			}
		} catch (BfPersistenceException e) {
			throw new MxsDAOException(1007, e);
		} catch (SQLException e) {
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}
		return list;		
	}
	
	/**
	 * Returns one ServiceBindingVO per binding of the CPA, each holding all of its qualifying
	 * top-level actions, grouped by binding obid.
	 */
	public ArrayList getServiceActions(String cpaObid) throws MxsDAOException {
		HashMap map = new HashMap();
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;

			String sql = _FIND_SERVICE_ACTION_STATEMENT;
			ps = conn.prepareStatement(sql);
			// The same CPA obid fills both placeholders: the binding's cpa_obid filter and the
			// subquery that looks up that CPA's party_name.
			ps.setString(1, cpaObid);
			ps.setString(2, cpaObid);

			ResultSet rs = ps.executeQuery();
			
			ServiceBindingVO sb = null;
			while( rs.next() ) {
				String obid = rs.getString("sbObid");
				// Rows are grouped by binding obid; rows (B1,A1), (B1,A2), (B2,A3) give B1 with
				// actions A1 and A2, and B2 with A3.
				sb = (ServiceBindingVO )map.get(obid);
				if (sb == null) {
					sb = new ServiceBindingVO(obid);
					sb.setService(rs.getString("service"));
					map.put(obid, sb);
				}
				ActionVO action = new ActionVO(rs.getString("acObid"));
				action.setAbAction(rs.getString("ab_action"));
				sb.addActionVO(action);
			}
		} catch (BfPersistenceException e) {
			throw new MxsDAOException(1007, e);
		} catch (SQLException e) {
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}
		// HashMap iteration order decides the list order, so bindings do not come back in query
		// order.
		return new ArrayList(map.values());
	}	
 
	/**
	 * Builds the same dynamic query as findObject but returns every matching row; the list is
	 * empty, not null, when nothing matches.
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
			if( nCond > 0 ) {
				for(int n=0; n<nCond; n++) {
					sql = new StringBuffer().append(sql)
					.append(WHERE_OR_AND)
					.append(qc.getField(n))
					.append(" = ?")
					.toString();
					WHERE_OR_AND = " AND ";
				}
			}

			ps = conn.prepareStatement(sql);

			if( nCond > 0 ) {
				for(int n=0; n<nCond; n++) {
					Object value = qc.getValue(n);
					if( value instanceof String ) {
						ps.setString(n+1, (String)value);
					} else if( value instanceof Integer) {
						ps.setInt(n+1, ((Integer)value).intValue());
					}
				}
			}

			ResultSet rs = ps.executeQuery();
			ServiceBindingVO serviceBinding = null;
			while( rs.next() ) {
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
		} catch (BfPersistenceException e) {
			throw new MxsDAOException(1007, e);
		} catch (SQLException e) {
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}
		return list;		
	}

	/**
	 * Changes one column of one row by obid through the superclass helper, always against this
	 * DAO's table.
	 */
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
		return super.updateObject(_tableName, obid, field, value);
	}
		
	/**
	 * Rewrites the editable columns of the row whose obid matches the VO, in a transaction
	 * committed here.
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		if(!(obj instanceof ServiceBindingVO)) {
			throw new MxsDAOException(1005);
		}
		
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
			// The WHERE placeholder comes last, after the six SET values, matching the order of
			// the statement text.
			ps.setString(7, serviceBinding.getObid());
			
			ps.executeUpdate();

			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			// Persistence failures use code 1008 here, versus 1006 for insert and 1009 for delete;
			// SQL errors use 1010 in every case.
			throw new MxsDAOException(1008, e);
		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}
		return true;
	}

	/**
	 * Removes only the row whose obid equals the VO's obid; the VO's other fields are not read.
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		if(!(obj instanceof ServiceBindingVO)) {
			throw new MxsDAOException(1005);
		}

		ServiceBindingVO serviceBinding = (ServiceBindingVO)obj;

		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;

			ps = conn.prepareStatement(_DELETE_SERVICEBINDING_STATEMENT);
			ps.setString(1, serviceBinding.getObid());
			
			ps.executeUpdate();

			// Commits only after executeUpdate returns, so a failed delete is rolled back before
			// the wrapped exception is thrown.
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
}
