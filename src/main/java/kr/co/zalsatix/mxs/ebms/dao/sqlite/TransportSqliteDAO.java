/*
 * Stores and reads TransportVO objects as rows of the bf_mxs_transport SQLite table, using JDBC
 * prepared statements. Each public operation creates its own DBAgent, runs its statement on the
 * connection that open() returns, commits only after a successful write, and closes the agent in a
 * finally block. Failures are rethrown as MxsDAOException with a numeric code. The insertObject
 * overload that takes a connection lets a caller place the insert inside its own transaction.
 * findObject and findObjects build the same WHERE clause from a QueryCondition and map columns to
 * the VO the same way; one keeps the first row and the other collects every row.
 */
package kr.co.zalsatix.mxs.ebms.dao.sqlite;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.dao.MxsDAOException;
import kr.co.zalsatix.mxs.dao.sqlite.SqliteUtil;
import kr.co.zalsatix.mxs.ebms.dto.TransportVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

/**
 * Transport의 정보를 검색하거나 관리하는 등의 데이터 액세스 기능을 제공하는 클래스이다.
 */
public class TransportSqliteDAO extends MxsDAO {

	/**
	 * getTableName returns this name, and the single-field updateObject passes it to the base
	 * class, so it has to match the table named in the SQL strings below.
	 */
	private final String _tableName = "bf_mxs_transport";

	//insert
	private final String _INSERT_TRANSPORT_STATEMENT =
	  "INSERT INTO bf_mxs_transport (obid, created_by, transport_id, ts_protocol_type, ts_protocol_version, " + 
	  " ts_access_auth, ts_sec_protocol_type, ts_sec_protocol_version, ts_encryption_algorithm, " + 
	  " ts_certificate_obid, ts_sec_details_obid, tr_protocol_type, tr_protocol_version, " + 
	  " tr_access_auth, tr_sec_protocol_type, tr_sec_protocol_version,tr_encryption_algorithm, " + 
	  " tr_certificate_obid, tr_sec_details_obid, cpa_obid)" +
	  " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

	//find
	private final String _FIND_TRANSPORT_STATEMENT =
	  "SELECT * FROM bf_mxs_transport";
	/**
	 * Selects only the obid values of the rows that belong to one cpa_obid, given as the single
	 * bound parameter.
	 */
	private final String _FIND_TRANSPORT_OBID_STATEMENT =
	  "SELECT obid FROM bf_mxs_transport WHERE cpa_obid=?";

	//update
	private final String _UPDATE_TRANSPORT_STATEMENT =
	  "UPDATE bf_mxs_transport SET modified_by=?, " +
	  "modified_on = strftime('%Y-%m-%d %H:%M:%f', 'now', 'localtime'), transport_id=?, " +
	  "    ts_protocol_type=?, ts_protocol_version=?," +
	  "ts_access_auth=?, ts_sec_protocol_type=?, " +
	  "    ts_sec_protocol_version=?, ts_encryption_algorithm=?," +
	  "ts_certificate_obid=?, " +
	  "     ts_sec_details_obid=?, tr_protocol_type=?, tr_protocol_version=?," +
	  "tr_access_auth=?, " +
	  "     tr_sec_protocol_type=?, tr_sec_protocol_version=?," +
	  "tr_encryption_algorithm=?, " +
	  "    tr_certificate_obid=?, tr_sec_details_obid=?, cpa_obid=? WHERE obid=?";

	//delete
	private final String _DELETE_TRANSPORT_STATEMENT =
	  "DELETE FROM bf_mxs_transport WHERE obid=?";

	public TransportSqliteDAO(){
		super();
	}

	public String getTableName(){
		return _tableName;
	}
 
	/**
	 * Rejects any object that is not a TransportVO with code 1005 before a connection is opened.
	 * The insert itself is delegated to the overload that takes a connection, and it commits here
	 * as a single transaction.
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException{

		if ( !(obj instanceof TransportVO) ) {
			throw new MxsDAOException
				(1005);
		}

		DBAgent tx = new DBAgent();

		try{

			Connection conn = tx.open();
			insertObject(obj,conn);
			tx.commit();

		}catch(BfPersistenceException e){

			// A persistence failure from open or commit is rolled back and reported as code 1006.
			tx.rollback(e);
			throw new MxsDAOException
				(1006, e);

		}catch(Exception e){

			// Any other exception is rolled back and rewrapped as code 1010. This includes the
			// MxsDAOException that the overload throws when binding or executing fails.
			tx.rollback(e);
			throw new MxsDAOException
				(1010, e);

		}finally{

			tx.close();
		}

		return true;
	}

	/**
	 * Works on a connection that the caller owns: it neither commits nor closes it. There is no
	 * type check, so a non-TransportVO fails at the cast and is reported as code 1010.
	 */
	public boolean insertObject(MxsObject obj, java.sql.Connection conn)
		throws MxsDAOException{

		java.sql.PreparedStatement ps = null;

		try{

			ps = conn.prepareStatement(_INSERT_TRANSPORT_STATEMENT);

			TransportVO vo = (TransportVO) obj;
			// idx walks placeholders 1 to 20 in the exact order of the INSERT column list. A new
			// column needs its bind at the matching position, or every later value shifts to the
			// wrong column. created_on and the modified_* columns are not in the list, so they
			// take the table's defaults.
			int idx = 0;

			//obid
			idx++; ps.setString (idx, vo.getObid ());

			//created_by
			idx++; ps.setString (idx, vo.getCreatedBy());

			//transport_id
			idx++; ps.setString (idx, vo.getTransportId());

			//ts_protocol_type
			idx++; ps.setString(idx, vo.getTsProtocolType());

			//ts_protocol_version
			idx++; ps.setString(idx,vo.getTsProtocolVersion());

			//ts_access_auth
			idx++; ps.setInt   (idx,vo.getTsAccessAuth()    );

			//ts_sec_protocol_type
			idx++; ps.setString(idx,vo.getTsSecProtocolType());

			//ts_sec_protocol_version
			idx++; ps.setString(idx,vo.getTsSecProtocolVersion());

			//ts_encryption_algorithm
			idx++; ps.setString(idx,vo.getTsEncryptionAlgorithm());

			//ts_certificate_obid
			idx++; ps.setString(idx,vo.getTsCertificateObid());

			//ts_sec_details_obid
			idx++; ps.setString(idx,vo.getTsSecDetailsObid());

			//tr_protocol_type
			idx++; ps.setString(idx,vo.getTrProtocolType());

			//tr_protocol_version
			idx++; ps.setString(idx,vo.getTrProtocolVersion());

			//tr_access_auth
			idx++; ps.setInt   (idx,vo.getTrAccessAuth()    );

			//tr_sec_protocol_type
			idx++; ps.setString(idx,vo.getTrSecProtocolType());

			//tr_sec_protocol_version
			idx++; ps.setString(idx,vo.getTrSecProtocolVersion());

			//tr_encryption_algorithm
			idx++; ps.setString(idx,vo.getTrEncryptionAlgorithm());

			//tr_certificate_obid
			idx++; ps.setString(idx,vo.getTrCertificateObid());

			//tr_sec_details_obid
			idx++; ps.setString(idx,vo.getTrSecDetailsObid());

			//cpa_obid
			idx++; ps.setString(idx,vo.getCpaObid());

			// The affected-row count is discarded; success is signalled only by the absence of an
			// exception.
			ps.executeUpdate();

		}catch(Exception e){

			throw new MxsDAOException
				(1010, e);

		}finally{

			// An error while closing the statement is swallowed, so it cannot replace the original
			// exception or turn a successful insert into a failure.
			try{
				if ( ps != null ) ps.close();
			}catch(Exception e){}

		}

		return true;
	}

	/**
	 * Returns null when no row matches. When several rows match, only the first one the query
	 * yields is mapped, and the query has no ORDER BY.
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException{

		DBAgent tx = new DBAgent();
		TransportVO vo = null;

		try{

			java.sql.Connection conn = tx.open();

			java.sql.PreparedStatement ps = null;
			String sql = _FIND_TRANSPORT_STATEMENT;
			// The first condition is joined with WHERE and each later one with AND. For example,
			// fields cpa_obid and transport_id give "SELECT * FROM bf_mxs_transport WHERE cpa_obid
			// = ? AND transport_id = ?". With zero conditions the bare SELECT matches every row.
			String WHERE_OR_AND = " WHERE ";
	    		int nCond = qc.getSize();

	    		if ( nCond > 0 ) {
				for(int n=0;n<nCond;n++){

					sql = new StringBuffer().
						append(sql).
						append(WHERE_OR_AND).
						append(qc.getField(n)).
						append(" = ?").toString();
					
					WHERE_OR_AND = " AND ";
				}
	    		}

			ps = conn.prepareStatement(sql);

	    		// Values are bound to placeholder n+1 because JDBC indexes start at 1. Only String
	    		// and Integer values are bound; a value of any other type leaves its placeholder
	    		// unset.
	    		if ( nCond > 0 ) {
				for(int n=0;n<nCond;n++){

					Object value = qc.getValue(n);
					if ( value instanceof String ) {
						ps.setString (n+1, (String) value);
					}else
					if ( value instanceof Integer ) {
						ps.setInt    (n+1, (Integer) value);
					}

				}
	    		}

			java.sql.ResultSet rs = ps.executeQuery();
			if ( rs.next() ) {
				vo = new TransportVO(rs.getString("obid"));
				vo.setCreatedBy(rs.getString("created_by"));
				// Timestamps are stored as text and converted by SqliteUtil.str2time. The update
				// statement writes modified_on in the '%Y-%m-%d %H:%M:%f' local-time form.
				vo.setCreatedOn(SqliteUtil.str2time(rs.getString("created_on")));
				vo.setModifiedBy(rs.getString("modified_by"));
				vo.setModifiedOn(SqliteUtil.str2time(rs.getString("modified_on")));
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


		}catch(BfPersistenceException e){

			// Failures from opening the connection are reported as code 1007, and SQL errors as
			// code 1010.
			throw new MxsDAOException
				(1007, e);

		}catch(SQLException e){

			throw new MxsDAOException(1010, e);

		}finally{

			// Closing the agent in finally releases the connection whether the lookup succeeded or
			// failed.
			tx.close();

		}

		return vo;

	}

	/**
	 * Runs the same query as findObject but maps every row in result order. It returns an empty
	 * list, not null, when nothing matches.
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {

		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();

		try{

			java.sql.Connection conn = tx.open();

			java.sql.PreparedStatement ps = null;
			String sql = _FIND_TRANSPORT_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
	    		int nCond = qc.getSize();

	    		if ( nCond > 0 ) {
				for(int n=0;n<nCond;n++){

					sql = new StringBuffer().
						append(sql).
						append(WHERE_OR_AND).
						append(qc.getField(n)).
						append(" = ?").toString();
					
					WHERE_OR_AND = " AND ";
				}
	    		}

			ps = conn.prepareStatement(sql);

	    		if ( nCond > 0 ) {
				for(int n=0;n<nCond;n++){

					Object value = qc.getValue(n);
					if ( value instanceof String ) {
						ps.setString (n+1, (String) value);
					}else
					if ( value instanceof Integer ) {
						ps.setInt    (n+1, (Integer) value);
					}

				}
	    		}

			java.sql.ResultSet rs = ps.executeQuery();

			while( rs.next() ){

				TransportVO vo = new TransportVO(rs.getString("obid"));
				vo.setCreatedBy(rs.getString("created_by"));
				vo.setCreatedOn(SqliteUtil.str2time(rs.getString("created_on")));
				vo.setModifiedBy(rs.getString("modified_by"));
				vo.setModifiedOn(SqliteUtil.str2time(rs.getString("modified_on")));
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

				list.add(vo);

			}

		}catch(BfPersistenceException e){

			throw new MxsDAOException
				(1007, e);

		}catch(SQLException e){

			throw new MxsDAOException(1010, e);

		}finally{

			tx.close();

		}

		return list;
	}

	/**
	 * Updates one column of the row with the given obid through the generic base-class update,
	 * scoped to this table.
	 */
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException{
		return super.updateObject(_tableName, obid, field, value);
	}

	public boolean updateObject(MxsObject obj) throws MxsDAOException{
		return true;
	}

	/**
	 * Deletes by obid alone; the other fields of the VO are ignored. The method returns true even
	 * when no row had that obid, because the update count is discarded.
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException{

		if ( !(obj instanceof TransportVO) ) {
			throw new MxsDAOException
				(1005);
		}

		TransportVO vo = (TransportVO) obj;
		DBAgent tx = new DBAgent();

		try{

			java.sql.Connection conn = tx.open();
			java.sql.PreparedStatement ps = null;
			ps = conn.prepareStatement(_DELETE_TRANSPORT_STATEMENT);

			ps.setString(1, vo.getObid());
			ps.executeUpdate();

			tx.commit();

		}catch(BfPersistenceException e){

			tx.rollback(e);
			// A persistence failure is rolled back and reported as code 1009, and an SQL error as
			// code 1010.
			throw new MxsDAOException(1009, e);

		}catch(SQLException e){

			tx.rollback(e);
			throw new MxsDAOException(1010, e);

		}finally{

			tx.close();

		}

		return true;
	}
}
