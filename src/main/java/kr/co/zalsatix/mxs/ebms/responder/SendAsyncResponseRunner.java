/*
 * Runs one outbound send on a pool thread. The constructor stores the message, CPA, message kind
 * and resend flag, and run passes them to a new EbHandler, choosing sendBusinessMessage or
 * sendServiceMessage by kind. On success or on a caught failure, run calls stop to set the
 * stopping flag, then callback logs any caught exception at error level. start, getStatus and
 * destroy only change or read that flag, or log.
 */
package kr.co.zalsatix.mxs.ebms.responder;

import java.io.IOException;

import kr.co.zalsatix.mxs.MxsException;
import kr.co.zalsatix.mxs.ebms.EbHandler;
import kr.co.zalsatix.mxs.ebms.dto.CpaVO;
import kr.co.zalsatix.mxs.ebms.model.EbMessage;

import org.apache.log4j.Logger;

/**
 * Thread방식으로 sendAsyncResponse를 호출하기 위하여 실행되는 runner
 */
public class SendAsyncResponseRunner implements Runnable
{
    private static final Logger _logger = Logger.getLogger(SendAsyncResponseRunner.class);
    /**
     * Set by stop and cleared by start; getStatus reports its inverse, so a runner that has
     * finished run reports false.
     */
    private boolean _stopping = false;

    private EbMessage   _msg;
    private CpaVO       _cpa;
    /**
     * 0 selects a business message and 2 a service message; any other value sends nothing, yet run
     * still completes normally.
     */
    private int         _msgKind;
    private boolean     _isResend = false;

    public SendAsyncResponseRunner(EbMessage msg, CpaVO cpa, int msgKind, boolean isResend){
        _msg    = msg;
        _cpa    = cpa;
        _msgKind= msgKind;
        _isResend = isResend;
    }

    /**
     * Only logs when the garbage collector reclaims the runner.
     */
    protected void finalize()
    {
        _logger.debug("=================================================");

        _logger.debug("instance garbage collected");
        _logger.debug("=================================================");
    }

    public boolean getStatus()
    {
        return !_stopping;
    }

    public void start()
    {
        _stopping = false;

        _logger.debug("Start...");
    }

    public void stop()
            throws IOException, InterruptedException
    {
        _logger.debug("SendAsyncResponseRunner: _stopping");

        _stopping = true;

        _logger.debug("SendAsyncResponseRunner: Successfully stopped");


    }

    public void destroy()
    {
        _logger.debug("SendAsyncResponseRunner: instance " + hashCode() + " destroy");
    }

    /**
     * Runnable에 정의된 method로서 메시지 종류에 따라 메시지를 전송한다.
     */
    public void run()
    {
        _logger.debug("---->>> SendAsyncResponseRunner running...");

        boolean exceptionCaught = false;
        Exception exceptionObj = null;
        EbHandler ebHandler = new EbHandler();

        try
        {
            switch(_msgKind){
                case 0 : // 업무메시지 전송
                    ebHandler.sendBusinessMessage(_msg, _cpa, _isResend);
                    break;
                case 2 : // 서비스메시지 전송
                    ebHandler.sendServiceMessage(_msg, _cpa, _isResend);
                    break;
                // Unknown kinds fall through to stop with no exception recorded.
                default:
                    break;
            }
            stop();
        }
        catch (IOException e) {
            // The flag is still false here unless stop already ran, so the exception is logged at
            // debug level before stop is called; the same pattern repeats for each caught type.
            if(!_stopping)
            {
                _logger.debug(e);
            }

            try {
                stop();
            }
            catch (Exception e2)
            {
                _logger.debug(e2);
            }
            // The exception is kept so callback can log it once at error level after the catch
            // blocks.
            exceptionCaught = true;
            exceptionObj = e;
        }
        catch (InterruptedException e) {
            if(!_stopping)
            {
                _logger.debug(e);
            }

            try {
                stop();
            }
            catch (Exception e2)
            {
                _logger.debug(e2);
            }

            exceptionCaught = true;
            exceptionObj = e;
        }
        catch(MxsException e) {
            if(!_stopping)
            {
                _logger.debug(e);
            }

            try {
                stop();
            }
            catch (Exception e2) {
                _logger.debug(e2);
            }

            exceptionCaught = true;
            exceptionObj = e;
        }

        // Reached after a normal send or after any of the three caught exception types; any other
        // runtime exception leaves run without reaching it.
        callback(exceptionCaught, exceptionObj);

        _logger.debug("<<<---- SendAsyncResponseRunner ends");
    }

    private void callback(boolean exceptionCaught, Exception exceptionObj)
    {
        // Only logs; no result is passed back to the DefaultResponder that queued this runner.
        if(exceptionCaught) {
            _logger.error(exceptionObj.toString());
        }
    }
}
