/*
 * Tests that AppContextClass looks up messages in a resource bundle, gives back the key with a
 * warning when a message is missing, and reports bad option numbers on its monitor.
 */
package jp.gr.java_conf.ccs2.core;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class AppContextClassTest {

	/**
	 * Sends the monitor's output to an in-memory buffer in a plain "level:message" format, so the
	 * tests can search the log text; the cast relies on the context's monitor being a
	 * DefaultMonitor.
	 */
	static class Ctx extends AppContextClass {
		ByteArrayOutputStream log = new ByteArrayOutputStream();

		Ctx(String[] args, String uri) {
			super(args, uri);
			((DefaultMonitor)monitor).setOutput(new PrintStream(log, true));
			((DefaultMonitor)monitor).setFormat("%level%:%message%");
		}

		Ctx(String[] args) {
			super(args);
			((DefaultMonitor)monitor).setOutput(new PrintStream(log, true));
			((DefaultMonitor)monitor).setFormat("%level%:%message%");
		}
	}

	@Test
	void messagesFromBundleAndKeyWhenMissing() {
		Ctx ctx = new Ctx(new String[] {"-port:eighty"}, "jp.gr.java_conf.ccs2.core.test_messages");
		assertEquals("Hello, world!", ctx.getResourceString("hello", "world"));
		assertEquals("nokey", ctx.getResourceString("nokey"));
		assertNull(ctx.getResourceStringNoWarning("nokey"));
		assertTrue(ctx.log.toString().contains("WARNING:no string :nokey"));

		// the config knows its context, so a bad number is reported on the monitor
		assertSame(ctx, ctx.getConfig().getAppContext());
		// "eighty" does not parse as a number, so the integer getter gives -1.
		assertEquals(-1, ctx.getConfig().getOptionInteger("port"));
		assertTrue(ctx.log.toString().contains("WARNING:property [port] is wrong number."));
	}

	@Test
	void withoutResourceUriTheKeyComesBack() {
		Ctx ctx = new Ctx(new String[0]);
		assertEquals("greeting", ctx.getResourceString("greeting"));
		assertNull(ctx.getResourceStringNoWarning("greeting"));
	}
}
