/*
 * Serializable holder for a batch of queued messages: a count, the raw message list and an
 * optional directory path, each settable through a constructor or a setter.
 */
package kr.co.zalsatix.mxs.msi;

import java.io.Serializable;
import java.util.ArrayList;

public class ConsumerQueueMessage implements Serializable {
    private static final long serialVersionUID = 5948638679838820199L;
    /**
     * Not derived from the list; it holds whatever the constructor or setter supplied and stays 0
     * with the one-argument constructor.
     */
    private int _messageNum;
    private ArrayList _messages;
    private String _dirPath;
    
    /**
     * Stores the caller's list reference, so later changes to that list show through getMessages.
     */
    public ConsumerQueueMessage(ArrayList messages) {
        this._messages = messages;
    }
    
    public ConsumerQueueMessage(int messageNum, ArrayList messages) {
        this._messageNum = messageNum;
        this._messages = messages;
    }
    
    public ConsumerQueueMessage(int messageNum, ArrayList messages, String dirPath) {
        this._messageNum = messageNum;
        this._messages = messages;
        this._dirPath = dirPath;
    }

    public int getMessageNum() {
        return _messageNum;
    }
    
    public void setMessageNum(int num) {
        this._messageNum = num;
    }
    
    public ArrayList getMessages() {
        return _messages;
    }
    
    public void setMessages(ArrayList messages) {
        this._messages = messages;
    }

    public String getDirPath() {
        return _dirPath;
    }
    
    public void setDirPath(String dirPath) {
        this._dirPath = dirPath;
    }
}
