/*
 * HTTP connection to the MSI receiver, built on Apache Commons HttpClient and addressed either by
 * host and port or by a full service URL, with a flag recording which. ensureOpen probes the
 * receiver with a GET unless the msi.need.ensure.open property turns the probe off. request posts
 * one serialized MSIHttpRequest, stamped with the connection's session token and user id, and
 * reads a serialized MSIHttpResponse back. A failed response or a transport error becomes an
 * MxsException.
 */
package kr.co.zalsatix.mxs.msi;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

import kr.co.zalsatix.mxs.MxsException;

import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.RequestEntity;

public class MSIHttpConnection extends MxsConnection {
    
    public MSIHttpConnection(String hostaddr, String port) throws MxsException {
        super(hostaddr, port);
        // false marks host-and-port addressing, so ensureOpen builds the URL itself; the other
        // constructor sets true and uses the given URL as is.
        this._conType = false;
    }

    public MSIHttpConnection(String serviceUrl) throws MxsException {
        super(serviceUrl);
        this._conType = true;
    }
    
    protected void ensureOpen() throws MxsException {
        // The probe is skipped for any value other than the exact string "true"; this read can
        // trigger the first load of msi.properties.
        String needEnsureOpen = MSIProperties.getInstance().getMSIProperty("msi.need.ensure.open", "true");
        if (!"true".equals(needEnsureOpen)) {
        	return;
        }
    	// Declared outside the try so the finally block can release it; it stays null if creating
    	// the GetMethod throws.
    	HttpMethod method = null;
        try {
            if (!_conType) { // build the URL from host and port
                // Rebuilt on each call from host and port, with the fixed path /imxs/msi_r.
                _serviceUrl = "http://" + _hostaddr + ":" + _port + "/imxs/msi_r";
            }
            method = new GetMethod(_serviceUrl);
            processMethod(method);
        } catch (Exception e) {
            String errMsg = "Cannot establish connection to MSI Receiver : " + "DesUrl=" + "[" + _serviceUrl + "]" + " :" + e.getMessage();
            throw new MxsException(errMsg);
        } finally {
            if (method != null) {
                method.releaseConnection();
            }
        }
        
    }
 
    public MSIHttpResponse request(MSIHttpRequest msiReq) throws MxsException {
        MSIHttpResponse msiRes = null;
        PostMethod method = new PostMethod(_serviceUrl);
        try {
            // The connection's own token and user id replace whatever the caller put in the
            // request.
            msiReq.setSessionToken(this._sessionToken);
            msiReq.setUserId(this._userId);
            RequestEntity entity = new ObjectRequestEntity(msiReq);
            method.setRequestEntity(entity);
            processMethod(method);
            
            // The body must be a Java-serialized MSIHttpResponse: a stream that is not Java
            // serialization raises an IOException (code 1201), and an object of another class
            // fails the cast (code 1901).
            ObjectInputStream ois = new ObjectInputStream(new BufferedInputStream(method.getResponseBodyAsStream()));
            msiRes = (MSIHttpResponse) ois.readObject(); 
            // A false result becomes an MxsException with the response's code and exception; the
            // MxsException catch below rethrows it unchanged, so the general catch does not rewrap
            // it as 1901.
            if (!msiRes.getResult()) {
                throw new MxsException(msiRes.getExceptionCode(), "[" + msiRes.getExceptionCode() + "] MSI HTTP Request fail", msiRes.getException());            	
            }
        } catch (IOException ioe) {
            throw new MxsException(1201, "Cannot establish connection to MSH :" + ioe.getMessage());            
        } catch (MxsException e) {
            throw e;            
        } catch (Exception e) {
            throw new MxsException(1901, e.getMessage());
        } finally {
            // Runs on every path after the body has been read, so the connection is released only
            // once the response object exists or the call has failed.
            method.releaseConnection();
        }
        return msiRes; 
    }
}
