/*
 * Signs a DdmdMessage with a KeyInfo and verifies signed bytes against a message, returning
 * SignedDataInfo; it also exposes its SecurityProvider and digest algorithm name.
 */
package hira.ddmd.jmc.common.crypto;

import hira.ddmd.jmc.common.DdmdException;
import hira.ddmd.jmc.common.DdmdMessage;
import hira.ddmd.jmc.common.crypto.spec.KeyInfo;
import hira.ddmd.jmc.common.crypto.spec.SignedDataInfo;

/**
 * DdmdMessage를 전자서명하고 검증하기 위한 인터페이스
 * 
 * 
 */
public interface DdmdMessageSignature {
	SecurityProvider getSecurityProvider();

	String getDigestAlgorithm();

	byte[] sign(DdmdMessage msg, KeyInfo keyInfo) throws DdmdException;

	SignedDataInfo verify(DdmdMessage msg, byte[] signedData)
			throws DdmdException;
}
