/*
 * Carries one action of a service binding: the service name and type, a block of ab settings
 * (identifiers, int flags, time values kept as strings, a retry count), the obid of its binding
 * and of a parent, an int type, sub-actions, a default channel id and a list of MpcVO entries. All
 * state is set through setters and read through getters with no validation, so a freshly built
 * instance holds nulls and zeros. Sub-actions start as an empty list, while the MPC list stays
 * null until addMpcList is first called. toString dumps a subset of the fields and nests the
 * MxsObject dump inside it.
 */
package kr.co.zalsatix.mxs.ebms.dto;

import java.util.ArrayList;

import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.mxs.ebms3.model.MpcVO;

public class ActionVO extends MxsObject
{
    private String _service;
    private String _serviceType;

    private String _abId;
    private String _abAction;
    private String _abPackageId;
    /**
     * The seven _abBtc int fields below default to 0 and are stored exactly as given; nothing here
     * limits them to particular values.
     */
    private int _abBtcNrRequired;
    private int _abBtcNrRcptRequired;
    private int _abBtcConfidential;
    private int _abBtcAuthenticated;
    private int _abBtcTamperProof;
    private int _abBtcAuthRequired;
    private int _abBtcIcRequired;
    /**
     * The three time values are kept as raw strings and are not parsed or checked in this class.
     */
    private String _abBtcTime2ackRcpt;
    private String _abBtcTime2ackAcpt;
    private String _abBtcTime2perform;
    private int _abBtcRetryCount;

    private String _serviceBindingObid;
    private String _parentObid;
    private int _type;
    /**
     * Starts as an empty list, so getSubActions returns a non-null list until setSubActions
     * replaces it, possibly with null.
     */
    private ArrayList _subActions = new ArrayList();
    private String _defaultChannelId;
    
    /**
     * Null until the first addMpcList call, so getMpcList returns null rather than an empty list
     * for an action with no MPC entries.
     */
    private ArrayList _mpcList = null;

    public ActionVO()
    {
    }

    public ActionVO(String obid)
    {
        super(obid);
    }

    public String getAbAction()
    {
        return _abAction;
    }

    public void setAbAction(String action)
    {
        _abAction = action;
    }

    public int getAbBtcAuthenticated()
    {
        return _abBtcAuthenticated;
    }

    public void setAbBtcAuthenticated(int btcAuthenticated)
    {
        _abBtcAuthenticated = btcAuthenticated;
    }

    public int getAbBtcAuthRequired()
    {
        return _abBtcAuthRequired;
    }

    public void setAbBtcAuthRequired(int btcAuthRequired)
    {
        _abBtcAuthRequired = btcAuthRequired;
    }

    public int getAbBtcConfidential()
    {
        return _abBtcConfidential;
    }

    public void setAbBtcConfidential(int btcConfidential)
    {
        _abBtcConfidential = btcConfidential;
    }

    public int getAbBtcIcRequired()
    {
        return _abBtcIcRequired;
    }

    public void setAbBtcIcRequired(int btcIcRequired)
    {
        _abBtcIcRequired = btcIcRequired;
    }

    public int getAbBtcNrRcptRequired()
    {
        return _abBtcNrRcptRequired;
    }

    public void setAbBtcNrRcptRequired(int btcNrRcptRequired)
    {
        _abBtcNrRcptRequired = btcNrRcptRequired;
    }

    public int getAbBtcNrRequired()
    {
        return _abBtcNrRequired;
    }

    public void setAbBtcNrRequired(int btcNrRequired)
    {
        _abBtcNrRequired = btcNrRequired;
    }

    public int getAbBtcRetryCount()
    {
        return _abBtcRetryCount;
    }

    public void setAbBtcRetryCount(int btcRetryCount)
    {
        _abBtcRetryCount = btcRetryCount;
    }

    public int getAbBtcTamperProof()
    {
        return _abBtcTamperProof;
    }

    public void setAbBtcTamperProof(int btcTamperProof)
    {
        _abBtcTamperProof = btcTamperProof;
    }

    public String getAbBtcTime2ackAcpt()
    {
        return _abBtcTime2ackAcpt;
    }

    public void setAbBtcTime2ackAcpt(String btcTime2ackAcpt)
    {
        this._abBtcTime2ackAcpt = btcTime2ackAcpt;
    }

    public String getAbBtcTime2ackRcpt()
    {
        return _abBtcTime2ackRcpt;
    }

    public void setAbBtcTime2ackRcpt(String btcTime2ackRcpt)
    {
        _abBtcTime2ackRcpt = btcTime2ackRcpt;
    }

    public String getAbBtcTime2perform()
    {
        return _abBtcTime2perform;
    }

    public void setAbBtcTime2perform(String btcTime2perform)
    {
        _abBtcTime2perform = btcTime2perform;
    }

    public String getAbId()
    {
        return _abId;
    }

    public void setAbId(String id)
    {
        _abId = id;
    }

    public String getAbPackageId()
    {
        return _abPackageId;
    }

    public void setAbPackageId(String packageId)
    {
        _abPackageId = packageId;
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

    public String getServiceType()
    {
        return _serviceType;
    }

    public void setServiceType(String type)
    {
        _serviceType = type;
    }
    

    /**
     * Returns the held list itself, so elements a caller adds or removes change this action's
     * sub-actions directly.
     */
    public ArrayList getSubActions()
    {
        return _subActions;
    }
    
    /**
     * Replaces the list reference without copying; the raw ArrayList type does not restrict what
     * element types are stored.
     */
    public void setSubActions(ArrayList actions)
    {
        _subActions = actions;
    }
    
    public String getParentObid()
    {
        return _parentObid;
    }
    
    public void setParentObid(String obid)
    {
        _parentObid = obid;
    }
    
    public void setType(int type)
    {
        _type = type;
    }
    
    public int getType()
    {
        return _type;
    }

    public String getDefaultChannelId()
    {
        return _defaultChannelId;
    }

    public void setDefaultChannelId(String channelId)
    {
        _defaultChannelId = channelId;
    }
    
    /**
     * Callers must handle null here: the list exists only after at least one addMpcList call.
     */
    public ArrayList getMpcList()
    {
    	return _mpcList;
    }
    
    // Creates the MPC list lazily on first add
    public void addMpcList(MpcVO mpc)
    {
    	// Adding the same MpcVO twice stores it twice; entries keep insertion order and duplicates
    	// are not filtered.
    	if(_mpcList == null)
    		_mpcList = new ArrayList();
    	_mpcList.add(mpc);
    }

    /**
     * Prints service, service type, the ab fields and the binding obid; the parent obid, type,
     * sub-actions, default channel id and MPC list do not appear in the dump.
     */
    public String toString()
    {
        StringBuffer ret = new StringBuffer();

        ret.append("\n//--------------------------------");
        ret.append("----------------------------------[ActionVO Dump Start]\n");
        // Each value's closing bracket comes from the next append, so for service "S1" and service
        // type "T" the first two lines read _service = [S1] and _serviceType = [T]; a null field
        // prints as [null].
        ret.append("_service = [" + _service);
        ret.append("]\n_serviceType = [" + _serviceType);
        ret.append("]\n _abId = [" + _abId);
        ret.append("]\n _abAction = [" + _abAction);
        ret.append("]\n _abPackageId = [" + _abPackageId);
        ret.append("]\n _abBtcNrRequired = [" + _abBtcNrRequired);
        ret.append("]\n _abBtcNrRcptRequired = [" + _abBtcNrRcptRequired);
        ret.append("]\n _abBtcConfidential= [" + _abBtcConfidential);
        ret.append("]\n _abBtcAuthenticated = [" + _abBtcAuthenticated);
        ret.append("]\n _abBtcTamperProof = [" + _abBtcTamperProof);
        ret.append("]\n _abBtcAuthRequired = [" + _abBtcAuthRequired);
        ret.append("]\n _abBtcIcRequired = [" + _abBtcIcRequired);
        ret.append("]\n _abBtcTime2ackRcpt = [" + _abBtcTime2ackRcpt);
        ret.append("]\n _abBtcTime2ackAcpt = [" + _abBtcTime2ackAcpt);
        ret.append("]\n _abBtcTime2perform = [" + _abBtcTime2perform);
        ret.append("]\n _abBtcRetryCount = [" + _abBtcRetryCount);
        ret.append("]\n _serviceBindingObid = [" + _serviceBindingObid);
        ret.append("]\n");
        // The inherited MxsObject dump sits between the field lines and the end banner.
        ret.append(super.toString());
        ret.append("\n//--------------------------------");
        ret.append("------------------------------------[ActionVO Dump End]\n");
        return ret.toString();
    }
}
