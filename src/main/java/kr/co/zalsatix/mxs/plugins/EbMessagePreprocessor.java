/*
 * Plugin that accepts only EbMessage objects. execute calls checkClass to set the inherited
 * _correctObject flag and throws MxsPluginException code 4001 when the object is of any other
 * type.
 */
package kr.co.zalsatix.mxs.plugins;

import kr.co.zalsatix.mxs.ebms.model.EbMessage;

import org.apache.log4j.Logger;

public class EbMessagePreprocessor extends MxsPlugin {

    private static final Logger _logger = Logger.getLogger(EbMessagePreprocessor.class);

    /* (non-Javadoc)
     * @see kr.co.zalsatix.mxs.plugins.MxsPlugin#execute(java.lang.Object)
     */
    public void execute(Object obj) throws MxsPluginException {
        _logger.debug("execute() called... ");
        checkClass(obj);
 
        if (!_correctObject) {
            throw new MxsPluginException(4001);
        }
        
        EbMessage msg = (EbMessage)obj;
    }

    /* (non-Javadoc)
     * @see kr.co.zalsatix.mxs.plugins.MxsPlugin#checkClass(java.lang.Object)
     */
    public void checkClass(Object obj) throws MxsPluginException {
        // The class name is read from obj, so a null argument fails here before the type check.
        _logger.debug("Received object = [" + obj.getClass().getName() + "]");
        
        if (obj instanceof EbMessage) {
            _correctObject = true;
        }
        else {
            _correctObject = false;
        }
    }

}
