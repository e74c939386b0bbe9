/*
 * Encrypts outgoing request bodies and decrypts incoming response bodies. Before sending, the body
 * is Java-serialized, enveloped for the center's key-encipherment certificate, and the symmetric
 * key used is stored on the request. After the response arrives, that stored key decrypts the
 * response body. The body is then deserialized through a filter and unwrapped if it is a map
 * holding a "body" entry. So the security provider must be set first, and beforeRequestSend must
 * run on the same request object before afterResponseReceive.
 */
package hira.ddmd.jmc.client;

import hira.ddmd.jmc.agent.auth.AuthToken;
import hira.ddmd.jmc.agent.spi.AgentPostprocessor;
import hira.ddmd.jmc.agent.spi.AgentPreprocessor;
import hira.ddmd.jmc.common.DdmdException;
import hira.ddmd.jmc.common.DdmdMessage;
import hira.ddmd.jmc.common.crypto.DataSymmetricCipher;
import hira.ddmd.jmc.common.crypto.EnvelopedDataCipher;
import hira.ddmd.jmc.common.crypto.SecurityProvider;
import hira.ddmd.jmc.common.crypto.spec.SecretKeyWithIV;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.Map;

import javax.crypto.Cipher;

import kr.co.zalsatix.msi.protocol.SerializationMessageProtocol;

import org.apache.commons.io.output.ByteArrayOutputStream;
import org.apache.log4j.Logger;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.util.ASN1Dump;

public class MessageCipherAgent  implements AgentPreprocessor, AgentPostprocessor  {
	private final Logger logger = Logger.getLogger(this.getClass());
	/**
	 * Both hooks dereference this, so the setter must be called before any message passes through.
	 */
	private SecurityProvider securityProvider;
	
	public void setSecurityProvider(SecurityProvider securityProvider) {
		this.securityProvider = securityProvider;
	}
	
	@Override
	public void beforeRequestSend(DdmdMessage request) throws DdmdException {
		// Exposes the provider to later processing under the key "SecurityProvider".
		request.setAttribute(SecurityProvider.class.getSimpleName(), securityProvider);
		

		ClientContext context = ClientContext.getInstance();
		X509Certificate centerKeyEnciphermentCertificate = context.getCenterKeyEnciphermentCertificate();
		
		Object body = request.getBody();
		
		//직렬화 진행
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		try {
			ObjectOutputStream out = new ObjectOutputStream(bout);
			out.writeObject(body);
			out.flush();

		} catch (IOException e) {
			throw new DdmdException(9010, "직렬화 할 수 없는 객체입니다.", e);
		}

		byte[] bytes = bout.toByteArray();
		
		EnvelopedDataCipher cipher = securityProvider.openEnvelopedDataCipher();
		try {
			// Encrypts to the certificate's DER encoding; an encoding failure is reported as code
			// 1012.
			cipher.initEncrypt(centerKeyEnciphermentCertificate.getEncoded());
		} catch (CertificateEncodingException e) {
			throw new DdmdException(1012, "수신된 본원 암호화용 인증서의 상태가 올바르지 않습니다.", e);
		}
		byte[] encryptedBytes = cipher.process(bytes);
		
		logger.debug("요청 데이터가 암호화되었습니다. 메시지 ID = " + request.getMessageId());

		if (logger.isTraceEnabled()) {
			try {
				// Trace logging only: the ciphertext is parsed as ASN.1 to dump its structure, and
				// a parse failure is printed without stopping the send.
				logger.trace(ASN1Dump.dumpAsString(new ASN1InputStream(new ByteArrayInputStream(encryptedBytes)).readObject()));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		request.setBody(encryptedBytes);

		request.setHeader("ddmd-secure", "true");
		
		// Keeps the key generated during enveloping, so afterResponseReceive can read it back
		// under the same name and decrypt the response with it.
		request.setAttribute(SecretKeyWithIV.class.getSimpleName(), cipher.getProcessingKey());
	}

	@Override
	@SuppressWarnings("unchecked")
	public void afterResponseReceive(DdmdMessage request, DdmdMessage response) throws DdmdException {
		// Null if beforeRequestSend did not run for this request.
		SecretKeyWithIV sharedSecretKey = (SecretKeyWithIV) request.getAttribute(SecretKeyWithIV.class.getSimpleName());
		byte[] encryptedBytes = (byte[])response.getBody();
		
		DataSymmetricCipher cipher = securityProvider.openDataSymmetricCipher();
		cipher.init(Cipher.DECRYPT_MODE, sharedSecretKey);		
		byte[] decryptedBytes = cipher.cipher(encryptedBytes);
		
		logger.debug("응답 데이터가 복호화되었습니다. 메시지 ID = " + response.getMessageId());
		
		//역직렬화
		try {
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(decryptedBytes));
			// Only classes accepted by the protocol's filter can be deserialized from the
			// decrypted bytes.
			in.setObjectInputFilter(SerializationMessageProtocol.MESSAGE_FILTER);
			Object body = in.readObject();
			
			try {
				// Example: a decrypted map {"body": X, "authToken": T} becomes body X, and T
				// refreshes the request's token expiry. A map without a "body" entry is passed on
				// unchanged.
				if ((body instanceof Map) && ((Map<String, Object>)body).get("body") != null) {
					Map<String, Object> container = (Map<String, Object>) body;
					body = container.get("body");
					AuthToken newAuthToken = (AuthToken) container.get("authToken");
					AuthToken authToken = (AuthToken) request.getAttribute(AuthToken.class.getSimpleName());
					// Any throwable in this block is discarded, and the body keeps whatever value
					// it held at that point.
					authToken.updateExpiredTime(newAuthToken);
				}
			}catch (Throwable ignore) {
				
			}

			logger.debug("복호화된 응답 데이터: " + body);
			response.setBody(body);
			
		} catch (Exception e) {
			// Stream, deserialization and filter-rejection errors are all reported as code 9010.
			throw new DdmdException(9010, "직렬화 할 수 없는 객체입니다.", e);
		}
	}

}
