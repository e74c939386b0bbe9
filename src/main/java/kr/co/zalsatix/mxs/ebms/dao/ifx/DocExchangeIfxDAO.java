/*
 * Stores and loads document-exchange records in the bf_mxs_doc_exchange table through JDBC
 * prepared statements. It can insert a row, query by equality conditions, overwrite a whole row,
 * update one field through the superclass, and delete by obid. Each public operation that takes no
 * Connection opens its own DBAgent transaction, runs its statement, commits, and closes the agent
 * in finally. On a failure it rolls back with the cause and throws an MxsDAOException whose code
 * depends on the operation. The two-argument insert instead runs on a connection the caller
 * supplies and leaves commit and rollback to that caller.
 */
package kr.co.zalsatix.mxs.ebms.dao.ifx;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.dao.MxsDAOException;
import kr.co.zalsatix.mxs.ebms.dto.DocExchangeVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

public class DocExchangeIfxDAO extends MxsDAO {

    /**
     * getTableName returns this name, and the single-field update passes it to the superclass. The
     * SQL strings below repeat the same literal, so renaming the table means editing all of them.
     */
    private final String _tableName = "bf_mxs_doc_exchange";

    /**
     * Lists 24 columns against 24 placeholders, and the setter positions in insertObject(obj,
     * conn) follow this column order exactly. Adding or reordering a column means renumbering
     * those setters. The created_on, modified_by and modified_on columns are not written here.
     */
    private final String _INSERT_DOCEXCHANGE_STATEMENT = "INSERT INTO bf_mxs_doc_exchange " +
    		"(obid, created_by, doc_exchange_id, sender_binding_version, " +
    		" sb_rm_retries, sb_rm_retry_interval, sb_rm_msg_ord_semantics, " +
    		" sb_persist_duration, receiver_binding_version, rb_rm_retries, " +
    		" rb_rm_retry_interval, rb_rm_msg_ord_semantics, rb_persist_duration, " +
    		" cpa_obid, \t sb_nr_protocol_type, sb_nr_protocol_version, " +
    		" sb_hash_function , sb_signature_algorithm, sb_certificate_obid, " +
    		" rb_nr_protocol_type, rb_nr_protocol_version, " +
    		" rb_hash_function, rb_signature_algorithm, rb_security_details_obid) VALUES (?, ?, ?, ?, " +
            "?, ?, ?, ?, ?, ?, ?, ?, ?, ?," +
            "?, ?, ?, ?, ?," +
            "?, ?, ?, ?, ?)";

    /**
     * This is the base query only: findObject and findObjects append a WHERE clause to it, one
     * equality test per query condition.
     */
    private final String _FIND_DOCEXCHANGE_STATEMENT = "SELECT * FROM bf_mxs_doc_exchange";

    /**
     * modified_on is set by the database with CURRENT YEAR TO FRACTION(5), so it takes no
     * parameter. The 24 placeholders run as modified_by, then the 22 data columns in the same
     * order as the insert, then obid in the WHERE clause. created_by is never rewritten.
     */
    private final String _UPDATE_DOCEXCHANGE_STATEMENT = "UPDATE bf_mxs_doc_exchange SET modified_by=?, modified_on = CURRENT YEAR TO FRACTION(5), doc_exchange_id=?, sender_binding_version=?, " +
            " sb_rm_retries=?, sb_rm_retry_interval=?, sb_rm_msg_ord_semantics=?, " +
            " sb_persist_duration=?, receiver_binding_version=?, rb_rm_retries=?, " +
            " rb_rm_retry_interval=?, rb_rm_msg_ord_semantics=?, rb_persist_duration=?,  " +
            " cpa_obid=?, \t sb_nr_protocol_type=?, sb_nr_protocol_version=?, " +
            " sb_hash_function=? , sb_signature_algorithm=?, sb_certificate_obid=?, " +
            " rb_nr_protocol_type=?, rb_nr_protocol_version=?, " +
            " rb_hash_function=?, rb_signature_algorithm=?, rb_security_details_obid=? WHERE obid=?";

    private final String _DELETE_DOCEXCHANGE_STATEMENT = "DELETE FROM bf_mxs_doc_exchange WHERE obid=?";

    public String getTableName() {
        return _tableName;
    }

    /**
     * Rejects anything that is not a DocExchangeVO with code 1005 before any connection is opened.
     * Otherwise it runs the connection overload inside a transaction of its own.
     * BfPersistenceException maps to 1006 and any other exception to 1010. It returns true on
     * success; failures throw rather than return false.
     */
    public boolean insertObject(MxsObject obj) throws MxsDAOException {
        if (!(obj instanceof DocExchangeVO)) {
            throw new MxsDAOException(1005);
        }

        DBAgent tx = new DBAgent();
        try {
            Connection conn = tx.open();
            insertObject(obj, conn);
            // The commit is reached only after the insert statement has executed without throwing;
            // any exception skips it and goes to a rollback.
            tx.commit();
        } catch (BfPersistenceException e) {
            tx.rollback(e);
            throw new MxsDAOException(1006, e);
        } catch (Exception e) {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        } finally {
            // Closing in finally releases the agent on success and on every caught failure alike.
            tx.close();
        }

        return true;
    }

    /**
     * Runs on the caller's connection and never commits or rolls back, so the caller owns the
     * transaction and can group this insert with other work. There is no type check here: a
     * non-DocExchangeVO fails at the cast, and the catch reports it with code 1010.
     */
    public boolean insertObject(MxsObject obj, Connection conn) throws MxsDAOException {
        PreparedStatement ps = null;
        try {
            ps = conn.prepareStatement(_INSERT_DOCEXCHANGE_STATEMENT);

            DocExchangeVO vo = (DocExchangeVO) obj;

            ps.setString(1, vo.getObid());
            ps.setString(2, vo.getCreatedBy());

            ps.setString(3, vo.getDocExchangeId());

            ps.setString(4, vo.getSenderBindingVersion());
            ps.setInt(5, vo.getSbRMRetries());
            ps.setString(6, vo.getSbRMRetryInterval());
            ps.setInt(7, vo.getSbRMMsgOrdSemantics());
            ps.setString(8, vo.getSbPersistDuration());

            ps.setString(9, vo.getReceiverBindingVersion());
            ps.setInt(10, vo.getRbRMRetries());
            ps.setString(11, vo.getRbRMRetryInterval());
            ps.setInt(12, vo.getRbRMMsgOrdSemantics());
            ps.setString(13, vo.getRbPersistDuration());

            ps.setString(14, vo.getCpaObid());

            ps.setString(15, vo.getSbNrProtocolType());
            ps.setString(16, vo.getSbNrProtocolVersion());
            ps.setString(17, vo.getSbHashFunction());
            ps.setString(18, vo.getSbSignatureAlgorithm());
            ps.setString(19, vo.getSbCertificateObid());

            ps.setString(20, vo.getRbNrProtocolType());
            ps.setString(21, vo.getRbNrProtocolVersion());
            ps.setString(22, vo.getRbHashFunction());
            ps.setString(23, vo.getRbSignatureAlgorithm());
            ps.setString(24, vo.getRbSecurityDetailsObid());

            ps.executeUpdate();
            ps.close();

        } catch (Exception e) {
            throw new MxsDAOException(1010, e);
        }

        return true;
    }

    /**
     * Returns the first matching row as a DocExchangeVO, or null when no row matches. With an
     * empty condition the query has no WHERE clause and no ORDER BY, so the row returned is
     * whichever the database yields first.
     */
    public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
        DBAgent tx = new DBAgent();
        DocExchangeVO vo = null;

        try {
            Connection conn = tx.open();
            PreparedStatement ps = null;
            String sql = _FIND_DOCEXCHANGE_STATEMENT;
            // The first condition is prefixed with WHERE and each later one with AND. For example,
            // the conditions doc_exchange_id="A1" and cpa_obid="C9" give SELECT * FROM
            // bf_mxs_doc_exchange WHERE doc_exchange_id = ? AND cpa_obid = ?. Field names are
            // placed into the SQL as given, so they must be real column names.
            String WHERE_OR_AND = " WHERE ";
            int nCond = qc.getSize();

            if (nCond > 0) {
                for (int n = 0; n < nCond; n++) {
                    sql = new StringBuffer().append(sql).append(
                            WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
                    WHERE_OR_AND = " AND ";
                }
            }

            ps = conn.prepareStatement(sql);
            // Value n binds to placeholder n+1, matching the order in which the fields were
            // appended. Only String and Integer values are bound. A null or any other type matches
            // neither branch and leaves its placeholder without a value.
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
            // Only the first row is read; any further matches are ignored.
            if (rs.next()) {
                // The audit columns are read back here even though the insert does not write
                // created_on or modified_on.
                vo = new DocExchangeVO(rs.getString( "obid"));
                vo.setCreatedBy(rs.getString("created_by"));
                vo.setCreatedOn(rs.getTimestamp("created_on"));
                vo.setModifiedBy(rs.getString("modified_by"));
                vo.setModifiedOn(rs.getTimestamp("modified_on"));

                vo.setDocExchangeId( rs.getString( "doc_exchange_id"));

                vo.setSenderBindingVersion( rs.getString( "sender_binding_version"));
                // JDBC getInt returns 0 for SQL NULL, so a null retry count or ordering value
                // arrives in the VO as 0.
                vo.setSbRMRetries( rs.getInt( "sb_rm_retries"));
                vo.setSbRMRetryInterval( rs.getString( "sb_rm_retry_interval"));
                vo.setSbRMMsgOrdSemantics( rs.getInt( "sb_rm_msg_ord_semantics"));
                vo.setSbPersistDuration( rs.getString( "sb_persist_duration"));

                vo.setReceiverBindingVersion( rs.getString( "receiver_binding_version"));
                vo.setRbRMRetries( rs.getInt( "rb_rm_retries"));
                vo.setRbRMRetryInterval( rs.getString( "rb_rm_retry_interval"));
                vo.setRbRMMsgOrdSemantics( rs.getInt( "rb_rm_msg_ord_semantics"));
                vo.setRbPersistDuration( rs.getString( "rb_persist_duration"));

                vo.setCpaObid( rs.getString( "cpa_obid"));

                vo.setSbNrProtocolType( rs.getString( "sb_nr_protocol_type"));
                vo.setSbNrProtocolVersion( rs.getString( "sb_nr_protocol_version"));
                vo.setSbHashFunction( rs.getString( "sb_hash_function"));
                vo.setSbSignatureAlgorithm( rs.getString( "sb_signature_algorithm"));
                vo.setSbCertificateObid( rs.getString( "sb_certificate_obid"));

                vo.setRbNrProtocolType( rs.getString( "rb_nr_protocol_type"));
                vo.setRbNrProtocolVersion( rs.getString( "rb_nr_protocol_version"));
                vo.setRbHashFunction( rs.getString( "rb_hash_function"));
                vo.setRbSignatureAlgorithm( rs.getString( "rb_signature_algorithm"));
                vo.setRbSecurityDetailsObid( rs.getString( "rb_security_details_obid"));
        	}

            // The read is committed like a write, so the agent's transaction ends normally before
            // close.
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
     * Uses the same query building and value binding as findObject but returns every matching row
     * as a DocExchangeVO in a raw ArrayList. When nothing matches it returns an empty list, never
     * null.
     */
    public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
        ArrayList list = new ArrayList();
        DBAgent tx = new DBAgent();

        try {
            Connection conn = tx.open();
            PreparedStatement ps = null;
            String sql = _FIND_DOCEXCHANGE_STATEMENT;
            String WHERE_OR_AND = " WHERE ";
            int nCond = qc.getSize();

            if (nCond > 0) {
                for (int n = 0; n < nCond; n++) {
                    sql = new StringBuffer().append(sql).append(
                            WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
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

            // The column-to-VO mapping duplicates the one in findObject, so a column change must
            // be made in both places.
            while (rs.next()) {
                DocExchangeVO vo = new DocExchangeVO(rs.getString( "obid"));
                vo.setCreatedBy(rs.getString("created_by"));
                vo.setCreatedOn(rs.getTimestamp("created_on"));
                vo.setModifiedBy(rs.getString("modified_by"));
                vo.setModifiedOn(rs.getTimestamp("modified_on"));

                vo.setDocExchangeId( rs.getString( "doc_exchange_id"));

                vo.setSenderBindingVersion( rs.getString( "sender_binding_version"));
                vo.setSbRMRetries( rs.getInt( "sb_rm_retries"));
                vo.setSbRMRetryInterval( rs.getString( "sb_rm_retry_interval"));
                vo.setSbRMMsgOrdSemantics( rs.getInt( "sb_rm_msg_ord_semantics"));
                vo.setSbPersistDuration( rs.getString( "sb_persist_duration"));

                vo.setReceiverBindingVersion( rs.getString( "receiver_binding_version"));
                vo.setRbRMRetries( rs.getInt( "rb_rm_retries"));
                vo.setRbRMRetryInterval( rs.getString( "rb_rm_retry_interval"));
                vo.setRbRMMsgOrdSemantics( rs.getInt( "rb_rm_msg_ord_semantics"));
                vo.setRbPersistDuration( rs.getString( "rb_persist_duration"));

                vo.setCpaObid( rs.getString( "cpa_obid"));

                vo.setSbNrProtocolType( rs.getString( "sb_nr_protocol_type"));
                vo.setSbNrProtocolVersion( rs.getString( "sb_nr_protocol_version"));
                vo.setSbHashFunction( rs.getString( "sb_hash_function"));
                vo.setSbSignatureAlgorithm( rs.getString( "sb_signature_algorithm"));
                vo.setSbCertificateObid( rs.getString( "sb_certificate_obid"));

                vo.setRbNrProtocolType( rs.getString( "rb_nr_protocol_type"));
                vo.setRbNrProtocolVersion( rs.getString( "rb_nr_protocol_version"));
                vo.setRbHashFunction( rs.getString( "rb_hash_function"));
                vo.setRbSignatureAlgorithm( rs.getString( "rb_signature_algorithm"));
                vo.setRbSecurityDetailsObid( rs.getString( "rb_security_details_obid"));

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
     * Delegates a one-column update to the superclass together with this DAO's table name; how the
     * field and value are applied is decided there.
     */
    public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {

        return super.updateObject(_tableName, obid, field, value);
    }

    /**
     * Overwrites the whole row identified by the VO's obid. All 22 data columns take the VO's
     * current values, not only those that changed. It returns true even when no row has that obid,
     * because the count from executeUpdate is not checked. Persistence errors map to 1008 and SQL
     * errors to 1010.
     */
    public boolean updateObject(MxsObject obj) throws MxsDAOException {
        if (!(obj instanceof DocExchangeVO)) {
            throw new MxsDAOException(1005);
        }

        DocExchangeVO vo = (DocExchangeVO) obj;

        DBAgent tx = new DBAgent();
        try {
            Connection conn = tx.open();
            PreparedStatement ps = null;
            ps = conn.prepareStatement(_UPDATE_DOCEXCHANGE_STATEMENT);

            // Positions follow the column order of the UPDATE string, so modified_by is bound
            // first and obid last at 24.
            ps.setString(1, vo.getModifiedBy());

            ps.setString(2, vo.getDocExchangeId());

            ps.setString(3, vo.getSenderBindingVersion());
            ps.setInt(4, vo.getSbRMRetries());
            ps.setString(5, vo.getSbRMRetryInterval());
            ps.setInt(6, vo.getSbRMMsgOrdSemantics());
            ps.setString(7, vo.getSbPersistDuration());

            ps.setString(8, vo.getReceiverBindingVersion());
            ps.setInt(9, vo.getRbRMRetries());
            ps.setString(10, vo.getRbRMRetryInterval());
            ps.setInt(11, vo.getRbRMMsgOrdSemantics());
            ps.setString(12, vo.getRbPersistDuration());

            ps.setString(13, vo.getCpaObid());

            ps.setString(14, vo.getSbNrProtocolType());
            ps.setString(15, vo.getSbNrProtocolVersion());
            ps.setString(16, vo.getSbHashFunction());
            ps.setString(17, vo.getSbSignatureAlgorithm());
            ps.setString(18, vo.getSbCertificateObid());

            ps.setString(19, vo.getRbNrProtocolType());
            ps.setString(20, vo.getRbNrProtocolVersion());
            ps.setString(21, vo.getRbHashFunction());
            ps.setString(22, vo.getRbSignatureAlgorithm());
            ps.setString(23, vo.getRbSecurityDetailsObid());

            // The obid selects the row through the WHERE clause and is not itself changed.
            ps.setString(24, vo.getObid());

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
     * Deletes by obid alone and ignores every other VO field. It returns true whether or not a row
     * was removed. Persistence errors map to 1009 and SQL errors to 1010.
     */
    public boolean deleteObject(MxsObject obj) throws MxsDAOException {
        if (!(obj instanceof DocExchangeVO)) {
            throw new MxsDAOException(1005);
        }

        DocExchangeVO vo = (DocExchangeVO) obj;

        DBAgent tx = new DBAgent();
        try {
            Connection conn = tx.open();
            PreparedStatement ps = null;
            ps = conn.prepareStatement(_DELETE_DOCEXCHANGE_STATEMENT);

            ps.setString(1, vo.getObid());
            ps.executeUpdate();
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
}
