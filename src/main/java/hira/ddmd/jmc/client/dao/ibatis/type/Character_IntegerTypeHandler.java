/*
 * Stores an Integer as its decimal text and parses such text back with Integer.valueOf.
 */
package hira.ddmd.jmc.client.dao.ibatis.type;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Character <-> Integer DB 타입 맵핑 
 *
 */
public class Character_IntegerTypeHandler extends StandardTypeHandler {

	public void setParameter(PreparedStatement ps, int parameterIndex, Object parameter, String jdbcType) throws SQLException {
		
		Integer integer = (Integer) parameter;
		ps.setString(parameterIndex, integer.toString());
	}
	
	public Object valueOf(String value) {
		// Non-numeric or out-of-range text, such as "12a", throws NumberFormatException.
		return Integer.valueOf(value);
	}
	
}
