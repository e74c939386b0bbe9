/*
 * Records one link between an action and a delivery channel as two obid strings, on top of the
 * identity kept by MxsObject; nothing checks that either obid is set.
 */
package kr.co.zalsatix.mxs.ebms.dto;

import kr.co.zalsatix.mxs.common.MxsObject;

public class ActionToDcRelVO extends MxsObject
{
    private String _deliveryChannelObid;
    private String _actionObid;

    public ActionToDcRelVO()
    {
    }

    public ActionToDcRelVO(String obid)
    {
        super(obid);
    }

    public String getActionObid()
    {
        return _actionObid;
    }

    public void setActionObid(String actionObid)
    {
        _actionObid = actionObid;
    }

    public String getDeliveryChannelObid()
    {
        return _deliveryChannelObid;
    }

    public void setDeliveryChannelObid(String channelObid)
    {
        this._deliveryChannelObid = channelObid;
    }


    public String toString()
    {
        // Each append opens a value and the next one closes it with "]\n", so an unset obid prints
        // as [null]; the MxsObject dump sits between the start and end banners.
        StringBuffer ret = new StringBuffer();

        ret.append("\n//--------------------------------");
        ret.append("----------------------------------[ActionToDcRelVO Dump Start]\n");
        ret.append("_deliveryChannelObid = [" + _deliveryChannelObid);
        ret.append("]\n_actionObid = [" + _actionObid);
        ret.append("]\n");
        ret.append(super.toString());
        ret.append("\n//--------------------------------");
        ret.append("------------------------------------[ActionToDcRelVO Dump End]\n");
        return ret.toString();
    }
}
