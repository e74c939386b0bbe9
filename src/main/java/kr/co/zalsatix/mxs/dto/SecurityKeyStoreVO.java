/*
 * Holds one stored keystore: its name, type, raw bytes and description, the passwords for the
 * store and for the private key with its alias, plus two lists of cpaids and cpa obids. Both lists
 * start empty, so the add methods work on a new object. The setters replace the list object
 * itself, after which the add methods append to the caller's list.
 */
package kr.co.zalsatix.mxs.dto;

import java.util.ArrayList;

import kr.co.zalsatix.mxs.common.MxsObject;

public class SecurityKeyStoreVO extends MxsObject {

  private String _name;
  private String _keystorePassword;
  private String _privateKeyAlias;
  private String _privateKeyPassword;
  private String _keystoreType;
  /**
   * Stored by reference; the getter returns the same array, not a copy.
   */
  private byte[] _keystoreContent;
  private String _description;

  private ArrayList _cpaids = new ArrayList();
  /**
   * The two lists are independent; nothing keeps them the same length or pairs their entries by
   * index.
   */
  private ArrayList _cpaObids = new ArrayList();

  /**
   * constructor
   */
  public SecurityKeyStoreVO() {
  }

  public SecurityKeyStoreVO(String obid) {
    super(obid);
  }

  /**
   * @return description
   */
  public String getDescription() {
    return _description;
  }

  public void setDescription(String description) {
    this._description = description;
  }

  public byte[] getKeystoreContent() {
    return _keystoreContent;
  }

  public void setKeystoreContent(byte[] keystoreContent) {
    this._keystoreContent = keystoreContent;
  }

  public String getKeystorePassword() {
    return _keystorePassword;
  }

  public void setKeystorePassword(String keystorePassword) {
    this._keystorePassword = keystorePassword;
  }

  public String getKeystoreType() {
    return _keystoreType;
  }

  public void setKeystoreType(String keystoreType) {
    this._keystoreType = keystoreType;
  }

  public String getName() {
    return _name;
  }

  public void setName(String name) {
    this._name = name;
  }

  public String getPrivateKeyAlias() {
    return _privateKeyAlias;
  }

  public void setPrivateKeyAlias(String privateKeyAlias) {
    this._privateKeyAlias = privateKeyAlias;
  }

  public String getPrivateKeyPassword() {
    return _privateKeyPassword;
  }

  public void setPrivateKeyPassword(String privateKeyPassword) {
    this._privateKeyPassword = privateKeyPassword;
  }

  /**
   * Returns the cpaIds.
   * 
   * @return ArrayList
   */
  public ArrayList getCpaids() {
    return _cpaids;
  }

  /**
   * Sets the cpaIds.
   * 
   * @param cpaids
   *            The cpaIds to set
   */
  public void setCpaids(ArrayList cpaids) {
    // Passing null here makes a later addCpaIds call throw NullPointerException, since the add
    // goes straight to this field.
    this._cpaids = cpaids;
  }

  /**
   * Adds a cpaId.
   * 
   * @param cpaIds
   *            The cpaId to add
   */
  public void addCpaIds(String cpaIds) {
    // ArrayList accepts duplicates and null, so the same id can be added more than once.
    this._cpaids.add(cpaIds);
  }

  /**
   * Returns the cpaObIds.
   * 
   * @return ArrayList
   */
  public ArrayList getCpaObids() {
    return _cpaObids;
  }

  /**
   * Sets the cpaObIds.
   * 
   * @param cpaobids
   *            The cpaObIds to set
   */
  public void setCpaObids(ArrayList cpaobids) {
    this._cpaObids = cpaobids;
  }

  /**
   * Adds a cpaObId.
   * 
   * @param cpaObIds
   *            The cpaObId to add
   */
  public void addCpaObIds(String cpaObIds) {
    this._cpaObids.add(cpaObIds);
  }

}
