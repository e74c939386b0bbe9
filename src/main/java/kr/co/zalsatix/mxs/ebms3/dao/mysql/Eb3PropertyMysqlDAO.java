/*
 * Stores and reads Property records in one table through JDBC prepared statements. Each record
 * travels as the "Property" extension of an MxsObject. Every operation has two forms. The form
 * that takes a Connection runs one statement and leaves commit and rollback to the caller. The
 * form without one opens a DBAgent, delegates to the first form, commits, rolls back on a
 * MxsDAOException or BfPersistenceException and always closes. Lookups turn a QueryCondition into
 * equality tests joined by AND and map each row back into an MxsObject carrying a Property.
 */
package kr.co.zalsatix.mxs.ebms3.dao.mysql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.dao.MxsDAOException;
import kr.co.zalsatix.mxs.ebms3.model.Property;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

import org.apache.log4j.Logger;

/**
 * The statement texts are built once from _tableName when the class loads, and their column order
 * fixes the bind indexes used by the methods below.
 */
public class Eb3PropertyMysqlDAO extends MxsDAO {
	/** Eb3PropertyMysqlDAO Logger */
	private static final Logger _logger = Logger.getLogger(Eb3PropertyMysqlDAO.class);
	/** 테이블명  */
	private static String _tableName = "bf_mxs_eb30_property";
	/** Property 등록 쿼리 */
	public static String _INSERT_PROPERTY_STATEMENT = new StringBuffer()
			.append("INSERT INTO ").append(_tableName)
			.append(" (obid, created_by, parent_type, parent_obid, name, type, value) ")
			.append(" VALUES (?, ?, ?, ?, ?, ?, ?)").toString();
	/** Property 조회 쿼리  */
	public static String _FIND_PROPERTY_STATEMENT = new StringBuffer()
			.append("SELECT obid, created_by, created_on, modified_by, modified_on, ")
			.append(" parent_type, parent_obid, name, type, value ")
			.append(" FROM ").append(_tableName).toString();
	/** Property Update 쿼리  */
	public static String _UPDATE_PROPERTY_STATEMENT = new StringBuffer()
			.append("UPDATE ").append(_tableName)
			.append(" SET modified_by=?, modified_on = CURRENT_TIMESTAMP,")
			.append("  parent_type=?, parent_obid=?, name=?, type=?, value=? ")
			.append(" WHERE obid=?")
			.toString();	
	/** Property delete 쿼리 */
	public static String _DELETE_PROPERTY_STATEMENT = new StringBuffer()
			.append("DELETE FROM ").append(_tableName)
			.append(" WHERE obid=?")
			.toString();		
	/**
	 * <PRE>
	 *  1. 개요 : Property 삭제(1건) 
	 *  2. 처리내용 : Property 삭제(1건)를 요청한다.
	 * </PRE>
	 *   @method deleteObject
	 *   @param obj 삭제할 Property 확장을 가진 MxsObject 객체 
	 *   @return  삭제성공여부 
	 */
	public boolean deleteObject(MxsObject obj)
		throws MxsDAOException {
			
		// The extension is checked before any DBAgent is opened, so a missing extension (null
		// fails instanceof) or one of another type throws 1005 without touching the database.
		if(!(obj.getExtension("Property") instanceof Property)){
			throw new MxsDAOException(1005);
		}
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			
			deleteObject(obj, conn);
			
			tx.commit();
			
		} catch(BfPersistenceException x) {
			// Rolling back before rethrowing undoes the delete on failure; the finally block then
			// closes the agent on every path, success included.
			tx.rollback(x);
			throw new MxsDAOException(1009, x);
		} catch(MxsDAOException x) {
			tx.rollback(x);
			throw x;
		} finally {
			tx.close();
		}
		// Returns true even when no row had this obid, because the row count from executeUpdate is
		// not inspected.
		return true;
	}	


	/**
	 * <PRE>
	 *  1. 개요 : Property 데이터(1건) 조회 
	 *  2. 처리내용 : Property 데이터(1건)를 요청한다.
	 * </PRE>
	 *   @method findObject
	 *   @param qc 조회할 Property 레코드의 필드 및 값을 정의한 QueryCondition 객체 
	 *   @return  조회된 Property 데이터 ( MxsObject )
	 */	
	public MxsObject findObject(QueryCondition qc)  throws MxsDAOException {
		
		DBAgent tx = new DBAgent();
		MxsObject vo = null;
		
		try {
			Connection conn = tx.open();
			
			// The connection opened here is passed down, so the SELECT runs inside this agent's
			// unit of work.
			vo = findObject(qc, conn);
						
			tx.commit();
		} catch (BfPersistenceException x) {
			tx.rollback(x);
			throw new MxsDAOException(1007, x);
		}catch (MxsDAOException x) {
			tx.rollback(x);
			throw x;
		}finally {
			tx.close();
		}
		// Null means no row matched the conditions.
		return vo;
	}

	/**
	 * <PRE>
	 *  1. 개요 : Property 데이터 조회 
	 *  2. 처리내용 : Property 데이터 조회를 요청한다.
	 * </PRE>
	 *   @method findObjects
	 *   @param qc 조회할 Property 레코드의 필드 및 값을 정의한 QueryCondition 객체
	 *   @return  조회된 Property 데이터(List) ( ArrayList ) 
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		
		DBAgent tx = new DBAgent();
		ArrayList list = new ArrayList();
		
		try {
			Connection conn = tx.open();
			
			// The empty list made above is replaced by the delegate's list, which itself is empty
			// rather than null when nothing matches.
			list = findObjects(qc, conn);
			
			tx.commit();
		} catch (BfPersistenceException x) {
			tx.rollback(x);
			throw new MxsDAOException(1007, x);
		}catch (MxsDAOException x) {
			tx.rollback(x);
			throw x;
		}finally {
			tx.close();
		}
		
		return list;
	}

	/**
	 * <PRE>
	 *  1. 개요 : Property 데이터(1건) 삽입
	 *  2. 처리내용 : Property 데이터(1건)를 삽입을 요청한다.
	 * </PRE>
	 *   @method insertObject
	 *   @param obj 삽입할 Property 확장을 가진 MxsObject 객체 
	 *   @return  삽입성공여부 
	 */
	public boolean insertObject(MxsObject obj)
			throws MxsDAOException {
			
			// Same guard as in deleteObject: a missing or foreign extension fails with 1005 before
			// a connection is opened.
			if(!(obj.getExtension("Property") instanceof Property)){
				throw new MxsDAOException(1005);
			}
			DBAgent tx = new DBAgent();
			try {
				Connection conn = tx.open();

				insertObject(obj, conn);
				
				tx.commit();
			} catch(BfPersistenceException x) {
				tx.rollback(x);
				// Persistence failures during insert are reported as 1006, while SQL errors from
				// the statement itself arrive as 1010 through the MxsDAOException branch.
				throw new MxsDAOException(1006, x);
			} catch(MxsDAOException x) {
				tx.rollback(x);
				throw x;
			} finally {
				tx.close();
			}
			return true;
		}
	/**
	 * <PRE>
	 *  1. 개요 : Property 데이터(1건) 갱신    
	 *  2. 처리내용 : Property 데이터(1건)를 갱신을 요청한다.
	 * </PRE>
	 *   @method updateObject
	 *   @param obj 갱신할 Property 확장을 가진 MxsObject 객체 
	 *   @return  갱신성공여부 
	 */
	public boolean updateObject(MxsObject obj)
			throws MxsDAOException {
			
		if(!(obj.getExtension("Property") instanceof Property)){
			throw new MxsDAOException(1005);
		}		
			
		DBAgent tx = new DBAgent();
			try {
	
				Connection conn = tx.open();
				
				updateObject(obj, conn);
							
				tx.commit();
			} catch(BfPersistenceException x) {
				tx.rollback(x);
				// Update uses 1008 for persistence failures, in contrast to 1006 for insert, 1007
				// for lookups and 1009 for delete.
				throw new MxsDAOException(1008, x);
			} catch(MxsDAOException x) {
				tx.rollback(x);
				throw x;
			} finally {
				tx.close();
			}
			return true;
		}  
  	
	/**
	 * <PRE>
	 *  1. 개요 : Property 데이터(1건)의 필드 갱신    
	 *  2. 처리내용 : Property 데이터(1건)의 필드 갱신을 요청한다.
	 * </PRE>
	 *   @method updateObject
	 *   @param obid 갱신할 레코드의 obid 
	 *   @param field 갱신할 필드명 
	 *   @param value 갱신할 값 
	 *   @return  갱신성공여부 
	 */
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException{
		// Delegates to the superclass's single-field update, aimed at this DAO's table, so callers
		// can change one column without loading the full Property.
		return super.updateObject(_tableName, obid, field, value);
	}
	
	public boolean insertObject(MxsObject obj, Connection conn) throws MxsDAOException{

		// This check is repeated because callers may invoke this overload directly with their own
		// connection and skip the public wrapper.
		if(!(obj.getExtension("Property") instanceof Property)){
			throw new MxsDAOException(1005);
		}		

		PreparedStatement ps = null;

		try {
			ps = conn.prepareStatement(_INSERT_PROPERTY_STATEMENT);
			
			Property vo = (Property)obj.getExtension("Property");
			
			// Binds follow the INSERT column list: obid and created_by come from the wrapper
			// object, the rest from its Property. created_on and the modified columns are not
			// bound here.
			ps.setString(1, obj.getObid());
			ps.setString(2, obj.getCreatedBy());
			ps.setInt(3, vo.getParentType());
			ps.setString(4, vo.getParentObid());
			ps.setString(5, vo.getPropertyName());
			ps.setString(6, vo.getType());
			ps.setString(7, vo.getContent());
			
			ps.executeUpdate();
			
		} catch ( SQLException x ) {
			throw new MxsDAOException(1010, x);
		} finally {
			try {
				if(ps != null)  ps.close();
			}catch(SQLException ignor) {
				_logger.debug("insertObject Close Error="+ignor.getMessage());
			}
		}
		return true;
}

	public boolean updateObject(MxsObject obj, Connection conn) throws MxsDAOException{
		
		
		if(!(obj.getExtension("Property") instanceof Property)){
			throw new MxsDAOException(1005);
		}
		Property vo = (Property)obj.getExtension("Property");	
		PreparedStatement ps = null;
		try {
			// modified_on is set by CURRENT_TIMESTAMP inside the SQL rather than by a bind, and
			// created_by and created_on are left as stored.
			ps = conn.prepareStatement(_UPDATE_PROPERTY_STATEMENT);
			ps.setString(1, obj.getModifiedBy());
			ps.setInt(2, vo.getParentType());
			ps.setString(3, vo.getParentObid());
			ps.setString(4, vo.getPropertyName());
			ps.setString(5, vo.getType());
			ps.setString(6, vo.getContent());
			// Index 7 is the WHERE obid placeholder, after the six SET binds.
			ps.setString(7,obj.getObid());
			
			ps.executeUpdate();
		} catch ( SQLException x ) {
			throw new MxsDAOException(1010, x);
		} finally {
			try {
				if(ps != null)  ps.close();
			}catch(SQLException ignor) {
				_logger.debug("updateObject Close Error="+ignor.getMessage());
			}
		}
		return true;
	}


	public boolean deleteObject(MxsObject obj, Connection conn) throws MxsDAOException{
		if(!(obj.getExtension("Property") instanceof Property)){
			throw new MxsDAOException(1005);
		}
		try {
			PreparedStatement ps = null;
			try {
				ps = conn.prepareStatement(_DELETE_PROPERTY_STATEMENT);
				
				ps.setString(1, obj.getObid());
				
				ps.executeUpdate();
				// The return sits inside the try, so the finally block still closes the statement
				// before control leaves.
				return true;
			} catch ( SQLException x ) {
				throw new MxsDAOException(1010, x);
			}  finally {
				// Close failures here are swallowed without logging, whereas the other methods log
				// them at debug level.
				if(ps != null) {
					try {
						ps.close();
					} catch(Throwable ignor) {
					
					}
				}
			}
		} catch ( Throwable x ) {
			throw x;
		}
	}

	public MxsObject findObject(QueryCondition qc, Connection conn) throws MxsDAOException{
		
		MxsObject vo = null;
		ResultSet rs = null;
		PreparedStatement ps = null;

		try {
		
			// 조건 필드마다 WHERE/AND 절을 붙이고 값은 바인드 변수로 넘긴다
			String sql = _FIND_PROPERTY_STATEMENT;
			// Example: a QueryCondition with fields parent_obid and name yields "… FROM
			// bf_mxs_eb30_property WHERE parent_obid = ? AND name = ?". With zero fields no WHERE
			// is added, and the whole table is read.
			String WHERE_OR_AND = " WHERE "; 
			int nCond = qc.getSize();		
			if(nCond > 0) {
				for(int n = 0; n < nCond; n++) {
					sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
					WHERE_OR_AND = " AND ";
				}
			} 
			ps = conn.prepareStatement(sql);
			if(nCond > 0) {
				for(int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					// Only String and Integer values are bound. A value of any other type leaves
					// its placeholder without a bind.
					if(value instanceof String) {
						ps.setString(n + 1, (String)value);
					} else if(value instanceof Integer) {
						ps.setInt(n + 1, ((Integer)value).intValue());
					}
				}
			}
			rs = ps.executeQuery();
			
			// Only the first row is mapped. Since the SELECT has no ORDER BY, which row comes
			// first when several match is up to the database.
			if(rs.next())  { 
				
				vo = new MxsObject(rs.getString("obid"));
				vo.setCreatedBy(rs.getString("created_by"));
				vo.setCreatedOn(rs.getTimestamp("created_on"));
				vo.setModifiedBy(rs.getString("modified_by"));
				vo.setModifiedOn(rs.getTimestamp("modified_on"));
				Property prop = new Property();
				// The Property carries the same obid as its wrapper, so it can be read from either
				// object.
				prop.setObid(vo.getObid());
				prop.setParentType(rs.getInt("parent_type"));
				prop.setParentObid(rs.getString("parent_obid"));
				prop.setPropertyName(rs.getString("name"));
				prop.setType(rs.getString("type"));
				prop.setContent(rs.getString("value"));
				// The extension key "Property" is the same key the write methods check, so an
				// object returned here can be passed straight to updateObject or deleteObject.
				vo.putExtension("Property", prop);
			
			}
			 
		} catch ( SQLException x ) {
			throw new MxsDAOException(1010, x);
		}  finally {
			try {
				// The result set is closed before its statement, and a close failure is only
				// logged, so it never hides the result or an earlier exception.
				if(rs != null)rs.close();
				if(ps != null)ps.close();
			}catch(SQLException ignor) {
				_logger.debug("findObject Close Error="+ignor.getMessage());
			}
		}
		return vo;
		
	}
	public ArrayList findObjects(QueryCondition qc, Connection conn)
			throws MxsDAOException {

		ArrayList list = new ArrayList();
		ResultSet rs = null;
		PreparedStatement ps = null;
		try {
			// 조건 필드마다 WHERE/AND 절을 붙이고 값은 바인드 변수로 넘긴다
			String sql = _FIND_PROPERTY_STATEMENT;
			String WHERE_OR_AND = " WHERE "; 
			// The condition handling repeats findObject exactly, so both methods give the same
			// rows for the same QueryCondition.
			int nCond = qc.getSize();		
			if(nCond > 0) {
				for(int n = 0; n < nCond; n++) {
					sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
					WHERE_OR_AND = " AND ";
				}
			} 
			ps = conn.prepareStatement(sql);
			if(nCond > 0) {
				for(int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if(value instanceof String) {
						ps.setString(n + 1, (String)value);
					} else if(value instanceof Integer) {
						ps.setInt(n + 1, ((Integer)value).intValue());
					}
				}
			}
			rs = ps.executeQuery();
			// Every matching row becomes its own MxsObject with a fresh Property, appended in the
			// order the database returns them.
			while(rs.next())  { 
			
				MxsObject vo = new MxsObject(rs.getString("obid"));
				vo.setCreatedBy(rs.getString("created_by"));
				vo.setCreatedOn(rs.getTimestamp("created_on"));
				vo.setModifiedBy(rs.getString("modified_by"));
				vo.setModifiedOn(rs.getTimestamp("modified_on"));
				Property prop = new Property();
				prop.setObid(vo.getObid());
				prop.setParentType(rs.getInt("parent_type"));
				prop.setParentObid(rs.getString("parent_obid"));
				prop.setPropertyName(rs.getString("name"));
				prop.setType(rs.getString("type"));
				prop.setContent(rs.getString("value"));
				vo.putExtension("Property", prop);
				
				list.add(vo);
			}
			 
		} catch ( SQLException x ) {
			throw new MxsDAOException(1010, x);
		} finally {
			try {
				if(rs != null)rs.close();
				if(ps != null)ps.close();
			}catch(SQLException ignor) {
				// Close failures are logged at debug level and otherwise ignored, so the list
				// built above is still returned.
				_logger.debug("findObjects Close Error="+ignor.getMessage());
			}
		}
		return list;
	}
}
