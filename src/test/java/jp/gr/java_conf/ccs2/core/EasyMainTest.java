/*
 * Feeds scripted lines to standard input and checks that EasyMain's prompts return the typed
 * value, or the default on a blank line, on a value that does not parse, or at end of input.
 */
package jp.gr.java_conf.ccs2.core;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import jp.gr.java_conf.ccs2.io.ConsoleReader;

import org.junit.jupiter.api.Test;

class EasyMainTest {

	@Test
	void typedAnswersAndDefaultsOnBlankLines() {
		InputStream stdin = System.in;
		try {
			System.setIn(new ByteArrayInputStream("foo\n\n42\n\n7000000000\nabc\n2.5\n".getBytes()));
			EasyMain.cin = new ConsoleReader();
			assertEquals("foo", EasyMain.read("Name", "bar"));
			assertEquals("bar", EasyMain.read("Name", "bar"));
			assertEquals(42, EasyMain.readInteger("Port", 80));
			assertEquals(80, EasyMain.readInteger("Port", 80));
			assertEquals(7000000000L, EasyMain.readLong("Size", 1L));
			// "abc" does not parse as an integer, so the default 3 comes back.
			assertEquals(3, EasyMain.readInteger("Count", 3));
			assertEquals(2.5, EasyMain.readDouble("Ratio", 1.0), 0.0);
			assertEquals(1.5, EasyMain.readDouble("Ratio", 1.5), 0.0);  // end of input
		} finally {
			System.setIn(stdin);
		}
	}
}
