/*
 * Holds the result of a certificate selection: the signing pair, the encryption pair and the
 * random value delivered with them; the certificate UI leaves either pair null when that
 * certificate is absent.
 */
package hira.ddmd.jmc.common.crypto.spec;

import org.apache.commons.codec.binary.Hex;

public class KeyInfoSet {
    /**
     * 전자서명용 인증서와 비밀키
     */
    private KeyInfo signatureKeyInfo;
    
    /**
     * 암호화용 인증서와 비밀키
     */
    private KeyInfo encipherKeyInfo;

    /**
     * 인증서와 함께 제공된 랜덤값
     */
    private byte[] random;

    /**
     * References are stored as given, so the random array stays shared with the caller.
     */
    public KeyInfoSet(KeyInfo signatureKeyInfo, KeyInfo encipherKeyInfo,
            byte[] random) {
        this.signatureKeyInfo = signatureKeyInfo;
        this.encipherKeyInfo = encipherKeyInfo;
        this.random = random;
    }

    public KeyInfo getSignatureKeyInfo() {
        return signatureKeyInfo;
    }
    
    public KeyInfo getEncipherKeyInfo() {
        return encipherKeyInfo;
    }

    public byte[] getRandom() {
        return random;
    }

    /* (비Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("KeyInfoSet [encipherKeyInfo=");
        builder.append(encipherKeyInfo);
        builder.append(", signatureKeyInfo=");
        builder.append(signatureKeyInfo);
        builder.append(", random=");
        // Random bytes print as lowercase hex, e.g. {0x0a, 0xff} becomes "0aff"; a null array
        // prints as null.
        builder.append(random != null ? Hex.encodeHexString(random) : null);
        builder.append("]");
        return builder.toString();
    }
}
