package stub.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import hira.ddmd.jmc.agent.auth.AuthToken;
import hira.ddmd.jmc.agent.auth.Credentials;
import hira.ddmd.jmc.agent.spi.zalsatix.mxs.MxsAgent;
import hira.ddmd.jmc.agent.spi.zalsatix.mxs.MxsAgentInitializer;
import hira.ddmd.jmc.client.ClientAgentProxy;
import hira.ddmd.jmc.client.MessageCipherAgent;
import hira.ddmd.jmc.client.presentation.controller.mng.SystemInfoController;
import hira.ddmd.jmc.client.util.ClientProperties;
import hira.ddmd.jmc.common.DdmdException;
import hira.ddmd.jmc.common.DdmdMessage;
import hira.ddmd.jmc.common.ResourceContainer;
import hira.ddmd.jmc.common.crypto.EnvelopedDataCipher;
import hira.ddmd.jmc.common.crypto.SecurityProvider;
import hira.ddmd.jmc.common.crypto.spec.KeyInfo;
import hira.ddmd.jmc.common.dto.DmdDoc;
import hira.ddmd.jmc.common.dto.DmdRef;
import hira.ddmd.jmc.common.dto.ModUpdInf;
import hira.ddmd.jmc.common.dto.ModUpdReq;
import hira.ddmd.jmc.common.dto.ModUpdRes;
import hira.ddmd.jmc.common.dto.NtcDoc;
import hira.ddmd.jmc.common.dto.NtcRef;
import hira.ddmd.jmc.common.dto.RecpHbrReq;
import hira.ddmd.jmc.common.dto.RecpHbrRes;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kr.co.zalsatix.mxs.dto.LicenseVO;
import kr.co.zalsatix.mxs.license.LicenseManager;
import kr.co.zalsatix.util.Base64;
import kr.co.zalsatix.util.ServerProperties;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.soltato.CertificateFixture;

/**
 * The client's own agents (ClientAgentProxy with the MSI agent and MessageCipherAgent, the MXS
 * agent as ClientAgentProxy wires it) against the claim service stand-in on localhost, one test per
 * family of actions. The MXS agent runs behind a licence the test puts into LicenseManager.
 */
public class ClaimServiceJobsTest {
	/**
	 * Institution code used as ykiho, userId and the prefix of the received paths and file names
	 * the tests check.
	 */
	private static final String YKIHO = "12345678";

	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	private static ClaimServiceStandIn standIn;
	private static File service;
	private static File home;
	private static CertificateFixture user;

	@BeforeClass
	public static void start() throws Exception {
		System.setProperty("resource.container", "hira.ddmd.jmc.client.resources.ClientResourceContainer");
		System.setProperty("security.enable", "false");
		home = folder.newFolder("home");
		System.setProperty("client.home", home.getPath());
		service = folder.newFolder("service");
		// MXS file storage is given its own temporary folder.
		ServerProperties.getInstance().setProperty("mxs.file.storage", folder.newFolder("mxs").getPath());
		standIn = new ClaimServiceStandIn(0, service);
		ClientProperties properties = ClientProperties.getInstance();
		properties.setProperty("msi.endpoint", "http://localhost:" + standIn.getPort() + "/imxs/msi");
		properties.setProperty("ebms.endpoint", "http://localhost:" + standIn.getPort() + "/imxs/msh");
		properties.setProperty("ykiho", YKIHO);
		// Provides the signing and KM certificates with their key pairs, plus the random that
		// login sends in Credentials.
		user = new CertificateFixture("http://localhost/crl");
		// the client reads the centre's KM certificate from this file when it has none from an update
		Files.copy(new File(service, "cert/center_km.der").toPath(), SystemInfoController.getCenterCertificateFile().toPath());
	}

	@AfterClass
	public static void stop() {
		standIn.stop();
	}

	@Test
	public void programUpdateOffersTheUpdateFolderWithTheCentreCertificate() throws Exception {
		write(new File(service, "update/lib/samview.jar"), "viewer revision 2");
		write(new File(service, "update/release.xml"), "<ddmd-client xmlns=\"http://ns.example/ddmd\"><modules>"
				+ "<module id=\"SAMViewer\" type=\"SAMViewer\" revision=\"2\" date=\"2026-01-01 00:00:00\">"
				+ "<location>lib/samview.jar</location></module></modules></ddmd-client>");
		ModUpdInf installed = new ModUpdInf();
		installed.setModId("SAMViewer");
		installed.setModVer(1);
		installed.setChecksum("");

		// CLT_MOD_UPT_REQ asks what needs updating; the answer maps each module to its file name
		// and also carries the centre certificate.
		ModUpdRes offered = (ModUpdRes) new ClientAgentProxy().send(moduleRequest("CLT_MOD_UPT_REQ", installed)).getBody();
		assertEquals(standIn.getCenterCertificate(), offered.getAttribute("centerCertificate"));
		// The value is the bare file name from the location lib/samview.jar, and the folder part
		// comes back separately as the module's FndtPth, checked below.
		assertEquals("[samview.jar]", offered.getModUpdInfs().values().toString());
		ModUpdInf module = offered.getModUpdInfs().keySet().iterator().next();
		assertEquals(2, module.getModVer());
		assertEquals("lib", module.getFndtPth());

		// CLT_MOD_UPT fetches the offered files themselves as attachments of the reply.
		DdmdMessage update = new ClientAgentProxy().send(moduleRequest("CLT_MOD_UPT", installed));
		assertEquals("viewer revision 2", new String(Files.readAllBytes(update.getFile("samview.jar").toPath()), StandardCharsets.UTF_8));

		installed.setModVer(2);
		new ClientAgentProxy().send(moduleRequest("CLT_MOD_UPT_RES", installed));
		String[] kept = new File(service, "received/modules").list();
		assertEquals(1, kept.length);
		assertTrue(kept[0].startsWith(YKIHO));
		ModUpdRes upToDate = (ModUpdRes) new ClientAgentProxy().send(moduleRequest("CLT_MOD_UPT_REQ", installed)).getBody();
		assertEquals(0, upToDate.getModUpdInfs().size());
	}

	/** The request UpdController sends: the installed modules of the client's release.xml. */
	private static DdmdMessage moduleRequest(String action, ModUpdInf installed) {
		DdmdMessage request = new DdmdMessage();
		request.setAction(action);
		ModUpdReq modUpdReq = new ModUpdReq();
		modUpdReq.setYkiho(YKIHO);
		modUpdReq.addModUpdInf(installed);
		request.setBody(modUpdReq);
		return request;
	}

	@Test
	public void loginAnswersASealedTokenOnlyToARegisteredInstitution() throws Exception {
		// A listed institution gets an unexpired token that carries a verifier attribute.
		AuthToken token = login();
		assertFalse(token.isExpired());
		assertNotNull(token.getAttribute("verifier"));

		// institutions.txt now lists only another code, so this login must fail with error 2225;
		// finally deletes the file so later logins in other tests still succeed.
		write(new File(service, "institutions.txt"), "87654321\n");
		try {
			login();
			fail("an institution the centre does not list logged in");
		} catch (DdmdException e) {
			assertEquals(2225, e.getErrorCode());
		} finally {
			new File(service, "institutions.txt").delete();
		}
	}

	@Test
	public void claimIsReceivedOpenedAndItsStateAnswered() throws Exception {
		AuthToken token = login();
		// Before anything is sent, the state query for D0001 reports no transmission.
		assertFalse(state("D0001").isTrsmtResult());

		DdmdMessage officeRequest = request("CLT_CERT_REQ", token);
		// a claim without treatment dates asks for the recipient its DMD_SW_INFO.xml entry names
		RecpHbrReq recpHbrReq = new RecpHbrReq();
		recpHbrReq.setYkiho(YKIHO);
		recpHbrReq.setHbrCd("01");
		officeRequest.setBody(recpHbrReq);
		@SuppressWarnings("unchecked")
		List<RecpHbrRes> offices = (List<RecpHbrRes>) mxsAgent().send(officeRequest).getBody();
		// Exactly one office answers; its certificate seals the claim and its hbrCd goes into the
		// DmdDoc.
		assertEquals(1, offices.size());
		RecpHbrRes office = offices.get(0);

		// the claim sealed to the office's certificate and signed, as SendController makes it
		byte[] claimZip = "claim zip".getBytes(StandardCharsets.UTF_8);
		File zip = write(folder.newFile("D0001.zip"), "claim zip");
		File sealed = new File(folder.newFolder("enc"), "D0001");
		EnvelopedDataCipher envelope = provider().openEnvelopedDataCipher();
		envelope.initEncrypt(office.getCertificate().getEncoded());
		envelope.process(zip, sealed);
		DmdDoc dmdDoc = new DmdDoc();
		dmdDoc.setDmdDocId("D0001");
		dmdDoc.setYkiho(YKIHO);
		dmdDoc.setDmdTpCd("0");
		dmdDoc.setHbrCd(office.getHbrCd());
		dmdDoc.setDmdFile(sealed);
		DdmdMessage claim = request("CLT_DMD_REQ", token);
		claim.setBody(dmdDoc);
		claim.addFile(sealed);
		// The signature is made over the message with the sealed file already attached, and only
		// then is the .sig file added to it.
		File signature = new File(sealed.getParentFile(), "D0001_" + YKIHO + ".sig");
		Files.write(signature.toPath(), provider().openDdmdMessageSignature("SHA256").sign(claim, keyInfo(user.signCert, user.signKeys.getPrivate())));
		claim.addFile(signature);

		DmdRef receipt = (DmdRef) mxsAgent().send(claim).getBody();
		assertTrue(receipt.getResultMsg(), receipt.isTrsmtResult());
		assertArrayEquals(claimZip, Files.readAllBytes(new File(service, "received/claims/" + YKIHO + "/D0001/D0001.zip").toPath()));
		DmdRef state = state("D0001");
		// After receipt the claim is in broker state 3, and the state query returns the same
		// receipt ID the submission returned.
		assertEquals(3, state.getBrokerStat());
		assertEquals(receipt.getRecpId(), state.getRecpId());
	}

	@Test
	public void noticesAreListedSentSealedAndMarkedFromTheCentreFolder() throws Exception {
		byte[] notice = "notice zip".getBytes(StandardCharsets.UTF_8);
		// Notices are served from notice/YKIHO/ in the service folder.
		write(new File(service, "notice/" + YKIHO + "/N0001.zip"), "notice zip");
		AuthToken token = login();

		DdmdMessage listRequest = request("CLT_NTC_LIST_REQ", token);
		NtcRef conditions = new NtcRef();
		conditions.setYkiho(YKIHO);
		// The listing range is a single day, with both ends set to today's date in yyyy-MM-dd.
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		conditions.setBrokerRcvFromDT(today);
		conditions.setBrokerRcvToDT(today);
		listRequest.setBody(conditions);
		@SuppressWarnings("unchecked")
		List<NtcDoc> listed = (List<NtcDoc>) mxsAgent().send(listRequest).getBody();
		assertEquals(1, listed.size());
		assertEquals("N0001", listed.get(0).getNtcDocId());
		// A notice the client has not fetched yet is listed in broker state 1.
		assertEquals(1, listed.get(0).getBrokerStat());

		DdmdMessage noticeRequest = request("CLT_NTC_REQ", token);
		NtcRef wanted = new NtcRef();
		wanted.setNtcDocId("N0001");
		wanted.setYkiho(YKIHO);
		noticeRequest.setBody(wanted);
		// The user's KM certificate is sent Base64-encoded in the km_cert header; the notice comes
		// back sealed to it and is opened below with the matching private key.
		noticeRequest.setHeader("km_cert", Base64.encode(user.kmCert.getEncoded()));
		DdmdMessage response = mxsAgent().send(noticeRequest);
		NtcDoc sent = (NtcDoc) response.getBody();
		// as ReceiveController checks it: the centre's signature over the received files, then the
		// notice opened with the KM key
		File signature = response.getFiles().remove("N0001_" + YKIHO + ".sig");
		provider().openDdmdMessageSignature("SHA256").verify(response, Files.readAllBytes(signature.toPath()));
		EnvelopedDataCipher envelope = provider().openEnvelopedDataCipher();
		envelope.initDecrypt(user.kmCert.getEncoded(), user.kmKeys.getPrivate().getEncoded());
		File opened = folder.newFile("N0001.zip");
		// The sealed file is found in the reply by the name the NtcDoc body gives.
		envelope.process(response.getFile(sent.getNtcFile()), opened);
		assertArrayEquals(notice, Files.readAllBytes(opened.toPath()));

		// The first delete succeeds, and the identical request a second time must come back
		// unsuccessful.
		assertTrue(deleteNotice().isTrsmtResult());
		assertFalse("a deleted notice was deleted again", deleteNotice().isTrsmtResult());
	}

	/** The delete request of ReceiveController.sendNtcDelInfos: state 3 (received) to 4. */
	private static NtcRef deleteNotice() throws Exception {
		// Sent without a token, so no AuthToken attribute is attached.
		DdmdMessage request = request("CLT_NTC_UPT_REQ", null);
		NtcRef ref = new NtcRef();
		ref.setNtcDocId("N0001");
		ref.setYkiho(YKIHO);
		ref.setBrokerStat(3);
		ref.setAttribute("ntcStatCd", 4);
		List<NtcRef> refs = new ArrayList<NtcRef>();
		refs.add(ref);
		request.setBody(refs);
		@SuppressWarnings("unchecked")
		List<NtcRef> answer = (List<NtcRef>) mxsAgent().send(request).getBody();
		return answer.get(0);
	}

	private static DmdRef state(String dmdDocId) throws Exception {
		// Queries the state of one claim of type 0 without a token; the first entry of the answer
		// list is that claim's state.
		DdmdMessage request = request("CLT_RECP_PRSNT_REQ", null);
		DmdRef ref = new DmdRef();
		ref.setDmdDocId(dmdDocId);
		ref.setYkiho(YKIHO);
		ref.setDmdTpCd("0");
		List<DmdRef> refs = new ArrayList<DmdRef>();
		refs.add(ref);
		request.setBody(refs);
		@SuppressWarnings("unchecked")
		List<DmdRef> answer = (List<DmdRef>) mxsAgent().send(request).getBody();
		return answer.get(0);
	}

	private static AuthToken login() throws Exception {
		DdmdMessage request = new DdmdMessage();
		request.setAction("CLT_AUTH_REQ");
		// Login goes through ClientAgentProxy, not the MXS agent, with the YKIHO, the signing
		// certificate and the fixture's random.
		request.setBody(new Credentials(YKIHO, user.signCert, user.random));
		return (AuthToken) new ClientAgentProxy().send(request).getBody();
	}

	/** A request with the headers ClientAgentProxy sets and the token the controllers attach. */
	private static DdmdMessage request(String action, AuthToken token) {
		DdmdMessage request = new DdmdMessage();
		request.setAction(action);
		request.setHeader("From", "Client");
		request.setHeader("userId", YKIHO);
		if (token != null) {
			// Stored under the simple class name, "AuthToken".
			request.setAttribute(AuthToken.class.getSimpleName(), token);
		}
		return request;
	}

	/** The MXS agent as ClientAgentProxy wires it, behind a licence put into LicenseManager. */
	private static MxsAgent mxsAgent() throws Exception {
		// A null licence number means no licence has been set yet, so only the first call goes
		// through this set-up and later calls skip it.
		if (LicenseManager.getInstance().getLicenseVO().getLicenseNumber() == null) {
			try {
				new MxsAgentInitializer().afterPropertiesSet();
			} catch (DdmdException stopsAtTheLicence) {
				// mxs.properties is loaded; the licence file is not shipped
			}
			// The test licence is numbered test with module 1.
			LicenseVO licence = new LicenseVO();
			licence.setLicenseNumber("test");
			licence.setModule(1);
			LicenseManager.getInstance().setLicenseVO(licence);
		}
		MxsAgent agent = new MxsAgent();
		agent.setEndpoint(ClientProperties.getInstance().getProperty("ebms.endpoint"));
		agent.setResumableAttachmentEnable(true);
		MessageCipherAgent cipher = ResourceContainer.getInstance().getObject(MessageCipherAgent.class);
		// The same MessageCipherAgent from the ResourceContainer serves as both pre- and
		// postprocessor, so requests and replies both pass through it.
		agent.setPreprocessor(cipher);
		agent.setPostprocessor(cipher);
		return agent;
	}

	private static SecurityProvider provider() {
		// The SecurityProvider the ResourceContainer hands out, used here for envelopes and
		// message signatures.
		return ResourceContainer.getInstance().getObject(SecurityProvider.class);
	}

	private static KeyInfo keyInfo(final X509Certificate certificate, final PrivateKey key) {
		// Wraps the signing certificate and its private key as the KeyInfo that the signature call
		// takes.
		return new KeyInfo() {
			public X509Certificate getX509Certificate() {
				return certificate;
			}

			public PrivateKey getPrivateKey() {
				return key;
			}
		};
	}

	private static File write(File file, String text) throws Exception {
		// Creates missing parent folders such as update/lib; returns the file so callers can use
		// it directly.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return file;
	}
}
