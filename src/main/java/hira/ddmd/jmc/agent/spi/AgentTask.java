package hira.ddmd.jmc.agent.spi;

import hira.ddmd.jmc.common.DdmdMessage;

import java.util.concurrent.Callable;

/**
 * 요청을 처리해 응답 메시지를 돌려주며, 취소할 수 있는 작업.
 */
public interface AgentTask extends Callable<DdmdMessage> {
	/**
	 * Lets a running task be stopped apart from the Future's own cancel.
	 */
	void cancel();
}
