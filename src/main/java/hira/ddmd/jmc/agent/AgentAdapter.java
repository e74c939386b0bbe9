/*
 * Gives every AgentListener and CompletionHandler callback an empty body, so a listener can extend
 * this and override only the events it needs.
 */
package hira.ddmd.jmc.agent;

import hira.ddmd.jmc.common.DdmdException;
import hira.ddmd.jmc.common.DdmdMessage;

public class AgentAdapter implements AgentListener {
	public void onStarted(DdmdMessage request) {
		;
	}
	
	public void onProgress(String target, long pos, long max) {
		;
	}

	public void onSent(DdmdMessage request) {
		;
	}

	/**
	 * Declares DdmdException without throwing it, so overriding subclasses may throw it.
	 */
	public void onCompleted(DdmdMessage request, DdmdMessage response) throws DdmdException {
		;
	}
	
	public void onFailed(DdmdMessage request, Throwable cause) throws DdmdException {
		;
	}
}
