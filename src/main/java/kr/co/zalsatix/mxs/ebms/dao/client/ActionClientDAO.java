/*
 * Filters the actions of a cached CPA by three criteria. executeQuery answers only query number 0;
 * it reads parent obid, action name, type and CPA id from the condition in that order, fetches the
 * CPA through CpaManager, and collects every ActionVO matching all three.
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

public class ActionClientDAO extends DefaultClientDAO {

	private static final Logger _logger = Logger.getLogger(ActionClientDAO.class);

	public ArrayList executeQuery(int sqlNo, QueryCondition qc) throws MxsDAOException  {
		_logger.debug("==> ActionClientDAO.getAction");
		// Any other query number returns null rather than an empty list, so callers must tell an
		// unsupported query from an empty result.
		if (sqlNo != 0) {
			return null;
		}

		ArrayList list = new ArrayList();
		try {
			String parentObid = (String) qc.getValue(0);
			String abAction = (String) qc.getValue(1);
			int type = ((Integer) qc.getValue(2)).intValue();
			String cpaId = (String) qc.getValue(3);	
			
			_logger.debug("parentObid:" + parentObid);
			_logger.debug("abAction:" + abAction);
			_logger.debug("type:" + type);
			
			CpaVO cpa = CpaManager.getCpa(cpaId);
			
			for (Iterator i = cpa.getActionVOs().iterator(); i.hasNext();) {
			 	ActionVO evo = (ActionVO)i.next();
			 	// A null parent obid or action name in the condition raises an exception here,
			 	// which the catch rethrows as MxsDAOException 1010.
			 	if (parentObid.equals(evo.getParentObid()) && abAction.equals(evo.getAbAction()) && type == evo.getType()) {
			 		list.add(evo);
			 	}
			}
		} catch (Exception e) {
			throw new MxsDAOException(1010, e);
		}

		_logger.debug("<== ActionClientDAO.getAction");
		return list;
	}
}
