/*
 * Polls watched directories with Apache Commons IO and relays each create, change and delete
 * event, for files and subdirectories alike, to the registered listeners. addFile keeps one
 * FileAlterationObserver per canonical directory in a map guarded by observersLock. start builds a
 * FileAlterationMonitor with the polling interval and attaches every stored observer; stop
 * discards the monitor but keeps the map, so the same directories are watched after a restart.
 * Directories may be added before or after start, and each observer calls back into this object,
 * which forwards to the listener list.
 */
package hira.ddmd.jmc.common.io;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.commons.io.monitor.FileAlterationListener;
import org.apache.commons.io.monitor.FileAlterationMonitor;
import org.apache.commons.io.monitor.FileAlterationObserver;

/**
 * DirectoryWatcher 에 대한 poll 방식의 구현체.
 * 
 * <p>
 * CommonsPollingDirectoryWatcher 클래스는 DirectoryWatcher 의 구현체로서 Apache Commons IO의
 * {@code FileAlterationMonitor}를 이용하여 파일을 변경을 감지한다.
 * </p>
 * 
 */
public class CommonsPollingDirectoryWatcher extends DirectoryWatcher implements FileAlterationListener {

    /**
     * Polling period in milliseconds used by the no-argument constructor.
     */
    private static final long DEFAULT_MONITOR_INTERVAL = 500; // ms

    /** 주시 최신 주기. */
    private long interval;

    /** DirectoryWatcherListener 들. */
    private List<DirectoryWatcherListener> listeners = new CopyOnWriteArrayList<DirectoryWatcherListener>();;

    /** 주시 디렉토리에 동시 액세스를 제어하기 위한 Lock. */
    private final Lock observersLock = new ReentrantLock();

    /** 주시 디렉토리. */
    private Map<File, FileAlterationObserver> directories = new HashMap<File, FileAlterationObserver>();

    /** {@code FileAlterationMonitor}. */
    private FileAlterationMonitor monitor;

    /**
     * "CommonsPollingDirectoryWatcher"를 생성한다.
     */
    public CommonsPollingDirectoryWatcher() {
        this(DEFAULT_MONITOR_INTERVAL);
    }

    /**
     * interval을 주어서 "CommonsPollingDirectoryWatcher"를 생성한다.
     */
    public CommonsPollingDirectoryWatcher(long interval) {
        // Only read when start creates the monitor, so a running monitor keeps the period it was
        // started with.
        this.interval = interval;
    }

    @Override
    public void addFileWatcherListener(DirectoryWatcherListener listener) {

        if (listener == null) {
            return;
        }

        // The list is copy-on-write, so a listener can be added while another thread is
        // dispatching events without disturbing that dispatch.
        this.listeners.add(listener);
    }

    @Override
    public void removeFileWatcherListener(DirectoryWatcherListener listener) {

        if (listener == null) {
            return;
        }

        this.listeners.remove(listener);
    }

    @Override
    public Collection<DirectoryWatcherListener> getFileWatcherListeners() {
        // The result is a copy, so changing it does not change which listeners are registered.
        Collection<DirectoryWatcherListener> c = new ArrayList<DirectoryWatcherListener>();
        c.addAll(this.listeners);
        return c;
    }

    @Override
    public void addFile(File file) throws DirectoryWatcherException {

        if (file == null) {
            return;
        }

        if (!file.exists()) {
            throw new DirectoryWatcherException(9704,
                                                "존재하지 않는 대상은 주시할 수 없습니다. " + file);
        }

        if (!file.isDirectory()) {
            throw new DirectoryWatcherException(9705,
                                                "대상이 디렉토리가 아닙니다. " + file);
        }

        // The canonical form is the map key, so "a/../b" and "b" name the same entry, and
        // removeFile canonicalises the same way to find it.
        try {
            file = file.getCanonicalFile();
        } catch (IOException e) {
            throw new DirectoryWatcherException(9703,
                                                "주시 대상 파일을 추가하지 못했습니다. " + file, e);
        }

        this.observersLock.lock();
        try {
            FileAlterationObserver observer = new FileAlterationObserver(file);
            observer.addListener(this);
            if (this.monitor != null) {
                // Initialising records the directory's current contents, so the first poll reports
                // only later changes; before start, FileAlterationMonitor.start initialises each
                // observer instead.
                observer.initialize();
            }
            this.directories.put(file, observer);
            if (this.monitor != null) {
                // Attaching to a running monitor makes the new directory part of the next poll.
                this.monitor.addObserver(observer);
            }
        } catch (Exception e) {
            // Any failure while initialising or attaching the observer is reported with code 9703.
            throw new DirectoryWatcherException(9703,
                                                "주시 대상 파일을 추가하지 못했습니다. " + file, e);
        } finally {
            this.observersLock.unlock();
        }
    }

    @Override
    public void removeFile(File file) {
        if (file != null) {
            try {
                // If canonicalisation fails, the path is looked up as given and may not match a
                // stored key.
                file = file.getCanonicalFile();
            } catch (IOException e) {
                // keep the path as given
            }
        }
        this.observersLock.lock();
        try {

            // The path is canonicalised as in addFile, so differently spelled paths match the
            // stored key.
            if (this.directories.containsKey(file)) {
                FileAlterationObserver observer = this.directories.remove(file);
                if (this.monitor != null) {
                    // Detaching from the running monitor stops further polls of that directory.
                    this.monitor.removeObserver(observer);
                }
            }
        } finally {
            this.observersLock.unlock();
        }
    }

    @Override
    public Collection<File> getWatchedFiles() {

        this.observersLock.lock();
        try {
            Collection<File> c = new ArrayList<File>();
            if (this.directories.size() > 0) {
                // The keys are copied under the lock, so the caller gets a snapshot that later add
                // or remove calls do not change.
                c.addAll(this.directories.keySet());
            }
            return c;
        } finally {
            this.observersLock.unlock();
        }
    }

    @Override
    public void start() throws DirectoryWatcherException {

        this.observersLock.lock();
        try {
            // A second start while running does nothing.
            if (this.monitor != null) {
                return;
            }

            this.monitor = new FileAlterationMonitor(this.interval);

            for (FileAlterationObserver observer : this.directories.values()) {
                this.monitor.addObserver(observer);
            }

            // From here the monitor polls on its own thread, so listener callbacks arrive on that
            // thread rather than the caller's.
            this.monitor.start();
        } catch (Throwable t) {
            // Any failure while creating, filling or starting the monitor is wrapped with code
            // 9701.
            throw new DirectoryWatcherException(9701, "파일 주시자를 시작하는 도중 오류가 발생하였습니다.", t);
        } finally {
            this.observersLock.unlock();
        }
    }

    @Override
    public void stop() throws DirectoryWatcherException {

        this.observersLock.lock();
        try {
            if (this.monitor == null) {
                return;
            }

            this.monitor.stop();
            // Clearing the field returns the watcher to its stopped state, so addFile skips
            // attaching and start builds a new monitor.
            this.monitor = null;
            // Stopping keeps the watched directories, so a restart watches the same directories
            // again.
        } catch (Throwable t) {
            throw new DirectoryWatcherException(9701, "파일 주시자를 종료하는 도중 오류가 발생하였습니다.", t);
        } finally {
            this.observersLock.unlock();
        }
    }

    @Override
    public void onDirectoryCreate(File file) {
        // Events under a watched directory reach listeners as onFileCreated, with no indication
        // that the target is a directory.
        for (DirectoryWatcherListener listener : this.listeners) {
            listener.onFileCreated(file);
        }
    }

    @Override
    public void onDirectoryDelete(File file) {
        for (DirectoryWatcherListener listener : this.listeners) {
            listener.onFileDeleted(file);
        }
    }

    @Override
    public void onDirectoryChange(File file) {
        for (DirectoryWatcherListener listener : this.listeners) {
            // Runs synchronously on the polling thread, so a slow listener delays the next poll.
            listener.onFileChanged(file);
        }
    }

    @Override
    public void onFileCreate(File file) {
        for (DirectoryWatcherListener listener : this.listeners) {
            listener.onFileCreated(file);
        }
    }

    @Override
    public void onFileDelete(File file) {
        for (DirectoryWatcherListener listener : this.listeners) {
            listener.onFileDeleted(file);
        }
    }

    @Override
    public void onFileChange(File file) {
        for (DirectoryWatcherListener listener : this.listeners) {
            listener.onFileChanged(file);
        }
    }

    /**
     * Called at the start of each poll cycle; nothing is forwarded.
     */
    @Override
    public void onStart(FileAlterationObserver fileAlterationObserver) {
        // not supported
    }

    @Override
    public void onStop(FileAlterationObserver fileAlterationObserver) {
        // not supported
    }
}
