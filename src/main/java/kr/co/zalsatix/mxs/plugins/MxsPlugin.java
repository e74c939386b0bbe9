/*
 * Base for plugins: subclasses set _correctObject in checkClass, and the default execute only runs
 * that check.
 */
package kr.co.zalsatix.mxs.plugins;

public abstract class MxsPlugin {

    protected boolean _correctObject = false;
    
    public void execute(Object obj) throws MxsPluginException {
        checkClass(obj);
    }
    
    public abstract void checkClass(Object obj) throws MxsPluginException;
}
