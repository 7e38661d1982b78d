package org.qualeza.mom;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.jms.TopicPublisher;
import javax.jms.TopicSession;
import javax.jms.TopicSubscriber;

import org.qualeza.tabular.ITabular;

/**
 * Publishes to one topic and reads what is published there once the facade is made:
 * the subscriber is created by the constructor.
 */
public class TopicFacade extends AbstractJmsFacade {
	/**
	 * Milliseconds read() waits for a message before it returns null.
	 */
	protected static final long RECEIVE_TIMEOUT = 1000;

	private TopicConnection connection_;
	private TopicSession session_;
	private Topic topic_;
	private TopicPublisher publisher_;
	private TopicSubscriber subscriber_;

	/**
	 * For subclasses that open their own connection.
	 */
	protected TopicFacade() {
	}

	public TopicFacade(
		final TopicConnectionFactory factory, 
		final Object destination
	)
		throws JMSException 
	{
		// A destination that is not a Topic, null included, is rejected before any connection is
		// opened.
		if (!(destination instanceof Topic)) {
			throw new JMSException("no topic = " + destination);
		}
		topic_ = (Topic)destination;
		connection_ = factory.createTopicConnection();
		session_ = connection_.createTopicSession(false, Session.AUTO_ACKNOWLEDGE);
		publisher_ = session_.createPublisher(topic_);
		// The subscriber is non-durable, so read() sees only messages published while this
		// facade's connection is open. With the default noLocal of false, it also gets what this
		// facade publishes.
		subscriber_ = session_.createSubscriber(topic_);
		connection_.start();
	}

	/**
	 * A failure to close is ignored. This does nothing when no connection was opened.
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
	 * Gives null when nothing is published within RECEIVE_TIMEOUT.
	 */
	public Message read() throws JMSException {
		return subscriber_.receive(RECEIVE_TIMEOUT);
	}

	public void write(final Message message) throws JMSException {
		publisher_.publish(message);
	}

	public TextMessage createTextMessage() throws JMSException {
		return session_.createTextMessage();
	}

	/**
	 * A topic keeps no messages that could be browsed.
	 */
	public ITabular getTableOfContents() throws JMSException {
		// This always throws, unlike the queue facade.
		throw new UnsupportedOperationException("a topic cannot be browsed = " + topic_);
	}

	protected Session _getSession() {
		return session_;
	}
}
