/*
 * Serializable holder for a content string, a name and an optional type. SOAPBodyPayload keeps
 * these as its part properties.
 */
package kr.co.zalsatix.mxs.msi;

public class Property implements java.io.Serializable {
	private static final long serialVersionUID = -7536480007248962790L;
	private String _content;
	private String _type;
	private String _name;

	/**
	 * The type stays null unless the three-argument constructor or setType is used.
	 */
	public Property(String content, String name) {
		_content = content;
		_name = name;
	}

	public Property(String content, String name, String type) {
		this(content, name);
		_type = type;
	}

	public String getContent() {
		return _content;
	}

	public String getName() {
		return _name;
	}

	public String getType() {
		return _type;
	}

	public void setContent(String content) {
		_content = content;
	}

	public void setName(String name) {
		_name = name;
	}

	public void setType(String type) {
		_type = type;
	}
}
