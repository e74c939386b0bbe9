package kr.co.zalsatix.mxs.transport.http;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;

import kr.co.zalsatix.mxs.soap.PayloadContainer;
import kr.co.zalsatix.mxs.soap.SOAPMessage;
import kr.co.zalsatix.mxs.util.CompressionOutputStream;

import org.apache.commons.httpclient.methods.RequestEntity;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOExceptionWithCause;
import org.apache.log4j.Logger;

public class MsgRequestEntity implements RequestEntity {
  private static final Logger _logger = Logger.getLogger(MsgRequestEntity.class);

  private SOAPMessage _msg = null;

  private String _contentType = null;
  
  private String _compression;

  public MsgRequestEntity(SOAPMessage msg) {
    this(msg, null);
  }
  
  public MsgRequestEntity(SOAPMessage msg, String compression) {
    _msg = msg;
    _compression = compression;
  }

  /**
   * RequestEntity의 재반복성을 결정한다.
   * 여기서는 재반복성이 있는 것으로 처리한다.
   * 
   * @see org.apache.commons.httpclient.methods.RequestEntity#isRepeatable()
   */
  public boolean isRepeatable() {
    // Returning true lets HttpClient call writeRequest again on a retry.
    return true;
  }

  /**
   * RequestEntity의 콘텐츠 타입을 반환한다.
   * 
   * @see org.apache.commons.httpclient.methods.RequestEntity#getContentType()
   */
  public String getContentType() {
    return _contentType;
  }

  /**
   * RequestEntity의 콘텐츠 타입을 설정한다.
   * 
   * @param contentType
   */
  public void setContentType(String contentType) {
    _contentType = contentType;
  }

  /**
   * 스트림에 MXS 메시지를 기록한다.
   * 
   * @throws IOException
   * @see org.apache.commons.httpclient.methods.RequestEntity#writeRequest(java.io.OutputStream)
   */
  public void writeRequest(final OutputStream out) throws IOException {
    try {

      // A null message writes an empty body.
      if (_msg != null) {
        // Write MXS Message
        // MXS 메시지를 출력한다.
        CompressionOutputStream cout = new CompressionOutputStream(out, _compression);
        _msg.writeTo(cout);
        // The compressing wrapper is finished and flushed but never closed here, since the
        // caller's stream stays with HttpClient.
        cout.finish();
        cout.flush();

        // 메시지 전송 후 크기가 0인 첨부 파일을 제거한다.
        Iterator it = _msg.getPayloadContainers().iterator();
        while (it.hasNext()) {
          PayloadContainer pc = (PayloadContainer) it.next();
          String contentPath = pc.getContentPath();

          if (contentPath != null) {
            File content = new File(contentPath);

            // File.length() also returns 0 for a missing file; deleteQuietly then returns false
            // and nothing is logged.
            if (content.length() == 0) {
              if (FileUtils.deleteQuietly(content))
                _logger.trace(content + " is removed");
            }
          }
        }
      }
    } catch (Exception e) {
      // Every failure, including runtime exceptions, leaves as an IOException, the only checked
      // type writeRequest may throw.
      throw new IOExceptionWithCause(e);
    }
  }

  /**
   * 기문서 파일 압축 기능은 'compression' 설정이 적용되므로 아래와 같은 방법으로는 
   * 정확한 크기를 구할 수 없다.
   * HTTP 프로토콜 헤더에서 Content-Length의 크기가 제대로 표시되지 않아도 동작에는 문제가 없다.
   * 
   * @see org.apache.commons.httpclient.methods.RequestEntity#getContentLength()
   */
  public long getContentLength() {
    // With compression the written size is unknown, and -1 tells HttpClient the length is unknown.
    if (_compression != null) {
      return -1;
    }
    // The extension must hold a Long, and _msg must not be null here.
    Long size = (Long)_msg.getExtension("Content-Length");
    if (size != null)
      return size.longValue();
    else
      return -1;
  }

  /**
   * Test method
   * 
   * @param args
   */
  public static void main(String[] args) {
  }

}
