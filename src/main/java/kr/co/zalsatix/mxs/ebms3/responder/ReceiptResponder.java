/*
 * Builds ebMS 3 receipt signals that carry non-repudiation data for a user message, and checks
 * such receipts. The digest work is shared: generateNonRepudiationInfo lists the referral
 * message's Messaging header, SOAP Body and attachments in an XML Security Manifest, computes
 * SHA-1 digests and copies each reference into model objects. generateReceiptMessage wraps that
 * data in a new receipt message, and verify recomputes it and compares it with what a received
 * receipt holds. The id-based entry points load the referral through the shared Eb3MessageManager
 * and turn EbException into SOAPException.
 */
package kr.co.zalsatix.mxs.ebms3.responder;

import java.util.Iterator;

import kr.co.zalsatix.mxs.MxsConstants;
import kr.co.zalsatix.mxs.ebms.EbConstants;
import kr.co.zalsatix.mxs.ebms.EbException;
import kr.co.zalsatix.mxs.ebms3.Eb3MessageFactory;
import kr.co.zalsatix.mxs.ebms3.Eb3MessageManager;
import kr.co.zalsatix.mxs.ebms3.model.Eb3Message;
import kr.co.zalsatix.mxs.ebms3.model.MessageInfo;
import kr.co.zalsatix.mxs.ebms3.model.MessagePartNRInformation;
import kr.co.zalsatix.mxs.ebms3.model.NonRepudiationInformation;
import kr.co.zalsatix.mxs.ebms3.model.PartInfo;
import kr.co.zalsatix.mxs.ebms3.model.Receipt;
import kr.co.zalsatix.mxs.ebms3.model.RefToMessageVO;
import kr.co.zalsatix.mxs.ebms3.model.SignalMessage;
import kr.co.zalsatix.mxs.security.AttachmentResolver;
import kr.co.zalsatix.mxs.security.SecurityConstants;
import kr.co.zalsatix.mxs.soap.SOAPException;
import kr.co.zalsatix.mxs.util.XmlSerializer;
import kr.co.zalsatix.util.StringUtil;

import org.apache.log4j.Logger;
import org.apache.xml.security.Init;
import org.apache.xml.security.signature.Manifest;
import org.apache.xml.security.signature.Reference;
import org.apache.xml.security.transforms.Transform;
import org.apache.xml.security.transforms.Transforms;
import org.apache.xml.security.utils.Base64;
import org.w3c.dom.Document;

public class ReceiptResponder {
    private static final Logger _logger = Logger.getLogger(ReceiptResponder.class);
    /**
     * Used only to load referral messages by id.
     */
    private Eb3MessageManager _msgMgr = new Eb3MessageManager();
    
    public ReceiptResponder() {
        
    }
    
    /**
     * Loads the referral and delegates to generateReceiptMessage; a failure in either step reaches
     * the caller as SOAPException.
     */
    public Eb3Message generateReceipt(String referralMsgId) throws SOAPException {
        try {
            Eb3Message referralMsg = _msgMgr.getMessage(referralMsgId, 1, true);
            return generateReceiptMessage(referralMsg);
        } catch (EbException e) {
            throw new SOAPException(e.getMessage());
        } catch (SOAPException e) {
            throw e;
        }        
    }
    
    public Eb3Message generateReceiptMessage(Eb3Message referralMsg) throws SOAPException {

        _logger.debug("--> generateReceiptMessage");
        
        Eb3Message receiptMsg = null;
        try {
            // The receipt takes the referral's SOAP version, and declares the dsig and bpssignal
            // namespaces used by the non-repudiation references added below.
            receiptMsg = new Eb3MessageFactory().createMessage(referralMsg.getSOAPVersion());
            receiptMsg.addNamespaceDeclaration(SecurityConstants.NS_DSIG);
            receiptMsg.addNamespaceDeclaration(EbConstants.NS_BPSSIGNAL);
                        
            SignalMessage signalMsg = new SignalMessage(MxsConstants.NS_EB3);
            receiptMsg.getMessaging().addSignalMessage(2, signalMsg);
            
            Receipt receipt = new Receipt(MxsConstants.NS_EB3);
            signalMsg.setReceipt(receipt);

            MessageInfo msgInfo = new MessageInfo(MxsConstants.NS_EB3);
            signalMsg.setMessageInfo(msgInfo);
            // Links the receipt to the referral through the referral's user message id.
            msgInfo.setRefToMessageId(referralMsg.getUserMessageId());
            
            // The receipt message takes the signal's obid; this must happen before the
            // RefToMessageVO below reads it back as the referrer obid.
            receiptMsg.setObid(signalMsg.getObid());
            
            // Records the referral user message and this receipt as a referral/referrer pair of
            // obids.
            RefToMessageVO refToMsgVO = new RefToMessageVO();
            refToMsgVO.setReferralObid(referralMsg.getUserMessage().getObid());
            refToMsgVO.setReferralType(1);
            refToMsgVO.setReferrerObid(receiptMsg.getObid());
            refToMsgVO.setReferrerType(2);
            signalMsg.addRefToMessageVO(refToMsgVO);
            
            // Digests here are always SHA-1, which is the method verify expects.
            receiptMsg.setNonRepudiationInformation(
                    generateNonRepudiationInfo(
                            referralMsg, "http://www.w3.org/2000/09/xmldsig#sha1"
                    )
            );
        } catch (Exception e){
            e.printStackTrace();
            throw new SOAPException(e.getMessage());
        }
            
        _logger.debug(" <-- generateReceiptMessage");
        
        return receiptMsg;
    }
    
    /**
     * Id-based form that loads the referral first and always digests with SHA-1.
     */
    public NonRepudiationInformation generateNonRepudiationInfo(String referralMsgId) throws SOAPException {
        Eb3Message referralMsg = null;
        try {
            referralMsg = _msgMgr.getMessage(referralMsgId, 1, true);
            return generateNonRepudiationInfo(referralMsg, "http://www.w3.org/2000/09/xmldsig#sha1");
        } catch (EbException e) {
            throw new SOAPException("generateNonRepudiationInfo Error = " + e.getMessage());
        } catch (SOAPException e) {
            throw e;
        }        
    }

    /**
     * Computes a digest for each referenced part of the referral and returns them as
     * MessagePartNRInformation entries; any failure, including digest errors, becomes
     * SOAPException.
     */
    private NonRepudiationInformation generateNonRepudiationInfo(
            Eb3Message referralMsg,
            String digestMethod
    ) throws SOAPException {
        
        NonRepudiationInformation nrInfo = new NonRepudiationInformation(EbConstants.NS_BPSSIGNAL);
        
        try {
            // The header is serialized and parsed again into a DOM so the Manifest can resolve
            // same-document references such as #id against it.
            Document doc = XmlSerializer.toDocument(referralMsg.getHeaderContainer().getContent());
            // Initializes the Apache XML Security library, which has to happen before the Manifest
            // and Transforms are created.
            Init.init();
            Manifest manifest = new Manifest(doc);

            //reference to the Messaging header
            String messagingId = referralMsg.getMessaging().getId();
            
            // One transform list, canonical XML without comments, is shared by the Messaging and
            // Body references.
            Transforms transforms = new Transforms(doc);
            transforms.addTransform(Transforms.TRANSFORM_C14N_OMIT_COMMENTS);
            //#0
            manifest.addDocument("http://www.w3.org/2000/09/xmldsig#", "#" + messagingId, transforms, digestMethod, null, null);

            //@Body-#Body
            String bodyId = referralMsg.getSOAPBody().getId();
            // The Body is referenced only when it has a non-empty id, so a message with an unnamed
            // Body yields one entry fewer.
            if(bodyId != null && bodyId.length() > 0) {
                //#1
                manifest.addDocument("http://www.w3.org/2000/09/xmldsig#", "#" + bodyId, transforms, digestMethod, null, null);
            }
            
            //AttachmentResolver
            AttachmentResolver resolver = new AttachmentResolver(referralMsg);
            // The resolver is built from the referral message so attachment references can be
            // resolved from its parts.
            manifest.addResourceResolver(resolver);
            
            //Attachment (cid: and xlink:href-http://)
            if(referralMsg.getPayloadInfo() != null) {
                for(Iterator i = referralMsg.getPayloadInfo().getPartInfos().iterator(); i.hasNext();) {
                    PartInfo part = (PartInfo)i.next();
                    String xlinkHref = part.getHref();
                    // An href is added when it contains cid: or passes StringUtil.chkURL; other
                    // hrefs get no reference. Attachment references carry no transforms.
                    if((xlinkHref != null && xlinkHref.indexOf("cid:") > -1) || StringUtil.chkURL(xlinkHref)) {
                        manifest.addDocument("http://www.w3.org/2000/09/xmldsig#", xlinkHref, null, digestMethod, null, null);
                    }
                }
            }
        
            // Computes the digest of every reference at once; getDigestValue below is read only
            // after this call.
            manifest.generateDigestValues();

            Reference ref = null;
            String uri = null;
            // Produces one MessagePartNRInformation per manifest reference, in the order they were
            // added: Messaging, then the optional Body, then attachments.
            for(int i = 0; i < manifest.getLength(); i++) {
                ref = manifest.item(i);
                uri = ref.getURI();
                String digestVal = Base64.encode(ref.getDigestValue());
                
                /*
                MessagePartNRInformation
                    msgPartId
                    message Part Reference-ds:Reference
                        - uri
                        - digest method
                        - digest Value
                 */
                MessagePartNRInformation soapEnvPartNR = new MessagePartNRInformation(EbConstants.NS_BPSSIGNAL);
                // The part id is the URI with every # removed, so #Body1 becomes Body1 while
                // cid:part1 stays as it is.
                soapEnvPartNR.setMsgPartId(uri.replaceAll("#", ""));
                
                /*
                ds:Reference 
                (@URI, Digest Method, Digest Value)
                 */
                kr.co.zalsatix.mxs.ebms3.model.Reference soapEnvRef = new kr.co.zalsatix.mxs.ebms3.model.Reference(SecurityConstants.NS_DSIG);
                // Transform URIs are copied so the receipt records how the header parts were
                // canonicalized; attachment references have none.
                if(ref.getTransforms() != null) {
                    for(int j = 0; j < ref.getTransforms().getLength(); j++) {
                        Transform transform = ref.getTransforms().item(j); 
                        soapEnvRef.addTransform(transform.getURI());
                    }
                }
                soapEnvPartNR.setReference(soapEnvRef);
                soapEnvRef.setUri(uri);
                soapEnvRef.setDigestMethod(digestMethod);
                soapEnvRef.setDigestValue(digestVal);
                
                nrInfo.addMsgPartNRInfo(soapEnvPartNR);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new SOAPException(e.getMessage());
        }

        return nrInfo;
    }
    
    /**
     * Returns true only if every part the referral yields now has an entry in the receipt with the
     * same URI, the same Base64 digest and SHA-1 as its method. Extra entries in the receipt are
     * ignored, and the first unmatched part is logged and ends the check with false.
     */
    public boolean verify(Eb3Message referralMsg, Eb3Message receiptMsg) throws Exception {
        
        String digestMethod = "http://www.w3.org/2000/09/xmldsig#sha1";

        NonRepudiationInformation nrInfo = generateNonRepudiationInfo(referralMsg, digestMethod);
        
        MessagePartNRInformation referralMsgPart = null;
        for (Iterator i = nrInfo.getMsgPartNRInfos().iterator(); i.hasNext();) {
            referralMsgPart = (MessagePartNRInformation) i.next();
            kr.co.zalsatix.mxs.ebms3.model.Reference referralRef = referralMsgPart.getReference();
            String uri = referralRef.getUri();
            String value = referralRef.getDigestValue();
            boolean result = false;
            
            // Searches the receipt's parts linearly for each referral part, so the cost grows with
            // the product of the two counts.
            for (Iterator j = receiptMsg.getReceipt().getNrInfo().getMsgPartNRInfos().iterator(); j.hasNext();) {
                MessagePartNRInformation msgPart = (MessagePartNRInformation) j.next();
                kr.co.zalsatix.mxs.ebms3.model.Reference ref = msgPart.getReference();
                
                if(uri.equals(ref.getUri()) && value.equals(ref.getDigestValue()) && digestMethod.equals(ref.getDigestMethod())) {
                    result = true;
                    break;
                }
            }
            
            if(result == false) {
                _logger.debug("Verify False [ReferralMessage URI = " + uri + "]");
                return false;
            }
        }
        return true;
    }
}
