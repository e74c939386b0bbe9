/*
 * Reads and writes WSS user rows in bf_mxs_wss_user on Derby, mapping each row to a WSSUserVO and,
 * where the party table is joined, adding party_id and mine as extensions. Each public method
 * without a Connection argument opens its own DBAgent, runs one prepared statement, commits, and
 * on BfPersistenceException or SQLException rolls back and rethrows as MxsDAOException with a
 * method-specific code, closing the agent in finally. The overloads that take a Connection leave
 * commit and close to the caller. executeQuery is a numbered entry point that turns a
 * QueryCondition into arguments for the specific finder methods.
 */
package kr.co.zalsatix.mxs.ebms3.dao.derby;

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

/**
 * Derby Database 에 대한 WSS User Object DAO 정보와 SQL 명령어를 가진다.
 *
 */
public class WSSUserDerbyDAO extends MxsDAO {
	private static final Logger _logger = Logger.getLogger(WSSUserDerbyDAO.class);
	/**
	 * Every statement below and the single-column updateObject use this table name; it must stay
	 * declared above the statements that concatenate it, because static fields are initialized in
	 * textual order.
	 */
	private static String _tableName = "bf_mxs_wss_user";
	
	public static String _INSERT_WSS_USER_STATEMENT =
		new StringBuffer()
			.append("INSERT INTO ")
			.append(_tableName)
			.append(" (obid, created_by, username, password, description, party_id_obid)")
			.append(" VALUES (?, ?, ?, ?, ?, ?)")
			.toString();

	public static String _FIND_WSS_USER_EXT_STATEMENT =
		new StringBuffer()
			.append("SELECT a.*, b.* FROM ")
			.append(_tableName).append(" a, bf_mxs_party_id b ")
			.append(" WHERE a.party_id_obid = b.obid @CONDITION1@ @CONDITION2@ @CONDITION3@")
			.toString();
	public static String _FIND_WSS_USER_EXT_BY_OBID_STATEMENT =
		new StringBuffer()
			.append("SELECT a.*, b.* FROM ")
			.append(_tableName).append(" a, bf_mxs_party_id b ")
			.append(" WHERE a.party_id_obid = b.obid AND a.obid = ?")
			.toString();

	/**
	 * Has no WHERE clause, so findObject and findObjects start their first condition with " WHERE
	 * " and join the rest with " AND ".
	 */
	public static String _FIND_WSS_USER_STATEMENT =
		new StringBuffer()
			.append("SELECT * FROM ")
			.append(_tableName)
			.toString();

	/**
	 * modified_on is set from the database clock, and created_by and created_on are not in the SET
	 * list, so an update keeps the original creation data.
	 */
	public static String _UPDATE_WSS_USER_STATEMENT =
		new StringBuffer()
			.append("UPDATE ")
			.append(_tableName)
			.append("   SET modified_by=?, modified_on = CURRENT_TIMESTAMP, username=?, password=?,")
			.append("       description=?, party_id_obid=?")
			.append(" WHERE obid=?")
			.toString();

	public static String _DELETE_WSS_USER_STATEMENT =
		new StringBuffer()
			.append("DELETE FROM ")
			.append(_tableName)
			.append(" WHERE obid=?")
			.toString();

	/**
	 * Joins user, link table and MPC, so a user is returned once per matching link; the four
	 * filters are bound by position in findUsersByMpc.
	 */
	public static String _FIND_WSS_USER_BY_MPC_STATEMENT =
		new StringBuffer()
			.append("SELECT a.* from ")
			.append(_tableName).append(" a, bf_mxs_mpc_to_wss_user_rel b, ")
			.append(" bf_mxs_mpc c ")
			.append(" WHERE a.obid = b.wss_user_obid AND b.mpc_obid = c.obid ")
			.append(" AND c.mpc_uri = ? AND c.is_active = ? AND c.use_wss_auth = ? ")
			.append(" AND c.is_local = ? ")
			.toString();
	/**
	 * Already ends in a WHERE clause, so executeQuery case 1 appends each condition with AND;
	 * use_wss_auth comes from the MPC of each link row, so a user linked to two MPCs yields two
	 * rows.
	 */
	public static String _FIND_WSS_USER_BY_WHERE_STATEMENT =
		"SELECT wssuser.*, (select use_wss_auth from bf_mxs_mpc where obid = rel.mpc_obid) use_wss_auth "
			+ "  FROM bf_mxs_mpc_to_wss_user_rel rel, bf_mxs_wss_user wssuser "
			+ " WHERE wssuser.obid = rel.wss_user_obid ";
	/**
	 * The position of each entry is the sqlNo accepted by executeQuery: 0 by MPC, 1 by free
	 * conditions, 2 extended search, 3 extended lookup by obid. Only entry 1 is executed as stored
	 * here; the other indexes just select which finder method is called.
	 */
	private static String[] _sqlSet = {
		_FIND_WSS_USER_BY_MPC_STATEMENT,
		_FIND_WSS_USER_BY_WHERE_STATEMENT,
		_FIND_WSS_USER_EXT_STATEMENT,
		_FIND_WSS_USER_EXT_BY_OBID_STATEMENT
	};
	/**
	 * Checks sqlNo against the set size first, so any value outside 0 to 3 fails with code 1016
	 * before a connection is opened.
	 */
	public ArrayList executeQuery(int sqlNo, QueryCondition qc) throws MxsDAOException{
		if (sqlNo >= _sqlSet.length || sqlNo < 0) throw new MxsDAOException(1016);
		ArrayList list = new ArrayList();
		
		if (sqlNo == 0) {
			String mpc_uri = null;
			int is_active = 0;
			int use_wss_auth = 0;
			int is_local = 0;
			// Field names match case-insensitively and an unknown field fails with 1018. Fields
			// not given keep null or 0, so omitting is_local binds 0, and omitting mpc_uri binds
			// SQL NULL, which an equality test never matches.
			for (int n = 0;n < qc.getSize();n++) {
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
			_logger.debug("<== WSSUserOracleDAO, executeQuery(int sqlNo, QueryCondition qc)");
			return list;
			
		} else if (sqlNo == 1) {

			DBAgent tx = new DBAgent();
			WSSUserVO vo;

			try {
				Connection conn = tx.open();
				PreparedStatement ps = null;
				String sql = _sqlSet[sqlNo];
				
				String WHERE_OR_AND = " AND ";
				int nCond = qc.getSize();

				// Example: fields wssuser.username and rel.mpc_obid produce "... WHERE
				// wssuser.obid = rel.wss_user_obid  AND wssuser.username = ? AND rel.mpc_obid =
				// ?", bound in that order at positions 1 and 2. Field names go in as SQL text, so
				// they must be column expressions valid in this query.
				if (nCond > 0) {
					for (int n = 0; n < nCond; n++) {
						sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n))
							.append(" = ?").toString();
						WHERE_OR_AND = " AND ";
					}
				}
				ps = conn.prepareStatement(sql);
				// Only String and Integer values are bound; position n + 1 follows the placeholder
				// order built above.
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
					// Only the case 1 query selects use_wss_auth, so only users returned here
					// carry it.
					vo.setUseWssAuth(rs.getInt("use_wss_auth"));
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
		} else if (sqlNo == 2) {
			String username = null;
			String party_obid = null;
			String mine = null;
			// Accepts only username, party_obid and mine; any other field fails with 1018, and
			// missing ones stay null so findUsersExt drops their filter.
			for (int n = 0;n < qc.getSize();n++) {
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
			return findUsersExt(username, party_obid, mine);
		} else if (sqlNo == 3) {
			// Only obid is accepted; an empty condition leaves obid null, which binds NULL and
			// yields an empty list.
			String obid = null;
			for (int n = 0;n < qc.getSize();n++) {
				if (qc.getField(n).equalsIgnoreCase("obid")) {
					obid = qc.getStringValue(n);
				} else {
					throw new MxsDAOException(1018);
				}
			}
			return findUserExt(obid);
		} else {
			throw new MxsDAOException(1016);
		}
	}

	/**
	 * Returns the users linked to MPCs with the given URI and flag values, as an empty list rather
	 * than null when none match.
	 */
	public ArrayList findUsersByMpc(String mpc_uri, int is_active, int use_wss_auth, int is_local)
		throws MxsDAOException{
		DBAgent tx = new DBAgent();
		WSSUserVO vo;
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
	 * Fills each placeholder and collects bind values in the same order, so placeholder positions
	 * stay aligned. Example: username "ab", party_obid empty and mine "1" give "... AND username
	 * like '%'|| ? || '%'  AND b.mine = ?" with "ab" at 1 and 1 at 2.
	 */
	public ArrayList findUsersExt(String username, String party_obid, String mine) throws MxsDAOException{
		DBAgent tx = new DBAgent();
		WSSUserVO vo;
		ArrayList list = new ArrayList();

		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = _FIND_WSS_USER_EXT_STATEMENT;

			ArrayList bindValList = new ArrayList();
			
			String usernameCondition = "";
			String partyCondition = "";
			String mineCondition = "";
			
			// Null and empty strings both mean no filter; the username filter is a substring match
			// built with SQL || concatenation.
			if (username != null && !"".equals(username)) {
				usernameCondition = " AND username like '%'|| ? || '%'";
				bindValList.add(username);
			}
			sql = sql.replaceAll("@CONDITION1@", usernameCondition);
			
			if (party_obid != null && !"".equals(party_obid)) {
				partyCondition = " AND b.obid = ?";
				bindValList.add(party_obid);
			}
			sql = sql.replaceAll("@CONDITION2@", partyCondition);
			
			if (mine != null && !"".equals(mine)) {
				mineCondition = " AND b.mine = ?";
				// mine must be a decimal integer string; otherwise Integer.parseInt throws
				// NumberFormatException, which is neither caught type, so it leaves the method
				// unwrapped after tx.close runs.
				bindValList.add(new Integer(Integer.parseInt(mine)));
			}
			sql = sql.replaceAll("@CONDITION3@", mineCondition);
			
			ps = conn.prepareStatement(sql);

			Object value = null;
			for (int i=0;i<bindValList.size();i++) {
				value = bindValList.get(i);
				if (value instanceof String) {
					ps.setString(i+1, (String) value);
				} else if (value instanceof Integer) {
					ps.setInt(i+1, ((Integer) value).intValue());
				}
			}
			
			ResultSet rs = ps.executeQuery();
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
				// party_id and mine come from bf_mxs_party_id through the join and are stored as
				// string extensions.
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
	 * Returns a list rather than a single object, empty when no row has this obid, with the same
	 * party extensions as findUsersExt.
	 */
	public ArrayList findUserExt(String obid) throws MxsDAOException{
		DBAgent tx = new DBAgent();
		WSSUserVO vo;
		ArrayList list = new ArrayList();

		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = _FIND_WSS_USER_EXT_BY_OBID_STATEMENT;
			
			ps = conn.prepareStatement(sql);
			ps.setString(1, obid);
			
			ResultSet rs = ps.executeQuery();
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
	 * Removes the user row and then its MPC link rows on the same open connection, with one commit
	 * after both. The update count is not checked, so an unknown obid still returns true.
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException{
		if (!(obj instanceof WSSUserVO)) throw new MxsDAOException(1005);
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
	 * Wraps the connection-taking overload in its own transaction; a MxsDAOException from it is
	 * rolled back and rethrown unchanged.
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException{
		DBAgent tx = new DBAgent();
		WSSUserVO vo = null;
		
		try{
			Connection conn = tx.open();
			vo = (WSSUserVO)findObject(qc,conn);
			tx.commit();
		}catch(BfPersistenceException e){
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		}catch(MxsDAOException e){
			tx.rollback(e);
			throw e;
		}finally{
			tx.close();
		}
		return vo;
	}

	/**
	 * Uses the caller's connection and neither commits nor closes it; only the statement and
	 * result set are closed here. Returns the first matching row only, or null when none match;
	 * with an empty condition that is the first row the database returns for the whole table.
	 */
	public MxsObject findObject(QueryCondition qc, Connection conn) throws MxsDAOException{
		WSSUserVO vo=null;		
		PreparedStatement ps = null;
		ResultSet rs=null;
		
		try{
			String sql = _FIND_WSS_USER_STATEMENT;

			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();

			if(nCond > 0){
				for(int n=0; n < nCond; n++){
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}

			ps = conn.prepareStatement(sql);

			if(nCond > 0){
				for(int n=0; n < nCond; n++){
					Object value = qc.getValue(n);
					if(value instanceof String){
						ps.setString(n+1, (String)value);
					}
					else if(value instanceof Integer){
						ps.setInt(n+1, ((Integer)value).intValue());
					}
				}
			}
			rs = ps.executeQuery();
			if(rs.next()){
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
    			if (rs != null) rs.close() ;
    			if (ps != null) ps.close() ;
    		} catch (SQLException ignor) {
    			_logger.debug("findObject Close Error="+ignor.getMessage());
    		}
		}

		return vo;
	}

	/**
	 * Equality conditions are appended before LIKE conditions, and the bound counter carries on
	 * across both loops so values land in the same order. Example: two equality fields and one
	 * like field bind at 1, 2 and 3.
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException{
		DBAgent tx = new DBAgent();
		WSSUserVO vo;
		ArrayList list = new ArrayList();

		try{
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = _FIND_WSS_USER_STATEMENT;

			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();

			if(nCond > 0){
				for(int n=0; n < nCond; n++){
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}
			int likeNCond = qc.getLikeSize();
			if(likeNCond > 0){
				for(int n=0; n < likeNCond; n++){
					// Each LIKE value becomes a substring match through SQL || concatenation
					// around the bound value.
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getLikeField(n)).append(" LIKE '%'|| ? || '%' ").toString();
					WHERE_OR_AND = " AND ";
				}
			}
			
			ps = conn.prepareStatement(sql);
				
			int bound = 0;
			if(nCond > 0){
				for(int n=0; n < nCond; n++){
					Object value = qc.getValue(n);
					if(value instanceof String){
						ps.setString(bound+1, (String)value);
					}
					else if(value instanceof Integer){
						ps.setInt(bound+1, ((Integer)value).intValue());
					}
					bound++;
				}
			}
			if(likeNCond > 0){
				for(int n=0; n < likeNCond; n++){
					String value = qc.getLikeValue(n);
					if(value instanceof String){
						ps.setString(bound+1, value);
					}
					bound++;
				}
			}
			ResultSet rs = ps.executeQuery();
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

		return list;	}

	/**
	 * Rejects anything but a WSSUserVO with 1005 before opening a connection, then runs the insert
	 * in its own committed transaction.
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException{
		if (!(obj instanceof WSSUserVO)) throw new MxsDAOException(1005);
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
	 * Does not commit, so the caller's connection decides. Any failure, SQLException included, is
	 * wrapped as 1010. Only the creation columns are listed; modified_by and modified_on are not
	 * set by this statement.
	 */
	public boolean insertObject(MxsObject obj, Connection conn) throws MxsDAOException{
		if (!(obj instanceof WSSUserVO)) throw new MxsDAOException(1005);

		try {
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_INSERT_WSS_USER_STATEMENT);

			WSSUserVO vo = (WSSUserVO) obj;
			ps.setString(1,vo.getObid());
			ps.setString(2,vo.getCreatedBy());
			ps.setString(3,vo.getUsername());
			ps.setString(4,vo.getPassword());
			ps.setString(5,vo.getDescription());
			ps.setString(6,vo.getPartyIdObid());
			ps.executeUpdate();
        } catch (Exception e) {
        	throw new MxsDAOException(1010, e);
        }

		return true;

	}
	/**
	 * Overwrites all five editable columns from the object, so a null field in the object writes
	 * NULL to that column; the row is chosen by obid, and a missing row still returns true.
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException{
		if (!(obj instanceof WSSUserVO)) throw new MxsDAOException(1005);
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
	 * Delegates the single-column change to MxsDAO, passing this DAO's table name.
	 */
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException{
		return super.updateObject(_tableName, obid, field, value);
	}
}
