/*
 * Shows a modal, undecorated update window sized to the "update" image, with a progress bar drawn
 * on the layered pane near its bottom edge. The window ignores close requests, so code must
 * dispose it. setState can be called from any thread: it posts the bar changes through
 * GUIExecutor, switching between indeterminate and determinate mode based on the value passed.
 */
package hira.ddmd.jmc.client.presentation.form.mod;

import hira.ddmd.jmc.client.ClientConstants;
import hira.ddmd.jmc.client.presentation.ImageContainer;
import hira.ddmd.jmc.client.presentation.ProgressInterface;
import hira.ddmd.jmc.client.presentation.component.BackgroundImageComponent;
import hira.ddmd.jmc.client.presentation.util.GUIUtils;
import hira.ddmd.jmc.client.util.GUIExecutor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.util.concurrent.Future;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLayeredPane;
import javax.swing.JProgressBar;

import org.apache.log4j.Logger;

public class UpdateDialog extends JDialog implements ProgressInterface {

    private static final long serialVersionUID = -8445647190576883L;

    @SuppressWarnings("unused")
    private final Logger logger = Logger.getLogger(getClass());

    /**
     * Set through setFuture, which is synchronized on the dialog.
     */
    private Future<?> future;

    private JProgressBar progressBar;

    public UpdateDialog(JFrame parent) {
        super(parent);

        Image updateImage = ImageContainer.get("update");

        int width = updateImage.getWidth(null);
        int height = updateImage.getHeight(null);

        setSize(width, height);
        setTitle("프로그램 업데이트");
        setResizable(false);
        setPreferredSize(new Dimension(width, height));
        setUndecorated(true);
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        setModal(true);
        // A fully transparent background, allowed because the dialog is undecorated, lets the
        // image's transparent areas show through.
        setBackground(new Color(0, 0, 0, 0));

        getContentPane().add(new BackgroundImageComponent("update"), BorderLayout.CENTER);
        getContentPane().setLayout(null);

        progressBar = new JProgressBar();
        progressBar.setOpaque(true);
        // The bar sits 10 px in from each side and 24 px above the bottom: for a 400x300 image it
        // is placed at (10, 276) with size 380x16.
        progressBar.setLocation(10, height - 24);
        progressBar.setPreferredSize(new Dimension(width - 20, 16));
        progressBar.setSize(new Dimension(width - 20, 16));
        // Added to the layered pane's modal layer so it paints above the background image
        // component in the content pane.
        getLayeredPane().add(progressBar, JLayeredPane.MODAL_LAYER);
        progressBar.setMinimum(0);
        progressBar.setMaximum(100);
        progressBar.setBackground(ClientConstants.MAIN_BACKGROUND_COLOR);
        progressBar.setDoubleBuffered(true);
        progressBar.setIndeterminate(true);
        progressBar.setStringPainted(true);

        if (parent != null && parent.isVisible()) {
            GUIUtils.locateToCenterByParent(parent, this, this.getPreferredSize());
        } else {
            GUIUtils.locateToCenterScreen(this, this.getPreferredSize());
        }

        // pack sizes the window from the preferred size set above, which also served as the size
        // for centring.
        pack();
    }

	public synchronized void setFuture(Future<?> future) {
		this.future = future;
	}

    /**
     * A value of -2 returns the bar to indeterminate mode; any other nonzero value switches it to
     * determinate, and 0 keeps the current mode, so setState("x", 40) on a spinning bar shows 40
     * percent while setState("x", 0) keeps it spinning.
     */
    public void setState(final String text, final int value) {
        GUIExecutor.invokeLater(new Runnable() {
            public void run() {
                // -2 puts the bar back into indeterminate mode
                if (value == -2) {
                    progressBar.setIndeterminate(true);
                } else if (value != 0 && progressBar.isIndeterminate()){
                    progressBar.setIndeterminate(false);
                }
                progressBar.setValue(value);
                progressBar.setString(text);
            }
        });
    }

}
