package org.qualeza.goldenport;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Nodes produced or consumed by a port; new nodes are made by the factory document.
 */
public class PortNodeList extends ArrayList
{
	/*--------------------------------------------------------------------------
	 * Property
	 *--------------------------------------------------------------------------*/
	private Document factoryDocument_;

	/*--------------------------------------------------------------------------
	 * Constructor
	 *--------------------------------------------------------------------------*/
	public PortNodeList(Document pFactoryDocument)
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
	 * Adds the node itself, with no copy and no check of its owner document.
	 */
	public void addChild(Node pNode)
	{
		add(pNode);
	}

	/**
	 * Replaces the content with the child nodes of the element.
	 */
	public void setup(Element pElement)
	{
		clear();
		// Nodes stay in the element and are shared with it, not copied.
		for (Node aNode = pElement.getFirstChild(); aNode != null; aNode = aNode.getNextSibling())
			add(aNode);
	}

	/**
	 * Replaces the content with the nodes of the other list.
	 */
	public void setup(PortNodeList pList)
	{
		// Without this check, clear would empty pList before addAll copied from it, leaving the
		// list empty.
		if (pList == this)
			return;
		clear();
		addAll(pList);
	}
}
