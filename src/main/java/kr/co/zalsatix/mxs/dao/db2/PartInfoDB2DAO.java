/*
 * Stores and reads part-information records in the bf_mxs_part_info table through JDBC prepared
 * statements, mapping each row column by column to a PartInfoVO. Insert, update and find each come
 * in two forms. One opens its own DBAgent, commits on success, rolls back and wraps the error on
 * failure, and closes the agent in a finally block. The other runs on a caller's Connection and
 * leaves commit, rollback and closing to the caller. Lookups turn a QueryCondition into equality
 * tests joined by AND. Failures surface as MxsDAOException with numeric codes.
 */
package kr.co.zalsatix.mxs.dao.db2;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.dao.MxsDAOException;
import kr.co.zalsatix.mxs.dto.PartInfoVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

public class PartInfoDB2DAO extends MxsDAO {
	/**
	 * Shared by all four statements below and passed to the superclass for single-field updates.
	 */
	private final String _tableName = "bf_mxs_part_info";

	/**
	 * The 17 placeholders follow this column order, which the binding indexes in insertObject(obj,
	 * conn) must match. created_on, modified_by and modified_on are not in the list, so this
	 * statement never sets them.
	 */
	private final String _INSERT_PARTINFO_STATEMENT =
		"INSERT INTO " + _tableName + " (obid, created_by, parent_type, parent_obid, schema_location, "
			+ "\t schema_version, schema_namespace, description, content_type, content_transfer_encoding, "
			+ "  content_id, content_description, part_file_path, content_length, filename, "
			+ "  href, href_type) VALUES (?, ?, ?, ?, ?, "
			+ "        ?, ?, ?, ?, ?, "
			+ "        ?, ?, ?, ?, ?, "
			+ "        ?, ?)";

	/**
	 * Has no WHERE clause of its own; findObject and findObjects append one when the condition has
	 * fields. The mapping code reads each of these columns by name.
	 */
	private final String _FIND_PARTINFO_STATEMENT =
		"SELECT obid, created_by, created_on, modified_by, modified_on, "
			+ "\t  parent_type, parent_obid, schema_location, schema_version, "
			+ "\t \t  schema_namespace, description, content_type, content_transfer_encoding, "
			+ "  \t  content_id, content_description, part_file_path, "
			+ "  \t  content_length, filename, href, href_type "
			+ "  FROM " + _tableName;

	/**
	 * modified_on is set by the database clock rather than a bound value, and created_by and
	 * created_on are never touched. The 16 SET placeholders come first and obid is the 17th, for
	 * the WHERE clause.
	 */
	private final String _UPDATE_PARTINFO_STATEMENT =
		"UPDATE " + _tableName + " SET modified_by=?, modified_on = CURRENT_TIMESTAMP, parent_type=?, parent_obid=?, "
			+ " \tschema_location=?, schema_version=?, schema_namespace=?, description=?, "
			+ "\t \tcontent_type=?, content_transfer_encoding=?, content_id=?, "
			+ "  \tcontent_description=?, part_file_path=?, "
			+ "  \tcontent_length=?, filename=?, href=?, href_type=? "
			+ " WHERE obid=?";

	/**
	 * Removes rows by obid only, regardless of the other fields in the object.
	 */
	private final String _DELETE_PARTINFO_STATEMENT =
		"DELETE FROM " + _tableName + " WHERE obid=?";

	/**
	 * 파트 정보를 MXS에 등록한다.
	 *
	 * @param obj 등록할 MxsObject (PartInfoVO)
	 * @return 실행 성공 여부
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		// The type is checked before any transaction opens, so a wrong object type never reaches
		// the database.
		if ( !(obj instanceof PartInfoVO) ) {
			throw new MxsDAOException(1005);
		}
		DBAgent tx = new DBAgent();
		try {
			Connection con = tx.open();
			// Runs the insert inside this transaction. Any failure it throws is caught below,
			// rolled back and rewrapped.
			insertObject(obj, con);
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
		// Always true when reached; failure is reported only by exception.
		return true;
	}

	/**
	 * 파트 정보를 MXS에 등록한다.
	 *
	 * @param obj 등록할 MxsObject (PartInfoVO)
	 * @param conn Connection
	 * @return 실행 성공 여부
	 */
	public boolean insertObject(MxsObject obj, Connection conn) throws MxsDAOException
	{
		// The caller owns the connection: it is neither committed nor closed here.
		PreparedStatement pstmt = null;
		try {
			// SQL 문장 준비
			pstmt = conn.prepareStatement(_INSERT_PARTINFO_STATEMENT);

			// 문장의 바인드 변수 setting
			PartInfoVO partInfo = (PartInfoVO) obj;
			// This variant has no instanceof check. A non-PartInfoVO argument fails at the cast
			// above and is reported as code 1010. parent_type, content_length and href_type are
			// bound as ints.
			pstmt.setString(1, partInfo.getObid());
			pstmt.setString(2, partInfo.getCreatedBy());
			pstmt.setInt(3, partInfo.getParentType());
			pstmt.setString(4, partInfo.getParentObid());
			pstmt.setString(5, partInfo.getSchemaLocation());

			pstmt.setString(6, partInfo.getSchemaVersion());
			pstmt.setString(7, partInfo.getSchemaNamespace());
			pstmt.setString(8, partInfo.getDescription());
			pstmt.setString(9, partInfo.getContentType());
			pstmt.setString(10, partInfo.getContentTransferEncoding());

			pstmt.setString(11, partInfo.getContentId());
			pstmt.setString(12, partInfo.getContentDescription());
			pstmt.setString(13, partInfo.getPartFilePath());
			pstmt.setInt(14, partInfo.getContentLength());
			pstmt.setString(15, partInfo.getFilename());

			pstmt.setString(16, partInfo.getHref());
			pstmt.setInt(17, partInfo.getHrefType());

			// The affected-row count is not checked.
			pstmt.executeUpdate();
		} catch (Exception e) {
			throw new MxsDAOException(1010, e);
		} finally {
			// A failure while closing is swallowed, so it cannot hide the original exception or
			// the return value.
			if ( pstmt != null ) {
				try {
					pstmt.close();
				} catch (SQLException e) {}
			}
		}
		return true;
	}

	/**
	 * DB에서 조건에 맞는 파트 정보를 조회한다.
	 *
	 * @param qc QueryCondition
	 * @return 조회한 MxsObject (PartInfoVO)
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		PartInfoVO partInfo = null;
		try {
			Connection con = tx.open();

			// SQL 문장 준비
			String sql = _FIND_PARTINFO_STATEMENT;
			// The first condition gets WHERE and each later one gets AND. Example: fields
			// parent_obid and parent_type produce "... FROM bf_mxs_part_info WHERE parent_obid = ?
			// AND parent_type = ?".
			String WHERE_OR_AND = " WHERE ";

			// With zero conditions no WHERE is added and the query covers the whole table. Field
			// names go into the SQL text as given; only values are bound.
			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					sql += (WHERE_OR_AND + qc.getField(n) + " = ?");
					WHERE_OR_AND = " AND ";
				}
			}

			pstmt = con.prepareStatement(sql);

			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					// Only String and Integer values are bound. A value of any other type, or
					// null, leaves its placeholder unset.
					if ( value instanceof String ) {
						pstmt.setString(n+1, (String)value);
					} else if ( value instanceof Integer ) {
						pstmt.setInt(n+1, ((Integer)value).intValue());
					}
				}
			}

			rs = pstmt.executeQuery();
			// Only the first row is read, and with no ORDER BY the choice among several matches is
			// up to the database. With no match, null is returned.
			if (rs.next()) {
				partInfo = new PartInfoVO(rs.getString("obid"));
				partInfo.setCreatedBy(rs.getString("created_by"));
				partInfo.setCreatedOn(rs.getTimestamp("created_on"));
				partInfo.setModifiedBy(rs.getString("modified_by"));
				partInfo.setModifiedOn(rs.getTimestamp("modified_on"));
				partInfo.setParentType(rs.getInt("parent_type"));
				partInfo.setParentObid(rs.getString("parent_obid"));
				partInfo.setSchemaLocation(rs.getString("schema_location"));
				partInfo.setSchemaVersion(rs.getString("schema_version"));
				partInfo.setSchemaNamespace(rs.getString("schema_namespace"));
				partInfo.setDescription(rs.getString("description"));
				partInfo.setContentType(rs.getString("content_type"));
				partInfo.setContentTransferEncoding(rs.getString("content_transfer_encoding"));
				partInfo.setContentId(rs.getString("content_id"));
				partInfo.setContentDescription(rs.getString("content_description"));
				partInfo.setPartFilePath(rs.getString("part_file_path"));
				partInfo.setContentLength(rs.getInt("content_length"));
				partInfo.setFilename(rs.getString("filename"));
				partInfo.setHref(rs.getString("href"));
				partInfo.setHrefType(rs.getInt("href_type"));
			}
			// The read-only work is still committed so the DBAgent ends its transaction before
			// closing.
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			// The statement, the result set and then the agent are released, each independently of
			// the others' failures.
			if ( pstmt != null ) {
				try {
					pstmt.close();
				} catch (SQLException e) {}
			}
			if ( rs != null ) {
				try {
					rs.close();
				} catch (SQLException e) {}
			}
			tx.close();
		}

		return partInfo;
	}

	/**
	 * DB에서 파트 정보를 조회한다.
	 *
	 * @param qc QueryCondition
	 * @param conn Connection
	 * @return 조회한 MxsObject (PartInfoVO) List
	 */
	public ArrayList findObjects(QueryCondition qc, Connection conn) throws MxsDAOException {
		// Returned empty rather than null when no row matches.
		ArrayList list = new ArrayList();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			// SQL 문장 준비
			String sql = _FIND_PARTINFO_STATEMENT;
			String WHERE_OR_AND = " WHERE ";

			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					sql += (WHERE_OR_AND + qc.getField(n) + " = ?");
					WHERE_OR_AND = " AND ";
				}
			}

			pstmt = conn.prepareStatement(sql);

			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if ( value instanceof String ) {
						pstmt.setString(n+1, (String)value);
					} else if ( value instanceof Integer ) {
						pstmt.setInt(n+1, ((Integer)value).intValue());
					}
				}
			}

			rs = pstmt.executeQuery();
			// Each matching row is mapped exactly as in findObject and appended in result-set
			// order.
			while (rs.next()) {
				PartInfoVO partInfo = new PartInfoVO(rs.getString("obid"));
				partInfo.setCreatedBy(rs.getString("created_by"));
				partInfo.setCreatedOn(rs.getTimestamp("created_on"));
				partInfo.setModifiedBy(rs.getString("modified_by"));
				partInfo.setModifiedOn(rs.getTimestamp("modified_on"));
				partInfo.setParentType(rs.getInt("parent_type"));
				partInfo.setParentObid(rs.getString("parent_obid"));
				partInfo.setSchemaLocation(rs.getString("schema_location"));
				partInfo.setSchemaVersion(rs.getString("schema_version"));
				partInfo.setSchemaNamespace(rs.getString("schema_namespace"));
				partInfo.setDescription(rs.getString("description"));
				partInfo.setContentType(rs.getString("content_type"));
				partInfo.setContentTransferEncoding(rs.getString("content_transfer_encoding"));
				partInfo.setContentId(rs.getString("content_id"));
				partInfo.setContentDescription(rs.getString("content_description"));
				partInfo.setPartFilePath(rs.getString("part_file_path"));
				partInfo.setContentLength(rs.getInt("content_length"));
				partInfo.setFilename(rs.getString("filename"));
				partInfo.setHref(rs.getString("href"));
				partInfo.setHrefType(rs.getInt("href_type"));

				list.add(partInfo);
			}
		} catch (SQLException e) {
			throw new MxsDAOException(1010, e);
		} finally {
			if ( pstmt != null ) {
				try {
					pstmt.close();
				} catch (SQLException e) {}
			}
			if ( rs != null ) {
				try {
					rs.close();
				} catch (SQLException e) {}
			}
		}

		return list;
	}

	/**
	 * DB에서 파트 정보를 조회한다.
	 *
	 * @param qc QueryCondition
	 * @return 조회한 MxsObject (PartInfoVO) List
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			// The commit happens only after the whole list has been read on this connection.
			ArrayList list = findObjects(qc, conn);
			tx.commit();
			return list;
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		} finally {
			tx.close();
		}
	}

	/**
	 * 파트 정보의 필드 값을 변경한다.
	 *
	 * @param obid 변경할 MxsObject의 OBID
	 * @param field 변경할 필드명
	 * @param value 변경 값
	 * @return 실행 성공 여부
	 */
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
		// Delegates to MxsDAO with this DAO's table name. How the field and value are written is
		// decided there.
		return super.updateObject(_tableName, obid, field, value);
	}

	/**
	 * 파트 정보를 변경한다.
	 *
	 * @param obj 변경할 MxsObject (PartInfoVO)
	 * @return 실행 성공 여부
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		if ( !(obj instanceof PartInfoVO) ) {
			throw new MxsDAOException(1005);
		}
		DBAgent tx = new DBAgent();
		try {
			Connection con = tx.open();
			// Any failure from the connection variant is caught below, rolled back and rewrapped,
			// as in insertObject.
			updateObject(obj, con);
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
	 * 파트 정보를 변경한다.
	 *
	 * @param obj 변경할 MxsObject (PartInfoVO)
	 * @param conn Connection
	 * @return 실행 성공 여부
	 */
	public boolean updateObject(MxsObject obj, Connection conn) throws MxsDAOException
	{
		PreparedStatement pstmt = null;
		try {
			// SQL 문장 준비
			pstmt = conn.prepareStatement(_UPDATE_PARTINFO_STATEMENT);

			// 문장의 바인드 변수 setting
			int colindex = 1;
			PartInfoVO partInfo = (PartInfoVO) obj;
			// colindex advances once per bind, so the order of these calls must match the SET list
			// exactly: modified_by lands at 1 and href_type at 16.
			pstmt.setString(colindex++, partInfo.getModifiedBy());
			pstmt.setInt(colindex++, partInfo.getParentType());
			pstmt.setString(colindex++, partInfo.getParentObid());
			pstmt.setString(colindex++, partInfo.getSchemaLocation());

			pstmt.setString(colindex++, partInfo.getSchemaVersion());
			pstmt.setString(colindex++, partInfo.getSchemaNamespace());
			pstmt.setString(colindex++, partInfo.getDescription());
			pstmt.setString(colindex++, partInfo.getContentType());
			pstmt.setString(colindex++, partInfo.getContentTransferEncoding());

			pstmt.setString(colindex++, partInfo.getContentId());
			pstmt.setString(colindex++, partInfo.getContentDescription());
			pstmt.setString(colindex++, partInfo.getPartFilePath());
			pstmt.setInt(colindex++, partInfo.getContentLength());
			pstmt.setString(colindex++, partInfo.getFilename());

			pstmt.setString(colindex++, partInfo.getHref());
			pstmt.setInt(colindex++, partInfo.getHrefType());

			// This last bind, at index 17, fills the WHERE obid. If no row has this obid, nothing
			// is updated and the method still returns true.
			pstmt.setString(colindex++, partInfo.getObid());

			pstmt.executeUpdate();
		} catch (Exception e) {
			throw new MxsDAOException(1010, e);
		} finally {
			if ( pstmt != null ) {
				try {
					pstmt.close();
				} catch (SQLException e) {}
			}
		}
		return true;
	}

	/**
	 * 파트 정보를 삭제한다.
	 *
	 * @param obj 삭제할 MxsObject (PartInfoVO)
	 * @return 실행 성공 여부
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		// Same type guard as insert and update, checked before the transaction opens.
		if ( !(obj instanceof PartInfoVO) ) {
			throw new MxsDAOException(1005);
		}

		PartInfoVO partInfo = (PartInfoVO) obj;
		DBAgent tx = new DBAgent();
		PreparedStatement pstmt = null;
		try {
			Connection conn = tx.open();

			// SQL 문장 준비
			pstmt = conn.prepareStatement(_DELETE_PARTINFO_STATEMENT);

			// 문장의 바인드 변수 setting
			pstmt.setString(1, partInfo.getObid());

			// 문장 실행
			pstmt.executeUpdate();

			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			// Failures from opening or committing the agent map to 1009; SQL failures from the
			// delete map to 1010.
			throw new MxsDAOException(1009, e);
		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			if ( pstmt != null ) {
				try {
					pstmt.close();
				} catch (SQLException e) {}
			}
			tx.close();
		}
		return true;
	}
}
