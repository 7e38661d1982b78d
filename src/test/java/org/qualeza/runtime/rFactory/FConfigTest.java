/*
 * Reads the sample config.xml from the test resources and walks its log, factory, components and
 * env entries through the typed getters. It then edits two values and checks that the edits
 * survive both ways back in: serialized text read through a StringReader, and a DOM document
 * passed directly. A second test round-trips the config through the generic URelaxer helpers by
 * class.
 */
package org.qualeza.runtime.rFactory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.StringReader;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;

class FConfigTest {

	private static FConfig sample() throws Exception {
		return new FConfig(new File(FConfigTest.class.getResource("config.xml").toURI()));
	}

	/**
	 * The two checks by name make sure the edits are really in the compared text, so the
	 * comparison cannot pass with both sides lacking them.
	 */
	private static void assertSameValues(FConfig expected, FConfig actual) {
		assertEquals(expected.makeTextDocument(), actual.makeTextDocument());
		assertEquals("jdbc:hsqldb:mem:other", actual.getFactory().getJdbc(0).getUri());
		FEnvEntryValue value = (FEnvEntryValue)actual.getFactory().getComponent(0).getEnvEntry(0).getContent();
		assertEquals("45", value.getContent());
	}

	@Test
	void configReadsChangesAndWritesBack() throws Exception {
		FConfig config = sample();
		assertEquals("console", ((FLogType)config.getLog(0).getContent()).getContent());
		FFactory factory = config.getFactory();
		assertEquals(2, factory.getComponentCount());
		assertEquals("users", factory.getDao(0).getId());
		assertEquals("ledger", factory.getEjb(0).getId());
		assertEquals("events", factory.getJms(0).getId());
		// The class of an env entry's content follows the kind of entry: a value for the first
		// entry, an ejb reference for the second.
		assertTrue(factory.getComponent(0).getEnvEntry(1).getContent() instanceof FEnvEntryEjb);
		factory.getJdbc(0).setUri("jdbc:hsqldb:mem:other");
		((FEnvEntryValue)factory.getComponent(0).getEnvEntry(0).getContent()).setContent("45");

		assertSameValues(config, new FConfig(new StringReader(config.makeTextDocument())));
		assertSameValues(config, new FConfig(config.makeDocument()));
	}

	@Test
	void genericRelaxerCallsBuildAndWriteTheConfig() throws Exception {
		FConfig config = sample();
		// makeRelaxerDocument is expected to produce a document rooted at config, and
		// makeRelaxerObject rebuilds an FConfig from it given only the class.
		Document doc = org.qualeza.util.URelaxer.makeRelaxerDocument(config);
		assertEquals("config", doc.getDocumentElement().getTagName());
		FConfig back = (FConfig)org.qualeza.util.URelaxer.makeRelaxerObject(FConfig.class, doc);
		assertEquals(config.makeTextDocument(), back.makeTextDocument());
	}

}
