/*
 * Stores the message identified by msgObid as a dead letter through the engine singleton, passing
 * the channel type and error code it was given. Any exception from the store call is logged and
 * not rethrown, so a failed save never reaches the caller.
 */
package kr.co.zalsatix.mxs.ebms.gateway;

import kr.co.zalsatix.mxs.MxsEngine;
import kr.co.zalsatix.mxs.ebms.EbException;

import org.apache.log4j.Logger;

public class DefaultPerformer {

    private static final Logger _logger = Logger.getLogger(DefaultPerformer.class);
   
    public DefaultPerformer() {}
    
    public void onMessage(String msgObid, int channelType, int errorCode) throws EbException {
        
        _logger.debug("--> DefaultPerformer, onMessage");
       
        try {
            MxsEngine.getInstance().storeDeadLetter(msgObid, channelType, errorCode, 0);
        } catch(Exception e) {
            _logger.error("DefaultPerformer DeadLetterSaveFail due to :" + e.getMessage());
        }
        
        _logger.debug("<-- DefaultPerformer, onMessage");
       
    }
    
}
