/*
 * Drives the certificate dialog end to end. Before each test the shared fixture writes its
 * certificates, locked with PASSWORD, into a fresh temporary folder, and user.home is pointed at
 * that folder; after each test it is put back. show opens the window on its own thread and polls
 * until the dialog is showing. It then runs the test's steps on the Swing event thread, waits for
 * the window thread and returns its result. The tests then check that result and the certificate
 * bag that MagicLine holds.
 */
package com.soltato.gui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.soltato.CertificateFixture;
import com.soltato.cert.CertBag;

import java.awt.Component;
import java.awt.Container;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The certificate dialog as the client opens it: certificates found on disk, unlocked with their password.
 */
public class MagicLineTest {
	/**
	 * The fixture's files are locked with this password, and the tests type it into the dialog, so
	 * unlocking succeeds only while the two match.
	 */
	private static final String PASSWORD = "Secret#2024";

	/**
	 * Made once for the class and shared by every test; its certificates, key pairs and random
	 * bytes are what the unlocked bag is compared with.
	 */
	private static CertificateFixture fixture;

	@Rule
	public TemporaryFolder home = new TemporaryFolder();

	private String userHome;

	@BeforeClass
	public static void makeCertificates() throws Exception {
		fixture = new CertificateFixture("ldap://127.0.0.1:389/cn=CRL1,o=TestCA,c=KR");
	}

	@Before
	public void layCertificates() throws Exception {
		// The layout is written first; user.home is then saved before it is replaced, so
		// restoreHome can put the real value back.
		fixture.writeLayout(home.getRoot(), PASSWORD);
		userHome = System.getProperty("user.home");
		System.setProperty("user.home", home.getRoot().getPath());
	}

	@After
	public void restoreHome() {
		System.setProperty("user.home", userHome);
	}

	/**
	 * Sets cert_validate before init. Every test that builds its line here expects exactly one
	 * certificate row.
	 */
	private static MagicLine newLine() {
		MagicLine line = new MagicLine();
		line.setProperty("cert_validate", "true");
		line.init("false", null, "DISK;removableDisk;SmartCard", "NPKI;GPKI;", "ALL", "ALL", "ALL", "none", null,
				"", 60, null);
		return line;
	}

	/** What the user does in the open window. */
	interface User {
		void act(CertificateLogin login) throws Exception;
	}

	/** Shows the window and lets the user act in it; returns showCertWindow's result. */
	private static int show(MagicLine line, User user) throws Exception {
		// Starts at -1, so a window that has not returned within the join timeout shows up as -1
		// rather than a real result.
		AtomicInteger result = new AtomicInteger(-1);
		// The window call runs on its own thread so that the test thread stays free to poll for
		// the dialog and act in it.
		Thread window = new Thread(() -> result.set(line.showCertWindow()));
		window.start();
		long end = System.currentTimeMillis() + 20000;
		// The controller can still be null while the window is being built, so null is checked
		// before the dialog is asked whether it is showing. Polling every 50 ms for up to 20
		// seconds fails with "window did not open".
		while (MagicLine.getController(line) == null
				|| !CertificateLogin.getDialog(MagicLine.getController(line)).isShowing()) {
			assertTrue("window did not open", System.currentTimeMillis() < end);
			Thread.sleep(50);
		}
		// A lambda cannot assign a local, so a failure is kept in a one-element array. It is
		// rethrown only after join, so the window thread has finished first. AssertionErrors are
		// not Exceptions; they reach the caller through invokeAndWait instead.
		Exception[] failure = new Exception[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				user.act(MagicLine.getController(line));
			} catch (Exception e) {
				failure[0] = e;
			}
		});
		window.join(20000);
		if (failure[0] != null) {
			throw failure[0];
		}
		return result.get();
	}

	private static void press(JDialog dialog, String text) {
		button(dialog.getContentPane(), text).doClick();
	}

	/**
	 * Searches depth first through nested containers and returns the first button whose text
	 * matches exactly, or null if there is none.
	 */
	private static AbstractButton button(Container container, String text) {
		for (Component c : container.getComponents()) {
			if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) {
				return (AbstractButton) c;
			}
			if (c instanceof Container) {
				AbstractButton found = button((Container) c, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void chosenCertificateIsUnlockedWithItsPassword() throws Exception {
		MagicLine line = newLine();
		int result = show(line, login -> {
			assertEquals(1, CertificateLogin.getCertificateTable(login).getRowCount());
			CertificateLogin.getCertificateTable(login).setRowSelectionInterval(0, 0);
			CertificateLogin.getPasswordField(login).setText(PASSWORD);
			press(CertificateLogin.getDialog(login), Messages.okText);
		});

		assertEquals(MagicLine.RESULT_CERTIFICATE, result);
		CertBag bag = line.getCertBag();
		assertArrayEquals(fixture.signCert.getEncoded(), bag.getSignCert().getEncoded());
		assertArrayEquals(fixture.kmCert.getEncoded(), bag.getKMCert().getEncoded());
		// Each private key is checked through its RSA modulus, which it shares with the fixture's
		// public key of the same pair.
		assertEquals(((RSAPublicKey) fixture.signKeys.getPublic()).getModulus(),
				((RSAPrivateKey) bag.getSignKey(line.getPassword())).getModulus());
		assertEquals(((RSAPublicKey) fixture.kmKeys.getPublic()).getModulus(),
				((RSAPrivateKey) bag.getKMKey(line.getPassword())).getModulus());
		assertArrayEquals(fixture.random, bag.getRandom(line.getPassword()));
	}

	@Test
	public void keyManagementCertificateIsListedWhenKeyUsageLeavesOnlyIt() throws Exception {
		MagicLine line = new MagicLine();
		line.setProperty("cert_validate", "true");
		// Differs from newLine in the device list and in the seventh argument. With these settings
		// the one listed row is expected to be the key-management certificate.
		line.init("false", null, "DISK", "NPKI;GPKI;", "ALL", "ALL", "20000000", "none", null, "", 60, null);
		int result = show(line, login -> {
			assertEquals(1, CertificateLogin.getCertificateTable(login).getRowCount());
			press(CertificateLogin.getDialog(login), Messages.cancelText);
		});

		assertEquals(MagicLine.RESULT_CANCEL, result);
	}

	@Test
	public void wrongOrEmptyPasswordIsRefused() throws Exception {
		MagicLine line = newLine();
		int result = show(line, login -> {
			JDialog dialog = CertificateLogin.getDialog(login);
			CertificateLogin.getCertificateTable(login).setRowSelectionInterval(0, 0);
			// Each refused attempt must set its own status message and leave the dialog open. Only
			// Cancel then closes it, and the bag stays null.
			CertificateLogin.getPasswordField(login).setText("wrong" + PASSWORD);
			press(dialog, Messages.okText);
			assertEquals(Messages.invalidKeyMessage, CertificateLogin.getStatusLabel(login).getText());
			assertTrue(dialog.isShowing());

			CertificateLogin.getPasswordField(login).setText("");
			press(dialog, Messages.okText);
			assertEquals(Messages.emptyPasswordMessage, CertificateLogin.getStatusLabel(login).getText());
			assertTrue(dialog.isShowing());

			press(dialog, Messages.cancelText);
		});

		assertEquals(MagicLine.RESULT_CANCEL, result);
		assertNull(line.getCertBag());
	}
}
