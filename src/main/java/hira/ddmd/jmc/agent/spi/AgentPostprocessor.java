package hira.ddmd.jmc.agent.spi;

import hira.ddmd.jmc.common.DdmdException;
import hira.ddmd.jmc.common.DdmdMessage;

/**
 * Agent 서비스 지원을 위해 응답 메시지를 가지고 후처리를 하는 인터페이스.
 */
public interface AgentPostprocessor {
	/**
	 * 응답 메시지를 받은 직후 처리할 사항을 넣는다.
	 * @param request 요청 메시지
	 * @param response 응답 메시지
	 * @throws DdmdException
	 */
	void afterResponseReceive(DdmdMessage request, DdmdMessage response) throws DdmdException;
}
