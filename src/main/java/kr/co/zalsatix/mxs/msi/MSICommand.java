/*
 * General command that pairs a command code with either one MxsClientMessage or a raw list of
 * messages; MSIRemoteSender builds one per send and serializes it into the request body.
 */
package kr.co.zalsatix.mxs.msi;

import java.util.ArrayList;

public class MSICommand extends MSICommandBase{
    private static final long serialVersionUID = -6699615693365854399L;
    private MxsClientMessage _msg;
    private ArrayList        _msgs;
    
    public MSICommand(int command) {
        super(command);
    }
    
    public MSICommand(int command, String sessionToken) {
        super(command, sessionToken);
    }
    
    public void setMessage(MxsClientMessage msg) {
        this._msg = msg;
    }
    
    public MxsClientMessage getMessage() {
        return _msg;
    }
    
    public void setMessages(ArrayList msgs) {
        this._msgs = msgs;
    }
    
    public ArrayList getMessages() {
        return _msgs;
    }
}
