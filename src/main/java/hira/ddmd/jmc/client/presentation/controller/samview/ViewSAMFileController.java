/*
 * Program entry point: sets the system look and feel, then passes the first command-line argument
 * to ViewMainController, using "0" when startup with the given argument throws.
 */
package hira.ddmd.jmc.client.presentation.controller.samview;

import javax.swing.UIManager;

import org.apache.log4j.Logger;

public class ViewSAMFileController
{
	private static final Logger logger = Logger.getLogger(ViewSAMFileController.class);
		
    public ViewSAMFileController(String args)
    {
        try
        {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }
        catch (Exception ignore)
        {
    		// A look-and-feel failure is only logged, and the main controller is still created.
    		logger.error("UIManager.setLookAndFeel() Error Message : " +  ignore.getMessage());
        }

        new ViewMainController(args);
    }
    public static void main(String[] args)
    {
		try {
			String arg	= args[0];
			new ViewSAMFileController(arg);
        } catch(Exception e) {
        	e.printStackTrace();
			new ViewSAMFileController("0");
        }
    }
}
