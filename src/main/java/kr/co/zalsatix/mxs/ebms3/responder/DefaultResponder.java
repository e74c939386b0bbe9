/*
 * Produces canned pull responses for a fixed set of test MPC URIs and hands asynchronous signal
 * sending to a shared thread pool. generatePullResponseForTest builds an EbClientMessage whose
 * action, error element or message reference depends on which test MPC the pull signal named. It
 * turns that message into an Eb3Message through Eb3MessageFactory and stores it through
 * Eb3MessageManager; one MPC instead yields an error message from ErrorManager. sendAsyncSignal
 * only wraps its arguments in a SendAsyncSignalRunner and queues it.
 */
package kr.co.zalsatix.mxs.ebms3.responder;

import EDU.oswego.cs.dl.util.concurrent.PooledExecutor;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import kr.co.zalsatix.mxs.MxsEngine;
import kr.co.zalsatix.mxs.MxsException;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.DAOFactory;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.dao.MxsDAOException;
import kr.co.zalsatix.mxs.ebms.EbException;
import kr.co.zalsatix.mxs.ebms.msi.EbClientMessage;
import kr.co.zalsatix.mxs.ebms3.Eb3MessageFactory;
import kr.co.zalsatix.mxs.ebms3.Eb3MessageManager;
import kr.co.zalsatix.mxs.ebms3.error.ErrorManager;
import kr.co.zalsatix.mxs.ebms3.model.Eb3Message;

import org.apache.log4j.Logger;

public class DefaultResponder {
  private static Logger _logger = Logger.getLogger(DefaultResponder.class);
  /**
   * Taken from the engine singleton when the class loads, so MxsEngine must be usable before
   * DefaultResponder is first used; all instances share this pool.
   */
  private static PooledExecutor _threadPool = MxsEngine.getInstance().getPooledExecutor();

  /**
   * Any MPC outside the four test URIs leaves res null and ends in EbException 7200.
   */
  public Eb3Message generatePullResponseForTest(Eb3Message msg) throws EbException {
      Eb3Message res = null;
      String mpcId = msg.getSignalMessage().getMpcId();
      if(mpcId.equals("http://mxs3.vendor.example/testmpc_gen1") || 
              mpcId.equals("http://mxs3.vendor.example/testmpc_gen3") ||
              mpcId.equals("http://mxs3.vendor.example/testmpc_gen4")) {
          
          

          String cpaId = "uri:companyA-and-companyB-cpa_mxs30";
          // Timestamp made of month, day, 12-hour hour, minute and second; it is used only to vary
          // the conversation id from call to call.
          String date = new SimpleDateFormat("MMddhhmmss").format(Calendar.getInstance().getTime());

          EbClientMessage clientMsg = new EbClientMessage();
          clientMsg.setToPartyId("123456789");
          clientMsg.setFromPartyId("987654321");
          clientMsg.setAgreementRef(cpaId, "ebcppa2.0");
          
          clientMsg.setFromPartyIdType("urn:oasis:names:tc:ebxml-cppa:partyid-type:duns");
          clientMsg.setToPartyIdType("urn:oasis:names:tc:ebxml-cppa:partyid-type:duns");
          
          clientMsg.setConversationId(cpaId+":"+date.toString());
          clientMsg.setService("bpid:icann:rosettanet.org:3A4$2.0");
          clientMsg.useMpc(mpcId);
          
          // gen1 answers with an attached error element, gen3 refers back to the newest stored
          // message with the basic async action, and gen4 sends a fresh request action.
          if(mpcId.equals("http://mxs3.vendor.example/testmpc_gen1")) {
              clientMsg.setAction("Mxs Async Basic Response Action");
              clientMsg.addErrElement(0, "Value not recognized", "", "test", "");
              
          } else if(mpcId.equals("http://mxs3.vendor.example/testmpc_gen3")) {
              try {
                  {
                      // Finds the newest Eb3UserMessage with the basic async action, ordered by
                      // created_on descending, and uses its id as RefToMessageId. A DAO failure is
                      // only printed, and the response then goes out without a reference.
                      DAOFactory df = DAOFactory.getDAOFactory(3);
                      MxsDAO dao = df.getDAO("Eb3UserMessage");
                      QueryCondition qc = new QueryCondition();
                      qc.add("action", "Mxs Async Basic Action");
                      qc.setOrderByClause("ORDER BY msg.created_on desc");
                      Eb3Message referralMsg = (Eb3Message)dao.findObject(qc);
                      clientMsg.setRefToMessageId(referralMsg.getUserMessageId());
                      
                  }
             
              } catch(MxsDAOException e) {
                  e.printStackTrace();
              }
              
              clientMsg.setAction("Mxs Async Basic Response Action");
          } else if(mpcId.equals("http://mxs3.vendor.example/testmpc_gen4")) {
              clientMsg.setAction("Mxs Basic Request Action");
          }          

          clientMsg.addMessageProperty("messageProperties1", "vendor");

          try {
              // The response copies the SOAP version of the pull request, so both use the same
              // envelope version.
              clientMsg.setSOAPVersion(msg.getSOAPVersion());
          } catch(MxsException e) {
              throw new EbException(e.getCode(), e.getMessage());
          }

          // checkClientMsg runs before createMessage so that an incomplete client message is
          // rejected before any building. Any failure in this block, including storing, becomes
          // EbException 7200.
          try {
              Eb3MessageFactory eb3Fac = new Eb3MessageFactory();
              eb3Fac.checkClientMsg(clientMsg);
              res = (Eb3Message)eb3Fac.createMessage(clientMsg);
              res.setBoundFor(1);
              res.setStatus(3);

              Eb3MessageManager msgMgr = new Eb3MessageManager();
              // The response is stored before it is returned, so it is already in the store when
              // the pull answer goes out.
              msgMgr.checkRefToMessageId(null, res);
              msgMgr.storeMessage(res, false);
              
          } catch(Exception e) {
              e.printStackTrace();
              throw new EbException(7200, e.getMessage());
          }
      } else if(mpcId.equals("http://mxs3.vendor.example/testmpc_gen2")) {
          // gen2 returns the error signal built by ErrorManager, saying no message is available;
          // nothing is stored on this path.
          res = new ErrorManager().generateErrorMessage(msg, 2, 
                      5, 
                      "There is no message available for pulling from this MPC at this moment.");
      }

      if(res == null) {
          throw new EbException(7200, "PullResponseForTest is null");
      }
      return res;
  }  
  
  /**
   * Returns as soon as the runner is queued. The send and its errors happen on a pool thread, and
   * only a failure to queue is logged here; it is never thrown.
   */
  public void sendAsyncSignal(Eb3Message msg, int authType, int trProtocol, String endpoint, 
          boolean isAlreadyStored) {
      try {
          SendAsyncSignalRunner runner = new SendAsyncSignalRunner(msg, authType, trProtocol,
          endpoint, isAlreadyStored);
          _threadPool.execute(runner);
          _logger.debug("=====================================");
          _logger.debug("Returning after calling SendAck...");
          _logger.debug("=====================================");          
      }
      catch(Exception e){
          _logger.error("=====================================");
          _logger.error("Exception caught when calling SendAck...");
          _logger.error("=====================================");
          _logger.error(e.toString());
          e.printStackTrace();
      }
  }  

}
