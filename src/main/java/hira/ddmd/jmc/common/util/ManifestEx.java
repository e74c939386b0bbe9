/*
 * Wraps a JAR's manifest so that main attributes can be read by a plain string name. loadFromJar
 * copies the manifest into a ManifestEx, and getMainAttribute returns null when the attribute is
 * absent.
 */
package hira.ddmd.jmc.common.util;

import java.io.File;
import java.io.IOException;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

public class ManifestEx extends Manifest {

	private ManifestEx(Manifest man) {
		super(man);
	}

	public static ManifestEx loadFromJar(File jar) throws IOException {
		JarFile jarFile = new JarFile(jar);
		return new ManifestEx(jarFile.getManifest());
	}

	public String getMainAttribute(String name) {
		return getMainAttribute(new Attributes.Name(name));
	}

	public String getMainAttribute(Attributes.Name name) {
		return (String)getMainAttributes().get(name);
	}

}
