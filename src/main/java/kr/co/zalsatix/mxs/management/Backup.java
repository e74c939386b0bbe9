package kr.co.zalsatix.mxs.management;

import kr.co.zalsatix.mxs.soap.SOAPMessage;

import org.jdom.Document;

/**
 * 함수 실행의 undo 를 지원할 Backup Class 작성을 위한 Super Class<br>
 *  - 백업 객체는 메시지(요청)에 의해 변경된 DB 및 File 정보에 대한 XML Document 생성이 가장 중요 <br>
 *  - 생성된 XML Document 정보는 이후 메시지 요청을 취소 할때 undo 작업에 사용 <br>
 *  - Class 생성자 : public Backup(Backup backup)<br>
 *  - public abstract Document execute(SOAPMessage msg);<br>
 */

public abstract class Backup {

    /**
     * Forms a chain of backups; subclasses can delegate to this earlier backup first and build on
     * the Document it returns. May be null for the first link.
     */
    protected Backup _backup; // 이전 백업 객체
    protected Document _document; // 완성된 XML Document
    
    public Backup(Backup backup) {
        _backup = backup;
    }   

    /**
     * 전처리된 메시지 정보를 기반으로 백업할 파일 및 메시지 정보를 백업 객체에 등록<br>
     * XML Document 생성 : undo 작업시 관련 정보 Rollback 하는데 사용
     * @param smsg Preprocess 된 메시지
     * @return 백업할 정보에 대한 XML Document
     * @throws Exception
     */
    public abstract Document execute(SOAPMessage smsg) throws Exception ;

    /**
     * 생성된 백업 정보 Document 반환
     * @return 생성된 Document
     */
    public Document getDocument() {
        // Stays null unless a subclass assigns it; MessageBackup.execute returns its Document
        // without storing it here.
        return _document;
    }

}
