package kr.co.zalsatix.util;

import java.util.EventObject;

/**
 * An event of an {@link ObjectPool}. The types match the methods of the pool listeners;
 * subclasses add types from 11 on.
 */
public class ObjectPoolEvent extends EventObject {

	private static final long serialVersionUID = 1729403372651498870L;

	/**
	 * Values 1 to 10 are fixed here; subclasses start at 11 so their types never clash with these.
	 */
	public static final int INIT_COMPLETED = 1;
	public static final int CHECKOUT = 2;
	public static final int CHECKIN = 3;
	public static final int VALIDATION_ERROR = 4;
	public static final int MAX_LIMIT_REACHED = 5;
	public static final int MAX_LIMIT_EXCEEDED = 6;
	public static final int MAX_SIZE_LIMIT_REACHED = 7;
	public static final int MAX_SIZE_LIMIT_ERROR = 8;
	public static final int PARAMETERS_CHANGED = 9;
	public static final int POOL_RELEASED = 10;

	private final int type;

	protected ObjectPoolEvent(ObjectPool source, int type) {
		super(source);
		this.type = type;
	}

	public int getType() {
		return type;
	}

	/**
	 * @return the name of the event type, "UNKNOWN" for a type this class does not define
	 */
	public String getTypeString() {
		// A subclass type gives "UNKNOWN" unless the subclass overrides this method.
		switch (type) {
		case INIT_COMPLETED: return "INIT_COMPLETED";
		case CHECKOUT: return "CHECKOUT";
		case CHECKIN: return "CHECKIN";
		case VALIDATION_ERROR: return "VALIDATION_ERROR";
		case MAX_LIMIT_REACHED: return "MAX_LIMIT_REACHED";
		case MAX_LIMIT_EXCEEDED: return "MAX_LIMIT_EXCEEDED";
		case MAX_SIZE_LIMIT_REACHED: return "MAX_SIZE_LIMIT_REACHED";
		case MAX_SIZE_LIMIT_ERROR: return "MAX_SIZE_LIMIT_ERROR";
		case PARAMETERS_CHANGED: return "PARAMETERS_CHANGED";
		case POOL_RELEASED: return "POOL_RELEASED";
		default: return "UNKNOWN";
		}
	}
}
