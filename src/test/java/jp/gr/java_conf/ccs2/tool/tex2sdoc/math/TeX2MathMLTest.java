/*
 * Checks TeX2MathML.translate on fractions, scripts, roots, styles, symbols and unknown commands,
 * on lines added to MathMLCommandTable, on the split environment and on syntax errors.
 */
package jp.gr.java_conf.ccs2.tool.tex2sdoc.math;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class TeX2MathMLTest {
	static String translate(String tex) throws ParseException {
		// Whitespace next to tags is removed so the expected strings do not depend on the
		// translator's indentation.
		return new TeX2MathML().translate(tex).replaceAll("\\s+<", "<").replaceAll(">\\s+", ">");
	}

	@Test
	void translatesCommandsScriptsAndSymbols() throws Exception {
		// \frac puts each argument in an mrow inside mfrac, \alpha and \le become character
		// references, and x^2_i becomes msubsup with the subscript i before the superscript 2,
		// even though 2 is written first.
		assertEquals("<math xmlns=\"http://www.w3.org/1998/Math/MathML\"><mrow>"
			+ "<mfrac><mrow><mi>a</mi><mo>+</mo><mn>1</mn></mrow><mrow><mi>&#x3B1;</mi></mrow></mfrac>"
			+ "<mo>&#x2264;</mo>"
			+ "<msqrt><mrow><msubsup><mi>x</mi><mrow><mi>i</mi></mrow><mrow><mn>2</mn></mrow></msubsup></mrow></msqrt>"
			+ "</mrow></math>", translate("\\frac{a+1}{\\alpha} \\le \\sqrt{x^2_i}"));
		// One string covers many commands; each assertion below checks one piece of the result.
		String s = translate("\\hat{y} \\sqrt[3]{x} {\\displaystyle ab} \\binom{n}{k} \\mbox{hi} \\mathrm{d} \\sin \\not= \\foo");
		assertTrue(s.contains("<mover accent=\"true\"><mrow><mi>y</mi></mrow><mo>&#x5E;</mo></mover>"), s);
		assertTrue(s.contains("<mroot><mrow><mi>x</mi></mrow><mrow>3</mrow></mroot>"), s);
		assertTrue(s.contains("<mrow><mstyle displaystyle=\"true\"><mi>a</mi><mi>b</mi></mstyle></mrow>"), s);
		assertTrue(s.contains("<mo>(</mo><mfrac linethickness=\"0\">"), s);
		assertTrue(s.contains("<mtext>hi</mtext></mrow><mstyle mathvariant=\"normal\"><mrow><mi>d</mi></mrow></mstyle>"), s);
		// The unknown command \foo does not throw; it becomes merror holding its source text in
		// mtext.
		assertTrue(s.contains("<mi>sin</mi><mo>&#x2260;</mo><merror><mtext>\\foo</mtext></merror>"), s);
	}

	@Test
	void tableLinesWithAnEmptyArgumentTagOrAMissingClass() throws Exception {
		// A line naming a class that cannot be loaded registers no handler, so getHandler gives
		// null.
		MathMLCommandTable.parseCommand("nohandler", "%no.such.Handler");
		assertNull(MathMLCommandTable.getHandler("nohandler"));
		// In "mrow,,mn" the empty second tag leaves the first argument unwrapped, while the third
		// wraps the second argument in mn. The table is static, so this entry stays for later
		// translations in the same JVM.
		MathMLCommandTable.parseCommand("pair", "mrow,,mn");
		String s = translate("\\pair{a}{1}");
		assertTrue(s.contains("<mrow><mi>a</mi><mn><mn>1</mn></mn></mrow>"), s);
	}

	@Test
	void splitGivesATable() throws Exception {
		// Each "&" cell starts with maligngroup, and groupalign holds one "left " per column.
		String s = translate("\\begin{split} a & b \\\\ c & d \\end{split}");
		assertTrue(s.contains("<mtable groupalign=\"left left \"><mtr><maligngroup/><mi>a</mi><maligngroup/><mi>b</mi></mtr>"
			+ "<mtr><maligngroup/><mi>c</mi><maligngroup/><mi>d</mi></mtr></mtable>"), s);
	}

	@Test
	void syntaxErrorsThrow() {
		// A missing argument, a brace left open, a stray closing brace and an unclosed environment
		// each throw ParseException.
		assertThrows(ParseException.class, () -> new TeX2MathML().translate("\\frac{a}"));
		assertThrows(ParseException.class, () -> new TeX2MathML().translate("{a"));
		assertThrows(ParseException.class, () -> new TeX2MathML().translate("a}"));
		assertThrows(ParseException.class, () -> new TeX2MathML().translate("\\begin{split} a"));
	}
}
