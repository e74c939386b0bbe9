/*
 * Opens the help panel from the menu, selects the first topic of its tree and waits for that
 * topic's page to show an image. The page is expected to hold a single JLabel with an icon wider
 * than zero.
 */
package hira.ddmd.jmc.client.presentation.form.help;

import static org.junit.Assert.assertTrue;

import hira.ddmd.jmc.client.presentation.ClientFixture;
import hira.ddmd.jmc.client.presentation.standalone.StandaloneFrame;

import java.util.concurrent.Callable;

import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JTree;

import org.junit.Test;

public class HelpFrmTest {

	@Test
	public void showsThePageOfTheChosenTopic() throws Exception {
		ClientFixture.start();
		StandaloneFrame frame = ClientFixture.mainWindow();
		HelpFrm panel = (HelpFrm) ClientFixture.openFromMenu(frame, "사용 도움말", "help");
		final JTree tree = ClientFixture.field(panel, "tree");
		final JEditorPane page = ClientFixture.field(panel, "editPane");
		// row 0 is a topic only once afterOpened has hidden the root
		ClientFixture.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !tree.isRootVisible();
			}
		});
		ClientFixture.onEdt(new Runnable() {
			public void run() {
				tree.setSelectionRow(0);
			}
		});
		ClientFixture.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The page counts as rendered once it holds exactly one child, the label checked
				// below.
				return page.getComponentCount() == 1;
			}
		});
		JLabel image = (JLabel) page.getComponent(0);
		assertTrue(image.getIcon().getIconWidth() > 0);
	}
}
