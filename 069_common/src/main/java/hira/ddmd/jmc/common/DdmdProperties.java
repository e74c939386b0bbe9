package hira.ddmd.jmc.common;

/**
 * Plain string key/value store; the implementation decides what a missing key returns.
 */
public interface DdmdProperties {
	public abstract String getProperty(String key);
	public abstract void setProperty(String key, String value);
}
