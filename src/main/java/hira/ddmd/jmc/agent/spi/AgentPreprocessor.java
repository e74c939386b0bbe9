package hira.ddmd.jmc.agent.spi;

import hira.ddmd.jmc.common.DdmdException;
import hira.ddmd.jmc.common.DdmdMessage;

/**
 * Agent 서비스 지원을 위해 요청 메시지를 전송하기 전에 필요한 조작을 하는 인터페이스.
 */
public interface AgentPreprocessor {
	/**
	 * Runs before the request is sent and may change it; a DdmdException here stops the send.
	 */
	void beforeRequestSend(DdmdMessage request) throws DdmdException;
}
