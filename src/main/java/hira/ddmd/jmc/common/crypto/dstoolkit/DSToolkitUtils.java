/*
 * Static helpers that pass certificates to the toolkit's own certificate class. getX509Certificate
 * reads a stream to the end and parses it. verifyVID re-encodes a Java certificate, passes it
 * through that parser, and runs the toolkit's VID check against an identifier and random bytes.
 */
package hira.ddmd.jmc.common.crypto.dstoolkit;

import com.soltato.dstoolkit.cert.X509Certificate;

import hira.ddmd.jmc.common.crypto.CryptoException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;

public class DSToolkitUtils {
	private DSToolkitUtils() {};
	
	public static X509Certificate getX509Certificate(InputStream input) 
			throws CryptoException {
		try {
	        return new X509Certificate(IOUtils.toByteArray(input));	         
        } catch (IOException e) {
        	throw new CryptoException(8101,
		                "인증서 정보를 읽는 도중 오류가 발생하였습니다.", e);
        } catch (Exception e) {
        	throw new CryptoException(8102,
		                "올바르지 않은 인증서입니다.", e);
        }
	}
	
	public static void verifyVID(java.security.cert.X509Certificate cert, String idn, byte[] rgid)
			throws CryptoException {
		// Null arguments raise IllegalArgumentException rather than CryptoException.
		if(cert == null) {
			throw new IllegalArgumentException("certificate MUST set to be 'not null' value.");
		}
		
		if(idn == null) {
			throw new IllegalArgumentException("identifier MUST set to be 'not null' value.");
		}
		
		if(rgid == null) {
			throw new IllegalArgumentException("random MUST set to be 'not null' value.");
		}
		
		try {
			X509Certificate dsCert = getX509Certificate(new ByteArrayInputStream(cert.getEncoded()));
			dsCert.verifyVID(idn, rgid);
		} catch (Exception e) {
			throw new CryptoException(8106,
					"VID 검증 도중 오류가 발생하였습니다.", e);
		}
	}
}
