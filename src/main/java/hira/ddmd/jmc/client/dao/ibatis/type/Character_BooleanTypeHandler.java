/*
 * Stores a Boolean as the text Y or N and reads it back, treating anything but Y (case ignored) as
 * false.
 */
package hira.ddmd.jmc.client.dao.ibatis.type;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Character <-> Boolean DB 타입 맵핑 
 *
 */
@SuppressWarnings("all")
public class Character_BooleanTypeHandler extends StandardTypeHandler {
	
	public void setParameter(PreparedStatement ps, int parameterIndex, Object parameter, String jdbcType) throws SQLException {
		
		Boolean bool = (Boolean) parameter;
		ps.setString(parameterIndex, (bool) ? "Y" : "N");
	}
	
	public Object valueOf(String value) {
		// Null, "n" or "yes" all give false; only "Y" or "y" give true.
		return "Y".equalsIgnoreCase(value) ? true : false;
	}
	
}
