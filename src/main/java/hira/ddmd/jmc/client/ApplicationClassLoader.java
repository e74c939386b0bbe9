/*
 * Loads classes and resources from a list of directories and JAR files given at construction. The
 * constructor sorts those files into directories and JARs and maps each .class entry to the first
 * JAR that holds it. findClass tries the directories in order, then falls back to that map, and
 * defines the package before the class. findResource and findResources search the directories
 * first and then the JARs. A matching JAR entry is copied into the loader's temp folder by
 * getResourceFileFromJarFile so it can be returned as a file URL, and that copy is reused while
 * its size and timestamp still match.
 */
package hira.ddmd.jmc.client;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.file.Files;
import java.security.SecureClassLoader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

/**
 * 지정된 디렉터리와 JAR 파일에서 클래스와 자원을 읽어들이는 클래스 로더이다. JAR 파일 내의 자원은 시스템 임시 디렉터리에 풀어서
 * 파일 URL로 제공한다.
 */
public class ApplicationClassLoader extends SecureClassLoader {
   // 읽어들일 버퍼 크기
   private static final int BUFFER_SIZE = 8 * 1024;

   // 클래스 로더의 이름
   private final String name;

   // 클래스 로더에 로딩된 디렉터리 명세
   private final File[] directories;

   // 클래스 로더에 로딩된 JAR 파일 명세
   private final File[] jarFiles;

   // 클래스 엔트리명과 이를 처음으로 포함하는 JAR 파일
   private final Map<String, File> jarClasses = new HashMap<String, File>();

   // 파일이나 리소스 작업을 위한 디렉터리
   private final File tmpDir;

   /**
    * With no name given, toString yields "null-ClassLoader".
    */
   public ApplicationClassLoader(File[] files, ClassLoader parent) {
      this(null, files, parent);
   }

   /**
    * 작업을 위한 시스템 임시 디렉토리를 구성하고, 지정된 디렉토리와 JAR 파일을 등록한다.
    *
    * @param name   클래스 로더의 이름
    * @param files  클래스 경로로 사용할 디렉토리나 JAR 파일
    * @param parent 상위 클래스 로더
    */
   public ApplicationClassLoader(String name, File[] files, ClassLoader parent) {
      super(parent);

      this.name = name;
      // Extracted resources and lock files live in a folder of this loader's own, made under the
      // system temp directory with a random name and owner-only access, and removed at exit.
      try {
         this.tmpDir = Files.createTempDirectory("ddmd").toFile();
      } catch (IOException e) {
         throw new IllegalStateException("임시 디렉터리를 만들 수 없습니다.", e);
      }
      this.tmpDir.deleteOnExit();

      if (!this.tmpDir.exists()) {
         this.tmpDir.mkdirs();
      }

      List<File> directories = new ArrayList<File>();
      List<File> jarFiles = new ArrayList<File>();

      // Paths that do not exist, and regular files not ending in ".jar", are dropped without
      // notice; the kept ones stay in input order, which becomes the search order for every later
      // lookup.
      for (File file : files) {
         if (!file.exists()) {
            continue;
         }

         String fileName = file.getName();

         if (file.isDirectory()) {
            directories.add(file);
         } else if (file.isFile() && fileName.endsWith(".jar")) {
            jarFiles.add(file);

            JarFile jarFile = null;

            try {
               jarFile = new JarFile(file);
               Enumeration<JarEntry> jarEntries = jarFile.entries();

               while (jarEntries.hasMoreElements()) {
                  JarEntry jarEntry = jarEntries.nextElement();
                  String entryName = jarEntry.getName();

                  // The first JAR in input order wins a duplicate entry: if a.jar and b.jar both
                  // hold x/Y.class, the map keeps a.jar, and b.jar's copy is never read for
                  // classes.
                  if (entryName.endsWith(".class") && !jarClasses.containsKey(entryName)) {
                     jarClasses.put(entryName, file);
                  }
               }
            } catch (IOException ioe) {
               // A JAR that cannot be read is logged but was already added to jarFiles, so
               // resource lookups still try it; class entries indexed before the failure stay
               // mapped.
               ApplicationLogger.error("ApplicationClassLoader: illegal jar file: " + file);
            } finally {
               try {
                  if (jarFile != null)
                     jarFile.close();
               } catch (IOException e) {
                  ApplicationLogger.error("올바르게 자원을 종료하지 못했습니다 : " + jarFile, e);
               }
            }
         }
      }

      // The search locations are fixed here and do not change for the life of the loader.
      this.directories = directories.toArray(new File[directories.size()]);
      this.jarFiles = jarFiles.toArray(new File[jarFiles.size()]);
   }

   /**
    * 클래스 명을 기반으로 디렉토리 순으로 클래스 파일을 읽고, 없으면 JAR 파일에서 읽어서 클래스를 로딩한다.
    */
   @Override
   protected Class< ? > findClass(String name) throws ClassNotFoundException {
      // Turns the binary name into an entry path, e.g. "a.b.C$D" becomes "a/b/C$D.class", the same
      // form JAR entries use, so one string serves both the directory check and the jarClasses
      // lookup.
      String path = name.replace('.', '/').concat(".class");
      byte[] classes = null;

      for (File directory : directories) {
         File target = new File(directory, path);

         // The first directory holding the file wins; readClassFromFile throws rather than
         // returning null on a read error, so a failing file ends the search with
         // IllegalStateException.
         if (target.exists() && ((classes = readClassFromFile(target)) != null)) {
            break;
         }
      }

      // Only the JAR recorded at construction for this path is consulted, never later JARs holding
      // the same entry.
      if (classes == null && jarClasses.containsKey(path)) {
         classes = readClassFromJarFile(path);
      }

      if (classes == null) {
         throw new ClassNotFoundException(name);
      }

      // Calls the private two-argument overload below, not ClassLoader.loadClass, so no parent
      // delegation happens here.
      return loadClass(name, classes);
   }

   private Class< ? > loadClass(String name, byte[] classes) throws ClassNotFoundException {
      if (classes != null) {
         // A class in the unnamed package has no dot and gets no package defined.
         int i = name.lastIndexOf('.');

         if (i != -1) {
            String pkgname = name.substring(0, i);
            // Check if package already loaded.
            Package pkg = getPackage(pkgname);

            if (pkg == null) {
               // The package carries no specification or implementation attributes and no sealing
               // URL; getPackage also looks through ancestor loaders, so a package they already
               // know is not defined again here.
               definePackage(pkgname, null, null, null, null, null, null, null);
            }
         }

         // The inherited overload without a protection domain is used, so the class gets the
         // default domain.
         return defineClass(name, classes, 0, classes.length);
      } else {
         throw new ClassNotFoundException(name);
      }
   }

   private byte[] readClassFromFile(File file) {
      InputStream in = null;

      try {
         in = new BufferedInputStream(new FileInputStream(file));

         // The length is read once up front and the loop keeps reading until that many bytes are
         // filled, since one read may return fewer.
         int size = (int) file.length();
         byte[] data = new byte[size];
         int pos = 0;
         int n;

         while (pos < size) {
            n = in.read(data, pos, data.length - pos);
            pos += n;
         }

         return data;
      } catch (IOException e) {
         throw new IllegalStateException(file + "로부터 클래스를 읽어오는 도중 오류가 발생하였습니다.", e);
      } finally {
         try {
            if (in != null) {
               in.close();
            }
         } catch (IOException e) {
            ApplicationLogger.error("올바르게 자원을 종료하지 못했습니다 : " + in, e);
         }
      }
   }

   private byte[] readClassFromJarFile(String name) {
      File file = jarClasses.get(name);

      // A JAR deleted after construction gives null here, which findClass turns into
      // ClassNotFoundException.
      if (!file.exists()) {
         return null;
      }

      InputStream in = null;
      JarFile jarFile = null;

      try {
         jarFile = new JarFile(file);

         // The map stores only which JAR holds the class, so the JAR is reopened and the entry
         // looked up again on every class load.
         ZipEntry entry = jarFile.getEntry(name);

         if (entry == null) {
            return null;
         } else {
            // The array length comes from the entry's recorded uncompressed size; the loop is
            // needed because an inflating stream hands back partial chunks.
            int size = (int) entry.getSize();
            in = jarFile.getInputStream(entry);

            byte[] data = new byte[size];
            int pos = 0;
            int n;

            while (pos < size) {
               n = in.read(data, pos, data.length - pos);
               pos += n;
            }

            return data;
         }
      } catch (IOException e) {
         throw new IllegalStateException(file + "로부터 " + name + " 클래스를 읽어오는 도중 오류가 발생하였습니다.", e);
      } finally {
         try {
            if (in != null) {
               in.close();
            }
         } catch (IOException e) {
            ApplicationLogger.error("올바르게 자원을 종료하지 못했습니다 : " + in, e);
         }

         try {
            if (jarFile != null) {
               jarFile.close();
            }
         } catch (IOException e) {
            ApplicationLogger.error("올바르게 자원을 종료하지 못했습니다 : " + jarFile, e);
         }
      }
   }

   /**
    * 본 클래스 로더에 로딩되어 있는 디렉토리나 JAR 내에서 지정된 자원명에 해당하는 파일을 찾아 자원 URL로 반환한다.
    */
   @Override
   protected URL findResource(String name) {
      // A null name returns null without searching anything.
      if (name == null) {
         return null;
      }

      // Directories are searched before JARs, so a file under a directory shadows the same name
      // inside any JAR.
      for (File directory : directories) {
         File target = new File(directory, name);

         if (target.exists()) {
            try {
               // Returns on the first match; later directories and JARs are not checked.
               return target.toURL();
            } catch (MalformedURLException e) {
               throw new IllegalStateException(target + " 파일에 접근할 수 없습니다", e);
            }
         }
      }

      for (File file : jarFiles) {
         if (!file.exists()) {
            continue;
         }

         JarFile jarFile = null;

         try {
            jarFile = new JarFile(file);

            ZipEntry entry = jarFile.getEntry(name);

            if (entry == null) {
               continue;
            } else {
               // The copy's name is prefixed with the JAR's file name so equal paths from
               // different JARs do not collide: "conf/app.xml" in lib.jar becomes
               // "lib.jar.conf.app.xml".
               return getResourceFileFromJarFile(jarFile, entry, file.getName() + "." + name).toURL();
            }
         } catch (IOException e) {
            // An IOException on any JAR aborts the whole lookup instead of moving to the next JAR.
            throw new IllegalStateException(file + "로부터 " + name + " 자원에 접근하는 도중 오류가 발생하였습니다.", e);
         } finally {
            try {
               if (jarFile != null) {
                  jarFile.close();
               }
            } catch (IOException e) {
               ApplicationLogger.error("올바르게 자원을 종료하지 못했습니다 : " + jarFile, e);
            }
         }
      }

      return null;
   }

   /**
    * 본 클래스 로더에 로딩되어 있는 디렉토리나 JAR 파일을 대상으로 매칭되는 자원을 모두 찾아 자원 URL 목록을 반환한다.
    */
   @Override
   protected Enumeration<URL> findResources(String name) throws IOException {
      // All matches are gathered before returning, so every matching JAR entry is extracted to the
      // temp folder even if the caller reads only the first URL.
      final List<URL> urls = new ArrayList<URL>();

      if (name != null) {
         for (File directory : directories) {
            File target = new File(directory, name);

            if (target.exists()) {
               urls.add(target.toURI().toURL());
            }
         }

         // Unlike findResource, an IOException here reaches the caller unwrapped, as the signature
         // declares.
         for (File file : jarFiles) {
            if (!file.exists()) {
               continue;
            }

            JarFile jarFile = null;

            try {
               jarFile = new JarFile(file);

               ZipEntry entry = jarFile.getEntry(name);

               if (entry != null) {
                  urls.add(getResourceFileFromJarFile(jarFile, entry, file.getName() + "." + name).toURI().toURL());
               }
            } finally {
               try {
                  if (jarFile != null) {
                     jarFile.close();
                  }
               } catch (IOException e) {
                  ApplicationLogger.error("올바르게 자원을 종료하지 못했습니다 : " + jarFile, e);
               }
            }
         }
      }

      // Yields the URLs in the order gathered: directories in input order, then JARs in input
      // order.
      return new Enumeration<URL>() {
         Iterator<URL> it = urls.iterator();

         public boolean hasMoreElements() {
            return it.hasNext();
         }

         public URL nextElement() {
            return it.next();
         }
      };
   }

   /**
    * 시스템 temp 경로에 JAR 파일 내 자원을 저장한다.
    *
    * @param jarFile 대상 JAR 파일
    * @param entry   JAR파일내의 대상 자원 파일
    * @param name    임시 디렉토리에 만들어질 파일명
    * @return 저장된 임시 자원
    * @throws IOException 저장중 오류가 발생하는 경우
    */
   private synchronized File getResourceFileFromJarFile(JarFile jarFile, ZipEntry entry, String name) throws IOException {
      // Slashes become dots so every copy sits directly in tmpDir without subfolders.
      String resourceName = name.replace('/', '.');

      // The JAR's own modification time is the freshness stamp compared against and copied onto
      // the extracted file.
      File file = new File(jarFile.getName());
      File resourceFile = new File(tmpDir, resourceName);
      File resourceLockFile = new File(tmpDir, resourceName + ".lock");

      InputStream in = null;
      OutputStream out = null;
      RandomAccessFile raf = null;
      FileLock lock = null;
      boolean setLastModified = true;

      try {
         raf = new RandomAccessFile(resourceLockFile, "rw");

         FileChannel fc = raf.getChannel();
         // An exclusive lock on a sidecar file serialises extraction of the same resource; it is
         // held until the copy is written and its timestamp set.
         lock = fc.lock();

         // A copy is reused only if its length equals the entry's uncompressed size and its
         // timestamp equals the JAR's, which the finally block stamps after each fresh copy.
         if (resourceFile.exists() && resourceFile.length() == entry.getSize()
               && resourceFile.lastModified() == file.lastModified()) {
            ApplicationLogger.debug("Finds out " + resourceName + " from " + resourceFile);

            // Reuse leaves the existing timestamp untouched.
            setLastModified = false;

            return resourceFile;
         } else {
            ApplicationLogger.debug("Finds out " + resourceName + " from " + jarFile.getName());

            in = jarFile.getInputStream(entry);
            // Opening the stream truncates any stale copy before the entry is written over it.
            out = new BufferedOutputStream(new FileOutputStream(resourceFile));
            resourceFile.deleteOnExit();

            // The buffer is 1 to 8192 bytes: a 300-byte entry gets 300, a 100 KB entry gets 8192,
            // and a size of 0 or the unknown value -1 gets 1.
            byte[] b = new byte[Math.max(1, Math.min((int) entry.getSize(), BUFFER_SIZE))];
            int read = 0;

            while ((read = in.read(b)) != -1) {
               out.write(b, 0, read);
            }

            out.flush();

            return resourceFile;
         }
      } finally {
         if (in != null) {
            try {
               in.close();
            } catch (Throwable e) {
               ApplicationLogger.error("올바르게 자원을 종료하지 못했습니다 : " + in, e);
            }
         }

         if (out != null) {
            try {
               out.close();
            } catch (Throwable e) {
               ApplicationLogger.error("올바르게 자원을 종료하지 못했습니다 : " + out, e);
            }
         }

         // The stamp is applied after both streams are closed, so no later write moves the
         // modification time; it also runs when copying threw.
         if (setLastModified) {
            resourceFile.setLastModified(file.lastModified());
         }

         // The lock is released only after stamping, so the next holder of the lock sees the
         // finished copy with its timestamp.
         if (lock != null) {
            try {
               lock.release();
            } catch (Throwable e) {
               ApplicationLogger.error("올바르게 자원을 종료하지 못했습니다 : " + lock, e);
            }
         }

         if (raf != null) {
            try {
               raf.close();
            } catch (Throwable e) {
               ApplicationLogger.error("올바르게 자원을 종료하지 못했습니다 : " + raf, e);
            }
         }

         // The lock file is removed each call and recreated by the next extraction of the same
         // resource.
         resourceLockFile.delete();
      }
   }

   /**
    * Prints the name given at construction, or "null" when none was given.
    */
   @Override
   public String toString() {
      return name + "-ClassLoader";
   }
}
