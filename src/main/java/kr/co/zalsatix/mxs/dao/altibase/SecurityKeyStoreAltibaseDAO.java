/*
 * Reads and writes rows of the keystore table over JDBC, turning each row into a
 * SecurityKeyStoreVO that includes the binary keystore file. Each method that queries directly
 * opens its own DBAgent and prepares one statement. On success it commits; on failure it rolls
 * back and wraps the error in an MxsDAOException with a numeric code. The statement and agent are
 * always closed in finally. Lookups work in one of three ways: an equality WHERE clause built from
 * a QueryCondition, a join with the CPA table that collects the CPA ids referring to a keystore,
 * or the keystore linked from a named WSDL. executeQuery chooses between the last two by number.
 */
package kr.co.zalsatix.mxs.dao.altibase;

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

public class SecurityKeyStoreAltibaseDAO extends MxsDAO {

	/**
	 * Keystore table used by every statement except the WSDL lookup, which spells the name out. It
	 * is also passed to the superclass for single-field updates.
	 */
	private static String _tableName = "bf_mxs_security_keystore";
	/**
	 * CPA table whose keystore_obid column points at a keystore's obid; only the CPA lookup joins
	 * it.
	 */
	private static String _subTableName = "bf_mxs_cpa";  

	/**
	 * Placeholder order is obid, created_by, name, keystore password, alias, private key password,
	 * type, file bytes, description, and insertObject binds in exactly this order. created_on and
	 * the modified columns are not written by this statement.
	 */
	private final String _INSERT_SECURITKEYSTORE_STATEMENT = 
		new StringBuffer()
			.append("INSERT INTO ").append(_tableName)
			.append(" (obid, created_by, name, keystore_password, private_key_alias, private_key_password,")
			.append("  keystore_type, keystore_file, description )")
			.append(" VALUES (?,?,?,?,?,?,?,?,?)")
			.toString();
			
	/**
	 * Unfiltered base query; findObject and findObjects append one equality condition per
	 * QueryCondition entry.
	 */
	private final String _FIND_SECURITKEYSTORE_STATEMENT = 
		new StringBuffer()
			.append("SELECT * FROM ").append(_tableName)
			.toString();

	/**
	 * The left outer join means a keystore with no CPA still yields one row, with cpa_obid and
	 * cpa_id null, while a keystore with n CPAs yields n rows. cpa.obid is aliased so it stays
	 * apart from the keystore's own obid column.
	 */
	private final String _FIND_SECURITKEYSTORE_CPA_STATEMENT = 
			new StringBuffer()
				.append("SELECT cpa.obid cpa_obid, cpa.cpa_id, keystore.*")
				.append("   FROM ").append(_tableName).append(" keystore Left Outer Join ").append(_subTableName).append(" cpa ON keystore.obid = cpa.keystore_obid")
				.append(" WHERE keystore.obid = ? ")
				.toString();
	
			
	/**
	 * The subquery finds the WSDL row by name and supplies the keystore_obid it refers to.
	 */
	private final String _FIND_SECURITKEYSTORE_WSDL_STATEMENT =
			"SELECT * FROM bf_mxs_security_keystore "
			+ "  WHERE obid = (SELECT keystore_obid FROM bf_mxs_wsdl "
			+ "                 WHERE NAME = ?)";	
			
	/**
	 * Used when the VO carries no keystore content. keystore_file is left out, so description is
	 * placeholder 7 and obid is 8. modified_on comes from the database clock, not from the VO.
	 */
	private final String _UPDATE_SECURITKEYSTORE_NOFILE_STATEMENT = 
		new StringBuffer()
			.append("UPDATE ").append(_tableName)
			.append(" SET modified_by=?, modified_on = SYSTIMESTAMP, name=?, ")
			.append("     keystore_password=?, private_key_alias=?, private_key_password=?,")
			.append("     keystore_type=?, description=? ")
			.append(" WHERE obid=?")
			.toString();
	
	/**
	 * Same columns as the no-file update plus keystore_file as placeholder 7, which moves
	 * description to 8 and obid to 9.
	 */
	private final String _UPDATE_SECURITKEYSTORE_STATEMENT = 
			new StringBuffer()
				.append("UPDATE ").append(_tableName)
				.append(" SET modified_by=?, modified_on = SYSTIMESTAMP, name=?, ")
				.append("     keystore_password=?, private_key_alias=?, private_key_password=?,")
				.append("     keystore_type=?, keystore_file=?, description=? ")
				.append(" WHERE obid=?")
				.toString();
			
	/**
	 * Removes only the keystore row itself; this statement does not touch CPA rows that reference
	 * it.
	 */
	private final String _DELETE_SECURITKEYSTORE_STATEMENT =
		new StringBuffer()
			.append("DELETE FROM ").append(_tableName)
			.append(" WHERE obid=?")
			.toString();

			
	/**
	 * Returns true once the row is committed; any failure surfaces as an exception, never as
	 * false. Arguments that are not a SecurityKeyStoreVO are rejected with code 1005 before a
	 * connection is opened.
	 */
	public boolean insertObject(MxsObject obj)
	throws kr.co.zalsatix.mxs.dao.MxsDAOException {
		
		if(!(obj instanceof SecurityKeyStoreVO)) {
			throw new MxsDAOException(1005);
		}
			
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
	
			try {
					Connection conn = tx.open();
					ps = conn.prepareStatement(_INSERT_SECURITKEYSTORE_STATEMENT);
							
					SecurityKeyStoreVO keystore = (SecurityKeyStoreVO)obj;
										
					ps.setString(1, keystore.getObid());
					ps.setString(2, keystore.getCreatedBy());					
					ps.setString(3, keystore.getName());		
					ps.setString(4, keystore.getKeystorePassword());		
					ps.setString(5, keystore.getPrivateKeyAlias());		
					ps.setString(6, keystore.getPrivateKeyPassword());		
					ps.setString(7, keystore.getKeystoreType());	
					
					// The file content is streamed with its exact byte length so the driver knows
					// how many bytes to send.
					byte[] key = keystore.getKeystoreContent();
					ByteArrayInputStream bais = new ByteArrayInputStream(key);   
					ps.setBinaryStream(8, bais, key.length);
					
					ps.setString(9, keystore.getDescription());	
					
					ps.executeUpdate();
					// Commit happens only after executeUpdate succeeds; the catch blocks roll back
					// instead.
					tx.commit();
			}
			catch(kr.co.zalsatix.persistence.db.BfPersistenceException e) {
				// Persistence errors from opening or committing map to 1006, plain SQL errors to
				// 1010.
				tx.rollback(e);
				throw new MxsDAOException(1006, e);
			}
			catch(java.sql.SQLException e) {
				tx.rollback(e);
				throw new MxsDAOException(1010, e);
			}
			finally {
				if(ps != null) {
					try {ps.close();} catch(SQLException e) {}
				}
				// Runs on success and failure alike so the agent is always released.
				tx.close();
			}
		
		return true;
	}
			
	/**
	 * Returns only the first matching row, or null when nothing matches; any further matches are
	 * ignored.
	 */
	public MxsObject findObject(QueryCondition qc)
	throws MxsDAOException {
		
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		SecurityKeyStoreVO keystore = null;
		
		try {
			Connection conn = tx.open();
			
			String sql
			= _FIND_SECURITKEYSTORE_STATEMENT;
			
			// build sql statement
			String WHERE_OR_AND = " WHERE ";
					
			// Each condition adds one clause, joined with AND after the first. Example: fields
			// name and keystore_type give "... WHERE name = ? AND keystore_type = ?". With no
			// conditions the base query is used unchanged.
			int nCond = qc.getSize();
			if(nCond > 0) {
				for(int n = 0; n < nCond; n++) {
					sql =
						new StringBuffer()
							.append(sql).append(WHERE_OR_AND)
							.append(qc.getField(n)).append(" = ?")
							.toString();
					WHERE_OR_AND = " AND ";
				}
			}
		
			ps = conn.prepareStatement(sql);
			
			// set sql parameters
			if(nCond > 0) {
				// Placeholders are 1-based, so condition n binds to index n+1. Only String and
				// Integer values are bound here.
				for(int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if(value instanceof String) {
						ps.setString(n+1, (String)value);
					}
					else if(value instanceof Integer) {
						ps.setInt(n+1, ((Integer)value).intValue());
					}
				}
			}
			
			
			rs = ps.executeQuery();

			if(rs.next()) {
				keystore = new SecurityKeyStoreVO (rs.getString("obid"));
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
				 
				 // Copies the BLOB stream in chunks of at most 4096 bytes until read returns -1. A
				 // 10000-byte file whose reads fill the buffer arrives as 4096, 4096 and 1808
				 // bytes.
				 byte[] b = new byte[4096]; 
				 int len = 0; 
				 while ((len = is.read(b)) != -1) { 
					 baos.write(b, 0, len); 
				 }
  
				 keystore.setKeystoreContent(baos.toByteArray()); 
 
				 
				 is.close();
				 baos.close();


				keystore.setDescription(rs.getString("description"));
							
			}
			
			// The commit is issued for reads too. I/O errors from the BLOB stream are not
			// SQLExceptions, so they reach the generic Exception handler and become 1010 after a
			// rollback.
			tx.commit();
		}
		catch(kr.co.zalsatix.persistence.db.BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		}
		catch(java.sql.SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		catch(Exception e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		finally {
			if(ps != null) {
				try {ps.close();} catch(SQLException e) {}
			}
			if(rs != null) {
				try {rs.close();} catch(SQLException e) {}
			}
			tx.close();
		}
		
		return keystore;
	}
	
	/**
	 * Returns null when no keystore matches the WSDL name. Otherwise it returns a list holding
	 * exactly one keystore, since only the first row is read.
	 */
	public ArrayList getKeystoreByWsdlName (String wsdlName) 
	throws MxsDAOException{
		
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		ArrayList list=null;
		
		try {
			Connection conn = tx.open();
			
			String sql = _FIND_SECURITKEYSTORE_WSDL_STATEMENT;
				
			ps = conn.prepareStatement(sql);
			
			// set sql parameters
			ps.setString(1, wsdlName);
			
			rs = ps.executeQuery();

			if(rs.next()) {
				// The list is created only once a row exists, which is why the no-match result is
				// null rather than empty.
				list = new ArrayList();
				SecurityKeyStoreVO keystore = new SecurityKeyStoreVO (rs.getString("obid"));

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
				 while ((len = is.read(b)) != -1) { 
					 baos.write(b, 0, len); 
				 }
  
				 keystore.setKeystoreContent(baos.toByteArray()); 
 
				 
				 is.close();
				 baos.close();

				keystore.setDescription(rs.getString("description"));
				

				list.add(keystore);
							
			}
			
			tx.commit();
		}
		catch(kr.co.zalsatix.persistence.db.BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		}
		catch(java.sql.SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		catch(Exception e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		finally {
			if(ps != null) {
				try {ps.close();} catch(SQLException e) {}
			}
			if(rs != null) {
				try {rs.close();} catch(SQLException e) {}
			}
			tx.close();
		}
		
		return list;
		
		
		
		
	}

	/**
	 * sqlNo 2 delegates to the WSDL lookup, using the first condition value as the name. sqlNo 1
	 * runs the CPA join for the keystore obid given as the first condition value. Any other number
	 * returns an empty list without touching the database.
	 */
	public ArrayList executeQuery(int sqlNo, QueryCondition qc)
	throws MxsDAOException {

		if (sqlNo == 2) {
			String wsdlName = (String) qc.getValue(0);
			return getKeystoreByWsdlName(wsdlName);
		}

		// Keyed by keystore obid so the several joined rows for one keystore collapse into a
		// single VO.
		HashMap map = new HashMap();
	
		if (sqlNo == 1){
			DBAgent tx = new DBAgent();
			PreparedStatement ps = null;
			ResultSet rs = null;

			try {

				Connection conn = tx.open();

				String sql = _FIND_SECURITKEYSTORE_CPA_STATEMENT;

				ps = conn.prepareStatement(sql);
				ps.setString(1,  (String) qc.getValue(0));

				rs = ps.executeQuery();
				SecurityKeyStoreVO keystore = null;
				while (rs.next()) {
					 String obid = rs.getString("obid");
					 // Example: keystore K1 referenced by CPAs C1 and C2 returns two rows. The
					 // first row builds and stores K1; the second finds it here and only adds C2's
					 // ids.
					 keystore = (SecurityKeyStoreVO)map.get(obid);
					 if(keystore==null){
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
						 while ((len = is.read(b)) != -1) { 
							 baos.write(b, 0, len); 
						 }
		  
						 keystore.setKeystoreContent(baos.toByteArray()); 
		 
						 
						 is.close();
						 baos.close();


						 keystore.setDescription(rs.getString("description"));
						 
						 map.put(obid, keystore);
					 }
					 
					 // Null or empty CPA columns come from the outer join when no CPA refers to
					 // the keystore, so nothing is added in that case.
					 String cpaid = rs.getString("cpa_id");
					 if(cpaid!=null&&cpaid.length()>0) keystore.addCpaIds(cpaid);
					 
					 String cpaObid = rs.getString("cpa_obid");
					 if(cpaObid!=null&&cpaObid.length()>0) keystore.addCpaObIds(cpaObid);
					 
				}

				tx.commit();
			} catch (kr.co.zalsatix.persistence.db.BfPersistenceException e) {
				tx.rollback(e);
				throw new MxsDAOException(1007, e);
			} catch (java.sql.SQLException e) {
				tx.rollback(e);
				throw new MxsDAOException(1010, e);
			} catch (Exception e) {
				tx.rollback(e);
				throw new MxsDAOException(1010, e);
			} finally {
				if (ps != null) {
					try {
						ps.close();
					} catch (SQLException e) {}
				}
				if (rs != null) {
					try {
						rs.close();
					} catch (SQLException e) {}
				}
				tx.close();
			}
		} 
		// Because the WHERE clause fixes one obid, the list holds at most one keystore, and it is
		// empty when the obid is unknown.
		return new ArrayList(map.values());
	}
	
	/**
	 * Like findObject but maps every matching row; returns an empty list, never null, when nothing
	 * matches.
	 */
	public ArrayList findObjects(QueryCondition qc)
	throws MxsDAOException {
		
		ArrayList list = new ArrayList();
		
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		try {
			Connection conn = tx.open();
			
			String sql
			= _FIND_SECURITKEYSTORE_STATEMENT;
			
			// build sql statement
			String WHERE_OR_AND = " WHERE ";
					
			// Same clause building as findObject: one "field = ?" per condition, the first
			// prefixed by WHERE and the rest by AND.
			int nCond = qc.getSize();
			if(nCond > 0) {
				for(int n = 0; n < nCond; n++) {
					sql =
						new StringBuffer()
							.append(sql).append(WHERE_OR_AND)
							.append(qc.getField(n)).append(" = ?")
							.toString();
					WHERE_OR_AND = " AND ";
				}
			}
				
			ps = conn.prepareStatement(sql);
			
			// set sql parameters
			if(nCond > 0) {
				for(int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if(value instanceof String) {
						ps.setString(n+1, (String)value);
					}
					else if(value instanceof Integer) {
						ps.setInt(n+1, ((Integer)value).intValue());
					}
				}
			}
			

			rs = ps.executeQuery();
			while(rs.next()) {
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
				 while ((len = is.read(b)) != -1) { 
					 baos.write(b, 0, len); 
				 }
  
				 keystore.setKeystoreContent(baos.toByteArray()); 

				 is.close();
				 baos.close();

				keystore.setDescription(rs.getString("description"));

				list.add(keystore);
							
			}
			
			tx.commit();
		}
		catch(kr.co.zalsatix.persistence.db.BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		}
		catch(java.sql.SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		catch(Exception e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		finally {
			if(ps != null) {
				try {ps.close();} catch(SQLException e) {}
			}
			if(rs != null) {
				try {rs.close();} catch(SQLException e) {}
			}
			tx.close();
		}
		
		return list;
	}
	
	/**
	 * Single-column update delegated to the superclass, with this DAO's table name supplied.
	 */
	public boolean updateObject(String obid, String field, Object value)
	throws MxsDAOException {
		return super.updateObject(_tableName, obid, field, value);
	}
	
	/**
	 * The type check with 1005 happens before any connection is opened. Returns true after commit
	 * and throws on failure.
	 */
	public boolean updateObject(MxsObject obj)
	throws MxsDAOException {
		
		if(!(obj instanceof SecurityKeyStoreVO)) 
			throw new MxsDAOException(1005);
			
		SecurityKeyStoreVO keystore = (SecurityKeyStoreVO) obj;
		
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
	
		try {
				Connection conn = tx.open();
				byte[] key = keystore.getKeystoreContent();
				
				// without new content the stored keystore file is left untouched
				if (key==null)
				{
					ps = conn.prepareStatement(_UPDATE_SECURITKEYSTORE_NOFILE_STATEMENT);
					
					ps.setString(1,keystore.getModifiedBy());
					ps.setString(2,keystore.getName());
					ps.setString(3,keystore.getKeystorePassword());
					ps.setString(4,keystore.getPrivateKeyAlias());
					ps.setString(5,keystore.getPrivateKeyPassword());
					ps.setString(6,keystore.getKeystoreType());
					
					ps.setString(7,keystore.getDescription());
									
					ps.setString(8,keystore.getObid());
				}
				else
				{
					// Binds the new file with its exact length between keystore_type and
					// description, matching the full update's placeholder order.
					ps = conn.prepareStatement(_UPDATE_SECURITKEYSTORE_STATEMENT);

					ByteArrayInputStream bais = new ByteArrayInputStream(key);
					
					ps.setString(1,keystore.getModifiedBy());
					ps.setString(2,keystore.getName());
					ps.setString(3,keystore.getKeystorePassword());
					ps.setString(4,keystore.getPrivateKeyAlias());
					ps.setString(5,keystore.getPrivateKeyPassword());
					ps.setString(6,keystore.getKeystoreType());
					ps.setBinaryStream(7, bais, key.length);
					ps.setString(8,keystore.getDescription());
									
					ps.setString(9,keystore.getObid());
					
				}

				
				
				ps.executeUpdate();
				tx.commit();
				
		}
		catch(kr.co.zalsatix.persistence.db.BfPersistenceException e) {
			tx.rollback(e);
			// Persistence errors map to 1008 here, SQL errors to 1010.
			throw new MxsDAOException(1008, e);
		}
		catch(java.sql.SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		finally {
			if(ps != null) {
				try {ps.close();} catch(SQLException e) {}
			}
			tx.close();
		}
		
		return true;
	}
		
	/**
	 * Deletes by the VO's obid only; its other fields are ignored. Returns true after commit
	 * whether or not a row had that obid, since the update count is not checked.
	 */
	public boolean deleteObject(MxsObject obj)
	throws MxsDAOException {
		
		if(!(obj instanceof SecurityKeyStoreVO)) {
			throw new MxsDAOException(1005);
		}
				
		SecurityKeyStoreVO keystore = (SecurityKeyStoreVO) obj;
		
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
	
		try {
				Connection conn = tx.open();
				ps = conn.prepareStatement(_DELETE_SECURITKEYSTORE_STATEMENT);
				ps.setString(1, keystore.getObid());

				ps.executeUpdate();
				tx.commit();
		}
		catch(kr.co.zalsatix.persistence.db.BfPersistenceException e) {
			tx.rollback(e);
			// 1009 marks persistence failures during delete, while SQL errors share 1010 with the
			// other methods.
			throw new MxsDAOException(1009, e);
		}
		catch(java.sql.SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		finally {
			if(ps != null) {
				try {ps.close();} catch(SQLException e) {}
			}
			tx.close();
		}
		
		return true;
	}
}
