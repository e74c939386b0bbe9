/*
 * Checks the client's command handling end to end through the fixture, which starts a client home
 * with a work/in folder. The first test hides the main frame, sends the "showpanel" command and
 * waits until the frame shows again with its title, menu bar and one-row toolbar. It then sends
 * "stop" and expects the launcher unloaded, work/in empty, exit status 0, the frame disposed and
 * no exit confirmation dialog. The second test counts the launcher's start-of-command log lines to
 * prove that a marker reported twice runs its command once.
 */
package hira.ddmd.jmc.client.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import hira.ddmd.jmc.client.ApplicationBootstrap;
import hira.ddmd.jmc.client.ClientContext;
import hira.ddmd.jmc.client.presentation.form.component.ClientExitConfirmDialog;
import hira.ddmd.jmc.client.presentation.standalone.MenuBar;
import hira.ddmd.jmc.client.presentation.standalone.StandaloneFrame;
import hira.ddmd.jmc.client.presentation.standalone.TopIconPnl;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.Test;

public class LauncherTest {

	@Test
	public void startsToTheMainWindowOnShowpanelAndStopsOnStop() throws Exception {
		// The returned home is kept so the stop check can look at its work/in folder.
		final File home = ClientFixture.start();

		// The frame is hidden first, so the wait below only passes when the showpanel command
		// itself shows the frame again.
		final StandaloneFrame frame = (StandaloneFrame) ClientContext.getInstance().openFrame(StandaloneFrame.class);
		ClientFixture.onEdt(new Runnable() {
			public void run() {
				frame.setVisible(false);
			}
		});
		ClientFixture.command("showpanel", "standalone");
		ClientFixture.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return frame.isShowing();
			}
		});
		assertEquals("진료비청구 프로그램", frame.getTitle());
		assertTrue(frame.getJMenuBar() instanceof MenuBar);
		// every toolbar icon, 종료 last, fits on the one row of the fixed-size window
		TopIconPnl toolbar = find(TopIconPnl.class, frame);
		// An icon that wraps to a second row would end below the toolbar's height and fail here.
		for (Component icon : toolbar.getComponents()) {
			assertTrue(icon.getY() + icon.getHeight() <= toolbar.getHeight());
		}

		ClientFixture.command("stop", null);
		ClientFixture.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Both must hold: the launcher is unloaded and the stop command's file has been
				// consumed from work/in.
				return !Launcher.getInstance().isLoaded() && new File(home, "work/in").list().length == 0;
			}
		});
		assertEquals(0, ApplicationBootstrap.getExitStatus());
		ClientFixture.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !frame.isDisplayable();
			}
		});
		assertFalse(frame.isShowing());
		// The pause gives a confirmation dialog raised late by the stop time to appear before the
		// loop below looks for it.
		Thread.sleep(300);
		for (Window window : Window.getWindows()) {
			assertFalse("stop asked to exit", window instanceof ClientExitConfirmDialog && window.isShowing());
		}
	}

	@Test
	public void aCommandSeenByTheWatcherAndAgainByTheStartScanRunsOnce() throws Exception {
		final File workIn = new File(ClientFixture.start(), "work/in").getCanonicalFile();
		final AtomicInteger runs = new AtomicInteger();
		AppenderSkeleton appender = new AppenderSkeleton() {
			protected void append(LoggingEvent event) {
				String message = String.valueOf(event.getMessage());
				// Only start-of-command lines that mention the "twice" argument are counted, so
				// commands from other tests add nothing.
				if (message.contains("twice") && message.endsWith("명령어 수행을 시작합니다.")) runs.incrementAndGet();
			}
			public void close() {
			}
			public boolean requiresLayout() {
				return false;
			}
		};
		Logger.getLogger(Launcher.class).addAppender(appender);
		try {
			// The command file is written before its marker, so it is complete by the time the
			// marker exists.
			Files.write(new File(workIn, "cmdtwice").toPath(), "command=showpanel\narguments=standalone twice\n".getBytes(StandardCharsets.UTF_8));
			File marker = new File(workIn, "cmdtwice.end");
			marker.createNewFile();
			// the watcher reports the marker, and the start-up scan lists it too
			Launcher.getInstance().onFileCreated(marker);
			// This second call stands in for the start-up scan that lists the same marker again.
			Launcher.getInstance().onFileCreated(marker);
			ClientFixture.waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return runs.get() > 0 && !new File(workIn, "cmdtwice.end").exists();
				}
			});
			// The extra second leaves room for a second run to start after the marker is gone,
			// which the count would then reveal.
			Thread.sleep(1000);
			assertEquals(1, runs.get());
		} finally {
			// The appender is removed even on failure, so later tests log without it.
			Logger.getLogger(Launcher.class).removeAppender(appender);
		}
	}

	/**
	 * The search is depth-first and returns the first match in child order, or null if nothing
	 * matches.
	 */
	private static <T> T find(Class<T> type, Container container) {
		for (Component child : container.getComponents()) {
			if (type.isInstance(child)) return type.cast(child);
			T found = child instanceof Container ? find(type, (Container) child) : null;
			if (found != null) return found;
		}
		return null;
	}
}
