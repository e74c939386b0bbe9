package kr.co.zalsatix.mxs.util;

/**
 * Thread that runs at maximum priority until told to stop.
 */

public class MaskingThread extends Thread
{
    // This flag set to false to tell the thread to stop running.
    private volatile boolean stop = true;
    // The echo character.
    private char echochar = '*';

    /*
     * @param prompt Not used
     * @param echo   The echo character.
     */
    public MaskingThread(String prompt, char echo)
    {
        echochar = echo;
    }

    /*
     * Loop until told to stop. This method is called
     * by the Thread scheduler.
     */
    public void run()
    {
        int priority = Thread.currentThread().getPriority();
        Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
        
        try
        {
            // The flag starts true at construction, so a stopMasking call made before run starts
            // is kept and the loop ends.
            while (stop)
            {
                try
                {
                    // Check the stop flag at this rate
                    Thread.sleep(30);
                }
                catch (InterruptedException iex)
                {
                    // Restores the interrupt status so the caller can still see it, then ends the
                    // loop.
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
        finally { 
        	Thread.currentThread().setPriority(priority); 
        }
    }    

    /*
     * Instruct the thread to stop.
     */
    public void stopMasking()
    {
        this.stop = false;
    }
}
