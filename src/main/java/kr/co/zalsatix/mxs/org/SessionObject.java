/*
 * Mutable record of one login session: user id, start time, duration and token. SessionManager
 * treats it as expired once the current time passes start plus duration.
 */
package kr.co.zalsatix.mxs.org;

public class SessionObject {

	private String _userId;
	/**
	 * Milliseconds since the epoch, taken from System.currentTimeMillis.
	 */
	private long _startTime;
	/**
	 * Length in milliseconds, which SessionManager converts from the requested seconds.
	 */
	private long _duration;
	private String _sessionToken;

	public SessionObject(String userId, long startTime, long duration, String token) {
		_userId = userId;
		_startTime = startTime;
		_duration = duration;
		_sessionToken = token;
	}

	public long getDuration() {
		return _duration;
	}

	public String getSessionToken() {
		return _sessionToken;
	}

	public long getStartTime() {
		return _startTime;
	}

	public String getUserId() {
		return _userId;
	}

	public void setDuration(long duration) {
		_duration = duration;
	}
	public void setSessionToken(String sessionToken) {
		_sessionToken = sessionToken;
	}
	public void setStartTime(long startTime) {
		_startTime = startTime;
	}
	public void setUserId(String userId) {
		_userId = userId;
	}

}
