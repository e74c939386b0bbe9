package hira.ddmd.jmc.client.presentation;

import java.util.concurrent.Future;

/**
 * 아무 동작도 안하는 실제 클래스
 * 
 */
public class NullProgressInterface implements ProgressInterface {
	@Override
	public void setState(String text, int value) {
		// NOP
	}

	@Override
	public void setFuture(Future<?> future) {
		// NOP
	}
}
