/*
 * Parses the CRL distribution points extension from an unwrapped extension value and keeps the
 * points in order. getDistributionPoint turns the full names of one point into X509GeneralName
 * objects.
 */
package com.soltato.jcaos.x509;

import java.util.ArrayList;

import org.bouncycastle.asn1.x509.CRLDistPoint;
import org.bouncycastle.asn1.x509.DistributionPoint;
import org.bouncycastle.asn1.x509.DistributionPointName;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;

/**
 * The CRL distribution points extension.
 */
public class X509CRLDistributionPoints {
	private final DistributionPoint[] points;

	X509CRLDistributionPoints(byte[] extensionValue) {
		this.points = CRLDistPoint.getInstance(extensionValue).getDistributionPoints();
	}

	/** The full names (X509GeneralName) of the n-th distribution point. */
	public ArrayList getDistributionPoint(int n) {
		ArrayList list = new ArrayList();
		// n must lie in 0..points.length-1; other values throw ArrayIndexOutOfBoundsException.
		DistributionPointName dpn = points[n].getDistributionPoint();
		// A point without a name, or named relative to the CRL issuer, yields an empty list.
		if (dpn != null && dpn.getType() == DistributionPointName.FULL_NAME) {
			GeneralName[] names = GeneralNames.getInstance(dpn.getName()).getNames();
			for (int i = 0; i < names.length; i++) {
				list.add(new X509GeneralName(names[i]));
			}
		}
		return list;
	}
}
