package kr.co.zalsatix.msi;

import java.io.File;

/**
 * An attachment whose contents are a file.
 */
public class FileAttachment extends Attachment {

    private static final long serialVersionUID = -2290950862624683484L;

    private final File file;

    /**
     * @param file the contents
     * @param name the name the receiver gets the file under; it is also the attachment id, so
     *        the names of the attachments of a message must differ
     */
    public FileAttachment(File file, String name) {
        this.attachmentId = name;
        this.file = file;
        this.name = name;
    }

    /**
     * @param checksum the known checksum of the file
     */
    public FileAttachment(File file, String name, String checksum) {
        this(file, name);
        this.checksum = checksum;
    }

    public long length() {
        // File.length and File.lastModified return 0 for a missing file, so a missing file reads
        // as empty contents rather than failing.
        return file.length();
    }

    public long lastModified() {
        return file.lastModified();
    }

    public File getFile() {
        return file;
    }
}
