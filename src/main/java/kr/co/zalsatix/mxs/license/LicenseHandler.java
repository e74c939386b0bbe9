/*
 * Turns license data into XML and back: makeServerLicese builds a License element tree in the
 * NS_BFL namespace from a LicenseVO and returns it as formatted EUC-KR XML bytes, while
 * loadLicense decrypts bytes with LicenseSecurity, parses them into a DOM and hands the root to
 * parseLicense to fill a new LicenseVO. Both directions use the same element and attribute names
 * in the same namespace, so a name changed on one side must change on the other. Parsing also
 * derives the expiry flag from the End date and the current clock, and every failure surfaces as
 * an MxsException.
 */
package kr.co.zalsatix.mxs.license;

import java.sql.Date;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import kr.co.zalsatix.mxs.MxsConstants;
import kr.co.zalsatix.mxs.MxsException;
import kr.co.zalsatix.mxs.dto.LicenseVO;
import kr.co.zalsatix.persistence.file.BfFile;
import kr.co.zalsatix.util.DOMUtil;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class LicenseHandler
{
    /**
     * The logger category is this class, loaded by name through classForName and cached in
     * licenseHandlerClass. Static fields initialize in textual order, so licenseHandlerClass is
     * still null here and gets assigned; giving it its own initializer would overwrite the cached
     * value afterwards.
     */
    private static final Logger _logger = Logger.getLogger(
        (LicenseHandler.licenseHandlerClass == null ? (LicenseHandler
                .licenseHandlerClass = classForName("kr.co.zalsatix.mxs.license.LicenseHandler"))
                : LicenseHandler.licenseHandlerClass));
    static Class licenseHandlerClass;

    /**
     * Decrypts the bytes, parses the plaintext as XML and maps its root through parseLicense. Any
     * exception, including an MxsException from parseLicense, is rewrapped into a new MxsException
     * that carries only the cause's toString(), so the original stack trace is not kept.
     */
    public LicenseVO loadLicense(byte[] license) throws MxsException
    {
    	try {
	    	LicenseSecurity ls = new LicenseSecurity();
	    	byte[] ret = ls.decryptByte(license);
	    	Document doc = DOMUtil.getDocument(ret);
	    	Element ele = doc.getDocumentElement();

	    	LicenseVO lvo = this.parseLicense(ele);

	    	return lvo;
    	} catch(Exception e) {
    		throw new MxsException(e.toString());
    	}
    }

    /**
     * Builds License with LicenseInfo, ValidThrough, HostInfo, Constraints, Availability, an
     * optional Daughters and Description, in that order, and serializes it; the bytes returned are
     * not passed through LicenseSecurity.
     */
    public byte[] makeServerLicese(LicenseVO licVO) throws MxsException
	{
    	_logger.debug("[==> LicenseHandler, makeServerLicese]");

    	byte[] ret = null;

    	try {
	    	Document doc = DOMUtil.getDocument();

	    	//1st level
	    	Element ele_license = doc.createElementNS(LicenseConstants.NS_BFL, "License");
	    	Element ele_licenseInfo = doc.createElementNS(LicenseConstants.NS_BFL, "LicenseInfo");
	    	Element ele_productName = DOMUtil.createValueElementNS(doc, LicenseConstants.NS_BFL, "ProductName", licVO.getProductName());
	    	Element ele_licenseNumber  = DOMUtil.createValueElementNS(doc, LicenseConstants.NS_BFL, "LicenseNumber", licVO.getLicenseNumber());
	    	Element ele_serialNumber  = DOMUtil.createValueElementNS(doc, LicenseConstants.NS_BFL, "SerialNumber", licVO.getSerialNumber());
	    	Element ele_customerId = DOMUtil.createValueElementNS(doc, LicenseConstants.NS_BFL, "CustomerId", licVO.getCustomerId());
	    	Element ele_customerName = DOMUtil.createValueElementNS(doc, LicenseConstants.NS_BFL, "CustomerName", licVO.getCustomerName());

	    	ele_licenseInfo.appendChild(ele_productName);
	    	ele_licenseInfo.appendChild(ele_licenseNumber);
	    	ele_licenseInfo.appendChild(ele_serialNumber);
	    	ele_licenseInfo.appendChild(ele_customerId);
	    	ele_licenseInfo.appendChild(ele_customerName);

	    	ele_license.appendChild(ele_licenseInfo);

	    	//1st level
	    	Element ele_validThrough = doc.createElementNS(LicenseConstants.NS_BFL, "ValidThrough");

	    	// Converting to java.sql.Date and formatting as yyyy-MM-dd drops the time of day;
	    	// parseLicense reads these strings back with java.sql.Date.valueOf, which accepts this
	    	// pattern, so the round trip yields local midnight of each day. A null start or end
	    	// throws and ends as MxsException.
	    	Date s_date = new Date(licVO.getStart().getTime());
	    	Date e_date = new Date(licVO.getEnd().getTime());

	    	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	    	Element ele_start = DOMUtil.createValueElementNS(doc, LicenseConstants.NS_BFL, "Start", sdf.format(s_date));
	    	Element ele_end = DOMUtil.createValueElementNS(doc, LicenseConstants.NS_BFL, "End", sdf.format(e_date));

	    	ele_validThrough.appendChild(ele_start);
	    	ele_validThrough.appendChild(ele_end);

	    	ele_license.appendChild(ele_validThrough);

	    	//hostinfo - 1st level
	    	Element ele_hostInfo = doc.createElementNS(LicenseConstants.NS_BFL, "HostInfo");

	    	Element ele_numCPU = DOMUtil.createValueElementNS(doc, LicenseConstants.NS_BFL, "NumCPU", String.valueOf(licVO.getNumCPU()));
	    	Element ele_hostName = DOMUtil.createValueElementNS(doc, LicenseConstants.NS_BFL, "HostName", licVO.getHostName());

	    	// HostName goes before NumCPU; parseLicense finds both by tag name, so child order
	    	// does not affect reading.
	    	ele_hostInfo.appendChild(ele_hostName);
	    	ele_hostInfo.appendChild(ele_numCPU);

	    	// A null IP or MAC list throws here, and each entry is cast to String, so a non-String
	    	// entry fails the same way; both end as MxsException.
	    	List ips = licVO.getIpAddress();
	    	for(int i=0; i<ips.size(); i++){
		    	Element ele_ipAddress = DOMUtil.createValueElementNS(doc, LicenseConstants.NS_BFL, "IpAddress", (String)ips.get(i));
		    	ele_hostInfo.appendChild(ele_ipAddress);
	    	}

	    	List macs = licVO.getMacAddress();
	    	for(int i=0; i<macs.size(); i++){
		    	Element ele_macAddress = DOMUtil.createValueElementNS(doc, LicenseConstants.NS_BFL, "MacAddress", (String)macs.get(i));
		    	ele_hostInfo.appendChild(ele_macAddress);
	    	}

	    	ele_license.appendChild(ele_hostInfo);

	    	//constraints - 1st level
	    	Element ele_constraints = doc.createElementNS(LicenseConstants.NS_BFL, "Constraints");
	    	// Limits are attributes in NS_BFL; parseLicense reads them with getAttributeNS in the
	    	// same namespace, so an attribute written under another namespace would read back as
	    	// empty and fall back to LICENSE_LIMIT.
	    	ele_constraints.setAttributeNS(LicenseConstants.NS_BFL, "numPartyId", String.valueOf(licVO.getNumPartyId()));
	    	ele_constraints.setAttributeNS(LicenseConstants.NS_BFL, "numPortAddress", String.valueOf(licVO.getNumPortAddress()));
	    	ele_constraints.setAttributeNS(LicenseConstants.NS_BFL, "numConcurrentTx", String.valueOf(licVO.getNumConcurrentTx()));

	    	ele_license.appendChild(ele_constraints);

	    	//availability - 1st level
	    	Element ele_availability = doc.createElementNS(LicenseConstants.NS_BFL, "Availability");
	    	ele_availability.setAttributeNS(LicenseConstants.NS_BFL, "module", String.valueOf(licVO.getModule()));
	    	ele_availability.setAttributeNS(LicenseConstants.NS_BFL, "msi", String.valueOf(licVO.getMsi()));

	    	ele_license.appendChild(ele_availability);

	    	//Daughters - 1st level
	    	List dids = licVO.getDaughterId();
	    	// Daughters is written only for a non-null list; an empty list still yields a
	    	// Daughters element with numDaughters and no DaughterId children.
	    	if(dids != null){
	    		Element ele_daughters = doc.createElementNS(LicenseConstants.NS_BFL, "Daughters");
	    		ele_daughters.setAttributeNS(LicenseConstants.NS_BFL, "numDaughters", String.valueOf(licVO.getNumDaughters()));

	    		for(int i=0; i<dids.size(); i++){
	    			Element ele_daughterId = DOMUtil.createValueElementNS(doc, LicenseConstants.NS_BFL, "DaughterId", (String)dids.get(i));
	    			ele_daughters.appendChild(ele_daughterId);
	    		}

	    		ele_license.appendChild(ele_daughters);
	    	}

	    	//description - 1st level
	    	Element ele_description = DOMUtil.createValueElementNS(doc, LicenseConstants.NS_BFL, "Description", licVO.getDescription());

	    	ele_license.appendChild(ele_description);

	    	ret = DOMUtil.getFormatedXML(ele_license,"EUC-KR", false, true);

	    	_logger.debug(new String(ret));

    	} catch(Exception e) {
    		e.printStackTrace();
    		throw new MxsException(e.toString());
    	}

		_logger.debug("[<== LicenseHandler, makeServerLicese]");

    	return ret;
	}

    /**
     * Every field is found with getElementsByTagNameNS on the root, which searches all descendants
     * and takes the first match, so where an element sits in the tree is not checked. A missing
     * Constraints or Availability leaves null, which throws on the attribute read and is rethrown
     * as MxsException.
     */
    private LicenseVO parseLicense(Element ele) throws MxsException
    {
    	LicenseVO lvo = new LicenseVO();

    	try{
	    	Element ele_productName = (Element)ele.getElementsByTagNameNS(LicenseConstants.NS_BFL, "ProductName").item(0);
	    	Element ele_licenseNumber = (Element)ele.getElementsByTagNameNS(LicenseConstants.NS_BFL, "LicenseNumber").item(0);
	    	Element ele_customerId = (Element)ele.getElementsByTagNameNS(LicenseConstants.NS_BFL, "CustomerId").item(0);
	    	Element ele_customerName = (Element)ele.getElementsByTagNameNS(LicenseConstants.NS_BFL, "CustomerName").item(0);
	    	Element ele_serialNumber = (Element)ele.getElementsByTagNameNS(LicenseConstants.NS_BFL, "SerialNumber").item(0);

	    	lvo.setProductName(DOMUtil.getElementValue(ele_productName));
	    	lvo.setLicenseNumber(DOMUtil.getElementValue(ele_licenseNumber));
	    	lvo.setCustomerId(DOMUtil.getElementValue(ele_customerId));
	    	lvo.setCustomerName(DOMUtil.getElementValue(ele_customerName));
	    	lvo.setSerialNumber(DOMUtil.getElementValue(ele_serialNumber));

	    	Element ele_start = (Element)ele.getElementsByTagNameNS(LicenseConstants.NS_BFL, "Start").item(0);
	    	Element ele_end = (Element)ele.getElementsByTagNameNS(LicenseConstants.NS_BFL, "End").item(0);

	    	// java.sql.Date.valueOf needs the form yyyy-[m]m-[d]d; any other text throws
	    	// IllegalArgumentException and the parse fails.
	    	lvo.setStart(new Timestamp(java.sql.Date.valueOf(DOMUtil.getElementValue(ele_start)).getTime()));
	    	lvo.setEnd(new Timestamp(java.sql.Date.valueOf(DOMUtil.getElementValue(ele_end)).getTime()));

	    	// End counts as local midnight at the start of that day, so the license reads
	    	// LICENSE_INVALID from the first millisecond of its End day; one whose End day is
	    	// tomorrow still reads LICENSE_VALID today.
	    	long endTime = java.sql.Date.valueOf(DOMUtil.getElementValue(ele_end)).getTime();
	    	long currentTime = System.currentTimeMillis();

	    	if(endTime < currentTime)
	    		lvo.setIsExpired(LicenseConstants.LICENSE_INVALID);
	    	else
	    		lvo.setIsExpired(LicenseConstants.LICENSE_VALID);

	    	Element ele_hostName = (Element)ele.getElementsByTagNameNS(LicenseConstants.NS_BFL, "HostName").item(0);
	    	Element ele_numCPU = (Element)ele.getElementsByTagNameNS(LicenseConstants.NS_BFL, "NumCPU").item(0);

	    	NodeList nl_ipAdd = ele.getElementsByTagNameNS(LicenseConstants.NS_BFL, "IpAddress");
	    	NodeList nl_macAdd = ele.getElementsByTagNameNS(LicenseConstants.NS_BFL, "MacAddress");

	    	// Every IpAddress and MacAddress in the document is collected in document order; with
	    	// none present the lists are empty, not null.
	    	ArrayList ips = new ArrayList();
	    	for(int i=0; i<nl_ipAdd.getLength(); i++){
	    		Element ip = (Element)nl_ipAdd.item(i);
	    		ips.add(DOMUtil.getElementValue(ip));
	    	}

	    	ArrayList macs = new ArrayList();
	    	for(int i=0; i<nl_macAdd.getLength(); i++){
	    		Element mac = (Element)nl_macAdd.item(i);
	    		macs.add(DOMUtil.getElementValue(mac));
	    	}

	    	lvo.setHostName(DOMUtil.getElementValue(ele_hostName));

	    	// num is reused for each count, and every parse either overwrites it or takes the
	    	// fallback, so no earlier value carries over. Any exception, such as a missing or
	    	// non-numeric NumCPU, yields MxsConstants.LICENSE_LIMIT.
	    	int num = -1;
	    	try{
	    		num = Integer.parseInt(DOMUtil.getElementValue(ele_numCPU));
	    	}
	    	catch(Exception e)
	    	{
	    		num = MxsConstants.LICENSE_LIMIT;
	    	}

	    	lvo.setNumCPU(num);
	    	lvo.setIpAddress(ips);
	    	lvo.setMacAddress(macs);

	    	Element ele_constraints = (Element)ele.getElementsByTagNameNS(LicenseConstants.NS_BFL, "Constraints").item(0);

	    	// getAttributeNS returns an empty string for an absent attribute, which parseInt
	    	// rejects, so a missing limit becomes LICENSE_LIMIT instead of failing.
	    	String numPartyId = ele_constraints.getAttributeNS(LicenseConstants.NS_BFL, "numPartyId");
	    	String numPortAddress = ele_constraints.getAttributeNS(LicenseConstants.NS_BFL, "numPortAddress");
	    	String numConcurrentTx =ele_constraints.getAttributeNS(LicenseConstants.NS_BFL, "numConcurrentTx");

	    	try{
	    		num = Integer.parseInt(numConcurrentTx);
	    	}
	    	catch(Exception e)
	    	{
	    		num = MxsConstants.LICENSE_LIMIT;
	    	}

	    	lvo.setNumConcurrentTx(num);

	    	try{
	    		num = Integer.parseInt(numPartyId);
	    	}
	    	catch(Exception e)
	    	{
	    		num = MxsConstants.LICENSE_LIMIT;
	    	}

	    	lvo.setNumPartyId(num);

	    	try{
	    		num = Integer.parseInt(numPortAddress);
	    	}
	    	catch(Exception e)
	    	{
	    		num = MxsConstants.LICENSE_LIMIT;
	    	}

	    	lvo.setNumPortAddress(num);

	    	Element ele_availability = (Element)ele.getElementsByTagNameNS(LicenseConstants.NS_BFL, "Availability").item(0);

	    	String msi = ele_availability.getAttributeNS(LicenseConstants.NS_BFL, "msi");
	    	String module = ele_availability.getAttributeNS(LicenseConstants.NS_BFL, "module");

	    	// Unlike the counts, msi and module have no fallback: an absent or non-numeric value
	    	// throws and the whole parse fails with MxsException.
	    	lvo.setMsi(Integer.parseInt(msi));
	    	lvo.setModule(Integer.parseInt(module));

	    	Element ele_daughter = (Element)ele.getElementsByTagNameNS(LicenseConstants.NS_BFL, "Daughters").item(0);

	    	// When Daughters is absent, numDaughters and daughterId are left unset on the new
	    	// LicenseVO.
	    	if(ele_daughter != null){
	    		String numDaughters = ele_daughter.getAttributeNS(LicenseConstants.NS_BFL, "numDaughters");
	    		try{
	    			num = Integer.parseInt(numDaughters);
	    		}
	        	catch(Exception e)
	        	{
	        		num = MxsConstants.LICENSE_LIMIT;
	        	}

	        	lvo.setNumDaughters(num);

	    		// DaughterId elements are gathered from the whole root, not only from inside
	    		// Daughters.
	    		NodeList nl_daughterIds = ele.getElementsByTagNameNS(LicenseConstants.NS_BFL, "DaughterId");
	    		ArrayList daughterIds = new ArrayList();
	    		for(int i=0; i<nl_daughterIds.getLength(); i++){
	    			Element daughterId = (Element)nl_daughterIds.item(i);
	    			daughterIds.add(DOMUtil.getElementValue(daughterId));
	    		}

	        	lvo.setDaughterId(daughterIds);
	    	}

	    	Element ele_description = (Element)ele.getElementsByTagNameNS(LicenseConstants.NS_BFL, "Description").item(0);

	    	lvo.setDescription(DOMUtil.getElementValue(ele_description));

    	}catch(Exception e){
    		e.printStackTrace();
    		throw new MxsException(e.toString());
    	}

    	return lvo;
    }

    /**
     * Reads a license file from a fixed local path, passes its raw bytes to loadLicense and prints
     * any failure.
     */
    public static void main(String[] args)
    {
    	BfFile f = new BfFile("C:/DevLib/apache-tomcat-4.1.34_second/misc/license/license.xml");

    	LicenseHandler lic = new LicenseHandler();

    	try{
    		lic.loadLicense(f.toByteArray());
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError so the lookup can run
     * inside the static logger initializer, which cannot throw checked exceptions.
     */
    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
