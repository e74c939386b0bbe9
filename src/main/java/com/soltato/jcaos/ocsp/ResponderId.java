package com.soltato.jcaos.ocsp;

import com.soltato.jcaos.asn1.ASN1InputStream;
import com.soltato.jcaos.asn1.ocsp.ResponderID;
import com.soltato.jcaos.asn1.ocsp.ResponderKeyInfo;

import java.io.IOException;

/**
 * This class defines a ResponderId.
 */
public class ResponderId {
	ResponderID responderId;


	private static final String errorMessage;

	static {
		// restore the encoded constant
		char[] constCancer = "".toCharArray();
		for(int i=0,l=constCancer.length;i<l;i++){
			int key;
			switch(i%5) {
				case 0: key = 82; break;
				case 1: key = 92; break;
				case 2: key = 97; break;
				case 3: key = 107; break;
				default: key = 90; break;
			}
			constCancer[i] ^= key;
		}
		errorMessage = new String(constCancer).intern();
	}

	/**
	 * construct a ResponderId object from byte array.
	 *
	 * @param DEREncoded
	 * @throws IOException
	 */
	ResponderId(byte[] DEREncoded) throws IOException {
		this(ResponderID.getInstance(new ASN1InputStream(DEREncoded).readObject()));
	}

	/**
	 * construc a ResponderId object from asn1 object
	 *
	 * @param responderId asn1 type ResponderId
	 */
	ResponderId(ResponderID responderId) {
		this.responderId = responderId;
	}


	/**
	 * get a ResponderId object from a byte array that contains DER encoding of a asn1 ResponderId object.
	 *
	 * @param DEREncoded
	 * @return
	 * @throws IOException
	 */
	public static ResponderId fromBytes(byte[] DEREncoded) throws IOException {
		return new ResponderId(DEREncoded);
	}

	/**
	 * get a ResponderId object from an Object.
	 *
	 * @param obj
	 * @return
	 */
	public static ResponderId fromObject(Object obj) {
		if(obj instanceof ResponderID) return new ResponderId((ResponderID) obj);

		throw new IllegalArgumentException(errorMessage);
	}

	/**
	 * get a encoded byte array from the asn1 object.
	 *
	 * @return
	 */
	public byte[] toDer() {
		return this.responderId.getDEREncoded();
	}

	/**
	 * get the asn1 type representation of this object.
	 *
	 * @return
	 */
	public ResponderID getAsn1() {
		return this.responderId;
	}

	/**
	 * get the responder type
	 *
	 * @return
	 */
	public int getResponderType() {
		return this.responderId.getType();
	}

	/**
	 * get the responder key. if the responder type is 2, it returns the responder key. otherwise it returns null.
	 *
	 * @return
	 */
	public ResponderKey getResponderKey() {
		if(this.responderId.getType() != 2) {
			return null;
		} else {
			return ResponderKey.fromAsn1(ResponderKeyInfo.getInstance(this.responderId.getValue()));
		}
	}
}
