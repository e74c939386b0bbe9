package kr.co.zalsatix.mxs.ebms3.dao.altibase;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;

import kr.co.zalsatix.mxs.MxsConstants;
import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.dao.MxsDAOException;
import kr.co.zalsatix.mxs.ebms.model.Timestamp;
import kr.co.zalsatix.mxs.ebms3.model.Eb3Message;
import kr.co.zalsatix.mxs.ebms3.model.Error;
import kr.co.zalsatix.mxs.ebms3.model.MessageInfo;
import kr.co.zalsatix.mxs.ebms3.model.Messaging;
import kr.co.zalsatix.mxs.ebms3.model.PullRequest;
import kr.co.zalsatix.mxs.ebms3.model.Receipt;
import kr.co.zalsatix.mxs.ebms3.model.RefToMessageVO;
import kr.co.zalsatix.mxs.ebms3.model.SignalMessage;
import kr.co.zalsatix.mxs.storage.EbmsFileSaveStrategy;
import kr.co.zalsatix.mxs.storage.MxsFileManager;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;
import kr.co.zalsatix.persistence.file.BfFile;
import kr.co.zalsatix.persistence.file.BfFileException;

import org.apache.log4j.Logger;

/**
 * DAO for ebMS 3.0 signal messages.
 *
 *         Query parameter - object and query no
 *         -----------------------------------------------
 *         public ArrayList executeQuery(int sqlNo, QueryCondition qc)
 *         throws MxsDAOException {
 *         sqlNo = 0 - finds a single message matching the conditions in qc
 *         sqlNo = 1 - FIND_SIGNAL_MESSAGE_BY_WHERE_STRING
 *
 *         sqlNo = 1 - FIND_SIGNAL_MESSAGE_BY_WHERE_STRING
 *         qc value 0 - from date (YYYY-MM-DD)
 *         qc value 1 - to date (YYYY-MM-DD)
 *         qc value 2 - start row
 *         qc value 3 - end row
 *         qc entries from 4 on - field, value conditions
 */

public class Eb3SignalMessageAltibaseDAO extends MxsDAO {
    private static final Logger _logger = Logger.getLogger(Eb3SignalMessageAltibaseDAO.class);
    private static String _tableName = "bf_mxs_eb30_signal_message";

    //insert
    public static String _INSERT_SIGNAL_MESSAGE_STATEMENT =
            new StringBuffer()
                    .append("INSERT INTO ")
                    .append(_tableName)
                    .append(" (obid, created_by, message_id, ref_to_message_id, msg_timestamp, ")
                    .append(" bound_for, type, mpc_uri, status, bundle_obid, ref_to_message_yn, ")
                    .append(" message_file_path, user_comment, error_code, severity, error_category) ")
                    .append(" VALUES (?, ?, ?, ?, ?,")
                    .append(" \t\t?, ?, ?, ?, ?, ?,")
                    .append("\t\t\t?, ?, ?, ?, ?)")
                    .toString();

    //count
    public static String _FIND_SIGNAL_MESSAGE_COUNT_BY_WHERE_STRING_STATEMENT =
            new StringBuffer()
                    .append("SELECT COUNT(*) CNT from ")
                    .append(_tableName)
                    .toString();

    //select
    public static String _FIND_SIGNAL_MESSAGE_STATEMENT =
            new StringBuffer()
                    .append("SELECT * FROM ")
                    .append(_tableName)
                    .toString();

    // get statement
    public static String _FIND_SIGNAL_MESSAGE_BY_WHERE_STRING_STATEMENT =
            new StringBuffer()
                .append("SELECT LINE, obid, message_id, ref_to_message_id, msg_timestamp, ")
                    .append(" bound_for, type, mpc_uri, status, bundle_obid, ref_to_message_yn, ")
                    .append(" message_file_path, user_comment, error_code, severity, error_category ")
                    .append(" FROM (")
                    .append("    SELECT /*+ INDEX DESC(A BF_MXS_EB30_SIGNAL_MSG_IDX1)*/ ROWNUM LINE, A.* ")
                    .append("     FROM ")
                    .append(_tableName)
                    .append(" A  ")
                    .append("    WHERE msg_timestamp between TO_DATE (?, 'YYYY-MM-DD') ")
                    .append("          AND TO_DATE (?, 'YYYY-MM-DD') + 0.99999")
                    .toString();

    // list of sql statements
    private static String[] _sqlSet =
            {
                    _FIND_SIGNAL_MESSAGE_STATEMENT,
                    _FIND_SIGNAL_MESSAGE_BY_WHERE_STRING_STATEMENT
            };

    // update
    public static String _UPDATE_SIGNAL_MESSAGE_STATEMENT =
            new StringBuffer()
                    .append("UPDATE ")
                    .append(_tableName)
                    .append(" SET modified_by=?, modified_on = SYSTIMESTAMP,")
                    .append(" message_id=?, ref_to_message_id=?, msg_timestamp=?, ")
                    .append(" bound_for=?, type=?, mpc_uri=?, status = ?, bundle_obid=?, ref_to_message_yn=?, ")
                    .append(" message_file_path=?, user_comment=?, error_code=?, severity=?, error_category=? ")
                    .append(" WHERE obid=?")
                    .toString();

    //delete
    public static String _DELETE_SIGNAL_MESSAGE_STATEMENT =
            new StringBuffer()
                    .append("DELETE FROM ")
                    .append(_tableName)
                    .append(" WHERE obid=?")
                    .toString();

    /**
     * inserts an MxsObject to database. The MxsObject is an Eb3Message and
     * its signal messages are inserted by using message insert statement.
     *
     * @param obj an MxsObject representing an Eb3Message
     * @return true if operation is successful
     * @throws MxsDAOException
     */
    public boolean insertObject(MxsObject obj) throws MxsDAOException {
        // any insertObject operations require a business object
        // to be acted on. Therefore, the insertObject will throws
        // an exception if the MxsObject (obj) is not a Eb3Message
        if (!(obj instanceof Eb3Message)) {
            throw new MxsDAOException(1005);
        }

        // retrieve the content which is a file object of the message.
        // If there is no message to insert, an exception is thrown.
        Eb3Message msg = (Eb3Message) obj;
        BfFile msgFile = msg.getContent();
        if (msgFile == null) {
            throw new MxsDAOException(1014);
        }

        // store the file to file system. At the time of storing the
        // file, the file manager also returns the path for
        // the file. This path will be saved as a part of insert
        // operation
        MxsFileManager fm = MxsFileManager.getInstance();
        String msgFilePath = "";
        try {
            // The file is saved before the transaction opens so its path can be written in the
            // row; if the insert then fails the saved file is deleted to keep the file store and
            // table in step.
            EbmsFileSaveStrategy ebmsFss = new EbmsFileSaveStrategy(
                    fm.getRootDir(),
                    fm.getNumFiles());

            msgFilePath = fm.save(msgFile, ebmsFss);
        } catch (BfFileException e) {
            // if there is an error during this operation,
            // this error will be re-thrown
            throw new MxsDAOException(1012, e);
        }
        // set the path into the MxsObject body
        msg.setMessageFilePath(msgFilePath);


        // After storing the message file object,
        // this method will call to insertObject method to perform insertion
        // of object
        DBAgent tx = new DBAgent();
        try {
            Connection conn = tx.open();
            insertObject(msg, conn);
            tx.commit();
        } catch (BfPersistenceException e) {
            tx.rollback(e);
            // if transaction failed, then delete the file object of a message,
            // which is stored in the file system
            fm.delete(msgFilePath);

            throw new MxsDAOException(1006, e);
        } catch (MxsDAOException e) {
            tx.rollback(e);
            // if transaction failed, then delete the file object of a message,
            // which is stored in the file system
            fm.delete(msgFilePath);

            throw e;
        } finally {
            tx.close();
        }

        return true;
    }

    /**
     * find specific object at the database. The object is a Eb3Message, that
     * is identified by using query condition which is
     * specified by users. The result of the search results only a single
     * Eb3Message object. Unlike message object, this method also returns a
     * content of the file object to be understood by the requester.
     *
     * @param qc the query condition specified by users
     * @return the MxsObject found by specified query
     * @throws MxsDAOException
     */
    public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
        _logger.debug("==> Eb3SignalMessageAltibaseDAO, findObject(QueryCondition qc)");
        DBAgent tx = new DBAgent();
        Eb3Message msg = null;

        try {

            Connection conn = tx.open();

            msg = (Eb3Message)findObject(qc, conn);
            // A signal row whose bundle_obid is set carries the bundle obid as the message obid,
            // so a mismatch here means the row was part of a bundle and its siblings and any user
            // message must be loaded too.
            if (msg != null && !msg.getObid().equals(msg.getSignalMessage().getObid())) {
                // find signal message that was bundled
                QueryCondition qc1 = new QueryCondition();
                qc1.add("bundle_obid", msg.getObid());
                // All rows sharing the bundle obid are reloaded, including the one just found, so
                // the signal message list is cleared first to avoid a duplicate entry.
                ArrayList list = findObjects(qc1, conn);
                QueryCondition qc2 = new QueryCondition();
                qc2.add("obid", msg.getObid());
                list.addAll(findObjects(qc2, conn));
                // put the bundled signal messages into Eb3 Message
                msg.getSignalMessages().clear();
                for (int i = 0; i < list.size(); i++) {
                    Eb3Message ebMsg = (Eb3Message)list.get(i);
                    SignalMessage sigMsg = ebMsg.getSignalMessage();
                    msg.getMessaging().addSignalMessage(sigMsg.getType(), sigMsg);
                }

                // find in user message table
                Eb3UserMessageAltibaseDAO userDAO = new Eb3UserMessageAltibaseDAO();
                // The same bundle_obid condition is used against the user message table; when a
                // user message exists its content and payloads replace the signal content,
                // otherwise the stored message file is read.
                Eb3Message ebMsg = (Eb3Message)userDAO.findObject(qc1, conn);
                if (ebMsg != null) {
                    msg.getMessaging().setUserMessage(ebMsg.getUserMessage());
                    msg.setContent(ebMsg.getContent());
                    msg.setContentType(ebMsg.getContentType());
                    msg.setPayloadContainers(ebMsg.getPayloadContainers());
                } else {
                    // get file system
                    MxsFileManager fm = MxsFileManager.getInstance();
                    msg.setContent(fm.get(msg.getMessageFilePath()));
                }

            } else if (msg != null) {
                // get file system
                MxsFileManager fm = MxsFileManager.getInstance();
                msg.setContent(fm.get(msg.getMessageFilePath()));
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
        _logger.debug("<== Eb3SignalMessageAltibaseDAO, findObject(QueryCondition qc)");
        return msg;
    }

    /**
     * executes one of the predefined queries. Query 0 finds a single
     * Eb3Message matching the query condition; query 1 finds a list of
     * Eb3Messages holding signal messages by date range and row range.
     *
     * @param sqlNo sql statement used to execute by the search operation.
     * @param qc the query condition specified by users
     * @return a list of MxsObjects found by specified query
     * @throws MxsDAOException
     */
    public ArrayList executeQuery(int sqlNo, QueryCondition qc) throws MxsDAOException {
        ArrayList list = new ArrayList();

        // check if the index is larger than available sql statements
        if (sqlNo >= _sqlSet.length || sqlNo < 0)
            throw new MxsDAOException(1016);

        if (sqlNo == 0) {
            return findMessage(qc);
        }
        else if (sqlNo == 1) {
            // in query mode, the query parameters will be embedded in the qc
            // 0-from, 1-to, 2-start row, 3-end row, 4-*
            QueryCondition qc1 = new QueryCondition();
            int nCond = qc.getSize(); // the number of elements in qc
            String fromDate = "";
            String toDate = "";
            int start = 0;
            int end = 0;

            // Fewer than four entries returns an empty list without querying; entries from index 4
            // on are copied as field conditions. The third and fourth values must be Integers or
            // the cast fails.
            if (nCond >= 4) {
                fromDate = (String) qc.getValue(0);
                toDate = (String) qc.getValue(1);
                start = ((Integer) qc.getValue(2)).intValue();
                end = ((Integer) qc.getValue(3)).intValue();
                for (int n = 0; n < nCond - 4; n++) {
                    qc1.add(qc.getField(n + 4), qc.getValue(n + 4));
                }
                return findMessages(
                        fromDate,
                        toDate,
                        start,
                        end,
                        qc1);
            }
            return list;
        }

        // Reached only if sqlNo is valid but neither 0 nor 1, which cannot happen while the
        // statement set has two entries.
        _logger.debug("<== Eb3SignalMessageAltibaseDAO, findObjects(int sqlNo, QueryCondition qc)");
        return list;
    }

    /**
     * retrieves a list of signal messages matching the query condition.
     *
     * @param qc the query condition specified by users
     * @return a list of Eb3Messages
     */
    public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
        _logger.debug("==> Eb3SignalMessageAltibaseDAO, findObject(QueryCondition qc)");
        DBAgent tx = new DBAgent();
        ArrayList list = new ArrayList();
        try {
            Connection conn = tx.open();
            list = findObjects(qc, conn);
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

        return list;

    }

    /**
     * count the number satisfied by the query parameter.
     * @param qc - qc1, qc2, qc3
     * qc1 - 0, 1 - from to, Example : 2004-10-01 to 2006-10-30
     * qc2 - 2 ~  - query condition, Example : direction=1
     *
     * @return the number of signal messages
     */
    public int countObject(QueryCondition qc) throws MxsDAOException {
        int result = 0;
        DBAgent tx = new DBAgent();
        try {

            // qc - from date, to date, then fields and values
            // qc1 - the fields and values following the dates
            QueryCondition qc1 = new QueryCondition();
            int nCond = qc.getSize(); // the number of elements in qc
            String fromDate = "";
            String toDate = "";

            // With fewer than two entries the dates stay empty strings and are still bound to the
            // query.
            if (nCond >= 2) {
                fromDate = (String) qc.getValue(0);
                toDate = (String) qc.getValue(1);

                for (int n = 0; n < nCond - 2; n++) {
                    qc1.add(qc.getField(n + 2), qc.getValue(n + 2));
                }
            }

            Connection conn = tx.open();
            PreparedStatement ps = null;
            String sql = new StringBuffer()
                    .append("SELECT COUNT(*) CNT from ")
                    .append(_tableName)
                    .toString();
            // The date window runs from the start of the from date to 0.99999 of a day past the to
            // date, about one second short of the next midnight, so rows in that last second are
            // not counted.
            sql = new StringBuffer()
                    .append(sql)
                    .append(" WHERE msg_timestamp between TO_DATE (?, 'YYYY-MM-DD') and TO_DATE (?, 'YYYY-MM-DD') + 0.99999 ")
                    .toString();

            nCond = qc1.getSize();
            if (nCond > 0) {
                for (int n = 0; n < nCond; n++) {
                    // Same status rule as the list query: -1 becomes a "less than" comparison,
                    // other values an equality, so the count and the list agree for the same
                    // conditions.
                    if(qc1.getField(n).equalsIgnoreCase("status") && ((Integer)qc1.getValue(n)).intValue()== -1){
                        sql = new StringBuffer()
                                .append(sql)
                                .append(" AND ")
                                .append(qc1.getField(n))
                                .append(" < ?").toString();

                    }else{
                        sql = new StringBuffer()
                                .append(sql)
                                .append(" AND ")
                                .append(qc1.getField(n))
                                .append(" = ?").toString();
                    }

                }
            }

            ps = conn.prepareStatement(sql);
            ps.setString(1, fromDate);
            ps.setString(2, toDate);

            if (nCond > 0) {
                for (int n = 0; n < nCond; n++) {
                    Object value = qc1.getValue(n);
                    // Only String and Integer values are bound; a value of any other type leaves
                    // its placeholder unbound and the query fails at execution.
                    if (value instanceof String) {
                        ps.setString(n + 3, (String) value);
                    } else if (value instanceof Integer) {
                        ps.setInt(n + 3, ((Integer) value).intValue());
                    }
                }
            }
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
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

    /**
     * retrieves a single signal message matching the query condition.
     *
     * @return an ArrayList holding the message found, or an empty list
     */
    private ArrayList findMessage(QueryCondition qc) throws MxsDAOException {

        ArrayList list = new ArrayList();
        DBAgent tx = new DBAgent();
        try {

            Connection conn = tx.open();
            Eb3Message msg = (Eb3Message) findObject(qc, conn);
            if (msg != null) {
                list.add(msg);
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

        return list;

    }

    /**
     * retrieves signal messages from the database. Different from findMessage
     * method, this will retrieve for signal messages within a date range.
     * Unlike findMessage method, the returned result is a list of
     * Eb3Message objects.
     *
     * @param fromDate  lower limit of the search query
     * @param toDate    upper limit of the search query
     * @param start     start point of the result list
     * @param end       end point of the result list
     * @param qc        additional field and value conditions
     * @return a list of objects
     * @throws MxsDAOException
     */
    private ArrayList findMessages(
            String fromDate,
            String toDate,
            int start,
            int end,
            QueryCondition qc) throws MxsDAOException {
        ArrayList list = new ArrayList();
        DBAgent tx = new DBAgent();


        try {
            Connection conn = tx.open();
            PreparedStatement ps = null;
            String sql = _sqlSet[1];

            int nCond = qc.getSize();
            if (nCond > 0) {
                for (int n = 0; n < nCond; n++) {
                    // A status value of -1 is turned into "status < ?" bound to -1, so it matches
                    // rows whose status is below -1 rather than equal to it; any other status
                    // value is matched exactly. A status given as a non-Integer value fails the
                    // cast here.
                    if(qc.getField(n).equalsIgnoreCase("status") && ((Integer)qc.getValue(n)).intValue()== -1){
                        sql = new StringBuffer()
                                .append(sql)
                                .append(" AND ")
                                .append(qc.getField(n))
                                .append(" < ?").toString();

                    }else{
                        sql = new StringBuffer()
                                .append(sql)
                                .append(" AND ")
                                .append(qc.getField(n))
                                .append(" = ?").toString();
                    }
                }
            }
            // The inner ROWNUM cap closes the subquery opened in the base statement and must come
            // after every field condition; the outer LINE filter then drops rows before start.
            // Example: start 11, end 20 returns rows numbered 11 to 20.
            sql = new StringBuffer()
                    .append(sql)
                    .append(" AND ROWNUM <= ?) ")
                    .toString();
            sql = new StringBuffer()
                    .append(sql)
                    .append(" WHERE LINE >= ?")
                    .toString();


            ps = conn.prepareStatement(sql);
            ps.setString(1, fromDate);
            ps.setString(2, toDate);
            int n=0;
            if (nCond > 0) {
                for (n = 0; n < nCond; n++) {
                    Object value = qc.getValue(n);
                    if (value instanceof String) {
                        ps.setString(n + 3, (String) value);
                    } else if (value instanceof Integer) {
                        ps.setInt(n + 3, ((Integer) value).intValue());
                    }
                }
            }

            // After the condition loop n equals nCond, so end binds to the inner ROWNUM limit and
            // start to the outer LINE filter, in the order they were appended; with no conditions
            // they take positions 3 and 4.
            ps.setInt(n + 3, end);
            ps.setInt(n + 4, start);

            ResultSet rs = ps.executeQuery();

            Eb3RefToMessageAltibaseDAO refDAO = new Eb3RefToMessageAltibaseDAO();
            while (rs.next()) {

                String obid = rs.getString("obid");

                // Rows are built the same way as in findObjects, one Eb3Message per row; bundled
                // rows are not merged with their siblings.
                Eb3Message msg = new Eb3Message(1.1);
                Messaging messaging = new Messaging(MxsConstants.NS_EB3, msg.getSOAPNamespace());
                msg.setSOAPHeaderEntry(messaging);

                SignalMessage signalMessage = new SignalMessage(MxsConstants.NS_EB3);
                MessageInfo messageInfo = new MessageInfo(MxsConstants.NS_EB3);
                signalMessage.setMessageInfo(messageInfo);
                signalMessage.setUserComment(rs.getString("user_comment"));
                signalMessage.setObid(obid);

                messageInfo.setMessageId(rs.getString("message_id"));
                messageInfo.setRefToMessageId(rs.getString("ref_to_message_id"));
                messageInfo.setTimestamp(new Timestamp(MxsConstants.NS_EB3, rs.getTimestamp("msg_timestamp").getTime()));

                msg.setBoundFor(rs.getInt("bound_for"));

                // message type: 0 - pull request, 1 - error, 2 - receipt
                int type = rs.getInt("type");
                if (type == 0) {
                    PullRequest pullRequest = new PullRequest(MxsConstants.NS_EB3);
                    pullRequest.setMpc(rs.getString("mpc_uri"));
                    signalMessage.setPullRequest(pullRequest);
                } else if (type == 2) {
                    Receipt receipt = new Receipt(MxsConstants.NS_EB3);
                    signalMessage.setReceipt(receipt);
                } else if (type == 1) {
                    ArrayList errors = new ArrayList();
                    if (rs.getString("error_code") != null) {
                        Error err = new Error(
                                rs.getString("error_code"),
                                rs.getInt("severity"),
                                rs.getInt("error_category")
                        );
                        errors.add(err);
                    }
                    signalMessage.setErrors(errors);
                }

                msg.setStatus(rs.getInt("status"));

                String bundleObid = rs.getString("bundle_obid");
                if (bundleObid != null) {
                    msg.setObid(bundleObid);
                } else {
                    msg.setObid(signalMessage.getObid());
                }

                int refYN = rs.getInt("ref_to_message_yn");
                if (refYN == 1) {
                    QueryCondition qc1 = new QueryCondition();
                    qc1.add("referrer_obid", obid);
                    ArrayList refs = refDAO.findObjects(qc1);
                    signalMessage.setRefToMessageVOs(refs);
                }

                String msgFilePath = rs.getString("message_file_path");
                msg.setMessageFilePath(msgFilePath);

                messaging.addSignalMessage(rs.getInt("type"), signalMessage);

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
     * update a field of a specified-object referred by its obid with a new
     * value. This method will only change the value of a single field.
     *
     * @param obid  the object identifier (obid) representing the signal message
     * @param field the field to be updated
     * @param value the value to put in the specified field
     */
    public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
        return super.updateObject(_tableName, obid, field, value);
    }

    public boolean updateObject(String obid, String field, Object value, Connection conn) throws MxsDAOException {
        return super.updateObject(_tableName, obid, field, value, conn);
    }

    /**
     * updates an MxsObject at the database. The MxsObject is an
     * Eb3Message and its signal messages are updated by using message
     * update statement.
     *
     * @param obj an MxsObject representing an Eb3Message
     * @return true if operation is successful
     * @throws MxsDAOException
     */
    public boolean updateObject(MxsObject obj) throws MxsDAOException {
        // any updateObject operations require a business object
        // to be acted on. Therefore, the updateObject will throws
        // an exception if the MxsObject (obj) is not a Eb3Message
        if (!(obj instanceof Eb3Message)) {
            throw new MxsDAOException(1005);
        }

        // retrieve the content which is a file object of the message.
        // If there is no message to update, an exception is thrown.
        Eb3Message msg = (Eb3Message) obj;
        BfFile msgFile = msg.getContent();
        if (msgFile == null) {
            throw new MxsDAOException(1014);
        }

        // update the database rows, then overwrite the stored
        // message file
        DBAgent tx = new DBAgent();
        try {
            Connection conn = tx.open();
            updateObject(msg, conn);

            // get the original path
            String orgPath = msg.getMessageFilePath();
            MxsFileManager fm = MxsFileManager.getInstance();
            // The file is overwritten before commit; if commit fails afterwards the database rolls
            // back but the file keeps its new content.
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

    /**
     * deletes signal message object and all its associated objects. The
     * associated objects included one or more signal messages as part of
     * MessageInfo, Receip, PullRequest and Error, definition of reference to
     * message user message that it can refers to
     *
     * @param obj
     * @return true if the operation is successful
     * @throws MxsDAOException
     */
    public boolean deleteObject(MxsObject obj) throws MxsDAOException {

        if (!(obj instanceof Eb3Message)) {
            throw new MxsDAOException(1005);
        }

        Eb3Message msg = (Eb3Message) obj;

        // create database transaction agent
        DBAgent tx = new DBAgent();
        try {

            // create a database connection
            Connection conn = tx.open();
            deleteObject(msg, conn);

            // we should delete the physical file of the message
            // if this object is not bundled and this is the single content
            if (msg.getSignalMessage().getObid().equals(msg.getObid())) {
                MxsFileManager fm = MxsFileManager.getInstance();
                // The file is removed before commit, so a failed commit leaves the rows in place
                // with no file behind them.
                fm.delete(msg.getMessageFilePath());
            }

            // commit the operation
            tx.commit();

        } catch (BfPersistenceException e) {
            tx.rollback(e);
            throw new MxsDAOException(1009, e);
        } catch (MxsDAOException e) {
            // rollback
            tx.rollback(e);
            throw e;
        } finally {
            // close the resources
            tx.close();
        }

        return true;
    }

    /**
     * inserts an MxsObject to database. The MxsObject is an Eb3Message and
     * its signal messages are inserted by using message insert statement.
     *
     * @param obj  an MxsObject representing an Eb3Message
     * @param conn the current database connection
     * @return true if operation is successful
     * @throws MxsDAOException
     */
    public boolean insertObject(MxsObject obj, Connection conn) throws MxsDAOException {

        if (!(obj instanceof Eb3Message)) {
            throw new MxsDAOException(1005);
        }
        Eb3Message msg = (Eb3Message) obj;

        // get a prepared statement to execute insert operation
        // through JDBC
        PreparedStatement ps = null;
        try {
            ps = conn.prepareStatement(_INSERT_SIGNAL_MESSAGE_STATEMENT);

            // retrieve the list of signal messages
            // each signal message, which can be either error, receipt
            // or pullrequest, is persisted as one row
            Enumeration e = msg.getSignalMessages().elements();
            Eb3RefToMessageAltibaseDAO refDAO = new Eb3RefToMessageAltibaseDAO();
            while (e.hasMoreElements()) {
                SignalMessage sigMsg = (SignalMessage) e.nextElement();
                ps.clearParameters();

                // insert all available references to messages
                ArrayList refs = sigMsg.getRefToMessageVOs();
                if (refs == null) refs = new ArrayList();
                for (int i = 0; i < refs.size(); i++) {
                    RefToMessageVO refVO = (RefToMessageVO) refs.get(i);
                    refDAO.insertObject(refVO, conn);
                }

                ps.setString(1, sigMsg.getObid());
                ps.setString(2, msg.getCreatedBy());
                ps.setString(3, sigMsg.getMessageId());

                ps.setString(4, sigMsg.getMessageRefId());
                // A null message timestamp throws before the insert runs.
                ps.setTimestamp(5, new java.sql.Timestamp(sigMsg.getMessageTimestamp().toDate().getTime()));

                ps.setInt(6, msg.getBoundFor());
                ps.setInt(7, sigMsg.getType());
                ps.setString(8, sigMsg.getMpcId());

                // status
                ps.setInt(9, msg.getStatus());
                // A signal message whose obid equals the message obid is stored unbundled, with a
                // null bundle_obid; any other signal message records the message obid as its
                // bundle, which is how findObject later detects a bundle.
                if (msg.getObid().equals(sigMsg.getObid())) {
                    ps.setString(10, null);
                } else {
                    ps.setString(10, msg.getObid());
                }
                // ref to message
                ps.setInt(11, refs.size() > 0 ? 1 : 0);

                // file path
                ps.setString(12, msg.getMessageFilePath());

                // user comment
                ps.setString(13, sigMsg.getUserComment());

                // error
                if (sigMsg.getErrors() != null && sigMsg.getErrors().size() > 0) {
                    // Only the first error of a signal message is stored; further errors in the
                    // list are not persisted.
                    Error err = (Error) sigMsg.getErrors().get(0);
                    ps.setString(14, err.getErrorCode());

                    // severity: 2 - failure, 1 - warning, 0 - undefined
                    if (err.getSeverity().equalsIgnoreCase("failure")) {
                        ps.setInt(15, 2);
                    } else if (err.getSeverity().equalsIgnoreCase("warning")) {
                        ps.setInt(15, 1);
                    } else {
                        ps.setInt(15, 0);
                    }

                    // category: 1 - content, 2 - communication,
                    // 3 - unpackaging, 4 - processing, 0 - undefined
                    if (err.getCategory().equalsIgnoreCase("Content")) {
                        ps.setInt(16, 1);
                    } else if (err.getCategory().equalsIgnoreCase("Communication")) {
                        ps.setInt(16, 2);
                    } else if (err.getCategory().equalsIgnoreCase("Unpackaging")) {
                        ps.setInt(16, 3);
                    } else if (err.getCategory().equalsIgnoreCase("Processing")) {
                        ps.setInt(16, 4);
                    } else {
                        ps.setInt(16, 0);
                    }

                } else {
                    ps.setString(14, null);
                    ps.setInt(15, 0);
                    ps.setInt(16, 0);
                }

                // execute the insert statement
                ps.executeUpdate();

            }
            ps.close();

        } catch (SQLException e) {
            e.printStackTrace();
            throw new MxsDAOException(1010, e);
        }

        return true;
    }

    /**
     * updates an MxsObject at the database. The MxsObject is an
     * Eb3Message and its signal messages are updated by using message
     * update statement.
     *
     * @param obj  an MxsObject representing an Eb3Message
     * @param conn a database connection
     * @return true if operation is successful
     * @throws MxsDAOException
     */
    public boolean updateObject(MxsObject obj, Connection conn) throws MxsDAOException {

        if (!(obj instanceof Eb3Message)) {
            throw new MxsDAOException(1005);
        }
        Eb3Message msg = (Eb3Message) obj;

        // get update statement
        PreparedStatement ps = null;
        try {
            ps = conn.prepareStatement(_UPDATE_SIGNAL_MESSAGE_STATEMENT);

            // retrieve the list of signal messages
            // each signal message, which can be either error, receipt
            // or pullrequest, is persisted as one row
            Enumeration e = msg.getSignalMessages().elements();
            // The instance is created and discarded; references are not updated here, only the
            // ref_to_message_yn flag is recomputed.
            new Eb3RefToMessageAltibaseDAO();
            while (e.hasMoreElements()) {
                SignalMessage sigMsg = (SignalMessage) e.nextElement();
                ps.clearParameters();

                // references to messages decide the ref_to_message_yn flag
                ArrayList refs = sigMsg.getRefToMessageVOs();
                if (refs == null) refs = new ArrayList();

                ps.setString(1, msg.getModifiedBy());

                ps.setString(2, sigMsg.getMessageId());
                ps.setString(3, sigMsg.getMessageRefId());
                ps.setTimestamp(4, new java.sql.Timestamp(sigMsg.getMessageTimestamp().toDate().getTime()));

                ps.setInt(5, msg.getBoundFor());
                ps.setInt(6, sigMsg.getType());
                ps.setString(7, sigMsg.getMpcId());

                // status
                ps.setInt(8, msg.getStatus());
                if (msg.getObid().equals(sigMsg.getObid())) {
                    ps.setString(9, null);
                } else {
                    ps.setString(9, msg.getObid());
                }
                // ref to message
                ps.setInt(10, refs.size() > 0 ? 1 : 0);

                // file path
                ps.setString(11, msg.getMessageFilePath());

                // user comment
                ps.setString(12, sigMsg.getUserComment());

                // error
                if (sigMsg.getErrors() != null && sigMsg.getErrors().size() > 0) {
                    Error err = (Error) sigMsg.getErrors().get(0);
                    ps.setString(13, err.getErrorCode());

                    // severity: 2 - failure, 1 - warning, 0 - undefined
                    if (err.getSeverity().equalsIgnoreCase("failure")) {
                        ps.setInt(14, 2);
                    } else if (err.getSeverity().equalsIgnoreCase("warning")) {
                        ps.setInt(14, 1);
                    } else {
                        ps.setInt(14, 0);
                    }

                    // category: 1 - content, 2 - communication,
                    // 3 - unpackaging, 4 - processing, 0 - undefined
                    if (err.getCategory().equalsIgnoreCase("Content")) {
                        ps.setInt(15, 1);
                    } else if (err.getCategory().equalsIgnoreCase("Communication")) {
                        ps.setInt(15, 2);
                    } else if (err.getCategory().equalsIgnoreCase("Unpackaging")) {
                        ps.setInt(15, 3);
                    } else if (err.getCategory().equalsIgnoreCase("Processing")) {
                        ps.setInt(15, 4);
                    } else {
                        ps.setInt(15, 0);
                    }

                } else {
                    ps.setString(13, null);
                    ps.setInt(14, 0);
                    ps.setInt(15, 0);
                }

                // add id to the condition
                ps.setString(16, sigMsg.getObid());

                // execute the update statement
                ps.executeUpdate();

            }
            ps.close();

        } catch (SQLException e) {

            throw new MxsDAOException(1010, e);
        }

        return true;
    }

    /**
     * deletes signal message object and all its associated objects. The
     * associated objects included one or more signal messages as part of
     * MessageInfo, Receip, PullRequest and Error, definition of reference to
     * message user message that it can refers to
     *
     * @param obj
     * @return true if the operation is successful
     * @throws MxsDAOException
     */
    public boolean deleteObject(MxsObject obj, Connection conn) throws MxsDAOException {

        _logger.debug("==> deleteObject(MxsObject obj, Connection conn)");
        if (!(obj instanceof Eb3Message)) {
            throw new MxsDAOException(1005);
        }
        Eb3Message msg = (Eb3Message) obj;
        try {
            // get delete statement
            PreparedStatement ps = conn.prepareStatement(_DELETE_SIGNAL_MESSAGE_STATEMENT);

            // retrieve the list of signal messages
            Enumeration e = msg.getSignalMessages().elements();
            Eb3RefToMessageAltibaseDAO refDAO = new Eb3RefToMessageAltibaseDAO();
            while (e.hasMoreElements()) {
                SignalMessage sigMsg = (SignalMessage) e.nextElement();
                ps.clearParameters();

                // Each signal message row is deleted by its own obid, then its references are
                // removed through the same connection so they share the transaction.
                ps.setString(1, sigMsg.getObid());
                ps.executeUpdate();

                // delete the references to messages
                ArrayList refs = sigMsg.getRefToMessageVOs();
                if (refs == null) refs = new ArrayList();
                for (int i = 0; i < refs.size(); i++) {
                    RefToMessageVO refVO = (RefToMessageVO) refs.get(i);
                    refDAO.deleteObject(refVO, conn);
                    _logger.debug("delete Refs Obid =" + refVO.getObid());

                }


            }

        } catch (SQLException e) {
            e.printStackTrace();
            throw new MxsDAOException(1010, e);
        }

        _logger.debug("<== deleteObject(MxsObject obj, Connection conn)");
        return true;
    }

    /**
     * find specific object at the database. The object is a Eb3Message, that
     * is identified by using query condition which is
     * specified by users. The result of the search results only a single
     * Eb3Message object.
     *
     * @param qc   the query condition specified by users
     * @param conn a database connection
     * @return the MxsObject found by specified query
     * @throws MxsDAOException
     */
    public MxsObject findObject(QueryCondition qc, Connection conn) throws MxsDAOException {
        Eb3Message msg = null;

        // get a prepared statement to execute search operation
        // through JDBC
        PreparedStatement ps = null;

        try {

            String sql = _FIND_SIGNAL_MESSAGE_STATEMENT;
            // The first condition is prefixed with WHERE and every later one with AND; an empty
            // condition returns all rows.
            String WHERE_OR_AND = " WHERE ";
            int nCond = qc.getSize();

            if (nCond > 0) {
                for (int n = 0; n < nCond; n++) {
                    sql = new StringBuffer()
                            .append(sql)
                            .append(WHERE_OR_AND)
                            .append(qc.getField(n))
                            .append(" = ?").toString();
                    WHERE_OR_AND = " AND ";
                }
            }

            ps = conn.prepareStatement(sql);

            if (nCond > 0) {
                for (int n = 0; n < nCond; n++) {
                    Object value = qc.getValue(n);
                    if (value instanceof String) {
                        ps.setString(n + 1, (String) value);
                    } else if (value instanceof Integer) {
                        ps.setInt(n + 1, ((Integer) value).intValue());
                    }
                }
            }

            ResultSet rs = ps.executeQuery();

            Eb3RefToMessageAltibaseDAO refDAO = new Eb3RefToMessageAltibaseDAO();
            // Only the first matching row is read; further matches are ignored and no row yields
            // null.
            if (rs.next()) {
                String obid = rs.getString("obid");
                String bundleObid = rs.getString("bundle_obid");

                msg = new Eb3Message(1.1);
                Messaging messaging = new Messaging(MxsConstants.NS_EB3, msg.getSOAPNamespace());
                msg.setSOAPHeaderEntry(messaging);

                SignalMessage signalMessage = new SignalMessage(MxsConstants.NS_EB3);
                MessageInfo messageInfo = new MessageInfo(MxsConstants.NS_EB3);
                signalMessage.setMessageInfo(messageInfo);
                signalMessage.setUserComment(rs.getString("user_comment"));
                signalMessage.setObid(obid);

                messageInfo.setMessageId(rs.getString("message_id"));
                messageInfo.setRefToMessageId(rs.getString("ref_to_message_id"));
                // A null msg_timestamp column throws here because getTimestamp returns null.
                messageInfo.setTimestamp(new Timestamp(MxsConstants.NS_EB3, rs.getTimestamp("msg_timestamp").getTime()));

                msg.setBoundFor(rs.getInt("bound_for"));

                // message type: 0 - pull request, 1 - error, 2 - receipt
                int type = rs.getInt("type");
                if (type == 0) {
                    PullRequest pullRequest = new PullRequest(MxsConstants.NS_EB3);
                    pullRequest.setMpc(rs.getString("mpc_uri"));
                    signalMessage.setPullRequest(pullRequest);
                } else if (type == 2) {
                    Receipt receipt = new Receipt(MxsConstants.NS_EB3);
                    signalMessage.setReceipt(receipt);
                } else if (type == 1) {
                    ArrayList errors = new ArrayList();
                    if (rs.getString("error_code") != null) {
                        Error err = new Error(
                                rs.getString("error_code"),
                                rs.getInt("severity"),
                                rs.getInt("error_category")
                        );
                        errors.add(err);
                    }
                    signalMessage.setErrors(errors);
                }

                msg.setStatus(rs.getInt("status"));

                // The message obid becomes the bundle obid when set, otherwise the signal message
                // obid, so equality of the two later means the row is unbundled.
                if (bundleObid != null) {
                    msg.setObid(bundleObid);
                } else {
                    msg.setObid(signalMessage.getObid());
                }

                int refYN = rs.getInt("ref_to_message_yn");
                if (refYN == 1) {
                    QueryCondition qc1 = new QueryCondition();
                    qc1.add("referrer_obid", obid);
                    // References are read through the reference DAO's own transaction, not this
                    // connection.
                    ArrayList list = refDAO.findObjects(qc1);
                    signalMessage.setRefToMessageVOs(list);
                }

                String msgFilePath = rs.getString("message_file_path");
                msg.setMessageFilePath(msgFilePath);

                // The type column is read again; types other than 0, 1 and 2 leave the signal
                // message without a body but still add it.
                messaging.addSignalMessage(rs.getInt("type"), signalMessage);
            }

        } catch (SQLException e) {
            e.printStackTrace();
            throw new MxsDAOException(1010, e);
        }

        return msg;
    }

    /**
     * retrieves a list of objects from database. The returned value is a list
     * of Eb3Messages, each holding one signal message.
     *
     * @param qc   the query condition specified by users
     * @param conn a database connection
     * @return a list of MxsObjects found by specified query
     * @throws MxsDAOException
     */
    public ArrayList findObjects(QueryCondition qc, Connection conn) throws MxsDAOException {
        _logger.debug("==> Eb3SignalMessageAltibaseDAO, findObjects(QueryCondition qc, Connection conn)");
        ArrayList list = new ArrayList();

        // get a prepared statement to execute search operation
        // through JDBC
        PreparedStatement ps = null;

        try {

            String sql = _FIND_SIGNAL_MESSAGE_STATEMENT;
            String WHERE_OR_AND = " WHERE ";
            int nCond = qc.getSize();

            if (nCond > 0) {
                for (int n = 0; n < nCond; n++) {
                    sql = new StringBuffer()
                            .append(sql)
                            .append(WHERE_OR_AND)
                            .append(qc.getField(n))
                            .append(" = ?").toString();
                    WHERE_OR_AND = " AND ";
                }
            }

            ps = conn.prepareStatement(sql);

            if (nCond > 0) {
                for (int n = 0; n < nCond; n++) {
                    Object value = qc.getValue(n);
                    if (value instanceof String) {
                        ps.setString(n + 1, (String) value);
                    } else if (value instanceof Integer) {
                        ps.setInt(n + 1, ((Integer) value).intValue());
                    }
                }
            }

            ResultSet rs = ps.executeQuery();

            Eb3RefToMessageAltibaseDAO refDAO = new Eb3RefToMessageAltibaseDAO();
            // Each row becomes its own Eb3Message with a single signal message; bundled rows are
            // not grouped.
            while (rs.next()) {
                String obid = rs.getString("obid");
                String bundleObid = rs.getString("bundle_obid");
                Eb3Message msg = new Eb3Message(1.1);
                Messaging messaging = new Messaging(MxsConstants.NS_EB3, msg.getSOAPNamespace());
                msg.setSOAPHeaderEntry(messaging);

                SignalMessage signalMessage = new SignalMessage(MxsConstants.NS_EB3);
                MessageInfo messageInfo = new MessageInfo(MxsConstants.NS_EB3);
                signalMessage.setMessageInfo(messageInfo);
                signalMessage.setUserComment(rs.getString("user_comment"));
                signalMessage.setObid(obid);

                messageInfo.setMessageId(rs.getString("message_id"));
                messageInfo.setRefToMessageId(rs.getString("ref_to_message_id"));
                messageInfo.setTimestamp(new Timestamp(MxsConstants.NS_EB3, rs.getTimestamp("msg_timestamp").getTime()));

                msg.setBoundFor(rs.getInt("bound_for"));

                // message type: 0 - pull request, 1 - error, 2 - receipt
                int type = rs.getInt("type");
                if (type == 0) {
                    PullRequest pullRequest = new PullRequest(MxsConstants.NS_EB3);
                    pullRequest.setMpc(rs.getString("mpc_uri"));
                    signalMessage.setPullRequest(pullRequest);
                } else if (type == 2) {
                    Receipt receipt = new Receipt(MxsConstants.NS_EB3);
                    signalMessage.setReceipt(receipt);
                } else if (type == 1) {
                    ArrayList errors = new ArrayList();
                    if (rs.getString("error_code") != null) {
                        Error err = new Error(
                                rs.getString("error_code"),
                                rs.getInt("severity"),
                                rs.getInt("error_category")
                        );
                        errors.add(err);
                    }
                    signalMessage.setErrors(errors);
                }

                msg.setStatus(rs.getInt("status"));

                if (bundleObid != null) {
                    msg.setObid(bundleObid);
                } else {
                    msg.setObid(signalMessage.getObid());
                }

                int refYN = rs.getInt("ref_to_message_yn");
                if (refYN == 1) {
                    QueryCondition qc1 = new QueryCondition();
                    qc1.add("referrer_obid", obid);
                    ArrayList reflist = refDAO.findObjects(qc1);
                    signalMessage.setRefToMessageVOs(reflist);
                }

                String msgFilePath = rs.getString("message_file_path");
                msg.setMessageFilePath(msgFilePath);

                messaging.addSignalMessage(rs.getInt("type"), signalMessage);

                list.add(msg);
            }

        } catch (SQLException e) {
            throw new MxsDAOException(1010, e);
        }

        _logger.debug("<== Eb3SignalMessageAltibaseDAO, findObjects(QueryCondition qc, Connection conn)");
        return list;
    }

}
