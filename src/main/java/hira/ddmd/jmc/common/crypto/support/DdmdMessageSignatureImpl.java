/*
 * Signs and verifies a message made of named files by signing a list of per-file digests rather
 * than the files themselves. sign hashes each file with the configured algorithm, encodes the
 * reference, algorithm and digest records and passes them to the provider's signed-data cipher;
 * verify checks the signature, decodes the records and rehashes the message's files against them.
 * The class also relays progress, turning the digest's per-file events into one running total for
 * the caller's listener. The progress and expected counters are instance state that sign adds to
 * and nothing shown resets.
 */
package hira.ddmd.jmc.common.crypto.support;

import hira.ddmd.jmc.common.DdmdException;
import hira.ddmd.jmc.common.DdmdMessage;
import hira.ddmd.jmc.common.NullProgressListener;
import hira.ddmd.jmc.common.ProgressEvent;
import hira.ddmd.jmc.common.ProgressListener;
import hira.ddmd.jmc.common.ProgressListenerAware;
import hira.ddmd.jmc.common.crypto.DataDigest;
import hira.ddmd.jmc.common.crypto.DdmdMessageSignature;
import hira.ddmd.jmc.common.crypto.SecurityProvider;
import hira.ddmd.jmc.common.crypto.SignedDataCipher;
import hira.ddmd.jmc.common.crypto.asn1.cms.DdmdContent;
import hira.ddmd.jmc.common.crypto.asn1.cms.DdmdContents;
import hira.ddmd.jmc.common.crypto.spec.KeyInfo;
import hira.ddmd.jmc.common.crypto.spec.SignedDataInfo;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.commons.codec.binary.Hex;
import org.apache.log4j.Logger;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.util.ASN1Dump;

/**
 * {@link DdmdMessageSignature}의 구현체. 전자서명 보안 제공자를 통해 데이터를 디지털 서명한다.
 * 
 * 
 */
public class DdmdMessageSignatureImpl implements DdmdMessageSignature,
		ProgressListenerAware, ProgressListener {
	/**
	 * 로거
	 */
	private static final Logger logger = Logger
			.getLogger(DdmdMessageSignatureImpl.class);

	/**
	 * 보안 제공자
	 */
	private SecurityProvider provider;

	/**
	 * 해싱 알고리즘 이름
	 */
	private String digestAlgorithm;

	/**
	 * 진행률 리스너
	 */
	private ProgressListener progressListener = new NullProgressListener();

	/**
	 * 현재까지 진행된 진행률
	 */
	private long progress;

	/**
	 * 설정된 최대 진행률
	 */
	private long expected;

	/**
	 * 새로운 DdmdMessageSignature를 생성한다.
	 *
	 * 사용할 해시 알고리즘과 보안 제공자를 설정한다.
	 */
	public DdmdMessageSignatureImpl(SecurityProvider provider,
			String digestAlgorithm) {
		// digestAlgorithm은 null 값이어서는 안 된다.
		if (digestAlgorithm == null)
			throw new NullPointerException();

		// provider may be null here; sign and verify check it and fail with 8170.
		this.provider = provider;
		this.digestAlgorithm = digestAlgorithm;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setProgressListener(ProgressListener progressListener) {
		// Ignoring null keeps a listener in the field at all times, so the progress callbacks need
		// no null check.
		if (progressListener != null)
			this.progressListener = progressListener;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public SecurityProvider getSecurityProvider() {
		return provider;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getDigestAlgorithm() {
		return digestAlgorithm;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public byte[] sign(DdmdMessage message, KeyInfo keyInfo)
			throws DdmdException {
		// These checks sit outside the try block, so their codes reach the caller directly instead
		// of being wrapped as 8173.
		if (provider == null)
			throw new DdmdException(8170, "보안 제공자가 설정되지 않았습니다.");
		if (keyInfo == null)
			throw new DdmdException(8171,"인증서 정보가 설정되지 않았습니다.");
		if (message == null)
			throw new DdmdException(8172, "대상 메시지가 설정되지 않았습니다.");

		// Any exception inside, including the 8176 for an unencodable digest list, is rewrapped as
		// 8173 with the original as cause.
		try {
			// 데이터 무결성 검증용 해쉬 알고리즘은 이름이 필요하다.
			String digestAlgorithm = getDigestAlgorithm();

			// 원문 해쉬 값을 구한다.
			DataDigest digest = provider.openDataDigest(digestAlgorithm);
			DdmdContents contents = new DdmdContents();

			// 진행률 적용을 위하여 기대값을 증가시킨다.
			for (File file : message.getFiles().values())
				expected += file.length();

			// 개별 원문 해쉬를 계산할 때마다 진행률을 적용한다.
			if (digest instanceof ProgressListenerAware)
				((ProgressListenerAware) digest).setProgressListener(this);

			// expected was already raised by the total file length, e.g. files of 100 and 300
			// bytes give 400; one digest object is reused and records follow the map's iteration
			// order.
			for (Iterator<Map.Entry<String, File>> it = message.getFiles()
					.entrySet().iterator(); it.hasNext();) {
				Map.Entry<String, File> entry = it.next();

				// 개별 원문의 해쉬 값을 보관한다.
				DdmdContent ddmdContent = new DdmdContent(entry.getKey(),
						digestAlgorithm, digest.digest(entry.getValue()));

				contents.add(ddmdContent);
			}

			// 원문 해쉬 값을 추출한다.
			byte[] contentsEncoded; 
			try {
				contentsEncoded = contents.getEncoded();
			} catch (IOException e) {
				throw new DdmdException(8176, "메시지 요약이 올바르지 않습니다.", e);
			}

			// 디버깅용
			if (logger.isTraceEnabled()) {
				// Parsing the encoding back only feeds the trace log; an IOException here is
				// dropped so logging cannot stop signing.
				try {
					logger.trace("생성된 메시지 요약 "
							+ message.getMessageId()
							+ "\n"
							+ ASN1Dump.dumpAsString(new ASN1InputStream(
									new ByteArrayInputStream(contentsEncoded))
									.readObject()));
				} catch (IOException e) {
					// 더 이상의 방안이 없음
				}
			}

			// FIXME: 전자서명을 위한 인증서 경로 검증과 CRL 검사를 여기서 수행해야 한다.

			// 서명을 위한 객체를 선언한다.
			SignedDataCipher signedDataCipher = provider.openSignedDataCipher();
			// initSign must come before sign on this cipher; the signed payload is the encoded
			// digest list, not the file contents.
			signedDataCipher.initSign(keyInfo);

			// 서명을 수행한다.
			byte[] signedData = signedDataCipher.sign(contentsEncoded);

			if (logger.isDebugEnabled())
				logger.debug("SignedData가 생성되었습니다.");

			return signedData;
		} catch (Exception e) {
			throw new DdmdException(8173,
					"메시지 전자서명 도중 오류가 발생하였습니다.", e);
		}
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * 전자서명 값을 검증한다. 이후 참조값을 검증한다.
	 */
	@Override
	public SignedDataInfo verify(DdmdMessage message, byte[] signature)
			throws DdmdException {
		// No key info is checked here; the signer certificate comes back inside the returned
		// SignedDataInfo.
		if (provider == null)
			throw new DdmdException(8170, "보안 제공자가 설정되지 않았습니다.");
		if (message == null)
			throw new DdmdException(8172, "대상 메시지가 설정되지 않았습니다.");

		try {
			String messageId = message.getMessageId();

			if (logger.isDebugEnabled())
				logger.debug(messageId + " 메시지 검증을 시작합니다.");

			// 서명값을 검증한다.
			SignedDataCipher signedDataCipher = provider.openSignedDataCipher();
			// The returned content is expected to be a digest list like the one sign encodes.
			SignedDataInfo signedDataInfo = signedDataCipher.verify(signature);

			if (logger.isDebugEnabled())
				logger.debug("SignedData가 검증되었습니다.");

			byte[] contentsEncoded = signedDataInfo.getContent();

			// Any exception while decoding the content is reported through the outer catch as
			// 8174.
			DdmdContents contents = DdmdContents
					.getInstance(new com.soltato.jcaos.asn1.ASN1InputStream(contentsEncoded)
							.readObject());

			// 서명에 포함된 참조 목록
			Set<String> signedReferences = new HashSet<String>();

			for (int i = 0, len = contents.size(); i < len; i++) {
				DdmdContent content = contents.get(i);

				// 레퍼런스
				String reference = content.getReference();
				// Each signed reference is recorded even when the message lacks that file, so the
				// final loop can check the reverse direction.
				signedReferences.add(reference);

				// A signed reference whose file is missing from the message is skipped without
				// failing; only present files are rehashed.
				if (logger.isDebugEnabled())
					logger.debug(reference + " 참조 검증을 시작합니다");

				// 참조로 파일을 회수한다.
				File file = message.getFile(reference);

				// 파일이 존재할 때만 검사한다.
				if (file != null) {
					if (logger.isDebugEnabled())
						logger.debug(reference + " 파일 참조: " + file);

					// 해쉬 알고리즘을 회수한다.
					String digestAlgorithm = content.getDigestAlgorithm();

					if (logger.isDebugEnabled())
						logger.debug(reference + " 해쉬 알고리즘: "
								+ digestAlgorithm);

					// 해쉬 인스턴스를 생성한다.
					DataDigest digest = provider.openDataDigest(digestAlgorithm);

					// 서명된 해쉬 값과 파일의 해쉬 값을 구한다.
					byte[] digest1 = content.getDigest();
					// Each record names its own algorithm, so a file is rehashed with the
					// algorithm in the signature, not this instance's digestAlgorithm.
					byte[] digest2 = digest.digest(file);

					// 디버깅용
					if (logger.isDebugEnabled())
						logger.debug(reference
								+ " 참조 비교: "
								+ new String(Hex.encodeHex(digest1))
								+ " == "
								+ new String(Hex.encodeHex(digest2))
								);

					// Any byte difference stops verification with 8176, which the outer catch
					// rewraps as 8174.
					if (!Arrays.equals(digest1, digest2))
						throw new DdmdException(8176, reference + " 참조 검증에 실패하였습니다.");
				}
			}

			// 메시지의 모든 파일은 서명된 참조에 포함되어 있어야 한다.
			for (String reference : message.getFiles().keySet()) {
				// A file in the message with no signed digest, e.g. one added after signing, fails
				// verification.
				if (!signedReferences.contains(reference))
					throw new DdmdException(8176, reference + " 참조가 전자서명에 포함되어 있지 않습니다.");
			}

			return signedDataInfo;
		} catch (Exception e) {
			throw new DdmdException(8174, "메시지 전자서명 검증 도중 오류가 발생하였습니다.", e);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void progressStart(ProgressEvent progressEvent) {
		// Only the start seen while progress is still 0 is forwarded, so the listener gets one
		// start spanning all expected bytes.
		if (progress == 0L) {
			progressListener.progressStart(new ProgressEvent(this, 0L, expected));
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void progressUpdate(ProgressEvent progressEvent) {
		// Per-file progress is offset by the bytes already finished, e.g. after a 100-byte file,
		// 40 bytes into the next reports 140 of 400.
		progressListener.progressUpdate(new ProgressEvent(this, progress
				+ progressEvent.getProgress(), expected));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void progressFinish(ProgressEvent progressEvent) {
		// With files of 100 and 300 bytes, progress reaches 100 and then 400, and only the second
		// reaches expected and fires the overall finish.
		progress += progressEvent.getExpected();
		if (progress >= expected) {
			progressListener.progressFinish(new ProgressEvent(this, expected,
					expected));
		}
	}
}
