package org.qualeza.evaluater;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Nodes produced or consumed by an evaluation step; new nodes are made by the factory document.
 */
public class EvaluaterNodeList extends ArrayList
{
	/*--------------------------------------------------------------------------
	 * Property
	 *--------------------------------------------------------------------------*/
	private Document factoryDocument_;

	/*--------------------------------------------------------------------------
	 * Constructor
	 *--------------------------------------------------------------------------*/
	public EvaluaterNodeList(Document pFactoryDocument)
	{
		factoryDocument_ = pFactoryDocument;
	}

	/*--------------------------------------------------------------------------
	 * Operation
	 *--------------------------------------------------------------------------*/
	public Document getFactoryDocument()
	{
		return factoryDocument_;
	}

	/**
	 * Adds the child nodes of the element as they are now (a NodeList is live).
	 */
	public void addChildren(Element pElement)
	{
		// Nodes are added, not moved: each stays under the element, and later edits to the element
		// do not change this list.
		for (Node aNode = pElement.getFirstChild(); aNode != null; aNode = aNode.getNextSibling())
			add(aNode);
	}

	/**
	 * One fragment of the factory document holding copies of the nodes, in order.
	 */
	public Node getHedge()
	{
		DocumentFragment aHedge = factoryDocument_.createDocumentFragment();
		for (int i = 0, iz = size(); i < iz; i++) {
			Node aNode = (Node)get(i);
			// Own nodes are deep-cloned and foreign ones imported, so the originals stay in place;
			// appending the node itself would move it out of its parent.
			if (aNode.getOwnerDocument() == factoryDocument_)
				aHedge.appendChild(aNode.cloneNode(true));
			else
				aHedge.appendChild(factoryDocument_.importNode(aNode, true));
		}
		return aHedge;
	}
}
