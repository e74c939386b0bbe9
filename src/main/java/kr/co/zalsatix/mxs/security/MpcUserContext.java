package kr.co.zalsatix.mxs.security;

/**
 * Plain holder for one user's UsernameToken settings; setters store values as given, with no null
 * or empty checks, and fields stay visible to subclasses.
 */
public class MpcUserContext {

  protected String _username;

  protected String _password;

  /**
   * These flags default to false and are independent; nothing here enforces any combination of
   * them.
   */
  protected boolean _useDigest;

  protected boolean _useNonce;

  protected boolean _useCreated;

  protected String _actor;

  protected String _action;

  /**
   * Held as a String; this class neither loads nor checks it.
   */
  protected String _passwordCallback;

  /**
   * Every field starts at its default, null or false, until a setter is called.
   */
  public MpcUserContext() {}

  /**
   * Returns the username.
   * @return String
   */
  public String getUsername() {
    return _username;
  }

  /**
   * Sets the username.
   * @param username The username to set
   */
  public void setUsername(String username) {
    _username = username;
  }

  /**
   * Returns the password.
   * @return String
   */
  public String getPassword() {
    return _password;
  }

  /**
   * Sets the password.
   * @param password The password to set
   */
  public void setPassword(String password) {
    _password = password;
  }

  /**
   * Returns the useDigest.
   * @return boolean
   */
  public boolean isUseDigest() {
    return _useDigest;
  }

  /**
   * Sets the useDigest.
   * @param digest The useDigest to set
   */
  public void setUseDigest(boolean digest) {
    _useDigest = digest;
  }

  /**
   * Returns the useNonce.
   * @return boolean
   */
  public boolean isUseNonce() {
    return _useNonce;
  }

  /**
   * Sets the useNonce.
   * @param nonce The useNonce to set
   */
  public void setUseNonce(boolean nonce) {
    _useNonce = nonce;
  }

  /**
   * Returns the useCreated.
   * @return boolean
   */
  public boolean isUseCreated() {
    return _useCreated;
  }

  /**
   * Sets the useCreated.
   * @param created The useCreated to set
   */
  public void setUseCreated(boolean created) {
    _useCreated = created;
  }

  /**
   * Returns the action.
   * @return String
   */
  public String getAction() {
    return _action;
  }

  /**
   * Sets the action.
   * @param action The action to set
   */
  public void setAction(String action) {
    _action = action;
  }

  /**
   * Returns the actor.
   * @return String
   */
  public String getActor() {
    return _actor;
  }

  /**
   * Sets the actor.
   * @param actor The actor to set
   */
  public void setActor(String actor) {
    _actor = actor;
  }

  /**
   * Returns the passwordCallback.
   * @return String
   */
  public String getPasswordCallback() {
    return _passwordCallback;
  }

  /**
   * Sets the passwordCallback.
   * @param callback The passwordCallback to set
   */
  public void setPasswordCallback(String callback) {
    _passwordCallback = callback;
  }
}
