package hira.ddmd.jmc.common.crypto.jcaos;

import java.security.Provider;

/**
 * JCAOS 객체들의 노른자 (^^) 이다.
 * <p/>
 */
class JCAOSObject {

	/** JCAOS의 Provider */
	protected Provider provider;

	/**
	 * 생성자 <br>
	 * 
	 * @param provider
	 *            Provider 객체
	 */
	JCAOSObject(Provider provider) {
		// Fails fast, because subclasses such as the key generator call provider.getName() later
		// without checking for null.
		if (provider == null) {
			throw new NullPointerException();
		}
		this.provider = provider;
	}
}
