/*
 * Reads and writes WSS user rows in the bf_mxs_wss_user table and maps each result row to a
 * WSSUserVO. The SQL texts are built once as static strings, and executeQuery turns a numeric
 * sqlNo plus a QueryCondition into one of four lookups: users of an MPC, a join with the MPC
 * relation table, a join with bf_mxs_party_id, or a single user by obid. Methods that open their
 * own DBAgent commit on success, roll back and wrap failures as MxsDAOException with a numeric
 * code, and close the agent in finally. The overloads that take a Connection neither commit nor
 * close, leaving that to the caller. deleteObject removes a user and its MPC relation rows in one
 * transaction.
 */
package kr.co.zalsatix.mxs.ebms3.dao.tibero;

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

public class WSSUserTiberoDAO extends MxsDAO {

	private static final Logger _logger = Logger.getLogger(WSSUserTiberoDAO.class);

	/**
	 * Static fields initialize in textual order, so this must stay declared above every statement
	 * that appends it; otherwise those strings would be built while it is still null.
	 */
	private static String _tableName = "bf_mxs_wss_user";

	/**
	 * Parameter positions 1 to 6 follow this column list and must match the setString calls in
	 * insertObject(MxsObject, Connection).
	 */
	public static String _INSERT_WSS_USER_STATEMENT =
		new StringBuffer()
			.append("INSERT INTO ")
			.append(_tableName)
			.append(" (obid, created_by, username, password, description, party_id_obid)")
			.append(" VALUES (?, ?, ?, ?, ?, ?)")
			.toString();

	// @CONDITIONn@ 자리표시자는 findUsersExt에서 조건절로 치환된다.
	public static String _FIND_WSS_USER_EXT_STATEMENT =
		new StringBuffer()
			.append("SELECT a.*, b.* FROM ")
			.append(_tableName)
			.append(" a, ")
			.append("bf_mxs_party_id b ")
			.append(" WHERE a.party_id_obid = b.obid ")
			.append("@CONDITION1@ @CONDITION2@ @CONDITION3@")
			.toString();

	/**
	 * Same join as the extended statement, but fixed to one user; findUserExt binds the obid as
	 * its only parameter.
	 */
	public static String _FIND_WSS_USER_EXT_BY_OBID_STATEMENT =
		new StringBuffer()
			.append("SELECT a.*, b.* FROM ")
			.append(_tableName)
			.append(" a, ")
			.append("bf_mxs_party_id b ")
			.append(" WHERE a.party_id_obid = b.obid ")
			.append("AND a.obid = ?")
			.toString();

	/**
	 * Has no WHERE of its own; findObject and findObjects append " WHERE field = ?" for the first
	 * condition and " AND ..." for each later one.
	 */
	public static String _FIND_WSS_USER_STATEMENT =
		new StringBuffer()
			.append("SELECT * FROM ")
			.append(_tableName)
			.toString();

	/**
	 * modified_on is taken from the database clock, not from the VO; the six placeholders are
	 * bound in this order by updateObject.
	 */
	public static String _UPDATE_WSS_USER_STATEMENT =
		new StringBuffer()
			.append("UPDATE ")
			.append(_tableName)
			.append("   SET modified_by=?, modified_on = SYSTIMESTAMP, username=?, password=?,")
			.append("       description=?, party_id_obid=?")
			.append(" WHERE obid=?")
			.toString();

	/**
	 * Removes only the user row; deleteObject clears the MPC relation rows separately on the same
	 * connection.
	 */
	public static String _DELETE_WSS_USER_STATEMENT =
		new StringBuffer()
			.append("DELETE FROM ")
			.append(_tableName)
			.append(" WHERE obid=?")
			.toString();

    /**
     * Joins user, relation and MPC tables; its four placeholders are bound as mpc_uri, is_active,
     * use_wss_auth, is_local by findUsersByMpc.
     */
    public static String _FIND_WSS_USER_BY_MPC_STATEMENT =
    	new StringBuffer()
    		.append("SELECT a.* from ")
    		.append(_tableName)
    		.append(" a, ")
    		.append("bf_mxs_mpc_to_wss_user_rel b, ")
    		.append(" bf_mxs_mpc c ")
    		.append(" WHERE a.obid = b.wss_user_obid AND b.mpc_obid = c.obid ")
    		.append(" AND c.mpc_uri = ? AND c.is_active = ? AND c.use_wss_auth = ? ")
    		.append(" AND c.is_local = ? ")
    		.toString();
    
    /**
     * Already ends in a WHERE clause, so conditions added by executeQuery start with AND. The
     * scalar subquery supplies the use_wss_auth column, and a user linked to two MPCs comes back
     * as two rows, one per relation row.
     */
    public static String _FIND_WSS_USER_BY_WHERE_STATEMENT =
        	"SELECT wssuser.*, " +
        	   "(select use_wss_auth from bf_mxs_mpc where obid = rel.mpc_obid) use_wss_auth "+
        	  "  FROM bf_mxs_mpc_to_wss_user_rel rel, bf_mxs_wss_user wssuser " +" WHERE wssuser.obid = rel.wss_user_obid ";
    
	/**
	 * The array index is the sqlNo accepted by executeQuery, so its order must match the branches
	 * there: 0 by MPC, 1 by relation join, 2 extended search, 3 extended by obid.
	 */
	private static String[] _sqlSet = {
		_FIND_WSS_USER_BY_MPC_STATEMENT,
		_FIND_WSS_USER_BY_WHERE_STATEMENT,
		_FIND_WSS_USER_EXT_STATEMENT,
		_FIND_WSS_USER_EXT_BY_OBID_STATEMENT
	};

	public WSSUserTiberoDAO() {
		super();
	}


	/**
	 * Branches 0, 2 and 3 read named fields from the QueryCondition, case-insensitively, and throw
	 * code 1018 on any other field. Branch 1 accepts any field name and runs its own statement.
	 */
	public ArrayList executeQuery(int sqlNo, QueryCondition qc) throws MxsDAOException {

		// Rejects indexes outside the four entries, such as -1 or 4, before any database work. The
		// final else throws the same code if the array grows without a matching branch.
		if (sqlNo >= _sqlSet.length || sqlNo < 0) {
			throw new MxsDAOException(1016);
		}

		ArrayList list = new ArrayList();

		if (sqlNo == 0) {
			/*
			 * MPC URI, 활성 여부, WSS 인증 사용 여부, 로컬 여부 조건으로
			 * 해당 MPC에 연결된 WSS 유저 목록을 조회한다.
			 */
			String mpc_uri = null;
			// Missing integer conditions are not dropped but bound as 0. For example, conditions
			// mpc_uri="x" and is_active=1 bind ("x", 1, 0, 0).
			int is_active = 0;
			int use_wss_auth = 0;
			int is_local = 0;
			// If a field appears twice, the later value overwrites the earlier one.
			for (int n=0; n<qc.getSize(); n++) {
				if (qc.getField(n).equalsIgnoreCase("mpc_uri")) {
					mpc_uri = qc.getStringValue(n);
				}
				else if (qc.getField(n).equalsIgnoreCase("use_wss_auth")) {
					use_wss_auth = qc.getIntValue(n);
				}
				else if (qc.getField(n).equalsIgnoreCase("is_active")) {
					is_active = qc.getIntValue(n);
				}
				else if (qc.getField(n).equalsIgnoreCase("is_local")) {
					is_local = qc.getIntValue(n);
				}
				else {
					throw new MxsDAOException(1018);
				}
			}

			list = findUsersByMpc(mpc_uri, is_active, use_wss_auth, is_local);

			_logger.debug("<== WSSUserTiberoDAO, executeQuery(int sqlNo, QueryCondition qc)");
			return list;
		}
		else if (sqlNo == 1) {
			/*
			 * MPC 연관 테이블과 조인하여 주어진 조건에 맞는 WSS 유저와
			 * 연결된 MPC의 use_wss_auth 값을 조회한다.
			 */
			DBAgent tx = new DBAgent();
			try {
				Connection conn = tx.open();
				PreparedStatement ps = null;
				String sql = _sqlSet[sqlNo];
				
				// The base statement already holds a WHERE, so the separator starts as AND and
				// stays AND.
				String WHERE_OR_AND = " AND ";
                int nCond = qc.getSize();
                if (nCond > 0) {
                	for (int n=0; n<nCond; n++) {
                    	// Field names go into the SQL text as given, so they must be columns valid
                    	// in this query, optionally qualified by the rel or wssuser aliases. For
                    	// example, rel.mpc_obid and wssuser.username give "... AND rel.mpc_obid =
                    	// ? AND wssuser.username = ?".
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
			
                // Bind positions n+1 follow the order in which the fields were appended. Values
                // that are neither String nor Integer are not bound by this loop.
                if (nCond > 0) {
                	for (int n=0; n<nCond; n++) {
                		Object value = qc.getValue(n);
                		if (value instanceof String) {
                			ps.setString(n+1, (String)value);
                		} else
                			if (value instanceof Integer) {
                				ps.setInt(n+1, ((Integer)value).intValue());
                			}
                	}
                }
				
				ResultSet rs = ps.executeQuery();
				while (rs.next()) {
					WSSUserVO vo = new WSSUserVO(rs.getString("obid"));
					vo.setCreatedBy(rs.getString("created_by"));
					vo.setCreatedOn(rs.getTimestamp("created_on"));
					vo.setModifiedBy(rs.getString("modified_by"));
					vo.setModifiedOn(rs.getTimestamp("modified_on"));
					vo.setUsername(rs.getString("username"));
					vo.setPassword(rs.getString("password"));
					vo.setDescription(rs.getString("description"));
					vo.setPartyIdObid(rs.getString("party_id_obid"));
					// Only this branch fills use_wss_auth, because only this statement returns
					// that column.
					vo.setUseWssAuth(rs.getInt("use_wss_auth"));
					list.add(vo);
				}
				// Failures map to 1007 for persistence errors and 1010 for SQL errors; the agent
				// is closed in every case.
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
		else if (sqlNo == 2) {
			/*
			 * 사용자명(부분 일치), 파티 OBID, mine 조건으로
			 * WSS 유저와 파티 ID 정보를 조회한다. 값이 없는 조건은 생략된다.
			 */
			String username = null;
			String party_obid = null;
			String mine = null;

			for (int n=0; n<qc.getSize(); n++) {
				if (qc.getField(n).equalsIgnoreCase("username")) {
					username = qc.getStringValue(n);
				}
				else if (qc.getField(n).equalsIgnoreCase("party_obid")) {
					party_obid = qc.getStringValue(n);
				}
				else if (qc.getField(n).equalsIgnoreCase("mine")) {
					mine = qc.getStringValue(n);
				}
				else {
					throw new MxsDAOException(1018);
				}
			}

			// Branches 2 and 3 return directly and do not write the debug trace that branch 0
			// writes.
			return findUsersExt(username, party_obid, mine);
		}
		else if (sqlNo == 3) {
			/*
			 * OBID로 WSS 유저와 파티 ID 정보를 조회한다.
			 */
			String obid = null;
			// Only "obid" is accepted. An empty QueryCondition leaves obid null and still calls
			// findUserExt.
			for (int n=0; n<qc.getSize(); n++) {
				if (qc.getField(n).equalsIgnoreCase("obid")) {
					obid = qc.getStringValue(n);
				}
				else {
					throw new MxsDAOException(1018);
				}
			}

			return findUserExt(obid);
		}
		else {
			throw new MxsDAOException(1016);
		}
	}

	/**
	 * Runs the fixed four-parameter MPC query and maps each row without the use_wss_auth or
	 * extension values.
	 */
	public ArrayList findUsersByMpc(String mpc_uri, int is_active, int use_wss_auth, int is_local) throws MxsDAOException {

		DBAgent tx = new DBAgent();
		ArrayList list = new ArrayList();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = _FIND_WSS_USER_BY_MPC_STATEMENT;
            
			ps = conn.prepareStatement(sql);
			ps.setString(1, mpc_uri);
			ps.setInt(2, is_active);
			ps.setInt(3, use_wss_auth);
			ps.setInt(4, is_local);
			
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				WSSUserVO vo = new WSSUserVO(rs.getString("obid"));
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

	public ArrayList findUsersExt(String username, String party_obid, String mine) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		ArrayList list = new ArrayList();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = _FIND_WSS_USER_EXT_STATEMENT;

			ArrayList bindValList = new ArrayList();

			String usernameCondition = "";
			String partyCondition = "";
			String mineCondition = "";

			// Empty strings count as absent, like null. The '%'||?||'%' form matches the username
			// anywhere within the column value.
			if (username != null && !"".equals(username)) {
				usernameCondition = " AND username like '%'|| ? || '%'";
				bindValList.add(username);
			}
			// replaceAll reads its arguments as a regex and a replacement pattern; the markers and
			// clauses contain no $ or backslash, so they are substituted literally.
			sql = sql.replaceAll("@CONDITION1@", usernameCondition);
			if (party_obid != null && !"".equals(party_obid)) {
				partyCondition = " AND b.obid = ?";
				bindValList.add(party_obid);
			}
			sql = sql.replaceAll("@CONDITION2@", partyCondition);
			if (mine != null && !"".equals(mine)) {
				mineCondition = " AND b.mine = ?";
				// mine must parse as an int. A NumberFormatException is not one of the caught
				// types, so it leaves the method unwrapped, although finally still closes the
				// agent.
				bindValList.add(new Integer(Integer.parseInt(mine)));
			}
			sql = sql.replaceAll("@CONDITION3@", mineCondition);
			ps = conn.prepareStatement(sql);
			Object value = null;
			for (int i = 0; i < bindValList.size(); i++) {
				value = bindValList.get(i);
				if (value instanceof String) {
					ps.setString(i + 1, (String)value);
				} else
					if (value instanceof Integer) {
						ps.setInt(i + 1, ((Integer)value).intValue());
					}
			}

			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				WSSUserVO vo = new WSSUserVO(rs.getString("obid"));
				vo.setCreatedBy(rs.getString("created_by"));
				vo.setCreatedOn(rs.getTimestamp("created_on"));
				vo.setModifiedBy(rs.getString("modified_by"));
				vo.setModifiedOn(rs.getTimestamp("modified_on"));
				vo.setUsername(rs.getString("username"));
				vo.setPassword(rs.getString("password"));
				vo.setDescription(rs.getString("description"));
				vo.setPartyIdObid(rs.getString("party_id_obid"));
				// Values from the joined bf_mxs_party_id row are kept as string extensions,
				// because WSSUserVO has no setters for them.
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
	 * Returns a list rather than a single VO; the list is empty when no row has the given obid.
	 */
	public ArrayList findUserExt(String obid) throws MxsDAOException {

		DBAgent tx = new DBAgent();
		ArrayList list = new ArrayList();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = _FIND_WSS_USER_EXT_BY_OBID_STATEMENT;

			ps = conn.prepareStatement(sql);
			ps.setString(1, obid);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				WSSUserVO vo = new WSSUserVO(rs.getString("obid"));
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
	 * Checks the type before opening a connection. Returns true even if no row matched, because
	 * the update count is ignored.
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {

		if (!(obj instanceof WSSUserVO))
			throw new MxsDAOException(1005);

		WSSUserVO vo = (WSSUserVO) obj;
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_DELETE_WSS_USER_STATEMENT);
			ps.setString(1, vo.getObid());
			ps.executeUpdate();
			
			// MPC와의 연관 정보도 같은 트랜잭션에서 삭제
			QueryCondition qc = new QueryCondition();
			qc.add("wss_user_obid", vo.getObid());
			// Runs on the same connection as the user delete, so both deletes commit or roll back
			// together. Persistence failures map to code 1009.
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
	 * Wraps the Connection overload in its own transaction. A MxsDAOException from it is rolled
	 * back and rethrown unchanged, and null is returned when nothing matches.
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
	 * Uses the caller's connection and leaves commit and close to the caller; it closes only its
	 * own ResultSet and PreparedStatement. Only the first matching row is mapped, and close errors
	 * are logged at debug level and swallowed.
	 */
	public MxsObject findObject(QueryCondition qc, Connection conn) throws MxsDAOException {

		WSSUserVO vo = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			String sql = _FIND_WSS_USER_STATEMENT;

			// For example, fields username and obid give "SELECT * FROM bf_mxs_wss_user WHERE
			// username = ? AND obid = ?".
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n=0; n<nCond; n++) {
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
				for (int n=0; n<nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String) {
						ps.setString(n+1, (String)value);
					} else
						if (value instanceof Integer) {
							ps.setInt(n+1, ((Integer)value).intValue());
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
			try {
				if (rs != null) {
					rs.close();
				}
				if (ps != null) {
					ps.close();
				}
			} catch (SQLException ignor) {
				_logger.debug(new StringBuffer().append("findObject Close Error=").append(ignor.getMessage()).toString());
			}
		}
		return vo;
	}

	/**
	 * Appends the equality conditions first and then the LIKE conditions, and both share the
	 * separator, so the first condition of either kind gets WHERE.
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {

		DBAgent tx = new DBAgent();
		ArrayList list = new ArrayList();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = _FIND_WSS_USER_STATEMENT;

			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n=0; n<nCond; n++) {
				   	sql = new StringBuffer()
					.append(sql)
					.append(WHERE_OR_AND)
					.append(qc.getField(n))
					.append(" = ?")
					.toString();
					WHERE_OR_AND = " AND ";
				}
			}
			
			int likeNCond = qc.getLikeSize();			
			if (likeNCond > 0) {				
				for (int n=0; n<likeNCond; n++) {					
					sql = new StringBuffer()					
					.append(sql)
					.append(WHERE_OR_AND)	
					.append(qc.getLikeField(n))
					.append(" LIKE '%'|| ? || '%' ")
					.toString();
					WHERE_OR_AND = " AND ";
				}
			}			
			ps = conn.prepareStatement(sql);
			
			// The bind counter carries across both loops, so LIKE values follow the equality
			// values. For example, obid="o1" with LIKE username="ad" binds 1:"o1" and 2:"ad".
			int bound = 0;			
			if (nCond > 0) {				
				for (int n=0; n<nCond; n++) {					
					Object value = qc.getValue(n);					
					if (value instanceof String) {					
						ps.setString(bound+1, (String)value);
					} else 
						if (value instanceof Integer) {								
							ps.setInt(bound+1, ((Integer)value).intValue());
						} 
						// Incremented even when a value is not bound, which keeps each later index
						// on its placeholder's position.
						bound++;					
				}			
			}
						
			if (likeNCond > 0) {				
				for (int n=0; n<likeNCond; n++) {					
					String value = qc.getLikeValue(n);					
					if (value instanceof String) {					
						ps.setString(bound+1, value);
					} 
					bound++;
				}			
			}
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				WSSUserVO vo = new WSSUserVO(rs.getString("obid"));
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
	 * Opens the transaction, delegates the insert, and commits; persistence failures map to code
	 * 1006.
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException {

		if (!(obj instanceof WSSUserVO))
			throw new MxsDAOException(1005);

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
	 * Checks the type again because this overload can be called directly. Any exception during
	 * prepare, bind or execute is wrapped as code 1010, and the caller's connection is neither
	 * committed nor closed.
	 */
	public boolean insertObject(MxsObject obj, Connection conn) throws MxsDAOException {

		if (!(obj instanceof WSSUserVO))
			throw new MxsDAOException(1005);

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
				return true;
		}
		catch (Exception e) {
			throw new MxsDAOException(1010, e);
		} finally {}
	}

	/**
	 * Overwrites every editable column from the VO, so a null field in the VO is written as null.
	 * Returns true whatever the update count; persistence failures map to code 1008.
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {

		if (!(obj instanceof WSSUserVO))
			throw new MxsDAOException(1005);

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
	 * Delegates a single-column update to the inherited MxsDAO method, supplying this class's
	 * table name.
	 */
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
		return super.updateObject(_tableName, obid, field, value);
	}

}
