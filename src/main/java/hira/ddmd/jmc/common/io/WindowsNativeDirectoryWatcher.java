package hira.ddmd.jmc.common.io;

import com.sun.jna.platform.FileMonitor;
import com.sun.jna.platform.win32.W32FileMonitor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 파일에 대한 주시를 Windows Native API를 이용하여 수행하는 {@code DirectoryWatcher}.
 * 
 * 파일 생성/변경/삭제 시에 등록된 {@code DirectoryWatcherListener}을 통해 메시지를 전송한다.
 * 
 */
public class WindowsNativeDirectoryWatcher extends DirectoryWatcher implements FileMonitor.FileListener {

    /** Windows Native API와 interface 하는 FileMonitor 객체. */
    private FileMonitor fm;

    /** DirectoryWatcherListener들. */
    private List<DirectoryWatcherListener> listeners = new CopyOnWriteArrayList<DirectoryWatcherListener>();;

    /** WindowsNativeDirectory 동시 접근을 제어하기 위한 Lock 객체. */
    private final Lock observersLock = new ReentrantLock();

    /** 주시 디렉토리 목록. */
    private List<File> directories = new ArrayList<File>();

    /**
     * 마지막으로 수신된 파일 이벤트. 겹치는 이벤트를 여과하는 데 사용.
     */
    private volatile FileMonitor.FileEvent previousEvent;

    @Override
    public void addFileWatcherListener(DirectoryWatcherListener listener) {

        if (listener == null) {
            return;
        }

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
        Collection<DirectoryWatcherListener> c = new ArrayList<DirectoryWatcherListener>();
        c.addAll(listeners);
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

        observersLock.lock();
        try {
            // Canonicalised inside the lock, unlike the polling watcher; an IOException from this
            // or from addWatch is reported as 9703. Duplicates are allowed in the list.
            file = file.getCanonicalFile();
            this.directories.add(file);
            if (this.fm != null) {
                this.fm.addWatch(file);
            }
        } catch (IOException e) {
            throw new DirectoryWatcherException(9703,
                                                "주시 대상 파일을 추가하지 못했습니다. " + file, e);
        } finally {
            observersLock.unlock();
        }
    }

    @Override
    public void removeFile(File file) {

        if (file == null) {
            return;
        }

        observersLock.lock();
        try {
            // The path is canonicalised as in addFile so it matches the stored form; if that fails
            // it is removed as given.
            File target = file;
            try {
                target = file.getCanonicalFile();
            } catch (IOException e) {
                // keep the path as given
            }
            this.directories.remove(target);
            if (this.fm != null) {
                this.fm.removeWatch(target);
            }
        } finally {
            observersLock.unlock();
        }
    }

    @Override
    public Collection<File> getWatchedFiles() {

        observersLock.lock();
        try {
            Collection<File> c = new ArrayList<File>();
            if (this.directories.size() > 0) {
                c.addAll(this.directories);
            }
            return c;
        } finally {
            observersLock.unlock();
        }
    }

    @Override
    public void start() throws DirectoryWatcherException {

        observersLock.lock();
        try {
            if (fm != null) {
                return;
            }

            fm = new W32FileMonitor();
            // This instance registers as listener before any watch is added so no early event is
            // missed.
            fm.addFileListener(this);

            try {
                // If one directory fails, the monitor stays assigned and directories added before
                // it remain watched; the next start() call then returns early.
                for (File file : this.directories) {
                    fm.addWatch(file);
                }

            } catch (IOException e) {
                throw new DirectoryWatcherException(9701,
                                                    "파일 주시자를 시작하는 도중 오류가 발생하였습니다.", e);
            }
        } finally {
            observersLock.unlock();
        }
    }

    @Override
    public void stop() {

        observersLock.lock();
        try {
            if (fm == null) {
                return;
            }

            fm.dispose();
            fm = null;
            // Stopping keeps the directory list, so a restart watches the same directories again.
        } finally {
            observersLock.unlock();
        }
    }

    /** 이전 이벤트 수신 시간. 마지막으로 수신된 이벤트 timestamp 를 유지. */
    private volatile long previousEventTime = 0;

    /**
     * Native Event를 겹치게 받는 현상이 있어 이를 여과한 후 리스너에 전달함.
     */
    @Override
    public void fileChanged(FileMonitor.FileEvent event) {

        // nanoTime is used because only differences matter and it does not jump with wall-clock
        // changes.
        long eventTime = System.nanoTime();

        boolean consume = false;

        // 이전 이벤트와 2ms 이상 차이가 안나면서, 이전 이벤트 유형이 32 였으면 무시
        long diffms = (eventTime - previousEventTime) / (1000 * 1000);
        if (diffms < 2 && this.previousEvent != null && this.previousEvent.getType() == 32) {
            consume = true;
        }

        // The event is recorded even when suppressed, so a chain of closely spaced events after a
        // type 32 event keeps only the first.
        this.previousEvent = event;
        this.previousEventTime = eventTime;

        // 겹치는 이벤트는 무시
        if (consume) {
            return;
        }

        int type = event.getType();
        File file = event.getFile();

        // Event types outside the listed values are silently ignored.
        switch (type) {
            // 생성으로 처리하는 이벤트 유형
            case 1:
            case 32:
                for (DirectoryWatcherListener listener : this.listeners) {
                    listener.onFileCreated(file);
                }
                break;
            // 삭제로 처리하는 이벤트 유형
            case 2:
            case 16:
                for (DirectoryWatcherListener listener : this.listeners) {
                    listener.onFileDeleted(file);
                }
                break;
            // 변경으로 처리하는 이벤트 유형
            case 4:
            case 64:
            case 128:
            case 256:
                for (DirectoryWatcherListener listener : this.listeners) {
                    listener.onFileChanged(file);
                }
                break;
            default:
                break;
        }
    }
}
