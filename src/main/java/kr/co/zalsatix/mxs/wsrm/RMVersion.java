package kr.co.zalsatix.mxs.wsrm;

import java.util.ArrayList;

import org.apache.log4j.Logger;
import org.jdom.Element;
import org.jdom.Namespace;

/**
 * Provides a variety of utilities and access to WSRM versions-dependent
 * values.
 */
public abstract class RMVersion {
	

	/**
	 * The logger is created from rmVersionClass, a lazily filled static; classForName turns a
	 * missing class into NoClassDefFoundError during class initialisation.
	 */
	private static final Logger _logger = Logger.getLogger(
		(RMVersion.rmVersionClass == null) ? 
			(RMVersion.rmVersionClass = classForName("kr.co.zalsatix.mxs.wsrm.RMVersion")):RMVersion.rmVersionClass);
			
	
	// The list of all known RM versions.
	private static final ArrayList _versions = new ArrayList();

	private static synchronized ArrayList getVersions() {
		// Order matters: getRMVersion(Element) tries versions in list order, so the known version
		// is matched before the unknown fallback.
		if (_versions.isEmpty()) {
			_versions.add(RMVersion11.getInstance());
			_versions.add(UnknownRMVersion.getInstance());
		}
		return _versions;
	}
	 
	/**
	 * Left null until the logger initialiser above fills it.
	 */
	static Class rmVersionClass;

	/**
	 * Returns the namespace URI value that identifies this RM version.
	 *
	 * @return namespace URI that represents this RM version.
	 */
	public abstract String getNamespaceURI();

	/**
	 * Returns the addressing namespace URI value that identifies this RM version.
	 *
	 * @return addressing namespace URI that represents this RM version.
	 */
	public abstract String getAddressingURI();

	/**
	 * Returns the prefix value that identifies this RM version.
	 *
	 * @return The prefix that represents this RM version.
	 */
	public abstract String getPrefix();


	/**
	 * Return a <code>RMVersion</code> object for the specified RM namespace
	 * URI.
	 * 
	 * @param ns The wsrm namespace of interest.
	 * @return A <code>RMVersion</code> instance for the specified RM
	 * namespace.
	 */
	public static RMVersion getRMVersion(String ns) {
		RMVersion factory = null;
		// Only an exact string match against WSRM_NS counts; null or any other URI, including a
		// different RM revision, falls back to the unknown version with a warning.
		if (ns != null && RMConstants.WSRM_NS.equals(ns)) {
			factory = RMVersion11.getInstance();
		} 
		else 
		{
			_logger.warn("Unknown wsrm namespace");
			factory = UnknownRMVersion.getInstance();
		}
		
		return factory;
	}

	/**
	 * Return a <code>RMVersion</code> object for the specified RM namespace.
	 * 
	 * @param ns The wsrm namespace of interest.
	 * @return A <code>RMVersion</code> instance for the specified RM
	 * namespace.
	 */
	public static RMVersion getRMVersion(Namespace ns) {
		RMVersion factory = null;
		// A null Namespace is accepted here and yields the unknown version; isRMNamespace, by
		// contrast, does not check for null.
		if (ns != null && RMConstants.WSRM_NS.equals(ns.getURI())) {
			factory = RMVersion11.getInstance();
		} 
		else 
		{
			_logger.warn("Unknown wsrm namespace");
			factory = UnknownRMVersion.getInstance();
		}
		
		return factory;
	}

	/**
	 * Return a <code>RMVersion</code> object for the specified RM Element.
	 * 
	 * @param element The element containing the wsrm namespace.
	 * @return A <code>RMVersion</code> instance for the specified element.
	 */
	public static RMVersion getRMVersion(Element element) {
		RMVersion version = null;

		// loop over known wsrm versions and see if the element has
		// an Action child in that version's namespace
		ArrayList versions = getVersions();
		for (int i = 0; i < versions.size(); i++) {
			version = (RMVersion) versions.get(i);
			Namespace ns = 
				Namespace.getNamespace(version.getNamespaceURI());
			// The element must be null; getChild on a null element throws before any version is
			// tried.
			Element action = element.getChild("Action", ns);
			if (action != null) {
				return version;
			}
		}

		// unknown wsrm version
		version = UnknownRMVersion.getInstance();

		return version;
	}

	/**
	 * Return a <code>RMVersion</code> object for the specified RM action.
	 * 
	 * @param action The wsrm action of interest.
	 * @return A <code>RMVersion</code> instance for the specified value.
	 */
	public static RMVersion getRMVersionByAction(String action) {
		RMVersion version = null;

		// Null gives the unknown version without logging, unlike the namespace lookups.
		if (action == null) {
			version = UnknownRMVersion.getInstance();
			return version;
		}
		
		// Only one known version exists, so any action outside its set maps to the unknown
		// version.
		if (RMVersion11.getInstance().isRMAction(action)) {
			version = RMVersion11.getInstance();
		} 
		else{
			version = UnknownRMVersion.getInstance();
		}

		return version;
	}

	/**
	 * Check if the specified Namespace is in the RM namespace.
	 * 
	 * @param ns The namespace to be checked.
	 * @return True if the specified value is an RM namespace, false
	 * otherwise.
	 */
	public static boolean isRMNamespace(Namespace ns) {
		// Throws NullPointerException when ns is null.
		if (RMConstants.WSRM_NS.equals(ns.getURI())) {
			return true;
		}
		return false;
	}


	/**
	 * Returns an RM CreateSequence action identifier value that is specific
	 * to this RM version.
	 *
	 * @return An RM CreateSequence action valid for this RM version.
	 */
	public abstract String getCreateSequenceAction();


	/**
	 * Returns an RM CreateSequenceResponse action identifier value that is 
	 * specific to this RM version.
	 *
	 * @return An RM CreateSequenceResponse action valid for this RM version.
	 */
	public abstract String getCreateSequenceResponseAction();


	/**
	 * Returns an TerminateSequence action identifier value
	 *  that is specific to this RM version.
	 *
	 * @return An RM TerminateSequence action valid for this RM version.
	 */
	public abstract String getTerminateSequenceAction();


	/**
	 * Returns an TerminateSequenceResponse action identifier value
	 *  that is specific to this RM version.
	 *
	 * @return An TerminateSequenceResponse action valid for this RM version.
	 */
	public abstract String getTerminateSequenceResponseAction();

	/**
	 * Returns an RM CloseSequence action identifier value
	 *  that is specific to this RM version.
	 *
	 * @return An RM CloseSequence action valid for this RM version.
	 */
	public abstract String getCloseSequenceAction();


	/**
	 * Returns an RM CloseSequenceResponse action identifier value
	 * that is specific to this RM version.
	 *
	 * @return An RM CloseSequenceResponse action valid for this RM version.
	 */
	public abstract String getCloseSequenceResponseAction();

	/**
	 * Returns an RM SequenceAcknowledgement action identifier value
	 *  that is specific to this RM version.
	 *
	 * @return An RM SequenceAcknowledgement action valid for this RM version.
	 */
	public abstract String getSequenceAckAction();

	/**
	 * Returns an RM LastMessage action identifier value
	 *  that is specific to this RM version.
	 *
	 * @return An RM LastMessage action valid for this RM version.
	 */
	public abstract String getLastMessageAction();
	/**
	 * Returns a RM AckRequested action identifier value
	 * that is specific to this RM version.
	 *
	 * @return An RM AckRequested action valid for this RM version.
	 */
	public abstract String getAckRequestedAction();

	/**
	 * Returns a RM SequenceAcknowledgment action
	 * valid for this RM version.
	 *
	 * @return A SequenceAcknowledgment action
	 */
	public abstract String getSequenceAcknowledgmentAction();


	/**
	 * Returns a RM SequenceInfo action
	 * valid for this RM version.
	 *
	 * @return A SequenceInfo action
	 */
	public abstract String getSequenceInfoAction();


	/**
	 * Check whether the specified action identifier is one of the RM
	 * actions defined in this version.
	 *
	 * @param action The action identifier that must be checked.
	 * @return boolean true if the specified action identifier is valid
	 *									RM action, false otherwise.
	 */
	public abstract boolean isRMAction(String action);

	/**
	 * Throws NoClassDefFoundError rather than a checked exception so it can be used inside a
	 * static field initialiser.
	 */
	static Class classForName(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException x) {
            throw new NoClassDefFoundError(x.getMessage());
        }
    }
}
