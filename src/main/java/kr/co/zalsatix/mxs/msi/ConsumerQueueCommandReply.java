/*
 * Reply form of a consumer-queue command: it inherits the queue id, subscriber id and message
 * fields, and adds a success flag fixed at construction and an exception code.
 */
package kr.co.zalsatix.mxs.msi;

public class ConsumerQueueCommandReply extends ConsumerQueueCommand {
    private static final long serialVersionUID = -4604933603889995727L;
    private boolean             _result;
    /**
     * Stays -1 unless a failure sets it; the one-argument constructor also leaves the result
     * false.
     */
    private int                 _exceptionCode     = -1;
    
    public ConsumerQueueCommandReply(int command) {
        super(command);
    }
    
    public ConsumerQueueCommandReply(int command, boolean result) {
        super(command);
        this._result = result;
    }

    public ConsumerQueueCommandReply(int command, String sessionToken, boolean result) {
        super(command, sessionToken);
        this._result = result;
    }
    
    public boolean getResult() {
        return _result;
    }

    public int getExceptionCode() {
        return _exceptionCode;
    }

    public void setExceptionCode(int exceptionCode) {
        this._exceptionCode = exceptionCode;
    }
}
