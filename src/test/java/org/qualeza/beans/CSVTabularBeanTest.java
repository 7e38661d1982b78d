/*
 * Writes a small CSV file in ISO-8859-1 and checks that CSVTabularBean reads its header and rows
 * in that encoding, including quoted fields, and that a missing source fails with IOException.
 */
package org.qualeza.beans;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.qualeza.tabular.ITabular;

class CSVTabularBeanTest {

	@Test
	void readsHeaderAndRowsInTheGivenEncoding(@TempDir File dir) throws Exception {
		File file = new File(dir, "t.csv");
		FileOutputStream out = new FileOutputStream(file);
		// Holds a CRLF header, a quoted field with a comma and doubled quotes, a blank CRLF line,
		// a quoted field with an embedded LF, and an LF line end; é and ë are one byte each here.
		out.write("name,note\r\nJos\u00e9,\"a, \"\"b\"\"\"\r\n\r\nZo\u00eb,\"two\nlines\"\n".getBytes("ISO-8859-1"));
		out.close();
		CSVTabularBean bean = new CSVTabularBean();
		bean.setSource(file.toURI().toURL().toString());
		bean.setEncoding("ISO-8859-1");
		ITabular t = bean.getTabular();
		assertArrayEquals(new String[] { "name", "note" }, t.getColumnNames());
		// The blank line gives no row, so only two rows follow the header.
		assertEquals(2, t.getRowCount());
		assertEquals("Jos\u00e9", t.get(0, 0));
		assertEquals("a, \"b\"", t.get(0, 1));
		assertEquals("Zo\u00eb", t.get(1, 0));
		assertEquals("two\nlines", t.get(1, 1));

		// The file is read only when getTabular is called, so setting a missing source raises
		// nothing until then.
		bean.setSource(new File(dir, "missing.csv").toURI().toURL().toString());
		assertThrows(IOException.class, bean::getTabular);
	}
}
