/*
 * Combines the four SAX callback interfaces with a getter and setter for a handler of each kind,
 * so one object both receives all SAX events and holds the handlers it may pass them to.
 */
package org.qualeza.xml.sax;

import org.xml.sax.ContentHandler;
import org.xml.sax.DTDHandler;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;

public interface IFilterHandler extends EntityResolver, DTDHandler, ContentHandler, ErrorHandler {

	public void setEntityResolver(EntityResolver handler);
	
	public void setDTDHandler(DTDHandler handler);
	
	public void setContentHandler(ContentHandler handler);
	
	public void setErrorHandler(ErrorHandler handler);
	
	public EntityResolver getEntityResolver();
	
	public DTDHandler getDTDHandler();
	
	public ContentHandler getContentHandler();
	
	public ErrorHandler getErrorHandler();
	
}//IFilterHandler
