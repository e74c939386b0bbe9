/*
 * Builds SQLite DAO class names from a module-dependent package prefix, the given interface name
 * and a fixed suffix, then loads and instantiates the class by reflection. Callers must choose the
 * module, through the constructor or setModule, before getDAO, since the prefix is read on each
 * call.
 */
package kr.co.zalsatix.mxs.dao;

/**
 * Builds names as prefix + interfaceName + "SqliteDAO", e.g. "Foo" becomes
 * kr.co.zalsatix.mxs.dao.sqlite.FooSqliteDAO.
 */
public class SqliteDAOFactory extends DAOFactory {

    // ** Instance variables

    private String _prefix = "kr.co.zalsatix.mxs.dao.sqlite.";
    private String _suffix = "SqliteDAO";

    // ** Constructors

    public SqliteDAOFactory() { }

    /**
     * With code 1, "Foo" resolves to kr.co.zalsatix.mxs.ebms.dao.sqlite.FooSqliteDAO.
     */
    public SqliteDAOFactory( int module ) {
        this.setModule( module );
    }

    // ** Public Methods

    public MxsDAO getDAO(String interfaceName) throws MxsDAOException {
        Object dao = null;
        String daoName = new StringBuffer( _prefix ).append( interfaceName ).append( _suffix ).toString();
        try {
            dao = Class.forName(daoName).newInstance();
        } catch (ClassNotFoundException ce) {
            // The three catches give missing, uninstantiable and inaccessible classes separate
            // codes so callers can tell them apart.
            throw new MxsDAOException( 1002 );
        } catch (InstantiationException ie) {
            throw new MxsDAOException( 1003 );
        } catch (IllegalAccessException iae) {
            throw new MxsDAOException( 1004 );
        }
        return (MxsDAO) dao;
    }

    // ** Setters

    // Module codes: 0 = mxs, 1 = ebms, 3 = ebms3, 2 = wsms
    public void setModule(int value) {
        // Any other code changes nothing.
        if (value == 0) {
            _prefix = "kr.co.zalsatix.mxs.dao.sqlite.";
        } else if (value == 1) {
            _prefix = "kr.co.zalsatix.mxs.ebms.dao.sqlite.";
        } else if( value == 3 ) {
        	_prefix = "kr.co.zalsatix.mxs.ebms3.dao.sqlite.";
        } else if (value == 2) {
            _prefix = "kr.co.zalsatix.mxs.wsms.dao.sqlite.";
        }

    }

}
