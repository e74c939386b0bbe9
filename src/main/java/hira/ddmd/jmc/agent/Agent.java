package hira.ddmd.jmc.agent;

import hira.ddmd.jmc.common.DdmdException;
import hira.ddmd.jmc.common.DdmdMessage;

import java.util.concurrent.Future;

/**
 * Agent 모듈의 주요 기능을 제공하는 인터페이스.
 */
public interface Agent {
	/**
	 * 비동기/동기 호출에서 성공, 실패에 대한 보고를 받을 {@link AgentListener}를 설정한다.
	 * @param listener
	 */
	void setAgentListener(AgentListener listener);
	
	/**
	 * 요청 메시지를 보낸다. 
	 * @param request 요청 메시지
	 * @return 응답 메시지
	 * @throws DdmdException
	 */
	DdmdMessage send(DdmdMessage request) throws DdmdException;
	
	/**
	 * 요청 메시지를 비동기 방식으로 보내고, 요청에 대한 응답을 비동기적으로 얻을 수 있도록 {@link Future}를 기반으로 한
	 * 인터페이스를 반환한다. 
	 * @param request 요청 메시지
	 * @return 응답 메시지를 얻을 수 있는 {@link Future} 인터페이스
	 */
	Future<DdmdMessage> asyncSend(DdmdMessage request);
}
