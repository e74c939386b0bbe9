package kr.co.zalsatix.util;

import java.util.EventListener;

/**
 * Marker of listeners to {@link ObjectPoolEvent}s; pools of a kind extend it with the events
 * they report (see ConnectionPoolListener).
 */
public interface ObjectPoolListener extends EventListener {
}
