/*
 * Checks an ebMS message against a CPA in three directions: sending a client message, resending a
 * stored message, and receiving a parsed one. The send and resend paths validate party IDs through
 * CpaManager and require a non-empty service and action. They then look for a sending binding
 * owned by the CPA's own party and a receiving binding owned by another party, and require the
 * delivery channel, transport and doc exchange of both sides to resolve, throwing EbException at
 * the first failure. The receive path swaps the binding roles and records most problems through
 * ErrorManager.addError, so one call can collect several errors. No state is kept between calls.
 */
package kr.co.zalsatix.mxs.ebms.parser;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Date;
import java.util.Iterator;

import kr.co.zalsatix.mxs.MxsException;
import kr.co.zalsatix.mxs.ebms.CpaManager;
import kr.co.zalsatix.mxs.ebms.EbException;
import kr.co.zalsatix.mxs.ebms.dto.CpaVO;
import kr.co.zalsatix.mxs.ebms.dto.DeliveryChannelVO;
import kr.co.zalsatix.mxs.ebms.dto.DocExchangeVO;
import kr.co.zalsatix.mxs.ebms.dto.ServiceBindingVO;
import kr.co.zalsatix.mxs.ebms.dto.TransportVO;
import kr.co.zalsatix.mxs.ebms.error.ErrorManager;
import kr.co.zalsatix.mxs.ebms.model.AckRequested;
import kr.co.zalsatix.mxs.ebms.model.EbMessage;
import kr.co.zalsatix.mxs.ebms.model.Error;
import kr.co.zalsatix.mxs.ebms.model.ErrorList;
import kr.co.zalsatix.mxs.ebms.model.Manifest;
import kr.co.zalsatix.mxs.ebms.model.MessageHeader;
import kr.co.zalsatix.mxs.ebms.model.PartyId;
import kr.co.zalsatix.mxs.ebms.model.Reference;
import kr.co.zalsatix.mxs.ebms.model.SyncReply;
import kr.co.zalsatix.mxs.ebms.msi.EbClientMessage;

import org.apache.log4j.Logger;

public class ConsistencyChecker
{

    private static final Logger _logger = Logger
            .getLogger(ConsistencyChecker.class);

    /**
     * The class keeps only a static logger, so one instance can serve any number of calls and the
     * order of calls does not matter.
     */
    public ConsistencyChecker()
    {
    }

    /**
     * check consistency between client message and CPA when an ebms message
     * sent.
     * 
     * @param cpa the CPA
     * @param msg the ebms message
     * 
     */
    public void checkConsistencyForSend(CpaVO cpa, EbClientMessage msg)
            throws EbException
    {
        // Success is signalled only by returning normally; every failed check throws EbException,
        // and none of the looked-up channel, transport or doc exchange objects is returned.
        _logger.debug("--> ConsistencyChecker, checkConsistencyForSend");

        // msg is tested before cpa, so when both are null the caller gets code 1616 rather than
        // 1615.
        if (msg == null)
        {
            throw new EbException(1616, "msg is null");
        }

        if (cpa == null)
        {
            throw new EbException(1615, "cpa is null");
        }

        // The catch rethrows the EbException unchanged, so party ID failures from CpaManager reach
        // the caller with their own code and message; any other exception type is not caught here.
        try
        {
            CpaManager cpaManager = new CpaManager();

            // (1) check CPA Party ID
            cpaManager.checkPartyIdValidityForSend(msg, cpa);
        }
        catch (EbException ex)
        {
            throw ex;
        }

        // (2) check CPA Service Binding & Action Binding
        String service = msg.getService();
        String action = msg.getAction();

        // Null and empty strings are both rejected with 1615 before any binding is searched, so
        // the equals calls in the loop below never run on a null service or action.
        if (service == null || service.length() == 0)
        {
            throw new EbException(1615, "Service is null");
        }

        if (action == null || action.length() == 0)
        {
            throw new EbException(1615, "Action is null");
        }

        // The loop does not stop at the first match: if several bindings fit the same role, the
        // last one in iteration order is kept.
        Iterator i = cpa.getServiceBindingVOs();
        ServiceBindingVO sbSendVO = null;
        ServiceBindingVO sbReceiveVO = null;

        while (i.hasNext())
        {
            ServiceBindingVO vo = (ServiceBindingVO) i.next();

            // This test runs before the service and action comparison, so a binding with no action
            // aborts the whole check even when it belongs to an unrelated service.
            if (vo.getAction() == null)
            {
                throw new EbException(1615,
                        "ServiceBinding_Action is null");
            }

            if (service.equals(vo.getService())
                    && action.equals(vo.getAction().getAbAction()))
            {
                // The sending binding must belong to cpa.getPartyName() and the receiving one to a
                // different party. Example: CPA party A with bindings (A, type 1) and (B, type 0)
                // for the same service and action gives sbSendVO from A and sbReceiveVO from B; a
                // binding (A, type 0) is ignored.
                if (vo.getAction().getType() == 1)
                { // 1 is send

                    if (vo.getPartyName().equals(cpa.getPartyName()))
                    {
                        sbSendVO = vo;
                    }
                }

                if (vo.getAction().getType() == 0)
                { // 0 is receive

                    if (!vo.getPartyName().equals(cpa.getPartyName()))
                    {
                        sbReceiveVO = vo;
                    }
                }
            }
        }

        // Both roles are required, so a CPA in which only one side declares this service and
        // action fails here with 1615.
        if (sbSendVO == null)
        {
            throw new EbException(1615,
                    "Sender's ServiceBindingVO is null");
        }

        if (sbReceiveVO == null)
        {
            throw new EbException(1615,
                    "Receiver's ServiceBindingVO is null");
        }

        // get value of DeliveryChannel using ServiceBinding ChannelId
        DeliveryChannelVO fromPartyChannel = cpa
                .getDeliveryChannelVO(sbSendVO.getChannelId());

        // Only the sender side falls back to the CPA's default MSH channel when the binding's
        // channel id does not resolve; the receiver channel below has no fallback and throws at
        // once.
        if (fromPartyChannel == null)
        {
            fromPartyChannel = cpa.getDeliveryChannelVO(cpa
                    .getDefaultMshChannelId());
        }

        // Across both send paths a missing channel gives code 1615, a missing transport 1617 and a
        // missing doc exchange 1618.
        if (fromPartyChannel == null)
        {
            throw new EbException(1615,
                                  new StringBuffer()
                                      .append("Delivery Channel is not found (Service = ").append(service)
                                      .append(", Action = ").append(action).append(")")
                                      .append(".")
                                      .toString());
        }

        // get value of TransportVO
        TransportVO transport = cpa.getTransportVO(fromPartyChannel
                .getTransportId());

        // The transport and doc exchange are looked up only to prove they exist in the CPA;
        // neither object is used further.
        if (transport == null)
        {
            throw new EbException(1617,
                                  new StringBuffer()
                                      .append("Transport is not found (Service = ").append(service)
                                      .append(", Action = ").append(action).append(")")
                                      .append(".")
                                      .toString());
        }

        DocExchangeVO docExchange = cpa.getDocExchangeVO(fromPartyChannel
                .getDocExchangeId());

        if (docExchange == null)
        {
            throw new EbException(1618,
                                  new StringBuffer()
                                      .append("DocExchange is not found (Service = ").append(service)
                                      .append(", Action = ").append(action).append(")")
                                      .append(".")
                                      .toString());
        }

        // A receiver binding whose channel id is not in the CPA fails even though a default MSH
        // channel may exist, because the fallback above applies only to the sender.
        DeliveryChannelVO toPartyChannel = cpa
                .getDeliveryChannelVO(sbReceiveVO.getChannelId());
        if (toPartyChannel == null)
        {
            throw new EbException(1615,
                    "ToDeliveryChannel is Null");
        }

        // On the receiver side the doc exchange is checked before the transport, the reverse of
        // the sender side, so a receiver channel missing both fails with 1618, while a sender
        // channel missing both fails with 1617.
        DocExchangeVO toDocExchange = cpa.getDocExchangeVO(toPartyChannel
                .getDocExchangeId());
        if (toDocExchange == null)
        {
            throw new EbException(1618,
                                  new StringBuffer()
                                      .append("ToDocExchange is not found (Service = ").append(service)
                                      .append(", Action = ").append(action).append(")")
                                      .append(".")
                                      .toString());
        }

        TransportVO toPartyTransport = cpa.getTransportVO(toPartyChannel
                .getTransportId());

        if (toPartyTransport == null)
        {
            throw new EbException(1617,
                    "Cannot find (To)Transport in the CPA");
        }

        _logger.debug("<-- ConsistencyChecker, checkConsistencyForSend");
    }

    /**
     * check consistency for re-sending the ebms messages
     * 
     * @param cpa a specified CPA
     * @param msg a ebms message
     * @throws MxsException 
     */
    public void checkConsistencyForReSend(CpaVO cpa, EbMessage msg)
            throws MxsException
    {
        // Follows the same steps as the send check, but takes service and action from the message
        // header of an already built EbMessage, and declares the wider MxsException.
        _logger.debug("--> ConsistencyChecker, checkConsistencyForReSend");

        if (msg == null)
        {
            throw new EbException(1616, "msg is null");
        }

        if (cpa == null)
        {
            throw new EbException(1615, "cpa is null");
        }

        // Unlike the send path there is no try/catch here; any exception from CpaManager
        // propagates to the caller directly.
        CpaManager cpaManager = new CpaManager();

        // The literal 1 is passed through unchanged to CpaManager; what it selects is decided
        // there.
        cpaManager.checkPartyIdValidity(msg, cpa, 1);

        MessageHeader msgHeader = msg.getMessageHeader();

        String service = msgHeader.getService();
        String action = msgHeader.getAction();

        if (service == null || service.length() == 0)
        {
            throw new EbException(1615, "Service is null");
        }

        if (action == null || action.length() == 0)
        {
            throw new EbException(1615, "Action is null");
        }

        // Same selection rule as in the send check: the local party must own the type 1 binding
        // and another party the type 0 binding, and the last match of each kind wins.
        Iterator i = cpa.getServiceBindingVOs();
        ServiceBindingVO sbSendVO = null;
        ServiceBindingVO sbReceiveVO = null;

        while (i.hasNext())
        {
            ServiceBindingVO vo = (ServiceBindingVO) i.next();

            if (vo.getAction() == null)
            {
                throw new EbException(1615,
                        "ServiceBinding_Action is null");
            }

            if (service.equals(vo.getService())
                    && action.equals(vo.getAction().getAbAction()))
            {
                if (vo.getAction().getType() == 1)
                { // 1 is send
                    if (vo.getPartyName().equals(cpa.getPartyName()))
                    {
                        sbSendVO = vo;
                    }
                }

                if (vo.getAction().getType() == 0)
                { // 0 is receive
                    if (!vo.getPartyName().equals(cpa.getPartyName()))
                    {
                        sbReceiveVO = vo;
                    }
                }
            }
        }

        if (sbSendVO == null)
        {
            throw new EbException(1615,
                    "Sender's ServiceBindingVO is null");
        }

        if (sbReceiveVO == null)
        {
            throw new EbException(1615,
                    "Receiver's ServiceBindingVO is null");
        }

        // get value of DeliveryChannel using ServiceBinding ChannelId
        DeliveryChannelVO fromPartyChannel = cpa
                .getDeliveryChannelVO(sbSendVO.getChannelId());

        // The same sender-only fallback to the default MSH channel applies on resend.
        if (fromPartyChannel == null)
        {
            fromPartyChannel = cpa.getDeliveryChannelVO(cpa
                    .getDefaultMshChannelId());
        }

        if (fromPartyChannel == null)
        {
            throw new EbException(1615,
                                  new StringBuffer()
                                      .append("Delivery Channel is not found (Service = ").append(service)
                                      .append(", Action = ").append(action).append(")")
                                      .append(".")
                                      .toString());
        }

        // The SyncReply flag is read only so that it can appear in the error messages below; it
        // does not change which channel or transport is looked up.
        boolean isSyncReply = msg.isSyncReply();
        TransportVO transport = cpa.getTransportVO(fromPartyChannel
                .getTransportId());

        if (transport == null)
        {
            throw new EbException(1617,
                                  new StringBuffer()
                                      .append("Transport is not found (Service = ").append(service)
                                      .append(", Action = ").append(action).append(", isSync = ")
                                      .append(isSyncReply).append(")").append(".")
                                      .toString());
        }

        DocExchangeVO docExchange = cpa.getDocExchangeVO(fromPartyChannel
                .getDocExchangeId());

        if (docExchange == null)
        {
            throw new EbException(1618,
                                  new StringBuffer()
                                      .append("DocExchange is not found (Service = ").append(service)
                                      .append(", Action = ").append(action).append(", isSync = ")
                                      .append(isSyncReply).append(").")
                                      .toString());
        }

        // As in the send check, the receiver channel has no default fallback.
        DeliveryChannelVO toPartyChannel = cpa
                .getDeliveryChannelVO(sbReceiveVO.getChannelId());

        if (toPartyChannel == null)
        {
            throw new EbException(1615,
                    "ToDeliveryChannel is Null");
        }

        DocExchangeVO toDocExchange = cpa.getDocExchangeVO(toPartyChannel
                .getDocExchangeId());

        if (toDocExchange == null)
        {
            throw new EbException(1618,
                                  new StringBuffer()
                                      .append("ToDocExchange is not found (Service = ").append(service)
                                      .append(", Action = ").append(action).append(", isSync = ")
                                      .append(isSyncReply).append(").")
                                      .toString());
        }

        TransportVO toPartyTransport = cpa.getTransportVO(toPartyChannel
                .getTransportId());

        if (toPartyTransport == null)
        {
            throw new EbException(1617,
                    "Cannot find (To)Transport in the CPA");
        }

        _logger.debug("<-- ConsistencyChecker, checkConsistencyForReSend");
    }

    /**
     * check consistency for receiving ebms message
     * 
     * @param errMgr a ErrorManager
     * @param cpa a CPA Object
     * @param msg a ebms Message
     * @throws EbException 
     */
    public void checkConsistencyForReceive(ErrorManager errMgr, CpaVO cpa,
            EbMessage msg) throws EbException
    {
        // Unlike the two send paths, msg and cpa are not null-checked here. Findings go to errMgr
        // and processing continues, so the caller must inspect errMgr afterwards to learn whether
        // the message is acceptable; the second argument passed to addError is 1 in every call.
        _logger.debug("--> ConsistencyChecker, checkConsistencyForReceive");

        MessageHeader messageHeader = msg.getMessageHeader();

        Iterator fromPartyIds = messageHeader.getFromPartyIds();
        Iterator toPartyIds = messageHeader.getToPartyIds();

        String service = messageHeader.getService();
        String serviceType = messageHeader.getServiceType();
        String action = messageHeader.getAction();

        // a PartyId without a type must contain a URI
        while (fromPartyIds.hasNext())
        {
            // Only a PartyId whose type is null or empty is tested. Each failing id records its
            // own error and the loop goes on to the next id.
            PartyId pid = (PartyId) fromPartyIds.next();
            String pidType = pid.getType();

            //  not fill 
            if (pidType == null || pidType.length() == 0)
            {
                try
                {
                    // The URI object is discarded; constructing it is only a syntax test.
                    // java.net.URI also accepts relative references, so a bare token such as 12345
                    // passes this test.
                    new URI(pid.getContent());
                }
                catch (URISyntaxException ex)
                {
                    errMgr.addError(2, 1,
                                    new StringBuffer().append("the content of FromPartyId is not URI.")
                                        .append(" (PartyId = ").append(pid.getContent()).append(")")
                                        .toString());
                }
            }
        }

        while (toPartyIds.hasNext())
        {
            // The To party IDs follow exactly the same rule as the From party IDs above, with a
            // message naming ToPartyId.
            PartyId pid = (PartyId) toPartyIds.next();
            String pidType = pid.getType();

            //  not fill
            if (pidType == null || pidType.length() == 0)
            {
                try
                {
                    new URI(pid.getContent());
                }
                catch (URISyntaxException ex)
                {
                    errMgr.addError(2, 1,
                                    new StringBuffer().append("the content of ToPartyId is not URI.")
                                        .append(" (PartyId = ").append(pid.getContent()).append(")")
                                        .toString());
                }
            }
        }

        // check service element
        if (serviceType == null)
        { 
            // Only a null service type triggers the URI test; an empty-string type skips it,
            // unlike the PartyId checks, where empty counts as missing.
            try
            {
                new URI(service);
            }
            catch (URISyntaxException ex)
            {
                errMgr.addError(2, 1,
                                new StringBuffer()
                                    .append("the content of the Service(").append(service)
                                    .append(") element MUST be a URI").toString());
            }
        }

        // Roles are reversed relative to the send checks: the sending binding must belong to
        // another party and the receiving binding to the CPA's own party. Unlike the send paths, a
        // binding without an action is not tested for here.
        Iterator i = cpa.getServiceBindingVOs();
        ServiceBindingVO sbSendVO = null;
        ServiceBindingVO sbReceiveVO = null;

        while (i.hasNext())
        {
            ServiceBindingVO vo = (ServiceBindingVO) i.next();

            if (service.equals(vo.getService())
                    && action.equals(vo.getAction().getAbAction()))
            {
                if (vo.getAction().getType() == 1)
                { // 1 is send
                    if (!vo.getPartyName().equals(cpa.getPartyName()))
                    {
                        sbSendVO = vo;
                    }
                }

                if (vo.getAction().getType() == 0)
                { // 0 is receive
                    if (vo.getPartyName().equals(cpa.getPartyName()))
                    {
                        sbReceiveVO = vo;
                    }
                }
            }
        }

        // When either binding is missing, this single error is recorded and every later check
        // (TTL, manifest, SyncReply, ack, duplicate elimination, ordering, error list) is skipped,
        // because they all sit in the else branch.
        if (sbSendVO == null || sbReceiveVO == null)
        {
            errMgr.addError(
                            0,
                            1,
                            new StringBuffer()
                                .append("the value of either the Service(").append(service)
                                .append(") or Action(").append(action).append(") element must")
                                .append(" be recognized by the Receiving MSH").toString());
        }
        else
        {
            // check expire
            if (messageHeader.getTimeToLive() != null)
            {
                // The TTL is compared with the current system clock; Date.before is strict, so a
                // TTL exactly equal to now still passes.
                Date ttl = messageHeader.getTimeToLive().toDate();

                if (ttl.before(new Date(System.currentTimeMillis())))
                {
                    errMgr.addError(5,
                            1, "A message has been received "
                                    + "that arrived after the time specified in "
                                    + "the TimeToLive element of the "
                                    + "MessageHeader element.");
                }
            }

            // check payload id
            Manifest mf = msg.getManifest();

            if (mf != null)
            {
                Iterator references = mf.getReferences();

                while (references.hasNext())
                {
                    Reference ref = (Reference) references.next();
                    // Only references whose href starts with cid: are resolved; other hrefs are
                    // not checked at all.
                    String cid = ref.getXlinkHref();

                    if (cid.startsWith("cid:"))
                    {
                        // The cid: prefix is stripped and the rest is wrapped in angle brackets to
                        // form the payload key. Example: cid:part1@host is looked up as
                        // <part1@host>; each reference that does not resolve records its own
                        // error.
                        if (msg.getPayloadContainer
                                (new StringBuffer()
                                    .append("<").append(cid.substring(4)).append(">").toString()) == null)
                        {
                            errMgr.addError(7,
                                            1, "content id "
                                                    + "cannot be resolved.");
                        }
                    }
                }
            }

            // check sync reply
            SyncReply syncReply = msg.getSyncReply();
            // A missing channel is recorded as an error, and the ackRequested,
            // ackSignatureRequested, duplicateElimination and MessageOrder checks below that need
            // it are skipped.
            DeliveryChannelVO toPartyChannel = cpa
                    .getDeliveryChannelVO(sbReceiveVO.getChannelId());

            // A mismatch is a SyncReply element when the channel's mode is 0, or no SyncReply
            // element when the mode is anything else. Example: mode 0 without SyncReply passes,
            // while mode 2 without SyncReply records the error.
            if (toPartyChannel != null)
            {
                if ((msg.isSyncReply() && toPartyChannel.getMcSyncReplyMode() == 0)
                        || (!msg.isSyncReply() && toPartyChannel.getMcSyncReplyMode() != 0))
                {
                    errMgr.addError(2, 1,
                            "the value of SyncReply in the CPA does not match"
                                    + " with message.");
                }
            }
            else
            {
                errMgr.addError(2, 1,
                        "the delivery channel of the receiving binding is not found in the CPA.");
            }

            // The SyncReply role must equal the SOAP next actor URI exactly, including case.
            if (msg.isSyncReply())
            {
                if (!syncReply.getRole().equals(
                        "http://schemas.xmlsoap.org/soap/actor/next"))
                {
                    errMgr.addError(0,
                            1,
                            "soap:actor@SyncReply is not recognized "
                                    + "(soap:actor = "
                                    + syncReply.getRole()
                                    + ").");
                }
            }

            // check ack requested
            if (toPartyChannel != null && ((msg.isAckRequested() && toPartyChannel.getMcAckRequested() == 2)
                    || (!msg.isAckRequested() && toPartyChannel
                            .getMcAckRequested() == 1)))
            {
                // Reached when the message asks for an ack but the channel value is 2, or asks for
                // none while the value is 1. Any other channel value, such as 0, accepts either
                // form of the message.
                errMgr.addError(2, 1,
                        "the value of ackRequested in the CPA does not match "
                                + "with message.");
            }

            // Each AckRequested element is checked on its own. A role other than the two ebXML
            // actor URNs records one error; the nextMSH role combined with a SyncReply element
            // records a different one.
            if (msg.isAckRequested())
            {
                Iterator ackRequesteds = msg.getAckRequesteds().iterator();

                while (ackRequesteds.hasNext())
                {
                    AckRequested ackRequested = (AckRequested) ackRequesteds
                            .next();
                    String soapActor = ackRequested.getRole();

                    if (!soapActor
                            .equals("urn:oasis:names:tc:ebxml-msg:actor:nextMSH")
                            && !soapActor
                                    .equals("urn:oasis:names:tc:ebxml-msg:actor:toPartyMSH"))
                    {

                        errMgr.addError(0,
                                1,
                                "soap:actor@AckRequested "
                                        + "is not recognized (soap:actor = "
                                        + soapActor + ").");
                    }

                    if (soapActor
                            .equals("urn:oasis:names:tc:ebxml-msg:actor:nextMSH")
                            && msg.isSyncReply())
                    {
                        errMgr.addError(0,
                                1,
                                "SyncReply and AckRequested element with SOAP"
                                        + " actor of NextMSH must not be present"
                                        + " in the same message");
                    }
                }

                // check ack signature requested
                if (toPartyChannel != null && ((msg.isAckSignatureRequested() && toPartyChannel
                        .getMcAckSignRequested() == 2)
                        || (!msg.isAckSignatureRequested() && toPartyChannel
                                .getMcAckSignRequested() == 1)))
                {
                    // This comparison sits inside the ack-requested branch, so when no ack is
                    // requested the channel's ack-signature setting is never compared, whatever
                    // its value.
                    errMgr.addError(2, 1,
                            "the value of ackSignatureRequested in the CPA "
                                    + "does not match with message.");
                }
            }

            // check duplicate elimination
            if (toPartyChannel != null && ((messageHeader.isDuplicateElimination() && toPartyChannel
                    .getMcDupElimination() == 2)
                    || (!messageHeader.isDuplicateElimination() && toPartyChannel
                            .getMcDupElimination() == 1)))
            {
                // Uses the same 2-or-1 pattern as the ack check, applied to the header's duplicate
                // elimination flag.
                errMgr.addError(2, 1,
                        "the value of duplicateElimination in the CPA does "
                                + "not match with message.");
            }

            // check message order element
            DocExchangeVO docExchange = toPartyChannel == null ? null : cpa.getDocExchangeVO(toPartyChannel
                    .getDocExchangeId());

            // A doc exchange semantics value of 1 requires a MessageOrder element and any other
            // value forbids it. When the channel or its doc exchange is missing, this check is
            // skipped without a further error.
            if (docExchange != null)
            {
                if ((msg.getMessageOrder() != null && docExchange
                        .getSbRMMsgOrdSemantics() != 1)
                        || (msg.getMessageOrder() == null && docExchange
                                .getSbRMMsgOrdSemantics() == 1))
                {
                    errMgr.addError(2, 1,
                            "the value of MessageOrder in the CPA does not"
                                    + " match with message.");
                }
            }

            // These two rules depend only on the message, not on the CPA, so they run even when
            // the channel was not found.
            if (msg.isSyncReply() && msg.getMessageOrder() != null)
            {
                errMgr.addError(2, 1,
                        "SyncReply and MessageOrder elements must not "
                                + "be present in the same message");
            }

            if (msg.getMessageOrder() != null
                    && !msg.isDuplicateElimination())
            {
                errMgr.addError(2, 1,
                        "DuplicationElimination and MessageOrder "
                                + "elements must be present in the same message");
            }

            // check errorlist element
            ErrorList errList = msg.getErrorList();

            if (errList != null)
            {
                Iterator errors = errList.getErrors();

                // Each Error element's code is compared case-insensitively with every entry of
                // Error.CODE, stopping at the first match. Each unmatched code records one error,
                // so two unknown codes give two entries.
                while (errors.hasNext())
                {
                    Error error = (Error) errors.next();
                    boolean findflag = false;

                    for (int codeIndex = 0; codeIndex < Error.CODE.length; codeIndex++)
                    {
                        if (Error.CODE[codeIndex].equalsIgnoreCase(error
                                .getErrorCode()))
                        {
                            findflag = true;

                            break;
                        }
                    }

                    if (!findflag)
                    {
                        errMgr.addError(0, 1,
                                        new StringBuffer()
                                            .append("errorCode@Error is not recognized.")
                                            .append(" (errorCode = ").append(error.getErrorCode())
                                            .append(")").toString());
                    }
                }
            }

            // This exit log line is written only on the branch where both bindings were found;
            // when they are missing, the method returns without it.
            _logger.debug("<-- ConsistencyChecker, checkConsistencyForReceive");
        }
    }
}
