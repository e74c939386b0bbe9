package kr.co.zalsatix.msi.registry;

import kr.co.zalsatix.msi.Attachment;

/**
 * Keeps the files that received attachment contents go into, so that a broken transfer of the
 * same contents can go on from the bytes already there.
 */
public interface AttachmentReferenceRegistry {

    /**
     * @return the reference for the attachment's contents, made if there is none yet
     */
    AttachmentReference putAttachmentReference(Attachment attachment) throws MessageRegistryException;

    /**
     * @return the reference for the attachment's contents, or null if nothing was received yet
     */
    AttachmentReference getAttachmentReference(Attachment attachment) throws MessageRegistryException;

    /**
     * Forgets the reference put for the attachment id and deletes what was received.
     */
    void removeAttachmentReference(String attachmentId) throws MessageRegistryException;
}
