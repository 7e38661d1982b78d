/*
 * Queue facade built from an XA queue factory; its constructor rejects any destination that is not
 * a JMS Queue with a JMSException.
 */
package org.qualeza.mom;

import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.XAQueueConnectionFactory;

public class XAQueueFacade extends QueueFacade {
	public XAQueueFacade(
		final XAQueueConnectionFactory factory, 
		final Object destination
	)
		throws JMSException 
	{
		if (!(destination instanceof Queue)) {
			throw new JMSException("no queue = " + destination);
		}

		throw new UnsupportedOperationException();
	}
}
