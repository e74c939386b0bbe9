/*
 * Stores spam-letter records in an Oracle table and keeps each message body in a separate file,
 * with the row holding that file's path. The insert path saves the file through the shared
 * MxsFileManager first, then inserts the row, and deletes the file again if the database step
 * fails. The two finders build a SELECT with one "field = ?" term per QueryCondition entry, joined
 * by AND, and rebuild each SpamLetterVO from its row, loading the content from the stored path.
 * The update and delete paths change the row first, then act on the file, and commit only after
 * both steps. Each method opens its own DBAgent, which acts as one transaction, and closes it in a
 * finally block.
 */
package kr.co.zalsatix.mxs.ebms.dao.oracle;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.dao.MxsDAOException;
import kr.co.zalsatix.mxs.ebms.dto.SpamLetterVO;
import kr.co.zalsatix.mxs.storage.EbmsFileSaveStrategy;
import kr.co.zalsatix.mxs.storage.MxsFileManager;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;
import kr.co.zalsatix.persistence.file.BfFile;
import kr.co.zalsatix.persistence.file.BfFileException;

import org.apache.log4j.Logger;

/**
 * The error codes given to MxsDAOException mark the kind of failure: 1005 for an object that is
 * not a SpamLetterVO, 1014 for missing content, and 1010 for any SQLException. The other codes are
 * specific to each operation.
 */
public class SpamLetterOracleDAO extends MxsDAO {

	private static final Logger _logger = Logger.getLogger(kr.co.zalsatix.mxs.ebms.dao.oracle.SpamLetterOracleDAO.class);
	/**
	 * Used only by the single-column updateObject, which passes it to the base class.
	 */
	private final String _tableName = "bf_mxs_spam_letter";

	/**
	 * The bind indexes in insertObject follow this column order from 1 to 16, so adding or moving
	 * a column means renumbering every setter after it.
	 */
	private final String _INSERT_SPAMLETTER_STATEMENT = "INSERT INTO bf_mxs_spam_letter " + 
													"(obid, created_by, from_party_id, from_role, to_party_id, to_role, cpa_id, conversation_id, " +
													"service, serviceType, action, " +
													"message_id, msg_timestamp, ref_to_message_id,  content_type, message_file_path) " +
													"VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";	
	/**
	 * Has no WHERE clause, so the finders append their conditions to it at run time.
	 */
	private final String _FIND_SPAMLETTER_STATEMENT = "SELECT * FROM bf_mxs_spam_letter";
	
	/**
	 * The database clock sets modified_on, so it takes no parameter; the fifteen bound columns
	 * come first and obid is parameter 16.
	 */
	private final String _UPDATE_SPAMLETTER_STATEMENT = "UPDATE bf_mxs_spam_letter SET " + 
														"modified_by=?, modified_on = SYSTIMESTAMP, from_party_id=?, " +
														"from_role=?, to_party_id=?, to_role=?, cpa_id=?, conversation_id=?, " +
														"service=?, serviceType=?, action=?, " +
														"message_id=?, msg_timestamp=?, ref_to_message_id=?, content_type=?, message_file_path =? " + 													
													    " WHERE obid=?";
	private final String _DELETE_SPAMLETTER_STATEMENT = "DELETE FROM bf_mxs_spam_letter WHERE obid=?";
	

	public SpamLetterOracleDAO() {		

	}

	/**
	 * DB(RDBMS)에 SpamLetterVO를 삽입한다.
	 * 삽입된 SpamLetterVO의 컨텐트( {@link SpamLetterVO#getContent} )는 파일로 저장되며 DB에는 파일의 path가 저장된다.
	 * @param	obj - SpamLetterVO 오브젝트
	 * @return	true
	 * @exception	MxsDAOException - DB에 obj삽입시 에러
	 */	
	public boolean insertObject(MxsObject obj) throws MxsDAOException {

		// The type is checked before the content, so a wrong type reports 1005 even when its
		// content would also be missing.
		if(!(obj instanceof SpamLetterVO)) {					
			throw new MxsDAOException(1005);
		}
		SpamLetterVO msg = (SpamLetterVO)obj;
		BfFile msgFile = msg.getContent();
		// Content is required because the insert writes it to a file before any row exists.
		if(msgFile == null) {
			throw new MxsDAOException(1014);
		}		
		
		MxsFileManager fm = MxsFileManager.getInstance();
		String msgFilePath = "";
		try {						
			// The save strategy is built from the manager's root directory and file count, and
			// save returns the path where the file was written.
			EbmsFileSaveStrategy ebmsFss = new EbmsFileSaveStrategy( fm.getRootDir(), fm.getNumFiles());
			msgFilePath = fm.save(msgFile, ebmsFss);
		} 		
		catch(BfFileException e) {		
			throw new MxsDAOException(1012, e);
		}
		// The path must be on the VO before binding, because parameter 16 reads it back through
		// getMessageFilePath.
		msg.setMessageFilePath(msgFilePath);
		

		// Nothing is visible to other transactions until commit runs after executeUpdate.
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;		
		try {
			Connection conn  = tx.open();									
			ps = conn.prepareStatement(_INSERT_SPAMLETTER_STATEMENT);
			
			ps.setString(1, msg.getObid());						
			ps.setString(2, msg.getCreatedBy());
			
			ps.setString(3, msg.getFromPartyId());
			ps.setString(4, msg.getFromRole());
			
			ps.setString(5, msg.getToPartyId());
			ps.setString(6, msg.getToRole());					
			ps.setString(7, msg.getCpaId());
			ps.setString(8, msg.getConversationId());
		
			ps.setString(9, msg.getService());
			ps.setString(10, msg.getServiceType());				
			ps.setString(11, msg.getAction());
			
			ps.setString(12, msg.getMessageId());
			ps.setTimestamp(13, msg.getMsgTimestamp());
			ps.setString(14, msg.getRefToMessageId());		
		
			ps.setString(15, msg.getContentType());
			ps.setString(16, msg.getMessageFilePath());
			
			ps.executeUpdate();
			tx.commit();
		} catch (BfPersistenceException e) {
			// A save failure throws before this point, so msgFilePath here always holds the path
			// of a file that was actually written. Deleting it keeps a failed insert from leaving
			// a file with no row.
			tx.rollback(e);
			fm.delete(msgFilePath);		// DB ROLLBACK과 FILE으로 저장한 메시지 DELETE사이의 트랜젝션 처리 추후 검토
			throw new MxsDAOException(1006, e);
		}catch (SQLException e) {			
			tx.rollback(e);
			fm.delete(msgFilePath);		// DB ROLLBACK과 FILE으로 저장한 메시지 DELETE사이의 트랜젝션 처리 추후 검토
			throw new MxsDAOException(1010, e);
		} finally {		    
			// Close errors are swallowed so that tx.close still runs and the original exception is
			// the one that reaches the caller.
			if(ps != null) try { ps.close(); } catch(SQLException ex) { }
			tx.close();							
		}
		return true;
	}

	/**
	 * QueryCondition을 이용하여 DB(RDBMS)에 저장된 오브젝트를 찾는다.
	 * 오브젝트에서 {@link SpamLetterVO#getContent} 프로퍼티를 조회해 보면 레코드에 저장된 FilePath가 BfFile Object로 저장된 것이임을 알 수 있다. 
	 * @param	qc - QueryCondition Object<br>
	 * @return	찾아진 SpamLetterVO 오브젝트. 찾아진 오브젝트가 없으면 null을 리턴
	 * @exception	MxsDAOException - 오브젝트 분석에러<br>
	 * 								  DB 자체 에러
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {

		DBAgent tx = new DBAgent();		
		PreparedStatement ps = null;
		ResultSet rs = null;
		SpamLetterVO msg = null;
		try {
			Connection conn = tx.open();
			String sql = _FIND_SPAMLETTER_STATEMENT;
			// With two conditions on cpa_id and message_id, the loop produces "SELECT * FROM
			// bf_mxs_spam_letter WHERE cpa_id = ? AND message_id = ?".
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			// With zero conditions no WHERE is added, so the query matches every row.
			if(nCond > 0) {
				for(int n=0; n < nCond; n++) {
					sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";						
					WHERE_OR_AND = " AND ";
				}
			}
			ps	  = conn.prepareStatement(sql);
			if(nCond > 0) {
				for(int n=0; n < nCond; n++) {
					Object value = qc.getValue(n);
					// JDBC parameters are 1-based, so condition n binds at n + 1, in the same
					// order the placeholders were appended.
					if(value instanceof String) {
						ps.setString(n + 1, (String)value);
					} else if(value instanceof Integer) {
						ps.setInt(n + 1, (Integer)value);
					}
				}
			}
			rs = ps.executeQuery();					

			MxsFileManager fm = MxsFileManager.getInstance();
			// Only the first row is read. Without ORDER BY, the database decides which row that is
			// when several match.
			if(rs.next()) {										
				msg = new SpamLetterVO(rs.getString("obid"));								
				
				msg.setCreatedBy(rs.getString("created_by"));								
				msg.setCreatedOn(rs.getTimestamp("created_on"));
				
				msg.setModifiedBy(rs.getString("modified_by"));
				msg.setModifiedOn(rs.getTimestamp("modified_on"));
				
				// party
				msg.setFromPartyId(rs.getString("from_party_id"));
				msg.setFromRole(rs.getString("from_role"));
				msg.setToPartyId(rs.getString("to_party_id"));
				msg.setToRole(rs.getString("to_role"));
		
				msg.setCpaId(rs.getString("cpa_id"));
				msg.setConversationId(rs.getString("conversation_id"));
				
				// service
				msg.setService(rs.getString("service"));
				msg.setServiceType(rs.getString("serviceType"));
				msg.setAction(rs.getString("action"));	
				
				
				// mess propert
				msg.setMessageId(rs.getString("message_id"));
				msg.setMsgTimestamp(rs.getTimestamp("msg_timestamp"));
				msg.setRefToMessageId(rs.getString("ref_to_message_id"));		

				
				// msg filepath
				msg.setContentType(rs.getString("content_type"));
				String msgFilePath = rs.getString("message_file_path");
				msg.setMessageFilePath(msgFilePath );
				// The content is read back as a BfFile from the path stored in the row, so a row
				// whose file is gone depends on what fm.get returns.
				msg.setContent( fm.get( msgFilePath ) );				
			}
		} catch (BfPersistenceException e) {						
			throw new MxsDAOException(1007, e);
		} catch (SQLException e) {						
			throw new MxsDAOException(1010, e);
		}  finally {
			if(rs != null) try { rs.close(); } catch(SQLException ex) { }
			if(ps != null) try { ps.close(); } catch(SQLException ex) { }
			tx.close();
		}
		// Stays null when no row matched.
		return msg;
	}

	/**
	 * QueryCondition을 이용하여 DB(RDBMS)에 저장된 SpamLetterVO들을 찾는다.
	 * {@link SpamLetterVO}를 참고하기 바람
	 * @param	qc - QueryCondition object<br>
	 * @return	찾아진 SpamLetterVO들의 List. 찾아진 오브젝트가 없으면 빈 List
	 * @exception	MxsDAOException - 오브젝트 분석에러<br>
	 * 								  DB 자체 에러
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {

		// Returned empty when no row matches.
		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			Connection conn = tx.open();
			String sql = _FIND_SPAMLETTER_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if(nCond > 0) {		
				for(int n=0; n < nCond; n++) {
					sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";						
					WHERE_OR_AND = " AND ";						
				}
			}
			ps	  = conn.prepareStatement(sql);
			if(nCond > 0) {
				for(int n=0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if(value instanceof String) {
						ps.setString(n + 1, (String)value);
					} else if(value instanceof Integer) {
						ps.setInt(n + 1, (Integer)value);
					}
				}
			}
			rs = ps.executeQuery();
			
			MxsFileManager fm = MxsFileManager.getInstance();
			// Each row becomes its own VO with its file loaded, so the cost grows with the number
			// of matches.
			while(rs.next())  {										
				
				SpamLetterVO msg = new SpamLetterVO(rs.getString("obid"));								
				
				msg.setCreatedBy(rs.getString("created_by"));								
				msg.setCreatedOn(rs.getTimestamp("created_on"));
				
				msg.setModifiedBy(rs.getString("modified_by"));
				msg.setModifiedOn(rs.getTimestamp("modified_on"));
				
				// party
				msg.setFromPartyId(rs.getString("from_party_id"));
				msg.setFromRole(rs.getString("from_role"));
				msg.setToPartyId(rs.getString("to_party_id"));
				msg.setToRole(rs.getString("to_role"));
			
				msg.setCpaId(rs.getString("cpa_id"));
				msg.setConversationId(rs.getString("conversation_id"));
				
				// service
				msg.setService(rs.getString("service"));
				msg.setServiceType(rs.getString("serviceType"));
				msg.setAction(rs.getString("action"));			
			
				
				// mess propert
				msg.setMessageId(rs.getString("message_id"));
				msg.setMsgTimestamp(rs.getTimestamp("msg_timestamp"));
				msg.setRefToMessageId(rs.getString("ref_to_message_id"));					

				
				// msg filepath
				msg.setContentType(rs.getString("content_type"));
				// As in findObject, both messageFilePath and the content are set on the VO.
				String msgFilePath = rs.getString("message_file_path");
				msg.setMessageFilePath(msgFilePath );
				msg.setContent( fm.get( msgFilePath ) );				
			
				list.add(msg);
			}
		} catch (BfPersistenceException e) {						
			throw new MxsDAOException(1007, e);
		} catch (SQLException e) {						
			throw new MxsDAOException(1010, e);
		} finally {
			if(rs != null) try { rs.close(); } catch(SQLException ex) { }
			if(ps != null) try { ps.close(); } catch(SQLException ex) { }
			tx.close();
		}
		return list;
	}

	/**
	 * DB(RDBMS)에 save된 SpamLetterVO를 update한다.
	 * 특정 테이블의 한 컬럼을 update하는 경우에 사용한다.<br> 
	 * @param	obid = update할 MxsObject의 obid.<br>
	 * 		field = 테이블의 update될 컬럼명<br>
	 * 		value = update될 데이터<br>
	 * @return	true, false
	 * @exception	MxsDAOException - DB로 부터 데이타베이스 수퍼에러
	 */	
	public boolean updateObject(String obid, String field, Object value)	
								throws MxsDAOException {		
		// Only one column changes here, and the body file is left untouched.
		return super.updateObject(_tableName, obid, field, value);
	}

	/**
	 * DB(RDBMS)에 save된 오브젝트를 update한다.
	 * 오브젝트에서 {@link SpamLetterVO#getContent} 프로퍼티를 조회해 보면 
	 * 레코드에 저장된 파일 패스명이 존재함을 알 수 있다. 
	 * @param	obj - Update할 Object<br>
	 * @return	true
	 * @exception	MxsDAOException - 오브젝트 분석에러<br>
	 * 					  DB로부터 SQL Exception 발생
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		
		if(!(obj instanceof SpamLetterVO)) {					
			throw new MxsDAOException(1005);
		}
		SpamLetterVO msg = (SpamLetterVO)obj;		
		// The content is required because its data overwrites the file after the row update.
		BfFile msgFile = msg.getContent();
		if(msgFile == null) {
			throw new MxsDAOException(1014);
		}
		
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		
		try 
		{
			Connection conn = tx.open();
			ps = conn.prepareStatement(_UPDATE_SPAMLETTER_STATEMENT);
			// Parameters run from modified_by at 1 to obid at 16, which fills the WHERE clause.
			ps.setString(1, msg.getModifiedBy());							
					
			ps.setString(2, msg.getFromPartyId());
			ps.setString(3, msg.getFromRole());
			
			ps.setString(4, msg.getToPartyId());
			ps.setString(5, msg.getToRole());					
			ps.setString(6, msg.getCpaId());
			ps.setString(7, msg.getConversationId());
		
			ps.setString(8, msg.getService());
			ps.setString(9, msg.getServiceType());				
			ps.setString(10, msg.getAction());
			
			ps.setString(11, msg.getMessageId());
			ps.setTimestamp(12, msg.getMsgTimestamp());
			ps.setString(13, msg.getRefToMessageId());		
		
			ps.setString(14, msg.getContentType());
			// The path column is written from the VO as it stands, so it keeps its old value
			// unless the caller set a new one.
			ps.setString(15, msg.getMessageFilePath());
			ps.setString(16, msg.getObid());
			
			ps.executeUpdate();
		
			// The same stored path then names the file that is overwritten with the VO's content.
			// This happens before commit, so a BfFileException rolls back the row change.
			String orgPath = msg.getMessageFilePath();							
			MxsFileManager fm = MxsFileManager.getInstance();
			fm.update(orgPath, msgFile);
		
			tx.commit();
			
		} catch (BfFileException e) {								
			tx.rollback(e);							
			throw new MxsDAOException(1008, e);
		}  catch (BfPersistenceException e) {								
			tx.rollback(e);							
			throw new MxsDAOException(1008, e);
		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			if(ps != null) try { ps.close(); } catch(SQLException ex) { } 
			tx.close();
		}
		// Logged only after a successful commit.
		_logger.debug( " -- updateSpamLetter");
		return true;
	}

	/**
	 * DB(RDBMS)에 save된 SpamLetterVO를 delete한다.
	 * @param	obj - SpamLetterVO Object<br>
	 * @return	true
	 * @exception	MxsDAOException - Failed in deleting Message from the DB
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {

		if(!(obj instanceof SpamLetterVO)) {					
			throw new MxsDAOException(1005);
		}
		SpamLetterVO msg = (SpamLetterVO)obj;
		// The file to delete comes from the content's own path, not from the message_file_path
		// column.
		BfFile msgFile = msg.getContent();
		if(msgFile == null) {
			throw new MxsDAOException(1014);
		}
		
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		try {
			Connection conn = tx.open();
			ps = conn.prepareStatement(_DELETE_SPAMLETTER_STATEMENT);
			ps.setString(1, msg.getObid());
			// The row delete stays uncommitted until the file delete has run, so a persistence or
			// SQL error before commit rolls the row back.
			ps.executeUpdate();
			
			MxsFileManager fm = MxsFileManager.getInstance();

			fm.delete(msgFile.getPath());
			tx.commit();			
		}catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1009, e);
		} catch (SQLException e) {
			tx.rollback(e);				
			throw new MxsDAOException(1010, e);
		} 		
		finally {
			if(ps != null) try { ps.close(); } catch(SQLException ex) { }
			tx.close();
		}
		// Returns true even when no row had that obid, because the count from executeUpdate is not
		// checked.
		return true;
	}		

}
