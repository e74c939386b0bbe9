/*
 * Builds a client-side CpaVO from a CPA file. findObject loads the file through MxsFileManager,
 * parses it into a CPA, checks its id against the requested one, picks the party name for the
 * sending party id, and has a new CpaManager parse the value object. When the server property
 * mxs.client.keystore.file is set, it also loads that keystore file and attaches it with the
 * credentials from the condition.
 */
package kr.co.zalsatix.mxs.ebms.dao.client;

import java.util.Iterator;

import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.MxsDAOException;
import kr.co.zalsatix.mxs.dao.client.DefaultClientDAO;
import kr.co.zalsatix.mxs.dto.SecurityKeyStoreVO;
import kr.co.zalsatix.mxs.ebms.CpaManager;
import kr.co.zalsatix.mxs.ebms.dto.CpaVO;
import kr.co.zalsatix.mxs.ebms.model.cpa.CPA;
import kr.co.zalsatix.mxs.ebms.model.cpa.PartyId;
import kr.co.zalsatix.mxs.ebms.model.cpa.PartyInfo;
import kr.co.zalsatix.mxs.storage.MxsFileManager;
import kr.co.zalsatix.persistence.file.BfFile;
import kr.co.zalsatix.util.ServerProperties;

import org.apache.log4j.Logger;

/**
 * CPA File으로부터 CPA정보 Parsing
 */
public class CpaClientDAO extends DefaultClientDAO {
	
	private static final Logger _logger = Logger.getLogger(CpaClientDAO.class);

	/**
	 * cpaFileName에서 Cpa Object를 만들어 return함
	 * 
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException  {
		_logger.debug("==> CpaClientDAO.getCpa");

		CpaVO cpavo = null;
		try {
			String cpaId = (String) qc.getValue(0);
			String cpaFileName = (String) qc.getValue(1);
			String fromPartyId = (String) qc.getValue(2);

			MxsFileManager fm = MxsFileManager.getInstance();

			BfFile cpaContent = fm.get(cpaFileName);
			CPA cpa = new CPA(cpaContent.toByteArray());

			// The id inside the file must equal the requested id.
			if (!(cpa.getCpaId().equals(cpaId))) {
				throw new MxsDAOException("MxsClient GetCpaInfo Error: CpaId is wrong");
			}

			String partyName = "";
			// Party ids are compared ignoring case. The break leaves only the inner loop, so if
			// several PartyInfo entries match, the last one's name wins; with no match partyName
			// stays empty.
			for (Iterator i = cpa.getPartyIds(); i.hasNext();) {
				PartyInfo pinfo = (PartyInfo) i.next();
				for (Iterator j = pinfo.getPartyIds(); j.hasNext();) {
					PartyId pid = (PartyId) j.next();
					if (pid.getValue().equalsIgnoreCase(fromPartyId)) {
						partyName = pinfo.getPartyName();
						break;
					}
				}
			}

			cpavo = new CpaVO();
			// Every CpaVO built here gets the same fixed creator id.
			cpavo.setCreatedBy("01234567-0123-0123-0123-0123456789AB");
			cpavo.setCpa(cpa);
			cpavo.setPartyName(partyName);

			CpaManager cpaManager = new CpaManager();
			cpaManager.parseCpa(cpavo, true);

			SecurityKeyStoreVO keystore = null;
			
			ServerProperties props = ServerProperties.getInstance();
			
			String keystoreFilePath = props.getProperty("mxs.client.keystore.file");
			// Condition slots 3 to 6 (keystore password, key alias, key password, keystore type)
			// are read only when this property is non-empty; otherwise the CpaVO carries no
			// keystore.
			if (keystoreFilePath != null && keystoreFilePath.length() > 0) {
				String keystorePassword     = (String)qc.getValue(3);
				String privateKeyAlias      = (String)qc.getValue(4);
				String privateKeyPassword   = (String)qc.getValue(5);
				String keystoreType         = (String)qc.getValue(6);

				keystore = new SecurityKeyStoreVO();
				keystore.setKeystorePassword(keystorePassword);
				keystore.setPrivateKeyAlias(privateKeyAlias);
				keystore.setPrivateKeyPassword(privateKeyPassword);
				keystore.setKeystoreType(keystoreType);
				
			    // mxs.client.keystore.file 속성에 지정된 keystore 파일을 읽어들임
				BfFile keystoreContent = fm.get(keystoreFilePath);
				
			    keystore.setKeystoreContent(keystoreContent.toByteArray());
			    
				cpavo.setKeyStoreObid(keystore.getObid());
				cpavo.setKeystoreVO(keystore);
			}

		} catch (Exception e) {
			// Every failure, including the id mismatch above, is rethrown with only its message
			// text, and the original exception is not kept as a cause.
			throw new MxsDAOException("MxsClient GetCpaInfo Error:" + e.getMessage());
		}
		
		_logger.debug("<== CpaClientDAO.getCpa(cpaId:" + cpavo.getCpaId() + ")");
		return cpavo;
	}
}
