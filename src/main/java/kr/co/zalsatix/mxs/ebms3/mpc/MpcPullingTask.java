/*
 * Sends ebMS3 pull requests for one MPC on a pool thread. run queries every record bound to the
 * MPC's obid and resolves the first endpoint of each bound action through the Endpoint DAO. It
 * keys those records by endpoint URI. It then sends one pull request per endpoint through a single
 * Eb3Handler, and records any user message in a reply through storeDeadLetter. A failure for one
 * endpoint is logged and the other endpoints are still pulled.
 */
package kr.co.zalsatix.mxs.ebms3.mpc;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

import kr.co.zalsatix.mxs.MxsEngine;
import kr.co.zalsatix.mxs.MxsException;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.DAOFactory;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.ebms.EbException;
import kr.co.zalsatix.mxs.ebms.dto.EndpointVO;
import kr.co.zalsatix.mxs.ebms.msi.EbClientMessage;
import kr.co.zalsatix.mxs.ebms3.Eb3Handler;
import kr.co.zalsatix.mxs.ebms3.model.Eb3Message;
import kr.co.zalsatix.mxs.ebms3.model.MpcVO;

import org.apache.log4j.Logger;

public class MpcPullingTask implements Runnable {

	/**
	 * Get a log4j logger
	 */
	private static final Logger _logger = Logger.getLogger(MpcPullingTask.taskClass == null ? (taskClass = classForName("kr.co.zalsatix.mxs.ebms3.mpc.MpcPullingTask"))
			: MpcPullingTask.taskClass);
	private boolean _stopping = false;
	/**
	 * The MPC this task pulls for; its URI is written into every pull request.
	 */
	private MpcVO _mpcVO;
	
	public MpcPullingTask(MpcVO mpcVO) {
		super();
		this._mpcVO = mpcVO;
	}

	protected void finalize() {
		_logger.debug("MpcPullingTask End...");
	}

	public boolean getStatus() {
		return !_stopping;
	}

	/**
	 * starting MpcPullingTask
	 */
	public void start() {
		_stopping = false;
		_logger.debug("MpcPullingTask Start...");
	}

	public void stop() {
		_stopping = true;
		_logger.debug("MpcPullingTask: Successfully stopped");
	}

	public void destroy() {
		_logger.debug("MpcPullingTask: instance " + hashCode() + " destroy");
	}

	/**
	 * Runner for MpcPullingTask
	 */
	public void run() {
		_logger.debug("---->>> MpcPullingTask running : " + _mpcVO.getMpcUri());
		try {
				QueryCondition qc = new QueryCondition();
	            qc.add("mpc.obid",_mpcVO.getObid());
	            // One row is expected per CPA action bound to this MPC, and each row carries its
	            // own action obid.
	            ArrayList mpcList = MxsEngine.getInstance().getObjects("Mpc", 0, qc, 3);
	            // mpc에 해당하는 action이 없으면 진행하지 않는다.
	            if(mpcList.size() < 1) {
	            	_logger.warn("Mpc[" + _mpcVO.getDisplayName() + "] is not bound with CPA Action");
	            	return;
	            }
	            	
	            Hashtable mpcs = null;
	            
	            if (mpcList != null && mpcList.size() > 0) {
	            	mpcs = new Hashtable();
	    			DAOFactory ebmsDF = DAOFactory.getDAOFactory(1);
	    			MxsDAO dao = ebmsDF.getDAO("Endpoint");

	    			Iterator i = mpcList.iterator();
	    			while(i.hasNext()) {	
	    				MpcVO mpcVO = (MpcVO)i.next();
	    				qc = new QueryCondition();
	    				// Endpoints are found through the bound action, not through the MPC
	    				// itself.
	    				qc.add("action_obid", mpcVO.getActionObid());
	    				
	    				ArrayList endpoints = dao.executeQuery(
	    						1, qc);

	    				if (endpoints == null || endpoints.size() == 0) {
	    					// A single action without an endpoint ends the task before any request
	    					// is sent.
	    					throw new EbException("RemoteMPC endpoint is null(mpc="
	    							+ mpcVO.getMpcUri() +", action = "
	    							+ mpcVO.getActionObid() + ")");
	    				}

	    				// Only the first endpoint is used, and records that share an endpoint URI
	    				// overwrite each other in mpcs, so each endpoint is pulled once; for
	    				// example, three actions on two endpoints send two requests.
	    				String endpoint = ((EndpointVO) endpoints.get(0)).getUri();
	    				mpcVO.setEndpoint(endpoint);
	    				mpcs.put(endpoint, mpcVO);
	    			}
				}
	            
	            int cnt = 0;
	            // One handler serves every request; cnt only feeds the progress log.
	            Eb3Handler handler = new Eb3Handler();
	            
				Iterator i = mpcs.values().iterator();
				while(i.hasNext()) {
	            	try {
						MpcVO mpcVO = (MpcVO)i.next();
						
						_logger.debug("[" + mpcs.size() + " / " + cnt + "]mpcuri = " + mpcVO.getMpcUri());
						
		            	EbClientMessage msg = new EbClientMessage();
		            	msg.setSOAPVersion(1.1);
		            	// The request names _mpcVO's URI, while the loop's mpcVO supplies the
		            	// endpoint it is sent to.
		            	msg.setPullRequestUsingMpcUri(_mpcVO.getMpcUri());
		            	
						Eb3Message rcvMessage = handler.sendPullRequestPerMsg(msg, mpcVO);
						
						if (rcvMessage != null && rcvMessage.getUserMessage() != null) {
							try {
								// Only replies that carry a user message are recorded; a failure
								// to store is logged and the loop goes on.
								MxsEngine.getInstance().storeDeadLetter(
										rcvMessage.getUserMessage().getObid(),
										0, 101,
										1);	
							} catch (Exception e) {								
								_logger.error(e.getMessage(), e);
							}
						}
	            	} catch (Exception e) {
						_logger.error(e.getMessage(), e);
	            	}
	            	
	            	cnt ++;
				}

	            _logger.info("--> Sent PullRequest");
		}
		catch (MxsException me) {
			_logger.error("--> PullRequest failed : " + me.getMessage());
			// _stopping is set only on this path, so getStatus returns false after a failed run.
			if (!_stopping) {
				_logger.debug(me);
			}
			try {
				stop();
			}
			catch (Exception ee) {
				_logger.debug(ee);
			}
		}
		_logger.debug("<<<---- MpcPullingTask ends");
	}

	/**
	 * stop MpcPullingTask Thread
	 */
	public synchronized void stopThread() {
		_stopping = true;
		notify();
	}

	/**
	 * Thread idle
	 * 
	 * @param interval
	 *            long
	 * @throws InterruptedException
	 */
	private synchronized void idle(long interval) throws InterruptedException {
		_logger.debug("MpcPullingTask Thread idle " + (interval / 1000) + " seconds");
		wait(interval);
	}

	static Class taskClass;

	static Class classForName(String s) {
		try {
			return Class.forName(s);
		} catch (ClassNotFoundException classnotfoundexception) {
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}
}
