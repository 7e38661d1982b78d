/*
 * Messaging facade offering raw message read and write, DOM document conversion, text message
 * creation, a tabular table of contents, and close.
 */
package org.qualeza.mom;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.TextMessage;

import org.qualeza.tabular.ITabular;
import org.w3c.dom.Document;

public interface IMOMFacade {
	public void close();

	public Message read() throws JMSException;
	public void write(final Message message) throws JMSException;
	public Document readDocument() throws JMSException;
	public void writeDocument(final Document doc) throws JMSException;
	public TextMessage createTextMessage() throws JMSException;
	public ITabular getTableOfContents() throws JMSException;
}
