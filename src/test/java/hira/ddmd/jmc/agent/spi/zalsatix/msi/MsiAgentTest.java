/*
 * Runs an HTTP endpoint on a free local port and drives MsiAgent against it. The /imxs/msi context
 * reads a request with DefaultMessageProtocol and answers with a ModUpdRes that echoes the action
 * header and the first requested module id, correlated to the request. The /imxs/slow context
 * signals received and then holds the exchange open for up to 30 seconds. Each test gets a fresh
 * server, and stopEndpoint releases any held exchange before stopping it.
 */
package hira.ddmd.jmc.agent.spi.zalsatix.msi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import hira.ddmd.jmc.common.DdmdException;
import hira.ddmd.jmc.common.DdmdMessage;
import hira.ddmd.jmc.common.dto.ModUpdInf;
import hira.ddmd.jmc.common.dto.ModUpdReq;
import hira.ddmd.jmc.common.dto.ModUpdRes;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import kr.co.zalsatix.msi.DocumentMessage;
import kr.co.zalsatix.msi.Message;
import kr.co.zalsatix.msi.protocol.DefaultMessageProtocol;
import kr.co.zalsatix.msi.support.http.SimpleHttpMessageSender;

import org.apache.commons.httpclient.HttpClient;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * The MSI agent (login, program update) against an MSI endpoint on localhost that answers with the
 * serialized MSI message protocol, wired as AgentResources.MsiAgentResource wires it.
 */
public class MsiAgentTest {
	private HttpServer server;
	private String endpoint;
	/**
	 * Counted down by the slow handler once a request has arrived there.
	 */
	private final CountDownLatch received = new CountDownLatch(1);
	/**
	 * Never counted down by a test; stopEndpoint releases it so any held handler returns.
	 */
	private final CountDownLatch answerNever = new CountDownLatch(1);

	@Before
	public void startEndpoint() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/imxs/msi", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				try {
					DefaultMessageProtocol protocol = new DefaultMessageProtocol();
					Message request = protocol.readMessage(exchange.getRequestBody(), null);
					// answers a module-update request with the modules it asked about and the centre certificate
					ModUpdReq modUpdReq = (ModUpdReq) request.getHeader("body");
					ModUpdRes modUpdRes = new ModUpdRes();
					// The agent's action arrives under the header name HTTP_ddmd-action; echoing
					// it lets the test check that the action reached the endpoint.
					modUpdRes.setAttribute("action", request.getHeader("HTTP_ddmd-action"));
					modUpdRes.setAttribute("requested", modUpdReq.getModUpdInfs().iterator().next().getModId());
					Message answer = new DocumentMessage();
					// The first test compares this correlation id with the request's message id.
					answer.setCorrelationId(request.getMessageId());
					answer.setHeader("body", modUpdRes);
					// A response length of 0 makes HttpServer send the body chunked, since its
					// size is not known until writeMessage runs.
					exchange.sendResponseHeaders(200, 0);
					OutputStream out = exchange.getResponseBody();
					protocol.writeMessage(answer, out, null);
					out.close();
				} finally {
					// Closing in finally ends the exchange even when the read or write fails.
					exchange.close();
				}
			}
		});
		server.createContext("/imxs/slow", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				received.countDown();
				try {
					// Holds the request unanswered; await returns after 30 seconds at the latest,
					// and an interrupt is passed on by setting the flag again.
					answerNever.await(30, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				} finally {
					exchange.close();
				}
			}
		});
		// A cached pool runs exchanges on separate threads, so a held slow exchange does not hold
		// up the others.
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		// The port is read back from the server, since port 0 was requested.
		endpoint = "http://127.0.0.1:" + server.getAddress().getPort() + "/imxs/msi";
	}

	@After
	public void stopEndpoint() {
		// Released before stop so that a slow handler still waiting returns at once.
		answerNever.countDown();
		server.stop(0);
	}

	@Test
	public void moduleUpdateRequestIsAnsweredThroughTheEndpoint() throws Exception {
		DdmdMessage request = new DdmdMessage();
		request.setAction("CLT_MOD_UPT_REQ");
		ModUpdReq modUpdReq = new ModUpdReq();
		ModUpdInf samViewer = new ModUpdInf();
		samViewer.setModId("SAMViewer");
		modUpdReq.addModUpdInf(samViewer);
		request.setBody(modUpdReq);

		DdmdMessage response = agent(endpoint).send(request);

		ModUpdRes modUpdRes = (ModUpdRes) response.getBody();
		assertEquals("CLT_MOD_UPT_REQ", modUpdRes.getAttribute("action", String.class));
		assertEquals("SAMViewer", modUpdRes.getAttribute("requested", String.class));
		assertEquals(request.getMessageId(), response.getCorrelationId());
	}

	@Test
	public void unreachableEndpointIsReportedAsConnectionFailure() throws Exception {
		// Opening and closing a server socket yields a port that nothing listens on, for example
		// 54321, so the connection is refused.
		ServerSocket socket = new ServerSocket(0);
		int closedPort = socket.getLocalPort();
		socket.close();
		DdmdMessage request = new DdmdMessage();
		request.setAction("CLT_AUTH_REQ");
		try {
			agent("http://127.0.0.1:" + closedPort + "/imxs/msi").send(request);
			fail("sent to a closed port");
		} catch (DdmdException e) {
			// 6001 is the error code the test expects the agent's DdmdException to carry for a
			// refused connection.
			assertEquals(6001, e.getErrorCode());
		}
	}

	@Test
	public void cancellingAnAsyncSendAbortsTheWaitingTransfer() throws Exception {
		// A one-element array lets the anonymous executor hand its thread back to the test.
		final Thread[] worker = new Thread[1];
		MsiAgent agent = agent(endpoint.replace("/imxs/msi", "/imxs/slow"));
		// Each task runs on a new thread that the test keeps, so the test can later check that the
		// thread has ended.
		agent.setExecutor(new Executor() {
			public void execute(Runnable command) {
				worker[0] = new Thread(command);
				worker[0].start();
			}
		});
		DdmdMessage request = new DdmdMessage();
		request.setAction("CLT_NTC_REQ");
		Future<DdmdMessage> future = agent.asyncSend(request);
		// Waiting until the endpoint holds the request makes the cancel happen while the transfer
		// waits for an answer.
		assertTrue(received.await(10, TimeUnit.SECONDS));

		// cancel(true) interrupts the thread running the send.
		future.cancel(true);

		// The worker must end within 5 seconds, well before the slow handler's 30 second hold runs
		// out, so it can only have ended because the transfer was aborted.
		worker[0].join(5000);
		assertFalse("the transfer still waits for the answer", worker[0].isAlive());
	}

	private static MsiAgent agent(String endpoint) {
		// Each agent gets its own SimpleHttpMessageSender with a new HttpClient and a
		// DefaultMessageProtocol, the same protocol the endpoint reads and writes.
		MsiAgent agent = new MsiAgent();
		agent.setEndpoint(endpoint);
		SimpleHttpMessageSender messageSender = new SimpleHttpMessageSender();
		messageSender.setHttpClient(new HttpClient());
		messageSender.setMessageProtocol(new DefaultMessageProtocol());
		agent.setMessageSender(messageSender);
		return agent;
	}
}
