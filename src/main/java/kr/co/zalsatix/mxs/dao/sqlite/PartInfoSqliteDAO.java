package kr.co.zalsatix.mxs.dao.sqlite;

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

/**
 * Part Information 를 처리하기 위한 DAO.
 *
 */
public class PartInfoSqliteDAO extends MxsDAO {

	/**
	 * Table Name
	 */
	private final String _tableName = "bf_mxs_part_info";

	/**
	 * Table에 Data Insert용 SQL String
	 */
	private final String _INSERT_PARTINFO_STATEMENT =
		"INSERT INTO bf_mxs_part_info (obid, created_by, parent_type, parent_obid, schema_location, "
		+ "\t schema_version, schema_namespace, description, content_type, content_transfer_encoding, "
		+ "  content_id, content_description, part_file_path, content_length, filename, "
		+ "  href, href_type) VALUES (?, ?, ?, ?, ?, "
		+ "        ?, ?, ?, ?, ?, "
		+ "        ?, ?, ?, ?, ?, "
		+ "        ?, ?)";

	/**
	 * Table에서 Data Select용 SQL String
	 */
	private final String _FIND_PARTINFO_STATEMENT =
		"SELECT obid, created_by, created_on, modified_by, modified_on, "
		+ "\t  parent_type, parent_obid, schema_location, schema_version,"
		+ " \t \t  schema_namespace, description, content_type, content_transfer_encoding, "
		+ "  \t  content_id, content_description, part_file_path, "
		+ "  \t  content_length, filename, href, href_type "
		+ "  FROM bf_mxs_part_info";

	/**
	 * Table에 Data Update용 SQL String
	 */
	private final String _UPDATE_PARTINFO_STATEMENT =
		"UPDATE bf_mxs_part_info SET modified_by=?, "
		+ "modified_on = strftime('%Y-%m-%d %H:%M:%f', 'now', 'localtime'), "
		+ "parent_type=?, parent_obid=?, "
		+ " \tschema_location=?, schema_version=?, schema_namespace=?, description=?, "
		+ "\t \tcontent_type=?, content_transfer_encoding=?, content_id=?, "
		+ "  \tcontent_description=?, part_file_path=?, "
		+ "  \tcontent_length=?, filename=?, href=?, href_type=? "
		+ " WHERE obid=?";

	/**
	 * Table에서 Data 삭제용 SQL String
	 */
	private final String _DELETE_PARTINFO_STATEMENT =
		"DELETE FROM bf_mxs_part_info WHERE obid=?";

	/**
	 * {@inheritDoc}
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		// Anything other than a PartInfoVO is rejected before a connection is opened.
		if (!(obj instanceof PartInfoVO)) {
			throw new MxsDAOException(1005);
		}

		// A single DBAgent spans the open, the insert and the commit. Any failure rolls back
		// before the exception is wrapped.
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			insertObject(obj, conn);
			tx.commit();
		} catch(BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1006, e);
		} catch(Exception e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			// The agent is closed on every path, whether or not an exception was thrown.
			tx.close();
		}
		return true;
	} //public boolean insertObject(MxsObject obj)

	/**
	 * {@inheritDoc}
	 */
	public boolean insertObject(MxsObject obj, Connection conn) throws MxsDAOException {
		// This runs on the caller's connection and never commits or rolls back. The transaction is
		// left to whoever opened conn.
		PreparedStatement ps = null;
		try {
			ps = conn.prepareStatement(_INSERT_PARTINFO_STATEMENT);
			PartInfoVO partInfo = (PartInfoVO)obj;
			// Bind order must match the column list in _INSERT_PARTINFO_STATEMENT, which has 17
			// placeholders. Incrementing idx before each set keeps it 1-based.
			int idx = 0;

			// created_on, modified_by and modified_on are not bound here. They take whatever the
			// table gives them.
			idx++;
			ps.setString(idx, partInfo.getObid());

			idx++;
			ps.setString(idx, partInfo.getCreatedBy());

			idx++;
			ps.setInt(idx, partInfo.getParentType());

			idx++;
			ps.setString(idx, partInfo.getParentObid());

			idx++;
			ps.setString(idx, partInfo.getSchemaLocation());

			idx++;
			ps.setString(idx, partInfo.getSchemaVersion());

			idx++;
			ps.setString(idx, partInfo.getSchemaNamespace());

			idx++;
			ps.setString(idx, partInfo.getDescription());

			idx++;
			ps.setString(idx, partInfo.getContentType());

			idx++;
			ps.setString(idx, partInfo.getContentTransferEncoding());

			idx++;
			ps.setString(idx, partInfo.getContentId());

			idx++;
			ps.setString(idx, partInfo.getContentDescription());

			idx++;
			ps.setString(idx, partInfo.getPartFilePath());

			idx++;
			ps.setInt(idx, partInfo.getContentLength());

			idx++;
			ps.setString(idx, partInfo.getFilename());

			idx++;
			ps.setString(idx, partInfo.getHref());

			idx++;
			ps.setInt(idx, partInfo.getHrefType());

			ps.executeUpdate();
		} catch(Exception e) {
			throw new MxsDAOException(1010, e);
		} finally {
			if (ps != null) {
				try {
					ps.close();
				} catch (SQLException e){}
			}
		}
		return true;
	} //public boolean insertObject(MxsObject obj, Connection conn)

	/**
	 * <p>DB에 기록되어 이미 저장된 PART INFORMATION VO Object를 구하는 메서드.
	 * SELECT 조건은 QueryCondition에 EQ 조건으로 들어있어야 한다.</p>
	 * @param qc
	 * @return MxsObject<br> 해당 조건에 맞는 PartInfoVO 객체 반환
	 * @throws MxsDAOException
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		ResultSet rs = null;

		PartInfoVO partInfo = null;
		try {
			Connection conn = tx.open();

			// Every call builds the SQL again from the constant, so conditions never carry over
			// between calls.
			String sql = _FIND_PARTINFO_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			// Each condition adds one "field = ?" clause, with the first joined by WHERE and the
			// rest by AND. For example, two conditions give "... FROM bf_mxs_part_info WHERE a = ?
			// AND b = ?". With no conditions the whole table is selected.
			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					sql = new StringBuffer().append(sql)
						.append(WHERE_OR_AND)
						.append(qc.getField(n))
						.append(" = ?")
						.toString();
					WHERE_OR_AND = " AND ";
				} //end for n
			} //end if nCond

			//2)쿼리구문 작성이 끝났으면 Prepared Statement 객체를 생성한다.
			ps = conn.prepareStatement(sql);

			//3)Prepared Statement의 변수값을 설정해준다.
			if (nCond > 0) {
				// Placeholders are 1-based and follow condition order, so condition n binds to
				// index n + 1. Only String and Integer values are bound here.
				for (int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String) {
						ps.setString(n + 1, (String)value);
					} else 	if (value instanceof Integer) {
						ps.setInt(n + 1, ((Integer)value).intValue());
					}
				} //end for n
			} //end if nCond

			//4)Query를 실행한다.
			rs = ps.executeQuery();
			// Only the first matching row is read. If nothing matches, the method returns null and
			// does not throw.
			if (rs.next()) {
				partInfo = new PartInfoVO(rs.getString("obid"));
				partInfo.setCreatedBy(rs.getString("created_by"));
				partInfo.setCreatedOn(SqliteUtil.str2time(rs.getString("created_on")));
				partInfo.setModifiedBy(rs.getString("modified_by"));
				partInfo.setModifiedOn(SqliteUtil.str2time(rs.getString("modified_on")));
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
		} catch(BfPersistenceException e) {
			throw new MxsDAOException(1007, e);
		} catch (SQLException e) {
			throw new MxsDAOException(1010, e);
		} finally {
			// The statement and result set are closed quietly so that a close error cannot hide
			// the result or the original exception.
			if (ps != null) {
				try {
					ps.close();
				} catch (SQLException e){}
			}
			if (rs != null) {
				try {
					rs.close();
				}catch (SQLException e){}
			}
			tx.close();
		}
		return partInfo;
	} //public MxsObject findObject(QueryCondition qc)

	/**
	 * <p>DB에 기록되어 이미 저장된 Part Information VO Object를 구하는 메서드.
	 * SELECT 조건은 QueryCondition에 EQ 조건으로 들어있어야 한다.</p>
	 * @param qc
	 * @param conn Connection
	 * @return ArrayList<br>PartInfoVO가 담긴 ArrayList
	 * @throws MxsDAOException
	 */
	public ArrayList findObjects(QueryCondition qc, Connection conn) throws MxsDAOException {
		ArrayList list = new ArrayList();
		PreparedStatement ps = null;
		ResultSet rs = null;

		PartInfoVO partInfo = null;
		try {
			String sql = _FIND_PARTINFO_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			// The query is built the same way as in findObject. The two copies must be kept in
			// step.
			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					sql = new StringBuffer().append(sql)
						.append(WHERE_OR_AND)
						.append(qc.getField(n))
						.append(" = ?")
						.toString();
					WHERE_OR_AND = " AND ";
				} //end for n
			} //end if nCond

			//2)쿼리구문 작성이 끝났으면 Prepared Statement 객체를 생성한다.
			ps = conn.prepareStatement(sql);

			//3)Prepared Statement의 변수값을 설정해준다.
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String) {
						ps.setString(n + 1, (String)value);
					} else 	if (value instanceof Integer) {
						ps.setInt(n + 1, ((Integer)value).intValue());
					}
				} //end for n
			} //end if nCond

			//4)Query를 실행한다.
			rs = ps.executeQuery();
			// A new VO is created for every row, so each list entry is a separate object. An empty
			// result gives an empty list, not null.
			while (rs.next()) {
				partInfo = new PartInfoVO(rs.getString("obid"));
				partInfo.setCreatedBy(rs.getString("created_by"));
				partInfo.setCreatedOn(SqliteUtil.str2time(rs.getString("created_on")));
				partInfo.setModifiedBy(rs.getString("modified_by"));
				partInfo.setModifiedOn(SqliteUtil.str2time(rs.getString("modified_on")));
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
			// Only the statement and the result set are closed here. The connection belongs to the
			// caller, which commits and closes it.
			if (ps != null) {
				try {
					ps.close();
				} catch (SQLException e){}
			}
			if (rs != null) {
				try {
					rs.close();
				}catch (SQLException e){}
			}
		}
		return list;
	} //public ArrayList findObjects(QueryCondition qc, Connection conn)

	/**
	 * <p>DB에 기록되어 이미 저장된 PART INFORMATION VO Object를 구하는 메서드.
	 * SELECT 조건은 QueryCondition에 EQ 조건으로 들어있어야 한다.</p>
	 * @param qc
	 * @return ArrayList<br>PartInfoVO가 담긴 ArrayList
	 * @throws MxsDAOException
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		// The outer call owns the DBAgent and closes it after the list is built. No commit is made
		// because the call only reads.
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			return findObjects(qc, conn);
		} catch(BfPersistenceException e) {
			throw new MxsDAOException(1007, e);
		} finally {
			tx.close();
		}
	} //public ArrayList findObjects(QueryCondition qc)

	/**
	 * <p>업데이트 할 데이터의 OBID를 받아서 특정 필드만 업데이트 하는 함수</p>
	 * @param obid Part information OBID
	 * @param field 업데이트 할 필드 이름
	 * @param value 업데이트 할 필드 값
	 * @return boolean<br>업데이트 성공하면 true 반환
	 * @throws MxsDAOException
	 */
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
		// Updates one column of this table by obid through the shared base routine.
		return super.updateObject(_tableName, obid, field, value);
	}

	/**
	 * Part information을 수정하는 함수<br>
	 * OBID로 해당 데이터를 찾아서 값을 수정하고, DB에 연결하여 수정하는 함수
	 * @param obj MxsObject(PartInfoVO)
	 * @return boolean<br>수정하는데 성공하면 true 반환
	 * @throws MxsDAOException
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof PartInfoVO)) {
			throw new MxsDAOException(1005);
		}

		// Same transaction pattern as insertObject: one agent, commit on success, rollback and
		// wrap on any exception.
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			updateObject(obj, conn);
			tx.commit();
		} catch(BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1006, e);
		} catch(Exception e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}
		return true;
	} //public boolean updateObject(MxsObject obj)

	/**
	 * Part information을 수정하는 함수<br>
	 * OBID로 해당 데이터를 찾아서 값을 수정하고, DB에 연결하여 수정하는 함수
	 *
	 * @param obj MxsObject(PartInfoVO)
	 * @param conn Connection
	 * @return boolean<br>수정하는데 성공하면 true 반환
	 * @throws MxsDAOException
	 */
	public boolean updateObject(MxsObject obj, Connection conn) throws MxsDAOException {
		PreparedStatement ps = null;
		try {
			// The 16 SET values come first and obid is bound last at 17, matching the WHERE
			// clause. modified_on is set by SQLite itself as local time with fractional seconds.
			ps = conn.prepareStatement(_UPDATE_PARTINFO_STATEMENT);
			PartInfoVO partInfo = (PartInfoVO)obj;
			ps.setString(1, partInfo.getModifiedBy());
			ps.setInt(2, partInfo.getParentType());
			ps.setString(3, partInfo.getParentObid());
			ps.setString(4, partInfo.getSchemaLocation());
			ps.setString(5, partInfo.getSchemaVersion());
			ps.setString(6, partInfo.getSchemaNamespace());
			ps.setString(7, partInfo.getDescription());
			ps.setString(8, partInfo.getContentType());
			ps.setString(9, partInfo.getContentTransferEncoding());
			ps.setString(10, partInfo.getContentId());
			ps.setString(11, partInfo.getContentDescription());
			ps.setString(12, partInfo.getPartFilePath());
			ps.setInt(13, partInfo.getContentLength());
			ps.setString(14, partInfo.getFilename());
			ps.setString(15, partInfo.getHref());
			ps.setInt(16, partInfo.getHrefType());
			ps.setString(17, partInfo.getObid());
			// The affected row count is ignored. An obid with no row still returns true.
			ps.executeUpdate();
		} catch(Exception e) {
			throw new MxsDAOException(1010, e);
		} finally {
			if (ps != null) {
				try {
					ps.close();
				} catch (SQLException e){}
			}
		}
		return true;
	} //public boolean updateObject(MxsObject obj, Connection conn)

	/**
	 * Part information을 삭제하는 함수.
	 *
	 * @param obj MxsObject(PartInfoVO)
	 * @return true or false<br>성공한다면 true 반환
	 * @throws MxsDAOException
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		// The type is checked before the cast below.
		if (!(obj instanceof PartInfoVO)) {
			throw new MxsDAOException(1005);
		}

		PartInfoVO partInfo = (PartInfoVO)obj;
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		try {
			Connection conn = tx.open();
			// The delete is keyed only by obid. The other fields of the VO are ignored.
			ps = conn.prepareStatement(_DELETE_PARTINFO_STATEMENT);
			ps.setString(1, partInfo.getObid());
			ps.executeUpdate();
			tx.commit();
		} catch(BfPersistenceException e) {
			// Open or commit failures from the persistence layer map to 1009, and SQL errors map
			// to 1010. Both are rolled back first.
			tx.rollback(e);
			throw new MxsDAOException(1009, e);
		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			if (ps != null) {
				try {
					ps.close();
				} catch (SQLException e){}
			}
			// The statement is closed before the agent so that it is released while the connection
			// is still open.
			tx.close();
		}
		return true;
	}

}
