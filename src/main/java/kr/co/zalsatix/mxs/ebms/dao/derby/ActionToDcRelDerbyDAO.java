package kr.co.zalsatix.mxs.ebms.dao.derby;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.dao.MxsDAOException;
import kr.co.zalsatix.mxs.ebms.dto.ActionToDcRelVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

public class ActionToDcRelDerbyDAO extends MxsDAO {

    private final String _tableName = "bf_mxs_action_to_dc_rel";

    private final String _INSERT_ACTIONTODCREL_STATEMENT = "INSERT INTO bf_mxs_action_to_dc_rel (obid, created_by, delivery_channel_obid, action_obid) VALUES (?, ?, ?, ?)";

    private final String _FIND_ACTIONTODCREL_STATEMENT = "SELECT obid, created_by, created_on, modified_by, modified_on, delivery_channel_obid, action_obid FROM bf_mxs_action_to_dc_rel";

    private final String _UPDATE_ACTIONTODCREL_STATEMENT = "UPDATE bf_mxs_action_to_dc_rel SET modified_by=?, "
            + "modified_on = CURRENT_TIMESTAMP, delivery_channel_obid=?, "
            + "    action_obid=? WHERE obid=?";

    private final String _DELETE_ACTIONTODCREL_STATEMENT = "DELETE FROM bf_mxs_action_to_dc_rel WHERE obid=?";

    /**
     * Removes relations whose delivery channel belongs to the given cpa_obid; the EXISTS subquery
     * joins on delivery_channel_obid, so relations pointing at channels of other CPAs are
     * untouched. The single placeholder is the cpa_obid.
     */
    private final String _DELETE_ACTIONTODCREL_BY_DELIVERYCHANNEL_OBID_STATEMENT = "\tDELETE FROM bf_mxs_action_to_dc_rel relation    WHERE EXISTS (             SELECT obid               FROM bf_mxs_delivery_channel channel              WHERE relation.delivery_channel_obid = channel.obid                AND cpa_obid = ?)";

    public String getTableName() {
        return _tableName;
    }

    /**
     * QueryCondition에 정의된 쿼리번호를 해석하여 수행한다.
     *
     * MxsDAO 구현체, 수행절차는 아래와 같다.
     *
     * <OL>
     *   <LI>DBAgent를 생성한다.</LI>
     *   <LI>트랜잭션을 연다.</LI>
     *   <LI>executeUpdate(int sqlNo, QueryCondition qc, Connection conn)를 호출한다.</LI>
     *   <LI>트랜잭션을 커밋한다.</LI>
     *   <LI>DBAgent 자원을 닫는다.</LI>
     * </OL>
     *
     * @param sqlNo 수행할 쿼리번호
     * @param qc 쿼리문 구성을 지정할 QueryCondition
     * @return 수행결과 개수를 돌려준다.
     * @exception MxsDAOException 오류발생시
     */
    public int executeUpdate(int sqlNo, QueryCondition qc)
            throws MxsDAOException {
        // Stays -1 only if an exception escapes, in which case it is never returned.
        int ret = -1;
        DBAgent tx = new DBAgent();
        try {
            Connection conn = tx.open(); // BfPersistenceException
            ret = executeUpdate(sqlNo, qc, conn);
            tx.commit(); // BfPersistenceException
        } catch (BfPersistenceException e) {
            tx.rollback(e);
            throw new MxsDAOException(1007, e);
        } catch (MxsDAOException e) {
            tx.rollback(e);
            throw e;
        } finally {
            tx.close();
        }
        return ret;
    }

    /**
     * QueryCondition에 정의된 쿼리번호를 해석하여 수행한다.
     *
     * MxsDAO 구현체, 구현절차는 상기 함수에 명시된 바와 같다. 상기 함수와는 달리 커넥션이
     * 인수로 주어진다. 함수내부에서 커넥션이나 트랜잭션 생성 및 관리함수를 수행하지 않으므로,
     * 집적 쿼리수행 등에 이용된다.
     *
     * @param sqlNo 수행할 쿼리번호
     * @param qc 쿼리문 구성을 지정할 QueryCondition
     * @param conn 수행에 이용할 커넥션
     * @return 수행결과 개수를 돌려준다.
     * @exception MxsDAOException 오류발생시
     */
    public int executeUpdate(int sqlNo, QueryCondition qc, Connection conn)
            throws MxsDAOException {
        // Only query number 1 is recognised; any other number raises 1016 before any statement is
        // prepared, so the transactional wrapper rolls back without changes.
        if (sqlNo == 1) {
            // 쿼리번호 1 :: 주어진 cpa_obid의 딜리버리채널에 연결된 관계를 삭제한다.
            return this.deleteByCpaObid((String) qc.getValue(0), conn);
        } else {
            throw new MxsDAOException(1016);
        }
    }

    /**
     * Runs on the caller's connection and neither commits nor rolls back, so it can join a larger
     * transaction. Returns the number of deleted rows, which is 0 when the CPA has no linked
     * channels.
     */
    private int deleteByCpaObid(String cpaObid, Connection conn)
            throws MxsDAOException {
        int ret = -1;
        try {
            PreparedStatement ps;
            String query = _DELETE_ACTIONTODCREL_BY_DELIVERYCHANNEL_OBID_STATEMENT;
            ps = conn.prepareStatement(query);
            ps.setString(1, cpaObid);
            ret = ps.executeUpdate();
            // The statement is closed only on success; if executeUpdate throws, the close is
            // skipped and every failure is rewrapped as 1010.
            ps.close();
        } catch (Exception e) {
            throw new MxsDAOException(1010, e);
        }
        return ret;
    }

    /**
     * MxsDAO 구현체로 오브젝트를 데이터저장소에 입력하는 메소드
     *
     * @param obj 입력할 MxsObject ActionToDcRelVO Object
     * @return 입력성공 여부
     * @exception MxsDAOException 오류발생시
     */
    public boolean insertObject(MxsObject obj)
            throws MxsDAOException {
        // Type check happens before a DBAgent is created, so a wrong type costs no connection.
        if (!(obj instanceof ActionToDcRelVO)) {
            throw new MxsDAOException(1005);
        }

        DBAgent tx = new DBAgent();
        try {
            Connection conn = tx.open(); //BfPersistenceException
            insertObject(obj, conn);
            tx.commit(); //BfPersistenceException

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
     * MxsDAO 구현체로 오브젝트를 데이터저장소에 입력하는 메소드
     *
     * @param obj 입력할 MxsObject ActionToDcRelVO Object
     * @param conn 수행에 이용할 커넥션
     * @return 입력성공 여부
     * @exception MxsDAOException 오류발생시
     */
    public boolean insertObject(MxsObject obj, Connection conn)
            throws MxsDAOException {
        try {
            PreparedStatement ps = conn
                    .prepareStatement(_INSERT_ACTIONTODCREL_STATEMENT);
            ActionToDcRelVO actionToDcRel = (ActionToDcRelVO) obj;

            ps.setString(1, actionToDcRel.getObid());
            ps.setString(2, actionToDcRel.getCreatedBy());
            ps.setString(3, actionToDcRel.getDeliveryChannelObid());
            ps.setString(4, actionToDcRel.getActionObid());
            ps.executeUpdate();
            ps.close();

        } catch (Exception e) {
            throw new MxsDAOException(1010, e);
        }
        return true;
    }

    /**
     * MxsDAO 구현체로 오브젝트를 조회해오는 메소드
     *
     * @param qc 일반 조건식을 인자로 포함하는 QueryCondition
     * @return 조회된 MxsObject, 없으면 null
     * @exception MxsDAOException 오류발생시
     */
    public MxsObject findObject(QueryCondition qc)
            throws MxsDAOException {
        // Data Access Objects are responsible for managing the
        // retrieval, insertion, update, and deletion of data to and from
        // a data source such as a relational database
        DBAgent tx = new DBAgent();
        ActionToDcRelVO actionToDcRel = null;
        try {
            Connection conn = tx.open(); //BfPersistenceException
            PreparedStatement ps = null;
            String sql = _FIND_ACTIONTODCREL_STATEMENT;
            // Conditions are appended in QueryCondition order as "field = ?", joined by AND after
            // the first WHERE. With fields obid and action_obid the query ends in "WHERE obid = ?
            // AND action_obid = ?". Field names are concatenated into the SQL text, while values
            // are bound as parameters.
            String WHERE_OR_AND = " WHERE ";

            int nCond = qc.getSize();
            if (nCond > 0) {
                for (int n = 0; n < nCond; n++) {
                    sql = new StringBuffer().append(sql).append(WHERE_OR_AND)
                            .append(qc.getField(n)).append(" = ?").toString();
                    WHERE_OR_AND = " AND ";
                }
            }
            ps = conn.prepareStatement(sql);
            // Only String and Integer values are bound; a value of any other type leaves its
            // placeholder unset, and executing the query then fails with SQLException, reported as
            // 1010.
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
            // Only the first row is mapped; further matches are ignored and row order is not fixed
            // because the query has no ORDER BY. Returns null when nothing matches.
            if (rs.next()) {
                actionToDcRel = new ActionToDcRelVO(rs.getString("obid"));
                actionToDcRel.setCreatedBy(rs.getString("created_by"));
                actionToDcRel.setCreatedOn(rs.getTimestamp("created_on"));
                actionToDcRel.setModifiedBy(rs.getString("modified_by"));
                actionToDcRel.setModifiedOn(rs.getTimestamp("modified_on"));
                actionToDcRel.setDeliveryChannelObid(rs.getString("delivery_channel_obid"));
                actionToDcRel.setActionObid(rs.getString("action_obid"));
            }

            // Commit follows a read only to end the transaction before DBAgent closes it.
            tx.commit(); //BfPersistenceException
        } catch (BfPersistenceException e) {
            tx.rollback(e);
            throw new MxsDAOException(1007, e);
        } catch (SQLException e) {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        } finally {
            tx.close();
        }

        return actionToDcRel;
    }

    /**
     * MxsDAO 구현체로 오브젝트를 조회해오는메소드
     *
     * @param qc 일반 조건식을 인자로 포함하는 QueryCondition
     * @return MxsObject의 ArrayList
     * @exception MxsDAOException 오류발생시
     */
    public ArrayList findObjects(QueryCondition qc)
            throws MxsDAOException {
        // Returned empty, never null, when no row matches.
        ArrayList list = new ArrayList();

        // Data Access Objects are responsible for managing the
        // retrieval, insertion, update, and deletion of data to and from
        // a data source such as a relational database
        DBAgent tx = new DBAgent();
        try {
            Connection conn = tx.open(); //BfPersistenceException
            PreparedStatement ps = null;
            String sql = _FIND_ACTIONTODCREL_STATEMENT;
            String WHERE_OR_AND = " WHERE ";

            // An empty QueryCondition yields no WHERE clause, returning every row of the table.
            int nCond = qc.getSize();
            if (nCond > 0) {
                for (int n = 0; n < nCond; n++) {
                    sql = new StringBuffer().append(sql).append(WHERE_OR_AND)
                            .append(qc.getField(n)).append(" = ?").toString();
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
            while (rs.next()) {
                ActionToDcRelVO actionToDcRel = new ActionToDcRelVO(rs
                        .getString("obid"));
                actionToDcRel.setCreatedBy(rs.getString("created_by"));
                actionToDcRel.setCreatedOn(rs.getTimestamp("created_on"));
                actionToDcRel.setModifiedBy(rs.getString("modified_by"));
                actionToDcRel.setModifiedOn(rs.getTimestamp("modified_on"));
                actionToDcRel.setDeliveryChannelObid(rs.getString("delivery_channel_obid"));
                actionToDcRel.setActionObid(rs.getString("action_obid"));
                list.add(actionToDcRel);
            }
            tx.commit(); //BfPersistenceException
        } catch (BfPersistenceException e) {
            tx.rollback(e);
            throw new MxsDAOException(1007, e);
        } catch (SQLException e) {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        } finally {
            tx.close();
        }

        return list;
    }

    /**
     * MxsDAO 구현체로 오브젝트의 한 필드를 갱신하는 메소드
     *
     * @param obid 갱신할 오브젝트의 obid
     * @param field 갱신할 필드명
     * @param value 갱신할 값
     * @return 갱신성공 여부
     * @exception MxsDAOException 오류발생시
     */
    public boolean updateObject(String obid, String field, Object value)
            throws MxsDAOException {
        // Delegates to the generic single-field update in MxsDAO using this DAO's table name.
        return super.updateObject(_tableName, obid, field, value);
    }

    /**
     * Overwrites delivery_channel_obid and action_obid and sets modified_on to the database time.
     * Returns true even when no row has the given obid, because the update count is not checked.
     */
    public boolean updateObject(MxsObject obj)
            throws MxsDAOException {
        if (!(obj instanceof ActionToDcRelVO)) {
            throw new MxsDAOException(1005);
        }

        ActionToDcRelVO actionToDcRel = (ActionToDcRelVO) obj;
        // Data Access Objects are responsible for managing the
        // retrieval, insertion, update, and deletion of data to and from
        // a data source such as a relational database
        DBAgent tx = new DBAgent();
        try {
            Connection conn = tx.open(); //BfPersistenceException
            PreparedStatement ps = null;
            String sql = _UPDATE_ACTIONTODCREL_STATEMENT;
            ps = conn.prepareStatement(sql);
            ps.setString(1, actionToDcRel.getModifiedBy());
            ps.setString(2, actionToDcRel.getDeliveryChannelObid());
            ps.setString(3, actionToDcRel.getActionObid());
            ps.setString(4, actionToDcRel.getObid());
            // The statement is not closed explicitly; it is left to DBAgent's close of the
            // connection.
            ps.executeUpdate();

            tx.commit(); //BfPersistenceException
        } catch (BfPersistenceException e) {
            tx.rollback(e);
            throw new MxsDAOException(1008, e);
        } catch (SQLException e) {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        } finally {
            tx.close();
        }
        return true;
    }

    /**
     * MxsDAO 구현체로 오브젝트를 데이터저장소에서 삭제하는 메소드
     *
     * @param obj 삭제할 MxsObject ActionToDcRelVO Object
     * @return 삭제성공 여부
     * @exception MxsDAOException 오류발생시
     */
    public boolean deleteObject(MxsObject obj)
            throws MxsDAOException {
        if (!(obj instanceof ActionToDcRelVO)) {
            throw new MxsDAOException(1005);
        }
        ActionToDcRelVO actionToDcRel = (ActionToDcRelVO) obj;

        DBAgent tx = new DBAgent();
        try {
            Connection conn = tx.open(); //BfPersistenceException
            PreparedStatement ps = null;
            String sql = _DELETE_ACTIONTODCREL_STATEMENT;
            ps = conn.prepareStatement(sql);
            ps.setString(1, actionToDcRel.getObid());
            ps.executeUpdate();

            tx.commit(); //BfPersistenceException
        } catch (BfPersistenceException e) {
            tx.rollback(e);
            // Transaction failures on delete map to 1009, distinct from 1006 for insert, 1007 for
            // reads, and 1008 for updates.
            throw new MxsDAOException(1009, e);
        } catch (SQLException e) {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        } finally {
            tx.close();
        }
        return true;
    }

}
