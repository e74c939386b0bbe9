/*
 * Turns an interface name into a MySQL DAO class name, loads that class by reflection and returns
 * a new instance. setModule only swaps the package prefix, so the module must be set before getDAO
 * for that module's classes to resolve.
 */
package kr.co.zalsatix.mxs.dao;

/**
 * Resolves DAO implementations by naming convention: prefix + interfaceName + "MysqlDAO", e.g.
 * "Foo" becomes kr.co.zalsatix.mxs.dao.mysql.FooMysqlDAO.
 */
public class MysqlDAOFactory extends DAOFactory {

    // ** Instance variables

    private String _prefix = "kr.co.zalsatix.mxs.dao.mysql.";
    private String _suffix = "MysqlDAO";

    // ** Constructors

    public MysqlDAOFactory() { }

    public MysqlDAOFactory( int module ) {
        this.setModule( module );
    }

    // ** Public Methods

    public MxsDAO getDAO(String interfaceName) throws MxsDAOException {
        Object dao = null;
        // A null interfaceName is appended as the text "null", so it fails later as a missing
        // class.
        String daoName = new StringBuffer( _prefix ).append( interfaceName ).append( _suffix ).toString();
        try {
            // Each call creates a fresh instance through the class's public no-arg constructor.
            dao = Class.forName(daoName).newInstance();
        } catch (ClassNotFoundException ce) {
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
        // Codes outside 0 to 3 match no branch and keep the current prefix.
        if (value == 0) {
            _prefix = "kr.co.zalsatix.mxs.dao.mysql.";
        } else if (value == 1) {
            _prefix = "kr.co.zalsatix.mxs.ebms.dao.mysql.";
        } else if( value == 3 ) {
        	_prefix = "kr.co.zalsatix.mxs.ebms3.dao.mysql.";
        } else if (value == 2) {
            _prefix = "kr.co.zalsatix.mxs.wsms.dao.mysql.";
        }
    }

}
