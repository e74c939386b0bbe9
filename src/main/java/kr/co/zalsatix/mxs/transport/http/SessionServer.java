/*
 * Servlet endpoint that takes a Java-serialized MSICommand in a POST body, passes it to the
 * SessionManager singleton and streams back the serialized MSICommandReply, while GET only returns
 * a fixed HTML page showing the servlet is up. Deserialization is restricted class by class: each
 * class name must pass MSIRemoteReceiver.isAllowedClass, and the first class resolved must be an
 * MSICommand type. Failures go back as a serialized String, with status 415 for rejected types or
 * non-commands and 500 for any other exception.
 */
package kr.co.zalsatix.mxs.transport.http;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import kr.co.zalsatix.mxs.msi.MSICommand;
import kr.co.zalsatix.mxs.msi.MSICommandReply;
import kr.co.zalsatix.mxs.org.SessionManager;

import org.apache.log4j.Logger;

/**
 * Servlet Implementation class SessionServer
 */
public class SessionServer extends HttpServlet {
	/**
	 * Caches the class looked up by name for the logger below; it is filled on first use by the
	 * conditional expression in the logger's initializer.
	 */
	static Class sessionServerClass;

	private static final Logger _logger = Logger.getLogger(sessionServerClass == null ? (sessionServerClass = loadClass("kr.co.zalsatix.mxs.transport.http.SessionServer")) : sessionServerClass);

	@Override
	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {

		PrintWriter pw = response.getWriter();
		response.setContentType("text/html");
		pw.print("<html><head/><body>ZalsaTix SessionServer is working.</body></html>");
	}

	@Override
	public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {

		_logger.debug("[==> SessionServer, doPost]");
		ObjectInputStream input = new ObjectInputStream(new BufferedInputStream(request.getInputStream())) {
			// Set once the first class descriptor is resolved; for an ordinary object graph that
			// first descriptor is the top-level object's, so the MSICommand check applies only to
			// it.
			private boolean rootResolved;

			@Override
			protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
				// The allow-list test runs before super.resolveClass, so a rejected name is
				// refused without being loaded.
				if (!MSIRemoteReceiver.isAllowedClass(desc.getName()))
					throw new InvalidClassException(desc.getName(), "UNEXPECTED type");
				Class<?> resolved = super.resolveClass(desc);
				if (!rootResolved) {
					rootResolved = true;
					if (!MSICommand.class.isAssignableFrom(resolved))
						throw new InvalidClassException(desc.getName(), "UNEXPECTED type");
				}
				return resolved;
			}

			@Override
			protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
				// Proxies are accepted only nested inside a root that has already passed the
				// MSICommand check; a proxy as the first descriptor is refused.
				if (!rootResolved)
					throw new InvalidClassException("Proxy", "UNEXPECTED type");
				return super.resolveProxyClass(interfaces);
			}
		};
		ObjectOutputStream output = new ObjectOutputStream(new BufferedOutputStream(response.getOutputStream()));
		try {
			Object object = input.readObject();
			// A null or String top-level value resolves no class and skips both hooks, so it
			// reaches this test and falls to the 415 branch.
			if (object instanceof MSICommand) {
				MSICommand command = MSICommand.class.cast(object);
				MSICommandReply ret = SessionManager.getInstance().processCommand(command);
				output.writeObject(ret);
				response.setStatus(HttpServletResponse.SC_OK);
			} else {
				response.setStatus(HttpServletResponse.SC_UNSUPPORTED_MEDIA_TYPE);
				output.writeObject("Object is NULL, or UNEXPECTED type");
			}
		} catch (InvalidClassException exception) {
			response.setStatus(HttpServletResponse.SC_UNSUPPORTED_MEDIA_TYPE);
			output.writeObject("Object is NULL, or UNEXPECTED type");
		} catch (Exception exception) {
			response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			output.writeObject(exception.getMessage());
		} finally {
			// Pushes the buffered reply or error text to the response before the streams are
			// closed.
			output.flush();
			try {
				if (input != null)
					input.close();
			} catch (Exception e2) {
				_logger.debug("ObjectInputStream Closing Exception ... " + e2.toString());
			}
			try {
				if (output != null)
					output.close();
			} catch (Exception e2) {
				_logger.debug(" ObjectInputStream Closing Exception ... " + e2.toString());
			}
		}

		
		_logger.debug("[<== SessionServer, doPost]");
	}

	/**
	 * Turns ClassNotFoundException into NoClassDefFoundError, an Error, so a missing class fails
	 * static initialization instead of needing a throws clause.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
