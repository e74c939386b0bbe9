/*
 * Resolves PostgreSQL DAO classes by name and instantiates them by reflection; getDAO returns a
 * new instance on every call, so nothing is cached or shared. Only the prefix depends on state,
 * set by setModule, while the suffix is fixed.
 */
package kr.co.zalsatix.mxs.dao;

/**
 * Builds names as prefix + interfaceName + "PgsqlDAO", e.g. "Foo" becomes
 * kr.co.zalsatix.mxs.dao.pgsql.FooPgsqlDAO.
 */
public class PgsqlDAOFactory extends DAOFactory {

    // ** Instance variables

    private String _prefix = "kr.co.zalsatix.mxs.dao.pgsql.";
    private String _suffix = "PgsqlDAO";

    // ** Constructors

    public PgsqlDAOFactory() { }

    public PgsqlDAOFactory( int module ) {
        this.setModule( module );
    }

    // ** Public Methods

    public MxsDAO getDAO(String interfaceName) throws MxsDAOException {
        Object dao = null;
        // For example, after setModule(2), "Foo" builds
        // kr.co.zalsatix.mxs.wsms.dao.pgsql.FooPgsqlDAO.
        String daoName = new StringBuffer( _prefix ).append( interfaceName ).append( _suffix ).toString();
        try {
            // Abstract classes, interfaces and classes without an accessible no-arg constructor
            // fail here rather than at lookup.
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
        // Unknown codes keep whatever prefix was set before.
        if (value == 0) {
            _prefix = "kr.co.zalsatix.mxs.dao.pgsql.";
        } else if (value == 1) {
            _prefix = "kr.co.zalsatix.mxs.ebms.dao.pgsql.";
        } else if( value == 3 ) {
        	_prefix = "kr.co.zalsatix.mxs.ebms3.dao.pgsql.";
        } else if (value == 2) {
            _prefix = "kr.co.zalsatix.mxs.wsms.dao.pgsql.";
        }
    }

}
