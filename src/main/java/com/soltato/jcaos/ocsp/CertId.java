package com.soltato.jcaos.ocsp;

import com.soltato.jcaos.asn1.ASN1InputStream;
import com.soltato.jcaos.asn1.ocsp.CertID;
import com.soltato.jcaos.util.ByteUtil;

import java.io.IOException;
import java.math.BigInteger;

/**
 * This class defines a CertID.
 */
public class CertId {
	CertID certId;


	private static final String errorMessage;

	static {
		// restore the encoded constant
		char[] constCancer = "".toCharArray();
		for(int i=0,l=constCancer.length;i<l;i++){
			int key;
			switch(i%5) {
				case 0: key = 93; break;
				case 1: key = 21; break;
				case 2: key = 88; break;
				case 3: key = 57; break;
				default: key = 79; break;
			}
			constCancer[i] ^= key;
		}
		errorMessage = new String(constCancer).intern();
	}

	/**
	 * construct a CertId object from byte array.
	 *
	 * @param DEREncoded
	 * @throws IOException
	 */
	CertId(byte[] DEREncoded) throws IOException {
		this(CertID.getInstance(new ASN1InputStream(DEREncoded).readObject()));
	}

	/**
	 * construc a CertId object from asn1 object
	 *
	 * @param certId asn1 type CertId
	 */
	CertId(CertID certId) {
		this.certId = certId;
	}

    /**
     * convert byte array to CertId
     *
     * @param DEREncoded
     * @return
     * @throws IOException
     */
	public static CertId fromBytes(byte[] DEREncoded) throws IOException {
		return new CertId(DEREncoded);
	}

    /**
     * convert Object to CertId object
     *
     * @param obj byte[] or asn1 CertID instance.
     * @return
     * @throws IOException
     */
	public static CertId fromObject(Object obj) throws IOException {
		if(obj instanceof byte[]) return new CertId((byte[]) obj);
		if(obj instanceof CertID) return new CertId((CertID) obj);

		throw new IllegalArgumentException(errorMessage);
	}

    /**
     * DER encoded Object
     *
     * @return
     */
	public byte[] toDer() {
		return this.certId.getDEREncoded();
	}

    /**
     * get asn1 object of this class
     *
     * @return
     */
	public CertID getAsn1() {
		return this.certId;
	}

    /**
     * get hashing algorithm
     *
     * @return
     */
	public String getHashAlgorithm() {
		return this.certId.getHashAlgorithm().getString();
	}

    /**
     * get issuer name hash value.
     *
     * @return
     */
	public byte[] getIssuerNameHash() {
		return this.certId.getIssuerNameHash().getOctets();
	}

    /**
     * get issuer key hash value
     *
     * @return
     */
	public byte[] getIssuerKeyHash() {
		return this.certId.getIssuerKeyHash().getOctets();
	}

    /**
     * get serial number
     *
     * @return
     */
	public BigInteger getSerialNumber() {
		return this.certId.getSerialNumber().getValue();
	}

    /**
     * check this CertId object is equal with other CertId object
     *
     * @param other
     * @return
     */
	public boolean matches(CertId other) {
		if(!this.getHashAlgorithm().equals(other.getHashAlgorithm())) {
			return false;
		}

		if(!ByteUtil.equals(this.getIssuerNameHash(), other.getIssuerNameHash())) {
			return false;
		}

		if(!ByteUtil.equals(this.getIssuerKeyHash(), other.getIssuerKeyHash())) {
			return false;
		}

		if(!this.getSerialNumber().equals(other.getSerialNumber())) {
			return false;
		}

		return true;
	}
}
