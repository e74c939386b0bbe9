/*
 * Represents the LicenseKey SOAP header entry, either built from a key string with the license
 * namespace under prefix bfl, or read back from an existing JDOM element's namespace and text.
 * toElement first calls verify, then writes the key as the element's text and lets the base class
 * add its SOAP attributes.
 */
package kr.co.zalsatix.mxs.license;

import kr.co.zalsatix.mxs.soap.AbstractSOAPHeaderEntry;
import kr.co.zalsatix.mxs.soap.SOAPException;

import org.jdom.Element;
import org.jdom.Namespace;

public class LicenseKeyEntry extends AbstractSOAPHeaderEntry
{
    private String _licenseKey;
    private Namespace _licenseNS;

    public LicenseKeyEntry(Namespace soapNS, String licenseKey)
    {
        super(LicenseConstants.SOAP_EXTENSION_LICENSEKEY, soapNS);
        _licenseNS = Namespace.getNamespace("bfl", LicenseConstants.NS_BFL);
        _licenseKey = licenseKey;
    }

    public LicenseKeyEntry(Namespace soapNS, Element e)
        throws SOAPException
    {
        // The base constructor handles its part of the element and may throw SOAPException; the
        // namespace and text are then kept as found, so a text-less element gives an empty key.
        super(soapNS, e);
        _licenseNS = e.getNamespace();
        _licenseKey = e.getText();
    }

    public String getLicenseKey()
    {
        return _licenseKey;
    }

    public void setLicenseKey(String key)
    {
        _licenseKey = key;
    }

    public Element toElement()
        throws SOAPException
    {
        verify();
        Element license = new Element(LicenseConstants.SOAP_EXTENSION_LICENSEKEY,
            _licenseNS);
        license.addContent(_licenseKey);
        license = addSOAPAttributes(license);
        return license;
    }

    public void verify()
        throws SOAPException
    {
        if (_licenseNS == null)
                throw new SOAPException(
                    "LicenseKey: the value of LicenseKey is required.");
    }
}
