/*
 * Wraps Spring's SqlMapClientTemplate so that iBATIS data calls made by the client DAOs throw the
 * project's DataAccessException instead of Spring or iBATIS exceptions. Each data method gets the
 * template from SqlMapClientDaoSupport and passes its arguments on unchanged. On any Throwable it
 * rethrows with a code fixed by the kind of work: 1711 for reads, 1712 for inserts, 1713 for
 * updates, 1714 for deletes and 1710 for callbacks, with a message naming the statement. The
 * configuration pass-throughs change the shared template itself and are not wrapped.
 */
package hira.ddmd.jmc.client.dao;

import com.ibatis.sqlmap.client.event.RowHandler;

import hira.ddmd.jmc.common.dao.DataAccessException;

import java.util.List;
import java.util.Map;

import org.springframework.jdbc.support.SQLExceptionTranslator;
import org.springframework.orm.ibatis.SqlMapClientCallback;
import org.springframework.orm.ibatis.support.SqlMapClientDaoSupport;

public class IbatisDAO extends SqlMapClientDaoSupport {

	/**
	 * With requiredRowsAffected, the template compares the deleted row count to the expected one
	 * and throws when they differ. For example, expecting 1 while the statement deletes 0 rows
	 * surfaces here as DataAccessException 1714.
	 */
	public void delete(String statementName, Object parameterObject, int requiredRowsAffected) throws DataAccessException {
		try {
			getSqlMapClientTemplate().delete(statementName, parameterObject, requiredRowsAffected);
		}catch(Throwable t) {
			throw new DataAccessException(1714, "데이터 삭제 수행 도중 오류가 발생하였습니다. 참조: " + statementName, t);
		}
	}

	/**
	 * Returns the number of rows the delete statement removed.
	 */
	public int delete(String statementName, Object parameterObject) throws DataAccessException {
		try {
			return getSqlMapClientTemplate().delete(statementName, parameterObject);
		}catch(Throwable t) {
			throw new DataAccessException(1714, "데이터 삭제 수행 도중 오류가 발생하였습니다. 참조: " + statementName, t);
		}
	}

	public int delete(String statementName) throws DataAccessException {
		try {
			return getSqlMapClientTemplate().delete(statementName);			
		}catch(Throwable t) {
			throw new DataAccessException(1714, "데이터 삭제 수행 도중 오류가 발생하였습니다. 참조: " + statementName, t);
		}
	}

	/**
	 * With no statement name to report, the message appends the callback's toString instead.
	 */
	public Object execute(SqlMapClientCallback action) throws DataAccessException {
		try {
			return getSqlMapClientTemplate().execute(action);
		}catch(Throwable t) {
			throw new DataAccessException(1710, "데이터 작업 수행 도중 오류가 발생하였습니다. 참조: " + action, t);
		}
	}

	public List<?> executeWithListResult(SqlMapClientCallback action) throws DataAccessException {
		try {
			return getSqlMapClientTemplate().executeWithListResult(action);
		}catch(Throwable t) {
			throw new DataAccessException(1710, "데이터 작업 수행 도중 오류가 발생하였습니다. 참조: " + action, t);
		}
	}

	public Map<?, ?> executeWithMapResult(SqlMapClientCallback action) throws DataAccessException {
		try {
			return getSqlMapClientTemplate().executeWithMapResult(action);
		}catch(Throwable t) {
			throw new DataAccessException(1710, "데이터 작업 수행 도중 오류가 발생하였습니다. 참조: " + action, t);
		}
	}

	/**
	 * Reads the translator the template uses to turn SQLExceptions into Spring exceptions; the
	 * data methods here then catch those exceptions and wrap them again.
	 */
	public SQLExceptionTranslator getExceptionTranslator() {
		return getSqlMapClientTemplate().getExceptionTranslator();
	}

	/**
	 * Returns whatever the insert statement yields, which iBATIS uses for a generated key and
	 * which may be null.
	 */
	public Object insert(String statementName,	Object parameterObject)	throws DataAccessException {
		try {
			return getSqlMapClientTemplate().insert(statementName, parameterObject);
		}catch(Throwable t) {
			throw new DataAccessException(1712, "데이터 저장 수행 도중 오류가 발생하였습니다. 참조: " + statementName, t);
		}
	}

	public Object insert(String statementName) throws DataAccessException {
		try {
			return getSqlMapClientTemplate().insert(statementName);
		}catch(Throwable t) {
			throw new DataAccessException(1712, "데이터 저장 수행 도중 오류가 발생하였습니다. 참조: " + statementName, t);
		}
	}

	public boolean isLazyInit() {
		return getSqlMapClientTemplate().isLazyInit();
	}

	/**
	 * Skips the first skipResults rows and returns at most maxResults, so 10 and 5 give rows 11 to
	 * 15 of the result.
	 */
	public List<?> queryForList(String statementName, int skipResults, int maxResults) throws DataAccessException {
		try {
			return getSqlMapClientTemplate().queryForList(statementName, skipResults, maxResults);
		}catch(Throwable t) {
			throw new DataAccessException(1711, "데이터 조회 수행 도중 오류가 발생하였습니다. 참조: " + statementName, t);
		}
	}

	public List<?> queryForList(String statementName, Object parameterObject, int skipResults, int maxResults) throws DataAccessException {
		try {
			return getSqlMapClientTemplate().queryForList(statementName, parameterObject, skipResults, maxResults);
		}catch(Throwable t) {
			throw new DataAccessException(1711, "데이터 조회 수행 도중 오류가 발생하였습니다. 참조: " + statementName, t);
		}
	}

	public List<?> queryForList(String statementName, Object parameterObject) throws DataAccessException {
		try {
			return getSqlMapClientTemplate().queryForList(statementName, parameterObject);
		}catch(Throwable t) {
			throw new DataAccessException(1711, "데이터 조회 수행 중 오류가 발생하였습니다. 참조: " + statementName, t);
		}
	}

	public List<?> queryForList(String statementName) throws DataAccessException {
		try {
			return getSqlMapClientTemplate().queryForList(statementName);
		}catch(Throwable t) {
			throw new DataAccessException(1711, "데이터 조회 수행 중 오류가 발생하였습니다. 참조: " + statementName, t);
		}
	}

	/**
	 * Builds a map keyed by the keyProperty of each row object, with valueProperty choosing the
	 * value stored; the three-argument form keeps the whole row object as the value.
	 */
	public Map<?, ?> queryForMap(String statementName, Object parameterObject, String keyProperty, String valueProperty) throws DataAccessException {
		try {
			return getSqlMapClientTemplate().queryForMap(statementName, parameterObject, keyProperty, valueProperty);
		}catch(Throwable t) {
			throw new DataAccessException(1711, "데이터 조회 수행 중 오류가 발생하였습니다. 참조: " + statementName, t);
		}
	}

	public Map<?, ?> queryForMap(String statementName, Object parameterObject, String keyProperty) throws DataAccessException {
		try {
			return getSqlMapClientTemplate().queryForMap(statementName, parameterObject, keyProperty);
		}catch(Throwable t) {
			throw new DataAccessException(1711, "데이터 조회 수행 중 오류가 발생하였습니다. 참조: " + statementName, t);
		}
	}

	/**
	 * Fills the given resultObject from the single row instead of creating a new one; more than
	 * one row makes iBATIS fail, which is wrapped as 1711.
	 */
	public Object queryForObject(String statementName, Object parameterObject, Object resultObject) throws DataAccessException {
		try {
			return getSqlMapClientTemplate().queryForObject(statementName, parameterObject, resultObject);
		}catch(Throwable t) {
			throw new DataAccessException(1711, "데이터 조회 수행 중 오류가 발생하였습니다. 참조: " + statementName, t);
		}
	}

	public Object queryForObject(String statementName, Object parameterObject) throws DataAccessException {
		try {
			return getSqlMapClientTemplate().queryForObject(statementName, parameterObject);
		}catch(Throwable t) {
			throw new DataAccessException(1711, "데이터 조회 수행 중 오류가 발생하였습니다. 참조: " + statementName, t);
		}
	}

	public Object queryForObject(String statementName) throws DataAccessException {
		try {
			return getSqlMapClientTemplate().queryForObject(statementName);
		}catch(Throwable t) {
			throw new DataAccessException(1711, "데이터 조회 수행 중 오류가 발생하였습니다. 참조: " + statementName, t);
		}
	}

	/**
	 * Passes rows one at a time to rowHandler and returns nothing, so large results need not be
	 * held in a list; an exception thrown by the handler is also wrapped as 1711.
	 */
	public void queryWithRowHandler(String statementName, Object parameterObject, RowHandler rowHandler) throws DataAccessException {
		try {
			getSqlMapClientTemplate().queryWithRowHandler(statementName, parameterObject, rowHandler);
		}catch(Throwable t) {
			throw new DataAccessException(1711, "데이터 조회 수행 중 오류가 발생하였습니다. 참조: " + statementName, t);
		}
	}

	public void queryWithRowHandler(String statementName, RowHandler rowHandler) throws DataAccessException {
		try {
			getSqlMapClientTemplate().queryWithRowHandler(statementName, rowHandler);
		}catch(Throwable t) {
			throw new DataAccessException(1711, "데이터 조회 수행 중 오류가 발생하였습니다. 참조: " + statementName, t);
		}
	}

	/**
	 * Sets the database product name the template's exception translator uses to pick SQL error
	 * codes.
	 */
	public void setDatabaseProductName(String dbName) {
		getSqlMapClientTemplate().setDatabaseProductName(dbName);
	}

	public void setExceptionTranslator(SQLExceptionTranslator exceptionTranslator) {
		getSqlMapClientTemplate().setExceptionTranslator(exceptionTranslator);
	}

	/**
	 * Controls whether the template defers creating its exception translator until it is first
	 * needed.
	 */
	public void setLazyInit(boolean lazyInit) {
		getSqlMapClientTemplate().setLazyInit(lazyInit);
	}

	/**
	 * As with the delete variant, a row count other than requiredRowsAffected makes the template
	 * throw, and that exception is rethrown here with code 1713.
	 */
	public void update(String statementName, Object parameterObject, int requiredRowsAffected) throws DataAccessException {
		try {
			getSqlMapClientTemplate().update(statementName, parameterObject, requiredRowsAffected);
		}catch(Throwable t) {
			throw new DataAccessException(1713, "데이터 수정 수행 도중 오류가 발생하였습니다. 참조: " + statementName, t);
		}
	}

	/**
	 * Returns the number of rows the update statement changed.
	 */
	public int update(String statementName, Object parameterObject) throws DataAccessException {
		try {
			return getSqlMapClientTemplate().update(statementName, parameterObject);
		}catch(Throwable t) {
			throw new DataAccessException(1713, "데이터 수정 수행 도중 오류가 발생하였습니다. 참조: " + statementName, t);
		}
	}

	public int update(String statementName) throws DataAccessException {
		try {
			return getSqlMapClientTemplate().update(statementName);
		}catch(Throwable t) {
			throw new DataAccessException(1713, "데이터 수정 수행 도중 오류가 발생하였습니다. 참조: " + statementName, t);
		}
	}
}
