package kr.co.zalsatix.mxs.ebms.dao.ifx;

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
import kr.co.zalsatix.mxs.ebms.dto.CertificateVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

/**
 * 인증서를 저장하고 있는 DB를 핸들링하기 위한 DAO 클래스
 */
public class CertificateIfxDAO extends MxsDAO {

	// 테이블 이름과 데이터 삽입을 위한 쿼리문
	private final String _tableName = "bf_mxs_certificate";	
	private final String _INSERT_CERTIFICATE_STATEMENT =
		"INSERT INTO bf_mxs_certificate " +
		"(obid, created_by, cert_id, key_info, cpa_obid) " +
		"VALUES " +
		"(?, ?, ?, ?, ?)";

	// 모든 데이터 조회를 위한 쿼리문
	private final String _FIND_CERTIFICATE_STATEMENT =
		"SELECT obid, created_by, created_on, modified_by, modified_on, cert_id, key_info, cpa_obid FROM bf_mxs_certificate";
	
	// 데이터 수정을 위한 쿼리문
	private final String _UPDATE_CERTIFICATE_STATEMENT =
		"UPDATE bf_mxs_certificate " + 
		"SET modified_by=?, " +
		"modified_on = CURRENT YEAR TO FRACTION(5), " +
		"cert_id=?, " +
		"    key_info=?, cpa_obid = ? " +
		"WHERE obid=?";

	// 데이터 삭제를 위한 쿼리문
	private final String _DELETE_CERTIFICATE_STATEMENT =
		"DELETE FROM bf_mxs_certificate WHERE obid=?";

	/**
	 *  인증서(Certificate)를 DB에 저장한다.
	 *  @param    obj - 저장할 인증서 데이타 객체 
	 *  @return true - 삽입 성공 
	 *  @exception MxsDAOException
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof CertificateVO)) {
			throw new MxsDAOException(1005);
		}
		
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			insertObject(obj, conn);
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1006, e);
		} catch (Exception e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}
		return true;
	}

	/**
	 *  주어진 커넥션을 사용하여 인증서(Certificate)를 DB에 저장한다.
	 *  @param    obj - 저장할 인증서 데이타 객체 
	 *  @param    conn - 사용할 DB 커넥션
	 *  @return true - 삽입 성공 
	 *  @exception MxsDAOException
	 */
	public boolean insertObject(MxsObject obj, Connection conn) throws MxsDAOException {
		PreparedStatement ps = null;
					
		try
		{
			ps = conn.prepareStatement(_INSERT_CERTIFICATE_STATEMENT);
			CertificateVO cert = (CertificateVO)obj;			
			ps.setString(1, cert.getObid());
			ps.setString(2, cert.getCreatedBy());
			ps.setString(3, cert.getCertId());
			// getKeyInfo() must not be null, because key.length is needed for the stream length.
			byte[] key = cert.getKeyInfo();
			InputStream is = new ByteArrayInputStream(key);
			ps.setBinaryStream(4, is, key.length);
			ps.setString(5, cert.getCpaObid());
					
			ps.executeUpdate();	
			ps.close();			
		}
		catch (Exception e) {
			throw new MxsDAOException(1010, e);
		}
		return true;
	}


	/**
	 *  검색 조건에 해당하는 Certificate를 DB에서 추출한다.
	 *  "clientDummy" 필드 조건은 무시된다.
	 *  @param    qc - 검색 조건 
	 *  @return MxsObject - 추출된 CertificateVO 정보객체
	 *  @exception MxsDAOException
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		CertificateVO cert = null;
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = _FIND_CERTIFICATE_STATEMENT;
			String WHERE_OR_AND = " WHERE ";

			int nCond = qc.getSize();

			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					// clientDummy conditions, matched case-insensitively, are left out of the SQL.
					// The binding loop below has to skip exactly the same entries.
					if (qc.getField(n).equalsIgnoreCase("clientDummy")) continue;
					sql =sql + WHERE_OR_AND + qc.getField(n) + " = ?";
					WHERE_OR_AND = " AND ";
				}
			}
			ps = conn.prepareStatement(sql);
			if (nCond > 0) {
				// 건너뛴 조건이 있어도 파라미터 위치가 어긋나지 않도록 따로 센다.
				int paramIndex = 0;
				for (int n = 0; n < nCond; n++) {
					if (qc.getField(n).equalsIgnoreCase("clientDummy")) continue;
					paramIndex++;
					Object value = qc.getValue(n);
					if (value instanceof String)
						ps.setString(paramIndex, (String) value);
					else if (value instanceof Integer)
						ps.setInt(paramIndex, ((Integer) value).intValue());
				}
			}
			ResultSet rs = ps.executeQuery();

			if (rs.next()) {
				cert = new CertificateVO(rs.getString("obid"));
				cert.setCreatedBy(rs.getString("created_by"));
				cert.setCreatedOn(rs.getTimestamp("created_on"));
				cert.setModifiedBy(rs.getString("modified_by"));
				cert.setModifiedOn(rs.getTimestamp("modified_on"));
				cert.setCertId(rs.getString("cert_id"));
				// binary column 값을 stream 으로 받아 byte[] 로 다시 담는다.
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				InputStream is = rs.getBinaryStream("key_info");
				byte[] b = new byte[4096];
				int len = 0;
				// The column is copied in 4096-byte chunks until end of stream, so keys of any
				// length are read whole.
				while( ( len = is.read(b) ) != -1 ) {
					baos.write(b, 0, len);
				}
				cert.setKeyInfo(baos.toByteArray());
				is.close();
				baos.close();
				cert.setCpaObid(rs.getString("cpa_obid"));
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
			tx.close();
		}
		return cert;
	}

    /**
	 *  DB에서 조건이 일치하는 모든 레코드를 읽어 온다.
	 *  @param qc 쿼리 조건
	 *  @exception MxsDAOException 
	 *             DB작업이 성공적이지 않을 때 발생하는 예외처리
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();

		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = _FIND_CERTIFICATE_STATEMENT;
			String WHERE_OR_AND = " WHERE ";

			int nCond = qc.getSize();

			// As in findObject, clientDummy conditions are left out of the SQL.
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					if (qc.getField(n).equalsIgnoreCase("clientDummy")) continue;
					sql =
						sql + WHERE_OR_AND + qc.getField(n) + " = ?";
					WHERE_OR_AND = " AND ";
				}
			}
			ps = conn.prepareStatement(sql);
			if (nCond > 0) {
				int paramIndex = 0;
				for (int n = 0; n < nCond; n++) {
					if (qc.getField(n).equalsIgnoreCase("clientDummy")) continue;
					paramIndex++;
					Object value = qc.getValue(n);
					if (value instanceof String)
						ps.setString(paramIndex, (String) value);
					else if (value instanceof Integer)
						ps.setInt(paramIndex, ((Integer) value).intValue());
				}
			}
			ResultSet rs = ps.executeQuery();

			while (rs.next()) {
				CertificateVO cert = new CertificateVO(rs.getString("obid"));
				cert.setCreatedBy(rs.getString("created_by"));
				cert.setCreatedOn(rs.getTimestamp("created_on"));
				cert.setModifiedBy(rs.getString("modified_by"));
				cert.setModifiedOn(rs.getTimestamp("modified_on"));
				cert.setCertId(rs.getString("cert_id"));
				// binary column 값을 stream 으로 받아 byte[] 로 다시 담는다.
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				InputStream is = rs.getBinaryStream("key_info");
				byte[] b = new byte[4096];
				int len = 0;
				while( ( len = is.read(b) ) != -1 ) {
					baos.write(b, 0, len);
				}
				cert.setKeyInfo(baos.toByteArray());
				is.close();
				baos.close();
				cert.setCpaObid(rs.getString("cpa_obid"));
				list.add(cert);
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
			tx.close();
		}
		return list;
	}

	/**
	 *  DB 테이블의 특정 레코드의 한필드를 수정한다.
	 *  @param    obid - 테이블에서 수정하기 위한 레코드의 id
	 *  @param    field - 테이블에서 수정하기 위한 레코드의 필드
	 *  @param    value - 테이블에서 수정하기 위한 레코드의 값
	 *  @return True - 수정 성공, False - 수정 실패
	 *  @exception MxsDAOException 
	 *             DB작업이 성공적이지 않을 때  발생하는 예외처리,  request 파라미터가 옳지 않을 때 발생하는 예외처리
	 */
	public boolean updateObject(String obid, String field, Object value)
		throws MxsDAOException {
		return super.updateObject(_tableName, obid, field, value);
	}


	/**
	 *  인증서 정보를 수정한다.
	 *  @param obj 변경된 인증서 정보를 포함하고 있는 데이터 객체
	 *  @return true - 갱신 성공. 
	 *  @exception MxsDAOException
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof CertificateVO)) {
			throw new MxsDAOException(1005);
		}

		CertificateVO cert = (CertificateVO) obj;
		DBAgent tx = new DBAgent();

		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_UPDATE_CERTIFICATE_STATEMENT);
			ps.setString(1, cert.getModifiedBy());
			ps.setString(2, cert.getCertId());
			// A null key here fails on key.length before the update runs.
			byte[] key = cert.getKeyInfo();
			InputStream is = new ByteArrayInputStream(key);
			ps.setBinaryStream(3, is, key.length);
			ps.setString(4, cert.getCpaObid());
			ps.setString(5, cert.getObid());
			ps.executeUpdate();
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1008, e);
		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}
		return true;
	}

	/**
	 *  인증서 정보를 삭제한다.
	 *  @param obj 삭제할 인증서 정보를 포함하는 Object
	 *  @return True - 삭제 성공
	 *  @exception MxsDAOException 
	 *             DB작업이 성공적이지 않을 때 발생하는 예외처리
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof CertificateVO)) {
			throw new MxsDAOException(1005);
		}
		CertificateVO cert = (CertificateVO) obj;
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_DELETE_CERTIFICATE_STATEMENT);
			ps.setString(1, cert.getObid());
			ps.executeUpdate();
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1009, e);
		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}
		return true;
	}
	
	/**
	 * Exposed so that callers running bulk operations can address this table by name.
	 */
	public String getTableName() {
		return _tableName;
	}
}
