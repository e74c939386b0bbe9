/*
 * Plain value object for one MPC configuration record. It holds a URI, a display name, a
 * description, an endpoint, a linked action obid, and several integer settings. Flags are stored
 * as ints rather than booleans. Both constructors preset the creator id, and no setter checks its
 * input.
 */
package kr.co.zalsatix.mxs.ebms3.model;

import kr.co.zalsatix.mxs.common.MxsObject;

public class MpcVO extends MxsObject
{
    private String _mpcUri;
    private String _displayName;
    /**
     * Flags are ints, and their setters accept any value with no range check; isDefault starts at
     * 0 and isActive at 1.
     */
    private int _isDefault= 0;
    private String _description;
    private int _isActive = 1;
    /**
     * isLocal, policy, pullInterval and useWssAuth have no initialiser, so they start at 0.
     */
    private int _isLocal;
    private int _policy;
    /**
     * Starts at 9 unless setPriority is called.
     */
    private int _priority = 9;
    private int _pullInterval;
    private int _useWssAuth;
    /**
     * Endpoint and action obid start as null until their setters are called.
     */
    private String _endpoint;
    private String _actionObid;

    public MpcVO()
    {
        // Calls the no-argument superclass constructor; the field defaults above apply to both
        // constructors.
        super();

        // default creator id
        setCreatedBy("01234567-0123-0123-0123-0123456789AB");
    }

    public MpcVO(String obid)
    {
        // Passes the given obid to the superclass, and the same field defaults and creator id
        // apply.
        super(obid);

        // default creator id
        setCreatedBy("01234567-0123-0123-0123-0123456789AB");
    }

    // GETTER
    public String getDescription()
    {
        return this._description;
    } // end getDescription

    public int getIsActive()
    {
        return this._isActive;
    } // end getIsActive

    public int getIsDefault()
    {
        return this._isDefault;
    } // end getIsDefault

    public String getDisplayName()
    {
        return this._displayName;
    } // end getDisplayName

    public int getPriority()
    {
        return this._priority;
    } // end getPriority

    public int getPullInterval()
    {
        return this._pullInterval;
    } // end getPullInterval

    public String getMpcUri()
    {
        return this._mpcUri;
    } // end getMpcUri

    public int getUseWssAuth()
    {
        return this._useWssAuth;
    } // end getUseWssAuth

    // SETTERS
    public void setDescription(String description)
    {
        this._description = description;
    } // end setDescription

    public void setIsActive(int active)
    {
        this._isActive = active;
    } // end setIsActive

    public void setIsDefault(int def)
    {
        this._isDefault = def;
    } // end setIsDefault

    public void setDisplayName(String name)
    {
        this._displayName = name;
    } // end setDisplayName

    public void setPriority(int priority)
    {
        this._priority = priority;
    } // end setPriority

    public void setPullInterval(int pullInterval)
    {
        this._pullInterval = pullInterval;
    } // end setPullInterval

    public void setMpcUri(String uri)
    {
        this._mpcUri = uri;
    } // end setMpcUri

    public void setUseWssAuth(int useWssAuth)
    {
        this._useWssAuth = useWssAuth;
    } // end setUseWssAuth

    public int getIsLocal()
    {
        return _isLocal;
    }

    public void setIsLocal(int isLocal)
    {
        _isLocal = isLocal;
    }

    public int getPolicy()
    {
        return _policy;
    }

    public void setPolicy(int policy)
    {
        _policy = policy;
    }

    public String getEndpoint()
    {
        return _endpoint;
    }

    public void setEndpoint(String endpoint)
    {
        _endpoint = endpoint;
    }

    public String getActionObid()
    {
        return _actionObid;
    }

    public void setActionObid(String actionId)
    {
        _actionObid = actionId;
    }
}
