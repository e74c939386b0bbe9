package kr.co.zalsatix.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.Logger;

/**
 *
 * 업무단위 logging을 위한 유틸클래스
 * debug()메소드 호출시 isDebug()값이 true일때만 실행되어진다(성능저하방지)
 *
 */
public class LogUtil {
	/**
	 * Used for every entry when set; otherwise entries fall back to _ddf.
	 */
	protected DateFormat _dateFormat;					//빌더 format정보를 가진다
	protected DateFormat _ddf;									//빌더 default format정보를 가진다
	protected PrintWriter _logWriter; 					//빌더 로그파일의 writer stream
	protected PrintStream _logStream;					//빌더 로그스트링의 stream
	protected boolean _logging = false;					//빌더 로깅을 할거냐 말거냐
	protected boolean _closeWriterOnExit = true;		//빌더 로그라이터를 닫을거냐 말거냐
	protected boolean _debug = false;					//빌더 디버깅을 할거냐 말거냐
	/**
	 * Not used by any method of this class; entries go only to _logWriter.
	 */
	protected Logger _logger = Logger.getLogger(LogUtil.class);	//빌더 로거
	protected String _fileName; 								//빌더 로그파일의 전체경로(디렉토리 + 파일명)
	protected long maxFileSize = 1024 * 1024 * 50;		//빌더 로그파일의 최대 사이즈
	 protected int maxBackupIndex = 0; 								//빌더 백업파일 번호를 나타내는 카운트
   private String _datePattern = "'.'yyyy-MM-dd"; 		//빌더 파일수정 시간을 나타내는 패턴항목
   private String _scheduledFilename; 							//빌더 변경된 백업파일명의 dated포함 파일명
	
	/** 
	 * empty constructor
	 * 
	 */
	public LogUtil() { 		
		}
		
	/**
	 * 로그설정을 가지는 생성자 
	 * @param f
	 * @throws IOException
	 */
	public LogUtil(File f)
	  throws IOException
	{
	 		 
		  try
		  {
		    // Opens in append mode, so existing content of the file is kept.
		    setLog(new PrintWriter(new FileOutputStream(f.getAbsolutePath(), true)));
		  }
		  catch (FileNotFoundException fnfx)
		  {
	        	throw fnfx;   
		  }		  
	}
	
	/**
	 * log 날짜 format설정
	 * @param df DateFormat객체
	 */
	public synchronized void setDateFormat(DateFormat df)
	{
		_dateFormat = df;		
	}
		
	/**
	 * 라이터-스트림 설정을 위한 메소드 (뒷단계에서 또 이 메소드 호출로 위임한다)
	 * 라이터가 바뀌면서 시스템의 상태변경을 같이 처리한다.
	 */
	public synchronized void setLog(PrintWriter writer)
	{
		setLog(writer, true);
	}

	/**
	 * 라이터-스트림 설정을 위한 메소드 (오버로딩, 내부메소드)
	 * @param writer log 대상이 되는 object
	 * @param closeOnExit 로깅이 종료되면 닫을건지에 대한 플래그
	 */
	public synchronized void setLog(PrintWriter writer, boolean closeOnExit)
	{
		// The old writer is flushed before it is replaced, so buffered entries reach their target.
		// It is closed only if it was registered with closeOnExit.
		if (_logWriter != null)	{
		    _logWriter.flush();
		    if (_closeWriterOnExit) {
				close();		    	
		     }
		}
		// The stream is reset for the new writer; setLog(PrintStream, boolean) sets it again, so
		// isSystemLog() still knows a writer over System.out or System.err.
		_logStream = null;		
		// Logging stays on only while a writer is present. A null writer turns it off.
		if (_logging = writer != null) {
		    _logWriter = writer;	
		}
		else {
		    _logWriter = null;		
		}			
		// With no writer there is nothing to close later, so the flag is forced to false.
		_closeWriterOnExit = _logWriter != null ? closeOnExit : false;			
	}
	
	/**
	 * setLog(PrintWriter writer)와 동일하나 받아들이는 파라미터만 OutputStream이다
	 * 
	 * @param out
	 */
	public synchronized void setLog(OutputStream out)
	{
		// This overload sets _logStream and a _logWriter over it. _logging becomes true
		// even when out is null.
		if (_logStream != null || _logWriter != null)	{
			close();		
		}
		if (out != null) {
			_logStream = new PrintStream(out);
			_logWriter = new PrintWriter(_logStream);
		}
		_logging = true;		
	}
	
	/**
	 * 라이터-스트림 설정을 위한 메소드 (setLog(PrintWriter writer))의 변형
	 * PrintStream을 받더라도 실제로는 PrintWriter로 변환시켜 setLog()메소드를 호출한다
	 *
	 */
	public synchronized void setLog(PrintStream out)
	{
		setLog(out, true);
	}
	
	/**
	 * setLog(PrintStream out)메소드의 보조메소드
	 * closeOnExit까지 파라미터에 포함하여 최종적으로 setLog(PrintWriter writer, boolean closeOnExit)메소드를 호출한다 
	 * @param out
	 * @param closeOnExit
	 */
	public synchronized void setLog(PrintStream out, boolean closeOnExit)
	{
		// Rejects null here so a PrintWriter is never built around a missing stream.
		if (out == null)
    		throw new NullPointerException();
		else {
			setLog(new PrintWriter(out), closeOnExit);
			_logStream = out;
		}
	}
	
	/**
	 * 현재 log에 대한 PrintWriter객체를 반환한다
	 * @return logWriter
	 */
	public PrintWriter getLogWriter()
	{
		return _logWriter;
	}
	
	 /* Writes logEntry, prefixed with a timestamp, to the log writer. */
	protected synchronized void writeLogEntry(String logEntry)
	{
		// Checked before building the timestamp, so disabled logging costs nothing.
		if (!_logging)
			return;	    
	    StringBuffer sb = new StringBuffer();
	    Date date = new Date();
	    if (_dateFormat != null) {
	    	sb.append(_dateFormat.format(date));		
	    }
	    else 
	    {
	    	// The default long date-time format is created once and then reused.
	    	if (_ddf == null) {
	    		_ddf = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG);	    	
	    	}
		    sb.append(_ddf.format(date));		
	    }
	    sb.append(": ");
	    sb.append(logEntry);
	    // Relies on _logging being true only while _logWriter is set; set_logging(true) without a
	    // writer breaks that.
	    _logWriter.println(sb.toString());
	}
		
	/*
		debug 레벨로그메소드이다(문자열 파라미터형식만)
		#특히 사용자(user) 디버깅 용도로 쓰이며, isDebug()값을 체크해서 시스템성능을 저하시키지 않도록 한다.
 	*/	
	public synchronized void debug(String logEntry)
	{
		// The debug check comes first, so no entry is built when debugging is off.
		if (isDebug())
			log(logEntry);
	}
	
	/*
	debug 레벨로그메소드이다(문자열 prefix, 문자열파라미터형식)
	#특히 사용자(user) 디버깅 용도로 쓰이며, isDebug()값을 체크해서 시스템성능을 저하시키지 않도록 한다.
	#문자열+문자열(prefix, logEntry)을 출력하고자 할때 사용한다
 	*/
	public synchronized void debug(String prefix, String logEntry)
	{
		if (isDebug())
			log(prefix, logEntry);
	}

	/*
	문자열 파라미터를 가지는 기본 로깅 메소드이다
	*/
	public synchronized void log(String logEntry)
	{
		writeLogEntry(logEntry);
	}
	
	/*
	문자열 파라미터를 가지는 기본 로깅 메소드이다
	*/
	public synchronized void log(String prefix, String logEntry)
	{
	    // A null or empty prefix writes the entry alone, with no extra text.
	    if(prefix == null || prefix.equals("")) 
	       writeLogEntry(logEntry);
	    else
	    {
	        StringBuffer sb = new StringBuffer();
	        sb.append(prefix);
	        sb.append(logEntry);

	        writeLogEntry(sb.toString());
	    }
	}
	
	/**문자열+throwable 객체, prefix만 하는 log 메소드이다 -- 기록시 TimeStamp를 prefix에 넣어 질 수 있기때문에 만들어둔 메소드이다.*/
	public void log(Throwable throwable, String prefix, String logEntry) {
		// Not synchronized, so the entry and the stack trace of another thread may interleave.
		if (!_logging)	
			return;
		log(prefix, logEntry);
		// The trace goes straight to the writer without a timestamp and is flushed at once.
		throwable.printStackTrace(_logWriter);		
		_logWriter.flush();	
	}
	
	/** 문자열 + throwable 객체를 가지고 있는 log() 메소드이다*/
	public void log(Throwable throwable, String logEntry) {
		log(throwable, "", logEntry);
	}	

	/** throwable 객체를 가지고 있는 log() 메소드이다*/
	public void log(Throwable throwable) {
		// getMessage() may be null; the entry text then becomes "null".
		String logEntry = throwable.getMessage();
		log(throwable, "", logEntry);
	}	
	
	/** Closes this Logger's log output. */
	public synchronized void close()
	{
		_logging = false;
		if (_logWriter != null)
		{
			_logWriter.flush();
			if (_closeWriterOnExit) {
				// Writers over System.out or System.err are only flushed, never closed.
				if (!isSystemLog()) {
					_logWriter.close();			
				}			
			}			
		 }
		_logWriter = null;			
	}
	
	/**
	 * system logging여부를 확인하여 boolean값을 반환한다.
	 * @return boolean
	 */
	private boolean isSystemLog() {
		boolean result = false;
		if ( (_logStream != null) && ( _logStream.equals(System.out) || (_logStream.equals(System.err) )) )
			result = true;			
		return result;
	}	
	
	/**
	 * logging여부를 직접 설정하는 메소드이다
	 * @param b true | false
	 */
	public void set_logging(boolean b) {
		_logging = b;
	}
	
	/**
	 * logging 여부를 확인하는 메소드이다.
	 * @return boolean 반환
	 */	
	public boolean is_logging() {
		return _logging;
	}
	
	/**
	 * debug여부를 설정하는 메소드이다.
	 * @param b
	 */
	public void setDebug(boolean b) {
		_debug = b;
	}
	
	/**
	 * debug레벨로깅 여부를 확인하는 메소드이다.
	 * @return boolean 반환
	 */
	public boolean isDebug() {
		return _debug;
	}	
	
		/** 
		 * 파일명(파일의 전체경로명)을 설정하는 메소드이다.
		 * @param fileName
	  */

  public synchronized void setFileName(String fileName)
  {
  	
    _fileName = fileName;
   
  }

  /** 
   * 파일핸들러(filestream)를 close닫는다. no return.
   */
  public synchronized void closeFile()
  {
  
    // Logging is switched off until setLog() opens a new target.
    _logging = false;
    if(_logStream != null)
    {
      _logStream.flush();
      _logStream.close();
    }
    _logStream = null;   
	
  }

  /** 
   * 일정주기(1일단위)로 로그파일의 백업을 유지하는 로직이다.
   * throws IOException
  */
 
  private void rollOverByDate()
    throws IOException
  {
    Date now = new Date(); 
    now.setTime(System.currentTimeMillis());
    SimpleDateFormat sdf = new SimpleDateFormat(_datePattern);          
    // Appends a dot and the current year-month-day to the log path, e.g. "app.log" plus
    // ".yyyy-MM-dd" filled in.
    String datedFilename = _fileName+sdf.format(now);
    File file = new File(_fileName);
    
    //파일명이 null인경우 처리 - 최초 생성된 lastModifyed의 날짜로 파일생성한다.
    if (_scheduledFilename == null) {
    	// On the first call the name comes from the file's last-modified day, so a file left from
    	// an earlier day is rolled on the next call.
    	_scheduledFilename = _fileName + sdf.format(new Date(file.lastModified()));
    }
    //같은 날짜가 아니면...새로운 fileStream을 생성한다.
    // We are in a new period, lets roll over.
    if (_scheduledFilename.equals(datedFilename)) {
       // Still the same day, so the current file is kept.
       return;	     
    }
	    
    
    // Close current output stream
    closeFile();  
    
    // Any old backup with the same dated name is replaced.
    File target  = new File(_scheduledFilename);

    // If target file already exists, then delete it.
    if(target.exists()) 
      target.delete();    

    // file을 rename한다.
    boolean result = file.renameTo(target);

    // The result is only reported. Logging reopens on _fileName even if the rename failed.
    if(result) {
      System.out.println(_fileName +" -> "+ _scheduledFilename);
    } else {
      System.out.println("Failed to rename ["+_fileName+"] to ["+_scheduledFilename+"].");
    }

    // setLog에서 setFileName에서 설정한 파일명으로 FileOutputStream을 생성한다.
    setLog(new FileOutputStream(_fileName, true));

    // 새로운 백업파일의 파일명으로 대체한다.
    _scheduledFilename = datedFilename;    
   
  }

  /** 
   * 파일사이즈를 기준으로 1) 기존파일 rename  2) 새로운 백업파일 생성하여 설정하는 로직
   * throws IOException
   */
   private void rollOverBySize()
  	throws IOException
	{
		// Each roll uses the next counter value. The counter is never reset here, so backups are
		// numbered .1, .2, … for the life of this object.
		File target;
		File file;	
		
		// Close current output stream
		closeFile(); 
		// _scheduledFilename을 기준으로 한다.
		// Rename fileName to scheduledFilename.n where n is a counter
		target = new File(_scheduledFilename + '.' + (++maxBackupIndex));
	  
		// If target file already exists, then delete it.
		if(target.exists()) {
			 target.delete();	  	 
		}
		// The file must be closed before the rename, which is why closeFile() runs first.
		file = new File(_fileName);
		boolean result = file.renameTo(target);
	  
		if(result) {
			System.out.println(_fileName +" -> "+ target.getName());
		} else {
			System.out.println("Failed to rename ["+_fileName+"] to ["+ target.getName()+"].");
		}

		// 새로운 로그파일을 열어서 새로운 파일로 OutputStream을 지정한다.
		setLog(new FileOutputStream(_fileName, true));
		
   	}

  
}
