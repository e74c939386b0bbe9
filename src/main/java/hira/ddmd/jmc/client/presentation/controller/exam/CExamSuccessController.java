package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.dao.ExamRequestDocumentDAO;
import hira.ddmd.jmc.client.dao.SamDAO;
import hira.ddmd.jmc.client.dao.SqlManager;
import hira.ddmd.jmc.client.model.dto.RequestDocument;
import hira.ddmd.jmc.client.model.dto.RequestDocumentInfo;
import hira.ddmd.jmc.client.presentation.controller.exam.copy.CopyContext;
import hira.ddmd.jmc.client.presentation.controller.exam.copy.CopyContextDelegate;
import hira.ddmd.jmc.client.presentation.controller.exam.copy.FileCopyist;
import hira.ddmd.jmc.client.presentation.controller.mng.SystemInfoController;
import hira.ddmd.jmc.client.presentation.form.exam.CExamCompressFrm;
import hira.ddmd.jmc.client.presentation.form.exam.CExamFileCopyFrm;
import hira.ddmd.jmc.client.presentation.form.exam.CExamSuccessFrm;
import hira.ddmd.jmc.client.util.FileUtil;
import hira.ddmd.jmc.common.compress.CompressException;
import hira.ddmd.jmc.common.compress.CompressionContext;
import hira.ddmd.jmc.common.compress.CompressionContextFactory;
import hira.ddmd.jmc.common.util.DocumentUtils;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;

/**
 * Controller for the steps after an exam succeeds: recording request documents, backing up exam
 * files, and compressing or copying attachments into the per-document directory. Each long task
 * runs on its own thread, but the caller blocks until it ends.
 */
public class CExamSuccessController {
	private static Logger logger = Logger.getLogger(CExamSuccessController.class);
	
	static final int FILE_MOVE = 1;
	static final int FILE_COPY = 2;
	
	/**
	 * Holds only the most recently started compress or copy task, so cancel() reaches that one
	 * alone. It stays null until a compress or copy starts.
	 */
	FutureTask<Void> ftask;
		
	public void alertSuccessFrm()
	{
		new CExamSuccessFrm();
	}
	
	public void insertDmdDocs(Map params) throws SQLException
	{
		ExamRequestDocumentDAO requestDocDAO = new ExamRequestDocumentDAO();
		requestDocDAO.insertRequestDocuments(SqlManager.getInstanceDdmdData(),params);
	}
	
	public void insertDmdDocList(RequestDocument requestDocument) throws SQLException
	{
		ExamRequestDocumentDAO requestDocDAO = new ExamRequestDocumentDAO();
		requestDocDAO.insertRequestDocument(SqlManager.getInstanceDdmdData(),requestDocument);
	}
	
	public void insertDmdDocInfo(RequestDocumentInfo requestDocumentInfo) throws SQLException
	{		
		ExamRequestDocumentDAO requestDocumentDAO = new ExamRequestDocumentDAO();
		requestDocumentDAO.insertRequestDocumentInfo(SqlManager.getInstanceDdmdData(),requestDocumentInfo);
	}
	
	/**
	 * 백업을 시킨다.
	 * @param key 키값에 따라 이동 혹은 카피를 한다.
	 * @param examFiles 백업할 목록
	 */
	public void backup(final int key,final File[] examFiles)
	{
		// If the backup directory cannot be created, getBackUpDirectory returns null and this line
		// throws a NullPointerException.
		String backupDir = getBackUpDirectory().getAbsolutePath();
		int cnt = examFiles.length;
		boolean successChk = false;
		for(int i =0; i<cnt; i++) {
			File f = examFiles[i];
			String fileName = f.getName();
			// Any key other than FILE_MOVE or FILE_COPY leaves every file untouched, without any
			// log entry.
			switch (key) {
			case FILE_MOVE:
				// The target path is the backup directory plus the bare file name, so two sources
				// with the same name map to the same backup path.
				successChk = FileUtil.moveTransferTo(f.getAbsolutePath(), (backupDir + "/" + fileName));
				if (successChk) logger.debug(fileName+"파일 이동성공");
				else logger.error(fileName+"파일 이동실패");
				break;
			case FILE_COPY:
				successChk = FileUtil.copyTransferTo(f.getAbsolutePath(), (backupDir + "/" + fileName));
				if (successChk) logger.debug(fileName+"파일 카피성공");
				else logger.error(fileName+"파일 카피실패");
				break;
			default:
				break;
			}
		}		
	}
	
	/**
	 * SAM백업 시킨다.
	 * @param examFiles 백업할 파일목록
	 * @param dmdTitl 보고서 제목
	 * @param dmdDocId 보고서ID
	 */
	 public void samBackUp(final File[] examFiles,final String dmdTitl,final String dmdDocId)
	 {
		 // Copies are read from the backup directory, not from the given files. So this only finds
		 // them after backup() has placed same-named files there; only each file's name is used.
		 String samBackUpDir = getSamBackUpDirectory().getAbsolutePath();
		 // Example: title "A" and id "7" turn file "x.sam" into "A_7_x.sam" in the month folder.
		 String fileSubName = dmdTitl + "_"+ dmdDocId+"_";
		 boolean successChk = false;
		 String dir = getBackUpDirectory().getAbsolutePath();
		 for(int i=0,len=examFiles.length; i<len; i++) {
			 String fileName = examFiles[i].getName();
			 successChk = FileUtil.copyTransferTo(new File(dir, fileName).getAbsolutePath(), (samBackUpDir + "/" + fileSubName + fileName));
			 if (successChk) logger.debug(fileName+"파일 카피성공");
			 else logger.error(fileName+"파일 카피실패");
		 }		
	 }
	 
	 /**
	  * 보고서 디렉토리를 SAM 백업폴더로 복사한다.
	  * @param dmdDocId 보고서id
	  * @param dmdTitle 보고서 제목
	  */
	 public void samBackUp(final String dmdDocId,final String dmdTitle)
	 {
		 String compressDir = getCompressDirectory(dmdDocId);
		 String samBackUpDir = getSamBackUpDirectory().getAbsolutePath();
		 
		 // The whole document directory is copied to a "<title>_<id>" folder inside the current
		 // month's SAM backup folder.
		 FileUtil.copyFile(compressDir, samBackUpDir + "/"+ dmdTitle +"_"+dmdDocId);
	 }
	
	
	/**
	 * 파일을 압축한다.
	 * @param compressFiles 압축할 파일목록
	 * @param dmdDocId 디렉토리 명으로 들어갈 보고서id 
	 * @throws InterruptedException 
	 */
	public void compress(final File[] compressFiles,final String dmdDocId) throws InterruptedException
	{
		String fileName = DocumentUtils.asFileName(dmdDocId);
		// The archive is written as <dmd dir>/<id>/zip/<name derived from the id>.
		final File compFile = new File(getSamFileCompressDirectory(dmdDocId),fileName);
		final CompressionContext compressionContext = CompressionContextFactory.createCompressionContext("ZIP");
		compressionContext.addCompressionProcessListener(new CExamCompressFrm(this));
		compressionContext.setUnacceptableFileExtensions(SystemInfoController.getCompressUnacceptableExtensions());		
		
		ftask = new FutureTask<Void>(new Callable<Void>() {
            public Void call() throws CompressException  {
            	compressionContext.compress(compressFiles, compFile);
            	return null;
            }});
        
        // The task runs on a new thread, but get() below blocks, so this method still returns only
        // when compression ends. The separate task exists so that cancel() can interrupt it.
        new Thread(ftask).start();
		
        try {
        	// A cancel() while waiting makes get() throw CancellationException, which is not
        	// caught here. Compression failures arrive wrapped in ExecutionException and are only
        	// logged.
        	ftask.get();
		} catch (ExecutionException e) {
			logger.error("sam File compress Error", e);
		}		
	}
	
	/**
	 * 첨부파일 중 비압축 파일은 압축 하지 않고 직접 복사한다.<br>
	 * 압축이 가능한 파일과 분리를 시킨 후 각각 처리를 한다.
	 * @param addFiles 첨부파일 목록
	 * @param dmdDocId 디릭토리명으로 들어갈 보고서 ID
	 */
	public void divideAddFiles(File[] addFiles,String dmdDocId) throws InterruptedException
	{
		FileDivide div = new FileDivide();
		// A file goes to exactly one list, depending on its extension. Files that are not regular
		// readable files go to neither and are dropped.
		File[] compressFiles = div.collectCompressFiles(addFiles);
		File[] copyFiles = div.collectCopyFiles(addFiles);
		compressAddFile(compressFiles,dmdDocId);
		copyAddFile(copyFiles,dmdDocId);
	}
	
	/**
	 * 첨부파일 중 압축이 가능한 파일의 압축을 관리하는 루틴이다.
	 * @param compressFiles 첨부파일중 압축 가능한 파일목록
	 * @param dmdDocId 디릭토리명으로 들어갈 보고서 ID
	 */
	public void compressAddFile(File[] compressFiles,final String dmdDocId) throws InterruptedException
	{
		final String addFileDir = getAddFileCompressDirectory(dmdDocId);
		// Each attachment becomes its own archive, named after the file, under zip/attach. Files
		// are processed one after another.
		for(final File f :compressFiles)
		{
			final File[] files ={f};
			final File compFile = new File(addFileDir,f.getName());
			final CompressionContext compressionContext = CompressionContextFactory.createCompressionContext("ZIP");
			compressionContext.addCompressionProcessListener(new CExamCompressFrm(this));
			compressionContext.setUnacceptableFileExtensions(SystemInfoController.getCompressUnacceptableExtensions());		
			
			// ftask is replaced on every pass, so cancel() only reaches the file currently being
			// compressed. The loop then carries on with the next one.
			ftask = new FutureTask<Void>(new Callable<Void>() {
	            public Void call() throws CompressException  {
	            	compressionContext.compress(files, compFile);
	            	return null;
	            }});
	        
	        new Thread(ftask).start();
			
	        try {
	        	ftask.get();			
					
			} catch (ExecutionException e) {
				logger.error("sam Add File compress Error", e);
			}			
		}
	}
	
	/**
	 * 압축 불가능한 파일의 경우 기입수신 폴더로 복사한다.
	 * @param copyFiles 첨부파일 중 압축불가능한 파일목록
	 * @param dmdDocId 디릭토리명으로 들어갈 보고서 ID
	 */
	public void copyAddFile(File[] copyFiles,String dmdDocId) throws InterruptedException
	{
		// Returns early so that an empty list opens no progress form and starts no thread.
		if(copyFiles.length==0) return;
		
		final String addFileDir = getAddFileNonCompressDirectory(dmdDocId);
		// The delegate registers itself with the copyist, so the copyist's fire* calls reach the
		// listeners added here.
		final CopyContext copyContext = new CopyContextDelegate(new FileCopyist());
		copyContext.addCopyProgressListner(new CExamFileCopyFrm(this));
		
		ftask = new FutureTask<Void>(new Callable<Void>() {
            public Void call()  {
            	// An empty surName keeps the original file names. Passing null would make the copy
            	// do nothing and only log an error.
            	copyContext.copy(copyFiles, addFileDir, "");
            	return null;
            }});
        
        new Thread(ftask).start();
		
        try {
        	ftask.get();
		} catch (ExecutionException e) {
			logger.error("sam Add File copy Error", e);
		}	
	}
	
	/**
	 * 백업폴더의 위치를 알려준다.<br>
	 * sam/backup/
	 * @return 백업 폴더 위치
	 */
	private File getBackUpDirectory() {
		try {
			SamDAO samDao = new SamDAO();
			File backUpDir = new File(samDao.getSAMDir(), "backup");
			if (!backUpDir.exists()) FileUtils.forceMkdir(backUpDir);
			// Returns null on IOException, and callers use the result without checking for null.
			return backUpDir.getCanonicalFile();
		} catch (IOException e) {
			logger.error("backup 폴더 생성중 예외가 발생하였습니다.", e);
			return null;
		}
	}
	
	/**
	 * sam폴더의 백업폴더 경로를 얻어온다.<br>
	 * sam/SAMbackup/날짜(yyyyMM)/
	 * @return samBackUp 폴더위치
	 */
	private File getSamBackUpDirectory()
	{
		try {
			SamDAO samDao = new SamDAO();
			File samBackUpDir = new File(samDao.getSAMDir(), "SAMbackup");
			if (!samBackUpDir.exists()) FileUtils.forceMkdir(samBackUpDir);
			//날짜폴더를 생성한다
			SimpleDateFormat dFormat = new SimpleDateFormat("yyyyMM", Locale.KOREA);
			String folderName = dFormat.format(Calendar.getInstance().getTime());

			File monthDir = new File(samBackUpDir,folderName);
			if (!monthDir.exists()) FileUtils.forceMkdir(monthDir);
			
			return monthDir.getCanonicalFile();
		} catch (IOException e) {
			logger.error("get sam backup directory error", e);
			return null;
		}		
	}	
	
	/**
	 * 진행 중인 압축/복사 작업을 취소한다.
	 */
	public void cancel()
	{
		// Throws a NullPointerException if no compress or copy has been started yet. true
		// interrupts the running worker thread.
		ftask.cancel(true);
	}
	
	/**
	 * 압축폴더의 위치를 표시한다. 
	 * @param dmdDocId 보고서id
	 * @return 압축폴더위치
	 */
	private String getCompressDirectory(final String dmdDocId) {
		return SystemInfoController.getDmdDirectoryPath() + "/" + dmdDocId;
	}
	
	/**
	 * 샘파일 압축위치를 표시한다.
	 * @param dmdDocId 보고서id
	 * @return 샘 압축 폴더 경로
	 */
	private String getSamFileCompressDirectory(final String dmdDocId) {
		return SystemInfoController.getDmdDirectoryPath() + "/" + dmdDocId+"/zip";		
	}
	
	/**
	 * 첨부 파일 중 압축가능 파일의 압축 위치를 가져온다.
	 * @param dmdDocId 보고서id
	 * @return 압축위치
	 */
	private String getAddFileCompressDirectory(final String dmdDocId) {
		return SystemInfoController.getDmdDirectoryPath() + "/" + dmdDocId+"/zip/attach";				
	}
	
	/**
	 * 첨부 파일 중 노압축 가능파일의 복사 위치를 가져온다.
	 * @param dmdDocId 보고서id
	 * @return 복사위치
	 */
	private String getAddFileNonCompressDirectory(final String dmdDocId) {
		// Uncompressible attachments are copied straight into the document directory, not under
		// zip.
		return SystemInfoController.getDmdDirectoryPath() + "/" + dmdDocId;						
	}	
	
	/**
	 * <pre>
	 * 첨부파일의 압축가능파일과 노압축 파일을 분리하기 위한 class이다.
	 * </pre>
	 *
	 */
	private class FileDivide implements FileFilter
	{
		private String[] unacceptableFileExtensions;
		
		public FileDivide()
		{
			
			unacceptableFileExtensions = SystemInfoController.getCompressUnacceptableExtensions();
		}

		/**
		 * 압축 불가능한 파일의 확장자를 이용해서 압축가능 파일과 압축불가능파일을 구분한다.
		 */
		public boolean accept(File pathname) {
			String name = pathname.getName();
			// When no extensions are configured, every file is accepted as compressible.
			if (unacceptableFileExtensions != null) {
				for (int i = 0, len = unacceptableFileExtensions.length; i < len; i++) {
					// This is a plain suffix test on the whole name and is case-sensitive, so
					// ".ZIP" does not match "zip".
					if (name.endsWith(unacceptableFileExtensions[i]))
						return false;
				}
			}
			return true;
		}		
		
		/**
		 * 여러 첨부파일목록 중에서 압축대상 파일 목록만을 추출해온다.
		 * @param sourceFiles
		 * @return 압축대상 첨부파일 목록
		 */
		public File[] collectCompressFiles(File[] sourceFiles) {
			List<File> list = new ArrayList<File>();
			File file;
			for (int i = 0, len = sourceFiles.length; i < len; i++) {
				file = sourceFiles[i];
				if (file.isFile()
						&& file.canRead()
						&& accept(file)) {
					list.add(file);
				}
			}
			File[] files = new File[list.size()];
			return list.toArray(files);
		}	
		
		/**
		 * 비압축 파일목록추출
		 * @param sourceFiles
		 * @return 비압축 첨부파일목록
		 */
		public File[] collectCopyFiles(File[] sourceFiles) {
			List<File> list = new ArrayList<File>();
			File file;
			for (int i = 0, len = sourceFiles.length; i < len; i++) {
				file = sourceFiles[i];
				if (file.isFile()
						&& file.canRead()
						&& !accept(file)) {
					list.add(file);
				}
			}
			File[] files = new File[list.size()];
			return list.toArray(files);
		}			
	}
}
