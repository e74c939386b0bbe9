package hira.ddmd.jmc.common.dto;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 모든 DDMD 데이터 객체의 상위 클래스. 필드로 두지 않는 부가 정보를 이름으로 찾는 속성으로 담는다.
 * 객체와 함께 직렬화되므로 속성 값도 직렬화 가능해야 한다.
 */
public class DdmdDTO implements Serializable {
	private static final long serialVersionUID = 7209716154391586452L;

	private Map<String, Object> attributes = new HashMap<String, Object>();

	public DdmdDTO() {
	}

	/**
	 * 복사 생성자. 속성은 새 맵으로 복사되며 값 객체는 공유된다.
	 */
	public DdmdDTO(DdmdDTO dto) {
		// A null source yields an empty object rather than an exception.
		if (dto != null) {
			attributes.putAll(dto.attributes);
		}
	}

	public Object getAttribute(String name) {
		return attributes.get(name);
	}

	/**
	 * 속성을 지정한 타입으로 반환한다. 속성이 없으면 <code>null</code>, 타입이 다르면 {@link ClassCastException}.
	 */
	public <T> T getAttribute(String name, Class<T> type) {
		Object attr = attributes.get(name);
		return (attr != null ? type.cast(attr) : null);
	}

	public void setAttribute(String name, Object attr) {
		// A null value is stored as a mapping. getAttribute then returns null, the same as for a
		// missing name.
		attributes.put(name, attr);
	}

	@Override
	public String toString() {
		return attributes.toString();
	}
}
