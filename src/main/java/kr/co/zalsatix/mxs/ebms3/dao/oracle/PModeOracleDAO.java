/*
 * Persists P-Mode records in an Oracle table and keeps three stores in step: the main row, leg
 * child rows with their message properties, payload profiles and app performer links, and a
 * serialized P-Mode file written through MxsFileManager. Each public operation has a variant that
 * opens its own DBAgent transaction and commits or rolls back, and a variant that takes the
 * caller's Connection so several DAOs can share one transaction. Inserts write the file and any
 * new WSS users before the row, so the file path and user obids exist when the row is written.
 * Updates delete the old legs, rewrite the file, update the row and then insert the legs again.
 * Reads build SQL from a QueryCondition and rebuild a PMode, which is stored under the extension
 * key "PMode" of an MxsObject.
 */
package kr.co.zalsatix.mxs.ebms3.dao.oracle;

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

/**
 * Uses the deleteObjects and single-field updateObject helpers of MxsDAO for child tables and for
 * one-column changes.
 */
public class PModeOracleDAO extends MxsDAO {

	private static final Logger _logger = Logger.getLogger(PModeOracleDAO.class);

	/**
	 * Table shared by all four statements and by the single-field update.
	 */
	private static String _tableName = "bf_mxs_p_mode";

	/**
	 * Column order fixes the parameter indexes used in insertObject(obj, conn): 1 obid, 2
	 * created_by, 3 to 7 the P-Mode fields, 8 to 13 initiator and responder, 14 file path, 15
	 * name, 16 description.
	 */
	public static String _INSERT_PMODE_STATEMENT = new StringBuffer().
			append("INSERT INTO ").append(_tableName).
			append(" (obid, created_by, ").
			append("  pmode_id, pmode_agreement, pmode_mep, pmode_mepbinding, my_role, ").
			append("  init_party_id, init_role, init_wss_user_obid, resp_party_id, resp_role, ").
			append("  resp_wss_user_obid, pmode_file_path, name, description)").
			append(" VALUES (?, ?,").
			append("         ?, ?, ?, ?, ?,").
			append("         ?, ?, ?, ?, ?,").
			append("         ?, ?, ?, ?)").
			toString();

	/**
	 * Base query; findObject and findObjects append WHERE, LIKE, IN and ORDER BY parts to it.
	 */
	public static String _FIND_PMODE_STATEMENT = new StringBuffer().
			append("SELECT * FROM ").
			append(_tableName).
			toString();

	/**
	 * modified_on is set on the database side with SYSTIMESTAMP, so only modified_by is bound for
	 * it; the sixteenth placeholder is the obid in the WHERE clause.
	 */
	public static String _UPDATE_PMODE_STATEMENT = new StringBuffer().
			append("UPDATE ").append(_tableName).
			append("   SET modified_by=?, modified_on = SYSTIMESTAMP,").
			append("       pmode_id=?, pmode_agreement=?, pmode_mep=?, pmode_mepbinding=?, ").
			append("       my_role=?, init_party_id=?, init_role=?, init_wss_user_obid=?, ").
			append("       resp_party_id=?, resp_role=?, resp_wss_user_obid=?, ").
			append("       pmode_file_path=?, name=?, description=? ").
			append(" WHERE obid=?").
			toString();

	public static String _DELETE_PMODE_STATEMENT = new StringBuffer().
			append("DELETE FROM ").append(_tableName).
			append(" WHERE obid=?").
			toString();

	public PModeOracleDAO() {
		super();
	}

	/**
	 * PMode를 삭제한다.
	 * PMode는 File로 저장돼 있으므로 PMode 삭제시 File도 삭제해 준다.
	 * PMode의 PMode Leg, MessageProperty, PayloadPart도 다 삭제해 줘야 한다.
	 * AppPerformer도 삭제해 줘야 한다.
	 * @param obj MxsObject
	 * @return boolean true:성공
	 * @throws MxsDAOException
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		// The extension is checked before a transaction is opened, so a wrong object fails with
		// code 1005 without touching the database.
		if (!(obj.getExtension("PMode") instanceof PMode)) {
			throw new MxsDAOException(1005);
		}

		// A BfPersistenceException is wrapped as code 1009, while an MxsDAOException is rethrown
		// unchanged; both roll back first, and close runs in every case.
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();

			this.deleteObject(obj, conn);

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

	/**
	 * PMode를 삭제한다.
	 * PMode는 File로 저장돼 있으므로 PMode 삭제시 File도 삭제해 준다.
	 * PMode의 PMode Leg, MessageProperty, PayloadPart도 다 삭제해 줘야 한다.
	 * AppPerformer도 삭제해 줘야 한다.
	 * @param obj MxsObject
	 * @param conn java.sql.Connection
	 * @return boolean true:성공
	 * @throws MxsDAOException
	 */
	public boolean deleteObject(MxsObject obj, Connection conn) throws MxsDAOException {
		// The check is repeated because this variant can be called directly with a caller's
		// connection.
		if (!(obj.getExtension("PMode") instanceof PMode)) {
			throw new MxsDAOException(1005);
		}

		PMode pmode = (PMode) obj.getExtension("PMode");
		try {
			// delete PMODE PMODELEGs
			this.deletePModeLeg(pmode, conn);

			// delete PMODE AgreementRef
			QueryCondition qc = new QueryCondition();
			// Agreement references are matched on ref_obid against the MxsObject obid; together
			// with the legs they go before the P-Mode row, which is deleted last.
			qc.add("ref_obid", obj.getObid());
			this.deleteObjects("bf_mxs_eb30_agreement_ref", qc, conn);

			// delete PMode Stored File
			MxsFileManager fm = MxsFileManager.getInstance();
			// The file is located through the path held on the PMode object, not the table, so
			// getFilePath must be filled in, as findObject does, for the right file to be removed.
			fm.delete(pmode.getFilePath());

			// delete PMODE
			PreparedStatement ps = null;
			try {
				ps = conn.prepareStatement(_DELETE_PMODE_STATEMENT);
				// The row is deleted by the MxsObject obid.
				ps.setString(1, obj.getObid());

				ps.executeUpdate();
			} finally {
				if (ps != null) {
					try {
						ps.close();
					} catch (SQLException e) {
						// A failure to close is ignored so it cannot replace the result of the
						// delete.
						;
					}
				}
			}

			return true;

		} catch (Exception e) {
			// Any failure, including one from the leg or file steps, becomes code 1010; undoing
			// row changes is left to the transaction that owns conn.
			throw new MxsDAOException(1010, e);
		}
	}

	/**
	 * PMODE에 연결된 PMode Leg를 삭제한다.
	 * PMODE Leg를 삭제하기 전에 MessageProperty, PayloadPart
	 * AppPerformer 삭제하여야 한다.
	 * @param pmode PMode
	 * @param conn java.sql.Connection
	 * @return boolean true:성공
	 * @throws MxsDAOException
	 */
	private boolean deletePModeLeg(PMode pmode, Connection conn) throws MxsDAOException {
		try {
			// delete PMODE PMODELEGs
			PModeLegOracleDAO legDAO = new PModeLegOracleDAO();
			QueryCondition qc = new QueryCondition();
			// Legs are found by the PMode's own obid as PARENT_OBID, so pmode.getObid() must be
			// set; findObject and insertObject both set it to the row obid.
			qc.add("PARENT_OBID", pmode.getObid());
			ArrayList legs = legDAO.findObjects(qc, conn);
			Iterator i = legs.iterator();
			while (i.hasNext()) {
				PModeLeg leg = (PModeLeg) ((MxsObject) i.next()).getExtension("PModeLeg");

				QueryCondition qc1 = new QueryCondition();
				// Each leg's children are removed before the leg rows go. Properties and profiles
				// are deleted only when the loaded leg reports a non-null collection, while app
				// performer rows, matched on action_obid, are removed for every leg.
				qc1.add("PARENT_OBID", leg.getObid());
				// delete PMODE PMODELEG MessageProperty
				if (leg.getMsgProperties() != null) {
					this.deleteObjects("bf_mxs_p_mode_properties", qc1, conn);
				}

				// delete PMODE PMODELEG PayloadProfile
				if (leg.getPayloadParts() != null) {
					this.deleteObjects("bf_mxs_p_mode_profile", qc1, conn);
				}

				// Remove AppPerformer Table
				qc1 = new QueryCondition();
				qc1.add("action_obid", leg.getObid());
				this.deleteObjects("bf_mxs_app_performer", qc1, conn);
			}

			// delete PMODE PMODELEGs
			qc = new QueryCondition();
			qc.add("PARENT_OBID", pmode.getObid());
			// All legs of the PMode are removed by one statement after the loop.
			this.deleteObjects("bf_mxs_p_mode_leg", qc, conn);

			return true;
		} catch (Exception e) {
			throw new MxsDAOException(1010, e);
		}
	}

	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		// Same transaction pattern as the delete, but persistence errors become code 1007; returns
		// null when no row matches.
		DBAgent tx = new DBAgent();

		MxsObject vo = null;
		try {
			Connection conn = tx.open();

			vo = this.findObject(qc, conn);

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

		return vo;
	}

	public MxsObject findObject(QueryCondition qc, Connection conn) throws MxsDAOException {
		MxsObject vo = null;

		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			// SQL is built in a fixed order: equality conditions, LIKE conditions, then the IN
			// clause and ORDER BY; WHERE_OR_AND turns into AND after the first condition. Example:
			// one equality on pmode_id and one LIKE on name give SELECT * FROM bf_mxs_p_mode WHERE
			// pmode_id = ? AND name LIKE '%'|| ? || '%'.
			String sql = _FIND_PMODE_STATEMENT;
			String WHERE_OR_AND = " WHERE ";

			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
					WHERE_OR_AND = " AND ";
				}
			}
			// Like Condition
			int likeNCond = qc.getLikeSize();
			if (likeNCond > 0) {
				for (int n = 0; n < likeNCond; n++) {
					// Oracle's || wraps the bound value in % on both sides, so the match can fall
					// anywhere in the column.
					sql = sql + WHERE_OR_AND + qc.getLikeField(n) + " LIKE '%'|| ? || '%' ";
					WHERE_OR_AND = " AND ";
				}
			}
			// In Condition
			if (qc.hasInClause()) {
				// The IN clause is appended as text and binds no parameter, so the binding below
				// covers only equality and LIKE values.
				sql = sql + WHERE_OR_AND + qc.getInClause();
			}
			// Order By Condition
			if (qc.hasOrderByClause()) {
				sql = sql + " " + qc.getOrderByClause();
			}

			ps = conn.prepareStatement(sql);
			// Parameters are bound in the order their placeholders were appended; bound advances
			// once per condition so indexes stay aligned, and only String and Integer values are
			// set.
			int bound = 0;
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String) {
						ps.setString(bound + 1, (String) value);
					} else if (value instanceof Integer) {
						ps.setInt(bound + 1, ((Integer) value).intValue());
					}
					bound++;
				}
			}
			// Like Condition
			if (likeNCond > 0) {
				for (int n = 0; n < likeNCond; n++) {
					String value = qc.getLikeValue(n);
					if (value instanceof String) {
						ps.setString(bound + 1, value);
					}
					bound++;
				}
			}

			rs = ps.executeQuery();
			// Only the first row is read; further matches are ignored, and with no match vo stays
			// null.
			if (rs.next()) {
				vo = new MxsObject(rs.getString("obid"));
				vo.setCreatedBy(rs.getString("created_by"));
				vo.setCreatedOn(rs.getTimestamp("created_on"));
				vo.setModifiedBy(rs.getString("modified_by"));
				vo.setModifiedOn(rs.getTimestamp("modified_on"));

				String name = rs.getString("name");
				String id = rs.getString("pmode_id");
				// The PMode takes the row obid so the leg lookup below, by parent_obid, finds its
				// legs.
				PMode pmode = new PMode(name, id);
				pmode.setObid(vo.getObid());
				pmode.setAgreement(rs.getString("pmode_agreement"));
				// JDBC getInt returns 0 for SQL NULL, so an empty numeric column reads as 0.
				pmode.setMep(rs.getInt("pmode_mep"));
				pmode.setMepbinding(rs.getInt("pmode_mepbinding"));
				pmode.setMyRole(rs.getInt("my_role"));
				// The party objects belong to the PMode and are filled in place.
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

				PModePropertiesOracleDAO propertyDAO = new PModePropertiesOracleDAO();
				PModeProfileOracleDAO profileDAO = new PModeProfileOracleDAO();
				PModeLegOracleDAO legDAO = new PModeLegOracleDAO();
				WSSUserOracleDAO userDAO = new WSSUserOracleDAO();

				QueryCondition qc4;
				MxsObject obj;
				WSSUserVO userVO;
				// Credentials are looked up only when a WSS user obid is stored; with a null or
				// empty obid, or a lookup that returns null, username and password stay unset.
				if (initiator.getUserObid() != null && !initiator.getUserObid().equals("")) {
					qc4 = new QueryCondition();
					qc4.add("obid", initiator.getUserObid());
					obj = userDAO.findObject(qc4, conn);
					if (obj != null) {
						// The user DAO's result is itself the WSSUserVO and is cast directly, not
						// read from an extension.
						userVO = (WSSUserVO) obj;
						initiator.setUsername(userVO.getUsername());
						initiator.setPassword(userVO.getPassword());
					}
				}

				if (responder.getUserObid() != null && !responder.getUserObid().equals("")) {
					qc4 = new QueryCondition();
					qc4.add("obid", responder.getUserObid());
					obj = userDAO.findObject(qc4, conn);
					if (obj != null) {
						userVO = (WSSUserVO) obj;
						responder.setUsername(userVO.getUsername());
						responder.setPassword(userVO.getPassword());
					}
				}

				// Legs ----------------------------------------------------------
				QueryCondition qc1 = new QueryCondition();
				// Unlike findObjects, this loads the full graph: every leg with its message
				// properties and payload parts, all read on the same connection.
				qc1.add("parent_obid", pmode.getObid());
				ArrayList legs = legDAO.findObjects(qc1, conn);
				Iterator i = legs.iterator();
				while (i.hasNext()) {
					PModeLeg leg = (PModeLeg) ((MxsObject) i.next()).getExtension("PModeLeg");
					// properties
					QueryCondition qc2 = new QueryCondition();
					qc2.add("parent_obid", leg.getObid());
					ArrayList properties = propertyDAO.findObjects(qc2, conn);
					Iterator j = properties.iterator();
					while (j.hasNext()) {
						MessageProperty prop = (MessageProperty) ((MxsObject) j.next())
								.getExtension("MessageProperty");
						leg.addMsgProperty(prop);
					}

					// payloadprofile
					QueryCondition qc3 = new QueryCondition();
					qc3.add("parent_obid", leg.getObid());
					ArrayList parts = profileDAO.findObjects(qc3, conn);
					Iterator j1 = parts.iterator();
					while (j1.hasNext()) {
						PayloadPart part = (PayloadPart) ((MxsObject) j1.next())
								.getExtension("PayloadPart");
						leg.addPayloadPart(part);
					}

					// Each leg is added once its properties and parts are attached.
					pmode.addLeg(leg);
				}

				// The "PMode" key is the one insert, update and delete check for.
				vo.putExtension("PMode", pmode);
			}
		} catch (SQLException e) {
			e.printStackTrace();
			// Only SQLException is wrapped here as code 1010; an MxsDAOException from the child
			// DAOs passes through unchanged.
			throw new MxsDAOException(1010, e);
		} finally {
			if (rs != null) {
				try {
					rs.close();
				} catch (SQLException ignor) {
					// Close errors are only logged at debug level so cleanup never replaces the
					// real outcome.
					_logger.debug("findObjects Close Error=" + ignor.getMessage());
				}
			}
			if (ps != null) {
				try {
					ps.close();
				} catch (SQLException ignor) {
					_logger.debug("findObjects Close Error=" + ignor.getMessage());
				}
			}
		}

		return vo;
	}

	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		// Same transaction pattern as findObject, with code 1007 for persistence errors; an empty
		// list means no match.
		DBAgent tx = new DBAgent();

		ArrayList list = new ArrayList();
		try {
			Connection conn = tx.open();

			list = this.findObjects(qc, conn);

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

	public ArrayList findObjects(QueryCondition qc, Connection conn) throws MxsDAOException {
		ArrayList list = new ArrayList();

		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			// SQL building and parameter binding match findObject step for step.
			String sql = _FIND_PMODE_STATEMENT;
			String WHERE_OR_AND = " WHERE ";

			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
					WHERE_OR_AND = " AND ";
				}
			}
			// Like Condition
			int likeNCond = qc.getLikeSize();
			if (likeNCond > 0) {
				for (int n = 0; n < likeNCond; n++) {
					sql = sql + WHERE_OR_AND + qc.getLikeField(n) + " LIKE '%'|| ? || '%' ";
					WHERE_OR_AND = " AND ";
				}
			}
			// In Condition
			if (qc.hasInClause()) {
				sql = sql + WHERE_OR_AND + qc.getInClause();
			}
			// Order By Condition
			if (qc.hasOrderByClause()) {
				sql = sql + " " + qc.getOrderByClause();
			}

			ps = conn.prepareStatement(sql);
			int bound = 0;
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String) {
						ps.setString(bound + 1, (String) value);
					} else if (value instanceof Integer) {
						ps.setInt(bound + 1, ((Integer) value).intValue());
					}
					bound++;
				}
			}
			// Like Condition
			if (likeNCond > 0) {
				for (int n = 0; n < likeNCond; n++) {
					String value = qc.getLikeValue(n);
					if (value instanceof String) {
						ps.setString(bound + 1, value);
					}
					bound++;
				}
			}

			rs = ps.executeQuery();
			// Builds one shallow PMode per row: unlike findObject, legs and WSS usernames and
			// passwords are not loaded, so each object carries only the main row's columns and the
			// user obids.
			while (rs.next()) {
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
		} catch (SQLException e) {
			// Only SQLException is wrapped as code 1010.
			throw new MxsDAOException(1010, e);
		} finally {
			if (rs != null) {
				try {
					rs.close();
				} catch (SQLException ignor) {
					_logger.debug("findObjects Close Error=" + ignor.getMessage());
				}
			}
			if (ps != null) {
				try {
					ps.close();
				} catch (SQLException ignor) {
					_logger.debug("findObjects Close Error=" + ignor.getMessage());
				}
			}
		}

		return list;
	}

	/**
	 * PMode를 File에 저장하고, 필요하면 WSS User를 등록한다.
	 * @param storeKind 1:신규 2:Update
	 * @param pmode PMode
	 * @param conn java.sql.Connection
	 */
	private boolean storePModeData(int storeKind, PMode pmode, Connection conn) throws MxsDAOException {
		try {
			// The PMode is serialized in memory by PModeManager and wrapped in a BfFile before it
			// is written.
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			try {
				PModeManager.writeTo(pmode, baos);
				byte[] pmodeByte = baos.toByteArray();
				BfFile pmodeFile = new BfFile(pmodeByte);

				MxsFileManager fm = MxsFileManager.getInstance();
				// storeKind 1 saves a new file under a path chosen by PModeFileSaveStrategy from
				// the manager's root directory and file count, and stores that path on the PMode
				// for the row insert; 2 overwrites the file at the existing path; any other value
				// writes no file.
				if (storeKind == 1) {
					PModeFileSaveStrategy pmodeFss = new PModeFileSaveStrategy(fm.getRootDir(), fm.getNumFiles());
					String pmodeFilePath = fm.save(pmodeFile, pmodeFss);
					pmode.setFilePath(pmodeFilePath);
					_logger.debug("save pmodeFile = " + pmodeFilePath);
				} else if (storeKind == 2) {
					fm.update(pmode.getFilePath(), pmodeFile);
					_logger.debug("update pmodeFile = " + pmode.getFilePath());
				}

				baos.close();
			} catch (Exception e) {
				e.printStackTrace();
				// A failure while writing the file is raised as code 1020 and then wrapped again
				// as 1010 by the outer catch.
				throw new MxsDAOException(1020, e);
			}

			// WSS User Inserts ---------------------------------------
			WSSUserOracleDAO userDAO = new WSSUserOracleDAO();
			// The obid that userDAO.insertObject gives a new WSS user is stored back on the party,
			// so the row insert or update and insertPModeLeg use it; an existing obid is kept and
			// no user is added.
			PModeParty initiator = pmode.getInitiator();
			// A new WSS user is added only when the obid is null or empty and both username and
			// password are non-empty.
			if ((initiator.getUserObid() == null || initiator.getUserObid().length() == 0) && initiator.getUsername() != null
					&& initiator.getUsername().length() > 0 && initiator.getPassword() != null
					&& initiator.getPassword().length() > 0) {
				WSSUserVO vo = new WSSUserVO();
				vo.setUsername(initiator.getUsername());
				vo.setPassword(initiator.getPassword());
				userDAO.insertObject(vo, conn);
				initiator.setUserObid(vo.getObid());

				_logger.debug("insert initiator WSSUser");
			}

			PModeParty responder = pmode.getResponder();
			// Same rule as for the initiator.
			if ((responder.getUserObid() == null || responder.getUserObid().length() == 0) && responder.getUsername() != null
					&& responder.getUsername().length() > 0 && responder.getPassword() != null
					&& responder.getPassword().length() > 0) {
				WSSUserVO vo = new WSSUserVO();
				vo.setUsername(responder.getUsername());
				vo.setPassword(responder.getPassword());
				userDAO.insertObject(vo, conn);
				responder.setUserObid(vo.getObid());

				_logger.debug("insert responder WSSUser");
			}

		} catch (Exception e) {
			e.printStackTrace();
			throw new MxsDAOException(1010, e);
		}

		return true;
	}

	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		if (!(obj.getExtension("PMode") instanceof PMode)) {
			throw new MxsDAOException(1005);
		}

		// The file and any new WSS users are stored first, inside the same transaction, so the row
		// insert sees the new file path and user obids; persistence errors become code 1006.
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();

			PMode pmode = (PMode) obj.getExtension("PMode");
			this.storePModeData(1, pmode, conn);

			this.insertObject(obj, conn);

			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1006, e);
		} catch (MxsDAOException e) {
			e.printStackTrace();
			tx.rollback(e);
			throw e;
		} finally {
			tx.close();
		}

		return true;
	}

	public boolean insertObject(MxsObject obj, Connection conn) throws MxsDAOException {
		if (!(obj.getExtension("PMode") instanceof PMode)) {
			throw new MxsDAOException(1005);
		}

		// This variant writes no file and adds no WSS users, so the caller must already have set
		// the file path and user obids.
		try {
			PMode pmode = (PMode) obj.getExtension("PMode");
			PreparedStatement ps = null;
			try {
				ps = conn.prepareStatement(_INSERT_PMODE_STATEMENT);

				// The PMode takes the MxsObject obid so the legs inserted below carry it as their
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
				ps.setString(15, pmode.getDisplayName());
				ps.setString(16, pmode.getDescription());

				ps.executeUpdate();
			} finally {
				if (ps != null) {
					try {
						ps.close();
					} catch (SQLException e) {
						;
					}
				}
			}

			// Legs insert
			this.insertPModeLeg(pmode, obj.getCreatedBy(), conn);

		} catch (Exception e) {
			e.printStackTrace();
			throw new MxsDAOException(1010, e);
		}

		return true;
	}

	private boolean insertPModeLeg(PMode pmode, String createdBy, Connection conn) throws MxsDAOException {
		try {
			// A null leg list inserts nothing.
			if (pmode.getLegs() != null) {
				MpcOracleDAO mpcDAO = new MpcOracleDAO();
				PModeLegOracleDAO legDAO = new PModeLegOracleDAO();
				MpcToWSSUserRelOracleDAO relDAO = new MpcToWSSUserRelOracleDAO();
				Iterator i = pmode.getLegs().iterator();
				while (i.hasNext()) {
					PModeLeg leg = (PModeLeg) i.next();
					leg.setParentObid(pmode.getObid());
					// A new MPC row is created only when the leg has no MPC obid but has a name; a
					// leg with neither is stored without an MPC.
					if ((leg.getMpcObid() == null || leg.getMpcObid().length() == 0)) {
						if (leg.getMpcName() != null && leg.getMpcName().length() > 0) {
							// MPC Name이 있으면서 MPC Obid가 없는 경우 새로 등록한다.
							MpcVO vo = new MpcVO();
							vo.setDisplayName(leg.getMpcName());
							vo.setMpcUri(leg.getMpcUri());
							vo.setIsLocal(leg.getMpcIsLocal());
							// is_default is 1 only for the ebMS 3.0 default MPC URI, compared
							// ignoring case, and 0 otherwise.
							if (vo.getMpcUri().equalsIgnoreCase(
									"http://docs.oasis-open.org/ebxml-msg/ebms/v3.0/ns/core/200704/defaultMPC")) {
								vo.setIsDefault(1);
							} else {
								vo.setIsDefault(0);
							}
							// WSS authentication is flagged on the new MPC when the initiator has
							// a user obid, which storePModeData may have just created.
							if (pmode.getInitiator().getUserObid() != null && pmode.getInitiator().getUserObid().length() > 0) {
								vo.setUseWssAuth(1);
							} else {
								vo.setUseWssAuth(0);
							}
							mpcDAO.insertObject(vo, conn);
							leg.setMpcObid(vo.getObid());
						}
					}

					// The leg's MPC is linked to the initiator's WSS user only if a find on both
					// obids returns null, so running this again on update adds no duplicate
					// relation.
					if (leg.getMpcObid() != null && leg.getMpcObid().length() > 0
							&& pmode.getInitiator().getUserObid() != null && pmode.getInitiator().getUserObid().length() > 0) {
						// MPC를 Initiator WSS User에 매핑해 준다.
						QueryCondition qc = new QueryCondition();
						qc.add("mpc_obid", leg.getMpcObid());
						qc.add("wss_user_obid", pmode.getInitiator().getUserObid());
						MpcToWSSUserRelVO vo = (MpcToWSSUserRelVO) relDAO.findObject(qc, conn);
						if (vo == null) {
							vo = new MpcToWSSUserRelVO();
							vo.setMpcObid(leg.getMpcObid());
							vo.setWssUserObid(pmode.getInitiator().getUserObid());
							relDAO.insertObject(vo, conn);
						}
					}
					// createdBy is recorded as the leg creator; on update the caller passes the
					// modifier.
					MxsObject legObj = new MxsObject();
					legObj.setCreatedBy(createdBy);
					legObj.putExtension("PModeLeg", leg);
					legDAO.insertObject(legObj, conn);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new MxsDAOException(1010, e);
		}

		return true;
	}

	/**
	 * PMode를 Update한다.
	 * PMode에 포함되는 여러 개의 PMode_Leg를 먼저 삭제하면서 연결된
	 * MessageProperty, PayLoadParts, AppPerformer 역시 지워준다.
	 * 그리고 PMode를 file에 다시 한번 기록한다.
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		if (!(obj.getExtension("PMode") instanceof PMode)) {
			throw new MxsDAOException(1005);
		}

		// Same transaction pattern as the insert, with code 1008 for persistence errors.
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();

			this.updateObject(obj, conn);

			tx.commit();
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
	 * 하나의 내부 Field를 업데이트한다.
	 * @param obid java.lang.String obid
	 * @param field java.lang.String 내부 필드명
	 * @param value java.lang.Object 필드 값
	 * @return boolean true:성공, false:실패
	 * @throws MxsDAOException
	 */
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
		// Changes one column of the P-Mode row by obid through the MxsDAO helper; no file, leg or
		// WSS user data is touched.
		return super.updateObject(_tableName, obid, field, value);
	}

	public boolean updateObject(MxsObject obj, Connection conn) throws MxsDAOException {
		if (!(obj.getExtension("PMode") instanceof PMode)) {
			throw new MxsDAOException(1005);
		}

		// Order matters: old legs and their children are deleted by pmode.getObid(), the file is
		// rewritten at its current path, the row is updated, and legs are inserted again from the
		// in-memory PMode.
		PMode pmode = (PMode) obj.getExtension("PMode");
		try {
			// 기존 Legs Delete ---------------------------
			this.deletePModeLeg(pmode, conn);

			// storePModeData
			this.storePModeData(2, pmode, conn);

			// Update ---------------------------------------
			PreparedStatement ps = null;
			try {
				ps = conn.prepareStatement(_UPDATE_PMODE_STATEMENT);
				// Parameters follow the column order of _UPDATE_PMODE_STATEMENT, with the modifier
				// first.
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
				// The last parameter is the obid in the WHERE clause.
				ps.setString(16, obj.getObid());

				ps.executeUpdate();
			} finally {
				if (ps != null) {
					try {
						ps.close();
					} catch (SQLException e) {
						;
					}
				}
			}

			// Insert new Legs
			this.insertPModeLeg(pmode, obj.getModifiedBy(), conn);

		} catch (Exception e) {
			// Every exception here, including an MxsDAOException from the nested steps, is wrapped
			// again as code 1010.
			throw new MxsDAOException(1010, e);
		}

		return true;
	}

}
