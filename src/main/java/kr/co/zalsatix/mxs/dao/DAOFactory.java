/*
 * Chooses and configures the DAO factory for a database type and module. getDAOFactory maps the
 * type code to a class name in this package, getMxsDAOFactory instantiates that class reflectively
 * and calls setModule on it, and callers then ask that factory's getDAO for individual DAOs.
 */
package kr.co.zalsatix.mxs.dao;

import kr.co.zalsatix.mxs.MxsConstants;

public abstract class DAOFactory {

	/**
	 * Module codes passed to setModule; each concrete factory maps them to a module-specific
	 * package prefix.
	 */
	public static final int COMMON = 0;
	public static final int EBMS = 1;	
	public static final int WSMS = 2;	
	public static final int EBMS3 = 3;

	/**
	 * Uses the DB type code from MxsConstants, the same code MxsDAO switches on to pick its
	 * current-time expression.
	 */
	public static DAOFactory getDAOFactory(int module) throws MxsDAOException {
    	return getDAOFactory(module, MxsConstants.getDBType());
    }
	
	public static DAOFactory getDAOFactory(int module, int dbType) throws MxsDAOException {
    	
    	String cName = "kr.co.zalsatix.mxs.dao.";
        switch(dbType) {
        case 0 : // client DB
     	   	cName += "ClientDAOFactory";
     	   	break;       	   
    	case 1 :
    	   	cName += "OracleDAOFactory";
    	  	break;
    	case 2 :
    		cName += "DB2DAOFactory";
    		break;    		
    	case 3 :
    		cName += "MssqlDAOFactory";
    		break;
    	case 4 :
    		cName += "PgsqlDAOFactory";
    		break;    	    		
 	   	case 5 :
	   		cName += "AltibaseDAOFactory";
	   		break;    	    		
 	   	case 6 :
	   		cName += "IfxDAOFactory";
	   		break;     
 	   	case 7 :
	   		cName += "MysqlDAOFactory";
	   		break;     	
 	   	case 8 :
	   		cName += "DerbyDAOFactory";
	   		break;
 	   	case 9 :
		  cName += "TiberoDAOFactory";
		  break;
 	   	case 10 :
		  cName += "SqliteDAOFactory";
		  break;
                
    	// Codes outside 0 to 10 fail with error 1001 before any class is loaded.
    	default:
    	   	throw new MxsDAOException(1001);
        }        
        
        return getMxsDAOFactory(cName, module);           
    }
    
    private static DAOFactory getMxsDAOFactory(String cName, int module) 
            throws MxsDAOException {
       	DAOFactory dao = null;
        try {
            // The class needs a public no-argument constructor; for example, type 5 with module
            // EBMS yields an AltibaseDAOFactory whose prefix points at the ebms altibase package.
            dao = (DAOFactory)Class.forName(cName).newInstance();
	     	dao.setModule(module);
            return dao;
        } catch (ClassNotFoundException e) {
            throw new MxsDAOException(1002, e);
        } catch (InstantiationException e) {
            throw new MxsDAOException(1003, e);
        } catch (IllegalAccessException e) {
            throw new MxsDAOException(1004, e);                
        } 
    }

    public abstract void setModule(int module);
    public abstract MxsDAO getDAO(String name) throws MxsDAOException;
}
