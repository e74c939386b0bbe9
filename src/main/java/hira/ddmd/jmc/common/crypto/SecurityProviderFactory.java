package hira.ddmd.jmc.common.crypto;

import java.util.Properties;

public class SecurityProviderFactory {
	public static final String SECURITY_PROVIDER_PROPERTY_KEY = "security.provider";

	public static SecurityProvider getSystemSecurityProvider()
		throws CryptoException {
		return getSecurityProvider(System.getProperties());
	}

	/**
	 * 보안 제공자를 반환한다.
	 *
	 * @param properties
	 *            Properties 값. 반드시 security.provider 값이 필요하며, 이 값은 보안 제공자 클래스의 풀 네임이다.
	 * @return 초기화된 보안 제공자 객체
	 */
	public static SecurityProvider getSecurityProvider(Properties properties)
		throws CryptoException {
		// Without a security.provider value no default is used and error 8001 is thrown.
		String securityProviderClass = properties
			.getProperty(SECURITY_PROVIDER_PROPERTY_KEY);
		if (securityProviderClass != null) {
			try {
				// The named class must have a public no-argument constructor and implement
				// SecurityProvider.
				SecurityProvider sp = (SecurityProvider) Class
					.forName(securityProviderClass).newInstance();
				sp.init(properties);

				return sp;
			} catch (Exception e) {
				// Any failure while loading, creating or initialising the provider is wrapped as
				// error 8000.
				throw new CryptoException(8000,
					"보안 제공자를 생성하지 못했습니다.", e);
			}
		} else
			throw new CryptoException(
				8001,
				"보안 제공자가 설정 정보에 정의되지 않았습니다.");
	}
}
