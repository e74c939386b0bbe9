/*
 * Wraps a parsed BasicOCSPResponse, built either from DER bytes or from an existing structure, and
 * exposes its fields through getters. Most getters read tbsResponseData, and the responder ID type
 * decides whether getIssuer (type 1, by name) or getKeyIdentifier (type 2, by key hash) returns a
 * value. verifySignature uses those two getters to pick the signing certificate from the attached
 * certificates. It then checks the signature over the DER of tbsResponseData with a provider
 * chosen by ProviderSelector. Every method reads the single structure field, which is set once by
 * a constructor.
 */
package com.soltato.jcaos.ocsp;

import com.soltato.jcaos.ProviderSelector;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1InputStream;
import com.soltato.jcaos.asn1.ocsp.BasicOCSPResponse;
import com.soltato.jcaos.asn1.ocsp.SingleResponse;
import com.soltato.jcaos.asn1.x509.X509CertificateStructure;
import com.soltato.jcaos.asn1.x509.X509Extension;
import com.soltato.jcaos.asn1.x509.X509Extensions;
import com.soltato.jcaos.exception.ParsingException;
import com.soltato.jcaos.exception.SignerNotFoundException;
import com.soltato.jcaos.exception.VerifyException;
import com.soltato.jcaos.util.ByteUtil;
import com.soltato.jcaos.x509.X500Principal;
import com.soltato.jcaos.x509.X509Certificate;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

public class SignedCertificate implements ResponseObject
{
    /**
     * The parsed response; every getter and verifySignature read from it.
     */
    BasicOCSPResponse structure;
    
    /**
     * Decodes the bytes with ASN1InputStream, converts the object read into a BasicOCSPResponse,
     * and delegates to the structure constructor.
     */
    SignedCertificate (byte[] data)
    	throws IOException
    {
    	this (BasicOCSPResponse.getInstance (new ASN1InputStream (data).readObject ()));
    }
    
    SignedCertificate (BasicOCSPResponse structure)
    {
    	this.structure = structure;
    }
    
    public static SignedCertificate fromBytes (byte[] data)
    	throws IOException
	{
		return new SignedCertificate (data);
	}
	
	static SignedCertificate fromAsn1 (com.soltato.jcaos.asn1.ocsp.OCSPRequest request)
		throws IOException
	{
		return fromBytes (request.getDEREncoded ());
	}

	/**
	 * Only byte[] and BasicOCSPResponse are accepted; anything else, including null (instanceof is
	 * false for null), throws IllegalArgumentException with messages[3].
	 */
	public static SignedCertificate fromObject (Object object)
		throws IOException
	{
		if (object instanceof byte[])
			return new SignedCertificate ((byte[])object);
		else if (object instanceof BasicOCSPResponse)
			return new SignedCertificate ((BasicOCSPResponse)object);
		else
			throw new IllegalArgumentException (messages[3]);
	}
    
    public byte[] getEncoded ()
    {
    	return structure.getDEREncoded ();
    }
    
    public BasicOCSPResponse getStructure ()
    {
    	return structure;
    }
    
    public int getVersion ()
	{
		return structure.getTbsResponseData().getVersion().getValue ().intValue ();
	}
    
    public X500Principal getIssuer ()
        throws IOException, ParsingException
    {
    	// Type 1 is a responder ID by name, so its DER becomes an X500Principal; for any other
    	// type this returns null and the key identifier applies.
    	switch (structure.getTbsResponseData().getResponderID().getType())
    	{
    	case 1:
    		return new X500Principal (structure.getTbsResponseData().getResponderID().getName().getDEREncoded ());
    	default:
    		return null;
    	}
    }

    public byte[] getKeyIdentifier ()
    {
    	// Type 2 is a responder ID by key hash; for any other type this returns null.
    	switch (structure.getTbsResponseData().getResponderID().getType())
    	{
    	case 2:
    		return structure.getTbsResponseData().getResponderID().getKeyHash().getOctets ();
    	default:
    		return null;
    	}
    }
    
    public Date getTimestamp ()
    	throws ParseException
    {
    	return structure.getTbsResponseData().getProducedAt().getDate ();
    }
    
    /**
     * Only the nonce extension is read; the result is null when there are no response extensions
     * or no nonce among them.
     */
    public byte[] getExtension ()
    {
    	X509Extensions extensions = structure.getTbsResponseData().getResponseExtensions();
    	X509Extension ext = extensions == null ? null : extensions.getExtension(X509Extensions.OCSP_NONCE);
    	if (ext == null)
    		return null;
    	return ext.getValue().getOctets ();
    }
    
    public ArrayList getEntries ()
    {
    	// Each SingleResponse is wrapped in a SingleResp, in the order the response lists them.
    	ArrayList entries = new ArrayList ();
    	ASN1EncodableVector seq = structure.getTbsResponseData().getResponses();
    	for (int i=0;i<seq.size ();i++)
    		entries.add (new SingleResp (SingleResponse.getInstance (seq.get (i))));
    	return entries;
    }
    
    public String getAlgorithmName ()
	{
		return structure.getSignatureAlgorithm().getString ();
	}
	
	public byte[] getSignature ()
	{
		return structure.getSignature ().getBytes ();
	}
	
	public ArrayList getCertificates ()
		throws IOException
	{
		ASN1EncodableVector seq = structure.getCerts ();
		// Returns null rather than an empty list when no certificates are attached.
		if (seq == null)
			return null;
		ArrayList list = new ArrayList ();
		for (int i=0;i<seq.size ();i++)
			list.add (X509Certificate.getInstance (
					X509CertificateStructure.getInstance(
							seq.get (i)).getDEREncoded ()));
		return list;
	}
    
    /**
     * Finds the signer among the attached certificates, by responder name
     * or else by key identifier, and verifies the signature over the response data.
     */
    protected void verifySignature ()
		throws IOException,
				ParsingException,
				VerifyException,
				InvalidKeyException, 
				SignatureException, 
				InvalidKeySpecException, 
				NoSuchProviderException, 
				NoSuchAlgorithmException,
				SignerNotFoundException
	{
		ASN1EncodableVector seq = structure.getCerts ();
		// With no attached certificates there is nothing to match, so this throws messages[2].
		if (seq == null)
			throw new SignerNotFoundException (messages[2]);
		
		X509Certificate cert = null;
		X500Principal issuer = getIssuer ();
		byte[] keyIdentifier = getKeyIdentifier ();
		
		boolean isIssuer = false;
		for (int i=0;i<seq.size ();i++)
		{
			cert = X509Certificate.getInstance (
					X509CertificateStructure.getInstance(
							seq.get (i)).getDEREncoded ());
			// When the responder has a name, only the subject DN is compared and the key
			// identifier is never tried; with no name, the subject key identifier must equal the
			// responder's key hash.
			if (issuer != null)
			{
				isIssuer = cert.getSubjectDN ().equals (issuer);
				// Breaking leaves cert on the match; for example, with three certificates matching
				// at index 1, the loop stops and cert is index 1 rather than the last one.
				if (isIssuer)
					break;
				continue;
			}
			
			if (ByteUtil.equals (cert.getSubjectKeyIdentifier (), keyIdentifier))
			{
				isIssuer = true;
				break;
			}
		}
		
		// Without a match cert is just the last certificate tried, so the method must throw here
		// before using it.
		if (!isIssuer) 
			throw new SignerNotFoundException (messages[0]);
		
		// The response's algorithm name selects both the Signature and, through ProviderSelector,
		// its provider.
		Signature sig = Signature.getInstance (getAlgorithmName (), ProviderSelector.getProvider (getAlgorithmName ()));
    	sig.initVerify (cert.getPublicKey());
    	// The signature covers only the DER encoding of tbsResponseData, not the whole response.
    	sig.update (structure.getTbsResponseData().getDEREncoded ());
    	if (!sig.verify (getSignature ()))
			throw new VerifyException (messages[1]);
	}

    // XORs each character with the repeating key
    private static String decode (String s, int[] key)
    {
    	char[] chars = s.toCharArray ();
    	for (int i = 0; i < chars.length; i++)
    		chars[i] = (char) (chars[i] ^ key[i % key.length]);
    	return new String (chars).intern ();
    }
    
    /**
     * Indices are fixed by use: 0 for no matching signer, 1 for a signature that does not verify,
     * 2 for no attached certificates, and 3 for an unsupported argument type.
     */
    private static final String[] messages = new String[]{
    	decode ("", new int[] {50, 29, 117, 93, 125}),
    	decode ("", new int[] {50, 29, 117, 93, 125}),
    	decode ("", new int[] {50, 29, 117, 93, 125}),
    	decode ("", new int[] {50, 29, 117, 93, 125})
    };
}
