/*
 * Checks the exit question raised by closing the main window: Cancel, or closing the question
 * itself, keeps the frame showing, while Confirm closes and disposes it. Each test turns
 * client.exit.without.prompt off, sends WINDOW_CLOSING on the event thread, and clicks the
 * dialog's buttons, which it finds by their label.
 */
package hira.ddmd.jmc.client.presentation.standalone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import hira.ddmd.jmc.client.presentation.ClientFixture;
import hira.ddmd.jmc.client.util.ClientProperties;

import java.awt.event.WindowEvent;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JDialog;

import org.junit.Test;

public class StandaloneFrameTest {

	@Test
	public void closingTheMainWindowAsksFirstAndExitsOnConfirm() throws Exception {
		ClientFixture.start();
		final StandaloneFrame frame = ClientFixture.mainWindow();
		ClientProperties.getInstance().setProperty("client.exit.without.prompt", "false");

		closeWindow(frame);
		press(ClientFixture.waitForDialog(), "취소");
		// There is no change to poll for here, so a fixed pause gives a wrongly started close the
		// time to happen before the frame is checked.
		Thread.sleep(300);
		assertFalse(frame.isClosed());
		assertTrue(frame.isShowing());

		closeWindow(frame);
		press(ClientFixture.waitForDialog(), "확인");
		ClientFixture.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return frame.isClosed() && !frame.isDisplayable();
			}
		});
		// Answering the question must leave the no-prompt setting off.
		assertEquals("false", ClientProperties.getInstance().getProperty("client.exit.without.prompt"));
	}

	@Test
	public void closingTheExitQuestionWithoutAnAnswerKeepsTheMainWindow() throws Exception {
		ClientFixture.start();
		final StandaloneFrame frame = ClientFixture.mainWindow();
		ClientProperties.getInstance().setProperty("client.exit.without.prompt", "false");

		closeWindow(frame);
		final JDialog dialog = ClientFixture.waitForDialog();
		ClientFixture.onEdt(new Runnable() {
			public void run() {
				dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
			}
		});
		ClientFixture.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !dialog.isShowing();
			}
		});
		Thread.sleep(300);
		assertFalse(frame.isClosed());
		assertTrue(frame.isShowing());
	}

	private static void closeWindow(final StandaloneFrame frame) {
		ClientFixture.onEdt(new Runnable() {
			public void run() {
				frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
			}
		});
	}

	private static void press(JDialog dialog, final String text) throws Exception {
		assertEquals("진료비청구 프로그램 종료", dialog.getTitle());
		// A one-element array carries the found button into the anonymous Runnable, which can only
		// capture final locals.
		final AbstractButton[] button = new AbstractButton[1];
		findButton(dialog.getContentPane(), text, button);
		ClientFixture.onEdt(new Runnable() {
			public void run() {
				button[0].doClick();
			}
		});
		// Waiting until the button stops showing ensures the dialog is gone before the caller
		// checks the frame.
		ClientFixture.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !button[0].isShowing();
			}
		});
	}

	/**
	 * Depth-first search: if several buttons share the label, the last one visited wins, and if
	 * none matches, the slot stays null.
	 */
	private static void findButton(java.awt.Container container, String text, AbstractButton[] found) {
		for (java.awt.Component child : container.getComponents()) {
			if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())) {
				found[0] = (AbstractButton) child;
			} else if (child instanceof java.awt.Container) {
				findButton((java.awt.Container) child, text, found);
			}
		}
	}
}
