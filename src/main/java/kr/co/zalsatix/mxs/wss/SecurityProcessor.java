package kr.co.zalsatix.mxs.wss;

import kr.co.zalsatix.mxs.MessageProcessor;
import kr.co.zalsatix.mxs.MxsException;
import kr.co.zalsatix.mxs.security.MxsSecurityConfig;
import kr.co.zalsatix.mxs.security.MxsSignature;
import kr.co.zalsatix.mxs.security.MxsSignatureException;
import kr.co.zalsatix.mxs.soap.SOAPException;
import kr.co.zalsatix.mxs.soap.SOAPMessage;
import kr.co.zalsatix.util.Stopwatch;

import org.apache.log4j.Logger;

/**
 * MessageProcessor 구현체로서 메시지의 서명 및 검증 처리를 담당한다. 
 */
public class SecurityProcessor implements MessageProcessor {
    private static final Logger _logger = Logger .getLogger( SecurityProcessor.class );
    
    private MxsSecurityConfig _config;
    
    /**
     * Instantiates a new security processor.
     */
    public SecurityProcessor() {
    	
    }
    
    /**
     * SecurityHandler 생성자.
     *
     * @param config the config
     */
    public SecurityProcessor(MxsSecurityConfig config){    	
        _config = config;        
    }
    
    /*
     * @see kr.co.zalsatix.mxs.MessageProcessor#onMessage(kr.co.zalsatix.mxs.soap.SOAPMessage)
     */
    public SOAPMessage onMessage(SOAPMessage input)
    		throws MxsException,SOAPException {
				
		_logger.debug("==> SecurityHandler:onMessage");		    	    
	    if(input == null) {
			throw new SOAPException(SOAPException.CODE_RECIEVER, "ReceiveMsg is null");
	    }	    
	    
        // verifyMessage returns true or throws, so a failed check always ends in an MxsException
        // with code 1612.
        if (!verifyMessage(input)) {
 		    throw new MxsException(1612,
 		    		"message verification error");
 		}
        
	    _logger.debug("<== SecurityHandler:onMessage");
		return input;
	}
	
	/**
	 * 서명된 메시지의 서명검증을 수행한다.
	 *
	 * @param input the input
	 * 
	 * @return boolean
	 * 
	 * @throws MxsException the mxs exception
	 */
	public boolean verifyMessage(SOAPMessage input)
	       throws MxsException {		
		
		try{            
		
	        Stopwatch stopwatch = new Stopwatch();
	        stopwatch.startStopwatch();		
		
		    // The signature implementation is looked up by property key, with the given class name
		    // as fallback.
		    MxsSignature wsSign = MxsSignature.getSignature(
					"mxs.ws.signature.executor", 
					"kr.co.zalsatix.mxs.security.WsSignature");			
		
		    // Both an invalid result and an MxsSignatureException surface as MxsException 1612, so
		    // callers cannot tell them apart by code.
		    if(!wsSign.verify(input,null)) {				
				_logger.error("Signature is invalid");
	    		throw new MxsException(1612,
	    				"Signature is not valid.");				
			}
		    
	        _logger.info("Signature is valid");
		
		}catch(MxsSignatureException e){
			_logger.error("Signature is invalid");	   		
	   		e.printStackTrace();
    		throw new MxsException(1612, e.toString());
		}	
		return true;
	}
	
	/**
	 * 메시지를 서명한다.
	 *
	 * @param msg the msg
	 * 
	 * @return boolean
	 * 
	 * @throws MxsException the mxs exception
	 */
	public boolean signMessage(SOAPMessage msg) 
			throws MxsException {
		
		// Unlike verification, signing needs the security configuration, so a processor built with
		// the no-argument constructor must get setConfig first.
		if(_config == null) {
			throw new MxsException("Need security configuration.");
		}
		
	    boolean ret = false;
 		try {
 		  MxsSignature wsSign = MxsSignature.getSignature(
					"mxs.ws.signature.executor", 
					"kr.co.zalsatix.mxs.security.WsSignature");
 		    
			//if there is signature, get rid of it.
			if(msg.hasSignature()) {
				// An existing Signature header is removed and saved before signing so the message
				// never ends up with two signatures.
				_logger.debug("remove old SignatureElement!");
				msg.removeSOAPHeaderEntry("Signature");
				msg.saveChanges();
			}		      
 		          		       
 		   wsSign.sign(msg, _config);
		   ret = true;
 		}
 		
 		catch(Exception e) {
 		   // Any failure, including lookup of the signature implementation, is wrapped as code
 		   // 1612 with the cause kept.
 		   throw new MxsException(1612, 
				  "Cannot sign SOAPMessage ... " + e.getMessage(), e);
 		}
		return ret;
	}

	/**
	 * Gets the config.
	 * 
	 * @return the config
	 */
	public MxsSecurityConfig getConfig() {
		return _config;
	}

	/**
	 * Sets the config.
	 * 
	 * @param config the new config
	 */
	public void setConfig(MxsSecurityConfig config) {
		this._config = config;
	}	
}
