package com.soltato.jcaos.ocsp;

/**
 * A decoded OCSP message.
 */
public interface ResponseObject {
	/**
	 * DER encoding of the whole decoded message.
	 */
	byte[] getEncoded();
}
