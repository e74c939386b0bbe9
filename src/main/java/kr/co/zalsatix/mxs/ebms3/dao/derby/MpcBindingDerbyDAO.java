/*
 * Stores and reads MPC binding rows, each linking an MPC obid to an action obid, in the
 * bf_mxs_mpc_binding table through JDBC prepared statements. Each public operation opens its own
 * DBAgent, takes a Connection from it, runs its SQL, commits, and on a persistence or SQL failure
 * calls rollback and rethrows as MxsDAOException, closing the agent in finally. The three-argument
 * executeUpdate is the exception: it runs on a Connection the caller supplies, so the caller owns
 * commit and rollback. Deleting all bindings of a CPA reaches them through the action and service
 * binding tables, and storeObjects uses that deletion to replace a CPA's bindings within one
 * commit.
 */
package kr.co.zalsatix.mxs.ebms3.dao.derby;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;

import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.dao.MxsDAOException;
import kr.co.zalsatix.mxs.ebms3.model.MpcBindingVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

public class MpcBindingDerbyDAO extends MxsDAO {
	
	/**
	 * Instance field initializers run in textual order, so this must stay above the statements
	 * that concatenate it, or they would read "null". The subquery of the CPA-wide delete names
	 * bf_mxs_mpc_binding literally, so renaming the table here alone leaves that subquery on the
	 * old name.
	 */
	private String _tableName = "bf_mxs_mpc_binding";

	/**
	 * Parameters are bound by position as obid, created_by, mpc_obid, action_obid; both insert
	 * methods set them in exactly this order.
	 */
	private String _INSERT_MPC_BINDING_STATEMENT =
			new StringBuffer().append("INSERT INTO ").append(_tableName)
					.append(" (obid, created_by, mpc_obid, action_obid)").append(" VALUES (?, ?, ?, ?)").toString();

	/**
	 * Has no WHERE clause; findObject and findObjects append one condition per QueryCondition
	 * entry.
	 */
	private String _FIND_MPC_BINDING_STATEMENT =
			new StringBuffer().append("SELECT * FROM ").append(_tableName).toString();

	/**
	 * modified_on is set by the database, so only modified_by, mpc_obid, action_obid and the
	 * target obid (in that order) are bound.
	 */
	private String _UPDATE_MPC_BINDING_STATEMENT =
			new StringBuffer().append("UPDATE ").append(_tableName)
					.append("   SET modified_by=?, modified_on = CURRENT_TIMESTAMP, mpc_obid=?, action_obid=?")
					.append(" WHERE obid=?")
					.toString();

	private String _DELETE_MPC_BINDING_STATEMENT =
			new StringBuffer().append("DELETE FROM ").append(_tableName)
					.append(" WHERE obid=?")
					.toString();

	/**
	 * Removes every binding whose action belongs to a service binding of the CPA given as the
	 * single parameter, by joining binding, action and service binding.
	 */
	private String _DELETE_MPC_BINDINGS_STATEMENT =
			new StringBuffer().append("DELETE FROM ").append(_tableName)
					.append("      WHERE obid IN (")
					.append("               SELECT BINDING.obid")
					.append("                 FROM bf_mxs_mpc_binding BINDING,")
					.append("                      bf_mxs_action action,")
					.append("                      bf_mxs_service_binding sb")
					.append("                WHERE BINDING.action_obid = action.obid")
					.append("                  AND action.service_binding_obid = sb.obid")
					.append("                  AND cpa_obid = ?)")
					.toString();

	/**<pre>
	 * MPC Binding 을 Query 하는 경우는 여기서 정의한 고정 Query 를 사용한다.
	 * Vector 에 들어간 Integer 값은 항상 일관성 있는 의미로 사용하는 것이 좋다.
	 * 
	 * 여기에서는 각 Query 의 parameter type 이 무엇이 있는지도 알 수 있도록 체크한다.
	 * 즉, 1 이 key 의 v_parms 들이 parm1 이므로 key 인 1 에 대한 모든
	 * Query 들은 같은 parameter type 을 가지도록 써줘야 하며 parm2, parm3 등도
	 * 여기에 정의된 의미대로 사용한다.
	 * 
	 * queryMap = {key, v_parms, parm1,... parmN, statement}
	 *
	 * { 1, { 1 }, CPA.obid,  _DELETE_MPC_BINDINGS_STATEMENT}
	 * 
	 * </pre>*/
	public int executeUpdate(int sqlNo, QueryCondition qc) throws MxsDAOException {

		int ret = -1;
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			// Delegates with the freshly opened connection, so one dispatch serves both the
			// self-managed and the caller-managed transaction paths.
			ret = executeUpdate(sqlNo, qc, conn );
			
			tx.commit();
		} catch( BfPersistenceException e ) {
			tx.rollback( e );
			// MxsDAOException from the dispatch (unknown sqlNo or failed delete) is rethrown
			// unchanged below; only persistence failures are wrapped here.
			throw new MxsDAOException(1007, e);
		} catch(MxsDAOException e) {
			//try rollback
			tx.rollback( e );
			throw e;
		} finally {
			tx.close();
		}
		
		return ret;
	}
	
	/**
	 * Does not commit or roll back; the caller that passes conn must do both.
	 */
	public int executeUpdate(int sqlNo, QueryCondition qc, Connection conn ) throws MxsDAOException {
		
		// Only query number 1 is defined; any other sqlNo throws code 1016 before any SQL runs.
		switch( sqlNo ) {
			case 1:
			// { 1, { 1 }, CPA.obid,  _DELETE_MPC_BINDINGS_STATEMENT}
				return deleteByCpaObid( (String) qc.getValue(0), conn );
				
			default:
				throw new MxsDAOException( 1016 );
		}
	}
	
	/**
	 * CPA OBID 를 가지는 모든 MpcBinding Data 를 삭제한다.
	 * Database Transaction 을 밖에서 관리하기 위해서 Connection 을 Arguement 로 받는다.
	 * Query Map 에 Query 를 등록한 사람은 Database Transaction 을 꼭 고려해야한다.
	 *  
	 * @param cpaObid CPA의 OBID 
	 * @param conn 데이터베이스 연결
	 * @throws MxsDAOException
	 */
	private int deleteByCpaObid( String cpaObid, Connection conn ) throws MxsDAOException {
		
		int ret = -1;
		try {
			// Runs on the caller's connection; every exception, SQL or otherwise, is wrapped with
			// code 1010.
			PreparedStatement ps = conn.prepareStatement(_DELETE_MPC_BINDINGS_STATEMENT);
			ps.setString( 1, cpaObid );
			// Returns the number of deleted rows, e.g. 3 for a CPA whose actions carry three
			// bindings, or 0 when none match.
			ret = ps.executeUpdate();
			ps.close();
		} catch(Exception e ) {
			throw new MxsDAOException( 1010, e );
		}
		return ret;
	}

	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		// The type check precedes opening a DBAgent, so a wrong object never touches the database.
		if (!(obj instanceof MpcBindingVO)) {
			throw new MxsDAOException(1005);
		}
		MpcBindingVO vo = (MpcBindingVO) obj;
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_DELETE_MPC_BINDING_STATEMENT);
			ps.setString(1, vo.getObid());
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
		// Returns true even when no row had the given obid.
		return true;
	}

	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		MpcBindingVO vo = null;
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = _FIND_MPC_BINDING_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			// Each condition appends "field = ?", joined by AND; for fields mpc_obid and
			// action_obid the SQL becomes "SELECT * FROM bf_mxs_mpc_binding WHERE mpc_obid = ? AND
			// action_obid = ?". With no conditions the whole table is queried.
			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND)
							.append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}
			ps = conn.prepareStatement(sql);
			// Placeholders are numbered from 1, so condition n binds to index n + 1; only String
			// and Integer values are bound.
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
			// Only the first row is mapped and the query has no ORDER BY; vo stays null when
			// nothing matches.
			if (rs.next()) {
				vo = new MpcBindingVO(rs.getString("obid"));
				vo.setCreatedBy(rs.getString("created_by"));
				vo.setCreatedOn(rs.getTimestamp("created_on"));
				vo.setModifiedBy(rs.getString("modified_by"));
				vo.setModifiedOn(rs.getTimestamp("modified_on"));
				vo.setMpcObid(rs.getString("mpc_obid"));
				vo.setActionObid(rs.getString("action_obid"));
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
		return vo;
	}

	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		// An empty list, not null, is returned when no row matches.
		ArrayList list = new ArrayList();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = _FIND_MPC_BINDING_STATEMENT;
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
			// Same mapping as findObject, but every row becomes one MpcBindingVO in result order.
			while (rs.next()) {
				MpcBindingVO vo = new MpcBindingVO(rs.getString("obid"));
				vo.setCreatedBy(rs.getString("created_by"));
				vo.setCreatedOn(rs.getTimestamp("created_on"));
				vo.setModifiedBy(rs.getString("modified_by"));
				vo.setModifiedOn(rs.getTimestamp("modified_on"));
				vo.setMpcObid(rs.getString("mpc_obid"));
				vo.setActionObid(rs.getString("action_obid"));
				list.add(vo);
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

	public int insertObjects(ArrayList objs) throws MxsDAOException {
		
		// The list must follow the layout storeObjects expects: a CPA obid String first, then
		// MpcBindingVO elements.
		return storeObjects(objs);
	}

	/**
	 * 넘겨준 인자에 해당하는 MpcBinding 객체를 데이터베이스에 저장한다.
	 * 인자의 첫 항목인 CPA OBID 와 관련된 MpcBinding 을 삭제한 후
	 * 인자로 넘겨진 MpcBinding 들을 저장한다.
	 * 
	 * @param list CPA OBID 와 MpcBindingVO Object들
	 * @throws MxsDAOException
	 */
	private int storeObjects(ArrayList list) throws MxsDAOException {
		int ret = 0;
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			// The CPA's existing bindings are deleted on the same connection before inserting, so
			// the replacement is committed together with the inserts in one commit.
			ps = conn.prepareStatement(_DELETE_MPC_BINDINGS_STATEMENT);
			// Requires the first element to be the CPA obid as a String; an empty list or another
			// type fails at this cast or get.
			String cpaObid = (String)list.get( 0 );
			ps.setString( 1, cpaObid);
			ps.executeUpdate();
			ps.close();
			
			ps = conn.prepareStatement(_INSERT_MPC_BINDING_STATEMENT);
			Iterator i  = list.iterator();
			Object obj;
			// Iterates the whole list including index 0; the instanceof check skips the CPA obid
			// String and any other non-MpcBindingVO element without error.
			while( i.hasNext() ) {
				obj = i.next();
				if( obj instanceof MpcBindingVO ) {
					MpcBindingVO vo = (MpcBindingVO)obj;
					
					// The one prepared insert is reused per element, so parameters are cleared
					// before binding the next binding's values.
					ps.clearParameters();
					ps.setString(1, vo.getObid());
					ps.setString(2, vo.getCreatedBy());
					ps.setString(3, vo.getMpcObid());
					ps.setString(4, vo.getActionObid());
					ps.executeUpdate();

				}
			}
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1006, e);
		} catch (SQLException e) {
			// Prints the stack trace before rollback; the other methods only wrap the exception.
			e.printStackTrace();
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}
		return ret;
	}

	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		// Rejected types throw code 1005 before a connection is opened, as in deleteObject and
		// updateObject.
		if (!(obj instanceof MpcBindingVO)) {
			throw new MxsDAOException(1005);
		}
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_INSERT_MPC_BINDING_STATEMENT);
			MpcBindingVO vo = (MpcBindingVO) obj;
			ps.setString(1, vo.getObid());
			ps.setString(2, vo.getCreatedBy());
			ps.setString(3, vo.getMpcObid());
			ps.setString(4, vo.getActionObid());
			ps.executeUpdate();
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1006, e);
		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}
		return true;
	}

	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof MpcBindingVO)) {
			throw new MxsDAOException(1005);
		}
		MpcBindingVO vo = (MpcBindingVO) obj;
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_UPDATE_MPC_BINDING_STATEMENT);
			// created_by and created_on are not touched; modified_on comes from CURRENT_TIMESTAMP
			// in the statement.
			ps.setString(1, vo.getModifiedBy());
			ps.setString(2, vo.getMpcObid());
			ps.setString(3, vo.getActionObid());
			ps.setString(4, vo.getObid());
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
		// Returns true regardless of whether a row with this obid existed.
		return true;
	}

	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {

		// Delegates to MxsDAO with this DAO's table name; how field and value are applied is
		// decided there.
		return super.updateObject(_tableName, obid, field, value);
	}

	
	
}
