/*
 * Authenticates WS-Security UsernameToken callbacks against user records tied to a configured MPC.
 * setMpcVO must be called before handle, because handle rejects the callback while no MPC is set.
 * The user records come from the "WSSUser" DAO. For plaintext tokens the handler compares
 * passwords itself; for other usages it returns the stored password for the framework to check.
 * The matched record is then available from getVerifiedUser.
 */
package kr.co.zalsatix.mxs.security;

import java.io.IOException;
import java.security.MessageDigest;
import java.util.ArrayList;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.UnsupportedCallbackException;

import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.DAOFactory;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.dao.MxsDAOException;
import kr.co.zalsatix.mxs.ebms3.model.MpcVO;
import kr.co.zalsatix.mxs.ebms3.model.WSSUserVO;

import org.apache.log4j.Logger;
import org.apache.ws.security.WSPasswordCallback;

public class MpcPasswordCallback implements CallbackHandler {

  private static final Logger _logger = Logger
  .getLogger(MpcPasswordCallback.class);

  private MpcVO _mpcVO = null;

  /**
   * Set only when handle finds a matching user; handle never clears it, so a lookup with no match
   * leaves the record from an earlier call.
   */
  private WSSUserVO _userVO = null;

  public void handle(Callback[] callbacks) throws IOException,
  UnsupportedCallbackException {
    _logger.debug("==> MpcPasswordCallback.handle");
    // Only the first callback is read; any others in the array are ignored.
    WSPasswordCallback pc = (WSPasswordCallback) callbacks[0];
    boolean authenticated = false;

    if ( _mpcVO == null) {
      throw new UnsupportedCallbackException(pc, "MPC is not defined");
    }

    try {
      DAOFactory df = DAOFactory.getDAOFactory(3);
      MxsDAO dao = df.getDAO("WSSUser");
      ArrayList list = null;
      QueryCondition qc = new QueryCondition();
      // The default MPC selects users by username alone; any other MPC selects users through query
      // 0, filtered by its URI and its three flags.
      if ("http://docs.oasis-open.org/ebxml-msg/ebms/v3.0/ns/core/200704/defaultMPC".equals(_mpcVO.getMpcUri())) {
        qc.add("username", pc.getIdentifer());
        list = dao.findObjects(qc);
      } else {
        qc.add("mpc_uri", _mpcVO.getMpcUri());
        qc.add("use_wss_auth", new Integer(_mpcVO.getUseWssAuth()));
        qc.add("is_active", new Integer(_mpcVO.getIsActive()));
        qc.add("is_local", new Integer(_mpcVO.getIsLocal()));
        list = dao.executeQuery(0, qc);
      }
      // Plaintext case: the handler decides, and any mismatch or missing user ends in an
      // exception.
      if ( pc.getUsage() == WSPasswordCallback.USERNAME_TOKEN_UNKNOWN ) {
        _logger.debug("verify UsernameToken plaintext password");
        String passwd = pc.getPassword();
        for (int i = 0; i < list.size(); i++) {
          WSSUserVO vo = (WSSUserVO) list.get(i);
          if (pc.getIdentifer().equals(vo.getUsername()) && passwordMatches(passwd, vo.getPassword())) {
            authenticated = true;
            _userVO = vo;
            break;
          }
        }
        if (!authenticated) {
          throw new UnsupportedCallbackException(pc, "Password is wrong");
        }
      } else {
        // Other usages: the stored password is handed back and nothing is thrown here if no user
        // matches.
        for (int i = 0; i < list.size(); i++) {
          WSSUserVO vo = (WSSUserVO) list.get(i);
          if (pc.getIdentifer().equals(vo.getUsername())) {
            pc.setPassword(vo.getPassword());
            _userVO = vo;
            break;
          }
        }
      }
    } catch (MxsDAOException e) {
      e.printStackTrace();
      // DAO failures reach the caller as UnsupportedCallbackException carrying the DAO message.
      throw new UnsupportedCallbackException(pc, e.getMessage());
    }
    _logger.debug("<== MpcPasswordCallback.handle");
  }

  private static boolean passwordMatches(String given, String stored) throws IOException {
    if (given == null || stored == null) {
      return false;
    }
    // Compares the full UTF-8 byte arrays, so "abc" against "abcd" is false.
    return MessageDigest.isEqual(given.getBytes("UTF-8"), stored.getBytes("UTF-8"));
  }

  /**
   * Gets the MPC.
   *
   * @return MpcVO
   */
  public MpcVO getMpcVO() {
    return _mpcVO;
  }

  /**
   * Sets the MPC.
   *
   * @param mpcVO
   */
  public void setMpcVO(MpcVO mpcVO) {
    _mpcVO = mpcVO;
  }

  /**
   * Gets the authenticated user.
   * @return WSSUserVO
   */
  public WSSUserVO getVerifiedUser() {
    return _userVO;
  }
}
