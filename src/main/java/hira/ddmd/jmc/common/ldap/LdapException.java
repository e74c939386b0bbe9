/*
 * Wraps LDAP failures in the shared DdmdException hierarchy with a numeric error code; each
 * constructor passes its code, message and cause straight to the superclass.
 */
package hira.ddmd.jmc.common.ldap;

import hira.ddmd.jmc.common.DdmdException;

public class LdapException extends DdmdException {

	private static final long serialVersionUID = -3998528033880563374L;

	public LdapException(int errorCode) {
		super(errorCode);
	}

	public LdapException(int errorCode, String message) {
		super(errorCode, message);
	}

	public LdapException(int errorCode, Throwable cause) {
		super(errorCode, cause);
	}

	public LdapException(int errorCode, String message, Throwable cause) {
		super(errorCode, message, cause);
	}
}
