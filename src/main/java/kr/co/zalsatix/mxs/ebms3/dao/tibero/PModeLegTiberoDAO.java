/*
 * Reads and writes P-Mode leg rows in bf_mxs_p_mode_leg, carrying each leg as a PModeLeg stored
 * under the "PModeLeg" extension of an MxsObject that also holds the row's obid and audit fields.
 * Most operations come in pairs: one opens its own DBAgent transaction, then commits, rolls back
 * on failure and closes it; the other takes the caller's Connection so several DAOs can share one
 * transaction. findObject and findObjects add MPC name, URI and locality through MpcTiberoDAO, and
 * findObject also attaches message properties and payload parts. Insert, update and delete carry
 * their changes to those child tables over the same connection. The SOAP version and the error
 * flags are stored as 0/1 integers.
 */
package kr.co.zalsatix.mxs.ebms3.dao.tibero;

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
import kr.co.zalsatix.mxs.ebms3.model.MpcVO;
import kr.co.zalsatix.mxs.ebms3.model.pmode.MessageProperty;
import kr.co.zalsatix.mxs.ebms3.model.pmode.PModeLeg;
import kr.co.zalsatix.mxs.ebms3.model.pmode.PayloadPart;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

import org.apache.log4j.Logger;

/**
 * P-Mode leg DAO
 */
public class PModeLegTiberoDAO extends MxsDAO {

  /**
   * Used only to log, at debug level, failures while closing result sets and statements.
   */
  private static final Logger _logger = Logger.getLogger(PModeLegTiberoDAO.class);

  /**
   * Table name shared by every SQL string below and passed to the single-field update in the
   * superclass.
   */
  private static String _tableName = "bf_mxs_p_mode_leg";

  /**
   * The 17 placeholders follow the column order here, and insertObject(obj, conn) binds them by
   * index in that order. created_on and the modified columns are not set by this statement.
   */
  public static String _INSERT_PMODE_LEG_STATEMENT = new StringBuffer()
                          .append("INSERT INTO ").append(_tableName)
                          .append(" (obid, created_by, ")
                          .append("   parent_obid, leg_no, part_type, protocol_address, protocol_soapversion, ")
                          .append("   bizinfo_service, bizinfo_action, payload_max_size, mpc_obid, err_snd_err_to, ")
                          .append("   err_rcv_err_to, err_as_response, err_pe_notify_consumer,")
                          .append("   err_pe_notify_producer, err_df_notify_producer)")
                          .append(" VALUES (?, ?, ")
                          .append("         ?, ?, ?, ?, ?, ")
                          .append("         ?, ?, ?, ?, ?, ")
                          .append("         ?, ?, ?, ?, ?)").toString();
 
  /**
   * Base query with no WHERE clause; findObject and findObjects append one "field = ?" clause per
   * query condition.
   */
  public static String _FIND_PMODE_LEG_STATEMENT = new StringBuffer()
                          .append("SELECT * FROM ").append(_tableName).toString();
                           
  /**
   * Selects the legs whose MPC is the active (is_active = 1) MPC with the given URI; the one
   * placeholder is the URI.
   */
  private static String _FIND_PMODE_LEG_WITH_MPCURI_STATEMENT = new StringBuffer()
                          .append("SELECT * FROM ").append(_tableName)
                          .append(" WHERE mpc_obid = (SELECT obid")
                          .append("                     FROM bf_mxs_mpc")
                          .append("                    WHERE is_active = 1 AND mpc_uri = ?)").toString();

  /**
   * modified_on is taken from the database clock (SYSTIMESTAMP) rather than bound. The 16 SET
   * placeholders come first and obid is the 17th.
   */
  public static String _UPDATE_PMODE_LEG_STATEMENT = new StringBuffer()
                          .append("UPDATE ").append(_tableName)
                          .append("   SET modified_by=?, modified_on = SYSTIMESTAMP,")
                          .append("       parent_obid=?, leg_no=?, part_type=?, protocol_address=?, ")
                          .append("       protocol_soapversion=?, bizinfo_service=?, bizinfo_action=?, ")
                          .append("       payload_max_size=?, mpc_obid=?, err_snd_err_to=?, err_rcv_err_to=?,")
                          .append("       err_as_response=?, err_pe_notify_consumer=?,")
                          .append("       err_pe_notify_producer=?, err_df_notify_producer=? ")
                          .append(" WHERE obid=?").toString();
 
  /**
   * Removes only the leg row; deleteObject(obj, conn) clears the child rows before running it.
   */
  public static String _DELETE_PMODE_LEG_STATEMENT = new StringBuffer()
                          .append("DELETE FROM ").append(_tableName)
                          .append(" WHERE obid=?").toString();
 
  /**
   * Indexed by sqlNo in executeQuery, so index 0 is the MPC URI query and it is the only entry.
   */
  private static String _sqlSet[] = { 
                           _FIND_PMODE_LEG_WITH_MPCURI_STATEMENT
                       };


  /**
   * Find objects of PMode Leg by predefined SQL
   * @param sqlNo SQL number
   * @param qc Query condition
   * @return ArrayList
   * @throws MxsDAOException
   */
  public ArrayList executeQuery(int sqlNo, QueryCondition qc)
    throws MxsDAOException {
    // Check SQL
    if ((sqlNo >= _sqlSet.length) || (sqlNo<0)) {
       // Rejects any sqlNo outside 0 to _sqlSet.length - 1 with code 1016; with one entry only 0
       // passes.
       throw new MxsDAOException(1016);
    }

    ArrayList list = new ArrayList();
    // Only index 0 has a handler; any number that passed the range check would otherwise return
    // the empty list.
    if ( sqlNo == 0 ) {
      DBAgent tx = new DBAgent();
      PreparedStatement ps = null;
      ResultSet rs = null;
      try {
        Connection conn = tx.open();
        String sql = _sqlSet[ sqlNo ];
        int nCond = qc.getSize();
        // The URI is read from the condition list only when it holds exactly one entry; any other
        // list leaves this default bound and its values are ignored.
        String mpcUri = "";
        if ( nCond == 1 ) {
          // The field name is compared ignoring case, so "MPCURI" and "mpcUri" both match.
          if ( "mpcuri".equalsIgnoreCase(qc.getField(0)) ) {
            mpcUri = (String)qc.getValue(0);
          }
        }
        ps = conn.prepareStatement(sql);
        ps.setString(1, mpcUri); 
        rs = ps.executeQuery();
        while (rs.next()) {
          // POJO Generic Attributes
          MxsObject vo = new MxsObject(rs.getString("obid"));
          vo.setCreatedBy(rs.getString("created_by"));
          vo.setCreatedOn(rs.getTimestamp("created_on"));
          vo.setModifiedBy(rs.getString("modified_by"));
          vo.setModifiedOn(rs.getTimestamp("modified_on"));
          
          // Create PModeLeg object
          PModeLeg leg = new PModeLeg();
          leg.setObid(vo.getObid());
          leg.setParentObid(rs.getString("parent_obid"));
          leg.setLegNo(rs.getInt("leg_no"));
          leg.setPartType(rs.getString("part_type"));
          leg.setProtocolAddress(rs.getString("protocol_address"));
          // Stored 0 maps to "1.1" and any other integer to "1.2", which mirrors insert and update
          // writing 1 only for "1.2".
          String soapVersion = (rs.getInt("protocol_soapversion")==0) ? "1.1" : "1.2";
          leg.setSOAPVersion(soapVersion);
          leg.setService(rs.getString("bizinfo_service"));
          leg.setAction(rs.getString("bizinfo_action"));
          leg.setPayloadMaxSize(rs.getInt("payload_max_size"));
          leg.setMpcObid(rs.getString("mpc_obid"));
          leg.setErrSndErrTo(rs.getString("err_snd_err_to"));
          leg.setErrRcvErrTo(rs.getString("err_rcv_err_to"));
          // Only a stored 1 reads as true; 0 or any other value reads as false.
          leg.setErrAsResponse(rs.getInt("err_as_response")==1);
          leg.setErrPeNotifyConsumer(rs.getInt("err_pe_notify_consumer")==1);
          leg.setErrPeNotifyProducer(rs.getInt("err_pe_notify_producer")==1);
          leg.setErrDfNotifyProducer(rs.getInt("err_df_notify_producer")==1);
           
          // Mapping PModeLeg Object into Generic Extension Area
          vo.putExtension("PModeLeg", leg);
          list.add(vo);
        } // of while
        tx.commit();
      } catch (BfPersistenceException e) {
        // Failures from the DBAgent layer map to code 1007, and SQL failures map to 1010; both
        // roll back first.
        tx.rollback(e);
        throw new MxsDAOException(1007, e);
      } catch (SQLException e) {
        e.printStackTrace();
        tx.rollback(e);
        throw new MxsDAOException(1010, e);
      } finally {
        // The result set is closed before its statement. A close failure is only logged, so it
        // cannot replace the returned list or an exception already in flight.
        try {
          if (rs != null) rs.close();
          if (ps != null) ps.close();
        } catch (SQLException ignor) {
          _logger.debug("executeQuery Close Error=" + ignor.getMessage());
        }
        // Runs on every path, so the agent's connection is released even after a rethrown
        // exception.
        tx.close();
      }
    } 
    return list;
  }


  /**
   * Delete object of PMode Leg
   *
   * @param obj Object (with extension name PModeLeg) to be deleted
   * @return boolean
   * @throws MxsDAOException
   */
  public boolean deleteObject(MxsObject obj) throws MxsDAOException {
    // Checked before any connection is opened, so a missing or wrong extension fails with 1005 and
    // touches no database state.
    if ( !(obj.getExtension("PModeLeg") instanceof PModeLeg) ) {
       throw new MxsDAOException(1005);
    }
    // Create DBInterface
    DBAgent tx = new DBAgent();

    try {
      Connection conn = tx.open();

      // Execute
      deleteObject(obj, conn);

      // Transaction commit
      tx.commit();
    } catch (BfPersistenceException e) {
      tx.rollback(e);
      // Agent failures map to 1009. An MxsDAOException from the inner delete is rolled back and
      // rethrown unchanged, so its code is preserved.
      throw new MxsDAOException(1009, e);
    } catch (MxsDAOException e) {
      tx.rollback(e);
      throw e;
    } finally {
      tx.close();
    }
    // Success always returns true; every failure is reported by an exception rather than by false.
    return true;
  }

  /**
   * Delete object of PMode Leg
   *
   * @param obj MxsObject (with extension name PModeLeg) to be deleted
   * @param conn connection
   * @return boolean
   * @throws MxsDAOException
   */
  public boolean deleteObject(MxsObject obj, Connection conn)
        throws MxsDAOException {
    // Checked again because callers sharing a transaction call this overload directly.
    if ( !(obj.getExtension("PModeLeg") instanceof PModeLeg) ) {
       throw new MxsDAOException(1005);
    }

    // Delete message properties and payload profiles, then the leg itself
    try {
      // The children are removed first, by PARENT_OBID equal to the leg's obid, through the
      // superclass deleteObjects on the caller's connection. The leg row itself is deleted last.
      QueryCondition qc = null;
      qc = new QueryCondition();
      qc.add("PARENT_OBID", obj.getObid());
      deleteObjects("bf_mxs_p_mode_properties", qc, conn);
      // A fresh condition is built for the second table so the first condition does not carry over
      // or accumulate.
      qc = new QueryCondition();
      qc.add("PARENT_OBID", obj.getObid());
      deleteObjects("bf_mxs_p_mode_profile", qc, conn);
      PreparedStatement ps = null;
      // Nothing is committed here; the caller's transaction decides whether all three deletes
      // persist.
      ps = conn.prepareStatement(_DELETE_PMODE_LEG_STATEMENT);
      ps.setString(1, obj.getObid());
      // The affected row count is ignored, so an obid with no row still returns true.
      ps.executeUpdate();
      ps.close();
    } catch (SQLException e) {
      throw new MxsDAOException(1010, e);
    }
    return true;
  }


  /**
   * Find object of PMode Leg
   *
   * @param qc Query Condition
   * @return MxsObject
   * @throws MxsDAOException
   */
  public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
    // Wraps findObject(qc, conn) in its own transaction; the returned vo stays null when no row
    // matched.
    DBAgent tx = new DBAgent();
    MxsObject vo = null;

    try {
      // Create Connection
      Connection conn = tx.open();

      // findObject
      vo = findObject(qc, conn);
      // Close
      tx.commit();
    } catch (BfPersistenceException e) {
      tx.rollback(e);
      // Agent failures map to 1007. MxsDAOException from the lookup, including child and MPC DAO
      // errors, is rethrown as is.
      throw new MxsDAOException(1007, e);
    } catch (MxsDAOException e) {
      tx.rollback(e);
      throw e;
    } finally {
      tx.close();
    }
    return vo;
  }

  /**
   * Find object of PModeLeg
   *
   * @param qc Query Condition
   * @param conn Connection
   * @return MxsObject
   * @throws MxsDAOException
   */
  public MxsObject findObject(QueryCondition qc, Connection conn)
    throws MxsDAOException {
    MxsObject vo = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    try {
      String sql = _FIND_PMODE_LEG_STATEMENT;
      // The first condition gets WHERE and the rest get AND. For example, conditions parent_obid
      // and leg_no build "SELECT * FROM bf_mxs_p_mode_leg WHERE parent_obid = ? AND leg_no = ?".
      String WHERE_OR_AND = " WHERE ";
      int nCond = qc.getSize();
      if ( nCond > 0 ) {
        for ( int n = 0 ; n < nCond ; n ++ ) {
          sql = new StringBuffer().append(sql)
                                  .append(WHERE_OR_AND)
                                  .append(qc.getField(n)).append(" = ?").toString();
          WHERE_OR_AND = " AND ";
        }
      }
      ps = conn.prepareStatement(sql);
      if ( nCond > 0 ) {
        for ( int n = 0 ; n < nCond ; n ++ ) {
          Object value = qc.getValue(n);
          // Only String and Integer values are bound here; a value of any other type is not bound
          // by this loop.
          if ( value instanceof String ) {
            ps.setString(n+1, (String)value);
          } else if ( value instanceof Integer ) {
            ps.setInt(n+1, ((Integer)value).intValue());
          }
        }
      }
      rs = ps.executeQuery();
      // Only the first row is mapped. With several matches and no ORDER BY, which row comes first
      // is up to the database.
      if (rs.next()) {
        // POJO Generic Attributes
        vo = new MxsObject(rs.getString("obid"));
        vo.setCreatedBy(rs.getString("created_by"));
        vo.setCreatedOn(rs.getTimestamp("created_on"));
        vo.setModifiedBy(rs.getString("modified_by"));
        vo.setModifiedOn(rs.getTimestamp("modified_on"));
        
        // Create PModeLeg object
        PModeLeg leg = new PModeLeg();
        leg.setObid(vo.getObid());
        leg.setParentObid(rs.getString("parent_obid"));
        leg.setLegNo(rs.getInt("leg_no"));
        leg.setPartType(rs.getString("part_type"));
        leg.setProtocolAddress(rs.getString("protocol_address"));
        String soapVersion = (rs.getInt("protocol_soapversion")==0) ? "1.1" : "1.2";
        leg.setSOAPVersion(soapVersion);
        leg.setService(rs.getString("bizinfo_service"));
        leg.setAction(rs.getString("bizinfo_action"));
        leg.setPayloadMaxSize(rs.getInt("payload_max_size"));
        leg.setMpcObid(rs.getString("mpc_obid"));
        // The MPC is looked up only when mpc_obid is not null, on the same connection. If no MPC
        // row is found, the name, URI and locality stay unset.
        if ( leg.getMpcObid() != null ) {
            // Find MPC Name & MPC URI from bf_mxs_mpc
            MpcTiberoDAO mpcDAO = new MpcTiberoDAO();
            QueryCondition qc5 = new QueryCondition();
            qc5.add("obid", leg.getMpcObid());
            MpcVO mpcVO = (MpcVO)mpcDAO.findObject(qc5, conn);
            if ( mpcVO != null ) {
                leg.setMpcName(mpcVO.getDisplayName());
                leg.setMpcUri(mpcVO.getMpcUri());
                leg.setMpcIsLocal(mpcVO.getIsLocal());
            }
        }
        leg.setErrSndErrTo(rs.getString("err_snd_err_to"));
        leg.setErrRcvErrTo(rs.getString("err_rcv_err_to"));
        leg.setErrAsResponse(rs.getInt("err_as_response")==1);
        leg.setErrPeNotifyConsumer(rs.getInt("err_pe_notify_consumer")==1);
        leg.setErrPeNotifyProducer(rs.getInt("err_pe_notify_producer")==1);
        leg.setErrDfNotifyProducer(rs.getInt("err_df_notify_producer")==1);
         
        // Read message property
        // Read payload property
        PModePropertiesTiberoDAO propertyDAO 
                       = new PModePropertiesTiberoDAO();
        PModeProfileTiberoDAO profileDAO 
                       = new PModeProfileTiberoDAO();

        // Child rows are matched by parent_obid equal to this leg's obid. Each returned MxsObject
        // carries its child under the "MessageProperty" or "PayloadPart" extension, which is
        // unwrapped into the leg.
        QueryCondition qc2 = new QueryCondition();
        qc2.add("parent_obid", leg.getObid());
        ArrayList properties = propertyDAO.findObjects(qc2, conn);
        Iterator propIterator = properties.iterator();
        while ( propIterator.hasNext() ) {
            MessageProperty prop = (MessageProperty)((MxsObject)propIterator.next()).getExtension("MessageProperty");
            leg.addMsgProperty(prop);
        } 
        // A new condition is used for the payload parts so the property query's condition is not
        // reused.
        qc2 = new QueryCondition();
        qc2.add("parent_obid", leg.getObid());
        ArrayList parts = profileDAO.findObjects(qc2, conn);
        Iterator partIterator = parts.iterator();
        while ( partIterator.hasNext() ) {
            PayloadPart part = (PayloadPart)((MxsObject)partIterator.next()).getExtension("PayloadPart");
            leg.addPayloadPart(part);
        }
        // The extension is attached only when a row was found; otherwise the method returns null.
        vo.putExtension("PModeLeg", leg);
      }
    } catch (SQLException e) {
      // Only SQLException is wrapped (1010); MxsDAOException from the MPC or child DAOs passes
      // through with its own code.
      throw new MxsDAOException(1010, e);
    } finally {
      try {
        if (rs != null) rs.close();
        if (ps != null) ps.close();
      } catch (SQLException ignor) {
        _logger.debug("findObject Close Error=" + ignor.getMessage());
      }
    }
    return vo;
  }
    
  /**
   * Find list objects of PModeLeg
   *
   * @param qc Query Condition
   * @return ArrayList
   * @throws MxsDAOException
   */
  public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
    // Wraps findObjects(qc, conn) in its own transaction, with the same 1007 mapping and rethrow
    // as findObject.
    DBAgent tx = new DBAgent();
    ArrayList list = new ArrayList();

    try {
      // Create Connection
      Connection conn = tx.open();

      // findObjects
      list = findObjects(qc, conn);

      // Close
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
   * Find list objects of PModeLeg
   *
   * @param qc Query Condition
   * @param conn Connection
   * @return ArrayList
   * @throws MxsDAOException
   */
  public ArrayList findObjects(QueryCondition qc, Connection conn)
        throws MxsDAOException {
    // Returned empty, never null, when no row matches.
    ArrayList list = new ArrayList();
    PreparedStatement ps = null;
    ResultSet rs = null;

    try {
      String sql = _FIND_PMODE_LEG_STATEMENT;
      String WHERE_OR_AND = " WHERE ";
      int nCond = qc.getSize();
      if ( nCond > 0 ) {
        for ( int n = 0 ; n < nCond ; n ++ ) {
          sql = new StringBuffer().append(sql)
                                  .append(WHERE_OR_AND)
                                  .append(qc.getField(n)).append(" = ?").toString();
          WHERE_OR_AND = " AND ";
        }
      }
      ps = conn.prepareStatement(sql);
      if ( nCond > 0 ) {
        for ( int n = 0 ; n < nCond ; n ++ ) {
          Object value = qc.getValue(n);
          if ( value instanceof String ) {
            ps.setString(n+1, (String)value);
          } else if ( value instanceof Integer ) {
            ps.setInt(n+1, ((Integer)value).intValue());
          }
        }
      }
      rs = ps.executeQuery();
      // Each row is mapped like findObject, including the MPC lookup, but message properties and
      // payload parts are not loaded here.
      while (rs.next()) {
        // POJO Generic Attributes
        MxsObject vo = new MxsObject(rs.getString("obid"));
        vo.setCreatedBy(rs.getString("created_by"));
        vo.setCreatedOn(rs.getTimestamp("created_on"));
        vo.setModifiedBy(rs.getString("modified_by"));
        vo.setModifiedOn(rs.getTimestamp("modified_on"));
          
        PModeLeg leg = new PModeLeg();
        leg.setObid(vo.getObid());
        leg.setParentObid(rs.getString("parent_obid"));
        leg.setLegNo(rs.getInt("leg_no"));
        leg.setPartType(rs.getString("part_type"));
        leg.setProtocolAddress(rs.getString("protocol_address"));
        String soapVersion = (rs.getInt("protocol_soapversion")==0) ? "1.1" : "1.2";
        leg.setSOAPVersion(soapVersion);
        leg.setService(rs.getString("bizinfo_service"));
        leg.setAction(rs.getString("bizinfo_action"));
        leg.setPayloadMaxSize(rs.getInt("payload_max_size"));
        leg.setMpcObid(rs.getString("mpc_obid"));
        // This runs one extra MPC query for every row that has an mpc_obid, all on the caller's
        // connection.
        if ( leg.getMpcObid() != null ) {
            // Find MPC Name & MPC URI from bf_mxs_mpc
            MpcTiberoDAO mpcDAO = new MpcTiberoDAO();
            QueryCondition qc5 = new QueryCondition();
            qc5.add("obid", leg.getMpcObid());
            MpcVO mpcVO = (MpcVO)mpcDAO.findObject(qc5, conn);
            if ( mpcVO != null ) {
                leg.setMpcName(mpcVO.getDisplayName());
                leg.setMpcUri(mpcVO.getMpcUri());
                leg.setMpcIsLocal(mpcVO.getIsLocal());
            }
        }
        leg.setErrSndErrTo(rs.getString("err_snd_err_to"));
        leg.setErrRcvErrTo(rs.getString("err_rcv_err_to"));
        leg.setErrAsResponse(rs.getInt("err_as_response")==1);
        leg.setErrPeNotifyConsumer(rs.getInt("err_pe_notify_consumer")==1);
        leg.setErrPeNotifyProducer(rs.getInt("err_pe_notify_producer")==1);
        leg.setErrDfNotifyProducer(rs.getInt("err_df_notify_producer")==1);
           
        // Mapping PModeLeg into Generic Extension Area
        vo.putExtension("PModeLeg", leg);
        list.add(vo);
      } // while
    } catch (SQLException e) {
      throw new MxsDAOException(1010, e);
    } finally {
      try {
        if (rs != null) rs.close();
        if (ps != null) ps.close();
      } catch (SQLException ignor) {
        _logger.debug("findObjects Close Error=" + ignor.getMessage());
      }
    }
    return list;
  }


  /**
   * Insert object of PModeLeg
   *
   * @param obj Object (with extension name PModeLeg) to be inserted
   * @return boolean
   * @throws MxsDAOException
   */
  public boolean insertObject(MxsObject obj) 
    throws MxsDAOException 
  {
    // Rejects a missing or wrong extension with 1005 before opening a transaction.
    if ( !(obj.getExtension("PModeLeg") instanceof PModeLeg) ) {
      throw new MxsDAOException(1005);
    }
    // Create DBInterface
    DBAgent tx = new DBAgent();

    try {
      Connection conn = tx.open();

      // Execute
      insertObject(obj, conn);

      // Transaction commit
      tx.commit();
    } catch (BfPersistenceException e) {
      tx.rollback(e);
      // Agent failures map to 1006; an MxsDAOException from the inner insert is rolled back and
      // rethrown.
      throw new MxsDAOException(1006, e);
    } catch (MxsDAOException e) {
      tx.rollback(e);
      throw e;
    } finally {
      tx.close();
    }
    return true;
  }

  /**
   * Insert object of PModeLeg with its message properties and payload parts
   *
   * @param obj Object (with extension name PModeLeg) 
   * @param conn Connection
   * @return boolean
   * @throws MxsDAOException
   */
  public boolean insertObject(MxsObject obj, Connection conn)
    throws MxsDAOException {
    if ( !(obj.getExtension("PModeLeg") instanceof PModeLeg) ) {
      throw new MxsDAOException(1005);
    }
 
    try {
      // Insert PModeLeg
      PreparedStatement ps = null;
      ps = conn.prepareStatement(_INSERT_PMODE_LEG_STATEMENT);
      PModeLeg leg = (PModeLeg)obj.getExtension("PModeLeg");
      // The row key comes from obj, and the leg is given the same obid so the returned leg and the
      // stored row agree.
      leg.setObid(obj.getObid());  // Set obid as parent's one.
      ps.setString(1, obj.getObid()); // obid
      ps.setString(2, obj.getCreatedBy()); // created by
      ps.setString(3, leg.getParentObid());
      ps.setInt(4, leg.getLegNo());
      ps.setString(5, leg.getPartType());
      ps.setString(6, leg.getProtocolAddress());
      // Only the exact string "1.2" stores 1; "1.1" or any other value stores 0.
      int version = 0;
      if ( leg.getSOAPVersion().equals("1.2"))
        version = 1;
      ps.setInt(7, version);
      ps.setString(8, leg.getService());
      ps.setString(9, leg.getAction());
      ps.setInt(10, leg.getPayloadMaxSize());
      ps.setString(11, leg.getMpcObid());
      ps.setString(12, leg.getErrSndErrTo());
      ps.setString(13, leg.getErrRcvErrTo());
      // Booleans are stored as 1 or 0, which the readers turn back into true only for 1.
      ps.setInt(14, (leg.getErrAsResponse())?1:0);
      ps.setInt(15, (leg.getErrPeNotifyConsumer())?1:0);
      ps.setInt(16, (leg.getErrPeNotifyProducer())?1:0);
      ps.setInt(17, (leg.getErrDfNotifyProducer())?1:0);
      ps.executeUpdate();
      ps.close();

      // Insert PModeProperties
      if ( leg.getMsgProperties() != null ) {
          PModePropertiesTiberoDAO propDAO 
                = new PModePropertiesTiberoDAO();
          Iterator propIterator = leg.getMsgProperties().iterator();
          while ( propIterator.hasNext() ) {
              MessageProperty prop = (MessageProperty)propIterator.next();
              prop.setParentObid(obj.getObid());
              MxsObject propObj = new MxsObject();
              propObj.setCreatedBy(obj.getCreatedBy());
              propObj.putExtension("MessageProperty", prop);
              propDAO.insertObject(propObj, conn);
          }
      }
      // Insert PayloadPart
      if ( leg.getPayloadParts() != null ) {
          PModeProfileTiberoDAO profDAO 
                = new PModeProfileTiberoDAO();
          Iterator partIterator = leg.getPayloadParts().iterator();
          while ( partIterator.hasNext() ) {
              PayloadPart prof = (PayloadPart)partIterator.next();
              prof.setParentObid(obj.getObid());
              MxsObject profObj = new MxsObject();
              profObj.setCreatedBy(obj.getCreatedBy());
              profObj.putExtension("PayloadPart", prof);
              profDAO.insertObject(profObj, conn);
          }
      }
    } catch (Exception ex) {
        throw new MxsDAOException(1010, ex);
    }

    return true;
  } 

  /**
   * Update object of PModeLeg
   *
   * @param obj Object (with extension name PModeLeg) to be updated
   * @return boolean
   * @throws MxsDAOException
   */
  public boolean updateObject(MxsObject obj) throws MxsDAOException {
    if ( !(obj.getExtension("PModeLeg") instanceof PModeLeg) ) {
      throw new MxsDAOException(1005);
    }
    // Create DBInterface
    DBAgent tx = new DBAgent();

    try {
      Connection conn = tx.open();
      updateObject(obj, conn);
      tx.commit();
    } catch (BfPersistenceException e) {
      tx.rollback(e);
      // Agent failures map to 1008; an MxsDAOException from the inner update is rolled back and
      // rethrown.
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
   * Updates one column of the leg row by obid, delegating to the superclass with this table's
   * name.
   */
  public boolean updateObject(String obid, String field, Object value) 
    throws MxsDAOException {
    return super.updateObject(_tableName, obid, field, value);
  }

  /**
   * Update object of PModeLeg with its message properties and payload parts
   *
   * @param obj Object (with extension name PModeLeg) to be updated
   * @param conn Connection
   * @return boolean
   * @throws MxsDAOException
   */
  public boolean updateObject(MxsObject obj, Connection conn)
       throws MxsDAOException {
    if ( !(obj.getExtension("PModeLeg") instanceof PModeLeg) ) {
      throw new MxsDAOException(1005);
    }
    PModeLeg vo = (PModeLeg)obj.getExtension("PModeLeg");
    try {
      // Update PModeLeg
      PreparedStatement ps = null;
      ps = conn.prepareStatement(_UPDATE_PMODE_LEG_STATEMENT);
      
      // Bound in the order of _UPDATE_PMODE_LEG_STATEMENT: modified_by first, the 15 leg columns
      // next, and obid at 17.
      ps.setString(1, obj.getModifiedBy());
      ps.setString(2, vo.getParentObid());
      ps.setInt(3, vo.getLegNo());
      ps.setString(4, vo.getPartType());
      ps.setString(5, vo.getProtocolAddress());
      // Uses the same "1.2" to 1 and otherwise 0 mapping as insert, so a read and write round trip
      // keeps the version.
      int version = 0;
      if ( vo.getSOAPVersion().equals("1.2"))
        version = 1;
      ps.setInt(6, version);
      ps.setString(7, vo.getService());
      ps.setString(8, vo.getAction());
      ps.setInt(9, vo.getPayloadMaxSize());
      ps.setString(10, vo.getMpcObid());
      ps.setString(11, vo.getErrSndErrTo());
      ps.setString(12, vo.getErrRcvErrTo());
      ps.setInt(13, (vo.getErrAsResponse())?1:0);
      ps.setInt(14, (vo.getErrPeNotifyConsumer())?1:0);
      ps.setInt(15, (vo.getErrPeNotifyProducer())?1:0);
      ps.setInt(16, (vo.getErrDfNotifyProducer())?1:0);
      // Which row changes is decided by the wrapper's obid, not by the leg's own obid field.
      ps.setString(17, obj.getObid());
      ps.executeUpdate();
      ps.close();

      // update PModeProperties
      PModePropertiesTiberoDAO  propDAO = new PModePropertiesTiberoDAO();
      Iterator propIterator = vo.getMsgProperties().iterator();
      while ( propIterator.hasNext() ) {
          MessageProperty property = (MessageProperty)propIterator.next();
          MxsObject propObj = new MxsObject(property.getObid());
          propObj.setModifiedBy(obj.getModifiedBy());
          propObj.putExtension("MessageProperty", property);
          propDAO.updateObject(propObj, conn);
      }
      // update PayloadParts
      PModeProfileTiberoDAO partDAO
                = new PModeProfileTiberoDAO();
      // Payload parts are updated the same way, keyed by each part's obid, and are skipped when
      // the list is null.
      if ( vo.getPayloadParts() != null ) {
          Iterator partIterator = vo.getPayloadParts().iterator();
          while ( partIterator.hasNext() ) {
              PayloadPart part = (PayloadPart)partIterator.next();
              MxsObject partObj = new MxsObject(part.getObid());
              partObj.setModifiedBy(obj.getModifiedBy());
              partObj.putExtension("PayloadPart", part);
              partDAO.updateObject(partObj, conn);
          }
      }

    } catch (SQLException e) {
      // Only SQLException is wrapped as 1010; an MxsDAOException from a child update keeps its own
      // code.
      throw new MxsDAOException(1010, e);
    }
    return true;
  }

}
