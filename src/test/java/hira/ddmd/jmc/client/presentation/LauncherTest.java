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
import java.util.concurrent.Callable;

import org.junit.Test;

public class LauncherTest {

	@Test
	public void startsToTheMainWindowOnShowpanelAndStopsOnStop() throws Exception {
		final File home = ClientFixture.start();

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
		for (Component icon : toolbar.getComponents()) {
			assertTrue(icon.getY() + icon.getHeight() <= toolbar.getHeight());
		}

		ClientFixture.command("stop", null);
		ClientFixture.waitFor(new Callable<Boolean>() {
			public Boolean call() {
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
		Thread.sleep(300);
		for (Window window : Window.getWindows()) {
			assertFalse("stop asked to exit", window instanceof ClientExitConfirmDialog && window.isShowing());
		}
	}

	private static <T> T find(Class<T> type, Container container) {
		for (Component child : container.getComponents()) {
			if (type.isInstance(child)) return type.cast(child);
			T found = child instanceof Container ? find(type, (Container) child) : null;
			if (found != null) return found;
		}
		return null;
	}
}
