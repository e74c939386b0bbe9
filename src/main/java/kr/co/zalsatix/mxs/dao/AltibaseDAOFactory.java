/*
 * Builds DAO instances for the Altibase back end by reflection: setModule picks the package prefix
 * for a module, and getDAO joins that prefix, the requested name and the AltibaseDAO suffix into a
 * class name and calls its no-argument constructor.
 */
package kr.co.zalsatix.mxs.dao;

public class AltibaseDAOFactory extends DAOFactory {

	private String _prefix = "kr.co.zalsatix.mxs.dao.altibase.";
	private String _suffix = "AltibaseDAO";    
        
        public AltibaseDAOFactory(){}
        
        public AltibaseDAOFactory(int module) {
            setModule(module);        
        }
        
        /**
         * Returns a new instance on every call; a missing class gives error 1002, a class that
         * cannot be instantiated gives 1003, and an inaccessible constructor gives 1004.
         */
        public MxsDAO getDAO(String name) throws MxsDAOException {
            Object dao = null;
            // For example, "Message" under the EBMS module gives
            // kr.co.zalsatix.mxs.ebms.dao.altibase.MessageAltibaseDAO.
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
     * A module value other than the four DAOFactory constants leaves the current prefix unchanged.
     */
    public void setModule(int module) {
        if (module == DAOFactory.COMMON) {
            _prefix = "kr.co.zalsatix.mxs.dao.altibase.";
        } else if (module == DAOFactory.EBMS) {
            _prefix = "kr.co.zalsatix.mxs.ebms.dao.altibase.";
        } else if (module == DAOFactory.EBMS3) {
            _prefix = "kr.co.zalsatix.mxs.ebms3.dao.altibase.";
        } else if (module == DAOFactory.WSMS) {
            _prefix = "kr.co.zalsatix.mxs.wsms.dao.altibase.";
        }            
    }    
}
