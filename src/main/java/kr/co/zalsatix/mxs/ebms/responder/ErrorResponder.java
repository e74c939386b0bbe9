/*
 * Builds an ebXML MessageError reply by taking the header skeleton from
 * DefaultResponder.generateResponseMessage and adding the caller's ErrorList as a must-understand
 * SOAP header entry.
 */
package kr.co.zalsatix.mxs.ebms.responder;

import kr.co.zalsatix.mxs.ebms.EbException;
import kr.co.zalsatix.mxs.ebms.dto.CpaVO;
import kr.co.zalsatix.mxs.ebms.model.EbMessage;
import kr.co.zalsatix.mxs.ebms.model.ErrorList;

import org.apache.log4j.Logger;

public class ErrorResponder extends DefaultResponder {
    private static final Logger _logger = Logger.getLogger(ErrorResponder.class);

    public ErrorResponder() {}

    /**
     * Error 메시지를 생성한다.
     */
    public EbMessage generateErrorMessage(EbMessage receiveMsg, CpaVO cpa, ErrorList errorList) throws EbException {
        _logger.debug("--> generateErrorMessage");

        // The service and action are fixed to the ebXML MessageError values; the parties come back
        // swapped from the request.
        EbMessage errMsg = generateResponseMessage(receiveMsg, cpa, "urn:oasis:names:tc:ebxml-msg:service", "MessageError");
        try{
            errMsg.getMessageHeader().setRefToMessageId(receiveMsg.getMessageHeader().getMessageId());
            errMsg.setSOAPHeaderEntry(errorList);
            errorList.setMustUnderstand(true);

            // 동기응답을 요청한 메시지인 경우 수신확인 예외를 생성한다.
            if(receiveMsg.isSyncReply()){
                new BusinessSignal().generateRcptAckException(receiveMsg, errMsg, cpa);
            }
            // saveChanges runs last, after the ErrorList and any receipt-acknowledgement exception
            // have been added.
            errMsg.saveChanges();
        }catch(Exception e){
            e.printStackTrace();
            String err = e.getMessage();
            _logger.error(err);
            // Failures here use code 1624, unlike the 1623 raised by generateResponseMessage,
            // whose EbException passes straight out because it is thrown before this try.
            throw new EbException(1624, err);
        }

        _logger.debug(" <-- generateErrorMessage");
        return errMsg;
    }
}
