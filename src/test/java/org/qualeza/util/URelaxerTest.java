/*
 * Tests URelaxer's generic conversion on Item, a minimal class with constructors from a Document
 * and from an Element and a makeDocument method. A single-object document and a list-container
 * document are both read back with makeRelaxerObject and makeRelaxerObjects.
 */
package org.qualeza.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

class URelaxerTest {

	/**
	 * Item's whole state is the name attribute on its root element.
	 */
	public static class Item {
		String name;
		public Item(String name) { this.name = name; }
		public Item(Document doc) { this(doc.getDocumentElement()); }
		public Item(Element element) { this(element.getAttribute("name")); }
		public Document makeDocument() throws Exception {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element element = doc.createElement("item");
			element.setAttribute("name", name);
			doc.appendChild(element);
			return doc;
		}
	}

	@Test
	void oneObjectAndTheListContainer() {
		Document one = URelaxer.makeRelaxerDocument(new Item("a"));
		assertEquals("item", one.getDocumentElement().getTagName());
		assertEquals("a", ((Item)URelaxer.makeRelaxerObject(Item.class, one)).name);
		// Asking for objects from a single-object document gives an array of one.
		Item[] wrapped = (Item[])URelaxer.makeRelaxerObjects(Item.class, one);
		assertEquals("a", wrapped[0].name);

		// The list is wrapped in a container root whose namespace and local name are URelaxer's
		// constants.
		Document list = URelaxer.makeRelaxerDocuments(new Item("b"));
		Element root = list.getDocumentElement();
		assertEquals(URelaxer.RELAXER_CONTAINER_NS, root.getNamespaceURI());
		assertEquals(URelaxer.RELAXER_CONTAINER_LIST, root.getLocalName());
		// On a container document, makeRelaxerObject returns an array rather than one Item.
		Item[] items = (Item[])URelaxer.makeRelaxerObject(Item.class, list);
		assertEquals(1, items.length);
		assertEquals("b", items[0].name);
		assertEquals(1, ((Item[])URelaxer.makeRelaxerObjects(Item.class, list)).length);
	}
}
