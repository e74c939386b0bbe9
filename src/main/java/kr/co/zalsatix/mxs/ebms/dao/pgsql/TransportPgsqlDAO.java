/*
 * Stores and reads transport settings rows in the bf_mxs_transport table over JDBC, mapping each
 * row to and from a TransportVO. Most operations open their own DBAgent, run one statement,
 * commit, and close the agent in a finally block. On a caught failure they roll back and rethrow
 * an MxsDAOException carrying a numeric code. One insert overload takes a Connection the caller
 * already holds and leaves commit to that caller. Reads build their WHERE clause from a
 * QueryCondition and copy every column into a new value object.
 */
package kr.co.zalsatix.mxs.ebms.dao.pgsql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.dao.MxsDAOException;
import kr.co.zalsatix.mxs.ebms.dto.TransportVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

/**
 * Fields hold only constant SQL text and the table name; no connection, statement or result is
 * kept in fields between calls.
 */
public class TransportPgsqlDAO extends MxsDAO {
    /**
     * Returned by getTableName and passed to the base class for single-field updates, so it must
     * name the same table as the SQL constants below.
     */
    private final String _tableName = "bf_mxs_transport";

    /**
     * The twenty placeholders match the twenty listed columns in order, and insertObject binds
     * them by position, so adding or reordering a column means shifting every later index there.
     * created_on and the modified_* columns are not written by this statement.
     */
    private final String _INSERT_TRANSPORT_STATEMENT    = "INSERT INTO bf_mxs_transport (obid, created_by, transport_id, ts_protocol_type, ts_protocol_version,  " +
                                                                                         "ts_access_auth, ts_sec_protocol_type, ts_sec_protocol_version, ts_encryption_algorithm,  " +
                                                                                         "ts_certificate_obid, ts_sec_details_obid, tr_protocol_type, tr_protocol_version,  " +
                                                                                         "tr_access_auth, tr_sec_protocol_type, tr_sec_protocol_version," +
                                                                                         "tr_encryption_algorithm,  tr_certificate_obid, tr_sec_details_obid, cpa_obid) VALUES " +
                                                                                         "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    /**
     * Base query; findObject and findObjects append " WHERE f = ?" and " AND f = ?" clauses to it.
     */
    private final String _FIND_TRANSPORT_STATEMENT      = "SELECT * FROM bf_mxs_transport";
    private final String _FIND_TRANSPORT_OBID_STATEMENT = "SELECT obid FROM bf_mxs_transport WHERE cpa_obid=?";
    private final String _UPDATE_TRANSPORT_STATEMENT    = "UPDATE bf_mxs_transport SET modified_by=?, modified_on = CURRENT_TIMESTAMP, " +
                                                                                         "transport_id=?,     " +
                                                                                         "ts_protocol_type=?, ts_protocol_version=?," +
                                                                                         "ts_access_auth=?, ts_sec_protocol_type=?,     " +
                                                                                         "ts_sec_protocol_version=?, ts_encryption_algorithm=?," +
                                                                                         "ts_certificate_obid=?,      " +
                                                                                         "ts_sec_details_obid=?, tr_protocol_type=?, tr_protocol_version=?," +
                                                                                         "tr_access_auth=?,      " +
                                                                                         "tr_sec_protocol_type=?, tr_sec_protocol_version=?," +
                                                                                         "tr_encryption_algorithm=?,     " +
                                                                                         "tr_certificate_obid=?, tr_sec_details_obid=?, cpa_obid=? " +
                                                                                         "WHERE obid=?";
    /**
     * Deletion is keyed on obid alone.
     */
    private final String _DELETE_TRANSPORT_STATEMENT    = "DELETE FROM bf_mxs_transport WHERE obid=?";

    @Override
    public String getTableName() {
        return this._tableName;
    }

    /**
     * Rejects anything that is not a TransportVO with code 1005 before touching the database, then
     * runs the connection-taking overload inside its own transaction. A BfPersistenceException
     * rolls back and becomes code 1006; any other Exception rolls back and becomes 1010. Returns
     * true whenever no exception was thrown.
     */
    @Override
    public boolean insertObject(MxsObject obj) throws MxsDAOException {
        if(!(obj instanceof TransportVO)) {
            throw new MxsDAOException(1005);
        }

        DBAgent tx = new DBAgent();
        Connection conn = null;

        try {
            conn = tx.open();
            this.insertObject(obj, conn);

            // If the overload throws, control never reaches this commit and goes to a rollback
            // instead.
            tx.commit();
        } catch(BfPersistenceException e) {
            tx.rollback(e);
            throw new MxsDAOException(1006, e);
        } catch(Exception e) {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        } finally {
            tx.close();
        }

        return true;
    }

    /**
     * Binds the value object's fields by position and executes on the given connection without
     * committing, so commit or rollback belongs to the caller that owns the connection. There is
     * no type check here: a non-TransportVO fails at the cast, and that ClassCastException, like
     * any other failure, is wrapped as code 1010.
     */
    @Override
    public boolean insertObject(MxsObject obj, Connection conn) throws MxsDAOException {
        try {
            PreparedStatement ps = conn.prepareStatement(_INSERT_TRANSPORT_STATEMENT);
            TransportVO vo = (TransportVO)obj;
            ps.setString(1,   vo.getObid());
            ps.setString(2,   vo.getCreatedBy());
            ps.setString(3,   vo.getTransportId());
            ps.setString(4,   vo.getTsProtocolType());
            ps.setString(5,   vo.getTsProtocolVersion());
            // The access-auth values at positions 6 and 14 are bound as ints. Every other column
            // is bound as a string, and a null string is passed to setString as is.
            ps.setInt(6,      vo.getTsAccessAuth());
            ps.setString(7,   vo.getTsSecProtocolType());
            ps.setString(8,   vo.getTsSecProtocolVersion());
            ps.setString(9,   vo.getTsEncryptionAlgorithm());
            ps.setString(10,  vo.getTsCertificateObid());
            ps.setString(11,  vo.getTsSecDetailsObid());
            ps.setString(12,  vo.getTrProtocolType());
            ps.setString(13,  vo.getTrProtocolVersion());
            ps.setInt(14,     vo.getTrAccessAuth());
            ps.setString(15,  vo.getTrSecProtocolType());
            ps.setString(16,  vo.getTrSecProtocolVersion());
            ps.setString(17,  vo.getTrEncryptionAlgorithm());
            ps.setString(18,  vo.getTrCertificateObid());
            ps.setString(19,  vo.getTrSecDetailsObid());
            ps.setString(20,  vo.getCpaObid());
            ps.executeUpdate();
            ps.close();
            return true;
        } catch(Exception e) {
            throw new MxsDAOException(1010, e);
        }
    }

    /**
     * Returns the first matching row as a TransportVO, or null when no row matches; any further
     * matching rows are ignored. A QueryCondition with zero entries adds no WHERE clause, so the
     * result is whichever row of the whole table the database returns first.
     */
    @Override
    public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
        DBAgent tx = new DBAgent();
        Connection conn = null;
        TransportVO vo = null;
        try {
            conn = tx.open();
            PreparedStatement ps = null;
            String sql = _FIND_TRANSPORT_STATEMENT;
            // The first condition is prefixed with WHERE and each later one with AND. For two
            // conditions on transport_id and cpa_obid the SQL becomes "SELECT * FROM
            // bf_mxs_transport WHERE transport_id = ? AND cpa_obid = ?".
            String WHERE_OR_AND = " WHERE ";

            int nCond = qc.getSize();
            if(nCond > 0) {
                for(int n = 0; n < nCond; n++)
                {
                    // Field names go into the SQL text as given, while values are bound as
                    // parameters in the next loop, so condition n matches placeholder n+1.
                    sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
                    WHERE_OR_AND = " AND ";
                }
            }

            ps = conn.prepareStatement(sql);
            if(nCond > 0) {
                for(int n=0; n < nCond; n++) {
                    Object value = qc.getValue(n);
                    // Only String and Integer values are bound; a value of any other type gets no
                    // setter call for its placeholder here.
                    if(value instanceof String) {
                        ps.setString(n+1, (String)value);
                    } else if(value instanceof Integer) {
                        ps.setInt(n+1, ((Integer)value).intValue());
                    }
                }
            }

            ResultSet rs = ps.executeQuery();
            // A single if rather than a loop, so at most one row is read.
            if(rs.next()) {
                vo = new TransportVO(rs.getString("obid"));
                vo.setCreatedBy(rs.getString("created_by"));
                vo.setCreatedOn(rs.getTimestamp("created_on"));
                vo.setModifiedBy(rs.getString("modified_by"));
                vo.setModifiedOn(rs.getTimestamp("modified_on"));
                vo.setTransportId(rs.getString("transport_id")) ;
                vo.setTsProtocolType(rs.getString("ts_protocol_type"));
                vo.setTsProtocolVersion(rs.getString("ts_protocol_version"));
                // getInt yields 0 for a SQL NULL, so a missing access-auth value reads back as 0.
                vo.setTsAccessAuth(rs.getInt("ts_access_auth"));
                vo.setTsSecProtocolType(rs.getString("ts_sec_protocol_type"));
                vo.setTsSecProtocolVersion(rs.getString("ts_sec_protocol_version"));
                vo.setTsEncryptionAlgorithm(rs.getString("ts_encryption_algorithm"));
                vo.setTsCertificateObid(rs.getString("ts_certificate_obid"));
                vo.setTsSecDetailsObid(rs.getString("ts_sec_details_obid"));
                vo.setTrProtocolType(rs.getString("tr_protocol_type"));
                vo.setTrProtocolVersion(rs.getString("tr_protocol_version"));
                vo.setTrAccessAuth(rs.getInt("tr_access_auth"));
                vo.setTrSecProtocolType(rs.getString("tr_sec_protocol_type"));
                vo.setTrSecProtocolVersion(rs.getString("tr_sec_protocol_version"));
                vo.setTrEncryptionAlgorithm(rs.getString("tr_encryption_algorithm"));
                vo.setTrCertificateObid(rs.getString("tr_certificate_obid"));
                vo.setTrSecDetailsObid(rs.getString("tr_sec_details_obid"));
                vo.setCpaObid(rs.getString("cpa_obid"));
            }
            // The read is committed like a write before the agent is closed in finally.
            tx.commit();
        } catch(BfPersistenceException e) {
            tx.rollback(e);
            throw new MxsDAOException(1007, e);
        } catch(SQLException e) {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        } finally {
            tx.close();
        }

        return (MxsObject)vo;
    }

    /**
     * Builds and binds the query the same way as findObject, but turns every matching row into its
     * own TransportVO, in the order the rows arrive. Returns an empty list rather than null when
     * nothing matches, and an empty QueryCondition returns every row of the table.
     */
    @Override
    public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
        ArrayList list = new ArrayList();
        DBAgent tx = new DBAgent();
        Connection conn = null;
        try {
            conn = tx.open();
            PreparedStatement ps = null;
            String sql = _FIND_TRANSPORT_STATEMENT;
            String WHERE_OR_AND = " WHERE ";

            int nCond = qc.getSize();
            if(nCond > 0) {
                for(int n = 0; n < nCond; n++)
                {
                    sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
                    WHERE_OR_AND = " AND ";
                }
            }

            ps = conn.prepareStatement(sql);
            if(nCond > 0) {
                for(int n=0; n < nCond; n++) {
                    Object value = qc.getValue(n);
                    if(value instanceof String) {
                        ps.setString(n+1, (String)value);
                    } else if(value instanceof Integer) {
                        ps.setInt(n+1, ((Integer)value).intValue());
                    }
                }
            }

            ResultSet rs = ps.executeQuery();
            // A new value object is created for each row, so list entries never share an instance.
            while(rs.next()) {
                TransportVO vo = new TransportVO(rs.getString("obid"));
                vo.setCreatedBy(rs.getString("created_by"));
                vo.setCreatedOn(rs.getTimestamp("created_on"));
                vo.setModifiedBy(rs.getString("modified_by"));
                vo.setModifiedOn(rs.getTimestamp("modified_on"));
                vo.setTransportId(rs.getString("transport_id")) ;
                vo.setTsProtocolType(rs.getString("ts_protocol_type"));
                vo.setTsProtocolVersion(rs.getString("ts_protocol_version"));
                vo.setTsAccessAuth(rs.getInt("ts_access_auth"));
                vo.setTsSecProtocolType(rs.getString("ts_sec_protocol_type"));
                vo.setTsSecProtocolVersion(rs.getString("ts_sec_protocol_version"));
                vo.setTsEncryptionAlgorithm(rs.getString("ts_encryption_algorithm"));
                vo.setTsCertificateObid(rs.getString("ts_certificate_obid"));
                vo.setTsSecDetailsObid(rs.getString("ts_sec_details_obid"));
                vo.setTrProtocolType(rs.getString("tr_protocol_type"));
                vo.setTrProtocolVersion(rs.getString("tr_protocol_version"));
                vo.setTrAccessAuth(rs.getInt("tr_access_auth"));
                vo.setTrSecProtocolType(rs.getString("tr_sec_protocol_type"));
                vo.setTrSecProtocolVersion(rs.getString("tr_sec_protocol_version"));
                vo.setTrEncryptionAlgorithm(rs.getString("tr_encryption_algorithm"));
                vo.setTrCertificateObid(rs.getString("tr_certificate_obid"));
                vo.setTrSecDetailsObid(rs.getString("tr_sec_details_obid"));
                vo.setCpaObid(rs.getString("cpa_obid"));
                list.add(vo);
            }
            tx.commit();
        } catch(BfPersistenceException e) {
            tx.rollback(e);
            throw new MxsDAOException(1007, e);
        } catch(SQLException e) {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        } finally {
            tx.close();
        }

        return list;
    }

    /**
     * Delegates a single-column update to the base class with this DAO's table name; obid, field
     * and value are passed through unchanged.
     */
    @Override
    public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
        return super.updateObject(_tableName, obid, field, value);
    }

    @Override
    public boolean updateObject(MxsObject obj) throws MxsDAOException {
        return true;
    }

    /**
     * Checks the type first (code 1005), then deletes by the object's obid; no other field of the
     * object is used. The row count from executeUpdate is not inspected, so deleting an obid that
     * has no row still returns true. Agent failures become code 1009 and SQL errors 1010.
     */
    @Override
    public boolean deleteObject(MxsObject obj) throws MxsDAOException {
        if(!(obj instanceof TransportVO)) {
            throw new MxsDAOException(1005);
        }

        TransportVO vo = (TransportVO)obj;

        DBAgent tx = new DBAgent();
        Connection conn = null;

        try {
            conn = tx.open();
            PreparedStatement ps = null;

            ps = conn.prepareStatement(_DELETE_TRANSPORT_STATEMENT);
            ps.setString(1, vo.getObid());
            ps.executeUpdate();
            tx.commit();
        } catch(BfPersistenceException e) {
            tx.rollback(e);
            throw new MxsDAOException(1009, e);
        } catch(SQLException e) {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        } finally {
            tx.close();
        }

        return true;
    }
}
