/*
 * Process-wide holder for the current auth token and key set. Both live in static fields guarded
 * by one read-write lock, so many readers can run at once while put and reset update exclusively.
 */
package hira.ddmd.jmc.client;

import hira.ddmd.jmc.agent.auth.AuthToken;
import hira.ddmd.jmc.common.crypto.spec.KeyInfo;
import hira.ddmd.jmc.common.crypto.spec.KeyInfoSet;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class SecureInfoContainer {
	private static ReadWriteLock lock = new ReentrantReadWriteLock();
	private static AuthToken authToken;
	private static KeyInfoSet keyInfoSet;
	
	public static AuthToken getAuthToken() {
		lock.readLock().lock();
		try {
			return authToken;
		} finally {
			lock.readLock().unlock();
		}
	}
	
	/**
	 * Returns null until put supplies a key set, and again after reset.
	 */
	public static KeyInfo getSignatureKeyInfo() {
		lock.readLock().lock();
		
		try {
			return keyInfoSet != null ? keyInfoSet.getSignatureKeyInfo() : null;
		} finally {
			lock.readLock().unlock();
		}
	}

	public static KeyInfo getEncipherKeyInfo() {
		lock.readLock().lock();
		try {
			return keyInfoSet != null ? keyInfoSet.getEncipherKeyInfo() : null;
		} finally {
			lock.readLock().unlock();
		}
	}
	
	/**
	 * Both values are replaced under a single write lock, so a reader never sees the token from
	 * one call paired with the keys from another.
	 */
	public static void put(AuthToken authToken, KeyInfoSet keyInfoSet) {
		lock.writeLock().lock();
		try {
			SecureInfoContainer.authToken = authToken;
			SecureInfoContainer.keyInfoSet = keyInfoSet;
		} finally {
			lock.writeLock().unlock();
		}
	}
	
	public static void reset() {
		lock.writeLock().lock();
		try {
			authToken = null;
			keyInfoSet = null;
		} finally {
			lock.writeLock().unlock();
		}
	}
}
