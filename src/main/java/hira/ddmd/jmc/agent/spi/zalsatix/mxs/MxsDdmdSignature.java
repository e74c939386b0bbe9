package hira.ddmd.jmc.agent.spi.zalsatix.mxs;

import java.io.File;
import java.util.Iterator;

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
		// File.length() returns 0 for a path that does not exist, so this log line does not throw
		// on a missing payload file.
		for (Iterator<PayloadContainer> it = msg.getPayloadContainers().iterator(); it.hasNext();) {
			PayloadContainer pc = it.next();
			File file = new File(pc.getContentPath());
			logger.debug("Content Path: " + file + ", Length: " + file.length());
		}
		
		return true;
	}

	/**
	 * 검증 없이 항상 성공으로 처리한다.
	 */
	public boolean verify(SOAPMessage msg, MxsSecurityConfig conf) throws MxsSignatureException {
		return true;
	}

}
