package kr.co.zalsatix.mxs.ebms.dto;

import kr.co.zalsatix.mxs.common.MxsObject;

/**
 * Value Object for Transport information
 */
public class TransportVO extends MxsObject {

	private String _transportId;

	private String _cpaId;

	private String _cpaObid;

	/**
	 * Free text, read as a code only through getTsProtocolTypeConst(); the tr side has no such
	 * mapping.
	 */
	private String _tsProtocolType;

	private String _tsProtocolVersion;

	/**
	 * 1-R, 2-W, 3-RW
	 */
	private int _tsAccessAuth;

	private String _tsSecProtocolType;

	private String _tsSecProtocolVersion;

	private String _tsEncryptionAlgorithm;

	private String _tsCertificateObid;

	private String _tsSecDetailsObid;

	private String _trProtocolType;

	private String _trProtocolVersion;

	/**
	 * 1-R, 2-W, 3-RW
	 */
	private int _trAccessAuth;

	private String _trSecProtocolType;

	private String _trSecProtocolVersion;

	private String _trEncryptionAlgorithm;

	private String _trCertificateObid;

	private String _trSecDetailsObid;

	public TransportVO() {
		super();
	}

	public TransportVO(String obid) {
		super(obid);
	}

	/**
	 * @return Returns the cpaId.
	 */
	public String getCpaId() {
		return _cpaId;
	}

	/**
	 * @param id
	 *            The cpaId to set.
	 */
	public void setCpaId(String id) {
		_cpaId = id;
	}

	/**
	 * @return Returns the cpaObid.
	 */
	public String getCpaObid() {
		return _cpaObid;
	}

	/**
	 * @param obid
	 *            The cpaObid to set.
	 */
	public void setCpaObid(String obid) {
		_cpaObid = obid;
	}

	/**
	 * @return Returns the trAccessAuth.
	 */
	public int getTrAccessAuth() {
		return _trAccessAuth;
	}

	/**
	 * @param accessAuth
	 *            The trAccessAuth to set.
	 */
	public void setTrAccessAuth(int accessAuth) {
		_trAccessAuth = accessAuth;
	}

	/**
	 * @return Returns the transportId.
	 */
	public String getTransportId() {
		return _transportId;
	}

	/**
	 * @param id
	 *            The transportId to set.
	 */
	public void setTransportId(String id) {
		_transportId = id;
	}

	/**
	 * @return Returns the trCertificateObid.
	 */
	public String getTrCertificateObid() {
		return _trCertificateObid;
	}

	/**
	 * @param certificateObid
	 *            The trCertificateObid to set.
	 */
	public void setTrCertificateObid(String certificateObid) {
		_trCertificateObid = certificateObid;
	}

	/**
	 * @return Returns the trEncryptionAlgorithm.
	 */
	public String getTrEncryptionAlgorithm() {
		return _trEncryptionAlgorithm;
	}

	/**
	 * @param encryptionAlgorithm
	 *            The trEncryptionAlgorithm to set.
	 */
	public void setTrEncryptionAlgorithm(String encryptionAlgorithm) {
		_trEncryptionAlgorithm = encryptionAlgorithm;
	}

	/**
	 * @return Returns the trProtocolType.
	 */
	public String getTrProtocolType() {
		return _trProtocolType;
	}

	/**
	 * @param protocolType
	 *            The trProtocolType to set.
	 */
	public void setTrProtocolType(String protocolType) {
		_trProtocolType = protocolType;
	}

	/**
	 * @return Returns the trProtocolVersion.
	 */
	public String getTrProtocolVersion() {
		return _trProtocolVersion;
	}

	/**
	 * @param protocolVersion
	 *            The trProtocolVersion to set.
	 */
	public void setTrProtocolVersion(String protocolVersion) {
		_trProtocolVersion = protocolVersion;
	}

	/**
	 * @return Returns the trSecDetailsObid.
	 */
	public String getTrSecDetailsObid() {
		return _trSecDetailsObid;
	}

	/**
	 * @param secDetailsObid
	 *            The trSecDetailsObid to set.
	 */
	public void setTrSecDetailsObid(String secDetailsObid) {
		_trSecDetailsObid = secDetailsObid;
	}

	/**
	 * @return Returns the trSecProtocolType.
	 */
	public String getTrSecProtocolType() {
		return _trSecProtocolType;
	}

	/**
	 * @param secProtocolType
	 *            The trSecProtocolType to set.
	 */
	public void setTrSecProtocolType(String secProtocolType) {
		_trSecProtocolType = secProtocolType;
	}

	/**
	 * @return Returns the trSecProtocolVersion.
	 */
	public String getTrSecProtocolVersion() {
		return _trSecProtocolVersion;
	}

	/**
	 * @param secProtocolVersion
	 *            The trSecProtocolVersion to set.
	 */
	public void setTrSecProtocolVersion(String secProtocolVersion) {
		_trSecProtocolVersion = secProtocolVersion;
	}

	/**
	 * @return Returns the tsAccessAuth.
	 */
	public int getTsAccessAuth() {
		return _tsAccessAuth;
	}

	/**
	 * @param accessAuth
	 *            The tsAccessAuth to set.
	 */
	public void setTsAccessAuth(int accessAuth) {
		_tsAccessAuth = accessAuth;
	}

	/**
	 * @return Returns the tsCertificateObid.
	 */
	public String getTsCertificateObid() {
		return _tsCertificateObid;
	}

	/**
	 * @param certificateObid
	 *            The tsCertificateObid to set.
	 */
	public void setTsCertificateObid(String certificateObid) {
		_tsCertificateObid = certificateObid;
	}

	/**
	 * @return Returns the tsEncryptionAlgorithm.
	 */
	public String getTsEncryptionAlgorithm() {
		return _tsEncryptionAlgorithm;
	}

	/**
	 * @param encryptionAlgorithm
	 *            The tsEncryptionAlgorithm to set.
	 */
	public void setTsEncryptionAlgorithm(String encryptionAlgorithm) {
		_tsEncryptionAlgorithm = encryptionAlgorithm;
	}

	/**
	 * @return Returns the tsProtocolType.
	 */
	public String getTsProtocolType() {
		return _tsProtocolType;
	}

	/**
	 * @return Returns the tsProtocolTypeConst.
	 */
	public int getTsProtocolTypeConst() {
		// Maps the free-text type to a code: null gives -1, "HTTP" gives 1, "SMTP" gives 2,
		// matched without regard to case.
		if (_tsProtocolType == null) {
			return -1;
		} else {
			// A value with spaces around it, such as " http", matches neither name and falls
			// through to -1.
			if (_tsProtocolType.equalsIgnoreCase("HTTP"))
				return 1;
			else if (_tsProtocolType.equalsIgnoreCase("SMTP"))
				return 2;
		}
		// Any other type reaches here, so -1 stands for both "unset" and "unknown".
		return -1;
	}

	/**
	 * @param protocolType
	 *            The tsProtocolType to set.
	 */
	public void setTsProtocolType(String protocolType) {
		_tsProtocolType = protocolType;
	}

	/**
	 * @return Returns the tsProtocolVersion.
	 */
	public String getTsProtocolVersion() {
		return _tsProtocolVersion;
	}

	/**
	 * @param protocolVersion
	 *            The tsProtocolVersion to set.
	 */
	public void setTsProtocolVersion(String protocolVersion) {
		_tsProtocolVersion = protocolVersion;
	}

	/**
	 * @return Returns the tsSecDetailsObid.
	 */
	public String getTsSecDetailsObid() {
		return _tsSecDetailsObid;
	}

	/**
	 * @param secDetailsObid
	 *            The tsSecDetailsObid to set.
	 */
	public void setTsSecDetailsObid(String secDetailsObid) {
		_tsSecDetailsObid = secDetailsObid;
	}

	/**
	 * @return Returns the tsSecProtocolType.
	 */
	public String getTsSecProtocolType() {
		return _tsSecProtocolType;
	}

	/**
	 * @param secProtocolType
	 *            The tsSecProtocolType to set.
	 */
	public void setTsSecProtocolType(String secProtocolType) {
		_tsSecProtocolType = secProtocolType;
	}

	/**
	 * @return Returns the tsSecProtocolVersion.
	 */
	public String getTsSecProtocolVersion() {
		return _tsSecProtocolVersion;
	}

	/**
	 * @param secProtocolVersion
	 *            The tsSecProtocolVersion to set.
	 */
	public void setTsSecProtocolVersion(String secProtocolVersion) {
		_tsSecProtocolVersion = secProtocolVersion;
	}
}
