/*
 * Holds one link between a queue and a subscriber: both obids, plus the name and description of
 * each side and the queue's subscriber count. Every field is plain state filled by setters, and
 * the count starts at 0 and is never updated by this class.
 */
package kr.co.zalsatix.mxs.ebms.dto;

import kr.co.zalsatix.mxs.common.MxsObject;

public class AppChToSubRelVO extends MxsObject
{
    private String _queueObid;
    private String _subscriberObid;
    private String _queueName;
    private String _subscriberName;
    private String _queueDescription;
    /**
     * Starts at 0 and changes only through setQueueNumSubscriber; nothing here counts subscribers
     * itself.
     */
    private int _queueNumSubscriber = 0;

    private String _subscriberDescription;



    public AppChToSubRelVO()
    {
    }

    public AppChToSubRelVO(String obid)
    {
        super(obid);
    }
    
    public String getQueueObid()
    {
    	return _queueObid;
    }
    
    public void setQueueObid(String obid)
    {
    	_queueObid = obid;
    }
    
    public String getSubscriberObid()
    {
    	return _subscriberObid;
    }
    
    public void setSubscriberObid(String obid)
    {
    	_subscriberObid = obid;
    }

    /**
     * Returns the value stored by setQueueName.
     */
    public String getQueuelName()
    {
        return _queueName;
    }

    public void setQueueName(String newName)
    {
        _queueName = newName;
    }

    public String getSubscriberName()
    {
        return _subscriberName;
    }

    public void setSubscriberName(String newName)
    {
        _subscriberName = newName;
    }
    
    /**
     * Only the queue and subscriber obids are dumped, followed by the MxsObject dump; names,
     * descriptions and the count are left out.
     */
    public String toString()
    {
        StringBuffer ret = new StringBuffer();

        ret.append("\n//--------------------------------");
        ret.append("-------------------------[AppChToSubRelVO Dump Start]\n");
        ret.append("_channelObid = [" + _queueObid);
        ret.append("]\n_subscriberObid = [" + _subscriberObid);
        ret.append("]\n");
        ret.append(super.toString());
        ret.append("\n//--------------------------------");
        ret.append("-------------------------[AppChToSubRelVO Dump End]\n");
        return ret.toString();
    }

    public String getQueueDescription()
    {        
        return _queueDescription;
    }
    
    public void setQueueDescription(String description)
    {
        _queueDescription = description;
    }

    public int getQueueNumSubscriber()
    {        
        return _queueNumSubscriber;
    }
    
    public void setQueueNumSubscriber(int numSubscriber)
    {
        _queueNumSubscriber = numSubscriber;
    }

    public String getSubscriberDescription()
    {        
        return _subscriberDescription;
    }
    
    public void setSubscriberDescription(String description)
    {
        _subscriberDescription = description;
    }
}
