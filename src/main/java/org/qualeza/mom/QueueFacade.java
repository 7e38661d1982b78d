package org.qualeza.mom;

import java.util.Enumeration;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueBrowser;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueReceiver;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.TextMessage;

import org.qualeza.tabular.DefaultTabular;
import org.qualeza.tabular.ITabular;
import org.qualeza.util.D2Array;

/**
 * Reads and writes the messages of one queue through a non-transacted, auto-acknowledged session.
 */
public class QueueFacade extends AbstractJmsFacade {
	/**
	 * Milliseconds read() waits for a message before it returns null.
	 */
	protected static final long RECEIVE_TIMEOUT = 1000;

	private QueueConnection connection_;
	private QueueSession session_;
	private Queue queue_;
	private QueueSender sender_;
	private QueueReceiver receiver_;

	/**
	 * For subclasses that open their own connection.
	 */
	protected QueueFacade() {
	}

	public QueueFacade(
		final QueueConnectionFactory factory, 
		final Object destination
	)
		throws JMSException 
	{
		// A destination that is not a Queue, null included, is rejected before any connection is
		// opened, so nothing needs closing on that path.
		if (!(destination instanceof Queue)) {
			throw new JMSException("no queue = " + destination);
		}
		queue_ = (Queue)destination;
		connection_ = factory.createQueueConnection();
		session_ = connection_.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
		sender_ = session_.createSender(queue_);
		receiver_ = session_.createReceiver(queue_);
		// The connection is started only after the sender and receiver exist. A receiver gets no
		// messages from a connection that has not been started.
		connection_.start();
	}

	/**
	 * Closing the connection also closes its session, sender, receiver and browsers. A failure to
	 * close is ignored. This does nothing when no connection was opened, as with the no-argument
	 * constructor.
	 */
	public void close() {
		try {
			if (connection_ != null) {
				connection_.close();
			}
		} catch (JMSException e) {
		}
	}

	/**
	 * Gives null when no message comes within RECEIVE_TIMEOUT.
	 */
	public Message read() throws JMSException {
		return receiver_.receive(RECEIVE_TIMEOUT);
	}

	public void write(final Message message) throws JMSException {
		sender_.send(message);
	}

	public TextMessage createTextMessage() throws JMSException {
		return session_.createTextMessage();
	}

	/**
	 * One row per message waiting on the queue, in queue order: its id, timestamp and type.
	 */
	public ITabular getTableOfContents() throws JMSException {
		// A browser only looks at the waiting messages and never removes them. It is closed in
		// finally, so an error while filling rows does not leave it open.
		final QueueBrowser browser = session_.createBrowser(queue_);
		final D2Array cells = new D2Array();
		try {
			final Enumeration messages = browser.getEnumeration();
			for (int row = 0; messages.hasMoreElements(); row++) {
				final Message message = (Message)messages.nextElement();
				// Columns 0 to 2 must stay in the order of the names given to DefaultTabular
				// below.
				cells.put(row, 0, message.getJMSMessageID());
				cells.put(row, 1, new Long(message.getJMSTimestamp()));
				cells.put(row, 2, message.getJMSType());
			}
		} finally {
			browser.close();
		}
		return new DefaultTabular(new String[] {"JMSMessageID", "JMSTimestamp", "JMSType"}, cells);
	}

	protected Session _getSession() {
		return session_;
	}
}
