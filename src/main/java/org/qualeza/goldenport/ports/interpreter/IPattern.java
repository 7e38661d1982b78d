/*
 * Callbacks run at an element's start and end; the start call returns an int such as
 * EVAL_CHILDREN, and the end call also receives the children's results.
 */
package org.qualeza.goldenport.ports.interpreter;

import org.qualeza.goldenport.PortContext;
import org.qualeza.goldenport.PortNodeList;
import org.w3c.dom.Element;

public interface IPattern {
	public int startElement(Element instance, PortContext context, PortNodeList result);
	public void endElement(Element instance, PortNodeList children, PortContext context, 
		PortNodeList result);
}
