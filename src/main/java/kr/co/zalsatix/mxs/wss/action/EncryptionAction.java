/*
 * Encrypts parts of a SOAP message under WS-Security. execute fills missing algorithm settings
 * from server properties, generates a fresh symmetric key, and wraps that key with the recipient
 * certificate's public key. It records the result as an EncryptedKey with a KeyInfo and a
 * ReferenceList in the security entry. encryptDOMNode then parses the header container into a DOM,
 * places the security header, encrypts each configured part in list order and writes the DOM back.
 * The WsSecurityConfig is shared state: execute writes the defaults, the part list and the part
 * ids into it before encryptDOMNode reads them.
 */
package kr.co.zalsatix.mxs.wss.action;

import java.io.ByteArrayOutputStream;
import java.security.InvalidKeyException;
import java.security.Security;
import java.util.ArrayList;
import java.util.Vector;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import kr.co.zalsatix.mxs.dto.SecurityKeyStoreVO;
import kr.co.zalsatix.mxs.security.MxsSignatureException;
import kr.co.zalsatix.mxs.security.WsSecurityConfig;
import kr.co.zalsatix.mxs.soap.SOAPMessage;
import kr.co.zalsatix.mxs.util.XmlSerializer;
import kr.co.zalsatix.mxs.wss.WSEncryptionPart;
import kr.co.zalsatix.mxs.wss.model.dsig.KeyInfo;
import kr.co.zalsatix.mxs.wss.model.dsig.X509Data;
import kr.co.zalsatix.mxs.wss.model.dsig.X509IssuerSerial;
import kr.co.zalsatix.mxs.wss.model.wsse.EncryptedKey;
import kr.co.zalsatix.mxs.wss.model.wsse.KeyIdentifier;
import kr.co.zalsatix.mxs.wss.model.wsse.ReferenceList;
import kr.co.zalsatix.mxs.wss.model.wsse.SecurityTokenReference;
import kr.co.zalsatix.mxs.wss.model.wsse.Token;
import kr.co.zalsatix.mxs.wss.model.wsse.WSReference;
import kr.co.zalsatix.mxs.wss.model.wsse.WSSecurityEntry;
import kr.co.zalsatix.mxs.wss.model.wsse.X509SecurityToken;
import kr.co.zalsatix.mxs.wss.token.TokenFactory;
import kr.co.zalsatix.mxs.wss.util.WSSUtil;
import kr.co.zalsatix.util.CertBase64;
import kr.co.zalsatix.util.ServerProperties;

import org.apache.log4j.Logger;
import org.apache.xml.security.Init;
import org.apache.xml.security.encryption.EncryptedData;
import org.apache.xml.security.encryption.XMLCipher;
import org.apache.xml.security.encryption.XMLEncryptionException;
import org.apache.xml.security.utils.XMLUtils;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * WSSAction 인터페이스를 구현하여 메시지의 XML Encrption 생성을 처리한다.
 * Security Header 블록에 EncryptedKey 블록을 생성하고 PublicKey 암호화를 위해 데이터 암호키를 생성하고 EncryptedData 블록을 생성해 넣어준다. 
 */
public class EncryptionAction implements WSSAction{
    private static final Logger _logger = Logger.getLogger(EncryptionAction.class);

    /**
     * Empty, so the call at the start of execute rejects no configuration.
     */
    public void checkConsistency(WsSecurityConfig configuration) throws Exception {	
	}

	/**
	 * Returns true whenever it finishes; every failure is reported by throwing instead.
	 */
	public boolean execute(SOAPMessage msg, WsSecurityConfig config) throws Exception {
		
        _logger.debug("==> EncryptionAction.execute()");
        
        checkConsistency(config);        			
        
        // Registers the BouncyCastle provider and initializes the XML security library before any
        // cipher lookup below. Security.addProvider leaves the provider list unchanged when a
        // provider of that name is already installed, so repeated calls do not stack providers.
        Security.addProvider(new BouncyCastleProvider());					
		Init.init();	
		
		ServerProperties props  = ServerProperties.getInstance();
		
		// A null or empty symmetric algorithm is replaced by the server property, or by the
		// triple-DES URI when the property is unset. The value is written back to config so that
		// encryptDOMNode picks the same XMLCipher.
		String symmKeyAlgorithm = config.getSymmKeyAlgorithm();	
		if(symmKeyAlgorithm == null || symmKeyAlgorithm.length() == 0) {		  
		  symmKeyAlgorithm = props.getProperty("mxs.ws.symmetric.algorithm",
					      "http://www.w3.org/2001/04/xmlenc#tripledes-cbc");
		  config.setSymmKeyAlgorithm(symmKeyAlgorithm);
		}
		
		// Same defaulting for the key-transport algorithm, falling back to the RSA 1.5 URI; the
		// write-back matters because the cipher below is looked up through
		// config.getEncKeyAlgorithm().
		String encKeyAlgorithm = config.getEncKeyAlgorithm();
		if(encKeyAlgorithm == null || encKeyAlgorithm.length() == 0){
		    encKeyAlgorithm = props.getProperty("mxs.ws.encryption.algorithm",
		            "http://www.w3.org/2001/04/xmlenc#rsa-1_5");		    
		    config.setEncKeyAlgorithm(encKeyAlgorithm);
		}
		
		SecurityKeyStoreVO encVO = config.getEncKeystore();
		// Reuses the security entry already present for the configured actor, or builds a new one
		// in the message's SOAP namespace and the configured WSS namespace for that role.
		WSSecurityEntry entry = WSSUtil.getSecurityEntry(msg, config.getActor());
				
		if(entry == null) {
            entry = new WSSecurityEntry(msg.getSOAPNamespace(), config.getWSSNamespace());
            entry.setRole(config.getActor());
        }		
		
		byte[] ephemeralKey = null;
		SecretKey symmetricKey = null;
		byte[] encryptedEphemeralKey = null;
        if(ephemeralKey == null) {
            if (symmetricKey == null) {                
                // getKeyGenerator picks DESede for the triple-DES URI and AES sized to 128, 192 or
                // 256 bits for the matching AES URIs.
                KeyGenerator keyGen = getKeyGenerator(symmKeyAlgorithm);
                symmetricKey = keyGen.generateKey();    
            }
            // The raw bytes come from the generated key, so the same key material is both wrapped
            // for the recipient and used to encrypt the data.
            ephemeralKey = symmetricKey.getEncoded();
        }
		if(symmetricKey == null) {
            symmetricKey = WSSUtil.prepareSecretKey(symmKeyAlgorithm, ephemeralKey);
        }
		
		X509SecurityToken encToken = null;
		// The recipient's certificate token is built from the encryption keystore through the
		// token factory; its certificate supplies the public key and the identifiers used below.
		if ( encVO != null )
        {
		    TokenFactory tokenFactory = TokenFactory.getTokenFactory(1);	
		    tokenFactory.setProperty("keystore",encVO);
            encToken = (X509SecurityToken)tokenFactory.createToken();						
        }		    	
		
        // Only when this flag is set is the key wrapped and any part encrypted; otherwise execute
        // returns true after doing only the defaulting above.
        if(config.isEncryptSimmetricKey()) {
            
            // 데이터 암호화 키를 상대방 인증서의 공개키로 암호화한다.
            Cipher cipher = WSSUtil.getCipherInstance(config.getEncKeyAlgorithm());
            try {
                cipher.init(Cipher.ENCRYPT_MODE, encToken.getX509Certificate().getPublicKey());
            }catch (InvalidKeyException e) {
                throw new Exception("initialize error : invalidKeyException",e);
            }
            
            // Throws when the cipher reports a positive block size smaller than the key bytes; for
            // instance, a reported block size of 16 against a 24-byte triple-DES key throws, while
            // a block size of 0 skips the check.
            int blockSize = cipher.getBlockSize();
            if(blockSize>0 && blockSize<ephemeralKey.length){
                throw new Exception("unsupportedKeyAlogorithm : public key algorithm  too weak to encrypt symmetric key");
            }
            
            try {
                // Wrapped key bytes, which are Base64-encoded next into the EncryptedKey cipher
                // value; identifier type 10 also hashes them with SHA-1.
                encryptedEphemeralKey = cipher.doFinal(ephemeralKey);
            } catch (IllegalStateException e) {
                throw new Exception("failed encryption",e);
            } catch (IllegalBlockSizeException e) {
                throw new Exception("failed encryption",e);
            } catch (BadPaddingException e) {
                throw new Exception("failed encryption",e);
            }
            
            //	EncryptedKey 생성한다.
            String keyText = CertBase64.encode(encryptedEphemeralKey);
            EncryptedKey encKeyElement = new EncryptedKey(config.getEncKeyAlgorithm());
            encKeyElement.setCipherValue(keyText);
            
            // KeyInfo를 생성한다.
            KeyInfo keyinfo = new KeyInfo();
            // The Id is derived from the object's hash code; encryptDOMNode later finds the
            // KeyInfo element in the DOM by this Id through entry.getEncKeyInfo().
            keyinfo.setId("KeyInfo-"+keyinfo.hashCode());
            
            // SecurityTokenReference 엘리먼트 생성한다.           
            SecurityTokenReference secReference = new SecurityTokenReference(config.getWSSNamespace());
            secReference.setId("STRId-"+secReference.hashCode());
            
            // The identifier type decides how the SecurityTokenReference points at the recipient
            // certificate; any value not handled here throws MxsSignatureException.
            switch(config.getEncKeyIdentifierType()) {
            
                // Direct reference: the STR points by URI at the token's Id, so the token itself
                // must be carried in the security entry; this is the only case that adds a token.
                case 1:{
                	WSReference ref = new WSReference(config.getWSSNamespace());
                    ref.setURI("#" + encToken.getId());
                    ref.setValueType(encToken.getValueType());
                    secReference.addReference(ref);     
                    entry.addToken(encToken);
                }
                    break;
                    
                // Identifies the certificate by its issuer name and serial number inside X509Data.
                case 2:{
                    X509IssuerSerial data = new X509IssuerSerial(encToken.getX509Certificate());
                    X509Data x509Data = new X509Data();
                    x509Data.setIssuerSerial(data);
                    secReference.setX509Data(x509Data);
                }
                    break;
                    
                case 3:{
                    KeyIdentifier keyId = new KeyIdentifier(encToken.getX509Certificate());
                    secReference.setKeyIdentifier(keyId);
                }
                    break;               
                    
                // Subject key identifier computed from the certificate.
                case 4:{
                    KeyIdentifier ski = new KeyIdentifier(config.getWSSNamespace());
                    ski.makeSKI(encToken.getX509Certificate());
                    secReference.setKeyIdentifier(ski);
                }
                    break;
                    
                // SHA-1 thumbprint of the certificate.
                case 8:{
                    KeyIdentifier thumbKey = new KeyIdentifier(config.getWSSNamespace());
                    thumbKey.makeThumbSHA1(encToken.getX509Certificate());
                    secReference.setKeyIdentifier(thumbKey);
                }
                    break;
                
                // Identifies the key by the SHA-1 of the wrapped key bytes rather than by anything
                // in the certificate.
                case 10:{
                    KeyIdentifier encbKey = new KeyIdentifier(config.getWSSNamespace());
                    encbKey.makeEncKeySHA1(WSSUtil.getSHA1(encryptedEphemeralKey));
                    secReference.setKeyIdentifier(encbKey);
                }
                    break;
                    
                default :
                    throw new MxsSignatureException("UnsupportedKeyType error");
            }
            
            keyinfo.setSecurityTokenReference(secReference);
            // Add it to the EncryptedKey
            encKeyElement.setKeyInfo(keyinfo);
            
            Vector parts = null;
            // With no parts configured, the content of the SOAP Body is encrypted by default, and
            // that choice is stored back into the config for encryptDOMNode.
            if(config.getEncElements().size() == 0){
                parts = new Vector();    
                WSEncryptionPart encP = new WSEncryptionPart("Body", msg.getSOAPNamespace().getURI(), "Content");
                parts.add(encP);
                config.setEncElements(parts);
            }
            
            Vector references = config.getEncElements();
            ReferenceList refList = new ReferenceList();
            // Each part gets an EncDataId built from its hash code, and the ReferenceList records
            // the same value with a leading '#'; a part hashing to 42 gets EncDataId-42 and
            // reference #EncDataId-42, which matches the Id later set on its EncryptedData.
            for (int part = 0; part < references.size(); part++) {
                WSEncryptionPart encPart = (WSEncryptionPart)references.get(part);            
                encPart.setEncId("EncDataId-"+encPart.hashCode());
                refList.addReference("#EncDataId-"+encPart.hashCode());
            }
            encKeyElement.setReferenceList(refList);            
            entry.setEncryptedKey(encKeyElement);
            // Must run after the EncryptedKey, its KeyInfo and the part ids are set, because
            // encryptDOMNode serializes and looks up all of them.
            encryptDOMNode(config, symmetricKey, entry, msg);            
        }

        _logger.debug("<== EncryptionAction.execute()");
		return true;
    }
	private KeyGenerator getKeyGenerator(String symEncAlgorithm)
        throws Exception {

        KeyGenerator keyGen = null;

        // Starts from an AES generator: the triple-DES branch replaces it, the AES branches size
        // it, and any other URI returns null.
        keyGen = KeyGenerator.getInstance("AES");
        
        if (symEncAlgorithm.equalsIgnoreCase(XMLCipher.TRIPLEDES)) {
            keyGen = KeyGenerator.getInstance("DESede");        
        }
        else if (symEncAlgorithm.equalsIgnoreCase(XMLCipher.AES_128)) {
            keyGen.init(128);
        }
        else if (symEncAlgorithm.equalsIgnoreCase(XMLCipher.AES_192)) {
            keyGen.init(192);
        }
        else if (symEncAlgorithm.equalsIgnoreCase(XMLCipher.AES_256)) {
            keyGen.init(256);
        }else{        	
        	return null;
        }
        return keyGen;
    }
	
	/**
	 * Works on a DOM parsed from the header container's content, so no change reaches the message
	 * until the document is serialized back at the end.
	 */
	public static void encryptDOMNode(WsSecurityConfig config,SecretKey secretKey,WSSecurityEntry entry,SOAPMessage msg) throws Exception{
        
        Element element;
        XMLCipher xmlCipher = null; 
        try {
            // The symmetric algorithm URI that execute wrote back selects the XMLCipher; an
            // unsupported URI is rethrown as a plain Exception.
            xmlCipher = XMLCipher.getInstance(config.getSymmKeyAlgorithm());
        } catch (XMLEncryptionException e) {
            throw new Exception("unsupported Alogorithm : "+config.getSymmKeyAlgorithm(),e);
        }
        
        Vector references = config.getEncElements();
        Document doc = XmlSerializer.toDocument(msg.getHeaderContainer().getContent());  
        Element headerElement  = WSSUtil.findSOAPHeader(doc,msg.getSOAPNamespace(),true);
        Element secHeader = WSSUtil.getSecurityHeader(headerElement,config.getActor(),msg.getVersion());
        // With no security header for the actor, the whole entry is serialized and prepended to
        // the SOAP header. Otherwise only the EncryptedKey and the entry's tokens are prepended
        // into the existing header.
        if(secHeader == null){        	
        	secHeader = entry.toElement(doc);
        	WSSUtil.prependChildElement(doc,headerElement,secHeader,true);        	
        }else{
        	WSSUtil.prependChildElement(doc,secHeader,entry.getEncryptedKey().toElement(doc),true);
        	ArrayList list = entry.getTokens();
        	for ( int i =0 ; i < list.size() ; i++ ){
        		Token token = (Token)list.get(i);
        		WSSUtil.prependChildElement(doc,secHeader,token.toElement(doc),true);
        	}        	
        }
        
        // 엘리먼트들 입력순서로 하나씩 암호화한다.
        for (int part = 0; part < references.size(); part++) {
            WSEncryptionPart encPart = (WSEncryptionPart)references.get(part);
            String idToEnc = encPart.getId();
            String elemName = encPart.getName();
            String nmSpace = encPart.getNamespace();
            String modifier = encPart.getEncModifier();
            String xencEncryptedDataId = encPart.getEncId();
            Element body = null;
            // Search for the element to encrypt
            if (idToEnc != null) {
                body = WSSUtil.findElementById(doc.getDocumentElement(),idToEnc,"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd");
                if(body == null) {
                    body = WSSUtil.findElementById(doc.getDocumentElement(),idToEnc,null);
                }
            } else {
                body = (Element) WSSUtil.findElement(doc, elemName,nmSpace);
            }
            if( body == null ){
                throw new Exception("cannot find element to encrypt");
            }
            
            // Only the modifier "Content" encrypts just the element's children; any other value,
            // including "Header", encrypts the element as a whole.
            boolean isContent = "Content".equals(modifier);
            org.apache.xml.security.keys.KeyInfo keyInfo = null;
            // The KeyInfo placed in the security header is found by the Id set in execute; if it
            // is missing, an exception is thrown before anything in this part is encrypted.
            Element keyEle = WSSUtil.findElementById(doc.getDocumentElement(),entry.getEncKeyInfo().getId(),null);
            if(keyEle == null){
                throw new Exception("cannot find ds:KeyInfo element");
            }
            keyInfo = new org.apache.xml.security.keys.KeyInfo(keyEle,null);
            
            // A header part is wrapped in a wsse11 EncryptedHeader with its own wsu:Id taken from
            // the element's hash code. Attributes of the original element that are in the SOAP
            // namespace are copied onto the wrapper, rewritten with the message's SOAP prefix.
            if("Header".equals(modifier)) {
                element = doc.createElementNS("http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.1.xsd", "wsse11:EncryptedHeader");
                WSSUtil.setNamespace(element, "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.1.xsd", "wsse11");
                // Adding wsu:id attribute
                element.setAttributeNS("http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd", "wsu:Id", "EncHeader-"+body.hashCode());

                NamedNodeMap map = body.getAttributes();
                for(int i=0;i< map.getLength(); i++){
                    Attr attr = (Attr)map.item(i);
                    if(msg.getSOAPNamespace().getURI().equals(attr.getNamespaceURI())) {
                        element.setAttributeNS(
                                attr.getNamespaceURI(),
                                msg.getSOAPNamespace().getPrefix()+":"+attr.getLocalName(),
                                attr.getValue());
                    }
                }
                // The EncryptedData Id is set before doFinal so the result can be found by that Id
                // right afterwards. A deep clone of it is then placed in the wrapper, and the
                // wrapper takes the EncryptedData's place in the tree.
                xmlCipher.init(XMLCipher.ENCRYPT_MODE, secretKey);
                EncryptedData encData = xmlCipher.getEncryptedData();
                encData.setId(xencEncryptedDataId);
                xmlCipher.doFinal(doc, body, isContent); 
                
                Element encDataElem = WSSUtil.findElementById(doc.getDocumentElement(),xencEncryptedDataId,null);
                Node clone = encDataElem.cloneNode(true);
                element.appendChild(clone);
                encDataElem.getParentNode().replaceChild(element, encDataElem);  
            } else {
                // The cipher is re-initialized with the same key for each part. In Content mode,
                // the EncryptedData found by Id is cloned, every child of the target is removed,
                // and the clone becomes its only child.
                xmlCipher.init(XMLCipher.ENCRYPT_MODE, secretKey);
                EncryptedData encData = xmlCipher.getEncryptedData();
    			encData.setId(xencEncryptedDataId);
    			xmlCipher.doFinal(doc, body, isContent);
    			if( isContent ){
    				Element encDataElem = WSSUtil.findElementById(doc.getDocumentElement(),xencEncryptedDataId,null);            
    				Node clone = encDataElem.cloneNode(true);
    				while( body.hasChildNodes() ){
    				    body.removeChild(body.getFirstChild());
    				}
    				body.appendChild(clone);        	
    			}
            }
        }
        // The whole modified document, not only the header, replaces the container's content as
        // bytes.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        XMLUtils.outputDOM(doc, baos, true);            
        msg.getHeaderContainer().setContent(baos.toByteArray());            
        baos.close();

    }
}
