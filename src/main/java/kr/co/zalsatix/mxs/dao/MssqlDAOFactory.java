/*
 * Builds DAO instances for the Mssql back end, DB type 3 in DAOFactory, by loading the prefix plus
 * the name plus MssqlDAO reflectively and calling that class's no-argument constructor.
 */
package kr.co.zalsatix.mxs.dao;

public class MssqlDAOFactory extends DAOFactory {

	private String _prefix = "kr.co.zalsatix.mxs.dao.mssql.";
	private String _suffix = "MssqlDAO";    
        
        public MssqlDAOFactory(){}
        
        /**
         * Applies the module right away; the no-argument constructor relies on the COMMON default
         * in the field initializer instead.
         */
        public MssqlDAOFactory(int module) {
            setModule(module);        
        }        
        
        /**
         * Returns a new object per call, with errors 1002 to 1004 for load, instantiation and
         * access failures.
         */
        public MxsDAO getDAO(String name) throws MxsDAOException {
            Object dao = null;
            // For example, "Message" under EBMS gives
            // kr.co.zalsatix.mxs.ebms.dao.mssql.MessageMssqlDAO.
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
     * Only the four DAOFactory module constants change the prefix; any other value keeps the
     * previous one.
     */
    public void setModule(int module) {
        if (module == DAOFactory.COMMON) {
            _prefix = "kr.co.zalsatix.mxs.dao.mssql.";
        } else if (module == DAOFactory.EBMS) {
            _prefix = "kr.co.zalsatix.mxs.ebms.dao.mssql.";
        } else if (module == DAOFactory.EBMS3) {
            _prefix = "kr.co.zalsatix.mxs.ebms3.dao.mssql.";
        } else if (module == DAOFactory.WSMS) {
            _prefix = "kr.co.zalsatix.mxs.wsms.dao.mssql.";
        }            
    }
}
