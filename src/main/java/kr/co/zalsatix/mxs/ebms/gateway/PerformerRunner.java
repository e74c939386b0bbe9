/*
 * Runs a single performer call for one message on a pool thread and records the outcome. run
 * passes the message to PerformerLoader in client form. On a normal return the message is marked
 * with status 3 through EbHandler. On any of the four caught checked exceptions it is left
 * unmarked and the exception is logged at debug level. start, stop and getStatus only set or read
 * the _stopping flag; run never consults it before calling the performer.
 */
package kr.co.zalsatix.mxs.ebms.gateway;

import java.io.IOException;

import kr.co.zalsatix.mxs.MxsException;
import kr.co.zalsatix.mxs.ebms.EbException;
import kr.co.zalsatix.mxs.ebms.EbHandler;
import kr.co.zalsatix.mxs.ebms.model.EbMessage;
import kr.co.zalsatix.mxs.msi.PerformerLoader;

import org.apache.log4j.Logger;

public class PerformerRunner implements Runnable {

    private static final Logger _logger = Logger.getLogger(PerformerRunner.class);
    /**
     * Set by stop(), which run calls after every attempt, so getStatus turns false once a run has
     * finished.
     */
    private boolean _stopping = false;
    private EbMessage _msg = null;
    private String _performer = null;
    
    public PerformerRunner(EbMessage msg, String performer) {
        _msg = msg;
        _performer = performer;
    }
    
    /**
     * Only logs; releases nothing.
     */
    protected void finalize() {
        _logger.debug("=================================================");
        _logger.debug("instance garbage collected");
        _logger.debug("=================================================");
        return;
    }

    public boolean getStatus() {
        return !_stopping;
    }

    public void start() {
        _stopping = false;
        _logger.debug("Start...");
    }

    public void stop() throws IOException, InterruptedException {
        _logger.debug("PerformerRunner: _stopping");
        _stopping = true;
        _logger.debug("PerformerRunner: Successfully stopped");
    }

    public void destroy() {
        _logger.debug("PerformerRunner: instance " + hashCode() + " destroy");
    }

    /**
     * Unchecked exceptions are not caught here. They leave run before callback, so the message
     * status is not updated in that case.
     */
    public void run() {
        _logger.debug("---->>> PerformerRunner running...");
        boolean consumed = true;
        boolean exceptionCaught = false;
        Exception exceptionObj = null;
        try {
            PerformerLoader.onMessage(_performer, _msg.toClientMessage());
            stop();
        }
        catch (IOException e) {
            // stop() runs only after the performer returns, so an exception thrown by the
            // performer is normally raised while _stopping is still false and gets logged.
            if (!_stopping)
                _logger.debug(e);
            try {
                stop();
            }
            catch (Exception e1) {
                _logger.debug(e1);
            }
            // Marks the message as not consumed so callback leaves its status unchanged.
            consumed = false;
            exceptionCaught = true;
            exceptionObj = e;
        }
        catch (InterruptedException e) {
            if (!_stopping)
                _logger.debug(e);
            try {
                stop();
            }
            catch (Exception e1) {
                _logger.debug(e1);
            }
            consumed = false;
            exceptionCaught = true;
            exceptionObj = e;
        } 
        catch (EbException e) {
            if (!_stopping)
                _logger.debug(e);
            try {
                stop();
            }
            catch (Exception e1) {
                _logger.debug(e1);
            }
            consumed = false;
            exceptionCaught = true;
            exceptionObj = e;
        } 
        catch (MxsException e) {
            if (!_stopping)
                _logger.debug(e);
            try {
                stop();
            }
            catch (Exception e1) {
                _logger.debug(e1);
            }
            consumed = false;
            exceptionCaught = true;
            exceptionObj = e;
        } 
        // Called on both success and caught failure. Only the consumed flag affects what it does.
        callback(consumed, exceptionCaught, exceptionObj);
        _logger.debug("<<<---- PerformerRunner ends");
    }

    /**
     * Sets status 3 only when the performer returned normally. A failure to update the status is
     * logged at error level and goes no further than this method.
     */
    private void callback(boolean consumed, boolean exceptionCaught, Exception exceptionObj) {
        try {
            if (consumed) {
                EbHandler ebHandler = new EbHandler();
                ebHandler.setMessageStatus(_msg.getObid(), 3);
            }
        } catch(Exception e) {
            _logger.error("PerformerRunner: failed to set message status 3", e);
            exceptionCaught = true;
            exceptionObj = e;
        }
    }

}
