package kr.co.zalsatix;

/**
 * 
 * ZalsaTix 공통값 등을 정의하는 클래스
 * 
 */
public class ZalsaTix {

    /**
     * 시스템 사용자 정보 OBID
     */
    public static final String SYSTEM_USER_OBID = "01234567-0123-0123-0123-0123456789AB";
}
