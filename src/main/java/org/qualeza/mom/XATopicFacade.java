/*
 * Topic facade built from an XA topic factory; its constructor rejects any destination that is not
 * a JMS Topic with a JMSException.
 */
package org.qualeza.mom;

import javax.jms.JMSException;
import javax.jms.Topic;
import javax.jms.XATopicConnectionFactory;

public class XATopicFacade extends TopicFacade {
	public XATopicFacade(
		final XATopicConnectionFactory factory, 
		final Object destination
	)
		throws JMSException 
	{
		if (!(destination instanceof Topic)) {
			throw new JMSException("no topic = " + destination);
		}

		throw new UnsupportedOperationException();
	}
}
