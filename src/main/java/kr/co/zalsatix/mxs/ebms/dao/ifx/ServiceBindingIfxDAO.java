/*
 * Reads and writes rows of the bf_mxs_service_binding table as ServiceBindingVO objects, using
 * Informix-style SQL such as CURRENT YEAR TO FRACTION. Each public method except insertObject(obj,
 * conn) opens its own DBAgent, runs one prepared statement and commits. On failure it rolls back
 * and rethrows as MxsDAOException, and it always closes the agent in finally. findObject and
 * findObjects turn a QueryCondition into equality clauses added to a fixed SELECT, binding String
 * and Integer values by position. executeQuery picks a join query by number and maps each row to a
 * VO; number 4 goes to getServiceActions, which groups actions per binding.
 */
package kr.co.zalsatix.mxs.ebms.dao.ifx;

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
 * ServiceBindingIfxDAO.java
 * 
 * 서비스 정보 저장 테이블에 대한 액세스를 구현한 클래스이다.
 * 
 */
public class ServiceBindingIfxDAO extends MxsDAO {

	/**
	 * ServiceBindingVO에서 사용하는 데이터베이스 테이블명
	 */
	private static String _tableName = "bf_mxs_service_binding";

	/**
	 * _tableName is static and set when the class loads, so these instance fields can use it while
	 * the object is being built. The column order here fixes parameter positions 1 to 8 in
	 * insertObject(obj, conn). created_on, modified_by and modified_on are not written by the
	 * insert.
	 */
	private final String _INSERT_SERVICEBINDING_STATEMENT = new StringBuffer().
	    append("INSERT INTO ").
	    append(_tableName).
	    append(" (obid, created_by, service, service_type, role_name, role_href, ").
	    append("  cpa_obid, party_name)").
	    append(" VALUES (?, ?, ?, ?, ?, ?, ?, ?)").toString();

	/**
	 * This SELECT has no WHERE clause of its own, so findObject and findObjects begin their added
	 * conditions with WHERE. With no conditions it matches every row of the table.
	 */
	private final String _FIND_SERVICEBINDING_STATEMENT = new StringBuffer().
	    append("SELECT obid, created_by, created_on, modified_by, modified_on, ").
		append(" service, service_type, role_name, role_href, cpa_obid, party_name ").
		append(" FROM ").
	    append(_tableName).toString();


    /**
     * Selects only the obid of the bindings that belong to one CPA obid, which is its single
     * parameter.
     */
    private final String _FIND_SERVICEBINDING_OBID_STATEMENT = new StringBuffer().
    	append("SELECT obid FROM ").
    	append(_tableName).
        append(" WHERE cpa_obid=?").toString();

	/**
	 * Joins each binding to its actions, to their delivery channels through the relation table,
	 * and to the CPA. One row comes out per action and channel pair, so a binding with several
	 * pairs yields several rows. The text ends inside a WHERE clause, so executeQuery adds further
	 * conditions with AND.
	 */
	private final String _FIND_SERVICEBINDING_DELIVERYCHANNEL_STATEMENT =
		"SELECT sb.obid service_binding_obid, sb.party_name, sb.role_name, " +
				 "      sb.role_href, sb.service, sb.service_type, dc.channel_id, " +
				 "       ac.obid action_obid, ac.ab_action, ac.TYPE, ac.ab_btc_nr_required, " +
				 "       ac.ab_btc_authenticated, ab_btc_tamper_proof, ab_btc_confidential, " +
				 "       ab_btc_nr_rcpt_required, ab_btc_time2ack_rcpt, ab_btc_time2ack_acpt, parent_obid " +
				 " FROM bf_mxs_service_binding sb," +
				 "\t\t  bf_mxs_action ac, " +
				 "      bf_mxs_action_to_dc_rel adrel, " +
				 "      bf_mxs_delivery_channel dc, " +
				 "      bf_mxs_cpa cpa " +
				 "WHERE sb.obid = ac.service_binding_obid " +
				 "  AND ac.obid = adrel.action_obid " +
				 "  AND adrel.delivery_channel_obid = dc.obid " +
				 "  AND cpa.obid = sb.cpa_obid";

    /**
     * Lists bindings with only those actions whose type column is 0. The action obid is aliased as
     * can_receive_obid, the name executeQuery reads back for number 2.
     */
    private final String _FIND_SERVICEBINDING_RECEIVE_STATEMENT =
		"SELECT service_binding_obid, service, cpa_obid, " +
				"      ac.obid can_receive_obid, ab_action, parent_obid " +
				"  FROM bf_mxs_service_binding sb, bf_mxs_action ac " +
				" WHERE sb.obid = ac.service_binding_obid and ac.type=0";

	/**
	 * Adds the CPA's cpa_id to each binding row by joining on cpa_obid. party_name is not
	 * selected, so VOs built from this query never have setPartyName called.
	 */
	private final String _FIND_SERVICEBINDING_CPAID_STATEMENT =
		"SELECT sb.obid, sb.created_by, sb.created_on, sb.modified_by, sb.modified_on, " +
				"      service, service_type, role_name, role_href, cpa.cpa_id, cpa_obid " +
		        " FROM bf_mxs_service_binding sb, bf_mxs_cpa cpa " +
		        "WHERE sb.cpa_obid = cpa.obid";

	/**
	 * Takes two parameters, and getServiceActions fills both with the CPA obid. The first limits
	 * bindings to that CPA; the second picks that CPA's party_name through the subquery, so only
	 * bindings of the CPA's own party match. Only actions with TYPE '1' and no parent are
	 * returned.
	 */
	private final String _FIND_SERVICE_ACTION_STATEMENT =
		"SELECT sb.obid sbObid, sb.service, ac.obid acObid, ac.ab_action " + 
        " FROM bf_mxs_service_binding sb, bf_mxs_action ac " + 
        "WHERE ac.TYPE = '1' AND ac.parent_obid IS NULL " +  
        "      AND sb.obid = ac.service_binding_obid " +  
        "      AND sb.cpa_obid = ? " + 
        "       AND sb.party_name = (SELECT party_name FROM bf_mxs_cpa " + 
        "                             WHERE obid = ?) ";

	/**
	 * modified_on comes from the database clock, not from the VO. created_by, created_on and
	 * party_name are not in the SET list, so updateObject(obj) never changes them. Parameters 1 to
	 * 7 run from modified_by through to the obid in the WHERE clause.
	 */
	private final String _UPDATE_SERVICEBINDING_STATEMENT =
	        new StringBuffer()
	            .append("UPDATE ")
                .append(_tableName)
                .append(" SET modified_by=?,")
				.append(" modified_on = CURRENT YEAR TO FRACTION(5), service=?, service_type=?, ")
				.append(" role_name=?, role_href=?, cpa_obid=? ")
				.append(" WHERE obid=?")
				.toString();

	/**
	 * Matches by obid alone; deleteObject binds it from the VO.
	 */
	private final String _DELETE_SERVICEBINDING_STATEMENT =
			new StringBuffer()
				.append("DELETE FROM ")
				.append(_tableName)
				.append(" WHERE obid=?")
				.toString();

    /**
     * Removes every binding row of one CPA obid in a single statement.
     */
    private final String _DELETE_SERVICEBINDING_BY_CPAOBID_STATEMENT =
            new StringBuffer()
            	.append("DELETE FROM ")
                .append(_tableName)
                .append(" WHERE cpa_obid=?")
                .toString();


    //SQL no. 0 ~ 4
	private String _sqlSet[] = {
		_FIND_SERVICEBINDING_STATEMENT,
		_FIND_SERVICEBINDING_DELIVERYCHANNEL_STATEMENT,
		_FIND_SERVICEBINDING_RECEIVE_STATEMENT,
		_FIND_SERVICEBINDING_CPAID_STATEMENT,
		_FIND_SERVICE_ACTION_STATEMENT
	};
	
	/**
	 * 대상 데이터베이스 테이블명을 반환한다.
	 * 
	 * @return String tableName
	 */
	public String getTableName() {
		// Returns the same name that every statement of this class was built from.
		return _tableName;
	}


	/**
	 * 입력받은 MxsObject를 데이터베이스에 삽입한다.
	 * MxsObject 인터페이스를 구현한 ServiceBindingVO 타입의 MxsObject만 
	 * 정상처리되며 그렇지 않을 경우 예외가 발생한다.<br>
	 * <i>MxsObject</i>를 데이터베이스에 삽입한다.
	 *  
	 * @param obj MxsObject
	 * @exception MxsDAOException
	 * @return boolean 성공 시 true, 실패 시 예외발생
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException 
	{
		// The type is checked before any connection is opened, so a wrong type fails without
		// touching the database.
		if (!(obj instanceof ServiceBindingVO))
			throw new MxsDAOException(1005);

		// This overload owns the transaction: it opens the connection, lets the two-argument
		// overload do the insert, and commits only after that call returns.
		DBAgent tx = new DBAgent();
		Connection conn = null;
		try {
			conn = tx.open();
			insertObject(obj, conn);
			tx.commit();
		} catch (BfPersistenceException e) {
			// A BfPersistenceException and any other failure both roll back, but they are reported
			// with different codes so callers can tell them apart.
			tx.rollback(e);
			throw new MxsDAOException(1006, e);
		} catch (Exception e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			// Runs after both commit and rollback, so the agent is closed on every path.
			tx.close();
		}
		return true;
	}

	/**
	 * 입력받은 MxsObject를 입력받은 Connection을 통해 데이터베이스에 삽입한다.
	 * <i>MxsObject</i>를 데이터베이스에 삽입한다.
	 * 
	 * @param obj MxsObject
	 * @param conn 데이터베이스 연결 객체
	 * @exception MxsDAOException
	 * @return boolean 성공 시 true, 실패 시 예외발생
	 */
	public boolean insertObject(MxsObject obj, Connection conn) throws MxsDAOException 
	{
		// Neither commits nor closes conn: the caller owns the connection and its transaction,
		// which is how insertObject(obj) wraps this call.
		try {
			PreparedStatement ps = conn
					.prepareStatement(_INSERT_SERVICEBINDING_STATEMENT);
			// There is no type check here; a non-ServiceBindingVO fails this cast and comes back
			// through the catch below as the generic code 1010.
			ServiceBindingVO vo = (ServiceBindingVO) obj;
		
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
	 * 질의조건에 맞는 ServiceBiding 객체를 불러온다.
	 *  
	 * @param qc QueryCondition
	 * @exception MxsDAOException
	 * @return MxsObject 데이터베이스에서 불러올 객체의 MxsObject
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		ServiceBindingVO serviceBinding = null;
		Connection conn = null;
		try {
			conn = tx.open();
			PreparedStatement ps = null;
			String sql = _FIND_SERVICEBINDING_STATEMENT;

			// The clause starts with WHERE because the base SELECT has none, then switches to AND
			// after the first field. For fields service and cpa_obid the query ends with WHERE
			// service = ? AND cpa_obid = ?.
			String WHERE_OR_AND = " WHERE ";
			int nCond  = qc.getSize();
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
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
			
			// Values are bound in the order the fields were appended, condition n at position n+1.
			// This loop binds only String and Integer values.
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String) {
						ps.setString(n + 1, (String)value);
					} else if (value instanceof Integer) {
						ps.setInt(n + 1, ((Integer)value).intValue());
					}
				}
			}

			ResultSet rs = ps.executeQuery();
			// Only the first row is read; if nothing matches, the method returns null.
			if (rs.next()) {
				serviceBinding = new ServiceBindingVO(rs.getString("obid")); 
			
				serviceBinding.setCreatedBy  (rs.getString   ("created_by"));
	            serviceBinding.setCreatedOn  (rs.getTimestamp("created_on"));
				serviceBinding.setModifiedBy (rs.getString   ("modified_by"));
				serviceBinding.setModifiedOn (rs.getTimestamp("modified_on"));
				serviceBinding.setService    (rs.getString   ("service"));
				serviceBinding.setServiceType(rs.getString   ("service_type"));
				serviceBinding.setRoleName   (rs.getString   ("role_name"));
				serviceBinding.setRoleHref   (rs.getString   ("role_href"));
				serviceBinding.setCpaObid    (rs.getString   ("cpa_obid"));
				serviceBinding.setPartyName  (rs.getString   ("party_name"));	
			}
			// The commit ends the read-only transaction before the agent is closed in finally.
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
	 * 입력 받은 SQL번호에 대입하여 ServiceBinding 들을 받아온다.
	 * 수신 가능 SQL은 1~4 가능하다.
	 * ArrayList 형태로 반환한다.
	 *  
	 * @param sqlNo SQL 번호
	 * @param qc QueryCondition
	 * @exception MxsDAOException
	 * @return ArrayList 데이터베이스에서 불러(복수개)온 ServiceBinding 객체 배열
	 */ 
	public ArrayList executeQuery(int sqlNo, QueryCondition qc) throws MxsDAOException 
	{
		// Accepts only 1 to 4. Index 0 of _sqlSet, the plain SELECT, cannot be reached here;
		// findObjects serves that query instead.
		if ((sqlNo >= _sqlSet.length) || (sqlNo < 1) || (sqlNo > 4))
			throw new MxsDAOException(1016);

		// Number 4 skips the clause building below and treats the first condition value as the CPA
		// obid, so qc must hold a String at position 0.
		if (sqlNo == 4) {
			return getServiceActions((String)qc.getValue(0));
		}
		
		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();
		ServiceBindingVO serviceBinding = null;
		Connection conn = null;

		try {
			conn = tx.open();
			PreparedStatement ps = null;
			// _sqlSet is filled at construction from the statement fields in their declared order.
			// Indices 1, 2 and 3 are therefore the delivery-channel, receive and CPA-id joins.
			String sql = _sqlSet[sqlNo];
	
			// The clause starts with AND, not WHERE, because every statement reachable here
			// already ends inside a WHERE clause. For sqlNo 3 with field cpa.cpa_id, the query
			// ends with WHERE sb.cpa_obid = cpa.obid AND cpa.cpa_id = ?. Field names are written
			// into the SQL as given, so they must be valid in the chosen join, with table aliases
			// where a column name is shared.
			String WHERE_OR_AND = " AND ";
			int nCond  = qc.getSize();
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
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
			
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String) {
						ps.setString(n + 1, (String)value);
					} else if (value instanceof Integer) {
						ps.setInt(n + 1, ((Integer)value).intValue());
					}
				}
			}
		
						
			ResultSet rs = ps.executeQuery();
			// Each row makes a new VO and bindings are not merged. For numbers 1 and 2, a binding
			// with several actions therefore appears once per action, each copy holding one
			// ActionVO.
			while (rs.next()) {
			if ( sqlNo == 1) { 
				serviceBinding = new ServiceBindingVO(rs.getString("service_binding_obid")); 
				
				serviceBinding.setPartyName(rs.getString("party_name"));
				serviceBinding.setRoleName (rs.getString("role_name"));
				serviceBinding.setRoleHref (rs.getString("role_href"));
				serviceBinding.setService(rs.getString("service"));				
				serviceBinding.setServiceType (rs.getString("service_type"));				
				serviceBinding.setChannelId    (rs.getString("channel_id"));				
				
				// The action's flag columns are read as ints and its time-to-acknowledge columns
				// as strings, straight from the joined row.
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
			else if  (sqlNo == 2) {					

				serviceBinding = new ServiceBindingVO(rs.getString("service_binding_obid")); 

				serviceBinding.setService(rs.getString("service"));
				serviceBinding.setCpaObid(rs.getString("cpa_obid"));
				
				ActionVO action = new ActionVO(rs.getString("can_receive_obid"));

				action.setAbAction(rs.getString("ab_action"));

				action.setParentObid(rs.getString("parent_obid"));
				
				serviceBinding.addActionVO(action);					
				
			}
			else if  (sqlNo == 3) {
				
				serviceBinding = new ServiceBindingVO(rs.getString("obid")); 
			  
			    serviceBinding.setCreatedBy  (rs.getString   ("created_by"));
	            serviceBinding.setCreatedOn  (rs.getTimestamp("created_on"));
				serviceBinding.setModifiedBy (rs.getString   ("modified_by"));
				serviceBinding.setModifiedOn (rs.getTimestamp("modified_on"));
				serviceBinding.setService    (rs.getString   ("service"));
				serviceBinding.setServiceType(rs.getString   ("service_type"));
				serviceBinding.setRoleName   (rs.getString   ("role_name"));
				serviceBinding.setRoleHref   (rs.getString   ("role_href"));
				serviceBinding.setCpaId      (rs.getString   ("cpa_id"));
				serviceBinding.setCpaObid    (rs.getString   ("cpa_obid"));	
					
			}
			
			// sqlNo can only be 1, 2 or 3 here, since 4 returned earlier. serviceBinding is
			// therefore freshly set by one of the branches above before each add.
			list.add(serviceBinding);

			} //end of while
			tx.commit();

		} 
		catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		} 
		catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} 
		finally {
			tx.close();
		}
		return list;
		
	}	
	

	/**
	 * CPA에 속한 서비스별로 최상위 액션 목록을 묶어 불러온다.
	 */
	public ArrayList getServiceActions ( String cpaObid ) throws MxsDAOException {

		// Keyed by binding obid so that rows of the same binding are merged: three action rows for
		// one binding give one VO holding three ActionVOs.
		HashMap actionMap = new HashMap();
		DBAgent tx = new DBAgent();
		Connection conn = null;

		try {
			conn = tx.open();
			PreparedStatement ps = null;
			String sql = _FIND_SERVICE_ACTION_STATEMENT;
	
			ps = conn.prepareStatement(sql);
			
			// The same CPA obid fills both placeholders, the cpa_obid filter and the party_name
			// subquery.
			ps.setString(1, cpaObid);
			ps.setString(2, cpaObid);
								
			ResultSet rs = ps.executeQuery();
			ServiceBindingVO sb = null;
			while (rs.next()) {
			
				String hashObid = rs.getString("sbObid"); 
				
				sb  = (ServiceBindingVO)actionMap.get(hashObid);
				// The first row of a binding creates its VO with the service name; later rows of
				// that binding only add actions.
				if (sb == null) {	
					sb = new ServiceBindingVO(hashObid); 
					sb.setService    (rs.getString   ("service"));
					actionMap.put(hashObid, sb);
				}
				
				ActionVO action = new ActionVO(rs.getString("acObid"));
				action.setAbAction(rs.getString("ab_action"));
				sb.addActionVO(action);
			} //end of while
				
			tx.commit();

		} 
		catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		} 
		catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} 
		finally {
			tx.close();
		}
				
		// The list is built from the HashMap values, so its order does not follow the query's row
		// order.
		return new ArrayList( actionMap.values() );
	}	


	
	/**
	 * 질의조건에 맞는 ServiceBiding 객체들을 불러온다.
	 * ArrayList 형태로 반환한다.
	 *  
	 * @param qc QueryCondition
	 * @exception MxsDAOException
	 * @return ArrayList 데이터베이스에서 불러(복수개)온 ServiceBinding 객체 배열
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();
		ServiceBindingVO serviceBinding = null;
		Connection conn = null;
		try {
			conn = tx.open();
			PreparedStatement ps = null;
			String sql = _FIND_SERVICEBINDING_STATEMENT;

			// Builds the clause the same way as findObject. With an empty QueryCondition no WHERE
			// is added and every row of the table is returned.
			String WHERE_OR_AND = " WHERE ";
			int nCond  = qc.getSize();
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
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
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String) {
						ps.setString(n + 1, (String)value);
					} else if (value instanceof Integer) {
						ps.setInt(n + 1, ((Integer)value).intValue());
					}
				}
			}

			ResultSet rs = ps.executeQuery();
			// Unlike findObject, each matching row becomes its own VO, and no match gives an empty
			// list rather than null.
			while (rs.next()) {
				serviceBinding = new ServiceBindingVO(rs.getString("obid"));
			
				serviceBinding.setCreatedBy  (rs.getString   ("created_by"));
	            serviceBinding.setCreatedOn  (rs.getTimestamp("created_on"));
				serviceBinding.setModifiedBy (rs.getString   ("modified_by"));
				serviceBinding.setModifiedOn (rs.getTimestamp("modified_on"));
				serviceBinding.setService    (rs.getString   ("service"));
				serviceBinding.setServiceType(rs.getString   ("service_type"));
				serviceBinding.setRoleName   (rs.getString   ("role_name"));
				serviceBinding.setRoleHref   (rs.getString   ("role_href"));
				serviceBinding.setCpaObid    (rs.getString   ("cpa_obid"));
				serviceBinding.setPartyName  (rs.getString   ("party_name"));
				
				
				list.add(serviceBinding);
			}
			tx.commit();
		} 
		catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		} 
		catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} 
		finally {
			tx.close();
		}
		return list;
	}
	
	public boolean updateObject(String obid, String field, Object value)
			throws MxsDAOException 
	{
		// Passes this class's table name to the inherited single-field update, together with the
		// obid, field and value.
		return super.updateObject(_tableName, obid, field, value);
	}

	/**
	 * 입력받은 MxsObject를 데이터베이스에서 수정한다.
	 * MxsObject 인터페이스를 구현한 ServiceBindingVO 타입의 MxsObject만 
	 * 정상처리되며 그렇지 않을 경우 예외가 발생한다.<br>
	 * <i>MxsObject</i>를 데이터베이스에서 수정한다.
	 *  
	 * @param obj MxsObject
	 * @exception MxsDAOException
	 * @return boolean 성공 시 true, 실패 시 예외발생
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof ServiceBindingVO))
			throw new MxsDAOException(1005);

		ServiceBindingVO serviceBinding = (ServiceBindingVO) obj;

		DBAgent tx = new DBAgent();
		Connection conn = null;
		try {
			conn = tx.open();
			PreparedStatement ps = null;

			ps = conn.prepareStatement(_UPDATE_SERVICEBINDING_STATEMENT);
			
			// The binding order must follow the statement's SET list, with the obid last for the
			// WHERE clause.
			ps.setString(1, serviceBinding.getModifiedBy());
			ps.setString(2, serviceBinding.getService());
			ps.setString(3, serviceBinding.getServiceType());
			ps.setString(4, serviceBinding.getRoleName());
			ps.setString(5, serviceBinding.getRoleHref());
			ps.setString(6, serviceBinding.getCpaObid());
			ps.setString(7, serviceBinding.getObid());
			// Returns true without looking at how many rows were changed.
			ps.executeUpdate();
			tx.commit();
		} 
		catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1008, e);
		} 
		catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}
		return true;
	}

	/**
	 * 입력받은 MxsObject를 데이터베이스에서 삭제한다.
	 * MxsObject 인터페이스를 구현한 ServiceBindingVO 타입의 MxsObject만 
	 * 정상처리되며 그렇지 않을 경우 예외가 발생한다.<br>
	 * <i>MxsObject</i>를 데이터베이스에서 삭제한다.
	 * 
	 * @param obj MxsObject
	 * @exception MxsDAOException
	 * @return boolean 성공 시 true, 실패 시 예외발생
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof ServiceBindingVO))
			throw new MxsDAOException(1005);

		// Only the VO's obid is used; its other fields do not affect which row is deleted.
		ServiceBindingVO serviceBinding = (ServiceBindingVO) obj;

		DBAgent tx = new DBAgent();
		Connection conn = null;
		try {
			conn = tx.open();
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_DELETE_SERVICEBINDING_STATEMENT);
			
			ps.setString(1, serviceBinding.getObid());
			
			ps.executeUpdate();
			tx.commit();
		} 
		catch (BfPersistenceException e) {
			tx.rollback(e);
			// Persistence failures get a delete-specific code, while SQL errors share the generic
			// code 1010 used across this class.
			throw new MxsDAOException(1009, e);
		} 
		catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} 
		finally {
			tx.close();
		}
		return true;
	}
}
