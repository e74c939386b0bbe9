/*
 * Stores and loads ebMS P-Mode legs in the bf_mxs_p_mode_leg table. Each leg travels as a PModeLeg
 * held under the "PModeLeg" extension of an MxsObject, whose obid and audit fields mirror the row.
 * Most operations come in two forms: one opens a DBAgent, calls the Connection-taking form, then
 * commits, or rolls back on failure, and closes; the Connection form runs inside a transaction the
 * caller owns, so several objects can share it. Insert writes the leg row before its message
 * properties and payload parts, delete removes those children before the leg, and findObject
 * rebuilds the whole tree, including MPC details, over one connection. The SOAP version and the
 * error flags are stored as integers and converted to a version string and booleans on every read
 * and write.
 */
package kr.co.zalsatix.mxs.ebms3.dao.oracle;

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
import kr.co.zalsatix.mxs.ebms3.model.MpcVO;
import kr.co.zalsatix.mxs.ebms3.model.pmode.MessageProperty;
import kr.co.zalsatix.mxs.ebms3.model.pmode.PModeLeg;
import kr.co.zalsatix.mxs.ebms3.model.pmode.PayloadPart;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

import org.apache.log4j.Logger;

/**
 * ebMS: P-Mode Leg management class
 */
public class PModeLegOracleDAO extends MxsDAO {

    /**
     * Used only to log, at debug level, failures while closing result sets and statements in the
     * find methods.
     */
    private static final Logger _logger = Logger.getLogger(PModeLegOracleDAO.class);
    /**
     * Spliced into every SQL string below when the class loads, and passed to the superclass for
     * single-field updates.
     */
    private static String _tableName = "bf_mxs_p_mode_leg";

    // P-Mode Leg 추가하는 쿼리
    public static String _INSERT_PMODE_LEG_STATEMENT = new StringBuffer().append(
            "INSERT INTO ").append(_tableName).append(" (obid, created_by, ").append(
            "   parent_obid, leg_no, part_type, protocol_address, protocol_soapversion, ").append(
            "   bizinfo_service, bizinfo_action, payload_max_size, mpc_obid, err_snd_err_to, ").append(
            "   err_rcv_err_to, err_as_response, err_pe_notify_consumer,").append(
            "   err_pe_notify_producer, err_df_notify_producer)").append(
            " VALUES (?, ?, ").append("         ?, ?, ?, ?, ?, ").append(
            "         ?, ?, ?, ?, ?, ").append(
            "         ?, ?, ?, ?, ?)").toString();

    // 모든 P-Mode Leg 를 검색하는 쿼리
    public static String _FIND_PMODE_LEG_STATEMENT = new StringBuffer()
            .append("SELECT * FROM ").append(_tableName).toString();

    /**
     * Selects legs whose mpc_obid is the obid of the active (is_active = 1) MPC with the given
     * URI. Because the subquery is compared with =, more than one active MPC with the same URI
     * makes Oracle raise an error, which executeQuery reports as an MxsDAOException.
     */
    private static String _FIND_PMODE_LEG_WITH_MPCURI_STATEMENT = new StringBuffer(
            "SELECT * FROM ").append(_tableName).append(
            " WHERE mpc_obid = (SELECT obid").append(
            "                     FROM bf_mxs_mpc").append(
            "                    WHERE is_active = 1 AND mpc_uri = ?)")
            .toString();

    // P-Mode Leg 수정하는 쿼리
    public static String _UPDATE_PMODE_LEG_STATEMENT = new StringBuffer()
            .append("UPDATE ").append(_tableName)
            .append("   SET modified_by=?, modified_on = SYSTIMESTAMP,")
            .append("       parent_obid=?, leg_no=?, part_type=?, protocol_address=?, ").append(
                    "       protocol_soapversion=?, bizinfo_service=?, bizinfo_action=?, ")
            .append(
                    "       payload_max_size=?, mpc_obid=?, err_snd_err_to=?, err_rcv_err_to=?,")
            .append(
                    "       err_as_response=?, err_pe_notify_consumer=?,").append(
                    "       err_pe_notify_producer=?, err_df_notify_producer=? ").append(
                    " WHERE obid=?").toString();

    // P-Mode Leg 삭제하는 쿼리
    public static String _DELETE_PMODE_LEG_STATEMENT =
        new StringBuffer().append("DELETE FROM ").append(_tableName).
        	append(" WHERE obid=?").toString();
	    	

    /**
     * Query table for executeQuery: sqlNo is an index into this array, so with its single entry
     * only 0 is accepted.
     */
    private static String[] _sqlSet = { _FIND_PMODE_LEG_WITH_MPCURI_STATEMENT };

    /**
     * deleteObject (삭제)
     * 
     * <PRE>
     * 하나의 MxsObject 를 받아서 DataBase 에 Delete 한다.
     * MxsObject 는 PModeLeg 객체를 확장으로 가지고 있으나
     * 하위 PayloadProfile 과 MessageProperty 도 함께 Delete 된다.
     * </PRE>
     * 
     * @param MxsObject obj
     * @return boolean
     */
    public boolean deleteObject(MxsObject obj)
            throws MxsDAOException {
    	
        // 확장이 없으면 예외처리
        if (!(obj.getExtension("PModeLeg") instanceof PModeLeg)) {
            // Checked here as well as in the Connection form, so a missing or wrong extension
            // fails before any connection is opened.
            throw new MxsDAOException(1005);
        }

        // Owns the whole transaction: the Connection form does the deletes on all three tables,
        // this method commits once they are done, and any failure rolls back the child and leg
        // deletes together.
        DBAgent tx = new DBAgent();
        try {
            Connection conn = tx.open();
            deleteObject(obj, conn);
            
            // 성공했으면 Commit.
            tx.commit();
        } catch (BfPersistenceException e) {
            // rollback 처리를 해야 한다.
            tx.rollback(e);
            // Failures from the persistence layer (open or commit) are wrapped, while an
            // MxsDAOException from the deletes is rethrown unchanged after rollback.
            throw new MxsDAOException(1009, e);
        } catch (MxsDAOException e) {
            tx.rollback(e);
            throw e;
        } finally {
            // Runs on both success and failure, so the connection is released whether commit or
            // rollback happened.
            tx.close();
        }

        return true;
    }

    /**
     * deleteObject (삭제)
     * 
     * <PRE>
     * 트랜젝션을 외부로부터 주입받습니다. 트랜잭션의 시작과 끝은 모두 외부입니다. 여러 오브젝트를 하나의
     * 트랜잭션으로 처리하고자 할 때 이용합니다.
     * 
     * MxsObject 는 PModeLeg 객체를 확장으로 가지고 있으나
     * 하위 PayloadProfile 과 MessageProperty 도 함께 Delete 된다.
     * </PRE>
     * 
     * @param MxsObject obj
     * @param Connection conn
     * @return boolean
     */
    public boolean deleteObject(MxsObject obj, Connection conn)
            throws MxsDAOException {
    	
        // 확장이 없으면 예외처리
        if (!(obj.getExtension("PModeLeg") instanceof PModeLeg)) {
            // This form neither commits, rolls back nor closes: the caller's transaction decides
            // whether these deletes stay.
            throw new MxsDAOException(1005);
        }

        try {
            QueryCondition qc = null;

            // Property를 삭제할 때 쓰이는 쿼리 조건
            qc = new QueryCondition();
            // Children are deleted first, property rows and then profile rows, each matched by
            // PARENT_OBID equal to the leg obid, so no child row is left pointing at a removed
            // leg. deleteObjects comes from the superclass and uses the caller's connection.
            qc.add("PARENT_OBID", obj.getObid());
            deleteObjects("bf_mxs_p_mode_properties", qc, conn);

            // Profile을 삭제할 때 쓰이는 쿼리 조건
            qc = new QueryCondition();
            qc.add("PARENT_OBID", obj.getObid());
            deleteObjects("bf_mxs_p_mode_profile", qc, conn);

            PreparedStatement ps = null;
            try {
            	// DB Table Delete 로직
            	ps = conn.prepareStatement(_DELETE_PMODE_LEG_STATEMENT);
            	
            	// 쿼리에서 "?" 문자에 쓰일 값을 지정해준다.
            	ps.setString(1, obj.getObid());
            	// Deletes the leg row itself. The count of affected rows is not checked, so an
            	// unknown obid still leads to a return value of true.
            	ps.executeUpdate();
            	
            } finally {
            	// Close failures are swallowed so they cannot replace the outcome of the delete.
            	if (ps!=null) try { ps.close(); } catch (SQLException e) {}
            }

        } catch (SQLException e) {
            // Only SQLException is wrapped here; an MxsDAOException from deleteObjects passes
            // through unchanged.
            throw new MxsDAOException(1010, e);
            
        } finally {
        }

        // 성공했으면 true를 반환
        return true;
    }

    /*****************************************************************************************************
     * MPC URI로 P-Mode를 검색
     * 
     * <PRE>
     * 파라미터로 MPC URI 를 전달하면 해당 MPC URI 로 설정된 
     * P-Mode Leg 를 Return 한다.
     * 
     * SQL
     * 'mpcuri'
     * 
     * Param
     * String	_mpcUri
     
     * ex) qc.add("mpcuri", "MPCURI_String");
     * </PRE>
     * 
     * @param 	int 			sqlNo
     * @param	QueryCondition 	qc
     * @return	ArrayList	
     */	
    public ArrayList executeQuery(int sqlNo, QueryCondition qc)
        throws MxsDAOException {

        // sql 갯수 검사
        if (sqlNo >= _sqlSet.length || sqlNo < 0) {
            // Valid numbers are the indices of _sqlSet; any other value, including a negative one,
            // is rejected before a connection is opened.
            throw new MxsDAOException(1016);
        }

        // Returned empty when no leg matches.
        ArrayList list = new ArrayList();
        
        if (sqlNo == 0) {
        	// MPC_URI 로 P-Mode leg search
        	DBAgent tx = new DBAgent();
            PreparedStatement ps = null;
            ResultSet rs = null;
            
            try {
                Connection conn = tx.open();

                String sql = _sqlSet[sqlNo];

                // 쿼리 조건을 확인한다.
                int nCond = qc.getSize();
                
                /**
                 * 검색 조건이 1개이고 조건이 MPCURI 와 관련된 것이면 
                 * MPCVO.MPCURI 와 매치하도록 한다.
                 */
                String mpcUri = "";
                // Only a condition list holding exactly one field named mpcuri, in any letter
                // case, supplies the URI. For example, a list with mpcuri plus a second field, or
                // a single field named uri, keeps the empty default, and that default is still
                // bound as the parameter.
                if ((nCond == 1)&&("mpcuri".equalsIgnoreCase(qc.getField(0)))) {
                	mpcUri = (String) qc.getValue(0);
                }

                ps = conn.prepareStatement(sql);
                // The statement has a single placeholder, which sits inside the MPC subquery.
                ps.setString(1, mpcUri);
                rs = ps.executeQuery();

                while (rs.next()) {
                	// Rows built here carry only the leg's own columns. Unlike findObject and
                	// findObjects, no MPC name, URI or locality is looked up, and no message
                	// properties or payload parts are loaded.
                	MxsObject vo = new MxsObject(rs.getString("obid"));
                    vo.setCreatedBy(rs.getString("created_by"));
                    vo.setCreatedOn(rs.getTimestamp("created_on"));
                    vo.setModifiedBy(rs.getString("modified_by"));
                    vo.setModifiedOn(rs.getTimestamp("modified_on"));

                    PModeLeg leg = new PModeLeg();
                    leg.setObid(vo.getObid());
                    leg.setParentObid(rs.getString("parent_obid"));
                    leg.setLegNo(rs.getInt("leg_no"));
                    leg.setPartType(rs.getString("part_type"));
                    leg.setProtocolAddress(rs.getString("protocol_address"));
                    
                    // A stored protocol_soapversion of 0 reads as "1.1" and any other value reads
                    // as "1.2". Because getInt returns 0 for SQL NULL, a null column also reads as
                    // "1.1".
                    String soapVersion = rs.getInt("protocol_soapversion")==0?"1.1":"1.2";
                    leg.setSOAPVersion(soapVersion);
                    
                    leg.setService(rs.getString("bizinfo_service"));
                    leg.setAction(rs.getString("bizinfo_action"));
                    leg.setPayloadMaxSize(rs.getInt("payload_max_size"));
                    leg.setMpcObid(rs.getString("mpc_obid"));
                    leg.setErrSndErrTo(rs.getString("err_snd_err_to"));
                    leg.setErrRcvErrTo(rs.getString("err_rcv_err_to"));
                    // Error flags are stored as integers and only 1 reads as true; 0, NULL
                    // (returned as 0) or any other number reads as false.
                    leg.setErrAsResponse(rs.getInt("err_as_response")==1?true:false);
                    leg.setErrPeNotifyConsumer(rs.getInt("err_pe_notify_consumer")==1?true:false);
                    leg.setErrPeNotifyProducer(rs.getInt("err_pe_notify_producer")==1?true:false);
                    leg.setErrDfNotifyProducer(rs.getInt("err_df_notify_producer")==1?true:false);

                    // 확장에 PModeLeg 저장해야 함.
                    vo.putExtension("PModeLeg", leg);
                    
                    list.add(vo);
                }

                // Commit ends the transaction this method opened, before the resources are closed.
                tx.commit();
                
            } catch (BfPersistenceException e) {
                // rollback 처리를 해야 한다.
                tx.rollback(e);
                // Failures in opening or committing are reported with a different code from the
                // SQL failures caught below.
                throw new MxsDAOException(1007, e);
                
            } catch (SQLException e) {
            	e.printStackTrace();
                tx.rollback(e);
                throw new MxsDAOException(1010, e);
            } finally {
                // The result set and statement are closed before the DBAgent so they never outlive
                // their connection; their close errors are ignored.
                if (rs!=null) try { rs.close(); } catch (SQLException e) {}
                if (ps!=null) try { ps.close(); } catch (SQLException e) {}
                tx.close();
            }

            return list;
        }
        
        return list;
    }

    /**
     * findObject (단일객체 검색)
     * 
     * <PRE>
     * QueryCondition 에 지정된 field 와 값으로 WHERE 절을 구성하여
     * 객체를 검색한 후 MxsObject 객체로 되돌려 준다.
     * </PRE>
     * @param	QueryCondition qc
     * @return	MxsObject
     */
    public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
        // Wraps the Connection form in its own transaction, so the leg, MPC and child lookups all
        // run on this one connection.
        DBAgent tx = new DBAgent();

        MxsObject vo = null;
        
        try {
            Connection conn = tx.open();
            vo = findObject(qc, conn);

            // 성공했으면 Commit.
            tx.commit();
        } catch (BfPersistenceException e) {
            // rollback 처리를 해야 한다.
            tx.rollback(e);
            throw new MxsDAOException(1007, e);
        } catch (MxsDAOException e) {
            tx.rollback(e);
            throw e;
        } finally {
            tx.close();
        }

        // Null when no leg matched.
        return vo;
    }

    /**
     * findObject (단일객체 검색)
     * 
     * <PRE>
     * 트랜젝션을 외부로부터 주입받습니다. 트랜잭션의 시작과 끝은 모두 외부입니다. 여러 오브젝트를 하나의
     * 트랜잭션으로 처리하고자 할 때 이용합니다.
     * </PRE>
     * 
     * @param QueryCondition qc
     * @param Connection conn
     * @return MxsObject
     */
    public MxsObject findObject(QueryCondition qc, Connection conn)
            throws MxsDAOException {
        // Stays null unless the query returns at least one row.
        MxsObject vo = null;

        PreparedStatement ps = null;
        ResultSet rs = null;
        
        try {
            String sql = _FIND_PMODE_LEG_STATEMENT;
            String WHERE_OR_AND = " WHERE ";

            // 쿼리 조건을 확인한다.
            int nCond = qc.getSize();
            if (nCond > 0) {
                for (int n = 0; n < nCond; n++) {
                    // Each condition's field name is appended to the SQL text as given, and its
                    // value becomes a placeholder. For example, the fields parent_obid and leg_no
                    // produce SELECT * FROM bf_mxs_p_mode_leg WHERE parent_obid = ? AND leg_no =
                    // ?. An empty condition list selects every leg.
                    sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
                    WHERE_OR_AND = " AND ";
                }
            }
            ps = conn.prepareStatement(sql);
            if (nCond > 0) {
                for (int n = 0; n < nCond; n++) {
                    // Placeholders are numbered from 1 in condition order. Only String and Integer
                    // values are bound; values of any other type are not bound.
                    Object value = qc.getValue(n);
                    if (value instanceof String) {
                        ps.setString(n + 1, (String) value);
                    } else if (value instanceof Integer) {
                        ps.setInt(n + 1, ((Integer) value).intValue());
                    }
                }
            }
            rs = ps.executeQuery();
            // Only the first row is used and further matches are ignored. Which row comes first is
            // not fixed, because the query has no ORDER BY.
            if (rs.next()) {
                vo = new MxsObject(rs.getString("obid"));
                vo.setCreatedBy(rs.getString("created_by"));
                vo.setCreatedOn(rs.getTimestamp("created_on"));
                vo.setModifiedBy(rs.getString("modified_by"));
                vo.setModifiedOn(rs.getTimestamp("modified_on"));

                PModeLeg leg = new PModeLeg();
                leg.setObid(vo.getObid());
                leg.setParentObid(rs.getString("parent_obid"));
                leg.setLegNo(rs.getInt("leg_no"));
                leg.setPartType(rs.getString("part_type"));
                leg.setProtocolAddress(rs.getString("protocol_address"));
                String soapVersion = rs.getInt("protocol_soapversion")==0?"1.1":"1.2";
                leg.setSOAPVersion(soapVersion);
                leg.setService(rs.getString("bizinfo_service"));
                leg.setAction(rs.getString("bizinfo_action"));
                leg.setPayloadMaxSize(rs.getInt("payload_max_size"));
                leg.setMpcObid(rs.getString("mpc_obid"));
                
                // MPC 정보를 가져오기 위해 MPC VO에서 정보를 수집한다.
                if (leg.getMpcObid() != null) {
                	// The MPC lookup runs on the same connection, inside the caller's transaction.
                	// A null mpc_obid, or an MPC that is not found, leaves the leg's MPC name, URI
                	// and locality unset.
                	MpcOracleDAO mpcDAO = new MpcOracleDAO(); // MPC DAO
                	QueryCondition qc5 = new QueryCondition();
                	qc5.add("obid", leg.getMpcObid());
                	
                	MpcVO mpcVO = (MpcVO) mpcDAO.findObject(qc5, conn);
                    if (mpcVO != null) {
                    	leg.setMpcName(mpcVO.getDisplayName());
                    	leg.setMpcUri(mpcVO.getMpcUri());
                    	leg.setMpcIsLocal(mpcVO.getIsLocal());
                    }                	
                }
                
                leg.setErrSndErrTo(rs.getString("err_snd_err_to"));
                leg.setErrRcvErrTo(rs.getString("err_rcv_err_to"));
                leg.setErrAsResponse(rs.getInt("err_as_response")==1?true:false);
                leg.setErrPeNotifyConsumer(rs.getInt("err_pe_notify_consumer")==1?true:false);
                leg.setErrPeNotifyProducer(rs.getInt("err_pe_notify_producer")==1?true:false);
                leg.setErrDfNotifyProducer(rs.getInt("err_df_notify_producer")==1?true:false);

                // Message properties and payload parts are loaded here but not in findObjects.
                // Each child DAO returns MxsObjects whose extension holds the child model.
                PModePropertiesOracleDAO propertyDAO = new PModePropertiesOracleDAO();
                PModeProfileOracleDAO profileDAO = new PModeProfileOracleDAO();

                // 해당 ObjectID와 같은 Property를 가져오기 위한 쿼리 조건
                QueryCondition qc2 = new QueryCondition();
                qc2.add("parent_obid", leg.getObid());
                ArrayList properties = propertyDAO.findObjects(qc2, conn);

                Iterator propIter = properties.iterator();
                while (propIter.hasNext()) {
                    // Each property is taken from the "MessageProperty" extension of the child
                    // MxsObject and added to the leg in the order the child DAO returned it.
                    MessageProperty prop = (MessageProperty) ((MxsObject) propIter
                            .next()).getExtension("MessageProperty");
                    leg.addMsgProperty(prop);
                }

                // 해당 ObjectID와 같은 Profile을 가져오기 위한 쿼리 조건
                QueryCondition qc3 = new QueryCondition();
                qc3.add("parent_obid", leg.getObid());
                ArrayList parts = profileDAO.findObjects(qc3, conn);

                Iterator partIter = parts.iterator();
                while (partIter.hasNext()) {
                    PayloadPart part = (PayloadPart) ((MxsObject) partIter
                            .next()).getExtension("PayloadPart");
                    leg.addPayloadPart(part);
                }
                
                // 확장에 PModeLeg 저장해야 함.
                vo.putExtension("PModeLeg", leg);
            }
            
        } catch (SQLException e) {
            // Only SQLException is wrapped; an MxsDAOException from the MPC or child DAOs passes
            // through as it is.
            throw new MxsDAOException(1010, e);
        } finally {
            // Closing runs whether or not the query succeeded. Close errors are only logged at
            // debug level and never replace the result or the original exception.
            if (rs!=null) try { rs.close(); } catch (SQLException ignor) {
            	_logger.debug("findObject Close Error="+ignor.getMessage());
            }
            if (ps!=null) try { ps.close(); } catch (SQLException ignor) { 
            	_logger.debug("findObject Close Error="+ignor.getMessage());
            }
        }

        return vo;
    }

    /**
     * findObjects (검색)
     * 
     * <PRE>
     * QueryCondition 에 지정된 field 와 값으로 WHERE 절을 구성하여
     * 객체를 검색.
     * </PRE>
     * 
     * @param QueryCondition qc
     * @return ArrayList
     */
    public ArrayList findObjects(QueryCondition qc)
            throws MxsDAOException {
        // Follows the same pattern as findObject(qc): one transaction wraps the Connection form.
        DBAgent tx = new DBAgent();
        // This empty list is replaced by the Connection form's result on success.
        ArrayList list = new ArrayList();
        
        try {
            Connection conn = tx.open();
            list = findObjects(qc, conn);

            // 성공했으면 Commit.
            tx.commit();
        } catch (BfPersistenceException e) {
            // rollback 처리를 해야 한다.
            tx.rollback(e);
            throw new MxsDAOException(1007, e);
        } catch (MxsDAOException e) {
            tx.rollback(e);
            throw e;
        } finally {
            tx.close();
        }

        return list;
    }

    /**
     * findObjects (검색)
     * 
     * <PRE>
     * 트랜젝션을 외부로부터 주입받습니다. 트랜잭션의 시작과 끝은 모두 외부입니다. 여러 오브젝트를 
     * 하나의 트랜잭션으로 처리하고자 할 때 이용합니다.
     * </PRE>
     * 
     * @param QueryCondition qc
     * @param Connection conn
     * @return ArrayList
     */
    public ArrayList findObjects(QueryCondition qc, Connection conn)
            throws MxsDAOException {
        // Always returns a list, empty when nothing matches, and each element is an MxsObject
        // carrying a PModeLeg under "PModeLeg".
        ArrayList list = new ArrayList();

        PreparedStatement ps = null;
        ResultSet rs = null;
        
        try {
            String sql = _FIND_PMODE_LEG_STATEMENT;
            String WHERE_OR_AND = " WHERE ";

            // 쿼리 조건을 확인한다.
            int nCond = qc.getSize();
            if (nCond > 0) {
                for (int n = 0; n < nCond; n++) {
                    // The WHERE clause is built the same way as in findObject, with the conditions
                    // joined by AND in list order.
                    sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
                    WHERE_OR_AND = " AND ";
                }
            }
            ps = conn.prepareStatement(sql);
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
            rs = ps.executeQuery();
            // Every matching row is converted, in the order the database returns the rows.
            while (rs.next()) {
                MxsObject vo = new MxsObject(rs.getString("obid"));
                vo.setCreatedBy(rs.getString("created_by"));
                vo.setCreatedOn(rs.getTimestamp("created_on"));
                vo.setModifiedBy(rs.getString("modified_by"));
                vo.setModifiedOn(rs.getTimestamp("modified_on"));

                PModeLeg leg = new PModeLeg();
                leg.setObid(vo.getObid());
                leg.setParentObid(rs.getString("parent_obid"));
                leg.setLegNo(rs.getInt("leg_no"));
                leg.setPartType(rs.getString("part_type"));
                leg.setProtocolAddress(rs.getString("protocol_address"));
                String soapVersion = rs.getInt("protocol_soapversion")==0?"1.1":"1.2";
                leg.setSOAPVersion(soapVersion);
                leg.setService(rs.getString("bizinfo_service"));
                leg.setAction(rs.getString("bizinfo_action"));
                leg.setPayloadMaxSize(rs.getInt("payload_max_size"));
                leg.setMpcObid(rs.getString("mpc_obid"));
                
                // MPC 정보를 가져오기 위해 MPC VO에서 정보를 수집한다.
                if (leg.getMpcObid() != null) {
                	// One MPC lookup is made for each row with a non-null mpc_obid, all on the
                	// caller's connection, so rows that share an MPC look it up again each time.
                	MpcOracleDAO mpcDAO = new MpcOracleDAO(); // MPC DAO
                	QueryCondition qc5 = new QueryCondition();
                	qc5.add("obid", leg.getMpcObid());
                	
                	MpcVO mpcVO = (MpcVO) mpcDAO.findObject(qc5, conn);
                    if (mpcVO != null) {
                    	leg.setMpcName(mpcVO.getDisplayName());
                    	leg.setMpcUri(mpcVO.getMpcUri());
                    	leg.setMpcIsLocal(mpcVO.getIsLocal());
                    }                	
                }
                
                leg.setErrSndErrTo(rs.getString("err_snd_err_to"));
                leg.setErrRcvErrTo(rs.getString("err_rcv_err_to"));
                leg.setErrAsResponse(rs.getInt("err_as_response")==1?true:false);
                leg.setErrPeNotifyConsumer(rs.getInt("err_pe_notify_consumer")==1?true:false);
                leg.setErrPeNotifyProducer(rs.getInt("err_pe_notify_producer")==1?true:false);
                leg.setErrDfNotifyProducer(rs.getInt("err_df_notify_producer")==1?true:false);
                
                // 확장에 PModeLeg 저장해야 함.
                vo.putExtension("PModeLeg", leg);
                
                // Legs listed here have no message properties or payload parts attached;
                // findObject is the method that loads those.
                list.add( vo );
            }
            
        } catch (SQLException e) {
            throw new MxsDAOException(1010, e);
        } finally {
            if(rs!=null) try{rs.close();} catch (SQLException ignor){
            	_logger.debug("findObjects Close Error="+ignor.getMessage());
            }
            if(ps!=null) try{ps.close();} catch(SQLException ignor){
            	_logger.debug("findObjects Close Error="+ignor.getMessage());
            }
        }

        return list;
    }

    /**
     * insertObject (추가)
     * 
     * <PRE>
     * 하나의 MxsObject 를 받아서 DataBase 에 Add 한다.
     * MxsObject 안에는 PModeLeg 객체가 확장으로 포함되어 있어야 하며,
     * 하위 PayloadProfile과 MessageProperty 객체도 모두 추가된다.
     * </PRE>
     * 
     * @param MxsObject obj
     * @return boolean
     */
    public boolean insertObject(MxsObject obj) throws MxsDAOException {
        // Checked before the DBAgent is created, so an invalid object never starts a transaction.
        if (!(obj.getExtension("PModeLeg") instanceof PModeLeg)) {
            throw new MxsDAOException(1005);
        }

        // The leg row and every child row are inserted in one transaction: committed only after
        // all of them succeed, and rolled back together otherwise.
        DBAgent tx = new DBAgent();
        try {
            Connection conn = tx.open();
            insertObject(obj, conn);

            // 성공했으면 Commit.
            tx.commit();
        } catch (BfPersistenceException e) {
            // rollback 처리를 해야 한다.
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
     * insertObject (추가)
     * 
     * <PRE>
     * 하나의 MxsObject 를 받아서 DataBase 에 Add 한다.
     * MxsObject 안에는 PModeLeg 객체가 확장으로 포함되어 있어야 하며,
     * 하위 PayloadProfile과 MessageProperty 객체도 모두 추가된다.
     * </PRE>
     * 
     * @param MxsObject obj
     * @param Connection conn
     * @return boolean
     */
    public boolean insertObject(MxsObject obj, Connection conn)
            throws MxsDAOException {
        if (!(obj.getExtension("PModeLeg") instanceof PModeLeg)) {
            throw new MxsDAOException(1005);
        }

        try {
            // The leg model is changed in place: its obid and each child's parent obid are set
            // from the wrapper object.
            PModeLeg leg = (PModeLeg) obj.getExtension("PModeLeg");

            PreparedStatement ps = null;

            try {
                ps = conn.prepareStatement(_INSERT_PMODE_LEG_STATEMENT);

                // Copies the wrapper's obid onto the leg so both carry the same key. The obid must
                // already be set on obj, because this method does not generate one.
                leg.setObid(obj.getObid());
                // Placeholder order follows the column list in _INSERT_PMODE_LEG_STATEMENT.
                // created_on and the modified columns are not bound, so their values come from the
                // table definition.
                ps.setString(1, obj.getObid());                             // obid
                ps.setString(2, obj.getCreatedBy());                        // createby
                ps.setString(3, leg.getParentObid());                       // parent_obid
                ps.setInt(4, leg.getLegNo());                               // leg_no
                ps.setString(5, leg.getPartType());                         // part_type
                ps.setString(6, leg.getProtocolAddress());                  // protocol_address
                int version = 0;
                // Only the exact string "1.2" is stored as 1, and any other version string becomes
                // 0; for example, "1.1" is stored as 0 and reads back as "1.1". A null version
                // throws NullPointerException, which the outer catch wraps.
                if (leg.getSOAPVersion().equals("1.2")) version=1;
                ps.setInt(7, version);                                      // protocol_soapversion
                ps.setString(8, leg.getService());                          // bizinfo_service
                ps.setString(9, leg.getAction());                           // bizinfo_action
                ps.setInt(10, leg.getPayloadMaxSize());                     // payload_max_size
                ps.setString(11, leg.getMpcObid());                         // mpc_obid
                ps.setString(12, leg.getErrSndErrTo());                     // err_snd_err_to
                ps.setString(13, leg.getErrRcvErrTo());                     // err_rcv_err_to
                // Booleans are written as 1 or 0, matching the read mapping where only 1 is true.
                ps.setInt(14, leg.getErrAsResponse()?1:0);                  // err_as_response
                ps.setInt(15, leg.getErrPeNotifyConsumer()?1:0);            // err_pe_notify_consumer
                ps.setInt(16, leg.getErrPeNotifyProducer()?1:0);            // err_pe_notify_producer
                ps.setInt(17, leg.getErrDfNotifyProducer()?1:0);            // err_df_notify_producer
                
                ps.executeUpdate();
                
            } finally {
                if (ps!=null) try { ps.close(); } catch (SQLException e) {}
            }

            // Children are inserted after the leg row, so their parent_obid refers to a row
            // already written in this transaction. A null collection skips them.
            if (leg.getMsgProperties() != null) {
                // MessageProperty 하나씩 추가.
                PModePropertiesOracleDAO propDAO = new PModePropertiesOracleDAO();
                
                Iterator propIter = leg.getMsgProperties().iterator();
                while (propIter.hasNext()) {
                    MessageProperty prop = (MessageProperty) propIter.next();
                    // Each property is linked to this leg before insertion. It is wrapped in a new
                    // MxsObject, built with the no-argument constructor, that carries only the
                    // creator and the model, so no obid is passed in from here.
                    prop.setParentObid(obj.getObid());

                    MxsObject propObj = new MxsObject();
                    propObj.setCreatedBy(obj.getCreatedBy());
                    propObj.putExtension("MessageProperty", prop);

                    propDAO.insertObject(propObj, conn);
                }
            }
            
            if (leg.getPayloadParts() != null) {
                // PayloadProfile 하나씩 추가.
                PModeProfileOracleDAO profDAO = new PModeProfileOracleDAO();
                Iterator partIter = leg.getPayloadParts().iterator();
                while (partIter.hasNext()) {
                    PayloadPart prof = (PayloadPart) partIter.next();
                    prof.setParentObid(obj.getObid());

                    MxsObject profObj = new MxsObject();
                    profObj.setCreatedBy(obj.getCreatedBy());
                    profObj.putExtension("PayloadPart", prof);

                    // Payload parts follow the same pattern, under the "PayloadPart" extension.
                    profDAO.insertObject(profObj, conn);
                }
            }
        } catch (Exception e) {
            // Every exception is caught here, including runtime exceptions and any MxsDAOException
            // from the child DAOs, and rewrapped with one code. A caller therefore cannot tell a
            // child failure from a leg failure by the exception's type.
            throw new MxsDAOException(1010, e);
        } finally {
        }

        // 성공이면 true를 반환한다.
        return true;
    }

    /**
     * updateObject (수정)
     * 
     * <PRE>
     * Extension 이 PModeLeg 인 하나의 MxsObject 를 받아서 DataBase 에 Update 함
     * PModeLeg 가 분리되어 있어서 통합하여 Update 하는 메소드이다.
     * </PRE>
     * 
     * @param MxsObject obj
     * @return boolean
     */
    public boolean updateObject(MxsObject obj) throws MxsDAOException {
        if (!(obj.getExtension("PModeLeg") instanceof PModeLeg)) {
            throw new MxsDAOException(1005);
        }

        // One transaction covers the leg row and all child updates.
        DBAgent tx = new DBAgent();
        try {
            Connection conn = tx.open();
            updateObject(obj, conn);

            // 성공했으면 Commit.
            tx.commit();
        } catch (BfPersistenceException e) {
            // rollback 처리를 해야 한다.
            tx.rollback(e);
            throw new MxsDAOException(1008, e);
        } catch (MxsDAOException e) {
            tx.rollback(e);
            throw e;
        } finally {
            tx.close();
        }

        return true;
    }

    /**
     * updateObject (수정)
     * 
     * <PRE>
     * 지정된 obid 인 P-Mode Leg 의 field 값을 value 로 수정한다.
     * </PRE>
     * 
     * @param String obid
     * @param String field
     * @param Object value
     * @return boolean
     */
    public boolean updateObject(String obid, String field, Object value)
            throws MxsDAOException {
        // Delegates to the superclass with this DAO's table name; the argument named field selects
        // the column that receives the value.
        return super.updateObject(_tableName, obid, field, value);
    }

    /**
     * updateObject (수정)
     * 
     * <PRE>
     * Extension 이 PModeLeg 인 하나의 MxsObject 를 받아서 DataBase 에 Update 함
     * PModeLeg 가 분리되어 있어서 통합하여 Update 하는 메소드이다.
     * </PRE>
     * 
     * @param MxsObject obj
     * @param Connection conn
     */
    public boolean updateObject(MxsObject obj, Connection conn)
            throws MxsDAOException {
        if (!(obj.getExtension("PModeLeg") instanceof PModeLeg)) {
            throw new MxsDAOException(1005);
        }

        // Unlike insert, the PModeLeg's own obid is not consulted here; the row is selected by the
        // wrapper's obid, which is bound last.
        PModeLeg vo = (PModeLeg) obj.getExtension("PModeLeg");

        try {
            PreparedStatement ps = null;

            try {
                ps = conn.prepareStatement(_UPDATE_PMODE_LEG_STATEMENT);

                // modified_on is set by SYSTIMESTAMP in the SQL, so modified_by is the only audit
                // column bound here; created_by and created_on are never changed.
                ps.setString(1, obj.getModifiedBy());                       // modified_by
                ps.setString(2, vo.getParentObid());                        // parent_obid
                ps.setInt(3, vo.getLegNo());                                // leg_no
                ps.setString(4, vo.getPartType());                          // part_type
                ps.setString(5, vo.getProtocolAddress());                   // protocol_address
                int version = 0;
                // Uses the same mapping as insert, where only "1.2" becomes 1. A null version
                // throws NullPointerException, which is not an SQLException and so leaves this
                // method unwrapped.
                if (vo.getSOAPVersion().equals("1.2")) version=1;
                ps.setInt(6, version);                                      // protocol_soapversion
                ps.setString(7, vo.getService());                           // bizinfo_service
                ps.setString(8, vo.getAction());                            // bizinfo_action
                ps.setInt(9, vo.getPayloadMaxSize());                       // payload_max_size
                ps.setString(10, vo.getMpcObid());                          // mpc_obid
                ps.setString(11, vo.getErrSndErrTo());                      // err_snd_err_to
                ps.setString(12, vo.getErrRcvErrTo());                      // err_rcv_err_to
                ps.setInt(13, vo.getErrAsResponse()?1:0);                   // err_as_response
                ps.setInt(14, vo.getErrPeNotifyConsumer()?1:0);             // err_pe_notify_consumer
                ps.setInt(15, vo.getErrPeNotifyProducer()?1:0);             // err_pe_notify_producer
                ps.setInt(16, vo.getErrDfNotifyProducer()?1:0);             // err_df_notify_producer
                // Binds the obid for the WHERE clause. If no row has this obid, nothing is updated
                // and true is still returned.
                ps.setString(17, obj.getObid());
                
                ps.executeUpdate();
                
            } finally {
                if (ps!=null) try { ps.close(); } catch (SQLException e) {}
            }

            // Existing children are updated one by one using their own obid and the leg's
            // modifier. Children added to or removed from the model since it was loaded are
            // neither inserted nor deleted here. Unlike insert, there is no null check, so the
            // property and payload part collections must be non-null.
            PModePropertiesOracleDAO propDAO = new PModePropertiesOracleDAO();
            Iterator propIter = vo.getMsgProperties().iterator();
            while (propIter.hasNext()) {
                MessageProperty property = (MessageProperty) propIter.next();
                // The wrapper is keyed by the child's own obid and records who modified the leg.
                MxsObject propObj = new MxsObject(property.getObid());
                propObj.setModifiedBy(obj.getModifiedBy());
                propObj.putExtension("MessageProperty", property);
                propDAO.updateObject(propObj, conn);
            }
            
            PModeProfileOracleDAO partDAO = new PModeProfileOracleDAO();
            Iterator partIter = vo.getPayloadParts().iterator();
            while (partIter.hasNext()) {
            	PayloadPart part = (PayloadPart) partIter.next();
                MxsObject partObj = new MxsObject(part.getObid());
                partObj.setModifiedBy(obj.getModifiedBy());
                partObj.putExtension("PayloadPart", part);
                partDAO.updateObject(partObj, conn);
            }

        } catch (SQLException e) {
            // Only SQLException is wrapped; an MxsDAOException from the child DAOs passes through
            // to the caller.
            throw new MxsDAOException(1010, e);
        } finally {
        }

        // 성공이면 true를 반환한다.
        return true;
    }
}
