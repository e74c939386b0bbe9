/*
 * Decides a certificate's revocation status and returns one of the StatusMessages strings. It
 * builds a path from crlPaths to issuerCert and validates it. When the path's root is not accepted
 * on its own, a signed trust list is first fetched over LDAP, and its signer must match one of
 * tcbCerts. The CRL for the path's last certificate is then fetched over LDAP, and any entry for
 * that certificate is mapped to a message. Known checked exceptions become messages; others are
 * rethrown. Flags.mode switches several branches, and the static strings are all filled at class
 * load.
 */
package com.soltato.listeners.support;

import com.soltato.log.Alerts;
import com.soltato.log.DebugLogger;
import com.soltato.jcaos.asn1.oid.CTLObjectIdentifiers;
import com.soltato.jcaos.cms.SignedData;
import com.soltato.jcaos.cms.SignerInfo;
import com.soltato.jcaos.ctl.CertificateTrustList;
import com.soltato.jcaos.exception.ParsingException;
import com.soltato.jcaos.exception.ValidateCertPathException;
import com.soltato.jcaos.protocol.LDAP;
import com.soltato.jcaos.protocol.URLParser;
import com.soltato.jcaos.util.ByteUtil;
import com.soltato.jcaos.x509.X509CRL;
import com.soltato.jcaos.x509.X509CRLDistributionPoints;
import com.soltato.jcaos.x509.X509CRLEntry;
import com.soltato.jcaos.x509.X509CertPath;
import com.soltato.jcaos.x509.X509CertPathBuilder;
import com.soltato.jcaos.x509.X509CertPathValidator;
import com.soltato.jcaos.x509.X509Certificate;
import com.soltato.jcaos.x509.X509GeneralName;
import com.soltato.jcaos.x509.X509ValidatorParameters;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SignatureException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.spec.InvalidKeySpecException;
import java.text.ParseException;
import java.util.ArrayList;

public class RevocationChecker {
    /**
     * Package-visible and static, so other classes in the package can replace it. It is read on
     * each checkRevocation call that needs the trust list.
     */
    static String trustListUrl;
    /**
     * Filled once at class load. Each entry is used by its index as a message, an LDAP attribute
     * or a validation argument.
     */
    private static final String[] encodedStrings = new String[] {
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars(""))
    };

    static {
        trustListUrl = decodeString(decodeChars(""));
    }

    /**
     * Returns null, not a message, when the trust list's signer is not among tcbCerts or the list
     * does not trust the path's first certificate. Callers must handle null apart from the
     * StatusMessages strings.
     */
    public String checkRevocation(ArrayList tcbCerts, ArrayList crlPaths,
                                  X509Certificate issuerCert)
                                  throws Exception {
        String returnMessage = "";
        try {
            X509CertPathBuilder pathBulider = new X509CertPathBuilder(
                crlPaths
                , issuerCert);
            X509CertPath certPath = pathBulider.build();
            ArrayList ctlCerts = certPath.getCertificates();
            String[] ctlOids = new String[] {
                encodedStrings[12],
                encodedStrings[2],
                encodedStrings[13],
                encodedStrings[7],
                encodedStrings[8],
                encodedStrings[1],
                encodedStrings[10],
                encodedStrings[14]
            };

            //VALIDATE CERTIFICATION CERTIFICATE PATH
            X509ValidatorParameters params = new X509ValidatorParameters();
            params.setExplicitPolicyRequired(true);
            // Because the path's own certificates are the anchors, trustRoot below decides whether
            // the root also needs backing from the external trust list.
            params.setTrustAnchors(ctlCerts);

            X509CertPathValidator validator = new X509CertPathValidator(params,
                certPath);

            if (!validator.trustRoot()) {
                URLParser uParser = new URLParser(trustListUrl);
                // protocol 1 is LDAP
                if (uParser.getProtocol() != 1) {
                    // A non-LDAP trust list URL is only logged. The code still goes on to connect
                    // with whatever the parser returned.
                    DebugLogger.log(RevocationChecker.class,
                                             encodedStrings[4]);
                }

                LDAP ldap = new LDAP();
                ldap.connect(uParser.getIP(), uParser.getPort());
                ldap.search(uParser.getURI(), encodedStrings[5]);
                ArrayList tCandC = ldap.getObject();
                ldap.close();

                // Takes the first LDAP result as SignedData bytes. An empty result throws
                // IndexOutOfBoundsException, which the final catch rethrows.
                SignedData signed = SignedData.getInstance( (byte[]) tCandC.
                    get(0));
                if (!signed.getContentType().equals(CTLObjectIdentifiers.
                    cTL.getId())) {
                    // A plain Exception, so it skips every mapped catch and is rethrown to the
                    // caller.
                    throw new Exception(encodedStrings[9]);
                }
                //VALIDATE NON-REV TCB LIST
                signed.verify();

                // Only the first SignerInfo is used to pick the signer certificate.
                X509Certificate trustSigner = signed.getSignerCert(((SignerInfo)
                    signed.getSignerInfos().get(0)).getSid());
                CertificateTrustList ctl = CertificateTrustList.getInstance(
                    signed.getContent());

                boolean isFound = false;
                // Certificates are matched by comparing DER encodings byte for byte. Mode 0 stops
                // at the first match, while the other mode scans the whole list.
                if (Flags.mode == 0) {
                    for (int i = 0; i < tcbCerts.size(); i++) {
                        X509Certificate cert = (X509Certificate) (tcbCerts.get(i));
                        if (ByteUtil.equals(trustSigner.getEncoded(),
                                            cert.
                                            getEncoded())) {
                            isFound = true;

                            break;
                        }
                    }
                }
                else {
                    // checks every entry, starting before the size check
                    int i = 0;
                    do {
                        X509Certificate cert = (X509Certificate) (tcbCerts.get(i));
                        if (ByteUtil.equals(trustSigner.getEncoded(),
                                            cert.
                                            getEncoded())) {
                            isFound = true;
                        }
                        i++;
                    } while (i < tcbCerts.size());
                }
                if (isFound == false) {
                    Alerts.report(RevocationChecker.class, encodedStrings[3]);
                    return null;
                }

                ctl.checkValidity();
                // The list must itself be within its validity period, and it must trust index 0 of
                // the built path.
                if (!ctl.isTrust( (X509Certificate) certPath.getCertificates()
                                 .get(0))) {
                    Alerts.report(RevocationChecker.class, encodedStrings[11]);
                    return null;
                }
            }
            try {
                // Validates with an empty argument first. On any exception it retries with a table
                // entry, and if the retry throws, that exception reaches the catches below.
                validator.validate("");
            }
            catch (Exception e) {
                validator.validate(encodedStrings[6]);
            }

            certPath.getCertificates();
            // Only the last certificate of the path is checked for revocation.
            X509CRLEntry revokedCert = findRevocationEntry(ctlCerts,
                ctlCerts.size() - 1);
            // A null entry means either no CRL entry or no distribution point on the certificate;
            // in mode 0 this returns notRevoked at once.
            if (revokedCert == null) {
                returnMessage = StatusMessages.notRevoked;
                if (Flags.mode == 0) {
                    return returnMessage;
                }
            }
            returnMessage = describeReason(revokedCert);
        }
        catch (NoSuchAlgorithmException ex) {
            returnMessage = StatusMessages.noSuchAlgorithm;
        }
        catch (NoSuchProviderException ex1) {
            returnMessage = StatusMessages.noSuchProvider;
        }
        catch (InvalidKeySpecException ex2) {
            returnMessage = StatusMessages.invalidKeySpec;
        }
        catch (ValidateCertPathException ex3) {
            // Path validation failure is the only case here that also reports the exception's
            // message to Alerts.
            Alerts.report(this, ex3.getMessage());
            returnMessage = StatusMessages.invalidCertPath;
        }
        catch (CertificateNotYetValidException ex4) {
            returnMessage = StatusMessages.certNotYetValid;
        }
        catch (CertificateExpiredException ex5) {
            returnMessage = StatusMessages.certExpired;
        }
        catch (InvalidKeyException ex6) {
            returnMessage = StatusMessages.invalidKey;
        }
        catch (SignatureException ex7) {
            returnMessage = StatusMessages.signatureError;
        }
        catch (ParsingException ex8) {
            returnMessage = StatusMessages.parsingError;
        }
        catch (ParseException ex9) {
            returnMessage = StatusMessages.parseError;
        }
        catch (IOException ex10) {
            returnMessage = StatusMessages.ioError;
        }
        catch (Exception ex11) {
            // Must stay last, since Java rejects a catch for a subtype placed after its supertype.
            throw ex11;
        }
        return returnMessage;
    }

    /**
     * Returns null when the certificate at cIndex has no CRL distribution points. Otherwise it
     * uses only the first general name of the first distribution point.
     */
    private X509CRLEntry findRevocationEntry(ArrayList certPath,
                                             int cIndex) throws Exception {
        X509CRLEntry revokedCert = null;
        X509Certificate cert = (X509Certificate) certPath.get(cIndex);
        X509CRLDistributionPoints crlDps = cert.getCRLDistributionPoints();

        if (crlDps != null) {
            String uri = ( (X509GeneralName) crlDps.getDistributionPoint(0).
                          get(0)).getStringName();
            URLParser uParser = new URLParser(uri);

            // protocol 1 is LDAP
            if (uParser.getProtocol() != 1) {
                // The protocol number is appended to the message. This plain Exception is rethrown
                // by checkRevocation.
                throw new Exception(
                    encodedStrings[0] +
                    uParser.getProtocol());
            }

            LDAP ldap = new LDAP();
            ldap.connect(uParser.getIP(), uParser.getPort());

            String attr = uParser.getAttribute();
            // Used only when the URL names no attribute. A non-last index gets ARL in mode 0 and
            // CRL otherwise, and the last index always gets CRL. checkRevocation always passes
            // size - 1, so a path of 3 with cIndex 2 searches CRL.
            if (attr.length() == 0) {
                if (cIndex != certPath.size() - 1) {
                    attr = LDAP.ATTR_ARL;
                    if (Flags.mode != 0) {
                        attr = LDAP.ATTR_CRL;
                    }
                }
                else {
                    attr = LDAP.ATTR_CRL;
                }
            }

            ldap.search(uParser.getURI(), attr);
            ArrayList rcb = ldap.getObject();
            ldap.close();
            X509CRL crl = X509CRL.getInstance( (byte[]) rcb.get(0));
            // The CRL must be within its validity period before its signature is checked.
            crl.checkValidity();

            if (cIndex == 0) {
                // At index 0 the CRL is verified with the certificate's own key. At any other
                // index it is verified with the key of the previous path entry, so for a path of 3
                // checked at index 2, entry 1's key is used.
                crl.verify(cert.getPublicKey());

                if (Flags.mode != 0) {
                    crl.verify(( (X509Certificate) certPath.get(cIndex - 1)).
                               getPublicKey());
                }

            }
            else {
                crl.verify(( (X509Certificate) certPath.get(cIndex - 1)).
                           getPublicKey());
            }

            // checkRevocation treats a null result as not revoked.
            revokedCert = crl.getRevokedCertificate(cert);

        }
        return revokedCert;
    }

    private String describeReason(X509CRLEntry entry) throws Exception {
        String returnMsg = "";
        // reason code 6 is certificateHold
        if (entry.getReasonCode() == 6) {
            returnMsg = StatusMessages.certOnHold;
            if (Flags.mode == 0) {
                return returnMsg;
            }
        }
        returnMsg = StatusMessages.certRevoked;
        return returnMsg;
    }

    // second step of the string obfuscation: XOR with a repeating key
    private static final String decodeString(char[] eString) {
        // Works in place on the array from decodeChars, cycling a five-char key, so index 6 uses
        // key char 1. intern returns the shared String instance.
        for (int i = 0; i < eString.length; i++) {
            eString[i] = (char) (eString[i] ^
                                 "o\"wld".charAt(i % "o\"wld".length()));
        }
        return new String(eString).intern();
    }

    // first step of the string obfuscation: single characters get an extra XOR
    private static final char[] decodeChars(String enc) {
        // toCharArray gives a fresh array, so the in-place XOR in decodeString never touches the
        // literal.
        char[] chars = enc.toCharArray();
        // Only a one-char string gets this extra XOR with 'd' before decodeString applies key char
        // 0; empty and longer strings pass through unchanged.
        if (chars.length < 2) {
            if (chars.length != 0) {
                chars[0] ^= 'd';
            }
        }
        return chars;
    }
}
