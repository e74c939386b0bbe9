package kr.co.zalsatix.msi;

import java.io.File;
import java.io.IOException;

/**
 * A checksum resolver that works on the file of the attachment.
 */
public abstract class FileChecksumResolver implements ChecksumResolver {

    private static final long serialVersionUID = -4021950567370467370L;

    /**
     * @throws IOException if the attachment has no file
     */
    public String getChecksum(Attachment attachment) throws IOException {
        File file = attachment.getFile();
        // NoneContentsAttachment always lands here, so it can only have a checksum that was given
        // to it.
        if (file == null) {
            throw new IOException("attachment " + attachment.getAttachmentId() + " has no file");
        }
        return getChecksum(file);
    }

    public abstract String getChecksum(File file) throws IOException;
}
