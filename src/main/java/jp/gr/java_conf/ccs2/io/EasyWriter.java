package jp.gr.java_conf.ccs2.io;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * writes text to a file in the given encoding.
 * errors are reported on System.err.
 */
public class EasyWriter {

	private Writer out;

	/**
	 * Creates or overwrites the file.
	 */
	public EasyWriter(String path, String encoding) {
		try {
			// If opening fails, out stays null and print and close do nothing.
			out = new OutputStreamWriter(new FileOutputStream(path), encoding);
		} catch (IOException e) {
			System.err.println("EasyWriter: couldn't open [" + path + "] : " + e);
		}
	}

	/**
	 * No newline is added.
	 */
	public void print(String s) {
		if (out == null) return;
		try {
			out.write(s);
		} catch (IOException e) {
			System.err.println("EasyWriter: " + e);
		}
	}

	public void close() {
		if (out == null) return;
		try {
			out.close();
		} catch (IOException e) {
			System.err.println("EasyWriter: " + e);
		}
		// Clearing out makes a second close do nothing.
		out = null;
	}
}
