/*
 * Performer that forwards the client message to a remote service instead of handling it locally.
 * The service URL comes from the message extension under the remote service key, the same key
 * MessageDispatcher fills for remote app types. MSIRemoteSender's reply is returned as the
 * performer's response.
 */
package kr.co.zalsatix.mxs.ebms.gateway;

import kr.co.zalsatix.mxs.MxsException;
import kr.co.zalsatix.mxs.ebms.EbException;
import kr.co.zalsatix.mxs.ebms.msi.EbClientMessage;
import kr.co.zalsatix.mxs.ebms.msi.EbPerformer;
import kr.co.zalsatix.mxs.msi.MSIConstants;
import kr.co.zalsatix.mxs.msi.MSIRemoteSender;

import org.apache.log4j.Logger;

public class RemoteEbPerformer implements EbPerformer {
    private static final Logger _logger = Logger.getLogger(RemoteEbPerformer.class);
    
    public RemoteEbPerformer() {
        super();
    }

    public EbClientMessage onMessage(EbClientMessage msg) throws EbException {
        EbClientMessage ret = null;
        try {
            String serviceUrl = (String)msg.getExtension(MSIConstants.REMOTE_MSI_SERVICE_URL_KEY);
            MSIRemoteSender conn = new MSIRemoteSender(serviceUrl);
            ret = (EbClientMessage)conn.send(msg, 4007);
        } catch (MxsException e) {
            _logger.error(e.getMessage(), e);
            throw new EbException(1802, e.getMessage(), e);
        }

        return ret;
    }

}
