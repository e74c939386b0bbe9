/*
 * Carries an hbrCd, an X509 certificate and a yadmNm on top of the state held by DdmdDTO. The copy
 * constructor passes the base part to DdmdDTO and then copies each field here, and toString
 * renders the object for logging.
 */
package hira.ddmd.jmc.common.dto;

import java.security.cert.X509Certificate;

public class RecpHbrRes extends DdmdDTO {
    private static final long serialVersionUID = 3191203858129174862L;
    
    private String hbrCd;
    
    private X509Certificate certificate;
    
    private String yadmNm;
    
    public RecpHbrRes() {
        
    }

    /**
     * Fields are copied by assignment, so the copy and the source share the same X509Certificate
     * instance.
     */
    public RecpHbrRes(RecpHbrRes recpHbrRes) {
        super(recpHbrRes);
        this.hbrCd = recpHbrRes.hbrCd;
        this.certificate = recpHbrRes.certificate;
        this.yadmNm = recpHbrRes.yadmNm;
    }

    /**
     * @return the hbrCd
     */
    public String getHbrCd() {
        return hbrCd;
    }

    /**
     * @param hbrCd the hbrCd to set
     */
    public void setHbrCd(String hbrCd) {
        this.hbrCd = hbrCd;
    }

    /**
     * @return the certificate
     */
    public X509Certificate getCertificate() {
        return certificate;
    }

    /**
     * @param certificate the certificate to set
     */
    public void setCertificate(X509Certificate certificate) {
        this.certificate = certificate;
    }

    /**
     * @return the yadmNm
     */
    public String getYadmNm() {
        return yadmNm;
    }

    /**
     * @param yadmNm the yadmNm to set
     */
    public void setYadmNm(String yadmNm) {
        this.yadmNm = yadmNm;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("RecpHbrRes [certificate=");
        // Only the certificate's subject principal is printed, not the whole certificate, and a
        // null certificate prints null instead of throwing.
        builder.append(certificate != null ? certificate.getSubjectX500Principal() : null);
        builder.append(", hbrCd=");
        builder.append(hbrCd);
        builder.append(", yadmNm=");
        builder.append(yadmNm);
        builder.append(", attributes=");
        // The DdmdDTO base's own text is appended under the attributes label.
        builder.append(super.toString());
        builder.append("]");
        return builder.toString();
    }
}
