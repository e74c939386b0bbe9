/*
 * Provides a process-wide, lazily created store of client settings read from the ddmd.properties
 * resource on the classpath, implementing DdmdProperties. Loading parses the file line by line
 * into a fresh Properties table and swaps it into props under the write lock. Readers take the
 * read lock, but first check the file's modification time and reload if it changed. Setters change
 * only the in-memory table, and saveChanges rewrites the file, keeping its comments and line
 * order, replacing changed values and appending new keys. A reload triggered by an outside edit
 * replaces props wholesale, so values set but not yet saved are lost.
 */
package hira.ddmd.jmc.client.util;

import hira.ddmd.jmc.common.DdmdProperties;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;

public class ClientProperties implements DdmdProperties {

	private final Logger logger = Logger.getLogger(ClientProperties.class);

	private final Properties props = new Properties();

	/**
	 * Guards props: load, setProperty and saveChanges take the write lock, and lookups take the
	 * read lock.
	 */
	private final ReadWriteLock rwLock = new ReentrantReadWriteLock();

	/**
	 * File and timestamp are captured at each load; reloadWhenModified compares against them to
	 * detect edits.
	 */
	private File loadedFile;

	private long lastModified;

	private ClientProperties(){
		load();
	}

	/**
	 * Lines are split by hand rather than with Properties.load. Trimmed lines starting with '#' or
	 * '[' and blank lines are skipped, and lines without '=' are ignored. Text before the first
	 * '=' is the key and the rest the value, both trimmed, so "a.b = x=y" yields key "a.b" and
	 * value "x=y".
	 */
	private void load(){
		String name = "ddmd.properties";
		final ClassLoader cl = this.getClass().getClassLoader();
		final URL url = cl.getResource(name);
		try {
			if(url == null){
				throw new FileNotFoundException(name + " not found");
			}
			// The change check and store work on this path, so they need the resource to be a
			// plain file rather than an entry inside a jar.
			this.loadedFile = new File(url.getFile());
			this.lastModified = loadedFile.lastModified();
			final InputStream in = url.openStream();
			if(in == null){
				throw new FileNotFoundException(name + " not found");
			}
			BufferedReader reader = new BufferedReader(new InputStreamReader(in));
			try {
				// Parsing into a separate table first means a read failure part-way leaves the
				// current props untouched.
				final Properties loaded = new Properties();
				int lineNo = 0;
				String line = null;
				while((line = reader.readLine()) != null){
					lineNo++;
					String l = line.trim();

					if(l.startsWith("#") || l.startsWith("[") ||
							"".equals(l)){
						continue;
					}
					int equalIdx = l.indexOf('=');
					if (equalIdx == -1) {
						continue;
					}

					String key = l.substring(0, equalIdx).trim();
					String value = l.substring(equalIdx+1, l.length()).trim();

					loaded.setProperty(key, value);
				}
				// The swap happens under the write lock so readers see either the old table or the
				// complete new one, never a half-filled mix.
				rwLock.writeLock().lock();
				try {
					this.props.clear();
					this.props.putAll(loaded);
				} finally {
					rwLock.writeLock().unlock();
				}
			} finally {
				IOUtils.closeQuietly(in);
			}
		} catch (Throwable t) {
			IllegalStateException ise = new IllegalStateException("환경 설정 정보[ddmd.properties] 를 읽는 도중 오류가 발생하였습니다.");
			ise.initCause(t);
			throw ise;
		}
	}

	private void reloadWhenModified(){
		// Synchronizing on the instance stops two threads from reloading at once, while the write
		// lock inside load still protects readers.
		synchronized (this) {
			if (loadedFile.lastModified() != lastModified) {
				logger.debug("환경설정파일이 변경되어 다시 읽습니다.");
				load();
			}
		}
	}

	@Override
	public final String getProperty(String key){
		// A null key returns null instead of reaching Properties, which would throw on it.
		if(key == null){
			return null;
		}
		reloadWhenModified();
		rwLock.readLock().lock();
		try {
			String value = props.getProperty(key);
			// Values are trimmed and an empty one is reported as null, so "key =" reads the same
			// as a missing key.
			if(value != null){
				value = value.trim();
				if(value.length() == 0){
					value = null;
				}
			}
			return value;
		} finally{
			rwLock.readLock().unlock();
		}
	}

	@Override
	public final String getProperty(String key, String defaultValue){
		if(key == null){
			return null;
		}
		// Because blank values come back as null, the default is also used for keys present with
		// an empty value.
		String value = getProperty(key);
		return value != null? value : defaultValue;
	}

	@Override
	public final void setProperty(String key, String value) {
		if(key == null){
			throw new IllegalArgumentException();
		}
		rwLock.writeLock().lock();
		try {
			// Only the in-memory table changes, and nothing reaches disk until saveChanges; a null
			// value makes Properties throw.
			props.setProperty(key, value);
		} finally {
			rwLock.writeLock().unlock();
		}
	}

	@Override
	public boolean getBoolean(String key){
		String val = getProperty(key);
		// Only a case-insensitive "true" gives true; "yes" or "1" read as false.
		return val == null ? false : "true".equalsIgnoreCase(val);
	}

	@Override
	public boolean getBoolean(String key, boolean defaultValue){
		String val = getProperty(key);
		return val == null ? defaultValue : "true".equalsIgnoreCase(val);
	}

	@Override
	public void setBoolean(String key, boolean value){
		setProperty(key, Boolean.toString(value));
	}

	@Override
	public int getInteger(String key){
		String val = getProperty(key);
		// A missing or blank value gives 0, while non-numeric text such as "12a" throws
		// NumberFormatException from parseInt.
		return val == null ? 0 : Integer.parseInt(val);
	}

	@Override
	public int getInteger(String key, int defaultValue){
		String val = getProperty(key);
		return val == null ? defaultValue : Integer.parseInt(val);
	}

	@Override
	public void setInteger(String key, int value){
		setProperty(key, Integer.toString(value));
	}

	@Override
	public long getLong(String key){
		String val = getProperty(key);
		return val == null ? 0 : Long.parseLong(val);
	}

	@Override
	public long getLong(String key, long defaultValue){
		String val = getProperty(key);
		return val == null ? defaultValue : Long.parseLong(val);
	}

	@Override
	public void setLong(String key, long value){
		setProperty(key, Long.toString(value));
	}

	@Override
	public Map<String, String> getProperties(){
		return getProperties("");
	}


	@Override
	public Map<String, String> getProperties(String val) {
		String prefix = "";
		if (val != null) {
			prefix = val;
		}
		reloadWhenModified();
		this.rwLock.readLock().lock();
		try {
			Map<String, String> copied = new HashMap<String, String>();
			Iterator<Map.Entry<Object, Object>> it = this.props.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<Object, Object> entry = it.next();
				String key = (String) entry.getKey();
				if(key.startsWith(prefix)){
					copied.put(key, (String) entry.getValue());
				}
			}
			return Collections.unmodifiableMap(copied);
		} finally {
			this.rwLock.readLock().unlock();
		}
	}

	@Override
	public final void saveChanges() throws IOException{
		rwLock.writeLock().lock();
		try {
			store("ddmd.properties");
		} finally {
			rwLock.writeLock().unlock();
		}
	}

	/**
	 * Builds the new file text in memory from the current file and props, then overwrites the file
	 * in one write, so a read error leaves the file unchanged.
	 */
	private void store(String name) throws IOException{
		final URL url = this.getClass().getClassLoader().getResource(name);
		if (url == null) {
			throw new FileNotFoundException(name + " not found");
		}
		File file = new File(url.getFile()).getCanonicalFile();
		final ByteArrayOutputStream bout = new ByteArrayOutputStream();
		PrintWriter out = new PrintWriter(bout);
		BufferedReader in = new BufferedReader(new InputStreamReader(
				new FileInputStream(file)));
		// The header is written fresh each time: old '##' lines are dropped below, and the file's
		// bracketed section line is skipped because it has no '='.
		out.println("[settings]");
		out.println("## DDMD Client Properties");
		out.println("## Last Modified: " + (new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.KOREA)).format(new Date(System.currentTimeMillis())));
		// The clone is consumed as file keys are matched, so whatever remains afterwards is
		// exactly the keys not yet in the file.
		final Properties clone = (Properties)this.props.clone();
		try {
			int lineNo = 0;
			String line = null;
			while((line = in.readLine()) != null){
				lineNo++;
				String l = line.trim();

				if(l.startsWith("##")){
					continue;
				} else if(l.startsWith("#")) {
					out.println(line);
					continue;
				}

				if("".equals(l)){
					out.println();
					continue;
				}
				int equalIdx = l.indexOf('=');
				if (equalIdx == -1) {
					continue;
				}

				String key = l.substring(0, equalIdx).trim();
				String value = l.substring(equalIdx+1, l.length()).trim();
				String propValue = (String)clone.remove(key);
				// A key in the file but no longer in props gives a null propValue and is written
				// as "key = " with an empty value; unchanged lines are copied verbatim, keeping
				// their original spacing.
				if(!value.equals(propValue)){
					logger.debug("line "+lineNo+": "+key+" value changed ["+value+" to " + propValue +"]");
					out.println(key+" = "+nullFilter(propValue));
				} else {
					out.println(line);
				}
			}

			// Leftover keys are appended after a blank line in Hashtable iteration order, which is
			// not insertion order.
			if(clone.size() != 0){
				lineNo++;
				out.println();
				final Iterator<Map.Entry<Object, Object>> it = clone.entrySet().iterator();
				while(it.hasNext()){
					lineNo++;
					Map.Entry<Object, Object> entry = it.next();
					Object key = entry.getKey();
					Object value = entry.getValue();
					logger.debug("line "+lineNo+": append new property ["
							+ "key = "+key+", value = " + value + "]");
					out.println(entry.getKey() + " = " + nullFilter(entry.getValue().toString()));
				}
			}
			out.flush();
		} finally {
			in.close();
			out.close();
		}

		// Writing the file changes its modification time, so the next read triggers a reload of
		// the file just written.
		OutputStream os = new BufferedOutputStream(new FileOutputStream(file));
		try {
			os.write(bout.toByteArray());
			os.flush();
		} finally {
			os.close();
		}
	}

	/**
	 * Maps null to an empty value and trims other values, so " x " becomes "x".
	 */
	private String nullFilter(String str){
		return str != null? str.trim() : "";
	}

	/**
	 * static inner class 를 이용한 Lazy initializing (holder pattern)
	 * syncronize를 사용하지 않아도 되므로 효율적이다.
	 */
	private static class InstanceHolder {
		public static ClientProperties instance
		= new ClientProperties();
	}

	public static ClientProperties getInstance(){
		return InstanceHolder.instance;
	}

	/**
	 * Sets one plugin class entry and writes it back to ddmd.properties on the classpath.
	 */
	public static void main(String[] args) throws IOException {
		ClientProperties prop = ClientProperties.getInstance();
		prop.setProperty("ddmd.plugin.aos", "hira.ddmd.jmc.client.plugin.aos.AOSDdmdClientPlugin");

		prop.saveChanges();
	}
}
