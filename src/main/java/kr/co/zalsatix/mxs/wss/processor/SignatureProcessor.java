/*
 * Verifies the first ds:Signature of a SOAP message with either an X.509 certificate or a secret
 * key derived from a UsernameToken. When the signature has key info, the key comes from its
 * SecurityTokenReference; otherwise it comes from the first BinarySecurityToken in the security
 * entry. If DecryptionProcessor ran first and stored a decrypted DOM, that DOM is verified instead
 * of the raw header content. Two transforms are registered under the SwA attachment-signature
 * URIs, and an AttachmentResolver built from the message is added to the signature before the
 * check.
 */
package kr.co.zalsatix.mxs.wss.processor;

import java.security.cert.X509Certificate;
import java.util.Vector;

import kr.co.zalsatix.mxs.security.AttachmentCompleteTransform;
import kr.co.zalsatix.mxs.security.AttachmentContentTransform;
import kr.co.zalsatix.mxs.security.AttachmentResolver;
import kr.co.zalsatix.mxs.soap.SOAPMessage;
import kr.co.zalsatix.mxs.util.XmlSerializer;
import kr.co.zalsatix.mxs.wss.model.wsse.BinarySecurityToken;
import kr.co.zalsatix.mxs.wss.model.wsse.SecurityTokenReference;
import kr.co.zalsatix.mxs.wss.model.wsse.Token;
import kr.co.zalsatix.mxs.wss.model.wsse.UsernameToken;
import kr.co.zalsatix.mxs.wss.model.wsse.WSReference;
import kr.co.zalsatix.mxs.wss.model.wsse.WSSecurityEntry;
import kr.co.zalsatix.mxs.wss.util.WSSUtil;

import org.apache.log4j.Logger;
import org.apache.xml.security.Init;
import org.apache.xml.security.exceptions.AlgorithmAlreadyRegisteredException;
import org.apache.xml.security.exceptions.XMLSecurityException;
import org.apache.xml.security.signature.XMLSignature;
import org.apache.xml.security.transforms.Transform;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SignatureProcessor implements WSSProcessor {
    private static final Logger _logger = Logger.getLogger(SignatureProcessor.class); 

    public boolean execute(SOAPMessage msg) throws Exception {
        _logger.debug("==> SignatureProcessor.execute");
        
        String actor = null;
        X509Certificate cert = null;
        byte[] secretKey = null;
        
        // Unlike DecryptionProcessor, this processor treats a missing wsse:Security entry as an
        // error, not as a false result.
        WSSecurityEntry entry = WSSUtil.getSecurityEntry(msg, actor);
        if (entry == null) { 
            _logger.error("wsse:Security is not found");
            throw new Exception("wsse:Security is not found");
        }
        
        SecurityTokenReference secRef = entry.getSignatureSTR();
        if(entry.getSignatureKeyInfo() != null){
            if(secRef == null){
                _logger.error("wsse:SecurityTokenReference is not found");
                throw new Exception("wsse:SecurityTokenReference is not found");
            }
            
            // Only the first reference is resolved; a token that is neither a UsernameToken nor a
            // BinarySecurityToken leaves both keys null, which ends in "Can't find key".
            if (secRef.getReferences().size() > 0){
                WSReference wsRef = (WSReference)secRef.getReferences().get(0);
                Token securityToken = entry.getToken(wsRef.getURI());
                
                if (securityToken instanceof UsernameToken) {
                    UsernameToken token = (UsernameToken)securityToken;
                    secretKey = WSSUtil.getSecretKey(token);
                } else if (securityToken instanceof BinarySecurityToken) {
                    BinarySecurityToken token = (BinarySecurityToken)securityToken;
                    cert = token.getX509Certificate();
                }
            }else{
                throw new Exception("UnsupportedKeyInfo");
            }
        } else {
            // Without key info, the first BinarySecurityToken is taken as the signing certificate;
            // an empty list leaves cert null.
            Vector binaryTokens = entry.getBinaryToken();
            if (binaryTokens.size() > 0) {
                BinarySecurityToken token = (BinarySecurityToken)binaryTokens.get(0);
                cert = token.getX509Certificate();
            }
        }
        
        if (cert == null && secretKey == null) {
            throw new Exception("Can't find key");
        }
        
        byte[] content = null;
        // A true flag selects the decrypted DOM bytes, while a false flag leaves content null. A
        // missing or non-Boolean flag selects the header content, and the null case also falls
        // back to the header content below.
        if (msg.getExtension("msg.prop.is.decrypt") instanceof Boolean) {
            if(((Boolean)msg.getExtension("msg.prop.is.decrypt")).booleanValue()){
                content = (byte[])msg.getExtension("msg.prop.decrypt.dom");
            }
        }else{
            content = msg.getHeaderContainer().getContent();
        }
        
        Document doc = XmlSerializer.toDocument(content != null ? content : msg.getHeaderContainer().getContent());

        // Only the first ds:Signature in document order is verified; any later signatures are
        // ignored.
        NodeList list = doc.getElementsByTagNameNS("http://www.w3.org/2000/09/xmldsig#", "Signature");
        Element signature = (Element)list.item(0);
        
        XMLSignature sig = null;
        // The library is initialized before the transforms are registered. On repeated executions
        // in the same JVM, Transform.register raises AlgorithmAlreadyRegisteredException for a URI
        // that is already registered, and that case is only logged.
        Init.init();
        try {
        	Transform.register("http://docs.oasis-open.org/wss/oasis-wss-SwAProfile-1.1#Attachment-Content-Signature-Transform",
        	        AttachmentContentTransform.class.getName());
	        Transform.register("http://docs.oasis-open.org/wss/oasis-wss-SwAProfile-1.1#Attachment-Complete-Signature-Transform",
	                AttachmentCompleteTransform.class.getName());            
        } catch (AlgorithmAlreadyRegisteredException e) {
            _logger.warn(e.getMessage());
        } 	                
        
        try {
            sig = new XMLSignature(signature, "http://www.w3.org/2000/09/xmldsig#");
        } catch (XMLSecurityException e) {
            _logger.error("ds:Signaure is not found");
            throw new Exception("ds:Signaure is not found", e);
        }
        
        // The resolver receives the whole message, not just the DOM, and is consulted when
        // references are dereferenced during checkSignatureValue.
        AttachmentResolver resolver = new AttachmentResolver(msg);
        sig.addResourceResolver(resolver);
        
        boolean signatureOk = false;
        // A certificate takes precedence; otherwise the UsernameToken-derived bytes become an HMAC
        // secret key. A value mismatch returns false rather than throwing.
        if (cert != null){
            signatureOk = sig.checkSignatureValue(cert);
        } else {
            signatureOk = sig.checkSignatureValue(sig.createSecretKey(secretKey));
        }
        _logger.debug("==> SignatureProcessor.execute "+signatureOk);
        return signatureOk;
    }
}
