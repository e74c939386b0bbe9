package hira.ddmd.jmc.common.util;

import hira.ddmd.jmc.common.DdmdException;
import hira.ddmd.jmc.common.ResourceContainer;
import hira.ddmd.jmc.common.compress.CompressException;
import hira.ddmd.jmc.common.compress.CompressionContext;
import hira.ddmd.jmc.common.compress.CompressionContextFactory;
import hira.ddmd.jmc.common.crypto.CryptoException;
import hira.ddmd.jmc.common.crypto.EnvelopedDataCipher;
import hira.ddmd.jmc.common.crypto.SecurityProvider;
import hira.ddmd.jmc.common.crypto.SecurityProviderFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Calendar;
import java.util.Date;
import java.util.Properties;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;

/**
 * 공통 유틸리티 클래스(JMC 단말)
 * 
 */
public class Commons {
	private static final Logger LOGGER = Logger.getLogger(Commons.class);
	private static final String PROPERTIES_NAME = "ddmd.properties";
	private static final String ENCRYPT_CERTIFICATE_PROPERTY_NAME = "enc.certificate.location";
	private static final String DECRYPT_CERTIFICATE_PROPERTY_NAME = "dec.certificate.location";
	private static final String DECRYPT_PRIVATE_KEY_PROPERTY_NAME = "dec.privatekey.location";
	private static final String DECRYPT_PASSWORD_PROPERTY_NAME = "dec.privatekey.password";
	
	private static final String DECRYPT_CERTIFICATE_VALIDITY_VALUE = "dec.certificateValidity.value";
	private static final String DECRYPT_CERTIFICATE_PROPERTY_NAME_OLD = "dec.certificate.location_old";
	private static final String DECRYPT_PRIVATE_KEY_PROPERTY_NAME_OLD = "dec.privatekey.location_old";
	private static final String DECRYPT_PASSWORD_PROPERTY_NAME_OLD = "dec.privatekey.password_old";

	static Properties loadProperties() throws DdmdException {
		// A system property named "ddmd.properties" can override the file name. Otherwise, the
		// file name itself is looked up on the classpath.
		String propertiesName = System.getProperty(PROPERTIES_NAME,
				PROPERTIES_NAME);
		ClassLoader cl = Commons.class.getClassLoader();
		URL resource = cl.getResource(propertiesName);
		if (resource == null) {
			// This is the second lookup, with a leading slash, in case the first classloader
			// lookup returned null.
			resource = cl.getResource("/" + propertiesName);
		}
		if (resource == null) {
			throw new DdmdException(9000,
					"설정 파일을 찾을 수 없습니다.");
		}

		Properties properties = new Properties();
		InputStream inStream = null;
		try {
			// The resource URL is opened directly, so the properties file may sit on disk or
			// inside a jar.
			inStream = new BufferedInputStream(resource.openStream());
			properties.load(inStream);
		} catch (IOException e) {
			throw new DdmdException(9001,
					"설정 파일을 읽는 도중 오류가 발생하였습니다.", e);
		} finally {
			// The stream is closed on every path, including the failure path that throws 9001.
			IOUtils.closeQuietly(inStream);
		}
		return properties;
	}

	/**
	 * 파일을 압축합니다.
	 * 
	 * @param sources
	 *            압축할 파일 목록
	 * @param target
	 *            압축 결과파일
	 * @throws CompressException
	 *             압축할 파일을 읽을 수 없거나, 부적합한 압축 결과 파일이 지정되었거나, IO오류
	 *             발생시
	 */
	public static void compress(File[] sources, File target)
			throws CompressException {
		// sources parameter 검증
		if (sources == null || sources.length == 0) {
			throw new CompressException(9100,
					"압축 대상파일이 지정되지 않았습니다.");
		}
		if (target == null) {
			throw new CompressException(9101,
					"압축 결과파일이 지정되지 않았습니다.");
		}
		// Every source must exist, be a regular file and be readable before any output is created.
		// The first failing file aborts the whole call.
		for (File file : sources) {
			if (!file.exists()) {
				throw new CompressException(
						9110,
						"압축 대상파일이 존재하지 않습니다. " + file);
			}
			if (!file.isFile()) {
				throw new CompressException(
						9111,
						"압축 대상이 파일이 아닙니다. " + file);
			}
			if (!file.canRead()) {
				throw new CompressException(
						9112,
						"압축 대상파일을 읽을 수 없습니다. " + file);
			}
		}

		// target 검증
		if (target == null) {
			throw new CompressException(9101,
					"압축 결과파일이 지정되지 않았습니다.");
		}
		// A bare file name has no parent, so no directory is created and the file is written
		// relative to the working directory.
		File targetParent = target.getParentFile();
		if (targetParent != null) {
			try {
				FileUtils.forceMkdir(targetParent);
			} catch (IOException e) {
				CompressException ce = new CompressException(
						9106,
						"압축 파일이 생성될 디렉토리 생성에 실패하였습니다.", e);
				LOGGER.error(null, ce);
				throw ce;
			}
		}

		CompressionContext context = CompressionContextFactory
				.createCompressionContext("ZIP");
		context.compress(sources, target);
	}

	/**
	 * 파일 압축을 해제합니다.
	 * 
	 * @param source
	 *            압축 해제할 파일
	 * @param targetDir
	 *            압축 해제 디렉토리
	 * @throws CompressException
	 *             압축해제 파일 부적합, IO오류 발생시
	 */
	public static File[] decompress(File source, File targetDir)
			throws CompressException {
		if (source == null) {
			throw new CompressException(9103,
					"압축 파일이 지정되지 않았습니다.");
		}
		if (!source.exists()) {
			throw new CompressException(9113,
					"압축 파일이 존재하지 않습니다. " + source);
		}
		if (!source.isFile()) {
			throw new CompressException(
					9114,
					"잘못된 압축 파일입니다. " + source);
		}
		if (!source.canRead()) {
			throw new CompressException(
					9112,
					"압축 파일을 읽을 수 없습니다. " + source);
		}
		if (targetDir == null) {
			throw new CompressException(
					9104,
					"압축 해제 디렉토리가 지정되지 않았습니다.");
		}
		try {
			// The target directory is created along with any missing parents. This fails if a
			// regular file already occupies that path.
			FileUtils.forceMkdir(targetDir);
		} catch (IOException e) {
			CompressException ce = new CompressException(
					9107,
					"압축 파일이 해제될 디렉토리 생성에 실패하였습니다.", e);
			LOGGER.error(null, ce);
			throw ce;
		}

		CompressionContext context = CompressionContextFactory
				.createCompressionContext("ZIP");
		// This sets how the ZIP context treats entries whose files already exist in targetDir.
		context.setExistsFilePolicy(2);
		// Returns the files written by the ZIP context.
		return context.decompress(source, targetDir);
	}

	/**
	 * 데이터를 암호화합니다. 설정에 있는 암호화 인증서로 암호화를 진행합니다.
	 * 
	 * @param source
	 *            암호화할 파일
	 * @param target
	 *            암호화 결과파일.
	 * @throws CryptoException
	 * 			  암호화 인증서가 유효하지 않거나 입출력 오류가 발생하거나 알고리즘을 초기화할 수 없는경우 예외를 발생시킨다.
	 */
	public static void encrypt(File source, File target) throws CryptoException {
		Properties properties;
		try {
			properties = loadProperties();
		} catch (DdmdException e) {
			throw new CryptoException(
					8006,
					"오류로 인해 보안 설정이 초기화되지 않았습니다.", e);
		}

		String certificateProperty = properties
				.getProperty(ENCRYPT_CERTIFICATE_PROPERTY_NAME);
		if (certificateProperty == null) {
			throw new CryptoException(
					8103,
					"인증서 정보가 설정되지 않았습니다.");
		}
		File certificate = new File(certificateProperty);
		if (!certificate.exists()) {
			throw new CryptoException(
					8100,
					"인증서 파일이 존재하지 않습니다. 파일 경로: " + certificate);
		}
		if (!certificate.canRead()) {
			throw new CryptoException(
					8104,
					"인증서 파일을 읽을 수 없습니다. 파일 경로: " + certificate);
		}
		
		// The certificate is validated before a provider is looked up, so configuration errors
		// surface first with their own codes.
		ResourceContainer resourceContainer = ResourceContainer.getInstance();
		SecurityProvider provider = resourceContainer
				.getObject(SecurityProvider.class);
		if (provider == null) {
			if (BeanFactoryHelper.isLoaded()) {
				provider = BeanFactoryHelper
						.getBeanOfType(SecurityProvider.class);
			} else {
				provider = SecurityProviderFactory
						.getSecurityProvider(properties);
			}
		}
		
		try {
			// Each call opens a fresh cipher and initialises it with the certificate alone,
			// because encryption needs only the public certificate.
			EnvelopedDataCipher envelopedDataCipher = provider.openEnvelopedDataCipher();
			envelopedDataCipher.initEncrypt(certificate);
			envelopedDataCipher.process(source, target);
		} catch (CryptoException e) {
			LOGGER.error(null, e);
			throw e;
		}
	}

	/**
	 * 데이터를 복호화합니다. 설정에 있는 복호화 인증서, 비밀키로 현재 일자를 기준으로 복호화를 진행합니다.
	 * 
	 * @param source
	 *            복호화할 파일
	 * @param target
	 *            복호화 결과파일.
	 * @throws CryptoException
	 * 			  인증서, 비밀키 정보가 유효하지 않거나 복호화 만료일이 지나거나, 알고리즘을 초기화 할 수 없는경우 예외를 발생시킨다.
	 */
	public static void decrypt(File source, File target)
			throws CryptoException {
		// Passing the current time as expireDate means the date check always passes, so any
		// qualifying failure retries with the previous key pair.
		decrypt(source, target, new Date());
	}

	/**
	 * 데이터를 복호화합니다. 설정에 있는 복호화 인증서, 비밀키를 이용해 복호화를 진행합니다.
	 * 실패시 주어진 일자가 인증서 유효 개월 수 이내이면 이전 인증서로 다시 복호화합니다.
	 * 
	 * @param source
	 *            복호화할 파일
	 * @param target
	 *            복호화 결과파일.
	 * @param expireDate
	 *            이전 인증서로 재시도할지 판단하는 기준 일자. null값은 허용하지 않는다.
	 * @throws CryptoException
	 * 			  인증서, 비밀키 정보가 유효하지 않거나 복호화 만료일이 지나거나, 알고리즘을 초기화 할 수 없는경우 예외를 발생시킨다.
	 */
	public static void decrypt(File source, File target, Date expireDate)
			throws CryptoException {
		
		
		// 인증서 및 비밀키 등 속성정보를 읽어들인다. 복호화 인증서, 비밀키 부분을 검증하고 준비한다. 
		Properties properties;
		try {
			properties = loadProperties();
		} catch (DdmdException e) {
			throw new CryptoException(
					8006,
					"오류로 인해 보안 설정이 초기화되지 않았습니다.", e);
		}
		
		String certificateProperty = properties
				.getProperty(DECRYPT_CERTIFICATE_PROPERTY_NAME);
		if (certificateProperty == null) {
			throw new CryptoException(
					8103,
					"인증서 정보가 설정되지 않았습니다.");
		}
		File certificate = new File(certificateProperty);
		if (!certificate.exists()) {
			throw new CryptoException(
					8100,
					"인증서 파일이 존재하지 않습니다. 파일 경로: " + certificate);
		}
		if (!certificate.canRead()) {
			throw new CryptoException(
					8104,
					"인증서 파일을 읽을 수 없습니다. 파일 경로: " + certificate);
		}

		String privateKeyProperty = properties
				.getProperty(DECRYPT_PRIVATE_KEY_PROPERTY_NAME);
		if (privateKeyProperty == null) {
			throw new CryptoException(
					8114,
					"비밀키 정보가 설정되지 않았습니다.");
		}
		File privateKey = new File(privateKeyProperty);
		if (!privateKey.exists()) {
			throw new CryptoException(
					8110,
					"비밀키 파일이 존재하지 않습니다. 파일 경로: " + privateKey);
		}
		if (!privateKey.canRead()) {
			throw new CryptoException(
					8115,
					"비밀키 파일을 읽을 수 없습니다. 파일 경로: " + privateKey);
		}
		
		String encodedPassword = properties
				.getProperty(DECRYPT_PASSWORD_PROPERTY_NAME);
		if (encodedPassword == null) {
			throw new CryptoException(
					8116,
					"비밀번호가 설정되지 않았습니다.");
		}
		String password;
		try {
			password = decodePassword(encodedPassword);
		} catch (DdmdException e) {
			LOGGER.error("암호화된 비밀번호를 해제하지 못했습니다.", e);
			// If decoding fails, the stored value is used as the literal password, so a plain-text
			// password in the file still works.
			password = encodedPassword;
		}
		
		// securityProvider를 이용해서 단말을 사용하는 사용자의 공개인증서와 비밀키, 복호화에 사용할 패스워드를 설정한다.
		
		ResourceContainer resourceContainer = ResourceContainer.getInstance();
		SecurityProvider provider = resourceContainer
				.getObject(SecurityProvider.class);
		// Lookup order is the resource container first, then the Spring bean when a bean factory
		// is loaded, and only then a new provider built from the properties.
		if (provider == null) {
			if (BeanFactoryHelper.isLoaded()) {
				provider = BeanFactoryHelper
						.getBeanOfType(SecurityProvider.class);
			} else {
				provider = SecurityProviderFactory
						.getSecurityProvider(properties);
			}
		}
		
		try {
			EnvelopedDataCipher envelopedDataCipher = provider.openEnvelopedDataCipher();
			envelopedDataCipher.initDecrypt(certificate, privateKey, password);
			envelopedDataCipher.process(source, target);
		} catch (CryptoException e) {

			LOGGER.error("최초 복호화 시도 실패", e);

			Throwable t = e.getCause();
			String causeMessage = t != null ? t.getMessage() : null;
			
			// The retry with the previous key pair happens only when the cause message has at
			// least 5 characters and characters 1 to 4 contain "3013". Any other failure, or a
			// failure with no cause or no cause message, is rethrown unchanged.
			if ( causeMessage != null && causeMessage.length() >= 5
					&& causeMessage.substring(1, 5).contains("3013") ) {

				Calendar cal = Calendar.getInstance();
				
				// String component를 Integer형태로 변환한다.
				int vldMonth = Integer.parseInt(properties.getProperty(DECRYPT_CERTIFICATE_VALIDITY_VALUE));
				
				// 현재 날짜에서 vldMonth 개월만큼 뺀다.
				cal.add(Calendar.MONTH, -vldMonth);
				
				Date vldDate = cal.getTime();
				
				// The cutoff is today minus the configured number of months, not a date derived
				// from expireDate. For example, with a value of 6 on March 15, any expireDate
				// after September 15 of the previous year retries with the previous key pair.
				if( expireDate.after(vldDate) ){

					try {
						// On a successful retry, the original exception is only logged and never
						// rethrown. The caller sees a normal return.
						decrypt_old(source,target);
					} catch (CryptoException ee) {
						LOGGER.error("재 복호화 시도 실패", ee);
						throw ee;

					}
				} else {
					LOGGER.error("암호화된 날이 " + vldMonth + " 개월 이전입니다.");
					throw e;
				}
			} else {
				throw e;
			}
		}
	}
	
	/**
	 * 설정에 있는 이전 복호화 인증서, 비밀키를 이용해 복호화를 진행합니다.
	 */
	public static void decrypt_old(File source, File target)
			throws CryptoException {
		
		// 인증서 및 비밀키 등 속성정보를 읽어들인다. 복호화 인증서, 비밀키 부분을 검증하고 준비한다. 
		Properties properties;
		try {
			properties = loadProperties();
		} catch (DdmdException e) {
			throw new CryptoException(
					8006,
					"오류로 인해 보안 설정이 초기화되지 않았습니다.", e);
		}
		
		String certificateProperty = properties
				.getProperty(DECRYPT_CERTIFICATE_PROPERTY_NAME_OLD);
		if (certificateProperty == null) {
			throw new CryptoException(
					8103,
					"인증서 정보가 설정되지 않았습니다.");
		}
		File certificate = new File(certificateProperty);
		if (!certificate.exists()) {
			throw new CryptoException(
					8100,
					"인증서 파일이 존재하지 않습니다. 파일 경로: " + certificate);
		}
		if (!certificate.canRead()) {
			throw new CryptoException(
					8104,
					"인증서 파일을 읽을 수 없습니다. 파일 경로: " + certificate);
		}

		String privateKeyProperty = properties
				.getProperty(DECRYPT_PRIVATE_KEY_PROPERTY_NAME_OLD);
		if (privateKeyProperty == null) {
			throw new CryptoException(
					8114,
					"비밀키 정보가 설정되지 않았습니다.");
		}
		File privateKey = new File(privateKeyProperty);
		if (!privateKey.exists()) {
			throw new CryptoException(
					8110,
					"비밀키 파일이 존재하지 않습니다. 파일 경로: " + privateKey);
		}
		if (!privateKey.canRead()) {
			throw new CryptoException(
					8115,
					"비밀키 파일을 읽을 수 없습니다. 파일 경로: " + privateKey);
		}
		
		String encodedPassword = properties
				.getProperty(DECRYPT_PASSWORD_PROPERTY_NAME_OLD);
		if (encodedPassword == null) {
			throw new CryptoException(
					8116,
					"비밀번호가 설정되지 않았습니다.");
		}
		String password;
		try {
			password = decodePassword(encodedPassword);
		} catch (DdmdException e) {
			LOGGER.error("암호화된 비밀번호를 해제하지 못했습니다.", e);
			password = encodedPassword;
		}

		// securityProvider를 이용해서 단말을 사용하는 사용자의 공개인증서와 비밀키, 복호화에 사용할 패스워드를 설정한다.
		ResourceContainer resourceContainer = ResourceContainer.getInstance();
		SecurityProvider provider = resourceContainer
				.getObject(SecurityProvider.class);
		if (provider == null) {
			if (BeanFactoryHelper.isLoaded()) {
				provider = BeanFactoryHelper
						.getBeanOfType(SecurityProvider.class);
			} else {
				provider = SecurityProviderFactory
						.getSecurityProvider(properties);
			}
		}
		
		// 복호화를 실시한다.
		try {
			EnvelopedDataCipher envelopedDataCipher = provider.openEnvelopedDataCipher();
			envelopedDataCipher.initDecrypt(certificate, privateKey, password);
			envelopedDataCipher.process(source, target);
		} catch (CryptoException e) {
			LOGGER.error(null, e);
			throw e;
		}
	}

	/**
	 * Decoding is delegated to StringCipherUtils. Any failure there reaches callers as a
	 * DdmdException.
	 */
	private static String decodePassword(String password) throws DdmdException {
		return StringCipherUtils.decryptString(password);
	}
}
