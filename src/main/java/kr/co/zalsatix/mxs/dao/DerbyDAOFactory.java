/*
 * Builds Derby DAO instances by reflection: the prefix set for the module, the name passed to
 * getDAO and the DerbyDAO suffix form the class name, which is instantiated with its no-argument
 * constructor.
 */
package kr.co.zalsatix.mxs.dao;

public class DerbyDAOFactory extends DAOFactory {

	/**
	 * Defaults to the COMMON package, so the no-argument constructor alone gives COMMON behaviour;
	 * DAOFactory still calls setModule after creating the factory.
	 */
	private String _prefix = "kr.co.zalsatix.mxs.dao.derby.";
	private String _suffix = "DerbyDAO";    
        
        public DerbyDAOFactory(){}
        
        public DerbyDAOFactory(int module) {
            setModule(module);        
        }
        
        /**
         * Creates a new object per call; a class that loads but is not an MxsDAO fails with
         * ClassCastException at the return.
         */
        public MxsDAO getDAO(String name) throws MxsDAOException {
            Object dao = null;
            // For example, "Action" under EBMS3 gives
            // kr.co.zalsatix.mxs.ebms3.dao.derby.ActionDerbyDAO.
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
        
    public void setModule(int module) {
        if (module == DAOFactory.COMMON) {
            _prefix = "kr.co.zalsatix.mxs.dao.derby.";
        } else if (module == DAOFactory.EBMS) {
            _prefix = "kr.co.zalsatix.mxs.ebms.dao.derby.";
        } else if (module == DAOFactory.EBMS3) {
            _prefix = "kr.co.zalsatix.mxs.ebms3.dao.derby.";
        } else if (module == DAOFactory.WSMS) {
            _prefix = "kr.co.zalsatix.mxs.wsms.dao.derby.";
        }            
    }    
}
