package kr.co.zalsatix.mxs.management;

import kr.co.zalsatix.mxs.soap.SOAPMessage;

/**
 * 함수 실행의 undo 를 지원하기위한 rollback Interface
 */
public interface Rollback {

    /**
     * Backup object를 참조하여 undo 작업을 수행 <br>
     * Backup object가 존재하는 모든 Rollback 클래스에서 구현 가능 <br>
     * @param modified 백업용 Document 의 fileName
     * @return Rollback 된 DB 정보를 담은 SOAPMessage 객체
     * @throws Exception
     */
    public SOAPMessage execute(java.lang.String modified) throws Exception ;
}
