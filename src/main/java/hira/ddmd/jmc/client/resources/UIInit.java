/*
 * Applies the platform's system look and feel once, then overrides a fixed set of Swing UIDefaults
 * entries for combo boxes, progress bars, tables and their headers, scroll bars, sliders and
 * spinners. The overrides are colours, a 12-point plain font, sizes, insets and timing values.
 * Callers invoke init() before building components, because Swing components read these defaults
 * when their UI delegates are installed. Components created earlier keep their old look until
 * their UI is reinstalled. A class-level lock plus a flag make repeated or concurrent calls return
 * without redoing the work.
 */
package hira.ddmd.jmc.client.resources;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JTextField;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UIInit {

	private static final Log logger = LogFactory.getLog(UIInit.class);

	/**
	 * Set only at the end of a full pass and read only inside the synchronized block, so it needs
	 * no volatile; if any put throws, the next call repeats the whole setup.
	 */
	private static boolean init = false;

	/**
	 * Private so the class is used only through its static init() method.
	 */
	private UIInit(){

	}
	
	public static void init(){
		// Locking on the class object makes the check-then-set of init atomic: a second thread
		// waits, then sees init true and returns.
		synchronized (UIInit.class) {
			if (init) {
				return;
			}
			logger.debug("시스템 LnF를 적용합니다.");
			// A failure to load the system look and feel is logged and swallowed, so the overrides
			// below are still applied on top of whatever look and feel is current.
			try {
				UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			} catch (Exception e) {
				logger.error("시스템 LnF 적용 도중 오류가 발생하였습니다.", e);
			}

			// Values put into UIManager's defaults take precedence over the look and feel's own
			// entries for the same keys; they are set after setLookAndFeel so the look and feel's
			// defaults are already in place.
			UIDefaults def = UIManager.getDefaults();
			def.put("ComboBox.background", new Color(255, 255, 255));
			def.put("ComboBox.buttonBackground", new Color(240, 240, 240));
			def.put("ComboBox.buttonDarkShadow", new Color(105, 105, 105));
			def.put("ComboBox.buttonHighlight", new Color(255, 255, 255));
			def.put("ComboBox.buttonShadow", new Color(160, 160, 160));
			def.put("ComboBox.disabledBackground", new Color(240, 240, 240));
			def.put("ComboBox.disabledForeground", new Color(128, 128, 128));
			def.put("ComboBox.font", new Font("돋움", Font.PLAIN, 12));
			def.put("ComboBox.foreground", new Color(0, 0, 0));
			// Numbers and booleans are autoboxed, so the literal's type decides what is stored:
			// this one is a Boolean, and timeFactor below is a Long because of its L suffix.
			def.put("ComboBox.isEnterSelectablePopup", false);
			def.put("ComboBox.selectionBackground", new Color(51, 153, 255));
			def.put("ComboBox.selectionForeground", new Color(255, 255, 255));
			def.put("ComboBox.timeFactor", 1000L);

			def.put("ProgressBar.background", new Color(240, 240, 240));
			def.put("ProgressBar.cellLength", 7);
			def.put("ProgressBar.cellSpacing", 2);
			// cycleTime and repaintInterval are both milliseconds for the indeterminate animation;
			// with 3000 and 50, one cycle spans 60 repaints.
			def.put("ProgressBar.cycleTime", 3000);
			def.put("ProgressBar.font", new Font("돋움", Font.PLAIN, 12));
			def.put("ProgressBar.foreground", new Color(51, 153, 255));
			def.put("ProgressBar.highlight", new Color(255, 255, 255));
			def.put("ProgressBar.horizontalSize", new Dimension(146, 12));
			def.put("ProgressBar.indeterminateInsets", new Insets(3, 3, 3, 3));
			def.put("ProgressBar.repaintInterval", 50);
			def.put("ProgressBar.selectionBackground", new Color(51, 153, 255));
			def.put("ProgressBar.selectionForeground", new Color(240, 240, 240));
			def.put("ProgressBar.shadow", new Color(160, 160, 160));

			def.put("Table.background", new Color(255, 255, 255));
			def.put("Table.darkShadow", new Color(105, 105, 105));
			def.put("Table.dropLineColor", new Color(160, 160, 160));
			def.put("Table.dropLineShortColor", new Color(0, 0, 0));
			def.put("Table.focusCellBackground", new Color(255, 255, 255));
			def.put("Table.focusCellForeground", new Color(0, 0, 0));
			def.put("Table.font", new Font("돋움", Font.PLAIN, 12));
			def.put("Table.foreground", new Color(0, 0, 0));
			def.put("Table.gridColor", new Color(128, 128, 128));
			def.put("Table.highlight", new Color(255, 255, 255));
			def.put("Table.light", new Color(227, 227, 227));
			def.put("Table.selectionBackground", new Color(51, 153, 255));
			def.put("Table.selectionForeground", new Color(255, 255, 255));
			def.put("Table.shadow", new Color(160, 160, 160));
			def.put("Table.sortIconColor", new Color(160, 160, 160));
			def.put("Table.sortIconHighlight", new Color(160, 160, 160));
			def.put("Table.sortIconLight", new Color(255, 255, 255));

			def.put("TableHeader.background", new Color(240, 240, 240));
			def.put("TableHeader.cellBorder", BorderFactory.createEtchedBorder(
					EtchedBorder.LOWERED));
			// UIDefaults.put with a null value removes the key instead of storing null.
			def.put("TableHeader.focusCellBackground", null);
			def.put("TableHeader.font", new Font("돋움", Font.PLAIN, 12));
			def.put("TableHeader.foreground", new Color(0, 0, 0));

			def.put("ScrollBar.background", new Color(200, 200, 200));
			def.put("ScrollBar.foreground", new Color(240, 240, 240));
			def.put("ScrollBar.maximumThumbSize", new Dimension(4096, 4096));
			def.put("ScrollBar.minimumThumbSize", new Dimension(8, 8));
			def.put("ScrollBar.thumb", new Color(240, 240, 240));
			def.put("ScrollBar.thumbDarkShadow", new Color(105, 105, 105));
			def.put("ScrollBar.thumbHighlight", new Color(255, 255, 255));
			def.put("ScrollBar.thumbShadow", new Color(160, 160, 160));
			def.put("ScrollBar.track", new Color(255, 255, 255));
			def.put("ScrollBar.trackForeground", new Color(200, 200, 200));
			def.put("ScrollBar.trackHighlight", new Color(0, 0, 0));
			def.put("ScrollBar.trackHighlightForeground", new Color(64, 64, 64));
			def.put("ScrollBar.width", 17);

			def.put("Slider.background", new Color(240, 240, 240));
			def.put("Slider.focus", new Color(105, 105, 105));
			def.put("Slider.focusInsets", new Insets(2, 2, 2, 2));
			def.put("Slider.font", new Font("돋움", Font.PLAIN, 12));
			def.put("Slider.foreground", new Color(240, 240, 240));
			def.put("Slider.highlight", new Color(255, 255, 255));
			def.put("Slider.horizontalSize", new Dimension(200, 21));
			def.put("Slider.minimumHorizontalSize", new Dimension(36, 21));
			def.put("Slider.minimumVerticalSize", new Dimension(21, 36));
			def.put("Slider.shadow", new Color(160, 160, 160));
			def.put("Slider.tickColor", new Color(0, 0, 0));
			def.put("Slider.verticalSize", new Dimension(21, 200));

			//SpinnerUI
			def.put("Spinner.arrowButtonInsets", new Insets(1, 1, 1, 1));
			def.put("Spinner.arrowButtonSize", new Dimension(17, 9));
			def.put("Spinner.background", new Color(240, 240, 240));
			// TRAILING right-aligns the spinner's text in left-to-right locales and left-aligns it
			// in right-to-left ones.
			def.put("Spinner.editorAlignment",
					JTextField.TRAILING);
			def.put("Spinner.editorBorderPainted", false);
			def.put("Spinner.font", new Font("돋움", Font.PLAIN, 12));
			def.put("Spinner.foreground", new Color(240, 240, 240));
			// Marking completion only after every put means any later call skips all of the above.
			init = true;
		}
		
	}
	
}
