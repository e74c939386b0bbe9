package hira.ddmd.jmc.common.io;

import java.io.File;
import java.util.Collection;

import org.apache.log4j.Logger;

/**
 * 파일 변경자. Native API를 사용할 수 있는 경우는 Native API 활용.
 * 이식성을 유지하는 상황에서 어쩔 수 없다면 intervall 기반의 리스너 실행 지원.
 */
public abstract class DirectoryWatcher {

    /** 파일 Watcher 를 이용하여 로깅할 출력객체. */
    private static final Logger logger = Logger.getLogger(DirectoryWatcher.class);

    /**
     * {@code DirectoryWatcher} 생성.
     * 사용되는 OS 플랫폼에 따라 Native API를 최대한 활용한다.
     */
    public static DirectoryWatcher openFileWatcher() {

        // The property is lower-cased so the Windows checks below are case-insensitive; a missing
        // property falls through to polling.
        String osName = System.getProperty("os.name");
        if (osName != null) {
            osName = osName.trim().toLowerCase();
        }

        DirectoryWatcher watcher = null;
        try {
            // Only Windows versions whose name lacks "98", "me" or "2000" get the native watcher.
            // The "me" test is a plain substring match, so any name containing those letters also
            // falls back to polling.
            if (osName != null
                && osName.startsWith("windows")
                && !osName.contains("98")
                && !osName.contains("me")
                && !osName.contains("2000")) {
                watcher = new WindowsNativeDirectoryWatcher();
            }
        } catch (Throwable e) {
            // logging only
            logger.warn("Native File Watcher could not support", e);
        }

        // Polling with the default 500 ms interval is the fallback on every other platform or on
        // native failure.
        return watcher != null ? watcher : new CommonsPollingDirectoryWatcher();
    }

    /**
     * 파일 변경에 대한 변경을 처리할 리스너 등록.
     * 
     * @param listener 리스너
     */
    public abstract void addFileWatcherListener(DirectoryWatcherListener listener);

    /**
     * 리스너 등록 취소.
     * 
     * @param listener 리스너
     */
    public abstract void removeFileWatcherListener(DirectoryWatcherListener listener);

    /**
     * 등록된 리스너 목록 조회.
     * 
     * @return 파일 변경 리스너 목록
     */
    public abstract Collection<DirectoryWatcherListener> getFileWatcherListeners();

    /**
     * 주시 대상 파일 추가.
     * 주시 대상은 디렉토리만 가능
     * 
     * @param file 추가할 디렉토리
     * @throws DirectoryWatcherException
     *             오류 발생시
     */
    public abstract void addFile(File file) throws DirectoryWatcherException;

    /**
     * 주시 대상 파일 삭제.
     * 
     * @param file 삭제할 파일
     * @throws DirectoryWatcherException
     *             오류 발생시
     */
    public abstract void removeFile(File file) throws DirectoryWatcherException;

    /**
     * 주시 대상 파일 얻기.
     * 
     * @return file 주시할 파일목록
     */
    public abstract Collection<File> getWatchedFiles();

    /**
     * watcher 시작.
     * 
     * @throws DirectoryWatcherException
     *             파일 시스템 감시자 시작이 실패했을때 발생
     */
    public abstract void start() throws DirectoryWatcherException;

    /**
     * watcher 중지.
     * 
     * @throws DirectoryWatcherException
     *             파일 시스템 감시자 중지가 실패했을때 발생
     */
    public abstract void stop() throws DirectoryWatcherException;
}
