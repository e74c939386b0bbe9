/*
 * Carries the values a client supplies as proof: ykiho, a certificate and caller-supplied random
 * bytes, plus a timestamp and a 20-byte nonce, both fixed when the object is built. All fields are
 * final, and toString prints the byte arrays as hex.
 */
package hira.ddmd.jmc.agent.auth;

import hira.ddmd.jmc.common.dto.DdmdDTO;

import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.Date;

import org.apache.commons.codec.binary.Hex;

/**
 * 클라이언트 증명에 사용 되어야하는 각종 정보들을 담고 있는 데이터 객체.
 */
public class Credentials extends DdmdDTO {
	private static final long serialVersionUID = -5051561586499928278L;
	private static SecureRandom srand = new SecureRandom();
	private static final int NONCE_LENGTH = 20;
	
	private final String ykiho;
	private final X509Certificate certificate;
	private final byte[] random;
	private final Date timestamp;
	/** 생성 시 만들어지는 일회용 난수. */
	private final byte[] nonce;
	
	/**
	 * 인증 정보를 얻어오기 위한 생성자 메소드.
	 * @param ykiho 요양기관기호
	 * @param certificate 인증서
	 * @param random 난수값
	 */ 
	public Credentials(String ykiho, X509Certificate certificate, byte[] random) {
		this.ykiho = ykiho;
		this.certificate = certificate;
		// Stored as given, not copied, so getRandom returns the caller's own array.
		this.random = random;
		timestamp = new Date(System.currentTimeMillis());
		nonce = new byte[NONCE_LENGTH];
		// Locks the generator shared by all instances so concurrent constructors draw nonces one
		// at a time.
		synchronized (srand) {
			srand.nextBytes(nonce);
		}
	}
	
	public String getYkiho() {
		return ykiho;
	}
	
	public X509Certificate getCertificate() {
		return certificate;
	}
	
	public byte[] getRandom() {
		return random;
	}
	
	public Date getTimestamp() {
		return timestamp;
	}

	public byte[] getNonce() {
		return nonce;
	}
	
	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		
		builder.append("Credentials [ykiho=");
		builder.append(ykiho);
		builder.append(", certificate=");
		// Only the subject name is printed, and a null certificate or random prints as null
		// instead of failing.
		builder.append(certificate != null ? certificate.getSubjectX500Principal() : null);
		builder.append(", random=");
		builder.append(random != null ? Hex.encodeHexString(random) : null);
		builder.append(", timestamp=");
		builder.append(timestamp);
		builder.append(", nonce=");
		// No null check is needed here because the constructor always fills nonce.
		builder.append(Hex.encodeHexString(nonce));
		builder.append("]");
		
		return builder.toString();
	}
}
