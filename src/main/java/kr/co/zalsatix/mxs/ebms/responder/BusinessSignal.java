/*
 * Builds ebBP signal XML documents and attaches each one to an ebXML message as a payload part.
 * attachBusinessSignal creates the signal document in the ebbp-signals-2.0 namespace, serialises
 * it as UTF-8, stores it through the part-file storage and adds a payload container that points at
 * the stored file. generateRcptAckException uses it to put an exception signal on an error
 * message. It does so only when the CPA shows that the other party's sending action wants receipt
 * acks, and that party's channel has sync reply mode 3 or 4.
 */
package kr.co.zalsatix.mxs.ebms.responder;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Date;
import java.util.Iterator;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import kr.co.zalsatix.mxs.MxsException;
import kr.co.zalsatix.mxs.common.MxsDataHandler;
import kr.co.zalsatix.mxs.ebms.CpaManager;
import kr.co.zalsatix.mxs.ebms.EbConstants;
import kr.co.zalsatix.mxs.ebms.EbMessageFactory;
import kr.co.zalsatix.mxs.ebms.dto.ActionVO;
import kr.co.zalsatix.mxs.ebms.dto.CpaVO;
import kr.co.zalsatix.mxs.ebms.dto.DeliveryChannelVO;
import kr.co.zalsatix.mxs.ebms.dto.ServiceBindingVO;
import kr.co.zalsatix.mxs.ebms.model.EbMessage;
import kr.co.zalsatix.mxs.ebms.model.ErrorList;
import kr.co.zalsatix.mxs.ebms.model.MessageHeader;
import kr.co.zalsatix.mxs.ebms.msi.EbClientPayload;
import kr.co.zalsatix.mxs.soap.PayloadContainer;
import kr.co.zalsatix.mxs.storage.MxsFileManager;
import kr.co.zalsatix.mxs.storage.PartFileSaveStrategy;
import kr.co.zalsatix.mxs.util.XmlSerializer;
import kr.co.zalsatix.util.UTC;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

public class BusinessSignal extends DefaultResponder {

	
	private static final Logger _logger = Logger.getLogger(DefaultResponder.class);
	/**
	 * Constructor for BusinessSignal.
	 */
	public BusinessSignal() {
		super();
	}
	
	/**
	 * Returns the same errMsg it was given: with a signal payload added, or unchanged when no
	 * binding matches or the conditions fail.
	 */
	public EbMessage generateRcptAckException(EbMessage receiveMsg, EbMessage errMsg, CpaVO cpa)
			throws MxsException {
		ServiceBindingVO sbSendVO = null;	
		MessageHeader messageHeader = receiveMsg.getMessageHeader();													
		String service = messageHeader.getService();
		String action  = messageHeader.getAction();
		// Finds the other party's sending binding for the received service and action; the first
		// match wins.
		for(Iterator i = cpa.getServiceBindingVOs(); i.hasNext(); ){
			ServiceBindingVO vo = (ServiceBindingVO)i.next();
			// type 1: sending action of the other party
			if (service.equals(vo.getService()) && 
				action.equals(vo.getAction().getAbAction()) &&
				vo.getAction().getType() == 1 &&
				!vo.getPartyName().equals(cpa.getPartyName())
			){
				sbSendVO = vo;
				break;
			}
		}	
		
		if(sbSendVO != null){	
			ActionVO sendAction = sbSendVO.getAction();	
			DeliveryChannelVO fromPartyChannel = cpa.getDeliveryChannelVO(sbSendVO.getChannelId()); // this is the channel to reply	
			// If the binding's channel is not in the CPA, the reply falls back to the default MSH
			// channel.
			if(fromPartyChannel == null)  
				fromPartyChannel = cpa.getDeliveryChannelVO(cpa.getDefaultMshChannelId());			
	
			int  syncReplyMode = fromPartyChannel.getMcSyncReplyMode();
			if(new CpaManager().isSendRcptAck(sendAction) && 
					(syncReplyMode == 4 ||	syncReplyMode == 3)){ 
				ErrorList errList = errMsg.getErrorList();
				// Collects every error description, each with a leading space, into the reason.
				// The code ends as the last error's code, unless a SecurityFailure appears, which
				// sets "Signature" and stops the loop. Example: errors A "x", SecurityFailure "y",
				// B "z" give reason " x y" and code "Signature". With no errors the code stays
				// "Authorization".
				String exceptionCode = "Authorization"; // default
				String reason = "";
				for(Iterator i = errList.getErrors(); i.hasNext();) {
					kr.co.zalsatix.mxs.ebms.model.Error err = (kr.co.zalsatix.mxs.ebms.model.Error) i.next();
					reason = reason + " " + err.getDescription();
					exceptionCode = err.getErrorCode();
					if(err.getErrorCode().equals("SecurityFailure")) {
						exceptionCode = "Signature";
						break;
					}
				}
				// Exception type 0 makes the signal a ReceiptException. The original id and
				// timestamp come from the received message.
				attachBusinessSignal(2, errMsg, reason, exceptionCode, 0,
					messageHeader.getMessageId(), messageHeader.getTimestamp().toString());								
			}
		}
		return errMsg ;
	}
	
	/**
	 * BusinessSignal 설정
	 * 
	 * @param signalType
	 * @param msg
	 * @param reason
	 * @param exceptionCode
	 * @param exceptionType
	 * @param orgMsgId
	 * @param orgMsgDate
	 * @throws MxsException
	 */
	public void attachBusinessSignal(int signalType, EbMessage msg, String reason, String exceptionCode, 
		int exceptionType, String orgMsgId,  String orgMsgDate) throws MxsException{
		byte[] result = null;
		// ThisMessageDateTime is the current time in UTC string form.
		String thisMsgDate = UTC.toUTCString(new Date(System.currentTimeMillis()));
		// The type name is used as the root element's local name and as the payload's file name.
		String signalTypeName = EbConstants.getBusinessSignalType(signalType); 
		_logger.debug("generateBusinessSignal:" + signalTypeName);

		try{	
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// The builder is namespace-aware so that createElementNS gives each element its
			// namespace.
			dbf.setNamespaceAware(true);
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.newDocument();
			Element root = doc.createElementNS("http://docs.oasis-open.org/ebxml-bp/ebbp-signals-2.0","bpssignal:"+signalTypeName);
			root.setNodeValue(signalTypeName);
			// The namespace declarations are added as ordinary attributes on the root element.
			root.setAttribute("xmlns:bpssignal", "http://docs.oasis-open.org/ebxml-bp/ebbp-signals-2.0");
			root.setAttribute("xmlns:xlink", "http://www.w3.org/1999/xlink");
			root.setAttribute("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
			root.setAttribute("xmlns:ds", "http://www.w3.org/2000/09/xmldsig#");
			Element OriginalMessageIdentifier = doc.createElementNS("http://docs.oasis-open.org/ebxml-bp/ebbp-signals-2.0", "bpssignal:"+"OriginalMessageIdentifier");				
			Element OriginalMessageDateTime = doc.createElementNS("http://docs.oasis-open.org/ebxml-bp/ebbp-signals-2.0", "bpssignal:"+"OriginalMessageDateTime");				
			Element ThisMessageDateTime = doc.createElementNS("http://docs.oasis-open.org/ebxml-bp/ebbp-signals-2.0", "bpssignal:"+"ThisMessageDateTime");				
			Text OriginalMessageIdentifierText = doc.createTextNode(orgMsgId);
			Text OriginalMessageDateTimeText = doc.createTextNode(orgMsgDate);
			Text ThisMessageDateTimeText = doc.createTextNode(thisMsgDate);
			// The three identifying children always come in this order: original id, original
			// time, this message's time.
			root.appendChild(OriginalMessageIdentifier);
			OriginalMessageIdentifier.appendChild(OriginalMessageIdentifierText);	
			root.appendChild(OriginalMessageDateTime);
			OriginalMessageDateTime.appendChild(OriginalMessageDateTimeText);
			root.appendChild(ThisMessageDateTime);
			ThisMessageDateTime.appendChild(ThisMessageDateTimeText);
				
			// signal type 2: exception signal
			if(signalType == 2){
				Element ExceptionType = doc.createElementNS("http://docs.oasis-open.org/ebxml-bp/ebbp-signals-2.0", "bpssignal:"+"ExceptionType");				
				Element ReceiptException = doc.createElementNS("http://docs.oasis-open.org/ebxml-bp/ebbp-signals-2.0", "bpssignal:"+"ReceiptException");				
				Element AcceptanceException = doc.createElementNS("http://docs.oasis-open.org/ebxml-bp/ebbp-signals-2.0", "bpssignal:"+"AcceptanceException");				
				Element GeneralException = doc.createElementNS("http://docs.oasis-open.org/ebxml-bp/ebbp-signals-2.0", "bpssignal:"+"GeneralException");
				Element Reason = doc.createElementNS("http://docs.oasis-open.org/ebxml-bp/ebbp-signals-2.0", "bpssignal:"+"Reason");				
				
				// The same exception code text is prepared for each of the three exception kinds,
				// but only the one chosen by exceptionType is attached.
				Text ReceiptExceptionText = doc.createTextNode(exceptionCode);
				Text AcceptanceExceptionText = doc.createTextNode(exceptionCode);
				Text GeneralExceptionText = doc.createTextNode(exceptionCode);
				Text ReasonText = doc.createTextNode(reason);
		
				root.appendChild(ExceptionType);
				// Any exceptionType other than 0, 1 or 2 (such as the config's default -1) leaves
				// ExceptionType without a child; Reason is still added.
				if(exceptionType == 0) {
					ExceptionType.appendChild(ReceiptException);
					ReceiptException.appendChild(ReceiptExceptionText);
				} else if(exceptionType == 1) { 
					ExceptionType.appendChild(AcceptanceException);
					AcceptanceException.appendChild(AcceptanceExceptionText);
				} else if(exceptionType == 2) { 
					ExceptionType.appendChild(GeneralException);
					GeneralException.appendChild(GeneralExceptionText);
				}
						
				root.appendChild(Reason);
				Reason.appendChild(ReasonText);
			}

			doc.appendChild(root);					
			// The document bytes become the payload's source stream; the root is attached to the
			// document before this step.
			result = XmlSerializer.toByteArray(doc,"UTF-8");
				
			//호출한 곳으로 payload 만들어서 msg에 attach되도록
			MxsFileManager fm = MxsFileManager.getInstance();
			// The payload is stored as a part file under the file manager's root directory and
			// file count.
			PartFileSaveStrategy partFss = new PartFileSaveStrategy(fm.getRootDir(),fm.getNumFiles());
			EbClientPayload payload = new EbClientPayload(partFss);
			payload.setOriFilename(signalTypeName);
			payload.setSource(new ByteArrayInputStream(result));
			// The path is read after the source is set. The DataHandler, content path and content
			// length all refer to that one file, and File.length gives 0 if the file is absent.
			String path = payload.getPartFilePath();    
			DataHandler dh = new MxsDataHandler(new FileDataSource(path));
			// addPayloadContainer attaches the payload to msg itself, so nothing needs to be
			// returned.
			PayloadContainer pc = new EbMessageFactory().addPayloadContainer(dh, payload, msg);
			pc.setFileName(payload.getOriFilename());
			pc.setContentPath(path);
			File f = new File(path);
			pc.setContentLength(f.length());
			pc.setDescription(payload.getDescription(), null);
			
		} catch (Exception e) {
			// Any failure while building or storing the signal is reported as code 7400, naming
			// the signal type.
			throw new MxsException(7400,"makeBusinessSignal("+
				signalTypeName+") Error:"+e.getLocalizedMessage());
		}
	}
}
