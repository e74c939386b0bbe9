/*
 * An event reporting how much of a long task is done (progress) out of its total (expected), with
 * the object that raised it as source.
 */
package hira.ddmd.jmc.common;

import java.util.EventObject;

/**
 * 오래 걸리는 작업의 진행 상황. 지금까지 처리한 양(progress)과 처리할 전체 양(expected)을 담는다.
 */
public class ProgressEvent extends EventObject {
	private static final long serialVersionUID = -3385404520587946190L;

	private final long progress;
	private final long expected;

	public ProgressEvent(Object source, long progress, long expected) {
		// Both amounts are kept as given; nothing checks that progress stays between 0 and
		// expected.
		super(source);
		this.progress = progress;
		this.expected = expected;
	}

	public long getProgress() {
		return progress;
	}

	public long getExpected() {
		return expected;
	}

	@Override
	public String toString() {
		return "ProgressEvent [progress=" + progress + ", expected=" + expected + ", source=" + getSource() + "]";
	}
}
