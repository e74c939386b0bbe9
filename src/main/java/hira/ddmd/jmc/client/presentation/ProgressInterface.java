/*
 * Receives progress as a text and value, plus the Future of the running task.
 */
package hira.ddmd.jmc.client.presentation;

import java.util.concurrent.Future;

/**
 * 진행 프로그레스를 설정한다.
 */
public interface ProgressInterface {
    public void setState(String text, int value);

    public void setFuture(Future<?> future);
}
