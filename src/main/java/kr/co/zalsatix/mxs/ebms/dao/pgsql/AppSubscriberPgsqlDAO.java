/*
 * Maps AppSubscriberVO objects to rows of bf_mxs_app_subscriber through hand-built JDBC
 * statements. Each public method creates its own DBAgent, opens a connection, runs its statements,
 * commits, and closes the agent in finally. Persistence and SQL failures are rolled back and
 * rethrown as MxsDAOException with a per-operation code. Lookups turn each QueryCondition entry
 * into an equality test joined by AND and bind the values by position. Deletion also removes the
 * subscriber's channel relations and runs a channel update on the same connection before removing
 * the row, so all three steps end in one commit or one rollback.
 */
package kr.co.zalsatix.mxs.ebms.dao.pgsql;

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

public class AppSubscriberPgsqlDAO extends MxsDAO {
	
	/*
	 * table name
	 */
	private final String _tableName = "bf_mxs_app_subscriber";
	
	/*
	 * INSERT
	 */
	private final String _INSERT_APPSUBSCRIBER_STATEMENT = "INSERT INTO " + _tableName +
										" (obid, created_by, name, description)" +
										" VALUES (?, ?, ?, ?)";
	
	/*
	 * FIND
	 */
	private final String _FIND_APPSUBSCRIBER_STATEMENT = "SELECT obid, created_by, created_on, modified_by, modified_on, " +
											" name, description " +
											" FROM " + _tableName;
	//SUBSCRIBER 리딩
	private final String _FIND_APPCHTOSUBREL_SUBSCRIBER_STATEMENT = "SELECT subscriber.obid, subscriber.NAME, subscriber.description " + 
								" FROM bf_mxs_app_ch_to_sub_rel relation, bf_mxs_app_subscriber subscriber" +
								" WHERE relation.subscriber_obid = subscriber.obid";

	/*
	 * UPDATE
	 */
	private final String _UPDATE_APPSUBSCRIBER_STATEMENT = "UPDATE " + _tableName + " SET modified_by=?, " +
										"modified_on = CURRENT_TIMESTAMP, " +
										"name=?, description=? " + 
										" WHERE obid=?";

	/*
	 * DELETE
	 */
	private final String _DELETE_APPSUBSCRIBER_STATEMENT = "DELETE FROM " + _tableName + " WHERE obid=?";
	
	/**
	 * Statements chosen by index in executeQuery; the array position is the sqlNo callers pass, so
	 * index 0 returns full subscriber rows and index 1 returns only obid, name and description
	 * from the channel-to-subscriber join.
	 */
	private String[] _sqlSet = {
			_FIND_APPSUBSCRIBER_STATEMENT,				//0
			_FIND_APPCHTOSUBREL_SUBSCRIBER_STATEMENT,	//1
	};
	
	/**
	 * insert
	 */
	public boolean insertObject( MxsObject obj ) throws MxsDAOException {
		// Any other MxsObject type is rejected with code 1005 before a connection is opened.
		if ( !(obj instanceof AppSubscriberVO) ) {
			throw new MxsDAOException(1005);
		}
		
		DBAgent tx = new DBAgent();
		try
		{
			Connection conn = tx.open();
			PreparedStatement ps = null;
			// created_on and the modified columns are not in the column list, so the new row gets
			// whatever the table defines for them.
			ps = conn.prepareStatement(_INSERT_APPSUBSCRIBER_STATEMENT);

			AppSubscriberVO subscriber = (AppSubscriberVO)obj;
			ps.setString(1, subscriber.getObid());
			ps.setString(2, subscriber.getCreatedBy());
			ps.setString(3, subscriber.getName());
			ps.setString(4, subscriber.getDescription());
			
			ps.executeUpdate();
			// Commit runs only after executeUpdate succeeds; a failure goes to a catch that rolls
			// back and maps the error to 1006 for the persistence layer or 1010 for SQL.
			tx.commit();
		}
		catch ( BfPersistenceException e ) { // PersistenceManager exception
			tx.rollback(e);
			throw new MxsDAOException(1006, e);
		}
		catch ( SQLException e ) { // DB error
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		finally {
			// Runs on success and on failure, so the agent is closed even after a rollback.
			tx.close();
		}

		return true;
	}
	
	
	/**
	 * find
	 */
	public MxsObject findObject( QueryCondition qc ) throws MxsDAOException {
		
		DBAgent tx = new DBAgent();
		AppSubscriberVO subscriber = null;
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = _FIND_APPSUBSCRIBER_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			
			// Each condition adds "field = ?", with WHERE before the first and AND before the
			// rest; e.g. conditions obid and name give "... FROM bf_mxs_app_subscriber WHERE obid
			// = ? AND name = ?". With no conditions every row is selected.
			int nCond = qc.getSize();
			if ( nCond > 0 ) {
				for ( int n = 0; n < nCond; n++ ) {
					sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
					WHERE_OR_AND = " AND ";
				}
			}
			
			ps = conn.prepareStatement(sql);
			if ( nCond > 0 ) {
				// Placeholders are numbered from 1 in condition order, so condition n binds at
				// index n+1; only String and Integer values are bound by this loop.
				for ( int n = 0; n < nCond; n++ ) {
					Object value = qc.getValue(n);
					if ( value instanceof String ) {
						ps.setString(n+1, (String)value);
					}
					else if ( value instanceof Integer ) {
						ps.setInt(n+1, ((Integer)value).intValue());
					}
				}
			}
			
			ResultSet rs = ps.executeQuery();
			// Only the first row is read; when nothing matches, subscriber stays null and null is
			// returned.
			if ( rs.next() ) {
				subscriber = new AppSubscriberVO(rs.getString("obid"));

				subscriber.setCreatedBy(rs.getString("created_by"));
				subscriber.setCreatedOn(rs.getTimestamp("created_on"));
				subscriber.setModifiedBy(rs.getString("modified_by"));
				subscriber.setModifiedOn(rs.getTimestamp("modified_on"));
				
				subscriber.setName(rs.getString("name"));
				subscriber.setDescription(rs.getString("description"));
			}
			
			tx.commit();
		}
		catch ( BfPersistenceException e ) { // PersistenceManager exception
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		}
		catch ( SQLException e ) { // DB error
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		finally {
			tx.close();
		}

		return subscriber;
	}
	
	
	/**
	 * executeQuery
	 */
	public ArrayList executeQuery( int sqlNo, QueryCondition qc ) throws MxsDAOException {
		// Only sqlNo 0 or 1 passes; any other value raises 1016 before a connection is opened.
		if ( sqlNo >= _sqlSet.length || sqlNo < 0 || sqlNo > 1) {
			throw new MxsDAOException(1016);
		}
		
		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();
		
		String WHERE_OR_AND = " WHERE ";
		
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = _sqlSet[sqlNo];
			// Query 1 already ends in a WHERE join condition, so the first caller condition must
			// start with AND; e.g. one condition on field f gives "... WHERE
			// relation.subscriber_obid = subscriber.obid AND f = ?".
			if ( sqlNo == 1 ) {
				WHERE_OR_AND = " AND ";
			}
			
			int nCond = qc.getSize();
			if ( nCond > 0 ) {
				for ( int n = 0; n < nCond; n++ ) {
					sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
					WHERE_OR_AND = " AND ";
				}
			}
			
			ps = conn.prepareStatement(sql);
			if ( nCond > 0 ) {
				for ( int n = 0; n < nCond; n++ ) {
					Object value = qc.getValue(n);
					if ( value instanceof String ) {
						ps.setString(n+1, (String)value);
					}
					else if ( value instanceof Integer ) {
						ps.setInt(n+1, ((Integer)value).intValue());
					}
				}
			}
			
			ResultSet rs = ps.executeQuery();
			
			while ( rs.next() ) {
				AppSubscriberVO subscriber = new AppSubscriberVO(rs.getString("obid"));

				// Query 1 selects only obid, name and description, so the created and modified
				// fields stay unset on these objects.
				if ( sqlNo == 1 ) {
					subscriber.setName(rs.getString("name"));
					subscriber.setDescription(rs.getString("description"));
				}
				else {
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
		}
		catch ( BfPersistenceException e ) { // PersistenceManager exception
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		}
		catch ( SQLException e ) { // DB error
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		finally {
			tx.close();
		}
		
		// The list is empty, not null, when no rows match.
		return list;
	}
	
	
	/**
	 * Builds the filter the same way as findObject, but turns every matching row into a fully
	 * populated AppSubscriberVO. The returned list is empty when nothing matches.
	 */
	public ArrayList findObjects( QueryCondition qc ) throws MxsDAOException {
		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();
		
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = _FIND_APPSUBSCRIBER_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			
			if ( nCond > 0 ) {
				for ( int n = 0; n < nCond; n++ ) {
					sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
					WHERE_OR_AND = " AND ";
				}
			}
			
			ps = conn.prepareStatement(sql);
			if ( nCond > 0 ) {
				for ( int n = 0; n < nCond; n++ ) {
					Object value = qc.getValue(n);
					if ( value instanceof String ) {
						ps.setString(n+1, (String)value);
					}
					else if ( value instanceof Integer ) {
						ps.setInt(n+1, ((Integer)value).intValue());
					}
				}
			}
			
			ResultSet rs = ps.executeQuery();
			while ( rs.next() ) {
				AppSubscriberVO subscriber = new AppSubscriberVO(rs.getString("obid"));
				subscriber.setCreatedBy(rs.getString("created_by"));
				subscriber.setCreatedOn(rs.getTimestamp("created_on"));
				subscriber.setModifiedBy(rs.getString("modified_by"));
				subscriber.setModifiedOn(rs.getTimestamp("modified_on"));
				
				subscriber.setName(rs.getString("name"));
				subscriber.setDescription(rs.getString("description"));
				
				list.add(subscriber);
			}
			
			tx.commit();
		}
		catch ( BfPersistenceException e ) { // PersistenceManager exception
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		}
		catch ( SQLException e ) { // DB error
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		finally {
			tx.close();
		}

		return list;
	}

	/**
	 * 필드값만 업데이트 하는 경우 
	 */
	public boolean updateObject( String obid, String field, Object value ) throws MxsDAOException {
		// Delegates a single-column update of the row with this obid to MxsDAO, passing this DAO's
		// table name.
		return super.updateObject(this._tableName, obid, field, value);
	}

	
	/**
	 * Rewrites name and description and sets modified_by from the object, while the database sets
	 * modified_on to its current timestamp; the created columns keep their values. An obid with no
	 * row updates nothing and still returns true.
	 */
	public boolean updateObject( MxsObject obj ) throws MxsDAOException {
		if ( !(obj instanceof AppSubscriberVO) ) {
			throw new MxsDAOException(1005);
		}
		
		AppSubscriberVO subscriber = (AppSubscriberVO)obj;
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
		}
		catch ( BfPersistenceException e ) { // PersistenceManager exception
			tx.rollback(e);
			throw new MxsDAOException(1008, e);
		}
		catch ( SQLException e ) { // DB error
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		finally {
			tx.close();
		}

		return true;
	}
	
	
	/*
	 * delete
	 */
	public boolean deleteObject( MxsObject obj ) throws MxsDAOException {
		if ( !(obj instanceof AppSubscriberVO) ) {
			throw new MxsDAOException(1005);
		}
		
		AppSubscriberVO vo = (AppSubscriberVO)obj;
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			
			// subscriber 입장에서 subChToRel, Channel 처리
			QueryCondition qc = new QueryCondition();
			// Relation rows are selected by subscriber_obid and removed before the subscriber row
			// itself is deleted.
			qc.add("subscriber_obid", vo.getObid());
			
			// Both helper DAOs receive this conn, so their work joins this transaction and is
			// committed or rolled back together with the final delete.
			AppChToSubRelPgsqlDAO relDAO = new AppChToSubRelPgsqlDAO();	
			relDAO.deleteObjects(relDAO.getTableName(), qc, conn);
			
			qc = new QueryCondition();
			qc.add("modifiedBy", vo.getModifiedBy());
			qc.add("subscriber_obid", vo.getObid());
			AppChannelPgsqlDAO chDAO = new AppChannelPgsqlDAO();
			// Runs AppChannelPgsqlDAO statement 3 with modifiedBy and subscriber_obid as its
			// conditions; what that statement changes is defined by AppChannelPgsqlDAO.
			chDAO.executeUpdate(3, qc, conn);
			
			// delete subscriber
			ps = conn.prepareStatement(_DELETE_APPSUBSCRIBER_STATEMENT);
			ps.setString(1, vo.getObid());
			ps.executeUpdate();
			
			tx.commit();
		}
		catch ( BfPersistenceException e ) { // PersistenceManager exception
			tx.rollback(e);
			throw new MxsDAOException(1009, e);
		}
		catch ( SQLException e ) { // DB error
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		catch ( MxsDAOException e ) {
			tx.rollback(e);
			throw e;
		}
		finally {
			tx.close();
		}
		return true;
	}
}
