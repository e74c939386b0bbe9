/*
 * Holds a certificate id and raw key bytes for the CPA whose obid it records.
 */
package kr.co.zalsatix.mxs.ebms.dto;

import kr.co.zalsatix.mxs.common.MxsObject;

public class CertificateVO extends MxsObject
{
    private String _certId;
    private String _cpaObid;
    /**
     * The array is stored and returned by reference with no copy, so changes a caller makes to it
     * show up in this object.
     */
    private byte[] _keyInfo;

    public CertificateVO()
    {
    }

    public CertificateVO(String obid)
    {
        super(obid);
    }

    public String getCertId()
    {
        return _certId;
    }

    public void setCertId(String certId)
    {
        this._certId = certId;
    }

    public byte[] getKeyInfo()
    {
        return _keyInfo;
    }

    public void setKeyInfo(byte[] keyInfo)
    {
        this._keyInfo = keyInfo;
    }

    public String getCpaObid()
    {
        return _cpaObid;
    }

    public void setCpaObid(String obid)
    {
        _cpaObid = obid;
    }

}
