/*
 * Builds an ordered X509CertPath by chaining certificates from a candidate list, starting from the
 * certificate appended last by the constructor. build walks upward from that start: it repeatedly
 * scans the other candidates for one that isIssuedBy accepts as the issuer of the current subject.
 * A full chain ends at a certificate that isSelfIssued accepts, while first-match mode ends after
 * one issuer is found. The collected path runs from the starting certificate upward, so it is
 * reversed before it is returned.
 */
package com.soltato.jcaos.x509;

import com.soltato.jcaos.exception.BuildCertPathException;
import com.soltato.jcaos.exception.ParsingException;
import com.soltato.jcaos.util.ByteUtil;

import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;

/**
 * The X509CertPathBuilder builds the chain of X509CertPath
 * from the CA certificates.
 */
public class X509CertPathBuilder {
    /**
     * Candidate certificates, with the chain's starting certificate as the last element; the list
     * passed in by the caller is stored as is, not copied.
     */
    ArrayList certificates = null;

    /**
     * The Single Chain
     */
    public static final int MODE_FULL_CHAIN = 1;

    /**
     * The Minimized Chain
     */
    public static final int MODE_FIRST_MATCH = 2;

    private static final String EXCEPTION_MESSAGE = unmask("", new int[] {60, 120, 1, 101, 106});

    // Strings are stored XOR-masked with a repeating key
    private static String unmask(String masked, int[] key) {
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ key[i % key.length]);
        }
        return new String(chars).intern();
    }

    /**
     * Appends endEntity to the caller's list, so the caller sees the extra element and build uses
     * it as the first subject.
     */
    public X509CertPathBuilder(ArrayList certificates, X509Certificate endEntity){
        this.certificates = certificates;
        this.certificates.add(endEntity);
    }

    /**
     * The second argument is appended and becomes the certificate the chain is built upward from.
     */
    public X509CertPathBuilder(X509CertPath certpath, X509Certificate ca) {
        this(certpath.getCertificates(), ca);
    }

    /**
     * The routine for building certificated chains.
     * @param mode
     * <UL>
     *      <LI>{@link #MODE_FULL_CHAIN}</LI>
     *      <LI>{@link #MODE_FIRST_MATCH}</LI>
     * </UL>
     * @return X509CertPath
     * @throws com.soltato.jcaos.exception.BuildCertPathException
     * @throws com.soltato.jcaos.exception.ParsingException
     * @throws IOException
     * @throws NoSuchAlgorithmException
     * @throws NoSuchProviderException
     * @throws InvalidKeySpecException
     * @throws SignatureException
     * @throws InvalidKeyException
     */
    public X509CertPath build(int mode)
            throws BuildCertPathException, ParsingException, IOException,
            NoSuchAlgorithmException, NoSuchProviderException,
            InvalidKeySpecException, SignatureException, InvalidKeyException {
        boolean bResult = false;
        int nCerts = certificates.size();
        ArrayList list = new ArrayList();
        
        // The constructor always appends one element, so nCerts is at least 1; with only that one
        // element the loop never runs and build throws.
        X509Certificate subject = (X509Certificate)certificates.get(nCerts - 1);

        list.add(subject);

        // Only indices before the last are scanned; list.contains also keeps any certificate from
        // entering the chain twice.
        for (int inx = 0; inx < nCerts - 1; inx++) {
            X509Certificate issuer = (X509Certificate)certificates.get(inx);
            if (!list.contains(issuer) && isIssuedBy(issuer, subject)) {
                list.add(issuer);
                // Setting -1 restarts the scan at index 0 after the increment, because the next
                // issuer may sit earlier in the list. Example: for [root, inter, leaf], inter is
                // found at index 1 for leaf, then the rescan finds root at index 0 for inter.
                inx = -1;

                // Any mode value other than MODE_FIRST_MATCH takes the full-chain path.
                if (mode == MODE_FIRST_MATCH) {
                    bResult = true;
                    break;
                }

                if (isSelfIssued(issuer)) {
                    bResult = true;
                    break;
                }

                subject = issuer;
            }
        }

        // The loop ran out of candidates before reaching a self-issued certificate or a first
        // match.
        if (!bResult) {
            throw new BuildCertPathException(EXCEPTION_MESSAGE);
        }
        
        // Reverses the list so the path goes from the top certificate down to the starting one,
        // e.g. [leaf, inter, root] becomes [root, inter, leaf].
        ArrayList list2 = new ArrayList();
        for (int inx = list.size() - 1; inx >= 0; inx--)
            list2.add(list.get(inx));
            
        return new X509CertPath(list2);
    }

    /**
     * Creates the certificate chain using {@link #MODE_FULL_CHAIN}.
     * @return X509CertPath
     * @throws com.soltato.jcaos.exception.BuildCertPathException
     * @throws com.soltato.jcaos.exception.ParsingException
     * @throws IOException
     * @throws NoSuchAlgorithmException
     * @throws NoSuchProviderException
     * @throws InvalidKeySpecException
     * @throws SignatureException
     * @throws InvalidKeyException
     */
    public X509CertPath build() throws BuildCertPathException, ParsingException,
            IOException, NoSuchAlgorithmException, NoSuchProviderException,
            InvalidKeySpecException, SignatureException, InvalidKeyException {
        return build(MODE_FULL_CHAIN);
    }

    private boolean isSelfIssued(X509Certificate certificate)
            throws ParsingException, IOException, NoSuchAlgorithmException,
            NoSuchProviderException, InvalidKeySpecException, 
            SignatureException, InvalidKeyException {
        
        // Matching names alone are not enough; the signature must also verify with the
        // certificate's own public key.
        if (certificate.getIssuerDN().equals(certificate.getSubjectDN()))
            return certificate.verify(certificate.getPublicKey());
            
        return false;
    }

    private boolean isIssuedBy(X509Certificate object, X509Certificate subject)
            throws IOException,
            ParsingException, NoSuchAlgorithmException,
            NoSuchProviderException, InvalidKeySpecException, SignatureException, InvalidKeyException {
        
        // If the subject has an authority key identifier, each field it carries must match the
        // candidate, and any field it omits is skipped.
        X509AuthorityKeyIdentifier aki = subject.getAuthorityKeyIdentifier();

        if (aki != null) {
            // check for authority name
	        ArrayList akiList = aki.getAuthorityCertIssuer();
            // Only the first authority issuer name is compared, and it is checked against the
            // candidate's issuer DN.
            if (akiList != null && !((X509GeneralName) akiList.get(0)).getDirectoryName()
                                        .equals(object.getIssuerDN())) {
                return false;
            }

            // check for authority serial number
            BigInteger bAuthSerialNumber = aki.getAuthorityCertSerialNumber();
            if (bAuthSerialNumber != null && bAuthSerialNumber.compareTo(object.getSerialNumber()) != 0) {
                return false;
            }

            // check for keyIdentifier
            byte[] authKeyID = aki.getKeyIdentifier();
            byte[] subjKeyID = object.getSubjectKeyIdentifier();
            // Key identifiers are compared only when both sides have one.
            if ((subjKeyID != null && authKeyID != null)
                    && !ByteUtil.equals(authKeyID, subjKeyID)) {
               return false;
            }

            return subject.verify(object.getPublicKey());
        } else {
            // Without an authority key identifier, the subject's issuer DN must equal the
            // candidate's subject DN before the signature is checked.
            if (subject.getIssuerDN().equals(object.getSubjectDN())) {
                return subject.verify(object.getPublicKey());
            }
        }
        
        return false;
    }
}
