/*
 * Contract for storing an endpoint string against a SOAP message and reading it back.
 */
package kr.co.zalsatix.mxs.plugins;

import kr.co.zalsatix.mxs.soap.SOAPMessage;

public interface MxsEndpointPlugin {

    public void storeEndpoint(SOAPMessage msg, String endpoint) throws MxsPluginException;
    
    public String getEndpoint(SOAPMessage msg) throws MxsPluginException;
}
