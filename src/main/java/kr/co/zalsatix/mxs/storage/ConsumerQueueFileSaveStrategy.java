package kr.co.zalsatix.mxs.storage;

import java.io.Serializable;

import kr.co.zalsatix.persistence.file.BfFileSaveStrategy;

/**
 * Lays out the consumer queue: root/queue/&lt;channel obid&gt;/&lt;subscriber obid&gt;/, one
 * directory per subscriber of a channel, holding one marker file per pending message. The
 * directories do not depend on the date, so a subscriber finds its pending messages in one place.
 */
public class ConsumerQueueFileSaveStrategy extends BfFileSaveStrategy
                                           implements Serializable {

    //------------------------------------------------
    //  CONSTRUCTOR(S)
    //------------------------------------------------

    public ConsumerQueueFileSaveStrategy(String root, int num) {
        super(root, "queue", num);
    }

    //------------------------------------------------
    //  GETTER/SETTER METHODS
    //------------------------------------------------

    /**
     * The queue root, ending with "/".
     */
    public String getSavePath() {
        return getRootDir();
    }

    /**
     * The directory of one subscriber of a channel, ending with "/".
     */
    public String getSavePath(String channelObid, String subscriberObid) {
        // The obids are appended unchanged, so each must be a single path segment; one containing
        // the separator would nest more directories. With root "q/" and separator "/", channel
        // "C1" and subscriber "S1" give "q/C1/S1/".
        return getRootDir() + channelObid + _separator + subscriberObid + _separator;
    }
}
