/*
 * Builds a WS-Security header for a SOAP message and signs selected parts of it with XML
 * Signature. execute validates the config, collects a username token and/or an X.509 token on a
 * security entry, and builds the KeyInfo's SecurityTokenReference for the configured key
 * identifier type. addReferencesToSign then turns the configured sign elements into DSReference
 * objects. addSign parses the header container into a DOM, inserts the security header and
 * computes the signature with the keystore's private key or with a secret from the username token.
 * It then writes the DOM back. The order matters: the references need the tokens and KeyInfo, and
 * addSign needs the references.
 */
package kr.co.zalsatix.mxs.wss.action;

import java.io.ByteArrayOutputStream;
import java.security.PrivateKey;
import java.util.Iterator;
import java.util.Vector;

import kr.co.zalsatix.mxs.dto.SecurityKeyStoreVO;
import kr.co.zalsatix.mxs.security.AttachmentResolver;
import kr.co.zalsatix.mxs.security.MxsSignatureException;
import kr.co.zalsatix.mxs.security.WsSecurityConfig;
import kr.co.zalsatix.mxs.soap.PayloadContainer;
import kr.co.zalsatix.mxs.soap.SOAPException;
import kr.co.zalsatix.mxs.soap.SOAPMessage;
import kr.co.zalsatix.mxs.util.XmlSerializer;
import kr.co.zalsatix.mxs.wss.WSEncryptionPart;
import kr.co.zalsatix.mxs.wss.model.dsig.DSReference;
import kr.co.zalsatix.mxs.wss.model.dsig.KeyInfo;
import kr.co.zalsatix.mxs.wss.model.dsig.Signature;
import kr.co.zalsatix.mxs.wss.model.dsig.X509Data;
import kr.co.zalsatix.mxs.wss.model.dsig.X509IssuerSerial;
import kr.co.zalsatix.mxs.wss.model.wsse.BinarySecurityToken;
import kr.co.zalsatix.mxs.wss.model.wsse.KeyIdentifier;
import kr.co.zalsatix.mxs.wss.model.wsse.SecurityTokenReference;
import kr.co.zalsatix.mxs.wss.model.wsse.UsernameToken;
import kr.co.zalsatix.mxs.wss.model.wsse.WSReference;
import kr.co.zalsatix.mxs.wss.model.wsse.WSSecurityEntry;
import kr.co.zalsatix.mxs.wss.model.wsse.X509SecurityToken;
import kr.co.zalsatix.mxs.wss.token.TokenFactory;
import kr.co.zalsatix.mxs.wss.util.WSSUtil;

import org.apache.log4j.Logger;
import org.apache.xml.security.Init;
import org.apache.xml.security.exceptions.AlgorithmAlreadyRegisteredException;
import org.apache.xml.security.signature.XMLSignature;
import org.apache.xml.security.signature.XMLSignatureInput;
import org.apache.xml.security.transforms.Transform;
import org.apache.xml.security.transforms.Transforms;
import org.apache.xml.security.transforms.params.XPathContainer;
import org.apache.xml.security.utils.XMLUtils;
import org.apache.xml.security.utils.resolver.ResourceResolverSpi;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SignatureAction implements WSSAction {
	/**
	 * The logger's class is resolved through loadClass, so a missing class surfaces as
	 * NoClassDefFoundError during class initialisation.
	 */
	private static final Logger _logger = Logger.getLogger(loadClass("kr.co.zalsatix.mxs.wss.action.SignatureAction")); 
	
	/** 
	 * Method checkConsistency.
	 * @param conf
	 * @throws Exception
	 */
	public void checkConsistency(WsSecurityConfig conf) throws Exception {
		// Secure mode 64 needs both a username and a password, and mode 4096 needs a keystore; any
		// other mode passes unchecked. The message shows the username but masks a present password
		// as ****.
		if (conf.getSecureMode() == 64) {
			if (conf.getUsername() == null || conf.getPassword() == null) {
				throw new MxsSignatureException("invalidUsernameTokenData " +
					"[username:" + conf.getUsername() + ", password:" + (conf.getPassword() == null ? "null" : "****") + "]");
				
			}
		
		} else if (conf.getSecureMode() == 4096) {
			if (conf.getSecurityKeyStoreVO() == null) {
				throw new MxsSignatureException("invalidBinarySecurityTokenData : Keystore was not assigned");
			}
		}	
	}

	/** 
	 * Method execute.
	 * @param msg
	 * @param conf
	 * @return boolean
	 * @throws Exception
	 */
	public boolean execute(SOAPMessage msg, WsSecurityConfig conf) throws Exception {
		checkConsistency(conf);
		// The Apache XML Security library is initialised before any transform is registered or any
		// signature object is built.
		Init.init();
		
		try {
			// Both SwA attachment transforms are registered by class name. A repeat call in the
			// same JVM gets AlgorithmAlreadyRegisteredException, which is only logged. Because
			// both calls share one try, a failure on the first skips the second.
			Transform.register(
				"http://docs.oasis-open.org/wss/oasis-wss-SwAProfile-1.1#Attachment-Content-Signature-Transform", 
				loadClass("kr.co.zalsatix.mxs.security.AttachmentContentTransform").getName());
			
			Transform.register(
				"http://docs.oasis-open.org/wss/oasis-wss-SwAProfile-1.1#Attachment-Complete-Signature-Transform", 
				loadClass("kr.co.zalsatix.mxs.security.AttachmentCompleteTransform").getName());
		}
		catch(AlgorithmAlreadyRegisteredException e) {
			_logger.warn(e.getMessage());
		}
		
		SecurityKeyStoreVO signVO       = conf.getSecurityKeyStoreVO();
		
		// An existing Security entry for the configured actor is reused; otherwise a new one is
		// created with that role.
		WSSecurityEntry entry = WSSUtil.getSecurityEntry(msg, conf.getActor());
		if (entry == null) {
			entry = new WSSecurityEntry(msg.getSOAPNamespace(), conf.getWSSNamespace());
			entry.setRole(conf.getActor());
		}
		
		// The Id comes from the entry's hashCode, e.g. a hash of 12345 gives Security-12345.
		String sigId    = "Security-" + entry.hashCode();
		entry.setId(sigId);
		
		UsernameToken usernameToken      = null;
		X509SecurityToken signToken      = null;
		
		// A username token is added whenever both credentials are set, whatever the secure mode.
		// Key identifier type 7 and the secret-key signing path in addSign depend on it.
		if(conf.getUsername() != null && conf.getPassword() != null)
		{
			TokenFactory tokenFactory = TokenFactory.getTokenFactory(0);
			tokenFactory.setProperty("username", conf.getUsername());
			tokenFactory.setProperty("password", conf.getPassword());
			tokenFactory.setProperty("use_digest", new Boolean(conf.isUseDigest()));
	
			usernameToken = (UsernameToken)tokenFactory.createToken();
			entry.addToken(usernameToken);
		}		
		
		if (signVO != null) {
			TokenFactory tokenFactory = TokenFactory.getTokenFactory(1);
			tokenFactory.setProperty("keystore", signVO);
			
			signToken = (X509SecurityToken)tokenFactory.createToken();
			// With no configured signature algorithm, the token's public key algorithm is used and
			// stored back on conf, so later calls with the same conf see it too.
			if (conf.getSignatureAlgorithm() == null) {
				try {
					conf.setSignatureAlgorithm(signToken.getPublicKeyAlgorithm());
				} catch (SOAPException e) {
					_logger.error(e.getMessage(), e);
					throw new MxsSignatureException(e.getMessage(), e);
				}				
			}
			
			entry.addToken(signToken);
		}
		Signature signature = new Signature();
		entry.setSignature(signature);
		signature.setSignatureAlgorithm(conf.getSignatureAlgorithm());
		
		// With no configured sign elements, the default is one part covering the SOAP Body content
		// in the message's SOAP namespace. This default is written back into conf.
		if(conf.getSignElements().size() == 0) {
			Vector parts = new Vector();
			WSEncryptionPart encP =
				new WSEncryptionPart("Body", msg.getSOAPNamespace().getURI(), "Content");
			parts.add(encP);
			conf.setSignElements(parts);
		}
		   
		//create keyinfo element for signature
		KeyInfo keyinfo = new KeyInfo();
		keyinfo.setId("KeyInfo-" + keyinfo.hashCode());
		
		SecurityTokenReference secReference =
			new SecurityTokenReference(conf.getWSSNamespace());

		secReference.setId("STRId-" + secReference.hashCode());

		
		//Key Identifire Type를 나눈다.
		switch(conf.getSignKeyIdentifierType()) {

				//Direct Reference
			case 1 :
				//내부 reference(#)
				WSReference ref = new WSReference(conf.getWSSNamespace());
				// Type 1 points by local #id at the signing token, so it requires a keystore;
				// without one, signToken is null here.
				ref.setURI("#" + signToken.getId());
				ref.setValueType(signToken.getValueType());		
				secReference.addReference(ref);
				break;
		
				//X509 Issuer Serial
			case 2 :
				// Type 2 identifies the certificate by its issuer and serial number, wrapped in
				// X509Data.
				X509IssuerSerial data = new X509IssuerSerial(signToken.getX509Certificate());
				X509Data x509Data = new X509Data();
				x509Data.setIssuerSerial(data);
				secReference.setX509Data(x509Data);
				break;

				//Key Identifire
			case 3 :
				// Type 3 builds the key identifier directly from the certificate.
				KeyIdentifier keyId = new KeyIdentifier(signToken.getX509Certificate());
				secReference.setKeyIdentifier(keyId);
				break;

				//SKI
			case 4 :
				// Type 4 builds a key identifier and fills it from the certificate's subject key
				// identifier through makeSKI.
				KeyIdentifier ski = new KeyIdentifier(conf.getWSSNamespace());
				ski.makeSKI(signToken.getX509Certificate());
				secReference.setKeyIdentifier(ski);
				break;	
			case 7 :
				//내부 reference(#)            	
            	WSReference refUt = new WSReference(conf.getWSSNamespace());
            	// Type 7 points by local #id at the username token, so both credentials must be
            	// set. addSign then signs with a secret derived from that token.
            	refUt.setValueType("http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-username-token-profile-1.0#UsernameToken");
            	String utId = usernameToken.getId();
            	
            	refUt.setURI("#" + utId);
            	secReference.addReference(refUt);
            	break;	
            case 8 :
            	// Type 8 fills the key identifier with a SHA-1 thumbprint of the certificate.
            	KeyIdentifier thumbKey = new KeyIdentifier(conf.getWSSNamespace());
            	thumbKey.makeThumbSHA1(signToken.getX509Certificate());
            	secReference.setKeyIdentifier(thumbKey);		            	
            	break;  
            case 9 :
            	// Types 9 and 10 attach a bare reference or key identifier. Like type 7, they are
            	// signed in addSign with the username-token secret.
            	WSReference refCust = new WSReference(conf.getWSSNamespace());
            	secReference.addReference(refCust);            	
            	break;
            case 10 :
            	KeyIdentifier encbKey = new KeyIdentifier(conf.getWSSNamespace());
            	secReference.setKeyIdentifier(encbKey);		
            	break;
			// Any other type aborts before anything is added to the message.
			default :
				throw new MxsSignatureException("UnsupportedKeyType error");
		}

		keyinfo.setSecurityTokenReference(secReference);
		signature.setKeyInfo(keyinfo);
		
		// References are built only after the KeyInfo is attached, because a Token part that is
		// not type 1 is referenced through the KeyInfo's Id.
		addReferencesToSign(conf, entry, msg);
		
		addSign(msg, conf, entry);
		
		// The entry is registered as a Security header entry only after signing has succeeded.
		msg.addToSOAPHeaderEntries("Security", entry);
		
		return true;
	}

	private void addSign(SOAPMessage msg, WsSecurityConfig conf, WSSecurityEntry wsEntry) 
	throws Exception {
		_logger.debug("==> SignatureAction.addSign");
		// All signing works on this parsed copy of the header container, which is serialized back
		// over the container at the end.
		Document doc = XmlSerializer.toDocument(msg.getHeaderContainer().getContent());
		Signature signature = wsEntry.getSignature();
		// The model signature is taken off the entry while the entry is rendered to XML. It is
		// reattached with its computed value after signing.
		wsEntry.setSignature(null);
		
		// declare the wsse and wsu namespaces on the document element
		WSSUtil.setNamespace(doc.getDocumentElement(),
				"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd",
				"wsse");
		WSSUtil.setNamespace(doc.getDocumentElement(),
				"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd",
				"wsu");
		// The rendered security header is prepended into the SOAP Header located by
		// findSOAPHeader. The library's Signature element is then appended inside it.
		Element securityHeader = wsEntry.toElement(doc);
		Element headerElement = WSSUtil.findSOAPHeader(doc, msg.getSOAPNamespace(), true);
        WSSUtil.prependChildElement(doc, headerElement, securityHeader, true);
		
		// then generate XMLSignature
        XMLSignature sig = new XMLSignature(
        	doc, 
        	"http://www.w3.org/2000/09/xmldsig#",
            signature.getSignatureAlgorithm(), 
            signature.getCanonicalAlgorithm());

        // add sig element to Document
		securityHeader.appendChild(sig.getElement());
        
        // The library's own KeyInfo gets its own hashCode-based Id and carries the
        // SecurityTokenReference as an extra child element.
        if (signature.getKeyInfo() != null) {
        	org.apache.xml.security.keys.KeyInfo keyinfoNode = sig.getKeyInfo();
        	keyinfoNode.setId("KeyInfo-" + keyinfoNode.hashCode());
        	keyinfoNode.addUnknownElement(signature.getKeyInfo().getSecurityTokenReference().toElement(doc));
        }
		// The attachment resolver is registered so that cid: references to payloads can be
		// dereferenced during signing.
		AttachmentResolver resolver = new AttachmentResolver(msg);
		sig.addResourceResolver(resolver);
		
        // add references for signature
        Iterator it = signature.getReferences().iterator();
        while (it.hasNext()) {
		    DSReference dsRef = (DSReference) it.next();
		    Iterator transIt = dsRef.getTransforms();
		    Transforms transforms = new Transforms(doc);
		    // An XPath transform is rebuilt with a fixed expression. That expression drops nodes
		    // whose SOAP actor is the ebXML next-MSH actor or the SOAP next actor. Every other
		    // algorithm is added by its URI alone.
		    while ( transIt.hasNext() ) {
		        kr.co.zalsatix.mxs.wss.model.dsig.Transform tf = 
		            (kr.co.zalsatix.mxs.wss.model.dsig.Transform) transIt.next();
		        
		        // XPath transform으로 한정.
		        if ( tf.getAlgorithm().equals(
		            "http://www.w3.org/TR/1999/REC-xpath-19991116") ) {
					XPathContainer xpathC = new XPathContainer(doc);
					xpathC.setXPathNamespaceContext("ds", "http://www.w3.org/2000/09/xmldsig#");
					String transformXpath = null;
					transformXpath = "not(ancestor-or-self::node()[@SOAP:actor=\"urn:oasis:names:tc:ebxml-msg:actor:nextMSH\"] | ancestor-or-self::node()[@SOAP:actor=\"http://schemas.xmlsoap.org/soap/actor/next\"])";
					xpathC.setXPath(transformXpath);
					transforms.addTransform("http://www.w3.org/TR/1999/REC-xpath-19991116", xpathC.getElement());
				}
				else {
				    // add all explicit-specified transforms like "STR", etc.
					transforms.addTransform(tf.getAlgorithm());
				}
				_logger.debug(dsRef.getURI() + "," + tf.getAlgorithm() + "," + dsRef.getDigestMethod());
		    }
			// Only same-document #id references need their target node located in this DOM.
			if (dsRef.getURI().startsWith("#")) {
				// find element according to URI
				Element target = WSSUtil.findElementById(doc.getDocumentElement(), dsRef.getURI().substring(1), "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd");
				if (target == null) {
					target = WSSUtil.findElementById(doc.getDocumentElement(), dsRef.getURI().substring(1), null);
				}

				// Each "#id" reference gets its own resolver that returns this fixed node for its
				// own URI only. The lookup tries a wsu-namespaced Id first, then an
				// un-namespaced one.
				final Node finalRoot = target;
				final String finalUri = dsRef.getURI();
				sig.addResourceResolver(new ResourceResolverSpi() {
					public XMLSignatureInput engineResolve(Attr attr, String uri) {
						return new XMLSignatureInput(finalRoot);
					}

					public boolean engineCanResolve(Attr attr, String uri) {
						return attr != null && finalUri.equals(attr.getNodeValue());
					}
				});
			}
			
			// Each reference is added with its collected transforms and its own digest method.
			sig.addDocument(dsRef.getURI(), transforms, dsRef.getDigestMethod());
		}
			
		// SOAP messages with attachments 
		Iterator i = msg.getPayloadContainers().iterator(); 
		// Each payload not flagged as excluded is signed as cid: plus its Content-ID with angle
		// brackets stripped, e.g. <part1@x> becomes cid:part1@x. It uses the attachment content
		// transform and conf's hash function.
		while(i.hasNext()) {
		     PayloadContainer payload = (PayloadContainer) i.next();
		     if (!payload.isExcludeFromSignature()) {
			     Transforms transforms = new Transforms(doc);
			     transforms.addTransform("http://docs.oasis-open.org/wss/oasis-wss-SwAProfile-1.1#Attachment-Content-Signature-Transform");
			     sig.addDocument("cid:" + payload.getContentId().replaceAll("<", "").replaceAll(">", ""), transforms, conf.getHashFunction());
		     }
        } 		
				
		// finally sign the XMLSignature to the Document
		if	(conf.getSignKeyIdentifierType() != 7 && 
			 conf.getSignKeyIdentifierType() != 9 && 
			 conf.getSignKeyIdentifierType() != 10) {
			PrivateKey privateKey = WSSUtil.getPrivateKey(conf.getSecurityKeyStoreVO());
			sig.sign(privateKey);
		}
		else {
			UsernameToken ut = null;
			if (wsEntry.getUsernameToken().size() == 0) {
				// Fails with code 9303 when the entry holds no username token.
				throw new MxsSignatureException(9303, "There is no usernameToken");
			} else {
				ut = (UsernameToken) wsEntry.getUsernameToken().get(0);
				_logger.info("\n=======" + ut.getUsername() + ":" + ut.getNonce());
	            byte[] secretKey = WSSUtil.getSecretKey(ut);
	            sig.sign(sig.createSecretKey(secretKey));
			}
		}
		
		// The computed signature value is copied into the model, which is then reattached to the
		// entry.
		signature.setSignatureValue(sig.getSignatureValue());
		wsEntry.setSignature(signature);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// The signed DOM replaces the header container content, so the signature covers exactly
		// the bytes now stored.
		XMLUtils.outputDOM(doc, baos, true);
		
		msg.getHeaderContainer().setContent(baos.toByteArray());
		baos.close();
		_logger.debug("<== SignatureAction.addSign");
	}
	
	/**
	 * Method addReferencesToSign.
	 * @param conf
	 * @param entry
	 * @param msg
	 * @throws Exception
	 */
	private void addReferencesToSign(
		WsSecurityConfig conf, WSSecurityEntry entry, SOAPMessage msg)
		throws Exception {
		// Each configured part becomes one DSReference on the entry's signature; whether the part
		// has an Id decides how it is referenced.
		Vector references = conf.getSignElements();
		for (int part = 0; part < references.size(); part++) {
			WSEncryptionPart encPart = (WSEncryptionPart) references.get(part);
			String idToSign = encPart.getId();
			String elemName = encPart.getName();
			String nmSpace =  encPart.getNamespace();
			
			DSReference dsRef = new DSReference();
			// A part with an Id is signed by URI. An empty Id means the whole document: it gets
			// enveloped-signature and XPath transforms before inclusive C14N, and URI "". A
			// non-empty Id gets only C14N and the URI #id.
			if(idToSign != null) {
			    if ( idToSign.length() == 0 ) {
					kr.co.zalsatix.mxs.wss.model.dsig.Transform transform1 = new kr.co.zalsatix.mxs.wss.model.dsig.Transform();
					transform1.setAlgorithm(Transforms.TRANSFORM_ENVELOPED_SIGNATURE);
					dsRef.addTransform(transform1);
					kr.co.zalsatix.mxs.wss.model.dsig.Transform transform2 = new kr.co.zalsatix.mxs.wss.model.dsig.Transform();
					transform2.setAlgorithm(Transforms.TRANSFORM_XPATH);
					dsRef.addTransform(transform2);
			    }
			    kr.co.zalsatix.mxs.wss.model.dsig.Transform transform = new kr.co.zalsatix.mxs.wss.model.dsig.Transform();
				transform.setAlgorithm(Transforms.TRANSFORM_C14N_OMIT_COMMENTS);
				dsRef.addTransform(transform);
				
		        if ( idToSign.length() > 0 ) {
		        	dsRef.setURI("#" + idToSign);
		        }
		        else {
		        	dsRef.setURI("");
		        }
		        
				dsRef.setDigestMethod(conf.getHashFunction());
			} else {
				// Without an Id, the part's name decides. Token references the BinarySecurityToken
				// for type 1, or otherwise the KeyInfo by its Id, using exclusive C14N.
				if (elemName.equals("Token")) {
					kr.co.zalsatix.mxs.wss.model.dsig.Transform transform = new kr.co.zalsatix.mxs.wss.model.dsig.Transform();
					transform.setAlgorithm(Transforms.TRANSFORM_C14N_EXCL_OMIT_COMMENTS);
					dsRef.addTransform(transform);
					dsRef.setDigestMethod(conf.getHashFunction());
					dsRef.addTransform(transform);
					if	(conf.getSignKeyIdentifierType() == 1) {
						Vector v = entry.getBinaryToken();
						// Type 1 needs at least one binary token on the entry, and the first one
						// is used.
						if ( v.size() <= 0 ) {
							throw new Exception("Cannot find BinarySecurityToken");
						}
						else {
							BinarySecurityToken bst = (BinarySecurityToken) entry.getBinaryToken().get(0);
							dsRef.setURI("#" + bst.getId());
						}						
					}
					else {
						dsRef.setURI("#" + entry.getSignature().getKeyInfo().getId());
					}
				} else if (elemName.equals("STRTransform")) {
					// no reference data is set for STRTransform
				} else if (elemName.equals("Assertion")) {
					// no reference data is set for Assertion
				} else {
					// Any other name is looked up by local name and namespace in a fresh parse of
					// the header. If it is not found, the method throws with code 1612.
					Document doc = XmlSerializer.toDocument(msg.getHeaderContainer().getContent());
					Element body = (Element)WSSUtil.findElement(doc.getDocumentElement(), elemName, nmSpace);
					if (body == null) {
						throw new MxsSignatureException(1612, "There is no encryption element");
					}
					kr.co.zalsatix.mxs.wss.model.dsig.Transform transform =
						new kr.co.zalsatix.mxs.wss.model.dsig.Transform();
					transform.setAlgorithm(
							Transforms.TRANSFORM_C14N_EXCL_OMIT_COMMENTS);
					// The Id returned by setWsuId becomes the reference URI. The header is
					// reserialized so that this Id is present when addSign parses the container
					// again.
					String id = WSSUtil.setWsuId(body);		
					dsRef.setURI("#" + id);
					dsRef.setDigestMethod(conf.getHashFunction());
					dsRef.addTransform(transform);
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					XMLUtils.outputDOM(doc, baos, true);
					msg.getHeaderContainer().setContent(baos.toByteArray());
					baos.close();
				}
			}

			// STRTransform and Assertion parts are added exactly as created, with no URI,
			// transform or digest.
			entry.getSignature().addReference(dsRef);
		}
	}	
    /**
     * ClassNotFoundException is rethrown as NoClassDefFoundError, so callers such as the static
     * logger field need no checked-exception handling.
     */
    static Class loadClass(String className) {
    	try {
    		return Class.forName(className);
    	} catch (ClassNotFoundException e) {
    		throw new NoClassDefFoundError(e.getMessage());
    	}
    }
}
