/*
 * Reads and writes WSS user rows in bf_mxs_wss_user through JDBC, with each public operation
 * opening its own DBAgent transaction, committing on success, rolling back and throwing a numbered
 * MxsDAOException on failure, and closing in finally. executeQuery maps a numbered query and a
 * QueryCondition onto one of four finders: by MPC, by MPC relation with a use_wss_auth subselect,
 * a join with party ids that adds party_id and mine extensions, or that join by obid. The generic
 * finders build their WHERE clauses from condition field names and bind values positionally in the
 * same order. The overloads that take a Connection neither commit nor close, so the caller owns
 * the transaction.
 */
package kr.co.zalsatix.mxs.ebms3.dao.pgsql;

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
 * DAO for WSSUserVO rows, plugged into the generic MxsDAO find, insert, update and delete
 * operations plus numbered queries.
 */
public class WSSUserPgsqlDAO extends MxsDAO {
       
    private static final Logger _logger = Logger.getLogger(WSSUserPgsqlDAO.class);
    
	/**
	 * Static fields initialise in textual order, so this must stay above the statements that
	 * concatenate it, or they would be built with "null" as the table name.
	 */
	private static String _tableName = "bf_mxs_wss_user";
	
	/**
	 * The six placeholders are bound by insertObject(obj, conn) in this column order: obid,
	 * created_by, username, password, description, party_id_obid.
	 */
	public static String _INSERT_WSS_USER_STATEMENT = 
        new StringBuffer()
            .append("INSERT INTO ").append(_tableName)
            .append(" (obid, created_by, username, password, description, party_id_obid)")
            .append(" VALUES (?, ?, ?, ?, ?, ?)").toString();
		
    public static String _FIND_WSS_USER_EXT_STATEMENT =
        new StringBuffer()
            .append("SELECT a.*, b.* FROM ").append(_tableName).append(" a, bf_mxs_party_id b ")
            .append(" WHERE a.party_id_obid = b.obid @CONDITION1@ @CONDITION2@ @CONDITION3@").toString();

    /**
     * Same join as the template above, narrowed to one user obid, so reading "obid" by name again
     * yields the user's obid.
     */
    public static String _FIND_WSS_USER_EXT_BY_OBID_STATEMENT =
        new StringBuffer()
            .append("SELECT a.*, b.* FROM ").append(_tableName).append(" a, bf_mxs_party_id b ")
            .append(" WHERE a.party_id_obid = b.obid AND a.obid = ?").toString();

    /**
     * Has no WHERE clause; findObject and findObjects append " WHERE field = ?" and then " AND
     * ..." for each condition.
     */
    public static String _FIND_WSS_USER_STATEMENT = 
        new StringBuffer()
            .append("SELECT * FROM ").append(_tableName).toString();
	
	/**
	 * modified_on is taken from the database clock; the six placeholders are bound in order
	 * modified_by, username, password, description, party_id_obid, obid.
	 */
	public static String _UPDATE_WSS_USER_STATEMENT = 
        new StringBuffer()
            .append("UPDATE ").append(_tableName)
            .append("   SET modified_by=?, modified_on = CURRENT_TIMESTAMP, username=?, password=?,")
            .append("       description=?, party_id_obid=?")
            .append(" WHERE obid=?").toString();
	
	public static String _DELETE_WSS_USER_STATEMENT = 
        new StringBuffer()
            .append("DELETE FROM ").append(_tableName).append(" WHERE obid=?").toString();
	
	/**
	 * Joins user to relation to MPC; the four placeholders are bound by findUsersByMpc in order
	 * mpc_uri, is_active, use_wss_auth, is_local.
	 */
	public static String _FIND_WSS_USER_BY_MPC_STATEMENT = 
        new StringBuffer()
            .append("SELECT a.* from ").append(_tableName).append(" a, bf_mxs_mpc_to_wss_user_rel b, ")
            .append(" bf_mxs_mpc c ")
            .append(" WHERE a.obid = b.wss_user_obid AND b.mpc_obid = c.obid ")
            .append(" AND c.mpc_uri = ? AND c.is_active = ? AND c.use_wss_auth = ? ")
            .append(" AND c.is_local = ? ").toString();
	
    /**
     * Already ends inside a WHERE clause, so appended conditions start with " AND ". A user yields
     * one row per relation row, each with that MPC's use_wss_auth.
     */
    public static String _FIND_WSS_USER_BY_WHERE_STATEMENT =
        "SELECT wssuser.*, (select use_wss_auth from bf_mxs_mpc where obid = rel.mpc_obid) AS use_wss_auth   FROM bf_mxs_mpc_to_wss_user_rel rel, bf_mxs_wss_user wssuser  WHERE wssuser.obid = rel.wss_user_obid ";
	
	/**
	 * The array index is the sqlNo accepted by executeQuery: 0 by MPC, 1 by relation, 2 extended
	 * search, 3 extended by obid. Only entry 1 is run directly from here.
	 */
	private static String [] _sqlSet = { _FIND_WSS_USER_BY_MPC_STATEMENT, _FIND_WSS_USER_BY_WHERE_STATEMENT, _FIND_WSS_USER_EXT_STATEMENT, _FIND_WSS_USER_EXT_BY_OBID_STATEMENT };
	
	public ArrayList executeQuery(int sqlNo, QueryCondition qc)
		throws MxsDAOException {
		// Guards the dispatch below; for example sqlNo 4 or -1 throws code 1016 before any
		// connection is opened.
		if (sqlNo >= _sqlSet.length || sqlNo < 0)
			throw new MxsDAOException(1016);
			
		ArrayList list = new ArrayList();

		if (sqlNo == 0) {
			// Missing int keys default to 0 and a missing mpc_uri stays null; a null bound with
			// "=" matches no row in SQL. Keys compare case-insensitively, a repeated key keeps its
			// last value, and any unknown key throws 1018.
			String mpc_uri = null; int is_active = 0; int use_wss_auth = 0; int is_local = 0;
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
        } else if (sqlNo == 1) {
			DBAgent tx = new DBAgent();
			try {
				Connection conn = tx.open();
				PreparedStatement ps = null;
				String sql = _sqlSet[sqlNo];
				// The template already holds a WHERE, so every appended clause, including the
				// first, joins with " AND ".
				String WHERE_OR_AND = " AND ";
				int nCond = qc.getSize();
				if ( nCond > 0 ) {
					for( int n=0; n<nCond; n++ ) {
						// Field names go straight into the SQL and only values are bound. With one
						// condition on mpc_obid the statement ends "... = rel.wss_user_obid  AND
						// mpc_obid = ?". Both tables are in FROM, so a name present in both needs
						// a table prefix.
						sql += WHERE_OR_AND + qc.getField(n) + " = ?";
						WHERE_OR_AND = " AND ";		
					}
				}
				ps = conn.prepareStatement(sql);
				if ( nCond > 0 ) {
					for( int n=0; n<nCond; n++ ) {
						// Placeholder n+1 pairs with condition n; a value that is neither String
						// nor Integer is left unbound.
						Object value = qc.getValue(n);
						if ( value instanceof String )
							ps.setString(n+1, (String)value);
						else if ( value instanceof Integer )
							ps.setInt(n+1, ((Integer)value).intValue()) ;
					}
				}
				ResultSet rs = ps.executeQuery();
				while(rs.next()) {
					WSSUserVO vo = new WSSUserVO(rs.getString("obid"));
					vo.setCreatedBy(rs.getString("created_by"));
					vo.setCreatedOn(rs.getTimestamp("created_on"));
					vo.setModifiedBy(rs.getString("modified_by"));
					vo.setModifiedOn(rs.getTimestamp("modified_on"));
					vo.setUsername(rs.getString("username"));
					vo.setPassword(rs.getString("password"));
					vo.setDescription(rs.getString("description"));
					vo.setPartyIdObid(rs.getString("party_id_obid"));
                    // Only this path fills use_wss_auth, read from the subselect alias in the
                    // statement.
                    vo.setUseWssAuth(rs.getInt("use_wss_auth"));
					list.add(vo);
				}
				// Commit ends the read-only transaction before the finally block closes the agent.
				tx.commit();
			} catch (BfPersistenceException e) {
				tx.rollback(e); throw new MxsDAOException(1007, e);
			} catch (SQLException e) {
				tx.rollback(e); throw new MxsDAOException(1010, e);
			} finally {
				tx.close();
			}
			return list;
        } else if (sqlNo == 2) {
			// Accepted keys are username, party_obid and mine; findUsersExt drops any of them that
			// is null or empty, so an empty condition returns every joined row.
			String username = null; String party_obid = null; String mine = null;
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
        } else if (sqlNo == 3) {
			// Only "obid" is accepted; without it null is bound and no row matches.
			String obid = null;
			for (int n = 0; n < qc.getSize(); n++) {
				if (qc.getField(n).equalsIgnoreCase("obid"))
					obid = qc.getStringValue(n);
				else
					throw new MxsDAOException(1018);
			}

			return findUserExt(obid);
        }

        throw new MxsDAOException(1016);
	}
		
	/**
	 * 주어진 mpc_uri 를 사용하는 사용자를 얻는다.
	 */
	public ArrayList findUsersByMpc(String mpc_uri, int is_active, int use_wss_auth, int is_local)
		throws MxsDAOException {
		DBAgent tx = new DBAgent();
		ArrayList list = new ArrayList();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			// Results carry the base columns only, with no use_wss_auth and no extensions.
			String sql = _FIND_WSS_USER_BY_MPC_STATEMENT;
			ps = conn.prepareStatement(sql);

            ps.setString(1, mpc_uri);
            ps.setInt(2, is_active);
            ps.setInt(3, use_wss_auth);
            ps.setInt(4, is_local);

			ResultSet rs = ps.executeQuery();
			while(rs.next()) {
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
			tx.rollback(e); throw new MxsDAOException(1007, e);
		} catch (SQLException e) {
			tx.rollback(e); throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}
		return list;
	}

	/* party_id, mine 확장 값을 담은 WSSUserVO 목록을 돌려준다. */
	public ArrayList findUsersExt(String username, String party_obid, String mine) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		ArrayList list = new ArrayList();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = _FIND_WSS_USER_EXT_STATEMENT;		
            ArrayList bindValList = new ArrayList();
            String usernameCondition = ""; String partyCondition = ""; String mineCondition = "";

            // Matches username as a substring: "ali" matches any username containing "ali". Values
            // enter bindValList in the same order as tokens 1 to 3 appear in the template, which
            // keeps placeholder positions aligned.
            if (username != null && !"".equals(username)) {
                usernameCondition = " AND username like '%'|| ? || '%'";
                bindValList.add(username);
            }
            // replaceAll treats only $ and \ as special in the replacement, and the fragments
            // contain neither, so they are inserted literally.
            sql = sql.replaceAll("@CONDITION1@", usernameCondition);

            if (party_obid != null && !"".equals(party_obid)) {
                partyCondition = " AND b.obid = ?";
                bindValList.add(party_obid);
            }
            sql = sql.replaceAll("@CONDITION2@", partyCondition);

            if (mine != null && !"".equals(mine)) {
                mineCondition = " AND b.mine = ?";
                // mine is bound as an integer, so "1" becomes setInt 1; a non-numeric value throws
                // NumberFormatException, which neither catch block handles, though finally still
                // closes the agent.
                bindValList.add(new Integer(Integer.parseInt(mine)));
            }
            sql = sql.replaceAll("@CONDITION3@", mineCondition);

			ps = conn.prepareStatement(sql);
            Object value = null;
            for (int i = 0; i < bindValList.size(); i++) {
                value = bindValList.get(i);
                if (value instanceof String)
                    ps.setString(i + 1, (String)value);
                else if (value instanceof Integer)
                    ps.setInt(i + 1, ((Integer)value).intValue()) ;
            }

			ResultSet rs = ps.executeQuery();
			while(rs.next()) {
				WSSUserVO vo = new WSSUserVO(rs.getString("obid"));
				vo.setCreatedBy(rs.getString("created_by"));
				vo.setCreatedOn(rs.getTimestamp("created_on"));
				vo.setModifiedBy(rs.getString("modified_by"));
				vo.setModifiedOn(rs.getTimestamp("modified_on"));
				vo.setUsername(rs.getString("username"));
				vo.setPassword(rs.getString("password"));
				vo.setDescription(rs.getString("description"));
				vo.setPartyIdObid(rs.getString("party_id_obid"));
                // party_id and mine come from the party id table b and are stored as string
                // extensions, even though mine is filtered as an integer.
                vo.putExtension("party_id", rs.getString("party_id"));
                vo.putExtension("mine", rs.getString("mine"));
				list.add(vo);
			}
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e); throw new MxsDAOException(1007, e);
		} catch (SQLException e) {
			tx.rollback(e); throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}
		return list;
	}
	
	/* party_id, mine 확장 값을 담은 WSSUserVO 목록을 돌려준다. */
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
			while(rs.next()) {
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
			tx.rollback(e); throw new MxsDAOException(1007, e);
		} catch (SQLException e) {
			tx.rollback(e); throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}
		return list;
	}

	/**
	 * Anything other than a WSSUserVO is rejected with 1005 before a connection opens.
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		if ( !(obj instanceof WSSUserVO) )
			throw new MxsDAOException(1005);
		WSSUserVO vo = (WSSUserVO)obj;
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			// The user row and its relation rows are deleted on the same connection, so a failure
			// before commit rolls both back. The update count is ignored, so true is returned even
			// when no row matched.
			ps = conn.prepareStatement(_DELETE_WSS_USER_STATEMENT);
			ps.setString(1, vo.getObid());
			ps.executeUpdate();

            QueryCondition qc = new QueryCondition();
            qc.add("wss_user_obid", vo.getObid());
            deleteObjects("bf_mxs_mpc_to_wss_user_rel", qc, conn);

			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e); throw new MxsDAOException(1009, e);
		} catch (SQLException e) {
			tx.rollback(e); throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}
		return true;
	}

	/**
	 * Wraps the connection overload in its own transaction; an MxsDAOException from it is rolled
	 * back and rethrown unchanged.
	 */
	public MxsObject findObject(QueryCondition qc)
		throws MxsDAOException {
		
		DBAgent tx = new DBAgent();
		WSSUserVO vo = null;
		try {
			Connection conn = tx.open();
			vo = (WSSUserVO)findObject(qc, conn);
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e); throw new MxsDAOException(1007, e);
		} catch (MxsDAOException e) {
			tx.rollback(e); throw e;
		} finally {
			tx.close();
		}
		return vo;
	}

	/**
	 * Uses only the equality conditions; LIKE conditions in qc are ignored here. For
	 * {username:"u1", party_id_obid:"P1"} the SQL becomes "SELECT * FROM bf_mxs_wss_user WHERE
	 * username = ? AND party_id_obid = ?".
	 */
	public MxsObject findObject(QueryCondition qc, Connection conn) throws MxsDAOException {
		WSSUserVO vo = null;
		try
		{
			PreparedStatement ps = null;
			String sql = _FIND_WSS_USER_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					sql = 
						new StringBuffer()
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
					if ( value instanceof String )
						ps.setString(n+1, (String)value);
					else if ( value instanceof Integer )
						ps.setInt(n+1, ((Integer)value).intValue()) ;
				}
			}
			ResultSet rs = ps.executeQuery();
			// Only the first row is read, and null is returned when none match; with no ORDER BY,
			// which row comes first is up to the database.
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
			return vo;
		} catch (SQLException e) {
			// A SQL failure is printed and wrapped as 1010; commit and rollback are left to the
			// connection's owner.
			e.printStackTrace();
			throw new MxsDAOException(1010, e);
		}
	}

	public ArrayList findObjects(QueryCondition qc)
		throws MxsDAOException {
		DBAgent tx = new DBAgent();
		ArrayList list = new ArrayList();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = _FIND_WSS_USER_STATEMENT;
			// WHERE_OR_AND carries across both loops, so whichever clause comes first gets WHERE
			// and every later one gets AND.
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if ( nCond > 0 ) {
				for( int n=0; n<nCond; n++ ) {
					sql = 
						new StringBuffer()
							.append(sql)
							.append(WHERE_OR_AND)
							.append(qc.getField(n))
							.append(" = ?")
							.toString();
					WHERE_OR_AND = " AND ";
				}
			}
			// Each LIKE condition matches its value anywhere in the field by wrapping it in % on
			// both sides.
			int likeNCond = qc.getLikeSize();
			if ( likeNCond > 0 ) {
				for( int n=0; n<likeNCond; n++ ) {
					sql = 
						new StringBuffer()
							.append(sql)
							.append(WHERE_OR_AND)
							.append(qc.getLikeField(n))
							.append(" LIKE '%'|| ? || '%' ")
							.toString();
					WHERE_OR_AND = " AND ";
				}
			}	
			ps = conn.prepareStatement(sql);
			// bound runs on across both binding loops so positions follow the append order. One
			// equality plus one LIKE condition binds positions 1 and 2.
			int bound = 0;
			if ( nCond > 0 ) {
				for( int n=0; n<nCond; n++ ) {
					Object value = qc.getValue(n);
					if ( value instanceof String )
						ps.setString(bound+1, (String)value);
					else if ( value instanceof Integer )
						ps.setInt(bound+1, ((Integer)value).intValue()) ;
					// Advances even when a value is neither String nor Integer, so later values
					// still land on their own placeholders.
					bound++;
				}
			}
			if ( likeNCond > 0 ) {
				for( int n=0; n<likeNCond; n++ ) {
					String value = qc.getLikeValue(n);
					if ( value instanceof String )
						ps.setString(bound+1, value);
					bound++;
				}
			}
			
			ResultSet rs = ps.executeQuery();
			while(rs.next()) {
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
			tx.rollback(e); throw new MxsDAOException(1007, e);
		} catch (SQLException e) {
			tx.rollback(e); throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}
		return list;
	}

	/**
	 * Performs the same type check as the overload, then wraps it in its own transaction; a
	 * persistence failure maps to 1006.
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		if ( !(obj instanceof WSSUserVO) )
			throw new MxsDAOException(1005);
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			insertObject(obj, conn);
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e); throw new MxsDAOException(1006, e);
		} catch ( MxsDAOException e ) {
			tx.rollback(e); throw e;
		} finally {
			tx.close();
		}
		return true;
	}

	/**
	 * Runs on the caller's connection without commit; any exception, including SQL errors, is
	 * wrapped as 1010.
	 */
	public boolean insertObject(MxsObject obj, Connection conn) throws MxsDAOException {
		if ( !(obj instanceof WSSUserVO) )
			throw new MxsDAOException(1005);
		try
		{
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_INSERT_WSS_USER_STATEMENT);
			WSSUserVO vo = (WSSUserVO)obj;
			ps.setString(1, vo.getObid());
			ps.setString(2, vo.getCreatedBy());
			ps.setString(3, vo.getUsername());
			ps.setString(4, vo.getPassword());
			ps.setString(5, vo.getDescription());
			ps.setString(6, vo.getPartyIdObid());
			ps.executeUpdate();
			return true;
		} catch (Exception e) {
			throw new MxsDAOException(1010, e);
		}
	}

	/**
	 * All five data columns are overwritten from the VO, so a null field clears its column; true
	 * is returned whatever the update count.
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		if ( !(obj instanceof WSSUserVO) )
			throw new MxsDAOException(1005);
		WSSUserVO vo = (WSSUserVO)obj;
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
			tx.rollback(e); throw new MxsDAOException(1008, e);
		} catch (SQLException e) {
			tx.rollback(e); throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}
		return true;
	}
	
	/**
	 * Delegates a single-column update of this table to the inherited MxsDAO method, keyed by
	 * obid.
	 */
	public boolean updateObject(String obid, String field, Object value)
		throws MxsDAOException
	{
		return super.updateObject(_tableName, obid, field, value);
	}

}
