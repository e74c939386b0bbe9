package hira.ddmd.jmc.common.io;

import hira.ddmd.jmc.common.DdmdException;

/**
 * 파일 감시자에서 발생되는 Exception.
 * 
 * <p>
 * 파일 감시자에 대상을 추가하거나, 감시자를 시작하고 중지하는 중에 발생되는 오류를 감싼다.
 * </p>
 * 
 */
public class DirectoryWatcherException extends DdmdException {

    /** 직렬화 ID. */
    private static final long serialVersionUID = 6748912883372242607L;

    /**
     * {@code DirectoryWatcherException}을 생성한다.
     * 
     * @param errorCode 오류코드
     */
    public DirectoryWatcherException(int errorCode) {
        // Every constructor takes an error code, which is passed to DdmdException; the watchers
        // use 9701 for start or stop failure, 9703 for canonicalisation failure, 9704 for a
        // missing target and 9705 for a non-directory.
        super(errorCode);
    }

    /**
     * 새로운 {@code DirectoryWatcherException}을 생성한다.
     * 
     * @param errorCode 오류코드
     * @param message 오류 메시지
     */
    public DirectoryWatcherException(int errorCode, String message) {
        super(errorCode, message);
    }

    /**
     * 새로운 {@code DirectoryWatcherException}을 생성한다.
     * 
     * @param errorCode 오류코드
     * @param cause 시스템 오류로 부터 발생된 원인
     */
    public DirectoryWatcherException(int errorCode, Throwable cause) {
        super(errorCode, cause);
    }

    /**
     * 새로운 {@code DirectoryWatcherException}을 생성한다.
     * 
     * @param errorCode 오류코드
     * @param message 오류 메시지
     * @param cause 시스템 오류로 부터 발생된 원인
     */
    public DirectoryWatcherException(int errorCode, String message, Throwable cause) {
        super(errorCode, message, cause);
    }
}
