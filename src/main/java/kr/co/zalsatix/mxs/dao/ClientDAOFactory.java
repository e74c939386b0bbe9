/*
 * Builds DAOs for the client database type. Names listed in _anomalies are loaded by reflection
 * from the module's client package with the ClientDAO suffix, and any other name gets a
 * DefaultClientDAO. setModule chooses that package, and getDAO asks useDefault before it builds
 * any class name.
 */
package kr.co.zalsatix.mxs.dao;

import kr.co.zalsatix.mxs.dao.client.DefaultClientDAO;

public class ClientDAOFactory extends DAOFactory {

	private String _prefix = "kr.co.zalsatix.mxs.dao.client.";
	private String _suffix = "ClientDAO"; 
	
	/**
	 * Names that have a dedicated client DAO class; matching is exact and case-sensitive, so cpa
	 * would fall through to the default.
	 */
	private String [] _anomalies = {
		"Cpa","Endpoint", "Action", "Message", "SecurityKeyStore"
		, "WsMessage", "Operation", "PortBinding"
		, "ClientLicense", "DeliveryChannel", "Certificate"
		, "Eb3AgreementRef", "Eb3MessageBundle", "Eb3SignalMessage", "Eb3UserMessage"
	};
	
	int _nAnomalies = _anomalies.length;
        
        public ClientDAOFactory(){}
        
        public ClientDAOFactory(int module) {
            setModule(module);
        }
        
        /**
         * For example, Foo returns a new DefaultClientDAO under any module, while Cpa is built by
         * reflection; a null name throws NullPointerException inside useDefault.
         */
        public MxsDAO getDAO(String name) throws MxsDAOException {
        	
            if (useDefault(name) == true)
            	return new DefaultClientDAO();
        	
        	Object dao = null;
            // For example, "Cpa" under COMMON gives kr.co.zalsatix.mxs.dao.client.CpaClientDAO.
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
     * Module values other than the four constants keep the prefix set by the field initializer or
     * by an earlier call.
     */
    public void setModule(int module) {
        if (module == DAOFactory.COMMON) {
            _prefix = "kr.co.zalsatix.mxs.dao.client.";
        } else if (module == DAOFactory.EBMS) {
            _prefix = "kr.co.zalsatix.mxs.ebms.dao.client.";
        } else if (module == DAOFactory.EBMS3) {
            _prefix = "kr.co.zalsatix.mxs.ebms3.dao.client.";
        } else if (module == DAOFactory.WSMS) {
            _prefix = "kr.co.zalsatix.mxs.wsms.dao.client.";
        }    	
    }    
    
    private boolean useDefault(String cname) {
    	for (int n=0; n < _nAnomalies; n++) {
    		if (cname.equals(_anomalies[n]) == true)
    			return false;
    	}
    	return true;
    }
}
