/*
 * Copies every file of a source directory into a folder named after that source, inside a
 * destination directory, on a separate thread. It reports each stage to a BackupListener.
 * executeBackup waits until no earlier backup thread is registered, resets the shared fields and
 * starts a thread that executes run(). run checks the paths, then counts files and bytes
 * recursively while a Timer reports the running totals every 200 ms. After that it copies the
 * files one by one, with a second Timer per file reporting bytes written. cancel() and the end of
 * run() meet on the lock monitor: run clears backupThread and calls notifyAll, which releases both
 * a waiting cancel() and a queued executeBackup.
 */
package hira.ddmd.jmc.client.presentation.controller.mng;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CancellationException;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.io.output.CountingOutputStream;

/**
 * <pre>
 * 파일 백업을 수행하는 테스크 클래스
 * 이 컨틀롤러를 이용하여 "SystemInfoController.getBackupDirectoryPath()" 경로를 얻어
 * 문서백업을 수행할 수 있다.
 * 백업은 별도의 단일 쓰레드에서 처리된다.
 * </pre>
 */
public class DocBackupController implements Runnable {

	/**
	 * forceMkdir creates the configured directory and any missing parents, and throws IOException
	 * if it cannot, so a returned path always names an existing directory.
	 */
	public String getBackupDirectoryPath () throws IOException {
		File backupDir = new File (SystemInfoController.getBackupDirectoryPath());
		FileUtils.forceMkdir(backupDir);
		return backupDir.getAbsolutePath();
	}
	/**
	 * 문서백업 처리에 필요한 각종 상태 정보를 줄 수 있는 listener interface 이다.
	 */
	public static interface BackupListener {
		public void onPrepareStart(File source, File dest);
		/**
		 * Called from the Timer thread, not the backup thread, with totals that are still growing.
		 */
		public void onPreparing(File source, File dest, int fileCount, long length);
		public void onPrepared(File source, File dest, int fileCount, long length);
		public void onFileCopyStart(File source, File dest);
		/**
		 * Also called from a Timer thread; size is the number of bytes written so far to dest.
		 */
		public void onFileCoping(File source, File dest, long size);
		public void onFileCopied(File source, File dest);
		public void onBackupCompleted();
		public void onBackupCancelled();
		public void onBackupFailed(Throwable cause);
	}
	
	private Thread backupThread;
	private File sourceDir;
	private File destDir;
	private BackupListener listener;
	/**
	 * Set to true only by cancel() under lock. isCancelled reads it under lock, and countFile
	 * reads it directly.
	 */
	private boolean cancelled;
	/**
	 * fileCount and length are running totals built by countFile and reset to zero by every
	 * executeBackup.
	 */
	private int fileCount;
	private long length;
	
	/**
	 * Guards backupThread and cancelled, and is the monitor for the wait/notifyAll handshake
	 * between run, cancel and executeBackup.
	 */
	private Object lock = new Object();
	/**
	 * 처리를 시작하는 메소드이다. 
	 * @param sourceDir 원본 경로
	 * @param destDir 백업 최상위 경로
	 * @param listener 진행 상황에 대한 listener
	 */
	public void executeBackup(File sourceDir, File destDir, BackupListener listener) {
		
		synchronized (lock) {
			// Blocks while a previous backup is still registered. If the caller is interrupted
			// here, the request is dropped without any listener callback.
			while (backupThread != null) {
				try {
					lock.wait();
				} catch (InterruptedException e) {
					return;
				}
			}
		}
		this.sourceDir = sourceDir;
		this.destDir = destDir;
		this.listener = listener;
		this.cancelled = false;
		this.fileCount = 0;
		this.length = 0;
		
		backupThread = new Thread(this, "BackupThread");
		backupThread.start();
	}
	
	/**
	 * Walks the tree depth first, adding each readable regular file to fileCount and its size to
	 * length. A directory whose listFiles returns null contributes nothing. Example: a directory
	 * holding files of 10 and 30 bytes plus a subfolder with one 5-byte file gives fileCount 3 and
	 * length 45. A cancellation throws out of the whole recursion.
	 */
	private void countFile(File file) {
		if (cancelled) {
			throw new CancellationException();
		}
		if (file == null || !file.exists()) {
			return;
		}
		if (file.isFile() && file.canRead()) {
			fileCount++;
			length += file.length();
		} else if (file.isDirectory()) {
			File[] files = file.listFiles();
			if (files != null && files.length > 0) {
				for (int i = 0, len = files.length; i < len; i++) {
					countFile(files[i]);
				}
			}
		}
	}
	
	private boolean isCancelled() {
		synchronized (lock) {
			return cancelled;
		}
	}

	/**
	 * 백업 요청처리에 대한 작업이 수행된다. 
	 */
	public void run() {
		try {
			if (sourceDir == null) {
				throw new IllegalArgumentException("Source must not be null");
			}
			if (destDir == null) {
				throw new IllegalArgumentException("Destination must not be null");
			}
			if (!sourceDir.exists()) {
				throw new FileNotFoundException("Source '" + sourceDir
						+ "' does not exist");
			}
			if (!sourceDir.isDirectory()) {
				throw new IOException("Source '" + sourceDir
						+ "' exists but is not a directory");
			}
			if (sourceDir.getCanonicalPath().equals(
					destDir.getCanonicalPath())) {
				throw new IOException("Source '" + sourceDir + "' and destination '" + destDir + "' are the same");
			}
			// The copy root becomes destDir/<source name>; for example, source /data/docs with
			// destDir /backup gives /backup/docs.
			destDir = new File(destDir, sourceDir.getName());
			listener.onPrepareStart(sourceDir, destDir);
			Timer timer = new Timer();
			// A delay of 0 makes the first onPreparing fire at once, and later ones repeat every
			// 200 ms until countFile returns or throws.
			timer.scheduleAtFixedRate(new TimerTask() {
				public void run() {
					listener.onPreparing(sourceDir, destDir, fileCount, length);
				}
			}, 0, 200L);
			try {
				countFile(sourceDir);
			} finally {
				if (timer != null) {
					timer.cancel();
				}
			}
			listener.onPrepared(sourceDir, destDir, fileCount, length);
			final String sourceBase = sourceDir.getCanonicalPath();
			int sourceBaseLen = sourceBase.length();
			// A null extension filter with recursion returns regular files only, so empty
			// directories are not recreated in the backup.
			for (File source : FileUtils.listFiles(sourceDir, null, true)) {
				if (isCancelled()) {
					throw new CancellationException();
				}
				// Strips the canonical source prefix to rebuild the relative path:
				// /data/docs/a/b.txt under base /data/docs gives /a/b.txt, so dest is
				// /backup/docs/a/b.txt.
				File dest = new File(destDir, source.getCanonicalPath().substring(sourceBaseLen));
				File destParentFile = dest.getParentFile();
				if (destParentFile != null && !destParentFile.exists()
						&& !destParentFile.mkdirs()) {
					throw new IOException("Destination '" + dest
							+ "' directory cannot be created");
				}
				
				// Both streams are opened before the try, so a file that cannot be opened ends the
				// whole backup through onBackupFailed.
				InputStream in = new BufferedInputStream(new FileInputStream(source));
				final CountingOutputStream out = new CountingOutputStream(
						new BufferedOutputStream(new FileOutputStream(dest)));
				timer = new Timer();
				try {
					listener.onFileCopyStart(source, dest);
					timer.scheduleAtFixedRate(new TimerTask() {
						public void run() {
							listener.onFileCoping(source, dest, out.getByteCount());
						}
					}, 0, 200L);
					byte[] b = new byte[8192];
					int read = 0;
					// Cancellation is checked once per 8192-byte chunk, so a large file stops
					// partway through.
					while ((read = in.read(b)) != -1) {
						if (isCancelled()) {
							throw new CancellationException();
						}
						out.write(b, 0, read);
					}
					out.flush();
					dest.setLastModified(source.lastModified());
				} catch (IOException e) {
					// An IOException raised after cancel was requested is reported as a
					// cancellation rather than a failure.
					throw isCancelled() ? new CancellationException() : e;
				} finally {
					if (timer != null) {
						timer.cancel();
					}
					IOUtils.closeQuietly(in);
					IOUtils.closeQuietly(out);
					// Only the file being copied when cancel arrives is deleted; files already
					// copied stay in the destination.
					if (isCancelled()) {
						FileUtils.deleteQuietly(dest);
					}
				}
				listener.onFileCopied(source, dest);
			}
			
			listener.onBackupCompleted();
				
		} catch (Throwable cause) {
			if (cause instanceof CancellationException) {
				// The notice is shown on the Swing event thread, while onBackupCancelled runs
				// right away on the backup thread.
				SwingUtilities.invokeLater(new Runnable() {
					public void run(){
						JOptionPane.showMessageDialog(null, "취소 시 백업 진행 중인 파일은 삭제됩니다.", "알림", JOptionPane.INFORMATION_MESSAGE);
					}
				});
				listener.onBackupCancelled();
			} else {
				listener.onBackupFailed(cause);
			}
		}
		// Clearing backupThread and calling notifyAll releases a blocked cancel() and any
		// executeBackup waiting to start.
		synchronized (lock) {
			backupThread = null;
			lock.notifyAll();
		}
	}
	
	/**
	 * 백업 처리를 중단시킨다.
	 * @return 중단 성공 유무
	 */
	public boolean cancel() {
		// Returns true at once when nothing is running. Otherwise it sets the flag, interrupts the
		// thread and blocks until run finishes, repeating for any backup registered meanwhile. It
		// returns false only if the caller is interrupted while waiting.
		synchronized (lock) {
			while (backupThread != null) {
				backupThread.interrupt();
				cancelled = true;
				try {
					lock.wait();
				} catch (InterruptedException e) {
					return false;
				}
			}
			return true;
		}
	}
}
