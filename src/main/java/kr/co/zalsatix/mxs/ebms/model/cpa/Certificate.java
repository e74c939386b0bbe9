/*
 * Wraps one CPPA Certificate element: it reads certId and turns the first ds:KeyInfo descendant
 * into an Apache XML Security KeyInfo, from which a public key, secret key or X.509 certificate is
 * resolved on each request. getKeyInfo serializes a copy of that element to UTF-8 bytes. When the
 * element has no KeyInfo, _keyInfo stays null and every key accessor fails with a
 * NullPointerException.
 */
package kr.co.zalsatix.mxs.ebms.model.cpa;

import java.security.PublicKey;
import java.security.cert.X509Certificate;

import javax.crypto.SecretKey;

import kr.co.zalsatix.mxs.ebms.EbException;
import kr.co.zalsatix.mxs.util.XmlSerializer;
import kr.co.zalsatix.util.DOMUtil;

import org.apache.xml.security.Init;
import org.apache.xml.security.keys.KeyInfo;
import org.apache.xml.security.keys.keyresolver.KeyResolverException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Certificate
{
	private static final String CPPA_NS = "http://www.oasis-open.org/committees/ebxml-cppa/schema/cpp-cpa-2_0.xsd";
	/**
	 * XML Signature namespace used to find the KeyInfo element.
	 */
	private static final String DSIG_NS = "http://www.w3.org/2000/09/xmldsig#";

	private PartyInfo _partyInfo;
	
	private String _certId;
	private KeyInfo _keyInfo;
	
	public Certificate(Element certificate, PartyInfo partyInfo) 
		throws CPAException
	{
		try {
			_partyInfo = partyInfo;
			
			_certId = certificate.getAttributeNS(CPPA_NS, "certId");

            /* Public Key */
	    	NodeList list = certificate.getElementsByTagNameNS(DSIG_NS, "KeyInfo");

	        if (list.getLength() > 0) {
	            Element ele = (Element)list.item(0);
	            // Initializes the Apache XML Security library before the KeyInfo object is built;
	            // it runs once for each certificate that has a KeyInfo.
	            Init.init();
	            _keyInfo = new KeyInfo(ele, DSIG_NS);
	        }		
		}
		catch (Exception e) {
			// Any exception, not only a parse failure, is printed and rethrown as a CPAException.
			e.printStackTrace();
			throw new CPAException("cannot parse tp:Certificate element : "+e.getMessage());
		}
	}
	
    public String getCertId() {
		return this._certId;
	}
    
    public PublicKey getPublicKey() 
    	throws CPAException
    {
        try {
			// Resolution happens on each call; a KeyResolverException is rethrown as a
			// CPAException.
			return _keyInfo.getPublicKey();
		}
		catch (KeyResolverException e) {
			throw new CPAException("cannot get public key : "+e.getMessage());
		}
    }
    
    public SecretKey getSecretKey()
    	throws CPAException
    {
		try {
			return _keyInfo.getSecretKey();
		}
		catch (KeyResolverException e) {
			throw new CPAException("cannot get secret key : "+e.getMessage());
		}
    }
    
    public X509Certificate getX509Certificate()
    	throws CPAException
    {
		try {
			return _keyInfo.getX509Certificate();
		}
		catch (KeyResolverException e) {
			throw new CPAException("cannot get X.509 Certificate : "+e.getMessage());
		}
    }

    /**
     *  KeyInfo를 포함한 문서를 바이트 배열로 직렬화한다.
     */
    public byte[] getKeyInfo()
    	throws EbException
    {
    	byte[] result = null;
    	
    	try {
    		// A copy of the KeyInfo element alone goes into a new document, so the CPA document is
    		// left as it is.
    		final Document doc = DOMUtil.getDocument();
    		doc.appendChild(doc.importNode(_keyInfo.getElement(), true));
    		// Declares the ds prefix on the KeyInfo element itself so the output carries the
    		// namespace binding.
    		doc.getDocumentElement().setAttribute("xmlns:ds", "http://www.w3.org/2000/09/xmldsig#");
    		
			result = XmlSerializer.toByteArray(doc, "UTF-8");
		}
    	catch (Exception e){
    		// Any failure in building or serializing the copy becomes an EbException.
    		throw new EbException("cannot get KeyInfoByte[] : "+e.toString());
    	}
    	
    	return result;
    }
}
