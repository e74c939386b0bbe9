package kr.co.zalsatix.msi.context;

import kr.co.zalsatix.msi.Message;
import kr.co.zalsatix.msi.protocol.MessageProtocol;

/**
 * One message exchange: the request (in), the answer (out), where it goes, the protocol that
 * writes it, and named attributes such as the "MessageListener".
 */
public interface MessageContext {

    Message getIn();

    void setIn(Message in);

    Message getOut();

    void setOut(Message out);

    String getMessageEndpoint();

    void setMessageEndpoint(String messageEndpoint);

    MessageProtocol getMessageProtocol();

    void setMessageProtocol(MessageProtocol messageProtocol);

    Object getAttribute(String name);

    /**
     * @return the attribute, or null if absent
     * @throws ClassCastException if the value is not of the given type
     */
    <T> T getAttribute(String name, Class<T> type);

    /**
     * In MessageContextSupport a null value removes the attribute instead of storing it.
     */
    void setAttribute(String name, Object value);

    /**
     * Returns the removed value, or null if there was none.
     */
    Object removeAttribute(String name);
}
