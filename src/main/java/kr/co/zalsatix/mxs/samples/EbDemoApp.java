/*
 * Sample receiving application that prints every incoming message and its serialized body payload
 * to standard output. It answers only three synchronous test actions. For those it builds a reply
 * by swapping the sender and receiver party ids and types, copying the service and CPA id, and
 * choosing a reply action. For any other action it returns null instead of a reply message.
 */
package kr.co.zalsatix.mxs.samples;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import kr.co.zalsatix.mxs.ebms.EbException;
import kr.co.zalsatix.mxs.ebms.msi.EbClientMessage;
import kr.co.zalsatix.mxs.ebms.msi.EbPerformer;
import kr.co.zalsatix.mxs.soap.SOAPException;
import kr.co.zalsatix.mxs.soap.SOAPSerializer;

public class EbDemoApp implements EbPerformer {

    public EbDemoApp() throws EbException {
        
    }
    
    /* (non-Javadoc)
     * @see kr.co.zalsatix.mxs.ebms.msi.EbPerformer#onMessage(EbClientMessage)
     */
    public EbClientMessage onMessage(EbClientMessage receiveMsg) 
        throws EbException {
        
        System.out.println("#######################################");
        System.out.println("EbPerformerSample Application Receive Message");
        System.out.println(receiveMsg.toString());
        if (receiveMsg.getBodyPayload() != null) {
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                SOAPSerializer serializer = SOAPSerializer.getSerializer();
                // Serialization errors are only printed, so the reply is still built afterwards.
                serializer.serialize(receiveMsg.getBodyPayload().getContent(), baos);
                // The serialized bytes are decoded with the platform default charset.
                System.out.println(new String(baos.toByteArray()));
            } 
            catch (SOAPException e) {
                e.printStackTrace();
            }
        }
        System.out.println("#######################################");


        String rcvAction = receiveMsg.getAction();
        if ( !(rcvAction.equals("Mxs Sync RM Action") ||
                rcvAction.equals("Mxs Sync Basic Action") ||
                rcvAction.equals("Mxs Sync Rcpt SignalOnly Action")) ) 
        {
        	return null;
        }
        
        EbClientMessage msg = new EbClientMessage();
        
        // Month, day, 12-hour hour, minute and second give a ten-digit stamp with no year and no
        // AM/PM marker.
        SimpleDateFormat sdf = new SimpleDateFormat("MMddhhmmss");
        Date d1 = Calendar.getInstance().getTime();
        String date = sdf.format(d1);
        msg.setFromPartyId(receiveMsg.getToPartyId());
        msg.setFromPartyIdType(receiveMsg.getToPartyIdType());
        msg.setToPartyId(receiveMsg.getFromPartyId());
        msg.setToPartyIdType(receiveMsg.getFromPartyIdType());
        msg.setService(receiveMsg.getService());
        msg.setCpaId(receiveMsg.getCpaId());
        // For CPA id cpa1 the conversation id is cpa1, a colon, then the ten-digit stamp, so two
        // replies built in the same second get the same id.
        msg.setConversationId(receiveMsg.getCpaId() + ":" + date.toString());
        // Exactly one of these checks matches, because the guard above lets only these three
        // actions through; the signal-only action is answered with ReceiptAcknowledgment.
        if (rcvAction.equals("Mxs Sync RM Action"))
        	msg.setAction("Mxs Sync RM Confirmation Action");
        if (rcvAction.equals("Mxs Sync Basic Action"))
            msg.setAction("Mxs Sync Basic Confirmation Action");
        if (rcvAction.equals("Mxs Sync Rcpt SignalOnly Action"))
            msg.setAction("ReceiptAcknowledgment");
        
        return msg;
    }


}
