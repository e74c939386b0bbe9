package hira.ddmd.jmc.common.crypto.spec;

import java.io.Serializable;
import java.security.Key;

/**
 * 대칭키와 그 키로 CBC 암호화할 때 쓰는 초기 벡터(IV)를 함께 담는다.
 * 설정 암호화용 키(ddmd.key)가 이 객체를 직렬화한 형태로 저장되므로 직렬화 형식을 바꾸지 않는다.
 */
public class SecretKeyWithIV implements Serializable {
	/**
	 * Changing this value makes key objects serialized under the current value fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 4301259432776316923L;

	private Key key;
	private byte[] iv;

	public SecretKeyWithIV(Key key, byte[] iv) {
		this.key = key;
		this.iv = iv;
	}

	public Key getKey() {
		return key;
	}

	public byte[] getIv() {
		return iv;
	}

	/**
	 * The array is stored as passed, so later changes to it by the caller show up here.
	 */
	public void setIv(byte[] iv) {
		this.iv = iv;
	}
}
