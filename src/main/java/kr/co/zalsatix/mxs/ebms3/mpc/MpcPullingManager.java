/*
 * Holds the process-wide table of MPCs to pull and starts or stops the polling thread. Each MPC
 * obid maps to a small HashMap holding the MpcVO under MPC_VO and its last pull time under
 * EXE_TIME. MpcPullingDemon reads these maps through getMpcElements and updates EXE_TIME in place.
 */
package kr.co.zalsatix.mxs.ebms3.mpc;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;

import kr.co.zalsatix.mxs.ebms3.model.MpcVO;

import org.apache.log4j.Logger;

public class MpcPullingManager {
	private static final Logger _logger = Logger.getLogger(MpcPullingManager.managerClass == null ? (managerClass = classForName("kr.co.zalsatix.mxs.ebms3.mpc.MpcPullingManager")) : MpcPullingManager.managerClass);
	private static MpcPullingManager	_instance;
	private Hashtable _mpcList;
	/**
	 * Guards the changes made by putMpc, removeMpc and clearMpc.
	 */
	private static Object _lock;
	private MpcPullingDemon			_demonRunner;
	public static final String MPC_VO = "MpcVO";
	public static final String EXE_TIME = "executionTime";
	
	static {
		// The instance is created when the class loads, so getInstance normally returns it without
		// taking the null branch.
		_instance = new MpcPullingManager();
		_lock = new Object();
	}
	
	public MpcPullingManager() {
		_mpcList = new Hashtable();
	}
	
	public static MpcPullingManager getInstance() {
		if (_instance == null) {
			_instance = new MpcPullingManager();
		}
		
		return _instance;
	}
	
	public void putMpc(MpcVO mpcVO, long currentTime) {
		synchronized (_lock) {
			HashMap map = new HashMap();
			map.put(MPC_VO, mpcVO);
			map.put(EXE_TIME, new Long ( currentTime ) );
			// Putting an obid that is already present replaces its entry and resets its execution
			// time.
			_mpcList.put(mpcVO.getObid(), map);
		}
	}
	
	public HashMap removeMpc(String obid) {
		HashMap ret = null;

		synchronized (_lock) {
			ret = (HashMap) _mpcList.remove(obid);
			if (ret != null) {
				ret.clear();
			}
		}
		return ret;
	}
	
	public void clearMpc() {
		synchronized (_lock) {
			_mpcList.clear();
		}
	}
	
	public Enumeration getMpcElements() {
		return _mpcList.elements();
	}
	
	public int getMpcCount() {
		return _mpcList.size();
	}
	
	/**
	 * Each call builds a new demon and thread; stopDemon reaches only the most recent one.
	 */
	public void startDemon() {
		_logger.info("==============================================");
		_logger.info("== pulling demon starting...");
		_logger.info("==============================================");
		
		_demonRunner = new MpcPullingDemon();
		Thread t = new Thread(_demonRunner); 
		t.start();
	}
	
	public void stopDemon() {
		_logger.info("==============================================");
		_logger.info("== pulling demon stopping...");
		_logger.info("==============================================");
		
		// startDemon must have run first, or _demonRunner is null here.
		_demonRunner.stopThread();
	}
	
    static Class managerClass;
    
    static Class classForName(String s) {
        try {
            return Class.forName(s);
        }
        catch (ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
        
    }

}
