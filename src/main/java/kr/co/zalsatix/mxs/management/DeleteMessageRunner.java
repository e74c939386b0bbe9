/*
 * Deletes stored messages for a date range in one run of a thread. It checks the two yyyy-MM-dd
 * bounds, removes the matching database rows through a DAO chosen by message type, then walks each
 * day of the range. For each day it deletes that day's directories under the message-type folder
 * and under the shared part folder. The current day is kept in a field that the directory filter
 * reads, so it must be set before each deleteDirectory call. A failure ends the run through
 * stop(), which only raises a flag.
 */
package kr.co.zalsatix.mxs.management;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import kr.co.zalsatix.mxs.MxsException;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.DAOFactory;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.storage.MxsFileManager;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;

public class DeleteMessageRunner implements Runnable {

	private static final Logger _logger = Logger.getLogger(DeleteMessageRunner.class);

    /**
     * Set only here, in start() and in stop(); run() reads it to decide whether a caught exception
     * is logged.
     */
    private boolean _stopping = false;
    private String _fromDate;
    private String _toDate;
    private int _msgType; // 0:ebms , 2:ws
    /**
     * Two-digit day of month for the day being processed; deleteFiles writes it and the FileFilter
     * inside deleteDirectory reads it.
     */
    private String _tmpDay;
    private SimpleDateFormat _sdf = new SimpleDateFormat("yyyy-MM-dd");

    public DeleteMessageRunner(String fromDate, String toDate, int msgType) {
        super();
        this._fromDate = fromDate;
        this._toDate = toDate;
        this._msgType = msgType;
        _logger.debug("---->>> DeleteMessageRunner instance created");
    }

    protected void finalize() {
        _logger.debug("=================================================");
        _logger.debug("instance garbage collected");
        _logger.debug("=================================================");

    }

    public void start() {
        _stopping = false;
        _logger.debug("Start...");        
    }

    public void stop() throws IOException, InterruptedException {
        _logger.debug("DeleteMessageRunner: _stopping");
        _stopping = true;

        _logger.debug("DeleteMessageRunner: Successfully stopped"); 
    }
    
	public void destroy() {
		_logger.debug("DeleteMessageRunner: instance " + hashCode() + " destroy");		
	}

    /**
     * 스레드 실행 - 기간에 속하는 메시지 정보 및 파일 삭제후 종료<br>
     */
    public void run() {
        _logger.debug("---->>> DeleteMessageRunner running...");
        // Rows are removed before files, and a checkVar failure throws before either step runs.
        try {
        	checkVar();
                        
        	// 1. 메시지 삭제
        	deleteMessages();
        	
        	// 2. 파일 삭제        
        	deleteFiles();
        	
        	// 3. 동작 종료
            stop();
        } catch (IOException e) {
            // After construction or start() the flag is false, so the exception is logged; stop()
            // is then called in every case.
            if(!_stopping) {
                _logger.debug(e);
            }
            try {
                stop();
            } catch (Exception e1) {
                _logger.debug(e1);
            }
        } catch(InterruptedException e) {
            if(!_stopping) {
                _logger.debug(e);
            }
            try {
                stop();
            } catch (Exception e1) {
                _logger.debug(e1);
            }
        }catch(MxsException e){
        	if(!_stopping) {
                _logger.debug(e);
            }
            try {
                stop();
            } catch (Exception e1) {
                _logger.debug(e1);
            }
        }
        _logger.debug("---->>> DeleteMessageRunner ends running...");
    }
    
    
    /**
     * 변수 유효성 검사
     * @throws MxsException
     */
    private void checkVar() throws MxsException{
    	
    	
    	// Null and empty bounds are both rejected with MxsException, which run() catches.
    	if(_fromDate == null || _fromDate.length() == 0){
    		throw new MxsException("fromDate is null");
    	}
    	if(_toDate == null || _toDate.length() == 0){
    		throw new MxsException("toDate is null");
    	}
    	// Parsing here only validates; the Date values are discarded and parsed again in
    	// deleteFiles.
    	try{
    		_sdf.parse(_fromDate);
        	_sdf.parse(_toDate);
    	}catch(Exception e){
    		throw new MxsException("Date Parsing Error fromDate["+_fromDate+"] or toDate["+_toDate+"]");
    	}
   	
    }

    
    

    
    /**
     * 기간에 속하는 메시지 파일 삭제
     * @throws MxsException
     */
    private void deleteFiles() throws MxsException{
    	
    	String dirMsgType = "";
    	
    	// Any type other than 0 or 2 leaves the folder name empty, and normalizePath then adds
    	// only a separator, so the path becomes root/year/month.
    	switch(_msgType){
    		case 0 : dirMsgType = "ebms";break;
    		case 2 : dirMsgType = "wsms";break;
    		
    	}
    	
    	MxsFileManager fm = MxsFileManager.getInstance();
		Calendar cal = Calendar.getInstance(Locale.KOREAN);
    	
    	try{
    		Date fdate = _sdf.parse(_fromDate);
    		Date tdate = _sdf.parse(_toDate);

    		long ftime = fdate.getTime();
    		long ttime = tdate.getTime();
    		
    		// Whole days between the two parsed dates, truncated; bounds three days apart give 3,
    		// so the loop covers four days, and a toDate before fromDate gives a negative value
    		// and no iterations.
    		long diff = (ttime - ftime)/(1000*60*60*24);

    		
    		for(int i=0; i<=diff; i++){    			
    			
    			// Each day is recomputed from fdate plus i days, so Calendar carries month and
    			// year rollover.
    			cal.clear();
    			cal.setTime(fdate);
    			cal.add(Calendar.DATE, i);
    			
    			Date d = cal.getTime();
    			String year = String.valueOf(cal.get(Calendar.YEAR));
    			// Calendar.MONTH counts from 0, hence the +1; month and day are zero-padded to two
    			// digits, so 3 becomes 03.
    			String mon = String.valueOf(cal.get(Calendar.MONTH)+1);
    			mon = (mon.length()==1) ? "0"+mon : mon ;
    			String day = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
    			_tmpDay = (day.length()==1) ? "0"+day : day ;
    			
    			// Builds root/type/yyyy/MM/; the day-specific subdirectories inside it are chosen
    			// by the filter on _tmpDay.
    			String delDir = normalizePath(normalizePath(fm.getRootDir(), dirMsgType), year);
    			delDir = normalizePath(delDir, mon);
    			int ret = deleteDirectory(delDir);
    			if(ret > 0 ){
    				_logger.info("delete msgFile ["+_sdf.format(d)+"]"+"Dir size=["+ret+"]");
    			}
   				
    			// Payload files sit under a separate part tree with the same year/month layout,
    			// whatever the message type.
    			delDir = normalizePath(normalizePath(fm.getRootDir(), "part"), year);
    			delDir = normalizePath(delDir, mon);
    			ret = deleteDirectory(delDir);  
    			if(ret > 0 ){
    				_logger.info("delete payloadFile ["+_sdf.format(d)+"]"+"Dir size=["+ret+"]");
    			}
    				
    		}
    		
    	}catch(Exception e){
    		e.printStackTrace();
    		throw new MxsException("DeleteMessageRunner Delete File",e);
    	}
    	
    }
    
    /**
     * 디렉토리에 속한 해당 일자의 하위 디렉토리 삭제
     * @param directory
     * @return 삭제된 디렉토리 수
     * @throws MxsException
     */
    private int deleteDirectory(String directory) throws MxsException{
    	int ret = 0;
    	try{
    		File dirs = new File(directory);    		
    		// listFiles returns null when the path is not an existing directory, which leaves the
    		// result at 0.
    		File[] list = dirs.listFiles(new FileFilter(){
    				public boolean accept(File pathname){
    					// Matches by name prefix, so day 05 removes every subdirectory whose name
    					// starts with 05.
    					if(pathname.isDirectory() && pathname.getName().startsWith(_tmpDay))return true;
    					else return false;
    				}
    		});
    		if(list!=null){
    			if(list.length > 0 ) {
    				// The count is the number of matching directories found, set before any
    				// deletion, and it is returned even if a delete fails part way.
    				ret = list.length;
    				for(int j=0; j<ret; j++){	  
    					File subDir = list[j];
    					// forceDelete removes the directory together with all of its contents.
    					FileUtils.forceDelete(subDir);    						
    				}
    			}
    		}
    		
    	}catch(Exception e){       		
    		// Errors are logged and not rethrown, so one failing directory does not stop the day
    		// loop in deleteFiles.
    		_logger.error("DeleteMessageRunner Delete Directory", e);
    	}
    	return ret;
    }

    /**
     * 해당 Table에서 기간에 속하는 메시지 삭제
     * @throws MxsException
     */
    private void deleteMessages() throws MxsException{

    	QueryCondition qc = new QueryCondition();
		qc.add("fromDate",_fromDate);
		qc.add("toDate",_toDate);

    	int dbmod = -1;
		String tbl="";

		// Type 0 uses DAO factory 1 and table Message, and type 2 uses factory 2 and table
		// WsMessage; any other type leaves -1 and an empty table name.
		switch(_msgType){
			case 0 : dbmod = 1;tbl="Message";break;
			case 2 : dbmod = 2;tbl="WsMessage";break;
		}

    	DAOFactory df = DAOFactory.getDAOFactory(dbmod);
		MxsDAO msgDAO = df.getDAO(tbl);
    	
	    // The condition carries both bounds as the original strings; the returned count is only
	    // logged.
	    int ret = msgDAO.executeUpdate(100, qc);

	    _logger.info("delete ["+_fromDate+" ~ "+_toDate+"] msgInfo size=["+ret+"]");
    	
    }


	/**
	 * Joins two path pieces without doubling the slash at the joint and returns a path ending in a
	 * slash; /data with ebms gives /data/ebms/, and /data/ with /ebms gives /data/ebms/; an empty
	 * piece after a root ending in a slash leaves the root unchanged.
	 */
	private String normalizePath(String rootDir, String type){
		
		String separator = "/";
		
		if(rootDir.endsWith(separator) && type.startsWith(separator)){
			rootDir = rootDir+type.substring(1)+separator;
		}else if(!rootDir.endsWith(separator) && type.startsWith(separator)){
			rootDir = rootDir+type+separator;
		}else if(rootDir.endsWith(separator) && !type.startsWith(separator)){
			if(type.length() > 0)
			rootDir = rootDir+type+separator;
		}else if(!rootDir.endsWith(separator) && !type.startsWith(separator)){
			if(type.length() ==0){
				rootDir = rootDir+separator;
			}else{
				rootDir = rootDir+separator+type+separator;	
			}
			
		}		
		return rootDir;
	}

}
