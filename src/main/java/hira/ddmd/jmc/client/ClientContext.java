/*
 * Holds process-wide client state in one eagerly created singleton: an attribute map, cached
 * frames, a cached center certificate and a shared module class loader built from the jars in
 * lib/ext. Static helpers run work on the Executor registered in ResourceContainer, or on a new
 * thread when none is registered, and send messages through a ClientAgentProxy. Both getAuthToken
 * flows share a one-permit semaphore. Each shows the certificate UI, sends a CLT_AUTH_REQ carrying
 * Credentials asynchronously, blocks on the future and stores the token with its keys in
 * SecureInfoContainer. Frames are stored in the same attribute map under their simple class name,
 * so frame and attribute access share one key space and one lock.
 */
package hira.ddmd.jmc.client;

import hira.ddmd.jmc.agent.Agent;
import hira.ddmd.jmc.agent.AgentListener;
import hira.ddmd.jmc.agent.auth.AuthToken;
import hira.ddmd.jmc.agent.auth.Credentials;
import hira.ddmd.jmc.client.model.dto.RequestDocument;
import hira.ddmd.jmc.client.presentation.Frame;
import hira.ddmd.jmc.client.presentation.Panel;
import hira.ddmd.jmc.client.presentation.ProgressInterface;
import hira.ddmd.jmc.client.presentation.controller.mng.SystemInfoController;
import hira.ddmd.jmc.client.presentation.form.component.SimpleTransferDialog;
import hira.ddmd.jmc.common.DdmdException;
import hira.ddmd.jmc.common.DdmdMessage;
import hira.ddmd.jmc.common.DdmdRuntimeException;
import hira.ddmd.jmc.common.ResourceContainer;
import hira.ddmd.jmc.common.crypto.CertificateUI;
import hira.ddmd.jmc.common.crypto.SecurityProvider;
import hira.ddmd.jmc.common.crypto.spec.KeyInfo;
import hira.ddmd.jmc.common.crypto.spec.KeyInfoSet;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

/**
 * Needed for the unchecked casts to Class<? extends Frame> in setFrame and to Future<T> in submit.
 */
@SuppressWarnings("unchecked")
public class ClientContext {
	private final Logger logger = Logger.getLogger(getClass());
	/**
	 * Guarded by synchronizing on the map itself. Besides plain attributes it holds frames keyed
	 * by simple class name and the cached certificate under "CenterKeyEnciphermentCertificate".
	 */
	private Map<String, Object> attributes = new HashMap<String, Object>();

	/**
	 * Built during class initialization, so a DdmdRuntimeException thrown from the constructor
	 * makes the class fail to initialize on first use.
	 */
	private static final ClientContext instance = new ClientContext();

	/**
	 * Has one permit, taken with tryAcquire, so a second concurrent authentication does not wait;
	 * it shows a notice and returns null.
	 */
	private Semaphore authGate = new Semaphore(1);

	/**
	 * Only the class is kept; getFrame resolves the live instance through openFrame on each call.
	 */
	private Class<? extends Frame> frameClass;

	private DmdSWInfoContainer dmdSWInfoContainer;

	/**
	 * Serializes the check-load-cache sequence for the center certificate so the file is read only
	 * once. setAttribute then locks attributes inside it, giving the lock order centerCertLock
	 * before attributes.
	 */
	private Object centerCertLock = new Object();

	/**
	 * Static and shared by all callers; every read and replacement happens while synchronized on
	 * this reference.
	 */
	private static final AtomicReference<ModuleClassLoader> moduleClassLoaderReference = new AtomicReference<ModuleClassLoader>();

	private ModuleClassLoader createModuleClassLoader() {
		File extDir = new File(SystemInfoController.getHomeDirectory(),
				"lib/ext");
		// listFiles returns null when the directory is missing or unreadable. In that case the
		// loader is built over an empty array.
		File[] extLibFiles = extDir.listFiles();
		List<File> files = new ArrayList<File>();
		if (extLibFiles != null) {
			for (File extLibFile : extLibFiles) {
				String name = extLibFile.getName();
				// The suffix check is case-sensitive, so a file named "a.JAR" is not added.
				if (name.endsWith(".jar")) {
					files.add(extLibFile);
				}
			}
		}
		return new ModuleClassLoader(files.toArray(new File[files.size()]));
	}

	/**
	 * Creates the loader on first use and replaces it whenever isModified reports true. It then
	 * installs the loader as the calling thread's context class loader. The class is loaded
	 * outside the lock through the local reference, so a concurrent rebuild does not affect a
	 * lookup already under way.
	 */
	public Class<?> getModuleClass(String prefix, String className)
			throws ClassNotFoundException {
		ModuleClassLoader moduleClassLoader;
		synchronized (moduleClassLoaderReference) {
			moduleClassLoader = moduleClassLoaderReference.get();
			if (moduleClassLoader == null) {
				moduleClassLoader = createModuleClassLoader();
				moduleClassLoaderReference.set(moduleClassLoader);
				logger.debug("모듈 클래스로더가 생성되었습니다.");
			} else if (moduleClassLoader.isModified()) {
				// the ext jars changed, so the loader is rebuilt
				moduleClassLoader = null;
				moduleClassLoader = createModuleClassLoader();
				moduleClassLoaderReference.set(moduleClassLoader);
				logger.debug("모듈 클래스로더가 재생성되었습니다.");
			}
			// Done on every call, not only on rebuild, so later code on this thread that uses the
			// context loader can see the module jars.
			Thread.currentThread().setContextClassLoader(moduleClassLoader);
		}

		return moduleClassLoader.loadClass(className);
	}

	public <T> T getModuleObject(String prefix, String className, Class<T> type) {
		return getModuleObject(prefix, className, null, null, type);
	}

	/**
	 * A constructor is looked up only when both arrays are non-null; otherwise the no-argument
	 * constructor is used. Every failure, including ClassNotFoundException and a
	 * ClassCastException from type.cast, is wrapped in IllegalStateException.
	 */
	public <T> T getModuleObject(String prefix, String className,
			Class<?> parameterTypes[], Object initargs[], Class<T> type) {
		try {
			Class<?> klass = getModuleClass(prefix, className);
			if (parameterTypes != null && initargs != null) {
				Constructor<?> constructor = klass.getConstructor(parameterTypes);
				return type.cast(constructor.newInstance(initargs));
			} else {
				return type.cast(klass.newInstance());
			}
		} catch (Throwable t) {
			throw new IllegalStateException(t);
		}
	}

	public synchronized void setFrame(Frame frame) {
		// A null frame is ignored and the previously remembered class stays in place.
		if (frame != null)
			this.frameClass = (Class<? extends Frame>) frame.getClass();
	}

	/**
	 * Returns null when no frame class has been set or when creating the frame fails.
	 */
	public synchronized Frame getFrame() {
		return openFrame(frameClass);
	}

	public static ClientContext getInstance() {
		return instance;
	}

	private ClientContext() {
		try {
			dmdSWInfoContainer = new DmdSWInfoContainer();
		} catch (Throwable t) {
			DdmdRuntimeException de = new DdmdRuntimeException(1900,
					"컨텍스트 초기화 도중 오류가 발생하였습니다.", t);
			logger.error(de.getMessage(), t);
			throw de;
		}
	}

	/**
	 * Without a registered Executor each call starts its own unpooled thread.
	 */
	public static void execute(Runnable runnable) {
		Executor executor = ResourceContainer.getInstance().getObject(
				Executor.class);
		if (executor != null) {
			executor.execute(runnable);
		} else {
			new Thread(runnable).start();
		}
	}

	public static <T> Future<T> submit(Callable<T> callable) {
		Future<T> future;

		Executor executor = ResourceContainer.getInstance().getObject(
				Executor.class);
		// An Executor that is not also an ExecutorService cannot return a Future, so it is not
		// used here and the task falls through to a new thread.
		ExecutorService executorService = (executor instanceof ExecutorService ? (ExecutorService) executor
				: null);
		if (executorService != null) {
			future = executorService.submit(callable);
		} else {
			// A callable that is already a runnable Future, such as a FutureTask subclass, is run
			// directly and returned as its own future instead of being wrapped again.
			if (callable instanceof Runnable && callable instanceof Future) {
				new Thread((Runnable) callable).start();
				future = (Future<T>) callable;
			} else {
				FutureTask<T> ftask = new FutureTask<T>(callable);
				new Thread(ftask).start();
				future = ftask;
			}
		}

		return future;
	}

	public Object getAttribute(String name) {
		synchronized (attributes) {
			return attributes.get(name);
		}
	}

	public <T> T getAttribute(String name, Class<T> type) {
		Object attr = getAttribute(name);
		return (attr != null ? type.cast(attr) : null);
	}

	/**
	 * The returned view is backed by the live key set and reflects later changes; the lock is held
	 * only while the view is created.
	 */
	public Collection<String> getAttributeNames() {
		synchronized (attributes) {
			Set<String> keySet = attributes.keySet();
			return Collections.unmodifiableCollection(keySet);
		}
	}

	public void setAttribute(String name, Object attr) {
		synchronized (attributes) {
			attributes.put(name, attr);
		}
	}

	/**
	 * Blocks until the task completes. CancellationException is rethrown unchanged so callers can
	 * tell a cancelled request from a failure. Everything else, including ExecutionException and
	 * InterruptedException, goes through DdmdException.laundryThrowable.
	 */
	public static DdmdMessage getResponseMessage(Future<DdmdMessage> future)
			throws DdmdException {
		try {
			return future.get();
		} catch (Throwable t) {
			if (t instanceof CancellationException)
				throw (CancellationException) t;
			throw DdmdException.laundryThrowable(t);
		}
	}

	public static Object getResult(Future<DdmdMessage> future)
			throws DdmdException {
		DdmdMessage response = getResponseMessage(future);
		return response.getBody();
	}

	public static DdmdMessage send(DdmdMessage request) throws DdmdException {
		return getAgent().send(request);
	}

	public static Future<DdmdMessage> asyncSend(DdmdMessage request) {
		return getAgent().asyncSend(request);
	}

	/**
	 * Creates a new proxy on every call; no agent instance is cached here.
	 */
	public static Agent getAgent() {
		return new ClientAgentProxy();
	}

	/**
	 * Prefers the current panel's parent component and falls back to the frame's JFrame. The
	 * authentication methods use the result as the parent for their dialogs.
	 */
	public static Component currentComponent() {
		Frame frame = getInstance().getFrame();
		if (frame != null) {
			Panel panel = frame.currentPanel();
			return panel != null ? panel.getParentComponent() : frame
					.getJFrame();
		} else {
			return null;
		}
	}

	public SecurityProvider getSecurityProvider() {
		return ResourceContainer.getInstance().getObject(
				SecurityProvider.class);
	}

	/**
	 * Lazily loads the certificate file and caches it as an attribute. All failures use code 1012.
	 * An IOException locating the file and a missing file both ask for an update, while a parse
	 * failure reports an invalid certificate.
	 */
	public X509Certificate getCenterKeyEnciphermentCertificate()
			throws DdmdException {
		X509Certificate centerCert = null;
		synchronized (centerCertLock) {
			centerCert = (X509Certificate) getAttribute("CenterKeyEnciphermentCertificate");
			if (centerCert == null) {
				File centerCetificateFile;

				try {
					centerCetificateFile = SystemInfoController
							.getCenterCertificateFile();
				} catch (IOException e) {
					throw new DdmdException(1012,
							"본원 암호화용 인증서를 가져오지 못했습니다. 업데이트를 수행해주세요.",
							e);
				}
				if (!centerCetificateFile.exists()) {
					throw new DdmdException(1012,
							"본원 암호화용 인증서를 가져오지 못했습니다. 업데이트를 수행해주세요.");
				}

				try {
					centerCert = getSecurityProvider()
							.openX509Certificate(centerCetificateFile);
					setAttribute("CenterKeyEnciphermentCertificate",
							centerCert);
				} catch (Throwable t) {
					throw new DdmdException(1012,
							"본원 암호화용 인증서의 상태가 올바르지 않습니다.", t);
				}
			}
		}

		return centerCert;
	}

	/**
	 * Passing null clears the cache, so the next get reloads the certificate from file.
	 */
	public void setCenterKeyEnciphermentCertificate(X509Certificate centerCert) {
		synchronized (centerCertLock) {
			setAttribute("CenterKeyEnciphermentCertificate", centerCert);
		}
	}

	public AuthToken getAuthToken(ProgressInterface progressInterface,
			RequestDocument requestDocument) throws DdmdException {
		return getAuthToken(progressInterface, requestDocument, false);
	}

	/**
	 * Returns null when the user cancels the certificate UI, when the chosen certificate has no
	 * encipherment key, or when another authentication holds the gate. A JFrame parent is passed
	 * to the UI only when currentComponent is itself a JFrame; otherwise the UI gets null.
	 */
	public AuthToken getAuthToken(final ProgressInterface progressInterface,
			RequestDocument requestDocument, boolean longTerm)
			throws DdmdException {
		Component component = currentComponent();
		String stateStr = "인증서 선택 창이 열려있습니다.";

		if (authGate.tryAcquire()) {
			// The finally block releases the permit on every exit: early returns, exceptions and
			// success.
			try {
				JFrame jframe = (component instanceof JFrame ? (JFrame) component
						: null);

				SecurityProvider provider = getSecurityProvider();
				CertificateUI certificateUI = provider
						.openCertificateUI(jframe);
				KeyInfoSet keyInfoSet = certificateUI.showUI();
				if (keyInfoSet == null)
					return null;

				if (keyInfoSet.getEncipherKeyInfo() == null) {
					JOptionPane.showMessageDialog(component,
							"해당 인증서는 암호화를 지원하지 않습니다.", "알림",
							JOptionPane.INFORMATION_MESSAGE);
					return null;
				}

				stateStr = "인증 진행 중입니다.";

				DdmdMessage request = new DdmdMessage();
				// Ties the request to the document, so requestDocument must not be null.
				request.setAttribute("ReferenceId", requestDocument.getDmdDocId());
				request.setAttribute("dmdTpCd", requestDocument.getDmdTpCd());
				request.setAction("CLT_AUTH_REQ");

				String userId = SystemInfoController.getYkiho();
				Credentials credential = new Credentials(userId, keyInfoSet
						.getSignatureKeyInfo().getX509Certificate(), keyInfoSet
						.getRandom());

				// The long-term marker is sent as a string attribute on the credentials, not as a
				// message attribute.
				if (longTerm)
					credential.setAttribute("long-term", "true");

				request.setBody(credential);

				Agent agent = getAgent();

				// The listener is set before asyncSend, so progress for this send is reported to
				// progressInterface.
				agent.setAgentListener(new AgentListener() {
					public void onProgress(String target, long pos, long max) {
					}

					public void onSent(DdmdMessage request) {
						progressInterface.setState("인증 요청 완료", -2);
					}

					public void onStarted(DdmdMessage request) {
						progressInterface.setState("서버로 연결 중...", -2);
					}

					public void onCompleted(DdmdMessage request,
							DdmdMessage response) throws DdmdException {
						progressInterface.setState("인증정보 수신 완료", 100);
					}

					public void onFailed(DdmdMessage request, Throwable cause) {
						progressInterface.setState("사용자 인증 실패", -1);
					}
				});

				Future<DdmdMessage> future = agent.asyncSend(request);
				progressInterface.setFuture(future);

				// The progress object is shown only when it is also a Component; otherwise only
				// its state and future are updated.
				if (progressInterface instanceof Component) {
					((Component) progressInterface).setVisible(true);
				}

				// Blocks the calling thread until the server answers; a cancelled future surfaces
				// as CancellationException.
				DdmdMessage response = getResponseMessage(future);
				AuthToken authToken = (AuthToken) response.getBody();

				// Stores the token together with the chosen keys, which getSignatureKeyInfo and
				// getEncipherKeyInfo read back later.
				SecureInfoContainer.put(authToken, keyInfoSet);

				return authToken;
			} finally {
				authGate.release();
			}
		} else {

			JOptionPane.showMessageDialog(component, stateStr, "알림",
					JOptionPane.INFORMATION_MESSAGE);
			return null;
		}
	}

	/**
	 * This overload defaults to a long-term token, unlike the ProgressInterface overload, which
	 * defaults to false.
	 */
	public AuthToken getAuthToken(Component component) throws DdmdException {
		return getAuthToken(component, true);
	}

	/**
	 * Follows the same gate and certificate steps as the ProgressInterface variant. It differs in
	 * sending no ReferenceId or dmdTpCd and in reporting progress through its own
	 * SimpleTransferDialog.
	 */
	public AuthToken getAuthToken(Component component, boolean longTerm)
			throws DdmdException {
		String stateStr = "인증서 선택 창이 열려있습니다.";

		if (authGate.tryAcquire()) {
			try {
				JFrame jframe = (component instanceof JFrame ? (JFrame) component
						: null);

				SecurityProvider provider = getSecurityProvider();
				CertificateUI certificateUI = provider
						.openCertificateUI(jframe);
				KeyInfoSet keyInfoSet = certificateUI.showUI();
				if (keyInfoSet == null)
					return null;

				if (keyInfoSet.getEncipherKeyInfo() == null) {
					JOptionPane.showMessageDialog(component,
							"해당 인증서는 암호화를 지원하지 않습니다.", "알림",
							JOptionPane.INFORMATION_MESSAGE);
					return null;
				}

				stateStr = "인증 진행 중입니다.";

				DdmdMessage request = new DdmdMessage();
				request.setAction("CLT_AUTH_REQ");

				String userId = SystemInfoController.getYkiho();
				Credentials credential = new Credentials(userId, keyInfoSet
						.getSignatureKeyInfo().getX509Certificate(), keyInfoSet
						.getRandom());

				if (longTerm)
					credential.setAttribute("long-term", "true");

				request.setBody(credential);

				Agent agent = getAgent();

				final SimpleTransferDialog dlg = new SimpleTransferDialog(
						component, "사용자 인증 요청");

				agent.setAgentListener(new AgentListener() {
					public void onProgress(String target, long pos, long max) {
					}

					public void onSent(DdmdMessage request) {
						dlg.setState("인증 요청 완료", -1);
					}

					public void onStarted(DdmdMessage request) {
						dlg.setState("서버로 연결 중...", 0);
					}

					public void onCompleted(DdmdMessage request,
							DdmdMessage response) throws DdmdException {
						dlg.setState("인증정보 수신 완료", 100);
					}

					public void onFailed(DdmdMessage request, Throwable cause) {
						dlg.setState("사용자 인증 실패", -1);
					}
				});

				Future<DdmdMessage> future = agent.asyncSend(request);
				dlg.setFuture(future);
				// The dialog receives the future before it is shown, so it already holds the
				// running request.
				dlg.setVisible(true);

				DdmdMessage response = getResponseMessage(future);
				AuthToken authToken = (AuthToken) response.getBody();

				SecureInfoContainer.put(authToken, keyInfoSet);

				return authToken;
			} finally {
				authGate.release();
			}
		} else {
			JOptionPane.showMessageDialog(component, stateStr, "알림",
					JOptionPane.INFORMATION_MESSAGE);
			return null;
		}
	}

	public KeyInfo getSignatureKeyInfo() {
		return SecureInfoContainer.getSignatureKeyInfo();
	}

	public KeyInfo getEncipherKeyInfo() {
		return SecureInfoContainer.getEncipherKeyInfo();
	}

	public DmdSWInfoContainer getDmdSWInfoContainer() {
		return dmdSWInfoContainer;
	}

	public Logger getDdmdLogger(Class<?> klass) {
		return Logger.getLogger(klass);
	}

	public Logger getDdmdLogger(String name) {
		return Logger.getLogger(name);
	}

	/**
	 * Frames are looked up by simple name, so two frame classes with the same simple name in
	 * different packages share one entry. Creation happens while the attributes lock is held,
	 * which makes other attribute access wait until it finishes.
	 */
	public Frame openFrame(Class<? extends Frame> frameClass) {
		if (frameClass == null)
			return null;
		String frameName = frameClass.getSimpleName();
		synchronized (attributes) {
			Frame frame = (Frame) attributes.get(frameName);
			if (frame == null) {
				try {
					frame = ResourceContainer.getInstance().getObject(
							frameClass);
				} catch (Throwable ex) {
					// A failed creation is logged and not cached, so the next call tries again.
					logger.fatal(frameName + " 초기화 도중 예기치 못한 오류가 발생하였습니다.", ex);
					return null;
				}
				attributes.put(frameName, frame);
			}
			return frame;
		}
	}

	/**
	 * The entry is removed under the lock, but close runs outside it so closing the frame does not
	 * block attribute access.
	 */
	public void closeFrame(Class<? extends Frame> frameClass) {
		if (frameClass == null)
			return;
		String frameName = frameClass.getSimpleName();
		Frame frame = null;
		synchronized (attributes) {
			frame = (Frame) attributes.remove(frameName);
		}
		if (frame != null) {
			frame.close();
		}
	}
}
