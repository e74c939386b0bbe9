/*
 * Stores and reads security keystore records (name, passwords, private key alias, keystore type,
 * the binary keystore file and a description) in the bf_mxs_security_keystore table over JDBC.
 * Most methods open their own DBAgent, run one prepared statement, commit, and in finally close
 * the statement, result set and agent. BfPersistenceException and SQLException are rolled back and
 * rethrown as MxsDAOException with a numeric code. Read paths map each row to a
 * SecurityKeyStoreVO, copying the keystore_file column into a byte array. executeQuery dispatches
 * by number: 1 folds joined CPA rows into one value object per keystore, and 2 delegates to the
 * WSDL-name lookup.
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
import java.util.HashMap;

import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.dao.MxsDAOException;
import kr.co.zalsatix.mxs.dto.SecurityKeyStoreVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

public class SecurityKeyStoreMssqlDAO extends MxsDAO {
	/**
	 * Table name passed to the base class by the single-field updateObject overload.
	 */
	private final String _tableName = "bf_mxs_security_keystore";
	private final String _subTableName = "bf_mxs_cpa";
	
	/**
	 * Column order here fixes the parameter indexes 1 to 9 set in insertObject; created_on and the
	 * modified columns are not supplied by this statement.
	 */
	private final String _INSERT_SECURITKEYSTORE_STATEMENT = 
			"INSERT INTO bf_mxs_security_keystore (obid, created_by, name, keystore_password, private_key_alias, private_key_password, "
			+ " keystore_type, keystore_file, description ) VALUES (?,?,?,?,?,?,?,?,?)";

	private final String _FIND_SECURITKEYSTORE_STATEMENT = "SELECT * FROM bf_mxs_security_keystore";
	/**
	 * The LEFT OUTER JOIN gives one row per linked CPA, or a single row with null CPA columns when
	 * none is linked. The CPA obid is aliased to cpa_obid so that "obid" in the result still
	 * refers to the keystore.
	 */
	private final String _FIND_SECURITKEYSTORE_CPA_STATEMENT="SELECT cpa.obid cpa_obid, cpa.cpa_id, keystore.* "
			+ "  FROM bf_mxs_security_keystore keystore LEFT OUTER JOIN bf_mxs_cpa cpa "
			+ " ON keystore.obid = cpa.keystore_obid "
			+ " WHERE keystore.obid = ? ";
	/**
	 * The subquery compares obid with one value, so the statement succeeds only when at most one
	 * bf_mxs_wsdl row has the given name; no matching name yields no rows.
	 */
	private final String _FIND_SECURITKEYSTORE_WSDL_STATEMENT="SELECT * FROM bf_mxs_security_keystore "
			+ "  WHERE obid = (SELECT keystore_obid FROM bf_mxs_wsdl "
			+ "                 WHERE NAME = ?)";

	/**
	 * Same as the full update but without keystore_file, so the stored file stays as it is;
	 * modified_on is set by the database in both variants.
	 */
	private final String _UPDATE_SECURITKEYSTORE_NOFILE_STATEMENT = 
			"UPDATE bf_mxs_security_keystore SET modified_by=?, modified_on = CURRENT_TIMESTAMP, name=?, "
			+ "     keystore_password=?, private_key_alias=?, private_key_password=?, "
			+ "    keystore_type=?, description=? "
			+ " WHERE obid=?" ;
	private final String _UPDATE_SECURITKEYSTORE_STATEMENT = 
			"UPDATE bf_mxs_security_keystore SET modified_by=?, modified_on = CURRENT_TIMESTAMP, name=?, "
			+ "     keystore_password=?, private_key_alias=?, private_key_password=?, "
			+ "    keystore_type=?, keystore_file=?, description=? "
			+ " WHERE obid=?" ;
	private final String _DELETE_SECURITKEYSTORE_STATEMENT = "DELETE FROM bf_mxs_security_keystore WHERE obid=?" ;

	public SecurityKeyStoreMssqlDAO() {
		super();
	}

	/**
	 * Rejects anything that is not a SecurityKeyStoreVO with code 1005 before a connection is
	 * opened, then inserts one row from the value object's getters.
	 */
	public boolean insertObject(MxsObject mxsObject) throws MxsDAOException {
		
		if (!(mxsObject instanceof SecurityKeyStoreVO))
			throw new MxsDAOException(1005);
		
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		
		try {
			Connection conn = tx.open();
			ps = conn.prepareStatement(_INSERT_SECURITKEYSTORE_STATEMENT);
			SecurityKeyStoreVO keystore = (SecurityKeyStoreVO)mxsObject;
			ps.setString(1, keystore.getObid());
			ps.setString(2, keystore.getCreatedBy());
			ps.setString(3, keystore.getName());
			ps.setString(4, keystore.getKeystorePassword());
			ps.setString(5, keystore.getPrivateKeyAlias());
			ps.setString(6, keystore.getPrivateKeyPassword());
			ps.setString(7, keystore.getKeystoreType());
			
			byte[] key = keystore.getKeystoreContent();
			// The byte array is bound as a stream with its exact length, so the whole array
			// becomes the keystore_file value.
			ByteArrayInputStream bais = new ByteArrayInputStream(key);
			ps.setBinaryStream(8, bais, key.length);

			ps.setString(9, keystore.getDescription());
			
			ps.executeUpdate();
			// Commit runs only after executeUpdate returns; a persistence failure is rolled back
			// with code 1006, an SQL failure with code 1010.
			tx.commit();	
		} catch(BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1006, e);
		} catch(SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e); 
		}  finally {
			// Close failures are swallowed so they cannot replace an exception already being
			// thrown from the try block.
			if (ps != null) {
				try {
					ps.close();
				} catch(SQLException sqlException) {}
			}
			tx.close();
		}		
			
		// Success is always reported as true; failures reach the caller only as exceptions.
		return true;
	}
	

	/**
	 * Returns the first row matching all conditions, or null when nothing matches.
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		ResultSet rs = null;
		SecurityKeyStoreVO keystore = null;
		
		try {
			Connection conn = tx.open();
			String sql = _FIND_SECURITKEYSTORE_STATEMENT;
			// Conditions are joined with AND in QueryCondition order. Example: fields name and
			// keystore_type give "SELECT * FROM bf_mxs_security_keystore WHERE name = ? AND
			// keystore_type = ?".
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					sql += WHERE_OR_AND + qc.getField(n) + " = ?";
					WHERE_OR_AND = " AND ";
				}
			}
			
			ps = conn.prepareStatement(sql);
			// Values are bound by position n + 1, matching the placeholder order built above; a
			// value that is neither String nor Integer leaves its placeholder without a value.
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
			
			// Only the first row is read even if the conditions match several.
			if (rs.next()) {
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

				// The file column is copied in 4096-byte chunks until read returns -1. A NULL
				// column gives a null stream under JDBC, which ends in the generic Exception
				// branch as code 1010.
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				InputStream is = rs.getBinaryStream("keystore_file"); 
				 byte[] b = new byte[4096];
				 int len=0;
				 while( (len=is.read(b) ) !=-1 )
				 {
				 	baos.write(b,0,len);				 	
				 }
				keystore.setKeystoreContent(baos.toByteArray());
				is.close();
				baos.close();
				
				keystore.setDescription(rs.getString("description"));									
			}			
			// The read is committed like a write so the agent's transaction is ended before close.
			tx.commit();
		} catch(BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		} catch(SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} catch(Exception e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			if (ps != null) {
				try {
					ps.close();
				} catch(SQLException ignore) {}
			}
			if (rs != null) {
				try {
					rs.close();
				} catch (SQLException ignore) {} 
			}
			tx.close();
		}		
		
		return keystore;
	}
	
	/**
	 * Returns null when no keystore is linked to the WSDL name, otherwise a list holding exactly
	 * one value object.
	 */
	public ArrayList getKeystoreByWsdlName(String wsdlName) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		ResultSet rs = null;
		ArrayList list = null;
		
		try {
			Connection conn = tx.open();
			String sql = _FIND_SECURITKEYSTORE_WSDL_STATEMENT;
			
			ps = conn.prepareStatement(sql);
			ps.setString(1, wsdlName);
			
			rs = ps.executeQuery();
			
			// An if rather than a loop: at most one row is turned into a value object.
			if (rs.next()) {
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
				 int len=0;
				 while( (len=is.read(b) ) !=-1 )
				 {
				 	baos.write(b,0,len);				 	
				 }
				keystore.setKeystoreContent(baos.toByteArray());
				is.close();
				baos.close();
				
				keystore.setDescription(rs.getString("description"));
				list.add(keystore);
			}		
			
			tx.commit();
		} catch(BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		} catch(SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} catch(Exception e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			if (ps != null) {
				try {
					ps.close();
				} catch(SQLException ignore) {}
			}
			if (rs != null) {
				try {
					rs.close();
				} catch (SQLException ignore) {} 
			}
			tx.close();
		}		
		
		return list;
	}
	
	// sqlNo 1: keystore with its linked CPAs by keystore obid, sqlNo 2: keystore by WSDL name
	public ArrayList executeQuery(int sqlNo, QueryCondition qc) throws MxsDAOException {
		// For query 2 the first condition value is the WSDL name; it is cast to String, so other
		// value types throw ClassCastException.
		if(sqlNo==2) {
			String wsdlName = (String)qc.getValue(0);
			return getKeystoreByWsdlName(wsdlName);
		}

		// Keyed by keystore obid so that several joined rows for the same keystore build a single
		// value object; an sqlNo other than 1 or 2 skips the query and returns an empty list.
		HashMap map = new HashMap();
		
		if(sqlNo == 1) {
			DBAgent tx = new DBAgent();
			PreparedStatement ps = null;
			ResultSet rs = null;
			
			try {
				Connection conn = tx.open();
				String sql = _FIND_SECURITKEYSTORE_CPA_STATEMENT;
				
				ps = conn.prepareStatement(sql);
				// The first condition value must be the keystore obid as a String.
				ps.setString(1, (String)qc.getValue(0));
			
				rs = ps.executeQuery();
		
				SecurityKeyStoreVO keystore = null;
				// Example: a keystore K1 linked to CPAs C1 and C2 returns two rows; the first row
				// creates and stores the K1 object, the second finds it in the map, and K1 ends
				// with two CPA ids and two CPA obids.
				while (rs.next()) {
					// This is the keystore's obid, since the CPA obid comes through the cpa_obid
					// alias.
					String obid = rs.getString("obid");

					// cpa는 아래 cpa id와 obid로 연결한다.
					keystore = (SecurityKeyStoreVO)map.get(obid);
					
					// Keystore columns, including the file copy, are read only for the first row
					// of each keystore; later rows add only their CPA columns.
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
						 int len=0;
						 while( (len=is.read(b) ) !=-1 )
						 {
						 	baos.write(b,0,len);				 	
						 }
						keystore.setKeystoreContent(baos.toByteArray());
						is.close();
						baos.close();					
								
						keystore.setDescription(rs.getString("description"));
						map.put(obid, keystore);
					}
				
					String cpaid = rs.getString("cpa_id");
					// Null or empty CPA columns come from the outer join when no CPA is linked and
					// are not added.
					if(cpaid != null && cpaid.length() > 0){
						keystore.addCpaIds(cpaid);
					}
					
					String cpaObid = rs.getString("cpa_obid");
					if(cpaObid != null && cpaObid.length() > 0){
						keystore.addCpaObIds(cpaObid);
					}				
				}
				tx.commit();
			} catch(BfPersistenceException e) {
				tx.rollback(e);
				throw new MxsDAOException(1007, e);
			} catch(SQLException e) {
				tx.rollback(e);
				throw new MxsDAOException(1010, e);			
			} catch(Exception e) {
				tx.rollback(e);
				throw new MxsDAOException(1010, e);			
			} finally {
				if (ps != null) {
					try {
						ps.close();
					} catch(SQLException ignore) {}
				}
				if (rs != null) {
					try {
						rs.close();
					} catch (SQLException ignore) {} 
				}
				tx.close();
			}
		}	
		
		// HashMap values have no defined order; with the WHERE on a single obid the list holds at
		// most one keystore.
		return new ArrayList(map.values());
	}

	/**
	 * Builds the same AND-joined WHERE clause as findObject but returns every matching row, in
	 * result set order; no match gives an empty list.
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		try {
			Connection conn = tx.open();
			String sql = _FIND_SECURITKEYSTORE_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					sql += WHERE_OR_AND + qc.getField(n) + " = ?";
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
			
			// Each row gets its own value object, including its own copy of the keystore file
			// bytes.
			while (rs.next()) {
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
				 int len=0;
				 while( (len=is.read(b) ) !=-1 )
				 {
				 	baos.write(b,0,len);				 	
				 }
				keystore.setKeystoreContent(baos.toByteArray());
				is.close();
				baos.close();
						
				
				keystore.setDescription(rs.getString("description"));
				list.add(keystore);
			}			
			
			tx.commit();
		} catch(BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		} catch(SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);			
		} catch(Exception e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);			
		} finally {
			if (ps != null) {
				try {
					ps.close();
				} catch(SQLException ignore) {}
			}
			if (rs != null) {
				try {
					rs.close();
				} catch (SQLException ignore) {} 
			}
			tx.close();
		}		
		
		return list;
	}
	


	/**
	 * Single-column update delegated to the base class with this DAO's table name.
	 */
	public boolean updateObject(String obid, String field, Object value)
	throws MxsDAOException {
		return super.updateObject(_tableName, obid, field, value);
	}

	/**
	 * A null keystore content selects the statement that keeps the stored file; any other array,
	 * including an empty one, replaces it.
	 */
	public boolean updateObject(MxsObject mxsObject) throws MxsDAOException {
		if (!(mxsObject instanceof SecurityKeyStoreVO))
			throw new MxsDAOException(1005);

		SecurityKeyStoreVO keystore = (SecurityKeyStoreVO)mxsObject;
		
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;

		try {
			Connection conn = tx.open();
			
			byte[] key = keystore.getKeystoreContent();
			if(key == null) {
				// Without the file column, description moves to index 7 and obid to index 8; the
				// file variant below shifts them to 8 and 9.
				ps = conn.prepareStatement(_UPDATE_SECURITKEYSTORE_NOFILE_STATEMENT);
				ps.setString(1, keystore.getModifiedBy());
				ps.setString(2, keystore.getName());
				ps.setString(3, keystore.getKeystorePassword());
				ps.setString(4, keystore.getPrivateKeyAlias());
				ps.setString(5, keystore.getPrivateKeyPassword());
				
				ps.setString(6, keystore.getKeystoreType());

				ps.setString(7, keystore.getDescription());
				
				ps.setString(8, keystore.getObid());						
			} else {
				ps = conn.prepareStatement(_UPDATE_SECURITKEYSTORE_STATEMENT);
				ByteArrayInputStream bais = new ByteArrayInputStream(key);
				
				ps.setString(1, keystore.getModifiedBy());
				ps.setString(2, keystore.getName());
				ps.setString(3, keystore.getKeystorePassword());
				ps.setString(4, keystore.getPrivateKeyAlias());
				ps.setString(5, keystore.getPrivateKeyPassword());
				
				ps.setString(6, keystore.getKeystoreType());
				ps.setBinaryStream(7, bais, key.length);
				
				ps.setString(8, keystore.getDescription());
				
				ps.setString(9, keystore.getObid());
			}

			// The affected row count is not checked, so an obid matching no row still returns
			// true.
			ps.executeUpdate();
			tx.commit();
		} catch(BfPersistenceException e) {
			tx.rollback(e);
			// Code 1008 marks a persistence failure during update; SQL errors use the shared code
			// 1010.
			throw new MxsDAOException(1008, e);
		} catch(SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);			
		} finally {
			if (ps != null) {
				try {
					ps.close();
				} catch(SQLException ignore) {}
			}
			tx.close();
		}
		
		return true;
	}
	
	/**
	 * Deletes by the value object's obid only, returning true even when no row matched;
	 * persistence failures use code 1009.
	 */
	public boolean deleteObject(MxsObject mxsObject) throws MxsDAOException {
		if (!(mxsObject instanceof SecurityKeyStoreVO))
			throw new MxsDAOException(1005);

		SecurityKeyStoreVO keystore = (SecurityKeyStoreVO)mxsObject;
		
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;

		try {
			Connection conn = tx.open();			
			ps = conn.prepareStatement(_DELETE_SECURITKEYSTORE_STATEMENT);
			ps.setString(1, keystore.getObid());						

			ps.executeUpdate();
			tx.commit();
		} catch(BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1009, e);
		} catch(SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			if (ps != null) {
				try {
					ps.close();
				} catch(SQLException ignore) {}
			}
			tx.close();
		}

		return true;
	}
	
}
