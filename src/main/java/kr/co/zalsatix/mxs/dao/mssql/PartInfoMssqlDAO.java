/*
 * Maps rows of the bf_mxs_part_info table to PartInfoVO objects and back through JDBC prepared
 * statements, for insert, lookup, update and delete. Every operation has a self-contained form
 * that opens a DBAgent, does the work, commits, rolls back on failure and closes the agent.
 * Insert, update and multi-row lookup also have an overload that takes a caller's Connection and
 * never commits, so several operations can share one transaction owned by the caller. Failures are
 * wrapped in MxsDAOException with a numeric code picked by which step failed.
 */
package kr.co.zalsatix.mxs.dao.mssql;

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
 * Holds no mutable state beyond constant SQL text, so one instance can serve any number of calls.
 */
public class PartInfoMssqlDAO extends MxsDAO {

	/**
	 * Handed to the inherited single-field update, which needs the table name passed in rather
	 * than using a prepared statement from this class.
	 */
	private final String _tableName = "bf_mxs_part_info";

	/**
	 * Seventeen placeholders, bound in this column order by the insert overload; created_on,
	 * modified_by and modified_on are not supplied here.
	 */
	private final String _INSERT_PARTINFO_STATEMENT =
	    "INSERT INTO bf_mxs_part_info "
	    + "(obid, created_by, parent_type, parent_obid, schema_location, "
	    + "\t schema_version, schema_namespace, description, content_type, content_transfer_encoding, "
	    + "  content_id, content_description, part_file_path, content_length, filename, "
	    + "  href, href_type) VALUES (?, ?, ?, ?, ?, "
	    + "        ?, ?, ?, ?, ?, "
	    + "        ?, ?, ?, ?, ?, "
	    + "        ?, ?)";

	/**
	 * Carries no WHERE clause of its own; the find methods append one condition per QueryCondition
	 * entry to this text.
	 */
	private final String _FIND_PARTINFO_STATEMENT =
	    "SELECT obid, created_by, created_on, modified_by, modified_on, "
	    + "\t  parent_type, parent_obid, schema_location, schema_version, "
	    + "\t \t  schema_namespace, description, content_type, content_transfer_encoding, "
	    + "  \t  content_id, content_description, part_file_path, "
	    + "  \t  content_length, filename, href, href_type "
	    + "  FROM bf_mxs_part_info";
	
	/**
	 * Sixteen SET placeholders followed by the obid key as the seventeenth; modified_on is stamped
	 * by the server with getdate() instead of taken from the object, and created_by and created_on
	 * are never changed.
	 */
	private final String _UPDATE_PARTINFO_STATEMENT =
	    "UPDATE bf_mxs_part_info "
	    + "SET modified_by=?, modified_on = getdate(), parent_type=?, parent_obid=?, "
	    + " \tschema_location=?, schema_version=?, schema_namespace=?, description=?, "
	    + "\t \tcontent_type=?, content_transfer_encoding=?, content_id=?, "
	    + "  \tcontent_description=?, part_file_path=?, "
	    + "  \tcontent_length=?, filename=?, href=?, href_type=? "
	    + " WHERE obid=?";

	/**
	 * Deletes by obid only, so every other field of the passed object is ignored.
	 */
	private final String _DELETE_PARTINFO_STATEMENT = "DELETE FROM bf_mxs_part_info WHERE obid=?";

	/*
	 * (non-Javadoc)
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#insertObject(kr.co.zalsatix.mxs.common.
	 * MxsObject)
	 */
	@Override
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		// Rejects any other MxsObject subtype before a connection is opened, so a wrong type costs
		// no database work.
		if (!(obj instanceof PartInfoVO))
			throw new MxsDAOException(1005);

		// A fresh agent per call, so this form always runs in its own transaction.
		DBAgent tx = new DBAgent();

		try {
			Connection conn = tx.open();

			// 작업 내용 
			insertObject(obj, conn);

			// Only reached when the insert ran without throwing; the connection overload itself
			// never commits.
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
	 * Runs the insert on the caller's connection without committing or closing it, so the caller
	 * decides whether the row is kept. The object is cast without a type check, so callers must
	 * pass a PartInfoVO.
	 */
	public boolean insertObject(MxsObject obj, Connection conn)
			throws MxsDAOException {

		PreparedStatement ps = null;

		try {
			// create ps
			ps = conn.prepareStatement(_INSERT_PARTINFO_STATEMENT);

			// bind prepared statement
			PartInfoVO partInfo= (PartInfoVO)obj;
			
			// Parameter indexes follow the column list of the insert text exactly; reordering
			// either side without the other stores values in the wrong columns.
			ps.setString(1, partInfo.getObid());
			ps.setString(2, partInfo.getCreatedBy());
			ps.setInt(3, partInfo.getParentType());
			ps.setString(4, partInfo.getParentObid());
			ps.setString(5, partInfo.getSchemaLocation());
			ps.setString(6, partInfo.getSchemaVersion());
			ps.setString(7, partInfo.getSchemaNamespace());
			ps.setString(8, partInfo.getDescription());
			ps.setString(9, partInfo.getContentType());
			ps.setString(10, partInfo.getContentTransferEncoding());
			ps.setString(11, partInfo.getContentId());
			ps.setString(12, partInfo.getContentDescription());
			ps.setString(13, partInfo.getPartFilePath());
			ps.setInt(14, partInfo.getContentLength());
			ps.setString(15, partInfo.getFilename());
			ps.setString(16, partInfo.getHref());
			ps.setInt(17, partInfo.getHrefType());

			// execute update
			ps.executeUpdate();

			// Closed here on success, and again in the finally block so the statement is also
			// released when binding or execution throws.
			ps.close();
		} catch (Exception e) {
			throw new MxsDAOException(1010, e);
		} finally {
			if (ps != null)
				try {
					ps.close();
				} catch (SQLException e) {
				}
		}

		return true;
	}

	
	/**
	 * Returns the first row matching all conditions as a PartInfoVO, or null when no row matches.
	 * If several rows match, only the first one the driver returns is mapped.
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		ResultSet rs = null;
		PartInfoVO partInfo = null;

		try {
			Connection conn = tx.open();

			// create statement 
			String sql = _FIND_PARTINFO_STATEMENT;

			// where 절 셋팅 
			String WHERE_OR_AND = " WHERE ";
			// With zero conditions no WHERE clause is added and the query scans the whole table.
			int nCond = qc.getSize();
			if (nCond > 0) {     // QC Field count > 0
				for (int n = 0; n < nCond; ++n) {
					// Each field name is pasted into the SQL text and its value becomes a
					// placeholder. For fields parent_obid and parent_type the text ends with WHERE
					// parent_obid = ? AND parent_type = ?.
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}

			ps = conn.prepareStatement(sql);

			// Placeholders are bound in the same order the fields were appended, so condition n
			// fills parameter n + 1.
			if (nCond > 0) {
				for (int n = 0; n < nCond; ++n) {
					Object value = qc.getValue(n);
					// Only String and Integer values are bound here, so conditions must carry one
					// of those two types.
					if (value instanceof String) {
						ps.setString(n + 1, (String) value);
					} else if (value instanceof Integer) {
						ps.setInt(n + 1, ((Integer) value).intValue());
					}
				}
			}
			
			rs = ps.executeQuery();
			// An if rather than a loop, so extra matching rows are read past and dropped.
			if(rs.next()) {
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
			
			// A commit after a read ends the agent's transaction so that close runs on a finished
			// transaction.
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			if(ps != null) { 
				try {
 					ps.close();
				} catch(SQLException e) { }
			}
			if(rs != null) { 
				try {
 					rs.close();
				} catch(SQLException e) { }
			}
			tx.close();
		}
		return partInfo;
	}
	
	/**
	 * Same WHERE building and binding as findObject, but maps every matching row into the list,
	 * which is empty when nothing matches. Uses the caller's connection, never commits, and wraps
	 * only SQL errors.
	 */
	public ArrayList findObjects(QueryCondition qc, Connection conn)
			throws MxsDAOException {
		ArrayList list = new ArrayList();
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			String sql = _FIND_PARTINFO_STATEMENT;

			// where 절 셋팅 
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n = 0; n < nCond; ++n) {
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}

			ps = conn.prepareStatement(sql);

			if (nCond > 0) {
				for (int n = 0; n < nCond; ++n) {
					Object value = qc.getValue(n);
					if (value instanceof String) {
						ps.setString(n + 1, (String) value);
					} else if (value instanceof Integer) {
						ps.setInt(n + 1, ((Integer) value).intValue());
					}
				}
			}
			
			// execute query
			rs = ps.executeQuery();
			
			// Builds a new PartInfoVO per row, keyed by obid, with every selected column copied
			// onto it.
			while(rs.next()) {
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
			if(ps != null) { 
				try {
 					ps.close();
				} catch(SQLException e) { }
			}
			if(rs != null) { 
				try {
 					rs.close();
				} catch(SQLException e) { }
			}
		}
		return list;
	}

	/**
	 * Opens its own agent around the connection overload, so the list is read in a transaction
	 * that is committed before it is returned.
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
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
	 * Updates one column of the row with the given obid through the inherited helper, leaving the
	 * other columns alone.
	 */
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
		return super.updateObject(_tableName, obid, field, value);
	}

	/*
	 * (non-Javadoc)
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#updateObject(kr.co.zalsatix.mxs.common.
	 * MxsObject)
	 */
	@Override
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		// Same type guard and transaction wrapping as the insert form, with the actual statement
		// run by the connection overload.
		if (!(obj instanceof PartInfoVO))
			throw new MxsDAOException(1005);

		DBAgent tx = new DBAgent();

		try {
			Connection conn = tx.open();

			// 작업 내용 
			updateObject(obj, conn);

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
	 * Overwrites every editable column of the row matching the object's obid, so null fields on
	 * the object are written as nulls. No commit happens here, and a missing obid simply updates
	 * no rows without an error.
	 */
	public boolean updateObject(MxsObject obj, Connection conn) throws MxsDAOException {
		PreparedStatement ps = null;

		try {
			// create ps
			ps = conn.prepareStatement(_UPDATE_PARTINFO_STATEMENT);

			PartInfoVO partInfo = (PartInfoVO)obj;
			// Indexes follow the SET list of the update text, with obid bound last to the WHERE
			// placeholder.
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

			// execute
			ps.executeUpdate();

			ps.close();
		} catch (Exception e) {
			throw new MxsDAOException(1010, e);
		} finally {
			if (ps != null) {
				try {
					ps.close();
				} catch (SQLException e) {
				}
			}
		}

		return true;
	}

	/*
	 * (non-Javadoc)
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#deleteObject(kr.co.zalsatix.mxs.common.
	 * MxsObject)
	 */
	@Override
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		// Checked before casting so a wrong type reports code 1005 instead of a
		// ClassCastException.
		if (!(obj instanceof PartInfoVO))
			throw new MxsDAOException(1005);

		PartInfoVO partInfo= (PartInfoVO) obj;

		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;

		try {
			Connection conn = tx.open();

			// Runs on the agent's own connection rather than a caller's, so a delete cannot join
			// an outside transaction.
			ps = conn.prepareStatement(_DELETE_PARTINFO_STATEMENT);
			ps.setString(1, partInfo.getObid());

			// execute query
			ps.executeUpdate();
			// Commits even when no row had that obid, and the method still returns true in that
			// case.
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1009, e);
		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			if (ps != null) {
				try {
					ps.close();
				} catch (SQLException e) {
				}
			}
			tx.close();
		}

		return true;
	}

}
