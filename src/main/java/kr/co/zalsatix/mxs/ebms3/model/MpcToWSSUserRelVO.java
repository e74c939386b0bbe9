/*
 * Value object that links one MPC record to one WSS user record through their obid strings. Both
 * constructors preset the same creator id.
 */
package kr.co.zalsatix.mxs.ebms3.model;

import kr.co.zalsatix.mxs.common.MxsObject;

public class MpcToWSSUserRelVO extends MxsObject {
    private String _mpcObid;
    private String _wssUserObid;

    /**
     * Calls the no-argument superclass constructor before presetting the creator id.
     */
    public MpcToWSSUserRelVO() {
        super();

        // default creator id
        setCreatedBy("01234567-0123-0123-0123-0123456789AB");
    }

    /**
     * Passes the given obid to the superclass, then presets the creator id just as the no-argument
     * constructor does.
     */
    public MpcToWSSUserRelVO(String obid) {
        super(obid);

        // default creator id
        setCreatedBy("01234567-0123-0123-0123-0123456789AB");
    }

    public String getMpcObid() {
        return _mpcObid;
    }

    public String getWssUserObid() {
        return _wssUserObid;
    }

    public void setMpcObid(String _mpcObid) {
        this._mpcObid = _mpcObid;
    }

    public void setWssUserObid(String _wssUserObid) {
        this._wssUserObid = _wssUserObid;
    }
}
