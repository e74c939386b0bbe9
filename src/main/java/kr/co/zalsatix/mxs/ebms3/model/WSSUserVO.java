package kr.co.zalsatix.mxs.ebms3.model;

import kr.co.zalsatix.mxs.common.MxsObject;

/**
 * <code>WSSUserVO</code>
 *
 * WSS 서비스 사용자에 대한 정보 (입력폼에 있는)를 담고 있는 VO
 */

public class WSSUserVO extends MxsObject{

    private String _username;
    private String _password;
    private String _description;
    private String _partyIdObid;
    /**
     * This defaults to 0 when never set. Its values are stored as given.
     */
    private int _useWssAuth;

    /**
     * Creates a new instance of WSSUserVO
     */
    public WSSUserVO() {
        // Both constructors stamp the same fixed creator id. Call setCreatedBy afterwards to
        // record a different creator.
        setCreatedBy("01234567-0123-0123-0123-0123456789AB");
    }

    public WSSUserVO(String obid) {
	    super(obid);
	    setCreatedBy("01234567-0123-0123-0123-0123456789AB");
	}

    /**
     * description 를 반환한다.
     * 
     * @return
     */
    public String getDescription() {
        return _description;
    }

    /**
     * partyIdObid 를 반환한다.
     * 
     * @return
     */
    public String getPartyIdObid() {
        return _partyIdObid;
    }

    /**
     * password 를 반환한다.
     * 
     * @return
     */
    public String getPassword() {
        return _password;
    }

    /**
     * userName 를 반환한다.
     * 
     * @return
     */
    public String getUsername() {
        return _username;
    }

    /**
     * description 를 설정한다.
     * 
     * @param description
     */
    public void setDescription(String description) {
        _description = description;
    }

    /**
     * partyIdObid 를 설정한다.
     * 
     * @param partyIdObid
     */
    public void setPartyIdObid(String partyIdObid) {
        _partyIdObid = partyIdObid;
    }

    /**
     * password 를 설정한다.
     * 
     * @param password
     */
    public void setPassword(String password) {
        // The password is stored as the plain String passed in.
        _password = password;
    }

    /**
     * userName 를 설정한다.
     * 
     * @param username
     */
    public void setUsername(String username) {
        _username = username;
    }

	public int getUseWssAuth() {
		return _useWssAuth;
	}

	public void setUseWssAuth(int useWssAuth) {
		this._useWssAuth = useWssAuth;
	}
}
