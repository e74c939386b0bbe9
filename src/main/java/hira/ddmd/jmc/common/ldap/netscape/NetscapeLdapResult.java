/*
 * Wraps one Netscape LDAPEntry as an LdapResult, exposing its DN and wrapping its attributes in
 * new NetscapeLdapAttribute objects on each call.
 */
package hira.ddmd.jmc.common.ldap.netscape;

import hira.ddmd.jmc.common.ldap.LdapAttribute;
import hira.ddmd.jmc.common.ldap.LdapResult;

import java.util.ArrayList;
import java.util.List;

import netscape.ldap.LDAPAttribute;
import netscape.ldap.LDAPAttributeSet;
import netscape.ldap.LDAPEntry;

/**
 * LDAP 검색 결과의 Netscape 구현체
 *
 */
public class NetscapeLdapResult implements LdapResult {

	private LDAPEntry entry;
	public NetscapeLdapResult (LDAPEntry entry) {
		this.entry = entry;
	}

	public String getName() {
		return entry.getDN();
	}

	/**
	 * Returns null, not an empty wrapper, when the entry lacks the attribute, so callers must
	 * check before calling getValue.
	 */
	public LdapAttribute getAttribute(String id) {
		LDAPAttribute ldapAttribute = entry.getAttribute(id);
		return ldapAttribute != null ? new NetscapeLdapAttribute(ldapAttribute) : null;
	}

	/**
	 * Builds a new list on every call by indexing the attribute set; an entry with no attribute
	 * set gives an empty list, never null.
	 */
	public List<LdapAttribute> getAttributes() {
		List<LdapAttribute> l = new ArrayList<LdapAttribute>();
		LDAPAttributeSet ldapAttributeSet = entry.getAttributeSet();
		if (ldapAttributeSet != null) {
			int len = ldapAttributeSet.size();
			for (int i = 0; i < len; i++) {
				l.add(new NetscapeLdapAttribute(ldapAttributeSet.elementAt(i)));
			}
			return l;
		} else {
			return l;
		}
	}

}
