/*
 * Loads, caches, parses and checks ebXML CPA data for the messaging engine. getCpa either builds a
 * CpaVO from several DAO queries or asks a client-side DAO to read a CPA file, and both paths
 * share one static cache keyed by CPA id, so each id is loaded at most once until removeCacheCpa
 * or a failed load drops it. parseCpa turns a parsed CPA model into the flat VOs that storeCpa
 * then inserts or updates. The other methods read those VOs to validate party ids, pick endpoints
 * and certificates, and decide signing, SSL and acknowledgement needs for an action.
 */
package kr.co.zalsatix.mxs.ebms;

import edu.emory.mathcs.backport.java.util.concurrent.Callable;
import edu.emory.mathcs.backport.java.util.concurrent.ConcurrentHashMap;
import edu.emory.mathcs.backport.java.util.concurrent.ConcurrentMap;
import edu.emory.mathcs.backport.java.util.concurrent.ExecutionException;
import edu.emory.mathcs.backport.java.util.concurrent.Future;
import edu.emory.mathcs.backport.java.util.concurrent.FutureTask;

import java.sql.Timestamp;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import kr.co.zalsatix.mxs.MxsConstants;
import kr.co.zalsatix.mxs.MxsEngine;
import kr.co.zalsatix.mxs.MxsException;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.DAOFactory;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.dto.SecurityKeyStoreVO;
import kr.co.zalsatix.mxs.ebms.dao.client.CpaClientDAO;
import kr.co.zalsatix.mxs.ebms.dto.ActionVO;
import kr.co.zalsatix.mxs.ebms.dto.CertificateVO;
import kr.co.zalsatix.mxs.ebms.dto.CpaVO;
import kr.co.zalsatix.mxs.ebms.dto.DeliveryChannelVO;
import kr.co.zalsatix.mxs.ebms.dto.DocExchangeVO;
import kr.co.zalsatix.mxs.ebms.dto.EndpointVO;
import kr.co.zalsatix.mxs.ebms.dto.PartyIdVO;
import kr.co.zalsatix.mxs.ebms.dto.SecToCertRelVO;
import kr.co.zalsatix.mxs.ebms.dto.SecurityDetailsVO;
import kr.co.zalsatix.mxs.ebms.dto.ServiceBindingVO;
import kr.co.zalsatix.mxs.ebms.dto.TransportVO;
import kr.co.zalsatix.mxs.ebms.error.ErrorManager;
import kr.co.zalsatix.mxs.ebms.model.EbMessage;
import kr.co.zalsatix.mxs.ebms.model.MessageHeader;
import kr.co.zalsatix.mxs.ebms.model.PartyId;
import kr.co.zalsatix.mxs.ebms.model.cpa.CPA;
import kr.co.zalsatix.mxs.ebms.model.cpa.CanReceive;
import kr.co.zalsatix.mxs.ebms.model.cpa.CanSend;
import kr.co.zalsatix.mxs.ebms.model.cpa.Certificate;
import kr.co.zalsatix.mxs.ebms.model.cpa.CollaborationRole;
import kr.co.zalsatix.mxs.ebms.model.cpa.DeliveryChannel;
import kr.co.zalsatix.mxs.ebms.model.cpa.DocExchange;
import kr.co.zalsatix.mxs.ebms.model.cpa.Duration;
import kr.co.zalsatix.mxs.ebms.model.cpa.EncryptionAlgorithm;
import kr.co.zalsatix.mxs.ebms.model.cpa.Endpoint;
import kr.co.zalsatix.mxs.ebms.model.cpa.PartyInfo;
import kr.co.zalsatix.mxs.ebms.model.cpa.SecurityDetails;
import kr.co.zalsatix.mxs.ebms.model.cpa.SignatureAlgorithm;
import kr.co.zalsatix.mxs.ebms.model.cpa.Transport;
import kr.co.zalsatix.mxs.ebms.msi.EbClientMessage;
import kr.co.zalsatix.mxs.license.LicenseManager;
import kr.co.zalsatix.persistence.file.BfFile;

import org.apache.log4j.Logger;

/**
 * This class has operations to manage CPA object
 *
 */
public class CpaManager {
	/**
	 * The logger resolves its class through the lazily filled cpaManagerClass field and loadClass,
	 * which turns a missing class into NoClassDefFoundError during class initialisation.
	 */
	private static final Logger _logger = Logger.getLogger( CpaManager.cpaManagerClass == null ? (cpaManagerClass=loadClass("kr.co.zalsatix.mxs.ebms.CpaManager")) : CpaManager.cpaManagerClass );
	// cpaId -> Future of the loaded CpaVO
	private static ConcurrentMap _cpaCache = new ConcurrentHashMap();
	
	/**
	 * Chooses the loading path: the DAO path only when the message has no CpaFileName extension
	 * and the engine is not in client mode. Otherwise the file path is used. Both paths store
	 * results under the same cpaId key, so whichever path loads an id first serves later calls on
	 * either path.
	 */
	public static CpaVO getCpa(EbClientMessage message) throws EbException {
		if (message == null) {
			throw new EbException(1408,
					"GetCpa InputVal is null");
		}
		
		String cpaFileName = (String)message.getExtension("CpaFileName");
		
		if(cpaFileName == null && !MxsEngine.getInstance().isClientMode()) {
			return getCpa(message.getCpaId());
		}
		else {
			return getCpaFromFile(message); // Client에서 처리할 것
		}
	}
	/**
	 * Returns the cached CPA for cpaId, or loads it on first use. The cache is checked, then a
	 * FutureTask is offered with putIfAbsent, and only the thread whose task was stored runs it.
	 * Every caller then blocks on get() for the shared result.
	 */
	public static CpaVO getCpa(final String cpaId) throws EbException {
		_logger.debug("[==> CpaManager, getCpaFromId]");
		Future f = (Future)_cpaCache.get(cpaId);
		if (f == null) {
			
			// The loader fills the CpaVO with its delivery channels, party ids, transports, doc
			// exchanges, service bindings and optional keystore. Any exception thrown here is
			// captured by the FutureTask and rethrown from get() below.
			Callable call = new Callable() {
				public Object call() throws Exception {
					DAOFactory df = DAOFactory.getDAOFactory(1);
					MxsDAO dao = null;
					// CPA	
					dao = df.getDAO("Cpa");
					QueryCondition qc = new QueryCondition();
					qc.add("cpa_id", cpaId);
					qc.setQueryLargeData(false);
					CpaVO cpa = (CpaVO)dao.findObject(qc);
					// A missing CPA row becomes EbException 1408, which the ExecutionException
					// handler rethrows unchanged.
					if ( cpa == null ){
						_logger.error("Cannot Find CPA(cpaid=" + cpaId + ")");
						throw new EbException(1408, "Cannot Find CPA(cpaid=" + cpaId + ")");
					}
					
					// DeliveryChannel
					HashMap dcVOs = new HashMap();
					dao = df.getDAO("DeliveryChannel");
					qc = new QueryCondition();
					qc.add("dc.cpa_obid", cpa.getObid());
					ArrayList list = dao.executeQuery(1, qc);
					DeliveryChannelVO dcVO = null;
					if (list != null) {
						for (Iterator i = list.iterator(); i.hasNext();) {
							dcVO = (DeliveryChannelVO) i.next();
							// Channels are keyed by channel id, so a later row with a duplicate id
							// replaces the earlier one.
							dcVOs.put(dcVO.getChannelId(), dcVO);
						}
					}
					cpa.setDcVOs(dcVOs);
					
					//PartyId
					ArrayList piVOs = new ArrayList();
					dao = df.getDAO("PartyId");
					qc = new QueryCondition();
					// This cpa_obid condition is reused unchanged for the Transport and
					// DocExchange queries below, so changing it alters all three lookups.
					qc.add("cpa_obid", cpa.getObid());
					list = dao.findObjects(qc);
					PartyIdVO piVO = null;
					if (list != null) {
						for (Iterator i = list.iterator(); i.hasNext();) {
							piVO = (PartyIdVO) i.next();
							piVOs.add(piVO);
						}
					}
					cpa.setPiVOs(piVOs);
					
					//Transport
					HashMap transportVOs = new HashMap();
					dao = df.getDAO("Transport");
					list = dao.findObjects(qc);
					TransportVO transportVO = null;
					if (list != null) {
						for (Iterator i = list.iterator(); i.hasNext();) {
							transportVO = (TransportVO) i.next();
							transportVOs.put(transportVO.getTransportId(), transportVO);
						}
					}
					cpa.setTransportVOs(transportVOs);
					
					//DocExchange
					HashMap dxVOs = new HashMap();
					dao = df.getDAO("DocExchange");
					list = dao.findObjects(qc);
					DocExchangeVO dxVO = null;
					if (list != null) {
						for (Iterator i = list.iterator(); i.hasNext();) {
							dxVO = (DocExchangeVO) i.next();
							dxVOs.put(dxVO.getDocExchangeId(), dxVO);
						}
					}
					cpa.setDxVOs(dxVOs);
					
					//ServiceBinding
					dao = df.getDAO("ServiceBinding");
					qc = new QueryCondition();
					// Unlike the steps above, service bindings are selected by the CPA id string
					// rather than by the CPA obid.
					qc.add("cpa.cpa_id", cpaId);
					ArrayList sbVOs = dao.executeQuery(1, qc);
					cpa.setSbVos(sbVOs);
					
					//KeyStore
					DAOFactory df1 = DAOFactory.getDAOFactory(0);
					dao = df1.getDAO("SecurityKeyStore");
					qc = new QueryCondition();
					// The keystore is looked up only when the CPA carries a non-empty keystore
					// obid. Otherwise keystoreVO is left unset.
					if (cpa.getKeyStoreObid() != null && cpa.getKeyStoreObid().length()>0) {
					qc.add("obid", cpa.getKeyStoreObid());
					SecurityKeyStoreVO keystore = (SecurityKeyStoreVO)dao.findObject(qc);
					cpa.setKeystoreVO(keystore);
					}
					
					return cpa;
				}
			};
			FutureTask ftask = new FutureTask(call);
			// putIfAbsent returns the Future another thread stored first. In that case this task
			// is discarded and never run, and this thread waits on the winner's result.
			f = (Future) _cpaCache.putIfAbsent(cpaId, ftask);
			if (f == null) {
				f = ftask;
				ftask.run();
			}
		}
		
		try {
			return (CpaVO)f.get();
		} catch (InterruptedException e) {
			// Dropping the entry lets the next call retry the load instead of seeing the same
			// failed Future forever.
			_cpaCache.remove(cpaId);
			throw new EbException("Task Interrupted", e);
		} catch (ExecutionException e) {
			_cpaCache.remove(cpaId);
			Throwable t = e.getCause();	
			// EbExceptions from the loader, such as the 1408 not-found error, pass through as
			// thrown. Any other cause is wrapped as "Task failure".
			if ( t instanceof EbException )
				throw (EbException) t;
			throw new EbException("Task failure", t);
		}
	}

	/**
	 * Client-side counterpart of getCpa(String): the same cache and FutureTask pattern, but the
	 * loader hands the CPA file name, sender party id and keystore settings from message
	 * extensions to CpaClientDAO. The cpaId check runs on every call, while the fromPartyId and
	 * file name checks run only on a cache miss. As a result, a cached CPA is returned whatever
	 * party or file the message names.
	 */
	private static CpaVO getCpaFromFile(final EbClientMessage message) throws EbException {
		_logger.debug("[==> CpaManager, getCpaFromFile]");
		final String cpaId = message.getCpaId();
		if (cpaId == null || cpaId.length() == 0) {
			throw new EbException(1408,
				"MxsClient CpaId is null");
		}
		
		Future f = (Future)_cpaCache.get(message.getCpaId());
		if (f == null) {
			Callable call = new Callable(){
				public Object call() throws Exception {
					String fromPartyId = message.getFromPartyId();
					if (fromPartyId == null || fromPartyId.length() == 0) {
						throw new EbException(1408,
							"MxsClient fromPartyId is null");
					}
					// If the CpaFileName extension is present but not a String, this empty string
					// is what gets passed to the DAO.
					String cpaFileName = "";
					
					Object msgObj = message.getExtension("CpaFileName");
					if(msgObj == null) {
							throw new EbException(1408, "MxsClient CpaFileName is null");
						}
					
					if( msgObj instanceof String ){
						cpaFileName = (String)msgObj;
					}
					
					MxsDAO dao = new CpaClientDAO();
					QueryCondition qc = new QueryCondition();
					qc.add( "cpa_id", cpaId );
					qc.add( "cpaFileName", cpaFileName);
					qc.add( "fromPartyId", fromPartyId );
					
					String keystorePasswd = null;
					String privateKeyAlias = null;
					String privateKeyPasswd = null;
					String keystoreType = null;
					
					// The four keystore extensions are optional and stay null when absent. A
					// present value that is not a String fails its cast, and that failure reaches
					// the caller as "Task failure".
					msgObj = message.getExtension("KeystorePassword");
					if (msgObj != null) {
						keystorePasswd = (String)msgObj;
					}
					
					msgObj = message.getExtension("PrivateKeyAlias");
					if (msgObj != null) {
						privateKeyAlias =  (String)msgObj;
					}
					
					msgObj = message.getExtension("PrivateKeyPassword");
					if (msgObj != null) {
						privateKeyPasswd =  (String)msgObj;
					}
					
					msgObj = message.getExtension("KeystoreType");
					if (msgObj != null) {
						keystoreType = (String)msgObj;
					}
					
					qc.add( "keystorePassword", keystorePasswd);
					qc.add( "privateKeyAlias" , privateKeyAlias);
					qc.add( "privateKeyPassword", privateKeyPasswd);
					qc.add( "keystoreType", keystoreType );
					
					CpaVO cpa = (CpaVO)dao.findObject(qc);
					
					if(cpa == null)
					{
						_logger.error("Cannot Find CPA(cpaid=" + cpaId+")");
						throw new EbException(1408, "Cannot Find CPA(cpaid="+cpaId+")");
					}
					
					return cpa;
				}
			};
			
			FutureTask ftask = new FutureTask(call);
			f = (Future) _cpaCache.putIfAbsent(cpaId, ftask);
			if (f == null) {
				f = ftask;
				ftask.run();
			}
		}
		
		try {
			return (CpaVO)f.get();
		} catch (InterruptedException e) {
			_cpaCache.remove(cpaId);
			throw new EbException("Task Interrupted", e);
		} catch (ExecutionException e) {
			_cpaCache.remove(cpaId);
			Throwable t = e.getCause();  // extract exception thrown inside call method
			if ( t instanceof EbException )
				throw (EbException) t;
			throw new EbException("Task failure", t);
		}
	}
	
	/**
	 * Evicts one cached entry so the next getCpa for that id reloads it. The cache is static, so
	 * this affects every CpaManager instance and caller.
	 */
	public void removeCacheCpa( String key) {
		_logger.debug("--> CpaManager, removeCacheCpa");
		_cpaCache.remove(key);
		_logger.debug("<-- CpaManager, removeCacheCpa");
	} 
	/**
	 * Returns true for the first entry whose id equals partyId exactly and whose type matches. The
	 * type check is skipped when partyIdType is null or the stored type is empty. Example: with
	 * entries ("A","t1") and ("A","t2"), asking for ("A","t2") fails on the first entry, keeps
	 * scanning, and succeeds on the second. Asking for ("A", null) succeeds at once.
	 */
	public boolean isExistPartyId( ArrayList piVOs, String partyId, String partyIdType) throws EbException {
		
		boolean ret = false;
		for ( Iterator i = piVOs.iterator(); i.hasNext();) {
			PartyIdVO piVO = (PartyIdVO)i.next();
			if(partyId.equals(piVO.getPartyId())) {
				if (partyIdType == null || piVO.getType().equals(""))
				{
					_logger.debug("--> isExistPartyId(" + partyId + ") : true");
					return true;
				}
				
				if(partyIdType.equals(piVO.getType())) {
					_logger.debug("--> isExistPartyId(" + partyId + ") : true");
					return true;
				}
			} else {
				continue;
			}
		}
		return ret;
	}
	/**
	 * Id comparison here ignores case and ignores type, and only entries with mine equal to 1
	 * count. An empty list returns false.
	 */
	public boolean isMinePartyId(ArrayList piVOs, String partyId) throws EbException {
		boolean ret = false;
		_logger.trace("--> Party ID: " + partyId);
		for ( Iterator i = piVOs.iterator(); i.hasNext();) {
			PartyIdVO piVO = (PartyIdVO)i.next();
			
			String voPartyId = piVO.getPartyId();
			int voMine = piVO.getMine();
			_logger.trace("--> VO Party ID: " + voPartyId + ", VO Mine: " + voMine);
			
			if(piVO.getPartyId().equalsIgnoreCase(partyId) && piVO.getMine()==1) {
				_logger.debug("--> isMinePartyId(" + partyId + ") : true");
				return true;
			} else {
				continue;
			}
		}
		return ret;
	}
	/**
	 * Returns the first entry whose mine flag equals isMine, as a PartyId in the NS_EB namespace,
	 * or null when none matches.
	 */
	public PartyId getCpaPartyId(ArrayList piVOs, int isMine) {
		PartyId ret = null;
		for ( Iterator i = piVOs.iterator(); i.hasNext();) {
			PartyIdVO piVO = (PartyIdVO)i.next();
			if(piVO.getMine() == isMine) {
				ret = new PartyId(MxsConstants.NS_EB, piVO.getPartyId(), piVO.getType());
				break;
			} else {
				continue;
			}
		}
		return ret;	
	}
	/**
	 * Three checks run in this order, each failing with code 1615. First, the sender must be one
	 * of this side's own ids (case-insensitive, type ignored). Second, the sender must exist with
	 * its given type. Third, the receiver must exist with its given type.
	 */
	public void checkPartyIdValidityForSend(EbClientMessage msg, CpaVO cpa) throws EbException {
		String cpaId = cpa.getCpaId();
		
		String fromPartyId = msg.getFromPartyId();
		String fromPartyIdType = msg.getFromPartyIdType();
		String toPartyId = msg.getToPartyId();
		String toPartyIdType = msg.getToPartyIdType();
		if ( !isMinePartyId(cpa.getPiVOs(), fromPartyId)) {
			throw new EbException(1615,
				"Cannot get PartyInfo (From side) from CPA " +
				"(cpaId = " + cpaId + ", fromPartyId = " + fromPartyId + ")");
		}
		if (!isExistPartyId(cpa.getPiVOs(), fromPartyId, fromPartyIdType)) {
			throw new EbException(1615,
				"Cannot get PartyInfo (From side) from CPA " +
				"(cpaId = " + cpaId + ", fromPartyId = " + fromPartyId +", type="+ fromPartyIdType +")");
		}
		if (!isExistPartyId(cpa.getPiVOs(), toPartyId, toPartyIdType)) {
			throw new EbException(1615,
				"Cannot get PartyInfo (To side) from CPA " +
				"(cpaId = " + cpaId + ", toPartyId = " + toPartyId +", type="+ toPartyIdType+")");
		}
	}
	/**
	 * Returns null when every party id is known. Otherwise it either returns an error message
	 * built by ErrorManager or throws. When boundFor is 0, the last To party must be one of this
	 * side's own ids, and any unknown id stores the request as a spam letter. A sync-reply request
	 * then gets an error reply, and other requests get an exception. For any other boundFor value,
	 * the own-id check is skipped and unknown ids throw code 1615 without storing anything.
	 */
	public EbMessage checkPartyIdValidity(EbMessage request, CpaVO cpa, int boundFor) throws EbException {
		ErrorManager errMgr = new ErrorManager(MxsConstants.NS_EB, request.getSOAPNamespace());
		EbHandler ebHandler = new EbHandler();
		
		MessageHeader messageHeader = request.getMessageHeader();
		//ToPartyId
		if( boundFor==0 && !isMinePartyId( cpa.getPiVOs(), messageHeader.getLastToPartyId().getContent() ))
		{
			  ebHandler.storeSpamLetter(request);
			  if(request.isSyncReply()) {
		      	return errMgr.processError(request, cpa, 0, 1, "ToPartyId element contains a value that could not be recognized.", false);
			  } else { 
            	throw new EbException("To PartyId element contains a value that could not  be recognized.");
			  }
		}
		//FromPartyId
		Iterator fromPartyIds = messageHeader.getFromPartyIds();
		while( fromPartyIds.hasNext() ) {
			PartyId pid = (PartyId)fromPartyIds.next();
			
			if(!isExistPartyId( cpa.getPiVOs(), pid.getContent(), pid.getType() ))
			{
				if ( boundFor==0 ){					
					ebHandler.storeSpamLetter(request);
					if(request.isSyncReply()) {
  	            		return errMgr.processError(request, cpa, 0, 1, "FromPartyId element contains a value that could not be recognized.", false);
					}  else {
	  		            throw new EbException("FromPartyId element contains a value that could not  be recognized. (PartyId = " + pid.getContent()+ ")");
					}
				} else {
					throw new EbException(1615,
							"Cannot get PartyInfo (From side) from CPA " +
							"(cpaId = " + cpa.getCpaId() + ", fromPartyId = " + pid.getContent() + ")");					
				}
			}
		}
		//ToPartyId
		Iterator toPartyIds = messageHeader.getToPartyIds();
		while( toPartyIds.hasNext() ) {
			PartyId pid = (PartyId)toPartyIds.next();
			if(!isExistPartyId( cpa.getPiVOs(), pid.getContent(), pid.getType() ))
			{
				if ( boundFor==0 ){					
					ebHandler.storeSpamLetter(request);
					if(request.isSyncReply()) {
  	            		return errMgr.processError(request, cpa, 0, 1, "ToPartyId element contains a value that could not be recognized.", false);
					}  else {
						throw new EbException("ToPartyId element contains a value that could not  be recognized. (PartyId = " + pid.getContent()+ ")");
					}
				} else {
					throw new EbException(1615,
					"Cannot get PartyInfo (To side) from CPA " +
					"(cpaId = " + cpa.getCpaId() + ", toPartyId = " + pid.getContent() + ")");
				}
			}
		}
		return null;
	}
	/**
	 * An unknown channel id falls back to the CPA's default MSH channel. The result is the
	 * sender-binding certificate obid of that channel's DocExchange, and a DocExchange missing
	 * from the CPA raises 1615.
	 */
	public String getCertificateObid(CpaVO cpa, String channelId) throws EbException {
		DeliveryChannelVO channel = cpa.getDeliveryChannelVO(channelId);
		if(channel == null) {//get Default Channel
			channel = cpa.getDeliveryChannelVO(cpa.getDefaultMshChannelId());
		}
		
		DocExchangeVO docExchange = cpa.getDocExchangeVO(channel.getDocExchangeId());
		if(docExchange == null)	{
			throw new EbException(1615, "DocExchange(FromParty) is Null");
		}
		return docExchange.getSbCertificateObid();
	}

	/**
	 * Signing is needed when NR is required (value 1), or when authenticated or tamper-proof is 2
	 * or 3. Each test returns as soon as it matches.
	 */
	public boolean isSign(ActionVO action) {
		boolean isSign = false;  // Signing doesn't be required.
		if(action.getAbBtcNrRequired() == 1){
			return true;
		}
		if(action.getAbBtcAuthenticated() == 2 || action.getAbBtcAuthenticated() == 3) {
			return true;
		}
		if(action.getAbBtcTamperProof() == 2 || action.getAbBtcTamperProof() == 3) {
			return true;
		}
		return isSign;
	}
	
	/**
	 * SSL is needed when confidential, authenticated or tamper-proof is 1 or 3. Values 2 and 3 of
	 * the last two also drive isSign, so a value of 3 turns on both.
	 */
	public boolean isSSL(ActionVO action) {
		boolean isSSL = false;  // SSL isn't required.
		if(action.getAbBtcConfidential() == 1 || action.getAbBtcConfidential() == 3) {
			return true;
		}
		if(action.getAbBtcAuthenticated() == 1 || action.getAbBtcAuthenticated() == 3) {
			return true;
		}
		if(action.getAbBtcTamperProof() == 1 || action.getAbBtcTamperProof() == 3) {
			return true;
		}
		_logger.debug("===isSSL: "+ isSSL +" ====================");
		return isSSL;
	}
	
	public boolean isSendRcptAck(ActionVO action) throws EbException {
		try{
			// The stored time-to-acknowledge text is parsed as a Duration. A result of zero or
			// less means no receipt acknowledgement is sent, and unparsable text becomes
			// EbException 7400.
			Duration duration = new Duration(action.getAbBtcTime2ackRcpt());
			long time2ackRcpt = duration.toLong();
			
			if(time2ackRcpt <= 0) {
				return false;
			}
			else {
				return true;
			}
		}catch(ParseException e) {
			throw new EbException(7400,
				"timeToAcknowledgeReceipt Parse Error", e);			
		}
	}
	
	public boolean isSendAcptAck(ActionVO action) throws EbException {
		try {
			// Same rule as isSendRcptAck, applied to the acceptance duration: a positive Duration
			// value means true.
			Duration duration = new Duration(action.getAbBtcTime2ackAcpt());
			long time2ackAcpt = duration.toLong();
			
			if(time2ackAcpt <= 0) {
				return false;
			}
			else {
				return true;
			}
		}catch(ParseException e) {
			throw new EbException(7400,
				"timeToAcknowledgeAcceptance Parse Error", e);			
		}
	}
	
	/**
	 * Flattens the CPA model held by cpaVO into child VOs added to cpaVO, per PartyInfo. Within
	 * each party, certificates come first, then security details, transports, doc exchanges,
	 * delivery channels and service bindings. Later sections look up earlier ones by id through
	 * cpaVO, for example a channel's transport obid, so this order must be kept. cpaVO's party
	 * name must be set beforehand, because it decides which party is "mine".
	 */
	public void parseCpa(CpaVO cpaVO, boolean isClient) throws EbException{
		CPA cpa = cpaVO.getCpa();
		
		cpaVO.setContent(new BfFile(cpa.getContent()));
		cpaVO.setUserObid("01234567-0123-0123-0123-0123456789AB");
		cpaVO.setCpaId(cpa.getCpaId());
		cpaVO.setVersion(cpa.getVersion());
		cpaVO.setStatus(EbConstants.getCpaStatusCode(cpa.getStatus()));
		cpaVO.setLifetimeStart(new Timestamp(cpa.getStart().getTime()));
		cpaVO.setLifetimeEnd(new Timestamp(cpa.getEnd().getTime()));
		cpaVO.setConcurrentConversation(cpa.getConcurrentConversation());
		cpaVO.setInvocationLimit(cpa.getInvocationLimit());
		cpaVO.setCpaPurpose(0);
		for (Iterator i = cpa.getPartyIds(); i.hasNext();) {
			PartyInfo pinfo = (PartyInfo) i.next();
			for (Iterator j = pinfo.getPartyIds(); j.hasNext();) {
				kr.co.zalsatix.mxs.ebms.model.cpa.PartyId pid = (kr.co.zalsatix.mxs.ebms.model.cpa.PartyId) j.next();
				PartyIdVO vo = new PartyIdVO();
				vo.setCreatedBy(cpaVO.getCreatedBy());
				vo.setCpaId(cpaVO.getCpaId());
				vo.setCpaObid(cpaVO.getObid());
				vo.setPartyId(pid.getValue());
				vo.setType(pid.getType());
				// Party ids of the PartyInfo whose name matches cpaVO's party name (ignoring case)
				// get mine = 1, and all others get 0. isMinePartyId and getCpaPartyId rely on this
				// flag.
				if(cpaVO.getPartyName().equalsIgnoreCase(pinfo.getPartyName())) {
					vo.setMine(1);
				} else {
					vo.setMine(0);
				}
				cpaVO.addPiVOs(vo);

			}
			for (Iterator j = pinfo.getCertificates(); j.hasNext();) {
				Certificate cert = (Certificate) j.next();
				CertificateVO vo = new CertificateVO();
				vo.setCreatedBy(cpaVO.getCreatedBy());
				vo.setCpaObid(cpaVO.getObid());
				vo.setCertId(cert.getCertId());
				vo.setKeyInfo(cert.getKeyInfo());
				cpaVO.addCertificateVOs(vo.getCertId(), vo);
			}
			for (Iterator j = pinfo.getSecurityDetails(); j.hasNext();) {
				SecurityDetails sd = (SecurityDetails) j.next();
				SecurityDetailsVO vo = new SecurityDetailsVO();
				vo.setSecurityId(sd.getSecurityId());
				vo.setCreatedBy(cpaVO.getCreatedBy());
				vo.setCpaObid(cpaVO.getObid());
				cpaVO.addSecurityDetailVOs(sd.getSecurityId(), vo);
				for (Iterator l=sd.getTrustAnchorCertificateIds(); l.hasNext();){
					String certId = (String)l.next();
					SecToCertRelVO relvo = new SecToCertRelVO();
					relvo.setSecurityDetailsObid(vo.getObid());
					relvo.setCreatedBy(cpaVO.getCreatedBy());
					// Trust anchors are resolved through certificate VOs already added by the loop
					// above, so they must refer to certificates added for this or an earlier
					// party.
					relvo.setCertificateObid(cpaVO.getCertificateVO(certId).getObid());
					cpaVO.addSecToCertRelVOs(relvo);
				}
			}
			for (Iterator j = pinfo.getTransports(); j.hasNext();) {
				Transport transport = (Transport) j.next();
				TransportVO vo = new TransportVO();
				vo.setCreatedBy(cpaVO.getCreatedBy());
				vo.setCpaId(cpaVO.getCpaId());
				vo.setCpaObid(cpaVO.getObid());
				vo.setTransportId(transport.getTransportId());
				vo.setTsProtocolType(transport.getSenderProtocol());
				vo.setTsProtocolVersion(transport.getSenderProtocolVersion());
				
				for( Iterator k=transport.getSenderAccessAuthentications(); k.hasNext(); ) {
					String val = (String)k.next();
					// The setter is called once per value, so when several access authentications
					// are listed, only the last one's code is kept. The encryption, signature and
					// receiver loops below behave the same way.
					vo.setTsAccessAuth(EbConstants.getTransportAACode(val));
				}
				vo.setTsSecProtocolType(transport.getClientSecurityProtocol());
				vo.setTsSecProtocolVersion(transport.getClientSecurityProtocolVersion());
				
				for( Iterator k=transport.getClientEncryptionAlgorithms(); k.hasNext(); ) {
					EncryptionAlgorithm ea = (EncryptionAlgorithm)k.next();
					vo.setTsEncryptionAlgorithm(ea.toString());
				}
				if( transport.getClientCertificate() != null ) {
					String certId = transport.getClientCertificate().getCertId();
					vo.setTsCertificateObid(cpaVO.getCertificateVO(certId).getObid());
				}
				if( transport.getClientSecurityDetails() != null ) {
					String securityId = transport.getClientSecurityDetails().getSecurityId();
					vo.setTsSecDetailsObid(cpaVO.getSecurityDetailsVO(securityId).getObid());
				}
				vo.setTrProtocolType(transport.getReceiverProtocol());
				vo.setTrProtocolVersion(transport.getReceiverProtocolVersion());
				
				for( Iterator k=transport.getReceiverAccessAuthentications(); k.hasNext(); ) {
					String val = (String)k.next();
					vo.setTrAccessAuth(EbConstants.getTransportAACode(val));
				}
				vo.setTrSecProtocolType(transport.getServerSecurityProtocol());
				vo.setTrSecProtocolVersion(transport.getServerSecurityProtocolVersion());
				
				for( Iterator k=transport.getServerEncryptionAlgorithms(); k.hasNext(); ) {
					EncryptionAlgorithm ea = (EncryptionAlgorithm)k.next();
					vo.setTrEncryptionAlgorithm(ea.toString());
				}
				if( transport.getServerCertificate() != null ) {
					String certId = transport.getServerCertificate().getCertId();
					vo.setTrCertificateObid(cpaVO.getCertificateVO(certId).getObid());
				}
				if( transport.getServerSecurityDetails() != null ) {
					String securityId = transport.getServerSecurityDetails().getSecurityId();
					vo.setTrSecDetailsObid(cpaVO.getSecurityDetailsVO(securityId).getObid());
				}
				
				for( Iterator k=transport.getReceiverEndpoints(); k.hasNext(); ) {
					Endpoint endpoint = (Endpoint)k.next();
					EndpointVO evo = new EndpointVO();
					evo.setCreatedBy(cpaVO.getCreatedBy());
					evo.setUri(endpoint.toString());
					evo.setType(EbConstants.getEndpointCode(endpoint.getType()));
					evo.setTransportId(vo.getTransportId());
					evo.setTransportObid(vo.getObid());
					cpaVO.addEndpointVOs(evo);
				}
				cpaVO.addTransportVOs(vo.getTransportId(), vo);
			}
			
			for (Iterator j = pinfo.getDocExchanges(); j.hasNext();) {
				DocExchange dx = (DocExchange) j.next();
				DocExchangeVO dxVO = new DocExchangeVO();
				dxVO.setDocExchangeId(dx.getDocExchangeId());
				dxVO.setCreatedBy(cpaVO.getCreatedBy());
				dxVO.setCpaId(cpaVO.getCpaId());
				dxVO.setCpaObid(cpaVO.getObid());
				dxVO.setSenderBindingVersion(dx.getSenderBindingVersion());
				
				dxVO.setSbRMRetries(dx.getSenderRetries());
				if(dx.getSenderRetryInterval() != null) {
					dxVO.setSbRMRetryInterval(dx.getSenderRetryInterval().toString());
				}
				String sbRMMsgOrdSemantics = dx.getSenderMessageOrderSemantics();
				if(sbRMMsgOrdSemantics != null) {
					// Matching ignores case, and any other non-null text leaves the ordering
					// semantics unset.
					if(sbRMMsgOrdSemantics.equalsIgnoreCase("Guaranteed"))
						dxVO.setSbRMMsgOrdSemantics(1);
					else if(sbRMMsgOrdSemantics.equalsIgnoreCase("NotGuaranteed"))
						dxVO.setSbRMMsgOrdSemantics(0);
				}
				if(dx.getSenderPersistDuration() != null) {
					dxVO.setSbPersistDuration(dx.getSenderPersistDuration().toString());
				}
				dxVO.setSbNrProtocolType(dx.getSenderNRProtocol());
				dxVO.setSbNrProtocolVersion(dx.getSenderNRProtocolVersion());
				dxVO.setSbHashFunction(dx.getSenderHashFunction());
				for( Iterator k=dx.getSenderSignatureAlgorithms(); k.hasNext(); ) {
					SignatureAlgorithm sa = (SignatureAlgorithm)k.next();
					dxVO.setSbSignatureAlgorithm(sa.toString());
				}
				if(dx.getSenderSigningCertificate() != null) {
					String certId = dx.getSenderSigningCertificate().getCertId();
					dxVO.setSbCertificateObid(cpaVO.getCertificateVO(certId).getObid());
				}
				
				dxVO.setReceiverBindingVersion(dx.getReceiverBindingVersion());
				
				dxVO.setRbRMRetries(dx.getReceiverRetries());
				if(dx.getReceiverRetryInterval() != null) {
					dxVO.setRbRMRetryInterval(dx.getReceiverRetryInterval().toString());
				}
				String rbRMMsgOrdSemantics = dx.getReceiverMessageOrderSemantics();
				if(rbRMMsgOrdSemantics != null ) {
					if(rbRMMsgOrdSemantics.equalsIgnoreCase("Guaranteed"))
						dxVO.setRbRMMsgOrdSemantics(1);
					else if(rbRMMsgOrdSemantics.equalsIgnoreCase("NotGuaranteed"))
						dxVO.setRbRMMsgOrdSemantics(0);
				}
				if(dx.getReceiverPersistDuration() != null) {
					dxVO.setRbPersistDuration(dx.getReceiverPersistDuration().toString());
				}
				dxVO.setRbNrProtocolType(dx.getReceiverNRProtocol());
				dxVO.setRbNrProtocolVersion(dx.getReceiverNRProtocolVersion());
				dxVO.setRbHashFunction(dx.getReceiverHashFunction());
				for( Iterator k=dx.getReceiverSignatureAlgorithms(); k.hasNext(); ) {
					SignatureAlgorithm sa = (SignatureAlgorithm)k.next();
					dxVO.setRbSignatureAlgorithm(sa.toString());
				}
				if(dx.getReceiverSigningSecurityDetails() != null) {
					String securityId = dx.getReceiverSigningSecurityDetails().getSecurityId();
					dxVO.setRbSecurityDetailsObid(cpaVO.getSecurityDetailsVO(securityId).getObid());
				}
				cpaVO.addDxVOs(dxVO.getDocExchangeId(), dxVO);
			}
			for (Iterator j = pinfo.getDeliveryChannels(); j.hasNext();) {
				DeliveryChannel dc = (DeliveryChannel) j.next();
				DeliveryChannelVO dcVO = new DeliveryChannelVO();
				dcVO.setCreatedBy(cpaVO.getCreatedBy());
				dcVO.setCpaId(cpaVO.getCpaId());
				dcVO.setCpaObid(cpaVO.getObid());
				dcVO.setChannelId(dc.getChannelId());
				String transportId = dc.getTransport().getTransportId();
				dcVO.setTransportId(transportId);
				dcVO.setTransportObid(cpaVO.getTransportVO(transportId).getObid());
				String dxId = dc.getDocExchange().getDocExchangeId();
				dcVO.setDocExchangeId(dxId);
				dcVO.setDocExchangeObid(cpaVO.getDocExchangeVO(dxId).getObid());
				// Values that fit none of the five names throw 1643. "none" must match exactly,
				// while the other four ignore case.
				String syncReplyMode = dc.getSyncReplyMode();
				/*
				 * 1: mshSignalsOnly 
				 * 2: responseOnly 
				 * 3: signalsAndResponse 
				 * 4: signalsOnly
				 * 0: none
				 */
				if(syncReplyMode.equalsIgnoreCase("mshSignalsOnly")) 
					dcVO.setMcSyncReplyMode(1);
				else if(syncReplyMode.equalsIgnoreCase("responseOnly")) 
					dcVO.setMcSyncReplyMode(2);
				else if(syncReplyMode.equalsIgnoreCase("signalsAndResponse")) 
					dcVO.setMcSyncReplyMode(3);
				else if(syncReplyMode.equalsIgnoreCase("signalsOnly")) 
					dcVO.setMcSyncReplyMode(4);
				else if(syncReplyMode.equals("none")) 
					dcVO.setMcSyncReplyMode(0);
				else {
					throw new EbException(1643, "SyncReplyMode is wrong");
				}

				String mcAckRequested = dc.getAckRequested();
				//not null
				if(mcAckRequested.equalsIgnoreCase("perMessage")) {
					dcVO.setMcAckRequested( 0 );
				} else if ( mcAckRequested.equals("always") ) {
					dcVO.setMcAckRequested( 1 );
				} else if(mcAckRequested.equals("never")) {
					dcVO.setMcAckRequested( 2 );
				} else {
					dcVO.setMcAckRequested( -1 );
				}
				String mcAckSignRequested = dc.getAckSignatureRequested();
				//not null
				if(mcAckSignRequested.equalsIgnoreCase("perMessage")) {
					dcVO.setMcAckSignRequested( 0 );
				} else if(mcAckSignRequested.equals("always")) {
					dcVO.setMcAckSignRequested( 1 );
				} else if(mcAckSignRequested.equals("never")) {
					dcVO.setMcAckSignRequested( 2 );
				} else {
					dcVO.setMcAckSignRequested( -1 );
				}
				String mcDuplicateElimination = dc.getDuplicateElimination();
				//not null
				if(mcDuplicateElimination.equalsIgnoreCase("perMessage")) {
					dcVO.setMcDupElimination( 0 );
				} else if(mcDuplicateElimination.equals("always")) {
					dcVO.setMcDupElimination( 1 );
				} else if(mcDuplicateElimination.equals("never")) {
					dcVO.setMcDupElimination( 2 );
				} else {
					dcVO.setMcDupElimination( -1 );
				}
				
				String mcActor = dc.getActor();
				//not null
				if(mcActor.equalsIgnoreCase("urn:oasis:names:tc:ebxml-msg:actor:nextMSH"))
					dcVO.setMcActor(0);
				else if(mcActor.equalsIgnoreCase("urn:oasis:names:tc:ebxml-msg:actor:toPartyMSH"))
					dcVO.setMcActor(1);
				
				cpaVO.addDcVOs(dcVO.getChannelId(), dcVO);
			}
			for (Iterator j = pinfo.getCollaborationRoles(); j.hasNext();) {
				CollaborationRole sb = (CollaborationRole) j.next();
				ServiceBindingVO sbVO = new ServiceBindingVO();
				sbVO.setCreatedBy(cpaVO.getCreatedBy());
				sbVO.setCpaId(cpaVO.getCpaId());
				sbVO.setCpaObid(cpaVO.getObid());
				sbVO.setService(sb.getService());
				sbVO.setServiceType(sb.getServiceType());
				sbVO.setRoleName(sb.getRoleName());
				sbVO.setRoleHref(sb.getRoleXlinkHref());
				sbVO.setPartyName(pinfo.getPartyName());
				for (Iterator k = sb.getCanSends(); k.hasNext();) {
					CanSend cansend = (CanSend) k.next();
					// Each action VO is linked to its binding through sbVO's obid, read right
					// after the binding VO is created.
					ActionVO cansendVO = cansend.toCanSendVO(cpaVO, sbVO.getObid()); // Binding
					cpaVO.addActionVO(cansendVO);
				}	
				for (Iterator k = sb.getCanReceives(); k.hasNext();) {
					CanReceive canreceive = (CanReceive) k.next();
					ActionVO canreceiveVO = canreceive.toCanReceiveVO(cpaVO, sbVO.getObid());
					cpaVO.addActionVO(canreceiveVO);
				}
				cpaVO.addSbVOs(sbVO);
			}
			// The matching party supplies this side's default channel and package. For the other
			// parties, the partner default channel is overwritten by each in turn, so the last
			// non-matching party wins.
			if( cpaVO.getPartyName().equalsIgnoreCase(pinfo.getPartyName()) ) {
				cpaVO.setDefaultMshChannelId(pinfo.getDefaultMshChannelId());
				cpaVO.setDefaultMshPackageId(pinfo.getDefaultMshPackageId());
			} else {
				cpaVO.setPartnerDefaultMshChannelId(pinfo.getDefaultMshChannelId());
			}
		}
		
		// for client 
		if(isClient) {
			ArrayList sbVOs = new ArrayList();
			for (Iterator j =cpaVO.getActionVOs().iterator(); j.hasNext();) {
				ActionVO action = (ActionVO)j.next();
				ServiceBindingVO vo = cpaVO.getServiceBindingVO(action.getServiceBindingObid());
				ServiceBindingVO sbVO = new ServiceBindingVO();
				sbVO.setPartyName(vo.getPartyName());
				sbVO.setRoleName(vo.getRoleName());
				sbVO.setRoleHref(vo.getRoleHref());
				sbVO.setService(vo.getService());
				sbVO.setServiceType(vo.getServiceType());
				sbVO.setChannelId(vo.getChannelId());
				sbVO.addActionVO(action);
				sbVO.setChannelId(action.getDefaultChannelId());
				sbVOs.add(sbVO);
			}
			cpaVO.setSbVos(sbVOs);
		}
	}
	
	/**
	 * Server-side shortcut that parses without building the per-action client bindings.
	 */
	public void parseCpa(CpaVO cpaVO) throws EbException{
		parseCpa(cpaVO, false);
	}
	/**
	 * Checks the license on insert, parses the CPA, then inserts or updates it through the Cpa DAO
	 * and returns the DAO's result. Any exception raised here, including the 9101 license error,
	 * reaches the caller wrapped as 1407 "Cannot <kind> cpa". A kind other than insert or update
	 * is parsed but not stored, and the method returns true.
	 */
	public boolean storeCpa(String kind, CpaVO cpaVO) throws EbException {
		_logger.debug("[==> CpaManager, storeCpa]");
		
		try {
			
			if (kind.equalsIgnoreCase("insert") && !isValidCpaLicense()) {
				throw new EbException(9101, "Failed because of license limit.");
			}
			CpaManager cpaManager = new CpaManager();
			cpaManager.parseCpa(cpaVO);
			
			DAOFactory df = DAOFactory.getDAOFactory(1);
			MxsDAO cpaDAO = df.getDAO("Cpa");
			
			if(kind.equalsIgnoreCase("insert")) {
				return  cpaDAO.insertObject(cpaVO);
			} else if(kind.equalsIgnoreCase("update")) {
				return  cpaDAO.updateObject(cpaVO);
			}
			
		} catch (Exception e) {
			throw new EbException(1407, 
					"Cannot "+kind+" cpa", e );
		}
		_logger.debug("[<== CpaManager, storeCpa]");
		return true;
	}
	/**
	 * A licensed count of zero or less means no limit. Otherwise the row count of the Cpa DAO
	 * under an empty condition is compared with the limit. Example: with a limit of 5 and 5 rows,
	 * the result is false, and with 4 rows it is true.
	 */
	public boolean isValidCpaLicense() throws MxsException {
		
		boolean isValid = true;
		
		LicenseManager lmgr = LicenseManager.getInstance();
		int numPartyILicense = lmgr.getNumPartyId();
		MxsDAO dao = null;
		DAOFactory df = DAOFactory.getDAOFactory(1);
		dao = df.getDAO("Cpa");
		QueryCondition qc = new QueryCondition();
		int numPartyIdRegistered = dao.countObject(qc);
		
		if((numPartyILicense > 0) && (numPartyIdRegistered >= numPartyILicense)) {
			return false;
		}
		
		return isValid;
	}
	/**
	 * Looks up the response action recorded under the request action's obid with the given name
	 * and type.
	 */
	public ActionVO checkResponseAction(String reqActionObid, String resAction, int resActionType) throws MxsException{
		QueryCondition qc = new QueryCondition();
		qc.add("parent_obid", reqActionObid);
		qc.add("ab_action", resAction);
		qc.add("type", new Integer(resActionType));
		return (ActionVO)MxsEngine.getInstance().getObject( "Action", qc, 1 );
	}

	/**
	 * Queries actions by response name and type, then returns the first result whose action name
	 * equals reqAction, or null if none does.
	 */
	public ActionVO checkResponseAction(String resAction, int resActionType, String reqAction) throws MxsException{
		
		QueryCondition qc = new QueryCondition();
		qc.add("ab_action", resAction);
		qc.add("type", new Integer(resActionType));
		ArrayList list = MxsEngine.getInstance().getObjects( "Action", 2,qc,  1 );
		Iterator i = list.iterator();
		while(i.hasNext()) {
			ActionVO vo = (ActionVO)i.next();
			if(vo.getAbAction().equals(reqAction)) {
				return vo;
			}
		}
		return null;
	}
	/**
	 * Scans the endpoints for the transport in query order and returns the URI of the first one
	 * whose type is 0 or equals the requested type. It returns an empty string when none
	 * qualifies, and any failure is wrapped as 1407.
	 */
	public String getEndpoint( String cpaId, String transportObid, int type ) throws EbException {
		String ret = "";
		try {
			DAOFactory df = DAOFactory.getDAOFactory(1);
			MxsDAO dao = df.getDAO("Endpoint");
			QueryCondition qc = new QueryCondition();
			qc.add("transport_obid", transportObid);
			qc.add("cpa_id", cpaId);
			ArrayList list = dao.executeQuery(0, qc);
			EndpointVO ep;
			for( Iterator i=list.iterator(); i.hasNext(); ) {
				ep = (EndpointVO)i.next();
				// type 0 takes precedence over the requested type
				if ( ep.getType() == 0 )
					return ep.getUri();
				else if ( ep.getType() == type )
					return ep.getUri();
				
			}
			return ret;
		} catch (Exception e) {
			throw new EbException(
					1407,
					"Cannot get Endpoint", e);
		}
	}
	
	/**
	 * Resolves the channel, falling back to the default MSH channel when channelId is unknown, and
	 * then its transport. A transport missing from the CPA raises 1617. The endpoint itself is
	 * queried from the database by transport obid, not read from cpa.
	 */
	public String getEndpoint(CpaVO cpa, String channelId, int type) throws EbException {
		DeliveryChannelVO channel = cpa.getDeliveryChannelVO(channelId);
		
		if ( channel == null ) { // use default Channel
			channel = cpa.getDeliveryChannelVO(cpa.getDefaultMshChannelId());
		}		

		TransportVO transport = cpa.getTransportVO(channel.getTransportId());

		if(transport == null) {
			throw new EbException(1617,
				"Cannot find Transport in the CPA(transportId = " + channel.getTransportId() + ")" );
		}
		
		return getEndpoint(cpa.getCpaId(), transport.getObid(), type);
		
	}

	/**
	 * Filled on first use by the logger initialiser above.
	 */
	static Class cpaManagerClass;

	/**
	 * Wraps Class.forName so a missing class surfaces as NoClassDefFoundError, an Error, instead
	 * of a checked exception.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
