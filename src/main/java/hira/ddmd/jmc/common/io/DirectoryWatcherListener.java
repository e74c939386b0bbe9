package hira.ddmd.jmc.common.io;

import java.io.File;

/**
 * 대상 파일이 변경될때, 이를 감지하여 후속처리를 하기 위한 Listener.
 * 
 * <p>
 * 등록된 {@code DirectoryWatcher}에서 파일 변경을 감지하면 {@code onFileChanged} 메소드가 호출된다.
 * synchronous 방식으로 호출되므로 해당 클래스로 구현시 무한 루프를 주의해야 한다. 즉, 파일에 대한 변경작업이 필요한 경우 별도
 * thread를 사용해서 해야 할것이다.
 * </p>
 * 
 */
public interface DirectoryWatcherListener {

    /**
     * 파일 생성에 대한 이벤트 처리.
     * 
     * @param createdFile 생성된 파일
     */
    void onFileCreated(File createdFile);

    /**
     * 파일 변경에 대한 이벤트 처리.
     * 
     * @param changedFile 변경된 파일
     */
    void onFileChanged(File changedFile);

    /**
     * 파일 삭제에 대한 이벤트 처리.
     * 
     * @param deletedFile 삭제된 파일
     */
    void onFileDeleted(File deletedFile);
}
