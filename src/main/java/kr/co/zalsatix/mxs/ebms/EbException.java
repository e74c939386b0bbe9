/*
 * Exception type for the ebXML module that can carry a numeric error code alongside the message
 * and cause. Every constructor hands its message or cause to MxsException. The constructors that
 * take a code store it in the inherited _code field, which getCode and setCode read and write. The
 * 7xxx constants group channel and consumer-queue server failures, ordering and reliability
 * errors, invalid messages and business-signal errors.
 */
package kr.co.zalsatix.mxs.ebms;

import kr.co.zalsatix.mxs.MxsException;

public class EbException extends MxsException {

    /**
     * The 7000 range covers failures reaching the channel server or the consumer queue server.
     */
    public static final int MXS_CANNOT_CONNECT_TO_CHANNELSERVER = 7000;
    public static final int MXS_CONSUMER_QUEUE_SERVER_ERROR = 7001;
    public static final int MXS_CONSUMER_QUEUE_SERVER_GETMESSAGE_ERROR = 7002;
    
    public static final int MXS_MESSAGE_ORDER_ERROR = 7100;
    public static final int MXS_RELIABLE_MESSAGE_ERROR = 7101;
    public static final int INVALID_EBXML_MESSAGE = 7200;
    public static final int BUSINESS_SIGNAL_ERROR = 7400;
    
    public EbException() {
        super();
    }

    public EbException(String message) {
        super(message);
    }

    public EbException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Sets _code after super(message), so this code overrides whatever MxsException assigned.
     */
    public EbException(int code, String message) {
        super(message);
        _code = code;
    }

    public EbException(int code, String message, Throwable cause) {
        super(message,cause);
        _code = code;
    }

    public EbException(int code) {
        super();
        _code = code;
    }


    /**
     * Sets no code, so _code keeps whatever value MxsException gives it.
     */
    public EbException(Throwable cause) {
        super(cause);
    }

    public int getCode() {
        return _code;
    }

    public void setCode(int code) {
        _code = code;
    }


}
