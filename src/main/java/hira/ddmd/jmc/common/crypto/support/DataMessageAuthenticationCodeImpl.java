package hira.ddmd.jmc.common.crypto.support;

import edu.emory.mathcs.backport.java.util.Arrays;

import hira.ddmd.jmc.common.crypto.CryptoException;
import hira.ddmd.jmc.common.crypto.DataMessageAuthenticationCode;

import java.security.Key;
import java.security.SecureRandom;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * {@link DataMessageAuthenticationCode}를 손쉽게 사용하기 위하여 {@link Mac} 클래스를 감쌌다.
 * 
 * @see Mac
 * 
 */
public class DataMessageAuthenticationCodeImpl implements
		DataMessageAuthenticationCode {
	/**
	 * 키 생성을 위한 난수 생성기
	 */
	private static final SecureRandom srand = new SecureRandom();

	/**
	 * Mac 인스턴스
	 */
	private Mac mac;

	/**
	 * 현재 사용하는 MAC 알고리즘의 이름
	 */
	private String algorithm;

	/**
	 * Mac 인스턴스가 초기화되었는지 여부
	 */
	private boolean init;

	/**
	 * 새로운 DataMessageAuthenticationCode 인스턴스를 생성한다.
	 *
	 * @param algorithm
	 *            MAC 알고리즘 이름
	 * 
	 * @throws CryptoException
	 *             지원되지 않는 MAC 알고리즘 지정시
	 */
	public DataMessageAuthenticationCodeImpl(String algorithm)
			throws CryptoException {
		try {
			mac = Mac.getInstance(algorithm);
		} catch (Throwable e) {
            throw new CryptoException(8180, algorithm + "은 지원하지 않는 MAC 알고리즘 입니다.", e);
		}
		this.algorithm = algorithm;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Key generateKey() throws CryptoException {
		// The key length equals the MAC output length, for example 20 bytes for HmacSHA1.
		byte[] bytes = new byte[mac.getMacLength()];
		srand.nextBytes(bytes);

		// The key is labelled with the MAC algorithm name so that Mac.init accepts it for this
		// instance.
		return new SecretKeySpec(bytes, algorithm);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void init(Key key) throws CryptoException {
		try {
			mac.init(key);
			// Set only after init succeeds, so a failed init leaves calculate refusing to run.
			init = true;
		} catch (Throwable e) {
            throw new CryptoException(8181, "MAC 초기화 도중 오류가 발생하였습니다.", e);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public byte[] calculate(byte[] bytes) throws CryptoException {
		// Guards against calling calculate before a key is set, which the Mac itself would reject.
		if (!init)
			throw new CryptoException(8182, "MAC 초기화 이후에 사용해야 합니다.");

		try {
			// doFinal resets the Mac, so repeated calls with the same input give the same result,
			// as main shows.
			return mac.doFinal(bytes);
		} catch (Throwable e) {
			throw new CryptoException(8183, "MAC 계산 도중 오류가 발생하였습니다.", e);
		}
	}

	public static void main(String[] args) throws Exception {
		DataMessageAuthenticationCode mac = new DataMessageAuthenticationCodeImpl(
				"HmacSHA1");

		Key key = mac.generateKey();

		mac.init(key);

		byte[] result1 = mac.calculate("1234".getBytes());
		byte[] result2 = mac.calculate("1234".getBytes());

		System.out.println(Arrays.equals(result1, result2));
	}
}
