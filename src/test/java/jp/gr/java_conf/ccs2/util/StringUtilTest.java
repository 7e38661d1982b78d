/*
 * Pins the edge cases of StringUtil: isNull is true for null and the empty string but not for a
 * space, replace copes with replacements that contain or erase the pattern, and split keeps empty
 * fields.
 */
package jp.gr.java_conf.ccs2.util;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class StringUtilTest {

	@Test
	void isNullReplaceAndSplitRules() {
		assertTrue(StringUtil.isNull(null));
		assertTrue(StringUtil.isNull(""));
		assertFalse(StringUtil.isNull(" "));

		assertEquals("&quot;a&quot;", StringUtil.replace("\"a\"", "\"", "&quot;"));
		assertEquals("x%message%y", StringUtil.replace("x%m%y", "%m%", "%message%"));
		assertEquals("ab", StringUtil.replace("a~b~", "~", ""));
		assertNull(StringUtil.replace(null, "a", "b"));

		// Leading, doubled and trailing separators each yield an empty field, so four separators
		// give five fields; the one-argument split uses a comma and keeps the following space.
		assertArrayEquals(new String[] {"", "a", "", "b", ""}, StringUtil.split("|a||b|", "|"));
		assertArrayEquals(new String[] {""}, StringUtil.split("", "@"));
		assertArrayEquals(new String[] {"a", " b"}, StringUtil.split("a, b"));
		assertNull(StringUtil.split(null, ","));
	}
}
