/*
 * Stores and reads rows of the bf_mxs_eb30_ref_to_message table. Each row links a referrer message
 * to a referral message by obid and an integer type: type 1 is looked up through the user-message
 * DAO and type 2 through the signal-message DAO. Public methods without a Connection open a
 * DBAgent, then either call the Connection-taking variant or run the query themselves, and commit.
 * On failure they roll back and rethrow as MxsDAOException, and the DBAgent is closed in every
 * case. Queries are built by appending one "field = ?" clause per QueryCondition entry to a shared
 * SELECT, and numbered operations are reached through executeQuery and executeUpdate.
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
import kr.co.zalsatix.mxs.ebms3.model.Eb3Message;
import kr.co.zalsatix.mxs.ebms3.model.RefToMessageVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

import org.apache.log4j.Logger;

public class Eb3RefToMessageAltibaseDAO extends MxsDAO {
    /**
     * Holds the Class used to name the logger; it is filled on first use through classForName and
     * reused afterwards.
     */
    static Class loggerClass;
    private static final Logger _logger = Logger.getLogger(loggerClass == null ? (loggerClass = classForName("kr.co.zalsatix.mxs.ebms3.dao.altibase.Eb3RefToMessageAltibaseDAO")) : loggerClass);
    private static String _tableName = "bf_mxs_eb30_ref_to_message";
    /**
     * Names six columns in placeholder order obid, created_by, referrer_obid, referrer_type,
     * referral_obid, referral_type, and insertObject binds them in exactly that order; created_on
     * and the modified columns are not listed here.
     */
    public static String _INSERT_REF_TO_MESSAGE_STATEMENT = new StringBuffer().append("INSERT INTO ").append(_tableName).append(" (obid, created_by, referrer_obid, referrer_type, referral_obid,").append(" referral_type)").append(" VALUES (?, ?, ?, ?, ?,").append(" \t\t?)").toString();
    public static String _FIND_REF_TO_MESSAGE_STATEMENT = new StringBuffer().append("SELECT obid, created_by, created_on, modified_by, modified_on, ").append(" referrer_obid, referrer_type, referral_obid, referral_type").append("  FROM ").append(_tableName).toString();
    /**
     * modified_on is stamped by the database with SYSTIMESTAMP, so only modified_by, the four
     * referrer and referral values and the obid key are bound; updateObject must keep this order,
     * with obid last as parameter 6.
     */
    public static String _UPDATE_REF_TO_MESSAGE_STATEMENT = new StringBuffer().append("UPDATE ").append(_tableName).append(" SET modified_by=?, modified_on = SYSTIMESTAMP,").append(" referrer_obid=?, referrer_type=?, referral_obid=?, referral_type=? ").append(" WHERE obid=?").toString();
    public static String _DELETE_REF_TO_MESSAGE_STATEMENT = new StringBuffer().append("DELETE FROM ").append(_tableName).append(" WHERE obid=?").toString();
    /**
     * The lengths of these arrays bound the sqlNo accepted by executeUpdate and executeQuery; each
     * holds one statement, so only index 0 passes their checks.
     */
    private static String[] _updateSqlSet = { _INSERT_REF_TO_MESSAGE_STATEMENT };
    private static String[] _sqlSet = { _FIND_REF_TO_MESSAGE_STATEMENT };

    /**
     * Deletes the row whose obid matches the given value object inside its own transaction,
     * committing only after the Connection-taking delete returns. Persistence errors from opening
     * or committing become code 1009, while an MxsDAOException from the delete itself is rethrown
     * unchanged after rollback.
     */
    public boolean deleteObject(MxsObject obj) throws MxsDAOException {
        if (!(obj instanceof RefToMessageVO))
            throw new MxsDAOException(1005);
        RefToMessageVO vo = (RefToMessageVO) obj;
        DBAgent tx = new DBAgent();
        try {
            Connection conn = tx.open();
            deleteObject(obj, conn);
            tx.commit();
        } catch (BfPersistenceException e) {
            tx.rollback(e);
            throw new MxsDAOException(1009, e);
        } catch (MxsDAOException e) {
            tx.rollback(e);
            throw e;
        } finally {
            tx.close();
        }
        return true;
    }

    /**
     * Returns only the first matching row mapped to a RefToMessageVO, or null when nothing
     * matches, and does not resolve the referrer or referral message ids. An empty QueryCondition
     * adds no WHERE clause, so the first row of the whole table is returned.
     */
    public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
        DBAgent tx = new DBAgent();
        RefToMessageVO vo = null;
        try {
            Connection conn = tx.open();
            PreparedStatement ps = null;
            String sql = _FIND_REF_TO_MESSAGE_STATEMENT;
            String WHERE_OR_AND = " WHERE ";
            int nCond = qc.getSize();
            // Field names go into the SQL text as given, while values go through placeholders. For
            // example, entries referrer_obid="A" and referrer_type=1 give "... FROM
            // bf_mxs_eb30_ref_to_message WHERE referrer_obid = ? AND referrer_type = ?".
            if (nCond > 0) {
                for (int n = 0; n < nCond; n++) {
                    sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
                    WHERE_OR_AND = " AND ";
                }
            }
            ps = conn.prepareStatement(sql);
            // Placeholders are bound in the order the clauses were appended, at index n + 1, so
            // "A" goes to 1 and 1 to 2 in the example above. Only String and Integer values are
            // bound; a value of any other type leaves its placeholder without a value.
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
            if (rs.next()) {
                vo = new RefToMessageVO(rs.getString("obid"));
                vo.setCreatedBy(rs.getString("created_by"));
                vo.setCreatedOn(rs.getTimestamp("created_on"));
                vo.setModifiedBy(rs.getString("modified_by"));
                vo.setModifiedOn(rs.getTimestamp("modified_on"));
                vo.setReferrerObid(rs.getString("referrer_obid"));
                vo.setReferrerType(rs.getInt("referrer_type"));
                vo.setReferralObid(rs.getString("referral_obid"));
                vo.setReferralType(rs.getInt("referral_type"));
            }
            // The commit ends the transaction the DBAgent opened, even for this read. A
            // SQLException maps to 1010 and a persistence failure to 1007.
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
     * Runs the Connection-taking findObjects in its own transaction and returns its list, which is
     * empty rather than null when no rows match.
     */
    public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
        DBAgent tx = new DBAgent();
        ArrayList list = new ArrayList();
        try {
            Connection conn = tx.open();
            list = findObjects(qc, conn);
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
        return list;
    }

    /**
     * Dispatches numbered queries: index 0 runs findRefToMessages, and any index outside the
     * bounds of _sqlSet raises code 1016.
     */
    public ArrayList executeQuery(int sqlNo, QueryCondition qc) throws MxsDAOException {
        if (sqlNo >= _sqlSet.length || sqlNo < 0)
            throw new MxsDAOException(1016);
        if (sqlNo == 0)
            return findRefToMessages(qc);
        return null;
    }

    /**
     * Builds and binds the query the same way as findObject, but collects every matching row. It
     * fills in message ids for each row through getMessageId on the same connection, so those
     * lookups run inside this transaction, before the commit.
     */
    private ArrayList findRefToMessages(QueryCondition qc) throws MxsDAOException {
        DBAgent tx = new DBAgent();
        ArrayList list = new ArrayList();
        try {
            Connection conn = tx.open();
            PreparedStatement ps = null;
            String sql = _FIND_REF_TO_MESSAGE_STATEMENT;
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
                    if (value instanceof String) {
                        ps.setString(n + 1, (String) value);
                    } else if (value instanceof Integer) {
                        ps.setInt(n + 1, ((Integer) value).intValue());
                    }
                }
            }
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                RefToMessageVO vo = new RefToMessageVO(rs.getString("obid"));
                vo.setCreatedBy(rs.getString("created_by"));
                vo.setCreatedOn(rs.getTimestamp("created_on"));
                vo.setModifiedBy(rs.getString("modified_by"));
                vo.setModifiedOn(rs.getTimestamp("modified_on"));
                vo.setReferrerObid(rs.getString("referrer_obid"));
                vo.setReferrerType(rs.getInt("referrer_type"));
                vo.setReferralObid(rs.getString("referral_obid"));
                vo.setReferralType(rs.getInt("referral_type"));
                // Must come after the type and obid setters above, since getMessageId reads them
                // to choose which DAO to ask and which obid to look up.
                getMessageId(vo, conn);
                list.add(vo);
            }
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
        return list;
    }

    /**
     * Resolves the message ids of both ends of a reference. Type 1 reads the user message row by
     * obid and takes its user message id; type 2 reads the signal message row and takes the id
     * from its signal message part. Any other type, or a lookup that finds no row, leaves that id
     * unset. Both lookups use the caller's connection and do not commit.
     */
    private void getMessageId(RefToMessageVO vo, Connection conn) throws MxsDAOException {
        Eb3SignalMessageAltibaseDAO signalDAO = new Eb3SignalMessageAltibaseDAO();
        Eb3UserMessageAltibaseDAO userDAO = new Eb3UserMessageAltibaseDAO();
        if (vo.getReferrerType() == 1) {
            QueryCondition qc1 = new QueryCondition();
            qc1.add("obid", vo.getReferrerObid());
            Eb3Message ebMsg = (Eb3Message) userDAO.findObject(qc1, conn);
            if (ebMsg != null)
                vo.setReferrerMsgId(ebMsg.getUserMessageId());
        } else if (vo.getReferrerType() == 2) {
            QueryCondition qc1 = new QueryCondition();
            qc1.add("obid", vo.getReferrerObid());
            Eb3Message sigMsg = (Eb3Message) signalDAO.findObject(qc1, conn);
            if (sigMsg != null)
                vo.setReferrerMsgId(sigMsg.getSignalMessage().getMessageId());
        }
        if (vo.getReferralType() == 1) {
            QueryCondition qc1 = new QueryCondition();
            qc1.add("obid", vo.getReferralObid());
            Eb3Message ebMsg = (Eb3Message) userDAO.findObject(qc1, conn);
            if (ebMsg != null)
                vo.setReferralMsgId(ebMsg.getUserMessageId());
        } else if (vo.getReferralType() == 2) {
            QueryCondition qc1 = new QueryCondition();
            qc1.add("obid", vo.getReferralObid());
            Eb3Message sigMsg = (Eb3Message) signalDAO.findObject(qc1, conn);
            // As with the other lookups, a missing row leaves the id unset.
            if (sigMsg != null)
                vo.setReferralMsgId(sigMsg.getSignalMessage().getMessageId());
        }
    }

    /**
     * Inserts in a separate transaction and maps persistence errors to 1006. Unlike delete and
     * update, an MxsDAOException from the insert is wrapped again as code 1010 instead of being
     * rethrown as it is.
     */
    public boolean insertObject(MxsObject obj) throws MxsDAOException {
        if (!(obj instanceof RefToMessageVO))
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
            throw new MxsDAOException(1010, e);
        } finally {
            tx.close();
        }
        return true;
    }

    /**
     * Updates the row for the given object's obid within its own transaction, rolling back and
     * mapping persistence failures to 1008.
     */
    public boolean updateObject(MxsObject obj) throws MxsDAOException {
        if (!(obj instanceof RefToMessageVO))
            throw new MxsDAOException(1005);
        RefToMessageVO vo = (RefToMessageVO) obj;
        DBAgent tx = new DBAgent();
        try {
            Connection conn = tx.open();
            updateObject(obj, conn);
            tx.commit();
        } catch (BfPersistenceException e) {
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
     * Sets one column of the row with the given obid through the superclass's single-field update,
     * passing this DAO's table name.
     */
    public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
        return super.updateObject(_tableName, obid, field, value);
    }

    /**
     * Binds the value object into the insert statement on the caller's connection without
     * committing, so the caller decides when the row becomes durable. The statement is closed in
     * the finally block, and a close failure is only logged at debug level.
     */
    public boolean insertObject(MxsObject obj, Connection conn) throws MxsDAOException {
        if (!(obj instanceof RefToMessageVO))
            throw new MxsDAOException(1005);
        PreparedStatement ps = null;
        try {
            ps = conn.prepareStatement(_INSERT_REF_TO_MESSAGE_STATEMENT);
            RefToMessageVO vo = (RefToMessageVO) obj;
            ps.setString(1, vo.getObid());
            ps.setString(2, vo.getCreatedBy());
            ps.setString(3, vo.getReferrerObid());
            ps.setInt(4, vo.getReferrerType());
            ps.setString(5, vo.getReferralObid());
            ps.setInt(6, vo.getReferralType());
            ps.executeUpdate();
        } catch (SQLException e) {
            throw new MxsDAOException(1010, e);
        } finally {
            try {
                if (ps != null)
                    ps.close();
            } catch (SQLException ignor) {
                _logger.debug(new StringBuffer().append("insertObject Close Error=").append(ignor.getMessage()).toString());
            }
        }
        return true;
    }

    /**
     * Writes modified_by and the referrer and referral fields for the row keyed by obid, on the
     * caller's connection and without committing. An obid that matches no row updates nothing and
     * the method still returns true.
     */
    public boolean updateObject(MxsObject obj, Connection conn) throws MxsDAOException {
        if (!(obj instanceof RefToMessageVO))
            throw new MxsDAOException(1005);
        RefToMessageVO vo = (RefToMessageVO) obj;
        PreparedStatement ps = null;
        try {
            ps = conn.prepareStatement(_UPDATE_REF_TO_MESSAGE_STATEMENT);
            ps.setString(1, vo.getModifiedBy());
            ps.setString(2, vo.getReferrerObid());
            ps.setInt(3, vo.getReferrerType());
            ps.setString(4, vo.getReferralObid());
            ps.setInt(5, vo.getReferralType());
            ps.setString(6, vo.getObid());
            ps.executeUpdate();
        } catch (SQLException e) {
            throw new MxsDAOException(1010, e);
        } finally {
            try {
                if (ps != null)
                    ps.close();
            } catch (SQLException ignor) {
                _logger.debug(new StringBuffer().append("updateObject Close Error=").append(ignor.getMessage()).toString());
            }
        }
        return true;
    }

    /**
     * Deletes by obid on the caller's connection without committing, and returns true even when no
     * row had that obid.
     */
    public boolean deleteObject(MxsObject obj, Connection conn) throws MxsDAOException {
        if (!(obj instanceof RefToMessageVO))
            throw new MxsDAOException(1005);
        RefToMessageVO vo = (RefToMessageVO) obj;
        try {
            PreparedStatement ps = null;
            ps = conn.prepareStatement(_DELETE_REF_TO_MESSAGE_STATEMENT);
            ps.setString(1, vo.getObid());
            ps.executeUpdate();
            ps.close();
            return true;
        } catch (SQLException e) {
            throw new MxsDAOException(1010, e);
        }
    }

    /**
     * Builds and binds the query the same way as findObject and maps every row, but does not
     * resolve message ids. The result set and then the statement are closed in the finally block,
     * and the caller's connection stays open.
     */
    public ArrayList findObjects(QueryCondition qc, Connection conn) throws MxsDAOException {
        ArrayList list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            String sql = _FIND_REF_TO_MESSAGE_STATEMENT;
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
                    if (value instanceof String) {
                        ps.setString(n + 1, (String) value);
                    } else if (value instanceof Integer) {
                        ps.setInt(n + 1, ((Integer) value).intValue());
                    }
                }
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                RefToMessageVO vo = new RefToMessageVO(rs.getString("obid"));
                vo.setCreatedBy(rs.getString("created_by"));
                vo.setCreatedOn(rs.getTimestamp("created_on"));
                vo.setModifiedBy(rs.getString("modified_by"));
                vo.setModifiedOn(rs.getTimestamp("modified_on"));
                vo.setReferrerObid(rs.getString("referrer_obid"));
                vo.setReferrerType(rs.getInt("referrer_type"));
                vo.setReferralObid(rs.getString("referral_obid"));
                vo.setReferralType(rs.getInt("referral_type"));
                list.add(vo);
            }
        } catch (SQLException e) {
            throw new MxsDAOException(1010, e);
        } finally {
            try {
                if (rs != null)
                    rs.close();
                if (ps != null)
                    ps.close();
            } catch (SQLException ignor) {
                _logger.debug(new StringBuffer().append("findObjects Close Error=").append(ignor.getMessage()).toString());
            }
        }
        return list;
    }

    /**
     * Runs numbered update 0: the condition's first value must be a RefToMessageVO, which is
     * inserted before its referrer row is flagged. Both writes share one transaction, so a failure
     * in the flag update rolls back the insert as well. Any sqlNo other than 0 raises 1016.
     */
    public int executeUpdate(int sqlNo, QueryCondition qc) throws MxsDAOException {
        int result = 0;
        if (sqlNo >= _updateSqlSet.length || sqlNo != 0)
            throw new MxsDAOException(1016);
        DBAgent tx = new DBAgent();
        try {
            Connection conn = tx.open();
            // Only the first condition value is read; its field name is not used.
            Object obj = qc.getValue(0);
            if (!(obj instanceof RefToMessageVO))
                throw new MxsDAOException(1005);
            RefToMessageVO refToMsgVO = (RefToMessageVO) obj;
            insertObject(refToMsgVO, conn);
            // mark the referring message as having a reference
            int referrerType = refToMsgVO.getReferrerType();
            // Type 1 flags the row through the user-message DAO and type 2 through the
            // signal-message DAO, both on this connection. Any other referrer type stores the
            // reference row with no flag update.
            if (referrerType == 1) {
                Eb3UserMessageAltibaseDAO userDAO = new Eb3UserMessageAltibaseDAO();
                userDAO.updateObject(refToMsgVO.getReferrerObid(), "ref_to_message_yn", new Integer(1), conn);
            } else if (referrerType == 2) {
                Eb3SignalMessageAltibaseDAO signalDAO = new Eb3SignalMessageAltibaseDAO();
                signalDAO.updateObject(refToMsgVO.getReferrerObid(), "ref_to_message_yn", new Integer(1), conn);
            }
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
        return result;
    }

    /**
     * Loads a class by name for the logger field, turning a ClassNotFoundException into a
     * NoClassDefFoundError, which needs no throws clause in the static field initializer that
     * calls this.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
