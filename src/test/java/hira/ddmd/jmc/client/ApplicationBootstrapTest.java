/*
 * Tests ApplicationBootstrap's choice of a home directory from the client.home property and its
 * reading of conf/ddmd.properties. They also check the lib and lib/shared layout the build leaves
 * in target/home. Finally they check that ApplicationClassLoader serves a jar's resource correctly
 * across separate homes and concurrent threads. client.home is cleared after each test, and every
 * test gets a fresh temporary folder.
 */
package hira.ddmd.jmc.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ApplicationBootstrapTest {
	@Rule
	public TemporaryFolder home = new TemporaryFolder();

	@After
	public void clearHome() {
		// Without this, a home chosen by one test would be seen by the next one.
		System.clearProperty("client.home");
	}

	@Test
	public void clientPropertiesComeFromTheHomeChosenByClientHome() throws Exception {
		File conf = home.newFolder("conf");
		OutputStream out = new FileOutputStream(new File(conf, "ddmd.properties"));
		// Six lines go in and exactly two entries are expected. The comment, the section header
		// and the line without '=' are dropped, and the padded "ykiho" is trimmed. The later
		// ykiho=87654321 replaces the earlier value, and url keeps everything after its first '=',
		// "?c=d" included.
		out.write(("# comment\n[section]\n  ykiho = 12345678 \nno-equals-line\nurl=http://a/b?c=d\nykiho=87654321\n\n")
				.getBytes("ISO-8859-1"));
		out.close();
		System.setProperty("client.home", home.getRoot().getPath());

		assertEquals(home.getRoot(), ApplicationBootstrap.getHomeDirectory());
		Properties props = ApplicationBootstrap.getClientProperties();
		assertEquals(2, props.size());
		assertEquals("87654321", props.getProperty("ykiho"));
		assertEquals("http://a/b?c=d", props.getProperty("url"));
		assertNull(props.getProperty("[section]"));
	}

	@Test
	public void missingHomeGivesNoPropertiesAndIsNotChosen() {
		// A client.home that names a missing directory is not taken as the home, and the
		// properties read from wherever is chosen instead are empty.
		System.setProperty("client.home", new File(home.getRoot(), "absent").getPath());
		File chosen = ApplicationBootstrap.getHomeDirectory();
		assertFalse(new File(home.getRoot(), "absent").equals(chosen));
		assertEquals(0, ApplicationBootstrap.getClientProperties().size());
	}

	@Test
	public void builtHomeKeepsLibrariesInLibSharedAndOnlyTheUpdatableModulesInLib() throws Exception {
		// The shared loader over lib/shared outlives an update's restart: log4j, shut down through
		// it at every stop, and jide, whose classes Swing keeps, must load from there.
		File home = new File("target/home");
		for (Class<?> library : new Class<?>[] {org.apache.log4j.LogManager.class, com.jidesoft.swing.FolderChooser.class}) {
			// Finds the jar each library class was loaded from, using its code source location,
			// and expects a file of the same name under lib/shared.
			String jar = new File(library.getProtectionDomain().getCodeSource().getLocation().toURI()).getName();
			assertTrue(jar, new File(home, "lib/shared/" + jar).exists());
		}
		String release = new String(Files.readAllBytes(Paths.get("src/main/home/update/release.xml")), "UTF-8");
		// Every jar left directly in lib must appear in release.xml as a
		// <location>lib/NAME</location> entry.
		for (File jar : new File(home, "lib").listFiles()) {
			if (jar.getName().endsWith(".jar"))
				assertTrue(jar.getName(), release.contains("<location>lib/" + jar.getName() + "</location>"));
		}
	}

	@Test
	public void eachHomesJarServesItsOwnResource() throws Exception {
		// two homes whose module.jar were written in the same second, with a setting of the same length
		long time = System.currentTimeMillis() / 1000 * 1000;
		File first = jar(home.newFolder("first"), "version=1", time);
		File second = jar(home.newFolder("second"), "version=2", time);
		assertEquals("version=1", read(new ApplicationClassLoader(new File[] {first}, null).getResource("conf/module.properties")));
		assertEquals("version=2", read(new ApplicationClassLoader(new File[] {second}, null).getResource("conf/module.properties")));
	}

	@Test
	public void threadsLookingUpTheSameResourceAllFindIt() throws Exception {
		// Eight threads make 50 lookups each, 400 in all, on one shared loader. Failures on those
		// threads would not fail the test by themselves, so they are collected and checked after
		// every join.
		final ApplicationClassLoader loader = new ApplicationClassLoader(
				new File[] {jar(home.getRoot(), "version=1", System.currentTimeMillis())}, null);
		final List<Throwable> failures = Collections.synchronizedList(new ArrayList<Throwable>());
		List<Thread> threads = new ArrayList<Thread>();
		for (int i = 0; i < 8; i++) {
			threads.add(new Thread() {
				public void run() {
					try {
						for (int j = 0; j < 50; j++)
							assertEquals("version=1", read(loader.getResource("conf/module.properties")));
					} catch (Throwable e) {
						failures.add(e);
					}
				}
			});
		}
		for (Thread thread : threads)
			thread.start();
		for (Thread thread : threads)
			thread.join();
		assertEquals(failures.toString(), 0, failures.size());
	}

	private static File jar(File folder, String text, long time) throws Exception {
		File jar = new File(folder, "module.jar");
		JarOutputStream out = new JarOutputStream(new FileOutputStream(jar));
		out.putNextEntry(new JarEntry("conf/module.properties"));
		out.write(text.getBytes("ISO-8859-1"));
		out.close();
		// The modification time is set only after close, because writing the file would change it
		// again.
		jar.setLastModified(time);
		return jar;
	}

	private static String read(URL url) throws Exception {
		// Opens the URL through Paths.get on its URI, so this works only for a URL that maps to a
		// file-system path.
		return new String(Files.readAllBytes(Paths.get(url.toURI())), "ISO-8859-1");
	}
}
