/*
 * Runs a plugin chosen by configuration. doWork asks findPlugin for the class named by the
 * ServerProperties entry under the key, and findPlugin creates a new instance through the
 * no-argument constructor on every call. doWork then calls execute with the given object. A
 * missing or empty entry, or any MxsPluginException from loading or executing, gives false instead
 * of an exception.
 */
package kr.co.zalsatix.mxs.plugins;

import kr.co.zalsatix.util.ServerProperties;

import org.apache.log4j.Logger;

public class MxsPluginHandler {

    private static final Logger _logger = Logger.getLogger(MxsPluginHandler.class);

    /**
     * Returns true only when a plugin was found and its execute returned normally.
     */
    public boolean doWork(String key, Object obj) {
        boolean ret = false;
        
        try {
            MxsPlugin plugin = findPlugin(key);
            if (plugin == null) {
                _logger.warn("Plugin not found: " + key);
                return ret;
            }
            
            plugin.execute(obj);
            ret = true;
        }
        catch (MxsPluginException e) {
            _logger.error(e);
        }
        
        return ret;
    }

    private MxsPlugin findPlugin(String key) throws MxsPluginException {
        ServerProperties sp = ServerProperties.getInstance();
        String cName = sp.getProperty(key);
        _logger.info("Trying to find plugin [" + cName + "]");
        
        if ((cName == null) || (cName.length() == 0)) {
            // no plugin found
            return null;
        }
        
        MxsPlugin plugin = null;
        try {
            // Every reflection failure uses code 4000, and they differ only in the message text.
            Class cls = Class.forName(cName);
            plugin = (MxsPlugin)cls.newInstance();
        }
        catch (ClassNotFoundException e) {
            throw new MxsPluginException(4000, "MXS_PLUGIN_CLASS_NOT_FOUND");
        }
        catch (InstantiationException e) {
            throw new MxsPluginException(4000, "MXS_PLUGIN_CLASS_INSTANTIATION_FAILED");
        }
        catch (IllegalAccessException e) {
            throw new MxsPluginException(4000, "MXS_PLUGIN_CLASS_ILLEGAL_ACCESS");
        }
        
        return plugin;
    }

}
