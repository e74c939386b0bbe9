/*
 * Stores, reads, updates and deletes subscriber rows in bf_mxs_app_subscriber over JDBC. Each
 * public method opens its own DBAgent, works on that connection and closes the agent in finally.
 * The finders take the base SELECT and append "field = ?" for each QueryCondition entry, then bind
 * the values in the same order, so condition n always maps to parameter n+1. Write failures roll
 * back and are rethrown as MxsDAOException codes. Deleting a subscriber also clears relation rows
 * and runs a channel update on the same connection, so all three changes commit or roll back
 * together.
 */
package kr.co.zalsatix.mxs.ebms.dao.altibase;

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

public class AppSubscriberAltibaseDAO extends MxsDAO {
	
	/**
	 * Passed to the superclass single-column update, so that update targets this table.
	 */
	private final String _tableName = "bf_mxs_app_subscriber";
	private final String _INSERT_APPSUBSCRIBER_STATEMENT = "INSERT INTO bf_mxs_app_subscriber (obid, created_by, name, description) VALUES (?, ?, ?, ?)";
	private final String _FIND_APPSUBSCRIBER_STATEMENT = "SELECT obid, created_by, created_on, modified_by, modified_on, "
			+ " name, description "
			+ " FROM bf_mxs_app_subscriber";
	private final String _FIND_APPCHTOSUBREL_SUBSCRIBER_STATEMENT ="SELECT subscriber.obid, subscriber.NAME, subscriber.description "
			+ " FROM bf_mxs_app_ch_to_sub_rel relation, bf_mxs_app_subscriber subscriber"
			+ " WHERE relation.subscriber_obid = subscriber.obid";
	private final String _UPDATE_APPSUBSCRIBER_STATEMENT = "UPDATE bf_mxs_app_subscriber SET modified_by=?, "
			+ "modified_on = SYSTIMESTAMP, name=?, description=? "
			+ " WHERE obid=?";
	private final String _DELETE_APPSUBSCRIBER_STATEMENT = "DELETE FROM bf_mxs_app_subscriber WHERE obid=?";
	
	/**
	 * Indexed by the sqlNo argument of executeQuery: 0 reads full subscriber rows, and 1 reads
	 * subscribers joined through bf_mxs_app_ch_to_sub_rel.
	 */
	private String _sqlSet[] = { _FIND_APPSUBSCRIBER_STATEMENT,
			_FIND_APPCHTOSUBREL_SUBSCRIBER_STATEMENT };
	
	/**
	 * Binds four values in the column order of the INSERT. The created_on and modified columns are
	 * left to the database. Returns true, or throws.
	 */
	public boolean insertObject(MxsObject obj) 
			throws MxsDAOException {
		// Any other MxsObject type is rejected with code 1005 before a connection is opened.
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

			ps.executeUpdate();
			
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1006, e );
		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {

			tx.close();
		}
		return true;
	}
		
	/**
	 * Returns the first row the query yields, or null when no row matches. With an empty condition
	 * list the whole table is queried and only its first row is used.
	 */
	public MxsObject findObject(QueryCondition qc) 
			throws MxsDAOException {
		
		DBAgent tx = new DBAgent();
		AppSubscriberVO subscriber = null;
		
		try {
			Connection conn = tx.open();

			PreparedStatement ps = null;
			String sql = _FIND_APPSUBSCRIBER_STATEMENT;
			// Worked example: the conditions name="a" and obid="x" give "... FROM
			// bf_mxs_app_subscriber WHERE name = ? AND obid = ?".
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

					// Only String and Integer values have a setter here. The parameter index n+1
					// lines up with the n-th placeholder appended above.
					if (value instanceof String) {
						ps.setString(n + 1, (String) value);
					} else if (value instanceof Integer) {
						ps.setInt(n + 1, (Integer) value);
					}
				}
			}

			ResultSet rs = ps.executeQuery();

			// A single if, not a loop, so any extra matching rows are ignored.
			if (rs.next()) {
				subscriber = new AppSubscriberVO(rs.getString("obid"));
				subscriber.setCreatedBy(rs.getString("created_by"));
				subscriber.setCreatedOn(rs.getTimestamp("created_on"));
				subscriber.setModifiedBy(rs.getString("modified_by"));
				subscriber.setModifiedOn(rs.getTimestamp("modified_on"));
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
		
	/**
	 * Runs one of the two queries in _sqlSet with the caller's conditions and returns every row as
	 * an AppSubscriberVO. For sqlNo 1, only obid, name and description are set on each result.
	 */
	public ArrayList executeQuery(int sqlNo, QueryCondition qc) 
			throws MxsDAOException {

		// Since _sqlSet holds two entries, these checks let only 0 and 1 through; anything else
		// fails with code 1016.
		if (sqlNo >= _sqlSet.length || sqlNo < 0 || sqlNo > 1) {
			throw new MxsDAOException(1016);
		}

		ArrayList list = new ArrayList();

		DBAgent tx = new DBAgent();
		
		String WHERE_OR_AND = " WHERE ";
		
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = _sqlSet[sqlNo];
			// the relation query already has a WHERE clause
			if (sqlNo == 1) {
				WHERE_OR_AND = " AND ";
			}
			int nCond = qc.getSize();

			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					// Example: sqlNo 1 with one condition f=v gives "... WHERE
					// relation.subscriber_obid = subscriber.obid AND f = ?".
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
						ps.setInt(n + 1, (Integer) value);
					}
				}
			}

			ResultSet rs = ps.executeQuery();

			while (rs.next()) {
				AppSubscriberVO subscriber = new AppSubscriberVO(rs.getString("obid"));
				// The join query selects only three columns, so the audit columns must not be read
				// in this branch.
				if(sqlNo == 1){
					subscriber.setName(rs.getString("name"));
					subscriber.setDescription(rs.getString("description"));
				}else{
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

		return list;
	}
		
	/**
	 * Builds its WHERE clause the same way as findObject, but collects every matching row. It
	 * returns an empty list when nothing matches.
	 */
	public ArrayList findObjects(QueryCondition qc) 
			throws MxsDAOException {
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

					if (value instanceof String) {
						ps.setString(n + 1, (String) value);
					} else if (value instanceof Integer) {
						ps.setInt(n + 1, (Integer) value);
					}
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
	 * Delegates a single-column update to MxsDAO, using this DAO's table name.
	 */
	public boolean updateObject(String obid, String field, Object value) 
			throws MxsDAOException {
		return super.updateObject(_tableName, obid, field, value);
	}
	
	/**
	 * Overwrites name and description and records modified_by. The database sets modified_on
	 * through SYSTIMESTAMP, and created_by is left unchanged. The obid, bound last, selects the
	 * row.
	 */
	public boolean updateObject(MxsObject obj) 
			throws MxsDAOException {
		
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

	/**
	 * Runs three steps in order on one connection and commits once: it removes relation rows,
	 * applies the channel update, then deletes the subscriber row.
	 */
	public boolean deleteObject(MxsObject obj) 
			throws MxsDAOException {
		if(!(obj instanceof AppSubscriberVO)){
			throw new MxsDAOException(1005);
		}
		
		AppSubscriberVO vo = (AppSubscriberVO)obj;
		
		DBAgent tx = new DBAgent();
		
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			
			// Relation rows pointing at this subscriber are removed first, so none still reference
			// it when its own row is deleted.
			QueryCondition qc = new QueryCondition();
			qc.add("subscriber_obid", vo.getObid());
			
			AppChToSubRelAltibaseDAO relDAO = new AppChToSubRelAltibaseDAO();
			relDAO.deleteObjects(relDAO.getTableName(), qc, conn);
			
			qc = new QueryCondition();
			// The conditions are added in this order (modifiedBy, then subscriber_obid) and passed
			// to the channel DAO's statement 3 on the shared connection, inside this transaction.
			qc.add("modifiedBy", vo.getModifiedBy());
			qc.add("subscriber_obid", vo.getObid());
			
			AppChannelAltibaseDAO chDAO = new AppChannelAltibaseDAO();
			chDAO.executeUpdate(3, qc, conn);
						
			ps = conn.prepareStatement(_DELETE_APPSUBSCRIBER_STATEMENT);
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
			tx.rollback(e);
			throw e;
		} finally {
			tx.close();
		}
				
		return true;
	}
}
