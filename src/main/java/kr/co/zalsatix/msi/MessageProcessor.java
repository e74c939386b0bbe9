package kr.co.zalsatix.msi;

import kr.co.zalsatix.msi.context.MessageContext;

/**
 * Processes the request message of a context, e.g. by sending it and putting the answer into the
 * context.
 */
public interface MessageProcessor {

    /**
     * MessageException is the only checked failure a processor can raise.
     */
    void process(MessageContext context) throws MessageException;
}
