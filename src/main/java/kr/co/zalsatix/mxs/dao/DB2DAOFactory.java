/*
 * Builds DB2 DAO instances by reflection, joining the module prefix chosen by setModule, the
 * requested name and the DB2DAO suffix into a class name and calling its no-argument constructor.
 */
package kr.co.zalsatix.mxs.dao;

public class DB2DAOFactory extends DAOFactory {

    private String _prefix = "kr.co.zalsatix.mxs.dao.db2.";
    private String _suffix = "DB2DAO";    
        
    public DB2DAOFactory(){}
        
    public DB2DAOFactory(int module) {
    	setModule(module);        
    }
        
    /**
     * Each call creates a new instance; errors 1002, 1003 and 1004 mean the class was not found,
     * could not be instantiated, or had an inaccessible constructor.
     */
    public MxsDAO getDAO(String name) throws MxsDAOException {
    	Object dao = null;
    	// For example, "Cpa" under WSMS gives kr.co.zalsatix.mxs.wsms.dao.db2.CpaDB2DAO.
    	String className = _prefix + name + _suffix;
    	try {
    		dao = Class.forName(className).newInstance();
    	} catch (ClassNotFoundException e) {
    		throw new MxsDAOException(1002);
        } catch (InstantiationException e) {
        	throw new MxsDAOException(1003);
        } catch (IllegalAccessException e) {
        	throw new MxsDAOException(1004);
        }

        return (MxsDAO)dao;
    }         
    
    /**
     * An unknown module value leaves the prefix as it was.
     */
    public void setModule(int module) {
    	if (module == DAOFactory.COMMON) {
    		_prefix = "kr.co.zalsatix.mxs.dao.db2.";
    	} else if (module == DAOFactory.EBMS) {
    		_prefix = "kr.co.zalsatix.mxs.ebms.dao.db2.";
    	} else if (module == DAOFactory.EBMS3) {
    		_prefix = "kr.co.zalsatix.mxs.ebms3.dao.db2.";
    	} else if (module == DAOFactory.WSMS) {
    		_prefix = "kr.co.zalsatix.mxs.wsms.dao.db2.";
    	}    	
    }    
}
