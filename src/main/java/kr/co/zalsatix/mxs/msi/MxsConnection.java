package kr.co.zalsatix.mxs.msi;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import kr.co.zalsatix.mxs.MxsException;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpConnectionManager;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.SimpleHttpConnectionManager;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.RequestEntity;
import org.apache.log4j.Logger;

/**
 * Establishes a connection to MXS MSI through HTTP. <br/>
 * <br/>
 * 본 Class의 사용법은 session 지원 여부에 따라 크게 두 가지로 구분된다.
 * <p/>
 * 
 * 1. Session 지원의 경우 <br/>
 * - 사용자가 사용자 ID와 Password를 가지고 접속하는 경우에 해당한다. <br/>
 * - 특히 Mailbox/Folder 또는 Folder/Content단위의 Object에 대한 접근제어가 필요할 경우 <br/>
 * 적용된다. </p>
 * 
 * 1.1 첫번째 예제 <br/>
 * MxsConnection mcon1 = new MxsConnection("10.0.11.100","7775","user01","secret"); <br/>
 * MxsMail mail = new MxsMail(mcon1); <br/>
 * <br/>
 * 1.2 두번째 예제 <br/>
 * MxsConnection mcon1; <br/>
 * mcon1 = new MxsConnection("http://10.0.11.100:7776/imxs/msi_j"); <br/>
 * MxsMail mail = new MxsMail(mcon1); <br/>
 * <br/>
 * 2. Session 미지원의 경우 <br/>
 * - 본 Class 생성시 모든 사용자를 APPLIFE_USER로 인식하는 경우를 의미한다.
 * <br/>
 * - 권한 제어를 별도로 해야 하며 Container에서 Java 객체를 Persistency유지하는 경우 적용된다. <br/>
 * <br/>
 * 2.1 첫번째 예제 <br/>
 * MxsConnection mcon1 = new MxsConnection("10.0.11.100","7775"); <br/>
 * <br/>
 * 2.2 두번째 예제 <br/>
 * MxsConnection mcon1 = new MxsConnection("http://10.0.11.100:7776/imxs/msi_j"); <br/>
 * <br/>
 */
public abstract class MxsConnection {

	private static final Logger _logger = Logger.getLogger(MxsConnection.class);

	/**
	 * HTTP Connection Client
	 */
	protected HttpClient _client;

	/**
	 * Destination MsgSphere Server Host
	 */
	protected String _hostaddr;

	/**
	 * Destination MsgSphere Server HTTP Port
	 */
	protected String _port;

	protected String _serviceUrl;

	protected String _userId;

	protected String _password;

	protected int _sessionDuration;

	protected String _sessionToken;

	/**
	 * True when built from a service URL, false when built from host and port; ensureOpen builds
	 * the URL itself only in the second case.
	 */
	protected boolean _conType;

	/**
	 * Extensions(not in spec.)  
	 */
	private HashMap _extension;

	protected HttpConnectionManager _connectionManager;

	/**
	 * constructor for Applife API 
	 * 
	 */
	public MxsConnection() {
	}

	/**
	 * Establishes a session without password
	 * 
	 * @param hostaddr Host IP Address
	 * @param port     Host port number
	 * 
	 * @exception MxsException
	 */
	public MxsConnection(String hostaddr, String port) throws MxsException {

		// The HTTP client must exist before ensureOpen runs, since the probe goes through
		// processMethod.
		_conType = false;
		_hostaddr = hostaddr;
		_port = port;

		//invoke setHttpClient()
		setHttpClient();

		// immediate connection
		ensureOpen();
	}

	/**
	 * Establishes a session for user
	 * 
	 * @param hostaddr Host IP Address
	 * @param port     Host port number
	 * @param userId   A user ID for authentication
	 * @param password A password associated with user ID
	 * 
	 * @exception MxsException   Authentication fail
	 */
	public MxsConnection(String hostaddr, String port, String userId,
			String password) throws MxsException {

		// The connection is created and probed before authenticating; a false result from the
		// server becomes exception 1203.
		this(hostaddr, port);

		boolean auth = authenticateUser(userId, password,
				MSIConstants.SESSION_DURATION);

		if (!auth) {
			throw new MxsException(1203,
					new StringBuffer().append("Cannot authenticate user [").append(userId).append("]").toString());
		}
	}

	/**
	 * Establishes a session for user
	 * 
	 * @param hostaddr         Host IP Address
	 * @param port             Host port number
	 * @param userId           A user ID for authentication
	 * @param password         A password associated with user ID
	 * @param sessionDuration  Session lifetime
	 * 
	 * @exception MxsException
	 */
	public MxsConnection(String hostaddr, String port, String userId,
			String password, int sessionDuration) throws MxsException {

		this(hostaddr, port);

		boolean auth = authenticateUser(userId, password, sessionDuration);

		if (!auth) {
			throw new MxsException(1203,
					new StringBuffer().append("Cannot authenticate user [").append(userId).append("]").toString());
		}
	}

	/**
	 * Establishes a session without password
	 * 
	 * @param serviceUrl service URL
	 * 
	 * @exception MxsException
	 */
	public MxsConnection(String serviceUrl) throws MxsException {

		_conType = true;
		_serviceUrl = serviceUrl;
		try {
			URL url = new URL(serviceUrl);
			_hostaddr = url.getHost();
			_port = String.valueOf(url.getPort() != -1 ? url.getPort() : url.getDefaultPort());
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}

		//invoke setHttpClient()
		setHttpClient();

		// immediate connection
		ensureOpen();
	}

	/**
	 * Establishes a session for user
	 * 
	 * @param serviceUrl  service URL
	 * @param userId      A user ID for authentication
	 * @param password    A password associated with user ID
	 * 
	 * @exception MxsException  Authentication fail 
	 */
	public MxsConnection(String serviceUrl, String userId, String password)
			throws MxsException {

		this(serviceUrl);

		boolean auth = authenticateUser(userId, password,
				MSIConstants.SESSION_DURATION);

		if (!auth) {
			throw new MxsException(1203,
					new StringBuffer().append("Cannot authenticate user [").append(userId).append("]").toString());
		}
	}

	/**
	 * Establishes a session for user
	 * 
	 * @param serviceUrl       service URL
	 * @param userId           A user ID for authentication
	 * @param password         A password associated with user ID
	 * @param sessionDuration  Session lifetime
	 * 
	 * @exception MxsException
	 */
	public MxsConnection(String serviceUrl, String userId, String password,
			int sessionDuration) throws MxsException {

		this(serviceUrl);

		boolean auth = authenticateUser(userId, password, sessionDuration);

		if (!auth) {
			throw new MxsException(1203,
					new StringBuffer().append("Cannot authenticate user [").append(userId).append("]").toString());
		}
	}

	/**
	 * Ensures open a HTTP connection to msh (test)
	 *  
	 * @exception MxsException
	 */
	protected void ensureOpen() throws MxsException {

		// Only the exact lower-case value "true" runs the probe. When it is skipped, a host/port
		// connection never gets _serviceUrl built here.
		String needEnsureOpen = MSIProperties.getInstance().getMSIProperty(
				"msi.need.ensure.open", "true");
		if (!"true".equals(needEnsureOpen))
			return;

		_logger.debug("[==> ensureOpen()]");

		HttpMethod method = null;
		try {
			if (!_conType) {
				_serviceUrl = new StringBuffer().append("http://").append(_hostaddr).append(":").append(_port).append(
						"/imxs/msi_j").toString();
			}

			method = new GetMethod(_serviceUrl);
			_logger.debug(new StringBuffer().append("GET ").append(_serviceUrl).toString());

			//invoke processMethod()
			processMethod(method);

		} catch (Exception e) {
			// Every failure, including an MxsException from processMethod, is rewrapped as a new
			// MxsException carrying only the URL and the original message.
			String errMsg = new StringBuffer().append("Cannot establish connection to MSH : DesUrl=[").append(
					_serviceUrl).append("] :").append(e.getMessage()).toString();
			throw new MxsException(errMsg);
		} finally {
			if (method != null)
				method.releaseConnection();
		}
	}

	/**
	 * Checks Reply of a method execution
	 * 
	 * @param is    InputStream
	 * @param cmd   MSI method
	 * 
	 * @exception MxsException
	 */
	protected MSICommandReply checkReply(InputStream is, int cmd)
			throws MxsException {

		// The body must be a Java-serialized MSICommandReply; anything else, including an
		// unreadable stream, becomes error 1201 naming the command.
		String method = MSIConstants.getMSICommand(cmd);
		MSICommandReply reply = null;

		try {
			ObjectInputStream ois = new ObjectInputStream(
					new BufferedInputStream(is));
			reply = (MSICommandReply) ois.readObject();
		} catch (Exception exception) {
			exception.printStackTrace();
			throw new MxsException(1201, new StringBuffer()
					.append("Operation ").append(method).append(" failed: ").append(exception.toString())
					.toString());
		}

		if (reply != null) {
			return reply;
		} else {
			throw new MxsException(1201,
					new StringBuffer().append("Unknown connection error for ").append(method).toString());
		}
	}

	/**
	 * Authenticates a user with his password
	 * 
	 * @param userId    A user ID for authentication
	 * @param password  A password associated with user ID
	 * @param sessionDuration  Session lifetime
	 * 
	 * @exception MxsException
	 */
	protected boolean authenticateUser(String userId, String password,
			int sessionDuration) throws MxsException {

		// Empty strings are rejected like null. A duration of zero passes; only negative values
		// are refused.
		if (userId == null || userId.length() == 0)
			throw new MxsException(1501,
					"AuthenticateUser.UserId is null");

		if (password == null || password.length() == 0)
			throw new MxsException(1501,
					"AuthenticateUser.Password is null");

		if (sessionDuration < 0)
			throw new MxsException(1501,
					"AuthenticateUser.SessionDuration must be greater than zero");

		// Stored before the request is sent, so they stay set even when authentication fails, and
		// finalize will then send a logout for this user.
		setUserAuthenticationVal(userId, password, sessionDuration);

		// Always built from host and port, also in service-URL mode, where the path of the given
		// URL is not used.
		String sessionUrl = new StringBuffer().append("http://").append(_hostaddr).append(":").append(_port).append(
				"/imxs/session").toString();
		PostMethod method = new PostMethod(sessionUrl);

		try {
			// authenticate user command
			MSICommand cmd = new MSICommand(3001);
			cmd.setUserId(userId);
			cmd.setPassword(password);
			cmd.setSessionDuration(sessionDuration);

			RequestEntity entity = new ObjectRequestEntity(cmd);
			method.setRequestEntity(entity);

			//processMethod      
			processMethod(method);

			MSICommandReply reply = checkReply(method.getResponseBodyAsStream(),
					3001);
			boolean result = reply.getResult();

			String token = reply.getSessionToken();

			// A failed login, or one without a token, leaves any earlier token in place.
			if (result && token != null && token.length() > 0)
				_sessionToken = token;

			return result;
		} catch (IOException e1) {
			throw new MxsException(1201,
					new StringBuffer().append("Cannot establish connection to MSH : DestUrl=[").append(sessionUrl).append(
							"] : ").append(e1.getMessage()).toString());
		} catch (MxsException e) {
			// MxsException from processMethod or checkReply passes through unchanged; I/O errors
			// become 1201 and anything else 1901.
			throw e;
		} catch (Exception e) {
			throw new MxsException(1901, e.getMessage());
		} finally {
			if (method != null)
				method.releaseConnection();
		}
	}

	/**
	 * Checks payload whether is ready.
	 * 
	 * @param payloads  MxsClientPayload colection
	 * 
	 * @return Boolean 
	 * 
	 * @exception MxsException
	 */
	protected boolean checkPayload(ArrayList payloads) throws MxsException {

		// A null or empty list counts as ready; the first payload missing a file name or part file
		// path makes the whole list not ready. Every element must be an MxsClientPayload.
		if (payloads != null) {
			int size = payloads.size();
			for (int i = 0; i < size; i++) {
				MxsClientPayload p = (MxsClientPayload) payloads.get(i);
				//_filename,_pFilePath is mandatory     
				if (p.getFileName() == null || p.getFileName().length() == 0)
					return false;
				if (p.getPartFilePath() == null
						|| p.getPartFilePath().length() == 0)
					return false;
			}
		}

		return true;
	}

	/**
	 * Executes a method
	 * 
	 * @param method  HttpMethod
	 * 
	 * @exception MxsException
	 */
	protected void processMethod(HttpMethod method) throws MxsException {

		// Every failure, including the MxsException thrown for a bad status, leaves as a new
		// MxsException built from the message alone.
		try {
			String hostUrl = method.getURI().toString();
			int result = _client.executeMethod(method);

			// Only 200 and 201 count as success. Any other status must carry a serialized String;
			// if it does not, the read fails and that failure's message is reported instead.
			if (result != HttpStatus.SC_OK && result != HttpStatus.SC_CREATED) {
				// get MSI exception and transfer exception to caller         
				ObjectInputStream ois = new ObjectInputStream(
						new BufferedInputStream(
								method.getResponseBodyAsStream()));

				String errMsg = (String) ois.readObject();
				errMsg = new StringBuffer().append("[MxsConnection] The method execution returned MSI HTTP code ").append(
						result).append(" : ").append(errMsg).toString();
				throw new MxsException(errMsg);
			}

			_logger.info(
					new StringBuffer().append("[MxsConnection] ").append(method.getName()).append(" method")
							.append(" : DestUrl=[").append(hostUrl).append("] : success ").toString());

		} catch (HttpException e) {
			throw new MxsException(e.getMessage());
		} catch (IOException e) {
			e.printStackTrace();
			throw new MxsException(e.getMessage());
		} catch (Exception e) {
			throw new MxsException(e.getMessage());
		}
	}

	/**
	 * Initialize HttpClient.
	 *  - msi.http.timeout      : Socket Timeout 
	 *  - msi.http.connection.timeout : Connection Timeout 
	 * 
	 * @exception MxsException 
	 */
	protected void setHttpClient() throws MxsException {

		// Defaults in milliseconds: 60 s socket timeout, 30 s connect timeout. Property values are
		// also milliseconds; a non-numeric value throws NumberFormatException out of the
		// constructor.
		int mxsTimeout = 60000;
		int mxsConnectionTimeout = 30000;

		MSIProperties props = MSIProperties.getInstance();

		String mxsTimeoutStr = props.getMSIProperty("msi.http.timeout");
		if (mxsTimeoutStr != null && !"".equals(mxsTimeoutStr))
			mxsTimeout = Integer.parseInt(mxsTimeoutStr);

		String mxsConnectionTimeoutStr = props.getMSIProperty("msi.http.connection.timeout");
		if (mxsConnectionTimeoutStr != null
				&& !mxsConnectionTimeoutStr.equals(""))
			mxsConnectionTimeout = Integer.parseInt(mxsConnectionTimeoutStr);

		// SimpleHttpConnectionManager holds a single connection, so one instance serves one
		// request at a time.
		_connectionManager = new SimpleHttpConnectionManager();
		_client = new HttpClient(_connectionManager);
		_client.getHttpConnectionManager().getParams().setConnectionTimeout(
				mxsConnectionTimeout);
		_client.getHttpConnectionManager().getParams().setSoTimeout(mxsTimeout);
	}

	/**
	 * Sends a logout command for the authenticated user to the session
	 * service before the instance is collected.
	 * 
	 * @exception Throwable
	 */
	protected void finalize() throws Throwable {

		// A logout is sent only when both user ID and password are set, and only the user ID goes
		// in the command. An exception thrown here is ignored by the JVM and skips
		// super.finalize().
		_logger.info("[MxsConnection] instance garbage collected");

		// session exists
		if (_userId != null && _userId.length() > 0 && _password != null
				&& _password.length() > 0) {
			String sessionUrl = new StringBuffer().append("http://").append(_hostaddr).append(":").append(_port).append(
					"/imxs/session").toString();
			PostMethod method = new PostMethod(sessionUrl);

			try {
				// logout command
				MSICommand cmd = new MSICommand(3002);
				cmd.setUserId(_userId);

				RequestEntity entity = new ObjectRequestEntity(cmd);
				method.setRequestEntity(entity);

				processMethod(method);
				checkReply(method.getResponseBodyAsStream(),
						3002);

			} catch (IOException e1) {
				throw new MxsException(1201,
						new StringBuffer().append("Cannot establish connection to MSH :").append(e1.getMessage()).toString());
			} catch (MxsException e) {
				throw e;
			} catch (Exception e) {
				throw new MxsException(1901, e.getMessage());
			} finally {
				if (method != null)
					method.releaseConnection();
			}
		}

		super.finalize();
	}

	/**
	 * Gets user ID
	 * 
	 * @return User ID
	 */
	public String getUserid() {
		return _userId;
	}

	/**
	 * Sets user ID
	 * 
	 * @param userid  user ID
	 */
	public void setUserid(String userid) {
		_userId = userid;
	}

	/**
	 * Gets a password
	 * 
	 * @return Password
	 *  
	 */
	public String getPassword() {
		return _password;
	}

	/**
	 * Sets a password
	 * 
	 * @param password  password
	 *  
	 */
	public void setPassword(String password) {
		_password = password;
	}

	/**
	 * Sets sessionDuration
	 * 
	 * @param sessionDuration  session duration time
	 */
	public void setSessionDuration(int sessionDuration) {
		_sessionDuration = sessionDuration;
	}

	/**
	 * @return sessionDuration
	 */
	public int getSessionDuration() {
		return _sessionDuration;
	}

	private void setUserAuthenticationVal(String userId, String password,
			int sessionDuration) {
		_userId = userId;
		_password = password;
		_sessionDuration = sessionDuration;
	}

	/**
	 * Gets IP Address of a host to which a HTTP connection connects with
	 * 
	 * @return _hostaddr MsgSphere HTTP Listener IP Address
	 */
	public String getHostaddr() {
		return _hostaddr;
	}

	/**
	 * Gets port number of a host to which a HTTP connection connects with
	 * 
	 * @return Port Number MsgSphere HTTP Listener Port 
	 */
	public String getPort() {
		return _port;
	}

	/**
	 * Puts an extension
	 * 
	 * @param key    key
	 * @param value  value
	 */
	public void putExtension(String key, Object value) {
		if (_extension == null)
			_extension = new HashMap();
		_extension.put(key, value);
	}

	/**
	 * Gets an extension
	 * 
	 * @param key    key
	 * 
	 * @return extension  
	 */
	public Object getExtension(String key) {
		if (_extension == null)
			return null;
		return _extension.get(key);
	}

	/**
	 * Removes an extension
	 * 
	 * @param key    key
	 * 
	 * @return extension  
	 */
	public Object removeExtension(String key) {
		// Returns null when nothing was stored, after creating an empty map.
		if (_extension == null)
			_extension = new HashMap();
		return _extension.remove(key);
	}

	public void close() {
		if (_connectionManager != null) {
			// A zero idle time closes the open connection however briefly it sat idle; no logout
			// is sent here.
			_connectionManager.closeIdleConnections(0);
		}
	}
}
