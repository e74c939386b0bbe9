package hira.ddmd.jmc.common.crypto.magicline;

import com.soltato.cert.CertBag;
import com.soltato.gui.MagicLine;
import com.soltato.jcaos.exception.ConfirmPasswordException;
import com.soltato.jcaos.x509.X509Certificate;

import hira.ddmd.jmc.common.crypto.CertificateUI;
import hira.ddmd.jmc.common.crypto.CryptoException;
import hira.ddmd.jmc.common.crypto.spec.KeyInfo;
import hira.ddmd.jmc.common.crypto.spec.KeyInfoSet;

import java.awt.EventQueue;

import javax.swing.JFrame;

public class MagicLineCertificateUI implements CertificateUI {
	/**
	 * MagicLine의 인스턴스
	 */
	private MagicLine magicLine = new MagicLine();

	public MagicLineCertificateUI(JFrame jframe) {
		// The leading space in " true" is passed to MagicLine as is.
		String cert_dbg = Boolean.getBoolean("ddmd.debug") ? " true" : "false";
		// 최초 실행 시, 디스크 인식
		String cert_onCD = null;
		// 파일 선택 가능 저장소
		String cert_filter = "DISK;removableDisk;SmartCard";
		// 경로 보여줄 도메인
		// 제일 처음 인증서를 선택하는 화면이 제공되면서 디폴트로 보여줄 도메인 및 경로가 설정됨
		String cert_domain = "NPKI;GPKI;"; // 전자거래(FINPKI), 공용(NPKI), 공공(GPKI), 개인(EPKI),
		// 보건(HPKI), 정부(GPKI2), KFTC(KPKI)
		// 보여줄 CA
		String cert_ca = "ALL";

		String cert_policy = "ALL";
		String cert_keyusage = "ALL";
		// 키보드 보안 적용 설정 값, 0:가상키패드, 1:비공개모드, "none": 비공개 모드도 아니고 가상키패드도 아닌 경우
		// 키보드 보안 사용하지 않으면 keyboardsec = "none"
		String cert_keyboardsec = "none";

		// 로그인 타입, 0:비밀번호, 1:핸드폰, 2: HSM-Based 방식, 3: 핸드폰+인증서 결합, 4: InfoVine,
		// 5: 음성인증
		String cert_loginType = null;

		// InfoVine 연동시의 필요한 정보
		String cert_infovineInfo = "CHANNELNAME:NTS_HTS;CERT_COMPANY:SOLTATO;";

		// 인증서 유효성 검증 시 만료 체크한다.
		int cert_checkDate = 60;

		// 인증서 유효성 검증
		magicLine.setProperty("cert_validate", "true");

		// MagicLine 초기화
		magicLine.init(cert_dbg, cert_onCD, cert_filter, cert_domain, cert_ca,
				cert_policy, cert_keyusage, cert_keyboardsec, cert_loginType,
				cert_infovineInfo, cert_checkDate, jframe);
	}

	/**
	 * Returns null when the window reports CancelOrError, so callers must treat null as cancelled
	 * or failed. PKCS11 always throws 8007.
	 */
	public KeyInfoSet showUI() throws CryptoException {
		// 팝업을 띄웁니다.
		MagicLineCertificateResult ret = MagicLineCertificateResult
				.valueOf(magicLine.showCertWindow());

		KeyInfoSet keyInfoSet = null;

		switch (ret) {
		case PKCS11: {
			throw new CryptoException(8007, "해당 방식은 지원하지 않습니다.");
		}
		case Others: {
			CertBag certBag = magicLine.getCertBag();
			String password = magicLine.getPassword();
			try {
				X509Certificate signatureX509Certificate = certBag.getSignCert();
				X509Certificate encipherX509Certificate = certBag.getKMCert();
				// The same password unlocks the random value and both private keys, so a password
				// mismatch between the two certificates surfaces as ConfirmPasswordException.
				byte[] random = certBag.getRandom(password);

				KeyInfo signatureKeyInfo = null;
				KeyInfo encipherKeyInfo = null;
				// Either certificate may be absent; the matching KeyInfo then stays null inside
				// the KeyInfoSet.
				if (signatureX509Certificate != null)
				{
					signatureKeyInfo = new MagicLineKeyInfo(signatureX509Certificate,
							certBag.getSignKey(password));
				}
				if (encipherX509Certificate != null)
				{
					encipherKeyInfo = new MagicLineKeyInfo(encipherX509Certificate,
							certBag.getKMKey(password));
				}
				keyInfoSet = new KeyInfoSet(signatureKeyInfo, encipherKeyInfo, random);
			} catch (ConfirmPasswordException e) {
		        throw new CryptoException(8161, 
				        "암호화용 인증서와 전자서명용 인증서의 비밀번호가 일치하지 않습니다.", e);
			} catch (Throwable e) {
		        throw new CryptoException(8160,
				        "인증서 UI 로부터 인증서 정보를 가져오는 도중 오류가 발생하였습니다.", e);
			}
		}
		}
		return keyInfoSet;
	}

	public static void main(String[] args) {
		// Starts the window on the event dispatch thread, with no parent frame.
		EventQueue.invokeLater(new Runnable() {
			@Override
			public void run() {
				MagicLineCertificateUI ui = new MagicLineCertificateUI(null);
				try {
					KeyInfoSet kis = ui.showUI();

					System.out.println(kis);
				} catch (CryptoException e) {
					e.printStackTrace();
				}
			}
		});
	}

}
