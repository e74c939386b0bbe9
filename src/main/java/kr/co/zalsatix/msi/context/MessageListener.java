package kr.co.zalsatix.msi.context;

import java.io.Serializable;

/**
 * Told of the progress of a message exchange: start, bytes of each attachment sent and received,
 * the request sent, its failure, and the answer received.
 */
public interface MessageListener extends Serializable {

    /**
     * Serializable, so an implementation's fields must be serializable too if the listener is
     * written out.
     */
    void onStarted(MessageContext messageContext);

    /** @param offset bytes of the attachment written so far, of <code>max</code> */
    void onSending(String attachmentName, long offset, long max);

    void onSent(MessageContext messageContext);

    void onSentFail(MessageContext messageContext, Throwable t);

    /** @param offset bytes of the attachment read so far, of <code>max</code> */
    void onReceiving(String attachmentName, long offset, long max);

    void onReceived(MessageContext messageContext);
}
