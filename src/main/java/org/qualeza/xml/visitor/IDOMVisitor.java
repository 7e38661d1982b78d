package org.qualeza.xml.visitor;

import org.w3c.dom.Element;

/**
 * Callbacks of UDOMVisitor.traverse: enter and leave each element, depth-first in document order.
 */
public interface IDOMVisitor
{
	/**
	 * Called before any child element is walked.
	 */
	public void enter(Element pElement);
	/**
	 * Called after every child element has been left.
	 */
	public void leave(Element pElement);
}
