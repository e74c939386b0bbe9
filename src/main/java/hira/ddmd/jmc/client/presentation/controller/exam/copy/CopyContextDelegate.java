/*
 * The front object that callers use. copy passes straight to the wrapped processor, and that
 * processor reports progress back through the fire methods here. Each fire method calls every
 * registered listener in the order it was added. The link to the processor is made in the
 * constructor, so listeners added before copy receive all events of that run.
 */
package hira.ddmd.jmc.client.presentation.controller.exam.copy;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CopyContextDelegate implements CopyContext {
	/**
	 * Copy-on-write iteration walks a snapshot, so a listener added while events are being fired
	 * from another thread does not cause a ConcurrentModificationException.
	 */
	List<CopyProcessListener> listeners = new CopyOnWriteArrayList<CopyProcessListener>();
	private final CopyProcessor copyProcessor;
	
	public CopyContextDelegate(CopyProcessor copyProcessor) {
		this.copyProcessor = copyProcessor;
		// Hands this object to an AbstractCopyProcessor so that its fire calls reach these
		// listeners; a processor of any other type is used without that link.
		if(copyProcessor instanceof AbstractCopyProcessor) {
			((AbstractCopyProcessor)copyProcessor).setCompressionContext(this);
		}		
	}
	
	public void addCopyProgressListner(CopyProcessListener listener){
		listeners.add(listener);
	}
	
	/**
	 * copy를 실행한다.
	 * @param f 복사대상 파일
	 */
	public void copy(File[] f,String dir,String subName){
		copyProcessor.copy(f,dir,subName);
	}	
	
	public void fireBeforeProcess(int fileCount, long totalSize, String beforeDir, String afterDir){
		Iterator<CopyProcessListener> it = listeners.iterator();
		while(it.hasNext()){
			CopyProcessListener listener = it.next();
			listener.beforeProcess(fileCount, totalSize, beforeDir, afterDir);
		}
	}
	
	/**
	 * copy 이벤트 발생 전 설정된 리스너의 beforeFileProcess를 호출한다.
	 */
	public void fireBeforeFileProcess(File file){
		Iterator<CopyProcessListener> it = listeners.iterator();
		while(it.hasNext()){
			CopyProcessListener listener = it.next();
			listener.beforeFileProcess(file);
		}
	}
	
	
	/**
	 * copy 이벤트 진행 중 설정된 리스너의 fileProcessing을 호출한다.<br>
	 * 복사가 진행되는 상황을 표시하기 위해 호출되는 메서드이다.
	 */
	public void fireFileProcessing(File file, long fileProcessedSize, long fileSize){
		Iterator<CopyProcessListener> it = listeners.iterator();
		while(it.hasNext()){
			CopyProcessListener listener = it.next();
			listener.fileProcessing(file, fileProcessedSize, fileSize);
		}
	}
	
	/**
	 * copy 이벤트 발생 후 설정된 리스너의 afterFileProcess를 호출한다.
	 */	
	public void fireAfterFileProcess(File file){
		Iterator<CopyProcessListener> it = listeners.iterator();
		while(it.hasNext()){
			CopyProcessListener listener = it.next();
			listener.afterFileProcess(file);
		}
	}
	
	public void fireAfterProcessCompleted(){
		Iterator<CopyProcessListener> it = listeners.iterator();
		while(it.hasNext()){
			CopyProcessListener listener = it.next();
			listener.afterProcessCompleted();
		}
	}
	
}
