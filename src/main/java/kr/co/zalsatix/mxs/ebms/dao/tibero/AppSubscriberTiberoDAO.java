/*
 * Stores, loads, updates and deletes subscriber rows in bf_mxs_app_subscriber and maps each row to
 * an AppSubscriberVO. Each public method opens its own DBAgent, runs its SQL, commits, and closes
 * the agent in finally. On BfPersistenceException or SQLException it rolls back and rethrows an
 * MxsDAOException carrying a numeric code. The query methods add one "field = ?" term per
 * QueryCondition entry to a fixed SELECT, then bind the values in that same order. Deletion
 * removes relation rows, updates channels through two other DAOs, and then deletes the subscriber,
 * all on one connection, so the three steps commit or roll back together.
 */
package kr.co.zalsatix.mxs.ebms.dao.tibero;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.dao.MxsDAOException;
import kr.co.zalsatix.mxs.ebms.dto.AppSubscriberVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

/**
 * AppSubscriber DAO
 * 
 * Persistence Layer. 수신자 정보를 관리하는 클래스
 */

public class AppSubscriberTiberoDAO extends MxsDAO {

	/**
	 * Table name handed to the inherited single-column update in updateObject(String, String,
	 * Object).
	 */
	private final String _tableName = "bf_mxs_app_subscriber";

	/**
	 * Placeholders are bound by position in insertObject: obid, created_by, name, description. The
	 * created_on and modified columns are not supplied by this statement.
	 */
	private final String _INSERT_APPSUBSCRIBER_STATEMENT = "INSERT INTO bf_mxs_app_subscriber"
			+ " (obid, created_by, name, description)"
			+ " VALUES"
			+ " (?, ?, ?, ?)";

	/**
	 * Rejects anything but an AppSubscriberVO with code 1005 before a connection is opened. A
	 * persistence failure maps to 1006 and an SQL failure to 1010. Otherwise the method returns
	 * true.
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException {

		if (!(obj instanceof AppSubscriberVO)) {
			throw new MxsDAOException(1005);
		}

		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();

			PreparedStatement ps = null;

			ps = conn.prepareStatement(_INSERT_APPSUBSCRIBER_STATEMENT);

			AppSubscriberVO subscriber = (AppSubscriberVO) obj;

			ps.setString(1, subscriber.getObid());
			ps.setString(2, subscriber.getCreatedBy());
			ps.setString(3, subscriber.getName());
			ps.setString(4, subscriber.getDescription());

			// The affected-row count is ignored. Reaching commit means the method reports success.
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

	/**
	 * Base SELECT with no WHERE clause. findObject, findObjects and executeQuery with sqlNo 0
	 * append their conditions to it.
	 */
	private final String _FIND_APPSUBSCRIBER_STATEMENT = 
		"SELECT obid, created_by, created_on, modified_by, modified_on, " 
			+ " name, description "
			+ " FROM bf_mxs_app_subscriber";

	/**
	 * Subscriber 객체를 로드한다.
	 * 
	 * @param qc
	 * @return MxsObject
	 * @throws MxsDAOException
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {

		// Loads at most one subscriber. Any rows after the first are ignored, and null is returned
		// when nothing matches.
		DBAgent tx = new DBAgent();
		AppSubscriberVO subscriber = null;
		try {
			Connection conn = tx.open();

			PreparedStatement ps = null;

			String sql = _FIND_APPSUBSCRIBER_STATEMENT;

			// The first condition is joined with WHERE and every later one with AND. For example,
			// fields name and obid give "... FROM bf_mxs_app_subscriber WHERE name = ? AND obid =
			// ?". Field names go into the SQL text as given; only the values are bound.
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

			// Values are bound at index n+1, in the same order the placeholders were appended.
			// Only String and Integer values are bound; a value of any other type leaves its
			// placeholder unbound.
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String)
						ps.setString(n + 1, (String) value);
					else if (value instanceof Integer)
						ps.setInt(n + 1, ((Integer) value).intValue());
				}
			}

			ResultSet rs = ps.executeQuery();

			// Columns are read by name, so the SELECT list must keep these names.
			if (rs.next()) {
				subscriber = new AppSubscriberVO(rs.getString("obid"));
				subscriber.setCreatedBy(rs.getString("created_by"));
				subscriber.setCreatedOn(rs.getTimestamp("created_on"));
				subscriber.setModifiedBy(rs.getString("modified_by"));
				subscriber.setModifiedOn(rs.getTimestamp("modified_on"));
				subscriber.setName(rs.getString("name"));
				subscriber.setDescription(rs.getString("description"));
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

		// Still null here when the result set had no row.
		return subscriber;
	}
	
	/**
	 * Joins the relation table to subscribers and selects only obid, name and description. Because
	 * it already ends in a WHERE clause, executeQuery continues it with AND.
	 */
	private final String _FIND_APPCHTOSUBREL_SUBSCRIBER_STATEMENT = 
		"SELECT " + 
		"subscriber.obid, subscriber.NAME, subscriber.description " + 
		" FROM " + 
		"bf_mxs_app_ch_to_sub_rel relation, bf_mxs_app_subscriber subscriber " + 
		"WHERE relation.subscriber_obid = subscriber.obid";
	
	/**
	 * The position in this array is the sqlNo accepted by executeQuery: 0 is the plain subscriber
	 * select and 1 is the relation join.
	 */
	private String[] _sqlSet = {
		_FIND_APPSUBSCRIBER_STATEMENT,
		_FIND_APPCHTOSUBREL_SUBSCRIBER_STATEMENT			
	};
	
	/**
	 * Runs one of the statements in _sqlSet with the given conditions appended and returns every
	 * row as an AppSubscriberVO. For sqlNo 1 with a single condition on field f, the SQL becomes
	 * "... WHERE relation.subscriber_obid = subscriber.obid AND f = ?".
	 */
	public ArrayList executeQuery(int sqlNo, QueryCondition qc) throws MxsDAOException {
		
		// Indexes outside 0 and 1 fail with code 1016 before any connection is opened.
		if(sqlNo >=_sqlSet.length || sqlNo <0 || sqlNo > 1) {
			throw new MxsDAOException(1016);
		}
		
		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();
		String WHERE_OR_AND = " WHERE ";
		try {
			Connection conn = tx.open();

			PreparedStatement ps = null;

			String sql = _sqlSet[sqlNo];
			
			// the relation query already carries a WHERE clause
			if(sqlNo == 1) WHERE_OR_AND = " AND ";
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
					if (value instanceof String)
						ps.setString(n + 1, (String) value);
					else if (value instanceof Integer)
						ps.setInt(n + 1, ((Integer) value).intValue());
				}
			}

			ResultSet rs = ps.executeQuery();

			while (rs.next()) {
				
				AppSubscriberVO subscriber = new AppSubscriberVO(rs.getString("obid"));
				// The join result has no created_by, created_on, modified_by or modified_on
				// columns. Reading them for sqlNo 1 would raise an SQLException, so only name and
				// description are filled.
				if(sqlNo == 1) {
					subscriber.setName(rs.getString("name"));
					subscriber.setDescription(rs.getString("description"));
				} else {
					subscriber.setCreatedBy(rs.getString("created_by"));
					subscriber.setCreatedOn(rs.getTimestamp("created_on"));
					subscriber.setModifiedBy(rs.getString("modified_by"));
					subscriber.setModifiedOn(rs.getTimestamp("modified_on"));
					subscriber.setName(rs.getString("name"));	
					subscriber.setDescription(rs.getString("description"));					
				}			
				
				list.add(subscriber);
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

		// Returns an empty list, not null, when no row matched.
		return list;
	}	

	/**
	 * Subscriber 객체 목록을 로드한다.
	 * 
	 * @param qc
	 * @return ArrayList
	 * @throws MxsDAOException
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {

		// Same query building and binding as findObject, but every matching row becomes an element
		// of the returned list.
		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();

			PreparedStatement ps = null;

			String sql = _FIND_APPSUBSCRIBER_STATEMENT;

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
					if (value instanceof String)
						ps.setString(n + 1, (String) value);
					else if (value instanceof Integer)
						ps.setInt(n + 1, ((Integer) value).intValue());
				}
			}

			ResultSet rs = ps.executeQuery();

			while (rs.next()) {
				AppSubscriberVO subscriber = new AppSubscriberVO(rs
						.getString("obid"));

				subscriber.setCreatedBy(rs.getString("created_by"));
				subscriber.setCreatedOn(rs.getTimestamp("created_on"));
				subscriber.setModifiedBy(rs.getString("modified_by"));
				subscriber.setModifiedOn(rs.getTimestamp("modified_on"));
				subscriber.setName(rs.getString("name"));
				subscriber.setDescription(rs.getString("description"));

				list.add(subscriber);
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
	 * Delegates a single-column update of the row with this obid to MxsDAO, passing this class's
	 * table name.
	 */
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {

		return super.updateObject(_tableName, obid, field, value);
	}
	
	/**
	 * modified_on is taken from the database clock (SYSTIMESTAMP), not from the VO. Creation
	 * columns are left untouched.
	 */
	private final String _UPDATE_APPSUBSCRIBER_STATEMENT = "UPDATE bf_mxs_app_subscriber "
			+ "SET modified_by=?, modified_on = SYSTIMESTAMP, name=?, description=? "
			+ " WHERE obid=?";

	/**
	 * Overwrites modified_by, name and description on the row whose obid matches. The method
	 * returns true even when no row has that obid.
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {

		if (!(obj instanceof AppSubscriberVO)) {
			throw new MxsDAOException(1005);
		}

		AppSubscriberVO subscriber = (AppSubscriberVO) obj;

		DBAgent tx = new DBAgent();
		
		try {
			Connection conn = tx.open();

			PreparedStatement ps = null;

			ps = conn.prepareStatement(_UPDATE_APPSUBSCRIBER_STATEMENT);

			ps.setString(1, subscriber.getModifiedBy());
			ps.setString(2, subscriber.getName());
			ps.setString(3, subscriber.getDescription());
			ps.setString(4, subscriber.getObid());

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

	private final String _DELETE_APPSUBSCRIBER_STATEMENT = "DELETE FROM bf_mxs_app_subscriber"
			+ " WHERE obid=?";

	/**
	 * Runs three steps on one connection and commits once. If any step fails, the relation
	 * deletion and the channel update are rolled back together with the subscriber delete.
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {

		if (!(obj instanceof AppSubscriberVO)) {
			throw new MxsDAOException(1005);
		}
		
		AppSubscriberVO vo = (AppSubscriberVO) obj;
		
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();

			PreparedStatement ps = null;
			
			QueryCondition qc = new QueryCondition();
			// -> Subscriber to Channel 관계 삭제
			qc.add("subscriber_obid", vo.getObid());
			// Relation rows that reference this subscriber are removed first, through the relation
			// DAO, on the shared connection.
			AppChToSubRelTiberoDAO relDAO = new AppChToSubRelTiberoDAO();
			relDAO.deleteObjects(relDAO.getTableName(), qc, conn);

			// -> Channel의 SubscriberOBID를 지정
			qc = new QueryCondition();
			qc.add("modifiedBy", vo.getModifiedBy());
			qc.add("subscriber_obid", vo.getObid());
			AppChannelTiberoDAO chDAO = new AppChannelTiberoDAO();
			// Statement 3 of the channel DAO receives modifiedBy and subscriber_obid. It runs on
			// the same connection, so it joins this transaction.
			chDAO.executeUpdate(3, qc, conn);

			//=======================================================
			// 수신자 삭제
			//=======================================================
			ps = conn.prepareStatement(_DELETE_APPSUBSCRIBER_STATEMENT);

			// The subscriber row itself is deleted last, after the steps that handle the rows
			// referring to it.
			ps.setString(1, vo.getObid());

			ps.executeUpdate();

			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1009, e);
		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} catch (MxsDAOException e) {
			// MxsDAOExceptions raised by the two other DAOs also roll back the shared transaction
			// and are rethrown unchanged.
			tx.rollback(e);
			throw e;
		} finally {
			tx.close();
		}

		return true;
	}

}
