/*
 * Provides a certificate factory whose base class supports nothing: CRL methods and the
 * multi-certificate method return null, and the single-certificate method throws. The nested
 * BufferedCertFactory overrides single-certificate parsing by wrapping the input in a
 * BufferedInputStream and building an X509CertificateObject from it. Both classes share the static
 * XOR decode helper to build their string constants when the class is initialised.
 */
package com.soltato.jcaos.certfactory;

import com.soltato.jcaos.jce.X509CertificateObject;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.security.cert.CRL;
import java.security.cert.CRLException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactorySpi;
import java.util.Collection;

/**
 * Base CertificateFactorySpi; subclasses give it a name and override engineGenerateCertificate to
 * do real parsing.
 */
public class CertFactory extends CertificateFactorySpi
{
    /**
     * Name passed by the subclass constructor; BufferedCertFactory supplies its decoded prefix.
     */
    protected String name;
    
	public static int flag;

    protected CertFactory(String name)
    {
        this.name = name;
    }

    /**
     * CRLs are not supported; always returns null.
     */
    public CRL engineGenerateCRL(InputStream in)
        throws CRLException
    {
        return null;
    }


    /**
     * CRLs are not supported; always returns null.
     */
    public Collection engineGenerateCRLs(InputStream in)
        throws CRLException
    {
        return null;
    }

    /**
     * Always fails here; subclasses parse the stream.
     */
    public Certificate engineGenerateCertificate(InputStream in)
    throws CertificateException
    {
    	// The message is errorPrefix followed by the runtime class name of the stream, so a caller
    	// can see which stream type reached the base method.
    	throw new CertificateException(errorPrefix+in.getClass().getName());
    }


    /**
     * Not supported; always returns null.
     */
    public Collection engineGenerateCertificates(InputStream in)
        throws CertificateException
    {
        return null;
    }
    
    /**
     * Built by decode during class initialisation, before any instance exists.
     */
    private static final String errorPrefix = decode("", new int[] {103, 125, 54, 15, 80});

    // XORs each character with the repeating key
    private static String decode(String s, int[] key)
    {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++)
            chars[i] = (char) (chars[i] ^ key[i % key.length]);
        return new String(chars).intern();
    }
    
    public static class BufferedCertFactory extends CertFactory
	{
	    private final static String prefix = decode("", new int[] {75, 89, 50, 126, 28});
	    
		public BufferedCertFactory ()
		{
			super (prefix);
		}
		
		public Certificate engineGenerateCertificate (InputStream in)
		    throws CertificateException
	    {
	    	BufferedInputStream bin = null;
	    	
	    	// A stream that is already buffered is used as is, so it is not wrapped in a second
	    	// buffer.
	    	if (in instanceof BufferedInputStream)
	    		bin = (BufferedInputStream)in;
	    	else
	    		bin = new BufferedInputStream (in);
	    	
	    	if (bin != null)
	    	{
	    		try {
		    	    return new X509CertificateObject (bin);
		    	} catch (Exception ex) {
		    		// Any failure in parsing becomes a CertificateException whose message is
		    		// ex.toString(), that is, the exception class name plus its message.
		    		throw new CertificateException (ex.toString ());
		    	}
	    	}
	    	
	    	return super.engineGenerateCertificate (in);
	    }
	}
}
