/*
 * Sends one MxsClientMessage to a remote MSI service over HTTP and returns the message from the
 * reply. Each send wraps the message and command code in an MSICommand, posts it serialized, and
 * passes the response body to checkReply. A reply with a false result becomes an MxsException, and
 * transport and other errors map to codes 1201 and 1901.
 */
package kr.co.zalsatix.mxs.msi;

import java.io.IOException;

import kr.co.zalsatix.mxs.MxsException;

import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.RequestEntity;

public class MSIRemoteSender extends MxsConnection {

    public MSIRemoteSender(String serviceUrl) throws MxsException {
        super(serviceUrl);
    }

    public MxsClientMessage send (final MxsClientMessage msg, final int cmd) throws MxsException {
        PostMethod method = new PostMethod(_serviceUrl);
        
        try {
            // No session token or user id is set on this command, unlike
            // MSIHttpConnection.request.
            MSICommand mcmd = new MSICommand(cmd);
            mcmd.setMessage(msg);
            RequestEntity entity = new ObjectRequestEntity(mcmd);
            method.setRequestEntity(entity);
            processMethod(method);
            MSICommandReply reply = checkReply(method.getResponseBodyAsStream(), cmd);
            if (!reply.getResult()) {
                throw new MxsException(reply.getExceptionCode(), reply.getException().getMessage(), reply.getException());
            }
            return reply.getMessage();
        } catch (IOException ioe) {
            ioe.printStackTrace();
            throw new MxsException(1201, "Cannot establish connection to MSI Receiver :" + ioe.getMessage());
        } catch (MxsException e) {
            throw e;            
        } catch (Exception e) {
            e.printStackTrace();
            throw new MxsException(1901, e.getMessage());
        } finally {
            // Runs after the reply has been read and releases the connection on success and on
            // failure.
            method.releaseConnection();
        }
    }
    
    protected void finalize() throws Throwable {
    }
}
