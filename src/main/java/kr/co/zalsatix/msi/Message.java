package kr.co.zalsatix.msi;

import java.io.Serializable;
import java.util.Collection;
import java.util.Map;

/**
 * An MSI message: an id, named header values (any serializable object) and file attachments.
 * The correlation id and the fault reason travel as headers, so every protocol that writes the
 * headers carries them.
 */
public interface Message extends Serializable {

    /** header holding the id of the message this one answers */
    String CORRELATION_ID_HEADER = "CorrelationID";

    /** header holding the Throwable of a failed request */
    String FAULT_REASON_HEADER = "FaultReason";

    String getMessageId();

    /**
     * In DocumentMessage this reads the CorrelationID header and throws ClassCastException if it
     * holds a non-String.
     */
    String getCorrelationId();

    /**
     * Stored as the CorrelationID header, so removing that header clears it too.
     */
    void setCorrelationId(String correlationId);

    /** @return the live map of headers, in the order they were set */
    Map<String, Object> getHeaders();

    Object getHeader(String name);

    /**
     * @return the header value, or null if absent
     * @throws ClassCastException if the value is not of the given type
     */
    <T> T getHeader(String name, Class<T> type);

    void setHeader(String name, Object value);

    /** @return the removed value, or null */
    Object removeHeader(String name);

    /** @return the attachments in the order they were added */
    Collection<Attachment> getAttachments();

    /** @return the ids of the attachments in the order they were added */
    Collection<String> getAttachmentIds();

    /** @return the attachment with the id, or null */
    Attachment getAttachment(String attachmentId);

    /** adds the attachment; one with the same id is replaced */
    void addAttachment(Attachment attachment);

    void clearAttachments();

    boolean isEmptyAttachments();

    /** @return true if the message carries a fault reason */
    boolean hasFault();

    Throwable getFaultReason();

    /**
     * In DocumentMessage, setting null leaves a null FaultReason header, and hasFault then returns
     * false.
     */
    void setFaultReason(Throwable faultReason);
}
