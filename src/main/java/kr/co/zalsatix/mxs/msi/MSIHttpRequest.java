/*
 * Generic HTTP request that always carries command code 998 and keeps its payload in a table keyed
 * by receiver name; the table is created on the first write.
 */
package kr.co.zalsatix.mxs.msi;

import java.util.Hashtable;
import java.util.Iterator;

public class MSIHttpRequest extends MSICommandBase{
    /**
     * A Hashtable rejects null keys and values, so setRequest throws NullPointerException for
     * either.
     */
    private Hashtable _request;
    
    public MSIHttpRequest() {
        super(MSIConstants.CMD_HTTP_COMMON_REQUEST);
    }
    
    public MSIHttpRequest(String key, Object value) {
        super(MSIConstants.CMD_HTTP_COMMON_REQUEST);
        setRequest(key, value);
    }
    
    public void setRequest(String msiReceiverName, Object value) {
        if (_request == null) {
            _request = new Hashtable();
        }
        _request.put(msiReceiverName, value);
    }
    
    public Object removeRequest(String msiReceiver) {
        if (_request == null) {
            _request = new Hashtable();
        }
        return _request.remove(msiReceiver);
    }
    
    /**
     * Returns the first key the Hashtable iterator yields, or "" when there is no table or it is
     * empty. Hashtable order does not follow insertion order, so only a single entry gives a
     * predictable name.
     */
    public String getMSIReceiverName() {
        if (_request != null) {
            Iterator i = _request.keySet().iterator();
            if (i.hasNext()) {
                return (String)i.next();
            }
        }
        return "";
    }
    
    /**
     * Looks up the value under the name from getMSIReceiverName, so an empty table also yields
     * null.
     */
    public Object getRequest() {
        if (_request != null) {
            return _request.get(getMSIReceiverName());
        }
        return null;
    }
}
