package hira.ddmd.jmc.client.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;

/**
 * Static helpers for listing, copying, moving and deleting files. Most methods swallow exceptions
 * and report failure as false, an empty list or null.
 */
public class FileUtil {

	private static Logger logger = Logger.getLogger(FileUtil.class);

	/**
	 *
	 * @param dir
	 * @return 지정된 디렉토리의 현재 레벨의 파일 리스트
	 */
	public static ArrayList getFilesCurDir(String dir) {
		try {
			File file = new File(dir);
			File fList[] = file.listFiles();
			if (fList == null) return new ArrayList();
			ArrayList list = new ArrayList();
			String fileName = "";
			for (int i = 0; i < fList.length; i++) {
				fileName = fList[i].getAbsolutePath();
				logger.debug("fileName:::"+fileName);
				if (!fileName.equals(".") && !fileName.equals("..")) {
					if (fList[i].isFile()){
						list.add(fileName);
					}
				}
			}
			return list;
		} catch (Exception e) {
			return new ArrayList();
		}
	}

	/**
	 *
	 * @param dir
	 * @return 지정된 디렉토리의 현재 레벨의 파일명 리스트
	 */
	public static ArrayList getFileNamesCurDir(String dir) {
		try {
			File file = new File(dir);
			File fList[] = file.listFiles();
			if (fList == null) return new ArrayList();
			ArrayList list = new ArrayList();
			String fileName = "";
			for (int i = 0; i < fList.length; i++) {
				fileName = fList[i].getName();
				logger.debug("fileName:::"+fileName);
				if (!fileName.equals(".") && !fileName.equals("..")) {
					if (fList[i].isFile()){
						list.add(fileName.toUpperCase());
					}
				}
			}
			return list;
		} catch (Exception e) {
			return new ArrayList();
		}
	}

	/**
	 *
	 * @param dir
	 * @return 지정된 디렉토리 내의 재귀적으로 파일 String 리스트
	 */
	public static ArrayList getFilesInDir(String dir) {
		try {
			File file = new File(dir);
			File fList[] = file.listFiles();
			if (fList == null) return new ArrayList();
			ArrayList list = new ArrayList();
			String fileName = "";
			for (int i = 0; i < fList.length; i++) {
				fileName = fList[i].getAbsolutePath();
				if (!fileName.equals(".") && !fileName.equals("..")) {
					if (fList[i].isDirectory()) {
						ArrayList tmp = getFilesInDir(fList[i].getAbsolutePath());
						list.addAll(tmp);
					} else {
						list.add(fileName);
					}
				}
			}
			return list;
		} catch (Exception e) {
			return new ArrayList();
		}
	}

	/**
	 *
	 * @param dir
	 * @return 지정된 디렉토리 내의 재귀적으로 File 객체 리스트
	 */
	public static ArrayList getFilesObjInDir(String dir) {
		try {
			File file = new File(dir);
			File fList[] = file.listFiles();
			if (fList == null) return new ArrayList();
			ArrayList list = new ArrayList();
			String fileName = "";
			for (int i = 0; i < fList.length; i++) {
				fileName = fList[i].getAbsolutePath();
				if (!fileName.equals(".") && !fileName.equals("..")) {
					if (fList[i].isDirectory()) {
						ArrayList tmp = getFilesObjInDir(fList[i].getAbsolutePath());
						list.addAll(tmp);
					} else {
						list.add(fList[i]);
					}
				}
			}
			return list;
		} catch (Exception e) {
			return new ArrayList();
		}
	}

	/**
	 *
	 * @param sourcePath
	 * @param targetPath
	 * @return 동일한 경로에 복사 가정
	 * @throws Exception
	 */
	public static boolean copy(String sourcePath, String targetPath) throws Exception{
		boolean rtBool = false;
		BufferedInputStream fis = null;
		BufferedOutputStream fos = null;

		try {
			fis = new BufferedInputStream(new FileInputStream(sourcePath));
			fos = new BufferedOutputStream(new FileOutputStream(targetPath));

			int i = 0;
			while((i = fis.read()) != -1) {
				fos.write(i);
			}
			rtBool = true;
		} catch( Exception ex ) {
            rtBool = false;
		}
		finally {

			try{ if( fis != null ) fis.close(); } catch (Exception e) {e.printStackTrace();}
			try{ if( fos != null ) fos.close(); } catch (Exception e) {e.printStackTrace(); rtBool = false;}
		}

		return rtBool;
	}

	/**
	 *
	 * @param sourcePath, targetPath
	 * @return
	 * @description transferTo 메서드를 사용하여 버퍼 처리 필요없음.
	 */
	public static boolean copyTransferTo(String sourcePath, String targetPath) {
		boolean rtBool = false;
		FileChannel in = null;
		FileChannel out = null;
		try {
			in = new FileInputStream(sourcePath).getChannel();
			out = new FileOutputStream(targetPath).getChannel();

			// Each transferTo call is capped at 128 MiB (134217728 bytes). The loop advances by
			// the count actually transferred, because one call may move fewer bytes than
			// requested.
			long maxCount = 134217728L;
			long size = in.size();
			long position = 0;
			while (position < size) {
				// The requested count is the smaller of the cap and the total size, not of the cap
				// and the remaining bytes. The channel stops at end of file, so the last chunk is
				// still correct.
				position += in.transferTo(position, maxCount < size ? maxCount : size, out);
			}

			rtBool = true;

		}
		catch (Exception e) {
			e.printStackTrace();
			rtBool = false;
		}
		finally {
			if (out != null) {
				try{ out.close(); } catch (Exception e) {e.printStackTrace();}
			}
			if (in != null) {
				try{ in.close(); } catch (Exception e) {e.printStackTrace();}
			}
		}

		return rtBool;
	}

	/**
	 *
	 * @param sourcePath, targetPath
	 * @return
	 * @description 특정 디렉토리만을 복사하고자할 때는 기본 복사 메서드 사용권장
	 */
	public static void copyFile(String sourcePath, String targetPath) {
		boolean rtBool = false;
		File source = new File(sourcePath);
		File target = new File(targetPath);

		if (!source.exists()) {
			logger.debug("!!!!! 복사하려고 하는 파일이 존재하지 않습니다.: " + sourcePath);
			return;
		}

		if (source.isDirectory()) {
			if (!target.exists()) {
				rtBool = target.mkdir();
				if (!rtBool) {
					logger.debug(target.getName() + "폴더 생성 :" + rtBool);
					return;
				}
			}
			// list() returns null if the directory cannot be read, and the loop below would then
			// throw.
			String children[] = source.list();
			for (String child : children) {
				copyFile(new File(source, child).getAbsolutePath(),
						new File(target, child).getAbsolutePath());
			}
		}
		else {
			// Files go through the channel copy. Its boolean result is ignored, so copyFile does
			// not report whether the copy succeeded.
			copyTransferTo(sourcePath, targetPath);
		}
	}

	/**
	 *
	 * @param sourcePath, targetPath
	 * @return
	 */
	public static boolean move(String sourcePath, String targetPath) {
		boolean rtBool = false;
		try {
			// The source is deleted only after the copy reports success, so a failed copy never
			// loses the source.
			rtBool = copy(sourcePath, targetPath);
			if(rtBool) {
				rtBool = delete(sourcePath);
			}
		} catch( Exception ex ) {
            rtBool = false;
		}
		return rtBool;
	}

	/**
	 *
	 * @param sourcePath, targetPath
	 * @return
	 */
	public static boolean moveTransferTo(String sourcePath, String targetPath) {

		boolean rtBool = false;
		try {
			File source = new File(sourcePath);
			File target = new File(targetPath);
			String dir = target.getParent();
			// Lists the target's parent directory to find an existing entry whose name matches
			// ignoring case. That entry is deleted first, because renameTo may fail when the
			// target exists.
			File[] targetList = (new File(dir)).listFiles();
			// If the target has no parent or the parent cannot be listed, this throws and the
			// method returns false.
			int cnt = targetList.length;
			boolean find = false;
			boolean delete = false;

			for(int i=0;i<cnt;i++){
				if(targetList[i].getName().equalsIgnoreCase(target.getName())) {
					delete = targetList[i].delete();
					find = true;
					break;
				}
			}

			if(find) {
				if(!delete) {
					rtBool = false;
					return rtBool;
				}
				// The rename happens only after the existing target was actually deleted. A failed
				// delete returns false and leaves the source untouched.
				rtBool = source.renameTo(target);
				return rtBool;
			}

			rtBool = source.renameTo(target);
			return rtBool;

		} catch( Exception ex ) {
			rtBool = false;
		}
		return rtBool;
	}

	public static boolean delete(String filePath) {
		boolean flag = false;
		try {
			File file = new File(filePath);
			if (!file.exists()) {
				logger.debug("!!!!! 삭제하려고 하는 파일이 존재하지 않습니다.: " + filePath);
				flag = false;
			} else {
				flag = file.delete();
				logger.debug("flag:::"+flag);
				// The file counts as deleted when it no longer exists, even if delete() returned
				// false.
				if (!file.exists()) {
					flag = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	/**
	* 지정된 디렉토리의 재귀적으로 루트 디렉토리까지 파일 삭제
	* 		(주의) 해당 디렉토리의 하위 디렉토리가 전부 삭제됨
	*
	* @param directory
	* @return
	*/
	public static boolean deleteAll(String directory) {
		boolean flag = false;
		try {
			File file = new File(directory);
			File fList[] = file.listFiles();
			// A missing or unreadable directory makes listFiles return null. That is treated as
			// already deleted and returns true.
			if (fList == null) {
				return true;
			}
			String fileName = "";
			for (int i = 0; i < fList.length; i++) {
				fileName = fList[i].getAbsolutePath();
				if (!fileName.equals(".") && !fileName.equals("..")) {
					if (fList[i].isDirectory()) {
						// Subdirectories are emptied recursively before they are deleted, since
						// File.delete cannot remove a non-empty directory. Failures of the
						// individual deletes are ignored.
						deleteAll(fList[i].getAbsolutePath());
						fList[i].delete();
					} else {
						fList[i].delete();
					}
				}
			}
			file.delete();

			flag = true;
		} catch (Exception e) {
			flag = false;
		}
		return flag;
	}

	/**
	* 지정된 경로의 디렉토리와 파일을 생성한다.
	*
	* @param path		생성할 파일의 경로
	* @param name		생성할 파일의 이름
	* @param data		파일안에 저장할 내용
	* @return 			생성여부(boolean 타입)
	*/
	public static boolean saveFile(String path, String name, byte[] data) throws Exception{
		String separator = "/";
		String tmpPath = "";
		boolean rtBool = false;

		// Appends "/" only when the trimmed path does not already end with it. For example, "a/b"
		// becomes "a/b/" and "a/b/" is left as is.
		if(path.trim().lastIndexOf(separator) != path.trim().length() - 1){ // path 변수의 맨 마지막 문자가 "/" 아닐 경우에 tmpPath에 "/"를 추가한다.
			tmpPath = path + separator;
		}else{
			tmpPath = path;
		}

		FileOutputStream out = null;

		File file = new File(tmpPath);
		if(!file.exists()){ // 해당 디렉토리가 존재하지 않을 경우
			// The result of mkdirs is not checked. If the directory cannot be created, the stream
			// open below fails and the method returns false.
			file.mkdirs(); // 디렉토리 생성
		}
		try {
			out = new FileOutputStream(tmpPath + name); // 파일 생성
			out.write(data);
			out.flush();
			rtBool = true;
		} catch(Exception e) {
			e.printStackTrace();
			rtBool = false;
		}
		finally {
			if(out != null) {
				try {out.close();}catch(Exception e){e.printStackTrace();}
			}
		}
		return rtBool;
	}

	/**
	* 지정된 파일 경로와 이름을 사용하여 파일을 읽는다.
	*
	* @param filePathName	읽기 원하는 파일 경로와 이름
	* @return
	*/
	public static String readFile(String filePathName) {
		StringBuffer stringbuffer = new StringBuffer();
		try {
			FileReader fr = new FileReader(new File(filePathName));
			BufferedReader br = new BufferedReader(fr);
			String tmpstr = null;
			// readLine strips line terminators, so the lines are joined with no separator between
			// them.
			while ((tmpstr = br.readLine()) != null) {
				stringbuffer.append(tmpstr);
			}
			br.close();
		} catch(Exception e) {
			e.printStackTrace();
		}

		return stringbuffer.toString();
	}

	/**
	* 인자 file을 byte배열로 변환
	*
	* @param f
	* @return byte[]
	*/
	public static byte[] fileToByteArray(File f) {
		byte bytes[] = null;
		try {
			InputStream is = new FileInputStream(f);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			int size = 0;
			byte tmp[] = new byte[4096];
			while ((size = is.read(tmp)) != -1) {
				baos.write(tmp, 0, size);
			}
			bytes = baos.toByteArray();
			baos.close();
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns null if the file cannot be opened or read.
		return bytes;
	}

	/**
	 * 전체경로를 포함한 문자열에서 파일이름을 리턴한다.
	 *
	 * @param fullpath
	 * @return String
	 */
	public static String getFileNameChop(String fullpath) {
		String tmpPath = "";

		 if (null == fullpath ) {
			 return null;
		 }

		// Backslashes are turned into "/" first, so both separators are handled. For example,
		// "C:\\a\\b.txt" becomes "b.txt".
		tmpPath = dosSeperator.matcher(fullpath).replaceAll("/");

		int pos = tmpPath.lastIndexOf("/");

		if (pos > -1) {
			return tmpPath.substring(pos+1);
		}

		return tmpPath;
	}

	/**
	 * 전체경로를 포함한 문자열에서 경로를 리턴한다.
	 *
	 * @param fullpath
	 * @return String
	 */
	public static String getFilePathChop(String fullpath) {
		String tmpPath = "";

		 if (null == fullpath ) {
			 return null;
		 }

		tmpPath = dosSeperator.matcher(fullpath).replaceAll("/");

		int pos = tmpPath.lastIndexOf("/");

		if (pos > -1) {
			return tmpPath.substring(0, pos+1);
		}

		// A path with no separator is treated as relative to the current directory.
		return "./";
	}

	/**
	 * 경로/ 를 완성시켜서 리턴한다.
	 *
	 * @param fullpath
	 * @return String
	 */
	public static String getCompleteLeadingSeperator(String fullpath) {
		String tmpPath = "";

		 if (null == fullpath ) {
			 return null;
		 }

		tmpPath = dosSeperator.matcher(fullpath).replaceAll("/");


		if (!tmpPath.endsWith("/")) {
			tmpPath += "/";
		}

		return tmpPath;
	}

	/**
	 * 파일명 끝의 / 제거
	 *
	 * @param fileName
	 * @return String
	 */
	public static String getRemoveLeadingSeperator(String fileName) {
		String tmpFileName = "";

		 if (null == fileName ) {
			 return null;
		 }

		tmpFileName = dosSeperator.matcher(fileName).replaceAll("/");
		// Removes only one trailing "/". For example, "a//" becomes "a/".
		tmpFileName = lastSeperator.matcher(tmpFileName).replaceAll("");

		return tmpFileName;
	}

	/**
	 *
	 * @param val
	 * @return
	 */
	public static String getFilesizeString(long val){

		// Values are truncated, not rounded. 1536 gives "1Kb". A value of 1 GiB or more is not
		// converted and gets no unit suffix.
		long size = val;
		String tail = "";
		if (1024 > size){
			tail = "byte";
		}
		// Kbyte
		else if (1024*1024 > size){
			size = size / 1024;
			tail = "Kb";
		}
		// Mbyte
		else if (1024*1024*1024 > size){
			size = size / 1024 / 1024;
			tail = "Mb";
		}
		DecimalFormat format = new DecimalFormat("#,###");
		return format.format(size)+tail;
	}

	public static Pattern dosSeperator = Pattern.compile("\\\\");
	public static Pattern lastSeperator = Pattern.compile("/$");

	/**
	 * 문서 루트 디렉토리에서 해당 문서아이디의 디렉토리를 삭제
	 *
	 * @param delIds		삭제해야할 문서의 아이디
	 */
	public static boolean deleteDocFiles(List<String> delIds, int delDocType) {

		String baseDocDir = "data/";

		// Any type other than 0 or 1 leaves the base as "data/", so the ids are deleted directly
		// under it.
		if(delDocType == 0) {
			baseDocDir += "DMD/";
		} else if(delDocType == 1) {
			baseDocDir += "NTC/";
		}

		for(String delId : delIds) {
			String delDir = baseDocDir + delId;
			try {
				FileUtils.deleteDirectory(new File(delDir));
				// After deleteDirectory, this also removes a plain file with the same name.
				// Failures are only logged, and the method always returns true.
				FileUtils.deleteQuietly(new File(delDir));
			} catch(Throwable t) {
				logger.error("송수신 문서 디렉터리 파일 삭제 실패 : " + delDir, t);
			}
			logger.info("Delete File Dir (" + delDir + ") ");
		}

		return true;
	}


	/**
	 * 백업 디렉토리에서 해당 문서아이디의 디렉토리를 삭제
	 *
	 * @param delDocId		삭제해야할 문서의 아이디
	 * @param type			0이면 DMD, 그 외는 NTC
	 */
	public static boolean deleteDocFile(String delDocId, int type) {

		boolean tf = true;

		ClientProperties props = ClientProperties.getInstance();
		String basicDir = props.getProperty("edm.doc.base.dir");
		String backupDir = props.getProperty("edm.backup.dir");
		// Type 0 selects DMD and every other value selects NTC.
		String typeStr = (type==0) ? "/DMD/" : "/NTC/";
		String docDir = basicDir + "/" + backupDir + typeStr + delDocId;

		try {
			FileUtils.deleteDirectory(new File(docDir));
		} catch(Throwable e) {
			logger.error("디렉터리 파일 삭제 실패 : " + docDir, e);
			tf = false;
		}

		return tf;
	}

	/**
	 * <li> 복수 파일을 이동시킨다.
	 *
	 * @param sourcePath	: 원본 파일 기본 디렉토리
	 * @param targetPath	: 대상 파일 기본 디렉토리
	 * @return 	rtBool		: 결과
	 */
	public static boolean filesMove(String sourcePath, String targetPath) {
		boolean rtBool = false;

		ArrayList files = getFilesCurDir(sourcePath);
		for(int i = 0; i < files.size(); i++) {
			File file = new File((String)files.get(i));
			// A failed move makes the result false and the remaining files are still moved. An
			// empty source returns false.
			rtBool = move(file.getPath(), targetPath + "/" + file.getName()) && (i == 0 || rtBool);
		}

		return rtBool;
	}

	/**
	* <li> 복수 문서를 복사한다.
	*
	* @param sourcePath	: 원본 문서 기본 디렉토리
	* @param targetPath	: 대상 문서 기본 디렉토리
	* @return 	rtBool	: 결과
	*/
	public static boolean copyDocs(String sourcePath, String targetPath) {
		boolean rtBool = true;

		ArrayList files = getFilesCurDir(sourcePath);
		try {
			for(int i = 0; i < files.size(); i++) {
				File file = new File((String)files.get(i));
				rtBool = copy(file.getPath(), targetPath + "/" + file.getName()) && rtBool;
			}
		} catch (Exception e) {
			rtBool = false;
		}

		return rtBool;
	}

} // end class FileUtil
