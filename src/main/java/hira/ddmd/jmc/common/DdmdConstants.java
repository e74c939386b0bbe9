/*
 * Holds the prefix and URI of one XML namespace, and the JDOM Namespace built from them, as shared
 * constants.
 */
package hira.ddmd.jmc.common;

import org.jdom.Namespace;

public class DdmdConstants {
	
	private DdmdConstants() {
		
	}

	public static final String DDMD_PREFIX = "ddmd";
	public static final String DDMD_URI = "http://www.hira.or.kr/ddmd";
	public static final Namespace DDMD_NAMESPACE = Namespace.getNamespace(DDMD_PREFIX, DDMD_URI);
}
