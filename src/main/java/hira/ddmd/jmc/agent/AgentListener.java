package hira.ddmd.jmc.agent;

import hira.ddmd.jmc.common.DdmdMessage;

/**
 * 에이전트가 처리하는 요청에 대한 이벤트를 받는다.
 */
public interface AgentListener extends CompletionHandler {
	/**
	 * 요청 메시지에 대한 처리가 시작 됐을때 알려준다.
	 * @param request 시작된 요청 메시지
	 */
	void onStarted(DdmdMessage request);
	
	/**
	 * 요청 메시지 처리의 현재 진행 상황을 알려준다.
	 * @param target 진행 상황을 알려주고자 하는 대상
	 * @param pos 현재까지 처리한 양
	 * @param max 전체 처리할 양
	 */
	void onProgress(String target, long pos, long max);
	
	/**
	 * 요청 메시지가 목적지로 전송되었을때 알려준다.
	 * @param request 전송된 요청 메시지
	 */
	void onSent(DdmdMessage request);
}
