/*
 * Finds Tibero DAO implementations by composing a class name and instantiating it by reflection,
 * wrapping reflection failures in MxsDAOException. The prefix, chosen by setModule or the int
 * constructor, is the only mutable state and selects which module's package is searched.
 */
package kr.co.zalsatix.mxs.dao;

/**
 * Builds names as prefix + interfaceName + "TiberoDAO", e.g. "Foo" becomes
 * kr.co.zalsatix.mxs.dao.tibero.FooTiberoDAO.
 */
public class TiberoDAOFactory extends DAOFactory {

    // ** Instance variables

    private String _prefix = "kr.co.zalsatix.mxs.dao.tibero.";
    private String _suffix = "TiberoDAO";

    // ** Constructors

    public TiberoDAOFactory() { }

    /**
     * Delegates to setModule, so an unrecognised code keeps the mxs default.
     */
    public TiberoDAOFactory( int module ) {
        this.setModule( module );
    }

    // ** Public Methods

    public MxsDAO getDAO(String interfaceName) throws MxsDAOException {
        Object dao = null;
        String daoName = new StringBuffer( _prefix ).append( interfaceName ).append( _suffix ).toString();
        try {
            // A fresh object is built on each call, and the class needs a public no-arg
            // constructor.
            dao = Class.forName(daoName).newInstance();
        } catch (ClassNotFoundException ce) {
            throw new MxsDAOException( 1002 );
        } catch (InstantiationException ie) {
            throw new MxsDAOException( 1003 );
        } catch (IllegalAccessException iae) {
            throw new MxsDAOException( 1004 );
        }
        // A class that exists but does not implement MxsDAO throws ClassCastException here,
        // outside the catches above.
        return (MxsDAO) dao;
    }    

    // ** Setters

    // Module codes: 0 = mxs, 1 = ebms, 3 = ebms3, 2 = wsms
    public void setModule(int value) {
        if (value == 0) {
            _prefix = "kr.co.zalsatix.mxs.dao.tibero.";
        } else if (value == 1) {
            _prefix = "kr.co.zalsatix.mxs.ebms.dao.tibero.";
        } else if( value == 3 ) {
        	_prefix = "kr.co.zalsatix.mxs.ebms3.dao.tibero.";
        } else if (value == 2) {
            _prefix = "kr.co.zalsatix.mxs.wsms.dao.tibero.";
        }
    }

}
