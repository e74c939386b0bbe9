/*
 * Computes file checksums as hexadecimal strings from a DataDigest opened through a
 * SecurityProvider. init() must run after both setters and before getChecksum. Serialization
 * writes only the algorithm name. On read, the provider is fetched from ResourceContainer and the
 * digest is reopened, which rebuilds both transient fields.
 */
package hira.ddmd.jmc.agent.spi.zalsatix.msi;

import hira.ddmd.jmc.common.ResourceContainer;
import hira.ddmd.jmc.common.crypto.CryptoException;
import hira.ddmd.jmc.common.crypto.DataDigest;
import hira.ddmd.jmc.common.crypto.SecurityProvider;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigInteger;

import kr.co.zalsatix.msi.FileChecksumResolver;

import org.apache.commons.io.IOExceptionWithCause;

/**
 * 파일 체크섬 계산을 위해 SecurityProvider를 이용합니다.
 * @see hira.ddmd.jmc.common.crypto.SecurityProvider
 * @see hira.ddmd.jmc.common.crypto.DataDigest
 */
public class SecurityProviderDigestChecksumResolver extends FileChecksumResolver {
	private static final long serialVersionUID = 8063967887493994484L;

	private transient SecurityProvider securityProvider;
	
	private String digestAlgorithm;
	
	private transient DataDigest dataDigest;
	
	public SecurityProviderDigestChecksumResolver() {
	}
	
	public void setSecurityProvider(SecurityProvider securityProvider) {
		this.securityProvider = securityProvider;
	}
	
	public void setDigestAlgorithm(String digestAlgorithm) {
		this.digestAlgorithm = digestAlgorithm;
	}
	
	public void init() throws CryptoException {
		dataDigest = securityProvider.openDataDigest(digestAlgorithm);
	}

	/**
	 * 체크섬 계산을 위해 설정된 DataDigest를 호출합니다.
	 */
	public String getChecksum(File file) throws IOException {
		try {
			// The signum 1 makes the digest bytes a positive number, and toString(16) drops
			// leading zeros, so the bytes 0x00 0x1F give "1f" and not "001f".
			return new BigInteger(1, dataDigest.digest(file)).toString(16);
		} catch (CryptoException e) {
			throw new IOExceptionWithCause(e);
		}
	}
	
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException, CryptoException {
		// Reads back the single object that writeObject writes.
		digestAlgorithm = (String)in.readObject();
		
		securityProvider = ResourceContainer.getInstance().getObject(SecurityProvider.class);
		dataDigest = securityProvider.openDataDigest(digestAlgorithm);
	}

	private void writeObject(ObjectOutputStream out) throws IOException {
		out.writeObject(digestAlgorithm);
	}
}
