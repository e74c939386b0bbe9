/*
 * Supplies one shared RMVersion for messages whose reliable-messaging version could not be
 * matched: every namespace, prefix and action getter answers null and isRMAction answers false, so
 * callers still get a non-null version object to work with. The instance is built once when the
 * class loads and handed out through getInstance, and the private constructor keeps it the only
 * one.
 */
package kr.co.zalsatix.mxs.wsrm;

/**
 * Simple Singleton for the case we cannot determine the rm version
 */
public class UnknownRMVersion extends RMVersion {
    /**
     * Created eagerly during class initialization, so getInstance needs no locking and returns the
     * same object on every call.
     */
    private static final UnknownRMVersion _instance = new UnknownRMVersion();

    /**
     * constructor
     */
    private UnknownRMVersion() {

    }

    /**
     * getInstance()
     *
     * @return UnknownRMVersion
     */
    public static UnknownRMVersion getInstance() {
        return _instance;
    }

    /**
     * @see kr.co.zalsatix.mxs.wsrm.RMVersion#getNamespaceURI()
     */
    public String getNamespaceURI() {
        // Null rather than an empty string, so a comparison against a real namespace never
        // matches, and callers must handle null before using the value.
        return null;
    }

    /**
     * @see kr.co.zalsatix.mxs.wsrm.RMVersion#getAddressingURI()
     */
    public String getAddressingURI() {
        // Null like the namespace URI; callers should not build addressing elements from this
        // version.
        return null;
    }

    /**
     * @see kr.co.zalsatix.mxs.wsrm.RMVersion#getAckRequestedAction()
     */
    public String getAckRequestedAction() {
        return null;
    }
    /**
     * @see kr.co.zalsatix.mxs.wsrm.RMVersion#getCreateSequenceAction()
     */
    public String getCreateSequenceAction() {
        return null;
    }

    /**
     * @see kr.co.zalsatix.mxs.wsrm.RMVersion#getCreateSequenceResponseAction()
     */
    public String getCreateSequenceResponseAction() {
        return null;
    }

    /**
     * @see kr.co.zalsatix.mxs.wsrm.RMVersion#getLastMessageAction()
     */
    public String getLastMessageAction() {
        return null;
    }

    /**
     * @see kr.co.zalsatix.mxs.wsrm.RMVersion#getSequenceAckAction()
     */
    public String getSequenceAckAction() {
        return null;
    }

    /**
     * @see kr.co.zalsatix.mxs.wsrm.RMVersion#getSequenceAcknowledgmentAction()
     */
    public String getSequenceAcknowledgmentAction() {
        return null;
    }

    /**
     * @see kr.co.zalsatix.mxs.wsrm.RMVersion#getSequenceInfoAction()
     */
    public String getSequenceInfoAction() {
        return null;
    }

    /**
     * @see kr.co.zalsatix.mxs.wsrm.RMVersion#getTerminateSequenceAction()
     */
    public String getTerminateSequenceAction() {
        return null;
    }

    /**
     * @see kr.co.zalsatix.mxs.wsrm.RMVersion#isRMAction(String)
     */
    public boolean isRMAction(String action) {
        // Every action string is rejected, so no incoming message is treated as a
        // reliable-messaging control message under this version.
        return false;
    }

    /**
     * @see kr.co.zalsatix.mxs.wsrm.RMVersion#getCloseSequenceAction()
     */
    public String getCloseSequenceAction() {
        return null;
    }

    /**
     * @see kr.co.zalsatix.mxs.wsrm.RMVersion#getCloseSequenceResponseAction()
     */
    public String getCloseSequenceResponseAction() {
        return null;
    }

    /**
     * @see kr.co.zalsatix.mxs.wsrm.RMVersion#getTerminateSequenceResponseAction()
     */
    public String getTerminateSequenceResponseAction() {
        return null;
    }

    /**
     * @see kr.co.zalsatix.mxs.wsrm.RMVersion#getPrefix()
     */
    public String getPrefix() {
        // Null prefix like the URIs above, so code that builds elements with this version has no
        // prefix to use.
        return null;
    }
}
