/*
 * Gives the MXS engine its destination from ResourceContainer's "ebms.endpoint" property for every
 * message. storeEndpoint does nothing, so no endpoint is kept per message.
 */
package hira.ddmd.jmc.agent.spi.zalsatix.mxs;

import hira.ddmd.jmc.common.ResourceContainer;

import kr.co.zalsatix.mxs.plugins.MxsEndpointPlugin;
import kr.co.zalsatix.mxs.plugins.MxsPluginException;
import kr.co.zalsatix.mxs.soap.SOAPMessage;

public class MxsDdmdEndpointPlugin implements MxsEndpointPlugin {

	@Override
	public String getEndpoint(SOAPMessage message) throws MxsPluginException {
		return ResourceContainer.getInstance().getProperty("ebms.endpoint");
	}

	@Override
	public void storeEndpoint(SOAPMessage message, String endpoint) throws MxsPluginException {
	}
}
