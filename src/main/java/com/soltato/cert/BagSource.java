package com.soltato.cert;

import com.soltato.jcaos.x509.X509Certificate;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The certificates of one storage place in the usual folder layout:
 * <code>&lt;root&gt;/&lt;domain&gt;/&lt;CA&gt;/USER/&lt;user&gt;/</code> holding signCert.der, signPri.key,
 * kmCert.der and kmPri.key. Each user folder whose certificates meet the criteria gives one {@link CertBag}.
 * Certificate files (.der, .cer, .crt) directly in a CA folder are that CA's certificates.
 */
public class BagSource extends TypedCertSelector {
	static final String USER_FOLDER = "USER";
	static final String SIGN_CERT = "signCert.der";
	static final String SIGN_KEY = "signPri.key";
	static final String KM_CERT = "kmCert.der";
	static final String KM_KEY = "kmPri.key";

	private final String[] domains;
	private final String[] authorities;
	private final FileStore store = new FileStore();
	/**
	 * folders.get(i) is the user folder path of entries.elementAt(i); load adds to both together,
	 * so indexes line up.
	 */
	private final ArrayList folders = new ArrayList();
	private final ArrayList authorityCertificates = new ArrayList();
	/**
	 * One slot per bag, remade by each load; setFlag indexes it by bag position.
	 */
	private int[] flags = new int[0];

	/**
	 * @param label the root folder of the storage place
	 * @param domains the domain folders to look in (e.g. NPKI, GPKI)
	 * @param authorities the CA folders to look in, or null for all
	 */
	public BagSource(CertCriteria criteria, int type, String label, String[] domains, String[] authorities) {
		super(criteria, type, label);
		this.domains = domains;
		this.authorities = authorities;
	}

	public void load() throws Exception {
		// Cleared first so a second load does not duplicate bags or CA certificates.
		entries.clear();
		folders.clear();
		authorityCertificates.clear();
		// Ensures a trailing separator so names can be appended directly.
		String root = label.endsWith(File.separator) ? label : label + File.separator;
		for (int d = 0; d < domains.length; d++) {
			// Empty means a non-folder entry with that name is in the way, so this domain is
			// skipped.
			String domain = resolveCase(root, domains[d]);
			if (domain.length() == 0 || !new File(root + domain).isDirectory()) {
				continue;
			}
			// Sorted so bags come in name order; listFiles gives no order and may return null.
			File[] cas = sorted(new File(root + domain).listFiles());
			for (int c = 0; c < cas.length; c++) {
				if (!cas[c].isDirectory() || !isWanted(cas[c].getName())) {
					continue;
				}
				readAuthorityCertificates(cas[c]);
				// A CA with no USER folder gives a null listing, which sorted turns into no users.
				File users = new File(cas[c], resolveCase(cas[c].getPath() + File.separator, USER_FOLDER));
				File[] userFolders = sorted(users.listFiles());
				for (int u = 0; u < userFolders.length; u++) {
					CertBag bag = readBag(userFolders[u]);
					// matchBag may clear the signing or key management half, so a kept bag can
					// hold just one of them.
					if (bag != null && matchBag(criteria, bag) != null) {
						entries.addElement(bag);
						folders.add(userFolders[u].getPath());
					}
				}
			}
		}
		// Every flag starts at 0 after a load.
		flags = new int[entries.size()];
	}

	private void readAuthorityCertificates(File caFolder) throws Exception {
		File[] files = sorted(caFolder.listFiles());
		for (int i = 0; i < files.length; i++) {
			String name = files[i].getName().toLowerCase();
			// The name was lowercased, so the extension match ignores case.
			if (files[i].isFile() && (name.endsWith(".der") || name.endsWith(".cer") || name.endsWith(".crt"))) {
				authorityCertificates.add(X509Certificate.getInstance(store.readFile(files[i].getPath())));
			}
		}
	}

	/** The CA certificates (X509Certificate) kept in the CA folders. */
	public ArrayList getAuthorityCertificates() {
		return authorityCertificates;
	}

	private boolean isWanted(String authority) {
		if (authorities == null) {
			return true;
		}
		for (int i = 0; i < authorities.length; i++) {
			if (authorities[i].equalsIgnoreCase(authority)) {
				return true;
			}
		}
		return false;
	}

	private static File[] sorted(File[] files) {
		if (files == null) {
			return new File[0];
		}
		Arrays.sort(files);
		// Sorts in place; File ordering follows the platform's case rules.
		return files;
	}

	private CertBag readBag(File folder) throws Exception {
		if (!folder.isDirectory()) {
			return null;
		}
		String base = folder.getPath() + File.separator;
		CertBag bag = new CertBag();
		// A half is taken only when both its certificate and key file exist.
		if (store.exists(base + SIGN_CERT) && store.exists(base + SIGN_KEY)) {
			bag.setSignCert(store.readFile(base + SIGN_CERT));
			bag.setSignKey(store.readFile(base + SIGN_KEY));
			bag.setSignCertPath(base + SIGN_CERT);
			bag.setSignKeyPath(base + SIGN_KEY);
		}
		if (store.exists(base + KM_CERT) && store.exists(base + KM_KEY)) {
			bag.setKMCert(store.readFile(base + KM_CERT));
			bag.setKMKey(store.readFile(base + KM_KEY));
			bag.setKMCertPath(base + KM_CERT);
			bag.setKMKeyPath(base + KM_KEY);
		}
		// A folder with no complete pair is not a user's bag.
		if (bag.getSignCert() == null && bag.getKMCert() == null) {
			return null;
		}
		return bag;
	}

	/**
	 * Adds the certificate file (signing or key management key) paths of the bags whose folder name
	 * contains q; opt "km" asks for the key management files.
	 */
	public void collect(String opt, String q, ArrayList filename, ArrayList fls) throws Exception {
		// Any other opt, null included, selects the signing files.
		boolean km = "km".equalsIgnoreCase(opt);
		for (int i = 0; i < entries.size(); i++) {
			CertBag bag = (CertBag) entries.elementAt(i);
			// q is matched case-sensitively anywhere in the full folder path, not just the folder
			// name; null matches every bag.
			if (q != null && ((String) folders.get(i)).indexOf(q) < 0) {
				continue;
			}
			String cert = km ? bag.getKMCertPath() : bag.getSignCertPath();
			if (cert != null) {
				filename.add(cert);
				// The key path goes in at the same index as its certificate; both paths are set or
				// cleared together, so it is never null here.
				fls.add(km ? bag.getKMKeyPath() : bag.getSignKeyPath());
			}
		}
	}

	/**
	 * Writes the certificate into the user folder, as the signing certificate when it may sign,
	 * else as the key management certificate.
	 */
	public void register(String filePath, X509Certificate x509Cert) throws Exception {
		boolean[] usage = x509Cert.getKeyUsage();
		// No key usage extension, or the digitalSignature bit (index 0) set, makes it the signing
		// certificate.
		String name = usage == null || usage[0] ? SIGN_CERT : KM_CERT;
		store.writeFile(filePath + File.separator + name, x509Cert.getEncoded());
	}

	public void setFlag(int category, int flag) throws Exception {
		// category is a bag position from the last load; outside 0..size-1 it throws
		// ArrayIndexOutOfBoundsException.
		flags[category] = flag;
	}

	/** The user folder of each bag. */
	public String[] listNames() {
		// Names only, in load order; bags under different CAs can share a name.
		String[] names = new String[folders.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = new File((String) folders.get(i)).getName();
		}
		return names;
	}
}
