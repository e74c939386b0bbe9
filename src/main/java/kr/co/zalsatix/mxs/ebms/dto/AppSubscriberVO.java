/*
 * Describes an application subscriber by name and description on top of the MxsObject identity,
 * with plain accessors and no validation.
 */
package kr.co.zalsatix.mxs.ebms.dto;

import kr.co.zalsatix.mxs.common.MxsObject;

public class AppSubscriberVO extends MxsObject
{
    private String _name;
    private String _description;

    public AppSubscriberVO()
    {
    }

    public AppSubscriberVO(String obid)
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


    /**
     * Prints name and description in brackets, for example _name = [sub1], then the MxsObject dump
     * between start and end banners; unset fields print as [null].
     */
    public String toString()
    {
        StringBuffer ret = new StringBuffer();

        ret.append("\n//--------------------------------");
        ret.append("-------------------------[AppSubscriberVO Dump Start]\n");
        ret.append("_name = [" + _name);
        ret.append("]\n_description = [" + _description);
        ret.append("]\n");
        ret.append(super.toString());
        ret.append("\n//--------------------------------");
        ret.append("-------------------------[AppSubscriberVO Dump End]\n");
        return ret.toString();
    }

}
