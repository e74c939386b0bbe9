/*
 * Checks that an ebMS 3 handler, asked to send to a mail address, fails with a delivery-failure
 * EbException instead of returning normally. The endpoint override setting is forced to "false"
 * for the call, and its earlier value is put back afterward.
 */
package kr.co.zalsatix.mxs.ebms3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import kr.co.zalsatix.mxs.MxsEngine;
import kr.co.zalsatix.mxs.MxsException;
import kr.co.zalsatix.mxs.ebms.EbException;
import kr.co.zalsatix.mxs.ebms3.model.Eb3Message;
import kr.co.zalsatix.util.ServerProperties;

import org.junit.Test;

/**
 * The ebMS 3 handler's sending by transport protocol.
 */
public class Eb3HandlerTest {

	@Test
	public void failsASendToAnEmailEndpointInsteadOfReportingItSent() throws Exception {
		// The returned engine is not used; the call only makes sure the engine singleton exists
		// before the handler runs.
		MxsEngine.getInstance();
		ServerProperties props = ServerProperties.getInstance();
		// setProperty returns the value it replaced, or null if there was none, and the finally
		// block uses that to restore or remove the key.
		Object endpointPlugin = props.setProperty("mxs.override.endpoint", "false");
		try {
			new Eb3Handler().sendMessageByTransportProtocol(new Eb3Message(1.2), 0, 2, "partner@example.com");
			fail("an ebMS 3 message cannot go by mail, so the send must fail");
		} catch (EbException e) {
			assertEquals(MxsException.MXS_DELIVERY_FAILURE, e.getCode());
		} finally {
			if (endpointPlugin == null)
				props.remove("mxs.override.endpoint");
			else
				props.setProperty("mxs.override.endpoint", (String) endpointPlugin);
		}
	}
}
