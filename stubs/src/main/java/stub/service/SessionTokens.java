/*
 * Stand-in for the remote claim service (the centre's MSI and ebMS endpoints): the login tokens it
 * hands out for CLT_AUTH_REQ and checks on every later authenticated request. The checks follow the
 * client's own AuthToken and MxsAgent: the headers carry the token id, the current verifier, a
 * timestamp and a MAC over the three; each checked request moves the verifier on to
 * Base64(digest(nonce || verifier)), as AuthToken.updateAndGetVerifier does on the client.
 */
package stub.service;

import hira.ddmd.jmc.agent.auth.AuthToken;
import hira.ddmd.jmc.agent.auth.Credentials;
import hira.ddmd.jmc.common.DdmdException;
import hira.ddmd.jmc.common.DdmdMessage;
import hira.ddmd.jmc.common.crypto.CryptoException;
import hira.ddmd.jmc.common.crypto.DataMessageAuthenticationCode;
import hira.ddmd.jmc.common.crypto.SecurityProvider;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kr.co.zalsatix.util.Base64;
import kr.co.zalsatix.util.UUIDFactory;

class SessionTokens {
	static final String DIGEST_ALGORITHM = "SHA256";
	static final String MAC_ALGORITHM = "HmacSHA256";
	private static final long SHORT_TERM = 30L * 60 * 1000;
	private static final long LONG_TERM = 8L * 60 * 60 * 1000;

	/** What the centre keeps of one login. */
	static class Session {
		final String tokenId;
		final String ykiho;
		final X509Certificate certificate;
		final long term;
		final byte[] nonce;
		final Key key;
		String verifier;
		Date expired;

		Session(String tokenId, String ykiho, X509Certificate certificate, long term, byte[] nonce, Key key, String verifier) {
			this.tokenId = tokenId;
			this.ykiho = ykiho;
			this.certificate = certificate;
			this.term = term;
			this.nonce = nonce;
			this.key = key;
			this.verifier = verifier;
			this.expired = new Date(System.currentTimeMillis() + term);
		}
	}

	private final SecureRandom random = new SecureRandom();
	private final SecurityProvider provider;
	private final Map<String, Session> sessions = new ConcurrentHashMap<String, Session>();

	SessionTokens(SecurityProvider provider) {
		this.provider = provider;
	}

	/**
	 * Opens a login for checked credentials.
	 * @return the token the client keeps: its verifier, nonce, MAC key and algorithms ride along as attributes
	 */
	AuthToken open(Credentials credentials) throws CryptoException {
		byte[] nonce = new byte[20];
		byte[] verifier = new byte[32];
		random.nextBytes(nonce);
		random.nextBytes(verifier);
		Key key = provider.openDataMessageAuthenticationCode(MAC_ALGORITHM).generateKey();
		long term = "true".equals(credentials.getAttribute("long-term")) ? LONG_TERM : SHORT_TERM;
		Session session = new Session(UUIDFactory.generateUUIDAsString(), credentials.getYkiho(),
				credentials.getCertificate(), term, nonce, key, Base64.encode(verifier));
		AuthToken token = new AuthToken(session.tokenId, session.expired);
		token.setAttribute("verifier", session.verifier);
		token.setAttribute("nonce", nonce);
		token.setAttribute("digestAlgorithm", DIGEST_ALGORITHM);
		token.setAttribute("macAlgorithm", MAC_ALGORITHM);
		token.setAttribute("key", key);
		sessions.put(session.tokenId, session);
		return token;
	}

	/**
	 * Checks the token headers of a request and moves its verifier on.
	 * @return the session, or null if the request carries no token
	 * @throws DdmdException 2401 for an unknown or expired token, a wrong verifier or MAC
	 */
	Session check(DdmdMessage request) throws DdmdException {
		String tokenId = request.getHeader(AuthToken.DDMD_AUTH_TOKEN_ID);
		if (tokenId == null) {
			return null;
		}
		Session session = sessions.get(tokenId);
		if (session == null) {
			throw new DdmdException(2401, "알 수 없는 인증 토큰입니다.");
		}
		synchronized (session) {
			if (new Date().after(session.expired)) {
				sessions.remove(tokenId);
				throw new DdmdException(2401, "인증 토큰이 만료되었습니다.");
			}
			String verifier = request.getHeader(AuthToken.DDMD_AUTH_TOKEN_VERIFIER);
			String timestamp = request.getHeader(AuthToken.DDMD_AUTH_TIMESTAMP);
			String mac = request.getHeader(AuthToken.DDMD_AUTH_MAC);
			if (verifier == null || timestamp == null || mac == null || !verifier.equals(session.verifier)) {
				throw new DdmdException(2401, "인증 토큰 검증값이 올바르지 않습니다.");
			}
			ByteArrayOutputStream signed = new ByteArrayOutputStream();
			signed.writeBytes(tokenId.getBytes(StandardCharsets.UTF_8));
			signed.writeBytes(verifier.getBytes(StandardCharsets.UTF_8));
			signed.writeBytes(timestamp.getBytes(StandardCharsets.UTF_8));
			DataMessageAuthenticationCode code = provider.openDataMessageAuthenticationCode(MAC_ALGORITHM);
			code.init(session.key);
			if (!Arrays.equals(code.calculate(signed.toByteArray()), Base64.decode(mac))) {
				throw new DdmdException(2401, "인증 토큰 MAC이 올바르지 않습니다.");
			}
			byte[] old = Base64.decode(session.verifier);
			byte[] chained = new byte[session.nonce.length + old.length];
			System.arraycopy(session.nonce, 0, chained, 0, session.nonce.length);
			System.arraycopy(old, 0, chained, session.nonce.length, old.length);
			session.verifier = Base64.encode(provider.openDataDigest(DIGEST_ALGORITHM).digest(chained));
			session.expired = new Date(System.currentTimeMillis() + session.term);
		}
		return session;
	}

	/** The token with the session's new expiry, which the client takes over (AuthToken.updateExpiredTime). */
	static AuthToken renewal(Session session) {
		return new AuthToken(session.tokenId, session.expired);
	}

	/**
	 * The rules of a login: a valid institution code, listed if the folder has a list, and a
	 * certificate valid now (a login from the web portal carries its session cookie instead).
	 */
	static void checkCredentials(Credentials credentials, String cookie, ClaimFolder folder) throws DdmdException, IOException {
		String ykiho = credentials.getYkiho();
		if (ykiho == null || !ykiho.matches("[0-9]{8}") || !folder.isRegistered(ykiho)) {
			throw new DdmdException(2225, "등록되지 않은 요양기관(" + ykiho + ")입니다.");
		}
		X509Certificate certificate = credentials.getCertificate();
		if (certificate == null) {
			if (cookie == null || !cookie.contains("JSESSIONID=")) {
				throw new DdmdException(2226, "인증서 또는 포털 세션이 없습니다.");
			}
			return;
		}
		try {
			certificate.checkValidity();
		} catch (CertificateException e) {
			throw new DdmdException(2227, "유효기간이 지난 인증서입니다.", e);
		}
	}
}
