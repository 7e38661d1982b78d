package org.qualeza.runtime.rFactory;

import org.w3c.dom.Element;

/**
 * The rFactory classes' cursor over an element's children; the logic is in
 * org.qualeza.xml.binding.RStack.
 */
public class RStack extends org.qualeza.xml.binding.RStack {
	/**
	 * Only passes the element to the base class. Nothing is added here.
	 */
	public RStack(Element aElement) {
		super(aElement);
	}
}
