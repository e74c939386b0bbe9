/*
 * Singleton engine that sits between incoming SOAP traffic, client commands and storage. SOAP
 * messages are classified by their header into kind 0, 1 or 2, and each kind gets a reflectively
 * created MessageHandler that does the parsing, sending, pulling, sequencing and resending.
 * processCommand turns a client command into one of these handler calls and wraps the outcome, or
 * the failure, in a reply. Thin DAO wrappers, license and keystore storage, JVM SSL setup, the
 * endpoint plugin hook and dead-letter recording share the ServerProperties singleton. In client
 * mode (DB type -1), construction also loads properties, MSI settings, the client license and SSL.
 */
package kr.co.zalsatix.mxs;

import EDU.oswego.cs.dl.util.concurrent.PooledExecutor;

import java.io.InputStream;
import java.util.ArrayList;

import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.mxs.common.MxsPerfLog;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.DAOFactory;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.dao.MxsDAOException;
import kr.co.zalsatix.mxs.dto.DeadLetterVO;
import kr.co.zalsatix.mxs.dto.LicenseVO;
import kr.co.zalsatix.mxs.dto.NullLicenseVO;
import kr.co.zalsatix.mxs.dto.SecurityKeyStoreVO;
import kr.co.zalsatix.mxs.license.LicenseHandler;
import kr.co.zalsatix.mxs.license.LicenseManager;
import kr.co.zalsatix.mxs.license.LicenseSecurity;
import kr.co.zalsatix.mxs.msi.MSICommand;
import kr.co.zalsatix.mxs.msi.MSICommandReply;
import kr.co.zalsatix.mxs.msi.MSIConstants;
import kr.co.zalsatix.mxs.msi.MSIProperties;
import kr.co.zalsatix.mxs.msi.MxsClientMessage;
import kr.co.zalsatix.mxs.org.SessionManager;
import kr.co.zalsatix.mxs.plugins.MxsEndpointPlugin;
import kr.co.zalsatix.mxs.plugins.MxsPluginException;
import kr.co.zalsatix.mxs.security.MxsSecurityConfig;
import kr.co.zalsatix.mxs.soap.MimeHeaders;
import kr.co.zalsatix.mxs.soap.SOAPException;
import kr.co.zalsatix.mxs.soap.SOAPMessage;
import kr.co.zalsatix.mxs.soap.SOAPParser;
import kr.co.zalsatix.persistence.file.BfFile;
import kr.co.zalsatix.persistence.file.BfFileException;
import kr.co.zalsatix.util.ServerProperties;
import kr.co.zalsatix.util.Stopwatch;

import org.apache.log4j.Logger;

/**
 * MXS 기능 수행시 기초가 되는 메소드들을 모아 놓은 클래스 
 */
public class MxsEngine{
	/**
	 * Declared before _instance so it is already set when the eagerly built singleton's
	 * constructor logs from initClient.
	 */
	private final static Logger _logger = Logger.getLogger(MxsEngine.class);
	private ServerProperties _props = ServerProperties.getInstance();
	/**
	 * Built during class initialization, so the constructor (and initClient in client mode) runs
	 * the first time the class is touched.
	 */
	private static MxsEngine _instance = new MxsEngine();
	/**
	 * Fixed-size pool handed out through getPooledExecutor and shut down only by release.
	 */
	private PooledExecutor _threadPool;

	/**
	 * Constructor
	 */
	private MxsEngine(){
		// Pool size comes from thread.pool.size, falling back to 10; a non-numeric value makes
		// parseInt throw during class initialization.
		int threadPoolSize = 
			Integer.parseInt(_props.getProperty("thread.pool.size", "10"));
		_threadPool = new PooledExecutor(threadPoolSize);
		// Client bootstrap runs only when the DB type is -1; other DB types skip properties,
		// license and SSL loading here.
		if(MxsConstants.getDBType() == -1){
			initClient();
		}
	}
	
	/**
	 * return pooled executor
	 * @return PooledExecutor
	 */
	public PooledExecutor getPooledExecutor(){
		return _threadPool;
	}

	/**
	 * return client Mode 
	 */
	public boolean isClientMode() {
		// The property matches only the text "true" in any letter case; null or any other value
		// counts as false.
		String strClientMode = ServerProperties.getInstance().getProperty("mxs.client.mode");
		boolean clientMode = "true".equalsIgnoreCase(strClientMode);

		// Client mode holds when the property is true or the DB type is 0; either condition alone
		// is enough.
		return clientMode || MxsConstants.getDBType() == 0 ? true : false;
	}

	/**
	 * return MxsEngine instance
	 * @return MxsEngine
	 */
	public static MxsEngine getInstance(){
		return _instance;
	}
	
	/**
	 * Shutdown pooled executor
	 */
	public static void release(){
		// shutdownNow stops the shared pool, so callers of getPooledExecutor cannot submit work
		// after this.
		_instance.getPooledExecutor().shutdownNow();
	}
	
	/**
	 * Every failure below ends in the outer catch and is only logged, so a broken client setup
	 * never stops the singleton from being built.
	 */
	private void initClient(){
		_logger.info("");
		_logger.info("########################################");
		_logger.info("# MxsInitialize System Resource Start     ");
		String propFile = "/mxs.properties";		
		try {
			// Resolved from the classpath root; a missing resource becomes an MxsException that
			// the outer catch logs.
			InputStream is = MxsEngine.class.getResourceAsStream(propFile);
			if(is==null){
				_logger.debug("Properties file [" + propFile +"] not found");
				throw new MxsException(propFile +" not found!");
			}
			_props.load(is,true);
			MSIProperties msiProps = MSIProperties.getInstance();
			try{
				// A failed MSI init is swallowed, so the copied mxs.* values below become the MSI
				// settings that count.
				msiProps.init();
			}catch(MxsException se1){}

			// 일부 설정만 mxs.properties의 값으로 MSI 설정에 반영한다.
			msiProps.setProperty("msi.file.storage",_props.getProperty("mxs.file.storage"));
			msiProps.setProperty("msi.files.per.directory",_props.getProperty("mxs.files.per.directory"));
			msiProps.setProperty("msi.http.connection.timeout",_props.getProperty("mxs.http.connection.timeout"));
			msiProps.setProperty("msi.http.timeout",_props.getProperty("mxs.http.timeout"));						
			// Sending from a client always copies the file, whatever the properties say.
			msiProps.setProperty("msi.send.file.copy","true");//Client send일때는 항상 true
			// Marks the MSI properties as loaded so they are treated as initialised even if init
			// failed above.
			msiProps.setLoad(true);
				
			//--loading client license
			byte[] license = getDataByProps("mxs.client.license.file",
										"mxs_client_license");
			// The path comes from mxs.client.license.file, defaulting to mxs_client_license; the
			// whole file is read and handed to LicenseHandler.
			LicenseVO lvo = loadLicense(license);
			// Registers the parsed license globally; a read or parse failure skips this and jumps
			// to the outer catch.
			LicenseManager.getInstance().setLicenseVO(lvo);
			_logger.info("----------------------------------------");
			_logger.info("# WebService SSL Setting");
			try{
				String enableSSL = _props.getProperty("mxs.ws.ssl.enabled","false");
				// Boolean(String) is true only for "true" ignoring case, so any other value leaves
				// SSL alone.
				boolean bSSL = new Boolean(enableSSL).booleanValue();
				if(bSSL){
					setSSL();
				}
			}catch(MxsException e){
				// An SSL failure is logged here and does not cancel the license and MSI setup
				// already done.
				_logger.error("SSL Setting fail: "+e.getMessage());
			}
		}catch(Exception e) {
			_logger.info("[MxsClientInitializer] Fail to Getting /mxs.properties URL", e);
		}
		_logger.info("----------------------------------------");
		_logger.info("# MxsInitialize System Resource End     ");
		_logger.info("########################################");
		_logger.info("");
	}
	
	/**
	 * SOAP Message를 Parsing한다.
	 * @param 	parser SOAPParser the soap parser
	 * @param 	mheaders MimeHeaders the Attachment header we receive
	 * @param 	is InputStream the Http Message Body
	 * @return	SOAPMessage Parse된 Message를 리턴함,
	 * @throws	MxsException InvalidMessage
	 */
	public SOAPMessage parse(SOAPParser parser, MimeHeaders mheaders, InputStream is)
		throws MxsException{
		// Parses the raw body, then picks the handler from the parsed header and lets it build the
		// final SOAPMessage.
		_logger.debug("[==> MxsEngine, parseMessage]");
		Stopwatch watch = new Stopwatch();
		watch.startStopwatch();
		
	    // instanceof is false for null, so this rejects a null header set before the parser sees
	    // it.
	    if(!(mheaders instanceof MimeHeaders))
	        throw new MxsException("Invalid MimeHeaders");

	    SOAPMessage sMsg = null;
	    try{
	        sMsg = parser.parse(mheaders, is, true);
	    }catch(SOAPException se){
	    	throw new MxsException(se.getMessage(), se);
	    }
	    
	    // Must run after parser.parse, because classification reads the header the parser just
	    // filled in.
	    int msgType = getMsgClassifier(parser);
	    MessageHandler handler = getMessageHandler(msgType);
	    SOAPMessage ret = handler.parse(sMsg, parser);
	    
	    // Timing is recorded only when performance logging is on; the stopwatch starts either way.
	    if(MxsPerfLog.isEnable()){
			MxsPerfLog pl = new MxsPerfLog();
			pl.setTagName("MxsEngine.parse");
			pl.log(watch.getElapsedTime());    
		}
	    _logger.debug("[<== MxsEngine, parseMessage]");
	    return ret;
	}

	/**
	 * Maps a parsed header to a handler kind: 0 when an ebMS MessageHeader is in NS_EB, 1 when a
	 * Messaging element is in NS_EB3, otherwise 2. No SOAP header at all also gives 2, and
	 * MessageHeader wins if both elements are present.
	 */
	public int getMsgClassifier(SOAPParser parser){
		int mxsKind = 0;
	    int msgTypeEb = 0;
	    int msgTypeWs = 2;	    
	    if(parser.getSOAPHeader() == null ){
	    	mxsKind = msgTypeWs;
			return mxsKind;
	    }
	    
	    if(parser.getSOAPHeader().getChild("MessageHeader",MxsConstants.NS_EB) != null){
		    mxsKind = msgTypeEb;
		}else if(parser.getSOAPHeader().getChild("Messaging",MxsConstants.NS_EB3) != null){
			mxsKind = 1;
			
		}else{
			mxsKind = msgTypeWs;
		}
	    return mxsKind; 
	}
	
	/**
	 * SOAP Message에 대한 처리를 수행한다. 
	 * @param 	SOAPMessage the request Message
	 * @return	SOAPMessage 
     * @throws 	MxsException 
	 */
	public SOAPMessage onMessage(SOAPMessage sMsg, int msgType) throws MxsException{
		_logger.debug("[==> MxsEngine, onMessage]");
	    MessageHandler handler = getMessageHandler(msgType);
		return handler.onMessage(sMsg);
	}
	
	/**
     * 메시지 종류에 맞는 MessageHandler인스턴스를 생성하여 리턴한다.
     * @return 	MessageHandler
     * @throws 	MxsException
     * 			MXS_MSGHANDLER_CLASS_NOT_FOUND 	 
     *	 		MXS_MSGHANDLER_CLASS_INSTANTIATION_FAILED
     *	 		MXS_MSGHANDLER_CLASS_ILLEGAL_ACCESS	 
     */
	public static MessageHandler getMessageHandler(int msgType) throws MxsException{
		// Builds a new handler on every call from the kind: 0, 1 and 2 load EbHandler, Eb3Handler
		// and WsHandler under kr.co.zalsatix.mxs. Any other kind fails with 9008. The class needs
		// an accessible no-argument constructor for newInstance.
		String name = "";
		Object handler = null;
		if(msgType == 0){
			name = "ebms.EbHandler";
		} else if (msgType == 2){
			name = "wsms.WsHandler";
		}else if(msgType == 1){
			name = "ebms3.Eb3Handler";
		}else{
			throw new MxsException(9008);
		}
		String prefix = "kr.co.zalsatix.mxs.";
		String className = prefix + name;
		try {
			// Reflection failures map to 9008 (class missing), 9009 (cannot instantiate) or 9010
			// (illegal access), each keeping the cause.
			handler = Class.forName(className).newInstance();
		} catch (ClassNotFoundException e) {
		    throw new MxsException(9008,
				"MXS_MSGHANDLER_CLASS_NOT_FOUND" + "(name = " + className +")", e);
		} catch (InstantiationException e) {
		    throw new MxsException(9009,
				"MXS_MSGHANDLER_CLASS_INSTANTIATION_FAILED" +"(name = " + className +")", e);
		} catch (IllegalAccessException e) {
		    throw new MxsException(9010,
				"MXS_MSGHANDLER_CLASS_ILLEGAL_ACCESS" +"(name = " + className +")", e);
		}
		// The cast throws ClassCastException if the loaded class does not implement
		// MessageHandler.
		return (MessageHandler)handler;
	}

	/**
	 * MxsClient로 부터 받은 명령을 실행한다.
	 * @param 	MSICommand
	 * @return	MSICommandReply 
     * @throws 	MxsException 
     *           1501 UNKNOWN_REQUEST
	 */
	public MSICommandReply processCommand(MSICommand command) throws MxsException{
		_logger.debug("[==> MxsEngine, processCommand]");
		MSICommandReply ret = null;
		boolean result = false;
		MxsClientMessage msg = null;
		
		// Each command is routed to one engine method with a fixed kind: 0 for ebMS 2 commands, 1
		// for ebMS 3, 2 for web-service ones.
		int cmd = command.getCommand();
		String userId = command.getUserId();
		String token = command.getSessionToken();
		// Called outside the try, so an authentication failure goes to the caller instead of
		// becoming an error reply.
		SessionManager.getInstance().authenticateUser(userId, token);
		MessageHandler ebHandler = null;
			
		try{
			switch(cmd) 
			{
				case MSIConstants.CMD_EB_SEND_MSG:
					_logger.debug(" == CMD_EB_SEND_MSG");
					msg = sendMessage(command.getMessage(), 0);
					result = true;
					ret = new MSICommandReply(cmd, token, result);
					ret.setMessage(msg);
					break;
				
				case MSIConstants.CMD_EB3_SEND_MSG: 
					_logger.debug(" == CMD_EB3_SEND_MSG");
					msg = sendMessage(command.getMessage(), 1);
					result = true;
					ret = new MSICommandReply(cmd, token, result);
					ret.setMessage(msg);
					break;
					
				case MSIConstants.CMD_EB_SEND_PING:
					_logger.debug(" == CMD_EB_SEND_PING");
					msg = sendPingMessage(command.getMessage());
					result = true;
					ret = new MSICommandReply(cmd, token, result);
					ret.setMessage(msg);
					break;
					
				case MSIConstants.CMD_EB_SEND_STATUSREQUEST:
					_logger.debug(" == CMD_EB_SEND_STATUSREQUEST");
					msg = sendStatusRequestMessage(command.getMessage());
					result = true;
					ret = new MSICommandReply(cmd, token, result);
					ret.setMessage(msg);
					break;
					
				case MSIConstants.CMD_EB_RESEND_MSG:					
					_logger.debug(" == CMD_EB_RESEND_MSG");					
					MxsClientMessage ebMsg = command.getMessage();
					// Resend needs the agreementId and messageId extensions as Strings; any other
					// type throws ClassCastException, which becomes a 1901 error reply.
					String ebAgreementId = (String)ebMsg.getExtension("agreementId");
					String ebMsgId = (String)ebMsg.getExtension("messageId");
					msg = resendMessage(ebAgreementId, ebMsgId, 0);
					result = true;
					ret = new MSICommandReply(cmd, token, result);
					ret.setMessage(msg);
					break;
					
				case MSIConstants.CMD_WS_RESEND_MSG:					
					_logger.debug(" == CMD_WS_RESEND_MSG");					
					MxsClientMessage inMsg = command.getMessage();
					String agreementId = (String)inMsg.getExtension("agreementId");
					String msgId = (String)inMsg.getExtension("messageId");
					msg = resendMessage(agreementId, msgId, 2);
					result = true;
					ret = new MSICommandReply(cmd, token, result);
					ret.setMessage(msg);
					break;
				case MSIConstants.CMD_EB3_SEND_PULLREQUEST:
					_logger.debug(" == CMD_EB3_PULLREQUEST");
					// Pull is the only command that returns a list, so it sets messages instead of
					// a single message.
					ArrayList list = pullMessages(command.getMessage(), 1);
					result = true;
					ret = new MSICommandReply(cmd, token, result);
					ret.setMessages(list);
					break;
				case MSIConstants.CMD_WS_SEND_MSG : {
					_logger.debug(" == CMD_WS_SEND_MSG");
					msg = sendMessage(command.getMessage(), 2); 
					
					result = true;
					ret = new MSICommandReply(cmd, token, result);
					ret.setMessage(msg);					
				} break;
				case MSIConstants.CMD_WS_CREATE_SEQUENCE: {
					_logger.debug(" == CMD_WS_CREATE_SEQUENCE");
					String identifier = createSequence(command.getMessage(), 2);
					result = true;
					ret = new MSICommandReply(cmd, token, result);
					// The new sequence identifier goes back through the result value, not as a
					// message.
					ret.setResultVal(identifier);
				} break;
				case MSIConstants.CMD_WS_CLOSE_SEQUENCE: {
					_logger.debug(" == CMD_WS_CLOSE_SEQUENCE");
					// Close and terminate report the handler's boolean directly, so a false result
					// is still a normal, non-error reply.
					result = closeSequence(command.getMessage(),  2);
					ret = new MSICommandReply(cmd, token, result);
				} break;
				case MSIConstants.CMD_WS_TERMINATE_SEQUENCE : {
					_logger.debug(" == CMD_WS_TERMINATE_SEQUENCE");
					result = terminateSequence(command.getMessage(), 2);
					ret = new MSICommandReply(cmd, token, result);
				}
				break;
			default:
				// An unknown code lands in the MxsException catch below and comes back as a failed
				// reply with code 1501.
				throw new MxsException(1501, "Unknown request received");
			}
		}catch(MxsException me){
			_logger.error("MxsEngine.processCommand Error[" + me.getCode()+"]", me);
			// Failures never escape from inside the try: a failed reply carries the exception and
			// its own code.
			ret = new MSICommandReply(cmd, false);				
			ret.setException(me);
			ret.setExceptionCode(me.getCode());
		}catch(Exception e){
			_logger.error("MxsEngine.processCommand Error", e);
			ret = new MSICommandReply(cmd, false);				
			ret.setException(e);
			// Exceptions that are not MxsException all get the general code 1901.
			ret.setExceptionCode(1901);
		}
		return ret;
	}
	
	/***************** 아래부터는 DAO Handling 함수들 ******************/	
	public boolean insertObject(String daoName, MxsObject obj, int module)
		throws MxsDAOException{
	    // Each DAO wrapper looks up the factory for the given module and the DAO by name on every
	    // call, then delegates one operation.
	    DAOFactory df = DAOFactory.getDAOFactory(module);
	    MxsDAO dao = df.getDAO(daoName);
		return dao.insertObject(obj);
	}	
		
	public int insertObjects(String daoName, ArrayList objs, int module)
		throws MxsDAOException{
	    DAOFactory df = DAOFactory.getDAOFactory(module);
	    MxsDAO dao = df.getDAO(daoName);
		return dao.insertObjects(objs);
	}

	public boolean deleteObject(String daoName, MxsObject obj, int module)
		throws MxsDAOException{
	    DAOFactory df = DAOFactory.getDAOFactory(module);
	    MxsDAO dao = df.getDAO(daoName);
		return dao.deleteObject(obj);
	}
	
	public boolean updateObject(String daoName, MxsObject obj, int module)
		throws MxsDAOException{
	    DAOFactory df = DAOFactory.getDAOFactory(module);
	    MxsDAO dao = df.getDAO(daoName);
		return dao.updateObject(obj);
	}
	
	public boolean updateObject(String daoName, String obid, String field, Object value, int module)
		throws MxsDAOException{
	    DAOFactory df = DAOFactory.getDAOFactory(module);
	    MxsDAO dao = df.getDAO(daoName);
		return dao.updateObject(obid, field, value);
	}
		
	/**
	 * Runs the numbered query sqlNo with the condition, unlike the overload below, which uses
	 * findObjects.
	 */
	public ArrayList getObjects(String daoName, int sqlNo, QueryCondition qc, int module) 
		throws MxsDAOException{
	    DAOFactory df = DAOFactory.getDAOFactory(module);
	    MxsDAO dao = df.getDAO(daoName);
		return dao.executeQuery(sqlNo, qc);
	}

	
	public ArrayList getObjects(String daoName, QueryCondition qc, int module)
		throws MxsDAOException{
	    DAOFactory df = DAOFactory.getDAOFactory(module);
	    MxsDAO dao = df.getDAO(daoName);
		return dao.findObjects(qc);
	}
	
	public MxsObject getObject(String daoName, QueryCondition qc, int module)
		throws MxsDAOException{
	    DAOFactory df = DAOFactory.getDAOFactory(module);
	    MxsDAO dao = df.getDAO(daoName);
		return dao.findObject(qc);
	}
	
	/****************** DAO Handling 함수들 끝 **********************/

	/********************License & Security Handling 함수들**********************/
	/**
	 * SecurityKey& Keystore를 저장하는 메소드
	 * @param SecurityKeyStoreVO
	 * @return	boolean 성공유무 
     * @throws 	MxsDAOException 
	 */
	public boolean storeSecurityKeystore(String kind, SecurityKeyStoreVO sksVO) throws MxsDAOException{
		_logger.debug("[==> MxsEngine, storeSecurityKeystore]");
		// Always uses factory 0, whatever module the caller works in.
		DAOFactory df = DAOFactory.getDAOFactory(0);
		MxsDAO sksDAO = df.getDAO("SecurityKeyStore");
		// kind is matched ignoring case; any value other than insert or update stores nothing and
		// returns true.
		if(kind.equalsIgnoreCase("insert")){
			sksVO.setCreatedBy("01234567-0123-0123-0123-0123456789AB");
			return sksDAO.insertObject(sksVO);
		}
		if(kind.equalsIgnoreCase("update")){
			sksVO.setModifiedBy("01234567-0123-0123-0123-0123456789AB");
			return sksDAO.updateObject(sksVO);
		}
		_logger.debug("[<== MxsEngine, storeSecurityKeystore]");
		return true;
	}
	
	/**
	 * byte[] 형태의 License를 로딩하고 license정보를 담은 LicenseVO를 리턴한다.
	 * @param 	byte[]
	 * @return	LicenseVO
     * @throws 	MxsException 
	 */
	public LicenseVO loadLicense(byte[] license) throws MxsException{
		_logger.debug("[==> MxsEngine, loadLicense]");
		LicenseHandler lh = new LicenseHandler();
		return lh.loadLicense(license);
	}
	
	
	/**
	 * LicenseVO를 저장하는 메소드
	 * @param 	LicenseVO
	 * @return	boolean 성공유무 
     * @throws 	MxsException 
	 */
	public boolean storeLicense(String kind, LicenseVO licVO)
		throws MxsException{
		_logger.debug("[==> MxsEngine, storeClientLicecnse]");
		LicenseHandler lh = new LicenseHandler();
		
		/*
		 	Product Familly가 Client License일 경우 저장을 막는다.
		 */
		if(licVO.getProductName().equals("ZalsaTix MXS Client")){
			throw new MxsException(1407, 
					"Cannot " + kind + " Client License : Product Familly is client");
		}
		
		// The server license bytes are produced and put on the VO before it is written, so the
		// stored row holds the rebuilt content.
		byte[] content = lh.makeServerLicese(licVO);
		licVO.setContent(content);
	    DAOFactory df = DAOFactory.getDAOFactory(0);
	    MxsDAO licDAO = df.getDAO("ClientLicense");
	    if(kind.equalsIgnoreCase("insert")){
	        licVO.setCreatedBy("01234567-0123-0123-0123-0123456789AB");

	        boolean ret = licDAO.insertObject(licVO);
	        // A successful insert becomes the active license only while none is loaded
	        // (NullLicenseVO); an update never changes the active license.
	        if(ret && LicenseManager.getInstance().getLicenseVO() instanceof NullLicenseVO)
	        	LicenseManager.getInstance().setLicenseVO(licVO);
			return ret;
		}
		if(kind.equalsIgnoreCase("update")){
			licVO.setModifiedBy("01234567-0123-0123-0123-0123456789AB");
			return licDAO.updateObject(licVO);
		}
		_logger.debug("[<== MxsEngine, storeClientLicecnse]");
		return true;
	}
	/**
	 * WebService SSL 설정
	 * @throws MxsException
	 */
	public void setSSL() throws MxsException{
		_logger.debug("[============ [setSSL] ============");
		String keystoreOfSytem = System.getProperty("javax.net.ssl.keyStore");
		// Runs only when no keystore is already set on the JVM; an existing javax.net.ssl.keyStore
		// leaves every SSL property as it is.
		if (keystoreOfSytem == null || keystoreOfSytem.length() == 0)
		{
			// 값 + password를 얻고
			String keystore = _props.getProperty("mxs.ssl.keystore","");
			if(keystore == null || keystore.length() == 0) throw new MxsException(9102, "SSL keystore is null");
				
			String keystorePassword = null;
			String truststorePassword = null;
			try{
				LicenseSecurity ls = new LicenseSecurity();
				// Both passwords are stored encrypted in the properties and decrypted here; any
				// Throwable, including errors, becomes code 9102.
				keystorePassword = new String(ls.decryptByte(_props.getProperty("mxs.ssl.keystore.password","").getBytes()));
				truststorePassword = new String(ls.decryptByte(_props.getProperty("mxs.ssl.truststore.password","").getBytes()));
			}catch (Throwable t){
		 		throw new MxsException(9102, "SSL password decryption error", t);
			}
			String keystoreType = _props.getProperty("mxs.ssl.keystore.type","");
			String truststore = _props.getProperty("mxs.ssl.truststore","");
			String truststoreType = _props.getProperty("mxs.ssl.truststore.type","");
			// All six values are checked before any System.setProperty call, so one missing value
			// leaves the JVM SSL settings unchanged.
			if(keystorePassword == null || keystorePassword.length() == 0) throw new MxsException(9102, "SSL keystorePassword is null");
			if(keystoreType == null || keystoreType.length() == 0) throw new MxsException(9102, "SSL keystoreType is null");
			if(truststore == null || truststore.length() == 0) throw new MxsException(9102, "SSL truststore is null");
			if(truststorePassword == null || truststorePassword.length() == 0) throw new MxsException(9102, "SSL truststorePassword is null");
			if(truststoreType == null || truststoreType.length() == 0) throw new MxsException(9102, "SSL truststoreType is null");

			// keystore 지정하기

			System.setProperty("javax.net.ssl.keyStore", keystore);
			System.setProperty("javax.net.ssl.keyStorePassword",keystorePassword);
			System.setProperty("javax.net.ssl.keyStoreType", keystoreType);
			System.setProperty("javax.net.ssl.trustStore", truststore);
			System.setProperty("javax.net.ssl.trustStorePassword",truststorePassword);
			System.setProperty("javax.net.ssl.trustStoreType", truststoreType);

			_logger.debug("##### Key Store = " + keystoreOfSytem);
			_logger.debug("##### Trust Store = " + System.getProperty("javax.net.ssl.trustStore"));
		}
	}
	/**
	 * MxsClientMessage를 해당 MessageHandler를 통해 전송한다.
	 * @param 	MxsClientMessage 
	 * @return	MxsClientMessage
     * @throws 	MxsException 
	 */	
	public MxsClientMessage sendMessage(MxsClientMessage inMsg, int msgType)
		throws MxsException{
		// The following methods each build a fresh handler for the kind and pass the call straight
		// through.
		_logger.debug("[==> MxsEngine, sendMessage]");
	    MessageHandler handler = getMessageHandler(msgType);		
		return handler.sendMessage(inMsg);
	}

	/**
	 * MxsClientMessage를 받아서 해당 MessageHandler로 pull 요청을 하고, 
	 * 그 결과 Message들을 리턴한다.
	 * @param 	MxsClientMessage
	 * @return	ArrayList
	 * @throws 	MxsException
	 */
	public ArrayList pullMessages(MxsClientMessage inMsg, int msgType) throws MxsException{
		_logger.debug("[==> MxsEngine, pullMessages]");
	    MessageHandler handler = getMessageHandler(msgType);			
		return handler.pullMessages(inMsg);
	}

	/**
	 * verify Security info of the SOAP message
	 * @param 	SOAPMessage
	 * @param	MxsSecurityConfig
	 * @return	boolean returns true if all conditions are satisfied.
     * @throws 	MxsException 
	 */
    public boolean verifySignature(SOAPMessage msg, MxsSecurityConfig conf, int msgType) throws MxsException{
		_logger.debug("[==> MxsEngine, verifyMessage]");
	    MessageHandler handler = getMessageHandler(msgType);			
		return handler.verifySignature(msg, conf);
    }

    /**
     * MxsClientMesssage를 파라미터로 입력받아 WebService시퀀스를 생성하고 
     * 그 identifier값을 리턴한다.
     * @param MxsClientMessage 
     * @throws  MxsException 
     */
    public String createSequence(MxsClientMessage inMsg, int msgType) throws MxsException{
		_logger.debug("[==> MxsEngine, createSequence]");
	    MessageHandler handler = getMessageHandler(msgType);			
		return handler.createSequence(inMsg);
    }
    
    /**
     * MxsClientMessage를 파라미터로 받아 WebService시퀀스를 닫는다.
     * @param  MxsClientMessage
     * @return boolean 성공유무
     * @throws MxsException
     */
    public boolean closeSequence(MxsClientMessage inMsg, int msgType) throws MxsException{
    	_logger.debug("[==> MxsEngine, closeSequence]");
    	MessageHandler handler = getMessageHandler(msgType);			
		return handler.closeSequence(inMsg);
    }
    
    public boolean terminateSequence(MxsClientMessage inMsg, int msgType) throws MxsException{
    	_logger.debug("[==> MxsEngine, terminateSequence]");
    	MessageHandler handler = getMessageHandler(msgType);			
		return handler.terminateSequence(inMsg);       
    }
	
	/**
	 * MxsProperties의 값을 사용하여 키에 해당하는 값을 파일로부터 읽어낸 후 byte[] 형태로 리턴한다.
	 * @param 	key String 	Value를 읽어낼 Key
	 * @param 	defaultVal String 키에 해당하는 값이 없을 때의 기본값
	 * @return	byte[] 파일에서 읽어들인 값.
 	 */
	public byte[] getDataByProps(String key, String defaultVal) throws MxsException{
		byte[] ret = null;
		// The property value is a file path; defaultVal is used when the key is absent, and an
		// empty result is rejected.
		String filePath = _props.getProperty(key, defaultVal);
		if (filePath == null || filePath.length() == 0) 
			throw new MxsException("[" + key + "] value is null" );

		BfFile f = new BfFile(filePath);
		try{
			// Reads the whole file into memory; a read failure becomes code 1901 with the cause.
			ret = f.toByteArray();
		}catch(BfFileException be){
			throw new MxsException(1901, be);
		}
		return ret;
	}
	
	public void setMessageStatus(String obid, int status, int msgType) throws MxsException{
		MessageHandler handler = getMessageHandler(msgType);			
		handler.setMessageStatus(obid, status);
	}
	
	public void updatePulledMessage(String reqObid, String resObid, int msgType) throws MxsException{
		MessageHandler handler = getMessageHandler(msgType);			
		handler.updatePulledMessage(reqObid, resObid);
	}	
	
	/**
	 * Endpoint를 재정의 하기 위해 사용자가 구현한 Handler로 부터 Endpoint값을 읽어온다.
	 * @param msgType Message kind
	 * @param kind Get Url or Store Url
	 * @throws MxsPluginException param err
	 */
	public String executeEndpointPlugin(int msgType, int kind, SOAPMessage msg, String endpoint) 
		throws MxsException{
		/*
		 * Endpoint관련 기능 재정의 Plugin기능.
		 * properties에 mxs.override.endpoint.plugin의 key값의 value값에 구현한 class명을
		 * 등록한 후 enable하면 기능이 사용된다.
		 * 
		 * 참고로 MxsEndpointPlugin의 getEndpoint와 storeEndpoint에서는 msg객체를 복제하여 넘기므로
		 * 수정해도 안전하다.
		 */
		ServerProperties props = ServerProperties.getInstance();
		// The plugin runs only when mxs.override.endpoint is "true" ignoring case; otherwise the
		// endpoint comes back unchanged.
		String enableEndpointPlugin = props.getProperty("mxs.override.endpoint","false");

		if(enableEndpointPlugin.equalsIgnoreCase("true")){
			MxsEndpointPlugin plugin = findEndpointPlugin("mxs.override.endpoint.plugin");
			if(plugin == null){
				// findEndpointPlugin returns an instance or throws, so this null branch is reached
				// only if it returns null.
				throw new MxsPluginException(4000, "MXS_PLUGIN_CLASS_NOT_FOUND");
			}else{
				SOAPMessage newMsg ;
				MessageHandler handler = getMessageHandler(msgType);			
				// The copy is made through the handler for msgType, so msgType must be 0, 1 or 2
				// even though the plugin never uses it.
				newMsg = handler.copyMessage(msg);
				switch(kind){
				case 2 : {
					// kind 2 asks the plugin for an endpoint; null or empty keeps the caller's
					// value. Example: a plugin returning "" for endpoint E returns E.
					String ret = plugin.getEndpoint(newMsg);
					if(ret != null && ret.length()>0)
						endpoint = ret;
					_logger.debug("executeEndpointPlugin [interface=getEndpoint], [endpoint="+endpoint+"]");
				} break;
				case 1 : {
					_logger.debug("executeEndpointPlugin [interface=storeEndpoint], [endpoint="+endpoint+"]");
					// kind 1 hands the endpoint to the plugin and returns null, so callers must
					// not reuse the result as an address. Any other kind returns the endpoint
					// unchanged.
					plugin.storeEndpoint(newMsg, endpoint);
					endpoint = null;
				}break;
				}
			}
		}
		
		return endpoint;
	}

	/**
	 * MxsEndpointPlugin을 상속받아 구현한 Class를 Loading시킨 후 리턴 한다.
	 * @param 	key
	 * @return	MxsEndpointPlugin
     * @throws 	MxsPluginException 
     * 			MXS_PLUGIN_CLASS_NOT_FOUND
     *	 		MXS_PLUGIN_CLASS_INSTANTIATION_FAILED
     *	 		MXS_PLUGIN_CLASS_ILLEGAL_ACCESS	 
     */
	private MxsEndpointPlugin findEndpointPlugin(String key) throws MxsPluginException {
		ServerProperties sp = ServerProperties.getInstance();
		// The value is a fully qualified class name, loaded by reflection and built with its
		// no-argument constructor.
		String className = sp.getProperty(key);
		_logger.info("Trying to find EndpointPlugin [" + className + "]");
		MxsEndpointPlugin plugin = null;
		try {
			// Every failure uses code 4000 and attaches the cause through initCause; a class that
			// is not an MxsEndpointPlugin fails the cast with ClassCastException.
			plugin = (kr.co.zalsatix.mxs.plugins.MxsEndpointPlugin)Class.forName(className).newInstance();
		} catch (ClassNotFoundException e) {
			MxsPluginException mpe = new MxsPluginException(4000,
					"MXS_PLUGIN_CLASS_NOT_FOUND" + "(className = " + className +")");
			mpe.initCause(e);
		    throw mpe;
		} catch (InstantiationException e) {
			MxsPluginException mpe = new MxsPluginException(4000,
					"MXS_PLUGIN_CLASS_INSTANTIATION_FAILED" + "(className = " + className +")");
			mpe.initCause(e);
			throw mpe;
		} catch (IllegalAccessException e) {
			MxsPluginException mpe = new MxsPluginException(4000,
					"MXS_PLUGIN_CLASS_ILLEGAL_ACCESS" + "(className = " + className +")");
			mpe.initCause(e);
			throw mpe;
		}
		return plugin;
	}

	/**
	 * DeadLetter를 저장한다.
	 * @param msgObid 메시지 ID
	 * @param boundFor 메시지 종류  
	 * @param errorCode 에러코드
	 * @param specVer Mss 스펙버전
	 */
     public void storeDeadLetter(final String msgObid, 
    				   			 final int boundFor,
    				   			 final int errorCode,
    				   			 final int specVer) throws MxsDAOException{
    	 
    	 // Dead letters always go through factory 0 and the DeadLetter DAO, whatever the message
    	 // kind.
    	 DAOFactory df = DAOFactory.getDAOFactory(0);

    	 DeadLetterVO vo = new DeadLetterVO();
    	 vo.setMessageObid(msgObid);
    	 vo.setBoundFor(boundFor);
    	 // The error code is stored as the dead letter's cause, next to the direction (boundFor)
    	 // and spec version.
    	 vo.setCause(errorCode);
    	 vo.setCreatedBy("01234567-0123-0123-0123-0123456789AB");
    	 vo.setSpecVer(specVer);
     
    	 MxsDAO deadLetterDao = df.getDAO("DeadLetter");
    	 deadLetterDao.insertObject(vo);
    	 _logger.debug("StoreDeadLetter (MsgObid : " + msgObid + ")");
     }
     
     /**
      * EBMS2.0 Ping 전송
      * @param inMsg
      * @return
      * @throws MxsException
      */
     public MxsClientMessage sendPingMessage(MxsClientMessage inMsg) throws MxsException {
    	_logger.debug("[==> MxsEngine, sendPingMessage]");
 		// Ping and status request both use the ebMS 2 handler and its two-argument sendMessage;
 		// they differ only in the code passed, 4003 here and 4004 below.
 		MessageHandler ebHandler = getMessageHandler(0);		
 		return (MxsClientMessage)ebHandler.sendMessage(inMsg, 4003);
     }    

     
     /**
      * EBMS2.0 StatusRequest 전송
      * @param inMsg
      * @return
      * @throws MxsException
      */
     public MxsClientMessage sendStatusRequestMessage(MxsClientMessage inMsg) throws MxsException {
     	_logger.debug("[==> MxsEngine, sendStatusRequestMessage]");
 		MessageHandler ebHandler = getMessageHandler(0);		
 		return (MxsClientMessage)ebHandler.sendMessage(inMsg, 4004);
     }
     
     /**
      * 송신된 메시지를 재전송
      * @param agreementId
      * @param msgId
      * @param kind
      * @return
      * @throws MxsException
      */
     public MxsClientMessage resendMessage(String agreementId, String msgId, int kind) throws MxsException {
      	_logger.debug("[==> MxsEngine, resendMessage]");
      	// kind picks the handler as in getMessageHandler: the ebMS resend command passes 0 and the
      	// web-service resend passes 2.
      	MessageHandler handler = getMessageHandler(kind);
      	return handler.resendMessage(agreementId, msgId);
     }
     
     public void deleteMessage(QueryCondition qc, int kind) throws MxsException {
    	 _logger.debug("[==> MxsEngine, DeleteMessage]");
	 	 MessageHandler handler = getMessageHandler(kind);			
		 handler.deleteMessage(qc);
     }
  
     public int getCount (String daoName, QueryCondition qc, int module) throws MxsException {
    	 // The three-argument form passes -1 as the query number.
    	 return getCount(daoName, -1, qc, module);
     }
     
     public int getCount(String daoName, int sqlNo, QueryCondition qc, int module) 
 	throws MxsDAOException{
     	DAOFactory df = DAOFactory.getDAOFactory(module);
     	MxsDAO dao = df.getDAO(daoName);
 		// The count comes from countObject with the condition alone; sqlNo is not passed to the
 		// DAO.
 		return dao.countObject(qc);
     }
}
