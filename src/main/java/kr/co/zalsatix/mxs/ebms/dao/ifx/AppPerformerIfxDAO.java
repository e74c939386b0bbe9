/*
 * Reads and writes ebMS app performer rows in the Informix table bf_mxs_app_performer, converting
 * them to and from AppPerformerVO objects. Each method that creates a DBAgent opens it, works on
 * the returned connection, commits on success, and on error rolls back before wrapping or
 * rethrowing the failure as an MxsDAOException; it closes the agent in a finally block, so no
 * transaction spans two calls. The query methods build their WHERE clause from a QueryCondition:
 * its field names are pasted into the SQL text and its values are bound as parameters. In every
 * statement the VO property canReceiveObid maps to the column action_obid, and queueObid maps to
 * channel_obid.
 */
package kr.co.zalsatix.mxs.ebms.dao.ifx;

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
import kr.co.zalsatix.mxs.ebms.dto.AppPerformerVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

/**
 * ebMS AppPerformer에 대한 Informix용 DAO 객체
 *
 * @see kr.co.zalsatix.mxs.ebms.dto.AppPerformerVO
 */
public class AppPerformerIfxDAO extends MxsDAO {

    /**
     * Returned by getTableName and passed to the inherited field-by-field update; the SQL strings
     * below spell out the same table name themselves.
     */
    private final String _tableName = "bf_mxs_app_performer";

    /**
     * created_on, modified_by and modified_on are not listed, so a new row gets whatever the table
     * supplies for them; the six placeholders are bound in this order by insertObject and
     * storeObjects.
     */
    private final String _INSERT_APPPERFORMER_STATEMENT =
        "INSERT INTO bf_mxs_app_performer " +
        "(obid, created_by, action_obid, app_type, performer_name, " +
        "channel_obid) " +
        "VALUES (?, ?, ?, ?, ?, ?)";

    /**
     * Has no WHERE of its own, so callers append " WHERE ..." to it; storeObjects, findObject and
     * executeQuery all start from this text.
     */
    private final String _FIND_APPPERFORMER_STATEMENT =
        "SELECT obid, created_by, created_on, modified_by, modified_on, " +
        "      action_obid, app_type, performer_name, channel_obid " +
        "FROM bf_mxs_app_performer";

    /**
     * Joins each performer to its action, that action's service binding and the binding's CPA, so
     * a performer whose action has no binding or CPA row is not returned. Its WHERE already
     * exists, which is why findObjects appends conditions with AND.
     */
    private final String _FIND_APPPERFORMER_LIST_STATEMENT =
        "SELECT performer.obid, performer.created_by, performer.created_on, " +
        "      performer.modified_by, performer.modified_on, action_obid, app_type, " +
        "      performer_name, channel_obid, service, service_binding_obid, ab_action, " +
        "      cpa_id " +
        " FROM bf_mxs_app_performer performer, " +
        "      bf_mxs_action action, " +
        "      bf_mxs_service_binding servicebinding, " +
        "      bf_mxs_cpa cpa " +
        "WHERE performer.action_obid = action.obid " +
        "      AND action.service_binding_obid = servicebinding.obid " +
        "      AND cpa.obid = servicebinding.cpa_obid";

    /**
     * The database fills in modified_on with its own clock at fraction-5 precision; placeholder 6
     * is the obid of the row to change, and created_by and created_on are never touched.
     */
    private final String _UPDATE_APPPERFORMER_STATEMENT =
        "UPDATE bf_mxs_app_performer " +
        "SET modified_by=?, " +
        "modified_on = CURRENT YEAR TO FRACTION(5), " +
        "action_obid = ?, " +
        "     app_type = ?, " +
        "performer_name = ?, " +
        "channel_obid = ? " +
        "WHERE obid=?";

    private final String _DELETE_APPPERFORMER_STATEMENT =
        "DELETE FROM bf_mxs_app_performer " +
        "WHERE obid=?";
    /**
     * Removes every performer whose action belongs to a service binding of the given CPA; the
     * EXISTS subquery is correlated through bf_mxs_app_performer.action_obid, so matching is row
     * by row and no join is needed in the DELETE.
     */
    private final String _DELETE_APPPERFORMER_BY_CPAOBID_STATEMENT =
        "DELETE FROM bf_mxs_app_performer " +
        "   WHERE EXISTS ( " +
        "           SELECT action.obid " +
        "              FROM bf_mxs_action action, bf_mxs_service_binding service " +
        "             WHERE bf_mxs_app_performer.action_obid = action.obid " +
        "               AND service_binding_obid = service.obid AND cpa_obid = ?)";

    public AppPerformerIfxDAO() {
    }

    /**
     * DAO에 의해 작업대상이 되는 테이블명을 반환한다.
     *   - insert/store/update, find, delete 문에 모두 해당됨
     *
     * @return 테이블명 스트링
     */
    public String getTableName() {
        return _tableName;
    }

    /**
     * delete/update 작업을 위한 SQL을 수행한다.
     *
     * @param sqlNo SQL의 종류(delete, update, etc - 별개의 sql인 경우 이곳 case에 추가해주면 됨)
     * @param qc 조건에 해당하는 Recipe
     * @return 작업된 결과수
     */
    public int executeUpdate(int sqlNo, QueryCondition qc)
                             throws MxsDAOException {
        int ret = -1;
        // Owns the transaction for this call; the connection variant below only runs SQL and
        // leaves commit and rollback to whoever opened the connection.
        DBAgent tx = new DBAgent();
        Connection conn = null;

        try {
            conn = tx.open();
            // Any row count from the delete is returned unchanged, so zero means the CPA had no
            // performers.
            ret = this.executeUpdate(sqlNo, qc, conn);

            tx.commit();
        } catch (BfPersistenceException bpe) {
            tx.rollback(bpe);
            throw new MxsDAOException(1007, bpe);
        } catch (MxsDAOException mde) {
            // An MxsDAOException from the inner call, such as the 1016 for an unknown sqlNo, still
            // triggers a rollback and is rethrown as is rather than wrapped again.
            tx.rollback(mde);
            throw mde;
        } finally {
            tx.close();
        }

        return ret;
    }

    /**
     * delete/update 작업을 위한 SQL을 수행한다.
     *
     * @param sqlNo SQL의 종류(delete, update, etc - 별개의 sql인 경우 이곳 case에 추가해주면 됨)
     * @param qc 조건에 해당하는 Recipe
     * @return 작업된 결과수
     */
    public int executeUpdate(int sqlNo, QueryCondition qc, Connection conn)
                             throws MxsDAOException {
        // Only sqlNo 1 is handled: it reads the CPA obid from the first condition value, so qc
        // must hold a String at index 0, otherwise the cast fails.
        switch(sqlNo) {
        case 1:
            return deleteByCpaObid((String) qc.getValue(0), conn);
        default:
            throw new MxsDAOException(1016);
        }
    }

    /**
     * 주어진 CPA에 속한 action의 AppPerformer 레코드를 삭제한다.
     */
    private int deleteByCpaObid(String cpaObid, Connection conn)
                                throws MxsDAOException {
        int ret = -1;
        PreparedStatement ps = null;

        try {
            // Runs on the caller's connection without committing, so the delete becomes durable
            // only when that caller's transaction commits.
            ps = conn.prepareStatement(this._DELETE_APPPERFORMER_BY_CPAOBID_STATEMENT);

            ps.setString(1, cpaObid);
            ret = ps.executeUpdate();
            ps.close();
        } catch(Exception e) {
            // Catches every Exception, including SQL errors, and reports all of them as 1010; the
            // statement is closed only on the success path.
            throw new MxsDAOException(1010, e);
        }

        return ret;
    }

    /**
     * ebMS AppPerformer에 대한 생성(insert)을 수행한다.
     *
     * @param obj 생성할 AppPerformerVO 객체
     * @return 객체의 성공적 생성 여부
     */
    public boolean insertObject(MxsObject obj) throws MxsDAOException {
        // DTO type 체크
        if(!(obj instanceof AppPerformerVO))
            throw new MxsDAOException(1005);

        DBAgent tx = new DBAgent();
        Connection conn = null;

        try {
            conn = tx.open();

            PreparedStatement ps = null;
            // A single row is written; the obid must already be set on the VO, because nothing
            // here generates one.
            ps = conn.prepareStatement(this._INSERT_APPPERFORMER_STATEMENT);

            // 해당 타입으로 명시적 cast
            AppPerformerVO performer = (AppPerformerVO) obj;

            ps.setString(1, performer.getObid());
            ps.setString(2, performer.getCreatedBy());
            // canReceiveObid is stored as action_obid, the key that storeObjects and
            // deleteByCpaObid later use.
            ps.setString(3, performer.getCanReceiveObid());
            ps.setInt(4, performer.getAppType());
            ps.setString(5, performer.getPerformerName());
            ps.setString(6, performer.getQueueObid());

            ps.executeUpdate();

            tx.commit();
        } catch (BfPersistenceException bpe) {
            tx.rollback(bpe);
            throw new MxsDAOException(1006, bpe);
        } catch (SQLException se) {
            tx.rollback(se);
            throw new MxsDAOException(1010, se);
        } finally {
            tx.close();
        }

        // Returns true whenever executeUpdate does not throw; the affected-row count is not
        // examined.
        return true;
    }

    /**
     * MxsObject들의 List를 입력받아 다중 생성을 수행한다.
     *
     * @param objs ArrayList를 이루는 MxsObject들
     * @return 영향을 미친 객체 레코드수
     */
    public int insertObjects(ArrayList objs) throws MxsDAOException {
        // Goes through the same upsert as storeObjects, so an element whose action_obid already
        // exists updates that row instead of adding a second one.
        return this.storeObjects(objs);
    }

    /**
     * 생성/수정 혼합된 객체 리스트에 대하여 다중 insert/update 를 수행한다.
     *   - action_obid가 같은 레코드가 있으면 update, 없으면 insert
     *
     * @param list ArrayList를 이루는 MxsObject들
     * @return 영향을 미친 객체 레코드수
     */
    private int storeObjects(ArrayList list) throws MxsDAOException {
        // Sum of the row counts from each insert or update; an empty list leaves it at 0 and still
        // commits.
        int ret = 0;

        DBAgent tx = new DBAgent();
        Connection conn = null;

        try {
            conn = tx.open();

            ResultSet rs = null;
            PreparedStatement ps = null;
            PreparedStatement ps1 = null;
            PreparedStatement ps2 = null;
            String sql = this._FIND_APPPERFORMER_STATEMENT;

            // action_obid 기준으로 기존 레코드 조회
            sql = sql + " WHERE action_obid = ? ";
            // Prepared once and re-bound for each element, as are the insert and update
            // statements, so the whole list runs in one transaction.
            ps = conn.prepareStatement(sql);

            ps1 = conn.prepareStatement(this._INSERT_APPPERFORMER_STATEMENT);
            ps2 = conn.prepareStatement(this._UPDATE_APPPERFORMER_STATEMENT);

            Iterator i = list.iterator();
            AppPerformerVO performer = null;

            while(i.hasNext()) {
                // Each element must be an AppPerformerVO; any other type throws
                // ClassCastException, which none of the catch blocks handles, though the finally
                // block still closes the agent.
                performer = (AppPerformerVO) i.next();

                // 조회(비교)
                ps.clearParameters();
                ps.setString(1, performer.getCanReceiveObid());
                rs = ps.executeQuery();

                // Only the first existing row with this action_obid is checked. If one exists, it
                // is updated and the VO's own obid is ignored; otherwise a new row is inserted
                // with the VO's obid.
                if(rs.next()) {
                    ps2.clearParameters();
                    // modify
                    ps2.setString(1, performer.getModifiedBy());
                    ps2.setString(2, performer.getCanReceiveObid());
                    ps2.setInt(3, performer.getAppType());
                    ps2.setString(4, performer.getPerformerName());
                    ps2.setString(5, performer.getQueueObid());
                    // The WHERE key comes from the row just found, not from the VO, so the
                    // existing record keeps its obid.
                    ps2.setString(6, rs.getString("obid"));

                    int result = ps2.executeUpdate();
                    // Example: a list of three where one action_obid already exists gives one
                    // update and two inserts, returning 3 when each statement affects one row.
                    ret += result;
                } else {
                    ps1.clearParameters();
                    // create
                    ps1.setString(1, performer.getObid());
                    ps1.setString(2, performer.getCreatedBy());
                    ps1.setString(3, performer.getCanReceiveObid());
                    ps1.setInt(4, performer.getAppType());
                    ps1.setString(5, performer.getPerformerName());
                    ps1.setString(6, performer.getQueueObid());

                    int result = ps1.executeUpdate();
                    ret += result;
                }
            }

            // clean-up
            if(rs != null) rs.close();
            ps1.close();
            ps2.close();
            ps.close();

            // Commits only after every element has been processed, so a failure on any element
            // rolls back the rows written for earlier ones.
            tx.commit();
        } catch (BfPersistenceException bpe) {
            tx.rollback(bpe);
            throw new MxsDAOException(1006, bpe);
        } catch (SQLException se) {
            tx.rollback(se);
            throw new MxsDAOException(1010, se);
        } finally {
            tx.close();
        }

        return ret;
    }

    /**
     * 주어진 조건에 해당하는 레코드를 검색한다.
     *   - 조건을 충족하는 첫 번째 레코드를 반환한다.
     *
     * @param qc 조건에 해당하는 recipe
     * @return 조회된 AppPerformerVO 객체, 없으면 null
     */
    public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
        DBAgent tx = new DBAgent();
        Connection conn = null;
        // Stays null when no row matches, which is the value returned in that case.
        AppPerformerVO performer = null;

        try {
            conn = tx.open();

            PreparedStatement ps = null;
            String sql = this._FIND_APPPERFORMER_STATEMENT;
            /////////////////////////////////////////////////////
            // 동적 SQL을 위하여 recipe를 분석(interpreter?)함 //
            /////////////////////////////////////////////////////
            String WHERE_OR_AND = " WHERE ";
            // With zero conditions, no WHERE is appended and every row of the table is a
            // candidate.
            int nCond = qc.getSize();

            if(nCond > 0)
                for(int n=0; n<nCond; n++) {
                    // Example: conditions action_obid and app_type give "... WHERE action_obid = ?
                    // AND app_type = ?". The field name is inserted into the SQL text as is, while
                    // only the value goes through a placeholder.
                    sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
                    WHERE_OR_AND = " AND ";
                }

            // execute query
            ps = conn.prepareStatement(sql);

            if(nCond > 0)
                for(int n=0; n<nCond; n++) {
                    // Values are bound by position n+1 to match the order of the fields above;
                    // only String and Integer values are bound, and no other type has a branch.
                    Object value = qc.getValue(n);

                    if(value instanceof String)
                        ps.setString(n+1, (String) value);
                    else if(value instanceof Integer)
                        ps.setInt(n+1, (Integer) value);
                }

            ResultSet rs = ps.executeQuery();

            // Reads at most one row even if several match; which one comes first depends on the
            // database, since the query has no ORDER BY.
            if(rs.next()) {
                performer = new AppPerformerVO(rs.getString("obid"));
                performer.setCreatedBy(rs.getString("created_by"));
                performer.setCreatedOn(rs.getTimestamp("created_on"));
                performer.setModifiedBy(rs.getString("modified_by"));
                performer.setModifiedOn(rs.getTimestamp("modified_on"));
                performer.setCanReceiveObid(rs.getString("action_obid"));
                performer.setAppType(rs.getInt("app_type"));
                performer.setPerformerName(rs.getString("performer_name"));
                performer.setQueueObid(rs.getString("channel_obid"));
            }

            // Committed even though it only reads, so the agent ends the transaction the same way
            // on every successful path.
            tx.commit();
        } catch (BfPersistenceException bpe) {
            tx.rollback(bpe);
            throw new MxsDAOException(1007, bpe);
        } catch (SQLException se) {
            tx.rollback(se);
            throw new MxsDAOException(1010, se);
        } finally {
            tx.close();
        }

        return performer;
    }

    /**
     * 주어진 조건에 해당하는 AppPerformer 레코드 목록을 검색한다.
     *
     * @param numSQL SQL 구분용 index (현재는 사용되지 않음)
     * @param qc 조건에 해당하는 Recipe
     * @return MxsObject들의 ArrayList
     */
    public ArrayList executeQuery(int numSQL, QueryCondition qc)
                                   throws MxsDAOException {
        // Returned empty, not null, when no row matches.
        ArrayList list = new ArrayList();
        DBAgent tx = new DBAgent();
        Connection conn = null;

        try {
            conn = tx.open();

            PreparedStatement ps = null;
            String sql = this._FIND_APPPERFORMER_STATEMENT;

            // 동적 SQL을 위하여 recipe를 분석(interpreter?)함
            String WHERE_OR_AND = " WHERE ";
            // Same dynamic-WHERE construction as findObject; with no conditions, the whole table
            // is returned.
            int nCond = qc.getSize();

            if(nCond > 0)
                for(int n=0; n<nCond; n++) {
                    sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
                    WHERE_OR_AND = " AND ";
                }

            ps = conn.prepareStatement(sql);

            if(nCond > 0)
                for(int n=0; n<nCond; n++) {
                    Object value = qc.getValue(n);

                    if(value instanceof String)
                        ps.setString(n+1, (String) value);
                    else if(value instanceof Integer)
                        ps.setInt(n+1, (Integer) value);
                }

            ResultSet rs = ps.executeQuery();

            AppPerformerVO performer = null;

            // Builds a new VO for each row, with the same column-to-property mapping as
            // findObject.
            while(rs.next()) {
                performer = new AppPerformerVO(rs.getString("obid"));
                performer.setCreatedBy(rs.getString("created_by"));
                performer.setCreatedOn(rs.getTimestamp("created_on"));
                performer.setModifiedBy(rs.getString("modified_by"));
                performer.setModifiedOn(rs.getTimestamp("modified_on"));
                performer.setCanReceiveObid(rs.getString("action_obid"));
                performer.setAppType(rs.getInt("app_type"));
                performer.setPerformerName(rs.getString("performer_name"));
                performer.setQueueObid(rs.getString("channel_obid"));

                list.add(performer);
            }

            tx.commit();
        } catch (BfPersistenceException bpe) {
            tx.rollback(bpe);
            throw new MxsDAOException(1007, bpe);
        } catch (SQLException se) {
            tx.rollback(se);
            throw new MxsDAOException(1010, se);
        } finally {
            tx.close();
        }

        return list;
    }

    /**
     * 주어진 조건에 해당하는 AppPerformer 레코드 목록을
     * action, service binding, CPA 정보와 함께 검색한다.
     *
     * @param qc 조건에 해당하는 Recipe
     * @return AppPerformerVO들의 ArrayList
     */
    public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
        ArrayList list = new ArrayList();
        DBAgent tx = new DBAgent();
        Connection conn = null;

        try {
            conn = tx.open();

            PreparedStatement ps = null;
            // Starts from the join query, so each result also carries service, binding, action and
            // CPA data.
            String sql = this._FIND_APPPERFORMER_LIST_STATEMENT;

            /////////////////////////////////////////////////////
            // 동적 SQL을 위하여 recipe를 분석(interpreter?)함 //
            /////////////////////////////////////////////////////
            String WHERE_OR_AND = " AND ";
            // Field names go verbatim into a query over four tables, so a column found in more
            // than one of them, such as obid, needs an alias prefix like performer.obid to avoid
            // ambiguity.
            int nCond = qc.getSize();

            if(nCond > 0)
                for(int n=0; n<nCond; n++) {
                    // The first condition is joined with AND because the join query already has a
                    // WHERE clause; with zero conditions, only the join predicates apply.
                    sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
                    WHERE_OR_AND = " AND ";
                }

            // execute query
            ps = conn.prepareStatement(sql);

            if(nCond > 0)
                for(int n=0; n<nCond; n++) {
                    Object value = qc.getValue(n);

                    if(value instanceof String)
                        ps.setString(n+1, (String) value);
                    else if(value instanceof Integer)
                        ps.setInt(n+1, (Integer) value);
                }

            // Parameters are bound with the same String/Integer rule as in findObject;
            // placeholders exist only for the appended conditions, since the join predicates have
            // none.
            ResultSet rs = ps.executeQuery();

            AppPerformerVO performer = null;

            while(rs.next()) {
                performer = new AppPerformerVO(rs.getString("obid"));
                performer.setCreatedBy(rs.getString("created_by"));
                performer.setCreatedOn(rs.getTimestamp("created_on"));
                performer.setModifiedBy(rs.getString("modified_by"));
                performer.setModifiedOn(rs.getTimestamp("modified_on"));
                performer.setCanReceiveObid(rs.getString("action_obid"));
                performer.setAppType(rs.getInt("app_type"));
                performer.setPerformerName(rs.getString("performer_name"));
                performer.setQueueObid(rs.getString("channel_obid"));
                // These four values come from the joined tables and are filled in only by this
                // method; findObject and executeQuery leave them unset.
                performer.setService(rs.getString("service"));
                performer.setServiceBindingObid(rs.getString("service_binding_obid"));
                performer.setAction(rs.getString("ab_action"));
                performer.setCpaId(rs.getString("cpa_id"));

                list.add(performer);
            }

            tx.commit();
        } catch (BfPersistenceException bpe) {
            tx.rollback(bpe);
            throw new MxsDAOException(1007, bpe);
        } catch (SQLException se) {
            tx.rollback(se);
            throw new MxsDAOException(1010, se);
        } finally {
            tx.close();
        }

        return list;
    }

    /**
     * ebMS AppPerformer에 대한 수정(field + value)을 수행한다.
     *
     * @param obid 조건 필드에 해당하는 OBID
     * @param field 변경을 가할 필드 명칭
     * @param value 변경을 위한 값
     * @return 객체의 성공적 수정 여부
     */
    public boolean updateObject(String obid, String field, Object value)
                                 throws MxsDAOException {
        // Delegates to MxsDAO, passing this table name so the inherited code targets
        // bf_mxs_app_performer.
        return super.updateObject(this._tableName, obid, field, value);
    }

    /**
     * ebMS AppPerformer에 대한 수정(update)을 수행한다.
     *
     * @param obj 수정되어질 MxsObject
     * @return 객체의 성공적 수정 여부
     */
    public boolean updateObject(MxsObject obj) throws MxsDAOException {
        // DTO type 체크
        if(!(obj instanceof AppPerformerVO))
            throw new MxsDAOException(1005);

        // The cast is safe here only because of the instanceof check just above, which rejects
        // other types with 1005.
        AppPerformerVO performer = (AppPerformerVO) obj;

        DBAgent tx = new DBAgent();
        Connection conn = null;

        try {
            conn = tx.open();

            PreparedStatement ps = null;
            // Replaces every mutable column at once, so fields left null on the VO are written as
            // null.
            ps = conn.prepareStatement(this._UPDATE_APPPERFORMER_STATEMENT);

            // modify
            ps.setString(1, performer.getModifiedBy());
            ps.setString(2, performer.getCanReceiveObid());
            ps.setInt(3, performer.getAppType());
            ps.setString(4, performer.getPerformerName());
            ps.setString(5, performer.getQueueObid());
            // The row is found by the VO's obid; unlike storeObjects, no lookup by action_obid
            // happens first.
            ps.setString(6, performer.getObid());

            ps.executeUpdate();

            tx.commit();
        } catch (BfPersistenceException bpe) {
            tx.rollback(bpe);
            throw new MxsDAOException(1008, bpe);
        } catch (SQLException se) {
            tx.rollback(se);
            throw new MxsDAOException(1010, se);
        } finally {
            tx.close();
        }

        // Returns true even when no row has that obid, because the count from executeUpdate is not
        // checked.
        return true;
    }

    /**
     * ebMS AppPerformer에 대한 삭제(delete)를 수행한다.
     *
     * @param obj 삭제할 AppPerformerVO 객체
     * @return 객체의 성공적 삭제 여부
     */
    public boolean deleteObject(MxsObject obj) throws MxsDAOException {
        // DTO type 체크
        if(!(obj instanceof AppPerformerVO))
            throw new MxsDAOException(1005);

        AppPerformerVO performer = (AppPerformerVO) obj;

        DBAgent tx = new DBAgent();
        Connection conn = null;

        try {
            conn = tx.open();

            PreparedStatement ps = null;
            // Deletes by obid only, so only that one performer row is affected; to remove all
            // performers of a CPA, use executeUpdate with sqlNo 1.
            ps = conn.prepareStatement(this._DELETE_APPPERFORMER_STATEMENT);

            ps.setString(1, performer.getObid());
            ps.executeUpdate();

            tx.commit();
        } catch (BfPersistenceException bpe) {
            tx.rollback(bpe);
            throw new MxsDAOException(1009, bpe);
        } catch (SQLException se) {
            tx.rollback(se);
            throw new MxsDAOException(1010, se);
        } finally {
            tx.close();
        }

        // As with insert and update, success means only that no exception was thrown, not that a
        // row was removed.
        return true;
    }
}
