package kr.co.zalsatix.mxs.ebms.dao.ifx;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.dao.MxsDAOException;
import kr.co.zalsatix.mxs.ebms.dto.AppSubscriberVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

/**
 * Application에 등록된 Subscriber들을 저장하고 있는 DB를 핸들링하기 위한 DAO 클래스
 */
public class AppSubscriberIfxDAO extends MxsDAO {

	private final String _tableName = "bf_mxs_app_subscriber";
	
	private final String _INSERT_APPSUBSCRIBER_STATEMENT = 
		"INSERT INTO bf_mxs_app_subscriber " +
		"(obid, created_by, name, description) " +
		"VALUES " +
		"(?, ?, ?, ?)";
	private final String _FIND_APPSUBSCRIBER_STATEMENT = 
		"SELECT obid, created_by, created_on, modified_by, modified_on,  name, description " +
		" FROM bf_mxs_app_subscriber";
	private final String _FIND_APPCHTOSUBREL_SUBSCRIBER_STATEMENT = 
		"SELECT subscriber.obid, subscriber.NAME, subscriber.description " +
		" FROM bf_mxs_app_ch_to_sub_rel relation, bf_mxs_app_subscriber subscriber" +
		" WHERE relation.subscriber_obid = subscriber.obid";
	private final String _UPDATE_APPSUBSCRIBER_STATEMENT = 
		"UPDATE bf_mxs_app_subscriber " +
		"SET modified_by=?, " +
		"modified_on = CURRENT YEAR TO FRACTION(5), " + 
		"name=?, description=? " +
		" WHERE obid=?";
	private final String _DELETE_APPSUBSCRIBER_STATEMENT = 
		"DELETE FROM bf_mxs_app_subscriber" +
		" WHERE obid=?";

	// 이 DAO에서 수행되는 모든 쿼리 목록
	private String[] _sqlSet =
	{
		_FIND_APPSUBSCRIBER_STATEMENT,		// 0: 전체 조회
		_FIND_APPCHTOSUBREL_SUBSCRIBER_STATEMENT       // 1: channel-subscriber 관계를 통한 조회
	};

	/**
	 *  DB 테이블에 한 레코드를 삽입하기 위해 호출
	 *  @param    obj - 테이블에 삽입하기 위한 레코드를 포함하고 있는 객체
	 *  @return True - 삽입 성공
	 *  @exception MxsDAOException 
	 *             DB작업이 성공적이지 않을 때 예외처리 request 파라미터가 옳지 않을 때 발생하는 예외처리	  
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		// A VO of the wrong type is rejected with 1005 before any connection is opened.
		if (!(obj instanceof AppSubscriberVO)) {
			throw new MxsDAOException(1005);
		}

		DBAgent tx = new DBAgent();

		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_INSERT_APPSUBSCRIBER_STATEMENT);
			AppSubscriberVO subscriber = (AppSubscriberVO) obj;

			ps.setString(1, subscriber.getObid());
			ps.setString(2, subscriber.getCreatedBy());
			ps.setString(3, subscriber.getName());
			ps.setString(4, subscriber.getDescription());

			ps.executeUpdate();
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1006, e);
		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}
		return true;
	}

	/**
	 *  DB에서 조건이 일치하는 레코드 중 첫 번째 레코드만 읽어 온다.
	 *  @param qc 쿼리 조건
	 *  @exception MxsDAOException 
	 *             DB작업이 성공적이지 않을 때  발생하는 예외처리
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		AppSubscriberVO subscriber = null;

		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = _FIND_APPSUBSCRIBER_STATEMENT;
			String WHERE_OR_AND = " WHERE ";

			// An empty condition list selects the whole table, and only the first row returned is
			// used.
			int nCond = qc.getSize();

			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					sql =
						sql + WHERE_OR_AND + qc.getField(n) + " = ?";
					WHERE_OR_AND = " AND ";
				}
			}
			ps = conn.prepareStatement(sql);
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String)
						ps.setString(n + 1, (String) value);
					else if (value instanceof Integer)
						ps.setInt(n + 1, ((Integer) value).intValue());
				}
			}
			ResultSet rs = ps.executeQuery();

			// With no matching row, null is returned rather than an exception being thrown.
			if (rs.next()) {
				subscriber = new AppSubscriberVO(rs.getString("obid"));
				subscriber.setCreatedBy(rs.getString("created_by"));
				subscriber.setCreatedOn(rs.getTimestamp("created_on"));
				subscriber.setModifiedBy(rs.getString("modified_by"));
				subscriber.setModifiedOn(rs.getTimestamp("modified_on"));
				subscriber.setName(rs.getString("name"));
				subscriber.setDescription(rs.getString("description"));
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
		return subscriber;
	}

    /**
	 *  sqlNo에 해당하는 셀렉트 쿼리를 실행한 다음 레코드들을
	 *  vo로 받아서 list에 넣고 반환한다.
	 *  @exception MxsDAOException
	 *             알 수 없는 sqlNo이거나 DB작업이 성공적이지 않을 때 발생
	 */
	public ArrayList executeQuery(int sqlNo, QueryCondition qc)
		throws MxsDAOException {
		// Only indexes 0 and 1 are accepted. The sqlNo > 1 test is stricter than the array length,
		// so a third query added to _sqlSet also needs this bound raised, or it stays unreachable
		// and throws 1016.
		if (sqlNo >= _sqlSet.length
			|| sqlNo < 0
			|| sqlNo > 1) {
			throw new MxsDAOException(1016);
		}
		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();
		String WHERE_OR_AND = " WHERE ";

		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = _sqlSet[sqlNo];
			// 1번 쿼리는 이미 WHERE 절을 포함하고 있다.
			if (sqlNo == 1) {
				WHERE_OR_AND = " AND ";
			}

			int nCond = qc.getSize();

			// Each condition adds "field = ?" joined by WHERE/AND. For example, two conditions
			// give " WHERE name = ? AND obid = ?". Field names are concatenated as given, and only
			// the values are bound as parameters.
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					sql =
						sql + WHERE_OR_AND + qc.getField(n) + " = ?";
					WHERE_OR_AND = " AND ";
				}
			}

			ps = conn.prepareStatement(sql);

			// Parameter n+1 matches the n-th placeholder appended above. A value that is neither
			// String nor Integer is never bound, so the statement fails at execution with a
			// SQLException, reported as 1010.
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String)
						ps.setString(n + 1, (String) value);
					else if (value instanceof Integer)
						ps.setInt(n + 1, ((Integer) value).intValue());
				}
			}
			ResultSet rs = ps.executeQuery();

			while (rs.next()) {
				AppSubscriberVO subscriber =
					new AppSubscriberVO(rs.getString("obid"));
				// Query 1 selects only obid, name and description, so reading the created/modified
				// columns here would throw. Those fields stay unset on the returned objects.
				if (sqlNo == 1) {
					subscriber.setName(rs.getString("name"));
					subscriber.setDescription(
						rs.getString("description"));
				} else {
					subscriber.setCreatedBy(rs.getString("created_by"));
					subscriber.setCreatedOn(rs.getTimestamp("created_on"));
					subscriber.setModifiedBy(rs.getString("modified_by"));
					subscriber.setModifiedOn(rs.getTimestamp("modified_on"));
					subscriber.setName(rs.getString("name"));
					subscriber.setDescription(
						rs.getString("description"));
				}

				list.add(subscriber);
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
		return list;
	}

    /**
	 *  DB에서 조건이 일치하는 모든 레코드를 읽어 온다.
	 *  @param qc 쿼리 조건
	 *  @exception MxsDAOException 
	 *             DB작업이 성공적이지 않을 때 발생하는 예외처리
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();

		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = _FIND_APPSUBSCRIBER_STATEMENT;
			String WHERE_OR_AND = " WHERE ";

			int nCond = qc.getSize();

			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					sql =
						sql + WHERE_OR_AND + qc.getField(n) + " = ?";
					WHERE_OR_AND = " AND ";
				}
			}
			ps = conn.prepareStatement(sql);
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String)
						ps.setString(n + 1, (String) value);
					else if (value instanceof Integer)
						ps.setInt(n + 1, ((Integer) value).intValue());
				}
			}
			ResultSet rs = ps.executeQuery();

			while (rs.next()) {
				AppSubscriberVO subscriber =
					new AppSubscriberVO(rs.getString("obid"));
				subscriber.setCreatedBy(rs.getString("created_by"));
				subscriber.setCreatedOn(rs.getTimestamp("created_on"));
				subscriber.setModifiedBy(rs.getString("modified_by"));
				subscriber.setModifiedOn(rs.getTimestamp("modified_on"));
				subscriber.setName(rs.getString("name"));
				subscriber.setDescription(rs.getString("description"));
				list.add(subscriber);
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
		return list;
	}

	/**
	 *  DB 테이블의 특정 레코드의 한필드를 수정한다.
	 *  @param    obid - 테이블에서 수정하기 위한 레코드의 id
	 *  @param    field - 테이블에서 수정하기 위한 레코드의 필드
	 *  @param    value - 테이블에서 수정하기 위한 레코드의 값
	 *  @return True - 수정 성공, False - 수정 실패
	 *  @exception MxsDAOException 
	 *             DB작업이 성공적이지 않을 때  발생하는 예외처리,  request 파라미터가 옳지 않을 때 발생하는 예외처리
	 */
	public boolean updateObject(String obid, String field, Object value)
		throws MxsDAOException {
		// The single-field update is delegated to MxsDAO, using this table's name.
		return super.updateObject(_tableName, obid, field, value);
	}

	/**
	 *  DB 테이블의 특정 레코드를 수정한다.
	 *  @param    obj - 테이블에서 수정하기 위한 레코드를 포함하고 있는 객체
	 *  @return True - 수정 성공
	 *  @exception MxsDAOException 
	 *             DB작업이 성공적이지 않을 때  발생하는 예외처리,  request 파라미터가 옳지 않을 때 발생하는 예외처리
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof AppSubscriberVO)) {
			throw new MxsDAOException(1005);
		}

		AppSubscriberVO subscriber = (AppSubscriberVO) obj;
		DBAgent tx = new DBAgent();

		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_UPDATE_APPSUBSCRIBER_STATEMENT);
			ps.setString(1, subscriber.getModifiedBy());
			ps.setString(2, subscriber.getName());
			ps.setString(3, subscriber.getDescription());
			ps.setString(4, subscriber.getObid());
			ps.executeUpdate();
			tx.commit();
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
	 *  DB 테이블의 특정 레코드를 삭제한다.
	 *  @param    obj - 테이블에서 삭제하기 위한 레코드를 포함하고 있는 객체
	 *  @return True - 삭제 성공
	 *  @exception MxsDAOException 
	 *             DB작업이 성공적이지 않을 때  발생하는 예외처리	 
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof AppSubscriberVO)) {
			throw new MxsDAOException(1005);
		}
		AppSubscriberVO vo = (AppSubscriberVO) obj;
		DBAgent tx = new DBAgent();

		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;

			// 먼저 해당 subscriber를 참조하고 있는 모든 ch_to_sub_rel 레코드를 삭제한다.
			QueryCondition qc = new QueryCondition();
			qc.add("subscriber_obid", vo.getObid());
			AppChToSubRelIfxDAO relDAO = new AppChToSubRelIfxDAO();

			relDAO.deleteObjects(relDAO.getTableName(), qc, conn);

			// 그 다음에 해당 subscriber를 참조하고 있는 channel들을 갱신한다.
			qc = new QueryCondition();
			qc.add("modifiedBy", vo.getModifiedBy());
			qc.add("subscriber_obid", vo.getObid());

			AppChannelIfxDAO chDAO = new AppChannelIfxDAO();
			// Query index 3 of AppChannelIfxDAO receives modifiedBy and subscriber_obid in the
			// order they were added to qc.
			chDAO.executeUpdate(3, qc, conn);
			
			// 마지막으로 자기 자신을 삭제한다.
			ps = conn.prepareStatement(_DELETE_APPSUBSCRIBER_STATEMENT);
			ps.setString(1, vo.getObid());

			ps.executeUpdate();
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1009, e);
		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} catch (MxsDAOException e) {
			tx.rollback(e);
			throw e;
		} finally {
			tx.close();
		}
		return true;
	}
}
