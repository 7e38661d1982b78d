package org.qualeza.xml.binding;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The cursor over the children of one element that the generated binding classes read from.
 * The items are the child elements and, between them, each run of text or CDATA as one String
 * (whitespace included); comments and processing instructions are left out. The element methods
 * skip text, the raw methods (peek, pop, isEmpty) see it. Each binding package has its own
 * RStack that extends this one.
 */
public class RStack {
	private final Element element_;
	private final List items_;
	private int index_;

	public RStack(Element aElement) {
		element_ = aElement;
		items_ = new ArrayList();
		// A null element gives an empty stack, and hasAttributeHungry then gives false.
		if (null == aElement) {
			return;
		}
		// Text and CDATA accumulate into one String. A comment between two text nodes does not
		// split them, because the default case leaves the buffer open.
		StringBuffer tText = null;
		for (Node tNode = aElement.getFirstChild(); tNode != null; tNode = tNode
				.getNextSibling()) {
			switch (tNode.getNodeType()) {
			case Node.ELEMENT_NODE:
				// An element closes the pending text run, so text and elements keep their document
				// order.
				if (null != tText) {
					items_.add(new String(tText));
					tText = null;
				}
				items_.add(tNode);
				break;
			case Node.TEXT_NODE:
			case Node.CDATA_SECTION_NODE:
				if (null == tText) {
					tText = new StringBuffer();
				}
				tText.append(tNode.getNodeValue());
				break;
			default:
				break;
			}
		}
		// Text after the last element.
		if (null != tText) {
			items_.add(new String(tText));
		}
	}

	/**
	 * A copy at the same position; moving either one leaves the other where it was. The
	 * packages' makeClone builds on this.
	 */
	protected RStack(RStack aStack) {
		element_ = aStack.element_;
		// The item list is shared, not copied. It is never changed after construction, so only the
		// index belongs to each copy.
		items_ = aStack.items_;
		index_ = aStack.index_;
	}

	private int nextElementIndex() {
		for (int i = index_; i < items_.size(); i++) {
			if (items_.get(i) instanceof Element) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * The next child element, not consumed; null when no element is left.
	 */
	public Element peekElement() {
		int tIndex = nextElementIndex();
		if (tIndex < 0) {
			return null;
		}
		return (Element) items_.get(tIndex);
	}

	/**
	 * The next child element, consumed with any text before it; null when no element is left.
	 */
	public Element popElement() {
		int tIndex = nextElementIndex();
		if (tIndex < 0) {
			return null;
		}
		// Also skips any text items before the element.
		index_ = tIndex + 1;
		return (Element) items_.get(tIndex);
	}

	/**
	 * True when no child element is left; remaining text does not count.
	 */
	public boolean isEmptyElement() {
		return nextElementIndex() < 0;
	}

	/**
	 * True when no item at all, text included, is left.
	 */
	public boolean isEmpty() {
		return index_ >= items_.size();
	}

	/**
	 * The next item (an Element or a String), not consumed; null when empty.
	 */
	public Object peek() {
		if (isEmpty()) {
			return null;
		}
		return items_.get(index_);
	}

	/**
	 * The next item (an Element or a String), consumed; null when empty.
	 */
	public Object pop() {
		if (isEmpty()) {
			return null;
		}
		return items_.get(index_++);
	}

	/**
	 * Whether the element of this stack has the attribute. Attributes that no one asks for are
	 * ignored, so nothing else is recorded. Packages that call it make it public.
	 */
	protected boolean hasAttributeHungry(String aName) {
		return null != element_ && element_.hasAttribute(aName);
	}
}
