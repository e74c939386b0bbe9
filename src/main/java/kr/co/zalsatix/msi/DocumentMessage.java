/*
 * Holds one MSI message: a fixed id plus headers and attachments in insertion-ordered maps. The
 * correlation id and the fault reason are stored as ordinary headers under the interface's
 * constants. Attachments are keyed by their id.
 */
package kr.co.zalsatix.msi;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import kr.co.zalsatix.util.UUIDFactory;

/**
 * The message implementation of MSI.
 */
public class DocumentMessage implements Message {

    private static final long serialVersionUID = -6153416214283520458L;

    private final String messageId;

    private final Map<String, Object> headers = new LinkedHashMap<String, Object>();

    private final Map<String, Attachment> attachments = new LinkedHashMap<String, Attachment>();

    /** creates a message with a new random id */
    public DocumentMessage() {
        this(UUIDFactory.generateUUIDAsString());
    }

    public DocumentMessage(String messageId) {
        this.messageId = messageId;
    }

    /**
     * Creates a message with the id, the headers and the attachments of another. The header map
     * and the attachment list are copies; the attachment objects are shared.
     */
    public DocumentMessage(Message message) {
        // Chains to the id constructor first, because messageId is final and must be set before
        // the maps are filled.
        this(message.getMessageId());
        headers.putAll(message.getHeaders());
        // Going through addAttachment keys each attachment by its id. If two source attachments
        // share an id, only the later one is kept, in the earlier one's position.
        for (Attachment attachment : message.getAttachments()) {
            addAttachment(attachment);
        }
    }

    public String getMessageId() {
        return messageId;
    }

    public String getCorrelationId() {
        // If the correlation header was set to a value that is not a String, this throws
        // ClassCastException.
        return getHeader(CORRELATION_ID_HEADER, String.class);
    }

    public void setCorrelationId(String correlationId) {
        setHeader(CORRELATION_ID_HEADER, correlationId);
    }

    public Map<String, Object> getHeaders() {
        return headers;
    }

    public Object getHeader(String name) {
        return headers.get(name);
    }

    public <T> T getHeader(String name, Class<T> type) {
        return type.cast(headers.get(name));
    }

    public void setHeader(String name, Object value) {
        headers.put(name, value);
    }

    public Object removeHeader(String name) {
        return headers.remove(name);
    }

    public Collection<Attachment> getAttachments() {
        // Returns live views of the map, so removing through them removes attachments from this
        // message.
        return attachments.values();
    }

    public Collection<String> getAttachmentIds() {
        return attachments.keySet();
    }

    public Attachment getAttachment(String attachmentId) {
        return attachments.get(attachmentId);
    }

    public void addAttachment(Attachment attachment) {
        attachments.put(attachment.getAttachmentId(), attachment);
    }

    public void clearAttachments() {
        attachments.clear();
    }

    public boolean isEmptyAttachments() {
        return attachments.isEmpty();
    }

    public boolean hasFault() {
        // Tests for a non-null value rather than for the key, so setFaultReason(null) keeps the
        // header present but makes hasFault false.
        return headers.get(FAULT_REASON_HEADER) != null;
    }

    public Throwable getFaultReason() {
        return getHeader(FAULT_REASON_HEADER, Throwable.class);
    }

    public void setFaultReason(Throwable faultReason) {
        setHeader(FAULT_REASON_HEADER, faultReason);
    }
}
