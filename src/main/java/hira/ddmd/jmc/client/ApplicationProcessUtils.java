/*
 * Wraps Windows command-line tools and file locks for the client. A lock file per module in a temp
 * directory marks a running instance. Registry reads, writes and deletes, plus process listing and
 * killing, are done by building a command string and running it through performCommand, which
 * returns trimmed stdout lines that the callers scan for their answer. Each command method looks
 * for reg.exe, tasklist.exe or taskkill.exe first in %windir%\system32, then in the bin folder of
 * the application home, and otherwise uses the bare command name; on the older Windows family
 * detected by isOldWindows it runs bundled VBScript files or kill.exe instead. The static locks
 * map is shared by ensureOpen and closeLockFile, and both synchronize on it.
 */
package hira.ddmd.jmc.client;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApplicationProcessUtils {

    /**
     * Lock files are named with this prefix followed by the module name, e.g. module "viewer"
     * gives ddmd.client.process.lock.viewer.
     */
    private static final String PROCESS_FILE_PREFIX = "ddmd.client.process.lock.";

    /**
     * Milliseconds given to the watchdog thread in performCommand when the caller passes no
     * timeout.
     */
    private static final long DEFAULT_COMMAND_TIMEOUT = 15000L;

    /**
     * Open channels whose file locks this JVM holds, keyed by module name; a lock stays held as
     * long as its channel stays open, and closeLockFile closes it.
     */
    private static final Map<String, FileChannel> locks = new HashMap<String, FileChannel>();

    /**
     * Returns true when the module seems to be open elsewhere, either because another process
     * holds the lock or because the lock file cannot be opened. Returns false when this JVM now
     * owns the lock. A null module name throws IllegalStateException, and tryLock or close may
     * throw IOException.
     */
    public static boolean ensureOpen(File tempDirectory, String moduleName) throws IOException {
        if (moduleName == null)
            throw new IllegalStateException("No defined module name");
        File lockFile = new File(tempDirectory, PROCESS_FILE_PREFIX + moduleName);
        // The JVM removes the lock file at normal exit, so a clean shutdown leaves no file behind.
        lockFile.deleteOnExit();
        // Any lock already held here for the module is released and its file deleted before the
        // new attempt.
        closeLockFile(tempDirectory, moduleName);
        synchronized (locks) {
            if (locks.containsKey(moduleName)) {
                // An existing entry is reported as owned here (false) only while the lock file is
                // empty; a non-empty file is reported as open (true).
                if (lockFile.length() == 0L)
                    return false;
                else
                    return true;
            }
            FileChannel channel = null;
            try {
                // Mode "rw" creates the file if it is absent. Any failure to open it is reported
                // as true, the same answer as a lock held by another process.
                channel = new RandomAccessFile(lockFile, "rw").getChannel();
            } catch (Throwable ex) {
                return true;
            }
            // tryLock does not block: it returns null when another process holds an overlapping
            // lock.
            FileLock lock = channel.tryLock();
            if (lock == null) {
                // This channel is not stored in the map, so it must be closed here or nothing
                // would close it.
                channel.close();
                return true;
            } else {
                // Storing the channel keeps the lock alive until closeLockFile closes the channel.
                locks.put(moduleName, channel);
                return false;
            }
        }
    }

    /**
     * Closes and forgets the module's channel, which releases its lock, then deletes the lock file
     * whether or not this JVM held it. Errors while closing are logged rather than thrown, so the
     * file deletion still runs.
     */
    public static void closeLockFile(File tempDirectory, String moduleName) {
        synchronized (locks) {
            if (locks.containsKey(moduleName)) {
                try {
                    FileChannel fileChannel = locks.remove(moduleName);
                    fileChannel.close();
                    ApplicationLogger.debug(moduleName + " 락이 해제되었습니다.");
                } catch (Throwable ex) {
                    ApplicationLogger.error(moduleName + " 락을 해제 도중 오류가 발생하였습니다.", ex);
                }
            }
        }
        File lockFile = new File(tempDirectory, PROCESS_FILE_PREFIX + moduleName);
        if (lockFile.exists()) {
            lockFile.delete();
            ApplicationLogger.debug(moduleName + " 락 파일을 삭제하였습니다. " + lockFile);
        }
    }

    /**
     * Deletes every file below the directory and recurses into subdirectories, but the directories
     * themselves are left in place. A null argument, a non-directory or an unlistable directory
     * does nothing, and failed deletions are ignored.
     */
    public static void clearDirectory(File directory) {
        if (directory == null || !directory.isDirectory())
            return;
        File[] files = directory.listFiles();
        if (files == null || files.length == 0)
            return;
        for (File file : files) {
            if (file.isDirectory())
                clearDirectory(file);
            else
                file.delete();
        }
    }

    /**
     * Returns the string data of one registry value. It returns null when the key is null, when no
     * type marker appears in the output, or when an error occurs (the error is logged). The output
     * lines are trimmed and joined without separators, and the value is everything after the
     * marker, e.g. a line "Path    REG_SZ    C:\app" yields "C:\app".
     */
    public static String readRegStr(String key, String name) {
        if (key == null)
            return null;
        key = key.trim();
        ApplicationLogger.debug(key + " - " + name + " 값을 레지스트리에서 검색합니다.");
        String str = null;
        try {
            if (!isOldWindows()) {
                key = "\"" + key + "\"";
                name = "\"" + name + "\"";
                File workingDir = new File(System.getenv("windir"), "system32");
                File reg = new File(workingDir, "reg.exe");
                String option = " query " + key + " /v " + name;
                if (!reg.exists()) {
                    workingDir = new File(ApplicationBootstrap.getHomeDirectory(), "bin");
                    reg = new File(workingDir, "reg.exe");
                }
                String command;
                if (reg.exists())
                    command = reg.getCanonicalPath() + option;
                else
                    command = "reg" + option;
                ApplicationLogger.debug("명령어: " + command);
                List<String> lines = performCommand(command, workingDir);
                StringBuilder sb = new StringBuilder();
                for (String line : lines) {
                    sb.append(line);
                }
                String result = sb.toString();
                // An expandable-string marker is looked for first; the plain REG_SZ marker is used
                // only when it is absent.
                String s = "REG_EXPAND_SZ";
                int p = result.indexOf(s);
                if (p == -1) {
                    s = "REG_SZ";
                    p = result.indexOf(s);
                }
                if (p != -1)
                    str = result.substring(p + s.length()).trim();
            } else {
                // On the older family, RegRead.vbs under resources/win98 receives the full path
                // key\name, and its whole trimmed output is taken as the value.
                File homeDir = ApplicationBootstrap.getHomeDirectory();
                File win98Dir = new File(homeDir, "resources/win98").getCanonicalFile();
                File regRead = new File(win98Dir, "RegRead.vbs");
                String command = "cscript //b \"" + regRead.getAbsolutePath() + "\" \"" + key + "\\" + name + "\"";
                ApplicationLogger.debug("명령어: " + command);
                List<String> lines = performCommand(command, win98Dir);
                StringBuilder sb = new StringBuilder();
                for (String line : lines) {
                    sb.append(line);
                }
                str = sb.toString().trim();
            }
        } catch (Throwable e) {
            ApplicationLogger.error(e);
        }
        if (str != null)
            ApplicationLogger.debug("레지스트리에서 검색된 값: " + str);
        return str;
    }

    /**
     * Sets a REG_SZ value with reg add /f, which overwrites any existing value without prompting.
     * Null arguments throw NullPointerException; later failures are only logged, so the caller
     * gets no sign of success or failure.
     */
    public static void writeRegStr(String key, String name, String value) {
        if (key == null || name == null || value == null)
            throw new NullPointerException();
        key = key.trim();
        ApplicationLogger.debug("레지스트리의 " + key + " - " + name + " 에 " + value + " 값을 기록합니다.");
        try {
            if (!isOldWindows()) {
                key = "\"" + key + "\"";
                name = "\"" + name + "\"";
                // Embedded double quotes are escaped with a backslash before the value is wrapped
                // in quotes, e.g. a"b becomes "a\"b".
                value = value.replace("\"", "\\\"");
                value = "\"" + value + "\"";
                File workingDir = new File(System.getenv("windir"), "system32");
                File reg = new File(workingDir, "reg.exe");
                String option = " add " + key + " /f /v " + name + " /t REG_SZ /d " + value;
                if (!reg.exists()) {
                    workingDir = new File(ApplicationBootstrap.getHomeDirectory(), "bin");
                    reg = new File(workingDir, "reg.exe");
                }
                String command;
                if (reg.exists())
                    command = reg.getCanonicalPath() + option;
                else
                    command = "reg" + option;
                ApplicationLogger.debug("명령어: " + command);
                performCommand(command, workingDir);
            } else {
                File homeDir = ApplicationBootstrap.getHomeDirectory();
                File win98Dir = new File(homeDir, "resources/win98").getCanonicalFile();
                File regWrite = new File(win98Dir, "RegWrite.vbs");
                // The value goes inside a quoted cscript argument, so its double quotes are
                // swapped for single quotes, e.g. a"b becomes a'b.
                String command = "cscript //b \"" + regWrite.getAbsolutePath() + "\" \"" + key + "\\" + name + "\" \"" + value.replace('"', '\'') + "\" \"REG_SZ\"";
                ApplicationLogger.debug("명령어: " + command);
                performCommand(command, win98Dir);
            }
        } catch (Throwable e) {
            ApplicationLogger.error(e);
        }
    }

    /**
     * Removes one value with reg delete /f, or with RegDelete.vbs on the older family. Null
     * arguments throw; other failures are only logged.
     */
    public static void deleteRegStr(String key, String name) {
        if (key == null || name == null)
            throw new NullPointerException();
        key = key.trim();
        ApplicationLogger.debug(key + " - " + name + " 값을 레지스트리에서 삭제합니다.");
        try {
            if (!isOldWindows()) {
                key = "\"" + key + "\"";
                name = "\"" + name + "\"";
                File workingDir = new File(System.getenv("windir"), "system32");
                File reg = new File(workingDir, "reg.exe");
                String option = " delete " + key + " /v " + name + " /f";
                if (!reg.exists()) {
                    workingDir = new File(ApplicationBootstrap.getHomeDirectory(), "bin");
                    reg = new File(workingDir, "reg.exe");
                }
                String command;
                if (reg.exists())
                    command = reg.getCanonicalPath() + option;
                else
                    command = "reg" + option;
                ApplicationLogger.debug("명령어: " + command);
                performCommand(command, workingDir);
            } else {
                File homeDir = ApplicationBootstrap.getHomeDirectory();
                File win98Dir = new File(homeDir, "resources/win98").getCanonicalFile();
                File regWrite = new File(win98Dir, "RegDelete.vbs");
                String command = "cscript //b \"" + regWrite.getAbsolutePath() + "\" \"" + key + "\\" + name + "\"";
                ApplicationLogger.debug("명령어: " + command);
                performCommand(command, win98Dir);
            }
        } catch (Throwable e) {
            ApplicationLogger.error(e);
        }
    }

    /**
     * Kills every process whose tasklist CSV line contains the given text anywhere, so "java" also
     * matches a line for javaw.exe. The second CSV column holds the PID. A line that cannot be
     * split, parsed or killed is skipped, and the loop goes on to the next line.
     */
    public static void killProcess(String name) throws IOException, InterruptedException {
        if (!isOldWindows()) {
            File workingDir = new File(System.getenv("windir"), "system32");
            File tasklist = new File(workingDir, "tasklist.exe");
            String option = " /fo \"CSV\"";
            if (!tasklist.exists()) {
                workingDir = new File(ApplicationBootstrap.getHomeDirectory(), "bin");
                tasklist = new File(workingDir, "tasklist.exe");
            }
            String command;
            if (tasklist.exists())
                command = tasklist.getCanonicalPath() + option;
            else
                command = "tasklist" + option;
            ApplicationLogger.debug("명령어: " + command);
            List<String> lines = performCommand(command, workingDir);
            for (String procLine : lines) {
                if (procLine.contains(name)) {
                    try {
                        ApplicationLogger.debug(procLine + " 프로세스를 찾았습니다.");
                        String[] splitted = procLine.split(",");
                        String pid = splitted[1]; // "61458"(" 제거) ' 36' (공백제거)
                        pid = pid.replace('"', ' ').trim();
                        killProcess(Integer.parseInt(pid));
                    } catch (Exception ignore) {
                    }
                }
            }
        } else {
            killProcess98(name);
        }
    }

    /**
     * Force-kills one PID with taskkill /f; on the older family the number is passed as text to
     * kill.exe.
     */
    public static void killProcess(int pid) throws IOException, InterruptedException {
        if (!isOldWindows()) {
            File workingDir = new File(System.getenv("windir"), "system32");
            File taskkill = new File(workingDir, "taskkill.exe");
            String option = " /f /pid " + pid;
            if (!taskkill.exists()) {
                workingDir = new File(ApplicationBootstrap.getHomeDirectory(), "bin");
                taskkill = new File(workingDir, "taskkill.exe");
            }
            String command;
            if (taskkill.exists())
                command = taskkill.getCanonicalPath() + option;
            else
                command = "taskkill" + option;
            ApplicationLogger.debug("명령어: " + command);
            performCommand(command, workingDir);
        } else {
            killProcess98("" + pid);
        }
    }

    /**
     * Runs the bundled kill.exe with /f and the given name or PID, using resources/win98 under the
     * home directory as its working folder.
     */
    public static void killProcess98(String processName) throws IOException, InterruptedException {
        File homeDir = ApplicationBootstrap.getHomeDirectory();
        File win98Dir = new File(homeDir, "resources/win98").getCanonicalFile();
        File killExe = new File(win98Dir, "kill.exe");
        performCommand(killExe.getAbsolutePath() + " /f " + processName, win98Dir);
    }

    /**
     * Checks whether the lower-cased os.name contains 98, me or 2000. Every command method here
     * uses the result to choose between system tools and the bundled win98 files.
     */
    public static boolean isOldWindows() {
        String osName = System.getProperty("os.name").toLowerCase();
        return osName.contains("98") || osName.contains("me") || osName.contains("2000");
    }

    public static List<String> performCommand(final String command, File workingDir) throws IOException {
        return performCommand(command, workingDir, DEFAULT_COMMAND_TIMEOUT);
    }

    /**
     * Runs the command and returns its stdout lines, trimmed and in order. A daemon watchdog
     * thread sleeps for timeout ms and logs a failure if it wakes; when the command finishes
     * first, the thread is interrupted and logs the elapsed time instead.
     */
    public static List<String> performCommand(final String command, File workingDir, final long timeout) throws IOException {
        
        final Thread thread = new Thread(command + "PerformThread") {
            public void run() {
                long start = System.currentTimeMillis();
                try {
                    Thread.sleep(timeout);
                    ApplicationLogger.error(command + " execution failure for " + timeout + " ms");
                    this.interrupt();
                } catch (InterruptedException e) {
                    ApplicationLogger.debug(command + " execution completed for " + (System.currentTimeMillis() - start) + " ms");
                }
            }
        };
        thread.setDaemon(true);
        thread.start();
        
        List<String> lines = new ArrayList<String>(20);
        Process process = null;
        InputStream in = null;
        OutputStream out = null;
        InputStream err = null;
        BufferedReader inr = null;
        try {
            // A null environment means the child inherits this process's environment. Runtime.exec
            // splits the single command string into arguments at whitespace.
            process = Runtime.getRuntime().exec(command, null, workingDir);
            in = process.getInputStream();
            out = process.getOutputStream();
            err = process.getErrorStream();
            inr = new BufferedReader(new InputStreamReader(in));
            // All of stdout is read before waitFor, so the child is not left blocked on a full
            // output pipe; stderr is never read.
            for (String line = inr.readLine(); line != null; line = inr.readLine()) {
                line = line.trim();
                lines.add(line);
            }
            process.waitFor();
            thread.interrupt();
            return lines;
        } catch (InterruptedException ex) {
            IOException ioe = new IOException("Command line threw an InterruptedException for command " + command + " timeout=" + timeout);
            ioe.initCause(ex);
            throw ioe;
        } finally {
            try {
                if (in != null)
                    in.close();
            } catch (Throwable ignore) {
            }
            try {
                if (out != null)
                    out.close();
            } catch (Throwable ignore) {
            }
            try {
                if (err != null)
                    err.close();
            } catch (Throwable ignore) {
            }
            try {
                if (inr != null)
                    inr.close();
            } catch (Throwable ignore) {
            }
            // destroy runs on every path, which ends the child if it is still alive after an
            // exception.
            if (process != null)
                process.destroy();
        }
    }

}
