/*
 * Outgoing messages are not signed; each payload's content path and size are only logged at debug
 * level. Incoming messages are checked by handing them to a fresh EbSignature.
 */
package hira.ddmd.jmc.agent.spi.zalsatix.mxs;

import java.io.File;
import java.util.Iterator;

import kr.co.zalsatix.mxs.security.EbSignature;
import kr.co.zalsatix.mxs.security.MxsSecurityConfig;
import kr.co.zalsatix.mxs.security.MxsSignature;
import kr.co.zalsatix.mxs.security.MxsSignatureException;
import kr.co.zalsatix.mxs.soap.PayloadContainer;
import kr.co.zalsatix.mxs.soap.SOAPMessage;

import org.apache.log4j.Logger;

public class MxsDdmdSignature extends MxsSignature {
	
	private Logger logger = Logger.getLogger(this.getClass());

	/**
	 * 서명은 하지 않고 첨부 파일 정보만 로그로 남긴다.
	 */
	public boolean sign(SOAPMessage msg, MxsSecurityConfig conf) throws MxsSignatureException {
		for (Iterator<PayloadContainer> it = msg.getPayloadContainers().iterator(); it.hasNext();) {
			PayloadContainer pc = it.next();
			File file = new File(pc.getContentPath());
			// File.length() gives 0 when the path does not exist, so a missing payload is logged
			// with length 0 instead of failing.
			logger.debug("Content Path: " + file + ", Length: " + file.length());
		}
		
		// Success is reported even though nothing was signed.
		return true;
	}

	/**
	 * 서명을 엔진의 EbSignature로 CPA의 인증서에 대해 검증한다.
	 */
	public boolean verify(SOAPMessage msg, MxsSecurityConfig conf) throws MxsSignatureException {
		return new EbSignature().verify(msg, conf);
	}

}
