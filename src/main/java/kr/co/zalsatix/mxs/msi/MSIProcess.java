/*
 * Contract for a handler that turns one MSIHttpRequest into an MSIHttpResponse or fails with an
 * MxsException.
 */
package kr.co.zalsatix.mxs.msi;

import kr.co.zalsatix.mxs.MxsException;

public interface MSIProcess {
    public MSIHttpResponse process(final MSIHttpRequest msiHttpReq) throws MxsException;
}
