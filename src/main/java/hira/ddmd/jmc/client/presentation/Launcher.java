/*
 * Starts and stops the desktop client, and turns command files dropped into the home directory's
 * work/in folder into actions. load shows a splash, refuses to start when a lock file is already
 * open, runs the startup stages in doLoad and preload, and then starts a DirectoryWatcher whose
 * onFileCreated parses each command and queues it. FileCommandDispatcher drains that queue on its
 * own thread, hands each command to commandProcess through ClientContext.execute, and then removes
 * the request and marker files. unload and doClose undo the startup and pass the exit status on.
 * The exam commands wait on the shared examResult value until setExamResult fills it in.
 */
package hira.ddmd.jmc.client.presentation;

import com.sun.jna.platform.win32.Kernel32;

import hira.ddmd.jmc.client.ApplicationBootstrap;
import hira.ddmd.jmc.client.ApplicationProcessUtils;
import hira.ddmd.jmc.client.ClientContext;
import hira.ddmd.jmc.client.dao.ClientDAOHolder;
import hira.ddmd.jmc.client.dao.TransferMessageDAO;
import hira.ddmd.jmc.client.presentation.component.LauncherSplash;
import hira.ddmd.jmc.client.presentation.controller.mng.SystemInfoController;
import hira.ddmd.jmc.client.presentation.controller.mod.UpdController;
import hira.ddmd.jmc.client.presentation.standalone.EventModuleFrame;
import hira.ddmd.jmc.client.presentation.standalone.StandaloneFrame;
import hira.ddmd.jmc.client.util.ClientProperties;
import hira.ddmd.jmc.client.util.FileUtil;
import hira.ddmd.jmc.client.util.GUIExecutor;
import hira.ddmd.jmc.common.DdmdException;
import hira.ddmd.jmc.common.ResourceContainer;
import hira.ddmd.jmc.common.crypto.CryptoException;
import hira.ddmd.jmc.common.crypto.DataDigest;
import hira.ddmd.jmc.common.crypto.SecurityProvider;
import hira.ddmd.jmc.common.dao.DataAccessException;
import hira.ddmd.jmc.common.dto.ModUpdInf;
import hira.ddmd.jmc.common.io.DirectoryWatcher;
import hira.ddmd.jmc.common.io.DirectoryWatcherException;
import hira.ddmd.jmc.common.io.DirectoryWatcherListener;

import java.awt.EventQueue;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPInputStream;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;

/**
 * One instance is shared through getInstance. doLoad sets the load flag, the watcher and the
 * dispatcher thread, and doClose clears them again.
 */
public class Launcher implements DirectoryWatcherListener {
	private static Logger logger = Logger.getLogger(Launcher.class);
	private static final String SHUTDOWN_HOOK_THREAD_NAME = "DDMD-ShutdownHook";
	private DirectoryWatcher watcher;
	private Thread fileCommandDispatcherThread;
	/**
	 * True between a successful load and the next doClose. It stops load from running twice and
	 * makes doClose do nothing when nothing was started.
	 */
	private boolean load;
	/**
	 * A shared zero-sized frame that carries the logo icon. doClose disposes it only if it is
	 * active at that moment.
	 */
	public static final JFrame DEFAULT_FRAME = new JFrame();
	static {
		DEFAULT_FRAME.setSize(0, 0);
		DEFAULT_FRAME.setIconImage(ImageContainer.get("logo"));
	}
	private static Launcher instance;
	private ClientContext clientContext;
	private Thread shutdownHook;
	/**
	 * onFileCreated puts parsed commands here, and the dispatcher thread takes them in arrival
	 * order. The queue is unbounded, so offer never rejects a command.
	 */
	private BlockingQueue<FileCommand> fileCommands = new LinkedBlockingQueue<FileCommand>();
	/**
	 * Holds the absolute paths of .end marker files that are already queued, so the startup scan
	 * and the watcher cannot queue the same command twice. An entry is removed when its command
	 * finishes or fails to parse.
	 */
	private final Set<String> queuedMarkers = Collections.synchronizedSet(new HashSet<String>());
	/**
	 * Holds the result of the current exam, where Integer.MIN_VALUE means no result yet.
	 * getExamResult waits on this object until setExamResult replaces that value.
	 */
	private static AtomicInteger examResult = new AtomicInteger(Integer.MIN_VALUE);
	private Launcher() {
		clientContext = ClientContext.getInstance();
	}
	/**
	 * Creates the single instance on first use. The method is synchronized so two first callers
	 * cannot build two instances.
	 */
	public static synchronized Launcher getInstance() {
		if(instance == null)
			instance = new Launcher();
		return instance;
	}

	/**
	 * Returns true only when this call completes a full start. It returns false on an already
	 * loaded instance, when ensureOpen reports true for the launcher or loading lock, or when
	 * doLoad returns false. The loading lock is closed here only on success, while the launcher
	 * lock stays until doClose.
	 */
	public synchronized boolean load() throws DdmdException {
		if(load) {
			return false;
		}
		
		final LauncherSplash splash = new LauncherSplash();
		GraphicsEnvironment graphicsEnvironment = GraphicsEnvironment.getLocalGraphicsEnvironment();
		Rectangle maximumWindowBounds = graphicsEnvironment.getMaximumWindowBounds();
		// Places the splash at the bottom right with a 10 pixel margin. For example, bounds of
		// 1920 by 1040 and a 400 by 300 splash put it at 1510, 730.
		splash.setLocation((int)(maximumWindowBounds.getWidth()-splash.getWidth()-10), (int)(maximumWindowBounds.getHeight()-splash.getHeight()-10));
		splash.setVisible(true);
		
		final File tempDir = SystemInfoController.getTemporaryDirectory();
		try {
			if(ApplicationProcessUtils.ensureOpen(tempDir, "launcher")) {
				return false;
			}
			if(ApplicationProcessUtils.ensureOpen(tempDir, "loading")) {
				return false;
			}
			// doLoad throws DdmdException when the watcher or dispatcher stage fails. The
			// exception passes up through the finally blocks below.
			boolean retval = doLoad(splash);
			if(retval) {
				ApplicationProcessUtils.closeLockFile(tempDir, "loading");
				load = true;
			}
			return retval;
		} catch(IOException e) {
			throw new DdmdException(1999, e);
		} finally {
			// Runs whether loading succeeded, failed or threw. The splash is disposed on the GUI
			// thread and this thread waits for it; an error there is only logged.
			try {
				GUIExecutor.invokeAndWait(new Runnable() {
					public void run() {
						if(logger.isTraceEnabled()) {
							logger.trace("Launcher Splash 창을 닫습니다.");
						}
						splash.dispose();
					}
				});
			} catch(Throwable dummy) {
				logger.error("Launcher Splash를 닫는 도중 오류가 발생하였습니다.", DdmdException.laundryThrowable(dummy));
			} finally {
				try {
					//작업 In폴더에 있는 Complete 파일을 처리한다.
					File workIn = new File(SystemInfoController.getHomeDirectory(), "work/in").getCanonicalFile();
					// Feeds marker files already in work/in (names starting with cmd and ending
					// with end) to onFileCreated, so markers present before the watcher started
					// are not missed. queuedMarkers keeps a file that the watcher also reports
					// from being queued twice. This also runs when load returns false. Any error
					// is swallowed, including the one raised when the directory is missing and
					// listFiles returns null.
					File[] files = workIn.listFiles();
					for (int i = 0, n=files.length; i < n; i++) {
						File file = files[i];
						String name = file.getName();
						if(name.startsWith("cmd") && name.endsWith("end")){
							onFileCreated(file);
						}
					}
				} catch (Throwable dummy) {
				}
			}
		}
	}
	
	/**
	 * Runs the startup stages in order and advances the splash by five per stage. Every stage
	 * before the watcher logs its own failure and continues, so one broken screen does not stop
	 * startup. Only the watcher and dispatcher stages rethrow, because without them no command
	 * file could be received or processed.
	 */
	private boolean doLoad(LauncherSplash splash) throws DdmdException {
		splash.setState("프로그램 초기화",0);
		ResourceContainer resourceContainer = ResourceContainer.getInstance();
		logger.info("Application Preloading...");
		preload();
		resourceContainer = ResourceContainer.getInstance();
		splash.setState("데이터베이스 초기화",5);
		try {
			// Calls each DAO accessor once at startup, so any failure is logged under the database
			// stage.
			ClientDAOHolder.getRequestDocumentDAO();
			ClientDAOHolder.getResultDocumentDAO();
			ClientDAOHolder.getTransferMessageDAO();
			ClientDAOHolder.getErrorInfoDAO();
		} catch(Throwable dummy) {
			logger.fatal("데이터베이스 초기화 도중 예기치 못한 오류가 발생하였습니다.", dummy);
		}
		splash.setState("메시지 이력 정리",10);
		try {
			this.purgeExpiredHistory();
		} catch(Throwable dummy) {
			logger.fatal("메시지 이력 정리 도중 예기치 못한 오류가 발생하였습니다.", dummy);
		}
		splash.setState("로그 파일 정리",15);
		try {
			this.purgeExpiredLogs();
		} catch(Throwable dummy) {
			logger.fatal("로그 파일 정리 도중 예기치 못한 오류가 발생하였습니다.", dummy);
		}
		splash.setState("백업 SAM 파일 정리",20);
		try {
			this.expiredSAMFilePurge();
		} catch(Throwable dummy) {
			logger.fatal("백업 SAM 파일 정리 도중 예기치 못한 오류가 발생하였습니다.", dummy);
		}
		splash.setState("업데이트 내역 통보",25);
		try {
			UpdController.getInstance().sendResultModInfs(null);
		} catch(Throwable dummy) {
			logger.fatal("업데이트 내역 통보 도중 예기치 못한 오류가 발생하였습니다.", dummy);
		}
		splash.setState("청구 화면 초기화",30);
		try {
			// Each getObject call asks the resource container for a named screen Panel ahead of
			// first use. The returned object is not kept here.
			resourceContainer.getObject("send", Panel.class);
		} catch(Throwable dummy) {
			logger.fatal("청구 화면 초기화 도중 예기치 못한 오류가 발생하였습니다.", dummy);
		}
		splash.setState("(접수전)청구오류점검 화면 초기화",35);
		try {
			resourceContainer.getObject("preExamSend", Panel.class);
		} catch(Throwable dummy) {
			logger.fatal("(접수전)청구오류점검 화면 초기화 도중 예기치 못한 오류가 발생하였습니다.", dummy);
		}
		splash.setState("통보서 수신 화면 초기화",40);
		try {
			resourceContainer.getObject("receive", Panel.class);
		} catch(Throwable dummy) {
			logger.fatal("통보서 수신 화면 초기화 도중 예기치 못한 오류가 발생하였습니다.", dummy);
		}
		splash.setState("통보서 생성 화면 초기화",45);
		try {
			resourceContainer.getObject("ntcDocGen", Panel.class);
		} catch(Throwable dummy) {
			logger.fatal("통보서 생성 화면 초기화 도중 예기치 못한 오류가 발생하였습니다.", dummy);
		}
		splash.setState("환경설정 화면 초기화",50);
		try {
			resourceContainer.getObject("systemInfo", Panel.class);
		} catch(Throwable dummy) {
			logger.fatal("환경설정 화면 초기화 도중 예기치 못한 오류가 발생하였습니다.", dummy);
		}
		splash.setState("로그 화면 초기화",55);
		try {
			resourceContainer.getObject("log", Panel.class);
		} catch(Throwable dummy) {
			logger.fatal("로그 화면 초기화 도중 예기치 못한 오류가 발생하였습니다.", dummy);
		}
		splash.setState("백업 화면 초기화",60);
		try {
			resourceContainer.getObject("backup", Panel.class);
		} catch(Throwable dummy) {
			logger.fatal("백업 화면 초기화 도중 예기치 못한 오류가 발생하였습니다.", dummy);
		}
		splash.setState("도움말 화면 초기화",65);
		try {
			resourceContainer.getObject("help", Panel.class);
		} catch(Throwable dummy) {
			logger.fatal("도움말 화면 초기화 도중 예기치 못한 오류가 발생하였습니다.", dummy);
		}
		splash.setState("프로그램 정보 화면 초기화",70);
		try {
			resourceContainer.getObject("about", Panel.class);
		} catch(Throwable dummy) {
			logger.fatal("프로그램 정보 화면 초기화 도중 예기치 못한 오류가 발생하였습니다.", dummy);
		}
		splash.setState("점검 오류 화면 초기화",75);
		try {
			resourceContainer.getObject("exam.error.list", Panel.class);
		} catch(Throwable dummy) {
			logger.fatal("점검 오류 화면 초기화 도중 예기치 못한 오류가 발생하였습니다.", dummy);
		}
		splash.setState("Standalone 초기화",80);
		try {
			// Opens the standalone and event-module frames during startup. The showpanel, exam and
			// samview commands call openFrame again later for these classes.
			clientContext.openFrame(StandaloneFrame.class);
		} catch(Throwable dummy) {
			logger.fatal("Standalone 초기화 도중 예기치 못한 오류가 발생하였습니다.", dummy);
		}
		splash.setState("EventModule 초기화",85);
		try {
			clientContext.openFrame(EventModuleFrame.class);
		} catch(Throwable dummy) {
			logger.fatal("EventModule 초기화 도중 예기치 못한 오류가 발생하였습니다.", dummy);
		}
		logger.info("Application Watcher loading...");
		splash.setState("Watcher 초기화",90);
		File workIn = null;
		try {
			// Watches work/in, creating it if missing, and empties work/out of leftover files. A
			// failure to clean work/out is ignored, but any other failure here aborts loading.
			this.watcher = DirectoryWatcher.openFileWatcher();
			workIn = new File(SystemInfoController.getHomeDirectory(), "work/in");
			if(!workIn.exists())
				workIn.mkdirs();
			File workOut = new File(SystemInfoController.getHomeDirectory(), "work/out");
			if(!workOut.exists())
				workOut.mkdirs();
			try {
				FileUtils.cleanDirectory(workOut);
			} catch(IOException ignore) {}
			// The listener is added before start, so creation events reported from the moment
			// watching begins reach onFileCreated.
			watcher.addFile(workIn);
			watcher.addFileWatcherListener(this);
			watcher.start();
		} catch(Throwable dummy) {
			logger.fatal("Watcher 초기화 도중 예기치 못한 오류가 발생하였습니다.",dummy);
			throw DdmdException.laundryThrowable(dummy);
		}
		splash.setState("Command Dispatcher 초기화",95);
		try {
			// The dispatcher thread blocks on the queue until a command arrives. doClose
			// interrupts it to end its loop.
			FileCommandDispatcher fileCommandDispatcher = new FileCommandDispatcher();
			fileCommandDispatcherThread = new Thread(fileCommandDispatcher, FileCommandDispatcher.class.getSimpleName());
			fileCommandDispatcherThread.start();
			// On JVM shutdown the hook calls unload, which releases the lock file, frames and
			// watcher. When the lowercased os.name contains xp, the hook instead loops forever,
			// querying the process id every 500 milliseconds, and never calls unload.
			shutdownHook = new Thread(new Runnable() {
				public void run() {
					String osName = System.getProperty("os.name").toLowerCase();
					if(osName.contains("xp")) {
						while(true) {
							try {
								Kernel32.INSTANCE.GetCurrentProcessId();
								Thread.sleep(500);
							} catch(Exception consume) {
							}
						}
					} else {
						unload();
					}
				}
			}, SHUTDOWN_HOOK_THREAD_NAME);
			Runtime.getRuntime().addShutdownHook(shutdownHook);
		} catch(Throwable dummy) {
			logger.fatal("Command Dispatcher 초기화 도중 예기치 못한 오류가 발생하였습니다.", dummy);
			throw DdmdException.laundryThrowable(dummy);
		}
		splash.setState("프로그램 시작",100);
		logger.info("Application started");
		
		// Shows the update controller's notice text as a warning dialog, but only when that text
		// is non-empty.
		if(!UpdController.getInstance().getNoticeMessage().equals("")) {
			JOptionPane.showMessageDialog(null, UpdController.getInstance().getNoticeMessage(), "공지", JOptionPane.WARNING_MESSAGE);
		}
		
		return true;
	}
	
	/**
	 * Prepares the file system before the screens load. It creates sam/in and sam/out, keeps
	 * hira_ddmd.ini under the windir folder pointing at the current home directory, and unpacks
	 * .gz data files. It also adds dcm to the extensions excluded from compression and deletes
	 * leftover JNA temporary files. From the ini step on, each part logs its own errors without
	 * stopping the others.
	 */
	private void preload() {
		File homeDirectory = SystemInfoController.getHomeDirectory();
		//SAM 관련 디렉토리 생성
		File samDirectory = new File(homeDirectory, "sam");
		if(!samDirectory.exists())
			samDirectory.mkdirs();
		File samInDirectory = new File(samDirectory, "in");
		if(!samInDirectory.exists())
			samInDirectory.mkdirs();
		File samOutDirectory = new File(samDirectory, "out");
		if(!samOutDirectory.exists())
			samOutDirectory.mkdirs();
		
		//hira_ddmd.ini 파일의 설치 경로 확인 및 작성
		String windirStr = System.getenv("windir");
		// Runs only when the windir environment variable is set and names an existing directory.
		if(windirStr != null) {
			File windir = new File(windirStr);
			if(windir.exists()) {
				File hiraDdmdIniFile = new File(windir, "hira_ddmd.ini");
				if(hiraDdmdIniFile.exists()) {
					InputStream in = null;
					try {
						in = new FileInputStream(hiraDdmdIniFile);
						BufferedReader br = new BufferedReader(new InputStreamReader(in));
						String line = null;
						while((line = br.readLine()) != null) {
							line = line.trim();
							int idx = line.indexOf("InstallLocation=");
							// An InstallLocation entry that differs from the home directory causes
							// the file to be deleted, so the block below writes a fresh one. A
							// matching entry, or no entry at all, leaves the file as it is.
							if(idx != -1) {
								String installLocationStr = line.substring(idx + "InstallLocation=".length(), line.length());
								File installLocation = new File(installLocationStr);
								if(!homeDirectory.equals(installLocation)) {
									// Closes the stream before deleting, because Windows generally
									// refuses to delete a file that is still open.
									IOUtils.closeQuietly(in);
									hiraDdmdIniFile.delete();
									break;
								}
							}
						}
					} catch(IOException e) {
						logger.error(hiraDdmdIniFile + " 파일 검사 도중 오류가 발생하였습니다.", e);
					} finally {
						IOUtils.closeQuietly(in);
					}
				}
				// Writes the ini file with a section header and the current home directory when
				// the file never existed or was just deleted. If the delete failed, the old file
				// stays and nothing is written.
				if(!hiraDdmdIniFile.exists()) {
					OutputStream out = null;
					try {
						out = new FileOutputStream(hiraDdmdIniFile);
						PrintWriter pw = new PrintWriter(out);
						pw.println("[HIRA DDMD Information]");
						pw.println("InstallLocation=" + homeDirectory);
						pw.flush();
					} catch(IOException e) {
						logger.error(hiraDdmdIniFile + " 파일 작성 도중 오류가 발생하였습니다.", e);
					} finally {
						IOUtils.closeQuietly(out);
					}
				}
			}
		}
		
		//점검 관련 처리
		File dataDir = null;
		try {
			dataDir = SystemInfoController.getDataDirectory();
			boolean gzExists = false;
			// Unpacks each .gz file in the data directory next to itself with the suffix removed,
			// replacing any earlier unpacked copy. The archive is deleted only after the copy
			// completes. An error ends the loop and is logged by the outer catch.
			for (File file : dataDir.listFiles()) {
				if (!file.isDirectory()) {
					String name = file.getName();
					if (name.endsWith(".gz")) {
						gzExists = true;

						String path = file.getAbsolutePath();
						// 경로에서 .gz만 제외시켜놓은 파일이므로 경로만 따죠서 .gz까지만 자르는 방법으로 진행
						File decompressedTargetFile = new File(path.substring(0, path.length() - ".gz".length()));

						if (decompressedTargetFile.exists()) {
							decompressedTargetFile.delete();
						}
						InputStream in = null;
						OutputStream out = null;

						try {
							in = new GZIPInputStream(new BufferedInputStream(new FileInputStream(file)));
							out = new BufferedOutputStream(new FileOutputStream(decompressedTargetFile));

							IOUtils.copyLarge(in, out);
							out.flush();

							// Closes the input before deleting the archive so the open handle does
							// not block the delete. Setting it to null keeps the finally block
							// from closing it a second time.
							IOUtils.closeQuietly(in);
							in = null;

							file.delete();
						} finally {
							IOUtils.closeQuietly(in);
							IOUtils.closeQuietly(out);
						}
					}
				}
			}

			// When anything was unpacked, release.xml in the update directory is rewritten. Each
			// entry whose path ended in .gz now names the unpacked file and carries that file's
			// checksum. Entries with no path or without the suffix keep their values.
			if (gzExists) {
				File modFile = new File(SystemInfoController.getUpdateDirectory(), "release.xml");
				UpdController updController = UpdController.getInstance();
				if (modFile.exists()) {
					List<ModUpdInf> modInfs = updController.parse(modFile);
					for (ModUpdInf modUpdInf : modInfs) {
						String fndtPth = modUpdInf.getFndtPth();
						if (fndtPth != null) {
							if (fndtPth.endsWith(".gz")) {
								// For a path such as data.db.gz, both the stored path and the
								// hashed file become data.db before checksumResolve runs.
								File decompressedTargetFile = new File(fndtPth.substring(0, fndtPth.length() - ".gz".length()));
								// 파일 이름 수정
								fndtPth = fndtPth.substring(0, fndtPth.length() - ".gz".length());
								modUpdInf.setFndtPth(fndtPth);
								modUpdInf.setChecksum(checksumResolve(decompressedTargetFile));
							}
						}
					}
					byte[] b = updController.toDocumentByteArray(modInfs);

					FileUtils.copyInputStreamToFile(new ByteArrayInputStream(b), modFile);
				}
			}
		} catch(Throwable dummy) {
			logger.error("점검 DB 압축 해제 도중 오류가 발생하였습니다.", dummy);
		}

		try {
			SystemInfoController.addCompressUnacceptableExtension("dcm");
		} catch(IOException e) {
			logger.error("'dcm' 확장자에 대한 압축 처리 해제를 추가하지 못했습니다.", e);
		}
		//JNA 임시파일 삭제
		try {
			// Deletes every entry in the JVM temp directory whose name starts with jna in any
			// letter case. File.delete removes only files and empty directories.
			File tempDir = new File(System.getProperty("java.io.tmpdir"));
			if(!tempDir.exists())
				tempDir.mkdirs();
			for(File file : tempDir.listFiles()) {
				if(file.getName().toLowerCase().startsWith("jna"))
					file.delete();
			}
		} catch(Throwable dummy) {
			logger.error("JNA 임시 파일 정리 도중 오류가 발생하였습니다.",dummy);
		}

	}
	public void unload() {
		unload(0);
	}
	public void unload(int exitStatus) {
		unload(exitStatus,null);
	}
	
	/**
	 * Hashes the file with the security provider's SHA256 digest and renders the result as
	 * lowercase hex. BigInteger with signum 1 reads the bytes as unsigned, and toString(16) drops
	 * leading zeros. So a digest whose first byte is 0x0a gives a string that starts with a and is
	 * shorter than 64 characters.
	 */
	public String checksumResolve(File location) throws CryptoException, IOException {

		SecurityProvider securityProvider = ClientContext.getInstance().getSecurityProvider();
		DataDigest dataDigest = securityProvider.openDataDigest("SHA256");
		String checksum = new BigInteger(1, dataDigest.digest(location)).toString(16);
		logger.info(location + "의 해쉬 값 : " + checksum);
		return checksum;
	}
	
	/**
	 * Closes everything through doClose. Only if something was loaded does it report the exit
	 * status and optional name to ApplicationBootstrap. The shutdown hook is removed unless this
	 * call runs on the hook thread itself, because Runtime.removeShutdownHook throws
	 * IllegalStateException once shutdown has begun.
	 */
	public synchronized void unload(int exitStatus, String name) {
		boolean state = doClose();
		if(state) {
			if(!SHUTDOWN_HOOK_THREAD_NAME.equals(Thread.currentThread().getName())) {
				Runtime.getRuntime().removeShutdownHook(shutdownHook);
			}
			ApplicationBootstrap.setExitStatus(exitStatus,name);
		}
	}
	public synchronized boolean isLoaded() {
		return load;
	}
	/**
	 * When loaded, tears down in this order: interrupts the dispatcher so its blocking take ends,
	 * then stops the watcher. It then disposes the default frame if active, closes both frames and
	 * the resource container, and releases the launcher lock. When not loaded it does nothing and
	 * returns false. If stopping the watcher throws, the field keeps its reference and shutdown
	 * continues.
	 */
	private synchronized boolean doClose() {
		if(load) {
			fileCommandDispatcherThread.interrupt();
			fileCommandDispatcherThread = null;
			if(watcher != null) {
				try {
					watcher.stop();
					watcher = null;
				} catch (DirectoryWatcherException e) {
					logger.error(watcher + "를 닫는 도중 오류가 발생하였습니다.", e);
				}
			}
			if(Launcher.DEFAULT_FRAME.isActive()) {
				Launcher.DEFAULT_FRAME.dispose();
			}
			clientContext.closeFrame(StandaloneFrame.class);
			clientContext.closeFrame(EventModuleFrame.class);
			ResourceContainer.getInstance().close();
			File tempDir = SystemInfoController.getTemporaryDirectory();
			ApplicationProcessUtils.closeLockFile(tempDir, "launcher");
			load = false;
			return true;
		}
		return false;
	}
	/**
	 * Changes and deletions in work/in need no action. Only the creation of a marker file starts a
	 * command.
	 */
	@Override
	public void onFileChanged(File file) {
	}
	@Override
	public void onFileDeleted(File file) {
	}
	/**
	 * Turns a marker file into a queued command. The name up to the last .end is the command file
	 * in the same folder, so cmd001.end leads to cmd001. A name without .end, or a marker that is
	 * already queued, is ignored. When parsing fails the marker leaves queuedMarkers, so a later
	 * event for the same file can try again.
	 */
	@Override
	public void onFileCreated(File file) {
		logger.debug(file + "이 생성되었습니다.");
		String name = file.getName();
		int idx = name.lastIndexOf(".end");
		if(idx == -1)
			return;
		String markerKey = file.getAbsolutePath();
		if(!queuedMarkers.add(markerKey))
			return;
		name = name.substring(0, idx);
		File commandFile = new File(file.getParentFile(), name);
		try {
			FileCommand fileCommand = FileCommandParser.parse(commandFile);
			this.fileCommands.offer(fileCommand);
		} catch(Throwable t) {
			queuedMarkers.remove(markerKey);
			logger.error("올바르지 않은 명령 파일입니다. " + commandFile, t);
		}
	}
	/**
	 * Dispatches on the lowercased command name: stop, update, showpanel, api, any name starting
	 * with exam, and samview. Any other name does nothing. GUI work is posted to the event queue,
	 * so most branches return at once, but the exam branch blocks this worker thread until an exam
	 * result is set.
	 */
	private void commandProcess(FileCommand fileCommand) {
		if(fileCommand == null)
			throw new NullPointerException();
		
		String name = fileCommand.getName().toLowerCase();
		if("stop".equals(name)) {
			logger.info("Launcher를 중지합니다.");
			unload(0);
		} else if("update".equals(name)) {
			// The status from requestUpdate drives the steps. A positive value runs processUpdate,
			// and a failure there turns the status into -1. A -1 stops here, and any value above 1
			// unloads with that value as the exit status; 0 and 1 do nothing further in this
			// branch.
			EventQueue.invokeLater(new Runnable(){
				@Override
				public void run() {
					UpdController updController = UpdController.getInstance();
					int updateStatus = updController.requestUpdate(null, true);
					if(updateStatus > 0) {
						try {
							updController.processUpdate(null);
						} catch(Exception e) {
							logger.error("업데이트 도중 오류가 발생하였습니다.", e);
							JOptionPane.showMessageDialog(null, "업데이트 실패. 로그를 참고하세요.", "업데이트", JOptionPane.ERROR_MESSAGE);
							updateStatus = -1;
						}
					}
					if(updateStatus == -1) {
						return;
					} else if(updateStatus > 1) {
						unload(updateStatus);
					}
				}
			});
		} else if("showpanel".equals(name)) {
			// arguments[0] names the frame. An empty argument array makes this line throw, and the
			// dispatcher logs the command as invalid.
			final String[] arguments = fileCommand.getArguments();
			String frameName = arguments[0];
			logger.debug("Frame 명: " + frameName);
			EventQueue.invokeLater(new Runnable() {
				@Override
				public void run() {
					// An update runs only when some argument equals update exactly.
					boolean update = Arrays.asList(arguments).contains("update");
					if(update) {
						UpdController updController = UpdController.getInstance();
						int updateStatus = updController.requestUpdate(null, true);
						if(updateStatus > 0) {
							try {
								updController.processUpdate(null);
							} catch(Throwable t) {
								logger.error("업데이트 도중 오류가 발생하였습니다.", t);
								JOptionPane.showMessageDialog(null, "업데이트 실패. 로그를 참고하세요.", "업데이트", JOptionPane.ERROR_MESSAGE);
								updateStatus = -1;
							}
						}
						// After a failed update only the standalone frame still opens. Status 1
						// removes earlier update files, reports the results and then falls through
						// to open the frame. A status above 1 shows a message and unloads; for
						// standalone it also passes the name ddmd.exe -update=false along with the
						// exit status.
						if(updateStatus == -1 && !"standalone".equalsIgnoreCase(frameName)) {//업데이트 실패시 STAND ALONE은 실행
							return;
						}else if(updateStatus ==1){//업데이트 내역 전송
							ApplicationBootstrap.deletePreviousUpdatedFiles();
							try{
								UpdController.getInstance().sendResultModInfs(null);
							}catch(DdmdException e){
								logger.error("업데이트 통보 전송 도중 오류가 발생하였습니다.", e);
							}
						}else if(updateStatus > 1) {
							if(!"standalone".equalsIgnoreCase(frameName)) {
								JOptionPane.showMessageDialog(null, "업데이트가 완료되었습니다.\n재시작 완료 후 모듈을 다시 실행 해 주십시오.", "업데이트 완료", JOptionPane.INFORMATION_MESSAGE);
								unload(updateStatus);
							} else {
								if(updateStatus == 4) {
									JOptionPane.showMessageDialog(null, "프로그램을 다시 시작해 주십시오.", "업데이트 완료", JOptionPane.INFORMATION_MESSAGE);
								} else {
									JOptionPane.showMessageDialog(null, "업데이트가 완료되었습니다. 프로그램을 재시작합니다.", "업데이트 완료", JOptionPane.INFORMATION_MESSAGE);
								}
								unload(updateStatus, "ddmd.exe -update=false");
							} 
							return;
						}
					}
					// standalone shows its frame. module opens the event-module frame and, when a
					// second argument is present, shows the panel it names. Any other frame name
					// opens nothing.
					if("standalone".equalsIgnoreCase(frameName)) {
						Frame frame = clientContext.openFrame(StandaloneFrame.class);
						if(frame != null) {
							frame.showFrame();
						}
					} else if("module".equalsIgnoreCase(frameName)) {
						Frame frame = clientContext.openFrame(EventModuleFrame.class);
						if(frame != null && arguments.length > 1) {
							String panelName = arguments[1];
							try {
								frame.showPanel(panelName);
							} catch (DdmdException e) {
								logger.error(panelName + " 패널을 열지 못했습니다.", e);
								JOptionPane.showMessageDialog(null, panelName + " 패널을 열지 못했습니다.", "오류", JOptionPane.ERROR_MESSAGE);
							}
						}
					}
				}
			});
		} else if("api".equals(name)) {
			final String[] arguments = fileCommand.getArguments();
			String frameName = arguments[0];
			logger.debug("Frame 명: " + frameName);
			EventQueue.invokeLater(new Runnable() {
				@Override
				public void run() {
					
					// Unlike showpanel, the update runs unless some argument equals updatefalse.
					// The failure and status handling below matches showpanel.
					boolean update = !Arrays.asList(arguments).contains("updatefalse");
					if(update) {
						UpdController updController = UpdController.getInstance();
						int updateStatus = updController.requestUpdate(null, true);
						if(updateStatus > 0) {
							try {
								updController.processUpdate(null);
							} catch(Throwable t) {
								logger.error("업데이트 도중 오류가 발생하였습니다.", t);
								JOptionPane.showMessageDialog(null, "업데이트 실패. 로그를 참고하세요.", "업데이트", JOptionPane.ERROR_MESSAGE);
								updateStatus = -1;
							}
						}
						
						if(updateStatus == -1 && !"standalone".equalsIgnoreCase(frameName)) {//업데이트 실패시 STAND ALONE은 실행
							return;
						}else if(updateStatus ==1){//업데이트 내역 전송
							ApplicationBootstrap.deletePreviousUpdatedFiles();
							try{
								UpdController.getInstance().sendResultModInfs(null);
							}catch(DdmdException e){
								logger.error("업데이트 통보 전송 도중 오류가 발생하였습니다.", e);
							}
						}else if(updateStatus > 1) {
							if(!"standalone".equalsIgnoreCase(frameName)) {
								JOptionPane.showMessageDialog(null, "업데이트가 완료되었습니다.\n재시작 완료 후 모듈을 다시 실행 해 주십시오.", "업데이트 완료", JOptionPane.INFORMATION_MESSAGE);
								unload(updateStatus);
							} else {
								if(updateStatus == 4) {
									JOptionPane.showMessageDialog(null, "프로그램을 다시 시작해 주십시오.", "업데이트 완료", JOptionPane.INFORMATION_MESSAGE);
								} else {
									JOptionPane.showMessageDialog(null, "업데이트가 완료되었습니다. 프로그램을 재시작합니다.", "업데이트 완료", JOptionPane.INFORMATION_MESSAGE);
								}
								unload(updateStatus, "ddmd.exe -update=false");
							} 
							return;
						}
					}
					
					// Writes the result as UTF-8 first and touches the .end marker afterwards.
					// This follows the same marker convention this class relies on for incoming
					// commands. A write error is only printed.
					String result = new WebCommandProcessor(fileCommand).process();
					File resultFile = fileCommand.getResultFile();
					try {
						FileUtils.writeStringToFile(resultFile, result, "UTF-8");
						FileUtils.touch(new File(resultFile.getParentFile(), resultFile.getName() + ".end"));
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			});
		} else if(name.startsWith("exam")) {//examsend도 포함..
			// Deletes ExamResult.txt in the DmdIf directory before the exam starts. A file that
			// does not exist also makes delete return false, which logs the error message.
			try {
				File examResultFile = new File(SystemInfoController.getDmdIfDirectory(), "ExamResult.txt");
				if(examResultFile.delete()) {
					logger.info("점검 수행 전 ExamResult.txt 파일을 삭제했습니다.");
				} else {
					logger.error("점검 수행 전 ExamResult.txt 파일을 삭제하지 못했습니다.");
				}
			} catch(Throwable t) {
				logger.error("점검 수행 전 ExamResult.txt 파일을 삭제하지 못했습니다.", t);
			}
			final String[] arguments = fileCommand.getArguments();
			// The event thread releases the latch right after resetting examResult to MIN_VALUE.
			// So once the await below returns, getExamResult waits for this exam's result rather
			// than reading one left from an earlier run.
			final CountDownLatch runExam = new CountDownLatch(1);
			EventQueue.invokeLater(new Runnable() {
				@Override
				public void run() {
					List<String> args = Arrays.asList(arguments);
					
					Launcher.setExamResult(Integer.MIN_VALUE);
					runExam.countDown();
					boolean update = true;
					
					// Only the exact argument -update=false skips the update.
					if(args.contains("-update=false")){
						update = false;
					}
					
					if(update) {
						UpdController updController = UpdController.getInstance();
						int updateStatus = updController.requestUpdate(null, true);
						if(updateStatus > 0) {
							try {
								updController.processUpdate(null);
							} catch(Exception e) {
								logger.error("업데이트 도중 오류가 발생하였습니다.", e);
								JOptionPane.showMessageDialog(null, "업데이트 실패. 로그를 참고하세요.", "업데이트", JOptionPane.ERROR_MESSAGE);
								updateStatus = -1;
							}
						}
						
						// After a failed update the user chooses whether to continue. Choosing No
						// stores -2 as the exam result, which releases the waiting worker thread.
						// Choosing Yes, or closing the dialog, continues to the exam.
						if(updateStatus == -1) { //업데이트 실패 시 계속 진행 여부 확인
							int res = JOptionPane.showConfirmDialog(null, "계속 진행하시겠습니까?", "점검", JOptionPane.YES_NO_OPTION);
							if(res == JOptionPane.NO_OPTION) {
								setExamResult(-2);
								return;
							}
						}
						// An update that needs a restart also stores -2 before unloading, so the
						// worker waiting to write the result file is released.
						if(updateStatus > 1) {
							StringBuffer message = new StringBuffer("업데이트가 완료되었습니다.\n"); 
							if(updateStatus == 4) {
								message.append("모듈을 다시 실행해 주십시오.");
							} else {
								message.append("재시작 완료 후 모듈을 다시 실행해 주십시오.");
							}
							JOptionPane.showMessageDialog(null, message.toString(), "업데이트 완료", JOptionPane.INFORMATION_MESSAGE);
							setExamResult(-2);
							unload(updateStatus);
							return;
						}
					}
					
					clientContext.setFrame(clientContext.openFrame(EventModuleFrame.class));

					String param;
					// examsend runs the controller with mode 2, with demand type 1 when some
					// argument is exactly 1 and 0 otherwise. Every other exam name runs mode 1
					// with type 0.
					String DMD_TP_CD = "0";
					if(name.equals("examsend")) {
						param = "2";
						logger.debug("점검&청구 명령을 수행합니다.");
						if(args.contains("1")) {
							DMD_TP_CD = "1";
						}
					} else {
						param = "1";
						logger.debug("점검을 수행합니다.");
					}

					FrameActions.invokeMain("exam", "hira.ddmd.jmc.client.presentation.controller.exam.CExamController", new String[] { param, DMD_TP_CD});
				}
			});
			// Waits until the event thread has reset the result, then blocks in getExamResult
			// until setExamResult supplies a value. That number is written to the result file
			// before its .end marker is touched. An interrupt while waiting yields -1.
			File resultFile = fileCommand.getResultFile();
			try {
				runExam.await();
				int r = getExamResult();
				logger.info("점검 결과[" + r + "]를 " + resultFile + "에 기록합니다.");
				FileUtils.writeStringToFile(resultFile, Integer.toString(r), "UTF-8");
				FileUtils.touch(new File(resultFile.getParentFile(), resultFile.getName() + ".end"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if("samview".equals(name)) {
			final String[] arguments = fileCommand.getArguments();
			
			EventQueue.invokeLater(new Runnable() {
				@Override
				public void run() {
					// The update runs only when the last argument is update in any letter case.
					// With no arguments the check compares against an empty string.
					String last = arguments.length != 0? arguments[arguments.length-1]:"";
					boolean update = false;
					if("update".equalsIgnoreCase(last))
						update = true;
					if(update) {
						UpdController updController = UpdController.getInstance();
						int updateStatus = updController.requestUpdate(null, true);
						if(updateStatus > 0) {
							try {
								updController.processUpdate(null);
							} catch(Exception e) {
								logger.error("업데이트 도중 오류가 발생하였습니다.", e);
								JOptionPane.showMessageDialog(null, "업데이트 실패. 로그를 참고하세요.", "업데이트", JOptionPane.ERROR_MESSAGE);
								updateStatus = -1;
							}
						}
						// Unlike showpanel, status 1 needs no extra step here. A -1 stops, and any
						// status above 1 unloads.
						if(updateStatus == -1) {
							return;
						}
						if(updateStatus > 1) {
							JOptionPane.showMessageDialog(null, "업데이트가 완료되었습니다.\n재시작 완료 후 모듈을 다시 실행 해 주십시오.", "업데이트 완료", JOptionPane.INFORMATION_MESSAGE);
							unload(updateStatus);
							return;
						}
					}
					clientContext.setFrame(clientContext.openFrame(EventModuleFrame.class));
					logger.debug("문서 서식조회 명령을 수행합니다.");
					// Passes the full argument array to the controller, including a trailing
					// update.
					FrameActions.invokeMain("samview", "hira.ddmd.jmc.client.presentation.controller.samview.ViewSAMFileController", fileCommand.getArguments());
				}
			});
		}
	}
	
	/**
	 * Stores the value and wakes one thread waiting in getExamResult. Storing Integer.MIN_VALUE
	 * puts the value back into the no-result state.
	 */
	public static void setExamResult(int result) {
		logger.debug("Launcher.setExamResult(" + result + ")");
		synchronized(examResult){
			examResult.set(result);
			examResult.notify();
		}
	}

	/**
	 * Blocks until examResult holds anything other than Integer.MIN_VALUE, looping on wait to cope
	 * with spurious wakeups. An interrupt returns -1 and leaves the stored value alone. The value
	 * is not reset after reading, so later calls return it at once until it is changed again.
	 */
	public static int getExamResult() {
		int r = 0;
		synchronized(examResult){
			while((r = examResult.get()) == Integer.MIN_VALUE) {
				try {
					examResult.wait();
				} catch(InterruptedException e) {
					return -1;
				}
			}
		}
		logger.debug("Launcher.getExamResult() ==> " + r);
		return r;
	}

	/**
	 * Deletes transfer messages older than three months before now, then passes vacuum to the
	 * DAO's update call. A failure in either step is logged and does not stop the other.
	 */
	private void purgeExpiredHistory() {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.MONTH, -3);
		Date targetDate = calendar.getTime();
		TransferMessageDAO transferMessageDAO = ClientDAOHolder.getTransferMessageDAO();
		try {
			transferMessageDAO.deleteExpiredTransferMessages(targetDate);
			logger.info(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(targetDate) + " 이전 메시지 이력이 삭제되었습니다.");
		} catch(DataAccessException e) {
			logger.error("지난 메시지 이력을 삭제 도중 오류가 발생하였습니다.", e);
		}
		try {
			transferMessageDAO.update("vacuum");
		} catch(DataAccessException e) {
			logger.error("데이터 축소 도중 오류가 발생하였습니다.", e);
		}
	}

	/**
	 * Deletes files in logs/applog and logs/sqllog whose third dot-separated name part is a
	 * yyyy-MM-dd date on or before today minus getBackDate days. With a back date of 30, a file
	 * dated exactly 30 days ago is deleted too, because the test is greater than or equal. Names
	 * with fewer than three parts are kept.
	 */
	private void purgeExpiredLogs() {
		int getLogDate = SystemInfoController.getBackDate();
		File appLogDirectory = null;
		try {
			appLogDirectory = new File(SystemInfoController.getLogsDirectory(), "applog");
		} catch (IOException e) {
			logger.error("applog 디렉토리를 가져오지 못했습니다.");
		}
		File sqlLogDirectory = null;
		try {
			sqlLogDirectory = new File(SystemInfoController.getLogsDirectory(), "sqllog");
		} catch (IOException e) {
			logger.error("sqllog 디렉토리를 가져오지 못했습니다.");
		}
		
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, -getLogDate);
		Date targetDate = calendar.getTime();
		String targetLogDate = new SimpleDateFormat("yyyyMMdd").format(targetDate);
		logger.info("로그 디렉토리 삭제 시작 날짜 : " +targetLogDate);
		
		// Comparing dates as yyyyMMdd integers keeps calendar order, because year, month and day
		// appear in falling significance.
		int targetLogFinalDate = Integer.parseInt(targetLogDate);
		
		if (appLogDirectory != null && appLogDirectory.exists()) {
			for (File task : appLogDirectory.listFiles()) {
				String taskName = task.getName();
				String[] parts = taskName.split("\\.");
				if (parts.length > 2) {
					String totaldate = parts[2].replace("-", "");
					int finalDate = Integer.parseInt(totaldate);
					try {
						if(targetLogFinalDate >= finalDate)
						{
							task.delete();
							logger.info("applog 디렉토리의 " + task.getName() + " 파일 삭제 완료!");
						}
					} catch(Exception e) {
						logger.error("파일 삭제 오류 ", e);
					}
				}
			}
		}
		
		if (sqlLogDirectory != null && sqlLogDirectory.exists()) {
			for (File task : sqlLogDirectory.listFiles()) {
				String taskName = task.getName();
				String[] parts = taskName.split("\\.");
				if (parts.length > 2) {
					String totaldate = parts[2].replace("-", "");
					int finalDate = Integer.parseInt(totaldate);
					try {
						if(targetLogFinalDate >= finalDate)
						{
							task.delete();
							logger.info("sqllog 디렉토리의 " + task.getName() + " 파일 삭제 완료!");
						}
					} catch(Exception e) {
						logger.error("파일 삭제 오류", e);
					}
				}
			}
		}
	}
	
	/**
	 * Removes SAMbackup subfolders under the DmdIf and NtcIf directories whose names, read as
	 * yyyyMM numbers, fall on or before the month backupMonth months back. A backupMonth of 0 or
	 * less keeps everything, and folders with non-numeric names are skipped. With backupMonth 3,
	 * the folder for exactly three months ago is deleted along with older ones.
	 */
	private void expiredSAMFilePurge() {
		int backupMonth = SystemInfoController.getBackupMonth();
		if(backupMonth > 0) {
			File dmdIfSamBackupDirectory = null;
			try {
				dmdIfSamBackupDirectory = new File(SystemInfoController.getDmdIfDirectory(), "SAMbackup");
			} catch(IOException e) {
				logger.error("청구문서 SAM 백업 디렉토리를 가져오지 못했습니다.", e);
			}
			File ntcIfSamBackupDirectory = null;
			try {
				ntcIfSamBackupDirectory = new File(SystemInfoController.getNtcIfDirectory(), "SAMbackup");
			} catch(IOException e) {
				logger.error("통보문서 SAM 백업 디렉토리를 가져오지 못했습니다.", e);
			}
			
			Calendar calendar = Calendar.getInstance();
			calendar.add(Calendar.MONTH, -backupMonth);
			Date targetDate = calendar.getTime();
			final int targetMonth = Integer.parseInt(new SimpleDateFormat("yyyyMM").format(targetDate));
			
			if(dmdIfSamBackupDirectory != null && dmdIfSamBackupDirectory.exists()) {
				for (File target : dmdIfSamBackupDirectory.listFiles(new FileFilter() {
					public boolean accept(File pathname) {
						try {
							int yyyyMM = Integer.parseInt(pathname.getName());
							return yyyyMM <= targetMonth;
						} catch(NumberFormatException e) {
							return false;
						}
					}
				})) {
					try {
						FileUtils.deleteDirectory(target);
						logger.info("청구문서 SAM 백업 디렉토리(" + target + ") 삭제 완료");
					} catch(IOException e) {
						logger.error("청구문서 SAM 백업 디렉토리 삭제 실패", e);
					}
				}
			}
			
			if(ntcIfSamBackupDirectory != null && ntcIfSamBackupDirectory.exists()) {
				for (File target : ntcIfSamBackupDirectory.listFiles(new FileFilter() {
					public boolean accept(File pathname) {
						try {
							int yyyyMM = Integer.parseInt(pathname.getName());
							return yyyyMM <= targetMonth;
						} catch(NumberFormatException e) {
							return false;
						}
					}
				})) {
					try {
						FileUtils.deleteDirectory(target);
						logger.info("통보문서 SAM 백업 디렉토리(" + target + ") 삭제 완료");
					} catch(IOException e) {
						logger.error("통보문서 SAM 백업 디렉토리 삭제 실패", e);
					}
				}
			}
		}
	}
	
	/**
	 * The only consumer of fileCommands. Each command it takes runs through ClientContext.execute.
	 * The loop ends only when the thread is interrupted, because take on this queue never returns
	 * null.
	 */
	class FileCommandDispatcher implements Runnable {
		public void run() {
			FileCommand fileCommand = null;
			try {
				while((fileCommand = Launcher.this.fileCommands.take()) != null) {
					// fileCommand is reassigned on every pass, so the anonymous Runnable cannot
					// capture it; fc is the final copy it captures.
					FileCommand fc = fileCommand;
					ClientContext.execute(new Runnable() {
						public void run() {
							try {
								logger.info(fc + " 명령어 수행을 시작합니다.");
								commandProcess(fc);
							}
							catch(Throwable t) {
								logger.error("올바르지 않은 명령입니다. " + fc, t);
							}
							finally {
								// Cleanup always runs. With ddmd.debug set to true, the request
								// and .end files are moved into work/backup; otherwise they are
								// deleted. The marker key is rebuilt as the request path plus
								// .end, matching what onFileCreated stored, so a marker with the
								// same name can be queued again later.
								boolean bDebug = "true".equalsIgnoreCase(ClientProperties.getInstance().getProperty("ddmd.debug"));
								if(bDebug){
									File backup = new File(SystemInfoController.getHomeDirectory(), "work/backup");
									if(!backup.exists())
										backup.mkdirs();
								}
								File req = fc.getRequestFile();
								logger.info(req + " 파일을 삭제합니다.");
								if (bDebug  ? !FileUtil.moveTransferTo(req.getAbsolutePath(), SystemInfoController.getHomeDirectory()+"/work/backup/"+req.getName()) : !FileUtils.deleteQuietly(req))
									logger.error(req + " 파일을 삭제하지 못했습니다.");
								File end = new File(req.getAbsolutePath()+".end");
								logger.info(end + " 파일을 삭제합니다.");
								if (bDebug ? !FileUtil.moveTransferTo(end.getAbsolutePath(), SystemInfoController.getHomeDirectory()+"/work/backup/"+end.getName()) : !FileUtils.deleteQuietly(end))
									logger.error(end + " 파일을 삭제하지 못했습니다.");
								queuedMarkers.remove(end.getAbsolutePath());
							}
						}
					});
				}
			} catch(InterruptedException e) {
				
			}
			
			logger.info(Thread.currentThread().getName() + " ends");
		}
	}
}
