package org.qualeza.xml.binding;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The static helpers that the generated binding classes read and write their elements with.
 * Each binding package has its own URelaxer that extends this one; the members are reached
 * through the subclass's name.
 */
public class URelaxer {
	protected URelaxer() {
	}

	/**
	 * Whether the element is there and has the name. An element made without namespaces has no
	 * local name, so its tag name is compared instead.
	 */
	public static boolean isTargetElement(Element aElement, String aName) {
		if (null == aElement) {
			return false;
		}
		// Without namespace parsing, the full tag name, any prefix included, is what gets
		// compared.
		String tName = aElement.getLocalName();
		if (null == tName) {
			tName = aElement.getTagName();
		}
		return tName.equals(aName);
	}

	/**
	 * The string form of a value; null stays null (the escapers write it as "").
	 */
	public static String getString(String aString) {
		return aString;
	}

	/**
	 * The attribute's value, or null when the element does not have it.
	 */
	public static String getAttributePropertyAsString(Element aElement,
			String aName) {
		// getAttribute cannot tell a missing attribute from an empty one, so presence is checked
		// first.
		if (false == aElement.hasAttribute(aName)) {
			return null;
		}
		return aElement.getAttribute(aName);
	}

	/**
	 * Sets the attribute; a null value sets nothing.
	 */
	public static void setAttributePropertyByString(Element aElement,
			String aName, String aValue) {
		if (null != aValue) {
			aElement.setAttribute(aName, aValue);
		}
	}

	/**
	 * The element's text, "" when it has none; null for no element.
	 */
	public static String getElementPropertyAsString(Element aElement) {
		if (null == aElement) {
			return null;
		}
		return aElement.getTextContent();
	}

	/**
	 * The text of the next child element when it has the name, which is then consumed; else
	 * null, and the stack stays where it was.
	 */
	public static String getElementPropertyAsStringByStack(RStack aStack,
			String aName) {
		// Only peeks, so a missing or non-matching element leaves the stack, and any text before
		// it, untouched.
		if (false == isTargetElement(aStack.peekElement(), aName)) {
			return null;
		}
		return getElementPropertyAsString(aStack.popElement());
	}

	/**
	 * Appends a child element of the name holding the value as text; the child is made even
	 * for a null value, then empty.
	 */
	public static void setElementPropertyByString(Element aElement,
			String aName, String aValue) {
		Document tDocument = aElement.getOwnerDocument();
		// createElement makes an element without a namespace; the tag-name fallback of
		// isTargetElement reads it back.
		Element tChild = tDocument.createElement(aName);
		setElementPropertyByString(tChild, aValue);
		aElement.appendChild(tChild);
	}

	/**
	 * Appends the value as text to the element itself; a null value appends nothing.
	 */
	public static void setElementPropertyByString(Element aElement,
			String aValue) {
		if (null != aValue) {
			Node tText = aElement.getOwnerDocument().createTextNode(aValue);
			aElement.appendChild(tText);
		}
	}

	/**
	 * Escapes a value for an attribute written in double quotes; null gives "".
	 */
	public static String escapeAttrQuot(String aString) {
		return escape(aString, true);
	}

	/**
	 * Escapes a value for element text; null gives "".
	 */
	public static String escapeCharData(String aString) {
		return escape(aString, false);
	}

	private static String escape(String aString, boolean aAttribute) {
		if (null == aString) {
			return "";
		}
		StringBuffer tBuffer = new StringBuffer();
		for (int i = 0; i < aString.length(); i++) {
			char c = aString.charAt(i);
			switch (c) {
			case '&':
				tBuffer.append("&amp;");
				break;
			case '<':
				tBuffer.append("&lt;");
				break;
			// '>' is escaped in both modes, which also covers "]]>" inside text.
			case '>':
				tBuffer.append("&gt;");
				break;
			// '\r' is always written as a reference so that end-of-line normalization does not
			// turn it into '\n' on parsing.
			case '\r':
				tBuffer.append("&#13;");
				break;
			// In attributes, quote, tab and newline are escaped too. A quote would end the value,
			// and attribute-value normalization would turn tab and newline into spaces.
			case '"':
				tBuffer.append(aAttribute ? "&quot;" : "\"");
				break;
			case '\t':
				tBuffer.append(aAttribute ? "&#9;" : "\t");
				break;
			case '\n':
				tBuffer.append(aAttribute ? "&#10;" : "\n");
				break;
			default:
				tBuffer.append(c);
			}
		}
		return new String(tBuffer);
	}

	/**
	 * As RStack.hasAttributeHungry, for packages whose URelaxer offers it.
	 */
	protected static boolean hasAttributeHungry(RStack aStack, String aName) {
		return aStack.hasAttributeHungry(aName);
	}
}
