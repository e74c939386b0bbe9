/*
 * Implements every MessageListener callback as an empty method, so a subclass can extend it and
 * override only the events it cares about: start, sending progress, sent, send failure, receiving
 * progress and received.
 */
package kr.co.zalsatix.msi.context;

public class MessageAdapter implements MessageListener {
    
    private static final long serialVersionUID = -1437386916713465879L;

    public void onStarted(MessageContext messageContext) {
        // do nothing.
    }
    
    public void onSending(String attachmentName, long offset, long max) {
        // do nothing.
    }
    
    public void onSent(MessageContext messageContext) {
        // do nothing.
    }
    
    public void onSentFail(MessageContext messageContext, Throwable t) {
        // do nothing.
    }
    
    public void onReceiving(String attachmentName, long offset, long max) {
        // do nothing.       
    }
    
    public void onReceived(MessageContext messageContext) {
        // do nothing.
    }
}
