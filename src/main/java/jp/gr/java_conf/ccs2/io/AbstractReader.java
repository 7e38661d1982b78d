package jp.gr.java_conf.ccs2.io;

/**
 * reads typed answers line by line.
 * a blank line, the end of input or a line that doesn't parse gives the default.
 */
public abstract class AbstractReader {

	/**
	 * Returns the next line without its terminator, or null at the end of input.
	 */
	protected abstract String readLine();

	public String read(String def) {
		String line = readLine();
		if (line == null || line.length() == 0) return def;
		return line;
	}

	public int readInteger(int def) {
		// Passing null lets a blank line or the end of input fall through to def below.
		String line = read(null);
		if (line == null) return def;
		try {
			// Spaces around the number are trimmed first, so " 12 " gives 12.
			return Integer.parseInt(line.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	public long readLong(long def) {
		String line = read(null);
		if (line == null) return def;
		try {
			return Long.parseLong(line.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	public double readDouble(double def) {
		String line = read(null);
		if (line == null) return def;
		try {
			return Double.parseDouble(line.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}
}
