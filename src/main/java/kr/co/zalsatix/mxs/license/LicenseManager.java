/*
 * Tracks the active server license for the whole process and enforces its limits: how many
 * transactions may run at once, which client ("daughter") license numbers are issued under it, and
 * which modules its bit mask enables. setLicenseVO installs a license and reloads its unexpired
 * daughters from the ClientLicense DAO. checkOutCredit and checkInCredit are meant to be called in
 * pairs around each transaction, sharing a counter guarded by syncObj. Daughter add and update
 * write to the DAO first, then mirror the change in the in-memory list that the capacity checks
 * read.
 */
package kr.co.zalsatix.mxs.license;

import java.util.ArrayList;

import kr.co.zalsatix.mxs.MxsConstants;
import kr.co.zalsatix.mxs.MxsException;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.DAOFactory;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.dao.MxsDAOException;
import kr.co.zalsatix.mxs.dto.LicenseVO;
import kr.co.zalsatix.mxs.dto.NullLicenseVO;

import org.apache.log4j.Logger;

public class LicenseManager {

	private static final Logger _logger = Logger.getLogger( LicenseManager.class ) ;

	private static LicenseManager _instance = null ;
	private static Object _lock = new Object() ;

	/**
	 * Transactions currently checked out; raised by checkOutCredit only while below the licensed
	 * limit and lowered by checkInCredit, both under syncObj.
	 */
	private int _handlingMsgCnt = 0 ;
	/**
	 * Starts as a NullLicenseVO so getters work before any license is installed; setLicenseVO
	 * falls back to a new one on failure.
	 */
	private LicenseVO _licenseVO = new NullLicenseVO() ;
	/**
	 * License number Strings of unexpired daughters, compared against getNumDaughters for
	 * capacity.
	 */
	private ArrayList _daughters = new ArrayList() ;

	/**
	 * Only true results are cached: once a module check succeeds it is not re-evaluated, even
	 * after setLicenseVO installs another license, while false results are recomputed on every
	 * call.
	 */
	private boolean isSupportEB2 = false ;
	private boolean isSupportEB3 = false ;
	private boolean isSupportWS = false ;
	
	private final Object syncObj = new Object() ;

	private LicenseManager() {
	}

	public static LicenseManager getInstance() {

		if( _instance == null ) {
			synchronized( _lock ) {
				_instance = new LicenseManager() ;
			}
		}

		return _instance ;
	}

	/**
	 * Returns true without counting when constraints are off or the limit is LICENSE_UNLIMIT;
	 * otherwise succeeds only below the limit, e.g. limit 5 with 5 in flight returns false.
	 */
	public boolean checkOutCredit() {
		if(!MxsConstants._USE_LICENSE_CONSTRAINTS) {
			return true ;
		}

		if(getNumConcurrentTx() == MxsConstants.LICENSE_UNLIMIT) {
			return true ;
		}
		boolean ret = false;
		
		
		// Test and increment happen under one lock so two threads cannot both take the last slot.
		synchronized( syncObj ) {
			if(getNumConcurrentTx() > _handlingMsgCnt) {
				_handlingMsgCnt++ ;
				ret = true;
			}
		}
		return ret;
	}

	/**
	 * Decrements without checking, so a call not matched by a counted checkOutCredit drops the
	 * count below the real number in flight.
	 */
	public void checkInCredit() {
		if(!MxsConstants._USE_LICENSE_CONSTRAINTS) {
			return ;
		}

		if(getNumConcurrentTx() == MxsConstants.LICENSE_UNLIMIT) {
			return ;
		}

		synchronized( syncObj ) {
			_handlingMsgCnt-- ;
		}
	}

	public LicenseVO getLicenseVO(){
		return _licenseVO ;
	}

	/**
	 * Any exception, including a null vo, replaces the license with a NullLicenseVO; the old
	 * daughter list then survives because it is cleared only after the query returns.
	 */
	public void setLicenseVO(LicenseVO vo) {
		_licenseVO = vo ;
		try{
			QueryCondition qc = new QueryCondition() ;
			// DB type 2 uses a shorter column name
			if (MxsConstants.getDBType() == 2){
				qc.add("mother_lic_obid", vo.getObid());
			}else{
				qc.add("mother_license_obid", vo.getObid());
			}
			qc.add("is_expired", new Integer(0));

			DAOFactory df = DAOFactory.getDAOFactory(0) ;
			MxsDAO licDAO = df.getDAO("ClientLicense") ;
			ArrayList list = licDAO.findObjects(qc) ;
			_daughters.clear();
			for(int i = 0; i < list.size(); i++) {
				LicenseVO daughter = (LicenseVO)list.get(i) ;
				_daughters.add( daughter.getLicenseNumber() ) ;
			}
		} catch (MxsDAOException e) {
			e.printStackTrace();
			_licenseVO = new NullLicenseVO() ;
		} catch (Exception e) {
			e.printStackTrace();
			_licenseVO = new NullLicenseVO() ;
		}
	}

	public int getNumConcurrentTx() {
		if(!MxsConstants._USE_LICENSE_CONSTRAINTS) {
			return 0 ;
		} else {
			return getLicenseVO().getNumConcurrentTx();
		}
	}

	public int getNumPartyId() {
		if(!MxsConstants._USE_LICENSE_CONSTRAINTS) {
			return 0 ;
		} else {
			return getLicenseVO().getNumPartyId();
		}
	}

	public int getNumPortAddress() {
		if(!MxsConstants._USE_LICENSE_CONSTRAINTS) {
			return 0 ;
		} else {
			return getLicenseVO().getNumPortAddress();
		}
	}

	public boolean isSupportEB2(){
		if(!isSupportEB2) {
			int licensedModule = getLicenseVO().getModule() ;
			int checkModule = MxsConstants.getModuleCode( 0 ) ;
			isSupportEB2 = checkSupportModule(licensedModule, checkModule);
		}
		return isSupportEB2 ;
	}

	public boolean isSupportEB3(){
		if(!isSupportEB3) {
			int licensedModule = getLicenseVO().getModule() ;
			int checkModule = MxsConstants.getModuleCode( 1 ) ;
			isSupportEB3 = checkSupportModule(licensedModule, checkModule);
		}
		return isSupportEB3 ;
	}

	public boolean isSupportWS(){
		if(!isSupportWS) {
			int licensedModule = getLicenseVO().getModule() ;
			int checkModule = MxsConstants.getModuleCode( 2 ) ;
			isSupportWS = checkSupportModule(licensedModule, checkModule);
		}
		return isSupportWS ;
	}
	
	/**
	 * Reports remaining slots when the limit exceeds LICENSE_UNLIMIT, a no-license message when it
	 * equals LICENSE_LIMIT, and an empty string otherwise.
	 */
	public String toString() {
		String ret = "" ;
		if(getNumConcurrentTx() > MxsConstants.LICENSE_UNLIMIT) {
			ret = "Available transactions are " + (getNumConcurrentTx() - _handlingMsgCnt) ;
		} else if(getNumConcurrentTx() == MxsConstants.LICENSE_LIMIT) {
			ret = "Available transaction is 0 because there is no registered license." ;
		}
		return ret ;
	}

	/**
	 * Accepts when checks are off, when the list size equals LICENSE_UNLIMIT, or when the number
	 * is null; otherwise requires an exact match in the list.
	 */
	public boolean isDaughterLicense(String license_number) {
		if(!MxsConstants._USE_LICENSE_CHECK) {
			return true ;
		} else {
			if(_daughters.size() == MxsConstants.LICENSE_UNLIMIT || license_number == null)
				return true ;
			return _daughters.contains(license_number) ;
		}
	}

	/**
	 * True when checks are off, daughters are unlimited, or fewer are issued than allowed, e.g.
	 * allowance 3 with 2 issued.
	 */
	public boolean canMakeDaughter(){
		boolean ret = false ;
		if(!MxsConstants._USE_LICENSE_CHECK) {
			return true ;
		} else {
			if(_licenseVO.getNumDaughters() == MxsConstants.LICENSE_UNLIMIT )
				return true ;
			else if( _licenseVO.getNumDaughters() > _daughters.size() )
				return true ;
		}
		return ret ;
	}

	public int getNumberOfDaughters(){
		return _daughters.size() ;
	}

	/**
	 * The cap check runs regardless of _USE_LICENSE_CHECK and throws 9101 at the cap. Without a
	 * mother obid nothing is stored and no error is raised; otherwise the number joins the list
	 * only after the insert succeeds.
	 */
	public void addDaughterLicense(LicenseVO clientVO) throws MxsException {
		if( _licenseVO.getNumDaughters() != MxsConstants.LICENSE_UNLIMIT ) {
			if( _licenseVO.getNumDaughters() <= _daughters.size() ) {
				throw new MxsException(9101, "Maximum number of client licenses exceeded more than " + _licenseVO.getNumDaughters());
			}
		}

		DAOFactory df = DAOFactory.getDAOFactory(0) ;
		MxsDAO licDAO = df.getDAO("ClientLicense") ;

		String motherLicenseObid = clientVO.getMotherLicenseObid() ;
		if( motherLicenseObid != null) {
			_logger.debug("mother : " + motherLicenseObid);
			clientVO.setProductName("ZalsaTix MXS Client");

			LicenseHandler lh = new LicenseHandler() ;
			byte content[] = lh.makeServerLicese(clientVO) ;
			clientVO.setContent(content);
			clientVO.setCreatedBy( "01234567-0123-0123-0123-0123456789AB" ) ;
			licDAO.insertObject(clientVO) ;
			_daughters.add(clientVO.getLicenseNumber()) ;
		}
	}

	/**
	 * Status 0 reactivates a daughter and is refused with 9101 at the cap; any other status drops
	 * its number from the list. The contains tests keep the list free of duplicates.
	 */
	public void updateDaughterLicense(String daughterId, int status) throws MxsException {
		if( _licenseVO.getNumDaughters() != MxsConstants.LICENSE_UNLIMIT ) {
			if( _licenseVO.getNumDaughters() <= _daughters.size() && status == 0) {
				throw new MxsException(9101, "Maximum number of client licenses exceeded more than " + _licenseVO.getNumDaughters());
			}
		}

		DAOFactory df = DAOFactory.getDAOFactory(0) ;
		MxsDAO licDAO = df.getDAO("ClientLicense") ;

		QueryCondition qc = new QueryCondition() ;
		qc.add("obid", daughterId) ;
		LicenseVO clientVO = (LicenseVO)licDAO.findObject(qc) ;
		if(clientVO == null) {
			throw new MxsException(9101, "Could not find daugher license") ;
		}
		licDAO.updateObject(daughterId, "is_expired", new Integer(status)) ;

		if( status == 0 ) {
			if(!_daughters.contains(clientVO.getLicenseNumber()) ) {
				_daughters.add(clientVO.getLicenseNumber());
			}
		} else {
			if(_daughters.contains(clientVO.getLicenseNumber())) {
				_daughters.remove(clientVO.getLicenseNumber() ) ;
			}
		}
	}

	/**
	 * Matches only when checkedModule equals the weight of one set bit, so it must be a single
	 * power of two. Example: moduleDec 6 gives "110", weights 4 and 2, so checkedModule 2 matches
	 * and 6 does not.
	 */
	public boolean checkSupportModule(int moduleDec, int checkedModule){

		String module = Integer.toBinaryString(moduleDec) ;
		double r = 0.0 ;
		ArrayList list = new ArrayList() ;

		// collect the value of every set bit in the module mask
		for(int i=0;i<module.length();i++){
			// m is the bit position counted from the right, giving character i the weight 2^m.
			int m = module.length()-i-1 ;
			int t = Integer.parseInt(module.substring(i,i+1)) ;
			if(m==0){
				r = 1 ;
			}else{
				r = Math.pow(2, m) ;
			}
			Double d = new Double(r) ;
			int g = d.intValue() ;
			if (t == 1){
				list.add(new Integer(g)) ;
			}
		}

		for(int it=0;it<list.size();it++){
			if( ((Integer)list.get(it)).intValue() == checkedModule) {
				return true ;
			}
		}
		return false ;
	}

}
