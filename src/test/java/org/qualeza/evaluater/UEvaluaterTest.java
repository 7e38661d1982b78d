/*
 * Runs UEvaluater.main on a sample document with two configurations, capturing what it prints, and
 * checks EvaluaterFactory's lookup of evaluators by namespace.
 */
package org.qualeza.evaluater;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class UEvaluaterTest {
	static final String DIR = "src/test/resources/org/qualeza/evaluater/";

	/**
	 * System.out is swapped for a buffer and restored in finally, so a failing run does not leave
	 * output redirected.
	 */
	static String run(String config) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true));
		try {
			UEvaluater.main(new String[] { config, DIR + "doc.xml" });
		} finally {
			System.setOut(out);
		}
		return buffer.toString().trim();
	}

	@Test
	void configuredNamespaceIsEvaluatedRestCopied() throws Exception {
		// With the upper namespace configured, u:shout is replaced by the upper-cased text of its
		// children, nested b included; the empty configuration copies the document unchanged.
		assertEquals("<memo xmlns:u=\"http://example.org/upper\" id=\"m1\">hello BIG BOLD NEWS <i>tail</i></memo>",
			run(DIR + "config.xml"));
		assertEquals("<memo xmlns:u=\"http://example.org/upper\" id=\"m1\">hello <u:shout>big <b>bold</b> news</u:shout> <i>tail</i></memo>",
			run(DIR + "empty-config.xml"));
	}

	@Test
	void factoryMakesEachEvaluatorOnce() throws Exception {
		EvaluaterFactory factory = new EvaluaterFactory(DIR + "config.xml");
		IEvaluater evaluater = factory.getEvaluater("http://example.org/upper");
		assertSame(UpperEvaluater.class, evaluater.getClass());
		// A second lookup returns the same object, while null and an unconfigured namespace give
		// null.
		assertSame(evaluater, factory.getEvaluater("http://example.org/upper"));
		assertNull(factory.getEvaluater(null));
		assertNull(factory.getEvaluater("http://example.org/other"));
	}
}
