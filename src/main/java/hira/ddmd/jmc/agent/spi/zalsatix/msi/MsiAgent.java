/*
 * Sends one DDMD request to the configured endpoint as an MSI message over HTTP and converts the
 * reply back into a DDMD message. createAgentTask stores the request on this agent and returns the
 * agent itself, so call() works on the most recently stored request. call() notifies the listener,
 * runs the preprocessor, converts and sends the message, then rejects faults and Throwable bodies
 * before it runs the postprocessor and reports completion. Any failure is turned into a
 * DdmdException, reported to onFailed and rethrown.
 */
package hira.ddmd.jmc.agent.spi.zalsatix.msi;

import hira.ddmd.jmc.agent.spi.AgentSpi;
import hira.ddmd.jmc.agent.spi.AgentTask;
import hira.ddmd.jmc.common.DdmdException;
import hira.ddmd.jmc.common.DdmdMessage;
import hira.ddmd.jmc.common.crypto.SecurityProvider;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import kr.co.zalsatix.msi.Message;
import kr.co.zalsatix.msi.MessageException;
import kr.co.zalsatix.msi.context.MessageContext;
import kr.co.zalsatix.msi.context.MessageContextSupport;
import kr.co.zalsatix.msi.context.MessageListener;
import kr.co.zalsatix.msi.support.http.SimpleHttpMessageSender;

import org.apache.commons.httpclient.ConnectTimeoutException;

/**
 * DDMD 요청을 Zalsatix MSI 메시지로 바꾸어 전송하는 Agent입니다.
 */
public class MsiAgent extends AgentSpi implements AgentTask {
	/**
	 * Used by both call and cancel, and neither checks it for null, so it must be set before
	 * either is used.
	 */
	private SimpleHttpMessageSender messageSender;
	
	private SecurityProvider securityProvider;
	
	private DdmdMessage request;

	/**
	 * MessageSender를 설정합니다.
	 * @param messageSender	메시지 전송 클라이언트 
	 */
	public void setMessageSender(SimpleHttpMessageSender messageSender) {
		this.messageSender = messageSender;
	}
	
	/**
	 * SecurityProvider를 설정합니다.
	 * @param securityProvider	보안 기능 제공자
	 */
	public void setSecurityProvider(SecurityProvider securityProvider) {
		this.securityProvider = securityProvider;
	}
	
	/**
	 * 설정된 SecurityProvider를 반환합니다.
	 * @return securityProvider	설정된 SecurityProvider 인스턴스
	 */
	public SecurityProvider getSecurityProvider() {
		return securityProvider;
	}

	@Override
	public AgentTask createAgentTask(DdmdMessage request) throws DdmdException {
		// Replaces any previously stored request; no new task object is created.
		this.request = request;
		
		return this;
	}

	/**
	 * 설정된 endpoint로 요청을 보냅니다.
	 * @return endpoint로부터 받은 응답
	 * @throws DdmdException
	 */
	public DdmdMessage call() throws Exception {
		MessageContext context = new MessageContextSupport();
		
		try {
			// 송신 준비 통보
			if (agentListener != null) 
				agentListener.onStarted(request);
			
			// 전처리기 호출
			if (preprocessor != null)
				preprocessor.beforeRequestSend(request);
			
			Message message = MsiMessageConverter.toMessage(request, resumableAttachmentEnable);
			
			context.setMessageEndpoint(endpoint);
			context.setIn(message);
			// Send and receive progress both go to onProgress, and onSent reports the original
			// request; the started, received and send-failure callbacks do nothing.
			context.setAttribute("MessageListener", new MessageListener() {
				private static final long serialVersionUID = 5253331226757361561L;
				
				public void onStarted(MessageContext context) {
				}

				public void onSending(String name, long pos, long max) {
					if (agentListener != null)
						agentListener.onProgress(name, pos, max);
				}

				public void onSent(MessageContext context) {
					if (agentListener != null)
						agentListener.onSent(request);
				}

				public void onReceiving(String name, long pos, long max) {
					if (agentListener != null)
						agentListener.onProgress(name, pos, max);
				}
				
				public void onReceived(MessageContext context) {
				}

				public void onSentFail(MessageContext context, Throwable cause) {
				}
			});
			
			// 전송 및 수신
			try {
				messageSender.process(context);
			} catch (MessageException e) {
				logger.error("전송 도중 오류가 발생하였습니다.", e);

				// Unwraps one level so that the exception inside the MessageException picks the
				// error code below.
				Throwable cause = (e.getCause() != null) ? e.getCause() : e;
				
				// The timeout and connection checks must stay before the IOException branch,
				// because these exceptions are IOException subtypes and would otherwise all get
				// 6003; a cause of any other type is rethrown unchanged.
				if (cause instanceof SocketTimeoutException || cause instanceof ConnectTimeoutException) {
					throw new DdmdException(6002, "시간초과로 " + endpoint + "로 연결에 실패하였습니다.", cause);
				} else if (cause instanceof UnknownHostException || cause instanceof ConnectException) {
					throw new DdmdException(6001, endpoint + "로 연결에 실패하였습니다.", cause);
				} else if (cause instanceof IOException) {
					throw new DdmdException(6003, "네트워크 오류가 발생하였습니다.", cause);
				} else
					throw cause;
			}
	
			// 응답 메시지로 부터 메시지 추출
			Message out = context.getOut();
			
			// 비즈프레임 에러가 유발된 경우
			if (out.hasFault()) 
				throw out.getFaultReason();
			
			DdmdMessage response = MsiMessageConverter.toDdmdMessage(out);
			
			// A Throwable body is an exception returned in the response, and it is thrown instead
			// of returned.
			Object body = response.getBody();
			
			// 응답에서 반환된 예외 던지기
			if (body instanceof Throwable)
				throw (Throwable)body;
			
			// 후처리 
			if (postprocessor != null)
				postprocessor.afterResponseReceive(request, response);
			
			if (agentListener != null)
				agentListener.onCompleted(request, response);
			
			return response;
		} catch (Throwable e) {
			// A MessageException that reaches this point, such as one with no cause rethrown from
			// the send step, is unwrapped to its cause when it has one; any other exception is
			// used as it is.
			Throwable cause = 
				(e instanceof MessageException) ? (e.getCause() != null) ? e.getCause() : e
						: e;
			
			DdmdException de = DdmdException.laundryThrowable(cause);
			
			if (agentListener != null) {
				// An error from the listener is only logged, so the caller still receives de and
				// not the listener's exception.
				try {
					agentListener.onFailed(request, de);
				} catch (Throwable t) {
					logger.fatal("실패 처리 도중 오류가 발생하였습니다.", DdmdException.laundryThrowable(t));
				}
			}

			throw de;
		}
	}

	/**
	 * 전송/수신을 취소합니다.
	 */
	public void cancel() {
		messageSender.cancel();
	}
}
