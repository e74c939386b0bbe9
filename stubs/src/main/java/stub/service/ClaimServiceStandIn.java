/*
 * Stand-in for the remote claim service the client talks to (not part of this code): one process
 * on localhost with its MSI endpoint (/imxs/msi: login, program update, files sent ahead) and its
 * ebMS endpoint (/imxs/msh: receiving offices, claims, claim states, notices), answering from the
 * folder it keeps what it receives in (see ClaimFolder). The centre's keys and certificates are
 * made at each start; the client gets the KM certificate with the module-update answer
 * (centerCertificate), and cert/center_km.der in the folder holds it too.
 *
 *   java ... stub.service.ClaimServiceStandIn [port [folder]]     (defaults: 18080, ./standin-data)
 *
 * The ebMS side reads and writes messages with the engine's parser and model classes only, which
 * check no licence; the client's own engine still stops at its licence check.
 */
package stub.service;

import hira.ddmd.jmc.agent.spi.zalsatix.msi.SecurityProviderDigestChecksumResolver;
import hira.ddmd.jmc.common.crypto.SecurityProvider;
import hira.ddmd.jmc.common.crypto.jcaos.JCAOSSecurityProvider;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kr.co.zalsatix.util.ServerProperties;

import com.sun.net.httpserver.HttpServer;

public class ClaimServiceStandIn {
	public static final int DEFAULT_PORT = 18080;

	private final HttpServer server;
	private final ExecutorService executor = Executors.newCachedThreadPool();
	private final CenterCredentials center;

	/**
	 * @param port the port on localhost (0 for any free one)
	 * @param folder where it keeps what it receives and answers from
	 */
	public ClaimServiceStandIn(int port, File folder) throws Exception {
		ClaimFolder claimFolder = new ClaimFolder(folder);
		center = new CenterCredentials();
		center.writeCertificates(claimFolder.certificates);
		// the engine's parser keeps the parts of a received message under mxs.file.storage
		if (ServerProperties.getInstance().getProperty("mxs.file.storage") == null) {
			ServerProperties.getInstance().setProperty("mxs.file.storage", new File(folder, "mxs").getPath());
		}
		SecurityProvider provider = new JCAOSSecurityProvider();
		SecurityProviderDigestChecksumResolver checksumResolver = new SecurityProviderDigestChecksumResolver();
		checksumResolver.setSecurityProvider(provider);
		checksumResolver.setDigestAlgorithm("SHA256");
		checksumResolver.init();
		ClaimOffice office = new ClaimOffice(claimFolder, center, provider);
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/imxs/msi", new MsiEndpoint(office, claimFolder, checksumResolver));
		server.createContext("/imxs/msh", new EbmsEndpoint(office));
		server.setExecutor(executor);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	/** The centre's KM certificate of this start. */
	public java.security.cert.X509Certificate getCenterCertificate() {
		return center.kmCertificate;
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
		File folder = new File(args.length > 1 ? args[1] : "standin-data").getAbsoluteFile();
		ClaimServiceStandIn standIn = new ClaimServiceStandIn(port, folder);
		System.out.println("Claim service stand-in on http://localhost:" + standIn.getPort()
				+ "/imxs/msi and /imxs/msh, folder " + folder);
	}
}
