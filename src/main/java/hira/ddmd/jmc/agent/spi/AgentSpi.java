package hira.ddmd.jmc.agent.spi;

import hira.ddmd.jmc.agent.Agent;
import hira.ddmd.jmc.agent.AgentListener;
import hira.ddmd.jmc.agent.util.ExceptionOccursFuture;
import hira.ddmd.jmc.agent.util.SimpleExecutor;
import hira.ddmd.jmc.common.DdmdException;
import hira.ddmd.jmc.common.DdmdMessage;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import org.apache.log4j.Logger;

/**
 * Agent 모듈을 위한 Service Provider Interface.
 */
public abstract class AgentSpi implements Agent {
	protected final Logger logger = Logger.getLogger(getClass());
	protected Executor executor;
	protected String endpoint;
	protected boolean resumableAttachmentEnable;
	protected AgentListener agentListener;
	protected AgentPreprocessor preprocessor;
	protected AgentPostprocessor postprocessor;

	/**
	 * 비동기 요청 처리를 위한 {@link Executor} 구현체를 설정한다.
	 * @param executor 설정하려는 {@link Executor}
	 */
	public void setExecutor(final Executor executor) {
		this.executor = executor;
	}
	
	/**
	 * 요청 메시지를 보내는 endpoint 주소를 설정한다.
	 * @param endpoint 설정할 endpoint 주소
	 */
	public void setEndpoint(final String endpoint) {
		this.endpoint = endpoint;
	}
	
	/**
	 * 첨부를 이어서 받기 지원을 사용 여부를 설정한다.
	 * @param resumableAttachmentEnable 첨부 파일 이어 받기를 지원할 경우 <code>true</code>, 아닐 경우 <code>false</code>
	 */
	public void setResumableAttachmentEnable(final boolean resumableAttachmentEnable) {
		this.resumableAttachmentEnable = resumableAttachmentEnable;
	}

	/**
	 * 비동기/동기 호출시 성공, 실패 여부를 받을 {@link AgentListener} 구현체를 설정한다.
	 */
	public void setAgentListener(AgentListener agentListener) {
		this.agentListener = agentListener;
	}
	
	/**
	 * 요청 메시지를 보내기 전에 preprocessing이 필요한 경우를 위해 {@link AgentPreprocessor} 구현체를 설정한다.
	 * @param preprocessor 설정하고자 하는 {@link AgentPreprocessor} 구현체
	 */
	public void setPreprocessor(AgentPreprocessor preprocessor) {
		this.preprocessor = preprocessor;
	}
	
	/**
	 * 응답 메시지를 받은 후에 추가로 처리가 필요한 경우를 위해 {@link AgentPostprocessor} 구현체를 설정한다.
	 * @param postprocessor 설정하고자 하는 {@link AgentPostprocessor} 구현체
	 */
	public void setPostprocessor(AgentPostprocessor postprocessor) {
		this.postprocessor = postprocessor;
	}
	
	/**
	 * 요청 메시지를 보낸다. 
	 * @param request 요청 메시지
	 * @return 응답 메시지를 반환
	 */
	public DdmdMessage send(DdmdMessage request) throws DdmdException {
		// A null request is rejected immediately with NullPointerException, not wrapped in
		// DdmdException.
		if (request == null) {
			throw new NullPointerException("대상 메시지가 없습니다.");
		}
		
		final AgentTask task = createAgentTask(request);
		try {
			return task.call();
		} catch (Throwable e) {
			throw DdmdException.laundryThrowable(e);
		}
	}

	/**
	 * 요청 메시지를 비동기 방식으로 보내고, 요청에 대한 응답을 비동기적으로 얻을 수 있도록 {@link Future}를 기반으로 한
	 * 인터페이스를 반환한다. 
	 * @param request 비동기로 전송할 요청 메시지
	 * @return 응답 메시지를 얻을 수 있는 {@link Future} 인터페이스
	 */
	public Future<DdmdMessage> asyncSend(DdmdMessage request) {
		if (request == null) {
			throw new NullPointerException("대상 메시지가 없습니다.");
		}
		
		final AgentTask task;
		try {
			// Creation errors are not thrown; they come back as an already failed Future, so
			// callers see them only from get().
			task = createAgentTask(request);
		} catch (DdmdException e) {
			return new ExceptionOccursFuture<DdmdMessage>(e);
		}

		/* executor가 설정되지 않았으면 SimpleExecutor를 사용한다. */
		final Executor executor = this.executor != null ? this.executor : new SimpleExecutor();
		final FutureTask<DdmdMessage> ftask = new AgentFutureTask(task);

		executor.execute(ftask);
		return ftask;
	}
	
	public abstract AgentTask createAgentTask(DdmdMessage request) throws DdmdException;
}
