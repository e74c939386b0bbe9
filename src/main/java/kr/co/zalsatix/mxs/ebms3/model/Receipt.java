/*
 * Builds an ebMS Receipt element holding one required NonRepudiationInformation child, followed by
 * any foreign child elements. toElement calls verify first, which fails when the non-repudiation
 * part is missing or when any extra child has this element's namespace URI, compared ignoring
 * case.
 */
package kr.co.zalsatix.mxs.ebms3.model;

import java.util.ArrayList;
import java.util.Iterator;

import kr.co.zalsatix.mxs.common.XMLBase;
import kr.co.zalsatix.mxs.soap.SOAPException;

import org.jdom.Element;
import org.jdom.IllegalNameException;
import org.jdom.Namespace;

/**
 * Class for Receipt Element
 *
 *
 *
 */

public class Receipt extends XMLBase {

	/**
	 * Nonrepudiation of Receipt
	 */
	private NonRepudiationInformation _nrInfo;

	private ArrayList _anyChild = new ArrayList();

	/**
	 * Constructor
	 * @param ns
	 */
	public Receipt(Namespace ns) {
		super("Receipt", ns);
	}

	public NonRepudiationInformation getNrInfo() {
		return _nrInfo;
	}

	public void setNrInfo(NonRepudiationInformation nrInfo) {
		_nrInfo = nrInfo;
	}
	
	/**
	 * create a element for Receipt Element
	 * @return
	 * @throws SOAPException
	 */
	@Override
	public Element toElement() throws SOAPException {
		verify();
		try {
			Element receipt = new Element("Receipt", _ns);

			// This is always the first child, and verify has already made sure _nrInfo is not
			// null.
			receipt.addContent(_nrInfo.toElement());

			Iterator i = _anyChild.iterator();
			while(i.hasNext()) {
				Element ele = (Element) i.next();
				// detach moves each stored element under the new Receipt. After toElement the
				// elements in the list belong to the returned tree, and a later call moves them
				// again.
				receipt.addContent(ele.detach());
			}

			return receipt;
		}
		catch (IllegalNameException e) {
			throw new SOAPException(e.getMessage());
		}
	}

	public void verify() throws SOAPException {

		if (_nrInfo == null) {
			throw new SOAPException("Receipt: ebbpsig:NonRepudiationInformation element is required.");
		}
		
		Iterator i = _anyChild.iterator();
		while(i.hasNext())
		{
			Element ele = (Element) i.next();

			String nsUri = ele.getNamespaceURI();
			if (nsUri != null && nsUri.equalsIgnoreCase(_ns.getURI()))
				throw new SOAPException("Receipt: Namespace of anyChildElement should be ##other");
		}
	}

	public ArrayList getAnyChild() {
		return _anyChild;
	}

	public void setAnyChild(ArrayList elements) {
		_anyChild = elements;
	}

	public void addAnyChild(Element element) throws SOAPException {
		_anyChild.add(element);
	}
}
