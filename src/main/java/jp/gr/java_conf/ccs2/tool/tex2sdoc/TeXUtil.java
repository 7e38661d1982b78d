package jp.gr.java_conf.ccs2.tool.tex2sdoc;

import java.util.Vector;

import jp.gr.java_conf.ccs2.core.EasyMain;
import jp.gr.java_conf.ccs2.tool.tex2sdoc.math.MathMLCommandHandler;
import jp.gr.java_conf.ccs2.tool.tex2sdoc.math.MathMLCommandTable;
import jp.gr.java_conf.ccs2.util.StringUtil;

/**
 * Helpers for splitting and normalizing TeX source before it is converted.
 */
public class TeXUtil extends EasyMain {

	private static final int STATE_NO = 0;
	private static final int STATE_ID = 1;
	private static final int STATE_CMD = 2;
	private static final int STATE_ENV = 3;

	public static void main(String[] args) {
		while (true) {
			String source = EasyMain.read("Input tex source ([.]:quit)", "");
			if (source == null || source.equals("")) continue;
			if (source.equals(".")) return;
			if (source.equals("test")) selfTest();
			EasyMain.print(prepareTeXSource(source));
		}
	}

	/**
	 * pre-process TeX source.
	 */
	public static String prepareTeXSource(String tex) {
		// decode; &amp; last, so that an escaped entity stays as it is.
		tex = StringUtil.replace(tex, "&lt;", "<");
		tex = StringUtil.replace(tex, "&gt;", ">");
		tex = StringUtil.replace(tex, "&quot;", "\"");
		tex = StringUtil.replace(tex, "&apos;", "\'");
		tex = StringUtil.replace(tex, "&amp;", "&");

		// normalize special commands.
		tex = StringUtil.replace(tex, "\\not=", "\\NotEqual");
		tex = StringUtil.replace(tex, "\\not\\in", "\\notin");
		tex = StringUtil.replace(tex, "\\not\\ni", "\\notni");
		tex = StringUtil.replace(tex, "\\!", "\\SPACEFACTRIAL ");
		tex = tex.replaceAll("(?<!\\\\)((?:\\\\\\\\)*)\\\\ ", "$1\\\\WHITESPACE ");

		StringBuffer sbtex = new StringBuffer();
		int state = STATE_NO;

		int depth = 0;
		char prev = ' ';
		boolean prev_lit = false;
		StringBuffer cmd_buf = null;
		for (int i = 0; i < tex.length(); i++) {
			char c = tex.charAt(i);

			// The flag refers to the current char; prev and prev_lit carry the previous one.
			boolean lookahead_lit = checkLiteral(c);

			switch (state) {
				case STATE_ID:
					// Inside a run of letters, spaces are inserted between them only outside
					// environments, so each letter becomes its own token.
					if (lookahead_lit) {
						sbtex.append(whiteSpace(depth)).append(c);
					} else {
						sbtex.append(c);
						state = STATE_NO;
					}
					break;
				case STATE_CMD:
					sbtex.append(c);
					if (lookahead_lit) {
						cmd_buf.append(c);
						break;
					}
					String cmd = cmd_buf.toString();
					MathMLCommandHandler h = MathMLCommandTable.getHandler(cmd);
					// Environment depth suppresses the inserted spaces until the matching \end.
					if (cmd.equals("begin")) depth++;
					else {
						if (cmd.equals("end")) {
							// stays in command state, so the environment name is read as part of it.
							depth--;
							cmd_buf.append(c);
							break;
						}
						else 
							if (h != null && h.isTextMode()) {
								// A text-mode command copies its braced argument verbatim,
								// skipping the scan; i is set so the loop resumes just after the
								// closing brace.
								ArgumentInfo texArg = parseMatchedBrace(tex, i,
										1);
								i = texArg.endPos - 1;
								sbtex.append(texArg.contents[0]).append("}");
							}
					}
					state = STATE_NO;
					break;

				case STATE_NO:
					if (c == '\\' && prev == '\\') {
						// \\ command
						sbtex.append(c).append(whiteSpace(depth));
						// Clearing c keeps a third backslash from pairing with this one.
						c = ' ';
						break;
					}
					else if (lookahead_lit && prev == '\\') {
						// TeX command start.
						sbtex.append(c);
						state = STATE_CMD;
						cmd_buf = new StringBuffer();
						cmd_buf.append(c);
						break;
					}
					else if (lookahead_lit && prev_lit == true) {
						sbtex.append(whiteSpace(depth)).append(c);
						state = STATE_ID;
						break;
					}
					else if (
						(prev == '^' || prev == '_')
							&& c != '\\'
							&& c != '{') {
						// reading char as 1 character.
						sbtex.append(c).append(whiteSpace(depth));
						break;
					}
					else {
						sbtex.append(c);
						break;
					}
			}
			prev = c;
			prev_lit = lookahead_lit;
		}
		return sbtex.toString();
	}

	/**
	 * Spaces are inserted only at top level, never inside \begin...\end.
	 */
	private static String whiteSpace(int depth) {
		if (depth > 0) return "";
		else return " ";
	}

	/**
	 * This method make 2d array.
	 * 
	 * @return 2d array.
	 */
	public static String[][] makeArray(String tex) {
		String[] lines = splitLine(tex);
		String[][] darray = new String[lines.length][];

		for (int l1 = 0; l1 < lines.length; l1++) {
			darray[l1] = splitColm(lines[l1]);
			// Rows longer than the first are truncated to its width; shorter rows are kept as they
			// are.
			if (darray[l1].length > darray[0].length) {
				String[] temp = darray[l1];
				darray[l1] = new String[darray[0].length];
				for (int l2 = 0; l2 < darray[l1].length; l2++)
					darray[l1][l2] = temp[l2];
			}
		}
		return darray;
	}

	/**
	 * This method delimitte string to array of colm-based string.
	 * 
	 * @param targetColm
	 *            1line of string shall not include line terminator. (or
	 *            "\\\\").
	 * <br>
	 *            </br>
	 *            This method delimitte string with ignoring enclosed string by
	 *            enviroment. </br>
	 *            splitColm(" str1 & str2 ")</br>
	 *            returns [str1][str2]
	 */
	public static String[] splitColm(String targetColm) {
		Vector colms = new Vector();
		char prev = ' ';
		int start = 0;

		for (int i = 0; i < targetColm.length(); i++) {
			char c = targetColm.charAt(i);

			// An escaped ampersand does not split columns.
			if (c == '&' && prev != '\\') {
				colms.addElement(
						targetColm.substring(start, i));
				start = i + 1;
			}

			// skip over \begin ... \end environment.
			if (c == 'b'
				&& prev == '\\'
				&& targetColm.length() > i + 5
				&& targetColm
					.substring(i, i + 5)
					.equals("begin")) {
				ArgumentInfo argumentInfo =
					TeXUtil.parseMatchedEnvironment(
							targetColm,
							i - 1);
				if (argumentInfo != null) {
					// Resumes at the last char of \end{...}, whose closing brace then becomes
					// prev.
					i = argumentInfo.endPos - 1;
					c = targetColm.charAt(i);
				}
			}

			prev = c;
		}
		colms.addElement(targetColm.substring(start));

		String[] colmu = new String[colms.size()];
		for (int i = 0; i < colmu.length; i++) {
			colmu[i] = (String) colms.elementAt(i);
		}
		return colmu;
	}

	/**
	 * This method delimitte string to array of line-based string.
	 * 
	 * @param tstr
	 *            a string or tex character code.
	 * @return array of string.
	 * 
	 *         <p>
	 *         Please see the code of selfTest_row()</br> to trase this clear.
	 *         </p>
	 */
	public static String[] splitLine(String tstr) {
		Vector row = new Vector();
		char prev = ' ';
		int start = 0;

		for (int i = 0; i < tstr.length(); i++) {
			char c = tstr.charAt(i);
			if (c == '\\' && prev == '\\') { // end of line.
				// Drops both backslashes from the line; prev is reset so "\\\\\\" is not read as
				// overlapping pairs.
				row.addElement(tstr.substring(start, i - 1));
				start = i + 1;
				prev = ' ';
			}
			else {
				if (c == 'b'
					&& prev == '\\'
					&& tstr.length() > i + 5
					&& tstr.substring(i, i + 5).equals("begin")) {
					ArgumentInfo argumentInfo =
						TeXUtil.parseMatchedEnvironment(tstr,
								i - 1);
					if (argumentInfo != null) {
						i = argumentInfo.endPos - 1;
						c = tstr.charAt(i);
					}
				}
				prev = c;
			}
		}
		row.addElement(tstr.substring(start));

		String[] rows = new String[row.size()];
		for (int i = 0; i < rows.length; i++)
			rows[i] = (String) row.elementAt(i);
		return rows;
	}

	// String 中で 文字 str 以降で最初に見つかるコマンドの位置を返す．
	// str.length() を超えるコマンドはきっとないだろう．
	/**
	 * search first tec-command-tag in string.
	 * 
	 * @param s
	 *            target string.
	 * @param tag
	 *            search tag.
	 * @return the position of finding command. if can't find, return valu will
	 *         -1.
	 */
	public static int findCmd(String s, String tag, int start) {
		// searching tag.
		int finded = s.indexOf(tag, start);
		if (finded == -1) return -1; // if can't find sutch a command.

		// over examination.
		if (s.length() > finded + tag.length()
			&& checkLiteral(s.charAt(finded + tag.length())))
			return findCmd(s, tag, finded + tag.length());

		return finded;
	}

	/**
	 * A letter here includes Latin-1, many other scripts, kana and CJK ideographs, so these chars
	 * can continue a command name.
	 */
	public static boolean checkLiteral(char c) {
		if ('A' <= c && c <= 'Z'
			|| 'a' <= c && c <= 'z'
			|| '\u00c0' <= c && c <= '\u00d6'
			|| '\u00d8' <= c && c <= '\u00f6'
			|| '\u00f8' <= c && c <= '\u00ff'
			// every alphabetical characters.
			|| '\u0100' <= c && c <= '\u1fff'
			// Greek, cylelic, aramenian, hebrew, arabic, cevanagari, ...
			|| '\u3040' <= c && c <= '\u318f'
			// Kanas(Japanese characters)
			|| '\u3300' <= c && c <= '\u337f'
			// CJK compatibility
			|| '\u3400' <= c && c <= '\u3d2d'
			// double byte chars (Hangeul Jamo also exists in this range.)
			|| '\u4e00' <= c && c <= '\u9fff'
			// Chinese character, Japanese Kanzi
			|| '\uf900' <= c && c <= '\ufaff'
			)
			// Chinese character.
			return true;
		else
			return false;
	}

	public static boolean checkNumber(char c) {
		if ('0' <= c && c <= '9') return true;
		else return false;
	}

	/**
	 * Returns the body between \begin{name} and its matching \end, with endPos just after the \end
	 * brace.
	 */
	public static ArgumentInfo parseMatchedEnvironment(String tex, int pos) {
		ArgumentInfo argumentInfo = parseMatchedBrace(tex, pos, 1);
		if (argumentInfo == null || argumentInfo.contents.length == 0)
			throw new RuntimeException("Wrong begin command ["
				+ argumentInfo.endPos
				+ "] \n"
				+ tex);

		String name = argumentInfo.contents[0];
		pos = argumentInfo.endPos;

		int start_e = -1;
		int end_e = -1;

		while (true) {
			end_e = findCmd(tex, "\\end", pos);
			int start_b = findCmd(tex, "\\begin", pos);

			if (end_e == -1)
				throw new RuntimeException(
					"not found "
						+ "\\end{"
						+ name
						+ "} ["
						+ pos
						+ "] \n"
						+ tex);

			// A nested \begin before the next \end is parsed recursively so its \end is skipped.
			if (end_e > start_b && start_b != -1) {
				ArgumentInfo internalArgument = parseMatchedEnvironment(tex, start_b);
				pos = internalArgument.endPos;
			}
			else break;
		}

		int end = end_e;

		ArgumentInfo argInfo_end = parseMatchedBrace(tex, end, 1);
		if (!argInfo_end.contents[0].equals(name)) throw new RuntimeException(
			"Does not match environment name, "
				+ " \\begin{"
				+ name
				+ "} and \\end{"
				+ argInfo_end.contents[0]
				+ "} \n"
				+ tex);
		int end_post = argInfo_end.endPos;
		return new ArgumentInfo(
				new String[] { tex.substring(
						argumentInfo.endPos, end)}, argumentInfo.startPos, end_post);
	}

	public static ArgumentInfo parseMatchedBrace(
		String tex,
		int pos,
		int n) {
		return parseMatchedBrace(tex, '{', '}', pos, n);
	}

	/**
	 * Find the corresponding brace pair, and make it ArgumentInfo object.
	 *
	 * @param tex         target tex source.
	 * @param open        open character of brace pair.
	 * @param close       end character of brace pair.
	 * @param pos         first postion to find brace.
	 * @param n           number of brace pairs to find.
	 * @return ArgumentInfo
	 */
	public static ArgumentInfo parseMatchedBrace(
		String tex,
		char open,
		char close,
		int pos,
		int n) {

		// A non-positive count yields null, which callers treat as "no arguments".
		if (n <= 0) return null;

		int number = 0;
		int startpos = 0;
		int endpos = -1;
		String[] args = new String[n];

		// Text before the first opening brace is skipped; startpos marks the first brace, not the
		// command.
		if (tex.charAt(pos) != open) {
			pos = tex.indexOf(open, pos);

			if (pos == -1) return null;
		}

		startpos = pos;
		endpos = -1;

		while (true) {
			int nest = 0;
			char b = ' ';

			if (tex.charAt(pos) == open) pos = pos + 1;
			else {
				pos = tex.indexOf(open, pos);

				if (pos == -1) throw new RuntimeException(
					"Can not find brace position(bug) ["
							+ pos
							+ "]\n"
							+ tex);
				pos = pos + 1;
			}

			int argstart = pos;
			for (int i = pos; i < tex.length(); i++) {
				char c = tex.charAt(i);

				/*
				 * \ { のように閉じブレースがエスケープされているばあい ネストはふかくならない
				 */
				if (c == open && b != '\\') nest++;
				else {
					if (c == close && b != '\\') {
						nest--;
						// Depth below zero means the close matching this argument's open was
						// reached.
						if (nest < 0) {
							pos = i;
							number++;

							// Arguments are read consecutively; anything between closing and the
							// next opening brace is skipped. An unclosed brace runs past the end
							// and fails at charAt.
							args[number - 1] = tex.substring(argstart, pos);
							if (number >= n) {
								return new ArgumentInfo(args, startpos, pos + 1);
							}
							else {
								pos = pos + 1;
								break;
							}
						}
					}
				}
				b = c;
			}
		}
	}

	public static int searchBrace(String tex, String tag, int pos) {
		return searchBrace(tex, tag.charAt(0), pos);
	}

	/**
	 * Returns the first occurrence of brc not preceded by a backslash, or -1.
	 */
	public static int searchBrace(String tex, char brc, int pos) {
		int fnd = 0;
		while (fnd >= 0) {
			fnd = tex.indexOf(brc, pos);
			if (fnd == -1) return -1;
			if (fnd == 0) break;
			if (tex.charAt(fnd - 1) != '\\') break;
			// escaped brace, continue after it.
			pos = fnd + 1;
		}
		return fnd;
	}

	private static void selfTest() {
		selfTest_brace();
	}

	private static void selfTest_brace() {
		System.out.println(TeXUtil.parseMatchedBrace("{{contents}}", 0, 1).contents[0]);
		// Prints "a{b}c", the first of two sibling arguments.
		System.out.println(TeXUtil.parseMatchedBrace("{a{b}c} {c{{d}e{f} }}", 0, 2).contents[0]);

	}

	private static void selfTest_col() {
		String str1 = " aa & bb";
		String str2 = "\\begin{aaa} content \\end{aaa} aa & bb";
		String str3 =
			"\\begin{aaa} content \\begin{bbb} content2 \\end{bbb} \\end{aaa} aa & bb";

		String[] row1 = TeXUtil.splitColm(str1);
		System.out.println(row1[0]);
		System.out.println(row1[1]);

		String[] row2 = TeXUtil.splitColm(str2);
		System.out.println(row2[0]);
		System.out.println(row2[1]);

		String[] row3 = TeXUtil.splitColm(str3);
		System.out.println(row3[0]);
		System.out.println(row3[1]);
		System.exit(0);
	}

	private static void selfTest_row() {
		String str1 = " aa \\\\ bb";
		String str2 = " 00 & \\begin{aaa} content \\end{aaa} aa \\\\ bb";
		String str3 =
			" 00 & \\begin{aaa} content \\begin{bbb} content2 \\end{bbb} \\end{aaa} aa \\\\ bb";

		String[] row1 = TeXUtil.splitLine(str1);
		System.out.println(row1[0]);
		System.out.println(row1[1]);

		String[] row2 = TeXUtil.splitLine(str2);
		System.out.println(row2[0]);
		System.out.println(row2[1]);

		String[] row3 = TeXUtil.splitLine(str3);
		System.out.println(row3[0]);
		System.out.println(row3[1]);
		System.exit(0);
	}

	private static void selfTest_env() {
		String str1 = "\\begin{aaa} content \\end{aaa}";

		String str2 =
			"\\begin{aaa} content \\begin{bbb} content2 \\end{bbb} \\end{aaa}";

		ArgumentInfo argInfo = TeXUtil.parseMatchedEnvironment(str1, 0);
		System.out.println(argInfo.contents[0]);

		ArgumentInfo argInfo2 = TeXUtil.parseMatchedEnvironment(str2, 0);
		System.out.println(argInfo2.contents[0]);
		System.exit(0);
	}

}
