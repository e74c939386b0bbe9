/*
 * Holds fixed Korean message strings, one per outcome of a certificate check. The outcomes are
 * valid, revoked, on hold, expired, not yet valid and path failure. There are also messages for
 * the algorithm, provider, key-spec, key, signature, parsing, date and fetch errors that can end
 * the check.
 */
package com.soltato.listeners.support;

/**
 * Results of the revocation check, as shown in the certificate detail dialog.
 */
public class StatusMessages {
	public static final String notRevoked = "유효한 인증서입니다.";
	public static final String certRevoked = "폐지된 인증서입니다.";
	public static final String certOnHold = "효력정지된 인증서입니다.";
	public static final String certExpired = "유효기간이 만료된 인증서입니다.";
	public static final String certNotYetValid = "아직 유효기간이 시작되지 않은 인증서입니다.";
	public static final String invalidCertPath = "인증서 경로 검증에 실패하였습니다.";
	public static final String noSuchAlgorithm = "지원하지 않는 알고리즘입니다.";
	public static final String noSuchProvider = "암호 모듈을 찾을 수 없습니다.";
	public static final String invalidKeySpec = "올바르지 않은 키 형식입니다.";
	public static final String invalidKey = "올바르지 않은 키입니다.";
	public static final String signatureError = "서명 검증에 실패하였습니다.";
	public static final String parsingError = "인증서 정보를 해석할 수 없습니다.";
	public static final String parseError = "날짜 정보를 해석할 수 없습니다.";
	public static final String ioError = "인증서 폐지 목록을 가져오지 못하였습니다.";
}
