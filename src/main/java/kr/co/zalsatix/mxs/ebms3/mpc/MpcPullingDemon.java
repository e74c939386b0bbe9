/*
 * Polls the registered MPCs about once a second and hands pull requests that are due to a shared
 * thread pool. run first loads every Mpc record and registers each with MpcPullingManager, stamped
 * with the current time. It then loops over sendPullRequest and a one-second idle until _stopping
 * is set. stopThread sets that flag and wakes the idle wait, so the loop ends without sitting out
 * the full second.
 */
package kr.co.zalsatix.mxs.ebms3.mpc;

import EDU.oswego.cs.dl.util.concurrent.PooledExecutor;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;

import kr.co.zalsatix.mxs.MxsEngine;
import kr.co.zalsatix.mxs.MxsException;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.ebms3.model.MpcVO;

import org.apache.log4j.Logger;

public class MpcPullingDemon implements Runnable {

    /**
     * Get a log4j logger
     */
    private Logger _logger = Logger.getLogger(demonClass == null ? (demonClass = classForName("kr.co.zalsatix.mxs.ebms3.mpc.MpcPullingDemon")) : demonClass);
    private boolean _stopping = false;
    /**
     * Shared by all instances and taken from the engine when the class loads, so MxsEngine must be
     * ready by then.
     */
    private static PooledExecutor _threadPool = MxsEngine.getInstance().getPooledExecutor();

    protected void finalize() {
        _logger.debug("MpcPullingDemon End...");
    }

    public boolean getStatus() {
        return !_stopping;
    }

    /**
     * starting MpcPullingDemon
     */
    public void start() {
        _stopping = false;
        _logger.debug("MpcPullingDemon Start...");
    }

    public void stop() {
        _stopping = true;
        _logger.debug("MpcPullingDemon: Successfully stopped");
    }

    public void destroy() {
        _logger.debug("MpcPullingDemon: instance " + hashCode() + " destroy");
    }

    /**
     * Runner for MpcPullingDemon 
     */
    public void run() {
        _logger.debug("---->>> MpcPullingDemon running");
        QueryCondition qc = new QueryCondition();
        try {
        	
            // register every mpc with the current time as its last execution time
        	ArrayList list = MxsEngine.getInstance().getObjects("Mpc", qc, 3);
        	
        	for (int i=0; i < list.size(); i++)
        	{
        		MpcVO vo = (MpcVO)list.get(i);
        		// Because each MPC is stamped with the start time, none pulls on the first pass;
        		// each waits one full pull interval after the demon starts.
        		MpcPullingManager.getInstance().putMpc(vo, System.currentTimeMillis());
        	}        
        }
        catch (MxsException me) {
            _logger.error("  MpcPullingDemon error!!. Can't get mpc information", me);
            // With no MPC list there is nothing to poll, so the loop is never entered.
            return;
        }
        
        
        while (!_stopping) {
            try {
            	sendPullRequest();
                idle(1000);
            }
            catch (InterruptedException e) {
                // An interrupt that follows stopThread is expected and is not logged; in either
                // case stop() sets _stopping and the loop exits.
                if (!_stopping) {
                    _logger.debug(e);
                }
                try {
                    stop();
                }
                catch (Exception ee) {
                    _logger.debug(ee);
                }
            }
        }

        _logger.debug("<<<---- MpcPullingDemon ends");
    }
    
	/**
	 * Send PullRequest messages
	 * using the thread pool
	 */
    private void sendPullRequest() {
    	/**
    	 * pul interval 때가 되었으면 pull_request을 보낸다.
    	 */
    	Enumeration it = MpcPullingManager.getInstance().getMpcElements();
    	while(it.hasMoreElements()) {
    		// Each entry has its own try, so one bad map or MPC is logged and the remaining
    		// entries are still checked.
    		try {
    			HashMap map = (HashMap)it.nextElement();
    			MpcVO mpcVO = (MpcVO)map.get(MpcPullingManager.MPC_VO);
    			Long startTime = (Long)map.get(MpcPullingManager.EXE_TIME);
    			
    			// Due test, for example: a pull interval of 30 and a last execution at 10,000 ms
    			// give a deadline of 40,000 ms, so a task is queued once currentTime passes
    			// 40,000; local, inactive and zero-interval MPCs are skipped.
    			long currentTime = System.currentTimeMillis();
    			
    			// pull only active remote mpcs with a pull interval
    			if( mpcVO.getPullInterval() != 0 
    					&& mpcVO.getIsLocal() != 1 &&
    					( mpcVO.getIsActive() == 1 )
    					&& ( (startTime.longValue() + mpcVO.getPullInterval() * 1000) < currentTime ) ) {
    				
    				// pul interval 때가 되면 pullRequest을 발송한다..
    				MpcPullingTask pullRunner = new MpcPullingTask(mpcVO);
    				
    				// The execution time is written back before queuing, so later one-second
    				// passes do not queue the same MPC again while its task runs, and a failed
    				// execute still waits a full interval.
    				try {
    					//실행시간을 update한다.
    					map.put(MpcPullingManager.EXE_TIME, new Long ( currentTime ) );
    					
    					_threadPool.execute(pullRunner);
					} catch (InterruptedException e) {
						_logger.error("Threadpool execution failed : "
								+ "mpc = " + mpcVO.getMpcUri(), e);					
					}
    			}
    		} catch (Exception e ){
    			_logger.error(e.getMessage(), e);
    		}
    	}
    }

    /**
     * stop MpcPullingDemon Thread
     */
    public synchronized void stopThread() {
        // Holding the monitor is required for notify; it wakes idle's wait so run sees _stopping
        // at once.
        _stopping = true;
        notify();
    }

    /**
     * Thread idle
     * @param interval long
     * @throws InterruptedException
     */
    private synchronized void idle(long interval) throws InterruptedException {
        // Waits on this object's monitor, so notify from stopThread can cut the pause short.
        wait(interval);
    }

    static Class demonClass;

    static Class classForName(String s) {
        try {
            return Class.forName(s);
        }
        catch (ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

}
