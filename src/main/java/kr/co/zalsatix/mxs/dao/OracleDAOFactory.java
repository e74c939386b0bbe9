/*
 * Resolves an interface name to an Oracle DAO class, loads it by reflection and returns a new
 * instance, mapping each reflection failure to its own MxsDAOException code. The module setting
 * only changes the package prefix and must come before getDAO.
 */
package kr.co.zalsatix.mxs.dao;

/**
 * Same convention as the other factories, with an "OracleDAO" suffix, e.g. "Foo" becomes
 * kr.co.zalsatix.mxs.dao.oracle.FooOracleDAO.
 */
public class OracleDAOFactory extends DAOFactory {

    // ** Instance variables

    private String _prefix = "kr.co.zalsatix.mxs.dao.oracle.";
    private String _suffix = "OracleDAO";

    // ** Constructors

    public OracleDAOFactory() { }

    /**
     * An unrecognised module code leaves the default mxs prefix in place.
     */
    public OracleDAOFactory( int module ) {
        this.setModule( module );
    }

    // ** Public Methods

    public MxsDAO getDAO(String interfaceName) throws MxsDAOException {
        Object dao = null;
        String daoName = new StringBuffer( _prefix ).append( interfaceName ).append( _suffix ).toString();
        try {
            dao = Class.forName(daoName).newInstance();
        } catch (ClassNotFoundException ce) {
            throw new MxsDAOException( 1002 );
        } catch (InstantiationException ie) {
            throw new MxsDAOException( 1003 );
        } catch (IllegalAccessException iae) {
            throw new MxsDAOException( 1004 );
        }
        // A class found under the built name that does not implement MxsDAO fails here with
        // ClassCastException, not MxsDAOException.
        return (MxsDAO) dao;
    }    

    // ** Setters

    // Module codes: 0 = mxs, 1 = ebms, 3 = ebms3, 2 = wsms
    public void setModule(int value) {
        // For example, value 3 with interface "Foo" gives
        // kr.co.zalsatix.mxs.ebms3.dao.oracle.FooOracleDAO.
        if (value == 0) {
            _prefix = "kr.co.zalsatix.mxs.dao.oracle.";
        } else if (value == 1) {
            _prefix = "kr.co.zalsatix.mxs.ebms.dao.oracle.";
        } else if( value == 3 ) {
        	_prefix = "kr.co.zalsatix.mxs.ebms3.dao.oracle.";
        } else if (value == 2) {
            _prefix = "kr.co.zalsatix.mxs.wsms.dao.oracle.";
        }
    }

}
