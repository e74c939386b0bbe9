/*
 * Runs as an MXS plugin on an outgoing EbMessage. Each payload container with a description has
 * its local content file deleted, and its PartInfo record gets an empty description and the
 * described path as its file path. The container's content path is set to that path too.
 * checkClass must run first, because execute reads the _correctObject flag it sets.
 */
package hira.ddmd.jmc.agent.spi.zalsatix.mxs;

import java.io.File;
import java.util.Iterator;

import kr.co.zalsatix.mxs.MxsEngine;
import kr.co.zalsatix.mxs.ebms.model.EbMessage;
import kr.co.zalsatix.mxs.plugins.MxsPlugin;
import kr.co.zalsatix.mxs.plugins.MxsPluginException;
import kr.co.zalsatix.mxs.soap.PayloadContainer;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;

public class MxsDdmdPreprocessor extends MxsPlugin {
	private Logger logger = Logger.getLogger(getClass());

	@Override
	public void execute(Object obj) throws MxsPluginException {
		logger.debug("[==> MxsDdmdPreprocessor.execute()]");

		// This sets _correctObject, which the next line reads. A null obj throws
		// NullPointerException in the logging.
		checkClass(obj);

		if (_correctObject == false) {
			throw new MxsPluginException(4001);
		} else {
			EbMessage msg = (EbMessage) obj;
			Iterator it = msg.getPayloadContainers().iterator();
			while (it.hasNext()) {
				PayloadContainer pc = (PayloadContainer) it.next();

				try {
					String obid = pc.getObid();
					String desc = pc.getDescription();

					// Containers without a description keep their content file and path.
					if (desc != null) {
						FileUtils.deleteQuietly(new File(pc.getContentPath()));
						MxsEngine.getInstance().updateObject("PartInfo", obid, "content_description", "", 0);
						MxsEngine.getInstance().updateObject("PartInfo", obid, "part_file_path", desc, 0);
						pc.setContentPath(desc);
					}
				} catch (Exception e) {
					// The first failing container stops the loop, leaving earlier containers
					// already updated.
					throw new MxsPluginException(4000, e);
				}
			}
		}
	}

	@Override
	public void checkClass(Object obj) throws MxsPluginException {
		logger.debug("Received object = [" + obj.getClass().getName() + "]");

		if (obj instanceof EbMessage) {
			_correctObject = true;
		} else {
			_correctObject = false;
		}
	}
}
