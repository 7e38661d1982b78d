package org.qualeza.runtime.rRuntime;

import org.w3c.dom.Element;

/**
 * The rRuntime classes' cursor over an element's children; the logic is in
 * org.qualeza.xml.binding.RStack.
 */
public class RStack extends org.qualeza.xml.binding.RStack {
	public RStack(Element aElement) {
		// Only passes the element to the base class.
		super(aElement);
	}

	/**
	 * Whether the stack's element has the attribute.
	 */
	public boolean hasAttributeHungry(String aName) {
		// The behaviour is the base class's. This override only delegates to it.
		return super.hasAttributeHungry(aName);
	}
}
