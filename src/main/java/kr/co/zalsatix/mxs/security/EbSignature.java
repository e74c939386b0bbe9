/*
 * Signs and checks ebXML messages with Apache XML Security. sign parses the SOAP header part into
 * a DOM and appends a new ds:Signature to the single SOAP Header. It signs the whole envelope and
 * each manifest reference that is not excluded from signing, then writes the signed XML back over
 * the header content. verify parses the header, requires exactly one ds:Signature, takes the
 * certificate from the config's KeyInfo bytes and checks the signature value. Both resolve cid:
 * and URL references through AttachmentResolver, and both report failures as MxsSignatureException
 * code 9300, or 9301 for a wrong message or config type.
 */
package kr.co.zalsatix.mxs.security;

import java.io.ByteArrayOutputStream;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.Iterator;

import kr.co.zalsatix.mxs.ebms.EbException;
import kr.co.zalsatix.mxs.ebms.dto.CertificateVO;
import kr.co.zalsatix.mxs.ebms.model.EbMessage;
import kr.co.zalsatix.mxs.ebms.model.Manifest;
import kr.co.zalsatix.mxs.ebms.model.Reference;
import kr.co.zalsatix.mxs.soap.SOAPMessage;
import kr.co.zalsatix.mxs.util.XmlSerializer;

import org.apache.log4j.Logger;
import org.apache.xml.security.Init;
import org.apache.xml.security.keys.KeyInfo;
import org.apache.xml.security.signature.XMLSignature;
import org.apache.xml.security.transforms.Transforms;
import org.apache.xml.security.transforms.params.XPathContainer;
import org.apache.xml.security.utils.Constants;
import org.apache.xml.security.utils.XMLUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class EbSignature extends MxsSignature {

	private static final Logger _logger = Logger.getLogger(EbSignature.class);

	static {
		// The library must be initialized before any XMLSignature is built, and this static block
		// does it once at class load.
		Init.init();
	}
	
    public boolean sign(SOAPMessage msg, MxsSecurityConfig mconf) throws MxsSignatureException {
		_logger.debug("===> MxsSignature.EbSign");

		if (!(msg instanceof EbMessage)) {
			throw new MxsSignatureException(9301); // ERROR_VO_SIGN_BADOBJ
		}

		if (!(mconf instanceof EbSecurityConfig)) {
			throw new MxsSignatureException(9301); // ERROR_VO_SIGN_BADOBJ
		}

		EbMessage ebMsg = (EbMessage) msg;
		EbSecurityConfig signInfo = (EbSecurityConfig) mconf;

		_logger.debug(signInfo.toString());

		try {
            // get private key
            PrivateKey privateKey = getPrivateKey(signInfo.getKeyStore());
			
            // Document 
			Document doc = XmlSerializer.toDocument(ebMsg.getHeaderContainer().getContent());
			
			// new XMLSignature Object
			XMLSignature sig = 
				new XMLSignature(doc, Constants.SignatureSpecNS, signInfo.getSignatureAlgorithm());

			// SOAP Namespace = 1.1 : "http://schemas.xmlsoap.org/soap/envelope/"
			//                = 1.2 : "http://www.w3.org/2003/05/soap-envelope"
			NodeList soapHeaders = 
				doc.getElementsByTagNameNS(ebMsg.getVersion().getNamespaceURI(), "Header");
			// Zero headers fail here as well as several, since the signature needs exactly one
			// place to go.
			if ( soapHeaders.getLength() != 1 ) {
				throw new EbException(1626, "Cannot sign EbMessage due to duplicate SOAP:Header");
			}
			
			// Sign한 내용을 Header에 달아주어야 함
			Element soapHeader = (Element)soapHeaders.item(0);
			// The signature element is attached before references are added, so the
			// enveloped-signature transform can find it and leave it out when the document is
			// digested.
			soapHeader.appendChild(sig.getElement());

			// Resolver 선언
			AttachmentResolver resolver = new AttachmentResolver(ebMsg);
			// Without this resolver, cid: references in the manifest could not be read from the
			// attachment files.
			sig.addResourceResolver(resolver);

			Transforms transforms = new Transforms(doc);
			// Transform order matters: the enveloped signature is removed first, then the XPath
			// filter runs, and then comment-free canonicalization produces the bytes that are
			// digested.
			transforms.addTransform(Transforms.TRANSFORM_ENVELOPED_SIGNATURE);

			// ds:Transforms > ds:XPath의 내용 변경
			// ex.
			// <ds:Transform Algorithm="http://www.w3.org/TR/1999/REC-xpath-19991116">
			// 	<ds:XPath xmlns:ds="http://www.w3.org/2000/09/xmldsig#">
			//              not(ancestor-or-self::ds:Signature)
			// 	</ds:XPath>
			// </ds:Transform>
			XPathContainer xpathContainer = new XPathContainer(doc);
			// Binds the ds prefix used inside the TRANSFORM_XPATH expression.
			xpathContainer.setXPathNamespaceContext("ds", Constants.SignatureSpecNS);
			xpathContainer.setXPath(TRANSFORM_XPATH);
			transforms.addTransform(Transforms.TRANSFORM_XPATH, xpathContainer.getElement());

			// Canonical XML Transform 처리
			transforms.addTransform(Transforms.TRANSFORM_C14N_OMIT_COMMENTS);

			// Message Header의 모든 Referenced Element에 대해서 Sign 처리
			// : Reference URI는 ""
			sig.addDocument("", transforms, signInfo.getHashFunction());


			// Manifest에 있는 Reference에 대한 처리
			Manifest manifest = ebMsg.getManifest();
			// A message without a manifest is signed over its envelope only.
			if ( manifest != null ) {
				Iterator refIterator = manifest.getReferences();
				while ( refIterator.hasNext() ) {
					Reference ref = (Reference)refIterator.next();
					
					// Payload VO에서 isExcludeFromSignature()가 True이면
					// 제외하고 나머지에 대해서 서명해야 함
					String xlinkHref = ref.getXlinkHref();
					// A manifest href with no payload container (an external resource)
					// is not excluded, so it is signed as well.
					if ( ebMsg.getPayloadContainer(xlinkHref) == null
							|| !ebMsg.getPayloadContainer(xlinkHref).isExcludeFromSignature() ) {
						// For example, if the manifest lists an excluded attachment, an included
						// attachment and an external URL, only the last two get references, and
						// each is added without transforms.
						sig.addDocument(ref.getXlinkHref(), null, signInfo.getHashFunction());
					}
				}
			}

			// Signature 수행
			sig.sign(privateKey);

            // 결과 작성
            ByteArrayOutputStream baos = new java.io.ByteArrayOutputStream();
            // The true flag writes an XML declaration ahead of the document.
            XMLUtils.outputDOM(doc, baos, true);
            // The header container now holds the signed envelope; the attachment contents are left
            // as they were.
            ebMsg.getHeaderContainer().setContent(baos.toByteArray());
            baos.close();
		} 
		catch (Exception e) {
            e.printStackTrace();
			// Every failure, including the EbException for the header count, is reported as code
			// 9300 with the cause's message.
			throw new MxsSignatureException(9300, 
				"Cannot sign ebXML Message due to : " + e.getMessage());
		}

		_logger.debug("<=== MxsSignature.EbSign");
		return true;
	}

	public boolean verify(SOAPMessage msg, MxsSecurityConfig mconf) throws MxsSignatureException {
        _logger.debug("===> MxsSignature.EbVerify");
        if (!(msg instanceof EbMessage)) {
            throw new MxsSignatureException(9301);
        }

        if (!(mconf instanceof EbSecurityConfig)) {
            throw new MxsSignatureException(9301);
        }

        EbMessage ebMsg = (EbMessage) msg;
        EbSecurityConfig conf = (EbSecurityConfig) mconf;

        CertificateVO certVO = conf.getCertificate();

        try {
            // get Document
            Document doc = 
                XmlSerializer.toDocument(ebMsg.getHeaderContainer().getContent());
            // Signatures are counted across the whole header document, not only inside the SOAP
            // Header.
            NodeList list = doc.getElementsByTagNameNS(Constants.SignatureSpecNS, Constants._TAG_SIGNATURE);

            // Signature 개수 확인
            if ( list.getLength() == 0 ) {
                throw new EbException("This EBXMLMessage contains no ds:Signature element.");
            } 
            else if ( list.getLength() > 1 ) {
                throw new EbException("This EBXMLMessage contains more than one ds:Signature element.");
            }

            // get Signature Certificate
            byte[] keyInfo = certVO.getKeyInfo();
            // The certificate comes from the KeyInfo bytes held in the config, not from any
            // KeyInfo inside the received signature.
            X509Certificate cert = getCeryKey(keyInfo);

            // X509Certificate 체크
            if ( cert == null ) {
                throw new EbException(1629, "CPA does not contain correct certificate.");
            }

            // ds:Signature 정보 얻기
            org.w3c.dom.Element signature = (org.w3c.dom.Element)list.item(0);
            XMLSignature sig = new XMLSignature(signature, Constants.SignatureSpecNS);

            // Resolver 선언
            AttachmentResolver resolver = new AttachmentResolver(msg);
            sig.addResourceResolver(resolver);

            // do verify
            boolean ret = sig.checkSignatureValue(cert);

            // false means the signature value did not match; errors while reading or resolving
            // raise code 9300 instead.
            return ret;

        } 
        catch (Exception e) {
            throw new MxsSignatureException(9300, 
                    "Cannot SignVerify ebXML Message due to : " + e.getMessage());
        }
	}

    /**
     * 지정된 ds:KeyInfo 정보를 이용하여 X509Certificate인증서를
     * 반환합니다.
     *  
     * @param content : ds:KeyInfo를 포함한 byte 형식의 XML
     * @return X509Certificate인증서
     */
    public X509Certificate getCeryKey(byte[] content) throws Exception {
        X509Certificate cert = null;

        try {
            // Content를 이용하여 Signature의 정보를 구함
            Document doc = XmlSerializer.toDocument(content);
            // Only the first ds:KeyInfo is used; if there is none the method returns null, which
            // verify reports as code 1629.
            NodeList list = doc.getElementsByTagNameNS(Constants.SignatureSpecNS, Constants._TAG_KEYINFO);

            KeyInfo keyInfo = null;
            if ( list.getLength() > 0 ) {
                Element ele = (Element)list.item(0);
                keyInfo = new KeyInfo(ele, Constants.SignatureSpecNS);
                cert = keyInfo.getX509Certificate();
            }
        } 
        catch (Exception e) {
            _logger.error("Cannot get X509Certificate due to " + e.toString());
            // Parse and key errors are logged and then rethrown as code 9300.
            throw new MxsSignatureException(9300, 
                    "Cannot get X509Certificate due to " + e.toString());
        }

        return cert;
    }
}
