/*
 * Stores ebMS 3 user messages in a message table plus part, property and reference child tables,
 * and rebuilds message objects from those tables. Most write operations come in pairs: the public
 * one-argument form opens a DBAgent transaction, handles the message or payload files through
 * MxsFileManager, and hands the SQL to the overload that takes a Connection, then commits on
 * success or rolls back on failure. Readers join the message table to the part table and fold the
 * repeated join rows into one message per obid. Properties and references come from sibling DAOs
 * on the same connection. executeQuery routes numbered requests to a paged listing, a least-loaded
 * MPC pick and daily monitor counts.
 */
package kr.co.zalsatix.mxs.ebms3.dao.tibero;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

import javax.mail.MessagingException;

import kr.co.zalsatix.mxs.MxsConstants;
import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.dao.MxsDAOException;
import kr.co.zalsatix.mxs.dao.tibero.PartInfoTiberoDAO;
import kr.co.zalsatix.mxs.dto.PartInfoVO;
import kr.co.zalsatix.mxs.ebms.dto.EbMessageVO;
import kr.co.zalsatix.mxs.ebms.model.Description;
import kr.co.zalsatix.mxs.ebms.model.Timestamp;
import kr.co.zalsatix.mxs.ebms3.model.AgreementRef;
import kr.co.zalsatix.mxs.ebms3.model.CollaborationInfo;
import kr.co.zalsatix.mxs.ebms3.model.Eb3Message;
import kr.co.zalsatix.mxs.ebms3.model.MessageInfo;
import kr.co.zalsatix.mxs.ebms3.model.MessageProperties;
import kr.co.zalsatix.mxs.ebms3.model.Messaging;
import kr.co.zalsatix.mxs.ebms3.model.PartInfo;
import kr.co.zalsatix.mxs.ebms3.model.PartProperties;
import kr.co.zalsatix.mxs.ebms3.model.PartyId;
import kr.co.zalsatix.mxs.ebms3.model.PartyInfo;
import kr.co.zalsatix.mxs.ebms3.model.PayloadInfo;
import kr.co.zalsatix.mxs.ebms3.model.Property;
import kr.co.zalsatix.mxs.ebms3.model.RefToMessageVO;
import kr.co.zalsatix.mxs.ebms3.model.Schema;
import kr.co.zalsatix.mxs.ebms3.model.SignalMessage;
import kr.co.zalsatix.mxs.ebms3.model.UserMessage;
import kr.co.zalsatix.mxs.soap.PayloadContainer;
import kr.co.zalsatix.mxs.storage.EbmsFileSaveStrategy;
import kr.co.zalsatix.mxs.storage.MxsFileManager;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;
import kr.co.zalsatix.persistence.file.BfFile;
import kr.co.zalsatix.persistence.file.BfFileException;

import org.apache.log4j.Logger;

/**
 *
 * ebMS 메시지 저장소 DAO for tibero 객체
 *
 */

public class Eb3UserMessageTiberoDAO extends MxsDAO {

	private static final Logger _logger =
			Logger.getLogger(Eb3UserMessageTiberoDAO.class);

	/**
	 * The statement initializers below read _tableName and _subTableName. Java runs instance
	 * initializers in textual order, so these two must stay declared above them, or the built SQL
	 * would contain the text null instead of the table names.
	 */
	private String _tableName = "bf_mxs_eb30_user_message";
	private String _subTableName = "bf_mxs_part_info";

	/**
	 * The column list and the placeholders both number 26. insertObject(MxsObject, Connection)
	 * binds them by position in exactly this order, so a new column needs a matching ? here and
	 * shifted setter indexes there.
	 */
	public String _INSERT_MESSAGE_STATEMENT =	new StringBuffer()
	.append("INSERT INTO ").append(_tableName).append(" (obid, created_by, from_party_id, from_role, to_party_id,")
	.append(" to_role, agreement_ref, agreement_ref_type, agreement_ref_pmode, conversation_id,")	// 10
	.append(" service, service_type, action, message_id, msg_timestamp, ")
	.append(" ref_to_message_id, ref_to_message_yn, bound_for, content_type, status, ")
	.append(" message_file_path, mpc_uri, pulling_mode, bundle_obid, agreement_ref_obid, ")
	.append(" user_comment) ")
	.append(" VALUES (?, ?, ?, ?, ?,")
	.append(" \t\t?, ?, ?, ?, ?,")
	.append("\t\t\t?, ?, ?, ?, ?,")
	.append("\t\t\t?, ?, ?, ?, ?,")
	.append("\t\t\t?, ?, ?, ?, ?,")
	.append("\t\t\t?)")
	.toString();

	/**
	 * The (+) marker on part.parent_obid makes this a left outer join. A message with no parts
	 * still yields one row with null part columns, and a message with k parts yields k rows that
	 * repeat the message columns. Part columns whose names clash with message columns get a part_
	 * alias. The text ends inside WHERE, so callers add filters with AND.
	 */
	public String _FIND_MESSAGE_WITH_PART_INFO_STATEMENT	=	new StringBuffer()
	.append("SELECT msg.*,")
	.append("\t      part.obid part_obid, part.created_by part_created_by,")
	.append("\t      part.created_on part_created_on, part.modified_by part_modified_by,")
	.append("\t      part.modified_on part_modified_on, part.parent_type,")
	.append("\t      part.parent_obid, part.part_file_path,")
	.append("\t      part.content_type part_content_type,")
	.append("\t      part.content_transfer_encoding,")
	.append("\t      part.content_id, part.content_description,")
	.append("\t      part.schema_location, part.schema_version,")
	.append("\t      part.schema_namespace, part.description,")
	.append("\t      part.content_length, part.filename, part.href, part.href_type")
	.append("   FROM ").append(_tableName).append(" msg, ").append(_subTableName).append(" part")
	.append(" WHERE msg.obid = part.parent_obid(+)")
	.toString();
	public String _FIND_MESSAGES_COUNT_BY_WHERE_STRING_STATEMENT	=	new StringBuffer()
	.append("SELECT COUNT(*) CNT from ").append(_tableName)
	.toString();

	/**
	 * The text is left open inside the inline view after the date range. findMessages appends
	 * filters, then 'AND ROWNUM <= ?)' and the outer 'WHERE LINE >= ?', which together select a
	 * window of rows. The index hint asks for descending index order, so ROWNUM numbers rows in
	 * that order. Adding 0.99999 day to the second date moves it 86399.136 seconds past midnight,
	 * which covers the end day up to about 23:59:59.
	 */
	public String _FIND_MESSAGES_BY_WHERE_STRING_STATEMENT	=	new StringBuffer()
	.append("SELECT LINE, obid, from_party_id, from_role, to_party_id, to_role, ")
	.append(" agreement_ref, agreement_ref_type, agreement_ref_pmode, conversation_id, ")
	.append(" service, service_type, action, message_id, msg_timestamp, ")
	.append(" ref_to_message_id, ref_to_message_yn, bound_for, content_type, status, ")
	.append(" message_file_path, mpc_uri, pulling_mode, bundle_obid, agreement_ref_obid, ")
	.append(" user_comment ")
	.append(" FROM (")
	.append("    SELECT /*+ INDEX_DESC(A BF_MXS_EB30_USER_MESSAGE_IDX2)*/ ROWNUM LINE, A.* ")
	.append("     FROM ").append(_tableName).append(" A  ").append("    WHERE msg_timestamp between TO_DATE (?) ")
	.append("          AND TO_DATE (?) + 0.99999")
	.toString();


	/**
	 * Counts rows with pulling_mode = 1 for each MPC. The text stops after WHERE so that
	 * findLeastLoadedMpc can append an IN filter and the GROUP BY.
	 */
	public String _FIND_MESSAGES_BY_MPC_URI_STATEMENT	=	new StringBuffer()
	.append("SELECT   mpc_uri, COUNT (*) cnt ")
	.append("   FROM ").append(_tableName)
	.append("   WHERE pulling_mode = ").append(1).append(" ")
	.toString();


	/**
	 * Returns a single aggregate row. Rows with bound_for 1 go to SEND_SUCCESS when status is 3
	 * and to SEND_FAIL otherwise. Rows with bound_for 0 go to RECV_SUCCESS when status is 3 or 4
	 * and to RECV_FAIL otherwise. For example, received rows with statuses 3, 4 and 1 give
	 * RECV_SUCCESS 2 and RECV_FAIL 1. The receive sums have no outer DECODE default, so other
	 * bound_for values add null there, and SUM skips nulls.
	 */
	private String _COUNT_SEND_MESSAGE_FOR_MONITOR =	new StringBuffer()
	.append("\n SELECT SUM(DECODE(bound_for, 1, DECODE(status, 3, 1, 0), 0)) AS SEND_SUCCESS, ")
	.append("\n SUM(DECODE(bound_for, 1, DECODE(status, 3, 0, 1), 0)) AS SEND_FAIL, ")
	.append("\n SUM(DECODE(bound_for, 0, DECODE(status, 3, 1, DECODE(status, 4, 1, 0)))) AS RECV_SUCCESS, ")
	.append("\n SUM(DECODE(bound_for, 0, DECODE(status, 3, 0, DECODE(status, 4, 0, 1)))) AS RECV_FAIL ")
	.append("\n FROM ").append(_tableName)
	.append("\n WHERE msg_timestamp between TO_DATE(?) and TO_DATE(?) + 0.99999")
	.toString();


	/**
	 * Position matters here. findObjects reads index 0, findMessages index 1 and
	 * findLeastLoadedMpc index 2. countMessagesForMonitor uses its field directly, not index 3.
	 */
	private String[] _sqlSet = {
			_FIND_MESSAGE_WITH_PART_INFO_STATEMENT,
			_FIND_MESSAGES_BY_WHERE_STRING_STATEMENT,
			_FIND_MESSAGES_BY_MPC_URI_STATEMENT,
			_COUNT_SEND_MESSAGE_FOR_MONITOR
	};

	/**
	 * The binding order differs from the insert statement. Parameters 1 to 25 follow the SET list
	 * and 26 is the obid in WHERE, as updateObject(MxsObject, Connection) binds them. modified_on
	 * comes from the database clock, not from a parameter.
	 */
	public String	_UPDATE_MESSAGE_STATEMENT	=	new StringBuffer()
	.append("UPDATE ").append(_tableName)
	.append(" SET modified_by=?, modified_on = SYSTIMESTAMP,")
	.append(" from_party_id=?, from_role=?, to_party_id=?, to_role=?,")
	.append(" conversation_id=?, service=?, service_type=?,")
	.append(" action=?, message_id=?, msg_timestamp=?, ref_to_message_id=?,")
	.append(" bound_for=?, content_type=?, status=?, message_file_path =?, ")
	.append(" mpc_uri=?, pulling_mode=?, bundle_obid=?, ref_to_message_yn=?, ")
	.append(" agreement_ref_obid=?, agreement_ref=?, agreement_ref_type=?, ")
	.append(" agreement_ref_pmode=?, user_comment=? ")
	.append(" WHERE obid=?")
	.toString();

	/**
	 * Removes only the message row. deleteObject(MxsObject, Connection) clears the child tables
	 * before it runs this.
	 */
	public String	_DELETE_MESSAGE_STATEMENT = new StringBuffer()
	.append("DELETE FROM ").append(_tableName).append(" WHERE obid=?")
	.toString();

	//
	// MXS 표준 함수 구현
	//
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		// Anything other than an Eb3Message is rejected before any file or database work starts.
		if ( ! (obj instanceof Eb3Message) ) {
			throw new MxsDAOException(1005);
		}

		Eb3Message msg = (Eb3Message) obj;

		// The message body must be present because it is written to storage before the row that
		// records its path.
		BfFile msgFile = msg.getContent();
		if ( msgFile == null ) {
			throw new MxsDAOException(1014);
		}

		MxsFileManager fm = MxsFileManager.getInstance();
		String msgFilePath = "";

		// The file is saved first so that its returned path can be stored in message_file_path. A
		// failed save stops the method with no database work done.
		try {
			EbmsFileSaveStrategy ebmsFss =
					new EbmsFileSaveStrategy(fm.getRootDir(), fm.getNumFiles());
			msgFilePath = fm.save(msgFile, ebmsFss);

		} catch (BfFileException e) {
			throw new MxsDAOException(1012, e);
		}

		msg.setMessageFilePath(msgFilePath);

		// On a BfPersistenceException or MxsDAOException the transaction is rolled back and the
		// file saved above is deleted, so this call leaves neither a row without its file nor a
		// file without its row.
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			insertObject(msg, conn);
			tx.commit();

		} catch (BfPersistenceException e) {
			tx.rollback(e);
			fm.delete(msgFilePath);
			throw new MxsDAOException(1006, e);

		} catch (MxsDAOException e) {
			tx.rollback(e);
			fm.delete(msgFilePath);
			throw e;

		} finally {
			tx.close();
		}

		return true;
	}

	/**
	 * Loads one message and, for a bundled message, its signal messages, all in one transaction on
	 * one connection.
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {

		_logger.debug("==> Eb3UserMessageTiberoDAO, findObject(QueryCondition qc)");

		DBAgent tx = new DBAgent();

		Eb3Message msg = null;

		try {
			Connection conn = tx.open();

			msg = (Eb3Message) findObject(qc, conn);

			// A message whose obid differs from its user message obid was built from a row with
			// bundle_obid set. For such a bundle, the signal messages stored with the same
			// bundle_obid are loaded on the same connection and added to the Messaging header
			// under their own types.
			if ( msg != null &&
					! msg.getObid().equals(msg.getUserMessage().getObid()) ) {
				Eb3SignalMessageTiberoDAO signalDAO =
						new Eb3SignalMessageTiberoDAO();

				QueryCondition qc1 = new QueryCondition();
				qc1.add("bundle_obid", msg.getObid());

				ArrayList list = signalDAO.findObjects(qc1, conn);
				for ( int i = 0; i < list.size(); i ++ ) {
					Eb3Message ebMsg = (Eb3Message) list.get(i);
					SignalMessage sigMsg = ebMsg.getSignalMessage();

					msg.getMessaging().addSignalMessage(sigMsg.getType(), sigMsg);
				}
			}

			tx.commit();


		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);

		} catch (MxsDAOException e) {
			e.printStackTrace();
			tx.rollback(e);
			throw e;

		} finally {
			tx.close();
		}

		_logger.debug("<== Eb3UserMessageTiberoDAO, findObject(QueryCondition qc)");
		return msg;
	}

	/**
	 * Picks the MPC with the fewest stored pulling-mode messages, optionally limited to the MPCs
	 * named in the IN clause of qc.
	 */
	public ArrayList findLeastLoadedMpc(QueryCondition qc) throws MxsDAOException {
		ArrayList list = null;

		DBAgent tx = new DBAgent();

		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql =_sqlSet[2];

			// Without an IN clause the union below is skipped and only the counts are grouped
			// by MPC.
			if ( qc.hasInClause() ) {
				// With an IN clause, the grouped counts for the listed MPCs are followed by one
				// zero-count row per listed value through UNION ALL. An outer query then sums per
				// MPC, so listed MPCs with no pulling messages still appear with 0. Example:
				// values A and B, where A has 5 pulling messages and B none, give rows (A,5),
				// (A,0) and (B,0). These sum to A 5 and B 0, and ORDER BY cnt puts B first.
				sql = new StringBuffer()
				.append(sql).append(" AND ").append(qc.getInClause())
				.toString();

				// GROUP BY clause 추가
				sql = new StringBuffer()
				.append(sql).append(" GROUP BY mpc_uri")
				.toString();

				for ( Iterator i = qc.getInValues().iterator(); i.hasNext(); ) {
					String val = (String) i.next();

					// 문자열 리터럴 안에 들어가므로 작은따옴표를 이스케이프함
					sql = new StringBuffer()
					.append(sql).append(" UNION ALL ")
					.append("SELECT '").append(val == null ? null : val.replace("'", "''"))
					.append("' mpc_uri, 0 cnt FROM DUAL ")
					.toString();

				}
				// The wrapping query is built after the loop so that every UNION ALL branch sits
				// inside its subquery. Equal counts have no further ordering, so a tie may return
				// either MPC.
				sql = new StringBuffer()
				.append("SELECT mpc_uri, SUM (cnt) cnt FROM (").append(sql).append(") ")
				.append("GROUP BY mpc_uri ")
				.append("ORDER BY cnt")
				.toString();

			} else {
				sql = new StringBuffer()
				.append(sql).append(" GROUP BY mpc_uri ORDER BY cnt")
				.toString();
			}

			ps = conn.prepareStatement(sql);

			ResultSet rs = ps.executeQuery();

			// Only the first row is used, which is the lowest count. The result is a one-element
			// list holding a UserMessage that carries that MPC, or null when the query returns no
			// rows.
			if ( rs.next() ) {
				list = new ArrayList();
				UserMessage userMsg = new UserMessage(MxsConstants.NS_EB3);
				userMsg.setMpc(rs.getString("mpc_uri"));
				list.add(userMsg);
			}

			tx.commit();

		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);

		} catch (SQLException e) {
			e.printStackTrace();
			tx.rollback(e);
			throw new MxsDAOException(1010, e);

		} finally {
			tx.close();
		}

		return list;
	}

	/**
	 * sqlNo selects the query: 0 is the full message search, 1 the paged date-range listing, 2 the
	 * least-loaded MPC and 101 today's monitor counts. Any other value throws MxsDAOException
	 * 1016.
	 */
	public ArrayList executeQuery(int sqlNo, QueryCondition qc)
	throws MxsDAOException {

		if ( sqlNo == 0 ) {		// 수발신 ebms 메시지 조회
			return findObjects(qc);
		} else if ( sqlNo == 1 ) {		// 수발신 ebms 메시지 일정 갯수 조회

			// The keys fromDate, toDate, start and end are taken out as query parameters, and
			// every other condition is copied into qc1 as a column filter. start and end must be
			// Integer objects and the dates Strings, or the casts throw ClassCastException.
			int nCond = qc.getSize();
			String fromDate = "",
			toDate = "";
			// When start or end is not supplied, the window defaults to rows 1 through 10.
			int start = 1,
			end = 10;
			QueryCondition qc1 = new QueryCondition();

			if ( nCond > 0 ) {
				for ( int n=0; n < nCond; n++ ) {
					String field = qc.getField(n);

					if ( field.equals("fromDate") ) {
						fromDate = (String) qc.getValue(n);

					} else if ( field.equals("toDate") ) {
						toDate = (String) qc.getValue(n);

					} else if ( field.equals("start") ) {
						start = ((Integer) qc.getValue(n)).intValue();

					} else if ( field.equals("end") ) {
						end = ((Integer) qc.getValue(n)).intValue();

					} else {
						qc1.add(qc.getField(n), qc.getValue(n));
					}
				}
			}

			// A missing date bound widens to 1980-01-01 or to today, so the date predicate always
			// receives two yyyy-MM-dd strings for its TO_DATE(?) calls.
			if ( fromDate.length() == 0 ) {
				fromDate = "1980-01-01";
			}

			if ( toDate.length() == 0 ) {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				Date today = new Date(System.currentTimeMillis());
				toDate = sdf.format(today);
			}

			return findMessages(fromDate, toDate, start, end, qc1);

		} else if ( sqlNo == 2 ) {
			return findLeastLoadedMpc(qc);
		} else if ( sqlNo == 101 ) {
			return countMessagesForMonitor();
	    } else {
			throw new MxsDAOException(1016);
		}
	}

	/**
	 * Counts today's sent and received messages by outcome. Each count is returned as an Integer
	 * extension on an EbMessageVO.
	 */
	private ArrayList countMessagesForMonitor() throws MxsDAOException {
		PreparedStatement ps = null;
		ResultSet rs = null;
		ArrayList ret = new ArrayList();

		DBAgent tx = new DBAgent();
		SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");

		try {
			Connection c = tx.open();
			String sql = _COUNT_SEND_MESSAGE_FOR_MONITOR;

			ps = c.prepareStatement(sql);
			// Both parameters get today's date. With the + 0.99999 upper bound, only messages
			// timestamped today are counted.
			ps.setString(1, sdfDate.format(new Date()));
			ps.setString(2, sdfDate.format(new Date()));
			rs = ps.executeQuery();
			// The aggregate query returns exactly one row, so the list holds one EbMessageVO. When
			// nothing matches, each SUM is null and getInt turns it into 0.
			while (rs.next()){
				EbMessageVO msg = new EbMessageVO();

				msg.putExtension("send_success",
						new Integer(rs.getInt("send_success")));
				msg.putExtension("send_fail",
						new Integer(rs.getInt("send_fail")));
				msg.putExtension("recv_success",
						new Integer(rs.getInt("recv_success")));
				msg.putExtension("recv_fail",
						new Integer(rs.getInt("recv_fail")));

				ret.add(msg);
			}

			// These are closed here on success and again in the finally block. JDBC allows closing
			// twice, and the empty catch absorbs any error from the second close.
			rs.close();
			ps.close();

			tx.commit();

		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1006, e);
		} catch (SQLException e){
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			try {
				if ( rs != null ) {
					rs.close();
				}
				if ( ps != null ) {
					ps.close();
				}
			} catch(Exception e) {}

			tx.close();
		}

		return ret;
	}

	/**
	 * Returns every message that matches the equality conditions, IN clause and ORDER BY in qc.
	 * Each message is fully built, with its parts, properties, references and stored body.
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {

		// A LinkedHashMap keyed by message obid folds the repeated join rows into one message each
		// and keeps the order in which obids first appear. Any ORDER BY from qc therefore carries
		// into the returned list.
		HashMap map = new LinkedHashMap();

		DBAgent tx = new DBAgent();

		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = _sqlSet[0];

			int nCond = qc.getSize();
			if ( nCond > 0 ) {
				for ( int n=0; n < nCond; n++ ) {
					// Each condition becomes 'AND msg.<field> = ?', so the fields must be
					// message-table column names. For example, fields status and bound_for add
					// 'AND msg.status = ? AND msg.bound_for = ?', bound as parameters 1 and 2.
					sql = new StringBuffer()
					.append(sql).append(" AND msg.").append(qc.getField(n)).append(" = ?")
					.toString();
				}
			}

			// The IN clause and the ORDER BY come from qc as finished text and are appended after
			// the equality conditions. No values are bound for them here.
			if ( qc.hasInClause() ) {
				sql = new StringBuffer()
				.append(sql).append(" AND ").append(qc.getInClause())
				.toString();
			}

			if ( qc.hasOrderByClause() ) {
				sql = new StringBuffer()
				.append(sql).append(" ").append(qc.getOrderByClause())
				.toString();
			}

			ps = conn.prepareStatement(sql);

			// Only String and Integer values are bound. A condition value of any other type leaves
			// its placeholder unset.
			if ( nCond > 0 ) {
				for ( int n = 0; n < nCond; n++ ) {
					Object value = qc.getValue(n);
					if ( value instanceof String ) {
						ps.setString(n + 1, (String) value);
					} else if ( value instanceof Integer ) {
						ps.setInt(n+ 1, ((Integer) value).intValue());
					}
				}
			}

			ResultSet rs = ps.executeQuery();

			MxsFileManager fm = MxsFileManager.getInstance();

			Eb3Message msg = null;
			Eb3RefToMessageTiberoDAO refDAO = new Eb3RefToMessageTiberoDAO();
			Eb3PropertyTiberoDAO propDAO = new Eb3PropertyTiberoDAO();

			// Rows of one message need not be adjacent. The map lookup returns the message built
			// from an earlier row, so later part rows attach to it.
			while ( rs.next() ) {

				String obid = rs.getString("obid");
				msg = (Eb3Message) map.get(obid);

				if ( msg == null ) {

					// 메시지에 Obid 설정하도록 함 (우선은 UserMessage Obid와 일치하도록 함)
					msg = new Eb3Message(1.1);
					UserMessage userMsg = new UserMessage(MxsConstants.NS_EB3);
					userMsg.setObid(obid);

					// MxsObject 필드
					msg.setCreatedBy(rs.getString("created_by"));
					msg.setCreatedOn(rs.getTimestamp("created_on"));
					msg.setModifiedBy(rs.getString("modified_by"));
					msg.setModifiedOn(rs.getTimestamp("modified_on"));

					// Eb3Message 필드
					msg.setBoundFor(rs.getInt("bound_for"));
					msg.setStatus(rs.getInt("status"));

					String msgFilePath = rs.getString("message_file_path");
					msg.setMessageFilePath(msgFilePath);
					// The stored message body is read back from the file manager through the saved
					// path while the row is being read.
					msg.setContent(fm.get(msgFilePath));
					msg.setContentType(rs.getString("content_type"));

					userMsg.setMpc(rs.getString("mpc_uri"));
					msg.setPullingMode(rs.getInt("pulling_mode"));

					// UserMessage해 해당 필드 (Mpc, pullingMode, bundleObid, agreementRef
					String bundleObid = rs.getString("bundle_obid");
					// When bundle_obid is set it becomes the message obid, so the message and user
					// message obids differ. Otherwise both take the row obid. The insert and
					// update methods reverse this by writing null when the two obids are equal.
					if ( bundleObid != null ) {
						msg.setObid(bundleObid);
					} else {
						msg.setObid(userMsg.getObid());
					}


					// PartyInfo 필드
					PartyInfo partyInfo = new PartyInfo(MxsConstants.NS_EB3);

					partyInfo.addFromPartyId(
							new PartyId(MxsConstants.NS_EB3,
									rs.getString("from_party_id"), null));
					partyInfo.setFromRole(rs.getString("from_role"));

					partyInfo.addToPartyId(
							new PartyId(MxsConstants.NS_EB3,
									rs.getString("to_party_id"), null));
					partyInfo.setToRole(rs.getString("to_role"));



					// CollaborationInfo 필드
					AgreementRef agreementRef = new AgreementRef(MxsConstants.NS_EB3);
					agreementRef.setContent(rs.getString("agreement_ref"));
					agreementRef.setType(rs.getString("agreement_ref_type"));
					agreementRef.setPMode(rs.getString("agreement_ref_pmode"));

					CollaborationInfo collaborationInfo =
							new CollaborationInfo(MxsConstants.NS_EB3);
					collaborationInfo.setAgreementRef(agreementRef);
					collaborationInfo.setConversationId(rs.getString("conversation_id"));
					collaborationInfo.setService(rs.getString("service"));

					collaborationInfo.setServiceType(rs.getString("service_type"));
					collaborationInfo.setAction(rs.getString("action"));


					// MessageInfo 필드
					MessageInfo messageInfo = new MessageInfo(MxsConstants.NS_EB3);
					messageInfo.setMessageId(rs.getString("message_id"));
					// msg_timestamp must not be null, because getTime() is called on it directly.
					messageInfo.setTimestamp(new Timestamp(MxsConstants.NS_EB3,
							rs.getTimestamp("msg_timestamp").getTime()));
					messageInfo.setRefToMessageId(rs.getString("ref_to_message_id"));

					// user comment
					userMsg.setUserComment(rs.getString("user_comment"));

					// RefToMessage 필드
					RefToMessageVO refVO = null;
					// The reference table is queried only when the flag written at insert time is
					// 1. Messages without references cost no extra query.
					int refYN = rs.getInt("ref_to_message_yn");
					if ( refYN == 1 ) {
						QueryCondition qc1 = new QueryCondition();
						qc1.add("referrer_obid", obid);

						userMsg.setRefToMessageVOs(refDAO.findObjects(qc1, conn));
					}

					// Message-level properties are looked up with parent_obid set to the user
					// message obid. MessageProperties stays null when none exist, so callers see
					// null rather than an empty container.
					QueryCondition qc2 = new QueryCondition();
					qc2.add("parent_obid", userMsg.getObid());

					ArrayList props = propDAO.findObjects(qc2, conn);

					// MessageProperties 필드
					MessageProperties msgProperties = null ;
					if ( props.size() > 0 ) {
						msgProperties = new MessageProperties(MxsConstants.NS_EB3);
					}

					for ( int i = 0; i < props.size(); i ++ ) {
						Property prop =
								(Property) ((MxsObject) props.get(i)).getExtension("Property");
						msgProperties.addProperty(prop);
					}

					// PayloadInfo 필드
					PayloadInfo payloadInfo = new PayloadInfo(MxsConstants.NS_EB3);

					userMsg.setMessageProperties(msgProperties);
					userMsg.setPayloadInfo(payloadInfo);
					userMsg.setPartyInfo(partyInfo);
					userMsg.setCollaborationInfo(collaborationInfo);
					userMsg.setMessageInfo(messageInfo);

					Messaging messaging =
							new Messaging(MxsConstants.NS_EB3,
									msg.getSOAPNamespace());
					messaging.setUserMessage(userMsg);

					msg.setSOAPHeaderEntry(messaging);

					map.put(obid, msg);
				}

				// Only a part obid of exactly 36 characters creates a PartInfo. The null part
				// columns that the outer join gives a message without parts fail this test.
				String partObid = rs.getString("part_obid");
				if ( partObid != null && partObid.length() == 36 ) {

					int href_type = rs.getInt("href_type");

					PartInfo partInfo = new PartInfo(MxsConstants.NS_EB3);
					partInfo.setObid(partObid);
					msg.getPayloadInfo().addPartInfo(partInfo);

					partInfo.setDescription(
							new Description(MxsConstants.NS_EB3,
									rs.getString("description")));
					partInfo.setHref(rs.getString("href"));
					partInfo.setHrefType(href_type);

					Schema schema = new Schema(MxsConstants.NS_EB3);
					schema.setLocation(rs.getString("schema_location"));
					schema.setVersion(rs.getString("schema_version"));
					schema.setSchemaNamespace(rs.getString("schema_namespace"));

					partInfo.setSchema(schema);

					QueryCondition qc2 = new QueryCondition();
					qc2.add("parent_obid", partInfo.getObid());

					ArrayList partProps = propDAO.findObjects(qc2, conn);

					// PartProperties 필드
					PartProperties partProperties = null ;
					if ( partProps.size() > 0 ) {
						partProperties =
								new PartProperties(MxsConstants.NS_EB3);
					}

					for ( int k = 0; k < partProps.size(); k ++ ) {
						Property prop =
								(Property) ((MxsObject) partProps.get(k)).getExtension("Property");
						partProperties.addProperty(prop);
					}

					partInfo.setPartProperties(partProperties);

					// Only href_type 0 parts get a PayloadContainer with their stored file path,
					// type, encoding and content id. Other href types produce the PartInfo alone.
					if ( href_type == 0 ) {
						PayloadContainer pc = new PayloadContainer();
						pc.setObid(partObid);
						pc.setCreatedBy(rs.getString("part_created_by"));
						pc.setCreatedOn(rs.getTimestamp("part_created_on"));
						pc.setModifiedBy(rs.getString("part_modified_by"));
						pc.setModifiedOn(rs.getTimestamp("part_modified_on"));
						pc.setContentLength(rs.getInt("content_length"));

						// Failures from setFileName and setEncoding are printed and skipped, so
						// one bad header value does not stop the rest of the query.
						try {
							String filename = rs.getString("filename");
							if ( filename != null ) {
								pc.setFileName(filename);
							}

						} catch (MessagingException e) {
							e.printStackTrace();
						}

						pc.setContentPath(rs.getString("part_file_path"));
						pc.setContentType(rs.getString("part_content_type"));

						try {
							pc.setEncoding(rs.getString("content_transfer_encoding"));

						} catch (MessagingException e) {
							e.printStackTrace();
						}

						pc.setContentId(rs.getString("content_id"));

						msg.addPayloadContainer(pc);
					}
				}
			}

			tx.commit();

		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);

		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);

		} finally {
			tx.close();
		}

		// The list follows the map's insertion order. An empty result set gives an empty list, not
		// null.
		return  new ArrayList(map.values());
	}

	/**
	 * Counts messages in a date range with optional column filters. It uses the same fromDate and
	 * toDate extraction and defaults as executeQuery case 1, but it has no start or end keys, so
	 * those names would be treated as column filters.
	 */
	public int countObject(QueryCondition qc)
    throws MxsDAOException {
		int result = 0;

		DBAgent tx = new DBAgent();

		try {
			int nCond = qc.getSize();

			String fromDate = "",
			toDate = "";
			QueryCondition qc1 = new QueryCondition();

			if ( nCond > 0 ) {
				for ( int n=0; n < nCond; n++ ) {
					String field = qc.getField(n);

					if ( field.equals("fromDate") ) {
						fromDate = (String) qc.getValue(n);
					} else if ( field.equals("toDate") ) {
						toDate = (String) qc.getValue(n);
					} else {
						qc1.add(qc.getField(n), qc.getValue(n));
					}
				}
			}

			if ( fromDate.length() == 0 ) {
				fromDate = "1980-01-01";
			}

			if ( toDate.length() == 0 ) {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				Date today = new Date(System.currentTimeMillis());
				toDate = sdf.format(today);
			}

			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = new StringBuffer()
			.append("SELECT COUNT(*) CNT from ").append(_tableName)
			.toString();

			sql = new StringBuffer()
			.append(sql)
			.append(" WHERE msg_timestamp between TO_DATE (?) and TO_DATE (?) + 0.99999 ")
			.toString();

			// nCond is reassigned to the filter count so that the bind loop below covers qc1 only.
			// The dates are parameters 1 and 2, and the filters start at 3. A status filter must
			// hold an Integer because of the cast, and the value -1 switches its comparison to '<'
			// as in findMessages.
			nCond = qc1.getSize();
			if ( nCond > 0 ) {
				for ( int n=0; n < nCond; n++ ) {
					if ( qc1.getField(n).equalsIgnoreCase("status") &&
							((Integer) qc1.getValue(n)).intValue() == -1 ) {
						sql = new StringBuffer()
						.append(sql).append(" AND ").append(qc1.getField(n)).append(" < ?")
						.toString();
					} else {
						sql = new StringBuffer()
						.append(sql).append(" AND ").append(qc1.getField(n)).append(" = ?")
						.toString();
					}
				}
			}

			ps = conn.prepareStatement(sql);
			ps.setString(1, fromDate);
			ps.setString(2, toDate);

			if ( nCond > 0 ) {
				for ( int n=0; n < nCond; n++ ) {
					Object value = qc1.getValue(n);
					if ( value instanceof String ) {
						ps.setString(n+3, (String) value);
					} else if ( value instanceof Integer ) {
						ps.setInt(n+3, ((Integer) value).intValue());
					}
				}
			}

			ResultSet rs = ps.executeQuery();

			// COUNT(*) always returns one row, so result is the count, or 0 when nothing matches.
			if ( rs.next() ) {
				result = rs.getInt(1);
			}

			tx.commit();

		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);

		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);

		} finally {
			tx.close();
		}

		return result;
	}

	// 일자 사이의 메시지 조회, 기한을 두는 이유는 index 활용을 위해서
	private ArrayList findMessages(String fromDate, String toDate,
			int start, int end, QueryCondition qc)
	throws MxsDAOException {
		ArrayList list = new ArrayList();

		MxsFileManager.getInstance();
		DBAgent tx = new DBAgent();

		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = _sqlSet[1];

			// status 조건 값이 -1 이면 '<' 로, 그 외에는 '=' 로 비교한다
			int nCond = qc.getSize();
			if ( nCond > 0 ) {
				for ( int n=0; n < nCond; n++ ) {
					if(qc.getField(n).equalsIgnoreCase("status") &&
							((Integer) qc.getValue(n)).intValue() == -1){
						sql = new StringBuffer()
						.append(sql).append(" AND ").append(qc.getField(n)).append(" < ?")
						.toString();

					}else {
						sql = new StringBuffer()
						.append(sql).append(" AND ").append(qc.getField(n)).append(" = ?")
						.toString();

					}
				}
			}

			sql = new StringBuffer()
			.append(sql)
			.append(" AND ROWNUM <= ?) ").toString();

			sql = new StringBuffer()
			.append(sql)
			.append(" WHERE LINE >= ?")
			.toString();

			ps = conn.prepareStatement(sql);

			ps.setString(1, fromDate);
			ps.setString(2, toDate);

			// n is declared outside the loop, so after the loop it equals nCond, which places end
			// and start right after the filters. With two filters, the dates are at 1 and 2, the
			// filters at 3 and 4, end at 5 and start at 6. With no filters, end is at 3 and start
			// at 4.
			int n = 0;
			if ( nCond > 0 ) {
				for ( n = 0; n < nCond; n++ ) {
					Object value = qc.getValue(n);
					if ( value instanceof String ) {
						ps.setString(n + 3, (String) value);
					} else if ( value instanceof Integer ) {
						ps.setInt(n + 3, ((Integer) value).intValue());
					}
				}
			}

			ps.setInt(n + 3, end);
			ps.setInt(n + 4, start);

			ResultSet rs = ps.executeQuery();

			new Eb3RefToMessageTiberoDAO();
			// Rows are not grouped here, and no parts, properties, references, creator fields or
			// file content are loaded. Each row yields one lightweight message for a listing.
			while ( rs.next() ) {

				String obid = rs.getString("obid");

				Eb3Message msg = new Eb3Message(1.1);
				UserMessage userMsg = new UserMessage(MxsConstants.NS_EB3);
				userMsg.setObid(obid);

				msg.setBoundFor(rs.getInt("bound_for"));
				msg.setStatus(rs.getInt("status"));

				String msgFilePath = rs.getString("message_file_path");
				msg.setMessageFilePath(msgFilePath);

				userMsg.setMpc(rs.getString("mpc_uri"));
				msg.setPullingMode(rs.getInt("pulling_mode"));

				// UserMessage해 해당 필드 (Mpc, pullingMode, bundleObid, agreementRef
				String bundleObid = rs.getString("bundle_obid");
				if ( bundleObid != null ) {
					msg.setObid(bundleObid);
				} else {
					msg.setObid(userMsg.getObid());
				}

				// PartyInfo 필드
				PartyInfo partyInfo = new PartyInfo(MxsConstants.NS_EB3);

				partyInfo.addFromPartyId(
						new PartyId(MxsConstants.NS_EB3,
								rs.getString("from_party_id"), null));
				partyInfo.setFromRole(rs.getString("from_role"));

				partyInfo.addToPartyId(
						new PartyId(MxsConstants.NS_EB3,
								rs.getString("to_party_id"), null));
				partyInfo.setToRole(rs.getString("to_role"));

				// CollaborationInfo 필드
				AgreementRef agreementRef = new AgreementRef(MxsConstants.NS_EB3);
				agreementRef.setContent(rs.getString("agreement_ref"));
				agreementRef.setType(rs.getString("agreement_ref_type"));
				agreementRef.setPMode(rs.getString("agreement_ref_pmode"));

				CollaborationInfo collaborationInfo =
						new CollaborationInfo(MxsConstants.NS_EB3);
				collaborationInfo.setAgreementRef(agreementRef);
				collaborationInfo.setConversationId(rs.getString("conversation_id"));
				collaborationInfo.setService(rs.getString("service"));

				collaborationInfo.setServiceType(rs.getString("service_type"));
				collaborationInfo.setAction(rs.getString("action"));


				// MessageInfo 필드
				MessageInfo messageInfo = new MessageInfo(MxsConstants.NS_EB3);
				messageInfo.setMessageId(rs.getString("message_id"));
				messageInfo.setTimestamp(new Timestamp(MxsConstants.NS_EB3,
						rs.getTimestamp("msg_timestamp").getTime()));
				messageInfo.setRefToMessageId(rs.getString("ref_to_message_id"));

				// user comment
				userMsg.setUserComment(rs.getString("user_comment"));

				userMsg.setPartyInfo(partyInfo);
				userMsg.setCollaborationInfo(collaborationInfo);

				userMsg.setMessageInfo(messageInfo);

				Messaging messaging =
						new Messaging(MxsConstants.NS_EB3,
								msg.getSOAPNamespace());
				messaging.setUserMessage(userMsg);

				msg.setSOAPHeaderEntry(messaging);

				list.add(msg);
			}

			tx.commit();

		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);

		} catch (SQLException e) {
			e.printStackTrace();
			tx.rollback(e);
			throw new MxsDAOException(1010, e);

		} finally {
			tx.close();
		}

		return list;
	}


	/**
	 * A single-column update delegated to MxsDAO with the message table. field must name a column
	 * of that table.
	 */
	public boolean updateObject(String obid, String field, Object value)
	throws MxsDAOException {
		return super.updateObject(_tableName, obid, field, value);
	}

	public boolean updateObject(String obid, String field, Object value, Connection conn)
	throws MxsDAOException {
		return super.updateObject(_tableName, obid, field, value, conn);
	}

	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		if ( ! (obj instanceof Eb3Message) ) {
			throw new MxsDAOException(1005);
		}

		Eb3Message msg = (Eb3Message) obj;
		BfFile msgFile = msg.getContent();

		// Content is required because the file at the message's current path is overwritten with
		// it.
		if ( msgFile == null ) {
			throw new MxsDAOException(1014);
		}

		DBAgent tx = new DBAgent();

		try {
			Connection conn = tx.open();

			// The row is updated first and the file second, both before the commit. A
			// BfFileException from the file step therefore rolls back the row change.
			updateObject(msg, conn);

			String orgPath = msg.getMessageFilePath();
			MxsFileManager fm = MxsFileManager.getInstance();
			fm.update(orgPath, msgFile);

			tx.commit();

		} catch (BfFileException e) {
			tx.rollback(e);
			throw new MxsDAOException(1008, e);

		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1008, e);

		} catch (MxsDAOException e) {
			tx.rollback(e);
			throw e;

		} finally {
			tx.close();
		}

		return true;
	}

	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		if ( ! (obj instanceof Eb3Message) ) {
			throw new MxsDAOException(1005);
		}

		Eb3Message msg = (Eb3Message) obj;

		DBAgent tx = new DBAgent();

		try {
			Connection conn = tx.open();

			// Rows are deleted before files, all inside the transaction. If deleting the rows
			// fails, no file is touched.
			deleteObject(msg, conn);

			MxsFileManager fm = MxsFileManager.getInstance();

			// The message file is removed only when the message obid equals the user message obid,
			// meaning no bundle_obid was set. A bundled message keeps its file.
			if ( msg.getUserMessage().getObid().equals(msg.getObid())) {
				fm.delete(msg.getMessageFilePath());
			}

			// The content path of every payload container is deleted. getPayloadContainers() must
			// not return null here.
			Iterator i = msg.getPayloadContainers().iterator();
			while ( i.hasNext() ) {
				PayloadContainer payload = (PayloadContainer) i.next();

				fm.delete(payload.getContentPath());
			}

			tx.commit();

		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1009, e);

		} catch (MxsDAOException e) {
			tx.rollback(e);
			throw e;

		} finally {
			tx.close();
		}

		return true;
	}

	public boolean insertObject(MxsObject obj, Connection conn) throws MxsDAOException {

		if ( ! (obj instanceof Eb3Message) ) {
			throw new MxsDAOException(1005);
		}

		Eb3Message msg = (Eb3Message) obj;

		try {

			PreparedStatement ps = null;

			ps = conn.prepareStatement(_INSERT_MESSAGE_STATEMENT);

			// RefToMessageVO를 DB에 저장함.
			UserMessage userMsg = msg.getUserMessage();

			// A missing reference list is treated as empty, so the insert loop and the flag at
			// parameter 17 need no null check.
			ArrayList refs = userMsg.getRefToMessageVOs();
			if ( refs == null ) {
				refs = new ArrayList();
			}

			Eb3RefToMessageTiberoDAO refDAO =
					new Eb3RefToMessageTiberoDAO();
			// Reference rows are written before the message row, on the caller's connection and
			// inside the caller's transaction.
			for ( int i = 0; i < refs.size(); i++ ) {
				RefToMessageVO refVO = (RefToMessageVO) refs.get(i);
				refDAO.insertObject(refVO, conn);
			}


			// The row key is the user message obid, not msg.getObid(), which for a bundled message
			// is the bundle's obid.
			ps.setString(1, userMsg.getObid());
			ps.setString(2, msg.getCreatedBy());

			// One party id per side is stored, the one that getLastFromPartyId and
			// getLastToPartyId return.
			ps.setString(3, userMsg.getLastFromPartyId());
			ps.setString(4, userMsg.getFromPartyRole());
			ps.setString(5, userMsg.getLastToPartyId());
			ps.setString(6, userMsg.getToPartyRole());

			ps.setString(7, msg.getAgreementRefVal());
			ps.setString(8, msg.getAgreementRefType());
			ps.setString(9, msg.getAgreementRefPMode());
			ps.setString(10, userMsg.getConversationId());

			ps.setString(11, userMsg.getService());
			ps.setString(12, userMsg.getServiceType());
			ps.setString(13, userMsg.getAction());
			ps.setString(14, userMsg.getMessageId());
			// The message timestamp must be set. Its Date becomes a java.sql.Timestamp with
			// millisecond precision.
			ps.setTimestamp(15,
					new java.sql.Timestamp(userMsg.getMessageTimestamp().toDate().getTime()));
			ps.setString(16, userMsg.getMessageRefId());

			// ref_to_message_yn is 1 when at least one reference exists and 0 otherwise. Readers
			// check it to decide whether to query the reference table.
			ps.setInt(17, (refs.size() > 0 ? 1 : 0));

			ps.setInt(18, msg.getBoundFor());
			ps.setString(19, msg.getContentType());
			ps.setInt(20, msg.getStatus());
			ps.setString(21, msg.getMessageFilePath());
			ps.setString(22, userMsg.getMpc());
			ps.setInt(23, msg.getPullingMode());

			// bundle_obid is null for a standalone message, whose obid equals the user message
			// obid, and holds msg.getObid() for a bundled one. The readers reverse this mapping.
			if ( msg.getObid().equals(userMsg.getObid()) ) {
				ps.setString(24, null);
			} else {
				ps.setString(24, msg.getObid());
			}

			ps.setString(25, msg.getAgreementRefObid());

			// user comment
			ps.setString(26, userMsg.getUserComment());
			ps.executeUpdate();

			ps.close();

			// Message Property 처리
			Eb3PropertyTiberoDAO propDAO =
					new Eb3PropertyTiberoDAO();

			// Message-level properties are stored with parent type 0 and the user message obid as
			// parent. Each one takes the obid of a fresh MxsObject wrapper and travels to the
			// property DAO in that wrapper's "Property" extension.
			if ( userMsg.getMessageProperties() != null ) {
				ArrayList props =
						userMsg.getMessageProperties().getProperties();

				for ( int i = 0; i < props.size(); i ++ ) {
					MxsObject propObj = new MxsObject();

					Property prop = (Property) props.get(i);

					propObj.setCreatedBy(msg.getCreatedBy());

					prop.setObid(propObj.getObid());
					prop.setParentType(0);
					prop.setParentObid(userMsg.getObid());

					propObj.putExtension("Property", prop);

					propDAO.insertObject(propObj, conn);
				}
			}

			ArrayList parts = msg.getPartInfos();


			// Each PartInfo becomes a part row with parent type 1 under the user message obid. Its
			// payload details come from the PayloadContainer that matches its href.
			if ( parts != null ) {
				PartInfoTiberoDAO pDAO =
						new PartInfoTiberoDAO();

				for ( int i = 0; i < parts.size(); i++ ) {
					PartInfo partInfo = (PartInfo) parts.get(i);

					PartInfoVO vo = new PartInfoVO();

					vo.setCreatedBy(msg.getCreatedBy());

					vo.setObid(partInfo.getObid());
					vo.setParentType(1);
					vo.setParentObid(msg.getUserMessage().getObid());
					vo.setSchemaLocation(partInfo.getSchemaLocation());
					vo.setSchemaVersion(partInfo.getSchemaVersion());
					vo.setSchemaNamespace(partInfo.getSchemaNamespace());
					vo.setDescription(partInfo.getDescriptionContent());

					PayloadContainer pc =
							msg.getPayloadContainer(partInfo.getHref());
					if ( pc != null ) {
						vo.setContentType(pc.getContentType());
						vo.setContentTransferEncoding(pc.getContentTransferEncoding());
						vo.setContentId(pc.getContentId());
						vo.setContentDescription(pc.getDescription());
						vo.setPartFilePath(pc.getContentPath());
						// The (int) cast keeps the low 32 bits, so lengths up to 2147483647 are
						// stored unchanged.
						vo.setContentLength((int) pc.getContentLength());
						vo.setFilename(pc.getFileName());
					} else {
						vo.setContentType(null);
						vo.setContentTransferEncoding(null);
						vo.setContentId(null);
						vo.setContentDescription(null);

						// With no matching container, part_file_path gets a marker instead of a
						// path. Href type 1 gives EB30_PAYLOAD_IN_BODY and any other type gives
						// EB30_PAYLOAD_AT_REMOTE.
						if (partInfo.getHrefType() == 1) {
							vo.setPartFilePath("EB30_PAYLOAD_IN_BODY");
						} else {
							vo.setPartFilePath("EB30_PAYLOAD_AT_REMOTE");
						}
						vo.setContentLength(0);
						vo.setFilename(null);
					}
					vo.setHref(partInfo.getHref());
					vo.setHrefType(partInfo.getHrefType());

					pDAO.insertObject(vo, conn);

					// Part Property 처리
					if ( partInfo.getPartProperties() != null ) {
						ArrayList partProps =
								partInfo.getPartProperties().getProperties();

						for ( int k = 0; k < partProps.size(); k ++ ) {
							Property prop = (Property) partProps.get(k);

							MxsObject propObj = new MxsObject();

							propObj.setCreatedBy(msg.getCreatedBy());

							prop.setObid(propObj.getObid());
							prop.setParentType(1);
							prop.setParentObid(partInfo.getObid());

							propObj.putExtension("Property", prop);

							propDAO.insertObject(propObj, conn);
						}
					}
				}
			}

		} catch (SQLException e) {
			// SQLException maps to 1010 and MessagingException from the container getters to 1006.
			// No rollback happens here, because the caller owns the connection and its
			// transaction.
			e.printStackTrace();
			throw new MxsDAOException(1010, e);

		} catch (MessagingException e) {
			e.printStackTrace();
			throw new MxsDAOException(1006, e);

		}

		return true;
	}

	public boolean updateObject(MxsObject obj, Connection conn) throws MxsDAOException {

		if ( ! (obj instanceof Eb3Message) ) {
			throw new MxsDAOException(1005);
		}

		Eb3Message msg = (Eb3Message) obj;

		try {

			PreparedStatement ps = null;

			ps = conn.prepareStatement(_UPDATE_MESSAGE_STATEMENT);

			// RefToMessageVO를 DB에 저장함.
			UserMessage userMsg = msg.getUserMessage();

			ArrayList refs = userMsg.getRefToMessageVOs();
			if ( refs == null ) {
				refs = new ArrayList();
			}

			Eb3RefToMessageTiberoDAO refDAO =
					new Eb3RefToMessageTiberoDAO();
			for ( int i = 0; i < refs.size(); i++ ) {
				RefToMessageVO refVO = (RefToMessageVO) refs.get(i);
				// Each reference is handed to the reference DAO's updateObject on the same
				// connection, and no new reference rows are inserted here.
				refDAO.updateObject(refVO, conn);
			}

			// Parameters follow the order of _UPDATE_MESSAGE_STATEMENT, not the insert:
			// bundle_obid is 19, the reference flag 20, the agreement fields 21 to 24 and the
			// comment 25.
			ps.setString(1, msg.getModifiedBy());
			ps.setString(2, userMsg.getLastFromPartyId());
			ps.setString(3, userMsg.getFromPartyRole());
			ps.setString(4, userMsg.getLastToPartyId());
			ps.setString(5, userMsg.getToPartyRole());

			ps.setString(6, userMsg.getConversationId());
			ps.setString(7, userMsg.getService());
			ps.setString(8, userMsg.getServiceType());
			ps.setString(9, userMsg.getAction());
			ps.setString(10, userMsg.getMessageId());
			ps.setTimestamp(11,
					new java.sql.Timestamp(userMsg.getMessageTimestamp().toDate().getTime()));
			ps.setString(12, userMsg.getMessageRefId());

			ps.setInt(13, msg.getBoundFor());
			ps.setString(14, msg.getContentType());
			ps.setInt(15, msg.getStatus());
			ps.setString(16, msg.getMessageFilePath());
			ps.setString(17, userMsg.getMpc());
			ps.setInt(18, msg.getPullingMode());

			if ( msg.getObid().equals(userMsg.getObid()) ) {
				ps.setString(19, null);
			} else {
				ps.setString(19, msg.getObid());
			}
			ps.setInt(20, (refs.size() > 0 ? 1 : 0));
			ps.setString(21, msg.getAgreementRefObid());
			ps.setString(22, msg.getAgreementRefVal());
			ps.setString(23, msg.getAgreementRefType());
			ps.setString(24, msg.getAgreementRefPMode());

			// user comment
			ps.setString(25, userMsg.getUserComment());

			// The row is matched on the user message obid, the same key that insertObject wrote.
			ps.setString(26,  userMsg.getObid());

			ps.executeUpdate();

			ps.close();


			// Message Property 처리
			Eb3PropertyTiberoDAO propDAO =
					new Eb3PropertyTiberoDAO();

			if ( userMsg.getMessageProperties() != null ) {

				ArrayList props =
						userMsg.getMessageProperties().getProperties();
				for ( int i = 0; i < props.size(); i ++ ) {
					Property prop = (Property) props.get(i);
					MxsObject propObj = new MxsObject();
					// Properties are updated by their existing obid, so each Property must already
					// carry the obid it was given when inserted or read.
					propObj.setModifiedBy(msg.getModifiedBy());

					propObj.setObid(prop.getObid());
					prop.setParentType(0);
					prop.setParentObid(userMsg.getObid());

					propObj.putExtension("Property", prop);
					propDAO.updateObject(propObj, conn);
				}
			}

			ArrayList parts = msg.getPartInfos();
			if ( parts != null ) {
				PartInfoTiberoDAO pDAO =
						new PartInfoTiberoDAO();

				for ( int i = 0; i < parts.size(); i++ ) {
					PartInfo partInfo = (PartInfo) parts.get(i);

					PartInfoVO vo = new PartInfoVO();

					// created_by on the part value is filled from modifiedBy. The part row to
					// update is identified by the obid set near the end of this block.
					vo.setCreatedBy(msg.getModifiedBy());
					vo.setParentType(1);
					vo.setParentObid(msg.getUserMessage().getObid());
					vo.setSchemaLocation(partInfo.getSchemaLocation());
					vo.setSchemaVersion(partInfo.getSchemaVersion());
					vo.setSchemaNamespace(partInfo.getSchemaNamespace());
					vo.setDescription(partInfo.getDescriptionContent());

					PayloadContainer pc =
							msg.getPayloadContainer(partInfo.getHref());
					if ( pc != null ) {
						vo.setContentType(pc.getContentType());
						vo.setContentTransferEncoding(pc.getContentTransferEncoding());
						vo.setContentId(pc.getContentId());
						vo.setContentDescription(pc.getDescription());
						vo.setPartFilePath(pc.getContentPath());
						vo.setContentLength((int) pc.getContentLength());
						vo.setFilename(pc.getFileName());
					} else {
						vo.setContentType(null);
						vo.setContentTransferEncoding(null);
						vo.setContentId(null);
						vo.setContentDescription(null);

						if (partInfo.getHrefType() == 1) {
							vo.setPartFilePath("EB30_PAYLOAD_IN_BODY");
						} else {
							vo.setPartFilePath("EB30_PAYLOAD_AT_REMOTE");
						}

						vo.setContentLength(0);
						vo.setFilename(null);
					}

					vo.setHref(partInfo.getHref());
					vo.setHrefType(partInfo.getHrefType());
					vo.setObid(partInfo.getObid());

					pDAO.updateObject(vo, conn);

					// Part Property 처리
					if ( partInfo.getPartProperties() != null ) {
						ArrayList partProps =
								partInfo.getPartProperties().getProperties();
						for ( int k = 0; k < partProps.size(); k ++ ) {
							Property prop = (Property) partProps.get(k);

							MxsObject propObj = new MxsObject();

							propObj.setModifiedBy(msg.getModifiedBy());

							propObj.setObid(prop.getObid());
							prop.setParentType(1);
							prop.setParentObid(partInfo.getObid());

							propObj.putExtension("Property", prop);

							propDAO.updateObject(propObj, conn);
						}
					}
				}
			}

		} catch (SQLException e) {
			// Errors are mapped to MxsDAOException without rollback. The caller that owns conn
			// decides on the rollback.
			throw new MxsDAOException(1010, e);

		} catch (MessagingException e) {
			throw new MxsDAOException(1008, e);

		}

		return true;
	}

	public boolean deleteObject(MxsObject obj, Connection conn)
	throws MxsDAOException {
		if ( ! (obj instanceof Eb3Message) ) {
			throw new MxsDAOException(1005);
		}

		Eb3Message msg = (Eb3Message) obj;

		try {

			// 모든 자식 테이블의 엔터티가 먼저 제거됨
			QueryCondition qc= new QueryCondition();
			qc.add("REFERRER_OBID", msg.getUserMessage().getObid());
			deleteObjects("bf_mxs_eb30_ref_to_message", qc, conn);

			// user message 속성 삭제
			qc= new QueryCondition();
			qc.add("PARENT_OBID", msg.getUserMessage().getObid());
			deleteObjects("bf_mxs_eb30_property", qc, conn);

			// Part Info 삭제
			ArrayList list = msg.getPartInfos();
			PartInfo partInfo;

			// Part properties are removed only for the PartInfo entries present on the message
			// object passed in.
			if ( list != null ) {
				for ( int i = 0; i < list.size(); i ++ ) {
					partInfo = (PartInfo) list.get(i);

					// 파트 속성 삭제
					qc = new QueryCondition();
					qc.add("PARENT_OBID", partInfo.getObid());
					deleteObjects("bf_mxs_eb30_property", qc, conn);
				}
			}

			// 모든 자식 테이블의 엔터티가 먼저 제거된 다음,
			qc = new QueryCondition();
			qc.add("PARENT_OBID", msg.getUserMessage().getObid());
			deleteObjects("bf_mxs_part_info", qc, conn);

			// Message 삭제
			PreparedStatement ps = null;

			ps = conn.prepareStatement(_DELETE_MESSAGE_STATEMENT);

			// Keyed on the user message obid, which matches the obid column that insertObject
			// writes.
			ps.setString(1, msg.getUserMessage().getObid());
			ps.executeUpdate();


		} catch (SQLException e) {
			throw new MxsDAOException(1010, e);

		}

		return true;
	}

	public MxsObject findObject(QueryCondition qc, Connection conn)
	throws MxsDAOException {

		Eb3Message msg = null;

		try {

			PreparedStatement ps = null;
			// Builds the same joined query as findObjects, with the same placeholder numbering,
			// but keeps only the first message found.
			String sql = _FIND_MESSAGE_WITH_PART_INFO_STATEMENT;

			int nCond = qc.getSize();
			if ( nCond > 0 ) {
				for ( int n=0; n < nCond; n++ ) {
					sql = new StringBuffer()
					.append(sql).append(" AND msg.").append(qc.getField(n)).append(" = ?")
					.toString();
				}
			}

			if ( qc.hasInClause() ) {
				sql = new StringBuffer()
				.append(sql).append(" AND ").append(qc.getInClause())
				.toString();
			}

			if ( qc.hasOrderByClause() ) {
				sql = new StringBuffer()
				.append(sql).append(" ").append(qc.getOrderByClause())
				.toString();
			}

			ps = conn.prepareStatement(sql);

			if ( nCond > 0 ) {
				for ( int n = 0; n < nCond; n++ ) {
					Object value = qc.getValue(n);
					if ( value instanceof String ) {
						ps.setString(n + 1, (String) value);
					} else if ( value instanceof Integer ) {
						ps.setInt(n+ 1, ((Integer) value).intValue());
					}
				}
			}


			ResultSet rs = null;
			rs = ps.executeQuery();

			MxsFileManager fm = MxsFileManager.getInstance();

			// map records which obids have been built, and cnt counts them. When a row with a new
			// obid arrives after the first message, the method returns the first message at once
			// and leaves the remaining rows unread.
			HashMap map = new HashMap();

			int cnt = 0;

			Eb3RefToMessageTiberoDAO refDAO = new Eb3RefToMessageTiberoDAO();
			Eb3PropertyTiberoDAO propDAO = new Eb3PropertyTiberoDAO();

			while ( rs.next() ) {

				String obid = rs.getString("obid");
				if ( ! map.containsKey(obid) ) {

					// 두 번째 메시지가 나오면 첫 번째 메시지만 반환
					if ( cnt == 1 ) {
						return msg;
					}

					msg = new Eb3Message(1.1);
					UserMessage userMsg = new UserMessage(MxsConstants.NS_EB3);
					userMsg.setObid(obid);

					// MxsObject 필드
					msg.setCreatedBy(rs.getString("created_by"));
					msg.setCreatedOn(rs.getTimestamp("created_on"));
					msg.setModifiedBy(rs.getString("modified_by"));
					msg.setModifiedOn(rs.getTimestamp("modified_on"));

					msg.setBoundFor(rs.getInt("bound_for"));
					msg.setStatus(rs.getInt("status"));

					String msgFilePath = rs.getString("message_file_path");
					msg.setMessageFilePath(msgFilePath);
					msg.setContent(fm.get(msgFilePath));
					msg.setContentType(rs.getString("content_type"));

					userMsg.setMpc(rs.getString("mpc_uri"));

					msg.setPullingMode(rs.getInt("pulling_mode"));

					String bundleObid = rs.getString("bundle_obid");
					// Same bundle_obid rule as findObjects. findObject(QueryCondition) relies on
					// the resulting obid mismatch to load the bundle's signal messages.
					if ( bundleObid != null ) {
						msg.setObid(bundleObid);
					} else {
						msg.setObid(userMsg.getObid());
					}

					PartyInfo partyInfo = new PartyInfo(MxsConstants.NS_EB3);

					partyInfo.addFromPartyId(
							new PartyId(MxsConstants.NS_EB3,
									rs.getString("from_party_id"), null));
					partyInfo.setFromRole(rs.getString("from_role"));

					partyInfo.addToPartyId(
							new PartyId(MxsConstants.NS_EB3,
									rs.getString("to_party_id"), null));
					partyInfo.setToRole(rs.getString("to_role"));

					AgreementRef agreementRef = new AgreementRef(MxsConstants.NS_EB3);
					agreementRef.setContent(rs.getString("agreement_ref"));
					agreementRef.setType(rs.getString("agreement_ref_type"));
					agreementRef.setPMode(rs.getString("agreement_ref_pmode"));

					CollaborationInfo collaborationInfo =
							new CollaborationInfo(MxsConstants.NS_EB3);
					collaborationInfo.setAgreementRef(agreementRef);
					collaborationInfo.setConversationId(rs.getString("conversation_id"));
					collaborationInfo.setService(rs.getString("service"));
					collaborationInfo.setServiceType(rs.getString("service_type"));
					collaborationInfo.setAction(rs.getString("action"));

					MessageInfo messageInfo = new MessageInfo(MxsConstants.NS_EB3);
					messageInfo.setMessageId(rs.getString("message_id"));
					messageInfo.setTimestamp(new Timestamp(MxsConstants.NS_EB3,
							rs.getTimestamp("msg_timestamp").getTime()));
					messageInfo.setRefToMessageId(rs.getString("ref_to_message_id"));

					// user comment
					userMsg.setUserComment(rs.getString("user_comment"));

					int refYN = rs.getInt("ref_to_message_yn");
					if ( refYN == 1 ) {
						QueryCondition qc1 = new QueryCondition();
						qc1.add("referrer_obid", obid);

						userMsg.setRefToMessageVOs(refDAO.findObjects(qc1, conn));
					}

					QueryCondition qc2 = new QueryCondition();
					qc2.add("parent_obid", userMsg.getObid());

					ArrayList props = propDAO.findObjects(qc2, conn);

					MessageProperties msgProperties = null ;
					if ( props.size() > 0 ) {
						msgProperties = new MessageProperties(MxsConstants.NS_EB3);
					}

					for ( int i = 0; i < props.size(); i ++ ) {
						Property prop = (Property) ((MxsObject) props.get(i)).getExtension("Property");
						msgProperties.addProperty(prop);
					}

					PayloadInfo payloadInfo	= new PayloadInfo(MxsConstants.NS_EB3);

					userMsg.setMessageProperties(msgProperties);
					userMsg.setPayloadInfo(payloadInfo);
					userMsg.setPartyInfo(partyInfo);
					userMsg.setCollaborationInfo(collaborationInfo);
					userMsg.setMessageInfo(messageInfo);

					Messaging messaging =
							new Messaging(MxsConstants.NS_EB3,
									msg.getSOAPNamespace());
					messaging.setUserMessage(userMsg);

					msg.setSOAPHeaderEntry(messaging);

					map.put(obid, msg);
					cnt ++;
				}

				String partObid = rs.getString("part_obid");
				// Parts are built as in findObjects: a 36-character part obid, description, href,
				// schema, part properties, and a PayloadContainer for href type 0.
				if ( partObid != null && partObid.length() == 36 ) {


					int href_type = rs.getInt("href_type");

					PartInfo partInfo = new PartInfo(MxsConstants.NS_EB3);
					partInfo.setObid(partObid);
					msg.getPayloadInfo().addPartInfo(partInfo);

					partInfo.setDescription(
							new Description(MxsConstants.NS_EB3,
									rs.getString("description")));
					partInfo.setHref(rs.getString("href"));
					partInfo.setHrefType(href_type);

					Schema schema = new Schema(MxsConstants.NS_EB3);
					schema.setLocation(rs.getString("schema_location"));
					schema.setVersion(rs.getString("schema_version"));
					schema.setSchemaNamespace(rs.getString("schema_namespace"));

					partInfo.setSchema(schema);

					QueryCondition qc2 = new QueryCondition();
					qc2.add("parent_obid", partInfo.getObid());

					ArrayList partProps = propDAO.findObjects(qc2, conn);

					PartProperties partProperties = null ;
					if ( partProps.size() > 0 ) {
						partProperties = new PartProperties(MxsConstants.NS_EB3);
					}

					for ( int k = 0; k < partProps.size(); k ++ ) {
						Property prop =
								(Property) ((MxsObject) partProps.get(k)).getExtension("Property");
						partProperties.addProperty(prop);
					}

					partInfo.setPartProperties(partProperties);

					if ( href_type == 0 ) {
						PayloadContainer pc = new PayloadContainer();
						pc.setObid(partObid);
						pc.setCreatedBy(rs.getString("part_created_by"));
						pc.setCreatedOn(rs.getTimestamp("part_created_on"));
						pc.setModifiedBy(rs.getString("part_modified_by"));
						pc.setModifiedOn(rs.getTimestamp("part_modified_on"));
						pc.setContentLength(rs.getInt("content_length"));
						try {
							String filename = rs.getString("filename");
							if ( filename != null ) {
								pc.setFileName(filename);
							}
						} catch (MessagingException e) {
							e.printStackTrace();
						}
						pc.setContentPath(rs.getString("part_file_path"));
						pc.setContentType(rs.getString("part_content_type"));
						try {
							pc.setEncoding(rs.getString("content_transfer_encoding"));
						} catch (MessagingException e) {
							e.printStackTrace();
						}
						pc.setContentId(rs.getString("content_id"));

						msg.addPayloadContainer(pc);
					}
				}
			}

		} catch (SQLException e) {
			e.printStackTrace();
			throw new MxsDAOException(1010, e);

		}

		// Returns null when no row matched. Otherwise the first message is returned once the
		// result set is used up.
		return msg;
	}
}
