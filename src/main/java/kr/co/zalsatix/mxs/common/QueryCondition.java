package kr.co.zalsatix.mxs.common;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * The conditions a DAO query is built from: field/value pairs the DAO joins as "field = ?" and
 * binds in order, LIKE pairs bound after them, one IN clause that the DAO pastes into the SQL as
 * text, an ORDER BY clause, and whether large columns (file contents) are to be read.
 */
public class QueryCondition {

	/**
	 * Parallel lists: index n of each forms one condition, and add is the only method that grows
	 * them, always together.
	 */
	private ArrayList _fields = new ArrayList();
	private ArrayList _values = new ArrayList();
	private ArrayList _likeFields = new ArrayList();
	private ArrayList _likeValues = new ArrayList();
	private String _inField;
	private Collection _inValues;
	private String _orderByClause;
	private boolean _queryLargeData = true;

	public QueryCondition() {
	}

	public void add(String field, Object value) {
		_fields.add(field);
		_values.add(value);
	}

	public int getSize() {
		return _fields.size();
	}

	public String getField(int n) {
		return (String) _fields.get(n);
	}

	public Object getValue(int n) {
		return _values.get(n);
	}

	public String getStringValue(int n) {
		Object value = _values.get(n);
		return (value == null) ? null : value.toString();
	}

	/**
	 * Any Number is truncated by intValue, e.g. 2.9 gives 2; text may have surrounding spaces,
	 * e.g. " 42 " gives 42. A null value or non-numeric text throws.
	 */
	public int getIntValue(int n) {
		Object value = _values.get(n);
		if (value instanceof Number) {
			return ((Number) value).intValue();
		}
		return Integer.parseInt(value.toString().trim());
	}

	public int getLikeSize() {
		return _likeFields.size();
	}

	public String getLikeField(int n) {
		return (String) _likeFields.get(n);
	}

	public String getLikeValue(int n) {
		return (String) _likeValues.get(n);
	}

	/**
	 * Sets the one IN clause of this condition: the field must take one of the values.
	 */
	public void setInClause(String field, Collection values) {
		_inField = field;
		// A second call replaces the first field and values; the collection is kept, not copied.
		_inValues = values;
	}

	public boolean hasInClause() {
		return _inField != null;
	}

	public Collection getInValues() {
		return _inValues;
	}

	/**
	 * The IN clause as SQL text, e.g. "party_id_obid IN ('a','b')": the DAOs paste it into their
	 * statements without parameters, so each value is quoted with its quotes doubled. An empty
	 * value list gives "IN (NULL)", which matches no row.
	 */
	public String getInClause() {
		if (_inField == null) {
			return null;
		}
		StringBuffer clause = new StringBuffer(_inField).append(" IN (");
		if (_inValues == null || _inValues.isEmpty()) {
			clause.append("NULL");
		} else {
			for (Iterator i = _inValues.iterator(); i.hasNext();) {
				Object value = i.next();
				// Numbers go in unquoted, e.g. 1 and 2 give "f IN (1,2)"; anything else is quoted
				// as its string form, so a null entry becomes 'null'.
				if (value instanceof Number) {
					clause.append(value);
				} else {
					clause.append('\'').append(String.valueOf(value).replace("'", "''")).append('\'');
				}
				if (i.hasNext()) {
					clause.append(',');
				}
			}
		}
		return clause.append(')').toString();
	}

	public void setOrderByClause(String orderByClause) {
		_orderByClause = orderByClause;
	}

	public boolean hasOrderByClause() {
		// Whitespace-only text counts as no ORDER BY clause.
		return _orderByClause != null && _orderByClause.trim().length() > 0;
	}

	public String getOrderByClause() {
		return _orderByClause;
	}

	public void setQueryLargeData(boolean queryLargeData) {
		_queryLargeData = queryLargeData;
	}

	public boolean isQueryLargeData() {
		return _queryLargeData;
	}
}
