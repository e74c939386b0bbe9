/*
 * Logs where a received message and each of its parts are stored, as a plugin that
 * MxsPluginHandler can load by class name. execute first calls checkClass, which sets the
 * inherited _correctObject flag, and only then reads that flag, so the check must stay ahead of
 * the cast. An object that is not an EbMessageVO ends in MxsPluginException code 4001.
 */
package kr.co.zalsatix.mxs.plugins;

import java.util.Iterator;

import kr.co.zalsatix.mxs.dto.PartInfoVO;
import kr.co.zalsatix.mxs.ebms.dto.EbMessageVO;

import org.apache.log4j.Logger;

public class EbMessagePostprocessor extends MxsPlugin {

    private static final Logger _logger = Logger.getLogger(EbMessagePostprocessor.class);

    /* (non-Javadoc)
     * @see kr.co.zalsatix.mxs.plugins.MxsPlugin#execute(java.lang.Object)
     */
    public void execute(Object obj) throws MxsPluginException {
        _logger.debug("execute() called... ");
        checkClass(obj);
 
        if (!_correctObject) {
            throw new MxsPluginException(4001);
        }
        
        EbMessageVO msgVO = (EbMessageVO)obj;
        _logger.debug("EbMessage FilePath:" + msgVO.getMessageFilePath());
        
        // The parts are walked only to log each part's file path; the message itself is not
        // changed.
        Iterator partIterator = msgVO.getPartInfos().iterator();
        while (partIterator.hasNext()) {
            PartInfoVO partInfo = (PartInfoVO)partIterator.next();
            _logger.debug("Part FilePath:" + partInfo.getPartFilePath());
        }
    }

    /* (non-Javadoc)
     * @see kr.co.zalsatix.mxs.plugins.MxsPlugin#checkClass(java.lang.Object)
     */
    public void checkClass(Object obj) throws MxsPluginException {
        _logger.debug("Received object = [" + obj.getClass().getName() + "]");
        
        if (obj instanceof EbMessageVO) {
            _correctObject = true;
        }
        else {
            _correctObject = false;
        }
    }

}
