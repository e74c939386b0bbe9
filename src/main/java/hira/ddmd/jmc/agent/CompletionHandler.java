/*
 * Success and failure callbacks for a request; AgentListener extends it with start, progress and
 * sent events.
 */
package hira.ddmd.jmc.agent;

import hira.ddmd.jmc.common.DdmdException;
import hira.ddmd.jmc.common.DdmdMessage;

/**
 * 요청 처리의 성공, 실패를 알려준다.
 */
public interface CompletionHandler {
	void onCompleted(DdmdMessage request, DdmdMessage response) throws DdmdException;
	void onFailed(DdmdMessage request, Throwable cause) throws DdmdException;
}
