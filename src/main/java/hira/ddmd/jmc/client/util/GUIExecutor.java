package hira.ddmd.jmc.client.util;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

/**
 * Runs Runnables on the Swing event dispatch thread, running them inline when the caller is
 * already on it.
 */
public final class GUIExecutor {

	private GUIExecutor() {
		// Forbidden instantiation
	}

	/**
	 * 현재 쓰레드가 EDT인지 여부를 판단하고 EDT이면 즉시 수행하고 EDT가 아니면
	 * EDT에 수행을 전달한다.
	 */
	public static void execute(final Runnable command) {
		invokeLater(command);
	}

	/**
	 * 현재 쓰레드가 EDT인지 여부를 판단하고 EDT이면 즉시 수행하고 EDT가 아니면
	 * invokeLater를 호출한다.
	 */
	public static void invokeLater(final Runnable command) {
		// A null command is ignored silently.
		if(command == null) {
			return;
		}

		if(SwingUtilities.isEventDispatchThread()) {
			// When already on the EDT, the command runs synchronously. Calling
			// SwingUtilities.invokeAndWait from the EDT would throw an Error.
			command.run();
		} else {
			SwingUtilities.invokeLater(command);
		}
	}

	/**
	 * 현재 쓰레드가 EDT인지 여부를 판단하고 EDT이면 즉시 수행하고 EDT가 아니면
	 * invokeAndWait를 호출한다.
	 *
	 * @see SwingUtilities#invokeAndWait(Runnable)
	 */
	public static void invokeAndWait(final Runnable command) throws InterruptedException, InvocationTargetException {
		if(command == null) {
			return;
		}

		if(SwingUtilities.isEventDispatchThread()) {
			command.run();
		} else {
			SwingUtilities.invokeAndWait(command);
		}
	}
}
