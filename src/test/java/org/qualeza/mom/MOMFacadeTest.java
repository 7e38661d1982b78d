/*
 * Tests the message facades end to end, each one obtained from MOMFacadeFactory by a JNDI
 * connection-factory name and a JNDI destination name. Each test writes text messages, bytes
 * messages or DOM documents through a facade and reads them back from the same destination. The
 * queue tests expect messages to come back in write order, and they read all they write so the
 * queue is empty when the test ends. The topic test creates its subscriber before the publisher
 * writes. Every facade a test opens is closed in a finally block.
 */
package org.qualeza.mom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.StringReader;

import javax.jms.BytesMessage;
import javax.jms.JMSException;
import javax.jms.QueueConnectionFactory;
import javax.jms.TextMessage;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.qualeza.tabular.ITabular;
import org.qualeza.xml.UDOM;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * The facades against the ActiveMQ broker that src/test/resources/jndi.properties starts in the JVM.
 */
class MOMFacadeTest {
	/**
	 * The namespace prefix, attribute and child element give a round trip something to lose. The
	 * text is compared verbatim with the serialized result, so it has to stay in the form
	 * makeTextDocument writes: no declaration and no whitespace between tags.
	 */
	private static final String XML = "<m:order xmlns:m=\"urn:test:m\" id=\"7\"><m:item>pen</m:item></m:order>";

	/**
	 * Namespace awareness must be switched on: a non-aware parser leaves getLocalName null and
	 * does not resolve the root's namespace URI, which the queue test checks.
	 */
	private static Document parse(String text) throws Exception {
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setNamespaceAware(true);
		return f.newDocumentBuilder().parse(new InputSource(new StringReader(text)));
	}

	/**
	 * The first argument is the JNDI name of a connection factory and the second the JNDI name of
	 * a destination; lookupErrors shows what happens when they are swapped or unknown.
	 */
	private static IMOMFacade facade(String factory, String destination) throws Exception {
		return MOMFacadeFactory.newInstance().getMOMFacade(factory, destination);
	}

	@Test
	void queueDocumentRoundTrip() throws Exception {
		IMOMFacade q = facade("QueueConnectionFactory", "jms/TestQueue");
		try {
			assertTrue(q instanceof QueueFacade);
			q.writeDocument(parse(XML));
			Document doc = q.readDocument();
			assertEquals("urn:test:m", doc.getDocumentElement().getNamespaceURI());
			assertEquals("order", doc.getDocumentElement().getLocalName());
			// Comparing the whole serialized text shows that the prefix, the attribute and the
			// child survived the broker unchanged.
			assertEquals(XML, UDOM.makeTextDocument(doc));
		} finally {
			q.close();
		}
	}

	@Test
	void queueTextMessageRoundTrip() throws Exception {
		IMOMFacade q = facade("QueueConnectionFactory", "jms/TestQueue");
		try {
			TextMessage m = q.createTextMessage();
			m.setText("hello");
			q.write(m);
			// The cast only holds if the broker hands back a text message for a text message
			// written.
			assertEquals("hello", ((TextMessage)q.read()).getText());
			// nothing left: read gives null, which readDocument reports
			JMSException e = assertThrows(JMSException.class, () -> q.readDocument());
			assertEquals("unknown message type = null", e.getMessage());
		} finally {
			q.close();
		}
	}

	@Test
	void tableOfContentsListsWaitingMessages() throws Exception {
		// An ActiveMQ dynamicQueues name creates its own queue, so the counts here cannot see
		// messages left by the other tests.
		IMOMFacade q = facade("ConnectionFactory", "dynamicQueues/toc");
		try {
			assertEquals(0, q.getTableOfContents().getRowCount());
			TextMessage a = q.createTextMessage();
			TextMessage b = q.createTextMessage();
			q.write(a);
			q.write(b);
			ITabular toc = q.getTableOfContents();
			assertEquals(2, toc.getRowCount());
			assertEquals("JMSMessageID", toc.getColumnNames()[0]);
			// JMS send sets JMSMessageID on the sent object itself, so a and b carry the IDs the
			// broker lists. Rows come in arrival order, with the ID in column 0.
			assertEquals(a.getJMSMessageID(), toc.get(0, 0));
			assertEquals(b.getJMSMessageID(), toc.get(1, 0));
			// Listing does not consume anything: the first read still returns a, and only after it
			// does the count drop to one.
			assertEquals(a.getJMSMessageID(), q.read().getJMSMessageID());
			assertEquals(1, q.getTableOfContents().getRowCount());
			// Takes b off the queue so the next run starts at zero.
			q.read();
		} finally {
			q.close();
		}
	}

	@Test
	void bytesMessageIsReadAsDocument() throws Exception {
		IMOMFacade q = facade("QueueConnectionFactory", "dynamicQueues/bytes");
		try {
			// The bytes message is made through the session of the concrete QueueFacade.
			BytesMessage m = ((QueueFacade)q)._getSession().createBytesMessage();
			m.writeBytes(("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + XML).getBytes("UTF-8"));
			q.write(m);
			assertEquals("urn:test:m", q.readDocument().getDocumentElement().getNamespaceURI());
			TextMessage bad = q.createTextMessage();
			bad.setText("<open>");
			q.write(bad);
			// Text that is not well-formed XML is reported as a JMSException, not as a parser
			// exception.
			assertThrows(JMSException.class, () -> q.readDocument());
		} finally {
			q.close();
		}
	}

	@Test
	void topicDocumentReachesEarlierSubscriber() throws Exception {
		IMOMFacade subscriber = facade("TopicConnectionFactory", "jms/TestTopic");
		// The subscriber must exist before the publisher writes, because a non-durable topic
		// subscriber only gets messages published after it subscribes.
		IMOMFacade publisher = facade("ConnectionFactory", "jms/TestTopic");
		try {
			assertTrue(subscriber instanceof TopicFacade);
			publisher.writeDocument(parse(XML));
			assertEquals(XML, UDOM.makeTextDocument(subscriber.readDocument()));
		} finally {
			publisher.close();
			subscriber.close();
		}
	}

	@Test
	void lookupErrors() throws Exception {
		// An unknown factory name and an unknown destination name both fail in the JNDI lookup
		// itself.
		assertThrows(NamingException.class, () -> facade("NoSuchFactory", "jms/TestQueue"));
		assertThrows(NamingException.class, () -> facade("QueueConnectionFactory", "jms/NoSuchQueue"));
		// A name that resolves to a destination instead of a connection factory is rejected with a
		// JMSException.
		JMSException e = assertThrows(JMSException.class, () -> facade("jms/TestQueue", "jms/TestQueue"));
		assertTrue(e.getMessage().startsWith("Invalid factory = "), e.getMessage());
		QueueConnectionFactory f = (QueueConnectionFactory)new InitialContext().lookup("QueueConnectionFactory");
		Object topic = new InitialContext().lookup("jms/TestTopic");
		// A queue facade built directly on a topic destination is rejected with a JMSException.
		e = assertThrows(JMSException.class, () -> new QueueFacade(f, topic));
		assertTrue(e.getMessage().startsWith("no queue = "), e.getMessage());
	}
}
