/*
 * Round-trips RRRuntime and RRSubject: read from a path string or File, edited, then written by
 * makeTextDocument and makeDocument and read back from each. The sample password and the new
 * session id contain a quote, a less-than sign and ampersands, so the checks show that escaping on
 * write and unescaping on read cancel out.
 */
package org.qualeza.runtime.rRuntime;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.io.StringReader;

import org.junit.jupiter.api.Test;

class RRRuntimeTest {

	private static File sample(String name) throws Exception {
		return new File(RRRuntimeTest.class.getResource(name).toURI());
	}

	@Test
	void runtimeReadsChangesAndWritesBack() throws Exception {
		// read through a plain path string, as a caller holding a file name would
		RRRuntime runtime = new RRRuntime(sample("runtime.xml").getPath());
		assertEquals("user1", runtime.getPrincipal().getName());
		assertEquals("s3\"cr<et&", runtime.getPrincipal().getPassword());
		runtime.getSession().setId("a&b");

		RRRuntime fromText = new RRRuntime(new StringReader(runtime.makeTextDocument()));
		RRRuntime fromDom = new RRRuntime(runtime.makeDocument());
		// Both ways back in must give the same values and write exactly the same text as the
		// runtime they came from.
		for (RRRuntime back : new RRRuntime[] { fromText, fromDom }) {
			assertEquals("a&b", back.getSession().getId());
			assertEquals("s3\"cr<et&", back.getPrincipal().getPassword());
			assertEquals(runtime.makeTextDocument(), back.makeTextDocument());
		}
	}

	@Test
	void subjectReadsChangesAndWritesBack() throws Exception {
		RRSubject subject = new RRSubject(sample("subject.xml"));
		assertEquals("user2", subject.getPrincipal().getName());
		// A principal with no password in the file reads as null.
		assertNull(subject.getPrincipal().getPassword());
		subject.getPrincipal().setName("user3");

		assertEquals("user3", new RRSubject(new StringReader(subject.makeTextDocument())).getPrincipal().getName());
		assertEquals("user3", new RRSubject(subject.makeDocument()).getPrincipal().getName());
		// The null password is not written at all, and the empty principal is written as a start
		// and end tag pair rather than self-closed.
		assertEquals("<subject><principal name=\"user3\"></principal></subject>", subject.makeTextDocument());
	}
}
