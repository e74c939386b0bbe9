/*
 * Contract for the security steps: execute checks a SOAPMessage and returns whether it passed.
 */
package kr.co.zalsatix.mxs.wss.processor;

import kr.co.zalsatix.mxs.soap.SOAPMessage;

public interface WSSProcessor {
    public boolean execute(SOAPMessage msg) throws Exception;
}
