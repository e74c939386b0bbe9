/*
 * Persists PModes, carried as the "PMode" extension of an MxsObject, across the bf_mxs_p_mode row,
 * child tables for legs, leg properties, payload profiles and performers, an XML file kept by
 * MxsFileManager, and WSS user and MPC rows. Each public operation has a one-argument form and a
 * Connection form. The one-argument form opens a DBAgent transaction, calls the Connection form,
 * and commits, or rolls back on failure. The Connection form lets a caller join a larger
 * transaction. Insert writes the file and WSS users before the row, then the legs. Update removes
 * legs, rewrites the file in place, updates the row and re-adds the legs. Delete removes children
 * before the file and the row.
 */
package kr.co.zalsatix.mxs.ebms3.dao.ifx;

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
 * Relies on the inherited MxsDAO helpers deleteObjects(table, condition, conn) and
 * updateObject(table, obid, field, value) for generic child-row deletes and single-column updates.
 */
public class PModeIfxDAO extends MxsDAO {
	private static final Logger _logger = Logger.getLogger(PModeIfxDAO.class);

	/**
	 * The SQL strings below are built from this value when the class is initialised, so
	 * reassigning it later changes only the table passed to the inherited single-field update.
	 */
	private static String _tableName = "bf_mxs_p_mode";

    // 한개의 pmode 데이터 저장.
    public static String _INSERT_PMODE_STATEMENT =
    	"INSERT INTO " + _tableName
    	+ " (obid, created_by, "
    	+ "  pmode_id, pmode_agreement, pmode_mep, pmode_mepbinding, my_role, "
    	+ "  init_party_id, init_role, init_wss_user_obid, resp_party_id, resp_role, "
    	+ "  resp_wss_user_obid, pmode_file_path, name, description)"
    	+ " VALUES (?, ?,"
    	+ "         ?, ?, ?, ?, ?,"
    	+ "         ?, ?, ?, ?, ?,"
    	+ "         ?, ?, ?, ?)";


    // PMode 조회. 조건은 QueryCondition으로 덧붙인다.
    public static String _FIND_PMODE_STATEMENT =
    	"SELECT * FROM " + _tableName;


    // p_mode 변경
    public static String _UPDATE_PMODE_STATEMENT =
    	"UPDATE " + _tableName
    	+ "   SET modified_by=?, modified_on = CURRENT YEAR TO FRACTION(5),"
    	+ "       pmode_id=?, pmode_agreement=?, pmode_mep=?, pmode_mepbinding=?, "
    	+ "       my_role=?, init_party_id=?, init_role=?, init_wss_user_obid=?, "
    	+ "       resp_party_id=?, resp_role=?, resp_wss_user_obid=?, "
    	+ "       pmode_file_path=?, name=?, description=? "
    	+ " WHERE obid=?";


    // p_mode 삭제
    public static String _DELETE_PMODE_STATEMENT =
    	"DELETE FROM " + _tableName + " WHERE obid=?";


	/**
	 * PMode 삭제 (MxsObject를 파라미터로 사용.)
	 * @param obj
	 * @return
	 * @throws MxsDAOException
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		// instanceof is false for a missing extension as well as for a wrong type, so both fail
		// with code 1005 before any connection is opened.
		if(!(obj.getExtension("PMode") instanceof PMode)) throw new MxsDAOException(1005);
		// This form owns the transaction: open, delegate to the Connection form, then commit.
		// Failures roll back and are reported to the caller.
		DBAgent tx = new DBAgent();
		try{
			Connection conn = tx.open();
			this.deleteObject(obj, conn);
			tx.commit();
		}catch(BfPersistenceException e){
			// Persistence errors from open or commit are rolled back and reported as code 1009.
			// DAO errors from the delegate are rolled back and rethrown unchanged.
			tx.rollback(e);
			throw new MxsDAOException(1009, e);
		}catch(MxsDAOException e){
			tx.rollback(e);
			throw e;
		}finally{
			// Runs after either commit or rollback, so the connection is released on every path.
			tx.close();
		}
		return true;
	}


	/**
	 * PMode 삭제 (MxsObject를 파라미터로 사용.)
	 * @param obj
	 * @param conn
	 * @return
	 * @throws MxsDAOException
	 */
	public boolean deleteObject(MxsObject obj, Connection conn) throws MxsDAOException {
		// Checked again because callers may call this form directly with their own connection.
		if(!(obj.getExtension("PMode") instanceof PMode)) throw new MxsDAOException(1005);
		PMode pmode = (PMode)obj.getExtension("PMode");

		try{
			// Children go first and the bf_mxs_p_mode row goes last, so no leg, property, profile
			// or performer row is left naming a deleted PMode obid.
			this.deletePModeLeg(pmode, conn);

			// agreement ref 정보 삭제.
			QueryCondition qc = new QueryCondition();
			qc.add("ref_obid", obj.getObid());
			this.deleteObjects("bf_mxs_eb30_agreement_ref", qc, conn);

			// 파일 삭제. 저장된 파일들을 삭제한다.
			MxsFileManager fm = MxsFileManager.getInstance();
			// File removal is not part of the database transaction, so a later rollback leaves the
			// file removed.
			fm.delete(pmode.getFilePath());

			PreparedStatement ps = null;
			ps = conn.prepareStatement(_DELETE_PMODE_STATEMENT);
			ps.setString(1, obj.getObid());
			// The affected-row count is not checked, so the method returns true even when no row
			// has this obid.
			ps.executeUpdate();
			ps.close();

		}catch(Exception e){
			// Any failure here, SQL or file, is wrapped with code 1010.
			throw new MxsDAOException(1010, e);

		}
		return true;
	}


	/**
	 * PMode에 할당된 PModeLeg를 삭제한다.
	 * @param pmode
	 * @param conn
	 * @return
	 * @throws MxsDAOException
	 */
	private boolean deletePModeLeg(PMode pmode, Connection conn) throws MxsDAOException {
		try{
			// Legs are found with the caller's connection, so the reads see rows written earlier
			// in the same transaction.
			PModeLegIfxDAO legDAO = new PModeLegIfxDAO();
			QueryCondition qc = new QueryCondition();
			qc.add("PARENT_OBID", pmode.getObid());
			ArrayList legs = legDAO.findObjects(qc, conn);
			Iterator i = legs.iterator();
			while(i.hasNext()){
				QueryCondition qc1 = null;
				// Each result is an MxsObject whose "PModeLeg" extension holds the leg. The leg's
				// obid is the parent key of its property and profile rows.
				PModeLeg leg = (PModeLeg)((MxsObject)i.next()).getExtension("PModeLeg");

				qc1 = new QueryCondition();
				qc1.add("PARENT_OBID", leg.getObid());

				// properties 가 지정된 경우에만 properties 를 삭제한다.
				if(leg.getMsgProperties()!=null){
					this.deleteObjects("bf_mxs_p_mode_properties", qc1, conn);
				}

				// profile이 지정된 경우에만 profile을 삭제한다.
				if(leg.getPayloadParts()!=null){
					this.deleteObjects("bf_mxs_p_mode_profile", qc1, conn);
				}

				// leg 삭제시 leg에 등록된 action 정보 삭제.
				qc1 = new QueryCondition();
				qc1.add("action_obid", leg.getObid());
				this.deleteObjects("bf_mxs_app_performer", qc1, conn);
			}

			// The legs themselves are removed only after every leg's children, using one
			// PARENT_OBID condition for all of them.
			qc = new QueryCondition();
			qc.add("PARENT_OBID", pmode.getObid());
			this.deleteObjects("bf_mxs_p_mode_leg", qc, conn);

		}catch(Exception e){
			throw new MxsDAOException(1010, e);

		}
		return true;
	}


	/**
	 * PMode를 읽어들인다.
	 * @param qc
	 * @return MxsObject에 PMode객체가 들어간다.
	 * @throws MxsDAOException
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		// Even a read runs inside its own transaction and is committed. Persistence errors map to
		// code 1007.
		DBAgent tx = new DBAgent();
		MxsObject vo = null;
		try{
			Connection conn = tx.open();
			vo = this.findObject(qc, conn);
			tx.commit();
		}catch(BfPersistenceException e){
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		}catch(MxsDAOException e){
			tx.rollback(e);
			throw e;
		}finally{
			tx.close();
		}
		return vo;
	}


	/**
	 * PMode를 읽어들인다.
	 * @param qc
	 * @param conn
	 * @return MxsObject에 PMode객체가 들어간다.
	 * @throws MxsDAOException
	 */
	public MxsObject findObject(QueryCondition qc, Connection conn) throws MxsDAOException {
		MxsObject vo = null;
		PreparedStatement ps = null;

		try{

			// SQL문 작성 및 바인딩처리
			String sql = _FIND_PMODE_STATEMENT;
			// Starts as " WHERE " and becomes " AND " after the first clause, so equality, LIKE
			// and IN parts chain into one predicate. With equality fields a and b and like field
			// c, the SQL becomes SELECT * FROM bf_mxs_p_mode WHERE a = ? AND b = ? AND c LIKE
			// '%'|| ? || '%'.
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if(nCond > 0){
				for(int n=0;n<nCond;n++){
					// Field names go into the SQL text as given; only the values are bound as
					// parameters.
					sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
					WHERE_OR_AND = " AND ";
				}
			}
			int likeNCond = qc.getLikeSize();    //의미상 Like Condition size 정도로만 사용
			if(likeNCond > 0){
				for(int n=0; n<likeNCond; n++){
					// The database wraps the bound value in % on both sides, so a value of abc
					// matches any column text containing abc.
					sql = sql + WHERE_OR_AND + qc.getLikeField(n) + " LIKE '%'|| ? || '%' ";
					WHERE_OR_AND = " AND ";
				}
			}
			if(qc.hasInClause()){
				// The IN clause is appended as literal text with no placeholders, so the binding
				// loops below count only equality and like values.
				sql = sql + WHERE_OR_AND + qc.getInClause();
			}
			if(qc.hasOrderByClause()){
				// Only a space is added, so the clause text must carry its own ORDER BY keywords.
				sql = sql + " " + qc.getOrderByClause();
			}
			ps = conn.prepareStatement(sql);
			// Placeholders are bound in the order they were written: all equality values, then all
			// like values. JDBC positions start at 1, hence bound+1. With two equality values and
			// one like value, the like value goes to position 3.
			int bound = 0;
			if(nCond > 0){
				for(int n=0;n<nCond;n++){
					Object value = qc.getValue(n);
					// Only String and Integer values are set. bound still advances for any other
					// type, so later positions stay aligned with the SQL.
					if(value instanceof String) ps.setString(bound+1, (String)value);
					else if(value instanceof Integer) ps.setInt(bound+1, ((Integer)value).intValue());
					bound++;
				}
			}
			if(likeNCond > 0){
				for(int n=0; n<likeNCond; n++){
					String value = qc.getLikeValue(n);
					if(value instanceof String) ps.setString(bound+1, value);
					bound++;
				}
			}
			ResultSet rs = ps.executeQuery();

			// Only the first matching row is mapped. With no match, vo stays null and no child
			// lookups run.
			if(rs.next()){
				vo = new MxsObject(rs.getString("obid"));
				vo.setCreatedBy(rs.getString("created_by"));
				vo.setCreatedOn(rs.getTimestamp("created_on"));
				vo.setModifiedBy(rs.getString("modified_by"));
				vo.setModifiedOn(rs.getTimestamp("modified_on"));

				String name = rs.getString("name");
				String id = rs.getString("pmode_id");
				// The row obid is copied into the PMode, so a later update or delete of this
				// object reaches the same row and its legs.
				PMode pmode = new PMode(name, id);
				pmode.setObid(vo.getObid());
				pmode.setAgreement(rs.getString("pmode_agreement"));
				// JDBC getInt returns 0 for SQL NULL, so an empty column reads as 0.
				pmode.setMep(rs.getInt("pmode_mep"));
				pmode.setMepbinding(rs.getInt("pmode_mepbinding"));
				pmode.setMyRole(rs.getInt("my_role"));

				// The party objects come from the PMode and are filled in place.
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

				PModePropertiesIfxDAO propertyDAO = new PModePropertiesIfxDAO();
				PModeProfileIfxDAO profileDAO = new PModeProfileIfxDAO();
				PModeLegIfxDAO legDAO = new PModeLegIfxDAO();
				WSSUserIfxDAO userDAO = new WSSUserIfxDAO();

				// PMode Initiator의 Username과 Password 설정
				if(initiator.getUserObid() != null && !initiator.getUserObid().equals("")){
					QueryCondition qc4 = new QueryCondition();
					qc4.add("obid", initiator.getUserObid());
					MxsObject obj = userDAO.findObject(qc4, conn);
					if(obj != null){
						// Assumes the user DAO returns WSSUserVO instances from findObject.
						WSSUserVO userVO = (WSSUserVO)obj;
						initiator.setUsername(userVO.getUsername());
						initiator.setPassword(userVO.getPassword());
					}
				}

				// PMode Responser의 Username과 Password 설정
				if(responder.getUserObid() != null && !responder.getUserObid().equals("")){
					QueryCondition qc4 = new QueryCondition();
					qc4.add("obid", responder.getUserObid());
					MxsObject obj = userDAO.findObject(qc4, conn);
					if(obj != null){
						WSSUserVO userVO = (WSSUserVO)obj;
						responder.setUsername(userVO.getUsername());
						responder.setPassword(userVO.getPassword());
					}
				}

				// PModeLeg 정보 가져오기
				QueryCondition qc1 = new QueryCondition();
				qc1.add("parent_obid", pmode.getObid());
				// Unlike findObjects, this method loads the full tree: each leg with its
				// properties and payload parts, found by parent_obid equal to the leg obid.
				ArrayList legs = legDAO.findObjects(qc1, conn);
				Iterator i = legs.iterator();
				while(i.hasNext()){
					QueryCondition qc2 = null;
					QueryCondition qc3 = null;
					PModeLeg leg = (PModeLeg)((MxsObject)i.next()).getExtension("PModeLeg");

					qc2 = new QueryCondition();
					qc2.add("parent_obid", leg.getObid());
					ArrayList properties = propertyDAO.findObjects(qc2, conn);
					Iterator j = properties.iterator();
					while(j.hasNext()){
						MessageProperty prop = (MessageProperty)((MxsObject)j.next()).getExtension("MessageProperty");
						leg.addMsgProperty(prop);
					}

					qc3 = new QueryCondition();
					qc3.add("parent_obid", leg.getObid());
					ArrayList parts = profileDAO.findObjects(qc3, conn);
					Iterator j1 = parts.iterator();
					while(j1.hasNext()){
						PayloadPart part = (PayloadPart)((MxsObject)j1.next()).getExtension("PayloadPart");
						leg.addPayloadPart(part);
					}
					// Each leg is added only after its properties and payload parts are attached.
					pmode.addLeg(leg);
				}

				// Callers read the result with getExtension("PMode"). This is set only when a row
				// was found.
				vo.putExtension("PMode", pmode);
			}

		}catch(SQLException e){
			// Only SQLException is wrapped here, as code 1010. MxsDAOException from the child DAOs
			// propagates unchanged.
			e.printStackTrace();
			throw new MxsDAOException(1010, e);

		}finally{
			// Closing the statement also closes its ResultSet under JDBC rules, so rs needs no
			// separate close.
			if(ps != null){
				try{ ps.close(); }catch(SQLException e){ }
			}
		}
		return vo;
	}



	/**
	 * PMode를 읽어들인다.
	 * @param qc
	 * @return ArrayList<MxsObject> MxsObject에 PMode객체가 들어간다.
	 * @throws MxsDAOException
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		// Same transaction wrapper as the single-object read, with the same code 1007.
		DBAgent tx = new DBAgent();
		ArrayList list = new ArrayList();
		try{
			Connection conn = tx.open();
			list = this.findObjects(qc, conn);
			tx.commit();
		}catch(BfPersistenceException e){
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		}catch(MxsDAOException e){
			tx.rollback(e);
			throw e;
		}finally{
			tx.close();
		}
		return list;
	}


	/**
	 * PMode를 읽어들인다.
	 * @param qc
	 * @param conn
	 * @return ArrayList<MxsObject> MxsObject에 PMode객체가 들어간다.
	 * @throws MxsDAOException
	 */
	public ArrayList findObjects(QueryCondition qc, Connection conn) throws MxsDAOException {
		// Returned empty rather than null when no row matches.
		ArrayList list = new ArrayList();
		PreparedStatement ps = null;

		try{

			// SQL문 작성 및 바인딩처리
			String sql = _FIND_PMODE_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if(nCond > 0){
				for(int n=0;n<nCond;n++){
					sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
					WHERE_OR_AND = " AND ";
				}
			}
			int likeNCond = qc.getLikeSize();    //의미상 Like Condition size 정도로만 사용
			if(likeNCond > 0){
				for(int n=0; n<likeNCond; n++){
					sql = sql + WHERE_OR_AND + qc.getLikeField(n) + " LIKE '%'|| ? || '%' ";
					WHERE_OR_AND = " AND ";
				}
			}
			if(qc.hasInClause()){
				sql = sql + WHERE_OR_AND + qc.getInClause();
			}
			if(qc.hasOrderByClause()){
				sql = sql + " " + qc.getOrderByClause();
			}
			ps = conn.prepareStatement(sql);
			int bound = 0;
			if(nCond > 0){
				for(int n=0;n<nCond;n++){
					Object value = qc.getValue(n);
					if(value instanceof String) ps.setString(bound+1, (String)value);
					else if(value instanceof Integer) ps.setInt(bound+1, ((Integer)value).intValue());
					bound++;
				}
			}
			if(likeNCond > 0){
				for(int n=0; n<likeNCond; n++){
					String value = qc.getLikeValue(n);
					if(value instanceof String) ps.setString(bound+1, value);
					bound++;
				}
			}
			ResultSet rs = ps.executeQuery();

			// Rows are mapped shallowly: no legs, properties, payload parts or WSS usernames and
			// passwords are loaded, only the party user obids.
			while(rs.next()){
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

		}catch(SQLException e){
			throw new MxsDAOException(1010, e);

		}finally{
			if(ps != null){
				try{ ps.close(); }catch(SQLException e){ }
			}
		}
		return list;
	}


	/**
	 * PMode를 XML로 변환해서 파일로 저장.
	 * 신규등록(insert, storeKind 1)과 변경(update, storeKind 2)시에 모두 사용된다.
	 * @param storeKind
	 * @param pmode
	 * @param conn
	 * @return
	 * @throws MxsDAOException
	 */
	private boolean storePModeData(int storeKind, PMode pmode, Connection conn) throws MxsDAOException {
		// storeKind 1 saves a new file and records its path on the PMode. storeKind 2 overwrites
		// the file at the existing path. Any other value writes no file but still creates WSS
		// users.
		try{
			// Pmode 객체를 xml byte pmodeByte에 담아서 pmodeFile에 담든다.
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			try {
				// The PMode is serialised into memory first, then wrapped as a BfFile for the file
				// manager.
				PModeManager.writeTo(pmode, baos);
				byte[] pmodeByte = baos.toByteArray();    //pmode를 byte타입으로 변환시킨다.
				BfFile pmodeFile = new BfFile(pmodeByte);
				MxsFileManager fm = MxsFileManager.getInstance();

				// 파일저장
				if(storeKind == 1){
					// The strategy, built from the manager's root directory and file count,
					// chooses where the file goes. The returned path is set on the PMode before
					// the row insert binds it.
					PModeFileSaveStrategy pmodeFss = new PModeFileSaveStrategy(fm.getRootDir(), fm.getNumFiles());
					String pmodeFilePath = fm.save(pmodeFile, pmodeFss);
					pmode.setFilePath(pmodeFilePath);
					_logger.debug("save pmodeFile = " + pmodeFilePath);

				}else if(storeKind == 2){
					// Depends on the PMode already carrying the path stored in its row, which
					// findObject sets. The path itself does not change.
					fm.update(pmode.getFilePath(), pmodeFile);
					_logger.debug("update pmodeFile = " + pmode.getFilePath());
				}
				baos.close();
			}catch (Exception e) {
				e.printStackTrace();
				// Serialisation or file-store failures are reported with code 1020. At that point
				// no WSS user row has been created by this call.
				throw new MxsDAOException(1020, e);
			}

			// PMode Initiator, Responder의 정보에 WSSUser 정보의 obid 값을 대입한다.
			WSSUserIfxDAO userDAO = new WSSUserIfxDAO();
			PModeParty initiator = pmode.getInitiator();
			// A WSS user row is created only when the party has no user obid yet and has both a
			// non-empty username and a non-empty password. A null user obid counts as none.
			if((initiator.getUserObid()==null || initiator.getUserObid().length()==0) && initiator.getUsername()!=null && initiator.getUsername().length()>0 && initiator.getPassword()!=null && initiator.getPassword().length()>0){
				WSSUserVO vo = new WSSUserVO();
				vo.setUsername(initiator.getUsername());
				vo.setPassword(initiator.getPassword());
				userDAO.insertObject(vo, conn);

				// The new obid is copied to the party so the row binds it and insertPModeLeg can
				// link MPCs to this user.
				initiator.setUserObid(vo.getObid());
				_logger.debug("insert initiator WSSUser");
			}
			PModeParty responder = pmode.getResponder();
			// Same rule as for the initiator.
			if((responder.getUserObid()==null || responder.getUserObid().length()==0) && responder.getUsername()!=null && responder.getUsername().length()>0 && responder.getPassword()!=null && responder.getPassword().length()>0){
				WSSUserVO vo = new WSSUserVO();
				vo.setUsername(responder.getUsername());
				vo.setPassword(responder.getPassword());
				userDAO.insertObject(vo, conn);

				responder.setUserObid(vo.getObid());
				_logger.debug("insert responder WSSUser");
			}

		}catch(Exception e){
			e.printStackTrace();
			throw new MxsDAOException(1010, e);

		}
		return true;
	}


	/**
	 * PMode 1건 추가
	 * @param obj
	 * @return
	 * @throws MxsDAOException
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		// Checked before opening a transaction, so a wrong object costs no connection.
		if(!(obj.getExtension("PMode") instanceof PMode)) throw new MxsDAOException(1005);

		DBAgent tx = new DBAgent();

		try{
			Connection conn = tx.open();

			// 파일저장
			PMode pmode = (PMode)obj.getExtension("PMode");
			// Runs before the row insert so the file path and any new WSS user obids are on the
			// PMode when it is bound.
			storePModeData(1, pmode, conn);

			this.insertObject(obj, conn);
			tx.commit();
		}catch(BfPersistenceException e){
			tx.rollback(e);
			throw new MxsDAOException(1006, e);

		}catch(MxsDAOException e){
			// Rollback undoes the database rows only; a file already saved by storePModeData stays
			// on disk.
			e.printStackTrace();
			tx.rollback(e);
			throw e;
		}
		finally{
			tx.close();
		}
		return true;
	}


	/**
	 * PMode 1건 추가
	 * @param obj
	 * @param conn
	 * @return
	 * @throws MxsDAOException
	 */
	public boolean insertObject(MxsObject obj, Connection conn) throws MxsDAOException {
		// Repeated for direct callers of this form.
		if(!(obj.getExtension("PMode") instanceof PMode)) throw new MxsDAOException(1005);

		try{
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_INSERT_PMODE_STATEMENT);
			PMode pmode = (PMode)obj.getExtension("PMode");
			// Syncing the obid here gives every leg inserted below a parentObid equal to this
			// row's obid.
			pmode.setObid(obj.getObid());    //PMode의 obid를 obj의 obid로 설정해 줌.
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
			// The name column takes getDisplayName, while findObject passes that column as the
			// PMode constructor's first argument.
			ps.setString(15, pmode.getDisplayName());
			ps.setString(16, pmode.getDescription());
			// Legs are inserted only after the parent row exists, with the creator of the PMode
			// recorded on each leg.
			ps.executeUpdate();
			ps.close();

			//	PModeLeg 정보 저장
			insertPModeLeg(pmode, obj.getCreatedBy(), conn);

		}catch(Exception e){
			e.printStackTrace();
			throw new MxsDAOException(1010, e);

		}
		return true;
	}


	/**
	 * PMode에 할당된 PModeLeg를 저장한다.
	 * @param pmode
	 * @param createdBy
	 * @param conn
	 * @return
	 * @throws MxsDAOException
	 */
	private boolean insertPModeLeg(PMode pmode, String createdBy, Connection conn) throws MxsDAOException {
		try{
			// A null leg list inserts no legs and is not an error.
			if(pmode.getLegs() != null){
				MpcIfxDAO mpcDAO = new MpcIfxDAO();
				PModeLegIfxDAO legDAO = new PModeLegIfxDAO();
				MpcToWSSUserRelIfxDAO relDAO = new MpcToWSSUserRelIfxDAO();
				Iterator i = pmode.getLegs().iterator();
				while(i.hasNext()){
					PModeLeg leg = (PModeLeg)i.next();

					// The parent link is set on every leg before it is stored, so deletePModeLeg
					// and findObject can find it.
					leg.setParentObid(pmode.getObid());

					// 신규 MPC. MPC obid가 없고 MPC Name이 있는 경우에만
					// MPC 객체를 신규 생성하고 MPC 정보에 추가한다.
					if((leg.getMpcObid()==null||leg.getMpcObid().length()==0) && (leg.getMpcName()!=null && leg.getMpcName().length()>0)){
						MpcVO vo = new MpcVO();
						vo.setDisplayName(leg.getMpcName());    //표시 이름으로 MPC name을 사용한다.
						vo.setMpcUri(leg.getMpcUri());
						vo.setIsLocal(leg.getMpcIsLocal());
						// isDefault is 1 only when the URI equals the standard default MPC URI,
						// ignoring case.
						if(vo.getMpcUri().equalsIgnoreCase("http://docs.oasis-open.org/ebxml-msg/ebms/v3.0/ns/core/200704/defaultMPC"))
							vo.setIsDefault(1);
						else
							vo.setIsDefault(0);
						// WSS auth is turned on when the initiator has a user obid, including one
						// just created by storePModeData.
						if(pmode.getInitiator().getUserObid()!=null && pmode.getInitiator().getUserObid().length()>0)
							vo.setUseWssAuth(1);
						else
							vo.setUseWssAuth(0);
						mpcDAO.insertObject(vo, conn);

						leg.setMpcObid(vo.getObid());
					}

					//MPC와 WSS User 관계 등록
					if(leg.getMpcObid()!=null && leg.getMpcObid().length()>0 && pmode.getInitiator().getUserObid()!=null && pmode.getInitiator().getUserObid().length()>0){
						QueryCondition qc = new QueryCondition();
						qc.add("mpc_obid", leg.getMpcObid());
						qc.add("wss_user_obid", pmode.getInitiator().getUserObid());
						MpcToWSSUserRelVO vo = (MpcToWSSUserRelVO)relDAO.findObject(qc, conn);
						if(vo==null){
							vo = new MpcToWSSUserRelVO();
							vo.setMpcObid(leg.getMpcObid());
							vo.setWssUserObid(pmode.getInitiator().getUserObid());
							relDAO.insertObject(vo, conn);
						}
					}

					// Each leg is wrapped in its own MxsObject carrying the creator, as the leg
					// DAO expects the leg under the "PModeLeg" extension.
					MxsObject legObj = new MxsObject();
					legObj.setCreatedBy(createdBy);
					legObj.putExtension("PModeLeg", leg);
					legDAO.insertObject(legObj, conn);
				}
			}

		}catch(Exception e){
			e.printStackTrace();
			throw new MxsDAOException(1010, e);

		}
		return true;
	}



	/**
	 * p_mode 파일과 db행 1건 업데이트
	 * @param obj
	 * @return
	 * @throws MxsDAOException
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		// Persistence errors during an update are reported as code 1008.
		if(!(obj.getExtension("PMode") instanceof PMode)) throw new MxsDAOException(1005);
		DBAgent tx = new DBAgent();
		try{
			Connection conn = tx.open();
			this.updateObject(obj, conn);
			tx.commit();
		}catch(BfPersistenceException e){
			tx.rollback(e);
			throw new MxsDAOException(1008, e);
		}catch(MxsDAOException e){
			tx.rollback(e);
			throw e;
		}finally{
			tx.close();
		}
		return true;
	}


	/**
	 * 각 필드값을 찾아 해당 값을 변경함.
	 * @param obid
	 * @param field 필드명
	 * @param value 바뀔 필드명의 값
	 * @return boolean
	 */
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
		// Delegates a one-column change on bf_mxs_p_mode to MxsDAO. The file, legs and parties are
		// left as they are.
		boolean flag = false;
		flag = super.updateObject(_tableName, obid, field, value);
		return flag;
	}


	/**
	 * p_mode 파일과 db행 1건 업데이트
	 * @param obj
	 * @param conn
	 * @return
	 * @throws MxsDAOException
	 */
	public boolean updateObject(MxsObject obj, Connection conn) throws MxsDAOException {
		if(!(obj.getExtension("PMode") instanceof PMode)) throw new MxsDAOException(1005);
		PMode pmode = (PMode)obj.getExtension("PMode");
		// Order matters: legs are removed first, then the file and WSS users are written, then the
		// row is updated and legs are re-added. Leg removal uses pmode.getObid() while the row
		// uses obj.getObid(), so the two must match.
		try{
			// update처리시 P_MODE_LEG를 먼저 삭제후 저장한다.
			this.deletePModeLeg(pmode, conn);

			//파일 저장
			this.storePModeData(2, pmode, conn);

			PreparedStatement ps = null;
			ps = conn.prepareStatement(_UPDATE_PMODE_STATEMENT);

			// modified_on is set by the database expression in the SQL. Parameter positions differ
			// from the insert: modified_by is 1 and obid is last at 16.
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
			ps.setString(16, obj.getObid());
			ps.executeUpdate();
			ps.close();

			// Legs are re-added with the modifier as their creator. A leg without an MPC obid but
			// with an MPC name gets a new MPC row on each update.
			insertPModeLeg(pmode, obj.getModifiedBy(), conn);

		}catch(Exception e){
			// Every failure in the update, including DAO errors from the helpers, is wrapped with
			// code 1010.
			throw new MxsDAOException(1010, e);

		}
		return true;
	}

}
