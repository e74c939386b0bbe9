/*
 * Command-line tool that loads the properties file named by its single argument, then loops over a
 * console menu for replacing the SSL keystore or truststore password. A chosen option reads the
 * new password twice through PasswordField, encrypts it with LicenseSecurity, stores it under the
 * matching property key and saves the properties. Entering q or an empty line exits the process.
 */
package kr.co.zalsatix.mxs.util;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import kr.co.zalsatix.mxs.license.LicenseSecurity;
import kr.co.zalsatix.util.ServerProperties;

import org.apache.log4j.Logger;

public class PasswordChanger {
	 	private static final Logger _logger = Logger.getLogger(PasswordChanger.passwordChangerClass == null ? (PasswordChanger.passwordChangerClass = classForName("kr.co.zalsatix.mxs.util.PasswordChanger")) : PasswordChanger.passwordChangerClass);
	    static Class passwordChangerClass;
		
		/**
		 * Reads System.in one byte at a time until a carriage return or the end of the stream and
		 * returns the bytes as chars. The CR itself is left out, but a line ended only by LF keeps
		 * the LF.
		 */
		public static String getString() throws IOException {
			String retValue = "";
			int ch;
			while ((ch = System.in.read()) != -1)
			{
				if ((char) ch == '\r') {	// enter key, termination 
					break;				// just check carriage return
				}
				retValue += (char) ch;
			}
			return retValue;
		}
		
		public static void main(String args[]) throws Exception {
			if(args.length !=1){
				_logger.info("usage   : sslpasswd mxs.properties");
				_logger.info("example : sslpasswd /home/web/imxs/WEB-INF/classes/mxs.properties");
				return;
			}
			
			ServerProperties props = ServerProperties.getInstance();
			// A missing or unreadable file, or any failure while loading it, prints the usage text
			// and ends the tool.
			try {
				FileInputStream is = new FileInputStream(args[0]);
				ServerProperties.setServerPropertiesURL(args[0]);
				props.load(is);
				is.close();
				_logger.info("property file loadded : "+args[0]);
			} catch(Exception e) {
				_logger.info("property file not found : "+args[0]);
				_logger.info("usage   : sslpasswd mxs.properties");
				_logger.info("example : sslpasswd /home/web/imxs/WEB-INF/classes/mxs.properties");
				return;
			}
			LicenseSecurity ls = new LicenseSecurity();
			
			while(true) {
				_logger.info("\nSelect task...");
				_logger.info("1. change SSL keystore password");
				_logger.info("2. change SSL truststore password");
				_logger.info("q. Quit");
				System.out.print("Select[q] : ");
				BufferedReader in =  new BufferedReader( new InputStreamReader(System.in));
				String cmd = "";
				cmd = in.readLine();
				
				// Any input other than 1, 2, q or an empty line falls through and shows the menu
				// again.
				if(cmd.equals("1")){
					_logger.info("Change password for SSL keystore.");
					_logger.info(" (Press ENTER key to return to menu)");
					char[] oldPassword = null, newPassword = null, conPassword = null;
					try{
						// New key
						newPassword = PasswordField.getPassword(System.in, "New password: ");
						// A null or empty new password skips the confirmation and returns to the
						// menu without saving, as the ENTER hint promises.
						if(newPassword != null && !"".equals(String.valueOf(newPassword))) {
							conPassword = PasswordField.getPassword(System.in, "Retype new password: ");
						
							if(conPassword != null && !"".equals(String.valueOf(conPassword))){
								if(!(String.valueOf(newPassword).equals(String.valueOf(conPassword)))) {
									_logger.info("Sorry, passwords do not match");
									// continue restarts the outer menu loop, so a mismatch
									// discards both entries without saving.
									continue;
								}
								String enc_key = new String(ls.encryptByte((String.valueOf(newPassword)).getBytes()));
								// Line breaks are removed from the encrypted text so the stored
								// property value stays on one line.
								enc_key = enc_key.replaceAll("\r", "").replaceAll("\n", "");
								props.setProperty("mxs.ssl.keystore.password",enc_key);
								props.saveProperties();
								_logger.info("updated successfully.");
							}
						}
					}catch (IOException e) {
						e.printStackTrace();
						_logger.info("Error! Can't change password.");
					}
					
				} else if(cmd.equals("2")){	
					_logger.info("Change password for SSL truststore");
					_logger.info(" (Press ENTER key to return to menu)");
					char[] oldPassword = null, newPassword = null, conPassword = null;
					try{
						// New key
						newPassword = PasswordField.getPassword(System.in, "New password: ");
						if(newPassword != null && !"".equals(String.valueOf(newPassword))) {
							conPassword = PasswordField.getPassword(System.in, "Retype new password: ");
						
							if(conPassword != null && !"".equals(String.valueOf(conPassword))){
								if(!(String.valueOf(newPassword).equals(String.valueOf(conPassword)))) {
									_logger.info("Sorry, passwords do not match.");
									continue;
								}
								String enc_key = new String(ls.encryptByte((String.valueOf(newPassword)).getBytes()));
								enc_key = enc_key.replaceAll("\r", "").replaceAll("\n", "");
								props.setProperty("mxs.ssl.truststore.password",enc_key);
								props.saveProperties();
								_logger.info("updated successfully.");
							}
						}
					}catch (IOException e) {
						e.printStackTrace();
						_logger.info("Error! Cannot change password.");
					}
				} else if(cmd.equalsIgnoreCase("q") || cmd.equals("")) {
					// The process ends with status 1 even on a normal quit.
					System.exit(1);
				} 
			}
		}
		static Class classForName(String className) {
			try {
				return Class.forName(className);
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
		}
}
