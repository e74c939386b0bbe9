/*
 * Stores a pool source's database URL, which subclasses set and callers read through
 * getDatabaseURL.
 */
package kr.co.zalsatix.persistence.db;

public abstract class ConnectionPoolSourceSupport implements
		ConnectionPoolSource {
	/**
	 * Stays null, and is returned as null, until a subclass calls setDatabaseURL.
	 */
	private String url = null;

	protected void setDatabaseURL(String url) {
		this.url = url;
	}

	public String getDatabaseURL() {
		return url;
	}
}
