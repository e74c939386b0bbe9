/*
 * Reads and writes rows of bf_mxs_wss_user, a user table tied to party ids and, through
 * bf_mxs_mpc_to_wss_user_rel, to MPC records. Each single-argument public method runs the same
 * sequence: create a DBAgent, open a connection, run its statements, commit, and on failure roll
 * back and rethrow as MxsDAOException with a numeric code. The two-argument insertObject and
 * findObject work on a connection the caller supplies and leave commit and close to that caller.
 * executeQuery maps a query number to one of the finder methods and reads that finder's parameters
 * from a QueryCondition. Every finder turns each result row into a WSSUserVO; the joined finders
 * also attach party columns as extension entries.
 */
package kr.co.zalsatix.mxs.ebms3.dao.oracle;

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
 * Extends MxsDAO, whose deleteObjects(table, qc, conn) and updateObject(table, obid, field, value)
 * are reused by deleteObject and the three-argument updateObject below.
 */
public class WSSUserOracleDAO extends MxsDAO {
	
	private static final Logger _logger = Logger.getLogger(WSSUserOracleDAO.class);
	
	/**
	 * All statements below are built from this name, so a different table name reaches every
	 * query.
	 */
	private static String _tableName = "bf_mxs_wss_user" ;

	// [[ Insert
	public static String _INSERT_WSS_USER_STATEMENT =
									"INSERT INTO " + _tableName + " (" +
									"obid, created_by, username, password, description, party_id_obid)" +
									" VALUES (?, ?, ?, ?, ?, ?)";
	// ]]
	
	// [[ Find
	public static String _FIND_WSS_USER_EXT_STATEMENT =
									"SELECT a.*, b.* FROM " + _tableName + " a, bf_mxs_party_id b " +
									" WHERE a.party_id_obid = b.obid @CONDITION1@ @CONDITION2@ @CONDITION3@" ;

	/**
	 * Same join as the placeholder version above, but fixed to one user by obid and with no
	 * optional filters; used only by findUserExt.
	 */
	public static String _FIND_WSS_USER_EXT_BY_OBID_STATEMENT =
									"SELECT a.*, b.* FROM " + _tableName + " a, bf_mxs_party_id b " +
									" WHERE a.party_id_obid = b.obid AND a.obid = ?";

	/**
	 * Has no WHERE clause of its own; findObject and findObjects append " WHERE field = ?" for the
	 * first condition and " AND ..." for each later one.
	 */
	public static String _FIND_WSS_USER_STATEMENT =
									"SELECT * FROM " + _tableName ;
	// ]]
	
	// [[ Update
	public static String _UPDATE_WSS_USER_STATEMENT =
									"UPDATE " + _tableName +
									"   SET modified_by=?, modified_on = SYSTIMESTAMP, username=?, password=?," +
									"       description=?, party_id_obid=?" +
									" WHERE obid=?";

	// ]]
	
	// [[ Delete
	public static String _DELETE_WSS_USER_STATEMENT =
									"DELETE FROM " + _tableName + " WHERE obid=?";
	// ]]
	
	// [[ 특이한 것들 
	public static String _FIND_WSS_USER_BY_MPC_STATEMENT =
									"SELECT a.* from " + _tableName + " a, bf_mxs_mpc_to_wss_user_rel b, " +
									" bf_mxs_mpc c " +
									" WHERE a.obid = b.wss_user_obid AND b.mpc_obid = c.obid " +
									" AND c.mpc_uri = ? AND c.is_active = ? AND c.use_wss_auth = ? " +
									" AND c.is_local = ? ";
	
	/**
	 * Already ends in a WHERE clause, so executeQuery case 1 appends every condition with " AND ".
	 * The scalar subquery adds a use_wss_auth column from the MPC named by each relation row, so a
	 * user linked to several MPCs comes back once per link.
	 */
	public static String _FIND_WSS_USER_BY_WHERE_STATEMENT = 
									"SELECT wssuser.*, (select use_wss_auth from bf_mxs_mpc where obid = rel.mpc_obid) use_wss_auth " +
									"  FROM bf_mxs_mpc_to_wss_user_rel rel, " + _tableName + " wssuser " +
									" WHERE wssuser.obid = rel.wss_user_obid ";
	// ]]

	private static String[] _sqlSet = { _FIND_WSS_USER_BY_MPC_STATEMENT,
									    _FIND_WSS_USER_BY_WHERE_STATEMENT, 
									    _FIND_WSS_USER_EXT_STATEMENT,
									    _FIND_WSS_USER_EXT_BY_OBID_STATEMENT };
	
	/**
	 * The position of each statement in _sqlSet is its query number: 0 by MPC, 1 by relation with
	 * free conditions, 2 joined search, 3 joined lookup by obid. Only case 1 runs the SQL text
	 * from the array; the other cases just pick the matching finder method.
	 */
	public ArrayList executeQuery(int sqlNo, QueryCondition qc) throws MxsDAOException {
		
		// Any number outside 0..3 is rejected with code 1016 before a connection is opened.
		if (sqlNo >= _sqlSet.length || sqlNo < 0)
			throw new MxsDAOException(1016);
		
		ArrayList list = new ArrayList();
		
		// Field names are matched without regard to case, and any other field throws 1018. Integer
		// flags missing from the condition stay 0 and a missing mpc_uri stays null. If a field
		// repeats, its last value wins.
		if (sqlNo == 0) {
			
			// 특수한 쿼리이고 findUsersByMpc() 으로 넘어감.
			
			String mpc_uri = null;
			int is_active = 0;
			int use_wss_auth = 0;
			int is_local = 0;
			
			for (int n = 0; n < qc.getSize(); n++) {
				if (qc.getField(n).equalsIgnoreCase("mpc_uri")) 
					mpc_uri = qc.getStringValue(n);
				else if (qc.getField(n).equalsIgnoreCase("use_wss_auth")) 
					use_wss_auth = qc.getIntValue(n);
				else if (qc.getField(n).equalsIgnoreCase("is_active"))
					is_active = qc.getIntValue(n);
				else if (qc.getField(n).equalsIgnoreCase("is_local"))
					is_local = qc.getIntValue(n);
				else
					throw new MxsDAOException(1018);
			}
			list = findUsersByMpc(mpc_uri, is_active, use_wss_auth, is_local);
			
			_logger.debug("<== WSSUserOracleDAO, executeQuery(int sqlNo, QueryCondition qc)");
			
			return list;
		}
		else if (sqlNo == 1) {
			
			// 디폴트 쿼리임. 
			
			DBAgent tx = new DBAgent();
			PreparedStatement ps = null;
			ResultSet rs = null;
			
			try {
				Connection conn = tx.open() ;
				
				// Each condition is appended as " AND field = ?", for example fields mpc_obid and
				// is_active give "... WHERE wssuser.obid = rel.wss_user_obid  AND mpc_obid = ? AND
				// is_active = ?". Field names go into the SQL text as given; only the values are
				// bound.
				String sql = _sqlSet[sqlNo];
				String WHERE_OR_AND = " AND ";
				
				int nCond = qc.getSize();
				
				if (nCond > 0) {
					for (int n = 0; n < nCond; n++) {
						sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
						WHERE_OR_AND = " AND ";
					}
				}
				
				ps = conn.prepareStatement(sql);
				
				if (nCond > 0) {
					for (int n = 0; n < nCond; n++) {
						// Values are bound by position in condition order. A value that is neither
						// a String nor an Integer is not bound by this loop.
						Object value = qc.getValue(n);
						
						if (value instanceof String)
							ps.setString(n + 1, (String) value);
						else if (value instanceof Integer)
							ps.setInt(n + 1, ((Integer) value).intValue());
					}
				}
				
				rs = ps.executeQuery();
				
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
					// use_wss_auth exists only in this query's result, as the subquery alias, so
					// this is the only mapping that sets it.
					vo.setUseWssAuth(rs.getInt("use_wss_auth"));
					
					list.add(vo);
				}
				
				// Commits even though only a select ran, keeping the open, commit, close sequence
				// the other DBAgent-based methods use.
				tx.commit();
			}
			catch (BfPersistenceException e) {
				tx.rollback(e) ;
				throw new MxsDAOException(1007, e);
			}
			catch (SQLException e) {
				tx.rollback(e);
				throw new MxsDAOException(1010, e);
			}
			finally {
				// Close failures are swallowed so they cannot replace an exception already thrown
				// from the try block. The agent is closed last, after the statement that uses its
				// connection.
				if (rs != null) try { rs.close(); } catch(SQLException e) {}
				if (ps != null) try { ps.close(); } catch(SQLException e) {}

				tx.close(); 
			}
			
			return list;
		}
		else if (sqlNo == 2) {
			
			// 특수한 쿼리임. findUsersExt() 으로 넘어감.
			
			String username = null;
			String party_obid = null;
			String mine = null;
			
			// Case 2 accepts only username, party_obid and mine. mine is kept as a string here;
			// findUsersExt turns it into an integer.
			for (int n = 0; n < qc.getSize(); n++) {
				if (qc.getField(n).equalsIgnoreCase("username")) 
					username = qc.getStringValue(n);
				else if (qc.getField(n).equalsIgnoreCase("party_obid")) 
					party_obid = qc.getStringValue(n);
				else if (qc.getField(n).equalsIgnoreCase("mine"))
					mine = qc.getStringValue(n);
				else
					throw new MxsDAOException(1018);
			}
			
			return findUsersExt(username, party_obid, mine);
		}
		else if(sqlNo == 3) {
			
			// 특수한 쿼리임.
			
			String obid = null;
			// Case 3 accepts only obid; with no condition given, findUserExt receives null.
			for(int n=0; n<qc.getSize(); n++) {
				if(qc.getField(n).equalsIgnoreCase("obid"))
					obid = qc.getStringValue(n);
				else
					throw new MxsDAOException(1018);
			}
			
			return findUserExt(obid);
		}
		else
			throw new MxsDAOException(1016);
	}
	
	/**
	 * Returns users linked to an MPC whose uri matches and whose three flags equal the given
	 * values, for example is_active 1, use_wss_auth 1, is_local 0. The four values are bound in
	 * the order the placeholders appear in _FIND_WSS_USER_BY_MPC_STATEMENT.
	 */
	public ArrayList findUsersByMpc(String mpc_uri, int is_active, int use_wss_auth, int is_local) 
		throws MxsDAOException { 
		
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		ResultSet rs = null;
		ArrayList list = new ArrayList();
		
		try {
			Connection conn = tx.open() ;
			
			String sql = _FIND_WSS_USER_BY_MPC_STATEMENT;
			ps = conn.prepareStatement(sql);
			ps.setString(1, mpc_uri);
			ps.setInt(2, is_active);
			ps.setInt(3, use_wss_auth);
			ps.setInt(4, is_local);
			
			rs = ps.executeQuery();
			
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
		}
		catch (BfPersistenceException e) {
			tx.rollback(e) ;
			throw new MxsDAOException(1007, e);
		}
		catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		finally {
			if (ps != null) try { ps.close(); } catch(SQLException e) {}

			tx.close(); 
		}
		
		return list;
	}
	
	public ArrayList findUsersExt(String username, String party_obid, String mine) 
		throws MxsDAOException { 
		
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		ResultSet rs = null;
		ArrayList list = new ArrayList();
		
		try {
			Connection conn = tx.open() ;
			
			String sql = _FIND_WSS_USER_EXT_STATEMENT;
			ArrayList bindValList = new ArrayList();
			String usernameCondition = "";
			String partyCondition = "";
			String mineCondition = "";
			
			// 1. username 검색 조건
			if((username !=null) && (!"".equals(username))) {
				// Partial match: '%' || ? || '%' wraps the bound value, so "abc" matches "xabcx".
				usernameCondition = " AND username like '%'|| ? || '%'";    // 문자열 포함 검색
				bindValList.add(username);
			}
			// replaceAll treats the marker as a regular expression and the replacement as a
			// pattern, which works here because the markers have no special characters and the
			// replacements contain no $ or backslash.
			sql = sql.replaceAll("@CONDITION1@", usernameCondition);
			
			// 2. party_obid 검색 조건
			if((party_obid !=null) && (!"".equals(party_obid))) {
				partyCondition = " AND b.obid = ?";
				bindValList.add(party_obid) ;
			}
			sql = sql.replaceAll("@CONDITION2@", partyCondition);
			
			// 3. mine 검색 조건
			if((mine !=null) && (!"".equals(mine))) {
				mineCondition = " AND b.mine = ?";
				// Parsed to an Integer so the binding loop below uses setInt for it.
				bindValList.add(new Integer(Integer.parseInt(mine))) ;
			}
			sql = sql.replaceAll("@CONDITION3@", mineCondition);				

			ps = conn.prepareStatement(sql);
			
			Object value = null;
			// Position i+1 follows the order conditions were added. Example: username and mine
			// given, party_obid empty, gives 1 = username as a string and 2 = mine as an int.
			for(int i=0; i<bindValList.size(); i++) {
				value = bindValList.get(i);
				if(value instanceof String)
					ps.setString(i+1, (String)value);
				else if(value instanceof Integer)
					ps.setInt(i+1, ((Integer) value).intValue());
			}
			
			rs = ps.executeQuery();
			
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
				// party_id and mine come from the joined bf_mxs_party_id row, so they are stored
				// as extension entries keyed by column name.
				vo.putExtension("party_id", rs.getString("party_id"));
				vo.putExtension("mine", rs.getString("mine"));
				
				list.add(vo);
			}
			
			tx.commit();
		}
		catch (BfPersistenceException e) {
			tx.rollback(e) ;
			throw new MxsDAOException(1007, e);
		}
		catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		finally {
			if (rs != null) try { rs.close(); } catch(SQLException e) {}
			if (ps != null) try { ps.close(); } catch(SQLException e) {}

			tx.close(); 
		}
		
		return list;
	}

	/**
	 * Returns a list rather than a single object; it is empty when no row has the given obid.
	 */
	public ArrayList findUserExt(String obid) 
		throws MxsDAOException { 
		
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		ArrayList list = new ArrayList();
		try {
			Connection conn = tx.open() ;
			
			String sql = _FIND_WSS_USER_EXT_BY_OBID_STATEMENT;
			ps = conn.prepareStatement(sql);
			ps.setString(1, obid);
			rs = ps.executeQuery();
			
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
		}
		catch (BfPersistenceException e) {
			tx.rollback(e) ;
			throw new MxsDAOException(1007, e);
		}
		catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		finally {
			if (rs != null) try { rs.close(); } catch(SQLException e) {}
			if (ps != null) try { ps.close(); } catch(SQLException e) {}

			tx.close(); 
		}
		
		return list;
	}
	
	/**
	 * Removes the user row and then its relation rows on the same connection, so the single commit
	 * covers both and a rollback undoes both. Returns true whenever no exception is thrown,
	 * whether or not a row matched.
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		
		if (!(obj instanceof WSSUserVO)) 
			throw new MxsDAOException(1005);
		
		WSSUserVO vo = (WSSUserVO) obj;
		
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		
		try {
			Connection conn = tx.open() ;
			ps = conn.prepareStatement(_DELETE_WSS_USER_STATEMENT);
			ps.setString(1, vo.getObid());
			ps.executeUpdate();
			
			QueryCondition qc = new QueryCondition();
			qc.add("wss_user_obid", vo.getObid());
			
			deleteObjects("bf_mxs_mpc_to_wss_user_rel", qc, conn);
			
			tx.commit();
		}
		catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1009, e);
		}
		catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		finally {			
			if (ps != null) try { ps.close(); } catch(SQLException e) {}

			tx.close();
		}
		
		return true;
	}

	/**
	 * Wraps the connection-taking overload in its own agent. A MxsDAOException from that overload
	 * is rolled back and rethrown unchanged. Returns null when no row matches.
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		
		DBAgent tx = new DBAgent();
		
		WSSUserVO vo = null;		
		
		try {
			Connection conn = tx.open() ;
			
			vo = (WSSUserVO) findObject(qc, conn);
			
			tx.commit();
		}
		catch (BfPersistenceException e) {
			tx.rollback(e) ;
			throw new MxsDAOException(1007, e);
		}
		catch (MxsDAOException e) {
			tx.rollback(e);
			throw e;
		}
		finally {
			tx.close(); 
		}
	
		return vo;
	}
	
	/**
	 * Runs on the caller's connection and neither commits nor closes it. Only the first row is
	 * mapped, even when several match.
	 */
	public MxsObject findObject(QueryCondition qc, Connection conn) throws MxsDAOException {
		
		WSSUserVO vo = null;		

		PreparedStatement ps = null;
		ResultSet rs = null;
		
		try {
			String sql = _FIND_WSS_USER_STATEMENT;
			// The first condition gets " WHERE " and every later one " AND ". Example: username
			// then obid gives "SELECT * FROM bf_mxs_wss_user WHERE username = ? AND obid = ?". An
			// empty condition queries the whole table and keeps its first row.
			String WHERE_OR_AND = " WHERE ";

			int nCond = qc.getSize();

			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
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
		}
		catch (SQLException e) {
			e.printStackTrace();
			throw new MxsDAOException(1010, e);
		}
		finally {
			if (rs != null) { try { rs.close(); } catch(SQLException ignor) {_logger.debug("findObject Close Error="+ignor.getMessage());}}
			if (ps != null) { try { ps.close(); } catch(SQLException ignor) {_logger.debug("findObject Close Error="+ignor.getMessage());}}
		}
		
		return vo;
	}
	
	/**
	 * Adds equality conditions first and LIKE conditions after them. The WHERE_OR_AND state
	 * carries across both loops, so the first LIKE gets " WHERE " only when there are no equality
	 * conditions.
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		ResultSet rs = null;
		ArrayList list = new ArrayList();
		
		try {
			Connection conn = tx.open() ;
			
			String sql = _FIND_WSS_USER_STATEMENT;
			String WHERE_OR_AND = " WHERE ";

			int nCond = qc.getSize();

			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}
			
			int likeNCond = qc.getLikeSize();
			
			if (likeNCond > 0) {
				for (int n = 0; n < likeNCond; n++) {
					// 좌측 %1 만 필요할 경우 || ? 로 변경해 주면 된다. 지금은 %% 모두 붙임.
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND)
									.append(qc.getLikeField(n)).append(" LIKE '%'|| ? || '%' ").toString();
					WHERE_OR_AND = " AND ";
				}
			}
			
			ps = conn.prepareStatement(sql);
			
			// bound keeps counting across both loops, so LIKE values follow the equality values.
			// Example: 2 equality and 1 LIKE condition bind positions 1, 2 and then 3.
			int bound = 0 ;
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					
					if (value instanceof String)
						ps.setString(bound + 1, (String) value);
					else if (value instanceof Integer)
						ps.setInt(bound + 1, ((Integer) value).intValue());
					
					// Incremented even when a value is not bound, so later positions stay aligned
					// with their placeholders.
					bound++;
				}
			}
			
			if (likeNCond > 0) {
				for (int n = 0; n < likeNCond; n++) {
					String value = qc.getLikeValue(n);
					
					// getLikeValue returns a String, so this test only excludes null.
					if (value instanceof String)
						ps.setString(bound + 1, value);
					
					bound++;
				}
			}
			
			
			rs = ps.executeQuery();
			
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
		}
		catch (BfPersistenceException e) {
			tx.rollback(e) ;
			throw new MxsDAOException(1007, e);
		}
		catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		finally {
			if (rs != null) try { rs.close(); } catch(SQLException e) {}
			if (ps != null) try { ps.close(); } catch(SQLException e) {}

			tx.close(); 
		}
		
		return list;
	}

	/**
	 * The type check runs before a connection is opened. Persistence failures map to 1006;
	 * failures from the inner insert are rolled back and rethrown unchanged.
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		
		if (!(obj instanceof WSSUserVO))		
			throw new MxsDAOException(1005);
			
		DBAgent tx = new DBAgent();
							
		try {
			Connection conn = tx.open() ;
			
			this.insertObject(obj, conn);

			tx.commit();
		}
		catch (BfPersistenceException e) {
			tx.rollback(e) ;
			throw new MxsDAOException(1006, e);
		}
		catch (MxsDAOException e) {
			tx.rollback(e);
			throw e;
		}
		finally {
			tx.close(); 
		}
		
		return true;
	}
	
	/**
	 * The caller owns the transaction. Any exception, including runtime ones from the getters, is
	 * wrapped as 1010. created_on and the modified columns are not in the column list.
	 */
	public boolean insertObject(MxsObject obj, Connection conn) throws MxsDAOException {
		
		if (!(obj instanceof WSSUserVO))		
			throw new MxsDAOException(1005);
						
		PreparedStatement ps = null;
		
		try {			
			ps = conn.prepareStatement(_INSERT_WSS_USER_STATEMENT);				 			
			
			WSSUserVO vo = (WSSUserVO) obj;
			
			ps.setString(1, vo.getObid());
			ps.setString(2, vo.getCreatedBy());
			ps.setString(3, vo.getUsername());
			ps.setString(4, vo.getPassword());
			ps.setString(5, vo.getDescription());
			ps.setString(6, vo.getPartyIdObid());
			
			ps.executeUpdate();
			
		}
		catch(Exception e) {
			throw new MxsDAOException(1010, e) ;
		}
		finally {
			if (ps != null) try { ps.close(); } catch(SQLException e) {}
		}
		
		return true;
	}

	/**
	 * Bind order follows the SET list, with obid last for the WHERE clause. modified_on comes from
	 * SYSTIMESTAMP, the database clock, and created_by and created_on are left unchanged.
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		
		if (!(obj instanceof WSSUserVO))
			throw new MxsDAOException(1005);
		
		WSSUserVO vo = (WSSUserVO) obj;
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;

		try {
			Connection conn = tx.open() ;
			
			ps = conn.prepareStatement(_UPDATE_WSS_USER_STATEMENT);
			ps.setString(1, vo.getModifiedBy());
			ps.setString(2, vo.getUsername());
			ps.setString(3, vo.getPassword());
			ps.setString(4, vo.getDescription());
			ps.setString(5, vo.getPartyIdObid());
			ps.setString(6, vo.getObid());
			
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
		}
		finally {
			if (ps != null) try { ps.close(); } catch(SQLException e) {}

			tx.close();
		}

		return true;
	}
	
	/**
	 * Single-column update delegated to MxsDAO with this class's table name.
	 */
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
		return super.updateObject(_tableName, obid, field, value);
	}
}
