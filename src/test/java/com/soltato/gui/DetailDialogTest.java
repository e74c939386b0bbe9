/*
 * Starts an in-memory LDAP directory holding a CRL that revokes only the signing certificate, then
 * runs the detail dialog's refresh on each fixture certificate and compares the status text. The
 * directory must be listening before the fixture is made, since its port goes into the
 * certificates' CRL URL. The fixture must exist before the CRL entry is added, since the CRL is
 * signed with its CA key.
 */
package com.soltato.gui;

import static org.junit.Assert.assertEquals;

import com.soltato.CertificateFixture;
import com.soltato.jcaos.protocol.LDAP;
import com.soltato.jcaos.x509.X509Certificate;
import com.soltato.listeners.support.StatusMessages;

import java.util.ArrayList;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.ldap.sdk.Attribute;
import com.unboundid.ldap.sdk.Entry;

/**
 * The detail dialog's refresh: the certificate is looked up in the CRL its distribution point names,
 * read from a directory server.
 */
public class DetailDialogTest {
	private static InMemoryDirectoryServer directory;
	private static CertificateFixture fixture;

	@BeforeClass
	public static void serveRevocationList() throws Exception {
		InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("o=TestCA,c=KR");
		// Port 0 lets the system choose a free port, which getListenPort reads back below.
		config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", 0));
		// With no schema, the server accepts the cRLDistributionPoint entry and the CRL attribute
		// without schema checks.
		config.setSchema(null);
		directory = new InMemoryDirectoryServer(config);
		directory.startListening();
		fixture = new CertificateFixture("ldap://127.0.0.1:" + directory.getListenPort()
				+ "/cn=CRL1,o=TestCA,c=KR?" + LDAP.ATTR_CRL);
		directory.add(new Entry("o=TestCA,c=KR", new Attribute("objectClass", "organization"),
				new Attribute("o", "TestCA")));
		directory.add(new Entry("cn=CRL1,o=TestCA,c=KR", new Attribute("objectClass", "cRLDistributionPoint"),
				new Attribute("cn", "CRL1"), new Attribute(LDAP.ATTR_CRL, fixture.crl(fixture.signCert))));
	}

	@AfterClass
	public static void stopDirectory() {
		directory.shutDown(true);
	}

	private static String refresh(java.security.cert.X509Certificate cert) throws Exception {
		X509Certificate ca = X509Certificate.getInstance(fixture.ca.getEncoded());
		// The converted CA certificate is the only authority, and the same list is passed for both
		// list parameters.
		ArrayList authorities = new ArrayList();
		authorities.add(ca);
		DetailDialog dialog = new DetailDialog(null, X509Certificate.getInstance(cert.getEncoded()), authorities,
				authorities, 0, 0);
		dialog.initialize();
		new RefreshAction(dialog).actionPerformed(null);
		dialog.dispose();
		// The status field is read after dispose; refresh has already written its result there.
		return DetailDialog.getStatusField(dialog).getText();
	}

	@Test
	public void revokedCertificateIsFoundInTheRevocationList() throws Exception {
		assertEquals(StatusMessages.certRevoked, refresh(fixture.signCert));
		assertEquals(StatusMessages.notRevoked, refresh(fixture.kmCert));
	}
}
