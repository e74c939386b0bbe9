package com.soltato.jcaos.ocsp;

import com.soltato.jcaos.ProviderSelector;
import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1InputStream;
import com.soltato.jcaos.asn1.ocsp.OCSPRequest;
import com.soltato.jcaos.asn1.ocsp.RequestorName;
import com.soltato.jcaos.asn1.ocsp.TBSRequest;
import com.soltato.jcaos.asn1.oid.X509ObjectIdentifiers;
import com.soltato.jcaos.asn1.x509.AlgorithmIdentifier;
import com.soltato.jcaos.asn1.x509.Certificate;
import com.soltato.jcaos.asn1.x509.Extension;
import com.soltato.jcaos.asn1.x509.Extensions;
import com.soltato.jcaos.asn1.x509.Name;
import com.soltato.jcaos.asn1.x509.RDNSequence;
import com.soltato.jcaos.exception.ParsingException;
import com.soltato.jcaos.pkcs.PKCS8PrivateKeyInfo;
import com.soltato.jcaos.x509.X509Certificate;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Signature;
import java.security.SignatureException;
import java.util.Calendar;
import java.util.Date;

/**
 * This class can be used to create a OCSP request.
 */
public class OcspRequestBuilder {
	public static final int MODE_SUBJECT_NAME = 0;
	public static final int MODE_KEY_ID = 1;

	int mode;
	Date date;
	ASN1EncodableVector requests = new ASN1EncodableVector();
	byte[] nonce;

	private static final String algorithmSeparator;
	static {
		// restore the encoded constant
		char[] constCancer = "".toCharArray();
		for(int i=0,l=constCancer.length;i<l;i++){
			int key;
			switch(i%5) {
				case 0: key = 18; break;
				case 1: key = 97; break;
				case 2: key = 105; break;
				case 3: key = 12; break;
				default: key = 105; break;
			}
			constCancer[i] ^= key;
		}
		algorithmSeparator = new String(constCancer).intern();
	}

	/**
	 * default constructor
	 */
	public OcspRequestBuilder() {
		this.mode = MODE_SUBJECT_NAME;
	}

	public OcspRequestBuilder(int mode) {
		this.mode = mode;
	}

	/**
	 * set the request date time
	 *
	 * @param date request date time
	 */
	public void setDate(Date date) {
		this.date = date;
	}

	/**
	 * add a request
	 *
	 * @param request request
	 */
	public void addRequest(SingleRequest request) {
		this.requests.add(request.toAsn1());
	}

	/**
	 * set the nonce
	 *
	 * @param nonce nonce value
	 */
	public void setNonce(byte[] nonce) {
		this.nonce = nonce;
	}

	/**
	 * generate a signed OCSP request
	 *
	 * @param certificate signer's certificate. don't set null.
	 * @param pk8 signer's private key
	 * @param hashMethod digest hashing method
	 * @return signed OCSP request
	 * @throws SignatureException
	 * @throws InvalidKeyException
	 * @throws NoSuchProviderException
	 * @throws NoSuchAlgorithmException
	 * @throws IOException
	 * @throws ParsingException
	 */
	public SignedCertificate createSignedRequest(X509Certificate certificate, PKCS8PrivateKeyInfo pk8, String hashMethod) throws IOException, ParsingException, SignatureException, InvalidKeyException, NoSuchProviderException, NoSuchAlgorithmException {
		int counterFlag = SingleRequest.counterFlag;
		RequestorName requestorName;

		if(this.mode == MODE_SUBJECT_NAME) {
			// extract Subject DN from certificate AND insert into requestorName field
			RDNSequence dn = RDNSequence.getInstance(new ASN1InputStream(certificate.getSubjectDN().getEncoded()).readObject());
			requestorName = new RequestorName(new Name(dn));
		} else {
			// extract and insert SKI from certificate into requestorName field
			requestorName = new RequestorName(certificate.getSubjectKeyIdentifier());
		}

		// if date value is null, insert current time
		if(this.date == null) {
			this.date = Calendar.getInstance().getTime();
		}

		// insert nonce value into requestExtensions field, when a nonce was set
		ASN1EncodableVector vector = new ASN1EncodableVector();
		if(this.nonce != null) {
			vector.add(new Extension(X509ObjectIdentifiers.id_pkix_ocsp_nonce,  false, this.nonce));
		}

		Extensions requestExtensions =
				this.nonce == null ? null : new Extensions(vector);
		// make tbsRequest object with above values.
		TBSRequest tbsRequest = new TBSRequest(requestorName, this.date, this.requests, requestExtensions);

		// calculate signature
		String sigAlg = hashMethod + algorithmSeparator+ pk8.getPrivateKey().getAlgorithm();
		Signature sig = Signature.getInstance(sigAlg, ProviderSelector.getProvider(sigAlg));
		sig.initSign(pk8.getPrivateKey());
		sig.update(tbsRequest.getDEREncoded());
		byte[] signature = sig.sign();

		AlgorithmIdentifier sigAlgId = AlgorithmIdentifier.getInstance(sigAlg);

		// include the signer's certificate in the request
		ASN1EncodableVector certVector = new ASN1EncodableVector();
		certVector.add(Certificate.getInstance(new ASN1InputStream(certificate.getEncoded()).readObject()));

		OCSPRequest signedReq = new OCSPRequest(tbsRequest, sigAlgId, signature, certVector);

		SignedCertificate result = SignedCertificate.fromAsn1(signedReq);
		if(counterFlag != 0) {
			ASN1Encodable.counter++;
		}
		return result;
	}
}
