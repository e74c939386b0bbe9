package hira.ddmd.jmc.client.presentation;

import hira.ddmd.jmc.common.DdmdRuntimeException;

import java.awt.image.BufferedImage;

/**
 * 렌더링 시 참조할 이미지를 담고 있는 컨테이너
 * 
 * 기본 구현은 images.properties 파일(이 파일이 참조하는 리소스를 포함)을 사용한다.
 *
 */
public abstract class ImageContainer {
	private static ImageContainer instance;
	
	public static BufferedImage get(String name) {
		// The instance is created once under the class lock; a failed creation leaves it null, so
		// the next call tries again.
		synchronized (ImageContainer.class) {
			if (instance == null) {
				try {
					instance = new PropertiesImageContainer();
				} catch (Exception e) {
					throw new DdmdRuntimeException(1906, "화면 정보를 가져오는 도중 오류가 발생하였습니다.", e);
				}
			}
		}
		// Returns whatever the subclass gives, which for the properties version is null for
		// unknown names.
		return instance.getImage(name);
	}
	
	public abstract BufferedImage getImage(String name);
}
