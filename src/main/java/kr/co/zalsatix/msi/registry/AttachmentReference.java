package kr.co.zalsatix.msi.registry;

import java.io.Serializable;

/**
 * Where the received contents of an attachment are kept.
 */
public class AttachmentReference implements Serializable {

    private static final long serialVersionUID = -2542004066016926569L;

    private final String reference;

    /**
     * @param reference path of the file holding the contents
     */
    public AttachmentReference(String reference) {
        // Only the path is kept; the reference holds for as long as that file exists.
        this.reference = reference;
    }

    /** @return the path of the file holding the contents received so far */
    public String getReference() {
        return reference;
    }
}
