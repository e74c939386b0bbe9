/*
 * Value object that links one MPC record to one action record through their obid strings. Both
 * constructors preset the same creator id.
 */
package kr.co.zalsatix.mxs.ebms3.model;

import kr.co.zalsatix.mxs.common.MxsObject;

public class MpcBindingVO extends MxsObject {
    private String _mpcObid;
    private String _actionObid;

    /**
     * Calls the no-argument superclass constructor before presetting the creator id.
     */
    public MpcBindingVO() {
        super();

        // default creator id
        setCreatedBy("01234567-0123-0123-0123-0123456789AB");
    }

    /**
     * Passes the given obid to the superclass, then presets the creator id just as the no-argument
     * constructor does.
     */
    public MpcBindingVO(String obid) {
        super(obid);

        // default creator id
        setCreatedBy("01234567-0123-0123-0123-0123456789AB");
    }


    public String getActionObid() {
        return _actionObid;
    }

    public String getMpcObid() {
        return _mpcObid;
    }

    public void setActionObid(String _actionObid) {
        this._actionObid = _actionObid;
    }

    public void setMpcObid(String _mpcObid) {
        this._mpcObid = _mpcObid;
    }
}
