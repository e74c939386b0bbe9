package kr.co.zalsatix.msi;

import java.io.IOException;
import java.io.Serializable;

/**
 * Works out the checksum of an attachment's contents; sender and receiver must use the same
 * kind, since the receiver checks the contents it got against the sender's checksum.
 */
public interface ChecksumResolver extends Serializable {

    /**
     * Called lazily from Attachment.getChecksum; a non-null result is kept on the attachment.
     */
    String getChecksum(Attachment attachment) throws IOException;
}
