package hira.ddmd.jmc.agent.auth;

import hira.ddmd.jmc.common.DdmdException;
import hira.ddmd.jmc.common.crypto.DataDigest;
import hira.ddmd.jmc.common.crypto.SecurityProvider;
import hira.ddmd.jmc.common.dto.DdmdDTO;

import java.text.SimpleDateFormat;
import java.util.Date;

import kr.co.zalsatix.util.Base64;
import kr.co.zalsatix.util.UUIDFactory;

import org.apache.log4j.Logger;

/**
 * 인증 토큰 식별자와 파기시간, 그리고 인증 관련 속성들을 담는 객체.
 */
public class AuthToken extends DdmdDTO {
	private static final long serialVersionUID = -2975509741395798672L;
	public static final String DDMD_AUTH_TOKEN_ID = "ddmd-authentication-token-identifier";
	public static final String DDMD_AUTH_TOKEN_VERIFIER = "ddmd-authentication-token-verifier";
	public static final String DDMD_AUTH_TIMESTAMP = "ddmd-authentication-timestamp";
	public static final String DDMD_AUTH_MAC = "ddmd-authentication-mac";
	private static Logger logger = Logger.getLogger(AuthToken.class);

	/** 고유한 인증 토큰 식별자. */ 
	private String tokenId;
	/** 인증 토큰 파기시간. */
	private Date expired;
	
	public AuthToken(Date expired) {
		this(UUIDFactory.generateUUIDAsString(), expired);
	}
	
	public AuthToken(String tokenId, Date expired) {
		this.tokenId = tokenId;
		this.expired = expired;
	}
	
	public String getTokenId() {
		return tokenId;
	}
	
	public Date getExpired() {
		return expired;
	}
	
	/** 현재 인증 토큰이 유효하지 않은지 아닌지 여부를 반환한다. */
	public boolean isExpired() {
		return isExpired(System.currentTimeMillis());
	}
	
	/** 지정한 시간에 인증 토큰이 유효하지 않은지 아닌지 여부를 반환한다. */
	public boolean isExpired(long ms) {
		// A token is still valid at exactly the expiry instant; only a strictly later time counts
		// as expired.
		return new Date(ms).after(expired);
	}
	
	/** 현재 유효한 시간과 신규로 유효해질 시간을 비교해 더 나중 시간의 시각로 자신을 갱신한다. */
	public void updateExpiredTime(AuthToken token) {
		if (token == null) {
			return;
		}
		
		if (logger.isDebugEnabled()) {
			final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			logger.debug("현재 만료 예정 시각 - " + sdf.format(expired) + 
					", 신규 만료 예정 시각 - " + sdf.format(token.expired));
			logger.debug("expired.before(token.expired) = " + expired.before(token.expired));
		}
		
		// Only ever moves expiry later; an older or equal time from the other token is ignored.
		if (expired.before(token.expired)) {
			expired = token.expired;
		}
	}
	
	/**
	 * Each call chains the verifier forward: new = Base64(digest(nonce || old)). With a 20-byte
	 * nonce and a 32-byte old value, 52 bytes are hashed. Without a stored verifier it returns
	 * null and changes nothing.
	 */
	public String updateAndGetVerifier(SecurityProvider securityProvider) throws DdmdException {
		String v = getAttribute("verifier", String.class);
		if (v != null) {
			String digestAlgorithm = getAttribute("digestAlgorithm", String.class);
			DataDigest df = securityProvider.openDataDigest(digestAlgorithm);
	
			/* nonce 뒤에 이전 verifier를 이어 붙인 값을 digestAlgorithm으로 해싱한다. */
			byte[] oldV = Base64.decode(v);
			// Assumes a nonce attribute is present whenever a verifier is; a missing one throws
			// NullPointerException.
			byte[] nonce = (byte[])getAttribute("nonce");
			byte[] b = new byte[nonce.length + oldV.length];
			System.arraycopy(nonce, 0, b, 0, nonce.length);
			System.arraycopy(oldV, 0, b, nonce.length, oldV.length);
			
			v = Base64.encode(df.digest(b));
			// Stored back so the next call hashes from this value, not the original.
			setAttribute("verifier", v);
		}
		
		return v;
	}
	
	@Override
	public String toString() {
		return "AuthToken [expired=" + expired + ", tokenId=" + tokenId +
				", attributes=" + super.toString() + "]";
	}
}
