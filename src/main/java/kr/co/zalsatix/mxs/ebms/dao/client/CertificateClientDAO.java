/*
 * Looks up one certificate of a cached CPA by its obid. The condition supplies the certificate
 * obid and then the CPA id, and findObject scans the values of the CPA's certificate map,
 * returning the first match or null when none matches.
 */
package kr.co.zalsatix.mxs.ebms.dao.client;

import java.util.Iterator;

import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.MxsDAOException;
import kr.co.zalsatix.mxs.dao.client.DefaultClientDAO;
import kr.co.zalsatix.mxs.ebms.CpaManager;
import kr.co.zalsatix.mxs.ebms.dto.CertificateVO;
import kr.co.zalsatix.mxs.ebms.dto.CpaVO;

import org.apache.log4j.Logger;

public class CertificateClientDAO extends DefaultClientDAO {

	private static final Logger _logger = Logger.getLogger(CertificateClientDAO.class);

	public MxsObject findObject(QueryCondition qc) throws MxsDAOException  {
		_logger.debug("==> CertificateClientDAO.getCertificate");
        
		try {
			String certObid = (String) qc.getValue(0);
			String cpaId = (String) qc.getValue(1);
		
			CpaVO cpa = CpaManager.getCpa(cpaId);
			
			for (Iterator i = cpa.getCertificateVOs().values().iterator(); i.hasNext();) {
			 	CertificateVO cert = (CertificateVO)i.next();
			 	// The certificate's own obid is the receiver of equals, so a null obid in the
			 	// condition just finds no match. Any exception from the lookup or the scan becomes
			 	// MxsDAOException 1010.
			 	if (cert.getObid().equals(certObid)) {
			 		return cert;
			 	}
			}
		} catch (Exception e) {
			throw new MxsDAOException(1010, e);
		}
        
		_logger.debug("<== CertificateClientDAO.getCertificate");
		return null;
	}
}
