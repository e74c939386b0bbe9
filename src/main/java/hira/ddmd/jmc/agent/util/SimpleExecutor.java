/*
 * Runs each task on its own new thread, with no pooling or limit.
 */
package hira.ddmd.jmc.agent.util;

import java.util.concurrent.Executor;

public class SimpleExecutor implements Executor {

	@Override
	public void execute(Runnable command) {
		if(command == null){
			throw new NullPointerException();
		}
		(new Thread(command)).start();
	}

}
