/*
 * Finds the default delivery channel of one action in a cached CPA. Only query number 2 is
 * answered, and other numbers return null. The condition gives the action obid and then the CPA
 * id, and the first ActionVO with that obid contributes the channel that its default channel id
 * names, looked up through the CpaVO.
 */
package kr.co.zalsatix.mxs.ebms.dao.client;

import java.util.ArrayList;
import java.util.Iterator;

import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.MxsDAOException;
import kr.co.zalsatix.mxs.dao.client.DefaultClientDAO;
import kr.co.zalsatix.mxs.ebms.CpaManager;
import kr.co.zalsatix.mxs.ebms.dto.ActionVO;
import kr.co.zalsatix.mxs.ebms.dto.CpaVO;

import org.apache.log4j.Logger;

public class DeliveryChannelClientDAO extends DefaultClientDAO {

	private static final Logger _logger = Logger.getLogger(DeliveryChannelClientDAO.class);

	public ArrayList executeQuery(int sqlNo, QueryCondition qc) throws MxsDAOException  {
		_logger.debug("==> DeliveryChannelClientDAO.getDeliveryChannel");
		if (sqlNo != 2) {
			return null;
		}

		ArrayList list = new ArrayList();
		
		try {
			String actionObid = (String) qc.getValue(0);
			String cpaId = (String) qc.getValue(1);
		
			CpaVO cpa = CpaManager.getCpa(cpaId);
			
			for (Iterator i = cpa.getActionVOs().iterator(); i.hasNext();) {
				ActionVO vo = (ActionVO) i.next();
			 	if (actionObid.equals(vo.getObid())) {
			 		list.add(
			 		cpa.getDeliveryChannelVO(vo.getDefaultChannelId()));
			 		// The loop stops at the first match, so the list holds at most one entry, and
			 		// it is empty when no action matches.
			 		break;
			 	}
			}
		} catch (Exception e) {
			throw new MxsDAOException(1010, e);
		}
		

		_logger.debug("<== DeliveryChannelClientDAO.getDeliveryChannel");
		return list;
	}
}
