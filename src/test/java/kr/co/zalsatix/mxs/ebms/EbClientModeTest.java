package kr.co.zalsatix.mxs.ebms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Date;

import javax.activation.FileDataSource;
import javax.xml.parsers.DocumentBuilderFactory;

import kr.co.zalsatix.mxs.MxsConstants;
import kr.co.zalsatix.mxs.MxsEngine;
import kr.co.zalsatix.mxs.MxsException;
import kr.co.zalsatix.mxs.common.MxsDataHandler;
import kr.co.zalsatix.mxs.dto.LicenseVO;
import kr.co.zalsatix.mxs.ebms.dto.CpaVO;
import kr.co.zalsatix.mxs.ebms.dto.DocExchangeVO;
import kr.co.zalsatix.mxs.ebms.dto.TransportVO;
import kr.co.zalsatix.mxs.ebms.model.EbMessage;
import kr.co.zalsatix.mxs.ebms.model.MessageHeader;
import kr.co.zalsatix.mxs.ebms.model.SyncReply;
import kr.co.zalsatix.mxs.ebms.model.Timestamp;
import kr.co.zalsatix.mxs.ebms.model.cpa.Certificate;
import kr.co.zalsatix.mxs.ebms.model.cpa.Constituent;
import kr.co.zalsatix.mxs.ebms.model.cpa.Transform;
import kr.co.zalsatix.mxs.ebms.msi.EbClientMessage;
import kr.co.zalsatix.mxs.ebms.msi.EbClientPayload;
import kr.co.zalsatix.mxs.ebms.parser.EbParser;
import kr.co.zalsatix.mxs.license.LicenseManager;
import kr.co.zalsatix.mxs.msi.MSIProperties;
import kr.co.zalsatix.mxs.security.SecurityConstants;
import kr.co.zalsatix.mxs.soap.MimeHeaders;
import kr.co.zalsatix.mxs.soap.PayloadContainer;
import kr.co.zalsatix.mxs.soap.SOAPFault;
import kr.co.zalsatix.mxs.soap.SOAPFaultMessage;
import kr.co.zalsatix.mxs.soap.SOAPVersion12;
import kr.co.zalsatix.mxs.wsrm.RMConstants;
import kr.co.zalsatix.mxs.wsrm.SequenceAcknowledgement;
import kr.co.zalsatix.mxs.wss.model.dsig.Signature;
import kr.co.zalsatix.mxs.wss.model.wsse.UsernameToken;
import kr.co.zalsatix.mxs.wss.model.wsse.WSSecurityEntry;
import kr.co.zalsatix.util.MessageIdUtil;
import kr.co.zalsatix.util.ServerProperties;
import kr.co.zalsatix.util.XMLUtil;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.jdom.Element;
import org.jdom.Namespace;
import org.jdom.input.DOMBuilder;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * The engine in client mode (mxs.db.type 0, CPA from a file): reading the CPA, building and
 * parsing an ebXML message with a payload, and a synchronous send to a responder on localhost.
 */
public class EbClientModeTest {

	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	private static HttpServer server;
	private static String serverEndpoint;
	private static File cpaFile;
	/** payload bytes with CR, LF, NUL, high bytes and a boundary-like line */
	private static final byte[] PAYLOAD = ("claim line 1\r\nclaim line 2\n\r\n------=_Part_0_x\r\n"
			+ "\u0000\u00ff end").getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);

	@BeforeClass
	public static void setUpEngine() throws Exception {
		File storage = tmp.newFolder("storage");
		ServerProperties props = ServerProperties.getInstance();
		props.setProperty("mxs.db.type", "0");
		props.setProperty("mxs.client.mode", "true");
		props.setProperty("mxs.file.storage", storage.getPath());
		props.setProperty("mxs.files.per.directory", "1000");
		props.setProperty("mxs.http.timeout", "20000");
		props.setProperty("mxs.http.connection.timeout", "5000");
		MSIProperties msiProps = MSIProperties.getInstance();
		msiProps.setProperty("msi.file.storage", storage.getPath());
		msiProps.setProperty("msi.files.per.directory", "1000");
		msiProps.setProperty("msi.send.file.copy", "false");
		msiProps.setLoad(true);

		// The test begins behind the licence: it puts its own LicenseVO into the LicenseManager.
		LicenseVO licence = new LicenseVO();
		licence.setModule(MxsConstants.getModuleCode(0));
		licence.setLicenseNumber("test-licence");
		LicenseManager.getInstance().setLicenseVO(licence);

		server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/msh", new Responder());
		server.start();
		serverEndpoint = "http://localhost:" + server.getAddress().getPort() + "/msh";

		String cpa = IOUtils.toString(EbClientModeTest.class.getResourceAsStream("client_test_cpa.xml"), "UTF-8");
		cpaFile = tmp.newFile("client_test_cpa.xml");
		FileUtils.writeStringToFile(cpaFile, cpa.replace("${server.endpoint}", serverEndpoint), "UTF-8");
	}

	@AfterClass
	public static void stopServer() {
		server.stop(0);
	}

	private static EbClientMessage newRequest() throws Exception {
		EbClientMessage request = new EbClientMessage();
		request.setCpaFileName(cpaFile.getPath());
		request.setCpaId("TEST_process");
		request.setFromPartyId("client-party");
		request.setToPartyId("server-party");
		request.setService("TEST_Service");
		request.setAction("Request");
		request.setConversationId("conversation-" + System.nanoTime());
		File payloadFile = tmp.newFile();
		FileUtils.writeByteArrayToFile(payloadFile, PAYLOAD);
		EbClientPayload payload = new EbClientPayload();
		payload.setOriFilename("claim.sam");
		payload.setSource(payloadFile.getPath());
		request.addPayload(payload);
		return request;
	}

	@Test
	public void readsTheCpaFileInClientMode() throws Exception {
		CpaVO cpa = CpaManager.getCpa(newRequest());

		assertEquals("client", cpa.getPartyName());
		assertEquals(EbConstants.DC_MC_SYNC_REPLY_MODE_RESPONSE_ONLY, cpa.getDeliveryChannelVO("client_ch").getMcSyncReplyMode());
		TransportVO transport = cpa.getTransportVO("client_transport");
		assertEquals(1, transport.getTsProtocolTypeConst());
		assertEquals("SSL", transport.getTsSecProtocolType());
		assertEquals("http://www.w3.org/2001/04/xmlenc#aes128-cbc", transport.getTsEncryptionAlgorithm());
		assertEquals(cpa.getSecurityDetailsVO("client_security").getObid(), transport.getTsSecDetailsObid());
		DocExchangeVO docExchange = cpa.getDocExchangeVO("client_docexchange");
		assertEquals(0, docExchange.getSbRMMsgOrdSemantics()); // NotGuaranteed
		assertEquals("http://www.w3.org/2000/09/xmldsig#rsa-sha1", docExchange.getSbSignatureAlgorithm());
		assertEquals(serverEndpoint, new CpaManager().getEndpoint(cpa, "server_ch", 2));
	}

	@Test
	public void writesAMessageAsSoapMultipartAndParsesItBack() throws Exception {
		EbClientMessage request = newRequest();
		EbMessage message = (EbMessage) new EbMessageFactory().createMessage(request);
		ByteArrayOutputStream wire = new ByteArrayOutputStream();
		message.writeTo(wire);

		MimeHeaders headers = new MimeHeaders();
		headers.setHeader("Content-Type", message.getContentType());
		EbMessage parsed = new EbParser().createMessage(headers, new ByteArrayInputStream(wire.toByteArray()));

		MessageHeader header = parsed.getMessageHeader();
		assertEquals(message.getMessageHeader().getMessageId(), header.getMessageId());
		assertEquals("Request", header.getAction());
		assertEquals("server-party", header.getLastToPartyId().getContent());
		assertTrue(parsed.isSyncReply());
		assertEquals(1, parsed.countPayloadContainers());
		PayloadContainer part = (PayloadContainer) parsed.getPayloadContainers().get(0);
		assertArrayEquals(PAYLOAD, FileUtils.readFileToByteArray(new File(part.getContentPath())));
	}

	@Test
	public void sendsInClientModeAndReturnsTheSyncReply() throws Exception {
		EbClientMessage request = newRequest();

		EbClientMessage response = (EbClientMessage) MxsEngine.getInstance().sendMessage(request, 0);

		assertNotNull(response);
		assertEquals("Response", response.getAction());
		assertEquals("server-party", response.getFromPartyId());
		assertNotNull(response.getRefToMessageId());
		assertEquals(1, response.getPayloads().size());
		EbClientPayload echoed = (EbClientPayload) response.getPayloads().get(0);
		assertArrayEquals(PAYLOAD, FileUtils.readFileToByteArray(new File(echoed.getPartFilePath())));
	}

	@Test
	public void failsWithTheDeliveryCodeWhenThePartnerAnswersWithAnHttpError() throws Exception {
		EbClientMessage request = newRequest();
		request.setConversationId("unavailable-" + System.nanoTime());

		try {
			MxsEngine.getInstance().sendMessage(request, 0);
			fail("a send answered with HTTP 503 must fail");
		} catch (EbException e) {
			assertEquals(MxsException.MXS_DELIVERY_FAILURE, e.getCode());
		}
	}

	@Test
	public void writesTheRangesOfAParsedSequenceAcknowledgementBack() throws Exception {
		Namespace soap = Namespace.getNamespace("soap", "http://schemas.xmlsoap.org/soap/envelope/");
		Namespace rm = Namespace.getNamespace(RMConstants.WSRM_PREFIX, RMConstants.WSRM_NS);
		Element received = new Element("SequenceAcknowledgement", rm);
		received.addContent(new Element("Identifier", rm).setText("urn:sequence:1"));
		received.addContent(new Element("AcknowledgementRange", rm).setAttribute("Upper", "3").setAttribute("Lower", "1"));

		Element written = new SequenceAcknowledgement(soap, received).toElement();

		assertEquals(1, written.getChildren("AcknowledgementRange", rm).size());
		Element range = written.getChild("AcknowledgementRange", rm);
		assertEquals("3", range.getAttributeValue("Upper"));
		assertEquals("1", range.getAttributeValue("Lower"));
	}

	@Test
	public void writesTheReasonOfASoap12FaultInATextChild() throws Exception {
		SOAPVersion12 v = SOAPVersion12.getInstance();
		Namespace soap12 = Namespace.getNamespace(v.getPrefix(), v.getNamespaceURI());

		Element fault = new SOAPFault(soap12, v.getReceiverCode(), new Exception("no route to the partner")).toElement();

		assertEquals("no route to the partner", fault.getChild("Reason", soap12).getChildText("Text", soap12));
		assertEquals("no route to the partner", new SOAPFault(soap12, fault).getReason());
	}

	@Test
	public void writesTheActorSetOnAFaultMessage() throws Exception {
		SOAPFaultMessage soap11 = new SOAPFaultMessage(0, 1.1, "bad request");
		soap11.setFaultActor("http://server.example/msh");
		SOAPFaultMessage soap12 = new SOAPFaultMessage(0, 1.2, "bad request");
		soap12.setFaultActor("http://server.example/msh");

		Element fault11 = soap11.getSOAPEnvelope().getSOAPBody().getContent("Fault").toElement();
		Element fault12 = soap12.getSOAPEnvelope().getSOAPBody().getContent("Fault").toElement();

		assertEquals("http://server.example/msh", fault11.getChildText("faultactor"));
		assertEquals("http://server.example/msh", fault12.getChildText("Role", fault12.getNamespace()));
	}

	private static org.w3c.dom.Element parse(byte[] xml) throws Exception {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		dbf.setNamespaceAware(true);
		return dbf.newDocumentBuilder().parse(new ByteArrayInputStream(xml)).getDocumentElement();
	}

	/** parses a CPA fragment written with the tp and ds prefixes */
	private static org.w3c.dom.Element cpaElement(String xml) throws Exception {
		String ns = " xmlns:tp=\"http://www.oasis-open.org/committees/ebxml-cppa/schema/cpp-cpa-2_0.xsd\""
				+ " xmlns:ds=\"http://www.w3.org/2000/09/xmldsig#\"";
		return parse(xml.replaceFirst(">", ns + ">").getBytes("UTF-8"));
	}

	@Test
	public void readsTheTransformsOfAConstituent() throws Exception {
		org.w3c.dom.Element element = cpaElement("<tp:Constituent tp:idref=\"test_payload\">"
				+ "<tp:SignatureTransforms><ds:Transform Algorithm=\"http://www.w3.org/2001/10/xml-exc-c14n#\"/></tp:SignatureTransforms>"
				+ "<tp:EncryptionTransforms><ds:Transform Algorithm=\"http://www.w3.org/2001/04/xmlenc#aes128-cbc\"/></tp:EncryptionTransforms>"
				+ "</tp:Constituent>");

		Constituent constituent = new Constituent(element, null, null);

		assertTrue(constituent.get_signatureTransforms().hasNext());
		assertEquals("http://www.w3.org/2001/10/xml-exc-c14n#", ((Transform) constituent.get_signatureTransforms().next()).getAlgorithm().toString());
		assertTrue(constituent.getEncryptionTransforms().hasNext());
		assertEquals("http://www.w3.org/2001/04/xmlenc#aes128-cbc", ((Transform) constituent.getEncryptionTransforms().next()).getAlgorithm().toString());
	}

	@Test
	public void givesTheKeyInfoOfACertificateAloneAndLeavesTheCpaAsItIs() throws Exception {
		org.w3c.dom.Element cpa = cpaElement("<tp:CollaborationProtocolAgreement><tp:PartyInfo>"
				+ "<tp:Certificate tp:certId=\"client_cert\"><ds:KeyInfo><ds:KeyName>client</ds:KeyName></ds:KeyInfo></tp:Certificate>"
				+ "</tp:PartyInfo></tp:CollaborationProtocolAgreement>");
		org.w3c.dom.Element certificate = (org.w3c.dom.Element) cpa.getElementsByTagNameNS(
				"http://www.oasis-open.org/committees/ebxml-cppa/schema/cpp-cpa-2_0.xsd", "Certificate").item(0);
		String before = new String(XMLUtil.getFormatedXML(cpa, "UTF-8", false), "UTF-8");

		byte[] keyInfo = new Certificate(certificate, null).getKeyInfo();

		org.w3c.dom.Element read = parse(keyInfo);
		assertEquals("KeyInfo", read.getLocalName());
		assertEquals("http://www.w3.org/2000/09/xmldsig#", read.getNamespaceURI());
		assertEquals("client", read.getTextContent().trim());
		assertEquals(before, new String(XMLUtil.getFormatedXML(cpa, "UTF-8", false), "UTF-8"));
	}

	@Test
	public void takesAPasswordWithoutATypeAsPlainText() throws Exception {
		Namespace wsse = SecurityConstants.NS_WSSE10;
		Element received = new Element("UsernameToken", wsse);
		received.addContent(new Element("Username", wsse).setText("client-party"));
		received.addContent(new Element("Password", wsse).setText("secret"));

		UsernameToken token = new UsernameToken(received);

		assertEquals(false, token.isHash());
		assertEquals("secret", token.getPassword());
		assertEquals("secret", token.getRawPassword());
	}

	@Test
	public void keepsTheSignatureOfASecurityHeaderWrittenToADomDocument() throws Exception {
		Namespace soap = Namespace.getNamespace("soap", "http://schemas.xmlsoap.org/soap/envelope/");
		WSSecurityEntry entry = new WSSecurityEntry(soap, SecurityConstants.NS_WSSE10);
		Signature signature = new Signature();
		signature.setSignatureValue(new byte[] {1, 2, 3});
		entry.setSignature(signature);
		org.w3c.dom.Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();

		Element written = new DOMBuilder().build(entry.toElement(doc));

		Signature read = new WSSecurityEntry(soap, written).getSignature();
		assertNotNull(read);
		assertArrayEquals(new byte[] {1, 2, 3}, read.getSignatureValue());
	}

	/**
	 * The partner's message service: parses the request with the engine's parser and answers on
	 * the same connection with a Response that refers to it and carries its payload back, or with HTTP 503
	 * to a request of a conversation named "unavailable-...".
	 */
	private static class Responder implements HttpHandler {
		public void handle(HttpExchange exchange) {
			try {
				MimeHeaders headers = new MimeHeaders();
				headers.setHeader("Content-Type", exchange.getRequestHeaders().getFirst("Content-Type"));
				InputStream in = exchange.getRequestBody();
				EbMessage request = new EbParser().createMessage(headers, in);
				in.close();
				if (request.getMessageHeader().getConversationId().startsWith("unavailable-")) {
					exchange.sendResponseHeaders(503, -1);
					return;
				}

				EbMessageFactory factory = new EbMessageFactory();
				EbMessage response = factory.copyMessage(request);
				MessageHeader header = response.getMessageHeader();
				header.setMustUnderstand(true);
				header.setAction("Response");
				header.setMessageId(MessageIdUtil.createMessageId());
				header.setRefToMessageId(request.getMessageHeader().getMessageId());
				header.setTimestamp(new Timestamp(MxsConstants.NS_EB, new Date()));
				SyncReply syncReply = new SyncReply(MxsConstants.NS_EB, response.getSOAPNamespace());
				syncReply.setRole("http://schemas.xmlsoap.org/soap/actor/next");
				syncReply.setMustUnderstand(true);
				syncReply.setSyncReplyMode(2);
				response.setSOAPHeaderEntry(syncReply);
				PayloadContainer received = (PayloadContainer) request.getPayloadContainers().get(0);
				EbClientPayload echo = new EbClientPayload();
				echo.setContentId("echo");
				factory.addPayloadContainer(new MxsDataHandler(new FileDataSource(received.getContentPath())), echo, response)
						.setContentPath(received.getContentPath());

				ByteArrayOutputStream body = new ByteArrayOutputStream();
				response.writeTo(body);
				exchange.getResponseHeaders().set("Content-Type", response.getContentType());
				exchange.sendResponseHeaders(200, body.size());
				OutputStream out = exchange.getResponseBody();
				out.write(body.toByteArray());
				out.close();
			} catch (Exception e) {
				e.printStackTrace();
				try {
					exchange.sendResponseHeaders(500, -1);
				} catch (Exception ignored) {
				}
			} finally {
				exchange.close();
			}
		}
	}
}
