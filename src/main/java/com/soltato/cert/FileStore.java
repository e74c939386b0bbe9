/*
 * Wraps file reading, writing, deletion and existence checks around the access-controller helpers,
 * turning any failure from them into an IOException carrying the same message. readFile also
 * stores its argument in the filePath field before opening the stream.
 */
package com.soltato.cert;

import com.soltato.accesscontroller.FileAccess;
import com.soltato.accesscontroller.FileHolder;
import com.soltato.accesscontroller.InputStreamHolder;
import com.soltato.accesscontroller.SecureFileWriter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class FileStore extends FileStoreBase {
	private String filePath = "";
	
	/**
	  * read file 
	  * @param filePath
	  * @return byte[]
	  */
	
	public byte[] readFile(String filePath) throws IOException, FileNotFoundException {

	    this.filePath = filePath;

		FileInputStream fis = null;
		byte[] b = null;

		try {
		    InputStreamHolder isHolder = new InputStreamHolder(this.filePath);
		    fis = isHolder.getInput();

		    // The buffer length comes from available(), and one read call fills it.
		    int nc = fis.available(); 

		    b = new byte[nc];   
		    fis.read(b, 0, nc);	    
		} catch (Exception e) {
			e.getMessage();
			throw new IOException(e.getMessage());
		} finally {
		    // Closing happens on both success and failure, and a close error is swallowed so it
		    // cannot replace the read result or exception.
		    if (fis != null) {
		        try {
		            fis.close();
		        } catch (IOException ignore) {
		        }
		    }

		}
		return b;
	}

	public void writeFile(String file, byte[] data) throws IOException{
		try {			
			SecureFileWriter sfw = new SecureFileWriter();
			sfw.writeBytes(file, data);
		} catch (Exception e) {
			e.getMessage();
			throw new IOException(e.getMessage());
		}
	}
	
	public void deleteFile(String filePath) throws IOException{

        FileHolder file = new FileHolder(filePath);	    
	    File f = file.getFile();
	    // A path that does not exist is skipped without error.
	    if(f.exists())
	      f.delete();	    
	}
	
	public boolean exists(String filePath) throws Exception{
		try {
			 File f = new File(filePath); 
			 FileAccess accessController = new FileAccess(f);
			 if(accessController.exists())
				return true;
			 else
				return false; 
		} catch (Exception e) {
		    throw new IOException(e.getMessage());
	    }		
	}
}
