/*
 * Stores P-Mode records in the MySQL table bf_mxs_p_mode and keeps a serialized copy of each
 * P-Mode in file storage through MxsFileManager. Each public operation has two forms: one opens
 * its own DBAgent transaction and commits or rolls back, and the other does the work on a caller's
 * Connection. Insert and update first write the P-Mode file and create any missing WSS users, so
 * the file path and user obids exist before the main row is bound. They then write the legs with
 * their MPCs and user relations. Update and delete first remove the existing legs and their child
 * rows. findObject loads the full graph for one row, while findObjects returns header rows only.
 */
package kr.co.zalsatix.mxs.ebms3.dao.mysql;

import java.io.ByteArrayOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;

import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.dao.MxsDAOException;
import kr.co.zalsatix.mxs.ebms3.PModeManager;
import kr.co.zalsatix.mxs.ebms3.model.MpcToWSSUserRelVO;
import kr.co.zalsatix.mxs.ebms3.model.MpcVO;
import kr.co.zalsatix.mxs.ebms3.model.WSSUserVO;
import kr.co.zalsatix.mxs.ebms3.model.pmode.MessageProperty;
import kr.co.zalsatix.mxs.ebms3.model.pmode.PMode;
import kr.co.zalsatix.mxs.ebms3.model.pmode.PModeLeg;
import kr.co.zalsatix.mxs.ebms3.model.pmode.PModeParty;
import kr.co.zalsatix.mxs.ebms3.model.pmode.PayloadPart;
import kr.co.zalsatix.mxs.storage.MxsFileManager;
import kr.co.zalsatix.mxs.storage.PModeFileSaveStrategy;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;
import kr.co.zalsatix.persistence.file.BfFile;

import org.apache.log4j.Logger;

public class PModeMysqlDAO extends MxsDAO
{
	/**
	 * Used only by storePModeData for debug messages about saved or updated file paths.
	 */
	private static final Logger _logger = Logger.getLogger(PModeMysqlDAO.class);

	/**
	 * Table name used in every statement below and passed to the base-class single-field update.
	 */
	private static String _tableName = "bf_mxs_p_mode";
	
	/**
	 * Has 16 placeholders, bound in column order by insertObject(obj, conn): obid, creator, six
	 * P-Mode values, three initiator and three responder values, file path, name and description.
	 * created_on is not listed here, so its value comes from the database.
	 */
	public static String _INSERT_PMODE_STATEMENT =
		new StringBuffer().append("INSERT INTO ").append(_tableName)
			.append(" (obid, created_by, ")
			.append("  pmode_id, pmode_agreement, pmode_mep, pmode_mepbinding, my_role, ")
			.append("  init_party_id, init_role, init_wss_user_obid, resp_party_id, resp_role, ")
			.append("  resp_wss_user_obid, pmode_file_path, name, description)")
			.append(" VALUES (?, ?,")
			.append("         ?, ?, ?, ?, ?,")
			.append("         ?, ?, ?, ?, ?,")
			.append("         ?, ?, ?, ?)")
			.toString();

	/**
	 * Base query with no WHERE clause; both find methods append equality, LIKE, IN and ORDER BY
	 * parts from a QueryCondition.
	 */
	public static String _FIND_PMODE_STATEMENT =
		new StringBuffer().append("SELECT * FROM ").append(_tableName).toString();
		
	/**
	 * Fifteen SET placeholders plus the obid in the WHERE clause make 16 bindings. modified_on is
	 * stamped by the database rather than bound.
	 */
	public static String _UPDATE_PMODE_STATEMENT =
		new StringBuffer()
			.append("UPDATE ").append(_tableName)
			.append("   SET modified_by=?, modified_on = CURRENT_TIMESTAMP,")
			.append("       pmode_id=?, pmode_agreement=?, pmode_mep=?, pmode_mepbinding=?, ")
			.append("       my_role=?, init_party_id=?, init_role=?, init_wss_user_obid=?, ")
			.append("       resp_party_id=?, resp_role=?, resp_wss_user_obid=?, ")
			.append("       pmode_file_path=?, name=?, description=? ")
			.append(" WHERE obid=?")
			.toString();

	/**
	 * Removes only the main row; the legs, agreement references and file are cleared separately in
	 * deleteObject(obj, conn) before this runs.
	 */
	public static String _DELETE_PMODE_STATEMENT =
		new StringBuffer()
			.append("DELETE FROM ").append(_tableName)
			.append(" WHERE obid=?").toString();

	/* (non-Javadoc)
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#deleteObject(kr.co.zalsatix.mxs.common.MxsObject)
	 */
    @Override
	public boolean deleteObject(MxsObject obj)
		throws MxsDAOException
    {
    	// instanceof is false for null, so a missing "PMode" extension also fails with code 1005.
    	if ( !(obj.getExtension("PMode") instanceof PMode) ) {
    		throw new MxsDAOException(1005);
    	}

		// Transaction wrapper: a BfPersistenceException from the DBAgent becomes code 1009, a
		// MxsDAOException is rolled back and rethrown unchanged, and the agent is closed in every
		// case.
		DBAgent tx = new DBAgent();
    	try {
			Connection conn = tx.open();
			this.deleteObject(obj, conn);
			tx.commit();
		}
		catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1009, e);
		}
		catch (MxsDAOException e) {
			tx.rollback(e);
			throw e;
		}
		finally
		{
			tx.close();
		}
		return true;
    }
    
	/* (non-Javadoc)
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#deleteObject(kr.co.zalsatix.mxs.common.MxsObject, java.sql.Connection)
	 */
    @Override
	public boolean deleteObject(MxsObject obj, Connection conn)
		throws MxsDAOException
    {
    	// Repeats the type check because callers can reach this overload directly with their own
    	// Connection.
    	if ( !(obj.getExtension("PMode") instanceof PMode) ) {
    		throw new MxsDAOException(1005);
    	}

		PMode pmode = (PMode)obj.getExtension("PMode");
    	try {
			// Leg child rows and leg rows are removed before the agreement references and the main
			// row, all on the caller's connection.
			this.deletePModeLeg(pmode, conn);
			QueryCondition qc;
			qc = new QueryCondition();
			qc.add("ref_obid", obj.getObid());
			// Agreement reference rows point at the P-Mode through ref_obid rather than
			// parent_obid.
			this.deleteObjects("bf_mxs_eb30_agreement_ref", qc, conn);
			
			// delete file from storage
			MxsFileManager fm = MxsFileManager.getInstance();
			// The stored file is removed through MxsFileManager, which is not given the JDBC
			// connection.
			fm.delete(pmode.getFilePath());
			
			PreparedStatement ps = null;
			
			ps = conn.prepareStatement(_DELETE_PMODE_STATEMENT);
			ps.setString(1, obj.getObid());
			
			ps.executeUpdate();
			
			// clean up
			ps.close();
		}
		catch (Exception e) {
			// Any failure here, including SQL, file or leg-deletion errors, is reported as code
			// 1010 wrapping the cause.
			throw new MxsDAOException(1010, e);
		}
		return true;			
	}

    // delete the pmode legs with their
	// pmode_properties, pmode_profile, application_performers
	private boolean deletePModeLeg(PMode pmode, Connection conn)
		throws MxsDAOException
	{
		// Looks up every leg whose PARENT_OBID is the P-Mode obid, then clears each leg's
		// dependents before deleting the legs themselves.
		try {
			PModeLegMysqlDAO legDAO = new PModeLegMysqlDAO();
			QueryCondition qc;
			qc = new QueryCondition();
			qc.add("PARENT_OBID", pmode.getObid());
			ArrayList legs = legDAO.findObjects(qc, conn);

			for (Iterator i=legs.iterator(); i.hasNext();)
			{	
				MxsObject legObj = (MxsObject)i.next();
				PModeLeg leg = (PModeLeg)legObj.getExtension("PModeLeg");
				
				QueryCondition qc1 = new QueryCondition();
				qc1.add("PARENT_OBID", leg.getObid());
				
				// The property and profile tables are cleared only when the loaded leg reports a
				// non-null list. Performer rows are always cleared, keyed by action_obid instead
				// of PARENT_OBID.
				if (leg.getMsgProperties() != null) {
					this.deleteObjects("bf_mxs_p_mode_properties", qc1, conn);
				}
				if (leg.getPayloadParts() != null) {
					this.deleteObjects("bf_mxs_p_mode_profile", qc1, conn);
				}
				qc1 = new QueryCondition();
				qc1.add("action_obid", leg.getObid());
				this.deleteObjects("bf_mxs_app_performer", qc1, conn);
			}
			qc = new QueryCondition();
			qc.add("PARENT_OBID", pmode.getObid());
			// All leg rows of the P-Mode are deleted in one statement after the loop has cleared
			// their dependents.
			this.deleteObjects("bf_mxs_p_mode_leg", qc, conn);

		}
		catch (Exception e) {
			throw new MxsDAOException(1010, e);
		}
		return true;
	}

	/* (non-Javadoc)
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#findObject(kr.co.zalsatix.mxs.common.QueryCondition)
	 */
	@Override
	public MxsObject findObject(QueryCondition qc)
		throws MxsDAOException
	{
		MxsObject vo = null;
		
		// Transaction wrapper for the single-object lookup; persistence failures map to code 1007,
		// and the result may be null when nothing matches.
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			vo = this.findObject(qc, conn);		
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
		finally
		{
			tx.close();
		}
		return vo;
	}

    /* (non-Javadoc)
     * @see kr.co.zalsatix.mxs.dao.MxsDAO#findObject(kr.co.zalsatix.mxs.common.QueryCondition, java.sql.Connection)
     */
	@Override
    public MxsObject findObject(QueryCondition qc, Connection conn)
    	throws MxsDAOException
    {
    	MxsObject vo = null;
    	PreparedStatement ps = null;
    	ResultSet rs = null;
		try {	    	
			// Builds the WHERE clause in three passes: equality fields, then LIKE fields, then an
			// IN clause. WHERE_OR_AND switches to AND after the first condition. For example,
			// field pmode_id plus like field name gives "... WHERE pmode_id = ? AND name LIKE
			// concat('%', ?, '%') ".
			String sql = _FIND_PMODE_STATEMENT;
			
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n=0; n<nCond; n++)
				{
					sql = new StringBuffer().append(sql)
								.append(WHERE_OR_AND)
								.append(qc.getField(n))
								.append(" = ?").toString();
							
					WHERE_OR_AND = " AND ";
				}
			}
			int likeNCond = qc.getLikeSize();
			if (likeNCond > 0){
				for (int n=0; n<likeNCond; n++){
					
					sql = new StringBuffer().append(sql)
								.append(WHERE_OR_AND)
								.append(qc.getLikeField(n))
								.append(" LIKE concat('%', ?, '%') ").toString();
							
					WHERE_OR_AND = " AND ";
				}
			}

			// The IN clause is appended as literal text and receives no bound parameters.
			if (qc.hasInClause()) {
				sql = new StringBuffer().append(sql)
							.append(WHERE_OR_AND).append(qc.getInClause())
							.toString();
			}
			
			if (qc.hasOrderByClause()) {
				sql = new StringBuffer().append(sql).append(" ")
						.append(qc.getOrderByClause()).toString();
			}
			
			ps = conn.prepareStatement(sql);
					
			// Placeholders are bound in the order the SQL was built: equality values first, then
			// LIKE values. A value that is neither String nor Integer is left unbound but still
			// counted, so later placeholders keep their positions.
			int bound = 0;
			
			if (nCond > 0) {
				for (int n=0; n<nCond; n++)
				{
					Object value = qc.getValue(n);
					if (value instanceof String) {
						ps.setString(bound + 1, (String)value);
					}
					else if (value instanceof Integer) {
						ps.setInt(bound + 1, ((Integer)value).intValue());
					}
					bound++;
				}
			}
			
			if (likeNCond > 0) {
				for (int n=0; n<likeNCond; n++)
				{
					// LIKE values are bound without wildcards; the SQL concat adds the surrounding
					// '%' characters.
					String value = qc.getLikeValue(n);
					if (value instanceof String) {
						ps.setString(bound + 1, value);
					}
					bound++;
				}
			}
			
			rs = ps.executeQuery();
			// Only the first matching row is used, even if the condition matches several.
			if (rs.next())
			{		
				vo = new MxsObject(rs.getString("obid"));
				vo.setCreatedBy(rs.getString("created_by"));
				vo.setCreatedOn(rs.getTimestamp("created_on"));
				vo.setModifiedBy(rs.getString("modified_by"));
				vo.setModifiedOn(rs.getTimestamp("modified_on"));
								
				String name = rs.getString("name");
				String id = rs.getString("pmode_id");					
				PMode pmode = new PMode(name, id);
				pmode.setObid(vo.getObid());

				pmode.setAgreement(rs.getString("pmode_agreement"));
				pmode.setMep(rs.getInt("pmode_mep"));
				pmode.setMepbinding(rs.getInt("pmode_mepbinding"));
				pmode.setMyRole(rs.getInt("my_role"));

				// getInitiator and getResponder return party objects that are filled in place, so
				// no setter on the P-Mode is needed.
				PModeParty initiator = pmode.getInitiator();
				initiator.setParty(rs.getString("init_party_id"));
				initiator.setRole(rs.getString("init_role"));
				initiator.setUserObid(rs.getString("init_wss_user_obid"));

				PModeParty responder = pmode.getResponder();
				responder.setParty(rs.getString("resp_party_id"));
				responder.setRole(rs.getString("resp_role"));
				responder.setUserObid(rs.getString("resp_wss_user_obid"));
				
				pmode.setFilePath(rs.getString("pmode_file_path"));
				pmode.setDescription(rs.getString("description"));

				// pmode_properties
				PModePropertiesMysqlDAO propertyDAO = new PModePropertiesMysqlDAO();
				// pmode_profile
				PModeProfileMysqlDAO profileDAO = new PModeProfileMysqlDAO();
				// pmode leg
				PModeLegMysqlDAO legDAO = new PModeLegMysqlDAO();
				// wss user
				WSSUserMysqlDAO userDAO = new WSSUserMysqlDAO();

				// initiator user
				if (initiator.getUserObid() != null && !initiator.getUserObid().equals(""))
				{								
					QueryCondition qc4 = new QueryCondition();
					qc4.add("obid", initiator.getUserObid());
					MxsObject obj = userDAO.findObject(qc4, conn);
					if (obj != null) {
						WSSUserVO userVO = (WSSUserVO)obj;
						initiator.setUsername(userVO.getUsername());
						initiator.setPassword(userVO.getPassword());
					}
				}
				// responder user
				if (responder.getUserObid() != null && !responder.getUserObid().equals(""))
				{								
					QueryCondition qc4 = new QueryCondition();
					qc4.add("obid", responder.getUserObid());
					MxsObject obj = userDAO.findObject(qc4, conn);
					if (obj != null) {
						WSSUserVO userVO = (WSSUserVO)obj;
						responder.setUsername(userVO.getUsername());
						responder.setPassword(userVO.getPassword());
					}
				}
			
				// Legs are loaded by parent_obid. Each leg then gets its message properties and
				// payload parts from separate queries before it is added to the P-Mode.
				QueryCondition qc1 = new QueryCondition();
				qc1.add("parent_obid", pmode.getObid());
				
				ArrayList legs = legDAO.findObjects(qc1, conn);

				for (Iterator i=legs.iterator(); i.hasNext();)
				{	
					PModeLeg leg = (PModeLeg)((MxsObject)i.next()).getExtension("PModeLeg");

					QueryCondition qc2 = new QueryCondition();
					qc2.add("parent_obid", leg.getObid());
									
					ArrayList properties = propertyDAO.findObjects(qc2, conn);

					for (Iterator j=properties.iterator(); j.hasNext();)
					{
						MessageProperty prop = (MessageProperty)((MxsObject)j.next()).getExtension("MessageProperty");
						leg.addMsgProperty(prop);
					}
			
					QueryCondition qc3 = new QueryCondition();
					qc3.add("parent_obid", leg.getObid());
									
					ArrayList parts = profileDAO.findObjects(qc3, conn);
	
					for (Iterator j=parts.iterator(); j.hasNext();)
					{
						PayloadPart part = (PayloadPart)((MxsObject)j.next()).getExtension("PayloadPart");
						leg.addPayloadPart(part);		
					}
					pmode.addLeg(leg);
				}			
				// The extension is attached only after the full graph is loaded. When no row
				// matches, vo stays null and is returned as null.
				vo.putExtension("PMode", pmode);		
			}
		}
		catch (SQLException e) {
			// SQL errors become code 1010. The ResultSet and statement are closed in the finally
			// block whether or not the query succeeds.
			e.printStackTrace();
			throw new MxsDAOException(1010, e);
		}
		finally {
			closeQuietly(rs, ps);
		}
		return vo;
    }

	/* (non-Javadoc)
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#findObjects(kr.co.zalsatix.mxs.common.QueryCondition)
	 */
    @Override
	public ArrayList findObjects(QueryCondition qc)
		throws MxsDAOException
	{
		// Transaction wrapper for the list lookup; persistence failures map to code 1007 and an
		// empty list is returned when nothing matches.
		DBAgent tx = new DBAgent();
		ArrayList list = new ArrayList();
		
		try {
			Connection conn = tx.open();
			list = this.findObjects(qc, conn);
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
		finally
		{
			tx.close();
		}
		return list;
	}

    /* (non-Javadoc)
     * @see kr.co.zalsatix.mxs.dao.MxsDAO#findObjects(kr.co.zalsatix.mxs.common.QueryCondition, java.sql.Connection)
     */
	@Override
    public ArrayList findObjects(QueryCondition qc, Connection conn)
    	throws MxsDAOException
    {
    	ArrayList list = new ArrayList();
    	PreparedStatement ps = null;
    	ResultSet rs = null;
		try {
			// Builds and binds SQL exactly as findObject does, but reads every row and returns one
			// MxsObject per row.
			String sql = _FIND_PMODE_STATEMENT;
			
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n=0; n<nCond; n++)
				{
					sql = new StringBuffer().append(sql)
								.append(WHERE_OR_AND)
								.append(qc.getField(n))
								.append(" = ?").toString();
							
					WHERE_OR_AND = " AND ";
				}
			}
			int likeNCond = qc.getLikeSize();
			if (likeNCond > 0){
				for (int n=0; n<likeNCond; n++){
					
					sql = new StringBuffer().append(sql)
								.append(WHERE_OR_AND)
								.append(qc.getLikeField(n))
								.append(" LIKE concat('%', ?, '%') ").toString();
							
					WHERE_OR_AND = " AND ";
				}
			}

			if (qc.hasInClause()) {
				sql = new StringBuffer().append(sql)
							.append(WHERE_OR_AND).append(qc.getInClause())
							.toString();
			}
			
			if (qc.hasOrderByClause()) {
				sql = new StringBuffer().append(sql).append(" ")
						.append(qc.getOrderByClause()).toString();
			}
			
			ps = conn.prepareStatement(sql);
					
			int bound = 0;
			
			if (nCond > 0) {
				for (int n=0; n<nCond; n++)
				{
					Object value = qc.getValue(n);
					if (value instanceof String) {
						ps.setString(bound + 1, (String)value);
					}
					else if (value instanceof Integer) {
						ps.setInt(bound + 1, ((Integer)value).intValue());
					}
					bound++;
				}
			}
			
			if (likeNCond > 0) {
				for (int n=0; n<likeNCond; n++)
				{
					String value = qc.getLikeValue(n);
					if (value instanceof String) {
						ps.setString(bound + 1, value);
					}
					bound++;
				}
			}
			
			rs = ps.executeQuery();

			// Rows are mapped to header data only. WSS usernames and passwords, legs, properties
			// and payload parts are not loaded, so callers needing them must use findObject.
			while (rs.next())
			{		
				MxsObject vo = new MxsObject(rs.getString("obid"));
				vo.setCreatedBy(rs.getString("created_by"));
				vo.setCreatedOn(rs.getTimestamp("created_on"));
				vo.setModifiedBy(rs.getString("modified_by"));
				vo.setModifiedOn(rs.getTimestamp("modified_on"));
								
				String name = rs.getString("name");
				String id = rs.getString("pmode_id");					
				PMode pmode = new PMode(name, id);
				pmode.setObid(vo.getObid());

				pmode.setAgreement(rs.getString("pmode_agreement"));
				pmode.setMep(rs.getInt("pmode_mep"));
				pmode.setMepbinding(rs.getInt("pmode_mepbinding"));
				pmode.setMyRole(rs.getInt("my_role"));
				
				PModeParty initiator = pmode.getInitiator();
				initiator.setParty(rs.getString("init_party_id"));
				initiator.setRole(rs.getString("init_role"));
				initiator.setUserObid(rs.getString("init_wss_user_obid"));

				PModeParty responder = pmode.getResponder();
				responder.setParty(rs.getString("resp_party_id"));
				responder.setRole(rs.getString("resp_role"));
				responder.setUserObid(rs.getString("resp_wss_user_obid"));
				
				pmode.setFilePath(rs.getString("pmode_file_path"));
				pmode.setDescription(rs.getString("description"));
				
				vo.putExtension("PMode", pmode);					
				list.add(vo);
			}
		}
		catch (SQLException e) {
			throw new MxsDAOException(1010, e);
		}
		finally {
			closeQuietly(rs, ps);
		}
		return list;
    }

	/**
	 * Close failures are swallowed so that an exception already in flight from the try block is
	 * not replaced by a close error.
	 */
	private static void closeQuietly(ResultSet rs, PreparedStatement ps)
	{
		try { if (rs != null) rs.close(); } catch (SQLException e) { }
		try { if (ps != null) ps.close(); } catch (SQLException e) { }
	}

    // storeKind: 1 saves a new pmode file, 2 overwrites the existing one
    private boolean storePModeData(int storeKind, PMode pmode, Connection conn)
    	throws MxsDAOException
    {
    	// storeKind 1 saves a new file and records its generated path on the P-Mode. Kind 2
    	// overwrites the file at the P-Mode's current path, and any other value skips the file
    	// step. The WSS-user step runs for every kind.
    	try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			try {
				// The P-Mode is serialized in memory by PModeManager and the bytes are handed to
				// the file manager as a BfFile.
				PModeManager.writeTo(pmode, baos);
				byte[] pmodeByte = baos.toByteArray();		
				BfFile pmodeFile = new BfFile(pmodeByte);
				MxsFileManager fm = MxsFileManager.getInstance();

				if (storeKind == 1)
				{
					PModeFileSaveStrategy pmodeFss = new PModeFileSaveStrategy(fm.getRootDir(), fm.getNumFiles());
					String pmodeFilePath = fm.save(pmodeFile, pmodeFss);					
					pmode.setFilePath(pmodeFilePath);
					_logger.debug(new StringBuffer().append("save pmodeFile = ").append(pmodeFilePath).toString());
				}
				else if (storeKind == 2)
				{
					fm.update(pmode.getFilePath(), pmodeFile);
					_logger.debug(new StringBuffer().append("update pmodeFile = ").append(pmode.getFilePath()).toString());
				}

				baos.close();
			}
			catch (Exception e) {
				e.printStackTrace();
				// File errors become code 1020. Because this throw is inside the outer try, the
				// outer catch rewraps it as code 1010 with this exception as the cause.
				throw new MxsDAOException(1020, e);
			}

			// insert initiator wss_user
			WSSUserMysqlDAO userDAO = new WSSUserMysqlDAO();
			// A user row is created only when the party has no user obid and both username and
			// password are non-empty. The new obid is written back to the party so the following
			// INSERT or UPDATE stores it.
			PModeParty initiator = pmode.getInitiator();
			// A null or empty user obid marks "no user yet".
			if ((initiator.getUserObid() == null || initiator.getUserObid().length() == 0) && 
				initiator.getUsername() != null && initiator.getUsername().length() > 0 &&
				initiator.getPassword() != null && initiator.getPassword().length() > 0) {
				
				WSSUserVO vo = new WSSUserVO();
				vo.setUsername(initiator.getUsername());
				vo.setPassword(initiator.getPassword());
				userDAO.insertObject(vo, conn);
				initiator.setUserObid(vo.getObid());
				_logger.debug("insert initiator WSSUser");
			}
			// insert responder wss_user
			PModeParty responder = pmode.getResponder();
			if ((responder.getUserObid() == null || responder.getUserObid().length() == 0) &&
				responder.getUsername() != null && responder.getUsername().length() > 0 &&
				responder.getPassword() != null && responder.getPassword().length() > 0) {
				
				WSSUserVO vo = new WSSUserVO();
				vo.setUsername(responder.getUsername());
				vo.setPassword(responder.getPassword());
				userDAO.insertObject(vo, conn);
				responder.setUserObid(vo.getObid());
				_logger.debug("insert responder WSSUser");
			}			    		

		}
    	catch (Exception e) {
    		e.printStackTrace();
    		throw new MxsDAOException(1010, e);
    	}
		return true;
    }
    
	/* (non-Javadoc)
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#insertObject(kr.co.zalsatix.mxs.common.MxsObject)
	 */
    @Override
	public boolean insertObject(MxsObject obj)
		throws MxsDAOException
	{
    	if ( !(obj.getExtension("PMode") instanceof PMode) ) {
    		throw new MxsDAOException(1005);
    	}
    	
		// Transaction wrapper: the file and WSS users are stored before the row insert because the
		// insert binds the file path and user obids that step sets. Persistence failures map to
		// code 1006.
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();

			PMode pmode = (PMode)obj.getExtension("PMode");
			this.storePModeData(1, pmode, conn);
			this.insertObject(obj, conn);
			
			tx.commit();
		}
		catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1006, e);
		}
		catch (MxsDAOException e) {
			e.printStackTrace();
			tx.rollback(e);
			throw e;
		}
		finally
		{
			tx.close();
		}
		return true;
	}

    /* (non-Javadoc)
     * @see kr.co.zalsatix.mxs.dao.MxsDAO#insertObject(kr.co.zalsatix.mxs.common.MxsObject, java.sql.Connection)
     */
	@Override
    public boolean insertObject(MxsObject obj, Connection conn)
    	throws MxsDAOException
    {
    	if ( !(obj.getExtension("PMode") instanceof PMode) ) {
    		throw new MxsDAOException(1005);
    	}
    	
		try {
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_INSERT_PMODE_STATEMENT);			
			PMode pmode = (PMode)obj.getExtension("PMode");
			// Copies the object's obid onto the P-Mode so insertPModeLeg can use it as each leg's
			// parent obid.
			pmode.setObid(obj.getObid());
						
			ps.setString(1, obj.getObid());
			ps.setString(2, obj.getCreatedBy());
			ps.setString(3, pmode.getId());
			ps.setString(4, pmode.getAgreement());
			ps.setInt(5, pmode.getMep());
			ps.setInt(6, pmode.getMepbinding());
			ps.setInt(7, pmode.getMyRole());
			PModeParty initiator = pmode.getInitiator();
			ps.setString(8, initiator.getParty());
			ps.setString(9, initiator.getRole());
			ps.setString(10, initiator.getUserObid());
			PModeParty responder = pmode.getResponder();
			ps.setString(11, responder.getParty());
			ps.setString(12, responder.getRole());
			ps.setString(13, responder.getUserObid());
			ps.setString(14, pmode.getFilePath());
			// The name column is filled from getDisplayName, while findObject passes the same
			// column to the PMode constructor as the name.
			ps.setString(15, pmode.getDisplayName());
			ps.setString(16, pmode.getDescription());
			
			ps.executeUpdate();
			
			// clean up
			ps.close();
			// insert pmode_leg
			this.insertPModeLeg(pmode, obj.getCreatedBy(), conn);

		}
		catch (Exception e) {
			e.printStackTrace();
			throw new MxsDAOException(1010, e);
		}
		return true;
    }
    
	private boolean insertPModeLeg(PMode pmode, String createdBy, Connection conn)
		throws MxsDAOException
	{
		try {
			// A null leg list means there is nothing to insert, and the method returns true.
			if (pmode.getLegs() == null) {
				return true;
			}
			// insert mpc
			MpcMysqlDAO mpcDAO = new MpcMysqlDAO();
			// insert pmode leg
			PModeLegMysqlDAO legDAO = new PModeLegMysqlDAO();
			// user to mpc relation
			MpcToWSSUserRelMysqlDAO relDAO = new MpcToWSSUserRelMysqlDAO();
			
			for (Iterator i=pmode.getLegs().iterator(); i.hasNext();)
			{				
				PModeLeg leg = (PModeLeg)i.next();
				// Every leg is re-parented to this P-Mode, so legs passed in from another object
				// are attached here on insert.
				leg.setParentObid(pmode.getObid());
				
				// there is no mpc obid and there is mpc name ==> create new mpc
				if ( (leg.getMpcObid() == null || leg.getMpcObid().length() == 0) &&
					 (leg.getMpcName() != null && leg.getMpcName().length() > 0) )
				{
					MpcVO vo = new MpcVO();
					vo.setDisplayName(leg.getMpcName());
					vo.setMpcUri(leg.getMpcUri());
					vo.setIsLocal(leg.getMpcIsLocal());
					// The new MPC is marked as default (1) only when its URI equals the
					// default-MPC URI constant, ignoring case; any other URI gives 0.
					if (vo.getMpcUri().equalsIgnoreCase("http://docs.oasis-open.org/ebxml-msg/ebms/v3.0/ns/core/200704/defaultMPC")){
						vo.setIsDefault(1);
					} else {
						vo.setIsDefault(0);
					}
					// WSS authentication is flagged on the new MPC only when the initiator has a
					// user obid, which storePModeData may have just created.
					if (pmode.getInitiator().getUserObid() != null && pmode.getInitiator().getUserObid().length() > 0){
						vo.setUseWssAuth(1);
					} else {
						vo.setUseWssAuth(0);
					}
					mpcDAO.insertObject(vo, conn);
					leg.setMpcObid(vo.getObid());
				}
				
				// An MPC-to-user relation is needed only when both the MPC obid and the initiator
				// user obid are present. A lookup runs first so that an existing pair is not
				// inserted twice.
				if (leg.getMpcObid() != null && leg.getMpcObid().length() > 0 &&
					pmode.getInitiator().getUserObid() != null && pmode.getInitiator().getUserObid().length() > 0)
				{
					QueryCondition qc = new QueryCondition();
					qc.add("mpc_obid", leg.getMpcObid());
					qc.add("wss_user_obid", pmode.getInitiator().getUserObid());
						
					MpcToWSSUserRelVO vo = (MpcToWSSUserRelVO)relDAO.findObject(qc, conn);
					if (vo == null) {
						vo = new MpcToWSSUserRelVO();
						vo.setMpcObid(leg.getMpcObid());
						vo.setWssUserObid(pmode.getInitiator().getUserObid());
						relDAO.insertObject(vo, conn);
					}
				}
				
				// Each leg is wrapped in a fresh MxsObject carrying the given creator, because the
				// leg DAO takes the leg from the "PModeLeg" extension.
				MxsObject legObj = new MxsObject();
				legObj.setCreatedBy(createdBy);
				legObj.putExtension("PModeLeg", leg);					
				legDAO.insertObject(legObj, conn);
			}			
		}
		catch (Exception e) {
			e.printStackTrace();
			throw new MxsDAOException(1010, e);
		}
		return true;
	}

	/* (non-Javadoc)
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#updateObject(kr.co.zalsatix.mxs.common.MxsObject)
	 */
    @Override
	public boolean updateObject(MxsObject obj)
		throws MxsDAOException
	{
    	if ( !(obj.getExtension("PMode") instanceof PMode) ) {
    		throw new MxsDAOException(1005);
    	}
    	
		// Transaction wrapper for the full update; persistence failures map to code 1008 and DAO
		// failures are rolled back and rethrown.
		DBAgent tx = new DBAgent();
    	try {
			Connection conn = tx.open();
			this.updateObject(obj, conn);
					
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
		finally
		{
			tx.close();
		}
		return true;
	}
    
    public boolean updateObject(String obid, String field, Object value)
    	throws MxsDAOException
    {
		// Single-column update delegated to the base class with this table name. Legs, file and
		// users are not touched.
		return super.updateObject(_tableName, obid, field, value);
    }

    /* (non-Javadoc)
     * @see kr.co.zalsatix.mxs.dao.MxsDAO#updateObject(kr.co.zalsatix.mxs.common.MxsObject, java.sql.Connection)
     */
	@Override
    public boolean updateObject(MxsObject obj, Connection conn)
    	throws MxsDAOException
    {
    	if ( !(obj.getExtension("PMode") instanceof PMode) ) {
    		throw new MxsDAOException(1005);
    	}
    	
		PMode pmode = (PMode)obj.getExtension("PMode");
    	try {
			// Update replaces the legs instead of changing them: existing legs and their
			// dependents are deleted first, and the current in-memory legs are inserted again at
			// the end.
			this.deletePModeLeg(pmode, conn);		
			// Kind 2 overwrites the file at the P-Mode's current path, so getFilePath must already
			// hold a stored path. Any new WSS users are created before the UPDATE binds their
			// obids.
			this.storePModeData(2, pmode, conn);
			
			PreparedStatement ps = null;
			
			ps = conn.prepareStatement(_UPDATE_PMODE_STATEMENT);

			ps.setString(1, obj.getModifiedBy());
			ps.setString(2, pmode.getId());
			ps.setString(3, pmode.getAgreement());
			ps.setInt(4, pmode.getMep());
			ps.setInt(5, pmode.getMepbinding());
			ps.setInt(6, pmode.getMyRole());
			PModeParty initiator = pmode.getInitiator();
			ps.setString(7, initiator.getParty());
			ps.setString(8, initiator.getRole());
			ps.setString(9, initiator.getUserObid());
			PModeParty responder = pmode.getResponder();
			ps.setString(10, responder.getParty());
			ps.setString(11, responder.getRole());
			ps.setString(12, responder.getUserObid());

			ps.setString(13, pmode.getFilePath());
			ps.setString(14, pmode.getDisplayName());
			ps.setString(15, pmode.getDescription());
			// The WHERE obid comes from the wrapping object, not from the P-Mode.
			ps.setString(16, obj.getObid());
		
			ps.executeUpdate();

			// clean up
			ps.close();

			// insert pmode leg
			this.insertPModeLeg(pmode, obj.getModifiedBy(), conn);
		}
    	catch (Exception e) {
    		// Any failure during update, including leg deletion or file writing, is reported as
    		// code 1010 wrapping the cause.
    		throw new MxsDAOException(1010, e);
    	}
		return true;
    }
}
