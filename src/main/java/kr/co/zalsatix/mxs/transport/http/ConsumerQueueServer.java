/*
 * A servlet that answers GET with a fixed status page and exchanges Java-serialized objects over
 * POST. A POST body must hold one object whose classes pass isAllowedClass. A ConsumerQueueCommand
 * is handed to a new ConsumerQueueManager, and the reply object is written back. For the
 * get-consumer-queue-messages command, the files in the reply message's directory are deleted once
 * the reply is flushed. Any other object gets status 415 and a string, and any exception gets 500
 * with its text; both streams are closed in finally.
 */
package kr.co.zalsatix.mxs.transport.http;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import kr.co.zalsatix.mxs.ebms.queue.ConsumerQueueManager;
import kr.co.zalsatix.mxs.msi.ConsumerQueueCommand;
import kr.co.zalsatix.mxs.msi.ConsumerQueueCommandReply;
import kr.co.zalsatix.mxs.msi.MSIConstants;
import kr.co.zalsatix.mxs.storage.MxsFileManager;

import org.apache.log4j.Logger;

public class ConsumerQueueServer extends HttpServlet {

	private static final Logger _logger = Logger.getLogger(ConsumerQueueServer.class);

	/* (non-Javadoc)
	 * @see javax.servlet.http.HttpServlet#doGet(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	public void doGet(HttpServletRequest request, HttpServletResponse response)
	throws ServletException, IOException {
		PrintWriter pw = response.getWriter();
		response.setContentType("text/html");
		pw.print("<html><head/><body>ZalsaTix ChannelServer is working.</body></html>");
	}

	/* (non-Javadoc)
	 * @see javax.servlet.http.HttpServlet#doPost(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	public void doPost(HttpServletRequest request, HttpServletResponse response)
	throws ServletException, IOException {

		_logger.debug("[==> ChannelServer, doPost]");

		// resolveClass runs for every class descriptor in the stream, so a disallowed name fails
		// with InvalidClassException before the class is loaded; the catch below turns that into a
		// 500.
		ObjectInputStream input = new ObjectInputStream(new BufferedInputStream(request.getInputStream())) {
			protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
				if (!isAllowedClass(desc.getName())) {
					throw new InvalidClassException(desc.getName(), "Class not allowed");
				}
				return super.resolveClass(desc);
			}
		};
		// Creating the ObjectOutputStream writes its stream header into the buffer, so every
		// branch below, including the error branch, writes its object after that header.
		ObjectOutputStream output = new ObjectOutputStream(new BufferedOutputStream(response.getOutputStream()));
        
		try {

		    Object object = input.readObject();

		    if (object instanceof ConsumerQueueCommand) {
		    	ConsumerQueueCommand command = (ConsumerQueueCommand)object;
				
		        // A fresh ConsumerQueueManager is built for each request; nothing is kept between
		        // calls.
		        final ConsumerQueueCommandReply ret = 
		            (new ConsumerQueueManager()).processCommand(command);
		        output.writeObject(ret);

		        response.setStatus(HttpServletResponse.SC_OK);
		        output.flush();
                /*--------------------------------------------------------------------------
                //	Delete the channel files after the response has been written.
		        --------------------------------------------------------------------------*/
		       	if (command != null && command.getCommand() == MSIConstants.CMD_EB_GET_CONSUMER_QUEUE_MSGS
		       			&& ret != null) {
		       		MxsFileManager fm = MxsFileManager.getInstance();
		       		String channelDirPath = ret.getMessage().getDirPath();
		       		if (channelDirPath != null && channelDirPath.length() > 0) {
			            // listFiles returns null when the path is not a readable directory, hence
			            // the check; only direct entries are deleted, and fm.delete returns false
			            // for files it could not remove.
			            File[] files = (new File(channelDirPath)).listFiles();
			            if (files != null) {
						for (int n = 0; n < files.length; n++) {
							boolean delResult = fm.delete(files[n]);
							_logger.debug("ChannelFile to delete("+delResult+") = " 
											+ channelDirPath + files[n].getName());
			            }
			            }
		            }
		        }
            
    		}else {
				// Also reached when the body is a serialized null, since instanceof is false for
				// null.
				response.setStatus(HttpServletResponse.SC_UNSUPPORTED_MEDIA_TYPE);
				String resultVal = "Object is NULL, or UNEXPECTED type";
				output.writeObject(resultVal);
				output.flush();
			}

		} catch (Exception exception) {
			// Any failure in reading, processing or cleanup ends here, so the client still gets a
			// serialized string after the header.
			response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			output.writeObject("ChannelServer Exception = " + exception.toString());
			output.flush();

		} finally {
			// Each close has its own try, so a failure closing the input still lets the output be
			// closed.
			try {
				if (input != null) input.close();
			} catch (Exception e) {
				_logger.debug("ObjectInputStream Closing Exception ... " + e.toString());
			}
			try {
				if (output != null) output.close();
			} catch (Exception e) {
				_logger.debug(" ObjectInputStream Closing Exception ... " + e.toString());
			}

		}

		_logger.debug("[<== ChannelServer, doPost]");
	}

	/**
	 * Leading '[' dimensions are stripped before the package check. Example: "[[I" leaves "I",
	 * length 1, a primitive array, so true; "[Ljava.util.HashMap;" becomes "java.util.HashMap",
	 * which is allowed; "org.x.Y" matches no prefix, so false.
	 */
	private static boolean isAllowedClass(String name) {
		String n = name;
		boolean isArray = false;
		while (n.startsWith("[")) {
			n = n.substring(1);
			isArray = true;
		}
		if (isArray && n.length() == 1) return true;
		if (isArray && n.startsWith("L") && n.endsWith(";")) n = n.substring(1, n.length() - 1);
		return n.startsWith("kr.co.zalsatix.") || n.startsWith("java.lang.")
			|| n.startsWith("java.util.") || n.startsWith("java.math.");
	}
}
