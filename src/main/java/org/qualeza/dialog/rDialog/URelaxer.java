package org.qualeza.dialog.rDialog;

/**
 * The rDialog classes' static read and write helpers; the logic is in
 * org.qualeza.xml.binding.URelaxer.
 */
public class URelaxer extends org.qualeza.xml.binding.URelaxer {
	/**
	 * Private, so no instance is made outside the class; it offers static helpers.
	 */
	private URelaxer() {
	}

	/**
	 * Whether the element of the stack has the attribute.
	 */
	public static boolean hasAttributeHungry(RStack aStack, String aName) {
		return org.qualeza.xml.binding.URelaxer.hasAttributeHungry(aStack,
				aName);
	}
}
