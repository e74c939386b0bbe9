package kr.co.zalsatix.mxs.ebms.dto;

import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.mxs.ebms.EbConstants;

/**
 * One delivery channel of a CPA; it points to its transport and document exchange both by
 * CPA-level id and by obid.
 */
public class DeliveryChannelVO extends MxsObject {
    
    /*DeliveryChannel 객체는 다수개가 등록될 수 있음. 다수의 DeliveryChannel
     *이 등록 된 후에 이 값은 Document Exchange를 담당하게 될 Channel을  
     *가르킴. Type은 xs:IDREF이고 동일한 내용이 등록된 DeliveryChannel의
     *channelId Attribute의 값이 된다. 
     */    
    private String _channelId;
    private String _cpaId;
    private String _cpaObid;    
    private String _transportId;
    private String _transportObid;
    private String _docExchangeId;
    private String _docExchangeObid;
    
    /*Message Channel Attribute */
    private int _mcSyncReplyMode;
    private int _mcAckRequested;
    private int _mcAckSignRequested;
    private int _mcDupElimination;
    private int _mcActor;
    
    /**
     * 기본 생성자
     */
    public DeliveryChannelVO() {
        super();   
    }
    
    /**
     * 생성자
     * @param obid
     */
    public DeliveryChannelVO( String obid ) {
        super( obid );    
    }

    /**
     * @return Returns the channelId.
     */
    public String getChannelId() {
        return _channelId;
    }

    /**
     * @param id The channelId to set.
     */
    public void setChannelId(String id) {
        this._channelId = id;
    }

    public String getCpaId() {
        return _cpaId;
    }

    public void setCpaId(String id) {
        this._cpaId = id;
    }

    /**
     * @return Returns the cpaObid.
     */
    public String getCpaObid() {
        return _cpaObid;
    }

    /**
     * @param obid The cpaObid to set.
     */
    public void setCpaObid(String obid) {
        this._cpaObid = obid;
    }

    /**
     * @return Returns the docExchangeId.
     */
    public String getDocExchangeId() {
        return _docExchangeId;
    }

    /**
     * @param exchangeId The docExchangeId to set.
     */
    public void setDocExchangeId(String exchangeId) {
        this._docExchangeId = exchangeId;
    }

    /**
     * @return Returns the docExchangeObid.
     */
    public String getDocExchangeObid() {
        return _docExchangeObid;
    }

    /**
     * @param exchangeObid The docExchangeObid to set.
     */
    public void setDocExchangeObid(String exchangeObid) {
        this._docExchangeObid = exchangeObid;
    }

    /**
     * @return Returns the mcAckRequested.
     */
    public int getMcAckRequested() {
        return _mcAckRequested;
    }

    /**
     * @param ackRequested The mcAckRequested to set.
     */
    public void setMcAckRequested(int ackRequested) {
        this._mcAckRequested = ackRequested;
    }

    /**
     * @return Returns the mcAckSignRequested.
     */
    public int getMcAckSignRequested() {
        return _mcAckSignRequested;
    }

    /**
     * @param ackSignRequested The mcAckSignRequested to set.
     */
    public void setMcAckSignRequested(int ackSignRequested) {
        this._mcAckSignRequested = ackSignRequested;
    }

    /**
     * @return Returns the mcActor.
     */
    public int getMcActor() {
        return _mcActor;
    }

    /**
     * @param actor The mcActor to set.
     */
    public void setMcActor(int actor) {
        this._mcActor = actor;
    }

    /**
     * @return Returns the mcDupElimination.
     */
    public int getMcDupElimination() {
        return _mcDupElimination;
    }

    /**
     * @param dupElimination The mcDupElimination to set.
     */
    public void setMcDupElimination(int dupElimination) {
        this._mcDupElimination = dupElimination;
    }
    
    /**
     * val is used directly as an index into EbConstants._dcMcString, so a value outside that
     * array's bounds throws ArrayIndexOutOfBoundsException.
     */
    public String getMcString(int val) {
        return EbConstants._dcMcString[val];
    }

    /**
     * @return Returns the mcSyncReplyMode.
     */
    public int getMcSyncReplyMode() {
        return _mcSyncReplyMode;
    }
    
    /**
     * Uses the stored sync reply code as an index into EbConstants._dcMcSyncReplyModeString, so
     * any code outside that array's range throws rather than returning a default.
     */
    public String getSyncReplyMode() {
        int val = getMcSyncReplyMode();
        return EbConstants._dcMcSyncReplyModeString[val]; 
    }
    /**
     * @param syncReplyMode The mcSyncReplyMode to set.
     */
    public void setMcSyncReplyMode(int syncReplyMode) {
        this._mcSyncReplyMode = syncReplyMode;
    }

    /**
     * @return Returns the transportId.
     */
    public String getTransportId() {
        return _transportId;
    }

    /**
     * @param id The transportId to set.
     */
    public void setTransportId(String id) {
        this._transportId = id;
    }

    /**
     * @return Returns the transportObid.
     */
    public String getTransportObid() {
        return _transportObid;
    }

    /**
     * @param obid The transportObid to set.
     */
    public void setTransportObid(String obid) {
        this._transportObid = obid;
    }
    
    /**
     * Debug를 위한 method로 Log를 demon을 통하여 남기기 위한 object내의 정보를
     * 출력한다.
     */
    public String toString() {
        // Debug dump; each append closes the bracket opened by the one before it.
        StringBuffer ret = new StringBuffer();

        ret.append("\n");
        ret.append("//--------------------------------");
        ret.append("----------------------------------");
        ret.append("[DeliveryChannelVO Dump Start]\n");
        
        ret.append("_channelId = [" + _channelId);
        ret.append("]\n _transportId = [" + _transportId);
        ret.append("]\n _transportObid = [" + _transportObid);
        ret.append("]\n _docExchangeId = [" + _docExchangeId);
        ret.append("]\n _docExchangeObid = [" + _docExchangeObid);
        
        ret.append("]\n _mcSyncReplyMode= [" + _mcSyncReplyMode);
        ret.append("]\n _mcAckRequested= [" + _mcAckRequested);
        ret.append("]\n _mcAckSignRequested= [" + _mcAckSignRequested);
        ret.append("]\n _mcDupElimination= [" + _mcDupElimination);
        ret.append("]\n _mcActor= [" + _mcActor);

        // The owning CPA keys are printed last, before the base object's fields.
        ret.append("]\n_cpaId = [" + _cpaId);
        ret.append("]\n_cpaObid = [" + _cpaObid);

        ret.append("]\n");        
        ret.append(super.toString());

        ret.append("\n");
        ret.append("//--------------------------------");
        ret.append("------------------------------------");
        ret.append("[DeliveryChannelVO Dump End]\n");

        return ret.toString();
    }
}
