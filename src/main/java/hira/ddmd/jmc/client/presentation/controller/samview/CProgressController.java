/*
 * Polls the DAO's file size and read size every 10 ms and drives the status dialog's progress
 * value until the read reaches about 100 % or the DAO's break flag turns false. Each instance
 * creates one DAO and one dialog, which both methods share. The polling loop is handed to
 * ClientContext.execute as a Runnable. processMultipleFile only resets the dialog to 0 through the
 * same call.
 */
package hira.ddmd.jmc.client.presentation.controller.samview;

import hira.ddmd.jmc.client.ClientContext;
import hira.ddmd.jmc.client.dao.SviewDAO;
import hira.ddmd.jmc.client.presentation.form.samview.CStatusFrm;

public class CProgressController
{
    final SviewDAO dao = new SviewDAO();
    final CStatusFrm dlg = new CStatusFrm(ClientContext.currentComponent(), 0);

    public void process()
    {
        ClientContext.execute(new Runnable()
        {
            public void run()
            {
                // Zero means the total size is not known yet, so the loop keeps polling the file
                // size until the DAO reports a nonzero value or the break flag turns false.
                long totSize = 0;
                long workSize = 0;

                while (true)
                {
                    try
                    {
                        // A short sleep between polls keeps the loop from spinning; any exception
                        // from the sleep, including an interrupt, is ignored and polling goes on.
                        Thread.sleep(10);
                    }
                    catch (Exception ig){}

                    if (totSize == 0)
                    {
                        totSize = dao.getFileSize();
                        if (totSize == 0 && !dao.getBreakFlag()) {
                            dlg.done();
                            break;
                        }
                        continue;
                    }

                    workSize = dao.getReadSize();

                    if (workSize <= 0)
                    {
                        // A zero or negative read size is raised to 1, so the first shown value is
                        // small but positive, e.g. 1 of 200 gives (int)0.5 = 0.
                        workSize = 1;
                    }

                    dlg.setState((int)(((double)workSize / totSize) * 100));
                    
                	// The percentage is recomputed in double; e.g. 999999 of 1000000 bytes gives
                	// 99.9999, which ends the loop, and so does a false break flag at any
                	// progress.
                	if (((double)workSize / totSize) * 100 >= 99.9999 || !dao.getBreakFlag()) {
                		dlg.done();
                		break;
                	}
                }
            }
        });
    }

    public void processMultipleFile(boolean bChart)
    {
        ClientContext.execute(new Runnable()
        {
            public void run()
            {
            	// Only sets the dialog to 0; bChart is not read here.
            	dlg.setState(0);
            }
        });    
    }

}
