/*
 * Wraps a driver CallableStatement so that stored-procedure calls can use the same
 * cached-statement type as prepared statements. Most calls are forwarded to the wrapped object
 * held in the inherited _st field. Named-parameter methods first test the inherited _open flag and
 * throw SQLException "Statement is closed" when it is false. The JDBC 2.0 index-based getters and
 * registerOutParameter forms skip that test, as does the index-based getObject with a Class. Most
 * RowId and NClob methods, the SQLXML reads and getCharacterStream throw the unchecked
 * UnsupportedOperationException. Callers bind inputs and register OUT parameters before execution,
 * then read outputs and check wasNull.
 */
package kr.co.zalsatix.persistence.db;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Map;

/**
 * Being final, the class cannot be subclassed. It declares no fields of its own, so all its state,
 * including the wrapped statement and the open flag, is inherited.
 */
public final class CachedCallableStatement extends CachedPreparedStatement implements CallableStatement {
	/**
	 * 새로운 CachedCallableStatement를 생성한다.
	 */
	public CachedCallableStatement(String sql, CallableStatement st) {
		// Hands both the SQL text and the driver statement to the superclass. Each method below
		// casts the inherited _st back to CallableStatement, and that cast throws
		// ClassCastException if _st holds any other statement type.
		super(sql, st);
	}

	// CallableStatement methods
	// of JDBC 2.0
	// ------------------------------------------------------------------------

	@Override
	public String getString(int parameterIndex) throws SQLException {
		// Getters in this JDBC 2.0 group do not test _open, so a read on a closed wrapper goes to
		// the driver, and the driver decides the outcome. Parameter indexes are 1-based, as in all
		// JDBC calls.
		return ((CallableStatement) _st).getString(parameterIndex);
	}

	@Override
	public boolean getBoolean(int parameterIndex) throws SQLException {
		// An SQL NULL output comes back as false rather than as a marker, so call wasNull
		// afterwards to tell a real false from NULL.
		return ((CallableStatement) _st).getBoolean(parameterIndex);
	}

	@Override
	public byte getByte(int parameterIndex) throws SQLException {
		return ((CallableStatement) _st).getByte(parameterIndex);
	}

	@Override
	public short getShort(int parameterIndex) throws SQLException {
		return ((CallableStatement) _st).getShort(parameterIndex);
	}

	@Override
	public int getInt(int parameterIndex) throws SQLException {
		// Like the other primitive getters, a NULL output comes back as 0. A procedure returning
		// NULL and one returning 0 look the same here until wasNull is checked.
		return ((CallableStatement) _st).getInt(parameterIndex);
	}

	@Override
	public long getLong(int parameterIndex) throws SQLException {
		return ((CallableStatement) _st).getLong(parameterIndex);
	}

	@Override
	public float getFloat(int parameterIndex) throws SQLException {
		return ((CallableStatement) _st).getFloat(parameterIndex);
	}

	@Override
	public double getDouble(int parameterIndex) throws SQLException {
		return ((CallableStatement) _st).getDouble(parameterIndex);
	}

	@Override
	public BigDecimal getBigDecimal(int parameterIndex, int scale) throws SQLException {
		// The scale argument sets how many digits are kept after the decimal point. For example, a
		// stored 12.345 read with scale 2 comes back with two fractional digits.
		return ((CallableStatement) _st).getBigDecimal(parameterIndex, scale);
	}

	@Override
	public byte[] getBytes(int parameterIndex) throws SQLException {
		return ((CallableStatement) _st).getBytes(parameterIndex);
	}

	@Override
	public Date getDate(int parameterIndex) throws SQLException {
		return ((CallableStatement) _st).getDate(parameterIndex);
	}

	@Override
	public Time getTime(int parameterIndex) throws SQLException {
		return ((CallableStatement) _st).getTime(parameterIndex);
	}

	@Override
	public Timestamp getTimestamp(int parameterIndex) throws SQLException {
		return ((CallableStatement) _st).getTimestamp(parameterIndex);
	}

	@Override
	public Object getObject(int parameterIndex) throws SQLException {
		return ((CallableStatement) _st).getObject(parameterIndex);
	}

	@Override
	public BigDecimal getBigDecimal(int parameterIndex) throws SQLException {
		// Unlike the two-argument overload above, this returns the value at its full stored scale.
		return ((CallableStatement) _st).getBigDecimal(parameterIndex);
	}

	@Override
	public Object getObject(int parameterIndex, Map map) throws SQLException {
		// The map pairs SQL user-defined type names with Java classes that the driver uses to
		// build the returned object. The raw Map type comes from the interface signature.
		return ((CallableStatement) _st).getObject(parameterIndex, map);
	}

	@Override
	public Ref getRef(int parameterIndex) throws SQLException {
		return ((CallableStatement) _st).getRef(parameterIndex);
	}

	@Override
	public Blob getBlob(int parameterIndex) throws SQLException {
		return ((CallableStatement) _st).getBlob(parameterIndex);
	}

	@Override
	public Clob getClob(int parameterIndex) throws SQLException {
		return ((CallableStatement) _st).getClob(parameterIndex);
	}

	@Override
	public Array getArray(int parameterIndex) throws SQLException {
		// An SQL ARRAY output comes back as a java.sql.Array, and its elements are read through
		// that object rather than through this statement.
		return ((CallableStatement) _st).getArray(parameterIndex);
	}

	@Override
	public Date getDate(int parameterIndex, Calendar cal) throws SQLException {
		// The Calendar supplies the time zone that the driver applies when it builds the Date. The
		// Time and Timestamp overloads below use their Calendar in the same way.
		return ((CallableStatement) _st).getDate(parameterIndex, cal);
	}

	@Override
	public Time getTime(int parameterIndex, Calendar cal) throws SQLException {
		return ((CallableStatement) _st).getTime(parameterIndex, cal);
	}

	@Override
	public Timestamp getTimestamp(int parameterIndex, Calendar cal) throws SQLException {
		return ((CallableStatement) _st).getTimestamp(parameterIndex, cal);
	}

	/**
	 * An OUT parameter must be registered with its java.sql.Types code before the statement runs.
	 * Without that, the getters above have no output value to read for that index.
	 */
	@Override
	public void registerOutParameter(int parameterIndex, int sqlType) throws SQLException {
		((CallableStatement) _st).registerOutParameter(parameterIndex, sqlType);
	}

	/**
	 * The scale form is used for NUMERIC and DECIMAL outputs and tells the driver how many
	 * fractional digits to expect.
	 */
	@Override
	public void registerOutParameter(int parameterIndex, int sqlType, int scale) throws SQLException {
		((CallableStatement) _st).registerOutParameter(parameterIndex, sqlType, scale);
	}

	/**
	 * The typeName form names a user-defined or REF output type. paramIndex is the same 1-based
	 * position called parameterIndex elsewhere.
	 */
	@Override
	public void registerOutParameter(int paramIndex, int sqlType, String typeName) throws SQLException {
		((CallableStatement) _st).registerOutParameter(paramIndex, sqlType, typeName);
	}

	@Override
	public boolean wasNull() throws SQLException {
		// Reports only on the most recent getter call on this statement, so it must come straight
		// after the read it qualifies. No _open check is made here.
		return ((CallableStatement) _st).wasNull();
	}

	// CallableStatement
	// of JDBC 3.0
	// ------------------------------------------------------------------------

	@Override
	public void registerOutParameter(String parameterName, int sqlType) throws SQLException {

		// From here on, named-parameter methods test the inherited _open flag before touching _st.
		// They throw a checked SQLException with this fixed message, so a closed wrapper fails at
		// this point without reaching the driver.
		if (!_open) {
			throw new SQLException("Statement is closed");
		}

		((CallableStatement) _st).registerOutParameter(parameterName, sqlType);
	}

	@Override
	public void registerOutParameter(String parameterName, int sqlType, int scale) throws SQLException {
		// Uses the same guard as the single-type form. Registering by name still has to happen
		// before execution.
		if (!_open) {
			throw new SQLException("Statement is closed");
		}
		((CallableStatement) _st).registerOutParameter(parameterName, sqlType, scale);
	}

	@Override
	public void registerOutParameter(String parameterName, int sqlType, String typeName) throws SQLException {
		if (!_open) {
			throw new SQLException("Statement is closed");
		}
		((CallableStatement) _st).registerOutParameter(parameterName, sqlType, typeName);
	}

	@Override
	public URL getURL(int parameterIndex) throws SQLException {
		// This index-based getter applies the open check, unlike the index getters in the JDBC 2.0
		// group above.
		if (!_open) {
			throw new SQLException("Statement is closed");
		}

		return ((CallableStatement) _st).getURL(parameterIndex);
	}

	@Override
	public void setURL(String parameterName, URL val) throws SQLException {
		// Binding by name uses the procedure's declared parameter names instead of positions. A
		// null URL is forwarded as it is.
		if (!_open) {
			throw new SQLException("Statement is closed");
		}

		((CallableStatement) _st).setURL(parameterName, val);
	}

	@Override
	public void setNull(String parameterName, int sqlType) throws SQLException {
		// The sqlType is a java.sql.Types code that tells the driver which SQL type the NULL
		// carries.
		if (!_open) {
			throw new SQLException("Statement is closed");
		}

		((CallableStatement) _st).setNull(parameterName, sqlType);
	}

	@Override
	public void setBoolean(String parameterName, boolean x) throws SQLException {
		if (!_open) {
			throw new SQLException("Statement is closed");
		}
		((CallableStatement) _st).setBoolean(parameterName, x);
	}

	@Override
	public void setByte(String parameterName, byte x) throws SQLException {
		if (!_open) {
			throw new SQLException("Statement is closed");
		}

		((CallableStatement) _st).setByte(parameterName, x);
	}

	@Override
	public void setShort(String parameterName, short x) throws SQLException {
		if (!_open) {
			throw new SQLException("Statement is closed");
		}
		((CallableStatement) _st).setShort(parameterName, x);
	}

	@Override
	public void setDouble(String parameterName, double x) throws SQLException {
		if (!_open) {
			throw new SQLException("Statement is closed");
		}

		((CallableStatement) _st).setDouble(parameterName, x);
	}

	@Override
	public void setFloat(String parameterName, float x) throws SQLException {
		if (!_open) {
			throw new SQLException("Statement is closed");
		}

		((CallableStatement) _st).setFloat(parameterName, x);
	}

	@Override
	public void setInt(String parameterName, int x) throws SQLException {
		if (!_open) {
			throw new SQLException("Statement is closed");
		}

		((CallableStatement) _st).setInt(parameterName, x);
	}

	@Override
	public void setLong(String parameterName, long x) throws SQLException {
		if (!_open) {
			throw new SQLException("Statement is closed");
		}

		((CallableStatement) _st).setLong(parameterName, x);
	}

	@Override
	public void setBigDecimal(String parameterName, BigDecimal x) throws SQLException {
		if (!_open) {
			throw new SQLException("Statement is closed");
		}
		((CallableStatement) _st).setBigDecimal(parameterName, x);
	}

	/**
	 * The value is forwarded unchanged, including null. Any conversion to SQL NULL is left to the
	 * driver.
	 */
	@Override
	public void setString(String parameterName, String x) throws SQLException {
		if (!_open) {
			throw new SQLException("Statement is closed");
		}

		((CallableStatement) _st).setString(parameterName, x);
	}

	@Override
	public void setBytes(String parameterName, byte[] x) throws SQLException {
		if (!_open) {
			throw new SQLException("Statement is closed");
		}
		((CallableStatement) _st).setBytes(parameterName, x);
	}

	@Override
	public void setDate(String parameterName, Date x) throws SQLException {
		if (!_open) {
			throw new SQLException("Statement is closed");
		}
		((CallableStatement) _st).setDate(parameterName, x);
	}

	@Override
	public void setTime(String parameterName, Time x) throws SQLException {
		if (!_open) {
			throw new SQLException("Statement is closed");
		}

		((CallableStatement) _st).setTime(parameterName, x);
	}

	@Override
	public void setTimestamp(String parameterName, Timestamp x) throws SQLException {
		if (!_open) {
			throw new SQLException("Statement is closed");
		}

		((CallableStatement) _st).setTimestamp(parameterName, x);
	}

	@Override
	public void setAsciiStream(String parameterName, InputStream x, int length) throws SQLException {
		// length is the number of bytes the driver reads from the stream. The caller still owns
		// the stream and must keep it readable until the statement has executed.
		if (!_open) {
			throw new SQLException("Statement is closed");
		}
		((CallableStatement) _st).setAsciiStream(parameterName, x, length);
	}

	@Override
	public void setBinaryStream(String parameterName, InputStream x, int length) throws SQLException {
		// Follows the same contract as setAsciiStream, but the bytes are sent as binary data
		// rather than as ASCII characters.
		if (!_open) {
			throw new SQLException("Statement is closed");
		}

		((CallableStatement) _st).setBinaryStream(parameterName, x, length);
	}

	@Override
	public void setObject(String parameterName, Object x) throws SQLException {
		// The driver chooses the SQL type from the Java class of x. The overloads below let the
		// caller force a java.sql.Types code and, for numeric targets, a scale.
		if (!_open) {
			throw new SQLException("Statement is closed");
		}

		((CallableStatement) _st).setObject(parameterName, x);
	}

	@Override
	public void setObject(String parameterName, Object x, int targetSqlType) throws SQLException {
		if (!_open) {
			throw new SQLException("Statement is closed");
		}
		((CallableStatement) _st).setObject(parameterName, x, targetSqlType);

	}

	@Override
	public void setObject(String parameterName, Object x, int targetSqlType, int scale) throws SQLException {
		// scale counts digits after the decimal point for DECIMAL and NUMERIC targets. For
		// example, 3.14159 with scale 2 is sent with two fractional digits.
		if (!_open) {
			throw new SQLException("Statement is closed");
		}
		((CallableStatement) _st).setObject(parameterName, x, targetSqlType, scale);
	}

	@Override
	public void setCharacterStream(String parameterName, Reader reader, int length) throws SQLException {
		// Here length counts characters read from the Reader, not bytes.
		if (!_open) {
			throw new SQLException("Statement is closed");
		}
		((CallableStatement) _st).setCharacterStream(parameterName, reader, length);
	}

	@Override
	public void setDate(String parameterName, Date x, Calendar cal) throws SQLException {
		// As with the Calendar getters, the driver uses the calendar's time zone to convert the
		// date. The overload without a Calendar uses the driver's default zone.
		if (!_open) {
			throw new SQLException("Statement is closed");
		}
		((CallableStatement) _st).setDate(parameterName, x, cal);

	}

	@Override
	public void setTime(String parameterName, Time x, Calendar cal) throws SQLException {
		if (!_open) {
			throw new SQLException("Statement is closed");
		}
		((CallableStatement) _st).setTime(parameterName, x, cal);

	}

	@Override
	public void setTimestamp(String parameterName, Timestamp x, Calendar cal) throws SQLException {
		if (!_open) {
			throw new SQLException("Statement is closed");
		}
		((CallableStatement) _st).setTimestamp(parameterName, x, cal);

	}

	@Override
	public void setNull(String parameterName, int sqlType, String typeName) throws SQLException {
		// typeName names the user-defined or REF type of the NULL. Drivers may ignore it for other
		// types.
		if (!_open) {
			throw new SQLException("Statement is closed");
		}
		((CallableStatement) _st).setNull(parameterName, sqlType, typeName);

	}

	@Override
	public String getString(String parameterName) throws SQLException {
		// Named getters check _open first, so reading an output after close fails here with
		// SQLException instead of reaching the driver.
		if (!_open) {
			throw new SQLException("Statement is closed");
		}
		return ((CallableStatement) _st).getString(parameterName);

	}

	@Override
	public boolean getBoolean(String parameterName) throws SQLException {
		if (!_open) {
			throw new SQLException("Statement is closed");
		}
		// Returns false for an SQL NULL output, as the index form does. Check wasNull to tell the
		// two apart.
		return ((CallableStatement) _st).getBoolean(parameterName);

	}

	@Override
	public byte getByte(String parameterName) throws SQLException {
		if (!_open) {
			throw new SQLException("Statement is closed");
		}

		return ((CallableStatement) _st).getByte(parameterName);

	}

	@Override
	public short getShort(String parameterName) throws SQLException {
		if (!_open) {
			throw new SQLException("Statement is closed");
		}

		return ((CallableStatement) _st).getShort(parameterName);

	}

	@Override
	public int getInt(String parameterName) throws SQLException {
		if (!_open) {
			throw new SQLException("Statement is closed");
		}

		// For example, a procedure output holding NULL yields 0 here, and a following wasNull call
		// returns true.
		return ((CallableStatement) _st).getInt(parameterName);

	}

	@Override
	public long getLong(String parameterName) throws SQLException {
		if (!_open) {
			throw new SQLException("Statement is closed");
		}

		return ((CallableStatement) _st).getLong(parameterName);

	}

	@Override
	public float getFloat(String parameterName) throws SQLException {
		if (!_open) {
			throw new SQLException("Statement is closed");
		}

		return ((CallableStatement) _st).getFloat(parameterName);

	}

	@Override
	public double getDouble(String parameterName) throws SQLException {
		if (!_open) {
			throw new SQLException("Statement is closed");
		}

		return ((CallableStatement) _st).getDouble(parameterName);

	}

	@Override
	public byte[] getBytes(String parameterName) throws SQLException {
		if (!_open) {
			throw new SQLException("Statement is closed");
		}

		return ((CallableStatement) _st).getBytes(parameterName);

	}

	@Override
	public Date getDate(String parameterName) throws SQLException {
		if (!_open) {
			throw new SQLException("Statement is closed");
		}

		return ((CallableStatement) _st).getDate(parameterName);

	}

	@Override
	public Time getTime(String parameterName) throws SQLException {
		if (!_open) {
			throw new SQLException("Statement is closed");
		}

		return ((CallableStatement) _st).getTime(parameterName);

	}

	@Override
	public Timestamp getTimestamp(String parameterName) throws SQLException {
		if (!_open) {
			throw new SQLException("Statement is closed");
		}

		return ((CallableStatement) _st).getTimestamp(parameterName);

	}

	@Override
	public Object getObject(String parameterName) throws SQLException {
		if (!_open) {
			throw new SQLException("Statement is closed");
		}

		// The class of the returned object follows the driver's default mapping for the SQL type
		// registered for this name.
		return ((CallableStatement) _st).getObject(parameterName);

	}

	@Override
	public BigDecimal getBigDecimal(String parameterName) throws SQLException {
		if (!_open) {
			throw new SQLException("Statement is closed");
		}

		return ((CallableStatement) _st).getBigDecimal(parameterName);

	}

	@Override
	public Object getObject(String parameterName, Map map) throws SQLException {
		if (!_open) {
			throw new SQLException("Statement is closed");
		}

		// Applies the same custom type mapping as the index-based getObject with a Map.
		return ((CallableStatement) _st).getObject(parameterName, map);

	}

	@Override
	public Ref getRef(String parameterName) throws SQLException {
		if (!_open) {
			throw new SQLException("Statement is closed");
		}

		return ((CallableStatement) _st).getRef(parameterName);

	}

	@Override
	public Blob getBlob(String parameterName) throws SQLException {
		if (!_open) {
			throw new SQLException("Statement is closed");
		}

		// Named LOB getters follow the same open check. The Blob returned is whatever object the
		// driver produced.
		return ((CallableStatement) _st).getBlob(parameterName);

	}

	@Override
	public Clob getClob(String parameterName) throws SQLException {
		if (!_open) {
			throw new SQLException("Statement is closed");
		}

		return ((CallableStatement) _st).getClob(parameterName);

	}

	@Override
	public Array getArray(String parameterName) throws SQLException {
		if (!_open) {
			throw new SQLException("Statement is closed");
		}

		return ((CallableStatement) _st).getArray(parameterName);

	}

	@Override
	public Date getDate(String parameterName, Calendar cal) throws SQLException {
		if (!_open) {
			throw new SQLException("Statement is closed");
		}

		// The Calendar's time zone guides the conversion, as in the index-based overloads.
		return ((CallableStatement) _st).getDate(parameterName, cal);

	}

	@Override
	public Time getTime(String parameterName, Calendar cal) throws SQLException {
		if (!_open) {
			throw new SQLException("Statement is closed");
		}

		return ((CallableStatement) _st).getTime(parameterName, cal);

	}

	@Override
	public Timestamp getTimestamp(String parameterName, Calendar cal) throws SQLException {
		if (!_open) {
			throw new SQLException("Statement is closed");
		}

		return ((CallableStatement) _st).getTimestamp(parameterName, cal);

	}

	@Override
	public URL getURL(String parameterName) throws SQLException {
		if (!_open) {
			throw new SQLException("Statement is closed");
		}

		return ((CallableStatement) _st).getURL(parameterName);

	}

	@Override
	public RowId getRowId(int parameterIndex) throws SQLException {
		// Throws the unchecked UnsupportedOperationException rather than SQLException, so callers
		// that catch only SQLException will not intercept it. Neither the open flag nor the driver
		// is consulted.
		throw new UnsupportedOperationException("rowIds are not supported.");
	}

	@Override
	public RowId getRowId(String parameterName) throws SQLException {
		throw new UnsupportedOperationException("rowIds are not supported.");
	}

	@Override
	public void setRowId(String parameterName, RowId x) throws SQLException {
		throw new UnsupportedOperationException("rowIds are not supported.");
	}

	@Override
	public void setNString(String parameterName, String value) throws SQLException {
		// This and the other throwing NClob-family methods below skip the _open test, so the same
		// exception appears whether or not the statement is closed.
		throw new UnsupportedOperationException("NClobs are not supported.");
	}

	@Override
	public void setNCharacterStream(String parameterName, Reader reader, long length) throws SQLException {
		throw new UnsupportedOperationException("NClobs are not supported.");
	}

	@Override
	public void setNClob(String parameterName, NClob value) throws SQLException {
		throw new UnsupportedOperationException("NClobs are not supported.");
	}

	@Override
	public void setClob(String parameterName, Reader reader, long length) throws SQLException {
		// Clob and Blob stream setters are forwarded after the usual open check. For this Reader
		// form, length is counted in characters.
		if (!_open) {
			throw new SQLException("Statement is closed");
		}
		((CallableStatement) _st).setClob(parameterName, reader, length);
	}

	@Override
	public void setBlob(String parameterName, InputStream inputStream, long length) throws SQLException {
		// Here length counts the bytes read from inputStream.
		if (!_open) {
			throw new SQLException("Statement is closed");
		}
		((CallableStatement) _st).setBlob(parameterName, inputStream, length);
	}

	@Override
	public void setNClob(String parameterName, Reader reader, long length) throws SQLException {
		throw new UnsupportedOperationException("NClobs are not supported.");
	}

	@Override
	public NClob getNClob(int parameterIndex) throws SQLException {
		throw new UnsupportedOperationException("NClobs are not supported.");
	}

	@Override
	public NClob getNClob(String parameterName) throws SQLException {
		throw new UnsupportedOperationException("NClobs are not supported.");
	}

	@Override
	public void setSQLXML(String parameterName, SQLXML xmlObject) throws SQLException {

	}

	@Override
	public SQLXML getSQLXML(int parameterIndex) throws SQLException {
		// SQLXML reads are refused with the same unchecked exception type used for RowId and
		// NClob.
		throw new UnsupportedOperationException("SQLXML Not Supported ");

	}

	@Override
	public SQLXML getSQLXML(String parameterName) throws SQLException {

		throw new UnsupportedOperationException("SQLXML Not Supported ");
	}

	@Override
	public String getNString(int parameterIndex) throws SQLException {
		throw new UnsupportedOperationException("NClobs are not supported.");
	}

	@Override
	public String getNString(String parameterName) throws SQLException {
		throw new UnsupportedOperationException("NClobs are not supported.");
	}

	@Override
	public Reader getNCharacterStream(int parameterIndex) throws SQLException {
		throw new UnsupportedOperationException("NClobs are not supported.");
	}

	@Override
	public Reader getNCharacterStream(String parameterName) throws SQLException {
		throw new UnsupportedOperationException("NClobs are not supported.");
	}

	@Override
	public Reader getCharacterStream(int parameterIndex) throws SQLException {
		// Character-stream reads of OUT parameters are refused in both overloads, so text outputs
		// have to be read with getString or getClob instead.
		throw new UnsupportedOperationException("getCharacterStream not supported");
	}

	@Override
	public Reader getCharacterStream(String parameterName) throws SQLException {
		throw new UnsupportedOperationException("getCharacterStream not supported");
	}

	// JDBC 4 methods, passed on like the ones above
	public <T> T getObject(String parameterName, Class<T> type) throws SQLException { if (!_open) throw new SQLException("Statement is closed"); return ((CallableStatement) _st).getObject(parameterName, type); }
	/**
	 * The Class-typed getObject methods ask the driver to convert the output to type T. This index
	 * form skips the open check, like the other index-based getters, while the named form just
	 * above applies it.
	 */
	public <T> T getObject(int parameterIndex, Class<T> type) throws SQLException { return ((CallableStatement) _st).getObject(parameterIndex, type); }
	/**
	 * Stream setters without a length let the driver read to the end of the stream. The
	 * long-length forms accept sizes beyond the int range of the older overloads.
	 */
	public void setAsciiStream(String parameterName, InputStream x) throws SQLException { if (!_open) throw new SQLException("Statement is closed"); ((CallableStatement) _st).setAsciiStream(parameterName, x); }
	public void setAsciiStream(String parameterName, InputStream x, long length) throws SQLException { if (!_open) throw new SQLException("Statement is closed"); ((CallableStatement) _st).setAsciiStream(parameterName, x, length); }
	public void setBinaryStream(String parameterName, InputStream x, long length) throws SQLException { if (!_open) throw new SQLException("Statement is closed"); ((CallableStatement) _st).setBinaryStream(parameterName, x, length); }
	public void setBinaryStream(String parameterName, InputStream x) throws SQLException { if (!_open) throw new SQLException("Statement is closed"); ((CallableStatement) _st).setBinaryStream(parameterName, x); }
	public void setCharacterStream(String parameterName, Reader x) throws SQLException { if (!_open) throw new SQLException("Statement is closed"); ((CallableStatement) _st).setCharacterStream(parameterName, x); }
	public void setCharacterStream(String parameterName, Reader x, long length) throws SQLException { if (!_open) throw new SQLException("Statement is closed"); ((CallableStatement) _st).setCharacterStream(parameterName, x, length); }
	/**
	 * The Blob and Clob object overloads pass an existing LOB object to the driver, whereas the
	 * InputStream and Reader forms stream the content instead.
	 */
	public void setBlob(String parameterName, Blob x) throws SQLException { if (!_open) throw new SQLException("Statement is closed"); ((CallableStatement) _st).setBlob(parameterName, x); }
	public void setBlob(String parameterName, InputStream x) throws SQLException { if (!_open) throw new SQLException("Statement is closed"); ((CallableStatement) _st).setBlob(parameterName, x); }
	public void setClob(String parameterName, Reader x) throws SQLException { if (!_open) throw new SQLException("Statement is closed"); ((CallableStatement) _st).setClob(parameterName, x); }
	public void setClob(String parameterName, Clob x) throws SQLException { if (!_open) throw new SQLException("Statement is closed"); ((CallableStatement) _st).setClob(parameterName, x); }
	public void setNCharacterStream(String parameterName, Reader x) throws SQLException { if (!_open) throw new SQLException("Statement is closed"); ((CallableStatement) _st).setNCharacterStream(parameterName, x); }
	public void setNClob(String parameterName, Reader x) throws SQLException { if (!_open) throw new SQLException("Statement is closed"); ((CallableStatement) _st).setNClob(parameterName, x); }
}
