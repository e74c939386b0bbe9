package hira.ddmd.jmc.client.presentation.controller.exam.copy;

import java.io.File;

/**
 * Receives copy progress events. fileProcessing may be called from a Timer thread rather than the
 * copying thread.
 */
public interface CopyProcessListener {
	/**
	 * @param fileCount 카피하고자 하는 대상 파일갯수
	 * @param totalSize 전체 카피 대상파일의 총 사이즈.
	 * @param beforeDir 카피를 하고자 하는 대상위치
	 * @param afterDir 카피된 위치
	 */
	public void beforeProcess(int fileCount, long totalSize, String beforeDir, String afterDir);

	/**
	 * @param file 카피를 하고자 하는 대상 파일중 하나의 임의의 파일을 나타낸다. 
	 */
	public void beforeFileProcess(File file);

	/**
	 * @param file 카피를 하고자 하는 대상 파일중 하나의 임의의 파일을 나타낸다.
	 * @param fileProcessedSize 카피를 하고자 하는 파일중 임의의 파일의 대상어서 실체 카피된 사이즈
	 * @param fileSize 카피를 하고자 하는 대상 파일의 실제 사이즈
	 */
	public void fileProcessing(File file, long fileProcessedSize, long fileSize);
	
	/**
	 * @param file 카피를 하고자 하는 대상 파일중 하나의 임의의 파일.
	 */
	public void afterFileProcess(File file);

	/**
	 * Called once, only after every file has been copied without an exception.
	 */
	public void afterProcessCompleted(); 
}
