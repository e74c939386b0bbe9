/*
 * Reads and writes rows of the bf_mxs_wss_user table and turns each row into a WSSUserVO. Each
 * public entry point opens its own DBAgent, runs one prepared statement, commits, and on failure
 * rolls back and rethrows as an MxsDAOException carrying a numeric code, closing the agent in
 * finally. The overloads that take a Connection run inside the caller's transaction instead and
 * neither commit nor close it. executeQuery picks a numbered query, pulls named values out of a
 * QueryCondition and either passes them to findUsersByMpc, findUsersExt or findUserExt or builds
 * its own filter.
 */
package kr.co.zalsatix.mxs.ebms3.dao.ifx;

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

public class WSSUserIfxDAO extends MxsDAO {
	private static final Logger _logger =
		Logger.getLogger(kr.co.zalsatix.mxs.ebms3.dao.ifx.WSSUserIfxDAO.class);
	
	/**
	 * Table name shared by every statement below and passed to the superclass in the single-field
	 * updateObject.
	 */
	private static String _tableName	= "bf_mxs_wss_user";
	
	
	/**
	 * Parameter order is obid, created_by, username, password, description, party_id_obid, which
	 * insertObject binds as positions 1 to 6; created_on and the modified_* columns are not
	 * written by this statement.
	 */
	public static String _INSERT_WSS_USER_STATEMENT	=
		"INSERT INTO " + _tableName
		+ " (obid, created_by, username, password, description, party_id_obid)"
		+ " VALUES (?, ?, ?, ?, ?, ?)";

	public static String _FIND_WSS_USER_EXT_STATEMENT	=
		"SELECT a.*, b.* FROM " + _tableName + " a, bf_mxs_party_id b " +
		" WHERE a.party_id_obid = b.obid @CONDITION1@ @CONDITION2@ @CONDITION3@";

	/**
	 * Same join as the statement above, limited to one user by its obid.
	 */
	public static String _FIND_WSS_USER_EXT_BY_OBID_STATEMENT	=
		"SELECT a.*, b.* FROM " + _tableName + " a, bf_mxs_party_id b " +
		" WHERE a.party_id_obid = b.obid AND a.obid = ?";
	
	/**
	 * Base select with no filter; findObject and findObjects append a WHERE clause built from a
	 * QueryCondition.
	 */
	public static String _FIND_WSS_USER_STATEMENT	=
			"SELECT * FROM " + _tableName;
	
	/**
	 * modified_on is taken from the database clock with Informix CURRENT YEAR TO FRACTION(5), so
	 * the value object's modified time is not used; the created_* columns are left as they are.
	 */
	public static String _UPDATE_WSS_USER_STATEMENT	=
		"UPDATE " + _tableName
		+ "   SET modified_by=?, modified_on = CURRENT YEAR TO FRACTION(5), username=?, password=?,"
		+ "       description=?, party_id_obid=?"
		+ " WHERE obid=?";
	
	public static String _DELETE_WSS_USER_STATEMENT	=
		"DELETE FROM " + _tableName + " WHERE obid=?";
	
	/**
	 * Finds users linked to an MPC through the relation table; the four placeholders are bound in
	 * the order mpc_uri, is_active, use_wss_auth, is_local.
	 */
	public static String _FIND_WSS_USER_BY_MPC_STATEMENT =
		"SELECT a.* from " + _tableName + " a, bf_mxs_mpc_to_wss_user_rel b, "
		+ " bf_mxs_mpc c "
		+ " WHERE a.obid = b.wss_user_obid AND b.mpc_obid = c.obid "
		+ " AND c.mpc_uri = ? AND c.is_active = ? AND c.use_wss_auth = ? "
		+ " AND c.is_local = ? ";	
	
	/**
	 * Already ends in a WHERE clause, so added filters must start with AND. use_wss_auth comes
	 * from a subquery on the MPC of each relation row, so a user linked to several MPCs is
	 * returned once per link.
	 */
	public static String _FIND_WSS_USER_BY_WHERE_STATEMENT = "SELECT wssuser.*, (select use_wss_auth from bf_mxs_mpc where obid = rel.mpc_obid) use_wss_auth "
		+ "  FROM bf_mxs_mpc_to_wss_user_rel rel, bf_mxs_wss_user wssuser "
		+ " WHERE wssuser.obid = rel.wss_user_obid ";
	

	/**
	 * The index into this array is the sqlNo of executeQuery; the array's length sets the valid
	 * range, and case 1 reads its SQL from it.
	 */
	private static String[] _sqlSet	= 
	{
		_FIND_WSS_USER_BY_MPC_STATEMENT,
		_FIND_WSS_USER_BY_WHERE_STATEMENT,
		_FIND_WSS_USER_EXT_STATEMENT,
		_FIND_WSS_USER_EXT_BY_OBID_STATEMENT	};
	
	// 0: _FIND_WSS_USER_BY_MPC_STATEMENT
	// 1: _FIND_WSS_USER_BY_WHERE_STATEMENT
	// 2: _FIND_WSS_USER_EXT_STATEMENT
	// 3: _FIND_WSS_USER_EXT_BY_OBID_STATEMENT
	public ArrayList executeQuery(int sqlNo, QueryCondition qc)
	throws MxsDAOException
	{		
		ArrayList list	= null;
		
		// Rejects any sqlNo outside 0 to 3 with code 1016 before the condition is read.
		if ((sqlNo >= _sqlSet.length) || (sqlNo < 0)) {
			throw new MxsDAOException(1016);
		}
		
		list = new ArrayList();
	
		// Case 0: field names match without regard to case, and any other field throws 1018. Ints
		// that are not supplied stay 0 and mpc_uri stays null; for example, a condition with only
		// mpc_uri and is_active=1 binds use_wss_auth and is_local as 0.
		if (sqlNo == 0) {
			
			String mpc_uri	= null;
			int is_active	= 0;
			int use_wss_auth	= 0;
			int is_local	= 0;
			
			for (int n = 0; n < qc.getSize(); n++) {
				if (qc.getField(n).equalsIgnoreCase("mpc_uri")) {
					mpc_uri	= qc.getStringValue(n);
				}
				else if (qc.getField(n).equalsIgnoreCase("use_wss_auth")) {
					use_wss_auth	= qc.getIntValue(n);
				}
				else if (qc.getField(n).equalsIgnoreCase("is_active")) {
					is_active	= qc.getIntValue(n);
				}
				else if (qc.getField(n).equalsIgnoreCase("is_local")) {
					is_local	= qc.getIntValue(n);
				}
				else {
					throw new MxsDAOException(1018);
				}
			}
			
			list	= findUsersByMpc(mpc_uri, is_active, use_wss_auth, is_local);
			
			_logger.debug("<== WSSUserOracleDAO, executeQuery(int sqlNo, QueryCondition qc)");	
			return list;
		}
		else if (sqlNo == 1) {
			// Case 1 is the only case that runs its query here, in its own transaction, rather
			// than delegating.
			DBAgent tx	= new DBAgent();
			try {
				Connection conn			= tx.open();
				PreparedStatement ps	= null;

				String sql	= _sqlSet[sqlNo];
				// Always " AND " because the base statement already has a WHERE clause; with
				// fields username and obid the SQL ends "... = rel.wss_user_obid  AND username = ?
				// AND obid = ?". Field names go into the SQL text as given.
				String WHERE_OR_AND	= " AND ";
				int nCond	= qc.getSize();

				if (nCond > 0) {
					for (int n = 0; n < nCond; n++) {
						sql	= sql + WHERE_OR_AND + qc.getField(n) + " = ?";
						WHERE_OR_AND	= " AND ";
					}
				}
	
				ps	= conn.prepareStatement(sql);
	
				if (nCond > 0) {
					for (int n = 0; n < nCond; n++) {
						// JDBC parameters start at 1, so condition n is bound at n + 1; only
						// String and Integer values are handled.
						Object value	= qc.getValue(n);
						if (value instanceof String) {
							ps.setString(n + 1, (String) value);
						}
						else if (value instanceof Integer) {
							ps.setInt(n + 1, ((Integer) value).intValue());
						}
					}
				}
	
				ResultSet rs	= ps.executeQuery();
	
				WSSUserVO vo			= null;
				while (rs.next()) {
					vo	= new WSSUserVO(rs.getString("obid"));
					vo.setCreatedBy(rs.getString("created_by"));
					vo.setCreatedOn(rs.getTimestamp("created_on"));
					vo.setModifiedBy(rs.getString("modified_by"));
					vo.setModifiedOn(rs.getTimestamp("modified_on"));
					vo.setUsername(rs.getString("username"));
					vo.setPassword(rs.getString("password"));
					vo.setDescription(rs.getString("description"));
					vo.setPartyIdObid(rs.getString("party_id_obid"));
					// Only this statement selects use_wss_auth, so only case 1 fills it in.
					vo.setUseWssAuth(rs.getInt("use_wss_auth"));
					
					list.add(vo);
				}
				tx.commit();
			}
			catch (BfPersistenceException e) {
				tx.rollback(e);
				throw new MxsDAOException(1007, e);
			}
			catch (SQLException e) {
				tx.rollback(e);
				throw new MxsDAOException(1010, e);
			}
			finally {
				tx.close();
			}
			return list;
		}
		else if (sqlNo == 2) {
			// Case 2 accepts username, party_obid and mine; a field that is missing or empty
			// removes that filter in findUsersExt.
			String username	= null;
			String party_obid	= null;
			String mine	= null;
			
			for (int n = 0; n < qc.getSize(); n++) {
				if (qc.getField(n).equalsIgnoreCase("username")) {
					username	= qc.getStringValue(n);
				}
				else if (qc.getField(n).equalsIgnoreCase("party_obid")) {
					party_obid	= qc.getStringValue(n);
				}
				else if (qc.getField(n).equalsIgnoreCase("mine")) {
					mine	= qc.getStringValue(n);
				}
				else {
					throw new MxsDAOException(1018);
				}
			}
			
			return findUsersExt(username, party_obid, mine);
		}	
		else if (sqlNo == 3) {
			// Case 3 accepts only obid; if none is given, obid is bound as null.
			String obid	= null;
			
			for (int n = 0; n < qc.getSize(); n++) {
				if (qc.getField(n).equalsIgnoreCase("obid")) {
					obid	= qc.getStringValue(n);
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
	
	public ArrayList findUsersByMpc(String mpc_uri, int is_active, int use_wss_auth, int is_local)
	throws MxsDAOException	{
		DBAgent tx	= new DBAgent();
		ArrayList list	= new ArrayList();
		try {
			Connection conn			= tx.open();
			PreparedStatement ps	= null;

			// The rows come from a.* only, so use_wss_auth is not set on these value objects.
			String sql	= _FIND_WSS_USER_BY_MPC_STATEMENT;
			

			ps	= conn.prepareStatement(sql);
			ps.setString(1, mpc_uri);
			ps.setInt(2, is_active);
			ps.setInt(3, use_wss_auth);
			ps.setInt(4, is_local);

			ResultSet rs	= ps.executeQuery();

			WSSUserVO vo			= null;
			while (rs.next()) {
				vo	= new WSSUserVO(rs.getString("obid"));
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
			// The read is committed so that the DBAgent's transaction ends before close.
			tx.commit();
		}
		catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		}
		catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		finally {
			tx.close();
		}

		return list;
	}
	
	public ArrayList findUsersExt(String username, String party_obid, String mine)
	throws MxsDAOException {
		DBAgent tx	= new DBAgent();
		ArrayList list	= new ArrayList();
		try {
			Connection conn			= tx.open();
			PreparedStatement ps	= null;

			String sql	= _FIND_WSS_USER_EXT_STATEMENT;
			// Bind values are added in the same order as the markers are filled, so value i lands
			// on placeholder i + 1. For example, username "ab" and mine "1" add " AND username
			// like '%'|| ? || '%'", nothing, then " AND b.mine = ?", binding 1 = "ab" and 2 = 1.
			ArrayList bindValList	= new ArrayList();
			String usernameCondition	= "";
			String partyCondition	= "";
			String mineCondition	= "";
			
			if (username != null && !"".equals(username)) {
				usernameCondition	= " AND username like '%'|| ? || '%'";
				bindValList.add(username);
			}
			// replaceAll takes a regex, but the markers have no special characters and the
			// replacement strings contain no $ or backslash, so each works as a literal
			// replacement.
			sql	= sql.replaceAll("@CONDITION1@", usernameCondition);
			
			if (party_obid != null && !"".equals(party_obid)) {
				partyCondition	=	" AND b.obid = ?";
				bindValList.add(party_obid);
			}
			sql	= sql.replaceAll("@CONDITION2@", partyCondition);
				
			if (mine != null && !"".equals(mine)) {
				mineCondition	= " AND b.mine = ?";
				// mine must be an integer string; a NumberFormatException from parseInt is not
				// caught by either catch block, so only the finally close runs.
				bindValList.add(new Integer(Integer.parseInt(mine)));
			}
			sql	= sql.replaceAll("@CONDITION3@", mineCondition);
					
			ps	= conn.prepareStatement(sql);
			
			Object value	= null;
			for (int i = 0; i < bindValList.size(); i++) {
				value	= bindValList.get(i);
				
				if (value instanceof String) {
					ps.setString(i + 1, (String) value);
				}
				else if (value instanceof Integer) {
					ps.setInt(i + 1, ((Integer) value).intValue());
				}
			}			
			ResultSet rs	= ps.executeQuery();

			WSSUserVO vo			= null;
			while (rs.next()) {
				vo	= new WSSUserVO(rs.getString("obid"));
				vo.setCreatedBy(rs.getString("created_by"));
				vo.setCreatedOn(rs.getTimestamp("created_on"));
				vo.setModifiedBy(rs.getString("modified_by"));
				vo.setModifiedOn(rs.getTimestamp("modified_on"));
				vo.setUsername(rs.getString("username"));
				vo.setPassword(rs.getString("password"));
				vo.setDescription(rs.getString("description"));
				vo.setPartyIdObid(rs.getString("party_id_obid"));
				// Values from the joined party row are kept as extensions; mine is read as a
				// string even though it is bound as an int.
				vo.putExtension("party_id", rs.getString("party_id"));
				vo.putExtension("mine", rs.getString("mine"));
				list.add(vo);
			}
			tx.commit();
		}
		catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		}
		catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		finally {
			tx.close();
		}

		return list;
	}
	
	public ArrayList findUserExt(String obid)
	throws MxsDAOException {
		DBAgent tx	= new DBAgent();
		ArrayList list	= new ArrayList();
		try {
			Connection conn			= tx.open();
			PreparedStatement ps	= null;

			// Returns a list, which is empty when no joined row has this obid.
			String sql	= _FIND_WSS_USER_EXT_BY_OBID_STATEMENT;

			ps	= conn.prepareStatement(sql);
			ps.setString(1, obid);
			
			ResultSet rs	= ps.executeQuery();

			WSSUserVO vo			= null;
			while (rs.next()) {
				vo	= new WSSUserVO(rs.getString("obid"));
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
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		}
		catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		finally {
			tx.close();
		}

		return list;
	}

	public boolean deleteObject(MxsObject obj)
	throws MxsDAOException {
		
		// Only WSSUserVO is accepted; any other object, null included, fails with 1005 before a
		// connection is opened.
		if (!(obj instanceof WSSUserVO)) {
			throw new MxsDAOException(1005);
		}

		WSSUserVO vo	= (WSSUserVO) obj;

		DBAgent tx	= new DBAgent();
		try {
			Connection conn			= tx.open();
			PreparedStatement ps	= null;

			ps	= conn.prepareStatement(_DELETE_WSS_USER_STATEMENT);
			ps.setString(1, vo.getObid());

			// The user row is deleted first, then the relation rows through the superclass on the
			// same connection, all before the single commit.
			ps.executeUpdate();
			
			QueryCondition qc	= new QueryCondition();
			qc.add("wss_user_obid", vo.getObid());
			
			this.deleteObjects("bf_mxs_mpc_to_wss_user_rel", qc, conn);
			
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
			tx.close();
		}

		// Returns true whether or not a row matched, because the update count is not checked.
		return true;
	}

	public MxsObject findObject(QueryCondition qc)
	throws MxsDAOException {
		DBAgent tx	= new DBAgent();
		WSSUserVO vo	= null;
		try {
			Connection conn	= tx.open();
			// Delegates to the Connection overload; an MxsDAOException from it is rolled back and
			// rethrown unchanged.
			vo	= (WSSUserVO) findObject(qc, conn);
			tx.commit();
		}
		catch (BfPersistenceException e) {
			tx.rollback(e);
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

	public MxsObject findObject(QueryCondition qc, Connection conn)
	throws MxsDAOException {

		WSSUserVO vo	= null;
		PreparedStatement ps	= null;
		ResultSet rs	= null;

		try {
			String sql	= _FIND_WSS_USER_STATEMENT;
			// The first condition gets WHERE and the rest AND: fields username and party_id_obid
			// give "SELECT * FROM bf_mxs_wss_user WHERE username = ? AND party_id_obid = ?". An
			// empty condition reads the whole table.
			String WHERE_OR_AND	= " WHERE ";
			int nCond		= qc.getSize();
			
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					sql	= sql + WHERE_OR_AND + qc.getField(n) + " = ?";
					WHERE_OR_AND	= " AND ";
				}
			}

			ps	= conn.prepareStatement(sql);

			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					Object value	= qc.getValue(n);
					if (value instanceof String) {
						ps.setString(n + 1, (String) value);
					}
					else if (value instanceof Integer) {
						ps.setInt(n + 1, ((Integer) value).intValue());
					}
				}
			}

			rs	= ps.executeQuery();

			// Only the first row is mapped; the result is null when there are no rows.
			if (rs.next()) {
				vo	= new WSSUserVO(rs.getString("obid"));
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
			// Closes the result set and statement but not the connection, which belongs to the
			// caller.
			try {
				if (rs != null) {
					rs.close();
				}
				if (ps != null) {
					ps.close();
				}
			}
			catch (SQLException ignor) {
				// Close errors are only logged at debug level, so they do not replace the result
				// or an earlier exception.
				_logger.debug("findObject Close Error=" + ignor.getMessage());
			}
		}

		return vo;
	}


	public ArrayList findObjects(QueryCondition qc)
	throws MxsDAOException {
		DBAgent tx	= new DBAgent();
		ArrayList list	= new ArrayList();
		try {
			Connection conn		= tx.open();
			PreparedStatement ps	= null;

			String sql	= _FIND_WSS_USER_STATEMENT;
			String WHERE_OR_AND	= " WHERE ";
			int nCond	= qc.getSize();
			
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					sql	= sql + WHERE_OR_AND + qc.getField(n) + " = ?";
					WHERE_OR_AND	= " AND ";
				}
			}
			// LIKE filters follow the equality filters, and each matches a substring through '%'||
			// ? ||'%'.
			int likeNCond	= qc.getLikeSize();
			
			if (likeNCond > 0) {
				for (int n = 0; n < likeNCond; n++) {
					sql	= sql + WHERE_OR_AND + qc.getLikeField(n) + " LIKE '%'|| ? || '%' ";
					WHERE_OR_AND	= " AND ";
				}
			}
			
			ps	= conn.prepareStatement(sql);
			
			// bound carries on across both loops so LIKE values follow the equality values; with
			// two equality conditions and one LIKE, the LIKE value is bound at position 3.
			int bound	= 0;
			
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					Object value	= qc.getValue(n);
					if (value instanceof String) {
						ps.setString(bound + 1, (String) value);
					}
					else if (value instanceof Integer) {
						ps.setInt(bound + 1, ((Integer) value).intValue());
					}
					
					bound++;
				}
			}
			
			if (likeNCond > 0) {
				for (int n = 0; n < likeNCond; n++) {
					String value	= qc.getLikeValue(n);
					if (value instanceof String) {
						ps.setString(bound + 1, value);
					}
					bound++;
				}
			}

			ResultSet rs	= ps.executeQuery();
			
			WSSUserVO vo	= null;
			while (rs.next()) {
				vo	= new WSSUserVO(rs.getString("obid"));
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
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		}
		catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		finally {
			tx.close();
		}
		
		return list;
	}

	public boolean insertObject(MxsObject obj)
	throws MxsDAOException {

		// The type is checked before a DBAgent is opened, so a wrong type never opens a
		// connection.
		if (!(obj instanceof WSSUserVO)) {
			throw new MxsDAOException(1005);
		}

		DBAgent tx	= new DBAgent();
		try {
			Connection conn	= tx.open();
			// Insert errors come back from the overload as MxsDAOException, which is rolled back
			// and rethrown by the second catch.
			this.insertObject(obj, conn);
			
			tx.commit();
		}
		catch (BfPersistenceException e) {
			tx.rollback(e);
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

	public boolean insertObject(MxsObject obj, Connection conn)
	throws MxsDAOException {

		// Checked again because this overload can be called directly with a caller's connection.
		if (!(obj instanceof WSSUserVO)) {
			throw new MxsDAOException(1005);
		}

		try {

				PreparedStatement ps	= null;

				ps	= conn.prepareStatement(_INSERT_WSS_USER_STATEMENT);

				WSSUserVO vo	= (WSSUserVO) obj;
				ps.setString(1, vo.getObid());
				ps.setString(2, vo.getCreatedBy());
				ps.setString(3, vo.getUsername());
				ps.setString(4, vo.getPassword());
				ps.setString(5, vo.getDescription());
				ps.setString(6, vo.getPartyIdObid());
		
				ps.executeUpdate();
			}
			catch (Exception e) {
				throw new MxsDAOException(1010, e);
			}

		return true;
	}


	public boolean updateObject(MxsObject obj)
	throws MxsDAOException {

		if (!(obj instanceof WSSUserVO)) {
			throw new MxsDAOException(1005);
		}

		WSSUserVO vo	= (WSSUserVO) obj;

		DBAgent tx	= new DBAgent();
		try {
			Connection conn		= tx.open();
			PreparedStatement ps	= null;

			ps	= conn.prepareStatement(_UPDATE_WSS_USER_STATEMENT);

			// Bind order follows the SET list, and obid comes last for the WHERE clause; the
			// method returns true whatever the update count.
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
			tx.close();
		}

		return true;
	}
	
	public boolean updateObject(String obid, String field, Object value)
	throws MxsDAOException {
		
		// Updates one column of one row through the superclass, using this DAO's table name.
		return super.updateObject(_tableName, obid, field, value);
	}
}
