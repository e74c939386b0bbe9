/*
 * Reads and writes plain data files in a directory taken from SystemInfoController.
 * createBufferedReader opens one stream per file. getLine and isMiddleBlankLine then read a stream
 * by its index, sharing its position and its endCharCd slot, and dispose closes all the streams.
 * getSamFile loads a whole file as MS949 lines, while getOSType, delResultTextFile and
 * saveResultTextFile work on files in that directory, including ExamResult.txt.
 */
package hira.ddmd.jmc.client.dao;

import hira.ddmd.jmc.client.presentation.controller.mng.SystemInfoController;
import hira.ddmd.jmc.client.util.FileUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.apache.log4j.Logger;

public class SamDAO {
	private final Logger logger = Logger.getLogger(getClass());
	
	private List<BufferedReader> br;			// BufferedReader 변수 (다중 bufferedReader 처리를 위해 List 선언)
	/**
	 * Filled by createBufferedReader in the order of its File array; the list index is the num
	 * that getLine and isMiddleBlankLine take.
	 */
	private List<FileInputStream> fisList;		// 파일별 FileInputStream 변수
	
	//Operation System Type 구분 static field
	static final int UNIX = 1;
	static final int DOS = 2;
	
	// Exam 처리후 처리결과 저장하는 resultFile명 static 변수
	public static final String resultFileName = "ExamResult.txt";
	public static final String charSetName = "8859_1";
	public static final String stringSetName = "MS949";
	
	/**
	 * One slot per stream index, so num must be 0 to 5; getLine leaves the last byte it read here,
	 * or -1 once the stream has hit end of file.
	 */
	public int[] endCharCd = new int[6];	// getLine 에서 읽어들인 파일 마지막 성격이 '\n' 인지 '-1' 인지 구분하여 처리하기 위한 변수
	
	/**
	 * Only the first line is examined, and the last byte before the first '\n' or end of file
	 * decides: "AB\r\n" gives DOS, while "AB\n" or "AB" gives UNIX; an empty file or an
	 * IOException gives 0.
	 */
	public int getOSType(String fileName) {
		
		int type=0;
		int a=-1;
		byte b=-1;
		boolean eol=false;
		InputStreamReader isr = null;
		try {
			isr = new InputStreamReader(new FileInputStream(new File(getSAMDir(),fileName)),charSetName);
			while (!eol) {
				switch(a=isr.read()) {
					case '\n': case -1 : eol=true; break;
					default : b = (byte) a;
				}
			}
			if(a==-1&&b==-1) return 0;
			switch(b){
	        case '\r':
	          type=DOS;
	          break;
	        default:
	          type = UNIX;
	          break;
			}
			return type;
		}catch (IOException io) {
			logger.error("get O/S Type IO Error");
		} finally {
			if (isr!=null) {
				try {isr.close();} catch (IOException e) {logger.error("get O/S Type InputStreamReader close Error",e);}
			}
		}
		return type;
	}
	public void createBufferedReader(File[] files) {
		String fileName = "";
		try {
			
			// A new list replaces the old one, and streams in the old list are not closed here.
			fisList = new ArrayList<FileInputStream>();
			// 파일별로 FileInputStream을 생성.
			for(int i=0;i<files.length;i++) {
				fileName = files[i].getAbsolutePath();
				fisList.add(new FileInputStream(files[i]));
			}
		} catch (FileNotFoundException e) {
			// On a missing file the loop stops, so the list holds only the streams opened before
			// that file.
			logger.error("SamDAO createBufferedReader FileNotFoundException " + fileName, e);
		}
	}
	
	/** BufferReader Read Get Method
	 */
	private BufferedReader getBr(int num) { return br.get(num); }
	
	private FileInputStream getFis(int num) { return fisList.get(num); }
	/** 어떤한 FileInputStream(List)를 한 line씩 읽어들어 String 리턴
	 */
	public String getLine(int num) {
		// Each byte becomes one char up to '\n', and one trailing '\r' is stripped, so bytes
		// "AB\r\n" give "AB" with endCharCd[num] set to 10. A blank line and end of file both
		// return null, and only endCharCd[num] (10 or -1) tells them apart.
		try {
			StringBuffer sb = new StringBuffer();
			int a;
			while((a=getFis(num).read())!=-1) {
				endCharCd[num] = a;
				if((char)a == '\n') break;
				sb.append((char)a);
			}
			if(a==-1) endCharCd[num] = a;
			if (sb.length()>0 && sb.charAt(sb.length()-1)=='\r') sb.delete(sb.length()-1,sb.length());
			if((a==-1&&sb.toString().length()==0)||sb.toString().length()==0) return null;
			return sb.toString();
		} catch(java.io.IOException e) {
			logger.error("SamDAO getLine IOException num :" + num, e);
			return null;
		}
	}
	
	/**
	 * After getLine returns null for a blank line (endCharCd not -1), this reads on past '\r' and
	 * empty lines and consumes the next non-empty line. It returns false if that line ends in
	 * '\n', as with remaining "\n\nX\n", and true if the stream ends first. A non-null endStr, or
	 * a stream already at end, gives true.
	 */
	public boolean isMiddleBlankLine(int num, String endStr) {
		boolean result = false;
		try {
			if(endStr == null && endCharCd[num]!=-1) {
				int a;
				StringBuffer sb = new StringBuffer();
				while((a=getFis(num).read())!=-1) {
					if((char) a== '\n') {
					    if (sb.length()>0) break;
					    else continue;
					}
					if ((char) a== '\r') continue;
					sb.append((char) a);
				}
				if(a==-1) result = true;
			} else result = true;
		}catch(IOException e) {
			logger.error("SamDAO isMiddleBlankLine IOException num :" + num, e);
			result = false;
		}
		return result;
	}
	
	/**FileInputStream close
	 * 
	 */
	public void dispose() {
		// fisList exists only after createBufferedReader has run; a failed close is logged and the
		// loop moves on to the next stream.
		FileInputStream fis = null;
			Iterator<FileInputStream> it = fisList.iterator(); 
			while(it.hasNext()) {
				fis = null;
				try {
					fis = it.next();
				}finally{
					if (fis != null) {
						try { fis.close(); } catch(Exception e) {logger.error("dispose FileInputStream close Error",e);}
						fis = null;
					}
				}
			}
	}
	
	/** 종합 SAM 파일 가져오기
	 */
	public Vector<String> getSamFile(String FolderName, String FileName){

		BufferedReader br = null;
		
		File fDir = new File(FolderName);

		File f = new File(fDir, FileName);
		FileInputStream fis = null;
		
		// Stays empty when the file is missing; after a read error it holds the lines read before
		// the error.
		Vector<String> SamRecord = new Vector<String>();
		try {
			fis = new FileInputStream(f);
		} catch (FileNotFoundException e) {
			logger.error("파일미존재 : " + fDir+f,e);
			return SamRecord;
		}

 		try{

			InputStreamReader inReader = new InputStreamReader(fis, stringSetName);
			br = new BufferedReader(inReader);

			String sLine = null;

            while( (sLine = br.readLine()) != null){

                SamRecord.add(sLine);

            }

            br.close();

        }catch(Exception e){
            logger.error("데이타오류(SamRecord)" + SamRecord,e);
            return SamRecord;
        }finally {
        	if (br != null) {
        		try {br.close();} catch (Exception e) {logger.error("getSamFile(Vector type)  BufferedReader close Error",e);}
        		br = null;
        	}
        }
        return SamRecord;
		
	}

	public ArrayList<String> getFileList(String dir) {
		return FileUtil.getFileNamesCurDir(dir);
	}
	
	/**
	 * Builds a new SystemInfoController on each call; isFile, getOSType and the result-file
	 * methods resolve names against this path.
	 */
	public String getSAMDir() {
		SystemInfoController siController = new SystemInfoController();
		return siController.getDmdIfDirectoryPath();
    }
	
	/**Medlog 수신Directory
	 */
	public String getSAMDirIntp() {
		SystemInfoController siController = new SystemInfoController();
		return siController.getNtcIfDirectoryPath();
	}
	
	public File getFile(String dir, String fileName) {
		return new File(dir, fileName);
	}

	public boolean isFile(String fileName) {
		return new File(getSAMDir(), fileName).isFile();
	}
	
	public boolean isSAMFileDirectory(String dir) {
		return new File(dir).isDirectory();
	}
	
	public boolean deleteFile(String filePath){
		return FileUtil.delete(filePath);
	}

	
	/**이전에 처리 결과를 담은 ExamResult.txt파일이 존재한다면 삭제한다.
	 * 
	 */
	public void delResultTextFile() {
		if(isFile(resultFileName)) {
			boolean delBool = deleteFile(new File(getSAMDir(),resultFileName).getAbsolutePath());
			if(!delBool)
			{
				logger.error("resultFile delete Error");
			}
		}
	}
	
	//결과 기록 파일 처리
	public void saveResultTextFile(String dmdId, int resultIndex, boolean flag) {

		// Writes two CRLF-terminated lines to ExamResult.txt: dmdId encoded as MS949, then
		// resultIndex in decimal, so "A1" with 3 gives "A1\r\n3\r\n". With flag true it appends to
		// the existing file, and with false it overwrites it; write errors are logged, not thrown.
		BufferedOutputStream bos = null;
		BufferedInputStream bis = null;
		try {
			SamDAO samDao = new SamDAO();
			bos = new BufferedOutputStream(new FileOutputStream(new File(samDao.getSAMDir(),resultFileName),flag));
			bis = new BufferedInputStream(new ByteArrayInputStream(dmdId.getBytes(stringSetName)));
			int data=0;
			while((data=bis.read())!=-1) bos.write((char)data);
			bos.write('\r');
			bos.write('\n');
			bis = new BufferedInputStream(new ByteArrayInputStream(new String(""+resultIndex).getBytes()));
			while((data=bis.read())!=-1) bos.write((char)data);
			bos.write('\r');
			bos.write('\n');
		} catch (IOException e) {
			logger.error("create MedlogFile IOException",e);
		} finally {
			if (bos != null) {
				try {bos.close();} catch (IOException e) {logger.error("resultText file BufferedOutputStream close Error",e);}
				bos = null;
			}
			if (bis != null) {
				try {bis.close();} catch (IOException e) {logger.error("resultText file BufferedInputStream close Error",e);}
				bis = null;
			}
		}
	}
}
