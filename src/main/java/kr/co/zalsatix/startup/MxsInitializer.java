/*
 * Brings the server up once per web application and tears it down again; the context listener
 * calls init at startup and release at shutdown. init runs fixed stages in order: properties file
 * and MSI settings, a database pool probe, license checking (optionally against a remote license
 * server), reliable messaging, the MPC daemon, web-service SSL and monitoring. Only a connection
 * pool failure is rethrown; the other stages log the errors they catch and move on. A static
 * started flag is set at the very end of init and cleared by release, and while it is set further
 * init calls do nothing.
 */
package kr.co.zalsatix.startup;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectStreamField;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import javax.servlet.ServletContext;

import kr.co.zalsatix.mxs.MessageHandler;
import kr.co.zalsatix.mxs.MxsConstants;
import kr.co.zalsatix.mxs.MxsEngine;
import kr.co.zalsatix.mxs.MxsException;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dto.LicenseVO;
import kr.co.zalsatix.mxs.license.LicenseManager;
import kr.co.zalsatix.mxs.monitor.MonitorManager;
import kr.co.zalsatix.mxs.msi.MSIProperties;
import kr.co.zalsatix.mxs.msi.ObjectRequestEntity;
import kr.co.zalsatix.mxs.util.LocalHostName;
import kr.co.zalsatix.persistence.db.ConnectionPoolManager;
import kr.co.zalsatix.util.ServerProperties;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.RequestEntity;
import org.apache.log4j.Logger;

/**
 * This class will be called when the Web application starts.<br>
 * It will initialize the MXSEngine with the mxs.properties.
 */
public class MxsInitializer {
	/**
	 * Resolves this class by name through loadClass, stores it in _initializerClass and uses it as
	 * the logger category; that field's later declaration has no initializer, so the stored value
	 * is not reset.
	 */
	private static final Logger _logger = Logger.getLogger(
		(MxsInitializer._initializerClass == null
			? MxsInitializer._initializerClass
			= loadClass("kr.co.zalsatix.startup.MxsInitializer")
			: MxsInitializer._initializerClass));

	/**
	 * Created eagerly and returned by getInstance; the constructor is private.
	 */
	private static MxsInitializer _instance = new MxsInitializer();
	/**
	 * Stays false if init throws, so a later init call repeats every stage.
	 */
	private static boolean _started = false;
	private String _propFile = new String("/mxs.properties");

	public static MxsInitializer getInstance() {
		return _instance;
	}

	private MxsInitializer() {
		_logger.info("MxsInitializer updated at ................2009/03/25");  //$NON-NLS-1$
	}

	/**
	 * 초기 파라미터를 설정하고, 라이센스를 체크한다.
	 * 
	 * @param context
	 * @throws MxsInitializerException
	 */
	public void init(ServletContext context) throws MxsInitializerException {

		if (_started) {
			_logger.info(
				"MxsInitializer called TWICE! Return without doing anything..."); //$NON-NLS-1$
			return;
		}

		_logger.info("");
		_logger.info("########################################");
		_logger.info("# Initialize System Resource Start     ");
		_logger.info("----------------------------------------");
		_logger.info("# Initializing ServerProperties");

		ServerProperties props = ServerProperties.getInstance();

		try {

			// The stream comes from the class loader; the real path below only tells
			// ServerProperties where the file lives on disk, and getRealPath returns null when the
			// container cannot map it to a file.
			InputStream is =
				(_initializerClass == null
					? _initializerClass
					= loadClass("kr.co.zalsatix.startup.MxsInitializer")
					: _initializerClass).getResourceAsStream(_propFile);

			if (is != null) {
				try {
					String properties_path =
						context.getRealPath("/WEB-INF/classes" + _propFile);
					ServerProperties.setServerPropertiesURL(properties_path);
					props.load(is, true);
				} catch (IOException e) {
					// Both exceptions thrown in this block reach the catch at its end and are only
					// logged, so a missing or unreadable properties file does not stop init.
					throw new MxsInitializerException(
						_propFile + " cannot be read...");
				}
			} else {
				_logger.debug(
					"Properties file [" + _propFile + "] not found");
				throw new MxsInitializerException(_propFile + " not found!");
			}

			/**
			* Initialize MSI properties and engine 
			*/
			MSIProperties msiProps = MSIProperties.getInstance();
			try {
				msiProps.init();

			} catch (MxsException e) {
				// Fallback when MSI settings cannot initialize themselves: the matching mxs.*
				// server properties are copied into msi.* keys, and file copying on send is forced
				// on.
				msiProps.setProperty(
					"msi.file.storage",
					props.getProperty("mxs.file.storage"));
				msiProps.setProperty(
					"msi.files.per.directory",
					props.getProperty("mxs.files.per.directory"));
				msiProps.setProperty(
					"msi.http.connection.timeout",
					props.getProperty("mxs.http.connection.timeout"));
				msiProps.setProperty(
					"msi.http.timeout",
					props.getProperty("mxs.http.timeout"));
				msiProps.setProperty("msi.send.file.copy", "true");
			}
			// Runs after either path, so the MSI properties are marked loaded even when their
			// values came from the fallback.
			msiProps.setLoad(true);
		} catch (Exception e) {
			_logger.info(
				"[MxsInitializer] Fail to Getting " + _propFile + " URL", e);
		} // end try

		MxsEngine engine = MxsEngine.getInstance();

		/*
		 * Initialize Connection Pool
		 */
		_logger.info("----------------------------------------");
		_logger.info("# Initializing DBConnectionPool");

		try {

			ConnectionPoolManager cpm = ConnectionPoolManager.getInstance();
			// Initialize default pool
			String poolName = cpm.getDefaultPoolName();

			_logger.info("DefaultPoolName:" + poolName);

			// One connection is borrowed from the default pool and closed at once to prove the
			// pool works, and then the manager is released.
			Connection dbConnection = cpm.getConnection(poolName);
			dbConnection.close();

			_logger.debug("DB Connection Pool initialized...");
			cpm.release();

		} catch (Exception e) {
			// The one rethrown failure: init stops here with _started still false.
			MxsInitializerException mie =
				new MxsInitializerException(
					"[MxsInitializer] Fail to Creating Connection Pool");
			mie.initCause(e);
			throw mie;
		}

		/*
		 * License Check
	     *
		 */

		_logger.info("----------------------------------------");
		_logger.info("# License Checking...");

		if (MxsConstants._USE_LICENSE_CHECK) {

			try {
				QueryCondition qc = new QueryCondition();

				// Only licenses stored with is_expired 0 are fetched; the same condition is reused
				// for the recount after the license server call.
				qc.add("is_expired", new Integer(0));

				ArrayList lic_list =
					engine.getObjects("ClientLicense", 0, qc, 0);

				Vector aLicense = new Vector();

				String hostname = LocalHostName.get();
				_logger.debug("hostname=" + hostname);

				// Candidates are unexpired top-level licenses (mother license obid null or empty)
				// whose host name equals the local host name, ignoring case; an exception while
				// checking one license skips only that license.
				for (int m = 0; m < lic_list.size(); m++) {
					LicenseVO licenseVO = (LicenseVO) lic_list.get(m);

					/**
					 *  parent license가 없는 라이선스만 체크한다
					 **/
					if (licenseVO.getIsExpired() == 0
						&& (licenseVO.getMotherLicenseObid() == null
							|| licenseVO.getMotherLicenseObid().equals(""))) {
						try {
							_logger.debug("host = " + LocalHostName.get());
							if (hostname
								.equalsIgnoreCase(licenseVO.getHostName()))
								aLicense.add(licenseVO);

						} catch (Exception e) {
							// do nothing
						}
					}

				} // end for

				// Caught by the catch below, which only logs, so startup goes on with no license
				// set in LicenseManager.
				if (aLicense.size() < 1) {
					throw new Exception("There is no valid license...");
				}

				if (MxsConstants._USE_LICENSE_SERVER) {
					
					HttpClient client = new HttpClient();
					
					PostMethod post = new PostMethod(
							props.getProperty("mxs.license.server.url", "http://licenses.example:1109/Mxslm"));

					// The whole candidate Vector is the POST body; any status other than 200 is
					// logged as no response.
					RequestEntity entity = new ObjectRequestEntity(aLicense);
					
					post.setRequestEntity(entity);
					
					int status = client.executeMethod(post);
					
					if(status ==200) {
						// Accepted class names for the reply: Vector, String and LicenseVO, plus,
						// recursively, the declared types of their serializable fields and their
						// superclasses.
						final Set responseClassNames = new HashSet();
						addSerialClassNames(responseClassNames, Vector.class);
						addSerialClassNames(responseClassNames, String.class);
						addSerialClassNames(responseClassNames, LicenseVO.class);

						// resolveClass rejects any class outside that set with
						// InvalidClassException before loading it, and that exception ends the
						// license check in the outer catch.
						ObjectInputStream ois =	new ObjectInputStream(new BufferedInputStream(post.getResponseBodyAsStream())) {
							protected Class resolveClass(ObjectStreamClass desc)
								throws IOException, ClassNotFoundException {
								if (!responseClassNames.contains(desc.getName())) {
									throw new InvalidClassException(desc.getName(),
										"unexpected class in license server response");
								}
								return super.resolveClass(desc);
							}
						};
						
						Vector rv = (Vector) ois.readObject();
						
						if(rv != null) {
							// The reply is matched to aLicense by position. The first LicenseVO
							// becomes the active license and ends the walk, and a String at index
							// i marks candidate i as expired. Example: the reply [String,
							// LicenseVO] expires candidate 0 and activates the LicenseVO at index
							// 1.
							for(int i=0; i < rv.size(); i++) {
								
								if(rv.get(i) instanceof LicenseVO) {
									_logger.info("[MxsInitializer] license valid - " + 
											((LicenseVO) rv.get(i)).getLicenseNumber());
									LicenseManager.getInstance().setLicenseVO((LicenseVO)rv.get(i));
									
									break;
								} else if(rv.get(i) instanceof String) {
									LicenseVO lv = (LicenseVO) aLicense.get(i);
									engine.updateObject("ClientLicense", lv.getObid(), "is_expired", "1", 0);
								}
							}
						} else {
							_logger.info("[MxsInitializer] license server is not responding...");
						}
					} else {
						_logger.info("[MxsInitializer] license server is not responding...");
					}
					
					// Unexpired licenses are counted again after any expirations above; if none
					// are left, only a warning is logged and startup continues.
					ArrayList valid_licenses = engine.getObjects("ClientLicense", qc, 0);
					
					if(valid_licenses.size() < 1) {
						_logger.warn("[MxsInitializer] license was expired!!");
					}
					
				} else {
					// Without a license server, the first matching candidate is accepted as is.
					_logger.info("[MxsInitializer] license valid - " + 
						((LicenseVO) aLicense.get(0)).getLicenseNumber());
					
					LicenseManager.getInstance().setLicenseVO((LicenseVO)(aLicense.get(0)));
				}
			} catch (Exception e) {
				_logger.error("[MxsInitializer] Fail to check license", e);
			} // end try
		} //end if

		/*
		 * MXS ReliableMessage 설정
		 */
		_logger.info("----------------------------------------");
		_logger.info("# ConfigureReliableMessage");

		try {
			// Handler 0 configures reliable messaging, while handler 1 runs the MPC daemon here
			// and is also used by release to stop it.
			MessageHandler mh = MxsEngine.getMessageHandler(0);
			mh.configureReliableMessages();

		} catch (Exception e) {
			_logger.error(
				"[Initializer] Failed to Configure ReliableMessage", e);
		}

		/*
		 * MPC(Message processing Control) Demon 수행
		 */
		_logger.info("----------------------------------------");
		_logger.info("# start MPC Demon");

		try {
			MessageHandler mh = MxsEngine.getMessageHandler(1);
			mh.startMpcDemon();

		} catch (Exception e) {
			_logger.error("[Initializer] Failed to start MPC Demon", e);
		}

		/**
		 * WebService SSL 설정
		 */

		_logger.info("----------------------------------------");
		_logger.info("# WebService SSL Setting");

		try {
			String enableSSL = props.getProperty("mxs.ws.ssl.enabled", "false");
			// new Boolean(String) is true only for "true" in any letter case, so a missing or
			// misspelt value leaves SSL off.
			boolean bSSL = new Boolean(enableSSL).booleanValue();

			if (bSSL) {
				MxsEngine.getInstance().setSSL();
			}

		} catch (MxsException e) {
			_logger.error("SSL Setting fail", e);
		}

		try {
			MonitorManager mon = MonitorManager.getInstance();
			mon.initialize();

		} catch (Exception e) {
			_logger.error(
				"MonitorManager fail: " + e.getMessage(),
				e);
		}

		_logger.info("----------------------------------------");
		_logger.info("# Initialize System Resource End     ");
		_logger.info("########################################");
		_logger.info("");

		// Set only after every stage has run; it stays set until release clears it.
		_started = true;
	}

	/**
	 *  MXS 자원 해제 
	 * @throws MxsInitializerException
	 */
	public void release() throws MxsInitializerException {
		// Cleared first, so an init after this release runs all stages again even if a step below
		// fails.
		_started = false;
		// The engine is released before the MPC daemon is stopped and before the connection pool
		// is force-released; failures in those two later steps are only logged.
		MxsEngine.release();

		/*
		 * MPC(Message processing Control) Demon 중지
		 */
		_logger.info("----------------------------------------");
		_logger.info("# stop MPC Demon");

		try {
			MessageHandler mh = MxsEngine.getMessageHandler(1);
			mh.stopMpcDemon();

		} catch (Exception e) {
			_logger.error("[Initializer] Failed to start MPC Demon : "+e.toString());
		}

		_logger.info("----------------------------------------");
		_logger.info("destroy Connection Pool");

		try {
			// destroy connection pool
			ConnectionPoolManager cpm = ConnectionPoolManager.getInstance();
			cpm.forceRelease();

		} catch (Exception e) {
			_logger.info(
				"[MxsInitializer] Fail to Destroyting Connection Pool : "
					+ e.getMessage());
		}
		
	}

	/**
	 * Collects the class names reachable from the serialized form of c. Recursion stops on null or
	 * on a name already in the set, which also ends cycles. Each visited class is added before the
	 * serializability check, so a non-serializable superclass such as java.lang.Object still ends
	 * up in the set. An array adds its own name and then its component type.
	 */
	private static void addSerialClassNames(Set names, Class c) {
		if (c == null || names.contains(c.getName())) {
			return;
		}
		names.add(c.getName());
		if (c.isArray()) {
			addSerialClassNames(names, c.getComponentType());
			return;
		}
		// lookup returns null for a class that is not serializable, which ends the walk for that
		// class without visiting its fields.
		ObjectStreamClass osc = ObjectStreamClass.lookup(c);
		if (osc == null) {
			return;
		}
		ObjectStreamField[] fields = osc.getFields();
		for (int i = 0; i < fields.length; i++) {
			Class type = fields[i].getType();
			if (type != null && !type.isPrimitive()) {
				addSerialClassNames(names, type);
			}
		}
		addSerialClassNames(names, c.getSuperclass());
	}

	static Class _initializerClass;
	/**
	 * Turns a missing class into NoClassDefFoundError, so it can be used in field initializers,
	 * which cannot throw checked exceptions.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
