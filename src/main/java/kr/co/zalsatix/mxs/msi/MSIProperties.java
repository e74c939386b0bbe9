/*
 * Singleton property set for the messaging client that loads /msi.properties from the classpath on
 * the first lookup and answers later lookups from memory. Each getter calls init while the load
 * flag is false, and init sets the flag only after the load succeeds, so a failed load is tried
 * again on the next lookup.
 */
package kr.co.zalsatix.mxs.msi;

import java.io.IOException;
import java.io.InputStream;

import kr.co.zalsatix.mxs.MxsException;
import kr.co.zalsatix.util.PropertiesEx;

public class MSIProperties extends PropertiesEx {

    private static final MSIProperties _instance = new MSIProperties();
    private static final String        _propFile = "/msi.properties";
    
    private boolean                    _isLoad = false;
    
    private MSIProperties() {
        
    }
    
    public static MSIProperties getInstance() {
        return _instance;
    }
    
    public boolean isLoad() {
        return _isLoad;
    }

    public void setLoad(boolean load) {
        this._isLoad = load;
    }

    public void init() throws MxsException {
        // The resource is resolved through MxsClientPayload's class, and the leading slash makes
        // the lookup start at the classpath root.
        InputStream is = MxsClientPayload.class.getResourceAsStream(_propFile);
        if (is == null) {
            // A missing file fails with its path in the message, and the flag stays false.
            throw new MxsException(_propFile + " not found!");
        }
        try {
            _instance.load(is, true);
        }
        catch (IOException e) {
            throw new MxsException(_propFile + " cannot be read...");
        }
        // Set only after a successful load, so calling setLoad(false) makes the next lookup read
        // the file again.
        this._isLoad = true;
    }
    
    public String getMSIProperty(String key) throws MxsException {
        if (!this._isLoad) {
            init();
        }
        return _instance.getProperty(key);
    }

    public String getMSIProperty(String key, String defaultValue) throws MxsException {
        if (!this._isLoad) {
            init();
        }
        return _instance.getProperty(key, defaultValue);
    }

}
