/*
 * Decrypts WS-Security encrypted parts of a SOAP header container. The wsse:EncryptedKey is
 * unwrapped with a private key read from a keystore, and the resulting symmetric key bytes decrypt
 * each element listed in its ReferenceList. execute resolves the key-transport cipher and the key
 * info, then calls decryptDataRef once per reference against one shared DOM. That DOM is then
 * serialized and stored on the message as extensions, which SignatureProcessor reads when it runs
 * afterwards. A missing security entry, encrypted key or algorithm yields false; missing or
 * unsupported key info throws.
 */
package kr.co.zalsatix.mxs.wss.processor;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.security.Key;
import java.security.cert.X509Certificate;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;

import kr.co.zalsatix.mxs.dto.SecurityKeyStoreVO;
import kr.co.zalsatix.mxs.soap.SOAPMessage;
import kr.co.zalsatix.mxs.util.XmlSerializer;
import kr.co.zalsatix.mxs.wss.model.wsse.BinarySecurityToken;
import kr.co.zalsatix.mxs.wss.model.wsse.ReferenceList;
import kr.co.zalsatix.mxs.wss.model.wsse.SecurityTokenReference;
import kr.co.zalsatix.mxs.wss.model.wsse.Token;
import kr.co.zalsatix.mxs.wss.model.wsse.WSReference;
import kr.co.zalsatix.mxs.wss.model.wsse.WSSecurityEntry;
import kr.co.zalsatix.mxs.wss.util.WSSUtil;
import kr.co.zalsatix.util.CertBase64;

import org.apache.log4j.Logger;
import org.apache.xml.security.encryption.XMLCipher;
import org.apache.xml.security.encryption.XMLEncryptionException;
import org.apache.xml.security.utils.XMLUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class DecryptionProcessor implements WSSProcessor {
    private static final Logger _logger = Logger.getLogger(DecryptionProcessor.class);
    
    public boolean execute(SOAPMessage msg) throws Exception {
        String actor = null;
        X509Certificate cert = null;
        
        // The actor is always null here, and a missing wsse:Security entry means there is nothing
        // to decrypt, so the result is false rather than an exception.
        WSSecurityEntry entry = WSSUtil.getSecurityEntry(msg, actor);
        if (entry == null) { 
            _logger.info("wsse:Security is not found");
            return false;
        }
        
        if (entry.getEncryptedKey() == null){
            _logger.info("wsse:EncryptedKey is not found");
            return false;            
        }
        
        String keyEncAlgo = entry.getEncryptedKey().getEncAlgorithm();
        
        if (keyEncAlgo == null) {
            _logger.info("Algorithm not found");
            return false;
        }
        // This cipher is for the key-transport algorithm named by the EncryptedKey; it unwraps the
        // symmetric key, not the encrypted data itself.
        Cipher cipher = WSSUtil.getCipherInstance(keyEncAlgo);
        
        SecurityTokenReference secRef = entry.getEncKeySTR();
        // Key info is required: without a SecurityTokenReference the final else throws "no
        // ds:KeyInfo".
        if(secRef != null){
            if (secRef.getX509Data() != null
                || secRef.getIssuerSerial() != null
                || secRef.getKeyIdentifier() != null){
                // no token to resolve; the private key is taken from the keystore below
            }else if (secRef.getReferences().size() > 0){
                // Only the first direct reference is used; its URI selects a token in the entry,
                // and any token other than a BinarySecurityToken makes the cast throw
                // ClassCastException.
                WSReference wsRef = (WSReference)secRef.getReferences().get(0);
                Token securityToken = entry.getToken(wsRef.getURI());
                
                BinarySecurityToken token = (BinarySecurityToken)securityToken;
                cert = token.getX509Certificate();
            }else{
                throw new Exception("unsupported ds:KeyInfo");
            }
            
            // The private key always comes from this keystore, whichever key-info form matched;
            // the certificate found above only affects the key check further down.
            SecurityKeyStoreVO vo = new SecurityKeyStoreVO();
            vo.setKeystorePassword("password");
            vo.setKeystoreType("jks");
            vo.setPrivateKeyAlias("bob");
            vo.setPrivateKeyPassword("password");
            
            // The classpath keystore is read completely into memory because SecurityKeyStoreVO
            // carries the keystore content as a byte array.
            InputStream in = getClass().getResourceAsStream("/kr/co/zalsatix/test/security/bob.jks");
            byte[] buffer = new byte[8096];
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            
            int len = 0;
            while((len = in.read(buffer)) != -1){
                baos.write(buffer, 0, len);
            }
            vo.setKeystoreContent(baos.toByteArray());
            baos.close();
            
            Key privateKey = WSSUtil.getPrivateKey(vo);
            
            // Throws only when neither a certificate nor a private key was found.
            if (cert == null && privateKey == null) {
                throw new Exception("Can't find key");
            }
            
            try {
                cipher.init(Cipher.DECRYPT_MODE, privateKey);
            } catch (Exception e) {
                throw new Exception("Cipher initialize error", e);
            }


            String dataUri = null;
            // CipherValue is Base64 text; decoding it and running doFinal yields the raw symmetric
            // key bytes shared by every data reference.
            byte[] encryptedEphemeralKey = CertBase64.decode(entry.getEncryptedKey().getCipherValue());
            byte[] decryptedBytes = cipher.doFinal(encryptedEphemeralKey);
                                    
            // All references are decrypted in one DOM parsed from the header container, so later
            // references see the replacements made by earlier ones.
            Document doc = XmlSerializer.toDocument(msg.getHeaderContainer().getContent());
            
            // Without a ReferenceList nothing is decrypted, yet the unchanged DOM is still stored
            // and flagged as decrypted.
            ReferenceList refList = entry.getEncryptedKey().getReferenceList();
            if (refList != null){
                for (int i=0; i<refList.getReferences().size(); i++){
                    dataUri = refList.getReference(i);
                    // substring(1) drops the leading character of a same-document reference, e.g.
                    // "#EncData-1" becomes "EncData-1", which is the Id searched for.
                    this.decryptDataRef(doc, dataUri.substring(1), decryptedBytes);
                }
            }
            // The DOM is serialized back to bytes and stored together with a Boolean flag;
            // SignatureProcessor reads both keys to verify this content instead of the original
            // header bytes.
            ByteArrayOutputStream docBaos = new ByteArrayOutputStream();
            XMLUtils.outputDOM(doc, docBaos, true);
            msg.putExtension("msg.prop.decrypt.dom", docBaos.toByteArray());
            msg.putExtension("msg.prop.is.decrypt", (new Boolean(true)));
            docBaos.close();
        }else {
            throw new Exception("no ds:KeyInfo");
        }
        return true;
    }
    
    /**
     * Finds the element with the given Id, decrypts it in place with a symmetric key built from
     * decryptedData, and unwraps a decrypted wsse11:EncryptedHeader.
     */
    private Element decryptDataRef(Document doc, String dataRefURI, byte[] decryptedData) throws Exception{
        Element encBodyData = null;
        // The Id is first looked up in the wsu namespace, then with no namespace; if both lookups
        // miss, decryption fails.
        encBodyData = WSSUtil.findElementById(doc.getDocumentElement(), dataRefURI,
                "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd");
        if (encBodyData == null)
            encBodyData = WSSUtil.findElementById(doc.getDocumentElement(), dataRefURI, null);
        if (encBodyData == null){
            throw new Exception("cannot find element to decrypt");
        }
        
        // Content-versus-element mode and the symmetric algorithm are both read from the located
        // element, and the algorithm also decides how the raw key bytes become a SecretKey.
        boolean content = WSSUtil.isContent(encBodyData);
        String symEncAlgo = WSSUtil.getEncAlgo(encBodyData);
        SecretKey symmetricKey = WSSUtil.prepareSecretKey(symEncAlgo, decryptedData);

        XMLCipher xmlCipher = null;
        try {
            xmlCipher = XMLCipher.getInstance(symEncAlgo);
            xmlCipher.init(XMLCipher.DECRYPT_MODE, symmetricKey);
        } catch (XMLEncryptionException e){
            throw new Exception("unsupported algorithm", e);
        }

        // For content decryption XMLCipher.doFinal expects the element whose content was
        // encrypted, so the target moves up to the parent of the encrypted data.
        if (content) {
            encBodyData = (Element)encBodyData.getParentNode();
        }
        
        // The parent is captured before doFinal because decryption replaces the target in the
        // tree, after which the parent can no longer be reached from it.
        Node parent = encBodyData.getParentNode();
        try {
            xmlCipher.doFinal(doc, encBodyData, content);
        } catch (Exception e) {
            throw new Exception("decryption error" ,e);
        }
        // A decrypted wsse11:EncryptedHeader wrapper is replaced by its first child, the plaintext
        // header, so that header sits where the wrapper was.
        if (parent.getLocalName().equals("EncryptedHeader")
            && parent.getNamespaceURI().equals("http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.1.xsd")){
            _logger.debug("decrypted header");
            Node decryptedHeader = parent.getFirstChild();
            Element decryptedHeaderClone = (Element)decryptedHeader.cloneNode(true);
            String sigId = decryptedHeaderClone.getAttributeNS(
                    "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd", "Id");
            // DOM getAttributeNS returns an empty string when the attribute is absent; the
            // wrapper's wsu:Id is then copied onto the header under the prefix returned by
            // setNamespace, so references to that Id keep pointing at the header.
            if (sigId == null || sigId.equals("") ){
                String id = ((Element)parent).getAttributeNS(
                        "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd", "Id");
                String wsuPrefix = WSSUtil.setNamespace(decryptedHeaderClone,
                        "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd", "wsu");
                decryptedHeaderClone.setAttributeNS(
                        "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd", wsuPrefix + ":Id", id);
            }
            parent.getParentNode().replaceChild(decryptedHeaderClone, parent);
        }
        return encBodyData;
    }
}
