/*
 * Wraps RSA with PKCS#1 padding for license data. init registers the Bouncy Castle provider, takes
 * a public key from a bundled X.509 certificate and a private key from a bundled JKS keystore,
 * both loaded as classpath resources beside this class. encryptByte splits input into 100-byte
 * chunks, encrypts each with the certificate key and Base64-encodes the joined blocks; decryptByte
 * reverses this with 128-byte blocks and the keystore key, so the pair round-trips only when those
 * keys match and use a 1024-bit modulus. Failures in init and the byte methods are only printed,
 * leaving null keys or a null result.
 */
package kr.co.zalsatix.mxs.license;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Security;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.crypto.Cipher;

import kr.co.zalsatix.util.ServerProperties;
import kr.co.zalsatix.util.Stopwatch;

import org.apache.commons.io.IOUtils;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

import java.util.Base64;

public class LicenseSecurity {

	/**
	 * Used only by generateKey; the cipher methods name their transformation directly.
	 */
	private String _algorithm = "RSA" ;
	private PublicKey _puKey ;
	private Key _key ;
	/**
	 * Timing helper used only in decryptByte.
	 */
	private Stopwatch _watch = new Stopwatch() ;
	
	
	public LicenseSecurity() {
		init() ;
	}
	
	/**
	 * Removing the provider first keeps addProvider from being a no-op when it is already
	 * installed; it is appended at lowest preference. The constructor calls this, so a second call
	 * repeats all loading.
	 */
	public void init(){
		// ////// 라이센스체크를 하기 위해 javax.crypto 가 사용가능하도록 설정함. 		
		Security.removeProvider( BouncyCastleProvider.PROVIDER_NAME );
		Security.addProvider(new BouncyCastleProvider());
		
		ServerProperties.getInstance();
		// Paths resolve relative to this class's package; a missing resource yields null and
		// parsing fails into the catch.
		InputStream isKeystore = LicenseSecurity.class.getResourceAsStream("mxs_lic_keystore");
		InputStream isCert = LicenseSecurity.class.getResourceAsStream("mxs_lic.cer") ;
		
		try {
			CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
			X509Certificate xCert = (X509Certificate) certificateFactory.generateCertificate(isCert);
			_puKey = xCert.getPublicKey();
			
			KeyStore ks = KeyStore.getInstance("JKS");
			ks.load(isKeystore, "<KEYSTORE_PASSWORD>".toCharArray());
			// Read under alias mxs; on failure _key stays null and decryption later fails.
			_key = ks.getKey("mxs", "<KEYSTORE_PASSWORD>".toCharArray());
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
	
	/**
	 *	java Key Generate
	 * @return
	 * @throws NoSuchAlgorithmException
	 */
	public KeyPair generateKey() throws NoSuchAlgorithmException {
		// A 1024-bit modulus gives 128-byte ciphertext blocks, the size the decrypt loops read.
		KeyPairGenerator keyGen = KeyPairGenerator.getInstance( _algorithm );
		keyGen.initialize( 1024 );

		KeyPair key = keyGen.generateKeyPair();
		return key ;
	}
	
	/**
	 * java Encrypt
	 * @param text
	 * @param key
	 * @return
	 * @throws Exception
	 */
	public byte[] encrypt( byte[] text, PublicKey key ) throws Exception {
		byte[] cipherText = null ;
	
		// Handles a single block: with PKCS#1 v1.5 padding the input must be at least 11 bytes
		// shorter than the modulus.
		Cipher cipher = Cipher.getInstance( "RSA/ECB/PKCS1Padding" );
	
		cipher.init( Cipher.ENCRYPT_MODE, key );
		cipherText = cipher.doFinal( text );
	
		return cipherText ;
	}

	/**
	 * java Decrypt
	 * @param text
	 * @param key
	 * @return
	 * @throws Exception
	 */
	public byte[] decrypt( byte[] text, PrivateKey key ) throws Exception {
		byte[] dectyptedText = null ;
		
		Cipher cipher = Cipher.getInstance( "RSA/ECB/PKCS1Padding" );
		cipher.init( Cipher.DECRYPT_MODE, key ) ;
		dectyptedText = cipher.doFinal( text ) ;
		
		return dectyptedText ;
	}
	

	private byte[] encodeBASE64(byte[] bytes){
	    // Wraps lines at 76 characters with the platform separator; the MIME decoder skips those
	    // separators again.
	    return Base64.getMimeEncoder(76, System.lineSeparator().getBytes()).encode(bytes);
	}
	
	private byte[] decodeBASE64(byte[] text) throws IOException{
	    return Base64.getMimeDecoder().decode(text);
	}

	/**
	 * Returns the same array when no trim is needed, so a caller must not keep it across reads; a
	 * length above arr.length throws.
	 */
	public byte[] copyBytes(byte[] arr, int length) {
		byte[] newArr = null;
		if (arr.length == length) {
			newArr = arr;
		} else {
			newArr = new byte[length];
			for (int i = 0; i < length; i++) {
				newArr[i] = arr[i];
			}
		}

		return newArr;
	}
		
	/**
	 *	Key을 이용하여 파일 암호화
	 * @param srcFileName
	 * @param destFileName
	 * @param key
	 * @throws Exception
	 */
	public void encryptFile( String srcFileName, String destFileName, Key key,  PublicKey puKey ) throws Exception {

		OutputStream outputWriter = null;
		InputStream inputReader = null;
 
		try {
			Cipher cipher = Cipher.getInstance( "RSA/ECB/PKCS1Padding" );
			// 100-byte chunks stay under the 117-byte limit of a 1024-bit key, so each becomes one
			// 128-byte block.
			byte[] buf = new byte[100] ;
			cipher.init( Cipher.ENCRYPT_MODE, key );
			
			outputWriter = new BufferedOutputStream( new FileOutputStream(destFileName) );
			inputReader = new BufferedInputStream( new FileInputStream(srcFileName) ) ;
			
			int bufl;
			
			// Blocks are written back to back with no length header; decryptFile splits them by
			// fixed size.
			while( (bufl = inputReader.read(buf)) != -1 ) {
				byte[] encText = null ;
				encText = encrypt( copyBytes(buf, bufl), puKey ) ;
				outputWriter.write( encText );
			}
			
			outputWriter.flush() ;
			
		}finally{
			IOUtils.closeQuietly( outputWriter );
			IOUtils.closeQuietly( inputReader );
		}
	}
	
	/**
	 * Key를 이용하여 byte 암호화
	 * @param src
	 * @return
	 */
	public byte[] encryptByte( byte[] src ){	
		InputStream in = null;
		ByteArrayOutputStream out = null;
		byte[] ret64 = null ;
		byte[] ret = null ;
		
		try {
			
			Cipher cipher = Cipher.getInstance( "RSA/ECB/PKCS1Padding", "BC" );
			String textLine = null;
			byte[] buf = new byte[100];
			cipher.init( Cipher.ENCRYPT_MODE, _key ) ;
			
			in = new ByteArrayInputStream( src );
			out = new ByteArrayOutputStream();
			
			int bufl;
			// Example: 250 input bytes give chunks of 100, 100 and 50, three 128-byte blocks with
			// a 1024-bit key, so 384 bytes before Base64.
			while( (bufl = in.read(buf)) != -1 ) {
				byte[] temp = encrypt( copyBytes(buf, bufl), _puKey ) ;
				
				out.write(temp) ;
			}
			ret = out.toByteArray() ;
			ret64 = encodeBASE64(ret) ;
			out.flush() ;
			out.close();
			
		} catch (Exception e) {
		    e.printStackTrace() ;
		}

		return ret64 ;
	}
	
	/**
	 * Key를 이용하여 파일을 복호화
	 * @param srcFileName
	 * @param destFileName
	 * @param key
	 * @throws Exception
	 */
	public void decryptFile(String srcFileName, String destFileName, Key key) throws Exception {
		OutputStream outputWriter = null;
		InputStream inputReader = null;

		try {
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			// Each read must cover exactly one ciphertext block; a short trailing read fails to
			// decrypt.
			byte[] buf = new byte[128];
			cipher.init( Cipher.DECRYPT_MODE, key );

			outputWriter = new BufferedOutputStream(new FileOutputStream(destFileName));
			inputReader = new BufferedInputStream(new FileInputStream(srcFileName));

			int bufl;
			while ((bufl = inputReader.read(buf)) != -1) {
				byte[] encText = null;
				// key must be a PrivateKey or this cast throws.
				encText = decrypt(copyBytes(buf, bufl), (PrivateKey) key);
				outputWriter.write(encText);
			}

			outputWriter.flush();

		} finally {
			IOUtils.closeQuietly(outputWriter);
			IOUtils.closeQuietly(inputReader);
		}
	}
	
	/**
	 * Key를 이용하여 byte를 복호화
	 * @param src
	 * @return
	 */
	public byte[] decryptByte( byte[] src ){
		InputStream in= null;
		ByteArrayOutputStream out = null;
		
		byte[] ret = null ;
		
		try {
			_watch.startStopwatch();
			Cipher cipher = Cipher.getInstance( "RSA/ECB/PKCS1Padding" );
			String textLine = null;
			byte[] buf = new byte[ 128 ];
			
			cipher.init( Cipher.DECRYPT_MODE, _key );
			_watch.stopStopwatch();
			
			out = new ByteArrayOutputStream();
			in = new ByteArrayInputStream( decodeBASE64(src) ) ;
			
			int bufl;
			while( (bufl = in.read(buf)) != -1 ) {
				byte[] decText = decrypt( copyBytes(buf, bufl), (PrivateKey) _key ) ;
				out.write(decText) ;
			}
			
			ret = out.toByteArray() ;
			out.flush() ;
			out.close();
			_watch.stopStopwatch();
		} catch (Exception e) {
		    e.printStackTrace() ;
		}

		return ret ;
	}
	
	/**
	 * Round-trips a sample string through encryptByte and decryptByte and prints both; the extra
	 * init call reloads the keys.
	 */
	public static void main(String args[]){
		try{
			LicenseSecurity ls = new LicenseSecurity();
			ls.init();
			
			String enc_key = (new String(ls.encryptByte("changeit".getBytes())));
			System.out.println(enc_key);
			
			String keystorePassword = new String(ls.decryptByte(enc_key.getBytes()));
			System.out.println(keystorePassword);
			
		}catch (Exception e) {
		    e.printStackTrace() ;
		}
	}
	
}
