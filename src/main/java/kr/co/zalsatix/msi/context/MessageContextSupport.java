/*
 * Keeps the state of one exchange in volatile fields and a ConcurrentHashMap, so a value set by
 * one thread is seen by other threads reading the context. Each field is read and written on its
 * own, with no locking across fields.
 */
package kr.co.zalsatix.msi.context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kr.co.zalsatix.msi.Message;
import kr.co.zalsatix.msi.protocol.MessageProtocol;

/**
 * The plain message context.
 */
public class MessageContextSupport implements MessageContext {

    private volatile Message in;

    private volatile Message out;

    private volatile String messageEndpoint;

    private volatile MessageProtocol messageProtocol;

    private final Map<String, Object> attributes = new ConcurrentHashMap<String, Object>();

    public Message getIn() {
        return in;
    }

    public void setIn(Message in) {
        this.in = in;
    }

    public Message getOut() {
        return out;
    }

    public void setOut(Message out) {
        this.out = out;
    }

    public String getMessageEndpoint() {
        return messageEndpoint;
    }

    public void setMessageEndpoint(String messageEndpoint) {
        this.messageEndpoint = messageEndpoint;
    }

    public MessageProtocol getMessageProtocol() {
        return messageProtocol;
    }

    public void setMessageProtocol(MessageProtocol messageProtocol) {
        this.messageProtocol = messageProtocol;
    }

    public Object getAttribute(String name) {
        return attributes.get(name);
    }

    public <T> T getAttribute(String name, Class<T> type) {
        // type.cast passes null through, so an absent attribute gives null rather than an
        // exception.
        return type.cast(attributes.get(name));
    }

    /** a null value removes the attribute */
    public void setAttribute(String name, Object value) {
        // ConcurrentHashMap refuses null values with a NullPointerException, so a null value is
        // turned into a removal. getAttribute then returns null, as it does for a name never set.
        if (value == null) {
            attributes.remove(name);
        } else {
            attributes.put(name, value);
        }
    }

    public Object removeAttribute(String name) {
        return attributes.remove(name);
    }
}
