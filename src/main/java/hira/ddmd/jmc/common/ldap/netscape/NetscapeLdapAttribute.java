package hira.ddmd.jmc.common.ldap.netscape;

import hira.ddmd.jmc.common.ldap.LdapAttribute;
import hira.ddmd.jmc.common.ldap.LdapException;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.Enumeration;

import netscape.ldap.LDAPAttribute;

/**
 * LDAP 검색 결과 항목의 속성
 * Netscape의 LDAPAttribute에 대한 LdapAttribute 구현체이다.
 * LDAPAttribute 입장에서는 Adapter이고 {@link LdapAttribute} 입장에서는 Wrapper이다.
 *
 */
public class NetscapeLdapAttribute implements LdapAttribute {

	private LDAPAttribute attribute;
	public NetscapeLdapAttribute (LDAPAttribute attribute) {
		this.attribute = attribute;
	}
	public String getID() {
		return attribute.getName();
	}

	/**
	 * Only the first value is returned, and null when the attribute has no values.
	 */
	public Object getValue() throws LdapException {
		Enumeration<byte[]> byteValues = attribute.getByteValues();
		if (byteValues.hasMoreElements()) {
			byte[] firstValue = byteValues.nextElement();
			String sval;
			try {
				sval = new String(firstValue, "UTF8");
				if (!Arrays.equals(sval.getBytes("UTF8"), firstValue)) {
					return firstValue;
				}
			} catch (UnsupportedEncodingException e) { //NOSONAR
				return firstValue;
			}
			// A non-empty byte array that decodes to an empty string is returned as raw bytes, so
			// binary values are not lost.
			if (sval.length() == 0 && firstValue.length > 0) {//UTF8으로 변환했는데 사라진 바이트 값이 있으면 바이트 그대로 반환
				return firstValue;
			}
			return sval;
		}
		return null;
	}

}
