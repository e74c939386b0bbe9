/*
 * Encrypts and decrypts short strings with a per-user secret key and IV, and carries the
 * ciphertext as Base64 text. The one-argument overloads take the user id and SecurityProvider from
 * loaded properties or shared containers, then delegate to the three-argument ones, which pad,
 * cipher and unpad. Both directions turn strings into bytes with the platform default charset, so
 * a round trip needs the same default charset on both sides.
 */
package hira.ddmd.jmc.common.util;

import hira.ddmd.jmc.common.DdmdException;
import hira.ddmd.jmc.common.ResourceContainer;
import hira.ddmd.jmc.common.crypto.DataSymmetricCipher;
import hira.ddmd.jmc.common.crypto.SecurityProvider;
import hira.ddmd.jmc.common.crypto.SecurityProviderFactory;
import hira.ddmd.jmc.common.crypto.spec.SecretKeyWithIV;
import hira.ddmd.jmc.common.crypto.util.SecurityProviderUtils;

import java.security.Key;
import java.security.SecureRandom;
import java.util.Properties;

import org.apache.commons.codec.binary.Base64;
import org.apache.log4j.Logger;

public class StringCipherUtils {

	private static Logger logger = Logger.getLogger(StringCipherUtils.class);
	private static final SecureRandom rand = new SecureRandom();

	public static String encryptString(String string, String userId, SecurityProvider provider) throws DdmdException {
		if ( string == null ) return null;
		// Input is trimmed, so decryptString does not restore leading or trailing whitespace.
		string = string.trim();
		if ( logger.isTraceEnabled() ) {
			// The plaintext is masked as *** in the trace line.
			logger.trace(new StringBuilder("enter encryptString(").append("***").append(", ").append(userId)
					.append(", ").append(provider).append(")").toString());
		}

		SecretKeyWithIV secretKeyWithIV = SecurityProviderUtils.getSecretKeyWithIV(userId);
		Key key = secretKeyWithIV.getKey();
		int keyLen = key.getEncoded().length;

		byte[] strBytes = string.getBytes();
		int strBytesLen = strBytes.length;

		// pad with random bytes; the last two bytes hold the pad length and a 0xFF marker
		int padLen = keyLen - ((strBytesLen)%keyLen);
		// Example with a 16-byte key and 10 input bytes: padLen is 6, so 4 random bytes follow the
		// input, then the byte 6 and 0xFF, giving 16 bytes.
		if ( padLen <= 2 ) padLen += (keyLen - 2);

		byte[] pad = new byte[padLen-2];
		rand.nextBytes(pad);

		byte[] bytes = new byte[strBytesLen + padLen];
		final int bytesLen = bytes.length;
		System.arraycopy(strBytes, 0, bytes, 0, strBytesLen);
		System.arraycopy(pad, 0, bytes, strBytesLen, pad.length);
		bytes[bytesLen-2] = (byte)padLen;
		bytes[bytesLen-1] = -1;

		DataSymmetricCipher cipher = provider.openDataSymmetricCipher();
		// Encryption and decryption differ here only in the mode argument, 1 here and 2 in
		// decryptString; both use the same key and IV for the user.
		cipher.init(1, secretKeyWithIV);

		return Base64.encodeBase64String(cipher.cipher(bytes)).trim();
	}

	public static String encryptString(String string) throws DdmdException {
		if ( string == null ) return null;

		Properties properties = Commons.loadProperties();
		String userId = properties.getProperty("ykiho");
		// The user id comes from ykiho and falls back to hbr.cd. decryptString resolves it the
		// same way, so both sides pick the same key.
		if ( userId == null ) userId = properties.getProperty("hbr.cd");

		ResourceContainer resourceContainer = ResourceContainer.getInstance();
		SecurityProvider provider = resourceContainer.getObject(SecurityProvider.class);
		// Provider lookup order is the ResourceContainer first, then the bean factory if it is
		// loaded, and otherwise a new provider built from the properties.
		if ( provider == null ) {
			if (BeanFactoryHelper.isLoaded()) {
				provider = BeanFactoryHelper.getBeanOfType(SecurityProvider.class);
			} else {
				provider = SecurityProviderFactory.getSecurityProvider(properties);
			}
		}

		return encryptString(string, userId, provider);
	}

	public static String decryptString(String encryptedString, String userId, SecurityProvider provider) throws DdmdException {
		if ( encryptedString == null ) return null;
		encryptedString = encryptedString.trim();
		if ( logger.isTraceEnabled() ) {
			logger.trace(new StringBuilder("enter decryptString(").append(encryptedString).append(", ").append(userId)
					.append(", ").append(provider).append(")").toString());
		}

		SecretKeyWithIV secretKeyWithIV = SecurityProviderUtils.getSecretKeyWithIV(userId);

		DataSymmetricCipher cipher = provider.openDataSymmetricCipher();
		cipher.init(2, secretKeyWithIV);

		byte[] strBytes = cipher.cipher(Base64.decodeBase64(encryptedString));
		final int strBytesLen = strBytes.length;

		// Only output ending in 0xFF is unpadded: the byte before it says how many trailing bytes
		// to drop, so 6 leaves 10 of 16. Otherwise the whole decrypted array becomes the string.
		if ( strBytes[strBytesLen-1] == -1 ) {
			int padLen = strBytes[strBytesLen-2];
			byte[] bytes = new byte[strBytesLen - padLen];
			System.arraycopy(strBytes, 0, bytes, 0, bytes.length);
			strBytes = bytes;
		}

		return new String(strBytes);
	}

	public static String decryptString(String encryptedString) throws DdmdException {
		if ( encryptedString == null ) return null;

		Properties properties = Commons.loadProperties();
		String userId = properties.getProperty("ykiho");
		if ( userId == null ) userId = properties.getProperty("hbr.cd");

		ResourceContainer resourceContainer = ResourceContainer.getInstance();
		SecurityProvider provider = resourceContainer.getObject(SecurityProvider.class);
		if ( provider == null ) {
			if (BeanFactoryHelper.isLoaded()) {
				provider = BeanFactoryHelper.getBeanOfType(SecurityProvider.class);
			} else {
				provider = SecurityProviderFactory.getSecurityProvider(properties);
			}
		}

		return decryptString(encryptedString, userId, provider);
	}

	public static void main(String[] args) throws DdmdException {
		if ( args == null || args.length == 0 ) {
			System.err.println("No input string.");

		} else {
			String word = args[0];

			// The system property type selects decryption when it is d; any other value, or none,
			// encrypts the first argument.
			String type = System.getProperty("type", "e");
			if ("d".equals(type)) {
				System.out.println(decryptString(word));
			} else {
				System.out.println(encryptString(word));
			}
		}
	}

}
