/*
 * Extracts every entry of a ZIP archive into a target directory by reading the archive twice. A
 * first pass only counts entries and sums their declared sizes for fireBeforeProcess, and a second
 * pass writes each file while a timer thread reports its byte count every 250 ms. Existing files
 * follow getExistsFilePolicy, and createTargetFile refuses entry names that resolve outside the
 * target directory.
 */
package hira.ddmd.jmc.common.compress;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.io.output.CountingOutputStream;

/**
 * ZIP 파일을 해제하는 Decompressor.
 * 
 * 
 */
public class ZipDecompressor extends AbstractDecompressor {
	/** 파일 읽기/쓰기의 블럭 크기 */
	private static final int BUFFER_SIZE = 16 * 1024;

	/**
	 * sourceFile에 있는 모든 파일을 targetDirectory에 추출한다.
	 * 
	 * @param sourceFile
	 *            압축 파일
	 * @param targetDirectory
	 *            압축 해제 파일이 위치할 디렉토리
	 * @return 압축이 해제된 파일의 목록
	 * @throws CompressException
	 */
	@Override
	public File[] engineDecompress(File sourceFile, File targetDirectory)
			throws CompressException {
		try {
			// Zip 파일의 정보를 추출한다.
			int numberOfEntries = 0;
			long totalLength = 0;

			FileInputStream fin = new FileInputStream(sourceFile);
			BufferedInputStream bin = new BufferedInputStream(fin);
			final ZipInputStream zin = new ZipInputStream(bin);

			try {
				ZipEntry entry = null;
				// getNextEntry skips each entry's data, so this pass reads headers only; the
				// stream is then closed and the archive reopened below for extraction.
				while ((entry = zin.getNextEntry()) != null) {
					++numberOfEntries;
					totalLength += entry.getSize();
				}
			} finally {
				try {
					zin.close();
				} catch (IOException ignore) {
				}
			}

			fireBeforeProcess(numberOfEntries, totalLength);
		} catch (IOException e) {
			throw new CompressException(9109,
					"압축 해제 도중 오류가 발생하였습니다.", e);
		}

		List<File> targetFileList = new ArrayList<File>();

		try {
			FileInputStream fin = new FileInputStream(sourceFile);
			BufferedInputStream bin = new BufferedInputStream(fin, BUFFER_SIZE);
			ZipInputStream zin = new ZipInputStream(bin);

			try {
				ZipEntry entry = null;
				while ((entry = zin.getNextEntry()) != null) {
					final File targetFile = createTargetFile(targetDirectory,
							entry);

					// 디렉토리라면 해당 디렉토리를 생성하고 다음 루프로 넘어간다.
					if (entry.isDirectory()) {
						FileUtils.forceMkdir(targetFile);
						continue;
					}

					boolean forceMode = false;

					// 이미 존재하는 파일은 정책에 따라 이어쓰거나(2) 건너뛰고(3), 그 외에는 덮어쓴다.
					if (targetFile.exists()) {
						// Policy 2 opens the file in append mode so the entry's bytes follow the
						// old content; policy 3 skips the entry, which then gets no events and is
						// left out of the returned list.
						switch (getExistsFilePolicy()) {
						case 2:
							forceMode = true;
							break;
						case 3:
							continue;
						default:
							break;
						}
					}

					fireBeforeFileProcess(targetFile);

					FileOutputStream fout = new FileOutputStream(targetFile,
							forceMode);
					BufferedOutputStream bout = new BufferedOutputStream(fout,
							BUFFER_SIZE);
					final CountingOutputStream cout = new CountingOutputStream(
							bout);

					final long totalFileSize = entry.getSize();

					Timer timer = new Timer();

					// Runs on the Timer's own thread from time 0 and every 250 ms after, reading
					// the live count of bytes written; the finally block cancels it for each entry
					// even when a write fails.
					timer.scheduleAtFixedRate(new TimerTask() {

						@Override
						public void run() {
							fireFileProcessing(targetFile, cout.getByteCount(),
									totalFileSize);
						}
					}, 0, 250L);

					try {
						byte[] buffer = new byte[BUFFER_SIZE];
						int read = 0;

						while ((read = zin.read(buffer)) != -1) {
							// An interrupt ends extraction at once with null instead of a list;
							// the finally blocks still cancel the timer and close both streams,
							// and fireAfterProcessCompleted is never called.
							if (Thread.currentThread().isInterrupted()) // 스레드 인터럽트가
								return null; // 감지되었다면 즉시 종료한다.
							cout.write(buffer, 0, read);
						}
						bout.flush();

						targetFileList.add(targetFile);
					} finally {
						if (timer != null)
							timer.cancel();

						IOUtils.closeQuietly(cout);

					}

					fireAfterFileProcess(targetFile);
					targetFile.setLastModified(entry.getTime());

				}// end of while(zipEntry)

				fireAfterProcessCompleted();
			} finally {
				try {
					zin.close();
				} catch (IOException ignore) {
				}
			}
		} catch (IOException e) {
			throw new CompressException(9109,
					"압축 해제 도중 오류가 발생하였습니다.", e);
		}

		File[] targetFiles = new File[targetFileList.size()];
		return targetFileList.toArray(targetFiles);
	}

	private File createTargetFile(File targetDirectory, ZipEntry entry)
			throws IOException {
		File targetFile = new File(targetDirectory, entry.getName());

		// 대상 디렉토리 밖을 가리키는 항목은 거부한다.
		if (targetDirectory != null) {
			String basePath = targetDirectory.getCanonicalPath();
			String targetPath = targetFile.getCanonicalPath();
			// Canonical paths resolve ".." and links; appending the separator keeps a sibling such
			// as /out2 from passing as inside /out, while the equality test accepts an entry that
			// names the directory itself.
			if (!targetPath.equals(basePath)
					&& !targetPath.startsWith(basePath + File.separator)) {
				throw new IOException("압축 파일 항목이 대상 디렉토리를 벗어납니다: "
						+ entry.getName());
			}
		}

		File parentDirectory = targetFile.getParentFile();
		if (!parentDirectory.exists()) { // 부모 디렉토리가 없다면 생성한다.
			parentDirectory.mkdirs();
		}

		return targetFile;
	}

}
