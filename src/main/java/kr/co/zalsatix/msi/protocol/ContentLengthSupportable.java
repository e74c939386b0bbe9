/*
 * Lets a protocol compute a message's content length, reporting I/O failures.
 */
package kr.co.zalsatix.msi.protocol;

import java.io.IOException;

import kr.co.zalsatix.msi.Message;

public interface ContentLengthSupportable {
    
    long getContentLength(Message message) throws IOException;
}
