package org.qualeza.xml;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Static DOM helpers. Element names are compared by local name, falling back to the tag name
 * without its prefix for elements made by createElement (DOM Level 1).
 */
public final class UDOM
{
	/*--------------------------------------------------------------------------
	 * Operation
	 *--------------------------------------------------------------------------*/
	public static String getTextValue(Element pElement)
	{
		if (pElement == null)
			return null;
		// Text of all descendants, joined; null for no element.
		return pElement.getTextContent();
	}

	public static String getLocalName(Node pNode)
	{
		if (pNode == null)
			return null;
		String aName = pNode.getLocalName();
		if (aName != null)
			return aName;
		aName = pNode.getNodeName();
		// Strips the prefix. A name without ':' gives indexOf -1 and is kept whole; "a:b" gives
		// "b".
		return aName.substring(aName.indexOf(':') + 1);
	}

	public static Element getFirstElement(Element pContext, String pName)
	{
		Element[] aElements = getElements(pContext, pName);
		// Null when the context has no child of the name.
		if (aElements.length == 0)
			return null;
		return aElements[0];
	}

	public static Element[] getElements(Element pContext)
	{
		return getElements(pContext, null);
	}

	/**
	 * Child elements with the local name, in document order; a null name takes every child
	 * element. Never null.
	 */
	public static Element[] getElements(Element pContext, String pName)
	{
		List aList = new ArrayList();
		if (pContext != null) {
			for (Node aNode = pContext.getFirstChild(); aNode != null; aNode = aNode.getNextSibling()) {
				if (aNode.getNodeType() == Node.ELEMENT_NODE &&
					(pName == null || pName.equals(getLocalName(aNode))))
					aList.add(aNode);
			}
		}
		return (Element[])aList.toArray(new Element[aList.size()]);
	}

	/**
	 * Parses a file path or a URI, namespace-aware.
	 */
	public static Document loadDocument(String pSource)
		throws ParserConfigurationException, SAXException, IOException
	{
		File aFile = new File(pSource);
		// An existing file is passed as a file: URI; anything else is taken as a system id (a
		// URI).
		if (aFile.exists())
			return loadDocument(new InputSource(aFile.toURI().toString()));
		return loadDocument(new InputSource(pSource));
	}

	/**
	 * Parses the source, namespace-aware.
	 */
	public static Document loadDocument(InputSource pSource)
		throws ParserConfigurationException, SAXException, IOException
	{
		DocumentBuilderFactory aFactory = DocumentBuilderFactory.newInstance();
		// Namespace awareness gives elements their local names. Without it, getLocalName falls
		// back to the tag name with the prefix stripped.
		aFactory.setNamespaceAware(true);
		return aFactory.newDocumentBuilder().parse(pSource);
	}

	/**
	 * XML text of a document, element or fragment, without XML declaration.
	 */
	public static String makeTextDocument(Node pNode)
	{
		try {
			// A new identity transformer on each call; the node is written out unchanged.
			Transformer aTransformer = TransformerFactory.newInstance().newTransformer();
			aTransformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			StringWriter aWriter = new StringWriter();
			aTransformer.transform(new DOMSource(pNode), new StreamResult(aWriter));
			return aWriter.toString();
		} catch (TransformerException e) {
			// Transformer failures reach the caller unchecked, and only the message is kept.
			throw new IllegalArgumentException(e.getMessage());
		}
	}
}
