package hira.ddmd.jmc.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Properties;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ApplicationBootstrapTest {
	@Rule
	public TemporaryFolder home = new TemporaryFolder();

	@After
	public void clearHome() {
		System.clearProperty("client.home");
	}

	@Test
	public void clientPropertiesComeFromTheHomeChosenByClientHome() throws Exception {
		File conf = home.newFolder("conf");
		OutputStream out = new FileOutputStream(new File(conf, "ddmd.properties"));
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
		System.setProperty("client.home", new File(home.getRoot(), "absent").getPath());
		File chosen = ApplicationBootstrap.getHomeDirectory();
		assertFalse(new File(home.getRoot(), "absent").equals(chosen));
		assertEquals(0, ApplicationBootstrap.getClientProperties().size());
	}
}
