/*
 * Walks a DOM tree depth-first and reports each element to an IDOMVisitor: enter before its child
 * elements, leave after them.
 */
package org.qualeza.xml.visitor;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class UDOMVisitor
{
	/*--------------------------------------------------------------------------
	 * Operation
	 *--------------------------------------------------------------------------*/
	/**
	 * Walks the elements under pNode (the root element for a Document) depth-first in document order.
	 */
	public static void traverse(Node pNode, IDOMVisitor pVisitor)
	{
		// A Document is not an element, so the walk starts at its root element; a document without
		// one stops at the null check below.
		if (pNode instanceof Document)
			pNode = ((Document)pNode).getDocumentElement();
		if (pNode == null)
			return;
		// A node that is not an element, such as a fragment, gets no enter or leave, but its child
		// elements are still walked.
		if (pNode.getNodeType() == Node.ELEMENT_NODE)
			pVisitor.enter((Element)pNode);
		for (Node aChild = pNode.getFirstChild(); aChild != null; aChild = aChild.getNextSibling()) {
			if (aChild.getNodeType() == Node.ELEMENT_NODE)
				traverse(aChild, pVisitor);
		}
		if (pNode.getNodeType() == Node.ELEMENT_NODE)
			pVisitor.leave((Element)pNode);
	}
}
