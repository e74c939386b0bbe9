package hira.ddmd.jmc.client.dao.ibatis.type;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import com.ibatis.sqlmap.client.extensions.ParameterSetter;
import com.ibatis.sqlmap.client.extensions.ResultGetter;
import com.ibatis.sqlmap.client.extensions.TypeHandlerCallback;

/**
 * Base of the type handlers in this package. A subclass writes a value with its own
 * PreparedStatement call and reads one back from the column's text through valueOf. SQL NULL
 * reads as null without calling valueOf; iBATIS writes null parameters itself.
 */
public abstract class StandardTypeHandler implements TypeHandlerCallback {

	/**
	 * When iBATIS calls through setParameter(ParameterSetter, Object) below, jdbcType is always
	 * null, so implementations must not depend on it.
	 */
	public abstract void setParameter(PreparedStatement ps, int parameterIndex, Object parameter, String jdbcType) throws SQLException;

	public abstract Object valueOf(String value);

	public void setParameter(ParameterSetter setter, Object parameter) throws SQLException {
		setParameter(setter.getPreparedStatement(), setter.getParameterIndex(), parameter, null);
	}

	public Object getResult(ResultGetter getter) throws SQLException {
		String value = getter.getString();
		// valueOf is reached only with non-null text; an empty string still gets through and must
		// be handled by the subclass.
		if (value == null || getter.wasNull()) {
			return null;
		}
		return valueOf(value);
	}
}
