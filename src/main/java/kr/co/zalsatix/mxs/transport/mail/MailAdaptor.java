/*
 * Carries ebXML messages over e-mail in both directions. The static send overloads build an SMTP
 * session from server properties or arguments, strip a mailto: prefix from the party endpoints and
 * mail the message's MIME multipart with the conversation id as subject. Inbound, the lazily
 * created singleton starts a daemon RetrievalThread when mxs.pop3.enabled is true; each pass
 * reloads POP3 settings, parses every message in the folder with EbParser, validates and routes it
 * through onMessage, and flags it deleted once handled. JavaMail and I/O failures in either
 * direction are rethrown as EbException code 1301.
 */
package kr.co.zalsatix.mxs.transport.mail;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Flags;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.NoSuchProviderException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import kr.co.zalsatix.mxs.MxsException;
import kr.co.zalsatix.mxs.ebms.CpaManager;
import kr.co.zalsatix.mxs.ebms.EbException;
import kr.co.zalsatix.mxs.ebms.EbHandler;
import kr.co.zalsatix.mxs.ebms.dto.CpaVO;
import kr.co.zalsatix.mxs.ebms.model.EbMessage;
import kr.co.zalsatix.mxs.ebms.model.MessageHeader;
import kr.co.zalsatix.mxs.ebms.parser.EbParser;
import kr.co.zalsatix.mxs.ebms.responder.ServiceMessageResponder;
import kr.co.zalsatix.mxs.ebms.router.MessageRouter;
import kr.co.zalsatix.mxs.soap.MimeHeaders;
import kr.co.zalsatix.util.ServerProperties;

import org.apache.log4j.Logger;

/**
 * The Class MailAdaptor. EBMS outbound/inbound business processor.
 */
public class MailAdaptor {

	/**
	 * Caches the class used as the logger category; it is loaded by the name given in the next
	 * line's call.
	 */
	static Class wsSenderClass;

	private static final Logger _logger = Logger.getLogger(wsSenderClass == null ? (wsSenderClass = loadClass("kr.co.zalsatix.mxs.transport.http.WsSender")) : wsSenderClass);

	private static MailAdaptor _instance = null;

	/**
	 * The first call constructs the instance, and construction may start the POP3 poller, so this
	 * call decides when polling begins.
	 */
	public static MailAdaptor getInstance() {
		if (_instance == null)
			_instance = new MailAdaptor();

		return _instance;
	}

	private RetrievalThread _mailPoller;

	/**
	 * construct RetrievalThread
	 */
	private MailAdaptor() {
		ServerProperties props = ServerProperties.getInstance();
		String pop3Enabled = props.getProperty("mxs.pop3.enabled", "false");
		
		if (pop3Enabled.equalsIgnoreCase("true")) {
			if (_mailPoller == null) {
				_mailPoller = new RetrievalThread(this);
				// Daemon status keeps the poller from holding the JVM open at shutdown.
				_mailPoller.setDaemon(true);
				_mailPoller.start();
			}
		}
	}

	/**
	 * SMTP Authentication Class
	 */
	static class SMTPAuthenticator extends javax.mail.Authenticator {
		private String username;
		private String password;

		public SMTPAuthenticator(String username, String password) {
			this.username = username;
			this.password = password;
		}

		@Override
		public PasswordAuthentication getPasswordAuthentication() {
			return new PasswordAuthentication(username, password);
		}
	}
	
	/**
	 * the interface of send.
	 * 
	 * @param msg
	 *            EbMessage instance
	 * @param fromPartyEndpoint
	 *            the from party endpoint
	 * @param toPartyEndpoint
	 *            the to party endpoint
	 * @throws EbException the EbException
	 * 
	 */
	public static void send(EbMessage msg, String fromPartyEndpoint, String toPartyEndpoint) throws EbException {
		// Host defaults to localhost; absent credentials come back as null, which makes the full
		// overload send without SMTP authentication.
		ServerProperties props = ServerProperties.getInstance();

		String smtpHost = props.getProperty("mxs.smtp.host", "localhost");
		String smtpUsername = props.getProperty("mxs.smtp.username");
		String smtpPassword = props.getProperty("mxs.smtp.password");

		send(msg, fromPartyEndpoint, toPartyEndpoint, smtpHost, smtpUsername, smtpPassword, false);
	}

	/**
	 * the interface of send.
	 * 
	 * @param msg
	 *            EbMessage instance
	 * @param fromPartyEndpoint
	 *            the from party endpoint
	 * @param toPartyEndpoint
	 *            the to party endpoint
	 * @throws EbException
	 *             the EbException
	 * 
	 */
	public static void send(EbMessage msg, String fromPartyEndpoint, String toPartyEndpoint, String smtpHost, String smtpUsername, String smtpPassword) throws EbException {
		// Same as the full overload with smime false.
		send(msg, fromPartyEndpoint, toPartyEndpoint, smtpHost, smtpUsername, smtpPassword, false);
	}
	/**
	 * the interface of send.
	 * 
	 * @param msg
	 *            EbMessage instance
	 * @param fromPartyEndpoint
	 *            the from party endpoint
	 * @param toPartyEndpoint
	 *            the to party endpoint
	 * @param smtpHost
	 * @param smtpUsername
	 * @param smtpPassword
	 * @param smime SMIME Content or Not
	 * @throws EbException
	 *             the EbException
	 * 
	 */
	public static void send(EbMessage msg, String fromPartyEndpoint, String toPartyEndpoint, String smtpHost, String smtpUsername, String smtpPassword, boolean smime) throws EbException {
		_logger.debug("[==> MailAdaptor, send]");

		try {
			Properties properties = new Properties();
			properties.put("mail.smtp.host", smtpHost);
			Session session = null;
			
			// SMTP 사용자명과 비밀번호가 지정되면, SMTP Authentication 수행. 
			if (smtpUsername != null && smtpPassword != null) {
				properties.put("mail.smtp.auth", "true");
				Authenticator auth = new SMTPAuthenticator(smtpUsername, smtpPassword);
				// Session.getInstance creates a new session on each send, so every call uses its
				// own host and credentials rather than a shared default.
				session = Session.getInstance(properties, auth);
			} else {
				session = Session.getInstance(properties);
			}
		
			session.setDebug(true);
			Message mimeMsg = new MimeMessage(session);
			
			// Outbound.FROM
			String from = null;
			// A value starting with mailto: loses exactly those seven characters; any other value
			// is used as is.
			if (fromPartyEndpoint.startsWith("mailto:"))
				from = fromPartyEndpoint.substring(7);
			else
				from = fromPartyEndpoint;
			// A malformed address makes InternetAddress throw AddressException, which is mapped
			// below to EbException 1301.
			InternetAddress addressFrom = new InternetAddress(from);
			mimeMsg.setFrom(addressFrom);

			// Outbound.TO
			String to = null;
			if (toPartyEndpoint.startsWith("mailto:"))
				to = toPartyEndpoint.substring(7);
			else
				to = toPartyEndpoint;
			InternetAddress addressTo = new InternetAddress(to);
			mimeMsg.setRecipient(Message.RecipientType.TO, addressTo);

			// Outbound.Header
			mimeMsg.setHeader("SOAPAction", "\"ebXML\"");
			mimeMsg.addHeader("MyHeaderName", "myHeaderValue");
			mimeMsg.setSubject(msg.getMessageHeader().getConversationId());
			// Setting a Multipart as content gives the mail the multipart's Content-Type, which
			// the receiving poller hands to EbParser.
			mimeMsg.setContent(msg.getMimeMultipart());
			
			Transport.send(mimeMsg);
		} catch (AddressException e) {
			String err = e.getMessage();
			_logger.error(err);
			throw new EbException(1301, err);
		} catch (MessagingException e) {
			String err = e.getMessage();
			_logger.error(err);
			throw new EbException(1301, err);
		} catch (IOException e) {
			String err = e.getMessage();
			_logger.error(err);
			throw new EbException(1301, err);
		}
		
		_logger.debug("[<== MailAdaptor, send]");
	}
	
	/**
	 * Starts a poller only if none exists, so calling it after the constructor already started
	 * one, or calling it twice, does nothing.
	 */
	public void startRetrievalThread() {
		if (_mailPoller == null) {
			_mailPoller = new RetrievalThread(this);
			_mailPoller.setDaemon(true);
			_mailPoller.start();
		}
	}
	
	public void stopRetrievalThread() {
		
	}

	/**
	 * Each pass reloads settings, drains the folder and then waits interval seconds; the stop flag
	 * is checked only at the top of each pass.
	 */
	static class RetrievalThread extends Thread {

		public boolean stop;
		public int interval;

		public static final String protocol = "pop3";
		public String host;
		public String port;
		public String folderName;
		public String username;
		public String password;

		private final MailAdaptor mailAdaptor;

		RetrievalThread(MailAdaptor mailAdaptor) {
			this.mailAdaptor = mailAdaptor;
			stop = false;
			// Replaced by setEnvironment before the first wait, so the effective value comes from
			// mxs.pop3.interval, default 5 seconds.
			interval = 60;
		}
		
		@Override
		public void run() {
			_logger.debug("[==> RetrievalThread, run]");
			
			while (!stop) {
				setEnvironment();
				
				try {
					retrieve(protocol, host, port, folderName, username, password);
				}catch(MxsException e) {
					e.printStackTrace();
				}
				
				try { sleep(interval); } 
				catch (InterruptedException e) { e.printStackTrace(); }
			}

			_logger.debug("[<== RetrievalThread, run]");
		}
		
		private synchronized void sleep(int secs) throws InterruptedException {
			_logger.debug("[==> RetrievalThread, sleep]");
			
			// Object.wait takes milliseconds, so 5 becomes 5000; an interval of 0 gives wait(0),
			// which waits until notified instead of not at all.
			wait(secs * 1000);
			
			_logger.debug("[<== RetrievalThread, sleep]");
		}

		/**
		 * POP3 Message Retrieve 
		 * 
		 * @param protocol
		 * @param host
		 * @param port
		 * @param folderName
		 * @param username
		 * @param password
		 * @throws MxsException
		 */
		private void retrieve(String protocol, String host, String port, String folderName, String username, String password) throws MxsException {
			_logger.debug("[<== MailAdaptor, retrieve]");

			_logger.info("Receiving " + protocol + " messages from " + host + "<" + folderName + ">");
			
			try {
				Properties prop = new Properties();
				// Connect and read timeouts of 30000 ms keep a stalled server from blocking the
				// poller indefinitely.
				prop.put("mail.pop3.connectiontimeout", "30000");
				prop.put("mail.pop3.timeout", "30000");
				// getDefaultInstance returns the JVM-wide default session, so these properties
				// apply only if this call is the one that creates it.
				Session session = Session.getDefaultInstance(prop);
				session.setDebug(true);

				Store store = session.getStore(protocol);
				
				// With no mxs.pop3.port the provider's default port is used; a non-numeric port
				// throws NumberFormatException, which run does not catch, so the thread ends.
				if (port == null)
					store.connect(host, username, password);
				else {
					int portNumber = Integer.parseInt(port);
					store.connect(host, portNumber, username, password);
				}

				Folder folder = store.getFolder(folderName);
				try {
					// The folder must exist and be able to hold messages; one that holds only
					// subfolders fails the HOLDS_MESSAGES bit test.
					if (!folder.exists() || (folder.getType() & Folder.HOLDS_MESSAGES) == 0) {
						String err = "ERR_POP_INVALID_FOLDER : " + folderName;
						_logger.error(err);
						throw new EbException(999, err);
					}

					// READ_WRITE is needed so DELETED flags can be set and expunged when the
					// folder is closed.
					folder.open(Folder.READ_WRITE);

					Message[] messages = folder.getMessages();
				
					_logger.info("Retrieving " + messages.length + " messages from INBOX");
				
					for (int i = 0; i < messages.length; i++) {
						Message msg = messages[i];
	
						String contentType = msg.getContentType();
						InputStream is = msg.getInputStream();
					
						MimeHeaders mimeHeaders = new MimeHeaders();
						mimeHeaders.setHeader("Content-Type", contentType);

						try {
							EbMessage ebMsg = new EbParser().createMessage(mimeHeaders, is);
							onMessage(ebMsg);
							// The flag is set only after onMessage returns, so a mail that fails
							// parsing or validation stays on the server and is tried again next
							// pass.
							msg.setFlag(Flags.Flag.DELETED, true);
						} catch (MxsException e) {
							e.printStackTrace();
						} finally {
							if (is != null)
								is.close();
						}
					}
				} finally {
					// close(true) expunges the flagged mails; the store is closed even when the
					// folder never opened.
					if (folder.isOpen())
						folder.close(true);
					store.close();
				}
				
			} catch (NoSuchProviderException e) {
				String err = e.getMessage();
				_logger.error(err);
				throw new EbException(1301, err);
			} catch (MessagingException e) {
				String err = e.getMessage();
				_logger.error(err);
				throw new EbException(1301, err);
			} catch (IOException e) {
				String err = e.getMessage();
				_logger.error(err);
				throw new EbException(1301, err);
			}

			_logger.debug("[==> MailAdaptor, retrieve]");
		}
		
		/**
		 * The method processes only service messages and business messages.
		 * 
		 * @param receiveMsg :
		 *            in EbMessage instance
		 * @throws MxsException :
		 *             the Exception
		 */
		private void onMessage(EbMessage receiveMsg) throws MxsException {
			// Rejects, in order, a null message, a missing MessageHeader and an unknown CPA id,
			// storing each reject through storeSpamLetter before throwing; then it checks party
			// ids against the CPA and routes by kind.
			EbHandler ebHandler = new EbHandler();

			// 1. reject null value..
			if (receiveMsg == null) {
				ebHandler.storeSpamLetter(receiveMsg);
				throw new MxsException("Inbound Message is Null");
			}

			// 2. reject without header..
			MessageHeader messageHeader = receiveMsg.getMessageHeader();

			if (messageHeader == null) {
				ebHandler.storeSpamLetter(receiveMsg);
				throw new MxsException("MessageHeader element is not present");
			}

			// 3. reject unknown cpaId
			CpaVO cpa = null;

			try {
				cpa = CpaManager.getCpa(messageHeader.getCpaId());
			} catch (EbException ee) {
				ebHandler.storeSpamLetter(receiveMsg);
				throw new MxsException("Unrecognized CpaId (CpaId = " + messageHeader.getCpaId() + ").");
			}

			// 4. check party
			new CpaManager().checkPartyIdValidity(receiveMsg, cpa, 0);

			// 5. process messages
			int msgKind = MessageRouter.getMsgKind(receiveMsg);

			// Kind 2 goes to ServiceMessageResponder and kind 0 to the business handler; other
			// kinds return without processing, and the caller still flags the mail deleted.
			if (msgKind == 2) {
				new ServiceMessageResponder().onMessage(cpa, receiveMsg);
			}

			if (msgKind == 0) {
				ebHandler.onBusinessMessage(receiveMsg, cpa);
			}

		}
		
		/**
		 * Runs at the start of every pass, so property changes take effect without restarting the
		 * thread; port and credentials default to null.
		 */
		private void setEnvironment() {
			ServerProperties props = ServerProperties.getInstance();

			host = props.getProperty("mxs.pop3.host", "localhost");
			port = props.getProperty("mxs.pop3.port");
			folderName = props.getProperty("mxs.pop3.foldername", "INBOX");
			username = props.getProperty("mxs.pop3.username");
			password = props.getProperty("mxs.pop3.password");
			// A non-numeric interval throws NumberFormatException here, outside the catch in run,
			// and ends the thread.
			interval = Integer.parseInt(props.getProperty("mxs.pop3.interval", "5"));
		}

	}

	/**
	 * Converts ClassNotFoundException into NoClassDefFoundError so the static logger initializer
	 * fails outright if the class is missing.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
