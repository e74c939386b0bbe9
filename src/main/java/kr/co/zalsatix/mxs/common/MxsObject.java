package kr.co.zalsatix.mxs.common;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.HashMap;

import kr.co.zalsatix.util.UUIDFactory;

/**
 * Base of the engine's stored objects: an obid made on construction, who created and modified the
 * object and when, and a map of extensions that carry values a class has no field for.
 */
public class MxsObject implements Serializable {

	private static final long serialVersionUID = -3118640232795127381L;

	protected String _obid;
	protected String _createdBy;
	protected Timestamp _createdOn;
	protected String _modifiedBy;
	protected Timestamp _modifiedOn;
	protected HashMap _extensions = new HashMap();

	/**
	 * Each new object gets a fresh UUID string as its obid; authors and timestamps stay null until
	 * set.
	 */
	public MxsObject() {
		_obid = UUIDFactory.getInstance().newUUID().toString();
	}

	/**
	 * Keeps the given obid as it is, null included; no UUID is generated.
	 */
	public MxsObject(String obid) {
		_obid = obid;
	}

	public String getObid() {
		return _obid;
	}

	public void setObid(String obid) {
		_obid = obid;
	}

	public String getCreatedBy() {
		return _createdBy;
	}

	public void setCreatedBy(String createdBy) {
		_createdBy = createdBy;
	}

	public Timestamp getCreatedOn() {
		return _createdOn;
	}

	public void setCreatedOn(Timestamp createdOn) {
		_createdOn = createdOn;
	}

	public String getModifiedBy() {
		return _modifiedBy;
	}

	public void setModifiedBy(String modifiedBy) {
		_modifiedBy = modifiedBy;
	}

	public Timestamp getModifiedOn() {
		return _modifiedOn;
	}

	public void setModifiedOn(Timestamp modifiedOn) {
		_modifiedOn = modifiedOn;
	}

	public void putExtension(String key, Object value) {
		_extensions.put(key, value);
	}

	public Object getExtension(String key) {
		return _extensions.get(key);
	}

	/**
	 * Returns the map itself, not a copy, so changes made through it change this object.
	 */
	public HashMap getExtensions() {
		return _extensions;
	}

	/**
	 * A null map (a client message without extensions) leaves this object with an empty one.
	 */
	public void setExtensions(HashMap extensions) {
		// A non-null map is kept as given, so the caller and this object then share it.
		_extensions = (extensions == null) ? new HashMap() : extensions;
	}

	public String toString() {
		StringBuffer ret = new StringBuffer();
		ret.append("_obid = [" + _obid);
		ret.append("]\n_createdBy = [" + _createdBy);
		ret.append("]\n_createdOn = [" + _createdOn);
		ret.append("]\n_modifiedBy = [" + _modifiedBy);
		ret.append("]\n_modifiedOn = [" + _modifiedOn);
		ret.append("]\n_extensions = [" + _extensions);
		ret.append("]");
		return ret.toString();
	}
}
