/*
 * Reads and writes WSS user rows in bf_mxs_wss_user through JDBC prepared statements, mapping each
 * result row onto a WSSUserVO. Each method that creates its own DBAgent follows one pattern: open
 * a connection, run its statement, commit, and on failure roll back and rethrow as MxsDAOException
 * with a numeric code, closing the agent in finally. executeQuery picks a query by its index in
 * _sqlSet: indices 0, 2 and 3 check their condition fields and delegate to findUsersByMpc,
 * findUsersExt and findUserExt, while index 1 builds its SQL inline. The overloads of findObject
 * and insertObject that take a Connection never commit, so the single-argument versions wrap them
 * in their own transaction. Query filters arrive as QueryCondition field/value pairs that become
 * "field = ?" clauses, bound in the same order.
 */
package kr.co.zalsatix.mxs.ebms3.dao.altibase;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.dao.MxsDAOException;
import kr.co.zalsatix.mxs.ebms3.model.WSSUserVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

import org.apache.log4j.Logger;

public class WSSUserAltibaseDAO extends MxsDAO {

	private static final Logger _logger = Logger.getLogger(WSSUserAltibaseDAO.class); 
	
	/**
	 * Every statement below embeds this name, as does the inherited single-column update. Static
	 * initializers run in textual order, so it must stay declared above the statements that read
	 * it.
	 */
	private static String _tableName = "bf_mxs_wss_user";
	/**
	 * insertObject(obj, conn) binds parameters 1 to 6 in this column order: obid, createdBy,
	 * username, password, description, partyIdObid.
	 */
	public static String _INSERT_WSS_USER_STATEMENT = new StringBuffer()
									.append("INSERT INTO ").append(_tableName)
									.append(" (obid, created_by, username, password, description, party_id_obid)")
									.append(" VALUES (?, ?, ?, ?, ?, ?)")
									.toString();
	public static String _FIND_WSS_USER_EXT_STATEMENT = new StringBuffer()
									.append("SELECT a.*, b.* FROM ")
												.append(_tableName).append(" a, bf_mxs_party_id b ")
												.append(" WHERE a.party_id_obid = b.obid @CONDITION1@ @CONDITION2@ @CONDITION3@")
												.toString();
	/**
	 * Used by findUserExt; the joined party columns supply the party_id and mine values it stores
	 * as extensions.
	 */
	public static String _FIND_WSS_USER_EXT_BY_OBID_STATEMENT = new StringBuffer()
			.append("SELECT a.*, b.* FROM ")
						.append(_tableName).append(" a, bf_mxs_party_id b ")
						.append(" WHERE a.party_id_obid = b.obid AND a.obid = ?")
						.toString();
	/**
	 * Has no WHERE clause; findObject and findObjects append " WHERE f = ?" for the first
	 * condition and " AND f = ?" for each later one. For example, conditions username and
	 * party_id_obid give "SELECT * FROM bf_mxs_wss_user WHERE username = ? AND party_id_obid = ?".
	 */
	public static String _FIND_WSS_USER_STATEMENT = new StringBuffer()
									.append("SELECT * FROM ").append(_tableName)
									.toString();
	/**
	 * modified_on comes from the database clock rather than a bound value, and created_by is left
	 * untouched. updateObject binds modifiedBy, username, password, description and partyIdObid,
	 * then obid for the WHERE.
	 */
	public static String _UPDATE_WSS_USER_STATEMENT = new StringBuffer()
									.append("UPDATE ").append(_tableName)
									.append("   SET modified_by=?, modified_on = SYSTIMESTAMP, username=?, password=?,")
									.append("       description=?, party_id_obid=?")
									.append(" WHERE obid=?")
									.toString();
	/**
	 * Removes only the user row; deleteObject clears the matching relation rows in a separate
	 * step.
	 */
	public static String _DELETE_WSS_USER_STATEMENT = new StringBuffer()
									.append("DELETE FROM ").append(_tableName)
									.append(" WHERE obid=?")
									.toString();

	/**
	 * 개별 MPC를 위하여 선언된  WSS USER의 리스트를 가져옵니다.
	 * MPC URI를 이용하여 모든 WSS USER를 가져옵니다.
	 */
	public static String _FIND_WSS_USER_BY_MPC_STATEMENT = new StringBuffer()
					.append("SELECT a.* from ").append(_tableName).append(" a, bf_mxs_mpc_to_wss_user_rel b, ")
					.append(" bf_mxs_mpc c ")
					.append(" WHERE a.obid = b.wss_user_obid AND b.mpc_obid = c.obid ")
					.append(" AND c.mpc_uri = ? AND c.is_active = ? AND c.use_wss_auth = ? ")
					.append(" AND c.is_local = ? ")
					.toString();
	/**
	 * Returns one row per relation row, so a user linked to two MPCs appears twice. Each row
	 * carries the use_wss_auth flag of the MPC that relation points to, taken from a scalar
	 * subquery. The statement already ends in a WHERE clause, so executeQuery index 1 appends its
	 * conditions with " AND ".
	 */
	public static String _FIND_WSS_USER_BY_WHERE_STATEMENT = new StringBuffer()
					.append("SELECT wssuser.*, ")
					.append("(select use_wss_auth from bf_mxs_mpc where obid = rel.mpc_obid) use_wss_auth ")
					.append("  FROM bf_mxs_mpc_to_wss_user_rel rel, bf_mxs_wss_user wssuser ")
					.append(" WHERE wssuser.obid = rel.wss_user_obid ").toString(); 
	
	/**
	 * The positions are the sqlNo values executeQuery accepts. That method reads only the array
	 * length and entry 1 directly; its other branches call methods that name their own statement
	 * fields.
	 */
	private static String[] _sqlSet = {
		/* 0 */ _FIND_WSS_USER_BY_MPC_STATEMENT,
		/* 1 */ _FIND_WSS_USER_BY_WHERE_STATEMENT,
        /* 2 */ _FIND_WSS_USER_EXT_STATEMENT,
        /* 3 */ _FIND_WSS_USER_EXT_BY_OBID_STATEMENT
	};
	
	/**
	 * For sqlNo 0, 2 and 3, accepts only the listed field names (case-insensitive), throws 1018
	 * for any other name, then delegates. For sqlNo 1, every condition becomes "field = ?".
	 * Example: sqlNo 3 with one "obid" condition calls findUserExt with that value; with no
	 * conditions obid stays null and is bound as null.
	 */
	@Override
	public ArrayList executeQuery(int sqlNo, QueryCondition qc) throws MxsDAOException {
		// The index is checked before any connection is opened.
		if (sqlNo >= _sqlSet.length || sqlNo < 0)
			throw new MxsDAOException(1016);

		// The sqlNo 2 filters stay null when their field is absent, and findUsersExt treats null
		// as no filter.
		String username = null;
		String party_obid = null;
		String mine = null;
		ArrayList list = new ArrayList();
		
		if (sqlNo == 0) {
			String mpc_uri = null;
			// Flags that are not given default to 0. A condition holding only mpc_uri therefore
			// matches MPCs whose is_active, use_wss_auth and is_local are all 0.
			int is_active = 0;
			int use_wss_auth = 0;
			int is_local = 0;
			
			// A repeated field overwrites the value read earlier for it.
			for (int n = 0 ; n < qc.getSize() ; n++) {
				if (qc.getField(n).equalsIgnoreCase("mpc_uri")) {
					mpc_uri = qc.getStringValue(n);
				} else if (qc.getField(n).equalsIgnoreCase("use_wss_auth")) {
					use_wss_auth = qc.getIntValue(n);
				} else if (qc.getField(n).equalsIgnoreCase("is_active")) {
					is_active = qc.getIntValue(n);
				} else if (qc.getField(n).equalsIgnoreCase("is_local")) {
					is_local = qc.getIntValue(n);
				} else {
					throw new MxsDAOException(1018);
				}
			}
			
			list = findUsersByMpc(mpc_uri, is_active, use_wss_auth, is_local);
			_logger.debug("<== WSSUserAltibaseDAO, executeQuery(int sqlNo, QueryCondition qc)");
			return list;
		} else if (sqlNo == 1) {
			DBAgent tx = new DBAgent();
			try {
				Connection conn = tx.open();
				WSSUserVO vo = null;
				ResultSet rs = null;
				PreparedStatement ps = null;
				
				String sql = _sqlSet[sqlNo];
				// Stays " AND " because the base statement already ends in a WHERE clause.
				String WHERE_OR_AND = " AND ";
				
				int nCond = qc.getSize();
				// 조건 정의
				if (nCond > 0) {
					for (int n = 0 ; n < nCond ; n++) {
						// Example: one condition "rel.mpc_obid" yields "... WHERE wssuser.obid =
						// rel.wss_user_obid  AND rel.mpc_obid = ?".
						sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
						WHERE_OR_AND = " AND ";
					}
				}
				ps = conn.prepareStatement(sql);
				if (nCond > 0) {
					for (int n = 0 ; n < nCond ; n++) {
						// Parameter n+1 matches the placeholder the loop above appended for
						// condition n.
						Object value = qc.getValue(n);
						if(value instanceof String) {
							ps.setString(n+1, (String)value);
						} else if (value instanceof Integer) {
							ps.setInt(n+1, (Integer)value);
						}						
					}
				}
				rs = ps.executeQuery();
				while(rs.next()) {
					vo = new WSSUserVO(rs.getString("obid"));
					vo.setCreatedBy(rs.getString("created_by"));
					vo.setCreatedOn(rs.getTimestamp("created_on"));
					vo.setModifiedBy(rs.getString("modified_by"));
					vo.setModifiedOn(rs.getTimestamp("modified_on"));
					vo.setUsername(rs.getString("username"));
					vo.setPassword(rs.getString("password"));
					vo.setDescription(rs.getString("description"));
					vo.setPartyIdObid(rs.getString("party_id_obid"));
					// use_wss_auth exists only in this branch's result, as the subquery column of
					// statement 1.
					vo.setUseWssAuth(rs.getInt("use_wss_auth"));
					list.add(vo);
				}
				tx.commit();
			} catch (BfPersistenceException e) {
				// The two failure kinds both roll back but are wrapped with different codes, 1007
				// and 1010.
				tx.rollback(e);
				throw new MxsDAOException(1007, e);
			} catch (SQLException e) {
				tx.rollback(e);
				throw new MxsDAOException(1010, e);
			} finally {
				tx.close();
			}
			return list;
		} else if (sqlNo == 2){
			// Maps the username, party_obid and mine fields onto findUsersExt's arguments; any
			// other field name throws 1018.
			for (int n = 0 ; n < qc.getSize() ; n++) {
				if (qc.getField(n).equalsIgnoreCase("username")) {
					username = qc.getStringValue(n);
				} else if (qc.getField(n).equalsIgnoreCase("party_obid")) {
					party_obid = qc.getStringValue(n);
				} else if (qc.getField(n).equalsIgnoreCase("mine")) {
					mine = qc.getStringValue(n);
				} else {
					throw new MxsDAOException(1018);
				}
			}
			return this.findUsersExt(username, party_obid, mine);
		} else if (sqlNo == 3){
			String obid = null;
			// Only an "obid" field is accepted here.
			for (int n = 0 ; n < qc.getSize() ; n++) {
				if (qc.getField(n).equalsIgnoreCase("obid")) {
					obid = qc.getStringValue(n);
				} else {
					throw new MxsDAOException(1018);
				}
			}
			return this.findUserExt(obid);
		}
		// Reached only for an index that lies within _sqlSet but has no branch above, which can
		// happen only if the array grows.
		throw new MxsDAOException(1016);
	}

	/**
	 * Lists the users linked through the relation table to the MPC with this URI whose three flags
	 * equal the given values. All four parameters are always bound. The list is empty when nothing
	 * matches, and its objects carry no extension values.
	 */
	public ArrayList findUsersByMpc(String mpc_uri, int is_active, int use_wss_auth, int is_local)  throws MxsDAOException {
		DBAgent tx = new DBAgent();
		ArrayList list = new ArrayList();
		try {
			Connection conn = tx.open();
			ResultSet rs = null;
			PreparedStatement ps = null;
			
			String sql = _FIND_WSS_USER_BY_MPC_STATEMENT;
			ps = conn.prepareStatement(sql);
			
			ps.setString(1, mpc_uri);
			ps.setInt(2, is_active);
			ps.setInt(3, use_wss_auth);
			ps.setInt(4, is_local);
			
			rs = ps.executeQuery();
			
			WSSUserVO vo = null;

			while(rs.next()) {
				vo = new WSSUserVO(rs.getString("obid"));
				vo.setCreatedBy(rs.getString("created_by"));
				vo.setCreatedOn(rs.getTimestamp("created_on"));
				vo.setModifiedBy(rs.getString("modified_by"));
				vo.setModifiedOn(rs.getTimestamp("modified_on"));
				vo.setUsername(rs.getString("username"));
				vo.setPassword(rs.getString("password"));
				vo.setDescription(rs.getString("description"));
				vo.setPartyIdObid(rs.getString("party_id_obid"));					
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
	
	
	/**
	 * Fills the three markers and collects bind values in marker order. Example: username "ops",
	 * party_obid null, mine "1" give "... AND username like '%'|| ? || '%'  AND b.mine = ?" with
	 * binds ["ops", 1]. The username filter is a substring match; the other two are exact matches.
	 */
	public ArrayList findUsersExt(String username, String party_obid, String mine)  throws MxsDAOException {
		DBAgent tx = new DBAgent();
		ArrayList list = new ArrayList();
		try {
			Connection conn = tx.open();
			ResultSet rs = null;
			PreparedStatement ps = null;
			String sql = _FIND_WSS_USER_EXT_STATEMENT;
			ArrayList bindValList = new ArrayList();
			String usernameCondition = "";
			String partyCondition = "";
			String mineCondition = "";
			
			// An empty string counts as absent, the same as null.
			if (username != null && !"".equals(username)) {
				usernameCondition = " AND username like '%'|| ? || '%'";
				bindValList.add(username);
			}
			// replaceAll reads its first argument as a regex. The markers contain no special
			// characters and the replacements contain no $ or backslash, so each clause is
			// inserted literally.
			sql = sql.replaceAll("@CONDITION1@", usernameCondition);
			
			if (party_obid != null && !"".equals(party_obid)) {
				partyCondition = " AND b.obid = ?";
				bindValList.add(party_obid);
			}
			
			sql = sql.replaceAll("@CONDITION2@", partyCondition);
			
			if (mine != null && !"".equals(mine)) {
				mineCondition = " AND b.mine = ?";
				// mine must be a decimal integer string. A NumberFormatException from parseInt is
				// not caught by either handler, so it propagates without a rollback call, though
				// finally still closes tx.
				bindValList.add(new Integer(Integer.parseInt(mine)));
			}
			sql = sql.replaceAll("@CONDITION3@", mineCondition);
			
			ps = conn.prepareStatement(sql);
			
			Object value = null;
			// Bind positions follow the order values were added to the list, which matches the
			// marker order; reordering the markers requires reordering these blocks.
			for(int i=0;i<bindValList.size();i++){
				value = bindValList.get(i);
				if(value instanceof String) {
					ps.setString(i+1, (String)value);
				} else if (value instanceof Integer) {
					ps.setInt(i+1, ((Integer)value).intValue());
				}						
			}
			
			rs = ps.executeQuery();
			
			WSSUserVO vo = null;

			while(rs.next()) {
				vo = new WSSUserVO(rs.getString("obid"));
				vo.setCreatedBy(rs.getString("created_by"));
				vo.setCreatedOn(rs.getTimestamp("created_on"));
				vo.setModifiedBy(rs.getString("modified_by"));
				vo.setModifiedOn(rs.getTimestamp("modified_on"));
				vo.setUsername(rs.getString("username"));
				vo.setPassword(rs.getString("password"));
				vo.setDescription(rs.getString("description"));
				vo.setPartyIdObid(rs.getString("party_id_obid"));	
				// party_id and mine come from the joined party columns and are stored as
				// extensions; mine is read as a String even though it is bound as an int.
				vo.putExtension("party_id", rs.getString("party_id"));
				vo.putExtension("mine", rs.getString("mine"));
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
	
	
	/**
	 * Returns a list rather than a single object. The list is empty when no user has this obid, or
	 * when its party row is missing, because the join is an inner equality.
	 */
	public ArrayList findUserExt(String obid)  throws MxsDAOException {
		DBAgent tx = new DBAgent();
		ArrayList list = new ArrayList();
		try {
			Connection conn = tx.open();
			ResultSet rs = null;
			PreparedStatement ps = null;
			String sql = _FIND_WSS_USER_EXT_BY_OBID_STATEMENT;
			
			ps = conn.prepareStatement(sql);
			
			ps.setString(1, obid);
			
			rs = ps.executeQuery();
			
			WSSUserVO vo = null;

			while(rs.next()) {
				vo = new WSSUserVO(rs.getString("obid"));
				vo.setCreatedBy(rs.getString("created_by"));
				vo.setCreatedOn(rs.getTimestamp("created_on"));
				vo.setModifiedBy(rs.getString("modified_by"));
				vo.setModifiedOn(rs.getTimestamp("modified_on"));
				vo.setUsername(rs.getString("username"));
				vo.setPassword(rs.getString("password"));
				vo.setDescription(rs.getString("description"));
				vo.setPartyIdObid(rs.getString("party_id_obid"));	
				vo.putExtension("party_id", rs.getString("party_id"));
				vo.putExtension("mine", rs.getString("mine"));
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

	/**
	 * Deletes the user row and then its relation rows (wss_user_obid = obid) on the same
	 * connection, ahead of the single commit. Returns true even if no row matched, since the
	 * update counts are not read.
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof WSSUserVO)) {
			throw new MxsDAOException(1005);
		}

		WSSUserVO vo = (WSSUserVO) obj;
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();

			PreparedStatement ps = null;
			ps = conn.prepareStatement(_DELETE_WSS_USER_STATEMENT);
			ps.setString(1, vo.getObid());
			
			ps.executeUpdate();
			
			QueryCondition qc = new QueryCondition();
			qc.add("wss_user_obid", vo.getObid());
			deleteObjects("bf_mxs_mpc_to_wss_user_rel", qc, conn);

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
	
	

	
	/**
	 * Runs the Connection overload inside its own transaction. An MxsDAOException from it is
	 * rolled back and rethrown unchanged; a BfPersistenceException is wrapped as 1007. Returns
	 * null when no row matches.
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		WSSUserVO vo = null;
		try {
			Connection conn = tx.open();

			vo = (WSSUserVO) findObject(qc, conn);
	
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);

			throw new MxsDAOException(1007, e);
		} catch (MxsDAOException e) {
			tx.rollback(e);

			throw e;
		} finally {
			tx.close();
		}

		return vo;
	}
	
	
	/**
	 * The caller owns the connection and its commit; this method closes only the statement and
	 * result set it created. Only the first row is mapped and any further matches are ignored. An
	 * empty condition queries the whole table.
	 */
	public MxsObject findObject(QueryCondition qc, Connection conn) throws MxsDAOException {
		WSSUserVO vo = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			
			String sql = _FIND_WSS_USER_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			
			int nCond = qc.getSize();
			// 조건 정의
			if (nCond > 0) {
				
				for (int n = 0 ; n < nCond ; n++) {
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}
			ps = conn.prepareStatement(sql);
			
			if (nCond > 0) {
				for (int n = 0 ; n < nCond ; n++) {
					Object value = qc.getValue(n);
					if(value instanceof String) {
						ps.setString(n+1, (String)value);
					} else if (value instanceof Integer) {
						ps.setInt(n+1, (Integer)value);
					}						
				}
			}

			rs = ps.executeQuery();

			if (rs.next()) {

				vo = new WSSUserVO(rs.getString("obid"));
				vo.setCreatedBy(rs.getString("created_by"));
				vo.setCreatedOn(rs.getTimestamp("created_on"));
				vo.setModifiedBy(rs.getString("modified_by"));
				vo.setModifiedOn(rs.getTimestamp("modified_on"));
				vo.setUsername(rs.getString("username"));
				vo.setPassword(rs.getString("password"));
				vo.setDescription(rs.getString("description"));
				vo.setPartyIdObid(rs.getString("party_id_obid"));				
			}
			
		} catch (SQLException e) {
			e.printStackTrace();
			throw new MxsDAOException(1010, e);
		} finally {
			// Close errors are only logged, so they neither replace the returned value nor hide an
			// exception already thrown.
			try {
				if(rs != null) { rs.close(); }
				if(ps != null) { ps.close(); }
			} catch (SQLException ignor) {
				_logger.debug(new StringBuffer().append("findObject Close Error=").append(ignor.getMessage()).toString());
			}
		}
		return vo;
	}
	
	/**
	 * Appends equality conditions first, then LIKE conditions, and binds them through one running
	 * counter. Example: equality party_id_obid "P1" plus like username "adm" give "... WHERE
	 * party_id_obid = ? AND username LIKE '%'|| ? || '%' " with 1 = "P1" and 2 = "adm".
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();

		ArrayList list = new ArrayList();
		try {
			Connection conn = tx.open();

			PreparedStatement ps = null;
			ResultSet rs = null;
			WSSUserVO vo = null;
			
			String sql = _FIND_WSS_USER_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			// 조건 정의
			if (nCond > 0) {
				for (int n = 0 ; n < nCond ; n++) {
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}
			
			// The LIKE clauses continue with the current connector, so with no equality conditions
			// the first LIKE clause gets the WHERE.
			int likeNCond = qc.getLikeSize();
			if(likeNCond > 0) {
				for (int n = 0 ; n < likeNCond ; n++) {
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getLikeField(n)).append(" LIKE '%'|| ? || '%' ").toString();
					WHERE_OR_AND = " AND ";
				}	
			}
			
			ps = conn.prepareStatement(sql);
			
			// The counter spans both loops, so LIKE values are bound right after the equality
			// values.
			int bound = 0;
			if (nCond > 0) {
				for (int n = 0 ; n < nCond ; n++) {
					Object value = qc.getValue(n);
					if(value instanceof String) {
						ps.setString(bound+1, (String)value);
					} else if (value instanceof Integer) {
						ps.setInt(bound+1, (Integer)value);
					}
					// The counter advances for every condition, whatever the type of its value, so
					// later positions stay aligned with the placeholders.
					bound++;
				}
			}
			
			if (likeNCond > 0) {
				for (int n = 0 ; n < likeNCond ; n++) {
					String value = qc.getLikeValue(n);
					if(value instanceof String) {
						ps.setString(bound+1, value);
					}
					bound++;
				}	
			}
			
			rs = ps.executeQuery();

			while (rs.next()) {
				vo = new WSSUserVO(rs.getString("obid"));
				vo.setCreatedBy(rs.getString("created_by"));
				vo.setCreatedOn(rs.getTimestamp("created_on"));
				vo.setModifiedBy(rs.getString("modified_by"));
				vo.setModifiedOn(rs.getTimestamp("modified_on"));
				vo.setUsername(rs.getString("username"));
				vo.setPassword(rs.getString("password"));
				vo.setDescription(rs.getString("description"));
				vo.setPartyIdObid(rs.getString("party_id_obid"));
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

	/**
	 * Rejects non-WSSUserVO objects before opening a connection, then inserts and commits. The
	 * Connection overload wraps SQL errors as MxsDAOException, which is why this method catches
	 * that type.
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof WSSUserVO)) {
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
		} catch (MxsDAOException e) {
			tx.rollback(e);
			throw e;
		} finally {
			tx.close();
		}
		
		return true;
	}

	/**
	 * Repeats the type check because callers may invoke it directly on their own connection; it
	 * never commits. Any exception, including SQLException, becomes code 1010.
	 */
	public boolean insertObject(MxsObject obj, Connection conn) throws MxsDAOException {
		if (!(obj instanceof WSSUserVO)) {
			throw new MxsDAOException(1005);
		}
		try {
			
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_INSERT_WSS_USER_STATEMENT);

			WSSUserVO vo = (WSSUserVO) obj;

			ps.setString(1, vo.getObid());
			ps.setString(2, vo.getCreatedBy());
			ps.setString(3, vo.getUsername());
			ps.setString(4, vo.getPassword());
			ps.setString(5, vo.getDescription());
			ps.setString(6, vo.getPartyIdObid());
			
			ps.executeUpdate();
          	
		} catch (Exception e) {
			throw new MxsDAOException(1010, e);
		}
		
		return true;
	}

	/**
	 * Overwrites all five editable columns with the object's values, nulls included, for the row
	 * with the object's obid. Returns true whatever the number of rows changed.
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof WSSUserVO)) {
			throw new MxsDAOException(1005);
		}
		WSSUserVO vo = (WSSUserVO) obj;
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();

			PreparedStatement ps = null;
			
			ps = conn.prepareStatement(_UPDATE_WSS_USER_STATEMENT);
			ps.setString(1, vo.getModifiedBy());
			ps.setString(2, vo.getUsername());
			ps.setString(3, vo.getPassword());
			ps.setString(4, vo.getDescription());
			ps.setString(5, vo.getPartyIdObid());
			ps.setString(6, vo.getObid());			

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
	 * Delegates the single-column update to the inherited implementation, passing this DAO's table
	 * name.
	 */
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
		return super.updateObject(_tableName, obid, field, value);
	}
}
