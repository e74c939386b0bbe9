/*
 * Runs one signal-message send on its own thread. run passes the message, authentication type,
 * transport protocol, endpoint and already-stored flag given at construction to a new Eb3Handler,
 * then marks the runner stopped. A failed send is logged, also marks the runner stopped, and is
 * rethrown unchecked from run through callback. start, stop and getStatus only set or read the
 * stopping flag, and none of them interrupts a send in progress.
 */
package kr.co.zalsatix.mxs.ebms3.responder;

import java.io.IOException;

import kr.co.zalsatix.mxs.MxsException;
import kr.co.zalsatix.mxs.ebms3.Eb3Handler;
import kr.co.zalsatix.mxs.ebms3.model.Eb3Message;

import org.apache.log4j.Logger;

/**
 * Sends a signal message asynchronously.
 */
public class SendAsyncSignalRunner implements Runnable{

	private static final Logger _logger = Logger.getLogger(SendAsyncSignalRunner.class);

	/**
	 * Set by stop and cleared by start. getStatus reports its inverse, and while it is set a send
	 * failure is not written to the debug log.
	 */
	private boolean _stopping = false;

	private Eb3Message _msg;
	private boolean _isAlreadyStored = false;
	private int _authType=0;
	private int _trProtocol=1;
	private String _endpoint;

	public SendAsyncSignalRunner(Eb3Message msg, int authType, int trProtocol
			, String endpoint, boolean isAlreadyStored){
		_msg = msg;

		_authType = authType;
		_trProtocol = trProtocol;
		_endpoint = endpoint;

		_isAlreadyStored = isAlreadyStored;
	}

	protected void finalize() {
		_logger.debug("=================================================");
		_logger.debug("instance garbage collected");
		_logger.debug("=================================================");
    }

	public boolean getStatus(){
		return !_stopping;
	}

    public void start() {
    	_stopping = false;
    	_logger.debug("Start...");
	}

    public void stop() throws IOException, InterruptedException{
        _logger.debug("SendAsyncSignalRunner: _stopping");
        _stopping = true;
        _logger.debug("SendAsyncSignalRunner: Successfully stopped");
    }

    public void destroy(){
        _logger.debug("SendAsyncSignalRunner: instance "+hashCode()+" destroy");
    }

	/**
	 * 다른 Thread에서 사용할 method
	 */
	public void run(){
		// A new handler is created for each run, so no handler state is shared between runs.
		_logger.debug("---->>> SendAsyncSignalRunner running...");

    	boolean exceptionCaught = false;
    	Exception exceptionObj = null;

		Eb3Handler handler = new Eb3Handler();

		try
		{
			handler.sendSignalMessage(_msg, _authType, _trProtocol, _endpoint, _isAlreadyStored);
			stop();
		}
		catch(IOException e)
		{
			// The flag is still false here unless another thread called stop before the failure,
			// because run itself calls stop only after this check.
			if(!_stopping)
			{
				_logger.debug(e);
			}

			try{
				stop();
			}catch(Exception e1){
				_logger.debug(e1);
			}

			exceptionCaught = true;
			exceptionObj = e;
		}
		catch(InterruptedException e)
		{
			if(!_stopping)
			{
				_logger.debug(e);
			}

			try{
				stop();
			}catch(Exception e1){
				_logger.debug(e1);
			}

			exceptionCaught = true;
			exceptionObj = e;
		}
		catch(MxsException e)
		{
			if(!_stopping)
			{
				_logger.debug(e);
			}

			try{
				stop();
			}catch(Exception e1){
				_logger.debug(e1);
			}

			exceptionCaught = true;
			exceptionObj = e;
		}

		callback(exceptionCaught, exceptionObj);

       _logger.debug("<<<---- SendAsyncSignalRunner ends");
	}

	/**
	 * The failure is wrapped in a RuntimeException because run cannot declare checked exceptions,
	 * so it reaches whatever executes the runner. With no exception, the method returns normally.
	 */
	private void callback(boolean exceptionCaught , Exception exceptionObj){
		if(exceptionCaught){
			_logger.error(exceptionObj.toString());

			throw new RuntimeException(exceptionObj);
		}
	}
}
