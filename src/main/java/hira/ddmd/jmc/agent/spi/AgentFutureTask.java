package hira.ddmd.jmc.agent.spi;

import hira.ddmd.jmc.common.DdmdMessage;

import java.util.concurrent.FutureTask;

/**
 * {@link AgentTask}를 비동기로 실행하는 {@link FutureTask}. 취소하면 실행 중인 작업에도 취소를 알린다.
 */
public class AgentFutureTask extends FutureTask<DdmdMessage> {
	private final AgentTask task;

	public AgentFutureTask(AgentTask task) {
		super(task);
		this.task = task;
	}

	@Override
	public boolean cancel(boolean mayInterruptIfRunning) {
		// Only a cancel that wins against completion reaches the task, so a finished task is never
		// told to cancel.
		final boolean cancelled = super.cancel(mayInterruptIfRunning);
		if (cancelled) {
			task.cancel();
		}
		return cancelled;
	}
}
