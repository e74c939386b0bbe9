/*
 * Binds a BigInteger as a long and rebuilds it from the decimal text of a read value.
 */
package hira.ddmd.jmc.client.dao.ibatis.type;

import java.math.BigInteger;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Number <-> BigInteger DB 타입 맵핑 
 *
 */
public class Number_BigIntegerTypeHandler extends StandardTypeHandler {

	public void setParameter(PreparedStatement ps, int parameterIndex, Object parameter, String jdbcType) throws SQLException {
		
		BigInteger bigInteger = (BigInteger) parameter;
		// longValue keeps only the low 64 bits, so 2^64 + 5 is bound as 5.
		ps.setLong(parameterIndex, bigInteger.longValue());
	}
	
	public Object valueOf(String value) {
		return BigInteger.valueOf(Long.parseLong(value));
	}
	
}
