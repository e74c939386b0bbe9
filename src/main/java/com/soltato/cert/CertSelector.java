package com.soltato.cert;

import com.soltato.accesscontroller.FileAccess;
import com.soltato.accesscontroller.FileShredder;
import com.soltato.accesscontroller.SystemPaths;
import com.soltato.log.DebugLogger;
import com.soltato.jcaos.x509.X509Certificate;
import com.soltato.jcaos.x509.X509CertificatePolicies;

import java.io.File;
import java.util.ArrayList;
import java.util.Vector;

public abstract class CertSelector
{
	/**
	 * Default constructor
	 */
	public CertSelector()
	{
	}

	/**
	 * Constructor
	 */
	public CertSelector(CertCriteria criteria, int type, String label)
	{
		this.criteria = criteria ;
		this.type = type ;
		this.label = label ;
	}

	/**
	 * Load the certificates from the resource
	 */
	public abstract void load() throws Exception;

	/**
	 * Collect the results for the matched certificate
	 */
	public abstract void collect(String opt, String q, ArrayList filename, ArrayList fls) throws Exception ;

	/**
	 * register 함수는 인증서를 등록한다.
	 * @param filePath 
	 * @param x509Cert X509Certificate
	 */
	public abstract void register(String filePath, X509Certificate x509Cert) throws Exception ;
	
	/**
	 * Sets the flag of the given category
	 */
	public abstract void setFlag(int category, int flag) throws Exception ;

	/**
	 * Return the list of category names
	 */
	abstract public String[] listNames() ;	
	
	/**
	 * Return the name
	 */
	public String getName2()
	{
		return name ;
	}
	
	public Vector getEntries() {
		return entries;
	}
	
	private String    name ;
	protected int type ;
	protected String label ;
	protected CertCriteria criteria ;
	Vector entries = new Vector() ; 
	
	/**
	 * Returns matching bag to this criteria
	 * @param sCri	criteria to be checked against
	 * @param anInputBag	bag to be checked
	 * @return 	the bag matches to the criteria
	 */
	protected CertBag matchBag(
		CertCriteria sCri, CertBag anInputBag) throws Exception {
		boolean noloop = true;
		int i, imax, j, jmax;
		if (
			(anInputBag.getSignCert() == null) &&
			(anInputBag.getKMCert() == null)) {
			return null;
		}
		
		// check subject
		String criDN = sCri.getSubjectDN();
		if (criDN != null) {
			X509Certificate anInputBagCert = 
				anInputBag.getSignCert();
			if (anInputBagCert == null)
				anInputBagCert 
					= anInputBag.getKMCert();

			// if different, remove it
			if (!(anInputBagCert.getSubjectDN().getName().equals(criDN))) {
				return null;
			}
		}
		
		// check keyUsage 
		int keyUsage = sCri.getKeyUsage();
		X509Certificate keyX509Cert;
		X509CertificatePolicies x509cp;
		if (keyUsage != 0) {
			// check sign cert
			keyX509Cert = anInputBag.getSignCert();
			if (keyX509Cert != null) { // sign certificate exists
				if (!hasUsage(
					keyX509Cert.getKeyUsage(), keyUsage))
				{  // does not have keyUsage
					anInputBag.setSignCert(null);
					anInputBag.setSignKey((byte[]) null);
					anInputBag.setSignCertPath((String) null);
					anInputBag.setSignKeyPath((String) null);
				}
			}
			// check kmcert
			keyX509Cert = anInputBag.getKMCert();
			if (keyX509Cert != null) {
				if (!hasUsage(
					keyX509Cert.getKeyUsage(), keyUsage)) {
					// does not have keyUsage
					anInputBag.setKMCert((byte[]) null);
					anInputBag.setKMKey((byte[]) null);
					anInputBag.setKMCertPath((String) null);
					anInputBag.setKMKeyPath(null);
				}
			}
		}
		
		// check certificate policy
		boolean success = false;
		Vector vPolicies = sCri.getPolicies();
		if (vPolicies != null) {
			int policyCount = vPolicies.size();
			if (policyCount != 0) {
				keyX509Cert = anInputBag.getSignCert();
				if (keyX509Cert == null) {
					keyX509Cert = anInputBag.getKMCert();
				}

				x509cp = keyX509Cert.getCertificatePolicies();
				int countPolicy = 0;
				if (x509cp != null) {
					countPolicy = x509cp.size();
				}
				i = 0; imax = countPolicy; j = 0; jmax = policyCount;
				noloop = i < imax;
				while (noloop) { 
					j = 0;
					String x509OID = x509cp.getPolicyIdentifier(i);
					// check matching
					noloop = true;
					while (noloop) {
						boolean flag = (x509OID.equals((String) vPolicies.elementAt(j)));
						if (flag) {
							success = true;
							break;
						}
						j++;
						if (j >= jmax) {
							noloop = false;
						}
					}
					i++; 
					noloop = i < imax;
					if (success) {
						break;
					}
				}
			}

			if (!success) { 
				return null; 
			}
		}
		
		// nothing left after the key usage check
		if (
			(anInputBag.getSignCert() == null) &&
			(anInputBag.getKMCert() == null)) {
			return null;
		}
				
		// Checking Expiration Date
		try {
			if (sCri.isCheckValidity()) {
				keyX509Cert = anInputBag.getSignCert();
				if (keyX509Cert == null) {
					keyX509Cert = anInputBag.getKMCert();
				}
				keyX509Cert.checkValidity();
			}
		} catch (Exception anException) {
			DebugLogger.debug(this, anException.getMessage());
			return null; 
		}
		return anInputBag;
	} //matchBag

	/**
	 * Returns true if keyUsage contains keyUsageCriteria
	 * @param keyUsage 		keyUsage
	 * @param keyUsageCriteria	Criteria
	 */
	protected boolean hasUsage(
		boolean[] keyUsage, int keyUsageCriteria) {
		if (
			((keyUsageCriteria & 
				0x80000000)
				== 0x80000000) 
			&& (keyUsage[0])) return true;
		if (
			((keyUsageCriteria & 
				0x40000000)
				== 0x40000000)
			&&(keyUsage[1])) return true;
		if (
			((keyUsageCriteria & 
				0x20000000)
				== 0x20000000)
			&&(keyUsage[2])) return true;					
		if (
			((keyUsageCriteria & 
				0x10000000)
				== 0x10000000)
			&&(keyUsage[3])) return true;
		if ((keyUsageCriteria &
				0x8000000)
				== 0x8000000)
		    if (keyUsage[4]) return true;
				if ((keyUsageCriteria &
						0x4000000)
						== 0x4000000)
				    if (keyUsage[5]) return true;
						if ((keyUsageCriteria &
								0x2000000)
								== 0x2000000)
						    if (keyUsage[6]) return true;
								if ((keyUsageCriteria &
										0x1000000)
										== 0x1000000)
								    if (keyUsage[7]) return true;
										if ((keyUsageCriteria &
												0x100000)
												== 0x100000)
										     if (keyUsage[8]) return true;
										
		return false;
	} /* hasUsage */
	
	/**
	 * Returns directory name in correct case
	 * It tries the name in upper case, then with upper case 1st letter
	 * and lower case rest letters, then in lower case.
	 * If a non-directory entry of a tried name exists, returns an empty string.
	 * @param fullPath	complete path
	 * @param dirName	case of dir name to be changed
	 * @return	dir name changed case
	 */
	protected String resolveCase(
		String fullPath, String dirName) throws Exception {
			
		FileShredder fileProcessor = new FileShredder();
		
		if (
			fileProcessor.isDirectory(
			fullPath + dirName.toUpperCase())) {
			DebugLogger.debug(this, strings[0] + fullPath + dirName.toUpperCase());
			return dirName.toUpperCase();
		} else if (
			fileProcessor.exists(fullPath + dirName.toUpperCase())) {
			DebugLogger.debug(this, fullPath + dirName.toUpperCase() + strings[1]);
			return "";
		}
		
		if (
			fileProcessor.isDirectory(
			fullPath +
			dirName.substring(0, 1).toUpperCase() +
			dirName.substring(1).toLowerCase())) {
			DebugLogger.debug(this, strings[0] + fullPath +
				dirName.substring(0, 1).toUpperCase() +
				dirName.substring(1).toLowerCase());
			return dirName.substring(0, 1).toUpperCase() +
				dirName.substring(1).toLowerCase();
		} else if (
			fileProcessor.exists(fullPath +
				dirName.substring(0, 1).toUpperCase() +
				dirName.substring(1).toLowerCase())) {
			DebugLogger.debug(this, fullPath +
				dirName.substring(0, 1).toUpperCase() +
				dirName.substring(1).toLowerCase() + strings[1]);
			return "";
		} else if(
				fileProcessor.isDirectory(
				fullPath + dirName.toLowerCase())) {
				DebugLogger.debug(this, strings[0] + fullPath + dirName.toLowerCase());
				return dirName.toLowerCase();
			} else if (
				fileProcessor.exists(fullPath + dirName.toLowerCase())) {
				DebugLogger.debug(this, fullPath + dirName.toLowerCase() + strings[1]);
				return "";
				}

		return dirName;
	} /* resolveCase */
	
	
	
	/**
	    *HOME 디렉터리의 파일 존재여부를 반환한다.
	    *
	    */
	   protected boolean hasDefaultFile( ) throws Exception
	   {
	      try
	      {  
	         StringBuffer buf = new StringBuffer();

	         int idx = -1;

	         String strHome = SystemPaths.getHome();

	         if ((idx = strHome.indexOf("")) > -1)
	         { 
	             buf.append(strHome.substring(0, idx)).append(File.separator);
	         }
	         buf.append(strings[2]);

	         File file = new File(buf.toString());

	         FileAccess accessFile = new FileAccess(file);

	         if (!accessFile.exists())
	         {
	            return false;
	         }
	      }
	      catch(Exception ex) 
	      {
	         return false;
	      }

	      return true;
	   }
	   
	   private static final String[] strings = {
		"",
		"",
		"",
		};
}
