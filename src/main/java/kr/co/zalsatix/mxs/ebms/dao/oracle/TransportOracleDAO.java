/*
 * Stores, looks up and deletes transport settings rows in the bf_mxs_transport table, mapping each
 * row to and from a TransportVO. Inserts and deletes run in a DBAgent transaction created per
 * call: it is opened, committed or rolled back, and closed in finally. The two-argument insert
 * writes on a connection the caller supplies and leaves the commit to that caller. Both lookups
 * build the same SELECT, with one equality test per QueryCondition entry, and copy the same
 * columns into a TransportVO. Failures are rethrown as MxsDAOException with numeric codes.
 */
package kr.co.zalsatix.mxs.ebms.dao.oracle;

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

public class TransportOracleDAO extends MxsDAO
{
    /**
     * Source of the table name for getTableName and for the find, update and delete SQL strings
     * built below, while the INSERT text spells the name out on its own.
     */
    private final String _tableName = "bf_mxs_transport";

    /**
    * 관리 데이터를 저장하기 위한 테이블 이름을 얻는다.
    */
    public String getTableName()
    {
        return _tableName;
    }

    /**
     * 객체(MxsObject)를 data storage에 저장한다.
     */
    private final String _INSERT_TRANSPORT_STATEMENT = "INSERT INTO bf_mxs_transport "
                                                      +"(obid, created_by, transport_id, ts_protocol_type, ts_protocol_version, "
                                                      +" ts_access_auth, ts_sec_protocol_type, ts_sec_protocol_version, ts_encryption_algorithm, "
                                                      +" ts_certificate_obid, ts_sec_details_obid, tr_protocol_type, tr_protocol_version, "
                                                      +" tr_access_auth, tr_sec_protocol_type, tr_sec_protocol_version,tr_encryption_algorithm, "
                                                      +" tr_certificate_obid, tr_sec_details_obid, cpa_obid) "
                                                      +"VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

    /**
     * Wraps the two-argument insert in its own transaction: open a connection, write the row,
     * commit. Any failure rolls back and is rethrown, and the connection is closed in every case.
     * Returns true only after the commit has gone through.
     */
    public boolean insertObject(MxsObject obj) throws MxsDAOException
    {
        // Checked here because the two-argument form casts without checking, so a wrong type is
        // refused before any connection is opened.
        if(obj instanceof TransportVO == false)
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
            // DBAgent-layer errors are reported with code 1006; other exceptions get 1010 after
            // the same rollback.
            tx.rollback(e);
            throw new MxsDAOException(1006, e);
        }
        catch(Exception e)
        {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        }
        finally
        {
            tx.close();
        }
        return true;
    }

    /**
     * Writes one row on the given connection without committing or closing it, so the caller owns
     * the transaction and the insert can join a larger unit of work. Any failure, including a
     * ClassCastException when obj is not a TransportVO, is rethrown with code 1010.
     */
    public boolean insertObject(MxsObject obj, Connection conn) throws MxsDAOException
    {
        PreparedStatement ps = null;

        try
        {
            ps             = conn.prepareStatement(_INSERT_TRANSPORT_STATEMENT);
            TransportVO vo = (TransportVO)obj;
            // Parameter indexes follow the column order of the INSERT text: 1-3 are obid, creator
            // and transport id, 4-11 the ts_ settings, 12-19 the tr_ settings, and 20 is cpa_obid.
            // created_on and modified_on are not in the column list, so this insert supplies no
            // value for them.
            ps.setString  (1,  vo.getObid());
            ps.setString  (2,  vo.getCreatedBy());
            ps.setString  (3,  vo.getTransportId());
            ps.setString  (4,  vo.getTsProtocolType());
            ps.setString  (5,  vo.getTsProtocolVersion());
            // Access auth is bound as an int here and at index 14; the other eighteen values are
            // bound as strings.
            ps.setInt     (6,  vo.getTsAccessAuth());
            ps.setString  (7,  vo.getTsSecProtocolType());
            ps.setString  (8,  vo.getTsSecProtocolVersion());
            ps.setString  (9,  vo.getTsEncryptionAlgorithm());
            ps.setString  (10, vo.getTsCertificateObid());
            ps.setString  (11, vo.getTsSecDetailsObid());
            ps.setString  (12, vo.getTrProtocolType());
            ps.setString  (13, vo.getTrProtocolVersion());
            ps.setInt     (14, vo.getTrAccessAuth());
            ps.setString  (15, vo.getTrSecProtocolType());
            ps.setString  (16, vo.getTrSecProtocolVersion());
            ps.setString  (17, vo.getTrEncryptionAlgorithm());
            ps.setString  (18, vo.getTrCertificateObid());
            ps.setString  (19, vo.getTrSecDetailsObid());
            ps.setString  (20, vo.getCpaObid());
            

            ps.executeUpdate();
            ps.close();
        }
        catch(Exception e)
        {
            throw new MxsDAOException(1010, e);
        }
        finally
        {
            // Runs whether or not the update succeeded. A close failure is ignored so that it
            // cannot replace the exception already being thrown.
            if(ps != null)
            {
                try{ps.close();}catch(SQLException ignore){};
            }
        }
        return true;
    }

    /**
     * 객체 리스트 정보를 data storage로부터 검색한다.
     */
    private final String _FIND_TRANSPORT_STATEMENT = "SELECT * FROM " + _tableName;

    /**
     * Returns the first row that matches every condition in qc as a TransportVO, or null when no
     * row matches; any further matching rows are not read. Nothing is written, so the connection
     * is closed in finally without a commit.
     */
    public MxsObject findObject(QueryCondition qc) throws MxsDAOException
    {
        DBAgent tx        = new DBAgent();
        PreparedStatement ps  = null;
        ResultSet rs      = null;
        TransportVO vo  = null;

        try
        {
            Connection conn = tx.open();

            // Example: the conditions (cpa_obid, "C1") and (transport_id, "T1") give SELECT * FROM
            // bf_mxs_transport WHERE cpa_obid = ? AND transport_id = ?, and the second loop binds
            // "C1" to index 1 and "T1" to index 2. With no conditions, the whole table is
            // selected.
            String sql = _FIND_TRANSPORT_STATEMENT;
            String WHERE_OR_AND = " WHERE ";
            int nCond = qc.getSize();
            if(nCond > 0)
            {
                for(int n=0 ; n<nCond ; n++)
                {
                    // Field names are copied into the SQL text as given, while the values go
                    // through placeholders. The separator changes from WHERE to AND after the
                    // first condition.
                    sql += WHERE_OR_AND + qc.getField(n) + " = ?";
                    WHERE_OR_AND = " AND ";
                }
            }
            ps = conn.prepareStatement(sql);

            if(nCond > 0)
            {
                for(int n=0 ; n<nCond ; n++)
                {
                    // Placeholder n+1 matches the n-th field appended above. Only String and
                    // Integer values are bound, each with its matching setter.
                    Object value = qc.getValue(n);
                    if(value instanceof String)
                    {
                        ps.setString(n+1 , (String)value);
                    }
                    else if(value instanceof Integer)
                    {
                        ps.setInt(n+1 , ((Integer)value).intValue());
                    }
                }
            }

            rs = ps.executeQuery();

            if(rs.next())
            {
                // Also reads created_on, modified_on and modified_by, which the insert does not
                // supply.
                vo = new TransportVO(rs.getString("obid"));
                vo.setCreatedBy(rs.getString("created_by"));
                vo.setCreatedOn(rs.getTimestamp("created_on"));
                vo.setModifiedBy(rs.getString("modified_by"));
                vo.setModifiedOn(rs.getTimestamp("modified_on"));
                vo.setTransportId(rs.getString("transport_id"));
                vo.setTsProtocolType(rs.getString("ts_protocol_type"));
                vo.setTsProtocolVersion(rs.getString("ts_protocol_version"));
                // getInt yields 0 for a SQL NULL, so a missing access auth reads back as 0.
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
        }
        catch(BfPersistenceException e)
        {
            // Code 1007 is for DBAgent failures such as opening the connection; code 1010 is for
            // SQL errors while preparing, binding or reading.
            throw new MxsDAOException(1007, e);
        }
        catch(SQLException e)
        {
            throw new MxsDAOException(1010, e);
        }
        finally
        {
            // Closes the result set, then the statement, then the connection. Each close error is
            // ignored so that cleanup always reaches tx.close.
            if(rs != null)
                try{rs.close();}catch(SQLException ignore){};

            if(ps != null)
                try{ps.close();}catch(SQLException ignore){};

            tx.close();
        }
        return vo;
    }

    /**
     * Uses the same query building and column mapping as findObject, but every matching row
     * becomes a TransportVO, kept in result order. When nothing matches, the result is an empty
     * list, never null.
     */
    public ArrayList findObjects(QueryCondition qc) throws MxsDAOException
    {
        ArrayList list = new ArrayList();
        DBAgent tx        = new DBAgent();
        PreparedStatement ps  = null;
        ResultSet rs      = null;

        try
        {
            Connection conn = tx.open();

            String sql = _FIND_TRANSPORT_STATEMENT;
            String WHERE_OR_AND = " WHERE ";

            int nCond = qc.getSize();
            if(nCond > 0)
            {
                for(int n=0 ; n<nCond ; n++)
                {
                    sql += WHERE_OR_AND + qc.getField(n) + " = ?";
                    WHERE_OR_AND = " AND ";
                }
            }

            ps = conn.prepareStatement(sql);

            if(nCond > 0)
            {
                for(int n=0 ; n<nCond ; n++)
                {
                    Object value = qc.getValue(n);
                    if(value instanceof String)
                    {
                        ps.setString(n+1 , (String)value);
                    }
                    else if(value instanceof Integer)
                    {
                        ps.setInt(n+1 , ((Integer)value).intValue());
                    }
                }
            }

            rs = ps.executeQuery();

            while(rs.next())
            {
                TransportVO vo = new TransportVO(rs.getString("obid"));
                vo.setCreatedBy(rs.getString("created_by"));
                vo.setCreatedOn(rs.getTimestamp("created_on"));
                vo.setModifiedBy(rs.getString("modified_by"));
                vo.setModifiedOn(rs.getTimestamp("modified_on"));
                vo.setTransportId(rs.getString("transport_id"));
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
                // The list is untyped; every element it receives is a TransportVO.
                list.add(vo);
            }
        }
        catch(BfPersistenceException e)
        {
            throw new MxsDAOException(1007, e);
        }
        catch(SQLException e)
        {
            throw new MxsDAOException(1010, e);
        }
        finally
        {
            if(rs != null)
                try{rs.close();}catch(SQLException ignore){};

            if(ps != null)
                try{ps.close();}catch(SQLException ignore){};

            tx.close();
        }
        return list;
    }

    /**
     * 객체 정보 update용 SQL 문.
     */
    private final String _FIND_TRANSPORT_OBID_STATEMENT
            = "SELECT obid FROM " + _tableName + " WHERE cpa_obid=?"; 
    
    private final String _UPDATE_TRANSPORT_STATEMENT
            = "UPDATE " + _tableName +
              " SET modified_by=?, modified_on = SYSTIMESTAMP, transport_id=?, "
            + "    ts_protocol_type=?, ts_protocol_version=?,"
            + "ts_access_auth=?, ts_sec_protocol_type=?, "
            + "    ts_sec_protocol_version=?, ts_encryption_algorithm=?,"
            + "ts_certificate_obid=?, "
            + "     ts_sec_details_obid=?, tr_protocol_type=?, tr_protocol_version=?,"
            + "tr_access_auth=?, "
            + "     tr_sec_protocol_type=?, tr_sec_protocol_version=?,"
            + "tr_encryption_algorithm=?, "
            + "    tr_certificate_obid=?, tr_sec_details_obid=?, cpa_obid=?"
            + " WHERE obid=?";

    /**
     * Changes one column of the row with the given obid by passing this table's name to the
     * inherited update.
     */
    public boolean updateObject(String obid, String field, Object value) throws MxsDAOException
    {
        return super.updateObject(_tableName, obid, field, value);
    }

    public boolean updateObject(MxsObject obj) throws MxsDAOException
    {
        // 별도의 갱신 없이 true를 반환한다.
        return true;
    }

    /**
     * Object를 삭제한다.
     */
    private final String _DELETE_TRANSPORT_STATEMENT
    = "DELETE FROM " + _tableName + " WHERE obid=?";

    /**
     * Deletes the row whose obid matches the given TransportVO, in its own transaction; the other
     * fields of obj are ignored. The affected row count is not checked, so an obid with no row
     * still commits and returns true.
     */
    public boolean deleteObject(MxsObject obj) throws MxsDAOException
    {
        if(obj instanceof TransportVO == false)
            throw new MxsDAOException(1005);

        TransportVO vo = (TransportVO)obj;
        DBAgent tx        = new DBAgent();
        PreparedStatement ps    = null;

        try
        {
            Connection conn = tx.open();
            ps = conn.prepareStatement(_DELETE_TRANSPORT_STATEMENT);
            ps.setString(1 , vo.getObid());
            ps.executeUpdate();
            tx.commit();
        }
        catch(BfPersistenceException e)
        {
            // Code 1009 is for DBAgent failures and 1010 for SQL errors. Both roll back before
            // rethrowing, and the statement and connection are closed in finally.
            tx.rollback(e);
            throw new MxsDAOException(1009, e);
        }
        catch(SQLException e)
        {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        }
        finally
        {
            if(ps != null)
                try{ps.close();}catch(SQLException ignore){};

            tx.close();
        }
        return true;
    }
}
