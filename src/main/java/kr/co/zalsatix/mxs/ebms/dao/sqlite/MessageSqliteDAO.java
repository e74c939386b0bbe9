/*
 * Stores message records in a SQLite table along with their part rows and the body file kept by
 * the file manager, and reads them back in several shapes. Most methods open their own DBAgent,
 * run prepared statements built from the SQL constants below and close it in finally; writes
 * commit or roll back and turn failures into MxsDAOException codes. Inserts save the body file
 * before writing rows, and deletes remove rows before removing files. Reads are dispatched by
 * executeQuery on a query number: 0 and 1 join parts and group rows by obid, 2 gives a paged
 * date-range listing, 3 reads one plain row, and 101 gives today's monitor counts; executeUpdate
 * 100 purges a date range.
 */
package kr.co.zalsatix.mxs.ebms.dao.sqlite;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.dao.MxsDAOException;
import kr.co.zalsatix.mxs.dao.sqlite.PartInfoSqliteDAO;
import kr.co.zalsatix.mxs.dao.sqlite.SqliteUtil;
import kr.co.zalsatix.mxs.dto.PartInfoVO;
import kr.co.zalsatix.mxs.ebms.dto.EbMessageVO;
import kr.co.zalsatix.mxs.storage.EbmsFileSaveStrategy;
import kr.co.zalsatix.mxs.storage.MxsFileManager;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;
import kr.co.zalsatix.persistence.file.BfFile;
import kr.co.zalsatix.persistence.file.BfFileException;

import org.apache.log4j.Logger;

/**
 * Data access for message records; part rows are written through PartInfoSqliteDAO on the same
 * connection, so one commit covers both tables.
 */
public class MessageSqliteDAO extends MxsDAO { 
  /**
   * Used only for entry and exit trace lines in findObject and findMessage.
   */
  private static final Logger _logger = Logger.getLogger(kr.co.zalsatix.mxs.ebms.dao.sqlite.MessageSqliteDAO.class);
  /**
   * Table name passed to the inherited single-field update in updateObject(obid, field, value).
   */
  private final String _tableName = "bf_mxs_message";
  private final String _subTableName = "bf_mxs_part_info";
  /**
   * Twenty-four placeholders, bound in exactly this column order by insertObject; adding a column
   * means adding a placeholder and a matching setter call at the same position.
   */
  private final String _INSERT_MESSAGE_STATEMENT 
                              = "INSERT INTO bf_mxs_message (obid, created_by, from_party_id, from_role, " +
                                                       "to_party_id, to_role, conversation_id, service, serviceType, " +
                                    					 		 "action, message_id, msg_timestamp, ref_to_message_id, " +
                                    					 	 	 "time_to_live, duplicate_elimination, sync_reply, " +
                                    					 		 "ack_requested, message_order, bound_for, cpa_id, " +
                                    					 		 "content_type, status, message_file_path, type) " +
                                    					 "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, " +
                                    					 "?, ?, ?, ?, ?)";
	/**
	 * Part columns are aliased with a part_ prefix so they don't collide with same-named columns
	 * from msg.*. The trailing WHERE 1=1 lets callers append every condition with " AND ". Because
	 * of the left join, a message with no parts still yields one row whose part columns are null.
	 */
	private final String _FIND_MESSAGE_WITH_PART_INFO_STATEMENT 
                              = "SELECT msg.*, " +
	                              "       part.obid part_obid, part.created_by part_created_by, " +
	                              "       part.created_on part_created_on, part.modified_by part_modified_by, " +
	                              "       part.modified_on part_modified_on, part.parent_type, " +
	                              "       part.parent_obid, part.part_file_path, " +
	                              "       part.content_type part_content_type, " +
	                              "       part.content_transfer_encoding, " +
	                              "       part.content_id, part.content_description, " +
	                              "       part.schema_location, part.schema_version, " +
	                              "       part.schema_namespace, part.description, part.filename " + 
	                              " FROM bf_mxs_message msg left join bf_mxs_part_info part " +
	                              " ON msg.obid = part.parent_obid WHERE 1=1 ";
  
	/**
	 * Same column list as the statement above, plus an inner join on the retry table, so only
	 * messages with at least one retry row where completed = 0 come back. It already ends in a
	 * WHERE clause, so caller conditions are appended with " AND ".
	 */
	private final String _FIND_MESSAGE_RETRY_STATEMENT  
                              = "SELECT msg.*, " +
                              "       part.obid part_obid, part.created_by part_created_by, " +
                              "       part.created_on part_created_on, part.modified_by part_modified_by, " +
                              "       part.modified_on part_modified_on, part.parent_type, " +
                              "       part.parent_obid, part.part_file_path, " +
                              "       part.content_type part_content_type, " +
                              "       part.content_transfer_encoding, " +
                              "       part.content_id, part.content_description, " +
                              "       part.schema_location, part.schema_version, " +
                              "       part.schema_namespace, part.description, part.filename " + 
                              " FROM bf_mxs_message msg left join bf_mxs_part_info part " +
                              "    ON msg.obid = part.parent_obid join bf_mxs_retry retry " +
                              "    ON retry.message_obid = msg.obid WHERE retry.completed = 0";
  
	/**
	 * countObject appends the date range and any filters to this base count.
	 */
	private final String _FIND_MESSAGES_COUNT_BY_WHERE_STRING_STATEMENT 
																= "SELECT COUNT(*) CNT from bf_mxs_message";

	/**
	 * The upper bound is date(toDate, '+1 day'), which widens the range to cover timestamps that
	 * fall during toDate itself. findMessages appends filters and an ORDER BY with LIMIT after
	 * this WHERE.
	 */
	private final String _FIND_MESSAGES_BY_WHERE_STRING_STATEMENT 
																= "SELECT obid, from_party_id, from_role, to_party_id, to_role, " + 
																" conversation_id, service, servicetype, action, message_id, " + 
																" msg_timestamp, ref_to_message_id, time_to_live, duplicate_elimination, " + 
																" sync_reply, ack_requested, message_order, bound_for, cpa_id, " + 
																" content_type, status, message_file_path, user_comment, type " + 
																" FROM bf_mxs_message WHERE msg_timestamp between date(?) AND date(?, '+1 day')";

  private final String _FIND_MESSAGES_STATEMENT = "SELECT * FROM bf_mxs_message";
  /**
   * Outbound rows (bound_for = 1) count as sent successfully only with status 3. Inbound rows
   * (bound_for = 0) count as received successfully with status 3 or 4. Both receive sums have no
   * outer else, so outbound rows give null there, and SUM skips nulls.
   */
  private final String _COUNT_SEND_MESSAGE_FOR_MONITOR = 
                                                     "\n SELECT SUM(case when bound_for = 1 then (case when status = 3 then 1 else 0 end) else 0 end) AS SEND_SUCCESS, " +
                                                     "\n SUM(case when bound_for = 1 then (case when status = 3 then 0 else 1 end) else 0 end) AS SEND_FAIL, " +
                                                     "\n SUM(case when bound_for = 0 then (case when status = 3 then 1 else (case when status = 4 then 1 else 0 end) end) end) AS RECV_SUCCESS, " +
                                                     "\n SUM(case when bound_for = 0 then (case when status = 3 then 0 else (case when status = 4 then 0 else 1 end) end) end) AS RECV_FAIL " +
                                                     "\n FROM bf_mxs_message" +
                                                     "\n WHERE msg_timestamp between date(?) AND date(?, '+1 day')";

  /**
   * modified_on is set by SQLite to the local time with fractional seconds, so no placeholder is
   * needed for it. The twenty-five placeholders end with user_comment and then obid, which is the
   * order updateObject binds them in.
   */
  private final String _UPDATE_MESSAGE_STATEMENT
                              = "UPDATE bf_mxs_message SET modified_by=?, modified_on = strftime('%Y-%m-%d %H:%M:%f', 'now', 'localtime'), " +
                                                       "from_party_id=?, from_role=?, to_party_id=?, to_role=?, " +
                                                       "conversation_id=?, service=?, serviceType=?, action=?, " +
                                                       "message_id=?, msg_timestamp=?, ref_to_message_id=?, " +
                                                       "time_to_live=?, duplicate_elimination=?, sync_reply=?, " +
                                                       "ack_requested=?, message_order=?, bound_for=?, cpa_id=?, " +
                                                       "content_type=?, status=?, message_file_path =?, type=?, " +
                                                       " user_comment=? WHERE obid=?";
  
  
  
  private final String _DELETE_MESSAGE_STATEMENT       = "DELETE FROM bf_mxs_message WHERE obid=?";

  /**
   * Both placeholders take the same fromDate and toDate strings; the range works on created_on,
   * not on msg_timestamp.
   */
  private String DELETE_MESSAGE_BY_DATE_STATEMENT =  "DELETE FROM bf_mxs_message " +
                              " WHERE created_on between date(?) AND date(?, '+1 day')";

  /**
   * The subquery reads parent obids from the message table, so this statement must run while those
   * message rows still exist.
   */
  private String DELETE_PARTINFO_BY_DATE_STATEMENT =  " DELETE FROM bf_mxs_part_info " + 
                              " WHERE obid > ' ' AND parent_obid IN ( " + 
                              " 	  SELECT obid FROM bf_mxs_message" +  
                              "	    WHERE created_on between date(?) AND date(?, '+1 day') )";
  
  @Override
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
	  // A non-message object is refused with code 1005 before any file or database work is done.
	  if(!(obj instanceof EbMessageVO))
	    throw new MxsDAOException(1005);
    
	  EbMessageVO msg = (EbMessageVO)obj;

		BfFile msgFile = msg.getContent();	
		// The body file is required because it is saved before any row is written; a missing body
		// gives code 1014.
		if(msgFile == null)
		  throw new MxsDAOException(1014);

		MxsFileManager fm = MxsFileManager.getInstance();

		
    String msgFilePath = "";
		try {
		  // The save strategy is built from the manager's root directory and file count; the path
		  // the manager returns is what gets stored in message_file_path.
		  EbmsFileSaveStrategy ebmsFss =
		    new EbmsFileSaveStrategy(fm.getRootDir(), fm.getNumFiles());

		  msgFilePath = fm.save(msgFile, ebmsFss);
		}
		catch(BfFileException e) {
		  // If the file save fails, no database work has started, so nothing needs undoing.
		  throw new MxsDAOException(1012, e);
		}
	  // The saved path is written back into the object so the bound value below and the caller
	  // both see it.
	  msg.setMessageFilePath(msgFilePath);

	  DBAgent tx = new DBAgent();
	  
	  try {
      Connection conn = tx.open();
	    PreparedStatement ps = null;

				ps = conn.prepareStatement(_INSERT_MESSAGE_STATEMENT);

				// A pre-incremented index keeps the bindings in step with the column order of the
				// insert statement.
				int idx = 0;
				ps.setString(++idx, msg.getObid());
				ps.setString(++idx, msg.getCreatedBy());
				ps.setString(++idx, msg.getFromPartyId());
				ps.setString(++idx, msg.getFromRole());
				ps.setString(++idx, msg.getToPartyId());
				ps.setString(++idx, msg.getToRole());
				ps.setString(++idx, msg.getConversationId());
				ps.setString(++idx, msg.getService());
				ps.setString(++idx, msg.getServiceType());
				ps.setString(++idx, msg.getAction());
				ps.setString(++idx, msg.getMessageId());
				// Timestamps are stored as strings produced by SqliteUtil.time2str, and read back
				// later with str2time.
				ps.setString(++idx, SqliteUtil.time2str(msg.getMsgTimestamp()));
				ps.setString(++idx, msg.getRefToMessageId());
				ps.setString(++idx, SqliteUtil.time2str(msg.getTimeToLive()));
				ps.setInt(++idx, msg.getDuplicateElimination());
				ps.setInt(++idx, msg.getSyncReply());
				ps.setInt(++idx, msg.getAckRequested());
				ps.setInt(++idx, msg.getMessageOrder());
				ps.setInt(++idx, msg.getBoundFor());
				ps.setString(++idx, msg.getCpaId());
				ps.setString(++idx, msg.getContentType());
				ps.setInt(++idx, msg.getStatus());
				ps.setString(++idx, msg.getMessageFilePath());
				ps.setInt(++idx, msg.getType());

				ps.executeUpdate();

				// Each part inherits the message creator and gets href type 0. Parts are inserted
				// on this same connection, so they commit or roll back together with the message
				// row.
				PartInfoSqliteDAO pDAO = new PartInfoSqliteDAO();
				PartInfoVO partInfo = null;
				Iterator iterator = msg.getPartInfos().iterator();
				while(iterator.hasNext()) {
				  partInfo = (PartInfoVO)iterator.next();
				  
					partInfo.setCreatedBy(msg.getCreatedBy());
					partInfo.setHrefType(0);
					pDAO.insertObject(partInfo, conn);
				}

				// Commit happens only after the message row and all part rows have been written.
				tx.commit();
		} 
		catch(BfPersistenceException e) {
		  // On a database failure the transaction is rolled back and the body file saved above is
		  // deleted. This keeps the store from holding a file that no row points to.
		  tx.rollback(e);
			fm.delete(msgFilePath);
				throw new MxsDAOException(1006, e);
		} 
		catch (SQLException e) {
		  e.printStackTrace();
			tx.rollback(e);
			fm.delete(msgFilePath);
			throw new MxsDAOException(1010, e);
		}
		finally {
		  // The agent is closed on every path, including after a commit or a rethrow.
		  tx.close();
		}

		// Returns true on success; every failure leaves by exception instead.
		return true;
	}

  /**
   * Reads one message with its parts from the joined statement. It does this by turning each rows
   * of the result into a message the first time a new obid shows up, and attaching a part from
   * every row whose part columns are not null.
   */
  public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
    _logger.debug("==> MessageSqliteDAO, findObject(QueryCondition qc)");
    
    DBAgent tx = new DBAgent();
    EbMessageVO msg = null;
    
	  try {
	    Connection conn = tx.open();
	    PreparedStatement ps = null;

		  String sql = _FIND_MESSAGE_WITH_PART_INFO_STATEMENT;
				// Each condition field is prefixed with msg. because both joined tables share
				// column names such as obid and content_type.
				int nCond = qc.getSize();
				if(nCond > 0) {
					for(int n = 0; n < nCond; n++)
						sql = sql + " AND " + "msg." + qc.getField(n) + " = ?";
				}

				// The IN clause and ORDER BY text are appended as given by the QueryCondition,
				// without placeholders.
				if(qc.hasInClause()) 
					sql = sql + " AND " + qc.getInClause();
				
				if (qc.hasOrderByClause())
				  sql += " " + qc.getOrderByClause();
				
				ps = conn.prepareStatement(sql);
				// Placeholders are numbered from 1 in condition order; only String and Integer
				// values get bound.
				if(nCond > 0) {
					for(int n = 0; n < nCond; n++) {
						Object value = qc.getValue(n);
						if(value instanceof String)
							ps.setString(n + 1, (String)value);
						if(value instanceof Integer)
							ps.setInt(n + 1, ((Integer)value).intValue());
					}
				}
				
				ResultSet rs = ps.executeQuery();
				MxsFileManager fm = MxsFileManager.getInstance();
				// The map tracks which obids have already been built, so later rows for the same
				// message add parts instead of creating a new message.
				HashMap map = new HashMap();
				String obid = null;
				int cnt = 0;
				while(rs.next()) {
				  obid = rs.getString("obid");
					if(map.containsKey(obid) == false) {
						// only the first message is returned
						if(cnt == 1)
							break;
						
						msg = (EbMessageVO)map.get(obid);
						msg = new EbMessageVO(obid);
						
						msg.setCreatedBy(rs.getString("created_by"));
						msg.setCreatedOn(SqliteUtil.str2time(rs.getString("created_on")));
						msg.setModifiedBy(rs.getString("modified_by"));
						msg.setModifiedOn(SqliteUtil.str2time(rs.getString("modified_on")));
						msg.setFromPartyId(rs.getString("from_party_id"));
						msg.setFromRole(rs.getString("from_role"));
						msg.setToPartyId(rs.getString("to_party_id"));
						msg.setToRole(rs.getString("to_role"));
						msg.setConversationId(rs.getString("conversation_id"));
						msg.setService(rs.getString("service"));
						msg.setServiceType(rs.getString("serviceType"));
						msg.setAction(rs.getString("action"));
						msg.setMessageId(rs.getString("message_id"));
						msg.setMsgTimestamp(SqliteUtil.str2time(rs.getString("msg_timestamp")));
						msg.setRefToMessageId(rs.getString("ref_to_message_id"));
						msg.setTimeToLive(SqliteUtil.str2time(rs.getString("time_to_live")));
						msg.setDuplicateElimination(rs.getInt("duplicate_elimination"));
						msg.setSyncReply(rs.getInt("sync_reply"));
						msg.setAckRequested(rs.getInt("ack_requested"));
						msg.setMessageOrder(rs.getInt("message_order"));
						msg.setBoundFor(rs.getInt("bound_for"));
						msg.setCpaId(rs.getString("cpa_id"));
						msg.setContentType(rs.getString("content_type"));
						msg.setStatus(rs.getInt("status"));
						String msgFilePath = rs.getString("message_file_path");;
						msg.setMessageFilePath(msgFilePath);
						// The message body is loaded from the file manager using the stored path.
						msg.setContent(fm.get(msgFilePath));
						msg.setUserComment(rs.getString("user_comment"));
						msg.setType(rs.getInt("type"));
						
						map.put(obid, msg);
						cnt++;
					}

					// A null part_obid means the left join found no part for this message.
					String piObid = rs.getString("part_obid");
					if(piObid != null) {
						PartInfoVO partInfo = new PartInfoVO(piObid);

						partInfo.setCreatedBy(rs.getString("part_created_by"));
						partInfo.setCreatedOn(SqliteUtil.str2time(rs.getString("part_created_on")));
						partInfo.setModifiedBy(rs.getString("part_modified_by"));
						partInfo.setModifiedOn(SqliteUtil.str2time(rs.getString("part_modified_on")));
						partInfo.setParentType(rs.getInt("parent_type"));
						partInfo.setParentObid(rs.getString("parent_obid"));
						partInfo.setPartFilePath(rs.getString("part_file_path"));
						partInfo.setContentType(rs.getString("part_content_type"));
						partInfo.setContentTransferEncoding(rs.getString("content_transfer_encoding"));
						partInfo.setContentId(rs.getString("content_id"));
						partInfo.setContentDescription(rs.getString("content_description"));
						partInfo.setSchemaLocation(rs.getString("schema_location"));
						partInfo.setSchemaVersion(rs.getString("schema_version"));
						partInfo.setSchemaNamespace(rs.getString("schema_namespace"));
						partInfo.setDescription(rs.getString("description"));
						partInfo.setFilename(rs.getString("filename"));
						
						msg.addPartInfo(partInfo);
					}
				}
			}
			catch(BfPersistenceException e) {
				throw new MxsDAOException(1007, e);
			}
			catch(SQLException e) {
				throw new MxsDAOException(1010, e);
			}
			finally {
			  tx.close();
			}
	  _logger.debug("<== MessageSqliteDAO, findObject(QueryCondition qc)");
			// Returns null when no row matched.
			return msg;
	}

  /**
   * Used for query number 3. It reads plain message columns with no parts and no body file
   * content. Because it uses if rather than while, the list holds at most one message.
   */
  private ArrayList findMessage(QueryCondition qc) throws MxsDAOException {
    _logger.debug("==> MessageSqliteDAO, fineMessage");
    
    DBAgent tx = new DBAgent();
    ArrayList list = new ArrayList();
	  try {
	    Connection conn = tx.open();
	    PreparedStatement ps = null;
	    
			String sql = _FIND_MESSAGES_STATEMENT;
			// The first condition is joined with " WHERE " and every later one with " AND ", since
			// the base statement has no WHERE clause of its own.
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
					if(value instanceof String)
						ps.setString(n + 1, (String)value);
					if(value instanceof Integer)
						ps.setInt(n + 1, ((Integer)value).intValue());
				}
			}
			
			ResultSet rs = ps.executeQuery();
			EbMessageVO msg = null;
			if(rs.next()) {
				msg = new EbMessageVO(rs.getString("obid"));
				msg.setCreatedBy(rs.getString("created_by"));
				msg.setCreatedOn(SqliteUtil.str2time(rs.getString("created_on")));
				msg.setModifiedBy(rs.getString("modified_by"));
				msg.setModifiedOn(SqliteUtil.str2time(rs.getString("modified_on")));
				msg.setFromPartyId(rs.getString("from_party_id"));
				msg.setFromRole(rs.getString("from_role"));
				msg.setToPartyId(rs.getString("to_party_id"));
				msg.setToRole(rs.getString("to_role"));
				msg.setConversationId(rs.getString("conversation_id"));
				msg.setService(rs.getString("service"));
				msg.setServiceType(rs.getString("serviceType"));
				msg.setAction(rs.getString("action"));
				msg.setMessageId(rs.getString("message_id"));
				msg.setMsgTimestamp(SqliteUtil.str2time(rs.getString("msg_timestamp")));
				msg.setRefToMessageId(rs.getString("ref_to_message_id"));
				msg.setTimeToLive(SqliteUtil.str2time(rs.getString("time_to_live")));
				msg.setDuplicateElimination(rs.getInt("duplicate_elimination"));
				msg.setSyncReply(rs.getInt("sync_reply"));
				msg.setAckRequested(rs.getInt("ack_requested"));
				msg.setMessageOrder(rs.getInt("message_order"));
				msg.setBoundFor(rs.getInt("bound_for"));
				msg.setCpaId(rs.getString("cpa_id"));
				msg.setContentType(rs.getString("content_type"));
				msg.setStatus(rs.getInt("status"));
				msg.setMessageFilePath(rs.getString("message_file_path"));
				
				list.add(msg);
			}
		}
		catch(BfPersistenceException e) {
			throw new MxsDAOException(1007, e);
		}
		catch(SQLException e) {
			throw new MxsDAOException(1010, e);
		}
		finally {
		  tx.close();
		}
	  _logger.debug("<== MessageSqliteDAO, fineMessage(QueryCondition qc)");

		return list;
	}

  /**
   * Only query number 100 is supported, and only with exactly two condition values, read by
   * position as fromDate then toDate. Anything else gives code 1016.
   */
  public int executeUpdate(int sqlNo, QueryCondition qc) throws MxsDAOException {
    if ((sqlNo == 100) && (qc.getSize() == 2)) {
      return deleteMsgByDate((String)qc.getValue(0), (String)qc.getValue(1));
    }
    throw new MxsDAOException(1016); // 쿼리 지원 안됨
  }

  /**
   * Removes part rows and then message rows created in the date range, in one transaction. The
   * parts must go first because their delete finds parents through the message table. The returned
   * count is from the second statement only, so it counts message rows, not part rows.
   */
  private int deleteMsgByDate(String fromDate, String toDate) throws MxsDAOException {
    int ret = -1;

    DBAgent tx = new DBAgent();
    
	  try {
		  Connection conn = tx.open();
	    PreparedStatement ps = null;
			String sql = DELETE_PARTINFO_BY_DATE_STATEMENT; // part info 삭제
			ps = conn.prepareStatement(sql);
			ps.setString(1, fromDate);
			ps.setString(2, toDate);
			ret = ps.executeUpdate();
			
			// The first statement is closed before the variable is reused for the second.
			ps.close();
			
			sql = DELETE_MESSAGE_BY_DATE_STATEMENT; // 메시지 삭제
			ps = conn.prepareStatement(sql);
			ps.setString(1, fromDate);
			ps.setString(2, toDate);
		  ret = ps.executeUpdate();
		  
			tx.commit();
		}
		catch(BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1009, e);
		}
    catch (SQLException e) {
      tx.rollback(e);
      throw new MxsDAOException(1010, e);
    }
    finally {
      tx.close();
    }
		return ret;
  }

  /**
   * Dispatches on the query number. Numbers 0 and 1 read messages with parts, 2 gives a paged
   * listing, 3 reads a single plain row, and 101 gives the monitor counts. Any other number gives
   * code 1016.
   */
  public ArrayList executeQuery(int sqlNo, QueryCondition qc) throws MxsDAOException {
    if (sqlNo == 0 || sqlNo == 1)
      return getMessagesWithParts(sqlNo, qc);
    else if (sqlNo == 2) { 
      // qc1 collects every condition that isn't one of the four control fields, and passes it on
      // as a column filter.
      QueryCondition qc1 = new QueryCondition(); 
      
      int nCond = qc.getSize();
      String fromDate = "";
      String toDate = "";
      int    start = 0;
      int    end   = 0;
      String field = "";
      // With fewer than four conditions no query runs and an empty list comes back. Control fields
      // are matched by name, ignoring case, so their order doesn't matter; start and end must be
      // Integer values.
      if (nCond >= 4) {
        for(int n = 0; n < nCond; n++) {
          field = qc.getField(n);
          if (field.equalsIgnoreCase("fromDate"))
            fromDate = (String)qc.getValue(n);
          else if (field.equalsIgnoreCase("toDate"))
            toDate = (String)qc.getValue(n);
          else if (field.equalsIgnoreCase("start"))
            start = ((Integer)qc.getValue(n)).intValue();
          else if (field.equalsIgnoreCase("end"))
            end = ((Integer)qc.getValue(n)).intValue();
          else
            qc1.add(field, qc.getValue(n));
        }

        return findMessages(fromDate, toDate, start, end, qc1);
      }
      return new ArrayList();
    }
    else if (sqlNo == 3) {
      return findMessage(qc);
    }
    else if (sqlNo == 101) {
      return countMessagesForMonitor();
    }
    throw new MxsDAOException(1016); // 쿼리 지원 안됨
  }

  /**
   * Shared by query numbers 0 and 1. Unlike findObject it keeps every message found, grouping
   * joined rows by obid in a map. Each message is built once and collects one part per row that
   * has part data.
   */
  private ArrayList getMessagesWithParts(int sqlNo, QueryCondition qc) throws MxsDAOException {
    
    HashMap map = new HashMap();
    DBAgent tx = new DBAgent();
	  try {
	    Connection conn = tx.open();
	    PreparedStatement ps = null;

		  // sqlNo 0 returns every message, sqlNo 1 only messages that have a retry row with
		  // completed = 0. Caller conditions are ANDed onto that.
		  String sql = (sqlNo == 0) ? _FIND_MESSAGE_WITH_PART_INFO_STATEMENT : _FIND_MESSAGE_RETRY_STATEMENT;
				int nCond = qc.getSize();
				if(nCond > 0) {
					for(int n = 0; n < nCond; n++)
						sql = sql + " AND " + "msg." + qc.getField(n) + " = ?";
				}

				if(qc.hasInClause())
					sql = sql + " AND " + qc.getInClause();
				
				if (qc.hasOrderByClause())
				  sql += " " + qc.getOrderByClause();

				ps = conn.prepareStatement(sql);
				if(nCond > 0) {
					for(int n = 0; n < nCond; n++) {
						Object value = qc.getValue(n);
						if(value instanceof String)
							ps.setString(n + 1, (String)value);
						if(value instanceof Integer)
							ps.setInt(n + 1, ((Integer)value).intValue());
					}
				}
				
				ResultSet rs = ps.executeQuery();
				MxsFileManager fm = MxsFileManager.getInstance();
				String obid = null;
				int num = 0;
				EbMessageVO msg = null;
				while(rs.next()) {
				  obid = rs.getString("obid");
					// A hit in the map means this row is another part of a message that was
					// already built.
					msg = (EbMessageVO)map.get(obid);
					if(msg == null) {
						msg = new EbMessageVO(obid);

						msg.setCreatedBy(rs.getString("created_by"));
						msg.setCreatedOn(SqliteUtil.str2time(rs.getString("created_on")));
						msg.setModifiedBy(rs.getString("modified_by"));
						msg.setModifiedOn(SqliteUtil.str2time(rs.getString("modified_on")));
						msg.setFromPartyId(rs.getString("from_party_id"));
						msg.setFromRole(rs.getString("from_role"));
						msg.setToPartyId(rs.getString("to_party_id"));
						msg.setToRole(rs.getString("to_role"));
						msg.setConversationId(rs.getString("conversation_id"));
						msg.setService(rs.getString("service"));
						msg.setServiceType(rs.getString("serviceType"));
						msg.setAction(rs.getString("action"));
						msg.setMessageId(rs.getString("message_id"));
						msg.setMsgTimestamp(SqliteUtil.str2time(rs.getString("msg_timestamp")));
						msg.setRefToMessageId(rs.getString("ref_to_message_id"));
						msg.setTimeToLive(SqliteUtil.str2time(rs.getString("time_to_live")));
						msg.setDuplicateElimination(rs.getInt("duplicate_elimination"));
						msg.setSyncReply(rs.getInt("sync_reply"));
						msg.setAckRequested(rs.getInt("ack_requested"));
						msg.setMessageOrder(rs.getInt("message_order"));
						msg.setBoundFor(rs.getInt("bound_for"));
						msg.setCpaId(rs.getString("cpa_id"));
						msg.setContentType(rs.getString("content_type"));
						msg.setStatus(rs.getInt("status"));
						msg.setUserComment(rs.getString("user_comment"));
						String msgFilePath = rs.getString("message_file_path");;
						msg.setMessageFilePath(msgFilePath);
						msg.setContent(fm.get(msgFilePath));
						msg.setType(rs.getInt("type"));

						map.put(obid, msg);
					}

					String piObid = rs.getString("part_obid");
					if(piObid != null) {
						PartInfoVO partInfo = new PartInfoVO(piObid);

						partInfo.setCreatedBy(rs.getString("part_created_by"));
						partInfo.setCreatedOn(SqliteUtil.str2time(rs.getString("part_created_on")));
						partInfo.setModifiedBy(rs.getString("part_modified_by"));
						partInfo.setModifiedOn(SqliteUtil.str2time(rs.getString("part_modified_on")));
						partInfo.setParentType(rs.getInt("parent_type"));
						partInfo.setParentObid(rs.getString("parent_obid"));
						partInfo.setPartFilePath(rs.getString("part_file_path"));
						partInfo.setContentType(rs.getString("part_content_type"));
						partInfo.setContentTransferEncoding(rs.getString("content_transfer_encoding"));
						partInfo.setContentId(rs.getString("content_id"));
						partInfo.setContentDescription(rs.getString("content_description"));
						partInfo.setSchemaLocation(rs.getString("schema_location"));
						partInfo.setSchemaVersion(rs.getString("schema_version"));
						partInfo.setSchemaNamespace(rs.getString("schema_namespace"));
						partInfo.setDescription(rs.getString("description"));
						partInfo.setFilename(rs.getString("filename"));
						msg.addPartInfo(partInfo);
					}
					num++;
				}
			}
			catch(BfPersistenceException e) {
				throw new MxsDAOException(1007, e);
			}
			catch(SQLException e) {
				throw new MxsDAOException(1010, e);
			}
			finally {
			  tx.close();
			}		
			// The result list is built from the map values, one entry per distinct obid.
			return new ArrayList(map.values());
	}

  /**
   * MONITOR 에서 수발신 메시지 성공, 실패 갯수 구하기.
   * @return ArrayList
   * @throws MxsDAOException
   */
  private ArrayList countMessagesForMonitor() throws MxsDAOException {
    // Returns a one-element list whose message carries the four counts as extensions under
    // send_success, send_fail, recv_success and recv_fail.
    PreparedStatement ps = null;
    ResultSet rs = null;
    ArrayList ret = new ArrayList();

    DBAgent tx = new DBAgent();

    // Both placeholders get today's date in yyyy-MM-dd form, so the range covers today's message
    // timestamps.
    SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
    try {
      Connection c = tx.open();
      
      String sql = _COUNT_SEND_MESSAGE_FOR_MONITOR;
      ps = c.prepareStatement(sql);
      ps.setString(1, sdfDate.format(new Date()));
      ps.setString(2, sdfDate.format(new Date()));

      rs = ps.executeQuery();
      EbMessageVO msg = null;
      while(rs.next()){
        msg = new EbMessageVO();
        msg.putExtension("send_success", new Integer(rs.getInt("send_success")));
        msg.putExtension("send_fail", new Integer(rs.getInt("send_fail")));
        msg.putExtension("recv_success", new Integer(rs.getInt("recv_success")));
        msg.putExtension("recv_fail", new Integer(rs.getInt("recv_fail")));
        ret.add(msg);
      }
    }
    catch(BfPersistenceException e) {
      throw new MxsDAOException(1006, e);
    }
    catch (SQLException e) {
      throw new MxsDAOException(1010, e);
    }
    finally {
      // The result set and statement are closed quietly here, because this method holds both in
      // locals outside the try.
      try {
        if (rs != null) rs.close();
      } catch (Exception e) {}
      try {
        if (ps != null) ps.close();
      } catch (Exception e) {}
      tx.close();
    }
    return ret;
  }


  public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
    // sqlNo 0 reads every matching message with its parts.
    return executeQuery(0, qc);
  }

  /**
   * Counts messages whose timestamp is in a date range. The first two condition values are taken
   * by position as fromDate and toDate, whatever their field names; conditions from the third on
   * become column filters. With fewer than two conditions the dates stay empty strings and no
   * filters apply.
   */
  public int countObject(QueryCondition qc) throws MxsDAOException {
    int result = 0;
    DBAgent tx = new DBAgent();
    
    try {
      QueryCondition qc1 = new QueryCondition();
      int nCond = qc.getSize();
      String fromDate = "";
      String toDate = "";
      
      if (nCond >= 2) {
        fromDate = (String)qc.getValue(0);
        toDate = (String)qc.getValue(1);
        
        for(int n = 0; n < nCond-2; n++) {
          qc1.add(qc.getField(n+2), qc.getValue(n+2));
        }
      }
  
      Connection conn = tx.open();
      PreparedStatement ps = null;
      String sql = _FIND_MESSAGES_COUNT_BY_WHERE_STRING_STATEMENT;
      
      sql = sql + " WHERE msg_timestamp between date(?) AND date(?, '+1 day') ";

      nCond = qc1.getSize();
      if(nCond > 0) {
        for(int n = 0; n < nCond; n++) {
          // For the status field, the value -1 switches the comparison to " < ?", and the same -1
          // is still bound. The Integer cast assumes status is always given as an Integer.
          if (qc1.getField(n).equalsIgnoreCase("status") &&
            ((Integer)qc1.getValue(n)).intValue() == -1 ) {
            sql = sql + " AND " + qc1.getField(n) + " < ?";
          }
          else {
            sql = sql + " AND " + qc1.getField(n) + " = ?";
          }
        }
      }

      ps = conn.prepareStatement(sql);
      // Filter placeholders start at index 3, after the two date placeholders.
      ps.setString(1, fromDate);
      ps.setString(2, toDate);
      if(nCond > 0) {
        for(int n = 0; n < nCond; n++) {
          Object value = qc1.getValue(n);
          if(value instanceof String)
            ps.setString(n + 3, (String)value);
          if(value instanceof Integer)
            ps.setInt(n + 3, ((Integer)value).intValue());
        }
      }
      
      ResultSet rs = ps.executeQuery();
      if(rs.next()) {
        result = rs.getInt(1);
      }      
    }
    catch(BfPersistenceException e) {
      // Rolls back even though only a read ran here; this keeps the error handling the same as in
      // the write methods.
      tx.rollback(e);
      throw new MxsDAOException(1007, e);
    }
    catch (SQLException e) {
      tx.rollback(e);
      throw new MxsDAOException(1010, e);
    }
    finally {
      tx.close();
    }

    return result;
  }

  /**
   * Builds the paged listing for query number 2. It returns plain message columns with no parts
   * and no body file content, newest timestamp first.
   */
  private ArrayList findMessages(String fromDate, String toDate, int start, int end, QueryCondition qc) throws MxsDAOException {
    ArrayList list = new ArrayList();

    DBAgent tx = new DBAgent();
    try {
      Connection conn = tx.open();
      PreparedStatement ps = null;
      int nCond = 0;
      String sql = _FIND_MESSAGES_BY_WHERE_STRING_STATEMENT;
      
      nCond = qc.getSize();
      if(nCond > 0) {
        for(int n = 0; n < nCond; n++) {
          if (qc.getField(n).equalsIgnoreCase("status") &&
              ((Integer)qc.getValue(n)).intValue() == -1) {
            // As in countObject, a status value of -1 turns the test into less-than, with -1
            // bound.
            sql = sql + " AND " + qc.getField(n) + " < ?";
          }
          else {
            sql = sql + " AND " + qc.getField(n) + " = ?";
          }
        }
      }
      // In SQLite, LIMIT ?, ? takes the offset first and the row count second.
      sql = sql + " ORDER BY msg_timestamp DESC LIMIT ?, ?";
      
      ps = conn.prepareStatement(sql);
      ps.setString(1, fromDate);
      ps.setString(2, toDate);
      
      // n is declared outside the loop so that after it runs n equals nCond. This puts the limit
      // placeholders right after the filters, at indexes nCond + 3 and nCond + 4; with no filters
      // they land at 3 and 4.
      int n = 0;
      if(nCond > 0) {
        for(n = 0; n < nCond; n++) {
          Object value = qc.getValue(n);
          if(value instanceof String)
            ps.setString(n + 3, (String)value);
          if(value instanceof Integer)
            ps.setInt(n + 3, ((Integer)value).intValue());
        }
      }
      
      // start and end are 1-based and inclusive
      int offset = start - 1;
      // For example, start 11 and end 20 give offset 10 and size 10, which returns the eleventh
      // through twentieth rows.
      int size = end - start + 1;      
      ps.setInt(n + 3, offset);
      ps.setInt(n + 4, size);
      ResultSet rs =  ps.executeQuery();

      String obid = null;
      EbMessageVO msg = null;
      while(rs.next()) {
        obid = rs.getString("obid");

        msg = new EbMessageVO(obid);
        msg.setFromPartyId(rs.getString("from_party_id"));
        msg.setFromRole(rs.getString("from_role"));
        msg.setToPartyId(rs.getString("to_party_id"));
        msg.setToRole(rs.getString("to_role"));
        msg.setConversationId(rs.getString("conversation_id"));
        msg.setService(rs.getString("service"));
        msg.setServiceType(rs.getString("serviceType"));
        msg.setAction(rs.getString("action"));
        msg.setMessageId(rs.getString("message_id"));
        msg.setMsgTimestamp(SqliteUtil.str2time(rs.getString("msg_timestamp")));
        msg.setRefToMessageId(rs.getString("ref_to_message_id"));
        msg.setTimeToLive(SqliteUtil.str2time(rs.getString("time_to_live")));
        msg.setDuplicateElimination(rs.getInt("duplicate_elimination"));
        msg.setSyncReply(rs.getInt("sync_reply"));
        msg.setAckRequested(rs.getInt("ack_requested"));
        msg.setMessageOrder(rs.getInt("message_order"));
        msg.setBoundFor(rs.getInt("bound_for"));
        msg.setCpaId(rs.getString("cpa_id"));
        msg.setContentType(rs.getString("content_type"));
        msg.setStatus(rs.getInt("status"));
        msg.setMessageFilePath(rs.getString("message_file_path"));
        msg.setUserComment(rs.getString("user_comment"));
        msg.setType(rs.getInt("type"));
        list.add(msg);
      }
    }
    catch(BfPersistenceException e) {
      throw new MxsDAOException(1007, e);
    }
    catch(SQLException e) {
      throw new MxsDAOException(1010, e);
    }
    finally {
      tx.close();
    }
    
    return list;
  }

	/**
	 * Changes one column of the row with this obid through the inherited table-level update.
	 */
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
  	return super.updateObject(_tableName, obid, field, value);
	}

	/**
	 * Rewrites every mutable column of the message row, replaces the stored body file at its
	 * existing path, and updates each part, all under one transaction.
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
  	if(!(obj instanceof EbMessageVO))
  		throw new MxsDAOException(1005);
		
  	EbMessageVO msg = (EbMessageVO)obj;
		BfFile msgFile = msg.getContent();
		// A missing body gives code 1014, because the file update below needs content to write.
		if(msgFile == null)
  		throw new MxsDAOException(1014);		

    DBAgent tx = new DBAgent();

    try {
      Connection conn = tx.open();
	    PreparedStatement ps = null;

			ps = conn.prepareStatement(_UPDATE_MESSAGE_STATEMENT);
			
			ps.setString(1, msg.getModifiedBy());
			ps.setString(2, msg.getFromPartyId());
			ps.setString(3, msg.getFromRole());
			ps.setString(4, msg.getToPartyId());
			ps.setString(5, msg.getToRole());
			ps.setString(6, msg.getConversationId());
			ps.setString(7, msg.getService());
			ps.setString(8, msg.getServiceType());
			ps.setString(9, msg.getAction());
			ps.setString(10, msg.getMessageId());
			ps.setString(11, SqliteUtil.time2str(msg.getMsgTimestamp()));
			ps.setString(12, msg.getRefToMessageId());
			ps.setString(13,SqliteUtil.time2str(msg.getTimeToLive()));
			ps.setInt(14, msg.getDuplicateElimination());
			ps.setInt(15, msg.getSyncReply());
			ps.setInt(16, msg.getAckRequested());
			ps.setInt(17, msg.getMessageOrder());
			ps.setInt(18, msg.getBoundFor());
			ps.setString(19, msg.getCpaId());
			ps.setString(20, msg.getContentType());
			ps.setInt(21, msg.getStatus());
			ps.setString(22, msg.getMessageFilePath());
			ps.setInt(23, msg.getType());
			ps.setString(24, msg.getUserComment());
			ps.setString(25, msg.getObid());

			ps.executeUpdate();

			// The file is overwritten at the path already held by the object, so message_file_path
			// keeps the same value.
			String orgPath = msg.getMessageFilePath();
			MxsFileManager fm = MxsFileManager.getInstance();
			// The file update runs before commit. If it throws BfFileException, the row update is
			// rolled back with code 1008, but the file write itself is not undone by that
			// rollback.
			fm.update(orgPath, msgFile);
			
			// Parts are updated on the same connection and take the message modifier as their
			// modified_by.
			PartInfoSqliteDAO pDAO = new PartInfoSqliteDAO();
			PartInfoVO partInfo = null;
			Iterator iterator = msg.getPartInfos().iterator();
			while(iterator.hasNext()) {
			  partInfo = (PartInfoVO)iterator.next();
				partInfo.setModifiedBy(msg.getModifiedBy());
				pDAO.updateObject(partInfo, conn);
			}

			tx.commit();
		}
		catch(BfFileException e) {
			tx.rollback(e);
			throw new MxsDAOException(1008, e);
		}
		catch(BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1008, e);
		}
		catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
    finally {
      tx.close();
    }
	  
		return true;
	}

	/**
	 * Deletes the message row and its part rows in one transaction, then removes the body file and
	 * the part files.
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
  	if(!(obj instanceof EbMessageVO))
  		throw new MxsDAOException(1005);
  	
    EbMessageVO msg = (EbMessageVO)obj;
    BfFile msgFile = msg.getContent();
    // A missing body gives code 1014 even though the body content itself isn't used later in the
    // delete.
    if(msgFile == null)
      throw new MxsDAOException(1014);
    
    DBAgent tx = new DBAgent();
    
    try {
      Connection conn = tx.open();
	    PreparedStatement ps = null;
	    
      ps = conn.prepareStatement(_DELETE_MESSAGE_STATEMENT);
      ps.setString(1, msg.getObid());
      ps.executeUpdate();
      
      // Part rows are matched by PARENT_OBID and removed through the inherited deleteObjects on
      // this same connection, so the commit covers both deletes.
      QueryCondition qc = new QueryCondition();
      qc.add("PARENT_OBID", msg.getObid());
      this.deleteObjects("bf_mxs_part_info", qc, conn);
      tx.commit();

			MxsFileManager fm = MxsFileManager.getInstance();
			// Files are deleted only after both row deletes have been committed. Part files are
			// taken from the parts held in the object, not from the database.
			fm.delete(msg.getMessageFilePath());
			
			PartInfoVO partInfo = null;
			Iterator iterator = msg.getPartInfos().iterator();
			while(iterator.hasNext()) {
			  partInfo = (PartInfoVO)iterator.next();
	      fm.delete(partInfo.getPartFilePath());
			}
    }
    catch(BfPersistenceException e) {
      // A failure before commit rolls back both row deletes, and the files are left in place.
      tx.rollback(e);
      throw new MxsDAOException(1009, e);
    }
    catch (SQLException e) {
      tx.rollback(e);
      throw new MxsDAOException(1010, e);
    }
    finally {
      tx.close();
    }
    
    // Returns true on success; every failure leaves by exception instead.
    return true;
  }
}
