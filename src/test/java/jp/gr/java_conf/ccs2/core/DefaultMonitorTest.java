/*
 * Tests DefaultMonitor: level filtering, the message format, debug filters, writing to both a
 * stream and a log file, and a monitor configured from arguments that writes only to its file and
 * rotates it.
 */
package jp.gr.java_conf.ccs2.core;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DefaultMonitorTest {

	@TempDir
	File dir;

	@Test
	void levelsFormatFiltersStreamAndFile() throws Exception {
		File log = new File(dir, "app.log");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DefaultMonitor m = new DefaultMonitor(log.getPath(), MessageMonitor.WARNING, new PrintStream(out, true));
		m.setFormat("[%level%] %message%");
		m.normal("skipped");
		m.warning("disk %message% %date%");
		m.setLogLevel("debug");
		m.setFilters("db,net");
		m.debug("db open");
		m.error("other");
		String nl = System.getProperty("line.separator");
		// Placeholders inside a message are written as given, not replaced, and neither "skipped"
		// nor "other" reaches the output.
		String expected = "[WARNING] disk %message% %date%" + nl + "[DEBUG] db open" + nl;
		assertEquals(expected, out.toString());
		assertEquals(expected, new String(Files.readAllBytes(log.toPath())));
	}

	@Test
	void configuredMonitorWritesOnlyToItsFileAndRotates() throws Exception {
		File log = new File(dir, "cfg.log");
		DefaultMonitor m = new DefaultMonitor(new DefaultAppConfig(
			new String[] {"-logfile:" + log.getPath(), "-logLevel:verbose"}));
		assertNull(m.getOutput());
		assertEquals(MessageMonitor.VERBOSE, m.getLogLevel());
		m.setFormat("%message%");
		m.setLogRotator(new LogRotator(null, 10, 2));
		m.verbose("first message");
		m.verbose("second message");
		m.verbose("third message");
		// After three messages the base file is gone, ".1" holds the newest message and ".2" the
		// one before it.
		assertFalse(log.exists());
		assertTrue(new String(Files.readAllBytes(new File(log.getPath() + ".1").toPath())).startsWith("third"));
		assertTrue(new String(Files.readAllBytes(new File(log.getPath() + ".2").toPath())).startsWith("second"));
	}
}
