/*
 * Servlet context lifecycle hook that starts the message server when the web application is
 * deployed and stops it when it is undeployed. Startup loads the logging properties first, logs a
 * banner and calls init on the MxsInitializer singleton. Shutdown logs a banner, calls release on
 * the same singleton and finally shuts log4j down. Initializer exceptions are only logged, so
 * deployment goes on even if init fails.
 */
package kr.co.zalsatix.startup;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import kr.co.zalsatix.mxs.MxsConstants;
import kr.co.zalsatix.mxs.common.Log4jProperties;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * This class will be called when the application starts.<br>
 * It will initialize the MXSEngine context.
 */
public final class ContextListener implements ServletContextListener {
	/**
	 * Static fields initialize in textual order, so _contextListenerClass is still null here;
	 * loadClass resolves the class, stores it in that field, and it becomes the logger category.
	 */
	private static Logger _logger = Logger.getLogger(
		(ContextListener._contextListenerClass == null
			? ContextListener._contextListenerClass
			= loadClass("kr.co.zalsatix.startup.ContextListener")
			: ContextListener._contextListenerClass));

	public void contextInitialized(ServletContextEvent servletContextEvent) {
		// Runs before the first log call so that the banner already goes through the loaded log4j
		// configuration.
		initLog();
				
		_logger.info("");
		_logger.info("*********************************************");
		_logger.info("   Starting......");
		_logger.info("       ZalsaTix MXS v3.0 " + MxsConstants.getProductFamilyString(0) + " Edition");
		_logger.info("           " + MxsConstants.getProductModuleString());
		_logger.info("*********************************************");
		_logger.info("");

		try {
			MxsInitializer initializer = MxsInitializer.getInstance();
			initializer.init(servletContextEvent.getServletContext());
			_logger.info("ZalsaTix MXS v3.0 Engine started..");
		} catch (MxsInitializerException e) {
			_logger.error(null, e);
		}
	}

	public void contextDestroyed(ServletContextEvent servletContextEvent) {
		_logger.info("");
		_logger.info("*********************************************");
		_logger.info("   Stopping......");
		_logger.info("       ZalsaTix MXS v3.0 " + MxsConstants.getProductFamilyString(0) + " Edition");
		_logger.info("           " + MxsConstants.getProductModuleString());		
		_logger.info("*********************************************");
		_logger.info("");

		try {
			MxsInitializer initializer = MxsInitializer.getInstance();
			initializer.release();
			
			_logger.info("ZalsaTix MXS v3.0 Engine stopped..");
		} catch (MxsInitializerException e) {
			_logger.error(null, e);
		}

		// Comes last so that the release messages above are still written before log4j closes its
		// appenders.
		LogManager.shutdown();
	}

	private void initLog() {
		try {
			Log4jProperties log4jp = Log4jProperties.getInstance();
			log4jp.loadProperties();
		} catch (Throwable t) {
			// A logging setup failure is rethrown unchecked with the original as its cause, so
			// contextInitialized ends before init is attempted.
			IllegalStateException ise = 
				new IllegalStateException("logging property loading failure");
			ise.initCause(t);
			throw ise;
		}
	}
	
	static Class _contextListenerClass;

	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch(ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
