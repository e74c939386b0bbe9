/*
 * Runnable that, when run, fetches stored messages through MxsEngine and rebuilds each into an
 * EbMessage with EbParser. Each rebuilt message is checked against its CPA, and only business
 * messages are sent again through EbHandler. A failure on one message is logged, and the loop
 * continues with the next. The _stopping flag is set at the end of run on every path, and
 * getStatus reports its inverse, so a finished run reads as stopped. start only clears the flag
 * and does not launch a thread.
 */
package kr.co.zalsatix.mxs.ebms.rm;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import kr.co.zalsatix.mxs.MxsEngine;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.ebms.CpaManager;
import kr.co.zalsatix.mxs.ebms.EbHandler;
import kr.co.zalsatix.mxs.ebms.dto.CpaVO;
import kr.co.zalsatix.mxs.ebms.dto.EbMessageVO;
import kr.co.zalsatix.mxs.ebms.model.EbMessage;
import kr.co.zalsatix.mxs.ebms.parser.ConsistencyChecker;
import kr.co.zalsatix.mxs.ebms.parser.EbParser;
import kr.co.zalsatix.mxs.ebms.router.MessageRouter;

import org.apache.log4j.Logger;

/**
 * Resends the stored reliable messages that are not yet completed
 */
public class ConfigureReliableMessage implements Runnable {
    private static final Logger _logger = Logger.getLogger(ConfigureReliableMessage.class);
    /**
     * Set by stop, stopThread and every exit path of run; cleared only by start.
     */
    private boolean _stopping = false; 

    public ConfigureReliableMessage() {
        super();
    }

    protected void finalize() {
        _logger.debug("=================================================");
        _logger.debug("instance garbage collected");
        _logger.debug("=================================================");
    }
    
    /**
     * Reports only the flag, not whether a thread is actually running.
     */
    public boolean getStatus() {
        return !_stopping;
    }
    
    public void start() {
        _stopping = false;
        _logger.debug("ConfigureReliableMessage Start...");
    }

    /**
     * Only sets the flag; it does not wait for run to finish, and its body throws neither declared
     * exception.
     */
    public void stop() throws IOException, InterruptedException {
        _logger.debug("ConfigureReliableMessage: _stopping");
        _stopping = true;
        _logger.debug("ConfigureReliableMessage: Successfully stopped");
    }

    public void destroy() {
        _logger.debug(new StringBuffer().append("ReliableMessagingManager: instance ").append(hashCode()).append(" destroy").toString());
    }
    
    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    
    public void run(){
        _logger.debug("---->>> ReliableMessagingManager running...");

        try{
            //저장된 미완료 메시지를 가져와서 재처리한다.
            QueryCondition qc;
            ArrayList list;
            
            qc = new QueryCondition();
            // A null list marks the runner stopped and ends the run at once; an empty list just
            // skips the loop.
            list = MxsEngine.getInstance().getObjects("Message", 1, qc, 1);
            if (list == null) {
                this.stop();
                return;
            }
            _logger.debug(new StringBuffer().append("==> configureReliableMessage(UnCompleted:").append(list.size()).append(")").toString());
            Iterator i = list.iterator();
            while( i.hasNext()) {
                try {
                    EbMessageVO msgVO = (EbMessageVO)i.next();
                    EbParser parser = new EbParser();
                    EbMessage sendMsg = (EbMessage)parser.createMessage(msgVO);
            
                    CpaVO cpa = CpaManager.getCpa(msgVO.getCpaId());
                    //Check Consistency
                    ConsistencyChecker cc = new ConsistencyChecker();
                    // If the consistency check throws, the per-message catch logs it and that
                    // message is not resent.
                    cc.checkConsistencyForReSend(cpa, sendMsg);
                    //businessMessage 인지, serviceMessage 인지 (businessMessage만 재전송)
                    int msgKind = MessageRouter.getMsgKind(sendMsg);
                    // Kind 0 is resent through sendBusinessMessage with its last argument true;
                    // any other kind is skipped.
                    if (msgKind == 0) {
                        EbHandler ebHandler = new EbHandler();
                        ebHandler.sendBusinessMessage(sendMsg, cpa, true);
                    }
                } catch (Exception e) {
                    _logger.error(new StringBuffer().append("configureReliableMessage Error:").append(e.toString()).toString());
                }
            }
            // A completed pass also leaves the runner in the stopped state.
            this.stop();
        } catch (IOException e) {
            // The exception is logged only if no stop had been requested beforehand; stop is then
            // called, so the flag ends up set whatever the failure.
            if (!_stopping) { 
                _logger.error(e); 
            } 
            try {
                stop();
            } catch (Exception ex) {
                _logger.error(ex);
            }
        } catch (InterruptedException e) {
            if (!_stopping) { 
                _logger.error(e); 
            }
            try {
                stop();
            } catch (Exception ex) {
                    _logger.error(ex);
            }
        } catch (Exception e) {
            if (!_stopping) { 
                _logger.error(e); 
            }
            try {
                stop();
            } catch (Exception ex) {
                    _logger.error(ex);
            }
        }
        _logger.debug("<<<---- configureReliableMessage,  ends");
    }
    
    /**
     * Sets the stop flag and wakes one thread waiting on this object's monitor. run reads the flag
     * only in its catch blocks, to decide whether to log.
     */
    public synchronized void stopThread(){
        // Thread 수행 중지
        _stopping = true;
        notify();
    }

}
