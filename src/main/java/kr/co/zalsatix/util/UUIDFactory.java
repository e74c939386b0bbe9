package kr.co.zalsatix.util;

import java.util.UUID;

/**
 * Source of random (version 4) UUIDs for message, file and task ids.
 */
public final class UUIDFactory {

	private static final UUIDFactory _instance = new UUIDFactory();

	private UUIDFactory() {
	}

	public static UUIDFactory getInstance() {
		return _instance;
	}

	public UUID newUUID() {
		return UUID.randomUUID();
	}

	/**
	 * @return a new UUID in its 36 character text form
	 */
	public static String generateUUIDAsString() {
		// 32 hex digits and 4 hyphens give 36 characters.
		return _instance.newUUID().toString();
	}
}
