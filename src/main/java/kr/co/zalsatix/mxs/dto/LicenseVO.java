/*
 * Carries one license record: product and customer identity, a validity period as two Timestamps,
 * hardware limits as ints, address and daughter id lists, the raw license file bytes, and links to
 * a previous and a mother license by obid. It adds no checks or derived values of its own. Every
 * setter stores its argument as is and every getter hands it back, so the lists and the byte array
 * are shared with the caller rather than copied. toString renders a fixed subset of these fields
 * as bracketed text.
 */
package kr.co.zalsatix.mxs.dto;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.List;

import kr.co.zalsatix.mxs.common.MxsObject;

/**
 * 라이센스 정보를 담고 있는 VO이다.
 */
public class LicenseVO extends MxsObject implements Serializable {

  private String _productName; // 제품명
  private String _licenseNumber; // 라이센스 번호
  private String _serialNumber; // 시리얼 번호
  private String _customerId; // 고객 아이디
  private String _customerName; // 고객 이름
  /**
   * Start and end are independent; nothing here keeps start before end or ties _isExpired to them.
   */
  private Timestamp _start; // 라이센스 시작일
  private Timestamp _end; // 라이센스 종료일
  private String _hostName; // 호스트 이름
  private int _numCPU; // HW 라이센스 - 머신이 가진 CPU 수
  private int _numConcurrentTx; // HW 라이센스 - 동시에 트랜잭션을 수행할 수 있는 수
  private int _numPartyId; // HW 라이센스 - Party token 수
  private int _numPortAddress; // HW 라이센스 - port 수
  private int _module; // HW 라이센스 - 기능 모듈
  private int _msi; // HW 라이센스 - MSI 지원 여부
  private int _numDaughters; // HW 라이센스 - daugther license수
  private String _description; // 라이센스 설명
  private String _lang; // 라이센스 적용 언어
  /**
   * The three lists are raw Lists with no element type fixed here, and they stay null until a
   * setter is called.
   */
  private List _ipAddress; // HW 라이센스 - IP Address
  private List _macAddress; // HW 라이센스 - Mac Address
  private List _daughterId; // HW 라이센스 - Daughter License Id
  /**
   * The expiry and renewal flags are ints, not booleans, so their meaning rests on the codes
   * callers store.
   */
  private int _isExpired; // 현재 라이센스가 만료되었는지 여부
  private byte[] _content; // 라이센스 파일 내용
  private int _renew; // 라이센스 갱신 / 신규 발급 여부
  private String _previousLicenseObid; // 이전 라이센스 OBID
  private String _motherLicenseObid; // daughter license의 경우, 연결된 mother license의 OBID
  private int _numDaughterLicenses; // mother license에 딸린 daughter license가 몇개인지 알려준다

  /**
   * Leaves every reference field null and every int 0.
   */
  public LicenseVO() {}

  public LicenseVO(String obid) {
    super(obid);
  }

  public String getCustomerId() {
    return _customerId;
  }

  public void setCustomerId(String customerId) {
    _customerId = customerId;
  }

  public String getCustomerName() {
    return _customerName;
  }

  public void setCustomerName(String customerName) {
    _customerName = customerName;
  }

  public List getDaughterId() {
    return _daughterId;
  }

  public void setDaughterId(List daughterId) {
    // Stores the caller's list itself, so later changes the caller makes to it show through
    // getDaughterId; the IP and MAC address setters behave the same way.
    _daughterId = daughterId;
  }

  public String getDescription() {
    return _description;
  }

  public void setDescription(String description) {
    _description = description;
  }

  public Timestamp getEnd() {
    return _end;
  }

  public void setEnd(Timestamp end) {
    _end = end;
  }

  public String getHostName() {
    return _hostName;
  }

  public void setHostName(String hostName) {
    _hostName = hostName;
  }

  public List getIpAddress() {
    return _ipAddress;
  }

  public void setIpAddress(List ipAddress) {
    _ipAddress = ipAddress;
  }

  public String getLang() {
    return _lang;
  }

  public void setLang(String lang) {
    _lang = lang;
  }

  public String getLicenseNumber() {
    return _licenseNumber;
  }

  public void setLicenseNumber(String licenseNumber) {
    _licenseNumber = licenseNumber;
  }

  public List getMacAddress() {
    return _macAddress;
  }

  public void setMacAddress(List macAddress) {
    _macAddress = macAddress;
  }

  public int getModule() {
    return _module;
  }

  public void setModule(int module) {
    _module = module;
  }

  public int getMsi() {
    return _msi;
  }

  public void setMsi(int msi) {
    _msi = msi;
  }

  public int getNumConcurrentTx() {
    return _numConcurrentTx;
  }

  public void setNumConcurrentTx(int numConcurrentTx) {
    _numConcurrentTx = numConcurrentTx;
  }

  public int getNumCPU() {
    return _numCPU;
  }

  public void setNumCPU(int numCPU) {
    _numCPU = numCPU;
  }

  public int getNumDaughters() {
    return _numDaughters;
  }

  public void setNumDaughters(int numDaughters) {
    _numDaughters = numDaughters;
  }

  public int getNumPartyId() {
    return _numPartyId;
  }

  public void setNumPartyId(int numPartyId) {
    _numPartyId = numPartyId;
  }

  public String getProductName() {
    return _productName;
  }

  public void setProductName(String productName) {
    _productName = productName;
  }

  public String getSerialNumber() {
    return _serialNumber;
  }

  public void setSerialNumber(String serialNumber) {
    _serialNumber = serialNumber;
  }

  public Timestamp getStart() {
    return _start;
  }

  public void setStart(Timestamp start) {
    _start = start;
  }

  public int getIsExpired() {
    return _isExpired;
  }

  public void setIsExpired(int isExpired) {
    this._isExpired = isExpired;
  }

  public byte[] getContent() {
    return _content;
  }

  public void setContent(byte[] content) {
    // Keeps the array reference, not a copy; writing into the array returned by getContent alters
    // this record.
    this._content = content;
  }

  public int getRenew() {
    return _renew;
  }

  public void setRenew(int renew) {
    this._renew = renew;
  }

  public String getPreviousLicenseObid() {
    return _previousLicenseObid;
  }

  public void setPreviousLicenseObid(String previousLicenseObid) {
    this._previousLicenseObid = previousLicenseObid;
  }

  public String getMotherLicenseObid() {
    return _motherLicenseObid;
  }

  public void setMotherLicenseObid(String motherLicenseObid) {
    this._motherLicenseObid = motherLicenseObid;
  }

  public int getNumDaughterLicenses() {
    return _numDaughterLicenses;
  }

  public void setNumDaughterLicenses(int numDaughterLicenses) {
    this._numDaughterLicenses = numDaughterLicenses;
  }
  
  public int getNumPortAddress() {
    return _numPortAddress;
  }

  public void setNumPortAddress(int portAddress) {
    _numPortAddress = portAddress;
  }

  /**
   * Each line opens with the closing bracket of the previous value, so the text starts with "]\n
   * Obid = [" and the final append closes the last value. For example, with obid L1 and no product
   * name set, it contains "]\n Obid = [L1" and later " ProductName = [null]". Only 13 fields
   * appear: the HW counts, address lists, description, language and content are left out, and null
   * values print as the word null.
   */
  public String toString() {
    StringBuffer ret = new StringBuffer();
    ret.append("]\n Obid = [" + getObid());
    ret.append("]\n CreatedBy = [" + getCreatedBy());
    ret.append("]\n ProductName = [" + getProductName());
    ret.append("]\n Start = [" + getStart());
    ret.append("]\n End = [" + getEnd());
    ret.append("]\n LicenseNumber = [" + getLicenseNumber());
    ret.append("]\n SerialNumber = [" + getSerialNumber());
    ret.append("]\n CustomerId = [" + getCustomerId());
    ret.append("]\n CustomerName = [" + getCustomerName());
    ret.append("]\n IsExpired = [" + getIsExpired());
    ret.append("]\n PreviousLicenseObid = [" + getPreviousLicenseObid());
    ret.append("]\n MotherLicenseObid = [" + getMotherLicenseObid());
    // Prints _numDaughterLicenses, not _numDaughters; the two are separate fields with separate
    // setters.
    ret.append("]\n NumDaughterLicenses = [" + getNumDaughterLicenses());
    ret.append("]\n");

    return ret.toString();
  }

}
