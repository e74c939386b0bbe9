package kr.co.zalsatix.mxs.wss.util;

import java.io.ByteArrayInputStream;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.util.ArrayList;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;

import kr.co.zalsatix.mxs.dto.SecurityKeyStoreVO;
import kr.co.zalsatix.mxs.soap.SOAPMessage;
import kr.co.zalsatix.mxs.soap.SOAPVersion;
import kr.co.zalsatix.mxs.wss.model.wsse.UsernameToken;
import kr.co.zalsatix.mxs.wss.model.wsse.WSSecurityEntry;
import kr.co.zalsatix.util.CertBase64;

import org.apache.ws.security.WSConstants;
import org.apache.ws.security.conversation.dkalgo.P_SHA1;
import org.apache.ws.security.util.WSSecurityUtil;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * DOM and key helpers of the WS-Security actions and processors. Where wss4j has the same
 * helper, the work is handed on to its WSSecurityUtil.
 */
public class WSSUtil {

	private static final String NS_WSSE10 =
		"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd";
	private static final String NS_WSU =
		"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd";
	private static final String NS_ENC = "http://www.w3.org/2001/04/xmlenc#";

	private WSSUtil() {
	}

	/**
	 * The wsse:Security header entry of the message for the actor (null or "" is the default
	 * actor), or null.
	 */
	public static WSSecurityEntry getSecurityEntry(SOAPMessage msg, String actor) {
		// Every entry named "Security" must be a WSSecurityEntry, or the cast throws. The first
		// one whose role matches is returned, so a later header for the same actor is never seen.
		ArrayList entries = msg.getSOAPHeaderEntries("Security");
		if (entries == null) {
			return null;
		}
		for (int i = 0; i < entries.size(); i++) {
			WSSecurityEntry entry = (WSSecurityEntry) entries.get(i);
			if (WSSecurityUtil.isActorEqual(entry.getRole(), actor)) {
				return entry;
			}
		}
		return null;
	}

	/**
	 * The SOAP Header element of the envelope document; when there is none and create is true,
	 * a new one becomes the envelope's first child.
	 */
	public static Element findSOAPHeader(Document doc, org.jdom.Namespace soapNS, boolean create) {
		Element envelope = doc.getDocumentElement();
		Element header = WSSecurityUtil.getDirectChildElement(envelope, "Header", soapNS.getURI());
		if (header == null && create) {
			// A null or empty prefix gives an unprefixed qualified name.
			String prefix = soapNS.getPrefix();
			header = doc.createElementNS(soapNS.getURI(),
				(prefix == null || prefix.length() == 0) ? "Header" : prefix + ":Header");
			// Inserted before the first child of any kind, so it comes ahead of any Body.
			envelope.insertBefore(header, envelope.getFirstChild());
		}
		return header;
	}

	/**
	 * The wsse:Security block of the SOAP header for the actor, or null.
	 */
	public static Element getSecurityHeader(Element headerElement, String actor, SOAPVersion version) {
		// Only direct children are searched, and the namespace must be WS-Security 1.0 exactly. A
		// missing role attribute reads as an empty string.
		for (Node n = headerElement.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE && "Security".equals(n.getLocalName())
					&& NS_WSSE10.equals(n.getNamespaceURI())) {
				Element security = (Element) n;
				String role = security.getAttributeNS(version.getNamespaceURI(), version.getAttrNameRole());
				if (WSSecurityUtil.isActorEqual(role, actor)) {
					return security;
				}
			}
		}
		return null;
	}

	public static String setNamespace(Element element, String namespace, String prefix) {
		return WSSecurityUtil.setNamespace(element, namespace, prefix);
	}

	public static Element prependChildElement(Document doc, Element parent, Element child, boolean addWhitespace) {
		return WSSecurityUtil.prependChildElement(doc, parent, child, addWhitespace);
	}

	public static Node findElement(Node startNode, String name, String namespace) {
		return WSSecurityUtil.findElement(startNode, name, namespace);
	}

	public static Element findElementById(Node startNode, String value, String namespace) {
		return WSSecurityUtil.findElementById(startNode, value, namespace);
	}

	/**
	 * The element's wsu:Id, given to it first ("id-" and a number) if it has none.
	 */
	public static String setWsuId(Element element) {
		// An existing non-empty wsu:Id is returned unchanged. Otherwise the id comes from
		// hashCode, so a hash of 12345 gives "id-12345", and it is unique only as far as the hash
		// codes differ.
		String id = element.getAttributeNS(NS_WSU, "Id");
		if (id == null || id.length() == 0) {
			id = "id-" + element.hashCode();
			// The attribute uses whatever prefix setNamespace returns for the wsu namespace.
			String prefix = setNamespace(element, NS_WSU, "wsu");
			element.setAttributeNS(NS_WSU, prefix + ":Id", id);
		}
		return id;
	}

	public static Cipher getCipherInstance(String cipherAlgorithm) throws Exception {
		return WSSecurityUtil.getCipherInstance(cipherAlgorithm);
	}

	public static SecretKey prepareSecretKey(String symEncAlgorithm, byte[] rawKey) {
		return WSSecurityUtil.prepareSecretKey(symEncAlgorithm, rawKey);
	}

	/**
	 * True when the xenc:EncryptedData holds the content of its element, not the element itself.
	 */
	public static boolean isContent(Element encryptedData) {
		// The Type attribute is compared exactly, and a missing Type gives false.
		return (NS_ENC + "Content").equals(encryptedData.getAttribute("Type"));
	}

	/**
	 * The Algorithm of the xenc:EncryptionMethod of an xenc:EncryptedData, or null.
	 */
	public static String getEncAlgo(Element encryptedData) {
		Element method = WSSecurityUtil.getDirectChildElement(encryptedData, "EncryptionMethod", NS_ENC);
		// An EncryptionMethod with no Algorithm attribute gives an empty string, not null.
		return (method == null) ? null : method.getAttribute("Algorithm");
	}

	/**
	 * The password digest of the UsernameToken profile: Base64(SHA-1(nonce + created + password)).
	 */
	public static String getDigestPassword(String password, String nonce, String created) {
		return org.apache.ws.security.message.token.UsernameToken.doPasswordDigest(nonce, created, password);
	}

	/**
	 * The key derived from a UsernameToken (P_SHA-1 of its password over the label "WS-Security",
	 * the nonce and the creation time, 16 bytes), for signing with the token.
	 */
	public static byte[] getSecretKey(UsernameToken token) throws Exception {
		// Password, nonce and created time must all be present. A null password or created time
		// throws NullPointerException.
		byte[] password = token.getPassword().getBytes("UTF-8");
		byte[] label = WSConstants.LABEL_FOR_DERIVED_KEY.getBytes("UTF-8");
		byte[] nonce = CertBase64.decode(token.getNonce());
		byte[] created = token.getCreated().getBytes("UTF-8");
		// The seed is the label, then the decoded nonce, then the created bytes. A 16-byte nonce
		// and a 20-character created time make it the label length plus 36.
		byte[] seed = new byte[label.length + nonce.length + created.length];
		System.arraycopy(label, 0, seed, 0, label.length);
		System.arraycopy(nonce, 0, seed, label.length, nonce.length);
		System.arraycopy(created, 0, seed, label.length + nonce.length, created.length);
		return new P_SHA1().createKey(password, seed, 0, WSConstants.WSE_DERIVED_KEY_LEN);
	}

	/**
	 * The private key of the keystore held in the VO, under its private key alias.
	 */
	public static PrivateKey getPrivateKey(SecurityKeyStoreVO vo) throws Exception {
		KeyStore ks = KeyStore.getInstance(vo.getKeystoreType());
		ByteArrayInputStream in = new ByteArrayInputStream(vo.getKeystoreContent());
		try {
			// The stream is closed even when loading fails.
			ks.load(in, vo.getKeystorePassword().toCharArray());
		} finally {
			in.close();
		}
		// An unknown alias gives null. An entry that is not a private key throws
		// ClassCastException.
		return (PrivateKey) ks.getKey(vo.getPrivateKeyAlias(), vo.getPrivateKeyPassword().toCharArray());
	}

	/**
	 * Base64 of the SHA-1 digest, as an EncryptedKeySHA1 key identifier carries it.
	 */
	public static String getSHA1(byte[] data) throws Exception {
		// SHA-1 always gives 20 bytes before encoding.
		return CertBase64.encode(MessageDigest.getInstance("SHA-1").digest(data));
	}
}
