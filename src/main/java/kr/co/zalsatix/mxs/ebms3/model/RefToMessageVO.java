/*
 * Holds a link between two messages. For the referring side and the referred side it keeps an
 * obid, a message id and an int type, with plain getters and setters and no checks. Both
 * constructors set the same fixed creator value through setCreatedBy, and the one-argument
 * constructor passes the obid to the parent class first.
 */
package kr.co.zalsatix.mxs.ebms3.model;

import kr.co.zalsatix.mxs.common.MxsObject;

public class RefToMessageVO extends MxsObject
{
    private String  _referrerObid;
    /**
     * Both int type fields stay 0 until they are set.
     */
    private int     _referrerType;
    private String  _referralObid;
    private int     _referralType;
    
    private String _referrerMsgId;
	private String _referralMsgId;

    public RefToMessageVO()
    {
        this.setCreatedBy("01234567-0123-0123-0123-0123456789AB");
    }

    public RefToMessageVO(String obid) 
    {
        super(obid);
        this.setCreatedBy("01234567-0123-0123-0123-0123456789AB");
    }

    public String getReferrerObid() { return _referrerObid; }
	public void setReferrerObid(String obid) { _referrerObid = obid; }

	public String getReferrerMsgId() { return _referrerMsgId; }
	public void setReferrerMsgId(String msgId) { _referrerMsgId = msgId; }
	
	public int getReferrerType() { return _referrerType; }
    public void setReferrerType(int type) { _referrerType = type; }
    
    public String getReferralObid() { return _referralObid; }
    public void setReferralObid(String obid) { _referralObid = obid; }

    public String getReferralMsgId() { return _referralMsgId; }
    public void setReferralMsgId(String msgId) { _referralMsgId = msgId; }

    public int getReferralType() { return _referralType; }
    public void setReferralType(int type) { _referralType = type; }
    
    
}
