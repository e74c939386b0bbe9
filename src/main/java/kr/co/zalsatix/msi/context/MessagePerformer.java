/*
 * Turns the listener's received, sent and send-failure events into request-handling hooks for
 * subclasses. Before each hook it copies the servlet request and response from the context
 * attributes onto the incoming message as headers, and removes them afterwards, so the hook can
 * reach them through the message but they do not stay on it. On receipt the subclass builds the
 * reply, which is tied to the request by correlation id and stored as the context's out message.
 * Exceptions from any hook are logged rather than propagated.
 */
package kr.co.zalsatix.msi.context;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import kr.co.zalsatix.msi.DocumentMessage;
import kr.co.zalsatix.msi.Message;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class MessagePerformer extends MessageAdapter {
    
    private static final long serialVersionUID = 2989722871041555979L;

    /**
     * The logger is per instance and, because getClass() is used, is named after the concrete
     * subclass.
     */
    private final Log logger = LogFactory.getLog(getClass());

    public void onReceived(MessageContext messageContext) {
        Message in = messageContext.getIn();
        
        HttpServletRequest httpServletRequest =
            messageContext.getAttribute(
                    "HttpServletRequest",
                    HttpServletRequest.class);
        in.setHeader("HttpServletRequest", httpServletRequest);
        
        HttpServletResponse httpServletResponse =
            messageContext.getAttribute(
                    "HttpServletResponse",
                    HttpServletResponse.class);
        in.setHeader("HttpServletResponse", httpServletResponse);
        
        Message out;
        // Any Throwable from the subclass, including errors, becomes a new DocumentMessage
        // carrying the fault reason, so a reply is set on the context in the fault case too.
        try {
            out = onRequestReceived(in);
        } catch (Throwable fault) {
            logger.error("performer operation failure", fault);
            out = new DocumentMessage();
            out.setFaultReason(fault);
        }
        // The correlation id is set after the try, so both normal and fault replies point back to
        // the request's message id.
        out.setCorrelationId(in.getMessageId());
        messageContext.setOut(out);
        
        // The servlet objects are detached so they are not carried on the message after this
        // callback.
        in.removeHeader("HttpServletRequest");
        in.removeHeader("HttpServletResponse");
    }
 
    public abstract Message onRequestReceived(Message in) throws Exception;
    
    public void onSent(MessageContext messageContext) {
        Message in = messageContext.getIn();
        
        HttpServletRequest httpServletRequest =
            messageContext.getAttribute(
                    "HttpServletRequest",
                    HttpServletRequest.class);
        in.setHeader("HttpServletRequest", httpServletRequest);
        
        HttpServletResponse httpServletResponse =
            messageContext.getAttribute(
                    "HttpServletResponse",
                    HttpServletResponse.class);
        in.setHeader("HttpServletResponse", httpServletResponse);
        
        // The reply stored by onReceived is handed to the hook together with the request.
        Message out = messageContext.getOut();
        try {
            onReplySent(in, out);
        } catch (Throwable t) {
            // Failures after the reply has been sent are only logged at fatal level; the callback
            // itself completes normally.
            logger.fatal("performer post operation failure", t);
        }
        
        in.removeHeader("HttpServletRequest");
        in.removeHeader("HttpServletResponse");
    }
      
    public abstract void onReplySent(Message in, Message out) throws Exception;

    public void onSentFail(MessageContext messageContext, Throwable t) {
        Message in = messageContext.getIn();
        
        HttpServletRequest httpServletRequest =
            messageContext.getAttribute(
                    "HttpServletRequest",
                    HttpServletRequest.class);
        in.setHeader("HttpServletRequest", httpServletRequest);
        
        HttpServletResponse httpServletResponse =
            messageContext.getAttribute(
                    "HttpServletResponse",
                    HttpServletResponse.class);
        in.setHeader("HttpServletResponse", httpServletResponse);
        
        try {
            // Passes the original send failure t to the subclass; any exception from the subclass
            // is caught separately as e.
            onReplySendFailure(in, t);
        } catch (Throwable e) {
            logger.fatal("performer post operation failure", e);
        }
        
        in.removeHeader("HttpServletRequest");
        in.removeHeader("HttpServletResponse");
    }
    
    public abstract void onReplySendFailure(Message in, Throwable cause) throws Exception;
}
