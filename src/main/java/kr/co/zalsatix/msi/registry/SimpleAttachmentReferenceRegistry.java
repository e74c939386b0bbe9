package kr.co.zalsatix.msi.registry;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kr.co.zalsatix.msi.Attachment;

/**
 * Keeps received attachment contents as files in one directory. The file of an attachment is
 * named after its checksum and length, so the same contents sent again (with a new attachment
 * id) find the bytes received before; an attachment without a checksum is named after its id.
 */
public class SimpleAttachmentReferenceRegistry implements AttachmentReferenceRegistry {

    private File directory = new File(System.getProperty("java.io.tmpdir"));

    /** attachment id -> file, for the references put */
    private final Map<String, File> references = new ConcurrentHashMap<String, File>();

    /**
     * @param directory where the files go; made if missing
     * @throws IOException if it cannot be made
     */
    public void setDirectory(File directory) throws IOException {
        // If the directory cannot be made, the previous directory stays in use.
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("Could not create directory " + directory);
        }
        this.directory = directory;
    }

    private File fileOf(Attachment attachment) throws MessageRegistryException {
        String checksum;
        try {
            checksum = attachment.getChecksum();
        } catch (IOException e) {
            throw new MessageRegistryException(
                    "Could not get the checksum of attachment " + attachment.getAttachmentId(), e);
        }
        // For example, checksum "abc" and length 1024 give the key "abc_1024"; an attachment
        // without a checksum uses its id instead.
        String key = checksum != null
                ? checksum + "_" + attachment.length()
                : attachment.getAttachmentId();
        // Any character other than a letter, digit, dot, underscore or hyphen becomes an
        // underscore, e.g. "a/b+c" becomes "a_b_c", so no key reaches outside the directory;
        // different keys can map to the same file.
        return new File(directory, key.replaceAll("[^A-Za-z0-9._-]", "_") + ".part");
    }

    public AttachmentReference putAttachmentReference(Attachment attachment) throws MessageRegistryException {
        File file = fileOf(attachment);
        // Only ids put here are remembered; a second put for the same id replaces the earlier
        // file.
        references.put(attachment.getAttachmentId(), file);
        return new AttachmentReference(file.getPath());
    }

    public AttachmentReference getAttachmentReference(Attachment attachment) throws MessageRegistryException {
        File file = fileOf(attachment);
        // Checks the disk rather than the map, so bytes left by an earlier run or another
        // attachment id are found.
        return file.exists() ? new AttachmentReference(file.getPath()) : null;
    }

    public void removeAttachmentReference(String attachmentId) throws MessageRegistryException {
        // Only files recorded by putAttachmentReference are deleted; another id mapped to the same
        // file loses those bytes as well.
        File file = references.remove(attachmentId);
        if (file != null && file.exists() && !file.delete()) {
            throw new MessageRegistryException("Could not delete " + file,
                    new IOException("delete failed: " + file));
        }
    }
}
