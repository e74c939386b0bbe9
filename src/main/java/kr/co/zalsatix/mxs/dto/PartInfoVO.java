/*
 * Holds the metadata of one message part: the obid and int type of the object it belongs to,
 * schema location, version and namespace, MIME-style content headers, a file path, length and file
 * name, and an href with an int type. It is a plain holder with no validation or defaults. Every
 * field stays null or 0 until its setter runs, and nothing links the fields to one another.
 */
package kr.co.zalsatix.mxs.dto;

import kr.co.zalsatix.mxs.common.MxsObject;

public class PartInfoVO extends MxsObject {
  /**
   * Together with _parentObid this identifies the owner; the int codes for the parent type are set
   * by callers, not defined here.
   */
  private int _parentType;
  private String _parentObid;
  private String _schemaLocation;
  private String _schemaVersion;
  private String _schemaNamespace;
  private String _description;
  private String _contentType;
  private String _contentTransferEncoding;
  private String _contentId;
  private String _contentDescription;
  private String _partFilePath;
  /**
   * Held as an int, so it ranges up to 2,147,483,647; nothing here derives it from the file at
   * _partFilePath.
   */
  private int _contentLength;
  private String _filename;
  private String _href;
  /**
   * The kind of _href, as an int code chosen by callers; setting one does not update the other.
   */
  private int _hrefType;

  /**
   * Class constructor.
   */
  public PartInfoVO() {}

  public PartInfoVO(String obid) {
    super(obid);
  }

  public String getContentDescription() {
    return _contentDescription;
  }

  public void setContentDescription(String contentDescription) {
    _contentDescription = contentDescription;
  }

  public String getContentId() {
    return _contentId;
  }

  public void setContentId(String contentId) {
    _contentId = contentId;
  }

  public String getContentTransferEncoding() {
    return _contentTransferEncoding;
  }

  public void setContentTransferEncoding(String contentTransferEncoding) {
    _contentTransferEncoding = contentTransferEncoding;
  }

  public String getContentType() {
    return _contentType;
  }

  public void setContentType(String contentType) {
    _contentType = contentType;
  }

  public String getDescription() {
    return _description;
  }

  public void setDescription(String description) {
    _description = description;
  }

  public String getParentObid() {
    return _parentObid;
  }

  public void setParentObid(String parentObid) {
    _parentObid = parentObid;
  }

  public int getParentType() {
    return _parentType;
  }

  public void setParentType(int parentType) {
    _parentType = parentType;
  }

  public String getPartFilePath() {
    return _partFilePath;
  }

  public void setPartFilePath(String partFilePath) {
    _partFilePath = partFilePath;
  }

  public String getSchemaLocation() {
    return _schemaLocation;
  }

  public void setSchemaLocation(String schemaLocation) {
    _schemaLocation = schemaLocation;
  }

  public String getSchemaNamespace() {
    return _schemaNamespace;
  }

  public void setSchemaNamespace(String schemaNamespace) {
    _schemaNamespace = schemaNamespace;
  }

  public String getSchemaVersion() {
    return _schemaVersion;
  }

  public void setSchemaVersion(String schemaVersion) {
    _schemaVersion = schemaVersion;
  }

  public void setContentLength(int length) {
    _contentLength = length;
  }

  public int getContentLength() {
    return _contentLength;
  }

  public String getFilename() {
    return _filename;
  }

  public void setFilename(String filename) {
    this._filename = filename;
  }
  
  public String getHref() {
    return _href;
  }

  public void setHref(String href) {
    _href = href;
  }
  public int getHrefType() {
    return _hrefType;
  }

  public void setHrefType(int hrefType) {
    this._hrefType = hrefType;
  }
}
