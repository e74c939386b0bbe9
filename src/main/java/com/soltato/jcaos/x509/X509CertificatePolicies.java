package com.soltato.jcaos.x509;

import com.soltato.jcaos.asn1.ASN1InputStream;
import com.soltato.jcaos.asn1.x509.CertificatePoliciesSequence;

import java.io.IOException;

/**
 * This class represents the policy information in a certificate.
 * <p>The encoding of this class is represented by the following ASN.1 definition:<pre>
 *
 * Certificate Policies extension
 *
 * <code>
 *
 * CertificatePolicies ::= SEQUENCE SIZE (1..MAX) OF PolicyInformation
 *
 * PolicyInformation ::= SEQUENCE {
 *         policyIdentifier   CertPolicyId,
 *         policyQualifiers   SEQUENCE SIZE (1..MAX) OF PolicyQualifierInfo
 *                                 OPTIONAL }
 *
 * CertPolicyId ::= OBJECT IDENTIFIER
 *
 * PolicyQualifierInfo ::= SEQUENCE {
 *         policyQualifierId  PolicyQualifierId,
 *         qualifier          ANY DEFINED BY policyQualifierId }
 *
 * -- policyQualifierIds for Internet policy qualifiers
 *
 * id-qt          OBJECT IDENTIFIER ::=  { id-pkix 2 }
 * id-qt-cps      OBJECT IDENTIFIER ::=  { id-qt 1 }
 * id-qt-unotice  OBJECT IDENTIFIER ::=  { id-qt 2 }
 *
 * PolicyQualifierId ::= OBJECT IDENTIFIER(id-qt-cps|id-qt-unotice)
 *
 * Qualifier ::= CHOICE {
 *         cPSuri           CPSuri,
 *         userNotice       UserNotice }
 *
 * CPSuri ::= IA5String
 *
 * UserNotice ::= SEQUENCE {
 *         noticeRef        NoticeReference OPTIONAL,
 *         explicitText     DisplayText OPTIONAL }
 *
 * NoticeReference ::= SEQUENCE {
 *         organization     DisplayText,
 *         noticeNumbers    SEQUENCE OF INTEGER }
 *
 * DisplayText ::= CHOICE {
 *         ia5String        IA5String       (SIZE (1..200)),
 *         visibleString    VisibleString   (SIZE (1..200)),
 *         bmpString        BMPString       (SIZE (1..200)),
 *         utf8String       UTF8String      (SIZE (1..200)) }
 *
 * </code>
 *
 * </pre>
 * <p>
 *     Example:<pre>
 *
 * <code>
 *
  byte[] encoded = x509Certificate.getExtension("2.5.29.32"); //<-- 2.5.29.32 is the ID for certificate policies information

  //parsing...
  X509CertificatePolicies policies = X509CertificatePolicies.parse(encoded);

  //get the number of policies in the certificate
  int size = policies.size();

  //get 1st policy id
  String pid = policies.getPolicyIdentifier(0);

  //checking if the 1st policy is OID "1.2.345.678.9.123.4.5"
  if ("1.2.345.678.9.123.4.5".equals(pid)) {
       //has it!
  }

  //get the policy qualifier for the 1st policy id
  X509PolicyQualifiers qpolicies = policies.getPolicyQualifiers(0);
 *
 * </code>
 *
 * </pre>
 * @see X509PolicyQualifiers
 */
public class X509CertificatePolicies {
    CertificatePoliciesSequence policySequence;

    private static final int[] MASK_KEY = {66, 7, 65, 31, 21};
    private static final String INVALID_ARGUMENT_MESSAGE = unmask("", MASK_KEY);
    private static final String INDEX_SEPARATOR = unmask("", MASK_KEY);

    // Strings are stored XOR-masked with a repeating key
    private static String unmask(String masked, int[] key) {
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ key[i % key.length]);
        }
        return new String(chars).intern();
    }

    X509CertificatePolicies(byte enc[]) throws IOException {
        this(CertificatePoliciesSequence.getInstance((new ASN1InputStream(enc)).readObject()));
    }

    X509CertificatePolicies(CertificatePoliciesSequence p) {
        policySequence = p;
    }

    /**
     * The static factory method
     * @param enc The DER encoded bytes
     * @return X509CertificatePolicies
     * @throws IOException
     */
    public static X509CertificatePolicies parse(byte enc[]) throws IOException {
        return new X509CertificatePolicies(enc);
    }

    /**
     * The static factory method
     * @param obj The DER encoded bytes, or <code>com.soltato.jcaos.asn1.x509.CertificatePoliciesSequence</code>
     * @return X509CertificatePolicies
     * @throws IOException
     */
    public static X509CertificatePolicies fromObject(Object obj) throws IOException {
        if (obj instanceof byte[]) {
            return new X509CertificatePolicies((byte[])obj);
        } else if (obj instanceof CertificatePoliciesSequence) {
            return new X509CertificatePolicies((CertificatePoliciesSequence)obj);
        } else {
            throw new IllegalArgumentException(INVALID_ARGUMENT_MESSAGE);
        }
    }

    /**
     * Returns the DER encoded certificate policies
     * @return the DER encoded certificate policies
     */
    public byte[] getEncoded() {
        return policySequence.getDEREncoded();
    }

    /**
     * Returns the number of policy
     * @return the number of policy
     */
    public int size() {
        return policySequence.size();
    }

    /**
     * Returns the OID of the nth policy
     * @param n The index number in the policy
     * @return the policy OID
     */
    public String getPolicyIdentifier(int n) {
        return (policySequence.getPolicyInformation(n).getPolicyIdentifier()).getId();
    }

    /**
     * Returns the policy qualifiers from the field of the nth policy
     * @param n The index number in the policy
     * @return X509PolicyQualifiers
     * @throws IOException
     */
    public X509PolicyQualifiers getPolicyQualifiers(int n) throws IOException {
        if ((policySequence.getPolicyInformation(n)).getPolicyQualifiers() != null) {
            return new X509PolicyQualifiers((policySequence.getPolicyInformation(n)).getPolicyQualifiers().getDEREncoded());
        } else {
            return null;
        }
    }

    /**
     * Gets the string representation of this class
     * @return The string
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        for (int inx = 0; inx < size(); inx++) {
            sb.append(((inx + 1) + INDEX_SEPARATOR) + getPolicyIdentifier(inx) + "\n");

            try {
                X509PolicyQualifiers qualifiers = getPolicyQualifiers(inx);
                if (qualifiers != null) {
                    sb.append(qualifiers.toString());
                }
            } catch (Exception e) {
                sb.append(e.getMessage());
            }
        }

        return sb.toString();
    }
}
