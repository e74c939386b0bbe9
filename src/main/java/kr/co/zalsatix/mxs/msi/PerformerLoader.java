/*
 * Loads a handler class by name and passes a client message to its public onMessage method by
 * reflection, returning that method's reply. Every failure along the way is turned into an
 * MxsException: a missing class gets code 1803, an instantiation, access or invocation failure
 * gets 1801, and an MxsException thrown by the handler itself is passed through unchanged.
 */
package kr.co.zalsatix.mxs.msi;

import kr.co.zalsatix.mxs.MxsException;

import org.apache.log4j.Logger;

public class PerformerLoader {
	static Class performerLoaderClass;

	/**
	 * The Class object is looked up through classForName and cached in performerLoaderClass, so a
	 * missing class surfaces as NoClassDefFoundError during static initialisation.
	 */
	private static final Logger _logger = Logger.getLogger(performerLoaderClass == null ? (performerLoaderClass = classForName("kr.co.zalsatix.mxs.msi.PerformerLoader")) : performerLoaderClass);

	/**
	 * Creates a new instance through the no-argument constructor on every call. It then scans
	 * getMethods(), which includes inherited public methods, and invokes the first method named
	 * onMessage with msg as its only argument.
	 */
	public static MxsClientMessage onMessage(String className, MxsClientMessage msg) throws MxsException {
		_logger.debug("looking for Performer class = " + className);
		Class performerClass;
		Object performer;
		try {
			performerClass = Class.forName(className);
			performer = performerClass.newInstance();
		} catch (ClassNotFoundException e) {
			throw new MxsException(1803, "Cannot get Performer Class(" + className + ")");
		} catch (java.lang.InstantiationException e) {
			throw new MxsException(1801, "Cannot get Performer Class(" + className + ") = " + e.getMessage());
		} catch (IllegalAccessException e) {
			throw new MxsException(1801, "Cannot get Performer Class(" + className + ") = " + e.getMessage());
		} catch (Exception e) {
			throw new MxsException(1803, "Cannot get Performer Class(" + className + ") = " + e.toString());
		}
		Object[] objList = new Object[] { msg };
		java.lang.reflect.Method[] methods = performerClass.getMethods();
		int len = methods.length;
		for (int i = 0; i < len; i++) {
			if ("onMessage".equals(methods[i].getName())) {
				try {
					return (MxsClientMessage) methods[i].invoke(performer, objList);
				} catch (java.lang.reflect.InvocationTargetException e) {
					_logger.error("Performer Processing Failure", e);
					java.lang.Throwable cause = e.getCause();
					if (cause instanceof MxsException) {
						throw (MxsException) cause;
					}
					if (cause == null) {
						cause = e;
					}
					throw new MxsException(1801, "Unchecked exception occurs during processing the client message: " + cause.getLocalizedMessage(), cause);
				} catch (Throwable t) {
					throw new MxsException(1801, "Unexpected exception occurs during onMessage() method invoking.", t);
				}
			}
		}
		// Reached only when the class has no public method named onMessage.
		throw new MxsException(1801, "No onMessage() method at this performer class: " + className);
	}

	static Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
