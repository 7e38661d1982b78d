package org.qualeza.dialog.rDialog;

import org.w3c.dom.Element;

/**
 * The rDialog classes' cursor over an element's children; the logic is in
 * org.qualeza.xml.binding.RStack.
 */
public class RStack extends org.qualeza.xml.binding.RStack {
	public RStack(Element aElement) {
		super(aElement);
	}

	/**
	 * Private, so outside code copies a stack only through makeClone, which returns this subclass
	 * type.
	 */
	private RStack(RStack aStack) {
		super(aStack);
	}

	/**
	 * A copy at the same position, so a match can be tried without moving this stack.
	 */
	public RStack makeClone() {
		return new RStack(this);
	}
}
