package kr.co.zalsatix.mxs.ebms.dto;

import java.sql.Timestamp;

import kr.co.zalsatix.mxs.common.MxsObject;

/**
 * RetryVO.java - retry dto 클래스
 */
public class RetryVO extends MxsObject {
	
    /**
     * Retry state for one message: the retry limit, the interval as a string, the time to live,
     * the count so far and the completion flag.
     */
    private String _messageObid;
    private int _retries;
    private String _retryInterval;
	private Timestamp _timeToLive;
    /**
     * Both counters start at 0 for a new record.
     */
    private int _count = 0;        
    private int _complet = 0;
	
	public RetryVO() {
	    super();
	}
	
	public RetryVO(String obid) {
		super(obid);
	}
	
    /** _messageObid 대한 getter */
    public String getMessageObid() {
        return _messageObid;
    }
    
    /** _messageObid 대한 setter */
    public void setMessageObid(String messageObid) {
        this._messageObid = messageObid;
    }         

	/** _timeToLive에 대한 getter */
	public Timestamp getTimeToLive() {
		return _timeToLive;
	}

	/** _timeToLive에 대한 setter */
	public void setTimeToLive(Timestamp timeToLive) {
		this._timeToLive = timeToLive;
	}
    
    /** _retryInterval 대한 getter */
    public String getRetryInterval() {
        return _retryInterval;
    }
    
    /** _retryInterval 대한 setter */
    public void setRetryInterval(String interval) {
        this._retryInterval = interval;
    } 
    
    /** _complet 대한 getter */
    public int getComplet() {
        return _complet;
    }
    
    /** _complet 대한 setter */
    public void setComplet(int complet) {
        this._complet = complet;
    }    
    
	/**
     * Returns the _count.
	 * @return int
	 */
	public int getCount() {
		return _count;
	}

	/**
	 * Sets the _count.
     * @param count The _count to set
	 */
	public void setCount(int count) {
		this._count = count;
	}

	/**
	 * @return _retries
	 */
	public int getRetries() {
		return _retries;
	}

	/**
	 * @param retries 설정할 _retries
	 */
	public void setRetries(int retries) {
		_retries = retries;
	}
}
