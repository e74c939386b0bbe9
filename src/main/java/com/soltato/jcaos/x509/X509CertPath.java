/*
 * Holds the list it is given, root first, without copying it. The getter returns that same list,
 * so changes to it show through.
 */
package com.soltato.jcaos.x509;

import java.util.ArrayList;

/**
 * A certificate chain, root first.
 */
public class X509CertPath {
	private final ArrayList certificates;

	public X509CertPath(ArrayList certificates) {
		this.certificates = certificates;
	}

	public ArrayList getCertificates() {
		return certificates;
	}
}
