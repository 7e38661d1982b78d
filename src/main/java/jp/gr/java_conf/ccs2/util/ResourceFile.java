package jp.gr.java_conf.ccs2.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

/**
 * a properties file on the file system as ResourceBundle.
 */
public class ResourceFile {

	/**
	 * Returns null when the file can't be read.
	 */
	public static ResourceBundle getResourceFile(String fileName) {
		InputStream in = null;
		try {
			in = new FileInputStream(fileName);
			// The bundle reads all properties in its constructor, so the stream can be closed once
			// it returns.
			return new PropertyResourceBundle(in);
		} catch (IOException e) {
			// Callers must check for null, whether the file is missing or cannot be read.
			return null;
		} finally {
			if (in != null) {
				try {in.close();}
				catch (IOException e) {}
			}
		}
	}
}
