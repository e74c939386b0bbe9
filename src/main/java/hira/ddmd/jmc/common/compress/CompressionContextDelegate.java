/*
 * Combines one Compressor and one Decompressor behind the CompressionContext interface and
 * forwards each operation to the matching side. It also fans progress callbacks out to its
 * registered listeners. The constructor links itself back into either side that extends the
 * abstract base classes, so their fire methods reach this object's listener list. Listeners sit in
 * a copy-on-write list, so one can be added while an event is being delivered without disturbing
 * that delivery.
 */
package hira.ddmd.jmc.common.compress;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

class CompressionContextDelegate implements CompressionContext {
	
	private List<CompressionProcessListener> listeners = new CopyOnWriteArrayList<CompressionProcessListener>();
	
	private Compressor compressor;
	private Decompressor decompressor;

	CompressionContextDelegate(Compressor compressor, Decompressor decompressor) {
		this.compressor = compressor;
		// Without this link, the abstract classes' fire methods have no delegate to call. A
		// compressor outside that hierarchy is still forwarded to but sends no events through
		// here.
		if(compressor instanceof AbstractCompressor) ((AbstractCompressor)compressor).setCompressionContext(this);
		this.decompressor = decompressor;
		if(decompressor instanceof AbstractDecompressor) ((AbstractDecompressor)decompressor).setCompressionContext(this);
	}

	@Override
	public void compress(File[] sources, File targetFile) throws CompressException {
		compressor.compress(sources, targetFile);
	}

	@Override
	public void setUnacceptableFileExtensions(String[] unacceptableFileExtensions) {
		compressor.setUnacceptableFileExtensions(unacceptableFileExtensions);
	}

	@Override
	public File[] decompress(File source, File targetDir) throws CompressException {
		return decompressor.decompress(source, targetDir);
	}
	
	@Override
	public void setExistsFilePolicy(int policy) {
		decompressor.setExistsFilePolicy(policy);
	}
	

	@Override
	public void addCompressionProcessListener(CompressionProcessListener listener) {
		// There is no duplicate check, so adding the same listener twice makes it receive every
		// event twice.
		listeners.add(listener);
	}

	public void fireBeforeProcess(int fileCount, long totalSize) {
		
		CompressionProcessListener listener;
		Iterator<CompressionProcessListener> it = listeners.iterator();
		while(it.hasNext()) {
			listener = it.next();
			// Listeners run in registration order on the calling thread; an exception from one
			// stops delivery to the rest and propagates back to the caller of the fire method.
			listener.beforeProcess(fileCount, totalSize);
		}
	}

	public void fireBeforeFileProcess(File file) {
		
		CompressionProcessListener listener;
		Iterator<CompressionProcessListener> it = listeners.iterator();
		while(it.hasNext()) {
			listener = it.next();
			listener.beforeFileProcess(file);
		}
	}

	public void fireFileProcessing(File file, long fileProcessedSize, long fileSize) {
		
		CompressionProcessListener listener;
		Iterator<CompressionProcessListener> it = listeners.iterator();
		while(it.hasNext()) {
			listener = it.next();
			// The processed and total counts pass through unchanged, for example 4096 of 10240 for
			// a file that is 40 percent done.
			listener.fileProcessing(file, fileProcessedSize, fileSize);
		}
	}

	public void fireAfterFileProcess(File file) {
		
		CompressionProcessListener listener;
		Iterator<CompressionProcessListener> it = listeners.iterator();
		while(it.hasNext()) {
			listener = it.next();
			listener.afterFileProcess(file);
		}
	}

	public void fireAfterProcessCompleted() {
		
		CompressionProcessListener listener;
		Iterator<CompressionProcessListener> it = listeners.iterator();
		while(it.hasNext()) {
			listener = it.next();
			listener.afterProcessCompleted();
		}
	}
}
