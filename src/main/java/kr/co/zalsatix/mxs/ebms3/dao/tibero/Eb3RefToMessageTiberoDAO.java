/*
 * Stores and reads rows of bf_mxs_eb30_ref_to_message, each linking a referrer and a referral by
 * obid and an integer type. Public methods without a Connection open a DBAgent, call the matching
 * Connection-taking method, commit, and on failure roll back; the DBAgent is closed in finally.
 * Callers that already hold a transaction call the Connection forms directly and commit
 * themselves. Finders build a SELECT with one equality clause per QueryCondition entry. Query
 * number 0 also resolves message ids through the user- and signal-message DAOs, and update number
 * 0 inserts a link and flags the referrer message on one connection.
 */
package kr.co.zalsatix.mxs.ebms3.dao.tibero;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.dao.MxsDAOException;
import kr.co.zalsatix.mxs.ebms3.model.Eb3Message;
import kr.co.zalsatix.mxs.ebms3.model.RefToMessageVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

import org.apache.log4j.Logger;

public class Eb3RefToMessageTiberoDAO extends MxsDAO {
	private static final Logger _logger = Logger.getLogger(Eb3RefToMessageTiberoDAO.class); 
	
	/**
	 * Every statement below and the single-field update passed to MxsDAO use this table name.
	 */
	private static String _tableName = 
		"bf_mxs_eb30_ref_to_message";
	
	/**
	 * The six placeholders are bound by position in insertObject(obj, conn) as obid, created_by,
	 * referrer_obid, referrer_type, referral_obid, referral_type. The column order here and the
	 * setter order there must stay in step. The created_on and modified columns are not listed.
	 */
	public static String _INSERT_REF_TO_MESSAGE_STATEMENT = new StringBuffer()
	.append("INSERT INTO ")	
	.append(_tableName)
	.append(" (obid, created_by, referrer_obid, referrer_type, referral_obid,")
	.append(" referral_type)")
	.append(" VALUES (?, ?, ?, ?, ?,")
	.append(" \t\t?)")
	.toString();
		
	/**
	 * Has no WHERE clause. Each finder appends " WHERE f = ?" and then " AND f = ?" for each
	 * condition, so this text must end right after the table name.
	 */
	public static String _FIND_REF_TO_MESSAGE_STATEMENT = new StringBuffer()
	.append("SELECT obid, created_by, created_on, modified_by, modified_on, ")
	.append(" referrer_obid, referrer_type, referral_obid, referral_type ")	
	.append(" FROM ")
	.append(_tableName)		
	.toString();
	
	/**
	 * modified_on comes from the database clock via SYSTIMESTAMP, so only six placeholders remain,
	 * with obid bound last at position 6.
	 */
	public static String _UPDATE_REF_TO_MESSAGE_STATEMENT = new StringBuffer()
	.append("UPDATE ")
	.append(_tableName)
	.append(" SET modified_by=?, modified_on = SYSTIMESTAMP,")
	.append(" referrer_obid=?, referrer_type=?, referral_obid=?, referral_type=? ")
	.append(" WHERE obid=?")
	.toString();
	
	public static String _DELETE_REF_TO_MESSAGE_STATEMENT = new StringBuffer()
	.append("DELETE FROM ")
	.append(_tableName)
	.append(" WHERE obid=?")
	.toString();
		
	/**
	 * Serves only as the bound for executeUpdate's sqlNo; with one entry, index 0 is the only
	 * valid number.
	 */
	private static String[] _updateSqlSet = {
		_INSERT_REF_TO_MESSAGE_STATEMENT
	};
	
	/**
	 * Serves only as the bound for executeQuery's sqlNo; index 0 maps to findRefToMessages.
	 */
	private static String[] _sqlSet = {
		_FIND_REF_TO_MESSAGE_STATEMENT
	};

	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		
		// The type is checked before a DBAgent is created, so a wrong object never opens a
		// connection.
		if((obj instanceof RefToMessageVO)==false) {
			throw new MxsDAOException(1005);
		}
		
		RefToMessageVO vo = (RefToMessageVO)obj;
		
		DBAgent tx = new DBAgent();
		try {	
			Connection conn = tx.open();
			deleteObject(obj, conn);
			tx.commit();
		}
		catch (BfPersistenceException e) {
			tx.rollback(e);
			// Persistence failures become code 1009; an MxsDAOException from the inner delete is
			// rethrown unchanged after rollback.
			throw new MxsDAOException(1009, e);
		}
		catch (MxsDAOException e) {
			tx.rollback(e);
			throw e;
		}
		finally {
			tx.close();
		}

		return true;
	}

	/**
	 * Returns only the first matching row, or null when nothing matches, and resolves no message
	 * ids, unlike findRefToMessages.
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		RefToMessageVO vo = null;
		
		try {	
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = _FIND_REF_TO_MESSAGE_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			
			// Example: fields referrer_obid and referral_type give "... FROM
			// bf_mxs_eb30_ref_to_message WHERE referrer_obid = ? AND referral_type = ?". Field
			// names go into the text; values are bound below.
			if(nCond > 0){
				for (int n=0; n<nCond; n++) {
					sql = new StringBuffer()
						.append(sql)
						.append(WHERE_OR_AND)
						.append(qc.getField(n))
						.append(" = ?")
						.toString();
					
					WHERE_OR_AND = " AND ";
				}				
			}
			
			ps = conn.prepareStatement(sql);
			
			if(nCond > 0) {
				for (int n=0; n<nCond; n++) {
					Object value = qc.getValue(n);
					
					// JDBC parameters count from 1, so the nth condition binds at n+1, matching
					// the order the clauses were appended.
					if (value instanceof String) {
						ps.setString(n+1, (String)value);
					}
					else if (value instanceof Integer) {
						ps.setInt(n+1, ((Integer)value).intValue());
					}
				}
			}
			
			ResultSet rs = ps.executeQuery();
			
			// An if rather than a loop keeps only the first row whatever the result order.
			if(rs.next()){
				vo = new RefToMessageVO(rs.getString("obid"));
				vo.setCreatedBy(rs.getString("created_by"));
				vo.setCreatedOn(rs.getTimestamp("created_on"));
				vo.setModifiedBy(rs.getString("modified_by"));
				vo.setModifiedOn(rs.getTimestamp("modified_on"));
				vo.setReferrerObid(rs.getString("referrer_obid"));
				vo.setReferrerType(rs.getInt("referrer_type"));
				vo.setReferralObid(rs.getString("referral_obid"));
				vo.setReferralType(rs.getInt("referral_type"));
			}
			
			tx.commit();
		}
		catch (BfPersistenceException e) {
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

		return vo;
	}

	/**
	 * Runs findObjects(qc, conn) in its own transaction, so the returned objects carry no referrer
	 * or referral message ids.
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		ArrayList list = new ArrayList();
		
		try {	
			Connection conn = tx.open();
			list = findObjects(qc, conn);
			tx.commit();
		}catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		}catch (MxsDAOException e) {
			tx.rollback(e);
			throw e;
		}finally {
			tx.close();
		}
		return list;
	}

	public ArrayList executeQuery(int sqlNo, QueryCondition qc)	throws MxsDAOException {
	
		// _sqlSet has one entry, so only sqlNo 0 passes this check; anything else throws code
		// 1016.
		if(sqlNo >= _sqlSet.length || sqlNo < 0) {
			throw new MxsDAOException(1016);
		}
		if(sqlNo==0) {
			return findRefToMessages(qc);
		}
		return null;
	}

	/**
	 * Same SQL building and binding as findObject, but every row is read and each object gets its
	 * message ids before being added.
	 */
	private ArrayList findRefToMessages(QueryCondition qc) 
	throws MxsDAOException 
	{
		DBAgent tx = new DBAgent();
		ArrayList list = new ArrayList();
		
		try {	
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = _FIND_REF_TO_MESSAGE_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			
			if(nCond > 0){
				for (int n=0; n<nCond; n++) {
					sql = new StringBuffer()
						.append(sql)
						.append(WHERE_OR_AND)
						.append(qc.getField(n))
						.append(" = ?")
						.toString();
					
					WHERE_OR_AND = " AND ";
				}				
			}
			ps = conn.prepareStatement(sql);
			
			if(nCond > 0) {
				for (int n=0; n<nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String) {
						ps.setString(n+1, (String)value);
					}
					else if (value instanceof Integer) {
						ps.setInt(n+1, ((Integer)value).intValue());
					}
				}
			}
			
			ResultSet rs = ps.executeQuery();
			
			while(rs.next()){
				RefToMessageVO vo = new RefToMessageVO(rs.getString("obid"));
				vo.setCreatedBy(rs.getString("created_by"));
				vo.setCreatedOn(rs.getTimestamp("created_on"));
				vo.setModifiedBy(rs.getString("modified_by"));
				vo.setModifiedOn(rs.getTimestamp("modified_on"));
				vo.setReferrerObid(rs.getString("referrer_obid"));
				vo.setReferrerType(rs.getInt("referrer_type"));
				vo.setReferralObid(rs.getString("referral_obid"));
				vo.setReferralType(rs.getInt("referral_type"));
				// The lookup runs on this connection, so the user- and signal-message reads happen
				// inside this transaction before the commit.
				getMessageId(vo, conn);
				list.add(vo);			
			}
			tx.commit();
		}
		catch (BfPersistenceException e) {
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
	
	// Resolves the referrer and referral message ids (type 1: user message, type 2: signal message)
	private void getMessageId(RefToMessageVO vo, Connection conn) throws MxsDAOException {
		// Both DAOs are built on each call. A type other than 1 or 2 leaves the matching message
		// id unset, and a lookup that finds no row leaves it unchanged.
		Eb3SignalMessageTiberoDAO signalDAO = new Eb3SignalMessageTiberoDAO();
		Eb3UserMessageTiberoDAO userDAO = new Eb3UserMessageTiberoDAO();

		if(vo.getReferrerType() == 1){
			QueryCondition qc1 = new QueryCondition();
			qc1.add("obid", vo.getReferrerObid());
			Eb3Message ebMsg = (Eb3Message) userDAO.findObject(qc1, conn);
			if(ebMsg != null){
				vo.setReferrerMsgId(ebMsg.getUserMessageId());
			}
		}
		else if(vo.getReferrerType() == 2){
			QueryCondition qc1 = new QueryCondition();
			qc1.add("obid", vo.getReferrerObid());
			Eb3Message sigMsg = (Eb3Message) signalDAO.findObject(qc1, conn);
			if(sigMsg != null){
				// The id is read from the found message's SignalMessage, not from getUserMessageId
				// as in the type-1 branch.
				vo.setReferrerMsgId(sigMsg.getSignalMessage().getMessageId());
			}
		}

		// The referral side is resolved on its own, so a link may carry one resolved id and one
		// unset.
		if(vo.getReferralType() == 1){
			QueryCondition qc1 = new QueryCondition();
			qc1.add("obid", vo.getReferralObid());
			Eb3Message ebMsg = (Eb3Message) userDAO.findObject(qc1, conn);
			if(ebMsg != null){
				vo.setReferralMsgId(ebMsg.getUserMessageId());
			}
		}
		else if(vo.getReferralType() == 2){
			QueryCondition qc1 = new QueryCondition();
			qc1.add("obid", vo.getReferralObid());
			Eb3Message sigMsg = (Eb3Message) signalDAO.findObject(qc1, conn);
			if(sigMsg != null){
				vo.setReferralMsgId(sigMsg.getSignalMessage().getMessageId());		
			}
		}			
	}

	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		if((obj instanceof RefToMessageVO)==false) {
			throw new MxsDAOException(1005);
		}
		DBAgent tx = new DBAgent();
		
		try {	
			Connection conn = tx.open();
			insertObject(obj, conn);
			tx.commit();
		}
		catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1006, e);
		}
		catch (MxsDAOException e) {
			tx.rollback(e);
			// Here an MxsDAOException from the inner insert is wrapped in code 1010, whereas
			// deleteObject and updateObject rethrow it unchanged.
			throw new MxsDAOException(1010, e);
		}
		finally {
			tx.close();
		}

		return true;
	}

	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		if((obj instanceof RefToMessageVO)==false) {
			throw new MxsDAOException(1005);
		}		
		RefToMessageVO vo = (RefToMessageVO)obj;
		
		DBAgent tx = new DBAgent();
		try {	
			Connection conn = tx.open();
			updateObject(obj, conn);
			tx.commit();
		}
		catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1008, e);
		}
		catch (MxsDAOException e) {
			tx.rollback(e);
			throw e;
		}
		finally {
			tx.close();
		}

		return true;
	}

	/**
	 * Delegates to MxsDAO with this table's name, changing one column of the row with the given
	 * obid.
	 */
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
		
		return super.updateObject(_tableName, obid, field, value);
	}
	
	/**
	 * The caller owns conn and its commit. The statement is closed in finally, and a close failure
	 * is only logged at debug level.
	 */
	public boolean insertObject(MxsObject obj, Connection conn) throws MxsDAOException
	{
		if((obj instanceof RefToMessageVO)==false) {
			throw new MxsDAOException(1005);
		}
		PreparedStatement ps = null;
		
		try {
			ps = conn.prepareStatement(_INSERT_REF_TO_MESSAGE_STATEMENT);
			RefToMessageVO vo = (RefToMessageVO)obj;			

			ps.setString(1, vo.getObid());
			ps.setString(2, vo.getCreatedBy());
			ps.setString(3, vo.getReferrerObid());
			ps.setInt(4, vo.getReferrerType());
			ps.setString(5, vo.getReferralObid());
			ps.setInt(6, vo.getReferralType());

			ps.executeUpdate();			
		}
		catch(SQLException e) {
			throw new MxsDAOException(1010, e);
		}
		finally {
			try {
				if(ps != null)	ps.close();
			}
			catch(SQLException ignor) {
				_logger.debug("insertObject Close Error=" + ignor.getMessage());
			}
		}
		
		return true;
	}

	/**
	 * Rewrites referrer and referral columns and modified_by for the row whose obid matches.
	 * Created fields are left as stored.
	 */
	public boolean updateObject(MxsObject obj, Connection conn) throws MxsDAOException
	{
		if((obj instanceof RefToMessageVO)==false) {
			throw new MxsDAOException(1005);
		}
		RefToMessageVO vo = (RefToMessageVO)obj;
		PreparedStatement ps = null;
		
		try {
			ps = conn.prepareStatement(_UPDATE_REF_TO_MESSAGE_STATEMENT);

			ps.setString(1, vo.getModifiedBy());
			ps.setString(2, vo.getReferrerObid());
			ps.setInt(3, vo.getReferrerType());
			ps.setString(4, vo.getReferralObid());
			ps.setInt(5, vo.getReferralType());
			ps.setString(6, vo.getObid());
			
			ps.executeUpdate();						
		}catch (SQLException e) {
			throw new MxsDAOException(1010, e);
		} finally {
			try {
				if(ps != null)	ps.close();
			}catch(SQLException ignor) {
				_logger.debug("updateObject Close Error=" + ignor.getMessage());
			}
		}
		
		return true;
	}

	/**
	 * Only the obid of vo is used; the row is deleted by that key alone.
	 */
	public boolean deleteObject(MxsObject obj, Connection conn) throws MxsDAOException 
	{
		if((obj instanceof RefToMessageVO)==false)
			throw new MxsDAOException(1005);
		
		RefToMessageVO vo = (RefToMessageVO)obj;
		
		try
		{
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_DELETE_REF_TO_MESSAGE_STATEMENT);
			ps.setString(1, vo.getObid());
			ps.executeUpdate();
			ps.close();
		}
		catch(SQLException e){
			throw new MxsDAOException(1010, e);
		}
		
		return true;
	}

	/**
	 * The caller supplies and commits the connection. The ResultSet and statement are closed in
	 * finally, and no message ids are resolved here.
	 */
	public ArrayList findObjects(QueryCondition qc, Connection conn) 
	throws MxsDAOException 
	{
		ArrayList list = new ArrayList();
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		try {	
			String sql = _FIND_REF_TO_MESSAGE_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if(nCond > 0){
				for (int n=0; n<nCond; n++) {
					sql = new StringBuffer()
						.append(sql)
						.append(WHERE_OR_AND)
						.append(qc.getField(n))
						.append(" = ?")
						.toString();					
					WHERE_OR_AND = " AND ";
				}				
			}
		
			ps = conn.prepareStatement(sql);
			
			if(nCond > 0) {
				for (int n=0; n<nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String) {
						ps.setString(n+1, (String)value);
					}
					else if (value instanceof Integer) {
						ps.setInt(n+1, ((Integer)value).intValue());
					}
				}
			}
			rs = ps.executeQuery();
			
			while(rs.next()){
				RefToMessageVO vo = new RefToMessageVO(rs.getString("obid"));
				vo.setCreatedBy(rs.getString("created_by"));
				vo.setCreatedOn(rs.getTimestamp("created_on"));
				vo.setModifiedBy(rs.getString("modified_by"));
				vo.setModifiedOn(rs.getTimestamp("modified_on"));
				vo.setReferrerObid(rs.getString("referrer_obid"));
				vo.setReferrerType(rs.getInt("referrer_type"));
				vo.setReferralObid(rs.getString("referral_obid"));
				vo.setReferralType(rs.getInt("referral_type"));				
				list.add(vo);			
			}
		}
		catch(SQLException e) {
			throw new MxsDAOException(1010, e);
		}
		finally {
			try {
				if(rs != null) rs.close();
				if(ps != null) ps.close();
			}
			catch(SQLException ignor) {
				_logger.debug("findObjects Close Error=" + ignor.getMessage());
			}
		}
		
		return list;
	}

	public int executeUpdate(int sqlNo, QueryCondition qc) throws MxsDAOException 
	{
		int result = 0;
		
		// With one entry in _updateSqlSet, both tests let only sqlNo 0 through.
		if((sqlNo >= _updateSqlSet.length) || (sqlNo != 0)) {
			throw new MxsDAOException(1016);
		}
		DBAgent tx = new DBAgent();
		try {	
			Connection conn = tx.open();			
			
			// The link object must be the first condition value; its field name is not read.
			Object obj = qc.getValue(0);
			
			if((obj instanceof RefToMessageVO)==false) {
				throw new MxsDAOException(1005);				
			}			
			RefToMessageVO refToMsgVO = (RefToMessageVO)obj;
			
			// The insert and the referrer flag update share conn, so a failure in either rolls
			// back both through the catch blocks below.
			this.insertObject(refToMsgVO, conn);
			int referrerType = refToMsgVO.getReferrerType();

			// Only the referrer message is flagged with ref_to_message_yn = 1. The referral is
			// left as is, and types other than 1 or 2 skip the flag.
			if(referrerType == 1){
				Eb3UserMessageTiberoDAO userDAO = new Eb3UserMessageTiberoDAO();				
				userDAO.updateObject(refToMsgVO.getReferrerObid(), "ref_to_message_yn", new Integer(1), conn);
			}else if(referrerType == 2){
				Eb3SignalMessageTiberoDAO signalDAO = new Eb3SignalMessageTiberoDAO();
				signalDAO.updateObject(refToMsgVO.getReferrerObid(), "ref_to_message_yn", new Integer(1), conn);
			}
			tx.commit();
		}
		catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		}
		catch (MxsDAOException e) {
			tx.rollback(e);
			throw e;
		}
		finally {
			tx.close();
		}
		
		// result is never reassigned after it is set to 0, so a successful call returns 0.
		return result;
	}
}
