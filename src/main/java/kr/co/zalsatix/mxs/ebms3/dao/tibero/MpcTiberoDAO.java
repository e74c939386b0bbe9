/*
 * Reads and writes rows of the bf_mxs_mpc table as MpcVO objects through JDBC prepared statements.
 * The SQL text is built once into static strings and extended at call time by appending conditions
 * from a QueryCondition. Most public methods create their own DBAgent, open a connection, run one
 * statement, commit, and close in a finally block. On failure they call rollback and wrap the
 * error in an MxsDAOException code. The findObject and insertObject overloads that take a
 * Connection never commit, roll back or close, so the caller owns that transaction. executeQuery
 * maps an index into _sqlSet to one of four query shapes: two run inline and two go to the findMpc
 * overloads.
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
import kr.co.zalsatix.mxs.ebms3.model.MpcVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

/**
 * Extends MxsDAO, whose updateObject(table, obid, field, value) is reused for the single-column
 * update at the end of this class.
 */
public class MpcTiberoDAO extends MxsDAO {

    /**
     * Names the main table for every statement here except the P-Mode join, which writes the table
     * name out in its own literal.
     */
    private static String _tableName    = "bf_mxs_mpc";
    /**
     * Binding table joined by _FIND_MPC_WITH_CPA_STATEMENT; its action_obid column is what
     * executeQuery copies into setActionObid for index 0.
     */
    private static String _subTableName = "bf_mxs_mpc_binding";
        
    /**
     * Twelve placeholders in column order; insertObject(obj, conn) binds them 1 to 12 in exactly
     * this order, so adding a column means changing both places. created_on is not listed, so its
     * value is left to the database.
     */
    public static String _INSERT_MPC_STATEMENT
    		= new StringBuffer()
    			.append("INSERT INTO ").append(_tableName)
    			.append(" (obid, created_by, mpc_uri, display_name, is_default, ")
    			.append("  description, is_active, is_local, policy, priority, ")
    			.append("  pull_interval, use_wss_auth)")
    			.append(" VALUES (?, ?, ?, ?, ?, ")
    			.append("         ?, ?, ?, ?, ?,")
    			.append("         ?, ?)").toString();			
  
    /**
     * Unfiltered base query; findObject and findObjects prepend ' WHERE ' to the first condition,
     * so this string must not carry a WHERE of its own.
     */
    public static String _FIND_MPC_STATEMENT
    		= new StringBuffer()
    			.append("SELECT * FROM ").append(_tableName).toString();
    
    /**
     * modified_on comes from the database clock via SYSTIMESTAMP rather than a bound value;
     * updateObject binds 1 to 11 to the SET list and 12 to obid, matching this placeholder order.
     */
    public static String _UPDATE_MPC_STATEMENT
    		= new StringBuffer()
    			.append("UPDATE ").append(_tableName).append("   SET ")
    			.append("modified_by=?, modified_on = SYSTIMESTAMP, mpc_uri=?, display_name=?, is_default=?, ")
    			.append("       description=?, is_active=?, is_local=?, policy=?, priority=?, ")
    			.append("       pull_interval=?, use_wss_auth=?")
    			.append(" WHERE obid=?").toString();	
    
    /**
     * Deletes by primary key; deleteObject binds only the obid of the passed MpcVO.
     */
    public static String _DELETE_MPC_STATEMENT
			= new StringBuffer().append("DELETE FROM ").append(_tableName).append(" WHERE obid=?").toString();	
    
    /**
     * Joins each row to its binding rows, so one bf_mxs_mpc row appears once per binding. The
     * string already ends in a WHERE clause, which is why executeQuery appends further conditions
     * with ' AND '.
     */
    private static String _FIND_MPC_WITH_CPA_STATEMENT = new StringBuffer()
        .append("SELECT mpc.*, binding.action_obid ")
        .append("  FROM ").append(_tableName).append(" mpc, ").append(_subTableName).append(" binding")
        .append(" WHERE mpc.obid = binding.mpc_obid").toString(); 
    
    /**
     * Reaches rows through the user relation table; findMpc(String) binds the single placeholder
     * to the username.
     */
    private static String _FIND_MPC_BY_USER_STATEMENT = new StringBuffer()
        .append("SELECT a.* ")
        .append("  FROM ").append(_tableName).append(" a, bf_mxs_mpc_to_wss_user_rel b,")
        .append("  bf_mxs_wss_user c ")
        .append(" WHERE a.obid = b.mpc_obid and b.wss_user_obid = c.obid ")
        .append(" AND c.username = ?")
        .toString(); 
    
    /**
     * WHERE 1=1 lets the five-argument findMpc append every optional filter with a leading AND,
     * whether or not an earlier filter was added.
     */
    private static String _FIND_MPC_WITH_LIKE_STATEMENT = new StringBuffer()
        .append("SELECT * FROM ").append(_tableName).append(" WHERE 1=1 ").toString();
    
    /**
     * For each leg row, the scalar subquery returns the protocol_address of the row with the same
     * parent and leg number and part_type 's'; that subquery must match at most one row. An empty
     * literal is aliased as action_obid so executeQuery maps index 3 like index 0. The trailing
     * WHERE means appended conditions start with AND.
     */
    private static String _FIND_MPC_WITH_PMODE_STATEMENT = "SELECT (SELECT protocol_address "
        + "         FROM bf_mxs_p_mode_leg "
        + "        WHERE parent_obid = pmodeleg.parent_obid "
        + "          AND leg_no = pmodeleg.leg_no "
        + "          AND part_type = 's') endpoint, "
        + "      '' action_obid, mpc.* "
        + " FROM bf_mxs_mpc mpc, bf_mxs_p_mode_leg pmodeleg "
        + "WHERE mpc.obid = pmodeleg.mpc_obid ";
    
    // 쿼리 추가시 이 배열도 추가해야 함.
    private static String[] _sqlSet = {_FIND_MPC_WITH_CPA_STATEMENT,
                                       _FIND_MPC_WITH_LIKE_STATEMENT,
                                       _FIND_MPC_BY_USER_STATEMENT,
                                       _FIND_MPC_WITH_PMODE_STATEMENT};
    
    /**
     * Runs the query chosen by sqlNo. For 0 and 3, each QueryCondition field is appended as 'field
     * = ?', and rows are mapped with action_obid, plus endpoint for 3. Index 1 turns the
     * conditions into the LIKE search of the five-argument findMpc, and index 2 reads a username
     * for findMpc(String). Order-by is honored only for 0 and 3. Example: sqlNo 0 with the single
     * condition mpc.is_active = Integer 1 becomes the CPA join plus ' AND mpc.is_active = ?',
     * bound by setInt(1, 1).
     */
    public ArrayList executeQuery(int sqlNo, QueryCondition qc) throws MxsDAOException
    {
        // The bound is the array length, so the index stays in step with _sqlSet; negatives and
        // values of 4 or more get 1016 before any connection is opened.
        if (sqlNo >= _sqlSet.length || sqlNo < 0)
            throw new MxsDAOException(1016);
        
        // Returned unchanged if no branch reassigns it; index 1 and 2 replace it with the list
        // their findMpc call builds.
        ArrayList list = new ArrayList();
        // case 별로 쿼리가 다르기 때문에 적절한 처리 필요. 인덱스 별로 구현
        // 0, 3. CPA 바인딩 / P-Mode 조인 쿼리 (조건은 AND 로 추가)
        if (sqlNo == 0 || sqlNo == 3)
        {
            DBAgent tx = new DBAgent();
            try
            {
                Connection conn = tx.open();
                PreparedStatement ps = null;
                
                String sql = _sqlSet[sqlNo];
                // Both base queries for 0 and 3 already end in a WHERE clause, so every appended
                // condition, the first included, is joined with AND.
                String WHERE_OR_AND = " AND ";
                // Each condition adds one placeholder; with nCond 2 the SQL gains ' AND f0 = ? AND
                // f1 = ?', and the values are later bound at positions 1 and 2.
                int nCond = qc.getSize();
                if (nCond > 0)
                {
                    for (int n=0; n<nCond; n++)
                    {
                        sql = new StringBuffer().append(sql).append(WHERE_OR_AND)
                            .append(qc.getField(n)).append(" = ?").toString();                        
                        WHERE_OR_AND = " AND ";
                    }
                }
                
                // The order-by text is appended as returned by QueryCondition, after all
                // conditions, so it must be a complete clause.
                if (qc.hasOrderByClause())
                    sql = new StringBuffer().append(sql).append(" ").append(qc.getOrderByClause()).toString();
                
                ps = conn.prepareStatement(sql);
                if (nCond > 0)
                {
                    for (int n=0; n<nCond; n++)
                    {
                        Object value = qc.getValue(n);
                        // Only String and Integer values are bound; a value of any other type
                        // leaves its placeholder without a value.
                        if (value instanceof String)
                        {
                            ps.setString(n+1, (String)value);
                        }
                        else if (value instanceof Integer)
                        {
                            ps.setInt(n+1, ((Integer)value).intValue());
                        }                        
                    }
                }      
            
                ResultSet rs = ps.executeQuery();
                while (rs.next())
                {
                    // Both joined queries return every bf_mxs_mpc column plus action_obid, so one
                    // mapping serves indexes 0 and 3.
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
                    vo.setActionObid(rs.getString("action_obid"));
                    // Only the P-Mode query selects an endpoint column; reading it for index 0
                    // would throw SQLException because the CPA join has none.
                    if (sqlNo == 3)
                    {
                        vo.setEndpoint(rs.getString("endpoint"));
                    }
                    
                    list.add(vo);
                }
                                
                // Ends the DBAgent transaction for this read before the finally block closes it.
                tx.commit();
            }
            catch(BfPersistenceException e)
            {
                tx.rollback(e);
                throw new MxsDAOException(1007, e);
            }
            catch (SQLException e)
            {
                // Unlike the other handlers, this one also prints the stack trace before rolling
                // back and wrapping the error as 1010.
                e.printStackTrace();
                tx.rollback(e);
                throw new MxsDAOException(1010, e);
            }
            finally
            {
                tx.close();
            }
            return list;            
        }
        // 1. findMpc(String mpc_name, String mpc_uri, String is_active, String description, String is_local)
        else if (sqlNo == 1) 
        {
            // mpc_name starts empty and the rest null; findMpc treats null and empty alike, so an
            // absent condition adds no filter either way.
            String mpc_name = "";
            String mpc_uri = null;
            String is_active = null;
            String description = null;
            String is_local = null;
            
            for (int n=0; n<qc.getSize(); n++)
            {
                // Field names match case-insensitively; any name outside the five handled ones
                // aborts with 1018 before any SQL runs.
                if (qc.getField(n).equalsIgnoreCase("mpc_uri"))
                {
                    mpc_uri = qc.getStringValue(n);
                }
                else if (qc.getField(n).equalsIgnoreCase("display_name"))
                {
                    mpc_name = qc.getStringValue(n);
                }
                else if (qc.getField(n).equalsIgnoreCase("is_active"))
                {
                    // The int is turned into a string here and parsed back into an Integer inside
                    // findMpc, so 1 becomes "1" and then Integer 1.
                    is_active = String.valueOf(qc.getIntValue(n));
                }
                else if (qc.getField(n).equalsIgnoreCase("description"))
                {
                    description = qc.getStringValue(n);
                }
                else if (qc.getField(n).equalsIgnoreCase("is_local"))
                {
                    is_local = String.valueOf(qc.getIntValue(n));
                }
                else
                {
                    throw new MxsDAOException(1018);
                }
            }
            // A field repeated in the conditions overwrites its earlier value, so only the last
            // occurrence reaches findMpc.
            list = findMpc(mpc_name, mpc_uri, is_active, description, is_local);
        }
        // 2. findMpc(String username)
        else if (sqlNo == 2) 
        {
            // When no username condition is present, this default is what findMpc(String) binds.
            String username = "";
            
            for (int n=0; n<qc.getSize(); n++)
            {
                // Only 'username' is accepted; any other field throws 1018, and a repeated one
                // keeps its last value.
                if (qc.getField(n).equalsIgnoreCase("username"))
                {
                    username = qc.getStringValue(n);
                }
                else
                {
                    throw new MxsDAOException(1018);
                }
            }
            list = findMpc(username);
        }
        return list;
    }
    
    
	/**
	 * Builds a substring search. Each non-null, non-empty text argument adds "column LIKE '%'|| ?
	 * || '%'", and each flag adds "column = ?". Values go into bindValList in the same order, so
	 * placeholder n gets element n-1. With mpc_name "ab" and is_active "1", the SQL ends in
	 * display_name LIKE ... AND is_active = ?, bound to "ab" and Integer 1. It neither reads
	 * action_obid nor adds an order-by.
	 */
	private ArrayList findMpc(String mpc_name, String mpc_uri, String is_active, String description, String is_local) throws MxsDAOException {

        DBAgent tx = new DBAgent();
	    ArrayList list = new ArrayList();
	    try {
	        Connection conn = tx.open();
	        PreparedStatement ps = null;
	        String sql = _FIND_MPC_WITH_LIKE_STATEMENT;
	        // Holds bind values in the exact order their placeholders were appended; the binding
	        // loop below relies on that order.
	        ArrayList bindValList = new ArrayList();
	        
	        if (mpc_name != null && !mpc_name.equals("")) {
	            // The wildcards are concatenated in SQL around the bound value, so the caller
	            // passes a plain fragment; any % or _ inside it still act as LIKE wildcards.
	            sql = new StringBuffer().append(sql).append("  AND display_name LIKE '%'|| ? || '%' ").toString();
	            bindValList.add(mpc_name);
	        }
            if (mpc_uri != null && !mpc_uri.equals("")) {
                sql = new StringBuffer().append(sql).append("  AND mpc_uri LIKE '%'|| ? || '%' ").toString();
                bindValList.add(mpc_uri);
            }
            if (description != null && !description.equals("")) {
                sql = new StringBuffer().append(sql).append("  AND description LIKE '%'|| ? || '%' ").toString();
                bindValList.add(description);
            }
            if (is_active != null && !is_active.equals("")) {
                sql = new StringBuffer().append(sql).append("  AND is_active = ? ").toString();
                // new Integer parses the string, so a non-numeric is_active throws
                // NumberFormatException, which neither catch below converts; the finally block
                // still closes tx.
                bindValList.add(new Integer(is_active));
            }
            if (is_local != null && !is_local.equals("")) {
                sql = new StringBuffer().append(sql).append("  AND is_local = ? ").toString();
                bindValList.add(new Integer(is_local));
            }
	        
	        
	        ps = conn.prepareStatement(sql);
	        Object value = null;
	        // Index i maps to placeholder i+1 because JDBC parameters are one-based.
	        for (int i=0; i<bindValList.size(); i++) {
	            value = bindValList.get(i);
	            if (value instanceof String) {
	                ps.setString(i+1, (String)value);
	            }
                else if (value instanceof Integer) {
                    ps.setInt(i+1, ((Integer)value).intValue());
                }
	        }
	        
	        ResultSet rs = ps.executeQuery();
	        while (rs.next()) {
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
	    } catch(BfPersistenceException e) {
	        tx.rollback(e);
            throw new MxsDAOException(1007, e);
	    } catch (SQLException e)
        {
	        tx.rollback(e);
            throw new MxsDAOException(1010, e);
        } finally {
            tx.close();
        }
		return list;
	}
    
    
    /**
     * Accepts only MpcVO (else 1005) and deletes by its obid in its own transaction. It returns
     * true whenever no exception occurs, including when no row matched, because the update count
     * is not read.
     */
    public boolean deleteObject(MxsObject obj) throws MxsDAOException {
        if (!(obj instanceof MpcVO))
            throw new MxsDAOException(1005);
        MpcVO vo = (MpcVO)obj;
        DBAgent tx = new DBAgent();
        try {
            Connection conn = tx.open();
            PreparedStatement ps = null;

            ps = conn.prepareStatement(_DELETE_MPC_STATEMENT);
            ps.setString(1, vo.getObid());
            ps.executeUpdate();

            tx.commit();
        }
        catch(BfPersistenceException e) {
            tx.rollback(e);
            // Persistence failures here map to 1009, where the reads use 1007.
            throw new MxsDAOException(1009, e);
        }
        catch (SQLException e) {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        } finally {
            tx.close();
        }
        return true;
    }
    
    /**
     * Also reached through executeQuery index 2. A user linked to several rows yields one MpcVO
     * per row, and an unknown name yields an empty list.
     */
    public ArrayList findMpc(String username) throws MxsDAOException {
        DBAgent tx = new DBAgent();
        ArrayList list = new ArrayList();
        try {
            Connection conn = tx.open();
            PreparedStatement ps = null;
            String sql = _FIND_MPC_BY_USER_STATEMENT;

            ps = conn.prepareStatement(sql);
            ps.setString(1, username);

            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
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
        catch (SQLException e)
        {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        }
        finally
        {
            tx.close();
        }
        
        return list;
    }
    
    /**
     * Opens its own connection, delegates to findObject(qc, conn) and commits; an MxsDAOException
     * from the delegate is rolled back and rethrown unchanged, so its code, such as 1010, reaches
     * the caller.
     */
    public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
        DBAgent tx = new DBAgent();
        MxsObject vo = null;
        try {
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
        finally
        {
            tx.close();
        }
        return vo;
    }
    
    /**
     * Builds the WHERE clause from QueryCondition parts in a fixed order: equality fields, then
     * LIKE fields, then a raw IN clause, then order-by. Maps only the first row and returns null
     * when none matches. Leaves commit and close of conn to the caller.
     */
    public MxsObject findObject(QueryCondition qc, Connection conn) throws MxsDAOException {
        MpcVO vo = null;
        try {
            PreparedStatement ps = null;
            String sql = _FIND_MPC_STATEMENT;

            // Starts as ' WHERE ' and becomes ' AND ' after the first condition, so whichever part
            // comes first opens the clause. One equality and one LIKE condition give "SELECT *
            // FROM bf_mxs_mpc WHERE f = ? AND g LIKE '%'|| ? || '%' ".
            String WHERE_OR_AND = " WHERE ";
            int nCond = qc.getSize();
            if (nCond > 0) {
                for (int n = 0; n < nCond; n++) {
                    sql = new StringBuffer().append(sql).append(WHERE_OR_AND)
                            .append(qc.getField(n)).append(" = ?").toString();
                    WHERE_OR_AND = " AND ";
                }
            }
            
            int likeNCond = qc.getLikeSize();
            if (likeNCond > 0) {
                for (int n = 0; n < likeNCond; n++) {
                    sql = new StringBuffer().append(sql).append(WHERE_OR_AND)
                            .append(qc.getLikeField(n)).append(" LIKE '%'|| ? || '%' ").toString();
                    WHERE_OR_AND = " AND ";
                }
            }
            
            // The IN clause is appended as given and has no placeholders, so the bind counter
            // below covers only equality and LIKE values.
            if (qc.hasInClause()) {
                sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getInClause()).toString();
            }
            
            if (qc.hasOrderByClause())
                sql = new StringBuffer().append(sql).append(" ").append(qc.getOrderByClause()).toString();

            ps = conn.prepareStatement(sql);
            // Running placeholder position shared by both loops: equality values take 1 to nCond
            // and LIKE values continue from nCond+1, matching the append order. It advances even
            // when a value is not bound, keeping later positions aligned.
            int bound = 0;
            if (nCond > 0) {
                for (int n = 0; n < nCond; n++) {
                    Object value = qc.getValue(n);
                    if (value instanceof String) {
                        ps.setString(bound+1, (String) value);
                    } else if (value instanceof Integer) {
                        ps.setInt(bound+1, ((Integer) value).intValue());
                    }
                    bound++;
                }
            }
            
            if (likeNCond > 0) {
                for (int n = 0; n < likeNCond; n++) {
                    String value = qc.getLikeValue(n);
                    if (value instanceof String) {
                        ps.setString(bound+1, value);
                    }
                    bound++;
                }
            }

            ResultSet rs = ps.executeQuery();
            // Only the first row is mapped; which row that is depends on the database's row order
            // unless an order-by was supplied.
            if (rs.next()) {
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
            // Closes only the statement; the connection stays open for the caller.
            ps.close();
    
        }
        catch (SQLException e)
        {
            throw new MxsDAOException(1010, e);
        }
        return vo;
    }
    
	/**
	 * Same WHERE construction and binding as findObject(qc, conn), but in its own transaction and
	 * returning every matching row; no match gives an empty list, and an empty QueryCondition
	 * returns the whole table.
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException
	{
	    DBAgent tx = new DBAgent();
	    ArrayList list = new ArrayList();
	    try {
	        Connection conn = tx.open();
	        PreparedStatement ps = null;
	        String sql = _FIND_MPC_STATEMENT;
	        
	        String WHERE_OR_AND = " WHERE ";
	        int nCond = qc.getSize();
	        if (nCond > 0) {
	            for (int n = 0; n < nCond; n++) {
	                sql = new StringBuffer().append(sql).append(WHERE_OR_AND)
	                        .append(qc.getField(n)).append(" = ?").toString();
	                WHERE_OR_AND = " AND ";
	            }
	        }
	        
	        int likeNCond = qc.getLikeSize();
            if (likeNCond > 0) {
                for (int n = 0; n < likeNCond; n++) {
                    sql = new StringBuffer().append(sql).append(WHERE_OR_AND)
                            .append(qc.getLikeField(n)).append(" LIKE '%'|| ? || '%' ").toString();
                    WHERE_OR_AND = " AND ";
                }
            }
	        
	        if (qc.hasInClause()) {
	            sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getInClause()).toString();
	        }
	        
	        if (qc.hasOrderByClause())
    			sql = new StringBuffer().append(sql).append(" ").append(qc.getOrderByClause()).toString();

            ps = conn.prepareStatement(sql);
            int bound = 0;
            if (nCond > 0) {
                for (int n = 0; n < nCond; n++) {
                    Object value = qc.getValue(n);
                    if (value instanceof String) {
                        ps.setString(bound+1, (String) value);
                    } else if (value instanceof Integer) {
                        ps.setInt(bound+1, ((Integer) value).intValue());
                    }
                    bound++;
                }
            }
            
            if (likeNCond > 0) {
                for (int n = 0; n < likeNCond; n++) {
                    String value = qc.getLikeValue(n);
                    if (value instanceof String) {
                        ps.setString(bound+1, value);
                    }
                   bound++;
                }
            }

	        ResultSet rs = ps.executeQuery();
	        while (rs.next()) {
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
        catch (SQLException e)
        {
	        tx.rollback(e);
            throw new MxsDAOException(1010, e);
        }
	    finally
	    {
	        tx.close();
	    }
	    return list;
	}
	
    /**
     * Rejects a non-MpcVO with 1005 before opening a connection, then inserts and commits; open
     * failures map to 1006, and an MxsDAOException from the insert is rolled back and rethrown.
     */
    public boolean insertObject(MxsObject obj) throws MxsDAOException
    {
        if (!(obj instanceof MpcVO))
            throw new MxsDAOException(1005);
        DBAgent tx = new DBAgent();
        try
        {
            Connection conn = tx.open();
            insertObject(obj, conn);
            tx.commit();
        }
        catch(BfPersistenceException e)
        {
            tx.rollback(e);
            throw new MxsDAOException(1006, e);
        }
        catch(MxsDAOException e)
        {
            tx.rollback(e);
            throw e;
        } finally {
            tx.close();
        }
        return true;
    }
    
    /**
     * Binds the twelve insert placeholders from the MpcVO in the column order of
     * _INSERT_MPC_STATEMENT and leaves commit and close to the caller. Every exception, including
     * a driver error, is wrapped as 1010.
     */
    public boolean insertObject(MxsObject obj, Connection conn) throws MxsDAOException
    {
        if (!(obj instanceof MpcVO))
            throw new MxsDAOException(1005);
        try
        {
            PreparedStatement ps = null;
            ps = conn.prepareStatement(_INSERT_MPC_STATEMENT);
            
            MpcVO vo = (MpcVO)obj;
            
            ps.setString(1, vo.getObid());
            ps.setString(2, vo.getCreatedBy());
            ps.setString(3, vo.getMpcUri());
            ps.setString(4, vo.getDisplayName());
            ps.setInt   (5, vo.getIsDefault());
            ps.setString(6, vo.getDescription());
            ps.setInt(7, vo.getIsActive());
            ps.setInt(8, vo.getIsLocal());
            ps.setInt(9, vo.getPolicy());
            ps.setInt(10, vo.getPriority());
            ps.setInt(11, vo.getPullInterval());
            ps.setInt(12, vo.getUseWssAuth());
            ps.executeUpdate();
            ps.close();
            return true;
        }
        catch (Exception e)
        {
            throw new MxsDAOException(1010, e);
        }
    }
    
    /**
     * Overwrites every editable column of the row with the given obid in its own transaction,
     * leaving created_by and created_on as they are. It returns true even if no row matched, since
     * the update count is not checked.
     */
    public boolean updateObject(MxsObject obj) throws MxsDAOException
    {
        if (!(obj instanceof MpcVO))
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
            
            // obid is bound last because it fills the WHERE placeholder after the eleven SET
            // placeholders.
            ps.setString(12, vo.getObid());
            ps.executeUpdate();

            tx.commit();
        }
        catch(BfPersistenceException e) {
            tx.rollback(e);
            throw new MxsDAOException(1008, e);
        }
        catch (SQLException e)
        {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        } finally {
            tx.close();
        }
        return true;        
    }
	
    /**
     * Passes this class's table name to the inherited MxsDAO update, which applies the one field
     * and value to the row with that obid.
     */
    public boolean updateObject(String obid, String field, Object value)
    throws MxsDAOException
    {
        return super.updateObject(_tableName, obid, field, value);        
    }
}
