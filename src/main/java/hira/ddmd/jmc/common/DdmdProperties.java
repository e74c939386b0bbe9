/*
 * Key/value configuration store whose implementations supply only raw string get and set; the
 * default methods layer typed reads with fallbacks over those two.
 */
package hira.ddmd.jmc.common;

public interface DdmdProperties {
	public abstract String getProperty(String key);
	public abstract void setProperty(String key, String value);

	// The typed members read and write through getProperty/setProperty; a store that cannot list
	// or persist its entries leaves getProperties and saveChanges unsupported.
	public default String getProperty(String key, String defaultValue) {
		String value = getProperty(key);
		return value != null ? value : defaultValue;
	}
	public default boolean getBoolean(String key) {
		return getBoolean(key, false);
	}
	public default boolean getBoolean(String key, boolean defaultValue) {
		String value = getProperty(key);
		// Only "true" in any letter case, after trimming, reads as true: " TRUE " is true, but
		// "yes" or "1" is false. The default applies only when the key is absent.
		return value == null ? defaultValue : "true".equalsIgnoreCase(value.trim());
	}
	public default void setBoolean(String key, boolean value) {
		setProperty(key, Boolean.toString(value));
	}
	public default int getInteger(String key) {
		return getInteger(key, 0);
	}
	public default int getInteger(String key, int defaultValue) {
		String value = getProperty(key);
		// Surrounding whitespace is trimmed, so " 42 " gives 42. A non-numeric or out-of-range
		// value throws NumberFormatException instead of falling back to the default; getLong
		// behaves the same way.
		return value == null ? defaultValue : Integer.parseInt(value.trim());
	}
	public default void setInteger(String key, int value) {
		setProperty(key, Integer.toString(value));
	}
	public default long getLong(String key) {
		return getLong(key, 0L);
	}
	public default long getLong(String key, long defaultValue) {
		String value = getProperty(key);
		return value == null ? defaultValue : Long.parseLong(value.trim());
	}
	public default void setLong(String key, long value) {
		setProperty(key, Long.toString(value));
	}
	public default java.util.Map<String, String> getProperties() {
		// The empty prefix stands for every key, so an implementation that supports listing only
		// needs to override the prefix version.
		return getProperties("");
	}
	public default java.util.Map<String, String> getProperties(String prefix) {
		throw new UnsupportedOperationException();
	}
	public default void saveChanges() throws java.io.IOException {
		throw new UnsupportedOperationException();
	}
}
