/*
 * Describes an application channel by name and description together with a subscriber count, all
 * set and read through plain accessors on top of the MxsObject identity.
 */
package kr.co.zalsatix.mxs.ebms.dto;

import kr.co.zalsatix.mxs.common.MxsObject;

public class AppChannelVO extends MxsObject
{
    private String _name;
    private String _description;
    /**
     * Defaults to 0; the value is whatever the last setNumSubscriber call supplied and is not
     * derived from any subscriber list here.
     */
    private int _numSubscriber = 0;

    public AppChannelVO()
    {
    }

    public AppChannelVO(String obid)
    {
        super(obid);
    }

    public String getDescription()
    {
        return _description;
    }

    public void setDescription(String _description)
    {
        this._description = _description;
    }

    public String getName()
    {
        return _name;
    }

    public void setName(String _name)
    {
        this._name = _name;
    }

    public int getNumSubscriber()
    {
        return _numSubscriber;
    }

    public void setNumSubscriber(int subscriber)
    {
        _numSubscriber = subscriber;
    }
            
    /**
     * All three fields appear in the dump, so a channel with no name set prints _name = [null] and
     * an untouched count prints _numSubscriber = [0].
     */
    public String toString()
    {
        StringBuffer ret = new StringBuffer();

        ret.append("\n//--------------------------------");
        ret.append("-------------------------[AppChannelVO Dump Start]\n");
        ret.append("_name = [" + _name);
        ret.append("]\n_description = [" + _description);
        ret.append("]\n_numSubscriber = [" + _numSubscriber);
        ret.append("]\n");
        ret.append(super.toString());
        ret.append("\n//--------------------------------");
        ret.append("-------------------------[AppChannelVO Dump End]\n");
        return ret.toString();
    }

}
