/*
 * Stand-in for the remote claim service (the centre's MSI and ebMS endpoints): what the centre does
 * with each action the client sends, whichever transport brought it. It opens the CMS envelope of a
 * secure request with the centre's KM key (the client's MessageCipherAgent seals the body to the
 * centre's KM certificate), checks the login token, answers from its folder (ClaimFolder) and seals
 * the answer with the session key (SEED) the envelope carried.
 */
package stub.service;

import hira.ddmd.jmc.agent.auth.Credentials;
import hira.ddmd.jmc.agent.spi.zalsatix.mxs.AttachmentReferenceDdmdObject;
import hira.ddmd.jmc.common.DdmdException;
import hira.ddmd.jmc.common.DdmdMessage;
import hira.ddmd.jmc.common.crypto.CryptoException;
import hira.ddmd.jmc.common.crypto.DataSymmetricCipher;
import hira.ddmd.jmc.common.crypto.EnvelopedDataCipher;
import hira.ddmd.jmc.common.crypto.SecurityProvider;
import hira.ddmd.jmc.common.crypto.spec.SecretKeyWithIV;
import hira.ddmd.jmc.common.crypto.spec.SignedDataInfo;
import hira.ddmd.jmc.common.dto.DmdDoc;
import hira.ddmd.jmc.common.dto.DmdRef;
import hira.ddmd.jmc.common.dto.ModUpdInf;
import hira.ddmd.jmc.common.dto.ModUpdReq;
import hira.ddmd.jmc.common.dto.ModUpdRes;
import hira.ddmd.jmc.common.dto.NtcDoc;
import hira.ddmd.jmc.common.dto.NtcRef;
import hira.ddmd.jmc.common.dto.RecpHbrReq;
import hira.ddmd.jmc.common.dto.RecpHbrRes;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.zip.ZipFile;

import javax.crypto.Cipher;

import kr.co.zalsatix.util.Base64;

import org.apache.commons.io.FileUtils;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;
import org.jdom.input.SAXBuilder;

class ClaimOffice {
	/** brokerStat of a claim the centre received and opened */
	static final int CLAIM_RECEIVED = 3;
	/** brokerStat of a claim the centre received but could not open or verify */
	static final int CLAIM_REFUSED = 2;
	/** NTC_STAT_CD of a notice not yet fetched, and after the client fetched it */
	static final int NOTICE_NEW = 1;
	static final int NOTICE_RECEIVED = 3;
	/** hbrCd of the office that takes 자동차보험 claims (DMD_SW_INFO.xml's 10100011) */
	static final String AUTO_INSURANCE_OFFICE = "03";

	private final ClaimFolder folder;
	private final CenterCredentials center;
	private final SecurityProvider provider;
	private final SessionTokens tokens;

	ClaimOffice(ClaimFolder folder, CenterCredentials center, SecurityProvider provider) {
		this.folder = folder;
		this.center = center;
		this.provider = provider;
		this.tokens = new SessionTokens(provider);
	}

	/**
	 * @param request the request as the client's agent built it (headers, body, files)
	 * @return the answer; a failure travels as a DdmdException body, as the client's agents expect
	 */
	DdmdMessage handle(DdmdMessage request) {
		String action = request.getAction();
		folder.log(action + " " + request.getMessageId() + " userId=" + request.getHeader("userId"));
		DdmdMessage response = new DdmdMessage(UUID.randomUUID().toString(), request.getMessageId());
		boolean secure = "true".equals(request.getHeader("ddmd-secure"));
		SessionTokens.Session session = null;
		try {
			session = tokens.check(request);
			Object body = request.getBody();
			SecretKeyWithIV sessionKey = null;
			if (secure) {
				EnvelopedDataCipher envelope = provider.openEnvelopedDataCipher();
				envelope.initDecrypt(center.kmCertificate.getEncoded(), center.kmKeys.getPrivate().getEncoded());
				try {
					body = deserialize(envelope.process((byte[]) body));
				} catch (CryptoException e) {
					// the keys are made anew at each start: a client still holding an older
					// certificate gets the current one with a program update (centerCertificate)
					throw new DdmdException(2102, "요청을 열지 못했습니다. 본원 암호화용 인증서가 다릅니다. 프로그램 업데이트로 새 인증서를 받으십시오.");
				}
				sessionKey = envelope.getProcessingKey();
			}
			Object answer = answer(action, request, body, session, response);
			if (session != null) {
				answer = container(answer, session);
			}
			if (secure) {
				DataSymmetricCipher cipher = provider.openDataSymmetricCipher();
				cipher.init(Cipher.ENCRYPT_MODE, sessionKey);
				answer = cipher.cipher(serialize(answer));
			}
			response.setBody(answer);
		} catch (Throwable e) {
			DdmdException failure = DdmdException.laundryThrowable(e);
			folder.log(action + " " + request.getMessageId() + " failed: " + failure.getMessage());
			// only the code and text go back: the causes may hold what cannot be serialized
			DdmdException answer = new DdmdException(failure.getErrorCode() >= 9000 ? 2900 : failure.getErrorCode(),
					failure.getMessageOnly());
			response.getFiles().clear();
			// an unsealed exchange with a checked token (attach) answers in the token container
			response.setBody(session != null && !secure ? container(answer, session) : answer);
		}
		return response;
	}

	private static Map<String, Object> container(Object body, SessionTokens.Session session) {
		Map<String, Object> container = new HashMap<String, Object>();
		container.put("body", body);
		container.put("authToken", SessionTokens.renewal(session));
		return container;
	}

	private Object answer(String action, DdmdMessage request, Object body, SessionTokens.Session session,
			DdmdMessage response) throws Exception {
		if ("CLT_AUTH_REQ".equals(action)) {
			Credentials credentials = (Credentials) body;
			SessionTokens.checkCredentials(credentials, request.getHeader("Cookie"), folder);
			return tokens.open(credentials);
		} else if ("CLT_MOD_UPT_REQ".equals(action)) {
			return modules((ModUpdReq) body, null);
		} else if ("CLT_MOD_UPT".equals(action)) {
			return modules((ModUpdReq) body, response);
		} else if ("CLT_MOD_UPT_RES".equals(action)) {
			storeModuleResults((ModUpdReq) body);
			return null;
		} else if ("attach".equals(action)) {
			return attach(request);
		} else if ("CLT_RECP_PRSNT_REQ".equals(action)) {
			return claimStates(asList(body), request.getHeader("userId"));
		} else if ("CLT_NTC_UPT_REQ".equals(action)) {
			return noticeStates(asList(body), request.getHeader("userId"));
		} else if ("CLT_CERT_REQ".equals(action)) {
			RecpHbrReq recpHbrReq = (RecpHbrReq) body;
			checkInstitution(session, recpHbrReq.getYkiho());
			return recipients(recpHbrReq);
		} else if ("CLT_DMD_REQ".equals(action)) {
			DmdDoc dmdDoc = (DmdDoc) body;
			checkInstitution(session, dmdDoc.getYkiho());
			return receiveClaim(dmdDoc, request, session);
		} else if ("CLT_NTC_LIST_REQ".equals(action)) {
			NtcRef ntcRef = (NtcRef) body;
			checkInstitution(session, ntcRef.getYkiho());
			return notices(ntcRef);
		} else if ("CLT_NTC_REQ".equals(action)) {
			NtcRef ntcRef = (NtcRef) body;
			String ykiho = ntcRef.getYkiho() != null ? ntcRef.getYkiho() : session != null ? session.ykiho : null;
			checkInstitution(session, ykiho);
			return sendNotice(ntcRef.getNtcDocId(), ykiho, request.getHeader("km_cert"), response);
		}
		throw new DdmdException(2100, "알 수 없는 요청입니다: " + action);
	}

	/** The actions on a login's behalf need its token, for the institution it logged in as. */
	private static void checkInstitution(SessionTokens.Session session, String ykiho) throws DdmdException {
		if (session == null) {
			throw new DdmdException(2401, "인증 토큰이 없습니다.");
		}
		if (ykiho != null && !ykiho.equals(session.ykiho)) {
			throw new DdmdException(2228, "인증한 요양기관(" + session.ykiho + ")과 요청한 요양기관(" + ykiho + ")이 다릅니다.");
		}
	}

	@SuppressWarnings("unchecked")
	private static <T> List<T> asList(Object body) {
		return (List<T>) body;
	}

	// ---- module update -------------------------------------------------------------------

	/**
	 * Offers the modules of update/release.xml the client lacks, has in an older revision or has
	 * with another checksum; a module listed with revision -1 is to be removed.
	 * @param response the answer to attach the module files to, or null to only list them
	 */
	private ModUpdRes modules(ModUpdReq request, DdmdMessage response) throws Exception {
		ModUpdRes answer = new ModUpdRes();
		answer.setAttribute("centerCertificate", center.kmCertificate);
		File release = new File(folder.update, "release.xml");
		if (!release.exists()) {
			return answer;
		}
		SAXBuilder builder = new SAXBuilder();
		builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		Document document = builder.build(release);
		Namespace ns = document.getRootElement().getNamespace();
		Element modules = document.getRootElement().getChild("modules", ns);
		if (modules == null) {
			return answer;
		}
		for (Object child : modules.getChildren("module", ns)) {
			Element module = (Element) child;
			String id = module.getAttributeValue("id");
			int revision = Integer.parseInt(module.getAttributeValue("revision"));
			ModUpdInf installed = request.getModUpdInf(id);
			ModUpdInf.Type type = ModUpdInf.Type.typeOf(module.getAttributeValue("type"));
			if (revision == -1) {
				if (installed != null) {
					ModUpdInf removal = new ModUpdInf();
					removal.setModId(id);
					removal.setModVer(-1);
					removal.setModTpCd(installed.getModTpCd());
					answer.getModUpdInfs().put(removal, "");
				}
				continue;
			}
			String location = module.getChildText("location", ns);
			File file = inside(folder.update, location);
			if (!file.isFile()) {
				folder.log("module " + id + ": no file " + file);
				continue;
			}
			String checksum = new BigInteger(1, provider.openDataDigest("SHA256").digest(file)).toString(16);
			String installedChecksum = installed != null ? installed.getChecksum() : null;
			if (installed == null || installed.getModVer() < revision
					|| (installedChecksum != null && installedChecksum.length() > 0 && !installedChecksum.equals(checksum))) {
				ModUpdInf offer = new ModUpdInf();
				offer.setModId(id);
				offer.setModTpCd(type != null ? type.getValue() : -1);
				offer.setModVer(revision);
				offer.setModUpdDt(date(module.getAttributeValue("date"), file));
				String path = location.replace('\\', '/');
				offer.setFndtPth(path.lastIndexOf('/') > 0 ? path.substring(0, path.lastIndexOf('/')) : "");
				offer.setChecksum(checksum);
				answer.addModUpdInf(offer, file);
				if (response != null) {
					response.addFile(file.getName(), file);
				}
			}
		}
		return answer;
	}

	private static Date date(String text, File file) {
		if (text != null) {
			try {
				return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text);
			} catch (ParseException e) {
				// the file's own time serves
			}
		}
		return new Date(file.lastModified());
	}

	private void storeModuleResults(ModUpdReq results) throws IOException {
		StringBuilder text = new StringBuilder("ykiho=" + results.getYkiho() + " errRs=" + results.getErrRs() + "\n");
		for (ModUpdInf inf : results.getModUpdInfs()) {
			text.append(inf.getModId()).append(" revision=").append(inf.getModVer()).append(" status=")
					.append(inf.getModUpdStatCd()).append(" path=").append(inf.getFndtPth()).append('\n');
		}
		File file = new File(new File(folder.received, "modules"),
				results.getYkiho() + "_" + new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()) + ".txt");
		FileUtils.writeStringToFile(file, text.toString(), "UTF-8");
	}

	// ---- files sent ahead -----------------------------------------------------------------

	/** Keeps the uploaded files; the later ebMS request names them by the paths answered here. */
	private AttachmentReferenceDdmdObject attach(DdmdMessage request) throws IOException {
		File dir = new File(folder.attach, UUID.randomUUID().toString());
		AttachmentReferenceDdmdObject references = new AttachmentReferenceDdmdObject();
		for (Map.Entry<String, File> entry : request.getFiles().entrySet()) {
			File kept = inside(dir, entry.getKey());
			FileUtils.copyFile(entry.getValue(), kept);
			references.addAttachmentReference(entry.getKey(), kept.getCanonicalPath());
		}
		return references;
	}

	/** @return the file the reference of an earlier attach names */
	File attached(String reference) throws IOException {
		File file = new File(reference).getCanonicalFile();
		if (!file.getPath().startsWith(folder.attach.getCanonicalPath() + File.separator) || !file.isFile()) {
			throw new IOException("no attached file " + reference);
		}
		return file;
	}

	// ---- claims -----------------------------------------------------------------------------

	private List<RecpHbrRes> recipients(RecpHbrReq request) throws IOException {
		Properties offices = folder.recipients();
		List<RecpHbrRes> answer = new ArrayList<RecpHbrRes>();
		for (String hbrCd : offices.stringPropertyNames()) {
			if (request.getHbrCd() != null && request.getHbrCd().length() > 0 && !request.getHbrCd().equals(hbrCd)) {
				continue;
			}
			// 자동차보험 claims (V) go to the 자동차보험 office, every other claim to the others
			if (AUTO_INSURANCE_OFFICE.equals(hbrCd) != "V".equals(request.getInsuTpCd())) {
				continue;
			}
			RecpHbrRes office = new RecpHbrRes();
			office.setHbrCd(hbrCd);
			office.setYadmNm(offices.getProperty(hbrCd));
			// every office of the stand-in opens claims with the centre's KM key
			office.setCertificate(center.kmCertificate);
			answer.add(office);
		}
		return answer;
	}

	/**
	 * Keeps a claim: its files, the claim file and attachments opened with the centre's KM key,
	 * once the sender's signature over the files holds.
	 */
	private DmdRef receiveClaim(DmdDoc dmdDoc, DdmdMessage request, SessionTokens.Session session) throws Exception {
		File dir = folder.claimDirectory(dmdDoc.getYkiho(), dmdDoc.getDmdDocId());
		if (dir.exists()) {
			FileUtils.deleteDirectory(dir);
		}
		File files = new File(dir, "files");
		DdmdMessage signedFiles = new DdmdMessage(request.getMessageId());
		byte[] signature = null;
		for (Map.Entry<String, File> entry : request.getFiles().entrySet()) {
			File kept = inside(files, entry.getKey());
			FileUtils.copyFile(entry.getValue(), kept);
			if (entry.getKey().endsWith(".sig")) {
				signature = FileUtils.readFileToByteArray(kept);
			} else {
				signedFiles.addFile(entry.getKey(), kept);
			}
		}
		Date received = new Date();
		String recpId = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(received);
		String result;
		int state = CLAIM_REFUSED;
		try {
			if (signature == null) {
				throw new DdmdException(2210, "전자서명 파일이 없습니다.");
			}
			SignedDataInfo signer = provider.openDdmdMessageSignature("SHA256").verify(signedFiles, signature);
			if (session.certificate != null && !session.certificate.equals(signer.getX509Certificate())) {
				throw new DdmdException(2210, "로그인한 인증서와 서명한 인증서가 다릅니다.");
			}
			File claimFile = signedFiles.getFile(dmdDoc.getDmdFile());
			if (claimFile == null) {
				throw new DdmdException(2211, "청구문서 파일(" + dmdDoc.getDmdFile() + ")이 없습니다.");
			}
			open(claimFile, new File(dir, dmdDoc.getDmdDocId() + ".zip"));
			for (String attachment : dmdDoc.getAttachFiles().keySet()) {
				File sealed = signedFiles.getFile(attachment);
				if (sealed == null) {
					throw new DdmdException(2211, "첨부문서 파일(" + attachment + ")이 없습니다.");
				}
				open(sealed, inside(new File(dir, "attach"), attachment));
			}
			state = CLAIM_RECEIVED;
			result = "접수되었습니다.";
		} catch (DdmdException e) {
			result = e.getMessage();
		}
		Properties claim = new Properties();
		claim.setProperty("dmdDocId", dmdDoc.getDmdDocId());
		claim.setProperty("ykiho", dmdDoc.getYkiho());
		claim.setProperty("dmdTpCd", String.valueOf(dmdDoc.getDmdTpCd()));
		claim.setProperty("hbrCd", String.valueOf(dmdDoc.getHbrCd()));
		claim.setProperty("dmdTtl", String.valueOf(dmdDoc.getDmdTtl()));
		claim.setProperty("insuTpCd", String.valueOf(dmdDoc.getInsuTpCd()));
		claim.setProperty("received", String.valueOf(received.getTime()));
		claim.setProperty("recpId", recpId);
		claim.setProperty("brokerStat", String.valueOf(state));
		claim.setProperty("result", result);
		ClaimFolder.store(claim, new File(dir, "claim.properties"), "claim received");
		DmdRef answer = new DmdRef();
		answer.setDmdDocId(dmdDoc.getDmdDocId());
		answer.setYkiho(dmdDoc.getYkiho());
		answer.setYadmNm(dmdDoc.getYadmNm());
		answer.setDmdTpCd(dmdDoc.getDmdTpCd());
		answer.setHbrCd(dmdDoc.getHbrCd());
		answer.setInsuTpCd(dmdDoc.getInsuTpCd());
		answer.setBrokerRcvDT(received);
		answer.setRecpId(recpId);
		answer.setBrokerStat(state);
		answer.setTrsmtResult(state == CLAIM_RECEIVED);
		answer.setResultMsg(result);
		return answer;
	}

	private void open(File sealed, File target) throws DdmdException {
		try {
			target.getParentFile().mkdirs();
			EnvelopedDataCipher envelope = provider.openEnvelopedDataCipher();
			envelope.initDecrypt(center.kmCertificate.getEncoded(), center.kmKeys.getPrivate().getEncoded());
			envelope.process(sealed, target);
		} catch (Exception e) {
			throw new DdmdException(2212, sealed.getName() + " 파일을 열지 못했습니다: " + e.getMessage());
		}
	}

	/** The state of each claim asked about, as the folder holds it. */
	private List<DmdRef> claimStates(List<DmdRef> asked, String userId) throws IOException {
		List<DmdRef> answer = new ArrayList<DmdRef>();
		for (DmdRef ref : asked) {
			DmdRef state = new DmdRef(ref);
			String ykiho = ref.getYkiho() != null ? ref.getYkiho() : userId;
			File claim = new File(folder.claimDirectory(ykiho, ref.getDmdDocId()), "claim.properties");
			if (ykiho != null && claim.exists()) {
				Properties kept = ClaimFolder.load(claim);
				state.setYkiho(ykiho);
				state.setBrokerStat(Integer.parseInt(kept.getProperty("brokerStat")));
				state.setBrokerRcvDT(new Date(Long.parseLong(kept.getProperty("received"))));
				state.setRecpId(kept.getProperty("recpId"));
				state.setTrsmtResult(state.getBrokerStat() == CLAIM_RECEIVED);
				state.setResultMsg(kept.getProperty("result"));
			} else {
				state.setTrsmtResult(false);
				state.setResultMsg("접수된 청구문서가 없습니다.");
			}
			answer.add(state);
		}
		return answer;
	}

	// ---- notices --------------------------------------------------------------------------

	private File[] noticeFiles(String ykiho) {
		File[] files = folder.noticeDirectory(ykiho).listFiles(new FileFilter() {
			public boolean accept(File file) {
				return file.isFile() && !file.getName().endsWith(".properties");
			}
		});
		return files != null ? files : new File[0];
	}

	private static String noticeId(File file) {
		String name = file.getName();
		return name.lastIndexOf('.') > 0 ? name.substring(0, name.lastIndexOf('.')) : name;
	}

	private NtcDoc notice(File file, String ykiho, Properties states) throws IOException {
		String ntcDocId = noticeId(file);
		Properties about = ClaimFolder.load(new File(file.getParentFile(), ntcDocId + ".properties"));
		NtcDoc doc = new NtcDoc();
		doc.setNtcDocId(ntcDocId);
		doc.setYkiho(ykiho);
		doc.setNtcTtl(about.getProperty("ntcTtl", file.getName()));
		doc.setDmdTpCd(about.getProperty("dmdTpCd", "0"));
		doc.setHbrCd(about.getProperty("hbrCd", ""));
		doc.setInsuTpCd(about.getProperty("insuTpCd", ""));
		doc.setNtcDocCd(about.getProperty("ntcDocCd", ""));
		doc.setNtcDocNo(about.getProperty("ntcDocNo", ""));
		int count = 1;
		try (ZipFile zip = new ZipFile(file)) {
			count = zip.size();
		} catch (IOException notZip) {
			// a single document
		}
		doc.setNtcDocCnt(count);
		doc.setNtcFileLen(file.length());
		doc.setBrokerRcvDT(new Date(file.lastModified()));
		doc.setBrokerStat(Integer.parseInt(states.getProperty(ntcDocId, String.valueOf(NOTICE_NEW))));
		String sent = states.getProperty(ntcDocId + ".sent");
		if (sent != null) {
			doc.setYadmSndDt(new Date(Long.parseLong(sent)));
		}
		return doc;
	}

	private static boolean matches(String wanted, String value) {
		return wanted == null || wanted.length() == 0 || "-1".equals(wanted) || wanted.equals(value);
	}

	/** The notices in the institution's folder that meet the list's conditions. */
	private List<NtcDoc> notices(NtcRef conditions) throws IOException {
		String ykiho = conditions.getYkiho();
		Properties states = ClaimFolder.load(new File(folder.noticeDirectory(ykiho), "status.properties"));
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		List<NtcDoc> answer = new ArrayList<NtcDoc>();
		for (File file : noticeFiles(ykiho)) {
			NtcDoc doc = notice(file, ykiho, states);
			String arrived = day.format(doc.getBrokerRcvDT());
			if ((conditions.getBrokerRcvFromDT() != null && arrived.compareTo(conditions.getBrokerRcvFromDT()) < 0)
					|| (conditions.getBrokerRcvToDT() != null && arrived.compareTo(conditions.getBrokerRcvToDT()) > 0)
					|| !matches(conditions.getDmdTpCd(), doc.getDmdTpCd()) || !matches(conditions.getHbrCd(), doc.getHbrCd())
					|| !matches(conditions.getInsuTpCd(), doc.getInsuTpCd())
					|| (conditions.getBrokerStat() != -1 && conditions.getBrokerStat() != doc.getBrokerStat())) {
				continue;
			}
			answer.add(doc);
		}
		return answer;
	}

	/**
	 * Sends one notice sealed to the KM certificate the client sent, with the centre's signature
	 * over it, and marks it received.
	 */
	private NtcDoc sendNotice(String ntcDocId, String ykiho, String kmCertificate, DdmdMessage response) throws Exception {
		if (kmCertificate == null) {
			throw new DdmdException(2220, "암호화용 인증서(km_cert)가 없습니다.");
		}
		File notice = null;
		for (File file : noticeFiles(ykiho)) {
			if (noticeId(file).equals(ntcDocId)) {
				notice = file;
			}
		}
		if (notice == null) {
			throw new DdmdException(2221, "통보서(" + ntcDocId + ")가 없습니다.");
		}
		X509Certificate recipient = (X509Certificate) CertificateFactory.getInstance("X.509")
				.generateCertificate(new ByteArrayInputStream(Base64.decode(kmCertificate)));
		File outbox = new File(new File(folder.received, "outbox"), response.getMessageId());
		File sealed = new File(outbox, ntcDocId + ".enc");
		outbox.mkdirs();
		EnvelopedDataCipher envelope = provider.openEnvelopedDataCipher();
		envelope.initEncrypt(recipient.getEncoded());
		envelope.process(notice, sealed);
		DdmdMessage signedFiles = new DdmdMessage(response.getMessageId());
		signedFiles.addFile(sealed.getName(), sealed);
		File signature = new File(outbox, ntcDocId + "_" + ykiho + ".sig");
		Files.write(signature.toPath(), provider.openDdmdMessageSignature("SHA256").sign(signedFiles, center.signKeyInfo()));
		response.addFile(sealed.getName(), sealed);
		response.addFile(signature.getName(), signature);
		response.setAttribute("outbox", outbox);

		File stateFile = new File(folder.noticeDirectory(ykiho), "status.properties");
		NtcDoc doc;
		synchronized (this) {
			Properties states = ClaimFolder.load(stateFile);
			states.setProperty(ntcDocId, String.valueOf(NOTICE_RECEIVED));
			states.setProperty(ntcDocId + ".sent", String.valueOf(System.currentTimeMillis()));
			ClaimFolder.store(states, stateFile, "notice states");
			doc = notice(notice, ykiho, states);
		}
		doc.setNtcFile(sealed);
		return doc;
	}

	/** Moves each notice from the state the client expects to the one it asks for. */
	private List<NtcRef> noticeStates(List<NtcRef> asked, String userId) throws IOException {
		List<NtcRef> answer = new ArrayList<NtcRef>();
		synchronized (this) {
			for (NtcRef ref : asked) {
				String ykiho = ref.getYkiho() != null ? ref.getYkiho() : userId;
				File stateFile = new File(folder.noticeDirectory(ykiho), "status.properties");
				Properties states = ClaimFolder.load(stateFile);
				boolean known = false;
				for (File file : noticeFiles(ykiho)) {
					known |= noticeId(file).equals(ref.getNtcDocId());
				}
				int current = Integer.parseInt(states.getProperty(ref.getNtcDocId(), String.valueOf(NOTICE_NEW)));
				Object wanted = ref.getAttribute("ntcStatCd");
				if (known && wanted != null && current == ref.getBrokerStat()) {
					states.setProperty(ref.getNtcDocId(), String.valueOf(wanted));
					ClaimFolder.store(states, stateFile, "notice states");
					ref.setBrokerStat(Integer.parseInt(String.valueOf(wanted)));
					ref.setTrsmtResult(true);
				} else {
					ref.setTrsmtResult(false);
					ref.setResultMsg(known ? "통보서 상태(" + current + ")가 요청(" + ref.getBrokerStat() + ")과 다릅니다."
							: "통보서(" + ref.getNtcDocId() + ")가 없습니다.");
				}
				answer.add(ref);
			}
		}
		return answer;
	}

	// ---- helpers ---------------------------------------------------------------------------

	/** @return the file under the directory a name from the client points at; never outside it */
	static File inside(File dir, String name) throws IOException {
		File base = dir.getCanonicalFile();
		File file = new File(base, name).getCanonicalFile();
		if (!file.getPath().startsWith(base.getPath() + File.separator)) {
			throw new IOException("path outside " + dir + ": " + name);
		}
		return file;
	}

	static byte[] serialize(Object object) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject((Serializable) object);
		out.close();
		return bytes.toByteArray();
	}

	static Object deserialize(byte[] bytes) throws IOException, ClassNotFoundException {
		ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes));
		try {
			return in.readObject();
		} finally {
			in.close();
		}
	}
}
