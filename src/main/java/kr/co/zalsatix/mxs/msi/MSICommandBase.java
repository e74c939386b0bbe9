/*
 * Serializable state shared by the command, consumer-queue and HTTP request types: a numeric
 * command code, user id, password, session token and session duration, all read and written
 * through plain accessors.
 */
package kr.co.zalsatix.mxs.msi;

import java.io.Serializable;

public abstract class MSICommandBase implements Serializable {
    private static final long serialVersionUID = 4343284887114548659L;
    protected String    _userId;
    protected String    _password;
    /**
     * Stays 0 unless set; this class never reads MSIConstants.SESSION_DURATION.
     */
    protected int       _sessionDuration;
    protected String    _sessionToken;
    /**
     * Values come from MSIConstants, and MSIConstants.getMSICommand maps a code back to its name.
     */
    protected int       _command;
    
    public MSICommandBase(int command) {
        this._command = command;
    }
    
    /**
     * Used when a command continues an existing session; the one-argument form leaves the token
     * null.
     */
    public MSICommandBase(int command, String sessionToken) {
        this._command = command;
        this._sessionToken = sessionToken;
    }

    public String getPassword() {
        return _password;
    }
    
    public void setPassword(String password) {
        this._password = password;
    }
    
    public String getSessionToken() {
        return _sessionToken;
    }
    
    public void setSessionToken(String token) {
        this._sessionToken = token;
    }

    public String getUserId() {
        return _userId;
    }
    
    public void setUserId(String id) {
        this._userId = id;
    }

    public int getCommand() {
        return _command;
    }
    
    public void setCommand(int command) {
        this._command = command;
    }

    public int getSessionDuration() {
        return _sessionDuration;
    }
    
    public void setSessionDuration(int sessionDuration) {
        this._sessionDuration = sessionDuration;
    }
}
