/*
 * Static helpers: openAgent fetches an AgentSpi by provider name from the ResourceContainer
 * singleton, and get waits on an asyncSend Future.
 */
package hira.ddmd.jmc.agent;

import hira.ddmd.jmc.agent.spi.AgentSpi;
import hira.ddmd.jmc.common.DdmdException;
import hira.ddmd.jmc.common.DdmdMessage;
import hira.ddmd.jmc.common.ResourceContainer;

import java.util.concurrent.Future;

public class Agents {
	public static AgentSpi openAgent(String providerName) {
		return ResourceContainer.getInstance().getObject(providerName, AgentSpi.class);
	}
	
	public static DdmdMessage get(Future<DdmdMessage> future) throws DdmdException {
		try {
			return future.get();
		} catch (Throwable t) {
			throw DdmdException.laundryThrowable(t);
		}
	}
}
