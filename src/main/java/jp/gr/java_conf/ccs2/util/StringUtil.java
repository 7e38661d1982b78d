package jp.gr.java_conf.ccs2.util;

import java.util.Vector;

/**
 * 文字列のユーティリティ。すべてstaticメソッドです。
 */
public final class StringUtil {

	private StringUtil() {
	}

	/**
	 * null or "" is null.
	 */
	public static boolean isNull(String s) {
		return (s == null || s.length() == 0);
	}

	/**
	 * Replaces every literal occurrence of from, left to right; inserted text is not scanned again.
	 */
	public static String replace(String src, String from, String to) {
		// An empty from would match everywhere, so src is returned unchanged.
		if (src == null || isNull(from)) return src;
		if (to == null) to = "";
		StringBuffer buf = new StringBuffer();
		int pos = 0;
		int index;
		while ((index = src.indexOf(from, pos)) != -1) {
			buf.append(src.substring(pos, index));
			buf.append(to);
			// Scanning resumes after the match, so replacing "aa" with "b" in "aaa" gives "ba".
			pos = index + from.length();
		}
		buf.append(src.substring(pos));
		return buf.toString();
	}

	/**
	 * Splits at the literal delimiter. Empty fields are kept, so "" gives one empty field.
	 */
	public static String[] split(String src, String delim) {
		if (src == null) return null;
		if (isNull(delim)) return new String[]{src};
		Vector list = new Vector();
		int pos = 0;
		int index;
		while ((index = src.indexOf(delim, pos)) != -1) {
			list.addElement(src.substring(pos, index));
			pos = index + delim.length();
		}
		// The part after the last delimiter is always added, so "a," gives "a" and "".
		list.addElement(src.substring(pos));
		String[] result = new String[list.size()];
		list.copyInto(result);
		return result;
	}

	/**
	 * split by comma.
	 */
	public static String[] split(String src) {
		return split(src, ",");
	}

	/**
	 * The characters that differ between Unicode and Shift_JIS conversions.
	 */
	private static final String SJIS_CHARS = "\uFF5E\u2015~\uFFE5\uFFE3\uFF3C\u2225\uFF0D";

	/**
	 * SJIS_CHARS become \\uXXXX; other characters stay.
	 */
	public static String sjisEscape(String s) {
		if (s == null) return null;
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (SJIS_CHARS.indexOf(c) == -1) {
				buf.append(c);
			} else {
				// ORing with 0x10000 and dropping the first digit pads to four hex digits, so 0x41
				// gives "0041".
				String hex = Integer.toHexString(0x10000 | c).substring(1).toUpperCase();
				buf.append("\\u").append(hex);
			}
		}
		return buf.toString();
	}
}
