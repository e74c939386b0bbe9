package kr.co.zalsatix.util;

/**
 * Measures elapsed wall clock time in milliseconds for debug output.
 */
public class Stopwatch {

	private long _start = System.currentTimeMillis();

	/**
	 * -1 means not stopped. Wall clock time, so a clock change during a measurement skews the
	 * result.
	 */
	private long _stop = -1;

	/** starts (or restarts) the measurement */
	public void startStopwatch() {
		_start = System.currentTimeMillis();
		_stop = -1;
	}

	/** fixes the end of the measurement */
	public void stopStopwatch() {
		_stop = System.currentTimeMillis();
	}

	/**
	 * @return milliseconds from the start to the stop, or to now while not stopped
	 */
	public long getElapsedTime() {
		return (_stop < 0 ? System.currentTimeMillis() : _stop) - _start;
	}
}
