/*
 * Stores, reads and updates client license rows in the bf_mxs_license_c table. Each database
 * method opens its own DBAgent, runs one prepared statement, and commits. On failure it rolls back
 * and rethrows as an MxsDAOException with a numeric code, and its finally block closes the
 * statement and the agent. License file bytes are encrypted with LicenseSecurity before they are
 * written. On read, findObject and findValidLicense pass the stored bytes to
 * LicenseHandler.loadLicense and keep the decrypted bytes as the content. findObjects maps plain
 * columns only. executeQuery and executeUpdate dispatch by number: 0 lists valid mother licenses
 * or updates a daughter count.
 */
package kr.co.zalsatix.mxs.dao.mssql;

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

/**
 * Each method builds its own DBAgent, so no connection or transaction is shared between calls on
 * the same instance.
 */
public class ClientLicenseMssqlDAO extends MxsDAO {

	/**
	 * The one table name used by every statement below and passed to the superclass for
	 * single-field updates.
	 */
	private final String _tableName = "bf_mxs_license_c";
	/**
	 * The fourteen placeholders are bound by position in insertObject, so any column added or
	 * reordered here must be mirrored there.
	 */
	private final String _INSERT_CLIENTLICENSE_STATEMENT = "INSERT INTO " + _tableName +
            " (obid, created_by, product_name, "+
            "  valid_from, valid_to, license_number, serial_number, customer_id, customer_name, "+
            "  is_expired, previous_license_obid, mother_license_obid, num_daughter_licenses, "+
            "  license_file_content) "+
            "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    /**
     * Base query; findObject and findObjects append one equality test per condition to it.
     */
    private final String _FIND_CLIENTLICENSE_STATEMENT = "SELECT * FROM "+ _tableName;
    /**
     * modified_on comes from the database clock, not from the value object; created_by and the
     * customer columns are not in this list, so an update leaves them as inserted.
     */
    private final String _UPDATE_CLIENTLICENSE_STATEMENT = "UPDATE " + _tableName + 
    		" SET modified_by=?, modified_on = CURRENT_TIMESTAMP, " +
    		"     product_name=?, "+
    		"     valid_from=?, valid_to=?, license_number=?, serial_number=?, "+
    		"     is_expired=?,  previous_license_obid=?, mother_license_obid=?, num_daughter_licenses=?, "+
    		"     license_file_content=? WHERE obid=?";
    /**
     * Used by updateDaughters; it touches only the daughter count and the encrypted content and
     * leaves modified_by unchanged.
     */
    private final String _UPDATE_CLIENTLICENSE_DAUGHTER_STATEMENT = "UPDATE " + _tableName + 
			" SET modified_on = CURRENT_TIMESTAMP, " +
			"     num_daughter_licenses=?, "+
			"     license_file_content=? WHERE obid=?";
    private final String _UPDATE_CLIENTLICENSE_STATEMENT2 = "UPDATE " + _tableName + 
    		" SET modified_by=?, modified_on = CURRENT_TIMESTAMP, "+
    		"name=?, "+
    		"     product_name=?, host_name=?, num_cpu=?, num_concurrent_tx=?, "+
    		"num_party_id=?, mode_module=?, "+
    		"    mode_msi=?, valid_from=?, valid_to=?, license_number=?, serial_number=?, customer_id=?, customer_name=?, "+
    		"    is_expired=?, previous_license_obid=?, mother_license_obid=?, num_daughter_license=?, renew_on_next_check=?, "+
    		"    license_file_content=?, description=? WHERE obid=?";
    private final String _DELETE_CLIENTLICENSE_STATEMENT = "DELETE FROM "+ _tableName +" WHERE obid=?";
    /**
     * Filters expired rows in SQL and sorts newest first; the mother-only filter is applied in
     * Java in findValidLicense.
     */
    private final String _FIND_VALID_CLIENTLICENSE_STATEMENT = "SELECT * FROM "+ _tableName +" WHERE is_expired = 0 ORDER BY created_on DESC";
    private final String[] _sqlSet={ _FIND_VALID_CLIENTLICENSE_STATEMENT };


	/**
	 * Accepts only a LicenseVO, else code 1005; returns true on success and otherwise always
	 * throws.
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException {

        if(!(obj instanceof LicenseVO))
            throw new MxsDAOException(1005);

        DBAgent tx = new DBAgent();
        PreparedStatement ps = null;

        try{
            Connection conn = tx.open();
            ps = conn.prepareStatement(_INSERT_CLIENTLICENSE_STATEMENT);
        	LicenseVO licVO = (LicenseVO)obj;

			ps.setString( 1, licVO.getObid());
			ps.setString( 2, licVO.getCreatedBy());
			ps.setString( 3, licVO.getProductName());
			ps.setTimestamp( 4, licVO.getStart());
			ps.setTimestamp( 5, licVO.getEnd());
			ps.setString( 6, licVO.getLicenseNumber());
			ps.setString( 7, licVO.getSerialNumber());
			ps.setString( 8, licVO.getCustomerId());
			ps.setString( 9, licVO.getCustomerName());
			ps.setInt( 10, licVO.getIsExpired());
			ps.setString( 11, licVO.getPreviousLicenseObid());
			ps.setString( 12, licVO.getMotherLicenseObid());
			ps.setInt( 13, licVO.getNumDaughterLicenses());

            // The stream length given to setBinaryStream must be the encrypted array's length,
            // which can differ from the plain content's length.
            byte[] lic = licVO.getContent();
            LicenseSecurity ls = new LicenseSecurity(); // encrypt and put into db
            byte[] ret = ls.encryptByte(lic);
            ByteArrayInputStream bais = new ByteArrayInputStream(ret);

            ps.setBinaryStream(14, bais, ret.length);
            ps.executeUpdate();
            tx.commit();

        }catch(BfPersistenceException e){
            tx.rollback(e);
            throw new MxsDAOException(1006,e);

		}catch(SQLException e){
            tx.rollback(e);
            throw new MxsDAOException(1010,e);
        }finally{
			// Close errors are swallowed so they cannot hide the exception already being thrown.
			if(ps != null) try{ps.close();}catch(SQLException e){}
            tx.close();
        }

        return true;
	}

    /**
     * Returns the first matching row as a fully loaded license, or null when nothing matches.
     */
    public MxsObject findObject(QueryCondition qc) throws MxsDAOException{
        DBAgent tx = new DBAgent();
        PreparedStatement ps = null;
        ResultSet rs = null;
        LicenseVO license = null;
        
        try{
            Connection conn = tx.open();

        	String sql = _FIND_CLIENTLICENSE_STATEMENT;  
            String WHERE_OR_AND = " WHERE ";
            
            // Example: conditions obid and is_expired give "SELECT * FROM bf_mxs_license_c WHERE
            // obid = ? AND is_expired = ?"; field names go into the SQL text and values are bound
            // afterwards.
            int nCond = qc.getSize();
            if(nCond > 0) {
                for(int n=0; n<nCond; n++) {
                	sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
                	WHERE_OR_AND = " AND ";
                }
            }

            ps = conn.prepareStatement(sql);
            if(nCond > 0) {
                for(int n=0; n<nCond; n++) {
                	// Placeholder n+1 pairs with condition n because both loops walk the
                	// conditions in the same order; only String and Integer values have a setter
                	// branch here.
                	Object value = qc.getValue(n); 
                	if(value instanceof String)
                		ps.setString(n+1, (String)value); 
                	else if(value instanceof Integer)
                		ps.setInt(n+1, (Integer)value);
                }
            }
            rs = ps.executeQuery();
            
            // The break at the end of the loop body means at most one row is read even if several
            // match.
            while(rs.next()){
                ByteArrayOutputStream baos = new ByteArrayOutputStream();

                // The blob is copied in 4096-byte chunks until read returns -1, so content of any
                // length is collected whole.
                InputStream is = rs.getBinaryStream("license_file_content");
                byte[] b = new byte[4096];

                int len = 0;
                while((len=is.read(b))!=-1)
                {
                	baos.write(b,0,len);
                }

                LicenseSecurity ls = new LicenseSecurity();
                byte[] ret = baos.toByteArray();

                LicenseHandler handler = new LicenseHandler();
                // loadLicense receives the bytes exactly as stored, while the content set below is
                // the decrypted form.
                license = handler.loadLicense(ret);
				license.setObid(rs.getString("obid"));
				license.setContent(ls.decryptByte(ret));
				license.setMotherLicenseObid(rs.getString("mother_license_obid"));
				license.setPreviousLicenseObid(rs.getString("previous_license_obid"));
                // A license counts as expired when either its parsed content or the database
                // column says so; a row flagged 1 stays expired whatever the content holds.
                if(license.getIsExpired()==1 || rs.getInt("is_expired") == 1) {
                	license.setIsExpired(1);
                }
                is.close();
				baos.close();
                break;
            }
            tx.commit();
        }catch(BfPersistenceException e){
            tx.rollback(e);
            throw new MxsDAOException(1007,e);

		}catch(SQLException e){
            tx.rollback(e);
            throw new MxsDAOException(1010,e);
        }catch(Exception e){
            tx.rollback(e);
            throw new MxsDAOException(1010,e);
        }finally{
            if(ps!=null) try{ps.close();}catch(SQLException e){}
            if(rs!=null) try{rs.close();}catch(SQLException e){}
            tx.close();
        }

        return license;
    }

    /**
     * Returns every matching row in query order, or an empty list; license content is not read, so
     * these objects carry column data only.
     */
    public ArrayList findObjects(QueryCondition qc) throws MxsDAOException{

        ArrayList list = new ArrayList();
        DBAgent tx = new DBAgent();
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        try{
            Connection conn = tx.open();

        	String sql = _FIND_CLIENTLICENSE_STATEMENT;  
            String WHERE_OR_AND = " WHERE ";
            
            // Same WHERE construction and binding as findObject: an empty condition set selects
            // the whole table.
            int nCond = qc.getSize();
            if(nCond > 0) {
                for(int n=0; n<nCond; n++) {
                	sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
                	WHERE_OR_AND = " AND ";
                }
            }

            ps = conn.prepareStatement(sql);
            if(nCond > 0) {
                for(int n=0; n<nCond; n++) {
                	Object value = qc.getValue(n); 
                	if(value instanceof String)
                		ps.setString(n+1, (String)value); 
                	else if(value instanceof Integer)
                		ps.setInt(n+1, (Integer)value);
                }
            }
            rs = ps.executeQuery();

            while(rs.next()){
                // Each field is copied straight from its column; is_expired is taken from the
                // database alone because the content is not parsed here.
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
                license.setNumDaughters(rs.getInt("num_daughter_licenses"));
				
                list.add(license);
            }
            tx.commit();
        }catch(BfPersistenceException e){
            tx.rollback(e);
            throw new MxsDAOException(1007,e);

		}catch(SQLException e){
            tx.rollback(e);
            throw new MxsDAOException(1010,e);
        }catch(Exception e){
            tx.rollback(e);
            throw new MxsDAOException(1010,e);
        }finally{
            if(ps!=null) try{ps.close();}catch(SQLException e){}
            if(rs!=null) try{rs.close();}catch(SQLException e){}
            tx.close();
        }

        return list;
    }

	
    /**
     * Delegates a single-column update on this table to the superclass.
     */
    public boolean updateObject(String obid, String field, Object value) throws MxsDAOException{
    	return super.updateObject(_tableName, obid, field, value);
    }
    
    /**
     * Only sqlNo 0 is supported, and any other number throws 1016. Its condition fields are
     * matched case-insensitively as license, obid and daughters, and any other field name throws
     * 1018 before anything is written. A field left out keeps its default of null or 0. Example:
     * obid "A", daughters 3 and a license byte array update row A to 3 daughters and return the
     * updated row count.
     */
    public int executeUpdate(int sqlNo, QueryCondition qc) throws MxsDAOException{
    	
    	byte[] license = null;
    	String obid = null;
    	int num = 0;
    	
    	if (sqlNo == 0) {
    		for(int n=0; n<qc.getSize(); n++) 
    		{
    			if(qc.getField(n).equalsIgnoreCase("license")) {
    				license = (byte[])qc.getValue(n);
    			} else if(qc.getField(n).equalsIgnoreCase("obid")) {
    				obid = qc.getStringValue(n);
    			} else if(qc.getField(n).equalsIgnoreCase("daughters")) {
    				num = qc.getIntValue(n);
    			} else
    				throw new MxsDAOException(1018);
    		}
    		int ret = updateDaughters(license, obid, num);
    		return ret;
    	} else {
            throw new MxsDAOException(1016);    	
    	}	
    }
    
	/**
	 * Rewrites the row whose obid matches the value object; the content is re-encrypted on every
	 * call, so the object must hold plain, not encrypted, bytes.
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {

		if(!(obj instanceof LicenseVO))	throw new MxsDAOException(1005);

		LicenseVO licVO = (LicenseVO)obj;
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		ResultSet rs = null;

		try{
			Connection conn = tx.open();
			ps = conn.prepareStatement(_UPDATE_CLIENTLICENSE_STATEMENT);

			ps.setString(1, licVO.getModifiedBy());
			ps.setString(2, licVO.getProductName());
			ps.setTimestamp(3, licVO.getStart());
			ps.setTimestamp(4, licVO.getEnd());
			ps.setString(5, licVO.getLicenseNumber());
			ps.setString(6, licVO.getSerialNumber());
			ps.setInt( 7, licVO.getIsExpired());
			ps.setString(8, licVO.getPreviousLicenseObid());
			ps.setString(9, licVO.getMotherLicenseObid());
			ps.setInt(10, licVO.getNumDaughterLicenses());

            // Encrypted the same way as in insertObject, so findObject can decrypt rows written by
            // either method.
            byte[] lic = licVO.getContent();
            LicenseSecurity ls = new LicenseSecurity(); // encrypt and put into db
            byte[] ret = ls.encryptByte(lic);
            ByteArrayInputStream bais = new ByteArrayInputStream(ret);

            ps.setBinaryStream(11, bais, ret.length);
            // The obid goes to the last placeholder, which is the WHERE clause, not a SET column.
            ps.setString( 12, licVO.getObid());
            ps.executeUpdate();
            tx.commit();

		}catch(BfPersistenceException e){
			tx.rollback(e);
			throw new MxsDAOException(1008,e);

		}catch(SQLException e){
			tx.rollback(e);
			throw new MxsDAOException(1010,e);
		}finally{
			if(ps!=null) try{ps.close();}catch(SQLException e){}
			if(rs!=null) try{rs.close();}catch(SQLException e){}
			tx.close();
		}

		return true;
	}

	/**
	 * Returns the count from executeUpdate, which is 0 when no row has the given obid.
	 */
	private int updateDaughters(byte[] license, String obid, int numDaughters) throws MxsDAOException {

		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		int ret = 0;

		try{
			Connection conn = tx.open();
			ps = conn.prepareStatement(_UPDATE_CLIENTLICENSE_DAUGHTER_STATEMENT);
			ps.setInt( 1, numDaughters);

			// Encrypted like the other writes, so the plain license bytes passed in through
			// executeUpdate are stored in the same form.
			LicenseSecurity ls = new LicenseSecurity(); // encrypt and put into db
	        byte[] encrypt = ls.encryptByte(license);
	        ByteArrayInputStream bais = new ByteArrayInputStream(encrypt);
	        ps.setBinaryStream(2, bais, encrypt.length);

	        ps.setString(3, obid);
	        ret = ps.executeUpdate();
            tx.commit();

		}catch(BfPersistenceException e){
			tx.rollback(e);
			throw new MxsDAOException(1008,e);

		}catch(SQLException e){
			tx.rollback(e);
			throw new MxsDAOException(1010,e);
		}finally{
			if(ps!=null) try{ps.close();}catch(SQLException e){}
			tx.close();
		}

		return ret;
	}

	public boolean deleteObject(MxsObject obj) throws MxsDAOException {

        return true;
    }

	/**
	 * Number 0 returns the valid mother licenses; any other number throws 1016.
	 */
	public ArrayList executeQuery(int sqlNo, QueryCondition qc) throws MxsDAOException{
    	
    	ArrayList list = new ArrayList();

    	if (sqlNo == 0) {
			list = findValidLicense();
			return list;

    	} else {
    		throw new MxsDAOException(1016);
    	}

    }

	/*
	 * Find active mother licenses
	 */
	private ArrayList findValidLicense() throws MxsDAOException{

        ArrayList list = new ArrayList();
        DBAgent tx = new DBAgent();
        PreparedStatement ps = null;
        ResultSet rs = null;
        LicenseVO license = null;
        
        try{
            Connection conn = tx.open();

        	// No conditions are bound; the statement fixes its own filter and ordering.
        	String sql = _FIND_VALID_CLIENTLICENSE_STATEMENT;  
            
            ps = conn.prepareStatement(sql);
            rs = ps.executeQuery();

            // A row with a non-empty mother_license_obid is skipped; null or an empty string both
            // count as a mother license.
            while(rs.next()){
            	if(rs.getString("mother_license_obid") != null && rs.getString("mother_license_obid").length() > 0 )
            		continue;	// mother license only

            	// The blob is read and loaded exactly as in findObject, giving each kept license
            	// its decrypted content.
            	ByteArrayOutputStream baos = new ByteArrayOutputStream();

                InputStream is = rs.getBinaryStream("license_file_content");
                byte[] b = new byte[4096];

                int len = 0;
                while((len=is.read(b))!=-1)
                {
                	baos.write(b,0,len);
                }

                LicenseSecurity ls = new LicenseSecurity();
                byte[] ret = baos.toByteArray();

                LicenseHandler handler = new LicenseHandler();
                license = handler.loadLicense(ret);
				license.setObid(rs.getString("obid"));
				license.setContent(ls.decryptByte(ret));
				license.setMotherLicenseObid(rs.getString("mother_license_obid"));
				license.setPreviousLicenseObid(rs.getString("previous_license_obid"));
                is.close();
				baos.close();
				if(license.getIsExpired() == 1) {	// expired according to its content: mark it in the db
					// The value is passed as the string "1"; because the query filters on
					// is_expired = 0, a row marked here is not read again by later calls.
					this.updateObject(license.getObid(), "is_expired", "1");
					continue;
				} else {
	                list.add(license);					
				}
            }
            // Closing here as well as in finally is harmless, since a JDBC close on an already
            // closed ResultSet does nothing.
            rs.close();
            tx.commit();
        }catch(BfPersistenceException e){
            tx.rollback(e);
            throw new MxsDAOException(1007,e);

		}catch(SQLException e){
            tx.rollback(e);
            throw new MxsDAOException(1010,e);
        }catch(Exception e){
            tx.rollback(e);
            throw new MxsDAOException(1010,e);
        }finally{
            if(ps!=null) try{ps.close();}catch(SQLException e){}
            if(rs!=null) try{rs.close();}catch(SQLException e){}
            tx.close();
        }

        return list;
    }
}
