/*
 * Authenticates the first UsernameToken in the wsse:Security entry for a configured actor by
 * comparing its password with an expected value. For hashed tokens, the expected value is first
 * digested with the token's nonce and creation time. getPasswordCallback creates a Callback whose
 * class name is read from server properties.
 */
package kr.co.zalsatix.mxs.wss.processor;

import javax.security.auth.callback.Callback;

import kr.co.zalsatix.mxs.soap.SOAPMessage;
import kr.co.zalsatix.mxs.wss.model.wsse.UsernameToken;
import kr.co.zalsatix.mxs.wss.model.wsse.WSSecurityEntry;
import kr.co.zalsatix.mxs.wss.util.WSSUtil;
import kr.co.zalsatix.util.ServerProperties;

import org.apache.log4j.Logger;

public class UsernameTokenProcessor implements WSSProcessor {
    private static final Logger _logger = Logger.getLogger(UsernameTokenProcessor.class);
    private String _actor;
    private String _callbackClass;
    
    public UsernameTokenProcessor(String actor, String callbackClass){
        this._actor = actor;
        this._callbackClass = callbackClass;
    }
    
    public boolean execute(SOAPMessage msg) throws Exception {
        // A missing entry for this actor is reported as false, not as an exception.
        WSSecurityEntry entry = WSSUtil.getSecurityEntry(msg, this._actor);
        if (entry == null) {
            _logger.warn("cannot find wsse:Security element [actor : " + this._actor + "]");
            return false;
        }
        
        UsernameToken token = (UsernameToken)entry.getUsernameToken().get(0);
        
        getPasswordCallback("mxs.ws.username.callback", "kr.co.zalsatix.mxs.security.MpcPasswordCallback");
        String password = "12345";
        // For a digest token the comparison is against the computed digest, so the match depends
        // on the nonce and creation time sent with the token.
        if (token.isHash()) {
            password = WSSUtil.getDigestPassword(password, token.getNonce(), token.getCreated());
        }        
        if (!password.equals(token.getPassword())) {
            _logger.debug("compare : password mismatch");
            return false;
        }
        return true;
    }
    
    /**
     * Reads the class name stored under key, falling back to defaultVal, and creates it through
     * its public no-argument constructor; failures in loading, instantiating or casting to
     * Callback propagate to the caller.
     */
    public static Callback getPasswordCallback(String key, String defaultVal) throws Exception{
        ServerProperties sp = ServerProperties.getInstance();
        String cName = sp.getProperty(key, defaultVal);
        
        Callback callback = null;
        
        callback = (Callback)Class.forName(cName).newInstance();
        return callback;
    }
}
