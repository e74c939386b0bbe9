/*
 * Reads and writes agreement-reference rows in table bf_mxs_eb30_agreement_ref, moving each row in
 * and out of an MxsObject that carries an AgreementRef under the extension key "AgreementRef".
 * Each public operation opens its own DBAgent transaction, commits on success, rolls back on
 * failure, always closes in finally, and turns errors into numbered MxsDAOException codes. The
 * only exception is the two-argument delete, which runs on the caller's connection and leaves the
 * commit to the caller. The find methods build their SELECT from a QueryCondition: equality
 * conditions, then LIKE conditions, then an optional IN clause and ORDER BY, binding values in
 * that same order. executeQuery instead runs a prepared query from _sqlSet chosen by index, where
 * index 0 finds agreements linked to an MPC.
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
import kr.co.zalsatix.mxs.ebms3.model.AgreementRef;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

/**
 * <pre>
 * This DAO(Database Access Object) class manipulates the table which contains
 * Agreement-Reference object.
 * </pre>
 * @see kr.co.zalsatix.mxs.dao.MxsDAO
 */
public class Eb3AgreementRefPgsqlDAO extends MxsDAO {

    /**
     * Static fields initialise in textual order, so this must stay above the statement strings
     * built from it; declared below them, each statement would embed the text "null" instead of
     * the table name.
     */
    private static String _tableName = "bf_mxs_eb30_agreement_ref";

    /* SQL statements for the table */
    public static String _INSERT_AGREEMENT_REF_STATEMENT = new StringBuffer().append("INSERT INTO ").append(_tableName)
            .append(" (obid, created_by, agreement_ref, agreement_ref_type, ") .append("  agreement_ref_pmode, ref_type, ref_obid, description )")
            .append(" VALUES (?, ?, ?, ?, ").append("         ?, ?, ?, ?)").toString();
    /**
     * Every row mapper reads these columns by name, so a column added or renamed here must also
     * change the three mapping blocks in executeQuery, findObject and findObjects.
     */
    public static String _FIND_AGREEMENT_REF_STATEMENT = new StringBuffer().append("SELECT obid, created_by, created_on, modified_by, modified_on,  agreement_ref, ")
            .append("agreement_ref_type, agreement_ref_pmode,   ref_type, ref_obid, description  FROM ").append(_tableName).toString();
    /**
     * Eight placeholders: modified_by, six agreement columns, then obid in the WHERE; updateObject
     * binds them in exactly this order. modified_on comes from the database clock, not from the
     * object.
     */
    public static String _UPDATE_AGREEMENT_REF_STATEMENT = new StringBuffer().append("UPDATE ").append(_tableName)
            .append(" SET modified_by=?, modified_on = CURRENT_TIMESTAMP,") .append("  agreement_ref=?, agreement_ref_type=?, agreement_ref_pmode=?, ")
            .append("  ref_type=?, ref_obid=?, description = ? ").append(" WHERE obid=?").toString();
    /**
     * Deletes by obid alone, so the AgreementRef contents play no part in which row goes.
     */
    public static String _DELETE_AGREEMENT_REF_STATEMENT = new StringBuffer().append("DELETE FROM ").append(_tableName)
            .append(" WHERE obid=?").toString();

    /**
     * Both placeholders take the same MPC obid. The first matches agreements whose ref_obid is the
     * cpa_obid of a service binding that owns an action bound to the MPC. The second matches
     * agreements whose ref_obid is the parent of a P-mode leg using that MPC. The outer
     * parentheses keep the OR grouped, so executeQuery can append " AND ..." filters that apply to
     * both branches.
     */
    public static String _FIND_AGREEMENT_REF_BY_MPC_STATEMENT =
            "SELECT DISTINCT agreement.* "
            +"          FROM bf_mxs_eb30_agreement_ref agreement "
            +"          WHERE (agreement.ref_obid IN ( "
            +"                   SELECT DISTINCT cpa_obid "
            +"                              FROM bf_mxs_action action, "
            +"                                   bf_mxs_service_binding sb "
            +"                             WHERE action.service_binding_obid = sb.obid "
            +"                               AND action.obid IN ( "
            +"                                      SELECT BINDING.action_obid "
            +"                                        FROM bf_mxs_mpc mpc, "
            +"                                             bf_mxs_mpc_binding BINDING "
            +"                                       WHERE mpc.obid = BINDING.mpc_obid "
            +"                                         AND mpc.obid =?)) "
            +"            OR agreement.ref_obid IN ( "
            +"                      SELECT parent_obid "
            +"                        FROM bf_mxs_p_mode_leg "
            +"                       WHERE mpc_obid =?))";

    /**
     * executeQuery uses its sqlNo as an index into this array; with one entry, only 0 is accepted
     * and any other number throws 1016.
     */
    private static String[] _sqlSet = { _FIND_AGREEMENT_REF_BY_MPC_STATEMENT};

    /**
     * do deleting the data in DB
     * @param obj - target object
     * @return true on success
     */
    @Override
    public boolean deleteObject(MxsObject obj) throws MxsDAOException {

        // Rejects objects that lack an AgreementRef extension before a connection is opened,
        // although the delete itself uses only the obid.
        if (!(obj.getExtension("AgreementRef") instanceof AgreementRef)) {
            throw new MxsDAOException(1005);
        }

        // Owns the transaction that the two-argument overload runs inside.
        DBAgent tx = new DBAgent();
        try {
            Connection conn = tx.open();

            // The overload does not commit, so the transaction is committed here.
            this.deleteObject(obj, conn);
            tx.commit();
        } catch (BfPersistenceException e) {
            // Persistence failures from opening or committing become code 1009. A 1005 or 1010
            // thrown by the overload is rethrown unchanged after the rollback.
            tx.rollback(e);
            throw new MxsDAOException(1009, e);
        } catch (MxsDAOException e) {
            tx.rollback(e);
            throw e;
        } finally {
            // Runs on every path, so the connection is released even after a rollback.
            tx.close();
        }
        return true;
    }


    /**
     * Deletes the data in DB using the given connection, without committing.
     * @param obj - target object
     * @param conn - connection to use
     * @return true on success
     */
    @Override
    public boolean deleteObject(MxsObject obj, Connection conn) throws MxsDAOException {
        // Repeated here because callers may use this overload directly to group several changes in
        // one transaction of their own.
        if (!(obj.getExtension("AgreementRef") instanceof AgreementRef)) {
            throw new MxsDAOException(1005);
        }

        try {
            // The update count is ignored, so deleting an obid with no matching row still returns
            // true.
            PreparedStatement ps = conn.prepareStatement(_DELETE_AGREEMENT_REF_STATEMENT);
            ps.setString(1, obj.getObid());
            ps.executeUpdate();
        } catch (SQLException e) {
            throw new MxsDAOException(1010, e);
        }
        return true;
    }

    /**
     * Execute the sql sentence in common use
     * @param sqlNo index of the statement in the query set
     * @param qc QueryCondition value
     * @return ArrayList
     */
    @Override
    public ArrayList executeQuery(int sqlNo, QueryCondition qc) throws MxsDAOException {
        // Guards the array index below; negative numbers and numbers past the last query both give
        // code 1016.
        if (sqlNo >= _sqlSet.length || sqlNo < 0) {
            throw new MxsDAOException(1016);
        }
        ArrayList list = new ArrayList();

        // Only query 0 has a branch, so for it the result list can hold rows; otherwise it stays
        // empty.
        if(sqlNo == 0){
            // Field names are matched without regard to case and unknown names are ignored. A name
            // given twice keeps its last value. The LIKE, IN and ORDER BY parts of the
            // QueryCondition play no part in this query.
            String mpcObid = "";
            String agreementRef ="";
            String refType = "";
            int nCond = qc.getSize();
            if (nCond > 0) {
                for (int n = 0; n < qc.getSize(); n++) {
                    if(qc.getField(n).equalsIgnoreCase("agreement_ref")){
                        agreementRef = qc.getStringValue(n);
                    }else if(qc.getField(n).equalsIgnoreCase("mpcObid")){
                        mpcObid = qc.getStringValue(n);
                    } else if(qc.getField(n).equalsIgnoreCase("ref_type")){
                        refType = qc.getStringValue(n);
                    }
                }
            }
            DBAgent tx = new DBAgent();
            try {
                Connection conn = tx.open();

                PreparedStatement ps = null;
                String sql = _sqlSet[sqlNo];

                ArrayList bindValList = new ArrayList();


                // An empty or null value adds no clause. Example: agreement_ref "abc" and ref_type
                // "2" append " AND agreement_ref LIKE '%'|| ? || '%' " and " AND ref_type = ?",
                // and the two values go to positions 3 and 4.
                if(agreementRef!=null && !agreementRef.equals("")){
                    sql = new StringBuffer().append(sql).append("  AND agreement_ref LIKE '%'|| ? || '%' ").toString();
                    bindValList.add(agreementRef);
                }

                if(refType!=null && !refType.equals("")){
                    sql = new StringBuffer().append(sql).append("  AND ref_type = ?").toString();
                    bindValList.add(refType);
                }

                ps = conn.prepareStatement(sql);
                // Positions 1 and 2 are the two MPC placeholders inside the base query; mpcObid is
                // bound there even when it was never supplied, in which case it is the empty
                // string.
                ps.setString(1, mpcObid);
                ps.setString(2, mpcObid);

                Object value= null;
                // The offset of 3 skips the two MPC placeholders, and list order matches the order
                // the clauses were appended.
                for (int i = 0; i < bindValList.size(); i++) {
                    value = bindValList.get(i);
                    if (value instanceof String) {
                        ps.setString(i+3, (String)value);
                    } else if (value instanceof Integer) {
                        ps.setInt(i+3, ((Integer)value).intValue());
                    }
                }

                // Every matching row is wrapped the same way as in findObjects, with audit fields
                // on the MxsObject and agreement columns on the AgreementRef.
                ResultSet rs = ps.executeQuery();
                while (rs.next()) {
                    MxsObject vo = new MxsObject(rs.getString("obid"));
                    vo.setCreatedBy(rs.getString("created_by"));
                    vo.setCreatedOn(rs.getTimestamp("created_on"));
                    vo.setModifiedBy(rs.getString("modified_by"));
                    vo.setModifiedOn(rs.getTimestamp("modified_on"));

                    AgreementRef agreement = new AgreementRef();
                    agreement.setObid(vo.getObid());
                    agreement.setContent(rs.getString("agreement_ref"));
                    agreement.setType(rs.getString("agreement_ref_type"));
                    agreement.setPMode(rs.getString("agreement_ref_pmode"));
                    agreement.setRefType(rs.getInt("ref_type"));
                    agreement.setRefObid(rs.getString("ref_obid"));
                    agreement.setDescription(rs.getString("description"));

                    vo.putExtension("AgreementRef", agreement);
                    list.add(vo);
                }
                // Committed even though only a read ran, so the transaction ends before close.
                tx.commit();
            } catch (BfPersistenceException e) {
                tx.rollback(e);
                throw new MxsDAOException(1007, e);
            } catch (SQLException e) {
                e.printStackTrace();
                tx.rollback(e);
                throw new MxsDAOException(1010, e);
            } finally {
                tx.close();
            }
        }
        return list;
    }

    /**
     * Create the AgreementRef object from the database.
     * @param qc - QueryCondition
     * @return MxsObject
     */
    public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
        // Runs the same dynamic query as findObjects but keeps only the first row, or returns null
        // when none match. When several rows match, the ORDER BY clause in the condition decides
        // which one is returned.
        DBAgent tx = new DBAgent();
        MxsObject vo = null;
        try {
            Connection conn = tx.open();
            PreparedStatement ps = null;
            String sql = _FIND_AGREEMENT_REF_STATEMENT;
            // The joiner becomes " AND " after the first condition of any kind. Example: equality
            // ref_type and LIKE agreement_ref give "... WHERE ref_type = ? AND agreement_ref LIKE
            // '%'|| ? || '%' ".
            String WHERE_OR_AND = " WHERE ";

            int nCond = qc.getSize();
            if (nCond > 0) {
                for (int n = 0; n < nCond; n++) {
                    // Field names go into the SQL text as given; only the values are sent as bound
                    // parameters.
                    sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
                    WHERE_OR_AND = " AND ";
                }
            }
            int likeNCond = qc.getLikeSize();
            if (likeNCond > 0) {
                for (int n = 0; n < likeNCond; n++) {
                    sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getLikeField(n)).append(" LIKE '%'|| ? || '%' ").toString();
                    WHERE_OR_AND = " AND ";
                }
            }
            // The IN clause is appended as finished text with no parameters of its own. It gets
            // WHERE if no condition came before it.
            if (qc.hasInClause()) {
                sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getInClause()).toString();
            }
            // The order-by text is appended after a single space exactly as the condition holds
            // it.
            if (qc.hasOrderByClause()) {
                sql = new StringBuffer().append(sql).append(" ").append(qc.getOrderByClause()).toString();
            }
            ps = conn.prepareStatement(sql);
            // Counts placeholders already filled. Equality values take positions 1 to nCond and
            // LIKE values the positions after those, matching the order the clauses were appended.
            int bound = 0;
            if (nCond > 0) {
                for (int n = 0; n < nCond; n++) {
                    Object value = qc.getValue(n);
                    // Only String and Integer values are bound, but the counter still advances for
                    // every condition so later positions stay aligned with their clauses.
                    if (value instanceof String) {
                        ps.setString(bound + 1, (String) value);
                    } else if (value instanceof Integer) {
                        ps.setInt(bound + 1, ((Integer) value).intValue());
                    }
                    bound++;
                }
            }
            if (likeNCond > 0) {
                for (int n = 0; n < likeNCond; n++) {
                    String value = qc.getLikeValue(n);
                    if (value instanceof String) {
                        ps.setString(bound + 1, value);
                    }
                    bound++;
                }
            }
            ResultSet rs = ps.executeQuery();
            // Only the first row is read.
            if (rs.next()) {
                vo = new MxsObject(rs.getString("obid"));
                vo.setCreatedBy(rs.getString("created_by"));
                vo.setCreatedOn(rs.getTimestamp("created_on"));
                vo.setModifiedBy(rs.getString("modified_by"));
                vo.setModifiedOn(rs.getTimestamp("modified_on"));

                AgreementRef agreement = new AgreementRef();
                agreement.setObid(vo.getObid());
                agreement.setContent(rs.getString("agreement_ref"));
                agreement.setType(rs.getString("agreement_ref_type"));
                agreement.setPMode(rs.getString("agreement_ref_pmode"));
                // getInt returns 0 for an SQL NULL, so a missing ref_type appears as 0.
                agreement.setRefType(rs.getInt("ref_type"));
                agreement.setRefObid(rs.getString("ref_obid"));
                agreement.setDescription(rs.getString("description"));

                vo.putExtension("AgreementRef", agreement);
            }
            // Committed only once the result has been read.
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
        return vo;
    }

    /**
     * Create the ArrayList object from the database.
     * @param qc - QueryCondition
     * @return ArrayList
     */
    public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
        // Builds and binds the query exactly as findObject does, but collects every row. An empty
        // list means no row matched.
        DBAgent tx = new DBAgent();
        ArrayList list = new ArrayList();
        try {
            Connection conn = tx.open();
            PreparedStatement ps = null;
            String sql = _FIND_AGREEMENT_REF_STATEMENT;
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
                    sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getLikeField(n)).append(" LIKE '%'|| ? || '%' ").toString();
                    WHERE_OR_AND = " AND ";
                }
            }
            if (qc.hasInClause()) {
                sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getInClause()).toString();
            }
            if (qc.hasOrderByClause()) {
                sql = new StringBuffer().append(sql).append(" ").append(qc.getOrderByClause()).toString();
            }
            ps = conn.prepareStatement(sql);
            int bound = 0;
            if (nCond > 0) {
                for (int n = 0; n < nCond; n++) {
                    Object value = qc.getValue(n);
                    if (value instanceof String) {
                        ps.setString(bound + 1, (String) value);
                    } else if (value instanceof Integer) {
                        ps.setInt(bound + 1, ((Integer) value).intValue());
                    }
                    bound++;
                }
            }
            if (likeNCond > 0) {
                for (int n = 0; n < likeNCond; n++) {
                    String value = qc.getLikeValue(n);
                    if (value instanceof String) {
                        ps.setString(bound + 1, value);
                    }
                    bound++;
                }
            }
            ResultSet rs = ps.executeQuery();
            // Each row becomes a new MxsObject with its own AgreementRef, so entries in the list
            // share no state.
            while (rs.next()) {
                MxsObject vo = new MxsObject(rs.getString("obid"));
                vo.setCreatedBy(rs.getString("created_by"));
                vo.setCreatedOn(rs.getTimestamp("created_on"));
                vo.setModifiedBy(rs.getString("modified_by"));
                vo.setModifiedOn(rs.getTimestamp("modified_on"));

                AgreementRef agreement = new AgreementRef();
                agreement.setObid(vo.getObid());
                agreement.setContent(rs.getString("agreement_ref"));
                agreement.setType(rs.getString("agreement_ref_type"));
                agreement.setPMode(rs.getString("agreement_ref_pmode"));
                agreement.setRefType(rs.getInt("ref_type"));
                agreement.setRefObid(rs.getString("ref_obid"));
                agreement.setDescription(rs.getString("description"));

                vo.putExtension("AgreementRef", agreement);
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
     * Inserting an AgreementReference object into the database
     * @param obj - A MxsObject that contains AgreementRef object
     * @return true on success
     */
    public boolean insertObject(MxsObject obj) throws MxsDAOException {
        // The extension is checked before the cast below, so a wrong type is reported as 1005
        // instead of a ClassCastException.
        if (!(obj.getExtension("AgreementRef") instanceof AgreementRef)) {
            throw new MxsDAOException(1005);
        }
        DBAgent tx = new DBAgent();
        try {
            Connection conn = tx.open();
            PreparedStatement ps = null;
            ps = conn.prepareStatement(_INSERT_AGREEMENT_REF_STATEMENT);
            AgreementRef vo = (AgreementRef) obj.getExtension("AgreementRef");
            // Copies the wrapper's obid into the AgreementRef so both agree; this changes the
            // caller's object even if the insert later fails.
            vo.setObid(obj.getObid());

            ps.setString(1, obj.getObid());
            ps.setString(2, obj.getCreatedBy());
            ps.setString(3, vo.getContent());
            ps.setString(4, vo.getType());
            ps.setString(5, vo.getPMode());
            // ref_type is bound as an int, in the order of the column list in the insert
            // statement.
            ps.setInt(6, vo.getRefType());
            ps.setString(7, vo.getRefObid());
            ps.setString(8, vo.getDescription());

            ps.executeUpdate();
            tx.commit();
        } catch (BfPersistenceException e) {
            tx.rollback(e);
            // Persistence failures on insert use code 1006, and SQL errors use the shared 1010.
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
     * Updating the AgreementRef object in the database.
     * @param obj - A MxsObject that contains AgreementRef object
     * @return true on success
     */
    public boolean updateObject(MxsObject obj) throws MxsDAOException {
        // Same extension check as insert; the obid is copied into the AgreementRef before any
        // database work.
        if (!(obj.getExtension("AgreementRef") instanceof AgreementRef)) {
            throw new MxsDAOException(1005);
        }
        AgreementRef vo = (AgreementRef) obj.getExtension("AgreementRef");
        vo.setObid(obj.getObid());

        DBAgent tx = new DBAgent();
        try {
            Connection conn = tx.open();
            PreparedStatement ps = null;
            ps = conn.prepareStatement(_UPDATE_AGREEMENT_REF_STATEMENT);

            // Binding order follows the SET list of the update statement, with modified_by first.
            ps.setString(1, obj.getModifiedBy());
            ps.setString(2, vo.getContent());
            ps.setString(3, vo.getType());
            ps.setString(4, vo.getPMode());
            ps.setInt(5, vo.getRefType());
            ps.setString(6, vo.getRefObid());
            ps.setString(7, vo.getDescription());

            // The obid fills the WHERE placeholder, so only the row with this obid changes; no
            // match still returns true.
            ps.setString(8, obj.getObid());

            ps.executeUpdate();
            tx.commit();
        } catch (BfPersistenceException e) {
            tx.rollback(e);
            // Persistence failures on update use code 1008.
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
     * Updates the designated column with the given value.
     * <p>
     * @param obid obid of the object
     * @param field  column to be updated
     * @param value  value desired to be updated
     */
    public boolean updateObject(java.lang.String obid, java.lang.String field, Object value) throws MxsDAOException {
        // Hands the single-column change to the superclass with this class's table name, so no
        // statement from this class is used.
        return super.updateObject(_tableName, obid, field, value);
    }
}
