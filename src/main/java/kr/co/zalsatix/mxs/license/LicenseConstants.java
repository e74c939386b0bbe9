/*
 * Holds the XML namespace, the two expiry status codes and the SOAP header element name that
 * license parsing and header entries share.
 */
package kr.co.zalsatix.mxs.license;

public class LicenseConstants
{
	public static final String NS_BFL =
		"http://www.vendor.example/zalsatix/mxs/schema/zalsatix-mxs-license-1_0.xsd";

	public static final int LICENSE_VALID = 0;

	public static final int LICENSE_INVALID = 1;

	public static final String SOAP_EXTENSION_LICENSEKEY = "LicenseKey";
}
