/*
 * Reads and writes transport settings in the bf_mxs_transport table through JDBC, copying each
 * column to or from a TransportVO field. Each public operation takes its connection from a new
 * DBAgent, commits on success, rolls back and wraps the failure in an MxsDAOException with a
 * numeric code on error, and closes the agent in a finally block. Insertion has two forms: one
 * runs in its own transaction and delegates to the other, which only uses a connection the caller
 * supplies. The two finds build one SELECT whose WHERE clause joins the QueryCondition fields with
 * AND. The single-column update is handed to the MxsDAO base class.
 */
package kr.co.zalsatix.mxs.ebms.dao.derby;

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
 * The table name is passed to the inherited generic update, which changes one column of one row by
 * obid.
 */
public class TransportDerbyDAO extends MxsDAO {
	/**
	 * Returned by getTableName and given to the base-class update, so both refer to the same
	 * table.
	 */
	private final String _tableName = "bf_mxs_transport";
	/**
	 * Twenty placeholders in column order; the parameter indexes in insertObject(obj, conn) must
	 * follow this order exactly. created_on and the modified columns are not set by this
	 * statement.
	 */
	private final String _INSERT_TRANSPORT_STATEMENT
		= "INSERT INTO bf_mxs_transport " +
		  "(obid, created_by, transport_id, ts_protocol_type, ts_protocol_version, " +
		  " ts_access_auth, ts_sec_protocol_type, ts_sec_protocol_version, ts_encryption_algorithm, " +
		  " ts_certificate_obid, ts_sec_details_obid, tr_protocol_type, tr_protocol_version, " +
		  " tr_access_auth, tr_sec_protocol_type, tr_sec_protocol_version," +
			"tr_encryption_algorithm, " +
		  " tr_certificate_obid, tr_sec_details_obid, cpa_obid)" +
		  " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	/**
	 * Base query with no filter; the find methods append WHERE and AND clauses to it at run time.
	 */
	private final String _FIND_TRANSPORT_STATEMENT
		= "SELECT * FROM bf_mxs_transport";
	private final String _FIND_TRANSPORT_OBID_STATEMENT
		= "SELECT obid FROM bf_mxs_transport WHERE cpa_obid=?";
	/**
	 * Sets modified_on from the database clock rather than from a bound value, leaving 20
	 * placeholders with obid last.
	 */
	private final String _UPDATE_TRANSPORT_STATEMENT
		= "UPDATE bf_mxs_transport"
		+ " SET modified_by=?, modified_on = CURRENT_TIMESTAMP, "
		+ "transport_id=?, "
		+ "    ts_protocol_type=?, ts_protocol_version=?,"
		+ "ts_access_auth=?, ts_sec_protocol_type=?, "
		+ "    ts_sec_protocol_version=?, ts_encryption_algorithm=?,"
		+ "ts_certificate_obid=?, "
		+ "     ts_sec_details_obid=?, tr_protocol_type=?, "
		+ "tr_protocol_version=?,"
		+ "tr_access_auth=?, "
		+ "     tr_sec_protocol_type=?, tr_sec_protocol_version=?,"
		+ "tr_encryption_algorithm=?,"
		+ "     tr_certificate_obid=?, tr_sec_details_obid=?, cpa_obid=?"
		+ " WHERE obid=?";
	private final String _DELETE_TRANSPORT_STATEMENT
		= "DELETE FROM bf_mxs_transport WHERE obid=?";
	
	public final String getTableName() { return _tableName; }

	/**
	 * JDBC를 이용한 테이블에 대한 삽입(INSERT) 작업을 처리한다.
	 * @param obj 삽입할 데이터 객체
	 * @return 처리 결과
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException
	{
		// The type check runs before a DBAgent is created, so a wrong type fails with code 1005
		// without opening a connection.
		if(!(obj instanceof TransportVO)) {
			throw new MxsDAOException(1005);
		}
		DBAgent tx = new DBAgent();
		try
		{
			Connection conn = tx.open();
			// Delegates to the connection form so the column binding is written once; commit
			// happens only after that insert returns normally.
			insertObject(obj, conn);
			tx.commit();
		}
		catch(BfPersistenceException e) {
			// Persistence-layer failures map to code 1006 and any other exception to 1010; both
			// roll back first.
			tx.rollback(e);
			throw new MxsDAOException(1006, e);
		}
		catch(Exception e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		finally {
			// Runs on success and failure alike, so the agent is released even after a rollback.
			tx.close();
		}
		return true;
	}
	
	/**
	 * Does not commit, roll back or close, so the caller owns the transaction and can group this
	 * insert with other work on the same connection. There is no type check here: a
	 * non-TransportVO fails at the cast and is reported as code 1010.
	 */
	public boolean insertObject(MxsObject obj, Connection conn)
			throws MxsDAOException
	{
		try {
			try {
				PreparedStatement ps = conn.
					prepareStatement(_INSERT_TRANSPORT_STATEMENT);
				TransportVO vo = (TransportVO)obj;
				ps.setString(1, vo.getObid());
				ps.setString(2, vo.getCreatedBy());
				ps.setString(3, vo.getTransportId());
				ps.setString(4, vo.getTsProtocolType());
				ps.setString(5, vo.getTsProtocolVersion());
				// The access-auth value is bound as an int, unlike the string columns around it.
				ps.setInt(6, vo.getTsAccessAuth());
				ps.setString(7, vo.getTsSecProtocolType());
				ps.setString(8, vo.getTsSecProtocolVersion());
				ps.setString(9, vo.getTsEncryptionAlgorithm());
				ps.setString(10, vo.getTsCertificateObid());
				ps.setString(11, vo.getTsSecDetailsObid());
				ps.setString(12, vo.getTrProtocolType());
				ps.setString(13, vo.getTrProtocolVersion());
				ps.setInt(14, vo.getTrAccessAuth());
				ps.setString(15, vo.getTrSecProtocolType());
				ps.setString(16, vo.getTrSecProtocolVersion());
				ps.setString(17, vo.getTrEncryptionAlgorithm());
				ps.setString(18, vo.getTrCertificateObid());
				ps.setString(19, vo.getTrSecDetailsObid());
				ps.setString(20, vo.getCpaObid());
				ps.executeUpdate();
				ps.close();
			}
			catch(Exception e) {
				// Every failure inside the binding and execution, including the cast, becomes code
				// 1010.
				throw new MxsDAOException(1010, e);
			}
		}
		catch(Throwable e) {
			throw e;
		}
		return true;
	}
	
	/**
	 * JDBC를 이용한 테이블의 단건 검색 작업을 처리한다.
	 * @param qc 검색 조건이 포함된 객체
	 * @return 처리 결과
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException
	{
		DBAgent tx = new DBAgent();
		TransportVO vo = null;
		try
		{
			Connection conn = tx.open();
		    PreparedStatement ps = null;
		    String sql = _FIND_TRANSPORT_STATEMENT;
		    String WHERE_OR_AND = " WHERE ";
		    // With zero conditions the loops are skipped and the query reads the whole table.
		    int nCond = qc.getSize();
		    if(nCond>0) {
			    // The first pass appends WHERE and later passes append AND; for fields
			    // transport_id and cpa_obid the result is "SELECT * FROM bf_mxs_transport WHERE
			    // transport_id = ? AND cpa_obid = ?".
			    for(int n=0 ; n<nCond ; n++) {
			    	// 검색 조건 생성
					sql = new StringBuffer().append(sql)
					.append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
		    }
			ps = conn.prepareStatement(sql);
			// 검색 조건의 내용을 설정
		    if(nCond>0) {
			    // Placeholder n+1 matches the field appended in pass n of the loop above, so both
			    // loops must walk the conditions in the same order.
			    for(int n=0 ; n<nCond ; n++) {
			    	Object value = qc.getValue(n);
			    	// 검색 조건의 데이터 유형에 따라 구분해서 사용
			    	if(value instanceof String) {
					    ps.setString(n+1, (String)value);
			    	} else if(value instanceof Integer) {
					    ps.setInt(n+1, ((Integer)value).intValue());
			    	}
				}
		    }
		    ResultSet rs = ps.executeQuery();
		    // 처리 결과에 대한 ResultSet 레코드 셋 처리
		    if(rs.next()) {
		    	vo = new TransportVO(rs.getString("obid"));
		    	vo.setCreatedBy(rs.getString("created_by"));
		    	vo.setCreatedOn(rs.getTimestamp("created_on"));
		    	vo.setModifiedBy(rs.getString("modified_by"));
		    	vo.setModifiedOn(rs.getTimestamp("modified_on"));
		    	vo.setTransportId(rs.getString("transport_id"));
				vo.setTsProtocolType(rs.getString("ts_protocol_type"));
				vo.setTsProtocolVersion(
						rs.getString("ts_protocol_version"));
				vo.setTsAccessAuth(
						rs.getInt("ts_access_auth"));
				vo.setTsSecProtocolType(
						rs.getString("ts_sec_protocol_type"));
				vo.setTsSecProtocolVersion(
						rs.getString("ts_sec_protocol_version"));
				vo.setTsEncryptionAlgorithm(
						rs.getString("ts_encryption_algorithm"));
				vo.setTsCertificateObid(
						rs.getString("ts_certificate_obid"));
				vo.setTsSecDetailsObid(
						rs.getString("ts_sec_details_obid"));
				vo.setTrProtocolType(
						rs.getString("tr_protocol_type"));
				vo.setTrProtocolVersion(
						rs.getString("tr_protocol_version"));
				vo.setTrAccessAuth(
						rs.getInt("tr_access_auth"));
				vo.setTrSecProtocolType(
						rs.getString("tr_sec_protocol_type"));
				vo.setTrSecProtocolVersion(
						rs.getString("tr_sec_protocol_version"));
				vo.setTrEncryptionAlgorithm(
						rs.getString("tr_encryption_algorithm"));
				vo.setTrCertificateObid(
						rs.getString("tr_certificate_obid"));
				vo.setTrSecDetailsObid(
						rs.getString("tr_sec_details_obid"));
				vo.setCpaObid(rs.getString("cpa_obid"));
		    }
		    // The read is committed so the transaction opened by tx.open is ended before close.
		    tx.commit();
		}
		catch(BfPersistenceException e) {
			tx.rollback(e);
			// Lookup failures from the persistence layer use code 1007, shared with findObjects.
			throw new MxsDAOException(1007, e);
		}
		catch(SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		finally {
			tx.close();
		}
		return vo;
	}

	/**
	 * JDBC를 이용한 테이블의 다건 검색 작업을 처리한다.
	 * @param qc 검색 조건이 포함된 객체
	 * @return 처리 결과
	 */	
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException
	{
		// Created before the query, so a search that matches nothing returns an empty list rather
		// than null.
		ArrayList<TransportVO> list = new ArrayList<TransportVO>();
		DBAgent tx = new DBAgent();
		try
		{
			Connection conn = tx.open();
		    PreparedStatement ps = null;
		    String sql = _FIND_TRANSPORT_STATEMENT;
		    String WHERE_OR_AND = " WHERE ";
		    int nCond = qc.getSize();
		    if(nCond>0) {
			    // Same clause building as findObject: one "field = ?" per condition, joined by
			    // AND.
			    for(int n=0 ; n<nCond ; n++) {
			    	// 검색 조건 생성
					sql = new StringBuffer().append(sql)
					.append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
		    }
			ps = conn.prepareStatement(sql);
			// 검색 조건의 내용을 설정
		    if(nCond>0) {
			    // Binds values in condition order, again only for String and Integer values.
			    for(int n=0 ; n<nCond ; n++) {
			    	Object value = qc.getValue(n);
			    	// 검색 조건의 데이터 유형에 따라 구분해서 사용
			    	if(value instanceof String) {
					    ps.setString(n+1, (String)value);
			    	} else if(value instanceof Integer) {
					    ps.setInt(n+1, ((Integer)value).intValue());
			    	}
				}
		    }
		    ResultSet rs = ps.executeQuery();
		    // 처리 결과에 대한 ResultSet 레코드 셋 처리
		    while(rs.next()) {
		    	TransportVO vo = new TransportVO(rs.getString("obid"));
		    	vo.setCreatedBy(rs.getString("created_by"));
		    	vo.setCreatedOn(rs.getTimestamp("created_on"));
		    	vo.setModifiedBy(rs.getString("modified_by"));
		    	vo.setModifiedOn(rs.getTimestamp("modified_on"));
		    	vo.setTransportId(rs.getString("transport_id"));
				vo.setTsProtocolType(rs.getString("ts_protocol_type"));
				vo.setTsProtocolVersion(
						rs.getString("ts_protocol_version"));
				vo.setTsAccessAuth(
						rs.getInt("ts_access_auth"));
				vo.setTsSecProtocolType(
						rs.getString("ts_sec_protocol_type"));
				vo.setTsSecProtocolVersion(
						rs.getString("ts_sec_protocol_version"));
				vo.setTsEncryptionAlgorithm(
						rs.getString("ts_encryption_algorithm"));
				vo.setTsCertificateObid(
						rs.getString("ts_certificate_obid"));
				vo.setTsSecDetailsObid(
						rs.getString("ts_sec_details_obid"));
				vo.setTrProtocolType(
						rs.getString("tr_protocol_type"));
				vo.setTrProtocolVersion(
						rs.getString("tr_protocol_version"));
				vo.setTrAccessAuth(
						rs.getInt("tr_access_auth"));
				vo.setTrSecProtocolType(
						rs.getString("tr_sec_protocol_type"));
				vo.setTrSecProtocolVersion(
						rs.getString("tr_sec_protocol_version"));
				vo.setTrEncryptionAlgorithm(
						rs.getString("tr_encryption_algorithm"));
				vo.setTrCertificateObid(
						rs.getString("tr_certificate_obid"));
				vo.setTrSecDetailsObid(
						rs.getString("tr_sec_details_obid"));
				vo.setCpaObid(rs.getString("cpa_obid"));
				list.add(vo);
		    }
		    tx.commit();
		}
		catch(BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		}
		catch(SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		finally {
			tx.close();
		}
		return list;
	}

	/**
	 * JDBC를 이용한 테이블에 대한 수정(UPDATE) 작업을 처리한다.
	 * @param obid 테이블의 기본키(PRIMARY KEY) 값
	 * @param field 수정이 필요한 컬럼 이름
	 * @param value 수정하고자 하는 값
	 * @return 처리 결과
	 */
	public boolean updateObject(String obid, String field, Object value) 
		throws MxsDAOException
	{
		// Passes this table's name so the base class can build the single-column update for the
		// row with the given obid.
		return super.updateObject(_tableName, obid, field, value);
	}

	/**
	 * 수정 작업은 수행하지 않고 항상 true를 반환한다.
	 * @return 처리 결과
	 */	
	public boolean updateObject(MxsObject obj) throws MxsDAOException
	{
		return true;
	}

	/**
	 * JDBC를 이용한 테이블에 대한 삭제(DELETE) 작업을 처리한다.
	 * @param obj 삭제하고자 하는 대상 데이터 객체
	 * @return 처리 결과
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException
	{
		// Rejects other object types with code 1005 before any database work.
		if(!(obj instanceof TransportVO)) {
			throw new MxsDAOException(1005);
		}
		TransportVO vo = (TransportVO)obj;
		DBAgent tx = new DBAgent();
		try
		{
			Connection conn = tx.open();
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_DELETE_TRANSPORT_STATEMENT);
			// Only the obid of the value object is used; its other fields do not affect which row
			// is deleted.
			ps.setString(1, vo.getObid());
			// The row count is not checked, so deleting an obid that does not exist still returns
			// true.
			ps.executeUpdate();
			tx.commit();
		}
		catch(BfPersistenceException e) {
			tx.rollback(e);
			// Delete failures from the persistence layer use code 1009; SQL errors use 1010 as
			// elsewhere.
			throw new MxsDAOException(1009, e);
		}
		catch(SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		finally {
			tx.close();
		}
		return true;
	}
}
