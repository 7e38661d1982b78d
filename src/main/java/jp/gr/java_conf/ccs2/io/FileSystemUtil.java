package jp.gr.java_conf.ccs2.io;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;

/**
 * file system utilities.
 */
public class FileSystemUtil {

	/**
	 * Reads the file in the default encoding, one String a line without its terminator.
	 * @return the lines, or null on I/O error
	 */
	public static AbstractList readFile(String path) {
		BufferedReader in = null;
		try {
			in = new BufferedReader(new FileReader(path));
			ArrayList list = new ArrayList();
			String line;
			while ((line = in.readLine()) != null) {
				list.add(line);
			}
			return list;
		} catch (IOException e) {
			// A failure partway through drops the lines read so far.
			return null;
		} finally {
			if (in != null) {
				// An error on close is ignored because the result is already decided.
				try {in.close();}
				catch (IOException e) {}
			}
		}
	}
}
