/*
 * Inserts, reads and deletes transport settings rows in the bf_mxs_transport table through JDBC;
 * each row holds two parallel sets of protocol and security columns (ts_ and tr_ prefixed) plus a
 * cpa_obid link. The one-argument insertObject, findObject, findObjects and deleteObject each open
 * their own DBAgent, commit on success, roll back and wrap failures in MxsDAOException with a
 * numeric code, and close the agent in finally. The two-argument insertObject runs on a caller's
 * Connection without committing, so the transactional insert delegates to it. The find methods
 * build their WHERE clause from a QueryCondition, and field-wise updates go to the superclass.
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
import kr.co.zalsatix.mxs.ebms.dto.TransportVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

/**
 * TransportVO object를 Informix DBMS에서 관리하기 위해 제작한 DAO 클래스
 */

public class TransportIfxDAO extends MxsDAO{

	/**
	 * Returned by getTableName; the field-wise updateObject passes its own literal table name, so
	 * changing this value does not redirect updates.
	 */
	private final String _tableName = "bf_mxs_transport";
	
	/**
	 * The 20 placeholders follow the column list, and insertObject(obj, conn) binds indexes 1 to
	 * 20 in that same order; created_on and the modified columns are not set by this statement.
	 */
	private final String _INSERT_TRANSPORT_STATEMENT = 
		"INSERT INTO bf_mxs_transport " +
		"(obid, created_by, transport_id, ts_protocol_type, ts_protocol_version, " +
		" ts_access_auth, ts_sec_protocol_type, ts_sec_protocol_version, ts_encryption_algorithm, " +
		" ts_certificate_obid, ts_sec_details_obid, tr_protocol_type, tr_protocol_version, " +
		" tr_access_auth, tr_sec_protocol_type, tr_sec_protocol_version,tr_encryption_algorithm, " +
		" tr_certificate_obid, tr_sec_details_obid, cpa_obid) " +
		"VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

	/**
	 * Base query with no filter; both find methods append " WHERE field = ?" and " AND field = ?"
	 * clauses to it.
	 */
	private final String _FIND_TRANSPORT_STATEMENT = 
		"SELECT * FROM bf_mxs_transport"; 

	private final String _FIND_TRANSPORT_OBID_STATEMENT = 
		"SELECT obid FROM bf_mxs_transport WHERE cpa_obid=?"; 

	private final String _UPDATE_TRANSPORT_STATEMENT = 
		"UPDATE bf_mxs_transport SET modified_by=?, " +
		"modified_on = CURRENT YEAR TO FRACTION(5), " +
		"transport_id=?, " +
		"    ts_protocol_type=?, ts_protocol_version=?," +
		"ts_access_auth=?, ts_sec_protocol_type=?, " +
		"    ts_sec_protocol_version=?, ts_encryption_algorithm=?," +
		"ts_certificate_obid=?,  " +
		"    ts_sec_details_obid=?, tr_protocol_type=?, tr_protocol_version=?," +
		"tr_access_auth=?,  " +
		"    tr_sec_protocol_type=?, tr_sec_protocol_version=?," +
		"tr_encryption_algorithm=?, " +
		"    tr_certificate_obid=?, tr_sec_details_obid=?, cpa_obid=?" +
		" WHERE obid=?";  
		
	/**
	 * Used by deleteObject, which binds only the object's obid.
	 */
	private final String _DELETE_TRANSPORT_STATEMENT =
		"DELETE FROM bf_mxs_transport WHERE obid=?";
/**
 * transport table의 이름을 반환한다.
 * @return String table 이름
 */
	public String getTableName(){
		return _tableName;	
	}
	
	
/**
 * 주어진 TransportVO object를 create한다. 
 * @param  obj MxsObject  
 * @return boolean 성공여부
 */
 
	public boolean insertObject (MxsObject obj)
											throws MxsDAOException{

		// The type check runs before any connection is opened, so a wrong type fails with code
		// 1005 and no database work.
		if(!(obj instanceof TransportVO))
				throw new MxsDAOException
						( 1005 );
										
		DBAgent tx = new DBAgent();
		try{
			Connection conn = tx.open();

			// The commit below runs only after the insert statement has finished without throwing.
			insertObject(obj, conn);
			
			tx.commit();
		}catch(BfPersistenceException e){
			tx.rollback(e);
			// A BfPersistenceException from opening, inserting or committing maps to 1006.
			throw new MxsDAOException(1006,e);
		}catch(Exception e){
			tx.rollback(e);
			// Any other exception maps to 1010, including the MxsDAOException that the
			// two-argument insert throws, which ends up wrapped a second time.
			throw new MxsDAOException(1010,e);
		}finally{
			// Runs on success and on failure, so the agent is released in every case.
			tx.close();
		}
		return true;
	}

/**
 * 주어진 Connection을 사용하여 TransportVO object를 create한다.
 */
 
	public boolean insertObject (MxsObject obj ,Connection conn)
		 									throws MxsDAOException{
											
		PreparedStatement ps = null;
		try{
			//PreparedStatement 생성
			ps = conn.prepareStatement(_INSERT_TRANSPORT_STATEMENT);
			
			//TransportVO로 변환
			TransportVO vo = (TransportVO)obj;

			// Parameter indexes match the column order of the insert statement; for example, index
			// 20 is cpa_obid.
			ps.setString( 1, vo.getObid() );
			ps.setString( 2, vo.getCreatedBy() );
			ps.setString( 3, vo.getTransportId() );
			ps.setString( 4, vo.getTsProtocolType() );
			ps.setString( 5, vo.getTsProtocolVersion() );
			// The two access-auth columns are bound with setInt, while every other column is bound
			// as a string.
			ps.setInt( 6, vo.getTsAccessAuth() );
			ps.setString( 7, vo.getTsSecProtocolType() );
			ps.setString( 8, vo.getTsSecProtocolVersion() );
			ps.setString( 9, vo.getTsEncryptionAlgorithm() );
			ps.setString( 10, vo.getTsCertificateObid() );
			ps.setString( 11, vo.getTsSecDetailsObid() );
			ps.setString( 12, vo.getTrProtocolType() );
			ps.setString( 13, vo.getTrProtocolVersion() );
			ps.setInt( 14, vo.getTrAccessAuth() );
			ps.setString( 15, vo.getTrSecProtocolType() );
			ps.setString( 16, vo.getTrSecProtocolVersion() );
			ps.setString( 17, vo.getTrEncryptionAlgorithm() );
			ps.setString( 18, vo.getTrCertificateObid() );
			ps.setString( 19, vo.getTrSecDetailsObid() );
			ps.setString( 20, vo.getCpaObid() );
			
			//SQL 구문 수행
			ps.executeUpdate();
			ps.close();
			
		}catch(Exception e){
			// Every failure here becomes 1010, including a ClassCastException when obj is not a
			// TransportVO, because this overload has no type check.
			throw new MxsDAOException(
						1010,e);
		}
		// No commit happens here, so the caller that owns conn decides whether the row is kept.
		return true;
	}

				
/* 
 * 주어진 조건에 맞는 TransportVO object를 transport table에서 
 * Retrieve 한다. 
 * @param  qc QueryCondition
 * @return MxsObject
 */
 
	public MxsObject findObject (QueryCondition qc)
			 								throws MxsDAOException{
				
		//DBAgent 생성
		DBAgent tx = new DBAgent();
		// Stays null when no row matches, so the caller receives null rather than an exception.
		TransportVO vo = null;
		try{
			//Connection 생성
	        Connection conn = tx.open();
	        
			//PreparedStatement 생성
			PreparedStatement ps = null;

			//SQL 구문 생성
			String sql = _FIND_TRANSPORT_STATEMENT;
			// The first condition gets WHERE and each later one gets AND; for example, fields
			// cpa_obid and transport_id give "SELECT * FROM bf_mxs_transport WHERE cpa_obid = ?
			// AND transport_id = ?".
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			
			// With zero conditions the plain SELECT runs and reads the whole table.
			if(nCond > 0){
				for(int n=0; n < nCond; n++){
					// Field names are concatenated into the SQL text, while values are bound as
					// parameters in the loop below.
					sql = sql+WHERE_OR_AND+qc.getField(n)+" = ?";
					WHERE_OR_AND = " AND ";
				}
			}
			
			ps = conn.prepareStatement(sql);
			
			//SQL 구문 새팅
			if(nCond > 0){
				for(int n=0; n < nCond; n++){
					Object value = qc.getValue(n);
					// Only String and Integer values are bound; a value of any other type leaves
					// its placeholder unset by this loop.
					if(value instanceof String){
						// JDBC parameter indexes start at 1, so condition n binds to placeholder
						// n+1.
						ps.setString(n+1, (String)value);
					}else if(value instanceof Integer){
						ps.setInt(n+1, ((Integer)value).intValue());
					}
				}
			}

			//SQL 수행
			ResultSet rs = ps.executeQuery();
			
			//수행결과 TransportVO로 작업 
			if(rs.next())
			{
				// Only the first row is mapped; further matches are ignored, and with no ORDER BY
				// the choice of first row is left to the database.
				vo = new TransportVO(rs.getString("obid"));  
				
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

			}
			// The read is committed so that the DBAgent transaction ends normally before close.
			tx.commit(); 
		}catch(BfPersistenceException e){
			tx.rollback(e);
			// Persistence failures report 1007; SQL failures report 1010, and other runtime
			// exceptions pass through uncaught after the finally block closes the agent.
			throw new MxsDAOException(1007,e);
		}catch(SQLException e){
			tx.rollback(e);
			throw new MxsDAOException(1010,e);
		}finally{
			tx.close();
		}
		return vo;
	}


/*
 * 조건에 맞는 TransportVO object들을 Retrieve 한다.
 * @param qc QueryCondition
 * @return ArrayList
 */
 
	public ArrayList findObjects(QueryCondition qc)
												throws MxsDAOException{
		
		// Returned empty rather than null when no rows match.
		ArrayList list = new ArrayList();
		
		//DBAgent 생성
		DBAgent tx = new DBAgent();
	    try
	    {
			//Connection 생성
	        Connection conn = tx.open();
	        
			//PreparedStatement 생성
			PreparedStatement ps = null;
			
			//SQL 구문 생성
			String sql = _FIND_TRANSPORT_STATEMENT;
			// Builds the same WHERE clause as findObject, so the same field and value rules apply.
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();

			if(nCond > 0){
				for(int n=0; n < nCond; n++){
					sql = sql+WHERE_OR_AND+qc.getField(n)+" = ?";
					WHERE_OR_AND = " AND ";
				}
			}

			ps = conn.prepareStatement(sql);
			
			//SQL 구문 새팅
			if(nCond > 0){
				for(int n=0; n < nCond; n++){
					Object value = qc.getValue(n);
					if(value instanceof String){
						ps.setString(n+1, (String)value);
					}else if(value instanceof Integer){
						ps.setInt(n+1, ((Integer)value).intValue());
					}
				}
			}

			//SQL 수행
			ResultSet rs = ps.executeQuery();

			//수행결과 TransportVO로 작업 
			while(rs.next())
			{
				// Each row is mapped with the same column-to-setter mapping as findObject.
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

				// Rows are added in the order the result set returns them.
				list.add(vo);
			}
			tx.commit();
		}catch(BfPersistenceException e){
	      	tx.rollback(e);
			throw new MxsDAOException(1007,e);
		}catch(SQLException e){
			tx.rollback(e);
			throw new MxsDAOException(1010,e);
		}finally{
			tx.close();
		}
		return list;
	} 
	
	

/*
 * 주어진 obid를 가진 TransportVO object의 field 값을 Update 한다.
 * @param obid 	object ID
 * @param field 변경할 field명
 * @param value 변경할 값
 * @return boolean
 */

	public boolean updateObject(String obid, String field,
		 								Object value ) throws MxsDAOException{
		 								
		// Delegates to the superclass with the table name written out, so only the given field of
		// the row with this obid is changed.
		return super.updateObject(
							"bf_mxs_transport", obid, field, value);
	}

/* 
 * 아무 작업 없이 true를 반환한다.
 * @param obj MxsObject
 */
 
	public boolean updateObject(MxsObject obj)throws MxsDAOException{

		// Returns true without any database access, so a changed TransportVO passed here is not
		// stored.
		return true;
	}
	
 
/* 
 * 주어진 MxsObject를 delete 한다.
 * @param obj MxsObject
 */
 
	public boolean deleteObject(MxsObject obj)throws MxsDAOException{

		// Same type guard as insertObject: a wrong type fails with 1005 before a connection opens.
		if(!(obj instanceof TransportVO))
				throw new MxsDAOException
						( 1005 );
										   
		TransportVO vo = (TransportVO)obj;
				
		//DBAgent 생성
		DBAgent tx = new DBAgent();
	    try
	    {
			//Connection 생성
	        Connection conn = tx.open();
	        
			//PreparedStatement 생성
			PreparedStatement ps = null;
			
			//TransportVO delete
			ps = conn.prepareStatement(_DELETE_TRANSPORT_STATEMENT);					
			// Only the obid identifies the row; the returned update count is not checked, so
			// deleting a missing obid still returns true.
			ps.setString(1,vo.getObid());
			
			//SQL 구문 수행
			ps.executeUpdate();
			
			tx.commit();
		}catch(BfPersistenceException e){
	      	tx.rollback(e);
				// Persistence failures report 1009 and SQL failures report 1010, both after
				// rollback.
				throw new MxsDAOException(1009,e);
		}catch(SQLException e){
	      	tx.rollback(e);
				throw new MxsDAOException(1010,e);
		}finally{
			tx.close();
		}
		return true;
	}
}
