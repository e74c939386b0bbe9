/*
 * Stores, reads, updates and deletes app subscriber rows of bf_mxs_app_subscriber in SQLite on top
 * of MxsDAO. Most methods open their own DBAgent, prepare one statement from the constants below
 * and close the agent in finally. Writes commit, and on failure they roll back and rethrow as
 * MxsDAOException with a numeric code. Queries add one "field = ?" per QueryCondition entry and
 * bind values by position. deleteObject chains two other DAOs and its own DELETE on one
 * connection, so the whole removal commits or rolls back as a unit.
 */
package kr.co.zalsatix.mxs.ebms.dao.sqlite;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.dao.MxsDAOException;
import kr.co.zalsatix.mxs.dao.sqlite.SqliteUtil;
import kr.co.zalsatix.mxs.ebms.dto.AppSubscriberVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

public class AppSubscriberSqliteDAO extends MxsDAO {
	/**
	 * Used only by updateObject(String, String, Object), which hands it to the inherited
	 * field-level update.
	 */
	private final String _tableName = "bf_mxs_app_subscriber";
	
	private final String _INSERT_APPSUBSCRIBER_STATEMENT
		= "INSERT INTO bf_mxs_app_subscriber (obid, created_by, name, description) VALUES (?, ?, ?, ?)";
	private final String _FIND_APPSUBSCRIBER_STATEMENT
		= "SELECT obid, created_by, created_on, modified_by, modified_on,  name, description  FROM bf_mxs_app_subscriber";
	/**
	 * This statement already ends in a WHERE join clause, so any added conditions must start with
	 * AND, which executeQuery arranges for sqlNo 1. It selects only obid, name and description.
	 */
	private final String _FIND_APPCHTOSUBREL_SUBSCRIBER_STATEMENT
		= "SELECT subscriber.obid, subscriber.NAME, subscriber.description  FROM bf_mxs_app_ch_to_sub_rel relation, bf_mxs_app_subscriber subscriber WHERE relation.subscriber_obid = subscriber.obid";
	/**
	 * modified_on is set by SQLite to local time with fractional seconds rather than taken from
	 * the object. created_by and created_on are left untouched.
	 */
	private final String _UPDATE_APPSUBSCRIBER_STATEMENT
		= "UPDATE bf_mxs_app_subscriber SET modified_by=?, modified_on = strftime('%Y-%m-%d %H:%M:%f', 'now', 'localtime'), name=?, description=?  WHERE obid=?";
	private final String _DELETE_APPSUBSCRIBER_STATEMENT
		= "DELETE FROM bf_mxs_app_subscriber WHERE obid=?";
	
	/**
	 * The array index is the sqlNo of executeQuery: 0 gives full subscriber rows and 1 gives the
	 * relation join, so reordering changes what callers get.
	 */
	private String[] _sqlSet = new String[] {
		_FIND_APPSUBSCRIBER_STATEMENT,
		_FIND_APPCHTOSUBREL_SUBSCRIBER_STATEMENT		
	};
	
	///////////////////////////////////////////////////////////////
	// Override
	///////////////////////////////////////////////////////////////
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		// Any other object type fails with code 1005 before a connection is opened.
		if (!(obj instanceof AppSubscriberVO))
			throw new MxsDAOException(1005);

		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;

			ps = conn.prepareStatement(_INSERT_APPSUBSCRIBER_STATEMENT);

			AppSubscriberVO subscriber = (AppSubscriberVO) obj;
			
			// obid and created_by come from the caller. The timestamp columns are not in the
			// INSERT list, so they get whatever the table supplies.
			ps.setString(1, subscriber.getObid());
			ps.setString(2, subscriber.getCreatedBy());
			ps.setString(3, subscriber.getName());
			ps.setString(4, subscriber.getDescription());
			
			ps.executeUpdate();
			tx.commit();

		} catch (BfPersistenceException e) {
			// Both catch blocks roll back before wrapping: agent failures map to 1006 and SQL
			// failures to 1010.
			tx.rollback(e);
			throw new MxsDAOException(1006, e);
		} catch (SQLException e) {
			e.printStackTrace();
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}
		return true;

	}

	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		AppSubscriberVO subscriber = null;
		
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = _FIND_APPSUBSCRIBER_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			
			// Each condition extends the SQL text, for example name="a" then obid="x" gives "...
			// WHERE name = ? AND obid = ?". Field names are inserted as given.
			int nCond = qc.getSize();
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
			
			// Position n+1 matches the n-th placeholder appended above. Only String and Integer
			// values are set.
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String) {
						ps.setString(n + 1, (String) value);
					} else if (value instanceof Integer) {
						ps.setInt(n + 1, (Integer) value);
					}
				}
			}
			
			ResultSet rs = ps.executeQuery();
			
			// Only the first matching row is read, and null is returned when nothing matches. No
			// commit is needed because nothing is written.
			if (rs.next()) {
				subscriber = new AppSubscriberVO(rs.getString("obid"));
				subscriber.setCreatedBy(rs.getString("created_by"));
				subscriber.setCreatedOn(SqliteUtil.str2time(rs.getString("created_on")));
				subscriber.setModifiedBy(rs.getString("modified_by"));
				subscriber.setModifiedOn(SqliteUtil.str2time(rs.getString("modified_on")));
				subscriber.setName(rs.getString("name"));
				subscriber.setDescription(rs.getString("description"));
			}
		} catch (BfPersistenceException e) {
			throw new MxsDAOException(1007, e);
		} catch (SQLException e) {
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}
		return subscriber;
	}
	
	public ArrayList executeQuery(int sqlNo, QueryCondition qc) throws MxsDAOException {
		// Only 0 and 1 are accepted. Any other number fails with 1016 before a connection is
		// opened.
		if(sqlNo >= _sqlSet.length || sqlNo < 0 || sqlNo > 1 ) {
			throw new MxsDAOException(1016);
		}
		
		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();
		String WHERE_OR_AND = " WHERE ";
		
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = _sqlSet[sqlNo];
			
			// For sqlNo 1 a single condition f gives "... relation.subscriber_obid =
			// subscriber.obid AND f = ?".
			if(sqlNo == 1) WHERE_OR_AND = " AND ";
			
			int nCond = qc.getSize();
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
					if (value instanceof String)
						ps.setString(n + 1, (String) value);
					else if (value instanceof Integer)
						ps.setInt(n + 1, (Integer) value);
				}
			}
			
			ResultSet rs = ps.executeQuery();
			
			while (rs.next()) {
				AppSubscriberVO subscriber = new AppSubscriberVO(rs.getString("obid"));
				// Join rows carry only obid, name and description, so the audit fields stay unset
				// on these objects.
				if(sqlNo == 1) {
					subscriber.setName(rs.getString("name"));
					subscriber.setDescription(rs.getString("description"));
				} else {
				subscriber.setCreatedBy(rs.getString("created_by"));
				subscriber.setCreatedOn(SqliteUtil.str2time(rs.getString("created_on")));
				subscriber.setModifiedBy(rs.getString("modified_by"));
				subscriber.setModifiedOn(SqliteUtil.str2time(rs.getString("modified_on")));
				subscriber.setName(rs.getString("name"));
				subscriber.setDescription(rs.getString("description"));
					
				}
				list.add(subscriber);
			}
			// The read commits here, and a failure takes the rollback paths with 1007 or 1010.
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
	 * Same SQL building as findObject, but every row goes into the list. No match returns an empty
	 * list, not null.
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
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
					if (value instanceof String)
						ps.setString(n + 1, (String) value);
					else if (value instanceof Integer)
						ps.setInt(n + 1, (Integer) value);
				}
			}
			
			ResultSet rs = ps.executeQuery();
			
			while (rs.next()) {
				AppSubscriberVO subscriber = new AppSubscriberVO(rs.getString("obid"));
				subscriber.setCreatedBy(rs.getString("created_by"));
				subscriber.setCreatedOn(SqliteUtil.str2time(rs.getString("created_on")));
				subscriber.setModifiedBy(rs.getString("modified_by"));
				subscriber.setModifiedOn(SqliteUtil.str2time(rs.getString("modified_on")));
				subscriber.setName(rs.getString("name"));
				subscriber.setDescription(rs.getString("description"));
				list.add(subscriber);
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
	 * Delegates to MxsDAO with this DAO's table name.
	 */
	public boolean updateObject(String obid, String field, Object value)
			throws MxsDAOException {
		return super.updateObject(_tableName, obid, field, value);
	}

	/**
	 * Writes name and description exactly as held by the object, nulls included, keyed by obid.
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof AppSubscriberVO))
			throw new MxsDAOException(1005);
			
		AppSubscriberVO subscriber = (AppSubscriberVO) obj;
		DBAgent tx = new DBAgent();
		
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;

			ps = conn.prepareStatement(_UPDATE_APPSUBSCRIBER_STATEMENT);

			// The bind order must follow the SET list, modified_by, name, description, and then
			// obid for the WHERE.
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

	/**
	 * All three steps use the connection from tx, and a single commit covers them all. A failure
	 * in any step rolls back the earlier ones.
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof AppSubscriberVO))
			throw new MxsDAOException(1005);
			
		AppSubscriberVO vo = (AppSubscriberVO) obj;
		DBAgent tx = new DBAgent();
		
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			
			// 아래 3가지 작업이 Transaction 처리되어야 함
			// 1. 삭제 대상 AppSubsriber와 관련된 AppChToSubRel 테이블 데이터 삭제
			QueryCondition qc = new QueryCondition();
			// Relation rows are matched on the subscriber's obid.
			qc.add("subscriber_obid", vo.getObid());
			
			AppChToSubRelSqliteDAO relDAO = new AppChToSubRelSqliteDAO();
			relDAO.deleteObjects(relDAO.getTableName(), qc, conn);
			
			// 2. 삭제 대상 AppSubscriber와 관련된 AppChannel 데이터의 AppSubscriberObid 갱신
			qc = new QueryCondition();
			// Two conditions, modifiedBy then subscriber_obid, go in this order to statement
			// number 3 of AppChannelSqliteDAO on the shared connection.
			qc.add("modifiedBy", vo.getModifiedBy());
			qc.add("subscriber_obid", vo.getObid());
			
			AppChannelSqliteDAO chDAO = new AppChannelSqliteDAO();
			chDAO.executeUpdate(3, qc, conn);
			
			// 3. 삭제 대상 AppSubscriber OBID에 해당하는 AppSubscriber 객체 삭제
			ps = conn.prepareStatement(_DELETE_APPSUBSCRIBER_STATEMENT);
			ps.setString(1, vo.getObid());
			ps.executeUpdate();
			tx.commit();
					
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1009, e);
		} catch (SQLException e) {
			e.printStackTrace();
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} catch (MxsDAOException e) {
			tx.rollback(e);
			throw e;
		} finally {
			tx.close();
		}
		return true;
	}
	
}
