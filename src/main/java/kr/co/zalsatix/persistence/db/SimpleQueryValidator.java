package kr.co.zalsatix.persistence.db;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Validator that runs a fixed query and, optionally, requires at least one row to come back.
 */
public class SimpleQueryValidator extends QueryValidator {

	private String _query = null;
	private boolean _checkHasResults = false;

	/**
	 * Construct a new validator.  A validator created with this
	 * constructor will run its query, but will not run any result set 
	 * tests to ensure that the returned rows have any content 
	 */
	public SimpleQueryValidator(String query) {
		_query = query;
	}

	/**
	 * Construct a new validator.  This constructor will allow control over 
	 * whether a result set test will be run.   
	 * @param query the query
	 * @param checkHasResults if true, the result set will have its <code>next()</code>
	 * method called once.  Validation will succeed if that call succeeds, but fail if
	 * it does not return scucessful
	 */
	public SimpleQueryValidator(String query, boolean checkHasResults) {
		_query = query;
		_checkHasResults = checkHasResults;
	}

	public String getQueryString() {
		return _query;
	}

	/**
	 * Consumes at most one row when the check is on; with the check off every result set passes,
	 * even an empty one.
	 */
	public boolean checkResults(ResultSet results) throws SQLException {
		return _checkHasResults ? results.next() : true;
	}
}// end SimpleQueryValidator
