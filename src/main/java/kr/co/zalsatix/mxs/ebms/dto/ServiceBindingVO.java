package kr.co.zalsatix.mxs.ebms.dto;

import java.util.ArrayList;

import kr.co.zalsatix.mxs.common.MxsObject;

/**
 * Value Object for ServiceBinding information
 */
public class ServiceBindingVO extends MxsObject {

	/**
	 * Together with _serviceType and _actionVOs this is the whole of what toString() prints; the
	 * other fields stay out of the dump.
	 */
	private String _service;

	private String _serviceType;

	private String _roleName;

	/**
	 * roleName에 해당하는 CollaborationProtocolProfile/PartyInfo.Partyid
	 */
	private String _roleHref;

	private String _cpaId;

	private String _cpaObid;

	private String _channelId; // DeliveryChannel.channelId

	/**
	 * Raw list that only addActionVO fills; getAction() casts its first element to ActionVO, so
	 * anything else put in through getActionVOs() fails with a ClassCastException there.
	 */
	private ArrayList _actionVOs = new ArrayList();

	private String _partyName;

	public ServiceBindingVO() {
		super();
	}

	public ServiceBindingVO(String obid) {
		super(obid);
	}

	/**
	 * @return Returns the cpaId.
	 */
	public String getCpaId() {
		return _cpaId;
	}

	/**
	 * @param id
	 *            The cpaId to set.
	 */
	public void setCpaId(String id) {
		_cpaId = id;
	}

	/**
	 * @return Returns the cpaObid.
	 */
	public String getCpaObid() {
		return _cpaObid;
	}

	/**
	 * @param obid
	 *            The cpaObid to set.
	 */
	public void setCpaObid(String obid) {
		_cpaObid = obid;
	}

	/**
	 * @return Returns the roleHref.
	 */
	public String getRoleHref() {
		return _roleHref;
	}

	/**
	 * @param href
	 *            The roleHref to set.
	 */
	public void setRoleHref(String href) {
		_roleHref = href;
	}

	/**
	 * @return Returns the roleName.
	 */
	public String getRoleName() {
		return _roleName;
	}

	/**
	 * @param name
	 *            The roleName to set.
	 */
	public void setRoleName(String name) {
		_roleName = name;
	}

	/**
	 * @return Returns the service.
	 */
	public String getService() {
		return _service;
	}

	/**
	 * @param _service
	 *            The service to set.
	 */
	public void setService(String _service) {
		this._service = _service;
	}

	/**
	 * @return Returns the serviceType.
	 */
	public String getServiceType() {
		return _serviceType;
	}

	/**
	 * @param type
	 *            The serviceType to set.
	 */
	public void setServiceType(String type) {
		_serviceType = type;
	}

	/**
	 * @return Returns the channelId.
	 */
	public String getChannelId() {
		return _channelId;
	}

	/**
	 * @param id
	 *            The channelId to set.
	 */
	public void setChannelId(String id) {
		_channelId = id;
	}

	/**
	 * 연관된 Party의 partyId
	 */
	public String getPartyName() {
		return _partyName;
	}

	public void setPartyName(String partyName) {
		_partyName = partyName;
	}

	// {{ -- ActionVO Methods

	/**
	 * @return Returns the actionVOs.
	 */
	public ArrayList getActionVOs() {
		// Returns the live list, not a copy: changes made through it show up in getAction() and
		// toString().
		return _actionVOs;
	}

	/**
	 * Only the first added action counts; returns null when no action was added, and later entries
	 * are ignored here.
	 */
	public ActionVO getAction() {
		if (_actionVOs.size() == 0) {
			return null;
		} else {
			return (ActionVO) _actionVOs.get(0);
		}
	}

	/**
	 * Adds an ActionVO.
	 * 
	 * @param vo
	 *            The vo to add to this ServiceBindingVO.
	 */
	public void addActionVO(ActionVO vo) {
		_actionVOs.add(vo);
	}

	/**
	 * Prints the first action through getAction(), so an empty action list shows as "null" rather
	 * than failing.
	 */
	public String toString() {
		StringBuffer ret = new StringBuffer();
		ret.append("\n//--------------------------------");
		ret.append("----------------------------------[ServiceBindingVO Dump Start]\n");
		ret.append("_service = [" + _service);
		ret.append("]\n_serviceType = [" + _serviceType);
		ret.append("]\n_action = [" + getAction());

		ret.append("]\n");
		ret.append(super.toString());

		ret.append("\n//--------------------------------");
		ret.append("------------------------------------[ServiceBindingVO Dump End]\n");
		return ret.toString();
	}
}
