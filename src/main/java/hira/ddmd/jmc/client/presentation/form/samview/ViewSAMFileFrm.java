/*
 * Declares an empty JFrame subclass that adds no fields, components or behavior.
 */
package hira.ddmd.jmc.client.presentation.form.samview;

import javax.swing.JFrame;

public class ViewSAMFileFrm extends JFrame {
}
