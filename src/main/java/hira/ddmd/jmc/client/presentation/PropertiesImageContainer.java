/*
 * Maps image names to classpath locations read from images.properties at construction, then loads
 * each image on first request and caches it.
 */
package hira.ddmd.jmc.client.presentation;

import java.awt.image.BufferedImage;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.imageio.ImageIO;

import org.apache.commons.io.IOUtils;

/**
 * Properties 파일을 기반으로 제작된 이미지 컨테이너
 * 구현을 위해 Lazy Fetching을 한다.
 * 
 *
 */
public class PropertiesImageContainer extends ImageContainer {
	private static final String PROPERTIES_NAME = "images.properties";

	private ClassLoader classLoader;
	private final Properties prop;
	private final Map<String, BufferedImage> images = new HashMap<String, BufferedImage>();

	public PropertiesImageContainer() throws IOException {
		classLoader = getClass().getClassLoader();
		InputStream in = classLoader.getResourceAsStream(PROPERTIES_NAME);
		// A missing properties file fails construction with FileNotFoundException, which
		// ImageContainer.get turns into a DdmdRuntimeException.
		if (in == null) {
			throw new FileNotFoundException(PROPERTIES_NAME);
		}
		prop = new Properties();
		try {
			prop.load(in);
		} finally {
			IOUtils.closeQuietly(in);
		}
	}

	@Override
	public BufferedImage getImage(String name) {
		synchronized (images) {
			BufferedImage image = images.get(name);
			if (image == null) {
				String location = prop.getProperty(name);
				// Unmapped names return null, and a mapped location with no resource also returns
				// null without being cached, so it is looked up again on each call.
				if (location == null) {
					return null;
				}
				URL url = classLoader.getResource(location);
				if (url != null) {
					try {
						image = ImageIO.read(url);
					} catch (IOException e) {
						// Read failures become unchecked, since getImage declares no checked
						// exception.
						throw new IllegalStateException("Image I/O error", e);
					}
					images.put(name, image);
				}
			}
			return image;
		}
	}
}
