/*
 * Accepts a multipart file upload by HTTP POST, stores the uploaded bytes under a generated name,
 * and answers with a Java-serialized object stream; GET only returns a fixed page. doPost parses
 * the request with commons-fileupload and keeps an input stream for a file item. It then copies
 * that stream to a path made of the PartFileSaveStrategy save path plus a new UUID. On success it
 * writes a three-element Vector built by pack, and on failure the exception's message string with
 * status 500.
 */
package kr.co.zalsatix.mxs.transport.http;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import kr.co.zalsatix.mxs.storage.MxsFileManager;
import kr.co.zalsatix.mxs.storage.PartFileSaveStrategy;
import kr.co.zalsatix.util.UUIDFactory;

import org.apache.commons.fileupload.DiskFileUpload;
import org.apache.commons.fileupload.FileItem;
import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;

public class FileReceiverServlet extends HttpServlet {
    private static final Logger _logger = Logger.getLogger(FileReceiverServlet.class);
	
    /**
	 * Default constructor.
	 */
	public FileReceiverServlet() {
        super();
	}
	
	/**
	 * doGet
	 * @param request HttpServletRequest
	 * @param response HttpServletResponse
	 * @throws ServletException ServletException
	 * @throws IOException IOException
	 */
	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        // Works as a liveness check: the page is fixed and the request is not read.
        PrintWriter pw = response.getWriter();
        
        response.setContentType("text/html");
        pw.print("<html><head/><body>ZalsaTix FileReceiver is working.</body></html>");
    
	}

	/**
	 * doPost
	 * @param request HttpServletRequest
	 * @param response HttpServletResponse
	 * @throws ServletException ServletException
	 * @throws IOException IOException
	 */
	public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        _logger.debug("[==> FileReceiver, doPost]");
        
        // Opened before parsing so that both the success and the error reply go through it; the
        // response body is a Java serialization stream, not text.
        ObjectOutputStream output = new ObjectOutputStream(
    		new BufferedOutputStream(response.getOutputStream()));
        // for file upload
        DiskFileUpload upload = new DiskFileUpload();
        // maximum size set with no limit
        upload.setSizeMax(-1);
        
        DataInputStream dis = null;
        try {
            // Items that are form fields or have a null or empty file name are skipped, and when
            // several files are sent only the stream of the last one is kept.
            List fileItems = upload.parseRequest(request);
            Iterator itr = fileItems.iterator();
            while(itr.hasNext()) {
                FileItem fileItem = (FileItem)itr.next();
                        
                // check if current item is a file upload
                if(fileItem != null && !fileItem.isFormField() && fileItem.getName() != null &&
                   !(fileItem.getName().equals(""))) {
                    dis = new DataInputStream(
                        new BufferedInputStream(fileItem.getInputStream()));
                    
                }
            }
	    } catch (Exception e) {
	    	e.printStackTrace();
	    }
	    OutputStream fout = null;
	    try {
	    	MxsFileManager fm = MxsFileManager.getInstance();
			// The save directory comes from the file manager's root directory and file count, and
			// the new UUID string is appended directly to that path as the file name.
			PartFileSaveStrategy partFss = new PartFileSaveStrategy(fm.getRootDir(), fm.getNumFiles());
			String saveFilePath = (new StringBuffer()).append(partFss.getSavePath()).append(
					UUIDFactory.getInstance().newUUID().toString()).toString();

			fout = new BufferedOutputStream(new FileOutputStream(saveFilePath));
			
			IOUtils.copy(dis, fout);
			
			fout.flush();
			
			// On success the reply is the Vector [TRUE, TRUE, saveFilePath], with the second flag
			// fixed to true here.
			output.writeObject(pack(Boolean.TRUE, new Boolean(true), saveFilePath));
			response.setStatus(HttpServletResponse.SC_OK);
		} catch (Exception exception) {
			response.setStatus
				(HttpServletResponse.
					SC_INTERNAL_SERVER_ERROR);
			// On failure only the message string is serialized, so a reader tells the outcomes
			// apart by the object's type, String rather than Vector, or by the 500 status.
			output.writeObject(exception.getMessage());
			exception.printStackTrace();
		} finally {
			// The file stream is closed quietly so a close error cannot replace the reply, and the
			// object stream is flushed so the buffered reply reaches the client.
			IOUtils.closeQuietly(fout);
			output.flush();
		}
	    
        
        _logger.debug("[<== FileReceiver, doPost]");
	}
	
	public void printMessage(Vector vec) {
	}
	
	/**
	 * pack
	 * @param success Boolean
	 * @param ob Object
	 * @param ob2 Object
	 * @return Vector
	 */
	protected Vector pack(Boolean success, Object ob, Object ob2) {
		// Elements keep argument order: index 0 is the success flag, and indexes 1 and 2 are the
		// two payload objects.
		Vector v = new Vector(3);
		v.add(success);
		v.add(ob);
		v.add(ob2);
		return v;
	}
}
