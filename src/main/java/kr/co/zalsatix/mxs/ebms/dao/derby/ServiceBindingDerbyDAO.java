/*
 * Reads and writes service binding rows in bf_mxs_service_binding, plus joined views that attach
 * actions, delivery channel ids and CPA ids to each binding. Every public database method opens
 * its own DBAgent transaction, runs one prepared statement, commits, rolls back with the cause on
 * failure, closes the agent in finally, and turns errors into MxsDAOException codes. Search
 * methods build a WHERE clause from QueryCondition field names and bind its values in the same
 * order. executeQuery picks a join statement by its index in _sqlSet and sends index 4 to
 * getServiceActions, which groups action rows under their binding.
 */
package kr.co.zalsatix.mxs.ebms.dao.derby;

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

/**
 * ServiceBinding DAO 클래스. 데이터베이스는 apache derby를 사용한다.
 */
public class ServiceBindingDerbyDAO extends MxsDAO {
	/**
	 * Static, so it is set when the class loads and is already available to the instance field
	 * initializers below that splice it into SQL text.
	 */
	private static String _tableName = "bf_mxs_service_binding";

	/**
	 * Column order here fixes the parameter indexes used in insertObject(MxsObject, Connection);
	 * created_on, modified_by and modified_on are not supplied by this statement.
	 */
	private final String _INSERT_SERVICEBINDING_STATEMENT = new StringBuffer()
			.append("INSERT INTO ")
			.append(_tableName)
			.append(" (obid, created_by, service, service_type, role_name, role_href, ")
			.append("  cpa_obid, party_name)")
			.append(" VALUES (?, ?, ?, ?, ?, ?, ?, ?)").toString();

	/**
	 * Has no WHERE clause, so findObject and findObjects can append " WHERE field = ?" terms; with
	 * an empty condition it matches every row.
	 */
	private final String _FIND_SERVICEBINDING_STATEMENT = new StringBuffer()
			.append("SELECT obid, created_by, created_on, modified_by, modified_on, ")
			.append(" service, service_type, role_name, role_href, cpa_obid, party_name ")
			.append(" FROM ").append(_tableName).toString();

	/**
	 * Selects only the obids of the bindings that belong to one CPA.
	 */
	private final String _FIND_SERVICEBINDING_OBID_STATEMENT = new StringBuffer()
			.append("SELECT obid FROM ").append(_tableName)
			.append(" WHERE cpa_obid=?").toString();

	/**
	 * Used as executeQuery index 1: joins each binding to its actions, each action to its delivery
	 * channels through the relation table, and the CPA, so one row comes back for each binding,
	 * action and channel combination.
	 */
	private final String _FIND_SERVICEBINDING_DELIVERYCHANNEL_STATEMENT = "SELECT sb.obid service_binding_obid, sb.party_name, sb.role_name, "
			+ "      sb.role_href, sb.service, sb.service_type, dc.channel_id, "
			+ "       ac.obid action_obid, ac.ab_action, ac.TYPE, ac.ab_btc_nr_required, "
			+ "       ac.ab_btc_authenticated, ab_btc_tamper_proof, ab_btc_confidential, "
			+ "       ab_btc_nr_rcpt_required, ab_btc_time2ack_rcpt, ab_btc_time2ack_acpt, parent_obid "
			+

			" FROM bf_mxs_service_binding sb,\t\t  bf_mxs_action ac,"
			+ "       bf_mxs_action_to_dc_rel adrel,"
			+ "       bf_mxs_delivery_channel dc," + "       bf_mxs_cpa cpa"
			+ " WHERE sb.obid = ac.service_binding_obid"
			+ "   AND ac.obid = adrel.action_obid"
			+ "   AND adrel.delivery_channel_obid = dc.obid"
			+ "   AND cpa.obid = sb.cpa_obid";

	/**
	 * Used as executeQuery index 2: pairs each binding with its actions of type 0, with the action
	 * obid aliased as can_receive_obid.
	 */
	private final String _FIND_SERVICEBINDING_RECEIVE_STATEMENT = "SELECT service_binding_obid, service, cpa_obid,      "
			+ " ac.obid can_receive_obid, ab_action, parent_obid "
			+ "  FROM bf_mxs_service_binding sb, bf_mxs_action ac"
			+ "  WHERE sb.obid = ac.service_binding_obid and ac.type=0";

	/**
	 * Used as executeQuery index 3: returns binding columns together with the cpa_id of the owning
	 * CPA; party_name is not selected.
	 */
	private final String _FIND_SERVICEBINDING_CPAID_STATEMENT = "SELECT sb.obid, sb.created_by, sb.created_on, sb.modified_by, sb.modified_on, "
			+ "      service, service_type, role_name, role_href, cpa.cpa_id, cpa_obid "
			+ " FROM bf_mxs_service_binding sb, bf_mxs_cpa cpa WHERE sb.cpa_obid = cpa.obid";

	/**
	 * Used by getServiceActions: top-level actions (no parent) of type '1' for bindings of one CPA
	 * whose party_name equals that CPA's party_name; both placeholders take the same CPA obid.
	 */
	private final String _FIND_SERVICE_ACTION_STATEMENT = "SELECT sb.obid sbObid, sb.service, ac.obid acObid, ac.ab_action "
		+ " FROM bf_mxs_service_binding sb, bf_mxs_action ac"
		+ " WHERE ac.TYPE = '1' AND ac.parent_obid IS NULL"
		+ "       AND sb.obid = ac.service_binding_obid"
		+ "       AND sb.cpa_obid = ? "
		+ "       AND sb.party_name = (SELECT party_name FROM bf_mxs_cpa "
		+ "                             WHERE obid = ?) ";

	/**
	 * modified_on is stamped by the database, while party_name, created_by and created_on are left
	 * unchanged; parameter order must match updateObject(MxsObject).
	 */
	private final String _UPDATE_SERVICEBINDING_STATEMENT = new StringBuffer()
			.append("UPDATE ")
			.append(_tableName)
			.append(" SET modified_by=?, modified_on = CURRENT_TIMESTAMP, service=?, service_type=?, ")
			.append(" role_name=?, role_href=?, cpa_obid=? ")
			.append(" WHERE obid=?").toString();

	private final String _DELETE_SERVICEBINDING_STATEMENT = new StringBuffer()
			.append("DELETE FROM ").append(_tableName).append(" WHERE obid=?")
			.toString();

	/**
	 * Removes every binding row that belongs to one CPA.
	 */
	private final String _DELETE_SERVICEBINDING_BY_CPAOBID_STATEMENT = new StringBuffer()
			.append("DELETE FROM ").append(_tableName)
			.append(" WHERE cpa_obid=?").toString();

	/**
	 * Position in this array is the sqlNo that executeQuery takes, so reordering entries changes
	 * which query a caller gets; executeQuery accepts only 1 to 4, and for 4 this text is reached
	 * through getServiceActions.
	 */
	private String[] _sqlSet = { _FIND_SERVICEBINDING_STATEMENT,
			_FIND_SERVICEBINDING_DELIVERYCHANNEL_STATEMENT,
			_FIND_SERVICEBINDING_RECEIVE_STATEMENT,
			_FIND_SERVICEBINDING_CPAID_STATEMENT,
			_FIND_SERVICE_ACTION_STATEMENT
	};

	/**
	 * DAO가 사용하는 테이블 이름을 얻어온다.
	 * 
	 * @return 테이블 이름
	 */
	public String getTableName() {
		return _tableName;
	}

	/**
	 * MxsObject(VO)타입의 객체를 인자로하여 테이블에 추가한다.
	 * 
	 * @param obj
	 *            MxsObject(VO)타입
	 * @return 성공하면 true의 값이 반환된다.
	 * @exception 시스템
	 *                예외가 발생한다.
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		// Checked before a transaction is opened, so a wrong type fails with code 1005 without
		// touching the database.
		if (!(obj instanceof ServiceBindingVO))
			throw new MxsDAOException(1005);
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			// The connection-taking overload does the write and leaves commit to this method, so
			// the insert and the commit happen in one DBAgent transaction.
			insertObject(obj, conn);
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			// Persistence failures map to 1006; any other exception, including the 1010 wrapper
			// thrown by the overload, is wrapped again as 1010.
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
	 * Inserts one binding on a connection the caller supplies and neither commits nor closes it,
	 * so the caller must commit or roll back. The object is cast without a type check, so a
	 * non-ServiceBindingVO surfaces as code 1010.
	 */
	public boolean insertObject(MxsObject obj, Connection conn)
			throws MxsDAOException {
		try {
			try {
				PreparedStatement ps = conn
						.prepareStatement(_INSERT_SERVICEBINDING_STATEMENT);

				ServiceBindingVO vo = (ServiceBindingVO) obj;

				ps.setString(1, vo.getObid());
				ps.setString(2, vo.getCreatedBy());
				ps.setString(3, vo.getService());
				ps.setString(4, vo.getServiceType());
				ps.setString(5, vo.getRoleName());
				ps.setString(6, vo.getRoleHref());

				ps.setString(7, vo.getCpaObid());
				ps.setString(8, vo.getPartyName());

				// The update count is not checked; success is reported whenever no exception is
				// raised.
				ps.executeUpdate();

				ps.close();

				return true;

			} catch (Exception e) {
				throw new MxsDAOException(1010, e);
			}

		} catch (Throwable e) {
			throw e;
		}
	}

	/**
	 * 검색조건에 해당하는 첫 번째 객체를 테이블에서 찾아 반환한다.
	 * 
	 * @param qc
	 *            검색조건.
	 * @return 검색된 객체, 없으면 null
	 * @exception 시스템
	 *                예외가 발생한다.
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		ServiceBindingVO serviceBinding = null;
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;

			// Appends one "field = ?" per condition, switching from " WHERE " to " AND " after the
			// first; for example fields service and role_name give "... WHERE service = ? AND
			// role_name = ?". Field names go into the SQL text as given, while values are bound as
			// parameters.
			String sql = _FIND_SERVICEBINDING_STATEMENT;
			String WHERE_OR_AND = " WHERE ";

			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND)
							.append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}
			ps = conn.prepareStatement(sql);

			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					// Placeholder n+1 gets condition n, so field and value lists must stay
					// aligned; String values use setString and Integer values setInt.
					Object value = qc.getValue(n);
					if (value instanceof String) {
						ps.setString(n + 1, (String) value);
					} else if (value instanceof Integer) {
						ps.setInt(n + 1, ((Integer) value).intValue());
					}
				}
			}
			ResultSet rs = ps.executeQuery();
			// Only the first row is read, in whatever order the database returns since no ORDER BY
			// is added; if nothing matches, null is returned.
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
			// Commit is also done after a read, ending the transaction DBAgent opened.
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

		return serviceBinding;
	}

	/**
	 * Runs one of the join queries in _sqlSet chosen by sqlNo, narrowed by extra AND conditions
	 * from qc, and maps each row according to the columns of that query.
	 */
	public ArrayList executeQuery(int sqlNo, QueryCondition qc)
			throws MxsDAOException {
		// Anything outside 1 to 4 fails with code 1016 before a connection is opened.
		if (sqlNo >= _sqlSet.length || sqlNo < 1 || sqlNo > 4) {
			throw new MxsDAOException(1016);
		}

		if (sqlNo == 4){
			// Index 4 ignores qc field names and uses its first value as the CPA obid, so that
			// value must be a String.
			return getServiceActions((String)qc.getValue(0));
		}
			
		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();
		ServiceBindingVO serviceBinding = null;
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;

			// the selected statements already contain a WHERE clause
			String sql = _sqlSet[sqlNo];
			String WHERE_OR_AND = " AND ";

			// For sqlNo 3 and one condition on service, the text becomes "... WHERE sb.cpa_obid =
			// cpa.obid AND service = ?". A field name that exists in more than one joined table
			// needs its table alias, such as sb.obid.
			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND)
							.append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}
			ps = conn.prepareStatement(sql);

			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String) {
						ps.setString(n + 1, (String) value);
					} else if (value instanceof Integer) {
						ps.setInt(n + 1, ((Integer) value).intValue());
					}
				}
			}
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				// Each row becomes its own ServiceBindingVO with a single ActionVO, so a binding
				// with three actions appears three times in the list; rows are not merged here as
				// they are in getServiceActions.
				if (sqlNo == 1) {
					serviceBinding = new ServiceBindingVO(rs
							.getString("service_binding_obid"));
					serviceBinding.setPartyName(rs.getString("party_name"));
					serviceBinding.setRoleName(rs.getString("role_name"));
					serviceBinding.setRoleHref(rs.getString("role_href"));
					serviceBinding.setService(rs.getString("service"));
					serviceBinding.setServiceType(rs
							.getString("service_type"));
					serviceBinding.setChannelId(rs.getString("channel_id"));

					ActionVO action = new ActionVO(rs.getString("action_obid"));
					action.setAbAction(rs.getString("ab_action"));
					action.setType(rs.getInt("TYPE"));
					action
							.setAbBtcNrRequired(rs
									.getInt("ab_btc_nr_required"));
					action.setAbBtcAuthenticated(rs
							.getInt("ab_btc_authenticated"));
					action.setAbBtcTamperProof(rs.getInt("ab_btc_tamper_proof"));
					action.setAbBtcConfidential(rs
							.getInt("ab_btc_confidential"));
					action.setAbBtcNrRcptRequired(rs
							.getInt("ab_btc_nr_rcpt_required"));

					action.setAbBtcTime2ackRcpt(rs
							.getString("ab_btc_time2ack_rcpt"));
					action.setAbBtcTime2ackAcpt(rs
							.getString("ab_btc_time2ack_acpt"));

					action.setParentObid(rs.getString("parent_obid"));
					serviceBinding.addActionVO(action);
				} else if (sqlNo == 2) {
					serviceBinding = new ServiceBindingVO(rs
							.getString("service_binding_obid"));
					serviceBinding.setService(rs.getString("service"));
					serviceBinding.setCpaObid(rs.getString("cpa_obid"));

					// can_receive_obid is the alias the receive statement gives the action obid.
					ActionVO action = new ActionVO(rs.getString("can_receive_obid"));
					action.setAbAction(rs.getString("ab_action"));

					action.setParentObid(rs.getString("parent_obid"));
					serviceBinding.addActionVO(action);
				} else if (sqlNo == 3) {
					// For sqlNo 3 no action is attached; cpa_id comes from the joined CPA row.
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
				// Reached only for sqlNo 1, 2 or 3, so one of the branches above has always built
				// a fresh object for this row.
				list.add(serviceBinding);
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
	 * Returns the bindings of one CPA, each carrying its top-level type-1 actions, by grouping
	 * rows in a map keyed by binding obid.
	 */
	public ArrayList getServiceActions(String cpaObid) throws MxsDAOException {
		HashMap map = new HashMap();
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			
			String sql = _FIND_SERVICE_ACTION_STATEMENT;
			ps = conn.prepareStatement(sql);
			// The same CPA obid fills both placeholders: one filters sb.cpa_obid, the other feeds
			// the subquery that looks up that CPA's party_name.
			ps.setString(1, cpaObid);
			ps.setString(2, cpaObid);
			
			ResultSet rs = ps.executeQuery();
			ServiceBindingVO sb = null;
			// group actions by their service binding
			while (rs.next()) {
				String obid = rs.getString("sbObid"); 
				sb = (ServiceBindingVO)map.get(obid);
				// The first row for a binding creates it with its service; later rows for the same
				// obid only add actions. For example rows (B1,A1), (B1,A2), (B2,A3) give two
				// bindings, B1 with A1 and A2 and B2 with A3.
				if ( sb == null){
					sb = new ServiceBindingVO(obid);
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
		// Result order follows HashMap iteration, not query order; with no matching rows an empty
		// list is returned.
		return new ArrayList(map.values());
	}
	
	/**
	 * MxsObject(VO)타입의 객체를 인자로하여 테이블에서 해당하는 객체를 반환한다.
	 * 
	 * @param qc
	 *            검색조건.
	 * @return 검색된 전체 객체를 반환한다.
	 * @exception 시스템
	 *                예외가 발생한다.
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		// Same WHERE construction and value binding as findObject, but every matching row is
		// mapped; an empty condition returns the whole table.
		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;

			String sql = _FIND_SERVICEBINDING_STATEMENT;
			String WHERE_OR_AND = " WHERE ";

			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND)
							.append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}
			ps = conn.prepareStatement(sql);

			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String) {
						ps.setString(n + 1, (String) value);
					} else if (value instanceof Integer) {
						ps.setInt(n + 1, ((Integer) value).intValue());
					}
				}
			}
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				ServiceBindingVO serviceBinding = new ServiceBindingVO(rs
						.getString("obid"));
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
	 * 주어진 OBID의 레코드에서 지정한 필드의 값을 갱신한다.
	 * 
	 * @param obid
	 *            OBID
	 */
	public boolean updateObject(String obid, String field, Object value)
			throws MxsDAOException {
		// Delegates to the generic single-field update in MxsDAO, passing this table's name.
		return super.updateObject(_tableName, obid, field, value);
	}

	/**
	 * 주어진 객체를 사용하여 대응하는 데이터베이스 테이블의 레코드를 갱신한다.
	 * 
	 * @param obj
	 *            ServiceBindingVO 객체
	 * @return 성공하면 true의 값이 반환된다.
	 * @exception 시스템
	 *                예외가 발생한다.
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		// Type is checked before a transaction is opened, failing with 1005.
		if (!(obj instanceof ServiceBindingVO))
			throw new MxsDAOException(1005);
		ServiceBindingVO serviceBinding = (ServiceBindingVO) obj;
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
			// obid is the WHERE key in the last placeholder; if no row has it, nothing changes and
			// true is still returned.
			ps.setString(7, serviceBinding.getObid());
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
		return true;
	}

	/**
	 * MxsObject(VO)타입의 객체를 인자로하여 테이블에서 해당하는 객체를 제거한다.
	 * 
	 * @param obj
	 *            MxsObject(VO)타입
	 * @return 성공하면 true의 값이 반환된다.
	 * @exception 시스템
	 *                예외가 발생한다.
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof ServiceBindingVO))
			throw new MxsDAOException(1005);
		ServiceBindingVO serviceBinding = (ServiceBindingVO) obj;
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_DELETE_SERVICEBINDING_STATEMENT);
			// Only the obid of the given object selects the row, and other fields are ignored;
			// deleting an obid that is not present still returns true.
			ps.setString(1, serviceBinding.getObid());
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

}
