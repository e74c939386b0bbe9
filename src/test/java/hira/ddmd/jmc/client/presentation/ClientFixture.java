/*
 * Boots the client once per JVM and offers helpers that drive its Swing windows from a test
 * thread. start must run first: it sets home, which command and the other helpers rely on, and it
 * loads the Launcher. Actions on components are queued on the event dispatch thread with onEdt.
 * Their effects are awaited by polling with waitFor, which every waiting helper uses.
 */
package hira.ddmd.jmc.client.presentation;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import hira.ddmd.jmc.client.ClientContext;
import hira.ddmd.jmc.client.presentation.standalone.StandaloneFrame;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Starts the client once per test run the way ApplicationBootstrap does (a client home, the
 * ClientResourceContainer, Launcher.load) and drives its windows.
 */
public final class ClientFixture {
	/**
	 * Set by the first start and kept for every later test in the same JVM.
	 */
	private static File home;
	/**
	 * Keeps command file names distinct when two are written in the same millisecond.
	 */
	private static final AtomicInteger commandNo = new AtomicInteger();

	private ClientFixture() {
	}

	public static synchronized File start() throws Exception {
		if (home == null) {
			home = Files.createTempDirectory("ddmd-home").toFile();
			System.setProperty("resource.container", "hira.ddmd.jmc.client.resources.ClientResourceContainer");
			System.setProperty("security.enable", "false");
			// The seed database is copied only when the resource is on the class path; otherwise
			// no data folder is made here.
			InputStream db = ClientFixture.class.getClassLoader().getResourceAsStream("hira/ddmd/jmc/client/resources/def/ddmd_data.db3");
			if (db != null) {
				new File(home, "data").mkdirs();
				Files.copy(db, new File(home, "data/ddmd_data.db3").toPath(), StandardCopyOption.REPLACE_EXISTING);
				db.close();
			}
		}
		// Set on every call, so each start leaves client.home pointing at the fixture home.
		System.setProperty("client.home", home.getPath());
		// The Launcher is loaded at most once, and later calls reuse it.
		if (!Launcher.getInstance().isLoaded()) {
			assertTrue("Launcher did not load", Launcher.getInstance().load());
		}
		return home;
	}

	/** Writes a command file and its ".end" marker into work/in, as the tray launcher did. */
	public static void command(String command, String arguments) throws Exception {
		File workIn = new File(home, "work/in");
		// For example, the first call at time T gives the name cmdT_1.
		String name = "cmd" + System.currentTimeMillis() + "_" + commandNo.incrementAndGet();
		// command("showpanel", "standalone") gives "command=showpanel\narguments=standalone\n";
		// null arguments leave out the second line.
		String text = "command=" + command + "\n" + (arguments != null ? "arguments=" + arguments + "\n" : "");
		Files.write(new File(workIn, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
		// The marker is made only after the command text has been written in full; work/in is not
		// created here and must already exist.
		new File(workIn, name + ".end").createNewFile();
	}

	/** Opens the main window with the "showpanel standalone" command file. */
	public static StandaloneFrame mainWindow() throws Exception {
		start();
		final StandaloneFrame frame = (StandaloneFrame) ClientContext.getInstance().openFrame(StandaloneFrame.class);
		// The command file is written only when the frame is not already showing.
		if (!frame.isShowing()) {
			command("showpanel", "standalone");
			waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return frame.isShowing();
				}
			});
		}
		return frame;
	}

	public static void waitFor(Callable<Boolean> condition) throws Exception {
		// Polls every 50 ms for up to 30 seconds. The condition is checked before the deadline,
		// and fail ends the wait with an AssertionError.
		long end = System.currentTimeMillis() + 30000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				fail("condition not met in time");
			}
			Thread.sleep(50);
		}
	}

	public static void onEdt(Runnable runnable) {
		// Returns at once; the runnable runs later on the event dispatch thread, so callers must
		// wait for its effect.
		SwingUtilities.invokeLater(runnable);
	}

	public static void click(final JMenuItem item) {
		onEdt(new Runnable() {
			public void run() {
				item.doClick();
			}
		});
	}

	public static JMenuItem menuItem(StandaloneFrame frame, String text) {
		for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++) {
			JMenu menu = frame.getJMenuBar().getMenu(i);
			for (int j = 0; j < menu.getItemCount(); j++) {
				// Only the items directly inside each top-level menu are searched. Separators come
				// back as null and are skipped, and the first item with matching text wins.
				if (menu.getItem(j) != null && text.equals(menu.getItem(j).getText())) {
					return menu.getItem(j);
				}
			}
		}
		throw new AssertionError("no menu item " + text);
	}

	/** Opens a panel from the menu and waits until the frame holds it. */
	public static Panel openFromMenu(final StandaloneFrame frame, String menuText, final String panelName) throws Exception {
		click(menuItem(frame, menuText));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The click is only queued, so the panel appears some time later.
				return frame.getOpenedPanel(panelName) != null;
			}
		});
		return frame.getOpenedPanel(panelName);
	}

	public static JDialog waitForDialog() throws Exception {
		final JDialog[] found = new JDialog[1];
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The first showing JDialog in getWindows order is returned; when several are
				// open, the title plays no part in which one is chosen.
				for (Window window : Window.getWindows()) {
					if (window instanceof JDialog && window.isShowing()) {
						found[0] = (JDialog) window;
						return true;
					}
				}
				return false;
			}
		});
		return found[0];
	}

	/** Waits for an option pane dialog, answers it with the given value and returns its message. */
	public static String answerDialog(final Object value) throws Exception {
		final JDialog dialog = waitForDialog();
		final JOptionPane pane = find(dialog, JOptionPane.class);
		assertNotNull("not an option pane: " + dialog.getTitle(), pane);
		onEdt(new Runnable() {
			public void run() {
				// Setting a value on the option pane closes its dialog, which the next wait
				// observes.
				pane.setValue(value);
			}
		});
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !dialog.isShowing();
			}
		});
		// String.valueOf turns a null message into the text "null".
		return String.valueOf(pane.getMessage());
	}

	public static <T> T find(Component component, Class<T> type) {
		// Depth-first: the component itself is checked before its children, and null comes back
		// when nothing matches.
		if (type.isInstance(component)) {
			return type.cast(component);
		}
		if (component instanceof Container) {
			for (Component child : ((Container) component).getComponents()) {
				T found = find(child, type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	public static <T> T field(Object owner, String name) throws Exception {
		// getDeclaredField only finds fields declared on the runtime class itself, not inherited
		// ones. Because the cast is unchecked, a wrong type fails only where the caller uses the
		// result.
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(owner);
	}
}
