/*
 * Converts between JMS messages and DOM documents on top of the subclass's read() and write().
 * readDocument dispatches on the message type: bytes and text bodies share one XML parse step,
 * while map, object and stream messages raise UnsupportedOperationException. Any parse failure
 * comes back as a JMSException with the cause linked. writeDocument serializes the document into a
 * text message built from the Session that the subclass supplies.
 */
package org.qualeza.mom;

import java.io.ByteArrayInputStream;
import java.io.StringReader;

import javax.jms.BytesMessage;
import javax.jms.JMSException;
import javax.jms.MapMessage;
import javax.jms.Message;
import javax.jms.ObjectMessage;
import javax.jms.Session;
import javax.jms.StreamMessage;
import javax.jms.TextMessage;

import org.qualeza.xml.UDOM;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

public abstract class AbstractJmsFacade implements IMOMFacade {
	public Document readDocument() throws JMSException {
		final Message message = read();

		if (message instanceof BytesMessage) {
			return _readBytesMessage((BytesMessage)message);
		} else if (message instanceof MapMessage) {
			return _readMapMessage((MapMessage)message);
		} else if (message instanceof ObjectMessage) {
			return _readObjectMessage((ObjectMessage)message);
		} else if (message instanceof StreamMessage) {
			return _readStreamMessage((StreamMessage)message);
		} else if (message instanceof TextMessage) {
			return _readTextMessage((TextMessage)message);
		} else {
			// A null from read() also reaches this branch, because instanceof is false for null,
			// so the text reads "unknown message type = null".
			throw new JMSException("unknown message type = " + message);
		}
	}

	private Document _readBytesMessage(final BytesMessage message) throws JMSException {
		// The array is sized to the full body length, cast to int, and filled by one readBytes
		// call.
		final byte[] bytes = new byte[(int)message.getBodyLength()];
		message.readBytes(bytes);
		// No encoding is set on the InputSource, so the parser detects it from the bytes and any
		// XML declaration.
		return _parse(new InputSource(new ByteArrayInputStream(bytes)));
	}

	private Document _readMapMessage(final MapMessage message) throws JMSException {
		throw new UnsupportedOperationException();
	}

	private Document _readObjectMessage(final ObjectMessage message) throws JMSException {
		throw new UnsupportedOperationException();
	}

	private Document _readStreamMessage(final StreamMessage message) throws JMSException {
		throw new UnsupportedOperationException();
	}

	private Document _readTextMessage(final TextMessage message) throws JMSException {
		return _parse(new InputSource(new StringReader(message.getText())));
	}

	private Document _parse(final InputSource source) throws JMSException {
		try {
			return UDOM.loadDocument(source);
		} catch (Exception e) {
			// Parse and I/O errors are rewrapped so callers handle one exception type, with the
			// original kept as the linked exception.
			final JMSException jmse = new JMSException(e.getMessage());
			jmse.setLinkedException(e);
			throw jmse;
		}
	}

	/**
	 * Serializes the DOM document into the text of a message created from the subclass session, and writes it.
	 */
	public void writeDocument(final Document doc) throws JMSException {
		final Session session = _getSession();
		final TextMessage message = session.createTextMessage();
		message.setText(UDOM.makeTextDocument(doc));
		write(message);
	}

	protected abstract Session _getSession();
}
