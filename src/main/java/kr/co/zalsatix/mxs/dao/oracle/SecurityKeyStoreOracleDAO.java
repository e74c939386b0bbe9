/*
 * Stores and loads key store records in an Oracle table, including the key store file kept as
 * binary data, and links them to CPA rows and WSDL entries. Each public method opens its own
 * DBAgent, prepares one of the fixed SQL strings held in fields (or builds a WHERE clause from a
 * QueryCondition), binds VO getters to positional parameters, and closes statement, result set and
 * agent in finally. Writes commit on success and roll back before rethrowing as MxsDAOException.
 * Reads copy each row into a SecurityKeyStoreVO, streaming the file column into a byte array.
 * executeQuery dispatches by number to the CPA join or the WSDL lookup.
 */
package kr.co.zalsatix.mxs.dao.oracle;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.dao.MxsDAOException;
import kr.co.zalsatix.mxs.dto.SecurityKeyStoreVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

/**
 * SecurityKeyStore에 대한 DAO 객체
 */
public class SecurityKeyStoreOracleDAO extends MxsDAO
{
	/**
	 * Keystore table name, appended into the SQL fields below and passed to super.updateObject;
	 * the WSDL lookup query spells the same table name literally, so both must be changed
	 * together.
	 */
	private static String _tableName = "bf_mxs_security_keystore";
	/**
	 * CPA table, joined through its keystore_obid column in the CPA lookup query.
	 */
	private static String _subTableName = "bf_mxs_cpa";
	

	/** SecurityKeyStore 삽입시 사용되는 SQL */
    private final String _INSERT_SECURITKEYSTORE_STATEMENT =
    	new StringBuffer().append("INSERT INTO ").append(_tableName)
    	.append( " (obid, created_by, name, keystore_password, private_key_alias, private_key_password,")
    	.append("  keystore_type, keystore_file, description )")
        .append(" VALUES (?,?,?,?,?,?,?,?,?)")
        .toString();


	/** SecurityKeyStore 검색시 사용되는 기본 SQL */
    private final String _FIND_SECURITKEYSTORE_STATEMENT =
        new StringBuffer().append("SELECT * FROM ").append(_tableName).toString();

    
    /** 연결된 CPA 정보와 함께 SecurityKeyStore를 검색할 때 사용되는 SQL */
    private final String _FIND_SECURITKEYSTORE_CPA_STATEMENT = 
    	new StringBuffer()
    	.append("SELECT cpa.obid cpa_obid, cpa.cpa_id, keystore.* ")
    	.append("  FROM ").append(_tableName).append(" keystore, ").append(_subTableName).append(" cpa").append( " WHERE keystore.obid = ? ")
    	.append("  AND keystore.obid = cpa.keystore_obid(+)").toString();
    
    /**  WSDL로 KeyStore 찾기 */
    private final String _FIND_SECURITKEYSTORE_WSDL_STATEMENT = 
    	"SELECT * FROM bf_mxs_security_keystore   WHERE obid = (SELECT keystore_obid FROM bf_mxs_wsdl                  WHERE NAME = ?)";
    
	/** SecurityKeyStore 변경시 사용되는 SQL (키스토어 파일 제외) */
	private final String _UPDATE_SECURITKEYSTORE_NOFILE_STATEMENT =
		new StringBuffer().append("UPDATE ").append(_tableName)
		        .append(" SET modified_by=?, modified_on = SYSTIMESTAMP, name=?, ")
		        .append( "     keystore_password=?, private_key_alias=?, private_key_password=?,")
		        .append( "     keystore_type=?, description=? ")
				.append(" WHERE obid=?")
				.toString();

	/** SecurityKeyStore 변경시 사용되는 SQL */
	private final String _UPDATE_SECURITKEYSTORE_STATEMENT =
		new StringBuffer().append("UPDATE ").append(_tableName)
		        .append(" SET modified_by=?, modified_on = SYSTIMESTAMP, name=?, ")
		        .append( "     keystore_password=?, private_key_alias=?, private_key_password=?,")
		        .append( "     keystore_type=?, keystore_file=?, description=? ")
				.append(" WHERE obid=?")
				.toString();

		
	/** SecurityKeyStore 삭제시 사용되는 SQL */
	private final String _DELETE_SECURITKEYSTORE_STATEMENT = new StringBuffer()
			.append("DELETE FROM ").append(_tableName).append(" WHERE obid=?")
			.toString();


    /**
     * SecurityKeyStore 객체를 생성한다.
     * @param obj 저장할 SecurityKeyStoreVO 객체
     * @return 성공시 true, 실패시 false
     * @exception MxsDAOException 데이타베이스 작업시 에러
     */
	public boolean insertObject ( MxsObject obj )
		throws MxsDAOException
	{
		// Rejects other MxsObject types before any connection is opened, so a wrong type never
		// reaches the database.
		if(!(obj instanceof SecurityKeyStoreVO)) {
			throw new MxsDAOException( 1005);
		}
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		try {			
			// Each call gets its own DBAgent, so inserts from separate calls are committed
			// independently.
			Connection conn = tx.open();
						
			ps = conn.prepareStatement(_INSERT_SECURITKEYSTORE_STATEMENT);
			SecurityKeyStoreVO keystore = (SecurityKeyStoreVO) obj;
								
			// Parameter positions follow the column list of the INSERT text: obid first, then
			// creator, name, the three key fields and type, the file at 8 and description at 9.
			ps.setString( 1, keystore.getObid());
			ps.setString( 2, keystore.getCreatedBy());
			ps.setString( 3, keystore.getName());
			ps.setString( 4, keystore.getKeystorePassword());
			ps.setString( 5, keystore.getPrivateKeyAlias());
			ps.setString( 6, keystore.getPrivateKeyPassword());
			ps.setString( 7, keystore.getKeystoreType());
			// The file bytes are sent as a stream whose length is the array length; for a
			// 2048-byte key store the driver is told to read 2048 bytes from the stream.
			byte[] key = keystore.getKeystoreContent();
			ByteArrayInputStream bais = new ByteArrayInputStream(key);
			ps.setBinaryStream(8, bais, key.length);
			ps.setString(9, keystore.getDescription());
			
			ps.executeUpdate();
			
			// Commit happens only after executeUpdate returns; any exception skips it and the
			// catch blocks roll back instead.
			tx.commit();
		}
		catch (BfPersistenceException e) {
			// Rollback precedes the rethrow so the failed insert is undone, and persistence and
			// SQL failures are wrapped with different codes.
			tx.rollback(e);
			throw(new MxsDAOException(1006, e));
		}
		catch (SQLException e) {
			tx.rollback(e);
			throw(new MxsDAOException(1010, e));
		}
		finally {
			// Close failures are swallowed so that tx.close still runs and the agent is released
			// even when closing the statement fails.
			if (ps != null) {
				try { ps.close(); } catch (SQLException e) {}
			}
			tx.close();
		}		
		// A failure surfaces as an exception, so this method never returns false.
		return true;
	}
	
    /**
     * QueryCondition를 이용하여 SecurityKeyStore를 검색한다.
     * @param qc 검색조건
     * @return 검색된 첫 번째 SecurityKeyStore, 없으면 null
     * @exception MxsDAOException 데이타베이스 작업시 에러
     */
	public MxsObject findObject (QueryCondition qc)
		throws MxsDAOException
	{
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		ResultSet rs = null;
		SecurityKeyStoreVO keystore = null;
		
		try {
			Connection conn = tx.open();
			
			// Starts from the unfiltered SELECT and appends one "field = ?" per condition, the
			// first joined by WHERE and the rest by AND; for fields name and keystore_type the
			// text becomes "... WHERE name = ? AND keystore_type = ?".
			String sql = _FIND_SECURITKEYSTORE_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			// With zero conditions the SQL stays unfiltered and every row of the table is a
			// candidate.
			int nCond = qc.getSize();
			if (nCond > 0) {
				for(int n = 0; n < nCond; n++) { 
					sql = new StringBuffer().append(sql)
						.append(WHERE_OR_AND)
						.append(qc.getField(n))
						.append(" = ?")
						.toString();
					WHERE_OR_AND = " AND ";
				}
			}
			ps = conn.prepareStatement(sql);
			
			// Values bind in the same order the fields were appended, so index n+1 matches the nth
			// placeholder; String and Integer values are bound, other types are not set by this
			// loop.
			if (nCond > 0) {
				for(int n = 0; n < nCond; n++) { 
					Object value = qc.getValue(n);
					if (value instanceof String)
						ps.setString(n+1, (String) value);
					else if (value instanceof Integer)
						ps.setInt(n+1, ((Integer) value).intValue());
				}
			}
			
			rs = ps.executeQuery();
			
			// Only the first row is read, so when the conditions match several key stores the one
			// returned depends on the order the database yields rows.
			if ( rs.next()) {		
				keystore = new SecurityKeyStoreVO(rs.getString("obid"));
				keystore.setCreatedBy(rs.getString("created_by"));
				keystore.setCreatedOn(rs.getTimestamp("created_on"));
				keystore.setModifiedBy(rs.getString("modified_by"));
				keystore.setModifiedOn(rs.getTimestamp("modified_on"));
				keystore.setName(rs.getString("name"));
				keystore.setKeystorePassword(rs.getString("keystore_password"));
				keystore.setPrivateKeyAlias(rs.getString("private_key_alias"));
				keystore.setPrivateKeyPassword(rs.getString("private_key_password"));
				keystore.setKeystoreType(rs.getString("keystore_type"));
				
				// Copies the binary column into memory in 4096-byte chunks until read returns -1;
				// a 10000-byte file takes reads of 4096, 4096 and 1808 bytes.
				ByteArrayOutputStream baos = new ByteArrayOutputStream(); 
				InputStream is = rs.getBinaryStream("keystore_file");
					
				byte[] b = new byte[4096];
					
				int len = 0; 
				while((len = is.read(b)) != -1) 
					baos.write(b, 0, len); 
				keystore.setKeystoreContent(baos.toByteArray());
				is.close(); 
				baos.close();
				keystore.setDescription(rs.getString("description"));			
			}
		}
		catch (BfPersistenceException e) {
			throw(new MxsDAOException(1007, e));
		}
		catch (SQLException e ) {
			throw(new MxsDAOException(1010, e));
		}
		catch (Exception e) {
			throw(new MxsDAOException(1010, e));
		}
		finally {
			if (rs != null) {
				try { rs.close(); } catch (SQLException e) {}
			}
			if (ps != null) {
				try { ps.close(); } catch (SQLException e) {}
			}
			tx.close();
		}		
		// Null when no row matched, otherwise a VO filled from every column read above.
		return keystore;
	}

	
	/**
     * WSDL 이름으로 연결된 SecurityKeyStore를 검색한다.
     * @param wsdlName WSDL 이름
     * @return 검색된 SecurityKeyStore가 담긴 ArrayList, 없으면 null
     * @exception MxsDAOException 데이타베이스 작업시 에러
     */
	public ArrayList getKeystoreByWsdlName (String wsdlName)
		throws MxsDAOException
	{
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		ResultSet rs = null;
		ArrayList list = null;
		
		try {
			Connection conn = tx.open();
			
			// The subquery picks the keystore_obid of the WSDL with the given name; if no WSDL has
			// that name the subquery yields no value and no key store row matches.
			String sql = _FIND_SECURITKEYSTORE_WSDL_STATEMENT;
						
			ps = conn.prepareStatement(sql);

			ps.setString(1, wsdlName);
			
			rs = ps.executeQuery();
			
			// At most one VO is added, and the list stays null when nothing is found, so callers
			// must check for null rather than for an empty list.
			if ( rs.next()) {
				list = new ArrayList();
				SecurityKeyStoreVO keystore = new SecurityKeyStoreVO(rs.getString("obid"));
				keystore.setCreatedBy(rs.getString("created_by"));
				keystore.setCreatedOn(rs.getTimestamp("created_on"));
				keystore.setModifiedBy(rs.getString("modified_by"));
				keystore.setModifiedOn(rs.getTimestamp("modified_on"));
				keystore.setName(rs.getString("name"));
				keystore.setKeystorePassword(rs.getString("keystore_password"));
				keystore.setPrivateKeyAlias(rs.getString("private_key_alias"));
				keystore.setPrivateKeyPassword(rs.getString("private_key_password"));
				keystore.setKeystoreType(rs.getString("keystore_type"));
				
				ByteArrayOutputStream baos = new ByteArrayOutputStream(); 
				InputStream is = rs.getBinaryStream("keystore_file");
					
				byte[] b = new byte[4096];
					
				int len = 0; 
				while((len = is.read(b)) != -1) 
					baos.write(b, 0, len); 
				keystore.setKeystoreContent(baos.toByteArray());
				is.close(); 
				baos.close();
				keystore.setDescription(rs.getString("description"));
				list.add(keystore);
			}
		}
		catch (BfPersistenceException e) {
			throw(new MxsDAOException(1007, e));
		}
		catch (SQLException e ) {
			throw(new MxsDAOException(1010, e));
		}
		catch (Exception e) {
			throw(new MxsDAOException(1010, e));
		}
		finally {
			if (rs != null) {
				try { rs.close(); } catch (SQLException e) {}
			}
			if (ps != null) {
				try { ps.close(); } catch (SQLException e) {}
			}
			tx.close();
		}		
		return list;
	}

	 /**
     * 미리 정의된 SQL 번호에 따라 SecurityKeyStore를 검색한다.
     * 1: OBID로 검색하며 연결된 CPA ID 목록도 함께 채운다.
     * 2: WSDL 이름으로 검색한다.
     * 
     * @param sqlNo 미리 정의된 SQL Type
     * @param qc 각종 조건값
     * @return 검색된 객체가 저장된 ArrayList
     * @exception: MxsDAOException
     */
    public ArrayList executeQuery(int sqlNo, QueryCondition qc) throws MxsDAOException {
    	// Number 2 is delegated to the WSDL lookup and its result is returned directly, including
    	// null when nothing matched.
    	if(sqlNo == 2) {
    		String wsdlName = (String)qc.getValue(0);
    		return getKeystoreByWsdlName(wsdlName);
    	}

		// The map keys VOs by obid so that several joined rows of one key store collapse into a
		// single object; numbers other than 1 and 2 skip the query and return an empty list built
		// from this empty map.
		HashMap map = new HashMap();
		
    	if(sqlNo == 1) {
    		DBAgent tx = new DBAgent();
    		PreparedStatement ps = null;
    		ResultSet rs = null;

    		try {
    			Connection conn = tx.open();

    			// The (+) marks an Oracle outer join on the CPA side, so a key store with no CPA
    			// still yields one row whose cpa columns are null.
    			String sql = _FIND_SECURITKEYSTORE_CPA_STATEMENT;
    			ps = conn.prepareStatement(sql);
                // The first condition value is taken as the keystore obid and cast to String.
                ps.setString(1, (String)qc.getValue(0));
    			
    			rs = ps.executeQuery();
    			
    			SecurityKeyStoreVO keystore = null;
    			// A key store linked to three CPAs returns three rows with the same obid: the
    			// first row builds the VO and reads the file once, the other two only add their
    			// CPA ids.
    			while ( rs.next() ) {
    			    String obid = rs.getString("obid");

    			    keystore = (SecurityKeyStoreVO)map.get(obid);
    			    if(keystore == null) {
    			        keystore = new SecurityKeyStoreVO(obid);
                            keystore.setName(rs.getString("name"));
                            keystore.setCreatedBy(rs.getString("created_by"));
                            keystore.setCreatedOn(rs.getTimestamp("created_on"));
                            keystore.setModifiedBy(rs.getString("modified_by"));
                            keystore.setModifiedOn(rs.getTimestamp("modified_on"));
                            keystore.setKeystorePassword(rs.getString("keystore_password"));
                            keystore.setPrivateKeyAlias(rs.getString("private_key_alias"));
                            keystore.setPrivateKeyPassword(rs.getString("private_key_password"));
                            keystore.setKeystoreType(rs.getString("keystore_type"));
                            
                            ByteArrayOutputStream baos = new ByteArrayOutputStream(); 
                            InputStream is = rs.getBinaryStream("keystore_file");
                                
                            byte[] b = new byte[4096];
                                
                            int len = 0; 
                            while((len = is.read(b)) != -1) 
                                baos.write(b, 0, len); 
                            keystore.setKeystoreContent(baos.toByteArray());
                            is.close(); 
                            baos.close();
                            keystore.setDescription(rs.getString("description"));   
                            
                            map.put(obid, keystore);
    			    }
    			    
    			    // Empty or null CPA columns, as produced by the outer join for an unlinked key
    			    // store, are skipped so the VO gets no blank id entries.
    			    String cpaid = rs.getString("cpa_id");
    			    if(cpaid != null && cpaid.length() > 0) {
    			        keystore.addCpaIds(cpaid);
    			    }
                    String cpaObid = rs.getString("cpa_obid");
                    if(cpaObid != null && cpaObid.length() > 0) {
                        keystore.addCpaObIds(cpaObid);
                    }
    			}	
    			
    			// The commit ends the agent's work for this read; on failure the catch blocks roll
    			// back before wrapping the error.
    			tx.commit();
    		}
    		catch (BfPersistenceException e) {
				tx.rollback(e);
    			throw(new MxsDAOException(1007, e));
    		}
    		catch (SQLException e ) {
				tx.rollback(e);
    			throw(new MxsDAOException(1010, e));
    		}
    		catch (Exception e) {
				tx.rollback(e);
    			throw(new MxsDAOException(1010, e));
    		}
    		finally {
    			if (rs != null) {
    				try { rs.close(); } catch (SQLException e) {}
    			}
    			if (ps != null) {
    				try { ps.close(); } catch (SQLException e) {}
    			}
    			tx.close();
    		}
    	}
 
    	// The list is built from the map's values, so it holds one VO per distinct obid; HashMap
    	// gives no order, though with a single obid filter there is at most one entry.
    	return new ArrayList(map.values());
    }

	
	/**
     * QueryCondition을 이용하여 SecurityKeyStore를 검색한다.
     * @param qc 검색조건
     * @return 검색된 SecurityKeyStore가 담긴 ArrayList
     * @exception MxsDAOException 데이타베이스 작업시 에러
     */
	public ArrayList findObjects ( QueryCondition qc)
		throws MxsDAOException
	{
		// Created before the query so that zero matches return an empty list rather than null,
		// unlike findObject.
		ArrayList list = new ArrayList();
		
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		try {
			Connection conn = tx.open();
			
			// The WHERE clause and bindings are built the same way as in findObject; here every
			// matching row becomes a VO.
			String sql = _FIND_SECURITKEYSTORE_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if (nCond > 0) {
				for(int n = 0; n < nCond; n++) { 
					sql = new StringBuffer().append(sql)
								.append(WHERE_OR_AND)
								.append(qc.getField(n))
								.append(" = ?")
								.toString();
					WHERE_OR_AND = " AND ";
				}
			}
			ps = conn.prepareStatement(sql);
			
			if (nCond > 0) {
				for(int n = 0; n < nCond; n++) { 
					Object value = qc.getValue(n);
					if (value instanceof String)
						ps.setString(n+1, (String) value);
					else if (value instanceof Integer)
						ps.setInt(n+1, ((Integer) value).intValue());
				}
			}
			
			rs = ps.executeQuery();
			
			while ( rs.next() ) {
				SecurityKeyStoreVO keystore = new SecurityKeyStoreVO(rs.getString("obid"));
				keystore.setCreatedBy(rs.getString("created_by"));
				keystore.setCreatedOn(rs.getTimestamp("created_on"));
				keystore.setModifiedBy(rs.getString("modified_by"));
				keystore.setModifiedOn(rs.getTimestamp("modified_on"));
				keystore.setName(rs.getString("name"));
				keystore.setKeystorePassword(rs.getString("keystore_password"));
				keystore.setPrivateKeyAlias(rs.getString("private_key_alias"));
				keystore.setPrivateKeyPassword(rs.getString("private_key_password"));
				keystore.setKeystoreType(rs.getString("keystore_type"));
				// Each row's file is streamed fully into memory, so memory use grows with the
				// number of rows times the file size.
				ByteArrayOutputStream baos = new ByteArrayOutputStream(); 
				InputStream is = rs.getBinaryStream("keystore_file");
					
				byte[] b = new byte[4096];
					
				int len = 0; 
				while((len = is.read(b)) != -1) 
					baos.write(b, 0, len); 
				keystore.setKeystoreContent(baos.toByteArray());
				is.close(); 
				baos.close();
				keystore.setDescription(rs.getString("description"));
				list.add(keystore);
			}
		}
		catch (BfPersistenceException e) {
			throw(new MxsDAOException(1007, e));
		}
		catch (SQLException e ) {
			throw(new MxsDAOException(1010, e));
		}
		catch (Exception e) {
			throw(new MxsDAOException(1010, e));
		}
		finally {
			if (rs != null) {
				try { rs.close(); } catch (SQLException e) {}
			}
			if (ps != null) {
				try { ps.close(); } catch (SQLException e) {}
			}
			tx.close();
		}		
		return list;
	}

	/**
	 * 객체의 속성을 변경한다.
	 * @param obid OBID
	 * @param field 속성이름
	 * @param value 속성값
	 * @return 성공시 true, 실패시 false
	 * @exception MxsDAOException 데이타베이스 작업시 에러
	 */
	public boolean updateObject ( String obid, String field ,Object value)
		throws MxsDAOException
	{
		// Delegates the single-column update to the base class with this DAO's table name.
		return super.updateObject(_tableName, obid, field, value);
	}
	
	/**
     * SecurityKeyStore 객체를 변경한다. 키스토어 파일이 없으면 파일은 변경하지 않는다.
     * @param obj 변경할 SecurityKeyStoreVO 객체
     * @return 성공시 true, 실패시 false
     * @exception MxsDAOException 데이타베이스 작업시 에러
     */
	public boolean updateObject ( MxsObject obj )
		throws MxsDAOException
	{
		if (!(obj instanceof SecurityKeyStoreVO)) {
			throw(new MxsDAOException(1005));
		}
		SecurityKeyStoreVO keystore = (SecurityKeyStoreVO) obj;
		
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		try {
			Connection conn = tx.open();
			// A null byte array selects the statement without keystore_file, leaving the stored
			// file as it is; any non-null array, even an empty one, replaces it.
			byte[] key = keystore.getKeystoreContent();
			if(key == null) {
				ps = conn.prepareStatement( _UPDATE_SECURITKEYSTORE_NOFILE_STATEMENT);
				// Both statements set modified_on from SYSTIMESTAMP in the database, so only the
				// modifier name is bound from the VO.
				ps.setString( 1, keystore.getModifiedBy());
				ps.setString( 2, keystore.getName());
				ps.setString( 3, keystore.getKeystorePassword());
				ps.setString( 4, keystore.getPrivateKeyAlias());
				ps.setString( 5, keystore.getPrivateKeyPassword());
				ps.setString( 6, keystore.getKeystoreType());
				// Without the file column, description sits at position 7 and obid at 8; the file
				// branch shifts them to 8 and 9.
				ps.setString(7, keystore.getDescription());
				ps.setString(8, keystore.getObid());
			}
			else {
				ps = conn.prepareStatement( _UPDATE_SECURITKEYSTORE_STATEMENT);
				ByteArrayInputStream bais = new ByteArrayInputStream(key);
				ps.setString( 1, keystore.getModifiedBy());
				ps.setString( 2, keystore.getName());
				ps.setString( 3, keystore.getKeystorePassword());
				ps.setString( 4, keystore.getPrivateKeyAlias());
				ps.setString( 5, keystore.getPrivateKeyPassword());
				ps.setString( 6, keystore.getKeystoreType());
				ps.setBinaryStream(7, bais, key.length);
				ps.setString(8, keystore.getDescription());
				ps.setString(9, keystore.getObid());
			}
						
			ps.executeUpdate();
			
			// An obid that matches no row updates nothing, raises no error and is still committed,
			// so the method returns true.
			tx.commit();
		}
		catch (BfPersistenceException e) {
			tx.rollback(e);
			throw(new MxsDAOException(1008, e));
		}
		catch (SQLException e) {
			tx.rollback(e);
			throw(new MxsDAOException(1010, e));
		}
		finally {
			if (ps != null) {
				try { ps.close(); } catch (SQLException e) {}
			}
			tx.close();
		}		
		return true;
	}

    /**
     * SecurityKeyStore 객체를 삭제한다.
     * @param obj 삭제할 SecurityKeyStoreVO 객체
     * @return 성공시 true, 실패시 false
     * @exception MxsDAOException 데이타베이스 작업시 에러
     */
	public boolean deleteObject ( MxsObject obj )
		throws MxsDAOException
	{ 
		// Same type check as insert, done before a connection is opened.
		if(!(obj instanceof SecurityKeyStoreVO)) {
			throw new MxsDAOException( 1005);
		}

		SecurityKeyStoreVO keystore = (SecurityKeyStoreVO) obj;
		
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		try {
			Connection conn = tx.open();
			ps = conn.prepareStatement(_DELETE_SECURITKEYSTORE_STATEMENT);
			// Only the obid is read from the VO, so a VO holding just its obid is enough to delete
			// the row.
			ps.setString(1, keystore.getObid());
			ps.executeUpdate();
			tx.commit();
		}
		catch (BfPersistenceException e) {
			tx.rollback(e);
			throw(new MxsDAOException(1009, e));
		}
		catch (SQLException e) {
			tx.rollback(e);
			throw(new MxsDAOException(1010, e));
		}
		finally {
			if (ps != null) {
				try { ps.close(); } catch (SQLException e) {}
			}
			tx.close();
		}		
		return true;
	}
	

}
