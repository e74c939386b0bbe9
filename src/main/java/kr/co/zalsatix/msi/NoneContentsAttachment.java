package kr.co.zalsatix.msi;

import java.io.File;
import java.io.IOException;

/**
 * An attachment described by its id, name, length, time and checksum without its contents, as it
 * is read from the wire before the contents (or instead of them, for an attachment reference).
 */
public class NoneContentsAttachment extends Attachment {

    private static final long serialVersionUID = 7985632071232339385L;

    private long length;

    private long lastModified;

    /**
     * Empty description for a reader to fill through the setters; length and time start at 0.
     */
    public NoneContentsAttachment() {
    }

    /**
     * Copies the description and the headers of another attachment.
     *
     * @throws IOException if the checksum of the other attachment cannot be worked out
     */
    public NoneContentsAttachment(Attachment attachment) throws IOException {
        this.attachmentId = attachment.attachmentId;
        this.name = attachment.name;
        // Goes through getChecksum rather than the field, so a lazily resolved checksum is worked
        // out now, and its failure aborts the copy.
        this.checksum = attachment.getChecksum();
        // If the checksum is still null, a copied FileChecksumResolver throws IOException when
        // asked later, since this class has no file.
        this.checksumResolver = attachment.checksumResolver;
        this.length = attachment.length();
        this.lastModified = attachment.lastModified();
        // The header map is copied; the header values are shared.
        this.headers.putAll(attachment.headers);
    }

    public void setAttachmentId(String attachmentId) {
        this.attachmentId = attachmentId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long length() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public long lastModified() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    /** @return null: the attachment holds no contents */
    public File getFile() {
        return null;
    }
}
