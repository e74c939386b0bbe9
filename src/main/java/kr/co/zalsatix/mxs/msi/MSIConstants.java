/*
 * Central table of settings, product metadata, numeric command codes, error texts, content types
 * and property keys for the messaging client. Command codes sit in blocks of a thousand, one block
 * per family, and each code is its block's offset plus a 1-based position. A parallel name array
 * per family lists the names in that same order. getMSICommand relies on this layout to turn a
 * code back into its name, so a new command needs both its constant and its name at the matching
 * position.
 */
package kr.co.zalsatix.mxs.msi;

public class MSIConstants {
    /**
     * The leading slash makes a classpath resource lookup start at the root; MSIProperties keeps
     * its own copy of this same path.
     */
    public static final String  MSI_PROPERTIES_FILE_NAME    = "/msi.properties";
    /**
     * Not final, so it can be reassigned at run time, unlike the command codes.
     */
    public static       int     MXS_CLIENT_PAYLOAD_BUFFER_SIZE     = 0x10000;           // 64k
    public static       String  METAINFO_EBMS_PRODUCT_NAME  = "ZalsaTix MXS for ebMS";        
    public static       int     METAINFO_EBMS_VERSION_MAJOR = 2;
    public static       int     METAINFO_EBMS_VERSION_MINOR = 8;
    public static       int     METAINFO_EBMS_PATCH_LEVEL   = 0;
    public static       String  METAINFO_WSMS_PRODUCT_NAME  = "ZalsaTix MXS for WS";        
    public static       int     METAINFO_WSMS_VERSION_MAJOR = 1;
    public static       int     METAINFO_WSMS_VERSION_MINOR = 0;
    public static       int     METAINFO_WSMS_PATCH_LEVEL   = 0;

    /**
     * Not final; the per-command session duration field is separate and starts at 0.
     */
    public static       int     SESSION_DURATION            = 300;
    
    /* HTTP COMMAND */
    public static final int     CMD_HTTP_COMMON_REQUEST    = 998;
    /**
     * 998 and 999 lie below every offset block, so getMSICommand returns null for them;
     * MSIHttpRequest always uses 998 as its command code.
     */
    public static final int     CMD_HTTP_COMMON_RESPONSE   = 999;    
    
    /* Offset Command */
    private static final int    CMD_OFFSET                 = 1000;
    /**
     * Each family owns the thousand codes above its offset, and its codes are offset + 1, offset +
     * 2 and so on.
     */
    private static final int    CMD_SESSION_OFFSET         = 1000*3;   // session
    private static final int    CMD_EB_OFFSET              = 1000*4;   // ebMS
    private static final int    CMD_WS_OFFSET              = 1000*5;   // WS 
    private static final int    CMD_EB3_OFFSET             = 1000*6;   // ebMS3
    
    /* Session Command - Offset 3000 */
    public static final int     CMD_AUTHENTICATE_USER      = CMD_SESSION_OFFSET + 1;
    public static final int     CMD_TERMINATE_SESSION      = CMD_SESSION_OFFSET + 2;
    
    /**
     * Kept in code order: the index is code - 3001, so 3002 maps to index 1.
     */
    public static final String[] sessionCommands = { "CMD_AUTHENTICATE_USER",
                                                     "CMD_TERMINATE_SESSION"
                                                   }; 
                                                    
    /* ebMS Command - Offset 4000 */
    public static final int     CMD_EB_SEND_MSG              = CMD_EB_OFFSET + 1;
    public static final int     CMD_EB_RESEND_MSG            = CMD_EB_OFFSET + 2;
    public static final int     CMD_EB_SEND_PING             = CMD_EB_OFFSET + 3;
    public static final int     CMD_EB_SEND_STATUSREQUEST    = CMD_EB_OFFSET + 4;
    public static final int     CMD_EB_GET_CONSUMER_QUEUE_MSG = CMD_EB_OFFSET + 5;
    public static final int     CMD_EB_GET_CONSUMER_QUEUE_MSGS = CMD_EB_OFFSET + 6;
    public static final int     CMD_EB_RECEIVE_MSG           = CMD_EB_OFFSET + 7;
    
    /**
     * Seven names for codes 4001 to 4007, in order; getMSICommand(4005) looks up index 4005 - 4000
     * - 1 = 4, CMD_EB_GET_CONSUMER_QUEUE_MSG.
     */
    public static final String[] ebCommands = { "CMD_EB_SEND_MSG", 
                                                "CMD_EB_RESEND_MSG", 
                                                "CMD_EB_SEND_PING",
                                                "CMD_EB_SEND_STATUSREQUEST",
                                                "CMD_EB_GET_CONSUMER_QUEUE_MSG",
                                                "CMD_EB_GET_CONSUMER_QUEUE_MSGS",
                                                "CMD_EB_RECEIVE_MSG"
                                              }; 

    /* ws Command - Offset 5000 */
    public static final int     CMD_WS_SEND_MSG           = CMD_WS_OFFSET + 1;
    public static final int     CMD_WS_CREATE_SEQUENCE    = CMD_WS_OFFSET + 2;
    public static final int     CMD_WS_TERMINATE_SEQUENCE = CMD_WS_OFFSET + 3;
    public static final int     CMD_WS_CLOSE_SEQUENCE     = CMD_WS_OFFSET + 4;
    public static final int     CMD_WS_RECEIVE_MSG        = CMD_WS_OFFSET + 5;
    public static final int     CMD_WS_RESEND_MSG         = CMD_WS_OFFSET + 6;
    
    /**
     * Six names for codes 5001 to 5006; 5006 resolves to index 5.
     */
    public static final String[] wsCommands = { "CMD_WS_SEND_MSG",
                                                "CMD_WS_CREATE_SEQUENCE", 
                                                "CMD_WS_TERMINATE_SEQUENCE",
                                                "CMD_WS_CLOSE_SEQUENCE",
                                                "CMD_WS_RECEIVE_MSG",
                                                "CMD_WS_RESEND_MSG"
                                              }; 


    /* ebMS3 Command - Offset 6000 */
    public static final int     CMD_EB3_SEND_MSG              = CMD_EB3_OFFSET + 1;
    public static final int     CMD_EB3_SEND_PULLREQUEST      = CMD_EB3_OFFSET + 2;
    
    /**
     * Names for 6001 and 6002, at index 0 and 1.
     */
    public static final String[] eb3Commands = { "CMD_EB3_SEND_MSG",
    											 "CMD_EB3_SEND_PULLREQUEST"
    											}; 

    
    /* ErrorCode */
    public static final String  ERRCODE_CANNOT_CONNECT_TO_MSI = "Cannot connect to MXS";
    public static final String  ERRCODE_CHECK_MXS_VERSION = "Please check MXS version";
    public static final String  ERRCODE_CANNOT_CONNECT_TO_CHANNELSERVER = "Cannot connect to CHANNELSERVER";
    
    /* content type */
    public static final String  CONTENTTYPE_APPLICATION_XML = "application/xml";
    public static final String  CONTENTTYPE_APPLICATION_OCTETSTREAM = "application/octet-stream";
    
    /* ProcessClass Key */
    public static final String  MSI_REMOTE_EB_PERF_KEY = "msi.http.ebms.perf.class";
    public static final String  MSI_REMOTE_WS_PERF_KEY = "msi.http.wsms.perf.class";
    
    public static final String  PROP_MIS_SEND_FILD_COPY = "msi.send.file.copy";
    public static final String  PROP_MIS_RECEIVE_FILD_COPY = "msi.receive.file.copy";

    /**
     * A three-way status keeps the unset state (-1) apart from an explicit false (0).
     */
    public static final int     STATUS_MSI_RCVFILE_COPY_TRUE      = 1;    
    public static final int     STATUS_MSI_RCVFILE_COPY_FALSE     = 0;
    public static final int     STATUS_MSI_RCVFILE_COPY_UNKNOWN   = -1;
    
    /**
     * Finds the offset block that holds the code, then subtracts the offset plus one to get an
     * array index: 5003 lies between 5000 and 6000, which gives index 2,
     * CMD_WS_TERMINATE_SEQUENCE. Codes outside every block, including the offsets themselves and
     * 998 and 999, return null.
     */
    public static String getMSICommand(int code) {
        // Both bounds are exclusive. Only codes that have a name may be passed: 3005 lies inside
        // the session block but indexes past its two names and throws
        // ArrayIndexOutOfBoundsException.
        if (CMD_SESSION_OFFSET < code && code < CMD_EB_OFFSET) {
            int normalize = code - CMD_SESSION_OFFSET - 1;
            return sessionCommands[normalize];
        } else if (CMD_EB_OFFSET < code && code < CMD_WS_OFFSET) {
            int normalize = code - CMD_EB_OFFSET - 1; 
            return ebCommands[normalize];
        } else if (CMD_WS_OFFSET < code && code < CMD_EB3_OFFSET) {
            int normalize = code - CMD_WS_OFFSET - 1;         	
            return wsCommands[normalize];
        } else if (CMD_EB3_OFFSET < code && code < (CMD_EB3_OFFSET+1000)) {
            int normalize = code - CMD_EB3_OFFSET - 1;
            return eb3Commands[normalize];
        }
        return null;
    }
    
    public static String REMOTE_MSI_SERVICE_URL_KEY = "remote_msi_sevice_url";
}
