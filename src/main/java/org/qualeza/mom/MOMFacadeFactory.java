package org.qualeza.mom;

import javax.jms.JMSException;
import javax.jms.QueueConnectionFactory;
import javax.jms.Topic;
import javax.jms.TopicConnectionFactory;
import javax.jms.XAQueueConnectionFactory;
import javax.jms.XATopicConnectionFactory;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

public class MOMFacadeFactory {
	/**
	 * Instances are obtained through newInstance().
	 */
	protected MOMFacadeFactory() {
	}

	public static MOMFacadeFactory newInstance() {
		return new MOMFacadeFactory();
	}

	public IMOMFacade getMOMFacade(final String factoryUri, final String destinationUri)
		throws NamingException, JMSException
	{
		// Both names resolve in the same default JNDI context, closed once they are looked up; a missing
		// name throws NamingException before any type check.
		final Context context = new InitialContext();
		final Object factoryObject;
		final Object destination;
		try {
			factoryObject = context.lookup(factoryUri);
			destination = context.lookup(destinationUri);
		} finally {
			context.close();
		}
		final IMOMFacade result;

		// An object implementing several factory interfaces takes the first matching branch;
		// a topic skips the queue branches.
		if (factoryObject instanceof QueueConnectionFactory && !(destination instanceof Topic)) {
			result = new QueueFacade((QueueConnectionFactory)factoryObject, destination);
		} else if (factoryObject instanceof XAQueueConnectionFactory && !(destination instanceof Topic)) {
			result = new XAQueueFacade((XAQueueConnectionFactory)factoryObject, destination);
		} else if (factoryObject instanceof TopicConnectionFactory) {
			result = new TopicFacade((TopicConnectionFactory)factoryObject, destination);
		} else if (factoryObject instanceof XATopicConnectionFactory) {
			result = new XATopicFacade((XATopicConnectionFactory)factoryObject, destination);
		} else {
			throw new JMSException("Invalid factory = " + factoryObject);
		}
		return result;
	}
}
