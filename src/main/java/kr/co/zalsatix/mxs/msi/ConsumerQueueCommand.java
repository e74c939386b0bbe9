/*
 * Carries a consumer-queue request: a command code and an optional session token passed to the
 * shared command base, plus a queue id, a subscriber id and a ConsumerQueueMessage body, each
 * filled through a setter.
 */
package kr.co.zalsatix.mxs.msi;

public class ConsumerQueueCommand extends MSICommandBase {
    private static final long serialVersionUID = -3489436826879707866L;
    private String             _queueId;
    private String             _subscriberId;
    private ConsumerQueueMessage     _msg;
    
    /**
     * Leaves the session token null; use the two-argument form when the request continues an
     * existing session.
     */
    public ConsumerQueueCommand(int command) {
        super(command);
    }
    
    public ConsumerQueueCommand(int command, String sessionToken) {
        super(command, sessionToken);
    }

    public String getQueuelId() {
        return _queueId;
    }
    
    public String getSubscriberId() {
        return _subscriberId;
    }
    
    public void setQueuelId(String queuelId) {
        this._queueId = queuelId;
    }
    
    public void setSubscriberId(String subscriberId) {
        this._subscriberId = subscriberId;
    }
    
    public void setMessage(ConsumerQueueMessage msg) {
        this._msg = msg;
    }
    
    public ConsumerQueueMessage getMessage() {
        return _msg;
    }
}
