/*
 * Stores, reads, updates and deletes rows of bf_mxs_mpc_binding, each linking an mpc_obid to an
 * action_obid. Each public method opens its own DBAgent transaction, commits on success, and on
 * failure rolls back and rethrows as MxsDAOException with a numeric code; the agent is closed in
 * finally. The executeUpdate overload that takes a Connection runs the per-CPA delete without
 * committing, so a caller can include it in its own transaction. findObject and findObjects build
 * the WHERE clause from QueryCondition field and value pairs.
 */
package kr.co.zalsatix.mxs.ebms3.dao.pgsql;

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

public class MpcBindingPgsqlDAO extends MxsDAO {
	/**
	 * Every statement below is built from this name, and the single-field updateObject passes it
	 * to the superclass.
	 */
	private static String _tableName = "bf_mxs_mpc_binding";

	public static String _INSERT_MPC_BINDING_STATEMENT = new StringBuffer()
																			.append("INSERT INTO ").append(_tableName)
																			.append(" (obid, created_by, mpc_obid, action_obid)")
																			.append(" VALUES (?, ?, ?, ?)")
																			.toString();
	
	public static String _FIND_MPC_BINDING_STATEMENT = new StringBuffer()
																		.append("SELECT * FROM ")
																		.append(_tableName)
																		.toString();
	
	public static String _UPDATE_MPC_BINDING_STATEMENT = new StringBuffer()
																			.append("UPDATE ").append(_tableName)
																			.append("   SET modified_by=?, modified_on = CURRENT_TIMESTAMP, mpc_obid=?, action_obid=?")
																			.append(" WHERE obid=?")
																			.toString();
	
	public static String _DELETE_MPC_BINDING_STATEMENT = new StringBuffer()
																			.append("DELETE FROM ").append(_tableName)
																			.append(" WHERE obid=?")
																			.toString();
	
	/**
	 * The inner select joins binding to action to service binding and keeps the bindings whose
	 * service binding has the given cpa_obid; it names the binding table directly, not through
	 * _tableName, so both must change together.
	 */
	public static String _DELETE_MPC_BINDINGS_STATEMENT = new StringBuffer()
																				.append("DELETE FROM ").append(_tableName)
																				.append("      WHERE obid IN (")
																				.append("               SELECT BINDING.obid")
																				.append("                 FROM bf_mxs_mpc_binding BINDING,")
																				.append("                      bf_mxs_action action,")
																				.append("                      bf_mxs_service_binding sb")
																				.append("                WHERE BINDING.action_obid = action.obid")
																				.append("                  AND action.service_binding_obid = sb.obid")
																				.append("                  AND cpa_obid = ?)")
																				.toString();
			
	
	/**
	 * Wraps the connection-taking overload in a transaction of its own and returns its row count;
	 * a failure while opening or committing becomes code 1007.
	 */
	public int executeUpdate(int sqlNo, QueryCondition qc) throws MxsDAOException {
		int ret = -1;
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			ret = executeUpdate(sqlNo, qc, conn);
			tx.commit();
		} catch(BfPersistenceException bpe) {
			tx.rollback(bpe);
			throw new MxsDAOException(1007, bpe);
		} catch(MxsDAOException me) {
			tx.rollback(me);
			throw me;
		} finally {
			tx.close();
		}
		return ret;
	}
	
	/**
	 * No commit or close happens here, because the caller owns the connection. Any sqlNo other
	 * than 1 gives code 1016.
	 */
	public int executeUpdate(int sqlNo, QueryCondition qc, java.sql.Connection conn) throws MxsDAOException {
		// query 1: delete all MPC bindings of the CPA given as the first condition value
		if(sqlNo == 1) {
			return deleteByCpaObid((String) qc.getValue(0), conn);
		} else {
			throw new MxsDAOException(1016);
		}
	}
	

	/**
	 * Returns the number of deleted rows. Every exception, whether from preparing, binding or
	 * executing, is wrapped as code 1010.
	 */
	private int deleteByCpaObid(String cpaObid, Connection conn) throws MxsDAOException {
		int ret = -1;

		try {
			PreparedStatement ps = conn.prepareStatement(_DELETE_MPC_BINDINGS_STATEMENT);
			ps.setString(1, cpaObid);
			ret = ps.executeUpdate();
			ps.close();
		} catch(Exception e) {
			throw new MxsDAOException(1010, e);
		}

		return ret;
	}

	
	/**
	 * Matches on obid alone. It returns true even when no row matched, because the update count is
	 * ignored.
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		if(!(obj instanceof MpcBindingVO)) {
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
		} catch(BfPersistenceException be) {
			tx.rollback(be);
			throw new MxsDAOException(1009, be);
		} catch(SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}
		
		return true;
	}


	/**
	 * Returns the binding from the first result row, or null when nothing matches.
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		MpcBindingVO vo = null;
		
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = _FIND_MPC_BINDING_STATEMENT;
			
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			// For conditions (mpc_obid, "M1") and (action_obid, "A1") the loop yields "SELECT *
			// FROM bf_mxs_mpc_binding WHERE mpc_obid = ? AND action_obid = ?". Field names go into
			// the SQL text as given, and only the values are bound. With no conditions every row
			// is selected.
			if(nCond > 0) {
				for(int n=0;n<nCond;n++) {			
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}

			ps = conn.prepareStatement(sql);

			if(nCond > 0) {
				for(int n=0;n<nCond;n++) {			
					Object value = qc.getValue(n);
					// Parameter n+1 matches the n-th placeholder added above. Only String and
					// Integer values are bound, and a value of any other type is left unbound.
					if(value instanceof String)
					{
						ps.setString(n+1, (String) value);
					} else if(value instanceof Integer)
					{
						ps.setInt(n+1, ((Integer) value).intValue());
					}
				}
			}
			
			ResultSet rs = ps.executeQuery();
			
			// There is no ORDER BY, so when several rows match, which one is returned is up to the
			// database.
			if(rs.next()) {
				vo = new MpcBindingVO(rs.getString("obid"));
				vo.setCreatedBy(rs.getString("created_by"));
				vo.setCreatedOn(rs.getTimestamp("created_on"));
				vo.setModifiedBy(rs.getString("modified_by"));
				vo.setModifiedOn(rs.getTimestamp("modified_on"));
				vo.setMpcObid(rs.getString("mpc_obid"));
				vo.setActionObid(rs.getString("action_obid"));

				
			}
			// The read is committed only to end the transaction before close.
			tx.commit();
		} catch (BfPersistenceException bpe) {
			tx.rollback(bpe);
			throw new MxsDAOException(1007, bpe);
		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}

		return vo;
	}

	

	/**
	 * Builds the same query as findObject but maps every row. With no match it returns an empty
	 * list, not null.
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		ArrayList list = new ArrayList();

		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = _FIND_MPC_BINDING_STATEMENT;
			
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if(nCond > 0) {
				for(int n=0;n<nCond;n++) {			
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}

			ps = conn.prepareStatement(sql);

			if(nCond > 0) {
				for(int n=0;n<nCond;n++) {			
					Object value = qc.getValue(n);
					
					if(value instanceof String)
					{
						ps.setString(n+1, (String) value);
					} else if(value instanceof Integer)
					{
						ps.setInt(n+1, ((Integer) value).intValue());
					}
				}
			}
			
			ResultSet rs = ps.executeQuery();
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
		} catch (BfPersistenceException bpe) {
			tx.rollback(bpe);
			throw new MxsDAOException(1007, bpe);
		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}

		return list;
	}

	/**
	 * Because this delegates to storeObjects, inserting replaces every existing binding of the CPA
	 * named first in the list instead of appending.
	 */
	public int insertObjects(ArrayList objs) throws MxsDAOException {
		return storeObjects(objs);
	}

	
	// The first list element is the CPA obid whose bindings are replaced by the MpcBindingVO entries that follow.
	private int storeObjects(ArrayList list) throws MxsDAOException {
		// ret is never changed, so success always returns 0, and the delete and insert counts are
		// not reported.
		int ret = 0;
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			
			// The delete and the inserts share one transaction, so a failed insert also rolls back
			// the removal. The list must be non-empty and start with a String, or a runtime
			// exception escapes before the commit.
			ps = conn.prepareStatement(_DELETE_MPC_BINDINGS_STATEMENT);
			String cpaObid = (String) list.get(0);
			ps.setString(1, cpaObid);
			ps.executeUpdate();
			ps.close();


			ps = conn.prepareStatement(_INSERT_MPC_BINDING_STATEMENT);
			Iterator i = list.iterator();
			// The iterator also visits the leading CPA obid. The instanceof test skips it and
			// every other element that is not an MpcBindingVO.
			while(i.hasNext()) {
				Object obj = i.next();
				if(obj instanceof MpcBindingVO) {
					MpcBindingVO vo = (MpcBindingVO) obj;
					// One prepared statement is reused for every row, so parameters are cleared
					// before each row is bound.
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
			e.printStackTrace();
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}

		return ret;
	}

	/**
	 * Adds one row and leaves the CPA's other bindings untouched, unlike insertObjects. The
	 * created timestamp and the modified columns are not supplied here.
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		if(!(obj instanceof MpcBindingVO)) {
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

	/**
	 * created_by and created_on stay as they were. modified_on comes from the database clock, not
	 * from the value object, and matching on obid alone means zero rows updated still returns
	 * true.
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		if(!(obj instanceof MpcBindingVO)) {
			throw new MxsDAOException(1005);
		}
		
		MpcBindingVO vo = (MpcBindingVO) obj;
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_UPDATE_MPC_BINDING_STATEMENT);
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

		return true;
	}
	
	/**
	 * Hands the table name, row obid, column and value to the superclass's generic single-column
	 * update.
	 */
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
		return super.updateObject(_tableName, obid, field, value);
	}
}
