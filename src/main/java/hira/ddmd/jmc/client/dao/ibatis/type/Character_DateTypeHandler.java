/*
 * Writes a Date as text in a millisecond-precision pattern and parses such text back into a Date.
 */
package hira.ddmd.jmc.client.dao.ibatis.type;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Character <-> Date DB 타입 맵핑 
 *
 */
public class Character_DateTypeHandler extends StandardTypeHandler {
	private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss.SSS";

	public void setParameter(PreparedStatement ps, int parameterIndex, Object parameter, String jdbcType) throws SQLException {
		
		Date date = (Date) parameter;
		// A new SimpleDateFormat per call avoids sharing one, since that class is not thread-safe.
		ps.setString(parameterIndex, new SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).format(date));
	}
	
	public Object valueOf(String value) {
		try {
			return new Date(new SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).parse(value).getTime());
		} catch (ParseException e) {
			// Parse failures become an unchecked exception carrying the ParseException as cause,
			// so text lacking the time part fails here.
			IllegalStateException ise = new IllegalStateException();
			ise.initCause(e);
			throw ise;
		}
	}

}
