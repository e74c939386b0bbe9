/*
 * Stores and reads client license records in the bf_mxs_license_c table, with each public
 * operation opening its own DBAgent, preparing one statement, committing on success or rolling
 * back and rethrowing as MxsDAOException, then closing in finally. On write, the license file
 * bytes are encrypted with LicenseSecurity and streamed into license_file_content. On read, the
 * stored bytes go to LicenseHandler.loadLicense, and their decrypted form becomes the VO's
 * content. The numbered entry points route sqlNo 0 to helpers: executeUpdate goes to
 * updateDaughters, and executeQuery goes to findValidLicense, which flags expired licenses through
 * the single-field updateObject. The only shared state is the SQL text built once per instance.
 */
package kr.co.zalsatix.mxs.dao.tibero;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.dao.MxsDAOException;
import kr.co.zalsatix.mxs.dto.LicenseVO;
import kr.co.zalsatix.mxs.license.LicenseHandler;
import kr.co.zalsatix.mxs.license.LicenseSecurity;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

public class ClientLicenseTiberoDAO extends MxsDAO {

    /**
     * Instance initializers run in textual order, so this field must stay above the statement
     * strings that concatenate it; otherwise they would be built with "null" as the table name.
     */
    private String _tableName = "bf_mxs_license_c";

    /**
     * The column order here fixes parameter indexes 1 to 14 used by insertObject, ending with
     * license_file_content at 14.
     */
    private String _INSERT_CLIENTLICENSE_STATEMENT = new StringBuffer().append("INSERT INTO ").append(_tableName).append(
            " (obid, created_by, product_name, ").append("  valid_from, valid_to, license_number, serial_number, customer_id, customer_name, ").append(
            "  is_expired, previous_license_obid, mother_license_obid, num_daughter_licenses, ").append("  license_file_content)").append(
            " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)").toString();

    /**
     * Unfiltered base query, which findObject and findObjects extend with one "field = ?" clause
     * per query condition.
     */
    private String _FIND_CLIENTLICENSE_STATEMENT = new StringBuffer().append("SELECT * FROM ").append(_tableName).toString();

    // --2. Update
    private String _UPDATE_CLIENTLICENSE_STATEMENT = new StringBuffer().append("UPDATE ").append(_tableName).append(" SET modified_by=?, modified_on = SYSTIMESTAMP, ").append(
            "     product_name=?, ").append("     valid_from=?, valid_to=?, license_number=?, serial_number=?, ").append(
            "     is_expired=?,  previous_license_obid=?, mother_license_obid=?, num_daughter_licenses=?, ").append("     license_file_content=?").append(" WHERE obid=?")
            .toString();

    /**
     * Touches only the daughter count and license content, with parameters 1 =
     * num_daughter_licenses, 2 = license_file_content and 3 = obid, as bound in updateDaughters.
     */
    private String _UPDATE_CLIENTLICENSE_DAUGHTER_STATEMENT = new StringBuffer().append("UPDATE ").append(_tableName).append(" SET modified_on = SYSTIMESTAMP, ").append(
            "     num_daughter_licenses=?, ").append("     license_file_content=?").append(" WHERE obid=?").toString();

    private String _UPDATE_CLIENTLICENSE_STATEMENT2 = new StringBuffer().append("UPDATE ").append(_tableName).append(" SET modified_by=?, modified_on = SYSTIMESTAMP, name=?, ").append(
            "     product_name=?, host_name=?, num_cpu=?, num_concurrent_tx=?, num_party_id=?, mode_module=?,").append(
            "     mode_msi=?, valid_from=?, valid_to=?, license_number=?, serial_number=?, customer_id=?, customer_name=?,").append(
            "     is_expired=?, previous_license_obid=?, mother_license_obid=?, num_daughter_license=?, renew_on_next_check=?,").append(
            "     license_file_content=?, description=?").append(" WHERE obid=?").toString();

    // --4. Delete
    private String _DELETE_CLIENTLICENSE_STATEMENT = new StringBuffer().append("DELETE FROM ").append(_tableName).append(" WHERE obid=?").toString();

    // --executeQuery
    private String _FIND_VALID_CLIENTLICENSE_STATEMENT = new StringBuffer().append("SELECT * FROM ").append(_tableName).append(" WHERE is_expired = 0 ORDER BY created_on DESC")
            .toString();

    private String[] _sqlSet = { _FIND_VALID_CLIENTLICENSE_STATEMENT };

    /*
     * (non-Javadoc)
     * 
     * @see kr.co.zalsatix.mxs.dao.MxsDAO#insertObject(kr.co.zalsatix.mxs.common.MxsObject)
     */
    public boolean insertObject(MxsObject obj) throws MxsDAOException {
        // The type is checked before any connection is opened, so a wrong object fails with code
        // 1005 and no database work.
        if (!(obj instanceof LicenseVO)) {
            throw new MxsDAOException(1005);
        }

        // A fresh DBAgent per call brackets exactly one transaction: open, then commit or
        // rollback, then close in finally.
        DBAgent tx = new DBAgent();
        PreparedStatement ps = null;

        try {
            Connection conn = tx.open();
            ps = conn.prepareStatement(_INSERT_CLIENTLICENSE_STATEMENT);
            LicenseVO licVO = (LicenseVO) obj;

            // 1. obid
            ps.setString(1, licVO.getObid());
            // 2. created_by
            ps.setString(2, licVO.getCreatedBy());
            // 3. product_name
            ps.setString(3, licVO.getProductName());
            // 4. valid_from
            ps.setTimestamp(4, licVO.getStart());
            // 5. valid_to
            ps.setTimestamp(5, licVO.getEnd());
            // 6. license_number
            ps.setString(6, licVO.getLicenseNumber());

            // 7. serial_number
            ps.setString(7, licVO.getSerialNumber());

            // 8. customer_id
            ps.setString(8, licVO.getCustomerId());

            // 9. customer_name
            ps.setString(9, licVO.getCustomerName());

            // 10. is_expired
            ps.setInt(10, licVO.getIsExpired());
            // 11. previous_license_obid
            ps.setString(11, licVO.getPreviousLicenseObid());
            // 12. mother_license_obid
            ps.setString(12, licVO.getMotherLicenseObid());
            // 13. num_daughter_licenses
            ps.setInt(13, licVO.getNumDaughterLicenses());

            // 14. license_file_content
            byte[] lic = licVO.getContent();
            // The content is encrypted before storage, so the column always holds the
            // LicenseSecurity form; the read paths decrypt it again.
            LicenseSecurity ls = new LicenseSecurity();
            byte[] ret = ls.encryptByte(lic);
            ByteArrayInputStream bais = new ByteArrayInputStream(ret);
            // Passing ret.length tells the driver exactly how many bytes to read from the stream
            // for parameter 14.
            ps.setBinaryStream(14, bais, ret.length);
            ps.executeUpdate();
            // Commit happens only after executeUpdate returns; any failure before it lands in a
            // catch block and is rolled back.
            tx.commit();
        } catch (BfPersistenceException e) {
            // DBAgent failures map to code 1006 and SQL errors map to 1010, so callers can tell
            // connection or transaction trouble from statement trouble.
            tx.rollback(e);
            throw new MxsDAOException(1006, e);
        } catch (SQLException e) {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        } finally {
            // Close errors are swallowed so they cannot replace an exception already being thrown
            // from the try block.
            if (ps != null) {
                try {
                    ps.close();
                } catch (SQLException e) {
                }
            }
            tx.close();
        }

        // Failures always surface as exceptions, so this method returns true or throws and never
        // returns false.
        return true;
    }

    /*
     * (non-Javadoc)
     * 
     * @see kr.co.zalsatix.mxs.dao.MxsDAO#findObject(kr.co.zalsatix.mxs.common.QueryCondition)
     */
    public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
        DBAgent tx = new DBAgent();
        PreparedStatement ps = null;
        ResultSet rs = null;
        LicenseVO license = null;

        try {

            Connection conn = tx.open();

            String sql = _FIND_CLIENTLICENSE_STATEMENT;
            // The first condition is joined with WHERE and each later one with AND. For example,
            // fields product_name and is_expired give "SELECT * FROM bf_mxs_license_c WHERE
            // product_name = ? AND is_expired = ?".
            String WHERE_OR_AND = " WHERE ";
            int nCond = qc.getSize();
            // With zero conditions the base query runs unchanged and scans the whole table.
            if (nCond > 0) {
                for (int n = 0; n < nCond; n++) {
                    sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
                    WHERE_OR_AND = " AND ";
                }
            }
            ps = conn.prepareStatement(sql);
            // Values are bound at index n + 1 to match the nth placeholder; only String and
            // Integer values get a setter here.
            if (nCond > 0) {
                for (int n = 0; n < nCond; n++) {
                    Object value = qc.getValue(n);
                    if (value instanceof String) {
                        ps.setString((n + 1), (String) value);
                    } else if (value instanceof Integer) {
                        ps.setInt((n + 1), ((Integer) value).intValue());
                    }
                }
            }

            rs = ps.executeQuery();

            // Only the first matching row is used even if several match; with no rows, license
            // stays null and null is returned.
            if (rs.next()) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                InputStream is = rs.getBinaryStream("license_file_content");

                // 파일 읽기
                byte[] b = new byte[4096];
                // Copies the binary stream in 4096-byte chunks until read returns -1, so content
                // of any length is gathered whole.
                int len = 0;
                while ((len = is.read(b)) != -1) {
                    baos.write(b, 0, len);
                }

                LicenseSecurity ls = new LicenseSecurity();
                byte[] ret = baos.toByteArray();

                LicenseHandler handler = new LicenseHandler();
                // The handler receives the bytes exactly as stored, while the decrypted copy is
                // what becomes the VO's content two lines below.
                license = handler.loadLicense(ret);

                // Row identity and linkage come from the table columns, not from the loaded
                // license data.
                license.setObid(rs.getString("obid"));
                license.setContent(ls.decryptByte(ret));
                license.setMotherLicenseObid(rs.getString("mother_license_obid"));
                license.setPreviousLicenseObid(rs.getString("previous_license_obid"));

                // The result is marked expired if either source says so. A column value of 0 with
                // a loaded flag of 1 gives 1, and a column value of 1 gives 1 whatever was loaded.
                if (license.getIsExpired() == 1 || rs.getInt("is_expired") == 1) {
                    license.setIsExpired(1);
                }
                // The streams are closed only on the success path; when an exception is thrown,
                // the finally block closes the statement and result set.
                is.close();
                baos.close();
            }

            // The commit ends the transaction opened by tx.open even though this path only reads.
            tx.commit();
        } catch (BfPersistenceException e) {
            tx.rollback(e);
            throw new MxsDAOException(1007, e);
        } catch (SQLException e) {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        } catch (Exception e) {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        } finally {
            if (ps != null) {
                try {
                    ps.close();
                } catch (SQLException e) {
                }

            }
            if (rs != null) {
                try {
                    rs.close();
                } catch (SQLException e) {
                }
            }
            tx.close();
        }
        return license;
    }

    /*
     * (non-Javadoc)
     * 
     * @see kr.co.zalsatix.mxs.dao.MxsDAO#findObjects(kr.co.zalsatix.mxs.common.QueryCondition)
     */
    public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {

        // If no rows match, the empty list is returned rather than null.
        ArrayList list = new ArrayList();
        DBAgent tx = new DBAgent();
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {

            Connection conn = tx.open();

            String sql = _FIND_CLIENTLICENSE_STATEMENT;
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
                        ps.setString((n + 1), (String) value);
                    } else if (value instanceof Integer) {
                        ps.setInt((n + 1), ((Integer) value).intValue());
                    }
                }
            }

            rs = ps.executeQuery();

            while (rs.next()) {

                // Each row is mapped column by column; license_file_content is never read here, so
                // these VOs carry no content and no decryption or parsing happens.
                LicenseVO license = new LicenseVO(rs.getString("obid"));

                license.setCreatedBy(rs.getString("created_by"));
                license.setCreatedOn(rs.getTimestamp("created_on"));
                license.setModifiedBy(rs.getString("modified_by"));
                license.setModifiedOn(rs.getTimestamp("modified_on"));
                license.setCustomerId(rs.getString("customer_id"));
                license.setCustomerName(rs.getString("customer_name"));
                license.setProductName(rs.getString("product_name"));
                license.setStart(rs.getTimestamp("valid_from"));
                license.setEnd(rs.getTimestamp("valid_to"));
                license.setIsExpired(rs.getInt("is_expired"));
                license.setMotherLicenseObid(rs.getString("mother_license_obid"));
                license.setLicenseNumber(rs.getString("license_number"));
                license.setSerialNumber(rs.getString("serial_number"));
                license.setPreviousLicenseObid(rs.getString("previous_license_obid"));
                // The num_daughter_licenses column feeds setNumDaughters, while the write paths
                // read getNumDaughterLicenses.
                license.setNumDaughters(rs.getInt("num_daughter_licenses"));

                list.add(license);
            }

            tx.commit();
        } catch (BfPersistenceException e) {
            tx.rollback(e);
            throw new MxsDAOException(1007, e);
        } catch (SQLException e) {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        } catch (Exception e) {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        } finally {
            if (ps != null) {
                try {
                    ps.close();
                } catch (SQLException e) {
                }
            }
            if (rs != null) {
                try {
                    rs.close();
                } catch (SQLException e) {
                }
            }
            tx.close();
        }
        return list;
    }

    /*
     * (non-Javadoc)
     * 
     * @see kr.co.zalsatix.mxs.dao.MxsDAO#updateObject(java.lang.String, java.lang.String, java.lang.Object)
     */
    public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
        // Delegates to the MxsDAO single-column update, supplying this DAO's table name.
        return super.updateObject(_tableName, obid, field, value);
    }

    /*
     * (non-Javadoc)
     * 
     * @see kr.co.zalsatix.mxs.dao.MxsDAO#executeUpdate(int, kr.co.zalsatix.mxs.common.QueryCondition)
     */
    public int executeUpdate(int sqlNo, QueryCondition qc) throws MxsDAOException {
        byte[] license = null;
        String obid = null;
        int num = 0;

        // Only sqlNo 0 is supported; any other number fails with code 1016 without touching the
        // database.
        if (sqlNo == 0) {
            // Field names are matched case-insensitively. An unknown name throws 1018 before any
            // update, a repeated name keeps its last value, and absent names stay null or 0. For
            // example, {obid: "A", daughters: 3, license: bytes} updates row A with count 3.
            for (int n = 0; n < qc.getSize(); n++) {
                if (qc.getField(n).equalsIgnoreCase("license")) {
                    license = (byte[]) qc.getValue(n);
                } else if (qc.getField(n).equalsIgnoreCase("obid")) {
                    obid = qc.getStringValue(n);
                } else if (qc.getField(n).equalsIgnoreCase("daughters")) {
                    num = qc.getIntValue(n);
                } else {
                    throw new MxsDAOException(1018);
                }
            }
            // Returns the affected-row count from updateDaughters: 1 when the obid matches one
            // row, 0 when it matches none.
            int ret = updateDaughters(license, obid, num);
            return ret;
        }
        throw new MxsDAOException(1016);
    }

    /*
     * (non-Javadoc)
     * 
     * @see kr.co.zalsatix.mxs.dao.MxsDAO#updateObject(kr.co.zalsatix.mxs.common.MxsObject)
     */
    public boolean updateObject(MxsObject obj) throws MxsDAOException {
        // Same type guard as insertObject, failing with code 1005 before any connection is opened.
        if (!(obj instanceof LicenseVO)) {
            throw new MxsDAOException(1005);
        }
        LicenseVO licVO = (LicenseVO) obj;
        DBAgent tx = new DBAgent();
        PreparedStatement ps = null;

        try {
            Connection conn = tx.open();
            // Parameters 1 to 12 follow the SET list and then obid. created_by and the customer
            // columns are not changed, and modified_on is set by SYSTIMESTAMP inside the SQL.
            ps = conn.prepareStatement(_UPDATE_CLIENTLICENSE_STATEMENT);

            // 1. modified_by
            ps.setString(1, licVO.getModifiedBy());
            // 2. product_name
            ps.setString(2, licVO.getProductName());

            // 3. valid_from
            ps.setTimestamp(3, licVO.getStart());
            // 4. valid_to
            ps.setTimestamp(4, licVO.getEnd());
            // 5. license_number
            ps.setString(5, licVO.getLicenseNumber());
            // 6. serial_number
            ps.setString(6, licVO.getSerialNumber());

            // 7. is_expired
            ps.setInt(7, licVO.getIsExpired());
            // 8. previous_license_obid
            ps.setString(8, licVO.getPreviousLicenseObid());
            // 9. mother_license_obid
            ps.setString(9, licVO.getMotherLicenseObid());
            // 10. num_daughter_licenses
            ps.setInt(10, licVO.getNumDaughterLicenses());

            // 11. license_file_content
            byte[] lic = licVO.getContent();
            // The content is re-encrypted on every update, so the stored column stays in the form
            // the read paths expect.
            LicenseSecurity ls = new LicenseSecurity();
            byte[] ret = ls.encryptByte(lic);
            ByteArrayInputStream bais = new ByteArrayInputStream(ret);
            ps.setBinaryStream(11, bais, ret.length);

            // 12. obid
            ps.setString(12, licVO.getObid());

            // The affected-row count is not checked, so the method returns true even when no row
            // has this obid.
            ps.executeUpdate();
            tx.commit();

        } catch (BfPersistenceException e) {
            tx.rollback(e);
            // Update failures use code 1008, matching updateDaughters, while SQL errors use 1010.
            throw new MxsDAOException(1008, e);
        } catch (SQLException e) {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        } finally {
            if (ps != null) {
                try {
                    ps.close();
                } catch (SQLException e) {
                }
            }
            tx.close();
        }

        return true;
    }

    /**
     * Replaces the daughter count and the encrypted license bytes of one row and returns the JDBC
     * update count.
     */
    private int updateDaughters(byte[] license, String obid, int numDaughters) throws MxsDAOException {
        DBAgent tx = new DBAgent();
        PreparedStatement ps = null;
        // ret is assigned only inside try; every catch rethrows, so the return statement is
        // reached only after a successful update.
        int ret;

        try {
            Connection conn = tx.open();
            ps = conn.prepareStatement(_UPDATE_CLIENTLICENSE_DAUGHTER_STATEMENT);
            ps.setInt(1, numDaughters);
            LicenseSecurity ls = new LicenseSecurity();
            byte[] encrypt = ls.encryptByte(license);
            ByteArrayInputStream bais = new ByteArrayInputStream(encrypt);
            ps.setBinaryStream(2, bais, encrypt.length);
            ps.setString(3, obid);

            ret = ps.executeUpdate();
            tx.commit();
        } catch (BfPersistenceException e) {
            tx.rollback(e);
            throw new MxsDAOException(1008, e);
        } catch (SQLException e) {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        } finally {
            if (ps != null) {
                try {
                    ps.close();
                } catch (SQLException e) {
                }
            }
            tx.close();
        }
        return ret;
    }

    /*
     * (non-Javadoc)
     * 
     * @see kr.co.zalsatix.mxs.dao.MxsDAO#deleteObject(kr.co.zalsatix.mxs.common.MxsObject)
     */
    public boolean deleteObject(MxsObject obj) throws MxsDAOException {
        // Returns true without deleting anything or opening a connection.
        return true;
    }

    /*
     * (non-Javadoc)
     * 
     * @see kr.co.zalsatix.mxs.dao.MxsDAO#executeQuery(int, kr.co.zalsatix.mxs.common.QueryCondition)
     */
    public ArrayList executeQuery(int sqlNo, QueryCondition qc) throws MxsDAOException {
        // The query condition is ignored; sqlNo 0 returns the non-expired root licenses and any
        // other number fails with 1016.
        ArrayList list = new ArrayList();

        if (sqlNo == 0) {
            list = findValidLicense();
            return list;
        } else {
            throw new MxsDAOException(1016);
        }

    }

    /**
     * 라이센스 정보를 DB에서 읽어온다.
     */
    private ArrayList findValidLicense() throws MxsDAOException {
        ArrayList list = new ArrayList();

        DBAgent tx = new DBAgent();
        PreparedStatement ps = null;
        ResultSet rs = null;
        LicenseVO license = null;

        try {
            Connection conn = tx.open();

            // Selects only rows with is_expired = 0, newest created_on first, so the returned list
            // keeps that newest-first order.
            String sql = _FIND_VALID_CLIENTLICENSE_STATEMENT;
            ps = conn.prepareStatement(sql);
            rs = ps.executeQuery();

            while (rs.next()) {
                // Rows with a non-empty mother_license_obid are skipped; only licenses with a null
                // or empty mother link are decoded.
                if (rs.getString("mother_license_obid") == null || rs.getString("mother_license_obid").length() <= 0) {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    InputStream is = rs.getBinaryStream("license_file_content");

                    // 파일 읽기
                    byte[] b = new byte[4096];
                    int len = 0;
                    while ((len = is.read(b)) != -1) {
                        baos.write(b, 0, len);
                    }

                    LicenseSecurity ls = new LicenseSecurity();
                    byte[] ret = baos.toByteArray();

                    LicenseHandler handler = new LicenseHandler();
                    // Decoding follows the same steps as findObject: the stored bytes go to the
                    // handler, and the decrypted bytes become the content.
                    license = handler.loadLicense(ret);

                    license.setObid(rs.getString("obid"));
                    license.setContent(ls.decryptByte(ret));
                    license.setMotherLicenseObid(rs.getString("mother_license_obid"));
                    license.setPreviousLicenseObid(rs.getString("previous_license_obid"));

                    is.close();
                    baos.close();

                    // A license whose loaded data reports it as expired is written back as
                    // is_expired "1" through the single-field update and left out of the result.
                    // Later calls then filter it out in SQL.
                    if (license.getIsExpired() == 1) {
                        updateObject(license.getObid(), "is_expired", "1");
                    } else {
                        list.add(license);
                    }
                }
            }
            // The commit runs after every row has been processed, including any expiry write-backs
            // made through the inherited update.
            tx.commit();
        } catch (BfPersistenceException e) {
            tx.rollback(e);
            throw new MxsDAOException(1007, e);
        } catch (SQLException e) {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        } catch (Exception e) {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        } finally {
            if (ps != null) {
                try {
                    ps.close();
                } catch (SQLException e) {
                }

            }
            if (rs != null) {
                try {
                    rs.close();
                } catch (SQLException e) {
                }
            }
            tx.close();
        }
        return list;
    }
}
