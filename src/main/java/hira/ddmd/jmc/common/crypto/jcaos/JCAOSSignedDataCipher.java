/*
 * Creates and checks CMS SignedData through the JCAOS library. A new instance is in verify mode.
 * initSign parses the key info's certificate and private key into JCAOS types and switches to sign
 * mode. sign and verify each refuse to run in the other mode, with code 8005, and nothing returns
 * the instance to verify mode. Library failures are rewrapped as CryptoException with a code for
 * each step. main decodes a Base64 file and verifies it, then prints each embedded digest beside
 * digests of two fixed files.
 */
package hira.ddmd.jmc.common.crypto.jcaos;

import com.soltato.jcaos.cms.SignedData;
import com.soltato.jcaos.cms.SignedDataGenerator;
import com.soltato.jcaos.cms.SignerInfo;
import com.soltato.jcaos.pkcs.PKCS8PrivateKeyInfo;
import com.soltato.jcaos.x509.X509Certificate;

import hira.ddmd.jmc.common.crypto.CryptoException;
import hira.ddmd.jmc.common.crypto.DataDigest;
import hira.ddmd.jmc.common.crypto.SecurityProvider;
import hira.ddmd.jmc.common.crypto.SignedDataCipher;
import hira.ddmd.jmc.common.crypto.asn1.cms.DdmdContent;
import hira.ddmd.jmc.common.crypto.asn1.cms.DdmdContents;
import hira.ddmd.jmc.common.crypto.spec.KeyInfo;
import hira.ddmd.jmc.common.crypto.spec.SignedDataInfo;
import hira.ddmd.jmc.common.crypto.util.SecurityProviderUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.security.Provider;

import kr.co.zalsatix.util.Base64;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.io.FileUtils;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.util.ASN1Dump;

public class JCAOSSignedDataCipher extends JCAOSObject implements SignedDataCipher {
	private static final int sign = 1; // 전자서명 모드
	private static final int verify = 2; // 전자서명 검증 모드
	
	/**
	 * Starting in verify mode lets a freshly opened cipher verify without any init call.
	 */
	private int state = verify;
	
	private X509Certificate certificate;
	private PKCS8PrivateKeyInfo pki;
	
	JCAOSSignedDataCipher(Provider provider) {
		super(provider);
	}

	/**
	 * The standard certificate and key are re-parsed from their encodings into JCAOS types. state
	 * changes only after both parse, so a failure keeps the previous mode, though on a repeat call
	 * the certificate may already be replaced.
	 */
	public void initSign(KeyInfo keyInfo) throws CryptoException {
		// 인증서 정보 검증
		try {
			certificate = JCAOSUtils.getX509Certificate(new ByteArrayInputStream(keyInfo.getX509Certificate().getEncoded()));
		} catch (Exception e) {
			throw new CryptoException(8101, "인증서 정보를 읽는 도중 오류가 발생하였습니다.", e);
		}
		
		// 비밀키 정보 검증
		try {
			pki = PKCS8PrivateKeyInfo.getInstance(keyInfo.getPrivateKey().getEncoded());
		} catch (Exception e) {
			throw new CryptoException(8111, "비밀키 정보를 읽는 도중 오류가 발생하였습니다.", e);
		}
		
		state = sign;
	}

	public byte[] sign(byte[] content) throws CryptoException {
		if (state != sign) {
			throw new CryptoException(8005, "보안 설정이 올바르지 않습니다.");
		}
		
		try {
			SignedDataGenerator sdg = new SignedDataGenerator();
			sdg.setContent(content);
			
			String sigAlgName = certificate.getSigAlgName();
			
			// The digest follows the certificate's signature algorithm name: "SHA1withRSA" gives
			// "SHA1", while "SHA256withRSA" or any other name not starting with "SHA1" gives
			// "SHA256".
			SignedData sd = sdg.generate(certificate, pki, sigAlgName.startsWith("SHA1") ? "SHA1" : "SHA256");
			
			return sd.getEncoded();
		} catch (Exception e) {
			throw new CryptoException(8152, "SignedData 생성 도중 오류가 발생하였습니다.", e);
		}
	}

	public SignedDataInfo verify(byte[] signedData) throws CryptoException {
		if (state != verify) {
			throw new CryptoException(8005, "보안 설정이 올바르지 않습니다.");
		}
		
		try {
			SignedData sd = SignedData.getInstance(signedData);

			// 전자서명 검증
			sd.verify();
			
			// 전자서명 검증에 성공하면 서명자의 인증서를 추출한다.
			X509Certificate signerCertificate = sd.getSignerCert(((SignerInfo) sd.getSignerInfos().get(0)).getSid());
			
			// SignedDataInfo 객체를 생성하고 SignedData에 포함되어 있는 원본 데이터(평문)를 추출한다.
			return new SignedDataInfo(SecurityProviderUtils.getX509Certificate(signerCertificate.getEncoded()), sd.getContent());
		} catch (Exception e) {
			throw new CryptoException(8153, "SignedData 검증 도중 오류가 발생하였습니다.", e);
		}
	}
	

	public static void main(String[] args) throws Exception {
		File f = new File("C:/Documents and Settings/user/바탕 화면/e484d465-3f6f-444d-b385-f206dd5423ff.sig");
		
		// The file holds Base64 text, turned into a String with the platform default charset
		// before decoding.
		byte[] signedData = Base64.decode(new String(FileUtils.readFileToByteArray(f)));
		
		System.out.println(signedData.length);
		
		// The raw ASN.1 structure is printed with Bouncy Castle before verification, so it appears
		// even if verify fails.
		System.out.println(ASN1Dump.dumpAsString(new ASN1InputStream(new ByteArrayInputStream(signedData)).readObject()));
		
		SecurityProvider sp = new JCAOSSecurityProvider();
		
		SignedDataCipher sdc = sp.openSignedDataCipher();
		
		SignedDataInfo sdi = sdc.verify(signedData);
		
		byte[] contentsEncoded = sdi.getContent();
		
		// The verified content is parsed as DdmdContents with the JCAOS ASN.1 reader, not Bouncy
		// Castle's.
		DdmdContents dcs = DdmdContents.getInstance(new com.soltato.jcaos.asn1.ASN1InputStream(contentsEncoded).readObject());
		
		int len = dcs.size();
		for (int i = 0; i < len; i++) {
			DdmdContent dc = dcs.get(i);
			
			System.out.println(dc.getReference());
			byte[] d = dc.getDigest();
			System.out.println(Hex.encodeHex(d));
			
			// The digest algorithm comes from each entry. Both fixed files are hashed again on
			// every iteration, so their printed digests can be compared with the entry's stored
			// one.
			DataDigest dd = sp.openDataDigest(dc.getDigestAlgorithm());
			
			File f1 = new File("C:/Workspaces/hira_ddmd/DDMD_CS/data/DMD/DMDAS3FMjWM/enc/attach/12345678201010100001ABCD0001.file.enc");
			
			System.out.println(Hex.encodeHex(dd.digest(f1)));
			
			File f2 = new File("C:/Workspaces/hira_ddmd/DDMD_CS/data/DMD/DMDAS3FMjWM/enc/attach/12345678201010100001ABCD0002.file.enc");
			
			System.out.println(Hex.encodeHex(dd.digest(f2)));
		}
	}
}
