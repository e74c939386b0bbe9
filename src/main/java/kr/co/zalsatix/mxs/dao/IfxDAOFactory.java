/*
 * Builds DAO instances for the Ifx back end, DB type 6 in DAOFactory, by reflection from the
 * module prefix, the requested name and the IfxDAO suffix.
 */
package kr.co.zalsatix.mxs.dao;

public class IfxDAOFactory extends DAOFactory {

	/**
	 * Holds the package for the module last applied; the initial value matches COMMON.
	 */
	private String _prefix = "kr.co.zalsatix.mxs.dao.ifx.";
	private String _suffix = "IfxDAO";    
        
        public IfxDAOFactory(){}
        
        public IfxDAOFactory(int module) {
            setModule(module);        
        }
        
        /**
         * Failures map to MxsDAOException codes 1002 for a missing class, 1003 for a failed
         * instantiation and 1004 for an inaccessible constructor; each call returns a fresh
         * instance.
         */
        public MxsDAO getDAO(String name) throws MxsDAOException {
            Object dao = null;
            // For example, "Endpoint" under COMMON gives
            // kr.co.zalsatix.mxs.dao.ifx.EndpointIfxDAO.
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
            _prefix = "kr.co.zalsatix.mxs.dao.ifx.";
        } else if (module == DAOFactory.EBMS) {
            _prefix = "kr.co.zalsatix.mxs.ebms.dao.ifx.";
        } else if (module == DAOFactory.EBMS3) {
            _prefix = "kr.co.zalsatix.mxs.ebms3.dao.ifx.";
        } else if (module == DAOFactory.WSMS) {
            _prefix = "kr.co.zalsatix.mxs.wsms.dao.ifx.";
        }            
    }    
}
