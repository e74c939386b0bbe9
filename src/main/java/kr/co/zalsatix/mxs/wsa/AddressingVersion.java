package kr.co.zalsatix.mxs.wsa;

import java.util.ArrayList;

import org.apache.log4j.Logger;
import org.jdom.Element;
import org.jdom.Namespace;

/**
 * 주소 지정 버전
 * <p>
 */
public abstract class AddressingVersion {
	private static final Logger _logger = Logger.getLogger(AddressingVersion.class);

	/**
	 * Holds one instance per version, including the unknown one; the order of the adds follows the
	 * order the versions are checked in getAddressingVersion.
	 */
	private static final ArrayList _versions = new ArrayList();
	static {
		_versions.add(AddressingVersion200408.getInstance());
		_versions.add(AddressingVersion200508.getInstance());
		_versions.add(UnknownAddressingVersion.getInstance());
	}

	public abstract String getNamespaceURI();

	public abstract String getAnonymousURI();

	public abstract String getNoneURI();

	public abstract String getFaultAction();

	/**
	 * Returns the endpoint URI contained in e, if e is a valid reference to an <wsa:EndpointReference> element,
	 * otherwise returns null
	 * 
	 * @param e
	 * @return EndpointURI
	 */
	public abstract String readEPR(Element e);

	/**
	 * Returns an EndpointReference Element representing the given URI
	 * 
	 * @param uri
	 * @return wsa:EndpointURI
	 */
	public abstract Element toEPR(String uri);

	/**
	 * Returns a default version
	 * 
	 * @return AddressingVersion200408.getInstance()
	 */
	public static AddressingVersion getDefaultAddressingVersion() {
		// The 2004/08 version is the default when nothing in a message chooses one.
		return AddressingVersion200408.getInstance();
	}

	/**
	 * Returns the addressing version that corresponds to the namespace
	 * 
	 * @param ns
	 * @return AddressingVersion
	 */
	public static AddressingVersion getAddressingVersion(String ns) {
		// Any namespace other than the two known ones, null included, gets the unknown version,
		// whose getters all return null, so callers must handle null URIs.
		AddressingVersion factory = null;
		// first try to find appropriate adressing version
		if (AddressingConstants.WSA_NS_200408.equals(ns)) {
			factory = AddressingVersion200408.getInstance();
		} else if (AddressingConstants.WSA_NS_200508.equals(ns)) {
			factory = AddressingVersion200508.getInstance();
		} else {
			factory = UnknownAddressingVersion.getInstance();
			_logger.warn("Unknown ws-addressing namespace");
		}
		return factory;
	}

	/**
	 * Same lookup keyed on a JDOM Namespace; ns itself must not be null, because its URI is read
	 * directly.
	 */
	public static AddressingVersion getAddressingVersion(Namespace ns) {
		AddressingVersion factory = null;

		// first try to find appropriate adressing version
		if (AddressingConstants.WSA_NS_200408.equals(ns.getURI())) {
			factory = AddressingVersion200408.getInstance();
		} else if (AddressingConstants.WSA_NS_200508.equals(ns.getURI())) {
			factory = AddressingVersion200508.getInstance();
		} else {
			factory = UnknownAddressingVersion.getInstance();
			_logger.warn("Unknown ws-addressing namespace");
		}
		return factory;
	}

	// Check if namespace is the addressing namespace
	public static boolean isAddressingNamespace(Namespace ns) {
		// Only the two known namespaces count; the unknown version's namespace is never reported
		// as addressing.
		boolean isNS = false;
		if (AddressingConstants.WSA_NS_200408.equals(ns.getURI())) {
			isNS = true;
		} else if (AddressingConstants.WSA_NS_200508.equals(ns.getURI())) {
			isNS = true;
		}
		return isNS;
	}
}
