package kr.co.zalsatix.msi;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A file attached to a {@link Message}, with its own headers. The checksum is worked out by the
 * {@link ChecksumResolver} once, when first asked for, unless it was given.
 */
public abstract class Attachment implements Serializable {

    private static final long serialVersionUID = 3047329591802765416L;

    String attachmentId;

    String name;

    String checksum;

    ChecksumResolver checksumResolver;

    private boolean resumable;

    /**
     * Insertion-ordered, so headers keep the order they were set in; NoneContentsAttachment copies
     * this map directly.
     */
    final Map<String, Object> headers = new LinkedHashMap<String, Object>();

    public String getAttachmentId() {
        return attachmentId;
    }

    public String getName() {
        return name;
    }

    /** @return the length of the contents in bytes */
    public abstract long length();

    /** @return the last modification time of the contents (ms since 1970) */
    public abstract long lastModified();

    /** @return the file holding the contents, or null if the attachment holds none */
    public abstract File getFile();

    /**
     * @return the given checksum, or the one the checksum resolver works out (null without a
     *         resolver)
     */
    public String getChecksum() throws IOException {
        // The checksum is cached only once it is non-null; a resolver that returns null is asked
        // again on the next call, and a resolver failure caches nothing.
        if (checksum == null && checksumResolver != null) {
            checksum = checksumResolver.getChecksum(this);
        }
        return checksum;
    }

    public void setChecksumResolver(ChecksumResolver checksumResolver) {
        this.checksumResolver = checksumResolver;
    }

    /** @return true if a broken transfer of the contents may go on from where it stopped */
    public boolean isResumable() {
        return resumable;
    }

    public void setResumable(boolean resumable) {
        this.resumable = resumable;
    }

    /** @return the live map of headers */
    public Map<String, Object> getHeaders() {
        return headers;
    }

    public Object getHeader(String name) {
        return headers.get(name);
    }

    /**
     * @throws ClassCastException if the value is not of the given type
     */
    public <T> T getHeader(String name, Class<T> type) {
        // An absent header gives null, since type.cast accepts null.
        return type.cast(headers.get(name));
    }

    /** @return the value, or <code>defaultValue</code> if the header is absent */
    public <T> T getHeader(String name, Class<T> type, T defaultValue) {
        Object value = headers.get(name);
        // A header set to null also yields the default, because an absent header and a null value
        // look the same here.
        return value != null ? type.cast(value) : defaultValue;
    }

    public void setHeader(String name, Object value) {
        headers.put(name, value);
    }

    public Object removeHeader(String name) {
        return headers.remove(name);
    }
}
