/*
 * Prepares the MXS transport once, as a Spring InitializingBean. It loads "mxs.properties" from
 * the classpath into ServerProperties, copies four of its mxs.* settings into MSIProperties under
 * msi.* names and turns send.file.copy off. After that it loads the client license resource into
 * LicenseManager. Properties load before the license, and any failure from either step becomes
 * DdmdException 6000.
 */
package hira.ddmd.jmc.agent.spi.zalsatix.mxs;

import hira.ddmd.jmc.common.DdmdException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import kr.co.zalsatix.mxs.MxsException;
import kr.co.zalsatix.mxs.dto.LicenseVO;
import kr.co.zalsatix.mxs.license.LicenseHandler;
import kr.co.zalsatix.mxs.license.LicenseManager;
import kr.co.zalsatix.mxs.msi.MSIProperties;
import kr.co.zalsatix.util.ServerProperties;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.InitializingBean;

public class MxsAgentInitializer implements InitializingBean {
	private static final String MXS_PROPERTIES_FILE_NAME = "mxs.properties";
	/**
	 * The path comes from MxsAgent's package, with dots turned into slashes:
	 * "hira/ddmd/jmc/agent/spi/zalsatix/mxs/resources/client_license.dat".
	 */
	private static final String CLIENT_LICENSE_FILE = (MxsAgent.class.getPackage().getName() + ".resources.").replace('.', '/') + "client_license.dat";
	private static final Logger logger = Logger.getLogger(MxsAgentInitializer.class);
	
	@Override
	public void afterPropertiesSet() throws Exception {
		try {
			loadProperties();
			
			checkLicense();
		} catch (Throwable cause) {
			// Throwable is caught, so Errors are wrapped as well.
			throw new DdmdException(6000, "전송 게이트웨이 초기화에 실패하였습니다.", cause);
		}
	}
	
	private void loadProperties() throws IOException {
		logger.trace("enter loadProperties()");
		
		// The class loader resolves the name from the classpath root, not relative to this
		// package.
		InputStream in = getClass().getClassLoader().getResourceAsStream(MXS_PROPERTIES_FILE_NAME);
		
		if (in == null) {
			throw new FileNotFoundException("Properties [" + MXS_PROPERTIES_FILE_NAME + "] not found");
		}
		
		ServerProperties props = ServerProperties.getInstance();
		
		try {
			props.load(in);
		} finally {
			try {
				// A failure to close is ignored, so it cannot hide a load error or a successful
				// load.
				in.close();
			} catch (IOException e) {
			}
		}
		
		MSIProperties msiProps = MSIProperties.getInstance();
		
		try {
			// An MxsException from init is ignored, so the settings below are still applied.
			msiProps.init();
		} catch (MxsException e) {
		}
		
		msiProps.setProperty("msi.file.storage", props.getProperty("mxs.file.storage"));
		msiProps.setProperty("msi.files.per.directory", props.getProperty("mxs.files.per.directory"));
		msiProps.setProperty("msi.http.connection.timeout", props.getProperty("mxs.http.connection.timeout"));
		msiProps.setProperty("msi.http.timeout", props.getProperty("mxs.http.timeout"));
		
		msiProps.setProperty("msi.send.file.copy", "false");
		msiProps.setLoad(true);
	}
	
	private void checkLicense() throws IOException, MxsException {
		logger.trace("enter checkLicense()");
		
		InputStream in = getClass().getClassLoader().getResourceAsStream(CLIENT_LICENSE_FILE);
		
		if (in == null) {
			// This NullPointerException is wrapped into code 6000 by afterPropertiesSet.
			throw new NullPointerException("License [" + CLIENT_LICENSE_FILE + "] not found");
		}
		
		try {
			// The whole license is read into memory before it is parsed.
			byte[] bytes = IOUtils.toByteArray(in);
			LicenseVO license = new LicenseHandler().loadLicense(bytes);
			
            LicenseManager.getInstance().setLicenseVO(license);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
			}
		}
	}
}
