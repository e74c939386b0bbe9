/*
 * Ties an application performer to a service, its binding, an action, a queue and a CPA, keeping
 * each link as an obid or identifier string alongside an int application type. Instances are
 * filled field by field through setters with no checks, so unset references stay null and the type
 * stays 0. toString gives a multi-line dump that ends with the MxsObject dump.
 */
package kr.co.zalsatix.mxs.ebms.dto;

import kr.co.zalsatix.mxs.common.MxsObject;

public class AppPerformerVO extends MxsObject
{
    private String _service;
    private String _serviceBindingObid;
    private String _action;
    private String _canReceiveObid;
    /**
     * Defaults to 0 when setAppType is never called; no range is enforced.
     */
    private int _appType = 0;
    private String _performerName;
    private String _queueObid;
    /**
     * Two CPA references are kept separately, the CPA's obid and its CPA id, each with its own
     * setter and neither derived from the other.
     */
    private String _cpaObid;
    private String _cpaId;

    public AppPerformerVO()
    {
    }

    public AppPerformerVO(String obid)
    {
        super(obid);
    }
    
    public String getAction()
    {
        return _action;
    }

    public void setAction(String action)
    {
        this._action = action;
    }

    public int getAppType()
    {
        return _appType;
    }

    public void setAppType(int appType)
    {
        this._appType = appType;
    }

    public String getCanReceiveObid()
    {
        return _canReceiveObid;
    }

    public void setCanReceiveObid(String canReceive)
    {
        this._canReceiveObid = canReceive;
    }
    
    public String getQueueObid()
    {
    	return _queueObid;
    }
    
    public void setQueueObid(String obid)
    {
    	_queueObid = obid;
    }
    
    public String getCpaObid()
    {
        return _cpaObid;
    }

    public void setCpaObid(String obid)
    {
        _cpaObid = obid;
    }

    public String getCpaId()
    {
        return _cpaId;
    }

    public void setCpaId(String cpaId)
    {
        this._cpaId = cpaId;
    }

    public String getPerformerName()
    {
        return _performerName;
    }

    public void setPerformerName(String newName)
    {
        _performerName = newName;
    }

    public String getService()
    {
        return _service;
    }

    public void setService(String service)
    {
        _service = service;
    }

    public String getServiceBindingObid()
    {
        return _serviceBindingObid;
    }

    public void setServiceBindingObid(String bindingObid)
    {
        _serviceBindingObid = bindingObid;
    }


    /**
     * The dump covers the service, binding obid, action, canReceive obid, app type, performer
     * name, queue obid and CPA obid; the CPA id is not printed.
     */
    public String toString()
    {
        StringBuffer ret = new StringBuffer();

        ret.append("\n//--------------------------------");
        ret.append("-------------------------[AppPerformerVO Dump Start]\n");

        ret.append("_service = [" + _service);
        ret.append("]\n_service = [" + _service);
        ret.append("]\n_serviceBindingObid = [" + _serviceBindingObid);
        ret.append("]\n_action = [" + _action);
        ret.append("]\n_canReceiveObid = [" + _canReceiveObid);
        ret.append("]\n_appType = [" + _appType);

        ret.append("]\n_performerName = [" + _performerName);
        ret.append("]\n_channelObid = [" + _queueObid);
        ret.append("]\n_cpaObid = [" + _cpaObid);
        ret.append("]\n");
        // Placed after the closing bracket line so the parent fields follow this class's fields
        // inside the banners.
        ret.append(super.toString());
        ret.append("\n//--------------------------------");
        ret.append("-------------------------[AppPerformerVO Dump End]\n");
        return ret.toString();
    }


}
