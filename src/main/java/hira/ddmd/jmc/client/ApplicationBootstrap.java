/*
 * Starts the client and keeps it running. main prepares the home directory (merged properties,
 * removal of JVM crash logs, killing a leftover launcher.exe, clearing work/in and work/out), then
 * startup builds two loaders: a shared loader over conf, data, resources, lib/shared and
 * lib/security, and a base loader over the top-level lib jars as its child. Application classes
 * are reached only by reflection through these loaders: schema checks, the updater, the Launcher,
 * ResourceContainer and log4j shutdown. After the Launcher loads, the main thread blocks on a
 * shared lock until setExitStatus reports a status, which decides whether to stop, reload the
 * Launcher, or rebuild one or both loaders.
 */
package hira.ddmd.jmc.client;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.prefs.Preferences;

import javax.swing.JOptionPane;
import javax.swing.UIManager;

/**
 * 프로그램 실행하는 class loader 생성 및 실행
 */
public class ApplicationBootstrap {
	/** Property file 이름 */
	private static final String DDMD_PROPERTIES_FILENAME = "ddmd.properties";
	/** Data file 이름 */
	private static final String DDMD_DATA_FILENAME = "ddmd_data.db3";
	/** Property, Data file이 있는 위치 */
	private static final String DEFAULT_FILE_LOCATION_PREFIX = "hira/ddmd/jmc/client/resources/def/";
	/** 업데이트 및 종료 상태 값 */
	public static final int UPDATE_FAILURE = -1, NO_UPDATED = 0, NO_NEED_RESTART = 1, PARTIAL_RESTART = 2, WHOLE_PART_RESTART = 3, JVM_DOWN = 4;
	/**
	 * Cached home. getHomeDirectory rewrites it on every call while client.home is set; otherwise
	 * it keeps the first non-null registry result.
	 */
	private static File homeDirectory; 
	/**
	 * Status reported through setExitStatus. The value -1 means nothing has been reported yet, and
	 * startup puts it back to -1 after consuming a report.
	 */
	private static int exitStatus = -1;
	/**
	 * Monitor guarding exitStatus and exeName. startup waits on it and setExitStatus notifies it.
	 */
	private static Object lock = new Object();
	/**
	 * Executable under bin to run after the next Launcher load. startup clears it before running,
	 * so each stored name runs once.
	 */
	private static String exeName;
	
	/**
	 * 프로그램 실행 및 에러 처리  
	 * 
	 * @param args String[] 
	 * @return void
	 */
	public static void main(String[] args) {
		// Value handed to System.exit: startup's result, or -1 when anything thrown reaches the
		// catch below.
		int status = 0;
		
		try {
			ApplicationLogger.info("==== 진료비청구 프로그램 ====");
			System.setProperty("resource.container", "hira.ddmd.jmc.client.resources.ClientResourceContainer");		
			File home = getHomeDirectory();
			ApplicationLogger.info("홈 디렉토리: " + home);
			
			Properties clientProp = getClientProperties();
			// File entries form the base and every existing system property is put on top, so a -D
			// value overrides a file line with the same key. The merged set then becomes the
			// system properties, which is how startup can read update and security.enable from the
			// file.
			clientProp.putAll(System.getProperties());
			System.setProperties(clientProp);
			
			if(ApplicationLogger.isDebugEnabled()) {
				ApplicationLogger.debug("System Properties");
				Properties systemProp = System.getProperties();
				for(Object key : systemProp.keySet()) {
					ApplicationLogger.debug(key + " = " + systemProp.getProperty((String)key));
				}
			}
			
			//JVM 비정상 종료 시 남는 에러로그 삭제 (여러개 남는 경우대비)			
			File[] files = home.listFiles();
			// Matches JVM crash reports such as hs_err_pid1234.log by prefix and suffix; other
			// files in home stay.
			for(File file : files) {
				String filename = file.getName();
				if(filename.startsWith("hs_err") && filename.endsWith("log"))
					file.delete();
			}			
			
			//모듈 비정상 종료시 launcher.exe가 남는 경우를 대비.
			try {
				// A failure here is only logged and the launch continues.
				ApplicationProcessUtils.killProcess("launcher.exe");
			} catch (Exception e) {
				ApplicationLogger.error("launcher.exe 프로세스를 종료하지 못했습니다.", e);
			}

			// Both work subfolders are emptied on each launch before any loader or module is set
			// up.
			File work = new File(home, "work");
			ApplicationProcessUtils.clearDirectory(new File(work, "in"));
			ApplicationProcessUtils.clearDirectory(new File(work, "out"));

			ApplicationBootstrap bootstrap = new ApplicationBootstrap();
			
			status = bootstrap.startup(args);
		} catch(Throwable cause) {
			// Any Throwable, including Errors from loader setup or wrapped reflective failures,
			// ends here: the user sees a dialog and the process exits with -1.
			showErrorMessage(cause);
			status = -1;
		}
		System.exit(status);
	}
	
	/**
	 * Reports a failure in three places: the log, a timestamped file and a modal dialog. The
	 * system look and feel is applied first so the dialog matches the platform, and a failure to
	 * set it is ignored.
	 */
	private static void showErrorMessage(Throwable cause) {
        try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Throwable ignore) {
        }
        
		StringBuffer message = new StringBuffer("프로그램이 다음과 같은 이유로 중지하였습니다.").append("\n");
		message.append(laundryErrorMessage(cause));
		ApplicationLogger.error(message.toString(), cause);
		PrintStream ps = null;
		try {
			long current = System.currentTimeMillis();
			// Named ddmd_err_<millis>.log and created relative to the working directory, not the
			// home directory.
			File errFile = new File("ddmd_err_" + current + ".log");
			ps = new PrintStream(new FileOutputStream(errFile));
			ps.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(current)));
			ps.println();
			cause.printStackTrace(ps);
		} catch(Throwable ignore) {
		} finally {
			// Any failure while writing the file is swallowed above, so the dialog below is still
			// shown.
			if(ps != null) ps.close();
		}
		
		JOptionPane.showMessageDialog(null, message.toString(), "오류", JOptionPane.ERROR_MESSAGE);
	}
	
	/**showErrorMessage(Throwable cause)의 메시지를 만드는 메소드  
	 * 
	 * @param error Throwable cause 
	 * @return String
	 */
	private static String laundryErrorMessage(Throwable error) {
		String step = null;
		StringBuffer message = new StringBuffer();
		// The loop walks to the deepest cause, so wrappers are classified by their root. Example:
		// copyDefaults' IllegalStateException around an IOException yields 파일 시스템 오류 [IOException
		// - message] followed by the generic system-check line.
		Throwable cause = error;
		while(cause.getCause() != null) cause = cause.getCause();
		step = "시스템 상태를 검사해보시기 바랍니다.";
		if(cause instanceof ClassNotFoundException) {
			message.append("클래스 로딩 실패");
			// The reinstall advice replaces the generic line; because it starts with a newline and
			// another is appended before it, a blank line separates it from the first line.
			step = "\n심사평가원 진료비청구프로그램을 재설치하시기 바랍니다.";
		} else if(cause instanceof IOException) {
			message.append("파일 시스템 오류");
		} else if(cause instanceof Error) {
			message.append("심각한 시스템 오류");
		} else if(cause instanceof RuntimeException) {
			message.append("프로그램 비정상적 상태");
		} else if(cause instanceof SQLException) {
			message.append("데이터 파일 생성 오류");
		} else {
			// For a root outside these categories no category text is added, the outermost
			// throwable's class and message are reported instead of the root's, and the result
			// begins with the bracket.
			cause = error;
		}
		
		message.append(" [").append(cause.getClass().getSimpleName());
		String m = cause.getMessage();
		if(m != null) message.append(" - ").append(m);
		message.append("]");
		if(step != null) message.append("\n").append(step);
		return message.toString();
	}
	
	/** 프로그램 실행(파일 업데이트, 업데이트한 라이브러리 다시 로딩, 보안 인증 등) 
	 * 
	 * @param args String[] 
	 * @return int (종료 상태), Exception
	 */
	public int startup(String[] args) throws Exception {
		File homeDir = getHomeDirectory();

		File bootstrapJarFile = new File(homeDir, "data/bootstrap.jar");
		// A data/bootstrap.jar, when present, is preloaded into the loader that loaded this class,
		// not into the new loaders.
		if (bootstrapJarFile.exists())
			preload(getClass().getClassLoader(), bootstrapJarFile);

		// The shared loader must exist first because it is the base loader's parent;
		// createClassLoader also runs UIInit.init and preloads the ddmd jars.
		ClassLoader sharedClassLoader = createSharedClassLoader();
		ClassLoader cl = createClassLoader(sharedClassLoader);
		// Default files and table columns are checked through the base loader before any update; a
		// failure inside throws up to main.
		if(!checkEnvironments(cl)) return -1;

		// Can come from -Dupdate=true or from an update=true line in ddmd.properties, since main
		// merged both into the system properties; the comparison ignores case.
		boolean forceUpdate = "true".equalsIgnoreCase(System.getProperty("update", "false"));
		int updateStatus = update(cl, forceUpdate);
		
		// After a forced update or JVM_DOWN, both loaders are released and the update status goes
		// straight back to main as the exit code, without loading the Launcher.
		if (forceUpdate == true
			|| updateStatus == JVM_DOWN) {
			discardClassLoader(cl);
			discardSharedClassLoader(sharedClassLoader);
			return updateStatus;
		} else if (updateStatus > NO_NEED_RESTART) {
			discardClassLoader(cl);
			if (updateStatus == WHOLE_PART_RESTART) {
				discardSharedClassLoader(sharedClassLoader);
				sharedClassLoader = createSharedClassLoader();
			}
			cl = createClassLoader(sharedClassLoader);
		}
		
		// The plugin loads unless security.enable is set to something other than true; the same
		// test below unloads it.
		if("true".equalsIgnoreCase(System.getProperty("security.enable", "true"))) {
			ApplicationLogger.info("AOS 실행");
			ApplicationSecurePlugin.loadSecurePlugin();
		}
		
		int status = 0;
		// Each pass loads the Launcher through the current base loader, runs a requested
		// executable if any, then blocks until a status is reported.
		while(true) {
			// When load returns false the loop ends with the status from the previous pass, which
			// is 0 on the first pass.
			if(!loadLauncher(cl, args)) {
				discardClassLoader(cl);
				break;
			}
			
			// A name stored with a restart status, for example setExitStatus(2, "x.exe"), is run
			// on the following pass after the rebuilt Launcher loads. The process runs from bin
			// and is awaited, so the status wait starts only after it exits.
			if(exeName != null) {
				String name = exeName;
				exeName = null;
				File exe = new File(getHomeDirectory(), "bin/" + name);
				try {
					Process proc = Runtime.getRuntime().exec(exe.getAbsolutePath(), null, exe.getParentFile());
					proc.waitFor();
				} catch(Throwable t) {
					// A failed module is only logged, and the loop goes on to wait for a status.
					ApplicationLogger.error(name + " 모듈 수행 실패", t);
				}
			}
			
			// exitStatus is checked again inside the lock before waiting, so a setExitStatus call
			// landing between the outer read and wait() is not missed, and the outer loop absorbs
			// wakeups with no status. An interrupt leaves status -1, which ends the outer loop
			// through the status <= 0 test.
			while((status = getExitStatus()) == -1) {
				synchronized(lock) {
					try {
						if(exitStatus == -1) lock.wait();
					} catch (InterruptedException e) {
						ApplicationLogger.error(e);
						status = -1;
						break;
					}
				}
			}
			
			// Reset so the next pass waits for a new report instead of reusing this one.
			exitStatus = -1;
			
			// Values 0 and below, and JVM_DOWN, stop the loop; 1 reloads the Launcher with the
			// same loaders. Any larger value except 4 builds a new base loader, and only 3 also
			// replaces the shared loader.
			if(status <= 0) break;
			else if(status == JVM_DOWN) break;
			// 모듈과 런쳐가 다시 구동되야 함
			else if(status == NO_NEED_RESTART) continue;
			// 모듈만 다시 구동되어야함.
			else {
				if(status == WHOLE_PART_RESTART) {
					discardSharedClassLoader(sharedClassLoader);
					sharedClassLoader = createSharedClassLoader();
				}
				cl = createClassLoader(sharedClassLoader);
			}
			
		}
		// After the loop, log4j under the shared loader is shut down, the plugin is unloaded, and
		// pending deletions are applied; the status becomes main's exit code.
		discardSharedClassLoader(sharedClassLoader);
		if("true".equalsIgnoreCase(System.getProperty("security.enable", "true"))) ApplicationSecurePlugin.unloadSecurePlugin();
		deletePreviousUpdatedFiles();		
		return status;
	}
	
	/**  ddmd.properties, ddmd_data.db3가 없으면 기본 파일을 복사하고 테이블 컬럼을 점검함. */
	private boolean checkEnvironments(ClassLoader cl) throws Exception {
		ApplicationLogger.debug("[==> checkEnvironments: Finds " + DDMD_PROPERTIES_FILENAME + "]");
		// Looked up through the base loader and its shared parent. When it is missing, the bundled
		// default under DEFAULT_FILE_LOCATION_PREFIX is written to home/conf; the data file below
		// is handled the same way into home/data.
		URL ddmdProperties = cl.getResource(DDMD_PROPERTIES_FILENAME);
		if(ddmdProperties == null) {
			copyDefaults(cl, DEFAULT_FILE_LOCATION_PREFIX + DDMD_PROPERTIES_FILENAME, "conf/" + DDMD_PROPERTIES_FILENAME);
		}
		
		ApplicationLogger.debug("[==> checkEnvironments: Finds " + DDMD_DATA_FILENAME + "]");
		URL ddmdData = cl.getResource(DDMD_DATA_FILENAME);		
		if(ddmdData == null) {
			copyDefaults(cl, DEFAULT_FILE_LOCATION_PREFIX + DDMD_DATA_FILENAME, "data/" + DDMD_DATA_FILENAME);
		}
		
		// RequestDocumentDAO is reached through its getInstance singleton. A column-count method
		// returning -1 makes the matching alter method run, for Tbjfa100 and then Tbjfa103. The
		// only return in this method gives true, so errors arrive only as exceptions.
		Class<?> loaderClass = cl.loadClass("hira.ddmd.jmc.client.dao.RequestDocumentDAO");
		Method getInstance = loaderClass.getMethod("getInstance");
		Object obj = getInstance.invoke(null);
		Method selectColCntTbjfa100 = loaderClass.getMethod("selectColCntTbjfa100");
		int selColCntTbjfa100Cnt = (Integer) selectColCntTbjfa100.invoke(obj);
		if(selColCntTbjfa100Cnt == -1){
			Method alterColTbjfa100 = loaderClass.getMethod("alterColTbjfa100");   //void
			alterColTbjfa100.invoke(obj); 			
		}
		Method selectColCntTbjfa103 = loaderClass.getMethod("selectColCntTbjfa103");
		int selColCntTbjfa103Cnt = (Integer) selectColCntTbjfa103.invoke(obj);
		if(selColCntTbjfa103Cnt == -1){
			Method alterColTbjfa103 = loaderClass.getMethod("alterColTbjfa103");   //void
			alterColTbjfa103.invoke(obj);
		}
		return true;
	}
	
	//properties, data 복사
	private void copyDefaults(ClassLoader cl, String defaultLocation, String targetLocation) {
		InputStream in = null;
		OutputStream out = null;
		try {
			File homeDir = getHomeDirectory();
			// Used for both the properties and the data file; targetLocation is resolved under
			// home, and missing parent folders are created.
			File ddmdPropertiesFile = new File(homeDir, targetLocation);
			File parentFile = ddmdPropertiesFile.getParentFile();
			if (!parentFile.exists()) parentFile.mkdirs();
			in = cl.getResourceAsStream(defaultLocation);
			out = new BufferedOutputStream(new FileOutputStream(ddmdPropertiesFile));
			ApplicationLogger.debug("Copy from defaults settings " + defaultLocation + " to " + ddmdPropertiesFile);
			// Copies in 4096-byte chunks and writes only the count read, so a final partial chunk
			// is not padded.
			byte[] buffer = new byte[4096]; 
			int read = 0; 
			while((read = in.read(buffer)) != -1)
				out.write(buffer, 0, read);
			out.flush();
		} catch(IOException e) {
			// Wrapping in IllegalStateException lets it pass without a throws clause; main's
			// message then reports the root IOException as a file system error.
			throw new IllegalStateException(e);
		} finally {
			// Each stream is closed in its own try, so a failure closing the input still lets the
			// output close.
			if(in != null) try {
				in.close();
			} catch(IOException ignore) {
				ApplicationLogger.error(ignore);
			}
			if(out != null) try {
				out.close();
			} catch(IOException ignore) {
				ApplicationLogger.error(ignore);
			}
		}
	}
	
	/** 
	 * 종료 상태와 다음에 실행할 모듈을 설정하고 대기 중인 스레드를 깨운다.
	 * 
	 * @param status int 종료 상태
	 * @param name String 실행할 모듈 이름
	 * @return void
	 */
	public static void setExitStatus(int status, String name) {
		ApplicationLogger.debug("setExitStatus(" + status + ", " + name + ")");
		synchronized(lock) {
			exitStatus = status;
			exeName = name;
			// Wakes one thread waiting on lock; startup's loop is the waiter here. A second call
			// before startup reads the status overwrites the first, so the last report wins.
			lock.notify();
		}
	}
	
	/** 
	 * 
	 * @return exitStatus 종료 상태 (설정되지 않았으면 -1)
	 */
	public static int getExitStatus() {
		// Reading under the same lock as the writer makes the latest stored value visible to the
		// waiting thread.
		synchronized(lock) {
			return exitStatus;
		}
	}
	
	private int update(ClassLoader cl, boolean forceUpdate) throws Exception {
		Class<?> klass = cl.loadClass("hira.ddmd.jmc.client.presentation.controller.mod.UpdController");
		Method getInstance = klass.getMethod("getInstance");
		Object obj = getInstance.invoke(null);
		
		ApplicationLogger.debug("업데이트를 시작합니다.");
		Method startupUpdate = klass.getMethod("startupUpdate", boolean.class);
		// startup compares the returned Integer against the status constants.
		return ((Integer)startupUpdate.invoke(obj, forceUpdate)).intValue();
	}
	
	private boolean loadLauncher(ClassLoader cl, String[] args) throws Exception {
		Class<?> loaderClass = cl.loadClass("hira.ddmd.jmc.client.presentation.Launcher");
		Method getInstance = loaderClass.getMethod("getInstance");
		Object loader = getInstance.invoke(null);
		Method load = loaderClass.getMethod("load");
		// load's Boolean decides whether startup's loop continues with this loader.
		return ((Boolean) load.invoke(loader)).booleanValue();
	}
	
	
	private void discardSharedClassLoader(ClassLoader sharedClassLoader) {
		Throwable cause = null;
		try {
			// Closes log4j's appenders through the LogManager visible to the shared loader.
			// Failures, unwrapped from InvocationTargetException, are logged rather than thrown so
			// shutdown continues.
			Class<?> logManager = sharedClassLoader.loadClass("org.apache.log4j.LogManager");
			Method shutdown = logManager.getMethod("shutdown");
			shutdown.invoke(null);
		} catch(InvocationTargetException e) {
			cause = e.getCause();
		} catch(Throwable t) {
			cause = t;
		}
		sharedClassLoader = null;
		
		if(cause != null) ApplicationLogger.error(cause);
	}
	
	private void discardClassLoader(ClassLoader applicationClassLoader) {
		Throwable cause = null;
		try {
			// Closes the ResourceContainer singleton visible through this loader, with the same
			// log-only error handling.
			Class<?> resourceContainer = applicationClassLoader.loadClass("hira.ddmd.jmc.common.ResourceContainer");
			Method getInstance = resourceContainer.getMethod("getInstance");
			Method close = resourceContainer.getMethod("close");
			close.invoke(getInstance.invoke(null));
		} catch(InvocationTargetException e) {
			cause = e.getCause();
		} catch(Throwable t) {
			cause = t;
		}
		applicationClassLoader = null;
		
		if(cause != null) ApplicationLogger.error(cause);
	}
	
	/**
	 * 공통 lib를 담당한 ClassLoader를 생성한다.
	 * @return
	 * @throws Exception
	 */
	private ClassLoader createSharedClassLoader() throws Exception {
		// Pending deletions are applied first, so files removed by an update are gone before the
		// folders are listed.
		deletePreviousUpdatedFiles();
		File homeDir = getHomeDirectory();
		List<File> files = new ArrayList<File>();
		
		// conf, data and resources are created if missing and added as directories, ahead of any
		// jar, in this order.
		File confDir = new File(homeDir, "conf");
		if (confDir.exists() == false)
			confDir.mkdirs();
		files.add(confDir);		
		
		File dataDir = new File(homeDir, "data");
		if (dataDir.exists() == false)
			dataDir.mkdirs();
		files.add(dataDir);
		
		//resources 경로 추가	
		File resourcesDir = new File(homeDir, "resources");
		if (resourcesDir.exists() == false) {
			resourcesDir.mkdirs();
		}
		files.add(resourcesDir);
		
		// Only the direct .jar children of lib/shared are taken, while lib/security is searched
		// recursively and filtered again for the .jar suffix.
		File sharedDir = new File(homeDir, "lib/shared");
		if(sharedDir.exists()) {
			File[] jarFiles = sharedDir.listFiles();
			if (jarFiles != null) {
				for(File file : jarFiles) {
					if(file.getName().endsWith(".jar"))files.add(file);
				}
			}
		}
		
		//보안 class도 share에 포함, 세션 관리를 위해 		
		File securityDir = new File(homeDir, "lib/security");		
		if(securityDir.exists()) {
			Collection<File> jarFiles = listJarFiles(securityDir);			
			for(File file : jarFiles) {
				if(file.getName().endsWith(".jar")) {
					files.add(file);
				}
			}
		}
		
		
		
		
		File[] targetFiles = files.toArray(new File[files.size()]);
		for(File targetFile : targetFiles) {
			ApplicationLogger.debug(targetFile + " loads on");
		}
		// The system loader is the parent, so this loader sits directly above the launch class
		// path.
		ClassLoader cl = new ApplicationClassLoader("shared", targetFiles, ClassLoader.getSystemClassLoader());
		ApplicationLogger.info("공통 ClassLoader가 생성되었습니다. " + Arrays.asList(targetFiles));
		return cl;
	}
	
	/**
	 * 공통 ClassLoader를 parent로 가지는 업데이트된 Jar 파일을 ClassLoader를 생성한다.
	 * @param parent
	 * @return
	 * @throws Exception
	 */
	private ClassLoader createClassLoader(ClassLoader parent) throws Exception {
		deletePreviousUpdatedFiles();
		File homeDir = getHomeDirectory();
		List<File> files = new ArrayList<File>();
		
		File lib = new File(homeDir, "lib");
		// Only top-level .jar files of lib are taken; subfolders such as lib/shared and
		// lib/security are not descended into.
		File[] jarFiles = lib.listFiles();
		if(jarFiles != null) {
			for(File file : jarFiles) {
				if(file.getName().endsWith(".jar")) files.add(file);
			}
		}
		
		File[] targetFiles = files.toArray(new File[files.size()]);
		for(File targetFile : targetFiles) {
			ApplicationLogger.debug(targetFile + " loads on");
		}
		ClassLoader cl = new ApplicationClassLoader("base", targetFiles, parent);
		ApplicationLogger.info("기본 ClassLoader가 생성되었습니다. " + Arrays.asList(targetFiles));
		
		// The new loader becomes this thread's context loader before UIInit.init runs, so code
		// that consults the context loader resolves through it.
		Thread.currentThread().setContextClassLoader(cl);
		Class<?> uiClass = cl.loadClass("hira.ddmd.jmc.client.resources.UIInit");
		Method init = uiClass.getMethod("init");
		init.invoke(null);
		
		for(File file : files) {
			// Only jars whose file name starts with ddmd are preloaded, after UI init.
			if(file.getName().startsWith("ddmd")) {
				preload(cl, file);
			}
		}

		return cl;
	}
	
	private void preload(ClassLoader classLoader, File file) {
		try {
			JarFile jarFile = new JarFile(file);
			Enumeration<JarEntry> jarEntries = jarFile.entries();
			while (jarEntries.hasMoreElements()) {
				JarEntry jarEntry = jarEntries.nextElement();
				String entryName = jarEntry.getName();
				if(entryName.endsWith(".class")) {
					// Example: entry a/b/C.class becomes a.b.C. replace keeps the length, so
					// cutting the last six characters removes exactly the suffix.
					String className = entryName.replace('/', '.').substring(0, entryName.length() - ".class".length());
					try {
						classLoader.loadClass(className);
					} catch(Throwable ex) {
						// Each class that fails is logged at info and the next entry is tried; a
						// failure opening the jar itself is logged below and skips that file.
						ApplicationLogger.info(className + " class could not preload: Cause by " + ex.getMessage());
					}						
				}
			}				
		} catch (Throwable t) {
			ApplicationLogger.error(file.getName() + " can't preload", t);
		}
	}
	
	private Collection<File> listJarFiles(File dir) {
		List<File> jars = new ArrayList<File>();
		File[] files = dir.listFiles();
		if (files != null) for(File file : files) {
			String name = file.getName();
			// Recurses into every subfolder; the suffix test has no dot, so callers filter again
			// for .jar.
			if(file.isDirectory()) jars.addAll(listJarFiles(file));
			else if(name.endsWith("jar")) jars.add(file);
		}
		return jars;
	}
	
	/**
	 * client.home wins only when it names an existing path; otherwise the registry is used. May
	 * return null, and new File(null, child) then resolves child against the working directory.
	 */
	public static synchronized File getHomeDirectory() {	
		String clientHomePath = System.getProperty("client.home");
		if (clientHomePath != null) {
			homeDirectory = new File(clientHomePath);
			if (homeDirectory.exists() == false) homeDirectory = null;
		}
		
		if(homeDirectory == null) homeDirectory = getHomeDirectoryFromRegistry();
		return homeDirectory;
	}
	
	private static File getHomeDirectoryFromRegistry() {
		int KEY_READ = 0x20019; //same as winreg.h's KEY_READ
		File home = null;
		try {
			// The registry is reached through private methods of the platform's Windows
			// preferences class by reflection. Where systemRoot is another class, the method
			// lookup throws and the catch returns null.
			Preferences systemRoot = Preferences.systemRoot();
			Class<?> clz = systemRoot.getClass();
			Class<?>[] params1 = {byte[].class, int.class, int.class};
			Method openKey = clz.getDeclaredMethod("openKey", params1);
			openKey.setAccessible(true);
			Class<?>[] params2 = {int.class};
			Method closeKey = clz.getDeclaredMethod("closeKey", params2);
			closeKey.setAccessible(true);
			Method winRegQueryValue = clz.getDeclaredMethod("WindowsRegQueryValueEx", int.class, byte[].class);
			winRegQueryValue.setAccessible(true);

			int hKey = 0;
			hKey = ((Integer)openKey.invoke(systemRoot, stringToByteArray("SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\DDMD"),
					KEY_READ, KEY_READ)).intValue();
			// A zero handle means the key could not be opened, so there is no home.
			if (hKey == 0) return null;
			byte[] valb = (byte[])winRegQueryValue.invoke(systemRoot, hKey, stringToByteArray("DisplayIcon"));
			// trim also removes the trailing NUL from the registry value, since it strips every
			// character up to the space.
			String vals = (valb != null ? new String(valb).trim() : null);
			closeKey.invoke(systemRoot, hKey);
			if(vals == null) return null;
			
			// Home is everything before the first "resources" in DisplayIcon:
			// C:\App\resources\app.ico yields C:\App\. A value without that word gives null.
			int resIdx = vals.indexOf("resources");
			if(resIdx == -1) return null;
			vals = vals.substring(0, resIdx);
			home = new File(vals);
			if (!home.exists()) {
				home = null;
			}
		} catch (Exception e) {
			ApplicationLogger.error(e);
			return null;
		}
		return home;
	}
	
	private static byte[] stringToByteArray(String str) {
		// Each char is cast to a byte, keeping its low 8 bits, and a terminating 0 is appended:
		// "AB" becomes {65, 66, 0}.
		byte[] result = new byte[str.length() + 1];
		for (int i=0; i<str.length(); i++) {
			result[i] = (byte) str.charAt(i);
		}
		result[str.length()] = 0;
		return result;
	}
	
	public static void deletePreviousUpdatedFiles() {
		File deletedFiles = new File(getHomeDirectory(), "update/deleted.dat");
		if(!deletedFiles.exists())
			return;
		BufferedReader br = null;
		try {
			br = new BufferedReader(new InputStreamReader(new FileInputStream(deletedFiles)));
			String line = null;
			while((line = br.readLine()) != null) {
				// Each line is taken as a path; relative ones resolve against the working
				// directory, and a failed delete is ignored.
				File file = new File(line);
				file.delete();
			}
		} catch(IOException err) {
			ApplicationLogger.error(err);
			return;
		} finally {
			if(br != null) {
				try {
					br.close();	
				} catch(IOException e) {
					ApplicationLogger.error(e);
				}
			}
			// The list is removed in finally, even after a read error, so its entries are not
			// tried again on a later call.
			deletedFiles.delete();
		}
	}
	
	public static Properties getClientProperties() {
		Properties props = new Properties();
		File home = getHomeDirectory();
		File conf = new File(home, "conf/" + DDMD_PROPERTIES_FILENAME);
		if(conf.exists()) {
			BufferedReader reader = null;
			
			try {
				reader = new BufferedReader(new InputStreamReader(new FileInputStream(conf)));
				
				String line = null;
				
				while((line = reader.readLine()) != null) {
					String l = line.trim();
					// Parsed by hand rather than with Properties.load: lines starting with # or [,
					// blank lines and lines without = are skipped.
					if(l.startsWith("#") || l.startsWith("[") || "".equals(l)) {
						continue;
					}
					
					int equalIdx = l.indexOf('=');
					if(equalIdx == -1) continue;
					
					// Split at the first =, with both sides trimmed: "  a = b=c " gives key a and
					// value b=c. A later duplicate key replaces the earlier one, and a missing
					// file yields empty properties.
					String key = l.substring(0, equalIdx).trim();
					String value = l.substring(equalIdx+1, l.length()).trim();
					props.setProperty(key, value);
				}
			} catch(IOException e) {
				ApplicationLogger.error(e);
			} finally {
				if(reader != null) {
					try {
						reader.close();
					} catch(IOException e) {
						ApplicationLogger.error(e);
					}
				}
			}
		}
		
		return props;
	}
}
