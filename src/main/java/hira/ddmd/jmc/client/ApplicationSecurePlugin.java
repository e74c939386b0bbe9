/*
 * Loads a Windows native library through JNA when the class is initialised, and on request starts
 * it on a daemon thread. Static initialisation throws IllegalStateException on non-Windows
 * systems, so the class cannot be initialised there. loadSecurePlugin and unloadSecurePlugin keep
 * at most one instance, guarded by securePluginLock. begin sets the library to non-async update
 * with its update UI visible, then calls its start function; startAOS turns a false result into an
 * exception that carries the returned error code.
 */
package hira.ddmd.jmc.client;

import com.sun.jna.Native;
import com.sun.jna.Platform;
import com.sun.jna.platform.win32.WinDef;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.win32.StdCallLibrary;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ApplicationSecurePlugin {

    private static final String UNIQUEKEY = "YOUR_AOS_UNIQUE_KEY";
    private static final String PRODUCTKEY = "YOUR_AOS_PRODUCT_KEY";
    /**
     * Maps known native error codes to messages; a code with no entry gives null in the exception
     * text.
     */
    private static Map<Integer, String> errorMappingTable = new HashMap<Integer, String>();
    private static AOSSDK reference;
    private static ApplicationSecurePlugin applicationSecurePlugin;
    private static Object securePluginLock;

    private static final String DLL_PATH = "lib/security/aos/aossdkrad.dll";

    /**
     * JNA binds each method to the DLL export of the same name, using the stdcall calling
     * convention.
     */
    private interface AOSSDK extends StdCallLibrary {

        boolean Aossdkrad_11_A(String productKey, String uniqueKey, WinDef.HWND parentWindow, IntByReference errorCode);

        void Aossdkrad_13_A(String licenseKey);

        void Aossdkrad_14(int isVisible);

        boolean Aossdkrad_16_A(int id, String value);

        void Aossdkrad_15(boolean isAsyncMode);
    }

    static {
        errorMappingTable.put(0x32A1000B, "Could not connect to AOS server");

        synchronized (ApplicationSecurePlugin.class) {
            if (!Platform.isWindows())
                throw new IllegalStateException("Unsupported OS: " + System.getProperty("os.name"));
            final File dll = new File(ApplicationBootstrap.getHomeDirectory(), DLL_PATH);
            reference = Native.loadLibrary(dll.getAbsolutePath(), AOSSDK.class);
            ApplicationLogger.debug("AOS.loadLibrary(" + dll + ")");
        }
        // If loading the library throws, class initialisation fails, and later uses of the class
        // fail as well.
        securePluginLock = new Object();
    }

    private ApplicationSecurePlugin() {
    }

    private void setAsyncUpdate(boolean asyncUpdate) {
        ApplicationLogger.debug("AOS.setAsyncUpdate(" + asyncUpdate + ")");
        reference.Aossdkrad_15(asyncUpdate);
    }

    private void setUpdateUIVisible(boolean visible) {
        ApplicationLogger.debug("AOS.setUpdateUIVisible(" + visible + ")");
        reference.Aossdkrad_14(visible ? 1 : 0);
    }

    private void startAOS() throws Exception {
        ApplicationLogger.debug("AOS.startAOS()");
        IntByReference pErrorCode = new IntByReference();
        // The error code is formatted in lower-case hex, e.g. 0x32A1000B becomes
        // "[AOS_ERR_32a1000b] Could not connect to AOS server".
        if (!reference.Aossdkrad_11_A(PRODUCTKEY, UNIQUEKEY, null, pErrorCode)) {
            final int errorCode = pErrorCode.getValue();
            final String message = errorMappingTable.get(errorCode);
            throw new Exception("[AOS_ERR_" + Integer.toHexString(errorCode) + "] " + message);
        }
    }


    /**
     * Accepts only os.name values that start with windows and contain xp, vista or 7; for example
     * "Windows 7" passes and "Windows 10" does not.
     */
    private boolean isSupportedOS() {
        String osName = System.getProperty("os.name", "");
        ApplicationLogger.debug("'os.name' property : " + osName);
        osName = osName.toLowerCase().trim();
        if (!osName.startsWith("windows"))
            return false;
        if (!osName.contains("xp") && !osName.contains("vista") && !osName.contains("7"))
            return false;
        return true;
    }

    /**
     * Returns false if an instance already exists. Otherwise it creates one and calls begin, which
     * returns as soon as its thread has started.
     */
    public static boolean loadSecurePlugin() {
        synchronized (securePluginLock) {
            if (applicationSecurePlugin != null)
                return false;
            applicationSecurePlugin = new ApplicationSecurePlugin();
            applicationSecurePlugin.begin();
            return true;
        }
    }

    /**
     * Returns false when nothing is loaded. shutdown has an empty body, so this only clears the
     * reference.
     */
    public static boolean unloadSecurePlugin() {
        synchronized (securePluginLock) {
            if (applicationSecurePlugin == null)
                return false;
            applicationSecurePlugin.shutdown();
            applicationSecurePlugin = null;
            return true;
        }
    }

    /**
     * On an unsupported OS nothing runs. Startup errors are only logged, so loadSecurePlugin still
     * returns true.
     */
    public void begin() {
        if (isSupportedOS()) {
            Thread aosThread = new Thread(new Runnable() {
                public void run() {
                    setAsyncUpdate(false);
                    setUpdateUIVisible(true);
                    try {
                        startAOS();
                    } catch (Exception e) {
                        ApplicationLogger.error("AOS 플러그인 로딩 실패", e);
                    }
                }
            }, "AOS-DaemonThread");
            aosThread.setDaemon(true);
            aosThread.start();
        }
    }

    public void shutdown() {
    }

}
