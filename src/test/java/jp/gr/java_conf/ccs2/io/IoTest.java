/*
 * Writes a file through EasyWriter in Shift_JIS and checks its exact bytes, then reads it back
 * with FileSystemUtil.readFile to check how lines split and that a file that does not exist gives
 * null.
 */
package jp.gr.java_conf.ccs2.io;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.AbstractList;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class IoTest {

	@TempDir
	File dir;

	@Test
	void writeInEncodingThenReadLines() throws Exception {
		File f = new File(dir, "out.sdoc");
		EasyWriter w = new EasyWriter(f.getPath(), "Shift_JIS");
		w.print("abc\r\n");
		w.print("\u3042\n\nend");
		w.close();
		assertArrayEquals(new byte[] {'a', 'b', 'c', '\r', '\n', (byte)0x82, (byte)0xA0, '\n', '\n', 'e', 'n', 'd'},
			Files.readAllBytes(f.toPath()));

		AbstractList lines = FileSystemUtil.readFile(f.getPath());
		// "\r\n" and "\n" both end a line, the blank line between the two "\n" is kept, and the
		// trailing "end" with no line end still counts, which makes four lines.
		assertEquals(4, lines.size());
		assertEquals("abc", lines.get(0));
		assertEquals("", lines.get(2));
		assertEquals("end", lines.get(3));
		assertNull(FileSystemUtil.readFile(new File(dir, "none.tex").getPath()));
	}
}
