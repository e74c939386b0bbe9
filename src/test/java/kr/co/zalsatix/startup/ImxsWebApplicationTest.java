/*
 * Starts Jetty on a free local port with the web application under its own class loader. Before
 * startup it seeds the server's SQLite database with a channel, a subscriber, their relation and
 * one queued message, and it gives both the server and the client class loaders a licence. The
 * tests then reach the server in three ways: through the client engine, sending a claim over a CPA
 * copy whose endpoint is rewritten to the chosen port; through serialized command objects posted
 * to /channel and /session; and through an MxsEbConnection. Some tests then read the server
 * database directly to check what was stored. The shared state (server, port, cpaFile and the
 * QUEUED suffix) is set once in startServerAndClient, and the server is stopped in stopServer.
 */
package kr.co.zalsatix.startup;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Properties;

import kr.co.zalsatix.mxs.MxsConstants;
import kr.co.zalsatix.mxs.MxsEngine;
import kr.co.zalsatix.mxs.MxsException;
import kr.co.zalsatix.mxs.dto.LicenseVO;
import kr.co.zalsatix.mxs.ebms.EbException;
import kr.co.zalsatix.mxs.ebms.msi.EbClientMessage;
import kr.co.zalsatix.mxs.ebms.msi.EbClientPayload;
import kr.co.zalsatix.mxs.ebms.msi.MxsEbConnection;
import kr.co.zalsatix.mxs.license.LicenseManager;
import kr.co.zalsatix.mxs.msi.ConsumerQueueCommand;
import kr.co.zalsatix.mxs.msi.ConsumerQueueCommandReply;
import kr.co.zalsatix.mxs.msi.MSICommand;
import kr.co.zalsatix.mxs.msi.MSIConstants;
import kr.co.zalsatix.mxs.msi.MSIProperties;
import kr.co.zalsatix.util.ServerProperties;

import org.apache.commons.io.FileUtils;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppClassLoader;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The engine's server side in its container: the web application of src/main/webapp
 * (its own class loader, settings and database, as the build makes them) under /imxs in Jetty,
 * and the engine's client side in this class loader sending to it as the client does.
 */
public class ImxsWebApplicationTest {

	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	private static final File WEBAPP = new File("src/main/webapp");
	/**
	 * This is the database file the web application uses, which the test also opens directly. It
	 * must already exist with its bf_mxs_ tables, since the inserts below do not create them.
	 */
	private static final String SERVER_DB = "target/mxs-server/mxs_server.db";
	/**
	 * The stored part file is compared with these bytes byte for byte, so the CRLF line ends must
	 * come back unchanged.
	 */
	private static final byte[] PAYLOAD = "claim line 1\r\nclaim line 2\r\n".getBytes(StandardCharsets.ISO_8859_1);
	/**
	 * The nanoTime suffix makes every obid and name unique to this run, so rows left by earlier
	 * runs against the same database never join this run's queue, and the queue tests can expect
	 * exactly one message.
	 */
	private static final String QUEUED = String.valueOf(System.nanoTime());

	private static Server server;
	/**
	 * This is the port the operating system picked for the connector, known only after
	 * server.start().
	 */
	private static int port;
	private static File cpaFile;

	/**
	 * The steps must run in this order: database rows before the server starts, the server start
	 * before the port is known, and the port before the CPA is rewritten.
	 */
	@BeforeClass
	public static void startServerAndClient() throws Exception {
		// A stored message queued for the one subscriber of a channel, written before the server
		// opens its database (listsTheMessagesQueuedForASubscriber).
		File msgFile = tmp.newFile("queued.xml");
		FileUtils.writeByteArrayToFile(msgFile, PAYLOAD);
		// Uses the SQLite driver instance directly rather than DriverManager. JDBC autocommit is
		// on by default, so each insert is committed when it runs.
		Connection db = new org.sqlite.JDBC().connect("jdbc:sqlite:" + SERVER_DB, new Properties());
		try {
			// num_subscriber is 1 to match the single channel-to-subscriber relation inserted
			// below.
			PreparedStatement ps = db.prepareStatement("INSERT INTO bf_mxs_app_channel (obid, name, num_subscriber) VALUES (?, ?, 1)");
			ps.setString(1, "channel-" + QUEUED);
			ps.setString(2, "queue-" + QUEUED);
			ps.executeUpdate();
			ps = db.prepareStatement("INSERT INTO bf_mxs_app_subscriber (obid, name) VALUES (?, ?)");
			ps.setString(1, "subscriber-" + QUEUED);
			ps.setString(2, "reader-" + QUEUED);
			ps.executeUpdate();
			ps = db.prepareStatement("INSERT INTO bf_mxs_app_ch_to_sub_rel (obid, channel_obid, subscriber_obid) VALUES (?, ?, ?)");
			ps.setString(1, "relation-" + QUEUED);
			ps.setString(2, "channel-" + QUEUED);
			ps.setString(3, "subscriber-" + QUEUED);
			ps.executeUpdate();
			// The message row points at msgFile, and its message_id is the value both queue tests
			// expect back.
			ps = db.prepareStatement("INSERT INTO bf_mxs_message (obid, action, message_id, bound_for, status, message_file_path)"
					+ " VALUES (?, 'DDMD_Message_Request', ?, 0, 3, ?)");
			ps.setString(1, "queued-" + QUEUED);
			ps.setString(2, "message-" + QUEUED);
			ps.setString(3, msgFile.getPath());
			ps.executeUpdate();
		} finally {
			// The connection is closed before the web application opens the same file.
			db.close();
		}
		// Creates an empty file named after the queued message row, under the channel and
		// subscriber directories; FileUtils.touch also creates any missing parent directories.
		FileUtils.touch(new File("target/mxs-server/files/queue/channel-" + QUEUED + "/subscriber-" + QUEUED + "/Eb2_queued-" + QUEUED));

		// Mounting at /imxs puts the servlets at /imxs/msh, /imxs/channel and /imxs/session.
		WebAppContext webapp = new WebAppContext(WEBAPP.getPath(), "/imxs");
		// As in imxs.war: WEB-INF/classes (the server's settings) ahead of the program and its libraries.
		WebAppClassLoader loader = new WebAppClassLoader(webapp);
		// Added first, so the server's settings files in WEB-INF/classes are found ahead of any
		// copy on the test class path.
		loader.addClassPath(new File(WEBAPP, "WEB-INF/classes").getPath());
		// Under Maven Surefire the real test class path is in surefire.test.class.path; otherwise
		// java.class.path is used.
		String classPath = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
		for (String entry : classPath.split(File.pathSeparator)) {
			// Leaves out test-classes and, by file name, the Jetty, servlet API, JUnit and
			// Hamcrest jars. Those classes therefore come from the test's own loader, not from a
			// second copy inside the web application.
			if (!entry.endsWith("test-classes") && !new File(entry).getName().matches("(jetty-|javax.servlet-api|servlet-api|junit|hamcrest).*")) {
				loader.addClassPath(entry);
			}
		}
		webapp.setClassLoader(loader);
		// Port 0 makes the operating system choose a free port.
		server = new Server(new InetSocketAddress("localhost", 0));
		server.setHandler(webapp);
		server.start();
		// The only connector is the one created from the InetSocketAddress above.
		port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();

		// The server side begins behind its licence: this test puts a LicenseVO into its LicenseManager.
		Class<?> voClass = loader.loadClass("kr.co.zalsatix.mxs.dto.LicenseVO");
		Object serverLicence = voClass.getConstructor().newInstance();
		// The module code is a plain int, so the value from this loader's MxsConstants can pass
		// across to the other loader's setter.
		voClass.getMethod("setModule", int.class).invoke(serverLicence, MxsConstants.getModuleCode(0));
		voClass.getMethod("setLicenseNumber", String.class).invoke(serverLicence, "test-licence");
		Class<?> managerClass = loader.loadClass("kr.co.zalsatix.mxs.license.LicenseManager");
		Object manager = managerClass.getMethod("getInstance").invoke(null);
		managerClass.getMethod("setLicenseVO", voClass).invoke(manager, serverLicence);

		// The client side, as the client runs it (client mode, CPA_for_DDMD.xml), behind its own licence.
		File storage = tmp.newFolder("client");
		// These settings go to this class loader's singletons, which the client engine reads; the
		// server's copies come from WEB-INF/classes.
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
		msiProps.setProperty("msi.http.timeout", "20000");
		msiProps.setProperty("msi.http.connection.timeout", "5000");
		msiProps.setLoad(true);
		LicenseVO clientLicence = new LicenseVO();
		clientLicence.setModule(MxsConstants.getModuleCode(0));
		clientLicence.setLicenseNumber("test-licence");
		LicenseManager.getInstance().setLicenseVO(clientLicence);

		String cpa = FileUtils.readFileToString(new File("src/main/resources/CPA_for_DDMD.xml"), "UTF-8");
		cpaFile = tmp.newFile("CPA_for_DDMD.xml");
		// Points the CPA's endpoint at the chosen port. If the exact URL text is missing from the
		// file, replace changes nothing and sends would go to the default HTTP port.
		FileUtils.writeStringToFile(cpaFile,
				cpa.replace("http://localhost/imxs/msh", "http://localhost:" + port + "/imxs/msh"), "UTF-8");
	}

	@AfterClass
	public static void stopServer() throws Exception {
		// Runs after every test, and its shutdown also removes the web application.
		server.stop();
	}

	@Test
	public void receivesStoresAndAnswersAClaimMessage() throws Exception {
		EbClientMessage request = new EbClientMessage();
		request.setCpaFileName(cpaFile.getPath());
		request.setCpaId("DDMD_process");
		request.setFromPartyId("업무 요청 시스템");
		request.setToPartyId("건강보험심사평가원 중계 시스템");
		request.setFromPartyIdType("*");
		request.setToPartyIdType("*");
		request.setService("DDMD_Messaging_Service");
		request.setAction("DDMD_Message_Request");
		String conversationId = "conversation-" + System.nanoTime();
		request.setConversationId(conversationId);
		File payloadFile = tmp.newFile("claim.sam");
		FileUtils.writeByteArrayToFile(payloadFile, PAYLOAD);
		EbClientPayload payload = new EbClientPayload();
		payload.setOriFilename("claim.sam");
		payload.setSource(payloadFile.getPath());
		request.addPayload(payload);

		// The performer (EbDemoApp) gives no reply to this action, so the server answers 204 No Content;
		// the client side, which the CPA has wait for a synchronous response, ends with
		// MXS_RESPONSE_PARSE_ERROR after that 2xx answer (a failed delivery would be MXS_DELIVERY_FAILURE).
		try {
			// If sendMessage returns instead of throwing, fail reports whatever answer came back.
			Object answer = MxsEngine.getInstance().sendMessage(request, 0);
			fail("answer " + answer);
		} catch (EbException e) {
			// The exception's message is passed as the assertion text, so a wrong code also shows
			// its cause.
			assertEquals(e.getMessage(), MxsException.MXS_RESPONSE_PARSE_ERROR, e.getCode());
		}

		// The database is read only after the send has finished, since the server has stored the
		// message by the time it answers.
		Connection db = new org.sqlite.JDBC().connect("jdbc:sqlite:" + SERVER_DB, new Properties());
		try {
			// Joining to bf_mxs_part_info gives one row per stored part; with a single payload,
			// the first row is the claim file.
			PreparedStatement ps = db.prepareStatement("SELECT m.bound_for, m.action, m.from_party_id, p.part_file_path"
					+ " FROM bf_mxs_message m JOIN bf_mxs_part_info p ON p.parent_obid = m.obid WHERE m.conversation_id = ?");
			ps.setString(1, conversationId);
			ResultSet rs = ps.executeQuery();
			assertTrue("the received message is stored", rs.next());
			assertEquals(0, rs.getInt("bound_for"));
			assertEquals("DDMD_Message_Request", rs.getString("action"));
			assertEquals("업무 요청 시스템", rs.getString("from_party_id"));
			// The stored part file must hold exactly the bytes that were sent.
			assertArrayEquals(PAYLOAD, FileUtils.readFileToByteArray(new File(rs.getString("part_file_path"))));
		} finally {
			db.close();
		}
	}

	@Test
	public void listsTheMessagesQueuedForASubscriber() throws Exception {
		// Asks for the whole queue, as opposed to the single message fetched in the next test.
		ConsumerQueueCommandReply reply = askTheQueue(MSIConstants.CMD_EB_GET_CONSUMER_QUEUE_MSGS);

		assertTrue(reply.getResult());
		// Exactly one message is expected because the queue and subscriber names carry this run's
		// unique suffix.
		assertEquals(1, reply.getMessage().getMessageNum());
		assertEquals("message-" + QUEUED, ((EbClientMessage) reply.getMessage().getMessages().get(0)).getMessageId());
	}

	@Test
	public void givesTheOldestMessageQueuedForASubscriber() throws Exception {
		ConsumerQueueCommandReply reply = askTheQueue(MSIConstants.CMD_EB_GET_CONSUMER_QUEUE_MSG);

		assertTrue(reply.getResult());
		assertEquals(1, reply.getMessage().getMessages().size());
		assertEquals("message-" + QUEUED, ((EbClientMessage) reply.getMessage().getMessages().get(0)).getMessageId());
	}

	/** Sends a consumer queue command for the queued subscriber to /channel and reads the reply. */
	private ConsumerQueueCommandReply askTheQueue(int code) throws Exception {
		// setQueuelId is called under the name the command class gives it.
		ConsumerQueueCommand command = new ConsumerQueueCommand(code);
		command.setQueuelId("queue-" + QUEUED);
		command.setSubscriberId("reader-" + QUEUED);
		HttpURLConnection http = (HttpURLConnection) new URL("http://localhost:" + port + "/imxs/channel").openConnection();
		// setDoOutput(true) makes the request a POST whose body is the serialized command.
		http.setDoOutput(true);
		ObjectOutputStream out = new ObjectOutputStream(http.getOutputStream());
		out.writeObject(command);
		// Closing the object stream finishes the request body before the reply is read.
		out.close();
		// getInputStream throws an IOException on an error status, so any non-2xx answer fails the
		// test here.
		ObjectInputStream in = new ObjectInputStream(http.getInputStream());
		ConsumerQueueCommandReply reply = (ConsumerQueueCommandReply) in.readObject();
		in.close();
		return reply;
	}

	@Test
	public void answersASessionRequest() throws Exception {
		// The test passes if the constructor completes its session exchange with the server
		// without throwing.
		new MxsEbConnection("localhost", String.valueOf(port), "user", "password");
	}

	@Test
	public void refusesASessionCommandHoldingAnUnlistedClass() throws Exception {
		MSICommand command = new MSICommand(MSIConstants.CMD_TERMINATE_SESSION);
		command.setUserId("user");
		ArrayList<Object> messages = new ArrayList<Object>();
		// The /session endpoint is expected to reject a java.io.File inside the command's
		// messages.
		messages.add(new File("claim.sam"));
		command.setMessages(messages);
		HttpURLConnection http = (HttpURLConnection) new URL("http://localhost:" + port + "/imxs/session").openConnection();
		http.setDoOutput(true);
		ObjectOutputStream out = new ObjectOutputStream(http.getOutputStream());
		out.writeObject(command);
		out.close();

		// Unlike getInputStream, getResponseCode does not throw on a 4xx status, so the 415 can be
		// checked directly.
		assertEquals(HttpURLConnection.HTTP_UNSUPPORTED_TYPE, http.getResponseCode());
	}
}
