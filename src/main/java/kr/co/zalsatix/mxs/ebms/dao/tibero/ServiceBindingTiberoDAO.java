package kr.co.zalsatix.mxs.ebms.dao.tibero;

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
 * {@link ServiceBindingVO}를 DB로부터 생성, 갱신, 삭제, 검색 연산을 위한 DAO Class
 */
public class ServiceBindingTiberoDAO extends MxsDAO {
	private static String _tableName = "bf_mxs_service_binding";

	private final String _INSERT_SERVICEBINDING_STATEMENT = new StringBuffer()
				.append("INSERT INTO ").append(_tableName)
                	.append(" (obid, created_by, service, service_type, role_name, role_href, ")
                	.append("  cpa_obid, party_name)")
                	.append(" VALUES (?, ?, ?, ?, ?, ?, ?, ?)")
                	.toString();

	private final String _FIND_SERVICEBINDING_STATEMENT = new StringBuffer()
                	.append("SELECT obid, created_by, created_on, modified_by, modified_on, ")
                	.append(" service, service_type, role_name, role_href, cpa_obid, party_name ")
                	.append(" FROM ").append(_tableName).toString();
	
	private final String _FIND_SERVICEBINDING_OBID_STATEMENT = new StringBuffer()
				.append("SELECT obid FROM ").append(_tableName).append(" WHERE cpa_obid=?")
                	.toString();
	
	/**
	 * This query joins each action to its delivery channel through bf_mxs_action_to_dc_rel. An
	 * action linked to several channels gives one row per channel.
	 */
	private final String _FIND_SERVICEBINDING_DELIVERYCHANNEL_STATEMENT =
		"SELECT sb.obid service_binding_obid, sb.party_name, sb.role_name, " +
            "      sb.role_href, sb.service, sb.service_type, dc.channel_id, " + 
            "       ac.obid action_obid, ac.ab_action, ac.TYPE, ac.ab_btc_nr_required, " + 
            "       ac.ab_btc_authenticated, ab_btc_tamper_proof, ab_btc_confidential, " + 
            "       ab_btc_nr_rcpt_required, ab_btc_time2ack_rcpt, ab_btc_time2ack_acpt, parent_obid " +
            " FROM bf_mxs_service_binding sb,\t\t  bf_mxs_action ac," +
            "       bf_mxs_action_to_dc_rel adrel," + 
            "       bf_mxs_delivery_channel dc," + 
            "       bf_mxs_cpa cpa" + 
            " WHERE sb.obid = ac.service_binding_obid" + 
            "   AND ac.obid = adrel.action_obid" + 
            "   AND adrel.delivery_channel_obid = dc.obid" + 
            "   AND cpa.obid = sb.cpa_obid";
	
	/**
	 * Only actions with type 0 are selected by this query.
	 */
	private final String _FIND_SERVICEBINDING_RECEIVE_STATEMENT = 
        "SELECT service_binding_obid, service, cpa_obid, " + 
        "      ac.obid can_receive_obid, ab_action, parent_obid " + 
        "  FROM bf_mxs_service_binding sb, bf_mxs_action ac " + 
        " WHERE sb.obid = ac.service_binding_obid and ac.type=0";
	
	private final String _FIND_SERVICEBINDING_CPAID_STATEMENT = 
        "SELECT sb.obid, sb.created_by, sb.created_on, sb.modified_by, sb.modified_on, " + 
        "      service, service_type, role_name, role_href, cpa.cpa_id, cpa_obid " + 
        " FROM bf_mxs_service_binding sb, bf_mxs_cpa cpa" + 
        " WHERE sb.cpa_obid = cpa.obid";
	
	/**
	 * This keeps only top-level actions of type 1 that belong to the party named in the CPA.
	 * getServiceActions runs the same text built locally.
	 */
	private final String _FIND_SERVICE_ACTION_STATEMENT =
	"SELECT sb.obid sbObid, sb.service, ac.obid acObid, ac.ab_action " + 
				" FROM bf_mxs_service_binding sb, bf_mxs_action ac" +
				" WHERE ac.TYPE = '1' AND ac.parent_obid IS NULL " + 
				"      AND sb.obid = ac.service_binding_obid " + 
				"      AND sb.cpa_obid = ?  " + 
				"      AND sb.party_name = (SELECT party_name FROM bf_mxs_cpa " +
				"                             WHERE obid = ?) ";
	
	private final String _UPDATE_SERVICEBINDING_STATEMENT = new StringBuffer()
	              	.append("UPDATE ").append(_tableName)
	              	.append(" SET modified_by=?, modified_on = SYSTIMESTAMP, service=?, service_type=?, ")
	              	.append(" role_name=?, role_href=?, cpa_obid=? ")
	              	.append(" WHERE obid=?").toString();
	
	private final String _DELETE_SERVICEBINDING_STATEMENT = new StringBuffer()
	              	.append("DELETE FROM ").append(_tableName)
	              	.append(" WHERE obid=?").toString();
	              	
	/**
	 * This deletes every binding of a CPA in one statement.
	 */
	private final String _DELETE_SERVICEBINDING_BY_CPAOBID_STATEMENT = new StringBuffer()
	              	.append("DELETE FROM ").append(_tableName)
	              	.append(" WHERE cpa_obid=?").toString();

	/**
	 * The position in this array is the sqlNo used by executeQuery. Position 0 is the plain table
	 * select used by findObject and findObjects.
	 */
	private String[] _sqlSet ={
		_FIND_SERVICEBINDING_STATEMENT,
		_FIND_SERVICEBINDING_DELIVERYCHANNEL_STATEMENT,
		_FIND_SERVICEBINDING_RECEIVE_STATEMENT,
		_FIND_SERVICEBINDING_CPAID_STATEMENT,
		_FIND_SERVICE_ACTION_STATEMENT
	};

	/**
	 * <code>_tableName</code>를 반환함
	 * 
	 * @return <code>_tableName</code>
	 */
	public String getTableName() {
		return _tableName;
	}
	
	/**
	 * MxsObject에 해당하는 ServiceBindingVO의 데이터를 DB에 저장함
	 * 
	 * @param	obj	해당 DB에 저장될 MxsObject
	 * @return	ServiceBinding 저장 성공 여부
	 * @throws	{@link MxsDAOException}	객체가 ServiceBindingVO의 인스턴스가 아닐 경우(code:1005)로 인해 예외 발생<br>
	 * 								저장 도중 트랜젝션의 실패(code:1006)로 인해 예외 발생<br> 
	 * 								그 밖의 실패(code:1010)로 인해 예외 발생
	 * @see kr.co.zalsatix.mxs.ebms.dto.ServiceBindingVO
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof ServiceBindingVO)) {
			throw new MxsDAOException(1005);
		}
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			// The two-argument overload does the insert on this connection, and the commit happens
			// only after it returns without an exception.
			insertObject(obj, conn);
			tx.commit();

		} catch (BfPersistenceException e) {
			// Any failure rolls back before the wrapped exception is thrown. close in finally runs
			// on both paths.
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
	 * MxsObject에 해당하는 ServiceBindingVO의 데이터를 주어진 Connection으로 DB에 저장함
	 * 
	 * @param	obj	해당 DB에 저장될 MxsObject
	 * @param	conn 해당 디비와 연결된 Connection
	 * @return	ServiceBinding 저장 성공 여부
	 * @throws	{@link MxsDAOException}	저장 도중의 실패(code:1010)로 인해 예외 발생
	 * @see kr.co.zalsatix.mxs.ebms.dto.ServiceBindingVO
	 */
	public boolean insertObject(MxsObject obj, Connection conn) throws MxsDAOException {
			// No commit or rollback is done here. The transaction belongs to the caller's
			// Connection, which allows this insert to be combined with other writes.
			try {
				PreparedStatement ps = conn.prepareStatement(_INSERT_SERVICEBINDING_STATEMENT);
	
				// The cast is not checked first. A non-ServiceBindingVO argument fails here, and
				// the catch below reports it as 1010, not 1005.
				ServiceBindingVO vo = (ServiceBindingVO)obj; 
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
	 * <code>QueryCondition</code>에 지정된 조건에 맞는 ServiceBindingVO 객체를 찾아 반환함
	 * 본 메소드는 검색 결과가 하나일 경우에만 사용함
	 *  
	 * @param	qc	<code>QueryCondition</code>
	 * @return	검색된 ServiceBindingVO 객체, 만일 검색 결과가 없을 경우는 null 값을 반환함 
	 * @throws	{@link MxsDAOException}	검색 도중 트랜젝션의 실패(code:1007)로 인해 예외 발생<br>
	 * 								SQL 수행의 실패(code:1010)로 인해 예외 발생
	 * @see kr.co.zalsatix.mxs.ebms.dto.ServiceBindingVO
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		ServiceBindingVO serviceBinding = null;
		try {
			Connection conn = tx.open();

			PreparedStatement ps = null;
			String sql = _FIND_SERVICEBINDING_STATEMENT;
			// The first condition opens the WHERE clause and later ones are joined with AND. With
			// no conditions, every row of the table is selected.
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n=0; n<nCond; n++) {
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n))
							  	.append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}
			ps = conn.prepareStatement(sql);

			if (nCond > 0) {
			  	for (int n=0;n<nCond;n++) {
					Object value = qc.getValue(n);
					if (value instanceof String)	ps.setString(n+1, (String) value);
					else if (value instanceof Integer)	ps.setInt(n+1, ((Integer) value).intValue());
			  	}
			}

			ResultSet rs = ps.executeQuery();

			// Only the first row is read. With several matches, the one returned depends on the
			// order the database gives, and with none, null is returned.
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
			// The query only reads, but it is committed so that the DBAgent transaction ends the
			// same way as the writes.
			tx.commit();

		} catch ( BfPersistenceException e) {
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
	 * 
	 * sqlNo번의 SQL문에 qc에 buffering된 Parameter들을 설정하여 수행 후 결과를 ArrayList로 반환한다.
	 * sqlNo가 1보다 작거나, 4보다 크거나, _sqlSet.length 이상이면 MxsDAOException(1016)을 던진다.
	 * sqlNo가 4이면 qc의 첫 번째 값을 CPA obid로 하여 getServiceActions의 결과를 반환한다.
	 * 
	 * EXAMPLE
	 *  ArrayList results = serviceBindingDAO.executeQuery(1, QueryCondition);
	 *  ArrayList results = serviceBindingDAO.executeQuery(2, QueryCondition);
	 *  ArrayList results = serviceBindingDAO.executeQuery(3, QueryCondition);
	 *   
	 * @param	sqlNo	수행할 SQL 번호
	 * @param	qc	추가 조건
	 * @return	검색된 ServiceBindingVO 객체들이 담겨진 List
	 * @throws	{@link MxsDAOException}	SQL 번호가 잘못된 경우(code:1016), 트랜젝션의 실패(code:1007),
	 * 									SQL 수행의 실패(code:1010)로 인해 예외 발생
	 */
	public ArrayList executeQuery(int sqlNo, QueryCondition qc) throws MxsDAOException{
		
		// Valid numbers are 1 to 4 only. Index 0 of _sqlSet is never run from here, and 4 is
		// handled separately below, so the check bounds both the array and this method's own
		// dispatch.
		if (sqlNo >= _sqlSet.length || sqlNo < 1 || sqlNo>4 ) {
			throw new MxsDAOException(1016);
		}
		
		// Number 4 does not run _sqlSet[4] with conditions appended. It takes only the first
		// condition value, as a CPA obid, and every other condition in qc is ignored.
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
			// Statements 1 to 3 already end with their own WHERE join clause, so even the first
			// extra condition is joined with AND. Any new statement added to _sqlSet must also
			// contain a WHERE clause.
			String WHERE_OR_AND = " AND ";
			int nCond = qc.getSize();
			if (nCond > 0) {
				// Field names from qc are written directly into the SQL text and only the values
				// are bound. With fields a and b, the query ends with "AND a = ? AND b = ?".
				for (int n=0; n<nCond; n++) {
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n))
							  	.append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}
			ps = conn.prepareStatement(sql);

			// Parameter n+1 matches the n-th appended placeholder, so values must stay in the same
			// order as the fields.
			if (nCond > 0) {
			  	for (int n=0;n<nCond;n++) {
					Object value = qc.getValue(n);
					if (value instanceof String)	ps.setString(n+1, (String) value);
					else if (value instanceof Integer)	ps.setInt(n+1, ((Integer) value).intValue());
			  	}
			}

			ResultSet rs = ps.executeQuery();

			// A new ServiceBindingVO is made for every row, with no grouping. With statement 1, a
			// binding that has three action and channel rows appears three times, each copy
			// holding one ActionVO.
			while (rs.next()) {
				if(sqlNo == 1){
					serviceBinding = new ServiceBindingVO(rs.getString("service_binding_obid"));
					serviceBinding.setPartyName(rs.getString("party_name"));
					serviceBinding.setRoleName(rs.getString("role_name"));
					serviceBinding.setRoleHref(rs.getString("role_href"));
					serviceBinding.setService(rs.getString("service"));
					serviceBinding.setServiceType(rs.getString("service_type"));
					// Only statement 1 selects channel_id, so only these objects carry a channel
					// id.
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
				// Each result row adds exactly one list entry, so the list size always equals the
				// row count.
				list.add(serviceBinding);
			}
			tx.commit();

		} catch ( BfPersistenceException e) {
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
	 * 해당 CPA의 party에 속한 ServiceBinding들을 검색하여, 각 ServiceBindingVO에
	 * 상위 action이 없는 type 1의 ActionVO들을 담아 반환함
	 * 
	 * @param	cpaObid	CPA의 obid
	 * @return	ServiceBindingVO 객체들이 담겨진 List
	 */
	public ArrayList getServiceActions(String cpaObid) throws MxsDAOException{
		HashMap map = new HashMap();
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();

			PreparedStatement ps = null;
			String sql = 
			"SELECT sb.obid sbObid, sb.service, ac.obid acObid, ac.ab_action " + 
			 " FROM bf_mxs_service_binding sb, bf_mxs_action ac" +
			 " WHERE ac.TYPE = '1' AND ac.parent_obid IS NULL " + 
			 "      AND sb.obid = ac.service_binding_obid " + 
			 "      AND sb.cpa_obid = ?  " + 
			 "      AND sb.party_name = (SELECT party_name FROM bf_mxs_cpa " +
			 "                             WHERE obid = ?) ";
			ps = conn.prepareStatement(sql);

			// The same CPA obid fills both placeholders. It selects the bindings of that CPA and
			// also looks up the party_name they must match.
			ps.setString(1, cpaObid);
			ps.setString(2, cpaObid);
			ResultSet rs = ps.executeQuery();

			ServiceBindingVO sb = null;
			// Rows are grouped by binding obid in the map. A binding with two matching actions
			// becomes one ServiceBindingVO holding two ActionVOs, not two list entries.
			while (rs.next()) {
				String obid = rs.getString("sbObid");
				sb = (ServiceBindingVO)map.get(obid);
				
				if (sb == null) {
					sb = new ServiceBindingVO(obid);
					sb.setService(rs.getString("service"));
					map.put(obid, sb);
				}
				ActionVO action = new ActionVO(rs.getString("acObid"));
				action.setAbAction(rs.getString("ab_action"));
				sb.addActionVO(action);
			}
			tx.commit();

		} catch ( BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);

		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);

		} finally {
			tx.close();
		}
		// The list order comes from HashMap iteration and has no defined relation to the row
		// order. An empty result gives an empty list.
		return new ArrayList(map.values());
	}
	

	/**
	 * <code>QueryCondition</code>에 조건에 맞는 ServiceBindingVO 객체를 찾아 반환함
	 * 본 메소드는 검색 결과가 복수 개일 때 사용하며, 검색 결과에 따라 List에 담겨 반환됨
	 * 
	 * @param	qc	<code>QueryCondition</code>
	 * @return	검색된 ServiceBindingVO 객체들이 담겨진 List
	 * @throws	{@link MxsDAOException}	검색 도중 트랜젝션의 실패(code:1007)로 인해 예외 발생<br>
	 * 									SQL 수행의 실패(code:1010)로 인해 예외 발생
	 * @see kr.co.zalsatix.mxs.ebms.dto.ServiceBindingVO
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
			if (nCond > 0) {
				for (int n=0; n<nCond; n++) {
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n))
							  	.append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}
			ps = conn.prepareStatement(sql);

			if (nCond > 0) {
			  	for (int n=0;n<nCond;n++) {
					Object value = qc.getValue(n);
					if (value instanceof String)	ps.setString(n+1, (String) value);
					else if (value instanceof Integer)	ps.setInt(n+1, ((Integer) value).intValue());
			  	}
			}

			ResultSet rs = ps.executeQuery();

			// Unlike findObject, every matching row is returned. No conditions means all bindings.
			while (rs.next()) {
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

		} catch ( BfPersistenceException e) {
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
	 * DB상의 해당되는 OBID의 필드를 원하는 Value값으로 갱신함
	 * 
	 * @param	obid	갱신할 레코드의 OBID
	 * @param	field	갱신할 필드
	 * @param	value	갱신할 값
	 * @return	ServiceBinding 갱신 성공 여부
	 */
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
		// The generic single-field update of MxsDAO is applied to this table.
		return super.updateObject(_tableName, obid, field, value);
	}

	/**
	 * MxsObject에 해당하는 ServiceBindingVO의 데이터를 DB에 갱신함
	 * 
	 * @param	obj DB에 갱신될 기존의 MxsObject
	 * @return	ServiceBinding 갱신 성공 여부
	 * @throws	{@link MxsDAOException} 객체가 ServiceBindingVO의 인스턴스가 아닐 경우(code:1005)로 인해 예외 발생<br>
	 * 								갱신 도중 트랜젝션의 실패(code:1008)로 인해 예외 발생<br>
	 * 								SQL 수행의 실패(code:1010)로 인해 예외 발생
	 * @see kr.co.zalsatix.mxs.ebms.dto.ServiceBindingVO
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof ServiceBindingVO)) {
			throw new MxsDAOException(1005);
		}

		ServiceBindingVO serviceBinding = (ServiceBindingVO) obj;

		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();

			PreparedStatement ps = null;
			ps = conn.prepareStatement(_UPDATE_SERVICEBINDING_STATEMENT);

			// The placeholder order is modified_by, service, service_type, role_name, role_href,
			// cpa_obid, and then obid for the WHERE clause.
			ps.setString(1, serviceBinding.getModifiedBy());
			ps.setString(2, serviceBinding.getService());
			ps.setString(3, serviceBinding.getServiceType());
			ps.setString(4, serviceBinding.getRoleName());
			ps.setString(5, serviceBinding.getRoleHref());
			ps.setString(6, serviceBinding.getCpaObid());
			ps.setString(7, serviceBinding.getObid());

			// The affected row count is not checked, so an unknown obid still returns true.
			ps.executeUpdate();

			tx.commit();

		} catch ( BfPersistenceException e) {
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
	 * MxsObject에 해당하는 ServiceBindingVO의 데이터를 DB에서 삭제함
	 * 
	 * @param	obj DB에서 삭제될 MxsObject
	 * @return	삭제 성공 여부
	 * @throws	{@link MxsDAOException} 객체가 ServiceBindingVO의 인스턴스가 아닐 경우(code:1005)로 인해 예외 발생<br>
	 * 								삭제 도중 트랜젝션의 실패(code:1009)로 인해 예외 발생<br>
	 * 								SQL 수행의 실패(code:1010)로 인해 예외 발생
	 * @see kr.co.zalsatix.mxs.ebms.dto.ServiceBindingVO
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof ServiceBindingVO)) {
			throw new MxsDAOException(1005);
		}

		ServiceBindingVO serviceBinding = (ServiceBindingVO) obj;

		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();

			PreparedStatement ps = null;
			ps = conn.prepareStatement(_DELETE_SERVICEBINDING_STATEMENT);

			ps.setString(1, serviceBinding.getObid());
			// The delete is by obid only, and deleting an obid that does not exist also returns
			// true.
			ps.executeUpdate();

			tx.commit();

		} catch ( BfPersistenceException e) {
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
