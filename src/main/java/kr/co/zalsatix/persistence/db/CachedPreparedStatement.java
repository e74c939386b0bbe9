package kr.co.zalsatix.persistence.db;

import java.math.BigDecimal;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Calendar;

/**
 * Wraps a PreparedStatement for reuse and keeps its SQL text. Every method below first checks the
 * inherited _open flag and throws "Statement is closed" when it is false, so a closed wrapper
 * never reaches the underlying statement. Otherwise the call is passed on unchanged. The casts of
 * _st to PreparedStatement hold because the constructor hands a PreparedStatement to the
 * superclass.
 */
public class CachedPreparedStatement extends CachedStatement implements PreparedStatement
{
    /**
     * SQL text given at construction. It is never reassigned in this class and is never null once
     * the constructor returns.
     */
    protected String _sql;

    public CachedPreparedStatement(String sql, PreparedStatement st)
    {
        // The wrapped statement becomes _st, which every delegating method casts back to
        // PreparedStatement.
        super(st);
        // new String(sql) throws NullPointerException for a null sql, so a wrapper cannot be built
        // without SQL text. The result is a distinct String object with the same characters.
        _sql = new String(sql);
    }

    String getSQLString()
    {
        // Package-private accessor that returns the text stored by the constructor.
        return (_sql);
    }

    public String toString()
    {
        // Output is the superclass string followed by the SQL in brackets, for example "<super
        // text> [SELECT * FROM t WHERE id = ?]".
        StringBuffer sb = new StringBuffer();
        sb.append(super.toString());
        sb.append(" [");
        sb.append(_sql);
        sb.append("]");
        return (sb.toString());
    }
    
	public void recycle() throws SQLException
	{
    	// The superclass step runs first. If it throws, the parameters are left as they were.
    	super.recycle();
    	// Casting a null _st does not fail here. The NullPointerException it leads to is raised by
    	// clearParameters and swallowed below. Unlike the public clearParameters, this path does
    	// not check _open, so it also runs on a closed wrapper.
    	PreparedStatement ps = (PreparedStatement)_st;
    	/* clear parameters before reuse, ignoring any failure */
    	try { ps.clearParameters(); } catch (NullPointerException npe) {}
    	catch (SQLException sqle) {}	    	
	}

    /**
     * Executes query using the underlying statement.
     *
     * @exception	SQLException
     */
    public ResultSet executeQuery() throws SQLException {
        // The closed check comes before the cast and the call, so a closed wrapper fails with
        // SQLException even while _st itself is still usable.
        if (!_open) throw new SQLException("Statement is closed");
        // The ResultSet comes straight from the underlying statement and is not wrapped.
        return ((PreparedStatement)_st).executeQuery();
	}
	
    /**
     * Executes update using the underlying statement.
     *
     * @exception	SQLException
     */
    public int executeUpdate() throws SQLException {
        if (!_open) throw new SQLException("Statement is closed");
        // Returns the driver's row count unchanged.
        return ((PreparedStatement)_st).executeUpdate();
	}
	
    /**
     * Sets the parameter indicated to null
     *
     * @exception	SQLException
     */
    public void setNull(int parameterIndex, int sqlType) throws SQLException {
        // Parameter indexes are 1-based as in JDBC and are passed through unchecked. An
        // out-of-range index fails in the driver, not here.
        if (!_open) throw new SQLException("Statement is closed");
        ((PreparedStatement)_st).setNull(parameterIndex, sqlType);
	}
	
    /**
     * Sets boolean in the parameter indicated to x
     *
     * @exception	SQLException
     */
    public void setBoolean(int parameterIndex, boolean x) throws SQLException {
        if (!_open) throw new SQLException("Statement is closed");
        ((PreparedStatement)_st).setBoolean(parameterIndex, x);
	}
	
    /**
     * Sets byte in the parameter indicated to x
     *
     * @exception	SQLException
     */
    public void setByte(int parameterIndex, byte x) throws SQLException {
        if (!_open) throw new SQLException("Statement is closed");
        ((PreparedStatement)_st).setByte(parameterIndex, x);
	}
	
    /**
     * Sets short in the parameter indicated to x
     *
     * @exception	SQLException
     */
    public void setShort(int parameterIndex, short x) throws SQLException {
        if (!_open) throw new SQLException("Statement is closed");
        ((PreparedStatement)_st).setShort(parameterIndex, x);
	}
	
    /**
     * Sets parameter indicated to x
     *
     * @exception	SQLException
     */
    public void setInt(int parameterIndex, int x) throws SQLException {
        if (!_open) throw new SQLException("Statement is closed");
        ((PreparedStatement)_st).setInt(parameterIndex, x);
	}
	
    /**
     * Sets long in the parameter indicated to x
     *
     * @exception	SQLException
     */
    public void setLong(int parameterIndex, long x) throws SQLException {
        if (!_open) throw new SQLException("Statement is closed");
        ((PreparedStatement)_st).setLong(parameterIndex, x);
	}
	
    /**
     * Sets float in the parameter indicated to x
     *
     * @exception	SQLException
     */
    public void setFloat(int parameterIndex, float x) throws SQLException {
        if (!_open) throw new SQLException("Statement is closed");
        ((PreparedStatement)_st).setFloat(parameterIndex, x);
	}
	
    /**
     * Sets double in the parameter indicated to x
     *
     * @exception	SQLException
     */
    public void setDouble(int parameterIndex, double x) throws SQLException {
        if (!_open) throw new SQLException("Statement is closed");
        ((PreparedStatement)_st).setDouble(parameterIndex, x);
	}
	
    /**
     * Sets BigDecimal in the parameter indicated to x
     *
     * @exception	SQLException
     */
    public void setBigDecimal(int parameterIndex, BigDecimal x) throws SQLException {
        if (!_open) throw new SQLException("Statement is closed");
        ((PreparedStatement)_st).setBigDecimal(parameterIndex, x);
	}
	
    /**
     * Sets String in the parameter indicated to x
     *
     * @exception	SQLException
     */
    public void setString(int parameterIndex, String x) throws SQLException {
        if (!_open) throw new SQLException("Statement is closed");
        ((PreparedStatement)_st).setString(parameterIndex, x);
	}
	
    /**
     * Sets byte array in the parameter indicated to x
     *
     * @exception	SQLException
     */
    public void setBytes(int parameterIndex, byte x[]) throws SQLException {
        if (!_open) throw new SQLException("Statement is closed");
        ((PreparedStatement)_st).setBytes(parameterIndex, x);
	}
	
    /**
     * Sets Date in the parameter indicated to x
     *
     * @exception	SQLException
     */
    public void setDate(int parameterIndex, java.sql.Date x) throws SQLException {
        if (!_open) throw new SQLException("Statement is closed");
        ((PreparedStatement)_st).setDate(parameterIndex, x);
	}
	
    /**
     * Sets Time in the parameter indicated to x
     *
     * @exception	SQLException
     */
    public void setTime(int parameterIndex, java.sql.Time x) throws SQLException {
        if (!_open) throw new SQLException("Statement is closed");
        ((PreparedStatement)_st).setTime(parameterIndex, x);
	}
	
    /**
     * Sets Timestamp in the parameter indicated to x
     *
     * @exception	SQLException
     */
    public void setTimestamp(int parameterIndex, java.sql.Timestamp x) throws SQLException {
        if (!_open) throw new SQLException("Statement is closed");
        ((PreparedStatement)_st).setTimestamp(parameterIndex, x);
	}
	
    /**
     * Sets ascii input stream in the parameter indicated to x
     *
     * @exception	SQLException
     */
    public void setAsciiStream(int parameterIndex, java.io.InputStream x, int length)
		  throws SQLException {
        if (!_open) throw new SQLException("Statement is closed");
        ((PreparedStatement)_st).setAsciiStream(parameterIndex, x, length);
	}
	
    /**
     * Sets unicode input stream in the parameter indicated to x
     *
     * @exception	SQLException
     */
    public void setUnicodeStream(int parameterIndex, java.io.InputStream x, int length)
		  throws SQLException {
        // Deprecated in JDBC; passed through as is.
        if (!_open) throw new SQLException("Statement is closed");
        ((PreparedStatement)_st).setUnicodeStream(parameterIndex, x, length);
	}
	
    /**
     * Sets binary input stream in the parameter indicated to x
     *
     * @exception	SQLException
     */
    public void setBinaryStream(int parameterIndex, java.io.InputStream x, int length)
		  throws SQLException {
        if (!_open) throw new SQLException("Statement is closed");
        ((PreparedStatement)_st).setBinaryStream(parameterIndex, x, length);
	}
	
    /**
     * clears Parameters
     *
     * @exception	SQLException
     */
    public void clearParameters() throws SQLException {
        // Unlike recycle, this throws when the wrapper is closed.
        if (!_open) throw new SQLException("Statement is closed");
        ((PreparedStatement)_st).clearParameters();
	}
	
    /**
     * sets parameter indicated to x
     *
     * @exception	SQLException
     */
    public void setObject(int parameterIndex, Object x, int targetSqlType, int scale)
		  throws SQLException {
        if (!_open) throw new SQLException("Statement is closed");
        ((PreparedStatement)_st).setObject(parameterIndex, x, targetSqlType, scale);
	}
	
    /**
     * sets parameter indicated to x
     *
     * @exception	SQLException
     */
    public void setObject(int parameterIndex, Object x, int targetSqlType)
		  throws SQLException {
        if (!_open) throw new SQLException("Statement is closed");
        ((PreparedStatement)_st).setObject(parameterIndex, x, targetSqlType);
	}
	
    /**
     * sets parameter indicated to x
     *
     * @exception	SQLException
     */
    public void setObject(int parameterIndex, Object x) throws SQLException {
        if (!_open) throw new SQLException("Statement is closed");
        ((PreparedStatement)_st).setObject(parameterIndex, x);
	}
	
    /**
     * executes query using underlying statement
     *
     * @exception	SQLException
     */
    public boolean execute() throws SQLException {
        if (!_open) throw new SQLException("Statement is closed");
        // Per JDBC, true means the first result is a ResultSet, and false means an update count or
        // no result.
        return ((PreparedStatement)_st).execute();
	}
	
    /**
     * adds the current parameter set to the batch of the underlying statement
     *
     * @exception	SQLException
     */
    public void addBatch() throws SQLException {
        // The batch is held by the underlying statement, and per JDBC clearParameters does not
        // empty it.
        if (!_open) throw new SQLException("Statement is closed");
        ((PreparedStatement)_st).addBatch();
	}
	
    /**
     * Sets the parameter indicated by parameterIndex into the character input
     stream associated with <i>reader</i>.
     @param <i>parameterIndex</i> is an int that indicates the parameter to
     be set.
     @param <i>reader</i> is a java.io.Reader object that contains the
     String value of the parameter to be set.
     @param <i>length</i> is an int that specifies the number of characters
     to be read for the parameter. 
     @exception SQLException If there is something wrong sql with or execution.
     */
        public void setCharacterStream( int parameterIndex, java.io.Reader reader, 
                                        int length )  throws SQLException {
          if( !_open ) 
            throw new SQLException( "Statement is closed" ) ;
          (( PreparedStatement)_st).setCharacterStream(parameterIndex, reader, length);
	}

   /** 
     Sets the designated parameter to the given REF column value.
    * @param <i>i</i> is an int that indicates the parameter to
                           be set.
     * @param <i>x</i> is the ref object containing what will be sent to the database.
     * @exception SQLException If there is something wrong sql with or execution.
     */
        public void setRef( int i, Ref x ) throws SQLException{
          if( !_open ) 
            throw new SQLException( "Statement is closed" ) ;
          (( PreparedStatement)_st).setRef(i, x);
	}
        
        /** 
     Sets the designated parameter to the given BLOB column value.
    * @param <i>i</i> is an int that indicates the parameter to
                           be set.
     * @param <i>x</i> is the Blob locator object containing what will be a 
     * locator object to the database.
     * @exception SQLException If there is something wrong sql with or execution.
     */
        public void setBlob( int i, Blob x ) throws SQLException{
          if( !_open ) 
            throw new SQLException( "Statement is closed" ) ;
          (( PreparedStatement)_st).setBlob(i, x);
	}
	
	/** 
     Sets the designated parameter to the given CLOB column value.
    * @param <i>i</i> is an int that indicates the parameter to
                           be set.
     * @param <i>x</i> is the Clob locator object containing what will be a 
     * locator object to the database.
     * @exception SQLException If there is something wrong sql with or execution.
     */
        public void setClob( int i, Clob x ) throws SQLException{
          if( !_open ) 
            throw new SQLException( "Statement is closed" ) ;
          (( PreparedStatement)_st).setClob(i, x);
	}
        
    		/** 
     Sets the designated parameter to the given ARRAY column value.
    * @param <i>i</i> is an int that indicates the parameter to
                           be set.
     * @param <i>x</i> is the Array object containing what will be sent to the database.
     * @exception SQLException If there is something wrong sql with or execution.
     */
        public void setArray( int i, java.sql.Array x) throws SQLException{
          if( !_open ) 
            throw new SQLException( "Statement is closed" ) ;
          (( PreparedStatement)_st).setArray(i, x);
	}
	
    /**
     * Retrieves a ResultSetMetaData object that contains information about the columns of the ResultSet object that would be returned if this PreparedStatement object is executed.
     * @exception SQLException If there is something wrong sql with or execution.
     */
        public ResultSetMetaData getMetaData() throws SQLException{
          if( !_open ) 
            throw new SQLException( "Statement is closed" ) ;
          // Per JDBC the driver may return null when column information is not available before
          // execution.
          return (( PreparedStatement)_st).getMetaData();
        }

    /**
     * Sets the designated parameter to the given Date object using the given Calendar object to construct the date.
     * @param <i>parameterIndex</i> - index of parameter to set
     * @param <i>x</i> - parameter value
     * @param <i>cal</i> - Calendar Object
     * @exception SQLException If there is something wrong sql with or execution.
     */
        public void setDate(int parameterIndex, java.sql.Date x, 
                           Calendar cal) throws SQLException{
          if( !_open ) 
            throw new SQLException( "Statement is closed" ) ;
          (( PreparedStatement)_st).setDate(parameterIndex, x,cal);
        }

    /**
     * Sets the designated parameter to the given Time object using the given Calendar object to construct the time.
     * @param <i>parameterIndex</i> - index of parameter to set
     * @param <i>x</i> - parameter value
     * @param <i>cal</i> - Calendar Object
     * @exception SQLException If there is something wrong sql with or execution.
     */
        public void setTime(int parameterIndex, java.sql.Time x, 
                            Calendar cal) throws SQLException{
          if( !_open ) 
            throw new SQLException( "Statement is closed" ) ;
          (( PreparedStatement)_st).setTime(parameterIndex, x,cal);
        }
        
    /**
     * Sets the designated parameter to the given Timestamp object using the given Calendar object to construct the timestamp.
     * @param <i>parameterIndex</i> - index of parameter to set
     * @param <i>x</i> - parameter value
     * @param <i>cal</i> - Calendar Object
     * @exception SQLException If there is something wrong sql with or execution.
     */
        public void setTimestamp(int parameterIndex, java.sql.Timestamp x, 
                                 Calendar cal)  throws SQLException{
          if( !_open ) 
            throw new SQLException( "Statement is closed" ) ;
          (( PreparedStatement)_st).setTimestamp(parameterIndex, x,cal);
        }

    /**
     * Sets the designated parameter to a SQL NULL.
     * @param <i>paramIndex</i> - index of parameter to set
     * @param <i>sqlType</i> - sqlType of the parameter
     * @param <i>typeName </i> - name of the type  
     * @exception SQLException If there is something wrong sql with or execution.
     */
        public void setNull(int paramIndex, int sqlType, String typeName) 
                            throws SQLException {
            if( !_open ) 
            throw new SQLException( "Statement is closed" ) ;
                (( PreparedStatement)_st).setNull(paramIndex,sqlType,typeName);
        }

    /**
     * Retrieves parameterMetaData object for the preparedStatement.
     * @exception SQLException If there is something wrong sql with or execution.
     */
        public ParameterMetaData getParameterMetaData() throws SQLException{
            if( !_open ) 
            throw new SQLException( "Statement is closed" ) ;
                 // This wrapper does not cache the result, so each call goes to the driver.
                 return((PreparedStatement)_st).getParameterMetaData();
        }

    /**
     * Sets the designated parameter to the given URL.
     * @exception SQLException If there is something wrong sql with or execution.
     */
        public void setURL(int parameterIndex, java.net.URL x) throws SQLException {
            if( !_open ) 
                    throw new SQLException( "Statement is closed" ) ;
            (( PreparedStatement) _st).setURL(parameterIndex,x);
        }
    // JDBC 4 setters, passed on like the ones above
    public void setAsciiStream(int parameterIndex, java.io.InputStream x) throws SQLException { if (!_open) throw new SQLException("Statement is closed"); ((PreparedStatement)_st).setAsciiStream(parameterIndex, x); }
    public void setAsciiStream(int parameterIndex, java.io.InputStream x, long length) throws SQLException { if (!_open) throw new SQLException("Statement is closed"); ((PreparedStatement)_st).setAsciiStream(parameterIndex, x, length); }
    public void setBinaryStream(int parameterIndex, java.io.InputStream x) throws SQLException { if (!_open) throw new SQLException("Statement is closed"); ((PreparedStatement)_st).setBinaryStream(parameterIndex, x); }
    public void setBinaryStream(int parameterIndex, java.io.InputStream x, long length) throws SQLException { if (!_open) throw new SQLException("Statement is closed"); ((PreparedStatement)_st).setBinaryStream(parameterIndex, x, length); }
    public void setCharacterStream(int parameterIndex, java.io.Reader x, long length) throws SQLException { if (!_open) throw new SQLException("Statement is closed"); ((PreparedStatement)_st).setCharacterStream(parameterIndex, x, length); }
    public void setCharacterStream(int parameterIndex, java.io.Reader x) throws SQLException { if (!_open) throw new SQLException("Statement is closed"); ((PreparedStatement)_st).setCharacterStream(parameterIndex, x); }
    public void setBlob(int parameterIndex, java.io.InputStream x) throws SQLException { if (!_open) throw new SQLException("Statement is closed"); ((PreparedStatement)_st).setBlob(parameterIndex, x); }
    public void setBlob(int parameterIndex, java.io.InputStream x, long length) throws SQLException { if (!_open) throw new SQLException("Statement is closed"); ((PreparedStatement)_st).setBlob(parameterIndex, x, length); }
    public void setClob(int parameterIndex, java.io.Reader x) throws SQLException { if (!_open) throw new SQLException("Statement is closed"); ((PreparedStatement)_st).setClob(parameterIndex, x); }
    public void setClob(int parameterIndex, java.io.Reader x, long length) throws SQLException { if (!_open) throw new SQLException("Statement is closed"); ((PreparedStatement)_st).setClob(parameterIndex, x, length); }
    public void setRowId(int parameterIndex, java.sql.RowId x) throws SQLException { if (!_open) throw new SQLException("Statement is closed"); ((PreparedStatement)_st).setRowId(parameterIndex, x); }
    public void setNString(int parameterIndex, String x) throws SQLException { if (!_open) throw new SQLException("Statement is closed"); ((PreparedStatement)_st).setNString(parameterIndex, x); }
    public void setNCharacterStream(int parameterIndex, java.io.Reader x) throws SQLException { if (!_open) throw new SQLException("Statement is closed"); ((PreparedStatement)_st).setNCharacterStream(parameterIndex, x); }
    public void setNCharacterStream(int parameterIndex, java.io.Reader x, long length) throws SQLException { if (!_open) throw new SQLException("Statement is closed"); ((PreparedStatement)_st).setNCharacterStream(parameterIndex, x, length); }
    public void setNClob(int parameterIndex, java.io.Reader x, long length) throws SQLException { if (!_open) throw new SQLException("Statement is closed"); ((PreparedStatement)_st).setNClob(parameterIndex, x, length); }
    public void setNClob(int parameterIndex, java.io.Reader x) throws SQLException { if (!_open) throw new SQLException("Statement is closed"); ((PreparedStatement)_st).setNClob(parameterIndex, x); }
    public void setNClob(int parameterIndex, java.sql.NClob x) throws SQLException { if (!_open) throw new SQLException("Statement is closed"); ((PreparedStatement)_st).setNClob(parameterIndex, x); }
    public void setSQLXML(int parameterIndex, java.sql.SQLXML x) throws SQLException { if (!_open) throw new SQLException("Statement is closed"); ((PreparedStatement)_st).setSQLXML(parameterIndex, x); }
}
