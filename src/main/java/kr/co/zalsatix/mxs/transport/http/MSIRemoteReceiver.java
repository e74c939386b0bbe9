/*
 * Receives Java-serialized MSICommand objects over HTTP POST, runs each through a performer class
 * chosen by command code, and writes back a serialized MSICommandReply, while GET only returns a
 * fixed HTML status page. doPost reads one object, hands MSICommand instances to process, which
 * looks up the performer class name in MSIProperties and delegates to PerformerLoader.onMessage.
 * Class resolution during reading is limited by isAllowedClass. Non-command input and exceptions
 * get a serialized String body with status 415 or 500 instead of a reply object.
 */
package kr.co.zalsatix.mxs.transport.http;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import kr.co.zalsatix.mxs.MxsException;
import kr.co.zalsatix.mxs.msi.MSICommand;
import kr.co.zalsatix.mxs.msi.MSICommandReply;
import kr.co.zalsatix.mxs.msi.MSIProperties;
import kr.co.zalsatix.mxs.msi.MxsClientMessage;
import kr.co.zalsatix.mxs.msi.PerformerLoader;

import org.apache.log4j.Logger;

/**
 * MSI 서버 Java API를 호출하기 위한 서블릿 클래스
 */
public class MSIRemoteReceiver extends HttpServlet {
  private static final Logger _logger = Logger.getLogger(MSIRemoteReceiver.class);

  /**
   * Remote Receiver 동작 상태를 확인하기위한 응답을 전송한다. 
   * @see javax.servlet.http.HttpServlet#doGet(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
   */
  public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
    PrintWriter pw = response.getWriter();
    response.setContentType("text/html");
    pw.print("<html><head/><body>ZalsaTix MSI Remote Receiver is working.</body></html>");
  }

  /**
   * 클라이언트로부터 전달된 MSI 명령을 처리한다. 
   * 또한, MSI Performer 클래스 정보를 획득하고, 메시지 처리를 위해서 PerformerLoader 클래스에 처리를 
   * 위임한다.
   * 
   * @param req
   * @param res
   * @throws ServletException
   * @throws IOException
   * @see javax.servlet.http.HttpServlet#doPost(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
   */
  public void doPost(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
    _logger.debug("[==> MSIRemoteReceiver, doPost]");

    // The anonymous subclass checks every class name in the incoming stream before resolution, so
    // a class outside the allowed prefixes fails with InvalidClassException, which the catch below
    // turns into a 500 response.
    ObjectInputStream input = new ObjectInputStream(new BufferedInputStream(req.getInputStream())) {
      protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
        if (!isAllowedClass(desc.getName())) {
          throw new InvalidClassException(desc.getName(), "Unexpected class");
        }
        return super.resolveClass(desc);
      }
    };
    // The ObjectOutputStream constructor writes the serialization header at once, so every
    // response body, including error bodies, starts with it.
    ObjectOutputStream output = new ObjectOutputStream(new BufferedOutputStream(res.getOutputStream()));

    // 전달 받은 MSI 명령어 
    int cmd = -1;
    
    try {
      String remoteAddress = req.getRemoteAddr();
      String remoteHost = req.getRemoteHost();
      String requestURL = req.getRequestURL().toString();
      boolean isSecure = req.isSecure(); 
      
      String soapAction = req.getHeader("SOAPAction");
      _logger.info("======================================================");
      _logger.info("A HTTP POST Remote Performer message was received");
      _logger.info("remoteAddress = " + remoteAddress);
      _logger.info("remoteHost = " + remoteHost);      
      _logger.info("requestURL = " + requestURL);
      _logger.info("SSL = " + isSecure);
      _logger.info("soapAction = " + soapAction);
      _logger.info("======================================================");

      // Exactly one object is read per request; a null or any non-MSICommand object takes the else
      // branch.
      Object object = input.readObject();
      if (object instanceof MSICommand) {
        MSICommand command = (MSICommand) object;
        cmd = command.getCommand(); 

        // Request URL 정보를 추가한다.
        MxsClientMessage msg = command.getMessage();
        // The request URL is stored as a message extension before the command reaches the
        // performer.
        msg.putExtension("RequestURL", requestURL);

        // MSI 클라이언트 명령어에 따라서 Performer를 호출한다.
        // MSI 결과를 MSICommandReply 객체로 받는다.
        MSICommandReply ret = process(command);

        // ouput stream 으로 전송한다.
        output.writeObject(ret);
        res.setStatus(HttpServletResponse.SC_OK);
      } else {
        /**
         * 지원되지 않는 데이어 타입, 또는 null 객체 전달 시에 사용된다. 
         */
        res.setStatus(HttpServletResponse.SC_UNSUPPORTED_MEDIA_TYPE);
        String resultVal = "Object is NULL, or UNEXPECTED type";
        // The body is a serialized String, not an MSICommandReply, so the caller must check the
        // type it reads back.
        output.writeObject(resultVal);
      }
    } catch (Exception e) {
      // Any exception from reading, class checking or process ends here; its message, possibly
      // null, is serialized as the body.
      _logger.error(e.getMessage(), e);
      res.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
      output.writeObject(e.getMessage());
    } finally {
      // Buffered bytes from either the success or the error branch are sent only here.
      output.flush();
      
      try {
        if (input != null) input.close();
      } catch (Exception e) {
        _logger.debug("[=== ObjectInputStream Closing Exception ... " + e.toString());
      }

      try {
        if (output != null) output.close();
      } catch (Exception e) {
        _logger.debug("ObjectInputStream Closing Exception ... " + e.toString());
      }
    }

    _logger.debug("[<== MSIRemoteReceiver, doPost]");
  }

  /**
   * Array descriptors are stripped to their element name first: "[Ljava.lang.String;" loses "[" to
   * give "Ljava.lang.String;", then loses L and ; to give "java.lang.String", which matches
   * "java.lang.". Names are otherwise accepted only when they start with one of the six listed
   * prefixes.
   */
  static boolean isAllowedClass(String name) {
    String n = name;
    while (n.startsWith("[")) n = n.substring(1);
    // A single character left after removing "[" is a primitive array code, such as "I" from "[I",
    // and is accepted.
    if (n.length() == 1) return true;
    if (n.startsWith("L") && n.endsWith(";")) n = n.substring(1, n.length() - 1);
    return n.startsWith("kr.co.zalsatix.") || n.startsWith("java.lang.")
        || n.startsWith("java.util.") || n.startsWith("java.math.")
        || n.startsWith("org.jdom.") || n.startsWith("javax.xml.namespace.");
  }

  /**
   * @param command
   * @throws MxsException
   */
  private MSICommandReply process(MSICommand command) throws MxsException {
    _logger.debug("[==> MSIRemoteReceiver, process]");
    int cmd = command.getCommand();
    MxsClientMessage msg = command.getMessage();
    
    // Performer Class Name
    String perfClassName = "";

    MSICommandReply reply = null;
    // ExecutePerformerCommand
    MSIProperties props = MSIProperties.getInstance();
    
    // 속성 키 정보
    String key = null;

    // 4007: ebMS Performer 실행, 5005: WS Performer 실행
    if (cmd == 4007) {
      key = "msi.http.ebms.perf.class";
    } else if (cmd == 5005) {
      key = "msi.http.wsms.perf.class";
    }
    
    // Command codes other than 4007 and 5005 leave key null, skip the performer and end with a
    // failure reply.
    if (key != null) {
      // 속성 정보로 부터 클래스명을 획득한다.
      perfClassName = props.getMSIProperty(key);

      try {
        // Only MxsException is turned into a failure reply here; any other exception propagates to
        // doPost and yields a 500 response.
        MxsClientMessage ret = PerformerLoader.onMessage(perfClassName, msg);
        reply = new MSICommandReply(cmd, true);
        reply.setMessage(ret);
      } catch (MxsException e) {
        e.printStackTrace();
        reply = new MSICommandReply(cmd, false);
        // The reply carries both the exception code and the exception object, so MxsException must
        // be serializable for the reply to be written.
        reply.setExceptionCode(e.getCode());
        reply.setException(e);
      }

    }
    
    // Reached with a null reply only for unsupported command codes, giving for example a failure
    // reply for code 1234 with no exception set.
    if (reply == null) {
      reply = new MSICommandReply(cmd, false);      
    }
    
    _logger.debug("[<== MSIRemoteReceiver, process]");
    return reply;
  }

}
