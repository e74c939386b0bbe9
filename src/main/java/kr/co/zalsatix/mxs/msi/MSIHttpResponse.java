/*
 * Reply to an MSIHttpRequest, deserialized by MSIHttpConnection.request. It holds a success flag
 * fixed at construction, an exception code and an exception for failures, and a table of results
 * keyed by receiver name. MSIHttpConnection throws an MxsException built from the code and the
 * exception whenever the flag is false.
 */
package kr.co.zalsatix.mxs.msi;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Iterator;

public class MSIHttpResponse implements Serializable {
    private static final long serialVersionUID = -883961463216542404L;
    private boolean     _result;
    /**
     * Remains -1 unless the sender set a code before serializing.
     */
    private int         _exceptionCode = -1;
    private Exception   _exception;
    private Hashtable   _response;

    public MSIHttpResponse(boolean result) {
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
    
    public Exception getException() {
        return _exception;
    }
    
    public void setException(Exception exception) {
        this._exception = exception;
    }
    
    /**
     * A Hashtable does not accept null keys or values, so either one throws NullPointerException.
     */
    public void setResponse(String msiReceiverName, Object value) {
        if (_response == null) {
            _response = new Hashtable();
        }
        _response.put(msiReceiverName, value);
    }
    
    /**
     * Reads also create an empty table when none exists; the lookup then returns null.
     */
    public Object getResponse(String msiReceiverName) {
        if (_response == null) {
            _response = new Hashtable();
        }
        return _response.get(msiReceiverName);
    }
    
    /**
     * Uses the first key from getMSIReceiverName, so it suits responses that hold one entry; on an
     * empty table it looks up "" and returns null.
     */
    public Object getResponse() {
        if (_response == null) {
            _response = new Hashtable();
        }
        return _response.get(getMSIReceiverName());
    }
    
    public String getMSIReceiverName() {
        if (_response != null) {
            Iterator i = _response.keySet().iterator();
            if (i.hasNext()) {
                return (String)i.next();
            }
        }
        return "";
    }
    
    public Object removeResponse(String key) {
        if (_response == null) {
            _response = new Hashtable();
        }
        return _response.remove(key);
    }
}
