/*
 * Reply to an MSICommand: it keeps the inherited message fields so a reply can return a message,
 * and adds a success flag, an exception code, a string result and the exception itself.
 * MSIRemoteSender checks the flag and, when it is false, throws using the code and the exception's
 * message.
 */
package kr.co.zalsatix.mxs.msi;

public class MSICommandReply extends MSICommand {
    private static final long serialVersionUID = -7265317177649943741L;
    private boolean             _result;
    /**
     * Defaults to -1 until a failure sets a code.
     */
    private int                 _exceptionCode     = -1;
    private String              _resultVal;
    /**
     * A reply whose result is false is expected to carry this, because MSIRemoteSender builds its
     * error text from this exception's message.
     */
    private Exception           _exception;
    
    public MSICommandReply(int command) {
        super(command);
    }
    
    public MSICommandReply(int command, boolean result) {
        super(command);
        this._result = result;
    }

    public MSICommandReply(int command, String sessionToken, boolean result) {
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

    public String getResultVal() {
        return _resultVal;
    }
    
    public void setResultVal(String resultVal) {
        this._resultVal = resultVal;
    }

    public Exception getException() {
        return _exception;
    }

    public void setException(Exception exception) {
        this._exception = exception;
    }
}
