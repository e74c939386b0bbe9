/*
 * Starts a local HTTP server on a free port that stands in for the centre's endpoint. Its handler
 * records each request's ddmd-action header and answers on the same connection with answer(),
 * which turns the request envelope into a response. The tests cover several paths: the 6000 error
 * when no licence is installed, and a receipt-status round trip through MxsAgent once a licence is
 * put into LicenseManager. They also cover the 9300 error for an unsigned message and the 9010
 * error from the converter. The licence is a class-wide singleton, and stopEndpoint resets it to a
 * NullLicenseVO.
 */
package hira.ddmd.jmc.agent.spi.zalsatix.mxs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import hira.ddmd.jmc.agent.Agents;
import hira.ddmd.jmc.client.util.ClientProperties;
import hira.ddmd.jmc.common.DdmdConstants;
import hira.ddmd.jmc.common.DdmdException;
import hira.ddmd.jmc.common.DdmdMessage;
import hira.ddmd.jmc.common.dto.DmdRef;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import kr.co.zalsatix.mxs.dto.LicenseVO;
import kr.co.zalsatix.mxs.dto.NullLicenseVO;
import kr.co.zalsatix.mxs.ebms.dto.CertificateVO;
import kr.co.zalsatix.mxs.ebms.model.EbMessage;
import kr.co.zalsatix.mxs.license.LicenseManager;
import kr.co.zalsatix.mxs.security.EbSecurityConfig;
import kr.co.zalsatix.mxs.security.MxsSignatureException;
import kr.co.zalsatix.util.ServerProperties;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * The MXS agent (every action but login and program update) sends an ebMS message through the
 * bundled engine in client mode, with the settings of mxs.properties and the agreement of
 * CPA_for_DDMD.xml, and reads the answer the endpoint returns on the same connection (SyncReply).
 */
public class MxsAgentTest {
	/**
	 * The ebXML message header namespace. Without it, getChild finds none of the MessageHeader,
	 * SyncReply, From, To, Action and MessageData elements.
	 */
	private static final Namespace EB = Namespace.getNamespace("eb", "http://www.oasis-open.org/committees/ebxml-msg/schema/msg-header-2_0.xsd");

	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	private static HttpServer server;
	private static String endpoint;
	/**
	 * Written by the server's handler thread and read by the test thread, so every add
	 * synchronizes on the list.
	 */
	private static final List<String> receivedActions = new ArrayList<String>();

	@BeforeClass
	public static void startEndpoint() throws Exception {
		// Set first, before any client class below loads its resources or properties.
		System.setProperty("resource.container", "hira.ddmd.jmc.client.resources.ClientResourceContainer");
		// Port 0 lets the system choose a free port, and the endpoint URL is built from the port
		// actually bound.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/imxs/msh", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				try {
					synchronized (receivedActions) {
						receivedActions.add(exchange.getRequestHeaders().getFirst("ddmd-action"));
					}
					// Any failure while building or sending the answer becomes a 500 with no body
					// (length -1), so the agent gets an error rather than a hanging connection.
					byte[] answer = answer(exchange.getRequestBody());
					exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
					exchange.sendResponseHeaders(200, answer.length);
					OutputStream out = exchange.getResponseBody();
					out.write(answer);
					out.close();
				} catch (Exception e) {
					exchange.sendResponseHeaders(500, -1);
				} finally {
					exchange.close();
				}
			}
		});
		server.start();
		endpoint = "http://127.0.0.1:" + server.getAddress().getPort() + "/imxs/msh";
		// Also stored as the client's ebms.endpoint property; the round-trip test additionally
		// sets it on the agent directly.
		ClientProperties.getInstance().setProperty("ebms.endpoint", endpoint);
	}

	@AfterClass
	public static void stopEndpoint() {
		server.stop(0);
		// Puts the singleton back to no licence, so classes run later see the same starting state
		// as the licence test.
		LicenseManager.getInstance().setLicenseVO(new NullLicenseVO());
	}

	@Test
	public void agentCannotBeCreatedWithoutTheLicence() {
		try {
			Agents.openAgent("MXS");
			fail("the MXS agent was created without a licence file");
		} catch (RuntimeException e) {
			Throwable cause = e;
			// The 6000 error can be wrapped at any depth, so the cause chain is walked until a
			// DdmdException with that code is found or the chain ends.
			while (cause != null && !(cause instanceof DdmdException && ((DdmdException) cause).getErrorCode() == 6000)) {
				cause = cause.getCause();
			}
			assertTrue("no 6000 error in " + e, cause != null);
		}
	}

	@Test
	public void receiptStatusRequestIsAnsweredBySyncReply() throws Exception {
		// the initializer loads mxs.properties, then stops at the missing licence file
		try {
			new MxsAgentInitializer().afterPropertiesSet();
			fail("the initializer passed without a licence file");
		} catch (DdmdException e) {
			assertEquals(6000, e.getErrorCode());
		}
		// The licence goes straight into the LicenseManager singleton in place of the missing
		// file, and stopEndpoint removes it again.
		LicenseVO licence = new LicenseVO();
		licence.setLicenseNumber("test");
		licence.setModule(1);
		LicenseManager.getInstance().setLicenseVO(licence);
		ServerProperties.getInstance().setProperty("mxs.file.storage", folder.newFolder("mxs").getPath());

		MxsAgent agent = new MxsAgent();
		agent.setEndpoint(endpoint);
		DdmdMessage request = new DdmdMessage();
		request.setAction("CLT_RECP_PRSNT_REQ");
		DmdRef dmdRef = new DmdRef();
		dmdRef.setDmdDocId("D0001");
		request.setBody(dmdRef);

		// The answer comes back on the same HTTP connection. From answer() it should carry D0001
		// with broker status 2, and a correlation id taken from RefToMessageId that equals the
		// request's message id. Exactly one action should be recorded.
		DdmdMessage response = agent.send(request);

		DmdRef answered = (DmdRef) response.getBody();
		assertEquals("D0001", answered.getDmdDocId());
		assertEquals(2, answered.getBrokerStat());
		assertEquals(request.getMessageId(), response.getCorrelationId());
		assertEquals("[CLT_RECP_PRSNT_REQ]", receivedActions.toString());
	}

	@Test
	public void signatureExecutorDoesNotTakeAMessageWithoutSignatureAsVerified() throws Exception {
		try {
			new MxsDdmdSignature().verify(new EbMessage(1.1), new EbSecurityConfig(new CertificateVO()));
			fail("a message without a ds:Signature was verified");
		} catch (MxsSignatureException e) {
			assertEquals(9300, e.getCode());
		}
	}

	@Test
	public void bodyOfAnUnlistedClassOrNestedTooDeepIsRefused() throws Exception {
		// Wraps an empty list 30 times, giving 31 lists nested inside each other, which the
		// converter must refuse as too deep.
		List<Object> nested = new ArrayList<Object>();
		for (int i = 0; i < 30; i++) {
			List<Object> outer = new ArrayList<Object>();
			outer.add(nested);
			nested = outer;
		}
		ObjectXmlConverter converter = new Base64EncodedObjectXmlConverter();
		for (Object body : new Object[] { new File("claim.sam"), nested }) {
			try {
				// toElement accepts both bodies; the refusal with 9010 is expected only when they
				// are read back.
				converter.fromElement(converter.toElement(body));
				fail(body + " was read");
			} catch (DdmdException e) {
				assertEquals(9010, e.getErrorCode());
			}
		}
	}

	/**
	 * The centre's side: the request's MessageHeader turned round (From/To swapped, response
	 * action, new id referring to the request) with the claim status set in the DDMD body.
	 */
	private static byte[] answer(java.io.InputStream request) throws Exception {
		Document document = new SAXBuilder().build(request);
		Element header = document.getRootElement().getChild("Header", document.getRootElement().getNamespace());
		Element messageHeader = header.getChild("MessageHeader", EB);
		Element syncReply = header.getChild("SyncReply", EB);
		// removeContent detaches SyncReply and MessageHeader from their parent, which lets them be
		// added again. The new header holds only these two, SyncReply first.
		header.removeContent();
		header.addContent(syncReply);
		header.addContent(messageHeader);

		Element from = messageHeader.getChild("From", EB);
		Element to = messageHeader.getChild("To", EB);
		// The From content is kept before it is overwritten, so that From and To can swap
		// contents.
		List<?> fromContent = from.removeContent();
		from.setContent(to.removeContent());
		to.setContent(fromContent);
		messageHeader.getChild("Action", EB).setText("DDMD_Message_Response");
		Element messageData = messageHeader.getChild("MessageData", EB);
		// The request's id is read before it is replaced. It goes into RefToMessageId, which is
		// how the agent matches the answer to its request.
		String requestId = messageData.getChildText("MessageId", EB);
		messageData.getChild("MessageId", EB).setText(UUID.randomUUID().toString());
		messageData.addContent(new Element("RefToMessageId", EB).setText(requestId));

		// The DDMD body lives inside MessageHeader. It is decoded, given broker status 2, and
		// encoded again in place of the old element.
		Element body = messageHeader.getChild("EncodedBody", DdmdConstants.DDMD_NAMESPACE);
		ObjectXmlConverter converter = new Base64EncodedObjectXmlConverter();
		DmdRef dmdRef = (DmdRef) converter.fromElement(body);
		dmdRef.setBrokerStat(2);
		messageHeader.removeContent(body);
		messageHeader.addContent(converter.toElement(dmdRef));

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new XMLOutputter().output(document, out);
		return out.toByteArray();
	}
}
