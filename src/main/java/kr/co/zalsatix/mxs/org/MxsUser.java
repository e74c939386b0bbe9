/*
 * Represents a user as an MxsObject that adds a login id, a password value, a description, an
 * email address and a cellphone number. SessionManager loads it by user_id and compares its
 * password value with a SHA-1 hash.
 */
package kr.co.zalsatix.mxs.org;

import kr.co.zalsatix.mxs.common.MxsObject;

public class MxsUser extends MxsObject {

	String _userId;
	String _passwd;
	String _description;
	String _email;
	String _cellphone;

	/**
	 * Passes only the object id to MxsObject and leaves all user fields null.
	 */
	public MxsUser(String obid) {
		super(obid);
	}

	/**
	 * Uses MxsObject's no-argument constructor and sets the description to an empty string rather
	 * than null.
	 */
	public MxsUser(String userId, String passwd) {
		_userId = userId;
		_passwd = passwd;
		_description = "";
	}

	public MxsUser(String userId, String passwd, String description) {
		_userId = userId;
		_passwd = passwd;
		_description = description;
	}

	/**
	 * SessionManager compares this value with the SHA-1 hash of the password a client supplies.
	 */
	public String getPasswd() {
		return _passwd;
	}
	public String getUserId() {
		return _userId;
	}
	public String getDescription() {
		return _description;
	}
	public void setPasswd(String value) {
		_passwd = value;
	}
	public void setUserId(String value) {
		_userId = value;
	}

	public void setDescription(String value) {
		_description = value;
	}

	/**
	 * The dump includes the id, password value and description, followed by the MxsObject dump,
	 * but leaves out email and cellphone.
	 */
	public String toString() {
		StringBuffer ret = new StringBuffer();
		ret.append("\n//--------------------------------"); //$NON-NLS-1$
		ret.append("----------------------------------[MxsUser Dump Start]\n"); //$NON-NLS-1$
		ret.append("_userId = [" + _userId); //$NON-NLS-1$
		ret.append("]\n_passwd = [" + _passwd); //$NON-NLS-1$
		ret.append("]\n_description = [" + _description); //$NON-NLS-1$
		ret.append("]\n"); //$NON-NLS-1$
		ret.append(super.toString());
		ret.append("\n//--------------------------------"); //$NON-NLS-1$
		ret.append("------------------------------------[MxsUser Dump End]\n"); //$NON-NLS-1$
		return ret.toString();
	}

	public String getEmail() {
		return _email;
	}

	public void setEmail(String email) {
		_email = email;
	}

	public String getCellphone() {
		return _cellphone;
	}

	public void setCellphone(String cellphone) {
		_cellphone = cellphone;
	}
}
