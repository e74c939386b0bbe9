/*
 * Holds a persistence error code in the range 2000 to 2004, each mapped to a message in _errString
 * by subtracting OFFSET. Constructors without a code set _code to PERSISTENCE_UNKNOWN_ERROR after
 * calling the superclass. Constructors with a code hand it to the superclass constructor.
 */
package kr.co.zalsatix.persistence.db;

import kr.co.zalsatix.util.ZalsaTixException;

/**
 * Storage System 에서 발생하는 Exception 클래스
 * 
 * 
 */
public class BfPersistenceException extends ZalsaTixException {

    /** Exception 번호의 기준 */
    private static final int OFFSET = 2000;
    /** PERSISTENCE_UNKNOWN_ERROR */
    public static final int PERSISTENCE_UNKNOWN_ERROR = OFFSET;
    /** DB_CONN_CLOSE_FAILURE */
    public static final int DB_CONN_CLOSE_FAILURE = OFFSET + 1;
    /** DB_CONN_COMMIT_FAILURE */
    public static final int DB_CONN_COMMIT_FAILURE = OFFSET + 2;
    /** DB_ERROR_ROLLBACKED */
    public static final int DB_ERROR_ROLLBACKED = OFFSET + 3;
    /** DB_POOL_MANAGER_INIT_FAILURE */
    public static final int DB_POOL_MANAGER_INIT_FAILURE = OFFSET + 4;

    public BfPersistenceException() {
        super();
        _code = PERSISTENCE_UNKNOWN_ERROR;
    }

    public BfPersistenceException(String msg) {
        super(msg);
        _code = PERSISTENCE_UNKNOWN_ERROR;
    }

    public BfPersistenceException(String msg, Throwable cause) {
        super(msg, cause);
        _code = PERSISTENCE_UNKNOWN_ERROR;
    }

    public BfPersistenceException(Throwable cause) {
        super(cause);
        _code = PERSISTENCE_UNKNOWN_ERROR;
    }

    public BfPersistenceException(int code) {
        super(code);
    }

    public BfPersistenceException(int code, String message) {
        super(code, message);
    }

    public BfPersistenceException(int code, Throwable cause) {
        super(code, cause);
    }

    /** error string array */
    public static final String[] _errString = {
            "Unknown Storage Exception",
            "DB connection close failed",
            "DB connection commit failed",
            "DB error occurred, and rollback performed",
            "DB ConnectionPoolManager initialization failed"
    };

    public String getErrorString() {
        return getErrorString(_code);
    }

    public String getErrorString(int code) {
        System.out.println("code = " + code);
        // For example, DB_ERROR_ROLLBACKED, which is 2003, gives index 3. A code outside 2000 to
        // 2004 falls outside the array and throws ArrayIndexOutOfBoundsException.
        int normalize = code - OFFSET;
        return _errString[normalize];
    }

}
