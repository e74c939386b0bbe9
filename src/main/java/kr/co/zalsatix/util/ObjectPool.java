package kr.co.zalsatix.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

/**
 * A pool of reusable objects. Up to <code>poolSize</code> free objects are kept for reuse; at most
 * <code>maxSize</code> objects exist at once (0 = no limit). A free object older than
 * <code>expiration</code> ms (0 = never) is destroyed instead of reused. Free objects are handed
 * out last in first out unless FIFO or random access is set.
 */
public abstract class ObjectPool {

	private static final int ACCESS_LIFO = 0;
	private static final int ACCESS_FIFO = 1;
	private static final int ACCESS_RANDOM = 2;

	private final String name;
	private final int poolSize;
	private final int maxSize;
	private final long expiration;

	/** free objects with the time they were checked in: Object[] { object, Long } */
	private final LinkedList free = new LinkedList();
	/**
	 * Counts objects handed out plus those being created, so maxSize also covers objects whose
	 * create() is still running outside the lock.
	 */
	private int checkedOut;
	private int access = ACCESS_LIFO;
	private boolean released;
	private final Random random = new Random();

	protected ObjectPool(String name, int poolSize, int maxSize, long expiration) {
		this.name = name;
		this.poolSize = Math.max(poolSize, 0);
		this.maxSize = Math.max(maxSize, 0);
		this.expiration = Math.max(expiration, 0);
	}

	/** makes a new object for the pool */
	protected abstract Object create() throws Exception;

	/** tells whether a free object may be handed out again */
	protected abstract boolean isValid(Object o);

	/** frees the resources of an object that leaves the pool */
	protected abstract void destroy(Object o);

	public String getName() {
		return name;
	}

	public int getPoolSize() {
		return poolSize;
	}

	public int getMaxSize() {
		return maxSize;
	}

	public long getExpiration() {
		return expiration;
	}

	public synchronized void setPoolAccessLIFO() {
		access = ACCESS_LIFO;
	}

	public synchronized void setPoolAccessFIFO() {
		access = ACCESS_FIFO;
	}

	public synchronized void setPoolAccessRandom() {
		access = ACCESS_RANDOM;
	}

	/**
	 * Creates up to <code>num</code> free objects in advance (never more than the pool size).
	 */
	public void init(int num) {
		for (int i = 0; i < num; i++) {
			Object o;
			synchronized (this) {
				// Runs before each creation; each new object joins the free list through checkIn,
				// so free.size() grows per round until poolSize is reached.
				if (released || free.size() >= poolSize || !mayCreate()) {
					return;
				}
				// Reserves a slot while create() runs unlocked; the checkIn below gives it back.
				checkedOut++;
			}
			try {
				o = create();
			} catch (Exception e) {
				// A failed create drops the reservation, and init stops without reporting the
				// failure.
				synchronized (this) {
					checkedOut--;
				}
				return;
			}
			checkIn(o);
		}
	}

	private boolean mayCreate() {
		// Free objects count too: with maxSize 10, 7 checked out and 3 free, nothing new may be
		// made.
		return maxSize == 0 || checkedOut + free.size() < maxSize;
	}

	/**
	 * Hands out a free object or a new one.
	 *
	 * @param timeout ms to wait for a free object when the pool is at its maximum size
	 *        (0 = do not wait)
	 * @throws Exception if the pool is released, no object became free in time, or creating one
	 *         failed
	 */
	protected Object checkOut(long timeout) throws Exception {
		long now = System.currentTimeMillis();
		// Caps the deadline so a huge timeout cannot overflow into a time already past.
		long end = timeout > Long.MAX_VALUE - now ? Long.MAX_VALUE : now + timeout;
		while (true) {
			Object candidate = null;
			synchronized (this) {
				if (released) {
					throw new IllegalStateException("pool " + name + " is released");
				}
				if (!free.isEmpty()) {
					Object[] entry = (Object[]) takeFree();
					checkedOut++;
					candidate = entry[0];
					// A free entry older than expiration is destroyed under the lock, and the loop
					// tries the next one.
					if (expiration > 0 && System.currentTimeMillis() - ((Long) entry[1]).longValue() > expiration) {
						checkedOut--;
						destroy(candidate);
						continue;
					}
				} else if (mayCreate()) {
					checkedOut++;
				} else {
					long wait = end - System.currentTimeMillis();
					// wait can return early when notifyAll wakes it, so the remaining time is
					// worked out again on each round.
					if (timeout <= 0 || wait <= 0) {
						throw new IllegalStateException("pool " + name + " has no free object (max " + maxSize + ")");
					}
					wait(wait);
					continue;
				}
			}
			// A null candidate means a slot was reserved above for a new object.
			if (candidate == null) {
				try {
					return create();
				} catch (Exception e) {
					synchronized (this) {
						checkedOut--;
						// Wakes waiters, since the failed create frees a slot under maxSize.
						notifyAll();
					}
					throw e;
				}
			}
			// isValid and destroy run outside the lock, so a slow check does not block other
			// callers.
			if (isValid(candidate)) {
				return candidate;
			}
			synchronized (this) {
				checkedOut--;
			}
			destroy(candidate);
		}
	}

	private Object takeFree() {
		switch (access) {
		case ACCESS_FIFO:
			return free.removeFirst();
		case ACCESS_RANDOM:
			return free.remove(random.nextInt(free.size()));
		default:
			return free.removeLast();
		}
	}

	/**
	 * Takes an object back. It is kept for reuse while fewer than the pool size are free,
	 * otherwise (or once the pool is released) it is destroyed.
	 */
	protected void checkIn(Object o) {
		boolean keep;
		synchronized (this) {
			// Every object taken back must have been counted by checkOut or init; otherwise
			// checkedOut goes wrong.
			checkedOut--;
			keep = !released && free.size() < poolSize;
			if (keep) {
				free.addLast(new Object[] { o, Long.valueOf(System.currentTimeMillis()) });
			}
			notifyAll();
		}
		if (!keep) {
			destroy(o);
		}
	}

	/**
	 * Takes back an object that must not be reused (e.g. a broken one) and destroys it.
	 */
	protected void discard(Object o) {
		synchronized (this) {
			checkedOut--;
			notifyAll();
		}
		destroy(o);
	}

	/**
	 * Destroys the free objects now; objects still checked out are destroyed when they come back.
	 */
	public void releaseForcibly() {
		List toDestroy = new ArrayList();
		synchronized (this) {
			// From now on checkOut throws, init stops, and checkIn destroys whatever comes back.
			released = true;
			for (Iterator it = free.iterator(); it.hasNext();) {
				toDestroy.add(((Object[]) it.next())[0]);
			}
			free.clear();
			notifyAll();
		}
		for (Iterator it = toDestroy.iterator(); it.hasNext();) {
			destroy(it.next());
		}
	}
}
