/*
 * Resolves PMode objects by id and keeps them in one static cache shared by every lookup path.
 * getPMode sends a client message to a file-based loader when the engine runs in client mode.
 * Otherwise it treats the argument as a pmode id string and loads the PMode through the PMode DAO.
 * Both loaders check and fill the cache while holding its lock, so the first successful load of an
 * id is reused until removeCachePMode drops it. The remaining static helpers serialize or parse a
 * PMode, and pick which leg of a PMode applies to a pull or user message from its MEP binding and
 * own role.
 */
package kr.co.zalsatix.mxs.ebms3;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;

import kr.co.zalsatix.mxs.MxsEngine;
import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.DAOFactory;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.ebms.EbException;
import kr.co.zalsatix.mxs.ebms.msi.EbClientMessage;
import kr.co.zalsatix.mxs.ebms3.model.pmode.PMode;
import kr.co.zalsatix.mxs.ebms3.model.pmode.PModeLeg;
import kr.co.zalsatix.mxs.ebms3.parser.PModeParser;
import kr.co.zalsatix.mxs.soap.SOAPException;
import kr.co.zalsatix.mxs.soap.SOAPSerializer;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;
import org.jdom.JDOMException;

public class PModeManager {

	private static final Logger _logger = Logger.getLogger(PModeManager.class);
	
	/**
	 * Maps pmode id to PMode; entries from the file and DB loaders share one key space, so an id
	 * loaded one way is returned to callers of the other.
	 */
	private static Hashtable _pmodeCache = new Hashtable();
	
	
	public static PMode getPMode(Object obj) throws EbException {
		// Any argument that is not a client message in client mode is cast to String and used as a
		// pmode id.
		if (isPModeForClient(obj)) {
			return getPModeFromFile(obj);
		} else {
			return getPModeFromDB((String)obj);
		}
	}
	
	private static boolean isPModeForClient(Object obj) {
		// client mode 인지를 판단한다.
		if (obj instanceof EbClientMessage && 
			MxsEngine.getInstance().isClientMode()) { 
			return true;
		} else {
			return false;
		}
	}
	
	private static PMode getPModeFromDB(String pmodeId) throws EbException {
		// check value
		if (pmodeId == null) {
			throw new EbException(1410, "getPMode InputVal is null");
		}
		
		PMode pmode = null;
		
		// The check, the DAO lookup and the put all run under the cache lock, so two threads
		// asking for the same uncached id cause one load; a failed load throws before the put and
		// caches nothing.
		synchronized (_pmodeCache) {
			// check pmode_id exist
			if (_pmodeCache.containsKey(pmodeId) == true ) {
				_logger.debug("cached pmode");
				pmode = (PMode)_pmodeCache.get(pmodeId);
				return pmode;
			}

			try {
				DAOFactory df = DAOFactory.getDAOFactory(3);
				
				MxsDAO dao = null;
				dao = df.getDAO("PMode");
				
				QueryCondition qc = new QueryCondition();
				qc.add("pmode_id",pmodeId);
				
				MxsObject pmodeVO = dao.findObject(qc);
				if (pmodeVO == null) {
					_logger.error("Cannot Find PMode(pmode_id=" + pmodeId + ")");
					// This exception is itself caught by the catch below, so callers see code 1407
					// rather than 1410 when no row matches.
					throw new EbException(1410, "Cannot Find PMode(pmode_id=" + pmodeId + ")");
				}
				// The PMode travels as an extension of the DAO's value object under the key
				// "PMode".
				pmode = (PMode)pmodeVO.getExtension("PMode");

			} catch(Exception e) {
				e.printStackTrace();
				throw new EbException(1407, 
						"Cannot get PMode(pmode_id=" + pmodeId + ")");
			}
			
			_pmodeCache.put(pmodeId,pmode);
			return pmode;
		} // synchronized
	}
	
	private static PMode getPModeFromFile(Object obj) throws EbException {
		EbClientMessage clientMsg = (EbClientMessage)obj;
		
		String filepath = null;
		Object msgObj = clientMsg.getExtension("PModeFileName");
		if (msgObj == null) {
			throw new EbException(1408, "MxsClient PModeFileName is null");
		}
		
		if (msgObj instanceof String) {
			filepath = (String)msgObj;
		}
		
		// The cache key comes from the pull request's pmode id when a pull request is present,
		// otherwise from the message's own id; the file name is not part of the key, so a cached
		// id is returned without reading the file again.
		String pmodeId = null;
		if (clientMsg.getPullRequest() != null) {
			pmodeId = clientMsg.getPullRequestPModeId();
		} else {
			pmodeId = clientMsg.getPModeId();
		}
		
		PMode pmode = null;
		
		synchronized (_pmodeCache) {
			if (_pmodeCache.containsKey(pmodeId) == true ) {
				pmode = (PMode)_pmodeCache.get(pmodeId);
				
				return pmode;
			}
			
			InputStream in = null;
			
			try {
				in = new BufferedInputStream(
						new FileInputStream(filepath));
				
				PModeParser parser = new PModeParser();
				pmode = parser.parse(in);
				
			} catch (IOException e) {
				throw new EbException(1407,
						"Cannot read file (pmode file =" + filepath + ")");
			} catch (JDOMException e) {
				throw new EbException(1407,
						"Parsing error (pmode file =" + filepath + ")");
			} finally {
				// Runs on success and failure alike, so the stream is closed before the cache is
				// updated or an exception leaves the method.
				IOUtils.closeQuietly(in);
			}
			
			_pmodeCache.put(pmodeId, pmode);
			return pmode;
		} // synchronized
	}
	
	/**
	 * Dropping an id makes the next getPMode call reload it from its file or the DB; an unknown
	 * key is ignored.
	 */
	public static void removeCachePMode(String key) {
		_logger.debug("--> PModeManager, removeCacheCpa");
		if (_pmodeCache.containsKey(key) == true) {
			_pmodeCache.remove(key);
		}
		_logger.debug("<-- PModeManager, removeCacheCpa");
	}
	
	public static void writeTo(PMode pmode, OutputStream out) throws EbException {
		SOAPSerializer _serializer = SOAPSerializer.getSerializer();
		try {
			_serializer.serialize(pmode.toElement(), out);
		} catch (SOAPException e) {
			throw new EbException("PMode serialization error");
		}
	}
	
	/**
	 * Parses without touching the cache; parser and I/O errors are rethrown as EbException
	 * carrying only the original message.
	 */
	public static PMode parse(InputStream is) throws EbException {
		PModeParser parser = new PModeParser();
		PMode pmode = null;
		try {
			pmode = parser.parse(is);
			
		} catch (JDOMException e) {
			throw new EbException(e.getMessage());
		} catch (IOException e) {
			throw new EbException(e.getMessage());
		}
		return pmode;
	}
	
	/**
	 * True only when leg 1 exists and carries the ebMS 3.0 core test service and test action URIs.
	 */
	public static boolean isDefaultPMode(PMode pmode) {
		PModeLeg leg = pmode.getLeg(1, null);
		if (leg != null && 
			"http://docs.oasis-open.org/ebxml-msg/ebms/v3.0/ns/core/200704/service".equals(leg.getService()) && 
			"http://docs.oasis-open.org/ebxml-msg/ebms/v3.0/ns/core/200704/test".equals(leg.getAction())) {
			return true;
		} else {
			return false;
		}
	}
	
	public static int getPModeLegNoForPullMsg(PMode pmode) throws EbException {
		// -1 is kept as a marker for a binding with no pull leg. For example, binding 4 yields leg
		// 2, while binding 0 keeps -1 and throws.
		int legNo = -1;
		// only MEP bindings that involve a pull leg
		switch(pmode.getMepbinding()) {
        case 1:
        	legNo = 1;
        	break;
        case 4:
        	legNo = 2;
        	break;
        case 5:
        	legNo = 1;
        	break;
        default:
        	break;
        }
		
		if (legNo == -1) {
			throw new EbException(
				"Cannot get PModeLeg(mepBinding=" + Eb3Constants.PModeMepBindingString[pmode.getMepbinding()] + ")");
		}
		
		return legNo;
	}

	/**
	 * boundFor 0 and 1 select mirror-image legs: for bindings 2 and 3, role 0 gets leg 2 on
	 * boundFor 0 and leg 1 on boundFor 1, and role 1 the reverse. Bindings 0 and 1 give a leg to
	 * only one role per direction.
	 */
	public static PModeLeg getPModeLegForUserMsg(int boundFor, PMode pmode) 
		throws EbException {
		int myRole = pmode.getMyRole();
		PModeLeg leg = null;
		// select the leg by direction, MEP binding and own role; "u" marks a pull leg
		switch(boundFor) {
		case 0:
			switch(pmode.getMepbinding()) {
	        case 0: 
	        	if (myRole == 1) {
	        		leg = pmode.getLeg(1, null);
	        	}
	        	break;
	        case 1: 
	        	if (myRole == 0) {
	        		leg = pmode.getLeg(1, "u");
	        	}
	        	break;
	        case 2:
	        	if (myRole == 0) {
	        		leg = pmode.getLeg(2, null);
	        		
	        	} else if (myRole == 1) {
	        		leg = pmode.getLeg(1, null);
	        	}
	        	break;
	        case 3: 
	        	if (myRole == 0) {
	        		leg = pmode.getLeg(2, null);
	        		
	        	} else if (myRole == 1) {
	        		leg = pmode.getLeg(1, null);
	        	}
	        	break;
	        case 4:
	        	if (myRole == 0) {
	        		// Example: boundFor 0, binding 4, role 0 asks for leg 2 in its "u" form, while
	        		// the same binding with role 1 uses plain leg 1.
	        		leg = pmode.getLeg(2, "u");
	        		
	        	} else if (myRole == 1) {
	        		leg = pmode.getLeg(1, null);
	        	}
	        	break;
	        case 5:
	        	if (myRole == 0) {
	        		leg = pmode.getLeg(1, "u");
	        	} else if (myRole == 1) {
	        		leg = pmode.getLeg(2, null);
	        	}
	        	break;
	        default:
	        	break;
			}
			
			break;
		case 1:
			switch(pmode.getMepbinding()) {
	        case 0: 
	        	if (myRole == 0) {
	        		leg = pmode.getLeg(1, null);
	        	}
	        	break;
	        case 1: 
	        	if (myRole == 1) {
	        		leg = pmode.getLeg(1, "u");
	        	}
	        	break;
	        case 2:
	        	if (myRole == 0) {
	        		leg = pmode.getLeg(1, null);
	        		
	        	} else if (myRole == 1) {
	        		leg = pmode.getLeg(2, null);
	        	}
	        	break;
	        case 3: 
	        	if (myRole == 0) {
	        		leg = pmode.getLeg(1, null);
	        		
	        	} else if (myRole == 1) {
	        		leg = pmode.getLeg(2, null);
	        	}
	        	break;
	        case 4:
	        	if (myRole == 0) {
	        		leg = pmode.getLeg(1, null);
	        		
	        	} else if (myRole == 1) {
	        		leg = pmode.getLeg(2, "u");
	        	}
	        	break;
	        case 5:
	        	if (myRole == 0) {
	        		leg = pmode.getLeg(2, null);
	        	} else if (myRole == 1) {
	        		leg = pmode.getLeg(1, "u");
	        	}
	        	break;
	        default:
	        	break;
			}
			break;
		default:
			break;
		}
		
		// Reached when boundFor, the binding or the role matched no case, or getLeg returned null;
		// the binding's name from Eb3Constants goes into the message.
		if (leg == null) {
			throw new EbException(
				"Cannot get PModeLeg(mepBinding=" + Eb3Constants.PModeMepBindingString[pmode.getMepbinding()] + ")");
		}
		
		return leg;
	}

}
