package kr.co.zalsatix.mxs.soap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The MIME headers of a message or attachment, in the order they were added. Header names are
 * compared without regard to case; one name may hold several values.
 */
public class MimeHeaders implements Serializable {

	private static final long serialVersionUID = 4563468316478478375L;

	private ArrayList _headers = new ArrayList();

	public MimeHeaders() {
	}

	/**
	 * All values of the named header, or null if there is none.
	 */
	public String[] getHeader(String name) {
		// Values come back in the order the headers were added.
		ArrayList values = new ArrayList();
		for (int i = 0; i < _headers.size(); i++) {
			MimeHeader header = (MimeHeader) _headers.get(i);
			if (header.getName().equalsIgnoreCase(name)) {
				values.add(header.getValue());
			}
		}
		if (values.isEmpty()) {
			return null;
		}
		return (String[]) values.toArray(new String[values.size()]);
	}

	/**
	 * Replaces the first header of this name by the value and drops its other values; adds the
	 * header when there is none.
	 */
	public void setHeader(String name, String value) {
		checkName(name);
		boolean found = false;
		for (int i = 0; i < _headers.size(); i++) {
			MimeHeader header = (MimeHeader) _headers.get(i);
			if (header.getName().equalsIgnoreCase(name)) {
				if (found) {
					// Stepping i back keeps the loop on the element that shifted into the removed
					// slot, so adjacent duplicates are not skipped.
					_headers.remove(i--);
				} else {
					// The stored name keeps its case. For example, setHeader("content-type", v)
					// over "Content-Type" still writes "Content-Type".
					_headers.set(i, new MimeHeader(header.getName(), value));
					found = true;
				}
			}
		}
		if (!found) {
			_headers.add(new MimeHeader(name, value));
		}
	}

	/**
	 * Adds a value after the last header of the same name, or at the end.
	 */
	public void addHeader(String name, String value) {
		checkName(name);
		for (int i = _headers.size() - 1; i >= 0; i--) {
			MimeHeader header = (MimeHeader) _headers.get(i);
			if (header.getName().equalsIgnoreCase(name)) {
				// Values of one name stay together. For example, adding A to [A, B, A] gives [A,
				// B, A, A], not a new A at the end after another name.
				_headers.add(i + 1, new MimeHeader(name, value));
				return;
			}
		}
		_headers.add(new MimeHeader(name, value));
	}

	public void removeHeader(String name) {
		// Every header of the name is removed, without regard to case; an unknown name changes
		// nothing.
		for (Iterator i = _headers.iterator(); i.hasNext();) {
			if (((MimeHeader) i.next()).getName().equalsIgnoreCase(name)) {
				i.remove();
			}
		}
	}

	public void removeAllHeaders() {
		_headers.clear();
	}

	/**
	 * An iterator of MimeHeader over all headers.
	 */
	public Iterator getAllHeaders() {
		// A copy is iterated, so the iterator neither sees later changes nor can remove headers
		// from this object.
		return new ArrayList(_headers).iterator();
	}

	public Iterator getMatchingHeaders(String[] names) {
		return select(names, true);
	}

	public Iterator getNonMatchingHeaders(String[] names) {
		return select(names, false);
	}

	private Iterator select(String[] names, boolean match) {
		List selected = new ArrayList();
		for (int i = 0; i < _headers.size(); i++) {
			MimeHeader header = (MimeHeader) _headers.get(i);
			boolean named = false;
			// A null names array counts as empty: getMatchingHeaders returns nothing and
			// getNonMatchingHeaders returns every header.
			for (int j = 0; names != null && j < names.length; j++) {
				if (header.getName().equalsIgnoreCase(names[j])) {
					named = true;
					break;
				}
			}
			if (named == match) {
				selected.add(header);
			}
		}
		return selected.iterator();
	}

	private static void checkName(String name) {
		if (name == null || name.length() == 0) {
			throw new IllegalArgumentException("Illegal MimeHeader name");
		}
	}
}
