/*
 * Parses one Constituent element, which points through its required idref at a simple part, a
 * Composite or an Encapsulation. The constructor reads the signature-exclusion flag and the
 * optional minOccurs and maxOccurs. It also reads the xmldsig Transform elements of the first
 * SignatureTransforms and the first EncryptionTransforms, and turns any parse failure into
 * CPAException. The idref is not resolved during construction: getObject queries the CPA and
 * Packaging at call time, so parts added to them afterwards are still found.
 */
package kr.co.zalsatix.mxs.ebms.model.cpa;

import java.util.ArrayList;
import java.util.Iterator;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Constituent {
    private CPA _cpa;
    private Packaging _packaging;
    private ArrayList _signatureTransforms = new ArrayList();
    private ArrayList _encryptionTransforms = new ArrayList();
    private String _idref;
    private boolean _excludedFromSignature = false;
    /**
     * Both stay 0 when the attribute is absent or empty, since only a non-empty value is parsed;
     * "3" gives 3 and "x" throws CPAException.
     */
    private int _minOccurs, _maxOccurs;
    
    public Constituent(Element constituent, CPA cpa, Packaging packaging) throws CPAException {
        _cpa = cpa;
        _packaging = packaging;
        _idref = constituent.getAttributeNS("http://www.oasis-open.org/committees/ebxml-cppa/schema/cpp-cpa-2_0.xsd", "idref");
        if (_idref.equals("")) throw new CPAException("idref@Constituent is REQUIRED.");
        // Only a case-insensitive "true" sets the flag; any other value, or no attribute, leaves
        // it false.
        _excludedFromSignature = constituent.getAttributeNS("http://www.oasis-open.org/committees/ebxml-cppa/schema/cpp-cpa-2_0.xsd", "excludedFromSignature").equalsIgnoreCase("true");
        String min = constituent.getAttributeNS("http://www.oasis-open.org/committees/ebxml-cppa/schema/cpp-cpa-2_0.xsd", "minOccurs");
        if (min.length()>0) try {
            _minOccurs = Integer.parseInt(min);
        } catch (NumberFormatException e) {
            throw new CPAException("Cannot parse minOccurs@Constituent.");
        }
        String max = constituent.getAttributeNS("http://www.oasis-open.org/committees/ebxml-cppa/schema/cpp-cpa-2_0.xsd", "maxOccurs");
        if (max.length()>0) try {
            _maxOccurs = Integer.parseInt(max);
        } catch (NumberFormatException e) {
            throw new CPAException("Cannot parse maxOccurs@Constituent.");
        }
        
        NodeList nl = constituent.getElementsByTagNameNS("http://www.oasis-open.org/committees/ebxml-cppa/schema/cpp-cpa-2_0.xsd", "SignatureTransforms");
        // Only the first SignatureTransforms element is used.
        if (nl.getLength()>0) {
            Element SignatureTransforms = (Element) nl.item(0);
            NodeList nl2 = SignatureTransforms.getElementsByTagNameNS("http://www.w3.org/2000/09/xmldsig#", "Transform");
            // A SignatureTransforms element with no xmldsig Transform is rejected, so the list is
            // empty only when the element itself is absent.
            if (nl2.getLength()==0) throw new CPAException("Transform should occur one or more times.");
            for (int i=0; i<nl2.getLength(); i++) {
                Element transform = (Element) nl2.item(i);
                _signatureTransforms.add(new Transform(transform));
            }
        }
        // Encryption transforms follow the same rules as signature transforms: only the first
        // element is read, and it needs at least one Transform.
        nl = constituent.getElementsByTagNameNS("http://www.oasis-open.org/committees/ebxml-cppa/schema/cpp-cpa-2_0.xsd", "EncryptionTransforms");
        if (nl.getLength()>0) {
            Element EncryptionTransforms = (Element) nl.item(0);
            NodeList nl2 = EncryptionTransforms.getElementsByTagNameNS("http://www.w3.org/2000/09/xmldsig#", "Transform");
            if (nl2.getLength()==0) throw new CPAException("Transform should occur one or more times.");
            for (int i=0; i<nl2.getLength(); i++) {
                Element transform = (Element) nl2.item(i);
                _encryptionTransforms.add(new Transform(transform));
            }
        }
    }
    
    /**
     * Tries idref first as a simple part of the CPA. Only when that lookup yields null does it
     * scan the packaging's composite list, returning the first Encapsulation or Composite whose id
     * equals idref. Other object types in the list are skipped, and null is returned when nothing
     * matches.
     */
    public Object getObject() {
        SimplePart simplePart = _cpa.getSimplePart(_idref);
        if (simplePart!=null) return simplePart;
        Iterator i = _packaging.getCompositeList();
        while (i.hasNext()) {
            Object obj = i.next();
            if (obj instanceof Encapsulation) {
            	Encapsulation encapsulation = (Encapsulation) obj;
                if (encapsulation.getId().equals(_idref)) return obj;
            }
            if (obj instanceof Composite) {
            	Composite composite = (Composite) obj;
                if (composite.getId().equals(_idref)) return obj;
            }
        }
        return null;
    }
    
    public boolean is_excludedFromSignature() {
        return _excludedFromSignature;
    }
    
    public int getMinOccurs() {
        return _minOccurs;
    }
    
    public int getMaxOccurs() {
        return _maxOccurs;
    }
    
    public Iterator get_signatureTransforms() {
        return _signatureTransforms.iterator();
    }
    
    public Iterator getEncryptionTransforms() {
        return _encryptionTransforms.iterator();
    }
}
