package kr.co.zalsatix.mxs.ebms.model.cpa;

import java.util.ArrayList;
import java.util.Iterator;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * One tp:Packaging element: its id and the Encapsulation and Composite entries of its
 * CompositeList, in document order.
 */
public class Packaging
{
	private static final String CPPA_NS = "http://www.oasis-open.org/committees/ebxml-cppa/schema/cpp-cpa-2_0.xsd";

	private CPA _cpa;

	private String _id;
	private ArrayList _compositeList = new ArrayList();

	public Packaging(Element packaging, CPA cpa) throws CPAException {
		_cpa = cpa;
		_id = packaging.getAttributeNS(CPPA_NS, "id");
		if (_id.equals("")) {
			throw new CPAException("id@Packaging is REQUIRED.");
		}

		NodeList nl = packaging.getElementsByTagNameNS(CPPA_NS, "CompositeList");
		// Only the first CompositeList found at any depth is read; if there is none, the list
		// stays empty.
		if (nl.getLength() > 0) {
			// Only the direct children: a Composite or Encapsulation reads its own Constituents.
			for (Node n = nl.item(0).getFirstChild(); n != null; n = n.getNextSibling()) {
				// Text, comments and elements in other namespaces are skipped; CPPA elements other
				// than the two below are ignored too.
				if (n.getNodeType() != Node.ELEMENT_NODE || !CPPA_NS.equals(n.getNamespaceURI())) {
					continue;
				}
				if ("Encapsulation".equals(n.getLocalName())) {
					// Each entry receives this Packaging while its constructor is still running,
					// so _id is set but the list is only partly filled.
					_compositeList.add(new Encapsulation((Element)n, cpa, this));
				} else if ("Composite".equals(n.getLocalName())) {
					_compositeList.add(new Composite((Element)n, cpa, this));
				}
			}
		}
	}

	public String getId() {
		return _id;
	}

	/**
	 * The Encapsulation and Composite objects of the CompositeList.
	 */
	public Iterator getCompositeList() {
		return _compositeList.iterator();
	}
}
