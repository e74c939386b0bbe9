/*
 * Manages rows of bf_mxs_sec_to_cert_rel, each linking a security details record to a certificate.
 * The overloads of insertObject and executeUpdate that take a caller's Connection run their
 * statement without committing, and close only the statement, so the caller can group several
 * writes in one transaction. The overloads without a connection wrap them in their own DBAgent
 * transaction. Lookups turn a QueryCondition into a WHERE clause. Updates and deletes each run one
 * statement and commit or roll back. Every path closes its agent in finally.
 */
package kr.co.zalsatix.mxs.ebms.dao.sqlite;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.dao.MxsDAOException;
import kr.co.zalsatix.mxs.dao.sqlite.SqliteUtil;
import kr.co.zalsatix.mxs.ebms.dto.SecToCertRelVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

/**
 * 연계서명 정보와 인증서 간의 연결 정보처리를 위한 데이터 액세스 오브젝트.<br>
 */
public class SecToCertRelSqliteDAO extends MxsDAO {
	private final String _tableName = "bf_mxs_sec_to_cert_rel";

	private final String _INSERT_SECTOCERTREL_STATEMENT = "INSERT INTO bf_mxs_sec_to_cert_rel ("
			+ "obid, created_by, security_details_obid, certificate_obid) VALUES (?, ?, ?, ?)";

	/**
	 * Explicit column list; findObject and findObjects read exactly these columns by name.
	 */
	private final String _FIND_SECTOCERTREL_STATEMENT = "SELECT obid, created_by, created_on, modified_by, modified_on, "
			+ " security_details_obid, certificate_obid  FROM bf_mxs_sec_to_cert_rel";

	private final String _UPDATE_SECTOCERTREL_STATEMENT = "UPDATE bf_mxs_sec_to_cert_rel SET "
			+ "modified_by=?, modified_on = strftime('%Y-%m-%d %H:%M:%f', 'now', 'localtime'), security_details_obid=?, "
			+ "certificate_obid=?  WHERE obid=?";

	private final String _DELETE_SECTOCERTREL_STATEMENT = "DELETE FROM bf_mxs_sec_to_cert_rel WHERE obid=?";
	
	/**
	 * Deletes every link whose security details row has the given cpa_obid. The EXISTS subquery is
	 * correlated on security_details_obid = detail.obid.
	 */
	private final String _DELETE_SECTOCERTREL_BY_CPAOBID_STATEMENT = 
										"\tDELETE FROM bf_mxs_sec_to_cert_rel    WHERE EXISTS (             SELECT obid               FROM bf_mxs_security_details detail              WHERE bf_mxs_sec_to_cert_rel.security_details_obid = detail.obid                AND cpa_obid = ?)";

	public String getTableName() {
		return _tableName;
	}

	/**
	 * Wraps the connection overload in its own transaction. A persistence error becomes code 1007,
	 * while an MxsDAOException is rolled back and rethrown unchanged.
	 */
	public int executeUpdate(int sqlNo, QueryCondition qc) throws MxsDAOException {
		int ret = -1;
		DBAgent tx = new DBAgent();

		try {
			Connection conn = tx.open();
			ret = executeUpdate(sqlNo, qc, conn);
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		} catch (MxsDAOException e) {
			tx.rollback(e);
			throw e;
		} finally {
			tx.close();
		}		
		return ret;
	}
	
	public int executeUpdate(int sqlNo, QueryCondition qc, Connection conn) throws MxsDAOException {
		// Only sqlNo 1 is handled. The condition's first value is cast to String and used as the
		// cpa obid; any other sqlNo raises code 1016.
		if (sqlNo == 1) {
			return deleteByCpaObid((String)qc.getValue(0), conn);
		}
		throw new MxsDAOException(1016);
	}

	/**
	 * Returns the number of deleted rows on the caller's connection. It neither commits nor closes
	 * that connection, only the statement.
	 */
	private int deleteByCpaObid(String cpaObid, Connection conn) throws MxsDAOException {
		int ret = -1;
		PreparedStatement ps = null;
		try {
			ps = conn.prepareStatement(_DELETE_SECTOCERTREL_BY_CPAOBID_STATEMENT);
			ps.setString(1, cpaObid);
			ret = ps.executeUpdate();
		} catch (Exception e) {
			throw new MxsDAOException(1010, e);
		} finally {
			try {
				if (ps != null) {
					ps.close();
				}
			} catch (Exception e) {
			};
		}
		return ret;	
	}
	
	/**
	 * 연계서명과 인증서 연결정보를 DB에 저장한다.
	 * @param obj 저장할 연계서명과 인증서 연결정보 데이터
	 * @return 데이터 저장 성공 여부
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		// The type check happens here because the connection overload casts without checking.
		if (!(obj instanceof SecToCertRelVO)) {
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
	 * 연계서명과 인증서 연결정보를 DB에 저장한다.
	 * @param obj 저장할 연계서명과 인증서 연결정보 데이터
	 * @return 데이터 저장 성공 여부
	 */
	public boolean insertObject(MxsObject obj, Connection conn) throws MxsDAOException {
		// Uses the caller's connection and leaves commit, rollback and closing it to the caller.
		PreparedStatement ps = null;
		try {
			ps = conn.prepareStatement(_INSERT_SECTOCERTREL_STATEMENT);

			SecToCertRelVO vo = (SecToCertRelVO)obj;
			int idx = 0;
			ps.setString(++idx, vo.getObid());
			ps.setString(++idx, vo.getCreatedBy());
			ps.setString(++idx, vo.getSecurityDetailsObid());
			ps.setString(++idx, vo.getCertificateObid());
			ps.executeUpdate();

		} catch (Exception e) {
			throw new MxsDAOException(1010, e);
		} finally {
			try {
				if (ps != null) {
					ps.close();
				}
			} catch (Exception e) {
			};
		}
		return true;
	}

	/**
	 * 조건을 충족하는 데이터를 반환한다.<br>
	 * 최대 한개의 데이터만 반한된다.
	 * @param qc 조회 조건
	 * @return 조건을 충족하는 연계서명과 인증서 연결 데이터
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		SecToCertRelVO subscriber = null;

		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;

			// Example: one condition certificate_obid gives the column list followed by " WHERE
			// certificate_obid = ?". With zero conditions there is no WHERE clause.
			String sql = _FIND_SECTOCERTREL_STATEMENT;
			final String WHERE = " WHERE ";
			String WHERE_OR_AND = WHERE;
			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
					WHERE_OR_AND = " AND ";
				}
			}
			ps = conn.prepareStatement(sql);

			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					// Only String and Integer values are bound, at position n+1 to keep the order
					// of the placeholders.
					if (value instanceof String) {
						ps.setString(n+1, (String)value);
					} else if (value instanceof Integer) {
						ps.setInt(n+1, (Integer)value);
					}
				}
			}

			ResultSet rs = ps.executeQuery();
			// Only the first row is turned into a VO, with no ORDER BY. The method returns null
			// when nothing matches.
			if (rs.next()) {
				subscriber = new SecToCertRelVO(rs.getString("obid"));

				subscriber.setCreatedBy(rs.getString("created_by"));
				subscriber.setCreatedOn(SqliteUtil.str2time(rs.getString("created_on")));
				subscriber.setModifiedBy(rs.getString("modified_by"));
				subscriber.setModifiedOn(SqliteUtil.str2time(rs.getString("modified_on")));
				subscriber.setSecurityDetailsObid(rs.getString("security_details_obid"));
				subscriber.setCertificateObid(rs.getString("certificate_obid"));
			}

		} catch (BfPersistenceException e) {
			throw new MxsDAOException(1007, e);
		} catch (SQLException e) {
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}		
		return subscriber;
	}
	
	/**
	 * 조건을 충족하는 데이터를 반환한다.<br>
	 * @param qc 조회 조건
	 * @return 조건을 충족하는 연계서명과 인증서 연결 데이터 리스트
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		// The list stays empty when no row matches.
		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();

		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;

			String sql = _FIND_SECTOCERTREL_STATEMENT;
			final String WHERE = " WHERE ";
			String WHERE_OR_AND = WHERE;
			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
					WHERE_OR_AND = " AND ";
				}
			}
			ps = conn.prepareStatement(sql);

			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String) {
						ps.setString(n+1, (String)value);
					} else if (value instanceof Integer) {
						ps.setInt(n+1, (Integer)value);
					}
				}
			}

			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				SecToCertRelVO subscriber = new SecToCertRelVO(rs.getString("obid"));

				subscriber.setCreatedBy(rs.getString("created_by"));
				subscriber.setCreatedOn(SqliteUtil.str2time(rs.getString("created_on")));
				subscriber.setModifiedBy(rs.getString("modified_by"));
				subscriber.setModifiedOn(SqliteUtil.str2time(rs.getString("modified_on")));
				subscriber.setSecurityDetailsObid(rs.getString("security_details_obid"));
				subscriber.setCertificateObid(rs.getString("certificate_obid"));
				list.add(subscriber);
			}

		} catch (BfPersistenceException e) {
			throw new MxsDAOException(1007, e);
		} catch (SQLException e) {
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}		
		return list;
	}
	
    /**
     * Single-column update delegated to MxsDAO, using this table's name.
     */
    public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
        return super.updateObject(_tableName, obid, field, value);
    }
    
	/**
	 * Rewrites both link columns of the row with the VO's obid. It returns true whether or not a
	 * row matched.
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof SecToCertRelVO)) {
			throw new MxsDAOException(1005);
		}

		SecToCertRelVO subscriber = (SecToCertRelVO)obj;
		DBAgent tx = new DBAgent();

		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_UPDATE_SECTOCERTREL_STATEMENT);

			// Bind positions follow the SET order, and the obid comes last for the WHERE clause.
			ps.setString(1, subscriber.getModifiedBy());
			ps.setString(2, subscriber.getSecurityDetailsObid());
			ps.setString(3, subscriber.getCertificateObid());
			ps.setString(4, subscriber.getObid());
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
	 * 연계서명과 인증서 연결 데이터를 삭제한다.
	 * @param obj 삭제할 연계서명과 인증서 연결 데이터
	 * @return 연계서명과 인증서 연결 삭제 성공 여부
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof SecToCertRelVO)) {
			throw new MxsDAOException(1005);
		}

		SecToCertRelVO subscriber = (SecToCertRelVO)obj;
		DBAgent tx = new DBAgent();

		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_DELETE_SECTOCERTREL_STATEMENT);

			// The row is deleted by obid only; the update count is not checked.
			ps.setString(1, subscriber.getObid());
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
}
