package kr.co.zalsatix.mxs.ebms3.model;

import java.util.ArrayList;
import java.util.Iterator;

import kr.co.zalsatix.mxs.common.XMLBase;
import kr.co.zalsatix.mxs.soap.SOAPException;

import org.jdom.Element;
import org.jdom.IllegalNameException;
import org.jdom.Namespace;

/**
 * Class for PayloadInfo Element
 *
 *
 *
 */

public class PayloadInfo extends XMLBase {

	/**
	 * PartInfo
	 */
	private ArrayList _partInfos;

	/**
	 * Constructor
	 * @param ns
	 */
	public PayloadInfo(Namespace ns) {
		super("PayloadInfo", ns);
		_partInfos = new ArrayList();
	}

	/**
	 * create a PayloadInfo element
	 * @return
	 * @throws SOAPException
	 */
	@Override
	public Element toElement() throws SOAPException {
		// PartInfo children are written in list order. An empty list yields an empty PayloadInfo
		// element.
		try {
			Element payloadInfo = new Element("PayloadInfo", _ns);

			if (_partInfos != null) {
				Iterator i = _partInfos.iterator();

				while (i.hasNext()) {
					PartInfo partInfo = (PartInfo) i.next();
					payloadInfo.addContent(partInfo.toElement());
				}
			}

			return payloadInfo;
		}
		catch (IllegalNameException e) {
			throw new SOAPException(e.getMessage());
		}
	}

	/**
	 * @return Returns the partInfos.
	 */
	public ArrayList getPartInfos() {
		// Returns the internal list, so changes made through it affect this object.
		return _partInfos;
	}

    /**
     * return the size of partInfo
     * @return
     */
	public int countPartInfo() {
	    // The list is null only after setPartInfos(null). The count then reports 0 instead of
	    // failing.
	    if (_partInfos != null)
	        return _partInfos.size();
	    else
	        return 0;
	}
	
	/**
	 * @param partInfos The partInfos to set.
	 */
	public void setPartInfos(ArrayList partInfos) {
		_partInfos = partInfos;
	}

	/**
	 * @param partInfo The partInfo to add.
	 */
	public void addPartInfo(PartInfo partInfo) {
		_partInfos.add(partInfo);
	}
}
