/*
 * Lists the endpoints of a cached CPA that belong to one transport. executeQuery answers only
 * query number 0 and returns null otherwise. The condition gives the transport obid and then the
 * CPA id, and every EndpointVO with that transport obid is collected, possibly none.
 */
package kr.co.zalsatix.mxs.ebms.dao.client;

import java.util.ArrayList;
import java.util.Iterator;

import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.MxsDAOException;
import kr.co.zalsatix.mxs.dao.client.DefaultClientDAO;
import kr.co.zalsatix.mxs.ebms.CpaManager;
import kr.co.zalsatix.mxs.ebms.dto.CpaVO;
import kr.co.zalsatix.mxs.ebms.dto.EndpointVO;

public class EndpointClientDAO extends DefaultClientDAO {

	public ArrayList executeQuery(int sqlNo, QueryCondition qc) throws MxsDAOException  {
		if (sqlNo != 0) {
			return null;
		}

		ArrayList list = new ArrayList();
		try {
			String transportObid = (String) qc.getValue(0);
			String cpaId = (String) qc.getValue(1);
		
			CpaVO cpa = CpaManager.getCpa(cpaId);
			
			for (Iterator i = cpa.getEndpointVOs(); i.hasNext();) {
			 	EndpointVO evo = (EndpointVO)i.next();
			 	if (evo.getTransportObid().equals(transportObid)) {
			 		list.add(evo);
			 	}
			}
		} catch (Exception e) {
			// Any exception during the lookup or the scan is wrapped as MxsDAOException 1010.
			throw new MxsDAOException(1010, e);
		}
		
		
		return list;
	}
}
