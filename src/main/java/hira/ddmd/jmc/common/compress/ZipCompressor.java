package hira.ddmd.jmc.common.compress;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.IOUtils;
import org.apache.commons.io.input.CountingInputStream;

/**
 * ZIP 파일을 압축하는 Compressor
 * 
 * 
 */
public class ZipCompressor extends AbstractCompressor {
	/** 파일 읽기/쓰기의 블럭 크기 */
	private static final int BUFFER_SIZE = 16 * 1024;

	/**
	 * 주어진 sourceFiles를 압축하여 targetFile 파일로 압축한다.
	 * 
	 * @param sourceFiles
	 *            압축하고자 하는 파일들
	 * @param targetFile
	 *            압축 후의 파일 이름
	 * @throws CompressException
	 *             압축 과정에서의 모든 예외가 포함됨
	 */
	@Override
	public void engineCompress(File[] sourceFiles, File targetFile)
			throws CompressException {
		// 감시자를 위해, 파일들의 총 길이를 구한다.
		long length = 0;
		// Sums raw file lengths so listeners get the total byte count before any entry is written;
		// a missing file adds 0.
		for (File f : sourceFiles)
			length += f.length();
		fireBeforeProcess(sourceFiles.length, length);

		FileOutputStream fout;
		try {
			fout = new FileOutputStream(targetFile);
		} catch (FileNotFoundException e) {
			throw new CompressException(9105,
					"압축 파일 생성에 실패하였습니다.", e);
		}
		// From here on every stream is owned by zout, so closing zout in the finally block also
		// closes the target file.
		BufferedOutputStream bout = new BufferedOutputStream(fout, BUFFER_SIZE);
		ZipOutputStream zout = new ZipOutputStream(bout);

		try {
			for (final File f : sourceFiles) {
				fireBeforeFileProcess(f);

				ZipEntry zipEntry = createZipEntry(f);
				// The entry name is only the file's own name, so two sources with the same name in
				// different folders become duplicate entries.
				zout.putNextEntry(zipEntry);

				FileInputStream fin = new FileInputStream(f);
				BufferedInputStream bin = new BufferedInputStream(fin,
						BUFFER_SIZE);
				final CountingInputStream cin = new CountingInputStream(bin);

				final long totalFileSize = f.length();
				// Each file gets its own Timer thread that reports progress every 250 ms, starting
				// at once, until it is cancelled below.
				Timer timer = new Timer();
				timer.scheduleAtFixedRate(new TimerTask() {
					@Override
					public void run() {
						fireFileProcessing(f, cin.getByteCount(), totalFileSize);
					}

				}, 0, 250L);

				try {
					byte[] buffer = new byte[BUFFER_SIZE];
					int read = 0;

					while ((read = cin.read(buffer)) != -1) {
						// On interrupt the method returns without completing the entry or firing
						// the completion event; the finally blocks still close the streams.
						if (Thread.currentThread().isInterrupted()) // 스레드 인터럽트가
							return; // 감지되었다면 즉시 종료한다.
						zout.write(buffer, 0, read);
					}

					zout.closeEntry();
				} finally {
					// Cancelling is required, otherwise the timer thread keeps running and keeps
					// firing progress for a finished file.
					if (timer != null)
						timer.cancel();

					IOUtils.closeQuietly(cin);
				}

				fireAfterFileProcess(f);
			}
			// Write the ZIP central directory and flush it to the target file before completion is
			// reported.
			zout.finish();
			zout.flush();

			fireAfterProcessCompleted();
		} catch (IOException e) {
			throw new CompressException(9108,
					"압축 도중 오류가 발생하였습니다.", e);
		} finally {
			try {
				zout.close();
			} catch (IOException ignore) {
			}
		}
	}

	/**
	 * 파일에 맞는 ZipEntry를 생성한다.
	 * 
	 * @param file
	 * @return ZIP 파일내에서 파일의 이름, 수정시간 등을 저장하는 ZipEntry
	 */
	private ZipEntry createZipEntry(File file) {
		ZipEntry zipEntry = new ZipEntry(file.getName());
		zipEntry.setTime(file.lastModified());
		// The declared size comes from the file length before reading, so the file must not change
		// while it is being compressed.
		zipEntry.setSize(file.length());

		return zipEntry;
	}

}
