/*
 * Reads and writes MPC rows in the bf_mxs_mpc table through prepared SQL that is built once from
 * static strings when the class loads. Each public method without a Connection argument creates
 * its own DBAgent, opens a connection, runs its statement and commits. On failure it rolls back
 * and rethrows as MxsDAOException with a numeric code, and it closes the agent in finally. The
 * Connection overloads of findObject and insertObject run their statement on the caller's
 * connection and leave commit and close to the caller. executeQuery picks one of four stored
 * queries by index, then either builds equality filters itself or hands off to the two findMpc
 * methods.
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
import kr.co.zalsatix.mxs.ebms3.model.MpcVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

/**
 * Every field is static SQL text, so instances carry no state; each call works on a connection it
 * opens itself or on the one it is passed.
 */
public class MpcPgsqlDAO extends MxsDAO {

	/**
	 * Must stay declared above the SQL strings that append it, because static initializers run top
	 * to bottom.
	 */
	private static  String _tableName =	"bf_mxs_mpc";
	/**
	 * Joined in the index 0 query to pair each MPC with its bound action_obid; an MPC bound to
	 * several actions comes back once per binding row.
	 */
	private static  String _subTableName =	"bf_mxs_mpc_binding";
	/**
	 * 
	 * Insert new MPC 
	 * 
	 */
	public static  String _INSERT_MPC_STATEMENT	=
		new StringBuffer().append("INSERT INTO ").append(_tableName)
		.append(" (obid, created_by, mpc_uri, display_name, is_default, ")
		.append("  description, is_active, is_local, policy, priority, ")
		.append("  pull_interval, use_wss_auth)")
		.append(" VALUES (?, ?, ?, ?, ?, ")
		.append("         ?, ?, ?, ?, ?,")
		.append("         ?, ?)").toString();

	/**
	 * 
	 * Find MPCs
	 * 
	 */
	public static  String _FIND_MPC_STATEMENT	=
		new StringBuffer().append("SELECT * FROM ").append(_tableName).toString();

	/**
	 * 	 
	 * Update MPC
	 * 
	 */	 		 				
	public static	String _UPDATE_MPC_STATEMENT		=
		new StringBuffer().append("UPDATE ").append(_tableName)
		.append("   SET modified_by=?, modified_on = CURRENT_TIMESTAMP, mpc_uri=?, display_name=?, is_default=?, ")
		.append("       description=?, is_active=?, is_local=?, policy=?, priority=?, ")
		.append("       pull_interval=?, use_wss_auth=?")
		.append(" WHERE obid=?").toString();

	/**
	 * 	   
	 * Delete MPC
	 * 
	 */	 		 				
	public static	String _DELETE_MPC_STATEMENT		=
		new StringBuffer().append("DELETE FROM ").append(_tableName)
		.append(" WHERE obid=?").toString();

	/**
	 * 
	 * Action에 바인딩된 MPC 정보 및 Action obid. 
	 */
	private static String _FIND_MPC_WITH_CPA_STATEMENT =  
					new StringBuffer().append("SELECT mpc.*, binding.action_obid ")
						.append(  "  FROM ").append(_tableName).append(" mpc, ")
						.append(_subTableName).append(" binding")
						.append( " WHERE mpc.obid = binding.mpc_obid").toString();
	
	/**
	 * 
	 * 특정 Wss User가 허용한 MPC 정보 
	 * 
	 */
	private static String _FIND_MPC_BY_USER_STATEMENT =  
		new StringBuffer().append("SELECT a.*   FROM ").append(_tableName).append(" a, ")
						     .append("bf_mxs_mpc_to_wss_user_rel b,")
							 .append("  bf_mxs_wss_user c ")
							 .append(" WHERE a.obid = b.mpc_obid and b.wss_user_obid = c.obid ")
							 .append(" AND c.username = ?").toString();


	/**
	 * 	 
	 * Base statement for MPC search; conditions are appended with AND.
	 * 
	 */	 		 				
	private static	String _FIND_MPC_WITH_LIKE_STATEMENT		=  
		new StringBuffer().append("SELECT * FROM ").append(_tableName)
							  .append(" WHERE 1=1 ").toString();
	
	/**
	 * Joins MPCs to the P-Mode legs that reference them. For each leg, a correlated subquery takes
	 * protocol_address from the sibling leg row with the same parent_obid and leg_no and part_type
	 * 's'. An empty string is returned as action_obid, so the shared row mapping in executeQuery
	 * can read that column.
	 */
	private static String _FIND_MPC_WITH_PMODE_STATEMENT =  
	 "SELECT (SELECT protocol_address          FROM bf_mxs_p_mode_leg         WHERE parent_obid = pmodeleg.parent_obid           AND leg_no = pmodeleg.leg_no           AND part_type = 's') endpoint,       '' action_obid, mpc.*  FROM bf_mxs_mpc mpc, bf_mxs_p_mode_leg pmodeleg WHERE mpc.obid = pmodeleg.mpc_obid "; 
	
	
	/**
	 * The position in this array is the sqlNo that executeQuery accepts: 0 the binding join, 1 the
	 * LIKE search, 2 the per-user query, 3 the P-Mode leg join. Reordering it changes what
	 * existing callers get.
	 */
	private static String[] _sqlSet = new String[] {
		_FIND_MPC_WITH_CPA_STATEMENT
		,_FIND_MPC_WITH_LIKE_STATEMENT
		,_FIND_MPC_BY_USER_STATEMENT
		,_FIND_MPC_WITH_PMODE_STATEMENT
		 
	};


	/**
	 * Runs the stored query numbered sqlNo with filters taken from qc. Indices 0 and 3 get
	 * equality filters and an optional ORDER BY built here. Index 1 goes to the five-argument
	 * findMpc and index 2 to findMpc(username). An out-of-range index throws 1016 before any
	 * connection is opened.
	 */
	public ArrayList 
		executeQuery(int sqlNo, QueryCondition qc)
		throws	MxsDAOException
	{
		if( sqlNo >= _sqlSet.length || sqlNo < 0)
			throw new MxsDAOException(1016);

		ArrayList list = new ArrayList();

		// Both base statements already contain WHERE, so every equality filter starts with AND.
		// For example, one condition is_active=1 on index 0 ends the SQL with "WHERE mpc.obid =
		// binding.mpc_obid AND is_active = ?".
		if( sqlNo == 0 || sqlNo == 3 ) {

			DBAgent tx = new DBAgent();
			try {

				Connection conn = tx.open();

				PreparedStatement ps = null;

				String sql = _sqlSet[sqlNo];

				String WHERE_OR_AND = " AND ";

				int nCond = qc.getSize();

				if( nCond > 0 ) {
					for(int n=0; n<nCond; n++) {
						// Field names are pasted into the SQL text as given; only the values
						// travel through placeholders.
						sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
						WHERE_OR_AND = " AND ";
					}
				}
	
				// The ORDER BY text comes after all filters and is appended verbatim with a
				// leading space.
				if( qc.hasOrderByClause() )
					sql = new StringBuffer().append(sql).append(" ").append(qc.getOrderByClause()).toString();


				ps = conn.prepareStatement(sql);


				// Placeholder n+1 pairs with the n-th condition, in the same order the fields were
				// appended; String and Integer values are bound here.
				if( nCond > 0 ) {
					for(int n=0; n<nCond; n++) {
						Object value = qc.getValue(n);
						if( value instanceof String )
							ps.setString(n+1, (String)value);
						else if( value instanceof Integer )
							ps.setInt(n+1, ((Integer)value).intValue());
					}
				}

				ResultSet rs = ps.executeQuery();
				while(rs.next()) {
	
					MpcVO vo = new MpcVO(rs.getString("obid"));
					vo.setCreatedBy(rs.getString("created_by"));
					vo.setCreatedOn(rs.getTimestamp("created_on"));
					vo.setModifiedBy(rs.getString("modified_by"));
					vo.setModifiedOn(rs.getTimestamp("modified_on"));

					vo.setMpcUri(rs.getString("mpc_uri"));
					vo.setDisplayName(rs.getString("display_name"));
					vo.setIsDefault(rs.getInt("is_default"));
					vo.setDescription(rs.getString("description"));
					vo.setIsActive(rs.getInt("is_active"));

					vo.setIsLocal(rs.getInt("is_local"));
					vo.setPolicy(rs.getInt("policy"));
					vo.setPriority(rs.getInt("priority"));
					vo.setPullInterval(rs.getInt("pull_interval"));
					vo.setUseWssAuth(rs.getInt("use_wss_auth"));

					// Index 0 reads the binding's action_obid and index 3 reads the empty literal,
					// so the column exists on both paths.
					vo.setActionObid(rs.getString("action_obid"));

					// Only the P-Mode leg statement produces an endpoint column.
					if(sqlNo == 3)
						vo.setEndpoint(rs.getString("endpoint"));

					list.add(vo);
				}

				tx.commit();

			}
			catch(BfPersistenceException e) {
				tx.rollback(e);
				throw new MxsDAOException(1007, e);
			}
			catch(SQLException e) {
				e.printStackTrace();
				tx.rollback(e);
				throw new MxsDAOException(1010, e);
			}
			finally{
				tx.close();
			}
		}else if(sqlNo == 1){

				// mpc_name starts as "" and the others as null; findMpc skips both null and empty
				// values, so an absent field adds no filter either way.
				String mpc_name 		= "";
				String mpc_uri 			= null;
				String is_active 		= null;
				String description 		= null;
				String is_local     	= null;
				
				// Only these five fields are accepted, case-insensitively. Any other field throws
				// 1018 before a connection is opened, and a repeated field keeps its last value.
				for(int n=0; n<qc.getSize(); n++) {
					if(qc.getField(n).equalsIgnoreCase("mpc_uri")) 
						mpc_uri = qc.getStringValue(n);
					else if(qc.getField(n).equalsIgnoreCase("display_name")) 
						mpc_name = qc.getStringValue(n);
					else if(qc.getField(n).equalsIgnoreCase("is_active")) 
						is_active = String.valueOf(qc.getIntValue(n));
					else if(qc.getField(n).equalsIgnoreCase("description")) 
						description = qc.getStringValue(n);
					else if(qc.getField(n).equalsIgnoreCase("is_local")) 
						is_local = String.valueOf(qc.getIntValue(n));
					else 
						throw new MxsDAOException(1018);

				}

				list = findMpc(mpc_name, mpc_uri, is_active, description, is_local);

		}else if(sqlNo == 2){
				
				// With no username condition, the empty string is bound, so only users whose
				// username equals "" would match.
				String username = "";
				
				for(int n=0; n<qc.getSize(); n++) {
					if(qc.getField(n).equalsIgnoreCase("username")) 
						username = qc.getStringValue(n);
					
					else
						throw new MxsDAOException(1018);
				}
				list = findMpc(username);
		}

		return list;
	}


	/**
	 * Builds a search on the base statement "WHERE 1=1", appending one AND clause per non-empty
	 * argument. Text arguments become substring LIKE matches and the flags become exact matches.
	 * For example, name "gold" with is_active "1" gives "... WHERE 1=1 AND display_name LIKE '%'||
	 * ? || '%' AND is_active = ?" and binds "gold" and then 1.
	 */
	private ArrayList 
		findMpc(String mpc_name, String mpc_uri, String is_active, String description, String is_local) throws	MxsDAOException
	{
		DBAgent tx = new DBAgent();
		ArrayList list = new ArrayList();

		try {
			Connection conn = tx.open();

			PreparedStatement ps = null;

			String sql = _FIND_MPC_WITH_LIKE_STATEMENT;

			ArrayList bindValList = new ArrayList();

			// Each clause and its value are added together, so bindValList keeps the same order as
			// the placeholders: name, uri, description, active, local.
			if( mpc_name != null && !mpc_name.equals("")) {
				sql = new StringBuffer().append(sql).append("  AND display_name LIKE '%'|| ? || '%' ").toString();
				bindValList.add(mpc_name);
			}

			if( mpc_uri != null  && !mpc_uri.equals("") ) {
				sql = new StringBuffer().append(sql).append("  AND mpc_uri LIKE '%'|| ? || '%' ").toString();
				bindValList.add(mpc_uri);
			}

			if( description != null && !description.equals("")) {
				sql = new StringBuffer().append(sql).append("  AND description LIKE '%'|| ? || '%' ").toString();
				bindValList.add(description);
			}

			if( is_active != null && !is_active.equals("") ) {
				sql = new StringBuffer().append(sql).append(		"  AND is_active = ? ").toString();
				// is_active arrives as the decimal text of an int, so new Integer parses it back;
				// for example, 1 becomes "1" and then 1 again.
				bindValList.add(new Integer(is_active));
			}

			if( is_local != null  && !is_local.equals("") ) {
				sql = new StringBuffer().append(sql).append(		"  AND is_local = ? ").toString();
				bindValList.add(new Integer(is_local));
			}

			ps = conn.prepareStatement(sql);

			Object value = null;
			// The i-th collected value fills placeholder i+1; strings and integers are each bound
			// with their own setter.
			for( int i=0; i<bindValList.size(); i++) {
				value = bindValList.get(i);
				if( value instanceof String )
					ps.setString(i+1, (String)value);
				else if( value instanceof Integer )
					ps.setInt(i+1, ((Integer)value).intValue());

			}

			ResultSet rs = ps.executeQuery();
			while(rs.next()) {

				MpcVO vo = new MpcVO(rs.getString("obid"));
				vo.setCreatedBy(rs.getString("created_by"));
				vo.setCreatedOn(rs.getTimestamp("created_on"));
				vo.setModifiedBy(rs.getString("modified_by"));
				vo.setModifiedOn(rs.getTimestamp("modified_on"));

				vo.setMpcUri(rs.getString("mpc_uri"));
				vo.setDisplayName(rs.getString("display_name"));
				vo.setIsDefault(rs.getInt("is_default"));
				vo.setDescription(rs.getString("description"));
				vo.setIsActive(rs.getInt("is_active"));

				vo.setIsLocal(rs.getInt("is_local"));
				vo.setPolicy(rs.getInt("policy"));
				vo.setPriority(rs.getInt("priority"));
				vo.setPullInterval(rs.getInt("pull_interval"));
				vo.setUseWssAuth(rs.getInt("use_wss_auth"));

				list.add(vo);
			}

			tx.commit();

		}
		catch(BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		}
		catch(SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		finally{
			tx.close();
		}

		return list;
	}


	/**
	 * Deletes the row whose obid matches the given MpcVO; a non-MpcVO throws 1005 before any
	 * connection is opened.
	 */
	public boolean
		deleteObject(MxsObject obj)
		throws	MxsDAOException
	{
		if( !(obj instanceof MpcVO) )
			throw new MxsDAOException(1005);

		MpcVO vo = (MpcVO)obj;
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();

			PreparedStatement ps = null;

			ps = conn.prepareStatement(_DELETE_MPC_STATEMENT);

			ps.setString(1, vo.getObid());

			// The update count is not checked, so the method returns true even when no row had
			// that obid.
			ps.executeUpdate();

			tx.commit();

		}
		catch(BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1009, e);
		}
		catch(SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		finally{
			tx.close();
		}

		return true;
	}

	/**
	 * Returns the MPCs linked, through the relation table, to the wss user with this exact
	 * username. It returns an empty list when there are none; actionObid and endpoint are left
	 * unset.
	 */
	public ArrayList 
		findMpc(String username) throws	MxsDAOException
	{
		DBAgent tx = new DBAgent();
		ArrayList list = new ArrayList();

		try {
			Connection conn = tx.open();

			PreparedStatement ps = null;

			String sql = _FIND_MPC_BY_USER_STATEMENT;

			ps = conn.prepareStatement(sql);
			ps.setString(1, username);

			ResultSet rs = ps.executeQuery();
			while(rs.next()) {

				MpcVO vo = new MpcVO(rs.getString("obid"));
				vo.setCreatedBy(rs.getString("created_by"));
				vo.setCreatedOn(rs.getTimestamp("created_on"));
				vo.setModifiedBy(rs.getString("modified_by"));
				vo.setModifiedOn(rs.getTimestamp("modified_on"));

				vo.setMpcUri(rs.getString("mpc_uri"));
				vo.setDisplayName(rs.getString("display_name"));
				vo.setIsDefault(rs.getInt("is_default"));
				vo.setDescription(rs.getString("description"));
				vo.setIsActive(rs.getInt("is_active"));

				vo.setIsLocal(rs.getInt("is_local"));
				vo.setPolicy(rs.getInt("policy"));				
				vo.setPriority(rs.getInt("priority"));
				vo.setPullInterval(rs.getInt("pull_interval"));
				vo.setUseWssAuth(rs.getInt("use_wss_auth"));

				list.add(vo);
			}

			tx.commit();

		}
		catch(BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		}
		catch(SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		finally{
			tx.close();
		}

		return list;
	}
	
	/**
	 * Wraps the two-argument findObject in its own transaction. An MxsDAOException from it is
	 * rolled back and rethrown unchanged, and the result is null when no row matches.
	 */
	public MxsObject
		findObject(QueryCondition qc)
		throws	MxsDAOException
	{
		
		DBAgent tx = new DBAgent();
		MxsObject vo = null;

		try{
			Connection conn = tx.open();
			vo = findObject(qc, conn);
			tx.commit();
		}
		catch(BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		}
		catch(MxsDAOException e) {
			tx.rollback(e);
			throw e;
		}
		finally {
		    tx.close();
	    }

		return vo;
	}


	/**
	 * Runs on the caller's connection and neither commits nor closes it. Equality filters come
	 * first, then LIKE filters, then the IN clause and ORDER BY text, and only the first row is
	 * mapped.
	 */
	public MxsObject
		findObject(QueryCondition qc, Connection conn)
		throws	MxsDAOException
	{
		MpcVO vo = null;

		// Begin of statement execution block.
		{
			try {
				PreparedStatement ps = null;

				String sql = _FIND_MPC_STATEMENT;

				// The connector starts as WHERE and switches to AND after the first clause. With
				// no equality or LIKE conditions, the IN clause text follows WHERE directly.
				String WHERE_OR_AND = " WHERE ";

				int nCond = qc.getSize();

				if( nCond > 0 ) {
					for(int n=0; n<nCond; n++) {
						sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
						WHERE_OR_AND = " AND ";
					}
				}

				int likeNCond = qc.getLikeSize();

				if( likeNCond > 0 ) {
					for(int n=0; n<likeNCond; n++) {
						sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getLikeField(n)).append(" LIKE '%'|| ? || '%' ").toString();
						WHERE_OR_AND = " AND ";
					}
				}

				// The IN clause is appended as raw text with no placeholders, so nothing is bound
				// for it below.
				if( qc.hasInClause() )
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getInClause()).toString();


				if( qc.hasOrderByClause() )
					sql = new StringBuffer().append(sql).append(" ").append(qc.getOrderByClause()).toString();

				ps = conn.prepareStatement(sql);

				// One counter runs across both binding loops so LIKE values continue the
				// numbering. For example, two equality conditions put the first LIKE value at
				// placeholder 3.
				int bound = 0;
				if( nCond > 0 ) {
					for(int n=0; n<nCond; n++) {
						Object value = qc.getValue(n);
						if( value instanceof String )
							ps.setString(bound+1, (String)value);
						else if( value instanceof Integer )
							ps.setInt(bound+1, ((Integer)value).intValue());

						bound++;
					}
				}

				if( likeNCond > 0 ) {
					for(int n=0; n<likeNCond; n++) {
						String value = qc.getLikeValue(n);
						if( value instanceof String )
							ps.setString(bound+1, value);

						bound++;
					}
				}

				ResultSet rs = ps.executeQuery();

				// Only the first row is read; without an ORDER BY in qc, which row comes first is
				// left to the database.
				if(rs.next()) {

					vo = new MpcVO(rs.getString("obid"));
					vo.setCreatedBy(rs.getString("created_by"));
					vo.setCreatedOn(rs.getTimestamp("created_on"));
					vo.setModifiedBy(rs.getString("modified_by"));
					vo.setModifiedOn(rs.getTimestamp("modified_on"));

					vo.setMpcUri(rs.getString("mpc_uri"));
					vo.setDisplayName(rs.getString("display_name"));
					vo.setIsDefault(rs.getInt("is_default"));
					vo.setDescription(rs.getString("description"));
					vo.setIsActive(rs.getInt("is_active"));

					vo.setIsLocal(rs.getInt("is_local"));
					vo.setPolicy(rs.getInt("policy"));				
					vo.setPriority(rs.getInt("priority"));
					vo.setPullInterval(rs.getInt("pull_interval"));
					vo.setUseWssAuth(rs.getInt("use_wss_auth"));
				}

				ps.close();
			}
			catch(SQLException e) {
				throw new MxsDAOException(1010, e);
			}
		}
		return vo;
	}
	
	
	/**
	 * Builds the same SQL as the two-argument findObject, but inside its own transaction, and maps
	 * every row. It returns an empty list when nothing matches.
	 */
	public ArrayList
		findObjects(QueryCondition qc)
		throws	MxsDAOException
	{
		DBAgent tx = new DBAgent();
		ArrayList list = new ArrayList();

		// Begin of statement execution block.
		try {
			Connection conn = tx.open();

			PreparedStatement ps = null;

			String sql = _FIND_MPC_STATEMENT;

			String WHERE_OR_AND = " WHERE ";

			int nCond = qc.getSize();

			if( nCond > 0 ) {
				for(int n=0; n<nCond; n++) {
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}

			int likeNCond = qc.getLikeSize();

			if( likeNCond > 0 ) {
				for(int n=0; n<likeNCond; n++) {
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getLikeField(n)).append(" LIKE '%'|| ? || '%' ").toString();
					WHERE_OR_AND = " AND ";
				}
			}

			if( qc.hasInClause() )
				sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getInClause()).toString();


			if( qc.hasOrderByClause() )
				sql = new StringBuffer().append(sql).append(" ").append(qc.getOrderByClause()).toString();

			ps = conn.prepareStatement(sql);

			int bound = 0;
			if( nCond > 0 ) {
				for(int n=0; n<nCond; n++) {
					Object value = qc.getValue(n);
					if( value instanceof String )
						ps.setString(bound+1, (String)value);
					else if( value instanceof Integer )
						ps.setInt(bound+1, ((Integer)value).intValue());

					bound++;
				}
			}

			if( likeNCond > 0 ) {
				for(int n=0; n<likeNCond; n++) {
					String value = qc.getLikeValue(n);
					if( value instanceof String )
						ps.setString(bound+1, value);

					bound++;
				}
			}

			ResultSet rs = ps.executeQuery();
			while(rs.next()) {

				MpcVO vo = new MpcVO(rs.getString("obid"));
				vo.setCreatedBy(rs.getString("created_by"));
				vo.setCreatedOn(rs.getTimestamp("created_on"));
				vo.setModifiedBy(rs.getString("modified_by"));
				vo.setModifiedOn(rs.getTimestamp("modified_on"));

				vo.setMpcUri(rs.getString("mpc_uri"));
				vo.setDisplayName(rs.getString("display_name"));
				vo.setIsDefault(rs.getInt("is_default"));
				vo.setDescription(rs.getString("description"));
				vo.setIsActive(rs.getInt("is_active"));

				vo.setIsLocal(rs.getInt("is_local"));
				vo.setPolicy(rs.getInt("policy"));				
				vo.setPriority(rs.getInt("priority"));
				vo.setPullInterval(rs.getInt("pull_interval"));
				vo.setUseWssAuth(rs.getInt("use_wss_auth"));
				list.add(vo);
			}

			tx.commit();

		}
		catch(BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		}
		catch(SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		finally{
			tx.close();
		}

		// End of statement execution block.

		return (list);
	}

	/**
	 * Checks the type before opening a connection, then delegates to the Connection overload. A
	 * DBAgent failure becomes 1006, and any MxsDAOException is rolled back and rethrown.
	 */
	public boolean
		insertObject(MxsObject obj)
		throws	MxsDAOException
	{
		if( !(obj instanceof MpcVO) )
			throw new MxsDAOException(1005);

		DBAgent tx = new DBAgent();
	    try {
			Connection conn = tx.open();
			insertObject(obj, conn);
			tx.commit();
		}
		catch(BfPersistenceException e){
			tx.rollback(e);
			throw new MxsDAOException(1006, e);
		}
		catch(MxsDAOException e) {
			tx.rollback(e);
			throw e;
		}
		finally{
			tx.close();
		}
		return true;
	}


	/**
	 * Binds the twelve placeholders in the column order of the insert statement. created_on and
	 * the modified columns are not among them. Any exception, including a failed cast or prepare,
	 * is wrapped as 1010; the caller's connection is not committed here.
	 */
	public boolean
		insertObject(MxsObject obj, Connection conn)
		throws	MxsDAOException
	{
		if( !(obj instanceof MpcVO) )
			throw new MxsDAOException(1005);


		// Begin of statement execution block.
		{
			try {

				PreparedStatement ps = null;

				ps = conn.prepareStatement(_INSERT_MPC_STATEMENT);

				MpcVO vo = (MpcVO)obj;

				ps.setString(1, vo.getObid());
				ps.setString(2, vo.getCreatedBy());
				ps.setString(3, vo.getMpcUri());
				ps.setString(4, vo.getDisplayName());
				ps.setInt(5, vo.getIsDefault());

				ps.setString(6, vo.getDescription());
				ps.setInt(7, vo.getIsActive());
				ps.setInt(8, vo.getIsLocal());
				ps.setInt(9, vo.getPolicy());
				ps.setInt(10, vo.getPriority());

				ps.setInt(11, vo.getPullInterval());
				ps.setInt(12, vo.getUseWssAuth());

				ps.executeUpdate();
				ps.close();

			}
			catch(Exception e){
				throw new MxsDAOException(1010, e);
			}
		}

		return true;
	}


	 /**
	  * Overwrites every editable column of the row matching the VO's obid, and stamps modified_on
	  * with the database's CURRENT_TIMESTAMP. created_by and created_on are not touched.
	  */
	 public boolean
		updateObject(MxsObject obj)
		throws	MxsDAOException
	{
		if( !(obj instanceof MpcVO) )
			throw new MxsDAOException(1005);

		MpcVO vo = (MpcVO)obj;
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();

			PreparedStatement ps = null;

			ps = conn.prepareStatement(_UPDATE_MPC_STATEMENT);

			ps.setString(1, vo.getModifiedBy());

			ps.setString(2, vo.getMpcUri());
			ps.setString(3, vo.getDisplayName());
			ps.setInt(4, vo.getIsDefault());

			ps.setString(5, vo.getDescription());
			ps.setInt(6, vo.getIsActive());
			ps.setInt(7, vo.getIsLocal());
			ps.setInt(8, vo.getPolicy());
			ps.setInt(9, vo.getPriority());

			ps.setInt(10, vo.getPullInterval());
			ps.setInt(11, vo.getUseWssAuth());

			// obid is the last placeholder because it fills the WHERE clause that follows the SET
			// list.
			ps.setString(12, vo.getObid());

			ps.executeUpdate();

			tx.commit();

		}
		catch(BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1008, e);
		}
		catch(SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		finally{
			tx.close();
		}

		return true;
	}

	 /**
	  * Passes this DAO's table name to MxsDAO's single-field update.
	  */
	 public boolean
		updateObject(String obid, String field, Object val)
		throws	MxsDAOException
	{
		return super.updateObject(_tableName, obid, field, val);
	}


}
