/*
 * CpaVO holds one CPA's header values (id, name, status, lifetime, limits, default channel ids)
 * together with the value objects that belong to it. Party ids, service bindings, endpoints,
 * actions, action relations and security-to-certificate relations go into lists in the order they
 * are added. Delivery channels, transports, document exchanges, security details and certificates
 * go into maps keyed by the id string passed to their add method. Each add method rebuilds its
 * collection if a setter left it null, while readers iterate or look up by key; toString dumps
 * only the scalar header fields followed by the MxsObject dump.
 */
package kr.co.zalsatix.mxs.ebms.dto;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.mxs.dto.SecurityKeyStoreVO;
import kr.co.zalsatix.mxs.ebms.model.cpa.CPA;
import kr.co.zalsatix.persistence.file.BfFile;

/**
 * Extends MxsObject, which supplies the obid set by the second constructor and the getObid used
 * when other value objects are matched by obid.
 */
public class CpaVO extends MxsObject {
    
    /** cpaId : CPA의 고유ID */
    private String _cpaId;
    
    /** cpaName : CPA명 */
    private String _cpaName;
    
    /** version : CPA 버전 */    
    private String _version;

    /** status : CPA 상태 */    
    private int _status;
    
    /** lifetimeStart : 유효시작시간 */    
    private Timestamp _lifetimeStart;

    /** lifetimeEnd : 유효만료일시 */    
    private Timestamp _lifetimeEnd;

    /** invocationLimit : 최대 invocation 회수 */    
    private int _invocationLimit;

    /** concurrentConversation : 최대 동시적 Conversation 수 */    
    private int _concurrentConversation;

    /** invocationCount : invocation count */    
    private int _invocationCount;
    
    /** partyName : CPA 파트너명 */    
    private String _partyName;
    
    /** defaultMshChannelId : MSH 채널 ID   */    
    private String _defaultMshChannelId;
    
    /** defaultMshPackageId : MSH 패키지 ID   */    
    private String _defaultMshPackageId;
    
    /** partnerDefaultMshChannelId : 상대방  MSH 채널 ID   */    
    private String _partnerDefaultMshChannelId;
    
    /** cpaPurpose : CPA용도    */    
    private int _cpaPurpose;
    
    /** cpaFilePath : CPA XMl 파일 경로 */        
    private String _cpaFilePath;
    
    /** 작성자 */    
    private String _userObid;
    /**
     * Kept next to _userObid for the author, but toString prints only _userObid, so this value
     * never shows up in the dump.
     */
    private String _userId;
    
    /** 설명 */
    private String _description;
    
    /**
     * Held as given through getContent and setContent; no method here reads or changes it.
     */
    private BfFile _content;
    
    /**
     * Every list field starts empty rather than null, so iteration works before any add; a null
     * only appears if a setter is passed one.
     */
    private ArrayList _piVOs = new ArrayList();
    
    /**
     * Keyed maps keep one value per key: a second add with the same id replaces the first, and
     * HashMap iteration gives no stable order.
     */
    private HashMap _dcVOs = new HashMap();
    private HashMap _transportVOs = new HashMap();
    private HashMap _dxVOs = new HashMap();
    
    /**
     * Service bindings are searched by obid in getServiceBindingVO, so their order only decides
     * which of two equal obids wins.
     */
    private ArrayList _sbVOs = new ArrayList();
    private ArrayList _endpointVOs = new ArrayList();
    private ArrayList _actionRelVOs = new ArrayList();
    private ArrayList _actionVOs = new ArrayList();
    
    /**
     * Security details and certificates are both keyed by the id their add method receives; the
     * relations between them sit in the list below.
     */
    private HashMap _securityDetailVOs = new HashMap();
    private HashMap _certificateVOs = new HashMap();
    private ArrayList _secToCertRelVOs = new ArrayList();
    
    // keystore 정보
    private String _keystoreObid;
    /**
     * Set separately from _keystoreObid, and nothing in this class keeps the two in step.
     */
    private SecurityKeyStoreVO _keystoreVO;
    
    // CPA 저장방법
    private int _storageType = 0;
    
    /**
     * Model object held beside the flattened value objects; no method here derives one from the
     * other.
     */
    private CPA _cpa;

    /**
     * 기본 생성자
     */
    public CpaVO() {
        // Leaves the obid to MxsObject's default constructor, so lookups by obid depend on it
        // being set later.
        super(); 
    }
    
    /**
     * 생성자
     * @param obid
     */
    public CpaVO( String obid ) {
        super( obid );    
    }

	public int getConcurrentConversation() {
		return _concurrentConversation;
	}

	public void setConcurrentConversation(int conversation) {
		_concurrentConversation = conversation;
	}

	public BfFile getContent() {
		return _content;
	}

	public void setContent(BfFile content) {
		_content = content;
	}

	public String getCpaFilePath() {
		return _cpaFilePath;
	}

	public void setCpaFilePath(String filePath) {
		_cpaFilePath = filePath;
	}

	public String getCpaId() {
		return _cpaId;
	}

	public void setCpaId(String id) {
		_cpaId = id;
	}

	public String getCpaName() {
		return _cpaName;
	}

	public void setCpaName(String name) {
		_cpaName = name;
	}

	public int getCpaPurpose() {
		return _cpaPurpose;
	}

	public void setCpaPurpose(int purpose) {
		_cpaPurpose = purpose;
	}

	public String getDefaultMshChannelId() {
		return _defaultMshChannelId;
	}

	public void setDefaultMshChannelId(String mshChannelId) {
		_defaultMshChannelId = mshChannelId;
	}

	public String getPartnerDefaultMshChannelId() {
		return _partnerDefaultMshChannelId;
	}

	public void setPartnerDefaultMshChannelId(String mshPartnerChannelId) {
		_partnerDefaultMshChannelId = mshPartnerChannelId;
	}

	public String getDefaultMshPackageId() {
		return _defaultMshPackageId;
	}

	public void setDefaultMshPackageId(String mshPackageId) {
		_defaultMshPackageId = mshPackageId;
	}

	public int getInvocationCount() {
		return _invocationCount;
	}

	public void setInvocationCount(int count) {
		_invocationCount = count;
	}

	public int getInvocationLimit() {
		return _invocationLimit;
	}

	public void setInvocationLimit(int limit) {
		_invocationLimit = limit;
	}

	public Timestamp getLifetimeEnd() {
		return _lifetimeEnd;
	}

	public void setLifetimeEnd(Timestamp end) {
		_lifetimeEnd = end;
	}

	public Timestamp getLifetimeStart() {
		return _lifetimeStart;
	}

	public void setLifetimeStart(Timestamp start) {
		_lifetimeStart = start;
	}

	public String getPartyName() {
		return _partyName;
	}

	public void setPartyName(String name) {
		_partyName = name;
	}

	public int getStatus() {
		return _status;
	}

	public void setStatus(int _status) {
		this._status = _status;
	}

	public String getUserObid() {
		return _userObid;
	}

	public void setUserObid(String obid) {
		_userObid = obid;
	}

    public String getUserId() {
        return _userId;
    }

    public void setUserId(String _userId) {
        this._userId = _userId;
    }

    public String getDescription() {
        return _description;
    }

    public void setDescription(String description) {
        this._description = description;
    }

	public String getVersion() {
		return _version;
	}

	public void setVersion(String _version) {
		this._version = _version;
	}

    /**
     * @param vo
     */
    public void addPiVOs(PartyIdVO vo) {
        // Recreates the list after setPiVOs(null), so the add below never dereferences null.
        if(_piVOs == null) {
            _piVOs = new ArrayList();
        }
        _piVOs.add(vo);
    }

    /**
     * @return Returns the piVOs.
     */
    public ArrayList getPiVOs() {
        return _piVOs;
    }

    /**
     * @param PiVOs The piVOs to set.
     */
    public void setPiVOs(ArrayList PiVOs) {
        // Stores the caller's list reference, so later addPiVOs calls append into that same list.
        this._piVOs = PiVOs;
    }

    /**
     * 
     * @param dcId
     * @param vo
     */
    public void addDcVOs(String dcId, DeliveryChannelVO vo) {
        if(_dcVOs == null) {
            _dcVOs = new HashMap();
        }
        // With an existing dcId, the new channel replaces the old one and the old one is no longer
        // reachable here.
        _dcVOs.put(dcId, vo);
    }

    /**
     * @param dcVOs The dcVOs to set.
     */
    public void setDcVOs(HashMap dcVOs) {
        this._dcVOs = dcVOs;
    }

    /**
     * @return Returns an iterator over the dcVOs.
     */
    public Iterator getDeliveryChannelVOs() {
        // Has no null guard, unlike addDcVOs; it relies on _dcVOs being non-null, which holds from
        // construction unless setDcVOs was given null with no add after it.
        return _dcVOs.values().iterator();
    }
    
    /**
     * 
     * @param key
     */
    public DeliveryChannelVO getDeliveryChannelVO(String key) {
        // Returns null both for an unknown key and for a key stored with a null value; the cast
        // assumes only DeliveryChannelVO values were put in.
        return (DeliveryChannelVO)_dcVOs.get(key);
    }
    
    /**
     * 
     * @param dxId
     * @param vo
     */
    public void addDxVOs(String dxId, DocExchangeVO vo) {
        if(_dxVOs == null) {
            _dxVOs = new HashMap();
        }
        _dxVOs.put(dxId, vo);
    }

    /**
     * @param vos The vos to set.
     */
    public void setDxVOs(HashMap vos) {
        this._dxVOs = vos;
    }
    
    /**
     * Keyed by the dxId given to addDxVOs, so a caller must use that same string; a miss returns
     * null.
     */
    public DocExchangeVO getDocExchangeVO(String docExchangeId) {
        return(DocExchangeVO)_dxVOs.get(docExchangeId);
    }

    /**
     * @return Returns an iterator over the dxVOs.
     */
    public Iterator getDocExchangeVOs() {
        return _dxVOs.values().iterator();
    }

    /**
     * @param vo
     */
    public void addSbVOs(ServiceBindingVO vo) {
        if(_sbVOs == null) {
            _sbVOs = new ArrayList();
        }
        _sbVOs.add(vo);
    }

    /**
     * @return Returns an iterator over the sbVOs.
     */
    public Iterator getServiceBindingVOs() {
        // Hands back an empty iterator when the list is null, so callers can loop without
        // checking.
        if(_sbVOs == null) {
            return new ArrayList().iterator();
        }
        return _sbVOs.iterator();
    }
    
    /**
     * Scans in list order and returns the first binding whose obid equals sbObid, or null.
     * Example: obids "A","B" with sbObid "B" returns the second after two comparisons.
     */
    public ServiceBindingVO getServiceBindingVO(String sbObid) {
        Iterator i = _sbVOs.iterator();
        while(i.hasNext()) {
            ServiceBindingVO vo = (ServiceBindingVO)i.next();
            // equals is called on the stored obid, so the search needs each binding to have an
            // obid set; a null sbObid just never matches.
            if(vo.getObid().equals(sbObid)) return vo;
        }
        return null;
    }

    /**
     * @param vos The sbVOs to set.
     */
    public void setSbVos(ArrayList vos) {
        // Replaces the list by reference, as setPiVOs does.
        this._sbVOs = vos;
    }

    /**
     * 
     * @param transportId
     * @param vo
     */
    public void addTransportVOs(String transportId, TransportVO vo) {
        if(_transportVOs == null) {
            _transportVOs = new HashMap();
        }
        // Same-key add replaces, as with delivery channels.
        _transportVOs.put(transportId, vo);
    }

    /**
     * @param vos The vos to set.
     */
    public void setTransportVOs(HashMap vos) {
        this._transportVOs = vos;
    }
    
    /**
     * @return Returns an iterator over the TransportVOs.
     */
    public Iterator getTransportVOs() {
        // Iterates the live map values, so adding a transport while iterating can make the
        // iterator fail.
        return _transportVOs.values().iterator();
    }
    
    /**
     * Null when transportId was never added.
     */
    public TransportVO getTransportVO(String transportId) {
        return (TransportVO)_transportVOs.get(transportId);
    }

    /**
     * @param vo
     */
    public void addEndpointVOs(EndpointVO vo) {
        // Recreates the list if it was made null, keeping adds safe.
        if(_endpointVOs == null) {
            _endpointVOs = new ArrayList();
        }
        _endpointVOs.add(vo);
    }

    /**
     * @return Returns an iterator over the endpointVOs.
     */
    public Iterator getEndpointVOs() {
        // Relies on _endpointVOs being non-null, since no setter here can make it null.
        return _endpointVOs.iterator();
    }

    /**
     * @return Returns the actionRelVOs.
     */
    public ArrayList getActionRelVOs() {
        // Returns the live list, so changes by the caller show up in this object.
        return _actionRelVOs;
    }

    /**
     * @param vo The ActionToDcRelVO to add.
     */
    public void addActionRelVOs(ActionToDcRelVO vo) {
        // Null guard like the other add methods.
        if(_actionRelVOs== null) {
            _actionRelVOs= new ArrayList();
        }
        _actionRelVOs.add(vo);
    }

    /**
     * @return Returns the actionVOs.
     */
    public ArrayList getActionVOs() {
        // Live list, as with getActionRelVOs.
        return _actionVOs;
    }

    /**
     * @param vo The ActionVO to add.
     */
    public void addActionVO(ActionVO vo) {
        if(_actionVOs == null) {
            _actionVOs = new ArrayList();
        }
        _actionVOs.add(vo);
    }

    /**
     * @return Returns the keystoreObid.
     */
    public String getKeyStoreObid() {
        return _keystoreObid;
    }

    /**
     * @param obid The keystoreObid to set.
     */
    public void setKeyStoreObid(String obid) {
        this._keystoreObid = obid;
    }

    /**
     * @return Returns the cpa.
     */
    public CPA getCpa() {
        return _cpa;
    }

    /**
     * @param cpa The cpa to set.
     */
    public void setCpa(CPA _cpa) {
        this._cpa = _cpa;
    }

    /**
     * @return Returns the certificateVOs.
     */
    public HashMap getCertificateVOs() {
        // Returns the map itself rather than a copy, so entries can be changed through it.
        return _certificateVOs;
    }

    /**
     * @param vo The CertificateVO to add.
     */
    public void addCertificateVOs(String certId, CertificateVO vo) {
        // Recreates the map if needed, and a repeated certId overwrites the earlier certificate.
        if(_certificateVOs== null) {
            _certificateVOs= new HashMap();
        }
        _certificateVOs.put(certId, vo);
    }

    public CertificateVO getCertificateVO(String certId) {
        // Keyed by the certId given to addCertificateVOs; null when absent.
        return (CertificateVO)_certificateVOs.get(certId);
    }
    
    /**
     * @return Returns the securityDetailVOs.
     */
    public HashMap getSecurityDetailVOs() {
        // Live map, as with getCertificateVOs.
        return _securityDetailVOs;
    }

    public SecurityDetailsVO getSecurityDetailsVO(String sdId) {
        // Null when sdId was never added.
        return (SecurityDetailsVO)_securityDetailVOs.get(sdId);
    }
    
    /**
     * @param vo The SecurityDetailsVO to add.
     */
    public void addSecurityDetailVOs(String securityId, SecurityDetailsVO vo) {
        // Recreates the map if needed; a repeated securityId overwrites the earlier entry.
        if(_securityDetailVOs == null) {
            _securityDetailVOs = new HashMap();
        }
        _securityDetailVOs.put(securityId, vo);
    }

    /**
     * @return Returns the secToCertRelVOs.
     */
    public ArrayList getSecToCertRelVOs() {
        return _secToCertRelVOs;
    }

    /**
     * @param vo The SecToCertRelVO to add.
     */
    public void addSecToCertRelVOs(SecToCertRelVO vo) {
        // Null guard keeps the append safe.
        if(_secToCertRelVOs == null) {
            _secToCertRelVOs = new ArrayList();
        }
        _secToCertRelVOs.add(vo);
    }

    public SecurityKeyStoreVO getKeystoreVO() {
        return _keystoreVO;
    }

    public void setKeystoreVO(SecurityKeyStoreVO keystorevo) {
        this._keystoreVO = keystorevo;
    }

	public int getStorageType() {
		return _storageType;
	}

	public void setStorageType(int storageType) {
		_storageType = storageType;
	}
	
    /**
     * Debug를 위한 method로 Log를 demon을 통하여 남기기 위한 object내의 정보를
     * 출력한다.
     */
    public String toString() {
        // StringBuffer builds the dump; each append opens a field with "[" and the next append
        // closes it with "]\n". Example: _cpaId "X" and _cpaName "Y" give "_cpaId = [X]\n_cpaName
        // = [Y", and null fields print as null.
        StringBuffer ret = new StringBuffer();

        ret.append("\n");
        ret.append("//--------------------------------");
        ret.append("----------------------------------");
        ret.append("[CpaVO Dump Start]\n");
        
        // None of the collections, the keystore, the content or the CPA model appear in this dump,
        // only the scalar fields.
        ret.append("_cpaId = [" + _cpaId);
        ret.append("]\n_cpaName = [" + _cpaName);
        ret.append("]\n_version = [" + _version);
        ret.append("]\n_status = [" + _status);
        ret.append("]\n_lifetimeStart = [" + _lifetimeStart);
        ret.append("]\n_lifetimeEnd = [" + _lifetimeEnd);
        ret.append("]\n_invocationLimit = [" + _invocationLimit);
        ret.append("]\n_concurrentConversation = [" + _concurrentConversation);
        ret.append("]\n_invocationCount = [" + _invocationCount);
        ret.append("]\n_partyName = [" + _partyName);
        ret.append("]\n_defaultMshChannelId = [" + _defaultMshChannelId);
        ret.append("]\n_defaultMshPackageId = [" + _defaultMshPackageId);
        ret.append("]\n_cpaPurpose = [" + _cpaPurpose);
        ret.append("]\n_cpaFilePath = [" + _cpaFilePath);
        ret.append("]\n_userObid = [" + _userObid);
        ret.append("]\n_description = [" + _description);
        
        // Closes the bracket left open by the last field.
        ret.append("]\n");  
        
        // The MxsObject dump follows, so base values such as the obid come after this class's
        // fields.
        ret.append(super.toString());

        ret.append("\n");
        ret.append("//--------------------------------");
        ret.append("------------------------------------");
        ret.append("[CpaVO Dump End]\n");

        // Builds a new string on every call and does not cache it.
        return ret.toString();
    }
}
