/*
 * Creates and checks CMS SignedData with the toolkit, with one object working in one of two modes.
 * A new instance starts in verify mode. initSign converts a Java certificate and private key into
 * toolkit objects and switches to sign mode. Nothing switches it back, so after initSign the
 * instance can only sign, and verify calls fail with 8005.
 */
package hira.ddmd.jmc.common.crypto.dstoolkit;

import com.soltato.dstoolkit.cert.X509Certificate;
import com.soltato.dstoolkit.cms.SignedData;
import com.soltato.dstoolkit.crypto.PrivateKey;

import hira.ddmd.jmc.common.crypto.CryptoException;
import hira.ddmd.jmc.common.crypto.SignedDataCipher;
import hira.ddmd.jmc.common.crypto.spec.KeyInfo;
import hira.ddmd.jmc.common.crypto.spec.SignedDataInfo;
import hira.ddmd.jmc.common.crypto.util.SecurityProviderUtils;

public class DSSignedDataCipher implements SignedDataCipher {
	private static final int sign = 1;
	private static final int verify = 2;
	
	private DSSecurityProvider provider;
	
	/**
	 * Verify mode is the default, so verify works without any set-up call.
	 */
	private int state = verify;
	
	private X509Certificate dreamCert;
	private PrivateKey dreamKey;
	
	DSSignedDataCipher(DSSecurityProvider provider) {
		this.provider = provider;
	}
	
	public void initSign(KeyInfo keyInfo)
			throws CryptoException {
		// CMS Sign 생성을 위한 인증서 정보
		try {
			// The certificate is re-parsed from its DER encoding into the toolkit's own
			// certificate type.
			dreamCert = new X509Certificate(keyInfo.getX509Certificate().getEncoded());
		} catch (Exception e) {
			throw new CryptoException(8101,
					"인증서 정보를 읽는 도중 오류가 발생하였습니다.", e);
		}
		
		try {
			java.security.PrivateKey jPriKey = keyInfo.getPrivateKey();
			// The toolkit key takes the algorithm name, the encoded length as a decimal string,
			// and the bytes; a 1218-byte encoding gives "1218".
			byte[] encPriKey = jPriKey.getEncoded();
			
			// CMS SignedData 생성을 위한 비밀키 정보
			dreamKey = new PrivateKey(
					jPriKey.getAlgorithm(),
					Integer.toString(encPriKey.length),
					encPriKey);
		} catch (Exception e) {
			throw new CryptoException(8111,
					"비밀키 정보를 읽는 도중 오류가 발생하였습니다.", e);
		}
		
		// The mode changes only after both conversions succeed, so a failure keeps the earlier
		// mode.
		state = sign;
	}
	
	public byte[] sign(byte[] data) throws CryptoException {
		// SignedData 생성 모드 체크
		if(state != sign) {
			throw new CryptoException(8005,
                    "보안 설정이 올바르지 않습니다.");
		}
		
		// CMS SignedData 생성
		try {
			SignedData sd = new SignedData();
			sd.setMessage(data);
			
			// Returns the encoded SignedData, which embeds the message and the signer's
			// certificate and key.
			return sd.generate(dreamCert, dreamKey);
		} catch (Exception e) {
			throw new CryptoException(8152, 
					"SignedData 생성 도중 오류가 발생하였습니다.", e);
		}
	}
	
	public SignedDataInfo verify(byte[] data) throws CryptoException {
		// SignedData 검증 모드 체크
		if(state != verify) {
			throw new CryptoException(8005,
                    "보안 설정이 올바르지 않습니다.");
		}
		
		// CMS SignedData 검증
		try {
			SignedData sd = new SignedData();
			sd.verify(data);
			// Only the first signer's certificate, at index 0, is returned; any other signers are
			// ignored.
			byte[] x509Cert = sd.getSignerCert(0).getCert();
			
			return new SignedDataInfo(
					SecurityProviderUtils.getX509Certificate(x509Cert),
					sd.getMessage());
		} catch (Exception e) {
			throw new CryptoException(8153,
					"SignedData 검증 도중 오류가 발생하였습니다.", e);
		}
	}
}
