/*
 * Message authentication code: create or supply a Key, then compute codes over byte arrays.
 */
package hira.ddmd.jmc.common.crypto;

import java.security.Key;

public interface DataMessageAuthenticationCode {
	Key generateKey() throws CryptoException;

	void init(Key key) throws CryptoException;

	byte[] calculate(byte[] data) throws CryptoException;
}
