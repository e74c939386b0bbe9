/*
 * Turns a query condition into an AgreementRef wrapped in an MxsObject, without reading from
 * storage. Conditions named agreement_ref, agreement_ref_type and agreement_ref_pmode fill the
 * content, type and PMode. The reference type is then chosen by whether a PMode was given.
 */
package kr.co.zalsatix.mxs.ebms3.dao.client;

import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.MxsDAOException;
import kr.co.zalsatix.mxs.dao.client.DefaultClientDAO;
import kr.co.zalsatix.mxs.ebms3.model.AgreementRef;

import org.apache.log4j.Logger;

public class Eb3AgreementRefClientDAO extends DefaultClientDAO {

	/**
	 * Logger 
	 */
	private static final Logger _logger = Logger.getLogger(Eb3AgreementRefClientDAO.class);

	public Eb3AgreementRefClientDAO() {
		// Nothing
	}

	/**
	 * Builds an AgreementRef object from the query condition.
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		_logger.debug("==> Eb3AgreementRefClientDAO.findObject");
		AgreementRef vo = new AgreementRef();
		int nCond = qc.getSize();
		// With no conditions all three values stay null, so the reference type below becomes 1.
		if(nCond > 0) {
			for(int n=0; n<nCond; n++) {
				Object field = qc.getField(n);
				// Non-String field names and unrecognised names are skipped. If a name repeats,
				// the later value wins, and a non-String value fails the cast.
				if(field instanceof String) {
					String cmd = (String)field;
					if(cmd.equals("agreement_ref")) {
						vo.setContent((String)qc.getValue(n));
					} else if(cmd.equals("agreement_ref_type")) {
						vo.setType((String)qc.getValue(n));
					} else if(cmd.equals("agreement_ref_pmode")) {
						vo.setPMode((String)qc.getValue(n));
					}  
				}
			}
		}

		// 2 when a PMode is given, otherwise 1
		if(vo.getPMode() != null && vo.getPMode().length() > 0) {
			vo.setRefType(2);
		} else {
			vo.setRefType(1);
		}

		MxsObject obj = new MxsObject(vo.getObid());
		// Callers read the parsed values back through the "AgreementRef" extension of the returned
		// wrapper.
		obj.putExtension("AgreementRef", vo);
		return obj;
	}

}
