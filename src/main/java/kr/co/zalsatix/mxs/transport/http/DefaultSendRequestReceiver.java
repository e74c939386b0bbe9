/*
 * A servlet that answers GET with a fixed status page and runs MSI commands over POST. The request
 * body is one Java-serialized object, and class loading is gated by
 * MSIRemoteReceiver.isAllowedClass. An MSICommand goes to the MxsEngine singleton, and its
 * MSICommandReply is written back with status 200. Command 4001 first has receive timestamps
 * stored on its client message. Other objects get status 415 with a string, and exceptions get 500
 * with the exception message.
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

import kr.co.zalsatix.mxs.MxsEngine;
import kr.co.zalsatix.mxs.msi.MSICommand;
import kr.co.zalsatix.mxs.msi.MSICommandReply;
import kr.co.zalsatix.mxs.msi.MxsClientMessage;

import org.apache.log4j.Logger;

public class DefaultSendRequestReceiver extends HttpServlet {

	private static final Logger _logger = Logger.getLogger(DefaultSendRequestReceiver.class);

    /**
     * Extension keys on the client message for when receipt started and ended, in milliseconds.
     */
    private static final String RECV_START_TIME = "RCV_STIME";
    private static final String RECV_END_TIME = "RCV_ETIME";

	/* (non-Javadoc)
	 * @see javax.servlet.http.HttpServlet#doGet(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	public void doGet(HttpServletRequest request, HttpServletResponse response)
	throws ServletException, IOException {
		PrintWriter pw = response.getWriter();
		response.setContentType("text/html");
		pw.print("<html><head/><body>ZalsaTix MSH is working.</body></html>");
	}

	/* (non-Javadoc)
	 * @see javax.servlet.http.HttpServlet#doPost(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	public void doPost(HttpServletRequest request, HttpServletResponse response)
	throws ServletException, IOException {

		_logger.info("[==> DefaultSendRequestReceiver, doPost]");

        // Taken before the body is read, so the recorded interval includes deserializing the
        // request.
        long startTime = System.currentTimeMillis();

		ObjectInputStream input = new ObjectInputStream(new BufferedInputStream(request.getInputStream())) {
			protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
				if (!MSIRemoteReceiver.isAllowedClass(desc.getName())) {
					throw new InvalidClassException(desc.getName(), "Class not allowed");
				}
				return super.resolveClass(desc);
			}
		};
		ObjectOutputStream output = new ObjectOutputStream(new BufferedOutputStream(response.getOutputStream()));
        int cmd = 0;

		try {

			Object object = input.readObject();

		    if (object instanceof MSICommand) {
		    	MSICommand command = (MSICommand)object;
		    	cmd = command.getCommand();

                if (cmd == 4001) {
                    MxsClientMessage msg = command.getMessage();
                    // The end time is taken after deserialization but before the engine runs, so
                    // RCV_ETIME minus RCV_STIME measures receipt alone.
                    long endTime = System.currentTimeMillis();
                    msg.putExtension(RECV_START_TIME, new Long(startTime));
                    msg.putExtension(RECV_END_TIME, new Long(endTime));
                }
		        // The engine receives the command after the timestamps are attached, so processing
		        // can read them.
		        MSICommandReply ret = (MxsEngine.getInstance()).processCommand(command);
		        output.writeObject(ret);
		        response.setStatus(HttpServletResponse.SC_OK);
			} else {
				response.setStatus(HttpServletResponse.SC_UNSUPPORTED_MEDIA_TYPE);
				String resultVal = "Object is NULL, or UNEXPECTED type";
				output.writeObject(resultVal);
			}

		} catch(Exception e) {
            e.printStackTrace();
            _logger.error(e.getMessage(), e);
			response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
            // getMessage may be null, in which case a null reference is serialized.
            output.writeObject(e.getMessage());

		} finally {
			// The flush sits in finally so the buffered object from whichever branch ran reaches
			// the response before the streams close.
			output.flush();
			try {
				if (input != null) input.close();
			} catch (Exception e) {
				_logger.debug("[=== ObjectInputStream Closing Exception ... " + e.toString());
			}
			try {
				if (output != null) output.close();
			} catch (Exception e) {
				_logger.debug("ObjectInputStream Closing Exception ... " + e.toString());
			}
		}

		_logger.debug("[<== DefaultSendRequestReceiver, doPost]");
	}
}
