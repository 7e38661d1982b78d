/*
 * Checks TeXUtil.prepareTeXSource on letter spacing and on entity and command rewrites, and checks
 * TeXUtil.parseMatchedBrace both with explicit brace characters and with its default braces.
 */
package jp.gr.java_conf.ccs2.tool.tex2sdoc;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class TeXUtilTest {
	@Test
	void preparesTeXSource() {
		// Letters outside commands are spaced apart, while a command argument such as \mbox{hello
		// world} is left as it is.
		assertEquals("a b c \\mbox{hello world} x", TeXUtil.prepareTeXSource("abc \\mbox{hello world} x"));
		assertEquals("x < \\NotEqual \\WHITESPACE y &l t;", TeXUtil.prepareTeXSource("x &lt; \\not= \\ y &amp;lt;"));
		// a row break followed by a space is no \WHITESPACE
		assertEquals("a \\\\  b", TeXUtil.prepareTeXSource("a \\\\ b"));
	}

	@Test
	void parseMatchedBraceGivesNullWithoutBrace() {
		// With '[' and ']' the string holds no such bracket, so the result is null; the
		// default-brace overload on the next line finds {f}.
		assertNull(TeXUtil.parseMatchedBrace("\\includegraphics{f}", '[', ']', 0, 1));
		assertEquals("f", TeXUtil.parseMatchedBrace("\\includegraphics{f}", 0, 1).contents[0]);
	}
}
