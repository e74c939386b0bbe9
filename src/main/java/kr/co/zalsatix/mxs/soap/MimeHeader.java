package kr.co.zalsatix.mxs.soap;

import java.io.Serializable;

/**
 * One MIME header of a message or attachment: a name and one value.
 */
public class MimeHeader implements Serializable {

	private static final long serialVersionUID = -2985237287374385873L;

	private String _name;
	private String _value;

	/**
	 * Name and value are stored as given and never checked here; MimeHeaders rejects null or empty
	 * names before creating one.
	 */
	public MimeHeader(String name, String value) {
		_name = name;
		_value = value;
	}

	public String getName() {
		return _name;
	}

	public String getValue() {
		return _value;
	}
}
