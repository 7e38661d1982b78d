/*
 * Runs GoldenportCommand with -eval on an XML string, checks the document it prints, and checks
 * that text which is not XML fails with RemoteException.
 */
package org.qualeza.goldenport.facade;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.rmi.RemoteException;

import org.junit.jupiter.api.Test;

class GoldenportCommandTest {

	@Test
	void evalPrintsTheDocumentAndRejectsText() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true));
		try {
			GoldenportCommand.main(new String[] { "-eval", "<a x='1'><b>t</b></a>" });
		} finally {
			System.setOut(out);
		}
		// Attributes are written back in double quotes.
		assertEquals("<a x=\"1\"><b>t</b></a>", buffer.toString().trim());
		assertThrows(RemoteException.class, () -> GoldenportCommand.main(new String[] { "-eval", "not xml" }));
	}
}
