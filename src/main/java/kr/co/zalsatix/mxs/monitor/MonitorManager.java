/*
 * Keeps process-wide monitoring figures: four per-day counters of sent and received messages,
 * split by success and failure, and a table of running threads. initialize() seeds the counters
 * from three DAO tables. The increase and get methods for the counters first call checkDate, which
 * zeroes all four counters once the calendar day differs from the stored one.
 */
package kr.co.zalsatix.mxs.monitor;

import java.util.ArrayList;
import java.util.Hashtable;

import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.DAOFactory;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.util.TimeUtil;

import org.apache.log4j.Logger;

public class MonitorManager {

	private static final Logger _logger = Logger.getLogger(MonitorManager.class);
    
    public int MONITOR_SIZE = 50;
    
    /**
     * Created when the class loads, so getInstance returns this instance and its null check does
     * not build a second one.
     */
    private static MonitorManager _instance = new MonitorManager();
    private static Object _lock = new Object();
    
    /**
     * Keyed by thread name; putting a name that already exists replaces its entry, so the
     * concurrent count is the number of distinct names.
     */
    private Hashtable _concurrentHash = new Hashtable();
    
    private int _totalSendSuccess;
    private int _totalSendFail;
    private int _totalRecvSuccess;
    private int _totalRecvFail;
    
    /**
     * Set when the singleton is built; if initialize runs on a later day, the first checkDate
     * afterwards clears the loaded totals.
     */
    private String _today = TimeUtil.getCurrentDateTime("yyyyMMdd");

    private MonitorManager() {
    }
    
    public static MonitorManager getInstance() {
        if (_instance == null) {
            _instance = new MonitorManager();
        }
        return _instance;
    }
    
    /**
     * The counters are zeroed first and each table's figures are added on top, so the totals are
     * the sum over factories 1, 3 and 2.
     */
    public void initialize() throws Exception{
        _logger.info("==============================================");
        _logger.info("== monitor initialize...");
        _logger.info("==============================================");
        
        // 초기화 설정...
        _totalSendSuccess = 0;
        _totalSendFail = 0;
        _totalRecvSuccess = 0;
        _totalRecvFail = 0;
        // initialize value
        addInitCount(1,"Message");
        addInitCount(3,"Eb3UserMessage");
        addInitCount(2,"WsMessage");
        
    }

    private void addInitCount(int module,String tableName) throws Exception{
        DAOFactory df = null;
        MxsDAO dao = null;
        df = DAOFactory.getDAOFactory(module);
        dao = df.getDAO(tableName);
        
        QueryCondition qc = new QueryCondition();
        // Only the first returned row is read, and its four extension values are cast to Integer;
        // an empty result leaves the counters unchanged and only logs a warning.
        ArrayList send_arr = dao.executeQuery(101,qc);
        if(send_arr.size() > 0) {
            MxsObject obj = (MxsObject) send_arr.get(0);
            _totalSendSuccess += ((Integer)obj.getExtension("send_success")).intValue();
            _totalSendFail += ((Integer)obj.getExtension("send_fail")).intValue();
            _totalRecvSuccess += ((Integer)obj.getExtension("recv_success")).intValue();
            _totalRecvFail += ((Integer)obj.getExtension("recv_fail")).intValue();
        } else {
            _logger.warn("["+module+", "+tableName+"] There is no data for initializing ");
        }
    }
    
    public int getRecvSuccessTotalCount() {
    	checkDate();
        return _totalRecvSuccess;
    }
    
    public int getRecvFailTotalCount() {
    	checkDate();
        return _totalRecvFail;
    }
    
    public int getSendSuccessTotalCount() {
    	checkDate();
        return _totalSendSuccess;
    }
    
    public int getSendFailTotalCount() {
    	checkDate();
        return _totalSendFail;
    }
    
    /**
     * Unlike the counters, the thread table is not cleared when the day changes.
     */
    public int getConcurrentCount() {
        return _concurrentHash.size();
    }


    public void putConcurrentThread(String threadName, Object obj) {
        _concurrentHash.put(threadName, obj);
    }
    
    public void removeConcurrentThread(String threadName) {
        _concurrentHash.remove(threadName);
    }
    
    public void increaseRecvSuccessCount() {
    	checkDate();
        _totalRecvSuccess++;
    }
    
    public void increaseRecvFailCount() {
    	checkDate();
        _totalRecvFail++;
    }
    
    public void increaseSendSuccessCount() {
    	checkDate();
        _totalSendSuccess++;
    }
    
    public void increaseSendFailCount() {
    	checkDate();
        _totalSendFail++;
    }
    
    private void checkDate(){
    	
    	// Compares yyyyMMdd strings, so the reset happens on the first counter call after the date
    	// changes, not at the moment it changes.
    	if(!_today.equalsIgnoreCase(TimeUtil.getCurrentDateTime("yyyyMMdd"))){
    		_today = TimeUtil.getCurrentDateTime("yyyyMMdd");
    		
    		_totalSendSuccess = 0;
        	_totalSendFail = 0;
        	_totalRecvFail = 0;
        	_totalRecvSuccess = 0;
    	}
    	
    }
}
