/*
 * Delivers one message to a named performer on a pool thread without waiting for a reply, then
 * records the outcome. run calls the performer once, then calls stop, and passes the result to
 * callback, which sets the user message's status to 3 only when delivery succeeded. The _stopping
 * flag is changed only by start and stop and read by getStatus and by the catch blocks.
 */
package kr.co.zalsatix.mxs.ebms3.gateway;

import java.io.IOException;

import kr.co.zalsatix.mxs.MxsException;
import kr.co.zalsatix.mxs.ebms.EbException;
import kr.co.zalsatix.mxs.ebms3.Eb3MessageManager;
import kr.co.zalsatix.mxs.ebms3.model.Eb3Message;
import kr.co.zalsatix.mxs.msi.PerformerLoader;

import org.apache.log4j.Logger;

public class PerformerRunner implements Runnable  {
    private static final Logger _logger = org.apache.log4j.Logger.getLogger(PerformerRunner.class);

    private boolean _stopping = false;
	private Eb3Message _msg = null;
	private String _performer = null;
	
    public PerformerRunner(Eb3Message msg, String performer) { 	
		_msg = msg;		
		_performer = performer;
    }
    
    protected void finalize() {
		_logger.debug("=================================================");
        _logger.debug("instance garbage collected");
		_logger.debug("=================================================");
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
		_logger.debug("PerformerRunner: instance "+hashCode()+" destroy");
	}
    
	public void run() {

		_logger.debug("---->>> PerformerRunner running...");
		// consumed starts true and each catch clears it, so the status update happens only when
		// the try block finished without one of the four caught exceptions.
		boolean consumed = true;
		boolean exceptionCaught = false;
		Exception exceptionObj = null;
		
		// Only these four checked types are caught; a RuntimeException from the performer leaves
		// run before callback, so no status is set.
		try {
			// 비동기식 호출(즉 응답 없음)
			PerformerLoader.onMessage(_performer, _msg.toClientMessage());
			stop();
		} catch (java.io.IOException exception1) {
			// The exception is logged only if stop had not already been called; each catch then
			// calls stop so the flag is set on every path that reaches callback.
			if (!_stopping) {
				_logger.debug(exception1);
			}
			try {
				stop();
			} catch (Exception exception2) {
				_logger.debug(exception2);
			}
				
			consumed = false;
			exceptionCaught = true;
			exceptionObj = exception1;
		} catch (InterruptedException exception) {
			if (!_stopping) {
				_logger.debug(exception);
			}
			try {
				stop();
			} catch (Exception exception2) {
				_logger.debug(exception2);
			}
			consumed = false;
			exceptionCaught = true;
			exceptionObj = exception;		
		}  catch (EbException exception) {
			if (!_stopping) {
				_logger.debug(exception);
			}
			try {
				stop();
			} catch (Exception exception2) {
				_logger.debug(exception2);
			}
			consumed = false;
			exceptionCaught = true;
			exceptionObj = exception;		
		} catch (MxsException exception) {
			if (!_stopping) {
				_logger.debug(exception);
			}
			try {
				stop();
			} catch (Exception exception2) {
				_logger.debug(exception2);
			}
			consumed = false;
			exceptionCaught = true;
			exceptionObj = exception;		
		}

		callback(consumed, exceptionCaught, exceptionObj);

		_logger.debug("<<<---- PerformerRunner ends");		
	}

	/**
	 * Runs on the pool thread after delivery; when consumed is false it does nothing, and a failed
	 * status update is only logged.
	 */
	private void callback(boolean consumed, boolean exceptionCaught, Exception exceptionObj) {
		try {
			if (consumed) {
				new Eb3MessageManager().setMessageStatus(1, _msg.getUserMessage().getObid(), 3);
				
			} 
		}
		catch (Exception e) {
			// These assignments update local copies only; a failure to set the status is logged.
			_logger.error("PerformerRunner: failed to set message status", e);
			exceptionCaught = true;
			exceptionObj = e;		
		}
	}
}
