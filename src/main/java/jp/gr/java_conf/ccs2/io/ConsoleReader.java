package jp.gr.java_conf.ccs2.io;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * reads from System.in.
 * nothing is read until the first read call.
 */
public class ConsoleReader extends AbstractReader {

	private BufferedReader in;

	public ConsoleReader() {
	}

	protected String readLine() {
		// The reader is kept between calls, so characters it has already buffered are not lost.
		if (in == null) {
			in = new BufferedReader(new InputStreamReader(System.in));
		}
		try {
			return in.readLine();
		} catch (IOException e) {
			return null;
		}
	}
}
